package my.com.dalvofen.bcp.dao.impl;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;
import my.com.dalvofen.bcp.util.CommonUtil;

/**
 * Builds SQL strings and maps each result row positionally onto OrderNormalDrug with its nested
 * beans.
 */
public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao {

	@Override
	public List<OrderNormalDrug> selectOrderNormalInfo(Character activeFlag, boolean isverificationScreen) {
		// Empty when there are no rows or the query fails.
		List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
		try {
			Date syncDate = null;
			// syncDate is fetched only for the verification screen. Otherwise it stays null and is
			// never added to the SQL.
			if(isverificationScreen){//last sync date from the BCP sync table
				syncDate =	CommonUtil.getLastSynFromBCPSYNTable();
			}
			StringBuilder query = new StringBuilder();
			// Columns are read by position in the loop, so reordering this SELECT changes every
			// index below. Index 30 (DISP_SEQNO) and indexes from 34 on are never read.
			query.append("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT,"
					+ " FREQ_DESC,NMDRUG.DURATION, TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH24:MI') AS "
					+ "END_DATE_TIME, ADMINROUTE.ROUTE_DESC,DRUG_REMARKS,WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, UOM.UOM_ABBREVIATION,"
					+ "NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, "
					+ "ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,PATIENT.FULL_NAME,PATIENT.PATIENT_IDNO , "
					+ "NMDRUG.VERIFICATION_STATUS,NMDRUG.SYNC_FLAG,DISP.DISP_SEQNO, DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY "
					+ "NMDRUG.DISPENSED_QTY AS ORDERNORMAL_DISPENSED_QTY  ,DISPNORMAL.DISP_NORMAL_SEQNO ,DISPNORMAL.VERIFICATION_STATUS,NMDRUG.DISPENSED_QTY,NMDRUG.BCP_FLAG "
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
					+ "WHERE  ");
			
				query.append(" NMDRUG.ACTIVE_FLAG='"+activeFlag+"' AND ( DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' OR  NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) "
						+ "AND PATIENT.ACTIVE_FLAG='"+activeFlag+"'"
						+" AND (DATE(TO_CHAR(START_DATE_TIME,'DD/MM/YYYY'))) >=(DATE(TO_CHAR(NOW(),'DD/MM/YYYY')))"
						+ " AND ((TO_DATE(TO_CHAR(END_DATE_TIME,'DD/MM/YYYY'),'DD/MM/YYYY')) >=(TO_DATE(TO_CHAR(NOW(),'DD/MM/YYYY'),'DD/MM/YYYY')) OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL)");
			if(isverificationScreen){
				// Each updated date is cut to the day before it is compared with the last sync
				// date. A change on any one of the three tables is enough.
				query.append("AND ((TO_DATE(TO_CHAR(MORDER.UPDATED_DATE,'YYYY-MM-DD'),'YYYY-MM-DD')) >='"+syncDate+"' "
						+ "OR (TO_DATE(TO_CHAR(DISP.UPDATED_DATE,'YYYY-MM-DD'),'YYYY-MM-DD')) >='"+syncDate+"' "
						+ "OR (TO_DATE(TO_CHAR(DISPNORMAL.UPDATED_DATE,'YYYY-MM-DD'),'YYYY-MM-DD')) >='"+syncDate+"')");
			}

			// Rows come sorted by order, then dispensing, so lines of one order stay together.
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
				order.setPatient(new Patients());

				// Columns read without a null check are treated as mandatory. A null there throws,
				// and the method returns only the rows added before that one.
				order.getDrug().setDrug_name(obj[1].toString());
				order.setDosage(Double.parseDouble(obj[2].toString()));
				order.setDosage_unit(obj[3].toString());
				order.getFrequency().setFreq_desc(obj[4].toString());
				order.setDuration(Integer.parseInt(obj[5].toString()));
				order.setFromDate(obj[6].toString());
				order.setTodate(obj[7].toString());
				order.setAdminRoute(new AdminRoute());
				// Columns from LEFT JOINs may be null and fall back to "".
				order.getAdminRoute().setRoute_desc(obj[8] != null?obj[8].toString():"");
				order.setDrug_remarks(obj[9] != null?obj[9].toString():"");
				order.setWard_stock(obj[10].toString());
				order.setOwn_medication(obj[11].toString());
				order.setOrderQtyTemp(obj[12].toString());
				// The quantity is parsed as a double and truncated, so "2.75" gives 2. A null
				// gives 0.
				order.setDispensed_qty(obj[13] != null?(int)Double.parseDouble(obj[13].toString()):0);
				order.getUom().setUom_abbreviation(obj[14].toString());
				order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
				order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
				order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
				// The same drug number goes on both the nested Drug and the order line.
				order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
				order.setDuration_code(obj[18] != null?obj[18].toString():"");
				order.getDispenseNormal().setDispenseStartDate(obj[19] != null?obj[19].toString():"");
				order.getDispenseNormal().setSupply_duration(obj[20] != null?Integer.parseInt(obj[20].toString()):0);
				order.getDispenseNormal().setDispensing_remarks(obj[21] != null?obj[21].toString():"");
				order.setOrder_status(obj[22] != null?obj[22].toString():"");

				// The alternate-drug object is created only when all three alternate columns are
				// present. Otherwise setDispenseNormalAltDrug is never called for this row.
				if(obj[23] != null && obj[24] != null && obj[25] != null) {
					order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
					order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23] != null?Integer.parseInt(obj[23].toString()):0);
					order.getDispenseNormalAltDrug().setAltDrugName(obj[24] != null?obj[24].toString():"");
					order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
				}
				order.getPatient().setFull_name(obj[26] != null?obj[26].toString():"");
				order.getPatient().setPatient_idno(obj[27] != null?obj[27].toString():"");
				order.setVerification_status(obj[28] != null?obj[28].toString():"");
				// A null sync flag stays null rather than becoming a blank.
				order.setSync_flag(obj[29] != null?obj[29].toString().charAt(0):null);
				order.getDispensing().setDispense_status(obj[31] != null?obj[31].toString():"");
				order.getDispenseNormal().setDispense_status(obj[32] != null?obj[32].toString():"");
				order.setBal_qty(obj[33] != null?Double.parseDouble(obj[33].toString()):0);

				
				list.add(order);
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	@Override
	public List<OrderNormalDrug> selectOrderNormalInfoForVPS(Integer orderSeqNo,Character activeFlag) {
		List<OrderNormalDrug> list = new ArrayList<>(0);
		try {
		
			StringBuilder query = new StringBuilder();
			// The mapping below reads columns by position, so the SELECT order is a contract. It
			// is not the same as selectOrderNormalInfo: here index 26 is DISP_SEQNO and index 30
			// is the sync flag.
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
			
				// A null activeFlag throws here before any query runs; the catch below then
				// returns the empty list. With 'A', both the order row and its dispense row must
				// carry the flag, unless the order has a PHIS order-normal number. Any other flag
				// filters only the dispense row.
				query.append(!activeFlag.equals('A')?" DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' " : "NMDRUG.ACTIVE_FLAG='"+activeFlag+"' AND ( DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"'"+" OR  NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) ");
				
				// orderSeqNo is inlined as a quoted literal, so a null becomes the text 'null'.
				// Rows past their end date are kept while any sync flag is set.
				query.append(" AND NMDRUG.ORDER_SEQNO='"+orderSeqNo+"' AND (TO_CHAR(END_DATE_TIME,'YYYYMMDD') >= TO_CHAR(NOW(),'YYYMMDD')"
						+ " OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL) "
						+ " AND (DISP.DISPENSE_STATUS IN ('O') OR ");
				// With 'A', a completed dispensing passes only for dispense status 'PD'. Other
				// flags also accept 'DS'. Either way the dispensed quantity must be above zero.
				if(activeFlag.equals('A')){
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND DISPNORMAL.DISPENSE_STATUS='PD')");
			}else{
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND( DISPNORMAL.DISPENSE_STATUS='PD' OR DISPNORMAL.DISPENSE_STATUS='DS'))");
			}
			// Orders with BCP_FLAG 'N' and no dispensing row also pass. Rows come sorted by order
			// line, then dispense line, then dispensing.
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
				// Parsed as a double and truncated, so "3.0" gives 3.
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
				order.setBal_qty(obj[29] != null?Double.parseDouble(obj[29].toString()):0);
				//BCP_SYNC
				String syncFlag=  obj[30] != null?obj[30].toString():" ";
				order.setSync_flag(syncFlag.charAt(0));
				order.setSumOfDispenseQty(obj[31] != null?Double.parseDouble(obj[31].toString()):0);
				order.getDispenseNormal().setDisp_normal_seqno(obj[32] != null?Integer.parseInt(obj[32].toString()):0);
				order.getDispenseNormal().setVerification_status(obj[33] != null?obj[33].toString():"");
				order.setBcp_flag(obj[35] != null?(char)obj[35].toString().charAt(0):null);
				// This replaces the value set from index 31, so index 34 wins. The cast truncates,
				// so 4.6 becomes 4, and null becomes 0.0.
				order.setSumOfDispenseQty(obj[34] != null?(int)Double.parseDouble(obj[34].toString()):0.0);
				list.add(order);
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

}
