/*
 * Holds the data for one dispense label as a mutable bean. Most label fields are JavaFX observable
 * properties, each with a property accessor plus a get and set that read and write that property's
 * current value. A second group of plain Java fields carries extra values through ordinary getters
 * and setters. Objects are built either empty, where every property starts as a fresh unset
 * property, or from 38 ready-made property instances that replace those defaults. No method
 * computes anything: each accessor only forwards to its field, and the class keeps no rule between
 * fields.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;
import java.util.List;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Two storage styles sit side by side. A change made through an observable field notifies
 * listeners on that property, while a change to a plain field (from mrn onward) notifies nobody,
 * so anything meant to be watched or bound must live in the first group.
 */
public class DispenseLabel {

	/**
	 * Stores each argument as the field itself, not a copy of its value, so the bean and the
	 * caller share the same property objects; a later set or binding on either side shows through
	 * both. Arguments are positional and 26 of them are SimpleStringProperty, so swapping two
	 * still compiles. Follow the parameter list, not field order: indication_local, route,
	 * route_local and dosage_local come near the end.
	 */
	public DispenseLabel(SimpleIntegerProperty label_seqno, SimpleStringProperty drug_name, SimpleStringProperty dosage, SimpleStringProperty frequency, SimpleStringProperty duration, SimpleStringProperty quantity, SimpleStringProperty instruction, SimpleStringProperty cautionary, SimpleStringProperty spec_instruction, SimpleStringProperty indication, SimpleStringProperty print_local_yn, SimpleStringProperty frequency_local, SimpleStringProperty duration_local, SimpleStringProperty quantity_local, SimpleStringProperty instruction_local, SimpleStringProperty cautionary_local, SimpleStringProperty spec_instruction_local, SimpleStringProperty no_of_label, SimpleStringProperty price, SimpleObjectProperty<Date> start_date, SimpleObjectProperty<Date> end_date, SimpleStringProperty batch_no, SimpleObjectProperty<Date> expiry_date, SimpleStringProperty parameter1, SimpleStringProperty parameter2, SimpleDoubleProperty parameter3, SimpleDoubleProperty parameter4, SimpleObjectProperty<Date> parameter5, SimpleStringProperty active_flag, SimpleIntegerProperty created_by, SimpleObjectProperty<Date> created_date, SimpleIntegerProperty updated_by, SimpleObjectProperty<Date> updated_date, SimpleStringProperty indication_local, SimpleIntegerProperty disp_normal_seqno, SimpleStringProperty route, SimpleStringProperty route_local, SimpleStringProperty dosage_local) {
		super();
		// A null argument replaces the default instance with null, after which that field's
		// property accessor returns null and its get and set throw NullPointerException; nothing
		// here checks for it.
		this.label_seqno = label_seqno;
		this.drug_name = drug_name;
		this.dosage = dosage;
		this.frequency = frequency;
		this.duration = duration;
		this.quantity = quantity;
		this.instruction = instruction;
		this.cautionary = cautionary;
		this.spec_instruction = spec_instruction;
		this.indication = indication;
		this.print_local_yn = print_local_yn;
		this.frequency_local = frequency_local;
		this.duration_local = duration_local;
		this.quantity_local = quantity_local;
		this.instruction_local = instruction_local;
		this.cautionary_local = cautionary_local;
		this.spec_instruction_local = spec_instruction_local;
		this.no_of_label = no_of_label;
		this.price = price;
		this.start_date = start_date;
		this.end_date = end_date;
		this.batch_no = batch_no;
		this.expiry_date = expiry_date;
		this.parameter1 = parameter1;
		this.parameter2 = parameter2;
		this.parameter3 = parameter3;
		this.parameter4 = parameter4;
		this.parameter5 = parameter5;
		this.active_flag = active_flag;
		this.created_by = created_by;
		this.created_date = created_date;
		this.updated_by = updated_by;
		this.updated_date = updated_date;
		this.indication_local = indication_local;
		this.disp_normal_seqno = disp_normal_seqno;
		this.route = route;
		this.route_local = route_local;
		// order_start_date, order_end_date and every plain field are not parameters, so they keep
		// their initial values: empty properties, null references and zero numbers.
		this.dosage_local = dosage_local;
	}

