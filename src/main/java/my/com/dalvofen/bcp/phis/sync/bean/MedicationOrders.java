/*
 * Holds one medication order row for syncing, filled column by column from a JDBC ResultSet by the
 * row constructor, or left empty by the no-arg constructor for binding frameworks. Each order owns
 * lists of OrderNormalDrugs and Dispensing children and points back to its Patient. The Jackson
 * managed/back reference pairs write the parent-to-child direction to JSON, skip the
 * child-to-parent link and restore it on reading, so the object cycle does not recurse. Neither
 * constructor loads the children or the patient, so callers attach them after construction.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB maps the class to a root element named MedicationOrders, and with default access the public
 * getter/setter pairs are the bound properties.
 */
@XmlRootElement(name = "MedicationOrders")
public class MedicationOrders implements Serializable {
	
	/**
	 * None of the fields is transient, so Java serialization of an order also writes the patient
	 * and both child lists.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled from ORDER_SEQNO as a primitive long, so a NULL column reads as 0 and cannot be told
	 * apart from a real 0; the other long fields behave the same way.
	 */
	long orderSqno;
	
	String breastFeeding;
	
	String pregnant;
	
	String dischargeMedication;
	
	long createdBy;
	
	Timestamp createdDate;
	
	long updatedBy;
	
	Timestamp updatedDate;
	
	String orderStatus;
	
	long visitSeqNo;
	
	long patientSeqNo;
	
	long refPatientSeqNo;
	
	String spubIndicator;
	
	String orderTxnNumber;
	
	Timestamp clinicTca;
	
	String spubOutYN;
	
	String originalPrescriberName;
	
	String originalOrderTxnNumber;
	
	String orderType;
	
	Timestamp confirmDateTime;

	long confirmBy;
	
	long phisOrderSeqno;
	
	String bcpFlag;
	
	String syncFlag;
	
	/**
	 * Neither constructor fills this, so it stays null until setPatient links the order to its
	 * patient.
	 */
	Patient patient;

	public MedicationOrders() {
	}

	/**
	 * The cursor must already be on a row, and the query must supply all 24 labels read here, or
	 * the getter throws SQLException. String and timestamp columns come back null for SQL NULL,
	 * and long columns come back 0. The child lists stay empty, and patient and parameter2 stay
	 * null.
	 */
	public MedicationOrders(ResultSet rsMedOrder) throws SQLException {
		this.orderSqno = rsMedOrder.getLong("ORDER_SEQNO");
		this.breastFeeding = rsMedOrder.getString("BREAST_FEEDING");
		this.pregnant = rsMedOrder.getString("PREGNANT");
		this.dischargeMedication = rsMedOrder.getString("DISCHARGE_MEDICATION");
		this.createdBy = rsMedOrder.getLong("CREATED_BY");
		this.createdDate = rsMedOrder.getTimestamp("CREATED_DATE");
		this.updatedBy = rsMedOrder.getLong("UPDATED_BY");
		this.updatedDate = rsMedOrder.getTimestamp("UPDATED_DATE");
		this.orderStatus = rsMedOrder.getString("ORDER_STATUS");
		this.visitSeqNo = rsMedOrder.getLong("VISIT_SEQNO");
		this.patientSeqNo = rsMedOrder.getLong("PATIENT_SEQNO");
		this.refPatientSeqNo = rsMedOrder.getLong("REF_PATIENT_SEQNO");
		this.spubIndicator = rsMedOrder.getString("SPUB_INDICATOR");
		// The label is ORD_TXN_NUMBER and must match the query's column name or alias exactly.
		this.orderTxnNumber = rsMedOrder.getString("ORD_TXN_NUMBER");
		this.clinicTca = rsMedOrder.getTimestamp("CLINIC_TCA");
		this.spubOutYN = rsMedOrder.getString("SPUB_OUT_YN");
		this.originalPrescriberName = rsMedOrder.getString("ORIGINAL_PRESCRIBER_NAME");
		// The label is ORIGINAL_ORDER_TXN_NO, not the field's spelled-out name.
		this.originalOrderTxnNumber = rsMedOrder.getString("ORIGINAL_ORDER_TXN_NO");
		this.orderType = rsMedOrder.getString("ORDER_TYPE");
		this.confirmDateTime = rsMedOrder.getTimestamp("CONFIRM_DATETIME");
		this.confirmBy = rsMedOrder.getLong("CONFIRM_BY");
		this.phisOrderSeqno = rsMedOrder.getLong("PHIS_ORDER_SEQNO");
		this.bcpFlag = rsMedOrder.getString("BCP_FLAG");
		this.syncFlag = rsMedOrder.getString("SYNC_FLAG");
	}

	public long getOrderSqno() {
		return orderSqno;
	}

	public void setOrderSqno(long orderSqno) {
		this.orderSqno = orderSqno;
	}

