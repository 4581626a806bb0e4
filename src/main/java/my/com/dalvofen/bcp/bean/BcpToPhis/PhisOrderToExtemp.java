/*
 * Holds one record as a set of JavaFX observable properties. Each property has a property accessor
 * plus a getter and setter that both go through that accessor, so a value written by a setter is
 * the same value seen by anything bound to or listening on the property. Alongside these scalar
 * values it carries plain references to related PhisDispenseNormal, PhisUom, PhisDrugExtemp and
 * PhisUser objects. Those references and the integer seqno values are stored separately: setting
 * one never updates the other, so callers that fill both must keep them consistent themselves.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * An instance is created either empty, with every property at its JavaFX default, or with all
 * thirty properties supplied by the caller. Neither path checks the values it receives.
 */
public class PhisOrderToExtemp {

	/**
	 * Each field starts as a fresh property so that the no-argument constructor yields a usable
	 * object. Integer properties read 0, double properties 0.0, and string and Date properties
	 * null until set. An integer getter that returns 0 therefore cannot show whether the value was
	 * set to 0 or never set at all.
	 */
	private SimpleIntegerProperty order_extemp_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty prep_by_pharmacist_yn = new SimpleStringProperty();
	private SimpleDoubleProperty dosage_ml = new SimpleDoubleProperty();
	private SimpleIntegerProperty drug_extemp_seqno = new SimpleIntegerProperty();
	private SimpleDoubleProperty vehicle_qty = new SimpleDoubleProperty();
	private SimpleDoubleProperty add_item1_qty = new SimpleDoubleProperty();
	private SimpleDoubleProperty add_item2_qty = new SimpleDoubleProperty();
	private SimpleDoubleProperty add_item3_qty = new SimpleDoubleProperty();
	private SimpleDoubleProperty add_item4_qty = new SimpleDoubleProperty();
	private SimpleIntegerProperty vehicle_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty add_item1_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty add_item2_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty add_item3_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty add_item4_uom_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty storage_proc_local_yn = new SimpleStringProperty();
	private SimpleIntegerProperty expiry = new SimpleIntegerProperty();
	private SimpleStringProperty procedures_patient = new SimpleStringProperty();
	private SimpleStringProperty prep_remarks = new SimpleStringProperty();
	private SimpleIntegerProperty disp_normal_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty wsheet_id = new SimpleStringProperty();
	private SimpleStringProperty parameter1 = new SimpleStringProperty();
	private SimpleStringProperty parameter2 = new SimpleStringProperty();
	private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
	private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
	private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty();
	private SimpleStringProperty active_flag = new SimpleStringProperty();
	private SimpleIntegerProperty created_by= new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	
	/**
	 * These related objects are ordinary fields, not properties, so nothing observes changes to
	 * them, and they start as null. They are neither derived from nor written back to the matching
	 * seqno properties; for example, setDrugExtemp leaves drug_extemp_seqno unchanged.
	 */
	private PhisDispenseNormal dispenseNormal;
	private PhisUom VehicleUom;
	private PhisUom uomAddItem1;
	private PhisUom uomAddItem2;
	private PhisUom uomAddItem3;
	private PhisUom uomAddItem4;
	private PhisDrugExtemp drugExtemp;
	private PhisUser authoriseUser;
	
