/*
 * Holds one generic-name record as JavaFX properties: identifying code and description, a status,
 * five loosely typed parameter slots, an active flag, and creation and update stamps. Each getter
 * and setter goes through its property accessor, so both act on the property object the field
 * currently holds and bound controls see each change. The class has no toString override, so a
 * control that renders items by toString shows Object's class name and hash code rather than the
 * description unless a cell factory or converter supplies the text.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Mutable and unsynchronized; listeners run on the thread that calls a setter, so changes that
 * reach bound scene-graph nodes should be made on the JavaFX application thread.
 */
public class GenericName {

    /**
     * Each field starts as a fresh empty property, so a no-arg instance reads 0 for integers, 0.0
     * for doubles and null for strings and dates.
     */
    private SimpleIntegerProperty generic_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty generic_code = new SimpleStringProperty();
    private SimpleStringProperty generic_desc = new SimpleStringProperty();
    private SimpleStringProperty generic_status = new SimpleStringProperty();
    /**
     * The five parameter slots carry no meaning inside this class: two strings, two doubles that
     * default to 0.0 and one Date that defaults to null, none of them checked.
     */
    private SimpleStringProperty parameter1 = new SimpleStringProperty();
    private SimpleStringProperty parameter2 = new SimpleStringProperty();
    private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
    private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
    private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    /**
     * The by fields are ints, so an unset one reads 0, not null; the class never fills in the
     * stamps itself, so updated_by and updated_date change only when a caller sets them.
     */
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty();
    private SimpleStringProperty atc_code = new SimpleStringProperty();

    /**
     * Keeps the caller's property objects instead of copying their values, so both sides share
     * later changes; a null argument makes that field's getter and setter throw
     * NullPointerException.
     */
    public GenericName(SimpleIntegerProperty generic_seqno, SimpleStringProperty generic_code, SimpleStringProperty generic_desc, SimpleStringProperty generic_status, SimpleStringProperty parameter1, SimpleStringProperty parameter2, SimpleDoubleProperty parameter3, SimpleDoubleProperty parameter4, SimpleObjectProperty<Date> parameter5, SimpleStringProperty active_flag, SimpleIntegerProperty created_by, SimpleObjectProperty<Date> created_date, SimpleIntegerProperty updated_by, SimpleObjectProperty<Date> updated_date, SimpleStringProperty atc_code) {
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
     * Leaves every property at its empty default.
     */
    public GenericName() {
    }

    public SimpleIntegerProperty generic_seqnoProperty() {
        return generic_seqno;
    }

    public int getGeneric_seqno() {
        return generic_seqnoProperty().get();
    }

    public void setGeneric_seqno(int generic_seqno) {
        generic_seqnoProperty().set(generic_seqno);
    }

    public SimpleStringProperty generic_codeProperty() {
        return generic_code;
    }

    public String getGeneric_code() {
        return generic_codeProperty().get();
    }

    public void setGeneric_code(String generic_code) {
        generic_codeProperty().set(generic_code);
    }

    public SimpleStringProperty generic_descProperty() {
        return generic_desc;
    }

    public String getGeneric_desc() {
        return generic_descProperty().get();
    }

    public void setGeneric_desc(String generic_desc) {
        generic_descProperty().set(generic_desc);
    }

    public SimpleStringProperty generic_statusProperty() {
        return generic_status;
    }

    public String getGeneric_status() {
        return generic_statusProperty().get();
    }

    public void setGeneric_status(String generic_status) {
        generic_statusProperty().set(generic_status);
    }

    public SimpleStringProperty parameter1Property() {
        return parameter1;
    }

    public String getParameter1() {
        return parameter1Property().get();
    }

    public void setParameter1(String parameter1) {
        parameter1Property().set(parameter1);
    }

    public SimpleStringProperty parameter2Property() {
        return parameter2;
    }

    public String getParameter2() {
        return parameter2Property().get();
    }

    public void setParameter2(String parameter2) {
        parameter2Property().set(parameter2);
    }

    public SimpleDoubleProperty parameter3Property() {
        return parameter3;
    }

    public double getParameter3() {
        return parameter3Property().get();
    }

    public void setParameter3(double parameter3) {
        parameter3Property().set(parameter3);
    }

    public SimpleDoubleProperty parameter4Property() {
        return parameter4;
    }

    public double getParameter4() {
        return parameter4Property().get();
    }

    public void setParameter4(double parameter4) {
        parameter4Property().set(parameter4);
    }

    public SimpleObjectProperty<Date> parameter5Property() {
        return parameter5;
    }

    public Date getParameter5() {
        return parameter5Property().get();
    }

    /**
     * Stores the Date reference itself; changing that Date object later alters this value without
     * firing any change event.
     */
    public void setParameter5(Date parameter5) {
        parameter5Property().set(parameter5);
    }

    public SimpleStringProperty active_flagProperty() {
        return active_flag;
    }

    public String getActive_flag() {
        return active_flagProperty().get();
    }

    public void setActive_flag(String active_flag) {
        active_flagProperty().set(active_flag);
    }

    public SimpleIntegerProperty created_byProperty() {
        return created_by;
    }

    public int getCreated_by() {
        return created_byProperty().get();
    }

    public void setCreated_by(int created_by) {
        created_byProperty().set(created_by);
    }

    public SimpleObjectProperty<Date> created_dateProperty() {
        return created_date;
    }

    /**
     * Returns the stored Date object, not a copy, so a caller that mutates it changes this record
     * silently.
     */
    public Date getCreated_date() {
        return created_dateProperty().get();
    }

    public void setCreated_date(Date created_date) {
        created_dateProperty().set(created_date);
    }

    public SimpleIntegerProperty updated_byProperty() {
        return updated_by;
    }

    public int getUpdated_by() {
        return updated_byProperty().get();
    }

    public void setUpdated_by(int updated_by) {
        updated_byProperty().set(updated_by);
    }

    public SimpleObjectProperty<Date> updated_dateProperty() {
        return updated_date;
    }

    public Date getUpdated_date() {
        return updated_dateProperty().get();
    }

    public void setUpdated_date(Date updated_date) {
        updated_dateProperty().set(updated_date);
    }

    public SimpleStringProperty atc_codeProperty() {
        return atc_code;
    }

    public String getAtc_code() {
        return atc_codeProperty().get();
    }

    /**
     * Any string, null included, is accepted; the class does not check the code's format.
     */
    public void setAtc_code(String atc_code) {
        atc_codeProperty().set(atc_code);
    }

}
