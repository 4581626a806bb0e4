/*
 * Reads and updates medication administration schedule rows in ph_mar by building SQL text and
 * passing it to the inherited getResultSet, getResultSetAsList and saveOrUpdate helpers. Rows from
 * getResultSet come back as Object arrays read by column position, so each mapping loop depends on
 * the order of its select list. ResultSets from getResultSetAsList are read by index or column
 * name. Text arguments are embedded with single quotes doubled, while numbers are appended
 * directly. Most read methods catch exceptions and return whatever they had built before the
 * failure.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import my.com.dalvofen.bcp.bean.Mar;
import my.com.dalvofen.bcp.bean.MedAdminRecord;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MarDao;

/**
 * Holds no fields, so every method builds its own query from its arguments and relies only on the
 * BasicDao helpers.
 */
public class MarDaoImpl extends BasicDao implements MarDao {

	/**
	 * Lists active patients with unfinished MAR orders that match the optional name, location and
	 * date filters, excluding discharge medication, sorted by patient name.
	 */
	@Override
	public List<Mar> selectMarInfo(String search_patientName, String search_visitLocation, LocalDate dateFrom,
			LocalDate dateTo) {
		List<Mar> list = new ArrayList<>(0);
		try {
			StringBuilder SB = new StringBuilder();
			
			// distinct applies to the whole select list, not just the parenthesised patient_seqno,
			// so one patient seen with two beds or visits yields two rows; the correlated subquery
			// gives 'Y' when the patient has at least one active, still-running PRN order.
			SB.append("select distinct (mar2.patient_seqno),mar2.patient_mrn,mar2.patient_fullname,mar2.bed_no,(case when (select count(*) ");
			SB.append(" from ph_mar mar1 where mar1.active_flag='A' ");
			SB.append(" and mar1.order_end_datetime >= now() and mar1.patient_seqno = mar2.patient_seqno and mar1.freq_code = 'PRN') > 0 then 'Y' else 'N' end) as PRN,mar2.visit_seqno ");
			SB.append(" from ph_mar mar2 ");
			SB.append(" inner join ph_medication_orders mo on ( mar2.order_seqno=mo.phis_order_seqno or mar2.order_seqno=mo.order_seqno) ");
			SB.append(" left  join ph_dispense_normal dn on dn.order_normal_seqno=mar2.order_child_seq and  dn.active_flag='A'");
			SB.append(" where mar2.active_flag='A' and mar2.order_end_datetime >= now() ");
			// single quotes are doubled so the search text stays inside the SQL literal
			if (search_patientName != "") {
				SB.append(" and upper(mar2.patient_fullname) like upper('%" + String.valueOf(search_patientName).replace("'", "''") + "%')");
			}
			// The location is resolved by description through a scalar subquery: no match yields
			// null and so no rows, and several matches make the database raise an error that the
			// catch below turns into an empty list.
			if (!search_visitLocation.equals("")) {
				SB.append(" and mar2.loc_seqno=(select loc_setup_seqno from ph_location_setup where description='"+ search_visitLocation.replace("'", "''") + "') ");
			}
			// LocalDate.toString gives yyyy-MM-dd, which a timestamp comparison reads as midnight
			// at the start of that day, so dateTo keeps only orders ending by the start of that
			// day.
			if (dateFrom != null) {
				SB.append("and mar2.order_start_datetime>='" + dateFrom + "'");
			}
			if (dateTo != null) {
				SB.append("and mar2.order_end_datetime<='" + dateTo + "'");
			}
			// A null discharge_medication is also excluded, because comparing null with <> is
			// never true.
			SB.append("and mo.discharge_medication<>'Y' order by mar2.patient_fullname ");
			String query = SB.toString();
			System.out.println(query);
			List rs = getResultSet(query);
			
			// Index 0 (patient_seqno) is not copied, and the PRN flag at index 4 is stored in
			// freq_code; name, PRN and visit_seqno have no null checks, so a null there throws and
			// the rows mapped so far are returned.
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				Mar mar = new Mar();
				mar.setPatient_mrn(obj[1] != null ? obj[1].toString() : "");
				mar.setPatient_fullname(obj[2].toString());
				mar.setBed_no(obj[3] != null ? obj[3].toString() : "");
				mar.setFreq_code(obj[4].toString());
				mar.setVisit_seqno(Integer.parseInt(obj[5].toString()));
				list.add(mar);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Loads full MAR rows for charting, oldest created first; a visit_seqno of 0 returns rows for
	 * all visits.
	 */
	@Override
	public List<Mar> getAllMarsForLabelCharting(int visit_seqno) {
		List<Mar> list = new ArrayList<>(0);
		try {
		
			StringBuilder SB = new StringBuilder();
			SB.append("select mar.mar_seqno,mar.patient_seqno,mar.patient_fullname,mar.patient_idno,mar.patient_id_type,mar.dob,mar.sched_adm_datetime,mar.ord_trxn_no,mar.drug_code,mar.freq_code,mar.quantity,mar.admin_route_code,mar.visit_seqno,mar.order_child_seq,mar.freq_type,mar.split_dose_yn,mar.split_dose,mar.duration_code,mar.duration,mar.order_type,mar.drug_desc,mar.own_medication,mar.floorstock_yn,mar.prescriber_name,mar.status,mar.dosage,mar.dose_uom,mar.freq_desc,mar.admin_route_desc,mar.drug_remarks,mar.order_start_datetime,mar.mar_type from ph_mar mar ");
			SB.append(" left join ph_medication_orders mo on ( mar.order_seqno=mo.phis_order_seqno or mar.order_seqno=mo.order_seqno) ");
			// Because this filter needs a matching order row whose flag is non-null and not Y, MAR
			// rows with no matching order are dropped even though the join is a left join.
			SB.append(" where  mar.order_end_datetime >= now() and mo.discharge_medication<>'Y' and mar.active_flag='A'");
			if(visit_seqno!=0)
			SB.append("and mar.visit_seqno='"+visit_seqno+"' ");

			SB.append("order by mar.created_date asc");
			String query = SB.toString();
			System.out.println(query);
			List rs = getResultSet(query);
			for (int i=0;i < rs.size();i++)
			{
				Object[] obj = (Object[])rs.get(i);
				Mar mar = new Mar();
				mar.setMar_seqno(Integer.parseInt(obj[0].toString()));
				mar.setPatient_seqno(Integer.parseInt(obj[1].toString()));
				mar.setPatient_fullname(obj[2].toString());
				mar.setPatient_idno(obj[3].toString());
				mar.setPatient_id_type(obj[4]!=null?obj[4].toString():"");
				mar.setDob((Date)obj[5]);
				mar.setSched_adm_datetime((Date)(obj[6]));
				mar.setOrd_trxn_no(obj[7].toString());
				mar.setDrug_code(obj[8].toString());
				mar.setFreq_code(obj[9].toString());
				mar.setQuantity(Integer.parseInt(obj[10].toString()));
				mar.setAdmin_route_code(obj[11].toString());
				mar.setVisit_seqno(Integer.parseInt(obj[12].toString()));
				mar.setOrder_child_seq(Integer.parseInt(obj[13].toString()));
				mar.setFreq_type(obj[14].toString());
				mar.setSplit_dose_yn(obj[15]!=null?obj[15].toString():"");
				// Every ".0" in the text is removed, e.g. 2.0 becomes 2, so the dose is shown
				// without a trailing decimal.
				if(obj[16]!=null && obj[16].toString().contains(".0"))
				{
					obj[16]=obj[16].toString().replace(".0", "");
				}
				mar.setSplit_dose(obj[16]!=null?obj[16].toString():"");
				mar.setDuration_code(obj[17]!=null?obj[17].toString():"");
				// Duration is kept both as an int and as text; a null or non-integer value throws
				// here and ends the mapping.
				mar.setDuration(Integer.parseInt(obj[18].toString()));
				mar.setDurations(obj[18].toString());
				mar.setOrder_typ(obj[19].toString());
				mar.setDrug_desc(obj[20].toString());
				mar.setOwn_medication(obj[21].toString());
				mar.setFloorstock_yn(obj[22].toString());
				mar.setPrescriber_name(obj[23].toString());
				mar.setStatus(obj[24].toString());
				// A null dosage maps to 0.0 in the numeric field and to an empty string in the
				// text field.
				mar.setDosage(obj[25]!=null?Double.parseDouble(obj[25].toString()):0.0);
				mar.setDosages(obj[25]!=null?obj[25].toString():"");
				mar.setDose_uom(obj[26]!=null?obj[26].toString():"");
				mar.setFreq_desc(obj[27].toString());
				mar.setAdmin_route_desc(obj[28].toString());
				mar.setDrug_remarks(obj[29]!=null?obj[29].toString():"");
				mar.setOrder_start_datetime((Date)obj[30]);
				mar.setMar_type(obj[31]!=null?obj[31].toString():"");
				list.add(mar);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the distinct times of day, each with its dose and unit, at which one order line of a
	 * visit is scheduled, earliest first.
	 */
	@Override
	public List<Mar> getMarsScheduleTime(int visit_seqno, int order_child_seq, String ord_trxn_no){
		
		StringBuilder queryBuilder = new StringBuilder();
		List<Mar> marList = new ArrayList<>();
		queryBuilder.append(" SELECT sched_adm_datetime::TIME,dosage,dose_uom FROM PH_MAR WHERE ");
		queryBuilder.append(" visit_seqno =" + visit_seqno);
		queryBuilder.append(" AND order_child_seq =" + order_child_seq);
		queryBuilder.append(" AND ord_trxn_no ='" + String.valueOf(ord_trxn_no).replace("'", "''") + "'  ");
		queryBuilder.append(" GROUP BY SCHED_ADM_DATETIME::TIME,DOSAGE,DOSE_UOM ORDER BY SCHED_ADM_DATETIME::TIME ASC");
		
		String query = queryBuilder.toString();
		System.out.println(query);
		try {
			ResultSet rs = getResultSetAsList(query);		
			if( rs != null ){
				Mar mar = null;
				while (rs.next()) {
					mar = new Mar();
					mar.setSched_adm_datetime(rs.getTimestamp(1));
					// Dose and unit are joined without a separator, e.g. dosage 500 and unit mg
					// give 500mg.
					mar.setSplit_dose(rs.getString("dosage")+rs.getString("dose_uom"));
					marList.add(mar);
		                }
				return marList;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return marList;
		}
		
		// Reached only when getResultSetAsList returns null.
		return new ArrayList<>();		
	}
	
	
	/**
	 * Needs mar to carry visit_seqno, order_child_seq and ord_trxn_no; fills up to seven
	 * schedule-date slots with the distinct calendar dates of that order line, earliest first.
	 */
	@Override
	public Mar getMarsScheduleDate(Mar mar) {
		StringBuilder queryBuilder = new StringBuilder();
		int i=0;
		queryBuilder.append(" SELECT SCHED_ADM_DATETIME::DATE FROM PH_MAR WHERE ");
		queryBuilder.append(" VISIT_SEQNO =" + mar.getVisit_seqno());
		queryBuilder.append(" AND ORDER_CHILD_SEQ =" + mar.getOrder_child_seq());
		queryBuilder.append(" AND ORD_TRXN_NO ='" + String.valueOf(mar.getOrd_trxn_no()).replace("'", "''") + "'  ");
		queryBuilder.append(" GROUP BY SCHED_ADM_DATETIME::DATE ORDER BY SCHED_ADM_DATETIME ASC");
		
		String query = queryBuilder.toString();
		
		System.out.println(query);
		try {
			ResultSet rs = getResultSetAsList(query);		
			if( rs != null ){
				while (rs.next()) {
					// The counter keeps rising past the seventh date, so ten distinct dates fill
					// slots 0 to 6 and set chartDuration to 10. On an exception, slots already set
					// stay and chartDuration is left unchanged.
					if(i==0){
						mar.setSchedAdmDatetime(rs.getTimestamp(1));
					}else if (i==1) {
						mar.setSchedAdmDatetime1(rs.getTimestamp(1));
					}else if(i==2){
						mar.setSchedAdmDatetime2(rs.getTimestamp(1));
					}else if(i==3){
						mar.setSchedAdmDatetime3(rs.getTimestamp(1));
					}else if(i==4){
						mar.setSchedAdmDatetime4(rs.getTimestamp(1));
					}else if(i==5){
						mar.setSchedAdmDatetime5(rs.getTimestamp(1));
					}else if(i==6){
						mar.setSchedAdmDatetime6(rs.getTimestamp(1));
					}
					i++;
		                }
				mar.setChartDuration(i);
				return mar;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return mar;
	}
	
	/**
	 * Counts one visit's MAR rows for an order line and type whose status is DC or CA. This method
	 * has no catch, so query failures reach the caller, and the single count value must unbox as a
	 * Long.
	 */
	@Override
	public long getMARDiscontinueOrCancelledCountByOrderChildSeqnoAndOrderType(int order_child_seq, String order_typ, int visit_seqno){
		long result = Long.MIN_VALUE;
		
		StringBuilder queryBuilder = new StringBuilder();
		
		queryBuilder.append("SELECT COUNT(*) FROM PH_MAR WHERE ");
		queryBuilder.append("ORDER_TYPE='"+String.valueOf(order_typ).replace("'", "''")+"'");
		queryBuilder.append(" AND (STATUS = 'DC' OR  STATUS = 'CA') ");
		queryBuilder.append(" AND ORDER_CHILD_SEQ =" + order_child_seq);
		queryBuilder.append(" AND  VISIT_SEQNO = "+visit_seqno);
		
		String query = queryBuilder.toString();
		System.out.println(query);
		
		List rs= getResultSet(query);
		
		result = (long)(rs.get(0));
		
		return result;
	}
	
	/**
	 * Builds a set of patient names from ph_mar, upper-cased by the database; TreeSet sorts them
	 * in String order and keeps one copy of a name that appears on many rows.
	 */
	@Override
	public SortedSet<String> getPatientName()
	{
		SortedSet<String> autoEntries = null;
		try
		{
			autoEntries = new TreeSet<String>();
			String query="select upper(patient_fullname) from ph_mar";
			ResultSet rs = getResultSetAsList(query);
			// A null name would make TreeSet.add throw; the catch below then returns the names
			// added so far.
			while (rs.next()) {
			autoEntries.add(rs.getString(1));
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		return autoEntries;
	}
	
	@Override
	public List<MedAdminRecord> getAllMedAminRecords(int patientVisitSeqno){
		List<MedAdminRecord> list=new ArrayList<MedAdminRecord>(0);
		try
		{
			StringBuilder query = new StringBuilder();
			
			query.append("select * from ph_med_admin_records medAdmin "
					+ "inner join ph_medication_orders medOrder on medOrder.order_seqno=medAdmin.order_seqno ");
			
			query.append("inner join ph_dispense_normal dispNormal on dispNormal.disp_normal_seqno=medAdmin.disp_normal_seqno "
					+ "inner join  ph_drugs drug on  drug.drug_seqno=medAdmin.drug_seqno"
					+ " where schedule_admin_datetime<=");
					
			query.append("" +
					"and schedule_admin_datetime>='now()' "
					+ "and medOrder.visit_seqno="+patientVisitSeqno+"");	   
			String querystr = query.toString();
			System.out.println(querystr);
			
		// Columns come from select *, so positions 0 to 3 follow the table's column order in the
		// database; adding or reordering columns changes what is mapped.
		List rs = getResultSet(querystr);
		for (int i=0;i < rs.size();i++)
		{
			Object[] obj = (Object[])rs.get(i);		
			MedAdminRecord medAdminRecord = new MedAdminRecord();
			medAdminRecord.setMarSeqno(Long.parseLong(obj[0].toString()));
			// A null order number or dispense number defaults to 0, while a null in column 0 or 3
			// throws.
			medAdminRecord.setOrderSeqno(obj[1]!=null?Long.parseLong(obj[1].toString()):0);
			medAdminRecord.getDispensing().setDisp_seqno(obj[2]!=null?Integer.parseInt(obj[2].toString()):0);
			medAdminRecord.setDispenseNormalSeq(Long.parseLong(obj[3].toString()));
			list.add(medAdminRecord);
		}
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
	return list;
	}
	
	/**
	 * Returns one row per distinct visit and patient details for the given visits' active,
	 * unfinished, non-discharge orders.
	 */
	@Override
	public List<Mar> selectMarInfo_byVisitSeqno(List<Integer> listVisitSeqno) {
		List<Mar> list = new ArrayList<>(0);
		try {
			StringBuilder query  = new StringBuilder();
			// The '' literal fills index 4, and bed_no is selected at both 3 and 7; the mapping
			// below skips 4 and sets bed_no from 3, then from 7.
			query.append("select  distinct mar1.visit_seqno,mar1.patient_mrn,mar1.patient_fullname,mar1.bed_no,'',mar1.patient_idno," + 
					"mar1.patient_weight,mar1.bed_no from ph_mar mar1 " + 
					" inner join ph_medication_orders mo on ( mar1.order_seqno=mo.phis_order_seqno or mar1.order_seqno=mo.order_seqno) " + 
					" left  join ph_dispense_normal dn on dn.order_normal_seqno=mar1.order_child_seq and  dn.active_flag='A'" + 
					" where mar1.active_flag='A' and mar1.order_end_datetime >= now() and mo.discharge_medication<>'Y'"
					+ " and mar1.visit_seqno in (");
			
			// Each id is quoted and followed by a comma, e.g. [12, 15] gives ('12','15' and the
			// trailing comma is removed next; with an empty list the deletion removes the last
			// comma of the select list instead, the SQL fails and the catch returns an empty list.
			for(Integer visitSeqno: listVisitSeqno) {
				query.append("'");
				query.append(visitSeqno);
				query.append("',");
			}
			query.deleteCharAt(query.lastIndexOf(","));
			query.append(" )");
			
			System.out.println(query);
			
			List rs = getResultSet(query.toString());
			
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				Mar mar = new Mar();
				mar.setVisit_seqno(Integer.parseInt(obj[0].toString()));
				mar.setPatient_mrn(obj[1] != null ? obj[1].toString() : "");
				mar.setPatient_fullname(obj[2].toString());
				mar.setBed_no(obj[3] != null ? obj[3].toString() : "");
				mar.setPatient_idno(obj[5].toString());
				mar.setPatientWeight(obj[6] != null ? obj[6].toString() : "");
				mar.setBed_no(obj[7] != null ? obj[7].toString() : "");
				list.add(mar);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	@Override
	public void updateMarBasedonDelete(Integer orderNormalSeqNo, String updatedBy){
		String query  = new StringBuilder()
						.append("update ph_mar set active_flag='I',updated_date=now(),updated_by='")
						.append(String.valueOf(updatedBy).replace("'", "''"))
						.append("' where order_child_seq='")
						.append(orderNormalSeqNo)
						.append("'")
						.toString();
		System.out.println(query);
		saveOrUpdate(query.toString());
	}
	
} //end of public class
