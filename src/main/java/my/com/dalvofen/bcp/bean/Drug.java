/*
 * Models one drug record as a JavaFX bean that UI tables, forms and lists can bind to. Most scalar
 * columns are held in observable properties, and each comes with a property accessor plus a getter
 * and setter that read and write the value inside it. Lookup objects such as units, generic name,
 * dosage form, frequency and label texts are held as plain references beside the matching numeric
 * keys, and the two are never synchronised here. Sorting and display text both come from the drug
 * name.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

import my.com.dalvofen.bcp.util.RefCodeConstant;

/**
 * Natural ordering and string form both depend only on drug_name, so lists of drugs sort and show
 * by name.
 */
public class Drug implements Comparable<Drug> {
	/**
	 * Each property starts as an empty property, so a Drug built with the no-arg constructor
	 * returns 0, 0.0 or null from its getters instead of throwing; constructors that take property
	 * objects replace these.
	 */
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty drug_code = new SimpleStringProperty();
	private SimpleStringProperty drug_name = new SimpleStringProperty();
	private SimpleDoubleProperty strength = new SimpleDoubleProperty();
	private SimpleDoubleProperty quantity = new SimpleDoubleProperty();
	private SimpleIntegerProperty sku = new SimpleIntegerProperty();
	private SimpleIntegerProperty conversion_factor = new SimpleIntegerProperty();
	private SimpleStringProperty split_dose_yn = new SimpleStringProperty();
	private SimpleStringProperty fraction_dose_yn = new SimpleStringProperty();
	private SimpleStringProperty fraction_dose_roundup_yn = new SimpleStringProperty();
	private SimpleStringProperty manufactured_item = new SimpleStringProperty();
	private SimpleStringProperty label = new SimpleStringProperty();
	private SimpleIntegerProperty sku_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty generic_name_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty strength_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty quantity_uom_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty dosage_form_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty cautionary_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty instruction_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty special_instruction_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty drug_type = new SimpleStringProperty();
	private SimpleStringProperty trade_name = new SimpleStringProperty();
	private SimpleStringProperty value_tobe_displayed = new SimpleStringProperty();
	private SimpleStringProperty hq_status = new SimpleStringProperty();
	private SimpleStringProperty allow_duplicate_order = new SimpleStringProperty();
	private SimpleStringProperty combination_drug_yn = new SimpleStringProperty();
	private SimpleDoubleProperty drug_price = new SimpleDoubleProperty();
	private SimpleDoubleProperty conversion_factor_numeric = new SimpleDoubleProperty();
	private SimpleIntegerProperty absolute_qty = new SimpleIntegerProperty();
	private SimpleStringProperty absolute_qty_yn = new SimpleStringProperty();
	private SimpleIntegerProperty prn_default_qty = new SimpleIntegerProperty();
	private SimpleStringProperty prn_qty_yn = new SimpleStringProperty();
	private SimpleStringProperty qty_duration_yn = new SimpleStringProperty();
	private SimpleIntegerProperty duration_default_qty = new SimpleIntegerProperty();
	
	/**
	 * Related objects below are plain references, never set by any constructor, so each stays null
	 * until its setter is called.
	 */
	private Frequency frequency;

	private Uom uom;
	private Uom skuuom;
	private GenericName genericName;
	private Uom strengthUom;

	private Uom quantityUom;
	private Uom absoluteQtyUom;
	private Uom prnDefaultQtyUom;
	/**
	 * A second Uom field separate from qtyperDurationUom; each has its own getter and setter, and
	 * writing one leaves the other unchanged.
	 */
	private Uom qtyPerDurationUomSeqno;
	private Uom qtyperDurationUom;
	
	private LabelText cautionaryLabel;
	private LabelText instructionLabel;
	private LabelText specialInstructionLabel;
	/**
	 * Plain String kept apart from the prn_qty_yn property; setting either does not change the
	 * other.
	 */
	private String prn_qty_yn_label;
	
	/**
	 * Text form of a price, independent of the drug_price double property; nothing here converts
	 * between them.
	 */
	private String drugPrice;
	
	private DosageForm dosageForm;
	
	/**
	 * Starts as RefCodeConstant.BOOLEAN_FALSE rather than null, and is not linked to the
	 * split_dose_yn string property.
	 */
	private Character splitDoseYn = RefCodeConstant.BOOLEAN_FALSE;
	/**
	 * Boxed key that is null until set, separate from the int strength_uom_seqno property and from
	 * the strengthUom object.
	 */
	private Long strengthUomSeqno;
	