	/**
	 * Leaves every field at its initializer: observable string and Date fields hold null, integer
	 * ones 0 and double ones 0.0, plain references are null and plain numbers 0. Callers fill the
	 * bean afterwards through the setters.
	 */
	public DispenseLabel() {
	}
	
	/**
	 * Created at declaration so the empty constructor never leaves a null property. An int
	 * property reads 0 until set, so 0 cannot be told apart from a sequence number that was never
	 * assigned.
	 */
	private SimpleIntegerProperty label_seqno = new SimpleIntegerProperty();
	
	private SimpleStringProperty drug_name = new SimpleStringProperty();
	
	private SimpleStringProperty dosage = new SimpleStringProperty();
	
	private SimpleStringProperty frequency = new SimpleStringProperty();
	
	private SimpleStringProperty duration = new SimpleStringProperty();
	
	private SimpleStringProperty quantity = new SimpleStringProperty();
	
	private SimpleStringProperty instruction = new SimpleStringProperty();
	
	private SimpleStringProperty cautionary = new SimpleStringProperty();
	
	private SimpleStringProperty spec_instruction = new SimpleStringProperty();
	
	private SimpleStringProperty indication = new SimpleStringProperty();
	
	/**
	 * Kept as free text; nothing in this class restricts it to particular values or ties it to the
	 * _local fields below it.
	 */
	private SimpleStringProperty print_local_yn = new SimpleStringProperty();
	
	/**
	 * Each field ending in _local is stored apart from its same-named partner (frequency_local
	 * beside frequency, and so on). Setting one never changes the other, so callers must fill
	 * both.
	 */
	private SimpleStringProperty frequency_local = new SimpleStringProperty();
	
	private SimpleStringProperty duration_local = new SimpleStringProperty();
	
	private SimpleStringProperty quantity_local = new SimpleStringProperty();
	
	private SimpleStringProperty instruction_local = new SimpleStringProperty();
	
	private SimpleStringProperty cautionary_local = new SimpleStringProperty();
	
	private SimpleStringProperty spec_instruction_local = new SimpleStringProperty();
	
	/**
	 * Held as text, as is price below. No parsing or number check happens here, so a non-numeric
	 * value is accepted and any conversion falls to the reader.
	 */
	private SimpleStringProperty no_of_label = new SimpleStringProperty();
	
	private SimpleStringProperty price = new SimpleStringProperty();
	
	/**
	 * Date fields hold the java.util.Date reference itself. Date is mutable, so changing the
	 * object a getter returns alters the stored value without a set call and without notifying
	 * listeners on the property.
	 */
	private SimpleObjectProperty<Date> start_date = new SimpleObjectProperty<>();
	
	private SimpleObjectProperty<Date> end_date = new SimpleObjectProperty<>();
	
	private SimpleStringProperty batch_no = new SimpleStringProperty();
	
	private SimpleObjectProperty<Date> expiry_date = new SimpleObjectProperty<>();
	
	/**
	 * The five parameter fields differ in type (two text, two double, one Date), each with its own
	 * property class, so a value must match the slot it goes in.
	 */
	private SimpleStringProperty parameter1 = new SimpleStringProperty();
	
	private SimpleStringProperty parameter2 = new SimpleStringProperty();
	
	/**
	 * Double properties start at 0.0, which reads the same as an explicitly set zero.
	 */
	private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
	
	private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
	
	private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty<>();
	
	/**
	 * Stored as text with no allowed-value check.
	 */
	private SimpleStringProperty active_flag = new SimpleStringProperty();
	
	/**
	 * The creator and updater are ints defaulting to 0, and their dates are Date references
	 * defaulting to null. Nothing here stamps them automatically, so they change only when a
	 * caller sets them.
	 */
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
	
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
	
	private SimpleStringProperty indication_local = new SimpleStringProperty();
	
	private SimpleIntegerProperty disp_normal_seqno = new SimpleIntegerProperty();
	
	private SimpleStringProperty route = new SimpleStringProperty();
	
	private SimpleStringProperty route_local = new SimpleStringProperty();
	
	private SimpleStringProperty dosage_local = new SimpleStringProperty();
	
	/**
	 * Observable like the fields above but left out of the full constructor, so even a bean built
	 * with it starts these two with a null Date.
	 */
	private SimpleObjectProperty<Date> order_start_date = new SimpleObjectProperty<>();
	
	private SimpleObjectProperty<Date> order_end_date = new SimpleObjectProperty<>();

