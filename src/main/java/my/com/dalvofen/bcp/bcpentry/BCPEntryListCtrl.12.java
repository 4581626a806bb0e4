/*
 * Builds one new prescription row in a grid from a copied order (the first entry of the passed
 * list) and then adds a fresh New/Paste button row beneath it. It first reads the discharge flag,
 * the default supply duration and the dispense location from the header labels in grid row 1. It
 * then loads the unit, frequency, route and duration lookups through the drug, frequency and
 * ref-code services. Next it walks 18 column templates, creates or reuses a control for each,
 * fills it from the order and adds it at row inci. Only after every column exists does it wire the
 * listeners that link quantities, dates, dose and frequency across the row, because each handler
 * needs references to controls from other columns.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.Date;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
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
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

/**
 * Holds the services and the per-row references that the paste builder and its event handlers
 * share.
 */
public class BCPEntryListCtrl{
	
	/**
	 * Supplies the age reference used to choose the unit list and the DURATION ref codes used by
	 * the duration combos.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	
	/**
	 * Used for every drug lookup in the paste builder: fraction-dose flag, unit, frequency and
	 * route lists, and the SKU unit.
	 */
	DrugService drugService = new DrugServiceImpl();
	/**
	 * Passed as the entry set to the drug-name field's setOnAction; nothing in this class assigns
	 * it, so it is passed as null.
	 */
	SortedSet<String> autoEntries1 = null;
	/**
	 * Reassigned to the column-1 field of each pasted row; handlers receive the reference current
	 * at wiring time, so each row's handlers keep their own field.
	 */
	AutoCompleteTextField autoFill_Text_Drug_Name;
	/**
	 * Only read here, as an argument to doActionDose for the DS frequency button.
	 */
	ComboBox cb_Alt_Drug_Name;

