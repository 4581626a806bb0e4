/*
 * Holds one frequency record as JavaFX properties so that each value can be observed or bound,
 * with a plain Character flag kept outside the property system. Every value except that flag sits
 * in a property object, and its getter and setter both go through its ...Property() accessor, so
 * reading, writing and binding all act on the same object. The three constructors fill the record
 * differently: one adopts caller-supplied property objects, one leaves every property at its
 * default, and one sets only the sequence number, the description and the flag.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisFrequency {

    /**
     * Each field starts as a fresh, unbound property with the JavaFX default: 0 for the integer,
     * 0.0 for the doubles and null for the strings. A getter on an untouched record therefore
     * returns these defaults rather than throwing.
     */
    private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty freq_code = new SimpleStringProperty();
    private SimpleStringProperty freq_desc = new SimpleStringProperty();
    private SimpleStringProperty freq_local_desc = new SimpleStringProperty();
    private SimpleStringProperty type = new SimpleStringProperty();
    /**
     * Stored as a double, so a fractional value such as 1.5 survives unchanged; getNoofadmin
     * returns 0.0 both when it was never set and when it was set to zero.
     */
    private SimpleDoubleProperty noofadmin = new SimpleDoubleProperty();
    private SimpleStringProperty noofadmin_duration_type = new SimpleStringProperty();
    /**
     * Like noofadmin, this double is paired with a separate duration-type string; the class stores
     * the two independently and never combines them.
     */
    private SimpleDoubleProperty interval_value = new SimpleDoubleProperty();
    private SimpleStringProperty interval_duration_type = new SimpleStringProperty();
    private SimpleStringProperty scheduled_yn = new SimpleStringProperty();
    private SimpleStringProperty freq_status = new SimpleStringProperty();
    private SimpleStringProperty freq_english_desc = new SimpleStringProperty();
    /**
     * The seven day fields are independent strings; nothing in this class checks their values or
     * keeps them consistent with each other or with scheduled_yn.
     */
    private SimpleStringProperty sunday_yn = new SimpleStringProperty();
    private SimpleStringProperty monday_yn = new SimpleStringProperty();
    private SimpleStringProperty tuesday_yn = new SimpleStringProperty();
    private SimpleStringProperty wednesday_yn = new SimpleStringProperty();
    private SimpleStringProperty thursday_yn = new SimpleStringProperty();
    private SimpleStringProperty friday_yn = new SimpleStringProperty();
    private SimpleStringProperty saturday_yn = new SimpleStringProperty();
    private SimpleStringProperty mar_type = new SimpleStringProperty();
    /**
     * A plain Character rather than a property, so it has no listeners and cannot be bound. It
     * starts as null and is assigned only by the three-argument constructor or its setter.
     */
    private Character drug_frequency_default_yn;
    
    /**
     * Stores the passed property objects themselves, not copies, so the record and the caller
     * share them. A later set through either side is seen by both, and listeners or bindings
     * already on an argument stay attached. Each argument must be non-null, because the matching
     * getter and setter dereference it. drug_frequency_default_yn is not among the arguments and
     * stays null.
     */
    public PhisFrequency(SimpleIntegerProperty freq_seqno, SimpleStringProperty freq_code, SimpleStringProperty freq_desc, SimpleStringProperty freq_local_desc, SimpleStringProperty type, SimpleDoubleProperty noofadmin, SimpleStringProperty noofadmin_duration_type, SimpleDoubleProperty interval_value, SimpleStringProperty interval_duration_type, SimpleStringProperty scheduled_yn, SimpleStringProperty freq_status, SimpleStringProperty freq_english_desc, SimpleStringProperty sunday_yn, SimpleStringProperty monday_yn, SimpleStringProperty tuesday_yn, SimpleStringProperty wednesday_yn, SimpleStringProperty thursday_yn, SimpleStringProperty friday_yn, SimpleStringProperty saturday_yn, SimpleStringProperty mar_type) {
        this.freq_seqno = freq_seqno;
        this.freq_code = freq_code;
        this.freq_desc = freq_desc;
        this.freq_local_desc = freq_local_desc;
        this.type = type;
        this.noofadmin = noofadmin;
        this.noofadmin_duration_type = noofadmin_duration_type;
        this.interval_value = interval_value;
        this.interval_duration_type = interval_duration_type;
        this.scheduled_yn = scheduled_yn;
        this.freq_status = freq_status;
        this.freq_english_desc = freq_english_desc;
        this.sunday_yn = sunday_yn;
        this.monday_yn = monday_yn;
        this.tuesday_yn = tuesday_yn;
        this.wednesday_yn = wednesday_yn;
        this.thursday_yn = thursday_yn;
        this.friday_yn = friday_yn;
        this.saturday_yn = saturday_yn;
        this.mar_type = mar_type;
    }

    /**
     * Keeps every field initializer, giving a record whose getters return the defaults until
     * setters fill it.
     */
    public PhisFrequency() {
        
    }
    /**
     * Replaces only freq_seqno and freq_desc with new properties holding the given values; the
     * other eighteen properties keep their defaults. For example, (7, "X", null) yields
     * getFreq_seqno() 7, getFreq_desc() "X", getFreq_code() null and getNoofadmin() 0.0.
     */
    public PhisFrequency(int freq_seqno, String freq_desc, Character drug_frequency_default_yn ) {
        this.freq_seqno = new SimpleIntegerProperty (freq_seqno);
        this.freq_desc = new SimpleStringProperty (freq_desc);
        this.drug_frequency_default_yn = drug_frequency_default_yn;
    }
    /**
     * Returns the live property, not a snapshot. Binding it to another observable makes the
     * matching setter throw a RuntimeException until it is unbound, because JavaFX refuses to set
     * a bound property.
     */
    public SimpleIntegerProperty freq_seqnoProperty() {
        return this.freq_seqno;
    }
    
    public int getFreq_seqno() {
        return this.freq_seqnoProperty().get();
    }
    
    /**
     * Routes through the property so that registered listeners run; setting the value it already
     * holds fires no change.
     */
    public void setFreq_seqno(final int freq_seqno) {
        this.freq_seqnoProperty().set(freq_seqno);
    }
    
    public SimpleStringProperty freq_codeProperty() {
        return this.freq_code;
    }
    
    public String getFreq_code() {
        return this.freq_codeProperty().get();
    }
    
    public void setFreq_code(final String freq_code) {
        this.freq_codeProperty().set(freq_code);
    }
    
    public SimpleStringProperty freq_descProperty() {
        return this.freq_desc;
    }
    
    public String getFreq_desc() {
        return this.freq_descProperty().get();
    }
    
    public void setFreq_desc(final String freq_desc) {
        this.freq_descProperty().set(freq_desc);
    }
    
    public SimpleStringProperty freq_local_descProperty() {
        return this.freq_local_desc;
    }
    
    public String getFreq_local_desc() {
        return this.freq_local_descProperty().get();
    }
    
    public void setFreq_local_desc(final String freq_local_desc) {
        this.freq_local_descProperty().set(freq_local_desc);
    }
    
    public SimpleStringProperty typeProperty() {
        return this.type;
    }
    
    public String getType() {
        return this.typeProperty().get();
    }
    
    public void setType(final String type) {
        this.typeProperty().set(type);
    }
    
    public SimpleDoubleProperty noofadminProperty() {
        return this.noofadmin;
    }
    
    public double getNoofadmin() {
        return this.noofadminProperty().get();
    }
    
    public void setNoofadmin(final double noofadmin) {
        this.noofadminProperty().set(noofadmin);
    }
    
    public SimpleStringProperty noofadmin_duration_typeProperty() {
        return this.noofadmin_duration_type;
    }
    
    public String getNoofadmin_duration_type() {
        return this.noofadmin_duration_typeProperty().get();
    }
    
    public void setNoofadmin_duration_type(final String noofadmin_duration_type) {
        this.noofadmin_duration_typeProperty().set(noofadmin_duration_type);
    }
    
    public SimpleDoubleProperty interval_valueProperty() {
        return this.interval_value;
    }
    
    public double getInterval_value() {
        return this.interval_valueProperty().get();
    }
    
    public void setInterval_value(final double interval_value) {
        this.interval_valueProperty().set(interval_value);
    }
    
    public SimpleStringProperty interval_duration_typeProperty() {
        return this.interval_duration_type;
    }
    
    public String getInterval_duration_type() {
        return this.interval_duration_typeProperty().get();
    }
    
    public void setInterval_duration_type(final String interval_duration_type) {
        this.interval_duration_typeProperty().set(interval_duration_type);
    }
    
    public SimpleStringProperty scheduled_ynProperty() {
        return this.scheduled_yn;
    }
    
    public String getScheduled_yn() {
        return this.scheduled_ynProperty().get();
    }
    
    public void setScheduled_yn(final String scheduled_yn) {
        this.scheduled_ynProperty().set(scheduled_yn);
    }
    
    public SimpleStringProperty freq_statusProperty() {
        return this.freq_status;
    }
    
    public String getFreq_status() {
        return this.freq_statusProperty().get();
    }
    
    public void setFreq_status(final String freq_status) {
        this.freq_statusProperty().set(freq_status);
    }
    
    public SimpleStringProperty freq_english_descProperty() {
        return this.freq_english_desc;
    }
    
    public String getFreq_english_desc() {
        return this.freq_english_descProperty().get();
    }
    
    public void setFreq_english_desc(final String freq_english_desc) {
        this.freq_english_descProperty().set(freq_english_desc);
    }
    
    public SimpleStringProperty sunday_ynProperty() {
        return this.sunday_yn;
    }
    
    public String getSunday_yn() {
        return this.sunday_ynProperty().get();
    }
    
    public void setSunday_yn(final String sunday_yn) {
        this.sunday_ynProperty().set(sunday_yn);
    }
    
    public SimpleStringProperty monday_ynProperty() {
        return this.monday_yn;
    }
    
    public String getMonday_yn() {
        return this.monday_ynProperty().get();
    }
    
    public void setMonday_yn(final String monday_yn) {
        this.monday_ynProperty().set(monday_yn);
    }
    
    public SimpleStringProperty tuesday_ynProperty() {
        return this.tuesday_yn;
    }
    
    public String getTuesday_yn() {
        return this.tuesday_ynProperty().get();
    }
    
    public void setTuesday_yn(final String tuesday_yn) {
        this.tuesday_ynProperty().set(tuesday_yn);
    }
    
    public SimpleStringProperty wednesday_ynProperty() {
        return this.wednesday_yn;
    }
    
    public String getWednesday_yn() {
        return this.wednesday_ynProperty().get();
    }
    
    public void setWednesday_yn(final String wednesday_yn) {
        this.wednesday_ynProperty().set(wednesday_yn);
    }
    
    public SimpleStringProperty thursday_ynProperty() {
        return this.thursday_yn;
    }
    
    public String getThursday_yn() {
        return this.thursday_ynProperty().get();
    }
    
    public void setThursday_yn(final String thursday_yn) {
        this.thursday_ynProperty().set(thursday_yn);
    }
    
    public SimpleStringProperty friday_ynProperty() {
        return this.friday_yn;
    }
    
    public String getFriday_yn() {
        return this.friday_ynProperty().get();
    }
    
    public void setFriday_yn(final String friday_yn) {
        this.friday_ynProperty().set(friday_yn);
    }
    
    public SimpleStringProperty saturday_ynProperty() {
        return this.saturday_yn;
    }
    
    public String getSaturday_yn() {
        return this.saturday_ynProperty().get();
    }
    
    public void setSaturday_yn(final String saturday_yn) {
        this.saturday_ynProperty().set(saturday_yn);
    }
    
    public SimpleStringProperty mar_typeProperty() {
        return this.mar_type;
    }
    
    public String getMar_type() {
        return this.mar_typeProperty().get();
    }
    
    public void setMar_type(final String mar_type) {
        this.mar_typeProperty().set(mar_type);
    }

     /**
      * Returns the current description instead of the default identity string, so anything that
      * renders the record through toString shows freq_desc. The result is null when no description
      * was ever set, as after the no-argument constructor.
      */
     @Override
    public String toString() {
        return freq_desc.getValue();
    }   

    /**
     * Can return null, since neither the no-argument nor the twenty-argument constructor assigns
     * this flag.
     */
    public Character getDrug_frequency_default_yn() {
        return drug_frequency_default_yn;
    }

    public void setDrug_frequency_default_yn(Character drug_frequency_default_yn) {
        this.drug_frequency_default_yn = drug_frequency_default_yn;
    }


}
