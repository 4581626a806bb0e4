package my.com.dalvofen.bcp.dao.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;

public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao {

	@Override
	/**
	 * Function Description:This method return the latest ph_dispense_normal record
	 * on the basis of dispense_status and order_normal_seqno.
	 * @params dispenseStatus and orderNormalSeqno
	 */
	public DispenseNormal selectDispenseNormalDeletion(String dispenseStatus, Integer orderNormalSeqno) {

		DispenseNormal dispenseNormal = new DispenseNormal();
		dispenseNormal.setUom(new Uom());

		// Picks the most recently updated active row that has dispensed something and still has a
		// nonzero balance.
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
			dispenseNormal.setprev_dispensed_qty((obj[3] == null || obj[3].toString().equals("0.0")) ? 0.0d : Double.parseDouble(obj[3].toString()));
			// Only the exact text "0.0" is short-circuited. Any other text must be a whole number
			// for Integer.parseInt, so "2.0" would throw NumberFormatException.
			dispenseNormal.setBalQty((obj[4] == null || obj[4].toString().equals("0.0")) ? 0 : Integer.parseInt(obj[4].toString()));
			dispenseNormal.setDispensed_qty(obj[5] == null || obj[5].toString().equals("0.0") ? 0.0d : Double.parseDouble(obj[5].toString()));
			// Null columns become 0 or an empty string, so these fields never hold null after a
			// match.
			dispenseNormal.setOrder_qty((obj[6] == null) ? 0 : Integer.parseInt(obj[6].toString()));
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
		String query = "update ph_dispensing set dispense_status='O' where disp_seqno='" + DispenseSeq + "' ";

		System.out.println("Update:" + query);
		saveOrUpdate(query.toString());

		// If no active ph_dispense_normal row remains for this order drug, the WHERE filter on
		// dispNormal.active_flag removes every joined row, so sum() yields NULL and dispensed_qty
		// becomes NULL rather than 0.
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
		// 'C' is the status written here, in contrast to 'O' in updateDispenseStatusAFtDelete.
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
		// The trailing active_flag='A' sits outside the subquery, so it filters ph_dispense_normal
		// rows, not the order drugs. An end_date_time at any hour today still counts, because the
		// bound is today's date at midnight. Only the first character of postFlog is stored, and
		// an empty string throws StringIndexOutOfBoundsException.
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
		// Only the first character of dischargeFlog is stored.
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
		StringBuilder query=new StringBuilder();
		query.append("update ph_medication_orders set ");
		if(medicationOrder.getOriginal_prescriber_name()!=null && !medicationOrder.getOriginal_prescriber_name().toString().isEmpty()){
			query.append("original_prescriber_name='" + sqlLiteral(medicationOrder.getOriginal_prescriber_name()) + "'"+",");
		}
		if(medicationOrder.getCreated_by()>0){
			query.append("created_by='" + medicationOrder.getCreated_by() + "'"+",");
		}
		if(medicationOrder.getDischarge_medication()!=null&&!medicationOrder.getDischarge_medication().toString().isEmpty()){
			query.append("discharge_medication='" + sqlLiteral(medicationOrder.getDischarge_medication()) + "'"+",");
		}
		if(medicationOrder.getOriginal_order_txn_no() !=null && !medicationOrder.getOriginal_order_txn_no().toString().isEmpty()){
			query.append("original_order_txn_no='" + sqlLiteral(medicationOrder.getOriginal_order_txn_no()) + "'"+",");
		}
		if(medicationOrder.getClinic_tca()!=null){
			query.append("clinic_tca='" + sqlLiteral(medicationOrder.getClinic_tca()) + "'"+",");
		}
		else{
			// A null clinic_tca is concatenated as the bare word null, which writes SQL NULL.
			// Unlike the other header fields, clinic_tca is therefore overwritten on every call.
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
		// Updates every order drug row of the order, not a single drug.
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
		// Updates every dispensing row of the order.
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
		String query = "select count(*) from ph_dispense_normal where order_normal_seqno='" + orderNormalSeqNo + "' and active_flag='A' ";
		System.out.println(query);
		List count = getResultSet(query);

		// count(*) always returns one row. The cast requires the count to arrive as a Long.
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
		// Counts only rows whose parameter1 is tagged as the main drug.
		String mainDrug="maindrug";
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
		String query = "select disp_normal_seqno from ph_dispense_normal where order_normal_seqno='" + orderNormalSeqNo
				+ "' and active_flag='A' order by disp_normal_seqno desc ";
		System.out.println(query);
		List count = getResultSet(query);
		// Returns null rather than an empty list when nothing matches, with the newest seqno
		// first.
		return (count.size() > 0) ? count : null;
	}

	/**
	 * This method counts the active order normal drugs of the order
	 * that holds the given order normal seqno
	 */
	@Override
	public Long selectNoOfRecordOrderNotmalActive(Integer orderNormalSeqNo) {
		// The '=' subquery must find at most one row. If none matches, the count is 0.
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
		String updateOrderNormalActiveFlagQuery = "update ph_order_normal_drugs set active_flag='I' where order_normal_seqno='" + orderNormalSeqno
				+ "' ";

		System.out.println("Update:" + updateOrderNormalActiveFlagQuery);
		saveOrUpdate(updateOrderNormalActiveFlagQuery.toString());

		// In ph_mar, order_child_seq holds the order normal seqno.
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

		// Inactivates the whole parent order, not just the one order drug.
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
		// Values are positional and must stay in the same order as these 22 columns. A new column
		// needs its value inserted at the matching place below.
		query.append("insert into ph_dispense_normal(" + "disp_normal_seqno," + "disp_seq," + "dispense_status," + "order_normal_seqno,"
				+ "created_date," + "updated_date," + "created_by," + "updated_by," + "drug_seqno," + "freshly_prepare_yn," + "freq_seqno,"
				+ "ord_txn_number," + "sync_flag," + "uom_seqno," + "drug_route_seqno," + "order_uom_seqno," + "post_flag," + "bal_qty," + "order_qty,"
				+ "dispensed_qty," + "prev_dispense_qty," + "bcp_flag)" + " values(" + "'" + dispenseNormal.getDisp_normal_seqno() + "',");

		// A disp_seq of 0 means no dispensing header yet and is stored as NULL.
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
		query.append(dispenseNormal.getBalQty() + "," + dispenseNormal.getOrder_qty() + "," + dispenseNormal.getDispensed_qty() + ","
				+ dispenseNormal.getprev_dispensed_qty() + ",'Y'" + " )");
		System.out.println("insert Query DispenseNormal---> " + query.toString());
		saveOrUpdate(query.toString());

	}

	@Override
	public void updateDispenseNormalBasedOnStatus(DispenseNormal dispenseNormal, String updatedBy) {

		StringBuilder query = new StringBuilder();
		query.append(
				"update ph_dispense_normal set disp_seq='" + dispenseNormal.getDisp_seq() + "',updated_date=now()," + "updated_by='" + sqlLiteral(updatedBy) + "'  "
						+ "where disp_normal_seqno='" + dispenseNormal.getDisp_normal_seqno() + "'");
		System.out.println("update Query DispenseNormal---> " + query.toString());
		saveOrUpdate(query.toString());
	}

	@Override
	public DispenseNormal getPreviousDispeneNormal(Integer orderNormalSeq, Integer drugSeqno) {

		DispenseNormal dispenseNormal = null;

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
			dispenseNormal.setDuration_start((obj[6] == null) ? null : (Date) obj[6]);
			dispenseNormal.setDuration_end((obj[7] == null) ? null : (Date) obj[7]);

		}

		return dispenseNormal;
	}

	@Override
	public void updateDispQtyInOrderNormalDrug(DispenseNormal dispenseNormal, String updatedBy) {

		// Reverses one dispense against the running total, for example 30 - 10 = 20. Calling it
		// twice for the same record subtracts twice.
		String query = "update ph_order_normal_drugs set dispensed_qty=dispensed_qty-" + dispenseNormal.getDispensed_qty() + " "
				+ " where order_normal_seqno='" + dispenseNormal.getOrderNormal_seqno() + "' and drug_seqno='" + dispenseNormal.getDrug_seqno() + "' ";
		System.out.println("update Query OrderNormal---> " + query.toString());
		saveOrUpdate(query.toString());

	}

	@Override
	public void deleteStockSummayHdrs() {

		// There is no WHERE clause, so every row of both summary tables is removed.
		String query = "DELETE FROM ph_stk_summary_hdrs ";
		System.out.println("deleteStockSummayHdrs--->" + query);
		saveOrUpdate(query);

		String query1 = "DELETE FROM ph_stk_summary_dtls ";
		System.out.println("deleteStockSummayDtls--->" + query1);
		saveOrUpdate(query1);
	}

	
	@Override
	public List selectOrderNormalInfoForDuplicateDrug(Integer patientVisitSeqno, Character activeFlag) {
		List list = new ArrayList();
		try {

			StringBuilder query = new StringBuilder();
			query.append(
					"select drug.drug_name,nmdrug.duration,(select rc_desc from ph_ref_codes where rc_domain='DURATION' and rc_value = nmdrug.duration_code) as durationcode,"
							+ "to_char(start_date_time,'dd/MM/yyyy hh:mi AM')as start_date_time from " + " ph_order_normal_drugs nmdrug "
							+ "inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno where ");
			query.append("nmdrug.active_flag='" + sqlLiteral(activeFlag) + "' ");
			query.append("and nmdrug.order_status <> 'S' ");
			// Rows ending today or later qualify, as does any row with sync_flag set, whatever its
			// end date.
			query.append("and nmdrug.visit_seqno='" + patientVisitSeqno + "'"
					+ " and ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=" + "(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy'))"
					+ " or nmdrug.sync_flag is not null)" + " order by nmdrug.order_normal_seqno,nmdrug.start_date_time");
			System.out.println(query);
			List rs = getResultSet(query.toString());

			// each row adds drug name, duration text and start date
			for (int i = 0; i < rs.size(); i++) {

				Object[] obj = (Object[]) rs.get(i);
				list.add(obj[0].toString());
				// A null duration or duration text throws NullPointerException here. The catch
				// below then returns only the entries added so far.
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

		// Only an active row is changed. An inactive seqno updates nothing.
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

		String query = "delete from ph_mar where order_child_seq  ='" + orderNormalSeqNo + "' ";

		System.out.println("deleteMAR--->" + query);
		saveOrUpdate(query);
	}

	/**
	 * Returns the text of the value for use inside a quoted SQL string literal,
	 * with single quotes doubled; null stays null.
	 */
	private static String sqlLiteral(Object value) {
		// Turns "a'b" into "a''b". Non-strings use toString, so the Character 'Y' becomes "Y".
		return value == null ? null : value.toString().replace("'", "''");
	}

}
