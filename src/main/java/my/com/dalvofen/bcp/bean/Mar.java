/*
 * Holds one record's patient, visit, location, order, drug, dose, schedule, dispensing,
 * authorization and audit values. Most are kept in JavaFX properties that bindings and listeners
 * can observe, and a tail of plain Java fields carries extra schedule and display values with no
 * change notification. Each property field has three accessors: xProperty() hands out the live
 * property object, and getX() and setX() read and write through that accessor, so all three reach
 * the same instance. The no-argument constructor keeps the default properties, while the long
 * constructor swaps in property objects from the caller, so the record then shares them with
 * whoever built it. No method here reads one field to compute another, and every value is set and
 * read on its own.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Accessor names keep the underscore spelling of the fields. For example, field patient_mrn gives
 * getPatient_mrn() and patient_mrnProperty(), so the JavaBeans property name is patient_mrn, not
 * patientMrn. Anything that finds accessors by name must use exactly that spelling, and renaming a
 * field without renaming its accessors breaks such lookups.
 */
public class Mar {
	/**
	 * Integer properties start at 0 and cannot hold null. On a Mar built with the no-argument
	 * constructor, getMar_seqno() returns 0, so a caller cannot tell an unset sequence number from
	 * a stored 0 through the getter alone. The same holds for every SimpleIntegerProperty field in
	 * this class.
	 */
	private SimpleIntegerProperty mar_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
	/**
	 * String properties start out holding null, so getPatient_mrn() and the other String getters
	 * return null until a value is set. Callers that compare, trim or concatenate the result must
	 * allow for that.
	 */
	private SimpleStringProperty patient_mrn = new SimpleStringProperty();
	private SimpleStringProperty patient_fullname = new SimpleStringProperty();
	private SimpleStringProperty patient_idno = new SimpleStringProperty();
	private SimpleStringProperty patient_id_type = new SimpleStringProperty();
	private SimpleStringProperty dep_code = new SimpleStringProperty();
	private SimpleStringProperty dep_desc = new SimpleStringProperty();
	private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty visit_no = new SimpleStringProperty();
	/**
	 * Date-valued properties also start as null. The property stores the Date reference it is
	 * given, and java.util.Date is mutable, so changing that Date object in place after setting it
	 * changes the stored value without firing a change event on this property.
	 */
	private SimpleObjectProperty<Date> visit_date = new SimpleObjectProperty<Date>();
	private SimpleStringProperty bed_no = new SimpleStringProperty();
	private SimpleStringProperty room_no = new SimpleStringProperty();
	private SimpleStringProperty loc_code = new SimpleStringProperty();
	private SimpleStringProperty loc_desc = new SimpleStringProperty();
	private SimpleIntegerProperty loc_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty provision_flag = new SimpleStringProperty();
	private SimpleIntegerProperty order_seqno = new SimpleIntegerProperty();

	private SimpleStringProperty ord_trxn_no = new SimpleStringProperty();
	private SimpleStringProperty order_typ = new SimpleStringProperty();
	/**
	 * order_child_seq is an int property, whereas order_child_seq_lvl further down is a double
	 * property. The two are stored separately, and nothing in this class keeps them consistent
	 * with each other.
	 */
	private SimpleIntegerProperty order_child_seq = new SimpleIntegerProperty();
	private SimpleStringProperty taper_flag = new SimpleStringProperty();

	private SimpleStringProperty drug_code = new SimpleStringProperty();
	private SimpleStringProperty drug_desc = new SimpleStringProperty();
	/**
	 * Double properties start at 0.0 rather than null, so a dosage that was never set reads as 0.0
	 * from getDosage(). Its unit lives separately in dose_uom and is never checked against the
	 * number here.
	 */
	private SimpleDoubleProperty dosage = new SimpleDoubleProperty();
	private SimpleStringProperty dose_uom = new SimpleStringProperty();
	private SimpleDoubleProperty quantity = new SimpleDoubleProperty();
	private SimpleStringProperty quantity_uom = new SimpleStringProperty();
	private SimpleStringProperty admin_route_code = new SimpleStringProperty();
	private SimpleStringProperty admin_route_desc = new SimpleStringProperty();
	private SimpleStringProperty freq_code = new SimpleStringProperty();

	private SimpleStringProperty freq_desc = new SimpleStringProperty();

	private SimpleStringProperty freq_type = new SimpleStringProperty();
	/**
	 * duration holds only the number and duration_code a separate String. If 3 and some code are
	 * set, getDuration() returns 3.0 and getDuration_code() returns the code; no unit conversion
	 * happens in this class.
	 */
	private SimpleDoubleProperty duration = new SimpleDoubleProperty();
	private SimpleStringProperty duration_code = new SimpleStringProperty();
	/**
	 * sched_adm_datetime and sched_adm_datetime_to are two independent Date properties. The class
	 * does not compare them, so any ordering between the start and end of the window is up to
	 * whoever sets them.
	 */
	private SimpleObjectProperty<Date> sched_adm_datetime = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> sched_adm_datetime_to = new SimpleObjectProperty<Date>();
	private SimpleStringProperty status = new SimpleStringProperty();
	private SimpleStringProperty alternte_flag = new SimpleStringProperty();
	/**
	 * The five parameter fields have mixed types: parameter1 and parameter2 are Strings,
	 * parameter3 and parameter4 are doubles that default to 0.0, and parameter5 is a Date that
	 * defaults to null. Their getters and setters must be called with the matching type.
	 */
	private SimpleStringProperty parameter1 = new SimpleStringProperty();
	private SimpleStringProperty parameter2 = new SimpleStringProperty();
	private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
	private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
	private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty<Date>();
	private SimpleStringProperty active_flag = new SimpleStringProperty();
	/**
	 * created_by and updated_by are int properties, so an unset user reads as 0, while
	 * created_date and updated_date start as null. Setting any one of these four leaves the others
	 * untouched; no timestamp is filled in automatically.
	 */
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();

