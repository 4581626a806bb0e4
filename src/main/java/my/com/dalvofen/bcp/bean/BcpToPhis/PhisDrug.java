/*
 * Holds one drug record as a set of JavaFX properties, plus references to related unit,
 * generic-name, frequency and label-text objects that callers attach separately. For most scalar
 * columns, xProperty() hands out the live property object, and getX and setX read and write its
 * value through that same object, so anything bound to it sees each change. The quantity-rule
 * group from absolute_qty to duration_default_qty is different: its getX and setX pass the
 * property object itself. Ordering and toString both go by drug name alone.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Natural order compares drug names only, so two beans with the same name but different codes
 * compare as 0 even though equals and hashCode stay the Object defaults.
 */
public class PhisDrug implements Comparable<PhisDrug> {

    /**
     * Each scalar field starts as a fresh property holding null for strings, 0 for integers and
     * 0.0 for doubles, so beans from the no-argument or two-argument constructors can be read and
     * set at once.
     */
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty drug_code = new SimpleStringProperty();
    private SimpleStringProperty drug_name = new SimpleStringProperty();
    private SimpleDoubleProperty strength = new SimpleDoubleProperty();
    private SimpleDoubleProperty quantity = new SimpleDoubleProperty();
    private SimpleIntegerProperty sku = new SimpleIntegerProperty();
    private SimpleIntegerProperty conversion_factor = new SimpleIntegerProperty();
    /**
     * The yes/no flag fields are plain strings and nothing in this class restricts them to any set
     * of values.
     */
    private SimpleStringProperty split_dose_yn = new SimpleStringProperty();
    private SimpleStringProperty fraction_dose_yn = new SimpleStringProperty();
    private SimpleStringProperty fraction_dose_roundup_yn = new SimpleStringProperty();
    private SimpleStringProperty manufactured_item = new SimpleStringProperty();
    private SimpleStringProperty label = new SimpleStringProperty();
    /**
     * These integer seqno fields are independent of the matching PhisUom, PhisGenericName and
     * PhisLabelText objects below; setting a seqno leaves the related object unchanged, and the
     * reverse is also true.
     */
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
    /**
     * drug_price is a double and is kept apart from the String drugPrice field; neither setter
     * updates the other.
     */
    private SimpleDoubleProperty drug_price = new SimpleDoubleProperty();
    /**
     * conversion_factor_numeric is a separate double, not derived from the integer
     * conversion_factor, so callers must set both if both are read.
     */
    private SimpleDoubleProperty conversion_factor_numeric = new SimpleDoubleProperty();
    /**
     * Fields from here to duration_default_qty have no xProperty() method; their getX and setX
     * trade in property objects rather than values.
     */
    private SimpleIntegerProperty absolute_qty = new SimpleIntegerProperty();
    private SimpleStringProperty absolute_qty_yn = new SimpleStringProperty();
    private SimpleIntegerProperty prn_default_qty = new SimpleIntegerProperty();
    private SimpleStringProperty prn_qty_yn = new SimpleStringProperty();
    private SimpleStringProperty qty_duration_yn = new SimpleStringProperty();
    private SimpleIntegerProperty duration_default_qty = new SimpleIntegerProperty();
    /**
     * Every related-object reference starts null and no constructor assigns one; only the setters
     * below fill them in.
     */
    private PhisFrequency frequency;
    private PhisUom uom;
    private PhisUom skuuom;
    private PhisGenericName genericName;
    private PhisUom strengthUom;
    private PhisUom quantityUom;
    private PhisUom absoluteQtyUom;
    private PhisUom prnDefaultQtyUom;
    /**
     * qtyPerDurationUomSeqno holds a PhisUom object, and it has its own accessors, separate from
     * qtyperDurationUom; setting one leaves the other as it was.
     */
    private PhisUom qtyPerDurationUomSeqno;
    private PhisUom qtyperDurationUom;
    private PhisLabelText cautionaryLabel;
    private PhisLabelText instructionLabel;
    private PhisLabelText specialInstructionLabel;
    /**
     * A plain String, not an observable property, so changing it notifies no listener.
     */
    private String prn_qty_yn_label;
    /**
     * Stored as text exactly as given; it is not formatted from drug_price and is not kept in step
     * with it.
     */
    private String drugPrice;

