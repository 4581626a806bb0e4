/*
 * Looks up and updates pharmacy dispensing records: dispensing headers, their per-drug dispense
 * lines, alternative-drug lines, and the order drug lines they come from. Each method joins its
 * parameters into a SQL string and runs it. It uses either the inherited getResultSet, where a row
 * arrives as an Object[] when several columns are selected and as a single value otherwise, or
 * DbConnection.getResultSet, which returns a JDBC ResultSet. Columns are then copied into beans by
 * position. No method keeps state between calls, and when nothing matches each returns an empty
 * list, a freshly built bean or 0 rather than null. Most reads keep only rows whose active_flag is
 * 'A'; the one write sets matching dispense lines to 'I', which drops them from those reads.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.DispensingDao;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;

/**
 * Each method here is a DispensingDao operation; the only write goes through the inherited
 * saveOrUpdate.
 */
public class DispensingDaoImpl extends BasicDao implements DispensingDao {

	/**
	 * Finds the dispensing header for one order and drug, among active dispense lines, where the
	 * header status is 'O' or 'OR' or the line status is 'DS'. The joins to the order and its
	 * order drugs only require those rows to exist. Only disp_seqno is filled in.
	 */
	@Override
	public Dispensing selectDispensingDetail(Integer orderSeqNo, Integer drugSeqNo) {
		
		Dispensing dispensing=new Dispensing();
		
		String query="select distinct disp_seqno from ph_dispensing dispense "
					+" inner join ph_dispense_normal normal on normal.disp_seq=dispense.disp_seqno "
					+" inner join ph_medication_orders medOrder on medOrder.order_seqno=dispense.order_seqno "
					+" inner join ph_order_normal_drugs nmDrug on  medOrder.order_seqno=nmDrug.order_seqno "
					+" where dispense.order_seqno='"+orderSeqNo+"' and (dispense.dispense_status='O' or dispense.dispense_status='OR' or normal.dispense_status='DS') and normal.drug_seqno='"+drugSeqNo+"' AND normal.active_flag='"+"A"+"' ";
		List list=(List)getResultSet(query);
		// DISTINCT can still leave several headers, and only the first row returned is used; with
		// no row the bean comes back with disp_seqno unset.
		if(list.size()>0){
			// A query with one selected column yields plain values, not arrays, so the value goes
			// through toString and parseInt, e.g. 1042 becomes the int 1042.
			dispensing.setDisp_seqno(Integer.parseInt(list.get(0).toString()));
		}
		return dispensing;
	}

	/**
	 * Returns a DispenseNormal holding only the disp_normal_seqno of the first active line under
	 * the given dispensing header.
	 */
	@Override
	public DispenseNormal selectDispenseNormalDetail(Integer dispSeqNo,String drugSeqno,int orderNormalSeqno) {
		
		DispenseNormal dispenseNormal=new DispenseNormal();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select disp_normal_seqno from ph_dispense_normal where disp_seq='"+dispSeqNo+"' and active_flag ='A' ");
		// A null or empty drugSeqno widens the match to every active line of the header; otherwise
		// both drug and order line must match, and orderNormalSeqno is used only in this branch.
		if(drugSeqno!=null && !drugSeqno.isEmpty()){
			// quotes are doubled so the value cannot end the SQL literal
			query.append("and drug_seqno='"+drugSeqno.replace("'", "''")+"' and order_normal_seqno='"+orderNormalSeqno+"' ");
		}
		
		List list=(List)getResultSet(query.toString());	
		
		// When no line matches, the bean is returned with disp_normal_seqno unset.
		if(list.size()>0){
			dispenseNormal.setDisp_normal_seqno(Integer.parseInt(list.get(0).toString()));
		}
		return dispenseNormal;
	}
	
