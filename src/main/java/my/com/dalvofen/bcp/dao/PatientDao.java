/*
 * Declares the patient persistence contract. Lookups return raw Lists keyed by ID number, patient
 * sequence number or visit sequence number. Searches take many optional criteria plus a Patients
 * bean. Write methods save, update or delete patients and set post flags on patients and visits.
 */
package my.com.dalvofen.bcp.dao;

import java.time.LocalDate;
import java.util.List;

import my.com.dalvofen.bcp.bean.Patients;

public interface PatientDao {
	public List getAllPatient();
	public List getAllPatientsByLocation(String patLocation);
	/**
	 * Most arguments are Strings, so a swapped name, admin number or phone number still compiles;
	 * userAction and userId are passed with every save.
	 */
	public void savePatient(String patName,String patAdminNo,String patGender,LocalDate patBirthDate,String patPhoneNo,int userAction,String userId);
	/**
	 * Takes exactly the same parameter list as getAllPatientsForBCPSearch; status is a boxed
	 * Character, so callers can pass null.
	 */
	public List getAllPatientsForSearch(String name,String idNo, String idCardType,String patientId,String gender,String location,LocalDate birthDate,String address,LocalDate selectedDate,Patients searchPatient,boolean pageable,Character status);
	public List getAllPatientsForBCPSearch(String name,String idNo, String idCardType,String patientId,String gender,String location,LocalDate birthDate,String address,LocalDate selectedDate,Patients searchPatient,boolean pageable,Character status);
	/**
	 * The two updatePatient overloads differ only in argument count. This one takes patientId
	 * last, while the seven-argument form takes it first, so argument order must match the chosen
	 * overload.
	 */
	public void updatePatient(String name,String idNo,String idCardType,String patientId);
	public void updatePatient(String patientId,String name,String idNo,String idCardType,String location,String gender,String address);
	public void deletePatient(String name,String idNo);
	public List getPatientByID(String idNo);
	public List getPatientsByPatientSeqno(String patientSeqno);
	
	// for verification page
	public List getAllPatientsForVerification(Patients searchPatient,int max); 
	public List getAllPatientsForSearchAftRegistration(String name,String idNo, String idCardType,String patientId,String gender,String location,LocalDate birthDate,String address,LocalDate selectedDate,
			Patients searchPatient);
	public List getAllPatientsForSearchAftRegistrationVisitUpdatedDate(String name,String idNo, String idCardType,String patientId,String gender,String location,LocalDate birthDate,String address,LocalDate selectedDate,
			Patients searchPatient);
	public void updatePatientPostFlag(String idNo, int postFlag);
	public void updatePatientVisitPostFlag(String patientSeqNo, int postFlag);
	public void updatePatientPostFlog();
	public List getPatientsByPatientVisitSeqno(String patientSeqno);
	public Long selectNoOfPatientIdNo(final long patientSeqNo,final String idNo,final String rcValue);
	public String getrc_ValueFromIdCardType(String idCardType);
	public Long getPatientSeqFromVisitSeq(Integer visit_skey_post);
	public void updatePatientNameBySeqno(String idNo,int seqNo,String name);
	public String getPatientVisitLocation(Integer visitSeqno);
}
