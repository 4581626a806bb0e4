/*
 * Holds one dispensing row for a normal drug order. Most table columns live in JavaFX properties,
 * which listeners and bindings can observe. A second group of plain fields carries related objects
 * and screen-only values. Most getters and setters read and write through the property object, so
 * the instance a caller binds to stays the same across updates. Two setters instead swap in a new
 * property instance, and a few columns are plain fields with no property. Alternate drugs and
 * stock batches for this row sit in two sets that start empty.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Every property field is created at declaration, so after the no-argument constructor the integer
 * and double columns read 0 and the string and date columns read null until set.
 */
public class DispenseNormal {
	
	/* column variable */
	private SimpleIntegerProperty disp_normal_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty disp_seq = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty ord_txn_number = new SimpleStringProperty();
	/**
	 * dispensed_qty is a plain package-private Double rather than a property, so it starts null
	 * and changing it fires no listener; other classes in this package can also read and write it
	 * directly.
	 */
	Double dispensed_qty = null;
	private SimpleStringProperty dispense_status = new SimpleStringProperty();
	private SimpleStringProperty freshly_prepare_yn = new SimpleStringProperty();
	private SimpleObjectProperty<Date> duration_start = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> duration_end = new SimpleObjectProperty<Date>();
	private SimpleStringProperty dispensing_remarks = new SimpleStringProperty();
	private SimpleStringProperty active_flag = new SimpleStringProperty();
	private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty supply_duration = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private SimpleDoubleProperty dosage = new SimpleDoubleProperty();
	private SimpleIntegerProperty prev_disp_normal_seqno = new SimpleIntegerProperty();
	/**
	 * Unlike dispensed_qty, the previous quantity is a double property, so it starts at 0.0 and is
	 * never null.
	 */
	private SimpleDoubleProperty prev_dispensed_qty = new SimpleDoubleProperty();
	private SimpleIntegerProperty drug_route_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty order_uom_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty new_order_flag = new SimpleStringProperty();
	/**
	 * alt_drug_flag and dispensed_uom are plain fields with no property, null until set.
	 */
	private String alt_drug_flag;
	private Integer dispensed_uom;
	

	/* bean variable */
	private String dispenseStartDate;
	/**
	 * These two strings are kept apart from the Date properties duration_start and duration_end;
	 * nothing in this class converts between the two pairs.
	 */
	private String dispenseEndDate;
	/**
	 * Related objects from here down are held by reference only; setting one does not update the
	 * matching seqno column, e.g. setDrug leaves drug_seqno unchanged.
	 */
	private OrderNormalDrug orderNormalDrug;
	private DrugRoute drugRoute;
	private DrugFrequency drugFrequency;
	private Drug drug;
	private Integer allocationQty;
	private Integer freqSeqno;
	private Integer balQty;
	private Uom uom;
	private Integer order_qty;
	private String verification_status;
	private Dispensing dispensing;
	private DispenseNormalAltDrug dispNormalAltDrug;
	private DispenseLabel dispenseLabel;
	private String duration_unit;

	/**
	 * Both sets start as empty HashSets; neither DispenseNormalAltDrug nor DispenseNormalBatch
	 * overrides equals or hashCode, so membership is by object identity and two separate objects
	 * with the same seqno both stay in the set.
	 */
	private Set<DispenseNormalAltDrug> dispenseNormalAlternateDrugs = new HashSet<DispenseNormalAltDrug>(0);
	private Set<DispenseNormalBatch> dispenseNormalBatchs = new HashSet<DispenseNormalBatch>(0);

	/**
	 * Stores the caller's property objects themselves rather than copying their values, so this
	 * row and the caller share them: a value set through either one shows in both, and a listener
	 * on an argument sees changes made here. A null argument leaves that field null, and its
	 * getter then throws NullPointerException. Columns not in the list keep their fresh
	 * properties.
	 */
	public DispenseNormal(SimpleIntegerProperty disp_normal_seqno, SimpleIntegerProperty disp_seq, SimpleIntegerProperty drug_seqno,
			SimpleStringProperty ord_txn_number, Double dispensed_qty,
			SimpleStringProperty dispense_status, SimpleStringProperty freshly_prepare_yn,
			SimpleObjectProperty<Date> duration_start, SimpleObjectProperty<Date> duration_end, SimpleStringProperty dispensing_remarks,
			SimpleStringProperty active_flag, SimpleIntegerProperty order_normal_seqno, SimpleIntegerProperty supply_duration) {
		super();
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
	 * Relies only on the field initialisers, so every property exists and only the plain fields
	 * are null.
	 */
	public DispenseNormal(){
		
	}
	
	public SimpleIntegerProperty disp_normal_seqnoProperty() {
		return disp_normal_seqno;
	}

	/**
	 * The int getters unwrap the property, so an unset value reads as 0, never null.
	 */
	public int getDisp_normal_seqno() {
		return this.disp_normal_seqnoProperty().get();
	}

	public void setDisp_normal_seqno(int disp_normal_seqno) {
		this.disp_normal_seqnoProperty().set(disp_normal_seqno);
	}


	public SimpleIntegerProperty prev_disp_normal_seqnoProperty() {
		return prev_disp_normal_seqno;
	}

	public int getPrev_disp_normal_seqno() {
		return this.prev_disp_normal_seqnoProperty().get();
	}

	public void setPrev_disp_normal_seqno(int prev_disp_normal_seqno) {
		this.prev_disp_normal_seqnoProperty().set(prev_disp_normal_seqno);
	}
	
	public SimpleIntegerProperty disp_seqProperty() {
		return disp_seq;
	}

	public int getDisp_seq() {
		return this.disp_seqProperty().get();
	}

	public void setDisp_seq(int disp_seq) {
		this.disp_seqProperty().set(disp_seq);
	}

	public SimpleIntegerProperty drug_seqnoProperty() {
		return drug_seqno;
	}

	public int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}

