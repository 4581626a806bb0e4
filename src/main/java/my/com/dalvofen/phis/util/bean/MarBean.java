/*
 * Carries one medication administration row with the patient, visit, location and order details
 * read alongside it, as plain fields with a getter and setter each. Every accessor reads or writes
 * its field directly, with no conversion, check or derived value, so the bean holds exactly what
 * the last setter was given. Setters keep the object passed in rather than a copy, which matters
 * for the mutable Date and Timestamp fields described below.
 */
package my.com.dalvofen.phis.util.bean;

import java.sql.Timestamp;
import java.util.Date;

/**
 * One PH_MAR row as PhISDataDAO reads and writes it and MARUtil schedules it. Every field is a
 * boxed type and starts null; the DAO unboxes several of them when it binds, so callers fill those
 * first. intervalDurationType and the seven day flags are order details MARUtil schedules from;
 * PH_MAR has no column for them.
 */
public class MarBean {

	/**
	 * Reading this into a primitive long unboxes it, and unboxing a null Long throws
	 * NullPointerException, so a caller that may see an unset row checks for null first; the same
	 * holds for every Long, Integer, Double and Character field below.
	 */
	private Long marSeqno;
	private Long patientSeqno;
	private String patientMRN;
	/**
	 * The name is one string as given; nothing here splits it into parts or trims it, so any
	 * formatting for display is left to the caller.
	 */
	private String patientFullName;
	private String patientIdNo;
	private String patientIdType;
	/**
	 * setDob keeps the very Date passed in, so calling setTime on that Date later also changes
	 * what getDob returns; hand over a fresh instance if the caller keeps using its own.
	 */
	private Date dob;
	private String gender;
	/**
	 * height, weight and bmi are three independent fields: setting height or weight leaves bmi as
	 * it was, so a caller that changes either and needs a matching bmi sets it too.
	 */
	private Double height;
	private Double weight;
	private Double bmi;
	private String deptCode;
	private String deptDesc;
	/**
	 * visitSeqno and visitNo are set separately and nothing here keeps them in step, so code that
	 * looks a visit up by one of them cannot assume the other was filled.
	 */
	private Long visitSeqno;
	private String visitNo;
	/**
	 * visitDate is a java.util.Date; a java.sql.Timestamp may be stored here since it extends
	 * Date, and getVisitDate then returns that same Timestamp with its nanoseconds.
	 */
	private Date visitDate;
	private String bedNo;
	private String roomNo;
	private String locationCode;
	private String locationDesc;
	/**
	 * locationCode, locationDesc and locationSeqno are separate values; a description set without
	 * its code, or the reverse, is kept as it is.
	 */
	private Long locationSeqno;
	private Long orderSeqno;
	private String orderTxnNo;
	private String orderType;
	private Long orderChildSeq;
	/**
	 * Flag fields such as taperFlag hold one Character or null. Compare them with equals, or unbox
	 * after a null check: == on two Character objects compares references and only matches when
	 * both happen to be the same cached box.
	 */
	private Character taperFlag;
	private String drugCode;
	private String drugDesc;
	/**
	 * Amounts such as dosage and quantity are binary doubles, so sums can drift: 0.1 + 0.2 gives
	 * 0.30000000000000004, not 0.3. Compare totals with a tolerance, or move to BigDecimal, where
	 * exact figures are needed.
	 */
	private Double dosage;
	/**
	 * Each amount and its unit are separate fields (dosage with dosageUom, quantity with qtyUom);
	 * a dosage of 500 means nothing until read with its unit string, and nothing here converts
	 * between units.
	 */
	private String dosageUom;
	private Double quantity;
	private String qtyUom;
	private String routeCode;
	private String routeDesc;
	private String freqCode;
	private String freqDesc;
	private String freqType;
	private Integer duration;
	private String durationUom;
	private Double infusionRate;
	private String infusionRateUom;
	private String infuseOver;
	/**
	 * fluidVolume is an Integer, unlike the other amounts, so a fractional volume such as 12.5 has
	 * to be rounded or cut by the caller before it can be set.
	 */
	private Integer fluidVolume;
	private Double strength;
	private String diluentDrugCode;
	private String diluentDrugDesc;
	private Double diluentOrderQty;
	private String diluentOrderQtyUom;
	/**
	 * scheduledAdminDateTime and scheduledAdminDateTimeTo are set independently; nothing here
	 * checks that one comes before the other or that either is non-null.
	 */
	private Timestamp scheduledAdminDateTime;
	private String status;
	private Character alternateFlag;
	private Character activeFlag;
	private Long createdBy;
	/**
	 * createdDate is a Timestamp but updatedDate is a plain Date. Timestamp.equals returns false
	 * for any argument that is not a Timestamp, even at the same instant, so compare these two by
	 * getTime() rather than equals.
	 */
	private Timestamp createdDate;
	private Long updatedBy;
	private Date updatedDate;
	/**
	 * orderStartDate and orderEndDate are stored as given with no ordering check, so an end
	 * earlier than the start is kept unchanged.
	 */
	private Timestamp orderStartDate;
	private Timestamp orderEndDate;
	/**
	 * noOfAdmin is an Integer, so null (never set) and 0 are different values; callers that need a
	 * count decide what null means.
	 */
	private Integer noOfAdmin;
	private Character floorStockYn;
	private String drugRemarks;
	/**
	 * The split dose text and its flag splitDoseYn are independent fields; setting one leaves the
	 * other untouched.
	 */
	private String splitDose;
	private Character splitDoseYn;
	private String itemSubGroup;
	private Integer intervalValue;
	private String marType;
	private Timestamp scheduledAdminDateTimeTo;
	private Character highAlertMedication;
	private String prescriberName;
	/**
	 * JavaBeans introspection derives the property name authorizeRequried from these accessors, so
	 * renaming the getter or setter changes that property name for anything that maps by it.
	 */
	private Character authorizeRequried;
	private Character inotropeYn;
	private String strengthUom;
	/**
	 * authorizedBy is a String while createdBy and updatedBy are Longs, so the three cannot be
	 * compared directly without converting one side.
	 */
	private String authorizedBy;
	private Timestamp authorizedDate;
	/**
	 * orderChildSeqLvl is an Integer while orderChildSeq is a Long, so moving a value between them
	 * needs an explicit conversion, and a Long above 2147483647 (Integer.MAX_VALUE) would not fit.
	 */
	private Integer orderChildSeqLvl;
	private Character ownMedication;
	private Integer taperNormalSeqno;
	private String days;
	private String parameter1;
	/**
	 * dispenseQty is held apart from quantity and dosage; none of the three is computed from
	 * another here.
	 */
	private Double dispenseQty;
	private String dispenseUom;
	private Character dispenseFlag;
	private String intervalDurationType;
	/**
	 * The seven day flags are separate fields, one per weekday; no member gathers them, so a
	 * caller building a set of days reads each getter from getMondayYn through getSundayYn and
	 * decides what a null flag means.
	 */
	private Character mondayYn;
	private Character tuesdayYn;
	private Character wednesdayYn;
	private Character thursdayYn;
	private Character fridayYn;
	private Character saterdayYn;
	private Character sundayYn;

