/*
 * Declares stock summary operations filtered by active and discharge booleans and a ward value,
 * plus a header insert, a detail count, a sum and a sync-date list. The ward sequence appears as a
 * String in some methods and as an int in others.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public interface StockSummarService {

    List<OrderNormalDrug> getStockDetails(boolean showActive, boolean showDischarge, String wardCodetemp);

    /**
     * Takes the same two booleans as getStockDetails, with the ward as a String and an extra int
     * seqno.
     */
    void insertStockSummaryHrds(boolean showActive, boolean showDischarge, String wardseqno, int seqno);

    Long getNoOfRecordFromStockSummayDtls();

    /**
     * Returns the sum as a String, not as a number.
     */
    String getSumOfAvailabelQtyFromStockSummarydtls(int wardSeqno, int seqno);

    List<OrderNormalDrug> getStockDetailsFromStockSummaryHdrs(boolean showActiveOnly, boolean showDischargeOnly,String wardSeqno);

    List getSyncDate();
}
