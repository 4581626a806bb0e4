/*
 * Holds one requester unit's number, code and description as JavaFX properties. Each getter and
 * setter delegates to the object its xProperty accessor returns, so setter calls reach bound
 * controls.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisRequesterUnit {
    private SimpleIntegerProperty rqstr_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty rqstr_code = new SimpleStringProperty();
    private SimpleStringProperty rqstr_desc = new SimpleStringProperty();
    
    /**
     * The only constructor shares the caller's three property objects rather than copying their
     * values. All three must be non-null, and later changes on either side are visible to both.
     */
    public PhisRequesterUnit(SimpleIntegerProperty rqstr_seqno, SimpleStringProperty rqstr_code, SimpleStringProperty rqstr_desc) {
        this.rqstr_seqno = rqstr_seqno;
        this.rqstr_code = rqstr_code;
        this.rqstr_desc = rqstr_desc;
    }

    public SimpleIntegerProperty rqstr_seqnoProperty() {
        return rqstr_seqno;
    }

    public int getRqstr_seqno() {
        return rqstr_seqnoProperty().get();
    }

    public void setRqstr_seqno(int rqstr_seqno) {
        this.rqstr_seqnoProperty().set(rqstr_seqno);
    }

    public SimpleStringProperty rqstr_codeProperty() {
        return rqstr_code;
    }

    public String getRqstr_code() {
        return rqstr_codeProperty().get();
    }

    public void setRqstr_code(String rqstr_code) {
        this.rqstr_codeProperty().set(rqstr_code);
    }

    public SimpleStringProperty rqstr_descProperty() {
        return rqstr_desc;
    }

    public String getRqstr_desc() {
        return rqstr_descProperty().get();
    }

    public void setRqstr_desc(String rqstr_desc) {
        this.rqstr_descProperty().set(rqstr_desc);
    }
   
}
