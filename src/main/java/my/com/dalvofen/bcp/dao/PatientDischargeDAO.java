/*
 * Saves or deletes a discharge keyed by int patient and visit sequence numbers; the discharge date
 * is passed as a String.
 */
package my.com.dalvofen.bcp.dao;

public interface PatientDischargeDAO {	
	// Save Patient Discharge
	public void savePatientDischarge(int patientSeqno, int visitSeqno, String dischargeDate, String remarks, String userID);
	// Delete Patient Discharge
	public void deletePatientDischarge(int patientSeqno, int visitSeqno, String userID);
}
