/*
 * Holds one reference-code entry (sequence, domain, value and description) as JavaFX properties,
 * and renders itself as its description through toString. The four constructors fill different
 * subsets, and any field not given keeps its initial empty property.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Refcodes {
    
    private SimpleIntegerProperty rc_seq = new SimpleIntegerProperty();
    private SimpleStringProperty  rc_domain = new SimpleStringProperty();
    private SimpleStringProperty  rc_value = new SimpleStringProperty();
    private SimpleStringProperty  rc_desc = new SimpleStringProperty();
    
    /**
     * Shares the four given property objects with the caller; rcdesc must be non-null, or toString
     * throws NullPointerException.
     */
    public Refcodes(SimpleIntegerProperty rcseq, SimpleStringProperty rcdoma, SimpleStringProperty rcvalue, SimpleStringProperty 
            rcdesc)
    {
        this.rc_seq = rcseq;
        this.rc_domain = rcdoma;
        this.rc_value = rcvalue;
        this.rc_desc = rcdesc;
                
    }
    
    public Refcodes(String rc_value, String rc_desc)
    {
        this.rc_value = new SimpleStringProperty(rc_value);
        this.rc_desc = new SimpleStringProperty(rc_desc);
    }
    
    /**
     * Sets only the description, so the entry displays that text while rc_value stays null and
     * rc_seq stays 0.
     */
    public Refcodes(String select) {
        
        this.rc_desc = new SimpleStringProperty(select);
    }
    
    public Refcodes()
    {
        
    }
    
    public SimpleIntegerProperty rc_seqProperty() { return rc_seq; }
    public int getRc_seq() { return rc_seqProperty().get(); }
    public void setRc_seq(int rcseq) {rc_seqProperty().set(rcseq); }
    
    public SimpleStringProperty rc_domainProperty() { return rc_domain; }
    public String getRc_domain() { return rc_domainProperty().get(); }
    public void setRc_domain(String rcdom) {rc_domainProperty().set(rcdom); }
    
    public SimpleStringProperty rc_valueProperty() { return rc_value; }
    public String getRc_value() { return rc_valueProperty().get(); }
    public void setRc_value(String rcval) {rc_valueProperty().set(rcval); }
    
    public SimpleStringProperty rc_descProperty() { return rc_desc; }
    public String getRc_desc() { return rc_descProperty().get(); }
    public void setRc_desc(String rcdesc) {rc_descProperty().set(rcdesc); }
    
    /**
     * Returns the description's current value, so any control or string concatenation that calls
     * toString shows rc_desc; with the no-argument constructor this is null.
     */
    @Override
    public String toString()
    {
        return rc_desc.getValue();
    }
        
}
