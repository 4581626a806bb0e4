/*
 * Holds one sub-order taper row as a mutable bean. Most of its values live in JavaFX property
 * objects so that UI controls can observe or bind to them. Each numeric, text or date value sits
 * in a Simple*Property field and is reached through three methods: a final xProperty() that
 * returns the live property object, plus a getter and setter that both go through that accessor,
 * so reads and writes land on the same object listeners watch. The single-character flags, the
 * verification status, the dispensed quantity and the trailing String and MedicationOrder fields
 * are plain Java fields with ordinary accessors, so changing them notifies nobody. The long
 * constructor replaces the initialized property objects with the ones passed in, while the
 * no-argument constructor keeps the fresh empty ones.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Instances carry no validation. Any value is stored as given, including a negative quantity, an
 * unknown status text or an end date before the start date, so ranges and consistency must be
 * enforced by whoever fills the bean.
 */
public class SuborderTaperStat {
	/**
	 * Every property field is initialized at declaration. A bean made with the no-argument
	 * constructor therefore reports 0 for integer properties, 0.0 for double properties and null
	 * for String and Date properties. None of its getters or setters can meet a null property
	 * object.
	 */
	private SimpleIntegerProperty suborder_ts_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty order_drug_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty sub_order_type = new SimpleStringProperty();
	private SimpleDoubleProperty dosage = new SimpleDoubleProperty();
	private SimpleIntegerProperty duration = new SimpleIntegerProperty();
	private SimpleDoubleProperty order_qty = new SimpleDoubleProperty();
	private SimpleObjectProperty<Date> start_date_time = new SimpleObjectProperty<>();
	private SimpleObjectProperty<Date> end_date_time = new SimpleObjectProperty<>();
	private SimpleStringProperty drug_remarks = new SimpleStringProperty();
	/**
	 * A plain Character rather than a property, so it starts as null and has no xProperty()
	 * accessor that a binding could use. A caller comparing it with a char literal unboxes it and
	 * gets a NullPointerException while it is still null.
	 */
	private Character conselling;
	/**
	 * Stored separately from the conselling Character above; nothing in this class keeps the two
	 * in step.
	 */
	private SimpleStringProperty conselling_indicator = new SimpleStringProperty();
	private SimpleStringProperty prn_remarks = new SimpleStringProperty();
	private Character active_flag;
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
	private SimpleIntegerProperty drug_route_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty duration_code = new SimpleStringProperty();
	private SimpleIntegerProperty drug_ind_seq_no = new SimpleIntegerProperty();
	private SimpleStringProperty order_status = new SimpleStringProperty();
	private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty ref_patient_seqno = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> next_collection_date = new SimpleObjectProperty<>();
	private SimpleIntegerProperty uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty dosage_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty dispense_location_seqno = new SimpleIntegerProperty();
	/**
	 * Each _ori field except normal_split_dose_ori has a counterpart without the suffix, but the
	 * pairs are not linked. Setting dosage does not touch dosage_ori, so any copying between a
	 * pair must be done by the caller.
	 */
	private SimpleDoubleProperty dosage_ori = new SimpleDoubleProperty();
	private SimpleIntegerProperty duration_ori = new SimpleIntegerProperty();
	private SimpleDoubleProperty order_qty_ori = new SimpleDoubleProperty();
	private SimpleObjectProperty<Date> start_date_time_ori = new SimpleObjectProperty<>();
	private SimpleObjectProperty<Date> end_date_time_ori = new SimpleObjectProperty<>();
	private SimpleStringProperty duration_code_ori = new SimpleStringProperty();
	private SimpleIntegerProperty next_dispense_location = new SimpleIntegerProperty();
	private SimpleIntegerProperty uom_seqno_ori = new SimpleIntegerProperty();
	private SimpleIntegerProperty total_order_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty total_order_uom_seqno_ori = new SimpleIntegerProperty();
	private SimpleStringProperty dosage_unit = new SimpleStringProperty();
	private SimpleStringProperty drug_dosageform = new SimpleStringProperty();
	private SimpleIntegerProperty freq_seqno_ori = new SimpleIntegerProperty();
	/**
	 * Package-private and a boxed Integer that starts as null, unlike the other quantities, which
	 * are double properties starting at 0.0. Code in the same package can read or write it without
	 * the accessors. Unboxing the getter's result into an int throws a NullPointerException while
	 * it is unset.
	 */
	Integer dispensed_qty = null;
	private SimpleDoubleProperty non_dispensed_qty = new SimpleDoubleProperty();
	private SimpleIntegerProperty dispensed_uom_seqno = new SimpleIntegerProperty();
	private Character own_medication;
	private SimpleDoubleProperty spub_qty = new SimpleDoubleProperty();
	/**
	 * Not updated when next_collection_date changes; the bean never moves the old value here by
	 * itself.
	 */
	private SimpleObjectProperty<Date> prev_next_collection_date = new SimpleObjectProperty<>();
	private Character ward_stock;
	private Character intervented_yn;
	private Character methadon_dot_yn;
	private Character methadon_ta_yn;
	private SimpleStringProperty normal_split_dose_ori = new SimpleStringProperty();
	private SimpleStringProperty original_prescriber_name = new SimpleStringProperty();
	private SimpleIntegerProperty original_prescriber_seqno = new SimpleIntegerProperty();
	/**
	 * This field and every field after it are absent from the long constructor's parameters, so
	 * they stay null after either constructor until their setters are called.
	 */
	private String verification_status;
	private Character sync_flag;
	private Character bcp_flag;

