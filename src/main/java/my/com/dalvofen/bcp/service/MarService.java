/*
 * Declares MAR reads by ward, date range, visit or order, one update keyed by an Integer and a
 * user, and a patient-name set. Dates are split between String and java.time LocalDate parameters.
 */
package my.com.dalvofen.bcp.service;

import java.time.LocalDate;
import java.util.List;
import java.util.SortedSet;

import my.com.dalvofen.bcp.bean.Mar;
import my.com.dalvofen.bcp.bean.MedAdminRecord;

public interface MarService {

    /**
     * admissionDate is a String, while the two range bounds are LocalDate values.
     */
    List<Mar> selectMarInfo(String wardCode, String admissionDate, LocalDate date, LocalDate localDate1);

    List<Mar> getAllMarsForLabelCharting(int visitSeqNo);

    List<Mar> getMarsScheduleTime(int orderNSeqno , int drugSeqno, String wardCode);

    Mar getMarsScheduleDate(Mar men);

    /**
     * Returns a primitive long count; headerOrChild is a free String selector next to the two int
     * keys.
     */
    long getMARDiscontinueOrCancelledCountByOrderChildSeqnoAndOrderType(int orderSeqno, String headerOrChild , int drugSeqno);

    /**
     * Returns a SortedSet, so the names come back in sorted order with no duplicates.
     */
    SortedSet<String> getPatientName();

    List<MedAdminRecord> getAllMedAminRecords(int visitSeqno1);

    /**
     * Takes a list of visit sequence numbers, so one call covers several visits.
     */
    List<Mar> selectMarInfo_byVisitSeqno(List<Integer> seqnos);

    void updateMarBasedonDelete(Integer anInt, String user);
}
