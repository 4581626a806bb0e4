/*
 * Holds one discharge record as JavaFX observable properties, each read and written through its
 * property accessor so that bindings and listeners see every setter change. Four audit properties
 * sit apart from the six values the constructor takes and keep their initial defaults until set.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Declares only the six-argument constructor, so every instance needs those properties supplied
 * and there is no empty form.
 */
public class PhisPatientDischarge {

	/**
	 * The constructor replaces the instances created here for the first six fields. Only the audit
	 * properties rely on these initializers: integer properties start at 0 and Date properties at
	 * null.
	 */
	private SimpleIntegerProperty discharge_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> discharge_date = new SimpleObjectProperty();
	private SimpleStringProperty discharge_by = new SimpleStringProperty();
	private SimpleStringProperty discharge_type = new SimpleStringProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();

	/**
	 * Stores the given property objects themselves and shares them with the caller, so a change on
	 * either side is visible to both. Each argument must be non-null, since the matching getter
	 * and setter call get or set on it and would otherwise throw NullPointerException.
	 */
	public PhisPatientDischarge(SimpleIntegerProperty discharge_seqno, SimpleIntegerProperty visit_seqno,
			SimpleIntegerProperty patient_seqno, SimpleObjectProperty<Date> discharge_date,
			SimpleStringProperty discharge_by, SimpleStringProperty discharge_type) {
		super();
		this.discharge_seqno = discharge_seqno;
		this.visit_seqno = visit_seqno;
		this.patient_seqno = patient_seqno;
		this.discharge_date = discharge_date;
		this.discharge_by = discharge_by;
		this.discharge_type = discharge_type;
	}
	
	public SimpleIntegerProperty discharge_seqnoProperty() { return discharge_seqno; }
	public int getDischarge_seqno() { return this.discharge_seqnoProperty().get(); }
	public void setDischarge_seqno(int discharge_seqno) { this.discharge_seqnoProperty().set(discharge_seqno); }
	
	public SimpleIntegerProperty visit_seqnoProperty() { return visit_seqno; }
	public int getVisit_seqno() { return this.visit_seqnoProperty().get(); }
	public void setVisit_seqno(int visit_seqno) { this.visit_seqnoProperty().set(visit_seqno); }
	
	public SimpleIntegerProperty patient_seqnoProperty() { return patient_seqno; }
	public int getPatient_seqno() { return this.patient_seqnoProperty().get(); }
	public void setPatient_seqno(int patient_seqno) { this.patient_seqnoProperty().set(patient_seqno); }
	
	public SimpleObjectProperty<Date> discharge_dateProperty() { return discharge_date; }
	/**
	 * Returns the stored Date reference. Mutating that Date changes the record without notifying
	 * listeners on the property.
	 */
	public Date getDischarge_date() { return this.discharge_dateProperty().get(); }
	public void setDischarge_date(Date discharge_date) { this.discharge_dateProperty().set(discharge_date); }
	
	public SimpleStringProperty discharge_byProperty() { return discharge_by; }
	public String getDischarge_by() { return this.discharge_byProperty().get(); }
	public void setDischarge_by(String discharge_by) { this.discharge_byProperty().set(discharge_by); }
	
	public SimpleStringProperty discharge_typeProperty() { return discharge_type; }
	public String getDischarge_type() { return this.discharge_typeProperty().get(); }
	public void setDischarge_type(String discharge_type) { this.discharge_typeProperty().set(discharge_type); }

	/**
	 * The audit accessors are final, so a subclass can override the six accessors above but not
	 * these. Like the discharge date, the Date they return is the stored reference, not a copy.
	 */
	public final SimpleObjectProperty<Date> created_dateProperty() { return created_date; }
	public final Date getCreated_date() { return this.created_dateProperty().get(); }
	public final void setCreated_date(Date created_date) { this.created_dateProperty().set(created_date); }

	public final SimpleObjectProperty<Date> updated_dateProperty() { return updated_date; }
	public final Date getUpdated_date() { return this.updated_dateProperty().get();} 
	public final void setUpdated_date(Date updated_date) { this.updated_dateProperty().set(updated_date); }
	
	public final SimpleIntegerProperty created_byProperty() { return created_by; }
	public final int getCreated_by() { return this.created_byProperty().get(); }
	public final void setCreated_by(int created_by) { this.created_byProperty().set(created_by);}
	
	public final SimpleIntegerProperty updated_byProperty() { return updated_by; }
	public final int getUpdated_by() { return this.updated_byProperty().get();}
	public final void setUpdated_by(int updated_by) { this.updated_byProperty().set(updated_by); }
	
}