	public void setDrug_seqno(int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}

	public SimpleStringProperty ord_txn_numberProperty() {
		return ord_txn_number;
	}

	public String getOrd_txn_number() {
		return this.ord_txn_numberProperty().get();
	}

	public void setOrd_txn_number(String ord_txn_number) {
		this.ord_txn_numberProperty().set(ord_txn_number);
	}

	/**
	 * This one can return null, so callers must check before unboxing it for arithmetic.
	 */
	public Double getDispensed_qty() {
		return dispensed_qty;
	}

	public void setDispensed_qty(Double dispensed_qty) {
		this.dispensed_qty = dispensed_qty;
	}


	public SimpleDoubleProperty prev_dispensed_qtyProperty() {
		return prev_dispensed_qty;
	}

	/**
	 * Boxes the primitive property value, so the result is never null; an unset value gives 0.0.
	 */
	public Double getprev_dispensed_qty() {
		return prev_dispensed_qtyProperty().get();
	}

	public void setprev_dispensed_qty(double prev_dispensed_qty) {
		this.prev_dispensed_qtyProperty().set(prev_dispensed_qty);
	}
	
	public SimpleStringProperty dispense_statusProperty() {
		return dispense_status;
	}

	public String getDispense_status() {
		return this.dispense_statusProperty().get();
	}

	public void setDispense_status(String dispense_status) {
		this.dispense_statusProperty().set(dispense_status);
	}

	public SimpleStringProperty freshly_prepare_ynProperty() {
		return freshly_prepare_yn;
	}

	public String getFreshly_prepare_yn() {
		return this.freshly_prepare_ynProperty().get();
	}

	public void setFreshly_prepare_yn(String freshly_prepare_yn) {
		this.freshly_prepare_ynProperty().set(freshly_prepare_yn);
	}

	public SimpleObjectProperty<Date> duration_startProperty() {
		return duration_start;
	}

	public Date getDuration_start() {
		return this.duration_startProperty().get();
	}

	public void setDuration_start(Date duration_start) {
		this.duration_startProperty().set(duration_start);
	}

	public SimpleObjectProperty<Date> duration_endProperty() {
		return duration_end;
	}

	public Date getDuration_end() {
		return this.duration_endProperty().get();
	}

	public void setDuration_end(Date duration_end) {
		this.duration_endProperty().set(duration_end);
	}

	public SimpleStringProperty dispensing_remarksProperty() {
		return dispensing_remarks;
	}

