/*
 * Supplies the field values for a JasperReports drug dispensing label, one record for each
 * DispenseLabel in the list given to the constructor. The report engine calls next() to move a
 * shared cursor through the list, then calls getFieldValue() for each field of the current record.
 * Each field name maps to a formatted string built from the label, its patient, its dispense and
 * drug data, or from the frequency schedule, order and drug services. The printLocal flag set at
 * construction switches many fields to their local-language text and units. The dose field is
 * built by getDosageLabel, which derives per-dose amounts from the drug's strength and quantity,
 * either as one value or as a comma-separated list of split doses with their administration times.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DispensingUtil;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.commons.lang.StringUtils;

/**
 * Forward-only JRDataSource over an in-memory list: index starts before the first record, so
 * next() must be called and return true before any field is read.
 */
public class DrugLabelDataset implements JRDataSource {

	/**
	 * Replaced by the constructor argument, which must not be null because next() calls size() on
	 * it.
	 */
	private List<DispenseLabel> dataList = new ArrayList<>();
	/**
	 * Four-digit-year day/month/year pattern, used only for the expiry date field.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Two-digit-year day/month/year pattern, used for the supply period, start date and end date
	 * fields.
	 */
	private SimpleDateFormat sdf3 = new SimpleDateFormat("dd/MM/yy");
	static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

	/**
	 * Cursor into dataList; -1 means no record is current yet, and each call to next() moves it
	 * forward by one.
	 */
	private int index = -1;
	/**
	 * Nanosecond timestamp taken when the data source is built.
	 */
	private long start = 0;
	/**
	 * When true, fields such as instruction, route, indication, cautionary and dose units use the
	 * local-language variants of their text.
	 */
	private boolean printLocal;
        
        /**
         * Supplies the split-dose lists (qty per dose and admin time) keyed by the order sequence
         * number, for both the main drug and an alternative drug.
         */
        FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
	/**
	 * Used by getDosageLabel to read the ordered dosage for a dispense record.
	 */
	MedicationOrderService medService = new MedicationOrderServiceImpl();
	/**
	 * Used by the indication field to look up indications by drug sequence number.
	 */
	DrugService drugService = new DrugServiceImpl();
	
	/**
	 * Keeps the caller's list by reference, so changes the caller makes to it before the report
	 * runs are seen here.
	 */
	public DrugLabelDataset(List<DispenseLabel> dList, boolean printLocal) {

		dataList = dList;
		this.printLocal = printLocal;
		start = System.nanoTime();
	}

