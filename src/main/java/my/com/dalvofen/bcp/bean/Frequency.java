/*
 * Holds one frequency record as a set of JavaFX properties, so that table columns and form
 * controls can bind to each value and follow changes made through the setters. Each value has a
 * property accessor, a getter and a setter, and the getter and setter both go through the
 * accessor, so they act on whatever property object the field holds at that moment. The two
 * filling constructors set different subsets of the fields, and toString supplies the display text
 * from the description alone. The default flag is a plain Character kept outside the property
 * scheme, so changes to it are not observable.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Mutable and unsynchronized; a property notifies its listeners on the thread that calls set, so
 * changes that reach bound scene-graph nodes should be made on the JavaFX application thread.
 */
public class Frequency {

    /**
     * Every property field starts as a fresh empty property, so an instance made with the no-arg
     * constructor reads 0 for integers, 0.0 for doubles and null for strings instead of throwing;
     * a constructor may later replace the property object itself.
     */
    private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty freq_code = new SimpleStringProperty();
    private SimpleStringProperty freq_desc = new SimpleStringProperty();
    private SimpleStringProperty freq_local_desc = new SimpleStringProperty();
    private SimpleStringProperty type = new SimpleStringProperty();
    /**
     * Stored as a double, so fractional amounts such as 1.5 are kept; an unset value reads 0.0,
     * which cannot be told apart from an explicit zero.
     */
    private SimpleDoubleProperty noofadmin = new SimpleDoubleProperty();
    private SimpleStringProperty noofadmin_duration_type = new SimpleStringProperty();
    private SimpleDoubleProperty interval_value = new SimpleDoubleProperty();
    private SimpleStringProperty interval_duration_type = new SimpleStringProperty();
    /**
     * The _yn strings and freq_status accept any string, null included; the class neither checks
     * nor normalizes them, and null is the value until one is set.
     */
    private SimpleStringProperty scheduled_yn = new SimpleStringProperty();
    private SimpleStringProperty freq_status = new SimpleStringProperty();
    private SimpleStringProperty freq_english_desc = new SimpleStringProperty();
    /**
     * One independent string per weekday; the class keeps no link between these and scheduled_yn,
     * type or the interval fields, so callers must keep them consistent themselves.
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
     * Plain Character rather than a property: null until set, invisible to bindings and listeners,
     * and never touched by the twenty-argument constructor.
     */
    private Character drug_frequency_default_yn;   
    
