/*
 * Declares patient visit operations: a save and an update with mixed String, Integer and LocalDate
 * parameters, a delete, a lookup keyed by patient sequence that returns a Patients bean, and a
 * whole-bean visit save.
 */
package my.com.dalvofen.bcp.service;

import java.time.LocalDate;

import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;

public interface PatientVisitService {

    /**
     * Mixes Integer, String, LocalDate and primitive int parameters, with valueOf and i as the two
     * ints.
     */
    void savePatientVisit(String patientSequence, Integer concat, String indicator,
                          Integer naSeq, LocalDate disDate, int valueOf, int i, String loginName);

    /**
     * Every parameter here is a String, including the sequence numbers and the admission and
     * discharge dates.
     */
    void updatePatientVisit(String patientSequence, String visitSeqNo, String indicator,
                            String naSeq, String admDate, String disDate, String userId);

    void deletePatientVisit(String patientSequence, String userIdfromPatientSeq);

    /**
     * Returns a Patients bean, not a PatientVisit; patientMaxSeqNoForIPNonIP takes the same int
     * key.
     */
    Patients patientMaxSeqNo(int patientSequence);

    Patients patientMaxSeqNoForIPNonIP(int patientSequence);

    void saveVisit(PatientVisit patientVisit,String loginName);
}
