/*
 * Holds one user's columns in JavaFX string properties; each getter reads and each setter writes
 * the matching property directly, with no conversion or checks, so the object carries exactly what
 * it was last given.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleStringProperty;

/**
 * A row of ph_sec_user. Every column is held as a string (usr_id too); unset columns read null.
 */
public class User {

    /**
     * Each property starts with no value, so every getter returns null until its setter has run.
     */
    private SimpleStringProperty usr_id = new SimpleStringProperty();
    private SimpleStringProperty usr_loginname = new SimpleStringProperty();
    private SimpleStringProperty usr_password = new SimpleStringProperty();
    private SimpleStringProperty usr_lastname = new SimpleStringProperty();
    private SimpleStringProperty usr_firstname = new SimpleStringProperty();
    private SimpleStringProperty usr_bcp_access = new SimpleStringProperty();

    public User() {}

    public String getUsr_id() {
        return usr_id.get();
    }

    /**
     * The id is text here, so ids compare as strings: "10" sorts before "9".
     */
    public void setUsr_id(String usr_id) {
        this.usr_id.set(usr_id);
    }

    public String getUsr_loginname() {
        return usr_loginname.get();
    }

    public void setUsr_loginname(String usr_loginname) {
        this.usr_loginname.set(usr_loginname);
    }

    public String getUsr_password() {
        return usr_password.get();
    }

    /**
     * Stores the text exactly as passed; the setter digests nothing itself, so callers pass the
     * password in whatever form the column holds.
     */
    public void setUsr_password(String usr_password) {
        this.usr_password.set(usr_password);
    }

    public String getUsr_lastname() {
        return usr_lastname.get();
    }

    public void setUsr_lastname(String usr_lastname) {
        this.usr_lastname.set(usr_lastname);
    }

    public String getUsr_firstname() {
        return usr_firstname.get();
    }

    public void setUsr_firstname(String usr_firstname) {
        this.usr_firstname.set(usr_firstname);
    }

    public String getUsr_bcp_access() {
        return usr_bcp_access.get();
    }

    public void setUsr_bcp_access(String usr_bcp_access) {
        this.usr_bcp_access.set(usr_bcp_access);
    }

}