	/**
	 * Static, so one list is shared by every instance of this controller.
	 */
	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	
	/**
     * Dynamic pane creation for a pasted order row.
	 * @throws SQLException 
     */
	public void pasteDynamicPaneCreation(Button id_Button, GridPane gridPaneNew, List componentName, String string, 
			String dragName, Patients pAtient, List<OrderNormalDrug> list) throws SQLException{
		
    	// Read the header values from row 1 of the grid
    	boolean isIdTypeIP = false;
    	// Becomes "Y" or "N" from the header label at column 0 and is later passed to the duration
    	// validation and handlers.
    	String dischargeMedication = "";
    	
    	// Default supply duration taken from the header row
    	int defaultSupplyDuration 	= 0;
    	
		// Only labels in header row 1 are read; the break at column 14 ends the scan, so labels
		// for columns 0 and 7 are read only if they come before it in the child list.
		for(Node node : gridPaneNew.getChildren()){
			if(node instanceof Label){
				if(GridPane.getRowIndex(node) == 1  && GridPane.getColumnIndex(node) == 0){
					Label lbl = (Label) node;
					String value = "";
					// Only an id of exactly "Y" marks discharge medication; a null or any other id
					// gives "N".
					if(lbl.getId() != null && lbl.getId().equals("Y")){ 
						value = "Y";
					}else{ 
						value = "N";
					}
					dischargeMedication = value;
				}
				
				if(GridPane.getRowIndex(node) == 1  && GridPane.getColumnIndex(node) == 7){
					Label lbl = (Label) node;
					// A missing, empty or "0" duration aborts the whole paste with an alert.
					// Otherwise it is parsed, e.g. id "7" gives a default supply duration of 7. A
					// non-numeric id throws NumberFormatException to the caller, because this loop
					// runs before the try block.
					if(lbl.getId() == null || lbl.getId().toString().isEmpty() || lbl.getId().toString().equals("0")){
						// Showing an alert box for Supply Duration (Should not be empty and 0)
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
						return;
					}else{ 
						defaultSupplyDuration = Integer.parseInt(lbl.getId()
								.toString()); 
					}
				}
				
				if(GridPane.getRowIndex(node) == 1  && GridPane.getColumnIndex(node) == 14){
					Label lbl = (Label) node;
					// An unselected dispense location ("-SELECT-" or empty) aborts the paste after
					// focusing the header label.
					if(lbl.getId().equals("-SELECT-") || lbl.getId().equals("")){
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Dispense Location. ");
						lbl.requestFocus();
						return;
					}if(lbl.getId() != null && lbl.getId().equals("OP")){ 
						isIdTypeIP = true; 
					}else{
						isIdTypeIP = false; 
					}
					break;
				}
			}
		}
		
		// A status of "PD" later disables both the ward-stock and own-medication checkboxes.
		String dispenseStatus = list.get(0).getDispenseNormal().getDispense_status();
		
		new DynamicAnchorPan();
		FrequencyService frequencyService = new FrequencyServiceImpl();
		
		// Drug Seq No
		Integer drugSeqNo = string != null ? Integer.parseInt(string) : null;
		
		ObservableList<Uom> listUom = null;
		// The drug's fraction-dose flag, together with the patient's age, decides which unit list
		// the dose combo gets.
		String fractionDose		= drugService.getFractionDoseYN(drugSeqNo);
		// For an "Unknown Patient" no date of birth is used, and only the fraction-dose flag picks
		// the unit list.
		if(!pAtient.getPatient_id_type().equals("Unknown Patient")){
			// Patient DOB
			LocalDate patientDOB = new Date(pAtient.getDob().getTime())
					.toLocalDate();
			
			// Difference between dates
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			// Age in whole months, ignoring days; e.g. a period of 2 years 3 months gives 2*12+3 =
			// 27.
			int totalMonths = (monthsBetween.getYears() * 12)
					+ monthsBetween.getMonths();
			System.out.println(totalMonths);
			
			// Get age reference condition value from refcode table
			int ageReference = refImpl
					.getRefAgeReference("AGE_REFERENCE");
			
			// Under the age reference, flag "N" selects the FractionDoseN list and anything else
			// the full list. At or above it, the flag goes to the two-argument overload.
			if(totalMonths < ageReference){
				if(fractionDose != null && fractionDose.equals("N")){
					listUom 			= drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo.intValue() : 0);
				}else{
					listUom 			= drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo.intValue() : 0);
				}
			}else{
				listUom 			= drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo.intValue() : 0, fractionDose);
			}
		}else{
			if(fractionDose != null && fractionDose.equals("N")){
				listUom 			= drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo.intValue() : 0);
			}else{
				listUom 			= drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo.intValue() : 0);
			}
		}
		// A null drug sequence number is sent to every lookup as 0.
		ObservableList<Frequency>	listFreq 			= drugService.getFreqListForParticularDrug(drugSeqNo != null ? drugSeqNo.intValue() : 0);
		ObservableList listRoutedesc = drugService.getRoutedesc(drugSeqNo != null ? drugSeqNo.intValue() : 0);
		drugService.CheckDrugHavingCombinationDrug(drugSeqNo != null ? drugSeqNo.intValue() : 0);
		List druglisttemp = drugService.getAllDrugInfo();
		FXCollections.observableArrayList(druglisttemp);
		// The same DURATION list is used both for a plain duration combo and for the duration
		// split pane's combo.
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
		
		// get the compounded item or not
		drugService.checkCompoundedItemOrNot(list.get(0).getDrug().getDrug_seqno());
		
		// get the ward stock flag value
		frequencyService.checkWardStockOrNot(list.get(0).getDrug()
				.getDrug_seqno(),pAtient.getVisitlocation());
		
		// Any exception while building the row shows the generic error alert and saves an error
		// log under "ENTRY"; controls already added stay in the grid.
		try{
			ScrollPane sPane = new ScrollPane();
			sPane.setPrefSize(1330, 95);
			if(gridPaneNew ==null){
			gridPaneNew = new GridPane();
			}
			
			gridPaneNew.getStyleClass().add("prescription-grid-common-setting");
			
			// To get button id. for auto increment
			String id = null;
			// The button id is "<n>-<row>"; only the part before the dash is used. E.g. "3-7"
			// gives id "3", so the pasted row goes to grid row inci = 3+2 = 5.
			String[] ss = id_Button.getId().split("-");
			
			if (ss.length != 0) {
				String retVal = ss[0];
				id = retVal;
			}
			
			int inci = Integer.parseInt(id) + 2;
			Control nodeDynamic;
			Button bt ;
			// Row controls
			ComboBox cmb_duration = null;
			ComboBox cmb_dose = null;
			ComboBox cmb_route 		= null;
			TextFieldLimited lb_dose 						= null;
			TextFieldLimited tf_duration = null;
			TextFieldLimited order_Qty 						 = null;
			TextFieldLimited disp_Qty 						 = null;
			TextFieldLimited balc_Qty = null;
			
			DateTimePicker orderStartDate 					 = null;
			ComboBox<Frequency> cmb_freq 					 = null;
			Button btn_freq 								 = null;
			Map<String, List<NormalDoseFrequency>> map 		 = null;
			DateTimePicker orderEndDate  					 = null;
			DateTimePicker supplyStartDate  				 = null;
			TextFieldLimited supplyDuration  				 = null;
			CheckBox wardStock 								 = null;
			CheckBox ownMed 								 = null;
			CheckBox ckb_Label 								 = null;
			TextFieldLimited disp_Remark  					 = null;
			SplitPane doseSplitPane = null;
			Button btn_cancel = null;
			
			// Columns 0 to 17 are processed in order, so componentName must hold at least 18
			// entries, and earlier columns (duration at 4, start date at 5, frequency at 3) are
			// read by later ones.
			for(int i=0;i<=17;i++){
					Class c = null;
					nodeDynamic= null;
						
				try{
					// An entry whose text contains "class" is a Class, which Class.toString
					// renders as "class a.b.C"; it is created through its no-argument constructor.
					// Any other entry is used as a ready control instance.
					if (componentName.get(i).toString().contains("class")) {
						String className = componentName.get(i).toString().replaceAll("class", "").trim();
						c = Class.forName(className);
						nodeDynamic = (Control) c.newInstance();
						nodeDynamic.getStyleClass().add("prescription-list-grid-cell");
					} else {
						nodeDynamic = (Control) componentName.get(i);
						nodeDynamic.getStyleClass().add("prescription-list-grid-cell");
						
						// Column 1 is the drug name. A dragged name overrides the copied one;
						// otherwise the copied name is shown and the field id holds the drug
						// sequence number, which the DS button later copies.
						if(i == 1){
							autoFill_Text_Drug_Name = (AutoCompleteTextField) nodeDynamic;
							
							if(dragName != null){
								autoFill_Text_Drug_Name.setText(dragName);
							}else{
								autoFill_Text_Drug_Name.setText(list.get(0).getDrug().getDrug_name());
								autoFill_Text_Drug_Name.setId(
										new StringBuilder().append(drugSeqNo).toString());
							}
							
							autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
							autoFill_Text_Drug_Name.setOnAction(inci,
									autoFill_Text_Drug_Name, id_Button, gridPaneNew,
									componentName, autoEntries1,pAtient);
							gridPaneNew.add(nodeDynamic,i,inci);
							
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
			 		CommonUtil.alertBoxErrorOccured();
			 		CommonUtil.saveErrorLog(error, "ENTRY", null);
				}
				
				// Plain combos: column 4 gets the duration list with the first entry selected, and
				// column 13 becomes the route combo.
				if (nodeDynamic instanceof ComboBox) {
					ComboBox value = (ComboBox) nodeDynamic;
					if (i == 4) { // Duration
						value.setItems(listDuration);
						value.getSelectionModel().select(0);
					}else if(i == 13){ // Route abbr.
						cmb_route	= value;
						// The copied route is shown first; when exactly one route exists it is
						// selected, replacing the copied value.
						value.setValue(list.get(0).getAdminRoute().getRoute_desc());
						
						if(listRoutedesc != null && listRoutedesc.size() == 1){
							value.setItems(listRoutedesc);
							value.getSelectionModel().selectFirst();
						}else{
							value.setItems(listRoutedesc);
						}
					}
					
					// Column 2's dose lives in a split pane, so a plain combo there is not added
					// to the grid.
					if(i != 2){
						value.setStyle("-fx-pref-width: 80.0px;");
						gridPaneNew.add(value,i,inci);
					}
				}
				
				if (nodeDynamic instanceof Label) {
					//i == 12 is for uom textbox
					if(i == 12){
						// Column 12 shows the SKU unit abbreviation of the copied drug, fetched
						// again by its sequence number.
						Drug drugSku =  drugService.getDrugBySeqNo(list.get(0).getDrug().getDrug_seqno());
						Label value = (Label) nodeDynamic;
						value.setText(drugSku.getSkuuom().getUom_abbreviation());
						value.setStyle("-fx-pref-width: 40.0px;");
						gridPaneNew.add(value, i, inci);
					}
				}
				
				if (nodeDynamic instanceof DatePicker) {
					DatePicker value = (DatePicker) nodeDynamic;
					
					if(value instanceof DateTimePicker) {
						// The order start is "now", formatted with CommonUtil.DATEANDTIME_FORMAT
						// and parsed back with this pattern, so that format must produce
						// "dd/MM/yyyy HH:mm" text; the result keeps no seconds.
						final DateTimeFormatter formatt =  DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
						DateTimePicker dateTimeValue = (DateTimePicker) value;
						
						if(i == 5){ // Order start date
							orderStartDate = dateTimeValue;
							LocalDateTime orderStartDate1 =LocalDateTime.parse((CommonUtil.DATEANDTIME_FORMAT).format(new java.util.Date()),formatt);
							orderStartDate.setDateTimeValue(orderStartDate1);
							bt = new Button();
							// A start picker without an id gets the patient's visit sequence
							// number as its id.
							if(orderStartDate.getId() == null || orderStartDate.getId().toString().isEmpty()){
								orderStartDate.setId(""+pAtient.getPatientVisit().getVisit_seqno());
							}
							orderStartDate.setStyle("-fx-pref-width: 160.0px;");
							orderStartDate.setStyle("-fx-pref-width: 160.0px;");
							gridPaneNew.add(orderStartDate, i, inci);
							value = orderStartDate;
							System.out.println("value --->"+value);
						}else if(i == 6){ // Order end date
							bt = new Button();
							orderEndDate	= dateTimeValue;
							LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
							LocalDateTime tempOrderEndDate = null;
							int tempOrderEndDateDuration = tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()) : 0;
							if(tempOrderStartDate != null){
								tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
								orderEndDate.setDateTimeValue(tempOrderEndDate);
							}else{
								orderEndDate.setDateTimeValue(LocalDateTime.now());
							}
							// The end date is only computed, never typed.
							orderEndDate.setDisable(true);
							bt.setOnAction(orderStartEndDate_calculation(orderStartDate, autoFill_Text_Drug_Name, gridPaneNew, inci,tf_duration,cmb_duration,orderEndDate));
							bt.fire();
							orderEndDate.setStyle("-fx-pref-width: 160.0px;");
							gridPaneNew.add(nodeDynamic, i, inci);
							value = orderEndDate;
							System.out.println("value --->"+value);
						}else if(i == 8){ // Supply Start date
							// The supply start begins empty. Its action computes the date from the
							// order start and duration, and a listener on the editor's emptiness
							// handles clearing.
							supplyStartDate		= (DateTimePicker) value;
							supplyStartDate.setDateTimeValue(null);
							supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate, orderStartDate, 
									tf_duration, cmb_duration, list));
												
							supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));
							
							// Editable only when neither own medication nor ward stock is flagged
							supplyStartDate.setEditable(list.get(0).getOwn_medication() != null 
									&& list.get(0).getWard_stock() != null
									&& !list.get(0).getOwn_medication().equals("Y") && !list.get(0).getWard_stock().equals("Y"));
							supplyStartDate.setDisable(list.get(0).getOwn_medication() == null 
									|| list.get(0).getWard_stock() == null
									|| list.get(0).getOwn_medication().equals("Y") || list.get(0).getWard_stock().equals("Y"));
						
						}
					}
					// Columns 5 and 6 were already added above, and JavaFX rejects adding the same
					// node twice to one parent.
					if(i != 5 && i != 6){
						value.setStyle("-fx-pref-width: 160.0px;");
						gridPaneNew.add(nodeDynamic, i, inci);
					}
				}
				
				// Every plain text field is cast to TextFieldLimited, so each text column template
				// must be of that type.
				if (nodeDynamic instanceof TextField && !(nodeDynamic instanceof AutoCompleteTextField)) {
					TextFieldLimited value = (TextFieldLimited) nodeDynamic;
					if(i == 11){
						order_Qty = value;
						// Order quantity is copied from the order's temporary quantity and capped
						// at 6 characters.
						value.setText(list.get(0).getOrderQtyTemp()+"");
						value.setStyle("-fx-pref-width: 40.0px;");
						value.setMaxlength(6);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					}else if(i == 10){
						balc_Qty= value;
						// Balance is order minus dispensed, with null dispensed taken as 0, and
						// shown as 0 if negative; e.g. 10 ordered and 4 dispensed shows 6. A
						// non-numeric order quantity aborts the row through the outer catch.
						int orderQty = Integer.parseInt(list.get(0).getOrderQtyTemp());
						int balQty = orderQty -(list.get(0).getDispensed_qty() != null ? list.get(0).getDispensed_qty() : 0);
						value.setText(balQty >= 0 ? balQty +" " : "0");
						value.setStyle("-fx-pref-width: 30.0px;");
						value.setMaxlength(6);
						value.setEditable(false);
						value.setDisable(true);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					}else if(i == 9){
						// The dispense quantity starts blank for the new dispense and follows the
						// same own-medication/ward-stock lock as the other dispense fields.
						disp_Qty = value;
						value.setText("");
						value.setStyle("-fx-pref-width: 30.0px;");
						value.setMaxlength(6);
						value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
						// Editable only when neither own medication nor ward stock is flagged
						value.setEditable(list.get(0).getOwn_medication() != null 
								&& list.get(0).getWard_stock() != null
								&& !list.get(0).getOwn_medication().equals("Y") && !list.get(0).getWard_stock().equals("Y"));
						value.setDisable(list.get(0).getOwn_medication() == null 
								|| list.get(0).getWard_stock() == null
								|| list.get(0).getOwn_medication().equals("Y") || list.get(0).getWard_stock().equals("Y"));
					}else if(i == 7){
						// Supply duration starts from the header default; a STAT frequency forces
						// "1" and makes the field read-only. This relies on column 3 having set
						// cmb_freq.
						supplyDuration = value;
						
						supplyDuration.setText(defaultSupplyDuration+"");
													
						// Editable only when neither own medication nor ward stock is flagged
						supplyDuration.setEditable(list.get(0).getOwn_medication() != null 
													&& list.get(0).getWard_stock() != null
													&& !list.get(0).getOwn_medication().equals("Y") && !list.get(0).getWard_stock().equals("Y"));
						supplyDuration.setDisable(list.get(0).getOwn_medication() == null 
													|| list.get(0).getWard_stock() == null
													|| list.get(0).getOwn_medication().equals("Y") || list.get(0).getWard_stock().equals("Y"));
						supplyDuration.getStyleClass().add("border-for-component-in-grid");
						value.setStyle("-fx-pref-width: 60.0px;");
						
						// STAT frequency: supply duration fixed to "1"
						if(cmb_freq.getValue() != null
								&& !cmb_freq.getValue().equals("")
								&& cmb_freq.getValue().toString().equals("STAT")){
							supplyDuration.setEditable(false);
							supplyDuration.setText("1");
						}
						
						supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
					}else if(i == 16){ // DIspensing Remark textbox
						value.setText(list.get(0).getDispenseNormal().getDispensing_remarks());
						value.setStyle("-fx-pref-width: 80.0px;");
						value.setMaxlength(250);
						disp_Remark= value;
						// Editable only when neither own medication nor ward stock is flagged
						value.setEditable(list.get(0).getOwn_medication() != null 
								&& list.get(0).getWard_stock() != null
								&& !list.get(0).getOwn_medication().equals("Y") && !list.get(0).getWard_stock().equals("Y"));
						value.setDisable(list.get(0).getOwn_medication() == null 
								|| list.get(0).getWard_stock() == null
								|| list.get(0).getOwn_medication().equals("Y") || list.get(0).getWard_stock().equals("Y"));
					}
					// Each text field gets the same height before being added.
					value.setPrefHeight(25);
					gridPaneNew.add(nodeDynamic, i, inci);
				}
				
				if (nodeDynamic instanceof CheckBox) {
					CheckBox value = (CheckBox) nodeDynamic;
					// Ward stock is cleared and locked for an "OP" location. Otherwise it mirrors
					// the order's flag and is locked when the BCP flag is the false constant or
					// the dispense status is "PD".
					if(i == 14){ // Ward stock
						value.getStyleClass().add("isIdTypeIPOP");
						
						if(isIdTypeIP){
							value.setSelected(false);
							value.setDisable(true);
						}else{
							value.setSelected(list.get(0).getWard_stock().equals("Y"));
							
							if(list.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
								value.setDisable(true);
							}else if(dispenseStatus.equals("PD")){
								value.setDisable(true);
							}
						}
						
						wardStock = value;
					}
					// Own medication mirrors the order regardless of location and uses the same
					// BCP-flag and "PD" locks.
					if(i == 15){ // Own medication
						value.getStyleClass().add("isIdTypeIPOP");
						value.setSelected(list.get(0).getOwn_medication().equals("Y"));
						value.setDisable(false);
						
						if(list.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
							value.setDisable(true);
						}else if(dispenseStatus.equals("PD")){
							value.setDisable(true);
						}
							
						ownMed = value;
					}
					
					// Column 17 copies the own-medication flag and is handed to the ward/own
					// handler as ckb_Label.
					if(i == 17){	
						value.setSelected(list.get(0).getOwn_medication().equals("Y"));
						ckb_Label = value;
					}
					
					GridPane.setValignment(value, VPos.TOP);
					GridPane.setHalignment(value, HPos.CENTER);
					
					gridPaneNew.add(value,i,inci);
				}
				
				// A split-pane template only marks a column. New split panes are built for columns
				// 0, 2, 3 and 4, and the template itself is never added.
				if(nodeDynamic instanceof SplitPane){
					SplitPane value = (SplitPane) nodeDynamic;
					// Column 0 gets New, Paste and Cancel buttons; the paste button id carries the
					// copied drug sequence number after "drugSeq-".
					if(i == 0){
						SplitPane splitPane1 = new SplitPane();
						splitPane1.getStyleClass().add("splitspan-for-prescription");
						splitPane1.setStyle("-fx-pref-width: 90.0px;");
						
						btn_cancel = new Button();
						btn_cancel.getStyleClass().add("image-cancel");
						btn_cancel.setPrefHeight(30);
						btn_cancel.setVisible(true);
						
						Button btn_New = new Button();
						btn_New.getStyleClass().add("image-new");
						btn_New.setPrefHeight(30);
						
						Button btn_paste = new Button();
						btn_paste.getStyleClass().add("image-pasted");
						btn_paste.setId("drugSeq-"+list.get(0).getDrug_seqno());
						btn_paste.setPrefHeight(30);
						
						splitPane1.getItems().addAll(btn_New,btn_paste,btn_cancel);
						gridPaneNew.add(splitPane1,i,inci);
					}
					if(i==2){
						doseSplitPane = new SplitPane();
						doseSplitPane.getStyleClass().add("splitspan");
						lb_dose = new TextFieldLimited();
						lb_dose.setAlignment(Pos.CENTER);
						lb_dose.setPrefWidth(40);
						lb_dose.setMaxWidth(40);
						lb_dose.setMaxlength(7);
						// The copied dosage is passed through removeFloatingZero, and the same
						// trimmed text is kept as the field id.
						String dose = CommonUtil.removeFloatingZero(Double.valueOf(list.get(0).getDosage()))+"";
						lb_dose.setText(dose);
						lb_dose.setId(dose.trim());
						lb_dose.setDisable(false);
						lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
						lb_dose.getStyleClass().add("border-for-component-in-grid");
						cmb_dose = new ComboBox();
						cmb_dose.setItems(listUom);
						cmb_dose.setPrefWidth(100);
						// The combo's items are Uom objects, but the copied value is set as the
						// abbreviation string.
						cmb_dose.setValue(list.get(0).getUom().getUom_abbreviation());
						cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
						
						doseSplitPane.getStyleClass().add("prescription-list-grid-cell");
						doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
						doseSplitPane.getItems().addAll(lb_dose,cmb_dose);
						
						gridPaneNew.add(doseSplitPane,i,inci);
						lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
					}
					if(i==3){
						SplitPane freqSplitPane = new SplitPane();
						freqSplitPane.getStyleClass().add("splitspan");
						cmb_freq = new ComboBox();
						cmb_freq.setValue(list.get(0).getFrequency());
						cmb_freq.setItems(listFreq);
						cmb_freq.setPrefWidth(150);
						cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
						
						btn_freq = new Button();
						btn_freq.setText("DS");
						// The DS button starts with an empty frequency map that doActionDose
						// fills.
						map = new HashMap<String, List<NormalDoseFrequency>>();
						btn_freq.setPrefWidth(30);
						// The DS button takes the drug field's id, which is the drug sequence
						// number when the name was not dragged.
						if(!(autoFill_Text_Drug_Name.getText().isEmpty())){
							btn_freq.setId(autoFill_Text_Drug_Name.getId());
						}
						freqSplitPane.getItems().addAll(cmb_freq,btn_freq);
						freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
						freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
						gridPaneNew.add(freqSplitPane,i,inci);
					}
					if(i==4){
						
						SplitPane durationSplitPane = new SplitPane();
						durationSplitPane.getStyleClass().add("splitspan");
						
						cmb_duration = new ComboBox();
						// The duration code and the numeric duration are copied from the order;
						// the text field gets a 3-digit duration filter below.
						cmb_duration.setValue(list.get(0).getDuration_code());
						cmb_duration.setItems(listDuration);
						cmb_duration.setPrefWidth(90);
						cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
						
						tf_duration = new TextFieldLimited();
						tf_duration.setAlignment(Pos.CENTER);
						tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
						tf_duration.getStyleClass().add("border-for-component-in-grid");
						tf_duration.setPrefWidth(30);
						tf_duration.setMaxWidth(30);
						tf_duration.setText(list.get(0).getDuration()+"");
						tf_duration.setDisable(false);
						
						durationSplitPane.getItems().addAll(tf_duration,cmb_duration);
						durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
						durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
						gridPaneNew.add(durationSplitPane,i,inci);
						tf_duration.addEventFilter(KeyEvent.KEY_TYPED, 
								CommonUtil.durationAndNumeric_Validation(3,orderStartDate,tf_duration,cmb_duration,pAtient.getVisitType(),dischargeMedication));
						
					}
				
				}
			}
			
			// Cross-column wiring happens only when the quantity and remark fields were built;
			// otherwise the row keeps its values but gets no handlers.
			if(order_Qty != null && disp_Qty != null && disp_Remark != null){
				// Changing the order start recomputes the end date through the same calculation
				// that ran when column 6 was built.
				orderStartDate.setOnAction(orderStartEndDate_calculation(orderStartDate, autoFill_Text_Drug_Name, gridPaneNew, inci,
						tf_duration,cmb_duration,orderEndDate));
				order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty,9));
				// Keys pressed in the order quantity can add a new row, with the ward-stock and
				// own-medication states passed along.
				order_Qty.addEventFilter(KeyEvent.KEY_PRESSED, 
						createNewRowEventHandler_WardOwn(inci, id_Button, gridPaneNew, componentName, null, null, pAtient, wardStock, ownMed));
				
				disp_Qty.textProperty()
				.addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty
						, 9,list,supplyStartDate,supplyDuration,disp_Remark,cmb_freq));
				
				supplyDuration.textProperty().addListener(supplyDurationCalculation(supplyDuration, supplyStartDate, orderStartDate, tf_duration, 
						cmb_duration, null));
				
				cmb_freq.setOnAction(CommonUtil.OrderQtyBasedOnFrequency(order_Qty));
				
				// Both checkboxes share one handler, so toggling either re-applies the lock on
				// supply date, duration, dispense quantity and remarks.
				wardStock.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
				ownMed.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
				
				cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, 
						order_Qty, pAtient.getVisitType(), cmb_duration, cmb_route, btn_freq, gridPaneNew,disp_Qty,supplyDuration,orderStartDate));
				
				cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, 
						order_Qty, pAtient.getVisitType(), cmb_duration, cmb_route,disp_Qty,supplyDuration));
				
				lb_dose.textProperty()
				.addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, 
						pAtient.getVisitType(), cmb_duration, cmb_route,disp_Qty,supplyDuration));
				
				cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name, tf_duration, lb_dose, 
						cmb_freq, cmb_dose, order_Qty, pAtient.getVisitType(), cmb_duration, orderStartDate, 
						orderEndDate,cmb_route,dischargeMedication,disp_Qty,supplyDuration));
				
				// Releasing Tab in the dose combo normalises the dose text through
				// setDoseEventHandler.
				cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
				
				tf_duration.textProperty()
				.addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name, tf_duration, lb_dose, 
						cmb_freq, cmb_dose, order_Qty,cmb_duration,cmb_route,disp_Qty,balc_Qty,pAtient.getVisitType(),
						dischargeMedication,gridPaneNew,orderStartDate,orderEndDate,supplyDuration));
				
				cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, 
						pAtient.getVisitType(), cmb_duration, cmb_route,disp_Qty,supplyDuration));
				
				// The DS button opens the dose-frequency handling, seeded with the copied
				// frequency description and the two zero arguments.
				btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name, cb_Alt_Drug_Name, cmb_freq, tf_duration, 0, 0, 
						cmb_dose, lb_dose, doseSplitPane, map, list.get(0).getFrequency().getFreq_desc(),order_Qty,pAtient,cmb_duration,cmb_route));
				// Cancel is bound to row inci so its handler can act on this row only.
				btn_cancel.setOnAction(new SaveButtonEventHandler(btn_cancel, gridPaneNew, inci));
			}
			// The fresh New/Paste row goes directly under the pasted row.
			inci++;
			SplitPane newSplitPane = new SplitPane();
			newSplitPane.getStyleClass().add("splitspan");
			Button btn_New = new Button();
			// The pressed button's style is kept only when its style class list reads exactly
			// "button image-newAdd"; otherwise the plain style is used.
			if(id_Button.getStyleClass().toString().equals("button image-newAdd")){
				btn_New.getStyleClass().add("image-newAdd");
			}else{
				btn_New.getStyleClass().add("image-new");
			}
			btn_New.setPrefWidth(30);
			
			Button btn_paste = new Button();
			if(id_Button.getStyleClass().toString().equals("button image-pasted")){
				btn_paste.getStyleClass().add("image-pasted");
			}else{
				btn_paste.getStyleClass().add("image-paste");
			}
			btn_paste.setPrefHeight(30);
			newSplitPane.getItems().addAll(btn_New,btn_paste);
			
			// New ids continue the scheme; e.g. id "3" with inci now 6 gives "4-6", and a later
			// paste from it lands at row 4+2 = 6.
			btn_New.setId((Integer.parseInt(id)+1)+"-"+inci);
			btn_paste.setId((Integer.parseInt(id)+1)+"-"+inci);
			
			newSplitPane.getStyleClass().add("prescription-list-grid-cell");
			gridPaneNew.add(newSplitPane,0, inci);
			
			// Empty labels fill columns from 1 onward in the new row.
			DynamicAnchorPan.emptyLabelsCallingForAddNewRow(gridPaneNew,1, inci);
			
			btn_New.setOnAction(new SaveButtonEventHandler(inci,btn_New, gridPaneNew,pAtient));
			btn_paste.setOnAction(new SaveButtonEventHandler(inci,btn_paste, gridPaneNew,pAtient));
		
		}catch(Exception e){
			e.printStackTrace();
			// Error details
	 		String error = CommonUtil.exceptionToStringConversion(e);
	 		CommonUtil.alertBoxErrorOccured();
	 		CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}
	
	/**
	 * On a Tab key event with non-empty text, the dose is parsed as a double and rewritten without
	 * trailing zeros; non-numeric text throws NumberFormatException inside the handler.
	 */
	private EventHandler setDoseEventHandler(TextField lb_dose){
		return new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent event) {
				if (event.getCode() == KeyCode.TAB && lb_dose.getText().length()>0) {
					lb_dose.setText(CommonUtil.removeFloatingZero(Double.parseDouble(lb_dose.getText())));
				}
			}
		};
	}
}
