/*
 * Holds one dose-frequency row as a JavaFX-observable bean that carries order_normal_seqno and
 * normal_altdrug_seqno as integer keys beside its own dose_seqno. The numeric and text columns are
 * Simple*Property objects: xxxProperty() accessors expose them for binding, and get/set pairs
 * delegate to them. The Uom object and altDrug_uomDesc are plain fields with no change
 * notification. All values are stored as given, with no validation or unit conversion.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class NormalDoseFrequency {

	/**
	 * Until assigned, the integer properties read 0, the double properties 0.0, and the string and
	 * Date properties null.
	 */
	private SimpleIntegerProperty dose_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty admin_time = new SimpleStringProperty();
	private SimpleDoubleProperty dose = new SimpleDoubleProperty();
	private SimpleDoubleProperty qty_per_dose = new SimpleDoubleProperty();
	private SimpleIntegerProperty qty_per_dose_uom = new SimpleIntegerProperty();
	private SimpleStringProperty alt_yn = new SimpleStringProperty();
	
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty normal_altdrug_seqno = new SimpleIntegerProperty();
	
	/**
	 * Kept apart from qty_per_dose_uom: setting this Uom object does not change the integer, and
	 * changing the integer does not change the object. It returns null until setQtyPerDoseUom is
	 * called, since neither constructor sets it.
	 */
	private Uom QtyPerDoseUom;
	
	private String altDrug_uomDesc;

		
	/**
	 * Leaves every property at its default; for example getDose() returns 0.0 and getAdmin_time()
	 * returns null.
	 */
	public NormalDoseFrequency() {
	}

	
	/**
	 * Replaces the properties made by the field initializers with new ones built from the
	 * arguments, so values are copied in and no property object is shared with the caller. The
	 * created and updated dates and users, the Uom object and altDrug_uomDesc are not parameters,
	 * so they stay at their defaults. A null admin_time or alt_yn is stored as null.
	 */
	public NormalDoseFrequency(int dose_seqno, int order_normal_seqno, String admin_time, double dose,
			double qty_per_dose, int qty_per_dose_uom, String alt_yn,int normal_altdrug_seqno) {
		
		super();
		
		this.dose_seqno = new SimpleIntegerProperty(dose_seqno);
		this.order_normal_seqno = new SimpleIntegerProperty(order_normal_seqno);
		this.admin_time = new SimpleStringProperty(admin_time);
		this.dose = new SimpleDoubleProperty(dose);
		this.qty_per_dose = new SimpleDoubleProperty(qty_per_dose);
		this.qty_per_dose_uom = new SimpleIntegerProperty(qty_per_dose_uom);
		this.alt_yn = new SimpleStringProperty(alt_yn);
		this.normal_altdrug_seqno = new SimpleIntegerProperty(normal_altdrug_seqno);
		
	}


	public SimpleIntegerProperty dose_seqnoProperty() {
	    return dose_seqno;
	}
	
	public int getDose_seqno() {
	    return dose_seqnoProperty().get();
	}

	public void setDose_seqno(int dose_seqno) {
		dose_seqnoProperty().set(dose_seqno);
	}

	
	public SimpleIntegerProperty order_normal_seqnoProperty() {
	    return order_normal_seqno;
	}
	
	public int getOrder_normal_seqno() {
	    return order_normal_seqnoProperty().get();
	}

	public void setOrder_normal_seqno(int order_normal_seqno) {
		order_normal_seqnoProperty().set(order_normal_seqno);
	}

	
	public SimpleDoubleProperty doseProperty() {
	    return dose;
	}
	
	/**
	 * Reads through doseProperty(), so the getter, the setter and any binding on that property all
	 * use one stored value. The other accessor pairs follow the same pattern.
	 */
	public double getDose() {
	    return doseProperty().get();
	}

	public void setDose(double dose) {
		doseProperty().set(dose);
	}

	
	public SimpleDoubleProperty qty_per_doseProperty() {
	    return qty_per_dose;
	}
	
	public double getQty_per_dose() {
	    return qty_per_doseProperty().get();
	}

	public void setQty_per_dose(double qty_per_dose) {
		qty_per_doseProperty().set(qty_per_dose);
	}


	public SimpleStringProperty alt_ynProperty() {
	    return alt_yn;
	}
	
	public String getAlt_yn() {
	    return alt_ynProperty().get();
	}

	/**
	 * Stores any string as given, including null; nothing here limits the value to particular
	 * codes.
	 */
	public void setAlt_yn(String alt_yn) {
		alt_ynProperty().set(alt_yn);
	}


	public SimpleIntegerProperty qty_per_dose_uomProperty() {
	    return qty_per_dose_uom;
	}
	
	public int getQty_per_dose_uom() {
	    return qty_per_dose_uomProperty().get();
	}

	public void setQty_per_dose_uom(int qty_per_dose_uom) {
		qty_per_dose_uomProperty().set(qty_per_dose_uom);
	}

		
	public SimpleStringProperty admin_timeProperty() {
	    return admin_time;
	}
	
	public String getAdmin_time() {
	    return admin_timeProperty().get();
	}

	public void setAdmin_time(String admin_time) {
		admin_timeProperty().set(admin_time);
	}


	/**
	 * The created and updated date and by-user accessors are final, so a subclass cannot change
	 * how these four values are read or written.
	 */
	public final SimpleObjectProperty<Date> created_dateProperty() {
		return created_date;
	}
	public final Date getCreated_date() {
		return created_dateProperty().get();
	}
	public final void setCreated_date(Date created_date) {
		created_dateProperty().set(created_date);
	}
	
	public final SimpleObjectProperty<Date> updated_dateProperty() {
		return updated_date;		
	}
	public final Date getUpdated_date() {
		return updated_dateProperty().get();
	}
	public final void setUpdated_date(Date updated_date) {
		updated_dateProperty().set(updated_date);
	}

	public final SimpleIntegerProperty created_byProperty(){
		return created_by;
	}
	
	public final int getCreated_by(){
		return created_byProperty().get();
	}
	
	public final void setCreated_by(int created_by){
		created_byProperty().set(created_by);
	}
		
	public final SimpleIntegerProperty updated_byProperty(){
		return updated_by;

	}
	
	public final int getUpdated_by(){
		return updated_byProperty().get();
	}

	public final void setUpdated_by(int updated_by){
		updated_byProperty().set(updated_by);
	}


	public Uom getQtyPerDoseUom() {
		return QtyPerDoseUom;
	}


	public void setQtyPerDoseUom(Uom qtyPerDoseUom) {
		QtyPerDoseUom = qtyPerDoseUom;
	}


	public SimpleIntegerProperty normal_altdrug_seqnoProperty() {
		return normal_altdrug_seqno;
	}
	

	public int getNormal_altdrug_seqno() {
		return normal_altdrug_seqnoProperty().get();
	}


	public void setNormal_altdrug_seqno(int normal_altdrug_seqno) {
		normal_altdrug_seqnoProperty().set(normal_altdrug_seqno);
	}


	public String getAltDrug_uomDesc() {
		return altDrug_uomDesc;
	}


	public void setAltDrug_uomDesc(String altDrug_uomDesc) {
		this.altDrug_uomDesc = altDrug_uomDesc;
	}
	
}
