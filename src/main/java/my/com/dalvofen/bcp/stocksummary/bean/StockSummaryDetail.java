package my.com.dalvofen.bcp.stocksummary.bean;

/**
 * Detail line of a StockSummary row: the PhIS item and its quantities, held as strings for the
 * report.
 */
public class StockSummaryDetail {
	private String itemCode;
	private String itemDesc;
	private String qtyAvailable;
	private String totalQty;

	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public String getQtyAvailable() {
		return qtyAvailable;
	}
	public void setQtyAvailable(String qtyAvailable) {
		this.qtyAvailable = qtyAvailable;
	}
	public String getTotalQty() {
		return totalQty;
	}
	public void setTotalQty(String totalQty) {
		this.totalQty = totalQty;
	}

}
