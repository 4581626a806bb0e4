/*
 * Holds one row that ties a user id to a location number as JavaFX properties, with a record
 * number and a default_yn string. The constructor stores the caller's property objects by
 * reference, and each getter and setter goes through the matching xxxProperty() accessor, so reads
 * and writes from either side reach the same instance.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class UserLocations {

    private SimpleIntegerProperty usrloc_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty usr_id = new SimpleIntegerProperty();
    private SimpleIntegerProperty loc_setup_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty default_yn= new SimpleStringProperty();

    /**
     * Nothing is copied or checked. A null argument leaves that field null, and its getter or
     * setter then throws NullPointerException.
     */
    public UserLocations(SimpleIntegerProperty usrloc_seqno, SimpleIntegerProperty usr_id,
                           SimpleIntegerProperty loc_setup_seqno, SimpleStringProperty default_yn) {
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
        this.usrloc_seqnoProperty().set(usrloc_seqno);
    }

    public SimpleIntegerProperty usr_idProperty() {
        return usr_id;
    }

    public int getUsr_id() {
        return usr_idProperty().get();
    }

    public void setUsr_id(int usr_id) {
        this.usr_idProperty().set(usr_id);
    }

    public SimpleIntegerProperty loc_setup_seqnoProperty() {
        return loc_setup_seqno;
    }

    public int getLoc_setup_seqno() {
        return loc_setup_seqnoProperty().get();
    }

    public void setLoc_setup_seqno(int loc_setup_seqno) {
        this.loc_setup_seqnoProperty().set(loc_setup_seqno);
    }

    /**
     * default_yn accepts any string, including null. Nothing limits it to particular values or
     * keeps more than one row per user from holding the same value.
     */
    public SimpleStringProperty default_ynProperty() {
        return default_yn;
    }

    public String getDefault_yn() {
        return default_ynProperty().get();
    }

    public void setDefault_yn(String default_yn) {
        this.default_ynProperty().set(default_yn);
    }

}