	/**
	 * Stores the caller's property objects themselves rather than copying their values, replacing
	 * the instances made by the field initializers. The caller and this bean then share each
	 * property, so a later set on either side is visible to the other and to any bindings. Every
	 * argument must be non-null, because each getter and setter calls get or set on the stored
	 * property and would throw NullPointerException otherwise.
	 */
	public PhisOrderToExtemp(SimpleIntegerProperty order_extemp_seqno,
			SimpleStringProperty prep_by_pharmacist_yn,
			SimpleDoubleProperty dosage_ml, SimpleIntegerProperty drug_extemp_seqno,
			SimpleDoubleProperty vehicle_qty, SimpleDoubleProperty add_item1_qty,
			SimpleDoubleProperty add_item2_qty, SimpleDoubleProperty add_item3_qty,
			SimpleDoubleProperty add_item4_qty,
			SimpleIntegerProperty vehicle_uom_seqno, SimpleIntegerProperty add_item1_uom_seqno,
			SimpleIntegerProperty add_item2_uom_seqno,
			SimpleIntegerProperty add_item3_uom_seqno, SimpleIntegerProperty add_item4_uom_seqno,
			SimpleStringProperty storage_proc_local_yn,
			SimpleIntegerProperty expiry, SimpleStringProperty procedures_patient,
			SimpleStringProperty prep_remarks, SimpleIntegerProperty disp_normal_seqno,
			SimpleStringProperty wsheet_id, SimpleStringProperty parameter1,
			SimpleStringProperty parameter2, SimpleDoubleProperty parameter3,
			SimpleDoubleProperty parameter4, SimpleObjectProperty<Date> parameter5,
			SimpleStringProperty active_flag, SimpleIntegerProperty created_by,
			SimpleObjectProperty<Date> created_date, SimpleIntegerProperty updated_by,
			SimpleObjectProperty<Date> updated_date) {
		super();
		this.order_extemp_seqno = order_extemp_seqno;
		this.prep_by_pharmacist_yn = prep_by_pharmacist_yn;
		this.dosage_ml = dosage_ml;
		this.drug_extemp_seqno = drug_extemp_seqno;
		this.vehicle_qty = vehicle_qty;
		this.add_item1_qty = add_item1_qty;
		this.add_item2_qty = add_item2_qty;
		this.add_item3_qty = add_item3_qty;
		this.add_item4_qty = add_item4_qty;
		this.vehicle_uom_seqno = vehicle_uom_seqno;
		this.add_item1_uom_seqno = add_item1_uom_seqno;
		this.add_item2_uom_seqno = add_item2_uom_seqno;
		this.add_item3_uom_seqno = add_item3_uom_seqno;
		this.add_item4_uom_seqno = add_item4_uom_seqno;
		this.storage_proc_local_yn = storage_proc_local_yn;
		this.expiry = expiry;
		this.procedures_patient = procedures_patient;
		this.prep_remarks = prep_remarks;
		this.disp_normal_seqno = disp_normal_seqno;
		this.wsheet_id = wsheet_id;
		this.parameter1 = parameter1;
		this.parameter2 = parameter2;
		this.parameter3 = parameter3;
		this.parameter4 = parameter4;
		this.parameter5 = parameter5;
		this.active_flag = active_flag;
		this.created_by = created_by;
		this.created_date = created_date;
		this.updated_by = updated_by;
		this.updated_date = updated_date;
	}

	/**
	 * Keeps the properties built by the field initializers, so every scalar reads as its default
	 * until a setter is called. The related object references stay null.
	 */
	public PhisOrderToExtemp() {
		super();
	}

	/**
	 * The same three-method pattern repeats for every scalar below. The Property method returns
	 * the live property for binding or listening. The getter and setter delegate to that method
	 * instead of touching the field, so they act on whichever property object the constructor left
	 * in place.
	 */
	public SimpleIntegerProperty order_extemp_seqnoProperty() { return order_extemp_seqno; }
	public int getOrder_extemp_seqno() { return this.order_extemp_seqnoProperty().get(); }
	/**
	 * Listeners registered on the property run synchronously inside this call, on the calling
	 * thread, when the new value differs from the current one.
	 */
	public void setOrder_extemp_seqno(int order_extemp_seqno) { this.order_extemp_seqnoProperty().set(order_extemp_seqno); }
	
	public SimpleStringProperty prep_by_pharmacist_ynProperty() { return prep_by_pharmacist_yn; }
	public String getPrep_by_pharmacist_yn() { return this.prep_by_pharmacist_ynProperty().get(); }
	public void setPrep_by_pharmacist_yn(String prep_by_pharmacist_yn) { this.prep_by_pharmacist_ynProperty().set(prep_by_pharmacist_yn); }
	
	public SimpleDoubleProperty dosage_mlProperty() { return dosage_ml; }
	public double getDosage_ml() { return this.dosage_mlProperty().get(); }
	public void setDosage_ml(double dosage_ml) { this.dosage_mlProperty().set(dosage_ml); }
	
	public SimpleIntegerProperty drug_extemp_seqnoProperty() { return drug_extemp_seqno; }
	public int getDrug_extemp_seqno() { return this.drug_extemp_seqnoProperty().get(); }
	public void setDrug_extemp_seqno(int drug_extemp_seqno) { this.drug_extemp_seqnoProperty().set(drug_extemp_seqno); }
	
	public SimpleDoubleProperty vehicle_qtyProperty() { return vehicle_qty; }
	public double getVehicle_qty() { return this.vehicle_qtyProperty().get(); }
	public void setVehicle_qty(double vehicle_qty) { this.vehicle_qtyProperty().set(vehicle_qty); }
	
	public SimpleDoubleProperty add_item1_qtyProperty() { return add_item1_qty; }
	/**
	 * Returns a Double boxed from the property's primitive value, so the result is never null; an
	 * unset quantity comes back as 0.0, not null. The other three add_item quantity getters behave
	 * the same way.
	 */
	public Double getAdd_item1_qty() { return this.add_item1_qtyProperty().get(); }
	public void setAdd_item1_qty(double add_item1_qty) { this.add_item1_qtyProperty().set(add_item1_qty); }
	
