/*
 * Holds one alternate-drug line for a dispensing row. The seqno and audit columns are JavaFX
 * properties, while the dispensed quantity, name and per-dose quantity are plain fields. It points
 * back to its DispenseNormal through a plain reference, while the parent lists it in its
 * alternate-drug set. Nothing here keeps the two sides in step, so a caller linking them must set
 * both.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

public class DispenseNormalAltDrug {
	/*column variable */
	private SimpleIntegerProperty normal_altdrug_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty disp_normal_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	/**
	 * Starts null and stays nullable, unlike qtyPerDose below, a primitive double that starts at
	 * 0.0.
	 */
	private Double dispensed_qty = null;
	private String altDrugName;
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private Drug drug;
	private DispenseNormal dispenseNormal;
	private double qtyPerDose;

	/**
	 * Shares the caller's property objects instead of copying their values, so a value set through
	 * either one shows in both; a null property argument makes its getter throw
	 * NullPointerException.
	 */
	public DispenseNormalAltDrug(SimpleIntegerProperty normal_altdrug_seqno, SimpleIntegerProperty disp_normal_seqno,
			SimpleIntegerProperty drug_seqno, Double dispensed_qty) {
		super();
		this.normal_altdrug_seqno = normal_altdrug_seqno;
		this.disp_normal_seqno = disp_normal_seqno;
		this.drug_seqno = drug_seqno;
		this.dispensed_qty = dispensed_qty;
	}

	/**
	 * Relies on the field initialisers, so all properties exist and the int getters read 0 until
	 * set.
	 */
	public DispenseNormalAltDrug() {
		
	}
	
	public SimpleIntegerProperty normal_altdrug_seqnoProperty() {
		return normal_altdrug_seqno;
	}

	public int getNormal_altdrug_seqno() {
		return this.normal_altdrug_seqnoProperty().get();
	}

	public void setNormal_altdrug_seqno(int normal_altdrug_seqno) {
		this.normal_altdrug_seqnoProperty().set(normal_altdrug_seqno);
	}

	public SimpleIntegerProperty disp_normal_seqnoProperty() {
		return disp_normal_seqno;
	}

	public int getDisp_normal_seqno() {
		return this.disp_normal_seqnoProperty().get();
	}

	/**
	 * This key is stored separately and is not read from the dispenseNormal reference;
	 * setDispenseNormal leaves it unchanged.
	 */
	public void setDisp_normal_seqno(int disp_normal_seqno) {
		this.disp_normal_seqnoProperty().set(disp_normal_seqno);
	}

	public SimpleIntegerProperty drug_seqnoProperty() {
		return drug_seqno;
	}

	public int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}

	public void setDrug_seqno(int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}

	public Double getDispensed_qty() {
		return dispensed_qty;
	}

	public void setDispensed_qty(Double dispensed_qty) {
		this.dispensed_qty = dispensed_qty;
	}

	public Drug getDrug() {
		return drug;
	}

	public void setDrug(Drug drug) {
		this.drug = drug;
	}

	public String getAltDrugName() {
		return altDrugName;
	}

	public void setAltDrugName(String altDrugName) {
		this.altDrugName = altDrugName;
	}
	
	public final SimpleObjectProperty<Date> created_dateProperty() {
		return this.created_date;
	}

	public final Date getCreated_date() {
		return this.created_dateProperty().get();
	}

	public final void setCreated_date(final Date created_date) {
		this.created_dateProperty().set(created_date);
	}

	public final SimpleObjectProperty<Date> updated_dateProperty() {
		return this.updated_date;
	}

	public final Date getUpdated_date() {
		return this.updated_dateProperty().get();
	}

	public final void setUpdated_date(final Date updated_date) {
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

	public DispenseNormal getDispenseNormal() {
		return dispenseNormal;
	}

	/**
	 * Sets only this side of the link; it does not add this object to the parent's
	 * dispenseNormalAlternateDrugs set or set the parent's dispNormalAltDrug.
	 */
	public void setDispenseNormal(DispenseNormal dispenseNormal) {
		this.dispenseNormal = dispenseNormal;
	}

	
	public double getQtyPerDose() {
		return qtyPerDose;
	}

	public void setQtyPerDose(double qtyPerDose) {
		this.qtyPerDose = qtyPerDose;
	}
}
