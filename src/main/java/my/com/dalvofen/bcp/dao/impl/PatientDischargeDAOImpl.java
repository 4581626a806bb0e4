/*
 * Records a patient's discharge in ph_patient_discharge as an update-or-insert keyed by visit and
 * patient, and removes it again by deleting the row. savePatientDischarge first selects any
 * existing row for the pair, then runs the update if one or more rows exist and the insert
 * otherwise. Text values have single quotes doubled before they are embedded.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.util.List;

import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.PatientDischargeDAO;

public class PatientDischargeDAOImpl extends BasicDao implements PatientDischargeDAO {

	@Override
	public void savePatientDischarge(int visit_seqno, int patient_seqno, String dischargeBy, String discharge,String updatedBy) {
		
		// Each value is escaped once and reused in both statements; updatedBy also fills
		// created_by and discharge_doctor.
		String dischargeByLiteral = String.valueOf(dischargeBy).replace("'", "''");
		String dischargeLiteral = String.valueOf(discharge).replace("'", "''");
		String updatedByLiteral = String.valueOf(updatedBy).replace("'", "''");
		
		// The key comes from sequence ph_patient_discharge_seq, and sync_flag starts as N; both
		// statements are built before the existence check, though only one of them runs.
		String query = new StringBuilder()
						.append("insert into ph_patient_discharge(discharge_seqno,visit_seqno,patient_seqno,discharge_date,discharge_by,discharge_type,created_date,updated_date,created_by,updated_by,sync_flag,discharge_doctor)")
						.append(" values ((select nextval('ph_patient_discharge_seq')),'")
						.append(visit_seqno)
						.append("','")
						.append(patient_seqno)
						.append("',now(),'")
						.append(dischargeByLiteral)
						.append("','")
						.append(dischargeLiteral)
						.append("',now(),now(),'")
						.append(updatedByLiteral)
						.append("','")
						.append(updatedByLiteral)
						.append("','")
						.append("N")
						.append("','")
						.append(updatedByLiteral)
						.append("')")
						.toString();
		System.out.println(new StringBuilder().append("insert Query ---> ").append(query).toString());
		
		String isExist = new StringBuilder()
						.append("select discharge_type from ph_patient_discharge where  visit_seqno='")
						.append(visit_seqno)
						.append("' and  patient_seqno='")
						.append(patient_seqno)
						.append("'  ")
						.toString();
		
		String updateQuery = new StringBuilder()
							.append("update ph_patient_discharge set discharge_date=now(),discharge_by='")
							.append(dischargeByLiteral)
							.append("',discharge_type='")
							.append(dischargeLiteral)
							.append("',updated_date=now(),updated_by='")
							.append(updatedByLiteral)
							.append("',discharge_doctor='")
							.append(updatedByLiteral)
							.append("' where  visit_seqno='")
							.append(visit_seqno)
							.append("' and  patient_seqno='")
							.append(patient_seqno)
							.append("' ")
							.toString();

		System.out.println(new StringBuilder().append("Selection Query:").append(isExist).toString());

		List list = getResultSet(isExist.toString());
		// Any existing row leads to the update, which rewrites every row for the visit and patient
		// pair; no row leads to a single insert.
		if(list.size()>0){
			saveOrUpdate(updateQuery);
		}
		else{
			saveOrUpdate(query);
		}
		
	}
	
	/**
	 * Deletes every discharge row for the visit and patient pair outright, unlike the MAR soft
	 * delete, so a later save inserts a fresh row.
	 */
	@Override
	public void deletePatientDischarge(int visitSeqno, int patientSeqno, String updatedBy){
		
		String query  = new StringBuilder()
						.append("delete from ph_patient_discharge where visit_seqno='")
						.append(visitSeqno)
						.append("' and patient_seqno='")
						.append(patientSeqno)
						.append("' ")
						.toString();
		System.out.println(new StringBuilder().append("update Query --->").append(query).toString());
		saveOrUpdate(query);
	}
	
}
