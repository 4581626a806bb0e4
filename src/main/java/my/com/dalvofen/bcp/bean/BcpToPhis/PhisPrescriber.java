/*
 * Pairs a prescriber number with a name as JavaFX properties; the getters and setters delegate to
 * the objects the xProperty accessors return.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisPrescriber {
    private SimpleIntegerProperty prescriber_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty prescriber_name = new SimpleStringProperty();
    
    /**
     * Shares the given property objects rather than copying them; both must be non-null, since the
     * getters dereference them. There is no no-argument constructor.
     */
    public PhisPrescriber(SimpleIntegerProperty prescriber_seqno, SimpleStringProperty prescriber_name) {
        this.prescriber_seqno = prescriber_seqno;
        this.prescriber_name = prescriber_name;
    }

    /**
     * Keeps the field's initial empty prescriber_seqno property, so getPrescriber_seqno returns 0
     * until set.
     */
    public PhisPrescriber(String prescriber_name) {
        this.prescriber_name = new SimpleStringProperty(prescriber_name);
    }
    
    public SimpleIntegerProperty prescriber_seqnoProperty() {
        return prescriber_seqno;
    }

    public int getPrescriber_seqno() {
        return prescriber_seqnoProperty().get();
    }

    public void setPrescriber_seqno(int prescriber_seqno) {
        this.prescriber_seqnoProperty().set(prescriber_seqno);
    }

    public SimpleStringProperty prescriber_nameProperty() {
        return prescriber_name;
    }

    public String getPrescriber_name() {
        return prescriber_nameProperty().get();
    }

    public void setPrescriber_name(String prescriber_name) {
        this.prescriber_nameProperty().set(prescriber_name);
    }
    
    
    
}
