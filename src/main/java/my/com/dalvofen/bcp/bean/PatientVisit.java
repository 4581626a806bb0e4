/*
 * Holds one visit record as JavaFX observable properties, so each value can be read and written
 * through plain getters and setters or observed and bound through the matching property accessor.
 * Every getter and setter goes through its property accessor, so the property object the field
 * holds at that moment is the one read, written and listened to. locationSetup,
 * verification_status, synch_flag and visitBcpFlag are plain fields that fire no change events.
 * Nothing here validates or derives values; the class only stores what callers put in.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PatientVisit {
    
    /**
     * Each field starts with its own fresh property (0 for integers and doubles, null for strings
     * and dates), so a bean from the no-argument constructor has no null property for a getter to
     * hit.
     */
    private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty visit_type = new SimpleStringProperty();
    private SimpleStringProperty visit_no = new SimpleStringProperty();
    private SimpleObjectProperty<Date> visit_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty visit_location_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty visit_status = new SimpleStringProperty();
    private SimpleIntegerProperty department_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty provision_discharge = new SimpleStringProperty();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    private SimpleIntegerProperty referal_visit_seqno = new SimpleIntegerProperty();
    private SimpleDoubleProperty patient_height = new SimpleDoubleProperty();
    private SimpleDoubleProperty patient_weight = new SimpleDoubleProperty();
    private SimpleDoubleProperty patient_bmi = new SimpleDoubleProperty();
    private SimpleStringProperty bed_no = new SimpleStringProperty();
    private SimpleStringProperty room_no = new SimpleStringProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    
    private LocationSetup locationSetup;
    
    private String verification_status;
    private Character synch_flag;

    private String visitBcpFlag;

    /**
     * Leaves every property at its initial default; callers fill values afterwards through the
     * setters.
     */
    public PatientVisit()
    {
        
    }
    
    /**
     * Stores the caller's sixteen property objects themselves rather than copying their values, so
     * the bean and the caller share them and a set on either side is seen by both, listeners and
     * bindings included. No argument may be null: a null one is stored as is, and the matching
     * getter or setter then throws NullPointerException. The audit properties,
     * verification_status, synch_flag and visitBcpFlag are not taken here and keep their defaults.
     */
    public PatientVisit(SimpleIntegerProperty vs, SimpleIntegerProperty p, SimpleStringProperty vstp, SimpleStringProperty vsno, SimpleObjectProperty<Date> vsdate,
            SimpleIntegerProperty vslctseq, SimpleStringProperty vst, SimpleIntegerProperty dpmtseq, SimpleStringProperty pds, SimpleStringProperty afg,
            SimpleIntegerProperty ref, SimpleDoubleProperty ph, SimpleDoubleProperty pw, SimpleDoubleProperty pbmi, 
            SimpleStringProperty bdno, SimpleStringProperty roomno, LocationSetup locSetup)
    {
        this.visit_seqno = vs;
        this.patient_seqno = p;
        this.visit_type = vstp;
        this.visit_no = vsno;
        this.visit_date = vsdate;
        this.visit_location_seqno = vslctseq;
        this.visit_status = vst;
        this.department_seqno = dpmtseq;
        this.provision_discharge = pds;
        this.active_flag = afg;
        this.referal_visit_seqno = ref;
        this.patient_height = ph;
        this.patient_weight = pw;
        this.patient_bmi = pbmi;
        this.bed_no = bdno;
        this.room_no = roomno;
        this.locationSetup = locSetup;
    }
    
    /**
     * Each value has the triple nameProperty, getName and setName, the JavaFX naming pattern that
     * lets reflective lookups such as PropertyValueFactory with "visit_seqno" find the property;
     * renaming any of the three changes what such lookups resolve.
     */
    public SimpleIntegerProperty visit_seqnoProperty() { return visit_seqno; }
    public int getVisit_seqno() { return visit_seqnoProperty().get(); }
    public void setVisit_seqno(int vs) { visit_seqnoProperty().set(vs); }
    
    public SimpleIntegerProperty patient_seqnoProperty() { return patient_seqno; }
    public int getPatient_seqno() { return patient_seqnoProperty().get(); }
    public void setPatient_seqno(int p) { patient_seqnoProperty().set(p); }
    
    public SimpleStringProperty visit_typeProperty() { return visit_type; }
    public String getVisit_type() { return visit_typeProperty().get(); }
    public void setVisit_type(String vstp) { visit_typeProperty().set(vstp); }
    
    public SimpleStringProperty visit_noProperty() { return visit_no; }
    public String getVisit_no() { return visit_noProperty().get(); }
    public void setVisit_no(String vsno) { visit_noProperty().set(vsno); }
    
    public SimpleObjectProperty<Date> visit_dateProperty() { return visit_date; }
    public Date getVisit_date() { return visit_dateProperty().get(); }
    public void setVisit_date(Date vsdate) { visit_dateProperty().set(vsdate); }
    
    public SimpleIntegerProperty visit_location_seqnoProperty() { return visit_location_seqno; }
    public int getVisit_location_seqno() { return visit_location_seqnoProperty().get(); }
    public void setVisit_location_seqno(int vslctseq) { visit_location_seqnoProperty().set(vslctseq); }
    
    public SimpleStringProperty visit_statusProperty() { return visit_status; }
    public String getVisit_status() { return visit_statusProperty().get(); }
    public void setVisit_status(String vst) { visit_statusProperty().set(vst); }
    
    public SimpleIntegerProperty department_seqnoProperty() { return department_seqno; }
    public int getDepartment_seqno() { return department_seqnoProperty().get(); }
    public void setDepartment_seqno(int dpmtseq) { department_seqnoProperty().set(dpmtseq); }
    
    public SimpleStringProperty provision_dischargeProperty() { return provision_discharge; }
    public String getProvision_discharge() { return provision_dischargeProperty().get(); }
    public void setProvision_discharge(String pds) { provision_dischargeProperty().set(pds); }
    
    /**
     * Plain reference, not a property: replacing it notifies no listener, and it is null when the
     * no-argument constructor was used and no setter has run.
     */
    public LocationSetup getLocationSetup() { return locationSetup; }
    public void setLocationSetup(LocationSetup locSetup) { this.locationSetup = locSetup; }
    
    public SimpleStringProperty active_flagProperty() { return active_flag; }
    public String getActive_flag() { return active_flagProperty().get(); }
    public void setActive_flag(String afg) { active_flagProperty().set(afg); }
    
    public SimpleIntegerProperty referal_visit_seqnoProperty() { return referal_visit_seqno; }
    public int getReferal_visit_seqno() { return referal_visit_seqnoProperty().get(); }
    public void setReferal_visit_seqno(int ref) { referal_visit_seqnoProperty().set(ref); }
    
    public SimpleDoubleProperty patient_heightProperty() { return patient_height; }
    public double getPatient_height() { return patient_heightProperty().get(); }
    public void setPatient_height(double ph) { patient_heightProperty().set(ph); }
    
    public SimpleDoubleProperty patient_weightProperty() { return patient_weight; }
    public double getPatient_weight() { return patient_weightProperty().get(); }
    public void setPatient_weight(double pw) { patient_weightProperty().set(pw); }
        
    /**
     * Stored exactly as set; nothing here derives it from patient_height and patient_weight, so
     * changing either leaves this value unchanged until a caller sets it too.
     */
    public SimpleDoubleProperty patient_bmiProperty() { return patient_bmi; }
    public double getPatient_bmi() { return patient_bmiProperty().get(); }
    public void setPatient_bmi(double pbmi) { patient_bmiProperty().set(pbmi); }
    
    public SimpleStringProperty bed_noProperty() { return bed_no; }
    public String getBed_no() { return bed_noProperty().get(); }
    public void setBed_no(String bdno) { bed_noProperty().set(bdno); }
    
    public SimpleStringProperty room_noProperty() { return room_no; }
    public String getRoom_no() { return room_noProperty().get(); }
    public void setRoom_no(String roomno) { room_noProperty().set(roomno); }
    
    /**
     * Like visitBcpFlag, a plain field with no property, so it starts null and changes to it
     * cannot be observed.
     */
    public String getVerification_status() { return verification_status; }
    public void setVerification_status(String vs) { this.verification_status = vs; }

    /**
     * Boxed Character, so it is null until set, and unboxing it into a char before then throws
     * NullPointerException.
     */
    public Character getSynch_flag() { return synch_flag; }
    public void setSynch_flag(Character sf) { this.synch_flag = sf; }
    
    /**
     * The audit accessors are final, so a subclass cannot change how created and updated dates and
     * user numbers are read or written; neither constructor sets them, leaving null dates and 0
     * user numbers until a setter runs.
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

    public String getVisitBcpFlag() {
        return visitBcpFlag;
    }

    public void setVisitBcpFlag(String visitBcpFlag) {
        this.visitBcpFlag = visitBcpFlag;
    }
    
}