    /**
     * Adopts the caller's property objects by reference rather than copying their values, so a
     * later set on either side changes the value both hold. A null argument leaves that field
     * null, and its getter, setter and xProperty user then fail with NullPointerException. The
     * related-object references stay null.
     */
    public PhisDrug(SimpleIntegerProperty drug_seqno, SimpleStringProperty drug_code, SimpleStringProperty drug_name, SimpleDoubleProperty strength, SimpleDoubleProperty quantity, SimpleIntegerProperty sku, SimpleIntegerProperty conversion_factor, SimpleStringProperty split_dose_yn, SimpleStringProperty fraction_dose_yn, SimpleStringProperty fraction_dose_roundup_yn, SimpleStringProperty manufactured_item, SimpleStringProperty label, SimpleIntegerProperty sku_uom_seqno, SimpleIntegerProperty generic_name_seqno, SimpleIntegerProperty strength_uom_seqno, SimpleIntegerProperty quantity_uom_seqno, SimpleIntegerProperty dosage_form_seqno, SimpleIntegerProperty cautionary_seqno, SimpleIntegerProperty instruction_seqno, SimpleIntegerProperty special_instruction_seqno, SimpleStringProperty drug_type, SimpleStringProperty trade_name, SimpleStringProperty value_tobe_displayed, SimpleStringProperty hq_status, SimpleStringProperty allow_duplicate_order, SimpleStringProperty combination_drug_yn, SimpleDoubleProperty drug_price, SimpleDoubleProperty conversion_factor_numeric, SimpleIntegerProperty absolute_qty, SimpleStringProperty absolute_qty_yn, SimpleIntegerProperty prn_default_qty, SimpleStringProperty prn_qty_yn, SimpleStringProperty qty_duration_yn, SimpleIntegerProperty duration_default_qty) {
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
        // These two setters only assign the field, so the effect is the same as the direct
        // assignments above.
        this.setQty_duration_yn(qty_duration_yn);
        this.setDuration_default_qty(duration_default_qty);
    }

    /**
     * Leaves every property at its initializer default and every related-object reference null.
     */
    public PhisDrug() {

    }

    /**
     * Replaces only the name and trade-name properties; drug_seqno keeps its fresh property and
     * reads 0.
     */
    public PhisDrug(String drug_name, String trade_name) {
        this.drug_name = new SimpleStringProperty(drug_name);
        this.trade_name = new SimpleStringProperty(trade_name);
    }

    /**
     * trade_name keeps its fresh empty property here, so getTrade_name returns null until it is
     * set.
     */
    public PhisDrug(int drug_seqno, String drug_name) {
        this.drug_seqno = new SimpleIntegerProperty(drug_seqno);
        this.drug_name = new SimpleStringProperty(drug_name);
    }

    /**
     * @return the drug_seqno
     */
    public SimpleIntegerProperty drug_seqnoProperty() {
        // Returns the live object stored in the field, so a control or column bound to it tracks
        // later setDrug_seqno calls.
        return drug_seqno;
    }

    public int getDrug_seqno() {
        // Returns 0 when the value was never set, for example after the no-argument constructor.
        return drug_seqnoProperty().get();
    }

    public void setDrug_seqno(int drug_seqno) {
        // Sets the value inside the existing property instead of swapping the object, which keeps
        // existing bindings and listeners attached.
        this.drug_seqnoProperty().set(drug_seqno);
    }

    /**
     * @return the drug_code
     */
    public SimpleStringProperty drug_codeProperty() {
        return drug_code;
    }

    public String getDrug_code() {
        return drug_codeProperty().get();
    }

    public void setDrug_code(String drug_code) {
        this.drug_codeProperty().set(drug_code);
    }

    /**
     * @return the drug_name
     */
    public SimpleStringProperty drug_nameProperty() {
        return drug_name;
    }

    public String getDrug_name() {
        // Returns null when no name was given, for example after the no-argument constructor.
        return drug_nameProperty().get();
    }

    public void setDrug_name(String drug_name) {
        this.drug_nameProperty().set(drug_name);
    }