	/**
	 * order_start_datetime and order_end_datetime sit apart from the sched_adm_datetime pair.
	 * Setting one pair never changes the other.
	 */
	private SimpleObjectProperty<Date> order_start_datetime = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> order_end_datetime = new SimpleObjectProperty<Date>();
	
	private SimpleStringProperty remarks = new SimpleStringProperty();

	/**
	 * dispense_qty is a double that defaults to 0.0, while dispense_flag and dispense_qty_uom are
	 * Strings that default to null. The quantity and its unit are set and read separately.
	 */
	private SimpleDoubleProperty dispense_qty = new SimpleDoubleProperty();
	private SimpleStringProperty dispense_flag = new SimpleStringProperty();
	private SimpleStringProperty dispense_qty_uom = new SimpleStringProperty();
	/**
	 * no_of_admin is a double property, so a count set as 3 reads back as 3.0. A caller that casts
	 * the result to int gets truncation, for example 2.9 becomes 2.
	 */
	private SimpleDoubleProperty no_of_admin = new SimpleDoubleProperty();
	private SimpleStringProperty floorstock_yn = new SimpleStringProperty();
	private SimpleStringProperty batch_no = new SimpleStringProperty();
	private SimpleStringProperty drug_remarks = new SimpleStringProperty();
	private SimpleStringProperty split_dose = new SimpleStringProperty();
	private SimpleStringProperty split_dose_yn = new SimpleStringProperty();
	private SimpleStringProperty item_subgroup_desc = new SimpleStringProperty();
	private SimpleDoubleProperty interval_value = new SimpleDoubleProperty();
	private SimpleStringProperty mar_type = new SimpleStringProperty();
	private SimpleStringProperty high_alert_medication = new SimpleStringProperty();
	private SimpleStringProperty prescriber_name = new SimpleStringProperty();
	private SimpleStringProperty authorize_reqed = new SimpleStringProperty();
	private SimpleStringProperty authorized_by = new SimpleStringProperty();
	private SimpleObjectProperty<Date> authorized_date = new SimpleObjectProperty<Date>();
	private SimpleStringProperty inotrope_yn = new SimpleStringProperty();
	private SimpleStringProperty strength_uom = new SimpleStringProperty();
	private SimpleDoubleProperty order_child_seq_lvl = new SimpleDoubleProperty();
	private SimpleStringProperty own_medication = new SimpleStringProperty();
	/**
	 * taper_normal_seqno is a double property even though it carries a sequence number. A value
	 * set as 5 reads back as 5.0, and comparing it with the int-valued sequence fields needs a
	 * conversion on the caller's side.
	 */
	private SimpleDoubleProperty taper_normal_seqno = new SimpleDoubleProperty();
	
	/**
	 * The plain fields from here on have only getX() and setX() with no xProperty(). Changing them
	 * fires no change event, and they cannot be bound or observed the way the property fields
	 * above can. Neither constructor sets them, so each starts as null until its setter is called.
	 */
	private Date dob;
	/**
	 * schdtime1 through schdtime6 are Strings, and schedAdmDatetime1 through schedAdmDatetime6
	 * below are Dates. Each numbered String and Date pair is stored independently, and setting one
	 * never parses or formats into the other.
	 */
	private String schdtime1;
	private String schdtime2;
	private String schdtime3;
	private String schdtime4;
	private String schdtime5;
	private String schdtime6;
	private Date schedAdmDatetime1;
	private Date schedAdmDatetime2;
	private Date schedAdmDatetime3;
	private Date schedAdmDatetime4;
	private Date schedAdmDatetime5;
	private Date schedAdmDatetime6;
	/**
	 * chartDuration is a boxed Integer, so unlike the int properties it starts as null rather than
	 * 0. Unboxing getChartDuration() into an int before it has been set throws
	 * NullPointerException.
	 */
	private Integer chartDuration;
	private String orderCreated;
	/**
	 * drugDesc is separate storage from the drug_desc property. setDrugDesc() does not update
	 * getDrug_desc() or notify its listeners, and the reverse also holds, so the two can hold
	 * different text.
	 */
	private String drugDesc;
	/**
	 * doseUom likewise is not linked to the dose_uom property. Each one holds whatever was last
	 * written through its own setter.
	 */
	private String doseUom;
	private String cdrDuration;
	/**
	 * schedAdmDatetime is a plain Date, distinct from the sched_adm_datetime property. Setting one
	 * leaves the other as it was.
	 */
	private Date schedAdmDatetime;

	/**
	 * Holds the MedicationOrder object exactly as passed to setMedicationOrder(), starting as
	 * null. Neither constructor fills it in.
	 */
	private MedicationOrder medicationOrder;
	
	/**
	 * patientWeight is kept as a String, not a number, so any numeric use needs parsing by the
	 * caller. It stays null until set.
	 */
	private String patientWeight;
	/**
	 * dosages and durations are Strings, apart from the numeric dosage and duration properties.
	 * Writing one kind never updates the other.
	 */
	private String dosages;
	private String durations;
	
