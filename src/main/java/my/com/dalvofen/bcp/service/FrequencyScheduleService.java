/*
 * Declares operations over NormalDoseFrequency and FrequencySchedule beans, keyed by a Frequency
 * or by an order normal sequence number. Saves, updates and the delete take a login name. Each
 * read comes in a main-drug form and an "AltDrug" form with the same signature.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;

public interface FrequencyScheduleService {

    void saveNormalDoseFrequency(NormalDoseFrequency normalDoseFrequency,String loginName);

    /**
     * Takes a whole Frequency bean rather than its sequence number.
     */
    List<FrequencySchedule> getAllListValueByFrequency(Frequency frequency);

    void updateNormalDoseFrequency(NormalDoseFrequency normalDoseFrequency,String loginName);

    /**
     * Receives the order normal sequence number as a String, while the split-quantity methods
     * below take it as an int.
     */
    List<NormalDoseFrequency> getAllListValueByOrderSeqNo(String orderNormalSeqno);

    List<NormalDoseFrequency> getAllListValueByOrderSeqNoForAltDrug(String orderNormalSeqno);

    /**
     * Returns a raw List keyed by a primitive int, so callers must cast the elements.
     */
    List getSplitQtyPerDoseList(int orderNormalSeqno);

    List getSplitQtyPerDoseListForAltDrug(int orderNormalSeqno);

    void deleteDoseFreqByOrdNormalDrug(String oNSeqNo, String loginName);

    /**
     * Returns the count as a boxed Long, so the contract allows null as well as zero.
     */
    Long selectNoOfRecordFromNormalDoseFreq(int orderNormalSeqNo);
}
