/*
 * Holds a prescriber's sequence number and name as JavaFX observable properties, with getters and
 * setters that read and write through those properties.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Prescriber {

    private SimpleIntegerProperty prescriber_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty prescriber_name = new SimpleStringProperty();

    /**
     * Keeps the given property objects themselves, so they stay shared with the caller.
     */
    public Prescriber(SimpleIntegerProperty prescriber_seqno, SimpleStringProperty prescriber_name) {
        this.prescriber_seqno = prescriber_seqno;
        this.prescriber_name = prescriber_name;
    }

    /**
     * Fills only the name. The sequence number keeps its initial property and reads 0 until
     * setPrescriber_seqno is called.
     */
    public Prescriber(String prescriber_name) {
        this.prescriber_name = new SimpleStringProperty(prescriber_name);
    }

    public SimpleIntegerProperty prescriber_seqnoProperty() {
        return prescriber_seqno;
    }
    public int getPrescriber_seqno() {
        return prescriber_seqnoProperty().get();
    }
    public void setPrescriber_seqno(int prescriber_seqno) {
        prescriber_seqnoProperty().set(prescriber_seqno);
    }

    public SimpleStringProperty prescriber_nameProperty() {
        return prescriber_name;
    }
    public String getPrescriber_name() {
        return prescriber_nameProperty().get();
    }
    public void setPrescriber_name(String prescriber_name) {
        prescriber_nameProperty().set(prescriber_name);
    }
}
