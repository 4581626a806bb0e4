/*
 * Holds one dose-frequency entry as JavaFX observable properties: two integer sequence numbers, an
 * admin_time string, dose and qty_per_dose doubles, an integer qty_per_dose_uom, an alt_yn string,
 * and created/updated dates and user ids. Each getter and setter goes through the matching
 * property object, so bindings or listeners on those objects see every setter call. Values are
 * stored as given, with no checks.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisNormalDoseFrequency {
	
	/**
	 * Although declared before the fields, the field initializers still run first, so this
	 * constructor leaves ints at 0, doubles at 0.0, and strings and dates null.
	 */
	public PhisNormalDoseFrequency() {}
	
	private SimpleIntegerProperty dose_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty admin_time = new SimpleStringProperty();
	/**
	 * dose and qty_per_dose hold doubles, so fractional amounts keep their decimals, while
	 * qty_per_dose_uom is an int.
	 */
	private SimpleDoubleProperty dose = new SimpleDoubleProperty();
	private SimpleDoubleProperty qty_per_dose = new SimpleDoubleProperty();
	private SimpleIntegerProperty qty_per_dose_uom = new SimpleIntegerProperty();
	private SimpleStringProperty alt_yn = new SimpleStringProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	
	/**
	 * Builds new property objects holding the given values, replacing those made at declaration,
	 * so nothing is shared with the caller. The four audit properties are not parameters and keep
	 * their defaults: after new PhisNormalDoseFrequency(1, 5, "a", 2.5, 1.0, 3, "b"), getDose()
	 * returns 2.5, getQty_per_dose_uom() returns 3, getCreated_by() returns 0 and
	 * getCreated_date() returns null.
	 */
	public PhisNormalDoseFrequency(int dose_seqno, 
			                       int order_normal_seqno, 
			                       String admin_time,
								   double dose,
								   double qty_per_dose,
			                       int qty_per_dose_uom,
			                       String alt_yn) {
		this.dose_seqno = new SimpleIntegerProperty(dose_seqno);
		this.order_normal_seqno = new SimpleIntegerProperty(order_normal_seqno);
		this.admin_time = new SimpleStringProperty(admin_time);
		this.dose = new SimpleDoubleProperty(dose);
		this.qty_per_dose = new SimpleDoubleProperty(qty_per_dose);
		this.qty_per_dose_uom = new SimpleIntegerProperty(qty_per_dose_uom);
		this.alt_yn = new SimpleStringProperty(alt_yn);
	}

	public SimpleIntegerProperty dose_seqnoProperty() {
		return dose_seqno;
	}
	
	public int getDose_seqno() {
		return dose_seqnoProperty().get();
	}
	
	/**
	 * Writes into the existing property rather than replacing it, so listeners attached through
	 * dose_seqnoProperty() stay attached and are notified.
	 */
	public void setDose_seqno(int dose_seqno) {
		this.dose_seqnoProperty().set(dose_seqno);
	}
	
	public SimpleIntegerProperty order_normal_seqnoProperty() {
		return order_normal_seqno;
	}
	
	public int getOrder_normal_seqno() {
		return order_normal_seqnoProperty().get();
	}
	
	public void setOrder_normal_seqno(int order_normal_seqno) {
		this.order_normal_seqnoProperty().set(order_normal_seqno);
	}

	public SimpleDoubleProperty doseProperty() {
		return dose;
	}

	public double getDose() {
		return doseProperty().get();
	}
	
	public void setDose(double dose) {
		this.doseProperty().set(dose);
	}
	
	public SimpleDoubleProperty qty_per_doseProperty() {
		return qty_per_dose;
	}

	public double getQty_per_dose() {
		return qty_per_doseProperty().get();
	}
	
	public void setQty_per_dose(double qty_per_dose) {
		this.qty_per_doseProperty().set(qty_per_dose);
	}
	
	public SimpleStringProperty alt_ynProperty() {
		return alt_yn;
	}
	
	public String getAlt_yn() {
		return alt_ynProperty().get();
	}
	
	public void setAlt_yn(String alt_yn) {
		this.alt_ynProperty().set(alt_yn);
	}

	public SimpleIntegerProperty qty_per_dose_uomProperty() {
		return qty_per_dose_uom;
	}
	
	public int getQty_per_dose_uom() {
		return qty_per_dose_uomProperty().get();
	}

	public void setQty_per_dose_uom(int qty_per_dose_uom) {
		this.qty_per_dose_uomProperty().set(qty_per_dose_uom);
	}
	
	public SimpleStringProperty admin_timeProperty() {
		return admin_time;
	}
	
	public String getAdmin_time() {
		return admin_timeProperty().get();
	}
	
	public void setAdmin_time(String admin_time) {
		this.admin_timeProperty().set(admin_time);
	}
	
	/**
	 * The audit accessors below are final, so a subclass cannot redirect them. Created and updated
	 * dates stay null, and the creator and updater ids stay 0, until their setters run.
	 */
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
	
	
	
}
