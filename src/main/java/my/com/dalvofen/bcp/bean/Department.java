/*
 * Wraps a department's sequence number and description as JavaFX properties. toString returns the
 * description for display in list-style controls. There is no no-argument constructor, so every
 * instance starts with both values supplied.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Department {
    private SimpleIntegerProperty dept_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty dept_desc = new SimpleStringProperty();

    /**
     * Shares the caller's property objects, so updates made through either reference are visible
     * to both.
     */
    public Department(SimpleIntegerProperty dept_seqno, SimpleStringProperty dept_desc) {
        this.dept_seqno = dept_seqno;
        this.dept_desc = dept_desc;
    }
    
    /**
     * The Integer argument is unboxed, so a null sequence number throws NullPointerException. A
     * null description is allowed and makes toString return null.
     */
    public Department(Integer dept_seqno, String dept_desc) {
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
        dept_seqnoProperty().set(dept_seqno);
    }

    public SimpleStringProperty dept_descProperty() {
        return dept_desc;
    }

    public String getDept_desc() {
        return dept_descProperty().get();
    }

    public void setDept_desc(String dept_desc) {
        dept_descProperty().set(dept_desc);
    }
    
    @Override
    public String toString() {
    	return dept_desc.getValue();
    }
}
