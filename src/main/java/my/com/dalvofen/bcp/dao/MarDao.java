/*
 * Declares reads of Mar and MedAdminRecord lists by visit, order or date, a count of type long,
 * and one update that takes a login id.
 */
package my.com.dalvofen.bcp.dao;

import java.time.LocalDate;
import java.util.List;
import java.util.SortedSet;

import my.com.dalvofen.bcp.bean.Mar;
import my.com.dalvofen.bcp.bean.MedAdminRecord;

public interface MarDao {

	public  List<Mar> selectMarInfo(String visitSeqno, String scheduleStartDate, LocalDate previousDate, LocalDate currentDate);
	public  List<Mar> getAllMarsForLabelCharting(int visitSeqno);
	public  List<Mar> getMarsScheduleTime(int visitSeqno, int orderSeqno, String strDate);
	public  Mar getMarsScheduleDate(Mar mar);
	public  long getMARDiscontinueOrCancelledCountByOrderChildSeqnoAndOrderType(int orderChildSeqno,
			String orderType,int orderSeqno);
	
	
	/**
	 * Returns a SortedSet, so the names come back ordered and without duplicates.
	 */
	public SortedSet<String> getPatientName();
	public List<MedAdminRecord> getAllMedAminRecords(int visitSeqno);
	

	/**
	 * Takes a list of visit seqnos to fetch records for several visits in one call, where
	 * selectMarInfo takes a single visit String.
	 */
	public  List<Mar> selectMarInfo_byVisitSeqno(List<Integer> visitSeqnoList);
	public  void updateMarBasedonDelete(Integer orderNSeqno,String loginId);
}
