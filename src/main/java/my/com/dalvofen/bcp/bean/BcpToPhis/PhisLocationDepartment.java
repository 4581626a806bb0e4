/*
 * Holds one link between a location setup number and a department number, plus its own number, as
 * JavaFX integer properties so each value can be bound or observed. Each getter and setter goes
 * through the matching property accessor, so a set call fires any listeners registered on that
 * property.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;

public class PhisLocationDepartment {


    private SimpleIntegerProperty  loc_dept_seqno  = new SimpleIntegerProperty();
    private SimpleIntegerProperty  loc_setup_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty  dept_seqno      = new SimpleIntegerProperty();


    /**
     * Stores the given property objects themselves, replacing the empty defaults, so the caller
     * and this object share them and a change made through either is seen by both. A null argument
     * makes the matching getter and setter throw NullPointerException.
     */
    public PhisLocationDepartment(SimpleIntegerProperty loc_dept_seqno, SimpleIntegerProperty loc_setup_seqno, SimpleIntegerProperty dept_seqno) {
        this.loc_dept_seqno = loc_dept_seqno;
        this.loc_setup_seqno = loc_setup_seqno;
        this.dept_seqno = dept_seqno;
    }

    public SimpleIntegerProperty loc_dept_seqnoProperty() {
        return loc_dept_seqno;
    }

    public int getLoc_dept_seqno() {
        return loc_dept_seqnoProperty().get();
    }

    public void setLoc_dept_seqno(int loc_dept_seqno) {
        this.loc_dept_seqnoProperty().set(loc_dept_seqno);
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


    public SimpleIntegerProperty dept_seqnoProperty() {
        return dept_seqno;
    }

    public int getDept_seqno() {
        return dept_seqnoProperty().get();
    }

    public void setDept_seqno(int dept_seqno) {
        this.dept_seqnoProperty().set(dept_seqno);
    }



}
