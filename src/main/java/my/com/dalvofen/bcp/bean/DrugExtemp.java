/*
 * Holds one drug preparation record as a set of JavaFX observable properties, so UI controls can
 * bind to or listen on each value instead of copying it. An instance can be built empty and filled
 * through setters, built from ready-made property objects via the full constructor, or built with
 * only its sequence number and preparation name. Getters and setters go through the ...Property()
 * accessors, so they act on whatever property object a field currently holds, and toString yields
 * the preparation name for display.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Every getter returns its property's current value and every setter writes into the existing
 * property object, so bindings made through the accessors keep working after sets.
 */
public class DrugExtemp {
/**
 * Fields start as fresh properties with JavaFX defaults: 0 for integers, 0.0 for doubles, null for
 * strings and dates. The full and two-argument constructors replace some or all of these objects.
 */
private SimpleIntegerProperty drug_extemp_seqno = new SimpleIntegerProperty();
private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
private SimpleStringProperty prep_name = new SimpleStringProperty();
/**
 * An unset concentration reads as 0.0, which cannot be told apart from a stored zero.
 */
private SimpleDoubleProperty concentration = new SimpleDoubleProperty();
private SimpleStringProperty code_suffix = new SimpleStringProperty();
private SimpleStringProperty vehicle = new SimpleStringProperty();
private SimpleStringProperty default_yn = new SimpleStringProperty();
/**
 * Reads as 0 when never set, the same as a stored zero.
 */
private SimpleIntegerProperty expiry = new SimpleIntegerProperty();
private SimpleStringProperty storage_condition = new SimpleStringProperty();
private SimpleStringProperty storage_local = new SimpleStringProperty();
private SimpleStringProperty references_formula = new SimpleStringProperty();
private SimpleStringProperty remark = new SimpleStringProperty();
private SimpleStringProperty procedures_phar = new SimpleStringProperty();
private SimpleStringProperty procedures_local = new SimpleStringProperty();
private SimpleStringProperty add_item1 = new SimpleStringProperty();
private SimpleStringProperty add_item2 = new SimpleStringProperty();
private SimpleStringProperty add_item3 = new SimpleStringProperty();
private SimpleStringProperty add_item4 = new SimpleStringProperty();
private SimpleStringProperty parameter1 = new SimpleStringProperty();
private SimpleStringProperty parameter2 = new SimpleStringProperty();
private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
/**
 * Holds a Date reference. Mutating that Date object in place changes what getParameter5 returns
 * without firing a change event, because the property still holds the same reference.
 */
private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty<Date>();
private SimpleStringProperty active_flag = new SimpleStringProperty();
private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
/**
 * created_date and updated_date follow the same rule as parameter5: they are null until set, and
 * changing the Date object in place raises no event.
 */
private SimpleObjectProperty <Date>created_date = new SimpleObjectProperty<Date>();
private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
private SimpleObjectProperty <Date>updated_date = new SimpleObjectProperty<Date>();


	


