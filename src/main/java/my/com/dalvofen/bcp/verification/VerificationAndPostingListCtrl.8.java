package my.com.dalvofen.bcp.verification;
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
import my.com.dalvofen.bcp.bcpentry.DatePickerFormatter;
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
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification{

	private static final List List = null;
	LocationSetupServiceImpl locationSetupService=new LocationSetupServiceImpl();
	     Label lbl=null;
	 @FXML
	    private CheckBox viewDeletedRecord;
	 MedicationOrderService medicationOrderService= new MedicationOrderServiceImpl();
	/**
	 * Loaded once when the class is initialised and shared by every header this controller builds.
	 */
	static SortedSet<String> autoEntries= prescriberList();
		/**
		 * Static gate for the location listener: while false, the next location change skips
		 * doActionDispenseLocation and turns the gate back on, so setting it false suppresses
		 * exactly one change.
		 */
		private static boolean isDispLocationEvent=true;
		/**
		 * Static, so it holds the last duration computed by any header's date picker, not just
		 * this one.
		 */
		private static int doseDuration;
		//generating the header components
		private Map<String, List> getHeaderComponents(List<String> headerKeys, Patients patient,VBox vBox,MedicationOrder medicationOrder) throws SQLException{
			// Only two keys are filled: "firstrow" and "secondrow", each a list of nodes in
			// display order.
			Map<String, List> headers = new HashMap<String, List>(0);
			final String patientVisitType=patient.getVisitType();
			List<Node> firstrow = new ArrayList<Node>(0);
			List<Node> secondrow = new ArrayList<Node>(0);
			//////----------------- first row -------------------////////////////////////////////////////
			SplitPane sPaneForPrescriptionHeaderGrid=new SplitPane();
			//Label patientId
			Label lbl_patientid = new Label("Patient ID:    ");
			lbl_patientid.setStyle("-fx-font-weight: bold");
			Label lbl_patientIdVAlue = new Label(patient.getPatient_id_type().toUpperCase()+"- "+ patient.getPatient_idno());
			lbl_patientIdVAlue.setWrapText(true);
			lbl_patientIdVAlue.setTextAlignment(TextAlignment.JUSTIFY);
			lbl_patientIdVAlue.setPrefHeight(50);
			sPaneForPrescriptionHeaderGrid.getItems().addAll(lbl_patientid,lbl_patientIdVAlue);
			sPaneForPrescriptionHeaderGrid.setStyle("-fx-background-color:  #90F3BB;");
			firstrow.add(sPaneForPrescriptionHeaderGrid);
			Label lbl_name = new Label("Patient Name : ");
			lbl_name.setStyle("-fx-font-weight: bold");
			firstrow.add(lbl_name);
			Label lbl_nameValue = new Label(patient.getFull_name());
			firstrow.add(lbl_nameValue);

			//Label Dispense Location
			Label lbl_loc = new Label("Dispense Location: ");
			lbl_loc.setStyle("-fx-font-weight: bold");
			firstrow.add(lbl_loc);
			final ComboBox cb_location= new ComboBox();
			cb_location.setPrefSize(200, 15);
			ObservableList<LocationSetup> listCollection=locationSetupService.getLocationsAll(LoginCtrl.sessionUserName);
			cb_location.setItems(listCollection);
			System.out.println(LoginCtrl.location);
			String location1=null;
			// The location to preselect is moved to slot 0, overwriting what was there, because
			// the combo's value is always taken from slot 0 below.
			for(int i=0;i<listCollection.size();i++){
				// An order with a stored location takes priority over the login location.
				if(medicationOrder!=null && medicationOrder.getOrderNormalDrug().getLocationSetup()!=null && medicationOrder.getOrderNormalDrug().getLocationSetup().getLoc_setup_seqno()!=0){
					String query="select description from ph_location_setup where loc_setup_seqno="+medicationOrder.getOrderNormalDrug().getLocationSetup().getLoc_setup_seqno()+"";
					ResultSet rs=DbConnection.getResultSet(query);
					LocationSetup location= new LocationSetup();
					while(rs.next()){
						location1=rs.getString("description");
						location.setDescription(location1);
					}
					if(listCollection.get(i).getDescription().equalsIgnoreCase(location1)){
						listCollection.set(0, location);
						listCollection.remove(i);
						cb_location.getSelectionModel().select(i);
						break;
					}
					else if(i==listCollection.size()-1 && location1!=null && !location1.isEmpty() && !listCollection.contains(location1)){
						listCollection.set(0, location);
						cb_location.getSelectionModel().select(0);
					}
				}
				else if(listCollection.get(i).getDescription().equals((LoginCtrl.location!= null) ? LoginCtrl.location.getDescription():"") &&
						!LoginCtrl.location.getDescription().equals("-SELECT-")){
					listCollection.set(0, LoginCtrl.location);
					listCollection.remove(i);
					cb_location.getSelectionModel().select(i);
					break;	
				}
			}
			// The value is null when the user has no locations.
			cb_location.setValue((! listCollection.isEmpty()) ? listCollection.get(0):null);
			// The id keeps the initial location text; StringBuilder turns a null value into the
			// text "null".
			cb_location.setId(new StringBuilder().append((! listCollection.isEmpty()) ? listCollection.get(0):null).toString());
			// The combo is highlighted when the shown location differs from the login location.
			if(!LoginCtrl.location.toString().equals(cb_location.getValue().toString().trim())){
				cb_location.getStyleClass().add("dispenseLocation-highlight");
			}
			firstrow.add(cb_location);

			//Label Clinic TCA
			Label lbl_clininc = new Label("Clinic TCA: ");
			lbl_clininc.setStyle("-fx-font-weight: bold");
			firstrow.add(lbl_clininc);
			DatePicker lbl_date = new DatePicker();
			lbl_date.setConverter(new DatePickerFormatter());
			lbl_date.setValue(medicationOrder!=null && medicationOrder.getClinic_tca()!=null ? LocalDate.parse(medicationOrder.getClinic_tca().toString()):null);
			lbl_date.setPrefWidth(110);
			firstrow.add(lbl_date);
			if(lbl_date!=null && lbl_date.getValue()!=null){
				// Days from today to the TCA date; e.g. today the 1st and TCA the 9th gives 8.
				doseDuration=(int) ChronoUnit.DAYS.between(LocalDate.now(),lbl_date.getValue());
			}
			lbl_date.setOnAction(new EventHandler<ActionEvent>() {
				public void handle(ActionEvent event) {
					DatePicker lbl_date=(DatePicker) event.getSource();
					if(lbl_date!=null && lbl_date.getValue()!=null){
						doseDuration=(int) ChronoUnit.DAYS.between(LocalDate.now(),lbl_date.getValue());
					}
					// Inpatient TCA dates more than 8 days ahead are cleared; for other visit
					// types the limit is 365 days.
					if(patientVisitType.equals("Inpatient") && doseDuration>8){
						// Clearing the value fires this handler again with a null date; this check
						// keeps the alert from showing a second time.
						if(lbl_date!=null && lbl_date.getValue()!=null){
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Inpatient Can't Be More Than 7 Days");
						}
						lbl_date.setValue(null);
						lbl_date.requestFocus();
					}else if(!patientVisitType.equals("Inpatient") &&doseDuration>365 ){
						if(lbl_date!=null && lbl_date.getValue()!=null){
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Can't Be More Than 365 Days");
						}
						lbl_date.setValue(null);
						lbl_date.requestFocus();
					}else{
					System.out.println(doseDuration);
					}
				}

			});
			//Create Update Save button 
			final Button save = new Button();
			save.getStyleClass().add("btnSaveHeaderOnlyOrder");
			// Holds the order seqno, or "0" for a header with no order; the discharge handler
			// parses this text as an int.
			save.setId(medicationOrder!=null?  new StringBuilder() .append(medicationOrder.getOrder_seqno()).toString():"0");
			Label lbl_firstrowdummy2 = new Label();
			firstrow.add(lbl_firstrowdummy2);
			// No save button is added while deleted records are being viewed.
			if(viewDeletedRecord == null || !viewDeletedRecord.isSelected()){
				firstrow.add(save);
			}
			//Checkbox(Discharge Medication)   and prescriber name
			final CheckBox check_dicharge = new CheckBox();
			check_dicharge.setText("Discharge Medication");
			check_dicharge.setStyle("-fx-font-weight: bold");
			// Discharge medication can only be set for inpatients.
			check_dicharge.setDisable(!patient.getVisitType().equals("Inpatient"));
			if(check_dicharge.isDisable()){
				check_dicharge.getStyleClass().add("disabled-checkbox-font-bold");
			}
			check_dicharge.setSelected(medicationOrder!=null && medicationOrder.getDischarge_medication().equals("Y")? true:false);
			// The id mirrors the flag as "Y" or "N".
			check_dicharge.setId(medicationOrder!=null && medicationOrder.getDischarge_medication().equals("Y")? "Y":"N");
			secondrow.add(check_dicharge);

			//Auto Editable text 
			Label lbl_precriber = new Label("Original Prescriber: ");;
			lbl_precriber.setStyle("-fx-font-weight: bold");
			secondrow.add(lbl_precriber);
			AutoCompleteTextField txt_prescriber=new AutoCompleteTextField();
			txt_prescriber.setText(medicationOrder!=null?medicationOrder.getOriginal_prescriber_name():"");
			//perform autoentry of prescriber
			if(!patient.getVisitType().equals("SPUB") && !patient.getVisitType().equals("Walk-in")){
				txt_prescriber.setOnActionforPrescriber(autoEntries,txt_prescriber.getText());
			}
			if(patient.getVisitType().equals("Walk-in")){
				int patientnameLengh=250;
				txt_prescriber.textProperty().addListener(new ChangeListener<String>() {
					public void changed(ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						// Walk-in prescriber names are capped at 250 characters by restoring the
						// old text on overflow.
						if (newValue.length() > patientnameLengh) {
							txt_prescriber.setText(oldValue);
						}
						else {
							txt_prescriber.setText(newValue);
						}
					}
				});
			}
			secondrow.add(txt_prescriber);
			//Label and prescription No
			Label lbl_pre_no = new Label("Original Prescription No: ");
			lbl_pre_no.setStyle("-fx-font-weight: bold");
			secondrow.add(lbl_pre_no);
			final TextField txt_pres_no= new TextField(medicationOrder!=null?medicationOrder.getOriginal_order_txn_no():"");
			secondrow.add(txt_pres_no);
			// Prescription numbers are capped at 20 characters the same way.
			int patientnameLengh=20;
			txt_pres_no.textProperty().addListener(new ChangeListener<String>() {
				public void changed(ObservableValue<? extends String> observable,
						String oldValue, String newValue) {
					if (newValue.length() > patientnameLengh) {
						txt_pres_no.setText(oldValue);
					}
					else {
						txt_pres_no.setText(newValue);
					}
				}
			});
/////////////-------------------------supply duration-------------------////////////
			Label lbl_supplyDuration= new Label("Supply Duration: ");
			lbl_supplyDuration.setStyle("-fx-font-weight: bold");
			secondrow.add(lbl_supplyDuration);
			SplitPane sPaneForSupplyDuration = new SplitPane();
			TextFieldLimited lbl_txt_supplyDuration= new TextFieldLimited();
			lbl_txt_supplyDuration.setStyle("-fx-max-width: 60.0px;");
			lbl_txt_supplyDuration.addEventFilter(KeyEvent.KEY_TYPED,CommonUtil.numeric_Validation(3));
			Label lbl_supplyDuration_days= new Label(" days");
			lbl_supplyDuration_days.setStyle("-fx-font-weight: bold;");
			sPaneForSupplyDuration.getItems().addAll(lbl_txt_supplyDuration,lbl_supplyDuration_days);
			sPaneForSupplyDuration.setStyle("-fx-background-color:#90F3BB;");
			secondrow.add(sPaneForSupplyDuration);
			// Event  Handler
			save.setOnAction(SaveButtonEventHandler(vBox, save, cb_location, check_dicharge, txt_prescriber, txt_pres_no,lbl_date,patient,this));
			// discharge handler
			check_dicharge.setOnAction(doActionUpdateDischargeMedication(check_dicharge,save.getId().toString(),vBox,save));
			cb_location.valueProperty().addListener(new ChangeListener<LocationSetup>() {
				@Override
				public void changed(ObservableValue<? extends LocationSetup> observable,
						LocationSetup oldValue, LocationSetup newValue) {
					// The highlight class and the base class swap, so only one of them applies at
					// a time.
					if(!LoginCtrl.location.getDescription().equals(newValue.getDescription())){
						cb_location.getStyleClass().remove("combo-box-base");
						cb_location.getStyleClass().add("dispenseLocation-highlight");
					}else{
						cb_location.getStyleClass().add("combo-box-base");
						cb_location.getStyleClass().remove("dispenseLocation-highlight");
					}
					try {
						// The first selection, which has no old value, and suppressed changes do
						// not trigger doActionDispenseLocation.
						if(isDispLocationEvent &&  oldValue !=null && newValue != null){
							doActionDispenseLocation(save,cb_location,vBox,oldValue,newValue,lbl_date);
						}else{
							isDispLocationEvent=true;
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
		//discharge checkbox event handler
		private EventHandler<ActionEvent> doActionUpdateDischargeMedication( final CheckBox check_dicharge,final String medicationOrderSeqno,final VBox vBox, final Button save) {
			return new EventHandler<ActionEvent>() {
				public void handle(ActionEvent Enent) {
					String dischargeMedication="";
					ObservableList<Node> v= vBox.getChildren();
					Iterator iterator = v.iterator();
					while(iterator.hasNext()){
						// Every child of vBox is cast to AnchorPane, so the box must hold only
						// AnchorPanes.
						AnchorPane anchorPane =(AnchorPane)iterator.next();
						if(anchorPane instanceof AnchorPane){
							boolean isCUrrentGrid=false;
							ObservableList<Node> grid = anchorPane.getChildren();
							Iterator itrGrid = grid.iterator();
							while(itrGrid.hasNext()){
								Node node1 = (Node)itrGrid.next();
								if(node1 instanceof GridPane && (((GridPane) node1).getChildren().contains(check_dicharge))){
									GridPane gridHeader=(GridPane) node1;
									Iterator headerItrerator = gridHeader.getChildren().iterator();
									while(headerItrerator.hasNext()){
										Node node = (Node)headerItrerator.next();
									}
								}
								// The order's block is the one whose header grid holds this
								// checkbox.
								if(node1 instanceof GridPane && (((GridPane) node1).getChildren().contains(check_dicharge))){
									isCUrrentGrid=true;
									break;
								}
							}
							if(isCUrrentGrid){
								Iterator itrGrid1 = grid.iterator();	
								while(itrGrid1.hasNext()){
									Node node1 = (Node)itrGrid1.next();
									if(node1 instanceof ScrollPane){
										GridPane gridPane=(GridPane)((ScrollPane)node1).getContent();
										int i=0;
										Iterator itrgridPane = gridPane.getChildren().iterator();
										while(itrgridPane.hasNext()){
											Node node = (Node)itrgridPane.next();
											if(node instanceof Label){
												Label lbl=(Label)node;
												// The label at column 0, row 1 of that block's
												// detail grid carries the discharge flag as its id.
												if((GridPane.getColumnIndex(node)==0) && (GridPane.getRowIndex(node)==1)){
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
					MedicationOrderService medicationOrderService=new MedicationOrderServiceImpl();  
					String check_dichargeFlag="";
					if(check_dicharge.isSelected()){
						check_dichargeFlag="Y";
					}else{
						check_dichargeFlag="N";
					}
					// The flag is saved straight away, apart from the header's save button.
					medicationOrderService.updateMedicationOrderDischargeFlog(check_dichargeFlag, Integer.parseInt(medicationOrderSeqno));
				}
			};

		}
}