	public SimpleDoubleProperty add_item2_qtyProperty() { return add_item2_qty; }
	public Double getAdd_item2_qty() { return this.add_item2_qtyProperty().get(); }
	public void setAdd_item2_qty(double add_item2_qty) { this.add_item2_qtyProperty().set(add_item2_qty); }
	
	public SimpleDoubleProperty add_item3_qtyProperty() { return add_item3_qty; }
	public Double getAdd_item3_qty() { return this.add_item3_qtyProperty().get(); }
	public void setAdd_item3_qty(double add_item3_qty) { this.add_item3_qtyProperty().set(add_item3_qty); }
	
	public SimpleDoubleProperty add_item4_qtyProperty() { return add_item4_qty; }
	public Double getAdd_item4_qty() { return this.add_item4_qtyProperty().get(); }
	public void setAdd_item4_qty(double add_item4_qty) { this.add_item4_qtyProperty().set(add_item4_qty); }
	
	/**
	 * The unit seqno integers and the PhisUom references further down are independent.
	 * setVehicleUom and the setUomAddItem methods do not change these values, and these setters do
	 * not change those references.
	 */
	public SimpleIntegerProperty vehicle_uom_seqnoProperty() { return vehicle_uom_seqno; }
	public int getVehicle_uom_seqno() { return this.vehicle_uom_seqnoProperty().get(); }
	public void setVehicle_uom_seqno(int vehicle_uom_seqno) { this.vehicle_uom_seqnoProperty().set(vehicle_uom_seqno); }
	
	public SimpleIntegerProperty add_item1_uom_seqnoProperty() { return add_item1_uom_seqno; }
	public int getAdd_item1_uom_seqno() { return this.add_item1_uom_seqnoProperty().get(); }
	public void setAdd_item1_uom_seqno(int add_item1_uom_seqno) { this.add_item1_uom_seqnoProperty().set(add_item1_uom_seqno); }
	
	public SimpleIntegerProperty add_item2_uom_seqnoProperty() { return add_item2_uom_seqno; }
	public int getAdd_item2_uom_seqno() { return this.add_item2_uom_seqnoProperty().get(); }
	public void setAdd_item2_uom_seqno(int add_item2_uom_seqno) { this.add_item2_uom_seqnoProperty().set(add_item2_uom_seqno); }
	
	public SimpleIntegerProperty add_item3_uom_seqnoProperty() { return add_item3_uom_seqno; }
	public int getAdd_item3_uom_seqno() { return this.add_item3_uom_seqnoProperty().get(); }
	public void setAdd_item3_uom_seqno(int add_item3_uom_seqno) { this.add_item3_uom_seqnoProperty().set(add_item3_uom_seqno); }
	
	public SimpleIntegerProperty add_item4_uom_seqnoProperty() { return add_item4_uom_seqno; }
	public int getAdd_item4_uom_seqno() { return this.add_item4_uom_seqnoProperty().get(); }
	public void setAdd_item4_uom_seqno(int add_item4_uom_seqno) { this.add_item4_uom_seqnoProperty().set(add_item4_uom_seqno); }
	
	public SimpleStringProperty storage_proc_local_ynProperty() { return storage_proc_local_yn; }
	public String getStorage_proc_local_yn() { return this.storage_proc_local_ynProperty().get(); }
	public void setStorage_proc_local_yn(String storage_proc_local_yn) { this.storage_proc_local_ynProperty().set(storage_proc_local_yn); }
	
	public SimpleIntegerProperty expiryProperty() { return expiry; }  
	public int getExpiry() { return this.expiryProperty().get(); }
	public void setExpiry(int expiry) { this.expiryProperty().set(expiry); }
	
	public SimpleStringProperty procedures_patientProperty() { return procedures_patient; }
	public String getProcedures_patient() { return this.procedures_patientProperty().get(); }
	public void setProcedures_patient(String procedures_patient) { this.procedures_patientProperty().set(procedures_patient); }
	
	public SimpleStringProperty prep_remarksProperty() { return prep_remarks; }
	public String getPrep_remarks() { return this.prep_remarksProperty().get(); }
	public void setPrep_remarks(String prep_remarks) { this.prep_remarksProperty().set(prep_remarks); }
	
	public SimpleIntegerProperty disp_normal_seqnoProperty() { return disp_normal_seqno; }  
	public int getDisp_normal_seqno() { return this.disp_normal_seqnoProperty().get(); }
	/**
	 * Holds only the integer. Reading the dispenseNormal reference still returns whatever
	 * setDispenseNormal last stored, or null.
	 */
	public void setDisp_normal_seqno(int disp_normal_seqno) { this.disp_normal_seqnoProperty().set(disp_normal_seqno); }
	
	public SimpleStringProperty wsheet_idProperty() { return wsheet_id; }
	public String getWsheet_id() { return this.wsheet_idProperty().get(); }
	public void setWsheet_id(String wsheet_id) { this.wsheet_idProperty().set(wsheet_id); }
	
