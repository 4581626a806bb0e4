/*
 * Declares frequency lookups keyed either by an int frequency sequence number or by a frequency
 * description String, plus one check on a drug and a ward code.
 */
package my.com.dalvofen.bcp.service;

import my.com.dalvofen.bcp.bean.Frequency;

public interface FrequencyService {

    Frequency getFrequency (int frequencySeqno);

    Integer getNoOfAdminTime(String frequencyDesc);

    Integer getNoOfAdmin(int frequencySeqno);

    /**
     * Returns a primitive boolean, but checkPRNType below returns a boxed Boolean, which also
     * allows null.
     */
    boolean checkWardStockOrNot(Integer drugSeqno,String wardCode);

    Boolean checkPRNType(String frequencyDesc);

    /**
     * Returns a boxed Integer from a description String, so a null result is possible under this
     * contract.
     */
    Integer getIntervalValue(String frequencyDesc);

    String getIntervalDurationType(String desc);
}