	/**
	 * From here on the fields are plain Java values without property wrappers. They cannot be
	 * bound or observed, and their getters and setters read and write the field directly.
	 */
	private String mrn;
	
	/**
	 * Holds a reference to another object, not a copy, so whoever set it and this bean point to
	 * the same instance.
	 */
	private Patients patient;
	
	private DispenseNormal dispenseNormal;
	
	/**
	 * These two dates are kept as text, unlike the Date-valued start_date and end_date above.
	 * Nothing converts between the two forms, so callers must keep each pair in step.
	 */
	private String dispenseStartDate;

	private String dispenseEndDate;
	
	private String dispenseQty;
	
	/**
	 * setDates stores the given list and getDates returns that same list, so adding to or clearing
	 * the returned list changes the bean's contents. It is null until set.
	 */
	private List<Date> dates;
	
	private String ord_txn_number;
	
	private String valueToBedisplay;
	
	/**
	 * Units appear in two forms: quantityUom and skuUom as text, and uom, strengthUom and
	 * quantityUomToDisplay as ints. No mapping between them lives here.
	 */
	private String quantityUom;
	
	private String skuUom;
	
	private int uom;
	
	/**
	 * Double fields default to 0.0 and use binary floating point, so a decimal amount such as 0.1
	 * is held only approximately.
	 */
	private double strength;
	
	private int strengthUom;
	
	private double quantityToDisplay;
	
	private int quantityUomToDisplay;
	
	private int orderNormalSeq;
	
	private DispenseNormalAltDrug dispenseNormalAltDrug;
	
	/**
	 * Text, like dispenseQty and quantity, so one amount can be held in several unlinked forms
	 * beside the double quantityToDisplay.
	 */
	private String order_qty;
	
	private String dispenseLocation;
	
	private String method;
	
	private String methodLocal;

	private String facilityRnNumer;

	private String disLocCodeLable;




	/**
	 * Returns the live property object, not its value, so a caller can add listeners or bind it.
	 * Once it is bound to another observable, setLabel_seqno throws a RuntimeException, because a
	 * bound JavaFX property rejects set.
	 */
	public SimpleIntegerProperty label_seqnoProperty() {
		return label_seqno;
	}

	/**
	 * Reads through label_seqnoProperty() instead of the field, the pattern every observable
	 * getter here follows, so a subclass overriding the property accessor changes what the getter
	 * returns.
	 */
	public int getLabel_seqno() {
		return label_seqnoProperty().get();
	}

	/**
	 * Setting the property notifies its listeners only when the new value differs from the old;
	 * setting the same int again fires nothing.
	 */
	public void setLabel_seqno(int label_seqno) {
		this.label_seqnoProperty().set(label_seqno);
	}

	public SimpleStringProperty drug_nameProperty() {
		return drug_name;
	}

	public String getDrug_name() {
		return drug_nameProperty().get();
	}

	/**
	 * Accepts null, which the string property stores as is; getDrug_name then returns null rather
	 * than an empty string.
	 */
	public void setDrug_name(String drug_name) {
		this.drug_nameProperty().set(drug_name);
	}

	public SimpleStringProperty dosageProperty() {
		return dosage;
	}

	public String getDosage() {
		return dosageProperty().get();
	}

	public void setDosage(String dosage) {
		this.dosageProperty().set(dosage);
	}

	public SimpleStringProperty frequencyProperty() {
		return frequency;
	}

	public String getFrequency() {
		return frequencyProperty().get();
	}

	public void setFrequency(String frequency) {
		this.frequencyProperty().set(frequency);
	}

	public SimpleStringProperty durationProperty() {
		return duration;
	}

	public String getDuration() {
		return durationProperty().get();
	}

	public void setDuration(String duration) {
		this.durationProperty().set(duration);
	}

	public SimpleStringProperty quantityProperty() {
		return quantity;
	}

	public String getQuantity() {
		return quantityProperty().get();
	}

	public void setQuantity(String quantity) {
		this.quantityProperty().set(quantity);
	}

	public SimpleStringProperty instructionProperty() {
		return instruction;
	}

	public String getInstruction() {
		return instructionProperty().get();
	}

	public void setInstruction(String instruction) {
		this.instructionProperty().set(instruction);
	}

	public SimpleStringProperty cautionaryProperty() {
		return cautionary;
	}

