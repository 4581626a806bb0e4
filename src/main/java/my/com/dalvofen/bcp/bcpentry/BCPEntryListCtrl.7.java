/*
 * Builds the two header rows shown above one medication order in a JavaFX entry screen, and keeps
 * the discharge-medication flag in step between the screen and the database. getHeaderComponents
 * creates the patient ID, name, dispense-location combo, clinic TCA date, save and print buttons,
 * discharge checkbox, prescriber and prescription-number fields and supply duration. It returns
 * them as node lists under "firstrow" and "secondrow" for the caller to place into a grid. The
 * static doseDuration and isDispLocationEvent are shared by every header built: each TCA date
 * overwrites doseDuration, and the location listener reads and resets isDispLocationEvent.
 * doActionUpdateDischargeMedication finds the order's block in the VBox through the checkbox,
 * stamps Y or N on a detail label, then saves the flag.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {

	/**
	 * Loads the dispense locations offered in every header's combo box, scoped to
	 * LoginCtrl.sessionUserName.
	 */
	@FXML LocationSetupServiceImpl locationSetupService = new LocationSetupServiceImpl();

	/**
	 * While this is selected, headers get no save or print button and the discharge checkbox is
	 * disabled; a null reference counts as not selected.
	 */
	@FXML private CheckBox viewDeletedRecord;
	/**
	 * Built once when the class loads and shared by every prescriber field that gets autocomplete.
	 */
	static SortedSet<String> autoEntries = prescriberList();
	/**
	 * Holds the whole days from today to the clinic TCA of the most recently built header that has
	 * a date; a later header overwrites it, and a past date gives a negative value.
	 */
	public static int doseDuration;
	/**
	 * When false, the next dispense-location change skips doActionDispenseLocation and flips this
	 * back to true, so exactly one change is let through unhandled.
	 */
	private static boolean isDispLocationEvent = true;

	/**
	 * A null medicationOrder means a new order: the date stays empty, the button ids become "0"
	 * and the text fields start blank. The only SQLException that can surface comes from the
	 * location description lookup.
	 */
	private Map<String,List> getHeaderComponents(List<String> headerKeys, Patients patient, VBox vBox, MedicationOrder medicationOrder) throws SQLException {
			final String visitype=patient.getVisitType();
			Map<String,List> headers = new HashMap<String, List>(0);
			List<Node> firstrow = new ArrayList<Node>(0);
			List<Node> secondrow = new ArrayList<Node>(0);
			
			//Row 1: patient ID with its ID type
			SplitPane sPaneForPrescriptionHeaderGrid = new SplitPane();
			
			Label lbl_patientid = new Label("Patient ID:" + "    ");
			lbl_patientid.setStyle("-fx-font-weight: bold");
			Label lbl_patientIdVAlue = new Label();
			// patient_idno wins over other_idno, and both need a non-null ID type; otherwise the
			// value label stays empty. For example, type "ic" with number 123 shows "IC- 123".
			if(patient.getPatient_id_type() != null && patient.getPatient_idno() != null){
				lbl_patientIdVAlue = new Label(patient.getPatient_id_type().toUpperCase() + "- "+ patient.getPatient_idno());
			}else if(patient.getPatient_id_type() != null && patient.getOther_idno()!=null){
				lbl_patientIdVAlue = new Label(patient.getPatient_id_type().toUpperCase()+ "- "+ patient.getOther_idno());
			}
			lbl_patientIdVAlue.setWrapText(true);
			lbl_patientIdVAlue.setTextAlignment(TextAlignment.JUSTIFY);
			lbl_patientIdVAlue.setPrefHeight(50);

			sPaneForPrescriptionHeaderGrid.getItems().addAll(lbl_patientid,lbl_patientIdVAlue);
			sPaneForPrescriptionHeaderGrid.setStyle("-fx-background-color:#90F3BB;");
			firstrow.add(sPaneForPrescriptionHeaderGrid);
			
			Label lbl_name = new Label("Patient Name : ");
			lbl_name.setStyle("-fx-font-weight: bold");
			firstrow.add(lbl_name);
			Label lbl_nameValue = new Label(patient.getFull_name());
			firstrow.add(lbl_nameValue);
			
			
			Label lbl_loc = new Label("Dispense Location: ");
			lbl_loc.setStyle("-fx-font-weight: bold");
			firstrow.add(lbl_loc);
			ComboBox cb_location = new ComboBox<Object>();
			cb_location.setPrefSize(200, 15);
			
			// The loop below reorders this list in place, so whatever ends up at index 0 becomes
			// the combo's shown value.
			ObservableList listCollection = locationSetupService.getLocationsAll(LoginCtrl.sessionUserName);
			cb_location.setItems((ObservableList) listCollection);
			System.out.println(LoginCtrl.location);
			
			// Put the order's dispense location (or else the login location) at the head of the list
			String location1 = null;
			for (int i = 0; i < listCollection.size(); i++) {
				// An existing order whose location seqno is non-zero is matched by description;
				// otherwise the login location is matched.
				if (medicationOrder != null && medicationOrder.getOrderNormalDrug().getLocationSetup() != null && medicationOrder.getOrderNormalDrug().getLocationSetup().getLoc_setup_seqno() != 0) {
			    	// The description query runs on every pass of the loop until a match breaks
			    	// out. If it returns several rows, the last description wins.
			    	String query = "select description from ph_location_setup where loc_setup_seqno="
							+ medicationOrder.getOrderNormalDrug().getLocationSetup().getLoc_setup_seqno() + "";
					ResultSet rs = DbConnection.getResultSet(query);
					LocationSetup location = new LocationSetup();
					while(rs.next()){
						location1 = rs.getString("description");
						location.setDescription(location1);
					}
			    	// Matching ignores case here, but the login-location branch below compares
			    	// exactly.
			    	if (((LocationSetup) listCollection.get(i)).getDescription().equalsIgnoreCase(location1)) {
				    	
			    		listCollection.set(0, location);
			    		listCollection.remove(i);
				    	cb_location.getSelectionModel().select(i);
					
				    	break;
			    	}
			    	else if (i == listCollection.size() - 1 && location1 != null && !location1.isEmpty() && !listCollection.contains(location1)){
			    		listCollection.set(0, location);
				    	cb_location.getSelectionModel().select(0);
			    }
				} else {
					// The "-SELECT-" placeholder login location never takes the lead position.
					if (((LocationSetup) listCollection.get(i)).getDescription().equals(LoginCtrl.location !=null? LoginCtrl.location.getDescription():"") && !LoginCtrl.location.getDescription().equals("-SELECT-")) {
				    	listCollection.set(0, LoginCtrl.location);
				    	listCollection.remove(i);
				    	cb_location.getSelectionModel().select(i);
					
				    	break;
					}
				}
			
			}

			// The id keeps the string form of the shown location; an empty list gives a null value
			// and the id "null".
			cb_location.setValue(!listCollection.isEmpty() ? listCollection.get(0) : null);
			cb_location.setId((!listCollection.isEmpty() ? listCollection.get(0) : null) + "");
			//highlight when the dispense location differs from LoginCtrl.location
			if(!LoginCtrl.location.toString().equals(cb_location.getValue().toString().trim())){
				cb_location.getStyleClass().add("dispenseLocation-highlight");
			}
			
			firstrow.add(cb_location);
			
			SplitPane sPaneForClinicTcaAndDatePicker = new SplitPane();
			Label lbl_clininc = new Label("     Clinic TCA: ");
			lbl_clininc.setStyle("-fx-font-weight: bold");
			final DatePicker lbl_date = new DatePicker();
			lbl_date.setConverter(new DatePickerFormatter());
			
			// LocalDate.parse needs the stored TCA to print as an ISO date such as 2024-03-17; any
			// other text throws DateTimeParseException.
			lbl_date.setValue(medicationOrder!=null && medicationOrder.getClinic_tca() !=null ? LocalDate.parse(medicationOrder.getClinic_tca().toString()):null);
			lbl_date.setPrefWidth(110);
			sPaneForClinicTcaAndDatePicker.getItems().addAll(lbl_clininc,lbl_date);
			sPaneForClinicTcaAndDatePicker.setStyle("-fx-background-color:#90F3BB;");
			firstrow.add(sPaneForClinicTcaAndDatePicker);

			
			Button save  = new Button();
			save.getStyleClass().add("btnSaveHeaderOnlyOrder");
			
			// The id carries the order seqno, or "0" for a new order. The discharge handler later
			// parses this id as an int.
			save.setId(medicationOrder !=null ? medicationOrder.getOrder_seqno() + "":"0");
			Button printlabel = new Button();
			
			
				if (viewDeletedRecord == null || !viewDeletedRecord.isSelected()) {
					firstrow.add(save);
					printlabel.getStyleClass().add("btnPrintLableOnlyHeader");
					firstrow.add(printlabel);
					printlabel.setId(medicationOrder != null ? medicationOrder.getOrder_seqno() + "" : "0");
				}
			CheckBox check_dicharge = new CheckBox();
			check_dicharge.setText("Discharge Medication");
			check_dicharge.setStyle("-fx-font-weight: bold");
			// The checkbox is enabled only for "Inpatient" or a null visit type, and never while
			// deleted records are shown.
			check_dicharge.setDisable((visitype != null && !visitype.equals("Inpatient")) ||(viewDeletedRecord != null && viewDeletedRecord.isSelected() ? true:false));
			if(check_dicharge.isDisable()){
				check_dicharge.getStyleClass().add("disabled-checkbox-font-bold");
			}
			// An existing order must have a non-null discharge flag. The checkbox id mirrors the
			// checked state as "Y" or "N".
			check_dicharge.setSelected(medicationOrder != null && medicationOrder.getDischarge_medication().equals("Y")?true:false);
			check_dicharge.setId(medicationOrder!=null && medicationOrder.getDischarge_medication().equals("Y")?"Y":"N");
			secondrow.add(check_dicharge);
			Label lbl_precriber = new Label("Original Prescriber: ");
			lbl_precriber.setStyle("-fx-font-weight: bold");
			secondrow.add(lbl_precriber);
			AutoCompleteTextField txt_prescriber = new AutoCompleteTextField();
			String oriPrescriberName = "";
			// For orders with bcp_flag "N", the prescriber name is tried from three lookups in
			// turn: the order-normal record, the prescriber seqno, then the user ID. The first
			// non-empty result wins and the field is made read-only. Other orders show the stored
			// original prescriber name and stay editable.
			if(medicationOrder!= null && medicationOrder.getBcp_flag().equals("N")){
				MedicationOrderService medService = new MedicationOrderServiceImpl();
				oriPrescriberName = medService.selectOriginalPrescriberNameFromOrderNormal(medicationOrder);
				if(oriPrescriberName == null || oriPrescriberName.isEmpty()){
					oriPrescriberName = medService.selectOriginalPrescriberNameByPrescriberSeqno(medicationOrder);
				}
				if(oriPrescriberName == null || oriPrescriberName.isEmpty()){
					oriPrescriberName = medService.selectOriginalPrescriberNameByUserID(medicationOrder);
				}
				txt_prescriber.setText(medicationOrder!=null ? oriPrescriberName : "");
				txt_prescriber.setEditable(false);
			}else if(medicationOrder != null && (!medicationOrder.getOriginal_prescriber_name().equals(""))&& medicationOrder.getBcp_flag().equals("Y")){
				txt_prescriber.setText(medicationOrder!=null ? medicationOrder.getOriginal_prescriber_name() : "");
			}else{
				txt_prescriber.setText(medicationOrder!=null ? medicationOrder.getOriginal_prescriber_name() : "");
			}
			
			// Autocomplete from autoEntries is attached for every known visit type except SPUB and
			// Walk-in.
			if(visitype != null && (!visitype.equals("SPUB")) && (!visitype.equals("Walk-in"))){
				txt_prescriber.setOnActionforPrescriber(autoEntries, txt_prescriber.getText());
			}
			TextField txt_pres_no = new TextField();
			if(visitype != null && visitype.toString().equals("Walk-in")){
				int patientnameLengh = 250;
				// Walk-in prescribers are capped at 250 characters: an edit that would exceed the
				// cap restores the previous text.
				txt_prescriber.textProperty().addListener(new ChangeListener<String>() {
				   @Override
				   public void changed(ObservableValue<? extends String> observable, String oldValue,
				   String newValue) {
				        if (newValue.length() > 250) {
				        	txt_prescriber.setText(oldValue);
				        }else{
				        	txt_prescriber.setText(newValue);
				         }
				   }
				});
			}
			secondrow.add(txt_prescriber);
			Label lbl_pre_no = new Label("Original Prescription No: ");
			lbl_pre_no.setStyle("-fx-font-weight: bold");
			secondrow.add(lbl_pre_no);
			// BCP orders show the original transaction number and stay editable. Non-BCP orders
			// show their own transaction number as read-only.
			if(medicationOrder != null && medicationOrder.getOriginal_order_txn_no() != null &&medicationOrder.getBcp_flag().equals("Y")){
				txt_pres_no.setText(medicationOrder!=null ? medicationOrder.getOriginal_order_txn_no() : "");
			}else if(medicationOrder !=null && medicationOrder.getBcp_flag().equals("N")){
				txt_pres_no.setText(medicationOrder!=null ? medicationOrder.getOrd_txn_number() : "");
				txt_pres_no.setEditable(false);
			}else{
				txt_pres_no.setText(medicationOrder!=null ? medicationOrder.getOriginal_order_txn_no() : "");
			}
			secondrow.add(txt_pres_no);
			int patientnameLengh = 20;
			// Caps the number at 20 characters: typing a 21st character puts back the 20-character
			// text, and setting newValue again is a no-op because it equals the current text.
			txt_pres_no.textProperty().addListener(new ChangeListener<String>() {
			   @Override
			   public void changed(ObservableValue<? extends String> observable, String oldValue,
			   String newValue) {
			        if (newValue.length() > 20) {
			           txt_pres_no.setText(oldValue);
			        }else{
			         txt_pres_no.setText(newValue);
			         }
			   }
			});
			
			SplitPane sPaneForSupplyDuration = new SplitPane();
			Label lbl_FrontSpace = new Label();
			lbl_FrontSpace.setStyle("-fx-max-width: 20.0px;");
			Label lbl_supplyDuration = new Label("Supply Duration:");
			lbl_supplyDuration.setStyle("-fx-font-weight: bold");
			TextFieldLimited lbl_txt_supplyDuration = new TextFieldLimited();
			lbl_txt_supplyDuration.setStyle("-fx-max-width: 50.0px;");
			// The key filter runs on KEY_TYPED, so it vets typed characters before they reach the
			// field.
			lbl_txt_supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
			Label lbl_supplyDuration_days = new Label(" days");
			lbl_supplyDuration_days.setStyle("-fx-font-weight: bold;");
			
			sPaneForSupplyDuration.getItems().addAll(lbl_FrontSpace,lbl_supplyDuration,lbl_txt_supplyDuration,lbl_supplyDuration_days);
			sPaneForSupplyDuration.setStyle("-fx-background-color:#90F3BB;");
			secondrow.add(sPaneForSupplyDuration);
			CheckBox chb_label = new CheckBox("  Label in");
			// Checked by default. The print handler receives this checkbox so it can read its
			// state when the button is clicked.
			chb_label.setSelected(true);
			chb_label.setStyle("-fx-font-weight: bold");
			secondrow.add(chb_label);
			Label dummuLable1 = new Label("Local Language");
			dummuLable1.setStyle("-fx-font-weight: bold");
			secondrow.add(dummuLable1);
			if (viewDeletedRecord == null || !viewDeletedRecord.isSelected()) {
				printlabel.setOnAction(printlabel(vBox, medicationOrder, chb_label));
			}
			if(lbl_date !=null && lbl_date.getValue()!=null){
				
				// For example, a TCA seven days ahead gives 7, and a TCA of today gives 0.
				doseDuration = (int)ChronoUnit.DAYS.between(LocalDate.now(), lbl_date.getValue());
			}
			// The handler gets the live controls rather than their values, so it sees whatever the
			// user has entered at click time.
			save.setOnAction(new SaveButtonEventHandler
					(vBox, save, cb_location, check_dicharge, txt_prescriber, txt_pres_no, lbl_date, patient));

			// The save id is always set above, so this handler is always attached; for a new order
			// it carries "0".
			if (save.getId() != null && !save.getId().toString().equals(""))
				check_dicharge.setOnAction(doActionUpdateDischargeMedication(check_dicharge, save.getId().toString(), vBox,save));

			cb_location.valueProperty().addListener(new ChangeListener<LocationSetup>() {

				@Override
				public void changed(ObservableValue<? extends LocationSetup> observable, LocationSetup oldValue,
						LocationSetup newValue) {
					
					// The highlight toggles on every change, including ones skipped below.
					if (!LoginCtrl.location.getDescription().equals(newValue.getDescription())) {
						cb_location.getStyleClass().remove("combo-box-base");
						cb_location.getStyleClass().add("dispenseLocation-highlight");
					} else {
						cb_location.getStyleClass().add("combo-box-base");
						cb_location.getStyleClass().remove("dispenseLocation-highlight");

					}
					
					try {
						// The first selection, where oldValue is null, never triggers
						// doActionDispenseLocation.
						if (isDispLocationEvent && (oldValue != null && newValue != null)){
						doActionDispenseLocation(save, cb_location, vBox, oldValue, newValue, lbl_date,lbl_txt_supplyDuration);
						}else {
							BCPEntryListCtrl.isDispLocationEvent = true;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

			});

				headers.put("firstrow", firstrow);
				headers.put("secondrow", secondrow);
				return headers;
		}
	
	
	/**
	 * Every child of vBox must be an AnchorPane, because each child is cast before it is checked.
	 * Inside the anchor pane that holds this checkbox's header GridPane, every Label in the
	 * ScrollPane's detail GridPane needs explicit row and column indices. The label at column 0,
	 * row 1 gets its id set to Y or N, and then the flag is written for the order.
	 */
	private EventHandler<ActionEvent> doActionUpdateDischargeMedication(CheckBox check_dicharge,
			String medicationOrderSeqno, VBox vBox, Button save) {

		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent Enent) {
				String dischargeMedication = "";
				ObservableList<Node> v = vBox.getChildren();
				Iterator iterator = v.iterator();
				
				while(iterator.hasNext()) {
					Node node = null;
					AnchorPane anchorPane = (AnchorPane) iterator.next();
					if(anchorPane instanceof AnchorPane){
						Iterator itrGrid = null;
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane.getChildren();
						 itrGrid = grid.iterator();
						 while(itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							
							// The header grid is identified by containing this exact checkbox
							// instance; no other way of matching an order is used.
							if(node1 instanceof GridPane && ((GridPane) node1).getChildren().contains(check_dicharge)) {
								GridPane gridHeader = (GridPane) node1;
								Iterator headerItrerator = gridHeader.getChildren().iterator();
								while(headerItrerator.hasNext()) {
									 node = (Node) headerItrerator.next();
								}
							}
							
							if(node1 instanceof GridPane && ((GridPane) node1).getChildren().contains(check_dicharge)){
								isCUrrentGrid = true;
								break;
							}
						}
						
						 // mark the detail grid's discharge label of this order with the new flag
						 if(isCUrrentGrid){
						 // The second pass over the same children looks for the ScrollPane, whose
						 // content must be a GridPane.
						 itrGrid = grid.iterator();
						 while(itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							if(node1 instanceof ScrollPane){
								ScrollPane sPaneDetails = (ScrollPane) node1;
								GridPane gridPane = (GridPane) sPaneDetails.getContent();
								Iterator itrgridPane = gridPane.getChildren().iterator();
								int i = 0;
								
								while(itrgridPane.hasNext()) {
									node = (Node) itrgridPane.next();
									if(node instanceof Label){
										Label lbl = (Label) node; 
										if(GridPane.getColumnIndex(node).intValue() == 0 && GridPane.getRowIndex(node).intValue() == 1){
											if(check_dicharge.isSelected()){
												lbl.setId("Y");
											}else{
												lbl.setId("N");
											}
										}
									}
								}
							}
						}
					}
					}
				}
				MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
				String check_dichargeFlag = "";
				if(check_dicharge.isSelected()){
					check_dichargeFlag = "Y";
				}else{
					check_dichargeFlag = "N";
				}
				// The database update runs after the labels are stamped, and it runs even if no
				// matching block was found. A seqno of "0" from a new order is passed through as
				// 0.
				medicationOrderService.updateMedicationOrderDischargeFlog(check_dichargeFlag , Integer.parseInt(medicationOrderSeqno));
			}
		};

	}	
	
	
}