    /**
     * @return the strength
     */
    public SimpleDoubleProperty strengthProperty() {
        return strength;
    }

    public double getStrength() {
        // Returns 0.0 when never set; the unit lives separately in strength_uom_seqno or
        // strengthUom.
        return strengthProperty().get();
    }

    public void setStrength(double strength) {
        this.strengthProperty().set(strength);
    }

    /**
     * @return the quantity
     */
    public SimpleDoubleProperty quantityProperty() {
        return quantity;
    }

    public double getQuantity() {
        return quantityProperty().get();
    }

    public void setQuantity(double quantity) {
        this.quantityProperty().set(quantity);
    }

    /**
     * @return the sku
     */
    public SimpleIntegerProperty skuProperty() {
        return sku;
    }

    public int getSku() {
        return skuProperty().get();
    }

    public void setSku(int sku) {
        this.skuProperty().set(sku);
    }

    /**
     * @return the conversion_factor
     */
    public SimpleIntegerProperty conversion_factorProperty() {
        return conversion_factor;
    }

    public int getConversion_factor() {
        // Integer factor; the double conversion_factor_numeric is read separately and may hold a
        // different value.
        return conversion_factorProperty().get();
    }

    public void setConversion_factor(int conversion_factor) {
        this.conversion_factorProperty().set(conversion_factor);
    }

    /**
     * @return the split_dose_yn
     */
    public SimpleStringProperty split_dose_ynProperty() {
        return split_dose_yn;
    }

    public String getSplit_dose_yn() {
        return split_dose_ynProperty().get();
    }

    public void setSplit_dose_yn(String split_dose_yn) {
        this.split_dose_ynProperty().set(split_dose_yn);
    }

    /**
     * @return the fraction_dose_yn
     */
    public SimpleStringProperty fraction_dose_ynProperty() {
        return fraction_dose_yn;
    }

    public String getFraction_dose_yn() {
        return fraction_dose_ynProperty().get();
    }

    public void setFraction_dose_yn(String fraction_dose_yn) {
        this.fraction_dose_ynProperty().set(fraction_dose_yn);
    }

    /**
     * @return the fraction_dose_roundup_yn
     */
    public SimpleStringProperty fraction_dose_roundup_ynProperty() {
        return fraction_dose_roundup_yn;
    }

    public String getFraction_dose_roundup_yn() {
        return fraction_dose_roundup_ynProperty().get();
    }

    public void setFraction_dose_roundup_yn(String fraction_dose_roundup_yn) {
        this.fraction_dose_roundup_ynProperty().set(fraction_dose_roundup_yn);
    }

    /**
     * @return the manufactured_item
     */
    public SimpleStringProperty manufactured_itemProperty() {
        return manufactured_item;
    }

    public String getManufactured_item() {
        return manufactured_itemProperty().get();
    }

    public void setManufactured_item(String manufactured_item) {
        this.manufactured_itemProperty().set(manufactured_item);
    }

    /**
     * @return the label
     */
    public SimpleStringProperty labelProperty() {
        return label;
    }

    public String getLabel() {
        // This label is a plain string property and is independent of the cautionary, instruction
        // and special-instruction PhisLabelText objects.
        return labelProperty().get();
    }

    public void setLabel(String label) {
        this.labelProperty().set(label);
    }

    /**
     * @return the sku_uom_seqno
     */
    public SimpleIntegerProperty sku_uom_seqnoProperty() {
        return sku_uom_seqno;
    }

    public int getSku_uom_seqno() {
        return sku_uom_seqnoProperty().get();
    }

    public void setSku_uom_seqno(int sku_uom_seqno) {
        this.sku_uom_seqnoProperty().set(sku_uom_seqno);
    }

    /**
     * @return the generic_name_seqno
     */
    public SimpleIntegerProperty generic_name_seqnoProperty() {
        return generic_name_seqno;
    }

    /**
     * Only the key is returned here; the resolved PhisGenericName comes from getGenericName and is
     * null until attached.
     */
    public int getGeneric_name_seqno() {
        return generic_name_seqnoProperty().get();
    }

    public void setGeneric_name_seqno(int generic_name_seqno) {
        this.generic_name_seqnoProperty().set(generic_name_seqno);
    }

