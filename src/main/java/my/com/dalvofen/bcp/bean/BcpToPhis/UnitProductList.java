/*
 * Holds a list sequence number, a requester sequence number, a drug sequence number and a
 * floor-stock string as JavaFX observable properties. Each getter and setter delegates to its
 * xxxProperty() method. Code that binds to a property and code that calls the setter therefore see
 * the same value.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class UnitProductList {
    private SimpleIntegerProperty list_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty rqstr_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty floor_stock = new SimpleStringProperty();

    /**
     * Keeps the caller's property objects, not copies; this overwrites every initial property
     * above.
     */
    public UnitProductList(SimpleIntegerProperty list_seqno, SimpleIntegerProperty rqstr_seqno,
                           SimpleIntegerProperty drug_seqno, SimpleStringProperty floor_stock) {
        this.list_seqno = list_seqno;
        this.rqstr_seqno = rqstr_seqno;
        this.drug_seqno = drug_seqno;
        this.floor_stock = floor_stock;
    }

    public SimpleIntegerProperty list_seqnoProperty() {
        return list_seqno;
    }
    public int getList_seqno() {
        return list_seqnoProperty().get();
    }
    public void setList_seqno(int list_seqno) {
        list_seqnoProperty().set(list_seqno);
    }

    /**
     * Shares its name with the field in RequesterUnit, but the two beans hold separate property
     * objects, and nothing here keeps their values in step.
     */
    public SimpleIntegerProperty rqstr_seqnoProperty() {
        return rqstr_seqno;
    }
    public int getRqstr_seqno() {
        return rqstr_seqnoProperty().get();
    }
    public void setRqstr_seqno(int rqstr_seqno) {
        rqstr_seqnoProperty().set(rqstr_seqno);
    }

    public SimpleIntegerProperty drug_seqnoProperty() {
        return drug_seqno;
    }
    public int getDrug_seqno() {
        return drug_seqnoProperty().get();
    }
    public void setDrug_seqno(int drug_seqno) {
        drug_seqnoProperty().set(drug_seqno);
    }

    public SimpleStringProperty floor_stockProperty() {
        return floor_stock;
    }
    public String getFloor_stock() {
        return floor_stockProperty().get();
    }
    public void setFloor_stock(String floor_stock) {
        floor_stockProperty().set(floor_stock);
    }
}
