/*
 * Holds one patient's identity data as JavaFX observable properties, alongside a reference to a
 * PatientVisit and several plain String fields about the visit and the patient's status. Getters
 * and setters route through the property accessors, so the property object currently held is the
 * one read and written, while the plain String fields and the visit reference fire no change
 * events. Values are stored as given, with no validation or cross-field checks.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class Patients {
    
    /**
     * Each property starts fresh with a default of 0 or null, so a bean from the no-argument
     * constructor can be filled through setters without null checks.
     */
    private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty patient_idno = new SimpleStringProperty();
    private SimpleStringProperty patient_id_type = new SimpleStringProperty();
    private SimpleStringProperty full_name = new SimpleStringProperty();
    private SimpleStringProperty gender = new SimpleStringProperty();
    private SimpleObjectProperty<Date> dob = new SimpleObjectProperty<>();
    private SimpleStringProperty other_idno = new SimpleStringProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    
    /**
     * Holds a separate PatientVisit by reference; it starts null, and nothing here keeps that
     * visit's patient_seqno in step with this bean's patient_seqno.
     */
    private PatientVisit patientVisit;
    
    /**
     * visitlocation, visitType and visitDep are plain strings kept apart from patientVisit, so
     * setting them does not change the linked visit, nor does changing the visit update them.
     */
    private String visitlocation;
    private String visitType;
    private String visitDep;
        
    private String patientBcpFlag;
    private String patient_mrn;
    private String patient_discharge;
    private String post_flag;
    private String locationCode;
    
        
    public Patients()
    {
        
    }
        
    /**
     * Stores the seven given property objects themselves, so the caller and the bean share them
     * and later sets on either are visible to both. None may be null, since every getter and
     * setter dereferences its property. The dob parameter shadows the field, which is why the
     * assignment needs this.dob. Audit properties and the plain String fields keep their defaults.
     */
    public Patients(SimpleIntegerProperty pid, SimpleStringProperty pidno, SimpleStringProperty pidtp, SimpleStringProperty fname, 
            SimpleStringProperty gen, SimpleObjectProperty<Date> dob, SimpleStringProperty otheridno)
    {
        this.patient_seqno = pid;
        this.patient_idno = pidno;
        this.patient_id_type = pidtp;
        this.full_name = fname;
        this.gender = gen;
        this.dob = dob;
        this.other_idno = otheridno;
    }
    
    public SimpleIntegerProperty patient_seqnoProperty() { return patient_seqno; }
    public int getPatient_seqno() { return patient_seqnoProperty().get(); }
    public void setPatient_seqno(int pid) { patient_seqnoProperty().set(pid); }
    
    public SimpleStringProperty patient_idnoProperty() { return patient_idno; }
    public String getPatient_idno() { return patient_idnoProperty().get(); }
    public void setPatient_idno(String pidno) { patient_idnoProperty().set(pidno); }
    
    public SimpleStringProperty patient_id_typeProperty() { return patient_id_type; }
    public String getPatient_id_type() { return patient_id_typeProperty().get(); }
    public void setPatient_id_type(String pidtp) { patient_id_typeProperty().set(pidtp); }
    
    public SimpleStringProperty full_nameProperty() { return full_name; }
    public String getFull_name() { return full_nameProperty().get(); }
    public void setFull_name(String fname) { full_nameProperty().set(fname); }
    
    public SimpleStringProperty genderProperty() { return gender; }
    public String getGender() { return genderProperty().get(); }
    public void setGender(String gen) { genderProperty().set(gen); }
    
    public SimpleObjectProperty<Date> dobProperty() { return dob; }
    public Date getDob() { return dobProperty().get(); }
    public void setDob(Date dateDob) {    dobProperty().set(dateDob); }
    
    public SimpleStringProperty other_idnoProperty() { return other_idno; }
    public String getOther_idno() { return other_idnoProperty().get(); }
    public void setOther_idno(String otherIdno) {    other_idnoProperty().set(otherIdno); }
    
    public PatientVisit getPatientVisit() { return patientVisit; }
    public void setPatientVisit(PatientVisit pv) { this.patientVisit = pv; }
    
    public String getVisitlocation() { return visitlocation; }
    public void setVisitlocation(String visloc) { this.visitlocation = visloc; }
    
    public String getVisitType() { return visitType; }
    public void setVisitType(String visType) { this.visitType = visType; }
    
    public String getVisitDep() { return visitDep; }
    public void setVisitDep(String visitDep) { this.visitDep = visitDep; }
    
    public String getPatientBcpFlag() { return patientBcpFlag; }
    public void setPatientBcpFlag(String patientBcpFlag) { this.patientBcpFlag = patientBcpFlag; }
    
    public String getPatient_mrn() { return patient_mrn; }
    public void setPatient_mrn(String patient_mrn) { this.patient_mrn = patient_mrn; }
    
    /**
     * Final audit accessors, so subclasses cannot change how they read or write; neither
     * constructor sets them.
     */
    public final SimpleObjectProperty<Date> created_dateProperty() { return created_date; } 
    public final Date getCreated_date() { return created_dateProperty().get(); }
    public final void setCreated_date(Date cd) { this.created_dateProperty().set(cd); }
    
    public final SimpleObjectProperty<Date> updated_dateProperty() { return updated_date; } 
    public final Date getUpdated_date() { return updated_dateProperty().get(); }
    public final void setUpdated_date(Date ud) { this.updated_dateProperty().set(ud); }
    
    public final SimpleIntegerProperty created_byProperty() { return created_by; }
    public final int getCreated_by() { return created_byProperty().get(); }
    public final void setCreated_by(int cb) { this.created_byProperty().set(cb); }

    public final SimpleIntegerProperty updated_byProperty() { return updated_by; }
    public final int getUpdated_by() { return updated_byProperty().get(); }
    public final void setUpdated_by(int ub) { this.updated_byProperty().set(ub); }
    
    /**
     * patient_discharge, post_flag and locationCode are plain strings, null until set and not
     * observable.
     */
    public String getPatient_discharge() {
        return patient_discharge;
    }

    public void setPatient_discharge(String patient_discharge) {
        this.patient_discharge = patient_discharge;
    }
    
    public String getPost_flag() {
        return post_flag;
    }

    public void setPost_flag(String post_flag) {
        this.post_flag = post_flag;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
    
}
