/*
 * Records one link between a requester-unit number and a drug number, together with a floor_stock
 * string, as JavaFX properties. Its getters and setters delegate to the objects the xProperty
 * accessors return.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisUnitProductList {
    private SimpleIntegerProperty list_seqno = new SimpleIntegerProperty();
    /**
     * rqstr_seqno and drug_seqno are plain numbers; nothing here checks them against a
     * PhisRequesterUnit or any drug record.
     */
    private SimpleIntegerProperty rqstr_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty floor_stock = new SimpleStringProperty();
    
    /**
     * The only constructor shares the caller's property objects instead of copying their values;
     * each must be non-null because the getters dereference them.
     */
    public PhisUnitProductList(SimpleIntegerProperty list_seqno, SimpleIntegerProperty rqstr_seqno, SimpleIntegerProperty drug_seqno, SimpleStringProperty floor_stock) {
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

    public SimpleStringProperty floor_stockProperty() {
        return floor_stock;
    }

    /**
     * Returns floor_stock as stored, with no check of its content; it is null if the shared
     * property was never set.
     */
    public String getFloor_stock() {
        return floor_stockProperty().get();
    }

    public void setFloor_stock(String floor_stock) {
        this.floor_stockProperty().set(floor_stock);
    }
    
}
