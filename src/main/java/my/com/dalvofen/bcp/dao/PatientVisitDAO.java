/*
 * Declares patient visit writes, from separate fields or from a PatientVisit bean, and lookups
 * that return a Patients bean for an int patient sequence number.
 */
package my.com.dalvofen.bcp.dao;

import java.time.LocalDate;

import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;

public interface PatientVisitDAO {
	// save PatientVisit
	public void savePatientVisit(String patientSeqno,Integer visitType,String location,Integer roomSeqno,LocalDate visitDate,int userAction,int visitSeqno,String userId);
	// update Visit
	public void updatePatientVisit(String visitSeqno,String visitNo,String visitType,String location,String roomSeqno,String visitDate,String userId);
	// delete visit
	public void deletePatientVisit(String visitSeqno,String userId);
	public Patients patientMaxSeqNo(int patientSeqno); 
	// save visit
	public void saveVisit(PatientVisit visit, String userId);
	public Patients patientMaxSeqNoForIPNonIP(int patientSeqno);
}
