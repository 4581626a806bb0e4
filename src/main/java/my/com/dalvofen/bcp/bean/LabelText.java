/*
 * Holds one label-text record (sequence number, code, English and local descriptions, and a type)
 * as JavaFX properties so that controls can bind to each value. Each getter and setter goes
 * through its property accessor and so acts on the property object the field currently holds.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * No toString override, so controls that render items by toString show Object's default text
 * unless a cell factory or converter supplies one.
 */
public class LabelText {
    
    private SimpleIntegerProperty label_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty label_code = new SimpleStringProperty();
    private SimpleStringProperty desc_english = new SimpleStringProperty();
    private SimpleStringProperty desc_local = new SimpleStringProperty();
    private SimpleStringProperty label_type = new SimpleStringProperty();

    /**
     * Keeps the caller's property objects instead of copying their values; a null argument makes
     * that field's getter and setter throw NullPointerException.
     */
    public LabelText(SimpleIntegerProperty label_seqno, SimpleStringProperty label_code, SimpleStringProperty desc_english, SimpleStringProperty desc_local, SimpleStringProperty label_type) {
        this.label_seqno = label_seqno;
        this.label_code = label_code;
        this.desc_english = desc_english;
        this.desc_local = desc_local;
        this.label_type = label_type;
    }

    /**
     * Leaves the sequence number at 0 and every string at null.
     */
    public LabelText() {
    }

    public SimpleIntegerProperty label_seqnoProperty() {
        return label_seqno;
    }

    public int getLabel_seqno() {
        return label_seqnoProperty().get();
    }

    public void setLabel_seqno(int label_seqno) {
        label_seqnoProperty().set(label_seqno);
    }

    public SimpleStringProperty label_codeProperty() {
        return label_code;
    }

    public String getLabel_code() {
        return label_codeProperty().get();
    }

    public void setLabel_code(String label_code) {
        label_codeProperty().set(label_code);
    }

    public SimpleStringProperty desc_englishProperty() {
        return desc_english;
    }

    public String getDesc_english() {
        return desc_englishProperty().get();
    }

    public void setDesc_english(String desc_english) {
        desc_englishProperty().set(desc_english);
    }

    public SimpleStringProperty desc_localProperty() {
        return desc_local;
    }

    public String getDesc_local() {
        return desc_localProperty().get();
    }

    public void setDesc_local(String desc_local) {
        desc_localProperty().set(desc_local);
    }

    public SimpleStringProperty label_typeProperty() {
        return label_type;
    }

    public String getLabel_type() {
        return label_typeProperty().get();
    }

    /**
     * Any string, null included, is accepted; the class does not check the type against a fixed
     * set.
     */
    public void setLabel_type(String label_type) {
        label_typeProperty().set(label_type);
    }
    
    
    
}
