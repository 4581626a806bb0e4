/*
 * Holds one stock batch assigned to a dispensing row or to one of its alternate drugs, as plain
 * Java fields with no JavaFX properties. It carries both object references, dispenseNormal and
 * dispenseNormalAltDrug, and numeric keys, dispNormalSeqno and normal_altdrug_seqno. Nothing in
 * the class keeps each reference and its key in step, so a caller must set both.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import my.com.dalvofen.bcp.util.RefCodeConstant;

public class DispenseNormalBatch {
	/**
	 * batch_seqno and dispNormalSeqno are primitive longs that read 0 until set, while
	 * normal_altdrug_seqno is a Long that stays null until set.
	 */
	private long batch_seqno;
	private DispenseNormal dispenseNormal;
	private DispenseNormalAltDrug dispenseNormalAltDrug;
	private Uom uom;
	private String batch_no;
	/**
	 * Both quantities are nullable Integers, and no check in this class relates them, such as
	 * allocated_qty against available_qty.
	 */
	private Integer available_qty;
	private Integer allocated_qty;
	private Date expiry_date;
	/**
	 * Every new batch starts with RefCodeConstant.ACTIVE_FLAG_TRUE, and only setActive_flag
	 * changes it; that setter also accepts null.
	 */
	private Character active_flag = RefCodeConstant.ACTIVE_FLAG_TRUE;
	private String release_reason;
	private String dispense_status;
	/**
	 * Typed long here, while DispenseNormal keeps its seqno as int; copying the int across widens
	 * it without loss.
	 */
	private long dispNormalSeqno;
	private Long normal_altdrug_seqno;
	/**
	 * The audit fields are boxed Long and Date values, null until set, unlike the int audit
	 * properties of the other two classes, which read 0.
	 */
	private Long createdBy;
	private Date createdDate;
	private Long updatedBy;
	private Date updatedDate;
	
	public long getBatch_seqno() {
		return batch_seqno;
	}
	public void setBatch_seqno(long batch_seqno) {
		this.batch_seqno = batch_seqno;
	}
	public DispenseNormal getDispenseNormal() {
		return dispenseNormal;
	}
	public void setDispenseNormal(DispenseNormal dispenseNormal) {
		this.dispenseNormal = dispenseNormal;
	}
	public DispenseNormalAltDrug getDispenseNormalAltDrug() {
		return dispenseNormalAltDrug;
	}
	public void setDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug) {
		this.dispenseNormalAltDrug = dispenseNormalAltDrug;
	}
	public Uom getUom() {
		return uom;
	}
	public void setUom(Uom uom) {
		this.uom = uom;
	}
	public String getBatch_no() {
		return batch_no;
	}
	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}
	public Integer getAvailable_qty() {
		return available_qty;
	}
	public void setAvailable_qty(Integer available_qty) {
		this.available_qty = available_qty;
	}
	public Integer getAllocated_qty() {
		return allocated_qty;
	}
	public void setAllocated_qty(Integer allocated_qty) {
		this.allocated_qty = allocated_qty;
	}
	public Date getExpiry_date() {
		return expiry_date;
	}
	public void setExpiry_date(Date expiry_date) {
		this.expiry_date = expiry_date;
	}
	public Character getActive_flag() {
		return active_flag;
	}
	public void setActive_flag(Character active_flag) {
		this.active_flag = active_flag;
	}
	public String getRelease_reason() {
		return release_reason;
	}
	public void setRelease_reason(String release_reason) {
		this.release_reason = release_reason;
	}
	public String getDispense_status() {
		return dispense_status;
	}
	public void setDispense_status(String dispense_status) {
		this.dispense_status = dispense_status;
	}
	public long getDispNormalSeqno() {
		return dispNormalSeqno;
	}
	public void setDispNormalSeqno(long dispNormalSeqno) {
		this.dispNormalSeqno = dispNormalSeqno;
	}
	public Long getNormal_altdrug_seqno() {
		return normal_altdrug_seqno;
	}
	public void setNormal_altdrug_seqno(Long normal_altdrug_seqno) {
		this.normal_altdrug_seqno = normal_altdrug_seqno;
	}
	public Long getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public Long getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}
	public Date getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}
}