	public Long getMarSeqno() {
		return marSeqno;
	}

	public void setMarSeqno(Long marSeqno) {
		this.marSeqno = marSeqno;
	}

	public Long getPatientSeqno() {
		return patientSeqno;
	}

	public void setPatientSeqno(Long patientSeqno) {
		this.patientSeqno = patientSeqno;
	}

	public String getPatientMRN() {
		return patientMRN;
	}

	public void setPatientMRN(String patientMRN) {
		this.patientMRN = patientMRN;
	}

	public String getPatientFullName() {
		return patientFullName;
	}

	public void setPatientFullName(String patientFullName) {
		this.patientFullName = patientFullName;
	}

	public String getPatientIdNo() {
		return patientIdNo;
	}

	public void setPatientIdNo(String patientIdNo) {
		this.patientIdNo = patientIdNo;
	}

	public String getPatientIdType() {
		return patientIdType;
	}

	public void setPatientIdType(String patientIdType) {
		this.patientIdType = patientIdType;
	}

	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Double getBmi() {
		return bmi;
	}

	public void setBmi(Double bmi) {
		this.bmi = bmi;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptDesc() {
		return deptDesc;
	}

	public void setDeptDesc(String deptDesc) {
		this.deptDesc = deptDesc;
	}

	public Long getVisitSeqno() {
		return visitSeqno;
	}

	public void setVisitSeqno(Long visitSeqno) {
		this.visitSeqno = visitSeqno;
	}

	public String getVisitNo() {
		return visitNo;
	}

	public void setVisitNo(String visitNo) {
		this.visitNo = visitNo;
	}

	public Date getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getLocationDesc() {
		return locationDesc;
	}

	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
	}

