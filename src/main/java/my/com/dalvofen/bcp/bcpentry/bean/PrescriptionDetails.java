/*
 * Holds one prescription line as twenty text values, filled once through the all-argument
 * constructor and then read or replaced one at a time through matching getter and setter pairs.
 * Every value is kept as a String exactly as given, including dose, frequency, quantities and the
 * combined start/end date fields. Nothing here parses, trims, validates or cross-checks them, so
 * callers own any conversion. No state is shared between instances, and no call order is needed
 * beyond construction.
 */
package my.com.dalvofen.bcp.bcpentry.bean;

/**
 * No equals, hashCode or toString is overridden. Two instances with identical values are therefore
 * unequal, act as distinct keys in hash collections, and print as the class name followed by a
 * hash code.
 */
public class PrescriptionDetails {
	/**
	 * Every field may hold null: passing null to the constructor or a setter stores it, and the
	 * getter returns it unchanged.
	 */
	private String prescription_action;
	private String prescription_drugName;
	private String prescription_altCombDrug;
	private String prescription_dose;
	private String prescription_freq;
	private String prescription_duration;
	/**
	 * Start and end are carried in one String, and any split into two dates is left to whoever
	 * reads it; the same holds for the supply start/end field below.
	 */
	private String prescription_orderStartEnddate;
	private String prescription_route;
	private String prescription_indication;
	private String prescription_drugRemarks;
	private String prescription_wardStack;
	private String prescription_ownMed;
	/**
	 * The order, balance and dispensed quantities are text, so comparing or summing them needs
	 * parsing first. For example, "10".compareTo("9") is negative because '1' sorts before '9', so
	 * a plain string sort puts 10 ahead of 9.
	 */
	private String prescription_orderQty;
	private String prescription_balQty;
	private String prescription_dispQty;
	private String prescription_dispenseUom;
	private String prescription_supplyStartEnddate;
	private String prescription_extemp;
	private String prescription_pharmacistDispRemarks;
	private String prescription_label;

	/**
	 * Arguments are positional and all of type String, so the compiler cannot catch two swapped
	 * arguments. Passing dose and frequency in each other's slots still builds a valid object,
	 * just with the values crossed. The parameter order matches the field declaration order, which
	 * is the reference to follow when adding a field.
	 */
	public PrescriptionDetails(String prescription_action, String prescription_drugName, String prescription_altCombDrug,
			String prescription_dose, String prescription_freq, String prescription_duration,
			String prescription_orderStartEnddate, String prescription_route, String prescription_indication,
			String prescription_drugRemarks, String prescription_wardStack, String prescription_ownMed,
			String prescription_orderQty, String prescription_balQty, String prescription_dispQty,
			String prescription_dispenseUom, String prescription_supplyStartEnddate, String prescription_extemp,
			String prescription_pharmacistDispRemarks, String prescription_label) {
		// Calls the Object constructor explicitly, with the same effect as the implicit call Java
		// inserts.
		super();
		// Each value is stored by reference; since Strings are immutable, no outside code can
		// alter it afterwards except through the setters.
		this.prescription_action = prescription_action;
		this.prescription_drugName = prescription_drugName;
		this.prescription_altCombDrug = prescription_altCombDrug;
		this.prescription_dose = prescription_dose;
		this.prescription_freq = prescription_freq;
		this.prescription_duration = prescription_duration;
		this.prescription_orderStartEnddate = prescription_orderStartEnddate;
		this.prescription_route = prescription_route;
		this.prescription_indication = prescription_indication;
		this.prescription_drugRemarks = prescription_drugRemarks;
		this.prescription_wardStack = prescription_wardStack;
		this.prescription_ownMed = prescription_ownMed;
		this.prescription_orderQty = prescription_orderQty;
		this.prescription_balQty = prescription_balQty;
		this.prescription_dispQty = prescription_dispQty;
		this.prescription_dispenseUom = prescription_dispenseUom;
		this.prescription_supplyStartEnddate = prescription_supplyStartEnddate;
		this.prescription_extemp = prescription_extemp;
		this.prescription_pharmacistDispRemarks = prescription_pharmacistDispRemarks;
		this.prescription_label = prescription_label;
	}
	