	/**
	 * The caller supplies every property object, in this fixed order of 74 parameters. Many
	 * neighbouring parameters share a type, for example bed_no and room_no are both
	 * SimpleStringProperty, so swapping two arguments still compiles and silently stores each
	 * value under the wrong name. The given objects are stored themselves, not copied, so later
	 * changes to them through the caller's references show up here.
	 */
	public Mar (SimpleIntegerProperty mar_seqno, 
			SimpleIntegerProperty patient_seqno, 
			SimpleStringProperty patient_mrn, 
			SimpleStringProperty patient_fullname, 
			SimpleStringProperty patient_idno, 
			SimpleStringProperty patient_id_type,
			SimpleStringProperty dep_code, 
			SimpleStringProperty dep_desc, 
			SimpleIntegerProperty visit_seqno, 
			SimpleStringProperty visit_no, 
			SimpleObjectProperty<Date> visit_date, 
			SimpleStringProperty bed_no, 
			SimpleStringProperty room_no, 
			SimpleStringProperty loc_code, 
			SimpleStringProperty loc_desc, 
			SimpleIntegerProperty loc_seqno, 
			SimpleStringProperty provision_flag, 
			SimpleIntegerProperty order_seqno, 
			SimpleStringProperty ord_trxn_no, 
			SimpleStringProperty order_typ, 
			SimpleIntegerProperty order_child_seq, 
			SimpleStringProperty taper_flag, 
			SimpleStringProperty drug_code, 
			SimpleStringProperty drug_desc, 
			SimpleDoubleProperty dosage, 
			SimpleStringProperty dose_uom, 
			SimpleDoubleProperty quantity, 
			SimpleStringProperty quantity_uom, 
			SimpleStringProperty admin_route_code, 
			SimpleStringProperty admin_route_desc, 
			SimpleStringProperty freq_code, 
			SimpleStringProperty freq_desc, 
			SimpleStringProperty freq_type, 
			SimpleDoubleProperty duration, 
			SimpleStringProperty duration_code, 
			SimpleObjectProperty<Date> sched_adm_datetime, 
			SimpleObjectProperty<Date> sched_adm_datetime_to, 
			SimpleStringProperty status, 
			SimpleStringProperty alternte_flag, 
			SimpleStringProperty parameter1, 
			SimpleStringProperty parameter2, 
			SimpleDoubleProperty parameter3, 
			SimpleDoubleProperty parameter4, 
			SimpleObjectProperty<Date> parameter5, 
			SimpleStringProperty active_flag, 
			SimpleIntegerProperty created_by, 
			SimpleObjectProperty<Date> created_date, 
			SimpleIntegerProperty updated_by, 
			SimpleObjectProperty<Date> updated_date, 
			SimpleObjectProperty<Date> order_start_datetime, 
			SimpleObjectProperty<Date> order_end_datetime,
			SimpleStringProperty remarks, 
			SimpleDoubleProperty dispense_qty, 
			SimpleStringProperty dispense_flag, 
			SimpleStringProperty dispense_qty_uom, 
			SimpleDoubleProperty no_of_admin, 
			SimpleStringProperty floorstock_yn, 
			SimpleStringProperty batch_no, 
			SimpleStringProperty drug_remarks, 
			SimpleStringProperty split_dose, 
			SimpleStringProperty split_dose_yn, 
			SimpleStringProperty item_subgroup_desc, 
			SimpleDoubleProperty interval_value, 
			SimpleStringProperty mar_type, 
			SimpleStringProperty high_alert_medication, 
			SimpleStringProperty prescriber_name, 
			SimpleStringProperty authorize_reqed, 
			SimpleStringProperty authorized_by, 
			SimpleObjectProperty<Date> authorized_date, 
			SimpleStringProperty inotrope_yn, 
			SimpleStringProperty strength_uom, 
			SimpleDoubleProperty order_child_seq_lvl, 
			SimpleStringProperty own_medication, 
			SimpleDoubleProperty taper_normal_seqno
			) {
		// Each assignment replaces the default property created at the field declaration with the
		// caller's object. If the caller passes null for any argument, that field becomes null,
		// and its getter and setter then throw NullPointerException because they call get() or
		// set() on what xProperty() returns.
		this.mar_seqno = mar_seqno;
		this.patient_seqno = patient_seqno;
		this.patient_mrn = patient_mrn;
		this.patient_fullname = patient_fullname;
		this.patient_idno = patient_idno;
		this.patient_id_type = patient_id_type;
		this.dep_code = dep_code;
		this.dep_desc = dep_desc;
		this.visit_seqno = visit_seqno;
		this.visit_no = visit_no;
		this.visit_date = visit_date;
		this.bed_no = bed_no;
		this.room_no = room_no;
		this.loc_code = loc_code;
		this.loc_desc = loc_desc;
		this.loc_seqno = loc_seqno;
		this.provision_flag = provision_flag;
		this.order_seqno = order_seqno;
		this.ord_trxn_no = ord_trxn_no;
		this.order_typ = order_typ;
		this.order_child_seq = order_child_seq;
		this.taper_flag = taper_flag;
		this.drug_code = drug_code;
		this.drug_desc = drug_desc;
		this.dosage = dosage;
		this.dose_uom = dose_uom;
		this.quantity = quantity;
		this.quantity_uom = quantity_uom;
		this.admin_route_code = admin_route_code;
		this.admin_route_desc = admin_route_desc;
		this.freq_code = freq_code;
		this.freq_desc = freq_desc;
		this.freq_type = freq_type;
		this.duration = duration;
		this.duration_code = duration_code;
		this.sched_adm_datetime = sched_adm_datetime;
		this.sched_adm_datetime_to = sched_adm_datetime_to;
		this.status = status;
		this.alternte_flag = alternte_flag;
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
		this.order_start_datetime = order_start_datetime;
		this.order_end_datetime = order_end_datetime;
		this.remarks = remarks;
		this.dispense_qty = dispense_qty;
		this.dispense_flag = dispense_flag;
		this.dispense_qty_uom = dispense_qty_uom;
		this.no_of_admin = no_of_admin;
		this.floorstock_yn = floorstock_yn;
		this.batch_no = batch_no;
		this.drug_remarks = drug_remarks;
		this.split_dose = split_dose;
		this.split_dose_yn = split_dose_yn;
		this.item_subgroup_desc = item_subgroup_desc;
		this.interval_value = interval_value;
		this.mar_type = mar_type;
		this.high_alert_medication = high_alert_medication;
		this.prescriber_name = prescriber_name;
		this.authorize_reqed = authorize_reqed;
		this.authorized_by = authorized_by;
		this.authorized_date = authorized_date;
		this.inotrope_yn = inotrope_yn;
		this.strength_uom = strength_uom;
		this.order_child_seq_lvl = order_child_seq_lvl;
		this.own_medication = own_medication;
		this.taper_normal_seqno = taper_normal_seqno;
	}

