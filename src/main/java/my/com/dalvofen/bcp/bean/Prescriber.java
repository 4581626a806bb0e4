/*
 * Pairs a prescriber number with a name as JavaFX properties, built either from existing property
 * objects or from a name alone.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Prescriber {
    
    private SimpleIntegerProperty prescriber_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty  prescriber_name = new SimpleStringProperty();
    
    /**
     * Keeps the caller's property objects, so both sides share them; neither may be null, since
     * the accessors dereference them.
     */
    public Prescriber(SimpleIntegerProperty prs_seq, SimpleStringProperty prsName)
    {
        this.prescriber_seqno = prs_seq;
        this.prescriber_name = prsName;
    }
    
    /**
     * Wraps the name in a new property; prescriber_seqno keeps its initial property, so
     * getPrescriber_seqno returns 0 until set.
     */
    public Prescriber(String p)
    {
        this.prescriber_name = new SimpleStringProperty(p);
    }
    
    public SimpleIntegerProperty prescriber_seqnoProperty() { return prescriber_seqno; }
    public int getPrescriber_seqno() { return prescriber_seqnoProperty().get(); }
    public void setPrescriber_seqno(int prs_seq) {prescriber_seqnoProperty().set(prs_seq); }
    
    public SimpleStringProperty prescriber_nameProperty() { return prescriber_name; }
    public String getPrescriber_name() { return prescriber_nameProperty().get(); }
    public void setPrescriber_name(String prs_name) { prescriber_nameProperty().set(prs_name);}
        
}
