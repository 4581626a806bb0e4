/*
 * Forwards visit saves, updates, deletions and max-sequence lookups to a PatientVisitDAOImpl made
 * anew in each method, keeping no state of its own. There are two save paths: one takes the visit
 * fields one by one, together with patient and visit sequence numbers the caller supplies; the
 * other takes a ready PatientVisit bean.
 */
package my.com.dalvofen.bcp.service.impl;

import java.time.LocalDate;

import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.dao.PatientVisitDAO;
import my.com.dalvofen.bcp.dao.impl.PatientVisitDAOImpl;
import my.com.dalvofen.bcp.service.PatientVisitService;

public class PatientVisitServiceImpl implements PatientVisitService {

	@Override
	public void savePatientVisit(String visit_type, Integer visit_location_seqno, String visit_status,
			Integer department_seqno, LocalDate localVisitDate, int patientNextSeq, int patientVisitNextSeq,String updatedBy) {
		PatientVisitDAO patientVisitDao = new PatientVisitDAOImpl();
		patientVisitDao.savePatientVisit(visit_type, visit_location_seqno, visit_status, department_seqno, localVisitDate, patientNextSeq, patientVisitNextSeq, updatedBy);
	}

	@Override
	public void saveVisit(PatientVisit patientVisit,String updatedBy) {
		PatientVisitDAO patientVisitDao = new PatientVisitDAOImpl();
		patientVisitDao.saveVisit(patientVisit,updatedBy);
		
	}

	@Override
	public void updatePatientVisit(String visitType_cb, String location, String dep, String text, String id,
			String visitDate, String updatedBy) {
		PatientVisitDAO patientVisitDao = new PatientVisitDAOImpl();
		patientVisitDao.updatePatientVisit(visitType_cb, location, dep, text, id, visitDate,updatedBy);
		
	}

	/**
	 * Deletion is keyed by a patient sequence number string rather than a visit number, together
	 * with the acting user's name.
	 */
	@Override
	public void deletePatientVisit(String patientSeqno,String updatedBy) {
		PatientVisitDAO patientVisitDao = new PatientVisitDAOImpl();
		patientVisitDao.deletePatientVisit(patientSeqno,updatedBy);
		
	}

	/**
	 * Both max-sequence lookups hand patientNextSeq to the DAO and return the Patients object it
	 * builds; the IP/non-IP variant goes to its own DAO method.
	 */
	@Override
	public Patients patientMaxSeqNo(int patientNextSeq) {
		PatientVisitDAO patientVisitDao = new PatientVisitDAOImpl();
		return patientVisitDao.patientMaxSeqNo(patientNextSeq);
	}
	
	@Override
	public Patients patientMaxSeqNoForIPNonIP(int patientNextSeq) {
		PatientVisitDAO patientVisitDao = new PatientVisitDAOImpl();
		return patientVisitDao.patientMaxSeqNoForIPNonIP(patientNextSeq);
	}

}
