package my.com.dalvofen.bcp.dao.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;

public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao{
	@Override
	public void updateOrderDispenseLabel(DispenseLabel objDispenseLabel,
			DispenseNormal objDisNormal, String user_id) {
		StringBuilder str = new StringBuilder();
		String spec_instruction_temp = (objDispenseLabel.getSpec_instruction()!=null?objDispenseLabel.getSpec_instruction().toString().replace("'", "''"):"");
		if(objDispenseLabel.getCautionary()!=null && objDispenseLabel.getCautionary().toString().contains("'")){
			objDispenseLabel.setCautionary(objDispenseLabel.getCautionary().toString().replace("'", "''"));
		}
		str.append(new StringBuilder("update ph_dispense_labels set drug_name='").append(sqlText(objDispenseLabel.getDrug_name())).append("',dosage='").append(sqlText(objDispenseLabel.getDosage())).append("',frequency='").append(sqlText(objDispenseLabel.getFrequency())).append("',sync_flag='").append("U").append("',duration='").append(sqlText(objDispenseLabel.getDuration())).append("',").append("quantity='").append(sqlText(objDispenseLabel.getQuantity())).append("',instruction='").append(sqlText(objDispenseLabel.getInstruction())).append("',cautionary='").append(objDispenseLabel.getCautionary()).append("',spec_instruction='").append(spec_instruction_temp).append("',indication='").append(sqlText(objDispenseLabel.getIndication())).append("',").toString());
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
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public void deleteDispenseNormalAltDrugForBlank(Integer disp_normal_seqno,
			String user_id) {		
		String str = new StringBuilder("delete from ph_disp_normal_alt_drug where disp_normal_seqno='").append(disp_normal_seqno).append("'").toString();
		System.out.println("Delete Query For DispenseNormalAltDrug---> " + str.toString());
		saveOrUpdate(str);
	}

	@Override
	public List<String> selectStatusForOrderSeqNo(Integer order_seqno) {
		String query = new StringBuilder("select order_status  from ph_order_normal_drugs where order_seqno ='").append(order_seqno).append("'").toString();
		System.out.println(query);
		ArrayList<String> arrOrdNoDrugs = new ArrayList<String>();
		List list = getResultSet(query);
		return list;
	}

	@Override
	public void updateMedicationOrderForStatus(MedicationOrder medicationOrder, String user_id) {
		String query = new StringBuilder("update ph_medication_orders set order_status='").append(sqlText(medicationOrder.getOrder_status())).append("',updated_date=now(),updated_by='").append(sqlText(user_id)).append("',sync_flag='").append("U").append("'  where order_seqno ='").append(sqlText(medicationOrder.getOrder_seqno())).append("'").toString();
		System.out.println(query);
		saveOrUpdate(query);
	}

	@Override
	public List<String> selectStatusForDispensing(Integer disp_seqno) {
		String query = new StringBuilder("select dispense_status from ph_dispense_normal where disp_seq='").append(disp_seqno).append("'").toString();
		System.out.println(query);
		ArrayList<String> arrOrdNoDrugs = new ArrayList<String>();
		List list = getResultSet(query);
		return list;
	}

	@Override
	public void updateDispensingForStatus(Dispensing dispensing,
			String user_id) {
		String query = new StringBuilder("update ph_dispensing set dispense_status='").append(sqlText(dispensing.getDispense_status())).append("',updated_date=now(),updated_by='").append(sqlText(user_id)).append("',sync_flag='").append("U").append("'  where disp_seqno ='").append(sqlText(dispensing.getDisp_seqno())).append("'").toString();
		System.out.println(query);
		saveOrUpdate(query);
	}

	@Override
	public void saveDispenseNormalAltDrugForBlank(
			DispenseNormalAltDrug dispenseAltDrug, String user_id) {
		StringBuilder str = new StringBuilder();
		str.append(new StringBuilder("insert into ph_disp_normal_alt_drug(normal_altdrug_seqno,disp_normal_seqno,drug_seqno,dispensed_qty,created_date,updated_date,created_by,updated_by,sync_flag,active_flag,qty_per_dose,bcp_flag) values (nextval('ph_disp_normal_alt_drug_seq'),'").append(sqlText(dispenseAltDrug.getDisp_normal_seqno())).append("',").append("'").append(sqlText(dispenseAltDrug.getDrug_seqno())).append("','").append(sqlText(dispenseAltDrug.getDispensed_qty())).append("',now(),now(),'").append(sqlText(user_id)).append("','").append(sqlText(user_id)).append("','").append("N").append("','A','1','").append("Y").append("')").toString());
		System.out.println("insert Query DispenseNormalAltDrug---> " + str.toString());
		saveOrUpdate(str.toString());
	}

	@Override
	public void updateDispenseNormalAltDrugForBlank(
			DispenseNormalAltDrug dispenseAltDrug, int olddispNormalSeqNo,
			String user_id) {
		
		StringBuilder str = new StringBuilder();
		str.append(new StringBuilder("update ph_disp_normal_alt_drug set disp_normal_seqno='").append(sqlText(dispenseAltDrug.getDisp_normal_seqno())).append("',updated_date=now(),updated_by='").append(sqlText(user_id)).append("',sync_flag='").append("U").append("'   where disp_normal_seqno='").append(olddispNormalSeqNo).append("'").toString());
		System.out.println("insert Query DispenseNormalAltDrug---> " + str.toString());
		saveOrUpdate(str.toString());
	}

	@Override
	public List<MedicationOrder> selectMedicationOrderInfoByDefault(
			boolean status) {
		List<MedicationOrder> list = new ArrayList<MedicationOrder>(0);
		try{
			Date lastSynDate=null;
			if(status){
				lastSynDate=CommonUtil.getLastSynFromBCPSYNTable();	
				
			}
			StringBuilder str = new StringBuilder();	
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
        	objDispenseNormal.setprev_dispensed_qty((obj[3]!=null && !obj[3].toString().equals("0.0")?Double.parseDouble(obj[3].toString()):0));
        	objDispenseNormal.setBalQty((obj[4]!=null && !obj[4].toString().equals("0.0")?Integer.parseInt(obj[4].toString()):0));
        	objDispenseNormal.setDispensed_qty((obj[5]!=null && !obj[5].toString().equals("0.0")?Double.parseDouble(obj[5].toString()):0));
        	objDispenseNormal.setAllocationQty((obj[6]!=null?Integer.parseInt(obj[6].toString()):0));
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
        	objDispenseNormal.setprev_dispensed_qty((obj[20]!=null?Double.parseDouble(obj[20].toString()):0));
        	objDispenseNormal.setDosage((obj[21]!=null?Double.parseDouble(obj[21].toString()):0));
        	objDispenseNormal.setOrder_qty((obj[22]!=null?Integer.parseInt(obj[22].toString()):0));
        	objDispenseNormal.setNew_order_flag((obj[23]!=null?obj[23].toString():""));
        	objDispenseNormal.setDispensed_uom((obj[24]!=null?Integer.parseInt(obj[24].toString()):0));
        	objDispenseNormal.setAlt_drug_flag((obj[25]!=null?obj[25].toString():"N"));
         }
        return objDispenseNormal;
	}

	@Override
	public DispenseNormal selectActiveFlagDispenseNormal(
			String dispense_status, Integer order_seqno) {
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
}
