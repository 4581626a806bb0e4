/*
 * Builds JavaFX event handlers for the rows of a medication verification and posting screen. Each
 * factory method captures one row's controls and returns a handler that checks input, switches
 * controls on or off, or recalculates the order quantity through OrderUtil.getOrderQuantity and
 * writes it into order_Qty. Edit and save handlers pass their work to
 * VerificationAndPostingListCtrl. The dose handler opens Dose.fxml as a modal dialog and, once it
 * closes, rebuilds the dose text from the instance field normalDoseFrequencyForList, which this
 * class never assigns. Several handlers also read the static lists
 * DoseListCtrl.normalDoseFrequencyForList and normalDoseFrequencyForList1, so they depend on
 * whatever the dose dialog left there.
 */
package my.com.dalvofen.bcp.verification;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import my.com.dalvofen.bcp.bcpentry.DoseListCtrl;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

/**
 * The only state is the two public fields used by doActionDose; every other handler works only on
 * the controls and values passed to its factory method.
 */
public class EventHandlerForVerification {
	
	/*The below method is used to get the dynamic pane created with the edit button details selected */		
	public static EventHandler<ActionEvent> EditButtonEventHandler(int rowind,Button btn_edit ,GridPane gridPaneDynamic, OrderNormalDrug orderNmDrug, Patients patient) {
		// The order_normal seqno comes from the button id, not from the orderNmDrug parameter, so
		// the id must end in a numeric segment after its last '-'.
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {	
				VerificationAndPostingListCtrl verificationAndPostingListCtrl = new VerificationAndPostingListCtrl();
				try {
					// The edit button stays disabled after the first click. Only a failure to
					// create the pane enables it again.
					btn_edit.setDisable(true);
					OrderNormalDrug orderNmDrugs = new OrderNormalDrug();
					String nmSeqno="";
					System.out.println(btn_edit.getId());
					// Only the last '-' separated segment is kept: an id of "edit-4-27" leaves
					// nmSeqno as "27".
					for(String retval: btn_edit.getId().split("-")){
						nmSeqno = retval;
					}
					orderNmDrugs.setOrder_normal_seqno(Integer.parseInt(nmSeqno));
					// A fresh OrderNormalDrug holding only the seqno is passed on, with null for
					// the two following arguments.
					verificationAndPostingListCtrl.EditDynamicPaneCreation(rowind, btn_edit, gridPaneDynamic, orderNmDrugs, null, null, patient);
				} catch (SQLException e) {
					e.printStackTrace();
					btn_edit.setDisable(false);
				}
			}
		};
	}
	
	/*The below method is used to get the default dynamic pane details for the edit button */
	public static EventHandler<ActionEvent> EditButtonEventHandlerForDefault(int rowind,Button btn_edit ,GridPane gridPaneDynamic, 
			 OrderNormalDrug orderNmDrug, Patients patient, Boolean flag, VBox vBox) {
		// Works like EditButtonEventHandler but leaves the button enabled and marks it as edited
		// by changing its style class.
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {	
				VerificationAndPostingListCtrl verificationAndPostingListCtrl = new VerificationAndPostingListCtrl();
				try {
					// The style class list prints its entries joined by spaces, so this matches
					// only when the list holds exactly "image-edit". Once it is replaced, later
					// clicks skip this swap.
					if(btn_edit.getStyleClass().toString().equals("image-edit")){
						btn_edit.getStyleClass().clear();
						btn_edit.getStyleClass().addAll("button", "image-edited");
					}
					OrderNormalDrug orderNmDrugs = new OrderNormalDrug();
					String nmSeqno="";
					System.out.println(btn_edit.getId());
					for(String retval: btn_edit.getId().split("-")){
						nmSeqno = retval;
					}
					orderNmDrugs.setOrder_normal_seqno(Integer.parseInt(nmSeqno));
					// The literal true is passed here, not the flag parameter.
					verificationAndPostingListCtrl.EditDynamicPaneCreationDefault(rowind, btn_edit, gridPaneDynamic, orderNmDrugs, null, null, patient, 
							true, vBox);
					
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/************ The following will do the validation of the dispense quantity ***************/
	public EventHandler<ActionEvent> extempDispQty_Validation(TextField dispQty) {
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// On an empty quantity the handler alerts, focuses the field and unticks the
				// source checkbox, because the setSelected argument is false in this case. The
				// cast requires the handler to be attached to a CheckBox.
				if(dispQty.getText().isEmpty()) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
					dispQty.requestFocus();
					((CheckBox) event.getSource()).setSelected(!dispQty.getText().isEmpty());
					return;
				}
			}
		};
	}
	/**
	 * Result of the dose dialog, read after showAndWait returns. Non-empty builds the dose text,
	 * an empty list restores the dose combo box, and null changes nothing but the tooltip.
	 */
	public List<NormalDoseFrequency> normalDoseFrequencyForList;
	public boolean isSameDosage;
	/**
	 * Handler for a row's frequency button. It opens the per-administration dose dialog and then
	 * rewrites the dose field and the order quantity from its result.
	 */
	public EventHandler<ActionEvent> doActionDose(AutoCompleteTextField autoFill_Text_Drug_Name, ComboBox cb_Alt_Drug_Name, ComboBox cmb_freq, TextField tf_duration, 
			int drugSeqNo, int orderNormalSeqNo, ComboBox cmb_dose, TextField lb_dose,SplitPane doseSplitPane,Map<String,List<NormalDoseFrequency>> map,String freqDesc,
			TextFieldLimited order_Qty,Patients patient, ComboBox cmb_duration, ComboBox cmb_route,VerificationAndPostingListCtrl verificationAndPostingListCtrl) {
		return new EventHandler<ActionEvent>() {
			final VerificationAndPostingListCtrl myCtrl;
            {
            	myCtrl=verificationAndPostingListCtrl;
            }
			public void handle(ActionEvent event) {
				Stage stage = new Stage();
				stage.initStyle(StageStyle.DECORATED);
				Parent test = null;
				Button btn_freq = (Button) event.getSource();
				FXMLLoader fxmlLoader;
				try {
					new DrugServiceImpl();
					fxmlLoader = new FXMLLoader(DoseListCtrl.class.getResource("Dose.fxml"));
					// Both a dose and a frequency are required. The return leaves handle before
					// any stage is shown.
					if(lb_dose == null || lb_dose.getText().isEmpty()) {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
						lb_dose.requestFocus();
						return;
					}
					// An empty string as the selected frequency is also rejected before the value
					// is cast to Frequency.
					if(cmb_freq.getSelectionModel().getSelectedItem() == null 
							|| cmb_freq.getSelectionModel().getSelectedItem() == "") {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
						cmb_freq.requestFocus();
						return;
					}
					Frequency fre = (Frequency) cmb_freq.getSelectionModel().getSelectedItem();
					// The namespace entries give the FXML and its controller the row's context:
					// frequency, drug, order seqno, dose and the shared map.
					fxmlLoader.getNamespace().put("frequencyDesc", cmb_freq.getValue());
					fxmlLoader.getNamespace().put("frequencySeqNo", fre.getFreq_seqno());
					fxmlLoader.getNamespace().put("drugSeqNo", drugSeqNo);
					fxmlLoader.getNamespace().put("orderNormalSeqNo", orderNormalSeqNo);
					fxmlLoader.getNamespace().put("doseDesc", cmb_dose.getValue());
					// Depending on CommonUtil.isValid, doseValue is either the raw text or the
					// part of the id before its first '-'. An id of "2-tab", set further down,
					// gives "2". On that branch the id must contain '-'.
					fxmlLoader.getNamespace().put("doseValue", CommonUtil.isValid(lb_dose.getText()) && lb_dose.getId() !=null ? lb_dose.getId().substring(0, lb_dose.getId().indexOf("-")) : lb_dose.getText());
					fxmlLoader.getNamespace().put("btnDrugSeqno", btn_freq.getId());
					fxmlLoader.getNamespace().put("map", map);
					fxmlLoader.getNamespace().put("freqDescFromDB", freqDesc);
					if(cb_Alt_Drug_Name!=null && cb_Alt_Drug_Name.getValue() != null) {
						fxmlLoader.getNamespace().put("altDrugName", cb_Alt_Drug_Name.getValue());
					}
					// The controller is set before load, so Dose.fxml must not declare
					// fx:controller, otherwise FXMLLoader refuses to load it.
					DoseListCtrl controller = new DoseListCtrl();
                    controller.initData(map,myCtrl);
					fxmlLoader.setController(controller);
					test = (Parent)fxmlLoader.load();
					
					System.out.println(fre.getFreq_seqno());
				} catch (IOException e) {
					e.printStackTrace();
				}
				stage.setResizable(false); 
				stage.setScene(new Scene(test));
				// Modality and owner must be set before the stage is first shown. showAndWait then
				// blocks this handler until the dialog is closed.
				stage.initModality(Modality.APPLICATION_MODAL);
				stage.initOwner(btn_freq.getScene().getWindow());
				stage.showAndWait();
				
				// A non-empty list becomes one comma-separated text. A quantity that
				// removeFloatingZero renders as 2, given at 20:00 with dose unit tab, adds "2 tab
				// (08:00 PM)".
				if(normalDoseFrequencyForList !=null && normalDoseFrequencyForList.size() >0) {
					StringBuilder dosage_Frequency = new StringBuilder();
					StringBuilder dosage_Frequency_altDrug = new StringBuilder();
					for(NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyForList) {
						// Entries with an alternative drug seqno use that drug's unit and go into
						// a separate text. Every admin time must be in HH:mm form or
						// LocalTime.parse throws.
						if(normalDoseFrequency.getNormal_altdrug_seqno() >0) {
							dosage_Frequency_altDrug.append(dosage_Frequency_altDrug.length() >0 ? ", "+ CommonUtil.removeFloatingZero(Double.valueOf(normalDoseFrequency.getQty_per_dose())) + " " + normalDoseFrequency.getAltDrug_uomDesc() + " (" + LocalTime.parse(normalDoseFrequency.getAdmin_time(),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")" : 
								CommonUtil.removeFloatingZero(Double.valueOf(normalDoseFrequency.getQty_per_dose())) + " " + normalDoseFrequency.getAltDrug_uomDesc() + " (" + LocalTime.parse(normalDoseFrequency.getAdmin_time(),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")");
						}else {
							dosage_Frequency.append(dosage_Frequency.length() >0 ? ", "+ CommonUtil.removeFloatingZero(Double.valueOf(normalDoseFrequency.getQty_per_dose())) + " " + cmb_dose.getValue() + " (" + LocalTime.parse(normalDoseFrequency.getAdmin_time(),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")" : 
								CommonUtil.removeFloatingZero(Double.valueOf(normalDoseFrequency.getQty_per_dose())) + " " + cmb_dose.getValue() + " (" + LocalTime.parse(normalDoseFrequency.getAdmin_time(),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")");
						}
						
					}
					
					cmb_dose.setVisible(false);
					// Only the first ComboBox is removed. Breaking right after the removal keeps
					// the loop from continuing over a list that was just changed.
					for (Node node : doseSplitPane.getItems()) {
						if (node instanceof ComboBox) {
							doseSplitPane.getItems().remove(node);
							break;
						}
					}
					// Iterates over a copy because removal continues after the first match. Only
					// the first TextFieldLimited in the pane is kept.
					int count = 0;
					for (Node node : new ArrayList<>(doseSplitPane.getItems())) {
						if (node instanceof TextFieldLimited) {
							if(count!=0)
								doseSplitPane.getItems().remove(node);
							count +=1;
						}
					}
					if(!CommonUtil.isValid(lb_dose.getText()))
						lb_dose.setId(lb_dose.getText()+"-"+ cmb_dose.getValue());
					// When the alternative drug combo holds a Drug or any non-empty value, only
					// the alternative drug doses are shown. The main drug entries are then left
					// out of the text.
					if( cb_Alt_Drug_Name !=null && ((cb_Alt_Drug_Name.getValue() != null && cb_Alt_Drug_Name.getValue() instanceof Drug) || (cb_Alt_Drug_Name.getValue() != null && !cb_Alt_Drug_Name.getValue().toString().isEmpty())) )
						lb_dose.setText(dosage_Frequency_altDrug.toString());
					else lb_dose.setText(dosage_Frequency.toString());
					// The field now shows generated text, so it is made read-only and allowed to
					// widen.
					lb_dose.setEditable(false);
					lb_dose.setMinWidth(75);
					lb_dose.setMaxWidth(1000);
	
					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String durationCmbValue = "";
					String durationDoubleStr = "";
					
					// Non-numeric duration text makes parseDouble throw, and nothing in this
					// handler catches it. cmb_duration must also hold a value.
					if(tf_duration.getText() != null && !tf_duration.getText().isEmpty()) {
						durationDoubleValue = Double.parseDouble(tf_duration.getText().toString());
					}
					durationCmbValue = cmb_duration.getValue().toString();
					OrderUtil orderUtil = new OrderUtil();
					// This overload takes totalDose, passed as 0, and the dose lists that the
					// dialog stored in DoseListCtrl.
					orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
										cmb_dose,order_Qty,cmb_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,totalDose,
										DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);
					
					order_Qty.setText(orderQuantity+"");
					
				}else if(normalDoseFrequencyForList !=null){
					for (Node node : doseSplitPane.getItems()) {
						if (node instanceof ComboBox) {
							doseSplitPane.getItems().remove(node);
							break;
						}
					}
					
					for(Node node : doseSplitPane.getItems()){
				        if(node instanceof ComboBox){
				        	doseSplitPane.getItems().remove(node);
				            break;
				        }
					}
					// When an id was stored earlier, the field text is reset from it and the width
					// is fixed at 40. Without an id, only the minimum and preferred widths are
					// set.
					if(lb_dose.getId()!=null) {
						lb_dose.setText(lb_dose.getId());
						lb_dose.setEditable(true);
						cmb_dose.setVisible(true);
						if(!doseSplitPane.getItems().contains(cmb_dose)) {
							doseSplitPane.getItems().add(cmb_dose);
						}
						lb_dose.setPrefWidth(40);
						lb_dose.setMinWidth(40);
						lb_dose.setMaxWidth(40);
					}else {
						if(!doseSplitPane.getItems().contains(cmb_dose)) {
							doseSplitPane.getItems().add(cmb_dose);
						}
						lb_dose.setPrefWidth(40);
						lb_dose.setMinWidth(40);
					}	
				}
				// The tooltip shows the full dose text, since the field's width may cut it off.
				lb_dose.setTooltip(new Tooltip(lb_dose.getText()));
			}
		};
	}
	
	/**
	 * Splits the list into consecutive chunks of at most childListSize. Five items with size 2
	 * give [[a,b],[c,d],[e]]. A null list gives an empty result, and an empty list gives one empty
	 * chunk.
	 */
	public List splitListToSubList(List<Object> parentList, int childListSize) {
		List<List<Object>> childList = new ArrayList<>();
		List<Object> tempList = new ArrayList<>();
		int count=0;
	if(null!= parentList){
		for(Object obj: parentList){
			// count tracks the size of the current chunk. When it reaches childListSize, the chunk
			// is closed and the item starts a new one with count 1.
			if(count < childListSize){
				count = count + 1;
				tempList.add(obj);
			}else {
				childList.add(tempList);
				tempList = new ArrayList<>();
				tempList.add(obj);
				count = 1 ;
			}
		}
		// For a positive size the last chunk never exceeds childListSize, so it is always added.
		// With size 0 every item becomes its own chunk after an empty first one, and the last item
		// is dropped.
		if(tempList.size() <=childListSize){
		childList.add(tempList);
		}
			return childList;
		}
	return childList;
	}
	
	/**
	 * Checks the drug name, then the duration, then the frequency, and stops at the first failure
	 * with an alert and focus on that control. lb_dose is not checked.
	 */
	public boolean doValidationForDuration(AutoCompleteTextField autoFill_Text_Drug_Name, TextField duration, TextField lb_dose, ComboBox cmb_freq) {
		boolean flag = true;
		if(autoFill_Text_Drug_Name.getText().isEmpty() ) {
			flag = false;
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
			autoFill_Text_Drug_Name.requestFocus();
			return flag;
		}
		else if(duration.getText().isEmpty()) {
			flag = false;
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Duration. ");
			duration.requestFocus();
			return flag;
		} else if(cmb_freq.getSelectionModel().getSelectedItem() == null ) {
			flag = false;
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
			cmb_freq.requestFocus();
			return flag;
		}
		return flag;
	}
	
	/**
	 * Recalculates the duration, the order quantity and the order end date
	 * when the duration unit (days/weeks/months) is changed
	 * */
	public EventHandler doActionDuration(AutoCompleteTextField autoFill_Text_Drug_Name, TextField duration, TextField lb_dose, ComboBox cmb_freq, 
			ComboBox cmb_dose, TextFieldLimited order_Qty, String patientVisit, ComboBox cbm_duration, DateTimePicker orderStartDate, DateTimePicker orderEndDate,
			ComboBox cmb_route,String dischargeMedication) {
		
		// Fires when the duration unit combo box changes. The event source must be a ComboBox.
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {	
				try {
					int durarion_InDays = 0;
					String patientVisitTemp = patientVisit;
					if(!patientVisitTemp.isEmpty() && patientVisitTemp.equals("Inpatient") && dischargeMedication.equals("Y")) {
						//discharge medication of an inpatient is handled as outpatient
						patientVisitTemp = "Outpatient";
					}
					
					// A blank row, meaning no drug, no dose, an empty frequency and a quantity of
					// "0", returns silently, before the validation that would raise alerts.
					if((autoFill_Text_Drug_Name.getText().isEmpty() && lb_dose.getText().isEmpty() && cmb_freq.getValue().equals("") 
							&& order_Qty.getText().equals("0")) 
							|| !doValidationForDuration(autoFill_Text_Drug_Name, duration, lb_dose, cmb_freq)) {
						return;
					}
					// If the entered number is not valid for the new unit and visit type, it is
					// converted with calculateDurationUom and written back into the duration
					// field.
					if(((ComboBox) event.getSource()).getValue() != null
							&& !CommonUtil.validateDuration(Integer.parseInt(duration.getText()), ((ComboBox) event.getSource()).getValue().toString(), patientVisitTemp,true,"")) {
						durarion_InDays = CommonUtil.calculateDurationUom(Integer.parseInt(duration.getText()), cbm_duration.getValue().toString(), patientVisitTemp);
						duration.setText(durarion_InDays+"");
					}
					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					int durationIntValue = 0;
					String durationCmbValue = "";
					
					// The unit is passed only for a positive duration. Text that is not an integer
					// makes parseInt throw, which the outer catch only prints.
					if(!duration.getText().isEmpty()) {
						String durationDoubleStr = duration.getText().toString();
						durationDoubleValue = Double.parseDouble(!durationDoubleStr.isEmpty() ? durationDoubleStr : "0");
						durationIntValue = Integer.parseInt(!durationDoubleStr.isEmpty() ? durationDoubleStr : "0");
						if(durationDoubleValue >0 && ((ComboBox) event.getSource()).getValue() != null)
							durationCmbValue = ((ComboBox) event.getSource()).getValue().toString();
					}
					OrderUtil orderUtil = new OrderUtil();
					orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, duration, lb_dose, cmb_freq,
						cmb_dose,order_Qty,cbm_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,
						DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
					order_Qty.setText(orderQuantity+"");
					
					/*logic to get the order end date */
					LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
					LocalDateTime tempOrderEndDate = null;
					// The end date is the start date plus the duration in days. "Weeks" with 2
					// adds 14 days. An empty unit adds 0, so the end equals the start.
					int tempOrderEndDateDuration = durationCodeCalculation(durationCmbValue,durationIntValue);
					if(tempOrderStartDate != null) {
						tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
						orderEndDate.setDateTimeValue(tempOrderEndDate);
					}else {
						orderEndDate.setDateTimeValue(LocalDateTime.now());
					}
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			}

		};
	}

	/**
	 * Key handler on the dose text field. It recomputes the order quantity from the field's text
	 * plus the typed character.
	 */
	public EventHandler<KeyEvent> doActionDoseTxt(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration, TextField lb_dose, ComboBox cmb_freq, 
			ComboBox cmb_dose, TextFieldLimited order_Qty, String patientVisit, ComboBox cmb_duration, ComboBox cmb_route) {
		return new EventHandler<KeyEvent>() {

			public void handle(KeyEvent event) {
				double totalDose = 0;
				double quantity = 0;
				int orderQuantity = 0;
				double durationDoubleValue = 0;
				double durationDoubleCalculateValue = 0;
				String durationCmbValue = "";
				String durationDoubleStr = "";
				if(tf_duration.getText() != null && !tf_duration.getText().isEmpty())
					durationDoubleValue = Double.parseDouble(tf_duration.getText().toString());
				StringBuffer sb1 = new StringBuffer();		
				sb1.append(lb_dose.getText().trim());
				// '=', tab, backspace, '.' and delete are not appended. Text "2" with the key "5"
				// gives totalDose 25, and "2" with "." gives 2. Any other appended character must
				// still leave a parseable number.
				if (!(event.getCharacter().equals("=") || event.getCharacter().equals("\t") || event.getCharacter().equals("\b")|| event.getCharacter().equals(".")
					|| event.getCharacter().equals("\u007F"))) {
						sb1.append(event.getCharacter().trim());
				}
				totalDose = (!sb1.toString().trim().isEmpty()) ? Double.parseDouble(sb1.toString().trim()) : 0;
				durationCmbValue = cmb_duration.getValue().toString();
				OrderUtil orderUtil = new OrderUtil();
				// This is the overload that takes totalDose, so the typed dose reaches the
				// calculation directly.
				orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
 								cmb_dose,order_Qty,cmb_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,totalDose,
 								DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
				
				order_Qty.setText(orderQuantity+"");
			}
			
		};
	}
	/**
	 * Recalculates the order quantity when the combo box this handler is attached to changes. That
	 * combo box's value is passed as the unit only when the duration is positive.
	 */
	public EventHandler doActionDoseCmb(AutoCompleteTextField autoFill_Text_Drug_Name, TextField duration, TextField lb_dose, ComboBox cmb_freq, 
			ComboBox cmb_dose, TextFieldLimited order_Qty, String patientVisit, ComboBox cbm_duration, ComboBox cmb_route) {
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {	
				try {
					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String durationCmbValue = "";
					
					if(!duration.getText().isEmpty()) {
						String durationDoubleStr = duration.getText().toString();
						durationDoubleValue = Double.parseDouble(!durationDoubleStr.isEmpty() ? durationDoubleStr : "0");
						if(durationDoubleValue >0 && ((ComboBox) event.getSource()).getValue() != null) {
							durationCmbValue = ((ComboBox) event.getSource()).getValue().toString();
						}
					}
					OrderUtil orderUtil = new OrderUtil();
					orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, duration, lb_dose, cmb_freq,
								cmb_dose,order_Qty,cbm_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,
								DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
					
					order_Qty.setText(orderQuantity+"");
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			}

		};
	}
	
	/**
	 * Frequency combo handler. STAT forces a one-day order and supply and locks the related
	 * controls. Any other frequency restores the defaults stored in the grid before the quantity
	 * is recalculated.
	 */
	public EventHandler doActionFreqCmb(AutoCompleteTextField autoFill_Text_Drug_Name, TextField duration, TextField lb_dose, ComboBox cmb_freq, 
			ComboBox cmb_dose, TextFieldLimited order_Qty, String patientVisit, ComboBox cbm_duration, ComboBox cmb_route,
			Button btn_freq,	GridPane gridPaneDynamic,TextFieldLimited disp_Qty, TextFieldLimited supplyDuration, DateTimePicker orderStartDate) {
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {	
				try {
					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String durationCmbValue = "";
					String firstRowDose = "";
					String gridId ="";
					// The grid id holds space-separated key:value tokens. "num:3 $dose:5" gives
					// gridId "3" and firstRowDose "5", and the loop stops at the $dose token.
					if(gridPaneDynamic.getId() != null) {
						for(String str : gridPaneDynamic.getId().split(" ")) {
							if(str.contains("num"))
								gridId = str.substring(str.indexOf(":") + 1, str.length());
							else if(str.contains("$dose")) {
								firstRowDose = str.substring(str.indexOf(":") + 1, str.length());
								break;
							}
						}
					}

					// For a null, empty or non-STAT frequency, the duration is reset to the row's
					// stored value. The supply duration comes from the id of the Label at row 1,
					// column 7.
					if(cmb_freq.getValue() == null || cmb_freq.getValue().equals("") || !cmb_freq.getValue().toString().equals("STAT")) {
						btn_freq.setDisable(false);
						duration.setEditable(true);
						supplyDuration.setEditable(true);
						duration.setText(firstRowDose != null && !firstRowDose.isEmpty() ? firstRowDose : "" );
						cbm_duration.setDisable(false);
						cbm_duration.setEditable(false);
						orderStartDate.setDisable(false);
						for(Node node : gridPaneDynamic.getChildren()) {
							if(node instanceof Label
									&& GridPane.getRowIndex(node) ==1 && GridPane.getColumnIndex(node) ==7) {
								Label lbl = (Label) node;
								// A missing, empty or "0" default supply duration clears the
								// field, alerts and returns before the quantity is recalculated.
								if(lbl.getId() != null && !lbl.getId().toString().isEmpty() && !lbl.getId().toString().equals("0")) {
									int defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
									supplyDuration.setText(defaultSupplyDuration >0 ?  defaultSupplyDuration+"" : "");
								}
								else {
									supplyDuration.setText("");
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
									return;
								}
							}
						}
					}else {
						// This branch runs only for STAT, so each condition here is true: the
						// frequency button, duration unit and start date are disabled, and both
						// durations become 1.
						btn_freq.setDisable(cmb_freq.getValue().toString().equals("STAT") ? true : false);
						duration.setText("1");
						duration.setEditable(false);
						cbm_duration.setDisable(cmb_freq.getValue().toString().equals("STAT") ? true : false);
						cbm_duration.setEditable((cbm_duration.isDisabled() ? false : true));
						orderStartDate.setDisable(cmb_freq.getValue().toString().equals("STAT") ? true : false);
						supplyDuration.setText("1");
						supplyDuration.setEditable(false);
					}
					
					if(!duration.getText().isEmpty()) {
						String durationDoubleStr = duration.getText().toString();
						durationDoubleValue = Double.parseDouble(!durationDoubleStr.isEmpty() ? durationDoubleStr : "0");
						if(durationDoubleValue >0 && ((ComboBox) event.getSource()).getValue() != null) {
							durationCmbValue = ((ComboBox) event.getSource()).getValue().toString();
						}
					}
					OrderUtil orderUtil = new OrderUtil();
					// With an empty dose the calculation is skipped and order_Qty is set to 0.
					if(!lb_dose.getText().isEmpty()) {
						orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, duration, lb_dose, cmb_freq,
								cmb_dose,order_Qty,cbm_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,
								DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
					}
					order_Qty.setText(orderQuantity+"");
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		};
	}
	/**
	 * One handler shared by the ward stock and own medication checkboxes. Ticking either disables
	 * and clears the supply and dispense fields. Unticking both enables them again.
	 */
	public EventHandler<ActionEvent> doActionWardStock_ownMed(CheckBox wardStock,CheckBox ownMed, DatePicker supplyStartDate,
	        TextFieldLimited supplyDuration, TextFieldLimited disp_Qty, TextFieldLimited disp_Remark,CheckBox ckb_Label) {
	        return new EventHandler<ActionEvent>() {

	            LocalDate temp_supplyStartDate = null; LocalDate temp_supplyEndDate = null; String temp_disp_Qty = null;
	            String temp_disp_Remark = null; CheckBox temp_ckb_Label = null;
	            public void handle(ActionEvent event) {
	                    
	                System.out.println(wardStock.isSelected());
	                System.out.println(ownMed.isSelected());             	
	                if(!wardStock.isSelected() && !ownMed.isSelected()) {
	                	supplyStartDate.setDisable(false);
	                    supplyStartDate.setEditable(true);
	                    supplyDuration.setEditable(true);
	                    supplyDuration.setDisable(false);
	                    disp_Qty.setEditable(true);
	                    disp_Qty.setDisable(false);
	                    disp_Remark.setEditable(true);
	                    disp_Remark.setDisable(false);
	                }else {
	                    supplyStartDate.setDisable(true);
	                	supplyStartDate.setEditable(false);
	                    supplyDuration.setEditable(false);
	                    supplyDuration.setDisable(true);
	                    disp_Qty.setEditable(false);
	                    disp_Qty.setDisable(true);
	                    disp_Remark.setDisable(true);
	                    disp_Remark.setEditable(false);
	                }
	                CheckBox ch_wardStock = (CheckBox)event.getSource();
	                // The fields are cleared only while a box is ticked, so unticking the last box
	                // leaves them empty but editable.
	                if(wardStock.isSelected() || ownMed.isSelected()) {
	                	supplyStartDate.setValue(null);
                    	supplyDuration.clear();
                    	disp_Qty.clear();
                    	disp_Remark.clear();
	                }
	                // The two boxes exclude each other: when both are ticked, only the one that
	                // fired the event stays selected. At least one box stays ticked, so the
	                // disabled state set above still holds.
	                if(wardStock.isSelected() && ownMed.isSelected()) {
	                	CheckBox chb = (CheckBox)event.getSource();
	                	wardStock.setSelected(false);
	                	ownMed.setSelected(false);
                    	chb.setSelected(true);
                    }
	            }
	        };
	    }
	public EventHandler<ActionEvent> SaveButtonEventHandler(VBox vBox,Button save ,ComboBox cb_location, CheckBox check_dicharge, AutoCompleteTextField txt_prescriber,
			TextField txt_pres_no, DatePicker lbl_date, Patients patient,VerificationAndPostingListCtrl verificationAndPostingListCtrl) {
		// Saves through saveMedicationOrder with only vBox, the button and the patient. SQL and
		// parse failures are printed to the stack trace and not shown to the user.
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				try {
					verificationAndPostingListCtrl.saveMedicationOrder(vBox, save, patient);
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/*The below method is used to save default order's data*/
	public EventHandler<ActionEvent> SaveButtonEventHandlerDefault(int rowindex, Button btn,GridPane gridPaneDynamic, Patients patient,
			VerificationAndPostingListCtrl verificationAndPostingListCtrl, VBox vBox) {
		// Delegates the save of a default order row to saveMedicationOrderDefault. An SQLException
		// is only printed.
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				try {
					verificationAndPostingListCtrl.saveMedicationOrderDefault(rowindex, btn, gridPaneDynamic, patient,
							vBox);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/*The below method removes the trailing floating zero from the dosage when TAB is pressed*/
	public EventHandler setDoseEventHandler(TextField lb_dose) {
		return new EventHandler<KeyEvent>() {
			public void handle(KeyEvent event) {
				// getCode is set only for key pressed and released events, so this handler must be
				// registered for one of those. Non-numeric text makes parseDouble throw.
				if (event.getCode() == KeyCode.TAB && lb_dose.getText().length() > 0) {
					lb_dose.setText(CommonUtil.removeFloatingZero(Double.parseDouble(lb_dose.getText())));
				}
			}
		};
	}
	
	/*This method is used to toggle the check-box in the dynamic pane when the header's check-box is action event.*/
	public static EventHandler<ActionEvent> actionEventForActionChkBox(CheckBox cBox, GridPane gridPaneDynamic) {

		// index stays 0, so only SplitPanes in column 0 are affected. The first CheckBox in each
		// is set to the header checkbox's state.
		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				int index = 0;
				for (Node node : gridPaneDynamic.getChildren()) {
					if(node instanceof SplitPane && GridPane.getColumnIndex(node) == index) {
						SplitPane splitpane = (SplitPane)node;
						for(Node node1 : splitpane.getItems()){
							if(node1 instanceof CheckBox){
								((CheckBox) node1).setSelected(cBox.isSelected());
					            break;
					        }
						}
					}
				}
			
			}
		};
	}
	
	/**
	 * Key handler on the duration field. It recomputes the order quantity from the value the key
	 * would produce and resets the dispense and balance quantities to 0.
	 */
	public EventHandler doActionDurationTextField(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration, TextField lb_dose, ComboBox<Frequency> cmb_freq, 
			ComboBox cmb_dose,	TextFieldLimited order_Qty, ComboBox cmb_duration, ComboBox cmb_route, TextFieldLimited disp_Qty, TextFieldLimited balc_Qty, String patientVisit) {
		//Validation of duration UOM in case manual entry
		return new EventHandler<KeyEvent>() {
			public void handle(KeyEvent event) {
				double totalDose = 0;
				double quantity = 0;
				int orderQuantity = 0;
				double durationDoubleValue = 0;
				double durationDoubleCalculateValue = 0;
				String durationCmbValue = "";
				String durationDoubleStr = "";
				StringBuffer sb = new StringBuffer();
				new FrequencyServiceImpl();
				System.out.println(tf_duration.getSelectedText());
				// With a selection, the typed character replaces it, and only that character is
				// used for the value. Otherwise the value is the current text followed by the
				// character.
				if(!tf_duration.getSelectedText().isEmpty()) {
					tf_duration.replaceSelection(event.getCharacter());
					tf_duration.selectNextWord();
				}else {
					sb.append(tf_duration.getText());
				}
				if (!(event.getCharacter().equals("\t") || event.getCharacter().equals("\b") || event.getCharacter().equals(".")
						|| event.getCharacter().equals("\u007F"))) {
					sb.append(event.getCharacter());
				}
							
				// Field "1" with the key "4" gives 14. If validateDuration accepts 14 for the unit
				// and visit type it is used, otherwise the field's current text is. A non-integer
				// value makes parseInt throw.
				if(sb.toString().isEmpty() || CommonUtil.validateDuration(Integer.parseInt(sb.toString()), cmb_duration.getValue().toString(), patientVisit, false,"")){
					durationDoubleValue = (sb.toString().isEmpty() ? 0 : Double.parseDouble(sb.toString()));
				}
				else {
					durationDoubleValue = Double.parseDouble(tf_duration.getText());
				}
				durationCmbValue = cmb_duration.getValue().toString();
				OrderUtil orderUtil = new OrderUtil();
				orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
						cmb_dose,order_Qty,cmb_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue,
						DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);
				order_Qty.setText(orderQuantity+"");
				// A new duration changes the order quantity, so the dispensed and balance
				// quantities are reset.
				disp_Qty.setText("0");
				balc_Qty.setText("0");
			}
		};
	}
	
	/**
	 * Converts a duration to days: Days times 1, Weeks times 7, Months times 30, so "Months" with
	 * 3 gives 90. Any other code, including an empty one, gives 0, and a null code throws.
	 */
	int durationCodeCalculation(String durationCode,int duration) {
		int durationTemp = 0;
		int durationInDays = 0;
		if(durationCode.equals("Days")) {
			durationTemp = 1*duration;	
		}else if(durationCode.equals("Weeks")){
			durationTemp = 7*duration;
		}else if(durationCode.equals("Months")) {
			durationTemp = 30*duration;
		}
		return durationTemp;
	}
}
