/*
 * Holds one dispensing record as a bean. Its scalar columns live in JavaFX properties so UI code
 * can bind to them, while related objects, text dates and working quantities are plain fields.
 * Most get/set pairs read or write through their own xxxProperty() accessor, so a binding and the
 * getter see the same value. The exceptions are active_flag and order_normal_seqno, whose setters
 * swap in a new property object. Two HashSets hold alternate-drug and batch children; they start
 * empty and are handed out live. Nothing in the class validates, derives or cross-checks values,
 * so the only defaults are those of the property types.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDispenseNormal {

    /**
     * Each property starts as a fresh instance holding its type default (0, 0.0 or null), so a
     * bean from the no-argument constructor can be read without null checks. The 13-argument
     * constructor replaces thirteen of these eighteen instances.
     */
    private SimpleIntegerProperty disp_normal_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty disp_seq = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty ord_txn_number = new SimpleStringProperty();
    private SimpleDoubleProperty dispensed_qty = new SimpleDoubleProperty();
    private SimpleStringProperty dispense_status = new SimpleStringProperty();
    private SimpleStringProperty freshly_prepare_yn = new SimpleStringProperty();
    private SimpleObjectProperty<Date> duration_start = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> duration_end = new SimpleObjectProperty<>();
    private SimpleStringProperty dispensing_remarks = new SimpleStringProperty();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty supply_duration = new SimpleIntegerProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    private SimpleDoubleProperty dosage = new SimpleDoubleProperty();

    /**
     * These text dates sit alongside the duration_start and duration_end properties, but no code
     * here converts between the two forms. The two can therefore disagree unless the caller sets
     * both.
     */
    private String dispenseStartDate;
    private String dispenseEndDate;
    private PhisOrderNormalDrug orderNormalDrug;
    private PhisDrugRoute drugRoute;
    private PhisDrugFrequency drugFrequency;
    private PhisDrug drug;
    /**
     * Boxed, so each stays null until set; unboxing a null one in caller arithmetic throws
     * NullPointerException.
     */
    private Integer allocationQty;
    private Integer freqSeqno;
    private Integer balQty;

    /**
     * Membership in these HashSets is by object identity, because PhisDispenseNormalAltDrug and
     * PhisDispenseNormalBatch override neither equals nor hashCode. Two children with equal fields
     * are therefore both kept.
     */
    private Set<PhisDispenseNormalAltDrug> dispenseNormalAlternateDrugs = new HashSet<>(0);

    private Set<PhisDispenseNormalBatch> dispenseNormalBatchs =  new HashSet<>(0);

    /**
     * Stores the passed property objects themselves rather than copying their values, so the
     * caller and this bean share them and a change on either side shows on both. Each argument
     * must be non-null, because the getters call get() on it. The five properties not listed
     * (created_date, updated_date, created_by, updated_by and dosage) keep their default
     * instances.
     */
    public PhisDispenseNormal(SimpleIntegerProperty disp_normal_seqno, SimpleIntegerProperty disp_seq, SimpleIntegerProperty drug_seqno, SimpleStringProperty ord_txn_number, SimpleDoubleProperty dispensed_qty, SimpleStringProperty dispense_status, SimpleStringProperty freshly_prepare_yn, SimpleObjectProperty<Date> duration_start, SimpleObjectProperty<Date> duration_end, SimpleStringProperty dispensing_remarks, SimpleStringProperty active_flag, SimpleIntegerProperty order_normal_seqno,  SimpleIntegerProperty supply_duration) {
        this.disp_normal_seqno = disp_normal_seqno;
        this.disp_seq = disp_seq;
        this.drug_seqno = drug_seqno;
        this.ord_txn_number = ord_txn_number;
        this.dispensed_qty = dispensed_qty;
        this.dispense_status = dispense_status;
        this.freshly_prepare_yn = freshly_prepare_yn;
        this.duration_start = duration_start;
        this.duration_end = duration_end;
        this.dispensing_remarks = dispensing_remarks;
        this.active_flag = active_flag;
        this.order_normal_seqno = order_normal_seqno;
        this.supply_duration = supply_duration;

    }

    /**
     * Leaves every property at its default instance and every plain field null, with both child
     * sets empty.
     */
    public PhisDispenseNormal() {

    }

    public SimpleIntegerProperty disp_normal_seqnoProperty() {
        return disp_normal_seqno;
    }

    /**
     * Reads through the accessor rather than the field, so a subclass or a swapped property is
     * honoured; the following pairs repeat this pattern.
     */
    public int getDisp_normal_seqno() {
        return disp_normal_seqnoProperty().get();
    }

    public void setDisp_normal_seqno(int disp_normal_seqno) {
        this.disp_normal_seqnoProperty().set(disp_normal_seqno);
    }

    public SimpleIntegerProperty disp_seqProperty() {
        return disp_seq;
    }

    public int getDisp_seq() {
        return disp_seqProperty().get();
    }

    public void setDisp_seq(int disp_seq) {
        this.disp_seqProperty().set(disp_seq);
    }

    public SimpleIntegerProperty drug_seqnoProperty() {
        return drug_seqno;
    }

    public int getDrug_seqno() {
        return drug_seqnoProperty().get();
    }

    public void setDrug_seqno(int drug_seqno) {
        this.drug_seqnoProperty().set(drug_seqno);
    }

    public SimpleStringProperty ord_txn_numberProperty() {
        return ord_txn_number;
    }

    public String getOrd_txn_number() {
        return ord_txn_numberProperty().get();
    }

    public void setOrd_txn_number(String ord_txn_number) {
        this.ord_txn_numberProperty().set(ord_txn_number);
    }

    public SimpleDoubleProperty dispensed_qtyProperty() {
        return dispensed_qty;
    }

    /**
     * Boxes the primitive into a Double, so unlike the other numeric getters it returns an object,
     * though never null.
     */
    public Double getDispensed_qty() {
        return dispensed_qtyProperty().get();
    }

    public void setDispensed_qty(double dispensed_qty) {
        this.dispensed_qtyProperty().set(dispensed_qty);
    }

    public SimpleStringProperty dispense_statusProperty() {
        return dispense_status;
    }

    public String getDispense_status() {
        return dispense_statusProperty().get();
    }

    public void setDispense_status(String dispense_status) {
        this.dispense_statusProperty().set(dispense_status);
    }

    public SimpleStringProperty freshly_prepare_ynProperty() {
        return freshly_prepare_yn;
    }

    public String getFreshly_prepare_yn() {
        return freshly_prepare_ynProperty().get();
    }

    public void setFreshly_prepare_yn(String freshly_prepare_yn) {
        this.freshly_prepare_ynProperty().set(freshly_prepare_yn);
    }

    public SimpleObjectProperty<Date> duration_startProperty() {
        return duration_start;
    }

    public Date getDuration_start() {
        return duration_startProperty().get();
    }

    public void setDuration_start(Date duration_start) {
        this.duration_startProperty().set(duration_start);
    }

    public SimpleObjectProperty<Date> duration_endProperty() {
        return duration_end;
    }

    public Date getDuration_end() {
        return duration_endProperty().get();
    }

    public void setDuration_end(Date duration_end) {
        this.duration_endProperty().set(duration_end);
    }

    public SimpleStringProperty dispensing_remarksProperty() {
        return dispensing_remarks;
    }

    public String getDispensing_remarks() {
        return dispensing_remarksProperty().get();
    }

    public void setDispensing_remarks(String dispensing_remarks) {
        this.dispensing_remarksProperty().set(dispensing_remarks);
    }

    public String getDispenseStartDate() {
        return dispenseStartDate;
    }

    public void setDispenseStartDate(String dispenseStartDate) {
        this.dispenseStartDate = dispenseStartDate;
    }

    public String getDispenseEndDate() {
        return dispenseEndDate;
    }

    public void setDispenseEndDate(String dispenseEndDate) {
        this.dispenseEndDate = dispenseEndDate;
    }

    public PhisOrderNormalDrug getOrderNormalDrug() {
        return orderNormalDrug;
    }

    public void setOrderNormalDrug(PhisOrderNormalDrug orderNormalDrug) {
        this.orderNormalDrug = orderNormalDrug;
    }

    /**
     * Returns the property object itself, not its String value.
     */
    public SimpleStringProperty getActive_flag() {
        return active_flag;
    }

    /**
     * Replaces the property instance instead of setting its value. A listener or binding attached
     * to the earlier instance, or a reference obtained from getActive_flag before this call, keeps
     * the old value and misses later changes.
     */
    public void setActive_flag(String active_flag) {
        this.active_flag = new SimpleStringProperty(active_flag);
    }

    /**
     * Also returns the property object rather than an int.
     */
    public SimpleIntegerProperty getOrder_normal_seqno() {
        return order_normal_seqno;
    }


    /**
     * Likewise swaps in a new property. Calling intValue() on a null argument throws
     * NullPointerException, so null cannot be stored.
     */
    public void setOrder_normal_seqno(Integer order_normal_seqno) {
        this.order_normal_seqno = new SimpleIntegerProperty(order_normal_seqno.intValue());
    }

    public PhisDrugRoute getDrugRoute() {
        return drugRoute;
    }


    public void setDrugRoute(PhisDrugRoute drugRoute) {
        this.drugRoute = drugRoute;
    }

    public PhisDrugFrequency getDrugFrequency() {
        return drugFrequency;
    }



    public void setDrugFrequency(PhisDrugFrequency drugFrequency) {
        this.drugFrequency = drugFrequency;
    }

    /**
     * Returns the live set, so adding to or removing from it changes this bean's children
     * directly.
     */
    public Set<PhisDispenseNormalAltDrug> getDispenseNormalAlternateDrugs() {
        return dispenseNormalAlternateDrugs;
    }

    /**
     * Keeps the caller's set reference without copying. Passing null makes later
     * getDispenseNormalAlternateDrugs() calls return null instead of an empty set.
     */
    public void setDispenseNormalAlternateDrugs(Set<PhisDispenseNormalAltDrug> dispenseNormalAlternateDrugs) {
        this.dispenseNormalAlternateDrugs = dispenseNormalAlternateDrugs;
    }

    public PhisDrug getDrug() {
        return drug;
    }

    public void setDrug(PhisDrug drug) {
        this.drug = drug;
    }

    public Integer getFreqSeqno() {
        return freqSeqno;
    }

    public Integer getAllocationQty() {
        return allocationQty;
    }

    public void setAllocationQty(Integer allocationQty) {
        this.allocationQty = allocationQty;
    }

    public void setFreqSeqno(Integer freqSeqno) {
        this.freqSeqno = freqSeqno;
    }

    /**
     * Null until set, like allocationQty and freqSeqno; nothing in this class computes it from the
     * other quantities.
     */
    public Integer getBalQty() {
        return balQty;
    }

    public void setBalQty(Integer balQty) {
        this.balQty = balQty;
    }

    /**
     * Declared final, like the audit accessors below it, so a subclass cannot redirect them to
     * another property.
     */
    public final SimpleIntegerProperty supply_durationProperty() {
        return this.supply_duration;
    }

    public final int getSupply_duration() {
        return this.supply_durationProperty().get();
    }

    public final void setSupply_duration(final int supply_duration) {
        this.supply_durationProperty().set(supply_duration);
    }

    public final SimpleObjectProperty<Date> created_dateProperty() {
        return this.created_date;
    }

    public final java.util.Date getCreated_date() {
        return this.created_dateProperty().get();
    }

    public final void setCreated_date(final java.util.Date created_date) {
        this.created_dateProperty().set(created_date);
    }

    public final SimpleObjectProperty<Date> updated_dateProperty() {
        return this.updated_date;
    }

    public final java.util.Date getUpdated_date() {
        return this.updated_dateProperty().get();
    }

    public final void setUpdated_date(final java.util.Date updated_date) {
        this.updated_dateProperty().set(updated_date);
    }

    public final SimpleIntegerProperty created_byProperty() {
        return this.created_by;
    }

    public final int getCreated_by() {
        return this.created_byProperty().get();
    }

    public final void setCreated_by(final int created_by) {
        this.created_byProperty().set(created_by);
    }

    public final SimpleIntegerProperty updated_byProperty() {
        return this.updated_by;
    }

    public final int getUpdated_by() {
        return this.updated_byProperty().get();
    }

    public final void setUpdated_by(final int updated_by) {
        this.updated_byProperty().set(updated_by);
    }

    public SimpleDoubleProperty dosageProperty() {
        return dosage;
    }

    /**
     * Unlike the accessors just above, the dosage accessors are not final. The 13-argument
     * constructor does not set dosage, so it reads 0.0 until setDosage is called.
     */
    public double getDosage() {
        return dosageProperty().get();
    }

    public void setDosage(double dosage) {
        this.dosageProperty().set(dosage);
    }
}
