/*
 * Holds one patient's identity record as a JavaFX bean, with the identity values in observable
 * properties and visit-related values in plain fields. Getters and setters delegate to the
 * property objects that the xProperty accessors return, so setter calls reach bound controls and
 * listeners. The plain fields patientVisit, visitlocation, visitType, visitDep, patientBcpFlag and
 * patient_mrn notify nobody when changed. A visit is attached through setPatientVisit as a
 * PhisPatientVisit reference.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisPatients {
    /**
     * Each property starts empty: patient_seqno, created_by and updated_by read as 0, and the
     * String and Date values read as null until set.
     */
    private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty patient_idno = new SimpleStringProperty();
    private SimpleStringProperty patient_id_type = new SimpleStringProperty();
    private SimpleStringProperty full_name = new SimpleStringProperty();
    private SimpleStringProperty gender = new SimpleStringProperty();
    private SimpleObjectProperty<Date> dob = new SimpleObjectProperty<Date>();
    private SimpleStringProperty other_idno = new SimpleStringProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    /**
     * A reference to a separate PhisPatientVisit. Nothing here keeps that visit's patient_seqno
     * equal to this bean's patient_seqno, so callers set both.
     */
    private PhisPatientVisit patientVisit;
    /**
     * visitlocation, visitType and visitDep are plain Strings kept beside patientVisit and are not
     * read from it; they stay null unless set.
     */
    private String visitlocation;
    private String visitType;
    private String visitDep;
    private String patientBcpFlag;
    private String patient_mrn;
  
    
    public PhisPatients() {
        
    }
    
    /**
     * Shares the caller's property objects instead of copying their values, so later changes on
     * either side are visible to both. Each argument must be non-null because the getters
     * dereference the field. The audit properties and the plain fields keep their initial values.
     */
    public PhisPatients(SimpleIntegerProperty patient_seqno, SimpleStringProperty patient_idno, SimpleStringProperty patient_id_type, SimpleStringProperty full_name, SimpleStringProperty gender, SimpleObjectProperty<Date> dob, SimpleStringProperty other_idno) {
        this.patient_seqno = patient_seqno;
        this.patient_idno = patient_idno;
        this.patient_id_type = patient_id_type;
        this.full_name = full_name;
        this.gender = gender;
        this.dob = dob;
        this.other_idno = other_idno;
    }
   
    public SimpleIntegerProperty patient_seqnoProperty() {
        return patient_seqno;
    }
    
    /**
     * Returns 0, not null, when no number has been set.
     */
    public int getPatient_seqno() {
        return patient_seqnoProperty().get();

    }
    
    public void setPatient_seqno(int value) {
        patient_seqnoProperty().set(value);
    }
    
    public SimpleStringProperty patient_idnoProperty() {
        return patient_idno;
    }
    
    public String getPatient_idno() {
        return patient_idnoProperty().get();
    }
    
    public void setPatient_idno(String value) {
        patient_idnoProperty().set(value);
    }
    
    public SimpleStringProperty patient_id_typeProperty() {
        return patient_id_type;
    }
    
    public String getPatient_id_type() {
        return patient_id_typeProperty().get();

    }
    
    public void setPatient_id_type(String value) {
        patient_id_typeProperty().set(value);
    }
    
    public SimpleStringProperty full_nameProperty() {
        return full_name;
    }
    
    public String getFull_name() {
        return full_nameProperty().get();

    }
    
    public void setFull_name(String value) {
        full_nameProperty().set(value);
    }
    
    public SimpleStringProperty genderProperty() {
        return gender;
    }
    
    public String getGender() {
        return genderProperty().get();

    }
    
    public void setGender(String value) {
        genderProperty().set(value);
    }
    
     public SimpleObjectProperty<Date> dobProperty() {
        return dob;
    }
    
    /**
     * Returns the stored Date instance itself. Changing it in place alters the bean without
     * notifying listeners, since only a set call does that.
     */
    public java.util.Date getDob() {
        return dobProperty().get();
    }
    
    public void setDob(java.util.Date value) {
        dobProperty().set(value);
    }
    
    public SimpleStringProperty other_idnoProperty() {
        return other_idno;
    }
    
    public String getOther_idno() {
        return other_idnoProperty().get();
    }
    
    public void setOther_idno(String value) {
        other_idnoProperty().set(value);
    }

    public PhisPatientVisit getPatientVisit() {
        return patientVisit;
    }

    /**
     * Stores the reference without copying it, so later edits to that PhisPatientVisit show
     * through getPatientVisit; passing null detaches the visit.
     */
    public void setPatientVisit(PhisPatientVisit patientVisit) {
        this.patientVisit = patientVisit;
    }

    public String getVisitlocation() {
        return visitlocation;
    }

    public void setVisitlocation(String visitlocation) {
        this.visitlocation = visitlocation;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitDep() {
        return visitDep;
    }

    public void setVisitDep(String visitDep) {
        this.visitDep = visitDep;
    }

    public String getPatientBcpFlag() {
        return patientBcpFlag;
    }

    public void setPatientBcpFlag(String patientBcpFlag) {
        this.patientBcpFlag = patientBcpFlag;
    }

    public String getPatient_mrn() {
        return patient_mrn;
    }

    public void setPatient_mrn(String patient_mrn) {
        this.patient_mrn = patient_mrn;
    }
    
    /**
     * These accessors are final, so subclasses cannot move the created/updated storage. The four
     * audit values are not constructor parameters, so they stay null or 0 until set.
     */
    public final SimpleObjectProperty<java.util.Date> created_dateProperty() {
        return created_date;
    }
    
    public final java.util.Date getCreated_date() {
        return created_dateProperty().get();
    }
    
    public final void setCreated_date(java.util.Date value) {
        created_dateProperty().set(value);
    }
    
    public final SimpleObjectProperty<java.util.Date> updated_dateProperty() {
        return updated_date;
    }

    public final java.util.Date getUpdated_date() {
        return updated_dateProperty().get();
    }
    
    public final void setUpdated_date(java.util.Date value) {
        updated_dateProperty().set(value);
    }
    
    public final SimpleIntegerProperty created_byProperty() {
        return created_by;
    }

    public final int getCreated_by() {
        return created_byProperty().get();
    }
    
    public final void setCreated_by(int int_value) {
        created_byProperty().set(int_value);
    }
    
    public final SimpleIntegerProperty updated_byProperty() {
        return updated_by;
    }

    public final int getUpdated_by() {
        return updated_byProperty().get();
    }
    
    public final void setUpdated_by(int int_value) {
        updated_byProperty().set(int_value);
    }
}