	/**
	 * These texts are kept apart from the typed values. orderQtyTemp is never parsed into
	 * order_qty, and fromDate and todate are never derived from start_date_time or end_date_time,
	 * so keeping each pair consistent falls to the caller.
	 */
	private String orderQtyTemp;
	private String fromDate;
	private String todate;
	/**
	 * Holds a reference to another bean as given. The class does not check that its contents match
	 * the seqno fields held here.
	 */
	private MedicationOrder medicationOrder;
	

	/**
	 * Stores each argument in place of the field's initial property, so the bean shares those
	 * property objects with the caller. A later set on a passed SimpleIntegerProperty is seen by
	 * this bean's getter, and two beans built from the same argument share one value. Many
	 * neighbouring parameters have the same type, such as the run of SimpleIntegerProperty seqnos,
	 * so swapping two at the call site still compiles and silently mixes the values.
	 */
	public SuborderTaperStat(SimpleIntegerProperty suborder_ts_seqno, SimpleIntegerProperty order_normal_seqno,
			SimpleIntegerProperty patient_seqno, SimpleIntegerProperty order_drug_seqno, SimpleStringProperty sub_order_type,
			SimpleDoubleProperty dosage, SimpleIntegerProperty duration, SimpleDoubleProperty order_qty,
			SimpleObjectProperty<Date> start_date_time, SimpleObjectProperty<Date> end_date_time, SimpleStringProperty drug_remarks,
			 Character conselling,
			SimpleStringProperty conselling_indicator, SimpleStringProperty prn_remarks, Character active_flag,
			SimpleIntegerProperty created_by, SimpleObjectProperty<Date> created_date,
			SimpleIntegerProperty updated_by, SimpleObjectProperty<Date> updated_date,
			SimpleIntegerProperty drug_route_seqno, SimpleIntegerProperty drug_seqno,
			SimpleStringProperty duration_code, SimpleIntegerProperty drug_ind_seq_no,
			SimpleStringProperty order_status, SimpleIntegerProperty freq_seqno,
			SimpleIntegerProperty visit_seqno, SimpleIntegerProperty ref_patient_seqno, SimpleObjectProperty<Date> next_collection_date,
			SimpleIntegerProperty uom_seqno, SimpleIntegerProperty dosage_seqno,
			SimpleIntegerProperty dispense_location_seqno, SimpleDoubleProperty dosage_ori,
			SimpleIntegerProperty duration_ori, SimpleDoubleProperty order_qty_ori,
			SimpleObjectProperty<Date> start_date_time_ori, SimpleObjectProperty<Date> end_date_time_ori, SimpleStringProperty duration_code_ori,
			SimpleIntegerProperty next_dispense_location, SimpleIntegerProperty uom_seqno_ori,
			SimpleIntegerProperty total_order_uom_seqno, SimpleIntegerProperty total_order_uom_seqno_ori,
			SimpleStringProperty dosage_unit, SimpleStringProperty drug_dosageform, SimpleIntegerProperty freq_seqno_ori, Integer dispensed_qty,
			SimpleDoubleProperty non_dispensed_qty, SimpleIntegerProperty dispensed_uom_seqno, Character own_medication,
			SimpleDoubleProperty spub_qty, SimpleObjectProperty<Date> prev_next_collection_date, Character ward_stock,
			Character intervented_yn, Character methadon_dot_yn, Character methadon_ta_yn, SimpleStringProperty normal_split_dose_ori,
			SimpleStringProperty original_prescriber_name, SimpleIntegerProperty original_prescriber_seqno) {
		// Assignments follow parameter order. A null property argument leaves that field null, and
		// the matching getter and setter then throw NullPointerException because both dereference
		// it; the Character and Integer arguments, by contrast, may be null without harm here.
		this.suborder_ts_seqno = suborder_ts_seqno;
		this.order_normal_seqno = order_normal_seqno;
		this.patient_seqno = patient_seqno;
		this.order_drug_seqno = order_drug_seqno;
		this.sub_order_type = sub_order_type;
		this.dosage = dosage;
		this.duration = duration;
		this.order_qty = order_qty;
		this.start_date_time = start_date_time;
		this.end_date_time = end_date_time;
		this.drug_remarks = drug_remarks;
		this.conselling = conselling;
		this.conselling_indicator = conselling_indicator;
		this.prn_remarks = prn_remarks;
		this.active_flag = active_flag;
		this.created_by = created_by;
		this.created_date = created_date;
		this.updated_by = updated_by;
		this.updated_date = updated_date;
		this.drug_route_seqno = drug_route_seqno;
		this.drug_seqno = drug_seqno;
		this.duration_code = duration_code;
		this.drug_ind_seq_no = drug_ind_seq_no;
		this.order_status = order_status;
		this.freq_seqno = freq_seqno;
		this.visit_seqno = visit_seqno;
		this.ref_patient_seqno = ref_patient_seqno;
		this.next_collection_date = next_collection_date;
		this.uom_seqno = uom_seqno;
		this.dosage_seqno = dosage_seqno;
		this.dispense_location_seqno = dispense_location_seqno;
		this.dosage_ori = dosage_ori;
		this.duration_ori = duration_ori;
		this.order_qty_ori = order_qty_ori;
		this.start_date_time_ori = start_date_time_ori;
		this.end_date_time_ori = end_date_time_ori;
		this.duration_code_ori = duration_code_ori;
		this.next_dispense_location = next_dispense_location;
		this.uom_seqno_ori = uom_seqno_ori;
		this.total_order_uom_seqno = total_order_uom_seqno;
		this.total_order_uom_seqno_ori = total_order_uom_seqno_ori;
		this.dosage_unit = dosage_unit;
		this.drug_dosageform = drug_dosageform;
		this.freq_seqno_ori = freq_seqno_ori;
		this.dispensed_qty = dispensed_qty;
		this.non_dispensed_qty = non_dispensed_qty;
		this.dispensed_uom_seqno = dispensed_uom_seqno;
		this.own_medication = own_medication;
		this.spub_qty = spub_qty;
		this.prev_next_collection_date = prev_next_collection_date;
		this.ward_stock = ward_stock;
		this.intervented_yn = intervented_yn;
		this.methadon_dot_yn = methadon_dot_yn;
		this.methadon_ta_yn = methadon_ta_yn;
		this.normal_split_dose_ori = normal_split_dose_ori;
		this.original_prescriber_name = original_prescriber_name;
		this.original_prescriber_seqno = original_prescriber_seqno;
	}

