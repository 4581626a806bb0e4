package my.com.dalvofen.bcp.dao.impl;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;

/**
 * Builds and saves SQL statements for medication orders, normal drug orders, dispensing
 * records, dispensed normal drugs and their alternative drugs.
 */
public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao {

	@Override
	public void saveOrderNormalDrug(OrderNormalDrug orderNormalDrug, String updatedBy) {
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
		query.append(new StringBuilder(",'").append(orderNormalDrug.getTotal_order_uom_seqno())
				.append("',now(),now(),'").append(updatedBy).append("','").append(updatedBy).append("','")
				.append(orderNormalDrug.getDosage()).append("','").append("N").append("','").append("Y").append("')").toString());   //total_order_uom_seqno
		System.out.println("insert Query ---> "+query.toString());
		saveOrUpdate(query.toString());
		
	}
	
	
	
	
	@Override
	public void saveDispensing(Dispensing dispense, String updatedBy) {
		StringBuilder query=new StringBuilder();
		query.append(new StringBuilder("insert into ph_dispensing ")
				.append("(disp_seqno,dispense_status,order_seqno,order_type,")
				.append("clinic_tca,dispense_date_time,location_seqno,supply_duration,")
				.append("created_date,updated_date,created_by,updated_by,sync_flag,patient_seqno,visit_seqno,bcp_flag)")
				.append(" values('").append(dispense.getDisp_seqno()).append("','").append("O")
				.append("', '")
				.append(dispense.getOrder_seqn()).append("','").append("NM")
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
	@Override
	public void saveDispenseNormal(DispenseNormal dispenseNormal, String updatedBy) {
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
		if (dispenseNormal.getDisp_seq()!=0)
			query.append(dispenseNormal.getDisp_seq());
		query.append(new StringBuilder(",'").append(dispenseNormal.getDrug_seqno())
				.append("','").append(dispenseNormal.getOrd_txn_number()).append("',").toString());
		if(dispenseNormal.getDispensed_qty()==null){
			query.append(dispenseNormal.getDispensed_qty()+",'");
		}
		else{
			query.append(new StringBuilder("'").append(dispenseNormal.getDispensed_qty()).append("','").toString());
		}
		query.append(new StringBuilder(String.valueOf(dispenseNormal.getDispense_status()))
				.append("','").append(dispenseNormal.getFreshly_prepare_yn()).append("',").toString());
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
		if(dispenseNormal.getDispensing_remarks()!=null){
		query.append(new StringBuilder(",'").append(dispenseNormal.getDispensing_remarks().replace("'", "''")).append("'").toString());
		}else
		query.append(new StringBuilder(",").append(dispenseNormal.getDispensing_remarks()).toString());
		query.append(new StringBuilder(",").append(dispenseNormal.getOrder_normal_seqno().intValue()).toString());
		query.append(new StringBuilder(",'").append(dispenseNormal.getFreqSeqno()).append("'").toString());
		query.append(new StringBuilder(",'").append(dispenseNormal.getBalQty()).append("'").toString());
		query.append(new StringBuilder(",'").append(dispenseNormal.getSupply_duration()).append("'").toString());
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
	StringBuilder query=new StringBuilder();
	
	
	String prescriber_name = medicationOrder.getOriginal_prescriber_name();
	 String Original_prescriber_name = prescriber_name.replaceAll("'", "''");
	
	query.append(new StringBuilder("update ph_medication_orders ")
			.append("set discharge_medication='").append(medicationOrder.getDischarge_medication())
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
		query.append(new StringBuilder("clinic_tca=").append(medicationOrder.getClinic_tca())
				.append(",").toString());
	}
	query.append(new StringBuilder("original_prescriber_name='").append(Original_prescriber_name)
			.append("',").append("original_order_txn_no='").append(medicationOrder.getOriginal_order_txn_no())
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
		StringBuilder query=new StringBuilder();
				query.append(new StringBuilder("update ph_dispensing ")
				.append("set dispense_status='").append("O")
				.append("',order_type='").append("NM")
				.append("',location_seqno='").append(dispense.getLocationSetup().getLoc_setup_seqno())
				.append("',updated_date=now(),updated_by='").append(updatedBy)
				.append("',").toString());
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
	

	
}
