/*
 * Holds one dispensing record as JavaFX observable properties, so its scalar values can be bound
 * to or watched from UI controls. It also keeps plain references to related patient, visit, order
 * and location objects and a set of dispense-normal entries. Each get and set method goes through
 * the matching property object, so a value written by a setter fires any listener registered on
 * that property. The property objects are made once per instance and replaced only by the
 * seven-argument constructor, never by setters, which keeps listeners attached as values change.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDispensing {

	/**
	 * An unset integer property reads as 0 and an unset string or date property reads as null, so
	 * a bean from the no-argument constructor returns 0 or null from every scalar getter until it
	 * is set.
	 */
	private SimpleIntegerProperty disp_seqno = new SimpleIntegerProperty(); 
	private SimpleStringProperty dispense_status = new SimpleStringProperty(); 
	private SimpleIntegerProperty order_seqn = new SimpleIntegerProperty(); 
	private SimpleStringProperty order_type = new SimpleStringProperty(); 
	private SimpleObjectProperty<Date> clinic_tca = new SimpleObjectProperty<Date>(); 
	private SimpleObjectProperty<Date> dispense_date_time = new SimpleObjectProperty<Date>(); 
	private SimpleIntegerProperty supply_duration = new SimpleIntegerProperty(); 
	/**
	 * Starts as an empty set of capacity 0. getDispenseNormals hands out this same set, so a
	 * caller adding to it changes the bean directly.
	 */
	private Set<PhisDispenseNormal> dispenseNormals = new HashSet<PhisDispenseNormal>(0);
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	/**
	 * The four related objects are plain fields, not properties, so assigning them notifies no
	 * listener, and each stays null until its setter runs.
	 */
	private PhisPatients Patients;
	private PhisPatientVisit patientVisit;
	private PhisMedicationOrder medicationOrder;
	private PhisLocationSetup locationSetup;
	
	/**
	 * Stores the caller's property objects themselves rather than copying their values, so the
	 * bean and the caller share them and a later set on either side is seen by both. A null
	 * argument makes the matching getter and setter throw NullPointerException. The created and
	 * updated fields keep their default properties and the related objects stay null.
	 */
	public PhisDispensing(SimpleIntegerProperty disp_seqno,
			SimpleStringProperty dispense_status,
			SimpleIntegerProperty order_seqn,
			SimpleStringProperty order_type,
			SimpleObjectProperty<Date> clinic_tca,
			SimpleObjectProperty<Date> dispense_date_time,
			SimpleIntegerProperty supply_duration) {
		
		this.disp_seqno = disp_seqno;
		this.dispense_status = dispense_status;
		this.order_seqn = order_seqn;
		this.order_type = order_type ;
		this.clinic_tca = clinic_tca;
		this.dispense_date_time = dispense_date_time;
		this.supply_duration = supply_duration;
	}

	public PhisDispensing() {
	}

	/**
	 * Returns the same instance on every call, which lets bindings and listeners stay valid after
	 * setDisp_seqno changes the value.
	 */
	public SimpleIntegerProperty disp_seqnoProperty() {
		return this.disp_seqno;
	}

	public int getDisp_seqno() {
		return this.disp_seqnoProperty().get();
	}

	public void setDisp_seqno(int disp_seqno) {
		this.disp_seqnoProperty().set(disp_seqno);
	}

	public SimpleStringProperty dispense_statusProperty() {
		return this.dispense_status;
	}

	public String getDispense_status() {
		return this.dispense_statusProperty().get();
	}

	public void setDispense_status(String dispense_status) {
		this.dispense_statusProperty().set(dispense_status);
	}

	public SimpleIntegerProperty order_seqnProperty() {
		return this.order_seqn;
	}

	public int getOrder_seqn() {
		return this.order_seqnProperty().get();
	}

	public void setOrder_seqn(int order_seqn) {
		this.order_seqnProperty().set(order_seqn);
	}

	public SimpleStringProperty order_typeProperty() {
		return this.order_type;
	}

	public String getOrder_type() {
		return this.order_typeProperty().get();
	}

	public void setOrder_type(String order_type) {
		this.order_typeProperty().set(order_type);
	}

	public SimpleObjectProperty<Date> clinic_tcaProperty() {
		return this.clinic_tca;
	}

	public Date getClinic_tca() {
		return this.clinic_tcaProperty().get();
	}

	public void setClinic_tca(Date clinic_tca) {
		this.clinic_tcaProperty().set(clinic_tca);
	}

	public SimpleObjectProperty<Date> dispense_date_timeProperty() {
		return this.dispense_date_time;
	}

	public Date getDispense_date_time() {
		return this.dispense_date_timeProperty().get();
	}

	public void setDispense_date_time(Date dispense_date_time) {
		this.dispense_date_timeProperty().set(dispense_date_time);
	}

	public SimpleIntegerProperty supply_durationProperty() {
		return this.supply_duration;
	}

	public int getSupply_duration() {
		return this.supply_durationProperty().get();
	}

	public void setSupply_duration(int supply_duration) {
		this.supply_durationProperty().set(supply_duration);
	}

	public Set<PhisDispenseNormal> getDispenseNormals() {
		return this.dispenseNormals;
	}

	/**
	 * Replaces the set reference rather than copying its entries, so the passed set is shared with
	 * the caller, and passing null makes getDispenseNormals return null.
	 */
	public void setDispenseNormals(
			Set<PhisDispenseNormal> dispenseNormals) {
		this.dispenseNormals = dispenseNormals;
	}

	public PhisPatients getPatients() {
		return this.Patients;
	}

	public void setPatients(PhisPatients Patients) {
		this.Patients = Patients;
	}

	public PhisPatientVisit getPatientVisit() {
		return patientVisit;
	}

	public void setPatientVisit(PhisPatientVisit patientVisit) {
		this.patientVisit = patientVisit;
	}
	
	public PhisMedicationOrder getMedicationOrder() {
		return this.medicationOrder;
	}

	public void setMedicationOrder(
			PhisMedicationOrder medicationOrder) {
		this.medicationOrder = medicationOrder;
	}

	public PhisLocationSetup getLocationSetup() {
		return this.locationSetup;
	}

	public void setLocationSetup(PhisLocationSetup locationSetup) {
		this.locationSetup = locationSetup;
	}

	/**
	 * The audit accessors are final, so a subclass cannot override them and each one always reads
	 * or writes its property field directly.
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

	
	
}