	/**
	 * Stores the given property objects by reference, so the caller and this Drug share them and a
	 * later set() on any of them is seen through both; passing null for any argument makes the
	 * matching getter throw NullPointerException.
	 */
	public Drug(SimpleIntegerProperty drug_seqno,
			SimpleStringProperty drug_code, SimpleStringProperty drug_name,
			SimpleDoubleProperty strength, SimpleDoubleProperty quantity,
			SimpleIntegerProperty sku, SimpleIntegerProperty conversion_factor,
			SimpleStringProperty split_dose_yn, SimpleStringProperty fraction_dose_yn,
			SimpleStringProperty fraction_dose_roundup_yn, SimpleStringProperty manufactured_item,
			SimpleStringProperty label, SimpleIntegerProperty sku_uom_seqno,
			SimpleIntegerProperty generic_name_seqno, SimpleIntegerProperty strength_uom_seqno,
			SimpleIntegerProperty quantity_uom_seqno, SimpleIntegerProperty dosage_form_seqno,
			SimpleIntegerProperty cautionary_seqno, SimpleIntegerProperty instruction_seqno,
			SimpleIntegerProperty special_instruction_seqno, SimpleStringProperty drug_type,
			SimpleStringProperty trade_name, SimpleStringProperty value_tobe_displayed,
			SimpleStringProperty hq_status, SimpleStringProperty allow_duplicate_order,
			SimpleStringProperty combination_drug_yn, SimpleDoubleProperty drug_price,
			SimpleDoubleProperty conversion_factor_numeric, SimpleIntegerProperty absolute_qty,
			SimpleStringProperty absolute_qty_yn, SimpleIntegerProperty prn_default_qty,
			SimpleStringProperty prn_qty_yn,
			SimpleStringProperty qty_duration_yn, SimpleIntegerProperty duration_default_qty) {
		super();
		this.drug_seqno = drug_seqno;
		this.drug_code = drug_code;
		this.drug_name = drug_name;
		this.strength = strength;
		this.quantity = quantity;
		this.sku = sku;
		this.conversion_factor = conversion_factor;
		this.split_dose_yn = split_dose_yn;
		this.fraction_dose_yn = fraction_dose_yn;
		this.fraction_dose_roundup_yn = fraction_dose_roundup_yn;
		this.manufactured_item = manufactured_item;
		this.label = label;
		this.sku_uom_seqno = sku_uom_seqno;
		this.generic_name_seqno = generic_name_seqno;
		this.strength_uom_seqno = strength_uom_seqno;
		this.quantity_uom_seqno = quantity_uom_seqno;
		this.dosage_form_seqno = dosage_form_seqno;
		this.cautionary_seqno = cautionary_seqno;
		this.instruction_seqno = instruction_seqno;
		this.special_instruction_seqno = special_instruction_seqno;
		this.drug_type = drug_type;
		this.trade_name = trade_name;
		this.value_tobe_displayed = value_tobe_displayed;
		this.hq_status = hq_status;
		this.allow_duplicate_order = allow_duplicate_order;
		this.combination_drug_yn = combination_drug_yn;
		this.drug_price = drug_price;
		this.conversion_factor_numeric = conversion_factor_numeric;
		this.absolute_qty = absolute_qty;
		this.absolute_qty_yn = absolute_qty_yn;
		this.prn_default_qty = prn_default_qty;
		this.prn_qty_yn = prn_qty_yn;
		// These two go through setters, which only assign the field, so the effect is the same as
		// the direct assignments above.
		this.setQty_duration_yn(qty_duration_yn);
		this.setDuration_default_qty(duration_default_qty);

	}
	
	/**
	 * Leaves every property at its empty initial value and every object reference null, for
	 * callers that fill the bean through setters.
	 */
	public Drug(){
		
	}
	
	/**
	 * Only name and trade name get values; all other properties keep their empty defaults, so
	 * numeric getters return 0.
	 */
	public Drug(String drug_name, String trade_name) {
		this.drug_name = new SimpleStringProperty(drug_name);
		this.trade_name = new SimpleStringProperty(trade_name);
	}
	