	/**
	 * Keeps every field at its declared default: each property is a fresh object holding 0, 0.0 or
	 * null, and every plain field is null. Values are then filled in one setter at a time.
	 */
	public Mar() {
	}
	
	/**
	 * Returns the live property object, not a snapshot. Anything that binds to it or adds a
	 * listener sees later setMar_seqno() calls, and a caller can also write through the returned
	 * object directly.
	 */
	public SimpleIntegerProperty mar_seqnoProperty() {
		return mar_seqno;
	}

	/**
	 * Reads through mar_seqnoProperty() rather than the field, so getter, setter and property
	 * accessor always agree on one instance. The same pattern repeats for every property field
	 * below.
	 */
	public int getMar_seqno() {
		return mar_seqnoProperty().get();
	}

	/**
	 * Writes through the property, so listeners on mar_seqnoProperty() fire when the value
	 * changes. Per JavaFX property rules, setting the value it already holds fires no change
	 * event, and calling set while the property is bound to another observable throws a
	 * RuntimeException. That can happen when the long constructor received a property the caller
	 * had bound.
	 */
	public void setMar_seqno(int mar_seqno) {
		mar_seqnoProperty().set(mar_seqno);
	}

	public SimpleIntegerProperty patient_seqnoProperty() {
		return patient_seqno;
	}

	public int getPatient_seqno() {
		return patient_seqnoProperty().get();
	}

	public void setPatient_seqno(int patient_seqno) {
		patient_seqnoProperty().set(patient_seqno);
	}

	public SimpleStringProperty patient_mrnProperty() {
		return patient_mrn;
	}

	public String getPatient_mrn() {
		return patient_mrnProperty().get();
	}

	/**
	 * Accepts null, which the String property stores as is. A following getPatient_mrn() then
	 * returns null.
	 */
	public void setPatient_mrn(String patient_mrn) {
		patient_mrnProperty().set(patient_mrn);
	}

	public SimpleStringProperty patient_fullnameProperty() {
		return patient_fullname;
	}

	public String getPatient_fullname() {
		return patient_fullnameProperty().get();
	}

	public void setPatient_fullname(String patient_fullname) {
		patient_fullnameProperty().set(patient_fullname);
	}

	public SimpleStringProperty patient_idnoProperty() {
		return patient_idno;
	}

	public String getPatient_idno() {
		return patient_idnoProperty().get();
	}

	public void setPatient_idno(String patient_idno) {
		patient_idnoProperty().set(patient_idno);
	}

	public SimpleStringProperty patient_id_typeProperty() {
		return patient_id_type;
	}

	public String getPatient_id_type() {
		return patient_id_typeProperty().get();
	}

	public void setPatient_id_type(String patient_id_type) {
		patient_id_typeProperty().set(patient_id_type);
	}

	public SimpleStringProperty dep_codeProperty() {
		return dep_code;
	}

	public String getDep_code() {
		return dep_codeProperty().get();
	}

	public void setDep_code(String dep_code) {
		dep_codeProperty().set(dep_code);
	}

	public SimpleStringProperty dep_descProperty() {
		return dep_desc;
	}

	public String getDep_desc() {
		return dep_descProperty().get();
	}

	public void setDep_desc(String dep_desc) {
		dep_descProperty().set(dep_desc);
	}

	public SimpleIntegerProperty visit_seqnoProperty() {
		return visit_seqno;
	}

	public int getVisit_seqno() {
		return visit_seqnoProperty().get();
	}

	public void setVisit_seqno(int visit_seqno) {
		visit_seqnoProperty().set(visit_seqno);
	}

	public SimpleStringProperty visit_noProperty() {
		return visit_no;
	}

	public String getVisit_no() {
		return visit_noProperty().get();
	}

	public void setVisit_no(String visit_no) {
		visit_noProperty().set(visit_no);
	}

	public SimpleObjectProperty<Date> visit_dateProperty() {
		return visit_date;
	}

	/**
	 * Returns the stored Date reference itself, so mutating the returned object changes what this
	 * record holds without notifying any listener.
	 */
	public Date getVisit_date() {
		return visit_dateProperty().get();
	}

	/**
	 * Stores the reference given, including null. Replacing the Date with a different object fires
	 * a change event, but mutating the same object in place does not.
	 */
	public void setVisit_date(Date visit_date) {
		visit_dateProperty().set(visit_date);
	}

	public SimpleStringProperty bed_noProperty() {
		return bed_no;
	}

	public String getBed_no() {
		return bed_noProperty().get();
	}

	public void setBed_no(String bed_no) {
		bed_noProperty().set(bed_no);
	}

	public SimpleStringProperty room_noProperty() {
		return room_no;
	}

	public String getRoom_no() {
		return room_noProperty().get();
	}

	public void setRoom_no(String room_no) {
		room_noProperty().set(room_no);
	}

	public SimpleStringProperty loc_codeProperty() {
		return loc_code;
	}

	public String getLoc_code() {
		return loc_codeProperty().get();
	}

	public void setLoc_code(String loc_code) {
		loc_codeProperty().set(loc_code);
	}

