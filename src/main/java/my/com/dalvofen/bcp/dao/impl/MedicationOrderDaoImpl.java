/*
 * Reads and writes medication orders and the records that hang off them: ordered drug lines,
 * dispensing headers, dispense-normal rows, alternative drugs, dispense labels, and a few lookups
 * such as prescribers, stock and indications. Each method builds the whole SQL statement as text,
 * usually prints it, and hands it to the inherited getResultSet or saveOrUpdate; one lookup uses
 * DbConnection directly. Values therefore reach the database only as literals, and single quotes
 * are doubled wherever esc, sqlText, sqlLiteral or an inline replace is applied. Select methods
 * map each row by fixed column position, so a select list and its index reads must change
 * together. Rows carry markers that some methods write and others filter on: active_flag 'A' or
 * 'I', sync_flag ('N' on most inserts, 'U' on most updates), bcp_flag 'Y' on most inserts, and the
 * dispense-normal columns parameter1, parameter2 and parameter3.
 */
package my.com.dalvofen.bcp.dao.impl;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;
import java.util.Date;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import java.sql.ResultSet;
import java.sql.SQLException;
import my.com.dalvofen.bcp.util.DbConnection;


/**
 * DAO implementation for medication orders.
 */
public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao{
/**
 * A shared yyyy-MM-dd pattern: four-digit year, two-digit month and two-digit day joined by
 * hyphens.
 */
public static final DateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Lists the drug lines of one order with their current dispense state, one OrderNormalDrug per
	 * joined row. activeFlag picks the mode. 'A' returns active lines that have an active
	 * dispense-normal row or a PHIS link. Any other flag returns dispense-normal rows that carry
	 * that flag and parameter2 'DLT'. A null activeFlag throws at the first equals call; because
	 * that happens inside the try, the method returns an empty list.
	 */
	@Override
	public List<OrderNormalDrug> selectOrderNormalInfo(Integer orderSeqNo,Character activeFlag) {
		// The list starts empty, so a failure before any row is mapped still returns an empty
		// list, never null.
		List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
		
		try{
			
			
			StringBuilder query = new StringBuilder();
			// DISTINCT drops only rows that are identical in every selected column. The left joins
			// to dispensing, dispense-normal and alternative-drug rows can therefore still produce
			// several rows for one drug line, one per matching combination.
			query.append("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT,");
			query.append(" FREQ_DESC,NMDRUG.DURATION, TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,");
			query.append("TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH:MI AM') AS END_DATE_TIME, ADMINROUTE.ROUTE_DESC,DRUG_REMARKS," );
			query.append("WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, ");
			query.append("UOM.UOM_ABBREVIATION,NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, ");
			query.append("TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, ");
			query.append("DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, ");
			query.append("ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,DISP.DISP_SEQNO AS DISP_SEQNO, ");
			query.append("DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY,NMDRUG.SYNC_FLAG, ");
			query.append("NMDRUG.DISPENSED_QTY AS ORDERNORMAL_DISPENSED_QTY ");
			query.append(" ,DISPNORMAL.DISP_NORMAL_SEQNO ,DISPNORMAL.VERIFICATION_STATUS,NMDRUG.DISPENSED_QTY,NMDRUG.BCP_FLAG "); //4
			query.append(" FROM  PH_ORDER_NORMAL_DRUGS NMDRUG  INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO=NMDRUG.DRUG_SEQNO ");
			// The frequency is matched on its own key and on the drug. A frequency row that
			// belongs to another drug does not join, and the inner join then drops the whole line.
			query.append(" INNER JOIN PH_DRUG_FREQUENCIES FREQ ON FREQ.DRUG_FREQ_SEQNO=NMDRUG.FREQ_SEQNO AND FREQ.DRUG_SEQNO=DRUG.DRUG_SEQNO ");
			query.append(" INNER JOIN PH_FREQUENCIES FREQ1 ON FREQ1.FREQ_SEQNO=FREQ.FREQ_SEQNO INNER JOIN PH_UOMS UOM ON UOM.UOM_SEQNO=NMDRUG.UOM_SEQNO ");
			// Route and admin route are left joins. A line without a route stays in the result
			// with a null route description, which the mapping below turns into an empty string.
			query.append(" LEFT JOIN PH_DRUG_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO=NMDRUG.DRUG_ROUTE_SEQNO AND DRUG.DRUG_SEQNO=ROUTE.DRUG_SEQNO ");
			query.append(" LEFT JOIN PH_ADMIN_ROUTES ADMINROUTE ON ADMINROUTE.ROUTE_SEQNO=ROUTE.ROUTE_CODE_SEQNO ");
			// Dispensing is joined by order alone. The dispense-normal join then ties each
			// dispense row to both the drug line and that dispensing header through DISP_SEQ.
			query.append(" LEFT JOIN PH_DISPENSING DISP ON NMDRUG.ORDER_SEQNO=DISP.ORDER_SEQNO ");
			query.append(" LEFT JOIN PH_DISPENSE_NORMAL DISPNORMAL ON DISPNORMAL.ORDER_NORMAL_SEQNO=NMDRUG.ORDER_NORMAL_SEQNO AND NMDRUG.DRUG_SEQNO=DISPNORMAL.DRUG_SEQNO");
			query.append(" AND DISPNORMAL.DISP_SEQ=DISP.DISP_SEQNO ");
			query.append(" LEFT JOIN PH_DISP_NORMAL_ALT_DRUG DISPNORMALALTDRUG ON DISPNORMALALTDRUG.DISP_NORMAL_SEQNO=DISPNORMAL.DISP_NORMAL_SEQNO ");
			// The duration text comes from the reference codes in the DURATION domain. An
			// unmatched code leaves DURATIONCODE null, which is mapped to an empty string.
			query.append(" LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = NMDRUG.DURATION_CODE AND DUR.RC_DOMAIN='DURATION'");
			query.append(" LEFT JOIN PH_DRUGS ALDRG ON ALDRG.DRUG_SEQNO = DISPNORMALALTDRUG.DRUG_SEQNO WHERE ");
			// In the 'A' branch, a line is kept when its dispense-normal row is active. Without
			// such a row, it is kept only when it is linked to PHIS through
			// PHIS_ORDER_NORMAL_SEQNO.
			if(activeFlag.equals('A')){
				query.append("NMDRUG.ACTIVE_FLAG='"+activeFlag+"' AND ( DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' OR "
						+ " NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) ");
			}else{
				// deleteDispenseNormalUpdatePara sets active_flag 'I' and parameter2 'DLT'
				// together, so passing 'I' lists the lines removed that way. Rows removed by
				// deleteOrderNormalDispenseNormal keep their parameter2 and are not listed.
				query.append(" DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' AND DISPNORMAL.PARAMETER2='DLT' ");
			}
			// Expiry is checked by day only. Fixed-width YYYYMMDD text sorts in the same order as
			// the dates it encodes, so a line ending later today still qualifies. An expired line
			// is still kept while its line, dispense-normal or dispensing row has any sync flag;
			// the inserts here set it to 'N' and most updates set it to 'U'.
			query.append(" AND NMDRUG.ORDER_SEQNO='"+orderSeqNo+"' AND (TO_CHAR(END_DATE_TIME,'YYYYMMDD') >= TO_CHAR(NOW(),'YYYYMMDD')" 
					+ " OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL) ");
			// An open dispensing ('O') always qualifies. A closed one ('C') qualifies only when
			// its dispense-normal row dispensed something and is partly dispensed (PD). In non-'A'
			// mode, a fully dispensed row (DS) also qualifies.
			query.append(" AND (DISP.DISPENSE_STATUS IN ('O') OR ");
			if (activeFlag.equals('A'))
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND DISPNORMAL.DISPENSE_STATUS='PD')");
			else
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND( DISPNORMAL.DISPENSE_STATUS='PD' OR DISPNORMAL.DISPENSE_STATUS='DS'))");
			
			// This closes the OR group opened by the 'O' test. A line with BCP_FLAG 'N' and no
			// dispensing at all is therefore the third alternative inside that group.
			query.append(" OR (NMDRUG.BCP_FLAG = 'N' AND DISP.DISP_SEQNO IS NULL)) ");
			// Sorting by line, then dispense-normal row, then dispensing keeps the several rows of
			// one drug line next to each other in the returned list.
			query.append(" ORDER BY NMDRUG.ORDER_NORMAL_SEQNO,DISPNORMAL.DISP_NORMAL_SEQNO,DISP.DISP_SEQNO");
			System.out.println(query);
			// Each element is cast to Object[] with positions following the select list above.
			// Index 0 is ORDER_NORMAL_SEQNO; the same key is read again from index 16.
			List rs = getResultSet(query.toString());

			for(int i=0; i<rs.size();i++){
			Object[] obj = (Object[]) rs.get(i);
			OrderNormalDrug order = new OrderNormalDrug();
			// The nested beans are created before any field is set, because the setters below
			// write through their getters.
			order.setDrug(new Drug());
			order.setDispensing(new Dispensing());
			order.setFrequency(new Frequency());
			order.setUom(new Uom());
			order.setDispenseNormal(new DispenseNormal());
			// Any column read here without a null check must never be null. A null throws
			// NullPointerException, the catch prints it, and the rows mapped so far are returned.
			order.getDrug().setDrug_name(obj[1].toString());
			order.setDosage(Double.parseDouble(obj[2].toString()));
			order.setDosage_unit(obj[3].toString());
			order.getFrequency().setFreq_desc(obj[4].toString());
			// Integer.parseInt needs plain integer text. Text such as 7.0 throws
			// NumberFormatException, which ends the mapping in the same way.
			order.setDuration(Integer.parseInt(obj[5].toString()));
			order.setFromDate(obj[6].toString());
			order.setTodate(obj[7].toString());
			order.setAdminRoute(new AdminRoute());
			order.getAdminRoute().setRoute_desc(obj[8]!=null?obj[8].toString():"");
			order.setDrug_remarks(obj[9]!=null?obj[9].toString():"");
			order.setWard_stock(obj[10].toString());
			order.setOwn_medication(obj[11].toString());
			// The order quantity is kept as text, already rounded to a whole number by ROUND in
			// the query.
			order.setOrderQtyTemp(obj[12].toString());
			// The dispense-normal quantity is parsed as a double and then cut to an int, so 2.5
			// becomes 2. When no dispense-normal row joined, the value stays null.
			order.setDispensed_qty(obj[13]!=null?(int)Double.parseDouble(obj[13].toString()):null);
			order.getUom().setUom_abbreviation(obj[14].toString());
			order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
			order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
			order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
			// The drug key is stored both on the nested Drug and on the line itself, and both are
			// read elsewhere.
			order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
			order.setDuration_code(obj[18]!=null?obj[18].toString():"");
			order.getDispenseNormal().setDispenseStartDate(obj[19]!=null?obj[19].toString():"");
			order.getDispenseNormal().setSupply_duration(obj[20]!=null?Integer.parseInt(obj[20].toString()):0);
			order.getDispenseNormal().setDispensing_remarks(obj[21]!=null?obj[21].toString():"");
			order.setOrder_status(obj[22]!=null?obj[22].toString():"");
			//obj[23],obj[24] & obj[25] going to be for alternative drugs
			if(obj[23]!=null && obj[24]!=null && obj[25]!=null)
			{
				// The alternative drug is attached only when its key, its name and its drug key
				// are all present. The inner null checks therefore always pass.
				order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
				order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23]!=null?Integer.parseInt(obj[23].toString()):0);
				order.getDispenseNormalAltDrug().setAltDrugName(obj[24]!=null?obj[24].toString():"");
				order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
			}
			// Missing dispensing keys default to 0 and missing statuses default to an empty
			// string, rather than null.
			order.getDispensing().setDisp_seqno(obj[26]!=null?Integer.parseInt(obj[26].toString()):0);
			order.getDispensing().setDispense_status(obj[27]!=null?obj[27].toString():"");
			order.getDispenseNormal().setDispense_status(obj[28]!=null?obj[28].toString():"");
			order.setBal_qty(obj[29]!=null?Double.parseDouble(obj[29].toString()):0.00);
			// A null sync flag becomes a single space, so charAt(0) stores ' ' rather than null.
			// The two-argument overload below stores null in this case.
			String syncFlag = obj[30]!=null?obj[30].toString():" ";
			order.setSync_flag(syncFlag.charAt(0));
			order.setSumOfDispenseQty(obj[31]!=null?Double.parseDouble(obj[31].toString()):0.00);
			order.getDispenseNormal().setDisp_normal_seqno(obj[32]!=null?Integer.parseInt(obj[32].toString()):0);
			order.getDispenseNormal().setVerification_status(obj[33]!=null?obj[33].toString():"");
			// Index 35 is BCP_FLAG. Only its first character is kept, and a null flag stays null.
			order.setBcp_flag(obj[35]!=null? obj[35].toString().charAt(0) : null);
			// Index 34 selects the same order-level dispensed quantity as index 31. This later
			// call therefore sets the final value, cut to its whole part, so 7.5 becomes 7.0.
			order.setSumOfDispenseQty(obj[34]!=null?(int)Double.parseDouble(obj[34].toString()):0.00);
			list.add(order);
		}
		}catch(Exception ex){
			// The exception is only printed. The caller gets the rows mapped before the failure
			// and cannot tell a failed query from a short result.
			ex.printStackTrace();
		}
		return list;
	}


	/**
	 * Lists active drug lines across all patients whose start day is today or later, and adds each
	 * patient's name and ID. The patient must carry the same activeFlag as the line. With
	 * isverificationScreen true, the order, dispensing or dispense-normal row must also have been
	 * updated on or after the last sync date read from the BCP sync table.
	 */
	@Override
	public List<OrderNormalDrug> selectOrderNormalInfo(Character activeFlag, boolean isverificationScreen) {
		List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
		try {
			// syncDate is read, and appended to the query, only when isverificationScreen is true.
			Date syncDate = null;
			if(isverificationScreen){//last sync date from the BCP sync table
				syncDate =	CommonUtil.getLastSynFromBCPSYNTable();
			}
			StringBuilder query = new StringBuilder();
			query.append("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT,"
					+ " FREQ_DESC,NMDRUG.DURATION, TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH24:MI') AS "
					+ "END_DATE_TIME, ADMINROUTE.ROUTE_DESC,DRUG_REMARKS,WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, UOM.UOM_ABBREVIATION,"
					+ "NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, "
					+ "ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,PATIENT.FULL_NAME,PATIENT.PATIENT_IDNO , "
					+ "NMDRUG.VERIFICATION_STATUS,NMDRUG.SYNC_FLAG,DISP.DISP_SEQNO, DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY, "
					+ "NMDRUG.DISPENSED_QTY AS ORDERNORMAL_DISPENSED_QTY  ,DISPNORMAL.DISP_NORMAL_SEQNO ,DISPNORMAL.VERIFICATION_STATUS,NMDRUG.DISPENSED_QTY,NMDRUG.BCP_FLAG "
					+ "FROM  PH_ORDER_NORMAL_DRUGS NMDRUG  "
					+ "INNER JOIN PH_MEDICATION_ORDERS MORDER ON MORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO "
					+ "INNER JOIN PH_PATIENTS PATIENT ON PATIENT.PATIENT_SEQNO=MORDER.PATIENT_SEQNO "
					+ "INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO=NMDRUG.DRUG_SEQNO  "
					+ "INNER JOIN PH_DRUG_FREQUENCIES FREQ ON FREQ.DRUG_FREQ_SEQNO=NMDRUG.FREQ_SEQNO AND FREQ.DRUG_SEQNO=DRUG.DRUG_SEQNO  "
					+ "INNER JOIN PH_FREQUENCIES FREQ1 ON FREQ1.FREQ_SEQNO=FREQ.FREQ_SEQNO "
					+ "INNER JOIN PH_UOMS UOM ON UOM.UOM_SEQNO=NMDRUG.UOM_SEQNO  "
					+ "LEFT JOIN PH_DRUG_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO=NMDRUG.DRUG_ROUTE_SEQNO AND DRUG.DRUG_SEQNO=ROUTE.DRUG_SEQNO  "
					+ "LEFT JOIN PH_ADMIN_ROUTES ADMINROUTE ON ADMINROUTE.ROUTE_SEQNO=ROUTE.ROUTE_CODE_SEQNO  "
					+ "LEFT JOIN PH_DISPENSING DISP ON NMDRUG.ORDER_SEQNO=DISP.ORDER_SEQNO  "
					+ "LEFT JOIN PH_DISPENSE_NORMAL DISPNORMAL ON DISPNORMAL.ORDER_NORMAL_SEQNO=NMDRUG.ORDER_NORMAL_SEQNO AND NMDRUG.DRUG_SEQNO=DISPNORMAL.DRUG_SEQNO AND DISPNORMAL.DISP_SEQ=DISP.DISP_SEQNO  "
					+ "LEFT JOIN PH_DISP_NORMAL_ALT_DRUG DISPNORMALALTDRUG ON DISPNORMALALTDRUG.DISP_NORMAL_SEQNO=DISPNORMAL.DISP_NORMAL_SEQNO  "
					+ "LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = NMDRUG.DURATION_CODE AND DUR.RC_DOMAIN='DURATION' LEFT JOIN PH_DRUGS ALDRG ON ALDRG.DRUG_SEQNO = DISPNORMALALTDRUG.DRUG_SEQNO "
					+ "WHERE  ");
			
				// Unlike the per-order methods, this query also requires START_DATE_TIME on or
				// after today. Lines that are already running are left out even if they have not
				// ended.
				query.append(" NMDRUG.ACTIVE_FLAG='"+activeFlag+"' AND ( DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' OR  NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) "
						+ "AND PATIENT.ACTIVE_FLAG='"+activeFlag+"'"
						+" AND (DATE(TO_CHAR(START_DATE_TIME,'DD/MM/YYYY'))) >=(DATE(TO_CHAR(NOW(),'DD/MM/YYYY')))"
						+ " AND ((TO_DATE(TO_CHAR(END_DATE_TIME,'DD/MM/YYYY'),'DD/MM/YYYY')) >=(TO_DATE(TO_CHAR(NOW(),'DD/MM/YYYY'),'DD/MM/YYYY')) OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL)");
			if(isverificationScreen){
				// The sync date is inserted as its toString text inside quotes and compared with
				// each update date cut to its day. An update on any one of the three tables since
				// that date is enough.
				query.append("AND ((TO_DATE(TO_CHAR(MORDER.UPDATED_DATE,'YYYY-MM-DD'),'YYYY-MM-DD')) >='"+syncDate+"' "
						+ "OR (TO_DATE(TO_CHAR(DISP.UPDATED_DATE,'YYYY-MM-DD'),'YYYY-MM-DD')) >='"+syncDate+"' "
						+ "OR (TO_DATE(TO_CHAR(DISPNORMAL.UPDATED_DATE,'YYYY-MM-DD'),'YYYY-MM-DD')) >='"+syncDate+"')");
			}

			// Rows come back grouped by order, then by dispensing key.
			query.append("ORDER BY ORDER_SEQNO,DISP.DISP_SEQNO ");
			System.out.println(query.toString());
			List rs = getResultSet(query.toString());
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				OrderNormalDrug order = new OrderNormalDrug();
				order.setDispensing(new Dispensing());
				order.setDrug(new Drug());
				order.setFrequency(new Frequency());
				order.setUom(new Uom());
				order.setDispenseNormal(new DispenseNormal());
				// A Patients bean is needed here because indexes 26 and 27 carry the patient's
				// name and ID.
				order.setPatient(new Patients());

				order.getDrug().setDrug_name(obj[1].toString());
				order.setDosage(Double.parseDouble(obj[2].toString()));
				order.setDosage_unit(obj[3].toString());
				order.getFrequency().setFreq_desc(obj[4].toString());
				order.setDuration(Integer.parseInt(obj[5].toString()));
				order.setFromDate(obj[6].toString());
				order.setTodate(obj[7].toString());
				order.setAdminRoute(new AdminRoute());
				order.getAdminRoute().setRoute_desc(obj[8] != null?obj[8].toString():"");
				order.setDrug_remarks(obj[9] != null?obj[9].toString():"");
				order.setWard_stock(obj[10].toString());
				order.setOwn_medication(obj[11].toString());
				order.setOrderQtyTemp(obj[12].toString());
				// Here a missing dispense-normal quantity becomes 0, not null as in the per-order
				// overload.
				order.setDispensed_qty(obj[13] != null?(int)Double.parseDouble(obj[13].toString()):0);
				order.getUom().setUom_abbreviation(obj[14].toString());
				order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
				order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
				order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDuration_code(obj[18] != null?obj[18].toString():"");
				order.getDispenseNormal().setDispenseStartDate(obj[19] != null?obj[19].toString():"");
				order.getDispenseNormal().setSupply_duration(obj[20] != null?Integer.parseInt(obj[20].toString()):0);
				order.getDispenseNormal().setDispensing_remarks(obj[21] != null?obj[21].toString():"");
				order.setOrder_status(obj[22] != null?obj[22].toString():"");

				if(obj[23] != null && obj[24] != null && obj[25] != null) {
					order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
					order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23] != null?Integer.parseInt(obj[23].toString()):0);
					order.getDispenseNormalAltDrug().setAltDrugName(obj[24] != null?obj[24].toString():"");
					order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
				}
				order.getPatient().setFull_name(obj[26] != null?obj[26].toString():"");
				order.getPatient().setPatient_idno(obj[27] != null?obj[27].toString():"");
				// Index 28 is the line-level verification status from NMDRUG, not the
				// dispense-normal one.
				order.setVerification_status(obj[28] != null?obj[28].toString():"");
				// A null sync flag stays null here. The per-order overload stores a space instead.
				order.setSync_flag(obj[29] != null?obj[29].toString().charAt(0):null);
				// Index 30 (DISP_SEQNO) is skipped. The dispensing and dispense-normal statuses
				// come from 31 and 32, and the balance from 33.
				order.getDispensing().setDispense_status(obj[31] != null?obj[31].toString():"");
				order.getDispenseNormal().setDispense_status(obj[32] != null?obj[32].toString():"");
				order.setBal_qty(obj[33] != null?Double.parseDouble(obj[33].toString()):0);

				
				list.add(order);
			}
			// On success, the list is returned from inside the try. The later return covers only
			// the catch path.
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Uses the same query and row mapping as the per-order selectOrderNormalInfo, but keeps only
	 * lines whose own sync flag is 'N' or 'U'. Those are the values this class writes on insert
	 * and on update.
	 */
	@Override
	public List<OrderNormalDrug> selectOrderNormalInfoForVPS(Integer orderSeqNo,Character activeFlag) {
		List<OrderNormalDrug> list = new ArrayList<>(0);
		try {
		
			StringBuilder query = new StringBuilder();
			query.append("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT,"
					+ " FREQ_DESC,NMDRUG.DURATION, TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH:MI AM') AS "
					+ "END_DATE_TIME, ADMINROUTE.ROUTE_DESC,DRUG_REMARKS,WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, UOM.UOM_ABBREVIATION,"
					+ "NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, "
					+ "ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,DISP.DISP_SEQNO AS DISP_SEQNO, DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY,NMDRUG.SYNC_FLAG, "
					+ "NMDRUG.DISPENSED_QTY AS ORDERNORMAL_DISPENSED_QTY  ,DISPNORMAL.DISP_NORMAL_SEQNO ,DISPNORMAL.VERIFICATION_STATUS,NMDRUG.DISPENSED_QTY,NMDRUG.BCP_FLAG  "
					+ "FROM  PH_ORDER_NORMAL_DRUGS NMDRUG  "
					+ "INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO=NMDRUG.DRUG_SEQNO  "
					+ "INNER JOIN PH_DRUG_FREQUENCIES FREQ ON FREQ.DRUG_FREQ_SEQNO=NMDRUG.FREQ_SEQNO AND FREQ.DRUG_SEQNO=DRUG.DRUG_SEQNO  "
					+ "INNER JOIN PH_FREQUENCIES FREQ1 ON FREQ1.FREQ_SEQNO=FREQ.FREQ_SEQNO "
					+ "INNER JOIN PH_UOMS UOM ON UOM.UOM_SEQNO=NMDRUG.UOM_SEQNO  "
					+ "LEFT JOIN PH_DRUG_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO=NMDRUG.DRUG_ROUTE_SEQNO AND DRUG.DRUG_SEQNO=ROUTE.DRUG_SEQNO  "
					+ "LEFT JOIN PH_ADMIN_ROUTES ADMINROUTE ON ADMINROUTE.ROUTE_SEQNO=ROUTE.ROUTE_CODE_SEQNO  "
					+ "LEFT JOIN PH_DISPENSING DISP ON NMDRUG.ORDER_SEQNO=DISP.ORDER_SEQNO  "
					+ "LEFT JOIN PH_DISPENSE_NORMAL DISPNORMAL ON DISPNORMAL.ORDER_NORMAL_SEQNO=NMDRUG.ORDER_NORMAL_SEQNO AND NMDRUG.DRUG_SEQNO=DISPNORMAL.DRUG_SEQNO AND DISPNORMAL.DISP_SEQ=DISP.DISP_SEQNO  "
					+ "LEFT JOIN PH_DISP_NORMAL_ALT_DRUG DISPNORMALALTDRUG ON DISPNORMALALTDRUG.DISP_NORMAL_SEQNO=DISPNORMAL.DISP_NORMAL_SEQNO  "
					+ "LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = NMDRUG.DURATION_CODE AND DUR.RC_DOMAIN='DURATION' LEFT JOIN PH_DRUGS ALDRG ON ALDRG.DRUG_SEQNO = DISPNORMALALTDRUG.DRUG_SEQNO "
					+ "WHERE NMDRUG.SYNC_FLAG in('N','U') AND ");
			
				// A non-'A' flag is matched only against the dispense-normal flag. Unlike the
				// per-order method, this query does not also require parameter2 'DLT'.
				query.append(!activeFlag.equals('A')?" DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' " : "NMDRUG.ACTIVE_FLAG='"+activeFlag+"' AND ( DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"'"+" OR  NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) ");
				
				// Uses the same day-level expiry test and the same sync-flag escape as the
				// per-order method, through fixed-width YYYYMMDD text.
				query.append(" AND NMDRUG.ORDER_SEQNO='"+orderSeqNo+"' AND (TO_CHAR(END_DATE_TIME,'YYYYMMDD') >= TO_CHAR(NOW(),'YYYYMMDD')"
						+ " OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL) "
						+ " AND (DISP.DISPENSE_STATUS IN ('O') OR ");
				// Closed dispensings qualify through PD only when the flag is 'A', and through PD
				// or DS otherwise.
				if(activeFlag.equals('A')){
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND DISPNORMAL.DISPENSE_STATUS='PD')");
			}else{
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND( DISPNORMAL.DISPENSE_STATUS='PD' OR DISPNORMAL.DISPENSE_STATUS='DS'))");
			}
			// The closing parenthesis ends the OR group begun with the 'O' test, so the BCP_FLAG
			// alternative belongs to that group.
			query.append(" OR (NMDRUG.BCP_FLAG = 'N' AND DISP.DISP_SEQNO IS NULL))  ORDER BY NMDRUG.ORDER_NORMAL_SEQNO,DISPNORMAL.DISP_NORMAL_SEQNO,DISP.DISP_SEQNO");
			System.out.println(query);
			List rs = getResultSet(query.toString());
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				OrderNormalDrug order = new OrderNormalDrug();
				order.setDrug(new Drug());
				order.setDispensing(new Dispensing());
				order.setFrequency(new Frequency());
				order.setUom(new Uom());
				order.setDispenseNormal(new DispenseNormal());

				order.getDrug().setDrug_name(obj[1].toString());
				order.setDosage(Double.parseDouble(obj[2].toString()));
				order.setDosage_unit(obj[3].toString());
				order.getFrequency().setFreq_desc(obj[4].toString());
				order.setDuration(Integer.parseInt(obj[5].toString()));
				order.setFromDate(obj[6].toString());
				order.setTodate(obj[7].toString());
				order.setAdminRoute(new AdminRoute());
				order.getAdminRoute().setRoute_desc(obj[8] != null?obj[8].toString():"");
				order.setDrug_remarks(obj[9] != null?obj[9].toString():"");
				order.setWard_stock(obj[10].toString());
				order.setOwn_medication(obj[11].toString());
				order.setOrderQtyTemp(obj[12].toString());
				order.setDispensed_qty(obj[13] != null?(int)Double.parseDouble(obj[13].toString()):null);
				order.getUom().setUom_abbreviation(obj[14].toString());
				order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
				order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
				order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDuration_code(obj[18] != null?obj[18].toString():"");
				order.getDispenseNormal().setDispenseStartDate(obj[19] != null?obj[19].toString():"");
				order.getDispenseNormal().setSupply_duration(obj[20] != null?Integer.parseInt(obj[20].toString()):0);
				order.getDispenseNormal().setDispensing_remarks(obj[21] != null?obj[21].toString():"");
				order.setOrder_status(obj[22] != null?obj[22].toString():"");
				
				if(obj[23] != null && obj[24] != null && obj[25] != null) {
					order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
					order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23] != null?Integer.parseInt(obj[23].toString()):0);
					order.getDispenseNormalAltDrug().setAltDrugName(obj[24] != null?obj[24].toString():"");
					order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
				}
				order.getDispensing().setDisp_seqno(obj[26] != null?Integer.parseInt(obj[26].toString()):0);
				order.getDispensing().setDispense_status(obj[27] != null?obj[27].toString():""); 
				order.getDispenseNormal().setDispense_status(obj[28] != null?obj[28].toString():""); 
				// The balance defaults to 0 when no dispense-normal row joined.
				order.setBal_qty(obj[29] != null?Double.parseDouble(obj[29].toString()):0);
				//BCP_SYNC
				String syncFlag=  obj[30] != null?obj[30].toString():" ";
				// A null sync flag was replaced by a space just above, so the stored char is ' '
				// rather than null.
				order.setSync_flag(syncFlag.charAt(0));
				order.setSumOfDispenseQty(obj[31] != null?Double.parseDouble(obj[31].toString()):0);
				order.getDispenseNormal().setDisp_normal_seqno(obj[32] != null?Integer.parseInt(obj[32].toString()):0);
				order.getDispenseNormal().setVerification_status(obj[33] != null?obj[33].toString():"");
				// Index 35 is BCP_FLAG; only its first character is stored, and a null flag stays
				// null.
				order.setBcp_flag(obj[35] != null?(char)obj[35].toString().charAt(0):null);
				// As in the per-order method, index 34 repeats the order-level quantity from index
				// 31. This later call sets the final value, cut to a whole number.
				order.setSumOfDispenseQty(obj[34] != null?(int)Double.parseDouble(obj[34].toString()):0.0);
				list.add(order);
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Loads the verification list across all orders. It covers active lines of active patients
	 * with an active, posted visit, and adds the patient's name and ID and the line's dispense
	 * location. With isverificationScreen true, it keeps only posted dispense-normal rows and
	 * lines whose order, dispensing, dispense-normal, visit or patient row changed on or after the
	 * last sync date. A stopped line also qualifies when its own row changed on or after that
	 * date.
	 */
	@Override
	public List<OrderNormalDrug> selectOrderNormalInfoDefaultVerification(Character activeFlag, boolean isverificationScreen){
		List<OrderNormalDrug> list=new ArrayList<OrderNormalDrug>(0);
		try{
			OrderNormalDrug order;	
			Date syncDate = null;
			if(isverificationScreen){			
				 syncDate=CommonUtil.getLastSynFromBCPSYNTable();			
			}
			StringBuilder query=new StringBuilder();
			// PATIENT_IDNO falls back to OTHER_IDNO when the primary ID is null. DISP_SEQNO is the
			// constant 0 in this query, so index 30 carries no dispensing key.
			query.append(new StringBuilder("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT, FREQ_DESC,NMDRUG.DURATION, TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH:MI AM') AS END_DATE_TIME, ADMINROUTE.ROUTE_DESC,DRUG_REMARKS,WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, UOM.UOM_ABBREVIATION,NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,PATIENT.FULL_NAME,CASE WHEN PATIENT.PATIENT_IDNO IS NOT NULL THEN PATIENT.PATIENT_IDNO ELSE PATIENT.OTHER_IDNO END AS PATIENT_IDNO , NMDRUG.VERIFICATION_STATUS,NMDRUG.SYNC_FLAG,0 AS DISP_SEQNO, DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY ,DISPNORMAL.VERIFICATION_STATUS,DISPNORMAL.DISP_NORMAL_SEQNO,NMDRUG.DISPENSE_LOCATION_SEQNO,NMDRUG.BCP_FLAG,DISPNORMAL.DISPENSED_QTY  "
					+ "FROM  PH_ORDER_NORMAL_DRUGS NMDRUG "
					+ "  INNER JOIN PH_MEDICATION_ORDERS MORDER ON MORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO "
					+ "INNER JOIN PH_PATIENTS PATIENT ON PATIENT.PATIENT_SEQNO=MORDER.PATIENT_SEQNO "
					+ " INNER JOIN PH_PATIENT_VISITS VISIT ON VISIT.PATIENT_SEQNO=PATIENT.PATIENT_SEQNO  "
					+ " INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO=NMDRUG.DRUG_SEQNO  "
					+ "INNER JOIN PH_DRUG_FREQUENCIES FREQ ON FREQ.DRUG_FREQ_SEQNO=NMDRUG.FREQ_SEQNO "
					+ "AND FREQ.DRUG_SEQNO=DRUG.DRUG_SEQNO  "
					+ "INNER JOIN PH_FREQUENCIES FREQ1 ON FREQ1.FREQ_SEQNO=FREQ.FREQ_SEQNO "
					+ "INNER JOIN PH_UOMS UOM ON UOM.UOM_SEQNO=NMDRUG.UOM_SEQNO  "
					+ "LEFT JOIN PH_DRUG_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO=NMDRUG.DRUG_ROUTE_SEQNO "
					+ "AND DRUG.DRUG_SEQNO=ROUTE.DRUG_SEQNO  "
					+ "LEFT JOIN PH_ADMIN_ROUTES ADMINROUTE ON ADMINROUTE.ROUTE_SEQNO=ROUTE.ROUTE_CODE_SEQNO "
					+ " LEFT JOIN PH_DISPENSING DISP ON NMDRUG.ORDER_SEQNO=DISP.ORDER_SEQNO  "
					+ "LEFT JOIN PH_DISPENSE_NORMAL DISPNORMAL ON DISPNORMAL.ORDER_NORMAL_SEQNO=NMDRUG.ORDER_NORMAL_SEQNO "
					+ "AND NMDRUG.DRUG_SEQNO=DISPNORMAL.DRUG_SEQNO AND DISPNORMAL.DISP_SEQ=DISP.DISP_SEQNO  "
					+ "LEFT JOIN PH_DISP_NORMAL_ALT_DRUG DISPNORMALALTDRUG "
					+ "ON DISPNORMALALTDRUG.DISP_NORMAL_SEQNO=DISPNORMAL.DISP_NORMAL_SEQNO  "
					+ "LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = NMDRUG.DURATION_CODE "
					+ "AND DUR.RC_DOMAIN='DURATION' "
					+ "LEFT JOIN PH_DRUGS ALDRG ON ALDRG.DRUG_SEQNO = DISPNORMALALTDRUG.DRUG_SEQNO "
					+ "WHERE NMDRUG.ACTIVE_FLAG='").append(activeFlag).append("' AND ( DISPNORMAL.ACTIVE_FLAG='").append(activeFlag).append("' OR  NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) AND PATIENT.ACTIVE_FLAG='").append(activeFlag).append("' AND VISIT.ACTIVE_FLAG='").append(activeFlag).append("' "));

					// Visits are joined by patient alone, not by the order's visit, so each posted
					// active visit of the patient repeats the line. No visit column is selected,
					// so the repeats are identical and DISTINCT folds them into one.
					query.append("AND  VISIT.POST_FLAG='Y' ");
			// Expiry here compares dates rebuilt from DD/MM/YYYY text, which drops the time of
			// day, so a line ending today still qualifies.
			query.append(" AND ((TO_DATE(TO_CHAR(END_DATE_TIME,'DD/MM/YYYY'),'DD/MM/YYYY')) >=(TO_DATE(TO_CHAR(NOW(),'DD/MM/YYYY'),'DD/MM/YYYY')) OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL)");
			
			/* on the verification screen only rows changed since the last sync are loaded */
			if(isverificationScreen){
			// Each update date is cut to its day before the comparison. Changes on the order,
			// dispensing, dispense-normal, visit or patient rows count in any state. The line's
			// own update date counts only when the line is stopped ('S').
			query.append(new StringBuilder(" AND DISPNORMAL.POST_FLAG='Y' "
					+"AND ((DATE(TO_CHAR(MORDER.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(DISP.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(DISPNORMAL.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(VISIT.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(PATIENT.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR ((DATE(TO_CHAR(NMDRUG.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' AND NMDRUG.ORDER_STATUS='"+"S"+"'))").toString());
			}
			
			// Unlike the per-order queries, an open dispensing may have status 'O' or 'OR'. The
			// last clause keeps a line when a dispense-normal row has a non-negative dispensed
			// quantity, or when the line is stopped, ward stock or own medication. Without a
			// dispense-normal row DISPENSED_QTY is null, so only those three flags can keep the
			// line.
			query.append(" AND ( (DISP.DISPENSE_STATUS = 'O' OR DISP.DISPENSE_STATUS='OR') "
					+ "OR (DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND DISPNORMAL.DISPENSE_STATUS='PD') "
					+ "OR ( NMDRUG.BCP_FLAG = 'N' AND DISP.DISP_SEQNO IS NULL)) "
					+ "AND  (DISPNORMAL.DISPENSED_QTY>=0 OR NMDRUG.ORDER_STATUS='S' OR NMDRUG.WARD_STOCK='Y' OR NMDRUG.OWN_MEDICATION='Y') ");
			
			// Rows are ordered by order, line and then dispense-normal row, so the dispense rows
			// of one line sit next to each other.
			query.append("ORDER BY ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DISPNORMAL.DISP_NORMAL_SEQNO ");
			System.out.println(query.toString());
			List rs=getResultSet(query.toString());
			for(int i=0;i<rs.size();i++){
				Object obj[]=(Object[])rs.get(i);
				// The variable is declared outside the loop, but each iteration creates a new
				// bean, so every list entry is a separate object.
				order=new OrderNormalDrug();
				order.setDispensing(new Dispensing());
				order.setDrug(new Drug());
				order.setFrequency(new Frequency());
				order.setUom(new Uom());
				order.setDispenseNormal(new DispenseNormal());
				order.setPatient(new Patients());
				order.getDrug().setDrug_name(obj[1].toString());
				order.setDosage(Double.parseDouble(obj[2].toString()));
				order.setDosage_unit(obj[3].toString());
				order.getFrequency().setFreq_desc(obj[4].toString());
				order.setDuration(Integer.parseInt(obj[5].toString()));
				order.setFromDate(obj[6].toString());
				order.setTodate(obj[7].toString());
				order.setAdminRoute(new AdminRoute());
				order.getAdminRoute().setRoute_desc(obj[8]!=null?obj[8].toString():"");
				order.setDrug_remarks(obj[9]!=null?obj[9].toString():"");
				order.setWard_stock(obj[10].toString());
				order.setOwn_medication(obj[11].toString());
				order.setOrderQtyTemp(obj[12].toString());
				
				// The value is null when no dispense-normal row joined; otherwise it is cut to an
				// int, dropping any fraction.
				order.setDispensed_qty(obj[13]!=null?(int)Double.parseDouble(obj[13].toString()):null);
				
				order.getUom().setUom_abbreviation(obj[14].toString());
				order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
				order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));				
				order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDuration_code(obj[18]!=null?obj[18].toString():"");
				
				order.getDispenseNormal().setDispenseStartDate(obj[19]!=null?obj[19].toString():"");
				order.getDispenseNormal().setSupply_duration(obj[20]!=null?Integer.parseInt(obj[20].toString()):0);
				order.getDispenseNormal().setDispensing_remarks(obj[21]!=null?obj[21].toString():"");
				order.setOrder_status(obj[22]!=null?obj[22].toString():"");/* to know order is stop or not */
				if(obj[23]!=null && obj[24]!=null && obj[25]!=null){/* only if alter drug found populate*/
					order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
					order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23]!=null?Integer.parseInt(obj[23].toString()):0);
					order.getDispenseNormalAltDrug().setAltDrugName(obj[24]!=null?obj[24].toString():"");
					order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
					
				}
				order.getPatient().setFull_name(obj[26]!=null?obj[26].toString():"");
				order.getPatient().setPatient_idno(obj[27]!=null?obj[27].toString():"");
				order.setVerification_status(obj[28]!=null?obj[28].toString():"");
				// Stores the first character of the sync flag, or null when there is none.
				order.setSync_flag(obj[29]!=null?Character.valueOf((char) obj[29].toString().charAt(0)):null);
				order.getDispensing().setDispense_status(obj[31]!=null?obj[31].toString():"");
				order.getDispenseNormal().setDispense_status(obj[32]!=null?obj[32].toString():"");
				order.setBal_qty(obj[33]!=null?Double.parseDouble(obj[33].toString()):0);
				order.getDispenseNormal().setVerification_status(obj[34]!=null?obj[34].toString():"");/* to know verification status */
				// In this query, indexes 34 to 38 are the dispense-normal verification status, its
				// key, the line's dispense location, the BCP flag and the dispense-normal
				// dispensed quantity. This layout differs from the other list queries.
				order.getDispenseNormal().setDisp_normal_seqno(obj[35]!=null?Integer.parseInt(obj[35].toString()):0);
				order.setDispense_location_seqno(obj[36]!=null?Integer.parseInt(obj[36].toString()):0);
				order.setBcp_flag(obj[37]!=null?Character.valueOf((char) obj[37].toString().charAt(0)):null);
				// Index 38 is the same dispense-normal quantity as index 13. Here it is kept as a
				// double with its fraction, while index 13 was cut to an int on the line.
				order.getDispenseNormal().setDispensed_qty(obj[38]!=null?Double.parseDouble(obj[38].toString()):0);
				
				list.add(order);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
	}


	/**
	 * Loads one drug line by its key, with patient details, for the given active flag. The start
	 * day must be today or later, and the end day must be today or later unless a sync flag is
	 * set. The method returns an empty list when the line does not qualify, and several elements
	 * when several dispense rows join.
	 */
	@Override
	public List<OrderNormalDrug> selectOrderNormalInfoIndividual(Character activeFlag,int orderNormalDrugSeqInt) {
		
		List<OrderNormalDrug> list=new ArrayList<>(0);
		
		
		try
		{
		     StringBuilder query=new StringBuilder();
		     // Dispensing joins only when its status is 'O' or 'OR', and the test sits in the ON
		     // clause. A closed dispensing therefore leaves the dispense-normal columns null
		     // instead of dropping the line. The WHERE test on DISPNORMAL.ACTIVE_FLAG then keeps
		     // such a line only through a PHIS link.
		     query.append( new StringBuilder("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT, FREQ_DESC,NMDRUG.DURATION, "
		 +"TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH24:MI') AS END_DATE_TIME, "
		 +"ADMINROUTE.ROUTE_DESC,DRUG_REMARKS,WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, UOM.UOM_ABBREVIATION,"
		 +"NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, "
		 +"TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, "
		 +"DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, "
		 +"ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,PATIENT.FULL_NAME,PATIENT.PATIENT_IDNO , NMDRUG.VERIFICATION_STATUS,"
		 +"NMDRUG.SYNC_FLAG, DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY "
		 +"FROM  PH_ORDER_NORMAL_DRUGS NMDRUG   INNER JOIN PH_MEDICATION_ORDERS MORDER ON MORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO "
		 +"INNER JOIN PH_PATIENTS PATIENT ON PATIENT.PATIENT_SEQNO=MORDER.PATIENT_SEQNO  "
		 +"INNER JOIN PH_PATIENT_VISITS VISIT ON VISIT.PATIENT_SEQNO=PATIENT.PATIENT_SEQNO   "
		 +"INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO=NMDRUG.DRUG_SEQNO  "
		 +"INNER JOIN PH_DRUG_FREQUENCIES FREQ ON FREQ.DRUG_FREQ_SEQNO=NMDRUG.FREQ_SEQNO AND FREQ.DRUG_SEQNO=DRUG.DRUG_SEQNO  "
		 +"INNER JOIN PH_FREQUENCIES FREQ1 ON FREQ1.FREQ_SEQNO=FREQ.FREQ_SEQNO "
		 +"INNER JOIN PH_UOMS UOM ON UOM.UOM_SEQNO=NMDRUG.UOM_SEQNO  "
		 +"LEFT JOIN PH_DRUG_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO=NMDRUG.DRUG_ROUTE_SEQNO AND DRUG.DRUG_SEQNO=ROUTE.DRUG_SEQNO  "
		 +"LEFT JOIN PH_ADMIN_ROUTES ADMINROUTE ON ADMINROUTE.ROUTE_SEQNO=ROUTE.ROUTE_CODE_SEQNO  "
		 +"LEFT JOIN PH_DISPENSING DISP ON NMDRUG.ORDER_SEQNO=DISP.ORDER_SEQNO AND (DISP.DISPENSE_STATUS='O' OR DISP.DISPENSE_STATUS='OR') LEFT JOIN PH_DISPENSE_NORMAL DISPNORMAL ON DISPNORMAL.ORDER_NORMAL_SEQNO=NMDRUG.ORDER_NORMAL_SEQNO AND NMDRUG.DRUG_SEQNO=DISPNORMAL.DRUG_SEQNO AND DISPNORMAL.DISP_SEQ=DISP.DISP_SEQNO  "
		 +"LEFT JOIN PH_DISP_NORMAL_ALT_DRUG DISPNORMALALTDRUG ON DISPNORMALALTDRUG.DISP_NORMAL_SEQNO=DISPNORMAL.DISP_NORMAL_SEQNO  "
		 +"LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = NMDRUG.DURATION_CODE AND DUR.RC_DOMAIN='DURATION' "
		 +"LEFT JOIN PH_DRUGS ALDRG ON ALDRG.DRUG_SEQNO = DISPNORMALALTDRUG.DRUG_SEQNO "
		 +"WHERE NMDRUG.ORDER_NORMAL_SEQNO='").append(orderNormalDrugSeqInt).append("' AND NMDRUG.ACTIVE_FLAG='").append(activeFlag).append("' AND ( DISPNORMAL.ACTIVE_FLAG='").append(activeFlag).append("' OR  NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) AND PATIENT.ACTIVE_FLAG='").append(activeFlag).append("'")
		 .append(" AND (DATE(TO_CHAR(START_DATE_TIME,'DD/MM/YYYY'))) >=(DATE(TO_CHAR(NOW(),'DD/MM/YYYY'))) ")	 
		 .append(" AND ( (TO_DATE(TO_CHAR(END_DATE_TIME,'DD/MM/YYYY'),'DD/MM/YYYY')) >=(TO_DATE(TO_CHAR(NOW(),'DD/MM/YYYY'),'DD/MM/YYYY')) OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL) ")	 
		 .append(" ORDER BY ORDER_SEQNO").toString());
		      System.out.println(query.toString());
				List rs=getResultSet(query.toString());
				for(int i=0;i<rs.size();i++){
					Object obj[]= (Object[])rs.get(i); 
					
					OrderNormalDrug order=new OrderNormalDrug(); 
					order.setDispensing(new Dispensing());
					order.setDrug(new Drug());
					order.setFrequency(new Frequency());
					order.setUom(new Uom());
					order.setDispenseNormal(new DispenseNormal());
					order.setPatient(new Patients());
					
					        order.getDrug().setDrug_name(obj[1].toString());
							order.setDosage(Double.parseDouble(obj[2].toString()));
							order.setDosage_unit(obj[3].toString());
							order.getFrequency().setFreq_desc(obj[4].toString());
							order.setDuration(Integer.parseInt(obj[5].toString()));
							order.setFromDate(obj[6].toString());
							order.setTodate(obj[7].toString());
							order.setAdminRoute(new AdminRoute());
							order.getAdminRoute().setRoute_desc(obj[8]!=null? obj[8].toString():"");
							order.setDrug_remarks(obj[9].toString());
							order.setWard_stock(obj[10].toString());
							order.setOwn_medication(obj[11].toString());
							order.setOrderQtyTemp(obj[12].toString());
							// Null when there is no matching dispense-normal row. The value is
							// parsed as a double and then narrowed to int.
							order.setDispensed_qty(obj[13]!=null?(int)Double.parseDouble(obj[13].toString()):null);
							order.getUom().setUom_abbreviation(obj[14].toString());	
							order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
							order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
							order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
							order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
							order.setDuration_code(obj[18]!=null?obj[18].toString():"");
							order.getDispenseNormal().setDispenseStartDate(obj[19]!=null? obj[19].toString():"");
							order.getDispenseNormal().setSupply_duration(obj[20]!=null? Integer.parseInt(obj[20].toString()):0);
							order.getDispenseNormal().setDispensing_remarks(obj[21]!=null? obj[21].toString():"");
							order.setOrder_status(obj[22]!=null? obj[22].toString():"");
							
							if(obj[23]!=null && obj[24]!=null && obj[25]!=null){
								order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
								order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23]!=null? Integer.parseInt(obj[23].toString()):0);
								order.getDispenseNormalAltDrug().setAltDrugName(obj[24]!=null?obj[24].toString():"");
								order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));	
							}
							
							
							order.getPatient().setFull_name(obj[26]!=null?obj[26].toString():"");
							order.getPatient().setPatient_idno(obj[27]!=null?obj[27].toString():"");
							order.setVerification_status((obj[28]!=null?obj[28].toString():""));
							// Only the first character of the sync flag is kept; null stays null.
							order.setSync_flag(obj[29]!=null?obj[29].toString().charAt(0):null);
							
					
						list.add(order);
				}
			
		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		
		return list;
	
		
	}
	
	
		
	
	/**
	 * Lists the orders of one patient visit, one MedicationOrder per result row. The dispense
	 * location is stored under a new, otherwise empty OrderNormalDrug.
	 */
	@Override
	public List<MedicationOrder> selectMedicationOrderInfo(Integer patientSeqNo, Integer visitSeqNo) {
		
		
		List<MedicationOrder> list=new ArrayList<>(0);
		
		
		try
		{
		        // The left join to drug lines would repeat an order once per line. Grouping on the
		        // order columns folds these back to one row per order, sorted by order key. The
		        // clinic date is rebuilt with to_date, which drops any time of day.
		        String query=" select ord.order_seqno,ord.original_prescriber_name,ord.original_order_txn_no,discharge_medication,to_date(to_char(ord.clinic_tca,'dd/MM/yyyy'),'dd/MM/yyyy')as clinic_tca,ord.visit_seqno,ord.patient_seqno,dispense_location_seqno,ord.bcp_flag,ord_txn_number,confirm_by"+  
		        " from ph_medication_orders  ord left join ph_order_normal_drugs onmdrug on ord.order_seqno=onmdrug.order_seqno where  ord.patient_seqno='"+patientSeqNo+"' and ord.visit_seqno='"+visitSeqNo+"' " +
		                " group by ord.order_seqno,ord.original_prescriber_name,ord.original_order_txn_no,discharge_medication,ord.clinic_tca,ord.visit_seqno,ord.patient_seqno,dispense_location_seqno order by order_seqno";

		        System.out.println("select Query  --> "+query);
				List rs=getResultSet(query);
				for(int i=0;i<rs.size();i++){
					Object obj[]= (Object[])rs.get(i); 
					MedicationOrder medOrder=new MedicationOrder();
					medOrder.setOrder_seqno(Integer.parseInt(obj[0].toString()));
					medOrder.setOriginal_prescriber_name(obj[1]!=null? obj[1].toString():"");
					medOrder.setOriginal_order_txn_no(obj[2]!=null? obj[2].toString():"");
					medOrder.setDischarge_medication(obj[3].toString());
					// CLINIC_TCA arrives as a date whose text is yyyy-mm-dd, which
					// java.sql.Date.valueOf parses back. The same text is also kept as clinicDate.
					medOrder.setClinicDate(obj[4]!=null? obj[4].toString():"");
					medOrder.setClinic_tca(obj[4]!=null? java.sql.Date.valueOf(obj[4].toString()):null);
					// A missing visit key stays null, while a missing patient key becomes an empty
					// string.
					medOrder.setVisit_seqno(obj[5]!=null?Integer.parseInt(obj[5].toString()):null);
					medOrder.setPatient_seqno(obj[6]!=null? obj[6].toString():"");
					medOrder.setOrderNormalDrug(new OrderNormalDrug());
					medOrder.getOrderNormalDrug().setLocationSetup(new LocationSetup());
					
					// dispense_location_seqno is part of the GROUP BY. An order whose lines name
					// different locations therefore yields one row per location, not one per
					// order.
					medOrder.getOrderNormalDrug().getLocationSetup().setLoc_setup_seqno(obj[7]!=null? Integer.parseInt(obj[7].toString()):0);
					
					
					medOrder.setBcp_flag(obj[8]!=null? obj[8].toString():"");
					medOrder.setOrd_txn_number(obj[9]!=null? obj[9].toString():"");
					// confirm_by defaults to 0 when it is null.
					medOrder.setConfirm_by(obj[10]!=null? Integer.parseInt(obj[10].toString()):0);
				
					
					list.add(medOrder);
				}
			return list;

		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		return list;
		
		
}

	/**
	 * Lists a patient's orders that have an open ('O') dispensing. The dispensing location is
	 * stored under a new Dispensing bean.
	 */
	@Override
	public List<MedicationOrder> selectMedicationOrderInfoByPatientSeqno(
			Integer patientSeqNo) {
		
		List<MedicationOrder> list=new ArrayList<>(0);
		
		
		try
		{
		        // The WHERE test on disp.dispense_status follows a left join. Orders without a
		        // dispensing are therefore dropped, and an order with several open dispensings
		        // appears once per dispensing.
		        String query=" select ord.order_seqno,original_prescriber_name,original_order_txn_no,discharge_medication,to_date(to_char(ord.clinic_tca,'dd/MM/yyyy'),'dd/MM/yyyy')as clinic_tca,ord.visit_seqno,ord.patient_seqno,location_seqno"+  
		        " from ph_medication_orders  ord Left join ph_dispensing disp on ord.order_seqno=disp.order_seqno where  patient_seqno='"+patientSeqNo+"' and disp.dispense_status='O' order by order_seqno";

		        
				List rs=getResultSet(query);
				for(int i=0;i<rs.size();i++){
					Object obj[]= (Object[])rs.get(i); 
					MedicationOrder medOrder=new MedicationOrder();
					medOrder.setOrder_seqno(Integer.parseInt(obj[0].toString()));
					medOrder.setOriginal_prescriber_name(obj[1]!=null? obj[1].toString():"");
					medOrder.setOriginal_order_txn_no(obj[2]!=null? obj[2].toString():"");
					medOrder.setDischarge_medication(obj[3].toString());
					medOrder.setClinicDate(obj[4]!=null? obj[4].toString():"");
					medOrder.setClinic_tca(obj[4]!=null? java.sql.Date.valueOf(obj[4].toString()):null);
					medOrder.setVisit_seqno(obj[5]!=null?Integer.parseInt(obj[5].toString()):null);
					medOrder.setPatient_seqno(obj[6]!=null? obj[6].toString():"");
					medOrder.setDispensing(new Dispensing());
					medOrder.getDispensing().setLocationSetup(new LocationSetup());
					
					// Index 7 is the dispensing's location_seqno; it is 0 when missing.
					medOrder.getDispensing().getLocationSetup().setLoc_setup_seqno(obj[7]!=null? Integer.parseInt(obj[7].toString()):0);
					
				
					list.add(medOrder);
				}
			return list;

		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the raw result rows for all orders of the patient, sorted by key. Each row holds the
	 * order key, prescriber, original transaction number, discharge flag and clinic date.
	 */
	@Override
	public List getAllMedicationOrder(Integer patientSeqNo) {
		
		
		String query=" select order_seqno,original_prescriber_name,original_order_txn_no,discharge_medication,clinic_tca from ph_medication_orders where patient_seqno='"+patientSeqNo+"'  order by order_seqno";
		
		
		System.out.println(query);
		
		return getResultSet(query);
	}

	/**
	 * Returns raw rows for every order in the table, sorted by key. isverificationScreen does not
	 * change the query.
	 */
	@Override
	public List getAllMedicationOrderByDefault(boolean isverificationScreen) {
						
		
		StringBuilder query=new StringBuilder();
	
		     query.append("select order_seqno,original_prescriber_name,original_order_txn_no,discharge_medication,clinic_tca from ph_medication_orders ");
		     
		     query.append(" order by order_seqno ");
		     System.out.println(query);
	
		return getResultSet(query.toString());
	}

	/**
	 * Lists every drug line of every patient that has not ended or carries a sync flag. Each entry
	 * has patient ID, name and drug details for verification.
	 */
	@Override
	public List<OrderNormalDrug> selectAllOrderNormalInfoForVerification() {
		
		
		List<OrderNormalDrug> list=new ArrayList<>(0);
		
		
		try
		{
		        // Lines reach the patient through their own patient_seqno. The route is joined
		        // from ph_admin_routes directly on drug_route_seqno, while the other queries go
		        // through ph_drug_routes. The dispensing joins serve only the sync-flag test, and
		        // there is no DISTINCT, so each matching dispense row repeats the line.
		        String query="select patient.patient_idno,patient.full_name,drug.drug_name,nmdrug.dosage,"+ 
		        "nmdrug.dosage_unit,freq1.freq_desc,nmdrug.duration,to_char(start_date_time,'dd/MM/yyyy')as start_date,to_char(end_date_time,'dd/MM/yyyy')as end_date,"+ 
		                "route.route_desc,drug_remarks,ward_stock,own_medication,nmdrug.order_qty,nmdrug.dispensed_qty,uom.uom_abbreviation,patient.patient_seqno from  "+ 
		        "ph_order_normal_drugs nmdrug inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno  "+ 
                "inner join ph_drug_frequencies freq on freq.drug_freq_seqno=nmdrug.freq_seqno "+ 
                "inner join ph_frequencies freq1 on freq1.freq_seqno=freq.freq_seqno  "+ 
                "left join ph_admin_routes route on route.route_seqno=nmdrug.drug_route_seqno "+ 
                "inner join ph_uoms uom on uom.uom_seqno=nmdrug.uom_seqno "+
                "inner join ph_patients patient on nmdrug.patient_seqno=patient.patient_seqno "+
                "left join ph_dispensing disp on nmdrug.order_seqno=disp.order_seqno "+
                "left join ph_dispense_normal dispNormal on dispNormal.order_normal_seqno=nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno and dispNormal.disp_seq=disp.disp_seqno "+
                "where ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy')) or nmdrug.sync_flag is not null or dispNormal.sync_flag is not null or disp.sync_flag is not null) "+ 
                "order by nmdrug.order_seqno";
		       

		        System.out.println(query);
				List rs=getResultSet(query);
				for(int i=0;i<rs.size();i++){
					Object obj[]= (Object[])rs.get(i); 
					
					OrderNormalDrug order=new OrderNormalDrug(); 
					order.setPatient(new Patients());
					order.setDrug(new Drug());
					order.setFrequency(new Frequency());
					order.setUom(new Uom());
					order.setIndication(new Indication());
					order.setAdminRoute(new AdminRoute());
					
					
					// Positions follow this method's own select list, which starts with the
					// patient's ID and name rather than a line key.
					order.getPatient().setPatient_idno(obj[0].toString());
							order.getPatient().setFull_name(obj[1].toString());
							order.getDrug().setDrug_name(obj[2].toString());
							order.setDosage(Double.parseDouble(obj[3].toString()));
							order.setDosage_unit(obj[4].toString());
							order.getFrequency().setFreq_desc(obj[5].toString());
							order.setDuration(Integer.parseInt(obj[6].toString()));
							order.setFromDate(obj[7].toString());
							order.setTodate(obj[8].toString());
							order.getAdminRoute().setRoute_desc(obj[9]!=null? obj[9].toString():"");
							order.setDrug_remarks(obj[10].toString());
							order.setWard_stock(obj[11].toString());
							order.setOwn_medication(obj[12].toString());
							order.setOrderQtyTemp(obj[13].toString());
							// A missing dispensed quantity becomes 0 here, where
							// selectOrderNormalInfoIndividual keeps null.
							order.setDispensed_qty(obj[14]!=null?(int)Double.parseDouble(obj[14].toString()):0);
							order.getUom().setUom_abbreviation(obj[15].toString());	
							// Index 16 is the patient key, parsed as an integer.
							order.getPatient().setPatient_seqno(Integer.parseInt(obj[16].toString()));
						
						list.add(order);
				}
			
			
		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		return list;
	}

    /**
     * Loads one drug line by key, together with its latest qualifying dispense details. Each
     * dispense value is a separate scalar subquery over the line's active dispense-normal rows. A
     * row qualifies under a dispensing with status 'O', or with status 'C' and parameter3 above 0.
     * updateDispenseStatusAfterDelete sets parameter3 and updateDispenseNormal clears it, which
     * decides whether a closed dispensing counts here. A subquery that finds more than one row
     * makes the statement fail; the catch prints the error and an empty list is returned.
     */
    @Override
    public List<OrderNormalDrug> selectOrderNormalInfoByOrderNormalSeqnNo(Integer orderNormalSeqNo) {
        List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
        // The variable is declared outside the loop, but each row still gets a new bean.
        OrderNormalDrug order = null;
        try {

            // The innermost select distinct(drug_seqno) is correlated with the outer disp and
            // dispNormal aliases. It returns the line's drug only when that dispense row passes
            // the status, parameter3 and active tests. Otherwise the equality fails and the scalar
            // value becomes null.
            String query = "select distinct drug.drug_name,nmdrug.dosage,nmdrug.dosage_unit,freq_desc,duration,"
                    + "to_char(start_date_time,'dd/MM/yyyy hh24:mi')as start_date_time,"
                    + "to_char(end_date_time,'dd/MM/yyyy hh24:mi')as end_date_time,"
                    + "adminroute.route_desc,drug_remarks,ward_stock," + "own_medication,"
                    + "round(order_qty) as order_qty," + "("
                    + "select dispNormal.dispensed_qty from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno "
                    + "left join ph_dispensing disp on medi.order_seqno=disp.order_seqno left join "
                    + "ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno  where nmdrug.order_normal_seqno='"
                    + orderNormalSeqNo + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo + "' and "
                    + "( disp.dispense_status='" + "O" + "' " + "or (disp.dispense_status='"
                    + "C" + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='"
                    + "A" + "')) as dispensed_qty" + "," + "uom.uom_abbreviation,nmdrug.order_seqno,"
                    + "nmdrug.order_normal_seqno,drug.drug_seqno,freq1.freq_seqno,"
                    + "(select rc_desc from ph_ref_codes where rc_domain='DURATION'" + " and rc_value = "
                    + "nmdrug.duration_code) as durationcode,nmdrug.uom_seqno," + "("
                    + "select distinct((to_char(dispNormal.duration_start,'dd/MM/yyyy hh24:mi'))) "
                    + "from ph_order_normal_drugs nmdrug " + "left join ph_medication_orders medi on  "
                    + "medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal " + "on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno " + "where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo + "' and ("
                    + "disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 ))"
                    + " and dispNormal.active_flag='" + "A" + "')) as supplyDate," + "("
                    + "select distinct(to_date(to_char(dispNormal.duration_end,'dd/MM/yyyy'),'dd/MM/yyyy')) "
                    + " from ph_order_normal_drugs nmdrug " + "left join ph_medication_orders medi on  "
                    + "medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal "
                    + "on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno "
                    + "where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='"
                    + orderNormalSeqNo + "' and (disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 ))" + " and dispNormal.active_flag='" + "A"
                    + "')) as supplyEndDate," + "("
                    + "select distinct(dispNormal.dispensing_remarks) from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  " + "medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal " + "on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno "
                    + "where nmdrug.order_normal_seqno='" + orderNormalSeqNo + "' and "
                    + "dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='"
                    + orderNormalSeqNo + "' and " + "(disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A"
                    + "')) as pharremark," + " (select drug_name from ph_drugs where "
                    + "drug_seqno=(select distinct(dispNormalAltDrug.drug_seqno) "
                    + "from ph_order_normal_drugs nmdrug inner join  ph_dispensing disp "
                    + "on nmdrug.order_seqno=disp.order_seqno inner join ph_dispense_normal dispNormal "
                    + "on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno "
                    + "and nmdrug.drug_seqno=dispNormal.drug_seqno " + "left join ph_disp_normal_alt_drug "
                    + "dispNormalAltDrug on dispNormalAltDrug.disp_normal_seqno=dispNormal.disp_normal_seqno"
                    + " where dispNormal.order_normal_seqno  ='" + orderNormalSeqNo
                    + "' and dispNormal.active_flag='" + "A" + "'"
                    + " and (disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A"
                    + "' ))as altDrugName," + "patient.full_name,"
                    + "CASE WHEN PATIENT.PATIENT_IDNO IS NOT NULL THEN PATIENT.PATIENT_IDNO ELSE PATIENT.OTHER_IDNO END AS PATIENT_IDNO,"
                    + " (select dispNormal.duration from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno left join ph_dispensing disp "
                    + "on medi.order_seqno=disp.order_seqno left join ph_dispense_normal dispNormal "
                    + "on dispNormal.disp_seq=disp.disp_seqno " + "and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno "
                    + "and nmdrug.drug_seqno=dispNormal.drug_seqno where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and dispNormal.drug_seqno=(select distinct(drug_seqno) from  ph_order_normal_drugs"
                    + "  where order_normal_seqno='" + orderNormalSeqNo
                    + "' and dispNormal.active_flag='" + "A" + "' and (disp.dispense_status='"
                    + "O" + "'" + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )))) "
                    + " as supplyduration ," + "nmdrug.bcp_flag," + "("
                    + "select dispNormal.dispense_status from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno "
                    + "left join ph_dispensing disp on medi.order_seqno=disp.order_seqno"
                    + " left join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and"
                    + " dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and"
                    + " nmdrug.drug_seqno=dispNormal.drug_seqno " + " where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno) from  ph_order_normal_drugs  where order_normal_seqno='"
                    + orderNormalSeqNo + "' and " + "(disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 ))" + " and dispNormal.active_flag='" + "A" + "')) as dispense_status,"
                    + "dispensed_qty," + "nmdrug.order_status   "
                    + ",(select dispNormal.bal_qty from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal on "
                    + "dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno  where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno)"
                    + " from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo + "' and "
                    + "(disp.dispense_status='" + "O" + "' or (disp.dispense_status='"
                    + "C" + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A" + "')) as balance_qty "
                    + ",(select dispNormal.verification_status from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal on "
                    + "dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno  where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno)"
                    + " from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo
                    + "' and " + "(disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A" + "')) as verification_status,"
                    + "nmdrug.visit_seqno "
                    + ",(select dispNormal.disp_normal_seqno from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  "
                    + "medi.order_seqno=nmdrug.order_seqno left join ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal on dispNormal."
                    + "disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' " + "and dispNormal.drug_seqno=(select distinct(drug_seqno) from  ph_order_normal_drugs"
                    + "  where order_normal_seqno='" + orderNormalSeqNo + "' and (disp.dispense_status='"
                    + "O" + "' " + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A" + "')) as disp_normal_seqno,"
                    + "patient.dob," + "(case when patient.patient_id_type is not null then "
                    + "(select rc_desc from ph_ref_codes where rc_value=patient.patient_id_type and rc_domain='ID_TYPE_MAIN') "
                    + "else (select rc_desc from ph_ref_codes where rc_value=patient.other_id_type and rc_domain='ID_TYPE') end) as patient_id_type,patient.patient_seqno  "
                    + "from  ph_order_normal_drugs nmdrug " + "inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno "
                    + " inner join ph_drug_frequencies freq on freq.drug_freq_seqno=nmdrug.freq_seqno "
                    + "inner join ph_frequencies freq1 on freq1.freq_seqno=freq.freq_seqno "
                    + " inner join ph_uoms uom on uom.uom_seqno=nmdrug.uom_seqno Left join "
                    + "ph_drug_routes route on  route.route_seqno=nmdrug.drug_route_seqno "
                    + "left join ph_admin_routes adminroute on adminroute.route_seqno=route.route_code_seqno"
                    + " inner join ph_patients patient on nmdrug.patient_seqno=patient.patient_seqno" + " where nmdrug.order_normal_seqno='"
                    + orderNormalSeqNo + "' " + " order by order_seqno";
            System.out.println(query);
            // Rows are read as Object[] with positions 0 to 37 following the select list. Index 12
            // is the dispense-normal quantity from a subquery, and index 29 is the line's own
            // dispensed_qty.
            List rs = (getResultSet(query));

            for (int i = 0; i < rs.size(); i++) {
                Object obj[] = (Object[]) rs.get(i);
                order = new OrderNormalDrug();
                order.setDispensing(new Dispensing());
                order.setDrug(new Drug());
                order.setFrequency(new Frequency());
                order.setUom(new Uom());
                order.setDispenseNormal(new DispenseNormal());
                order.setPatient(new Patients());
                order.getDrug().setDrug_name(obj[0].toString());
                order.setDosage(Double.parseDouble(obj[1].toString()));
                order.setDosage_unit(obj[2].toString());
                order.getFrequency().setFreq_desc(obj[3].toString());
                order.setDuration(Integer.parseInt(obj[4].toString()));
                order.setFromDate(obj[5].toString());
                order.setTodate(obj[6].toString());
                order.setAdminRoute(new AdminRoute());
                order.getAdminRoute().setRoute_desc(obj[7] != null ? obj[7].toString() : "");
                order.setDrug_remarks(obj[8] != null ? obj[8].toString() : "");
                order.setWard_stock(obj[9].toString());
                order.setOwn_medication(obj[10].toString());
                order.setOrderQtyTemp((obj[11].toString()));
                // The value stays null when no qualifying dispense row exists; otherwise its
                // fraction is dropped.
                order.setDispensed_qty(obj[12] != null ? (int) Double.parseDouble(obj[12].toString()) : null);
                order.getUom().setUom_abbreviation(obj[13].toString());
                order.setOrder_seqno(Integer.parseInt(obj[14].toString()));
                order.setOrder_normal_seqno(Integer.parseInt(obj[15].toString()));
                order.getDrug().setDrug_seqno(Integer.parseInt(obj[16].toString()));
                order.setDrug_seqno(Integer.parseInt(obj[16].toString()));
                // The frequency key is stored both on the line and on the nested Frequency.
                order.setFreq_seqno(Integer.parseInt(obj[17].toString()));
                order.getFrequency().setFreq_seqno(Integer.parseInt(obj[17].toString()));
                order.setDuration_code(obj[18] != null ? obj[18].toString() : "");
                order.setUom_seqno(Integer.parseInt(obj[19].toString()));
                order.getDispenseNormal().setDispenseStartDate(obj[20] != null ? obj[20].toString() : "");
                // The supply end date is a date only, because its subquery cuts DURATION_END to
                // the day.
                order.getDispenseNormal().setDispenseEndDate(obj[21] != null ? obj[21].toString() : "");
                order.getDispenseNormal().setDispensing_remarks(obj[22] != null ? obj[22].toString() : "");
                // Only the alternative drug's name is selected, so the attached bean gets a name
                // and no keys. No bean is attached when there is no alternative.
                if (obj[23] != null) {
                    order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
                    order.getDispenseNormalAltDrug().setAltDrugName(obj[23] != null ? obj[23].toString() : "");
                }
                order.getPatient().setFull_name(obj[24] != null ? obj[24].toString() : "");
                order.getPatient().setPatient_idno(obj[25] != null ? obj[25].toString() : "");
                order.getDispenseNormal().setSupply_duration(obj[26] != null ? Integer.parseInt(obj[26].toString()) : 0);
                order.setBcp_flag(obj[27] != null ? obj[27].toString().charAt(0) : null);
                order.getDispenseNormal().setDispense_status(obj[28] != null ? obj[28].toString() : "");
                order.setSumOfDispenseQty(obj[29] != null ? (int) Double.parseDouble(obj[29].toString()) : 0);
                order.setOrder_status(obj[30] != null ? obj[30].toString() : "");
                // The balance is cut to an int, so 3.5 becomes 3.
                order.getDispenseNormal().setBalQty(obj[31] != null ? (int) Double.parseDouble(obj[31].toString()) : 0);
                order.getDispenseNormal().setVerification_status(obj[32] != null ? obj[32].toString() : "");
                order.setVisit_seqno(obj[33] != null ? Integer.parseInt(obj[33].toString()) : 0);
                order.getDispenseNormal().setDisp_normal_seqno(obj[34] != null ? Integer.parseInt(obj[34].toString()) : 0);
                // Date of birth is cast directly. A JDBC date value is a java.sql.Date, which
                // extends java.util.Date, and a null passes through the cast as null.
                order.getPatient().setDob((Date)obj[35]);
                // The ID type text comes from the ID_TYPE_MAIN codes when the primary ID type is
                // set. Otherwise it comes from the ID_TYPE codes for the other ID type.
                order.getPatient().setPatient_id_type(obj[36] != null ? obj[36].toString() : "");
                order.getPatient().setPatient_seqno(obj[37] != null ? Integer.parseInt(obj[37].toString()) : 0);
                list.add(order);
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Inserts a new order header with status 'OR', type 'NM', sync flag 'N', active flag 'A' and
     * bcp_flag 'Y'. The created, updated and confirmation times are all set with now().
     */
    @Override
    public void saveMedicationOrder(MedicationOrder medicationOrder, String updatedBy) {
        String prescriber_name = (medicationOrder.getOriginal_prescriber_name());
        // The prescriber name must be non-null, because replaceAll throws NullPointerException
        // before any SQL is built. Doubling the quotes turns ab'c into ab''c, so the value stays
        // inside its literal.
        String Original_prescriber_name = prescriber_name.replaceAll("'", "''");
        StringBuilder query = new StringBuilder();
        query.append("insert into ph_medication_orders "
                + "(order_seqno,discharge_medication,created_by,updated_by,order_status,visit_seqno,patient_seqno,"
                + "clinic_tca,original_prescriber_name,original_order_txn_no,confirm_datetime,order_type,confirm_by,ord_txn_number,"
                + "created_date, updated_date,sync_flag,active_flag,bcp_flag)"
                + " values (");
        query.append("'").append(medicationOrder.getOrder_seqno()).append("'");
        // String.valueOf turns a null discharge value into the text null inside the quotes.
        query.append(",'").append(String.valueOf(medicationOrder.getDischarge_medication()).replace("'", "''")).append("'");
        query.append(",'").append(String.valueOf(medicationOrder.getCreated_by()).replace("'", "''")).append("'");
        query.append(",'").append(String.valueOf(updatedBy).replace("'", "''")).append("'");
        query.append(",'OR'");
        query.append(",'").append(medicationOrder.getVisit_seqno()).append("'");
        query.append(",'").append(medicationOrder.getPatient_seqno()).append("'");
        // a missing clinic_tca is written as an unquoted SQL null
        if (medicationOrder.getClinic_tca() == null) {
            query.append(",").append(medicationOrder.getClinic_tca());
        } else {
            // A date is written as its toString text inside quotes, with any quotes doubled.
            query.append(",'").append(String.valueOf(medicationOrder.getClinic_tca()).replace("'", "''")).append("'");
        }
        query.append(",'").append(Original_prescriber_name).append("'");
        query.append(",'").append(String.valueOf(medicationOrder.getOriginal_order_txn_no()).replace("'", "''")).append("'");
        query.append(",now()");
        query.append(",'NM'");
        // confirm_by takes the creator, and ord_txn_number on the next line reuses the order key.
        query.append(",'").append(String.valueOf(medicationOrder.getCreated_by()).replace("'", "''")).append("'");
        query.append(",'").append(medicationOrder.getOrder_seqno()).append("',now(), now(),'").append("N").append("','").append("A").append("',"
                + "'").append("Y").append("')");
        System.out.println("insert Query ---> " + query.toString());
        saveOrUpdate(query.toString());

    }

    /*
     * Builds and saves SQL statements for medication orders, normal drug orders, dispensing
     * records, dispensed normal drugs and their alternative drugs.
     */

	@Override
	public void saveOrderNormalDrug(OrderNormalDrug orderNormalDrug, String updatedBy) {
		// Inserts one drug line. Values are written in the order of the column list, mostly quoted
		// from their toString text. The status is derived from the dispensed quantity, and active
		// flag 'A', sync flag 'N' and bcp_flag 'Y' are fixed.
		StringBuilder query=new StringBuilder();
		query.append(
				new StringBuilder("insert into ph_order_normal_drugs ")
				.append("(order_normal_seqno,order_seqno,dosage,duration,duration_ori,order_qty,start_date_time,end_date_time,")
				.append("own_medication,drug_remarks,drug_route_seqno,drug_seqno, duration_code,duration_code_ori,")
				.append("order_status,freq_seqno,freq_seqno_ori,patient_seqno,visit_seqno,uom_seqno,")
				.append("dosage_seqno,dispense_location_seqno,dispensed_qty,dispensed_uom_seqno,")
				.append("dosage_unit,ward_stock,active_flag,total_order_uom_seqno,created_date,updated_date,created_by,updated_by,dosage_ori,sync_flag,bcp_flag)")
				.append(" values ( '").append(orderNormalDrug.getOrder_normal_seqno()).append("',")
				.toString());
		
		query.append(new StringBuilder("'").append(orderNormalDrug.getOrder_seqno()).append("'").toString());  //order_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDosage()).append("'").toString());  //dosage
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDuration()).append("'").toString());  //duration
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDuration_ori()).append("'").toString());  //duration_ori
		query.append(new StringBuilder(",'").append(orderNormalDrug.getOrderQtyTemp()).append("'").toString());  //order_qty
		query.append(new StringBuilder(",'").append(orderNormalDrug.getFromDate()).append("'").toString());  //start_date_time
		query.append(new StringBuilder(",'").append(orderNormalDrug.getTodate()).append("'").toString());  // end_date_time
		query.append(new StringBuilder(",'").append(orderNormalDrug.getOwn_medication()).append("'").toString());   //own_medication
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDrug_remarks() == null ? null
				: orderNormalDrug.getDrug_remarks().replace("'", "''")).append("'").toString());   //drug_remarks
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDrug_route_seqno()).append("'").toString());   //drug_route_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDrug_seqno()).append("'").toString());   //drug_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDuration_code()).append("'").toString());   //duration_code
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDuration_code_ori()).append("'").toString());   //duration_code_ori
		/*
		 * order_status:
		 * OR : nothing dispensed yet
		 * PD : Partial Dispensed
		 * DS : Dispensed
		 */	
		if(orderNormalDrug.getDispensed_qty()==null || orderNormalDrug.getDispensed_qty()==0){
				query.append(",'OR'"); 
		}else{
				// With an order quantity of 10: a dispensed quantity of 0 gives OR, 4 gives PD,
				// and 10 or 12 give DS. The order quantity text must parse as a whole number, or
				// parseInt throws NumberFormatException and no insert happens.
				if(orderNormalDrug.getDispensed_qty()>=Integer.parseInt(orderNormalDrug.getOrderQtyTemp())){
				query.append(",'DS'");   //order_status
				}else{
					query.append(",'PD'");
				}
		}
		query.append(new StringBuilder(",'").append(orderNormalDrug.getFreq_seqno()).append("'").toString());   //freq_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getFreq_seqno_ori()).append("'").toString());   //freq_seqno_ori
		query.append(new StringBuilder(",'").append(orderNormalDrug.getPatient_seqno()).append("'").toString());    //patient_seqno 	
		query.append(new StringBuilder(",'").append(orderNormalDrug.getVisit_seqno()).append("'").toString());    //visit_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getUom_seqno()).append("'").toString());    //uom_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDosage_seqno()).append("'").toString());    //dosage_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDispense_location_seqno()).append("'").toString());   //dispense_location_seqno
		// dispensed_qty: unquoted SQL null when missing
		if(orderNormalDrug.getDispensed_qty() == null) {
			query.append(new StringBuilder(",").append(orderNormalDrug.getDispensed_qty()).append(" ").toString());
		} else {
			query.append(new StringBuilder(",'").append(orderNormalDrug.getDispensed_qty()).append("'").toString());
		}
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDispensed_uom_seqno()).append("'").toString());   //dispensed_uom_seqno
		query.append(new StringBuilder(",'").append(orderNormalDrug.getDosage_unit()).append("'").toString());   //dosage_unit
		query.append(new StringBuilder(",'").append(orderNormalDrug.getWard_stock()).append("'").toString());   //ward_stock
		query.append(",'A'");   //active_flag
		// Both timestamps use now(), created_by and updated_by both take updatedBy, and dosage is
		// written a second time as dosage_ori.
		query.append(new StringBuilder(",'").append(orderNormalDrug.getTotal_order_uom_seqno())
				.append("',now(),now(),'").append(updatedBy).append("','").append(updatedBy).append("','")
				.append(orderNormalDrug.getDosage()).append("','").append("N").append("','").append("Y").append("')").toString());   //total_order_uom_seqno
		System.out.println("insert Query ---> "+query.toString());
		saveOrUpdate(query.toString());
		
	}
	
	
	
	
	@Override
	public void saveDispensing(Dispensing dispense, String updatedBy) {
		// Inserts a dispensing header with status 'O', type 'NM', sync flag 'N' and bcp_flag 'Y',
		// with dispense time now(). getLocationSetup() must be non-null, or the build throws
		// before any SQL runs.
		StringBuilder query=new StringBuilder();
		query.append(new StringBuilder("insert into ph_dispensing ")
				.append("(disp_seqno,dispense_status,order_seqno,order_type,")
				.append("clinic_tca,dispense_date_time,location_seqno,supply_duration,")
				.append("created_date,updated_date,created_by,updated_by,sync_flag,patient_seqno,visit_seqno,bcp_flag)")
				.append(" values('").append(dispense.getDisp_seqno()).append("','").append("O")
				.append("', '")
				.append(dispense.getOrder_seqn()).append("','").append("NM")
				.append("',").toString());
		// A null clinic_tca is appended as the bare word null, which SQL reads as NULL; a date is
		// written quoted.
		if(dispense.getClinic_tca()==null) {
			query.append(new StringBuilder(" ").append(dispense.getClinic_tca()).append(",").toString());
		}
		else {
			query.append(new StringBuilder("'").append(dispense.getClinic_tca()).append("',").toString());
		}
		query.append(new StringBuilder("now()").append(",'").append(dispense.getLocationSetup().getLoc_setup_seqno()).append("','")
				.append(dispense.getSupply_duration()).append("',now(),now(),'")
				.append(updatedBy).append("','").append(updatedBy).append("','").append("N").append("','").append(dispense.getPatient_seqno())
				.append("','").append(dispense.getVisit_seqno())
				.append("','").append("Y").append("')").toString());
		System.out.println("insert Query Dispensing---> "+query.toString());
		saveOrUpdate(query.toString());
		
	}
	@Override
	public void saveDispenseNormal(DispenseNormal dispenseNormal, String updatedBy) {
		// Inserts one dispense-normal row. It fixes sync 'N', post 'Y', duration_unit 'D' and
		// bcp_flag 'Y', and takes the remaining values, including new_order_flag, from the bean.
		StringBuilder query=new StringBuilder();
		query.append(
				new StringBuilder("insert into ph_dispense_normal")
				.append("(disp_normal_seqno,disp_seq,drug_seqno,ord_txn_number,")
				.append("dispensed_qty,dispense_status,freshly_prepare_yn,duration_start,")
				.append("duration_end,dispensing_remarks,order_normal_seqno,freq_seqno,")
				.append("bal_qty,duration,order_qty,created_date,updated_date,created_by,")
				.append("updated_by,dosage,sync_flag,uom_seqno,drug_route_seqno,order_uom_seqno,")
				.append("post_flag,prev_disp_normal_seqno,prev_dispense_qty,new_order_flag,dispensed_uom,alt_drug_flag,duration_unit,bcp_flag)")
				.append(" values(")
				.append("'").append(dispenseNormal.getDisp_normal_seqno())
				.append("',").toString());
		// A disp_seq of 0 means no dispensing header and is written as SQL null. Any other value
		// is written unquoted.
		if (dispenseNormal.getDisp_seq()!=0)
			query.append(dispenseNormal.getDisp_seq());
		else
			query.append("null");
		query.append(new StringBuilder(",'").append(dispenseNormal.getDrug_seqno())
				.append("','").append(dispenseNormal.getOrd_txn_number()).append("',").toString());
		// Both branches end with an opening quote after the comma, so the dispense status that
		// follows is always quoted. A null quantity itself is written as the bare word null.
		if(dispenseNormal.getDispensed_qty()==null){
			query.append(dispenseNormal.getDispensed_qty()+",'");
		}
		else{
			query.append(new StringBuilder("'").append(dispenseNormal.getDispensed_qty()).append("','").toString());
		}
		query.append(new StringBuilder(String.valueOf(dispenseNormal.getDispense_status()))
				.append("','").append(dispenseNormal.getFreshly_prepare_yn()).append("',").toString());
		// A null or empty start or end date is written as bare null. Appending a null Object
		// writes those four letters.
		if((dispenseNormal.getDispenseStartDate()==null || dispenseNormal.getDispenseStartDate().isEmpty())){
			query.append(new StringBuilder().append((Object) null).append(",").toString());
		}else
			query.append(new StringBuilder("'").append(dispenseNormal.getDispenseStartDate()).append("',").toString());
		if((dispenseNormal.getDispenseEndDate()==null || dispenseNormal.getDispenseEndDate().isEmpty())){
			query.append(new StringBuilder().append((Object) null).toString());
		}
		else {
			query.append(new StringBuilder("'").append(dispenseNormal.getDispenseEndDate()).append("'").toString());
		}
		// Quotes in the remarks are doubled. Null remarks are written as bare null, not as quoted
		// text.
		if(dispenseNormal.getDispensing_remarks()!=null){
		query.append(new StringBuilder(",'").append(dispenseNormal.getDispensing_remarks().replace("'", "''")).append("'").toString());
		}else
		query.append(new StringBuilder(",").append(dispenseNormal.getDispensing_remarks()).toString());
		// getOrder_normal_seqno() must be non-null for intValue(). The key is written unquoted.
		query.append(new StringBuilder(",").append(dispenseNormal.getOrder_normal_seqno().intValue()).toString());
		query.append(new StringBuilder(",'").append(dispenseNormal.getFreqSeqno()).append("'").toString());
		query.append(new StringBuilder(",'").append(dispenseNormal.getBalQty()).append("'").toString());
		query.append(new StringBuilder(",'").append(dispenseNormal.getSupply_duration()).append("'").toString());
		// getUom() must be non-null. The order, dosage and previous-dispense values are quoted
		// from their toString text.
		query.append(new StringBuilder(",'").append(dispenseNormal.getOrder_qty()).append("',now(),now(),'")
				.append(updatedBy).append("','").append(updatedBy).append("','")
				.append(dispenseNormal.getDosage()).append("','").append("N").append("','")
				.append(dispenseNormal.getUom().getUom_seqno()).append("','").append(dispenseNormal.getDrug_route_seqno())
				.append("','").append(dispenseNormal.getOrder_uom_seqno()).append("','").append("Y")
				.append("','").append(dispenseNormal.getPrev_disp_normal_seqno()).append("','")
				.append(dispenseNormal.getprev_dispensed_qty()).append("',").toString());
		if(dispenseNormal.getNew_order_flag()!=null){
			query.append(new StringBuilder("'").append(dispenseNormal.getNew_order_flag()).append("'").toString());
		}else{
			query.append(new StringBuilder().append(dispenseNormal.getNew_order_flag()).toString());
		}
		query.append(new StringBuilder(",'").append(dispenseNormal.getDispensed_uom()).append("',").toString());

		// A missing alternative-drug flag defaults to 'N'. The last two values are duration_unit
		// 'D' and bcp_flag 'Y', matching the column list.
		if(dispenseNormal.getAlt_drug_flag()!=null) {
			query.append(new StringBuilder("'").append(dispenseNormal.getAlt_drug_flag()).append("'").toString());
		} else
			query.append("'N'");
		query.append(",'D','Y'");
		query.append(")");

		System.out.println("insert Query DispenseNormal---> "+query.toString());
		saveOrUpdate(query.toString());
		
	}

	
	@Override
	public void saveDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug, String updatedBy) {
		// Inserts an alternative drug under a dispense-normal row, taking its key from the
		// ph_disp_normal_alt_drug_seq sequence. The keys and quantity are written unquoted, so
		// their text must be valid numeric literals. qty_per_dose is fixed at 1 and the active
		// flag at 'A'.
		StringBuilder query=new StringBuilder();
		query.append(
				new StringBuilder("insert into ph_disp_normal_alt_drug")
				.append("(normal_altdrug_seqno,disp_normal_seqno,drug_seqno,dispensed_qty,created_date,updated_date,created_by,updated_by,sync_flag,active_flag,qty_per_dose,bcp_flag)")
				.append(" values (nextval('ph_disp_normal_alt_drug_seq'),")
				.append(dispenseNormalAltDrug.getDisp_normal_seqno())
				.append(",").append(dispenseNormalAltDrug.getDrug_seqno())
				.append(",").append(dispenseNormalAltDrug.getDispensed_qty())
				.append(",now(),now(),'").append(updatedBy)
				.append("','").append(updatedBy)
				.append("','").append("N")
				.append("','")
				.append("A")
				.append("','")
				.append("1")
				.append("','")
				.append("Y")
				.append("')").toString());
		System.out.println("insert Query DispenseNormalAltDrug---> "+query.toString());
		saveOrUpdate(query.toString());
		
	}
	@Override
	public void updateMedicationOrder(MedicationOrder medicationOrder, String updatedBy) {
	// Rewrites the order header identified by order_seqno. It sets the status back to 'OR', type
	// 'NM', the confirmation by the creator at now(), and sync flag 'U'.
	StringBuilder query=new StringBuilder();
	
	
	String prescriber_name = medicationOrder.getOriginal_prescriber_name();
	 // The prescriber name must be non-null, or replaceAll throws before the update is built.
	 String Original_prescriber_name = prescriber_name.replaceAll("'", "''");
	
	query.append(new StringBuilder("update ph_medication_orders ")
			.append("set discharge_medication='").append(sqlText(medicationOrder.getDischarge_medication()))
			.append("',updated_by='").append(updatedBy)
			.append("',updated_date=now(),")
			.append("order_status='").append("OR")
			.append("',visit_seqno='").append(medicationOrder.getVisit_seqno())
			.append("',").append("patient_seqno='").append(medicationOrder.getPatient_seqno())
			.append("',").toString());
	if(medicationOrder.getClinic_tca()!=null) {
		query.append(new StringBuilder("clinic_tca='").append(medicationOrder.getClinic_tca())
				.append("',").toString());
	}
	else {
		// A null clinic_tca clears the column by writing clinic_tca=null.
		query.append(new StringBuilder("clinic_tca=").append(medicationOrder.getClinic_tca())
				.append(",").toString());
	}
	query.append(new StringBuilder("original_prescriber_name='").append(Original_prescriber_name)
			.append("',").append("original_order_txn_no='").append(sqlText(medicationOrder.getOriginal_order_txn_no()))
			.append("',order_type='").append("NM")
			.append("',confirm_by='").append(medicationOrder.getCreated_by())
			.append("',confirm_datetime=now()")
			.append(",sync_flag='").append("U")
			.append("'  where order_seqno='").append(medicationOrder.getOrder_seqno())
			.append("'")
			.toString());
			System.out.println("Update Query  For medicationorders---> "+query.toString());
			saveOrUpdate(query.toString());
		
	}
	@Override
	public void updateOrderNormalDrug(OrderNormalDrug orderNormalDrug,String updatedBy) {
		// Rewrites a drug line matched by both order_normal_seqno and order_seqno. It copies
		// dosage into dosage_ori, derives the status from the quantities and marks sync flag 'U'.
		StringBuilder query=new StringBuilder();
		query.append(new StringBuilder("update ph_order_normal_drugs ")
				.append("set dosage='").append(orderNormalDrug.getDosage())
				.append("',dosage_ori='").append(orderNormalDrug.getDosage())
				.append("',duration='").append(orderNormalDrug.getDuration())
				.append("',duration_ori='").append(orderNormalDrug.getDuration_ori())
				.append("',order_qty='").append(orderNormalDrug.getOrderQtyTemp())
				.append("',start_date_time='").append(orderNormalDrug.getFromDate())
				.append("',").append("end_date_time='").append(orderNormalDrug.getTodate())
				.append("',own_medication='").append(orderNormalDrug.getOwn_medication())
				.append("',drug_remarks='").append(orderNormalDrug.getDrug_remarks() == null ? null
						: orderNormalDrug.getDrug_remarks().replace("'", "''"))
				.append("',drug_route_seqno='").append(orderNormalDrug.getDrug_route_seqno())
				.append("',drug_seqno='").append(orderNormalDrug.getDrug_seqno())
				.append("',").append("duration_code='").append(orderNormalDrug.getDuration_code())
				.append("',duration_code_ori='").append(orderNormalDrug.getDuration_code_ori())
				.append("',updated_date=now()")
				.append(",updated_by='").append(updatedBy)
				.append("',").toString());
				// Update status rule: null or 0 gives OR. A non-zero dispensed quantity equal to
				// the order quantity gives DS, and any other non-zero amount gives PD. With an
				// order quantity of 10, 10 gives DS and 4 gives PD. The == compares the unboxed
				// Integer with the parsed int, so it compares values.
				if(orderNormalDrug.getDispensed_qty()!=null && orderNormalDrug.getDispensed_qty()!=0){
					if(orderNormalDrug.getDispensed_qty()==Integer.parseInt(orderNormalDrug.getOrderQtyTemp())){
						query.append("order_status='").append("DS").append("'");
					}else
					{
						query.append("order_status='").append("PD").append("'");
					}
				}else{
								query.append("order_status='").append("OR").append("'");
				}
							query.append(new StringBuilder(" ")
							.append(",freq_seqno='").append(orderNormalDrug.getFreq_seqno())
							.append("',freq_seqno_ori='").append(orderNormalDrug.getFreq_seqno_ori())
							.append("',patient_seqno='").append(orderNormalDrug.getPatient_seqno())
				.append("',visit_seqno='").append(orderNormalDrug.getVisit_seqno())
				.append("',uom_seqno='").append(orderNormalDrug.getUom_seqno())
				.append("',dosage_seqno='").append(orderNormalDrug.getDosage_seqno())
				.append("',").append("dispense_location_seqno='").append(orderNormalDrug.getDispense_location_seqno())
				.append("',dispensed_qty='").append(orderNormalDrug.getDispensed_qty())
				.append("',dispensed_uom_seqno='").append(orderNormalDrug.getDispensed_uom_seqno())
				.append("',dosage_unit='").append(orderNormalDrug.getDosage_unit())
				.append("',").append("ward_stock='").append(orderNormalDrug.getWard_stock())
				.append("',sync_flag='").append("U")
				.append("'   where order_normal_seqno='").append(orderNormalDrug.getOrder_normal_seqno())
				.append("' and order_seqno='").append(orderNormalDrug.getOrder_seqno()).append("'").toString());
				
				System.out.println("Update Query For orderNormalDrug---> "+query.toString());
			saveOrUpdate(query.toString());
		
	}
	@Override
	public void updateDispensing(Dispensing dispense, String updatedBy) {
		// Updates one dispensing header matched by order and dispensing key. It reopens the header
		// with status 'O', type 'NM', the new location, dispense time now() and sync flag 'U'.
		// getLocationSetup() must be non-null.
		StringBuilder query=new StringBuilder();
				query.append(new StringBuilder("update ph_dispensing ")
				.append("set dispense_status='").append("O")
				.append("',order_type='").append("NM")
				.append("',location_seqno='").append(dispense.getLocationSetup().getLoc_setup_seqno())
				.append("',updated_date=now(),updated_by='").append(updatedBy)
				.append("',").toString());
				// A present clinic_tca is quoted; null writes clinic_tca=null and clears the
				// column.
				if(dispense.getClinic_tca()!=null) {
					query.append(new StringBuilder("clinic_tca='")
					.append(dispense.getClinic_tca()).append("',").toString());
				}
				else {
					query.append(new StringBuilder("clinic_tca=")
							.append(dispense.getClinic_tca()).append(",").toString());
				}
				query.append("dispense_date_time=now()")
				.append(",supply_duration='").append(dispense.getSupply_duration())
				.append("',sync_flag='").append("U")
				.append("',patient_seqno='").append(dispense.getPatient_seqno())
				.append("',visit_seqno='").append(dispense.getVisit_seqno())
				.append("'  where order_seqno='").append(dispense.getOrder_seqn())
				.append("' and disp_seqno='").append(dispense.getDisp_seqno()).append("' ").toString();
		System.out.println("Update Query For Dispensing---> "+query.toString());
		saveOrUpdate(query.toString());
	}
	
	@Override
	public void saveDispensingBasedOnStatus(Dispensing dispense, String updatedBy) {
		// Performs the same insert as saveDispensing, except that the status comes from the bean
		// instead of being fixed to 'O'.
		StringBuilder query=new StringBuilder();
		query.append(new StringBuilder(" insert into ph_dispensing ")
				.append("(disp_seqno,dispense_status,order_seqno,order_type,")
				.append("clinic_tca,dispense_date_time,location_seqno,supply_duration,")
				.append("created_date,updated_date,created_by,updated_by,sync_flag,patient_seqno,visit_seqno,bcp_flag)")
				.append(" values('").append(dispense.getDisp_seqno()).append("','").append(dispense.getDispense_status())
				.append("','").append(dispense.getOrder_seqn()).append("','").append("NM")
				.append("',").toString());
		if(dispense.getClinic_tca()==null) {
			query.append(new StringBuilder(" ").append(dispense.getClinic_tca()).append(",").toString());
		}
		else {
			query.append(new StringBuilder("'").append(dispense.getClinic_tca()).append("',").toString());
		}
		query.append(new StringBuilder("now()").append(",'").append(dispense.getLocationSetup().getLoc_setup_seqno()).append("','")
				.append(dispense.getSupply_duration()).append("',now(),now(),'")
				.append(updatedBy).append("','").append(updatedBy).append("','").append("N").append("','").append(dispense.getPatient_seqno())
				.append("','").append(dispense.getVisit_seqno())
				.append("','").append("Y").append("')").toString());
		System.out.println("insert Query Dispensing---> "+query.toString());
		saveOrUpdate(query.toString());
		
		
	}

    /*
     * Saves, updates, deactivates and looks up dispensing and order records for medication orders.
     */

	// Doubles single quotes so a value stays inside its SQL string literal
	private static String esc(Object value) {
		// String.valueOf turns null into the four letters null, so a null value is written as the
		// quoted text 'null', not SQL NULL. For example, ab'c becomes ab''c.
		return String.valueOf(value).replace("'", "''");
	}
	
	//Method to insert or save into dispense normal based on order-status
		@Override
		public void saveDispenseNormalBasedOnStatus(DispenseNormal disNm,String username) {
			// Inserts a dispense-normal row like saveDispenseNormal, but passes text values
			// through esc. It fixes new_order_flag and sync_flag to 'N', post_flag and bcp_flag to
			// 'Y', and duration_unit to 'D'. Its column order differs from saveDispenseNormal, so
			// each value list must be edited against its own column list.
			StringBuilder sql = new StringBuilder();
			sql.append(new StringBuilder("insert into ph_dispense_normal(disp_normal_seqno,disp_seq,drug_seqno,ord_txn_number,dispensed_qty,dispense_status,freshly_prepare_yn,duration_start,duration_end,dispensing_remarks,order_normal_seqno,freq_seqno,bal_qty,duration,order_qty,created_date,updated_date,created_by,updated_by,new_order_flag,dosage,sync_flag,prev_disp_normal_seqno,prev_dispense_qty,uom_seqno,drug_route_seqno,order_uom_seqno,post_flag,dispensed_uom,alt_drug_flag,bcp_flag,duration_unit ) values('").append(disNm.getDisp_normal_seqno()).append("',").toString());
			// A disp_seq of 0 is written as SQL null; other values are written unquoted.
			if(disNm.getDisp_seq()!=0){
				sql.append(disNm.getDisp_seq());
			}else{
				sql.append("null");
			}
			sql.append(new StringBuilder(",'").append(disNm.getDrug_seqno()).append("','").append(esc(disNm.getOrd_txn_number())).append("',").toString());
			// A null quantity is written as bare null; otherwise it is quoted through esc.
			if(disNm.getDispensed_qty()==null){
			sql.append(disNm.getDispensed_qty()+",");
			}else{
				sql.append(new StringBuilder("'").append(esc(disNm.getDispensed_qty())).append("',").toString());
			}
			sql.append(new StringBuilder("'").append(esc(disNm.getDispense_status())).append("','").append(esc(disNm.getFreshly_prepare_yn())).append("',").toString());
			// For the start date, non-empty text is quoted and an empty string gives null. A null
			// reference also ends as bare null, because appending null writes those four letters.
			if (disNm.getDispenseStartDate() != null && !disNm.getDispenseStartDate().isEmpty()) {
				sql.append(new StringBuilder("'").append(esc(disNm.getDispenseStartDate())).append(
						"',").toString());
			} else if (disNm.getDispenseStartDate() != null
					&& disNm.getDispenseStartDate().equals("")) {
				sql.append("null,");
			} else {
				sql.append(new StringBuilder(" ").append(disNm.getDispenseStartDate())
						.append(",").toString());
			}
			// The end date follows the same pattern, but its empty-string branch also requires a
			// non-null start date.
			if (disNm.getDispenseEndDate() != null && !disNm.getDispenseEndDate().isEmpty()) {
				sql.append(new StringBuilder("'").append(esc(disNm.getDispenseEndDate())).append("'").toString());
			} else if (disNm.getDispenseStartDate() != null
					&& disNm.getDispenseEndDate() != null
					&& disNm.getDispenseEndDate().equals("")) {
				sql.append("null");
			} else {
				sql.append(new StringBuilder().append(disNm.getDispenseEndDate()).toString());
			}
			// Remarks pass through esc, so null remarks become the quoted text 'null'.
			sql.append(new StringBuilder(",'").append(esc(disNm.getDispensing_remarks())).append("'").toString());
			sql.append(new StringBuilder(",'").append(disNm.getOrder_normal_seqno().getValue()).append("'").toString());
			sql.append(new StringBuilder(",'").append(disNm.getFreqSeqno()).append("'").toString());
			// A null balance or order quantity is written as bare null; a present value is quoted.
			if (disNm.getBalQty() != null) {
				sql.append(new StringBuilder(",'").append(disNm.getBalQty()).append("'").toString());
			} else {
				sql.append(new StringBuilder(",").append(disNm.getBalQty()).append(" ").toString());
			}
			sql.append(new StringBuilder(",'").append(esc(disNm.getSupply_duration())).append("'").toString());
			if (disNm.getOrder_qty() != null) {
				sql.append(new StringBuilder(",'").append(disNm.getOrder_qty()).append("'").toString());
			} else {
				sql.append(new StringBuilder(",").append(disNm.getOrder_qty()).append(" ").toString());
			}
			// getUom() must be non-null. new_order_flag and sync_flag are both fixed to 'N' here.
			sql.append(new StringBuilder(",now(),now(),'").append(esc(username)).append("','").append(esc(username)).append("','")
					.append("N").append("','").append(esc(disNm.getDosage()))
					.append("','").append("N").append("','").append(disNm.getPrev_disp_normal_seqno())
					.append("','").append(disNm.getprev_dispensed_qty())
					.append("','").append(disNm.getUom().getUom_seqno())
					.append("','").append(disNm.getDrug_route_seqno())
					.append("','").append(disNm.getOrder_uom_seqno())
					.append("','").append("Y")
					.append("','").append(esc(disNm.getDispensed_uom()))
					.append("',").toString());
			// A missing alternative-drug flag defaults to 'N'. The closing values are bcp_flag 'Y'
			// and duration_unit 'D', in the order of this insert's column list.
			if(disNm.getAlt_drug_flag()!=null){
				sql.append(new StringBuilder("'").append(esc(disNm.getAlt_drug_flag())).append("',").toString());
			}else{
				sql.append("'N',");	
						
			}
			sql.append("'Y' ,'D')");

			System.out.println(
					new StringBuilder("insert Query DispenseNormal---> ")
							.append(sql.toString()).toString());
			saveOrUpdate(sql.toString());
		}		

	@Override
	public void updateDispenseNormal(DispenseNormal disNm,String user) {

		// Rewrites one dispense-normal row matched by disp_seq and disp_normal_seqno, marking sync
		// 'U'. Clearing parameter3 undoes the mark set by updateDispenseStatusAfterDelete.
		// Clearing parameter1 drops the 'maindrug' mark that selectTotalNoOfRecordByCount counts.
		StringBuilder query = new StringBuilder();
		query.append(new StringBuilder(
				"update ph_dispense_normal set drug_seqno='").append(
				disNm.getDrug_seqno()).append("',ord_txn_number='").append(
				esc(disNm.getOrd_txn_number())).append("',").toString());		
		// Only non-null values are quoted; null values are written as SQL null
		if (disNm.getDispensed_qty() != null) {
			query.append(new StringBuilder("dispensed_qty='").append(
					esc(disNm.getDispensed_qty())).append("',").toString());
		} else {
			query.append(new StringBuilder("dispensed_qty=").append(
					disNm.getDispensed_qty()).append(",").toString());
		}
		query.append(new StringBuilder("sync_flag='").append("U").append(
				"',dispense_status='").append(esc(disNm.getDispense_status()))
				.append("',").append("freshly_prepare_yn='").append(
						esc(disNm.getFreshly_prepare_yn())).append("'").toString());
		// A null date writes column=null; a present date is quoted through esc. Only null is
		// checked, so an empty string is written as ''.
		if (disNm.getDispenseStartDate() != null) {
			query.append(new StringBuilder(",duration_start='").append(
					esc(disNm.getDispenseStartDate())).append("'").toString());
		} else { 
			query.append(new StringBuilder(",duration_start=").append(
					disNm.getDispenseStartDate()).toString());
		}
		if (disNm.getDispenseEndDate() != null) {
			query.append(new StringBuilder(", duration_end='").append(
					esc(disNm.getDispenseEndDate())).append("'").toString());
		} else {
			query.append(new StringBuilder(", duration_end=").append(
					disNm.getDispenseEndDate()).toString());
		}
		query.append(new StringBuilder(", dosage='").append(esc(disNm.getDosage()))
				.append("'").toString());

		// Remarks, frequency, balance and supply duration pass through esc, so a null value
		// becomes the quoted text 'null'.
		query.append(new StringBuilder(",dispensing_remarks='").append(
				esc(disNm.getDispensing_remarks())).append("'").toString());
		query.append(new StringBuilder(",freq_seqno='")
				.append(esc(disNm.getFreqSeqno())).append("'").toString());
		query.append(new StringBuilder(",bal_qty='")
				.append(esc(disNm.getBalQty())).append("'").toString());
		query.append(new StringBuilder(",duration='")
				.append(esc(disNm.getSupply_duration())).append("'").toString());
		// getUom() must be non-null. The updated date is set with now().
		query.append(new StringBuilder(",allocation_qty='").append(
				disNm.getOrderNormal_seqno()).append("',updated_date=now(),updated_by='").append(esc(user)).append("',uom_seqno='")
				.append(disNm.getUom().getUom_seqno()).append("',drug_route_seqno='")
				.append(disNm.getDrug_route_seqno()).append("',order_uom_seqno='")
				.append(disNm.getOrder_uom_seqno()).append("'").toString());
		query.append(new StringBuilder(",parameter3=null,dispensed_uom='")
				.append(esc(disNm.getDispensed_uom())).append("' ").toString());

		if(disNm.getAlt_drug_flag()!=null){
			// parameter1 is reset to an empty string in both branches. A missing alternative-drug
			// flag is written as 'N'.
			query.append(new StringBuilder(", alt_drug_flag='").append(esc(disNm.getAlt_drug_flag())).append("' ,parameter1='' ").toString());
		}else{
			query.append(", alt_drug_flag='N', parameter1='' ");		
		}
		query.append(",duration_unit='D' ");
		query.append(new StringBuilder(" where disp_seq='").append(disNm.getDisp_seq()).append("' and disp_normal_seqno='").append(disNm.getDisp_normal_seqno()).append("'").toString());

		System.out.println(
				new StringBuilder("Update Query For Dispensing Normal---> ")
						.append(query.toString()).toString());
		saveOrUpdate(query.toString());
	}

	@Override
	public void updateDispenseNormalAltDrug(
			DispenseNormalAltDrug dispenseNormalAltDrug,String user) {
		// Sets the drug, the quantity and sync flag 'U' on every alternative-drug row under the
		// given dispense-normal key. The where clause does not narrow the update to one
		// alternative.
		StringBuilder query = new StringBuilder();
		query.append(new StringBuilder("update ph_disp_normal_alt_drug set ").toString());
		query.append(new StringBuilder("drug_seqno='").append(esc(dispenseNormalAltDrug.getDrug_seqno())).append("',").toString());
		query.append(new StringBuilder("updated_date=now(),updated_by='").append(esc(user)).append("',").toString());
		query.append(new StringBuilder("sync_flag='").append("U").append("',").toString());
		query.append(new StringBuilder("dispensed_qty='").append(esc(dispenseNormalAltDrug.getDispensed_qty())).append("' ").toString());
		query.append(new StringBuilder(" where disp_normal_seqno='").append(dispenseNormalAltDrug.getDisp_normal_seqno()).append("'").toString());
		System.out.println(
				new StringBuilder("Update Query For ph_disp_normal_alt_drug---> ")
						.append(query.toString()).toString());
		saveOrUpdate(query.toString());
	}

	@Override
	public String getDispenseLocationByOrderSeqNo(Integer seqNo) {
		// limit 1 with no ORDER BY returns the description of one of the order's lines, and which
		// one is up to the database. The code treats a single-column row as the value itself, and
		// returns null when no line has a known location.
		String query = new StringBuilder("select loc.description from ph_order_normal_drugs nmdrug inner join ph_location_setup loc on nmdrug.dispense_location_seqno=loc.loc_setup_seqno where order_seqno='").append(seqNo).append("' limit 1").toString();
		List list = getResultSet(query);
		System.out.println(query);
		return list.size() > 0 ? list.get(0).toString() : null;
	}

	@Override
	public void deleteOrderNormalDrugInfo(Integer seqNo,String updatedby) {
		
		// Soft-deletes the line with active_flag 'I' and sync 'U'. The row stays in the table, but
		// queries that filter on active_flag 'A' stop returning it.
		String query = new StringBuilder("update ph_order_normal_drugs set active_flag='I',updated_date=now(),updated_by='").append(esc(updatedby)).append("',sync_flag='").append("U").append("' where order_normal_seqno='").append(seqNo).append("'").toString();
		System.out.println(query);
		saveOrUpdate(query);
		
	}
	
	@Override
	public void deleteOrderNormalDispenseNormal(Integer seqNo,String updatedby,Integer dn_seqno) {
		
		// Soft-deletes one dispense-normal row of the line and sets post_flag to
		// RefCodeConstant.BOOLEAN_FALSE. updated_date is not changed, so the sync-date filters on
		// DISPNORMAL.UPDATED_DATE do not see this change. parameter2 is left as it was.
		String query = new StringBuilder("update ph_dispense_normal set active_flag='I',updated_by='").append(esc(updatedby)).append("',sync_flag='")
				.append("U").append("',post_flag='").append(RefCodeConstant.BOOLEAN_FALSE)
				.append("' where order_normal_seqno='").append(seqNo)
				.append("' and disp_normal_seqno='").append(dn_seqno).append("'").toString();
		System.out.println(
				query);
		saveOrUpdate(query);
		
	}

	@Override
	public void deleteDispenseNormalUpdatePara(Integer seqNo,String updatedby,Integer dn_seqno) {
		
		// Performs the same soft delete as deleteOrderNormalDispenseNormal, and also writes
		// parameter2 'DLT'. That is the marker the non-'A' mode of selectOrderNormalInfo looks
		// for.
		String query = new StringBuilder("update ph_dispense_normal set active_flag='I',updated_by='").append(esc(updatedby)).append("',sync_flag='")
				.append("U").append("',post_flag='").append(RefCodeConstant.BOOLEAN_FALSE)
				.append("' ,parameter2='DLT' where order_normal_seqno='").append(seqNo)
				.append("' and disp_normal_seqno='").append(dn_seqno).append("'").toString();
		System.out.println(
				query);
		saveOrUpdate(query);
		
	}
	
	
	@Override
	public void discontinueOrderNormalDrugInfo(Integer seqNo,String username) {
		
		// Stops a line by setting order_status 'S' and runs the statement through saveDisOrUpdate
		// rather than saveOrUpdate. The verification query keeps stopped lines and reports their
		// updates.
		String query = new StringBuilder("update ph_order_normal_drugs set order_status='S',updated_date=now(),updated_by='").append(esc(username)).append("',sync_flag='").append("U").append("' where order_normal_seqno='").append(seqNo).append("'").toString();
		System.out.println(query);
		saveDisOrUpdate(query);
		
	}

	@Override
	public String getCreatedByUsingPrescriberName(String prescriberName) {
		// Quotes are doubled so the name stays inside the pattern literal, but % and _ in the name
		// still act as LIKE wildcards. A null name throws at contains.
		if (prescriberName.contains("'")) {
			prescriberName = prescriberName.replace("'", "''");			
		}
		// The match is partial and ignores case, so a short name can match several prescribers and
		// the first row returned wins. No match, or a null usr_id in that row, gives an empty
		// string.
		String query=new StringBuilder("select usr_id from ph_prescribers where upper(prescriber_name)like upper('%").append(prescriberName).append("%')").toString();
		List list=getResultSet(query);
		System.out.println(query);
		return list.size()>0&&list.get(0)!=null?list.get(0).toString():"";
	}

	@Override
	public String getBcpFlagByOrderSeqNo(int orderSeqNo){
		// Returns the order's bcp_flag as text, or an empty string when the order is not found. A
		// null flag in the found row makes toString throw.
		String query=new StringBuilder("select bcp_flag from ph_medication_orders where order_seqno='").append(orderSeqNo).append("'").toString();
		List list=getResultSet(query);
		System.out.println(query);
		return list.size()>0?list.get(0).toString():"";
	}

	@Override
	public void saveOrderDispenseLabel(DispenseLabel dl,String user) {
		// Inserts a label for a dispense-normal row, taking its key from ph_dispense_labels_seq.
		// It stores label text, local-language text, dates and audit fields, and fixes sync 'N'
		// and bcp 'Y'. Most text goes through esc. Null start, end, expiry, created and updated
		// dates are written as bare null.
		StringBuilder query = new StringBuilder();
		query.append("insert into ph_dispense_labels  (label_seqno,drug_name,dosage,frequency,duration,quantity,instruction,cautionary,spec_instruction,indication,print_local_yn,frequency_local, duration_local,quantity_local,instruction_local,cautionary_local,spec_instruction_local,no_of_label,price,start_date,end_date,batch_no,expiry_date,active_flag,created_by,created_date,updated_by,updated_date,indication_local,disp_normal_seqno,route,route_local,dosage_local,sync_flag,bcp_flag) values (nextval('ph_dispense_labels_seq'),");
		
		query.append(new StringBuilder("'").append(esc(dl.getDrug_name())).append("'").toString());		
		query.append(new StringBuilder(",'").append(esc(dl.getDosage())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getFrequency()))
				.append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getDuration())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getQuantity())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getInstruction())).append("'").toString());		
		
		// Cautionary, special instruction and indication double their quotes only when a quote is
		// present. A null value here appends the quoted text 'null', as esc would.
		if (dl.getCautionary() != null
				&& dl.getCautionary().toString().contains("'")) {
			query.append(new StringBuilder(",'").append(
					dl.getCautionary().toString().replace("'", "''"))
					.append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",'").append(dl.getCautionary()).append("'").toString());
		}
		
		if (dl.getSpec_instruction() != null
				&& dl.getSpec_instruction().toString().contains("'")) 
		{
			query.append(new StringBuilder(",'").append(dl.getSpec_instruction().toString().replace("'", "''")).append("'").toString());			
		} else 
		{
			query.append(new StringBuilder(",'").append(dl.getSpec_instruction()).append("'").toString());
		}
		
		
		// FOR INDICATION VALUE 
		if (dl.getIndication() != null
				&& dl.getIndication().toString().contains("'")) 
		{
			query.append(new StringBuilder(",'").append(dl.getIndication().toString().replace("'", "''")).append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",'").append(dl.getIndication()).append("'").toString());
		}
		
		// print_local_yn defaults to 'Y' when missing.
		query.append(new StringBuilder(",'").append(esc(dl.getPrint_local_yn()!=null?dl.getPrint_local_yn():"Y")).append("'").toString());
		
		query.append(new StringBuilder(",'").append(esc(dl.getFrequency_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getDuration_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getQuantity_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getInstruction_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getCautionary_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getSpec_instruction_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getNo_of_label())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getPrice())).append("'").toString());
		if (dl.getDispenseStartDate() != null) 
		{
			query.append(new StringBuilder(",'").append(esc(dl.getDispenseStartDate())).append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",").append(dl.getDispenseStartDate()).toString());
		}
		if (dl.getDispenseEndDate() != null) 
		{
			query.append(new StringBuilder(",'").append(esc(dl.getDispenseEndDate())).append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",").append(dl.getDispenseEndDate()).toString());
		}
		query.append(new StringBuilder(",'").append(esc(dl.getBatch_no())).append("'").toString());
		if (dl.getExpiry_date() != null) 
		{
			query.append(new StringBuilder(",'").append(esc(dl.getExpiry_date())).append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",").append(dl.getExpiry_date()).toString());
		}
		// A missing active flag is written as an empty string.
		query.append(new StringBuilder(",'").append(esc(dl.getActive_flag()!=null?dl.getActive_flag():"")).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getCreated_by()))
				.append("'").toString());
		if (dl.getCreated_date() != null) 
		{
			query.append(new StringBuilder(",'").append(esc(dl.getCreated_date())).append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",").append(dl.getCreated_date()).toString());
		}
		query.append(new StringBuilder(",'").append(esc(dl.getUpdated_by())).append("'").toString());
		if (dl.getUpdated_date() != null) 
		{
			query.append(new StringBuilder(",'").append(esc(dl.getUpdated_date())).append("'").toString());
		} else 
		{
			query.append(new StringBuilder(",").append(dl.getUpdated_date()).toString());
		}		
		query.append(new StringBuilder(",'").append(esc(dl.getIndication_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getDisp_normal_seqno())).append("'").toString());
				
		// Route quotes are doubled when the route is non-empty. A null route falls to the else
		// branch and is written as the quoted text 'null'.
		if(dl.getRoute()!=null &&!dl.getRoute().isEmpty())
		{
			query.append(new StringBuilder(",'").append(dl.getRoute().replace("'", "''")).append("'").toString());
		}else
		{
			query.append(new StringBuilder(",'").append(dl.getRoute()).append("'").toString());
		}
		query.append(new StringBuilder(",'").append(esc(dl.getRoute_local())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getDosage_local())).append("','").append("N").append("','").append("Y").append("'").
				append(")").toString());
		
		System.out
		.println(new StringBuilder("insert Query DispenseLabel---> ")
				.append(query.toString()).toString());
		saveOrUpdate(query.toString());
	}
	@Override
	public void updateOrderDispenseLabel(DispenseLabel objDispenseLabel,
			DispenseNormal objDisNormal, String user_id) {
		// Rewrites the label of one dispense-normal row, matched by disp_normal_seqno, with sync
		// 'U'. print_local_yn and active_flag are written only when the bean's active flag is set.
		// Null dates write column=null.
		StringBuilder str = new StringBuilder();
		// The special instruction is escaped into a local copy, with null becoming an empty
		// string. The cautionary text is escaped in place on the bean, so the caller's object
		// keeps the doubled quotes afterwards.
		String spec_instruction_temp = (objDispenseLabel.getSpec_instruction()!=null?objDispenseLabel.getSpec_instruction().toString().replace("'", "''"):"");
		if(objDispenseLabel.getCautionary()!=null && objDispenseLabel.getCautionary().toString().contains("'")){
			objDispenseLabel.setCautionary(objDispenseLabel.getCautionary().toString().replace("'", "''"));
		}
		// Cautionary is appended without sqlText because it was already escaped above. Passing it
		// through again would double its quotes a second time.
		str.append(new StringBuilder("update ph_dispense_labels set drug_name='").append(sqlText(objDispenseLabel.getDrug_name())).append("',dosage='").append(sqlText(objDispenseLabel.getDosage())).append("',frequency='").append(sqlText(objDispenseLabel.getFrequency())).append("',sync_flag='").append("U").append("',duration='").append(sqlText(objDispenseLabel.getDuration())).append("',").append("quantity='").append(sqlText(objDispenseLabel.getQuantity())).append("',instruction='").append(sqlText(objDispenseLabel.getInstruction())).append("',cautionary='").append(objDispenseLabel.getCautionary()).append("',spec_instruction='").append(spec_instruction_temp).append("',indication='").append(sqlText(objDispenseLabel.getIndication())).append("',").toString());
		// The print_local_yn update depends on getActive_flag(), not on print_local_yn itself.
		if(objDispenseLabel.getActive_flag()!=null){
			str.append(new StringBuilder("print_local_yn='").append(sqlText(objDispenseLabel.getPrint_local_yn())).append("',").toString());
		}
		str.append(new StringBuilder("frequency_local='").append(sqlText(objDispenseLabel.getFrequency_local())).append("',duration_local='").append(sqlText(objDispenseLabel.getDuration_local())).append("',quantity_local='").append(sqlText(objDispenseLabel.getQuantity_local())).append("',instruction_local='").append(sqlText(objDispenseLabel.getInstruction_local())).append("',cautionary_local='").append(sqlText(objDispenseLabel.getCautionary_local())).append("',").append("spec_instruction_local='").append(sqlText(objDispenseLabel.getSpec_instruction_local())).append("',no_of_label='").append(sqlText(objDispenseLabel.getNo_of_label())).append("',price='").append(sqlText(objDispenseLabel.getPrice())).append("',").toString());
		if(objDispenseLabel.getDispenseStartDate()!=null){
			str.append(new StringBuilder("start_date='").append(sqlText(objDispenseLabel.getDispenseStartDate())).append("',").toString());
		}
		else{
			str.append(new StringBuilder("start_date=").append(objDispenseLabel.getDispenseStartDate()).append(",").toString());
		}
		if(objDispenseLabel.getDispenseEndDate()!=null){
			str.append(new StringBuilder("end_date='").append(sqlText(objDispenseLabel.getDispenseEndDate())).append("',").toString());
		}
		else{
			str.append(new StringBuilder("end_date=").append(objDispenseLabel.getDispenseEndDate()).append(",").toString());
		}
		str.append(new StringBuilder("batch_no='").append(sqlText(objDispenseLabel.getBatch_no())).append("',").toString());
		if(objDispenseLabel.getExpiry_date()!=null){
			str.append(new StringBuilder("expiry_date='").append(sqlText(objDispenseLabel.getExpiry_date())).append("',").toString());
		}
		else{
			str.append(new StringBuilder("expiry_date=").append(objDispenseLabel.getExpiry_date()).append(",").toString());
		}
		if(objDispenseLabel.getActive_flag()!=null){
			str.append(new StringBuilder("active_flag='").append(sqlText(objDispenseLabel.getActive_flag())).append("',").toString());
		}
		str.append(new StringBuilder("created_by='").append(sqlText(objDispenseLabel.getCreated_by())).append("',").toString());
		if(objDispenseLabel.getCreated_date()!=null){
			str.append(new StringBuilder("created_date='").append(sqlText(objDispenseLabel.getCreated_date())).append("',").toString());
		}
		else{
			str.append(new StringBuilder("created_date=").append(objDispenseLabel.getCreated_date()).append(",").toString());
		}
		str.append(new StringBuilder("updated_by='").append(sqlText(objDispenseLabel.getUpdated_by())).append("',").toString());
		if(objDispenseLabel.getUpdated_date()!=null){
			str.append(new StringBuilder("updated_date='").append(sqlText(objDispenseLabel.getUpdated_date())).append("',").toString());
		}
		else{
			str.append(new StringBuilder("updated_date=").append(objDispenseLabel.getUpdated_date()).append(",").toString());
		}
		str.append(new StringBuilder("indication_local='").append(sqlText(objDispenseLabel.getIndication_local())).append("',route='").append(sqlText(objDispenseLabel.getRoute())).append("',route_local='").append(sqlText(objDispenseLabel.getRoute_local())).append("',").append("dosage_local='").append(sqlText(objDispenseLabel.getDosage_local())).append("'  where disp_normal_seqno='").append(sqlText(objDisNormal.getDisp_normal_seqno())).append("'").toString());
		System.out.println("Update Query For DispenseLabel---> " + str.toString());
		saveOrUpdate(str.toString());
	}

	private static String sqlText(Object value) {
		// Works like esc: null becomes the quoted text 'null', and each quote is doubled, so it's
		// becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public void deleteDispenseNormalAltDrugForBlank(Integer disp_normal_seqno,
			String user_id) {		
		// Hard-deletes every alternative-drug row of the dispense-normal row. Unlike the soft
		// deletes above, it leaves no sync marker behind.
		String str = new StringBuilder("delete from ph_disp_normal_alt_drug where disp_normal_seqno='").append(disp_normal_seqno).append("'").toString();
		System.out.println("Delete Query For DispenseNormalAltDrug---> " + str.toString());
		saveOrUpdate(str);
	}

	@Override
	public List<String> selectStatusForOrderSeqNo(Integer order_seqno) {
		// Returns the statuses of the order's lines, inactive lines included, as the raw list from
		// getResultSet, in no set order.
		String query = new StringBuilder("select order_status  from ph_order_normal_drugs where order_seqno ='").append(order_seqno).append("'").toString();
		System.out.println(query);
		ArrayList<String> arrOrdNoDrugs = new ArrayList<String>();
		List list = getResultSet(query);
		return list;
	}

	@Override
	public void updateMedicationOrderForStatus(MedicationOrder medicationOrder, String user_id) {
		// Sets the order header's status from the bean and marks sync 'U'.
		String query = new StringBuilder("update ph_medication_orders set order_status='").append(sqlText(medicationOrder.getOrder_status())).append("',updated_date=now(),updated_by='").append(sqlText(user_id)).append("',sync_flag='").append("U").append("'  where order_seqno ='").append(sqlText(medicationOrder.getOrder_seqno())).append("'").toString();
		System.out.println(query);
		saveOrUpdate(query);
	}

	@Override
	public List<String> selectStatusForDispensing(Integer disp_seqno) {
		// Returns the statuses of the dispense-normal rows under one dispensing, inactive rows
		// included.
		String query = new StringBuilder("select dispense_status from ph_dispense_normal where disp_seq='").append(disp_seqno).append("'").toString();
		System.out.println(query);
		ArrayList<String> arrOrdNoDrugs = new ArrayList<String>();
		List list = getResultSet(query);
		return list;
	}

	@Override
	public void updateDispensingForStatus(Dispensing dispensing,
			String user_id) {
		// Sets the dispensing status from the bean and marks sync 'U'.
		String query = new StringBuilder("update ph_dispensing set dispense_status='").append(sqlText(dispensing.getDispense_status())).append("',updated_date=now(),updated_by='").append(sqlText(user_id)).append("',sync_flag='").append("U").append("'  where disp_seqno ='").append(sqlText(dispensing.getDisp_seqno())).append("'").toString();
		System.out.println(query);
		saveOrUpdate(query);
	}

	@Override
	public void saveDispenseNormalAltDrugForBlank(
			DispenseNormalAltDrug dispenseAltDrug, String user_id) {
		StringBuilder str = new StringBuilder();
		// Inserts an alternative drug like saveDispenseNormalAltDrug, but quotes the keys and
		// quantity through sqlText, so a null becomes the text 'null'.
		str.append(new StringBuilder("insert into ph_disp_normal_alt_drug(normal_altdrug_seqno,disp_normal_seqno,drug_seqno,dispensed_qty,created_date,updated_date,created_by,updated_by,sync_flag,active_flag,qty_per_dose,bcp_flag) values (nextval('ph_disp_normal_alt_drug_seq'),'").append(sqlText(dispenseAltDrug.getDisp_normal_seqno())).append("',").append("'").append(sqlText(dispenseAltDrug.getDrug_seqno())).append("','").append(sqlText(dispenseAltDrug.getDispensed_qty())).append("',now(),now(),'").append(sqlText(user_id)).append("','").append(sqlText(user_id)).append("','").append("N").append("','A','1','").append("Y").append("')").toString());
		System.out.println("insert Query DispenseNormalAltDrug---> " + str.toString());
		saveOrUpdate(str.toString());
	}

	@Override
	public void updateDispenseNormalAltDrugForBlank(
			DispenseNormalAltDrug dispenseAltDrug, int olddispNormalSeqNo,
			String user_id) {
		
		StringBuilder str = new StringBuilder();
		// Moves every alternative-drug row from the old dispense-normal key to the bean's key,
		// marking sync 'U'.
		str.append(new StringBuilder("update ph_disp_normal_alt_drug set disp_normal_seqno='").append(sqlText(dispenseAltDrug.getDisp_normal_seqno())).append("',updated_date=now(),updated_by='").append(sqlText(user_id)).append("',sync_flag='").append("U").append("'   where disp_normal_seqno='").append(olddispNormalSeqNo).append("'").toString());
		System.out.println("insert Query DispenseNormalAltDrug---> " + str.toString());
		saveOrUpdate(str.toString());
	}

	@Override
	public List<MedicationOrder> selectMedicationOrderInfoByDefault(
			boolean status) {
		// Lists orders that changed since the last sync and have a posted dispense-normal row, one
		// MedicationOrder per distinct row, with the dispensing location.
		List<MedicationOrder> list = new ArrayList<MedicationOrder>(0);
		try{
			Date lastSynDate=null;
			if(status){
				// The sync date is read only when status is true.
				lastSynDate=CommonUtil.getLastSynFromBCPSYNTable();	
				
			}
			StringBuilder str = new StringBuilder();	
			// Update dates are compared as YYYY-MM-DD text against the sync date's text. A change
			// on either the order header or its dispensing qualifies the order. DISTINCT still
			// returns one row per order and location when several dispense rows match.
			str.append(new StringBuilder(" " +
					"SELECT DISTINCT ORD.ORDER_SEQNO," +
					"ORIGINAL_PRESCRIBER_NAME," +
					"ORIGINAL_ORDER_TXN_NO," +
					"DISCHARGE_MEDICATION  " +
					",TO_DATE(TO_CHAR(ORD.CLINIC_TCA,'DD/MM/YYYY'),'DD/MM/YYYY') AS CLINIC_TCA," +
					"ORD.VISIT_SEQNO,ORD.PATIENT_SEQNO,LOCATION_SEQNO" +
					"  FROM PH_MEDICATION_ORDERS ORD " +
					" LEFT JOIN PH_DISPENSING DISP ON ORD.ORDER_SEQNO=DISP.ORDER_SEQNO " +
					" LEFT JOIN PH_DISPENSE_NORMAL DISPNM ON DISP.DISP_SEQNO=DISPNM.DISP_SEQ "+
					" WHERE  (TO_CHAR(ORD.UPDATED_DATE,'YYYY-MM-DD') >= '").append(lastSynDate).append("' ").append(" OR TO_CHAR(DISP.UPDATED_DATE,'YYYY-MM-DD') >='").append(lastSynDate).append("') AND POST_FLAG='").append(RefCodeConstant.BOOLEAN_TRUE).append("'   ORDER BY ORDER_SEQNO ").toString());	
			System.out.println("Selection Query:" + str);
			List rs = getResultSet(str.toString());
			for(int k=0; k<rs.size(); k++) {
				Object[] obj = (Object[]) rs.get(k);
				MedicationOrder medOrder=new MedicationOrder();
				medOrder.setOrder_seqno(Integer.parseInt(obj[0].toString()));				
				medOrder.setOriginal_prescriber_name((obj[1]!=null?obj[1].toString():""));		
				medOrder.setOriginal_order_txn_no((obj[2]!=null?obj[2].toString():""));
				medOrder.setDischarge_medication(obj[3].toString());	
				medOrder.setClinicDate((obj[4]!=null?obj[4].toString():""));
				// The clinic date text is yyyy-mm-dd, which java.sql.Date.valueOf parses back into
				// a date.
				medOrder.setClinic_tca((obj[4]!=null?java.sql.Date.valueOf(obj[4].toString()):null));
				medOrder.setVisit_seqno((obj[5]!=null?Integer.parseInt(obj[5].toString()):null));
				medOrder.setPatient_seqno((obj[6]!=null?obj[6].toString():""));
				medOrder.setDispensing(new Dispensing());
				medOrder.getDispensing().setLocationSetup(new LocationSetup());
				medOrder.getDispensing().getLocationSetup().setLoc_setup_seqno((obj[7]!=null?Integer.parseInt(obj[7].toString()):0));
				list.add(medOrder);
			}
			return list;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
		
	}

	@Override
	public DispenseNormal selectDispenseNormalDetailForDeletion(
			String dispense_status, Integer disp_normal_seqno) {
		// Returns the most recently updated dispense-normal row with this key that is not
		// inactive, under a dispensing with the given status. When nothing matches, the result is
		// a new DispenseNormal with only an empty Uom set, never null, so callers must tell the
		// cases apart by its unset fields.
		DispenseNormal objDispenseNormal = new DispenseNormal();
		objDispenseNormal.setUom(new Uom());
        String query =new StringBuilder("select disp_normal_seqno,disp_seqno,dispNormal.drug_seqno,dispNormal.prev_dispense_qty,dispNormal.bal_qty,dispNormal.dispensed_qty,dispNormal.allocation_qty, order_normal_seqno,duration ,duration_start,duration_end,dispNormal.uom_seqno,dispNormal.drug_route_seqno,dispNormal.order_uom_seqno,dispNormal.ord_txn_number,dispNormal.dispense_status,dispNormal.freshly_prepare_yn,dispNormal.dispensing_remarks,dispNormal.freq_seqno,prev_disp_normal_seqno,prev_dispense_qty,dosage,order_qty,new_order_flag,dispNormal.dispensed_uom,alt_drug_flag   from ph_dispensing disp  inner join  ph_dispense_normal dispNormal on disp.disp_seqno=dispNormal.disp_seq  where dispNormal.disp_normal_seqno='").append(disp_normal_seqno).append("' ").append(" and disp.dispense_status='").append(sqlText(dispense_status)).append("' and dispNormal.active_flag<>'I' ").append(" order by dispNormal.updated_date desc limit 1").toString();
        System.out.println("Selection Query:" + query);
        List rs = getResultSet(query.toString());
        if(rs!=null && rs.size()>0) {
        	Object[] obj = (Object[]) rs.get(0);
        	objDispenseNormal.setDisp_normal_seqno(Integer.parseInt(obj[0].toString()));
        	objDispenseNormal.setDisp_seq(Integer.parseInt(obj[1].toString()));
        	objDispenseNormal.setDrug_seqno(Integer.parseInt(obj[2].toString()));
        	// Text that is exactly 0.0 goes straight to 0; any other text, including 0, is parsed.
        	objDispenseNormal.setprev_dispensed_qty((obj[3]!=null && !obj[3].toString().equals("0.0")?Double.parseDouble(obj[3].toString()):0));
        	objDispenseNormal.setBalQty((obj[4]!=null && !obj[4].toString().equals("0.0")?(int)Double.parseDouble(obj[4].toString()):0));
        	objDispenseNormal.setDispensed_qty((obj[5]!=null && !obj[5].toString().equals("0.0")?Double.parseDouble(obj[5].toString()):0));
        	objDispenseNormal.setAllocationQty((obj[6]!=null?(int)Double.parseDouble(obj[6].toString()):0));
        	objDispenseNormal.setOrder_normal_seqno((obj[7]!=null && !obj[7].toString().equals("0.0")?Integer.parseInt(obj[7].toString()):0));
        	objDispenseNormal.setSupply_duration((obj[8]!=null?Integer.parseInt(obj[8].toString()):0));
        	objDispenseNormal.setDispenseStartDate((obj[9]!=null?obj[9].toString():""));
        	objDispenseNormal.setDispenseEndDate((obj[10]!=null?obj[10].toString():""));
        	objDispenseNormal.getUom().setUom_seqno((obj[11]!=null?Integer.parseInt(obj[11].toString()):0));
        	objDispenseNormal.setDrug_route_seqno((obj[12]!=null?Integer.parseInt(obj[12].toString()):0));
        	objDispenseNormal.setOrder_uom_seqno((obj[13]!=null?Integer.parseInt(obj[13].toString()):0));
        	objDispenseNormal.setOrd_txn_number((obj[14]!=null?obj[14].toString():""));
        	objDispenseNormal.setDispense_status((obj[15]!=null?obj[15].toString():""));
        	objDispenseNormal.setFreshly_prepare_yn((obj[16]!=null?obj[16].toString():""));
        	objDispenseNormal.setDispensing_remarks((obj[17]!=null?obj[17].toString():""));
        	objDispenseNormal.setFreqSeqno((obj[18]!=null?Integer.parseInt(obj[18].toString()):0));
        	objDispenseNormal.setPrev_disp_normal_seqno((obj[19]!=null?Integer.parseInt(obj[19].toString()):0));
        	// Index 20 repeats prev_dispense_qty, so this call sets the same field again without
        	// the 0.0 check.
        	objDispenseNormal.setprev_dispensed_qty((obj[20]!=null?Double.parseDouble(obj[20].toString()):0));
        	objDispenseNormal.setDosage((obj[21]!=null?Double.parseDouble(obj[21].toString()):0));
        	objDispenseNormal.setOrder_qty((obj[22]!=null?(int)Double.parseDouble(obj[22].toString()):0));
        	objDispenseNormal.setNew_order_flag((obj[23]!=null?obj[23].toString():""));
        	objDispenseNormal.setDispensed_uom((obj[24]!=null?Integer.parseInt(obj[24].toString()):0));
        	// A missing alternative-drug flag reads as 'N', the same default the inserts write.
        	objDispenseNormal.setAlt_drug_flag((obj[25]!=null?obj[25].toString():"N"));
         }
        return objDispenseNormal;
	}

	@Override
	public DispenseNormal selectActiveFlagDispenseNormal(
			String dispense_status, Integer order_seqno) {
		// Returns the key, dispensing key, drug and active flag of the latest-updated
		// dispense-normal row whose order_normal_seqno equals the argument, under a dispensing
		// with the given status. Inactive rows are included. When nothing matches, a bean holding
		// only an empty Uom is returned.
		DispenseNormal objDispenseNormal = new DispenseNormal();
		objDispenseNormal.setUom(new Uom());
        String query =new StringBuilder("select disp_normal_seqno,disp_seqno,dispNormal.drug_seqno,dispNormal.active_flag  from ph_dispensing disp  inner join  ph_dispense_normal dispNormal on disp.disp_seqno=dispNormal.disp_seq  where dispNormal.order_normal_seqno='").append(order_seqno).append("' and disp.dispense_status='").append(sqlText(dispense_status)).append("' ").append(" order by dispNormal.updated_date desc limit 1").toString();
        System.out.println("Selection Query:" + query);
        List rs = getResultSet(query.toString());
        if(rs!=null && rs.size()>0) {
        	Object[] obj = (Object[]) rs.get(0);
        	objDispenseNormal.setDisp_normal_seqno(Integer.parseInt(obj[0].toString()));
        	objDispenseNormal.setDisp_seq(Integer.parseInt(obj[1].toString()));
        	objDispenseNormal.setDrug_seqno(Integer.parseInt(obj[2].toString()));
        	objDispenseNormal.setActive_flag(obj[3].toString());
         }
        return objDispenseNormal;
	}

	@Override
	/**
	 * Function Description:This method return the latest ph_dispense_normal record
	 * on the basis of dispense_status and order_normal_seqno.
	 * @params dispenseStatus and orderNormalSeqno
	 */
	public DispenseNormal selectDispenseNormalDeletion(String dispenseStatus, Integer orderNormalSeqno) {

		// Only rows that dispensed something and still have a nonzero balance qualify, and among
		// them the latest updated one wins. When none qualifies, a bean holding only an empty Uom
		// is returned.
		DispenseNormal dispenseNormal = new DispenseNormal();
		dispenseNormal.setUom(new Uom());

		String query = "select disp_normal_seqno,disp_seqno,"
				+ "dispNormal.drug_seqno,dispNormal.prev_dispense_qty,dispNormal.bal_qty,dispNormal.dispensed_qty, "
				+ "dispNormal.order_qty,dispNormal.duration ,dispNormal.duration_start,dispNormal.duration_end,dispNormal.dispensing_remarks,"
				+ "dispNormal.uom_seqno,dispNormal.drug_route_seqno,dispNormal.order_uom_seqno " + " from ph_dispensing disp "
				+ " inner join  ph_dispense_normal dispNormal on disp.disp_seqno=dispNormal.disp_seq "
				+ " where dispNormal.order_normal_seqno='" + orderNormalSeqno + "' and disp.dispense_status='"
				+ sqlLiteral(dispenseStatus) + "' and dispNormal.active_flag<>'I'" + " and (dispNormal.dispensed_Qty>0 and dispNormal.bal_qty!=0)"
				+ " order by dispNormal.updated_date desc limit 1";

		System.out.println("Selection Query:" + query);
		List rs = getResultSet(query.toString());
		if (rs != null && rs.size() > 0) {
			Object[] obj = (Object[]) rs.get(0);
			dispenseNormal.setDisp_normal_seqno(Integer.parseInt(obj[0].toString()));
			dispenseNormal.setDisp_seq(Integer.parseInt(obj[1].toString()));
			dispenseNormal.setDrug_seqno(Integer.parseInt(obj[2].toString()));
			// Null or 0.0 becomes 0; other text is parsed, and the balance is cut to an int.
			dispenseNormal.setprev_dispensed_qty((obj[3] == null || obj[3].toString().equals("0.0")) ? 0.0d : Double.parseDouble(obj[3].toString()));
			dispenseNormal.setBalQty((obj[4] == null || obj[4].toString().equals("0.0")) ? 0 : (int) Double.parseDouble(obj[4].toString()));
			dispenseNormal.setDispensed_qty(obj[5] == null || obj[5].toString().equals("0.0") ? 0.0d : Double.parseDouble(obj[5].toString()));
			dispenseNormal.setOrder_qty((obj[6] == null) ? 0 : (int) Double.parseDouble(obj[6].toString()));
			dispenseNormal.setSupply_duration((obj[7] == null) ? 0 : Integer.parseInt(obj[7].toString()));
			dispenseNormal.setDispenseStartDate((obj[8] == null) ? "" : obj[8].toString());
			dispenseNormal.setDispenseEndDate((obj[9] == null) ? "" : obj[9].toString());
			dispenseNormal.setDispensing_remarks((obj[10] == null) ? "" : obj[10].toString());
			dispenseNormal.getUom().setUom_seqno(obj[11] == null ? 0 : Integer.parseInt(obj[11].toString()));
			dispenseNormal.setDrug_route_seqno(obj[12] == null ? 0 : Integer.parseInt(obj[12].toString()));
			dispenseNormal.setOrder_uom_seqno(obj[13] == null ? 0 : Integer.parseInt(obj[13].toString()));

		}
		return dispenseNormal;
	}

	/**
	 * Function Description : This method update dispenseStatus and orderNormal
	 * dispense_qty after delete
	 * 
	 * @param orderNormalSeqno
	 */
	@Override
	public void updateDispenseStatusAFtDelete(Integer DispenseSeq, int orderNormalSeqno) {
		// Reopens the dispensing with status 'O', then recomputes the line's dispensed_qty as the
		// sum over its active dispense-normal rows. With active rows of 4 and 6, the line gets 10.
		// With no active rows the sum is SQL NULL. The line is updated only while it is itself
		// active.
		String query = "update ph_dispensing set dispense_status='O' where disp_seqno='" + DispenseSeq + "' ";

		System.out.println("Update:" + query);
		saveOrUpdate(query.toString());

		String queryForUpdateOND = "update ph_order_normal_drugs set dispensed_qty= "
				+ "(select sum(dispNormal.dispensed_qty ) from ph_order_normal_drugs nmdrug left join ph_dispense_normal dispNormal on dispNormal.order_normal_seqno =nmdrug.order_normal_seqno  "
				+ " where nmdrug.order_normal_seqno='" + orderNormalSeqno + "'  and dispNormal.active_flag='" + "A" + "')  "
				+ "where  order_normal_seqno='" + orderNormalSeqno + "' and active_flag='" + "A" + "'";
		System.out.println("Update OrderNormal:" + queryForUpdateOND);
		saveOrUpdate(queryForUpdateOND.toString());

	}

	/**
	 * Function Description : This method update dispenseStatus after delete
	 * 
	 * @param DispenseSeq
	 */
	@Override
	public void updateDispenseAFtDelete(Integer DispenseSeq, int orderNormalSeqno) {
		// Closes the dispensing with status 'C' and does not touch the line quantities.
		String query = "update ph_dispensing set dispense_status='C' where disp_seqno='" + DispenseSeq + "' ";

		System.out.println("Update:" + query);
		saveOrUpdate(query.toString());
	}

	/**
	 * Function Description : This method update post flag in ph_dispense_normal
	 * for the patient's order normal drugs that have not ended yet
	 * 
	 * @param patient_seqNo
	 */
	@Override
	public void updateDispenseNormalPostFlog(String postFlog, int patient_seqNo) {
		// Only the first character of postFlog is written, so Yes gives Y, and an empty string
		// throws StringIndexOutOfBoundsException. The update applies to the active dispense rows
		// of the patient's lines that end today or later.
		String queryOrderNomalPostFlog = "update ph_dispense_normal set post_flag='" + sqlLiteral(postFlog.charAt(0))
				+ "' where order_normal_seqno " + "in (select order_normal_seqno from ph_order_normal_drugs " + "where patient_seqno  ='"
				+ patient_seqNo + "' " + "and end_date_time>=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy'))) " + "and active_flag='A' ";
		System.out.println("query ------> " + queryOrderNomalPostFlog);
		saveOrUpdate(queryOrderNomalPostFlog.toString());
	}

	/**
	 * This method using for update discharge flog in ph_medication_orders
	 */
	@Override
	public void updateMedicationOrderDischargeFlog(String dischargeFlog, int order_seqNo) {
		// Only the first character of dischargeFlog is stored; an empty string throws.
		String queryMedicationOrderDischargeFlog = "update ph_medication_orders SET discharge_medication  ='" + sqlLiteral(dischargeFlog.charAt(0))
				+ "'  where order_seqno='" + order_seqNo + "'";
		System.out.println("query ------> " + queryMedicationOrderDischargeFlog);
		saveOrUpdate(queryMedicationOrderDischargeFlog.toString());
	}
	
	
	/**
	 * This method using to update only for 
	 * tca,Discharge Flog,created_by,original order no
	 *
	 */
	@Override
	public void updateMedicationOrderOnlyForHeader(MedicationOrder medicationOrder,String updatedBy){
		// Builds the SET list from whichever header fields are present. Each optional piece ends
		// with a comma and updated_date always follows, so the list stays well formed even when no
		// optional field is present.
		StringBuilder query=new StringBuilder();
		query.append("update ph_medication_orders set ");
		if(medicationOrder.getOriginal_prescriber_name()!=null && !medicationOrder.getOriginal_prescriber_name().toString().isEmpty()){
			query.append("original_prescriber_name='" + sqlLiteral(medicationOrder.getOriginal_prescriber_name()) + "'"+",");
		}
		// created_by is written only when positive, but confirm_by below always takes it, even
		// when it is 0.
		if(medicationOrder.getCreated_by()>0){
			query.append("created_by='" + medicationOrder.getCreated_by() + "'"+",");
		}
		if(medicationOrder.getDischarge_medication()!=null&&!medicationOrder.getDischarge_medication().toString().isEmpty()){
			query.append("discharge_medication='" + sqlLiteral(medicationOrder.getDischarge_medication()) + "'"+",");
		}
		if(medicationOrder.getOriginal_order_txn_no() !=null && !medicationOrder.getOriginal_order_txn_no().toString().isEmpty()){
			query.append("original_order_txn_no='" + sqlLiteral(medicationOrder.getOriginal_order_txn_no()) + "'"+",");
		}
		// clinic_tca is always written, and a null clears it.
		if(medicationOrder.getClinic_tca()!=null){
			query.append("clinic_tca='" + sqlLiteral(medicationOrder.getClinic_tca()) + "'"+",");
		}
		else{
			query.append("clinic_tca=" + medicationOrder.getClinic_tca() + ","); // clinic_tca is set to null when no value is given
		}
		query.append("updated_date=now(),updated_by='" + sqlLiteral(updatedBy) + "'"+",confirm_by='" +medicationOrder.getCreated_by()+"'  where order_seqno ='"
				+ medicationOrder.getOrder_seqno() + "'");
		System.out.println(query);
			saveOrUpdate(query.toString()); 
		}
	
	/**
	 * This method using to update only for order_normal_drugs
	 * dispense_location_seqno of the order
	 */
	@Override
	public void updateOrderNormalDrugOrderOnlyForHeader(MedicationOrder medicationOrder,int dispenseLocationSeqno,String updatedBy){
		// Sets the same dispense location on every line of the order.
		String query = "update ph_order_normal_drugs set dispense_location_seqno='" + dispenseLocationSeqno + "'," + "updated_date=now(),updated_by='"
				+ sqlLiteral(updatedBy) + "' where order_seqno ='" + medicationOrder.getOrder_seqno() + "'";
		System.out.println(query);
		
		saveOrUpdate(query.toString()); 
	}
	
	/**
	 * This method using to update only for dispensing
	 * location_seqno of the order
	 */
	@Override
	public void updateDispensingOnlyForHeader(MedicationOrder medicationOrder,int dispenseLocationSeqno,String updatedBy){
		// Sets the location on every dispensing header of the order, open or closed.
		String query = "update ph_dispensing set location_seqno='" + dispenseLocationSeqno + "',updated_date=now(),updated_by='" + sqlLiteral(updatedBy)
				+ "'  where order_seqno ='" + medicationOrder.getOrder_seqno() + "'";
		
		System.out.println(query);
		saveOrUpdate(query.toString()); 
		
	}

	/**
	 * Function Description:This method select number of active records in
	 * ph_dispense_normal for the order normal seqno
	 * 
	 * @param orderNormalSeqNo
	 * @return number of records, 0 if none
	 */
	@Override
	public Long selectNoOfRecord(Integer orderNormalSeqNo) {
		// Counts the active dispense-normal rows of the line. count(*) yields a bigint read as
		// Long, and an empty result list gives 0.
		String query = "select count(*) from ph_dispense_normal where order_normal_seqno='" + orderNormalSeqNo + "' and active_flag='A' ";
		System.out.println(query);
		List count = getResultSet(query);

		return (count.size() > 0) ? (Long) count.get(0) : 0L;
	}
	
	/**
	 * Function Description:This method select number of active main drug records in
	 * ph_dispense_normal for the order normal seqno
	 * 
	 * @param orderNormalSeqNo
	 * @return number of records, 0 if none
	 */
	@Override
	public Long selectTotalNoOfRecordByCount(Integer orderNormalSeqNo) {
		String mainDrug="maindrug";
		// Counts only the rows marked 'maindrug' by updateParaForMainDrug; updateDispenseNormal
		// clears that mark.
		String query = "select count(*) from ph_dispense_normal where order_normal_seqno='" + orderNormalSeqNo + "' and active_flag='A' and parameter1='" +mainDrug+"' ";
		System.out.println(query);
		List count = getResultSet(query);
		return (count.size() > 0) ? (Long) count.get(0) : 0L;
	}

	/**
	 * This method use to return the active disp_normal_seqno values using normal order seqno,
	 * or null if there are none
	 */
	@Override
	public List<Long> selectNoOfRecords(Integer orderNormalSeqNo) {
		// Returns the keys newest first as the raw result list, or null rather than an empty list
		// when the line has no active dispense rows.
		String query = "select disp_normal_seqno from ph_dispense_normal where order_normal_seqno='" + orderNormalSeqNo
				+ "' and active_flag='A' order by disp_normal_seqno desc ";
		System.out.println(query);
		List count = getResultSet(query);
		return (count.size() > 0) ? count : null;
	}

	/**
	 * This method counts the active order normal drugs of the order
	 * that holds the given order normal seqno
	 */
	@Override
	public Long selectNoOfRecordOrderNotmalActive(Integer orderNormalSeqNo) {
		// Counts the active lines of the order that holds this line. The subquery feeds an =
		// comparison, so it may return at most one row.
		String query = "select count(*) from ph_order_normal_drugs  where order_seqno  =(select order_seqno from ph_order_normal_drugs "
				+ "where order_normal_seqno  ='" + orderNormalSeqNo + "') and active_flag='A' ";
		System.out.println(query);
		List count = getResultSet(query);
		return (count.size() > 0) ? (Long) count.get(0) : 0L;
	}

	/**
	 * Function Description:This method updates ph_order_normal_drugs and ph_mar
	 * active flag
	 * 
	 * @param orderNormalSeqno
	 */
	@Override
	public void updateStatusAfterDelete(int orderNormalSeqno) {
		// Runs two separate saveOrUpdate calls. The first makes the line inactive, and the second
		// makes its MAR rows inactive, found by order_child_seq.
		String updateOrderNormalActiveFlagQuery = "update ph_order_normal_drugs set active_flag='I' where order_normal_seqno='" + orderNormalSeqno
				+ "' ";

		System.out.println("Update:" + updateOrderNormalActiveFlagQuery);
		saveOrUpdate(updateOrderNormalActiveFlagQuery.toString());

		String updateMarActiveFlagQuery = "update ph_mar set active_flag='I' where order_child_seq='" + orderNormalSeqno + "' ";
		System.out.println("Update:" + updateMarActiveFlagQuery);
		saveOrUpdate(updateMarActiveFlagQuery.toString());

	}

	/**
	 * Function Description:This method updates ph_medication_orders active flag
	 * 
	 * @param orderNormalSeqno
	 */
	@Override
	public void updateMedicationOrderInactive(int orderNormalSeqno) {

		// Deactivates the whole order header that owns the given line.
		String updateMarActiveFlagQuery = "update ph_medication_orders set active_flag='I' where order_seqno" + "  =(select order_seqno from ph_order_normal_drugs "
				+ "where order_normal_seqno  ='" + orderNormalSeqno + "') ";
		System.out.println("Update:" + updateMarActiveFlagQuery);
		saveOrUpdate(updateMarActiveFlagQuery.toString());

	}

	/**
	 * It save the Dispensing Details
	 * 
	 * @param dispense
	 */
	@Override
	public void saveDispensingPHIS(Dispensing dispense, String updatedBy) {

		StringBuilder query = new StringBuilder();

		// Inserts a dispensing header with status 'O', listing only the keys and audit columns;
		// every other column is left out of the insert.
		query.append("insert into ph_dispensing (disp_seqno,dispense_status,order_seqno," + "created_date,updated_date,created_by,updated_by) values(" + "'"
				+ dispense.getDisp_seqno() + "'," + "'" + "O" + "', " + "'" + dispense.getOrder_seqn() + "',now(),now(),'" + sqlLiteral(updatedBy) + "'," + "'"
				+ sqlLiteral(updatedBy) + "')");

		System.out.println("insert Query Dispensing---> " + query.toString());
		saveOrUpdate(query.toString());

	}

	/**
	 * Inserts a ph_dispense_normal record for PHIS
	 */
	@Override
	public void saveDispenseNormalPHIS(DispenseNormal dispenseNormal, String updatedBy) {

		StringBuilder query = new StringBuilder();
		// The line key comes from the nested OrderNormalDrug, which must be non-null. The uom,
		// route and order uom keys are written unquoted. freshly_prepare_yn, post_flag and
		// bcp_flag are fixed to 'Y', and sync to 'N'.
		query.append("insert into ph_dispense_normal(" + "disp_normal_seqno," + "disp_seq," + "dispense_status," + "order_normal_seqno,"
				+ "created_date," + "updated_date," + "created_by," + "updated_by," + "drug_seqno," + "freshly_prepare_yn," + "freq_seqno,"
				+ "ord_txn_number," + "sync_flag," + "uom_seqno," + "drug_route_seqno," + "order_uom_seqno," + "post_flag," + "bal_qty," + "order_qty,"
				+ "dispensed_qty," + "prev_dispense_qty," + "bcp_flag)" + " values(" + "'" + dispenseNormal.getDisp_normal_seqno() + "',");

		if (dispenseNormal.getDisp_seq() != 0) {
			query.append(dispenseNormal.getDisp_seq());
		} else {
			query.append("null");
		}
		query.append(",'" + sqlLiteral(dispenseNormal.getDispense_status()) + "'," + "'" + dispenseNormal.getOrderNormalDrug().getOrder_normal_seqno() + "'"
				+ ",now(),now()," + "'" + sqlLiteral(updatedBy) + "'," + "'" + sqlLiteral(updatedBy) + "'," + "'" + dispenseNormal.getDrug_seqno() + "'," + "'" + "Y" + "',"
				+ "'" + sqlLiteral(dispenseNormal.getFreqSeqno()) + "'," + "'" + sqlLiteral(dispenseNormal.getOrd_txn_number()) + "'," + "'" + "N" + "' " + " ,"
				+ dispenseNormal.getUom().getUom_seqno() + "," + dispenseNormal.getDrug_route_seqno() + "," + dispenseNormal.getOrder_uom_seqno() + ","
				+ "'Y',");
		// Quantities are appended unquoted, so a null value writes bare null, which SQL reads as
		// NULL.
		query.append(dispenseNormal.getBalQty() + "," + dispenseNormal.getOrder_qty() + "," + dispenseNormal.getDispensed_qty() + ","
				+ dispenseNormal.getprev_dispensed_qty() + ",'Y'" + " )");
		System.out.println("insert Query DispenseNormal---> " + query.toString());
		saveOrUpdate(query.toString());

	}

	@Override
	public void updateDispenseNormalBasedOnStatus(DispenseNormal dispenseNormal, String updatedBy) {

		StringBuilder query = new StringBuilder();
		// Moves a dispense-normal row to another dispensing header by rewriting disp_seq.
		query.append(
				"update ph_dispense_normal set disp_seq='" + dispenseNormal.getDisp_seq() + "',updated_date=now()," + "updated_by='" + sqlLiteral(updatedBy) + "'  "
						+ "where disp_normal_seqno='" + dispenseNormal.getDisp_normal_seqno() + "'");
		System.out.println("update Query DispenseNormal---> " + query.toString());
		saveOrUpdate(query.toString());
	}

	@Override
	public DispenseNormal getPreviousDispeneNormal(Integer orderNormalSeq, Integer drugSeqno) {

		DispenseNormal dispenseNormal = null;

		// Picks the dispense-normal row with the highest key for this line and drug that dispensed
		// something. Its start and end are returned both as minute-precision text and as dates.
		// The method returns null when no row qualifies.
		String query = "select disp_normal_seqno,disp_seq,drug_seqno,duration ,"
				+ "to_char(duration_start,'dd/MM/yyyy hh24:mi') , to_char(duration_end,'dd/MM/yyyy hh24:mi') ,"
				+ "to_date(to_char(duration_start,'dd/MM/yyyy hh24:mi'),'dd/MM/yyyy hh24:mi') ,"
				+ " to_date(to_char(duration_end,'dd/MM/yyyy hh24:mi'),'dd/MM/yyyy hh24:mi') from ph_dispense_normal where order_normal_seqno =" + orderNormalSeq
				+ " and drug_seqno=" + drugSeqno + " and dispensed_qty>0  order by disp_normal_seqno desc limit 1";

		System.out.println("Selection Query:" + query);
		List rs = getResultSet(query.toString());
		if (rs != null && rs.size() > 0) {
			dispenseNormal = new DispenseNormal();
			Object[] obj = (Object[]) rs.get(0);
			dispenseNormal.setDisp_normal_seqno(Integer.parseInt(obj[0].toString()));
			dispenseNormal.setDisp_seq(Integer.parseInt(obj[1].toString()));
			dispenseNormal.setDrug_seqno(Integer.parseInt(obj[2].toString()));
			dispenseNormal.setSupply_duration((obj[3] == null) ? 0 : Integer.parseInt(obj[3].toString()));
			dispenseNormal.setDispenseStartDate((obj[4] == null) ? "" : obj[4].toString());
			dispenseNormal.setDispenseEndDate((obj[5] == null) ? "" : obj[5].toString());
			// The casts rely on the to_date columns arriving as date values.
			dispenseNormal.setDuration_start((obj[6] == null) ? null : (Date) obj[6]);
			dispenseNormal.setDuration_end((obj[7] == null) ? null : (Date) obj[7]);

		}

		return dispenseNormal;
	}

	@Override
	public void updateDispQtyInOrderNormalDrug(DispenseNormal dispenseNormal, String updatedBy) {

		// Subtracts the dispense-normal quantity from the line's total, so 10 minus 4 leaves 6.
		// The row must match both the line key and the drug, and a null line total stays null
		// under SQL arithmetic.
		String query = "update ph_order_normal_drugs set dispensed_qty=dispensed_qty-" + dispenseNormal.getDispensed_qty() + " "
				+ " where order_normal_seqno='" + dispenseNormal.getOrderNormal_seqno() + "' and drug_seqno='" + dispenseNormal.getDrug_seqno() + "' ";
		System.out.println("update Query OrderNormal---> " + query.toString());
		saveOrUpdate(query.toString());

	}

	@Override
	public void deleteStockSummayHdrs() {

		// Deletes every row from the stock summary headers, then every row from the details;
		// neither statement has a WHERE clause.
		String query = "DELETE FROM ph_stk_summary_hdrs ";
		System.out.println("deleteStockSummayHdrs--->" + query);
		saveOrUpdate(query);

		String query1 = "DELETE FROM ph_stk_summary_dtls ";
		System.out.println("deleteStockSummayDtls--->" + query1);
		saveOrUpdate(query1);
	}

	
	@Override
	public List selectOrderNormalInfoForDuplicateDrug(Integer patientVisitSeqno, Character activeFlag) {
		// Returns a flat list of three strings per qualifying line instead of beans: drug name,
		// duration with its unit text, and start date-time. Two lines give six entries, with the
		// second line's name at index 3.
		List list = new ArrayList();
		try {

			StringBuilder query = new StringBuilder();
			query.append(
					"select drug.drug_name,nmdrug.duration,(select rc_desc from ph_ref_codes where rc_domain='DURATION' and rc_value = nmdrug.duration_code) as durationcode,"
							+ "to_char(start_date_time,'dd/MM/yyyy hh:mi AM')as start_date_time from " + " ph_order_normal_drugs nmdrug "
							+ "inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno where ");
			query.append("nmdrug.active_flag='" + sqlLiteral(activeFlag) + "' ");
			query.append("and nmdrug.order_status <> 'S' ");
			// Stopped lines ('S') are excluded. A line is kept if it ends today or later, or if it
			// has any sync flag.
			query.append("and nmdrug.visit_seqno='" + patientVisitSeqno + "'"
					+ " and ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=" + "(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy'))"
					+ " or nmdrug.sync_flag is not null)" + " order by nmdrug.order_normal_seqno,nmdrug.start_date_time");
			System.out.println(query);
			List rs = getResultSet(query.toString());

			// each row adds drug name, duration text and start date
			for (int i = 0; i < rs.size(); i++) {

				Object[] obj = (Object[]) rs.get(i);
				list.add(obj[0].toString());
				// Duration and unit are joined by five spaces. A null unit throws after the name
				// was already added, so the list can end with an incomplete group.
				list.add(obj[1].toString() + "     " + obj[2].toString());
				list.add(obj[3].toString());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	
	
	/**
	 * Updates post flag of one active ph_dispense_normal record
	 * based on disp_normal_seqno
	 */
	
	@Override
	public void updateDispenseNormalPostFlogUseDispNormalSeqno(String postFlog, int dispNormal_seqNo) {

		// Writes the first character of postFlog onto the single active row with this key.
		String queryDispNormalPostFlag = "update ph_dispense_normal set post_flag='" + sqlLiteral(postFlog.charAt(0)) + "'" + " where disp_normal_seqno='"
				+ dispNormal_seqNo + "' and active_flag='A' ";

		System.out.println("query ------> " + queryDispNormalPostFlag);
		saveOrUpdate(queryDispNormalPostFlag.toString());

	}

	/**
	 * Deletes the MAR records of the order normal seqno
	 * 
	 * @param orderNormalSeqNo
	 */
	@Override
	public void deleteMAROrderNormalSeqno(Integer orderNormalSeqNo) {

		// Hard-deletes the MAR rows of the line, while updateStatusAfterDelete only deactivates
		// them.
		String query = "delete from ph_mar where order_child_seq  ='" + orderNormalSeqNo + "' ";

		System.out.println("deleteMAR--->" + query);
		saveOrUpdate(query);
	}

	/**
	 * Returns the text of the value for use inside a quoted SQL string literal,
	 * with single quotes doubled; null stays null.
	 */
	private static String sqlLiteral(Object value) {
		// Returning null still writes the letters null once the result is appended. A null inside
		// quotes therefore ends up as the text 'null', as with esc.
		return value == null ? null : value.toString().replace("'", "''");
	}

    /*
     * Data-access methods that look up and update dispense, prescriber, stock, supply duration,
     * split dose and indication records for medication orders.
     */

	@Override
	public Integer getDispNormalSeqNoForUpdate(Integer orderNormalSeqNo,
			Integer dispSeqno) {
		// Uses DbConnection.getResultSet to get a JDBC ResultSet instead of the inherited list
		// helper.
		StringBuilder query = new StringBuilder();
		query.append(" select disp_normal_seqno from ph_dispense_normal  where "
				+ "   order_normal_seqno='" + orderNormalSeqNo+"' and disp_seq='"+dispSeqno + "' ");

		Integer disp_normal_seqno = 0;
		
		try {
			ResultSet rs = null;
			rs = DbConnection.getResultSet(query.toString());
			// The loop keeps the value from the last row returned; with no rows, the result stays
			// 0.
			while (rs.next()) {
				
				// getString followed by parseInt needs integer text in disp_normal_seqno.
				disp_normal_seqno = Integer.parseInt(rs.getString("disp_normal_seqno"));
			}
return disp_normal_seqno;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return disp_normal_seqno;
	}
	
	  
	@Override
	public String selectOriginalPrescriberNameByUserID(
			MedicationOrder medicationOrder) {

		  // Looks up the prescriber whose usr_id equals the order's confirm_by and returns the
		  // first name found, or an empty string.
		  String OriginalPrescriberName="";
		  MedicationOrder order=null;
		  order=new MedicationOrder();

			try {
				StringBuilder query = new StringBuilder();
				// quotes in the user id are doubled so they stay inside the SQL literal
				query.append(" select prescriber_name from ph_prescribers where usr_id='"
				                   +String.valueOf(medicationOrder.getConfirm_by()).replace("'", "''")+"'");
				System.out.println(query);
				List  rs =  getResultSet(query.toString());
				OriginalPrescriberName =rs!=null && rs.size()>0 ? rs.get(0).toString():"";

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		return OriginalPrescriberName;
	}

		@Override
		public String getDosageFromOrderNormal(Integer dispNormalSeqno) {
			// The subquery may return at most one line. An empty result makes get(0) throw
			// IndexOutOfBoundsException, which is not caught here.
			String query ="select dosage from ph_order_normal_drugs  where order_normal_seqno  "
			+ "=(select order_normal_seqno from ph_dispense_normal  where disp_normal_seqno  ='"+dispNormalSeqno+"') " ;
			System.out.println(query);
			List  count =  getResultSet(query);
			return count.get(0).toString(); 
		}
 
	 
	 
		@Override
		public void updateDispenseStatusAfterDelete(int orderNormal_seqNo) {
			StringBuilder query = new StringBuilder();
			// Marks one active dispense-normal row of the line with parameter3 111. It picks the
			// row with the highest key under an open ('O' or 'OR') dispensing or a closed, partly
			// dispensed one. A positive parameter3 is what lets a closed dispensing qualify in
			// selectOrderNormalInfoByOrderNormalSeqnNo. When nothing matches, the subquery gives
			// NULL and no row changes.
			query.append("update ph_dispense_normal set parameter3 =111 where disp_normal_seqno = (select dispNormal.disp_normal_seqno from ph_dispense_normal dispNormal " 
			+"inner join  ph_dispensing disp on dispNormal.disp_seq=disp.disp_seqno where order_normal_seqno ='"+orderNormal_seqNo+"' and dispNormal.active_flag='A' and "
			+ "(disp.dispense_status in ('O','OR') or (disp.dispense_status='C'  and  dispnormal.dispensed_qty>0 "
			+ "  and dispnormal.dispense_status='PD')) order by dispNormal.disp_normal_seqno desc limit 1 ) ");
			
			System.out.println("query ------> "+query.toString());
			saveOrUpdate(query.toString());
		}

		
		  @Override		  
		  public boolean isAllStkVerified() {
					  		  
			  // Starts as true, so an empty result counts as all verified.
			  boolean isStkAvailable=true;
			  
			  // The query text comes from RefCodeConstant.IS_STOCK_AVAILABE.
			  String query=RefCodeConstant.IS_STOCK_AVAILABE;


			
			System.out.println(query);
			List  rs =  getResultSet(query.toString());
			
			for(int i=0;i<rs.size();i++)
			{
				// With exactly one row, the result is whether that value equals the string 1. With
				// several rows, the first value 0 makes the result false and stops the loop. Rows
				// 1, 0, 1 give false at the second row; rows 1, 1 give true.
				if(rs.size()==1)// a single row decides the result
				{ 
					isStkAvailable= rs.get(i).equals("1");
					 
				}else{
					
					// Each value is cast to String, and a non-String value throws
					// ClassCastException, which is not caught.
					String isStkAvail = (String) rs.get(i);
					if(isStkAvail.equals("0"))
					{
						isStkAvailable=false;
						break;
						
					}
				}
			}
			
			return isStkAvailable;
				

		}
		  
		   

	  
	   @Override
	public void updateParaForMainDrug(int orderNormalSeqno) {
		   
		   String mainDrug = "maindrug";
		   // Marks every active dispense row of the line with parameter1 'maindrug', the value
		   // selectTotalNoOfRecordByCount counts.
		   String updateDisNormalParameter1Query  = "update ph_dispense_normal set parameter1='"+mainDrug+"' where order_normal_seqno='"
	   +orderNormalSeqno+"' and active_flag='A' ";
		   
		   System.out.println("Update:"+updateDisNormalParameter1Query);
		   saveOrUpdate(updateDisNormalParameter1Query.toString());
		
	}

	@Override
	public String getPhisIpport() {
		String query = "select phis_ipport from ph_bcp_details ";
		System.out.println("Selection Query:"+query);
		List  rs =  getResultSet(query.toString());
		// Returns the first row's value cast to String; an empty ph_bcp_details makes get(0)
		// throw.
		return (String) rs.get(0);
		
	}

	@Override
	public Long getSupplyDurationFromDispensing(int order_seqno) {
		// Reads the supply duration of the order's newest open dispensing.
		String query ="SELECT SUPPLY_DURATION FROM PH_DISPENSING "
		+" WHERE ORDER_SEQNO  ='"+order_seqno+"' AND DISPENSE_STATUS='O' order by disp_seqno desc limit 1 ";
		System.out.println("Selection Query:"+query);
		List  rs =  getResultSet(query.toString());
		 
		if(rs.size()>0){
		// The value is cast to Long; a missing row or a null value gives null.
		return rs.get(0)!=null ? (Long)rs.get(0) : null;
		}else{
			return null;
		}
	}

	@Override
	public void updateDispenseSupplyDuration(
			int orderSeqNoForUpdateDispenseSupplyDuration, int headerSupplyDuration) {
		// Updates only the order's open ('O') dispensings.
		String updateDispenseSupplyDurationQuery  = "update ph_dispensing  set supply_duration ='"
		+headerSupplyDuration+"' where order_seqno='"+orderSeqNoForUpdateDispenseSupplyDuration+"' AND DISPENSE_STATUS='O' ";
		   
		   System.out.println("Update:"+updateDispenseSupplyDurationQuery);
		   saveOrUpdate(updateDispenseSupplyDurationQuery.toString());

	}

	@Override
	public boolean getIsSplitDose(int orderNormalSeqno) {
		// Any row in PH_NORMAL_DOSE_FREQUENCY for the line counts as a split dose.
		String query ="SELECT * FROM PH_NORMAL_DOSE_FREQUENCY  "
				+ "WHERE ORDER_NORMAL_SEQNO ='"+orderNormalSeqno+"' ";
				System.out.println("Selection Query:"+query);
				List  rs =  getResultSet(query.toString());
				if(rs.size()>0){
					return true;
				}
		return false;
	}

	 
	@Override
	public Indication getIndicationBasedOnOrderNormalSeq(int orderNormalSeqNo) {
		Indication indication=null;
		 // Follows the line's DRUG_IND_SEQ_NO to the drug indication and then to the indication
		 // itself, returning null when none is linked. Only the first row is used, and both the
		 // description and the local text must be non-null.
		 String query = "SELECT INDICATION.INDICATION_DESC,INDICATION.INDICATION_LOCAL FROM PH_ORDER_NORMAL_DRUGS ORDERNORMAL " 
		        +"INNER JOIN PH_DRUG_INDICATIONS DRUGINDICATION " 
		        +"ON  ORDERNORMAL.DRUG_IND_SEQ_NO=DRUGINDICATION.DRUG_IND_SEQNO " 
		        +"INNER JOIN PH_INDICATIONS INDICATION " 
		        +"ON INDICATION.INDICATION_SEQNO=DRUGINDICATION.INDICATION_SEQNO " 
		        +"WHERE ORDERNORMAL.ORDER_NORMAL_SEQNO="+orderNormalSeqNo+" ";
		           
		System.out.println("Selection Query:"+query);
		List  rs =  getResultSet(query.toString());
		if(rs!=null && rs.size()>0){
			indication=new Indication();
			Object[] obj=(Object[]) rs.get(0);
			indication.setIndication_desc(obj[0].toString());
			indication.setIndication_local(obj[1].toString());
		}
		return indication;
	}
	
	
	// Original prescriber name taken from ph_order_normal_drugs
	
	@Override
	public String selectOriginalPrescriberNameFromOrderNormal(
			MedicationOrder medicationOrder) {
		  
		  // There is no ORDER BY, so when several lines carry names, which name comes first is up
		  // to the database. The method returns null when no line has one.
		  String query ="select original_prescriber_name from ph_order_normal_drugs  where order_seqno "
		     	+"='"+medicationOrder.getOrder_seqno()+"' and original_prescriber_name is not null " ;
		  	 	System.out.println(query);
		   	 	List  count =  getResultSet(query);
		  
		  	 	return count!=null && count.size()>0  ? count.get(0).toString():null ;
		}

	
	@Override
	public String selectOriginalPrescriberNameByPrescriberSeqno(
			MedicationOrder medicationOrder) {
		  
		  // Returns one of the prescriber names referenced by the order's lines, or null when
		  // there is none.
		  String query ="select prescriber_name from ph_prescribers where prescriber_seqno in(select original_prescriber_seqno from ph_order_normal_drugs  where order_seqno "
		     	+"='"+medicationOrder.getOrder_seqno()+"') " ;
		       System.out.println(query);
		   	 	List  count =  getResultSet(query);
		   	  
		    	return count!=null && count.size()>0  ? count.get(0).toString():null ;
		  
		}
}
