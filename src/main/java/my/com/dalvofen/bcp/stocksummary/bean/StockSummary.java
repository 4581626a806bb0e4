/*
 * A mutable bean for one stock summary row: a dispense location, a drug name, quantities held as
 * strings, a skuuom string and a list of StockSummaryDetail entries, read and replaced through
 * plain getters and setters with no checks.
 */
package my.com.dalvofen.bcp.stocksummary.bean;

import java.util.ArrayList;
import java.util.List;

public class StockSummary {
	private String dispenseLocation;
	private String drugName;
	private String totalDispensedQty;
	private String invalidQty;
	private String validQty;
	private String skuuom;
	/**
	 * Starts as an empty list rather than null, so getStockSummaryDetail returns a usable list
	 * until setStockSummaryDetail replaces it.
	 */
	private List<StockSummaryDetail> stockSummaryDetail=new ArrayList<StockSummaryDetail>(0);
	
	public String getDispenseLocation() {
		return dispenseLocation;
	}
	public void setDispenseLocation(String dispenseLocation) {
		this.dispenseLocation = dispenseLocation;
	}
	public String getDrugName() {
		return drugName;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public String getTotalDispensedQty() {
		return totalDispensedQty;
	}
	public void setTotalDispensedQty(String totalDispensedQty) {
		this.totalDispensedQty = totalDispensedQty;
	}
	public String getInvalidQty() {
		return invalidQty;
	}
	public void setInvalidQty(String invalidQty) {
		this.invalidQty = invalidQty;
	}
	public String getValidQty() {
		return validQty;
	}
	public void setValidQty(String validQty) {
		this.validQty = validQty;
	}
	public List<StockSummaryDetail> getStockSummaryDetail() {
		return stockSummaryDetail;
	}
	public void setStockSummaryDetail(List<StockSummaryDetail> stockSummaryDetail) {
		this.stockSummaryDetail = stockSummaryDetail;
	}
	public String getSkuuom() {
		return skuuom;
	}
	public void setSkuuom(String skuuom) {
		this.skuuom = skuuom;
	}
	
}
