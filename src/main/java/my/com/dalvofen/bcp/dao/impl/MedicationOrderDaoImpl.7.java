package my.com.dalvofen.bcp.dao.impl;

import java.util.List;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;
import my.com.dalvofen.bcp.util.RefCodeConstant;

/**
 * Saves, updates, deactivates and looks up dispensing and order records for medication orders.
 */
public class MedicationOrderDaoImpl extends BasicDao implements
		MedicationOrderDao {

	// Doubles single quotes so a value stays inside its SQL string literal
	private static String esc(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	//Method to insert or save into dispense normal based on order-status
		@Override
		public void saveDispenseNormalBasedOnStatus(DispenseNormal disNm,String username) {
			StringBuilder sql = new StringBuilder();
			sql.append(new StringBuilder("insert into ph_dispense_normal(disp_normal_seqno,disp_seq,drug_seqno,ord_txn_number,dispensed_qty,dispense_status,freshly_prepare_yn,duration_start,duration_end,dispensing_remarks,order_normal_seqno,freq_seqno,bal_qty,duration,order_qty,created_date,updated_date,created_by,updated_by,new_order_flag,dosage,sync_flag,prev_disp_normal_seqno,prev_dispense_qty,uom_seqno,drug_route_seqno,order_uom_seqno,post_flag,dispensed_uom,alt_drug_flag,bcp_flag,duration_unit ) values('").append(disNm.getDisp_normal_seqno()).append("',").toString());
			if(disNm.getDisp_seq()!=0){
				sql.append(disNm.getDisp_seq());
			}
			sql.append(new StringBuilder(",'").append(disNm.getDrug_seqno()).append("','").append(esc(disNm.getOrd_txn_number())).append("',").toString());
			if(disNm.getDispensed_qty()==null){
			sql.append(disNm.getDispensed_qty()+",");
			}else{
				sql.append(new StringBuilder("'").append(esc(disNm.getDispensed_qty())).append("',").toString());
			}
			sql.append(new StringBuilder("'").append(esc(disNm.getDispense_status())).append("','").append(esc(disNm.getFreshly_prepare_yn())).append("',").toString());
			if (disNm.getDispenseStartDate() != null) {
				sql.append(new StringBuilder("'").append(esc(disNm.getDispenseStartDate())).append(
						"',").toString());
			} else if (disNm.getDispenseStartDate() != null
					&& disNm.getDispenseEndDate().equals("")) {
				sql.append("null,");
			} else {
				sql.append(new StringBuilder(" ").append(disNm.getDispenseStartDate())
						.append(",").toString());
			}
			if (disNm.getDispenseEndDate() != null) {
				sql.append(new StringBuilder("'").append(esc(disNm.getDispenseEndDate())).append("'").toString());
			} else if (disNm.getDispenseStartDate() != null
					&& disNm.getDispenseEndDate() != null
					&& disNm.getDispenseEndDate().equals("")) {
				sql.append("null");
			} else {
				sql.append(new StringBuilder().append(disNm.getDispenseEndDate()).toString());
			}
			sql.append(new StringBuilder(",'").append(esc(disNm.getDispensing_remarks())).append("'").toString());
			sql.append(new StringBuilder(",'").append(disNm.getOrder_normal_seqno().getValue()).append("'").toString());
			sql.append(new StringBuilder(",'").append(disNm.getFreqSeqno()).append("'").toString());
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

		query.append(new StringBuilder(",dispensing_remarks='").append(
				esc(disNm.getDispensing_remarks())).append("'").toString());
		query.append(new StringBuilder(",freq_seqno='")
				.append(esc(disNm.getFreqSeqno())).append("'").toString());
		query.append(new StringBuilder(",bal_qty='")
				.append(esc(disNm.getBalQty())).append("'").toString());
		query.append(new StringBuilder(",duration='")
				.append(esc(disNm.getSupply_duration())).append("'").toString());
		query.append(new StringBuilder(",allocation_qty='").append(
				disNm.getOrderNormal_seqno()).append("',updated_date=now(),updated_by='").append(esc(user)).append("',uom_seqno='")
				.append(disNm.getUom().getUom_seqno()).append("',drug_route_seqno='")
				.append(disNm.getDrug_route_seqno()).append("',order_uom_seqno='")
				.append(disNm.getOrder_uom_seqno()).append("'").toString());
		query.append(new StringBuilder(",parameter3=null,dispensed_uom='")
				.append(esc(disNm.getDispensed_uom())).append("' ").toString());

		if(disNm.getAlt_drug_flag()!=null){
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
		String query = new StringBuilder("select loc.description from ph_order_normal_drugs nmdrug inner join ph_location_setup loc on nmdrug.dispense_location_seqno=loc.loc_setup_seqno where order_seqno='").append(seqNo).append("' limit 1").toString();
		List list = getResultSet(query);
		System.out.println(query);
		return list.size() > 0 ? list.get(0).toString() : null;
	}

	@Override
	public void deleteOrderNormalDrugInfo(Integer seqNo,String updatedby) {
		
		String query = new StringBuilder("update ph_order_normal_drugs set active_flag='I',updated_date=now(),updated_by='").append(esc(updatedby)).append("',sync_flag='").append("U").append("' where order_normal_seqno='").append(seqNo).append("'").toString();
		System.out.println(query);
		saveOrUpdate(query);
		
	}
	
	@Override
	public void deleteOrderNormalDispenseNormal(Integer seqNo,String updatedby,Integer dn_seqno) {
		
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
		
		String query = new StringBuilder("update ph_order_normal_drugs set order_status='S',updated_date=now(),updated_by='").append(esc(username)).append("',sync_flag='").append("U").append("' where order_normal_seqno='").append(seqNo).append("'").toString();
		System.out.println(query);
		saveDisOrUpdate(query);
		
	}

	@Override
	public String getCreatedByUsingPrescriberName(String prescriberName) {
		if (prescriberName.contains("'")) {
			prescriberName = prescriberName.replace("'", "''");			
		}
		String query=new StringBuilder("select usr_id from ph_prescribers where upper(prescriber_name)like upper('%").append(prescriberName).append("%')").toString();
		List list=getResultSet(query);
		System.out.println(query);
		return list.size()>0&&list.get(0)!=null?list.get(0).toString():"";
	}

	@Override
	public String getBcpFlagByOrderSeqNo(int orderSeqNo){
		String query=new StringBuilder("select bcp_flag from ph_medication_orders where order_seqno='").append(orderSeqNo).append("'").toString();
		List list=getResultSet(query);
		System.out.println(query);
		return list.size()>0?list.get(0).toString():"";
	}

	@Override
	public void saveOrderDispenseLabel(DispenseLabel dl,String user) {
		StringBuilder query = new StringBuilder();
		query.append("insert into ph_dispense_labels  (label_seqno,drug_name,dosage,frequency,duration,quantity,instruction,cautionary,spec_instruction,indication,print_local_yn,frequency_local, duration_local,quantity_local,instruction_local,cautionary_local,spec_instruction_local,no_of_label,price,start_date,end_date,batch_no,expiry_date,active_flag,created_by,created_date,updated_by,updated_date,indication_local,disp_normal_seqno,route,route_local,dosage_local,sync_flag,bcp_flag) values (nextval('ph_dispense_labels_seq'),");
		
		query.append(new StringBuilder("'").append(esc(dl.getDrug_name())).append("'").toString());		
		query.append(new StringBuilder(",'").append(esc(dl.getDosage())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getFrequency()))
				.append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getDuration())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getQuantity())).append("'").toString());
		query.append(new StringBuilder(",'").append(esc(dl.getInstruction())).append("'").toString());		
		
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
	
}
