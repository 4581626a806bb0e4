/*
 * Holds one batch line of a stock summary: item, unit of measure, batch, expiry and available
 * quantity, plus audit and sync fields. It has no ResultSet constructor, so every value arrives
 * through setters or data binding. It is a child of StockSummaryHdrs. The header's list is the
 * managed side, and this class's back link is hidden from both JSON and XML output, which stops a
 * header-to-detail graph from looping while it is marshalled.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StockSummaryDtls")
public class StockSummaryDtls {
	
	private long stk_dtl_seqno ;
	/**
	 * Held as int, while StockSummaryHdrs stores the same sequence as long, so copying it from a
	 * header needs a narrowing cast.
	 */
	private int stk_hdr_seqno ;
	private int item_seqno ;
	private String item_code ;
	private String item_desc ;
	private int uom_seqno ;
	private String uom_abbreviation ;
	private String batch_no ;
	/**
	 * java.sql.Date carries a day without a time of day, unlike the Timestamp audit fields.
	 */
	private java.sql.Date stk_expiry_date ;
	private double avilable_qty ;
	private long createdBy;
	private Timestamp createdDate;
	private long updatedBy;
	private Timestamp updatedDate;
	private String bcpFlag;
	private String syncFlag;
	private Long syncJobID;
	private Long sync_seqno;
	private StockSummaryHdrs stockSummaryHdrs;
	String parameter2;
	
	
	public long getStk_dtl_seqno() {
		return stk_dtl_seqno;
	}
	public void setStk_dtl_seqno(long stk_dtl_seqno) {
		this.stk_dtl_seqno = stk_dtl_seqno;
	}
	public int getStk_hdr_seqno() {
		return stk_hdr_seqno;
	}
	public void setStk_hdr_seqno(int stk_hdr_seqno) {
		this.stk_hdr_seqno = stk_hdr_seqno;
	}
	public int getItem_seqno() {
		return item_seqno;
	}
	public void setItem_seqno(int item_seqno) {
		this.item_seqno = item_seqno;
	}
	public String getItem_code() {
		return item_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public String getItem_desc() {
		return item_desc;
	}
	public void setItem_desc(String item_desc) {
		this.item_desc = item_desc;
	}
	public int getUom_seqno() {
		return uom_seqno;
	}
	public void setUom_seqno(int uom_seqno) {
		this.uom_seqno = uom_seqno;
	}
	public String getUom_abbreviation() {
		return uom_abbreviation;
	}
	public void setUom_abbreviation(String uom_abbreviation) {
		this.uom_abbreviation = uom_abbreviation;
	}
	public String getBatch_no() {
		return batch_no;
	}
	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}
	public java.sql.Date getStk_expiry_date() {
		return stk_expiry_date;
	}
	public void setStk_expiry_date(java.sql.Date stk_expiry_date) {
		this.stk_expiry_date = stk_expiry_date;
	}
	public double getAvilable_qty() {
		return avilable_qty;
	}
	public void setAvilable_qty(double avilable_qty) {
		this.avilable_qty = avilable_qty;
	}
	public long getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}
	public long getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
	}
	public String getBcpFlag() {
		return bcpFlag;
	}
	public void setBcpFlag(String bcpFlag) {
		this.bcpFlag = bcpFlag;
	}
	public String getSyncFlag() {
		return syncFlag;
	}
	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}
	
	/**
	 * Ignoring the getter drops the whole syncJobID property from Jackson, for both reading and
	 * writing. It is set through the setter or JAXB, and the same holds for sync_seqno below.
	 */
	@JsonIgnore
	public Long getSyncJobID() {
		return syncJobID;
	}
	public void setSyncJobID(Long syncJobID) {
		this.syncJobID = syncJobID;
	}
	
	@JsonIgnore
	public Long getSync_seqno() {
		return sync_seqno;
	}
	public void setSync_seqno(Long sync_seqno) {
		this.sync_seqno = sync_seqno;
	}
	/**
	 * XmlTransient stops JAXB from following the link back to the header, and the back reference
	 * stops Jackson. When Jackson reads a header whose list carries the managed reference
	 * StockSummaryDtls, it sets this field on each detail to that header.
	 */
	@XmlTransient
	@JsonBackReference(value="StockSummaryDtls")
	public StockSummaryHdrs getStockSummaryHdrs() {
		return stockSummaryHdrs;
	}
	public void setStockSummaryHdrs(StockSummaryHdrs stockSummaryHdrs) {
		this.stockSummaryHdrs = stockSummaryHdrs;
	}
	public String getparameter2() {
		return parameter2;
	}
	
	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
	
	public Timestamp getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}
	public Timestamp getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Timestamp updatedDate) {
		this.updatedDate = updatedDate;
	}

	
	
}
