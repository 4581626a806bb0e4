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
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;

/**
 * Every query here is built as SQL text and read back as Object[] rows from getResultSet, so each
 * mapping index must match the position of its column in the select list.
 */
public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao{

	@Override
	public List<OrderNormalDrug> selectOrderNormalInfoIndividual(Character activeFlag,int orderNormalDrugSeqInt) {
		
		List<OrderNormalDrug> list=new ArrayList<>(0);
		
		
		try
		{
		     StringBuilder query=new StringBuilder();
		     // DISTINCT covers the whole select list, not only ORDER_NORMAL_SEQNO. Extra rows from
		     // the visit join collapse only when every selected column matches. The start time
		     // uses a 12-hour 'HH:MI AM' format and the end time a 24-hour format. The dispensing
		     // join keeps only status 'O' or 'OR' in its ON clause, so orders without such a
		     // dispensing still match with null dispense columns.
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
				// Mapping is positional. ORDER_NORMAL_SEQNO is both column 0 and column 16, and
				// index 16 is the one read.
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
							// Columns read without a null check must be non-null. A null throws,
							// which ends the loop, and the rows added so far are returned.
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
							// parsed as long and then narrowed to int.
							order.setDispensed_qty(obj[13]!=null?(int)Long.parseLong(obj[13].toString()):null);
							order.getUom().setUom_abbreviation(obj[14].toString());	
							order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
							order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
							order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
							order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
							order.setDuration_code(obj[18]!=null?obj[18].toString():"");
							order.getDispenseNormal().setDispenseStartDate(obj[19]!=null? obj[19].toString():"");
							// A missing supply duration becomes 0, not null.
							order.getDispenseNormal().setSupply_duration(obj[20]!=null? Integer.parseInt(obj[20].toString()):0);
							order.getDispenseNormal().setDispensing_remarks(obj[21]!=null? obj[21].toString():"");
							order.setOrder_status(obj[22]!=null? obj[22].toString():"");
							
							// The alternate-drug bean is created only when its seqno, name and
							// drug seqno are all present. Otherwise it is not set here.
							if(obj[23]!=null && obj[24]!=null && obj[25]!=null){
								order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
								order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23]!=null? Integer.parseInt(obj[23].toString()):0);
								order.getDispenseNormalAltDrug().setAltDrugName(obj[24]!=null?obj[24].toString():"");
								order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));	
							}
							
							
							order.getPatient().setFull_name(obj[26]!=null?obj[26].toString():"");
							order.getPatient().setPatient_idno(obj[27]!=null?obj[27].toString():"");
							order.setVerification_status((obj[28]!=null?obj[28].toString():""));
							// Only the first character of the sync flag is kept, and null stays
							// null.
							order.setSync_flag(obj[29]!=null?obj[29].toString().charAt(0):null);
							
					
						list.add(order);
				}
			
		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		
		return list;
	
		
	}
	
	
		
	
	@Override
	public List<MedicationOrder> selectMedicationOrderInfo(Integer patientSeqNo, Integer visitSeqNo) {
		
		
		List<MedicationOrder> list=new ArrayList<>(0);
		
		
		try
		{
		        // to_date(to_char(...)) removes the time of day from clinic_tca, so the driver
		        // returns a plain date.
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
					medOrder.setClinicDate(obj[4]!=null? obj[4].toString():"");
					// java.sql.Date.valueOf needs the yyyy-mm-dd form, which a date column's
					// toString gives.
					medOrder.setClinic_tca(obj[4]!=null? java.sql.Date.valueOf(obj[4].toString()):null);
					medOrder.setVisit_seqno(obj[5]!=null?Integer.parseInt(obj[5].toString()):null);
					medOrder.setPatient_seqno(obj[6]!=null? obj[6].toString():"");
					medOrder.setOrderNormalDrug(new OrderNormalDrug());
					medOrder.getOrderNormalDrug().setLocationSetup(new LocationSetup());
					
					// A null dispense location is stored as 0.
					medOrder.getOrderNormalDrug().getLocationSetup().setLoc_setup_seqno(obj[7]!=null? Integer.parseInt(obj[7].toString()):0);
					
					
					medOrder.setBcp_flag(obj[8]!=null? obj[8].toString():"");
					medOrder.setOrd_txn_number(obj[9]!=null? obj[9].toString():"");
					medOrder.setConfirm_by(obj[10]!=null? Integer.parseInt(obj[10].toString()):0);
				
					
					list.add(medOrder);
				}
			return list;

		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		return list;
		
		
}

	@Override
	public List<MedicationOrder> selectMedicationOrderInfoByPatientSeqno(
			Integer patientSeqNo) {
		
		List<MedicationOrder> list=new ArrayList<>(0);
		
		
		try
		{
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
					
					// Here the location is attached to the dispensing bean, not the order-drug
					// bean as in selectMedicationOrderInfo.
					medOrder.getDispensing().getLocationSetup().setLoc_setup_seqno(obj[7]!=null? Integer.parseInt(obj[7].toString()):0);
					
				
					list.add(medOrder);
				}
			return list;

		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		return list;
	}

	@Override
	public List getAllMedicationOrder(Integer patientSeqNo) {
		
		
		String query=" select order_seqno,original_prescriber_name,original_order_txn_no,discharge_medication,clinic_tca from ph_medication_orders where patient_seqno='"+patientSeqNo+"'  order by order_seqno";
		
		
		System.out.println(query);
		
		return getResultSet(query);
	}

	@Override
	public List getAllMedicationOrderByDefault(boolean isverificationScreen) {
						
		
		StringBuilder query=new StringBuilder();
	
		     query.append("select order_seqno,original_prescriber_name,original_order_txn_no,discharge_medication,clinic_tca from ph_medication_orders ");
		     
		     query.append(" order by order_seqno ");
		     System.out.println(query);
	
		return getResultSet(query.toString());
	}

	@Override
	public List<OrderNormalDrug> selectAllOrderNormalInfoForVerification() {
		
		
		List<OrderNormalDrug> list=new ArrayList<>(0);
		
		
		try
		{
		        // Start and end dates are formatted as dd/MM/yyyy with no time, unlike the
		        // individual query.
		        String query="select patient.patient_idno,patient.full_name,drug.drug_name,nmdrug.dosage,"+ 
		        "nmdrug.dosage_unit,freq.freq_desc,duration,to_char(start_date_time,'dd/MM/yyyy')as start_date,to_char(end_date_time,'dd/MM/yyyy')as end_date,"+ 
		                "route.route_desc,drug_remarks,ward_stock,own_medication,order_qty,dispensed_qty,uom.uom_abbreviation,patient.patient_seqno from  "+ 
		        "ph_order_normal_drugs nmdrug inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno  "+ 
                "inner join ph_drug_frequencies freq on freq.drug_freq_seqno=nmdrug.freq_seqno "+ 
                "inner join ph_frequencies freq1 on freq1.freq_seqno=freq.freq_seqno  "+ 
                "left join ph_admin_routes route on route.route_seqno=nmdrug.drug_route_seqno "+ 
                "inner join ph_uoms uom on uom.uom_seqno=nmdrug.uom_seqno "+
                "inner join ph_patients patient on nmdrug.patient_seqno=patient.patient_seqno "+
                "where ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy')) or nmdrug.sync_flag is not null or dispNormal.sync_flag is not null or disp.sync_flag is not null) "+ 
                "order by order_seqno";
		       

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
							// selectOrderNormalInfoIndividual keeps null. Integer.parseInt rejects
							// decimal text.
							order.setDispensed_qty(obj[14]!=null?Integer.parseInt(obj[14].toString()):0);
							order.getUom().setUom_abbreviation(obj[15].toString());	
							order.getPatient().setPatient_seqno(Integer.parseInt(obj[16].toString()));
						
						list.add(order);
				}
			
			
		}catch(Exception ex){
						
			ex.printStackTrace();
		}
		return list;
	}

}