	/**
	 * Leaves every field at its declared initial value: fresh empty property objects, and null for
	 * the Character, Integer, String and MedicationOrder fields.
	 */
	public SuborderTaperStat() {

	}

	/**
	 * Returns the field itself, so a listener or binding attached to it sees every later
	 * setSuborder_ts_seqno call. This accessor, like the other property accessors and their
	 * getters and setters, is final, so a subclass cannot redirect reads and writes to another
	 * object.
	 */
	public final SimpleIntegerProperty suborder_ts_seqnoProperty() {
		return this.suborder_ts_seqno;
	}

	/**
	 * Reads through the accessor rather than the field. After setSuborder_ts_seqno(42) this
	 * returns 42, while on a fresh bean it returns 0, so an unset value cannot be told apart from
	 * a real 0.
	 */
	public final int getSuborder_ts_seqno() {
		return this.suborder_ts_seqnoProperty().get();
	}

	/**
	 * Writing through the property lets its listeners react to the new value. If a caller has
	 * bound this property with bind(), the set throws a RuntimeException, and the same holds for
	 * every property setter in the class.
	 */
	public final void setSuborder_ts_seqno(final int suborder_ts_seqno) {
		this.suborder_ts_seqnoProperty().set(suborder_ts_seqno);
	}

	public final SimpleIntegerProperty order_normal_seqnoProperty() {
		return this.order_normal_seqno;
	}

