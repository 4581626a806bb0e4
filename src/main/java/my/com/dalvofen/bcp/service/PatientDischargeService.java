/*
 * Declares a save and a delete of a discharge keyed by primitive int visit and patient sequence
 * numbers; the save also takes the administer date and time as Strings, and both take a login
 * name.
 */
package my.com.dalvofen.bcp.service;

public interface PatientDischargeService {

    void savePatientDischarge(int visitSeqno, int patientSeqno, String administerDate, String administertime,String loginName);

    void deletePatientDischarge(int visitSeqno, int patientSeqno,String loginName);
}
