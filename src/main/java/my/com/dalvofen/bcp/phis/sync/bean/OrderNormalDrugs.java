/*
 * Carries one row of drug-order data, read column by column from a JDBC ResultSet in the
 * constructor, along with a link up to the owning MedicationOrders and two child lists of
 * NormalDoseFrequency and SuborderTaperStat entries. The fields are then exposed through getters
 * and setters, which JAXB and Jackson use to write the bean as XML or JSON. The Jackson
 * annotations mark the parent link as a back reference and both child lists as managed references.
 * As a result, JSON output goes down from the order to its children without looping back up. The
 * constructor does not fill the child lists, so they stay empty until other code adds to them or
 * replaces them.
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

@XmlRootElement(name="OrderNormalDrugs")
public class OrderNormalDrugs implements Serializable {

	/**
	 * The serialization version id is fixed at 1, so it does not change when fields are added or
	 * removed; keep that in mind when exchanging serialized instances between builds.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields have package access, so classes in the same package can read or change them
	 * directly, without going through the setters.
	 */
	long orderNormalSeqNo, orderSeqNo, drugRouteSeqNo, drugSeqNo, 
			freqSeqNo, patientSeqNo, visitSeqNo, uomSeqNo, dosageSeqNo;
	long dispenseLocationSeqNo, dispensedUomSeqNo, totalOrderUomSeqNo;
	float dosage, dosageOri, orderQty;
	Timestamp createdDate, updatedDate, startDateTime, endDateTime;
	int dispensedQty, duration_ori, duration;
	
	float orderQty_ori;
	
	long createdBy, updatedBy, freq_seqno_ori;
	String ownMedication, activeFlag, durationCode, orderStatus;
	String dosageUnit, wardStock, isTaperYN, bcpFlag, syncFlag, duration_code_ori;
	long phis_order_normal_seqno;
	/**
	 * This list starts empty rather than null, so callers can iterate or add to it right after
	 * construction; it only becomes null if null is passed to its setter.
	 */
	private List<NormalDoseFrequency> normalDoseFrequencies = new ArrayList<NormalDoseFrequency>();
	private List<SuborderTaperStat> suborderTaperStats = new ArrayList<SuborderTaperStat>(0);
	/**
	 * This is the parent link. It is set from the constructor argument, and Jackson leaves it out
	 * of JSON output because it is a back reference.
	 */
	MedicationOrders medicationOrders;
	
	String drugRemarks;

	/**
	 * The ResultSet must already be positioned on a row by the caller. Every listed column must
	 * exist in the query, or getLong, getString and the other readers throw SQLException and no
	 * bean is built.
	 */
	public OrderNormalDrugs(ResultSet rsOND, MedicationOrders anMedicationOrders) throws SQLException {
		// For numeric columns, JDBC returns 0 on SQL NULL. For example, a NULL ORDER_SEQNO gives
		// orderSeqNo 0, which cannot be told apart from a stored 0.
		this.orderNormalSeqNo			= rsOND.getLong("ORDER_NORMAL_SEQNO");
		this.orderSeqNo					= rsOND.getLong("ORDER_SEQNO");
		// Likewise, a NULL DOSAGE or DURATION reads as 0.0 or 0, not as a missing value.
		this.dosage						= rsOND.getFloat("DOSAGE");
		this.duration					= rsOND.getInt("DURATION");
		this.duration_ori				= rsOND.getInt("DURATION_ORI");
		this.orderQty					= rsOND.getFloat("ORDER_QTY");
		this.orderQty_ori				= rsOND.getFloat("ORDER_QTY");
		// Timestamp and String columns keep SQL NULL as Java null, so later code must check these
		// fields for null.
		this.startDateTime				= rsOND.getTimestamp("START_DATE_TIME");
		this.endDateTime				= rsOND.getTimestamp("END_DATE_TIME");
		this.ownMedication				= rsOND.getString("OWN_MEDICATION");
		this.activeFlag					= rsOND.getString("ACTIVE_FLAG");
		this.createdBy					= rsOND.getLong("CREATED_BY");
		this.createdDate				= rsOND.getTimestamp("CREATED_DATE");
		this.updatedBy					= rsOND.getLong("UPDATED_BY");
		this.updatedDate				= rsOND.getTimestamp("UPDATED_DATE");
		this.drugRouteSeqNo				= rsOND.getLong("DRUG_ROUTE_SEQNO");
		this.drugSeqNo					= rsOND.getLong("DRUG_SEQNO");
		this.durationCode				= rsOND.getString("DURATION_CODE");
		this.duration_code_ori			= rsOND.getString("DURATION_CODE_ORI");
		this.orderStatus				= rsOND.getString("ORDER_STATUS");
		this.freqSeqNo					= rsOND.getLong("FREQ_SEQNO");
		this.freq_seqno_ori				= rsOND.getLong("FREQ_SEQNO_ORI");
		this.patientSeqNo				= rsOND.getLong("PATIENT_SEQNO");
		this.visitSeqNo					= rsOND.getLong("VISIT_SEQNO");
		this.uomSeqNo					= rsOND.getLong("UOM_SEQNO");
		this.dosageSeqNo				= rsOND.getLong("DOSAGE_SEQNO");
		this.dispenseLocationSeqNo		= rsOND.getLong("DISPENSE_LOCATION_SEQNO");
		this.dispensedQty				= rsOND.getInt("DISPENSED_QTY");
		this.dispensedUomSeqNo			= rsOND.getLong("DISPENSED_UOM_SEQNO");
		this.dosageOri					= rsOND.getFloat("DOSAGE_ORI");
		this.totalOrderUomSeqNo			= rsOND.getLong("TOTAL_ORDER_UOM_SEQNO");
		this.dosageUnit					= rsOND.getString("DOSAGE_UNIT");
		this.wardStock					= rsOND.getString("WARD_STOCK");
		this.isTaperYN					= rsOND.getString("IS_TAPER_YN");
		this.bcpFlag					= rsOND.getString("BCP_FLAG");
		this.syncFlag					= rsOND.getString("SYNC_FLAG");
		this.phis_order_normal_seqno	= rsOND.getLong("PHIS_ORDER_NORMAL_SEQNO");
		// The parent reference is only stored here. This bean is not added to the parent's own
		// collection, so the caller must do that if the parent should list it.
		this.setMedicationOrders(anMedicationOrders);
		this.drugRemarks				= rsOND.getString("DRUG_REMARKS");
	}
	
	public long getPhis_order_normal_seqno() {
		return phis_order_normal_seqno;
	}

	public void setPhis_order_normal_seqno(long phis_order_normal_seqno) {
		this.phis_order_normal_seqno = phis_order_normal_seqno;
	}

	public long getOrderNormalSeqNo() {
		return orderNormalSeqNo;
	}
	public void setOrderNormalSeqNo(long orderNormalSeqNo) {
		this.orderNormalSeqNo = orderNormalSeqNo;
	}
	public long getOrderSeqNo() {
		return orderSeqNo;
	}
	public void setOrderSeqNo(long orderSeqNo) {
		this.orderSeqNo = orderSeqNo;
	}
	public float getDosage() {
		return dosage;
	}
	public void setDosage(float dosage) {
		this.dosage = dosage;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public float getOrderQty() {
		return orderQty;
	}
	public void setOrderQty(float orderQty) {
		this.orderQty = orderQty;
	}
	public String getOwnMedication() {
		return ownMedication;
	}
	public void setOwnMedication(String ownMedication) {
		this.ownMedication = ownMedication;
	}
	public String getActiveFlag() {
		return activeFlag;
	}
	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}
	public long getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}
	public long getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
	}
	public long getDrugRouteSeqNo() {
		return drugRouteSeqNo;
	}
	public void setDrugRouteSeqNo(long drugRouteSeqNo) {
		this.drugRouteSeqNo = drugRouteSeqNo;
	}
	public long getDrugSeqNo() {
		return drugSeqNo;
	}
	public void setDrugSeqNo(long drugSeqNo) {
		this.drugSeqNo = drugSeqNo;
	}
	public String getDurationCode() {
		return durationCode;
	}
	public void setDurationCode(String durationCode) {
		this.durationCode = durationCode;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public long getFreqSeqNo() {
		return freqSeqNo;
	}
	public void setFreqSeqNo(long freqSeqNo) {
		this.freqSeqNo = freqSeqNo;
	}
	public long getPatientSeqNo() {
		return patientSeqNo;
	}
	public void setPatientSeqNo(long patientSeqNo) {
		this.patientSeqNo = patientSeqNo;
	}
	public long getVisitSeqNo() {
		return visitSeqNo;
	}
	public void setVisitSeqNo(long visitSeqNo) {
		this.visitSeqNo = visitSeqNo;
	}
	public long getUomSeqNo() {
		return uomSeqNo;
	}
	public void setUomSeqNo(long uomSeqNo) {
		this.uomSeqNo = uomSeqNo;
	}
	public long getDosageSeqNo() {
		return dosageSeqNo;
	}
	public void setDosageSeqNo(long dosageSeqNo) {
		this.dosageSeqNo = dosageSeqNo;
	}
	public long getDispenseLocationSeqNo() {
		return dispenseLocationSeqNo;
	}
	public void setDispenseLocationSeqNo(long dispenseLocationSeqNo) {
		this.dispenseLocationSeqNo = dispenseLocationSeqNo;
	}
	public int getDispensedQty() {
		return dispensedQty;
	}
	public void setDispensedQty(int dispensedQty) {
		this.dispensedQty = dispensedQty;
	}
	public long getDispensedUomSeqNo() {
		return dispensedUomSeqNo;
	}
	public void setDispensedUomSeqNo(long dispensedUomSeqNo) {
		this.dispensedUomSeqNo = dispensedUomSeqNo;
	}
	public float getDosageOri() {
		return dosageOri;
	}
	public void setDosageOri(float dosageOri) {
		this.dosageOri = dosageOri;
	}
	/**
	 * @return the totalOrderUomSeqNo
	 */
	public long getTotalOrderUomSeqNo() {
		return totalOrderUomSeqNo;
	}
	/**
	 * @param totalOrderUomSeqNo the totalOrderUomSeqNo to set
	 */
	public void setTotalOrderUomSeqNo(long totalOrderUomSeqNo) {
		this.totalOrderUomSeqNo = totalOrderUomSeqNo;
	}
	/**
	 * @return the dosageUnit
	 */
	public String getDosageUnit() {
		return dosageUnit;
	}
	/**
	 * @param dosageUnit the dosageUnit to set
	 */
	public void setDosageUnit(String dosageUnit) {
		this.dosageUnit = dosageUnit;
	}
	/**
	 * @return the wardStock
	 */
	public String getWardStock() {
		return wardStock;
	}
	/**
	 * @param wardStock the wardStock to set
	 */
	public void setWardStock(String wardStock) {
		this.wardStock = wardStock;
	}
	/**
	 * @return the isTaperYN
	 */
	public String getIsTaperYN() {
		return isTaperYN;
	}
	/**
	 * @param isTaperYN the isTaperYN to set
	 */
	public void setIsTaperYN(String isTaperYN) {
		this.isTaperYN = isTaperYN;
	}
	/**
	 * @return the bcpFlag
	 */
	public String getBcpFlag() {
		return bcpFlag;
	}
	/**
	 * @param bcpFlag the bcpFlag to set
	 */
	public void setBcpFlag(String bcpFlag) {
		this.bcpFlag = bcpFlag;
	}
	/**
	 * @return the syncFlag
	 */
	public String getSyncFlag() {
		return syncFlag;
	}
	/**
	 * @param syncFlag the syncFlag to set
	 */
	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}

	/**
	 * Jackson pairs this back reference with the managed reference that carries the same value
	 * "OrderNormalDrugs". It skips the property when writing JSON and sets it when reading the
	 * matching parent. The JAXB annotation still writes it as an XML element.
	 */
	@XmlElement
    @JsonBackReference(value="OrderNormalDrugs")
	public MedicationOrders getMedicationOrders() {
		return medicationOrders;
	}

	public void setMedicationOrders(MedicationOrders medicationOrders) {
		this.medicationOrders = medicationOrders;
	}
	public String getDrugRemarks() {
		return drugRemarks;
	}
	public void setDrugRemarks(String drugRemarks) {
		this.drugRemarks = drugRemarks;
	}
	/**
	 * This is the managed side named "NormalDoseFrequency". Jackson writes the list's entries in
	 * full and, when reading, links each one back through the back reference of the same name.
	 */
	@XmlElement
    @JsonManagedReference(value="NormalDoseFrequency")
	public List<NormalDoseFrequency> getNormalDoseFrequencies() {
		// This returns the live list rather than a copy, so adding to or removing from the result
		// changes this bean's children.
		return normalDoseFrequencies;
	}

	/**
	 * This replaces the whole list reference. The old list is dropped, and passing null makes the
	 * getter return null.
	 */
	public void setNormalDoseFrequencies(List<NormalDoseFrequency> normalDoseFrequencies) {
		this.normalDoseFrequencies = normalDoseFrequencies;
	}

	/**
	 * This field is not read from the ResultSet, so it stays null until setparameter2 is called.
	 */
	private String parameter2;
	

	public String getparameter2() {
		return parameter2;
	}
	
	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}

	public Timestamp getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(Timestamp startDateTime) {
		this.startDateTime = startDateTime;
	}

	public Timestamp getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Timestamp endDateTime) {
		this.endDateTime = endDateTime;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public Timestamp getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Timestamp updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getDuration_ori() {
		return duration_ori;
	}

	public void setDuration_ori(int duration_ori) {
		this.duration_ori = duration_ori;
	}

	public String getDuration_code_ori() {
		return duration_code_ori;
	}

	public void setDuration_code_ori(String duration_code_ori) {
		this.duration_code_ori = duration_code_ori;
	}

	public long getFreq_seqno_ori() {
		return freq_seqno_ori;
	}

	public void setFreq_seqno_ori(long freq_seqno_ori) {
		this.freq_seqno_ori = freq_seqno_ori;
	}

	public float getOrderQty_ori() {
		return orderQty_ori;
	}

	public void setOrderQty_ori(float orderQty_ori) {
		this.orderQty_ori = orderQty_ori;
	}

	/**
	 * This is the managed side named "SuborderTaperStat". It works the same way as the frequency
	 * list: entries are written in full, and when reading, their back references are set to this
	 * bean.
	 */
	@XmlElement
    @JsonManagedReference(value="SuborderTaperStat")
	public List<SuborderTaperStat> getSuborderTaperStats() {
		// This is also the live list, so changes made through the result show up in this bean.
		return suborderTaperStats;
	}

	public void setSuborderTaperStats(List<SuborderTaperStat> suborderTaperStats) {
		this.suborderTaperStats = suborderTaperStats;
	}

}
