/*
 * Holds a unit of measure (sequence number, abbreviation, description and local description) as
 * JavaFX observable properties, with the same members as PhisUom in this package. Getters and
 * setters pass through the xxxProperty() methods, so bound controls and direct callers share one
 * value. toString returns the description for controls that display items as text.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Uom {
    private SimpleIntegerProperty uom_seqno = new SimpleIntegerProperty();
    private  SimpleStringProperty uom_abbreviation = new SimpleStringProperty();
    private  SimpleStringProperty uom_desc = new SimpleStringProperty();
    private  SimpleStringProperty uom_local_desc = new SimpleStringProperty();

    /**
     * Keeps the caller's four property objects as they are, so later setters also update the
     * caller's properties.
     */
    public Uom(SimpleIntegerProperty uom_seqno, SimpleStringProperty uom_abbreviation,
               SimpleStringProperty uom_desc, SimpleStringProperty uom_local_desc){
        this.uom_seqno = uom_seqno;
        this.uom_abbreviation = uom_abbreviation;
        this.uom_desc = uom_desc;
        this.uom_local_desc = uom_local_desc;
    }

    public Uom() {}

    /**
     * Unboxes the Integer, so passing null throws NullPointerException. The abbreviation and local
     * description properties keep null values.
     */
    public Uom(Integer uom_seqno, String uom_desc) {
        this.uom_seqno = new SimpleIntegerProperty(uom_seqno);
        this.uom_desc = new SimpleStringProperty(uom_desc);
    }

    public SimpleIntegerProperty uom_seqnoProperty() {
        return uom_seqno;
    }
    public int getUom_seqno() {
        return uom_seqnoProperty().get();
    }
    public void setUom_seqno(int uom_seqno) {
        uom_seqnoProperty().set(uom_seqno);
    }

    public SimpleStringProperty uom_abbreviationProperty() {
        return uom_abbreviation;
    }
    public String getUom_abbreviation() {
        return uom_abbreviationProperty().get();
    }
    public void setUom_abbreviation(String uom_abbreviation) {
        uom_abbreviationProperty().set(uom_abbreviation);
    }

    public SimpleStringProperty uom_descProperty() {
        return uom_desc;
    }
    public String getUom_desc() {
        return uom_descProperty().get();
    }
    public void setUom_desc(String uom_desc) {
        uom_descProperty().set(uom_desc);
    }

    public SimpleStringProperty uom_local_descProperty() {
        return uom_local_desc;
    }
    public String getUom_local_desc() {
        return uom_local_descProperty().get();
    }
    public void setUom_local_desc(String uom_local_desc) {
        uom_local_descProperty().set(uom_local_desc);
    }

    @Override
    public String toString() {
        // Returns null when no description has been set, as after Uom().
        return uom_desc.getValue();
    }

}