	public SimpleStringProperty loc_descProperty() {
		return loc_desc;
	}

	public String getLoc_desc() {
		return loc_descProperty().get();
	}

	public void setLoc_desc(String loc_desc) {
		loc_descProperty().set(loc_desc);
	}

	public SimpleIntegerProperty loc_seqnoProperty() {
		return loc_seqno;
	}

	public int getLoc_seqno() {
		return loc_seqnoProperty().get();
	}

	public void setLoc_seqno(int loc_seqno) {
		loc_seqnoProperty().set(loc_seqno);
	}

	public SimpleStringProperty provision_flagProperty() {
		return provision_flag;
	}

	public String getProvision_flag() {
		return provision_flagProperty().get();
	}

	public void setProvision_flag(String provision_flag) {
		provision_flagProperty().set(provision_flag);
	}

	public SimpleIntegerProperty order_seqnoProperty() {
		return order_seqno;
	}

	public int getOrder_seqno() {
		return order_seqnoProperty().get();
	}

	public void setOrder_seqno(int order_seqno) {
		order_seqnoProperty().set(order_seqno);
	}

	public SimpleStringProperty ord_trxn_noProperty() {
		return ord_trxn_no;
	}

	public String getOrd_trxn_no() {
		return ord_trxn_noProperty().get();
	}

	public void setOrd_trxn_no(String ord_trxn_no) {
		ord_trxn_noProperty().set(ord_trxn_no);
	}

	public SimpleStringProperty order_typProperty() {
		return order_typ;
	}

	public String getOrder_typ() {
		return order_typProperty().get();
	}

	public void setOrder_typ(String order_typ) {
		order_typProperty().set(order_typ);
	}

	public SimpleIntegerProperty order_child_seqProperty() {
		return order_child_seq;
	}

	public int getOrder_child_seq() {
		return order_child_seqProperty().get();
	}

	public void setOrder_child_seq(int order_child_seq) {
		order_child_seqProperty().set(order_child_seq);
	}

	public SimpleStringProperty taper_flagProperty() {
		return taper_flag;
	}

	public String getTaper_flag() {
		return taper_flagProperty().get();
	}

	public void setTaper_flag(String taper_flag) {
		taper_flagProperty().set(taper_flag);
	}

	public SimpleStringProperty drug_codeProperty() {
		return drug_code;
	}

	public String getDrug_code() {
		return drug_codeProperty().get();
	}

	public void setDrug_code(String drug_code) {
		drug_codeProperty().set(drug_code);
	}

	public SimpleStringProperty drug_descProperty() {
		return drug_desc;
	}

	public String getDrug_desc() {
		return drug_descProperty().get();
	}

	public void setDrug_desc(String drug_desc) {
		drug_descProperty().set(drug_desc);
	}

	public SimpleDoubleProperty dosageProperty() {
		return dosage;
	}

	/**
	 * Returns 0.0 when no dosage has been set, since a double property cannot be null.
	 */
	public double getDosage() {
		return dosageProperty().get();
	}

	/**
	 * Stores the double as given. Negative values, NaN and infinities are all accepted, because
	 * there is no range check here.
	 */
	public void setDosage(double dosage) {
		dosageProperty().set(dosage);
	}

	public SimpleStringProperty dose_uomProperty() {
		return dose_uom;
	}

	public String getDose_uom() {
		return dose_uomProperty().get();
	}

	public void setDose_uom(String dose_uom) {
		dose_uomProperty().set(dose_uom);
	}

	public SimpleDoubleProperty quantityProperty() {
		return quantity;
	}

	public double getQuantity() {
		return quantityProperty().get();
	}

	public void setQuantity(double quantity) {
		quantityProperty().set(quantity);
	}

	public SimpleStringProperty quantity_uomProperty() {
		return quantity_uom;
	}

	public String getQuantity_uom() {
		return quantity_uomProperty().get();
	}

	public void setQuantity_uom(String quantity_uom) {
		quantity_uomProperty().set(quantity_uom);
	}

	public SimpleStringProperty admin_route_codeProperty() {
		return admin_route_code;
	}

	public String getAdmin_route_code() {
		return admin_route_codeProperty().get();
	}

	public void setAdmin_route_code(String admin_route_code) {
		admin_route_codeProperty().set(admin_route_code);
	}

	public SimpleStringProperty admin_route_descProperty() {
		return admin_route_desc;
	}

	public String getAdmin_route_desc() {
		return admin_route_descProperty().get();
	}

	public void setAdmin_route_desc(String admin_route_desc) {
		admin_route_descProperty().set(admin_route_desc);
	}

	public SimpleStringProperty freq_codeProperty() {
		return freq_code;
	}

	public String getFreq_code() {
		return freq_codeProperty().get();
	}

	public void setFreq_code(String freq_code) {
		freq_codeProperty().set(freq_code);
	}

	public SimpleStringProperty freq_descProperty() {
		return freq_desc;
	}

	public String getFreq_desc() {
		return freq_descProperty().get();
	}

	public void setFreq_desc(String freq_desc) {
		freq_descProperty().set(freq_desc);
	}

	public SimpleStringProperty freq_typeProperty() {
		return freq_type;
	}

	public String getFreq_type() {
		return freq_typeProperty().get();
	}

	public void setFreq_type(String freq_type) {
		freq_typeProperty().set(freq_type);
	}

	public SimpleDoubleProperty durationProperty() {
		return duration;
	}

	public double getDuration() {
		return durationProperty().get();
	}

	public void setDuration(double duration) {
		durationProperty().set(duration);
	}

	public SimpleStringProperty duration_codeProperty() {
		return duration_code;
	}

	public String getDuration_code() {
		return duration_codeProperty().get();
	}

	public void setDuration_code(String duration_code) {
		duration_codeProperty().set(duration_code);
	}