	public String getCautionary() {
		return cautionaryProperty().get();
	}

	public void setCautionary(String cautionary) {
		this.cautionaryProperty().set(cautionary);
	}

	public SimpleStringProperty spec_instructionProperty() {
		return spec_instruction;
	}

	public String getSpec_instruction() {
		return spec_instructionProperty().get();
	}

	public void setSpec_instruction(String spec_instruction) {
		this.spec_instructionProperty().set(spec_instruction);
	}

	public SimpleStringProperty indicationProperty() {
		return indication;
	}

	public String getIndication() {
		return indicationProperty().get();
	}

	public void setIndication(String indication) {
		this.indicationProperty().set(indication);
	}

	public SimpleStringProperty print_local_ynProperty() {
		return print_local_yn;
	}

	public String getPrint_local_yn() {
		return print_local_ynProperty().get();
	}

	public void setPrint_local_yn(String print_local_yn) {
		this.print_local_ynProperty().set(print_local_yn);
	}

	public SimpleStringProperty frequency_localProperty() {
		return frequency_local;
	}

	public String getFrequency_local() {
		return frequency_localProperty().get();
	}

	public void setFrequency_local(String frequency_local) {
		this.frequency_localProperty().set(frequency_local);
	}

	public SimpleStringProperty duration_localProperty() {
		return duration_local;
	}

	public String getDuration_local() {
		return duration_localProperty().get();
	}

	public void setDuration_local(String duration_local) {
		this.duration_localProperty().set(duration_local);
	}

	public SimpleStringProperty quantity_localProperty() {
		return quantity_local;
	}

	public String getQuantity_local() {
		return quantity_localProperty().get();
	}

	public void setQuantity_local(String quantity_local) {
		this.quantity_localProperty().set(quantity_local);
	}

	public SimpleStringProperty instruction_localProperty() {
		return instruction_local;
	}

	public String getInstruction_local() {
		return instruction_localProperty().get();
	}

	public void setInstruction_local(String instruction_local) {
		this.instruction_localProperty().set(instruction_local);
	}

	public SimpleStringProperty cautionary_localProperty() {
		return cautionary_local;
	}

	public String getCautionary_local() {
		return cautionary_localProperty().get();
	}

	public void setCautionary_local(String cautionary_local) {
		this.cautionary_localProperty().set(cautionary_local);
	}

	public SimpleStringProperty spec_instruction_localProperty() {
		return spec_instruction_local;
	}

	public String getSpec_instruction_local() {
		return spec_instruction_localProperty().get();
	}

	public void setSpec_instruction_local(String spec_instruction_local) {
		this.spec_instruction_localProperty().set(spec_instruction_local);
	}

	public SimpleStringProperty no_of_labelProperty() {
		return no_of_label;
	}

	public String getNo_of_label() {
		return no_of_labelProperty().get();
	}

	public void setNo_of_label(String no_of_label) {
		this.no_of_labelProperty().set(no_of_label);
	}

	public SimpleStringProperty priceProperty() {
		return price;
	}

	/**
	 * Returns the raw text, or null when never set, so callers parsing it as a number must handle
	 * null and malformed input themselves.
	 */
	public String getPrice() {
		return priceProperty().get();
	}

	public void setPrice(String price) {
		this.priceProperty().set(price);
	}

	public SimpleObjectProperty<Date> start_dateProperty() {
		return start_date;
	}

	public Date getStart_date() {
		return start_dateProperty().get();
	}

	/**
	 * Nothing checks start_date against end_date, so an end before the start is accepted.
	 */
	public void setStart_date(Date start_date) {
		this.start_dateProperty().set(start_date);
	}

	public SimpleObjectProperty<Date> end_dateProperty() {
		return end_date;
	}

	public Date getEnd_date() {
		return end_dateProperty().get();
	}

	public void setEnd_date(Date end_date) {
		this.end_dateProperty().set(end_date);
	}

	public SimpleStringProperty batch_noProperty() {
		return batch_no;
	}

	public String getBatch_no() {
		return batch_noProperty().get();
	}

	public void setBatch_no(String batch_no) {
		this.batch_noProperty().set(batch_no);
	}

	public SimpleObjectProperty<Date> expiry_dateProperty() {
		return expiry_date;
	}

	public Date getExpiry_date() {
		return expiry_dateProperty().get();
	}