	public final int getOrder_normal_seqno() {
		return this.order_normal_seqnoProperty().get();
	}

	public final void setOrder_normal_seqno(final int order_normal_seqno) {
		this.order_normal_seqnoProperty().set(order_normal_seqno);
	}

	/**
	 * patient_seqno and ref_patient_seqno are separate properties; setting one never changes the
	 * other.
	 */
	public final SimpleIntegerProperty patient_seqnoProperty() {
		return this.patient_seqno;
	}

	public final int getPatient_seqno() {
		return this.patient_seqnoProperty().get();
	}

	public final void setPatient_seqno(final int patient_seqno) {
		this.patient_seqnoProperty().set(patient_seqno);
	}

	public final SimpleIntegerProperty order_drug_seqnoProperty() {
		return this.order_drug_seqno;
	}

	public final int getOrder_drug_seqno() {
		return this.order_drug_seqnoProperty().get();
	}

	public final void setOrder_drug_seqno(final int order_drug_seqno) {
		this.order_drug_seqnoProperty().set(order_drug_seqno);
	}

	/**
	 * A fresh bean reports 0.0 here, so a dosage of zero and a dosage never set look the same to
	 * callers.
	 */
	public final SimpleDoubleProperty dosageProperty() {
		return this.dosage;
	}

	public final double getDosage() {
		return this.dosageProperty().get();
	}

	public final void setDosage(final double dosage) {
		this.dosageProperty().set(dosage);
	}

	public final SimpleIntegerProperty durationProperty() {
		return this.duration;
	}

	public final int getDuration() {
		return this.durationProperty().get();
	}

	public final void setDuration(final int duration) {
		this.durationProperty().set(duration);
	}

	/**
	 * The class relates none of the quantity fields to each other. For example, an order_qty of
	 * 10.0 with dispensed_qty 4 does not set non_dispensed_qty to 6.0 by itself.
	 */
	public final SimpleDoubleProperty order_qtyProperty() {
		return this.order_qty;
	}

	public final double getOrder_qty() {
		return this.order_qtyProperty().get();
	}

	public final void setOrder_qty(final double order_qty) {
		this.order_qtyProperty().set(order_qty);
	}

	public final SimpleObjectProperty<Date> start_date_timeProperty() {
		return this.start_date_time;
	}

	/**
	 * Returns the stored Date object itself. Changing it through setTime alters this bean's value
	 * without passing through the setter, so property listeners are not told.
	 */
	public final java.util.Date getStart_date_time() {
		return this.start_date_timeProperty().get();
	}

	/**
	 * Not checked against end_date_time: a start later than the end is accepted as is.
	 */
	public final void setStart_date_time(final java.util.Date start_date_time) {
		this.start_date_timeProperty().set(start_date_time);
	}

	public final SimpleObjectProperty<Date> end_date_timeProperty() {
		return this.end_date_time;
	}

	public final java.util.Date getEnd_date_time() {
		return this.end_date_timeProperty().get();
	}

	public final void setEnd_date_time(final java.util.Date end_date_time) {
		this.end_date_timeProperty().set(end_date_time);
	}

	public final SimpleStringProperty drug_remarksProperty() {
		return this.drug_remarks;
	}

	public final String getDrug_remarks() {
		return this.drug_remarksProperty().get();
	}

	public final void setDrug_remarks(final String drug_remarks) {
		this.drug_remarksProperty().set(drug_remarks);
	}

	/**
	 * The indicator String and the conselling Character are read and written independently.
	 */
	public final SimpleStringProperty conselling_indicatorProperty() {
		return this.conselling_indicator;
	}

	public final String getConselling_indicator() {
		return this.conselling_indicatorProperty().get();
	}

	public final void setConselling_indicator(final String conselling_indicator) {
		this.conselling_indicatorProperty().set(conselling_indicator);
	}

	public final SimpleStringProperty prn_remarksProperty() {
		return this.prn_remarks;
	}

	public final String getPrn_remarks() {
		return this.prn_remarksProperty().get();
	}

