/*
 * Holds a requester unit's number, code and description as JavaFX properties, read and written
 * through matching accessors.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class RequesterUnit {
    
    private SimpleIntegerProperty rqstr_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty  rqstr_code = new SimpleStringProperty();
    private SimpleStringProperty  rqstr_desc = new SimpleStringProperty();
    
    /**
     * The only constructor, so every instance starts from three caller-supplied property objects,
     * which it keeps and shares rather than copying. The fields' initial properties are replaced
     * at once, and a null argument makes the matching getter and setter throw
     * NullPointerException.
     */
    public RequesterUnit(SimpleIntegerProperty rs, SimpleStringProperty rc, SimpleStringProperty rd)
    {
        this.rqstr_seqno = rs;
        this.rqstr_code = rc;
        this.rqstr_desc = rd;
    }
    
    public SimpleIntegerProperty rqstr_seqnoProperty() { return rqstr_seqno; }
    public int getRqstr_seqno() { return rqstr_seqnoProperty().get(); }
    public void setRqstr_seqno(int rs) {rqstr_seqnoProperty().set(rs); }
    
    public SimpleStringProperty rqstr_codeProperty() { return rqstr_code; }
    public String getRqstr_code() { return rqstr_codeProperty().get(); }
    public void setRqstr_code(String rc) { rqstr_codeProperty().set(rc);}
    
    public SimpleStringProperty rqstr_descProperty() { return rqstr_desc; }
    public String getRqstr_desc() { return rqstr_descProperty().get(); }
    public void setRqstr_desc(String rd) { rqstr_descProperty().set(rd);}
    
    
}