	/**
	 * Keeps the passed property objects themselves rather than copying their values, so this bean
	 * and the caller share them. A set through either side is seen by both, along with any
	 * listeners already attached. A null argument leaves that field null, after which its getter
	 * and setter throw NullPointerException.
	 */
	public DrugExtemp(SimpleIntegerProperty drug_extemp_seqno, SimpleIntegerProperty drug_seqno,
			SimpleStringProperty prep_name, SimpleDoubleProperty concentration, SimpleStringProperty code_suffix,
			SimpleStringProperty vehicle, SimpleStringProperty default_yn, SimpleIntegerProperty expiry,
			SimpleStringProperty storage_condition, SimpleStringProperty storage_local,
			SimpleStringProperty references_formula, SimpleStringProperty remark, SimpleStringProperty procedures_phar,
			SimpleStringProperty procedures_local, SimpleStringProperty add_item1, SimpleStringProperty add_item2,
			SimpleStringProperty add_item3, SimpleStringProperty add_item4, SimpleStringProperty parameter1,
			SimpleStringProperty parameter2, SimpleDoubleProperty parameter3, SimpleDoubleProperty parameter4,
			SimpleObjectProperty<Date> parameter5, SimpleStringProperty active_flag, SimpleIntegerProperty created_by,
			SimpleObjectProperty<Date> created_date, SimpleIntegerProperty updated_by,
			SimpleObjectProperty<Date> updated_date) {
		super();
		this.drug_extemp_seqno = drug_extemp_seqno;
		this.drug_seqno = drug_seqno;
		this.prep_name = prep_name;
		this.concentration = concentration;
		this.code_suffix = code_suffix;
		this.vehicle = vehicle;
		this.default_yn = default_yn;
		this.expiry = expiry;
		this.storage_condition = storage_condition;
		this.storage_local = storage_local;
		this.references_formula = references_formula;
		this.remark = remark;
		this.procedures_phar = procedures_phar;
		this.procedures_local = procedures_local;
		this.add_item1 = add_item1;
		this.add_item2 = add_item2;
		this.add_item3 = add_item3;
		this.add_item4 = add_item4;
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
	 * Creates new properties only for the sequence number and preparation name, and the other
	 * fields keep their initializer defaults. For example, new DrugExtemp(5, "A") reports
	 * getDrug_extemp_seqno() 5, getPrep_name() "A", getConcentration() 0.0 and getVehicle() null.
	 */
	public DrugExtemp(int drug_extemp_seqno, String prep_name) {
		super();
		this.drug_extemp_seqno = new SimpleIntegerProperty(drug_extemp_seqno);
		this.prep_name = new SimpleStringProperty(prep_name);
	}
	
	/**
	 * Leaves every field at its initializer default, so getPrep_name() and toString() return null
	 * until setPrep_name is called.
	 */
	public DrugExtemp() {
		
	}
	/**
	 * Returns the live property object, not a copy, so callers can attach listeners or bind it.
	 * Once it is bound to another observable, calling setDrug_extemp_seqno throws a
	 * RuntimeException, because JavaFX does not allow a bound property to be set.
	 */
	public SimpleIntegerProperty drug_extemp_seqnoProperty() {
		return drug_extemp_seqno;
	}
	/**
	 * Reads through the accessor rather than the field, so it follows whichever property object a
	 * constructor installed.
	 */
	public int getDrug_extemp_seqno() {
		return drug_extemp_seqnoProperty().get();
	}
	/**
	 * Writes into the existing property object instead of replacing it. This keeps listeners and
	 * bindings attached and notifies them when the value actually changes.
	 */
	public void setDrug_extemp_seqno(int drug_extemp_seqno) {
		this.drug_extemp_seqnoProperty().set(drug_extemp_seqno);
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
	 * Same pattern as drug_extemp_seqnoProperty: the returned object is the one that getPrep_name,
	 * setPrep_name and toString all act on.
	 */
	public SimpleStringProperty prep_nameProperty() {
		return prep_name;
	}
	public String getPrep_name() {
		return prep_nameProperty().get();
	}
	/**
	 * Accepts null, and a null name makes toString return null as well.
	 */
	public void setPrep_name(String prep_name) {
		this.prep_nameProperty().set(prep_name);
	}
	public SimpleDoubleProperty concentrationProperty() {
		return concentration;
	}
	public double getConcentration() {
		return concentrationProperty().get();
		
	}
	public void setConcentration(double concentration) {
		this.concentrationProperty().set(concentration);
	}
	public SimpleStringProperty code_suffixProperty() {
		return code_suffix;
	}
	public String getCode_suffix() {
		return code_suffixProperty().get();
	}
	public void setCode_suffix(String code_suffix) {
		this.code_suffixProperty().set(code_suffix);
	}
	public SimpleStringProperty vehicleProperty() {
		return vehicle;
	}
	public String getVehicle() {
		return vehicleProperty().get();
	}
	public void setVehicle(String vehicle) {
		this.vehicleProperty().set(vehicle);
	}
	public SimpleStringProperty default_ynProperty() {
		return default_yn;
	}
	public String getDefault_yn() {
		return default_ynProperty().get();
	}
	public void setDefault_yn(String default_yn) {
		this.default_ynProperty().set(default_yn);
	}
	public SimpleIntegerProperty expiryProperty() {
		return expiry;
	}
	public int getExpiry() {
		return expiryProperty().get();
	}
	public void setExpiry( int expiry) {
		this.expiryProperty().set(expiry);
	}
	public SimpleStringProperty storage_conditionProperty() {
		return storage_condition;
	}
	public String getStorage_condition() {
		return storage_conditionProperty().get();
	}
	public void setStorage_condition(String storage_condition) {
		this.storage_conditionProperty().set(storage_condition);
	}
	public SimpleStringProperty storage_localProperty() {
		return storage_local;
	}
	public String getStorage_local() {
		return storage_localProperty().get();
	}
	public void setStorage_local(String storage_local) {
		this.storage_localProperty().set(storage_local);
	}
	public SimpleStringProperty references_formulaProperty() {
		return references_formula;
	}
	public String getReferences_formula() {
		return references_formulaProperty().get();
	}
	public void setReferences_formula(String references_formula) {
		this.references_formulaProperty().set(references_formula);
	}
	public SimpleStringProperty remarkProperty() {
		return remark;
	}
	public String getRemark() {
		return remarkProperty().get();
	}
	public void setRemark(String remark) {
		this.remarkProperty().set(remark);
	}
	public SimpleStringProperty procedures_pharProperty() {
		return procedures_phar;
	}
	public String getProcedures_phar() {
		return procedures_pharProperty().get();
	}
	public void setProcedures_phar(String procedures_phar) {
		this.procedures_pharProperty().set(procedures_phar);
	}
	public SimpleStringProperty procedures_localProperty() {
		return procedures_local;
	}
	public String getProcedures_local() {
		return procedures_localProperty().get();
	}
	public void setProcedures_local(String procedures_local) {
		this.procedures_localProperty().set(procedures_local);
	}
	public SimpleStringProperty add_item1Property() {
		return add_item1;
	}
	public String getAdd_item1() {
		return add_item1Property().get();
	}
	public void setAdd_item1(String add_item1) {
		this.add_item1Property().set(add_item1);
	}
	public SimpleStringProperty add_item2Property() {
		return add_item2;
	}
	public String getAdd_item2() {
		return add_item2Property().get();
	}
	public void setAdd_item2(String add_item2) {
		this.add_item2Property().set(add_item2);
	}
	public SimpleStringProperty add_item3Property() {
		return add_item3;
	}
	public String getAdd_item3() {
		return add_item3Property().get();
	}
	public void setAdd_item3(String add_item3) {
		this.add_item3Property().set(add_item3);
	}
	public SimpleStringProperty add_item4Property() {
		return add_item4;
	}
	public String getAdd_item4() {
		return add_item4Property().get();
	}
	public void setAdd_item4(String add_item4) {
		this.add_item4Property().set(add_item4);
	}
	public SimpleStringProperty parameter1Property() {
		return parameter1;
	}
	public String getParameter1() {
		return parameter1Property().get();
	}
	public void setParameter1(String parameter1) {
		this.parameter1Property().set(parameter1);;
	}
	public SimpleStringProperty parameter2Property() {
		return parameter2;
	}
	public String getParameter2() {
		return parameter2Property().get();
	}
	public void setParameter2(String parameter2) {
		this.parameter2Property().set(parameter2);
	}
	public SimpleDoubleProperty parameter3Property() {
		return parameter3;
	}
	public double getParameter3() {
		return parameter3Property().get();
	}
	public void setParameter3(double parameter3) {
		this.parameter3Property().set(parameter3);;
	}
	public SimpleDoubleProperty parameter4Property() {
		return parameter4;
	}
	public double getParameter4() {
		return parameter4Property().get();
	}
	public void setParameter4(double parameter4) {
		this.parameter4Property().set(parameter4);
	}
	public SimpleObjectProperty<Date> parameter5Property() {
		return parameter5;
	}
	/**
	 * Returns null when parameter5 was never set, so callers that format the date need a null
	 * check.
	 */
	public Date getParameter5() {
		return  parameter5Property().get();
	}
	public void setParameter5(Date parameter5) {
		this.parameter5Property().set(parameter5);
	}
	public SimpleStringProperty active_flagProperty() {
		return active_flag;
	}
	public String getActive_flag() {
		return active_flagProperty().get();
	}
	public void setActive_flag(String active_flag) {
		this.active_flagProperty().set(active_flag);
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
	public SimpleObjectProperty<Date> created_dateProperty() {
		return created_date;
	}
	/**
	 * Returns null until a caller sets it, since nothing in this class stamps the created or
	 * updated fields on its own.
	 */
	public Date getCreated_date() {
		return created_dateProperty().get();
	}
	public void setCreated_date(Date created_date) {
		this.created_dateProperty().set(created_date);;
	}
	public SimpleIntegerProperty updated_byProperty() {
		return updated_by;
	}
	/**
	 * Reads as 0 when no updater was recorded, like the created_by default.
	 */
	public int getUpdated_by() {
		return updated_byProperty().get();
	}
	public void setUpdated_by(int updated_by) {
		this.updated_byProperty().set(updated_by);
	}
	public SimpleObjectProperty<Date> updated_dateProperty() {
		return updated_date;
	}
	public Date getUpdated_date() {
		return updated_dateProperty().get();
	}
	public void setUpdated_date(Date updated_date) {
		this.updated_dateProperty().set(updated_date);;
	}
	
	/**
	 * Returns the preparation name, so controls that render items through toString, such as a
	 * default ComboBox or ListView cell, show that name. It returns null when no name is set.
	 */
	@Override
	public String toString() {
		return this.prep_name.getValue();
	}

}
