/*
 * Holds one stock batch allocated to a dispensing record, as a plain bean without JavaFX
 * properties. It can point to its parent PhisDispenseNormal and to a PhisDispenseNormalAltDrug
 * both by object reference and by numeric key. Nothing here keeps a reference and its key in
 * agreement. Apart from active_flag, every field starts at its Java default.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import my.com.dalvofen.bcp.util.RefCodeConstant;

public class PhisDispenseNormalBatch {

    /**
     * Primitive, so a batch whose number was never set reads 0 rather than null.
     */
    private long batch_seqno;
    /**
     * The reference and dispNormalSeqno are set separately, and neither setter updates the other.
     */
    private PhisDispenseNormal dispenseNormal;
    private PhisDispenseNormalAltDrug dispenseNormalAltDrug;
    private PhisUom uom;
    private String batch_no;
    /**
     * Boxed quantities stay null until set, and unboxing a null in arithmetic throws
     * NullPointerException.
     */
    private Integer available_qty;
    private Integer allocated_qty;
    private Date expiry_date;
    /**
     * A new batch counts as active without any setter call. setActive_flag still accepts null.
     */
    private Character active_flag = RefCodeConstant.ACTIVE_FLAG_TRUE;
    private String release_reason;
    private String dispense_status;
    /**
     * Primitive long defaulting to 0, while the alternate-drug key below is a nullable Long. It is
     * also wider than the int disp_normal_seqno property of PhisDispenseNormal.
     */
    private long dispNormalSeqno;
    private Long normal_altdrug_seqno;
    /**
     * Audit user ids are Long here but int properties in the JavaFX beans, so values copied
     * between them need converting, and a null here cannot be unboxed into one.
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

    public PhisDispenseNormal getDispenseNormal() {
        return dispenseNormal;
    }

    public void setDispenseNormal(PhisDispenseNormal dispenseNormal) {
        this.dispenseNormal = dispenseNormal;
    }

    public PhisDispenseNormalAltDrug getDispenseNormalAltDrug() {
        return dispenseNormalAltDrug;
    }

    public void setDispenseNormalAltDrug(PhisDispenseNormalAltDrug dispenseNormalAltDrug) {
        this.dispenseNormalAltDrug = dispenseNormalAltDrug;
    }

    public PhisUom getUom() {
        return uom;
    }

    public void setUom(PhisUom uom) {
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
