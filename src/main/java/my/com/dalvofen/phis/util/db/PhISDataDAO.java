/*
 * Reads medication orders of the types NM, IV, PN and CDR from the pharmacy tables, maps them into
 * MarBean rows, and keeps the PH_MAR administration-record table in step with later order,
 * dispensing, visit, authorization and patient changes. Every method works on a JDBC Connection
 * passed in by the caller, and methods that prepare statements close them before returning. Only
 * updateMARPatientBedNo also closes the connection. The main path runs
 * getMedicationOrdersByForMAR, which sends each result set through getMARBeans, and then
 * insertMAR, which writes the whole list in one batch and commits. Most other methods print SQL
 * errors and return an empty or partial result instead of throwing. The order-type code picks the
 * query or target table throughout.
 */
package my.com.dalvofen.phis.util.db;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.phis.util.bean.MarBean;
import my.com.dalvofen.phis.util.mar.MARUtil;

/**
 * Holds no instance state: the instance methods work only on their arguments. The two static
 * fields below are scratch storage for getSQLDateFormat alone.
 */
public class PhISDataDAO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Written by getSQLDateFormat on every call. Because they are static, all instances and
	 * callers share them, and each call overwrites the values left by the previous one.
	 */
	private static Date utilDate = null;
	private static Timestamp sqlDate = null;

	/**
	 * Retrieves the MAR Duration value for the given reference code domain.
	 * 
	 * @param conn
	 * @param marDurrationDomain
	 */
	public static String getMARDuration(Connection conn, String marDurrationDomain) {
		// Static, unlike the other lookups. It reads every row for the domain and keeps the last
		// one read, so with several matching rows the result depends on row order. No matching row
		// gives an empty string and any exception gives null, and callers must tell these two
		// apart.
		String query = "SELECT RC_VALUE FROM PH_REF_CODES WHERE RC_DOMAIN = ?";
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String duration = "";
		try {
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, marDurrationDomain);
			rst = pstmt.executeQuery();

			// Each iteration overwrites duration, so only the final row's RC_VALUE survives the
			// loop.
			while (rst.next()) {
				duration = rst.getString("RC_VALUE");
			}
			return duration;
		} catch (SQLException e) {
			System.out.println(e.getMessage());
			return null;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		} finally {
			try {
				if (rst != null)
					rst.close();
				if (pstmt != null)
					pstmt.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the Normal, Intravenous, PN or CDR order of the given transaction
	 * (optionally restricted to one child order) and maps each row to a MarBean.
	 * 
	 * @param transactionNo
	 * @param conn
	 * @param orderType
	 * @param orderChildSeq
	 * @return MAR_List
	 */

	public List<MarBean> getMedicationOrdersByForMAR(String transactionNo, Connection conn, String orderType,
			Long orderChildSeq) throws SQLException, Exception {

		// Dispatches on the order type, compared case-insensitively, and on whether a single child
		// line is wanted. A non-null orderChildSeq selects the variant with a second bound
		// parameter that filters to that child. A type other than NM, IV, PN or CDR runs no query
		// and returns the empty list created here. A null orderType throws NullPointerException.
		// SQL errors are not caught: they reach the caller after the finally block has closed the
		// statement.
		List<MarBean> marBeans = new ArrayList<MarBean>();
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
		// NM and PN use prepared texts from DataConstants with the same binding pattern:
		// transaction number first, then the child sequence when one is given.
		if (orderType.equalsIgnoreCase("NM")) {
			if (orderChildSeq != null) {
				pstmt = conn.prepareStatement(DataConstants.ORDER_NORMAL_INTERVENTION);
				pstmt.setString(1, transactionNo);
				pstmt.setLong(2, orderChildSeq);
				rst = pstmt.executeQuery();
				marBeans = getMARBeans(rst, orderType);
			} else {
				pstmt = conn.prepareStatement(DataConstants.ORDER_NORMAL_QUERY);
				pstmt.setString(1, transactionNo);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);
			}
		} else if (orderType.equalsIgnoreCase("IV")) {
			if (orderChildSeq != null) {

				// Inline IV query for one child line. Visit, department and location columns
				// COALESCE the referral visit (MPV, joined through PV.REFERAL_VISIT_SEQNO) before
				// the order's own visit. When INOTROPE_YN is 'Y', dose, dose unit, quantity unit,
				// diluent dosage, strength and strength unit come from the inotrope columns, and
				// FLOOR_STOCK is forced to 'Y'. The inner joins to route, frequency and an active
				// PH_PRESCRIBERS row for the confirming user drop orders lacking any of these.
				// INFUSE_OVER is text such as '1 Hour 30 Min' for 1 hour and 30 minutes.
				pstmt = conn.prepareStatement(" SELECT PAT.PATIENT_SEQNO, PAT.PATIENT_MRN, PAT.FULL_NAME AS PATIENT_NAME "
						+ " ,COALESCE(PAT.PATIENT_IDNO, PAT.OTHER_IDNO) AS PATIENT_IDNO "
						+ " ,CASE WHEN PAT.PATIENT_ID_TYPE IS NOT NULL THEN IDM.RC_DESC WHEN PAT.OTHER_ID_TYPE IS NOT NULL THEN IDO.RC_DESC ELSE NULL END AS ID_TYPE "
						+ " ,PAT.DOB AS DATE_OF_BIRTH, GEN.RC_DESC AS GENDER"
						+ ",COALESCE(MPV.PATIENT_HEIGHT,PV.PATIENT_HEIGHT) AS PATIENT_HEIGHT "
						+ " ,COALESCE(MPV.PATIENT_WEIGHT,PV.PATIENT_WEIGHT) AS PATIENT_WEIGHT"
						+ ",COALESCE(MPV.PATIENT_BMI,PV.PATIENT_BMI) AS PATIENT_BMI "
						+ " ,COALESCE(DEPTS.DEPT_CODE,DEPT.DEPT_CODE) AS DEPT_CODE"
						+ ",COALESCE(DEPTS.DEPT_DESC,DEPT.DEPT_DESC) AS DEPT_DESC "
						+ " ,COALESCE(MPV.VISIT_SEQNO,PV.VISIT_SEQNO) AS VISIT_SEQNO"
						+ ",COALESCE(MPV.VISIT_NO,PV.VISIT_NO) AS VISIT_NO "
						+ " ,COALESCE(MPV.VISIT_DATE,PV.VISIT_DATE) AS VISIT_DATE"
						+ ",COALESCE(MPV.BED_NO,PV.BED_NO) AS BED_NO "
						+ " ,COALESCE(MPV.ROOM_NO,PV.ROOM_NO) AS ROOM_NO"
						+ ",COALESCE(LOCS.LOC_SETUP_SEQNO,LOC.LOC_SETUP_SEQNO) AS LOC_SETUP_SEQNO "
						+ " ,COALESCE(LOCS.CODE,LOC.CODE) AS LOCATION_CODE"
						+ ",COALESCE(LOCS.DESCRIPTION,LOC.DESCRIPTION) AS LOCATION_DESCRIPTION "
						+ " ,ORD.ORDER_SEQNO, ORD.ORD_TXN_NUMBER, ORD.ORDER_TYPE, IV.ORDER_IV_SEQNO AS CHILD_SEQ, 'N'"
						+ " AS TAPER_FLAG "
						+ " ,DRUG.DRUG_CODE, DRUG.DRUG_NAME"
						+ ",CASE WHEN IV.INOTROPE_YN = 'Y' THEN IV.INO_TOTAL_DOSE ELSE IV.DOSAGE END AS DOSAGE "
						+ " ,CASE WHEN IV.INOTROPE_YN = 'Y' THEN INO_DOSE_UOM.RC_DESC ELSE DOSEUOM.UOM_ABBREVIATION END AS DOSE_UOM "
						+ " ,IV.DRUG_ORDER_QTY AS ORDER_QTY"
						+ ", CASE WHEN IV.INOTROPE_YN = 'Y' THEN INTROPQTYUOM.UOM_ABBREVIATION ELSE QTYUOM.UOM_ABBREVIATION END AS QTY_UOM,"
						+ "ROUTE.ROUTE_CODE, ROUTE.ROUTE_DESC "
						+ " ,FREQ.FREQ_CODE, FREQ.FREQ_DESC,FREQ.TYPE AS FREQ_TYPE,FREQ.MAR_TYPE, IV.DURATION, DUR.RC_DESC AS DURATION_CODE "
						+ " ,IV.START_DATE_TIME, IV.END_DATE_TIME," + "ORD.CREATED_BY, ORD.CONFIRM_DATETIME AS CREATED_DATE, "
						+ "ORD.UPDATED_BY, ORD.UPDATED_DATE "
						+ " ,FREQ.SUNDAY_YN, FREQ.MONDAY_YN,FREQ.TUESDAY_YN,FREQ.WEDNESDAY_YN,FREQ.THURSDAY_YN,FREQ.FRIDAY_YN,FREQ.SATURDAY_YN"
						+ " ,IV.INFUSE_OVER_HOUR || ' Hour ' || IV.INFUSE_OVER_MINUTE || ' Min' AS INFUSE_OVER "
						+ " ,IV.INFUSE_RATE AS INFUSION_RATE, FREQ.INTERVAL_VALUE,IV.INFUSE_RATE_UNIT AS INFUSION_RATE_UOM "
						+ " ,DILUENT.DRUG_CODE AS DILUENT_CODE, DILUENT.DRUG_NAME AS DILUENT_NAME "
						+ " ,IV.DILUENT_ORDER_QTY AS DILUENT_QTY, DILUOM.UOM_ABBREVIATION AS DILUENT_UOM "
						+ " ,CASE WHEN IV.INOTROPE_YN = 'Y' THEN IV.INO_QUANTITY ELSE IV.FLUID_VOLUME END AS DILUENT_DOSAGE,"
						+ " CASE WHEN IV.INOTROPE_YN = 'Y' THEN IV.INO_STRENGTH ELSE IV.STRENGTH END AS STRENGTH,IV.ORDER_STATUS AS STATUS, FREQ.NOOFADMIN "
						+ " ,CASE WHEN IV.INOTROPE_YN = 'Y' THEN 'Y' ELSE COALESCE(PROLSTS.FLOOR_STOCK,PROLST.FLOOR_STOCK) END AS FLOOR_STOCK, IV.DRUG_REMARKS AS REMARKS, '' AS SUBGRP"
						+ "   ,CASE WHEN DRUG.HIGH_ALERT_MEDICATION IS NULL THEN 'N' ELSE DRUG.HIGH_ALERT_MEDICATION END AS HIGH_ALERT,  PRES.PRESCRIBER_NAME AS PRESCRIBER_NAME, FREQ.INTERVAL_DURATION_TYPE, "
						+ " IV.AUTHORIZATION_STATUS AS AUTHORIZE_REQED, IV.INOTROPE_YN AS INTROPE, CASE WHEN IV.INOTROPE_YN = 'Y' THEN INTROPSTRNUOM.UOM_ABBREVIATION ELSE NULL END AS STRENGTHUOM, NULL AS ORDERCHILDSEQLVL, 'N' AS OWN_MEDICATION, NULL AS TAPER_NORMAL_SEQNO"
						+ " FROM PH_MEDICATION_ORDERS ORD \t\t\t "
						+ " JOIN PH_PATIENTS PAT ON PAT.PATIENT_SEQNO = ORD.PATIENT_SEQNO  "
						+ " INNER JOIN PH_PATIENT_VISITS PV ON PV.VISIT_SEQNO = ORD.VISIT_SEQNO  "
						+ " INNER JOIN PH_SEC_USER USRS ON USRS.USR_ID = ORD.CONFIRM_BY"
						+ " INNER JOIN PH_PRESCRIBERS PRES ON PRES.USR_ID = USRS.USR_ID AND PRES.ACTIVE_FLAG='A'"
						+ " INNER JOIN PH_ORDER_IV IV ON IV.ORDER_SEQNO = ORD.ORDER_SEQNO  "
						+ " INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO = IV.DRUG_SEQNO  "
						+ " LEFT JOIN PH_UOMS DOSEUOM ON DOSEUOM.UOM_SEQNO = IV.DOSAGE_UNIT  "
						+ " LEFT JOIN PH_UOMS QTYUOM ON QTYUOM.UOM_SEQNO = IV.DRUG_ORDER_QTY_UOM  "
						+ " LEFT JOIN PH_UOMS INTROPQTYUOM ON INTROPQTYUOM.UOM_SEQNO = DRUG.QUANTITY_UOM_SEQNO "
						+ " LEFT JOIN PH_UOMS INTROPSTRNUOM ON INTROPSTRNUOM.UOM_SEQNO = DRUG.STRENGTH_UOM_SEQNO "
						+ " INNER JOIN PH_DRUG_ROUTES DRRT ON DRRT.ROUTE_SEQNO = IV.DRUG_ROUTE_SEQNO  "
						+ " INNER JOIN PH_ADMIN_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO = DRRT.ROUTE_CODE_SEQNO  "
						+ " INNER JOIN PH_DRUG_FREQUENCIES DRFREQ ON DRFREQ.DRUG_FREQ_SEQNO = IV.FREQ_SEQNO  "
						+ " INNER JOIN PH_FREQUENCIES FREQ ON FREQ.FREQ_SEQNO = DRFREQ.FREQ_SEQNO  "
						+ " INNER JOIN PH_DEPARTMENTS DEPT ON DEPT.DEPT_SEQNO = PV.DEPARTMENT_SEQNO  "
						+ " INNER JOIN PH_LOCATION_SETUP LOC ON LOC.LOC_SETUP_SEQNO = PV.VISIT_LOCATION_SEQNO  "
						+ " LEFT JOIN PH_REF_CODES IDM ON IDM.RC_VALUE = PAT.PATIENT_ID_TYPE AND IDM.RC_DOMAIN = 'ID_TYPE_MAIN'  "
						+ " LEFT JOIN PH_REF_CODES IDO ON IDO.RC_VALUE = PAT.OTHER_ID_TYPE AND IDO.RC_DOMAIN = 'ID_TYPE'  "
						+ " LEFT JOIN PH_REF_CODES GEN ON GEN.RC_VALUE = PAT.GENDER AND GEN.RC_DOMAIN = 'GENDER'  "
						+ " LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = IV.DURATION_UNIT AND DUR.RC_DOMAIN = 'DURATION'  "
						+ " LEFT JOIN PH_PATIENT_VISITS MPV ON MPV.VISIT_SEQNO = PV.REFERAL_VISIT_SEQNO  "
						+ " LEFT JOIN PH_DEPARTMENTS DEPTS ON DEPTS.DEPT_SEQNO = MPV.DEPARTMENT_SEQNO  "
						+ " LEFT JOIN PH_LOCATION_SETUP LOCS ON LOCS.LOC_SETUP_SEQNO = MPV.VISIT_LOCATION_SEQNO  "
						+ " LEFT JOIN PH_DRUGS DILUENT ON DILUENT.DRUG_SEQNO = IV.DILUENT_SEQNO "
						+ " LEFT JOIN PH_UOMS DILUOM ON DILUOM.UOM_SEQNO = IV.DILUENT_ORDER_QTY_UOM " + "LEFT JOIN PH_REQUESTER_UNITS UNIT ON UNIT.RQSTR_SEQNO = LOC.RQSTR_SEQNO   "
						+ " LEFT JOIN PH_UNIT_PRODUCT_LISTS PROLST ON PROLST.DRUG_SEQNO = DRUG.DRUG_SEQNO AND PROLST.RQSTR_SEQNO = UNIT.RQSTR_SEQNO "
						+ "LEFT JOIN PH_REQUESTER_UNITS UNITS ON UNITS.RQSTR_SEQNO = LOCS.RQSTR_SEQNO "
						+ " LEFT JOIN PH_UNIT_PRODUCT_LISTS PROLSTS ON PROLSTS.DRUG_SEQNO = DRUG.DRUG_SEQNO AND PROLSTS.RQSTR_SEQNO = UNITS.RQSTR_SEQNO "
						+ " LEFT JOIN PH_REF_CODES INO_DOSE_UOM ON INO_DOSE_UOM.RC_VALUE = IV.INO_TOTAL_DOSE_UOM "
						+ "  AND INO_DOSE_UOM.RC_DOMAIN = 'INOTROPE_TOTAL_DOSE' "
						+ " WHERE ORD.ORDER_TYPE = 'IV' AND ORD.ORD_TXN_NUMBER = ? AND IV.ORDER_IV_SEQNO = ? ");

				// Placeholders follow the WHERE clause: transaction number, then the IV child
				// sequence.
				pstmt.setString(1, transactionNo);
				pstmt.setLong(2, orderChildSeq);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);
			} else {
				// Same select as the single-child IV query but without the ORDER_IV_SEQNO filter,
				// so every IV line of the transaction comes back. The column order differs
				// slightly from the query above, which does not matter because getMARBeans reads
				// every column by alias.
				pstmt = conn
						.prepareStatement(" SELECT PAT.PATIENT_SEQNO, PAT.PATIENT_MRN, PAT.FULL_NAME AS PATIENT_NAME "
								+ " ,COALESCE(PAT.PATIENT_IDNO, PAT.OTHER_IDNO) AS PATIENT_IDNO "
								+ " ,CASE WHEN PAT.PATIENT_ID_TYPE IS NOT NULL THEN IDM.RC_DESC WHEN PAT.OTHER_ID_TYPE IS NOT NULL THEN IDO.RC_DESC ELSE NULL END AS ID_TYPE "
								+ " ,PAT.DOB AS DATE_OF_BIRTH, GEN.RC_DESC AS GENDER"
								+ ",COALESCE(MPV.PATIENT_HEIGHT,PV.PATIENT_HEIGHT) AS PATIENT_HEIGHT "
								+ " ,COALESCE(MPV.PATIENT_WEIGHT,PV.PATIENT_WEIGHT) AS PATIENT_WEIGHT"
								+ ",COALESCE(MPV.PATIENT_BMI,PV.PATIENT_BMI) AS PATIENT_BMI "
								+ " ,COALESCE(DEPTS.DEPT_CODE,DEPT.DEPT_CODE) AS DEPT_CODE"
								+ ",COALESCE(DEPTS.DEPT_DESC,DEPT.DEPT_DESC) AS DEPT_DESC "
								+ " ,COALESCE(MPV.VISIT_SEQNO,PV.VISIT_SEQNO) AS VISIT_SEQNO"
								+ ",COALESCE(MPV.VISIT_NO,PV.VISIT_NO) AS VISIT_NO "
								+ " ,COALESCE(MPV.VISIT_DATE,PV.VISIT_DATE) AS VISIT_DATE"
								+ ",COALESCE(MPV.BED_NO,PV.BED_NO) AS BED_NO "
								+ " ,COALESCE(MPV.ROOM_NO,PV.ROOM_NO) AS ROOM_NO"
								+ ",COALESCE(LOCS.LOC_SETUP_SEQNO,LOC.LOC_SETUP_SEQNO) AS LOC_SETUP_SEQNO "
								+ " ,COALESCE(LOCS.CODE,LOC.CODE) AS LOCATION_CODE"
								+ ",COALESCE(LOCS.DESCRIPTION,LOC.DESCRIPTION) AS LOCATION_DESCRIPTION "
								+ " ,ORD.ORDER_SEQNO, ORD.ORD_TXN_NUMBER, ORD.ORDER_TYPE,IV.ORDER_IV_SEQNO AS CHILD_SEQ, 'N'"
								+ " AS TAPER_FLAG "
								+ " ,DRUG.DRUG_CODE, DRUG.DRUG_NAME"
								+ ",CASE WHEN IV.INOTROPE_YN = 'Y' THEN IV.INO_TOTAL_DOSE ELSE IV.DOSAGE END AS DOSAGE "
								+ " ,CASE WHEN IV.INOTROPE_YN = 'Y' THEN INO_DOSE_UOM.RC_DESC ELSE DOSEUOM.UOM_ABBREVIATION END AS DOSE_UOM "
								+ " ,IV.DRUG_ORDER_QTY AS ORDER_QTY"
								+ ", CASE WHEN IV.INOTROPE_YN = 'Y' THEN INTROPQTYUOM.UOM_ABBREVIATION ELSE QTYUOM.UOM_ABBREVIATION END AS QTY_UOM,"
								+ "ROUTE.ROUTE_CODE, ROUTE.ROUTE_DESC "
								+ " ,FREQ.FREQ_CODE, FREQ.FREQ_DESC,FREQ.TYPE AS FREQ_TYPE,FREQ.INTERVAL_VALUE,FREQ.MAR_TYPE,IV.DURATION, DUR.RC_DESC AS DURATION_CODE "
								+ " ,IV.START_DATE_TIME, IV.END_DATE_TIME," + "ORD.CREATED_BY, ORD.CONFIRM_DATETIME AS CREATED_DATE, "
								+ "ORD.UPDATED_BY, ORD.UPDATED_DATE "
								+ " ,IV.INFUSE_OVER_HOUR || ' Hour ' || IV.INFUSE_OVER_MINUTE || ' Min' AS INFUSE_OVER "
								+ " ,IV.INFUSE_RATE AS INFUSION_RATE, IV.INFUSE_RATE_UNIT AS INFUSION_RATE_UOM "
								+ " ,DILUENT.DRUG_CODE AS DILUENT_CODE, DILUENT.DRUG_NAME AS DILUENT_NAME "
								+ " ,IV.DILUENT_ORDER_QTY AS DILUENT_QTY, DILUOM.UOM_ABBREVIATION AS DILUENT_UOM "
								+ " ,CASE WHEN IV.INOTROPE_YN = 'Y' THEN IV.INO_QUANTITY ELSE IV.FLUID_VOLUME END AS DILUENT_DOSAGE,"
								+ " CASE WHEN IV.INOTROPE_YN = 'Y' THEN IV.INO_STRENGTH ELSE IV.STRENGTH END AS STRENGTH,IV.ORDER_STATUS AS STATUS, FREQ.NOOFADMIN "
								+ " ,FREQ.SUNDAY_YN, FREQ.MONDAY_YN,FREQ.TUESDAY_YN,FREQ.WEDNESDAY_YN,FREQ.THURSDAY_YN,FREQ.FRIDAY_YN,FREQ.SATURDAY_YN "
								+ " ,CASE WHEN IV.INOTROPE_YN = 'Y' THEN 'Y' ELSE COALESCE(PROLSTS.FLOOR_STOCK,PROLST.FLOOR_STOCK) END AS FLOOR_STOCK, IV.DRUG_REMARKS AS REMARKS, '' AS SUBGRP  "
								+ " ,CASE WHEN DRUG.HIGH_ALERT_MEDICATION IS NULL THEN 'N' ELSE DRUG.HIGH_ALERT_MEDICATION END AS HIGH_ALERT,  PRES.PRESCRIBER_NAME AS PRESCRIBER_NAME, FREQ.INTERVAL_DURATION_TYPE, "
								+ " IV.AUTHORIZATION_STATUS AS AUTHORIZE_REQED, IV.INOTROPE_YN AS INTROPE, CASE WHEN IV.INOTROPE_YN = 'Y' THEN INTROPSTRNUOM.UOM_ABBREVIATION ELSE NULL END AS STRENGTHUOM, NULL AS ORDERCHILDSEQLVL, "
								+ " 'N' AS OWN_MEDICATION, NULL AS TAPER_NORMAL_SEQNO FROM PH_MEDICATION_ORDERS ORD \t\t\t "
								+ " JOIN PH_PATIENTS PAT ON PAT.PATIENT_SEQNO = ORD.PATIENT_SEQNO   "
								+ " INNER JOIN PH_PATIENT_VISITS PV ON PV.VISIT_SEQNO = ORD.VISIT_SEQNO   "
								+ " INNER JOIN PH_SEC_USER USRS ON USRS.USR_ID = ORD.CONFIRM_BY"
								+ " INNER JOIN PH_PRESCRIBERS PRES ON PRES.USR_ID = USRS.USR_ID AND PRES.ACTIVE_FLAG='A'"
								+ " INNER JOIN PH_ORDER_IV IV ON IV.ORDER_SEQNO = ORD.ORDER_SEQNO   "
								+ " INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO = IV.DRUG_SEQNO   "
								+ " LEFT JOIN PH_UOMS DOSEUOM ON DOSEUOM.UOM_SEQNO = IV.DOSAGE_UNIT   "
								+ " LEFT JOIN PH_UOMS QTYUOM ON QTYUOM.UOM_SEQNO = IV.DRUG_ORDER_QTY_UOM   "
								+ " LEFT JOIN PH_UOMS INTROPQTYUOM ON INTROPQTYUOM.UOM_SEQNO = DRUG.QUANTITY_UOM_SEQNO  "
								+ "  LEFT JOIN PH_UOMS INTROPSTRNUOM ON INTROPSTRNUOM.UOM_SEQNO = DRUG.STRENGTH_UOM_SEQNO  "
								+ "  INNER JOIN PH_DRUG_ROUTES DRRT ON DRRT.ROUTE_SEQNO = IV.DRUG_ROUTE_SEQNO   "
								+ " INNER JOIN PH_ADMIN_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO = DRRT.ROUTE_CODE_SEQNO  "
								+ "  INNER JOIN PH_DRUG_FREQUENCIES DRFREQ ON DRFREQ.DRUG_FREQ_SEQNO = IV.FREQ_SEQNO   "
								+ " INNER JOIN PH_FREQUENCIES FREQ ON FREQ.FREQ_SEQNO = DRFREQ.FREQ_SEQNO   "
								+ " INNER JOIN PH_DEPARTMENTS DEPT ON DEPT.DEPT_SEQNO = PV.DEPARTMENT_SEQNO   "
								+ " INNER JOIN PH_LOCATION_SETUP LOC ON LOC.LOC_SETUP_SEQNO = PV.VISIT_LOCATION_SEQNO   "
								+ " LEFT JOIN PH_REF_CODES IDM ON IDM.RC_VALUE = PAT.PATIENT_ID_TYPE AND IDM.RC_DOMAIN = 'ID_TYPE_MAIN'   "
								+ " LEFT JOIN PH_REF_CODES IDO ON IDO.RC_VALUE = PAT.OTHER_ID_TYPE AND IDO.RC_DOMAIN = 'ID_TYPE'   "
								+ " LEFT JOIN PH_REF_CODES GEN ON GEN.RC_VALUE = PAT.GENDER AND GEN.RC_DOMAIN = 'GENDER'   "
								+ " LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = IV.DURATION_UNIT AND DUR.RC_DOMAIN = 'DURATION'   "
								+ " LEFT JOIN PH_PATIENT_VISITS MPV ON MPV.VISIT_SEQNO = PV.REFERAL_VISIT_SEQNO   "
								+ " LEFT JOIN PH_DEPARTMENTS DEPTS ON DEPTS.DEPT_SEQNO = MPV.DEPARTMENT_SEQNO   "
								+ " LEFT JOIN PH_LOCATION_SETUP LOCS ON LOCS.LOC_SETUP_SEQNO = MPV.VISIT_LOCATION_SEQNO   "
								+ " LEFT JOIN PH_DRUGS DILUENT ON DILUENT.DRUG_SEQNO = IV.DILUENT_SEQNO   "
								+ " LEFT JOIN PH_UOMS DILUOM ON DILUOM.UOM_SEQNO = IV.DILUENT_ORDER_QTY_UOM  "
								+ " LEFT JOIN PH_REQUESTER_UNITS UNIT ON UNIT.RQSTR_SEQNO = LOC.RQSTR_SEQNO    "
								+ " LEFT JOIN PH_UNIT_PRODUCT_LISTS PROLST ON PROLST.DRUG_SEQNO = DRUG.DRUG_SEQNO AND PROLST.RQSTR_SEQNO = UNIT.RQSTR_SEQNO  "
								+ " LEFT JOIN PH_REQUESTER_UNITS UNITS ON UNITS.RQSTR_SEQNO = LOCS.RQSTR_SEQNO  "
								+ " LEFT JOIN PH_UNIT_PRODUCT_LISTS PROLSTS ON PROLSTS.DRUG_SEQNO = DRUG.DRUG_SEQNO AND PROLSTS.RQSTR_SEQNO = UNITS.RQSTR_SEQNO "
								+ "  LEFT JOIN PH_REF_CODES INO_DOSE_UOM ON INO_DOSE_UOM.RC_VALUE = IV.INO_TOTAL_DOSE_UOM "
								+ " AND INO_DOSE_UOM.RC_DOMAIN = 'INOTROPE_TOTAL_DOSE' "
								+ " WHERE ORD.ORDER_TYPE = 'IV' AND ORD.ORD_TXN_NUMBER = ? ");

				pstmt.setString(1, transactionNo);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);

			}
		} else if (orderType.equalsIgnoreCase("PN")) {
			if (orderChildSeq != null) {
				pstmt = conn.prepareStatement(DataConstants.ORDER_PN_INTERVENTION);
				pstmt.setString(1, transactionNo);
				pstmt.setLong(2, orderChildSeq);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);
			} else {
				pstmt = conn.prepareStatement(DataConstants.ORDER_PN_QUERY);
				pstmt.setString(1, transactionNo);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);
			}
		} else if (orderType.equalsIgnoreCase("CDR")) {
			if (orderChildSeq != null) {
				// The normal and infusion CDR queries are joined with UNION ALL, so each half
				// keeps its own placeholders. Parameters 1 and 2 feed the first half and 3 and 4
				// the second, each pair carrying the same transaction and child values. Both
				// halves must return matching column lists. getMARBeans also reads ADMIN_DATE,
				// ADMIN_TIME and DAYS for CDR rows.
				pstmt = conn.prepareStatement(DataConstants.ORDER_CDR_NRM_INTERVENTION + " UNION ALL "
						+ DataConstants.ORDER_CDR_INF_INTERVENTION);
				pstmt.setString(1, transactionNo);
				pstmt.setLong(2, orderChildSeq);
				pstmt.setString(3, transactionNo);
				pstmt.setLong(4, orderChildSeq);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);
			} else {
				// Whole-transaction variant of the CDR union; only the transaction number is
				// bound, once per half.
				pstmt = conn.prepareStatement(
						DataConstants.ORDER_CDR_NRM_QUERY + " UNION ALL " + DataConstants.ORDER_CDR_INF_QUERY);
				pstmt.setString(1, transactionNo);
				pstmt.setString(2, transactionNo);
				rst = pstmt.executeQuery();

				marBeans = getMARBeans(rst, orderType);
			}
		}

		} finally {
		// Statements are closed on every path, including when a query throws.
		try {
			// getMARBeans has already closed rst on the success path. Under JDBC, closing an
			// already-closed ResultSet is a no-op, so this second close changes nothing.
			if (rst != null)
				rst.close();
			if (pstmt != null)
				pstmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		}

		return marBeans;
	}

	private List<MarBean> getMARBeans(ResultSet rst, String orderType) throws SQLException, ParseException {
		// Maps each row of any of the order queries into one MarBean, reading columns by alias, so
		// every query fed here must expose the same aliases. TAPER_FLAG, the seven day flags,
		// HIGH_ALERT and OWN_MEDICATION are read with charAt(0), so each must arrive as a
		// non-empty, non-null string. The queries supply literals or CASE defaults for several of
		// them. The result set is closed before the list is returned.
		List<MarBean> marBeans = new ArrayList<MarBean>();
		while (rst.next()) {
			MarBean marBean = new MarBean();
			marBean.setPatientSeqno(rst.getLong("PATIENT_SEQNO"));
			marBean.setPatientMRN(rst.getString("PATIENT_MRN"));
			marBean.setPatientFullName(rst.getString("PATIENT_NAME"));
			marBean.setPatientIdNo(rst.getString("PATIENT_IDNO"));
			marBean.setPatientIdType(rst.getString("ID_TYPE"));
			marBean.setDob(rst.getDate("DATE_OF_BIRTH"));
			marBean.setGender(rst.getString("GENDER"));

			// getDouble, getLong and getInt return 0 for SQL NULL. A missing height, weight, BMI,
			// visit sequence, dose or duration therefore becomes 0 in the bean rather than null.
			marBean.setHeight(rst.getDouble("PATIENT_HEIGHT"));
			marBean.setWeight(rst.getDouble("PATIENT_WEIGHT"));
			marBean.setBmi(rst.getDouble("PATIENT_BMI"));
			marBean.setDeptCode(rst.getString("DEPT_CODE"));
			marBean.setDeptDesc(rst.getString("DEPT_DESC"));
			marBean.setVisitSeqno(rst.getLong("VISIT_SEQNO"));
			marBean.setVisitNo(rst.getString("VISIT_NO"));
			marBean.setVisitDate(rst.getDate("VISIT_DATE"));
			marBean.setBedNo(rst.getString("BED_NO"));
			marBean.setRoomNo(rst.getString("ROOM_NO"));
			marBean.setLocationSeqno(rst.getLong("LOC_SETUP_SEQNO"));
			marBean.setLocationCode(rst.getString("LOCATION_CODE"));
			marBean.setLocationDesc(rst.getString("LOCATION_DESCRIPTION"));

			marBean.setOrderSeqno(rst.getLong("ORDER_SEQNO"));
			marBean.setOrderTxnNo(rst.getString("ORD_TXN_NUMBER"));
			marBean.setOrderType(rst.getString("ORDER_TYPE"));
			marBean.setOrderChildSeq(rst.getLong("CHILD_SEQ"));
			// The IV queries select TAPER_FLAG as the literal 'N', so IV beans always carry 'N'
			// here.
			marBean.setTaperFlag(rst.getString("TAPER_FLAG").charAt(0));
			marBean.setDrugCode(rst.getString("DRUG_CODE"));
			marBean.setDrugDesc(rst.getString("DRUG_NAME"));
			marBean.setDosage(rst.getDouble("DOSAGE"));
			marBean.setDosageUom(rst.getString("DOSE_UOM"));
			marBean.setQuantity(rst.getDouble("ORDER_QTY"));
			marBean.setQtyUom(rst.getString("QTY_UOM"));
			marBean.setRouteCode(rst.getString("ROUTE_CODE"));
			marBean.setRouteDesc(rst.getString("ROUTE_DESC"));
			marBean.setFreqCode(rst.getString("FREQ_CODE"));
			marBean.setFreqDesc(rst.getString("FREQ_DESC"));
			marBean.setFreqType(rst.getString("FREQ_TYPE"));
			marBean.setDuration(rst.getInt("DURATION"));
			marBean.setDurationUom(rst.getString("DURATION_CODE"));
			marBean.setOrderStartDate(rst.getTimestamp("START_DATE_TIME"));
			marBean.setOrderEndDate(rst.getTimestamp("END_DATE_TIME"));
			marBean.setCreatedBy(rst.getLong("CREATED_BY"));
			marBean.setCreatedDate(rst.getTimestamp("CREATED_DATE"));
			marBean.setUpdatedBy(rst.getLong("UPDATED_BY"));
			marBean.setUpdatedDate(rst.getTimestamp("UPDATED_DATE"));
			marBean.setInfuseOver(rst.getString("INFUSE_OVER"));
			marBean.setInfusionRate(rst.getDouble("INFUSION_RATE"));
			marBean.setInfusionRateUom(rst.getString("INFUSION_RATE_UOM"));
			marBean.setDiluentDrugCode(rst.getString("DILUENT_CODE"));
			marBean.setDiluentDrugDesc(rst.getString("DILUENT_NAME"));
			marBean.setDiluentOrderQty(rst.getDouble("DILUENT_QTY"));
			marBean.setDiluentOrderQtyUom(rst.getString("DILUENT_UOM"));
			marBean.setFluidVolume(rst.getInt("DILUENT_DOSAGE"));
			marBean.setStrength(rst.getDouble("STRENGTH"));
			// The raw STATUS code is passed through MARUtil.getMarStatus before being stored.
			// findExistingMAR, by contrast, stores STATUS unchanged.
			marBean.setStatus(MARUtil.getMarStatus(rst.getString("STATUS")));
			marBean.setSundayYn(rst.getString("SUNDAY_YN").charAt(0));
			marBean.setMondayYn(rst.getString("MONDAY_YN").charAt(0));
			marBean.setTuesdayYn(rst.getString("TUESDAY_YN").charAt(0));
			marBean.setWednesdayYn(rst.getString("WEDNESDAY_YN").charAt(0));
			marBean.setThursdayYn(rst.getString("THURSDAY_YN").charAt(0));
			marBean.setFridayYn(rst.getString("FRIDAY_YN").charAt(0));
			marBean.setSaterdayYn(rst.getString("SATURDAY_YN").charAt(0));
			marBean.setIntervalValue(rst.getInt("INTERVAL_VALUE"));
			marBean.setIntervalDurationType(rst.getString("INTERVAL_DURATION_TYPE"));
			marBean.setNoOfAdmin(rst.getInt("NOOFADMIN"));

			// Only CDR rows carry separate administration date and time columns. These are
			// formatted as yyyyMMdd and HH:mm and joined by a space, giving 14 characters.
			// getSQLDateFormat then turns that text into a Timestamp with zero seconds. Non-CDR
			// beans leave the scheduled time unset here.
			if (orderType.equalsIgnoreCase("CDR")) {
				System.err.println(rst.getDate("ADMIN_DATE"));
				System.err.println(rst.getTime("ADMIN_TIME"));
				String date = new SimpleDateFormat("yyyyMMdd").format(rst.getDate("ADMIN_DATE")) + " "
						+ new SimpleDateFormat("HH:mm").format(rst.getTime("ADMIN_TIME"));
				marBean.setScheduledAdminDateTime(getSQLDateFormat(date));
			}
			// Floor stock stays unset when the column is NULL. Otherwise own-medication rows are
			// stored as 'N' and other rows keep the column's first character. In both IV queries
			// an inotrope row arrives with FLOOR_STOCK 'Y' and OWN_MEDICATION 'N', so it is stored
			// as 'Y'.
			if (rst.getString("FLOOR_STOCK") != null) {
				if (rst.getString("OWN_MEDICATION").charAt(0) == 'N') {
					marBean.setFloorStockYn(rst.getString("FLOOR_STOCK").charAt(0));
				} else {
					marBean.setFloorStockYn('N');
				}
			}
			marBean.setDrugRemarks(rst.getString("REMARKS"));
			marBean.setItemSubGroup(rst.getString("SUBGRP"));
			marBean.setMarType(rst.getString("MAR_TYPE"));
			// DAYS is read only for CDR; the IV queries above do not select a DAYS column.
			if (orderType.equalsIgnoreCase("CDR")) {
				marBean.setDays(rst.getString("DAYS"));
			}
			marBean.setHighAlertMedication(rst.getString("HIGH_ALERT").charAt(0));
			marBean.setPrescriberName(rst.getString("PRESCRIBER_NAME"));

			// Authorization and inotrope flags stay null when their column is NULL, instead of
			// failing on charAt.
			marBean.setAuthorizeRequried(
					rst.getString("AUTHORIZE_REQED") != null ? rst.getString("AUTHORIZE_REQED").charAt(0) : null);
			marBean.setInotropeYn(rst.getString("INTROPE") != null ? rst.getString("INTROPE").charAt(0) : null);
			marBean.setStrengthUom(rst.getString("STRENGTHUOM"));
			marBean.setOwnMedication(rst.getString("OWN_MEDICATION").charAt(0));

			marBeans.add(marBean);
		}
		rst.close();
		return marBeans;
	}

	/**
	 * Insert Bulk Records into PH_MAR table
	 * 
	 * @param marBeans
	 * @param conn
	 */

	public void insertMAR(List<MarBean> marBeans, Connection conn) {
		// Writes every bean as one row in a single JDBC batch of 78 parameters and commits once.
		// The connection is switched to manual commit before the loop and stays that way
		// afterwards. Optional wrapper values are sent with setNull and a matching SQL type.
		// Sequences and the created, updated, start and end dates are used directly, so a null one
		// throws NullPointerException while binding. That exception is printed by the generic
		// handler below, and then nothing is executed or committed.
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(DataConstants.MAR_INSERT_QUERY);

			pstmt.clearBatch();
			conn.setAutoCommit(false);
			for (MarBean marBean : marBeans) {
				pstmt.setBigDecimal(1, new BigDecimal(marBean.getPatientSeqno()));
				pstmt.setString(2, marBean.getPatientMRN());
				pstmt.setString(3, marBean.getPatientFullName());
				pstmt.setString(4, marBean.getPatientIdNo());
				pstmt.setString(5, marBean.getPatientIdType());
				// The bean's dates are cast, not converted, so they must already be java.sql.Date
				// instances, as rst.getDate supplies in getMARBeans. A plain java.util.Date would
				// throw ClassCastException; a null date is bound as NULL.
				pstmt.setDate(6, (java.sql.Date) marBean.getDob());
				pstmt.setString(7, marBean.getGender());
				pstmt.setDouble(8, marBean.getHeight());
				pstmt.setDouble(9, marBean.getWeight());
				pstmt.setDouble(10, marBean.getBmi());
				pstmt.setString(11, marBean.getDeptCode());
				pstmt.setString(12, marBean.getDeptDesc());
				pstmt.setBigDecimal(13, new BigDecimal(marBean.getVisitSeqno()));
				pstmt.setString(14, marBean.getVisitNo());
				pstmt.setDate(15, (java.sql.Date) marBean.getVisitDate());
				// Blank or whitespace-only bed and room numbers are stored as NULL rather than as
				// empty text; updateMARTransfer and updateMARPatientBedNo apply the same rule to
				// bed numbers.
				pstmt.setString(16, (marBean.getBedNo() != null && marBean.getBedNo().trim().length() > 0)
						? marBean.getBedNo() : null);
				pstmt.setString(17, (marBean.getRoomNo() != null && marBean.getRoomNo().trim().length() > 0)
						? marBean.getRoomNo() : null);
				pstmt.setString(18, marBean.getLocationCode());
				pstmt.setString(19, marBean.getLocationDesc());
				pstmt.setBigDecimal(20, new BigDecimal(marBean.getLocationSeqno()));
				pstmt.setBigDecimal(21, new BigDecimal(marBean.getOrderSeqno()));
				pstmt.setString(22, marBean.getOrderTxnNo());
				pstmt.setString(23, marBean.getOrderType());
				pstmt.setBigDecimal(24, new BigDecimal(marBean.getOrderChildSeq()));
				// Parameter 25 is always written as NULL, whatever the bean holds.
				pstmt.setString(25, null);
				if (marBean.getDrugCode() != null) {
					pstmt.setString(26, marBean.getDrugCode());
				} else {
					pstmt.setNull(26, Types.VARCHAR);
				}
				pstmt.setString(27, marBean.getDrugDesc());
				pstmt.setDouble(28, marBean.getDosage());
				pstmt.setString(29, marBean.getDosageUom());
				pstmt.setDouble(30, marBean.getQuantity());
				pstmt.setString(31, marBean.getQtyUom());
				pstmt.setString(32, marBean.getRouteCode());
				pstmt.setString(33, marBean.getRouteDesc());
				pstmt.setString(34, marBean.getFreqCode());
				pstmt.setString(35, marBean.getFreqDesc());
				pstmt.setString(36, marBean.getFreqType());
				pstmt.setInt(37, marBean.getDuration());
				pstmt.setString(38, marBean.getDurationUom());
				// Infusion rate, fluid volume, strength and diluent quantity are optional. Each is
				// sent as a typed NULL when absent, so it is never unboxed.
				if (marBean.getInfusionRate() != null) {
					pstmt.setDouble(39, marBean.getInfusionRate());
				} else {
					pstmt.setNull(39, Types.DOUBLE);
				}
				pstmt.setString(40, marBean.getInfusionRateUom());
				pstmt.setString(41, marBean.getInfuseOver());
				if (marBean.getFluidVolume() != null) {
					pstmt.setInt(42, marBean.getFluidVolume());
				} else {
					pstmt.setNull(42, Types.INTEGER);
				}
				if (marBean.getStrength() != null) {
					pstmt.setDouble(43, marBean.getStrength());
				} else {
					pstmt.setNull(43, Types.DOUBLE);
				}
				pstmt.setString(44, marBean.getDiluentDrugCode());
				pstmt.setString(45, marBean.getDiluentDrugDesc());
				if (marBean.getDiluentOrderQty() != null) {
					pstmt.setDouble(46, marBean.getDiluentOrderQty());
				} else {
					pstmt.setNull(46, Types.DOUBLE);
				}
				pstmt.setString(47, marBean.getDiluentOrderQtyUom());
				// The scheduled administration time is passed as is. For beans that never had one
				// set it is null, and setTimestamp then stores NULL.
				pstmt.setTimestamp(48, marBean.getScheduledAdminDateTime());
				pstmt.setString(49, marBean.getStatus());
				// Parameters 50 and 51 are the fixed literals 'N' and 'A' for every inserted row.
				pstmt.setString(50, "N");
				pstmt.setString(51, "A");
				pstmt.setBigDecimal(52, new BigDecimal(marBean.getCreatedBy()));
				// These dates are copied into new Timestamps through getTime(), so any
				// java.util.Date subclass is accepted here; a null value throws before the batch
				// runs.
				pstmt.setTimestamp(53, new Timestamp(marBean.getCreatedDate().getTime()));
				pstmt.setBigDecimal(54, new BigDecimal(marBean.getUpdatedBy()));
				pstmt.setTimestamp(55, new Timestamp(marBean.getUpdatedDate().getTime()));
				pstmt.setTimestamp(56, new Timestamp(marBean.getOrderStartDate().getTime()));
				pstmt.setTimestamp(57, new Timestamp(marBean.getOrderEndDate().getTime()));
				pstmt.setInt(58, marBean.getNoOfAdmin());
				// A missing floor-stock flag is written as 'N'. getMARBeans leaves the flag unset
				// when FLOOR_STOCK is NULL.
				pstmt.setString(59, (marBean.getFloorStockYn() != null) ? marBean.getFloorStockYn().toString() : "N");
				pstmt.setString(60, marBean.getDrugRemarks());
				// Split-dose columns are filled only for NM beans that carry a split dose. In that
				// case getSplitDoseYn must also be non-null, since toString is called on it. Every
				// other case writes typed NULLs to 61 and 62.
				if (marBean.getOrderType().equalsIgnoreCase("NM")) {
					if (marBean.getSplitDose() == null) {
						pstmt.setNull(61, Types.VARCHAR);
						pstmt.setNull(62, Types.CHAR);
					} else {
						pstmt.setString(61, marBean.getSplitDose());
						pstmt.setString(62, marBean.getSplitDoseYn().toString());
					}
				} else {
					pstmt.setNull(61, Types.VARCHAR);
					pstmt.setNull(62, Types.CHAR);
				}
				pstmt.setString(63, marBean.getItemSubGroup());
				pstmt.setInt(64, marBean.getIntervalValue());
				pstmt.setString(65, marBean.getMarType());
				// Parameter 66, the end of the administration window, is stored for any frequency
				// type containing PRN, or for a MAR type containing INT when an end time exists;
				// otherwise it is NULL. A PRN bean without an end time still ends up NULL through
				// setTimestamp(null). getFreqType must be non-null. getMarType must also be
				// non-null whenever the frequency type lacks PRN, because the || short-circuits
				// only on a PRN match.
				if (marBean.getFreqType().contains("PRN")
						|| (marBean.getMarType().contains("INT") && marBean.getScheduledAdminDateTimeTo() != null)) {
					pstmt.setTimestamp(66, marBean.getScheduledAdminDateTimeTo());
				} else {
					pstmt.setNull(66, Types.TIMESTAMP);
				}
				pstmt.setString(67, (marBean.getHighAlertMedication() != null) ? marBean.getHighAlertMedication().toString() : null);
				pstmt.setString(68, marBean.getPrescriberName());
				pstmt.setString(69, (marBean.getAuthorizeRequried() != null) ? marBean.getAuthorizeRequried().toString() : null);
				// A missing inotrope flag defaults to 'N'. Missing high-alert, authorization and
				// own-medication flags stay NULL.
				pstmt.setString(70, (marBean.getInotropeYn() != null) ? marBean.getInotropeYn().toString() : "N");
				pstmt.setString(71, marBean.getStrengthUom());
				pstmt.setString(72, marBean.getAuthorizedBy());
				pstmt.setTimestamp(73, (marBean.getAuthorizedDate() != null) ? new Timestamp(marBean.getAuthorizedDate().getTime()) : null);
				if (marBean.getOrderChildSeqLvl() != null) {
					pstmt.setInt(74, marBean.getOrderChildSeqLvl());
				} else {
					pstmt.setNull(74, Types.INTEGER);
				}
				pstmt.setString(75, (marBean.getOwnMedication() != null) ? marBean.getOwnMedication().toString() : null);
				// Parameter 76 is always bound as 0.
				pstmt.setLong(76, 0);
				pstmt.setString(77, marBean.getDays());
				
				pstmt.setString(78, marBean.getParameter1());
				pstmt.addBatch();
			}
			// Execute the Statement
			try {
				// The batch runs only after every bean has been bound. A BatchUpdateException
				// triggers rollback and is rethrown, so the SQLException handler below wraps it in
				// a RuntimeException for the caller.
				pstmt.executeBatch();
			} catch (BatchUpdateException b) {
				b.printStackTrace();
				conn.rollback();
				throw b;
			}

			// A BatchUpdateException rolls back the whole batch, so no part of it is committed.
			conn.commit();
		} catch (SQLException e) {
			// Any SQLException, including the rethrown batch failure or a failed commit, is
			// printed and turned into an unchecked RuntimeException. Any other exception is
			// printed and swallowed, and the method returns normally.
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the split dose schedule of a normal order.
	 * 
	 * @param childSeq
	 * @param conn
	 * @param doseUom
	 * @return map holding the dose schedule ("DOSE_SCHE") and the split dose text ("SPLIT_DOSE")
	 */
	public Map normalDoseFrequencies(Long childSeq, Connection conn, String doseUom) {

		// Only rows with ALT_YN = 'N' are read, ordered by admin time within the order line, so
		// the split-dose text lists doses in administration order.
		String normalQuery = "SELECT ADMIN_TIME, DOSE, DOSE_SEQNO FROM PH_NORMAL_DOSE_FREQUENCY WHERE ORDER_NORMAL_SEQNO = ? AND ALT_YN='N' ORDER BY ORDER_NORMAL_SEQNO, ADMIN_TIME";

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		// The result map has two keys. DOSE_SCHE maps DOSE_SEQNO to a two-element list of admin
		// Time and dose BigDecimal. SPLIT_DOSE holds the comma-separated dose text. The HashMap
		// does not keep the query's time order, so callers that need order must sort by the stored
		// Time. If the query fails, the map is returned with neither key.
		Map mainMap = new HashMap();
		try {
			Map<Long, List> dataMap = new HashMap<Long, List>();
			pstmt = conn.prepareStatement(normalQuery);
			pstmt.setLong(1, childSeq);
			rst = pstmt.executeQuery();
			String splitDose = "";
			Long doseSeq = (long) 0;
			while (rst.next()) {
				List timeList = new ArrayList();
				timeList.add(rst.getTime("ADMIN_TIME"));
				timeList.add(rst.getBigDecimal("DOSE"));

				// An empty dataMap marks the first row, which is written without the leading ', '
				// separator. Two rows give "<a> <uom>, <b> <uom>", where each number is the dose
				// parsed as a double and passed through CommonUtil.removeFloatingZeros. A NULL
				// DOSE throws NullPointerException from toString, and because only SQLException is
				// caught, it escapes the method.
				if (dataMap.size() == 0) {
					splitDose = splitDose
							+ (CommonUtil.removeFloatingZeros(
									Double.parseDouble(rst.getBigDecimal("DOSE").toString())) + " " + doseUom);
				} else {
					splitDose = splitDose + ", "
							+ (CommonUtil.removeFloatingZeros(
									Double.parseDouble(rst.getBigDecimal("DOSE").toString())) + " " + doseUom);
				}
				Long doseSe = rst.getLong("DOSE_SEQNO");
				if (doseSeq < doseSe) {
					doseSeq = doseSe;
				}
				// Rows sharing a DOSE_SEQNO all appear in the split-dose text, but each later row
				// replaces the earlier entry in dataMap.
				dataMap.put(doseSe, timeList);
			}
			mainMap.put("DOSE_SCHE", dataMap);
			mainMap.put("SPLIT_DOSE", splitDose);

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return mainMap;
	}

	/**
	 * Retrieve the Frequency Schedules from the general frequency schedule for
	 * the given Frequency Code.
	 * 
	 * @param conn
	 * @param locationCode
	 * @param freqCode
	 * @return
	 */
	public List<Time> getFrequencySchedules(Connection conn, String locationCode, String freqCode) {
		String relativeFreqQuery = "SELECT FSL.SCHEDULE_TIME AS ADMIN_TIME FROM PH_FREQ_SCHEDULES_LOC FSL "
				+ " INNER JOIN PH_FREQUENCIES FQ ON FQ.FREQ_SEQNO = FSL.FREQ_SEQNO AND FQ.FREQ_CODE = ? "
				+ " INNER JOIN PH_LOCATION_SETUP LS ON LS.LOC_SETUP_SEQNO = FSL.LOC_SETUP_SEQNO AND LS.CODE = ? ";
		String freqQuery = "SELECT FS.SCHEDULE_TIME AS ADMIN_TIME FROM PH_FREQUENCY_SCHEDULES FS "
				+ " INNER JOIN PH_FREQUENCIES SFQ ON SFQ.FREQ_SEQNO = FS.FREQ_SEQNO AND SFQ.FREQ_CODE = ? ";
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		ResultSet rst = null;
		ResultSet rst1 = null;
		List<Time> timeList = new ArrayList<Time>();
		try {
			// Binds freqCode into the general schedule query. That query has no ORDER BY, so times
			// come back in whatever order the database returns them, unlike
			// getFrequencySchedulesByFreqCode. An unknown code yields an empty list, and an
			// SQLException returns the times read before the failure.
			pstmt1 = conn.prepareStatement(freqQuery);
			pstmt1.setString(1, freqCode);
			rst1 = pstmt1.executeQuery();

			while (rst1.next()) {
				timeList.add(rst1.getTime("ADMIN_TIME"));
			}

			return timeList;
		} catch (SQLException e) {
			e.printStackTrace();
			return timeList;
		} finally {
			if (rst != null)
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			if (rst1 != null)
				try {
					rst1.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt1 != null) {
				try {
					pstmt1.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Retrieve the Frequency Schedules from the general frequency schedule for a
	 * specific Frequency Code, ordered by schedule time.
	 * 
	 * @param conn
	 * @param freqCode
	 * @return
	 */
	public List<Time> getFrequencySchedulesByFreqCode(Connection conn, String freqCode) {
		// Same general-schedule lookup, sorted by schedule time ascending, so the first element is
		// the earliest time of day. An unknown code gives an empty list. An SQLException gives the
		// times read so far.
		String freqQuery = "SELECT FS.SCHEDULE_TIME AS ADMIN_TIME FROM PH_FREQUENCY_SCHEDULES FS "
				+ " INNER JOIN PH_FREQUENCIES SFQ ON SFQ.FREQ_SEQNO = FS.FREQ_SEQNO AND SFQ.FREQ_CODE = ?"
				+ " ORDER BY FS.SCHEDULE_TIME ASC";
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<Time> timeList = new ArrayList<Time>();
		try {
			pstmt = conn.prepareStatement(freqQuery);
			pstmt.setString(1, freqCode);

			rst = pstmt.executeQuery();

			while (rst.next()) {
				timeList.add(rst.getTime("ADMIN_TIME"));
			}

			return timeList;
		} catch (SQLException e) {
			e.printStackTrace();
			return timeList;
		} finally {
			if (rst != null)
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}

			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public String findCDRType(String orderTxnNo, Long childSeq, Connection conn) {
		// Returns the first column of the first row of MAR_SELECT_QUERY_FOR_CDRTYPE, bound with
		// the child sequence first and the transaction number second. updateMARStatus compares the
		// result with CDR_NRM and CDR_INF to pick the child table. No row, or any exception, gives
		// an empty string. Returning from inside the loop still runs the finally block, so both
		// resources are closed.
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			pstmt = conn.prepareStatement(DataConstants.MAR_SELECT_QUERY_FOR_CDRTYPE);
			pstmt.setLong(1, childSeq);
			pstmt.setString(2, orderTxnNo);

			rst = pstmt.executeQuery();

			while (rst.next()) {
				return rst.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rst != null)
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Bulkload existing MAR from PH_MAR.
	 * 
	 * @param orderTxnNo
	 * @param childSeq
	 * @param conn
	 * @return
	 */
	public List<MarBean> findExistingMAR(String orderTxnNo, Long childSeq, Connection conn) {
		// Loads a partial view of existing PH_MAR rows: sequence, transaction, child, scheduled
		// time, raw status, order type and the authorization fields. All other bean fields stay at
		// their defaults. Parameters are bound as child, child, transaction. On error the rows
		// read before the failure are returned.
		List<MarBean> marBeans = new ArrayList<MarBean>();
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			pstmt = conn.prepareStatement(DataConstants.MAR_SELECT_QUERY);
			pstmt.setLong(1, childSeq);
			pstmt.setLong(2, childSeq);
			pstmt.setString(3, orderTxnNo);

			rst = pstmt.executeQuery();

			while (rst.next()) {
				MarBean marBean = new MarBean();
				marBean.setMarSeqno(rst.getLong("MAR_SEQNO"));
				marBean.setOrderTxnNo(rst.getString("ORD_TRXN_NO"));
				marBean.setOrderChildSeq(rst.getLong("ORDER_CHILD_SEQ"));
				marBean.setScheduledAdminDateTime(rst.getTimestamp("SCHED_ADM_DATETIME"));
				marBean.setStatus(rst.getString("STATUS"));
				marBean.setOrderType(rst.getString("ORDER_TYPE"));
				
				marBean.setAuthorizeRequried(
						rst.getString("AUTHORIZE_REQED") != null ? rst.getString("AUTHORIZE_REQED").charAt(0) : null);
				marBean.setAuthorizedBy(rst.getString("AUTHORIZED_BY"));
				marBean.setAuthorizedDate(rst.getTimestamp("AUTHORIZED_DATE"));
				marBeans.add(marBean);

			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rst != null)
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return marBeans;
	}

	/**
	 * Batch update Active Flag and Status of the given Medication Administration
	 * Records.
	 * 
	 * @param discontinueMedAdmnRecords
	 * @param conn
	 */
	public void discontinueMAR(List<MarBean> discontinueMedAdmnRecords, Connection conn) {
		// Binds active flag, status and MAR sequence for each record into one batch, so
		// getActiveFlag and getMarSeqno must be non-null. No commit or rollback happens here; the
		// outcome follows the connection's current commit mode. Failures are only printed, and an
		// empty list executes an empty batch.
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(DataConstants.MAR_DISC_QUERY);

			pstmt.clearBatch();
			for (MarBean mar : discontinueMedAdmnRecords) {
				pstmt.setString(1, mar.getActiveFlag().toString());
				pstmt.setString(2, mar.getStatus());
				pstmt.setLong(3, mar.getMarSeqno());

				pstmt.addBatch();
			}

			// Execute the Statement;
			pstmt.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Batch delete the given Medication Administration Records.
	 * 
	 * @param discontinueMedAdmnRecords
	 * @param conn
	 */
	public void deleteMAR(List<MarBean> discontinueMedAdmnRecords, Connection conn) {
		// Deletes by MAR_SEQNO only, one batch entry per record, with the same commit and error
		// handling as discontinueMAR. A null MAR sequence throws while binding, is printed, and
		// then no entry of the batch runs.
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(DataConstants.MAR_DELETE_QUERY);

			pstmt.clearBatch();
			for (MarBean mar : discontinueMedAdmnRecords) {
				pstmt.setLong(1, mar.getMarSeqno());
				pstmt.addBatch();
			}

			// Execute the Statement;
			pstmt.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Batch update Medication Administration Record.
	 * 
	 * @param modifiedMedAdmnRecords
	 * @param conn
	 */
	public void updateMAR(List<MarBean> modifiedMedAdmnRecords, Connection conn) {
		// Rewrites 31 fields of each record, keyed on MAR_SEQNO as parameter 32. getActiveFlag,
		// getOrderStartDate, getOrderEndDate and getFreqCode must be non-null. Unlike insertMAR, a
		// missing fluid volume, strength or diluent quantity is written as 0 rather than NULL. The
		// whole list goes out in one batch, with no commit and print-only error handling.
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(DataConstants.MAR_UPDATE_QUERY);

			pstmt.clearBatch();
			for (MarBean marBean : modifiedMedAdmnRecords) {
				pstmt.setString(1, marBean.getActiveFlag().toString());
				pstmt.setString(2, marBean.getStatus());
				pstmt.setDouble(3, marBean.getDosage());
				pstmt.setString(4, marBean.getDosageUom());
				pstmt.setDouble(5, marBean.getQuantity());
				pstmt.setString(6, marBean.getQtyUom());
				pstmt.setLong(7, marBean.getOrderChildSeq());
				pstmt.setTimestamp(8, marBean.getScheduledAdminDateTime());
				pstmt.setString(9, marBean.getFreqType());
				pstmt.setString(10, marBean.getFreqCode());
				pstmt.setString(11, marBean.getFreqDesc());
				pstmt.setString(12, marBean.getRouteCode());
				pstmt.setString(13, marBean.getRouteDesc());
				pstmt.setTimestamp(14, new Timestamp(marBean.getOrderStartDate().getTime()));
				pstmt.setTimestamp(15, new Timestamp(marBean.getOrderEndDate().getTime()));

				/** Add Intravenous Specific */
				pstmt.setInt(16, marBean.getDuration());
				pstmt.setString(17, marBean.getDurationUom()); // DURATION UNIT
				if (marBean.getInfusionRate() != null) {
					pstmt.setDouble(18, marBean.getInfusionRate());
				} else {
					pstmt.setNull(18, Types.DOUBLE);
				}
				pstmt.setString(19, marBean.getInfusionRateUom());
				pstmt.setString(20, marBean.getInfuseOver());
				if (marBean.getFluidVolume() != null) {
					pstmt.setInt(21, marBean.getFluidVolume());
				} else {
					pstmt.setInt(21, new Integer(0));
				}
				if (marBean.getStrength() != null) {
					pstmt.setDouble(22, marBean.getStrength());
				} else {
					pstmt.setDouble(22, new Double(0));
				}
				if (marBean.getDiluentOrderQty() != null) {
					pstmt.setDouble(23, marBean.getDiluentOrderQty());
				} else {
					pstmt.setDouble(23, new Double(0));
				}
				pstmt.setString(24, marBean.getDiluentOrderQtyUom());
				pstmt.setInt(25, marBean.getNoOfAdmin());
				pstmt.setString(26, marBean.getDrugRemarks());
				pstmt.setString(27, marBean.getDiluentDrugCode());
				pstmt.setString(28, marBean.getDiluentDrugDesc());
				pstmt.setString(29, marBean.getMarType());
				pstmt.setInt(30, marBean.getIntervalValue());
				// Here the window end is written only when the frequency code itself contains PRN.
				// insertMAR decides on the frequency type and MAR type instead.
				if (marBean.getFreqCode().contains("PRN")) {
					pstmt.setTimestamp(31, marBean.getScheduledAdminDateTimeTo());
				} else {
					pstmt.setNull(31, Types.TIMESTAMP);
				}
				pstmt.setLong(32, marBean.getMarSeqno());
				pstmt.addBatch();
			}

			// Execute the Statement
			pstmt.executeBatch();

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Update Medication Administration Record Status.
	 * 
	 * @param marStatus
	 * @param orderTransactionNo
	 * @param orderChildSeq
	 * @param conn
	 * @param orderType
	 */
	public void updateMARStatus(String marStatus, String orderTransactionNo, Long orderChildSeq, Connection conn,
			String orderType) {

		// findCDRType runs only for CDR orders, so orderCdr stays empty for every other type and
		// cannot match the CDR branches below. NM and IV are tested before the CDR subtype, and PN
		// last. The table and key chosen here feed the UPDATED_BY subquery, which copies the
		// updater of the source order line onto the PH_MAR rows.
		String orderCdr = "";
		if (orderType.equalsIgnoreCase("CDR")) {
			orderCdr = findCDRType(orderTransactionNo, orderChildSeq, conn);
		}
		String tableName = "";
		String seqName = "";
		if (orderType.equalsIgnoreCase("NM")) {
			tableName = "PH_ORDER_NORMAL_DRUGS";
			seqName = "ORDER_NORMAL_SEQNO";
		} else if (orderType.equalsIgnoreCase("IV")) {
			tableName = "PH_ORDER_IV";
			seqName = "ORDER_IV_SEQNO";
		} else if (orderCdr.equalsIgnoreCase("CDR_NRM")) {
			tableName = "PH_ORDER_CDR_NM_DRUGS";
			seqName = "ORDER_CDR_NORMAL_SEQNO";
		} else if (orderCdr.equalsIgnoreCase("CDR_INF")) {
			tableName = "PH_ORDER_CDR_INFUS_DRUGS";
			seqName = "ORDER_CDR_INFUSION_SEQNO";
		} else if (orderType.equalsIgnoreCase("PN")) {
			tableName = "PH_PN_ORDER_REGIMEN";
			seqName = "REGIMEN_SEQNO";
		}

		// Table and column names cannot be bound as parameters, so they are concatenated from the
		// fixed choices above. Rows already in status DC, AD, NAD, L or R are left untouched, and
		// UPDATED_DATE takes the database's NOW(). Example: status OH for transaction T and child
		// 12 binds OH, the hold pair, 12 for the subquery, then T and 12 for the WHERE clause.
		String sql = "UPDATE PH_MAR SET STATUS = ?, HOLD_BY = ?, HOLD_REASON = ?, UPDATED_DATE = NOW(),  UPDATED_BY = (SELECT UPDATED_BY FROM "
				+ tableName + " WHERE " + seqName + " = ?) "
				+ " WHERE ORD_TRXN_NO = ? AND ORDER_CHILD_SEQ = ? AND STATUS NOT IN ('DC', 'AD', 'NAD', 'L', 'R')";

		PreparedStatement pstmt = null;
		try {

			List<String> holdReasonList = null;

			// Hold-by and hold-reason are looked up only when the new status is OH; for any other
			// status both columns are set to NULL. findHoldAndResumeByAndReason returns flat
			// pairs, and only the first pair, at indexes 0 and 1, is used.
			if (marStatus.equalsIgnoreCase("OH")) {
				holdReasonList = findHoldAndResumeByAndReason(orderTransactionNo, orderChildSeq, conn);
			}

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, marStatus);
			if (holdReasonList != null && holdReasonList.size() > 0) {
				pstmt.setString(2, holdReasonList.get(0));
				pstmt.setString(3, holdReasonList.get(1));
			} else {
				pstmt.setNull(2, Types.VARCHAR);
				pstmt.setNull(3, Types.VARCHAR);
			}
			pstmt.setLong(4, orderChildSeq);
			pstmt.setString(5, orderTransactionNo);
			pstmt.setLong(6, orderChildSeq);
			// No commit is issued here. Any exception is printed and swallowed, so callers cannot
			// tell a failed update from a successful one.
			pstmt.executeUpdate();
			System.out.print("Status Updated");
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Insert Alternate Drug Details into MAR table.
	 * 
	 * @param ordTxnNumber
	 * @param orderChildSeq
	 * @param orderType
	 * @param conn
	 */
	public void insertMARAlternate(String ordTxnNumber, Long orderChildSeq, String orderType, Connection conn) {
		PreparedStatement pstmt = null, pstmtMAR = null, pstmtAlterDel = null;
		try {
			// Runs MAR_ALTERNATE_DISC_QUERY with the child sequence and the trimmed order type
			// before any insert. It executes even when the type later matches none of the insert
			// branches.
			pstmtAlterDel = conn.prepareStatement(DataConstants.MAR_ALTERNATE_DISC_QUERY);
			pstmtAlterDel.setLong(1, orderChildSeq);
			pstmtAlterDel.setString(2, orderType.trim());
			pstmtAlterDel.executeUpdate();

			if (orderType.equalsIgnoreCase("NM")) {
				pstmt = conn.prepareStatement(DataConstants.MAR_ALTERNATE_NM);

				pstmt.setString(1, ordTxnNumber);
				pstmt.setLong(2, orderChildSeq);
			} else if (orderType.equalsIgnoreCase("IV")) {

				// This INSERT ... SELECT adds one alternate row per dispensed IV alternate drug of
				// the child. QTY_PER_DOSE is the dose itself when the drug strength is 0;
				// otherwise it is dose × quantity / strength, passed through TO_CHAR with at most
				// six decimals. For example, dose 500 with quantity 5 and strength 250 gives 10.
				// The unit follows the same CASE, choosing the order dose unit or the drug
				// quantity unit, and the CASE also keeps a zero strength out of the division.
				pstmt = conn
						.prepareStatement(
								"INSERT INTO PH_MAR_ALTERNATE("
						+ "MAR_ALT_SEQNO, "
						+ " ORDER_CHILD_SEQNO, DRUG_CODE,"
						+ "DRUG_DESC, "
						+ "CREATED_BY, CREATED_DATE, UPDATED_BY, "
						+ " UPDATED_DATE, ORDER_DOSE, ORDER_DOSE_UOM, QTY_PER_DOSE, QTY_PER_DOSE_UOM, DURATION, "
						+ " DURATION_UNIT, DILUENT_DRUG_CODE, DILUENT_DRUG_DESC, DILUENT_QTY_PER_DOSE, "
						+ " DILUENT_QTY_PER_DOSE_UOM, ORDER_TYPE)"
						+ "(SELECT NEXTVAL('PH_MAR_ALTERNATE_SEQ'), IV.ORDER_IV_SEQNO, "
						+ " DRG.DRUG_CODE, DRG.DRUG_NAME, ALTD.CREATED_BY, ALTD.CREATED_DATE, ALTD.UPDATED_BY, "
						+ " ALTD.UPDATED_DATE,"
						+ "IV.DOSAGE AS ORDER_DOSE, ORDUOM.UOM_ABBREVIATION AS ORDER_DOSE_UOM, CASE WHEN DRG.STRENGTH = 0 THEN CAST(TO_CHAR(IV.DOSAGE, 'FM99999999990.999999') AS NUMERIC) "
						+ "ELSE CAST(TO_CHAR(((IV.DOSAGE * DRG.QUANTITY)/ DRG.STRENGTH), 'FM99999999990.999999') AS NUMERIC) END AS QTY_PER_DOSE, "
						+ "CASE WHEN DRG.STRENGTH = 0 THEN ORDUOM.UOM_ABBREVIATION ELSE QTYUOM.UOM_ABBREVIATION END AS QTY_PER_DOSE_UOM, IV.DURATION, DUR.RC_DESC AS DURATION_UNIT, DILUENT.DRUG_CODE AS DILUENT_CODE, "
						+ " DILUENT.DRUG_NAME AS DILUENT_NAME,IV.FLUID_VOLUME AS QTY_PER_DILUENT_DOSE, "
						+ " DILUENT_UOM.UOM_ABBREVIATION AS QTY_PER_DOSE_DILUENT_UOM, 'IV' AS ORDER_TYPE "
						+ " FROM PH_MEDICATION_ORDERS MO "
						+ " INNER JOIN PH_ORDER_IV IV ON IV.ORDER_SEQNO = MO.ORDER_SEQNO "
						+ " INNER JOIN PH_DISPENSING DISP ON DISP.ORDER_SEQNO = MO.ORDER_SEQNO"
						+ " INNER JOIN PH_IV_DISPENSING DIV ON DIV.DISP_SEQNO = DISP.DISP_SEQNO AND DIV.ORDER_IV_SEQNO = IV.ORDER_IV_SEQNO "
						+ " INNER JOIN PH_DISPENSE_IV_ALT_DRUG ALTD ON ALTD.DISPENSE_IV_SEQNO = DIV.DISPENSE_IV_SEQNO"
						+ " INNER JOIN PH_DRUGS DRG ON DRG.DRUG_SEQNO = ALTD.DRUG_SEQNO "
						+ " LEFT JOIN PH_DRUGS DILUENT ON DILUENT.DRUG_SEQNO = ALTD.DILUENT_DRUG_SEQNO "
						+ " LEFT JOIN PH_UOMS ORDUOM ON ORDUOM.UOM_SEQNO = IV.DOSAGE_UNIT"
						+ " LEFT JOIN PH_UOMS QTYUOM ON QTYUOM.UOM_SEQNO = DRG.QUANTITY_UOM_SEQNO"
						+ " LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = IV.DURATION_UNIT AND DUR.RC_DOMAIN = 'DURATION'"
						+ " LEFT JOIN PH_UOMS DILUENT_UOM ON DILUENT_UOM.UOM_SEQNO = DILUENT.QUANTITY_UOM_SEQNO "
						+ " WHERE MO.ORDER_TYPE = 'IV' AND MO.ORD_TXN_NUMBER = ? AND IV.ORDER_IV_SEQNO = ?)");

				pstmt.setString(1, ordTxnNumber);
				pstmt.setLong(2, orderChildSeq);
			} else if (orderType.equalsIgnoreCase("PN")) {

				// PN alternates use the regimen's DOSAGE_VOL as the dose, with the literal unit
				// 'ml', and the allocated quantity as the quantity per dose. The total dosage is
				// DOSAGE_VOL × DURATION, so 100 over a duration of 3 gives 300. ACTIVE_FLAG is set
				// explicitly to 'A' in this branch only.
				pstmt = conn
						.prepareStatement("INSERT INTO PH_MAR_ALTERNATE "
						+ " (MAR_ALT_SEQNO, ORDER_CHILD_SEQNO, DRUG_CODE, "
						+ " DRUG_DESC, ORDER_DOSE, ORDER_DOSE_UOM, QTY_PER_DOSE, QTY_PER_DOSE_UOM, ALT_DRUG_DOSAGE, ALT_DRUG_TOTAL_DOSAGE, ALT_DRUG_DOSAGE_UOM, DURATION, DURATION_UNIT, "
						+ " CREATED_BY, CREATED_DATE, UPDATED_BY, UPDATED_DATE, ACTIVE_FLAG, ORDER_TYPE) ( "
						+ " SELECT  NEXTVAL('PH_MAR_ALTERNATE_SEQ'),RO.REGIMEN_SEQNO, "
						+ " DRG.DRUG_CODE, DRG.DRUG_NAME, RO.DOSAGE_VOL , 'ml' AS DOSAGE_UOM,  "
						+ " AD.ALLOCATION_QTY AS QTY_PER_DOSE , QTYUOM.UOM_ABBREVIATION AS QTY_PER_DOSE_UOM ,"
						+ " RO.DOSAGE_VOL AS ALT_DRUG_DOSAGE, RO.DOSAGE_VOL * RO.DURATION AS TOTAL_DOSAGE ,"
						+ " TOTUOM.UOM_ABBREVIATION AS ALT_DRUG_DOSAGE_UOM , RO.DURATION, DUR.RC_DESC AS DURATION_UNIT ,"
						+ " AD.CREATED_BY, AD.CREATED_DATE, AD.UPDATED_BY,"
						+ " AD.UPDATED_DATE, 'A' AS ACTIVE_FLAG, 'PN' AS ORDER_TYPE "
						+ " FROM PH_MEDICATION_ORDERS MO"
						+ " INNER JOIN PH_PN_ORDER_REGIMEN RO ON RO.ORDER_SEQNO = MO.ORDER_SEQNO "
						+ " INNER JOIN PH_PN_DISPENSE RD ON RD.REGIMENT_SEQNO = RO.REGIMEN_SEQNO"
						+ " INNER JOIN PH_PN_DISPENSE_ALT_DRUG AD ON AD.PN_DISPENSE_SEQNO = RD.PN_DISPENSE_SEQNO "
						+ " INNER JOIN PH_DRUGS DRG ON DRG.DRUG_SEQNO = AD.DRUG_SEQNO"
						+ " LEFT JOIN PH_UOMS QTYUOM ON QTYUOM.UOM_SEQNO = DRG.SKU_UOM_SEQNO"
						+ " LEFT JOIN PH_UOMS TOTUOM ON TOTUOM.UOM_SEQNO = DRG.QUANTITY_UOM_SEQNO"
						+ " LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = RO.DURATION_UNIT AND DUR.RC_DOMAIN = 'DURATION'"
						+ " WHERE MO.ORDER_TYPE = 'PN' "
						+ " AND MO.ORD_TXN_NUMBER = ? AND RO.REGIMEN_SEQNO = ?)");

				pstmt.setString(1, ordTxnNumber);
				pstmt.setLong(2, orderChildSeq);
			} else if (orderType.equalsIgnoreCase("CDR")) {

				/**
				 * Add Alternate Drug into MAR for Conditional Drug Regimen.
				 */

				pstmt = conn
						.prepareStatement("INSERT INTO PH_MAR_ALTERNATE("
						+ "MAR_ALT_SEQNO, "
						+ " ORDER_CHILD_SEQNO, DRUG_CODE,"
						+ "DRUG_DESC, "
						+ "CREATED_BY, CREATED_DATE, UPDATED_BY, "
						+ " UPDATED_DATE, QTY_PER_DOSE, QTY_PER_DOSE_UOM,  "
						+ " DILUENT_DRUG_CODE, DILUENT_DRUG_DESC, ORDER_TYPE)"
						+ "(SELECT NEXTVAL('PH_MAR_ALTERNATE_SEQ'), ND.ORDER_CDR_NORMAL_SEQNO, "
						+ " DRG.DRUG_CODE, DRG.DRUG_NAME,"
						+ "ALTD.CREATED_BY, ALTD.CREATED_DATE, ALTD.UPDATED_BY, ALTD.UPDATED_DATE, "
						+ " ALTD.QTY_PER_DOSE, QTYUOM.UOM_ABBREVIATION AS QTY_PER_DOSE_UOM,"
						+ "NULL AS DILUENT_DRUG_CODE, "
						+ " NULL AS DILUENT_DRUG_DESC, 'CDR_NRM' AS ORDER_TYPE "
						+ " FROM PH_MEDICATION_ORDERS MO "
						+ " INNER JOIN PH_ORDER_CDR CDR ON CDR.ORDER_SEQNO = MO.ORDER_SEQNO "
						+ " INNER JOIN PH_DISPENSING DISP ON DISP.ORDER_SEQNO = MO.ORDER_SEQNO"
						+ " INNER JOIN PH_ORDER_CDR_NM_DRUGS ND ON ND.ORDER_CDR_SEQNO = CDR.ORDER_CDR_SEQNO "
						+ " INNER JOIN PH_CDR_DISPENSING CDISP ON CDISP.ORDER_CDR_NORMAL_SEQNO = ND.ORDER_CDR_NORMAL_SEQNO"
						+ " INNER JOIN PH_DISPENSE_CDR_ALT_DRUG ALTD ON ALTD.DISPENSE_CDR_SEQNO = CDISP.DISPENSE_CDR_SEQNO"
						+ " INNER JOIN PH_DRUGS DRG ON DRG.DRUG_SEQNO = ALTD.DRUG_SEQNO "
						+ " LEFT JOIN PH_UOMS QTYUOM ON QTYUOM.UOM_SEQNO = DRG.SKU_UOM_SEQNO "
						+ " WHERE MO.ORDER_TYPE = 'CDR' AND MO.ORD_TXN_NUMBER = ? AND ND.ORDER_CDR_NORMAL_SEQNO = ? "
						+ " UNION ALL "
						+ " SELECT NEXTVAL('PH_MAR_ALTERNATE_SEQ'), INF.ORDER_CDR_INFUSION_SEQNO, "
						+ "DRG.DRUG_CODE, DRG.DRUG_NAME , "
						+ " ALTD.CREATED_BY, ALTD.CREATED_DATE, ALTD.UPDATED_BY, ALTD.UPDATED_DATE ,"
						+ "ALTD.QTY_PER_DOSE, QTYUOM.UOM_ABBREVIATION AS QTY_PER_DOSE_UOM ,"
						+ " DIL.DRUG_CODE AS DILUENT_DRUG_CODE, DIL.DRUG_NAME AS DILUENT_DRUG_DESC, 'CDR_INF' AS ORDER_TYPE "
						+ " FROM PH_MEDICATION_ORDERS MO"
						+ " INNER JOIN PH_ORDER_CDR CDR ON CDR.ORDER_SEQNO = MO.ORDER_SEQNO"
						+ " INNER JOIN PH_DISPENSING DISP ON DISP.ORDER_SEQNO = MO.ORDER_SEQNO "
						+ " INNER JOIN PH_ORDER_CDR_INFUS_DRUGS INF ON INF.ORDER_CDR_SEQNO = CDR.ORDER_CDR_SEQNO"
						+ " INNER JOIN PH_CDR_DISPENSING CDISP ON CDISP.ORDER_CDR_NORMAL_SEQNO = INF.ORDER_CDR_INFUSION_SEQNO"
						+ " INNER JOIN PH_DISPENSE_CDR_ALT_DRUG ALTD ON ALTD.DISPENSE_CDR_SEQNO = CDISP.DISPENSE_CDR_SEQNO"
						+ " INNER JOIN PH_DRUGS DRG ON DRG.DRUG_SEQNO = ALTD.DRUG_SEQNO "
						+ " LEFT JOIN PH_DRUGS DIL ON DIL.DRUG_SEQNO = ALTD.DILUENT_DRUG_SEQNO "
						+ " LEFT JOIN PH_UOMS QTYUOM ON QTYUOM.UOM_SEQNO = DRG.SKU_UOM_SEQNO"
						+ " WHERE MO.ORDER_TYPE = 'CDR' AND MO.ORD_TXN_NUMBER = ? AND INF.ORDER_CDR_INFUSION_SEQNO = ?)");

				// The CDR insert unions normal-drug and infusion-drug alternates, tagged CDR_NRM
				// and CDR_INF. The transaction and child pair is therefore bound once per half.
				// Only the infusion half fills the diluent columns; the normal half writes NULL
				// there.
				pstmt.setString(1, ordTxnNumber);
				pstmt.setLong(2, orderChildSeq);
				pstmt.setString(3, ordTxnNumber);
				pstmt.setLong(4, orderChildSeq);
			}
			// An order type outside NM, IV, PN and CDR leaves pstmt null, so this call throws
			// NullPointerException, which the generic handler prints. By then the earlier
			// MAR_ALTERNATE_DISC_QUERY has already run, and the flag update below is skipped.
			pstmt.executeUpdate();

			// Every PH_MAR row of the child and transaction gets ALTERNTE_FLAG = 'Y' once the
			// insert has run, whether or not it inserted any rows.
			pstmtMAR = conn.prepareStatement("UPDATE PH_MAR SET ALTERNTE_FLAG = 'Y' WHERE "
					+ "ORDER_CHILD_SEQ = ? AND ORD_TRXN_NO = ?");
			pstmtMAR.setLong(1, orderChildSeq);
			pstmtMAR.setString(2, ordTxnNumber);

			pstmtMAR.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmtMAR != null) {
				try {
					pstmtMAR.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmtAlterDel != null) {
				try {
					pstmtAlterDel.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void updateMARTransfer(Long visitSeqno, Connection conn) {
		PreparedStatement pstmt = null, pstmt1 = null;
		ResultSet rst = null;
		try {
			// Reads the visit's current placement with SELECT_VISIT_TRANSFER and queues one
			// UPDATE_VISIT_TRANSFER per row. Each entry copies bed, room, location and department,
			// with visitSeqno bound as parameter 8, and a blank bed number becomes NULL. With no
			// rows the batch is empty and nothing changes. No commit is issued here.
			pstmt = conn.prepareStatement(DataConstants.SELECT_VISIT_TRANSFER);
			pstmt.setLong(1, visitSeqno);

			pstmt1 = conn.prepareStatement(DataConstants.UPDATE_VISIT_TRANSFER);
			pstmt1.clearBatch();

			String bedNo = null;

			rst = pstmt.executeQuery();

			while (rst.next()) {
				bedNo = rst.getString("BED_NO");
				pstmt1.setString(1, (bedNo != null && bedNo.trim().length() > 0) ? bedNo : null);
				pstmt1.setString(2, rst.getString("ROOM_NO"));
				pstmt1.setString(3, rst.getString("CODE"));
				pstmt1.setString(4, rst.getString("DESCRIPTION"));
				pstmt1.setLong(5, rst.getLong("LOC_SETUP_SEQNO"));
				pstmt1.setString(6, rst.getString("DEPT_CODE"));
				pstmt1.setString(7, rst.getString("DEPT_DESC"));
				pstmt1.setLong(8, visitSeqno);
				pstmt1.addBatch();
			}
			pstmt1.executeBatch();

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt1 != null) {
				try {
					pstmt1.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getPrescrberName(Long usrId, Connection conn) {

		String prescriberName = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// Returns the first column of the first row for the user. It returns null when no row
			// matches or the query fails.
			pstmt = conn.prepareStatement(DataConstants.SELECT_PRESCRIBER);
			pstmt.setLong(1, usrId);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				prescriberName = rs.getString(1);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return prescriberName;
	}

	public void updateMARAuthorizationStatus(List<Long> childSeqnos, Long usr_id, Date date, Connection conn) {
		PreparedStatement pstmt = null;

		String prescriberName = null;

		try {
			// The prescriber name is resolved once and reused, so every child sequence in the
			// batch receives the same name and the same timestamp built from date. date must be
			// non-null. An unknown user writes NULL as the name. An empty list executes an empty
			// batch.
			prescriberName = getPrescrberName(usr_id, conn);
			pstmt = conn.prepareStatement(DataConstants.UPDATE_MAR_AUTHORIZATION);

			for (Long seqno : childSeqnos) {
				pstmt.setString(1, prescriberName);
				pstmt.setTimestamp(2, new Timestamp(date.getTime()));
				pstmt.setLong(3, seqno);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void updateMARDischarge(Long visitSeqno, Connection conn) {
		PreparedStatement pstmt = null;
		try {
			// Single update keyed on the visit sequence; the statement text is
			// DataConstants.DISCHARGE_QUERY, and failures are printed only.
			pstmt = conn.prepareStatement(DataConstants.DISCHARGE_QUERY);
			pstmt.setLong(1, visitSeqno);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void updateMARCancelDischarge(Long visitSeqno, Connection conn) {
		PreparedStatement pstmt = null;
		try {
			// Counterpart of updateMARDischarge, using CANCEL_DISCHARGE_QUERY with the same single
			// visit parameter and the same print-only error handling.
			pstmt = conn.prepareStatement(DataConstants.CANCEL_DISCHARGE_QUERY);
			pstmt.setLong(1, visitSeqno);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Updates the dispense details in MAR. For PN orders the compatible drug
	 * records are also inserted and the general dispense update is skipped.
	 * 
	 * @param orderType
	 * @param orderTrxnNo
	 * @param conn
	 */
	public void updateMARDispenseInfo(String orderType, String orderTrxnNo, Connection conn) {
		PreparedStatement pstmt = null, pstmt1 = null, pstmtSelect = null;
		ResultSet selectResult = null, rst = null;
		try {

			// PN orders take a separate path and return early. The general dispense update further
			// down therefore runs only for other order types.
			if (orderType.equalsIgnoreCase("PN")) {
				/** PN Dispense Quantity Update in MAR */
				System.out.println("Order Trxn No : " + orderTrxnNo);
				pstmt = conn.prepareStatement(DataConstants.UPDATE_PN_DISPENSE_INFO);

				pstmt.clearBatch();

				// Each PN dispense row becomes one batched update, bound by regimen sequence and
				// transaction. INFUSE_OVER is expanded to text such as '12 Hour 0 Min' for a value
				// of 12, matching the hour-and-minute text the IV queries build.
				pstmtSelect = conn.prepareStatement(DataConstants.PN_DISPENSE_SELECT);
				pstmtSelect.setString(1, orderTrxnNo);

				selectResult = pstmtSelect.executeQuery();
				while (selectResult.next()) {
					pstmt.setDouble(1, selectResult.getDouble("DISPENSE_QTY"));
					pstmt.setString(2, selectResult.getString("DISPENSE_UOM"));
					pstmt.setDouble(3, selectResult.getDouble("INFUSION_RATE"));

					pstmt.setString(4, selectResult.getString("INFUSE_OVER") + " Hour 0 Min");
					pstmt.setDouble(5, selectResult.getDouble("DOSAGE"));

					pstmt.setLong(6, selectResult.getLong("REGIMEN_SEQNO"));
					pstmt.setString(7, orderTrxnNo);

					pstmt.addBatch();
				}
				pstmt.executeBatch();

				/** Insert Compatible Drug */
				pstmt1 = conn.prepareStatement(DataConstants.INSERT_PN_COMP2IN1_MAR);

				// INSERT_PN_COMP2IN1_MAR runs with executeQuery, and each returned row is mapped
				// much like in getMARBeans. The differences: no drug code, the scheduled time
				// taken straight from ADMIN_DATETIME, and extra alternate, active and dispense
				// fields.
				pstmt1.setString(1, orderTrxnNo);

				rst = pstmt1.executeQuery();

				List<MarBean> marBeans = new ArrayList<MarBean>();

				while (rst.next()) {

					MarBean marBean = new MarBean();
					marBean.setPatientSeqno(rst.getLong("PATIENT_SEQNO"));
					marBean.setPatientMRN(rst.getString("PATIENT_MRN"));
					marBean.setPatientFullName(rst.getString("PATIENT_NAME"));
					marBean.setPatientIdNo(rst.getString("PATIENT_IDNO"));
					marBean.setPatientIdType(rst.getString("ID_TYPE"));
					marBean.setDob(rst.getDate("DATE_OF_BIRTH"));
					marBean.setGender(rst.getString("GENDER"));

					marBean.setHeight(rst.getDouble("PATIENT_HEIGHT"));
					marBean.setWeight(rst.getDouble("PATIENT_WEIGHT"));
					marBean.setBmi(rst.getDouble("PATIENT_BMI"));
					marBean.setDeptCode(rst.getString("DEPT_CODE"));
					marBean.setDeptDesc(rst.getString("DEPT_DESC"));
					marBean.setVisitSeqno(rst.getLong("VISIT_SEQNO"));
					marBean.setVisitNo(rst.getString("VISIT_NO"));
					marBean.setVisitDate(rst.getDate("VISIT_DATE"));
					marBean.setBedNo(rst.getString("BED_NO"));
					marBean.setRoomNo(rst.getString("ROOM_NO"));
					marBean.setLocationSeqno(rst.getLong("LOC_SETUP_SEQNO"));
					marBean.setLocationCode(rst.getString("LOCATION_CODE"));
					marBean.setLocationDesc(rst.getString("LOCATION_DESCRIPTION"));

					marBean.setOrderSeqno(rst.getLong("ORDER_SEQNO"));
					marBean.setOrderTxnNo(rst.getString("ORD_TXN_NUMBER"));
					marBean.setOrderType(rst.getString("ORDER_TYPE"));
					marBean.setOrderChildSeq(rst.getLong("CHILD_SEQ"));
					marBean.setTaperFlag(rst.getString("TAPER_FLAG").charAt(0));
					// The drug code is set to null, which insertMAR binds as a typed VARCHAR NULL
					// for parameter 26.
					marBean.setDrugCode(null);
					marBean.setDrugDesc(rst.getString("DRUG_NAME"));
					marBean.setDosage(rst.getDouble("DOSAGE"));
					marBean.setDosageUom(rst.getString("DOSE_UOM"));
					marBean.setQuantity(rst.getDouble("ORDER_QTY"));
					marBean.setQtyUom(rst.getString("QTY_UOM"));
					marBean.setRouteCode(rst.getString("ROUTE_CODE"));
					marBean.setRouteDesc(rst.getString("ROUTE_DESC"));
					marBean.setFreqCode(rst.getString("FREQ_CODE"));
					marBean.setFreqDesc(rst.getString("FREQ_DESC"));
					marBean.setFreqType(rst.getString("FREQ_TYPE"));
					marBean.setDuration(rst.getInt("DURATION"));
					marBean.setDurationUom(rst.getString("DURATION_CODE"));
					marBean.setOrderStartDate(rst.getTimestamp("START_DATE_TIME"));
					marBean.setOrderEndDate(rst.getTimestamp("END_DATE_TIME"));
					marBean.setCreatedBy(rst.getLong("CREATED_BY"));
					marBean.setCreatedDate(rst.getTimestamp("CREATED_DATE"));
					marBean.setUpdatedBy(rst.getLong("UPDATED_BY"));
					marBean.setUpdatedDate(rst.getTimestamp("UPDATED_DATE"));
					marBean.setInfuseOver(rst.getString("INFUSE_OVER") + " Hour 0 Min");

					marBean.setInfusionRate(rst.getDouble("INFUSION_RATE"));
					marBean.setInfusionRateUom(rst.getString("INFUSION_RATE_UOM"));

					marBean.setStatus(rst.getString("STATUS"));
					marBean.setScheduledAdminDateTime(rst.getTimestamp("ADMIN_DATETIME"));
					marBean.setNoOfAdmin(rst.getInt("NOOFADMIN"));
					// ALTER_FLAG, ACTIVE_FLAG and DISPENSE_FLAG are read with charAt(0), so each
					// must be a non-empty, non-null string.
					marBean.setAlternateFlag(rst.getString("ALTER_FLAG").charAt(0));
					marBean.setActiveFlag(rst.getString("ACTIVE_FLAG").charAt(0));
					marBean.setDispenseQty(rst.getDouble("DISPENSE_QTY"));
					marBean.setDispenseUom(rst.getString("DISPENSE_UOM"));
					marBean.setDispenseFlag(rst.getString("DISPENSE_FLAG").charAt(0));

					marBean.setPrescriberName(rst.getString("PRESCRIBER_NAME"));

					marBeans.add(marBean);
				}

				// One record per day of the order duration
				List<MarBean> medAdminRecords = new ArrayList<MarBean>();
				MarBean medAdminRecord;
				// Expands each bean into one record per day of its duration, each starting from
				// the record MARUtil.getCommonValues returns for the bean. The scheduled time is
				// the order start plus i days, so a duration of 3 gives offsets 0, 1 and 2. The
				// text from MARUtil.dateTimeFormat goes through getSQLDateFormat, so it must
				// follow the layout that method slices: yyyyMMdd, then a space and HH:mm. A null
				// duration or start date throws.
				for (MarBean marBean : marBeans) {
					for (int i = 0; i < marBean.getDuration().intValue(); i++) {
						medAdminRecord = MARUtil.getCommonValues(marBean);

						Calendar c = Calendar.getInstance();
						c.setTime(marBean.getOrderStartDate());
						c.add(Calendar.DATE, i);
						String output = MARUtil.dateTimeFormat.format(c.getTime());
						medAdminRecord.setScheduledAdminDateTime(getSQLDateFormat(output));

						medAdminRecords.add(medAdminRecord);
					}
				}
				// insertMAR commits the connection, so any work still pending on it is committed
				// with the new rows, including the batch above when auto-commit was off. A
				// RuntimeException from insertMAR is caught by the generic handler below and only
				// printed.
				insertMAR(medAdminRecords, conn);
				return;
			}

			/** Dispense Quantity Update in MAR */
			pstmt = conn.prepareStatement(DataConstants.UPDATE_DISPENSE_INFO);

			pstmt.clearBatch();

			// SELECT_DISPENSE_NORMAL takes the transaction number four times. Each returned child
			// row becomes one batched update of dispensed quantity, diluent quantity and unit for
			// that child and transaction.
			pstmtSelect = conn.prepareStatement(DataConstants.SELECT_DISPENSE_NORMAL);

			pstmtSelect.setString(1, orderTrxnNo);
			pstmtSelect.setString(2, orderTrxnNo);
			pstmtSelect.setString(3, orderTrxnNo);
			pstmtSelect.setString(4, orderTrxnNo);
			selectResult = pstmtSelect.executeQuery();

			while (selectResult.next()) {
				pstmt.setDouble(1, selectResult.getDouble("DISPENSE_QTY"));
				// A NULL diluent quantity reaches the statement as 0, since getDouble maps SQL
				// NULL to 0 before boxing.
				Double val = selectResult.getDouble("DISP_QTY_DILUENT");
				if (val != null) {
					pstmt.setDouble(2, val);
				}else {
					pstmt.setDouble(2, new Double(0));
				}
				
				pstmt.setString(3, selectResult.getString("DISPENSE_QTY_UOM"));
				pstmt.setLong(4, selectResult.getLong("CHILD_SEQ"));
				pstmt.setString(5, orderTrxnNo);

				pstmt.addBatch();
			}

			pstmt.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (selectResult != null) {
				try {
					selectResult.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmtSelect != null) {
				try {
					pstmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt1 != null) {
				try {
					pstmt1.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void updateMARPatientMerging(Connection conn, Long patientNewSeq, List<Long> patientOldSeq) {
		PreparedStatement pstmtSelect = null, pstmtUpdate = null;
		ResultSet rstSelect = null;
		try {
			// Copies the new patient's identity columns onto MAR rows of each old patient
			// sequence. For every row of SELECT_PATIENT_MERGE and every old sequence one batch
			// entry is added, with the old sequence bound at both 8 and 9. One selected row and
			// three old sequences give three entries, and a second selected row adds three more
			// that run later. An empty old list or no selected row executes an empty batch.
			pstmtSelect = conn.prepareStatement(DataConstants.SELECT_PATIENT_MERGE);
			pstmtSelect.setLong(1, patientNewSeq);

			rstSelect = pstmtSelect.executeQuery();

			pstmtUpdate = conn.prepareStatement(DataConstants.UPDATE_PATIENT_MERGE);

			pstmtUpdate.clearBatch();

			while (rstSelect.next()) {
				for (Long patientSeq : patientOldSeq) {
					pstmtUpdate.setLong(1, rstSelect.getLong("PATIENT_SEQNO"));
					pstmtUpdate.setString(2, rstSelect.getString("PATIENT_MRN"));
					pstmtUpdate.setString(3, rstSelect.getString("PATIENT_NAME"));
					pstmtUpdate.setString(4, rstSelect.getString("PATIENT_IDNO"));
					pstmtUpdate.setString(5, rstSelect.getString("ID_TYPE"));
					pstmtUpdate.setDate(6, rstSelect.getDate("DATE_OF_BIRTH"));
					pstmtUpdate.setString(7, rstSelect.getString("GENDER"));
					pstmtUpdate.setLong(8, patientSeq);
					pstmtUpdate.setLong(9, patientSeq);

					pstmtUpdate.addBatch();
				}
			}

			pstmtUpdate.executeBatch();

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rstSelect != null) {
				try {
					rstSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmtUpdate != null) {
				try {
					pstmtUpdate.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmtSelect != null) {
				try {
					pstmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Find Hold By or Resume By or Hold Reason
	 * 
	 * @param orderTransactionNo
	 * @param orderChildSeq
	 * @param conn
	 */
	public List<String> findHoldAndResumeByAndReason(String orderTransactionNo, Long orderChildSeq, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> holdReasonList = new ArrayList<String>();
		try {

			// ORDER_HOLD_RESUME_BY takes the transaction and child pair five times, alternating
			// string and long. Each result row appends HOLD_BY and then HOLD_REASON, so the list
			// holds 2 × rows entries, with by-values at even indexes. No rows or a failure gives
			// an empty list, which updateMARStatus treats as clearing both columns.
			pstmt = conn.prepareStatement(DataConstants.ORDER_HOLD_RESUME_BY);
			pstmt.setString(1, orderTransactionNo);
			pstmt.setLong(2, orderChildSeq);
			pstmt.setString(3, orderTransactionNo);
			pstmt.setLong(4, orderChildSeq);
			pstmt.setString(5, orderTransactionNo);
			pstmt.setLong(6, orderChildSeq);
			pstmt.setString(7, orderTransactionNo);
			pstmt.setLong(8, orderChildSeq);
			pstmt.setString(9, orderTransactionNo);
			pstmt.setLong(10, orderChildSeq);
			rst = pstmt.executeQuery();
			while (rst.next()) {
				holdReasonList.add(rst.getString("HOLD_BY"));
				holdReasonList.add(rst.getString("HOLD_REASON"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rst != null)
					rst.close();
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		return holdReasonList;

	}

	/**
	 * Update Bed No from MAR Update
	 * 
	 * @param conn
	 * @param patientVisitSeq
	 * @param bedNo
	 */
	public void updateMARPatientBedNo(Connection conn, Long patientVisitSeq, String bedNo) {
		PreparedStatement pstmt = null;
		try {
			// Binds a blank bed number as NULL and updates the visit by sequence. On success both
			// the statement and the caller's connection are closed here, so the connection cannot
			// be reused afterwards. If the update throws, the connection stays open and only the
			// statement is closed in finally.
			pstmt = conn.prepareStatement(DataConstants.PV_BED_UPDATE);
			pstmt.setString(1, (bedNo != null && bedNo.trim().length() > 0) ? bedNo : null);
			pstmt.setLong(2, patientVisitSeq);
			pstmt.executeUpdate();

			pstmt.close();
			conn.close();

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

	}

	public Timestamp getSQLDateFormat(String dateString) {
		// Turns compact text of the form yyyyMMdd plus a time into a Timestamp. Characters 0-3,
		// 4-5 and 6-7 become year, month and day joined by dashes, the rest from index 8 is
		// appended unchanged, and ':00.00' is added. For 'yyyyMMdd HH:mm' this yields 'yyyy-MM-dd
		// HH:mm:00.00', which Timestamp.valueOf accepts, so the rest must start with a space and
		// hold hours and minutes only. Text of 8 characters or fewer yields the current time; null
		// throws.
		String tmp1 = null;
		if (dateString.length() > 8) {
			tmp1 = dateString.substring(0, 4) + "-" + dateString.substring(4, 6) + "-" + dateString.substring(6, 8)
					+ dateString.substring(8) + ":00.00";
			sqlDate = Timestamp.valueOf(tmp1);
		} else {
			utilDate = new Date();
			sqlDate = new Timestamp(utilDate.getTime());
		}
		return sqlDate;
	}

	/**
	 * Map of Order Transaction Numbers to their Order Types.
	 * 
	 * @param con
	 * @return
	 */
	public static Map<String, String> getOrderTrxnNumbers(Connection con) {

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		// Static. Maps each transaction number to its order type. A transaction appearing on
		// several rows keeps the type of the last row read. Each number is also printed to
		// standard output, and a failure returns whatever was read before it.
		Map<String, String> orderTxnList = new HashMap<String, String>();
		
		try {

			pstmt = con.prepareStatement(DataConstants.selectOrderTxnNos);
			rst = pstmt.executeQuery();
			
			while (rst.next()) {
				orderTxnList.put(rst.getString("ORD_TXN_NUMBER"), rst.getString("ORDER_TYPE"));
				System.out.println(rst.getString("ORD_TXN_NUMBER"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rst != null)
					rst.close();
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		return orderTxnList;
	}

	/**
	 * Check whether the order has a STAT/SD administration recorded.
	 * 
	 * @param orderTxnNo
	 * @param childSeq
	 * @param conn
	 * @return
	 */
	public boolean isExistSTATOrSdWithAdmin(String orderTxnNo, Long childSeq, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			// Binds child, child and transaction, then answers from the first column of the first
			// row only: a count above 0 means true. No row or any exception gives false, so a
			// failed check looks the same as no recorded administration.
			pstmt = conn.prepareStatement(DataConstants.SELECTSTATSDADMIN);
			pstmt.setLong(1, childSeq);
			pstmt.setLong(2, childSeq);
			pstmt.setString(3, orderTxnNo);
			
			rst = pstmt.executeQuery();
			while (rst.next()) {
				return rst.getInt(1) > 0 ? true : false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return false;

	}

}
