/*
 * Holds one indication record as JavaFX properties plus a plain Character flag, with toString
 * returning the description. Getters and setters go through the property accessors, and the three
 * constructors differ in which fields they fill.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisIndication {

    private SimpleIntegerProperty indication_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty code = new SimpleStringProperty();
    private SimpleStringProperty indication_desc = new SimpleStringProperty();
    private SimpleStringProperty indication_local = new SimpleStringProperty();
    /**
     * Not a property, so it cannot be bound or observed; it is null unless the three-argument
     * constructor or the setter assigns it.
     */
    private Character drug_indication_default_yn;

    /**
     * Shares the caller's four property objects rather than copying them, and leaves
     * drug_indication_default_yn null. Each argument must be non-null for its accessors to work.
     */
    public PhisIndication(SimpleIntegerProperty indication_seqno, SimpleStringProperty code, SimpleStringProperty indication_desc, SimpleStringProperty indication_local) {
        this.indication_seqno = indication_seqno;
        this.code = code;
        this.indication_desc = indication_desc;
        this.indication_local = indication_local;
    }

    public PhisIndication() {
    }
 /**
  * Wraps the sequence number and description in new properties, while code and indication_local
  * keep their empty defaults, so getCode() returns null. For example, (3, "A", null) gives
  * getIndication_seqno() 3 and toString() "A".
  */
 public PhisIndication(int indication_seqno, String indication_desc, Character drug_indication_default_yn) {
        this.indication_seqno = new SimpleIntegerProperty(indication_seqno);
        this.indication_desc = new SimpleStringProperty(indication_desc);
        this.drug_indication_default_yn = drug_indication_default_yn;
    }

    public SimpleIntegerProperty indication_seqnoProperty() {
        return this.indication_seqno;
    }

    public int getIndication_seqno() {
        return this.indication_seqnoProperty().get();
    }

    public void setIndication_seqno(final int indication_seqno) {
        this.indication_seqnoProperty().set(indication_seqno);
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

    public SimpleStringProperty indication_descProperty() {
        return this.indication_desc;
    }

    public String getIndication_desc() {
        return this.indication_descProperty().get();
    }

    public void setIndication_desc(final String indication_desc) {
        this.indication_descProperty().set(indication_desc);
    }

    public SimpleStringProperty indication_localProperty() {
        return this.indication_local;
    }

    public String getIndication_local() {
        return this.indication_localProperty().get();
    }

    public void setIndication_local(final String indication_local) {
        this.indication_localProperty().set(indication_local);
    }

    /**
     * Returns the value of indication_desc, which is null when no description has been set.
     */
    @Override
    public String toString() {
        return indication_desc.getValue();
    }

    public Character getDrug_indication_default_yn() {
        return drug_indication_default_yn;
    }

    public void setDrug_indication_default_yn(Character drug_indication_default_yn) {
        this.drug_indication_default_yn = drug_indication_default_yn;
    }

}
