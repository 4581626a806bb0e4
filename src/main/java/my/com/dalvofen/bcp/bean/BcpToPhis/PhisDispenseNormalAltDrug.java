/*
 * Holds one alternate-drug line of a dispensing record. Its keys, dispensed quantity and audit
 * columns sit in JavaFX properties, each read and written through its xxxProperty() accessor,
 * beside a plain drug reference and display name. It has no logic beyond storage.
 * PhisDispenseNormal keeps instances in a HashSet, and since equals and hashCode are not
 * overridden here, every instance counts as distinct there.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

public class PhisDispenseNormalAltDrug {

    private SimpleIntegerProperty normal_altdrug_seqno = new SimpleIntegerProperty();
    /**
     * Nothing here keeps this equal to the owning PhisDispenseNormal's disp_normal_seqno; the
     * caller must set it.
     */
    private SimpleIntegerProperty disp_normal_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleDoubleProperty dispensed_qty = new SimpleDoubleProperty();
    /**
     * Kept apart from drug; no code here fills it from the drug, so it stays null until
     * setAltDrugName is called.
     */
    private String altDrugName;

    /**
     * The four-argument constructor does not touch these audit properties, so they start with null
     * dates and zero user ids.
     */
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();

    private PhisDrug drug;

    /**
     * Adopts the caller's property objects instead of copying their values, so both sides see
     * later changes. None may be null, because each getter calls get() on its property.
     */
    public PhisDispenseNormalAltDrug(SimpleIntegerProperty normal_altdrug_seqno, SimpleIntegerProperty disp_normal_seqno, SimpleIntegerProperty drug_seqno, SimpleDoubleProperty dispensed_qty) {
        this.normal_altdrug_seqno = normal_altdrug_seqno;
        this.disp_normal_seqno = disp_normal_seqno;
        this.drug_seqno = drug_seqno;
        this.dispensed_qty = dispensed_qty;
    }

    /**
     * Every property holds its type default (0 for ids, 0.0 for the quantity), and the name and
     * drug are null.
     */
    public PhisDispenseNormalAltDrug() {

    }

    public SimpleIntegerProperty normal_altdrug_seqnoProperty() {
        return normal_altdrug_seqno;
    }

    public int getNormal_altdrug_seqno() {
        return normal_altdrug_seqnoProperty().get();
    }

    public void setNormal_altdrug_seqno(int normal_altdrug_seqno) {
        this.normal_altdrug_seqnoProperty().set(normal_altdrug_seqno);
    }

    public SimpleIntegerProperty disp_normal_seqnoProperty() {
        return disp_normal_seqno;
    }

    public int getDisp_normal_seqno() {
        return disp_normal_seqnoProperty().get();
    }

    public void setDisp_normal_seqno(int disp_normal_seqno) {
        this.disp_normal_seqnoProperty().set(disp_normal_seqno);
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

    public SimpleDoubleProperty dispensed_qtyProperty() {
        return dispensed_qty;
    }

    /**
     * Returns a primitive double, whereas PhisDispenseNormal.getDispensed_qty returns a boxed
     * Double.
     */
    public double getDispensed_qty() {
        return dispensed_qtyProperty().get();
    }

    public void setDispensed_qty(double dispensed_qty) {
        this.dispensed_qtyProperty().set(dispensed_qty);
    }

    public PhisDrug getDrug() {
        return drug;
    }

    public void setDrug(PhisDrug drug) {
        this.drug = drug;
    }

    public String getAltDrugName() {
        return altDrugName;
    }

    public void setAltDrugName(String altDrugName) {
        this.altDrugName = altDrugName;
    }

    /**
     * The audit accessors are final, so a subclass cannot point them at a different property.
     */
    public final SimpleObjectProperty<Date> created_dateProperty() {
        return this.created_date;
    }

    public final java.util.Date getCreated_date() {
        return this.created_dateProperty().get();
    }

    public final void setCreated_date(final java.util.Date created_date) {
        this.created_dateProperty().set(created_date);
    }

    public final SimpleObjectProperty<Date> updated_dateProperty() {
        return this.updated_date;
    }

    public final java.util.Date getUpdated_date() {
        return this.updated_dateProperty().get();
    }

    public final void setUpdated_date(final java.util.Date updated_date) {
        this.updated_dateProperty().set(updated_date);
    }

    public final SimpleIntegerProperty created_byProperty() {
        return this.created_by;
    }

    public final int getCreated_by() {
        return this.created_byProperty().get();
    }

    public final void setCreated_by(final int created_by) {
        this.created_byProperty().set(created_by);
    }

    public final SimpleIntegerProperty updated_byProperty() {
        return this.updated_by;
    }

    public final int getUpdated_by() {
        return this.updated_byProperty().get();
    }

    public final void setUpdated_by(final int updated_by) {
        this.updated_byProperty().set(updated_by);
    }
}
