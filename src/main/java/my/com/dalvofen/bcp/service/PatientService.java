/*
 * Declares patient record operations: lists returned as raw List, saves and updates keyed by a
 * patient ID String, several search methods with long parameter lists, and post-flag updates.
 * Sequence numbers arrive variously as String, int, long and Integer.
 */
package my.com.dalvofen.bcp.service;

import java.time.LocalDate;
import java.util.List;

import my.com.dalvofen.bcp.bean.Patients;

public interface PatientService {

    List getAllPatients();

    List getAllPatientsByLocation(String patientSeqno);

    /**
     * Takes both the date of birth as a LocalDate and the age as a separate int.
     */
    void savePatient(String patientId, String concat, String patientType, LocalDate patientDOB, String gender, int age,String userId);

    /**
     * getAllPatientsForBCPSearch below has the same parameter list; admissionDateFrom and
     * patientvistptype are LocalDate while admissionDateTo and dateOfBirth are Strings.
     */
    List getAllPatientsForSearch(String patientId, String concat, String idCardType, String idCardNo, String gender, String dateOfBirth, LocalDate admissionDateFrom, String admissionDateTo, LocalDate patientvistptype, Patients patientPhis , boolean b, Character flag);

    List getAllPatientsForBCPSearch(String patientId, String concat, String idCardType, String idCardNo, String gender, String dateOfBirth, LocalDate admissionDateFrom, String admissionDateTo, LocalDate patientvistptype, Patients patientPhis, boolean b, Character flag);

    /**
     * Overloaded by the seven-argument updatePatient, which adds status, dob and userId Strings.
     */
    void updatePatient(String patientId, String concat, String patientType, String value);

    void updatePatient(String patientId, String concat, String patientType, String value, String status,String dob,String userId);

    void deletePatient(String patientId,String loginName);

    List getPatientByID(String patId);

    List getPatientsByPatientSeqno(String trim);

    List<Patients> getAllPatientsForVerification(Patients patient, int visitSeqno);

    /**
     * Takes the same first ten parameters as the searches above, without the trailing boolean and
     * Character.
     */
    List getAllPatientsForSearchAftRegistration(String patientId, String concat, String idCardType, String idCardNo, String gender, String dateOfBirth, LocalDate admissionDateFrom, String admissionDateTo, LocalDate patientvistptype, Patients patientPhis);

    List getAllPatientsForSearchAftRegistrationVisitUpdatedDate(String patientId, String concat, String idCardType, String idCardNo, String gender, String dateOfBirth, LocalDate admissionDateFrom, String admissionDateTo, LocalDate patientvistptype, Patients patientPhis);

    void updatePatientPostFlag(String localPatientSeqno, int i);

    void updatePatientVisitPostFlag(String visitSequence, int i);

    void updatePatientPostFlog();

    /**
     * Returns a boxed Long count, keyed by a primitive long patient sequence number and two
     * Strings.
     */
    Long selectNoOfPatientIdNo(long patientSeqno, String idCardType, String oldRCValue);

    String getrc_ValueFromIdCardType(String name);

    Long getPatientSeqFromVisitSeq(Integer patientVisitSeqNo);

    /**
     * The int i sits between the trimmed String key and the concat String, and its role is not
     * shown in the signature.
     */
    void updatePatientNameBySeqno(String trim, int i, String concat);

    List getPatientsByPatientVisitSeqno(String trim);

    String getPatientVisitLocation(Integer seqno);
}