	public SimpleObjectProperty<Date> sched_adm_datetimeProperty() {
		return sched_adm_datetime;
	}

	/**
	 * Returns null until a start time has been set, because a Date property defaults to null.
	 */
	public Date getSched_adm_datetime() {
		return sched_adm_datetimeProperty().get();
	}

	public void setSched_adm_datetime(Date sched_adm_datetime) {
		sched_adm_datetimeProperty().set(sched_adm_datetime);
	}

	public SimpleObjectProperty<Date> sched_adm_datetime_toProperty() {
		return sched_adm_datetime_to;
	}

	public Date getSched_adm_datetime_to() {
		return sched_adm_datetime_toProperty().get();
	}

	/**
	 * Stores the end of the window independently of setSched_adm_datetime(). Calling it alone
	 * leaves the start unchanged.
	 */
	public void setSched_adm_datetime_to(Date sched_adm_datetime_to) {
		sched_adm_datetime_toProperty().set(sched_adm_datetime_to);
	}

	public SimpleStringProperty statusProperty() {
		return status;
	}

	public String getStatus() {
		return statusProperty().get();
	}

	public void setStatus(String status) {
		statusProperty().set(status);
	}

	public SimpleStringProperty alternte_flagProperty() {
		return alternte_flag;
	}

	public String getAlternte_flag() {
		return alternte_flagProperty().get();
	}

	public void setAlternte_flag(String alternte_flag) {
		alternte_flagProperty().set(alternte_flag);
	}

	public SimpleStringProperty parameter1Property() {
		return parameter1;
	}

	public String getParameter1() {
		return parameter1Property().get();
	}

	public void setParameter1(String parameter1) {
		parameter1Property().set(parameter1);
	}

	public SimpleStringProperty parameter2Property() {
		return parameter2;
	}

	public String getParameter2() {
		return parameter2Property().get();
	}

	public void setParameter2(String parameter2) {
		parameter2Property().set(parameter2);
	}

	public SimpleDoubleProperty parameter3Property() {
		return parameter3;
	}

	public double getParameter3() {
		return parameter3Property().get();
	}

	public void setParameter3(double parameter3) {
		parameter3Property().set(parameter3);
	}

	public SimpleDoubleProperty parameter4Property() {
		return parameter4;
	}

	public double getParameter4() {
		return parameter4Property().get();
	}

	public void setParameter4(double parameter4) {
		parameter4Property().set(parameter4);
	}

	public SimpleObjectProperty<Date> parameter5Property() {
		return parameter5;
	}

	public Date getParameter5() {
		return parameter5Property().get();
	}

	public void setParameter5(Date parameter5) {
		parameter5Property().set(parameter5);
	}

	public SimpleStringProperty active_flagProperty() {
		return active_flag;
	}

	public String getActive_flag() {
		return active_flagProperty().get();
	}

	public void setActive_flag(String active_flag) {
		active_flagProperty().set(active_flag);
	}

	public SimpleIntegerProperty created_byProperty() {
		return created_by;
	}

	/**
	 * Returns 0 when no user has been recorded, because the int property cannot hold null.
	 */
	public int getCreated_by() {
		return created_byProperty().get();
	}

	public void setCreated_by(int created_by) {
		created_byProperty().set(created_by);
	}

	public SimpleObjectProperty<Date> created_dateProperty() {
		return created_date;
	}

	public Date getCreated_date() {
		return created_dateProperty().get();
	}

	public void setCreated_date(Date created_date) {
		created_dateProperty().set(created_date);
	}

	public SimpleIntegerProperty updated_byProperty() {
		return updated_by;
	}

	public int getUpdated_by() {
		return updated_byProperty().get();
	}

	public void setUpdated_by(int updated_by) {
		updated_byProperty().set(updated_by);
	}

	public SimpleObjectProperty<Date> updated_dateProperty() {
		return updated_date;
	}

	public Date getUpdated_date() {
		return updated_dateProperty().get();
	}

	public void setUpdated_date(Date updated_date) {
		updated_dateProperty().set(updated_date);
	}

	public SimpleObjectProperty<Date> order_start_datetimeProperty() {
		return order_start_datetime;
	}
	
	/**
	 * Returns the stored Date reference, or null if it was never set.
	 */
	public Date getOrder_start_datetime() {
		return order_start_datetimeProperty().get();
	}
	
	public void setOrder_start_datetime(Date order_start_datetime) {
		order_start_datetimeProperty().set(order_start_datetime);
	}
	
	public SimpleObjectProperty<Date> order_end_datetimeProperty() {
		return order_end_datetime;
	}
	
	public Date getOrder_end_datetime() {
		return order_end_datetimeProperty().get();
	}
	
	public void setOrder_end_datetime(Date order_end_datetime) {
		order_end_datetimeProperty().set(order_end_datetime);
	}

    public SimpleStringProperty remarksProperty() {
        return remarks;
    }

    public String getRemarks() {
        return remarksProperty().get();
    }

    public void setRemarks(String remarks) {
        remarksProperty().set(remarks);
    }

	public SimpleDoubleProperty dispense_qtyProperty() {
		return dispense_qty;
	}

	public double getDispense_qty() {
		return dispense_qtyProperty().get();
	}

	public void setDispense_qty(double dispense_qty) {
		dispense_qtyProperty().set(dispense_qty);
	}

	public SimpleStringProperty dispense_flagProperty() {
		return dispense_flag;
	}

	public String getDispense_flag() {
		return dispense_flagProperty().get();
	}

	public void setDispense_flag(String dispense_flag) {
		dispense_flagProperty().set(dispense_flag);
	}

	public SimpleStringProperty dispense_qty_uomProperty() {
		return dispense_qty_uom;
	}

