/*
 * Passes discharge saves and deletions for a patient visit straight to a new
 * PatientDischargeDAOImpl created on each call, so the service keeps no state between calls; visit
 * and patient sequence numbers and the acting user's name go through unchanged.
 */
package my.com.dalvofen.bcp.service.impl;

import my.com.dalvofen.bcp.dao.PatientDischargeDAO;
import my.com.dalvofen.bcp.dao.impl.PatientDischargeDAOImpl;
import my.com.dalvofen.bcp.service.PatientDischargeService;

public class PatientDischargeServiceImpl implements PatientDischargeService{

	@Override
	public void savePatientDischarge(int visit_seqno,int patient_seqno,String dischargeBy,String discharge, String updatedBy) {
		PatientDischargeDAO patientDischargeDao = new PatientDischargeDAOImpl();
		patientDischargeDao.savePatientDischarge(visit_seqno, patient_seqno,dischargeBy,discharge,updatedBy);
	}

	@Override
	public void deletePatientDischarge(int visitSeqno, int patientSeqno,String updatedBy) {
		PatientDischargeDAO patientDischargeDao = new PatientDischargeDAOImpl();
		patientDischargeDao.deletePatientDischarge(visitSeqno, patientSeqno,updatedBy);
		
	}

}
