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

public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao {

	@Override
	public List<OrderNormalDrug> selectOrderNormalInfoDefaultVerification(Character activeFlag, boolean isverificationScreen){
		List<OrderNormalDrug> list=new ArrayList<OrderNormalDrug>(0);
		try{
			OrderNormalDrug order;	
			Date syncDate = null;
			if(isverificationScreen){			
				 // The sync date is read only for the verification screen, and only that screen's
				 // filter uses it.
				 syncDate=CommonUtil.getLastSynFromBCPSYNTable();			
			}
			StringBuilder query=new StringBuilder();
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

					// Only posted visits are included.
					query.append("AND  VISIT.POST_FLAG='Y' ");
			// End date and today are both cut to the day, so an order ending earlier today is
			// still kept. Rows with any sync flag set are kept whatever their end date.
			query.append(" AND ((TO_DATE(TO_CHAR(END_DATE_TIME,'DD/MM/YYYY'),'DD/MM/YYYY')) >=(TO_DATE(TO_CHAR(NOW(),'DD/MM/YYYY'),'DD/MM/YYYY')) OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL)");
			
			/* on the verification screen only rows changed since the last sync are loaded */
			if(isverificationScreen){
			// Update dates are compared by day against the last sync date. An order line's own
			// update counts only when it is stopped (status 'S').
			query.append(new StringBuilder(" AND DISPNORMAL.POST_FLAG='Y' "
					+"AND ((DATE(TO_CHAR(MORDER.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(DISP.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(DISPNORMAL.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(VISIT.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR (DATE(TO_CHAR(PATIENT.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' "
					+"OR ((DATE(TO_CHAR(NMDRUG.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' AND NMDRUG.ORDER_STATUS='"+"S"+"'))").toString());
			}
			
			// Keeps dispensing that is 'O' or 'OR', completed dispensing whose line is partly
			// dispensed ('PD' with quantity above 0), or BCP_FLAG 'N' orders with no dispensing
			// row yet.
			query.append(" AND ( (DISP.DISPENSE_STATUS = 'O' OR DISP.DISPENSE_STATUS='OR') "
					+ "OR (DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND DISPNORMAL.DISPENSE_STATUS='PD') "
					+ "OR ( NMDRUG.BCP_FLAG = 'N' AND DISP.DISP_SEQNO IS NULL)) "
					+ "AND  (DISPNORMAL.DISPENSED_QTY>=0 OR NMDRUG.ORDER_STATUS='S' OR NMDRUG.WARD_STOCK='Y' OR NMDRUG.OWN_MEDICATION='Y') ");
			
			// The LEFT JOINs can return one order line several times, for example once per
			// alternate drug. Each row becomes its own OrderNormalDrug, and this ordering keeps
			// those rows next to each other.
			query.append("ORDER BY ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DISPNORMAL.DISP_NORMAL_SEQNO ");
			System.out.println(query.toString());
			// Each row is an Object[] in the SELECT column order, so every index below is tied to
			// that list. Index 0 and 16 are both ORDER_NORMAL_SEQNO, index 30 is the constant 0
			// that is never read, and 13 and 38 both hold DISPENSED_QTY.
			List rs=getResultSet(query.toString());
			for(int i=0;i<rs.size();i++){
				Object obj[]=(Object[])rs.get(i);
				order=new OrderNormalDrug();
				order.setDispensing(new Dispensing());
				order.setDrug(new Drug());
				order.setFrequency(new Frequency());
				order.setUom(new Uom());
				order.setDispenseNormal(new DispenseNormal());
				order.setPatient(new Patients());
				// Values read here without a null check throw if null. The catch below then ends
				// the loop and returns only the rows built so far.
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
				
				// The decimal quantity is truncated to int, so 2.7 becomes 2, and a missing value
				// stays null.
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
				// The alternate-drug object is set only when its seqno, name and drug seqno are
				// all present; otherwise it stays unset on the order.
				if(obj[23]!=null && obj[24]!=null && obj[25]!=null){/* only if alter drug found populate*/
					order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
					order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23]!=null?Integer.parseInt(obj[23].toString()):0);
					order.getDispenseNormalAltDrug().setAltDrugName(obj[24]!=null?obj[24].toString():"");
					order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
					
				}
				order.getPatient().setFull_name(obj[26]!=null?obj[26].toString():"");
				order.getPatient().setPatient_idno(obj[27]!=null?obj[27].toString():"");
				order.setVerification_status(obj[28]!=null?obj[28].toString():"");
				// Only the first character of the flag is kept.
				order.setSync_flag(obj[29]!=null?Character.valueOf((char) obj[29].toString().charAt(0)):null);
				order.getDispensing().setDispense_status(obj[31]!=null?obj[31].toString():"");
				order.getDispenseNormal().setDispense_status(obj[32]!=null?obj[32].toString():"");
				order.setBal_qty(obj[33]!=null?Double.parseDouble(obj[33].toString()):0);
				order.getDispenseNormal().setVerification_status(obj[34]!=null?obj[34].toString():"");/* to know verification status */
				order.getDispenseNormal().setDisp_normal_seqno(obj[35]!=null?Integer.parseInt(obj[35].toString()):0);
				order.setDispense_location_seqno(obj[36]!=null?Integer.parseInt(obj[36].toString()):0);
				order.setBcp_flag(obj[37]!=null?Character.valueOf((char) obj[37].toString().charAt(0)):null);
				// The same column as index 13 is kept here as a double, with null becoming 0.
				order.getDispenseNormal().setDispensed_qty(obj[38]!=null?Double.parseDouble(obj[38].toString()):0);
				
				list.add(order);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
	}
	
	
	
}
