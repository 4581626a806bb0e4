/*
 * Holds one label-text record as five JavaFX properties: an integer sequence number and four
 * strings, label_code, desc_english, desc_local and label_type. Each getter and setter delegates
 * to its ...Property() accessor, so observers of a property see every set. Unlike PhisFrequency
 * and PhisIndication, it does not override toString, so it prints in Object's default
 * class-and-hash form.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisLabelText {

    private SimpleIntegerProperty label_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty label_code = new SimpleStringProperty();
    private SimpleStringProperty desc_english = new SimpleStringProperty();
    private SimpleStringProperty desc_local = new SimpleStringProperty();
    private SimpleStringProperty label_type = new SimpleStringProperty();

    /**
     * Keeps the caller's property objects in place of the initial ones, so the caller and the
     * record share state. A null argument makes that field's accessors throw NullPointerException.
     */
    public PhisLabelText(SimpleIntegerProperty label_seqno, SimpleStringProperty label_code, SimpleStringProperty desc_english, SimpleStringProperty desc_local, SimpleStringProperty label_type) {
        this.label_seqno = label_seqno;
        this.label_code = label_code;
        this.desc_english = desc_english;
        this.desc_local = desc_local;
        this.label_type = label_type;
    }

    /**
     * Leaves label_seqno at 0 and the four strings at null until they are set.
     */
    public PhisLabelText() {
    }

    public SimpleIntegerProperty label_seqnoProperty() {
        return this.label_seqno;
    }

    /**
     * Reads 0 when unset, the same as a stored zero.
     */
    public int getLabel_seqno() {
        return this.label_seqnoProperty().get();
    }

    public void setLabel_seqno(final int label_seqno) {
        this.label_seqnoProperty().set(label_seqno);
    }

    public SimpleStringProperty label_codeProperty() {
        return this.label_code;
    }

    public String getLabel_code() {
        return this.label_codeProperty().get();
    }

    public void setLabel_code(final String label_code) {
        this.label_codeProperty().set(label_code);
    }

    public SimpleStringProperty desc_englishProperty() {
        return this.desc_english;
    }

    public String getDesc_english() {
        return this.desc_englishProperty().get();
    }

    public void setDesc_english(final String desc_english) {
        this.desc_englishProperty().set(desc_english);
    }

    public SimpleStringProperty desc_localProperty() {
        return this.desc_local;
    }

    public String getDesc_local() {
        return this.desc_localProperty().get();
    }

    public void setDesc_local(final String desc_local) {
        this.desc_localProperty().set(desc_local);
    }

    public SimpleStringProperty label_typeProperty() {
        return this.label_type;
    }

    public String getLabel_type() {
        return this.label_typeProperty().get();
    }

    public void setLabel_type(final String label_type) {
        this.label_typeProperty().set(label_type);
    }

}
