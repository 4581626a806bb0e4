/*
 * Drives a patient search screen. On load it fills the ID type, visit type, location and gender
 * pickers from reference lookups, caching three of them in static lists, and blocks future days in
 * both date pickers. A search reads every form field, turns blank or "-SELECT-" entries into empty
 * or null criteria, queries a PatientService, and adds one grid row per match, or a "No search
 * result found" label if nothing matches. The Enter key runs the search directly on the FX thread,
 * while the patientSearch action runs it behind a small progress window. Prescriber and drug names
 * are loaded lazily into sorted sets for auto-completion.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.RefcodeService;
import my.com.dalvofen.bcp.service.StockSummarService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.RefcodeServiceImpl;
import my.com.dalvofen.bcp.service.impl.StockSummaryServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteComboBox;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

public class BCPEntryListCtrl {
	
	@FXML
    private Text actiontarget;

	@FXML
	private TextField patientIdNo;
   
	@FXML
    private ComboBox<Refcodes> visitType;
	
	@FXML
	private TextField patientName;

	@FXML
	private DatePicker dob;

	@FXML
	private DatePicker visitDate;

	@FXML
	private ComboBox<LocationSetup> visitLocation;

	@FXML
	private ComboBox<Department> department;

	@FXML
    private ComboBox<Refcodes> cb_idCardtype;
	
	@FXML
    private ComboBox<Refcodes> gender;
	
	 @FXML
	 private Button buttonPatientSearch;
	 
	 @FXML
	 private Button buttonNewPatientRegister;
	 
	 @FXML
	 private GridPane gridPanePatient;
	 
	 @FXML
	 private GridPane gridPanePrescription;
	 
	 @FXML 
	 private Button buttonExtract;
	 
	 @FXML
	 private AnchorPane anchorPanePatient;
	 
	 VBox root = new VBox();
	 
	 DbConnection dbConnection;
	 
	 @FXML
	 ScrollPane scrollpane = new ScrollPane();
	 
	 @FXML
	 RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	 
	 @FXML
	 LocationSetupServiceImpl locationSetupService = new LocationSetupServiceImpl();
	 
	 @FXML
	 private AnchorPane anchorPaneDynamic;
	 
	 @FXML
	 DynamicAnchorPan dynamicPane;
	 
	 @FXML
	 private VBox vBox;
	 
	 @FXML
	 private Label labelSessionUserName;
	 
	 @FXML
	 private CheckBox viewDeletedRecord;
	 
	 @FXML
	 private CheckBox viewPatientDeletedRecord;
	 
	 @FXML
	 private Label syncdate;
	 
	 @FXML
	 private ScrollPane patientScrollPane;
	 
	 
	
	/**Get login user id into session*/
	private String useridSession = LoginCtrl.userid;
	
	/**
	 * Static, so the list is loaded once and shared by every instance of this controller;
	 * refreshList reloads it only while it is null or empty.
	 */
	public static ObservableList<Refcodes> idTypeList;//to prevent call again and again
	public static ObservableList<Refcodes> visitTypeList;
	private LinkedList<String> prescriberList;
	public static ObservableList<Refcodes> genderTypeList;
	DrugService drugService = new DrugServiceImpl(); 
	
	RefcodeService refcodeService = new RefcodeServiceImpl();
	
	List drugSeqNo;
	/** Initialize Auto Completion Feature on Prescribers */
    static SortedSet<String> autoEntries = prescriberList();
    /** Initialize Auto Completion Feature on Drugs */
	SortedSet<String> autoEntries1 = null;
    /**
     * The hh field is 12-hour and needs the a (AM/PM) marker to be unambiguous; DateTimeFormat and
     * formatter1 use the same pattern for java.time values.
     */
    DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    DateFormat dobFormatter = new SimpleDateFormat("dd/MM/yyyy");
    DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
    
	DateTimeFormatter formatter1 = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
    
    ComboBox cb_Freq = new ComboBox();
    
    
    AutoCompleteTextField autoFill_Text_Drug_Name;
    
    ComboBox cb_Alt_Drug_Name;
  
    //Alert type
    Alert.AlertType alertType = Alert.AlertType.INFORMATION;
    /**
     * These public statics can be read and written by other classes without an instance; the shown
     * code never assigns them.
     */
    public static int drugSeqToPass;
    public static int uomSeqnoToPass;
    public static double dosageToPass;
    public static int dosageUnitToPass;
    public static  int dispensedQtyToPass;
    public static int orderSeqNoToPass;
    public static Integer orderNormalSeqno; 
    public static int doseDuration;
    private static int drugSeqnoForDose;
    
	/**
	 * Static lists of OrderNormalDrug that other classes can reach directly; nothing in this class
	 * fills them.
	 */
	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	public static List<OrderNormalDrug> taperListForOrderNormalDrug;
	private int old_durationCmbValue;
	 public  static Boolean isCheckValid_dispQty = false;
	//Frequency passing Purpose
	FrequencyService frequencyService = new FrequencyServiceImpl();
    FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
    StringBuffer dose_Frequency = new StringBuffer();
	
	DateTimeFormatter formatterForPatientDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private List<NormalDoseFrequency> normalDoseFrequencyForList;
	private boolean isSameDosage;
	private boolean isIpType;
	/**
	 * Static, so its value is shared by all instances of this controller.
	 */
	private static boolean isDispLocationEvent=true;
	StockSummarService stockSummarService = new StockSummaryServiceImpl();
	/**
	 * Loop flag for the patientSearch worker thread; dosearch's callback sets it false to end the
	 * wait, and the worker sets it back to true afterwards so the next search can run.
	 */
	public static boolean processIndication = true;
	private boolean isValidationDone = true;
	private boolean isValideData = true;
	int conversionFactor = 0;
	boolean isTaperDrug = false;
	
  // Highlights and disables future dates
  Callback<DatePicker, DateCell> dayCellFactory = 
	            new Callback<DatePicker, DateCell>() {
	                @Override
					public DateCell call(DatePicker dp) {
	                    // Each calendar cell is recycled through updateItem, so the style must be
	                    // applied on every call rather than once.
	                    return new DateCell() {
	                        @Override
	                        public void updateItem(LocalDate item, boolean empty) {
	                            super.updateItem(item, empty);
	                            // Because plusYears(0) returns the same date, this condition holds
	                            // exactly when the cell's date is after today; today and earlier
	                            // days keep the default look.
	                            if (LocalDate.now().isBefore(item)&&!LocalDate.now().isAfter(item.plusYears(0))) {
	                                setStyle("-fx-background-color: #ffc0cb;");
	                                // The disable is posted to a later FX pulse instead of being
	                                // applied inside updateItem; the pink highlight is applied at
	                                // once.
	                                Platform.runLater(new Runnable() {
										public void run() {
											setDisable(true);
										}
									});
	                                
	                            }                                           
	                        }
	                    };
	                }
	            };
	// Event Listener on Button.onAction
    @FXML
    protected void handleSubmitButtonAction(ActionEvent event) {
        actiontarget.setText("Sign in button pressed");
    }
    @FXML
    private void initialize() throws SQLException, ParseException {

    	// Runs after FXML injection, so every @FXML field used here is already set; the last sync
    	// time and user name come from static fields filled at login.
    	syncdate.setText(LoginCtrl.sessionLastSyncDate);
    	dob.setDayCellFactory(dayCellFactory);    
		dob.setConverter(new DatePickerFormatter());
		visitDate.setDayCellFactory(dayCellFactory);   
		visitDate.setConverter(new DatePickerFormatter());
		buttonNewPatientRegister.setVisible(true);
		labelSessionUserName.setText(LoginCtrl.sessionUserName);
		viewDeletedRecord.setVisible(false);
		
    	// Called before refreshList, which runs the reference lookups.
    	DbConnection.getConnection();
		refreshList();
    	
    }
    
    
    
    @FXML
	public void handleEnterPressed(KeyEvent event) throws SQLException {
	    
	    // Any other key is ignored; Enter searches straight away on the FX thread, with no
	    // progress window.
	    if (event.getCode() == KeyCode.ENTER) {
	    	dosearch();
	    }
	}
  
   public void refreshList() throws SQLException{
	   // Re-queries when the cached list is empty as well as when it is null, so an empty earlier
	   // result does not stick.
	   if (idTypeList == null || idTypeList.size() ==0){
			 idTypeList = refImpl.getRefCodeForIdtype("ID_TYPE_MAIN", "ID_TYPE");
		}
		cb_idCardtype.setItems(idTypeList);
		// Selects by index, so the default depends on the row order the lookup returns; a list
		// with fewer than two rows leaves nothing selected.
		cb_idCardtype.getSelectionModel().select(1);
		dob.setDisable(false);
		
		 if (visitTypeList == null || visitTypeList.size() ==0){
			 visitTypeList = refImpl.getRefCodeByRcdomain("VISIT_TYPE");
		}
		 //set the items fron DB
		 visitType.setItems(visitTypeList);
		 // Index 4 must exist: if nothing is selected, visitType.getValue() on the next line is
		 // null and the getRc_value call fails.
		 visitType.getSelectionModel().select(4);
		 // Locations are filtered by the rc_value of the selected visit type and fetched fresh on
		 // every call, unlike the cached lists.
		 ObservableList<LocationSetup> locSetup=refImpl.getLocationByVisitType(((Refcodes)visitType.getValue()).getRc_value());
		 visitLocation.setItems(locSetup);
		 //Set Auto Suggestion for visit Location
		 AutoCompleteComboBox.autoCompleteComboBoxPlus(visitLocation,
	                (typedText, itemToCompare) -> itemToCompare.getDescription().toLowerCase().contains(typedText.toLowerCase()));
		
		 // Unlike the other pickers, gender gets no default selection, so a search leaves it out
		 // unless the user picks one.
		 if (genderTypeList == null || genderTypeList.size() ==0){
			 genderTypeList=refImpl.getRefCodeByRcdomain("GENDER");
		 }
		 gender.setItems(genderTypeList);		 
   }
   
   
   public static SortedSet<String> prescriberList() {
	   // Runs first from the static initializer of autoEntries, while that field is still null, so
	   // the query fires when the class loads; a failed or empty load is retried on the next call.
	   if (autoEntries == null || autoEntries.size() <= 0 ) {
		   
		   	try {
			
	    	// TreeSet keeps names sorted and drops duplicates, so two prescribers with the same
	    	// name appear once.
	    	autoEntries = new TreeSet<>();
	    	
	        
	        String query = "select prescriber_name from ph_prescribers where active_flag='A' and prescriber_name is not null order by prescriber_name asc ";
	        System.out.println(query);
		    ResultSet rs = DbConnection.getResultSet(query);
		    System.out.println(query);
			// The ResultSet is read once to the end; the shown code never closes it.
			while ( rs.next()) {
				autoEntries.add(rs.getString("prescriber_name"));				
			}
		   	} catch (Exception ex) {
				ex.printStackTrace();
				// On any failure the user sees a generic error box, the stack trace is stored
				// under "ENTRY", and the method still returns whatever names were added before the
				// failure.
				String error = CommonUtil.exceptionToStringConversion(ex);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
		   }
	   }
	    return autoEntries;
	 }
   public SortedSet<String> drugList(){
	   // Per-instance cache, unlike the static prescriber set, so each controller queries the drug
	   // names again.
	   if (autoEntries1 == null || autoEntries1.size() ==0){
		   try {
			autoEntries1 = new TreeSet<>();
	    	
		       
		        // The LEFT JOIN keeps drugs that have no generic-name row, and upper() makes names
		        // that differ only in case collapse into one entry in the TreeSet.
		        String query = "SELECT upper(d.drug_name) as drug_name FROM PH_DRUGS D LEFT JOIN PH_GENERIC_NAMES GN ON D.GENERIC_NAME_SEQNO=GN.GENERIC_SEQNO "
		        		+ " WHERE d.active_flag = 'A'";
		        System.out.println(query);
			    ResultSet rs = DbConnection.getResultSet(query);
			    System.out.println(query);
				while (rs.next()) {
					autoEntries1.add(rs.getString("drug_name"));
					
				}
			   	} catch (Exception ex) {
					ex.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(ex);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
			   }
	    }
	    return autoEntries1;
	}
   
   
   /**
    * Search
    * 
    * @param event
    * @throws IOException
    * @throws SQLException
    */
   @FXML
	private void patientSearch(ActionEvent event) throws IOException, SQLException {
		// A hidden button carries the work so that fire() starts the worker thread before the
		// progress stage is shown.
		System.out.println("---->patientSearch(ActionEvent event)");
		
		/**** Progress Controller ******/
		ProgressIndicator loadingIndicator = new ProgressIndicator();
		// Never shown to the user; it exists only so fire() below can start the worker thread.
		Button button = new Button();
		Stage primaryStage = new Stage();
		loadingIndicator.setVisible(false);
		button.setVisible(false);
		
		button.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				loadingIndicator.setVisible(true);				
				
				Thread thread = new Thread(new Runnable() {
					
					@Override					
					public void run() {
						try {
							// Polls every 200 ms for at most 1000 rounds, about 200 seconds,
							// stopping early once dosearch's callback clears processIndication.
							for (int i=0; i<1000 && processIndication; i++) {
								Thread.sleep(200);
								
								
								// The search is posted only on the first round, because dosearch
								// touches scene nodes and must run on the FX thread. If it throws
								// SQLException the flag is never cleared, and the window stays up
								// until all 1000 rounds have passed.
								if(i==0){
									Platform.runLater(new Runnable() {
										public void run() {											
											try {
												dosearch();
												registerBtnEnable();
												// Cleared only after the grid has been rebuilt and
												// the register button updated, so the progress
												// window closes after the results are visible.
												processIndication = false;
											} catch (SQLException e) {
												e.printStackTrace();
											}							
										}
									});
								}
	
							}
							// Restored to true for the next search, since the flag is a shared
							// static.
							processIndication = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finally{
							// Always runs, even after an interruption, so the progress window
							// never outlives the worker; closing is posted to the FX thread.
							Platform.runLater(new Runnable() {
								
								@Override
								public void run() {
									loadingIndicator.setVisible(false);
									primaryStage.close();
								}
							});
						}
					}
				});
				thread.start();
			}
			
		});

		// The hidden button sits in the stack with the indicator; only the indicator is ever made
		// visible.
		StackPane root = StackPaneBuilder.create().children(
                StackPaneBuilder.create().children(loadingIndicator ).build(),button).build();
		// The click is fired before the stage is set up, so the worker thread may already be
		// sleeping when show() runs.
		button.fire();
		primaryStage.setScene(new Scene(root, 100, 50));
		primaryStage.setResizable(false);
		primaryStage.initStyle(StageStyle.UNDECORATED);
		primaryStage.show();
		
	}
   
   public void dosearch() throws SQLException {
		System.out.println("---->dosearch()");
		// Empty strings and null dates stand for unused criteria, which the service receives
		// unchanged.
		String search_idCardtype = "";
		String search_patientIdNo = "";
		String search_visitType = "";
		String search_patientName = "";
		String search_visitLocation = "";
		String search_department = "";
		String search_gender = "";
		LocalDate search_date = null;
		LocalDate search_visit_date = null;
		List<Patients> list = new ArrayList<>();
		PatientService service = new PatientServiceImpl();
		vBox.getChildren().clear();
		// For most ID types the stored rc_value is sent. When the shown text is "Patient MRN", the
		// next branch sends that display text itself, so the service gets "Patient MRN" rather
		// than a code.
		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null
				&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-") && !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN")) {
			Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
			search_idCardtype = ref.getRc_value();
		} else if (cb_idCardtype.getSelectionModel().getSelectedItem() != null
				&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-") && cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN")) {
			search_idCardtype = cb_idCardtype.getValue().toString();
		}
		// Text is passed as typed, with no trimming, so leading or trailing spaces reach the
		// query.
		if (!patientIdNo.getText().isEmpty()) {
			search_patientIdNo = patientIdNo.getText().toString();
		}
		if (visitType.getSelectionModel().getSelectedItem() != null
				&& !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
				search_visitType = visitType.getSelectionModel().getSelectedItem().toString();
		}
		if (!patientName.getText().isEmpty()) {
			search_patientName = patientName.getText().toString();
		}
		// Read through AutoCompleteComboBox because the location box has auto-completion wired to
		// it in refreshList.
		if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null
				&& !AutoCompleteComboBox.getComboBoxValue(visitLocation).toString().equals("-SELECT-")) {
			search_visitLocation = AutoCompleteComboBox.getComboBoxValue(visitLocation).toString();
		}
		if (department.getSelectionModel().getSelectedItem() != null
				&& !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_department = department.getSelectionModel().getSelectedItem().toString();
		}
		if (dob.getValue() != null) {
			search_date = (LocalDate) dob.getValue();
		}
		if (visitDate.getValue() != null) {
			search_visit_date = (LocalDate) visitDate.getValue();
		}
		if (gender.getSelectionModel().getSelectedItem() != null
				&& !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_gender = gender.getSelectionModel().getSelectedItem().toString();
		}

		// The deleted-records box swaps the active flag: ticked sends ACTIVE_FLAG_FALSE, unticked
		// sends ACTIVE_FLAG_TRUE. The null and false arguments are fixed in this call.
		list = service.getAllPatientsForBCPSearch(search_idCardtype, search_patientIdNo, search_visitType,
				search_patientName, search_visitLocation, search_department, search_date,
				search_gender, search_visit_date, null, false,viewPatientDeletedRecord.isSelected()?RefCodeConstant.ACTIVE_FLAG_FALSE:RefCodeConstant.ACTIVE_FLAG_TRUE);
		// Called before any row is added, so earlier results never mix with the new ones.
		refreshGridLabelOnly();
		int i = 0;
		// i and j always hold the same value, so each patient goes to the grid row matching its
		// position in the list.
		for (int j = 0; j < list.size(); j++) {
			addComponentsGridOnlyLable(i, list.get(j), false, list.size());
			i++;
		}	
		

		/**
		 * Shown if found 0 record for given criteria
		 */
		if (list.size() == 0) {
			// The label is placed in column 3 of row 0 of the patient grid.
			Label norecard = new Label("No search result found");
			gridPanePatient.setStyle("-fx-background-color: #F9F9F9;");
			GridPane.setHalignment(norecard, HPos.CENTER);     
			gridPanePatient.add(norecard, 3, 0);
			// A non-null String never equals null, so this check comes down to an ID type being
			// selected; when it is, the register button is shown and enabled.
			if (!patientName.getText().equals(null) && cb_idCardtype.getSelectionModel().getSelectedItem() != null && !patientIdNo.getText().equals(null)) {
				buttonNewPatientRegister.setVisible(true);
				buttonNewPatientRegister.setDisable(false);
			}
			
		}	
	}
   /**
    * Same steps as dosearch, with three differences: the ID type always sends rc_value, even for
    * "Patient MRN"; the deleted-records box is not read; and a different service query runs.
    */
   public void dosearchAftRegistration() throws SQLException {
		System.out.println("---->dosearchAftRegistration()");
		String search_idCardtype = "";
		String search_patientIdNo = "";
		String search_visitType = "";
		String search_patientName = "";
		String search_visitLocation = "";
		String search_department = "";
		String search_gender = "";
		LocalDate search_date = null;
		LocalDate search_visit_date = null;
		List<Patients> list = new ArrayList<>();
		PatientService service = new PatientServiceImpl();
		vBox.getChildren().clear();
		// There is no "Patient MRN" branch here, so that choice is sent as its rc_value.
		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null
				&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
			search_idCardtype = ref.getRc_value();
		}
		if (!patientIdNo.getText().isEmpty()) {
			search_patientIdNo = patientIdNo.getText().toString();
		}
		if (visitType.getSelectionModel().getSelectedItem() != null
				&& !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
				search_visitType = visitType.getSelectionModel().getSelectedItem().toString();
		}
		if (!patientName.getText().isEmpty()) {
			search_patientName = patientName.getText().toString();
		}
		if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null
				&& !AutoCompleteComboBox.getComboBoxValue(visitLocation).toString().equals("-SELECT-")) {
			search_visitLocation = AutoCompleteComboBox.getComboBoxValue(visitLocation).toString();
		}
		if (department.getSelectionModel().getSelectedItem() != null
				&& !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_department = department.getSelectionModel().getSelectedItem().toString();
		}
		if (dob.getValue() != null) {
			search_date = (LocalDate) dob.getValue();
		}
		if (visitDate.getValue() != null) {
			search_visit_date = (LocalDate) visitDate.getValue();
		}
		if (gender.getSelectionModel().getSelectedItem() != null
				&& !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_gender = gender.getSelectionModel().getSelectedItem().toString();
		}

		// Takes the same nine criteria as the dosearch query plus one null, but no active-flag
		// argument.
		list = service.getAllPatientsForSearchAftRegistration(search_idCardtype, search_patientIdNo, search_visitType,
				search_patientName, search_visitLocation, search_department, search_date,
				search_gender, search_visit_date, null);
		refreshGridLabelOnly();
		int i = 0;
		for (int j = 0; j < list.size(); j++) {
			addComponentsGridOnlyLable(i, list.get(j), false, list.size());
			i++;
		}	
		

		/**
		 * Shown if found 0 record for given criteria
		 */
		if (list.size() == 0) {
			Label norecard = new Label("No search result found");
			gridPanePatient.setStyle("-fx-background-color: #F9F9F9;");
			GridPane.setHalignment(norecard, HPos.CENTER);     
			gridPanePatient.add(norecard, 3, 0);
			if (!patientName.getText().equals(null) && cb_idCardtype.getSelectionModel().getSelectedItem() != null && !patientIdNo.getText().equals(null)) {
				buttonNewPatientRegister.setVisible(true);
				buttonNewPatientRegister.setDisable(false);
			}
			
		}		
	}
   
	
}
