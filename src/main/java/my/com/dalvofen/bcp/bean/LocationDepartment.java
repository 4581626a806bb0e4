/*
 * Holds three integer sequence numbers as JavaFX properties, so other code can observe or bind to
 * them, with plain get and set methods that read and write through the property accessors.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;

public class LocationDepartment 
{
    /**
     * Each field starts as a fresh property, but the constructor body runs after these
     * initializers and replaces all three with the caller's objects.
     */
    private SimpleIntegerProperty	loc_dept_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty	loc_setup_seqno = new SimpleIntegerProperty(); 
    private SimpleIntegerProperty	dept_seqno = new SimpleIntegerProperty(); 
    
    public LocationDepartment(SimpleIntegerProperty loc_dept_seqno
	    , SimpleIntegerProperty loc_setup_seqno
	    , SimpleIntegerProperty dept_seqno )
    {
	// The passed properties are stored by reference, not copied, so a later set through this bean
	// also changes the caller's property object; a null argument makes the matching getter and
	// setter throw NullPointerException.
	this.loc_dept_seqno = loc_dept_seqno;
	this.loc_setup_seqno = loc_setup_seqno;
	this.dept_seqno = dept_seqno;
    }
    
    public SimpleIntegerProperty loc_dept_seqnoProperty() {
	return this.loc_dept_seqno;
    }
    public int getLoc_dept_seqno() {
	return this.loc_dept_seqnoProperty().get();
    }
    public void setLoc_dept_seqno(final int loc_dept_seqno) {
	this.loc_dept_seqnoProperty().set(loc_dept_seqno);
    }
    
    public SimpleIntegerProperty loc_setup_seqnoProperty() {
	return this.loc_setup_seqno;
    }
    public int getLoc_setup_seqno() {
	return this.loc_setup_seqnoProperty().get();
    }
    public void setLoc_setup_seqno(final int loc_setup_seqno) {
	this.loc_setup_seqnoProperty().set(loc_setup_seqno);
    }
    
    public SimpleIntegerProperty dept_seqnoProperty() {
	return this.dept_seqno;
    }
    public int getDept_seqno() {
	return this.dept_seqnoProperty().get();
    }
    public void setDept_seqno(final int dept_seqno) {
	this.dept_seqnoProperty().set(dept_seqno);
    }
    
}
