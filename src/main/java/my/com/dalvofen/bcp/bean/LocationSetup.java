/*
 * Holds the settings of one location as JavaFX integer and string properties, each exposed through
 * a property accessor plus get and set methods that go through that accessor. The three
 * constructors decide which properties are shared with the caller and which keep their empty
 * initial values. toString returns only the description.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class LocationSetup 
{
    /**
     * All twelve properties are created here before any constructor body runs; the full
     * constructor then replaces every one of them, while the two-argument constructor replaces
     * only the sequence number and description.
     */
    private SimpleIntegerProperty	loc_setup_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty	code = new SimpleStringProperty(); 
    private SimpleStringProperty	description = new SimpleStringProperty(); 
    private SimpleStringProperty	location_type = new SimpleStringProperty(); 
    private SimpleIntegerProperty	rqstr_seqno = new SimpleIntegerProperty(); 
    private SimpleStringProperty	disp_location = new SimpleStringProperty(); 
    private SimpleStringProperty	dispense_loc_value = new SimpleStringProperty(); 
    private SimpleStringProperty	outpatient_yn = new SimpleStringProperty(); 
    private SimpleStringProperty	inpatient_yn = new SimpleStringProperty(); 
    private SimpleStringProperty	emergency_yn = new SimpleStringProperty(); 
    private SimpleStringProperty	walkin_yn = new SimpleStringProperty(); 
    private SimpleStringProperty	daycare_yn = new SimpleStringProperty(); 
    
    /**
     * Stores each passed property by reference, so this object and the caller see the same values;
     * passing null leaves that field null, and its getter and setter then throw
     * NullPointerException.
     */
    public LocationSetup(SimpleIntegerProperty	loc_setup_seqno
	    , SimpleStringProperty		code
	    , SimpleStringProperty		description
	    , SimpleStringProperty		location_type
    	    , SimpleIntegerProperty		rqstr_seqno
    	    , SimpleStringProperty		disp_location
    	    , SimpleStringProperty		dispense_loc_value
    	    , SimpleStringProperty		outpatient_yn
    	    , SimpleStringProperty		inpatient_yn
    	    , SimpleStringProperty		emergency_yn
    	    , SimpleStringProperty		walkin_yn
	    , SimpleStringProperty		daycare_yn)
    {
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
     * Builds a minimal entry carrying only a sequence number and a description, leaving the other
     * ten properties at their initial values: 0 for rqstr_seqno and null for the nine remaining
     * strings.
     */
    public LocationSetup(Integer loc_setup_seqno
	    , String description)
    {
	// The Integer is unboxed for the SimpleIntegerProperty constructor, so a null sequence number
	// throws NullPointerException here.
	this.loc_setup_seqno = new SimpleIntegerProperty(loc_setup_seqno);
	this.description = new SimpleStringProperty(description);
    }
    
    /**
     * Every property keeps its initial value, 0 for the two integer properties and null for the
     * ten string properties, so toString returns null until setDescription is called.
     */
    public LocationSetup()
    {
	
    }
    
    /**
     * Returning the property object itself lets callers bind to it or add listeners, and because
     * the setters below write through it, those listeners are notified when the value changes.
     */
    public SimpleIntegerProperty loc_setup_seqnoProperty() {
	return this.loc_setup_seqno;
    }
    public int getLoc_setup_seqno() {
	return this.loc_setup_seqnoProperty().get();
    }
    /**
     * Takes a primitive int, so this setter cannot store null, and an initial value of 0 cannot be
     * told apart from a stored 0.
     */
    public void setLoc_setup_seqno(final int loc_setup_seqno) {
	this.loc_setup_seqnoProperty().set(loc_setup_seqno);
    }
    
    public SimpleStringProperty codeProperty() {
	return this.code;
    }
    public String getCode() {
	return this.codeProperty().get();
    }
    public void setCode(final String code) {
	this.codeProperty().set(code);
    }
    
    public SimpleStringProperty descriptionProperty() {
	return this.description;
    }
    public String getDescription() {
	return this.descriptionProperty().get();
    }
    public void setDescription(final String description) {
	this.descriptionProperty().set(description);
    }
    
    public SimpleStringProperty location_typeProperty() {
	return this.location_type;
    }
    public String getLocation_type() {
	return this.location_typeProperty().get();
    }
    public void setLocation_type(final String location_type) {
	this.location_typeProperty().set(location_type);
    }

    public SimpleIntegerProperty rqstr_seqnoProperty() {
	return this.rqstr_seqno;
    }
    public int getRqstr_seqno() {
	return this.rqstr_seqnoProperty().get();
    }
    public void setRqstr_seqno(final int rqstr_seqno) {
	this.rqstr_seqnoProperty().set(rqstr_seqno);
    }
    
    public SimpleStringProperty disp_locationProperty() {
	return this.disp_location;
    }
    public String getDisp_location() {
	return this.disp_locationProperty().get();
    }
    public void setDisp_location(final String disp_location) {
	this.disp_locationProperty().set(disp_location);
    }
    
    public SimpleStringProperty dispense_loc_valueProperty() {
	return this.dispense_loc_value;
    }
    public String getDispense_loc_value() {
	return this.dispense_loc_valueProperty().get();
    }
    public void setDispense_loc_value(final String dispense_loc_value) {
	this.dispense_loc_valueProperty().set(dispense_loc_value);
    }
    
    /**
     * The five _yn properties are plain strings, and nothing in this class restricts the values
     * they may hold.
     */
    public SimpleStringProperty outpatient_ynProperty() {
	return this.outpatient_yn;
    }
    public String getOutpatient_yn() {
	return this.outpatient_ynProperty().get();
    }
    public void setOutpatient_yn(final String outpatient_yn) {
	this.outpatient_ynProperty().set(outpatient_yn);
    }
    
    public SimpleStringProperty inpatient_ynProperty() {
	return this.inpatient_yn;
    }
    public String getInpatient_yn() {
	return this.inpatient_ynProperty().get();
    }
    public void setInpatient_yn(final String inpatient_yn) {
	this.inpatient_ynProperty().set(inpatient_yn);
    }
    
    public SimpleStringProperty emergency_ynProperty() {
	return this.emergency_yn;
    }
    public String getEmergency_yn() {
	return this.emergency_ynProperty().get();
    }
    public void setEmergency_yn(final String emergency_yn) {
	this.emergency_ynProperty().set(emergency_yn);
    }
    
    public SimpleStringProperty walkin_ynProperty() {
	return this.walkin_yn;
    }
    public String getWalkin_yn() {
	return this.walkin_ynProperty().get();
    }
    public void setWalkin_yn(final String walkin_yn) {
	this.walkin_ynProperty().set(walkin_yn);
    }
    
    public SimpleStringProperty daycare_ynProperty() {
	return this.daycare_yn;
    }
    public String getDaycare_yn() {
	return this.daycare_ynProperty().get();
    }
    public void setDaycare_yn(final String daycare_yn) {
	this.daycare_ynProperty().set(daycare_yn);
    }
    


    /**
     * Returns only the description, leaving out the code and sequence number, so two entries with
     * the same description print the same; the result is null for an object built by the
     * no-argument constructor before a description is set.
     */
    @Override
    public String toString() {
         return description.getValue();
    }
    
}