    /**
     * @return the strength_uom_seqno
     */
    public SimpleIntegerProperty strength_uom_seqnoProperty() {
        return strength_uom_seqno;
    }

    public int getStrength_uom_seqno() {
        return strength_uom_seqnoProperty().get();
    }

    public void setStrength_uom_seqno(int strength_uom_seqno) {
        this.strength_uom_seqnoProperty().set(strength_uom_seqno);
    }

    /**
     * @return the quantity_uom_seqno
     */
    public SimpleIntegerProperty quantity_uom_seqnoProperty() {
        return quantity_uom_seqno;
    }

    public int getQuantity_uom_seqno() {
        return quantity_uom_seqnoProperty().get();
    }

    public void setQuantity_uom_seqno(int quantity_uom_seqno) {
        this.quantity_uom_seqnoProperty().set(quantity_uom_seqno);
    }

    /**
     * @return the dosage_form_seqno
     */
    public SimpleIntegerProperty dosage_form_seqnoProperty() {
        return dosage_form_seqno;
    }

    public int getDosage_form_seqno() {
        return dosage_form_seqnoProperty().get();
    }

    public void setDosage_form_seqno(int dosage_form_seqno) {
        this.dosage_form_seqnoProperty().set(dosage_form_seqno);
    }

    /**
     * @return the cautionary_seqno
     */
    public SimpleIntegerProperty cautionary_seqnoProperty() {
        return cautionary_seqno;
    }

    public int getCautionary_seqno() {
        return cautionary_seqnoProperty().get();
    }

    public void setCautionary_seqno(int cautionary_seqno) {
        this.cautionary_seqnoProperty().set(cautionary_seqno);
    }

    /**
     * @return the instruction_seqno
     */
    public SimpleIntegerProperty instruction_seqnoProperty() {
        return instruction_seqno;
    }

    public int getInstruction_seqno() {
        return instruction_seqnoProperty().get();
    }

    public void setInstruction_seqno(int instruction_seqno) {
        this.instruction_seqnoProperty().set(instruction_seqno);
    }

    /**
     * @return the special_instruction_seqno
     */
    public SimpleIntegerProperty special_instruction_seqnoProperty() {
        return special_instruction_seqno;
    }

    public int getSpecial_instruction_seqno() {
        return special_instruction_seqnoProperty().get();
    }

    public void setSpecial_instruction_seqno(int special_instruction_seqno) {
        this.special_instruction_seqnoProperty().set(special_instruction_seqno);
    }

    /**
     * @return the drug_type
     */
    public SimpleStringProperty drug_typeProperty() {
        return drug_type;
    }

    public String getDrug_type() {
        return drug_typeProperty().get();
    }

    public void setDrug_type(String drug_type) {
        this.drug_typeProperty().set(drug_type);
    }

    /**
     * @return the trade_name
     */
    public SimpleStringProperty trade_nameProperty() {
        return trade_name;
    }

    public String getTrade_name() {
        return trade_nameProperty().get();
    }

    public void setTrade_name(String trade_name) {
        this.trade_nameProperty().set(trade_name);
    }

    /**
     * @return the value_tobe_displayed
     */
    public SimpleStringProperty value_tobe_displayedProperty() {
        return value_tobe_displayed;
    }

    public String getValue_tobe_displayed() {
        // Not used by toString, which returns the drug name instead.
        return value_tobe_displayedProperty().get();
    }

    public void setValue_tobe_displayed(String value_tobe_displayed) {
        this.value_tobe_displayedProperty().set(value_tobe_displayed);
    }

    /**
     * @return the hq_status
     */
    public SimpleStringProperty hq_statusProperty() {
        return hq_status;
    }

    public String getHq_status() {
        return hq_statusProperty().get();
    }

    public void setHq_status(String hq_status) {
        this.hq_statusProperty().set(hq_status);
    }

    /**
     * @return the allow_duplicate_order
     */
    public SimpleStringProperty allow_duplicate_orderProperty() {
        return allow_duplicate_order;
    }

    public String getAllow_duplicate_order() {
        return allow_duplicate_orderProperty().get();
    }