	public final void setPrn_remarks(final String prn_remarks) {
		this.prn_remarksProperty().set(prn_remarks);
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

	public final SimpleObjectProperty<Date> created_dateProperty() {
		return this.created_date;
	}

	public final java.util.Date getCreated_date() {
		return this.created_dateProperty().get();
	}

	public final void setCreated_date(final java.util.Date created_date) {
		this.created_dateProperty().set(created_date);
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

	public final SimpleObjectProperty<Date> updated_dateProperty() {
		return this.updated_date;
	}

	public final java.util.Date getUpdated_date() {
		return this.updated_dateProperty().get();
	}

	public final void setUpdated_date(final java.util.Date updated_date) {
		this.updated_dateProperty().set(updated_date);
	}

	public final SimpleIntegerProperty drug_route_seqnoProperty() {
		return this.drug_route_seqno;
	}

	public final int getDrug_route_seqno() {
		return this.drug_route_seqnoProperty().get();
	}

	public final void setDrug_route_seqno(final int drug_route_seqno) {
		this.drug_route_seqnoProperty().set(drug_route_seqno);
	}

	public final SimpleIntegerProperty drug_seqnoProperty() {
		return this.drug_seqno;
	}

	public final int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}

	public final void setDrug_seqno(final int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}

	public final SimpleStringProperty duration_codeProperty() {
		return this.duration_code;
	}

	public final String getDuration_code() {
		return this.duration_codeProperty().get();
	}

	public final void setDuration_code(final String duration_code) {
		this.duration_codeProperty().set(duration_code);
	}

	public final SimpleIntegerProperty drug_ind_seq_noProperty() {
		return this.drug_ind_seq_no;
	}

	public final int getDrug_ind_seq_no() {
		return this.drug_ind_seq_noProperty().get();
	}

	public final void setDrug_ind_seq_no(final int drug_ind_seq_no) {
		this.drug_ind_seq_noProperty().set(drug_ind_seq_no);
	}

	/**
	 * Free text; this class enforces no set of allowed statuses.
	 */
	public final SimpleStringProperty order_statusProperty() {
		return this.order_status;
	}

	public final String getOrder_status() {
		return this.order_statusProperty().get();
	}

	public final void setOrder_status(final String order_status) {
		this.order_statusProperty().set(order_status);
	}

	public final SimpleIntegerProperty freq_seqnoProperty() {
		return this.freq_seqno;
	}

	public final int getFreq_seqno() {
		return this.freq_seqnoProperty().get();
	}

	public final void setFreq_seqno(final int freq_seqno) {
		this.freq_seqnoProperty().set(freq_seqno);
	}

	public final SimpleIntegerProperty visit_seqnoProperty() {
		return this.visit_seqno;
	}

	public final int getVisit_seqno() {
		return this.visit_seqnoProperty().get();
	}

	public final void setVisit_seqno(final int visit_seqno) {
		this.visit_seqnoProperty().set(visit_seqno);
	}

	public final SimpleIntegerProperty ref_patient_seqnoProperty() {
		return this.ref_patient_seqno;
	}

	public final int getRef_patient_seqno() {
		return this.ref_patient_seqnoProperty().get();
	}

	public final void setRef_patient_seqno(final int ref_patient_seqno) {
		this.ref_patient_seqnoProperty().set(ref_patient_seqno);
	}

	/**
	 * prev_next_collection_date is not filled from this value when it changes; a caller wanting
	 * the old date kept must copy it before setting a new one.
	 */
	public final SimpleObjectProperty<Date> next_collection_dateProperty() {
		return this.next_collection_date;
	}

	public final java.util.Date getNext_collection_date() {
		return this.next_collection_dateProperty().get();
	}

	public final void setNext_collection_date(final java.util.Date next_collection_date) {
		this.next_collection_dateProperty().set(next_collection_date);
	}

	public final SimpleIntegerProperty uom_seqnoProperty() {
		return this.uom_seqno;
	}

	public final int getUom_seqno() {
		return this.uom_seqnoProperty().get();
	}

	public final void setUom_seqno(final int uom_seqno) {
		this.uom_seqnoProperty().set(uom_seqno);
	}

	public final SimpleIntegerProperty dosage_seqnoProperty() {
		return this.dosage_seqno;
	}

	public final int getDosage_seqno() {
		return this.dosage_seqnoProperty().get();
	}

	public final void setDosage_seqno(final int dosage_seqno) {
		this.dosage_seqnoProperty().set(dosage_seqno);
	}

	public final SimpleIntegerProperty dispense_location_seqnoProperty() {
		return this.dispense_location_seqno;
	}

	public final int getDispense_location_seqno() {
		return this.dispense_location_seqnoProperty().get();
	}

	public final void setDispense_location_seqno(final int dispense_location_seqno) {
		this.dispense_location_seqnoProperty().set(dispense_location_seqno);
	}

	/**
	 * Like every _ori accessor, this reaches only the _ori field. After setDosage(5.0),
	 * getDosage_ori still returns whatever was last stored in dosage_ori, which is 0.0 on a fresh
	 * bean.
	 */
	public final SimpleDoubleProperty dosage_oriProperty() {
		return this.dosage_ori;
	}

	public final double getDosage_ori() {
		return this.dosage_oriProperty().get();
	}

	public final void setDosage_ori(final double dosage_ori) {
		this.dosage_oriProperty().set(dosage_ori);
	}

	public final SimpleIntegerProperty duration_oriProperty() {
		return this.duration_ori;
	}

	public final int getDuration_ori() {
		return this.duration_oriProperty().get();
	}

	public final void setDuration_ori(final int duration_ori) {
		this.duration_oriProperty().set(duration_ori);
	}

	public final SimpleDoubleProperty order_qty_oriProperty() {
		return this.order_qty_ori;
	}

	public final double getOrder_qty_ori() {
		return this.order_qty_oriProperty().get();
	}

	public final void setOrder_qty_ori(final double order_qty_ori) {
		this.order_qty_oriProperty().set(order_qty_ori);
	}

	public final SimpleObjectProperty<Date> start_date_time_oriProperty() {
		return this.start_date_time_ori;
	}

	public final java.util.Date getStart_date_time_ori() {
		return this.start_date_time_oriProperty().get();
	}

	public final void setStart_date_time_ori(final java.util.Date start_date_time_ori) {
		this.start_date_time_oriProperty().set(start_date_time_ori);
	}

	public final SimpleObjectProperty<Date> end_date_time_oriProperty() {
		return this.end_date_time_ori;
	}

	public final java.util.Date getEnd_date_time_ori() {
		return this.end_date_time_oriProperty().get();
	}

	public final void setEnd_date_time_ori(final java.util.Date end_date_time_ori) {
		this.end_date_time_oriProperty().set(end_date_time_ori);
	}

	public final SimpleStringProperty duration_code_oriProperty() {
		return this.duration_code_ori;
	}

	public final String getDuration_code_ori() {
		return this.duration_code_oriProperty().get();
	}

	public final void setDuration_code_ori(final String duration_code_ori) {
		this.duration_code_oriProperty().set(duration_code_ori);
	}

	/**
	 * Returns a SimpleIntegerProperty defaulting to 0, like the seqno properties, with no link to
	 * dispense_location_seqno.
	 */
	public final SimpleIntegerProperty next_dispense_locationProperty() {
		return this.next_dispense_location;
	}

	public final int getNext_dispense_location() {
		return this.next_dispense_locationProperty().get();
	}

	public final void setNext_dispense_location(final int next_dispense_location) {
		this.next_dispense_locationProperty().set(next_dispense_location);
	}

	public final SimpleIntegerProperty uom_seqno_oriProperty() {
		return this.uom_seqno_ori;
	}

	public final int getUom_seqno_ori() {
		return this.uom_seqno_oriProperty().get();
	}

	public final void setUom_seqno_ori(final int uom_seqno_ori) {
		this.uom_seqno_oriProperty().set(uom_seqno_ori);
	}

	/**
	 * total_order_uom_seqno and uom_seqno are independent properties; setting one leaves the other
	 * unchanged.
	 */
	public final SimpleIntegerProperty total_order_uom_seqnoProperty() {
		return this.total_order_uom_seqno;
	}

	public final int getTotal_order_uom_seqno() {
		return this.total_order_uom_seqnoProperty().get();
	}

	public final void setTotal_order_uom_seqno(final int total_order_uom_seqno) {
		this.total_order_uom_seqnoProperty().set(total_order_uom_seqno);
	}

	public final SimpleIntegerProperty total_order_uom_seqno_oriProperty() {
		return this.total_order_uom_seqno_ori;
	}

	public final int getTotal_order_uom_seqno_ori() {
		return this.total_order_uom_seqno_oriProperty().get();
	}

	public final void setTotal_order_uom_seqno_ori(final int total_order_uom_seqno_ori) {
		this.total_order_uom_seqno_oriProperty().set(total_order_uom_seqno_ori);
	}

	public final SimpleStringProperty dosage_unitProperty() {
		return this.dosage_unit;
	}

	public final String getDosage_unit() {
		return this.dosage_unitProperty().get();
	}

	public final void setDosage_unit(final String dosage_unit) {
		this.dosage_unitProperty().set(dosage_unit);
	}

	public final SimpleStringProperty drug_dosageformProperty() {
		return this.drug_dosageform;
	}

	public final String getDrug_dosageform() {
		return this.drug_dosageformProperty().get();
	}

	public final void setDrug_dosageform(final String drug_dosageform) {
		this.drug_dosageformProperty().set(drug_dosageform);
	}

	public final SimpleIntegerProperty freq_seqno_oriProperty() {
		return this.freq_seqno_ori;
	}

	public final int getFreq_seqno_ori() {
		return this.freq_seqno_oriProperty().get();
	}

	public final void setFreq_seqno_ori(final int freq_seqno_ori) {
		this.freq_seqno_oriProperty().set(freq_seqno_ori);
	}

	/**
	 * Returns the boxed value, which is null until set. Unlike the neighbouring quantity getters,
	 * it has no xProperty() accessor, so it cannot be bound or observed.
	 */
	public Integer getDispensed_qty() {
		return dispensed_qty;
	}

	public void setDispensed_qty(Integer dispensed_qty) {
		this.dispensed_qty = dispensed_qty;
	}

	/**
	 * non_dispensed_qty is stored only as set; it is never computed from order_qty or
	 * dispensed_qty.
	 */
	public final SimpleDoubleProperty non_dispensed_qtyProperty() {
		return this.non_dispensed_qty;
	}

	public final double getNon_dispensed_qty() {
		return this.non_dispensed_qtyProperty().get();
	}

	public final void setNon_dispensed_qty(final double non_dispensed_qty) {
		this.non_dispensed_qtyProperty().set(non_dispensed_qty);
	}

	public final SimpleIntegerProperty dispensed_uom_seqnoProperty() {
		return this.dispensed_uom_seqno;
	}

	public final int getDispensed_uom_seqno() {
		return this.dispensed_uom_seqnoProperty().get();
	}

	public final void setDispensed_uom_seqno(final int dispensed_uom_seqno) {
		this.dispensed_uom_seqnoProperty().set(dispensed_uom_seqno);
	}

	/**
	 * A double property starting at 0.0; the class does not relate it to the other quantities.
	 */
	public final SimpleDoubleProperty spub_qtyProperty() {
		return this.spub_qty;
	}

	public final double getSpub_qty() {
		return this.spub_qtyProperty().get();
	}

	public final void setSpub_qty(final double spub_qty) {
		this.spub_qtyProperty().set(spub_qty);
	}

	public final SimpleObjectProperty<Date> prev_next_collection_dateProperty() {
		return this.prev_next_collection_date;
	}

	public final java.util.Date getPrev_next_collection_date() {
		return this.prev_next_collection_dateProperty().get();
	}

	public final void setPrev_next_collection_date(final java.util.Date prev_next_collection_date) {
		this.prev_next_collection_dateProperty().set(prev_next_collection_date);
	}

	/**
	 * The only _ori String property without a counterpart lacking the suffix.
	 */
	public final SimpleStringProperty normal_split_dose_oriProperty() {
		return this.normal_split_dose_ori;
	}

	public final String getNormal_split_dose_ori() {
		return this.normal_split_dose_oriProperty().get();
	}

	public final void setNormal_split_dose_ori(final String normal_split_dose_ori) {
		this.normal_split_dose_oriProperty().set(normal_split_dose_ori);
	}

	/**
	 * The prescriber name and original_prescriber_seqno are set separately, and nothing keeps the
	 * name matching the seqno.
	 */
	public final SimpleStringProperty original_prescriber_nameProperty() {
		return this.original_prescriber_name;
	}

	public final String getOriginal_prescriber_name() {
		return this.original_prescriber_nameProperty().get();
	}

	public final void setOriginal_prescriber_name(final String original_prescriber_name) {
		this.original_prescriber_nameProperty().set(original_prescriber_name);
	}

	public final SimpleIntegerProperty original_prescriber_seqnoProperty() {
		return this.original_prescriber_seqno;
	}

	public final int getOriginal_prescriber_seqno() {
		return this.original_prescriber_seqnoProperty().get();
	}

	public final void setOriginal_prescriber_seqno(final int original_prescriber_seqno) {
		this.original_prescriber_seqnoProperty().set(original_prescriber_seqno);
	}

	/**
	 * Goes through sub_order_typeProperty(), declared further down; method order within a Java
	 * class does not affect the call.
	 */
	public final String getSub_order_type() {
		return this.sub_order_typeProperty().get();
	}

	public final void setSub_order_type(final String sub_order_type) {
		this.sub_order_typeProperty().set(sub_order_type);
	}

	/**
	 * @return the conselling
	 */
	public Character getConselling() {
		// Returns null until a value is set, since the field has no initializer and neither
		// constructor path gives it a default.
		return conselling;
	}

	/**
	 * @param conselling the conselling to set
	 */
	public void setConselling(Character conselling) {
		// Accepts null, which puts the flag back to its initial unset state.
		this.conselling = conselling;
	}

	/**
	 * @return the active_flag
	 */
	public Character getActive_flag() {
		return active_flag;
	}

	/**
	 * @param active_flag the active_flag to set
	 */
	public void setActive_flag(Character active_flag) {
		// Plain field, so no listener learns of this change, unlike the property setters above.
		this.active_flag = active_flag;
	}

	/**
	 * @return the own_medication
	 */
	public Character getOwn_medication() {
		return own_medication;
	}

	/**
	 * @param own_medication the own_medication to set
	 */
	public void setOwn_medication(Character own_medication) {
		this.own_medication = own_medication;
	}

	/**
	 * @return the ward_stock
	 */
	public Character getWard_stock() {
		// Null until set or passed to the long constructor.
		return ward_stock;
	}

	/**
	 * @param ward_stock the ward_stock to set
	 */
	public void setWard_stock(Character ward_stock) {
		this.ward_stock = ward_stock;
	}

	/**
	 * @return the intervented_yn
	 */
	public Character getIntervented_yn() {
		// Like the other _yn flags, this is a nullable Character with no restriction on which
		// characters are stored.
		return intervented_yn;
	}

	/**
	 * @param intervented_yn the intervented_yn to set
	 */
	public void setIntervented_yn(Character intervented_yn) {
		this.intervented_yn = intervented_yn;
	}

	/**
	 * @return the methadon_dot_yn
	 */
	public Character getMethadon_dot_yn() {
		return methadon_dot_yn;
	}

	/**
	 * @param methadon_dot_yn the methadon_dot_yn to set
	 */
	public void setMethadon_dot_yn(Character methadon_dot_yn) {
		this.methadon_dot_yn = methadon_dot_yn;
	}

	/**
	 * @return the methadon_ta_yn
	 */
	public Character getMethadon_ta_yn() {
		return methadon_ta_yn;
	}

	/**
	 * @param methadon_ta_yn the methadon_ta_yn to set
	 */
	public void setMethadon_ta_yn(Character methadon_ta_yn) {
		this.methadon_ta_yn = methadon_ta_yn;
	}

	/**
	 * Placed after the plain accessors but works like the other property accessors: it returns the
	 * live object that getSub_order_type and setSub_order_type use.
	 */
	public final SimpleStringProperty sub_order_typeProperty() {
		return this.sub_order_type;
	}

	/**
	 * A plain String, not a property, so unlike order_status it cannot be bound or observed.
	 */
	public String getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}

