/*
 * Holds one generic-name record as JavaFX properties: a sequence number, code, description,
 * status, five parameter slots, an active flag, creator and updater ids with their dates, and
 * atc_code. Each getter and setter delegates to the matching ...Property() accessor, so reads,
 * writes and bindings all touch one property object. The no-argument constructor leaves every
 * property at its default, while the fifteen-argument constructor swaps in the caller's property
 * objects.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisGenericName {

    private SimpleIntegerProperty generic_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty generic_code = new SimpleStringProperty();
    private SimpleStringProperty generic_desc = new SimpleStringProperty();
    private SimpleStringProperty generic_status = new SimpleStringProperty();
    /**
     * The five parameter slots have mixed types: parameter1 and parameter2 are strings, parameter3
     * and parameter4 are doubles, and parameter5 is a Date. Callers must use the getter of the
     * right type, since nothing converts between them.
     */
    private SimpleStringProperty parameter1 = new SimpleStringProperty();
    private SimpleStringProperty parameter2 = new SimpleStringProperty();
    private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
    private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
    private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty<>();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    /**
     * created_by and updated_by are ints that read 0 when unset, while their dates start as null.
     * The class keeps no rule tying an id to its date, and it never updates either one on its own.
     */
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    private SimpleStringProperty atc_code = new SimpleStringProperty();

    /**
     * Stores the given properties themselves, so outside listeners and later outside sets on them
     * apply to this record too. A null argument leaves that field null, and its getter and setter
     * then throw NullPointerException.
     */
    public PhisGenericName(SimpleIntegerProperty generic_seqno, SimpleStringProperty generic_code, SimpleStringProperty generic_desc, SimpleStringProperty generic_status, SimpleStringProperty parameter1, SimpleStringProperty parameter2, SimpleDoubleProperty parameter3, SimpleDoubleProperty parameter4, SimpleObjectProperty<Date> parameter5, SimpleStringProperty active_flag, SimpleIntegerProperty created_by, SimpleObjectProperty<Date> created_date, SimpleIntegerProperty updated_by, SimpleObjectProperty<Date> updated_date, SimpleStringProperty atc_code) {
        this.generic_seqno = generic_seqno;
        this.generic_code = generic_code;
        this.generic_desc = generic_desc;
        this.generic_status = generic_status;
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
        this.parameter4 = parameter4;
        this.parameter5 = parameter5;
        this.active_flag = active_flag;
        this.created_by = created_by;
        this.created_date = created_date;
        this.updated_by = updated_by;
        this.updated_date = updated_date;
        this.atc_code = atc_code;
    }

    /**
     * Every field keeps its initializer: generic_seqno, created_by and updated_by read 0,
     * parameter3 and parameter4 read 0.0, and the strings and dates read null.
     */
    public PhisGenericName() {
    }

    public SimpleIntegerProperty generic_seqnoProperty() {
        return this.generic_seqno;
    }

    public int getGeneric_seqno() {
        return this.generic_seqnoProperty().get();
    }

    /**
     * Sets the value on the current property object. After the fifteen-argument constructor that
     * object is also held by the caller, so the caller sees the new sequence number as well.
     */
    public void setGeneric_seqno(final int generic_seqno) {
        this.generic_seqnoProperty().set(generic_seqno);
    }

    public SimpleStringProperty generic_codeProperty() {
        return this.generic_code;
    }

    public String getGeneric_code() {
        return this.generic_codeProperty().get();
    }

    public void setGeneric_code(final String generic_code) {
        this.generic_codeProperty().set(generic_code);
    }

    public SimpleStringProperty generic_descProperty() {
        return this.generic_desc;
    }

    public String getGeneric_desc() {
        return this.generic_descProperty().get();
    }

    public void setGeneric_desc(final String generic_desc) {
        this.generic_descProperty().set(generic_desc);
    }

    public SimpleStringProperty generic_statusProperty() {
        return this.generic_status;
    }

    public String getGeneric_status() {
        return this.generic_statusProperty().get();
    }

    public void setGeneric_status(final String generic_status) {
        this.generic_statusProperty().set(generic_status);
    }

    public SimpleStringProperty parameter1Property() {
        return this.parameter1;
    }

    public String getParameter1() {
        return this.parameter1Property().get();
    }

    public void setParameter1(final String parameter1) {
        this.parameter1Property().set(parameter1);
    }

    public SimpleStringProperty parameter2Property() {
        return this.parameter2;
    }

    public String getParameter2() {
        return this.parameter2Property().get();
    }

    public void setParameter2(final String parameter2) {
        this.parameter2Property().set(parameter2);
    }

    public SimpleDoubleProperty parameter3Property() {
        return this.parameter3;
    }

    /**
     * Returns 0.0 both when never set and when set to zero, so this getter cannot tell the two
     * cases apart.
     */
    public double getParameter3() {
        return this.parameter3Property().get();
    }

    public void setParameter3(final double parameter3) {
        this.parameter3Property().set(parameter3);
    }

    public SimpleDoubleProperty parameter4Property() {
        return this.parameter4;
    }

    public double getParameter4() {
        return this.parameter4Property().get();
    }

    public void setParameter4(final double parameter4) {
        this.parameter4Property().set(parameter4);
    }

    public SimpleObjectProperty<Date> parameter5Property() {
        return this.parameter5;
    }

    /**
     * Returns the stored Date object, which is mutable; editing it in place changes this record
     * without notifying listeners on parameter5Property.
     */
    public Date getParameter5() {
        return (Date) this.parameter5Property().get();
    }

    public void setParameter5(final Date parameter5) {
        this.parameter5Property().set(parameter5);
    }

    public SimpleStringProperty active_flagProperty() {
        return this.active_flag;
    }

    public String getActive_flag() {
        return this.active_flagProperty().get();
    }

    public void setActive_flag(final String active_flag) {
        this.active_flagProperty().set(active_flag);
    }

    public SimpleIntegerProperty created_byProperty() {
        return this.created_by;
    }

    public int getCreated_by() {
        return this.created_byProperty().get();
    }

    public void setCreated_by(final int created_by) {
        this.created_byProperty().set(created_by);
    }

    public SimpleObjectProperty<Date> created_dateProperty() {
        return this.created_date;
    }

    /**
     * As with getParameter5, the returned Date is the stored one, so in-place edits bypass change
     * events. Call setCreated_date with a new Date to notify listeners.
     */
    public Date getCreated_date() {
        return (Date) this.created_dateProperty().get();
    }

    public void setCreated_date(final Date created_date) {
        this.created_dateProperty().set(created_date);
    }

    public SimpleIntegerProperty updated_byProperty() {
        return this.updated_by;
    }

    public int getUpdated_by() {
        return this.updated_byProperty().get();
    }

    public void setUpdated_by(final int updated_by) {
        this.updated_byProperty().set(updated_by);
    }

    public SimpleObjectProperty<Date> updated_dateProperty() {
        return this.updated_date;
    }

    public Date getUpdated_date() {
        return (Date) this.updated_dateProperty().get();
    }

    public void setUpdated_date(final Date updated_date) {
        this.updated_dateProperty().set(updated_date);
    }

    /**
     * Like the other string fields, it starts as null and accepts any string, including an empty
     * one; no format is checked here.
     */
    public SimpleStringProperty atc_codeProperty() {
        return this.atc_code;
    }

    public String getAtc_code() {
        return this.atc_codeProperty().get();
    }

    public void setAtc_code(final String atc_code) {
        this.atc_codeProperty().set(atc_code);
    }

}