	/**
	 * Accepts any Date, including one already past, and null to clear it.
	 */
	public void setExpiry_date(Date expiry_date) {
		this.expiry_dateProperty().set(expiry_date);
	}

	public SimpleStringProperty parameter1Property() {
		return parameter1;
	}

	public String getParameter1() {
		return parameter1Property().get();
	}

	public void setParameter1(String parameter1) {
		this.parameter1Property().set(parameter1);
	}

	public SimpleStringProperty parameter2Property() {
		return parameter2;
	}

	public String getParameter2() {
		return parameter2Property().get();
	}

	public void setParameter2(String parameter2) {
		this.parameter2Property().set(parameter2);
	}

	public SimpleDoubleProperty parameter3Property() {
		return parameter3;
	}

	/**
	 * Returns a primitive double, so an unset value reads as 0.0 and there is no null to signal
	 * absence.
	 */
	public double getParameter3() {
		return parameter3Property().get();
	}

	public void setParameter3(double parameter3) {
		this.parameter3Property().set(parameter3);
	}

	public SimpleDoubleProperty parameter4Property() {
		return parameter4;
	}

	public double getParameter4() {
		return parameter4Property().get();
	}

	public void setParameter4(double parameter4) {
		this.parameter4Property().set(parameter4);
	}

	public SimpleObjectProperty<Date> parameter5Property() {
		return parameter5;
	}

	public Date getParameter5() {
		return parameter5Property().get();
	}

	public void setParameter5(Date parameter5) {
		this.parameter5Property().set(parameter5);
	}

	public SimpleStringProperty active_flagProperty() {
		return active_flag;
	}

	public String getActive_flag() {
		return active_flagProperty().get();
	}

	public void setActive_flag(String active_flag) {
		this.active_flagProperty().set(active_flag);
	}

	public SimpleIntegerProperty created_byProperty() {
		return created_by;
	}

	public int getCreated_by() {
		return created_byProperty().get();
	}

	public void setCreated_by(int created_by) {
		this.created_byProperty().set(created_by);
	}

	public SimpleObjectProperty<Date> created_dateProperty() {
		return created_date;
	}

	public Date getCreated_date() {
		return created_dateProperty().get();
	}

	public void setCreated_date(Date created_date) {
		this.created_dateProperty().set(created_date);
	}

	public SimpleIntegerProperty updated_byProperty() {
		return updated_by;
	}

	public int getUpdated_by() {
		return updated_byProperty().get();
	}

	public void setUpdated_by(int updated_by) {
		this.updated_byProperty().set(updated_by);
	}

	public SimpleObjectProperty<Date> updated_dateProperty() {
		return updated_date;
	}

	public Date getUpdated_date() {
		return updated_dateProperty().get();
	}

	public void setUpdated_date(Date updated_date) {
		this.updated_dateProperty().set(updated_date);
	}

	public SimpleStringProperty indication_localProperty() {
		return indication_local;
	}

	public String getIndication_local() {
		return indication_localProperty().get();
	}

	public void setIndication_local(String indication_local) {
		this.indication_localProperty().set(indication_local);
	}

	public SimpleIntegerProperty disp_normal_seqnoProperty() {
		return disp_normal_seqno;
	}

	public int getDisp_normal_seqno() {
		return disp_normal_seqnoProperty().get();
	}

	public void setDisp_normal_seqno(int disp_normal_seqno) {
		this.disp_normal_seqnoProperty().set(disp_normal_seqno);
	}

	public SimpleStringProperty routeProperty() {
		return route;
	}

	public String getRoute() {
		return routeProperty().get();
	}

	public void setRoute(String route) {
		this.routeProperty().set(route);
	}

	public SimpleStringProperty route_localProperty() {
		return route_local;
	}

	public String getRoute_local() {
		return route_localProperty().get();
	}

	public void setRoute_local(String route_local) {
		this.route_localProperty().set(route_local);
	}

	public SimpleStringProperty dosage_localProperty() {
		return dosage_local;
	}

	public String getDosage_local() {
		return dosage_localProperty().get();
	}

	public void setDosage_local(String dosage_local) {
		this.dosage_localProperty().set(dosage_local);
	}

	/**
	 * Returns null until setPatient is called; neither constructor sets it.
	 */
	public Patients getPatient() {
		return patient;
	}

