/*
 * Holds one patient visit record as a JavaFX bean, so its values can be bound to or observed by UI
 * controls. Most values live in Simple*Property objects, and each getX and setX reads or writes
 * the same object that xProperty returns, so a setter call reaches any listener attached through
 * that accessor. locationSetup, verification_status and synch_flag are plain fields, so changing
 * them notifies nobody. No value is derived from another and nothing is validated. Callers fill
 * the bean either through the setters after the no-argument constructor or through the long
 * constructor.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisPatientVisit {
    /**
     * Every property field starts as a fresh empty property, so an unset int or double reads as 0
     * and an unset String or Date reads as null. A getter alone cannot tell an unset number from a
     * real 0.
     */
    private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty visit_type = new SimpleStringProperty();
    private SimpleStringProperty visit_no = new SimpleStringProperty();
    private SimpleObjectProperty<Date> visit_date = new SimpleObjectProperty<Date>();
    private SimpleIntegerProperty visit_location_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty visit_status = new SimpleStringProperty();
    private SimpleIntegerProperty department_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty provision_discharge = new SimpleStringProperty();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    private SimpleIntegerProperty referal_visit_seqno = new SimpleIntegerProperty();
    private SimpleDoubleProperty patient_height = new SimpleDoubleProperty();
    private SimpleDoubleProperty patient_weight = new SimpleDoubleProperty();
    /**
     * patient_bmi is stored as given, and setting height or weight does not recompute it, so
     * callers keep the three values consistent themselves.
     */
    private SimpleDoubleProperty patient_bmi = new SimpleDoubleProperty();
    private SimpleStringProperty bed_no = new SimpleStringProperty();
    private SimpleStringProperty room_no = new SimpleStringProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    /**
     * locationSetup, verification_status and synch_flag are not properties, so bindings and
     * listeners never see their changes; all three start as null.
     */
    private PhisLocationSetup locationSetup;
    private String verification_status;
    /**
     * synch_flag is a boxed Character and so may be null; unboxing it into a char without a check
     * throws NullPointerException.
     */
    private Character synch_flag;
    
    /**
     * Leaves every field at its initializer value, ready to be filled through the setters.
     */
    public PhisPatientVisit() {
        
    }
    
    /**
     * Stores the caller's property objects themselves instead of copying their values, so the
     * caller and this bean share them. A later set on either side is seen by both, and listeners
     * already on those objects stay attached. Each property argument must be non-null, because the
     * matching getter and setter dereference the field. created_date, updated_date, created_by,
     * updated_by, verification_status and synch_flag are not parameters and keep their initial
     * values.
     */
    public PhisPatientVisit(SimpleIntegerProperty visit_seqno, SimpleIntegerProperty patient_seqno, SimpleStringProperty visit_type, SimpleStringProperty visit_no, SimpleObjectProperty<Date> visit_date, SimpleIntegerProperty visit_location_seqno, SimpleStringProperty visit_status, SimpleIntegerProperty department_seqno, SimpleStringProperty provision_discharge, SimpleStringProperty active_flag, SimpleIntegerProperty referal_visit_seqno, SimpleDoubleProperty patient_height, SimpleDoubleProperty patient_weight, SimpleDoubleProperty patient_bmi, SimpleStringProperty bed_no, SimpleStringProperty room_no, PhisLocationSetup locationSetup) {
        this.visit_seqno = visit_seqno;
        this.patient_seqno = patient_seqno;
        this.visit_type = visit_type;
        this.visit_no = visit_no;
        this.visit_date = visit_date;
        this.visit_location_seqno = visit_location_seqno;
        this.visit_status = visit_status;
        this.department_seqno = department_seqno;
        this.provision_discharge = provision_discharge;
        this.active_flag = active_flag;
        this.referal_visit_seqno = referal_visit_seqno;
        this.patient_height = patient_height;
        this.patient_weight = patient_weight;
        this.patient_bmi = patient_bmi;
        this.bed_no = bed_no;
        this.room_no = room_no;
        this.locationSetup = locationSetup;
    }
    
    
           
    /**
     * Like every xProperty accessor here, returns the live field object rather than a copy, so
     * whatever binds to or listens on it sees each later setVisit_seqno call.
     */
    public SimpleIntegerProperty visit_seqnoProperty() {
        return visit_seqno;
    }

    /**
     * Returns 0, not null, when no value was set.
     */
    public int getVisit_seqno() {
        return visit_seqnoProperty().get();
    }

    public void setVisit_seqno(int visit_seqno) {
        visit_seqnoProperty().set(visit_seqno);
    }

    public SimpleIntegerProperty patient_seqnoProperty() {
        return patient_seqno;
    }

    public int getPatient_seqno() {
        return patient_seqnoProperty().get();
    }

    public void setPatient_seqno(int patient_seqno) {
        patient_seqnoProperty().set(patient_seqno);
    }

    public SimpleStringProperty visit_typeProperty() {
        return visit_type;
    }

    public String getVisit_type() {
        return visit_typeProperty().get();
    }

    public void setVisit_type(String visit_type) {
        visit_typeProperty().set(visit_type);
    }

    public SimpleStringProperty visit_noProperty() {
        return visit_no;
    }

    public String getVisit_no() {
        return visit_noProperty().get();
    }

    public void setVisit_no(String visit_no) {
        visit_noProperty().set(visit_no);
    }

    public SimpleObjectProperty<Date> visit_dateProperty() {
        return visit_date;
    }

    public Date getVisit_date() {
        return visit_dateProperty().get();
    }

    /**
     * The property keeps the caller's Date instance, and Date is mutable. Changing that Date in
     * place alters the stored value without notifying listeners, because only a set call with a
     * new value does that.
     */
    public void setVisit_date(Date visit_date) {
        visit_dateProperty().set(visit_date);
    }

    public SimpleIntegerProperty visit_location_seqnoProperty() {
        return visit_location_seqno;
    }

    public int getVisit_location_seqno() {
        return visit_location_seqnoProperty().get();
    }

    public void setVisit_location_seqno(int visit_location_seqno) {
        visit_location_seqnoProperty().set(visit_location_seqno);
    }

    public SimpleStringProperty visit_statusProperty() {
        return visit_status;
    }

    public String getVisit_status() {
        return visit_statusProperty().get();
    }

    public void setVisit_status(String visit_status) {
        visit_statusProperty().set(visit_status);
    }

    public SimpleIntegerProperty department_seqnoProperty() {
        return department_seqno;
    }

    public int getDepartment_seqno() {
        return department_seqnoProperty().get();
    }
            
    public void setDepartment_seqno(int department_seqno) {
        department_seqnoProperty().set(department_seqno);
    }  

    public SimpleStringProperty provision_dischargeProperty() {
        return provision_discharge;
    }

    public String getProvision_discharge() {
        return provision_dischargeProperty().get();
    }

    public void setProvision_discharge(String provision_discharge) {
        provision_dischargeProperty().set(provision_discharge);
    }

    /**
     * Returns the stored reference, which is null until set here or through the long constructor.
     */
    public PhisLocationSetup getLocationSetup() {
        return locationSetup;
    }

    public void setLocationSetup(PhisLocationSetup locationSetup) {
        this.locationSetup = locationSetup;
    }
    
    public SimpleStringProperty active_flagProperty() {
        return active_flag;
    }

    public String getActive_flag() {
        return active_flagProperty().get();
    }

    public void setActive_flag(String active_flag) {
        active_flagProperty().set(active_flag);
    }

    public SimpleIntegerProperty referal_visit_seqnoProperty() {
        return referal_visit_seqno;
    }

    /**
     * Returns 0 when no referral visit number was set, the same value as an explicit 0.
     */
    public int getReferal_visit_seqno() {
        return referal_visit_seqnoProperty().get();
    }

    public void setReferal_visit_seqno(int referal_visit_seqno) {
        this.referal_visit_seqnoProperty().set(referal_visit_seqno);
    }
    
    public SimpleDoubleProperty patient_heightProperty() {
        return patient_height;
    }

    public double getPatient_height() {
        return patient_heightProperty().get();
    }

    public void setPatient_height(double patient_height) {
        patient_heightProperty().set(patient_height);
    }
    
    public SimpleDoubleProperty patient_weightProperty() {
        return patient_weight;
    }

    public double getPatient_weight() {
        return patient_weightProperty().get();
    }

    public void setPatient_weight(double patient_weight) {
        patient_weightProperty().set(patient_weight);
    }

    public SimpleDoubleProperty patient_bmiProperty() {
        return patient_bmi;
    }

    public double getPatient_bmi() {
        return patient_bmiProperty().get();
    }

    public void setPatient_bmi(double patient_bmi) {
        patient_bmiProperty().set(patient_bmi);
    }

    public SimpleStringProperty bed_noProperty() {
        return bed_no;
    }

    public String getBed_no() {
        return bed_noProperty().get();
    }

    public void setBed_no(String bed_no) {
        bed_noProperty().set(bed_no);
    }

    public SimpleStringProperty room_noProperty() {
        return room_no;
    }

    public String getRoom_no() {
        return room_noProperty().get();
    }

    public void setRoom_no(String room_no) {
        room_noProperty().set(room_no);
    }
    
    /**
     * A plain field that stays null until setVerification_status is called; the long constructor
     * does not set it.
     */
    public String getVerification_status() {
        return verification_status;
    }

    public void setVerification_status(String verification_status) {
        this.verification_status = verification_status;
    }
    
    public Character getSynch_flag() {
        return synch_flag;
    }

    /**
     * Accepts null, which clears the flag.
     */
    public void setSynch_flag(Character synch_flag) {
        this.synch_flag = synch_flag;
    }
    
    /**
     * The created/updated accessors are final, so a subclass cannot redirect them to other
     * storage. The long constructor never sets these four, so they stay null or 0 until their
     * setters run.
     */
    public final SimpleObjectProperty<Date> created_dateProperty() {
        return created_date;
    }

    public final java.util.Date getCreated_date() {
        return created_dateProperty().get();
    }
    
    public final void setCreated_date(java.util.Date value) {
        created_dateProperty().set(value);
    }
    
    public final SimpleObjectProperty<Date> updated_dateProperty() {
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
    
    /**
     * Takes the user number as a plain int; 0 is also what an unset value reads as.
     */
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
