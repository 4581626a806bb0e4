/*
 * Holds one indication record as JavaFX properties (sequence number, code, description and a local
 * description), plus a default flag kept as a plain Character outside the property scheme. Each
 * getter and setter goes through its accessor, so both act on the current property object, and
 * toString shows the description.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Indication {
    
    private SimpleIntegerProperty indication_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty code = new SimpleStringProperty();
    private SimpleStringProperty indication_desc = new SimpleStringProperty();
    private SimpleStringProperty indication_local = new SimpleStringProperty();
    /**
     * Plain Character, not a property: null until set and invisible to bindings and listeners.
     */
    private Character drug_indication_default_yn ;   
    
    /**
     * Shares the caller's property objects instead of copying their values and leaves
     * drug_indication_default_yn null; a null argument makes that field's getter and setter throw
     * NullPointerException.
     */
    public Indication(SimpleIntegerProperty indication_seqno, SimpleStringProperty code, SimpleStringProperty indication_desc, SimpleStringProperty indication_local) {
        this.indication_seqno = indication_seqno;
        this.code = code;
        this.indication_desc = indication_desc;
        this.indication_local = indication_local;
    }

    public Indication() {
    }

    /**
     * Leaves code at its initial empty property, so getCode() returns null for records built this
     * way.
     */
    public Indication(int indication_seqno, String indication_desc, String indication_local, Character drug_indication_default_yn) {
        this.indication_seqno = new SimpleIntegerProperty(indication_seqno);
        this.indication_desc = new SimpleStringProperty(indication_desc);
        this.indication_local = new SimpleStringProperty(indication_local);
        this.drug_indication_default_yn = drug_indication_default_yn;
    }
    

    public SimpleIntegerProperty indication_seqnoProperty() {
        return indication_seqno;
    }

    public int getIndication_seqno() {
        return indication_seqnoProperty().get();
    }

    public void setIndication_seqno(int indication_seqno) {
        indication_seqnoProperty().set(indication_seqno);
    }

    public SimpleStringProperty codeProperty() {
        return code;
    }

    public String getCode() {
        return codeProperty().get();
    }

    public void setCode(String code) {
        codeProperty().set(code);
    }

    public SimpleStringProperty indication_descProperty() {
        return indication_desc;
    }

    public String getIndication_desc() {
        return indication_descProperty().get();
    }

    public void setIndication_desc(String indication_desc) {
        indication_descProperty().set(indication_desc);
    }

    public SimpleStringProperty indication_localProperty() {
        return indication_local;
    }

    public String getIndication_local() {
        return indication_localProperty().get();
    }

    public void setIndication_local(String indication_local) {
        indication_localProperty().set(indication_local);
    }
    
    
    /**
     * Returns only the description, so JavaFX list and combo box cells show that text by default;
     * it returns null when no description was set.
     */
    @Override
    public String toString() {
         return indication_desc.getValue();
    }

    /**
     * May return null; unboxing it to a char without a check throws NullPointerException.
     */
    public Character getDrug_indication_default_yn() {
        return drug_indication_default_yn;
    }

    public void setDrug_indication_default_yn(Character drug_indication_default_yn) {
        this.drug_indication_default_yn = drug_indication_default_yn;
    }
    
}
