/*
 * Carries one sub-order row, read either straight from a JDBC result set by the two-argument
 * constructor or rebuilt by JAXB and Jackson through the no-argument constructor and the public
 * setters. Every column is a plain field with a matching getter and setter, so the getter names
 * fix the XML and JSON property names. The only link to another object is orderNormalDrugs, which
 * is set last in the JDBC constructor and is left out by Jackson when it writes JSON. Nothing in
 * the class validates, copies or synchronizes its values; callers own the whole row.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Names the XML root element; JAXB maps the public getter/setter pairs, so each property name
 * comes from its getter, e.g. getSuborder_ts_seqno gives suborder_ts_seqno.
 */
@XmlRootElement(name="SuborderTaperStat")
public class SuborderTaperStat implements Serializable {
	
	/**
	 * Keeping this fixed lets deserialization accept bytes written before fields were added;
	 * changing it makes earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The four leading ids are primitive long, so they can never be null; a bean built through the
	 * no-argument constructor holds 0 in each until a setter runs.
	 */
	private long suborder_ts_seqno;
	private long order_normal_seqno;
	private long patient_seqno;
	private long order_drug_seqno;
	private String sub_order_type;
	/**
	 * Float fields such as dosage default to 0.0f and cannot be null, so an absent value and a
	 * zero value look the same here.
	 */
	private float dosage;
	/**
	 * Wrapper fields like duration stay null on a bean rebuilt from JSON or XML that lacks the
	 * property, but the JDBC constructor stores 0L in them when the column is NULL, because
	 * ResultSet.getLong returns 0 for SQL NULL before the value is autoboxed.
	 */
	private Long duration;
	private float order_qty;
	/**
	 * Timestamps are held by reference; whatever object a setter or the result set hands in is the
	 * one the getters return.
	 */
	private Timestamp start_date_time;
	private Timestamp end_date_time;
	private String drug_remarks;
	private String conselling;
	private String conselling_indicator;
	private String prn_remarks;
	private String active_flag;
	private Long created_by;
	private Timestamp created_date;
	private Long updated_by;
	private Timestamp updated_date;
	private Long drug_route_seqno;
	private Long drug_seqno;
	private String duration_code;
	private Long drug_ind_seq_no;
	private String order_status;
	private Long freq_seqno;
	private Long visit_seqno;
	private Long ref_patient_seqno;
	private Timestamp next_collection_date;
	private Long uom_seqno;
	private Long dosage_seqno;
	private Long dispense_location_seqno;
	/**
	 * Each _ori field is read from its own column, independent of its unsuffixed counterpart;
	 * nothing in this class copies one into the other or checks that they agree.
	 */
	private float dosage_ori;
	private Long duration_ori;
	private float order_qty_ori;
	private Timestamp start_date_time_ori;
	private Timestamp end_date_time_ori;
	private String duration_code_ori;
	private Long next_dispense_location;
	private Long uom_seqno_ori;
	private Long total_order_uom_seqno;
	private Long total_order_uom_seqno_ori;
	private String dosage_unit;
	private String drug_dosageform;
	private Long freq_seqno_ori;
	private float non_dispensed_qty;
	private Long dispensed_uom_seqno;
	private String own_medication;
	private float spub_qty;
	private Timestamp prev_next_collection_date;
	private String ward_stock;
	private String intervented_yn;
	private String methadon_dot_yn;
	private String methadon_ta_yn;
	private String normal_split_dose_ori;
	private String original_prescriber_name;
	private Long original_prescriber_seqno;
	private String verification_status;
	/**
	 * sync_flag and bcp_flag are kept as the raw column strings; no set of allowed values is
	 * enforced here.
	 */
	private String sync_flag; 
	private String bcp_flag; 
	private Long phis_suborder_ts_seqno;
	
	/**
	 * Package-private rather than private, so classes in this package can read or assign it
	 * directly, bypassing the annotated getter and setter.
	 */
	OrderNormalDrugs orderNormalDrugs;
	
	/**
	 * Empty bean for JAXB and Jackson, which fill the fields through the setters.
	 */
	public SuborderTaperStat() {
		// All primitive fields start at 0 and all reference fields at null until setters run.
		super();
	}
	