    /**
     * Stores the given property objects themselves instead of copying their values, so the caller
     * and this bean share them and a set on either side is seen by both and by any binding on
     * them. A null argument replaces the default property, after which that field's accessor
     * returns null and its getter and setter throw NullPointerException. drug_frequency_default_yn
     * stays null here.
     */
    public Frequency(SimpleIntegerProperty freq_seqno, SimpleStringProperty freq_code, SimpleStringProperty freq_desc, SimpleStringProperty freq_local_desc, SimpleStringProperty type, SimpleDoubleProperty noofadmin, SimpleStringProperty noofadmin_duration_type, SimpleDoubleProperty interval_value, SimpleStringProperty interval_duration_type, SimpleStringProperty scheduled_yn, SimpleStringProperty freq_status, SimpleStringProperty freq_english_desc, SimpleStringProperty sunday_yn, SimpleStringProperty monday_yn, SimpleStringProperty tuesday_yn, SimpleStringProperty wednesday_yn, SimpleStringProperty thursday_yn, SimpleStringProperty friday_yn, SimpleStringProperty saturday_yn, SimpleStringProperty mar_type) {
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
     * Leaves every property at its empty default, so getters return 0, 0.0 or null and toString
     * returns null until a description is set.
     */
    public Frequency() {
        
    }

    /**
     * Builds a light record with only sequence number, description and default flag; for example
     * new Frequency(7, "X", null) gives getFreq_seqno() 7 and getFreq_desc() "X", while
     * getFreq_code() stays null and getNoofadmin() stays 0.0 because those fields keep their
     * initial empty properties.
     */
    public Frequency(int freq_seqno, String freq_desc, Character drug_frequency_default_yn) {
        this.freq_seqno = new SimpleIntegerProperty(freq_seqno);
        this.freq_desc = new SimpleStringProperty(freq_desc);
        this.drug_frequency_default_yn = drug_frequency_default_yn;
    }

    public SimpleIntegerProperty freq_seqnoProperty() {
        return freq_seqno;
    }

    /**
     * Reads through the property and returns a primitive, so an unset sequence number comes back
     * as 0 rather than null.
     */
    public int getFreq_seqno() {
        return freq_seqnoProperty().get();
    }

    /**
     * Writing through the property marks it invalid and notifies listeners only when the new value
     * differs from the old one; if the property has been bound with bind(), set throws a
     * RuntimeException instead.
     */
    public void setFreq_seqno(int freq_seqno) {
        freq_seqnoProperty().set(freq_seqno);
    }

    public SimpleStringProperty freq_codeProperty() {
        return freq_code;
    }

    public String getFreq_code() {
        return freq_codeProperty().get();
    }

    public void setFreq_code(String freq_code) {
        freq_codeProperty().set(freq_code);
    }

    public SimpleStringProperty freq_descProperty() {
        return freq_desc;
    }

    public String getFreq_desc() {
        return freq_descProperty().get();
    }

    public void setFreq_desc(String freq_desc) {
        freq_descProperty().set(freq_desc);
    }

    public SimpleStringProperty freq_local_descProperty() {
        return freq_local_desc;
    }

    public String getFreq_local_desc() {
        return freq_local_descProperty().get();
    }

    public void setFreq_local_desc(String freq_local_desc) {
        freq_local_descProperty().set(freq_local_desc);
    }

    public SimpleStringProperty typeProperty() {
        return type;
    }

    public String getType() {
        return typeProperty().get();
    }

    public void setType(String type) {
        typeProperty().set(type);
    }

    /**
     * Returning the property object lets a view bind to it; a binding made here stays attached to
     * this object, so it does not follow a replacement made by the twenty-argument constructor.
     */
    public SimpleDoubleProperty noofadminProperty() {
        return noofadmin;
    }

    public double getNoofadmin() {
        return noofadminProperty().get();
    }

    public void setNoofadmin(double noofadmin) {
        noofadminProperty().set(noofadmin);
    }

    public SimpleStringProperty noofadmin_duration_typeProperty() {
        return noofadmin_duration_type;
    }

    public String getNoofadmin_duration_type() {
        return noofadmin_duration_typeProperty().get();
    }

    public void setNoofadmin_duration_type(String noofadmin_duration_type) {
        noofadmin_duration_typeProperty().set(noofadmin_duration_type);
    }

    public SimpleDoubleProperty interval_valueProperty() {
        return interval_value;
    }

    public double getInterval_value() {
        return interval_valueProperty().get();
    }

    public void setInterval_value(double interval_value) {
        interval_valueProperty().set(interval_value);
    }

    public SimpleStringProperty interval_duration_typeProperty() {
        return interval_duration_type;
    }

    public String getInterval_duration_type() {
        return interval_duration_typeProperty().get();
    }

    public void setInterval_duration_type(String interval_duration_type) {
        interval_duration_typeProperty().set(interval_duration_type);
    }

    public SimpleStringProperty scheduled_ynProperty() {
        return scheduled_yn;
    }

    public String getScheduled_yn() {
        return scheduled_ynProperty().get();
    }

    public void setScheduled_yn(String scheduled_yn) {
        scheduled_ynProperty().set(scheduled_yn);
    }

    public SimpleStringProperty freq_statusProperty() {
        return freq_status;
    }

    public String getFreq_status() {
        return freq_statusProperty().get();
    }

    public void setFreq_status(String freq_status) {
        freq_statusProperty().set(freq_status);
    }

    public SimpleStringProperty freq_english_descProperty() {
        return freq_english_desc;
    }

    public String getFreq_english_desc() {
        return freq_english_descProperty().get();
    }

    public void setFreq_english_desc(String freq_english_desc) {
        freq_english_descProperty().set(freq_english_desc);
    }

    /**
     * The weekday accessors return the live properties, so a checkbox or cell bound to one of them
     * writes straight into this bean.
     */
    public SimpleStringProperty sunday_ynProperty() {
        return sunday_yn;
    }

    public String getSunday_yn() {
        return sunday_ynProperty().get();
    }

    public void setSunday_yn(String sunday_yn) {
        sunday_ynProperty().set(sunday_yn);
    }

    public SimpleStringProperty monday_ynProperty() {
        return monday_yn;
    }

    public String getMonday_yn() {
        return monday_ynProperty().get();
    }

    public void setMonday_yn(String monday_yn) {
        monday_ynProperty().set(monday_yn);
    }

    public SimpleStringProperty tuesday_ynProperty() {
        return tuesday_yn;
    }

    public String getTuesday_yn() {
        return tuesday_ynProperty().get();
    }

    public void setTuesday_yn(String tuesday_yn) {
        tuesday_ynProperty().set(tuesday_yn);
    }

    public SimpleStringProperty wednesday_ynProperty() {
        return wednesday_yn;
    }

    public String getWednesday_yn() {
        return wednesday_ynProperty().get();
    }

    public void setWednesday_yn(String wednesday_yn) {
        wednesday_ynProperty().set(wednesday_yn);
    }

    public SimpleStringProperty thursday_ynProperty() {
        return thursday_yn;
    }

    public String getThursday_yn() {
        return thursday_ynProperty().get();
    }

    public void setThursday_yn(String thursday_yn) {
        thursday_ynProperty().set(thursday_yn);
    }

    public SimpleStringProperty friday_ynProperty() {
        return friday_yn;
    }

    public String getFriday_yn() {
        return friday_ynProperty().get();
    }

    public void setFriday_yn(String friday_yn) {
        friday_ynProperty().set(friday_yn);
    }

    public SimpleStringProperty saturday_ynProperty() {
        return saturday_yn;
    }

    public String getSaturday_yn() {
        return saturday_ynProperty().get();
    }

    public void setSaturday_yn(String saturday_yn) {
        saturday_ynProperty().set(saturday_yn);
    }

    public SimpleStringProperty mar_typeProperty() {
        return mar_type;
    }

    public String getMar_type() {
        return mar_typeProperty().get();
    }

    public void setMar_type(String mar_type) {
        mar_typeProperty().set(mar_type);
    }
    
    
    
    /**
     * Returns only the description, which is the text JavaFX list and combo box cells show by
     * default for an item; it returns null when no description was set, for example after the
     * no-arg constructor.
     */
    @Override
    public String toString() {
        return freq_desc.getValue();
    }

    /**
     * May return null; unboxing the result to a char without a null check throws
     * NullPointerException.
     */
    public Character getDrug_frequency_default_yn() {
        return drug_frequency_default_yn;
    }

    /**
     * Setting this fires no change event, since the field is not a property, so a bound view does
     * not refresh on its own.
     */
    public void setDrug_frequency_default_yn(Character drug_frequency_default_yn) {
        this.drug_frequency_default_yn = drug_frequency_default_yn;
    }
    
    

}
