/*
 * Flat data holder for one Mar row, with fields named for patient, visit, location, order, drug,
 * dosing, schedule, audit and sync columns and no links to other beans. Each private snake_case
 * field has a matching public getter and setter. The JavaBeans rules turn getMar_seqno into the
 * property mar_seqno, so XML under the Mar root uses the field names unchanged. The class declares
 * no constructor, so the implicit no-argument one leaves every long at 0 and every object field
 * null until a setter runs. Unlike the Dispensing and ack beans, it does not implement
 * Serializable.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With JAXB's default access, the public getter/setter pairs are mapped rather than the private
 * fields, so a field needs both accessors to appear in XML.
 */
@XmlRootElement(name = "Mar")
public class Mar {
	/**
	 * A primitive long, like patient_seqno, visit_seqno, loc_seqno, order_seqno, order_child_seq,
	 * created_by, updated_by and phis_mar_seqno, so none of them can hold null; an unset value
	 * reads back and serialises as 0.
	 */
	private long mar_seqno;
	private long patient_seqno;
	/**
	 * String fields keep exactly the text the caller sets, with no trimming, length check or
	 * format check.
	 */
	private String patient_mrn;
	private String patient_fullname;
	private String patient_idno;
	private String patient_id_type;
	/**
	 * Timestamp fields hold the caller's object itself; the setters do not copy it, so changing
	 * that Timestamp later also changes what this bean returns.
	 */
	private Timestamp dob;
	private String gender;
	private String dep_code;
	private String dep_desc;
	private long visit_seqno;
	private String visit_no;
	private Timestamp visit_date;
	private String loc_code;
	private String loc_desc;
	private long loc_seqno;
	private String provision_flag;
	private long order_seqno;
	private String ord_trxn_no;
	private String order_typ;
	private long order_child_seq;
	private String taper_flag;
	private String drug_code;
	private String drug_desc;
	/**
	 * Double fields such as dosage, quantity, duration, no_of_admin and interval_value are boxed,
	 * so null marks a value never set, unlike the long fields, which default to 0.
	 */
	private Double dosage;
	private String dose_uom;
	private Double quantity;
	private String quantity_uom;
	private String admin_route_code;
	private String admin_route_desc;
	private String freq_code;
	private String freq_desc;
	private String freq_type;
	/**
	 * The bean keeps duration and duration_code as separate values and never combines or converts
	 * them.
	 */
	private Double duration;
	private String duration_code;
	/**
	 * The scheduled from and to times are stored independently; nothing checks that the first
	 * comes before the second.
	 */
	private Timestamp sched_adm_datetime;
	private Timestamp sched_adm_datetime_to;
	private String status;
	/**
	 * The field and its accessors share the spelling alternte_flag, so its XML and JSON property
	 * name is alternte_flag as well.
	 */
	private String alternte_flag;
	private String active_flag;
	private long created_by;
	private Timestamp created_date;
	private long updated_by;
	private Timestamp updated_date;
	/**
	 * Like the scheduled times, the order start and end are set separately, and no check ties one
	 * to the other.
	 */
	private Timestamp order_start_datetime;
	private Timestamp order_end_datetime;
	private String dispense_flag;
	private Double no_of_admin;
	private String floorstock_yn;
	private String item_subgroup_desc;
	private Double interval_value;
	private String mar_type;
	private String high_alert_medication;
	private String prescriber_name;
	private String authorize_reqed;
	private String inotrope_yn;
	private String own_medication;
	/**
	 * Kept beside mar_seqno as a separate key; nothing here copies one into the other.
	 */
	private long phis_mar_seqno;
	private String bcp_flag;
	private Timestamp sync_date;
	private String verification_status;
	private String sync_flag;
	private String parameter1;
	
	
	
	public long getMar_seqno() {
		return mar_seqno;
	}

	/**
	 * Like every setter here, it accepts any value, including 0 or a negative number, and changes
	 * only its own field.
	 */
	public void setMar_seqno(long mar_seqno) {
		this.mar_seqno = mar_seqno;
	}

	public long getPatient_seqno() {
		return patient_seqno;
	}

	public void setPatient_seqno(long patient_seqno) {
		this.patient_seqno = patient_seqno;
	}

	public String getPatient_mrn() {
		return patient_mrn;
	}

	public void setPatient_mrn(String patient_mrn) {
		this.patient_mrn = patient_mrn;
	}

	public String getPatient_fullname() {
		return patient_fullname;
	}

	public void setPatient_fullname(String patient_fullname) {
		this.patient_fullname = patient_fullname;
	}

	public String getPatient_idno() {
		return patient_idno;
	}

	public void setPatient_idno(String patient_idno) {
		this.patient_idno = patient_idno;
	}

	public String getPatient_id_type() {
		return patient_id_type;
	}

