package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;
import my.com.dalvofen.bcp.util.DbConnection;

/**
 * Data-access methods that look up and update dispense, prescriber, stock, supply duration,
 * split dose and indication records for medication orders.
 */
public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao
{

	@Override
	public Integer getDispNormalSeqNoForUpdate(Integer orderNormalSeqNo,
			Integer dispSeqno) {
		StringBuilder query = new StringBuilder();
		query.append(" select disp_normal_seqno from ph_dispense_normal  where "
				+ "   order_normal_seqno='" + orderNormalSeqNo+"' and disp_seq='"+dispSeqno + "' ");

		Integer disp_normal_seqno = 0;
		
		try {
			ResultSet rs = null;
			rs = DbConnection.getResultSet(query.toString());
			while (rs.next()) {
				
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
			String query ="select dosage from ph_order_normal_drugs  where order_normal_seqno  "
			+ "=(select order_normal_seqno from ph_dispense_normal  where disp_normal_seqno  ='"+dispNormalSeqno+"') " ;
			System.out.println(query);
			List  count =  getResultSet(query);
			return count.get(0).toString(); 
		}
 
	 
	 
		@Override
		public void updateDispenseStatusAfterDelete(int orderNormal_seqNo) {
			StringBuilder query = new StringBuilder();
			query.append("update ph_dispense_normal set parameter3 =111 where disp_normal_seqno = (select dispNormal.disp_normal_seqno from ph_dispense_normal dispNormal " 
			+"inner join  ph_dispensing disp on dispNormal.disp_seq=disp.disp_seqno where order_normal_seqno ='"+orderNormal_seqNo+"' and dispNormal.active_flag='A' and "
			+ "(disp.dispense_status in ('O','OR') or (disp.dispense_status='C'  and  dispnormal.dispensed_qty>0 "
			+ "  and dispnormal.dispense_status='PD')) order by dispNormal.disp_normal_seqno desc limit 1 ) ");
			
			System.out.println("query ------> "+query.toString());
			saveOrUpdate(query.toString());
		}

		
		  @Override		  
		  public boolean isAllStkVerified() {
					  		  
			  boolean isStkAvailable=true;
			  
			  String query="select distinct case when sum(COALESCE(stkdts.AVILABLE_QTY,0))>= "
					  		+ "COALESCE(stkhdr.total_disp_qty,0) then '1' else '0' "
					  		+ "end as verificationStatus "
					  		+ "from  ph_stk_summary_hdrs stkhdr "
					  		+ "left outer join ph_stk_summary_dtls stkdts  on stkdts.stk_hdr_seqno=stkhdr.stk_hdr_seqno  "
					  		+ "and stkhdr.uom_desc = stkdts.uom_abbreviation "
					  		+ "inner join  ph_order_normal_drugs nmdrug on nmdrug.drug_seqno=stkhdr.drug_seqno "
					  		+ "inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno and drug .drug_seqno=stkhdr.drug_seqno  "
					  		+ "inner join ph_medication_orders morder on morder.order_seqno=nmdrug.order_seqno "
					  		+ "inner join ph_patients patient on   patient.patient_seqno=morder.patient_seqno "
					  		+ "Left join  ph_dispensing disp on nmdrug.order_seqno=disp.order_seqno and disp.location_seqno=stkhdr.loc_setup_seqno "
					  		+ "inner join ph_patient_visits visit on visit.patient_seqno=patient.patient_seqno "
					  		+ "and disp.visit_seqno=visit.visit_seqno "
					  		+ "Left join ph_dispense_normal dispNormal on dispNormal.order_normal_seqno=nmdrug.order_normal_seqno "
					  		+ "and nmdrug.drug_seqno=dispNormal.drug_seqno and dispNormal.disp_seq=disp.disp_seqno  "
					  		+ "left join ph_disp_normal_alt_drug dispNormalAltDrug on dispNormalAltDrug.disp_normal_seqno=dispNormal.disp_normal_seqno "
					  		 
					  		+ "where nmdrug.active_flag='A' and ( dispNormal.active_flag='A' or  nmdrug.phis_order_normal_seqno is not null) "
					  		+ "and patient.active_flag='A' and visit.active_flag='A' and dispNormal.sync_flag in('N','U')  "
					  		+ "and ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy')) "
					  		+ "or nmdrug.sync_flag is not null or dispNormal.sync_flag is not null or disp.sync_flag is not null) "
					  		+ "and ( (disp.dispense_status = 'O' or disp.dispense_status='OR') or (disp.dispense_status='C'  and  dispNormal.dispensed_qty>0 "
					  		+ "and dispNormal.dispense_status='PD') or ( nmdrug.bcp_flag = 'N' and disp.disp_seqno is null)) "
					  		+ "and  dispNormal.dispensed_qty>=0 and dispNormal.post_flag='Y' "
					  		
					  		+ "group by  dispnormal.disp_normal_seqno,stkhdr.total_disp_qty ";


			
			System.out.println(query);
			List  rs =  getResultSet(query.toString());
			
			for(int i=0;i<rs.size();i++)
			{
				if(rs.size()==1)// a single row decides the result
				{ 
					isStkAvailable= rs.get(i).equals("1");
					 
				}else{
					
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
		return (String) rs.get(0);
		
	}

	@Override
	public Long getSupplyDurationFromDispensing(int order_seqno) {
		String query ="SELECT SUPPLY_DURATION FROM PH_DISPENSING "
		+" WHERE ORDER_SEQNO  ='"+order_seqno+"' AND DISPENSE_STATUS='O' order by disp_seqno desc limit 1 ";
		System.out.println("Selection Query:"+query);
		List  rs =  getResultSet(query.toString());
		 
		if(rs.size()>0){
		return rs.get(0)!=null ? (Long)rs.get(0) : null;
		}else{
			return null;
		}
	}

	@Override
	public void updateDispenseSupplyDuration(
			int orderSeqNoForUpdateDispenseSupplyDuration, int headerSupplyDuration) {
		String updateDispenseSupplyDurationQuery  = "update ph_dispensing  set supply_duration ='"
		+headerSupplyDuration+"' where order_seqno='"+orderSeqNoForUpdateDispenseSupplyDuration+"' AND DISPENSE_STATUS='O' ";
		   
		   System.out.println("Update:"+updateDispenseSupplyDurationQuery);
		   saveOrUpdate(updateDispenseSupplyDurationQuery.toString());

	}

	@Override
	public boolean getIsSplitDose(int orderNormalSeqno) {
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
		  
		  String query ="select original_prescriber_name from ph_order_normal_drugs  where order_seqno "
		     	+"='"+medicationOrder.getOrder_seqno()+"' and original_prescriber_name is not null " ;
		  	 	System.out.println(query);
		   	 	List  count =  getResultSet(query);
		  
		  	 	return count!=null && count.size()>0  ? count.get(0).toString():null ;
		}

	
	@Override
	public String selectOriginalPrescriberNameByPrescriberSeqno(
			MedicationOrder medicationOrder) {
		  
		  String query ="select prescriber_name from ph_prescribers where prescriber_seqno in(select original_prescriber_seqno from ph_order_normal_drugs  where order_seqno "
		     	+"='"+medicationOrder.getOrder_seqno()+"') " ;
		       System.out.println(query);
		   	 	List  count =  getResultSet(query);
		   	  
		    	return count!=null && count.size()>0  ? count.get(0).toString():null ;
		  
		}

}