	public Long getLocationSeqno() {
		return locationSeqno;
	}

	public void setLocationSeqno(Long locationSeqno) {
		this.locationSeqno = locationSeqno;
	}

	public Long getOrderSeqno() {
		return orderSeqno;
	}

	public void setOrderSeqno(Long orderSeqno) {
		this.orderSeqno = orderSeqno;
	}

	public String getOrderTxnNo() {
		return orderTxnNo;
	}

	public void setOrderTxnNo(String orderTxnNo) {
		this.orderTxnNo = orderTxnNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public Long getOrderChildSeq() {
		return orderChildSeq;
	}

	public void setOrderChildSeq(Long orderChildSeq) {
		this.orderChildSeq = orderChildSeq;
	}

	public Character getTaperFlag() {
		return taperFlag;
	}

	public void setTaperFlag(Character taperFlag) {
		this.taperFlag = taperFlag;
	}

	public String getDrugCode() {
		return drugCode;
	}

	public void setDrugCode(String drugCode) {
		this.drugCode = drugCode;
	}

	public String getDrugDesc() {
		return drugDesc;
	}

	public void setDrugDesc(String drugDesc) {
		this.drugDesc = drugDesc;
	}

	public Double getDosage() {
		return dosage;
	}

	public void setDosage(Double dosage) {
		this.dosage = dosage;
	}

	public String getDosageUom() {
		return dosageUom;
	}

	public void setDosageUom(String dosageUom) {
		this.dosageUom = dosageUom;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getQtyUom() {
		return qtyUom;
	}

	public void setQtyUom(String qtyUom) {
		this.qtyUom = qtyUom;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}

	public String getRouteDesc() {
		return routeDesc;
	}

	public void setRouteDesc(String routeDesc) {
		this.routeDesc = routeDesc;
	}

	public String getFreqCode() {
		return freqCode;
	}

	public void setFreqCode(String freqCode) {
		this.freqCode = freqCode;
	}

	public String getFreqDesc() {
		return freqDesc;
	}

	public void setFreqDesc(String freqDesc) {
		this.freqDesc = freqDesc;
	}

	public String getFreqType() {
		return freqType;
	}

	public void setFreqType(String freqType) {
		this.freqType = freqType;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getDurationUom() {
		return durationUom;
	}

	public void setDurationUom(String durationUom) {
		this.durationUom = durationUom;
	}

	public Double getInfusionRate() {
		return infusionRate;
	}

	public void setInfusionRate(Double infusionRate) {
		this.infusionRate = infusionRate;
	}

	public String getInfusionRateUom() {
		return infusionRateUom;
	}

	public void setInfusionRateUom(String infusionRateUom) {
		this.infusionRateUom = infusionRateUom;
	}

	public String getInfuseOver() {
		return infuseOver;
	}

	public void setInfuseOver(String infuseOver) {
		this.infuseOver = infuseOver;
	}

	public Integer getFluidVolume() {
		return fluidVolume;
	}

	public void setFluidVolume(Integer fluidVolume) {
		this.fluidVolume = fluidVolume;
	}

	public Double getStrength() {
		return strength;
	}

	public void setStrength(Double strength) {
		this.strength = strength;
	}

	public String getDiluentDrugCode() {
		return diluentDrugCode;
	}

	public void setDiluentDrugCode(String diluentDrugCode) {
		this.diluentDrugCode = diluentDrugCode;
	}

	public String getDiluentDrugDesc() {
		return diluentDrugDesc;
	}

	public void setDiluentDrugDesc(String diluentDrugDesc) {
		this.diluentDrugDesc = diluentDrugDesc;
	}

	public Double getDiluentOrderQty() {
		return diluentOrderQty;
	}

	public void setDiluentOrderQty(Double diluentOrderQty) {
		this.diluentOrderQty = diluentOrderQty;
	}

	public String getDiluentOrderQtyUom() {
		return diluentOrderQtyUom;
	}

	public void setDiluentOrderQtyUom(String diluentOrderQtyUom) {
		this.diluentOrderQtyUom = diluentOrderQtyUom;
	}

	public Timestamp getScheduledAdminDateTime() {
		return scheduledAdminDateTime;
	}

	public void setScheduledAdminDateTime(Timestamp scheduledAdminDateTime) {
		this.scheduledAdminDateTime = scheduledAdminDateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Character getAlternateFlag() {
		return alternateFlag;
	}

	public void setAlternateFlag(Character alternateFlag) {
		this.alternateFlag = alternateFlag;
	}

	public Character getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(Character activeFlag) {
		this.activeFlag = activeFlag;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public Long getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Timestamp getOrderStartDate() {
		return orderStartDate;
	}

	public void setOrderStartDate(Timestamp orderStartDate) {
		this.orderStartDate = orderStartDate;
	}

	public Timestamp getOrderEndDate() {
		return orderEndDate;
	}

	public void setOrderEndDate(Timestamp orderEndDate) {
		this.orderEndDate = orderEndDate;
	}

	public Integer getNoOfAdmin() {
		return noOfAdmin;
	}

	public void setNoOfAdmin(Integer noOfAdmin) {
		this.noOfAdmin = noOfAdmin;
	}

	public Character getFloorStockYn() {
		return floorStockYn;
	}

	public void setFloorStockYn(Character floorStockYn) {
		this.floorStockYn = floorStockYn;
	}

	public String getDrugRemarks() {
		return drugRemarks;
	}

	public void setDrugRemarks(String drugRemarks) {
		this.drugRemarks = drugRemarks;
	}

	public String getSplitDose() {
		return splitDose;
	}

	public void setSplitDose(String splitDose) {
		this.splitDose = splitDose;
	}

	public Character getSplitDoseYn() {
		return splitDoseYn;
	}

	public void setSplitDoseYn(Character splitDoseYn) {
		this.splitDoseYn = splitDoseYn;
	}

	public String getItemSubGroup() {
		return itemSubGroup;
	}

	public void setItemSubGroup(String itemSubGroup) {
		this.itemSubGroup = itemSubGroup;
	}

	public Integer getIntervalValue() {
		return intervalValue;
	}

	public void setIntervalValue(Integer intervalValue) {
		this.intervalValue = intervalValue;
	}

	public String getMarType() {
		return marType;
	}

	public void setMarType(String marType) {
		this.marType = marType;
	}

	public Timestamp getScheduledAdminDateTimeTo() {
		return scheduledAdminDateTimeTo;
	}

	public void setScheduledAdminDateTimeTo(Timestamp scheduledAdminDateTimeTo) {
		this.scheduledAdminDateTimeTo = scheduledAdminDateTimeTo;
	}

	public Character getHighAlertMedication() {
		return highAlertMedication;
	}

	public void setHighAlertMedication(Character highAlertMedication) {
		this.highAlertMedication = highAlertMedication;
	}

	public String getPrescriberName() {
		return prescriberName;
	}

	public void setPrescriberName(String prescriberName) {
		this.prescriberName = prescriberName;
	}

	public Character getAuthorizeRequried() {
		return authorizeRequried;
	}

	public void setAuthorizeRequried(Character authorizeRequried) {
		this.authorizeRequried = authorizeRequried;
	}

	public Character getInotropeYn() {
		return inotropeYn;
	}

	public void setInotropeYn(Character inotropeYn) {
		this.inotropeYn = inotropeYn;
	}

	public String getStrengthUom() {
		return strengthUom;
	}

	public void setStrengthUom(String strengthUom) {
		this.strengthUom = strengthUom;
	}

	public String getAuthorizedBy() {
		return authorizedBy;
	}

	public void setAuthorizedBy(String authorizedBy) {
		this.authorizedBy = authorizedBy;
	}

	public Timestamp getAuthorizedDate() {
		return authorizedDate;
	}

	public void setAuthorizedDate(Timestamp authorizedDate) {
		this.authorizedDate = authorizedDate;
	}

	public Integer getOrderChildSeqLvl() {
		return orderChildSeqLvl;
	}

	public void setOrderChildSeqLvl(Integer orderChildSeqLvl) {
		this.orderChildSeqLvl = orderChildSeqLvl;
	}

	public Character getOwnMedication() {
		return ownMedication;
	}

	public void setOwnMedication(Character ownMedication) {
		this.ownMedication = ownMedication;
	}

	public Integer getTaperNormalSeqno() {
		return taperNormalSeqno;
	}

	public void setTaperNormalSeqno(Integer taperNormalSeqno) {
		this.taperNormalSeqno = taperNormalSeqno;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getParameter1() {
		return parameter1;
	}

	public void setParameter1(String parameter1) {
		this.parameter1 = parameter1;
	}

	public Double getDispenseQty() {
		return dispenseQty;
	}

	public void setDispenseQty(Double dispenseQty) {
		this.dispenseQty = dispenseQty;
	}

	public String getDispenseUom() {
		return dispenseUom;
	}

	public void setDispenseUom(String dispenseUom) {
		this.dispenseUom = dispenseUom;
	}

	public Character getDispenseFlag() {
		return dispenseFlag;
	}

	public void setDispenseFlag(Character dispenseFlag) {
		this.dispenseFlag = dispenseFlag;
	}

	public String getIntervalDurationType() {
		return intervalDurationType;
	}

	public void setIntervalDurationType(String intervalDurationType) {
		this.intervalDurationType = intervalDurationType;
	}

	public Character getMondayYn() {
		return mondayYn;
	}

	public void setMondayYn(Character mondayYn) {
		this.mondayYn = mondayYn;
	}

	public Character getTuesdayYn() {
		return tuesdayYn;
	}

	public void setTuesdayYn(Character tuesdayYn) {
		this.tuesdayYn = tuesdayYn;
	}

	public Character getWednesdayYn() {
		return wednesdayYn;
	}

	public void setWednesdayYn(Character wednesdayYn) {
		this.wednesdayYn = wednesdayYn;
	}

	public Character getThursdayYn() {
		return thursdayYn;
	}

	public void setThursdayYn(Character thursdayYn) {
		this.thursdayYn = thursdayYn;
	}

	public Character getFridayYn() {
		return fridayYn;
	}

	public void setFridayYn(Character fridayYn) {
		this.fridayYn = fridayYn;
	}

	/**
	 * As with authorizeRequried, the bean property name comes from the accessor names as they
	 * stand, here saterdayYn.
	 */
	public Character getSaterdayYn() {
		return saterdayYn;
	}

	public void setSaterdayYn(Character saterdayYn) {
		this.saterdayYn = saterdayYn;
	}

	public Character getSundayYn() {
		return sundayYn;
	}

	/**
	 * Stores the Character as given; any char is accepted, so a flag outside the values a caller
	 * expects is kept and returned unchanged.
	 */
	public void setSundayYn(Character sundayYn) {
		this.sundayYn = sundayYn;
	}

}