	/**
	 * Builds the bean from the row the cursor is on now; it never calls next(), so the caller
	 * moves the cursor and must have it on a valid row, otherwise the first getLong throws
	 * SQLException. Every label read below must exist in the query's select list, since an unknown
	 * column name also throws SQLException, and then no bean is returned.
	 */
	public SuborderTaperStat(ResultSet rst , OrderNormalDrugs orderNormalDrugs) throws SQLException {
		super();
		// Primitive reads map SQL NULL to 0: a NULL suborder_ts_seqno yields 0 with no way to tell
		// the two apart, because wasNull is never consulted.
		this.suborder_ts_seqno = rst.getLong("suborder_ts_seqno");
		this.order_normal_seqno = rst.getLong("order_normal_seqno");
		this.patient_seqno = rst.getLong("patient_seqno");
		this.order_drug_seqno = rst.getLong("order_drug_seqno");
		// getString keeps SQL NULL as null, so string fields can be null on either construction
		// path.
		this.sub_order_type = rst.getString("sub_order_type");
		// getFloat rounds the column to float precision, about seven significant digits; a stored
		// 12345678.9 comes back as 12345679.0.
		this.dosage = rst.getFloat("dosage");
		// The long from getLong is boxed into Long here, so this and every other Long field set in
		// this constructor is never null; a NULL duration column becomes 0L, whereas getDuration
		// on a JSON-built bean without duration returns null.
		this.duration = rst.getLong("duration");
		this.order_qty = rst.getFloat("order_qty");
		// getTimestamp returns null for SQL NULL, unlike the numeric reads, so date fields do
		// carry a missing value through.
		this.start_date_time = rst.getTimestamp("start_date_time");
		this.end_date_time = rst.getTimestamp("end_date_time");
		this.drug_remarks = rst.getString("drug_remarks");
		// The column label is spelled conselling, matching the field; renaming one without the
		// other breaks this read.
		this.conselling = rst.getString("conselling");
		this.conselling_indicator = rst.getString("conselling_indicator");
		this.prn_remarks = rst.getString("prn_remarks");
		this.active_flag = rst.getString("active_flag");
		this.created_by = rst.getLong("created_by");
		this.created_date = rst.getTimestamp("created_date");
		this.updated_by = rst.getLong("updated_by");
		this.updated_date = rst.getTimestamp("updated_date");
		this.drug_route_seqno = rst.getLong("drug_route_seqno");
		this.drug_seqno = rst.getLong("drug_seqno");
		this.duration_code = rst.getString("duration_code");
		this.drug_ind_seq_no = rst.getLong("drug_ind_seq_no");
		this.order_status = rst.getString("order_status");
		this.freq_seqno = rst.getLong("freq_seqno");
		this.visit_seqno = rst.getLong("visit_seqno");
		this.ref_patient_seqno = rst.getLong("ref_patient_seqno");
		this.next_collection_date = rst.getTimestamp("next_collection_date");
		this.uom_seqno = rst.getLong("uom_seqno");
		this.dosage_seqno = rst.getLong("dosage_seqno");
		this.dispense_location_seqno = rst.getLong("dispense_location_seqno");
		this.dosage_ori = rst.getFloat("dosage_ori");
		this.duration_ori = rst.getLong("duration_ori");
		this.order_qty_ori = rst.getFloat("order_qty_ori");
		this.start_date_time_ori = rst.getTimestamp("start_date_time_ori");
		this.end_date_time_ori = rst.getTimestamp("end_date_time_ori");
		this.duration_code_ori = rst.getString("duration_code_ori");
		this.next_dispense_location = rst.getLong("next_dispense_location");
		this.uom_seqno_ori = rst.getLong("uom_seqno_ori");
		this.total_order_uom_seqno = rst.getLong("total_order_uom_seqno");
		this.total_order_uom_seqno_ori = rst.getLong("total_order_uom_seqno_ori");
		this.dosage_unit = rst.getString("dosage_unit");
		this.drug_dosageform = rst.getString("drug_dosageform");
		this.freq_seqno_ori = rst.getLong("freq_seqno_ori");
		this.non_dispensed_qty = rst.getFloat("non_dispensed_qty");
		this.dispensed_uom_seqno = rst.getLong("dispensed_uom_seqno");
		this.own_medication = rst.getString("own_medication");
		this.spub_qty = rst.getFloat("spub_qty");
		this.prev_next_collection_date = rst.getTimestamp("prev_next_collection_date");
		this.ward_stock = rst.getString("ward_stock");
		this.intervented_yn = rst.getString("intervented_yn");
		this.methadon_dot_yn = rst.getString("methadon_dot_yn");
		this.methadon_ta_yn = rst.getString("methadon_ta_yn");
		this.normal_split_dose_ori = rst.getString("normal_split_dose_ori");
		this.original_prescriber_name = rst.getString("original_prescriber_name");
		this.original_prescriber_seqno = rst.getLong("original_prescriber_seqno");
		this.verification_status = rst.getString("verification_status");
		// The flag columns pass through unchanged; no default is substituted when they are NULL.
		this.sync_flag = rst.getString("sync_flag");
		this.bcp_flag = rst.getString("bcp_flag");
		this.phis_suborder_ts_seqno = rst.getLong("phis_suborder_ts_seqno");
		// The parent link is set through the setter after all columns are read, so if any read
		// throws, no object is produced; a null orderNormalDrugs is accepted and stored as is.
		this.setOrderNormalDrugs(orderNormalDrugs);
	}
	
