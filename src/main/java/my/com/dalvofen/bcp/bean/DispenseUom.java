/*
 * Holds one dispensing unit-of-measure row as JavaFX observable properties: integer sequence keys,
 * a description, a conversion factor to the primary SKU, a retail price and the def_disp_uom_yn
 * string. Each value lives in one property object that its getter, setter and xxxProperty accessor
 * all share, so a listener or binding on that accessor sees changes made through the setter.
 * toString yields the description.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class DispenseUom {

	/**
	 * Every field starts as an unbound property holding 0, 0.0 or null, so a bean from the
	 * no-argument constructor can be read without checking the property itself for null.
	 */
	private SimpleIntegerProperty disp_uom_seqno=new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno=new SimpleIntegerProperty();
	private SimpleIntegerProperty primary_sku=new SimpleIntegerProperty();
	private SimpleIntegerProperty uom_seqno=new SimpleIntegerProperty();
	private SimpleStringProperty disp_uom_desc=new SimpleStringProperty(); 
	private SimpleDoubleProperty conversion_to_primary_sku=new SimpleDoubleProperty();
	private SimpleDoubleProperty retail_price=new SimpleDoubleProperty();
	private SimpleStringProperty def_disp_uom_yn=new SimpleStringProperty();
	
	
	/**
	 * Adopts the caller's property objects instead of copying their values, so a change made
	 * through either side is seen by both; a null argument leaves that field null, and its getter
	 * and setter then throw NullPointerException.
	 */
	public DispenseUom(SimpleIntegerProperty disp_uom_seqno,
			SimpleIntegerProperty drug_seqno, SimpleIntegerProperty primary_sku,
			SimpleIntegerProperty uom_seqno, SimpleStringProperty disp_uom_desc,
			SimpleDoubleProperty conversion_to_primary_sku, SimpleDoubleProperty retail_price,
			SimpleStringProperty def_disp_uom_yn) {
		super();
		this.disp_uom_seqno = disp_uom_seqno;
		this.drug_seqno = drug_seqno;
		this.primary_sku = primary_sku;
		this.uom_seqno = uom_seqno;
		this.disp_uom_desc = disp_uom_desc;
		this.conversion_to_primary_sku = conversion_to_primary_sku;
		this.retail_price = retail_price;
		this.def_disp_uom_yn = def_disp_uom_yn;
	}

	/**
	 * Replaces only these three properties with new ones; drug_seqno, primary_sku, uom_seqno, the
	 * conversion factor and the price keep their field defaults. Example: new DispenseUom(3, "X",
	 * "Y") gives getDisp_uom_seqno() 3 and getRetail_price() 0.0.
	 */
	public DispenseUom(int disp_uom_seqno, String disp_uom_desc,String def_disp_uom_yn)
	{
		this.disp_uom_seqno=new SimpleIntegerProperty(disp_uom_seqno);
		this.disp_uom_desc=new SimpleStringProperty(disp_uom_desc);
		this.def_disp_uom_yn=new SimpleStringProperty(def_disp_uom_yn);
	}
	
	public DispenseUom() {		
	}
	
	/**
	 * Returns the live property rather than a copy, so a listener or binding registered on it
	 * fires when setDisp_uom_seqno runs; every other *Property accessor here works the same way.
	 */
	public final SimpleIntegerProperty disp_uom_seqnoProperty() {
		return this.disp_uom_seqno;
	}
	
	public final int getDisp_uom_seqno() {
		return this.disp_uom_seqnoProperty().get();
	}
	
	public final void setDisp_uom_seqno(final int disp_uom_seqno) {
		this.disp_uom_seqnoProperty().set(disp_uom_seqno);
	}
	
	public final SimpleIntegerProperty drug_seqnoProperty() {
		return this.drug_seqno;
	}
	
	public final int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}
	
	public final void setDrug_seqno(final int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}
	
	public final SimpleIntegerProperty primary_skuProperty() {
		return this.primary_sku;
	}
	
	public final int getPrimary_sku() {
		return this.primary_skuProperty().get();
	}
	
	public final void setPrimary_sku(final int primary_sku) {
		this.primary_skuProperty().set(primary_sku);
	}
	
	public final SimpleIntegerProperty uom_seqnoProperty() {
		return this.uom_seqno;
	}
	
	public final int getUom_seqno() {
		return this.uom_seqnoProperty().get();
	}
	
	public final void setUom_seqno(final int uom_seqno) {
		this.uom_seqnoProperty().set(uom_seqno);
	}
	
	public final SimpleStringProperty disp_uom_descProperty() {
		return this.disp_uom_desc;
	}
	
	public final String getDisp_uom_desc() {
		return this.disp_uom_descProperty().get();
	}
	
	public final void setDisp_uom_desc(final String disp_uom_desc) {
		this.disp_uom_descProperty().set(disp_uom_desc);
	}
	
	/**
	 * Stored as a double with no range check in this class, so a zero or negative factor is
	 * accepted and returned unchanged.
	 */
	public final SimpleDoubleProperty conversion_to_primary_skuProperty() {
		return this.conversion_to_primary_sku;
	}
	
	public final double getConversion_to_primary_sku() {
		return this.conversion_to_primary_skuProperty().get();
	}
	
	public final void setConversion_to_primary_sku(final double conversion_to_primary_sku) {
		this.conversion_to_primary_skuProperty().set(conversion_to_primary_sku);
	}
	
	public final SimpleDoubleProperty retail_priceProperty() {
		return this.retail_price;
	}
	
	public final double getRetail_price() {
		return this.retail_priceProperty().get();
	}
	
	public final void setRetail_price(final double retail_price) {
		this.retail_priceProperty().set(retail_price);
	}
	
	public final SimpleStringProperty def_disp_uom_ynProperty() {
		return this.def_disp_uom_yn;
	}
	
	public final String getDef_disp_uom_yn() {
		return this.def_disp_uom_ynProperty().get();
	}
	
	public final void setDef_disp_uom_yn(final String def_disp_uom_yn) {
		this.def_disp_uom_ynProperty().set(def_disp_uom_yn);
	}

	/**
	 * Returns the description text, or null if it was never set; it throws NullPointerException
	 * only when the first constructor was given a null description property.
	 */
	@Override
	public String toString() {
		return disp_uom_desc.getValue();
	}
	
	
}
