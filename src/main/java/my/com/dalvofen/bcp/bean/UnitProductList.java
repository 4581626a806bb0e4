/*
 * Holds one row that links two integer sequence numbers under a list number, plus a floor_stock
 * string, all as JavaFX properties. The constructor stores the caller's property objects by
 * reference, and each getter and setter reads or writes through the matching xxxProperty()
 * accessor, so every path reaches the same shared instance.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class UnitProductList {

    private SimpleIntegerProperty list_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty rqstr_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty floor_stock= new SimpleStringProperty();

    /**
     * Keeps the argument objects themselves, so the initial properties are discarded; a null
     * argument makes the matching getter and setter throw NullPointerException.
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
        this.list_seqnoProperty().set(list_seqno);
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

    /**
     * floor_stock is a free string with no validation, so any value, including null, is kept as
     * given.
     */
    public SimpleStringProperty floor_stockProperty() {
        return floor_stock;
    }

    public String getFloor_stock() {
        return floor_stockProperty().get();
    }

    public void setFloor_stock(String floor_stock) {
        this.floor_stockProperty().set(floor_stock);
    }
}
