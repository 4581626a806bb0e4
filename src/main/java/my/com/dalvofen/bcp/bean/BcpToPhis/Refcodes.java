/*
 * Holds one reference-code row (sequence number, domain, value and description) as JavaFX
 * observable properties. The four constructors fill different subsets. Any field a constructor
 * skips keeps its initial property, so reading it returns 0 or null rather than failing. toString
 * returns the description, so text-rendering controls show it.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Refcodes {
    private SimpleIntegerProperty rc_seq = new SimpleIntegerProperty();
    private SimpleStringProperty rc_domain = new SimpleStringProperty();
    private SimpleStringProperty rc_value = new SimpleStringProperty();
    private SimpleStringProperty rc_desc = new SimpleStringProperty();

    /**
     * Replaces all four initial properties with the caller's own property objects, which stay
     * shared with the caller.
     */
    public Refcodes(SimpleIntegerProperty rc_seq, SimpleStringProperty rc_domain, SimpleStringProperty rc_value,
                    SimpleStringProperty rc_desc){
        this.rc_seq = rc_seq;
        this.rc_domain = rc_domain;
        this.rc_value = rc_value;
        this.rc_desc = rc_desc;
    }

    /**
     * Fills only the value and the description, so getRc_seq then returns 0 and getRc_domain
     * returns null.
     */
    public Refcodes(String rc_value, String rc_desc) {
        this.rc_value = new SimpleStringProperty(rc_value);
        this.rc_desc = new SimpleStringProperty(rc_desc);
    }

    /**
     * Fills only the description, which is enough for toString; getRc_value then also returns
     * null.
     */
    public Refcodes(String rc_desc) {
        this.rc_desc = new SimpleStringProperty(rc_desc);
    }

    public Refcodes() {}

    public SimpleIntegerProperty rc_seqProperty() {
        return rc_seq;
    }
    public int getRc_seq() {
        return rc_seqProperty().get();
    }
    public void setRc_seq(int rc_seq) {
        this.rc_seqProperty().set(rc_seq);
    }

    public SimpleStringProperty rc_domainProperty() {
        return rc_domain;
    }
    public String getRc_domain() {
        return rc_domainProperty().get();
    }
    public void setRc_domain(String rc_domain) {
        this.rc_domainProperty().set(rc_domain);
    }

    public SimpleStringProperty rc_valueProperty() {
        return rc_value;
    }
    public String getRc_value() {
        return rc_valueProperty().get();
    }
    public void setRc_value(String rc_value) {
        this.rc_valueProperty().set(rc_value);
    }

    public SimpleStringProperty rc_descProperty() {
        return rc_desc;
    }
    public String getRc_desc() {
        return rc_descProperty().get();
    }
    public void setRc_desc(String rc_desc) {
        this.rc_descProperty().set(rc_desc);
    }

    @Override
    public String toString() {
        // Null after the no-argument constructor until setRc_desc is called.
        return rc_desc.getValue();
    }
}