	public String getDispensing_remarks() {
		return this.dispensing_remarksProperty().get();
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

	public OrderNormalDrug getOrderNormalDrug() {
		return orderNormalDrug;
	}

	public void setOrderNormalDrug(OrderNormalDrug orderNormalDrug) {
		this.orderNormalDrug = orderNormalDrug;
	}

	/**
	 * Returns the property object itself, not its String value; callers must call get() on it for
	 * the flag.
	 */
	public SimpleStringProperty getActive_flag() {
		return active_flag;
	}

	/**
	 * Replaces the property with a new instance instead of setting the current one. Any listener
	 * or binding on the old instance keeps the old value and sees no change, and a property
	 * obtained earlier from getActive_flag goes stale.
	 */
	public void setActive_flag(String active_flag) {
		this.active_flag = new SimpleStringProperty(active_flag);
	}

	/**
	 * Returns the property object; getOrderNormal_seqno below unwraps it to an int.
	 */
	public SimpleIntegerProperty getOrder_normal_seqno() {
		return order_normal_seqno;
	}

	public int getOrderNormal_seqno() {
		return this.getOrder_normal_seqno().get();
	}

	/**
	 * Like setActive_flag, this swaps in a new property instance rather than setting the current
	 * one. Because the argument is unboxed to int, passing null throws NullPointerException.
	 */
	public void setOrder_normal_seqno(Integer order_normal_seqno) {
		this.order_normal_seqno = new SimpleIntegerProperty(order_normal_seqno);
	}

	public DrugRoute getDrugRoute() {
		return drugRoute;
	}

	public void setDrugRoute(DrugRoute drugRoute) {
		this.drugRoute = drugRoute;
	}

	public DrugFrequency getDrugFrequency() {
		return drugFrequency;
	}

	public void setDrugFrequency(DrugFrequency drugFrequency) {
		this.drugFrequency = drugFrequency;
	}

	/**
	 * Returns the live set, so adding to the result changes this row's set.
	 */
	public Set<DispenseNormalAltDrug> getDispenseNormalAlternateDrugs() {
		return dispenseNormalAlternateDrugs;
	}

	/**
	 * Keeps the given set reference, so later changes to the caller's set show here; passing null
	 * makes the getter return null.
	 */
	public void setDispenseNormalAlternateDrugs(Set<DispenseNormalAltDrug> dispenseNormalAlternateDrugs) {
		this.dispenseNormalAlternateDrugs = dispenseNormalAlternateDrugs;
	}

	public Drug getDrug() {
		return drug;
	}

	public void setDrug(Drug drug) {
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

	public Integer getBalQty() {
		return balQty;
	}

	public void setBalQty(Integer balQty) {
		this.balQty = balQty;
	}

	/**
	 * These accessors are final, so subclasses cannot override them; otherwise they follow the
	 * same read and write through the property pattern as the others.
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

	public final Date getCreated_date() {
		return this.created_dateProperty().get();
	}

	public final void setCreated_date(final Date created_date) {
		this.created_dateProperty().set(created_date);
	}

	public final SimpleObjectProperty<Date> updated_dateProperty() {
		return this.updated_date;
	}

	public final Date getUpdated_date() {
		return this.updated_dateProperty().get();
	}

	public final void setUpdated_date(final Date updated_date) {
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
		return this.dosage;
	}

	public double getDosage() {
		return this.dosageProperty().get();
	}

	/**
	 * dosage is a double property, so an unset value reads 0.0.
	 */
	public void setDosage(final double dosage) {
		this.dosageProperty().set(dosage);
	}

	public Uom getUom() {
		return uom;
	}

	public void setUom(Uom uom) {
		this.uom = uom;
	}

	public SimpleIntegerProperty drug_route_seqnoProperty() {
		return drug_route_seqno;
	}

	public int getDrug_route_seqno() {
		return this.drug_route_seqnoProperty().get();
	}

	public void setDrug_route_seqno(int drug_route_seqno) {
		this.drug_route_seqnoProperty().set(drug_route_seqno);
	}
	
	public SimpleIntegerProperty order_uom_seqnoProperty() {
		return order_uom_seqno;
	}

	public int getOrder_uom_seqno() {
		return this.order_uom_seqnoProperty().get();
	}

	public void setOrder_uom_seqno(int order_uom_seqno) {
		this.order_uom_seqnoProperty().set(order_uom_seqno);
	}

	public Integer getOrder_qty() {
		return order_qty;
	}

	public void setOrder_qty(Integer order_qty) {
		this.order_qty = order_qty;
	}

	public String getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}

	public Dispensing getDispensing() {
		return dispensing;
	}

	public void setDispensing(Dispensing dispensing) {
		this.dispensing = dispensing;
	}

	/**
	 * A single alternate drug held apart from the dispenseNormalAlternateDrugs set; setting it
	 * neither adds it to that set nor sets its back-reference to this row.
	 */
	public DispenseNormalAltDrug getDispNormalAltDrug() {
		return dispNormalAltDrug;
	}

	public void setDispNormalAltDrug(DispenseNormalAltDrug dispNormalAltDrug) {
		this.dispNormalAltDrug = dispNormalAltDrug;
	}

	public DispenseLabel getDispenseLabel() {
		return dispenseLabel;
	}

	public void setDispenseLabel(DispenseLabel dispenseLabel) {
		this.dispenseLabel = dispenseLabel;
	}
	
	public SimpleStringProperty new_order_flagProperty() {
		return new_order_flag;
	}

	public String getNew_order_flag() {
		return this.new_order_flagProperty().get();
	}

	public void setNew_order_flag(String new_order_flag) {
		this.new_order_flagProperty().set(new_order_flag);
	}

	/**
	 * dispensed_uom is a nullable Integer, separate from the uom object and the order_uom_seqno
	 * property; this class does not keep them in step.
	 */
	public Integer getDispensed_uom() {
		return dispensed_uom;
	}

	public void setDispensed_uom(Integer dispensed_uom) {
		this.dispensed_uom = dispensed_uom;
	}

	public String getAlt_drug_flag() {
		return alt_drug_flag;
	}

	public void setAlt_drug_flag(String alt_drug_flag) {
		this.alt_drug_flag = alt_drug_flag;
	}

	public String getDuration_unit() {
		return duration_unit;
	}

	public void setDuration_unit(String duration_unit) {
		this.duration_unit = duration_unit;
	}
	
}