	/**
	 * Called by JasperReports once per field per record, after next() has made a record current;
	 * every branch reads dataList.get(index), and a field name that matches no branch returns
	 * null.
	 */
	@Override
	public Object getFieldValue(JRField field) throws JRException {

		// Stays null unless a branch below sets it, and also keeps whatever it held when an
		// exception is caught.
		Object value = null;

		String fieldName = field.getName();
                System.out.println(fieldName);
		Patients patient = null;

		DispenseNormal dispenseNormal = null;
		boolean freshlyPrepared = false;

		try { 
			// A label may have no dispense normal record; the freshly-prepared flag is then false,
			// and the first character of the flag string is turned into a boolean by
			// CommonUtil.toBoolean.
			if (dataList.get(index).getDispenseNormal() != null) {
				dispenseNormal = dataList.get(index).getDispenseNormal();
                                freshlyPrepared = CommonUtil.toBoolean(dispenseNormal.getFreshly_prepare_yn().charAt(0));
			}
                        // This service call runs for every field of every record, since it sits
                        // before the field-name dispatch.
                        List<NormalDoseFrequency> normalDoseFrequencyList = frequencyScheduleService.getSplitQtyPerDoseList(dataList.get(index).getOrderNormalSeq());
                        // Split-dose mode needs both the drug's split flag and at least one
                        // schedule entry; it is read later only by the frequency field.
                        boolean isSplitDose = CommonUtil.toBoolean(dataList.get(index).getDispenseNormal().getDrug().isSplitDoseYn()) && !normalDoseFrequencyList.isEmpty();
                       
			// For freshly prepared items the preparation field becomes an empty string, as value
			// is still null at this point, and dispense_qty is also forced to an empty string.
			if (freshlyPrepared) {
				if ("preparation".equals(fieldName)) { 
                                    System.out.println(""); 
                                    value = value != null ? value.toString().replaceAll("®", "")
							: "";
				}
                                else if ("dispense_qty".equals(fieldName)) {
                                    value = "";
                                }
			}
			// patient stays null when the label has none; the patient_name and patient_idno
			// branches then throw and land in the catch block.
			if (dataList.get(index).getPatient() != null) {
				patient = dataList.get(index).getPatient();
			}

			if ("patient_name".equals(fieldName)) {// PATIENT NAME

				// Full name printed in upper case.
				value = patient.getFull_name().toUpperCase();
			} else if ("mrn".equals(fieldName)) { // MRN

				// Keeps only the last eight characters of a longer MRN, for example "1234567890"
				// becomes "34567890"; a null or empty MRN gives an empty string.
				value = dataList.get(index).getMrn() != null
						&& !dataList.get(index).getMrn().toString().isEmpty()
								? ((dataList.get(index).getMrn().toString().length() > 8)
										? dataList.get(index).getMrn().toString().substring(
												dataList.get(index).getMrn().toString().length() - 8)
										: dataList.get(index).getMrn().toString())
								: "";

				// Appends the facility RN number in parentheses, for example "34567890" with "R12"
				// gives "34567890 (R12)"; nothing is added when it is null or empty.
				value = value + (dataList.get(index).getFacilityRnNumer() != null
						&& !dataList.get(index).getFacilityRnNumer().toString().isEmpty()
								? (" (" + dataList.get(index).getFacilityRnNumer() + ")") : "");
			} else if ("patient_idno".equals(fieldName)) { // NRIC/IC NO

				// For the two listed id types the trimmed id is masked to its first two and last
				// four characters with six X's between, for example "ABCDEFGHIJKL" becomes
				// "ABXXXXXXIJKL"; an id shorter than four characters makes substring throw into
				// the catch block.
				if ((patient.getPatient_id_type().trim().equals("Mykad"))
						|| (patient.getPatient_id_type().trim().equals("MyKid"))) {

					value = patient.getPatient_idno() != null && !patient.getPatient_idno().trim().isEmpty()
							? patient.getPatient_idno().trim().substring(0, 2) + "XXXXXX"
									+ patient.getPatient_idno().trim().substring(
											patient.getPatient_idno().trim().length() - 4,
											patient.getPatient_idno().trim().length()) : "";
				} else {
					// Other id types are printed in full and untrimmed; a null or blank id gives
					// an empty string.
					value = patient.getPatient_idno() != null && !patient.getPatient_idno().trim().isEmpty()
							? patient.getPatient_idno() : "";
				}
			} else if ("visitlocation".equals(fieldName)) { // VISIT LOCATION

				// Empty string when the dispense location is null or empty.
				value = dataList.get(index).getDispenseLocation() != null
						&& !dataList.get(index).getDispenseLocation().isEmpty()
								? dataList.get(index).getDispenseLocation() : "";
			} else if ("drug_name".equals(fieldName)) {// DRUG NAME
				// The alternative drug's name takes precedence over the label's own drug name
				// whenever an alternative drug record is attached.
				if (dataList.get(index).getDispenseNormalAltDrug() != null) {
					value = dataList.get(index).getDispenseNormalAltDrug().getAltDrugName();
				} else {
					value = dataList.get(index).getDrug_name();
				}
			} else if ("instruction".equals(fieldName)) {// INSTRUCTION
				// Local or default instruction text chosen by printLocal; the value is passed
				// through unchanged, null included.
				value = printLocal ? dataList.get(index).getInstruction_local() : dataList.get(index).getInstruction();
			} else if ("route".equals(fieldName)) {// ROUTE
				value = printLocal ? dataList.get(index).getRoute_local() : dataList.get(index).getRoute();
			} else if ("indication".equals(fieldName)) {// INDICATION
				// Indications are looked up by the dispense normal's drug sequence number, so this
				// branch needs a dispense normal record.
				ObservableList<Indication> indicationList = drugService
						.getindicationDesc(dataList.get(index).getDispenseNormal().getDrug_seqno());
				// Only the first indication returned is used.
				Indication indication = indicationList.size() > 0 ? indicationList.get(0) : null;

				// A found indication whose chosen text is null or empty prints "-".
				if (indication != null) {
					value = printLocal
							? ((indication.getIndication_local() != null && !indication.getIndication_local().isEmpty())
									? indication.getIndication_local() : "-")
							: ((indication.getIndication_desc() != null && !indication.getIndication_desc().isEmpty())
									? indication.getIndication_desc() : "-");
				} else {

					// With no indication from the service, the label's own indication text is
					// used, again with "-" when it is null or empty.
					value = printLocal
							? (dataList.get(index).getIndication_local() != null
									&& !dataList.get(index).getIndication_local().isEmpty())
											? dataList.get(index).getIndication_local() : "-"
							: (dataList.get(index).getIndication() != null
									&& !dataList.get(index).getIndication().isEmpty())
											? dataList.get(index).getIndication() : "-";
				}
			} else if ("supply_periode".equals(fieldName)) {// SUPPLY PERIOD

				// Without both start and end dates value stays null for this field.
				if (dataList.get(index).getStart_date() != null && dataList.get(index).getEnd_date() != null) {

					// The duration string must not be null here, as contains() is called on it;
					// only the unit word is replaced, and the number in front is left unchanged.
					String noOfDays = dataList.get(index).getDuration();

					// Only the first unit word found is replaced, checked in the order Days,
					// Weeks, Months, for example "5 Days" becomes "5 hari" on a local label.
					if (printLocal) {
						// local label: duration units become "hari"
						if (noOfDays.contains("Days")) {
							noOfDays = noOfDays.replaceAll("Days", "hari");
						} else if (noOfDays.contains("Weeks")) {
							noOfDays = noOfDays.replaceAll("Weeks", "hari");
						} else if (noOfDays.contains("Months")) {
							noOfDays = noOfDays.replaceAll("Months", "hari");
						}
						// Produces start-end with two-digit years followed by the duration in
						// brackets, with a space before the closing bracket, for example "[5 hari
						// ]".
						value = sdf3.format(dataList.get(index).getStart_date()) + "-"
								+ sdf3.format(dataList.get(index).getEnd_date()) + " " + "[" + noOfDays + " ]";
					} else { 
						// English label: the same replacement order, giving for example "5
						// day(s)".
						if (noOfDays.contains("Days")) {
							noOfDays = noOfDays.replaceAll("Days", "day(s)");
						} else if (noOfDays.contains("Weeks")) {
							noOfDays = noOfDays.replaceAll("Weeks", "day(s)");
						} else if (noOfDays.contains("Months")) {
							noOfDays = noOfDays.replaceAll("Months", "day(s)");
						}
						// Same layout as the local branch, only the duration text differs.
						value = sdf3.format(dataList.get(index).getStart_date()) + "-"
								+ sdf3.format(dataList.get(index).getEnd_date()) + " " + "[" + noOfDays + " ]";
					}
					// Appends the dispense location code label after a space when it is present
					// and non-empty.
					value += dataList.get(index).getDisLocCodeLable() != null
							&& !dataList.get(index).getDisLocCodeLable().isEmpty()
									? (" " + dataList.get(index).getDisLocCodeLable()) : "";
				}

			}
			else if ("startdate".equals(fieldName)) {// START DATE

				// Uses the same unit replacement as the supply period, except that the English
				// text is "Day(s)" with a capital D; the duration must not be null.
				String noOfDays = dataList.get(index).getDuration();

				if (printLocal) {
					// local label: duration units become "hari"
					if (noOfDays.contains("Days")) {
						noOfDays = noOfDays.replaceAll("Days", "hari");
					} else if (noOfDays.contains("Weeks")) {
						noOfDays = noOfDays.replaceAll("Weeks", "hari");
					} else if (noOfDays.contains("Months")) {
						noOfDays = noOfDays.replaceAll("Months", "hari");
					}
					// A null start date gives an empty string, but the location code label below
					// is still appended to it.
					value = dataList.get(index).getStart_date() != null
							? (sdf3.format(dataList.get(index).getStart_date()) + " [" + noOfDays + " ]") : "";
				} else {
					if (noOfDays.contains("Days")) {
						noOfDays = noOfDays.replaceAll("Days", "Day(s)");
					} else if (noOfDays.contains("Weeks")) {
						noOfDays = noOfDays.replaceAll("Weeks", "Day(s)");
					} else if (noOfDays.contains("Months")) {
						noOfDays = noOfDays.replaceAll("Months", "Day(s)");
					}
					// Start date with two-digit year followed by the bracketed duration, for
					// example "[5 Day(s) ]".
					value = dataList.get(index).getStart_date() != null
							? (sdf3.format(dataList.get(index).getStart_date()) + " [" + noOfDays + " ]") : "";
				}
				// Appended in both languages, after a space, when the location code label is
				// present and non-empty.
				value += dataList.get(index).getDisLocCodeLable() != null
						&& !dataList.get(index).getDisLocCodeLable().isEmpty()
								? (" " + dataList.get(index).getDisLocCodeLable()) : "";
			} else if ("enddate".equals(fieldName)) {// END DATE
				// Empty string when there is no end date.
				value = dataList.get(index).getEnd_date() != null ? sdf3.format(dataList.get(index).getEnd_date())
						: "";
			} else if ("drug_price".equals(fieldName)) {// DRUG PRICE
				// Two decimals with thousands grouping, for example 2500.5 is shown as "2,500.50".
				NumberFormat nf = new DecimalFormat("#,##0.00");
				// Total price is the unit price, with its commas removed, times the dispensed
				// quantity; an empty quantity counts as zero, for example "1,250.00" times "2"
				// gives 2500.0.
				double priceInDouble = Double.parseDouble(dataList.get(index).getPrice().trim().replaceAll(",", ""))
						* (dataList.get(index).getDispenseQty().toString().isEmpty() ? 0.0
								: Double.parseDouble(dataList.get(index).getDispenseQty()));
				// For med charge, the minimum charge amount will be RM 1.00 if
				// the total charge amount is < RM 1.00
				if (priceInDouble < 1 && priceInDouble > 0) {
					// A positive total under one is raised to one, for example 0.25 times 2 = 0.50
					// becomes "RM1.00"; a zero total stays "RM0.00".
					priceInDouble = 1;
				}
				value = "RM" + nf.format(priceInDouble);
			} else if ("cautionary".equals(fieldName)) {// CAUTIONARY
				// Local or default cautionary text chosen by printLocal.
				value = printLocal ? dataList.get(index).getCautionary_local() : dataList.get(index).getCautionary();
			} else if ("spec_instruction".equals(fieldName)) {// SPEC
				// INSTRUCTION
				value = printLocal ? dataList.get(index).getSpec_instruction_local()
						: dataList.get(index).getSpec_instruction();
			} else if ("disp_date".equals(fieldName)) {// DISPENSED DATE
				// The dispensed date shown is the record's last-updated date, formatted with
				// CommonUtil.dateFormat_AM_PM.
				value = CommonUtil.dateFormat_AM_PM.format(dataList.get(index).getUpdated_date());
			} else if ("batch_no".equals(fieldName)) {// BATCH NO
				value = dataList.get(index).getBatch_no();
			} else if ("expiry_date".equals(fieldName)) {// EXPIRY DATE
				// Four-digit-year format; empty string when there is no expiry date.
				value = dataList.get(index).getExpiry_date() != null
						? sdf.format(dataList.get(index).getExpiry_date()) : "";
			} else if ("frequency".equals(fieldName)) {// FREQUENCY
				// In split-dose mode the frequency field ends up as an empty string, while the
				// dose field lists each dose with its own administration time.
				if(isSplitDose){
                                    value = printLocal ? dataList.get(index).getInstruction_local()
							: dataList.get(index).getInstruction();
                                    value = "";
                                }else{
                                    // Without split doses, the local or default frequency text is
                                    // used as stored.
                                    value = printLocal ? dataList.get(index).getFrequency_local()
                                    : dataList.get(index).getFrequency();
                                } 
			} else if ("dose".equals(fieldName)) {// Dosage
				// The dose stays an empty string when the order sequence number is zero, so
				// getDosageLabel is only called for records tied to an order.
				String dose = "";
                                if(dataList.get(index).getOrderNormalSeq()!=0){
                                    String dosage = getDosageLabel(dataList.get(index), printLocal);
                                    dose = dosage;
                                }
                                value = dose;
                        } else if ("dosageForm".equals(fieldName)) {// DOSE
								    // FORM
								    value = dataList.get(index).getDispenseNormal().getDrug().getDosageForm()
										    .getDosage_desc();
                                         } else if ("dispenseQty".equals(fieldName)) { //DISP QTY
                                      // The quantity is parsed as a double and trailing zeros are
                                      // removed by CommonUtil.removeFloatingZeros; the local label
                                      // adds a space and the SKU unit's local text, while the
                                      // default label appends getSkuUom() directly with no space
                                      // between.
                                      double tempValue = Double.parseDouble(dataList.get(index).getDispenseQty().toString());
                                      value =  printLocal ? CommonUtil.removeFloatingZeros(tempValue) + " "+dataList.get(index).getDispenseNormal().getDrug().getSkuuom().getUom_local_desc() : CommonUtil.removeFloatingZeros(tempValue) + dataList.get(index).getSkuUom();
                                  }
                                 else if ("orderQty".equals(fieldName)) { //ORDER QTY
                                      // Same formatting as the dispensed quantity, applied to the
                                      // ordered quantity.
                                      double tempValue = Double.parseDouble(dataList.get(index).getOrder_qty().toString());
                                      value =  printLocal ? CommonUtil.removeFloatingZeros(tempValue) + " "+dataList.get(index).getDispenseNormal().getDrug().getSkuuom().getUom_local_desc() : CommonUtil.removeFloatingZeros(tempValue) + dataList.get(index).getSkuUom();
                                  }
				else if ("dates".equals(fieldName)) {// DATES
					// Dates text is passed through as stored.
					value = dataList.get(index).getDates();
				} else if ("method".equals(fieldName)) {// METHOD
					// Local or default method text chosen by printLocal.
					value = printLocal ? dataList.get(index).getMethodLocal() : dataList.get(index).getMethod();
				}
		} catch (Exception e) {
			// Any failure while building a field is printed, shown in an error alert, and saved to
			// the error log under "ENTRY"; the method then returns whatever value was set before
			// the failure.
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}

		return value;
	}

