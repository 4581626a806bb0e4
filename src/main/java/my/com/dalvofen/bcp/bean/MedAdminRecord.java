/*
 * Carries one medication administration entry as a plain mutable object whose fields are filled
 * either all at once by the full constructor or one at a time through setters after the
 * no-argument constructor. Some values are held twice in different forms, such as the unit in both
 * quantityUom and qtyUom, and each setter writes only its own field. The getters return the stored
 * references without copying them.
 */
package my.com.dalvofen.bcp.bean;

import java.math.BigDecimal;
import java.util.Date;

public class MedAdminRecord {
    /**
     * Every field has a wrapper or reference type, so each starts as null; unboxing an unset
     * value, for example int q = getQuantity(), throws NullPointerException.
     */
    private Long marSeqno;
    /**
     * The actual and scheduled times each have a from Date and a to Date, and nothing here checks
     * that the to value falls after the from value.
     */
    private Date actualAdminDatetime;
    private Date actualAdminDatetimeTo;
    private Character adminFlag;
    private String adminReason;
    private Long administeredBy;
    private Character administration;
    private BigDecimal dose;
    private Integer quantity;
    /**
     * quantityUom holds a unit as a Long while qtyUom holds a Uom object; because each is assigned
     * on its own, the two can disagree.
     */
    private Long quantityUom;
    private String remarks;
    private Date scheduleAdminDatetime;
    private Date scheduleAdminDatetimeTo;
    private String status;
    private Long witnessBy;
    /**
     * Each setter touches exactly one field, so a linked object and a Long sequence field, for
     * example dispenseNormal and dispenseNormalSeq, can point to different records.
     */
    private DispenseNormal dispenseNormal;
    private Dispensing dispensing;
    private Drug drug;
    private MedicationOrder medicationOrder;
    private Uom doseUom;
    private Long orderSeqno;
    private Long suborderTsSeqno;
    private Long orderNormalSeq;
    private String freqType;
    private Long dispenseNormalSeq;
    private OrderNormalDrug orderNormalDrug;
    /**
     * orderType has package access rather than private, so other classes in the bean package can
     * read or write it without going through the accessors.
     */
    String orderType;
    private Uom qtyUom;
    private AdminRoute adminRoute;
    private Character provisionFlag;
    private Long routeSeqno;
    
    /**
     * Arguments are assigned strictly by position, and parameters of the same type, such as the
     * four Dates or the many Longs, still compile if swapped, so call sites must keep the declared
     * order. Every value, Dates included, is stored by reference, so a later change to a passed
     * Date also shows up in this record.
     */
    public MedAdminRecord(Long marSeqno, Date actualAdminDatetime, Date actualAdminDatetimeTo, Character adminFlag, String adminReason, Long administeredBy, Character administration, BigDecimal dose, Integer quantity, Long quantityUom, String remarks, Date scheduleAdminDatetime, Date scheduleAdminDatetimeTo, String status, Long witnessBy, DispenseNormal dispenseNormal, Dispensing dispensing, Drug drug, MedicationOrder medicationOrder, Uom doseUom, Long orderSeqno, Long suborderTsSeqno, Long orderNormalSeq, String freqType, Long dispenseNormalSeq, OrderNormalDrug orderNormalDrug, String orderType, Uom qtyUom, AdminRoute adminRoute, Character provisionFlag, Long routeSeqno) {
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
     * Leaves all thirty-one fields null, ready to be filled through the setters.
     */
    public MedAdminRecord(){
        
    }

    public Long getMarSeqno() {
        return marSeqno;
    }

    public void setMarSeqno(Long marSeqno) {
        this.marSeqno = marSeqno;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this record; the
     * same holds for every Date getter and setter here.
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
     * adminFlag, administration and provisionFlag are Characters with no range check, so any char
     * or null is accepted.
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

    /**
     * The dose is kept as a BigDecimal with whatever scale the caller supplied, since nothing here
     * rounds or normalises it.
     */
    public BigDecimal getDose() {
        return dose;
    }

    public void setDose(BigDecimal dose) {
        this.dose = dose;
    }

    /**
     * Returns null when no quantity has been set; this Integer count is separate from the unit
     * held in quantityUom or qtyUom.
     */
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
     * status is a free String, and no allowed set of values is enforced here.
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

    public DispenseNormal getDispenseNormal() {
        return dispenseNormal;
    }

    public void setDispenseNormal(DispenseNormal dispenseNormal) {
        this.dispenseNormal = dispenseNormal;
    }

    public Dispensing getDispensing() {
        return dispensing;
    }

    public void setDispensing(Dispensing dispensing) {
        this.dispensing = dispensing;
    }

    public Drug getDrug() {
        return drug;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }

    public MedicationOrder getMedicationOrder() {
        return medicationOrder;
    }

    public void setMedicationOrder(MedicationOrder medicationOrder) {
        this.medicationOrder = medicationOrder;
    }

    public Uom getDoseUom() {
        return doseUom;
    }

    public void setDoseUom(Uom doseUom) {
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

    public OrderNormalDrug getOrderNormalDrug() {
        return orderNormalDrug;
    }

    public void setOrderNormalDrug(OrderNormalDrug orderNormalDrug) {
        this.orderNormalDrug = orderNormalDrug;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Uom getQtyUom() {
        return qtyUom;
    }

    public void setQtyUom(Uom qtyUom) {
        this.qtyUom = qtyUom;
    }

    public AdminRoute getAdminRoute() {
        return adminRoute;
    }

    public void setAdminRoute(AdminRoute adminRoute) {
        this.adminRoute = adminRoute;
    }

    public Character getProvisionFlag() {
        return provisionFlag;
    }

    public void setProvisionFlag(Character provisionFlag) {
        this.provisionFlag = provisionFlag;
    }

    /**
     * routeSeqno and adminRoute are separate fields, so code that changes the route must update
     * both itself.
     */
    public Long getRouteSeqno() {
        return routeSeqno;
    }

    public void setRouteSeqno(Long routeSeqno) {
        this.routeSeqno = routeSeqno;
    }
    
    
}