	public String getDispense_qty_uom() {
		return dispense_qty_uomProperty().get();
	}

	public void setDispense_qty_uom(String dispense_qty_uom) {
		dispense_qty_uomProperty().set(dispense_qty_uom);
	}

	public SimpleDoubleProperty no_of_adminProperty() {
		return no_of_admin;
	}

	/**
	 * Always returns a double, for example 1.0 rather than 1 for a single administration.
	 */
	public double getNo_of_admin() {
		return no_of_adminProperty().get();
	}

	public void setNo_of_admin(double no_of_admin) {
		no_of_adminProperty().set(no_of_admin);
	}

	public SimpleStringProperty floorstock_ynProperty() {
		return floorstock_yn;
	}

	public String getFloorstock_yn() {
		return floorstock_ynProperty().get();
	}

	public void setFloorstock_yn(String floorstock_yn) {
		floorstock_ynProperty().set(floorstock_yn);
	}

	public SimpleStringProperty batch_noProperty() {
		return batch_no;
	}

	public String getBatch_no() {
		return batch_noProperty().get();
	}

	public void setBatch_no(String batch_no) {
		batch_noProperty().set(batch_no);
	}

	public SimpleStringProperty drug_remarksProperty() {
		return drug_remarks;
	}

	public String getDrug_remarks() {
		return drug_remarksProperty().get();
	}

	public void setDrug_remarks(String drug_remarks) {
		drug_remarksProperty().set(drug_remarks);
	}

	public SimpleStringProperty split_doseProperty() {
		return split_dose;
	}

	public String getSplit_dose() {
		return split_doseProperty().get();
	}

	public void setSplit_dose(String split_dose) {
		split_doseProperty().set(split_dose);
	}

	public SimpleStringProperty split_dose_ynProperty() {
		return split_dose_yn;
	}

	public String getSplit_dose_yn() {
		return split_dose_ynProperty().get();
	}

	public void setSplit_dose_yn(String split_dose_yn) {
		split_dose_ynProperty().set(split_dose_yn);
	}

	public SimpleStringProperty item_subgroup_descProperty() {
		return item_subgroup_desc;
	}

	public String getItem_subgroup_desc() {
		return item_subgroup_descProperty().get();
	}

	public void setItem_subgroup_desc(String item_subgroup_desc) {
		item_subgroup_descProperty().set(item_subgroup_desc);
	}

	public SimpleDoubleProperty interval_valueProperty() {
		return interval_value;
	}

	public double getInterval_value() {
		return interval_valueProperty().get();
	}

	public void setInterval_value(double interval_value) {
		interval_valueProperty().set(interval_value);
	}

	public SimpleStringProperty mar_typeProperty() {
		return mar_type;
	}

	public String getMar_type() {
		return mar_typeProperty().get();
	}

	public void setMar_type(String mar_type) {
		mar_typeProperty().set(mar_type);
	}

	public SimpleStringProperty high_alert_medicationProperty() {
		return high_alert_medication;
	}

	public String getHigh_alert_medication() {
		return high_alert_medicationProperty().get();
	}

	public void setHigh_alert_medication(String high_alert_medication) {
		high_alert_medicationProperty().set(high_alert_medication);
	}

	public SimpleStringProperty prescriber_nameProperty() {
		return prescriber_name;
	}

	public String getPrescriber_name() {
		return prescriber_nameProperty().get();
	}

	public void setPrescriber_name(String prescriber_name) {
		prescriber_nameProperty().set(prescriber_name);
	}

	public SimpleStringProperty authorize_reqedProperty() {
		return authorize_reqed;
	}

	public String getAuthorize_reqed() {
		return authorize_reqedProperty().get();
	}

	public void setAuthorize_reqed(String authorize_reqed) {
		authorize_reqedProperty().set(authorize_reqed);
	}

	public SimpleStringProperty authorized_byProperty() {
		return authorized_by;
	}

	public String getAuthorized_by() {
		return authorized_byProperty().get();
	}

	public void setAuthorized_by(String authorized_by) {
		authorized_byProperty().set(authorized_by);
	}

	public SimpleObjectProperty<Date> authorized_dateProperty() {
		return authorized_date;
	}

	public Date getAuthorized_date() {
		return authorized_dateProperty().get();
	}

	public void setAuthorized_date(Date authorized_date) {
		authorized_dateProperty().set(authorized_date);
	}

	public SimpleStringProperty inotrope_ynProperty() {
		return inotrope_yn;
	}

	public String getInotrope_yn() {
		return inotrope_ynProperty().get();
	}

	public void setInotrope_yn(String inotrope_yn) {
		inotrope_ynProperty().set(inotrope_yn);
	}

	public SimpleStringProperty strength_uomProperty() {
		return strength_uom;
	}

	public String getStrength_uom() {
		return strength_uomProperty().get();
	}

	public void setStrength_uom(String strength_uom) {
		strength_uomProperty().set(strength_uom);
	}

	public SimpleDoubleProperty order_child_seq_lvlProperty() {
		return order_child_seq_lvl;
	}

	/**
	 * Returns a double level, in contrast to getOrder_child_seq(), which returns an int.
	 */
	public double getOrder_child_seq_lvl() {
		return order_child_seq_lvlProperty().get();
	}

	public void setOrder_child_seq_lvl(double order_child_seq_lvl) {
		order_child_seq_lvlProperty().set(order_child_seq_lvl);
	}

	public SimpleStringProperty own_medicationProperty() {
		return own_medication;
	}

	public String getOwn_medication() {
		return own_medicationProperty().get();
	}

	public void setOwn_medication(String own_medication) {
		own_medicationProperty().set(own_medication);
	}

	public SimpleDoubleProperty taper_normal_seqnoProperty() {
		return taper_normal_seqno;
	}