	/**
	 * Jackson derives the property name by lowercasing the getter's leading capital, so this pair
	 * serializes as suborder_ts_seqno; renaming an accessor renames the JSON and XML key too.
	 */
	public long getSuborder_ts_seqno() {
		return suborder_ts_seqno;
	}

	public void setSuborder_ts_seqno(long suborder_ts_seqno) {
		this.suborder_ts_seqno = suborder_ts_seqno;
	}

	public long getOrder_normal_seqno() {
		return order_normal_seqno;
	}

	public void setOrder_normal_seqno(long order_normal_seqno) {
		this.order_normal_seqno = order_normal_seqno;
	}

	public long getPatient_seqno() {
		return patient_seqno;
	}

	public void setPatient_seqno(long patient_seqno) {
		this.patient_seqno = patient_seqno;
	}

	public long getOrder_drug_seqno() {
		return order_drug_seqno;
	}

	public void setOrder_drug_seqno(long order_drug_seqno) {
		this.order_drug_seqno = order_drug_seqno;
	}

	public String getSub_order_type() {
		return sub_order_type;
	}

	public void setSub_order_type(String sub_order_type) {
		this.sub_order_type = sub_order_type;
	}

	/**
	 * Returns the primitive float as stored; a bean never given a dosage reports 0.0.
	 */
	public float getDosage() {
		return dosage;
	}

	public void setDosage(float dosage) {
		this.dosage = dosage;
	}

	/**
	 * May return null for beans built by JAXB or Jackson but 0 for beans built from a result set,
	 * so callers that unbox it must allow for null.
	 */
	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public float getOrder_qty() {
		return order_qty;
	}

	public void setOrder_qty(float order_qty) {
		this.order_qty = order_qty;
	}

	/**
	 * Returns the stored Timestamp itself, not a copy; calling setTime on the result changes this
	 * bean's start_date_time.
	 */
	public Timestamp getStart_date_time() {
		return start_date_time;
	}

	public void setStart_date_time(Timestamp start_date_time) {
		this.start_date_time = start_date_time;
	}

	public Timestamp getEnd_date_time() {
		return end_date_time;
	}

	public void setEnd_date_time(Timestamp end_date_time) {
		this.end_date_time = end_date_time;
	}

	public String getDrug_remarks() {
		return drug_remarks;
	}

	public void setDrug_remarks(String drug_remarks) {
		this.drug_remarks = drug_remarks;
	}

	public String getConselling() {
		return conselling;
	}

	public void setConselling(String conselling) {
		this.conselling = conselling;
	}

	public String getConselling_indicator() {
		return conselling_indicator;
	}

	public void setConselling_indicator(String conselling_indicator) {
		this.conselling_indicator = conselling_indicator;
	}

	public String getPrn_remarks() {
		return prn_remarks;
	}

	public void setPrn_remarks(String prn_remarks) {
		this.prn_remarks = prn_remarks;
	}

	public String getActive_flag() {
		return active_flag;
	}

	public void setActive_flag(String active_flag) {
		this.active_flag = active_flag;
	}

	/**
	 * created_by is 0 rather than null when the column was NULL and the bean came from the result
	 * set.
	 */
	public Long getCreated_by() {
		return created_by;
	}

	public void setCreated_by(Long created_by) {
		this.created_by = created_by;
	}

