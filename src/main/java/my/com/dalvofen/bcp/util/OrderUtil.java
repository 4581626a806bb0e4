/*
 * Works out how many units of a drug to order or dispense for one prescription line, reading the
 * drug name, dose, frequency, dose unit, duration and route straight from JavaFX controls. With a
 * dose to work on, the three entry points look up the drug and frequency through DrugService and
 * FrequencyService and copy a selected frequency's interval onto the drug's Frequency. They then
 * either hand a multi-part dose to a split-dose helper or pick one formula by the drug's
 * fraction-dose flags and by whether the chosen dose unit is the drug's strength unit or quantity
 * unit. The formulas turn the duration into a count of frequency intervals with
 * getDurationWithMatchingFrequency and scale by the route's administration factor in
 * doGetOrderQuantityWithRouteFactor, and their rounding uses round, which is a ceiling. The
 * interval copy must happen before any formula runs, because the duration conversion reads it back
 * from that same Frequency object.
 */
package my.com.dalvofen.bcp.util;

import java.util.HashMap;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;

/**
 * Holds no fields; each static method builds its own service instances per call, so a result
 * depends only on the arguments, the control state and what the services return at that moment.
 */
public class OrderUtil {
	/**
	 * Computes the order quantity only when the dose field has text; with an empty dose field it
	 * returns 0 without looking up the drug. The flow is: route lookup, drug lookup,
	 * administration count, interval copy onto the drug's Frequency, then either split-dose
	 * delegation or dose parsing followed by the first matching formula branch.
	 */
	public static int getOrderQuantity(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration,TextField lb_dose,
			ComboBox<Frequency> cmb_freq, ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_duration, 
			double durationDoubleValue ,String durationCmbValue,double durationDoubleCalculateValue,List<NormalDoseFrequency> normalDoseFrequencyForList,ComboBox cmb_route,HashMap<Integer, List<NormalDoseFrequency>> normalDoseFrequencyMap) {
		double totalDose = 0;
		double quantity = 0;
		int orderQuantity = 0;
		String durationDoubleStr = "";
		DrugService service = new DrugServiceImpl();
		AdminRoute drugRoute = new AdminRoute();
		// When a route is chosen it is fetched by its display text, and that text is then stored
		// as route_desc because doGetOrderQuantityWithRouteFactor looks the route up again by that
		// description. With no route chosen, drugRoute stays a new AdminRoute and the later lookup
		// runs with whatever description a fresh AdminRoute holds.
		if(cmb_route != null && cmb_route.getSelectionModel().getSelectedItem() != null && cmb_route.getSelectionModel().getSelectedItem() != ""){
			drugRoute = service.getAdminRoute(cmb_route.getSelectionModel().getSelectedItem().toString());
			drugRoute.setRoute_desc(cmb_route.getSelectionModel().getSelectedItem().toString())	;
		}	
		// The incoming durationDoubleCalculateValue is discarded here: every formula below uses
		// durationDoubleValue, cast to int at each call, so a duration of 2.5 is counted as 2.
		durationDoubleCalculateValue = durationDoubleValue;
		FrequencyService frequencyService = new FrequencyServiceImpl();
		DrugService drugService = new DrugServiceImpl();
		double value = 0;
		double dose = 0;
		if (!lb_dose.getText().isEmpty()) {
			
			Drug drug = drugService.getDrugByDrugName(autoFill_Text_Drug_Name.getText().toString());
			// A name lookup that finds nothing (null or seqno 0) falls back to a second lookup
			// that also takes the duration unit text. Its result replaces drug even if it too has
			// seqno 0, and then the formula chain below is skipped and 0 is returned unless the
			// split-dose path returns first.
			if(drug == null || drug.getDrug_seqno() == 0){
				drug = drugService.getDrugByDrugNameForOrderQuantity(autoFill_Text_Drug_Name.getText().toString(),durationCmbValue);
			}
			Integer noofadmin;
			// The administration count comes from the service for the selected frequency's text;
			// with nothing selected, the drug's own default frequency supplies it, truncated to
			// int.
			if (cmb_freq.getValue() != null && cmb_freq.getSelectionModel().getSelectedIndex() > -1 && cmb_freq.getSelectionModel().getSelectedItem() != null ) {
  
				noofadmin = frequencyService.getNoOfAdminTime(cmb_freq.getSelectionModel().getSelectedItem().toString());
			} else {
				noofadmin = (int) drug.getFrequency().getNoofadmin();
			}
						
			// getDurationWithMatchingFrequency reads interval_value and interval_duration_type
			// from drug.getFrequency(), so copying the selected frequency's interval here makes
			// every later duration conversion use the chosen frequency instead of the drug's
			// default. A null or empty interval type leaves the drug's existing type in place,
			// while the interval value is overwritten either way.
			if (cmb_freq.getSelectionModel().getSelectedIndex() > -1 && cmb_freq.getSelectionModel().getSelectedItem() != null ) {

				Integer noOfInterval = frequencyService.getIntervalValue(cmb_freq.getSelectionModel().getSelectedItem().toString());

				String intervalDurationType = frequencyService.getIntervalDurationType(cmb_freq.getSelectionModel().getSelectedItem().toString());
				drug.getFrequency().setInterval_value(noOfInterval);
				if (intervalDurationType != null && !intervalDurationType.isEmpty()) {

					drug.getFrequency().setInterval_duration_type(intervalDurationType);
				} 
			}


			// A dose is treated as split only when the normal-dose list is non-empty and the map
			// holds the drug's seqno. If that holds but the dose text has no '(', neither the
			// split path nor the plain parse in the else block runs, so dose stays 0 and the
			// formula branches compute with a zero dose.
			if(!normalDoseFrequencyForList.isEmpty() && normalDoseFrequencyMap != null && normalDoseFrequencyMap.size()>0 
					&& normalDoseFrequencyMap.containsKey(drug.getDrug_seqno())){

				if(lb_dose.getText().toString().contains("(")){

					// The text is split on single whitespace characters, and tokens in odd
					// positions (first, third, ...) that do not start with '(' are summed. For
					// '250 (am) 500 (pm)' the tokens 250 and 500 give dose 750; a non-numeric
					// odd-position token makes Double.parseDouble throw NumberFormatException.
					String[] words = lb_dose.getText().toString().split("\\s");
					int i = 1;
					for (String w : words) {
						if (i % 2 == 1 && !w.startsWith("(")) {
							value += Double.parseDouble(w);
						}
						i = i + 1;
					}
					dose = value;

					// Split doses return directly with the helper's result, skipping the formula
					// chain; the token array is passed along because the helper's round-up
					// branches re-read each part separately.
					return orderQuantity = getOrderQtyForSplitDose(drug, drugRoute, cmb_dose, cmb_duration, cmb_freq, noofadmin, dose,
							durationDoubleCalculateValue, words);

				}
			}else{
				// A non-empty control id takes priority over the visible text: the part before the
				// first '-' is parsed, so an id of '250-2' gives dose 250.0 and an id without '-'
				// is parsed whole.
				if(lb_dose.getId() != null && !lb_dose.getId().isEmpty()){
					String doseIDValue = lb_dose.getId().substring(0, lb_dose.getId().contains("-")?lb_dose.getId().indexOf("-"):lb_dose.getId().length());
					dose = Double.parseDouble(doseIDValue);
				}else{
					dose = Double.parseDouble(lb_dose.getText().toString());
				}


			}

			// The branches below form one else-if chain, so only the first whose flags and unit
			// test match runs, and anything unmatched returns 0. Each unit test compares the
			// selected dose unit text with the strength or quantity unit abbreviation; when that
			// unit is null the ternary yields the Integer 0, which never equals a String.
			if(drug.getDrug_seqno()!=0){

				if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N")
						&& drug.getStrengthUom() != null && cmb_duration.getSelectionModel().getSelectedItem() != null
						&& cmb_dose.getSelectionModel().getSelectedItem() != null && ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals( drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
					// Strength-unit dose with fractions allowed and no round-up: dose times
					// administrations times interval count gives the total strength, which is
					// turned into quantity by drug quantity over strength. Dose 250, 3
					// administrations, 5 intervals, quantity 5 and strength 500 give a total of
					// 3750 and a quantity of 37.5.
					totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
							drug.getFrequency(), (int)durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
					
					// A strength of zero or less yields quantity 0 instead of dividing by it, so
					// the order quantity ends up 0.
					if(drug.getStrength()>0){
						quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
					}else{
						quantity = 0;
					}
					
					// Dividing by the conversion factor, applying the route factor and only then
					// rounding up keeps fractions until the end: 37.5 with conversion factor 1 and
					// route factor 1 gives 38.
					float orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
					orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantityTemp));
				} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y") 
						&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null &&  ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
					// With round-up on, the quantity for a single administration is rounded up
					// before it is multiplied out. Dose 250, quantity 1, strength 500 and
					// conversion factor 1 give 0.5, then 1 per administration; 3 administrations
					// and 5 intervals make 15, where rounding only at the end would give 8.
					quantity = (dose * drug.getQuantity()) / drug.getStrength();
					orderQuantity = (int) round(quantity / drug.getConversion_factor());
					// A missing duration unit passes null, so getDurationWithMatchingFrequency
					// returns the raw duration instead of an interval count.
					orderQuantity = (int)(orderQuantity * noofadmin * getDurationWithMatchingFrequency(drug.getFrequency(), (int)durationDoubleCalculateValue,cmb_duration.getSelectionModel().getSelectedItem() != null ? cmb_duration.getSelectionModel().getSelectedItem().toString() : null));
					// The route factor is an int, so multiplying the whole count keeps it whole
					// and no further rounding follows.
					orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);
				} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
						&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
						&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0))) {
					// Quantity-unit dose with round-up: a dose above the conversion factor is
					// lifted to a whole multiple of it, and a dose at or below it is kept. With
					// conversion factor 5, a dose of 12 becomes ceil(2.4) times 5 = 15 and a dose
					// of 3 stays 3.
					double roundDosagevalue = 0;
					if (dose <= drug.getConversion_factor()) {
						roundDosagevalue = dose;
					} else if (dose > drug.getConversion_factor()) {
						
						if(drug.getConversion_factor()!=0){
							roundDosagevalue = dose / drug.getConversion_factor();
						}else{
							roundDosagevalue =  0;
						}
							
						roundDosagevalue = round(roundDosagevalue) * drug.getConversion_factor();
					}
					// With 2 administrations and 7 intervals, the rounded dose 15 gives 210 and
					// the kept dose 3 gives 42.
					totalDose = roundDosagevalue * noofadmin * getDurationWithMatchingFrequency(
							drug.getFrequency(), (int)durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
					float orderQuantityTemp = 0;
					// A zero conversion factor leaves orderQuantityTemp at 0, so the route-scaled
					// result is 0.
					if(drug.getConversion_factor()!=0){
						orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
					}else{
						orderQuantity = 0;
					}
					// No ceiling is applied here; the int cast truncates, so 210 / 5 = 42 stays
					// 42, but 42 / 5 = 8.4 becomes 8 with route factor 1.
					orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp);
				} else if ((drug.getFraction_dose_yn().equals("N") || (drug.getFraction_dose_yn().equals("Y")))
						&& drug.getFraction_dose_roundup_yn().equals("N")
						&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
						&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0))) {
					float orderQuantityTemp = 0;
					// Quantity-unit dose without round-up, for either fraction flag: total dose
					// over the conversion factor, then route factor, then ceiling. Dose 2, 3
					// administrations, 5 intervals and conversion factor 4 give 30 / 4 = 7.5,
					// rounded up to 8.
					totalDose = (dose * noofadmin) * getDurationWithMatchingFrequency(
							drug.getFrequency(), (int) durationDoubleCalculateValue,
							cmb_duration.getSelectionModel().getSelectedItem() != null ? cmb_duration.getSelectionModel().getSelectedItem().toString() : null);
					orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
					orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));
				} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N") && drug.getSplit_dose_yn() != null
						&& drug.getSplit_dose_yn().equals("Y") && drug.getStrengthUom() != null
						&& cmb_dose.getSelectionModel().getSelectedItem() != null
						&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {

					// This branch repeats the first branch's flag and strength-unit test, so it
					// can run only when that one failed because no duration unit is selected;
					// getDurationWithMatchingFrequency then receives null and returns the raw
					// duration. The administration count is applied only when a frequency is
					// selected.
					double toatalNormalDose;
					if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
						toatalNormalDose = dose * noofadmin;
					} else {
						toatalNormalDose = dose;
					}
					float orderQuantityTemp = 0;
					totalDose = toatalNormalDose * getDurationWithMatchingFrequency(
							drug.getFrequency(), (int) durationDoubleCalculateValue,
							cmb_duration.getSelectionModel().getSelectedItem() != null ? cmb_duration.getSelectionModel().getSelectedItem().toString() : null);
					// Dose 250, no frequency selected, duration 5, quantity 1, strength 500 and
					// conversion factor 1 give 1250, then 2.5, rounded up to 3.
					quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
					orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
					orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));

				}else if ((drug.getFraction_dose_yn().equals("N") || (drug.getFraction_dose_yn().equals("Y")))
						&& drug.getFraction_dose_roundup_yn().equals("N") && drug.getSplit_dose_yn() != null
						&& drug.getSplit_dose_yn().equals("Y") && drug.getQuantityUom() != null
						&& cmb_dose.getSelectionModel().getSelectedItem() != null
						&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0))) {

					double toatalNormalDose;
					if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
						toatalNormalDose = dose * noofadmin;
					} else {
						toatalNormalDose = dose;
					}
					float orderQuantityTemp = 0;
					totalDose = toatalNormalDose * getDurationWithMatchingFrequency(
							drug.getFrequency(), (int) durationDoubleCalculateValue,
							cmb_duration.getSelectionModel().getSelectedItem() != null ? cmb_duration.getSelectionModel().getSelectedItem().toString() : null);
					orderQuantityTemp = (float)((int)totalDose / drug.getConversion_factor());
					orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));

				} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
						&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y")
						&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
						&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
					double toatalNormalDose;
					if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
						toatalNormalDose = dose * noofadmin;
					} else {
						toatalNormalDose = dose;
					}
					if(drug.getStrength()!=0){
						toatalNormalDose = ((dose * drug.getQuantity()) / drug.getStrength());
					}else{
						toatalNormalDose = 0;
					}
					
					if(drug.getConversion_factor()!=0){
						orderQuantity = (int)toatalNormalDose / drug.getConversion_factor();
					}else{
						orderQuantity = 0;
					}
					orderQuantity = (int) round((orderQuantity) * getDurationWithMatchingFrequency(
							drug.getFrequency(), (int) durationDoubleCalculateValue,
							cmb_duration.getSelectionModel().getSelectedItem().toString()));
					orderQuantity = (int) doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);

				} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
						&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y")
						&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
						&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0))) {
					double toatalNormalDose;
					if(drug.getConversion_factor()!=0){
						toatalNormalDose = (dose / drug.getConversion_factor());
					}else{
						toatalNormalDose = 0;
					}
					
					orderQuantity = (int) (orderQuantity + toatalNormalDose);
					orderQuantity = (int) round((orderQuantity) * getDurationWithMatchingFrequency(drug.getFrequency(),
							(int) durationDoubleCalculateValue,cmb_duration.getSelectionModel().getSelectedItem().toString()));
					orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);

				}
			}
		}
		// Holds 0 for an empty dose field, a drug with seqno 0 or no matching branch; otherwise it
		// is the chosen branch's result.
		return orderQuantity;
	}

	/**
	 * Second order-quantity entry point: unlike the first, it always looks up the drug, returns 0
	 * for a 'Prn' frequency, ignores a dose id that starts with '-', and computes with dose 0 when
	 * neither id nor text supplies a number. Its round-up strength-unit branch rounds only the
	 * final product, not each administration.
	 */
	public static int getOrderQuantity(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration,
			TextField lb_dose, ComboBox cmb_freq, ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_duration,
			double durationDoubleValue, String durationCmbValue, double durationDoubleCalculateValue,
			double totaldosevalue,List<NormalDoseFrequency> normalDoseFrequencyForList,ComboBox cmb_route,HashMap<Integer, List<NormalDoseFrequency>> normalDoseFrequencyMap) {
		
		double totalDose = 0;
		double quantity = 0;
		int orderQuantity = 0;
		String durationDoubleStr = "";
		double dose = 0;
		DrugService service = new DrugServiceImpl();

		durationDoubleCalculateValue = durationDoubleValue;
		FrequencyService frequencyService = new FrequencyServiceImpl();
		DrugService drugService = new DrugServiceImpl();
		AdminRoute drugRoute = new AdminRoute();
		// Same route handling as the first overload: the selected text is looked up and stored as
		// route_desc for the later re-lookup by doGetOrderQuantityWithRouteFactor.
		if(cmb_route != null && cmb_route.getSelectionModel() != null && cmb_route.getSelectionModel().getSelectedItem()!= "" && cmb_route.getSelectionModel().getSelectedItem()!= null ){
			drugRoute = service.getAdminRoute(cmb_route.getSelectionModel().getSelectedItem().toString());
			drugRoute.setRoute_desc(cmb_route.getSelectionModel().getSelectedItem().toString())	;
		}	
		Drug drug = drugService.getDrugByDrugName(autoFill_Text_Drug_Name.getText().toString());
		// The fallback lookup with the duration unit text runs when the name lookup returns a drug
		// with seqno 0.
		if(drug.getDrug_seqno() == 0){
			drug = drugService.getDrugByDrugNameForOrderQuantity(autoFill_Text_Drug_Name.getText().toString(),durationCmbValue);
		}
		Integer noofadmin;
		if (cmb_freq.getSelectionModel().getSelectedItem() != null && cmb_freq.getSelectionModel().getSelectedItem() != "" ) {

			noofadmin = frequencyService.getNoOfAdminTime(cmb_freq.getSelectionModel().getSelectedItem().toString());
		} else  {
			// Without a selected frequency, the drug's default administration count is used,
			// truncated to int.
			noofadmin = (int) drug.getFrequency().getNoofadmin();
		}

		// Must precede the formulas: it points drug.getFrequency() at the selected frequency's
		// interval so the duration is counted in that interval.
		if (cmb_freq.getSelectionModel().getSelectedItem() != null) {

			Integer noOfInterval = frequencyService.getIntervalValue(cmb_freq.getSelectionModel().getSelectedItem().toString());

			drug.getFrequency().setInterval_value(noOfInterval);

			String intervalDurationType = frequencyService.getIntervalDurationType(cmb_freq.getSelectionModel().getSelectedItem().toString());

			if (intervalDurationType != null && !intervalDurationType.isEmpty()) {

				drug.getFrequency().setInterval_duration_type(intervalDurationType);

			} 
		}
		double value = 0;
		if(!normalDoseFrequencyForList.isEmpty() && normalDoseFrequencyMap != null && normalDoseFrequencyMap.size()>0 
				&& normalDoseFrequencyMap.containsKey(drug.getDrug_seqno())){

			if(lb_dose.getText().toString().contains("(")){

				// Same parsing as the first overload: '1 (am) 2 (pm)' sums to dose 3.
				String[] words = lb_dose.getText().toString().split("\\s");
				int i = 1;
				for (String w : words) {
					if (i % 2 == 1 && !w.startsWith("(")) {
						value += Double.parseDouble(w);
					}
					i = i + 1;
				}
				dose = value;

				return orderQuantity = getOrderQtyForSplitDose(drug, drugRoute, cmb_dose, cmb_duration, cmb_freq, noofadmin, dose,
						durationDoubleCalculateValue, words);

			}
		}else{
			// An id is used only if its first character is not '-'; the part before the first '-'
			// is parsed, so '500-1' gives 500.0. Otherwise non-blank text is parsed whole, and
			// with neither the dose stays 0.
			if(lb_dose.getId() != null && !lb_dose.getId().isEmpty() && !lb_dose.getId().toString().substring(0, 1).equals("-")){
				String doseIDValue = lb_dose.getId().substring(0, lb_dose.getId().contains("-")?lb_dose.getId().indexOf("-"):lb_dose.getId().length());
				dose = Double.parseDouble(doseIDValue);
			}else if(!lb_dose.getText().toString().trim().isEmpty() && lb_dose.getText() != null){
				dose = Double.parseDouble(lb_dose.getText().toString());
			}



		}

		
		if(drug.getDrug_seqno()!=0){

			// A 'Prn' frequency, in any letter case, short-circuits the chain and yields 0 before
			// any dose formula is tried.
			if(cmb_freq.getSelectionModel().getSelectedItem() != null && cmb_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")){
				orderQuantity = 0;

			}else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N")
					&& cmb_dose.getSelectionModel().getSelectedItem() != null && ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom().getUom_abbreviation()))) {
				// Strength-unit dose, fractions allowed, no round-up. Dose 500, 2 administrations,
				// 7 intervals, quantity 1, strength 250 and conversion factor 10 give 7000, then
				// 28, then 2.8, rounded up to 3.
				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
				
				if(drug.getStrength()>0){
					quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
				}else{
					quantity = 0;
				}
				
				float orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N")
					&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0)) {

				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
				if(drug.getStrength()>0){
					quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
				}else{
					quantity = 0;
				}
				float orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));

			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null && ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
				// This is the quantity for one administration, not yet rounded: dose 250 with
				// quantity 1 and strength 500 gives 0.5, which the first overload would round up
				// to 1 before multiplying.
				quantity = (dose * drug.getQuantity()) / drug.getStrength();
				// Here the duration is converted to an interval count matching the frequency, and
				// the single dose is not rounded. 10 Days, a daily interval of 2 and 3
				// administrations give 15 doses; only the final product is rounded up.
				orderQuantity = (int) round(quantity / drug.getConversion_factor() * (getDurationWithMatchingFrequency(drug.getFrequency(), (int)durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem() != null ? cmb_duration.getSelectionModel().getSelectedItem().toString() : null) * noofadmin));
				// The count is already whole after the ceiling, and the int route factor keeps it
				// whole.
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null && (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {

				// Same dose rounding as the first overload: with conversion factor 4, a dose of 6
				// becomes ceil(1.5) times 4 = 8 and a dose of 4 stays 4; the final int cast
				// truncates instead of rounding.
				double roundDosagevalue = 0;
				if (dose <= drug.getConversion_factor()) {
					roundDosagevalue = dose;
				} else if (dose > drug.getConversion_factor()) {
					
					if(drug.getConversion_factor()!=0){
						roundDosagevalue = dose / drug.getConversion_factor();
					}else{
						roundDosagevalue =  0;
					}
					roundDosagevalue = round(roundDosagevalue) * drug.getConversion_factor();
				}

				totalDose = roundDosagevalue * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
				float orderQuantityTemp = 0;
				if(drug.getConversion_factor()!=0){
					orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
				}else{
					orderQuantity = 0;
				}
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp);
			} else if ((drug.getFraction_dose_yn().equals("N") || (drug.getFraction_dose_yn().equals("Y"))) && drug.getFraction_dose_roundup_yn().equals("N") 
					&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {

				float orderQuantityTemp = 0;
				// Dose 1, 4 administrations, 10 intervals and conversion factor 3 give 40 / 3,
				// about 13.33, rounded up to 14 with route factor 1.
				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
				orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N") && drug.getSplit_dose_yn() != null
					&& drug.getSplit_dose_yn().equals("Y") && drug.getStrengthUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null
					&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
				double toatalNormalDose;
				if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
					toatalNormalDose = dose * noofadmin;
				} else {
					toatalNormalDose = dose;
				}
				float orderQuantityTemp = 0;
				totalDose = toatalNormalDose * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
				quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
				orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));

			} else if ((drug.getFraction_dose_yn().equals("N") || (drug.getFraction_dose_yn().equals("Y"))) && drug.getFraction_dose_roundup_yn().equals("N") 
					&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y") && drug.getQuantityUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null && (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {
				double toatalNormalDose;
				if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
					toatalNormalDose = dose * noofadmin;
				} else {
					toatalNormalDose = dose;
				}
				float orderQuantityTemp = 0;
				totalDose = toatalNormalDose * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString());
				orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y") && drug.getStrengthUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0)) {
				double toatalNormalDose;
				if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
					toatalNormalDose = dose * noofadmin;
				} else {
					toatalNormalDose = dose;
				}
				if(drug.getStrength() != 0){
					toatalNormalDose = (dose * drug.getQuantity()) / drug.getStrength();
				}else{
					toatalNormalDose = 0;
				}
				if(drug.getConversion_factor()!=0){
					orderQuantity += (int)toatalNormalDose / drug.getConversion_factor(); 
				}else{
					orderQuantity = 0;
				}
				
				orderQuantity = (int) round(orderQuantity * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString()));
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y") && drug.getQuantityUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {
				double toatalNormalDose;
				if(drug.getConversion_factor()!=0){
					toatalNormalDose =(dose / drug.getConversion_factor());
				}else{
					toatalNormalDose =0;
				}
				
				orderQuantity = (int) (orderQuantity + toatalNormalDose);
				orderQuantity = (int) round((orderQuantity) * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue,
						cmb_duration.getSelectionModel().getSelectedItem().toString()));
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);
			}
		}
		// Holds 0 for seqno 0, a 'Prn' frequency or no matching branch.
		return orderQuantity;
	}

	/**
	 * Dispense counterpart of the second getOrderQuantity. The duration comes from
	 * supplyDurationDoubleValue and its unit from the supplyDurationCmbValueAsDays string, not
	 * from a combo box. There is no 'Prn' short-circuit, split doses go to
	 * getDispenseQtyForSplitDose, and its round-up strength-unit branch does no per-administration
	 * rounding.
	 */
	public static int getDispenseQuantity(AutoCompleteTextField autoFill_Text_Drug_Name, TextField supplyDuration,
			TextField lb_dose, ComboBox cmb_freq, ComboBox cmb_dose, TextFieldLimited disp_Qty, 
			String supplyDurationCmbValueAsDays, double supplyDurationDoubleValue,double durationDoubleCalculateValue,
			double totaldosevalue,List<NormalDoseFrequency> normalDoseFrequencyForList,ComboBox cmb_route,HashMap<Integer, List<NormalDoseFrequency>> normalDoseFrequencyMap) {
		
		double totalDose = 0;
		double quantity = 0;
		int orderQuantity = 0;
		String durationDoubleStr = "";
		double dose = 0;
		DrugService service = new DrugServiceImpl();
		// The passed durationDoubleCalculateValue is replaced by the supply duration, which every
		// formula below counts after an int cast.
		durationDoubleCalculateValue = supplyDurationDoubleValue;
		FrequencyService frequencyService = new FrequencyServiceImpl();
		DrugService drugService = new DrugServiceImpl();
		AdminRoute drugRoute = new AdminRoute();
		if(cmb_route != null && cmb_route.getSelectionModel() != null && cmb_route.getSelectionModel().getSelectedItem()!= "" && cmb_route.getSelectionModel().getSelectedItem()!= null ){
			drugRoute = service.getAdminRoute(cmb_route.getSelectionModel().getSelectedItem().toString());
			drugRoute.setRoute_desc(cmb_route.getSelectionModel().getSelectedItem().toString())	;
		}	
		Drug drug = drugService.getDrugByDrugName(autoFill_Text_Drug_Name.getText().toString());
		// The supply unit string also serves as the second key of the fallback lookup when the
		// name lookup returns seqno 0.
		if(drug.getDrug_seqno() == 0){
			drug = drugService.getDrugByDrugNameForOrderQuantity(autoFill_Text_Drug_Name.getText().toString(),supplyDurationCmbValueAsDays);
		}
		Integer noofadmin;
		if (cmb_freq.getSelectionModel().getSelectedItem() != null && cmb_freq.getSelectionModel().getSelectedItem() != "" ) {

			noofadmin = frequencyService.getNoOfAdminTime(cmb_freq.getSelectionModel().getSelectedItem().toString());
		} else  {
			noofadmin = (int) drug.getFrequency().getNoofadmin();
		}

		// Copied before any formula so that the supply duration is divided by the selected
		// frequency's interval.
		if (cmb_freq.getSelectionModel().getSelectedItem() != null) {

			Integer noOfInterval = frequencyService.getIntervalValue(cmb_freq.getSelectionModel().getSelectedItem().toString());

			drug.getFrequency().setInterval_value(noOfInterval);

			String intervalDurationType = frequencyService.getIntervalDurationType(cmb_freq.getSelectionModel().getSelectedItem().toString());

			if (intervalDurationType != null && !intervalDurationType.isEmpty()) {

				drug.getFrequency().setInterval_duration_type(intervalDurationType);
			} 
		}
		double value = 0;
		// Split detection matches the order path: the drug's seqno in the map, a non-empty list
		// and a '(' in the dose text.
		if(!normalDoseFrequencyForList.isEmpty() && normalDoseFrequencyMap != null && normalDoseFrequencyMap.size()>0 
				&& normalDoseFrequencyMap.containsKey(drug.getDrug_seqno())){

			if(lb_dose.getText().toString().contains("(")){

				String[] words = lb_dose.getText().toString().split("\\s");
				int i = 1;
				for (String w : words) {
					if (i % 2 == 1 && !w.startsWith("(")) {
						value += Double.parseDouble(w);
					}
					i = i + 1;
				}
				dose = value;

				// The dispense helper takes the unit string instead of a combo box and otherwise
				// mirrors getOrderQtyForSplitDose.
				return orderQuantity = getDispenseQtyForSplitDose(drug, drugRoute, cmb_dose, supplyDurationCmbValueAsDays, cmb_freq, noofadmin, dose,
						durationDoubleCalculateValue, words);

			}
		}else{
			// Same id-before-text rule: an id of '-5' is skipped, and blank text with no usable id
			// leaves dose 0.
			if(lb_dose.getId() != null && !lb_dose.getId().isEmpty() && !lb_dose.getId().toString().substring(0, 1).equals("-")){
				String doseIDValue = lb_dose.getId().substring(0, lb_dose.getId().contains("-")?lb_dose.getId().indexOf("-"):lb_dose.getId().length());
				dose = Double.parseDouble(doseIDValue);
			}else if(!lb_dose.getText().toString().trim().isEmpty() && lb_dose.getText() != null){
				dose = Double.parseDouble(lb_dose.getText().toString());
			}



		}


		if(drug.getDrug_seqno()!=0){

			if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N")
					&& cmb_dose.getSelectionModel().getSelectedItem() != null && ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom().getUom_abbreviation()))) {
				// Strength-unit dose over the supply period, the same formula as the order path's
				// first branch: dose times administrations times intervals, scaled by quantity
				// over strength, divided by the conversion factor, route-scaled and rounded up.
				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				if(drug.getStrength()>0){
					quantity = (totalDose * drug.getQuantity()) / drug.getStrength(); 
				}else{
					quantity = 0;
				}
				float orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N")
					&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0)) {

				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				if(drug.getStrength()>0){
					quantity = (totalDose * drug.getQuantity()) / drug.getStrength(); 
				}else{
					quantity = 0;
				}
				float orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));

			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
					&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
				// Round-up on strength-unit doses is not applied per dose here; the formula equals
				// the non-round-up branch. Dose 250, quantity 1, strength 500, conversion factor
				// 1, 3 administrations and 5 intervals give 7.5, rounded up to 8.
				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				if(drug.getStrength()>0){
					quantity = (totalDose * drug.getQuantity()) / drug.getStrength(); 
				}else{
					quantity = 0;
				}
				float orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {

				// Quantity-unit dose with round-up: a single dose above the conversion factor is
				// lifted to a whole multiple of it, so 7 with factor 2 becomes 8, and the final
				// result is truncated by the int cast.
				double roundDosagevalue = 0;
				if (dose <= drug.getConversion_factor()) {
					roundDosagevalue = dose;
				} else if (dose > drug.getConversion_factor()) {
					if(drug.getConversion_factor()!=0){
						roundDosagevalue = dose / drug.getConversion_factor();
					}else{
						roundDosagevalue =  0;
					}
					
					roundDosagevalue = round(roundDosagevalue) * drug.getConversion_factor();
				}

				totalDose = roundDosagevalue * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int)durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				float orderQuantityTemp = 0;
				if(drug.getConversion_factor()!=0){
					orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
				}else{
					orderQuantity = 0;
				}
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp);
			} else if ((drug.getFraction_dose_yn().equals("N") || (drug.getFraction_dose_yn().equals("Y"))) && drug.getFraction_dose_roundup_yn().equals("N") 
					&& drug.getQuantityUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {

				float orderQuantityTemp = 0;
				// No round-up: total over the conversion factor, then route factor, then ceiling;
				// dose 1.5 with 2 administrations, 7 intervals and factor 1 gives 21.
				totalDose = dose * noofadmin * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("N") && drug.getSplit_dose_yn() != null
					&& drug.getSplit_dose_yn().equals("Y") && drug.getStrengthUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null
					&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {
				double toatalNormalDose;
				if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
					toatalNormalDose = dose * noofadmin;
				} else {
					toatalNormalDose = dose;
				}
				float orderQuantityTemp = 0;
				totalDose = toatalNormalDose * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
				orderQuantityTemp = (float)(quantity / drug.getConversion_factor());
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));

			} else if ((drug.getFraction_dose_yn().equals("N") || (drug.getFraction_dose_yn().equals("Y"))) && drug.getFraction_dose_roundup_yn().equals("N") 
					&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y") && drug.getQuantityUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null && (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {
				double toatalNormalDose;
				if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
					toatalNormalDose = dose * noofadmin;
				} else {
					toatalNormalDose = dose;
				}
				float orderQuantityTemp = 0;
				totalDose = toatalNormalDose * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, supplyDurationCmbValueAsDays);
				orderQuantityTemp = (float) totalDose / drug.getConversion_factor();
				orderQuantity = (int) round(doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantityTemp));
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y") && drug.getStrengthUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0)) {
				double toatalNormalDose;
				if (cmb_freq.getSelectionModel().getSelectedItem() != null) {
					toatalNormalDose = dose * noofadmin;
				} else {
					toatalNormalDose = dose;
				}
				if(drug.getStrength() != 0){
					toatalNormalDose = (dose * drug.getQuantity()) / drug.getStrength();
				}else{
					toatalNormalDose = 0;
				}
				if(drug.getConversion_factor()!=0){
					orderQuantity += (int)toatalNormalDose / drug.getConversion_factor(); 
				}else{
					orderQuantity = 0;
				}
				
				orderQuantity = (int) round(orderQuantity * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue, supplyDurationCmbValueAsDays));
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);
			} else if (drug.getFraction_dose_yn().equals("Y") && drug.getFraction_dose_roundup_yn().equals("Y")
					&& drug.getSplit_dose_yn() != null && drug.getSplit_dose_yn().equals("Y") && drug.getQuantityUom() != null
					&& cmb_dose.getSelectionModel().getSelectedItem() != null
					&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom() != null ? drug.getQuantityUom().getUom_abbreviation() : 0)) {
				double toatalNormalDose;
				if(drug.getConversion_factor()!=0){
					toatalNormalDose =(dose / drug.getConversion_factor());
				}else{
					toatalNormalDose =0;
				}
				orderQuantity = (int) (orderQuantity + toatalNormalDose);
				orderQuantity = (int) round((orderQuantity) * getDurationWithMatchingFrequency(
						drug.getFrequency(), (int) durationDoubleCalculateValue,
						supplyDurationCmbValueAsDays));
				orderQuantity = (int)doGetOrderQuantityWithRouteFactor(drugRoute, orderQuantity);
			}
		}
		// Holds 0 if the seqno is 0 or no branch matched.
		return orderQuantity;
	}

	/**
	 * Turns a duration into the number of frequency intervals it spans, by bringing either the
	 * duration or the interval into a common unit and rounding the ratio up. Callers multiply a
	 * per-administration amount by this and, in most branches, by the administration count.
	 */
	public static double getDurationWithMatchingFrequency(Frequency frequency, int duration, String durationUnit) {
		// With no duration unit or no interval type, the duration itself is returned unchanged, so
		// 5 gives 5.0.
		if (durationUnit != null && frequency.getInterval_duration_type() != null) {
			float convertedDuration = (float) duration;
			float convertedIntervalDuration = (float) frequency.getInterval_value();

			// Day intervals: the duration is brought to days, times 30 for Months and times 7 for
			// Weeks. 2 Weeks with an interval of 1 give 14; 10 Days with an interval of 3 give
			// ceil(3.33) = 4.
			if (frequency.getInterval_duration_type().startsWith("Days")) {
				if (durationUnit.equals("Months")) {
					convertedDuration *= 30f;
				} else if (durationUnit.equals("Weeks")) {
					convertedDuration *= 7f;
				}
			} else if (frequency.getInterval_duration_type().startsWith("M")) {
				if (durationUnit.equals("Days")) {
					convertedIntervalDuration *= 30f;
				} else if (durationUnit.equals("Weeks")) {
					convertedIntervalDuration *= 4.34812f;
				}
			} else if (frequency.getInterval_duration_type().startsWith("W")) {
				if (durationUnit.equals("Days")) {
					convertedIntervalDuration *= 7f;
				} else if (durationUnit.equals("Months")) {
					convertedDuration *= 4.34812f;
				}
			} else if (frequency.getInterval_duration_type().startsWith("H")) {
				if (durationUnit.equals("Days")) {
					convertedDuration *= 24f;
				} else if (durationUnit.equals("Months")) {
					convertedDuration = convertedDuration * 30f * 24f;
				} else if (durationUnit.equals("Weeks")) {
					convertedDuration = convertedDuration * 7f * 24f;
				}
			} else if (frequency.getInterval_duration_type().startsWith("T")) {
				if (durationUnit.equals("Days")) {
					convertedDuration = convertedDuration * 24f * 60f;
				} else if (durationUnit.equals("Months")) {
					convertedDuration = convertedDuration * 30f * 24f * 60f;
				} else if (durationUnit.equals("Weeks")) {
					convertedDuration = convertedDuration * 7f * 24f * 60f;
				}
			}

			// Any other interval prefix, or a unit other than Days, Weeks or Months, divides
			// unscaled values. The division is in float, so an interval_value of 0 gives Infinity
			// (or NaN for a zero duration), which the ceiling keeps.
			return round(convertedDuration / convertedIntervalDuration);
		}

		return duration;
	}

	/**
	 * Converts a duration to whole days with fixed factors and truncation: 1.5 Weeks give 10 and 2
	 * Months give 60. A negative duration, a null unit or an unknown unit gives 0, and a null
	 * duration throws NullPointerException when unboxed for the comparison.
	 */
	public static int calculateDuration(Double duration, String durationCmbValue) {
		int durationCalculation = 0;

		if (duration >= 0 && durationCmbValue != null) {
			if (durationCmbValue.equals("Days")) {
				durationCalculation = (int) (duration * 1);
			} else if (durationCmbValue.equals("Weeks")) {
				durationCalculation = (int) (duration * 7);
			} else if (durationCmbValue.equals("Months")) {
				durationCalculation = (int) (duration * 30);
			}
		}
		return durationCalculation;
	}

	/**
	 * Always rounds up: 7.01 becomes 8.0, 7.0 stays 7.0 and -1.5 becomes -1.0, so every round call
	 * in this class is a ceiling.
	 */
	public static double round(double roundValue) {

		return Math.ceil(roundValue);
	}
	//calculation order qty with route factor.
	public static double doGetOrderQuantityWithRouteFactor(AdminRoute drugRoute,double orderQuantity){
		// Starts from a factor of 1 and looks the route up again by drugRoute's description on
		// every call. It copies the route's administration factor and seqno into drugRoute, so the
		// caller's object is changed. A factor of 0 falls back to 1: 7.5 with factor 2 returns
		// 15.0, and with factor 0 returns 7.5.
		int routeFactor = 1;
		DrugService drugService = new DrugServiceImpl();
		AdminRoute adminRoute = new AdminRoute();
		adminRoute = drugService.getAdminRoute(drugRoute.getRoute_desc());
		drugRoute.setAdministration_factor(adminRoute.getAdministration_factor());
		drugRoute.setRoute_seqno(adminRoute.getRoute_seqno());
		if(drugRoute != null && drugRoute.getAdministration_factor()!=0 ){
			routeFactor = drugRoute.getAdministration_factor();
		}
		return (orderQuantity * routeFactor);
	}
	// get order quantity for Split dose
	public static int getOrderQtyForSplitDose(Drug drug, AdminRoute drugRoute, ComboBox cmb_dose, ComboBox cmb_duration, ComboBox cmb_freq,
			Integer noofadmin, double dose,double durationDoubleCalculateValue, String[] words) {
		// Handles a dose written as several parts, with two chains run one after the other. The
		// first chain's tests negate CommonUtil.toBoolean of the round-up flag and the second's do
		// not, so at most one chain's branches can match. The first works on the summed dose; the
		// second re-walks the tokens so each part is rounded up on its own.
		double totalDose = 0;
		double quantity = 0;
		double orderQuantaty = 0;
		double toatalNormalDose = 0;

		if (CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N')
				&& !CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N')
				&& cmb_dose.getSelectionModel().getSelectedItem() != null && ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {

			toatalNormalDose = dose;
			// Summed dose times interval count, without the administration count. '250 (am) 500
			// (pm)' gives 750; with 5 intervals, quantity 1, strength 500 and conversion factor 1
			// that is 3750, then 7.5, route-scaled and rounded up to 8.
			totalDose = toatalNormalDose * getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue,
					cmb_duration.getSelectionModel().getSelectedItem().toString());
			
			if(drug.getStrength()>0){
				quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
			}else{
				quantity = 0;
			}
			// A zero conversion factor leaves orderQuantaty at 0, so the branch yields 0.
			if(drug.getConversion_factor()!=0){
				orderQuantaty = quantity / drug.getConversion_factor();
			}else{
				quantity = 0;
			}
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);
			orderQuantaty = round(orderQuantaty);
		} else if ((CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N') || !CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N'))
				&& !CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N') && drug.getQuantityUom() != null
				&& cmb_dose.getSelectionModel().getSelectedItem() != null
				&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom().getUom_abbreviation()))) {

			toatalNormalDose = dose;
			// Quantity-unit parts: a summed dose of 3 over 7 intervals with conversion factor 2
			// gives 21 / 2 = 10.5, rounded up to 11 with route factor 1.
			totalDose = toatalNormalDose * getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue,
					cmb_duration.getSelectionModel().getSelectedItem().toString());

			if (drug.getConversion_factor() != 0) {
				orderQuantaty = totalDose / drug.getConversion_factor();
			} else {
				orderQuantaty = 0;
			}
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);
			orderQuantaty = round(orderQuantaty);
		}

		if (CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N')
				&& CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N')
				&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null
				&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0)) {

			// Round-up branch: each odd-position part is converted and rounded up separately, then
			// the per-interval sum is multiplied by the interval count and route-scaled with no
			// final ceiling. '250 (am) 500 (pm)' with quantity 1, strength 500 and conversion
			// factor 1 gives ceil(0.5) + ceil(1.0) = 2, and 5 intervals give 10.
			int i = 1;
			for (String w : words) {
				if (i % 2 == 1 && !w.startsWith("(")) {
					if (drug.getStrength() > 0) {
						toatalNormalDose = (Double.parseDouble(w) * drug.getQuantity()) / drug.getStrength();
					} else
						toatalNormalDose = 0;
						// The braceless else covers only the assignment above, so this test runs
						// for every counted part, and a zero conversion factor sets the running
						// sum to 0.
						if(drug.getConversion_factor() != 0){
						orderQuantaty += round(toatalNormalDose / drug.getConversion_factor());
						}else{
							orderQuantaty = 0;
						}
					toatalNormalDose = 0;
				}
				i = i + 1;
			}
			// Multiplied once after the loop, so the whole split schedule is repeated for each
			// interval.
			orderQuantaty *= (getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString()));
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);

		} else if (CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N')
				&& CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N') && drug.getQuantityUom() != null
				&& cmb_dose.getSelectionModel().getSelectedItem() != null
				&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom().getUom_abbreviation())) {

			// Quantity-unit parts: each part is divided by the conversion factor and rounded up
			// alone, so '1 (am) 3 (pm)' with factor 2 gives 1 + 2 = 3 per interval.
			int i = 1;

			for (String w : words) {
				if (i % 2 == 1 && !w.startsWith("(")) {
					if(drug.getConversion_factor() != 0){
					toatalNormalDose = (round(Double.parseDouble(w) / drug.getConversion_factor()));
					}
					else{
						toatalNormalDose = 0;
					}
					orderQuantaty +=  toatalNormalDose;
					toatalNormalDose = 0;

				}
				i = i + 1;
			}
			orderQuantaty *=  (getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue, cmb_duration.getSelectionModel().getSelectedItem().toString()));

			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);


		}
		// If no branch matched, orderQuantaty is still 0; the int cast truncates any fraction left
		// by the route factor.
		return (int) orderQuantaty;

	}

	// get dispense quantity for Split dose
	public static int getDispenseQtyForSplitDose(Drug drug, AdminRoute drugRoute, ComboBox cmb_dose, String durationCmbValue, ComboBox cmb_freq, Integer noofadmin,
			double dose, double durationDoubleCalculateValue, String[] words) {
		// Dispense version of the split-dose calculation, with the same branches and rounding,
		// except that the interval count uses the durationCmbValue string passed in, not a combo
		// box selection.
		double totalDose = 0;
		double quantity = 0;
		double orderQuantaty = 0;
		double toatalNormalDose = 0;

		if (CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N')
				&& !CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N')
				&& cmb_dose.getSelectionModel().getSelectedItem() != null && ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0))) {

			toatalNormalDose = dose;
			// The summed parts are counted once per interval; a null durationCmbValue makes the
			// raw duration the count.
			totalDose = toatalNormalDose * getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue, durationCmbValue);
			
			if(drug.getStrength()>0){
				quantity = (totalDose * drug.getQuantity()) / drug.getStrength();
			}else{
				quantity = 0;
			}
			if(drug.getConversion_factor()!=0){
				orderQuantaty = quantity / drug.getConversion_factor();
			}else{
				quantity = 0;
			}
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);
			orderQuantaty = round(orderQuantaty);
		} else if ((CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N') || !CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N'))
				&& !CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N') && drug.getQuantityUom() != null
				&& cmb_dose.getSelectionModel().getSelectedItem() != null
				&& ((cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom().getUom_abbreviation()))) {

			toatalNormalDose = dose;
			// Quantity-unit parts: a summed dose of 2 over 10 intervals with conversion factor 4
			// gives 5.0, so 5.
			totalDose = toatalNormalDose * getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue, durationCmbValue);

			if (drug.getConversion_factor() != 0) {
				orderQuantaty = totalDose / drug.getConversion_factor();
			} else {
				orderQuantaty = 0;
			}
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);
			orderQuantaty = round(orderQuantaty);
		}

		if (CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N')
				&& CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N')
				&& drug.getStrengthUom() != null && cmb_dose.getSelectionModel().getSelectedItem() != null && cmb_dose.getSelectionModel().getSelectedItem().toString()
				.equals(drug.getStrengthUom() != null ? drug.getStrengthUom().getUom_abbreviation() : 0)) {

			// Round-up on: parts are rounded up one by one before the interval multiply, as in
			// getOrderQtyForSplitDose.
			int i = 1;
			for (String w : words) {
				if (i % 2 == 1 && !w.startsWith("(")) {
					if (drug.getStrength() > 0) {
						toatalNormalDose = (Double.parseDouble(w) * drug.getQuantity()) / drug.getStrength();
					} else
						toatalNormalDose = 0;
						// As in the order helper, this test sits outside the braceless else, and a
						// zero conversion factor sets the running sum to 0.
						if(drug.getConversion_factor() != 0){
						orderQuantaty += round(toatalNormalDose / drug.getConversion_factor());
						}else{
							orderQuantaty = 0;
						}
					toatalNormalDose = 0;
				}
				i = i + 1;
			}
			orderQuantaty *= (getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue, durationCmbValue));
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);

		} else if (CommonUtil.toBoolean(drug.getFraction_dose_yn().equals("Y") ? 'Y' : 'N')
				&& CommonUtil.toBoolean(drug.getFraction_dose_roundup_yn().equals("Y") ? 'Y' : 'N') && drug.getQuantityUom() != null
				&& cmb_dose.getSelectionModel().getSelectedItem() != null
				&& (cmb_dose.getSelectionModel().getSelectedItem().toString()).equals(drug.getQuantityUom().getUom_abbreviation())) {

			int i = 1;

			for (String w : words) {
				if (i % 2 == 1 && !w.startsWith("(")) {
					if(drug.getConversion_factor() != 0){
					// A part of 5 with conversion factor 2 contributes ceil(2.5) = 3.
					toatalNormalDose = (round(Double.parseDouble(w) / drug.getConversion_factor()));
					}
					else{
						toatalNormalDose = 0;
					}
					orderQuantaty +=  toatalNormalDose;
					toatalNormalDose = 0;

				}
				i = i + 1;
			}
			orderQuantaty *=  (getDurationWithMatchingFrequency(drug.getFrequency(), (int) durationDoubleCalculateValue, durationCmbValue));
			orderQuantaty = doGetOrderQuantityWithRouteFactor(drugRoute,orderQuantaty);


		}
		// Truncated to int; no ceiling follows the route factor in the round-up branches.
		return (int) orderQuantaty;

	}

}
