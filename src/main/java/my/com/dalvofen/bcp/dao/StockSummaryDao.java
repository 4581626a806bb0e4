/*
 * Declares stock detail reads and a header insert that share zero-stock, active-stock and location
 * filters, plus record counts, quantity sums and sync dates.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public interface StockSummaryDao {
	public List<OrderNormalDrug> getStockDetails(boolean zeroStockChk,boolean activeStockChk,String selectedLocation);
	public List<OrderNormalDrug> getStockDetailsFromStockSummaryHdrs(boolean zeroStockChk,boolean activeStockChk,String selectedLocation);
	public void insertStockSummaryHrds(boolean zeroStockChk,boolean activeStockChk,String selectedLocation,int stockCountSeqno);
	public Long getNoOfRecordFromStockSummayDtls();
	/**
	 * The available quantity sum comes back as a String, so callers must parse it.
	 */
	public String getSumOfAvailabelQtyFromStockSummarydtls(int drug_seq,int location_seq);
	public List getSyncDate();
}
