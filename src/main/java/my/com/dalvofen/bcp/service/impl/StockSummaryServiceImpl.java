/*
 * Reads and writes stock summary data by creating a StockSummaryDaoImpl in each method and
 * returning its result unchanged. The two list reads and the header insert all take the same
 * yes/no boolean pair plus a location string. The record count and sync date reads take no
 * arguments.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.StockSummaryDao;
import my.com.dalvofen.bcp.dao.impl.StockSummaryDaoImpl;
import my.com.dalvofen.bcp.service.StockSummarService;

public class StockSummaryServiceImpl extends BasicDao implements StockSummarService {

	public List<OrderNormalDrug> getStockDetails(boolean yes, boolean no, String search_disp_location) {
		StockSummaryDao stockSummaryDao = new StockSummaryDaoImpl();
		return stockSummaryDao.getStockDetails(yes, no, search_disp_location);
	}

	public List<OrderNormalDrug> getStockDetailsFromStockSummaryHdrs(boolean yes, boolean no, String locDesc) {
		StockSummaryDao stockSummaryDao = new StockSummaryDaoImpl();
		return stockSummaryDao.getStockDetailsFromStockSummaryHdrs(yes, no, locDesc);
	}

	@Override
	public void insertStockSummaryHrds(boolean yes, boolean no, String search_disp_location, int userid) {
		StockSummaryDao stockSummaryDao = new StockSummaryDaoImpl();
		stockSummaryDao.insertStockSummaryHrds(yes, no, search_disp_location, userid);
	}

	
	@Override
	public Long getNoOfRecordFromStockSummayDtls() {
		StockSummaryDao stockSummaryDao = new StockSummaryDaoImpl();
		return stockSummaryDao.getNoOfRecordFromStockSummayDtls();
	}

	@Override
	public List getSyncDate() {
		StockSummaryDao stockSummaryDao = new StockSummaryDaoImpl();
		return stockSummaryDao.getSyncDate();
	}

	@Override
	public String getSumOfAvailabelQtyFromStockSummarydtls(int drug_seqno, int locationSetupSeqno) {
		StockSummaryDao stockSummaryDao = new StockSummaryDaoImpl();
		return stockSummaryDao.getSumOfAvailabelQtyFromStockSummarydtls(drug_seqno, locationSetupSeqno);
	}

}
