/*
 * Describes one location setup record as JavaFX properties so each value can be bound to or
 * observed by UI controls: a code, description, type, requester number, dispense location values
 * and five flag strings. Each getter and setter reads or writes through its property accessor, so
 * a set call notifies listeners registered on that property. Three constructors differ in which
 * properties they fill, and toString exposes only the description.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisLocationSetup {


    /**
     * Each field starts as an empty property (0 for integers, null for strings), and that default
     * survives unless a constructor replaces it.
     */
    private SimpleIntegerProperty  loc_setup_seqno  = new SimpleIntegerProperty();
    private SimpleStringProperty   code             = new SimpleStringProperty();
    private SimpleStringProperty   description      = new SimpleStringProperty();
    private SimpleStringProperty   location_type    = new SimpleStringProperty();
    private SimpleIntegerProperty  rqstr_seqno      = new SimpleIntegerProperty();
    private SimpleStringProperty   disp_location    = new SimpleStringProperty();
    private SimpleStringProperty   dispense_loc_value = new SimpleStringProperty();

    /**
     * These flags are plain strings; nothing here limits them to particular values such as Y or N,
     * so callers decide and check the content.
     */
    private SimpleStringProperty   outpatient_yn    = new SimpleStringProperty();
    private SimpleStringProperty   inpatient_yn     = new SimpleStringProperty();
    private SimpleStringProperty   emergency_yn     = new SimpleStringProperty();
    private SimpleStringProperty   walkin_yn        = new SimpleStringProperty();
    private SimpleStringProperty   daycare_yn       = new SimpleStringProperty();

    /**
     * Keeps the passed property objects rather than copying their values, so they stay shared with
     * the caller. Passing null for any one makes its getter and setter throw NullPointerException.
     */
    public PhisLocationSetup(SimpleIntegerProperty loc_setup_seqno, SimpleStringProperty code, SimpleStringProperty description, SimpleStringProperty location_type, SimpleIntegerProperty rqstr_seqno, SimpleStringProperty disp_location, SimpleStringProperty dispense_loc_value, SimpleStringProperty outpatient_yn, SimpleStringProperty inpatient_yn, SimpleStringProperty emergency_yn, SimpleStringProperty walkin_yn, SimpleStringProperty daycare_yn) {
        this.loc_setup_seqno = loc_setup_seqno;
        this.code = code;
        this.description = description;
        this.location_type = location_type;
        this.rqstr_seqno = rqstr_seqno;
        this.disp_location = disp_location;
        this.dispense_loc_value = dispense_loc_value;
        this.outpatient_yn = outpatient_yn;
        this.inpatient_yn = inpatient_yn;
        this.emergency_yn = emergency_yn;
        this.walkin_yn = walkin_yn;
        this.daycare_yn = daycare_yn;
    }

    /**
     * Builds a record with just the number and description. The Integer is unboxed into an int, so
     * a null number throws NullPointerException, while every other field keeps its empty default.
     * For example new PhisLocationSetup(5, "Ward A") gives getLoc_setup_seqno() 5, getCode() null
     * and getRqstr_seqno() 0.
     */
    public PhisLocationSetup(Integer loc_setup_seqno, String description) {
        this.loc_setup_seqno = new SimpleIntegerProperty(loc_setup_seqno);
        this.description = new SimpleStringProperty(description);
    }

    /**
     * Leaves every property at its default, so values come only from later setter calls.
     */
    public PhisLocationSetup() {

    }

    /**
     * Returns the live property, not a copy, so binding a control to it keeps the control and this
     * record in step.
     */
    public SimpleIntegerProperty loc_setup_seqnoProperty() { return loc_setup_seqno; }

    public int getLoc_setup_seqno() {
        return loc_setup_seqnoProperty().get();
    }

    public void setLoc_setup_seqno(int loc_setup_seqno) {
        this.loc_setup_seqnoProperty().set(loc_setup_seqno);
    }

    public SimpleStringProperty codeProperty() {
        return code;
    }

    public String getCode() { return codeProperty().get(); }

    public void setCode(String code) {
        this.codeProperty().set(code);
    }


    public SimpleStringProperty descriptionProperty() { return description; }

    public String getDescription() {
        return descriptionProperty().get();
    }

    public void setDescription(String description) { this.descriptionProperty().set(description); }



    public SimpleStringProperty location_typeProperty() {
        return location_type;
    }

    public String getLocation_type() {
        return location_typeProperty().get();
    }

    public void setLocation_type(String location_type) {
        this.location_typeProperty().set(location_type);
    }


    public SimpleIntegerProperty rqstr_seqnoProperty() {
        return rqstr_seqno;
    }

    /**
     * Returns 0 when no requester number was set, because an unset SimpleIntegerProperty holds 0;
     * a caller cannot tell unset from an actual 0.
     */
    public int getRqstr_seqno() {
        return rqstr_seqnoProperty().get();
    }

    public void setRqstr_seqno(int rqstr_seqno) {
        this.rqstr_seqnoProperty().set(rqstr_seqno);
    }


    public SimpleStringProperty disp_locationProperty() {
        return disp_location;
    }

    public String getDisp_location() {
        return disp_locationProperty().get();
    }

    public void setDisp_location(String disp_location) {
        this.disp_locationProperty().set(disp_location);
    }



    public SimpleStringProperty dispense_loc_valueProperty() {
        return dispense_loc_value;
    }

    public String getDispense_loc_value() {
        return dispense_loc_valueProperty().get();
    }

    public void setDispense_loc_value(String dispense_loc_value) {
        this.dispense_loc_valueProperty().set(dispense_loc_value);
    }



    public SimpleStringProperty outpatient_ynProperty() {
        return outpatient_yn;
    }

    public String getOutpatient_yn() {
        return outpatient_ynProperty().get();
    }

    public void setOutpatient_yn(String outpatient_yn) {
        this.outpatient_ynProperty().set(outpatient_yn);
    }



    public SimpleStringProperty inpatient_ynProperty() {
        return inpatient_yn;
    }

    public String getInpatient_yn() {
        return inpatient_ynProperty().get();
    }

    public void setInpatient_yn(String inpatient_yn) {
        this.inpatient_ynProperty().set(inpatient_yn);
    }



    public SimpleStringProperty emergency_ynProperty() {
        return emergency_yn;
    }

    public String getEmergency_yn() {
        return emergency_ynProperty().get();
    }

    public void setEmergency_yn(String emergency_yn) {
        this.emergency_ynProperty().set(emergency_yn);
    }

    public SimpleStringProperty walkin_ynProperty() {
        return walkin_yn;
    }

    public String getWalkin_yn() {
        return walkin_ynProperty().get();
    }

    public void setWalkin_yn(String walkin_yn) {
        this.walkin_ynProperty().set(walkin_yn);
    }


    public SimpleStringProperty daycare_ynProperty() {
        return daycare_yn;
    }

    public String getDaycare_yn() {
        return daycare_ynProperty().get();
    }

    public void setDaycare_yn(String daycare_yn) {
        this.daycare_ynProperty().set(daycare_yn);
    }

    /**
     * Returns the description value alone, so a control that shows items by toString, such as a
     * default combo box cell, displays the description. It returns null when the description is
     * unset, and it throws NullPointerException if the full constructor received a null
     * description property.
     */
    public String toString(){
        return this.description.getValue();
    }

}
