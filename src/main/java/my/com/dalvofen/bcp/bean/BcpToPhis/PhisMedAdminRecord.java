/*
 * Carries one medication administration record as a plain mutable object. It holds the scheduled
 * and actual administration time windows, who administered and witnessed it, dose and quantity
 * with their units, status and remarks, and links to the related order, dispense, drug and route.
 * Data comes in either through the all-field constructor or through the no-argument constructor
 * followed by setters, and goes out through the matching getters; no method validates or derives
 * anything. Several relations are kept twice, once as a numeric sequence number and once as an
 * object, and nothing here keeps the two forms in agreement.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.math.BigDecimal;
import java.util.Date;

public class PhisMedAdminRecord {

    /**
     * Every field uses a wrapper or object type, so each one can be null; a record from the
     * no-argument constructor starts with all of them null.
     */
    private Long marSeqno;

    /**
     * The actual and scheduled times each come as a start and an end; nothing checks that an end
     * is after its start or that both members of a pair are set together.
     */
    private Date actualAdminDatetime;

    private Date actualAdminDatetimeTo;

    private Character adminFlag;

    private String adminReason;

    private Long administeredBy;

    private Character administration;

    /**
     * Dose is a BigDecimal so fractional amounts keep exact decimal digits: 2.5 stays 2.5 instead
     * of becoming a binary approximation. Its unit is the separate doseUom object.
     */
    private BigDecimal dose;

    /**
     * Quantity is a boxed Integer, so code that unboxes it into an int throws NullPointerException
     * when it was never set.
     */
    private Integer quantity;

    /**
     * The quantity unit appears twice, as this number and as the qtyUom object further down, and
     * the two are set independently.
     */
    private Long quantityUom;

    private String remarks;

    private Date scheduleAdminDatetime;

    private Date scheduleAdminDatetimeTo;

    private String status;

    private Long witnessBy;

    /**
     * These object links sit beside the plain sequence numbers orderSeqno, orderNormalSeq and
     * dispenseNormalSeq. No method copies between the two forms, so either may be null while the
     * other is set.
     */
    private PhisDispenseNormal dispenseNormal;

    private PhisDispensing dispensing;

    private PhisDrug drug;

    private PhisMedicationOrder medicationOrder;

    private PhisUom doseUom;

    private Long orderSeqno;

    private Long suborderTsSeqno;

    private Long orderNormalSeq;
    private String freqType;
    private Long dispenseNormalSeq;
    private PhisOrderNormalDrug orderNormalDrug;
    /**
     * Unlike the other fields this one has package access, so classes in the same package can read
     * or write it directly, bypassing the accessor pair.
     */
    String orderType;
    private PhisUom qtyUom;
    /**
     * The route is also held as routeSeqno below; the two are independent fields.
     */
    private PhisAdminRoute adminRoute;
    private Character provisionFlag;
    private Long routeSeqno;


    /**
     * Assigns every argument to the field of the same name, so a call must pass all values
     * positionally in declaration order. Swapping two arguments of the same type, such as two Long
     * numbers, compiles but stores each value in the wrong field.
     */
    public PhisMedAdminRecord(Long marSeqno, Date actualAdminDatetime, Date actualAdminDatetimeTo, Character adminFlag, String adminReason, Long administeredBy, Character administration, BigDecimal dose, Integer quantity, Long quantityUom, String remarks, Date scheduleAdminDatetime, Date scheduleAdminDatetimeTo, String status, Long witnessBy, PhisDispenseNormal dispenseNormal, PhisDispensing dispensing, PhisDrug drug, PhisMedicationOrder medicationOrder, PhisUom doseUom, Long orderSeqno, Long suborderTsSeqno, Long orderNormalSeq, String freqType, Long dispenseNormalSeq, PhisOrderNormalDrug orderNormalDrug, String orderType, PhisUom qtyUom, PhisAdminRoute adminRoute, Character provisionFlag, Long routeSeqno) {
        this.marSeqno = marSeqno;
        this.actualAdminDatetime = actualAdminDatetime;
        this.actualAdminDatetimeTo = actualAdminDatetimeTo;
        this.adminFlag = adminFlag;
        this.adminReason = adminReason;
        this.administeredBy = administeredBy;
        this.administration = administration;
        this.dose = dose;
        this.quantity = quantity;
        this.quantityUom = quantityUom;
        this.remarks = remarks;
        this.scheduleAdminDatetime = scheduleAdminDatetime;
        this.scheduleAdminDatetimeTo = scheduleAdminDatetimeTo;
        this.status = status;
        this.witnessBy = witnessBy;
        this.dispenseNormal = dispenseNormal;
        this.dispensing = dispensing;
        this.drug = drug;
        this.medicationOrder = medicationOrder;
        this.doseUom = doseUom;
        this.orderSeqno = orderSeqno;
        this.suborderTsSeqno = suborderTsSeqno;
        this.orderNormalSeq = orderNormalSeq;
        this.freqType = freqType;
        this.dispenseNormalSeq = dispenseNormalSeq;
        this.orderNormalDrug = orderNormalDrug;
        this.orderType = orderType;
        this.qtyUom = qtyUom;
        this.adminRoute = adminRoute;
        this.provisionFlag = provisionFlag;
        this.routeSeqno = routeSeqno;
    }

    /**
     * Leaves all fields null, for callers that fill the record through setters.
     */
    public PhisMedAdminRecord() {
    }

    public Long getMarSeqno() {
        return marSeqno;
    }

    public void setMarSeqno(Long marSeqno) {
        this.marSeqno = marSeqno;
    }

    /**
     * Returns the stored Date object itself. Date is mutable, so changing the returned value
     * changes this record, and the setters likewise keep the caller's Date instead of copying it.
     */
    public Date getActualAdminDatetime() {
        return actualAdminDatetime;
    }

    public void setActualAdminDatetime(Date actualAdminDatetime) {
        this.actualAdminDatetime = actualAdminDatetime;
    }

    public Date getActualAdminDatetimeTo() {
        return actualAdminDatetimeTo;
    }

    public void setActualAdminDatetimeTo(Date actualAdminDatetimeTo) {
        this.actualAdminDatetimeTo = actualAdminDatetimeTo;
    }

    /**
     * The flag fields are single Characters with no range check here; any char or null can be
     * stored.
     */
    public Character getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(Character adminFlag) {
        this.adminFlag = adminFlag;
    }

    public String getAdminReason() {
        return adminReason;
    }

    public void setAdminReason(String adminReason) {
        this.adminReason = adminReason;
    }

    public Long getAdministeredBy() {
        return administeredBy;
    }

    public void setAdministeredBy(Long administeredBy) {
        this.administeredBy = administeredBy;
    }

    public Character getAdministration() {
        return administration;
    }

    public void setAdministration(Character administration) {
        this.administration = administration;
    }

    public BigDecimal getDose() {
        return dose;
    }

    public void setDose(BigDecimal dose) {
        this.dose = dose;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getQuantityUom() {
        return quantityUom;
    }

    public void setQuantityUom(Long quantityUom) {
        this.quantityUom = quantityUom;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getScheduleAdminDatetime() {
        return scheduleAdminDatetime;
    }

    public void setScheduleAdminDatetime(Date scheduleAdminDatetime) {
        this.scheduleAdminDatetime = scheduleAdminDatetime;
    }

    public Date getScheduleAdminDatetimeTo() {
        return scheduleAdminDatetimeTo;
    }

    public void setScheduleAdminDatetimeTo(Date scheduleAdminDatetimeTo) {
        this.scheduleAdminDatetimeTo = scheduleAdminDatetimeTo;
    }

    /**
     * Status is free text; this class neither checks nor interprets its value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getWitnessBy() {
        return witnessBy;
    }

    public void setWitnessBy(Long witnessBy) {
        this.witnessBy = witnessBy;
    }

    public PhisDispenseNormal getDispenseNormal() {
        return dispenseNormal;
    }

    public void setDispenseNormal(PhisDispenseNormal dispenseNormal) {
        this.dispenseNormal = dispenseNormal;
    }

    public PhisDispensing getDispensing() {
        return dispensing;
    }

    public void setDispensing(PhisDispensing dispensing) {
        this.dispensing = dispensing;
    }

    public PhisDrug getDrug() {
        return drug;
    }

    public void setDrug(PhisDrug drug) {
        this.drug = drug;
    }

    public PhisMedicationOrder getMedicationOrder() {
        return medicationOrder;
    }

    public void setMedicationOrder(PhisMedicationOrder medicationOrder) {
        this.medicationOrder = medicationOrder;
    }

    public PhisUom getDoseUom() {
        return doseUom;
    }

    public void setDoseUom(PhisUom doseUom) {
        this.doseUom = doseUom;
    }

    public Long getOrderSeqno() {
        return orderSeqno;
    }

    public void setOrderSeqno(Long orderSeqno) {
        this.orderSeqno = orderSeqno;
    }

    public Long getSuborderTsSeqno() {
        return suborderTsSeqno;
    }

    public void setSuborderTsSeqno(Long suborderTsSeqno) {
        this.suborderTsSeqno = suborderTsSeqno;
    }

    public Long getOrderNormalSeq() {
        return orderNormalSeq;
    }

    public void setOrderNormalSeq(Long orderNormalSeq) {
        this.orderNormalSeq = orderNormalSeq;
    }

    public String getFreqType() {
        return freqType;
    }

    public void setFreqType(String freqType) {
        this.freqType = freqType;
    }

    public Long getDispenseNormalSeq() {
        return dispenseNormalSeq;
    }

    public void setDispenseNormalSeq(Long dispenseNormalSeq) {
        this.dispenseNormalSeq = dispenseNormalSeq;
    }

    public PhisOrderNormalDrug getOrderNormalDrug() {
        return orderNormalDrug;
    }

    public void setOrderNormalDrug(PhisOrderNormalDrug orderNormalDrug) {
        this.orderNormalDrug = orderNormalDrug;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public PhisUom getQtyUom() {
        return qtyUom;
    }

    public void setQtyUom(PhisUom qtyUom) {
        this.qtyUom = qtyUom;
    }

    public PhisAdminRoute getAdminRoute() {
        return adminRoute;
    }

    public void setAdminRoute(PhisAdminRoute adminRoute) {
        this.adminRoute = adminRoute;
    }

    public Character getProvisionFlag() {
        return provisionFlag;
    }

    public void setProvisionFlag(Character provisionFlag) {
        this.provisionFlag = provisionFlag;
    }

    /**
     * Returns the route number field, which is separate from the adminRoute object returned by
     * getAdminRoute.
     */
    public Long getRouteSeqno() {
        return routeSeqno;
    }

    public void setRouteSeqno(Long routeSeqno) {
        this.routeSeqno = routeSeqno;
    }
}
