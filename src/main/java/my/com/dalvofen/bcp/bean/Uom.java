/*
 * Holds a unit-of-measure record as JavaFX properties, with a number, an abbreviation and two
 * descriptions, plus a separate Long that is not a property. Three constructors fill different
 * subsets of these values, and any value a constructor leaves alone keeps its default. toString
 * returns the description, which is what a JavaFX control displays for an item that has no cell
 * factory.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Uom {

    private SimpleIntegerProperty uom_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty uom_abbreviation = new SimpleStringProperty();
    private SimpleStringProperty uom_desc = new SimpleStringProperty();
    private SimpleStringProperty uom_local_desc = new SimpleStringProperty();
    /**
     * A plain Long, separate from the uom_seqno property: setUomSeqno and getUomSeqno never read
     * or write uom_seqno, and it stays null until set.
     */
    private Long uomSeqno;


    public Uom(SimpleIntegerProperty uom_seqno, SimpleStringProperty uom_abbreviation,
               SimpleStringProperty uom_desc, SimpleStringProperty uom_local_desc) {
        this.uom_seqno = uom_seqno;
        this.uom_abbreviation = uom_abbreviation;
        this.uom_desc = uom_desc;
        this.uom_local_desc = uom_local_desc;
    }

    /**
     * Keeps every default: getUom_seqno() returns 0, the string getters return null, and
     * toString() returns null.
     */
    public Uom() {}
    /**
     * The Integer is unboxed for SimpleIntegerProperty, so passing null throws
     * NullPointerException. The abbreviation and local description keep their defaults, so their
     * getters return null.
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
        this.uom_seqnoProperty().set(uom_seqno);
    }

    public SimpleStringProperty uom_abbreviationProperty() {
        return uom_abbreviation;
    }

    public String getUom_abbreviation() {
        return uom_abbreviationProperty().get();
    }

    public void setUom_abbreviation(String uom_abbreviation) {
        this.uom_abbreviationProperty().set(uom_abbreviation);
    }

    public SimpleStringProperty uom_descProperty() {
        return uom_desc;
    }

    public String getUom_desc() {
        return uom_descProperty().get();
    }

    public void setUom_desc(String uom_desc) {
        this.uom_descProperty().set(uom_desc);
    }

    public SimpleStringProperty uom_local_descProperty() {
        return uom_local_desc;
    }

    public String getUom_local_desc() {
        return uom_local_descProperty().get();
    }

    public void setUom_local_desc(String uom_local_desc) {
        this.uom_local_descProperty().set(uom_local_desc);
    }

    @Override
    public String toString(){
        return uom_desc.getValue();
    }
    public  Long getUomSeqno(){
        return uomSeqno;
    }
    public void setUomSeqno(Long id){
        this.uomSeqno=id;
    }
}
