/*
 * Holds one dispensing record as JavaFX properties (sequence numbers, status and order type
 * strings, dates, a supply duration and created/updated audit fields), together with plain
 * references to related Patients, PatientVisit, MedicationOrder and LocationSetup objects and a
 * set of DispenseNormal entries. Property-backed values share one property object between getter,
 * setter and xxxProperty accessor, so bindings follow setter calls. The related objects and the
 * set are ordinary fields that raise no change events.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class Dispensing {
	
	
	/**
	 * Property fields start unbound with 0 or null. The date properties hold java.util.Date
	 * references, so mutating a Date after setting it changes the stored value without firing a
	 * change event.
	 */
	private SimpleIntegerProperty disp_seqno=new SimpleIntegerProperty();
	private SimpleStringProperty dispense_status=new SimpleStringProperty();
	private SimpleIntegerProperty order_seqn=new SimpleIntegerProperty();
	private SimpleStringProperty order_type=new SimpleStringProperty();

	private SimpleObjectProperty<Date> clinic_tca=new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> dispense_date_time=new SimpleObjectProperty<Date>();
	
	private SimpleIntegerProperty supply_duration=new SimpleIntegerProperty();
	
	/**
	 * Starts as an empty set rather than null, so getDispenseNormals can be iterated on a fresh
	 * bean; membership depends on the equals and hashCode of DispenseNormal.
	 */
	private Set<DispenseNormal> dispenseNormals = new HashSet<DispenseNormal>(0);
	
	private SimpleObjectProperty<Date> created_date=new SimpleObjectProperty<Date>();
	
	private SimpleObjectProperty<Date> updated_date=new SimpleObjectProperty<Date>();
	
	private SimpleIntegerProperty created_by=new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by=new SimpleIntegerProperty();
	private SimpleIntegerProperty patient_seqno=new SimpleIntegerProperty();
	private SimpleIntegerProperty visit_seqno=new SimpleIntegerProperty();
	
	
	
	/**
	 * These four links are plain fields, not properties, so nothing is notified when they change.
	 * This class never keeps them in step with patient_seqno, visit_seqno or order_seqn; setting
	 * one leaves the other as it was.
	 */
	private Patients Patients;
	private PatientVisit patientVisit;
	private MedicationOrder medicationOrder;
	private LocationSetup locationSetup;
	
	
	
	/**
	 * Takes the caller's property objects as they are, so the bean and the caller share them.
	 * Fields not passed here (audit fields, patient and visit numbers) keep their defaults, and a
	 * null argument makes that field's getter and setter throw NullPointerException.
	 */
	public Dispensing(SimpleIntegerProperty disp_seqno,
			SimpleStringProperty dispense_status,
			SimpleIntegerProperty order_seqn, SimpleStringProperty order_type,
			SimpleObjectProperty<Date> clinic_tca, SimpleObjectProperty<Date> dispense_date_time,
			SimpleIntegerProperty supply_duration) {
		super();
		this.disp_seqno = disp_seqno;
		this.dispense_status = dispense_status;
		this.order_seqn = order_seqn;
		this.order_type = order_type;
		this.clinic_tca = clinic_tca;
		this.dispense_date_time = dispense_date_time;
		this.supply_duration = supply_duration;
	}
	/**
	 * Leaves every property at its field default, every related object reference null and the
	 * DispenseNormal set empty.
	 */
	public Dispensing() {
		
	}
	public SimpleIntegerProperty disp_seqnoProperty()
	{
		return this.disp_seqno;
	}
	public int getDisp_seqno()
	{
		return this.disp_seqnoProperty().get();
	}
	public void setDisp_seqno(int disp_seqno)
	{
		this.disp_seqnoProperty().set(disp_seqno);
	}
	public SimpleStringProperty dispense_statusProperty()
	{
		return this.dispense_status;
	}
	public String getDispense_status()
	{
		return this.dispense_statusProperty().get();
	}
	public void setDispense_status(String dispense_status)
	{
		this.dispense_statusProperty().set(dispense_status);
	}
	public SimpleIntegerProperty order_seqnProperty()
	{
		return this.order_seqn;
	}
	public int getOrder_seqn()
	{
		return this.order_seqnProperty().get();
	}
	public void setOrder_seqn(int order_seqn)
	{
		this.order_seqnProperty().set(order_seqn);
	}
	public SimpleStringProperty order_typeProperty()
	{
		return this.order_type;
	}
	public String getOrder_type()
	{
		return this.order_typeProperty().get();
	}
	public void setOrder_type(String order_type)
	{
		this.order_typeProperty().set(order_type);
	}
	/**
	 * getClinic_tca returns null until a date is set, and setClinic_tca accepts null to clear it.
	 */
	public SimpleObjectProperty<Date> clinic_tcaProperty()
	{
		return this.clinic_tca;
	}
	public Date getClinic_tca()
	{
		return this.clinic_tcaProperty().get();
	}
	public void setClinic_tca(Date clinic_tca)
	{
		this.clinic_tcaProperty().set(clinic_tca);
	}
	public SimpleObjectProperty<Date> dispense_date_timeProperty()
	{
		return this.dispense_date_time;
	}
	public Date getDispense_date_time()
	{
		return this.dispense_date_timeProperty().get();
	}
	public void setDispense_date_time(Date dispense_date_time)
	{
		this.dispense_date_timeProperty().set(dispense_date_time);
	}
	public SimpleIntegerProperty supply_durationProperty()
	{
		return this.supply_duration;
	}
	public int getSupply_duration()
	{
		return this.supply_durationProperty().get();
	}
	public void setSupply_duration(int supply_duration)
	{
		this.supply_durationProperty().set(supply_duration);
	}
	/**
	 * Returns the stored set itself, so adding to or removing from the result changes this bean's
	 * contents directly.
	 */
	public Set<DispenseNormal> getDispenseNormals() {
		return this.dispenseNormals;
	}
	/**
	 * Stores the given reference without copying; passing null makes getDispenseNormals return
	 * null instead of the initial empty set.
	 */
	public void setDispenseNormals(Set<DispenseNormal> dispenseNormals) {
		this.dispenseNormals = dispenseNormals;
	}	
	
	public Patients getPatients() {
		return Patients;
	}
	public void setPatients(Patients patients) {
		Patients = patients;
	}
	
	public PatientVisit getPatientVisit() {
		return patientVisit;
	}
	public void setPatientVisit(PatientVisit patientVisit) {
		this.patientVisit = patientVisit;
	}
	public MedicationOrder getMedicationOrder() {
		return medicationOrder;
	}
	public void setMedicationOrder(MedicationOrder medicationOrder) {
		this.medicationOrder = medicationOrder;
	}
	public LocationSetup getLocationSetup() {
		return locationSetup;
	}
	public void setLocationSetup(LocationSetup locationSetup) {
		this.locationSetup = locationSetup;
	}
	/**
	 * The audit accessors from here to setUpdated_by are final, unlike most accessors above, so a
	 * subclass can override those earlier ones but not these.
	 */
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
	public SimpleIntegerProperty patient_seqnoProperty()
	{
		return this.patient_seqno;
	}
	public int getPatient_seqno()
	{
		return this.patient_seqnoProperty().get();
	}
	public void setPatient_seqno(int patient_seqno)
	{
		this.patient_seqnoProperty().set(patient_seqno);
	}
	public SimpleIntegerProperty visit_seqnoProperty()
	{
		return this.visit_seqno;
	}
	/**
	 * Returns 0 when no visit number was set, because the property starts at the integer default.
	 */
	public int getVisit_seqno()
	{
		return this.visit_seqnoProperty().get();
	}
	public void setVisit_seqno(int visit_seqno)
	{
		this.visit_seqnoProperty().set(visit_seqno);
	}
	
	
}