	public void setPatient_id_type(String patient_id_type) {
		this.patient_id_type = patient_id_type;
	}

	public Timestamp getDob() {
		return dob;
	}

	/**
	 * Stores the Timestamp reference it is given; passing null clears the date.
	 */
	public void setDob(Timestamp dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDep_code() {
		return dep_code;
	}

	public void setDep_code(String dep_code) {
		this.dep_code = dep_code;
	}

	public String getDep_desc() {
		return dep_desc;
	}

	public void setDep_desc(String dep_desc) {
		this.dep_desc = dep_desc;
	}

	public long getVisit_seqno() {
		return visit_seqno;
	}

	public void setVisit_seqno(long visit_seqno) {
		this.visit_seqno = visit_seqno;
	}

	public String getVisit_no() {
		return visit_no;
	}

	public void setVisit_no(String visit_no) {
		this.visit_no = visit_no;
	}

	public Timestamp getVisit_date() {
		return visit_date;
	}

	public void setVisit_date(Timestamp visit_date) {
		this.visit_date = visit_date;
	}

	public String getLoc_code() {
		return loc_code;
	}

	public void setLoc_code(String loc_code) {
		this.loc_code = loc_code;
	}

	public String getLoc_desc() {
		return loc_desc;
	}

	public void setLoc_desc(String loc_desc) {
		this.loc_desc = loc_desc;
	}

	public long getLoc_seqno() {
		return loc_seqno;
	}

	public void setLoc_seqno(long loc_seqno) {
		this.loc_seqno = loc_seqno;
	}

	public String getProvision_flag() {
		return provision_flag;
	}

	public void setProvision_flag(String provision_flag) {
		this.provision_flag = provision_flag;
	}

	public long getOrder_seqno() {
		return order_seqno;
	}

	public void setOrder_seqno(long order_seqno) {
		this.order_seqno = order_seqno;
	}

	public String getOrd_trxn_no() {
		return ord_trxn_no;
	}

	public void setOrd_trxn_no(String ord_trxn_no) {
		this.ord_trxn_no = ord_trxn_no;
	}

	public String getOrder_typ() {
		return order_typ;
	}

	public void setOrder_typ(String order_typ) {
		this.order_typ = order_typ;
	}

	public long getOrder_child_seq() {
		return order_child_seq;
	}

	public void setOrder_child_seq(long order_child_seq) {
		this.order_child_seq = order_child_seq;
	}

	public String getTaper_flag() {
		return taper_flag;
	}

	public void setTaper_flag(String taper_flag) {
		this.taper_flag = taper_flag;
	}

	public String getDrug_code() {
		return drug_code;
	}

	public void setDrug_code(String drug_code) {
		this.drug_code = drug_code;
	}

	public String getDrug_desc() {
		return drug_desc;
	}

	public void setDrug_desc(String drug_desc) {
		this.drug_desc = drug_desc;
	}

	public Double getDosage() {
		return dosage;
	}

	/**
	 * Accepts null, which the Double type allows, and checks neither the sign of the dose nor its
	 * match with dose_uom.
	 */
	public void setDosage(Double dosage) {
		this.dosage = dosage;
	}

	public String getDose_uom() {
		return dose_uom;
	}

	public void setDose_uom(String dose_uom) {
		this.dose_uom = dose_uom;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getQuantity_uom() {
		return quantity_uom;
	}

	public void setQuantity_uom(String quantity_uom) {
		this.quantity_uom = quantity_uom;
	}

	public String getAdmin_route_code() {
		return admin_route_code;
	}

	public void setAdmin_route_code(String admin_route_code) {
		this.admin_route_code = admin_route_code;
	}

	public String getAdmin_route_desc() {
		return admin_route_desc;
	}

	public void setAdmin_route_desc(String admin_route_desc) {
		this.admin_route_desc = admin_route_desc;
	}

	public String getFreq_code() {
		return freq_code;
	}

	public void setFreq_code(String freq_code) {
		this.freq_code = freq_code;
	}

	public String getFreq_desc() {
		return freq_desc;
	}

	public void setFreq_desc(String freq_desc) {
		this.freq_desc = freq_desc;
	}

	public String getFreq_type() {
		return freq_type;
	}

	public void setFreq_type(String freq_type) {
		this.freq_type = freq_type;
	}

	public Double getDuration() {
		return duration;
	}

	public void setDuration(Double duration) {
		this.duration = duration;
	}

	public String getDuration_code() {
		return duration_code;
	}

	public void setDuration_code(String duration_code) {
		this.duration_code = duration_code;
	}

	public Timestamp getSched_adm_datetime() {
		return sched_adm_datetime;
	}

	public void setSched_adm_datetime(Timestamp sched_adm_datetime) {
		this.sched_adm_datetime = sched_adm_datetime;
	}

	public Timestamp getSched_adm_datetime_to() {
		return sched_adm_datetime_to;
	}

	public void setSched_adm_datetime_to(Timestamp sched_adm_datetime_to) {
		this.sched_adm_datetime_to = sched_adm_datetime_to;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * JavaBeans naming strips get and lower-cases the A, so this pair maps to the property
	 * alternte_flag.
	 */
	public String getAlternte_flag() {
		return alternte_flag;
	}

	public void setAlternte_flag(String alternte_flag) {
		this.alternte_flag = alternte_flag;
	}

	public String getActive_flag() {
		return active_flag;
	}

	public void setActive_flag(String active_flag) {
		this.active_flag = active_flag;
	}

	public long getCreated_by() {
		return created_by;
	}

	public void setCreated_by(long created_by) {
		this.created_by = created_by;
	}

	public Timestamp getCreated_date() {
		return created_date;
	}

	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}

	public long getUpdated_by() {
		return updated_by;
	}

	public void setUpdated_by(long updated_by) {
		this.updated_by = updated_by;
	}

	public Timestamp getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(Timestamp updated_date) {
		this.updated_date = updated_date;
	}

	public Timestamp getOrder_start_datetime() {
		return order_start_datetime;
	}

	public void setOrder_start_datetime(Timestamp order_start_datetime) {
		this.order_start_datetime = order_start_datetime;
	}

	public Timestamp getOrder_end_datetime() {
		return order_end_datetime;
	}

	public void setOrder_end_datetime(Timestamp order_end_datetime) {
		this.order_end_datetime = order_end_datetime;
	}

	public String getDispense_flag() {
		return dispense_flag;
	}

	public void setDispense_flag(String dispense_flag) {
		this.dispense_flag = dispense_flag;
	}

	/**
	 * Returns null when never set, so unboxing the result straight into a double would throw
	 * NullPointerException.
	 */
	public Double getNo_of_admin() {
		return no_of_admin;
	}

	public void setNo_of_admin(Double no_of_admin) {
		this.no_of_admin = no_of_admin;
	}

	public String getFloorstock_yn() {
		return floorstock_yn;
	}

	public void setFloorstock_yn(String floorstock_yn) {
		this.floorstock_yn = floorstock_yn;
	}

	public String getItem_subgroup_desc() {
		return item_subgroup_desc;
	}

	public void setItem_subgroup_desc(String item_subgroup_desc) {
		this.item_subgroup_desc = item_subgroup_desc;
	}

	public Double getInterval_value() {
		return interval_value;
	}

	public void setInterval_value(Double interval_value) {
		this.interval_value = interval_value;
	}

	public String getMar_type() {
		return mar_type;
	}

	public void setMar_type(String mar_type) {
		this.mar_type = mar_type;
	}

	public String getHigh_alert_medication() {
		return high_alert_medication;
	}

	public void setHigh_alert_medication(String high_alert_medication) {
		this.high_alert_medication = high_alert_medication;
	}

	public String getPrescriber_name() {
		return prescriber_name;
	}

	public void setPrescriber_name(String prescriber_name) {
		this.prescriber_name = prescriber_name;
	}

	public String getAuthorize_reqed() {
		return authorize_reqed;
	}

	public void setAuthorize_reqed(String authorize_reqed) {
		this.authorize_reqed = authorize_reqed;
	}

	public String getInotrope_yn() {
		return inotrope_yn;
	}

	public void setInotrope_yn(String inotrope_yn) {
		this.inotrope_yn = inotrope_yn;
	}

	public String getOwn_medication() {
		return own_medication;
	}

	public void setOwn_medication(String own_medication) {
		this.own_medication = own_medication;
	}

	public long getPhis_mar_seqno() {
		return phis_mar_seqno;
	}

	public void setPhis_mar_seqno(long phis_mar_seqno) {
		this.phis_mar_seqno = phis_mar_seqno;
	}

	public String getBcp_flag() {
		return bcp_flag;
	}

	public void setBcp_flag(String bcp_flag) {
		this.bcp_flag = bcp_flag;
	}

	public Timestamp getSync_date() {
		return sync_date;
	}

	/**
	 * Stores the given Timestamp as is; no sync time is filled in automatically.
	 */
	public void setSync_date(Timestamp sync_date) {
		this.sync_date = sync_date;
	}

	public String getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}

	public String getSync_flag() {
		return sync_flag;
	}

	public void setSync_flag(String sync_flag) {
		this.sync_flag = sync_flag;
	}

	public String getParameter1() {
		return parameter1;
	}

	/**
	 * The usual capitalised getParameter1/setParameter1 pair gives the property parameter1, unlike
	 * the lower-case getparameter2 style in Dispensing.
	 */
	public void setParameter1(String parameter1) {
		this.parameter1 = parameter1;
	}

}