	/**
	 * Null until set; neither constructor fills it.
	 */
	public Character getSync_flag() {
		return sync_flag;
	}

	public void setSync_flag(Character sync_flag) {
		this.sync_flag = sync_flag;
	}

	/**
	 * Null until set; neither constructor fills it, and nothing here reads it.
	 */
	public Character getBcp_flag() {
		return bcp_flag;
	}

	public void setBcp_flag(Character bcp_flag) {
		this.bcp_flag = bcp_flag;
	}

	/**
	 * Returns the raw text as stored; the class never converts it to or from order_qty.
	 */
	public String getOrderQtyTemp() {
		return orderQtyTemp;
	}

	public void setOrderQtyTemp(String orderQtyTemp) {
		this.orderQtyTemp = orderQtyTemp;
	}

	/**
	 * Spelled todate and getTodate with a lower-case d, unlike fromDate and getFromDate, so
	 * reflection-based lookups must use these exact names.
	 */
	public String getTodate() {
		return todate;
	}

	public void setTodate(String todate) {
		this.todate = todate;
	}

	/**
	 * Plain String with no format enforced; any text, including null, is accepted.
	 */
	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * Returns the stored reference as is, null until setMedicationOrder is called.
	 */
	public MedicationOrder getMedicationOrder() {
		return medicationOrder;
	}

	/**
	 * Stores the reference without copying it, so later changes made through that object are
	 * visible through this bean.
	 */
	public void setMedicationOrder(MedicationOrder medicationOrder) {
		this.medicationOrder = medicationOrder;
	}

}
