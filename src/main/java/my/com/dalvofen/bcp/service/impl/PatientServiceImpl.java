/*
 * Forwards patient lookups, searches, saves, updates, deletions and post-flag changes to a
 * PatientDaoImpl built fresh inside every method, so calls share no connection or state through
 * this class. Its only logic of its own is in the name-writing methods, which double each single
 * quote in full_name before handing it on. Every other argument and every result passes through
 * untouched.
 */
package my.com.dalvofen.bcp.service.impl;

import java.time.LocalDate;
import java.util.List;

import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.dao.PatientDao;
import my.com.dalvofen.bcp.dao.impl.PatientDaoImpl;
import my.com.dalvofen.bcp.service.PatientService;

/**
 * Most query methods return raw Lists exactly as the DAO built them, so callers must cast the
 * elements themselves; only getAllPatientsForVerification declares Patients as its element type.
 */
public class PatientServiceImpl implements PatientService {

	public List getAllPatients() {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatient();
	}
	
	public List getAllPatientsByLocation(String location) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatientsByLocation(location);
	}
	
	public void savePatient(String patient_idno, String patient_id_type, String full_name, LocalDate dob, String gender,
			int patientNextSeq,String updatedBy) {
		PatientDao patientDao = new PatientDaoImpl();
		// Each single quote in the name is doubled before saving, so "O'Neil" reaches the DAO as
		// "O''Neil", the form a quote takes inside a SQL string literal; a null full_name throws
		// NullPointerException here before any DAO call.
		if(full_name.contains("'")){
			full_name = full_name.replace("'", "''");
		}
		patientDao.savePatient(patient_idno, patient_id_type, full_name, dob, gender, patientNextSeq,updatedBy);
	}

	public void updatePatientNameBySeqno(String full_name, int patientSeqNo,String updatedBy) {
		PatientDao patientDao = new PatientDaoImpl();
		// Applies the same quote doubling as savePatient before the rename by patient sequence
		// number; a name with no quote passes through as it is.
		if(full_name.contains("'")){
			full_name = full_name.replace("'", "''");
		}
		patientDao.updatePatientNameBySeqno(full_name, patientSeqNo,updatedBy);
	}

	/**
	 * Passes all twelve filters, including the Patients holder, the verification-screen switch and
	 * the active flag, to the DAO in the same order; how null or empty filters narrow the search
	 * is decided there.
	 */
	public List getAllPatientsForSearch(String search_idCardtype, String search_patientIdNo, String search_visitType,
			String search_patientName, String search_visitLocation, String search_department, LocalDate search_date,
			String search_gender,  LocalDate search_visit_date,Patients patients,boolean isverificationScreen,Character activeFlag) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatientsForSearch(search_idCardtype, search_patientIdNo, search_visitType, search_patientName, search_visitLocation, search_department, search_date, search_gender,search_visit_date,patients,isverificationScreen,activeFlag);
	}

	/**
	 * Takes the same twelve arguments as getAllPatientsForSearch but routes them to the DAO's
	 * separate BCP search method.
	 */
	public List getAllPatientsForBCPSearch(String search_idCardtype, String search_patientIdNo, String search_visitType,
			String search_patientName, String search_visitLocation, String search_department, LocalDate search_date,
			String search_gender,  LocalDate search_visit_date,Patients patients,boolean isverificationScreen,Character activeFlag) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatientsForBCPSearch(search_idCardtype, search_patientIdNo, search_visitType, search_patientName, search_visitLocation, search_department, search_date, search_gender,search_visit_date,patients,isverificationScreen,activeFlag);
	}
	/**
	 * This ten-argument variant has no verification switch or active flag and is routed to the
	 * DAO's after-registration search.
	 */
	public List getAllPatientsForSearchAftRegistration(String search_idCardtype, String search_patientIdNo,
			String search_visitType, String search_patientName, String search_visitLocation, String search_department,
			LocalDate search_date, String search_gender,  LocalDate search_visit_date,Patients patients) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatientsForSearchAftRegistration(search_idCardtype, search_patientIdNo, search_visitType, search_patientName,
				search_visitLocation, search_department, search_date, search_gender,search_visit_date,patients);
	}
	
	public List getAllPatientsForSearchAftRegistrationVisitUpdatedDate(String search_idCardtype, String search_patientIdNo,
			String search_visitType, String search_patientName, String search_visitLocation, String search_department,
			LocalDate search_date, String search_gender,  LocalDate search_visit_date,Patients patients) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatientsForSearchAftRegistrationVisitUpdatedDate(search_idCardtype, search_patientIdNo, search_visitType, search_patientName,
				search_visitLocation, search_department, search_date, search_gender,search_visit_date,patients);
	}
	

	/**
	 * The date and sequence number arrive as strings and are forwarded unparsed; only the name is
	 * altered, by quote doubling.
	 */
	public void updatePatient(String full_name, String dob, String patient_seqNo,String updatedBy) {
		PatientDao patientDao = new PatientDaoImpl();
		if(full_name.contains("'")){
			full_name = full_name.replace("'", "''");
		}
		patientDao.updatePatient(full_name, dob, patient_seqNo,updatedBy);
	}

	/**
	 * This wider overload also carries gender, patient ID and ID type, but the quote doubling
	 * covers full_name alone, so patientId and the other strings go on unchanged.
	 */
	@Override
	public void updatePatient(String full_name, String dob, String patient_seqNo, String gender, String patientId,
			String idType, String updatedBy) {
		PatientDao patientDao = new PatientDaoImpl();
		if(full_name.contains("'")){
			full_name = full_name.replace("'", "''");
		}
		patientDao.updatePatient(full_name, dob, patient_seqNo, gender, patientId, idType,updatedBy);
	}

	@Override
	public void deletePatient(String patient_seqNo,String updatedBy) {
		PatientDao patientDao = new PatientDaoImpl();
		patientDao.deletePatient(patient_seqNo,updatedBy);
	}

	@Override
	public List getPatientByID(String idNo) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getPatientByID(idNo);
	}

	@Override
	public List getPatientsByPatientSeqno(String patientSeqno) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getPatientsByPatientSeqno(patientSeqno);
	}

	@Override
	public List<Patients> getAllPatientsForVerification(Patients patient,int patientVisitSeqno) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getAllPatientsForVerification(patient,patientVisitSeqno);
	}

	/**
	 * The flag string is forwarded as received for one patient, with no check of its value;
	 * updatePatientVisitPostFlag does the same keyed by visit sequence number.
	 */
	@Override
	public void updatePatientPostFlag(String postFlog, int patient_seqNo) {
		PatientDao patientDao = new PatientDaoImpl();
		patientDao.updatePatientPostFlag(postFlog,patient_seqNo);
		
	}

	@Override
	public void updatePatientVisitPostFlag(String postFlog, int patientVisit_seqNo) {
		PatientDao patientDao = new PatientDaoImpl();
		patientDao.updatePatientVisitPostFlag(postFlog,patientVisit_seqNo);
		
	}
	/**
	 * This method takes no arguments, so the DAO alone decides which rows its post flag update
	 * touches.
	 */
	public void updatePatientPostFlog(){
		PatientDao patientDao = new PatientDaoImpl();
		patientDao.updatePatientPostFlog();
	}

	/**
	 * Returns the DAO's Long count for the given ID type and number, with patientSeqNo passed
	 * alongside, without unboxing, so a null from the DAO reaches the caller as null.
	 */
	@Override
	public Long selectNoOfPatientIdNo(long patientSeqNo,String patientIdType,String patientIdNo) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.selectNoOfPatientIdNo(patientSeqNo,patientIdType,patientIdNo);
	}

	@Override
	public String getrc_ValueFromIdCardType(String idCardType_cb) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getrc_ValueFromIdCardType(idCardType_cb);
	}

	/**
	 * The Integer argument and the Long result are passed as objects, so nulls flow through here
	 * unchecked.
	 */
	@Override
	public Long getPatientSeqFromVisitSeq(Integer visit_seqno) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getPatientSeqFromVisitSeq(visit_seqno);
	}
	
	@Override
	public List getPatientsByPatientVisitSeqno(String visitSeqno) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getPatientsByPatientVisitSeqno(visitSeqno);
	}
	
	@Override
	public String getPatientVisitLocation(Integer visitSeqno) {
		PatientDao patientDao = new PatientDaoImpl();
		return patientDao.getPatientVisitLocation(visitSeqno);
	}
}
