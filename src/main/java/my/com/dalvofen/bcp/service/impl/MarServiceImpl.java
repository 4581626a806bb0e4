/*
 * Serves Mar and MedAdminRecord data to callers: searches by patient name, location and date
 * range, per-visit lists and schedules, a count of discontinued or cancelled entries, patient
 * names, and an update after an order is deleted. Each method builds a fresh MarDaoImpl, forwards
 * its arguments unchanged and returns the DAO's answer. No state is shared between methods, so
 * calls need no particular order.
 */
package my.com.dalvofen.bcp.service.impl;

import java.time.LocalDate;
import java.util.List;
import java.util.SortedSet;

import my.com.dalvofen.bcp.bean.Mar;
import my.com.dalvofen.bcp.bean.MedAdminRecord;
import my.com.dalvofen.bcp.dao.MarDao;
import my.com.dalvofen.bcp.dao.impl.MarDaoImpl;
import my.com.dalvofen.bcp.service.MarService;

public class MarServiceImpl implements MarService {

	@Override
	public List<Mar> selectMarInfo(String search_patientName, String search_visitLocation,LocalDate dateFrom, LocalDate dateTo) {
		// The local is named medOrderDao but holds a MarDao; the same name is reused in every
		// method below.
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.selectMarInfo(search_patientName, search_visitLocation,dateFrom,dateTo);
	}
	@Override
	public List<Mar> getAllMarsForLabelCharting(int visit_seqno){
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.getAllMarsForLabelCharting(visit_seqno);
	}
	@Override
	public List<Mar> getMarsScheduleTime(int visit_seqno, int order_child_seq,
			String ord_trxn_no) {
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.getMarsScheduleTime(visit_seqno, order_child_seq, ord_trxn_no);
	}
	@Override
	public Mar getMarsScheduleDate(Mar mar) {
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.getMarsScheduleDate(mar);
	}
	@Override
	public long getMARDiscontinueOrCancelledCountByOrderChildSeqnoAndOrderType(int order_child_seq, String order_typ,
			int visit_seqno) {
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.getMARDiscontinueOrCancelledCountByOrderChildSeqnoAndOrderType(order_child_seq, order_typ, visit_seqno);
	}
	@Override
	public SortedSet<String> getPatientName() {
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.getPatientName();
	}
	@Override
	public List<MedAdminRecord> getAllMedAminRecords(int patientVisitSeqno) {
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.getAllMedAminRecords(patientVisitSeqno);
	}
	@Override
	public List<Mar> selectMarInfo_byVisitSeqno(
			List<Integer> listVisitSeqno) {
		MarDao medOrderDao = new MarDaoImpl();
		return medOrderDao.selectMarInfo_byVisitSeqno(listVisitSeqno);
	}
	@Override
	public void updateMarBasedonDelete(Integer orderNormalSeqNo,String updatedBy) {
		MarDao medOrderDao = new MarDaoImpl();
		medOrderDao.updateMarBasedonDelete(orderNormalSeqNo,updatedBy);
	}

}