	public double getTaper_normal_seqno() {
		return taper_normal_seqnoProperty().get();
	}

	public void setTaper_normal_seqno(double taper_normal_seqno) {
		taper_normal_seqnoProperty().set(taper_normal_seqno);
	}

	/**
	 * dob is a plain Date, so the reference returned here is the stored object, and mutating it
	 * changes this record with no notification.
	 */
	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	/**
	 * Returns the String last passed to setSchdtime1(), or null. It is not derived from
	 * getSchedAdmDatetime1().
	 */
	public String getSchdtime1() {
		return schdtime1;
	}

	public void setSchdtime1(String schdtime1) {
		this.schdtime1 = schdtime1;
	}

	public String getSchdtime2() {
		return schdtime2;
	}

	public void setSchdtime2(String schdtime2) {
		this.schdtime2 = schdtime2;
	}

	public String getSchdtime3() {
		return schdtime3;
	}

	public void setSchdtime3(String schdtime3) {
		this.schdtime3 = schdtime3;
	}

	public String getSchdtime4() {
		return schdtime4;
	}

	public void setSchdtime4(String schdtime4) {
		this.schdtime4 = schdtime4;
	}

	public String getSchdtime5() {
		return schdtime5;
	}

	public void setSchdtime5(String schdtime5) {
		this.schdtime5 = schdtime5;
	}

	public String getSchdtime6() {
		return schdtime6;
	}

	public void setSchdtime6(String schdtime6) {
		this.schdtime6 = schdtime6;
	}

	/**
	 * Returns the Date last passed to setSchedAdmDatetime1(), or null. It is independent of both
	 * getSchdtime1() and the sched_adm_datetime property.
	 */
	public Date getSchedAdmDatetime1() {
		return schedAdmDatetime1;
	}

	public void setSchedAdmDatetime1(Date schedAdmDatetime1) {
		this.schedAdmDatetime1 = schedAdmDatetime1;
	}

	public Date getSchedAdmDatetime2() {
		return schedAdmDatetime2;
	}

	public void setSchedAdmDatetime2(Date schedAdmDatetime2) {
		this.schedAdmDatetime2 = schedAdmDatetime2;
	}

	public Date getSchedAdmDatetime3() {
		return schedAdmDatetime3;
	}

	public void setSchedAdmDatetime3(Date schedAdmDatetime3) {
		this.schedAdmDatetime3 = schedAdmDatetime3;
	}

	public Date getSchedAdmDatetime4() {
		return schedAdmDatetime4;
	}

	public void setSchedAdmDatetime4(Date schedAdmDatetime4) {
		this.schedAdmDatetime4 = schedAdmDatetime4;
	}

	public Date getSchedAdmDatetime5() {
		return schedAdmDatetime5;
	}

	public void setSchedAdmDatetime5(Date schedAdmDatetime5) {
		this.schedAdmDatetime5 = schedAdmDatetime5;
	}

	public Date getSchedAdmDatetime6() {
		return schedAdmDatetime6;
	}

	public void setSchedAdmDatetime6(Date schedAdmDatetime6) {
		this.schedAdmDatetime6 = schedAdmDatetime6;
	}

	/**
	 * May return null, unlike the int-valued property getters. Guard before unboxing.
	 */
	public Integer getChartDuration() {
		return chartDuration;
	}

	/**
	 * Accepts null, which resets the value to the unset state.
	 */
	public void setChartDuration(Integer chartDuration) {
		this.chartDuration = chartDuration;
	}

	public String getOrderCreated() {
		return orderCreated;
	}

	public void setOrderCreated(String orderCreated) {
		this.orderCreated = orderCreated;
	}

	/**
	 * Reads the plain drugDesc field, not the drug_desc property, so it can differ from
	 * getDrug_desc().
	 */
	public String getDrugDesc() {
		return drugDesc;
	}

	public void setDrugDesc(String drugDesc) {
		this.drugDesc = drugDesc;
	}

	/**
	 * Reads the plain doseUom field, which may differ from getDose_uom().
	 */
	public String getDoseUom() {
		return doseUom;
	}

	public void setDoseUom(String doseUom) {
		this.doseUom = doseUom;
	}

	public String getCdrDuration() {
		return cdrDuration;
	}

	public void setCdrDuration(String cdrDuration) {
		this.cdrDuration = cdrDuration;
	}

	/**
	 * Reads the plain schedAdmDatetime field, which is not kept in step with
	 * getSched_adm_datetime().
	 */
	public Date getSchedAdmDatetime() {
		return schedAdmDatetime;
	}

	public void setSchedAdmDatetime(Date schedAdmDatetime) {
		this.schedAdmDatetime = schedAdmDatetime;
	}

	/**
	 * Returns the same object that was passed to setMedicationOrder(), so changes made through
	 * either reference are visible through both.
	 */
	public MedicationOrder getMedicationOrder() {
		return medicationOrder;
	}

	/**
	 * Stores the reference without copying it, and null is accepted.
	 */
	public void setMedicationOrder(MedicationOrder medicationOrder) {
		this.medicationOrder = medicationOrder;
	}

	public String getPatientWeight() {
		return patientWeight;
	}

	/**
	 * Stores the weight text as given, with no parsing or validation.
	 */
	public void setPatientWeight(String patientWeight) {
		this.patientWeight = patientWeight;
	}

	public String getDosages() {
		return dosages;
	}

	/**
	 * Stores the text as given. It does not change the numeric dosage property.
	 */
	public void setDosages(String dosages) {
		this.dosages = dosages;
	}

	public String getDurations() {
		return durations;
	}

	/**
	 * Stores the text as given. It does not change the numeric duration property or duration_code.
	 */
	public void setDurations(String durations) {
		this.durations = durations;
	}
	
	
}
