/*
 * Builds one new prescription entry row inside a dynamic GridPane when a row's button is pressed,
 * then adds a fresh "add new" button row beneath it. It first reads settings from the grid's id
 * tokens and from hidden labels in row 1. If a start date, supply duration or dispense location is
 * missing, it shows an alert and stops. It then walks an eighteen-entry component list, creating
 * or reusing each control, placing it in its column and keeping references to the key fields.
 * Finally it wires those fields together through listeners and handlers, so quantities, dates and
 * durations recalculate as the user edits.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	
	@FXML
	private VBox vBox;
	/**
	 * Source of the per-drug unit, frequency and route lists, which are fetched again for every
	 * new row.
	 */
	DrugService drugService = new DrugServiceImpl();
    /**
     * Passed as it stands to the drug name field's action handler; nothing in this class assigns
     * it.
     */
    SortedSet<String> autoEntries1 = null;
    
    /**
     * Shared across calls and overwritten by each new row; later steps in the same call read it,
     * so it must be set at index 1 before index 3 runs.
     */
    AutoCompleteTextField autoFill_Text_Drug_Name;
    /**
     * Handed unchanged to the dose handler of the frequency button.
     */
    ComboBox cb_Alt_Drug_Name;
	/**
	 * The button id must start with a numeric sequence number before a dash, such as "3-...". The
	 * drug value is parsed as an integer sequence number or may be null. The patient supplies the
	 * visit sequence number and the visit type.
	 */
	private void createNewComponentTodisplay(Button btn, GridPane gridPaneDynamic, List components, String drug, String drugName, Patients patient) throws SQLException {
		boolean isIdTypeIP = false;
 		String dischargeMedication = "";
 		String firstRowDose = "";
 		String gridId ="", clinicTCAduration=  "0";
 		int defaultSupplyDuration = 0;
 		// The grid id holds space-separated "key:value" tokens
 		if(gridPaneDynamic.getId() != null) {
 			// Each token's value is everything after its first colon. For example, "num:3 $dose:5"
 			// sets gridId to "3" and firstRowDose to "5". A token containing "num" is matched
 			// before the other two keys.
 			for (String str : gridPaneDynamic.getId().split(" ")) {
 				if(!str.isEmpty()) {
 					if(str.contains("num")) gridId = str.substring(str.indexOf(":")+1, str.length());
 					else if(str.contains("$dose"))firstRowDose = str.substring(str.indexOf(":")+1, str.length());
 					else if(str.contains("$medicationOrder")) clinicTCAduration = str.substring(str.indexOf(":")+1, str.length());
 				}
 			}
		}
 		// Any date picker in column 6 with no value stops the method before anything is built, and
 		// focus moves to that picker.
 		for(Node node: gridPaneDynamic.getChildren()) {
 			if(node instanceof DatePicker && GridPane.getColumnIndex(node) == 6) {
 				DatePicker lbl = (DatePicker) node;
 				if(lbl.getValue() == null) {
 					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Previous Order Start Date Should Not Be Empty");
                     node.requestFocus();		
                     return;
 				}
 			}
 		}
 		
		// Row 1 holds hidden labels whose ids carry row settings: column 0 is the discharge flag,
		// column 7 the supply duration, column 14 the visit type and column 15 the dispense
		// location.
		for(Node node: gridPaneDynamic.getChildren()) {
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 0) {
				Label lbl = (Label) node;
				// Any id other than "Y", including null, gives "N".
				if(lbl.getId() != null && lbl.getId().equals("Y")) dischargeMedication = "Y";
				else dischargeMedication = "N";
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7) {
				Label lbl = (Label) node;
				// An id of "28" gives a default supply duration of 28. A null, empty or "0" id
				// aborts with an alert. This runs outside the try block, so a non-numeric id
				// throws out of the method.
				if(lbl.getId() != null && !lbl.getId().toString().isEmpty() && !lbl.getId().toString().equals("0")) defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
				else {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
					return;
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14) {
				Label lbl = (Label) node;
				// An id of "OP" sets the flag true and "IP" sets it false; any other id leaves it
				// as it was. When true, the flag disables the two checkboxes built at columns 14
				// and 15.
				if(lbl.getId() != null && lbl.getId().equals("OP") && GridPane.getRowIndex(node) == 1 &&
						GridPane.getColumnIndex(node) == 14) isIdTypeIP = true;
				else if(lbl.getId() != null && lbl.getId().equals("IP") && GridPane.getRowIndex(node) == 1 &&
						GridPane.getColumnIndex(node) == 14) isIdTypeIP = false;
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 15) {
				Label lbl = (Label) node;
				// An id still at "-SELECT-" means no dispense location was chosen, so the row is
				// not built.
				if(lbl.getId().equals("-SELECT-")) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Dispense Location");	
					return;
				}
			}
		}
		// This grid is never given an id here, so the cancel handler receives null as its grid id.
		GridPane grid = new GridPane();
		new DynamicAnchorPan();
		// A null drug gives a null sequence number, and the lookups below then query with 0.
		Integer drugSeqNo = (drug != null)? Integer.parseInt(drug) : null;
		ObservableList<Uom> listUom = drugService.getUomListForParticularDrug((drugSeqNo!= null)? drugSeqNo : 0);
		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug((drugSeqNo!= null)? drugSeqNo : 0);
		ObservableList listRoutedesc = drugService.getRoutedesc((drugSeqNo!= null)? drugSeqNo : 0);
		drugService.CheckDrugHavingCombinationDrug((drugSeqNo!= null)? drugSeqNo : 0);
		List druglisttemp = drugService.getAllDrugInfo();
        FXCollections.observableArrayList(druglisttemp);
        ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
		grid.setHgap(10);
        grid.setVgap(12);
        try {
			ScrollPane sPane = new ScrollPane();
			
			sPane.setPrefSize(1330, 95);
	        
			if(gridPaneDynamic == null) {
				gridPaneDynamic = new GridPane();
			}
			gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
			String seqNo = null;
			String retval;
			// A button id of "3-5" gives a sequence number of "3", which places the new row at
			// grid row 5.
			if(btn.getId().split("-").length != 0) {
				retval = btn.getId().split("-")[0];
				seqNo = retval;
			}    
			int rowIndex = Integer.parseInt(seqNo)+2;
            // These references stay null until their column index fills them. Later indices read
            // earlier ones: column 6 reads the start date from column 5 and the duration field
            // from column 4. The wiring after the loop needs them all.
            ComboBox cmb_duration = null;
            ComboBox cmb_dose = null;
            TextFieldLimited lb_dose = null;
            ComboBox cmb_route = null;
            TextFieldLimited tf_duration = null;
            TextFieldLimited order_Qty = null;
            TextFieldLimited disp_Qty = null;
            TextFieldLimited balc_Qty = null;
            DateTimePicker orderStartDate = null;
            ComboBox<Frequency> cmb_freq = null;
            Button btn_freq = null;
			Map<String, List<NormalDoseFrequency>> map = null;
			DateTimePicker orderEndDate = null;
			DateTimePicker supplyStartDate = null;
			TextFieldLimited supplyDuration = null;
			CheckBox wardStock = null;
			CheckBox ownMed = null;
			CheckBox ckb_Label = null;
			TextFieldLimited disp_Remark = null;
			SplitPane doseSplitPane = null;
            // Reads exactly indices 0 to 17. If the list is shorter, the missing index throws
            // inside the inner try, gets logged, and nothing is placed for it.
            for (int i = 0; i <= 17 ; i++) {	
                
                Class k = null; 
                Control interfaceType = null;
                
				try {
					// An entry whose text reads like "class javafx.scene.control.ComboBox" is
					// stripped to the class name and created through its no-argument constructor.
					// Any other entry is used directly as the control.
					if (components.get(i).toString().contains("class")) {
						String className = components.get(i).toString().replaceAll("class", "").trim();
						k = Class.forName(className);
						interfaceType = (Control) k.newInstance();

						interfaceType.getStyleClass().add("prescription-list-grid-cell");
					} else {
						interfaceType = (Control) components.get(i);
						interfaceType.getStyleClass().add("prescription-list-grid-cell");
						
						// Column 0 gets a new split pane of New, Paste and Cancel buttons rather
						// than the entry itself. Paste starts disabled and Cancel hidden. Both
						// carry a "seq-row" id such as "3-5".
						if (i == 0) 
						{
							SplitPane splitspane = new SplitPane();
							Button btn_New = new Button();
							btn_New.getStyleClass().add("image-newAdd");
							btn_New.setPrefHeight(30);
							btn_New.setId("0");
							btn_New.setTooltip(new Tooltip("New"));
							Button btn_paste = new Button();
							btn_paste.getStyleClass().add("image-paste");
							btn_paste.setPrefHeight(30);
							btn_paste.setId(seqNo + "-" + rowIndex);
							btn_paste.setDisable(true);
							btn_paste.setTooltip(new Tooltip("Paste"));
							Button btn_cancel = new Button();
							btn_cancel.getStyleClass().add("image-cancel");
							btn_cancel.setPrefHeight(30);
							btn_cancel.setVisible(false);
							btn_cancel.setId(seqNo + "-" + rowIndex);
							btn_cancel.setTooltip(new Tooltip("Cancel"));
							btn_cancel.setOnAction(new SaveButtonEventHandler(btn_cancel, gridPaneDynamic,
									vBox, patient, rowIndex, grid.getId()));
							
							splitspane.getStyleClass().add("prescription-list-grid-cell");
							splitspane.getItems().addAll(btn_New, btn_paste,btn_cancel);
							gridPaneDynamic.add(splitspane,0,rowIndex);
						} else if (i == 1)
						{ 
							// Keeps the drug field in the shared field so the frequency button and
							// the handlers wired after the loop can reach it.
							autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
							if(drugName != null) autoFill_Text_Drug_Name.setText(drugName);
							autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
							autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn, gridPaneDynamic, components, autoEntries1,patient); 
							gridPaneDynamic.add(autoFill_Text_Drug_Name, i, rowIndex);
						}
					}
				} catch (Exception e) {
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
				}

				if (interfaceType instanceof ComboBox) {
					ComboBox value = (ComboBox) interfaceType;
					// When index 4 is a plain combo box, it gets the duration codes with the first
					// one preselected.
					if (i == 4) {
						value.setItems(listDuration);
						value.getSelectionModel().select(0);
					} else if (i == 13) {
						cmb_route = value;
						// When exactly one route exists it is preselected; otherwise the user must
						// pick one.
						if (listRoutedesc != null && listRoutedesc.size() == 1) {
							value.setItems(listRoutedesc);
							value.getSelectionModel().selectFirst();
						} else {
							value.setItems(listRoutedesc);
						}
					}
					// A combo box at index 2 is configured but never placed, since column 2 is
					// filled by the dose split pane.
					if(i !=2 ) {
						value.setStyle("-fx-pref-width: 80.0px;");
						gridPaneDynamic.add(value, i, rowIndex);
					}
				}

				if (interfaceType instanceof Label) {
					Label value = (Label) interfaceType;
					// Only the index 12 label is placed here; the index 17 label is placed further
					// down.
					if (i == 12) {
						value.setStyle("-fx-pref-width: 40.0px;");
						gridPaneDynamic.add(value, i, rowIndex);
					}
				}

				if (interfaceType instanceof DatePicker) {
					DatePicker value = (DatePicker) interfaceType;
					// The order start defaults to now, and its id is set to the visit sequence
					// number.
					if (i == 5) {
						orderStartDate = (DateTimePicker) value;
						orderStartDate.setPromptText("");
						orderStartDate.setDateTimeValue(LocalDateTime.now());
						orderStartDate.setStyle("-fx-pref-width: 160.0px;");
						gridPaneDynamic.add(orderStartDate, i, rowIndex);
						orderStartDate.setId(String.valueOf(patient.getPatientVisit().getVisit_seqno()));
						System.out.println("value --->" + value);
					} else if (i == 6) {
						orderEndDate = (DateTimePicker) value;
						// The end date is the start plus the duration field read as days. For
						// example, a start today at 09:00 with duration "5" ends five days later
						// at 09:00, and an empty duration ends at the start time itself.
						LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
						LocalDateTime tempOrderEndDate = null;
						int tempOrderEndDateDuration = tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()) : 0;
						if(tempOrderStartDate != null) {
							tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
							orderEndDate.setDateTimeValue(tempOrderEndDate);
						} else {
							orderEndDate.setDateTimeValue(LocalDateTime.now());
						}
						// Disabled because its value is only derived from the start date and
						// duration.
						orderEndDate.setDisable(true);
						orderEndDate.setStyle("-fx-pref-width: 160.0px;");
						orderEndDate.setId(String.valueOf(patient.getPatientVisit().getVisit_seqno()));
						gridPaneDynamic.add(orderEndDate, i, rowIndex);
						System.out.println("value --->" + value);
					} else if (i == 8) {
						supplyStartDate = (DateTimePicker) value;
						// Formats the current time with CommonUtil.DATEANDTIME_FORMAT and parses
						// it back with "dd/MM/yyyy HH:mm", which drops the seconds. The two
						// patterns must match or the parse throws.
						DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
						LocalDateTime supplyStartDateValue = LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt);
						supplyStartDate.setDateTimeValue(supplyStartDateValue);
						supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate, orderStartDate, tf_duration, cmb_duration, null));
						// Fires whenever the editor text switches between empty and non-empty.
						supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));
					}
					// Columns 5 and 6 were already placed above, so only other date pickers,
					// including column 8, are placed here.
					if(i!= 5 && i!= 6) { 
						value.setStyle("-fx-pref-width: 160.0px;");
						gridPaneDynamic.add(value, i, rowIndex);
					}
				}

				// Every text field other than the drug field must be a TextFieldLimited, or the
				// cast fails.
				if (interfaceType instanceof TextField && !(interfaceType instanceof AutoCompleteTextField)) {
					TextFieldLimited value = (TextFieldLimited) interfaceType;
					// The order, balance and dispensed quantities all take at most 6 characters
					// through a numeric key filter. The balance field is also made read-only and
					// disabled.
					if (i == 11) {
						order_Qty = value;
						value.setStyle("-fx-pref-width: 40.0px;");
						value.setMaxlength(6);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					} else if (i == 10) {
						balc_Qty = value;
						value.setStyle("-fx-pref-width: 30.0px;");
						value.setMaxlength(6);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
						value.setEditable(false);
						value.setDisable(true);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					} else if (i == 9) {
						disp_Qty = value;
						value.setStyle("-fx-pref-width: 30.0px;");
						value.setMaxlength(6);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					} else if (i == 7) {
						supplyDuration = value;
						value.setStyle("-fx-pref-width: 60.0px;");
						// Uses the supply duration read from the row 1 column 7 label, for example
						// "28".
						supplyDuration.setText(defaultSupplyDuration+"");
						supplyDuration.getStyleClass().add("border-for-component-in-grid");
						supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
					} else if (i == 16) {
						value.setStyle("-fx-pref-width: 80.0px;");
						value.setMaxlength(250);
						disp_Remark = value;
					}
					// Every such text field is placed, including ones at indices with no specific
					// setup.
					value.setPrefHeight(25);
					gridPaneDynamic.add(value, i, rowIndex);
				}
				
				if (interfaceType instanceof CheckBox) {
					CheckBox value = (CheckBox) interfaceType;
					if (i == 14) {
						// Both checkboxes always start unselected and are disabled only when the
						// row 1 column 14 id was "OP".
						if (isIdTypeIP) {
							value.setSelected(false);
							value.setDisable(true);
							value.getStyleClass().add("isIdTypeIPOP");
						} else {
							value.setSelected(false);
							value.setDisable(false);
							value.getStyleClass().add("isIdTypeIPOP");
						}
						wardStock = value;
					}
					if (i == 15) {
						if (isIdTypeIP) {
							value.setSelected(false);
							value.setDisable(true);
							value.getStyleClass().add("isIdTypeIPOP");
						} else {
							value.setSelected(false);
							value.setDisable(false);
							value.getStyleClass().add("isIdTypeIPOP");
						}
						ownMed = value;
					}
					GridPane.setValignment(value, VPos.TOP);
					GridPane.setHalignment(value, HPos.CENTER);
					gridPaneDynamic.add(value, i, rowIndex);
				}

				if (interfaceType instanceof Label) {
					Label value = (Label) interfaceType;
					if (i == 17) {
						
						gridPaneDynamic.add(value, i, rowIndex);
					}
				}
				
				if(interfaceType instanceof SplitPane)
				{
					SplitPane value = (SplitPane) interfaceType;
					// The dose column is built as a new split pane of an amount field and a unit
					// combo; the component entry only marks the index.
					if(i == 2)
					{
						//START:: CREATING SPLIT PANE FOR DOSE
						doseSplitPane = new SplitPane();
						doseSplitPane.getStyleClass().add("splitspan");
						lb_dose = new TextFieldLimited();
						lb_dose.setMaxlength(7);
						lb_dose.setAlignment(Pos.CENTER);
						lb_dose.setPrefWidth(40);
						lb_dose.setMaxWidth(40);
						lb_dose.setDisable(false);
						lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
						lb_dose.getStyleClass().add("border-for-component-in-grid");

						cmb_dose = new ComboBox();  
						cmb_dose.setItems(listUom);
						cmb_dose.setPrefWidth(100);
						cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
						doseSplitPane.getStyleClass().add("prescription-list-grid-cell");
						doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
						doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
						gridPaneDynamic.add(doseSplitPane,i,rowIndex);
						lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
						//END:: CREATING SPLIT PANE FOR DOSE
					}

					if(i == 3)
					{
						//START:: CREATING SPLIT PANE FOR FREQUENCY
						SplitPane freqSplitPane = new SplitPane();
						freqSplitPane.getStyleClass().add("splitspan");
						cmb_freq = new ComboBox();
						cmb_freq.setItems(listFreq);
						cmb_freq.setPrefWidth(150);
		                cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
		                btn_freq = new Button();
		                btn_freq.setText("DS");
		                btn_freq.setPrefWidth(30);
		                // The frequency button takes the drug field's id only once a drug name has
		                // been entered.
		                if(autoFill_Text_Drug_Name.getText().isEmpty() == false) {
		                    btn_freq.setId(autoFill_Text_Drug_Name.getId());
		                }
						freqSplitPane.getItems().addAll(cmb_freq,btn_freq);
						freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
						freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
		                // Starts empty and is passed to the frequency button's dose handler.
		                map = new HashMap<String, List<NormalDoseFrequency>>();
						gridPaneDynamic.add(freqSplitPane,i,rowIndex);
						//END:: CREATING SPLIT PANE FOR FREQUENCY
					}

					if(i == 4)
					{
						//START:: CREATING SPLIT PANE FOR DURATION

						SplitPane durationSplitPane = new SplitPane();
						durationSplitPane.getStyleClass().add("splitspan");
						cmb_duration = new ComboBox();
						cmb_duration.setItems(listDuration);
						cmb_duration.setPrefWidth(90);
						cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
						cmb_duration.getSelectionModel().selectFirst();
						tf_duration = new TextFieldLimited();
						tf_duration.setAlignment(Pos.CENTER);
						tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
						tf_duration.getStyleClass().add("border-for-component-in-grid");
						tf_duration.setPrefWidth(30);
						tf_duration.setMaxWidth(30);
						// The duration comes from the grid id's "$dose" token when present,
						// otherwise from its "$medicationOrder" token, otherwise "0". Any visit
						// type of "Inpatient" then overrides it to "7".
						tf_duration.setText( !firstRowDose.isEmpty() ? firstRowDose + "" : clinicTCAduration );
						if(patient.getVisitType().equals("Inpatient")) tf_duration.setText("7");
						tf_duration.setDisable(false);
						durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
						durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
						durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
						gridPaneDynamic.add(durationSplitPane, i, rowIndex);
						tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
						System.out.println(
								"getRowConstraints : " + gridPaneDynamic.getRowConstraints() + "\nRow Index: " + GridPane.getRowIndex(durationSplitPane));
						//END:: CREATING SPLIT PANE FOR DURATION
					}
				}
            }
			// The listeners are wired only when the order quantity, dispensed quantity and remark
			// fields exist. After that point the other references are assumed to be filled.
			if(order_Qty != null && disp_Qty != null && disp_Remark != null) {
				orderStartDate.setOnAction(orderStartEndDate_calculation(orderStartDate, autoFill_Text_Drug_Name, gridPaneDynamic, rowIndex, tf_duration,  cmb_duration, orderEndDate));
				// Every handler gets the same control references, so an edit in one field
				// recalculates the related quantities and dates in the others.
				order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9));
				order_Qty.addEventFilter(KeyEvent.KEY_PRESSED, createNewRowEventHandler_WardOwn(rowIndex, btn, gridPaneDynamic, components,null, null, patient, wardStock, ownMed));
				disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9, null, supplyStartDate, supplyDuration, disp_Remark, cmb_freq));
				supplyDuration.textProperty().addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate, orderStartDate, tf_duration,  cmb_duration, null, autoFill_Text_Drug_Name, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty, patient.getVisitType(), dischargeMedication, gridPaneDynamic, orderEndDate));
				// Both checkboxes share one handler built from the same arguments; ckb_Label is
				// always null here.
				wardStock.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
				ownMed.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
				cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, orderStartDate, orderEndDate, cmb_route, dischargeMedication, disp_Qty, supplyDuration));
				cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, btn_freq, gridPaneDynamic, disp_Qty, supplyDuration, orderStartDate));
   				cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
   				lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
				tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration,cmb_route, disp_Qty, balc_Qty, patient.getVisitType(), dischargeMedication, gridPaneDynamic, orderStartDate, orderEndDate, supplyDuration));
                cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
                cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
				btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name, cb_Alt_Drug_Name, cmb_freq, tf_duration, 0, 0, cmb_dose, lb_dose, doseSplitPane, map, null,order_Qty,patient, cmb_duration, cmb_route));
				// Deferred so that focus moves to the drug field after the current event and
				// layout pass finish.
				Platform.runLater(() -> {
		            autoFill_Text_Drug_Name.requestFocus();
				});
			}
			
            // The add-new buttons go one row below the new entry. For sequence 3 at row 5, their
            // ids become "4-6".
            rowIndex = (rowIndex + 1);
			//START:: CREATING THE ADD NEW BUTTON
			SplitPane newSplitPane = new SplitPane();
            newSplitPane.getStyleClass().add("splitspan");
            Button btn_New = new Button();
            // Both branches add the same style class.
            if(btn.getStyleClass().toString().equals("button image-newAdd")) {
            	btn_New.getStyleClass().add("image-new");
            } else btn_New.getStyleClass().add("image-new");
            btn_New.setPrefWidth(30);
            btn_New.setTooltip(new Tooltip("New"));

            Button btn_paste = new Button();
            btn_paste.getStyleClass().add("image-paste");
            btn_paste.setPrefHeight(30);
            btn_paste.setTooltip(new Tooltip("Paste"));

            Button btn_cancel = new Button();
            btn_cancel.getStyleClass().add("image-cancel");
            btn_cancel.setPrefHeight(30);
            btn_cancel.setVisible(false);
            btn_cancel.setTooltip(new Tooltip("Cancel"));
            
            newSplitPane.getItems().addAll(btn_New, btn_paste,btn_cancel);
            btn_New.setId(String.valueOf(Integer.parseInt(seqNo)+1) + "-" + rowIndex);
            btn_paste.setId(String.valueOf(Integer.parseInt(seqNo)+1) + "-" + rowIndex);
            newSplitPane.getStyleClass().add("prescription-list-grid-cell");
            gridPaneDynamic.add(newSplitPane,0,rowIndex);
            //END:: CREATING THE ADD NEW BUTTON
            DynamicAnchorPan.emptyLabelsCallingForAddNewRow(gridPaneDynamic, 1, rowIndex);
            btn_New.setOnAction(new SaveButtonEventHandler(rowIndex, btn_New, gridPaneDynamic, patient));
            btn_paste.setOnAction(new SaveButtonEventHandler(rowIndex, btn_paste, gridPaneDynamic, patient));
            autoFill_Text_Drug_Name.requestFocus();
            // A key press in the remark field runs the new-row handler, which receives the
            // just-created New button.
            disp_Remark.addEventFilter(KeyEvent.KEY_PRESSED, createNewRowEventHandler(rowIndex, btn, gridPaneDynamic, components, null, null, patient, btn_New));
		} catch (Exception e) {
			// Any failure after validation is printed, alerted and saved to the error log under
			// "ENTRY".
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}
}