     /**
      * Builds the dose text for one label, choosing the main drug or an attached alternative drug,
      * then split-dose or single-dose mode, then a display mode from the first character of the
      * drug's value_tobe_displayed: 'B' prints strength amount over quantity amount, 'S' prints a
      * strength-style amount and 'Q' a quantity-style amount; liquids are cut to one decimal
      * place; a mode character that matches no case leaves the text empty.
      */
     public String getDosageLabel(DispenseLabel dispenseLabel, Boolean isLocal) {
        String qty = "";
        String uomAbbr = "";  
        String dosage = "";
        boolean isLiquid = false;
        DispenseNormal dispenseNormal = null;
        // Main drug path, used when no alternative drug record is attached to the label.
        if(dispenseLabel.getDispenseNormalAltDrug() == null){
            List<NormalDoseFrequency> normalDoseFrequencies = frequencyScheduleService.getSplitQtyPerDoseList(dispenseLabel.getOrderNormalSeq());
            dispenseNormal = dispenseLabel.getDispenseNormal();
            // The ordered dosage is read back and stored into the label's dispense normal record,
            // so the label object is changed and the text must parse as a double.
            String dosageFromOrderNOrmal = medService.getDosageFromOrderNormal(dispenseNormal.getDisp_normal_seqno());
            dispenseNormal.setDosage(Double.parseDouble(dosageFromOrderNOrmal));
            final Drug drug = dispenseNormal.getDrug();
            if(drug != null && drug.getDosageForm() != null){
                // A drug counts as liquid when its dosage form's parameter2 is exactly "Y"; liquid
                // amounts are truncated to one decimal place below.
                isLiquid = "Y".equals(drug.getDosageForm().getParameter2());
            }
            // Local unit text is used only when printing locally and the unit's local description
            // is non-empty; otherwise the abbreviation is printed.
            final boolean isLocalQtyUom = isLocal && drug.getQuantityUom() != null
                            && drug.getQuantityUom().getUom_local_desc() != null
                            && !"".equals(drug.getQuantityUom().getUom_local_desc());
            final boolean isLocalStrengthUom = isLocal && drug.getStrengthUom() != null
                            && drug.getStrengthUom().getUom_local_desc() != null
                            && !"".equals(drug.getStrengthUom().getUom_local_desc());
            // Split-dose mode needs both the drug's split flag and a non-empty schedule; each
            // schedule entry adds one dose to the text.
            if(CommonUtil.toBoolean(drug.isSplitDoseYn()) && !normalDoseFrequencies.isEmpty()){
                for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencies) {
                    // The mode character is read again on every pass, so an empty
                    // value_tobe_displayed throws on the first entry.
                    switch (drug.getValue_tobe_displayed().charAt(0)){
                        case 'B':
                            // Entries after the first are separated by a comma and a space.
                            if(!dosage.trim().isEmpty()){
                                    dosage += ", ";
                            }
                            double dose1 = 0.0d;
                            double dose2 = 0.0d;
                            // When the dispensed unit is the strength unit, dose1 is the per-dose
                            // amount and dose2 its quantity equivalent, for example strength 500
                            // per quantity 5 and 250 per dose gives dose2 = 250 × 5 / 500 = 2.5.
                            if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                    dose1 = normalDoseFrequency.getQty_per_dose();
                                    dose2 = (normalDoseFrequency.getQty_per_dose()*drug.getQuantity())/drug.getStrength();
                            }
                            else{
                                    // Otherwise the per-dose amount is a quantity and is converted
                                    // to strength, for example 2.5 × 500 / 5 = 250.
                                    dose1 = (normalDoseFrequency.getQty_per_dose()*drug.getStrength())/drug.getQuantity();
                                    dose2 = normalDoseFrequency.getQty_per_dose();
                            }
                            if(isLiquid){
                                    dose1 = DispensingUtil.truncateToSingleDecimal(dose1);
                            }
                            if(isLiquid){
                                    dose2 = DispensingUtil.truncateToSingleDecimal(dose2);
                            }

                            // Appends "strength amount unit/quantity amount unit" using the local
                            // or abbreviated unit texts chosen above.
                            dosage += DispensingUtil.NO_DECIMAL_FORMAT.format(dose1)+" ";
                            dosage += isLocalStrengthUom ? drug.getStrengthUom().getUom_local_desc() : drug.getStrengthUom().getUom_abbreviation();
                            dosage += "/"+DispensingUtil.NO_DECIMAL_FORMAT.format(dose2)+" ";
                            dosage += isLocalQtyUom ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                            // The admin time is cut at its last colon, parsed as 24-hour "HH:mm"
                            // and shown on a 12-hour clock, for example "14:30:00" becomes "02:30
                            // PM".
                            dosage += " ("+LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")";
                            break;
                        case 'S':
                            //If strength uom is empty, retrieve quantity uom for display.

                            if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                                    // With a strength unit on the drug, a dispense in that unit
                                    // shows the per-dose amount as is, to four decimals.
                                    if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                            // The per-dose amount is formatted to four decimals by
                                            // DispensingUtil, then cut to one decimal for liquids.
                                            qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(normalDoseFrequency.getQty_per_dose()));
                                            if(isLiquid){
                                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                                            if(isLocalStrengthUom){
                                                    uomAbbr = drug.getStrengthUom().getUom_local_desc();
                                            }
                                    }
                                    else{
                                            // Otherwise the per-dose amount is multiplied by the
                                            // label's strength, or by 1 when that strength is not
                                            // positive, for example 2 × 500 = 1000.
                                            qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(normalDoseFrequency.getQty_per_dose()*(dispenseLabel.getStrength() > 0 ? dispenseLabel.getStrength() : BigDecimal.ONE.doubleValue())));
                                            if(isLiquid){
                                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                                            if(isLocalStrengthUom){
                                                    uomAbbr = drug.getStrengthUom().getUom_local_desc();
                                            }
                                    }

                            }
                            else{
                                // Without a strength unit the drug's own strength is the
                                // multiplier, again 1 when not positive, and the quantity unit is
                                // shown.
                                qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(normalDoseFrequency.getQty_per_dose()*(drug.getStrength() > 0 ? drug.getStrength() : BigDecimal.ONE.doubleValue())));
                                if(isLiquid){
                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                }
                                // Takes the local description whenever isLocal is set, without the
                                // non-empty check that isLocalQtyUom applies.
                                uomAbbr = isLocal ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                            }
                            // Each dose is added with a leading ", "; the check below strips only
                            // the first character when the text starts with a comma or slash, so
                            // the first entry keeps a leading space, for example " 250 mg (08:00
                            // AM), 500 mg (08:00 PM)".
                            dosage += ", "+qty+" "+uomAbbr+" ("+
                                    LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")";
                            if(StringUtils.isNotBlank(dosage)){
                                if(dosage.startsWith("/") || dosage.startsWith(",")){
                                    dosage = dosage.substring(1);
                                }
                            }
                            break;
                        case 'Q':
                        //If strength uom is empty, retrieve quantity uom for display.
                                if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                                        if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                            // With a strength-unit dispense, the dose is converted
                                            // to a quantity as dose / strength × quantity,
                                            // strength being 1 when not positive, for example 250
                                            // / 500 × 5 = 2.5, then shaped by
                                            // DispensingUtil.getFractionDosage.
                                            qty = DispensingUtil.getFractionDosage(drug, (normalDoseFrequency.getDose() / (drug.getStrength() > 0 ? drug.getStrength() : BigDecimal.ONE.doubleValue())) * drug.getQuantity());
                                                if(isLiquid){
                                                        qty = DispensingUtil.truncateToSingleDecimal(qty);
                                                }
                                                uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                                                if(isLocalQtyUom){
                                                        uomAbbr = drug.getQuantityUom().getUom_local_desc();
                                                }
                                        }
                                        else{
                                            // A dispense in another unit passes the schedule's
                                            // dose straight to getFractionDosage.
                                            qty = DispensingUtil.getFractionDosage(drug, (normalDoseFrequency.getDose()));
                                            if(isLiquid){
                                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                                            
                                            if(isLocalQtyUom){
                                                    uomAbbr = drug.getQuantityUom().getUom_local_desc();
                                            }
                                        }

                                }
                                else{
                                        // Without a strength unit the schedule's dose is also
                                        // passed through unchanged, with the quantity unit shown.
                                        qty = DispensingUtil.getFractionDosage(drug, (normalDoseFrequency.getDose()));
                                        if(isLiquid){
                                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                                        }
                                        uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                                        if(isLocalQtyUom){
                                                uomAbbr = drug.getQuantityUom().getUom_local_desc();
                                        }
                                }
                            LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"));                            
                            // Appends ", amount unit (time)" using the same time conversion as the
                            // 'B' case.
                            dosage += ", "+qty+" "+uomAbbr+" ("+
                                                    LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")";
                            if(StringUtils.isNotBlank(dosage)){
                                if(dosage.startsWith("/") || dosage.startsWith(",")){
                                    dosage = dosage.substring(1);
                                }
                            }
                            break;
                        }
                    }
                }
                else{
                    // Single-dose mode uses the dosage stored into the dispense normal record
                    // above instead of schedule entries, and each case assigns the text rather
                    // than appending.
                    switch (drug.getValue_tobe_displayed().charAt(0)){
                    case 'B':
                        double dose1 = 0.0d;
                        double dose2 = 0.0d;
                        // Same conversions as the split 'B' case, with the record's dosage in
                        // place of the per-dose amount.
                        if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                            dose1 = dispenseNormal.getDosage();
                            dose2 = (dispenseNormal.getDosage()*drug.getQuantity())/drug.getStrength();
                        }
                        else{
                            dose1 = (dispenseNormal.getDosage()*drug.getStrength())/drug.getQuantity();
                            dose2 = dispenseNormal.getDosage();
                        }
                        if(isLiquid){
                            dose1 = DispensingUtil.truncateToSingleDecimal(dose1);
                        }
                        if(isLiquid){
                                dose2 = DispensingUtil.truncateToSingleDecimal(dose2);
                        }

                        // Assignment replaces the text built so far, giving one
                        // "strength/quantity" pair with no time.
                        dosage = DispensingUtil.NO_DECIMAL_FORMAT.format(dose1)+" ";
                        dosage += isLocalStrengthUom ? drug.getStrengthUom().getUom_local_desc() : drug.getStrengthUom().getUom_abbreviation();
                        dosage += "/"+DispensingUtil.NO_DECIMAL_FORMAT.format(dose2)+" ";
                        dosage += isLocalQtyUom ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                        break;
                    case 'S':
                        //If strength uom is empty, retrieve quantity uom for display.
                        if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                            // Strength-unit dispense shows the dosage to four decimals with the
                            // strength unit.
                            if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(dispenseNormal.getDosage()));
                                if(isLiquid){
                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                }
                                uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                                if(isLocalStrengthUom){
                                    uomAbbr = drug.getStrengthUom().getUom_local_desc();
                                }
                            }
                            else{
                                // Otherwise the dosage is converted as dosage / quantity ×
                                // strength, strength being 1 when not positive, for example 10 / 5
                                // × 500 = 1000.
                                qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal((dispenseNormal.getDosage()/drug.getQuantity())*(drug.getStrength() > 0 ? drug.getStrength() : BigDecimal.ONE.doubleValue())));
                                if(isLiquid){
                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                }
                                uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                            if(isLocalStrengthUom){
                                    uomAbbr = drug.getStrengthUom().getUom_local_desc();
                            }
                        }
                       }
                       else{
                                // Without a strength unit the same formula is used and the
                                // quantity unit is shown.
                                qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal((dispenseNormal.getDosage()/drug.getQuantity())*(drug.getStrength() > 0 ? drug.getStrength() : BigDecimal.ONE.doubleValue())));
                            if(isLiquid){
                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                            }
                            // Takes the local description whenever isLocal is set, with no
                            // non-empty check.
                            uomAbbr = isLocal ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                        }
                        // Single result with no administration time.
                        dosage = qty+" "+uomAbbr;
                        break;
                    case 'Q':
                        //If strength uom is empty, retrieve quantity uom for display.
                        if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                            if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                // Strength-unit dispense converts the dosage to a quantity as
                                // dosage / strength × quantity, for example 250 / 500 × 5 = 2.5.
                                qty = DispensingUtil.getFractionDosage(drug, ((dispenseNormal.getDosage()/drug.getStrength())*drug.getQuantity()));
                                if(isLiquid){
                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                }
                                uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                                if(isLocalQtyUom){
                                    uomAbbr = drug.getQuantityUom().getUom_local_desc();
                                }
                            }
                            else{
                                    // A dispense in another unit uses the dosage directly.
                                    qty = DispensingUtil.getFractionDosage(drug, dispenseNormal.getDosage());
                                if(isLiquid){
                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                }
                                uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                                if(isLocalQtyUom){
                                    uomAbbr = drug.getQuantityUom().getUom_local_desc();
                                }
                            }

                        }
                        else{
                            // Without a strength unit the dosage is also used directly with the
                            // quantity unit.
                            qty = DispensingUtil.getFractionDosage(drug, dispenseNormal.getDosage());
                            if(isLiquid){
                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                            }
                            uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                            if(isLocalQtyUom){
                                uomAbbr = drug.getQuantityUom().getUom_local_desc();
                            }
                        }
                        // Single result with no administration time.
                        dosage = qty+" "+uomAbbr;
                        break;
                    }
                }
            }
        else{
            // Alternative drug path: the dispense normal comes from the alternative record and,
            // unlike the main path, its dosage is not reloaded from the order.
            dispenseNormal = dispenseLabel.getDispenseNormalAltDrug().getDispenseNormal();
            // The schedule comes from the alternative-drug lookup keyed by the same order sequence
            // number.
            List<NormalDoseFrequency> normalDoseFrequencies = frequencyScheduleService.getSplitQtyPerDoseListForAltDrug(dispenseLabel.getOrderNormalSeq());
            // All strength, quantity and unit values below come from the alternative drug.
            final Drug drug = dispenseLabel.getDispenseNormalAltDrug().getDrug();
            if(drug != null && drug.getDosageForm() != null){
                isLiquid = "Y".equals(drug.getDosageForm().getParameter2());
            }
            final boolean isLocalQtyUom = isLocal && drug.getQuantityUom() != null
                            && drug.getQuantityUom().getUom_local_desc() != null
                            && !"".equals(drug.getQuantityUom().getUom_local_desc());
            final boolean isLocalStrengthUom = isLocal && drug.getStrengthUom() != null
                            && drug.getStrengthUom().getUom_local_desc() != null
                            && !"".equals(drug.getStrengthUom().getUom_local_desc());
            // Same split-dose condition as the main path, applied to the alternative drug's flag
            // and schedule.
            if(CommonUtil.toBoolean(drug.isSplitDoseYn()) && !normalDoseFrequencies.isEmpty()){
                for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencies) {
                    switch (drug.getValue_tobe_displayed().charAt(0)){
                        case 'B':
                            if(!dosage.trim().isEmpty()){
                                    dosage += ", ";
                            }
                            double dose1 = 0.0d;
                            double dose2 = 0.0d;
                            // Same 'B' conversions as the main path, for example 250 × 5 / 500 =
                            // 2.5.
                            if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                    dose1 = normalDoseFrequency.getQty_per_dose();
                                    dose2 = (normalDoseFrequency.getQty_per_dose()*drug.getQuantity())/drug.getStrength();
                            }
                            else{
                                    dose1 = (normalDoseFrequency.getQty_per_dose()*drug.getStrength())/drug.getQuantity();
                                    dose2 = normalDoseFrequency.getQty_per_dose();
                            }
                            if(isLiquid){
                                    dose1 = DispensingUtil.truncateToSingleDecimal(dose1);
                            }
                            if(isLiquid){
                                    dose2 = DispensingUtil.truncateToSingleDecimal(dose2);
                            }

                            dosage += DispensingUtil.NO_DECIMAL_FORMAT.format(dose1)+" ";
                            dosage += isLocalStrengthUom ? drug.getStrengthUom().getUom_local_desc() : drug.getStrengthUom().getUom_abbreviation();
                            dosage += "/"+DispensingUtil.NO_DECIMAL_FORMAT.format(dose2)+" ";
                            dosage += isLocalQtyUom ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                            // Same "HH:mm" to 12-hour time conversion as the main path.
                            dosage += " ("+LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")";
                            break;
                        // In this path the 'Q' amount is the per-dose amount itself in every
                        // branch, and the unit comes from the schedule entry's own per-dose unit.
                        case 'Q':
                            if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                                    if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                            qty = DispensingUtil.getFractionDosage(drug, normalDoseFrequency.getQty_per_dose());
                                            if(isLiquid){
                                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_abbreviation();
                                            // The per-dose unit's local text replaces the
                                            // abbreviation only when printing locally and that
                                            // text is non-empty.
                                            if(isLocal && normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc() != null && !"".equals(normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc())){
                                                    uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc();
                                            }
                                    }
                                    else{
                                            qty = DispensingUtil.getFractionDosage(drug, normalDoseFrequency.getQty_per_dose());
                                            if(isLiquid){
                                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_abbreviation();
                                            if(isLocal && normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc() != null && !"".equals(normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc())){
                                                    uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc();
                                            }
                                    }

                            }
                            else{
                                    // Without a strength unit the per-dose amount is still used
                                    // directly with the schedule entry's unit.
                                    qty = DispensingUtil.getFractionDosage(drug, (normalDoseFrequency.getQty_per_dose()));
                                    if(isLiquid){
                                            qty = DispensingUtil.truncateToSingleDecimal(qty);
                                    }
                                    uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_abbreviation();
                                    if(isLocal && normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc() != null && !"".equals(normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc())){
                                            uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc();
                                    }
                            }
                            // Each dose is appended with a leading ", " and the first comma is
                            // stripped below, as on the main path.
                            dosage += ", "+qty+" "+uomAbbr+" ("+
                                LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")";
                            if(StringUtils.isNotBlank(dosage)){
                                if(dosage.startsWith("/") || dosage.startsWith(",")){
                                    dosage = dosage.substring(1);
                                }
                            }
                            break;
                        // In this path the 'S' amount is per-dose amount × strength / quantity in
                        // every branch, for example 2.5 × 500 / 5 = 250; only the chosen unit
                        // differs.
                        case 'S':
                            //If strength uom is empty, retrieve quantity uom for display.

                            if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                                    if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                            qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(
                                                    (normalDoseFrequency.getQty_per_dose() * drug.getStrength()) / drug.getQuantity()));
                                            if(isLiquid){
                                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            // Strength-unit dispense shows the strength
                                            // abbreviation, with no local text swap in this
                                            // branch.
                                            uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                                    }
                                    else{
                                            qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(
                                                    (normalDoseFrequency.getQty_per_dose() * drug.getStrength()) / drug.getQuantity()));
                                            if(isLiquid){
                                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                                            }
                                            // Other dispense units show the schedule entry's
                                            // per-dose unit, local text when printing locally and
                                            // it is non-empty.
                                            uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_abbreviation();
                                    if(isLocal && normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc() != null && !"".equals(normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc())){
                                            uomAbbr = normalDoseFrequency.getQtyPerDoseUom().getUom_local_desc();
                                    }
                                    }
                            }
                            else{
                                    qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(
                                                    (normalDoseFrequency.getQty_per_dose() * drug.getStrength()) / drug.getQuantity()));
                                    if(isLiquid){
                                        qty = DispensingUtil.truncateToSingleDecimal(qty);
                                    }
                                    // Without a strength unit the quantity unit is shown, local
                                    // description whenever isLocal is set.
                                    uomAbbr = isLocal ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                           }
                            // Same ", amount unit (time)" layout as the other split cases.
                            dosage += ", "+qty+" "+uomAbbr+" ("+
                                                    LocalTime.parse(normalDoseFrequency.getAdmin_time().substring(0,normalDoseFrequency.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")";
                            if(StringUtils.isNotBlank(dosage)){
                                if(dosage.startsWith("/") || dosage.startsWith(",")){
                                    dosage = dosage.substring(1);
                                }
                             }
                            break;
                        }
                    }
                }
            else{
                // Single-dose mode for the alternative drug; 'B' assigns its text, while 'S' and
                // 'Q' only set qty and uomAbbr for the append after the switch.
                switch (drug.getValue_tobe_displayed().charAt(0)){
                case 'B':
                    double dose1 = 0.0d;
                    double dose2 = 0.0d;
                    // Same 'B' conversions as the main single-dose path, using the alternative
                    // record's dosage.
                    if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                        dose1 = dispenseNormal.getDosage();
                        dose2 = (dispenseNormal.getDosage()*drug.getQuantity())/drug.getStrength();
                    }
                    else{
                        dose1 = (dispenseNormal.getDosage()*drug.getStrength())/drug.getQuantity();
                        dose2 = dispenseNormal.getDosage();
                    }
                    if(isLiquid){
                            dose1 = DispensingUtil.truncateToSingleDecimal(dose1);
                    }
                    if(isLiquid){
                            dose2 = DispensingUtil.truncateToSingleDecimal(dose2);
                    }

                    // Assignment gives one "strength/quantity" pair; the append after the switch
                    // then adds only a space, as qty and uomAbbr are still empty.
                    dosage = DispensingUtil.NO_DECIMAL_FORMAT.format(dose1)+" ";
                    dosage += isLocalStrengthUom ? drug.getStrengthUom().getUom_local_desc() : drug.getStrengthUom().getUom_abbreviation();
                    dosage += "/"+DispensingUtil.NO_DECIMAL_FORMAT.format(dose2)+" ";
                    dosage += isLocalQtyUom ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                    break;
                case 'S':
                    //If strength uom is empty, retrieve quantity uom for display.
                    if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                        // Strength-unit dispense shows the dosage to four decimals with the
                        // strength unit.
                        if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                            qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal(dispenseNormal.getDosage()));
                            if(isLiquid){
                                    qty = DispensingUtil.truncateToSingleDecimal(qty);
                            }
                            uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                            if(isLocalStrengthUom){
                                    uomAbbr = drug.getStrengthUom().getUom_local_desc();
                            }
                            
                        }
                        else{
                            // Converts a quantity dose into strength: dosage / quantity *
                            // strength, with strength falling back to 1.
                            qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal((dispenseNormal.getDosage()/drug.getQuantity())*(drug.getStrength() > 0 ? drug.getStrength() : BigDecimal.ONE.doubleValue())));
                            if(isLiquid){
                                qty = DispensingUtil.truncateToSingleDecimal(qty);
                            }
                            uomAbbr = drug.getStrengthUom().getUom_abbreviation();
                            if(isLocalStrengthUom){
                                    uomAbbr = drug.getStrengthUom().getUom_local_desc();
                            }
                        }
                   }
                   else{
                     // Without a strength unit the dosage is converted the same way and the
                     // quantity unit is shown.
                     qty = DispensingUtil.getNumberFromatTo4Decimals(new BigDecimal((dispenseNormal.getDosage()/drug.getQuantity())*(drug.getStrength() > 0 ? drug.getStrength() : BigDecimal.ONE.doubleValue())));
                     if(isLiquid){
                        qty = DispensingUtil.truncateToSingleDecimal(qty);
                     }
                       // Takes the local description whenever isLocal is set, with no non-empty
                       // check.
                       uomAbbr = isLocal ? drug.getQuantityUom().getUom_local_desc() : drug.getQuantityUom().getUom_abbreviation();
                    }

                    break;
                case 'Q':
                    // The amount is the alternative record's own qty per dose, shaped by
                    // getFractionDosage, whatever the unit branch below.
                    qty = DispensingUtil.getFractionDosage(drug, dispenseLabel.getDispenseNormalAltDrug().getQtyPerDose());
                    if(isLiquid){
                        qty = DispensingUtil.truncateToSingleDecimal(qty);
                    }
                    if(drug.getStrengthUomSeqno() != null && drug.getStrengthUomSeqno() > 0){
                            if(dispenseNormal.getUom().getUomSeqno() == drug.getStrengthUomSeqno()){
                                    // A strength-unit dispense shows the drug's SKU unit, local
                                    // text when printing locally and it is non-empty.
                                    uomAbbr = drug.getSkuuom().getUom_abbreviation();
                                    if(isLocal && drug.getSkuuom().getUom_local_desc() != null && !"".equals(drug.getSkuuom().getUom_local_desc())){
                                            uomAbbr = drug.getSkuuom().getUom_local_desc();
                                    }
                            }
                            else{
                                    // Other dispense units show the quantity unit.
                                    uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                                    if(isLocalQtyUom){
                                            uomAbbr = drug.getQuantityUom().getUom_local_desc();
                                    }
                            }
                    }
                    else{
                            // Without a strength unit the quantity unit is shown.
                            uomAbbr = drug.getQuantityUom().getUom_abbreviation();
                            if(isLocalQtyUom){
                                    uomAbbr = drug.getQuantityUom().getUom_local_desc();
                            }
                    }


                    break;
                }
                // Joins the amount and unit set by the 'S' or 'Q' case, for example "2.5 ml".
                dosage += qty+" "+uomAbbr;
            }
        }
        
        // An empty string comes back when the mode character matches no case.
        return dosage;
    }
	
    /**
     * Advances the cursor and reports whether it still points inside the list, for example with
     * three labels the calls return true, true, true and then false.
     */
    @Override
    public boolean next() throws JRException { 
        index++;

        if (index < dataList.size()) {
            return true;
        }

        return false;
    }
    
    /**
     * Rounds up to the next whole number, for example 2.1 gives 3.0 and -2.1 gives -2.0.
     */
    public static double round(double roundValue) {
        return Math.ceil(roundValue);
    }

}