	public Timestamp getCreated_date() {
		return created_date;
	}

	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}

	public Long getUpdated_by() {
		return updated_by;
	}

	public void setUpdated_by(Long updated_by) {
		this.updated_by = updated_by;
	}

	public Timestamp getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(Timestamp updated_date) {
		this.updated_date = updated_date;
	}

	public Long getDrug_route_seqno() {
		return drug_route_seqno;
	}

	public void setDrug_route_seqno(Long drug_route_seqno) {
		this.drug_route_seqno = drug_route_seqno;
	}

	public Long getDrug_seqno() {
		return drug_seqno;
	}

	public void setDrug_seqno(Long drug_seqno) {
		this.drug_seqno = drug_seqno;
	}

	public String getDuration_code() {
		return duration_code;
	}

	public void setDuration_code(String duration_code) {
		this.duration_code = duration_code;
	}

	public Long getDrug_ind_seq_no() {
		return drug_ind_seq_no;
	}

	public void setDrug_ind_seq_no(Long drug_ind_seq_no) {
		this.drug_ind_seq_no = drug_ind_seq_no;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public Long getFreq_seqno() {
		return freq_seqno;
	}

	public void setFreq_seqno(Long freq_seqno) {
		this.freq_seqno = freq_seqno;
	}

	public Long getVisit_seqno() {
		return visit_seqno;
	}

	public void setVisit_seqno(Long visit_seqno) {
		this.visit_seqno = visit_seqno;
	}

	public Long getRef_patient_seqno() {
		return ref_patient_seqno;
	}

	public void setRef_patient_seqno(Long ref_patient_seqno) {
		this.ref_patient_seqno = ref_patient_seqno;
	}

	public Timestamp getNext_collection_date() {
		return next_collection_date;
	}

	public void setNext_collection_date(Timestamp next_collection_date) {
		this.next_collection_date = next_collection_date;
	}

	public Long getUom_seqno() {
		return uom_seqno;
	}

	public void setUom_seqno(Long uom_seqno) {
		this.uom_seqno = uom_seqno;
	}

	public Long getDosage_seqno() {
		return dosage_seqno;
	}

	public void setDosage_seqno(Long dosage_seqno) {
		this.dosage_seqno = dosage_seqno;
	}

	public Long getDispense_location_seqno() {
		return dispense_location_seqno;
	}

	public void setDispense_location_seqno(Long dispense_location_seqno) {
		this.dispense_location_seqno = dispense_location_seqno;
	}

	/**
	 * The same float rounding and zero default as dosage apply to this value.
	 */
	public float getDosage_ori() {
		return dosage_ori;
	}

	public void setDosage_ori(float dosage_ori) {
		this.dosage_ori = dosage_ori;
	}

	public Long getDuration_ori() {
		return duration_ori;
	}

	public void setDuration_ori(Long duration_ori) {
		this.duration_ori = duration_ori;
	}

	public float getOrder_qty_ori() {
		return order_qty_ori;
	}

	public void setOrder_qty_ori(float order_qty_ori) {
		this.order_qty_ori = order_qty_ori;
	}

	public Timestamp getStart_date_time_ori() {
		return start_date_time_ori;
	}

	public void setStart_date_time_ori(Timestamp start_date_time_ori) {
		this.start_date_time_ori = start_date_time_ori;
	}

	public Timestamp getEnd_date_time_ori() {
		return end_date_time_ori;
	}

	public void setEnd_date_time_ori(Timestamp end_date_time_ori) {
		this.end_date_time_ori = end_date_time_ori;
	}

	public String getDuration_code_ori() {
		return duration_code_ori;
	}

	public void setDuration_code_ori(String duration_code_ori) {
		this.duration_code_ori = duration_code_ori;
	}

	public Long getNext_dispense_location() {
		return next_dispense_location;
	}

	public void setNext_dispense_location(Long next_dispense_location) {
		this.next_dispense_location = next_dispense_location;
	}

	public Long getUom_seqno_ori() {
		return uom_seqno_ori;
	}

	public void setUom_seqno_ori(Long uom_seqno_ori) {
		this.uom_seqno_ori = uom_seqno_ori;
	}

	public Long getTotal_order_uom_seqno() {
		return total_order_uom_seqno;
	}

	public void setTotal_order_uom_seqno(Long total_order_uom_seqno) {
		this.total_order_uom_seqno = total_order_uom_seqno;
	}

	public Long getTotal_order_uom_seqno_ori() {
		return total_order_uom_seqno_ori;
	}

	public void setTotal_order_uom_seqno_ori(Long total_order_uom_seqno_ori) {
		this.total_order_uom_seqno_ori = total_order_uom_seqno_ori;
	}

	public String getDosage_unit() {
		return dosage_unit;
	}

	public void setDosage_unit(String dosage_unit) {
		this.dosage_unit = dosage_unit;
	}

	public String getDrug_dosageform() {
		return drug_dosageform;
	}

	public void setDrug_dosageform(String drug_dosageform) {
		this.drug_dosageform = drug_dosageform;
	}

	public Long getFreq_seqno_ori() {
		return freq_seqno_ori;
	}

	public void setFreq_seqno_ori(Long freq_seqno_ori) {
		this.freq_seqno_ori = freq_seqno_ori;
	}

	public float getNon_dispensed_qty() {
		return non_dispensed_qty;
	}

	public void setNon_dispensed_qty(float non_dispensed_qty) {
		this.non_dispensed_qty = non_dispensed_qty;
	}

	public Long getDispensed_uom_seqno() {
		return dispensed_uom_seqno;
	}

	public void setDispensed_uom_seqno(Long dispensed_uom_seqno) {
		this.dispensed_uom_seqno = dispensed_uom_seqno;
	}

	public String getOwn_medication() {
		return own_medication;
	}

	public void setOwn_medication(String own_medication) {
		this.own_medication = own_medication;
	}

	public float getSpub_qty() {
		return spub_qty;
	}

	public void setSpub_qty(float spub_qty) {
		this.spub_qty = spub_qty;
	}

	public Timestamp getPrev_next_collection_date() {
		return prev_next_collection_date;
	}

	public void setPrev_next_collection_date(Timestamp prev_next_collection_date) {
		this.prev_next_collection_date = prev_next_collection_date;
	}

	public String getWard_stock() {
		return ward_stock;
	}

	public void setWard_stock(String ward_stock) {
		this.ward_stock = ward_stock;
	}

	public String getIntervented_yn() {
		return intervented_yn;
	}

	public void setIntervented_yn(String intervented_yn) {
		this.intervented_yn = intervented_yn;
	}

	public String getMethadon_dot_yn() {
		return methadon_dot_yn;
	}

	public void setMethadon_dot_yn(String methadon_dot_yn) {
		this.methadon_dot_yn = methadon_dot_yn;
	}

	public String getMethadon_ta_yn() {
		return methadon_ta_yn;
	}

	public void setMethadon_ta_yn(String methadon_ta_yn) {
		this.methadon_ta_yn = methadon_ta_yn;
	}

	public String getNormal_split_dose_ori() {
		return normal_split_dose_ori;
	}

	public void setNormal_split_dose_ori(String normal_split_dose_ori) {
		this.normal_split_dose_ori = normal_split_dose_ori;
	}

	public String getOriginal_prescriber_name() {
		return original_prescriber_name;
	}

	public void setOriginal_prescriber_name(String original_prescriber_name) {
		this.original_prescriber_name = original_prescriber_name;
	}

	public Long getOriginal_prescriber_seqno() {
		return original_prescriber_seqno;
	}

	public void setOriginal_prescriber_seqno(Long original_prescriber_seqno) {
		this.original_prescriber_seqno = original_prescriber_seqno;
	}

	public String getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}

	/**
	 * Returns the flag string exactly as read or set; any comparison of its value is left to
	 * callers.
	 */
	public String getSync_flag() {
		return sync_flag;
	}

	public void setSync_flag(String sync_flag) {
		this.sync_flag = sync_flag;
	}

	public String getBcp_flag() {
		return bcp_flag;
	}

	public void setBcp_flag(String bcp_flag) {
		this.bcp_flag = bcp_flag;
	}

	/**
	 * phis_suborder_ts_seqno is a Long, unlike the primitive suborder_ts_seqno, so only this one
	 * of the pair can be null, and only on beans not built from a result set.
	 */
	public Long getPhis_suborder_ts_seqno() {
		return phis_suborder_ts_seqno;
	}

	public void setPhis_suborder_ts_seqno(Long phis_suborder_ts_seqno) {
		this.phis_suborder_ts_seqno = phis_suborder_ts_seqno;
	}

	@XmlElement
	@JsonBackReference(value="SuborderTaperStat")
	public OrderNormalDrugs getOrderNormalDrugs() {
		return orderNormalDrugs;
	}

	/**
	 * Plain assignment: it does not touch the given OrderNormalDrugs, so any link from that object
	 * back to this bean is the caller's to keep consistent.
	 */
	public void setOrderNormalDrugs(OrderNormalDrugs orderNormalDrugs) {
		this.orderNormalDrugs = orderNormalDrugs;
	}
}