	public void setPatient(Patients patient) {
		this.patient = patient;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public DispenseNormal getDispenseNormal() {
		return dispenseNormal;
	}

	public void setDispenseNormal(DispenseNormal dispenseNormal) {
		this.dispenseNormal = dispenseNormal;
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

	public String getDispenseQty() {
		return dispenseQty;
	}

	public void setDispenseQty(String dispenseQty) {
		this.dispenseQty = dispenseQty;
	}

	public List<Date> getDates() {
		return dates;
	}

	public void setDates(List<Date> dates) {
		this.dates = dates;
	}

	public String getOrd_txn_number() {
		return ord_txn_number;
	}

	public void setOrd_txn_number(String ord_txn_number) {
		this.ord_txn_number = ord_txn_number;
	}

	public String getValueToBedisplay() {
		return valueToBedisplay;
	}

	public void setValueToBedisplay(String valueToBedisplay) {
		this.valueToBedisplay = valueToBedisplay;
	}

	public String getQuantityUom() {
		return quantityUom;
	}

	public void setQuantityUom(String quantityUom) {
		this.quantityUom = quantityUom;
	}

	public String getSkuUom() {
		return skuUom;
	}

	public void setSkuUom(String skuUom) {
		this.skuUom = skuUom;
	}

	public int getUom() {
		return uom;
	}

	public void setUom(int uom) {
		this.uom = uom;
	}

	public int getStrengthUom() {
		return strengthUom;
	}

	public void setStrengthUom(int strengthUom) {
		this.strengthUom = strengthUom;
	}

	public int getQuantityUomToDisplay() {
		return quantityUomToDisplay;
	}

	public void setQuantityUomToDisplay(int quantityUomToDisplay) {
		this.quantityUomToDisplay = quantityUomToDisplay;
	}

	public double getStrength() {
		return strength;
	}

	public void setStrength(double strength) {
		this.strength = strength;
	}

	public double getQuantityToDisplay() {
		return quantityToDisplay;
	}

	public void setQuantityToDisplay(double quantityToDisplay) {
		this.quantityToDisplay = quantityToDisplay;
	}

	public int getOrderNormalSeq() {
		return orderNormalSeq;
	}

	public void setOrderNormalSeq(int orderNormalSeq) {
		this.orderNormalSeq = orderNormalSeq;
	}

	public DispenseNormalAltDrug getDispenseNormalAltDrug() {
		return dispenseNormalAltDrug;
	}

	public void setDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug) {
		this.dispenseNormalAltDrug = dispenseNormalAltDrug;
	}

	public String getOrder_qty() {
		return order_qty;
	}

	public void setOrder_qty(String order_qty) {
		this.order_qty = order_qty;
	}

	/**
	 * Paired like start_date and end_date, but the two pairs are independent properties, so
	 * updating one pair leaves the other unchanged.
	 */
	public SimpleObjectProperty<Date> order_start_dateProperty() {
		return order_start_date;
	}

	public Date getOrder_start_date() {
		return order_start_dateProperty().get();
	}

	public void setOrder_start_date(Date order_start_date) {
		this.order_start_dateProperty().set(order_start_date);
	}

	public SimpleObjectProperty<Date> order_end_dateProperty() {
		return order_end_date;
	}

	public Date getOrder_end_date() {
		return order_end_dateProperty().get();
	}

	public void setOrder_end_date(Date order_end_date) {
		this.order_end_dateProperty().set(order_end_date);
	}

	public String getDispenseLocation() {
		return dispenseLocation;
	}

	public void setDispenseLocation(String dispenseLocation) {
		this.dispenseLocation = dispenseLocation;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethodLocal() {
		return methodLocal;
	}

	public void setMethodLocal(String methodLocal) {
		this.methodLocal = methodLocal;
	}

	public String getFacilityRnNumer() {
		return facilityRnNumer;
	}

	/**
	 * Stores the text as given, with no format or length check.
	 */
	public void setFacilityRnNumer(String facilityRnNumer) {
		this.facilityRnNumer = facilityRnNumer;
	}

	/**
	 * Like every plain accessor here, returns null until its setter has been called.
	 */
	public String getDisLocCodeLable() {
		return disLocCodeLable;
	}

	public void setDisLocCodeLable(String disLocCodeLable) {
		this.disLocCodeLable = disLocCodeLable;
	}

}