	/**
	 * Sets only the key and name, which is enough for compareTo and toString to work.
	 */
	public Drug(int drug_seqno, String drug_name) {
		this.drug_seqno = new SimpleIntegerProperty(drug_seqno);
		this.drug_name = new SimpleStringProperty(drug_name);
	}

	/**
	 * Returns the live field object, so a listener or binding attached here sees every later
	 * setDrug_seqno call.
	 */
	public SimpleIntegerProperty drug_seqnoProperty() {

		return this.drug_seqno;

	}

	/**
	 * Unwraps the property; on a bean from the name-only constructors this returns 0 because the
	 * field initializer's empty property is kept.
	 */
	public int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}

	public void setDrug_seqno(int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);

	}

	public SimpleStringProperty drug_codeProperty() {

		return this.drug_code;

	}

	public String getDrug_code() {
		return this.drug_codeProperty().get();
	}

	public void setDrug_code(String drug_code) {
		this.drug_codeProperty().set(drug_code);

	}

	public SimpleStringProperty drug_nameProperty() {
		return this.drug_name;
	}

	public String getDrug_name() {
		return this.drug_nameProperty().get();
	}

	public void setDrug_name(String drug_name) {
		this.drug_nameProperty().set(drug_name);
	}

	public SimpleDoubleProperty strengthProperty() {

		return this.strength;

	}

	public double getStrength() {
		return this.strengthProperty().get();
	}

	public void setStrength(double strength) {
		this.strengthProperty().set(strength);

	}

	public SimpleDoubleProperty quantityProperty() {

		return this.quantity;

	}

	public double getQuantity() {
		return this.quantityProperty().get();
	}

	public void setQuantity(double quantity) {
		this.quantityProperty().set(quantity);

	}

	public SimpleIntegerProperty skuProperty() {

		return this.sku;

	}

	public int getSku() {
		return this.skuProperty().get();
	}

	public void setSku(int sku) {
		this.skuProperty().set(sku);
	}

	public SimpleIntegerProperty conversion_factorProperty() {

		return this.conversion_factor;

	}

	public int getConversion_factor() {
		return this.conversion_factorProperty().get();
	}

	public void setConversion_factor(int conversion_factor) {
		this.conversion_factorProperty().set(conversion_factor);

	}

	/**
	 * String flag stored as a property; the Character flag read by isSplitDoseYn is a separate
	 * field with its own default.
	 */
	public SimpleStringProperty split_dose_ynProperty() {

		return this.split_dose_yn;

	}

	public String getSplit_dose_yn() {
		return this.split_dose_ynProperty().get();
	}

	public void setSplit_dose_yn(String split_dose_yn) {
		this.split_dose_ynProperty().set(split_dose_yn);

	}

	public SimpleStringProperty fraction_dose_ynProperty() {

		return this.fraction_dose_yn;

	}

	public String getFraction_dose_yn() {
		return this.fraction_dose_ynProperty().get();
	}

	public void setFraction_dose_yn(String fraction_dose_yn) {
		this.fraction_dose_ynProperty().set(fraction_dose_yn);

	}

	public SimpleStringProperty fraction_dose_roundup_ynProperty() {

		return this.fraction_dose_roundup_yn;

	}

	public String getFraction_dose_roundup_yn() {
		return this.fraction_dose_roundup_ynProperty().get();
	}

	public void setFraction_dose_roundup_yn(String fraction_dose_roundup_yn) {
		this.fraction_dose_roundup_ynProperty().set(fraction_dose_roundup_yn);

	}

	public SimpleStringProperty manufactured_itemProperty() {

		return this.manufactured_item;

	}

	public String getManufactured_item() {
		return this.manufactured_itemProperty().get();
	}

	public void setManufactured_item(String manufactured_item) {
		this.manufactured_itemProperty().set(manufactured_item);

	}

	/**
	 * Free-text label held as a property, unrelated to the three LabelText references set through
	 * their own setters.
	 */
	public SimpleStringProperty labelProperty() {

		return this.label;

	}
	

	public String getLabel() {
		return this.labelProperty().get();
	}

	public void setLabel(String label) {
		this.labelProperty().set(label);

	}

	/**
	 * Numeric key only; the Uom object returned by getSkuuom is set separately and is not looked
	 * up from this value.
	 */
	public SimpleIntegerProperty sku_uom_seqnoProperty() {

		return this.sku_uom_seqno;

	}

	public int getSku_uom_seqno() {
		return this.sku_uom_seqnoProperty().get();
	}

	public void setSku_uom_seqno(int sku_uom_seqno) {
		this.sku_uom_seqnoProperty().set(sku_uom_seqno);

	}

	/**
	 * Key of the generic name; getGenericName returns a separately set object that may not match
	 * this key.
	 */
	public SimpleIntegerProperty generic_name_seqnoProperty() {

		return this.generic_name_seqno;

	}

	public int getGeneric_name_seqno() {
		return this.generic_name_seqnoProperty().get();
	}

	public void setGeneric_name_seqno(int generic_name_seqno) {
		this.generic_name_seqnoProperty().set(generic_name_seqno);

	}

	/**
	 * One of three strength-unit fields, alongside the strengthUom object and the boxed
	 * strengthUomSeqno; each is written on its own.
	 */
	public SimpleIntegerProperty strength_uom_seqnoProperty() {

		return this.strength_uom_seqno;

	}

	public int getStrength_uom_seqno() {
		return this.strength_uom_seqnoProperty().get();
	}

	public void setStrength_uom_seqno(int strength_uom_seqno) {
		this.strength_uom_seqnoProperty().set(strength_uom_seqno);

	}

	/**
	 * Key only; the quantityUom object is kept in a separate field.
	 */
	public SimpleIntegerProperty quantity_uom_seqnoProperty() {

		return this.quantity_uom_seqno;

	}

	public int getQuantity_uom_seqno() {
		return this.quantity_uom_seqnoProperty().get();
	}

	public void setQuantity_uom_seqno(int quantity_uom_seqno) {
		this.quantity_uom_seqnoProperty().set(quantity_uom_seqno);

	}

	/**
	 * Key only; getDosageForm returns an object that must be set separately.
	 */
	public SimpleIntegerProperty dosage_form_seqnoProperty() {

		return this.dosage_form_seqno;

	}

	public int getDosage_form_seqno() {
		return this.dosage_form_seqnoProperty().get();
	}

	public void setDosage_form_seqno(int dosage_form_seqno) {
		this.dosage_form_seqnoProperty().set(dosage_form_seqno);

	}

	/**
	 * Key of the cautionary label; the LabelText object comes from setCautionaryLabel, not from
	 * this value.
	 */
	public SimpleIntegerProperty cautionary_seqnoProperty() {

		return this.cautionary_seqno;

	}

	public int getCautionary_seqno() {
		return this.cautionary_seqnoProperty().get();
	}

	public void setCautionary_seqno(int cautionary_seqno) {
		this.cautionary_seqnoProperty().set(cautionary_seqno);

	}

	/**
	 * Key only; the instruction LabelText object is stored apart.
	 */
	public SimpleIntegerProperty instruction_seqnoProperty() {

		return this.instruction_seqno;

	}

	public int getInstruction_seqno() {
		return this.instruction_seqnoProperty().get();
	}

	public void setInstruction_seqno(int instruction_seqno) {
		this.instruction_seqnoProperty().set(instruction_seqno);

	}

	/**
	 * Key only; the special-instruction LabelText object is stored apart.
	 */
	public SimpleIntegerProperty special_instruction_seqnoProperty() {

		return this.special_instruction_seqno;

	}

	public int getSpecial_instruction_seqno() {
		return this.special_instruction_seqnoProperty().get();
	}

	public void setSpecial_instruction_seqno(int special_instruction_seqno) {
		this.special_instruction_seqnoProperty().set(special_instruction_seqno);

	}

	public SimpleStringProperty drug_typeProperty() {

		return this.drug_type;

	}

	public String getDrug_type() {
		return this.drug_typeProperty().get();
	}

	public void setDrug_type(String drug_type) {
		this.drug_typeProperty().set(drug_type);

	}

	public SimpleStringProperty trade_nameProperty() {

		return this.trade_name;

	}

	public String getTrade_name() {
		return this.trade_nameProperty().get();
	}

	public void setTrade_name(String trade_name) {
		this.trade_nameProperty().set(trade_name);

	}

	/**
	 * Separate display text; toString ignores it and always uses drug_name.
	 */
	public SimpleStringProperty value_tobe_displayedProperty() {

		return this.value_tobe_displayed;

	}

	public String getValue_tobe_displayed() {
		return this.value_tobe_displayedProperty().get();
	}

	public void setValue_tobe_displayed(String value_tobe_displayed) {
		this.value_tobe_displayedProperty().set(value_tobe_displayed);

	}

	public SimpleStringProperty hq_statusProperty() {

		return this.hq_status;

	}

	public String getHq_status() {
		return this.hq_statusProperty().get();
	}

	public void setHq_status(String hq_status) {
		this.hq_statusProperty().set(hq_status);

	}

	public SimpleStringProperty allow_duplicate_orderProperty() {

		return this.allow_duplicate_order;

	}

	public String getAllow_duplicate_order() {
		return this.allow_duplicate_orderProperty().get();
	}

	public void setAllow_duplicate_order(String allow_duplicate_order) {
		this.allow_duplicate_orderProperty().set(allow_duplicate_order);

	}

	public SimpleStringProperty combination_drug_ynProperty() {

		return this.combination_drug_yn;

	}

	public String getCombination_drug_yn() {
		return this.combination_drug_ynProperty().get();
	}

	public void setCombination_drug_yn(String combination_drug_yn) {
		this.combination_drug_ynProperty().set(combination_drug_yn);

	}

	/**
	 * Numeric price; the String drugPrice field is not derived from it.
	 */
	public SimpleDoubleProperty drug_priceProperty() {

		return this.drug_price;

	}

	public double getDrug_price() {
		return this.drug_priceProperty().get();
	}

	public void setDrug_price(double drug_price) {
		this.drug_priceProperty().set(drug_price);

	}

	/**
	 * Double-valued factor kept next to the int conversion_factor; setting one does not update the
	 * other.
	 */
	public SimpleDoubleProperty conversion_factor_numericProperty() {

		return this.conversion_factor_numeric;

	}

	public double getConversion_factor_numeric() {
		return this.conversion_factor_numericProperty().get();
	}

	public void setConversion_factor_numeric(double conversion_factor_numeric) {
		this.conversion_factor_numericProperty().set(conversion_factor_numeric);

	}

	/**
	 * Returns the name's current value, which is null when no name was ever set, for example after
	 * the no-arg constructor.
	 */
	@Override
	public String toString() {
		return this.drug_name.getValue();
	}

	/**
	 * General unit reference, distinct from the sku, strength, quantity and other unit fields.
	 */
	public Uom getUom() {
		return uom;
	}

	public void setUom(Uom uom) {
		this.uom = uom;
	}

	public Uom getSkuuom() {
		return skuuom;
	}

	public void setSkuuom(Uom skuuom) {
		this.skuuom = skuuom;
	}

	/**
	 * Compares names with String.compareTo, which is case-sensitive by UTF-16 code unit, so "Zinc"
	 * sorts before "amoxicillin". A null name on either side throws NullPointerException. Two
	 * drugs with equal names compare as 0 even though equals still uses object identity.
	 */
	@Override
	public int compareTo(Drug arg0) {
		return this.getDrug_name().compareTo(arg0.getDrug_name());
		
	}
	
	public GenericName getGenericName() {
		return genericName;
	}

	public void setGenericName(GenericName genericName) {
		this.genericName = genericName;
	}

	/**
	 * Unlike the int getters above, this returns the property object itself, so callers read the
	 * value with get().
	 */
	public SimpleIntegerProperty getAbsolute_qty() {
		return absolute_qty;
	}

	/**
	 * Replaces the whole property object, so listeners or bindings attached to the previous one
	 * stop tracking this drug.
	 */
	public void setAbsolute_qty(SimpleIntegerProperty absolute_qty) {
		this.absolute_qty = absolute_qty;
	}

	/**
	 * Returns the property object, not its String value.
	 */
	public SimpleStringProperty getAbsolute_qty_yn() {
		return absolute_qty_yn;
	}

	public void setAbsolute_qty_yn(SimpleStringProperty absolute_qty_yn) {
		this.absolute_qty_yn = absolute_qty_yn;
	}

	/**
	 * Returns the property object; read the number with get().
	 */
	public SimpleIntegerProperty getPrn_default_qty() {
		return prn_default_qty;
	}

	public void setPrn_default_qty(SimpleIntegerProperty prn_default_qty) {
		this.prn_default_qty = prn_default_qty;
	}

	/**
	 * Returns the property object; its String value is read with get().
	 */
	public SimpleStringProperty getPrn_qty_yn() {
		return prn_qty_yn;
	}

	public void setPrn_qty_yn(SimpleStringProperty prn_qty_yn) {
		this.prn_qty_yn = prn_qty_yn;
	}

	/**
	 * Object reference only, not filled in from strength_uom_seqno.
	 */
	public Uom getStrengthUom() {
		return strengthUom;
	}

	public void setStrengthUom(Uom strengthUom) {
		this.strengthUom = strengthUom;
	}

	public Uom getQuantityUom() {
		return quantityUom;
	}

	public void setQuantityUom(Uom quantityUom) {
		this.quantityUom = quantityUom;
	}

	public Uom getAbsoluteQtyUom() {
		return absoluteQtyUom;
	}

	public void setAbsoluteQtyUom(Uom absoluteQtyUom) {
		this.absoluteQtyUom = absoluteQtyUom;
	}

	public Uom getPrnDefaultQtyUom() {
		return prnDefaultQtyUom;
	}

	public void setPrnDefaultQtyUom(Uom prnDefaultQtyUom) {
		this.prnDefaultQtyUom = prnDefaultQtyUom;
	}

	/**
	 * Despite the Seqno ending, this holds a Uom object, stored independently of
	 * qtyperDurationUom.
	 */
	public Uom getQtyPerDurationUomSeqno() {
		return qtyPerDurationUomSeqno;
	}

	public void setQtyPerDurationUomSeqno(Uom qtyPerDurationUomSeqno) {
		this.qtyPerDurationUomSeqno = qtyPerDurationUomSeqno;
	}

	public Uom getQtyperDurationUom() {
		return qtyperDurationUom;
	}

	public void setQtyperDurationUom(Uom qtyperDurationUom) {
		this.qtyperDurationUom = qtyperDurationUom;
	}

	/**
	 * Returns the property object; the constructor stores the argument through the matching
	 * setter.
	 */
	public SimpleStringProperty getQty_duration_yn() {
		return qty_duration_yn;
	}

	public void setQty_duration_yn(SimpleStringProperty qty_duration_yn) {
		this.qty_duration_yn = qty_duration_yn;
	}

	/**
	 * Returns the property object; replacing it through the setter detaches any existing bindings.
	 */
	public SimpleIntegerProperty getDuration_default_qty() {
		return duration_default_qty;
	}

	public void setDuration_default_qty(SimpleIntegerProperty duration_default_qty) {
		this.duration_default_qty = duration_default_qty;
	}

	/**
	 * Null until setFrequency is called; no constructor assigns it.
	 */
	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}

	public LabelText getCautionaryLabel() {
		return cautionaryLabel;
	}

	public void setCautionaryLabel(LabelText cautionaryLabel) {
		this.cautionaryLabel = cautionaryLabel;
	}

	public LabelText getInstructionLabel() {
		return instructionLabel;
	}

	public void setInstructionLabel(LabelText instructionLabel) {
		this.instructionLabel = instructionLabel;
	}

	public LabelText getSpecialInstructionLabel() {
		return specialInstructionLabel;
	}

	public void setSpecialInstructionLabel(LabelText specialInstructionLabel) {
		this.specialInstructionLabel = specialInstructionLabel;
	}

	/**
	 * Plain text, null by default, kept apart from the prn_qty_yn property.
	 */
	public String getPrn_qty_yn_label() {
		return prn_qty_yn_label;
	}

	public void setPrn_qty_yn_label(String prn_qty_yn_label) {
		this.prn_qty_yn_label = prn_qty_yn_label;
	}

	public String getDrugPrice() {
		return drugPrice;
	}

	public void setDrugPrice(String drugPrice) {
		this.drugPrice = drugPrice;
	}

	public DosageForm getDosageForm() {
		return dosageForm;
	}

	public void setDosageForm(DosageForm dosageForm) {
		this.dosageForm = dosageForm;
	}

	/**
	 * Returns a Character rather than a boolean; it is BOOLEAN_FALSE by default but becomes null
	 * if setSplitDoseYn(null) is called.
	 */
	public Character isSplitDoseYn() {
		return splitDoseYn;
	}

	public void setSplitDoseYn(Character splitDoseYn) {
		this.splitDoseYn = splitDoseYn;
	}

	/**
	 * Returns a Long that is null until set, so unboxing it to long before it is set throws
	 * NullPointerException.
	 */
	public Long getStrengthUomSeqno() {
		return strengthUomSeqno;
	}

	public void setStrengthUomSeqno(Long strengthUomSeqno) {
		this.strengthUomSeqno = strengthUomSeqno;
	}

}
