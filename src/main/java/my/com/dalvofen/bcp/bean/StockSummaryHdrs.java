/*
 * Holds one stock-summary header row as JavaFX observable properties: integer sequence numbers, a
 * description and drug name, three double quantities, a creation Date and a creator number. The
 * constructor keeps the caller's property objects by reference, so later changes made through
 * either side are seen by both. Each value is reached through its xxxProperty() accessor, and the
 * getter and setter both go through that accessor, so every read and write touches the same shared
 * property.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class StockSummaryHdrs {

    /**
     * The sole constructor replaces all of these defaults with its arguments, so these initial
     * objects are discarded.
     */
    private SimpleIntegerProperty stk_hdr_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty loc_setup_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty description = new SimpleStringProperty();
    private SimpleIntegerProperty rqstr_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty drug_name= new SimpleStringProperty();
    /**
     * total_disp_qty, invalid_qty and valid_qty are stored independently. Nothing derives one from
     * the others or checks that they agree, so setting the total to 10 and invalid to 3 leaves
     * valid at whatever it already held.
     */
    private SimpleDoubleProperty total_disp_qty = new SimpleDoubleProperty();
    private SimpleDoubleProperty invalid_qty=new SimpleDoubleProperty();
    private SimpleDoubleProperty valid_qty= new SimpleDoubleProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();

    /**
     * No argument is copied or checked. A null argument leaves that field null, and the matching
     * getter or setter then throws NullPointerException.
     */
    public StockSummaryHdrs(SimpleIntegerProperty stk_hdr_seqno, SimpleIntegerProperty loc_setup_seqno,
                           SimpleStringProperty description, SimpleIntegerProperty rqstr_seqno,
                           SimpleIntegerProperty drug_seqno, SimpleStringProperty drug_name,
                           SimpleDoubleProperty total_disp_qty,SimpleDoubleProperty invalid_qty,
                           SimpleDoubleProperty valid_qty,SimpleObjectProperty<Date> created_date,
                           SimpleIntegerProperty created_by) {
        this.stk_hdr_seqno = stk_hdr_seqno;
        this.loc_setup_seqno = loc_setup_seqno;
        this.description=description;
        this.rqstr_seqno=rqstr_seqno;
        this.drug_seqno=drug_seqno;
        this.drug_name=drug_name;
        this.total_disp_qty=total_disp_qty;
        this.invalid_qty=invalid_qty;
        this.valid_qty=valid_qty;
        this.created_date = created_date;
        this.created_by = created_by;
    }

    /**
     * The accessor name follows the JavaFX convention of the field name plus "Property", which
     * PropertyValueFactory looks up by reflection.
     */
    public SimpleIntegerProperty stk_hdr_seqnoProperty() {
        return stk_hdr_seqno;
    }

    public int getStk_hdr_seqno() {
        return stk_hdr_seqnoProperty().get();
    }

    /**
     * Setting through the property notifies listeners only when the value changes, and it throws
     * RuntimeException if the property is currently bound.
     */
    public void setStk_hdr_seqno(int stk_hdr_seqno) {
        this.stk_hdr_seqnoProperty().set(stk_hdr_seqno);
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

    public SimpleStringProperty descriptionProperty() {
        return description;
    }

    public String getDescription() {
        return descriptionProperty().get();
    }
    public void setDescription(String description) {
        this.descriptionProperty().set(description);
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

    public SimpleIntegerProperty drug_seqnoProperty() {
        return drug_seqno;
    }

    public int getDrug_seqno() {
        return drug_seqnoProperty().get();
    }

    public void setDrug_seqno(int drug_seqno) {
        this.drug_seqnoProperty().set(drug_seqno);
    }

    public SimpleStringProperty drug_nameProperty() {
        return drug_name;
    }

    public String getDrug_name() {
        return drug_nameProperty().get();
    }
    public void setDrug_name(String drug_name) {
        this.drug_nameProperty().set(drug_name);
    }

    public SimpleDoubleProperty total_disp_qtyProperty() {
        return total_disp_qty;
    }

    public double getTotal_disp_qty() {
        return total_disp_qtyProperty().get();
    }

    /**
     * Changing the total here leaves invalid_qty and valid_qty untouched.
     */
    public void setTotal_disp_qty(double total_disp_qty) {
        this.total_disp_qtyProperty().set(total_disp_qty);
    }

    public SimpleDoubleProperty invalid_qtyProperty() {
        return invalid_qty;
    }

    public double getInvalid_qty() {
        return invalid_qtyProperty().get();
    }

    public void setInvalid_qty(double invalid_qty) {
        this.invalid_qtyProperty().set(invalid_qty);
    }

    public SimpleDoubleProperty valid_qtyProperty() {
        return valid_qty;
    }

    public double getValid_qty() {
        return valid_qtyProperty().get();
    }

    public void setValid_qty(double valid_qty) {
        this.valid_qtyProperty().set(valid_qty);
    }

    public SimpleObjectProperty<Date> created_dateProperty() {
        return created_date;
    }

    public Date getCreated_date() {
        // Returns the stored Date object itself, so mutating it in place changes this bean
        // silently, without a change event.
        return (Date)created_dateProperty().get();
    }

    public void setCreated_date(Date created_date) {
        this.created_dateProperty().set(created_date);
    }

    public SimpleIntegerProperty created_byProperty() {
        return created_by;
    }

    public int getCreated_by() {
        return created_byProperty().get();
    }

    public void setCreated_by(int created_by) {
        this.created_byProperty().set(created_by);
    }
}