    public void setAllow_duplicate_order(String allow_duplicate_order) {
        this.allow_duplicate_orderProperty().set(allow_duplicate_order);
    }

    /**
     * @return the combination_drug_yn
     */
    public SimpleStringProperty combination_drug_ynProperty() {
        return combination_drug_yn;
    }

    public String getCombination_drug_yn() {
        return combination_drug_ynProperty().get();
    }

    public void setCombination_drug_yn(String combination_drug_yn) {
        this.combination_drug_ynProperty().set(combination_drug_yn);
    }

    /**
     * @return the drug_price
     */
    public SimpleDoubleProperty drug_priceProperty() {
        return drug_price;
    }

    public double getDrug_price() {
        // Returns 0.0 when never set; the text form in drugPrice is unaffected by this value.
        return drug_priceProperty().get();
    }

    public void setDrug_price(double drug_price) {
        this.drug_priceProperty().set(drug_price);
    }

    /**
     * @return the conversion_factor_numeric
     */
    public SimpleDoubleProperty conversion_factor_numericProperty() {
        return conversion_factor_numeric;
    }

    public double getConversion_factor_numeric() {
        return conversion_factor_numericProperty().get();
    }

    public void setConversion_factor_numeric(double conversion_factor_numeric) {
        this.conversion_factor_numericProperty().set(conversion_factor_numeric);
    }

    @Override
    public String toString() {
        // Returns the name's current value, which is null when no name was set. If the full
        // constructor received a null name property, this call throws NullPointerException.
        return this.drug_name.getValue();
    }

    public PhisUom getUom() {
        return uom;
    }

    public void setUom(PhisUom uom) {
        // uom has no matching seqno field in this class; it is null until set.
        this.uom = uom;
    }

    public PhisUom getSkuuom() {
        return skuuom;
    }

    public void setSkuuom(PhisUom skuuom) {
        // skuuom is not looked up from sku_uom_seqno; callers attach it, and it may disagree with
        // the stored key.
        this.skuuom = skuuom;
    }

    @Override
    public int compareTo(PhisDrug arg0) {
        // Uses String.compareTo, which is case-sensitive and compares UTF-16 code units. For
        // example "Zinc" against "aspirin" compares 'Z' (90) with 'a' (97) and returns a negative
        // number, so "Zinc" sorts first. A null name on either bean throws NullPointerException.
        return this.getDrug_name().compareTo(arg0.getDrug_name());
    }

    public PhisGenericName getGenericName() {
        return genericName;
    }

    public void setGenericName(PhisGenericName genericName) {
        this.genericName = genericName;
    }

    /**
     * Returns the property object itself, not its int value; callers read the number with get(),
     * and changes made through it are seen by this bean.
     */
    public SimpleIntegerProperty getAbsolute_qty() {
        return absolute_qty;
    }

    public void setAbsolute_qty(SimpleIntegerProperty absolute_qty) {
        // Replaces the stored object instead of setting its value, so anything bound to the
        // previous instance keeps the old value and stops tracking this bean.
        this.absolute_qty = absolute_qty;
    }

    public SimpleStringProperty getAbsolute_qty_yn() {
        return absolute_qty_yn;
    }

    public void setAbsolute_qty_yn(SimpleStringProperty absolute_qty_yn) {
        this.absolute_qty_yn = absolute_qty_yn;
    }

    public SimpleIntegerProperty getPrn_default_qty() {
        return prn_default_qty;
    }

    public void setPrn_default_qty(SimpleIntegerProperty prn_default_qty) {
        this.prn_default_qty = prn_default_qty;
    }

    /**
     * Returns the property object; its value is not linked to the String prn_qty_yn_label field.
     */
    public SimpleStringProperty getPrn_qty_yn() {
        return prn_qty_yn;
    }

    /**
     * Swaps the object, so listeners registered on the earlier prn_qty_yn instance no longer see
     * this bean's changes.
     */
    public void setPrn_qty_yn(SimpleStringProperty prn_qty_yn) {
        this.prn_qty_yn = prn_qty_yn;
    }

    public PhisUom getStrengthUom() {
        return strengthUom;
    }

    public void setStrengthUom(PhisUom strengthUom) {
        // strengthUom is independent of strength_uom_seqno; setting it does not change that key.
        this.strengthUom = strengthUom;
    }

