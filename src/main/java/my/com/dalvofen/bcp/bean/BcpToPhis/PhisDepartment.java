/*
 * Holds one department's sequence number and description as JavaFX properties; it is built through
 * one of two constructors, and toString gives the description.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDepartment {
    private SimpleIntegerProperty dept_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty dept_desc = new SimpleStringProperty();

    /**
     * Shares the caller's property objects rather than copying values; a null argument leaves that
     * field null, so its accessors then throw NullPointerException.
     */
    public PhisDepartment(SimpleIntegerProperty dept_seqno, SimpleStringProperty dept_desc) {
        this.dept_seqno = dept_seqno;
        this.dept_desc = dept_desc;
    }

    /**
     * The Integer is unboxed to int for the property, so a null sequence number throws
     * NullPointerException here, while a null description is simply stored.
     */
    public PhisDepartment(Integer dept_seqno, String dept_desc) {
        this.dept_seqno = new SimpleIntegerProperty(dept_seqno);
        this.dept_desc = new SimpleStringProperty(dept_desc);
    }

    public SimpleIntegerProperty dept_seqnoProperty() {
        return dept_seqno;
    }

    public int getDept_seqno() {
        return dept_seqnoProperty().get();
    }

    public void setDept_seqno(int dept_seqno) {
        this.dept_seqnoProperty().set(dept_seqno);
    }

    public SimpleStringProperty dept_descProperty() {
        return dept_desc;
    }

    public String getDept_desc() {
        return dept_descProperty().get();
    }

    public void setDept_desc(String dept_desc) {
        this.dept_descProperty().set(dept_desc);
    }

    @Override
    public String toString() {
        return dept_desc.getValue();
    }
}
