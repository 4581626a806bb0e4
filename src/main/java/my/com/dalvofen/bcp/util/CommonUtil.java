/*
 * Static helpers behind a JavaFX medication-order entry form: alert dialogs, digit and yyMMdd
 * checks, key-typed filters, and change listeners that keep duration, order quantity, dispense
 * quantity, balance, end date and supply fields in step. Factory methods capture the form's
 * controls and return handlers. When a handler fires, it reads those controls, checks limits
 * through validateDuration, calculateMaxDuration and calculateDurationUom, computes quantities
 * through OrderUtil and DispenseUtil, and writes text, values and enable state back.
 * calculateMaxDuration stores its cap text in a static field that validateDuration's alert reads
 * right after, and the static isError flag makes two of the start-date handlers skip one event.
 * The later methods are JDBC reads and writes on the BCP detail and error-log tables through
 * DbConnection, plus HTTP checks through HttpURLConnection.
 */
package my.com.dalvofen.bcp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.bcpentry.DoseListCtrl;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.verification.VerificationAndPostingListCtrl;

import org.apache.commons.lang.StringUtils;

/**
 * Every member is static, so the mutable static fields below are shared by every form that builds
 * handlers here.
 */
public class CommonUtil{
	
	/**
	 * Set by calculateMaxDuration to the cap in the chosen unit followed by the unit, e.g. "7
	 * Days ." for a non-discharge Inpatient day limit, and appended to validateDuration's
	 * over-limit alert; each call overwrites it.
	 */
	public static String message_MaxDuration = "";
	/**
	 * Set by calculateDuration to the count joined directly to the unit, so 2 and "Weeks" give
	 * "2Weeks"; each call overwrites it.
	 */
	public static String message_Duration = "";
	/**
	 * 12-hour pattern with an AM/PM marker, so 14:05 prints as 02:05 PM after the date part.
	 */
	public static final SimpleDateFormat dateFormat_AM_PM = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
	/**
	 * 24-hour pattern; isValidOrderEndDate uses it both to parse the end date and to cut the
	 * current time down to whole minutes.
	 */
	public static final SimpleDateFormat DATEANDTIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	/**
	 * Keeps at most two decimals and drops trailing zeros, so 2.50 prints "2.5" and 3.0 prints
	 * "3"; getFractionNumber uses it for non-quarter values and whole parts.
	 */
	public static final DecimalFormat NO_DECIMAL_FORMAT = new DecimalFormat("#.##");
	/**
	 * Same as NO_DECIMAL_FORMAT with up to four decimals, so 1.23450 prints "1.2345".
	 */
	public static final DecimalFormat NO_DECIMAL_FORMAT_FOUR  = new DecimalFormat("#.####");
	/**
	 * 12-hour pattern with AM/PM; the three-argument orderStartEndDate_calculation parses each
	 * grid row's start text with it, so that text must carry the marker.
	 */
	static DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
	/**
	 * When true, the next event of the seven-argument orderStartEndDate_calculation or of
	 * orderStartEndDate_calculationDefault resets it to false and returns without checks; this
	 * class only ever clears it.
	 */
	static boolean isError = false;
	/**
	 * One shared service instance, used by the three-argument orderStartEndDate_calculation for
	 * the allow-duplicate lookup; the other start-date handlers create their own inside the row
	 * loop.
	 */
	static DrugService drugService = new DrugServiceImpl();
	
	/**
	 * Opens a modal dialog of the given type with no header and the title "Information" for every
	 * type; showAndWait blocks the caller until the user closes it, so code after a call runs only
	 * once the dialog is gone.
	 */
	public static void alertBoxInfos(Alert.AlertType alertType,String contentText){
		Alert alert = new Alert(alertType);
		alert.setTitle("Information");
		alert.setHeaderText(null);
		alert.setContentText(contentText);
		alert.showAndWait();
	}
	
	/**
	 * The alertType argument is not consulted: the dialog is always a confirmation naming the
	 * existing patient ID and name, and the method returns true only when the user picks OK; any
	 * other button gives false.
	 */
	public static boolean alertBoxConfirmation(Alert.AlertType alertType,String PatientID,String PatientName){
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setHeaderText(null);
		alert.setTitle("Confirmation");
		alert.setContentText("Patient ID of '"+PatientID+"' already exists with patient"+" name '"+PatientName+"' Proceed to update the patient name to the existing patient?");
		Optional<ButtonType> result = alert.showAndWait();
		if (result.get() == ButtonType.OK){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only for a non-empty string made entirely of characters Character.isDigit
	 * accepts, so "042" is true while "-5", "1.5", "" and null are false.
	 */
	public static boolean isNumeric(String field) {	
        if (field == null){
               return false;
        }
        if(field.length() == 0){
               return false;
        }
        for (int i = 0; i < field.length(); i++) {	           
                 if (!Character.isDigit(field.charAt(i))) {
                	 return false;
                 }
        }
        return true;	  
	  }
	
	  /**
	   * Accepts only six-character text that parses as an int and names a real calendar day as
	   * yyMMdd; anything shorter, longer, null or non-numeric is false.
	   */
	  public static boolean isValidDate(String dateString) {		 
		  if (dateString != null && dateString.length() == "yyMMdd".length()) {
			  int date;			  
			  try {
				  date = Integer.parseInt(dateString);			
			  } 
			  catch (NumberFormatException e) {
				  return false;
			  }
			  // Splits the number by place value: "990431" becomes year 99, month 4, day 31, and
			  // April allows only 30 days, so the result is false.
			  int year  =  date / 10000;
			  int month = (date % 10000) /    100;
			  int day   =  date %   100;		
			  // year holds only the two-digit yy part, so the leap-year rule in daysInMonth is
			  // applied to values such as 0 or 99, and "000229" counts as valid because 0 is
			  // divisible by 400.
			  boolean yearOk  = ( year <= 2500 );
			  boolean monthOk = month >= 1 && month <= 12;
			  boolean dayOk   = day   >= 1 && day   <= daysInMonth(year, month);
			  if ( yearOk && monthOk && dayOk ){
				  return true;
			  }  
			  else{
				return false;
			  } 
		  }
	     return false;
	}
  
	/**
	 * Returns 31 for January, March, May, July, August, October and December, the Gregorian
	 * leap-year count for February, and 30 for every other value, including out-of-range months,
	 * which isValidDate rejects separately.
	 */
	private static int daysInMonth(int year, int month) {		
		int daysInMonth;
		switch (month) {
		    case 1: case 3: case 5: case 7: case 8: case 10: case 12:
		      daysInMonth = 31;
		      break;
		    case 2:
		      daysInMonth = (year%4==0 && !(year%100==0)) || (year%400==0) ? 29 : 28;
		      break;
		    default:
		      daysInMonth = 30;
		}
		return daysInMonth;
	}

	
	/**
	 * Parses yyMMdd with java.time, where "yy" maps into 2000 to 2099, then moves a result whose
	 * year lies after the current year back a century, so yy 85 first reads as 2085 and comes back
	 * as 1985. A year equal to the current year stays, even if the day is later. Bad text throws
	 * the unchecked DateTimeParseException, not the declared ParseException.
	 */
	public static LocalDate getBirthDate(String birthDate) throws ParseException{
		 DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyMMdd");
		   LocalDate date = LocalDate.parse(birthDate,formatter);
		   		   
		   if(date.getYear() > LocalDate.now().getYear()){
			   date = date.minusYears(100);
		   }
			 
		   return date;
	}
	
	
	/**
	 * Returns a KEY_TYPED filter for the TextField that fired the event. With max_Lengh 10, digits
	 * and '.' pass; with any other limit, only digits pass. A key is consumed when the field
	 * already holds max_Lengh characters, when it does not match, when it would be a second '.',
	 * or when '.' would be the first character.
	 */
	public static EventHandler<KeyEvent> numeric_Validation(Integer max_Lengh) {
		return new EventHandler<KeyEvent>() {
		@Override
		public void handle(KeyEvent e) {			
			TextField txt_TextField = (TextField) e.getSource();				
			String matches = max_Lengh==10 ? "[0-9.]" : "[0-9]";
			// This only marks the event consumed and does not return; later checks may consume it
			// again, but nothing un-consumes it.
			if (txt_TextField.getText().length() >= max_Lengh) {                
				e.consume();
	        }		
			if(e.getCharacter().matches(matches)){      
	        	if(txt_TextField.getText().contains(".") && e.getCharacter().matches("[.]")){
	        		e.consume();
	        	}else if(txt_TextField.getText().length() == 0){
	        		if(e.getCharacter().matches("[.]")){
	        			e.consume();
	        		}	        		
	        	}	        	
	        }else{ 
	            e.consume();
	        }			
		    }
		};
	}
	
	/**
	 * Same key filter as numeric_Validation for the duration field, followed by a limit check on
	 * the value the keystroke would produce. When that value fails validateDuration, which shows
	 * its own alert, the key is consumed. For Inpatient and Outpatient the field is then rewritten
	 * with the capped value from calculateDurationUom; any other visit type writes the rejected
	 * value itself back.
	 */
	public static EventHandler<KeyEvent> durationAndNumeric_Validation(Integer max_Lengh, DatePicker orderStartDate, 
			TextField tf_duration, ComboBox cmb_duration, String patientVisitType,String dischargeMedication) {		
		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent e) {	
			
				TextField txt_TextField = (TextField) e.getSource();
				String matches = max_Lengh==10 ? "[0-9.]" : "[0-9]";		
				if (txt_TextField.getText().length() >= max_Lengh) {                
					e.consume();
				}		
				if (e.getCharacter().matches(matches)) {
					if (txt_TextField.getText().contains(".") && e.getCharacter().matches("[.]")) {
						e.consume();
					} else if (txt_TextField.getText().length() == 0) {
						if (e.getCharacter().matches("[.]")) {
							e.consume();
						}
					}
					
					 // The field id doubles as a marker: a rejected key sets it to "invalid" in
					 // the else branch below, and the next accepted key clears the duration text
					 // and sets it back to "valid" before the value is rebuilt.
					 if(txt_TextField.getId()!=null && txt_TextField.getId().toString().equals("invalid")) {
					     if (e.getEventType().toString().equals("KEY_TYPED")){
					    	 tf_duration.setText("");
					    	 tf_duration.setId("valid");
					    }
				 }
					
					int duration = 0; 
					System.out.println(tf_duration.getSelectedText());
					// Builds the candidate duration before the keystroke lands. Typing "5" after
					// "1" checks 15. With a selection, the selected text is replaced.
					if (!tf_duration.getSelectedText().isEmpty()) {
						 // replaceSelection writes the typed character into the field at once,
						 // before validation, and selectNextWord moves the selection, so the
						 // parsed value is the field's new full text.
						 tf_duration.replaceSelection(e.getCharacter());
						 tf_duration.selectNextWord();
						 duration = Integer.parseInt(tf_duration.getText());
					}else{
						 // Integer.parseInt needs the combined text to be all digits; an empty
						 // field plus "7" gives 7. With max_Lengh 10 a '.' can reach here, and
						 // parseInt then throws NumberFormatException.
						 duration = Integer.parseInt(tf_duration.getText() + e.getCharacter());
					}						
													
					// Example, Inpatient with dischargeMedication "N" and unit Days: typing "8"
					// into an empty field gives 8, above the 7-day cap, so an alert shows and the
					// key is consumed. uomVisitType keeps "Inpatient", and calculateDurationUom
					// returns 7, which replaces the field text.
					if(!validateDuration(duration, cmb_duration.getValue().toString(), patientVisitType,true, dischargeMedication)){
						e.consume();							
						if(patientVisitType.equals("Inpatient") || patientVisitType.equals("Outpatient")){
							duration = calculateDurationUom(duration, cmb_duration.getValue().toString(), uomVisitType(patientVisitType, dischargeMedication));										
						}
						tf_duration.setText(duration+"");
					}					
				}	else{	
					tf_duration.setId("invalid");
					e.consume();
				}	    
			}
		};
	}	
	
