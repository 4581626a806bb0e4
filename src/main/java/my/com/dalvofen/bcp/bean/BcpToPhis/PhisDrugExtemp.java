/*
 * Holds one drug_seqno-linked record as a set of JavaFX observable properties: ids, a
 * concentration, text fields, four add_item slots, five typed parameter slots, and created/updated
 * values. Every getter and setter goes through the matching ...Property() accessor. So code that
 * binds to or listens on a property sees the same value the setters change. The three constructors
 * decide which property objects the instance starts with: the full one adopts the caller's
 * objects, the two-argument one wraps an id and a name, and the empty one keeps the field
 * defaults. toString exposes only prep_name.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDrugExtemp {

	/**
	 * Each field starts as a fresh property holding its type's default: 0 for the integer
	 * properties, 0.0 for the double ones, and null for the string and Date ones. The full
	 * constructor below replaces all of these objects.
	 */
	private SimpleIntegerProperty drug_extemp_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty prep_name = new SimpleStringProperty();
	/**
	 * Stored as a double, so a value such as 2.5 keeps its fraction. An unset concentration reads
	 * as 0.0, which callers cannot tell apart from a stored 0.0.
	 */
	private SimpleDoubleProperty concentration = new SimpleDoubleProperty();
	private SimpleStringProperty code_suffix = new SimpleStringProperty();
	private SimpleStringProperty vehicle = new SimpleStringProperty();
	private SimpleStringProperty default_yn = new SimpleStringProperty();
	/**
	 * A whole number only. Reading it before it is set gives 0, the same as a stored 0.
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
	/**
	 * parameter3 and parameter4 are doubles, so unlike parameter1 and parameter2 they read as 0.0
	 * rather than null when unset.
	 */
	private SimpleDoubleProperty parameter3 = new SimpleDoubleProperty();
	private SimpleDoubleProperty parameter4 = new SimpleDoubleProperty();
	/**
	 * parameter5, created_date and updated_date hold java.util.Date values and read as null until
	 * a setter or the full constructor supplies one.
	 */
	private SimpleObjectProperty<Date> parameter5 = new SimpleObjectProperty<>();
	private SimpleStringProperty active_flag = new SimpleStringProperty();
	/**
	 * created_by and updated_by are ints, so the empty and two-argument constructors leave them at
	 * 0 rather than null.
	 */
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
	private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
	
	/**
	 * Adopts each passed property object itself instead of copying its value, so this bean and the
	 * caller share them. A later set or binding on either side changes what the other sees, and
	 * the defaults built by the field initializers are discarded. A null argument is stored as
	 * given: its property accessor then returns null, and its getter, setter and, for prep_name,
	 * toString throw NullPointerException.
	 */
	public PhisDrugExtemp(SimpleIntegerProperty drug_extemp_seqno, SimpleIntegerProperty drug_seqno,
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
	 * Wraps only the id and prep_name in new properties; every other field keeps its initializer
	 * default. For example, new PhisDrugExtemp(5, "X") gives getDrug_extemp_seqno() 5,
	 * getPrep_name() "X", getDrug_seqno() 0 and getVehicle() null.
	 */
	public PhisDrugExtemp(int drug_extemp_seqno, String prep_name) {
		this.drug_extemp_seqno = new SimpleIntegerProperty(drug_extemp_seqno);
		this.prep_name = new SimpleStringProperty(prep_name);
	}

	/**
	 * Leaves every field at its default property, ready to be filled one value at a time through
	 * the setters.
	 */
	public PhisDrugExtemp() {
	}

	/**
	 * Returns the live property object rather than its value, so a caller can bind to it or add
	 * listeners. The getter and setter below work on this same object.
	 */
	public SimpleIntegerProperty drug_extemp_seqnoProperty() {
		return this.drug_extemp_seqno;
	}
	
	/**
	 * Reads through the property accessor, so an unset id reads as 0.
	 */
	public int getDrug_extemp_seqno() {
		return this.drug_extemp_seqnoProperty().get();
	}
	
	/**
	 * Setting through the property notifies any listener on drug_extemp_seqnoProperty() when the
	 * value changes. If that property has been bound to another observable, set throws a
	 * RuntimeException instead of storing the value.
	 */
	public void setDrug_extemp_seqno(final int drug_extemp_seqno) {
		this.drug_extemp_seqnoProperty().set(drug_extemp_seqno);
	}

	public SimpleIntegerProperty drug_seqnoProperty() {
		return this.drug_seqno;
	}
	
	public int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}
	
	public void setDrug_seqno(final int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}
	
	public SimpleStringProperty prep_nameProperty() {
		return this.prep_name;
	}
	
	/**
	 * Returns null when no name has been set, because the default string property starts empty of
	 * any value.
	 */
	public String getPrep_name() {
		return this.prep_nameProperty().get();
	}
	
	public void setPrep_name(final String prep_name) {
		this.prep_nameProperty().set(prep_name);
	}
	
	public SimpleDoubleProperty concentrationProperty() {
		return this.concentration;
	}
	
	public double getConcentration() {
		return this.concentrationProperty().get();
	}
	
	/**
	 * Any double is accepted, including negative values and NaN; nothing here checks the range.
	 */
	public void setConcentration(final double concentration) {
		this.concentrationProperty().set(concentration);
	}
	
	public SimpleStringProperty code_suffixProperty() {
		return this.code_suffix;
	}
	
	public String getCode_suffix() {
		return this.code_suffixProperty().get();
	}
	
	public void setCode_suffix(final String code_suffix) {
		this.code_suffixProperty().set(code_suffix);
	}
	
	public SimpleStringProperty vehicleProperty() {
		return this.vehicle;
	}
	
	public String getVehicle() {
		return this.vehicleProperty().get();
	}
	
	public void setVehicle(final String vehicle) {
		this.vehicleProperty().set(vehicle);
	}
	
	/**
	 * default_yn is a free string: the setter stores any text, including null, and nothing in this
	 * class limits it to particular values.
	 */
	public SimpleStringProperty default_ynProperty() {
		return this.default_yn;
	}
	
	public String getDefault_yn() {
		return this.default_ynProperty().get();
	}
	
	public void setDefault_yn(final String default_yn) {
		this.default_ynProperty().set(default_yn);
	}
	
	public SimpleIntegerProperty expiryProperty() {
		return this.expiry;
	}
	
	/**
	 * Returns the primitive int held by the property, 0 when unset.
	 */
	public int getExpiry() {
		return this.expiryProperty().get();
	}
	
	public void setExpiry(final int expiry) {
		this.expiryProperty().set(expiry);
	}
	
	public SimpleStringProperty storage_conditionProperty() {
		return this.storage_condition;
	}
	
	public String getStorage_condition() {
		return this.storage_conditionProperty().get();
	}
	
	public void setStorage_condition(final String storage_condition) {
		this.storage_conditionProperty().set(storage_condition);
	}
	
	public SimpleStringProperty storage_localProperty() {
		return this.storage_local;
	}
	
	public String getStorage_local() {
		return this.storage_localProperty().get();
	}
	
	public void setStorage_local(final String storage_local) {
		this.storage_localProperty().set(storage_local);
	}
	
	public SimpleStringProperty references_formulaProperty() {
		return this.references_formula;
	}
	
	public String getReferences_formula() {
		return this.references_formulaProperty().get();
	}
	
	public void setReferences_formula(final String references_formula) {
		this.references_formulaProperty().set(references_formula);
	}
	
	public SimpleStringProperty remarkProperty() {
		return this.remark;
	}
	
	public String getRemark() {
		return this.remarkProperty().get();
	}
	
	public void setRemark(final String remark) {
		this.remarkProperty().set(remark);
	}
	
	public SimpleStringProperty procedures_pharProperty() {
		return this.procedures_phar;
	}
	
	public String getProcedures_phar() {
		return this.procedures_pharProperty().get();
	}
	
	public void setProcedures_phar(final String procedures_phar) {
		this.procedures_pharProperty().set(procedures_phar);
	}
	
	public SimpleStringProperty procedures_localProperty() {
		return this.procedures_local;
	}
	
	public String getProcedures_local() {
		return this.procedures_localProperty().get();
	}
	
	public void setProcedures_local(final String procedures_local) {
		this.procedures_localProperty().set(procedures_local);
	}
	
	/**
	 * add_item1 to add_item4 are four independent string slots with the same get/set handling.
	 * None is checked against or linked to another.
	 */
	public SimpleStringProperty add_item1Property() {
		return this.add_item1;
	}
	
	public String getAdd_item1() {
		return this.add_item1Property().get();
	}
	
	public void setAdd_item1(final String add_item1) {
		this.add_item1Property().set(add_item1);
	}
	
	public SimpleStringProperty add_item2Property() {
		return this.add_item2;
	}
	
	public String getAdd_item2() {
		return this.add_item2Property().get();
	}
	
	public void setAdd_item2(final String add_item2) {
		this.add_item2Property().set(add_item2);
	}
	
	public SimpleStringProperty add_item3Property() {
		return this.add_item3;
	}
	
	public String getAdd_item3() {
		return this.add_item3Property().get();
	}
	
	public void setAdd_item3(final String add_item3) {
		this.add_item3Property().set(add_item3);
	}
	
	public SimpleStringProperty add_item4Property() {
		return this.add_item4;
	}
	
	public String getAdd_item4() {
		return this.add_item4Property().get();
	}
	
	public void setAdd_item4(final String add_item4) {
		this.add_item4Property().set(add_item4);
	}
	
	/**
	 * parameter1 to parameter5 mix types: two strings, two doubles and a Date. Their unset getters
	 * therefore return null, null, 0.0, 0.0 and null respectively.
	 */
	public SimpleStringProperty parameter1Property() {
		return this.parameter1;
	}
	
	public String getParameter1() {
		return this.parameter1Property().get();
	}
	
	public void setParameter1(final String parameter1) {
		this.parameter1Property().set(parameter1);
	}
	
	public SimpleStringProperty parameter2Property() {
		return this.parameter2;
	}
	
	public String getParameter2() {
		return this.parameter2Property().get();
	}
	
	public void setParameter2(final String parameter2) {
		this.parameter2Property().set(parameter2);
	}
	
	public SimpleDoubleProperty parameter3Property() {
		return this.parameter3;
	}
	
	public double getParameter3() {
		return this.parameter3Property().get();
	}
	
	public void setParameter3(final double parameter3) {
		this.parameter3Property().set(parameter3);
	}
	
	public SimpleDoubleProperty parameter4Property() {
		return this.parameter4;
	}
	
	public double getParameter4() {
		return this.parameter4Property().get();
	}
	
	public void setParameter4(final double parameter4) {
		this.parameter4Property().set(parameter4);
	}
	
	/**
	 * Typed to Date, so a binding on this property must come from an observable of Date values.
	 */
	public SimpleObjectProperty<Date> parameter5Property() {
		return this.parameter5;
	}
	
	public Date getParameter5() {
		return this.parameter5Property().get();
	}
	
	public void setParameter5(final Date parameter5) {
		this.parameter5Property().set(parameter5);
	}
	
	/**
	 * active_flag, like default_yn, is a free string with no check on its values.
	 */
	public SimpleStringProperty active_flagProperty() {
		return this.active_flag;
	}
	
	public String getActive_flag() {
		return this.active_flagProperty().get();
	}
	
	public void setActive_flag(final String active_flag) {
		this.active_flagProperty().set(active_flag);
	}
	
	public SimpleIntegerProperty created_byProperty() {
		return this.created_by;
	}
	
	public int getCreated_by() {
		return this.created_byProperty().get();
	}
	
	/**
	 * Works like the other int setters: it notifies listeners on created_byProperty() and throws
	 * if that property is bound.
	 */
	public void setCreated_by(final int created_by) {
		this.created_byProperty().set(created_by);
	}
	
	public SimpleObjectProperty<Date> created_dateProperty() {
		return this.created_date;
	}
	
	/**
	 * Returns whatever Date the property holds, null until set.
	 */
	public Date getCreated_date() {
		return this.created_dateProperty().get();
	}
	
	public void setCreated_date(final Date created_date) {
		this.created_dateProperty().set(created_date);
	}
	
	public SimpleIntegerProperty updated_byProperty() {
		return this.updated_by;
	}
	
	public int getUpdated_by() {
		return this.updated_byProperty().get();
	}
	
	public void setUpdated_by(final int updated_by) {
		this.updated_byProperty().set(updated_by);
	}
	
	public SimpleObjectProperty<Date> updated_dateProperty() {
		return this.updated_date;
	}
	
	public Date getUpdated_date() {
		return this.updated_dateProperty().get();
	}
	
	/**
	 * Stores the given Date in the property; passing null clears it back to the unset state.
	 */
	public void setUpdated_date(final Date updated_date) {
		this.updated_dateProperty().set(updated_date);
	}

	
	/**
	 * Returns only the current prep_name value, so any display or concatenation of this bean shows
	 * that name and nothing else. When the name was never set it returns null, and string
	 * concatenation then shows "null".
	 */
	@Override
	public String toString() {
		return prep_name.getValue();
	}
	
	
	
}