	/**
	 * The getter and setter pairs below share one pattern. Each getter returns the stored
	 * reference, and each setter overwrites it without any check, so a later setter call silently
	 * replaces the value given to the constructor.
	 */
	public String getPrescription_action() {
		return prescription_action;
	}
	public void setPrescription_action(String prescription_action) {
		this.prescription_action = prescription_action;
	}
	public String getPrescription_drugName() {
		return prescription_drugName;
	}
	public void setPrescription_drugName(String prescription_drugName) {
		this.prescription_drugName = prescription_drugName;
	}
	public String getPrescription_altCombDrug() {
		return prescription_altCombDrug;
	}
	public void setPrescription_altCombDrug(String prescription_altCombDrug) {
		this.prescription_altCombDrug = prescription_altCombDrug;
	}
	public String getPrescription_dose() {
		return prescription_dose;
	}
	public void setPrescription_dose(String prescription_dose) {
		this.prescription_dose = prescription_dose;
	}
	public String getPrescription_freq() {
		return prescription_freq;
	}
	public void setPrescription_freq(String prescription_freq) {
		this.prescription_freq = prescription_freq;
	}
	public String getPrescription_duration() {
		return prescription_duration;
	}
	public void setPrescription_duration(String prescription_duration) {
		this.prescription_duration = prescription_duration;
	}
	public String getPrescription_orderStartEnddate() {
		return prescription_orderStartEnddate;
	}
	public void setPrescription_orderStartEnddate(String prescription_orderStartEnddate) {
		this.prescription_orderStartEnddate = prescription_orderStartEnddate;
	}
	public String getPrescription_route() {
		return prescription_route;
	}
	public void setPrescription_route(String prescription_route) {
		this.prescription_route = prescription_route;
	}
	public String getPrescription_indication() {
		return prescription_indication;
	}
	public void setPrescription_indication(String prescription_indication) {
		this.prescription_indication = prescription_indication;
	}
	public String getPrescription_drugRemarks() {
		return prescription_drugRemarks;
	}
	public void setPrescription_drugRemarks(String prescription_drugRemarks) {
		this.prescription_drugRemarks = prescription_drugRemarks;
	}
	public String getPrescription_wardStack() {
		return prescription_wardStack;
	}
	public void setPrescription_wardStack(String prescription_wardStack) {
		this.prescription_wardStack = prescription_wardStack;
	}
	public String getPrescription_ownMed() {
		return prescription_ownMed;
	}
	public void setPrescription_ownMed(String prescription_ownMed) {
		this.prescription_ownMed = prescription_ownMed;
	}
	public String getPrescription_orderQty() {
		return prescription_orderQty;
	}
	public void setPrescription_orderQty(String prescription_orderQty) {
		this.prescription_orderQty = prescription_orderQty;
	}
	public String getPrescription_balQty() {
		return prescription_balQty;
	}
	public void setPrescription_balQty(String prescription_balQty) {
		this.prescription_balQty = prescription_balQty;
	}
	public String getPrescription_dispQty() {
		return prescription_dispQty;
	}
	public void setPrescription_dispQty(String prescription_dispQty) {
		this.prescription_dispQty = prescription_dispQty;
	}
	public String getPrescription_dispenseUom() {
		return prescription_dispenseUom;
	}
	public void setPrescription_dispenseUom(String prescription_dispenseUom) {
		this.prescription_dispenseUom = prescription_dispenseUom;
	}
	public String getPrescription_supplyStartEnddate() {
		return prescription_supplyStartEnddate;
	}
	public void setPrescription_supplyStartEnddate(String prescription_supplyStartEnddate) {
		this.prescription_supplyStartEnddate = prescription_supplyStartEnddate;
	}
	public String getPrescription_extemp() {
		return prescription_extemp;
	}
	public void setPrescription_extemp(String prescription_extemp) {
		this.prescription_extemp = prescription_extemp;
	}
	public String getPrescription_pharmacistDispRemarks() {
		return prescription_pharmacistDispRemarks;
	}
	public void setPrescription_pharmacistDispRemarks(String prescription_pharmacistDispRemarks) {
		this.prescription_pharmacistDispRemarks = prescription_pharmacistDispRemarks;
	}
	public String getPrescription_label() {
		return prescription_label;
	}
	public void setPrescription_label(String prescription_label) {
		this.prescription_label = prescription_label;
	}
	
}
