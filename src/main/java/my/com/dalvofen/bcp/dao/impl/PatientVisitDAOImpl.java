/*
 * Builds SQL text for the ph_patient_visits table and runs it through the inherited BasicDao
 * methods saveOrUpdate and getResultSetAsList. Both insert methods write one visit row with fixed
 * status values. The update rewrites the editable columns and sets sync_flag to 'U'. The delete
 * only marks the row inactive. Two lookups join visits to patients and to ph_ref_codes
 * descriptions, then copy the result into a new Patients bean that holds an empty PatientVisit.
 * Every statement is printed to standard output before it runs.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;

import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.PatientVisitDAO;

public class PatientVisitDAOImpl extends BasicDao implements PatientVisitDAO {

	public PatientVisitDAOImpl() {
	}

	/**
	 * patientVisitNextSeq fills both visit_seqno and visit_no, so the caller must pass a sequence
	 * value no other visit already uses. Numbers are written as quoted literals.
	 */
	@Override
	public void savePatientVisit(String visit_type, Integer visit_location_seqno, String visit_status,
			Integer department_seqno, LocalDate localVisitDate, int patientNextSeq, int patientVisitNextSeq,
			String updatedBy) {
		StringBuilder query = new StringBuilder();
		query.append(new StringBuilder(
				"insert into ph_patient_visits (visit_seqno,patient_seqno,visit_no,visit_type,visit_date,visit_location_seqno,visit_status,department_seqno,provision_discharge,created_date,updated_date,created_by,updated_by,sync_flag,post_flag,bcp_flag) values('")
						.append(patientVisitNextSeq).append("','").append(patientNextSeq).append("','")
						.append(patientVisitNextSeq).append("','").append(escapeSql(visit_type)).append("',").toString());

		if(localVisitDate==null) {
			query.append(new StringBuilder("to_date(").append(localVisitDate).append(", 'YY/MM/DD')," ).toString());
		}
		else {
			// LocalDate.toString gives the yyyy-MM-dd form, which is quoted here as a date
			// literal.
			query.append(new StringBuilder("'").append(localVisitDate).append("',").toString());
		}
		// The remaining values follow the column list in order: location, visit_status 'O',
		// department, provision_discharge 'N', created_date and updated_date now(), created_by and
		// updated_by both set to updatedBy, sync_flag 'N', post_flag 'Y' and bcp_flag 'Y'.
		query.append(new StringBuilder(" '").append(visit_location_seqno).append("','O','")
				.append(department_seqno).append("','N',").append("now(),now()").append(",'")
				.append(escapeSql(updatedBy)).append("','").append(escapeSql(updatedBy)).append("','")
						.append("N").append("','Y','").append("Y")
				.append("')").toString());

		System.out.println(new StringBuilder("insert Query ---> ").append(query).toString());
		saveOrUpdate(query.toString());
	}

	/**
	 * Writes the same row layout as savePatientVisit, taking values from the bean instead.
	 * visit_seqno doubles as visit_no, and the location comes from getLocationSetup(), which must
	 * be non-null or building the query throws a NullPointerException.
	 */
	@Override
	public void saveVisit(PatientVisit patientVisit, String updatedBy) {
		StringBuilder query = new StringBuilder();
		
		query.append(new StringBuilder(
				"insert into ph_patient_visits (visit_seqno,patient_seqno,visit_no,visit_type,visit_date,visit_location_seqno,visit_status,department_seqno,provision_discharge,created_date,updated_date,created_by,updated_by,sync_flag,post_flag,bcp_flag) values (  '")
						.append(patientVisit.getVisit_seqno()).append("','").append(patientVisit.getPatient_seqno())
						.append("','").append(patientVisit.getVisit_seqno()).append("','").append(patientVisit.getVisit_type()).append("',"
								).toString());
		if(patientVisit.getVisit_date()==null) {
			query.append(new StringBuilder("to_date(").append(patientVisit.getVisit_date()).append(", 'YY/MM/DD')," ).toString());
		}
		else {
			query.append(new StringBuilder("'").append(patientVisit.getVisit_date()).append("',").toString());
		}
		
		
		query.append(new StringBuilder(" '").append(patientVisit.getLocationSetup().getLoc_setup_seqno())
				.append("','O','").append(patientVisit.getDepartment_seqno()).append("','N',").append("now(),now()")
				.append(",'").append(updatedBy).append("','").append(updatedBy).append("','")
				.append("N").append("','Y','")
						.append("Y").append("')").toString());

		System.out.println(new StringBuilder("insert Query ---> ").append(query).toString());
		saveOrUpdate(query.toString());

	}

	/**
	 * Every argument arrives as text and is escaped before splicing. Each update stamps
	 * updated_date, sets sync_flag 'U' and post_flag 'Y', and targets the row whose visit_seqno
	 * equals id. If no row matches, nothing changes.
	 */
	@Override
	public void updatePatientVisit(String visitType_cb, String location, String dep, String text, String id,
			String visitDate, String updatedBy) {
		String query = new StringBuilder("update ph_patient_visits set visit_type='").append(escapeSql(visitType_cb))
				.append("',visit_date='").append(escapeSql(visitDate)).append("',visit_location_seqno='").append(escapeSql(location))
				.append("',department_seqno='").append(escapeSql(dep)).append("',provision_discharge='").append(escapeSql(text))
				.append("',updated_date=now(),updated_by='").append(escapeSql(updatedBy)).append("',sync_flag='").append("U")
				.append("',post_flag='Y'  where visit_seqno='").append(escapeSql(id)).append("' ").toString();
		System.out.println(new StringBuilder("update Query --->").append(query).toString());
		saveOrUpdate(query);

	}

	/**
	 * Soft delete: active_flag becomes 'I' and post_flag 'N'. Because patientMaxSeqNoForIPNonIP
	 * keeps only active_flag 'A', a visit deleted here no longer appears in that lookup.
	 */
	@Override
	public void deletePatientVisit(String patientVisitSeqno, String updatedBy) {
		String query = new StringBuilder("update ph_patient_visits set active_flag  ='I',updated_date=now(),updated_by='")
				.append(updatedBy)
				.append("',sync_flag='").append("U").append("',post_flag='N'  where visit_seqno='").append(patientVisitSeqno).append("' ").toString();
		System.out.println(new StringBuilder("update Query --->").append(query).toString());
		saveOrUpdate(query);
		
	}

	@SuppressWarnings("all")
	@Override
	public Patients patientMaxSeqNo(int patientNextSeq) {
		// Picks the visits of whichever patient has the highest patient_seqno in ph_patients. The
		// ID-type scalar subquery searches both ID_TYPE_MAIN and ID_TYPE, so a code present in
		// both domains would return two rows and make the query fail.
		String query = "select patient.patient_seqno as patient_seqno,patient.bcp_flag,visit.visit_seqno as visit_seqno,(select rc_desc from ph_ref_codes where "
				+ "rc_value=patient.patient_id_type and (rc_domain='ID_TYPE_MAIN' or rc_domain='ID_TYPE'))as patient_id_type,"
				+ "patient.patient_idno as patient_idno,(select rc_desc from ph_ref_codes where rc_value=visit.visit_type and rc_domain='VISIT_TYPE'"
				+ ")as visit_type,patient.full_name as full_name from ph_patient_visits visit "
				+ "inner join ph_patients patient on patient.patient_seqno=visit.patient_seqno where visit.patient_seqno "
				+ " =(select max(patient_seqno) from ph_patients)";
		System.out.println(query);
		Patients patients = new Patients();
		patients.setPatientVisit(new PatientVisit());
		ResultSet rs = getResultSetAsList(query);
		try {
			// Each row overwrites the same bean, so when that patient has several visits the last
			// row read wins. With no rows, the bean keeps its defaults and an empty PatientVisit.
			while (rs.next()) {
				patients.setPatient_seqno(rs.getInt("patient_seqno"));
				patients.setPatientBcpFlag(rs.getString("bcp_flag"));
				patients.getPatientVisit().setVisit_seqno(rs.getInt("visit_seqno"));
				patients.setPatient_id_type(rs.getString("patient_id_type"));
				patients.setPatient_idno(rs.getString("patient_idno"));
				patients.setVisitType(rs.getString("visit_type"));
				patients.setFull_name(rs.getString("full_name"));

			}
		} catch (SQLException e) {
			// A SQLException is only printed, and the bean, possibly partly filled, is still
			// returned.
			e.printStackTrace();
		}
		return patients;

	}

	@SuppressWarnings("all")
	@Override
	public Patients patientMaxSeqNoForIPNonIP(int patientNextSeq) {
		// Finds the newest active visit of the given patient that is not provisionally discharged
		// and falls in the last 30 days, with location description and date of birth. When
		// patient_idno is null, other_idno is used, and the ID type may match either id type
		// column.
		String query = "select patient.patient_seqno as patient_seqno,patient.bcp_flag,visit.visit_seqno as visit_seqno,(select rc_desc from ph_ref_codes where "
				+ "(rc_value=patient.patient_id_type or rc_value=patient.other_id_type) and (rc_domain='ID_TYPE_MAIN' or rc_domain='ID_TYPE'))as patient_id_type,"
				+ "case when patient.patient_idno is not null then patient.patient_idno else patient.other_idno end as patient_idno,(select rc_desc from ph_ref_codes where rc_value=visit.visit_type and rc_domain='VISIT_TYPE'"
				+ ")as visit_type,patient.full_name as full_name,visit.provision_discharge as provision_discharge,visit.bcp_flag as visit_bcpFlag,"
				+ "location.description as visit_location,patient.dob "
				+ "from ph_patient_visits visit "
				+ "inner join ph_patients patient on patient.patient_seqno=visit.patient_seqno inner join ph_location_setup location on "
				+ "visit.visit_location_seqno=location.loc_setup_seqno "
				+ " where visit.patient_seqno "
				+ " =" + "'" + patientNextSeq + "'"
				+  " and  (to_date(to_char(visit.visit_date,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now() - INTERVAL '30 days','dd/MM/yyyy'),'dd/MM/yyyy')) "
				+ " and visit.provision_discharge='N' and visit.active_flag='A' order by visit.visit_seqno desc limit 1";

		System.out.println(query);
		Patients patients = new Patients();
		patients.setPatientVisit(new PatientVisit());
		ResultSet rs = getResultSetAsList(query);
		try {
			// Because of order by visit_seqno desc limit 1, this loop runs at most once, for the
			// highest visit_seqno.
			while (rs.next()) {
				patients.setPatient_seqno(rs.getInt("patient_seqno"));
				patients.setPatientBcpFlag(rs.getString("bcp_flag"));
				patients.getPatientVisit().setVisit_seqno(rs.getInt("visit_seqno"));
				patients.setPatient_id_type(rs.getString("patient_id_type"));
				patients.setPatient_idno(rs.getString("patient_idno"));
				patients.setVisitType(rs.getString("visit_type"));
				patients.setFull_name(rs.getString("full_name"));
				patients.setPatient_discharge(rs.getString("provision_discharge"));
				// The query labels the column visit_bcpFlag but it is read as visit_bcpflag. JDBC
				// column-label lookup is case-insensitive, so both spellings reach the same
				// column.
				patients.getPatientVisit().setVisitBcpFlag(rs.getString("visit_bcpflag"));
				patients.setVisitlocation(rs.getString("visit_location"));
				patients.setDob(rs.getDate("dob"));
			}
		} catch (SQLException e) {
			e.printStackTrace();

		}
		return patients;
	}

}
