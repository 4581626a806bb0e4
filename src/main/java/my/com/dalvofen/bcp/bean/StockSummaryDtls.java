/*
 * Holds one row of stock-detail data as JavaFX observable properties: integer sequence numbers,
 * item and unit strings, a batch string, two Date values and a double quantity. The constructor
 * stores the property objects it is given, so the caller and this bean share the same instances.
 * Each value has three access paths that all reach that one shared property: the xxxProperty()
 * accessor returns it, the getter reads it, and the setter writes into it so that listeners and
 * bindings on it are notified.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class StockSummaryDtls {

    /**
     * These initial properties never survive, because the class has a single constructor and it
     * overwrites every field with the caller's property objects.
     */
    private SimpleIntegerProperty stk_dtl_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty stk_hdr_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty item_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty item_code= new SimpleStringProperty();
    private SimpleStringProperty item_desc = new SimpleStringProperty();
    private SimpleIntegerProperty uom_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty uom_abbreviation= new SimpleStringProperty();
    private SimpleStringProperty batch_no= new SimpleStringProperty();
    private SimpleObjectProperty<Date> stk_expiry_date = new SimpleObjectProperty<Date>();
    /**
     * Kept as a double, so a fractional amount such as 2.5 is stored as is; no range check is
     * made, so negative values are accepted as well.
     */
    private SimpleDoubleProperty avilable_qty = new SimpleDoubleProperty();
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();

    /**
     * Stores each argument by reference, with no copying and no null check. A null argument leaves
     * that field null, and its getter or setter then throws NullPointerException when it
     * dereferences the property. Because the instances are shared, a later item_code.set("X") by
     * the caller makes getItem_code() return "X" without any call on this bean.
     */
    public StockSummaryDtls(SimpleIntegerProperty stk_dtl_seqno, SimpleIntegerProperty stk_hdr_seqno,
                           SimpleIntegerProperty item_seqno, SimpleStringProperty item_code,
                           SimpleStringProperty item_desc,SimpleIntegerProperty uom_seqno,
                           SimpleStringProperty uom_abbreviation, SimpleStringProperty batch_no,
                           SimpleObjectProperty<Date> stk_expiry_date, SimpleDoubleProperty avilable_qty,
                           SimpleObjectProperty<Date> created_date, SimpleIntegerProperty created_by) {
        this.stk_dtl_seqno = stk_dtl_seqno;
        this.stk_hdr_seqno = stk_hdr_seqno;
        this.item_seqno=item_seqno;
        this.item_code=item_code;
        this.item_desc=item_desc;
        this.uom_seqno=uom_seqno;
        this.uom_abbreviation=uom_abbreviation;
        this.batch_no=batch_no;
        this.stk_expiry_date=stk_expiry_date;
        this.avilable_qty=avilable_qty;
        this.created_date = created_date;
        this.created_by = created_by;
    }




    /**
     * The method name is the field name plus "Property", the pattern JavaFX's PropertyValueFactory
     * resolves by reflection, so a table column keyed "stk_dtl_seqno" would find this accessor.
     */
    public SimpleIntegerProperty stk_dtl_seqnoProperty() {
        return stk_dtl_seqno;
    }

    public int getStk_dtl_seqno() {
        return stk_dtl_seqnoProperty().get();
    }

    public void setStk_dtl_seqno(int stk_dtl_seqno) {
        // Writing into the existing property, rather than replacing it, keeps the object that
        // listeners and bindings are attached to. A change notification fires only when the value
        // actually differs, and if the property has been bound with bind(), this set throws
        // RuntimeException.
        this.stk_dtl_seqnoProperty().set(stk_dtl_seqno);
    }

    public SimpleIntegerProperty stk_hdr_seqnoProperty() {
        return stk_hdr_seqno;
    }

    public int getStk_hdr_seqno() {
        return stk_hdr_seqnoProperty().get();
    }

    public void setStk_hdr_seqno(int stk_hdr_seqno) {
        this.stk_hdr_seqnoProperty().set(stk_hdr_seqno);
    }

    public SimpleIntegerProperty item_seqnoProperty() {
        return item_seqno;
    }
    public int getItem_seqno() {
        return item_seqnoProperty().get();
    }

    public void setItem_seqno(int item_seqno) {
        this.item_seqnoProperty().set(item_seqno);
    }

    public SimpleStringProperty item_codeProperty() {
        return item_code;
    }
    public String getItem_code() {
        return item_codeProperty().get();
    }

    public void setItem_code(String item_code) {
        this.item_codeProperty().set(item_code);
    }

    public SimpleStringProperty item_descProperty() {
        return item_desc;
    }
    public String getItem_desc() {
        return item_descProperty().get();
    }

    public void setItem_desc(String item_desc) {
        this.item_descProperty().set(item_desc);
    }

    public SimpleIntegerProperty uom_seqnoProperty() {
        return uom_seqno;
    }
    public int getUom_seqno() {
        return uom_seqnoProperty().get();
    }

    public void setUom_seqno(int uom_seqno) {
        this.uom_seqnoProperty().set(uom_seqno);
    }

    public SimpleStringProperty uom_abbreviationProperty() {
        return uom_abbreviation;
    }
    public String getUom_abbreviation() {
        return uom_abbreviationProperty().get();
    }

    public void setUom_abbreviation(String uom_abbreviation) {
        this.uom_abbreviationProperty().set(uom_abbreviation);
    }

    public SimpleStringProperty batch_noProperty() {
        return batch_no;
    }
    public String getBatch_no() {
        return batch_noProperty().get();
    }

    public void setBatch_no(String batch_no) {
        this.batch_noProperty().set(batch_no);
    }

    /**
     * A java.util.Date is mutable, and the getter hands back the stored object itself, so changing
     * that Date in place alters this bean's value without notifying any listener.
     */
    public SimpleObjectProperty<Date> stk_expiry_dateProperty() {
        return stk_expiry_date;
    }

    public Date getStk_expiry_date() {
        return (Date)stk_expiry_dateProperty().get();
    }

    public void setStk_expiry_date(Date stk_expiry_date) {
        this.stk_expiry_dateProperty().set(stk_expiry_date);
    }

    public SimpleDoubleProperty avilable_qtyProperty() {
        return avilable_qty;
    }

    public double getAvilable_qty() {
        return avilable_qtyProperty().get();
    }

    public void setAvilable_qty(double avilable_qty) {
        this.avilable_qtyProperty().set(avilable_qty);
    }


    /**
     * The creation values are ordinary settable properties; nothing in the class fills them in or
     * keeps them from being changed later.
     */
    public SimpleObjectProperty<Date> created_dateProperty() {
        return created_date;
    }

    public Date getCreated_date() {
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
