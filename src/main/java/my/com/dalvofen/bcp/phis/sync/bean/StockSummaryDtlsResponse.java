package my.com.dalvofen.bcp.phis.sync.bean;

import java.io.Serializable;

/**
 * One stock line PhIS answers for a stock summary header the BCP sent: the header's
 * STK_HDR_SEQNO, the PhIS item and its available quantity in the unit named by uomDesc.
 */
public class StockSummaryDtlsResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private long stkHeaderSeqNo;
	private long itemSeqNo;
	private String itemCode;
	private String itemDesc;
	private String uomDesc;
	private long availableQty;

	public long getStkHeaderSeqNo() {
		return stkHeaderSeqNo;
	}
	public void setStkHeaderSeqNo(long stkHeaderSeqNo) {
		this.stkHeaderSeqNo = stkHeaderSeqNo;
	}
	public long getItemSeqNo() {
		return itemSeqNo;
	}
	public void setItemSeqNo(long itemSeqNo) {
		this.itemSeqNo = itemSeqNo;
	}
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
	public String getUomDesc() {
		return uomDesc;
	}
	public void setUomDesc(String uomDesc) {
		this.uomDesc = uomDesc;
	}
	public long getAvailableQty() {
		return availableQty;
	}
	public void setAvailableQty(long availableQty) {
		this.availableQty = availableQty;
	}

}