	public SimpleStringProperty parameter1Property() { return parameter1; }
	public String getParameter1() { return this.parameter1Property().get(); }
	public void setParameter1(String parameter1) { this.parameter1Property().set(parameter1); }
	
	public SimpleStringProperty parameter2Property() { return parameter2; }
	public String getParameter2() { return this.parameter2Property().get(); }
	public void setParameter2(String parameter2) { this.parameter2Property().set(parameter2); }
	
	public SimpleDoubleProperty parameter3Property() { return parameter3; }
	public double getParameter3() { return this.parameter3Property().get(); }
	public void setParameter3(double parameter3) { this.parameter3Property().set(parameter3); }
	
	public SimpleDoubleProperty parameter4Property() { return parameter4; }
	public double getParameter4() { return this.parameter4Property().get(); }
	public void setParameter4(double parameter4) { this.parameter4Property().set(parameter4); }
	
	public SimpleObjectProperty<Date> parameter5Property() { return parameter5; }
	/**
	 * Returns the stored Date reference itself. A caller who mutates the returned Date changes
	 * this bean's value without notifying any listener on the property, and the same holds for the
	 * created and updated dates.
	 */
	public Date getParameter5() { return this.parameter5Property().get(); }
	public void setParameter5(Date parameter5) { this.parameter5Property().set(parameter5); }
	
	
	public SimpleStringProperty active_flagProperty() { return active_flag; }
	public String getActive_flag() { return this.active_flagProperty().get(); }
	public void setActive_flag(String active_flag) { this.active_flagProperty().set(active_flag); }
	
	public SimpleIntegerProperty created_byProperty() { return created_by; }  
	public int getCreated_by() { return this.created_byProperty().get(); }
	public void setCreated_by(int created_by) { this.created_byProperty().set(created_by); }
	
	public SimpleObjectProperty<Date> created_dateProperty() { return created_date; }
	public Date getCreated_date() { return this.created_dateProperty().get(); }
	/**
	 * The bean keeps the given Date object, not a copy, so later changes the caller makes to that
	 * Date show through this getter.
	 */
	public void setCreated_date(Date created_date) { this.created_dateProperty().set(created_date); }
	
	public SimpleIntegerProperty updated_byProperty() { return updated_by; }  
	public int getUpdated_by() { return this.updated_byProperty().get(); }
	public void setUpdated_by(int updated_by) { this.updated_byProperty().set(updated_by); }
	
	public SimpleObjectProperty<Date> updated_dateProperty() { return updated_date; }
	public Date getUpdated_date() { return this.updated_dateProperty().get(); }
	public void setUpdated_date(Date updated_date) { this.updated_dateProperty().set(updated_date); }
	
	/**
	 * Plain accessors for the related objects. Each returns null until its setter has been called,
	 * because neither constructor assigns these fields.
	 */
	public PhisDispenseNormal getDispenseNormal() {
		return dispenseNormal;
	}

	public void setDispenseNormal(PhisDispenseNormal dispenseNormal) {
		this.dispenseNormal = dispenseNormal;
	}

	public PhisUom getVehicleUom() {
		return VehicleUom;
	}

	/**
	 * Writes the capitalised VehicleUom field. The parameter name differs only in case, so the
	 * assignment reaches the field without a this qualifier.
	 */
	public void setVehicleUom(PhisUom vehicleUom) {
		VehicleUom = vehicleUom;
	}

	
	public PhisDrugExtemp getDrugExtemp() {
		return drugExtemp;
	}

	public void setDrugExtemp(PhisDrugExtemp drugExtemp) {
		this.drugExtemp = drugExtemp;
	}

	public PhisUom getUomAddItem1() {
		return uomAddItem1;
	}

	public void setUomAddItem1(PhisUom uomAddItem1) {
		this.uomAddItem1 = uomAddItem1;
	}

	public PhisUom getUomAddItem2() {
		return uomAddItem2;
	}

	public void setUomAddItem2(PhisUom uomAddItem2) {
		this.uomAddItem2 = uomAddItem2;
	}

	public PhisUom getUomAddItem3() {
		return uomAddItem3;
	}

	public void setUomAddItem3(PhisUom uomAddItem3) {
		this.uomAddItem3 = uomAddItem3;
	}

	public PhisUom getUomAddItem4() {
		return uomAddItem4;
	}

	public void setUomAddItem4(PhisUom uomAddItem4) {
		this.uomAddItem4 = uomAddItem4;
	}

	/**
	 * The user reference is separate from the created_by and updated_by integers; setting it
	 * changes neither of them.
	 */
	public PhisUser getAuthoriseUser() {
		return authoriseUser;
	}

	public void setAuthoriseUser(PhisUser authoriseUser) {
		this.authoriseUser = authoriseUser;
	}

}