	public String getBreastFeeding() {
		return breastFeeding;
	}

	public void setBreastFeeding(String breastFeeding) {
		this.breastFeeding = breastFeeding;
	}

	public String getPregnant() {
		return pregnant;
	}

	public void setPregnant(String pregnant) {
		this.pregnant = pregnant;
	}

	public String getDischargeMedication() {
		return dischargeMedication;
	}

	public void setDischargeMedication(String dischargeMedication) {
		this.dischargeMedication = dischargeMedication;
	}

	public long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public long getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Timestamp getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Timestamp updatedDate) {
		this.updatedDate = updatedDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public long getVisitSeqNo() {
		return visitSeqNo;
	}

	public void setVisitSeqNo(long visitSeqNo) {
		this.visitSeqNo = visitSeqNo;
	}

	public long getPatientSeqNo() {
		return patientSeqNo;
	}

	public void setPatientSeqNo(long patientSeqNo) {
		this.patientSeqNo = patientSeqNo;
	}

	public long getRefPatientSeqNo() {
		return refPatientSeqNo;
	}

	public void setRefPatientSeqNo(long refPatientSeqNo) {
		this.refPatientSeqNo = refPatientSeqNo;
	}

	public String getSpubIndicator() {
		return spubIndicator;
	}

	public void setSpubIndicator(String spubIndicator) {
		this.spubIndicator = spubIndicator;
	}

	public String getOrderTxnNumber() {
		return orderTxnNumber;
	}

	public void setOrderTxnNumber(String orderTxnNumber) {
		this.orderTxnNumber = orderTxnNumber;
	}

	public Timestamp getClinicTca() {
		return clinicTca;
	}

	public void setClinicTca(Timestamp clinicTca) {
		this.clinicTca = clinicTca;
	}

	public String getSpubOutYN() {
		return spubOutYN;
	}

	public void setSpubOutYN(String spubOutYN) {
		this.spubOutYN = spubOutYN;
	}

	public String getOriginalPrescriberName() {
		return originalPrescriberName;
	}

	public void setOriginalPrescriberName(String originalPrescriberName) {
		this.originalPrescriberName = originalPrescriberName;
	}

	public String getOriginalOrderTxnNumber() {
		return originalOrderTxnNumber;
	}

	public void setOriginalOrderTxnNumber(String originalOrderTxnNumber) {
		this.originalOrderTxnNumber = originalOrderTxnNumber;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public long getConfirmBy() {
		return confirmBy;
	}

	public void setConfirmBy(long confirmBy) {
		this.confirmBy = confirmBy;
	}

	public String getBcpFlag() {
		return bcpFlag;
	}

	public void setBcpFlag(String bcpFlag) {
		this.bcpFlag = bcpFlag;
	}

	public String getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}

	public long getPhisOrderSeqno() {
		return phisOrderSeqno;
	}

	public void setPhisOrderSeqno(long phisOrderSeqno) {
		this.phisOrderSeqno = phisOrderSeqno;
	}

	/**
	 * This is the managed side of the "OrderNormalDrugs" reference: Jackson writes the list and,
	 * on reading, sets each element's matching back-reference property to this order.
	 */
	@XmlElement
	@JsonManagedReference("OrderNormalDrugs")
	public List<OrderNormalDrugs> getOrderNormalDrugs() {
		return orderNormalDrugs;
	}

	public void setOrderNormalDrugs(List<OrderNormalDrugs> orderNormalDrugs) {
		this.orderNormalDrugs = orderNormalDrugs;
	}

	/**
	 * Starts empty so that a new order returns a usable list. The setter replaces the list object
	 * instead of filling it, so passing null makes the getter return null.
	 */
	private List<OrderNormalDrugs> orderNormalDrugs = new ArrayList<>();
	
	private List<Dispensing> dispensing = new ArrayList<>();

	/**
	 * Jackson leaves the patient out of the JSON and restores it from the Patient's managed
	 * reference named "MedicationOrders" when the order is read as part of that patient.
	 */
	@XmlElement
	@JsonBackReference("MedicationOrders")
	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	/**
	 * This is the managed side of the "Dispensing" reference and works the same way as the drug
	 * list.
	 */
	@XmlElement
	@JsonManagedReference("Dispensing")
	public List<Dispensing> getDispensing() {
		return dispensing;
	}

	public void setDispensing(List<Dispensing> dispensing) {
		this.dispensing = dispensing;
	}

	/**
	 * Not read from the ResultSet; only setparameter2 assigns it.
	 */
	private String parameter2;

	public String getparameter2() {
		return parameter2;
	}

	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
	/**
	 * Filled from CONFIRM_DATETIME, and null when that column is NULL.
	 */
	public Timestamp getConfirmDateTime() {
		return confirmDateTime;
	}

	public void setConfirmDateTime(Timestamp confirmDateTime) {
		this.confirmDateTime = confirmDateTime;
	}
}