	/**
	 * Builds one DispenseNormal per matching active row, holding its line number and
	 * freshly-prepared flag; the dispSeqNo argument is matched against the disp_normal_seqno
	 * column.
	 */
	@Override
	public List<DispenseNormal> selectDispenseNormalDetailList(Integer dispSeqNo,String drugSeqno,int orderNormalSeqno) {
		
		List<DispenseNormal> dispenseNormalList =new ArrayList<DispenseNormal>();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select disp_normal_seqno,freshly_prepare_yn from ph_dispense_normal where disp_normal_seqno='"+dispSeqNo+"' and active_flag ='A' ");
		// As in selectDispenseNormalDetail, the drug and order-line conditions are added only for
		// a non-empty drugSeqno.
		if(drugSeqno!=null && !drugSeqno.isEmpty()){
			// quotes are doubled so the value cannot end the SQL literal
			query.append("and drug_seqno='"+drugSeqno.replace("'", "''")+"' and order_normal_seqno='"+orderNormalSeqno+"' ");
		}
		System.out.println("Query for get DispenseNormal list -> "+query.toString());
		 List list=(List)getResultSet(query.toString());	
		
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] objArray=(Object[])list.get(i);
				 DispenseNormal dispenseNormal = new DispenseNormal();
				 dispenseNormal.setDisp_normal_seqno(Integer.parseInt(objArray[0].toString()));
				 // freshly_prepare_yn is taken as text with no null guard, so the column must hold
				 // a value or toString throws.
				 dispenseNormal.setFreshly_prepare_yn(objArray[1].toString());
				dispenseNormalList.add(dispenseNormal);
			}
			
			return dispenseNormalList;
		}
		return dispenseNormalList;
	}

	/**
	 * Builds one Dispensing for an order, with every matching active dispense line attached, plus
	 * the patient, visit, location and order read from the joined rows.
	 */
	@Override
	public Dispensing getDispensing(Integer orderSeqNo,Integer drugSeqno,Integer orderNormalSeqno) {
		
		 Dispensing dispensing = new Dispensing();
		StringBuffer query =new StringBuffer(); 
		// The dispense-line join is inner, so only headers with at least one line appear; order,
		// visit, patient and location are left joins, so their columns can come back null.
		query.append("select disp.disp_seqno,dispNrml.disp_normal_seqno,dispNrml.drug_seqno,dispNrml.active_flag,pat.patient_seqno,pat.patient_mrn ,pat.patient_idno ,pat.full_name,pv.visit_seqno,loc_setup.loc_setup_seqno,loc_setup.description,mo.order_seqno,mo.ord_txn_number,mo.created_by,dispNrml.order_normal_seqno,mo.created_date "
					+" from ph_dispensing disp "
					+" inner join ph_dispense_normal dispNrml on dispNrml.disp_seq=disp.disp_seqno "
					+" left join  ph_medication_orders mo on mo.order_seqno=disp.order_seqno "
					+" left join ph_patient_visits pv on pv.visit_seqno=mo.visit_seqno "
					+" left join ph_patients pat on pat.patient_seqno=pv.patient_seqno "
					+" left join ph_location_setup loc_setup on pv.visit_location_seqno=loc_setup.loc_setup_seqno ");
		
					query.append(" where disp.order_seqno='"+orderSeqNo+"' and dispNrml.active_flag ='A' ");
					
					
					// Without a drug number the query covers every active line of the order; with
					// one, the drug and the order line must both match.
					if (drugSeqno !=null){
						query.append("and drug_seqno='"+drugSeqno+"' and dispNrml.order_normal_seqno='"+orderNormalSeqno+"' ");
					}
			
		
		System.out.println("Query for get DispenseNormal list -> "+query.toString());
		List list=(List)getResultSet(query.toString());	
		
		if(list.size()>0){
			// Each row appends its own line to getDispenseNormals, while the patient, visit,
			// location and order objects are rebuilt on every pass, so after the loop they hold
			// the last row's values.
			for(int i=0;i<list.size();i++){
				Object[] objArray=(Object[])list.get(i);
				 DispenseNormal dispenseNormal = new DispenseNormal();
				 dispensing.setDisp_seqno(Integer.parseInt(objArray[0].toString()));
				 dispenseNormal.setDisp_normal_seqno(Integer.parseInt(objArray[1].toString()));
				 dispenseNormal.setDrug_seqno(Integer.parseInt(objArray[2].toString()));
				 dispenseNormal.setActive_flag(objArray[3].toString());
				 dispensing.getDispenseNormals().add(dispenseNormal);
				 
				 dispensing.setPatients(new Patients());
				 dispensing.getPatients().setPatient_seqno(Integer.parseInt(objArray[4].toString()));
				 // Only patient_mrn has a null guard; the other patient, visit, location and order
				 // columns must be non-null, or toString and parseInt throw.
				 dispensing.getPatients().setPatient_mrn(objArray[5]!=null?objArray[5].toString():"");
				 dispensing.getPatients().setPatient_idno(objArray[6].toString());
				 dispensing.getPatients().setFull_name(objArray[7].toString());
				 
				 dispensing.setPatientVisit(new PatientVisit());
				 dispensing.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[8].toString()));
				 dispensing.getPatientVisit().setLocationSetup(new LocationSetup());
				 dispensing.getPatientVisit().getLocationSetup().setLoc_setup_seqno(Integer.parseInt(objArray[9].toString()));
				 dispensing.getPatientVisit().getLocationSetup().setDescription(objArray[10].toString());
				 
				 dispensing.setMedicationOrder(new MedicationOrder());
				 dispensing.getMedicationOrder().setOrder_seqno(Integer.parseInt(objArray[11].toString()));
				 dispensing.getMedicationOrder().setOrd_txn_number(objArray[12].toString());
				 dispensing.getMedicationOrder().setCreated_by(Integer.parseInt(objArray[13].toString()));
				 // created_date is cast directly, so the driver must return a java.util.Date or a
				 // subtype of it.
				 dispensing.getMedicationOrder().setCreatedDate((Date)objArray[15]);
				
			}
			
			return dispensing;
		}
		return dispensing;
	}
	
	/**
	 * Loads every active dispense line of one header for one order line, converting 19 columns by
	 * position.
	 */
	@Override
	public List<DispenseNormal> selectDispenseNormalDetailListByDispSeqno(Integer dispSeqNo,Integer orderNormalSeqno) {
		
		List<DispenseNormal> dispenseNormalList =new ArrayList<DispenseNormal>();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select disp_seq,drug_seqno,ord_txn_number,dispensed_qty,dispense_status,freshly_prepare_yn,duration_start,duration_end,dispensing_remarks, active_flag,order_normal_seqno,freq_seqno,bal_qty,duration,allocation_qty,disp_normal_seqno,uom_seqno,drug_route_seqno,order_uom_seqno from ph_dispense_normal where disp_seq='"+dispSeqNo+"' and active_flag='"+RefCodeConstant.ACTIVE_FLAG_TRUE+"' and order_normal_seqno='"+orderNormalSeqno+"' ");
		
		List rs=(List)getResultSet(query.toString());	
		
		if(rs.size()>0){
			for(int i=0;i<rs.size();i++){
				 Object[] objArray=(Object[])rs.get(i);
				 DispenseNormal dispenseNormal = new DispenseNormal();
				 // A new Uom is attached first, so getUom().setUom_seqno further down has an
				 // object to write into.
				 dispenseNormal.setUom(new Uom());
				 dispenseNormal.setDisp_seq(Integer.parseInt(objArray[0].toString()));
				 dispenseNormal.setDrug_seqno(Integer.parseInt(objArray[1].toString()));
				 dispenseNormal.setOrd_txn_number(objArray[2].toString());
				 // The text "0.0" short-circuits to 0 without parsing, and any other text is
				 // parsed, e.g. "12.5" gives 12.5; the column must be non-null.
				 dispenseNormal.setDispensed_qty((!objArray[3].toString().equals("0.0")) ? Double.parseDouble(objArray[3].toString()):0);
				 dispenseNormal.setDispense_status(objArray[4].toString());
				 dispenseNormal.setFreshly_prepare_yn(objArray[5].toString());
				 // Start and end dates are kept twice: once as the Date's toString text and once
				 // as the Date itself.
				 dispenseNormal.setDispenseStartDate(objArray[6]!=null ? ((Date) objArray[6]).toString():null);
				 dispenseNormal.setDispenseEndDate(objArray[7]!=null ? ((Date) objArray[7]).toString():null);
				 dispenseNormal.setDuration_start((Date) objArray[6]);
				 dispenseNormal.setDuration_end((Date) objArray[7]);
				 dispenseNormal.setDispensing_remarks(objArray[8].toString());
				 dispenseNormal.setActive_flag(objArray[9].toString());
				 dispenseNormal.setOrder_normal_seqno(Integer.parseInt(objArray[10].toString()));
				 dispenseNormal.setFreqSeqno(Integer.parseInt(objArray[11].toString()));
				 // bal_qty is parsed as a double and then truncated, so "7.9" becomes 7.
				 dispenseNormal.setBalQty((!objArray[12].toString().equals("0.0")) ? (int) Double.parseDouble(objArray[12].toString()):0);
				 // duration goes through Integer.parseInt, which accepts only whole-number text
				 // such as "5"; the "0.0" check keeps a zero written with a decimal point from
				 // reaching it.
				 dispenseNormal.setSupply_duration((!objArray[13].toString().equals("0.0")) ? Integer.parseInt(objArray[13].toString()):0);
				 dispenseNormal.setAllocationQty((int) Double.parseDouble(objArray[14].toString()));
				 dispenseNormal.setDisp_normal_seqno(Integer.parseInt(objArray[15].toString()));
				 // Only the last three columns may be null; each then defaults to 0.
				 dispenseNormal.getUom().setUom_seqno((objArray[16]!=null)?Integer.parseInt(objArray[16].toString()):0);
				 dispenseNormal.setDrug_route_seqno((objArray[17]!=null)?Integer.parseInt(objArray[17].toString()):0);
				 dispenseNormal.setOrder_uom_seqno((objArray[18]!=null)?Integer.parseInt(objArray[18].toString()):0);
				 dispenseNormalList.add(dispenseNormal);
			}
			
			return dispenseNormalList;
		}
		return dispenseNormalList;
	}
	
	/**
	 * Lists the alternative-drug lines recorded against one dispense line, each with its drug,
	 * quantity and parent line number; no active-flag filter applies here.
	 */
	@Override
	public List<DispenseNormalAltDrug> selectDispenseAltNormalDetailListByDispNormalSeqno(Integer dispNormalSeqNo) {
		
		List<DispenseNormalAltDrug> dispenseNormalAltList =new ArrayList<DispenseNormalAltDrug>();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select drug_seqno,dispensed_qty,disp_normal_seqno from ph_disp_normal_alt_drug where disp_normal_seqno='"+dispNormalSeqNo+"'");
		
		List rs=(List)getResultSet(query.toString());	
		
		if(rs.size()>0){
			for(int i=0;i<rs.size();i++){
				 Object[] objArray=(Object[])rs.get(i);
				 DispenseNormalAltDrug dispenseAltNormal = new DispenseNormalAltDrug();
				
				 dispenseAltNormal.setDrug_seqno(Integer.parseInt(objArray[0].toString()));
				 // The same "0.0" shortcut as the dispense lines applies, e.g. "2.0" is parsed to
				 // 2.0 and "0.0" gives 0 directly.
				 dispenseAltNormal.setDispensed_qty((!objArray[1].toString().equals("0.0")) ? Double.parseDouble(objArray[1].toString()):0);
				 dispenseAltNormal.setDisp_normal_seqno(Integer.parseInt(objArray[2].toString()));
				 dispenseNormalAltList.add(dispenseAltNormal);
			}
			
			return dispenseNormalAltList;
		}
		return dispenseNormalAltList;
	}
	
	
	/**
	 * Returns either an empty list or exactly two strings: the dispensing header number, empty
	 * when the order has none, and the order number, for an order line whose bcp_flag is 'N'.
	 */
	@Override
	public List<String> selectCheckValues(Integer orderNormalSeqNo) {
		
		List<String> dispenseNormalAltList =new ArrayList<String>();
		StringBuffer query =new StringBuffer();
		// The left join keeps the order line even when no ph_dispensing row exists, which is why
		// disp_seqno can be null.
		query.append("select disp_seqno,nmdrug.order_seqno from ph_order_normal_drugs nmdrug left join ph_dispensing disp "
				+" on nmdrug.order_seqno=disp.order_seqno"
				+" where nmDrug.order_normal_seqno='"+orderNormalSeqNo+"'"
			    + " and nmdrug.bcp_flag='N'");
		try{
			List rs=(List)getResultSet(query.toString());	
			
			if(rs.size()>0){
				// If the order has several headers, only the first row is used.
				Object[] objArray=(Object[])rs.get(0);
				dispenseNormalAltList.add((objArray[0]!=null?objArray[0].toString():""));
				dispenseNormalAltList.add(objArray[1].toString());
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return dispenseNormalAltList;
	}
	
	/**
	 * Maps every order drug line of one order into an OrderNormalDrug; null numeric columns
	 * default to 0 and null text to "", with order_qty as the one exception.
	 */
	@Override
	public List<OrderNormalDrug> getOrderNormalValues(Integer orderSeqNo) {
		
		List<OrderNormalDrug> NormalList =new ArrayList<OrderNormalDrug>();
		StringBuffer query =new StringBuffer();
		query.append("select order_normal_seqno,order_seqno,drug_seqno,freq_seqno,uom_seqno,total_order_uom_seqno,drug_route_seqno,dispensed_qty ,order_qty from ph_order_normal_drugs where order_seqno='"+orderSeqNo+"'");
		try{
			List rs=(List)getResultSet(query.toString());	
			
			if(rs.size()>0){
				for (int i=0;i<rs.size();i++){
				Object[] objArray=(Object[])rs.get(i);
				OrderNormalDrug orderNormalDrug = new OrderNormalDrug();
				orderNormalDrug.setOrder_normal_seqno((objArray[0]!=null?Integer.parseInt(objArray[0].toString()):0));
				
				orderNormalDrug.setOrder_seqno((objArray[1]!=null?Integer.parseInt(objArray[1].toString()):0));
				orderNormalDrug.setDrug_seqno((objArray[2]!=null?Integer.parseInt(objArray[2].toString()):0));
				orderNormalDrug.setFreq_seqno((objArray[3]!=null?Integer.parseInt(objArray[3].toString()):0));
				orderNormalDrug.setUom_seqno((objArray[4]!=null?Integer.parseInt(objArray[4].toString()):0));
				// total_order_uom_seqno is kept as text, not parsed.
				orderNormalDrug.setTotal_order_uom_seqno((objArray[5]!=null?objArray[5].toString():""));
				orderNormalDrug.setDrug_route_seqno((objArray[6]!=null?Integer.parseInt(objArray[6].toString()):0));
				// The order line's dispensed_qty is stored in the sumOfDispenseQty field.
				orderNormalDrug.setSumOfDispenseQty((objArray[7]!=null?Double.parseDouble(objArray[7].toString()):0));
				// A null order_qty is passed on as null instead of 0.
				orderNormalDrug.setOrder_qty((objArray[8]!=null?Double.parseDouble(objArray[8].toString()):null));
				NormalList.add(orderNormalDrug);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return NormalList;
	}

	/**
	 * Returns the order line's dispensed quantity, but only when an earlier dispense of that line
	 * is recorded; otherwise returns 0.
	 */
	@Override
	public Integer getDispensedQtyFromOrderNormalDrugI(Integer orderNormalSeqNo) {
		ResultSet rs=null;
		
		String query="select dispensed_qty from ph_order_normal_drugs where order_normal_seqno='"+orderNormalSeqNo+"'";
		
		// Picks the newest active dispense line, the one with the highest disp_normal_seqno, whose
		// prev_dispense_qty is non-zero, cast to int with PostgreSQL's :: syntax; LIMIT 1 keeps at
		// most one row.
		String queryForPrevisDispQty="select coalesce(prev_dispense_qty,0)::int as prev_dispense_qty from ph_dispense_normal where order_normal_seqno='"+orderNormalSeqNo+"' and active_flag='A' and prev_dispense_qty!=0 order by disp_normal_seqno desc limit 1";
		
		Integer dispensedQty=0; 
		try {
			rs=DbConnection.getResultSet(queryForPrevisDispQty);
			
			while(rs.next()){
				dispensedQty=Integer.parseInt(rs.getString("prev_dispense_qty"));
			}
			// The previous quantity only acts as a gate: with no such row the value stays 0 and
			// the second query is skipped; with one, e.g. 5, the value is then replaced by the
			// order line's quantity.
			if(dispensedQty==0){
				return dispensedQty;
			}
			
			rs=DbConnection.getResultSet(query);
			
			while(rs.next()){
				// dispensed_qty is read as text, parsed as a double and truncated, so "12.0" and
				// "12.7" both give 12; with several rows the last one wins.
				dispensedQty=(int) Double.parseDouble(rs.getString("dispensed_qty"));
			}
			
		} catch (SQLException e) {
			
			// On SQLException the trace is printed and whatever value was reached so far is
			// returned.
			e.printStackTrace();
		}
		
		return dispensedQty;
	}

	/**
	 * Reads the dispensed_qty of one active dispense line as an int. JDBC getInt yields 0 for SQL
	 * NULL, and the result is also 0 when no row matches or the query fails.
	 */
	@Override
	public int getOldDispensedQtyFromDispNormal(int disp_normal_seqno) {
		ResultSet rs=null;
		String query="select  dispensed_qty from ph_dispense_normal where  disp_normal_seqno='"+disp_normal_seqno+"' and active_flag='A'";
		
		int dispensedQty=0; 
		try {
			rs=DbConnection.getResultSet(query);
			while(rs.next()){
				// If several rows match, the last one read wins.
				dispensedQty=rs.getInt("dispensed_qty");
			}
			
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		
		return dispensedQty;
	}

	/**
	 * Finds the first dispensing header of an order that is still open, optionally narrowed to one
	 * drug; only disp_seqno is filled in.
	 */
	@Override
	public Dispensing selectDispensingDetailByOrderSeqno(Integer orderSeqNo, Integer drugSeqNo) {
		Dispensing dispensing=new Dispensing();
		StringBuffer query=new StringBuffer(); 
		query.append("select distinct disp_seqno from ph_dispensing dispense "
					+" inner join ph_dispense_normal normal on normal.disp_seq=dispense.disp_seqno "
					+" inner join ph_medication_orders medOrder on medOrder.order_seqno=dispense.order_seqno "
					+" inner join ph_order_normal_drugs nmDrug on  medOrder.order_seqno=nmDrug.order_seqno "
					+" where dispense.order_seqno='"+orderSeqNo+"' ");
		// drugSeqNo must be non-null because it is unboxed here. A positive value also accepts
		// closed 'C' headers whose line has parameter3 above 0, and limits the match to that drug.
		// A value of 0 or less checks only the 'O' and 'OR' statuses across all active lines of
		// the order.
		if(drugSeqNo.intValue()>0){
			query.append(" and ((dispense.dispense_status='O' or dispense.dispense_status='OR') or (dispense.dispense_status='C'  and normal.parameter3>0)) and normal.drug_seqno="+drugSeqNo+"  and normal.active_flag='"+"A"+"' ");
		}else{
			query.append(" and (dispense.dispense_status='O' or dispense.dispense_status='OR') and normal.active_flag='A' " );
		}
		
		List list=(List)getResultSet(query.toString());
		// Only the first distinct header is used; with none, disp_seqno stays unset.
		if(list.size()>0){
			dispensing.setDisp_seqno(Integer.parseInt(list.get(0).toString()));
		}
		return dispensing;
	}

	/**
	 * Loads all active lines of one header with 26 columns each, sorted by disp_normal_seqno, so
	 * callers receive the lines in key order.
	 */
	@Override
	public List<DispenseNormal> selectDispenseNormalListBySeq(Integer dispSeqNo,Integer orderNormalSeqno) {
		List<DispenseNormal> dispenseNormalList =new ArrayList<DispenseNormal>();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select disp_seq,drug_seqno,ord_txn_number,dispensed_qty,dispense_status,freshly_prepare_yn,duration_start,duration_end,dispensing_remarks, active_flag,order_normal_seqno,freq_seqno,bal_qty,duration,allocation_qty,disp_normal_seqno,uom_seqno,drug_route_seqno,order_uom_seqno,order_qty,dosage,prev_dispense_qty,prev_disp_normal_seqno,dispensed_uom,alt_drug_flag,duration_unit from ph_dispense_normal where disp_seq='"+dispSeqNo+"' and active_flag='"+RefCodeConstant.ACTIVE_FLAG_TRUE+"' ");
		query.append(" order by disp_normal_seqno asc ");
		System.out.println("query -->"+query);
		List rs=(List)getResultSet(query.toString());	
		
		if(rs.size()>0){
			for(int i=0;i<rs.size();i++){
				 Object[] objArray=(Object[])rs.get(i);
				 DispenseNormal dispenseNormal = new DispenseNormal();
				 dispenseNormal.setUom(new Uom());
				 // disp_seq, drug_seqno and order_normal_seqno are parsed without a null guard;
				 // every other column falls back to "", 0 or 0.0.
				 dispenseNormal.setDisp_seq(Integer.parseInt(objArray[0].toString()));
				 dispenseNormal.setDrug_seqno(Integer.parseInt(objArray[1].toString()));
				 dispenseNormal.setOrd_txn_number(objArray[2]!=null?objArray[2].toString():"");
				 dispenseNormal.setDispensed_qty((objArray[3]!=null && !objArray[3].toString().equals("0.0")) ? Double.parseDouble(objArray[3].toString()):0);
				 dispenseNormal.setDispense_status(objArray[4]!=null?objArray[4].toString():"");
				 dispenseNormal.setFreshly_prepare_yn(objArray[5]!=null?objArray[5].toString():"");
				 dispenseNormal.setDispenseStartDate(objArray[6]!=null ? ((Date) objArray[6]).toString():null);
				 dispenseNormal.setDispenseEndDate(objArray[7]!=null ? ((Date) objArray[7]).toString():null);
				 dispenseNormal.setDispensing_remarks(objArray[8]!=null?objArray[8].toString():"");
				 dispenseNormal.setActive_flag(objArray[9]!=null?objArray[9].toString():"");
				 dispenseNormal.setOrder_normal_seqno(Integer.parseInt(objArray[10].toString()));
				 dispenseNormal.setFreqSeqno(objArray[11]!=null?Integer.parseInt(objArray[11].toString()):0);
				 dispenseNormal.setBalQty((objArray[12]!=null && !objArray[12].toString().equals("0.0")) ? (int) Double.parseDouble(objArray[12].toString()):0);
				 dispenseNormal.setSupply_duration((objArray[13]!=null && !objArray[13].toString().equals("0.0")) ? Integer.parseInt(objArray[13].toString()):0);
				 dispenseNormal.setAllocationQty((objArray[14]!=null?(int) Double.parseDouble(objArray[14].toString()):0));
				 dispenseNormal.setDisp_normal_seqno((objArray[15]!=null?Integer.parseInt(objArray[15].toString()):0));
				 dispenseNormal.getUom().setUom_seqno((objArray[16]!=null)?Integer.parseInt(objArray[16].toString()):0);
				 dispenseNormal.setDrug_route_seqno((objArray[17]!=null)?Integer.parseInt(objArray[17].toString()):0);
				 dispenseNormal.setOrder_uom_seqno((objArray[18]!=null)?Integer.parseInt(objArray[18].toString()):0);
				 // order_qty is truncated to int, e.g. "10.5" becomes 10, while dosage and
				 // prev_dispense_qty keep their decimals.
				 dispenseNormal.setOrder_qty((objArray[19]!=null)?(int) Double.parseDouble(objArray[19].toString()):0);
				 dispenseNormal.setDosage((objArray[20]!=null)?Double.parseDouble(objArray[20].toString()):0.0);
				 dispenseNormal.setprev_dispensed_qty((objArray[21]!=null)?Double.parseDouble(objArray[21].toString()):0.0);
				 dispenseNormal.setPrev_disp_normal_seqno((objArray[22]!=null)?Integer.parseInt(objArray[22].toString()):0);
				 dispenseNormal.setDispensed_uom((objArray[23]!=null)?Integer.parseInt(objArray[23].toString()):0);
				 // A null alt_drug_flag defaults to "N" rather than "".
				 dispenseNormal.setAlt_drug_flag((objArray[24]!=null)?objArray[24].toString():"N");
				 dispenseNormal.setDuration_unit((objArray[25]!=null)?objArray[25].toString():"");
				 dispenseNormalList.add(dispenseNormal);
			}
			
			return dispenseNormalList;
		}
		return dispenseNormalList;
	}

	/**
	 * Loads every line of one header, active or not, since no active_flag filter is applied.
	 */
	@Override
	public List<DispenseNormal> selectAllDispenseNormalBySeq(Integer dispSeqNo) {
		List<DispenseNormal> dispenseNormalList =new ArrayList<DispenseNormal>();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select disp_seq,drug_seqno,ord_txn_number,dispensed_qty,dispense_status,freshly_prepare_yn,duration_start,duration_end,dispensing_remarks, active_flag,order_normal_seqno,freq_seqno,bal_qty,duration,order_qty,disp_normal_seqno,uom_seqno,drug_route_seqno,order_uom_seqno from ph_dispense_normal where disp_seq='"+dispSeqNo+"'");
		List rs=(List)getResultSet(query.toString());	
		if(rs.size()>0){
			for(int i=0;i<rs.size();i++){
				 Object[] objArray=(Object[])rs.get(i);
				 DispenseNormal dispenseNormal = new DispenseNormal();
				 dispenseNormal.setUom(new Uom());
				 dispenseNormal.setDisp_seq(Integer.parseInt(objArray[0].toString()));
				 dispenseNormal.setDrug_seqno(Integer.parseInt(objArray[1].toString()));
				 dispenseNormal.setOrd_txn_number(objArray[2]!=null?objArray[2].toString():"");
				 dispenseNormal.setDispensed_qty((objArray[3]!=null && !objArray[3].toString().equals("0.0")) ? Double.parseDouble(objArray[3].toString()):0);
				 dispenseNormal.setDispense_status(objArray[4]!=null?objArray[4].toString():"");
				 dispenseNormal.setFreshly_prepare_yn(objArray[5]!=null?objArray[5].toString():"");
				 dispenseNormal.setDispenseStartDate(objArray[6]!=null ? ((Date) objArray[6]).toString():null);
				 dispenseNormal.setDispenseEndDate(objArray[7]!=null ? ((Date) objArray[7]).toString():null);
				 dispenseNormal.setDispensing_remarks(objArray[8]!=null?objArray[8].toString():"");
				 dispenseNormal.setActive_flag(objArray[9]!=null?objArray[9].toString():"");
				 // An empty OrderNormalDrug is attached, and nothing in this method fills it in.
				 dispenseNormal.setOrderNormalDrug(new OrderNormalDrug());
				 dispenseNormal.setOrder_normal_seqno(Integer.parseInt(objArray[10].toString()));
				 dispenseNormal.setFreqSeqno(objArray[11]!=null?Integer.parseInt(objArray[11].toString()):0);
				 dispenseNormal.setBalQty((objArray[12]!=null && !objArray[12].toString().equals("0.0")) ? (int) Double.parseDouble(objArray[12].toString()):0);
				 dispenseNormal.setSupply_duration((objArray[13]!=null && !objArray[13].toString().equals("0.0")) ? Integer.parseInt(objArray[13].toString()):0); 
				 // Position 14 holds order_qty in this column list, whereas
				 // selectDispenseNormalDetailListByDispSeqno reads allocation_qty at the same
				 // index.
				 dispenseNormal.setOrder_qty((objArray[14]!=null)?(int) Double.parseDouble(objArray[14].toString()):0);
				 dispenseNormal.setDisp_normal_seqno((objArray[15]!=null?Integer.parseInt(objArray[15].toString()):0));
				 dispenseNormal.getUom().setUom_seqno((objArray[16]!=null?Integer.parseInt(objArray[16].toString()):0));
				 dispenseNormal.setDrug_route_seqno((objArray[17]!=null?Integer.parseInt(objArray[17].toString()):0));
				 dispenseNormal.setOrder_uom_seqno((objArray[18]!=null?Integer.parseInt(objArray[18].toString()):0));
				 dispenseNormalList.add(dispenseNormal);
			}
			
			return dispenseNormalList;
		}
		return dispenseNormalList;
	}

	/**
	 * Reads one dispensing header row into a Dispensing; when no row matches, the bean comes back
	 * untouched.
	 */
	@Override
	public Dispensing selectAllDispenseBySeq(Integer dispSeqNo) {
		Dispensing dispensing =new Dispensing();
		StringBuffer query =new StringBuffer(); 
		
		query.append("select dispense_status,order_seqno,order_type,location_seqno,created_by,created_date,updated_by, updated_date,dispense_date_time,supply_duration,patient_seqno,visit_seqno from ph_dispensing where disp_seqno='"+dispSeqNo+"' ");
		System.out.println("Query for get DispenseNormal list -> "+query.toString());
		List list=(List)getResultSet(query.toString());	
		if(list.size()>0){
			Object[] objArray=(Object[])list.get(0);
				 // Null columns default to "" for text, 0 for numbers and null for dates.
				 dispensing.setDispense_status(objArray[0]!=null?objArray[0].toString():"");
				 dispensing.setOrder_seqn(objArray[1]!=null?Integer.parseInt(objArray[1].toString()):0);
				 dispensing.setOrder_type((objArray[2]!=null)?objArray[2].toString():"");
				 // The location is wrapped in a new LocationSetup that holds only its number.
				 dispensing.setLocationSetup(new LocationSetup());
				 dispensing.getLocationSetup().setLoc_setup_seqno((objArray[3]!=null)?Integer.parseInt(objArray[3].toString()):0);
				 dispensing.setCreated_by((objArray[4]!=null)?Integer.parseInt(objArray[4].toString()):0);
				 dispensing.setCreated_date((objArray[5]!=null)?((Date)objArray[5]):null);
				 dispensing.setUpdated_by((objArray[6]!=null)?Integer.parseInt(objArray[6].toString()):0);
				 dispensing.setUpdated_date(objArray[7]!=null?(Date)objArray[7]:null);
				 dispensing.setDispense_date_time(objArray[8]!=null?(Date)objArray[8]:null);
				 dispensing.setSupply_duration(objArray[9]!=null?Integer.parseInt(objArray[9].toString()):0);
				 dispensing.setPatient_seqno(objArray[10]!=null?Integer.parseInt(objArray[10].toString()):0);
				 dispensing.setVisit_seqno(objArray[11]!=null?Integer.parseInt(objArray[11].toString()):0);
				
		}
		return dispensing;
	}

	/**
	 * Soft-deletes the dispense lines of one order line by setting active_flag to 'I' and
	 * sync_flag to 'U', which removes them from the active-only reads in this class.
	 */
	@Override
	public void deleteOrderNormalDispenseNormalNotInSeq(Integer orderNormalSeqNo, String updatedBy,
			Integer dispNormalSeqno, String islast) {
		String query =null;
		// quotes are doubled so the value cannot end the SQL literal
		String safeUpdatedBy = updatedBy!=null ? updatedBy.replace("'", "''") : null;
		if(islast.equals("Y")){
		query="update ph_dispense_normal set active_flag='I',updated_by='"+safeUpdatedBy+"',sync_flag='"+"U"+"' where order_normal_seqno='"+orderNormalSeqNo+"' and disp_normal_seqno!='"+dispNormalSeqno+"'";
		} else{
			query="update ph_dispense_normal set active_flag='I',updated_by='"+safeUpdatedBy+"',sync_flag='"+"U"+"' where order_normal_seqno='"+orderNormalSeqNo+"' " ; 
		}
		System.out.println(query);
		// The update runs through the inherited saveOrUpdate.
		saveOrUpdate(query);
	}

}