    public PhisUom getQuantityUom() {
        return quantityUom;
    }

    public void setQuantityUom(PhisUom quantityUom) {
        // quantityUom is independent of quantity_uom_seqno; setting it does not change that key.
        this.quantityUom = quantityUom;
    }

    public PhisUom getAbsoluteQtyUom() {
        return absoluteQtyUom;
    }

    public void setAbsoluteQtyUom(PhisUom absoluteQtyUom) {
        this.absoluteQtyUom = absoluteQtyUom;
    }

    public PhisUom getPrnDefaultQtyUom() {
        return prnDefaultQtyUom;
    }

    public void setPrnDefaultQtyUom(PhisUom prnDefaultQtyUom) {
        this.prnDefaultQtyUom = prnDefaultQtyUom;
    }

    public PhisUom getQtyPerDurationUomSeqno() {
        return qtyPerDurationUomSeqno;
    }

    public void setQtyPerDurationUomSeqno(PhisUom qtyPerDurationUomSeqno) {
        this.qtyPerDurationUomSeqno = qtyPerDurationUomSeqno;
    }

    public PhisUom getQtyperDurationUom() {
        return qtyperDurationUom;
    }

    public void setQtyperDurationUom(PhisUom qtyperDurationUom) {
        this.qtyperDurationUom = qtyperDurationUom;
    }

    public SimpleStringProperty getQty_duration_yn() {
        // Returns the property object; it is null only when the full constructor received null for
        // it.
        return qty_duration_yn;
    }

    public void setQty_duration_yn(SimpleStringProperty qty_duration_yn) {
        // The full constructor also goes through this setter, so it shares the caller's object
        // rather than copying its value.
        this.qty_duration_yn = qty_duration_yn;
    }

    public SimpleIntegerProperty getDuration_default_qty() {
        // Returns the property object, whose int value is 0 when it was never set.
        return duration_default_qty;
    }

    public void setDuration_default_qty(SimpleIntegerProperty duration_default_qty) {
        this.duration_default_qty = duration_default_qty;
    }

    /**
     * There is no frequency key field in this class; the reference is null until setFrequency is
     * called.
     */
    public PhisFrequency getFrequency() {
        return frequency;
    }

    public void setFrequency(PhisFrequency frequency) {
        this.frequency = frequency;
    }

    public PhisLabelText getCautionaryLabel() {
        return cautionaryLabel;
    }

    public void setCautionaryLabel(PhisLabelText cautionaryLabel) {
        // cautionaryLabel is independent of cautionary_seqno; the key is not updated from it.
        this.cautionaryLabel = cautionaryLabel;
    }

    public PhisLabelText getInstructionLabel() {
        return instructionLabel;
    }

    public void setInstructionLabel(PhisLabelText instructionLabel) {
        // instructionLabel is independent of instruction_seqno; setting it leaves that key as it
        // was.
        this.instructionLabel = instructionLabel;
    }

    public PhisLabelText getSpecialInstructionLabel() {
        return specialInstructionLabel;
    }

    public void setSpecialInstructionLabel(PhisLabelText specialInstructionLabel) {
        // specialInstructionLabel is independent of special_instruction_seqno; callers keep the
        // two consistent.
        this.specialInstructionLabel = specialInstructionLabel;
    }

    /**
     * @return the prn_qty_yn_label
     */
    public String getPrn_qty_yn_label() {
        // This String is not derived from prn_qty_yn; it is null until setPrn_qty_yn_label is
        // called.
        return prn_qty_yn_label;
    }

    /**
     * @param prn_qty_yn_label the prn_qty_yn_label to set
     */
    public void setPrn_qty_yn_label(String prn_qty_yn_label) {
        this.prn_qty_yn_label = prn_qty_yn_label;
    }

    public String getDrugPrice() {
        // Returns the stored text as given, or null if it was never set; it is not computed from
        // getDrug_price.
        return drugPrice;
    }

    public void setDrugPrice(String drugPrice) {
        // Stores the text only; drug_price keeps its own value, so readers of each field see
        // whatever was last set on that field.
        this.drugPrice = drugPrice;
    }
}
