/*
 * Holds one normal drug order as a mutable bean. The core order columns live in JavaFX properties
 * so UI code can bind to them or listen for changes. Looked-up related objects and stock and
 * dispensing figures sit in plain fields with ordinary getters and setters. Each property column
 * has three members: an xxxProperty() accessor that returns the property object itself, and a
 * get/set pair that goes through that accessor rather than the field. The no-arg constructor
 * leaves every property at its JavaFX default (0, 0.0 or null), and no method here validates or
 * derives any value.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisOrderNormalDrug{
	//declaring property
	private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty order_seqno = new SimpleIntegerProperty();
	private SimpleDoubleProperty dosage = new SimpleDoubleProperty();
	/**
	 * dosage_ori has no constructor parameter, so even the full constructor leaves it at 0.0 until
	 * setDosage_ori is called; nothing here copies dosage into it.
	 */
	private SimpleDoubleProperty dosage_ori = new SimpleDoubleProperty();

	private SimpleIntegerProperty duration = new SimpleIntegerProperty();
	private SimpleDoubleProperty order_qty = new SimpleDoubleProperty();
	
	/**
	 * Object properties start out holding null, so getStart_date_time and getEnd_date_time return
	 * null until a Date is set.
	 */
	private SimpleObjectProperty<Date> start_date_time = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> end_date_time = new SimpleObjectProperty<Date>();
	
	private SimpleStringProperty own_medication = new SimpleStringProperty();
	private SimpleStringProperty drug_remarks = new SimpleStringProperty();
	private SimpleIntegerProperty drug_route_seqno  = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty duration_code = new SimpleStringProperty();
	private SimpleStringProperty order_status = new SimpleStringProperty();
	private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty dosage_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty dispense_location_seqno = new SimpleIntegerProperty();
	/**
	 * dispensed_qty holds whole numbers while order_qty and the plain sumOfDispenseQty and bal_qty
	 * hold doubles, so moving a value like 2.5 into dispensed_qty needs a narrowing cast and keeps
	 * only 2.
	 */
	private SimpleIntegerProperty dispensed_qty  = new SimpleIntegerProperty();
	private SimpleIntegerProperty dispensed_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_ind_seq_no = new SimpleIntegerProperty();
	private SimpleStringProperty dosage_unit = new SimpleStringProperty();
	private SimpleStringProperty ward_stock = new SimpleStringProperty();
	/**
	 * The four audit properties have no constructor parameters, so both constructors leave them at
	 * null or 0 until their setters run.
	 */
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();	
	
	/**
	 * Fields from here down are plain, not observable: setting them fires no listener and they
	 * cannot be bound. total_order_uom_seqno is a String, unlike the int seqno properties above.
	 */
	private String total_order_uom_seqno;
	private PhisDrug drug;
	private PhisFrequency frequency;
	private PhisUom uom;
	private PhisDosageForm dosageForm;
	private PhisPatients patient;
	private PhisIndication indication;
	/**
	 * fromDate and todate are free strings kept apart from the Date properties; nothing in this
	 * class keeps the two forms in step.
	 */
	private String fromDate;
	private String todate;
	private String orderQtyTemp;
	private PhisAdminRoute adminRoute;
	private PhisDispenseNormal dispenseNormal;
	private PhisDispenseNormalAltDrug dispenseNormalAltDrug;
	private String gridId;
	private PhisNormalDoseFrequency normalDoseFrequencies;
	private PhisDrugRoute drugRoute;
	private String activeFlag;
	private PhisLocationSetup locationSetup;	
	/**
	 * Primitive doubles default to 0.0, so an unset sum or balance cannot be told apart from a
	 * real zero.
	 */
	private double sumOfDispenseQty;	
	private double bal_qty;
	private String itemDesc;
	private String itemCode;
	private double sumofcurrentStockAvailable;
	private String batchNo;
	private String expiryDate;
	private PhisDispensing dispensing;
	private String verification_status;
	/**
	 * Boxed Character flags are null until set, so unboxing the result of getSync_flag or
	 * getBcp_flag into a char throws NullPointerException.
	 */
	private Character sync_flag;
	private Character bcp_flag;
	/**
	 * goodQty and badQty are stored as text, so callers must parse them before doing arithmetic,
	 * and a malformed string is only caught at that point.
	 */
	private String goodQty;
	private String badQty;

	//creating constructor
	public PhisOrderNormalDrug(SimpleIntegerProperty order_normal_seqno, SimpleIntegerProperty order_seqno,
			SimpleDoubleProperty dosage, SimpleIntegerProperty duration, SimpleDoubleProperty order_qty,
			SimpleObjectProperty<Date> start_date_time, SimpleObjectProperty<Date> end_date_time, SimpleStringProperty own_medication,
			SimpleStringProperty drug_remarks, SimpleIntegerProperty drug_route_seqno, SimpleIntegerProperty drug_seqno, SimpleStringProperty duration_code,
			SimpleStringProperty order_status, SimpleIntegerProperty freq_seqno, SimpleIntegerProperty patient_seqno,SimpleIntegerProperty visit_seqno,
			SimpleIntegerProperty uom_seqno, SimpleIntegerProperty dosage_seqno, SimpleIntegerProperty dispense_location_seqno, SimpleIntegerProperty dispensed_qty,
			SimpleIntegerProperty dispensed_uom_seqno, SimpleIntegerProperty drug_ind_seq_no, SimpleStringProperty dosage_unit,
			SimpleStringProperty ward_stock) {
		super();
		// Each assignment replaces the default instance with the caller's own property object, so
		// the bean and the caller share it: a set through either reference is seen by both, and
		// listeners already on it stay attached. A null argument leaves the field null, and the
		// matching get or set then throws NullPointerException.
		this.order_normal_seqno = order_normal_seqno;
		this.order_seqno = order_seqno;
		this.dosage = dosage;
		this.duration = duration;
		this.order_qty = order_qty;
		this.start_date_time = start_date_time;
		this.end_date_time = end_date_time;
		this.own_medication = own_medication;
		this.drug_remarks = drug_remarks;
		this.drug_route_seqno = drug_route_seqno;
		this.drug_seqno = drug_seqno;
		this.duration_code = duration_code;
		this.order_status = order_status;
		this.freq_seqno = freq_seqno;
		this.patient_seqno = patient_seqno;
		this.visit_seqno = visit_seqno;
		this.uom_seqno = uom_seqno;
		this.dosage_seqno = dosage_seqno;
		this.dispense_location_seqno = dispense_location_seqno;
		this.dispensed_qty = dispensed_qty;
		this.dispensed_uom_seqno = dispensed_uom_seqno;
		this.drug_ind_seq_no = drug_ind_seq_no;
		this.dosage_unit = dosage_unit;
		this.ward_stock = ward_stock;
	}
	/**
	 * Leaves every property at its fresh default and every plain field null or 0.0, ready to be
	 * filled through setters.
	 */
	public PhisOrderNormalDrug() {
		super();
	} 
	
	/**
	 * Returns the live property rather than its value, so callers can bind to it or add listeners.
	 * The getter and setter below call this method rather than reading the field, so a subclass
	 * that overrides it changes what they touch.
	 */
	public SimpleIntegerProperty order_normal_seqnoProperty( ) {
		return order_normal_seqno;
	}
	
	public int getOrder_normal_seqno( ) {
		return order_normal_seqnoProperty().get( ) ;
	}
	
	public void setOrder_normal_seqno(int value ) {
		order_normal_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty order_seqnoProperty( ) {
		return order_seqno;
	}
	
	public int getOrder_seqno( ) {
		return order_seqnoProperty().get( ) ;
	}
	
	public void setOrder_seqno(int value ) {
		order_seqnoProperty().set(value);
	}
	
	public SimpleDoubleProperty dosageProperty( ) {
		return dosage;
	}
	
	public double getDosage( ) {
		return dosageProperty().get( ) ;
	}
	
	public void setDosage(double value ) {
		dosageProperty().set(value);
	}
	
	public SimpleDoubleProperty dosage_oriProperty( ) {
		return dosage_ori;
	}
	
	public double getDosage_ori( ) {
		return dosage_oriProperty().get( ) ;
	}
	
	public void setDosage_ori(double value ) {
		dosage_oriProperty().set(value);
	}
	
	public SimpleIntegerProperty durationProperty( ) {
		return duration;
	}
	
	public int getDuration( ) {
		return durationProperty().get( ) ;
	}
	
	public void setDuration(int value ) {
		durationProperty().set(value);
	}
	
	public SimpleDoubleProperty order_qtyProperty( ) {
		return order_qty;
	}
	
	/**
	 * Returns a boxed Double autoboxed from the primitive property value, so it is never null
	 * while the property exists; comparing two results with == compares references, not amounts.
	 */
	public Double getOrder_qty( ) {
		return order_qtyProperty().get( ) ;
	}
	
	public void setOrder_qty(double value ) {
		order_qtyProperty().set(value);
	}
	
	/**
	 * get returns the stored Date reference itself, so mutating that Date changes this bean's
	 * value without firing a change event; set a new Date to notify listeners.
	 */
	public SimpleObjectProperty<Date> start_date_timeProperty( ) {
		return start_date_time;
	}
	
	public Date getStart_date_time( ) {
		return start_date_timeProperty().get( ) ;
	}
	
	public void setStart_date_time(Date value ) {
		start_date_timeProperty().set(value);
	}
	
	public SimpleObjectProperty<Date> end_date_timeProperty( ) {
		return end_date_time;
	}
	
	public Date getEnd_date_time( ) {
		return end_date_timeProperty().get( ) ;
	}
	
	public void setEnd_date_time(Date value ) {
		end_date_timeProperty().set(value);
	}
	
	
	
	public SimpleStringProperty own_medicationProperty( ) {
		return own_medication ;
	}
	
	public String getOwn_medication( ) {
		return own_medicationProperty().get( ) ;
	}
	
	public void setOwn_medication(String value ) {
		own_medicationProperty().set(value);
	}
	
	public SimpleStringProperty drug_remarksProperty( ) {
		return drug_remarks ;
	}
	
	public String getDrug_remarks( ) {
		return drug_remarksProperty().get( ) ;
	}
	
	public void setDrug_remarks(String value ) {
		drug_remarksProperty().set(value);
	}
	
	public SimpleIntegerProperty drug_route_seqnoProperty( ) {
		return drug_route_seqno  ;
	}
	
	
	/**
	 * A default of 0 is returned when the route id was never set, indistinguishable from an id of
	 * 0.
	 */
	public int getDrug_route_seqno() {
		return drug_route_seqnoProperty( ).get( ) ;
	}
	
	public void setDrug_route_seqno(int value ) {
		drug_route_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty drug_seqnoProperty( ) {
		return drug_seqno  ;
	}
	
	
	public int getDrug_seqno() {
		return drug_seqnoProperty( ).get( ) ;
	}
	
	public void setDrug_seqno(int value ) {
		drug_seqnoProperty().set(value);
	}
	
	public SimpleStringProperty duration_codeProperty( ) {
		return duration_code ;
	}
	
	public String getDuration_code( ) {
		return duration_codeProperty().get( ) ;
	}
	
	public void setDuration_code(String value ) {
		duration_codeProperty().set(value);
	}
	
	public SimpleStringProperty order_statusProperty( ) {
		return order_status ;
	}
	
	public String getOrder_status( ) {
		return order_statusProperty().get( ) ;
	}
	
	public void setOrder_status(String value ) {
		order_statusProperty().set(value);
	}
	
	public SimpleIntegerProperty freq_seqnoProperty( ) {
		return freq_seqno  ;
	}
	
	
	public int getFreq_seqno() {
		return freq_seqnoProperty( ).get( ) ;
	}
	
	public void setFreq_seqno(int value ) {
		freq_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty patient_seqnoProperty( ) {
		return patient_seqno  ;
	}
	
	
	public int getPatient_seqno() {
		return patient_seqnoProperty( ).get( ) ;
	}
	
	public void setPatient_seqno(int value ) {
		patient_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty visit_seqnoProperty( ) {
		return visit_seqno  ;
	}
	
	
	public int getVisit_seqno() {
		return visit_seqnoProperty( ).get( ) ;
	}
	
	public void setVisit_seqno(int value ) {
		visit_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty uom_seqnoProperty( ) {
		return uom_seqno  ;
	}
	
	
	public int getUom_seqno() {
		return uom_seqnoProperty( ).get( ) ;
	}
	
	public void setUom_seqno(int value ) {
		uom_seqnoProperty().set(value);
	}

	public SimpleIntegerProperty dosage_seqnoProperty( ) {
		return dosage_seqno  ;
	}
	
	
	public int getDosage_seqno() {
		return dosage_seqnoProperty( ).get( ) ;
	}
	
	public void setDosage_seqno(int value ) {
		dosage_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty dispense_location_seqnoProperty( ) {
		return dispense_location_seqno  ;
	}
	
	
	public int getDispense_location_seqno() {
		return dispense_location_seqnoProperty( ).get( ) ;
	}
	
	public void setDispense_location_seqno(int value ) {
		dispense_location_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty dispensed_qtyProperty( ) {
		return dispensed_qty  ;
	}
	
	
	public int getDispensed_qty() {
		return dispensed_qtyProperty( ).get( ) ;
	}
	
	public void setDispensed_qty(int value ) {
		dispensed_qtyProperty().set(value);
	}
	
	public SimpleIntegerProperty dispensed_uom_seqnoProperty( ) {
		return dispensed_uom_seqno  ;
	}
	
	
	public int getDispensed_uom_seqno() {
		return dispensed_uom_seqnoProperty( ).get( ) ;
	}
	
	public void setDispensed_uom_seqno(int value ) {
		dispensed_uom_seqnoProperty().set(value);
	}
	
	public SimpleIntegerProperty drug_ind_seq_noProperty( ) {
		return drug_ind_seq_no  ;
	}
	
	
	public int getDrug_ind_seq_no() {
		return drug_ind_seq_noProperty( ).get( ) ;
	}
	
	public void setDrug_ind_seq_no(int value ) {
		drug_ind_seq_noProperty().set(value);
	}
	
	public SimpleStringProperty dosage_unitProperty( ) {
		return dosage_unit  ;
	}
	
	
	public String getDosage_unit() {
		return dosage_unitProperty( ).get( ) ;
	}
	
	public void setDosage_unit(String value ) {
		dosage_unitProperty().set(value);
	}
	
	/**
	 * ward_stock is a String property, so getWard_stock returns null until a value is set.
	 */
	public SimpleStringProperty ward_stockProperty( ) {
		return ward_stock  ;
	}
	
	
	public String getWard_stock() {
		return ward_stockProperty( ).get( ) ;
	}
	
	public void setWard_stock(String value ) {
		ward_stockProperty().set(value);
	}
	
	
	

	/**
	 * The drug object and the int drug_seqno property are separate fields; setting one never
	 * updates the other, so callers must keep them consistent. The same holds for frequency, uom,
	 * patient and the other linked objects.
	 */
	public PhisDrug getDrug() {
		return drug;
	}


	public void setDrug(PhisDrug drug) {
		this.drug = drug;
	}


	public PhisFrequency getFrequency() {
		return frequency;
	}


	public void setFrequency(PhisFrequency frequency) {
		this.frequency = frequency;
	}


	public PhisUom getUom() {
		return uom;
	}


	public void setUom(PhisUom uom) {
		this.uom = uom;
	}


	public PhisDosageForm getDosageForm() {
		return dosageForm;
	}


	public void setDosageForm(PhisDosageForm dosageForm) {
		this.dosageForm = dosageForm;
	}


	public String getTodate() {
		return todate;
	}


	public void setTodate(String todate) {
		this.todate = todate;
	}


	public String getFromDate() {
		return fromDate;
	}


	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}


	/**
	 * orderQtyTemp is a text holder separate from the numeric order_qty property; nothing here
	 * parses it into order_qty.
	 */
	public String getOrderQtyTemp() {
		return orderQtyTemp;
	}


	public void setOrderQtyTemp(String orderQtyTemp) {
		this.orderQtyTemp = orderQtyTemp;
	}


	public PhisPatients getPatient() {
		return patient;
	}


	public void setPatient(PhisPatients patient) {
		this.patient = patient;
	}


	public PhisIndication getIndication() {
		return indication;
	}


	public void setIndication(PhisIndication indication) {
		this.indication = indication;
	}


	public PhisAdminRoute getAdminRoute() {
		return adminRoute;
	}


	public void setAdminRoute(PhisAdminRoute adminRoute) {
		this.adminRoute = adminRoute;
	}


	public PhisDispenseNormal getDispenseNormal() {
		return dispenseNormal;
	}


	public void setDispenseNormal(PhisDispenseNormal dispenseNormal) {
		this.dispenseNormal = dispenseNormal;
	}


	public PhisDispenseNormalAltDrug getDispenseNormalAltDrug() {
		return dispenseNormalAltDrug;
	}


	public void setDispenseNormalAltDrug(PhisDispenseNormalAltDrug dispenseNormalAltDrug) {
		this.dispenseNormalAltDrug = dispenseNormalAltDrug;
	}


	/**
	 * gridId is an opaque string set and read by callers; this class never inspects it.
	 */
	public String getGridId() {
		return gridId;
	}


	public void setGridId(String gridId) {
		this.gridId = gridId;
	}
	
	public PhisNormalDoseFrequency getNormalDoseFrequencies() {
		return normalDoseFrequencies;
	}

	public void setNormalDoseFrequencies(PhisNormalDoseFrequency normalDoseFrequencies) {
		this.normalDoseFrequencies = normalDoseFrequencies;
	}
	
	
	public PhisDrugRoute getDrugRoute() {
		return drugRoute;
	}

	public void setDrugRoute(PhisDrugRoute drugRoute) {
		this.drugRoute = drugRoute;
	}
	
	
	
	public String getTotal_order_uom_seqno() {
		return total_order_uom_seqno;
	}
	public void setTotal_order_uom_seqno(String total_order_uom_seqno) {
		this.total_order_uom_seqno = total_order_uom_seqno;
	}


	public String getActiveFlag() {
		return activeFlag;
	}


	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}


	public PhisLocationSetup getLocationSetup() {
		return locationSetup;
	}


	public void setLocationSetup(PhisLocationSetup locationSetup) {
		this.locationSetup = locationSetup;
	}

	/**
	 * sumOfDispenseQty is only stored here; no method computes it from dispensed_qty or order_qty.
	 */
	public double getSumOfDispenseQty() {
		return sumOfDispenseQty;
	}

	public void setSumOfDispenseQty(double sumOfDispenseQty) {
		this.sumOfDispenseQty = sumOfDispenseQty;
	}

	
	
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	/**
	 * Stock available is kept as a double with no link to batchNo or expiryDate; all three are set
	 * independently.
	 */
	public double getSumofcurrentStockAvailable() {
		return sumofcurrentStockAvailable;
	}

	public void setSumofcurrentStockAvailable(double sumofcurrentStockAvailable) {
		this.sumofcurrentStockAvailable = sumofcurrentStockAvailable;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public PhisDispensing getDispensing() {
		return dispensing;
	}

	public void setDispensing(PhisDispensing dispensing) {
		this.dispensing = dispensing;
	}

	public String getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}

	/**
	 * May return null, since sync_flag starts unset and the setter accepts null.
	 */
	public Character getSync_flag() {
		return sync_flag;
	}

	public void setSync_flag(Character sync_flag) {
		this.sync_flag = sync_flag;
	}
	
	/**
	 * The audit accessors are final, so unlike the other property accessors a subclass cannot
	 * redirect what their getters and setters read and write.
	 */
	public final SimpleObjectProperty<Date> created_dateProperty(){
		return created_date;
	}
	
	public final Date getCreated_date(){
		return created_dateProperty().get();
	}
	
	public final void setCreated_date( Date created_date ){
		created_dateProperty().set( created_date );
	}
	
	public final SimpleObjectProperty<Date> updated_dateProperty(){
		return updated_date;
	}
	
	public final Date getUpdated_date(){
		return updated_dateProperty().get();
	}
	
	public final void setUpdated_date( Date updated_date ){
		updated_dateProperty().set( updated_date );
	}
	
	public final SimpleIntegerProperty created_byProperty(){
		return created_by;
	}
	
	/**
	 * Returns 0 when the creator was never set, because the property starts at the int default.
	 */
	public final int getCreated_by(){
		return created_byProperty().get();
	}
	
	public final void setCreated_by( int created_by ){
		created_byProperty().set( created_by );
	}
	
	public final SimpleIntegerProperty updated_byProperty(){
		return updated_by;
	}
	
	public final int getUpdated_by(){
		return updated_byProperty().get();
	}
	
	public final void setUpdated_by( int updated_by ){
		updated_byProperty().set( updated_by );
	}
	

	public Character getBcp_flag() {
		return bcp_flag;
	}

	public void setBcp_flag(Character bcp_flag) {
		this.bcp_flag = bcp_flag;
	}

	/**
	 * bal_qty is stored as given; no method derives it as order quantity minus dispensed quantity,
	 * so callers must update it whenever those change.
	 */
	public double getBal_qty() {
		return bal_qty;
	}

	public void setBal_qty(double bal_qty) {
		this.bal_qty = bal_qty;
	}
	
	/**
	 * Returns the raw text last set, or null if never set; empty or non-numeric strings pass
	 * through unchanged.
	 */
	public String getGoodQty() {
		return goodQty;
	}

	public void setGoodQty(String goodQty) {
		this.goodQty = goodQty;
	}

	public String getBadQty() {
		return badQty;
	}

	public void setBadQty(String badQty) {
		this.badQty = badQty;
	}


	
}
