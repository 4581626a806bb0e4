/*
 * Holds a user-location record (a sequence number, user id, location setup number and a default
 * flag string) as JavaFX observable properties, matching PhisUserLocations field for field. Its
 * single constructor keeps the caller's property objects. A change made through either side is
 * therefore seen by both sides and by their listeners.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class UserLocations {
    /**
     * The constructor overwrites these on its only path, so these defaults are never read.
     */
    private SimpleIntegerProperty usrloc_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty usr_id = new SimpleIntegerProperty();
    private SimpleIntegerProperty loc_setup_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty default_yn = new SimpleStringProperty();

    public UserLocations(SimpleIntegerProperty usrloc_seqno, SimpleIntegerProperty usr_id,
                         SimpleIntegerProperty loc_setup_seqno, SimpleStringProperty default_yn){
        this.usrloc_seqno = usrloc_seqno;
        this.usr_id = usr_id;
        this.loc_setup_seqno = loc_setup_seqno;
        this.default_yn = default_yn;
    }

    public SimpleIntegerProperty usrloc_seqnoProperty() {
        return usrloc_seqno;
    }
    public int getUsrloc_seqno() {
        return usrloc_seqnoProperty().get();
    }
    public void setUsrloc_seqno(int usrloc_seqno) {
        usrloc_seqnoProperty().set(usrloc_seqno);
    }

    public SimpleIntegerProperty usr_idProperty() {
        return usr_id;
    }
    public int getUsr_id() {
        return usr_idProperty().get();
    }
    public void setUsr_id(int usr_id) {
        usr_idProperty().set(usr_id);
    }

    public SimpleIntegerProperty loc_setup_seqnoProperty() {
        return loc_setup_seqno;
    }
    /**
     * Reads through loc_setup_seqnoProperty(), so it returns the current value of the
     * caller-supplied property.
     */
    public int getLoc_setup_seqno() {
        return loc_setup_seqnoProperty().get();
    }
    public void setLoc_setup_seqno(int loc_setup_seqno) {
        loc_setup_seqnoProperty().set(loc_setup_seqno);
    }

    public SimpleStringProperty default_ynProperty() {
        return default_yn;
    }
    public String getDefault_yn() {
        return default_ynProperty().get();
    }
    /**
     * Stores any string, including null; nothing here checks it.
     */
    public void setDefault_yn(String default_yn) {
        default_ynProperty().set(default_yn);
    }
}