	/**
	 * The returned handler only prints a console line; it neither consumes the event nor touches
	 * disp_Qty.
	 */
	public static EventHandler<KeyEvent> dispensedQty_Event(TextFieldLimited disp_Qty) {
		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent e) {
				System.out.println("Dispensed Qty");
		    }
		};
	}
	
	
	//changeListener 
	public static javafx.beans.value.ChangeListener<String> doActionDurationTextField(AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField tf_duration, TextField lb_dose, ComboBox<Frequency> cmb_freq, ComboBox<?> cmb_dose,
			TextFieldLimited order_Qty, ComboBox<?> cmb_duration, ComboBox<?> cmb_route, TextFieldLimited disp_Qty,
			TextFieldLimited balc_Qty, String patientVisit,String dischargeMedication,GridPane gridPaneDynamic,DateTimePicker orderStartDate,DateTimePicker orderEndDate,TextFieldLimited supplyDuration) {
				// Listener for the duration text. It checks the new value against the visit-type
				// cap, capping and rewriting the field when over. It then recomputes order
				// quantity from the duration and dispense quantity from the supply duration
				// counted in Days, sets the order end date to start plus the duration in days, and
				// records the duration in the grid id. durationDoubleCalculateValue and totalDose
				// stay 0 when passed to OrderUtil.
				return (ov, oldDuration, newDuration) -> {	
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					double supplyDurationDoubleValue = 0;
					String durationCmbValue = "";
					String supplyDurationCmbValueAsDays = "Days";
					double totalDose = 0;
					int dispenseQty = 0;
						
					if(supplyDuration.getText() != null && !supplyDuration.getText().isEmpty()){
						supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
					}
					
					// An empty new value counts as 0, which validateDuration always accepts. A
					// null unit is passed as "", which can never exceed a cap because
					// calculateDuration returns 0 for it. So the else branch runs only with a
					// non-empty value and a non-null unit.
					if(validateDuration(!newDuration.isEmpty() ? Integer.parseInt(newDuration) : 0,cmb_duration.getValue() != null ? cmb_duration.getValue().toString() : "",patientVisit,true,dischargeMedication)){     			
						   durationDoubleValue = !newDuration.isEmpty() ? Double.parseDouble(newDuration) : 0; 
					}else{
						// Example, Outpatient in Weeks with "60": 60 × 7 = 420 days exceeds the
						// 364-day cap, so calculateDurationUom returns 52 and the field shows "52"
						// before the quantity is computed from it.
						int duration = calculateDurationUom(!newDuration.isEmpty() ? Integer.parseInt(newDuration) : 0,cmb_duration.getValue().toString(),uomVisitType(patientVisit, dischargeMedication));
						tf_duration.setText(duration+"");
						durationDoubleValue = Double.parseDouble(tf_duration.getText());	
					}	
					durationCmbValue = cmb_duration.getValue() != null ? cmb_duration.getValue().toString() : "";				
					// Order quantity is recomputed from the possibly capped duration and written
					// back on every change of the duration text.
					orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, 
							cmb_freq, cmb_dose, order_Qty, cmb_duration, durationDoubleValue, durationCmbValue, durationDoubleCalculateValue, DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);
					order_Qty.setText(orderQuantity+"");					
					//dispense qty calculation									 
					 dispenseQty = OrderUtil.getDispenseQuantity(autoFill_Text_Drug_Name,supplyDuration, lb_dose,
					 		 cmb_freq, cmb_dose,disp_Qty,supplyDurationCmbValueAsDays,supplyDurationDoubleValue,durationDoubleCalculateValue,totalDose,DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
				     
					disp_Qty.setText(dispenseQty+"");
					
					//order end date based on start date and duration
					LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue(); 
					LocalDateTime tempOrderEndDate =  null;
					
					// Weeks count as 7 days and Months as 30, so 2 Weeks from a start of day 1 at
					// 09:00 ends on day 15 at 09:00; an unknown unit adds nothing.
					int tempOrderEndDateDuration = durationCodeCaluculation(durationCmbValue,tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()):0);
					if(tempOrderStartDate != null){
							tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
							orderEndDate.setDateTimeValue(tempOrderEndDate);
						}else{
							// Without a start date, the end date falls back to the current
							// date-time rather than staying empty.
							orderEndDate.setDateTimeValue(LocalDateTime.now());
					}		
					
					//Grid Id
					  if(gridPaneDynamic.getId() == null || GridPane.getRowIndex(autoFill_Text_Drug_Name)-2 == 1) {
						  if(tf_duration.getText().isEmpty() && newDuration.isEmpty() && !oldDuration.isEmpty()) {
							  gridPaneDynamic.setId("$dose"+":"+oldDuration);
						  }else {
							  gridPaneDynamic.setId("$dose"+":"+tf_duration.getText());
						  }
					  }
					
				};		
			}
	
	// Balance quantity 
		public static javafx.beans.value.ChangeListener<String> OrderQtyCalculation(TextFieldLimited order_Qty,TextFieldLimited disp_Qty, TextFieldLimited balc_Qty, Integer max_Lengh) {
			// Listener on the order quantity: the balance is order minus dispensed, shown as 0
			// when negative, so order 10 with 12 dispensed shows "0". Empty texts count as 0;
			// non-digit text makes parseInt throw.
			return new javafx.beans.value.ChangeListener<String>() {							
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldOrderQty,	String newOrderQty) {						
						int orderQty = !newOrderQty.isEmpty() ? Integer.parseInt(newOrderQty) : 0;
						int dispenseQty = !disp_Qty.getText().isEmpty() ? Integer.parseInt(disp_Qty.getText()) : 0;	
						int balQty = orderQty - dispenseQty;								 
						balc_Qty.setText(balQty >= 0 ? balQty+"" : 0+"");		 						 				
				}
			};
		}
	
	// Balance quantity 
	public static EventHandler<KeyEvent> OrderQtyCalculation1(TextFieldLimited order_Qty,TextFieldLimited disp_Qty, TextFieldLimited balc_Qty, Integer max_Lengh) {
		// KEY_TYPED form of the balance update, which predicts the order quantity before the key
		// lands. The limit test is the reverse of numeric_Validation: max_Lengh 9 allows digits
		// only, and any other limit also allows '.'. It then rebuilds the would-be text and sets
		// the balance to that value minus dispensed, floored at 0.
		return new EventHandler<KeyEvent>() {							
			@Override
			public void handle(KeyEvent e) {						
				TextField txt_TextField = (TextField) e.getSource();				
				String matches = max_Lengh==9 ? "[0-9]" : "[0-9.]";		
				if (txt_TextField.getText().length() >= max_Lengh) {                
					e.consume();
		        }		
				if(e.getCharacter().matches(matches)){      
		        	if(txt_TextField.getText().contains(".") && e.getCharacter().matches("[.]")){
		        		e.consume();
		        	}else if(txt_TextField.getText().length() == 0){
		        		if(e.getCharacter().matches("[.]")){
		        			e.consume();
		        		}	        		
		        	}	        	
		        }else{ 
		            e.consume();
		        }
				
				StringBuffer sb = new StringBuffer();
				System.out.println(txt_TextField.getSelectedText());
				boolean isReplaced = false;
				// A tab key leaves sb empty, so the order quantity is taken as 0 for that event
				// and the balance shows 0.
				if(!e.getCharacter().equals("\t")){
		            if (e.getCharacter().matches(matches) && !txt_TextField.getSelectedText().isEmpty()) {
		            	 // String.replace swaps each occurrence of the selected text for the typed
		            	 // key, and the result is written to the field before the event finishes;
		            	 // isReplaced then keeps the key from being appended a second time.
		            	 txt_TextField.setText(txt_TextField.getText().replace(txt_TextField.getSelectedText(), e.getCharacter()));
		            	 txt_TextField.selectNextWord();
		            	 sb.append(txt_TextField.getText());
		            	 isReplaced = true;
					}else{
						sb.append(txt_TextField.getText());
					}
		            }
				 // Without a replacement, the key is appended only when it was not consumed and is
				 // not tab, backspace or '.'. So "12" plus a typed "3" predicts 123, and with 100
				 // dispensed the balance shows 23.
				 if (!isReplaced && !e.isConsumed() && !e.getCharacter().equals("\t") && !e.getCharacter().equals("\b") && !e.getCharacter().equals(".")) {
		        	 sb.append(e.getCharacter());
		         }
				
				int orderQty = !sb.toString().isEmpty() ? Integer.parseInt(sb.toString()) : 0;
				int dispenseQty = !disp_Qty.getText().isEmpty() ? Integer.parseInt(disp_Qty.getText()) : 0;	
				int balQty = orderQty - dispenseQty;								 
				balc_Qty.setText(balQty >= 0 ? balQty+"" : 0+"");		 						 		
				
			}
		};
	}
	
	// Balance quantity and supply field state on dispense quantity change
		public static javafx.beans.value.ChangeListener<String> BalanceQtyCalculation(TextFieldLimited order_Qty,TextFieldLimited disp_Qty, TextFieldLimited balc_Qty, Integer max_Lengh, List<OrderNormalDrug> listForOrderByPatientID,DateTimePicker supplyStartDate,TextFieldLimited supplyDuration,TextFieldLimited disp_Remark,ComboBox cmb_freq) {
			// Listener on the dispense quantity. It recomputes the balance against the first
			// record of listForOrderByPatientID and sets the shared isCheckValid_dispQty flags on
			// a positive entry. It switches the supply start date, supply duration and remark
			// fields on or off, then lets DispenseUtil recalculate the supply duration from the
			// dispensed amount.
			return new javafx.beans.value.ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newDispQty) {
					System.out.println(" Text Changed to 1 -->  "+newDispQty+")\n");
					System.out.println("Text changed from 2-->  "+oldValue+" to "+newDispQty);
										
						int orderQty = !order_Qty.getText().isEmpty() ? Integer.parseInt(order_Qty.getText()) : 0;
						int dispenseQty = !newDispQty.isEmpty() ? Integer.parseInt(newDispQty) : 0;
						
						// The flags on BCPEntryListCtrl and VerificationAndPostingListCtrl are
						// only set to true here, never back to false.
						if(dispenseQty > 0) {
							BCPEntryListCtrl.isCheckValid_dispQty=true;
							VerificationAndPostingListCtrl.isCheckValid_dispQty=true;
						}
						int SumOfDispenseQty = 0;
						int dispQty = 0;
						// Only the first record is read; its getSumOfDispenseQty is taken as the
						// total dispensed so far.
						if(listForOrderByPatientID !=null && listForOrderByPatientID.size()>0) {
							SumOfDispenseQty = (int) listForOrderByPatientID.get(0).getSumOfDispenseQty();
						}
						
						int balQty = 0;
						// The balance adds back the record's own previous dispensed amount so it
						// is not counted twice: order 30, total dispensed 20 of which 5 was this
						// record, and a new entry of 8 give 30 − 20 + 5 − 8 = 7. A negative result
						// shows as 0.
						if(listForOrderByPatientID != null && listForOrderByPatientID.size() > 0)
						{
							balQty = (orderQty - (int)listForOrderByPatientID.get(0).getSumOfDispenseQty() 
									+ (listForOrderByPatientID.get(0).getDispensed_qty() != null ? listForOrderByPatientID.get(0).getDispensed_qty().intValue() : 0)
									- dispenseQty); 
						}
						else
						{
							balQty = orderQty - dispenseQty;
						}
						if(balQty >= 0){
							balc_Qty.setText(balQty >= 0 ? balQty+"" : 0+"");	
						}else {
							balc_Qty.setText(0+"");	
						}
						
						//newDispQty
						 dispQty = !newDispQty.isEmpty() ? Integer.parseInt(newDispQty) : 0;
						 
						 //dispQuantity 0 and not STAT
						  
						  if((dispQty == 0 && !disp_Qty.getStyleClass().toString().contains("disp_qty_zero_skip") || newDispQty.isEmpty() || dispQty == 0)
								    && cmb_freq.getValue() != null && !cmb_freq.getValue().equals("") && !cmb_freq.getValue().toString().equals("STAT")) {
							  // Reached when the dispense quantity is 0 or empty and a non-STAT
							  // frequency is chosen. Empty text also yields 0, so the
							  // disp_qty_zero_skip class does not change which branch runs. The
							  // supply start date and remark are then locked and the remark
							  // cleared.
							  if(supplyStartDate != null) {
								  supplyStartDate.setDisable(true);
								   supplyStartDate.setEditable(false);
							   }
							   disp_Remark.setDisable(true);
							   disp_Remark.setText("");
							   disp_Remark.setEditable(false);	
							   // With no order quantity, the supply duration stays open and drops
							   // the replace_component_supply_duration_skip marker.
							   if(orderQty == 0) {
								   supplyDuration.setDisable(false);
								   supplyDuration.setEditable(true);
							       if(supplyDuration.getStyleClass().toString().contains("replace_component_supply_duration_skip")) {
							    	    supplyDuration.getStyleClass().remove("replace_component_supply_duration_skip");
							       }
							}else if( supplyDuration.getStyleClass().toString().contains("replace_component_supply_duration_skip") && (dispQty == 0 
								    && !disp_Qty.getStyleClass().toString().contains("disp_qty_zero_skip") || newDispQty.isEmpty() || dispQty == 0)) {
								    // When the field still carries that marker, the first zero
								    // dispense only removes it and leaves the supply duration's
								    // state unchanged; a later zero reaches the else branch.
								    supplyDuration.getStyleClass().remove("replace_component_supply_duration_skip");
							 } else {
								    // Otherwise the supply duration is locked and cleared, and the
								    // supply start date is emptied.
								    supplyDuration.setDisable(true);
								    supplyDuration.setText("");
								    supplyStartDate.setValue(null);
								    supplyDuration.setEditable(false);
							 }
						    } else {
							       // Reached on a positive dispense, no frequency, or STAT: all
							       // three supply fields open when a start-date picker exists, and
							       // the disp_qty_zero_skip marker is removed.
							       if(supplyStartDate != null) {
								       supplyStartDate.setDisable(false);
								       supplyDuration.setDisable(false);
								       disp_Remark.setDisable(false);
								       supplyStartDate.setEditable(true);
								       supplyDuration.setEditable(true);
							           disp_Remark.setEditable(true);
							           if(disp_Qty.getStyleClass().toString().contains("disp_qty_zero_skip")) {
								       disp_Qty.getStyleClass().remove("disp_qty_zero_skip");
								} 
							}
						 }
						 
						 // Runs after the enable changes on every text change, whichever branch
						 // was taken.
						 DispenseUtil.calculateSupplyDurationByDispQty(order_Qty,disp_Qty,listForOrderByPatientID,supplyStartDate,supplyDuration);
						  
					 
					// Applied last, so STAT always leaves the supply duration read-only,
					// overriding the branches above.
					if(cmb_freq.getValue() != null && !cmb_freq.getValue().equals("")){
						if(cmb_freq.getValue().toString().equals("STAT")){
							supplyDuration.setEditable(false);
						 }
				      }				     		
				}
			};
		}
	
	//supplyStartDate Event
		public static EventHandler<KeyEvent> BalanceQtyCalculation1(TextFieldLimited order_Qty,TextFieldLimited disp_Qty, TextFieldLimited balc_Qty, Integer max_Lengh, List<OrderNormalDrug> listForOrderByPatientID,DateTimePicker supplyStartDate,TextFieldLimited supplyDuration,TextFieldLimited disp_Remark) {
			// KEY_TYPED counterpart of BalanceQtyCalculation that predicts the dispense quantity
			// and adds the earlier total from the first record. It sets the balance to order minus
			// that sum, floored at 0, and locks or opens the supply fields by whether the
			// predicted amount is zero. Unlike the listener, it does not add back the record's own
			// previous amount.
			return new EventHandler<KeyEvent>() {
				@Override
				public void handle(KeyEvent e) {						
					TextField txt_TextField = (TextField) e.getSource();				
					String matches = max_Lengh==9 ? "[0-9]" : "[0-9.]";		
					if (txt_TextField.getText().length() >= max_Lengh) {                
						e.consume();
			        }		
					if(e.getCharacter().matches(matches)){      
			        	if(txt_TextField.getText().contains(".") && e.getCharacter().matches("[.]")){
			        		e.consume();
			        	}else if(txt_TextField.getText().length() == 0){
			        		if(e.getCharacter().matches("[.]")){
			        			e.consume();
			        		}	        		
			        	}	        	
			        }else{ 
			            e.consume();
			        }			
					
					StringBuffer sb = new StringBuffer();
					System.out.println(txt_TextField.getSelectedText());
			            // With a selection, the replacement is written to the field and sb stays
			            // empty, so only the typed key becomes the prediction: selecting "12" and
			            // typing "5" gives 5. Without one, sb starts with the current text.
			            if (!txt_TextField.getSelectedText().isEmpty()) {
							 txt_TextField.setText(txt_TextField.getText().replace(txt_TextField.getSelectedText(), e.getCharacter()));
							 txt_TextField.selectNextWord();
						}else{
							sb.append(txt_TextField.getText());
						}
			            
					 // Backspace, delete and '.' are not appended, so "12" plus backspace predicts
					 // 12, not the shortened text.
					 if (!e.isConsumed() && !e.getCharacter().equals("\b")&& !e.getCharacter().equals("\u007F")&& !e.getCharacter().equals(".")) {
			        	 sb.append(e.getCharacter());
			         }
					
					int orderQty = !order_Qty.getText().isEmpty() ? Integer.parseInt(order_Qty.getText()) : 0;
					int dispenseQty =   !sb.toString().isEmpty() ? Integer.parseInt(sb.toString()) : 0;
					if(dispenseQty >  0) {
						BCPEntryListCtrl.isCheckValid_dispQty=true;
						VerificationAndPostingListCtrl.isCheckValid_dispQty=true;
					}
					
					// Example: order 50, earlier total 20 and a predicted 15 give 50 − (15 + 20) =
					// 15.
					if(listForOrderByPatientID !=null && listForOrderByPatientID.size()>0) {
						if(listForOrderByPatientID.get(0).getSumOfDispenseQty()!= 0) {
							dispenseQty =   dispenseQty + (int) listForOrderByPatientID.get(0).getSumOfDispenseQty();
						}
					}
					
					int balQty = orderQty - dispenseQty;								 
					if(balQty >= 0){
							balc_Qty.setText(balQty >= 0 ? balQty+"" : 0+"");	
					}else {
						balc_Qty.setText(0+"");	
					}
					
					// The enable state uses the predicted amount alone, without the earlier total;
					// zero also empties the supply start date.
					int dispQty =   !sb.toString().isEmpty() ? Integer.parseInt(sb.toString()) : 0;
					if( dispQty == 0) {
						supplyStartDate.setDisable(true);
						supplyDuration.setDisable(true);
						disp_Remark.setDisable(true);
						supplyStartDate.setEditable(false);
						supplyDuration.setEditable(false);
						disp_Remark.setEditable(false);
						supplyStartDate.setValue(null);
					} else {
						if(supplyStartDate != null) {
					  	supplyStartDate.setDisable(false);
					  	supplyDuration.setDisable(false);
						disp_Remark.setDisable(false);
						supplyStartDate.setEditable(true);
						supplyDuration.setEditable(true);
						disp_Remark.setEditable(true);
						}
					}
										
				}
			};
		}	

	  /**
	   * Converts a count to days with Days ×1, Weeks ×7 and Months ×30, so 3 Months gives 90; a
	   * null or other unit gives 0. Also stores the count and unit in message_Duration.
	   */
	  public static int calculateDuration(int duration,String durationCode){		
			int durationIndays = 0;		
			if(durationCode != null){
				if(durationCode.equals("Days")){
					 durationIndays = 1*duration;
				}
				else if(durationCode.equals("Weeks")){
					 durationIndays = 7*duration;
				}
				else if(durationCode.equals("Months")){
					 durationIndays = 30*duration;
				}
			}
			message_Duration = duration+""+durationCode;		
			return durationIndays;		
		}
	  
	  /**
	   * Same conversion keyed by the one-letter codes "D", "W" and "M"; any other code or null
	   * gives 0, and no message is stored.
	   */
	  public static int calculateDurationInDays(int duration,String durationCode){		
			int durationIndays = 0;		
			if(durationCode != null){
				if(durationCode.equals("D")){
					 durationIndays = 1*duration;
				}
				else if(durationCode.equals("W")){
					 durationIndays = 7*duration;
				}
				else if(durationCode.equals("M")){
					 durationIndays = 30*duration;
				}
			}			
			return durationIndays;		
		}
	  
	  /**
	   * Returns the cap in days for a unit and visit type and stores the cap in that unit in
	   * message_MaxDuration. Inpatient with a non-null dischargeMedication other than "Y" gets 7
	   * Days, 1 Weeks (7 days) or 0 Months (0 days). Inpatient otherwise, and Outpatient, get 365
	   * Days, 52 Weeks (364 days) or 12 Months (360 days). Any other visit type or unit gives 0;
	   * visitType must be non-null.
	   */
	  public static int calculateMaxDuration(String durationCode,String visitType,String dischargeMedication){
			int duration = 0;
			int durationInDays = 0;		
			if(visitType.equals("Inpatient") && dischargeMedication != null &&  !dischargeMedication.equals("Y")){
				if(durationCode.equals("Days")){
					duration = 7;
					durationInDays = 1*duration;
				}
				else if(durationCode.equals("Weeks")){
					duration = 1;
					durationInDays = 7*duration;
				}
				else if(durationCode.equals("Months")){
					duration = 0;
					durationInDays = 30*duration;
				}		
		    }
			else if(visitType.equals("Inpatient")){
				if(durationCode.equals("Days")){
					duration = 365;
					durationInDays = 1*duration;
				}
				else if(durationCode.equals("Weeks")){
					duration = 52;
					durationInDays = 7*duration;
				}
				else if(durationCode.equals("Months")){
					duration = 12;
					durationInDays = 30*duration;
				}
			}
			else if(visitType.equals("Outpatient")){
				if(durationCode.equals("Days")){
					duration = 365;
					durationInDays = 1*duration;
				}
				else if(durationCode.equals("Weeks")){
					duration = 52;
					durationInDays = 7*duration;
				}
				else if(durationCode.equals("Months")){
					duration = 12;
					durationInDays = 30*duration;
				}
			}
			else if(visitType.equals("Inpatient")){
				if(durationCode.equals("Days")){
					duration = 7;
					durationInDays = 1*duration;
				}
				else if(durationCode.equals("Weeks")){
					duration = 1;
					durationInDays = 7*duration;
				}
				else if(durationCode.equals("Months")){
					duration = 0;
					durationInDays = 30*duration;
				}
			}
			// The two spaces and the trailing " ." are part of the text validateDuration appends,
			// e.g. "52  Weeks .".
			message_MaxDuration = duration+"  "+durationCode+" .";			
			return durationInDays;		
		}	
	  
	  /**
	   * Returns false, after an alert when isShowAlert is set, when a positive duration is over
	   * its limit; zero or negative durations always pass. Months above 12 fail for every visit
	   * type. For Inpatient and Outpatient, the duration in days is compared with
	   * calculateMaxDuration's cap.
	   */
	  public static boolean validateDuration(int duration, String durationCodeDesc,String patientVisit, boolean isShowAlert,String dischargeMedication){
			boolean isValid = true;
			if(duration > 0) {		
				if(durationCodeDesc.equals("Months") && duration >=13){
					  if(isShowAlert){
						  alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,duration+" "+durationCodeDesc+" duration exceeded maximum Months "+" ");
					  }
					  return false;
				 }else{			
					if(patientVisit != null && !patientVisit.isEmpty() && (patientVisit.equals("Inpatient") || patientVisit.equals("Outpatient"))){
						// calculateMaxDuration runs within this comparison, so message_MaxDuration
						// matches this unit when the alert reads it. Example, Outpatient 53 Weeks:
						// 371 > 364, so the alert reads "53 Weeks duration exceeded maximum
						// duration  52  Weeks ."; 12 Months gives 360, not above 360, so it
						// passes.
						if(calculateDuration(duration,durationCodeDesc) > calculateMaxDuration(durationCodeDesc,patientVisit,dischargeMedication)){
							if(isShowAlert){
								alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,duration+" "+durationCodeDesc+" duration exceeded maximum duration "+" "+message_MaxDuration);
							}
							return false;
						}
					}
				}
			}			
			return isValid;		
		}
	  
	  /**
	   * Action handler for the frequency combo box: choosing STAT sets the order quantity to 1,
	   * and any other choice or none clears it.
	   */
	  public static EventHandler<ActionEvent> OrderQtyBasedOnFrequency(TextFieldLimited order_Qty){
		  return new EventHandler<ActionEvent>() {
	          public void handle(ActionEvent event) {
	               ComboBox freq = (ComboBox)event.getSource(); 
	               	if(freq.getValue() != null && freq.getValue().toString().equals("STAT")){
	               		order_Qty.setText("1");
	               	}else{
	               		order_Qty.setText("");
	               	}	               
	          }
		  };
	  }
	
	/**
	 * Splits on "-" and returns the last part when value is empty or "lastVale", else the first
	 * part, so "a-b-c" gives "c" or "a". A list with no "-" returns itself either way; value must
	 * be non-null.
	 */
	public static String getId(String list,String value){
		String index = "";
			if(value.isEmpty() || value.equals("lastVale")){
			   for (String retval: list.split("-")){
			    	 index = retval;
			         
				}		
			}
			else {
			    for (String retval: list.split("-")) {
			    	 index = retval;
			         break;
				}
			}			
			return index;
	}
	
	/**
	 * Null and every character other than ACTIVE_FLAG_TRUE and BOOLEAN_TRUE map to FALSE; the
	 * explicit false branch gives the same answer as the fall-through.
	 */
	public static Boolean toBoolean(Character flag) {
        if (flag == null) {
            return Boolean.FALSE;
        }
        if (RefCodeConstant.ACTIVE_FLAG_TRUE.equals(flag) || RefCodeConstant.BOOLEAN_TRUE.equals(flag)) {
            return Boolean.TRUE;
        } else if (RefCodeConstant.ACTIVE_FLAG_FALSE.equals(flag) || RefCodeConstant.BOOLEAN_FALSE.equals(flag)) {
             return Boolean.FALSE;
        }
         return Boolean.FALSE;
    }
	
	/**
	 * The "0.#######" pattern keeps at least one integer digit and up to seven decimals without
	 * trailing zeros: 2.50 prints "2.5" and 0.125 prints "0.125". DecimalFormat.format(Object)
	 * throws IllegalArgumentException for anything that is not a Number.
	 */
	public static String removeFloatingZero(Object doubleValue){
		 DecimalFormat format = new DecimalFormat("0.#######");		 
		 return format.format(doubleValue);						 
	}
	
	
	/**
	 * Primitive double form of removeFloatingZero; 3.0 prints "3".
	 */
	public static String removeFloatingZeros(double doubleValue){
		 DecimalFormat format = new DecimalFormat("0.#######");		 	
		 return format.format(doubleValue);						 
	}
	
	/**
	 * Lists one Date per day from startDate up to, but not including, endDate, each keeping
	 * startDate's time of day: a start of day 1 at 08:00 and an end of day 4 at 00:00 give days 1,
	 * 2 and 3 at 08:00. A null or not-later endDate gives an empty list.
	 */
	public static List<java.util.Date> getDatesBetween(Date startDate, Date endDate) {
	List<java.util.Date> dates = new ArrayList<java.util.Date>();
	Calendar calendar = new GregorianCalendar();
	calendar.setTime(startDate);
	if(endDate != null){
	while (calendar.getTime().before(endDate))
	{
	java.util.Date resultado = calendar.getTime();
	dates.add(resultado);
	calendar.add(Calendar.DATE, 1);
	}
	return dates;
	}
	return dates;
	}
	
	/**
	 * Formats as "dd-MM-yyyy" with a new formatter per call; null gives "".
	 */
	public static String getFormattedDate(java.util.Date date) {
		if (date != null) {	
			Format formatter = new SimpleDateFormat("dd-MM-yyyy");
			String s = formatter.format(date);
			return s;
		}
		return "";
	}
	
	/**
	 * Click handler that rechecks the duration with alerts on and, when it is over the limit,
	 * returns focus to the duration field. dischargeMedication is passed as "", which is non-null
	 * and not "Y", so Inpatient gets the 7-day limits; an empty field counts as 0 and passes.
	 */
	public static EventHandler<Event> getOnMouseClicked_Validation(TextField tf_duration,String text,DatePicker orderStartDate,DatePicker orderEndDate,ComboBox cmb_duration, String patientVisitType ) {	
		return new EventHandler<Event>() {		
			
			@Override
			public void handle(Event event) {		
				
				if(!validateDuration(tf_duration.getText().isEmpty() ? 0 : Integer.parseInt(tf_duration.getText()), cmb_duration.getValue().toString(), patientVisitType, true,"")){
					tf_duration.requestFocus();
					return;
				}
						
			}
		};
	}
	
	/**
	 * Clamps an over-limit duration back to the cap in the chosen unit. Inpatient caps are 7 Days,
	 * 1 Weeks and 0 Months; the callers here pass "Outpatient" for Inpatient discharge medication
	 * (uomVisitType). Outpatient caps are 365 Days, 52 Weeks
	 * and 12 Months. At or under the limit the result is in days, so 1 Weeks returns 7. Both
	 * callers here only call it after validateDuration has failed. Other visit types, a negative
	 * duration or a null unit give 0.
	 */
	public static int calculateDurationUom(int duration,String durationCmbValue,String patientVisitType){
		int durationCalculation=0;
		if(duration >= 0 && durationCmbValue != null){
			if(patientVisitType.equals("Inpatient")){
				if(durationCmbValue.equals("Days")){
						durationCalculation =1*duration;
					if(durationCalculation > 7) 
						durationCalculation =7;
				}
				else if(durationCmbValue.equals("Weeks")){
						durationCalculation =7*duration;
					if(durationCalculation > 7) 
						durationCalculation =1;
				}
				else if(durationCmbValue.equals("Months")){
						durationCalculation =30*duration;	
					if(durationCalculation > 7) 
						durationCalculation =0;
				}
			}
			else if(patientVisitType.equals("Outpatient")){
				if(durationCmbValue.equals("Days")){				
						durationCalculation =1*duration;
					if(durationCalculation > 365) 
						durationCalculation = 365;
				}
				else if(durationCmbValue.equals("Weeks")){				
						// Example: 52 Weeks is 364 days, not over 365, so the result is 364 in
						// days; 53 Weeks is 371 and becomes the count 52.
						durationCalculation =7*duration;
					if(durationCalculation > 365) 
						durationCalculation = 52;
				}
				else if(durationCmbValue.equals("Months")){				
						durationCalculation =30*duration;			
					if(durationCalculation > 365) 
						durationCalculation = 12;
				}
			}
		}
		return durationCalculation;
	}

	// Inpatient discharge medication has the same limits as Outpatient in calculateMaxDuration.
	private static String uomVisitType(String patientVisitType, String dischargeMedication) {
		// Only Inpatient with dischargeMedication null or "Y" becomes "Outpatient"; "N" keeps
		// "Inpatient", and other visit types pass through unchanged.
		if ("Inpatient".equals(patientVisitType) && (dischargeMedication == null || dischargeMedication.equals("Y"))) {
			return "Outpatient";
		}
		return patientVisitType;
	}


	/**
	 * Mouse handler for the order end date picker that turns a picked end date into a duration. A
	 * non-negative span is checked without alerts. Over the limit, it shows its own alert and
	 * resets the end date to start plus the current duration field in days; within the limit, the
	 * span in days becomes the duration text. A negative span shows a warning and gets the same
	 * reset.
	 */
	public static javafx.event.EventHandler<javafx.scene.input.MouseEvent> OrderEndDateValidationEventHandler(TextField tf_duration,
			Object value, DateTimePicker orderStartDate, DateTimePicker orderEndDate,
			ComboBox cmb_duration, String patientVisitType) {
		return new EventHandler<MouseEvent>() {
			
			@Override
			public void handle(MouseEvent event) {
				if(orderEndDate.getValue() == null){
					return;
				}
				// Duration is the days from start to end, so a start on day 1 and an end on day 6
				// give 5. The reset below uses start + days to reproduce the same span.
				int duration = (int) ChronoUnit.DAYS.between(orderStartDate.getValue(), orderEndDate.getValue());	

				if(orderEndDate.getValue() != null && ChronoUnit.DAYS.between(orderStartDate.getValue(), orderEndDate.getValue()) >= 0){
					if(!validateDuration(duration,cmb_duration.getValue().toString(), patientVisitType, false,"")){
						alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Invalid Order End Date. ");
						// Example, Inpatient Days with duration field "5": picking an end 19 days
						// after the start fails the 7-day cap, so the end becomes start + 5 days.
						// The duration field must hold digits here.
						orderEndDate.setValue(orderStartDate.getValue().plusDays(calculateDuration(Integer.parseInt(tf_duration.getText()),cmb_duration.getValue().toString())));
						return;
					}
					else{
						// The written number is a count of days; the unit combo box is not
						// changed.
						tf_duration.clear();
						tf_duration.setText(duration+"");
					}
				}
				else if(orderEndDate.getValue() != null){
					alertBoxInfos(Alert.AlertType.WARNING, "Invalid Order End Date. ");
					orderEndDate.setValue(orderStartDate.getValue().plusDays(calculateDuration(Integer.parseInt(tf_duration.getText()),cmb_duration.getValue().toString())));
					return;
				}
				
				System.out.println(tf_duration.getText());
				
			}
		};
	} 
	

	/**
	 * Action handler built around an order start date picker. After the isError skip and the
	 * drug-name check, it reads the existing grid rows. For rows with the same drug whose stored
	 * start falls after the picked day, it clears the supply start date and duration when the
	 * allow-duplicate lookup returns "N". Finally it compares the event source's date with
	 * orderStartDate and clears it when earlier.
	 */
	public static javafx.event.EventHandler<javafx.event.ActionEvent> orderStartEndDate_calculation(DatePicker orderStartDate, TextField tf_duration,ComboBox cmb_duration,AutoCompleteTextField autoFill_Text_Drug_Name,GridPane gridPaneDynamic,DateTimePicker supplyStartDate,TextFieldLimited supplyDuration) {
		System.out.println(orderStartDate);
		// Created once per factory call and captured by the handler, so every event of that
		// handler shares it. It is cleared only after a pass that reaches the end of the duplicate
		// check, so a return inside the grouping loop leaves the collected rows in place for the
		// next event.
		List alldetail = new ArrayList();
		
		return new EventHandler<ActionEvent>() {					
			@Override
			public void handle(ActionEvent event) {
				if(orderStartDate != null){
					if(isError){
						isError = false;
						return;
						
					}
					
					String drugName = autoFill_Text_Drug_Name.getText().toString();                              
					if(orderStartDate.getValue() == null ){
						return;
					}
					
					// An empty drug name also clears the picked start date after the alert.
					if(autoFill_Text_Drug_Name.getText().isEmpty()){
						alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
						orderStartDate.setValue(null);
						return;
					}
					
					Iterator itrGrid =	gridPaneDynamic.getChildren().iterator();						
					
					// collect drug name, duration, duration unit and date of each row
					while(itrGrid.hasNext()){
						Node nodeHeader = (Node) itrGrid.next();
					
						// Rows 0 and 1 are skipped; each later row spans 18 columns, and the
						// column index modulo 18 picks column 1 (label), 5 (split pane) and 6
						// (label). Values are added in child order, so each row must yield exactly
						// four values for the grouping into fours below.
						if(GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader)  > 1){
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%18 == 1  && nodeHeader instanceof Label){
								Label lbl = (Label)nodeHeader;
								alldetail.add(lbl.getText());
							}
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%18 == 6 && nodeHeader instanceof Label){
								Label lbl = (Label)nodeHeader;
								alldetail.add(lbl.getText());
							}
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%18 == 5 && nodeHeader instanceof SplitPane){
								SplitPane splitPane = (SplitPane)nodeHeader;
								Iterator itrSplitPane =	((SplitPane) nodeHeader).getItems().iterator();
								while(itrSplitPane.hasNext()) {
									Node nodes1 = (Node) itrSplitPane.next();
									if(nodes1 instanceof Label){
										Label lbl = (Label) nodes1;
										String duration ="", days="";
										// The text is split on six spaces; the first part is kept
										// as the duration and the last as the unit, so "5
										// Days" gives "5" and "Days". Text without that gap gives
										// the whole text twice.
										for (String durationOnly: ((Label) nodes1).getText().split("      ")) {
											duration = durationOnly ;
											break;
										}
										for (String daysOnly: ((Label) nodes1).getText().split("      ")) {
											days = daysOnly ;
										}
										alldetail.add(duration);
										alldetail.add(days);
									}
								}
							}
						}
					}
					

					int listSize = 4;									
					List lists = new ArrayList<>();
					List subList = new ArrayList();	
					List receiveRowByRow = splitListToSubList(alldetail,listSize);					
					for (int i = 0; i < receiveRowByRow.size(); i++) {
						if(orderStartDate.getValue() == null ){
							return;
						}
						lists.add(receiveRowByRow.get(i));
					}
									
					for (int i = 0; i < lists.size(); i++) { 
					    subList = (List)lists.get(i);
					    if(!drugName.isEmpty() && subList.size() > 0 && subList.get(0).toString().equals(drugName)) {
					    	
							Date subListOrderStartDate = null;
							Date subListOrderEndDateDate = null;
							Date currentOrderStartDate = null;
							LocalDateTime orderEndDate = null;
							DrugService drugService = new DrugServiceImpl();
							List allowDuplicate =	drugService.getAllowDuplicateByDrugName(drugName);		
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm a");
							try {
								subListOrderStartDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(subList.get(3).toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
						    // java.sql.Date.valueOf gives midnight of the picked day, so a grid
						    // row starting at 08:00 on that same day counts as later.
						    currentOrderStartDate =  java.sql.Date.valueOf(orderStartDate.getValue()); 
												
							int comparison = subListOrderStartDate.compareTo(currentOrderStartDate);
							// Date.compareTo returns exactly -1, 0 or 1, so == 1 means the row
							// starts after the picked day's midnight; the outcome only clears the
							// supply fields and leaves the start date as picked.
							if(allowDuplicate.get(0).equals("N") && orderStartDate != null && comparison == 1){
								supplyStartDate.setValue(null);
								supplyDuration.setText("");	
							}
					    }
					}
				
					lists.clear();
					subList.clear();
					alldetail.clear();
				}
				
				if(orderStartDate.getValue() != null) {
					// The event source is cast to DatePicker and treated as the end date. When the
					// handler is attached to orderStartDate itself, both refer to the same control
					// and the comparison gives 0.
					DatePicker orderEndDate = (DatePicker) event.getSource();
					LocalDate localEndDate = orderEndDate.getValue();
					if(orderStartDate.getValue() == null){
						return;
					}
                    if(orderStartDate.getValue() != null && orderEndDate.getValue() != null){
						int val = orderEndDate.getValue().compareTo(orderStartDate.getValue());
						if(val < 0) {
							alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Order End Date Cannot Be less than Start Date ");
							orderEndDate.setValue(null);
							return;
						}
					}	
				}
			
			}
		};
	}
		
	/**
	 * Duplicate-drug check for a newly picked start date. It gathers three values per grid row of
	 * 17 columns, plus saved orders from the database, and groups them in threes. For each group
	 * with the same drug name, when the allow-duplicate lookup returns "N", it clears the date
	 * with an alert unless the picked day is after that order's start and on or after its end.
	 */
	public static javafx.event.EventHandler<javafx.event.ActionEvent> orderStartEndDate_calculation(
			DatePicker orderStartDate,AutoCompleteTextField autoFill_Text_Drug_Name,GridPane gridPaneDynamic) {
		System.out.println(orderStartDate);
		List alldetail = new ArrayList();
		
		return new EventHandler<ActionEvent>() {					
			@Override
			public void handle(ActionEvent event) {
				System.out.println(orderStartDate.getId());
				
				if(orderStartDate != null){
					
					String drugName = autoFill_Text_Drug_Name.getText().toString();                              
					if(orderStartDate.getValue() == null ){
						return;
					}
					
					if(autoFill_Text_Drug_Name.getText().isEmpty()){
						alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
						orderStartDate.setValue(null);
						return;
					}
					
					Iterator itrGrid =	gridPaneDynamic.getChildren().iterator();						
					
					while(itrGrid.hasNext()){
						Node nodeHeader = (Node) itrGrid.next();
					
						if(GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader)  > 1){
							// Columns 1, 5 and 6 modulo 17 supply the values that the grouping
							// below reads as drug name, duration text and start date-time; empty
							// texts are not collected.
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%17 == 1  && nodeHeader instanceof Label){
								Label lbl = (Label)nodeHeader;
								if(!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) { 			 
								    alldetail.add(lbl.getText());
								}
							  }
							
							else if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%17 == 5 && nodeHeader instanceof SplitPane){
								SplitPane lb = (SplitPane)nodeHeader;
								Iterator itrSplitPane =	((SplitPane) nodeHeader).getItems().iterator();
								 while(itrSplitPane.hasNext()) {
								   Node nodes1 = (Node) itrSplitPane.next();
								   if(nodes1 instanceof Label) {
									Label lbl = (Label) nodes1;
									
									if(!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) {
									   alldetail.add(lbl.getText());
									 }
									}
								}
							} 
							
							else if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%17 == 6 && nodeHeader instanceof Label){
								  Label lbl = (Label)nodeHeader;
								  if(!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) { 
								    alldetail.add(lbl.getText());
								  }
							  }					
						   }	
						}
					
					List listForOrderByPatientID = new ArrayList<>();
	                MedicationOrderService medService = new MedicationOrderServiceImpl();
	                // The start picker's id must hold an integer, or parseInt throws. Saved
	                // records are appended after the grid values, and the whole list is cut into
	                // groups of three, so each returned element fills one slot of a group.
	                listForOrderByPatientID = medService.selectOrderNormalInfoForDuplicateDrug(Integer.parseInt(orderStartDate.getId().toString()),RefCodeConstant.ACTIVE_FLAG_TRUE);
	                if(listForOrderByPatientID.size()>0) {
	                	alldetail.addAll(listForOrderByPatientID);
	                }
                      
					int listSize = 3;									
					List lists = new ArrayList<>();
					List subList = new ArrayList();	
					List receiveRowByRow = splitListToSubList(alldetail,listSize);					
					for (int i = 0; i < receiveRowByRow.size(); i++) {
						if(orderStartDate.getValue() == null ){
							return;
						}
						lists.add(receiveRowByRow.get(i));
					}
									
					for (int i = 0; i < lists.size(); i++) { 
					    subList = (List)lists.get(i);
					    if(!drugName.isEmpty() && subList.size() > 0 && subList.get(0).toString().equals(drugName)) {
					    	
					    	LocalDateTime subListOrderStartDate = null;
							LocalDateTime subListOrderEndDateDate = null;
							LocalDate currentOrderStartDate = null;
							List allowDuplicate =	drugService.getAllowDuplicateByDrugName(drugName);		
								
							// Slot 2 must be text in the "dd/MM/yyyy hh:mm a" form of the
							// DateTimeFormat field; other text throws DateTimeParseException.
							subListOrderStartDate = LocalDateTime.parse(subList.get(2).toString(), DateTimeFormat);
							 String endDateValue = (subList.get(1).toString());
							 // value is "<duration> ... <duration code>"
							 String durationCode = "", duration="";
							    // The first token is the count and the last the unit: "2
							    // Weeks" splits into "2", empty strings and "Weeks", giving 14
							    // days.
							    for (String retval: endDateValue.split(" ")){
							    	 durationCode = retval;
							  }
							    for (String retval1: endDateValue.split(" ")){
							    	 duration = retval1;
							       break;
							  }
							   int totalDuration=durationCodeCaluculation(durationCode,Integer.parseInt(duration));
								subListOrderEndDateDate = subListOrderStartDate.plusDays(totalDuration);
							
						    currentOrderStartDate = orderStartDate.getValue();   
							// Example: a row starting day 1 at 10:00 with "5 Days" ends on day 6.
							// Picking day 6 or 7 gives true and passes; picking day 4 gives false
							// and, with an "N" lookup, clears the date with an alert.
							boolean isBetween = currentOrderStartDate.isAfter(subListOrderStartDate.toLocalDate()) && 
                                                (subListOrderEndDateDate.toLocalDate().isBefore(currentOrderStartDate) || subListOrderEndDateDate.toLocalDate().isEqual(currentOrderStartDate)) ;
							if(allowDuplicate.get(0).equals("N") && !isBetween && orderStartDate != null ){
								lists.clear();
								subList.clear();
								alldetail.clear();	
								orderStartDate.setValue(null);
								alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "The Selected Drug already in the List. Please select different Drug");
								return;
							}
					    }
					}
				
					lists.clear();
					subList.clear();
					alldetail.clear();
					return;
				}
			
			}
			
			// Local copy of the class's durationCodeCaluculation: Weeks ×7, Months ×30, an unknown
			// unit gives 0, and a null unit throws NullPointerException.
			private int durationCodeCaluculation(String durationCode,int duration) {	
				int durationTemp = 0;
				int durationInDays =0;
				if(durationCode.equals("Days")){
					 durationTemp = 1*duration;
				}
				else if(durationCode.equals("Weeks")){
					 durationTemp = 7*duration;
				}
				else if(durationCode.equals("Months")){
					 durationTemp = 30*duration;
				}
				return durationTemp;
			}
			
		};
	}
	
	
	/**
	 * Same flow as the seven-argument orderStartEndDate_calculation, for grids of 20 columns per
	 * row where the three source columns are 3, 7 and 8.
	 */
	public static javafx.event.EventHandler<javafx.event.ActionEvent> orderStartEndDate_calculationDefault(DatePicker orderStartDate, TextField tf_duration,ComboBox cmb_duration,
			AutoCompleteTextField autoFill_Text_Drug_Name,GridPane gridPaneDynamic, DateTimePicker supplyStartDate,TextFieldLimited supplyDuration) {
		System.out.println(orderStartDate);
		List alldetail = new ArrayList();
		
		return new EventHandler<ActionEvent>() {					
			@Override
			public void handle(ActionEvent event) {
				if(orderStartDate != null){
					if(isError){
						isError = false;
						return;
						
					}
					
					String drugName = autoFill_Text_Drug_Name.getText().toString();                              
					if(orderStartDate.getValue() == null ){
						return;
					}
					
					if(autoFill_Text_Drug_Name.getText().isEmpty()){
						alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
						orderStartDate.setValue(null);
						return;
					}
					
					Iterator itrGrid =	gridPaneDynamic.getChildren().iterator();						
					
					// collect drug name, duration, duration unit and date of each row
					while(itrGrid.hasNext()){
						Node nodeHeader = (Node) itrGrid.next();
					
						if(GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader)  > 1){
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%20 == 3  && nodeHeader instanceof Label){
								Label lbl = (Label)nodeHeader;
								alldetail.add(lbl.getText());
							}
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%20 == 8 && nodeHeader instanceof Label){
								Label lbl = (Label)nodeHeader;
								alldetail.add(lbl.getText());
							}
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%20 == 7 && nodeHeader instanceof SplitPane){
								SplitPane splitPane = (SplitPane)nodeHeader;
								Iterator itrSplitPane =	((SplitPane) nodeHeader).getItems().iterator();
								while(itrSplitPane.hasNext()) {
									Node nodes1 = (Node) itrSplitPane.next();
									if(nodes1 instanceof Label){
										Label lbl = (Label) nodes1;
										String duration ="", days="";
										for (String durationOnly: ((Label) nodes1).getText().split("      ")) {
											duration = durationOnly ;
											break;
										}
										for (String daysOnly: ((Label) nodes1).getText().split("      ")) {
											days = daysOnly ;
										}
										alldetail.add(duration);
										alldetail.add(days);
									}
								}
							}
						}
					}
					

					int listSize = 4;									
					List lists = new ArrayList<>();
					List subList = new ArrayList();	
					List receiveRowByRow = splitListToSubList(alldetail,listSize);					
					for (int i = 0; i < receiveRowByRow.size(); i++) {
						if(orderStartDate.getValue() == null ){
							return;
						}
						lists.add(receiveRowByRow.get(i));
					}
									
					for (int i = 0; i < lists.size(); i++) { 
					    subList = (List)lists.get(i);
					    if(!drugName.isEmpty() && subList.size() > 0 && subList.get(0).toString().equals(drugName)) {
					    	
							Date subListOrderStartDate = null;
							Date subListOrderEndDateDate = null;
							Date currentOrderStartDate = null;
							LocalDateTime orderEndDate = null;
							DrugService drugService = new DrugServiceImpl();
							List allowDuplicate =	drugService.getAllowDuplicateByDrugName(drugName);		
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm a");
							try {
								subListOrderStartDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(subList.get(3).toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
						    currentOrderStartDate =  java.sql.Date.valueOf(orderStartDate.getValue()); 
												
							// As in the seven-argument form, == 1 means the row's parsed start
							// lies after midnight of the picked day.
							int comparison = subListOrderStartDate.compareTo(currentOrderStartDate);
							if(allowDuplicate.get(0).equals("N") && orderStartDate != null && comparison == 1){
								supplyStartDate.setValue(null);
								supplyDuration.setText("");	
							}
					    }
					}
				
					lists.clear();
					subList.clear();
					alldetail.clear();
				}
				
				if(orderStartDate.getValue() != null) {
					DatePicker orderEndDate = (DatePicker) event.getSource();
					LocalDate localEndDate = orderEndDate.getValue();
					if(orderStartDate.getValue() == null){
						return;
					}
                    if(orderStartDate.getValue() != null && orderEndDate.getValue() != null){
						int val = orderEndDate.getValue().compareTo(orderStartDate.getValue());
						if(val < 0) {
							alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Order End Date Cannot Be less than Start Date ");
							orderEndDate.setValue(null);
							return;
						}
					}	
				}
			
			}
		};
	}
		
	 /**
	  * Cuts parentList into consecutive chunks of childListSize, the last possibly shorter, so 7
	  * items with size 3 give chunks of 3, 3 and 1. An empty list yields one empty chunk, and null
	  * yields no chunks.
	  */
	 public static List splitListToSubList(List<Object> parentList, int childListSize){
	    	List<List<Object>> childList = new ArrayList<List<Object>>();			
			List<Object> tempList = new ArrayList<Object>();
			int count = 0;		
			if(parentList != null){
				for (Object obj : parentList) {			
					if(count < childListSize){
						count ++;
						tempList.add(obj);
					}			
					else{			
						childList.add(tempList);
						tempList = new ArrayList<Object>();			
						tempList.add(obj);
						count = 1;			
					}
				}
				// For a positive size, the open chunk never exceeds childListSize, so it is always
				// appended.
				if(tempList.size() <= childListSize){
					childList.add(tempList);
				}
				return childList;
			}
		return childList;		    	
	    }
	    
	    /**
	     * True when every element equals the first; an empty list gives true without calling
	     * get(0), because allMatch on an empty stream returns true without evaluating.
	     */
	    public static boolean allElementsTheSame(List<?> templist) {
	        return templist.stream().allMatch(e -> e.equals(templist.get(0)));
	    }
	    
	    /**
	     * Returns true when s contains any character other than letters, digits, '.' and space, so
	     * true marks text with other characters: "Tab 5mg" gives false and "5mg/ml" gives true.
	     */
	    public static boolean isValid(String s)
		 {
		    Pattern p = Pattern.compile("[^a-z0-9. ]",Pattern.CASE_INSENSITIVE);
		    Matcher m = p.matcher(s);
		    boolean b = m.find();	    
		    return b;
		 }
		
	    /**
	     * Generic modal error dialog; it blocks until closed.
	     */
	    public static void alertBoxErrorOccured(){		
	 		Alert alert = new Alert(Alert.AlertType.ERROR);
	 		alert.setTitle("Error");
	 		alert.setHeaderText(null);
	 		 alert.setContentText("Error Occured:Please Contact System Administrator");	
	 	            alert.showAndWait();
	 		} 
	    
	    /**
	     * Inserts one row into ph_bcp_errorlog with a key from ph_bcp_errorlog_seq and the
	     * database's now(). The three values are bound in the order query, message, module to
	     * match the column list. An SQLException on the insert is only printed.
	     */
	    public static void saveErrorLog(String error_message,String error_module,String error_query){		
	    	
	    	String sqlQuery = "insert into ph_bcp_errorlog (error_seqno,error_query,error_message,error_module,error_date)values(nextval('ph_bcp_errorlog_seq'),?,?,?,now())";
	    	System.out.println("query"+sqlQuery);
	    	
	    	boolean updated = false;
			PreparedStatement stmt = null;
	    	Connection connection = null;		
			try {
				connection = DbConnection.getConnection(); 
				stmt = connection.prepareStatement(sqlQuery);
				stmt.setString(1, error_query);
				stmt.setString(2, error_message);
				stmt.setString(3, error_module);
				updated = stmt.execute();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{

					// If closing the connection fails, the failure is shown and logged by calling
					// saveErrorLog again, with the insert text as the query.
					if(connection != null){
						try {
							connection.close();
						} catch (SQLException e) {
							e.printStackTrace();
							String error = CommonUtil.exceptionToStringConversion(e);		 				
							// Single quotes in the query text are doubled before it is logged.
							if(sqlQuery.contains("'")){
								 sqlQuery=sqlQuery.replaceAll("'", "''");
							 }
			 				CommonUtil.alertBoxErrorOccured();
			 				CommonUtil.saveErrorLog(error, "SQL", sqlQuery);
						}
					    }
					  }    	
								   	      
		    }
	    
	    /**
	     * Scrolls vertically so node is visible, assuming the default vvalue range of 0 to 1. The
	     * scroll offset is (contentHeight − viewportHeight) × vvalue, and the node's bounds in its
	     * parent are used as positions within the content, which holds when the node is a direct
	     * child of the content.
	     */
	    public static void ensureVisible(ScrollPane pane, Node node) {
	        Bounds viewport = pane.getViewportBounds();
	        double contentHeight = pane.getContent().getBoundsInLocal().getHeight();
	        double nodeMinY    = node.getBoundsInParent().getMinY();
	        double nodeMaxY    = node.getBoundsInParent().getMaxY();
	        double viewportMinY = (contentHeight - viewport.getHeight()) * pane.getVvalue();
	        double viewportMaxY = viewportMinY + viewport.getHeight();
	        // A node above the view gets its top moved to the matching fraction minus 0.1, which
	        // leaves a gap above it.
	        if (nodeMinY < viewportMinY) {
	            pane.setVvalue(nodeMinY/(contentHeight - viewport.getHeight())-0.1);
	        } else if (nodeMaxY > viewportMaxY) {
	            // A node below the view gets its bottom aligned with the viewport's bottom.
	            // Example: content 1000, viewport 400 and a node at 700 to 740 with vvalue 0 show
	            // 0 to 400, so vvalue becomes (740 − 400) / 600 ≈ 0.567.
	            pane.setVvalue((nodeMaxY - viewport.getHeight())/(contentHeight - viewport.getHeight()));
	        }
	    }
	    
	    /**
	     * Returns the full stack-trace text with single quotes doubled, the SQL literal escape,
	     * cut to at most 2000 characters; the cut happens after doubling.
	     */
	    public static String exceptionToStringConversion(Exception eprintTrace){
	    	StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			eprintTrace.printStackTrace(pw);
			String error =  sw.toString();
			if(error.contains("'")){
				error = error.replaceAll("'", "''");
			}		
			error = error.substring(0, Math.min(error.length(), 2000));
			return error;
	    }
	    
	    /**
	     * Runs select nextval on the named sequence with the name placed into the SQL text, and
	     * returns the last seqno read. If no row is read, seqno stays empty and Integer.parseInt
	     * throws NumberFormatException.
	     */
	    public static int getNextValSeqNo(String seqName) {
			String sqlQuery = "select nextval('"+seqName+"') as seqno";
			System.out.println("query"+sqlQuery);
			ResultSet rs;
			String seqno = "";
			try {
				rs = DbConnection.getResultSet(sqlQuery);
				while (rs.next()) {
					seqno = rs.getString("seqno");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return Integer.parseInt(seqno);
		}
	    
	    /**
	     * Returns midnight of today minus (interval − 1) days as a java.sql.Date, taking
	     * default_post_interval from the last row read. An interval of 7 gives six days ago, a
	     * window of seven days including today. No row or an SQL NULL gives 0, which means
	     * tomorrow. An SQLException returns null.
	     */
	    public static Date getLastSynFromBCPSYNTable() {
	    	Date Date1 = null;
	    	Integer interval = 0;
	    try {
	      String sqlQueryGetDefaultInverval = "select default_post_interval from ph_bcp_details";

	      System.out.println("query" + sqlQueryGetDefaultInverval);
	      ResultSet rsInverval = DbConnection.getResultSet(sqlQueryGetDefaultInverval);
	      while (rsInverval.next()) {
	    	  interval = rsInverval.getInt("default_post_interval");
	      }
	      
	      
	      LocalDate date = LocalDate.now();
	      date = date.minusDays(interval-1);
	      Date1 = java.sql.Date.valueOf(date);
	      
	      return Date1;
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    
		    return Date1;
	    }

	 /**
	  * Action handler that keeps the supply start date within the order's span, from the start
	  * date through the start plus the duration, both ends included, compared by day only. Outside
	  * it, the supply start date is cleared with an alert. Nothing is checked when the duration
	  * field is empty or the supply date has no value.
	  */
	 public static EventHandler<ActionEvent> supplyStartDate_calculation(DateTimePicker supplyStartDate,DateTimePicker orderStartDate, TextFieldLimited tf_duration, ComboBox cmb_duration,List<OrderNormalDrug> copyListForOrderNormalDrug) {
		 return new EventHandler<ActionEvent>() {					
				@Override
				public void handle(ActionEvent event) {
					
					if(supplyStartDate.getValue() == null){
						return;
					}
					
						if(orderStartDate != null && !orderStartDate.equals("")
								&& tf_duration != null && !tf_duration.getText().isEmpty() ){	
							int duration = Integer.parseInt(tf_duration.getText().toString());
							int finalduration = 0;
							LocalDate localOrderStartDateTime = orderStartDate.getValue();
							LocalDate localSupplyStartDateTime = supplyStartDate.getValue();
							
							if(cmb_duration.getValue().toString().equals("Days")){
								finalduration = 1*duration;
							}
							else if(cmb_duration.getValue().toString().equals("Weeks")){
								finalduration = 7*duration;
							}
							else if(cmb_duration.getValue().toString().equals("Months")){
								// Months are counted in calendar months here, unlike the 30-day
								// rule elsewhere: 1 Month from the first of a 31-day month gives
								// 31 days.
								finalduration = (int) ChronoUnit.DAYS.between(orderStartDate.getValue(),localOrderStartDateTime.plusMonths(duration));
							}
							
							LocalDate localEndDateDateTime = localOrderStartDateTime.plusDays(finalduration);						
							// Example: a start of day 1 and 2 Weeks give an end of day 15; supply
							// days 1 and 15 both pass, and day 16 is rejected.
							if(((localOrderStartDateTime.isBefore(localSupplyStartDateTime)) && (localEndDateDateTime.isAfter(localSupplyStartDateTime))) || 
									((localOrderStartDateTime.isEqual(localSupplyStartDateTime) || localEndDateDateTime.isEqual(localSupplyStartDateTime)))){						
								supplyStartDate.setValue(supplyStartDate.getValue());
							}
							else{
								supplyStartDate.setValue(null);
								alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "SupplyStartDate Cannot Be less than OrderStartDate or greater than OrderEndDate");							
							}
					    	}	
						}         
				};
	 }
		  
	 /**
	  * Shows quarter fractions: 2.75 gives "2 3/4", 0.5 gives "1/2" and 1.3 gives "1.3". Exact
	  * equality works for these deltas because 0.25, 0.5 and 0.75 are exact in binary; a delta
	  * that carries rounding error falls back to the decimal form.
	  */
	 public static String getFractionNumber(double decimalNumber) {
		 	
		 	double roundedNumber =  Math.floor(decimalNumber);
		 	double delta = decimalNumber - roundedNumber;
			String fraction = "";
			
			
			if (delta == 0.25) {
				fraction = "1/4";
			} else if (delta == 0.5) {
				fraction = "1/2";
			} else if (delta == 0.75) {
				fraction = "3/4";
			}
			
			if(StringUtils.isBlank(fraction))
				return NO_DECIMAL_FORMAT.format(decimalNumber) ;
			else
				if(roundedNumber == 0)
					return fraction;
				else
					return NO_DECIMAL_FORMAT.format(roundedNumber)+" "+fraction  ;
		}
	 
	 /**
	  * Formats through double to at most four decimals without trailing zeros; null gives "".
	  */
	 public static String getNumberFromatTo4Decimals(BigDecimal formatNumber) {
		 NumberFormat nf = new DecimalFormat("#.####");
		 if (formatNumber != null)
		 {
			 return nf.format(formatNumber.doubleValue()).trim();
		 }
		 else
		 {
			 return "";
		 }
	 }
	 
	 /**
	  * Focus listener on the duration field. On losing focus it writes "$dose:<duration>" into the
	  * grid id, but only when the grid has no id yet; gaining focus only prints.
	  */
	 public static javafx.beans.value.ChangeListener<Boolean> focusOutEvent(TextFieldLimited tf_duration,GridPane gridPaneDynamic) {
			return new ChangeListener<Boolean>() {
			    @Override
			    public void changed(ObservableValue<? extends Boolean> observable,Boolean oldPropertyValue, Boolean newPropertyValue){
			    if (newPropertyValue)
			    {
			        System.out.println("Textfield on focus");
			    }
			    else
			    {
			        System.out.println("Textfield out focus");
			        if(gridPaneDynamic.getId() == null) {
			        	gridPaneDynamic.setId("$dose"+":"+tf_duration.getText());
				     }
			    }
			}
		};
	}
	 
	 /**
	  * Closes each non-null resource in its own try, so a failure on one is printed and the others
	  * are still closed; the connection is closed only if it is not already closed.
	  */
	 public static void closeDBResources(ResultSet rst,PreparedStatement pstmt, Connection con, Statement stmt) {
		if (rst != null) {
			try {
				rst.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (con != null) {
			try {
				if (!con.isClosed())
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}	
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
	}
	 
	 /**
	  * Returns prescriber names matching the typed text through a PostgreSQL full-text prefix
	  * query, or an empty list on any error, including a null name. The text is reshaped so that
	  * spaces become '&', single quotes become double quotes and a trailing '&' is dropped, then
	  * ":*" is added, so "ab cd" becomes "ab&cd:*".
	  */
	 public static LinkedList<String> prescriberList(String Name) 
		{
			LinkedList<String> prescriberList = null;
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
	        try 
	        {
	        	prescriberList = new LinkedList<String>(); 

	        	// build a prefix tsquery: words joined with '&', quotes neutralised
	        	if(Name.contains(" "))
	 	        {
	 	        	 Name = Name.trim().replace(" ", "&");
	 	        	 Name = Name.replace("&&", "&");
	 	        }
	        	if(Name.contains("'"))
	 	        {
	        		Name = Name.replace("'", "\"");
	 	        }
	        	if(!(Name == null || Name.isEmpty()) && Name.length() >0 && Name.charAt(Name.length()-1) == '&')
	        	{
	        		 Name = Name.substring(0, Name.length()-1);
	        	}
				
		        String query = " SELECT PRESCRIBER_NAME FROM PH_PRESCRIBERS" + 
		        		" WHERE (ts_rank_cd(to_tsvector(prescriber_name), to_tsquery(?)) > 0)" ;
		        	
		            System.out.println(query);
		            con = DbConnection.getConnection();
		            pstmt = con.prepareStatement(query);
		            // ts_rank_cd above 0 keeps only names matching the query; the ":*" suffix
		            // makes the last term a prefix match.
		            pstmt.setString(1, Name + ":*");
		            rs = pstmt.executeQuery();
		 
		           while(rs.next())
		           {
		        	   prescriberList.add(rs.getString("PRESCRIBER_NAME"));
		           }
	        }
	        catch(Exception ex)
	        {
	        	ex.printStackTrace();
	        }
	        finally
	        {
	        	closeDBResources(rs, pstmt, con, null);
	        }
	        
	        return prescriberList;
		}
	 
	 /**
	  * The returned listener reads the supply start date-time and checks the required fields with
	  * isFieldEmpty; neither result changes any control.
	  */
	 public static<T>ChangeListener<T> getSupplyQuantityByDuration(AutoCompleteTextField text_Drug_Name, TextFieldLimited tf_duration,
				TextFieldLimited lb_dose, ComboBox<Frequency> cmb_freq, ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_duration, ComboBox cmb_route, TextFieldLimited disp_Qty, 
				TextFieldLimited balc_Qty, DateTimePicker supplyStartDate, String visitType,String dischargeMedication) {
			return new ChangeListener<T>() {
				@Override
				public void changed(ObservableValue<? extends T> observable, T oldValue, T newValue) {
					System.err.println("get supply duration ................................................");
					LocalDateTime dateTime = supplyStartDate.getDateTimeValue();
					if(isFieldEmpty(tf_duration,lb_dose,order_Qty,cmb_freq,cmb_dose,cmb_duration,cmb_route))
					{
						return;
					}
					
				}
			};
		}
		
		/**
		 * Returns true at the first blank TextFieldLimited, ComboBox with a null or blank value,
		 * or DateTimePicker with no value, and logs that component's id. A null argument ends the
		 * scan with false, so later components are not checked; other types are skipped.
		 */
		public static boolean isFieldEmpty(Object... components) {

			String componentID = null;
			boolean returnVal = false;
			
			for (Object component : components) {

				if(component == null)
				{
					return false;
				}
				
				if (component instanceof TextFieldLimited) {
					
					TextFieldLimited textFieldLimited = (TextFieldLimited) component;
					
					if (textFieldLimited.getText() == null || textFieldLimited.getText().trim().isEmpty()) {
						returnVal = true;
						componentID =  textFieldLimited.getId();
						break;
					}
					
				} else if (component instanceof ComboBox) {
					
					ComboBox comboBox = (ComboBox) component;
					
					if (comboBox.getValue() == null || comboBox.getValue().toString().trim().isEmpty()) {
						returnVal = true;
						componentID = comboBox.getId();
						break;
					}
				} else if (component instanceof DateTimePicker) {
					
					DateTimePicker dateTimePicker = (DateTimePicker) component;
					
					// The DateTimePicker's value is cast to LocalDate; a LocalDate's text is never
					// blank, so only null counts here.
					if (dateTimePicker.getValue() == null || ((LocalDate)dateTimePicker.getValue()).toString().trim().isEmpty()) {
						returnVal = true;
						componentID = dateTimePicker.getId();
						break;
					}
				}
			}
			
			if (returnVal) {
				doCreateLog("Component value not provided :: "+componentID);
			}
			
			return returnVal;
		}
		
		private static void doCreateLog(String logValue) {
			
			System.err.println(" -->>> "+logValue);
		}
		
		/**
		 * Divides by 1,000,000, so start and end are expected in nanoseconds: a difference of
		 * 5,500,000 prints "5ms" after integer division.
		 */
		public static void printoutTimeDiff(long start, long end, String text, String info) {
			
			System.err.println(text+(info == null ? "" : info)+": "+((end - start) / 1000000)+"ms");
		}
		
		// change listener for the dosage text field
		
		public static javafx.beans.value.ChangeListener<? super String> doActionDosageTxt(
				AutoCompleteTextField autoFill_Text_Drug_Name, TextFieldLimited tf_duration, 
				TextFieldLimited lb_dose, ComboBox<Frequency> cmb_freq, ComboBox cmb_dose, TextFieldLimited order_Qty,
				String visitType, ComboBox cmb_duration, ComboBox cmb_route, TextFieldLimited disp_Qty, TextFieldLimited supplyDuration) {
			// Listener on the dosage text. It stores the dose and unit in the dose field's id and
			// reads the dosage as a whole number. It then recomputes the order quantity and the
			// dispense quantity, with the supply duration in Days, through OrderUtil and writes
			// both back.
			return new ChangeListener<String>() {
				
				@Override
				public void changed(ObservableValue<? extends String> observable, String previousDosage,
						String newDosage) {
					
					double totalDose = 0.0d, quantity= 0.0d;
					int orderQuantity = 0;
					int dispenseQty = 0;
					double durationDoubleValue = 0;
					double supplyDurationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String durationCmbValue = "";
					String supplyDurationCmbValueAsDays = "Days";
					
					String durationDoubleStr = "";

					if(tf_duration.getText() != null && !tf_duration.getText().isEmpty()){
						durationDoubleValue = Double.parseDouble(tf_duration.getText().toString());
					}
					
					if(supplyDuration.getText() != null && !supplyDuration.getText().isEmpty()){
						supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
					}
					
					// Store dosage unit in the field id
					StringBuffer sb1 = new StringBuffer();
					sb1.append(lb_dose.getText().trim());
					if(!lb_dose.getText().toString().contains("(")){
						// Example: dose text "2" with unit "tab" gives the id "2-tab"; text
						// containing "(" leaves the id unchanged.
						lb_dose.setId(lb_dose.getText() + "-" + cmb_dose.getValue());
						}
					
					// Only plain digits count: an empty string passes allMatch but gives 0 below,
					// and "1.5" is not numeric, so totalDose stays 0.
					boolean isNumeric =  newDosage.trim().chars().allMatch( Character::isDigit );
							
					if(isNumeric) {
						totalDose = !newDosage.isEmpty() && newDosage != null ? Double.parseDouble(newDosage) : 0;
					}
					
						// A duration unit must be chosen; a null value throws here.
						durationCmbValue = cmb_duration.getValue().toString();
					
					new OrderUtil();
					orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, 
							lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, durationDoubleValue, durationCmbValue, durationDoubleCalculateValue, totalDose,DoseListCtrl.normalDoseFrequencyForList, cmb_route , DoseListCtrl.normalDoseFrequencyForList1);
					
					// Set order quantity in text field
					order_Qty.setText(orderQuantity+"");					
					//dispense qty calculation									 
					dispenseQty = OrderUtil.getDispenseQuantity(autoFill_Text_Drug_Name,supplyDuration, 
							 lb_dose, cmb_freq, cmb_dose,disp_Qty,supplyDurationCmbValueAsDays,supplyDurationDoubleValue,durationDoubleCalculateValue,totalDose,DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
				     
					disp_Qty.setText(dispenseQty+"");
					
			      System.out.println("Totol dose ::: "+totalDose+"\n Dosage ::: "+lb_dose.getText());
					
				}
			};
		}
		
		/**
		 * Returns phis_ipport from the last row read; null when no row exists or the query fails.
		 */
		public static String getIPPort() {
	  	    String sqlQuery = "select phis_ipport from ph_bcp_details";
			System.out.println("query" + sqlQuery);
			ResultSet rs;
			String ipport = null;
			try {
				rs = DbConnection.getResultSet(sqlQuery);
				while (rs.next()) {
					ipport = rs.getString("phis_ipport");
				}
				return ipport;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return ipport;
	    }
		
		/**
		 * Sends a HEAD request and returns true only for HTTP 200; any other status, a malformed
		 * URL or an I/O error gives false.
		 */
		public static boolean isServerAvailable(String ApiUrl)
		{
			try{
				URL url = new URL(ApiUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setRequestMethod("HEAD");
				if(conn.getResponseCode() == 200)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			catch(IOException e){
				e.printStackTrace();
			}
			return false;
		}
		
		/**
		 * Sends a POST with no body. A non-200 status or an I/O error gives false; otherwise the
		 * result is true only when the first line of the response body is exactly "R".
		 */
		public static boolean isAllowToPOST(String ApiUrl)
		{	
			try 
			{	String response = null;
			    URL url = new URL(ApiUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");		
				if(conn.getResponseCode() != 200)
				{
					return false;
				}
				
				BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                String output;
                if ((output = br.readLine()) != null) {
                    response = output;
                    System.out.println(output);
                }
				conn.disconnect();
				return "R".equals(response);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return false;
			} 
		}
		
		/**
		 * Builds a comma-separated dose text from the order's split-dose rows, each admin time cut
		 * at its last ':' and shown in 12-hour form. Rows with an alternate-drug seqno above 0
		 * give "qty abbreviation(time)", and the others give "dose unit (time)"; when any
		 * alternate-drug row exists, only those are returned. Example: doses 1 and 2 tab at
		 * "08:00:00" and "20:00:00" give "1 tab (08:00 AM), 2 tab (08:00 PM)".
		 */
		public static String getSplitDose(OrderNormalDrug orderNormalDrug, FrequencyScheduleService frequencyScheduleService) {
		       
	        List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(orderNormalDrug.getOrder_normal_seqno());
	        String dose = "";

	        if (!SplitQtyPerDoseList.isEmpty()) {
	            StringBuilder dosage_Frequency_altDrug = new StringBuilder();
	            StringBuilder dosage_Frequency = new StringBuilder();

	            for (NormalDoseFrequency obj : SplitQtyPerDoseList) {

	                if (obj.getNormal_altdrug_seqno() > 0) {

	                    dosage_Frequency_altDrug.append(dosage_Frequency_altDrug.length() > 0 ? 
	                            ", " + removeFloatingZero(obj.getQty_per_dose()) + " "
	                                    + obj.getQtyPerDoseUom().getUom_abbreviation() + "("
	                                    + LocalTime
	                                            .parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),
	                                                    DateTimeFormatter.ofPattern("HH:mm"))
	                                            .format(DateTimeFormatter.ofPattern("hh:mm a"))
	                                    + ")"
	                                    : removeFloatingZero(obj.getQty_per_dose()) + " "
	                                            + obj.getQtyPerDoseUom().getUom_abbreviation() + "("
	                                            + LocalTime
	                                                    .parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),
	                                                            DateTimeFormatter.ofPattern("HH:mm"))
	                                                    .format(DateTimeFormatter.ofPattern("hh:mm a"))
	                                            + ")");

	                }

	                else {

	                    dosage_Frequency.append(dosage_Frequency.length() > 0 ?
	                            ", " + removeFloatingZero(obj.getDose()) + " "
	                                    + orderNormalDrug.getDosage_unit() + " ("
	                                    + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),
	                                                    		DateTimeFormatter .ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))
	                                    + ")"
	                                    : removeFloatingZero(obj.getDose()) + " "
	                                            + orderNormalDrug.getDosage_unit() + " ("
	                                            + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),
	                                                            DateTimeFormatter.ofPattern("HH:mm"))
	                                                    .format(DateTimeFormatter.ofPattern("hh:mm a"))
	                                            + ")");

	                }
	            }

	            dose = dosage_Frequency_altDrug.length() > 0 ? dosage_Frequency_altDrug.toString()
	                    : dosage_Frequency.toString();

	        }

	        else {

	            dose = removeFloatingZero(orderNormalDrug.getDosage()) + " " + orderNormalDrug.getDosage_unit();
	            // An order with no split rows returns the empty string.
	            dose = "";
	             
	        }
			return dose;
		}

		/**
		 * Days ×1, Weeks ×7, Months ×30; any other unit gives 0, and a null unit throws
		 * NullPointerException.
		 */
		private static int durationCodeCaluculation(String durationCode,int duration) {	
			int durationTemp = 0;
			int durationInDays =0;
			if(durationCode.equals("Days")){
				 durationTemp = 1*duration;
			}
			else if(durationCode.equals("Weeks")){
				 durationTemp = 7*duration;
			}
			else if(durationCode.equals("Months")){
				 durationTemp = 30*duration;
			}
			return durationTemp;
		}
		
		/**
		 * Checks only when all three row indexes are equal; otherwise it returns true without
		 * parsing. Example: an order of "2" Weeks is 14 days, so a supply of "15" gives false and
		 * "14" gives true.
		 */
		public static boolean isValidSupplyDuration(String supplyDuration,int supplyDurationRow,String orderDuration,String durationCode,int orderDurationRow,int durationRow ) {
			boolean isvalid = true;
			int orderDurationCal = 0;
			if(supplyDurationRow == orderDurationRow && orderDurationRow == durationRow ) {
				orderDurationCal = durationCodeCaluculation(durationCode,Integer.parseInt(orderDuration));
				
				if(Integer.parseInt(supplyDuration) > orderDurationCal) {
					isvalid =false;
				}
			}	
			return isvalid;
		}
		
		/**
		 * True only when the end date-time is strictly after the current time cut to whole
		 * minutes. An end in the same minute as now gives false, and unparsable text gives false
		 * after printing the error.
		 */
		public static boolean isValidOrderEndDate(String oderDate,Date currentDate) {
			try {
				Date endDate  = DATEANDTIME_FORMAT.parse(oderDate);
				String todayDate = DATEANDTIME_FORMAT.format(currentDate);
				// Formatting and then parsing with the same minute pattern drops seconds and
				// milliseconds from currentDate.
				currentDate  = DATEANDTIME_FORMAT.parse(todayDate);
				
				if(endDate.compareTo(currentDate) < 1) {
					return false;
				}else {
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return false;
		}
		
		/**
		 * Sends a POST with no body and only prints a message for a non-200 status; the response
		 * body is not read, and errors are printed, never thrown.
		 */
		public static void releaseLock(String apiUrl)
		{	
			try 
			{	String response = null;
			    URL url = new URL(apiUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");		
				if(conn.getResponseCode() != 200)
				{
					System.out.println("Not Updated Lock Status ....");
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Turns "1/4", "1/2" and "3/4" into "0.25", "0.5" and "0.75" and blank text into "0", and
		 * returns anything else unchanged, so "2 3/4" from getFractionNumber comes back as it is.
		 * Null throws NullPointerException.
		 */
		public static String getNumberFromFraction(String fraction)
		{	
			String roundedNumber = "0";
			String delta = "";
						
			if (fraction.equals("1/4")) {
				roundedNumber =  "0.25";
				return "0.25";
			} else if (fraction.equals("1/2")) {
				roundedNumber =  "0.5";
				return "0.5";
			} else if (fraction.equals("3/4")) {
				roundedNumber ="0.75";
				return "0.75";
			}
			if(StringUtils.isBlank(fraction))
			{
				return "0";
			}
			else
			{
				return fraction;
			}
			
		}
		
		/**
		 * Returns default_post_interval from the last row read; 0 when there is no row, the value
		 * is SQL NULL or the query fails.
		 */
		public static Integer getdefaultPostDuration() {
	    	Date Date = null;
	    	Integer interval = 0;
	    try {
	      String sqlQueryGetDefaultInverval = "select default_post_interval from ph_bcp_details";
	      System.out.println("query" + sqlQueryGetDefaultInverval);
	      ResultSet rsInverval = DbConnection.getResultSet(sqlQueryGetDefaultInverval);
	      while (rsInverval.next()) {
	    	  interval = rsInverval.getInt("default_post_interval");
	      }
	      return interval;
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    
		    return interval;
	    }
		
		public static void updateLastPostdate() {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				// Embeds the Date.toString() text, which includes the default time zone, as a
				// quoted literal; with no WHERE clause, every row of PH_BCP_DETAILS gets it.
				String Query = "UPDATE PH_BCP_DETAILS SET LAST_POST_DATE ='" + new Date() + "'";
				DbConnection.getExecution(Query);
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns LAST_POST_DATE from the last row read, as a date with no time part, or null when
		 * there is no row, the value is NULL or the query fails.
		 */
		public static Date getLastPostDateFromBCPDetails() {
	    	Date Date = null;
	    	Integer interval = 0;
	    try {
	      String sqlQueryGetDefaultInverval = "select LAST_POST_DATE from ph_bcp_details";

	      System.out.println("query" + sqlQueryGetDefaultInverval);
	      ResultSet rsInverval = DbConnection.getResultSet(sqlQueryGetDefaultInverval);
	      while (rsInverval != null && rsInverval.next()) {
	    	  
	    	  Date = rsInverval.getDate("LAST_POST_DATE");
	      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    
		    return Date;
	    }
	 

}
