/*
 * Builds the JavaFX event handlers behind a drug order entry grid, where each row holds a drug
 * name, dose, frequency, a duration with its unit, and start and end date pickers; the handlers
 * recompute derived fields when one of these changes. The taper handler finds earlier orders of
 * the same drug, either in the other grid rows or from MedicationOrderService, and sets this row's
 * start to the latest of their starts plus that order's duration in days. The duration handlers
 * recompute order and dispense quantities through OrderUtil and set the end date from the start
 * date. doseFreq expands a row's frequency into one NormalDoseFrequency per scheduled time.
 * Quantity calculations read the static lists in DoseListCtrl, and drugSeqnoForDose is static, so
 * every instance shares both.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {

	@FXML RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	/**
	 * Injected by FXML; whether it is checked decides which search viewPatientDeletedRecordEvent
	 * runs.
	 */
	@FXML private CheckBox viewPatientDeletedRecord;
	
	/**
	 * Used by doseFreq to look up drug sequence numbers, combination drugs and alternative UOMs.
	 */
	DrugService drugService = new DrugServiceImpl();

	
	/**
	 * Both formatters use the same 12-hour pattern with an AM/PM marker: formatter1 writes the
	 * grid's start dates as text, and DateTimeFormat parses that text back, so the two patterns
	 * must stay identical.
	 */
	DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
	DateTimeFormatter formatter1 = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");

	/**
	 * Returns a handler for the start date picker of row rowIndex. The handler fills the start
	 * date only when the picker is empty, and it needs a drug name.
	 */
	public EventHandler<ActionEvent> orderStart_calculationForTaper(DateTimePicker orderStartDate ,final AutoCompleteTextField autoFill_Text_Drug_Name,final GridPane gridPaneDynamic,final int rowIndex,final TextFieldLimited tf_duration,final ComboBox cmb_duration) {

		System.out.println(orderStartDate);
			

			// Created once per call and shared by every firing of the returned handler; it is
			// cleared at the end of each run so that the next firing starts empty.
			List alldetail = new ArrayList();
			return  new EventHandler<ActionEvent>() {
				@SuppressWarnings("unchecked")
				@Override
				public void handle(ActionEvent event) {	
					System.out.println(orderStartDate.getId());
					
					if(orderStartDate.getValue() == null)
					{		
					String drugName= autoFill_Text_Drug_Name.getText().toString();
					
					if(orderStartDate.getValue() != null)
					{
						return;
					}

					// Without a drug name no earlier row can match, so the user is told and the
					// picker stays empty.
					if(autoFill_Text_Drug_Name.getText().isEmpty())
					{
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
						orderStartDate.setValue(null);
						return;
					}
					
					
					for (Iterator itrGrid = gridPaneDynamic.getChildren().iterator(); itrGrid.hasNext();) {
						Node nodeHeader = (Node) itrGrid.next();

						// Children with no row constraint have a null row index and are skipped,
						// as are rows 0 and 1 and the row being edited.
						if(GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader) > 1 && GridPane.getRowIndex(nodeHeader) != rowIndex)
						{
							// The grid repeats in blocks of 18 columns: offset 1 holds the drug
							// name, 5 the duration split pane and 6 the start picker. The grouping
							// in threes further down assumes each row adds these three values in
							// this order.
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%18 == 1 && nodeHeader instanceof AutoCompleteTextField)
							{


								if(nodeHeader instanceof AutoCompleteTextField )
								{
									AutoCompleteTextField lbl = (AutoCompleteTextField) nodeHeader;
									if(!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty())
									{	
										alldetail.add(lbl.getText());
									}
								}
							}
							else
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%18 == 5 && nodeHeader instanceof SplitPane)
							{
								String  combainString ="";
								SplitPane lb = (SplitPane) nodeHeader;
								// Builds "<duration> <unit>", for example "2 Weeks". The value is
								// added only when the ComboBox is reached, so the text field must
								// come before it in the split pane's items.
								for(Iterator itrSplitPane = lb.getItems().iterator(); itrSplitPane.hasNext();){
									Node nodes1 = (Node) itrSplitPane.next();
									if(nodes1 instanceof TextFieldLimited)
									{
										TextFieldLimited lbl = (TextFieldLimited) nodes1;
										if(!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty())
										{
											combainString =lbl.getText(); 
										}
									}
									else if(nodes1 instanceof ComboBox)
									{
										ComboBox lbl = (ComboBox) nodes1;
										if(!lbl.getValue().toString().equals("") && !lbl.getValue().toString().isEmpty())
										{
											combainString =combainString + " " + lbl.getValue().toString();
										}
										if(!combainString.isEmpty())
										{	
											alldetail.add(combainString);
										}	
									}
									
								}
								
							}
							else
							if(gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader)%18 == 6 && nodeHeader instanceof DateTimePicker)
							{

								if(nodeHeader instanceof DateTimePicker )
								{
									String orderStartDatewithFormat ="";
									LocalDateTime testlocal = null;
									DateTimePicker lbl = (DateTimePicker) nodeHeader;
									
									// The picker's value is a LocalDate, but the full date-time is
									// what gets formatted and stored.
									if(lbl.getValue() != null && !((LocalDate) lbl.getValue()).toString().equals("") && !((LocalDate) lbl.getValue()).toString().isEmpty())
									{
										testlocal = lbl.getDateTimeValue();
										orderStartDatewithFormat = lbl.getDateTimeValue().format(formatter1);
										alldetail.add(orderStartDatewithFormat);
									}
								}

							}
						}

					}
					

					List listForOrderByPatientID = new ArrayList();
					MedicationOrderService medService = new MedicationOrderServiceImpl();
					// The picker's id must be numeric, because it is parsed and used as the lookup
					// key. When the service returns rows, they replace everything gathered from
					// the grid, so the grid values are used only when the service returns none.
					listForOrderByPatientID  = medService.selectOrderNormalInfoForDuplicateDrug(Integer.parseInt(orderStartDate.getId().toString()),RefCodeConstant.ACTIVE_FLAG_TRUE); 
					if(listForOrderByPatientID.size() > 0)
					{
						alldetail.clear();
						alldetail.addAll(listForOrderByPatientID);
					}


					int listSize=3;
					List lists =new ArrayList();
					List subList =new ArrayList();
					List subList1 =new ArrayList();
					// Each sublist is one earlier order: index 0 drug name, 1 duration text, 2
					// start date text.
					List<Object> receiveRowByRow = splitListToSubList(alldetail,listSize);
					
					for(int i=0;i<receiveRowByRow.size();i++){
						subList1 = (List) receiveRowByRow.get(i);

						// Only earlier orders of the same drug as this row are kept.
						if(!drugName.isEmpty() && subList1.get(0).toString().equals(drugName))
						{
							lists.add(receiveRowByRow.get(i));
						}
					}


					LocalDateTime subListOrderStartDate = null;
					LocalDateTime tempListOrderStartDate = null;
					String durationCodeAndDurationValue = "";
					
					// Keeps the latest start date among the matching orders, together with its
					// duration text. Because of !isBefore, a tie goes to the later row. For
					// example, starts at 08:00 and 10:00 on one day select the 10:00 order.
					for(int i=0;i<lists.size();i++){
						subList =  (List) lists.get(i);
	
						if(subList.get(2) != null)
						{
							tempListOrderStartDate = LocalDateTime.parse(subList.get(2).toString(), DateTimeFormat);
						}
						
						
						if(subListOrderStartDate == null)
						{
							subListOrderStartDate = tempListOrderStartDate;
							durationCodeAndDurationValue = subList.get(1).toString();			    		 
						}	
						else
						{	
							if(!tempListOrderStartDate.isBefore(subListOrderStartDate))
							{
								subListOrderStartDate = tempListOrderStartDate;
								durationCodeAndDurationValue = subList.get(1).toString();
							}
						}
					} 

					

					// At least one matching order must have been found before this point.
					String endDateValue= durationCodeAndDurationValue;

					String durationCode ="";
					String duration="";

					// value is "<duration> <code>": code is the last part, duration the first
					for(String retval :endDateValue.split(" ")){
						durationCode=retval;
					}
					String[] durationParts = endDateValue.split(" ");
					if (durationParts.length!=0){
						duration=durationParts[0];
					}

					// For example, "2 Weeks" gives a durationCode of "Weeks" and a duration of 2,
					// so 14 days are added to the latest start.
					int totalDuration = durationCodeCaluculation(durationCode,Integer.parseInt(duration));

					orderStartDate.setDateTimeValue(subListOrderStartDate.plusDays(totalDuration));

					// The working lists are emptied so that nothing carries over to the handler's
					// next firing.
					lists.clear();
					subList.clear();
					alldetail.clear();
					}
				}
					
					
					
					
					// Any unit other than the three names below, including an empty one, yields 0
					// days. In that case the new start equals the latest earlier start.
					private int durationCodeCaluculation(String durationCode, int duration)
							{

						int durationTemp = 0;
						int  durationInDays = 0;

						// Days: duration as is
						if(durationCode.equals("Days"))
						{
							durationTemp = (int) (duration *1);
						}
						// Weeks: duration * 7 days
						else if (durationCode.equals("Weeks"))
						{
							durationTemp =  (int) (duration *7);
						}
						// Months: duration * 30 days
						else if (durationCode.equals("Months"))
						{
							durationTemp =  (int) (duration *30);
						}

						return durationTemp;
					}
					
			};

	}

	/**
	 * Returns a handler for a checkbox that stays checked only when a dispense quantity has been
	 * entered. The event source must be a CheckBox, or the cast fails.
	 */
	public EventHandler<ActionEvent> extempDispQty_Validation(final TextField dispQty) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {	
				if (dispQty.getText().isEmpty()) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
					dispQty.requestFocus();
					((CheckBox)event.getSource()).setSelected(dispQty.getText().isEmpty() ? false : true);
					return;
				}
			}

		};
	}

	
		
	
	
	/**
	 * Returns true only when the seqno equals Long.MIN_VALUE, the value this check uses to mark an
	 * order line as new.
	 */
	private static boolean isNewOrderNormalDrug(OrderNormalDrug orderNormalDrug)
	{
		if(orderNormalDrug.getOrder_normal_seqno() == Long.MIN_VALUE)
			return true;
		else 
			return false;
	}
	
	
	/**
	 * Returns the handler for the duration unit ComboBox. It recomputes the order quantity,
	 * dispense quantity and end date for the row from the current duration, dose, frequency and
	 * supply duration.
	 */
	private EventHandler doActionDuration(final AutoCompleteTextField autoFill_Text_Drug_Name,final TextField duration,final TextField lb_dose, final ComboBox cmb_freq, final ComboBox cmb_dose, final TextFieldLimited order_Qty, final String patientVisit, final ComboBox cbm_duration,final DateTimePicker orderStartDate, final DateTimePicker orderEndDate, final ComboBox cmb_route,final String dischargeMedication,final TextFieldLimited disp_Qty,final TextFieldLimited supplyDuration) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
					try{
			    		int durarion_InDays = 0;
			    		String patientVisitTemp = patientVisit;
			    			    		
			    		// An inpatient discharge medication is validated as an outpatient order.
			    		if(!patientVisitTemp.isEmpty() && patientVisitTemp.equals("Inpatient") && dischargeMedication.equals("Y"))
			    		{
			    			patientVisitTemp="Outpatient";
			    		}
						// Recalculation happens only when the row has some entry and
						// doValidationForDuration passes; that method shows its own alert for the
						// first missing field.
						if((!autoFill_Text_Drug_Name.getText().isEmpty() || !lb_dose.getText().isEmpty() || !cmb_freq.getValue().equals("") || !order_Qty.getText().equals("0")) && doValidationForDuration(autoFill_Text_Drug_Name,duration,lb_dose,cmb_freq))
						{
							// When CommonUtil.validateDuration returns false for the entered
							// duration, unit and visit type, the duration text is replaced by the
							// value from CommonUtil.calculateDurationUom. A non-integer duration
							// makes Integer.parseInt throw, and the catch below handles it.
							if(((ComboBox)event.getSource()).getValue() != null && !CommonUtil.validateDuration((duration.getText() != null && !duration.getText().isEmpty()) ? Integer.parseInt(duration.getText()):0, ((ComboBox)event.getSource()).getValue().toString(),patientVisitTemp,true,""))
							{
								durarion_InDays = CommonUtil.calculateDurationUom(Integer.parseInt(duration.getText()), cbm_duration.getValue().toString(),patientVisitTemp);
								duration.setText(String.valueOf(durarion_InDays));
							}
							double totalDose = 0;
							double quantity = 0;
							int orderQuantity = 0;
							double durationDoubleValue = 0;
							double durationDoubleCalculateValue = 0;
							double supplyDurationDoubleValue = 0;
							int durationIntValue = 0;
							int dispenseQty = 0;
							
							
							String durationCmbValue ="";
							
							// The unit is read only when the duration is above zero; with a zero
							// or empty duration it stays "".
							if(!duration.getText().isEmpty())
							{
								//get the value from the duration text Box
								String durationDoubleStr =  duration.getText().toString();
								durationDoubleValue = Double.parseDouble(!durationDoubleStr.isEmpty() ? durationDoubleStr:"0");
								durationIntValue = Integer.parseInt(!durationDoubleStr.isEmpty() ? durationDoubleStr:"0");
								// get the value from the combo box Duration
								if(durationDoubleValue >0 && ((ComboBox)event.getSource()).getValue() != null)
								{
									durationCmbValue=((ComboBox)event.getSource()).getValue().toString();
								}
							}
							
							// Supply Duration is always taken as Days.
							String supplyDurationCmbValueAsDays = "Days";
							
							// get the value from the Supply Duration
							if(supplyDuration.getText() != null && !supplyDuration.getText().isEmpty())
							{
								supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
							}
							
							// Both quantities read DoseListCtrl's static dose frequency lists, so
							// they depend on what DoseListCtrl last stored there.
							OrderUtil orderUtil = new OrderUtil();
							
							// get Order Quantity from calculation
							orderQuantity = orderUtil.getOrderQuantity(autoFill_Text_Drug_Name,duration,lb_dose,cmb_freq,cmb_dose,order_Qty,cbm_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
							
							
							order_Qty.setText(String.valueOf(orderQuantity));
							
							dispenseQty = orderUtil.getDispenseQuantity(autoFill_Text_Drug_Name, supplyDuration, lb_dose, cmb_freq, cmb_dose, disp_Qty, supplyDurationCmbValueAsDays, supplyDurationDoubleValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);
							
							disp_Qty.setText(String.valueOf(dispenseQty));
							
								LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
					  			LocalDateTime tempOrderEndDate = null;
								
								// The end date is the start date plus the days returned for the
								// unit and whole-number duration. If no start date is set, the end
								// date falls back to the current time.
								int tempOrderEndDateDuration = durationCodeCalculation(durationCmbValue, durationIntValue);
								
								
								if(tempOrderStartDate != null)
								{
									tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
									
									orderEndDate.setDateTimeValue(tempOrderEndDate);
								}
								else
								{
									orderEndDate.setDateTimeValue(LocalDateTime.now());
								}
						}	
					}
					catch(Exception e){
						e.printStackTrace();
						String error = CommonUtil.exceptionToStringConversion(e);
						CommonUtil.alertBoxErrorOccured();
						CommonUtil.saveErrorLog(error, "ENTRY",null);
					}
			}
		};	
	}
	
	/**
	 * Converts a duration to whole days: Days times 1, Weeks times 7, Months times 30. The cast
	 * truncates, so 1.5 Weeks gives 10. A negative duration, a null unit or any other unit gives
	 * 0.
	 */
	public static int calculateDuration(Double duration, String durationCmbValue)
	{
		int durationCalculation = 0;
		
		if(duration >= 0 && durationCmbValue != null)
		{
			if(durationCmbValue.equals("Days"))
			{
				durationCalculation = (int) (duration*1);
			}
			else if(durationCmbValue.equals("Weeks"))
			{
				durationCalculation = (int) (duration*7);
			}
			else if(durationCmbValue.equals("Months"))
			{
				durationCalculation = (int) (duration*30);
			}
		}
		return durationCalculation;
	}
	
	
	/**
	 * Returns a key-typed handler for the duration text field. It works out the value the field
	 * will hold after the keystroke and recomputes the order quantity from it.
	 */
	private EventHandler doActionDurationTextField(final AutoCompleteTextField autoFill_Text_Drug_Name,final TextField tf_duration,final TextField lb_dose, final ComboBox<Frequency> cmb_freq, final ComboBox cmb_dose,final TextFieldLimited order_Qty, final ComboBox cmb_duration, final ComboBox cmb_route,final TextFieldLimited disp_Qty,final TextFieldLimited balc_Qty,final String  patientVisit) {
		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {

				double totalDose = 0;
				double quantity = 0;
				int orderQuantity = 0;
				double durationDoubleValue = 0;
				double durationDoubleCalculateValue = 0;
				String durationCmbValue ="";
				String durationDoubleStr = "";
				StringBuffer sb = new StringBuffer();

				FrequencyServiceImpl frequencyServiceImpl = new FrequencyServiceImpl();
				
				System.out.println(tf_duration.getSelectedText());
				
				// getSelectedText is empty when nothing is selected. If text is selected, it is
				// replaced by the typed character, and sb then starts empty instead of holding the
				// field's text.
				if(!tf_duration.getSelectedText().isEmpty())
				{
					tf_duration.setText(tf_duration.getText().replace(tf_duration.getSelectedText(), event.getCharacter()));
					tf_duration.selectNextWord();
				}
				else
				{
					sb.append(tf_duration.getText());
				}
				// Tab, backspace, '.' and delete are not appended. For example, with text "1",
				// typing "4" gives "14", while typing '.' leaves "1".
				if(!event.getCharacter().equals("\t") && !event.getCharacter().equals("\b") && !event.getCharacter().equals(".") && !event.getCharacter().equals("\u007F"))
				{
					sb.append(event.getCharacter());
				}
				
				// If validateDuration accepts the candidate value, it is used; otherwise the
				// field's current text is used unchanged.
				if(CommonUtil.validateDuration((!sb.toString().isEmpty() ? Integer.parseInt(sb.toString()):0), cmb_duration.getValue().toString(),patientVisit,false,""))
				{
					durationDoubleValue = (!sb.toString().isEmpty() ? Double.parseDouble(sb.toString()):0);
				}
				else 
				{
					durationDoubleValue = Double.parseDouble(tf_duration.getText());
				}
				
				durationCmbValue=cmb_duration.getValue().toString();
				
				OrderUtil orderUtil = new OrderUtil();
				orderQuantity = orderUtil.getOrderQuantity(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_duration,durationDoubleValue, durationCmbValue, durationDoubleCalculateValue,DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
				// A new order quantity resets the dispense and balance quantities to "0", so they
				// must be recomputed afterwards.
				order_Qty.setText(String.valueOf(orderQuantity));
				// update Dispense Quantity.
				disp_Qty.setText("0");
				// update Balance Quantity.
				balc_Qty.setText("0");
			}
		};
	}
	
	
	
	
	
	
	
	/**
	 * Checks the drug name, then the duration, then the frequency. The first one missing gets a
	 * modal alert and focus, and the method returns false, so at most one alert appears per call.
	 */
	public boolean doValidationForDuration(AutoCompleteTextField autoFill_Text_Drug_Name, TextField duration, TextField lb_dose, ComboBox cmb_freq)
	{
		Alert alert;
		boolean flag = true;
		if(autoFill_Text_Drug_Name.getText().isEmpty())
		{
			flag=false;
			alert = refImpl.alertBoxInfo();
			alert.setContentText("Please Select Drugname");
			alert.showAndWait();
			autoFill_Text_Drug_Name.requestFocus();
			return flag;
		}
		else if (duration.getText().isEmpty())
		{	
			flag=false;
			alert = refImpl.alertBoxInfo();

			alert.setContentText("Please Enter Duration");
			alert.showAndWait();
			duration.requestFocus();
			return flag;
		}
		else if (cmb_freq.getSelectionModel().getSelectedItem() == null)
		{	
			flag=false;
			alert = refImpl.alertBoxInfo();

			alert.setContentText("Please Select Frequency ");
			alert.showAndWait();
			cmb_freq.requestFocus();
			return flag;
		}
		return flag;
	}
	
	
	public static int getDrugSeqnoForDose() {
		return drugSeqnoForDose;
	}

	public static void setDrugSeqnoForDose(int drugSeqnoForDose) {
		BCPEntryListCtrl.drugSeqnoForDose = drugSeqnoForDose;
	}
	
	/**
	 * Static, so it is shared by all instances. doseFreq uses it as the drug seqno when the lookup
	 * by name returns 0.
	 */
	private static int drugSeqnoForDose;

	/**
	 * Separate from DoseListCtrl.normalDoseFrequencyForList, which the quantity calculations above
	 * read.
	 */
	private List<NormalDoseFrequency> normalDoseFrequencyForList;



	/**
	 * Expands one order row into one NormalDoseFrequency per scheduled time of its frequency. The
	 * row list is read at fixed indices: 2 drug name, 3 alternative drug name or null, 4 quantity
	 * per dose, 6 the Frequency. A frequency with no schedule gives an empty list.
	 */
	public List<NormalDoseFrequency> doseFreq(List lists,String orderNormalSeqnoForDose)
	{

		List listUom = null;
		NormalDoseFrequency normalDoseFrequency;
		FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();

		List<NormalDoseFrequency> normalDoseFrequencyList = new ArrayList<NormalDoseFrequency>();
		String doseDosage ="";

		int rowSize = 0;

		boolean isAltDrug = false;

		int i=1;
		doseDosage = lists.get(3+i).toString();

		// A non-null alternative drug name marks the row as an alternative drug; every dose it
		// produces then gets UOM 1 and alt_yn "Y" instead of 0 and "N".
		if(lists.get(2+i) != null)
		{
			rowSize=3;
			isAltDrug = true;
			listUom = drugService.getUOMDescByDrugName(lists.get(2+i).toString());
		}
		else
		{
			rowSize=2;
			isAltDrug = false;
		}

		// The first element of the returned list is taken as the drug seqno, so the list must not
		// be empty.
		List drugSeqNo = drugService.getDrugByName(lists.get(1+i).toString());

		List combinationYn = new ArrayList();
		if(Integer.parseInt(drugSeqNo.get(0).toString()) != 0)
		{
			combinationYn = drugService.CheckDrugHavingCombinationDrug(Integer.parseInt(drugSeqNo.get(0).toString()));
		}
		else
		{
			combinationYn = drugService.CheckDrugHavingCombinationDrug(getDrugSeqnoForDose());
		}

		List orderNormalDrugList = new ArrayList();

		Frequency frequency = (Frequency) lists.get(5+i);

		String doseSeqNo="";
		String timeSplit="";

		List<FrequencySchedule> frequencyScheduleList = frequencyScheduleService.getAllListValueByFrequency(frequency);

		for(FrequencySchedule frequencySchedule : frequencyScheduleList)
		{
			normalDoseFrequency = new NormalDoseFrequency();
			// doSeqNo is empty here, so dose_seqno is 0. order_normal_seqno falls back to 0 when
			// the given seqno is null or empty.
			normalDoseFrequency.setDose_seqno(doseSeqNo != null && !doseSeqNo.isEmpty() ? Integer.parseInt(doseSeqNo):0);
			normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose != null && !orderNormalSeqnoForDose.isEmpty() ?  Integer.parseInt(orderNormalSeqnoForDose):0);
			normalDoseFrequency.setAdmin_time(frequencySchedule.getSchedule_time()+"");
			// A null quantity at index 4 becomes 0 per dose.
			normalDoseFrequency.setQty_per_dose(lists.get(3+i) != null ? Double.parseDouble(lists.get(3+i).toString()):0);
			if(isAltDrug)
			{
				normalDoseFrequency.setQty_per_dose_uom(1);
				normalDoseFrequency.setAlt_yn("Y");
			}
			else
			{
				normalDoseFrequency.setQty_per_dose_uom(0);
				normalDoseFrequency.setAlt_yn("N");
			}
			normalDoseFrequencyList.add(normalDoseFrequency);
		}
		return normalDoseFrequencyList;

	}
	
	/**
	 * Runs on a click of the deleted-record checkbox. When it is checked, the form is cleared
	 * before dosearch so that the results replace what was shown; when it is unchecked,
	 * dosearchAftRegistration runs. Failures are logged under "ENTRY".
	 */
	@FXML
    public void viewPatientDeletedRecordEvent(MouseEvent event) {
    	try {
    		System.out.println(viewPatientDeletedRecord.getId());

    		if (viewPatientDeletedRecord.isSelected()) {
    			doClear();
    			dosearch();
    		} else {
    			dosearchAftRegistration();		
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		String error = CommonUtil.exceptionToStringConversion(e);
    		CommonUtil.alertBoxErrorOccured();
    		CommonUtil.saveErrorLog(error, "ENTRY", null);
    	}
    }
	
	

}
