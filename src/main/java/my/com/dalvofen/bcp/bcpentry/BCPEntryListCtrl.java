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
import javafx.geometry.Pos;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tooltip;
import java.sql.Date;
import java.util.Optional;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.ButtonType;
import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import java.util.Iterator;
import javafx.event.Event;
import javafx.collections.FXCollections;
import my.com.dalvofen.bcp.util.TextFieldLimited;
import java.time.LocalTime;
import java.util.Map;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import javafx.scene.text.TextAlignment;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.util.DateTimePicker;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Period;
import javafx.geometry.VPos;
import javafx.scene.control.Control;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.service.impl.MarServiceImpl;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.stage.Modality;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import my.com.dalvofen.bcp.Main;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.service.DispenseLabelService;
import my.com.dalvofen.bcp.service.impl.DispenseLabelServiceImpl;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.type.OrientationEnum;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;
import javafx.scene.input.MouseEvent;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import java.math.BigDecimal;
import java.time.temporal.Temporal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.phis.util.mar.MARUtil;
import my.com.dalvofen.bcp.service.PatientDischargeService;
import my.com.dalvofen.bcp.service.impl.PatientDischargeServiceImpl;


public class BCPEntryListCtrl {
	
	@FXML
    private Text actiontarget;

	/**
	 * Injected by the FXML loader; pastePatientValuesToComponents writes the row's ID number here,
	 * or an empty string when it is null.
	 */
	@FXML
	private TextField patientIdNo;


    /**
     * Its items are Refcodes. The code of the chosen item is stored on the new visit, while its
     * description is compared with the visit type held on existing visits.
     * Filled with the VISIT_TYPE codes and set to the entry whose rc_desc equals the row's visit
     * type text.
     */
    @FXML
    private ComboBox<Refcodes> visitType;
	
	@FXML
	private TextField patientName;

	@FXML
	private DatePicker dob;

	@FXML
	private DatePicker visitDate;

    /**
     * Read through AutoCompleteComboBox.getComboBoxValue rather than the selection model. The
     * chosen LocationSetup supplies both the seqno saved on the visit and the description used in
     * the clash check.
     * Holds the locations returned for the looked-up visit-type code, selected by matching
     * getDescription against the row's location text.
     */
    @FXML
	private ComboBox<LocationSetup> visitLocation;

	/**
	 * Holds the departments of the row's location, selected by matching getDept_desc against the
	 * row's department text.
	 */
	@FXML
	private ComboBox<Department> department;

    /**
     * Unlike the other combo filters, the search sends the selected Refcodes' rc_value rather than
     * its toString text.
     * The text of the selected item drives most rules. "Patient MRN" and "-SELECT-" are rejected,
     * and "Unknown Patient" waives the ID, birth date and gender checks.
     * Lists the ID_TYPE_MAIN codes first, then the ID_TYPE codes.
     */
    @FXML
    private ComboBox<Refcodes> cb_idCardtype;

	/**
	 * Also given the GENDER list by editComponentsGrid, so both fill methods reset its items.
	 */
	@FXML
    private ComboBox<Refcodes> gender;
	
	 @FXML
	 private Button buttonPatientSearch;
	 
	 @FXML
	 private Button buttonNewPatientRegister;

	/**
	 * Row controls are placed by column and row index, so the index argument of editComponentsGrid
	 * picks the grid row that a patient occupies.
	 */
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

    /**
     * Source of the info alerts shown for every failed check. It is created with the controller.
     * Created directly rather than injected; it supplies the reference lookups (locations,
     * departments) and the alert used by patientIdValidation.
     * Created at construction; every reference-code, location and department list in this class
     * comes through this instance.
     * Ref-code lookups: the AGE_REFERENCE limit in months for choosing the UOM list, and the
     * DURATION code list.
     * Supplies the age reference used to choose the unit list and the DURATION ref codes used by
     * the duration combos.
     * Supplies the info alerts that doListValidation fills and shows.
     * Shared by the inner handler for info alerts and for the visit type to location lookup.
     */
    @FXML
	 RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	/**
	 * Loads the dispense locations offered in every header's combo box, scoped to
	 * LoginCtrl.sessionUserName.
	 */
/*change Location*/
	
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

    /**
     * Not read in this class; it is only handed to each row's click handler.
     * While this is selected, headers get no save or print button and the discharge checkbox is
     * disabled; a null reference counts as not selected.
     */
    @FXML
	 private CheckBox viewDeletedRecord;

    /**
     * When selected, rows are built with their button pane hidden and with no click or action
     * handlers, so the grid is display only.
     * Injected by FXML; whether it is checked decides which search viewPatientDeletedRecordEvent
     * runs.
     */
    @FXML
	 private CheckBox viewPatientDeletedRecord;
	 
	 @FXML
	 private Label syncdate;
	 
	 @FXML
	 private ScrollPane patientScrollPane;
	 
	 
	
	/**Get login user id into session
    * Copied from the static LoginCtrl.userid when the controller is built, so a later change to
    * that field is not seen here. It is passed as the acting user when a visit is saved or a
    * patient name is updated.
    * Read from the static LoginCtrl.userid once, when the controller is built, and passed as the
    * acting user to both save calls.
    * Read from LoginCtrl.userid once, when the controller is constructed, so a later change of
    * login is seen only by a new instance; it is passed as the acting user on every write and is
    * the created-by fallback.
    * Read once, when the controller is built, from LoginCtrl.userid. A later change there does
    * not reach an existing instance, and every save and discontinue here is stamped with this
    * value.
    */
	// session user info
	/**
	 * Read once when the controller is created, so it keeps the user id of that moment.
    * Read from LoginCtrl.userid once, when the controller is built, so a later change to that
    * static value is not seen here; it is passed to deletePatientVisit as the acting user.
    */
	private String useridSession = LoginCtrl.userid;
	
	/**
	 * Static, so the list is loaded once and shared by every instance of this controller;
	 * refreshList reloads it only while it is null or empty.
	 */
	public static ObservableList<Refcodes> idTypeList;//to prevent call again and again
	public static ObservableList<Refcodes> visitTypeList;
	private LinkedList<String> prescriberList;
	public static ObservableList<Refcodes> genderTypeList;

	/**
	 * Both services are created once per controller and reused for every order line looked up
	 * below.
	 * Shared by the PHIS insert and the copy check, for SKU UOM and duplicate-allowed lookups.
	 * Used for every drug lookup in the paste builder: fraction-dose flag, unit, frequency and
	 * route lists, and the SKU unit.
	 * Source of the per-drug unit, frequency and route lists, which are fetched again for every
	 * new row.
	 * Created per controller instance and used by onChangeDrug to look up a drug's sequence
	 * numbers by name.
	 * The three date patterns are the same, so strings written with formatter1 into
	 * duplicate-check rows can be parsed back with DateTimeFormat.
	 * Used by doseFreq to look up drug sequence numbers, combination drugs and alternative UOMs.
	 */
	DrugService drugService = new DrugServiceImpl(); 
	
	RefcodeService refcodeService = new RefcodeServiceImpl();
	/**
	 * Raw list returned by getDrugByName; onChangeDrug reads only its first element.
	 */
	List drugSeqNo;
	/** Initialize Auto Completion Feature on Prescribers
    * Built once when the class loads and shared by every prescriber field that gets autocomplete.
    */
    static SortedSet<String> autoEntries = prescriberList();
    /** Initialize Auto Completion Feature on Drugs
    * Passed to the drug-name field's setOnAction as its autocomplete entry set; it starts null
    * and this class does not assign it.
    * Passed as the entry set to the drug-name field's setOnAction; nothing in this class assigns
    * it, so it is passed as null.
    * Passed as the entry set to the drug-name field's action handler; nothing in this class
    * assigns it, so it is handed over as null.
    * Passed as it stands to the drug name field's action handler; nothing in this class assigns
    * it.
    */
	SortedSet<String> autoEntries1 = null;
    /**
     * The hh field is 12-hour and needs the a (AM/PM) marker to be unambiguous; DateTimeFormat and
     * formatter1 use the same pattern for java.time values.
     */
    DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");


    /**
     * One instance formats both the birth date and the visit date of every row, giving text such
     * as 05/03/1990; SimpleDateFormat holds mutable state, so it belongs to a single thread.
     */
    DateFormat dobFormatter = new SimpleDateFormat("dd/MM/yyyy");

	
	/**
	 * Both formatters use the same 12-hour pattern with an AM/PM marker: formatter1 writes the
	 * grid's start dates as text, and DateTimeFormat parses that text back, so the two patterns
	 * must stay identical.
	 */
	DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
    
	DateTimeFormatter formatter1 = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
    
    ComboBox cb_Freq = new ComboBox();
	
	/**
	 * Replaced with a fresh field on every EditDynamicPaneCreation call, so it always refers to
	 * the most recently built row.
	 * Set when the loop reaches column 1, then read at column 3 and by the handlers wired after
	 * the loop, so column 1 must be handled before them.
	 * Reassigned to the column-1 field of each pasted row; handlers receive the reference current
	 * at wiring time, so each row's handlers keep their own field.
	 * Assigned from component column 1 while the row is built, then handed to almost every
	 * listener that is wired at the end of editComponent.
	 * Shared across calls and overwritten by each new row; later steps in the same call read it,
	 * so it must be set at index 1 before index 3 runs.
	 */
	AutoCompleteTextField autoFill_Text_Drug_Name;
	/**
	 * Only read here, as an argument to doActionDose for the DS frequency button.
	 * Handed unchanged to the dose handler of the frequency button.
	 */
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
	/**
	 * Holds the whole days from today to the clinic TCA of the most recently built header that has
	 * a date; a later header overwrites it, and a past date gives a negative value.
	 */
	public static int doseDuration; 
	/**
	 * Static, so the last drug loaded by any instance is the value every instance sees.
	 * Static, so it is shared by all instances. doseFreq uses it as the drug seqno when the lookup
	 * by name returns 0.
	 */
	private static int drugSeqnoForDose;
    
	/**
	 * Static lists of OrderNormalDrug that other classes can reach directly; nothing in this class
	 * fills them.
	 * Static, so a copy in one controller instance can be pasted through another. It is filled by
	 * copyOrderNormalDrug and emptied after a successful paste.
	 * Inside taperDynamicPaneCreation this is shadowed by the parameter of the same name, so that
	 * method reads only the list it is given.
	 * Static, so one list is shared by every instance of this controller.
	 */
	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	/**
	 * Filled by taperOrderNormalDrug and cleared after the taper branch of EditDynamicPaneCreation
	 * has used it.
	 */
	public static List<OrderNormalDrug> taperListForOrderNormalDrug;

	/**
	 * Written by replacingNewComponent as the selected index of the column-4 duration combo right
	 * after selectFirst: 0 when the list has entries, -1 when it is empty.
	 */
	private int old_durationCmbValue;
    /**
     * Static and public, so one value is shared by every instance and may be set from outside;
     * when true, columns 9 and 10 of the drug grid take a stricter path, and this method only ever
     * resets it to false when one of its quantity checks fails.
     * Static, so every controller instance and every row shares it; the supply-date listener from
     * supplyDateEvent sets it whenever the supply start editor's emptiness changes.
     */
    public  static Boolean isCheckValid_dispQty = false;
	//Frequency passing Purpose
	FrequencyService frequencyService = new FrequencyServiceImpl();
    FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
	/**
	 * Collects per-dose quantity text in column 3. Because it is a field and is not cleared in
	 * editComponent, text from earlier calls on the same controller stays at the front, and later
	 * entries are joined with a comma.
	 */
	StringBuffer dose_Frequency = new StringBuffer();

	/**
	 * Parses both date-of-birth and visit-date strings; input must be a two-digit day, a two-digit
	 * month and a four-digit year separated by slashes, or LocalDate.parse throws.
	 */
	DateTimeFormatter formatterForPatientDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	/**
	 * Set only by callBackFromDOse and read by the dose handler after the dialog closes. Null
	 * leaves the row unchanged, an empty list restores the editable dose input, and a non-empty
	 * list builds a summary. Nothing here resets it, so a list from an earlier dialog stays until
	 * the next callback replaces it.
	 * Separate from DoseListCtrl.normalDoseFrequencyForList, which the quantity calculations above
	 * read.
	 */
	private List<NormalDoseFrequency> normalDoseFrequencyForList;
	private boolean isSameDosage;
	private boolean isIpType;
	/**
	 * Static, so its value is shared by all instances of this controller.
	 * When false, the next dispense-location change skips doActionDispenseLocation and flips this
	 * back to true, so exactly one change is let through unhandled.
	 * Static, so it is shared by every instance; it starts true and is set false just before a
	 * refused selection is reverted.
	 */
	private static boolean isDispLocationEvent=true;
	StockSummarService stockSummarService = new StockSummaryServiceImpl();
	/**
	 * Loop flag for the patientSearch worker thread; dosearch's callback sets it false to end the
	 * wait, and the worker sets it back to true afterwards so the next search can run.
	 */
	public static volatile boolean processIndication = true;
	/** Set once the ID and name fields have their text listeners, so each is added only once. */
	private boolean idNoListenerAdded, patientNameListenerAdded;
    /**
     * Starts true and is set to false by doDurationCalculation on every call; nothing shown sets
     * it back.
     */
    private boolean isValidationDone = true;
    /**
     * Set to false by doDurationCalculation only when a supply duration is present.
     */
    private boolean isValideData = true;
    /**
     * Multiplier applied to the entered quantity in doDurationCalculation; while it stays 0, that
     * product is always 0.
     */
    int conversionFactor = 0;
	/**
	 * When true, doActionFreqCmb keeps the frequency button disabled whichever frequency is
	 * chosen.
	 */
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
								// touches scene nodes and must run on the FX thread.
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
												processIndication = false;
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

    /*
     * Runs a patient and visit search from the filter controls on this form and rebuilds a grid with
     * one row per returned record. dosearchAftRegistrationBasedOnVisitUpdatedDate reads each filter
     * and turns blank text or the "-SELECT-" placeholder into an empty string, or null for dates. It
     * passes the filters to PatientService, then calls refreshGridLabelOnly to empty the grid before
     * addComponentsGridOnlyLable adds each row. A row is a SplitPane of action buttons in column 0
     * followed by eleven labels in columns 1 to 11, and the discharge label needs two more database
     * lookups. The viewPatientDeletedRecord checkbox is read while each row is built, so its state at
     * search time decides whether rows get buttons and click handlers.
     */


    /**
     * An unset text or combo filter is passed to the service as an empty string and an unset date
     * as null; the tenth argument is always null.
     */
    public void dosearchAftRegistrationBasedOnVisitUpdatedDate() throws SQLException {
        System.out.println("---->dosearchAftRegistrationBasedOnVisitUpdatedDate()");
        String search_idCardtype = "";
        String search_patientIdNo = "";
        String search_visitType = "";
        String search_patientName = "";
        String search_visitLocation = "";
        String search_department = "";
        String search_gender = "";
        LocalDate search_date = null;
        LocalDate search_visit_date = null;
        List<Patients> list = new ArrayList<Patients>();
        PatientService service = new PatientServiceImpl();
        // Empties the vBox before searching, so nothing shown there for an earlier row survives
        // into the new result.
        vBox.getChildren().clear();
        // The placeholder is recognised by comparing the selected item's toString with "-SELECT-",
        // so a real item whose text matches it would also count as no filter.
        if (cb_idCardtype.getSelectionModel().getSelectedItem() != null && !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            Refcodes ref = (Refcodes) cb_idCardtype.getSelectionModel().getSelectedItem();
            search_idCardtype = ref.getRc_value();
        }

        if (!patientIdNo.getText().isEmpty()) {
            search_patientIdNo = patientIdNo.getText().toString();
        }
        // Visit type, department and gender filters use the item's display text, not a code value.
        if (visitType.getSelectionModel().getSelectedItem() != null && !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            search_visitType = visitType.getSelectionModel().getSelectedItem().toString();
        }
        if (!patientName.getText().isEmpty()) {
            search_patientName = patientName.getText().toString();
        }
        // The location is read through AutoCompleteComboBox.getComboBoxValue rather than the
        // selection model, and that lookup is repeated for the null check, the placeholder check
        // and the assignment.
        if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null && !AutoCompleteComboBox.getComboBoxValue(visitLocation).toString().equals("-SELECT-")) {
            search_visitLocation = AutoCompleteComboBox.getComboBoxValue(visitLocation).toString();
        }
        if (department.getSelectionModel().getSelectedItem() != null && !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            search_department = department.getSelectionModel().getSelectedItem().toString();
        }
        if (dob.getValue() != null) {
            search_date = dob.getValue();
        }
        if (visitDate.getValue() != null) {
            search_visit_date = visitDate.getValue();
        }
        if (gender.getSelectionModel().getSelectedItem() != null && !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            search_gender = gender.getSelectionModel().getSelectedItem().toString();
        }
        // Runs before the grid is cleared, so if the service throws, the previous results stay on
        // screen.
        list = service.getAllPatientsForSearchAftRegistrationVisitUpdatedDate(search_idCardtype, search_patientIdNo, search_visitType, search_patientName, search_visitLocation, search_department, search_date, search_gender, search_visit_date, null);
        refreshGridLabelOnly();
        // i and j always hold the same value, and each one is the grid row for its record; three
        // results fill rows 0, 1 and 2.
        int i = 0;
        for (int j = 0; j < list.size(); j++) {
            // flag is always false from this caller and is only forwarded to the edit and copy
            // handlers.
            addComponentsGridOnlyLable(i, list.get(j),false , list.size());
            i++;
        }
        // On an empty result the message goes into column 3 of row 0, the only cell left in the
        // cleared grid.
        if (list.size() == 0) {
            Label norecard = new Label("No search result found");
            gridPanePatient.setStyle("-fx-background-color: #F9F9F9;");
            GridPane.setHalignment(norecard, HPos.CENTER);
            gridPanePatient.add(norecard, 3, 0);
            // The register button is revealed only on an empty result and only while an ID card
            // type item is selected; the button is never hidden again in this class.
            if (!patientName.getText().equals(null) && cb_idCardtype.getSelectionModel().getSelectedItem() != null && !patientIdNo.getText().equals(null)) {
                buttonNewPatientRegister.setVisible(true);
                buttonNewPatientRegister.setDisable(false);
            }
        }
    }

    /**
     * Removing the style class before adding it back keeps exactly one copy on the grid after
     * repeated searches.
     */
    public void refreshGridLabelOnly() {
        gridPanePatient.getStyleClass().removeAll("paitent-grid-list-border");
        gridPanePatient.getChildren().clear();
        gridPanePatient.getStyleClass().add("paitent-grid-list-border");
    }

    /**
     * Builds one grid row at row index from patient, with i as a column cursor that each added
     * node advances by one. Any exception is caught below, so a failing record can leave a partly
     * built row while the caller goes on with the next records.
     */
    private void addComponentsGridOnlyLable( int index, Patients patient, Boolean flag, int listSize) throws SQLException {
        int i = 0;
        try {

            SplitPane splitPane1 = new SplitPane();
            splitPane1.getStyleClass().add("splitspan");
            splitPane1.setMaxHeight(25);
            splitPane1.prefHeight(25);


            Button edit = new Button();
            edit.setPrefHeight(20);
            // The edit button carries the visit sequence number as its id, while delete and copy
            // carry the patient sequence number.
            edit.setId(patient.getPatientVisit().getVisit_seqno() + "");
            edit.getStyleClass().add("image-edit");
            edit.setTooltip(new Tooltip("Edit"));

            Button delete = new Button();
            delete.setId(patient.getPatient_seqno() + "");
            delete.setPrefHeight(20);
            delete.getStyleClass().add("image-delete");
            delete.setTooltip(new Tooltip("Delete"));

            Button patientCopy = new Button();
            patientCopy.setId(patient.getPatient_seqno() + "");
            patientCopy.setPrefHeight(20);
            patientCopy.getStyleClass().add("image-copy");
            patientCopy.setTooltip(new Tooltip("Copy"));

            Button vip = new Button();
            vip.setPrefHeight(10);

            // Records flagged "Y" get edit, delete, copy and the BCP marker; any other flag gives
            // only edit and copy, so delete is offered only for BCP records. A null flag throws
            // here and is handled by the catch below.
            if (patient.getPatientVisit().getVisitBcpFlag().equals("Y")) {
                vip.getStyleClass().add("image-vip");
                vip.setTooltip(new Tooltip("BCP Record"));
                splitPane1.getItems().addAll(edit, delete, patientCopy, vip);
            } else {
                splitPane1.getItems().addAll(edit, patientCopy);
            }
            splitPane1.getStyleClass().add("patient-list-grid-cell");
            // A hidden pane still takes column 0, so the label columns line up the same either
            // way.
            splitPane1.setVisible(!viewPatientDeletedRecord.isSelected());
            gridPanePatient.add(splitPane1, i++, index);

            Label lbl_idType = new Label();
            lbl_idType.setId(index + "");
            lbl_idType.setText(patient.getPatient_id_type());
            lbl_idType.setPrefWidth(200);
            lbl_idType.setAlignment(Pos.CENTER_LEFT);
            lbl_idType.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_idType.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_idType, i++, index);

            Label lbl_id = new Label();
            lbl_id.setText(patient.getPatient_idno());
            lbl_id.setPrefWidth(200);
            lbl_id.setAlignment(Pos.CENTER_LEFT);
            lbl_id.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_id.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_id, i++, index);


            // For example, a 12-character MRN "ABCD12345678" is shown as "12345678", an MRN of 8
            // characters or fewer is shown whole, and a null or empty one shows nothing.
            Label lbl_mrn = new Label();
            // Only the last 8 characters of a longer MRN are shown
            lbl_mrn.setText((patient.getPatient_mrn()==null || patient.getPatient_mrn().toString().isEmpty())?"":(patient.getPatient_mrn().toString().length()>8)?patient.getPatient_mrn().toString().substring(patient.getPatient_mrn().toString().length()-8):patient.getPatient_mrn().toString());
            lbl_mrn.setPrefWidth(200);
            lbl_mrn.setAlignment(Pos.CENTER_LEFT);
            lbl_mrn.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_mrn.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_mrn, i++, index);

            Label lbl_name = new Label();
            lbl_name.setText(patient.getFull_name());
            lbl_name.setPrefWidth(200);
            lbl_name.setAlignment(Pos.CENTER_LEFT);
            lbl_name.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_name.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_name, i++, index);

            Label lbl_gender = new Label();
            lbl_gender.setText(patient.getGender());
            lbl_gender.setPrefWidth(200);
            lbl_gender.setAlignment(Pos.CENTER_LEFT);
            lbl_gender.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_gender.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_gender, i++, index);

            Label lbl_date = new Label();
            // A null birth date gives an empty cell instead of a formatting error.
            lbl_date.setText(patient.getDob() != null ? dobFormatter.format(patient.getDob()).toString() : "");
            lbl_date.setPrefWidth(200);
            lbl_date.setAlignment(Pos.CENTER);
            lbl_date.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_date.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_date, i++, index);

            Label lbl_visitdate = new Label();
            lbl_visitdate.setText(patient.getPatientVisit().getVisit_date() != null ? dobFormatter.format(patient.getPatientVisit().getVisit_date()).toString() : "");
            lbl_visitdate.setPrefWidth(200);
            lbl_visitdate.setAlignment(Pos.CENTER);
            lbl_visitdate.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_visitdate.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_visitdate, i++, index);

            Label lbl_visitType = new Label();
            lbl_visitType.setText(patient.getVisitType());
            lbl_visitType.setPrefWidth(200);
            lbl_visitType.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_visitType.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_visitType, i++, index);

            Label lbl_visitLoc = new Label();
            lbl_visitLoc.setText(patient.getVisitlocation());
            lbl_visitLoc.setPrefWidth(200);
            lbl_visitLoc.setAlignment(Pos.CENTER_LEFT);
            lbl_visitLoc.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_visitLoc.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_visitLoc, i++, index);

            Label lbl_dep = new Label();
            lbl_dep.setText(patient.getVisitDep());
            lbl_dep.setPrefWidth(200);
            lbl_dep.setAlignment(Pos.CENTER_LEFT);
            lbl_dep.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_dep.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_dep, i++, index);


            Label lbl_discharge = new Label();
            String query = "";

            // Holds first the discharge code and then its description; it stays empty for visits
            // that skip the lookups, which also keeps the red styling off.
            String discharge = "";
            // Discharge type is looked up and translated to its description for inpatient and emergency visits
            if (lbl_visitType.getText().equals("Inpatient") || lbl_visitType.getText().equals("Emergency")) {
                // Only visits with provision_discharge "Y" get a discharge text; Inpatient or
                // Emergency visits without it get an explicit empty label, and all other visit
                // types never set the text.
                if (patient.getPatientVisit().getProvision_discharge().equals("Y")) {
                    query = "select discharge_type from ph_patient_discharge where  visit_seqno='" + patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='" +patient.getPatient_seqno() + "'  ";
                    System.out.println("Query --->" + query);
                    ResultSet rs_dischargeType = DbConnection.getResultSet(query);
                    // If several discharge rows match, the last one read is kept.
                    while (rs_dischargeType.next()) {
                        discharge = rs_dischargeType.getString("discharge_type");
                    }
                    // The second lookup translates the code through the DISCHARGE_TYPE reference
                    // domain; when no row is found, discharge keeps the raw code and that code is
                    // displayed.
                    query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value='" + discharge + "'";
                    ResultSet rs = DbConnection.getResultSet(query);
                    while (rs.next()) {
                        discharge = rs.getString("rc_desc");
                    }
                    lbl_discharge.setText(discharge);
                } else {
                    lbl_discharge.setText("");
                }
            }
            // The check runs on the translated description, so a death discharge is marked red
            // only when the reference-code lookup succeeded.
            if (discharge.equals("Deceased/Death"))
                lbl_discharge.getStyleClass().add("ColorRed");
            else
                lbl_discharge.getStyleClass().remove("ColorRed");
            lbl_discharge.setPrefWidth(200);
            lbl_discharge.setAlignment(Pos.CENTER_LEFT);
            lbl_dep.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_discharge.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_discharge, i++, index);

            // Each label gets its own AddEventHandler built from every label of the row, the
            // patient, vBox, the grid and viewDeletedRecord, so a click anywhere on the row passes
            // the same set of objects.
            if (!viewPatientDeletedRecord.isSelected()) {
            lbl_idType.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_id.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_name.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_gender.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_date.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_visitType.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_visitLoc.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_dep.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_discharge.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_visitdate.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));

            lbl_mrn.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            // Edit and copy use the same handler constructor, with the triggering button first
            // plus flag and row index, so the handler can tell them apart by that button.
            edit.setOnAction(new actionEventHandler(edit, lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, flag, patient, index, lbl_visitdate));

            patientCopy.setOnAction(new actionEventHandler(patientCopy, lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, flag, patient, index, lbl_visitdate));
            // Delete gets a shorter constructor with only the button and the patient.
            delete.setOnAction(new actionEventHandler(delete, patient));

            }
        } catch (Exception e) {
            // The error is printed, shown to the user in an alert and saved to the error log under
            // "ENTRY", and then the method returns normally so the caller's loop goes on.
            e.printStackTrace();
            String error = CommonUtil.exceptionToStringConversion(e);
            CommonUtil.alertBoxErrorOccured();
            CommonUtil.saveErrorLog(error, "ENTRY", null);
        }
    }

    /*
     * A JavaFX controller for a visit-entry form that checks the patient fields and, when they pass,
     * records a new visit for a patient already on file. doValidation walks the form controls in a
     * fixed order, stopping at the first problem with an info alert and focus on that control. It then
     * looks up the patient by ID number, refuses a visit that clashes with one already held, and can
     * rename the stored patient after a Yes/No prompt. The key handlers attach text listeners to the
     * ID and name fields that cap length and allowed characters. For MyKad IDs, the ID listener also
     * fills in birth details.
     */
    
    
    /**
     * Checks the form in order: ID card type, patient ID, visit type, name, location, department,
     * birth date, gender, then visit date. Each failure shows one alert, focuses the offending
     * control and returns false. Once all checks pass, a non-empty ID is looked up, a clash is
     * searched for and a visit may be saved. Both the clash branch and the save branch set the
     * result to false. Only an ID with no matching patient leaves it true.
     */
    @SuppressWarnings({ "deprecation", "unused" })
	public boolean  doValidation() throws ParseException, SQLException
    {
		 boolean isValid = true;
		 String IdNo = "";           
		 Alert alert;
		 String visitType_cb = "";
		 String gender_cb = "";		
		 String visitTypeValue = "";
		 String idCardType_cbValue = "";
		 String idCardType_cb = "";
		 String Name = "";
		 String dep = "";			
		 String location = "";
		 LocalDate date = null;
		 LocalDate localVisitDate = null;
		 int locationSeqno= 0;
		 int depSeqno=0;
		 
		 if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
             // An MRN cannot be used as the card type for a new entry, so this is refused before
             // any other field is looked at.
             if (cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN")) {
            	 isValid = false;
                 alert = refImpl.alertBoxInfo();
                 alert.setContentText("Please Select Valid Id card Type");
                 alert.showAndWait();
                 cb_idCardtype.requestFocus();
                 return isValid;
             }
             if (cb_idCardtype.getSelectionModel().getSelectedItem() != null&&
            		 !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) && 
            		       !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN"))) {
            	 // Every card type except "Unknown Patient" needs an ID number typed in.
            	 if (patientIdNo.getText().isEmpty() && !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
                     isValid = false;
                     alert = refImpl.alertBoxInfo();
                     alert.setContentText("Please Enter PatientID");
                     alert.showAndWait();
                     patientIdNo.requestFocus();
                     return isValid;
                 }
            	 if(visitType.getSelectionModel().getSelectedItem() !=null &&!(visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))) {
                     // The second test also rejects a name made only of spaces, e.g. "   ".
                     if(!patientName.getText().isEmpty() && !patientName.getText().trim().isEmpty())  {
                    	// Validation for Combo box location  
                    			  		
                    	 //To check visit location selection is null or not
                    	 
                    	 if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null && (!AutoCompleteComboBox.getComboBoxValue(visitLocation).toString().equals("-SELECT-"))) {
                         	
	  			 	 	 																																							
                    		 if(department.getSelectionModel().getSelectedItem() != null) {
      					 			 if(!department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
      					 		  
      					 				 // A birth date is required unless the card type is
      					 				 // "Unknown Patient". A date given for an unknown patient
      					 				 // is still checked against today below.
      					 				 if(dob.getValue() != null || (cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
      					 					 
      					 					 LocalDate datenow=LocalDate.now();      					 					 
      					 					
      					 					 // A birth date later than today is refused, while
      					 					 // today itself passes because isAfter is strict.
      					 					 if(dob.getValue() != null && dob.getValue().isAfter(datenow)) {
      					 						 
      					 						isValid = false;
      						            		 alert = refImpl.alertBoxInfo();                                             		
      						            	 	 alert.setContentText("      Please Select The Valid DATE.");
      						            	 	 alert.showAndWait();                                           		
      						            	 	 dob.requestFocus();
                                           		return isValid;
                                           		      	 		
      					 					 }
      					 					 
		      					 				 // Gender must be chosen unless the patient is
		      					 				 // unknown.
		      					 				 if((gender.getSelectionModel().getSelectedItem() != null && !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))|| cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
      					 				 
      					 				 if(visitDate.getValue() != null) {
      					 					 
      					 					 // With an empty ID, which only "Unknown Patient"
      					 					 // allows, none of the lookup or save below runs and
      					 					 // the method ends with true.
      					 					 if(!patientIdNo.getText().isEmpty()) {
      					 					  isValid = true;
      					                		
      					                        String idno = patientIdNo.getText();                          

      					         				PatientService service = new PatientServiceImpl();

      					         				// Finds patients whose ID matches. If none match,
      					         				// nothing is saved and only the focus is reset.
      					         				List<Patients> idnoList = service.getPatientByID(idno);
      					         				
      					         				 if (!idnoList.isEmpty()) {
      					         					
      					         					// Only the first match is used. Its seqno both loads
      					         					// the visit rows below and, at the end, finds the
      					         					// row to select.
      					         					int patientSeqno = idnoList.get(0).getPatient_seqno();						         					

      					         					// Each returned row carries one existing visit of
      					         					// this patient, which the clash loop reads field by
      					         					// field.
      					         					List<Patients> patientlist = service.getPatientsByPatientSeqno(patientSeqno+"");
      					         					
     					        					if (cb_idCardtype.getSelectionModel().getSelectedItem() !=null) {
     					        						Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
     					        						// rc_value is the code and rc_desc the description,
     					        						// which are kept apart because the code is saved and
     					        						// the description is compared.
     					        						idCardType_cbValue = ref.getRc_value();						        						
     					        						idCardType_cb = ref.getRc_desc();
     					        					}
     					        					     					        					
     					        					if(!patientIdNo.getText().isEmpty() || !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
     					        						IdNo = patientIdNo.getText();
     					        					}
     					        					

      					         					if (visitType.getSelectionModel().getSelectedItem() != null ) {
     					        						Refcodes ref = visitType.getSelectionModel().getSelectedItem();
     					        						visitType_cb = ref.getRc_value();
     					        						visitTypeValue = ref.getRc_desc();
     					        					}
     					        					if(!patientName.getText().isEmpty()) {
     					        						Name = patientName.getText();		
     					        					}
     					        					if(dob.getValue() != null || !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
     					        						date = dob.getValue();		
     					        					}
     					        					if(visitDate.getValue() != null) {
     					        						localVisitDate = visitDate.getValue();		
     					        					}
     					        					
     					        					if(department.getSelectionModel().getSelectedItem() != null ) {
     					        						Department dept = department.getSelectionModel().getSelectedItem();
     					        						// The description is used for matching existing
     					        						// visits, and the seqno is what the new visit
     					        						// stores.
     					        						dep = dept.getDept_desc();
     					        						depSeqno = dept.getDept_seqno();
     					        					}
     					        					
     					        					if ((gender.getSelectionModel().getSelectedItem() != null )|| !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
     					        	
														gender_cb = gender.getSelectionModel().getSelectedItem().toString();
     					        					}
     					        					
     					        					if(AutoCompleteComboBox.getComboBoxValue(visitLocation) != null) {
 													
     					        						LocationSetup loc = AutoCompleteComboBox.getComboBoxValue(visitLocation);
     					        					
     					        						locationSeqno = loc.getLoc_setup_seqno();	
     					        						location = loc.getDescription();
     					        					}
     					        			        // Index of the clashing row. It stays 0 when none
     					        			        // clashes, and all rows share one patient seqno, so
     					        			        // row 0 still gives the right patient below.
     					        			        int rowNo=0;
     					        			        boolean isExist = false;
     					        			        boolean issameDateVisit = false;
     					        			        // Look for an existing visit of this patient that clashes with the new one
      					         					for(int i = 0 ;i< patientlist.size();i++) {      					         						
      					         						
      					         						// A row counts as the same kind of visit only when
      					         						// type description, location description and
      					         						// department description all match exactly.
      					         						if(patientlist.get(i).getVisitType().equals(visitTypeValue) && 
      					         								patientlist.get(i).getVisitlocation().equals(location) && 
      					         								patientlist.get(i).getVisitDep().equals(dep)) {
      					         							
      					         							// Emergency and inpatient visits clash with a
      					         							// matching visit that is still open, meaning
      					         							// provision_discharge is "N", whatever its date.
      					         							// Other types clash only with a matching visit on
      					         							// the same day.
      					         							if(visitTypeValue.equals("Emergency")|| visitTypeValue.equals("Inpatient")) {	
      					         								if(patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
      					         								isExist = true;			      					         								
	    				          								rowNo = i;
	    				           								
	    				          								break;
	        					        	            		}
      					         							}else {
      					         							LocalDate localdate = localVisitDate;
    	            		  
      					         							// Formats the stored visit date as yyyy-MM-dd, the
      					         							// same form LocalDate.toString gives. A new visit on
      					         							// 2-digit month and day such as 2024-03-05 therefore
      					         							// compares equal to a stored one on that day.
      					         							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      					         							String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
      					         							
      					         							if(localdateFromList.equals(localdate.toString())) {
      					         							issameDateVisit = true;
      					         							isExist = true;	  					         							
  	    				          								rowNo = i;
  	    				           								
	    				          								break;
      					         							}
      					         							
      	    								        		  }
      					         							
	        					        	            	 
	        					        	            	}else if((visitTypeValue.equals("Emergency")|| visitTypeValue.equals("Inpatient")) && patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N") && patientlist.get(i).getPatientVisit().getVisit_type().equals("I") ) {
	    				          								
	    				          								isExist = true;			      					         								
	    				          								rowNo = i;
	    				          								break;
	        					        	            	}
      					         					
      					         					}	
      					         										         					
      					         					// Stays true unless the user answers No to the
      					         					// rename prompt. False skips both the name update
      					         					// and the save.
      					         					boolean isConfirm = true;
      					         					
      					         					if(isExist) {
      					         						
      					         					isValid = false;	   					            	 
	            		                                                                                           	            		                                                                    
	            		                                         // Only the first clash found is reported, since the
	            		                                         // loop breaks on it.
	            		                                         alert = refImpl.alertBoxInfo();
	                                            		         alert.setContentText("Patient Visit Already Available in the Location");
	                                            		         alert.showAndWait();
      					         						            				
      					         					
      					         					} else { 
      					         					
      					         					 isValid = false;
											 	 PatientVisit patientVisit = new PatientVisit();
											 	 PatientVisitService visitService = new PatientVisitServiceImpl();
											 	 
 												// patientlist is non-empty when the patient has
 												// visit rows. Otherwise the seqno comes from the ID
 												// lookup, which is known to be non-empty here.
 												if(!patientlist.isEmpty()) {
 												patientVisit.setPatient_seqno(patientlist.get(rowNo).getPatient_seqno());
 												}else {
 												patientVisit.setPatient_seqno(idnoList != null ? idnoList.get(0).getPatient_seqno():0);
 												}
												 
												 PatientService patientService = new PatientServiceImpl();
												 // Reloads the patient by seqno so the stored full
												 // name can be compared with the one typed in.
												 List<Patients> list = patientService.getPatientsByPatientSeqno(!patientlist.isEmpty()?patientlist.get(rowNo).getPatient_seqno()+"": idnoList.get(0).getPatient_seqno()+"")  ;
												  
												 // A differing name, including a change of case or
												 // spacing, triggers the prompt. The message shows
												 // the stored ID, falling back to other_idno, and the
												 // stored name.
												 if(!list.isEmpty()&&( !(list.get(0).getFull_name().equals(Name)))) {
												 String patientIdNo = list.get(0).getPatient_idno()!=null?list.get(0).getPatient_idno():list.get(0).getOther_idno();
												 String fullName = list.get(0).getFull_name()!=null?list.get(0).getFull_name():"";
												 Alert confirmAlert = new Alert(Alert.AlertType.CONFIRMATION, "Patient ID of '"+patientIdNo+"' already exists with patient name '"+fullName+"' Proceed to update the patient name to the existing patient?");
												 confirmAlert.setHeaderText(null);
												 ButtonType buttonTypeYes = new ButtonType("Yes");
												 ButtonType buttonTypeNo = new ButtonType("No");
												 // Replaces the default buttons with just Yes and No,
												 // so the answer is one of these two when a button is
												 // pressed.
												 confirmAlert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
												 Button alertYesButton = (Button) confirmAlert.getDialogPane().lookupButton(buttonTypeYes);
												 Button alertNoButton = (Button) confirmAlert.getDialogPane().lookupButton(buttonTypeNo);
												 // The handlers set the dialog result on Enter
												 // release, so Enter picks whichever of the two
												 // buttons has focus.
												 alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
												     @Override
												     public void handle(KeyEvent event) {
												         if (event.getCode() == KeyCode.ENTER) {
												        	 confirmAlert.setResult(buttonTypeYes);
												         }
												     }
												 });
												 alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
												     @Override
												     public void handle(KeyEvent event) {
												         if (event.getCode() == KeyCode.ENTER) {
												        	 confirmAlert.setResult(buttonTypeNo);
												         }
												     }
												 });

												 Optional<ButtonType> result = confirmAlert.showAndWait();
												 // No cancels the whole registration, not only the
												 // rename.
												 if (result.get() == buttonTypeNo) {
													 isConfirm = false;
												 }
													
												 }
												 if(isConfirm) {
												if(!list.isEmpty() &&
												( !(list.get(0).getFull_name().equals(Name)))) {
													// The typed name overwrites the stored one before
													// the visit is saved.
													patientService.updatePatientNameBySeqno(Name, list.get(0).getPatient_seqno(),useridSession);
												}
												// The visit only needs the location seqno, so a
												// fresh LocationSetup is made to carry it.
												patientVisit.setLocationSetup(new LocationSetup());
												patientVisit.getLocationSetup().setLoc_setup_seqno((locationSeqno));												 
											 	patientVisit.setVisit_type(visitType_cb);
											 	patientVisit.setVisit_status("O");
											 
											 	// A new visit starts with provision_discharge "N".
											 	// This is the value the clash check looks for, so a
											 	// new emergency or inpatient visit blocks another
											 	// matching one until that flag changes.
											 	patientVisit.setProvision_discharge("N");	
											 	patientVisit.setDepartment_seqno(depSeqno);
											 	patientVisit.setActive_flag("A");
												// localVisitDate is non-null here because the visit
												// date was checked above.
												patientVisit.setVisit_date(Date.valueOf(localVisitDate));
 							 		  	 	 																	 	
											 	// The visit seqno is drawn from the database
											 	// sequence before saving, rather than produced by
											 	// the save.
											 	int patientVisitNextSeq = CommonUtil.getNextValSeqNo("ph_patient_visits_seq");
												patientVisit.setVisit_seqno(patientVisitNextSeq);
											 	visitService.saveVisit(patientVisit,useridSession);
											 	// Looked up after the save using the patient seqno
											 	// from the ID match, so the result can include the
											 	// visit just stored.
											 	Patients patient = visitService.patientMaxSeqNoForIPNonIP(patientSeqno);
								 		  	 	 												                   			
											 	// The order matters: the form is cleared, the list
											 	// is searched again, and then the patient's row is
											 	// picked and selected in vBox.
											 	doClear();
						               			dosearchAftRegistrationBasedOnVisitUpdatedDate();
						               			patientMaxRowValueIPNonIP(patient);
								  				getSelectedRow(patient,vBox);
												 }
												}
												
      					         				}
      					         				// Reached after a reported clash, a finished save, a
      					         				// declined prompt or an ID with no match, so the
      					         				// next entry can start at the ID field.
      					         				patientIdNo.requestFocus();
      					         								         				 
      					                      }
      					                   }
      					 					
      					 				else {
												isValid = false;
												alert = refImpl.alertBoxInfo();                                            		
												alert.setContentText("Please Select Visit Date");
												alert.showAndWait();
												visitDate.requestFocus();
												return isValid;
											}
      					 				 }else {       					 				 
									        isValid = false;            		
									        alert = refImpl.alertBoxInfo();                                         		
									        alert.setContentText("Please Select Gender");
									        alert.showAndWait();
									        gender.requestFocus();
									        return isValid;  					 				 
      					 				       					 				 }
      					 				 }else {
       					 					isValid = false;
       				         		 	
              		        		 		alert = refImpl.alertBoxInfo();                                               		
              		        		 		alert.setContentText("Please Select Date Of Birth");
              		        		 		alert.showAndWait();   
              		        		 		dob.requestFocus();
      					 					return isValid;           			                       		        		 	
           			                  
       					              }
      					 			}else {
      					 				isValid = false 	;    			
     										 alert = refImpl.alertBoxInfo();                                                     											
 											 alert.setContentText("Please Select Department");
 											 alert.showAndWait();
 											department.requestFocus();
 											return isValid;    			
      					 			}     					 			
      					 		}else {      					 			
	                				 isValid = false 	;       				
	                				 alert = refImpl.alertBoxInfo();                                                
	                				 alert.setContentText("Please Select Department");
	                				 alert.showAndWait();  
	                				department.requestFocus();
	                				return isValid;
	                			        					 		
	                		  	}      					 			
       				     }else {
       					isValid = false	;      					
       					alert = refImpl.alertBoxInfo();                                  
   					    alert.setContentText("Please Select Visit Location ");
   					    alert.showAndWait();  
   					    visitLocation.requestFocus();
   					    return isValid;
       				}
                         				 
                         				                     
                             				 
                    		 }else {
                    			isValid = false;
                                alert = refImpl.alertBoxInfo();
                                alert.setContentText("Please Enter Patient Name");
                                alert.showAndWait();
                                patientName.requestFocus();
                                return isValid;
                            }
                }else {
                	
                   	  isValid = false;
                         alert = refImpl.alertBoxInfo();
                         alert.setContentText("Please Select Visit Type");
                         // Unlike the other checks, focus moves to the control before the alert
                         // opens.
                         visitType.requestFocus();
                         alert.showAndWait();
                         return isValid;
                             		
                     }
            }else {
            	
            		isValid = false	;            	
            		alert = refImpl.alertBoxInfo();                                      
            	    alert.setContentText("Please Select Id card Type");
            	    alert.showAndWait();  
            	    cb_idCardtype.requestFocus();
            	    return isValid;
            }
      }
		else {
		isValid = false;
		alert = refImpl.alertBoxInfo();
		alert.setContentText("Please Select Id card Type");
		alert.showAndWait();
		cb_idCardtype.requestFocus();
		return isValid;
		                      
		}
		 
	     
	return isValid;
   
     }
    /**
     * Enter runs dosearch. Tab runs isValidPatientId, which can end handling early. Any other key
     * attaches a text listener to the ID field (once) and then calls registerBtnEnable. The listener, not
     * the key event, enforces the limits, so it acts on the text change that follows.
     */
    @FXML
    public void keyPressed(KeyEvent ke) throws SQLException {
        System.out.println("---->keyPressed()");
        if (ke.getCode().equals(KeyCode.ENTER)) {
            dosearch();
        } else if(ke.getCode().equals(KeyCode.TAB)){
            if(!isValidPatientId(ke)) {
                return;
            }
        }
         else {
        	 // len is the fixed length of a Mykad or MyKid number, and otherLen is the cap for
        	 // every other card type.
        	 int len = 12;
	      		int otherLen = 20;
	      		if (!idNoListenerAdded) {
	      		idNoListenerAdded = true;
	      		patientIdNo.textProperty().addListener(new ChangeListener<String>() {
	      			@Override
	      			public void changed(ObservableValue<? extends String> observable, String oldValue,
	      					String newValue) {  	
	      				try {	      					
	      					if(cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
	      					String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString(); 
	      					// Matching is on the exact item text "Mykad" or "MyKid". Any other
	      					// selection, including "Unknown Patient", takes the alphanumeric rule.
	      					if(!val.equals("Mykad") && !val.equals("MyKid")) {
	      						// Other types keep letters and digits up to 20 characters. A 21st
	      						// character, or a symbol such as "-", puts the previous text back.
	      						if (newValue.length() > otherLen) {  							
	          			 			patientIdNo.setText(oldValue); 
	          			 		} else {
	          			 			patientIdNo.setText(newValue); 
	          			 		}      			
	      						if (!newValue.matches("[a-zA-Z0-9]*")) {  
	          			 		    patientIdNo.setText(oldValue);  
	          			 		}
	      					}else {
	      					// A non-digit reverts to the old text. Over-long input, such as a
	      					// pasted 14-digit value, is cut to its first 12 digits rather than
	      					// rejected.
	      					if (!newValue.matches("[0-9]*")) {  
          			 			patientIdNo.setText(oldValue);  
          			 		}
		      					if (patientIdNo.getText().length() > len) {
	    						    String s = patientIdNo.getText().substring(0, len);
	    						    patientIdNo.setText(s);
	    						}  
		      					System.out.println("patient len -->"+patientIdNo.getText().length());
		      					  // A full 12-digit number loads the existing patient's details
		      					  // through getExistPatientDetails.
		      					  if(patientIdNo.getText().length()==12) {
		      						  
		      						
		      					  if(CommonUtil.isNumeric(patientIdNo.getText())) {
		      					  getExistPatientDetails(patientIdNo.getText());
		      				      }
		      					 
		      				  }else if(patientIdNo.getText().length()==6 && (patientIdNo.getText().length()<7)) {
		      					  // With exactly six characters typed, e.g. "850312", those are
		      					  // tried as a date. If CommonUtil.isValidDate accepts them, the
		      					  // birth date is filled from CommonUtil.getBirthDate.
		      					  if(CommonUtil.isValidDate(patientIdNo.getText().substring(0,6))){
		      					  String dobInString = patientIdNo.getText().substring(0,6);
		      					  
		      					  dob.setValue(CommonUtil.getBirthDate(dobInString));
		      					 
		      					  } 
		      				  }
	      					}
	      					}
	      				}catch (Exception e) {
            				// Any failure inside the listener is printed, shown in an error alert
            				// and logged under "ENTRY", so the typed text stays as it was and the
            				// field remains usable.
            				e.printStackTrace();
            				String error = CommonUtil.exceptionToStringConversion(e);
            				CommonUtil.alertBoxErrorOccured();
            				CommonUtil.saveErrorLog(error, "ENTRY",null);            				
            			}	      								
	      			}
	      		});
	      		}
	      	        registerBtnEnable();
        }
              
    }

    /**
     * Enter on the name field runs dosearch. Any other key attaches (once) a listener that caps the
     * name at 130 characters and another that passes each change to onPatientNameChanged.
     * registerBtnEnable is then called either way.
     */
    @FXML
    public void patientLenthValidation(KeyEvent ke) throws SQLException {
    
    	if (ke.getCode().equals(KeyCode.ENTER)) {
            dosearch();
        } else if (!patientNameListenerAdded) {
            patientNameListenerAdded = true;
    		int patientnameLengh = 130;
    	        patientName.textProperty().addListener(new ChangeListener<String>() {
    	            @Override
    	            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
    	            	
    	  			 		// A change that would make the name longer than 130 characters, such
    	  			 		// as a long paste, is undone by putting the old text back.
    	  			 		if (newValue.length() > patientnameLengh) {
    	  			 			patientName.setText(oldValue);  	  			
    	  			 		} else  {
    	  			 			patientName.setText(newValue); //Store the value 	  			 		
    	  			 		}
    	            }
    	        });
    	        // Runs alongside the length listener, so onPatientNameChanged also receives the
    	        // over-long value before it is reverted.
    	        patientName.textProperty().addListener((observable, oldValue, newValue) -> onPatientNameChanged(observable, oldValue, newValue));
    	 }	        
    	        registerBtnEnable();
    }

    /*
     * Drives a patient entry form: it checks the ID fields, fills dependent combo boxes and registers
     * a patient together with a first visit. Changing the ID type or number runs isValidPatientId,
     * which derives the birth date from the number; onChangeIdType also picks the gender and, for an
     * Unknown Patient, builds a numbered name from the database. Choosing a visit type loads its
     * locations, and choosing a location loads its departments, so the combos fill in that order.
     * registerPatient saves both records, clears the form and highlights the new visit's row in
     * gridPanePatient, while registerBtnEnable keeps the register button hidden for Patient MRN.
     */
    /*
     * BUSINESS CONTINUITY PLAN : Entry page
     */

	/**
	 * Reacts to a change of the ID type: derives gender from a MyKad / MyKid number
	 * and generates a name for an unknown patient.
	 */
	@FXML
	private void onChangeIdType() throws SQLException, ParseException {
		System.out.println("---->onChangeIdType()");
		registerBtnEnable();
		// id type
		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
			String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString();

			// Only these two ID types carry a birth date and gender digit in the number; every
			// other type just leaves dob enabled.
			if (val.equals("Mykad") || val.equals("MyKid")) {
				dob.setDisable(false);
				if (!patientIdNo.getText().isEmpty()) {
					// Called first so a valid 12-character number also fills dob from its first
					// six digits before the gender is chosen.
					isValidPatientId(null);
					if (patientIdNo.getText().length() >= 12) {
						// The character at index 11 picks the gender: an even digit selects gender
						// item 1 and an odd digit item 2, so the gender list is expected to hold a
						// placeholder at index 0. A non-digit there leaves the gender untouched.
						String genderBasedOnLastDigit = patientIdNo.getText().toString().charAt(11) + "";
						boolean isNumeric = genderBasedOnLastDigit.trim().chars().allMatch(Character::isDigit);
						if(isNumeric == true) {
							int chckEvenOdd = Integer.parseInt(genderBasedOnLastDigit);
							if ((chckEvenOdd &1) == 0) {
								gender.getSelectionModel().select(gender.getItems().get(1));
							} else {
								gender.getSelectionModel().select(gender.getItems().get(2));
							}
						}
					}
				}

			} else {
				dob.setDisable(false);
			}

		}
		/** To set the patient full name automatically as per work station's name for Unknown Patient  */
		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
			String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString();
			if (val.equals("Unknown Patient")) {
				String LastWSSeq = null;
				String newWSSeqValue = null;
				// Fetches the full name of the newest active unknown patient; the highest
				// PATIENT_SEQNO comes first, so only one row is read.
				String query = "SELECT FULL_NAME FROM PH_PATIENTS WHERE OTHER_ID_TYPE='Unknown' AND ACTIVE_FLAG='A' ORDER BY PATIENT_SEQNO DESC LIMIT 1 ";

				ResultSet rs = DbConnection.getResultSet(query);
				String patientFullName = null;
				while (rs.next()) {
					patientFullName = rs.getString("FULL_NAME");
				}

				// The while loops keep the last row, so if this table holds several rows the last
				// MACHINE_ID returned wins.
				String query1 = "SELECT MACHINE_ID FROM PH_BCP_DETAILS";
				ResultSet rs1 = DbConnection.getResultSet(query1);
				String workStationName = null;
				while (rs1.next()) {
					workStationName = rs1.getString("MACHINE_ID");
				}

				if (patientFullName != null && !patientFullName.isEmpty()) {
					// Keeps the last space-separated token, whose final three characters are taken
					// as the running counter. Example: "UNKNOWN PATIENT WS01005" gives token
					// "WS01005", counter "005", next value 6, formatted "006". After 999, "%03d"
					// gives "1000", four digits.
					for (String str : patientFullName.split(" ")) {
						LastWSSeq = str;
					}
					if (LastWSSeq != null) {
						LastWSSeq = LastWSSeq.substring(LastWSSeq.length() - 3);
						boolean isNumeric = LastWSSeq.trim().chars().allMatch(Character::isDigit);
						if (isNumeric == true) {
							Integer newWSSeq = Integer.parseInt(LastWSSeq) + 1;
							newWSSeqValue = String.format("%03d", newWSSeq);
						}
					}
					// When there is no earlier unknown patient, or its counter is not numeric,
					// numbering restarts at 001 for this workstation.
					if (newWSSeqValue != null && workStationName != null) {
						patientName.setText("UNKNOWN PATIENT " + workStationName + "" + newWSSeqValue);
					} else {
						patientName.setText("UNKNOWN PATIENT " + workStationName + "001");
					}
				} else {
					patientName.setText("UNKNOWN PATIENT " + workStationName + "001");
				}

			}
		}

		registerBtnEnable();

	}

	/**
	 * @events for registerNewPatient
	 * @throws ParseException
	 */
	@FXML
	public void handleEnterPressedForRegister(KeyEvent event) throws SQLException, ParseException {
		if (event.getCode() == KeyCode.ENTER) {
			registerPatient();
		}
	}

	/**
	 * @events for registerNewPatient
	 * @throws ParseException
	 */
	@FXML
	private void registerNewPatient(ActionEvent event) throws IOException, SQLException, ParseException {
		registerPatient();
	}

	/**
	 * Shared by the Enter-key and button handlers. Nothing is saved unless doValidation passes;
	 * any exception is printed, shown as a generic error and logged under "ENTRY", and the form is
	 * then left as it was.
	 */
	public void registerPatient() throws SQLException, ParseException {
		System.out.println("---->registerPatient()");
		String idCardType_cb = "";
		String IdNo = "";
		String visitType_cb = "";
		String Name = "";
		String gender_cb = "";
		int dep = 0;
		int location = 0;
		LocalDate date = null;
		LocalDate localVisitDate = null;
		try {

			if (doValidation()) {
				// For Patient MRN the ID type code stays empty; other types store the selected
				// entry's rc_value.
				if (cb_idCardtype.getSelectionModel().getSelectedItem() != null&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN")) {
					Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
					idCardType_cb = ref.getRc_value();
				}
				// The ID number is copied unless the type is Unknown Patient and the field is
				// empty, in which case it stays "". The dob and visit date checks below follow the
				// same rule.
				if (!patientIdNo.getText().isEmpty()
						|| !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
					IdNo = patientIdNo.getText();
				}
				if (visitType.getSelectionModel().getSelectedItem() != null) {
					Refcodes ref = visitType.getSelectionModel().getSelectedItem();
					visitType_cb = ref.getRc_value();
				}
				if (!patientName.getText().isEmpty()) {
					Name = patientName.getText();
				}

				if (dob.getValue() != null
						|| !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
					date = dob.getValue();
				}

				if (visitDate.getValue() != null
						|| !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
					localVisitDate = visitDate.getValue();

				}
				if (department.getSelectionModel().getSelectedItem() != null) {
					Department dept = department.getSelectionModel().getSelectedItem();
					dep = dept.getDept_seqno();
				}

				if (gender.getSelectionModel().getSelectedItem() != null
						|| !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
					Refcodes ref = gender.getSelectionModel().getSelectedItem();
					gender_cb = ref.getRc_value();
				}
				if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null) {
					LocationSetup loc = AutoCompleteComboBox.getComboBoxValue(visitLocation);
					location = loc.getLoc_setup_seqno();
				}

				String visit_status = "O";
				PatientService service = new PatientServiceImpl();
				PatientVisitService visitService = new PatientVisitServiceImpl();
				// Both keys are taken from database sequences before saving, so the visit can be
				// written with the same patientNextSeq that the patient row receives.
				int patientNextSeq = CommonUtil.getNextValSeqNo("ph_patients_seq");
				int patientVisitNextSeq = CommonUtil.getNextValSeqNo("ph_patient_visits_seq");

				service.savePatient(IdNo, idCardType_cb, Name, date, gender_cb, patientNextSeq, useridSession);
				visitService.savePatientVisit(visitType_cb, location, visit_status, dep, localVisitDate,
						patientNextSeq, patientVisitNextSeq, useridSession);

				// Reloads the patient with its visit so the row highlight can match the new
				// visit_seqno after the grid is refreshed.
				Patients patient = visitService.patientMaxSeqNoForIPNonIP(patientNextSeq);

				// Clearing comes before the search and highlight, and select(1) then presets the
				// ID type to its second entry for the next entry.
				doClear();

				dosearchAftRegistrationBasedOnVisitUpdatedDate();
				patientMaxRowValueIPNonIP(patient);
				cb_idCardtype.getSelectionModel().select(1);
				getSelectedRow(patient, vBox);
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}

	/**
	 * Highlights the row of the given patient (based on Row Value)
	 * 
	 * @param patient
	 */
	public void patientMaxRowValue(Patients patient) {
		long rowIndex = 0;
		if (gridPanePatient != null) {
			Iterator<Node> itrGrid = gridPanePatient.getChildren().iterator();
			while (itrGrid.hasNext()) {
				Node nodeHeader = (Node) itrGrid.next();
				if (nodeHeader instanceof SplitPane) {

					Iterator<Node> itrSplitPane = ((SplitPane) nodeHeader).getItems().iterator();
					while (itrSplitPane.hasNext()) {
						Node nodes1 = (Node) itrSplitPane.next();

						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 0
								&& ((Button) nodes1).getStyleClass().toString().equals("button image-edit")) {
							if (patient.getPatient_seqno() == Long.parseLong(nodes1.getId().toString())) {
								rowIndex = GridPane.getRowIndex(nodeHeader);
								System.out.println(rowIndex);
							}
						}
					}
					continue;
				} else {
					if (rowIndex != 0) {
						if (GridPane.getRowIndex(nodeHeader) == rowIndex) {
							if (nodeHeader instanceof Label) {
								Label lbl = (Label) nodeHeader;
								lbl.setStyle("-fx-background-color:  #90F3BB;");

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Highlights the row of the given patient (based on Visit Seq No)
	 */
	public void patientMaxRowValueIPNonIP(Patients patient) {
		long rowIndex = 0;
		int count = 0;
		if (gridPanePatient != null) {
			Iterator<Node> itrGrid = gridPanePatient.getChildren().iterator();
			while (itrGrid.hasNext()) {
				Node nodeHeader = (Node) itrGrid.next();

				if (nodeHeader instanceof Label && GridPane.getColumnIndex(nodeHeader) == 1) {
					if (patient.getPatientVisit().getVisit_seqno() == Long.parseLong(nodeHeader.getId().toString())) {
						rowIndex = GridPane.getRowIndex(nodeHeader);
						System.out.println(rowIndex);
						count = 1;
					}
				}
				
				if (rowIndex != 0) {
					if (GridPane.getRowIndex(nodeHeader) == rowIndex) {
						if (nodeHeader instanceof Label) {
							Label lbl = (Label) nodeHeader;
							lbl.setStyle("-fx-background-color:  #90F3BB;");

						}
					}
				}
				
				if (rowIndex == 0) {
					if (GridPane.getRowIndex(nodeHeader) == rowIndex) {
						if (nodeHeader instanceof Label && count == 1) {
							Label lbl = (Label) nodeHeader;
							lbl.setStyle("-fx-background-color:  #90F3BB;");

						}
					}

				}
			}
		}
	}

	private long Long(int patient_seqno) {
		return 0;
	}

	@FXML
	public void doDateValidation(Event e) {

	}

	@FXML
	protected void clearPatientDetail(ActionEvent event) throws SQLException, ParseException {
		viewPatientDeletedRecord.setSelected(false);
		
		
		doClear();
		gridPanePatient.getChildren().clear();
	}

	/**
	 * Enter on the clear control resets the form and then runs a fresh search instead of emptying
	 * the grid.
	 */
	@FXML
	public void handleEnterPressedForClear(KeyEvent event) throws SQLException {
		if (event.getCode() == KeyCode.ENTER) {
			doClear();
			dosearch();
		}
	}

	@FXML
	public void doPatientIdNoValidation(Event e) {
		System.out.println("doPatientIdNoValidation Event");
		registerBtnEnable();
		if (!isValidPatientId(null)) {
			return;
		}
		
		// The birth-date check runs only while registration is possible (button visible) and a
		// date is present; registerBtnEnable then runs again at the end.
		if (buttonNewPatientRegister.isVisible() && dob.getValue() != null ) {
			if (!isValidDate()) {
				return;
			}
		}
		registerBtnEnable();

	}
	
	/**
	 * Rejects only dates after today, comparing year, then month, then day; for example, the same
	 * year and month with a later day fails. A null date passes and leaves flag true.
	 */
	public boolean isValidDate() {

		boolean flag = true;
		LocalDate givenDate = dob.getValue();
		LocalDate existingDate = LocalDate.now();
		if(givenDate != null) {
			if(givenDate.getYear() > LocalDate.now().getYear()){
				flag=false;
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR,"      Please Select The Valid DATE.");
				dob.requestFocus();
			}
			else if(givenDate.getYear() == LocalDate.now().getYear() && givenDate.getMonthValue() > LocalDate.now().getMonthValue()) {
				flag=false;
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR,"      Please Select The Valid DATE.");
		        dob.requestFocus();
			}
			else if(givenDate.getYear() == LocalDate.now().getYear() && givenDate.getMonthValue() == LocalDate.now().getMonthValue() && givenDate.getDayOfMonth() > LocalDate.now().getDayOfMonth()) {
				flag=false;
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR,"      Please Select The Valid DATE.");
		        dob.requestFocus();
			}
		}
        
		
		return flag;
	}

	/**
	 * Returns false and shows an alert when a Mykad or MyKid number is not 12 numeric characters
	 * or its first six digits are not a valid date. A typed number under "-SELECT-" also fails,
	 * and an empty field always passes. When a key event is given it is consumed so the keystroke
	 * goes no further.
	 */
	public boolean isValidPatientId(KeyEvent ke) {
		System.out.println("select --->" + cb_idCardtype.getValue());
		boolean flag = true;
		try {
			if (!patientIdNo.getText().isEmpty()) {
				if (cb_idCardtype != null && cb_idCardtype.getValue() != null && (cb_idCardtype.getValue().toString().equals("Mykad")
						|| cb_idCardtype.getValue().toString().equals("MyKid"))) {

					if (patientIdNo.getText().length() == 12) {
						System.out.println("date" + this.dob.getValue());
						if (!CommonUtil.isNumeric(patientIdNo.getText())) {
							flag = false;
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
									"      Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();
							if (ke != null)
								ke.consume();
						}
						// This date check runs even after the numeric check fails, so a bad number
						// can show two alerts before returning false.
						if (CommonUtil.isValidDate(patientIdNo.getText().substring(0, 6))) {
							String dobInString = patientIdNo.getText().substring(0, 6);
							// A valid prefix overwrites whatever birth date was entered by hand.
							dob.setValue(CommonUtil.getBirthDate(dobInString));
						} else {
							flag = false;
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
									"      Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();
							if (ke != null)
								ke.consume();
						}
					} else {
						flag = false;
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
								"      Invalid MYKAD / MYKID.");
						patientIdNo.requestFocus();
						if (ke != null)
							ke.consume();
					}
				} else if (cb_idCardtype.getValue().toString().equals("-SELECT-")) {
					flag = false;
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
							"      Please Select ID type.");
					patientIdNo.requestFocus();
					if (ke != null)
						ke.consume();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
		return flag;
	}

	@FXML
	private void onchangeDepartment(ActionEvent event) throws SQLException {
		System.out.println("---->onchangeDepartment()");
		System.out.println("-> "+cb_idCardtype.getSelectionModel().getSelectedItem());
		registerBtnEnable();
	}

	// hides the register patient button when the ID type is Patient MRN
	public void registerBtnEnable() {

		System.out.println("cbtype---->   " + cb_idCardtype.getSelectionModel().getSelectedItem());

		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null
				&& cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN")) {
			buttonNewPatientRegister.setVisible(false);
		} else {
			buttonNewPatientRegister.setVisible(true);
		}
	}

	/**
	 * Narrower than isValidPatientId: it applies only to "Mykad", checks just the length and the
	 * digits, and shows its own alert from refImpl.
	 */
	public boolean patientIdValidation() {
		boolean flag = true;
		if (cb_idCardtype.getValue().toString().equals("Mykad")) {

			Alert alert = refImpl.alertBoxInfo();

			if (patientIdNo.getText().length() == 12) {

				if (!CommonUtil.isNumeric(patientIdNo.getText())) {
					flag = false;
					alert.setContentText("      Invalid MYKAD / MYKID.");
					alert.showAndWait();
					patientIdNo.requestFocus();

				}
			} else {
				flag = false;
				alert.setContentText("      Invalid MYKAD / MYKID.");
				alert.showAndWait();
				patientIdNo.requestFocus();

			}
		}
		return flag;
	}

	/**
	 * Resets every entry field and the selection panel, and turns the register button back on, but
	 * leaves the result grid untouched. select(0) puts the ID type back on its first entry.
	 */
	public void doClear() {
		System.out.println("---->doClear()");
		cb_idCardtype.getSelectionModel().select(0);
		patientIdNo.setText("");
		visitType.setValue(null);
		patientName.setText("");
		dob.setValue(null);
		visitDate.setValue(null);
		// The location combo is edited through the autocomplete helper, so both its selection and
		// its value are reset.
		visitLocation.getSelectionModel().select(-1);
		visitLocation.setValue(null);
		department.setValue(null);
		gender.setValue(null);
		buttonNewPatientRegister.setVisible(true);
		buttonNewPatientRegister.setDisable(false);
		vBox.getChildren().clear();
	}

	@SuppressWarnings("static-access")
	@FXML
	private void onclickExtract(ActionEvent event) {

		// The style class stores the toggle state: "imageGridGrow" means the panes are hidden now,
		// so this click shows them and swaps the class to "imageGridShrink", and the next click
		// reverses it.
		if (buttonExtract.getStyleClass().contains("imageGridGrow")) {

			gridPanePrescription.setVisible(true);
			anchorPanePatient.setVisible(true);

			buttonExtract.getStyleClass().remove("imageGridGrow");
			buttonExtract.getStyleClass().add("imageGridShrink");

		} else {
			gridPanePrescription.setVisible(false);
			anchorPanePatient.setVisible(false);
			buttonExtract.getStyleClass().remove("imageGridShrink");
			buttonExtract.getStyleClass().add("imageGridGrow");
		}

	}

	@FXML
	private void onchangeLocation(ActionEvent event) throws SQLException {
		System.out.println("---->onchangeLocation()");
		
		String location = "";
		if (visitLocation.getSelectionModel().getSelectedItem() != null) {

			// Departments are looked up by the location's description, not its seqno, and replace
			// the previous list.
			LocationSetup loc = AutoCompleteComboBox.getComboBoxValue(visitLocation);
			location = loc.getDescription();
			ObservableList<Department> dept = refImpl.getDepartmentByLocation(location);
			department.getItems().clear();
			department.setVisibleRowCount(0);
			department.setItems(dept);

			// The drop-down height is the list size capped at 5. With exactly two entries, index 1
			// is selected automatically, assuming index 0 is a placeholder.
			if (dept.size() < 5) {
				department.setVisibleRowCount(dept.size());
			} else {
				department.setVisibleRowCount(5);
			}
			if (dept.size() == 2) {
				department.getSelectionModel().select(1);
			}

		}
		registerBtnEnable();
	}

	@FXML
	private void onchangeVisit(ActionEvent event) throws SQLException {
		System.out.println("---->onchangeVisit()");
		String visitTypeString = "";
		if (visitType.getSelectionModel().getSelectedItem() != null) {

			Refcodes visit = visitType.getSelectionModel().getSelectedItem();
			// Locations are loaded by the visit type's rc_value; the autocomplete then filters by
			// case-insensitive substring match on the description.
			visitTypeString = visit.getRc_value();
			visitLocation.getItems().clear();
			visitLocation.setVisibleRowCount(0);

			ObservableList<LocationSetup> locSetup = refImpl.getLocationByVisitType(visitTypeString);

			visitLocation.setItems(locSetup);
			AutoCompleteComboBox.autoCompleteComboBoxPlus(visitLocation,
					(typedText, itemToCompare) -> itemToCompare.getDescription().toLowerCase()
							.contains(typedText.toLowerCase()));

			if (locSetup.size() < 5) {
				visitLocation.setVisibleRowCount(locSetup.size());
			} else {
				visitLocation.setVisibleRowCount(5);
			}

		}
		registerBtnEnable();
	}

	@FXML
	private void onchangeVisitDate(ActionEvent event) throws SQLException {
		System.out.println("---->onchangeVisitDate()");
		registerBtnEnable();
	}

    /*
     * Drives the patient grid of the BCP entry screen. editComponentsGrid builds one row of input
     * controls at a given grid row from a patient's values. pastePatientValuesToComponents copies the
     * same values into the FXML form fields instead. Both first clear vBox and reset label
     * backgrounds, load reference-code lists through refImpl, and look up the visit-type code in
     * ph_ref_codes before filling the location and department lists. Row controls are enabled or
     * disabled from two inputs, the visit's BCP flag and the flag argument, and a listener on the ID
     * field keeps its length and format in step with the chosen ID type while filling date of birth
     * and gender from it.
     */
    /*
     * @Objective Entry list screen for patient records
     *
     */

	/**
	 * Adds one row of twelve controls to gridPanePatient at row index. New records (patientId
	 * null) and rows with flag true get a save button, and the remaining rows get an edit button.
	 * Any exception, such as from the database lookup or a bad date string, is shown in an alert
	 * and logged under ENTRY; controls already added before the failure stay in the grid.
	 */
	private void editComponentsGrid(int index, int btnId, String idType, String patientId, String patientName,
			String dob, String visitType, String visitLoc, String visitDept, String discharge, Boolean flag,
			Patients patients, String lbl_visitdate) {
		System.out.println("---->editComponentsGrid()");
		vBox.getChildren().clear();
		deHilightPatientRows();
		try {
			// Column counter, incremented on each add, giving columns 0 to 11: buttons, ID type,
			// ID number, MRN, name, gender, date of birth, visit date, visit type, location,
			// department and discharge.
			int i = 0;
			SplitPane splitPane1 = new SplitPane();
			splitPane1.getStyleClass().add("splitspan");
			Button edit = new Button();
			edit.setId(btnId + "");
			if (patientId != null) {
				if (flag) {
					edit.getStyleClass().remove("image-edit");
					edit.getStyleClass().add("image-save");
					edit.setTooltip(new Tooltip("Save"));
				} else {
					edit.getStyleClass().remove("image-save");
					edit.getStyleClass().add("image-edit");
				}
			} else {
				edit.getStyleClass().remove("image-new");
				edit.getStyleClass().remove("image-edit");
				edit.getStyleClass().add("image-save");
				edit.setTooltip(new Tooltip("Save"));
			}
			
			edit.setPrefHeight(20);

			Button delete = new Button();
			delete.setId(btnId + "");
			// Delete is always created disabled here.
			delete.setDisable(true);
			delete.getStyleClass().remove("image-delete");
			delete.getStyleClass().add("image-delete");
			delete.setPrefHeight(20);

			Button patientCopy = new Button();
			// The copy button is keyed by the patient sequence number, while edit and delete share
			// btnId.
			patientCopy.setId(patients.getPatient_seqno() + "");
			patientCopy.setPrefHeight(20);
			patientCopy.getStyleClass().add("image-copy");
			patientCopy.setTooltip(new Tooltip("Copy"));
			// copy button is disabled in BCP entry
			patientCopy.setDisable(true);

			Button vip = new Button();
			vip.setPrefHeight(10);

			// Only visits whose BCP flag is exactly "Y" show all four buttons; any other flag
			// gives just edit and copy. A null flag throws and ends up in the outer catch.
			if (patients.getPatientVisit().getVisitBcpFlag().equals("Y")) {
				vip.getStyleClass().add("image-vip");
				splitPane1.getItems().addAll(edit, delete, patientCopy, vip);
			} else {
				splitPane1.getItems().addAll(edit, patientCopy);
			}
			splitPane1.getStyleClass().add("patient-list-grid-cell");
			gridPanePatient.add(splitPane1, i++, index);

			ObservableList<Refcodes> listValues = refImpl.getRefCodeByRcdomain("ID_TYPE_MAIN");
			ObservableList<Refcodes> listValues1 = refImpl.getRefCodeByRcdomain("ID_TYPE");
			// The ID type choices are the ID_TYPE_MAIN codes followed by the ID_TYPE codes, in
			// that order.
			listValues.addAll(listValues1);
			ObservableList<Refcodes> listValueForDischarge = refImpl.getRefCodeByRcdomain("DISCHARGE_TYPE");

			ObservableList<Refcodes> listVisitType = refImpl.getRefCodeByRcdomain("VISIT_TYPE");
			ObservableList<Refcodes> listGender = refImpl.getRefCodeByRcdomain("GENDER");
			gender.setItems(listGender);
			// Single quotes in the visit type are doubled so the description stays inside the SQL
			// literal; a null visit type becomes the text null.
			String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc='"
					+ String.valueOf(visitType).replace("'", "''") + "'";
			ResultSet rs = DbConnection.getResultSet(query);
			String visitTypeValue = "";

			// If several rows match, the last one's rc_value wins; if none match, the value stays
			// empty and the location lookup receives an empty code.
			while (rs.next()) {
				visitTypeValue = rs.getString("rc_value");
			}

			ObservableList<LocationSetup> listLocationType = refImpl.getLocationByVisitType(visitTypeValue);
			ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);
			selectRowHilight();
			ComboBox cb_idType = new ComboBox();
			cb_idType.setValue(idType);
			cb_idType.setItems(listValues);
			cb_idType.setPrefWidth(153);
			cb_idType.setEditable(false);
			// Disable rule used across the row: for a BCP visit the control is disabled when flag
			// is false, and for other visits it is disabled when flag is true. For example, flag
			// true enables it on a BCP visit but disables it otherwise.
			cb_idType
					.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue() : flag
							.booleanValue());
			cb_idType.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_idType, HPos.CENTER);
			gridPanePatient.add(cb_idType, i++, index);

			TextField txt_id = new TextField();
			txt_id.setId(index + "");
			txt_id.setText(patientId != null ? patientId.toString() : "");
			txt_id.setPrefWidth(133);

			txt_id.setEditable(!flag);
			txt_id.setDisable(flag);
			if (patients.getPatientVisit().getVisitBcpFlag().equals("Y")) {
				txt_id.getStyleClass().add("patient-list-grid-cell");
			}

			// These later calls replace the editable and disabled values set just above, using the
			// same BCP-versus-flag rule as the other row controls.
			txt_id.setEditable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? flag.booleanValue()
					: !flag.booleanValue());
			txt_id.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue() : flag
					.booleanValue());

			GridPane.setHalignment(txt_id, HPos.CENTER);
			gridPanePatient.add(txt_id, i++, index);

			TextField txt_mrn = new TextField();
			// Shows at most the last eight characters of the MRN; for example "ABC1234567890" (13
			// characters) becomes "34567890" through substring(5). A null or empty MRN shows an
			// empty field.
			txt_mrn.setText((patients.getPatient_mrn() != null) && (!patients.getPatient_mrn().toString().isEmpty()) ? ((patients
					.getPatient_mrn().toString().length() > 8) ? patients.getPatient_mrn().toString()
					.substring(patients.getPatient_mrn().toString().length() - 8) : patients.getPatient_mrn()
					.toString())
					: "");
			txt_mrn.setMaxWidth(130);
			txt_mrn.setPrefWidth(133);
			// The MRN is display-only in every case.
			txt_mrn.setEditable(false);
			txt_mrn.setDisable(true);
			txt_mrn.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(txt_mrn, HPos.CENTER);
			gridPanePatient.add(txt_mrn, i++, index);

			// change the textfield limit while entering patient name in BCP Entry Screen

			TextFieldLimited txt_name = new TextFieldLimited();

			txt_name.setText(patientName);
			// Caps the typed name at 130 characters.
			txt_name.setMaxlength(130);
			txt_name.setPrefWidth(133);
			if (patients.getPatientVisit().getVisitBcpFlag().equals("Y")) {

				txt_name.getStyleClass().add("patient-list-grid-cell");

			}
			GridPane.setHalignment(txt_name, HPos.CENTER);
			gridPanePatient.add(txt_name, i++, index);

			/* code to generate dropdown of gender */
			ComboBox cb_gender = new ComboBox();
			cb_gender.setValue(patients.getGender());
			cb_gender.setItems(listGender);
			cb_gender.setPrefWidth(200);
			cb_gender.setEditable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? flag.booleanValue()
					: !flag.booleanValue());
			cb_gender.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue()
					: flag.booleanValue());
			// Whatever the flags, the gender box never accepts typed text; only its disabled state
			// follows the BCP rule.
			cb_gender.setEditable(false);
			cb_gender.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_gender, HPos.CENTER);
			gridPanePatient.add(cb_gender, i++, index);

			/* code to generate calendar for Date of Birth */
			LocalDate localDobDate = null;
			DatePicker dobDate = new DatePicker();
			// An empty date of birth leaves the picker blank. A null string throws here and is
			// handled by the outer catch.
			if (!dob.isEmpty()) {
				localDobDate = LocalDate.parse(dob, formatterForPatientDate);
			}
			dobDate.setConverter(new DatePickerFormatter());
			dobDate.setValue(localDobDate);
			dobDate.setPrefWidth(133);
			dobDate.setEditable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? flag.booleanValue()
					: !flag.booleanValue());
			dobDate.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue() : flag
					.booleanValue());
			dobDate.getStyleClass().add("patient-list-grid-cell");
			gridPanePatient.add(dobDate, i++, index);

			/* code to generate calendar for Visit Date */
			DatePicker visitDate = new DatePicker();
			// Unlike the date of birth, the visit date is parsed without an empty check, so it
			// must hold a full date.
			LocalDate localVisitDate = LocalDate.parse(lbl_visitdate, formatterForPatientDate);

			visitDate.setConverter(new DatePickerFormatter());
			visitDate.setValue(localVisitDate);
			visitDate.setPrefWidth(133);
			visitDate.setEditable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? flag.booleanValue()
					: !flag.booleanValue());
			visitDate.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue() : flag
					.booleanValue());

			visitDate.getStyleClass().add("patient-list-grid-cell");
			gridPanePatient.add(visitDate, i++, index);

			/* code to generate dropdown of visit Type */
			ComboBox cb_visitType = new ComboBox();
			cb_visitType.setValue(visitType);
			cb_visitType.setItems(listVisitType);
			cb_visitType.setPrefWidth(110);
			cb_visitType.getStyleClass().add("patient-list-grid-cell");
			cb_visitType.setEditable(!flag);
			cb_visitType
					.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue() : flag
							.booleanValue());

			GridPane.setHalignment(cb_visitType, HPos.CENTER);
			gridPanePatient.add(cb_visitType, i++, index);

			/* code to generate dropdown of location */
			ComboBox cb_visitLoc = new ComboBox();
			cb_visitLoc.setValue(visitLoc);
			cb_visitLoc.setItems(listLocationType);
			cb_visitLoc.setPrefWidth(200);
			cb_visitLoc.setEditable(!flag);
			// Location and department add a third case: for a non-BCP Inpatient visit they follow
			// !flag like BCP visits, and for other visit types they are disabled when flag is
			// true.
			cb_visitLoc
					.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue()
							: visitType.equals("Inpatient") ? !flag.booleanValue() : flag.booleanValue());
			cb_visitLoc.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_visitLoc, HPos.CENTER);
			gridPanePatient.add(cb_visitLoc, i++, index);

			/* code to generate dropdown of department */
			ComboBox cb_depart = new ComboBox();
			cb_depart.setValue(visitDept);
			cb_depart.getItems().addAll(list);
			cb_depart.setPrefWidth(153);
			cb_depart.setEditable(!flag);
			cb_depart
					.setDisable(patients.getPatientVisit().getVisitBcpFlag().equals("Y") ? !flag.booleanValue()
							: visitType.equals("Inpatient") ? !flag.booleanValue() : flag.booleanValue());
			cb_depart.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_depart, HPos.CENTER);
			gridPanePatient.add(cb_depart, i++, index);

			/* code to generate dropdown of discharge type */
			ComboBox cb_discharge = new ComboBox();
			// Discharge is enabled only for Inpatient or Emergency visits, regardless of flags.
			cb_discharge.setDisable(visitType.equals("Inpatient") || visitType.equals("Emergency") ? false : true);
			// "N" or an empty discharge shows the "-SELECT-" placeholder; discharge must not be
			// null.
			cb_discharge.setValue((!discharge.equals("N") && !discharge.isEmpty()) ? discharge : "-SELECT-");
			System.out.println(cb_discharge.getValue());
			cb_discharge.getItems().addAll(listValueForDischarge);
			cb_discharge.setPrefWidth(153);
			cb_discharge.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_discharge, HPos.CENTER);
			gridPanePatient.add(cb_discharge, i++, index);

			// The edit button's handler receives every row control plus the flag and patient. The
			// cascading handlers get only what they update: visit type gets location and
			// discharge, location gets department, and ID type gets name.
			edit.setOnAction(new actionEventHandler(edit, cb_idType, txt_id, txt_name, dobDate, visitDate, cb_visitType,
					cb_visitLoc, cb_depart, cb_discharge, flag, patients, cb_gender));
			cb_visitType.setOnAction(new actionEventHandler(cb_visitType, cb_visitLoc, cb_discharge));
			cb_visitLoc.setOnAction(new actionEventHandler(cb_visitLoc, cb_depart));
			cb_idType.setOnAction(new actionEventHandler(cb_idType, txt_name));

			// limiting the length for patient name to appear in BCP Entry screen
			txt_name.textProperty().addListener((observable, oldValue, newValue) -> onLimitedTextChanged(txt_name,
					observable, oldValue, newValue));

			// change listener for txt_id to limit the length of text (12 for MyKad/MyKid, 20 for other id types)
			int len = 12;
			// The non-MyKad limit; the numeric limit len applies only to the two types checked
			// below.
			int otherLen = 20;
			txt_id.textProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					try {
						// nothing is checked until an Id Type is selected
						if (cb_idType.getSelectionModel().getSelectedItem() != null) {
							// The type is judged by the selected item's toString text, compared
							// exactly and case-sensitively.
							String val = cb_idType.getSelectionModel().getSelectedItem().toString();
							if (!(val.equals("Mykad") || val.equals("MyKid"))) {
								// Over 20 characters reverts to the previous text; otherwise the
								// text is set to the value it already holds.
								if (newValue.length() > otherLen) {
									// check for length of passport no entered
									txt_id.setText(oldValue);
								} else {
									txt_id.setText(newValue);
								}
							} else {
								// only numbers are allowed
								if (!newValue.matches("[0-9]*")) {
									// Any non-digit reverts the whole edit to the previous text,
									// which fires this listener again with that text.
									txt_id.setText((oldValue));
								}
								// A paste longer than twelve digits is cut to its first twelve,
								// for example "9001011234567" becomes "900101123456".
								if (txt_id.getText().length() > len) {
									String s = txt_id.getText().substring(0, len);
									// if limit is crossed then extra entered number is replace with none;
									txt_id.setText(s);
								}
								System.out.println("patient len -->" + txt_id.getText().length());
								// the first six digits give the date of birth
								if (txt_id.getText().length() == 6 && txt_id.getText().length() < 7) {

									// Date of birth is filled only when CommonUtil.isValidDate
									// accepts the first six digits; otherwise the picker keeps its
									// value.
									if (CommonUtil.isValidDate(txt_id.getText().substring(0, 6))) {

										String dobInString = txt_id.getText().substring(0, 6);
										dobDate.setValue(CommonUtil.getBirthDate(dobInString));
									}

								}
								// on a full number the gender is chosen from whether the last digit is even or odd
								if (txt_id.getText().length() == 12) {
									// Takes the final character of the twelve-digit number.
									String genderBasedOnLastDigit = txt_id.getText().substring(
											(txt_id.getText().length()) - 1);
									boolean isNumeric = genderBasedOnLastDigit.trim().chars()
											.allMatch(Character::isDigit);
								if (isNumeric) {

									// An even last digit selects gender item 1 and an odd one
									// selects item 2, for example "…4" gives item 1. This relies
									// on the GENDER list having at least three entries in that
									// order.
									if ((Integer.parseInt(genderBasedOnLastDigit) & 1) == 0)
									{
										cb_gender.getSelectionModel().select(cb_gender.getItems().get(1));
									} else {
										cb_gender.getSelectionModel().select(cb_gender.getItems().get(2));
									}
								}
									// At twelve digits the date of birth is set again from the
									// first six, covering numbers pasted in one go without passing
									// through length six.
									if (CommonUtil.isValidDate(txt_id.getText().substring(0, 6))) {

										String dobInString = txt_id.getText().substring(0, 6);
										dobDate.setValue(CommonUtil.getBirthDate(dobInString));
									}
								}

							}
						}
					} catch (Exception e) {
						// Listener failures are reported the same way as row-building failures.
						String error = CommonUtil.exceptionToStringConversion(e);
						CommonUtil.alertBoxErrorOccured();
						CommonUtil.saveErrorLog(error, "ENTRY", null);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}

	/**
	 * Fills the screen's own form fields, not a grid row, from one patient's values. Each combo is
	 * chosen by comparing descriptions, and the first match wins. If nothing matches, the combo
	 * keeps whatever value it had before its items were replaced.
	 */
	private void pastePatientValuesToComponents(int index, int btnId, String idType, String patientId,
			String patientNameStr, String dobPatient, String visitTypeStr, String visitLoc, String visitDept,
			String discharge, Boolean flag, Patients patients, String lbl_visitdate) throws ParseException,
			SQLException {
		System.out.println("---->pastePatientValuesToComponents()");
		vBox.getChildren().clear();
		deHilightPatientRows();
		try {
			int i = 0;

			ObservableList<Refcodes> listValues = refImpl.getRefCodeByRcdomain("ID_TYPE_MAIN");
			ObservableList<Refcodes> listValues1 = refImpl.getRefCodeByRcdomain("ID_TYPE");
			listValues.addAll(listValues1);
			refImpl.getRefCodeByRcdomain("DISCHARGE_TYPE");

			ObservableList<Refcodes> listVisitType = refImpl.getRefCodeByRcdomain("VISIT_TYPE");
			ObservableList<Refcodes> listGender = refImpl.getRefCodeByRcdomain("GENDER");
			// Clears and refills the shared gender list before matching against it.
			gender.getItems().clear();
			gender.setItems(listGender);
			String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc='"
					+ String.valueOf(visitTypeStr).replace("'", "''") + "'";
			ResultSet rs = DbConnection.getResultSet(query);
			String visitTypeValue = "";
			while (rs.next()) {
				visitTypeValue = rs.getString("rc_value");
			}

			ObservableList<LocationSetup> listLocationType = refImpl.getLocationByVisitType(visitTypeValue);
			ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);
			selectRowHilight();
			cb_idCardtype.setItems(listValues);
			for (Refcodes ref : cb_idCardtype.getItems()) {
				if (ref.getRc_desc().equals(idType)) {
					cb_idCardtype.setValue(ref);
					break;
				}
			}
			patientName.setText(patientNameStr != null ? patientNameStr.toString() : "");
			patientIdNo.setText(patientId != null ? patientId.toString() : "");
			for (Refcodes ref : gender.getItems()) {
				// patients.getGender() must be non-null here, or the outer catch reports the
				// failure.
				if (ref.getRc_desc().equals(patients.getGender().toString())) {
					gender.setValue(ref);
					break;
				}
			}
			LocalDate dobLocal = null;
			// Only a non-empty date of birth sets the converter; an empty one clears the picker.
			if (!dobPatient.isEmpty()) {
				dobLocal = LocalDate.parse(dobPatient, formatterForPatientDate);
				dob.setConverter(new DatePickerFormatter());
				dob.setValue(dobLocal);
			} else {
				dob.setValue(null);
			}
			// The form's visit date is always cleared, whatever lbl_visitdate holds.
			visitDate.setValue(null);

			visitType.setItems(listVisitType);
			for (Refcodes ref : visitType.getItems()) {
				if (ref.getRc_desc().equals(visitTypeStr)) {
					visitType.setValue(ref);
					break;
				}
			}
			// Location choices come from the visit-type code looked up above, so an unmatched
			// visit type yields the list for an empty code.
			visitLocation.setItems(listLocationType);
			for (LocationSetup locationSetup : visitLocation.getItems()) {
				if (locationSetup.getDescription().equals(visitLoc)) {
					visitLocation.setValue(locationSetup);
					break;
				}
			}

			department.setItems(list);
			for (Department departmentList : department.getItems()) {
				if (departmentList.getDept_desc().equals(visitDept)) {
					department.setValue(departmentList);
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}

	/**
	 * Gives every Label and SplitPane in the grid the shared cell style class, then adds the
	 * grid's border class. Both fill methods call this after loading their lists.
	 */
	public void selectRowHilight() {

		if (gridPanePatient != null) {

			// change grid component css when hilighted

			Iterator itrGrid = gridPanePatient.getChildren().iterator();

			while (itrGrid.hasNext()) {

				Node nodeHeader = (Node) itrGrid.next();
				if (nodeHeader instanceof Label) {

					nodeHeader.getStyleClass().add("patient-list-grid-cell");
				}
				if (nodeHeader instanceof SplitPane) {

					nodeHeader.getStyleClass().add("patient-list-grid-cell");
				}

			}

		}

		// add the border style to the patient grid

		gridPanePatient.getStyleClass().add("paitent-grid-list-border");

	}

	/**
	 * Resets only Label nodes; the inline white background takes precedence over stylesheet rules
	 * for those labels.
	 */
	public void deHilightPatientRows() {
		if (gridPanePatient != null) {

			// reset the background of the grid labels

			Iterator itrGrid = gridPanePatient.getChildren().iterator();

			while (itrGrid.hasNext()) {

				Node nodeHeader = (Node) itrGrid.next();
				if (nodeHeader instanceof Label) {
					nodeHeader.setStyle("-fx-background-color:#ffffff;");
				}

			}

		}
	}

	/**
	 * Returns null when visitLoc is null or empty. Otherwise it returns the patients for the
	 * location currently selected in visitLocation, wrapped in an observable list.
	 */
	private ObservableList onchangeLocation(String visitLoc) throws SQLException {
		System.out.println("---->onchangeLocation()");
		ObservableList<Department> dept = null;
		String location = "";
		List list = new ArrayList();
		ObservableList<Refcodes> obserbList = null;
		if (visitLoc != null && !visitLoc.isEmpty()) {
			// The lookup uses the combo's selected item text, not the visitLoc argument, which
			// only decides whether a lookup happens; a null selection throws.
			location = visitLocation.getSelectionModel().getSelectedItem().toString();

			PatientService service = new PatientServiceImpl();
			list = service.getAllPatientsByLocation(location);
			obserbList = FXCollections.observableArrayList(list);
		}
		return obserbList;
	}

	/**
	 * Passes the patient and target VBox straight to createDynamicPaneForLabel, letting any
	 * SQLException reach the caller.
	 */
	public void getSelectedRow(Patients patient, VBox vBox) throws SQLException {
		createDynamicPaneForLabel(patient, vBox);
	}

    /*
     * Fills a VBox with one DynamicAnchorPan per medication order of the patient's current visit. Each
     * pane gets the same 18 column titles and a flat list of cell strings, 18 per order line, with
     * rowSize saying how many lines the list holds. Order lines come from MedicationOrderService, the
     * dose text from FrequencyScheduleService split doses, and the SKU unit from DrugService. The
     * viewDeletedRecord check box decides whether inactive or active lines are loaded and when a
     * static header pane is appended after the order panes.
     */

	/** Builds the order panes of the patient's medication orders in the given box */
	private void createDynamicPaneForLabel(Patients patient, VBox vBox) throws SQLException {
		// Read once, then appended to every line's first cell and used again in the deceased check
		// at the end.
		String patientDischargeType = getpatientDischageType(patient);

		List<String> labels = new ArrayList<>(0);
		List<String> labelsForGrid = new ArrayList<>(0);
		// The same key list is handed to getHeaderComponents and to every DynamicAnchorPan, so
		// headers and their keys stay matched.
		List<String> headerKeys = new ArrayList<>(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");

		// Column titles in display order; each order line below adds exactly one cell per title in
		// this order, so adding or moving a title needs the matching cell added or moved too.
		labels.add("Action");
		labels.add("Drug Name");
		labels.add("Dose");
		labels.add("Freq");
		labels.add("Order Duration");
		labels.add("Order Start Date");
		labels.add("Order End Date");
		labels.add("Supply Duration");
		labels.add("Supply Start Date");
		labels.add("Disp Qty");
		labels.add("Bal Qty");
		labels.add("Order Qty");
		labels.add("SKU UOM");
		labels.add("Route");
		labels.add("Ward Stock");
		labels.add("Own Med");
		labels.add("Pharmacist Disp Remarks");
		labels.add("Label");
		List<MedicationOrder> ListFormedicationOrder = new ArrayList<>();
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<>();

		MedicationOrderService medService = new MedicationOrderServiceImpl();
		medService.getAllMedicationOrder(patient.getPatient_seqno());
		// Orders for this patient and visit; each one with at least one line becomes its own pane.
		ListFormedicationOrder = medService.selectMedicationOrderInfo(patient.getPatient_seqno(),
				patient.getPatientVisit().getVisit_seqno());

		if(vBox==null) {
			vBox = new VBox();
		}
		// Existing children are removed first so rebuilding the box does not stack duplicate
		// panes.
		vBox.getChildren().clear();

		// One pane for each medication order of the visit
		if(ListFormedicationOrder.size()!=0) {
		for(int j=0;j<ListFormedicationOrder.size();j++) {

			// A ticked check box loads lines with the inactive flag, otherwise the active ones, so
			// one pane never mixes both.
			listForOrderByPatientID = medService.selectOrderNormalInfo(
					Integer.valueOf(ListFormedicationOrder.get(j).getOrder_seqno()),
					viewDeletedRecord != null && viewDeletedRecord.isSelected()
						? RefCodeConstant.ACTIVE_FLAG_FALSE
						: RefCodeConstant.ACTIVE_FLAG_TRUE);

			// Number of lines in this order; passed to the pane as its row count.
			int rowSize = listForOrderByPatientID.size();

			for (int i = 0; i < listForOrderByPatientID.size(); i++) {
				// First cell packs status and sequence values into one string of '-'-separated
				// name:value parts. Its balance is the stored bal_qty when positive, otherwise
				// order qty minus dispensed sum floored at 0, e.g. bal 0, order 10, dispensed 4
				// gives 6.0.
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()
						+ "-orderStatus:" + listForOrderByPatientID.get(i).getOrder_status()
						+ "-dispensing_status:"
						+ listForOrderByPatientID.get(i).getDispensing().getDispense_status()
						+ "-dispenseNormal_status:"
						+ listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()
						+ "-dispNormalSeqno:"
						+ listForOrderByPatientID.get(i).getDispenseNormal().getDisp_normal_seqno()
						+ "-orderNormalBcpFlag:" + listForOrderByPatientID.get(i).getBcp_flag()
						+ "-orderNormalBalcQty:" + (listForOrderByPatientID.get(i).getBal_qty() > 0D
							? listForOrderByPatientID.get(i).getBal_qty()
							: ((Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())
							- listForOrderByPatientID.get(i).getSumOfDispenseQty())
							> 0D)
							? Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())
						- listForOrderByPatientID.get(i).getSumOfDispenseQty()
						: 0)
						+ "-orderNormalSyncFlag:" + listForOrderByPatientID.get(i).getSync_flag()
						+ "-orderEndDate:" + listForOrderByPatientID.get(i).getTodate()
						+ "-patientDischargeType:" + patientDischargeType);
				// Drug cell joins drug_seqno and name with '--', e.g. 12--Paracetamol.
				labelsForGrid.add(
						listForOrderByPatientID.get(i).getDrug_seqno() + "--" + (listForOrderByPatientID.get(i))
						.getDrug().getDrug_name().toString());
				// Split doses of this line; when present they replace the single dosage value in
				// the Dose cell.
				List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService
						.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				String dose = "";
				if (!SplitQtyPerDoseList.isEmpty()) {
					StringBuilder dosage_Frequency_altDrug = new StringBuilder();
					StringBuilder dosage_Frequency = new StringBuilder();
					for (NormalDoseFrequency obj : SplitQtyPerDoseList) {
						// Doses tied to an alternative drug (seqno above 0) go to a separate
						// builder and use the UOM of their qty per dose instead of the line's
						// dosage unit.
						if (obj.getNormal_altdrug_seqno() > 0) {
							// Admin time is cut at its last ':' and reparsed as HH:mm, so 08:00:00
							// shows as 08:00 AM; every entry after the first is prefixed with ',
							// '.
							dosage_Frequency_altDrug.append(
									dosage_Frequency_altDrug.length() > 0
									? ", "
											+ CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " "
											+ obj.getQtyPerDoseUom().getUom_abbreviation()
									+ "("
									+ LocalTime
									.parse((obj.getAdmin_time().substring(0,
											obj.getAdmin_time().lastIndexOf(":"))),
											DateTimeFormatter.ofPattern("HH:mm"))
									.format(DateTimeFormatter.ofPattern("hh:mm a"))
									+ ")"
													: (CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " "
													+ obj.getQtyPerDoseUom().getUom_abbreviation()
													+ "("
													+ LocalTime
													.parse((obj.getAdmin_time().substring(0,
															obj.getAdmin_time().lastIndexOf(":"))),
															DateTimeFormatter.ofPattern("HH:mm"))
													.format(DateTimeFormatter.ofPattern("hh:mm a"))
													+ ")"));
						} else {
							// Same format for ordinary split doses, but with the dose, the line's
							// dosage unit and a space before the bracket, e.g. 1 tab (08:00 AM), 1
							// tab (08:00 PM).
							dosage_Frequency.append(
									dosage_Frequency.length() > 0
									? ", " + CommonUtil.removeFloatingZero(obj.getDose()) + " "
											+ listForOrderByPatientID.get(i).getDosage_unit()
											+ " (" + LocalTime
											.parse((obj.getAdmin_time().substring(0,
													obj.getAdmin_time().lastIndexOf(":"))),
													DateTimeFormatter.ofPattern("HH:mm"))
											.format(DateTimeFormatter.ofPattern("hh:mm a"))
											+ ")"
											: (CommonUtil.removeFloatingZero(obj.getDose()) + " "
											+ listForOrderByPatientID.get(i).getDosage_unit()
											+ " (" + LocalTime
											.parse((obj.getAdmin_time().substring(0,
													obj.getAdmin_time().lastIndexOf(":"))),
													DateTimeFormatter.ofPattern("HH:mm"))
											.format(DateTimeFormatter.ofPattern("hh:mm a"))
											+ ")"));
						}
					}
					// If any alternative-drug dose exists, only that text is shown and the
					// ordinary doses are dropped.
					dose = dosage_Frequency_altDrug.length() > 0 ? dosage_Frequency_altDrug.toString()
							: dosage_Frequency.toString();
				} else {
					// No split doses: the plain dosage and unit, e.g. 500 mg.
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " "
					+ listForOrderByPatientID.get(i).getDosage_unit();
				}
				labelsForGrid.add(dose);
				labelsForGrid.add(listForOrderByPatientID.get(i).getFrequency().getFreq_desc());
				// Duration and its code are separated by six spaces.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDuration() + "      "
						+ listForOrderByPatientID.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getTodate());
				// Supply duration stays blank when there is no dispense record or its value is 0.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null
						? (listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() != 0
						? listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() + ""
								: "")
						: "");
				// Supply start date is shown only when a dispense record exists and the dispensed
				// qty is above 0.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null
						&& listForOrderByPatientID.get(i).getDispensed_qty() != null
						&& listForOrderByPatientID.get(i).getDispensed_qty().intValue() > 0
						? listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate()
						: "");
				// Shows the dispensed quantity when set; every other branch of the expression ends
				// in an empty string, so a null quantity gives a blank cell.
				labelsForGrid.add(
						listForOrderByPatientID.get(i).getDispensed_qty() != null
						? listForOrderByPatientID.get(i).getDispensed_qty() + ""
								: (listForOrderByPatientID.get(i).getWard_stock().equals("N")
										&& listForOrderByPatientID.get(i).getOwn_medication().equals("N")
										? ((listForOrderByPatientID.get(i).getDispensed_qty() != null)
												? listForOrderByPatientID.get(i).getDispensed_qty() + ""
														: "")
								: ""));

				// Order qty must be a whole number
				Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				int balQty = 0;
				// Starts from the stored bal_qty truncated to int.
				balQty = (int)listForOrderByPatientID.get(i).getBal_qty();
				// For a line with BCP flag N, no dispensing record (disp_seqno 0) and no stored
				// balance, the balance is order qty minus the dispensed sum, e.g. 10 - 4 = 6.
				if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && listForOrderByPatientID.get(i).getDispensing().getDisp_seqno() == 0 && balQty == 0) {
				balQty = (int)(Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp()) - (listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0?
				listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0));
				}

				// Negative balances show as 0; other values get a trailing space.
				labelsForGrid.add(balQty >= 0? balQty+" ": "0");

				labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());

				// SKU UOM of the ordered drug
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
				// One drug lookup per line, so a large order means as many service calls.
				labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc());
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null
						? listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks()
						: "");
				// The Label column gets an empty cell so each line still has exactly 18 cells.
				labelsForGrid.add("");
			}

			// n is fixed at 1, so exactly one pane is built per order that has at least one line.
			int n = 1;
			if(labelsForGrid.size()>0) {
			DynamicAnchorPan dynamicPane[] = new DynamicAnchorPan[n];

			for (int i = 0; i < n; i++) {
				// Headers are built for this specific order; the static pane below passes null
				// instead.
				Map<String, List> headers = getHeaderComponents(headerKeys, patient,vBox, ListFormedicationOrder.get(j));
				// The pane receives the flat cell list with rowSize, plus the box and check box it
				// works with.
				dynamicPane[i] = new DynamicAnchorPan(labels, headers, headerKeys, labelsForGrid,
						rowSize,vBox, patient, viewDeletedRecord);

				vBox.getChildren().addAll(dynamicPane[i]);
			}

			// Cleared after the pane is built, so the next order starts with an empty list.
			labelsForGrid.clear();
			}
		}
		}

		// Adds the static header pane unless the patient is deceased
		if ((viewDeletedRecord == null || !viewDeletedRecord.isSelected() || labelsForGrid.size() == 0)
				&& (patientDischargeType == null || !patientDischargeType.equals("Deceased/Death"))) {
			// In the deleted view the static pane is added only when there is at most one order;
			// in the active view it is always added.
			if (viewDeletedRecord != null && viewDeletedRecord.isSelected()) {
				if (ListFormedicationOrder.size() <= 1) {
					// This constructor form takes no cell list, and getHeaderComponents gets null
					// instead of an order.
					Map<String, List> headersStatic = getHeaderComponents(headerKeys, patient, vBox, null);
					DynamicAnchorPan dynamicPaneStatic = new DynamicAnchorPan(labels, headersStatic, headerKeys,
							patient, viewDeletedRecord, vBox);
					vBox.getChildren().addAll(dynamicPaneStatic);
				}
			} else {

				// Same static pane as above, built whenever the check box is absent or unticked.
				Map<String, List> headersStatic = getHeaderComponents(headerKeys, patient, vBox, null);
				DynamicAnchorPan dynamicPaneStatic = new DynamicAnchorPan(labels, headersStatic, headerKeys, patient,
						viewDeletedRecord, vBox);
				vBox.getChildren().addAll(dynamicPaneStatic);
			}
		}
	}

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

    /*
     * When the dispense location is changed, the controller reads that location's dispense type and
     * default supply duration from ph_location_setup. It then finds the prescription block in the VBox
     * whose header GridPane holds the given save button, and walks that block's scrollable item grid.
     * If the grid already has entered lines, it shows an alert and queues a switch back to oldValue on
     * the FX thread. Otherwise it retags the row 1 labels in columns 14 and 15, adjusts the date
     * picker and resets the checkboxes in those columns for IP or non-IP use. The static
     * isDispLocationEvent flag is cleared whenever a change is refused.
     */ 
	
	
	// Reads the chosen dispense location's settings and updates the prescription grid for IP or OP use.
	private void doActionDispenseLocation(Button save,ComboBox cb_location,VBox vBox, LocationSetup oldValue, LocationSetup newValue, DatePicker lbl_date,TextFieldLimited supplyDuration) throws SQLException{
		// Both values start empty, so a description with no matching row leaves
		// disp_location_value as "" and the non-IP branch runs.
		String cb_location_str = "";
		String disp_location_value = "";
		int index = 0;
		System.out.println(save.getId()+"       "+cb_location.getValue());
		// With no selected item the method does nothing, and neither the grid nor the supply
		// duration changes.
		if(cb_location!=null && cb_location.getSelectionModel().getSelectedItem()!=null){
				cb_location_str = cb_location.getSelectionModel().getSelectedItem().toString();
				// single quotes are doubled so the description stays a string literal
				String query = "select dispense_loc_value,default_dispense_duration from ph_location_setup where "
						+ " description='"+cb_location_str.replace("'", "''")+"'";
				ResultSet rs = null;
				try {
					rs = DbConnection.getResultSet(query);
				} catch (SQLException e1) {
					String error = CommonUtil.exceptionToStringConversion(e1);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
				try {
					// If several rows share the description, the last row's values win; a null
					// default duration clears the field.
					while(rs.next()){
						disp_location_value = rs.getString("dispense_loc_value");
						supplyDuration.setText(rs.getString("default_dispense_duration")!=null?rs.getString("default_dispense_duration"):"");
					}
				} catch (SQLException e) {
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
				
				
				// Only the exact value "IP" picks this branch; "ip", "OP" or an empty value all go
				// to the else branch.
				if(disp_location_value!=null && !disp_location_value.isEmpty() && disp_location_value.equals("IP")){
					isIpType = true;
					ObservableList<Node> v = vBox.getChildren();
					for(Iterator<Node> iterator=v.iterator();iterator.hasNext();){
						// Every VBox child is cast to AnchorPane, so each prescription block is
						// expected to be one AnchorPane.
						AnchorPane anchorPane = (AnchorPane)iterator.next();
						if(anchorPane instanceof AnchorPane){
							boolean isCUrrentGrid = false;
							ObservableList<Node> grid = anchorPane.getChildren();
							for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
								Node node1 = itrGrid.next();
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										GridPane gridHeader = (GridPane) node1;
										for(Iterator<Node> headerItrerator=gridHeader.getChildren().iterator();headerItrerator.hasNext();) {
											Node node2 = headerItrerator.next();
											
										}
									}
								}
								// The block whose header GridPane directly contains the save
								// button is the one the event belongs to; the search stops at the
								// first match.
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										isCUrrentGrid = true;
										break;
									}
								}
								
							}
							if(isCUrrentGrid){
								// A second pass over the same children finds the ScrollPane whose
								// content is the item GridPane.
								for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
								Node node1 = itrGrid.next();
									if(node1 instanceof ScrollPane){
										ScrollPane cpgridPane = (ScrollPane)node1;
										GridPane gridPane = (GridPane)cpgridPane.getContent();
										int i = 0;
										for(Iterator<Node> itrgridPane=gridPane.getChildren().iterator();itrgridPane.hasNext();) {
											Node node2 = itrgridPane.next();
											
											// An autocomplete field in column 1 on any row except
											// row 1 means a drug line already exists, so the
											// change is refused.
											if(node2 instanceof AutoCompleteTextField && 
													GridPane.getColumnIndex(node2)==1 && 
													!(GridPane.getRowIndex(node2) == 1)){
												AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Unable to change dispense location, Please save/cancel prescription first");
												// The flag is cleared before the revert is queued.
												isDispLocationEvent = false;
												List dispLocationList = cb_location.getItems();
											    // runLater defers the reselection until after the
											    // current selection change has been handled;
											    // dispLocationList.indexOf(oldValue) gives the
											    // position of the old location in the combo items.
											    Platform.runLater(() -> cb_location.getSelectionModel().select(dispLocationList.indexOf(oldValue)));
												return;
											}
											
											// Checkboxes in columns 14 and 15 below row 1 are
											// unchecked, disabled and given the isIdTypeIP style;
											// continue skips the Label checks for them.
											if(node2 instanceof CheckBox && !(GridPane.getRowIndex(node2)==1) ){
												CheckBox lbl = (CheckBox)node2;
												if(GridPane.getColumnIndex(node2)==14 ){
													lbl.setSelected(false);
													lbl.setDisable(true);
													lbl.getStyleClass().add("isIdTypeIP");
													continue;
												}else if(GridPane.getColumnIndex(node2)==15 ){
													lbl.setSelected(false);
													lbl.setDisable(true);
													lbl.getStyleClass().add("isIdTypeIP");
													continue;
												}
											}
											
											
										
											
											if(node2 instanceof Label){
												Label lbl = (Label)node2;
												// The row 1 label in column 14 gets the id "IP", and
												// the date picker is disabled and emptied.
												if(GridPane.getColumnIndex(node2)==14 && GridPane.getRowIndex(node2)==1 ){
													
													lbl.setId("IP");
													lbl_date.setDisable(true);
													lbl_date.setValue(null);
													continue;
												}else if(GridPane.getColumnIndex(node2)==15 && GridPane.getRowIndex(node2)==1 ){ 
													// The column 15 label's id becomes newValue's string
													// form, so it holds the new location.
													lbl.setId(newValue+"");
													continue;
												}
											}
										}
									}
								}
							}
							
						}
						
					}
				}else{
					isIpType = true;
					ObservableList<Node> v = vBox.getChildren();
					for(Iterator<Node> iterator=v.iterator();iterator.hasNext();){
						AnchorPane anchorPane = (AnchorPane)iterator.next();
						if(anchorPane instanceof AnchorPane){
							boolean isCUrrentGrid = false;
							ObservableList<Node> grid = anchorPane.getChildren();
							for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
								Node node1 = itrGrid.next();
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										GridPane gridHeader = (GridPane) node1;
										for(Iterator<Node> headerItrerator=gridHeader.getChildren().iterator();headerItrerator.hasNext();) {
											Node node2 = headerItrerator.next();
										}
									}
								}
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										isCUrrentGrid = true;
										break;
									}
								}
								
							}
							if(isCUrrentGrid){
								for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
									Node node2;
									Node node1 = itrGrid.next();
									if(node1 instanceof ScrollPane){
										ScrollPane cpgridPane = (ScrollPane)node1;
										GridPane gridPane = (GridPane)cpgridPane.getContent();
										int i = 0;
										for(Iterator<Node> itrgridPane=gridPane.getChildren().iterator();itrgridPane.hasNext();) {
											node2 = itrgridPane.next();
											if(node2 instanceof AutoCompleteTextField && 
													GridPane.getColumnIndex(node2)==1  && 
													!(GridPane.getRowIndex(node2) == 1)){
												AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Unable to change dispense location, Please save/cancel prescription first");
												 isDispLocationEvent = false;
												 // Unlike the IP branch, this branch also puts back
												 // the old location's default duration, because the
												 // lookup above has already written the new one.
												 supplyDuration.setText(locationSetupService.getDefaultDispenseDuration(oldValue.getDescription())+"");
												 List dispLocationList = cb_location.getItems();
												 Platform.runLater(() -> cb_location.getSelectionModel().select(dispLocationList.indexOf(oldValue)));
												return;
											}
											
											if(node2 instanceof CheckBox && !(GridPane.getRowIndex(node2)==1) ){
												CheckBox lbl = (CheckBox)node2;
												// The same checkboxes are unchecked and disabled,
												// but the isIdTypeIP style is removed instead of
												// added.
												if(GridPane.getColumnIndex(node2)==14 ){
													lbl.setDisable(true);
													lbl.setSelected(false);
													lbl.getStyleClass().remove("isIdTypeIP");
													continue;
												}else if(GridPane.getColumnIndex(node2)==15 ){
													lbl.setDisable(true);
													lbl.setSelected(false);
													lbl.getStyleClass().remove("isIdTypeIP");
													continue;
												}
											}
											
											if(node2 instanceof Label){
												Label lbl = (Label)node2;
												if(GridPane.getColumnIndex(node2)==14 && GridPane.getRowIndex(node2)==1 ){
													
													// The column 14 label gets the id "OP" and the date
													// picker is enabled again; any date already in it is
													// kept.
													lbl.setId("OP");
													lbl_date.setDisable(false);
												}else if(GridPane.getColumnIndex(node2)==15  && GridPane.getRowIndex(node2)==1 ){ 
													lbl.setId(newValue+"");
												}
											}
										}
									}
								}
							}
							
						}
						
					}

				}
		
		}

	}

    /*
     * Saves a patient's medication order from a JavaFX entry pane. The single method walks the pane
     * that holds the pressed save button and validates its header grid and its scrollable drug grid
     * cell by cell. It then writes the order, its drug lines, the dispensing header, the dispense
     * lines and their labels through the service layer, plus a few direct SQL lookups. Grid values are
     * gathered into two flat lists whose positions, not field names, carry meaning, so the save phase
     * depends on the order in which the grid's children were added. A validation failure shows an
     * information alert, focuses the control and returns before anything is written; any exception
     * ends in a generic error alert and an error log entry. The public static isCheckValid_dispQty
     * flag and DoseListCtrl's static dose map are shared with other classes: the first switches on
     * extra dispense-quantity checks, and the second supplies per-drug dose schedules and is cleared
     * after each save that completes.
     */

    /**
     * Reads and validates the header and drug grid of the pane holding the given save button,
     * then saves the medication order with its dispensing and label records.
     */
    public void saveMedicationOrder(VBox vBox, Button save, Patients patient) throws SQLException, ParseException {
        System.out.println("---->saveMedicationOrder()");
        // Flat list of drug-grid values, 18 per accepted row. The save phase slices it into rows
        // and reads each row by fixed index: 0 order-normal seqno, 1 the name field's id, 2 drug
        // name, 3 dosage, 4 dosage unit, 5 frequency, 6 duration, 7 duration unit, 8 order start,
        // 9 supply duration, 10 supply start, 11 dispensed qty, 12 balance qty, 13 order qty, 14
        // route, 15 ward stock, 16 own medication, 17 remarks.
        List allDetailValue = new ArrayList<>();
        // Header values in grid order; the save phase reads index 0 as the dispense location, 1 as
        // the clinic TCA date, 2 as the discharge-medication flag, 3 as the prescriber name and 4
        // as the original prescription number.
        List allHeaderValue = new ArrayList<>(0);
        Iterator headerItrerator;
        Iterator itrgridPane = null;
        int count = 0;
        int rowConstant = 20;
        String orderNormalSeqno = "";
        CheckBox chb_wardStock = null;
        CheckBox chb_ownMed = null;
        ComboBox cbm_freq = null;
        String dispense_Qty = "";
        // Despite its name, true means the current row is being collected. It turns false when a
        // row's drug name is blank, so the rest of that row's cells are ignored. It turns true
        // again at the next row's action button, or at column 16 once the list holds a whole
        // number of rows.
        boolean skipRowFromSaving = true;
        int headerSupplyDuration = 0;
        // The latest order duration value and unit, with their grid rows, captured from the
        // column-4 split panes and passed to CommonUtil.isValidSupplyDuration when a supply
        // duration field later in the same child order is checked.
        String orderDuration = "";
        String duration = "";
        int orderDurationRow = 0;
        int durationRow = 0;
        try {
            @SuppressWarnings({"unchecked", "rawtypes",})
            ObservableList<Node> v = vBox.getChildren();
            // Every child of vBox is cast to AnchorPane, so any other node type there raises
            // ClassCastException and ends in the generic error handling at the bottom of the
            // method.
            Iterator iterator = v.iterator();
            while (iterator.hasNext()) {
                AnchorPane anchorPane = (AnchorPane) iterator.next();

                if (anchorPane instanceof AnchorPane) {
                    boolean isCUrrentGrid = false;
                    ObservableList<Node> grid = anchorPane.getChildren();
                    Iterator itrGrid = grid.iterator();
                    while (itrGrid.hasNext()) {

                        Node node = (Node) itrGrid.next();
                        // Only the GridPane whose children include the pressed save button is the
                        // header of the order being saved; other order panes in the same VBox
                        // never match, so one click saves one order.
                        if (node instanceof GridPane && ((GridPane) node).getChildren().contains(save)) {
                            GridPane gridHeader = (GridPane) node;
                            headerItrerator = gridHeader.getChildren().iterator();
                            while (headerItrerator.hasNext()) {
                                Node nodeHeader = (Node) headerItrerator.next();
                                // Every ComboBox in the header is treated as the dispense
                                // location; an empty value or the -SELECT- placeholder stops the
                                // save.
                                if (nodeHeader instanceof ComboBox) {
                                    ComboBox lbl = (ComboBox) nodeHeader;
                                    if (lbl.getValue() == null
                                            || lbl.getValue().toString().isEmpty()
                                            || lbl.getValue().toString().equals("-SELECT-")) {
                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Dispense Location. ");
                                        lbl.requestFocus();
                                        return;
                                    } else {
                                        // The selected item itself is stored, not its text; the
                                        // save phase calls toString() on it to look up the
                                        // location seqno by description.
                                        allHeaderValue.add(lbl.getSelectionModel().getSelectedItem());
                                    }
                                }
                                // Column 5 holds a split pane with the clinic date and the supply
                                // duration. The date may be null, but the duration must be
                                // non-empty and not "0": e.g. "7" is parsed to 7 and later becomes
                                // the dispensing supply duration. Text that is not a whole number
                                // makes Integer.parseInt throw into the outer catch.
                                if (nodeHeader instanceof SplitPane && GridPane.getColumnIndex(nodeHeader).intValue() == 5) {
                                    SplitPane lb = (SplitPane) nodeHeader;
                                    Iterator itrSplitPane = lb.getItems().iterator();
                                    while (itrSplitPane.hasNext()) {
                                        Node nodes = (Node) itrSplitPane.next();
                                        if (nodes instanceof DatePicker) {
                                            DatePicker lbl = (DatePicker) nodes;
                                            allHeaderValue.add(lbl.getValue());
                                        }
                                        if (nodes instanceof TextFieldLimited) {
                                            TextFieldLimited lbl = (TextFieldLimited) nodes;
                                            if (lbl != null && !lbl.getText().isEmpty() && !lbl.getText().toString().equals("0")) {
                                                headerSupplyDuration = Integer.parseInt(lbl.getText());
                                                allHeaderValue.add(headerSupplyDuration);
                                            } else {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
                                                lbl.setText("");
                                                lbl.requestFocus();
                                                return;
                                            }

                                        }
                                    }
                                } else if (nodeHeader instanceof TextField) {
                                    TextField lbl = (TextField) nodeHeader;
                                    // Column 2 is the prescriber name and must be non-empty for
                                    // every visit type; except for Walk-in visits it must also
                                    // match an entry returned by CommonUtil.prescriberList. Text
                                    // fields in other columns pass this first test whatever their
                                    // text.
                                    if (lbl != null && (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader).intValue() != 2)) {
                                        if (GridPane.getColumnIndex(nodeHeader) == 2) {
                                            if (!patient.getVisitType().equals("Walk-in")) {
                                                LinkedList<String> prescriberList = CommonUtil.prescriberList(lbl.getText());
                                                if (prescriberList.isEmpty()) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Choose Prescriber Name From List");
                                                    lbl.requestFocus();
                                                    return;
                                                }
                                            }

                                            allHeaderValue.add(lbl.getText());

                                        }
                                        // Column 4 is the original prescription number, mandatory
                                        // only when the visit type is Outpatient; fields in other
                                        // columns fall through without adding a value.
                                        if (lbl != null && (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader) != 4 || !patient.getVisitType().equals("Outpatient"))) {
                                            if (GridPane.getColumnIndex(nodeHeader) == 4) {
                                                allHeaderValue.add(lbl.getText());
                                            }
                                        } else {
                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Original Prescription No. ");
                                            lbl.requestFocus();
                                            return;
                                        }

                                    } else {
                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Original Prescriber Name. ");
                                        lbl.requestFocus();
                                        return;
                                    }
                                } else if (nodeHeader instanceof CheckBox) {
                                    CheckBox lbl = (CheckBox) nodeHeader;
                                    // Check boxes are stored as "Y" or "N"; the save phase reads
                                    // header index 2 as the discharge-medication flag.
                                    allHeaderValue.add(lbl.isSelected() ? "Y" : "N");
                                }
                            }

                        }
                        // Stops scanning this anchor pane once the header grid is found; the
                        // second pass below starts a fresh iterator over the same children to
                        // reach the drug grid's ScrollPane.
                        if (node instanceof GridPane && ((GridPane) node).getChildren().contains(save)) {
                            isCUrrentGrid = true;
                            break;
                        }
                    }
                    if (isCUrrentGrid) {
                        itrGrid = grid.iterator();
                        int i = 0;
                        while (itrGrid.hasNext()) {
                            Node node = (Node) itrGrid.next();

                            if (node instanceof ScrollPane) {
                                ScrollPane scrollPane = (ScrollPane) node;
                                // The scroll pane's content must be a GridPane. Its children are
                                // read in insertion order, not by row and column, so every row's
                                // cells must have been added in the same column order for the
                                // 18-slot layout to line up.
                                GridPane gridPane = (GridPane) scrollPane.getContent();
                                itrgridPane = gridPane.getChildren().iterator();
                                while (itrgridPane.hasNext()) {
                                    node = (Node) itrgridPane.next();

                                    // Stand-alone combo boxes are required in every column except
                                    // 2. Columns 12 and 13 show their own prompts; an empty box in
                                    // any other column still stops the save, without a message.
                                    if (node instanceof ComboBox && skipRowFromSaving) {
                                        ComboBox lbl = (ComboBox) node;
                                        if ((lbl == null || (lbl.getValue() == null || lbl.getValue().toString().isEmpty())) && GridPane.getColumnIndex(node).intValue() != 2) {
                                            if (GridPane.getColumnIndex(node) == 13) {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Route. ");
                                            } else if (GridPane.getColumnIndex(node) == 12) {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dispense UOM. ");
                                            }
                                            lbl.requestFocus();
                                            return;
                                        } else {
                                            allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
                                        }

                                    }
                                    // A typed drug name in column 1 must resolve to at least one
                                    // drug through getDrugByName, so a name not picked from the
                                    // suggestions is rejected before any value of the row is used.
                                    if (node instanceof AutoCompleteTextField && skipRowFromSaving) {
                                        AutoCompleteTextField drugName1 = (AutoCompleteTextField) node;
                                        DrugService drugService1 = new DrugServiceImpl();
                                        if (GridPane.getColumnIndex(node) == 1 && !drugName1.getText().isEmpty()) {
                                            List<Drug> drugList = drugService1.getDrugByName(drugName1.getText());
                                            if (drugList.isEmpty()) {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Choose Drug Name From List");
                                                node.requestFocus();
                                                return;
                                            }
                                        }
                                    }
                                    if (node instanceof DatePicker && skipRowFromSaving) {
                                        DatePicker lbl = (DatePicker) node;
                                        // Only DateTimePicker cells are checked and collected, and
                                        // their getDateTimeValue result is what the save phase
                                        // later casts to LocalDateTime; a plain DatePicker in the
                                        // drug grid contributes nothing.
                                        if (lbl instanceof DateTimePicker) {
                                            DateTimePicker lbl1 = (DateTimePicker) lbl;

                                            // Columns 5 and 6 need a value. Column 5, the order
                                            // start date, is collected; column 6 is checked but
                                            // never added to the list.
                                            if (GridPane.getColumnIndex(lbl).intValue() == 5 || GridPane.getColumnIndex(lbl).intValue() == 6) {
                                                if ((lbl != null && lbl.getValue() != null
                                                        && !((LocalDate) lbl.getValue()).toString().isEmpty())
                                                        || GridPane.getColumnIndex(node) == 8 || GridPane.getColumnIndex(node) == 14) {
                                                    if (GridPane.getColumnIndex(lbl) != 6) {
                                                        allDetailValue.add(lbl1.getDateTimeValue());
                                                    }
                                                } else {
                                                    if (GridPane.getColumnIndex(node) == 5) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Order Start Date. ");
                                                    }
                                                    lbl.requestFocus();
                                                    return;
                                                }
                                            } else if ((lbl1 != null && lbl1.getValue() != null
                                                    && !((LocalDate) lbl1.getValue()).toString().isEmpty())
                                                    || GridPane.getColumnIndex(lbl) == 10 || GridPane.getColumnIndex(lbl) == 11
                                                    || GridPane.getColumnIndex(lbl) == 5 || lbl1.isDisable()
                                                    || (dispense_Qty.equals("") || dispense_Qty.equals("0"))) {
                                                // Other date columns, such as the column-8 supply
                                                // start date, may stay empty when the column is 10
                                                // or 11, the picker is disabled, or the last
                                                // dispense quantity seen in child order is empty or
                                                // "0". In that case the picker's value is still
                                                // added, so the row keeps its slot; any other empty
                                                // date stops the save.
                                                if (GridPane.getColumnIndex(lbl) != 6) {
                                                    allDetailValue.add(lbl1.getDateTimeValue());
                                                }
                                            } else {
                                                if (GridPane.getColumnIndex(lbl) == 8) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Supply Start Date. ");
                                                }
                                                lbl.requestFocus();
                                                return;
                                            }
                                        }

                                    }
                                    if (node instanceof TextField) {
                                        TextField lbl = (TextField) node;
                                        // A text field is accepted when it has text or sits in
                                        // column 2, 7, 9, 10, 11 or 16. Columns 7, 9 and 10 are
                                        // collected by the quantity block further down, and column
                                        // 16 is collected in this branch.
                                        if ((lbl != null && !lbl.getText().isEmpty()) || GridPane.getColumnIndex(node) == 2 || GridPane.getColumnIndex(node) == 11
                                                || GridPane.getColumnIndex(node) == 10
                                                || GridPane.getColumnIndex(node) == 9
                                                || GridPane.getColumnIndex(node) == 7
                                                || GridPane.getColumnIndex(node) == 16) {
                                            if (GridPane.getColumnIndex(node) == 10
                                                    || GridPane.getColumnIndex(node) == 9
                                                    || GridPane.getColumnIndex(node) == 7
                                                    || GridPane.getColumnIndex(node) == 16) {
                                                if (GridPane.getColumnIndex(node) == 16 && skipRowFromSaving) {
                                                    allDetailValue.add(lbl.getText());
                                                }
                                            } else {
                                                // An empty or "0" column-11 value is an order
                                                // quantity error unless the row's frequency,
                                                // remembered in cbm_freq from the row's split pane,
                                                // reads Prn in any case. This relies on the
                                                // frequency cell coming before column 11 in child
                                                // order.
                                                if (GridPane.getColumnIndex(node) == 11 && (lbl.getText().equals("0") || lbl.getText().isEmpty()) && skipRowFromSaving) {
                                                    if (!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Order Qty. ");
                                                        lbl.requestFocus();
                                                        return;
                                                    }
                                                }

                                                // Column 1 starts a row, and the field's id is
                                                // stored after exactly one leading slot. At a row
                                                // boundary a 0 placeholder is added first; if an
                                                // action button already added two or three values,
                                                // the extras after the first are dropped. E.g. at 36
                                                // values an edited-row button adds "45" and "120"
                                                // (38); "120" is removed, the id makes 38 again and
                                                // the name 39.
                                                if (GridPane.getColumnIndex(node) == 1) {
                                                    if (lbl.getId() != null) {
                                                        if (allDetailValue.size() == 0 || allDetailValue.size() % 18 == 0) {
                                                            allDetailValue.add(0);
                                                        }
                                                        if (allDetailValue.size() == 2 || allDetailValue.size() % 18 == 2) {
                                                            allDetailValue.remove(allDetailValue.size() - 1);
                                                        }
                                                        if (allDetailValue.size() == 3 || allDetailValue.size() % 18 == 3) {
                                                            allDetailValue.remove(allDetailValue.size() - 1);
                                                            allDetailValue.remove(allDetailValue.size() - 1);
                                                        }
                                                        allDetailValue.add(lbl.getId());
                                                    }
                                                }

                                                if (skipRowFromSaving) {
                                                    allDetailValue.add(lbl.getText());
                                                }
                                            }

                                        } else {
                                            // A blank column-1 drug name ends collection for this
                                            // row. The leading slot its action button added is
                                            // removed, but only when more than 18 values exist; a
                                            // leftover from the first row is dropped instead by
                                            // the trim before saving. The flag is then cleared so
                                            // the row's other cells are skipped.
                                            if (GridPane.getColumnIndex(node) == 1) {
                                                if (allDetailValue.size() > 0 && allDetailValue.size() > 18) {
                                                    allDetailValue.remove(allDetailValue.size() - 1);
                                                }
                                                System.out.println(allDetailValue);
                                                skipRowFromSaving = false;
                                            }
                                        }
                                        // Java's && binds tighter than ||, so skipRowFromSaving
                                        // qualifies only the column-7 test here; columns 9 and 10
                                        // enter this block even while a row is being skipped.
                                        if (GridPane.getColumnIndex(node) == 10
                                                || GridPane.getColumnIndex(node) == 9
                                                || GridPane.getColumnIndex(node) == 7
                                                    && skipRowFromSaving) {
                                            // With the static flag set, an empty, enabled
                                            // column-10 field stops the save while the row is
                                            // being collected; a Prn frequency skips only the
                                            // message. The flag is cleared, so the next attempt
                                            // runs the normal checks.
                                            if (isCheckValid_dispQty && GridPane.getColumnIndex(node) != 7) {

                                                if ((lbl == null || lbl.getText().isEmpty()) && !lbl.isDisable() && GridPane.getColumnIndex(node) != 9) {
                                                    if (GridPane.getColumnIndex(node) == 10 && skipRowFromSaving) {
                                                        if (!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
                                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                        }
                                                    } else if (GridPane.getColumnIndex(node) == 9) {
                                                        dispense_Qty = lbl.getText();
                                                        if (!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
                                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                        } else {
                                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                        }
                                                    } else if (GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable() && !dispense_Qty.equals("") && skipRowFromSaving) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
                                                    }
                                                    isCheckValid_dispQty = false;
                                                    if (skipRowFromSaving) {
                                                        lbl.requestFocus();
                                                        return;
                                                    }
                                                } else {

                                                    // Otherwise the text is remembered in dispense_Qty,
                                                    // which the date checks later in child order compare
                                                    // against, and the text is collected while the row
                                                    // is being collected.
                                                    if (GridPane.getColumnIndex(node).intValue() != 9 || lbl.getText().isEmpty() || lbl.isDisable()) {
                                                        dispense_Qty = lbl.getText();
                                                    }
                                                    if (GridPane.getColumnIndex(node).intValue() == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable() && !dispense_Qty.equals("") && !dispense_Qty.equals("0") && skipRowFromSaving) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
                                                        isCheckValid_dispQty = false;
                                                        if (skipRowFromSaving) {
                                                            lbl.requestFocus();
                                                            return;
                                                        }
                                                    }
                                                    if (skipRowFromSaving) {
                                                        allDetailValue.add(lbl.getText());
                                                    }
                                                }

                                            } else {
                                                // On the normal path the column-7 supply duration
                                                // must be non-empty, non-zero and accepted by
                                                // CommonUtil.isValidSupplyDuration. That call
                                                // receives the field's grid row and the last order
                                                // duration value, unit and rows captured from the
                                                // column-4 split panes; a disabled field is exempt.
                                                if (GridPane.getColumnIndex(node) == 7 && GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0") || !CommonUtil.isValidSupplyDuration(lbl.getText(), GridPane.getRowIndex(node), orderDuration, duration, orderDurationRow, durationRow)) && !lbl.isDisable() && skipRowFromSaving) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
                                                    isCheckValid_dispQty = false;
                                                    if (skipRowFromSaving) {
                                                        lbl.requestFocus();
                                                        return;
                                                    }
                                                }
                                                if (GridPane.getColumnIndex(node) == 9 && !lbl.getText().isEmpty() && !lbl.isDisable() && allDetailValue.size() % 8 != 0 && skipRowFromSaving) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                    lbl.requestFocus();
                                                    return;
                                                }
                                                // Every text field that reaches this point,
                                                // including columns 9 and 10 of a skipped row,
                                                // updates dispense_Qty, but only a row being
                                                // collected adds its text.
                                                dispense_Qty = lbl.getText();
                                                if (skipRowFromSaving) {
                                                    allDetailValue.add(lbl.getText());
                                                }

                                            }

                                        }
                                    }

                                    if (node instanceof CheckBox && skipRowFromSaving) {
                                        CheckBox lbl = (CheckBox) node;
                                        // Ward stock (column 14) and own medication (column 15)
                                        // are stored as "Y" or "N" when the box is enabled, or
                                        // when it is disabled but carries the isIdTypeIPOP style
                                        // class; a disabled box without that class adds no slot.
                                        if (GridPane.getColumnIndex(node) == 14) {
                                            chb_wardStock = lbl;
                                            if (lbl.isDisable() && ((lbl.getStyleClass()).toString()).contains("isIdTypeIPOP")) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            } else if (!lbl.isDisable()) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            }
                                        } else if (GridPane.getColumnIndex(node) == 15) {
                                            chb_ownMed = lbl;
                                            if (lbl.isDisable() && (lbl.getStyleClass()).toString().contains("isIdTypeIPOP")) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            } else if (!lbl.isDisable()) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            }
                                        }

                                    }

                                    if (node instanceof Label) {
                                        Label lbl = (Label) node;
                                        if (GridPane.getColumnIndex(node).intValue() == 17) {
                                            int rowIndex = GridPane.getRowIndex(node);
                                        }
                                    }
                                    // Split panes group the dosage (column 2), frequency (3) and
                                    // duration (4) cells with their unit pickers and the row's
                                    // action button; each item is handled by its type, in the
                                    // order it sits in the pane.
                                    if (node instanceof SplitPane) {
                                        SplitPane lb = (SplitPane) node;

                                        Iterator itrSplitPane = lb.getItems().iterator();
                                        while (itrSplitPane.hasNext()) {
                                            Node nodes = (Node) itrSplitPane.next();
                                            if (nodes instanceof TextField && skipRowFromSaving) {
                                                TextField lbl = (TextField) nodes;
                                                // A blank or "0" enabled text item stops the save,
                                                // with a dosage prompt in column 2 and a duration
                                                // prompt in column 4.
                                                if ((lbl == null || lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable()) {
                                                    if (GridPane.getColumnIndex(node) == 2) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
                                                    } else if (GridPane.getColumnIndex(node) == 4) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Duration. ");
                                                    }
                                                    lbl.requestFocus();
                                                    return;
                                                } else {
                                                    if (GridPane.getColumnIndex(node) == 2) {
                                                        // When CommonUtil.isValid accepts the dosage text,
                                                        // the first two values splitingString returns for
                                                        // the field's id are stored instead of the text,
                                                        // filling the dosage and dosage-unit slots;
                                                        // otherwise the text fills one slot.
                                                        if (CommonUtil.isValid(lbl.getText())) {
                                                            List dose = splitingString(lbl.getId());
                                                            allDetailValue.add(dose.get(0));
                                                            allDetailValue.add(dose.get(1));

                                                        } else {
                                                            allDetailValue.add(lbl.getText());
                                                        }
                                                    } else {
                                                        allDetailValue.add(lbl.getText());

                                                        if (GridPane.getColumnIndex(node) == 4) {
                                                            // The duration text and its grid row are kept for
                                                            // the supply-duration check of the column-7 field
                                                            // that follows.
                                                            orderDuration = lbl.getText();
                                                            orderDurationRow = GridPane.getRowIndex(node).intValue();
                                                        }
                                                    }
                                                }

                                            }
                                            if (nodes instanceof ComboBox && skipRowFromSaving) {
                                                ComboBox lbl = (ComboBox) nodes;
                                                // A combo item must have a value. Column 3 is the
                                                // frequency and is remembered in cbm_freq, so the
                                                // Prn checks on later cells read this row's choice.
                                                if (lbl == null || (lbl.getValue() == null || lbl.getValue().toString().isEmpty())) {
                                                    if (GridPane.getColumnIndex(node) == 2) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dosage. ");
                                                    } else if (GridPane.getColumnIndex(node) == 3) {
                                                        cbm_freq = lbl;
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
                                                    } else if (GridPane.getColumnIndex(node) == 4) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
                                                    }
                                                    lbl.requestFocus();
                                                    return;
                                                } else {
                                                    allDetailValue.add(lbl.getSelectionModel().getSelectedItem());

                                                    if (GridPane.getColumnIndex(node) == 3) {
                                                        cbm_freq = lbl;
                                                    }
                                                    // The chosen duration unit and its row are kept with
                                                    // orderDuration for the supply-duration check.
                                                    if (GridPane.getColumnIndex(node) == 4) {
                                                        duration = lbl.getSelectionModel().getSelectedItem().toString();
                                                        durationRow = GridPane.getRowIndex(node).intValue();
                                                    }

                                                }
                                            }
                                            if (nodes instanceof Button) {
                                                // Action buttons are told apart by their whole
                                                // space-joined style-class string, for example
                                                // "button image-edited", so a button carrying any
                                                // further class matches none of these cases and adds
                                                // nothing.
                                                if ((!(((Button) nodes).getStyleClass()).toString().equals("button image-new"))
                                                        && ((((Button) nodes).getStyleClass()).toString().equals("button image-edited") || (((Button) nodes).getStyleClass()).toString().equals("button image-newAdd"))) {
                                                    System.out.println("Grid ROw--->       " + GridPane.getRowIndex(node));

                                                    // An edited row supplies its existing keys from the
                                                    // button id: the last "-" part becomes the
                                                    // order-normal seqno and the first part the drug
                                                    // seqno. E.g. "120-7-45" adds "45" then "120", and
                                                    // collection resumes for this row.
                                                    if (((Button) nodes).getStyleClass().toString().equals("button image-edited")) {
                                                        // Button id holds "drugSeqno-...-orderNormalSeqno"
                                                        String drugSeqno = null;
                                                        for (String retval : ((Button) nodes).getId().split("-")) {
                                                            orderNormalSeqno = retval;
                                                        }
                                                        String[] idParts = ((Button) nodes).getId().split("-");
                                                        if (idParts.length != 0) {
                                                            drugSeqno = idParts[0];
                                                        }
                                                        allDetailValue.add(orderNormalSeqno);
                                                        allDetailValue.add(drugSeqno);
                                                        skipRowFromSaving = true;
                                                    } else if (((Button) nodes).getStyleClass().toString().equals("button image-new")) {
                                                        allDetailValue.add(0);
                                                    } else if (((Button) nodes).getStyleClass().toString().equals("button image-newAdd")) {
                                                        allDetailValue.add(0);
                                                        skipRowFromSaving = true;
                                                    }
                                                } else if ((((Button) nodes).getStyleClass()).toString().equals("button image-pasted")) {
                                                    allDetailValue.add(0);
                                                    skipRowFromSaving = true;
                                                    if (((Button) nodes).getId().contains("drugSeq")) {
                                                        String part = "";
                                                        for (String retval : ((Button) nodes).getId().split("-")) {
                                                            part = retval;
                                                        }
                                                        allDetailValue.add(part);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    // Reaching column 16 with a whole number of rows collected
                                    // turns collection back on, so a row skipped for a blank drug
                                    // name does not suppress the rows after it.
                                    if (allDetailValue.size() > 0 && allDetailValue.size() % 18 == 0 && GridPane.getColumnIndex(node).intValue() == 16) {
                                        skipRowFromSaving = true;
                                    }
                                }
                            }
                        }

                    }
                }
            }
            MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
            PatientService service = new PatientServiceImpl();
            FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
            DispensingService dispensingService = new DispensingServiceImpl();
            boolean isValidate = false;

            int childListSize = 18;
            @SuppressWarnings("unused")
            List<List<Object>> mainList = new ArrayList<>(0);

            // Only one trailing value is removed, such as the leading slot of a blank first row,
            // so the list splits evenly only when a single value was left over.
            if (allDetailValue.size() % 18 != 0) {
                allDetailValue.remove(allDetailValue.size() - 1);
            }
            // splitListToSubList receives the row width of 18; the code below reads each element
            // it returns as one row's List.
            List<Object> receiveRowByRow = splitListToSubList(allDetailValue, childListSize);
            int headerSize = allHeaderValue.size();
            int orderSeqNoForUpdateDispenseSupplyDuration = 0;
            // With no drug rows, a lone stray value having been removed above, an existing order
            // (non-zero id on the save button) only has its header, location and post flags
            // updated. A new order with no rows is refused.
            if (!(allDetailValue.size() > 1)) {
                if (headerSize > 1 && !(save.getId() == null || save.getId().isEmpty() || save.getId().equals("0"))) {
                    MedicationOrder medicationOrder = null;
                    String usrid = "";
                    medicationOrder = new MedicationOrder();
                    medicationOrder.setOrder_seqno(Integer.parseInt(save.getId().toString()));
                    medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
                    medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
                    medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                    medicationOrder.getPatients().setFull_name(patient.getFull_name());
                    medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
                    medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
                    // The created-by user is the one linked to the prescriber name; a null, blank
                    // or "0" result falls back to the session user, and whichever id is chosen
                    // must be numeric for Integer.parseInt.
                    usrid = medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
                    if ((usrid == null) || (usrid != null && (usrid.trim().isEmpty() || usrid.trim().equals("0")))) {
                        usrid = useridSession;
                    }
                    medicationOrder.setCreated_by((!usrid.isEmpty()) ? Integer.parseInt(usrid) : 0);
                    medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());

                    // The header date is a LocalDate whose ISO text (yyyy-MM-dd) is a form
                    // java.sql.Date.valueOf accepts; a null date stores a null clinic TCA.
                    java.util.Date Clinic_tca = allHeaderValue.get(1) != null ? Date.valueOf(allHeaderValue.get(1).toString()) : null;
                    medicationOrder.setClinic_tca((Clinic_tca != null) ? Clinic_tca : null);
                    medicationOrderService.updateMedicationOrderOnlyForHeader(medicationOrder, useridSession);
                    service.updatePatientPostFlag("Y", Integer.parseInt((medicationOrder.getPatient_seqno()).toString()));
                    service.updatePatientVisitPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatientVisit().getVisit_seqno())));

                    // The location description chosen in the header is resolved to its seqno and
                    // passed to the header updates of the order's drug lines and dispensing
                    // records.
                    Integer dispenseLocationSeqNo = drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
                    medicationOrderService.updateOrderNormalDrugOrderOnlyForHeader(medicationOrder, dispenseLocationSeqNo, useridSession);
                    medicationOrderService.updateDispensingOnlyForHeader(medicationOrder, dispenseLocationSeqNo, useridSession);
                } else {
                    if (allDetailValue.size() == 0 && (save.getId() == null || save.getId().isEmpty() || save.getId().equals("0"))) {
                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Enter atleast One Drug for the New Order");
                        return;
                    }
                }
            } else {
                MedicationOrder medicationOrder = null;
                // InsertDispenseForPhisRecord is given only the first row, before the order itself
                // is written.
                InsertDispenseForPhisRecord((List) receiveRowByRow.get(0));
                String usrid = "";
                medicationOrder = new MedicationOrder();
                medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
                medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
                medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                medicationOrder.getPatients().setFull_name(patient.getFull_name());
                medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
                medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
                usrid = medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
                if ((usrid == null) || (usrid != null && (usrid.trim().isEmpty() || usrid.trim().equals("0")))) {
                    usrid = useridSession;
                }
                medicationOrder.setCreated_by((!usrid.isEmpty()) ? Integer.parseInt(usrid) : 0);
                medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());
                java.util.Date Clinic_tca = allHeaderValue.get(1) != null ? Date.valueOf(allHeaderValue.get(1).toString()) : null;
                medicationOrder.setClinic_tca((Clinic_tca != null) ? Clinic_tca : null);
                System.out.println(receiveRowByRow.size());
                boolean updatePatientPostFlog = true;
                // Set only when this save creates the order; it marks every dispense line inserted
                // after the loop with the new-order flag "Y".
                boolean isNewOrder = false;
                // The save button's id carries the order seqno: a non-zero id updates that order
                // and 0 creates one. A non-null id must be numeric here.
                int orderSeqNo = (save.getId() != null) ? Integer.parseInt(save.getId()) : 0;
                medicationOrder.setOrder_seqno(orderSeqNo);
                Dispensing disp = new Dispensing();
                System.out.println("Medication Order SaveOrUpdate  ::::::");
                if (orderSeqNo != 0) {
                    medicationOrderService.updateMedicationOrder(medicationOrder, useridSession);
                    service.updatePatientPostFlag("Y", Integer.parseInt((medicationOrder.getPatient_seqno()).toString()));
                    service.updatePatientVisitPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatientVisit().getVisit_seqno())));
                    // For an existing order, the dispensing record loaded with drug 0 is the
                    // starting point; each row may swap it for a drug-specific record below.
                    disp = dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, 0);
                    orderSeqNoForUpdateDispenseSupplyDuration = orderSeqNo;
                    isValidate = true;
                } else {
                    orderSeqNo = CommonUtil.getNextValSeqNo("ph_medication_orders_seq");
                    medicationOrder.setOrder_seqno(orderSeqNo);
                    medicationOrderService.saveMedicationOrder(medicationOrder, useridSession);
                    service.updatePatientPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatient_seqno())));
                    service.updatePatientVisitPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatientVisit().getVisit_seqno())));
                    // Writing the new seqno into the save button id makes the next click on the
                    // same pane update this order instead of creating another.
                    if (save.getId() == null || save.getId().isEmpty() || save.getId().equals("0")) {
                        save.setId(String.valueOf(medicationOrder.getOrder_seqno()));
                    }
                    orderSeqNoForUpdateDispenseSupplyDuration = medicationOrder.getOrder_seqno();
                    disp.setDisp_seqno(0);
                    isNewOrder = true;
                }
                Set<OrderNormalDrug> orderNormalDrugs = new HashSet<>();
                Set<DispenseNormal> dispenseNormals = new HashSet<>();
                Dispensing dispensing = new Dispensing();
                Integer editOrderNormalSeqno = null;
                // Each row becomes an order drug line and a dispense line with its label. Drug
                // lines are written inside the loop; dispense lines and labels are written after
                // it, so they can use the final dispensing seqno.
                for (int i = 0; i < receiveRowByRow.size(); i++) {

                    //OrderNormal Table
                    List lists = (List) receiveRowByRow.get(i);
                    // An empty row list ends the whole method at once. Drug lines saved in earlier
                    // iterations are not undone here, and the dose map and label pane are left as
                    // they are.
                    if (lists.size() == 0) {
                        return;
                    }
                    // l is always 0, so expressions such as 2 - l are plain row indexes.
                    int l = 0;
                    OrderNormalDrug order = new OrderNormalDrug();
                    medicationOrder.setOrderNormalDrug(order);
                    order.setDrug(new Drug());
                    order.setFrequency(new Frequency());
                    order.setUom(new Uom());
                    order.setAdminRoute(new AdminRoute());
                    order.setIndication(new Indication());
                    //Prescription Tab Details
                    order.getDrug().setDrug_name(lists.get(2 - l).toString()); //DrugName
                    // The drug seqno is looked up again by name, and with no match the line gets
                    // 0; later uses of drugSeqNo.get(0) need at least one result.
                    List drugSeqNo = drugService.getDrugByName(lists.get(2 - l).toString());  // Get Drug seqno using drug name
                    order.setDrug_seqno(drugSeqNo.size() > 0 && drugSeqNo.get(0) != null ? Integer.parseInt(drugSeqNo.get(0).toString()) : 0);  //Drug Seqno

                    String dosageunit = null;
                    String dosage = null;
                    dosage = lists.get(3 - l).toString();  //Dosage Value
                    String[] ss;
                    // When the dosage text contains a comma, only the text up to the first space
                    // is kept before parsing; e.g. "2 tab, oral" becomes "2" and is stored as 2.0.
                    if (dosage.contains(",") && (ss = dosage.split(" ")).length != 0) {
                        dosage = ss[0];
                    }
                    dosageunit = lists.get(4 - l) != null ? lists.get(4 - l).toString() : null; //Dosage UOM
                    int uomSeqNo = drugService.getUomSeqno(dosageunit != null ? dosageunit : ""); // Get UOM Using Dosage UOM
                    order.setUom_seqno(uomSeqNo); //Dosage UOM Seqno

                    // The drug record supplies the SKU unit, stored as the line's total order unit
                    // and later used as the dispensed unit, and the dosage-form seqno.
                    Drug drugSku = drugService.getDrugBySeqNo(order.getDrug_seqno()); // Get Sku Uom Seqno Based On Drug Seqno
                    order.setTotal_order_uom_seqno(drugSku.getSkuuom() != null ? String.valueOf(drugSku.getSkuuom().getUom_seqno()) : ""); // Sku Uom Seqno

                    order.setDosage(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0.0);  //Dosage
                    order.setDosage_ori(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0.0);  //Dosage
                    order.setDosage_seqno(drugSku.getDosage_form_seqno()); //DosageSeqNo
                    order.setDosage_unit(dosageunit);

                    // Frequency arrives either as text or as a Frequency object. Text is resolved
                    // to a frequency seqno and then to the drug-specific frequency row; when none
                    // exists, the line's frequency seqnos are left unset.
                    if (lists.get(5 - l) instanceof String) {
                        order.getFrequency().setFreq_desc(lists.get(5 - l).toString());
                        int freqNo = drugService.getFreqSeqno(lists.get(5 - l).toString());
                        String query = "SELECT DRUG_FREQ_SEQNO FROM PH_DRUG_FREQUENCIES WHERE FREQ_SEQNO='" + freqNo + "' AND DRUG_SEQNO='" + order.getDrug_seqno() + "' ";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String drugFreSeqNo = null;
                        while (rs.next()) {
                            drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
                        }
                        if (drugFreSeqNo != null) {
                            order.setFreq_seqno(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                            order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                        }

                    } else {
                        // A Frequency object is matched by description, with quotes doubled for
                        // the SQL literal, against active frequencies linked to this drug. With no
                        // match the seqnos stay null and Integer.parseInt throws, ending the save
                        // in the outer catch.
                        Frequency frequency = (Frequency) lists.get(5 - l); //Drug Frequency
                        String query = "SELECT DRUG_FREQ_SEQNO,FREQ.FREQ_SEQNO AS FREQ_SEQNO  FROM PH_DRUG_FREQUENCIES DRUG_FREQ INNER JOIN PH_FREQUENCIES FREQ ON DRUG_FREQ.FREQ_SEQNO=FREQ.FREQ_SEQNO WHERE FREQ.FREQ_DESC='" + String.valueOf(frequency.getFreq_desc()).replace("'", "''") + "' AND DRUG_FREQ.DRUG_SEQNO='" + order.getDrug_seqno() + "' AND DRUG_FREQ.ACTIVE_FLAG='A' AND FREQ.ACTIVE_FLAG='A' LIMIT 1 ";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String drugFreSeqNo = null;
                        String FreSeqNo = null;
                        while (rs.next()) {
                            drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
                            FreSeqNo = rs.getString("FREQ_SEQNO");
                        }

                        frequency.setFreq_seqno(Integer.parseInt(FreSeqNo)); //FreqSeqno
                        order.setFreq_seqno(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                        order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                    }

                    int durationValue = Integer.parseInt(!lists.get(6 - l).toString().isEmpty() ? lists.get(6 - l).toString() : "0"); //Duration
                    order.setDuration(durationValue);
                    order.setDuration_ori(durationValue);

                    // The duration unit is either text, resolved through the first result of
                    // getRefCodeByDesc, or a Refcodes object whose rc_value is used directly.
                    if (lists.get(7 - l) instanceof String) {
                        List refcodesList = refcodeService.getRefCodeByDesc(lists.get(7 - l).toString()); //DurationUOM
                        order.setDuration_code(refcodesList.get(0) != null ? (refcodesList.get(0)).toString() : "");
                        order.setDuration_code_ori(refcodesList.get(0) != null ? (refcodesList.get(0)).toString() : "");
                    } else {
                        Refcodes refcodes = (Refcodes) lists.get(7 - l);
                        order.setDuration_code(refcodes.getRc_value());
                        order.setDuration_code_ori(refcodes.getRc_value());
                    }

                    order.setFromDate(lists.get(8 - l).toString());
                    LocalDateTime orderEndDateParse = null;
                    LocalDateTime date1 = null;
                    // The order end is the start plus the duration converted to days by
                    // CommonUtil.calculateDurationInDays. E.g. if that returns 14, a start at
                    // 08:00 on one day ends at 08:00 fourteen days later; with no start date the
                    // end is stored as an empty string.
                    int durationCalculation = CommonUtil.calculateDurationInDays(durationValue, order.getDuration_code());
                    if (lists.get(8 - l) != null) {
                        date1 = (LocalDateTime) lists.get(8 - l);
                        orderEndDateParse = date1.plusDays(durationCalculation);
                        System.out.println(orderEndDateParse);
                    }
                    order.setTodate(orderEndDateParse != null ? orderEndDateParse.toString() : "");

                    // Route follows the same pattern: text is turned into a route code seqno for
                    // this drug, or an AdminRoute object supplies it directly, and either is then
                    // mapped to the drug's own route row. In the text case no matching row makes
                    // Integer.parseInt fail; in the object case 0 is stored.
                    if (lists.get(14 - l) instanceof String) {
                        order.getAdminRoute().setRoute_desc(lists.get(14 - l).toString());
                        List routeSeqno = drugService.getRouteSeqno(lists.get(14 - l).toString(), (drugSeqNo.get(0)).toString()); //Get RouteSeqno From Drug Routes
                        String query = "select route_seqno from ph_drug_routes where route_code_seqno='" + routeSeqno.get(0) + "' and drug_seqno='" + order.getDrug_seqno() + "'";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String routeCodeSeqno = null;
                        try {
                            while (rs.next()) {
                                routeCodeSeqno = rs.getString("route_seqno");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        order.setDrug_route_seqno(Integer.parseInt(routeCodeSeqno)); //RouteSeqno
                    } else {
                        order.setAdminRoute(new AdminRoute());
                        AdminRoute adminRoute = (AdminRoute) lists.get(14 - l);
                        order.getAdminRoute().setRoute_seqno(adminRoute.getRoute_seqno());
                        String query = "select route_seqno from ph_drug_routes where route_code_seqno='" + adminRoute.getRoute_seqno() + "' and drug_seqno='" + order.getDrug_seqno() + "'";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String routeCodeSeqno = null;
                        try {
                            while (rs.next()) {
                                routeCodeSeqno = rs.getString("route_seqno");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        order.setDrug_route_seqno(routeCodeSeqno != null ? Integer.parseInt(routeCodeSeqno) : 0); //RouteSeqno
                    }

                    order.setDrug_remarks(lists.get(17 - l).toString());
                    order.setWard_stock(lists.get(15 - l).toString());
                    order.setOwn_medication(lists.get(16 - l).toString());

                    order.setOrderQtyTemp(lists.get(13 - l).toString());
                    // An empty dispensed quantity is kept as null, not 0, which later selects the
                    // "PD" status and leaves the dispense line's quantity null.
                    order.setDispensed_qty(!lists.get(11 - l).toString().isEmpty() ? Integer.parseInt((lists.get(11 - l).toString()).trim()) : null);

                    Integer disp_QtyTextValue = !lists.get(11 - l).toString().isEmpty() ? Integer.parseInt((lists.get(11 - l).toString()).trim()) : null;
                    order.setPatient_seqno(patient.getPatient_seqno());
                    order.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                    // Slot 0 holds the existing order-normal seqno or 0; 0 is what sends the line
                    // to the insert branch below.
                    order.setOrder_normal_seqno((lists.get(0) != null) ? Integer.parseInt(lists.get(0).toString()) : 0);

                    editOrderNormalSeqno = order.getOrder_normal_seqno();

                    Integer dispenseLocationSeqNo = drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
                    order.setDispense_location_seqno(dispenseLocationSeqNo);

                    int dispuomTextValue = 0;
                    // Set to 0 first and then replaced by the SKU unit seqno, or by 0 when the
                    // drug has no SKU unit.
                    order.setDispensed_uom_seqno(dispuomTextValue);

                    order.setDispensed_uom_seqno((order.getTotal_order_uom_seqno() != null && !(order.getTotal_order_uom_seqno().isEmpty())) ? Integer.parseInt(((order.getTotal_order_uom_seqno())).toString()) : 0);

                    // The order transaction number is the save button id, which for a new order
                    // now holds the new order seqno.
                    medicationOrder.setOrd_txn_number((save.getId()));

                    // The stored line, if any, provides the quantity already dispensed, which the
                    // completion test below adds to this entry.
                    List<OrderNormalDrug> medOrderSeqValue = medicationOrderService.selectOrderNormalInfoByOrderNormalSeqnNo(order.getOrder_normal_seqno());

                    order.setOrder_seqno(orderSeqNo);
                    //Use the dispensing record of this order and drug when it differs from the current one
                    if (orderSeqNo != 0) {
                        Dispensing dispenseSeqno = dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, order.getDrug_seqno());
                        if (dispenseSeqno.getDisp_seqno() != disp.getDisp_seqno()) {
                            disp = dispenseSeqno;
                        }
                    }
                    // One Dispensing object serves all rows, so each iteration overwrites its
                    // fields, and the values set for the last row are the ones written after the
                    // loop.
                    dispensing.setClinic_tca(medicationOrder.getClinic_tca());
                    dispensing.setOrder_seqn(orderSeqNo);
                    dispensing.setSupply_duration(headerSupplyDuration);

                    dispensing.setDisp_seqno(disp.getDisp_seqno());
                    dispensing.setLocationSetup(new LocationSetup());
                    // The dispensing location is found by its description, with quotes doubled; a
                    // description with no setup row leaves locationSeqno null, and
                    // Integer.parseInt then throws.
                    String query = "select loc_setup_seqno from ph_location_setup where description='" + allHeaderValue.get(0).toString().replace("'", "''") + "'";
                    ResultSet rs = DbConnection.getResultSet(query);
                    String locationSeqno = null;

                    while (rs.next()) {
                        locationSeqno = rs.getString("loc_setup_seqno");
                    }
                    dispensing.getLocationSetup().setLoc_setup_seqno(Integer.parseInt(locationSeqno)); //Dispensing Location

                    dispensing.setPatient_seqno(patient.getPatient_seqno());
                    dispensing.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                    DispenseNormal dispenseNormal = new DispenseNormal();

                    // An existing dispense line is looked up by dispensing seqno, the row's slot-1
                    // value and the order-normal seqno; its seqno decides between update and
                    // insert after the loop.
                    DispenseNormal dispNormal = dispensingService.selectDispenseNormalDetail(dispensing.getDisp_seqno(), lists.get(1 - l).toString(), order.getOrder_normal_seqno());
                    dispenseNormal.setDisp_normal_seqno(dispNormal.getDisp_normal_seqno());

                    dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
                    dispenseNormal.setFreqSeqno(order.getFreq_seqno());
                    dispenseNormal.setDosage(order.getDosage());
                    dispenseNormal.setUom(new Uom());
                    dispenseNormal.getUom().setUom_seqno(order.getUom_seqno());
                    dispenseNormal.setDrug_route_seqno(order.getDrug_route_seqno());
                    dispenseNormal.setOrder_uom_seqno(drugSku.getSkuuom() != null ? Integer.parseInt(String.valueOf(drugSku.getSkuuom().getUom_seqno())) : 0);

                    // m is 1, so 9 + m and 8 + m address slot 10, the supply start, and slot 9,
                    // the supply duration in days.
                    int m = 1;

                    dispenseNormal.setDispenseStartDate(lists.get(9 + m) != null ? lists.get(9 + m).toString() : null); //SupplyStartDate

                    Calendar CurrentDate = Calendar.getInstance();
                    LocalDateTime dispenseNormalEndDate = null;
                    // The supply end is the supply start plus the supply duration; e.g. "7" puts
                    // the end seven days after the start, and an empty duration makes start and
                    // end equal.
                    if (lists.get(9 + m) != null) {
                        date1 = (LocalDateTime) lists.get(9 + m);
                        dispenseNormalEndDate = date1.plusDays((lists.get(8 + m) != null && !lists.get(8 + m).equals("")) ? Integer.parseInt(lists.get(8 + m).toString()) : 0);
                    }
                    dispenseNormal.setSupply_duration((lists.get(8 + m) != null && !lists.get(8 + m).equals("")) ? Integer.parseInt(lists.get(8 + m).toString()) : Integer.parseInt("0"));

                    dispenseNormal.setDispenseEndDate((dispenseNormalEndDate != null) ? dispenseNormalEndDate.toString() : null); //SupplyEndDate
                    dispenseNormal.setDispensing_remarks(lists.get(16 + m) != null ? lists.get(16 + m).toString() : ""); //Remarks
                    dispenseNormal.setDuration_unit(order.getDuration_code());
                    dispenseNormal.setDispensed_qty(order.getDispensed_qty() != null ? Double.parseDouble(((order.getDispensed_qty())) + "") : null);
                    dispenseNormal.setDrug_seqno(order.getDrug_seqno());
                    dispenseNormal.setFreshly_prepare_yn("N");
                    dispenseNormal.setOrd_txn_number(medicationOrder.getOrd_txn_number());
                    dispenseNormal.setDispensed_uom(order.getDispensed_uom_seqno());
                    // Slot 13, the order quantity text, must be numeric; it is the total the
                    // completion test below compares against.
                    dispenseNormal.setOrder_qty(Integer.parseInt(order.getOrderQtyTemp()));
                    // The balance quantity in slot 12 is trimmed and parsed. A negative value is
                    // stored as 0, but the status test below uses the raw number.
                    int balQty = lists.get(12) != null ? Integer.parseInt((lists.get(12).toString()).trim()) : 0;
                    dispenseNormal.setBalQty(balQty >= 0 ? balQty : 0);

                    // A line is "DS" only when it dispenses a non-zero quantity, the balance is 0
                    // and the order quantity minus the earlier and current dispensed amounts is at
                    // most 0. E.g. order 30, earlier 20, now 10 gives 0 and "DS"; now 5 leaves 5
                    // and "PD". Every other case is "PD".
                    if (dispenseNormal.getDispensed_qty() != null && dispenseNormal.getDispensed_qty() != 0) {
                        if (balQty == 0 && dispenseNormal.getOrder_qty() - ((medOrderSeqValue.size() > 0) ? medOrderSeqValue.get(0).getSumOfDispenseQty() + dispenseNormal.getDispensed_qty() : dispenseNormal.getDispensed_qty()) <= 0) {
                            dispenseNormal.setDispense_status("DS");
                        } else {
                            dispenseNormal.setDispense_status("PD");
                        }
                    } else {
                        dispenseNormal.setDispense_status("PD");
                    }

                    /* For Label */
                    DispenseLabel dispenseLabel = new DispenseLabel();
                    drugService.getCautionaryByDrugSeqno(Integer.parseInt((drugSeqNo.get(0)).toString())); // To get Cautionary using drugseqno
                    drugService.getInstructionByDrugSeqno(Integer.parseInt((drugSeqNo.get(0)).toString())); //To get Instruction using drugseqno
                    drugService.getSpecInstructionByDrugSeqno(Integer.parseInt((drugSeqNo.get(0)).toString())); // To get SpecialIntruction using drugseqno
                    // Label texts come from the drug's label record: the label name, English
                    // frequency, quantity, and the instruction, cautionary and special-instruction
                    // descriptions. Every local-language field is left blank and one label is
                    // requested.
                    Drug drug = drugService.getDrugByDrugSeqnoForDispLabel(Integer.parseInt((drugSeqNo.get(0)).toString())); // To get Drug using drugseqno

                    dispenseLabel.setDrug_name(drug.getLabel());

                    dispenseLabel.setDosage(((lists.get(3 - l)).toString()));
                    dispenseLabel.setFrequency(drug.getFrequency().getFreq_english_desc());

                    dispenseLabel.setDuration(!Integer.toString(durationValue).isEmpty() ? (Integer.toString(durationValue)) : "");

                    dispenseLabel.setQuantity(String.valueOf(drug.getQuantity()));
                    // Quotes in the instruction are doubled, while the cautionary and
                    // special-instruction texts are copied as they are.
                    String instructionLabel = ((drug.getInstructionLabel().getDesc_english() != null) && drug.getInstructionLabel().getDesc_english().length() > 0) ? (drug.getInstructionLabel().getDesc_english()).replace("'", "''") : "";

                    dispenseLabel.setInstruction(instructionLabel);
                    dispenseLabel.setCautionary(drug.getCautionaryLabel().getDesc_english());
                    dispenseLabel.setSpec_instruction(drug.getSpecialInstructionLabel().getDesc_english());
                    dispenseLabel.setIndication((lists.get(11 - l)).toString());
                    dispenseLabel.setFrequency_local("");
                    dispenseLabel.setDuration_local("");
                    dispenseLabel.setQuantity_local("");
                    dispenseLabel.setInstruction_local("");
                    dispenseLabel.setCautionary_local("");
                    dispenseLabel.setSpec_instruction_local("");
                    dispenseLabel.setNo_of_label("1");
                    dispenseLabel.setPrice(drug.getDrugPrice());
                    m = 1;
                    // The label takes the same supply start; the end date, computed again from
                    // slots 10 and 9, is written back to the dispense line with the same value it
                    // already had.
                    dispenseLabel.setDispenseStartDate(lists.get(9 + m) != null ? lists.get(9 + m).toString() : null);
                    LocalDateTime date = null;
                    if (lists.get(9 + m) != null) {
                        date1 = (LocalDateTime) lists.get(9 + m);
                        date = date1.plusDays((lists.get(8 + m) != null && !lists.get(8 + m).equals("")) ? Integer.parseInt(lists.get(8 + m).toString()) : 0);
                    }
                    dispenseNormal.setDispenseEndDate((date != null) ? date.toString() : null);
                    dispenseLabel.setBatch_no("");
                    dispenseLabel.setIndication_local("");
                    dispenseLabel.setRoute(lists.get(14 - l).toString());
                    dispenseLabel.setRoute_local("");
                    dispenseLabel.setDosage_local("");

                    dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());

                    System.out.println("OrderNormal SaveOrUpdate :::::");
                    // An existing line of an existing order is updated, and its dispensed total
                    // becomes the stored total plus this entry minus what this dispense line held
                    // before; e.g. stored 20, old 10, new 15 gives 25. When the dispense line is
                    // new, the stored total is ignored and only this entry's quantity is kept.
                    if (orderSeqNo != 0 && order.getOrder_normal_seqno() != 0) {
                        order.setOrder_seqno(orderSeqNo);

                        int dispensedQty = dispensingService.getDispensedQtyFromOrderNormalDrugI(order.getOrder_normal_seqno());
                        int oldDispQty = dispensingService.getOldDispensedQtyFromDispNormal(dispenseNormal.getDisp_normal_seqno());
                        if (dispenseNormal.getDisp_normal_seqno() == 0) {
                            dispensedQty = 0;
                        }

                        if (dispensedQty != 0) {
                            dispensedQty = dispensedQty + (order.getDispensed_qty() != null ? order.getDispensed_qty() : 0) - oldDispQty;
                        } else {
                            dispensedQty += (order.getDispensed_qty() != null ? order.getDispensed_qty() : 0);
                        }
                        order.setDispensed_qty(dispensedQty);

                        medicationOrderService.updateOrderNormalDrug(order, useridSession);
                    } else {
                        // New lines take a seqno from ph_order_normal_drugs_seq and are tied to
                        // the order's seqno.
                        order.setOrder_normal_seqno(CommonUtil.getNextValSeqNo("ph_order_normal_drugs_seq"));
                        order.setOrder_seqno(medicationOrder.getOrder_seqno());
                        medicationOrderService.saveOrderNormalDrug(order, useridSession);
                    }

                    int orderNormalSeqnoForDose = order.getOrder_normal_seqno();

                    // Dose schedules entered for this drug in DoseListCtrl's static map replace
                    // whatever the line had. The line's existing schedules are deleted, then each
                    // entry is saved with the line's seqno, new and existing entries alike.
                    Map<Integer, List<NormalDoseFrequency>> mapforDoseList = DoseListCtrl.normalDoseFrequencyForList1;
                    List<NormalDoseFrequency> DoseList = null;
                    Integer drugSeqno = order.getDrug_seqno();
                    if (mapforDoseList.containsKey(drugSeqno)) {
                        DoseList = mapforDoseList.get(order.getDrug_seqno());
                        frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(String.valueOf(orderNormalSeqnoForDose), useridSession);
                        for (NormalDoseFrequency normalDoseFrequency : DoseList) {
                            normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose);
                            if (normalDoseFrequency.getDose_seqno() == 0) {
                                frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
                            } else {
                                frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
                            }
                        }
                    }

                    // Links are kept on the objects so the writes after the loop can reach each
                    // dispense line's order line and label.
                    orderNormalDrugs.add(order);
                    dispenseNormals.add(dispenseNormal);
                    order.setMedicationOrder(medicationOrder);
                    dispensing.setMedicationOrder(medicationOrder);
                    dispenseNormal.setOrderNormalDrug(order);
                    dispenseNormal.setDispensing(dispensing);
                    dispenseNormal.setDispenseLabel(dispenseLabel);
                }

                medicationOrder.setOrderNormalDrugs(orderNormalDrugs);
                dispensing.setDispenseNormals(dispenseNormals);
                // A non-zero dispensing seqno, taken from the last row's record, updates that
                // header; each dispense line with a seqno is updated with its label and the rest
                // are inserted. With seqno 0 a new header is created and every line is inserted.
                // Lines of a new order are flagged "Y".
                if (dispensing.getDisp_seqno() != 0) {
                    medicationOrderService.updateDispensing(dispensing, useridSession);
                    for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {

                        OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
                        DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
                        dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
                        dispenseNormal.setOrder_normal_seqno(order.getOrder_normal_seqno());
                        if (dispensing.getDisp_seqno() != 0 && dispenseNormal.getDisp_normal_seqno() != 0) {
                            medicationOrderService.updateDispenseNormal(dispenseNormal, useridSession);
                            medicationOrderService.updateOrderDispenseLabel(dispenseLabel, dispenseNormal, useridSession);
                        } else {
                            dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
                            if (isNewOrder) {
                                dispenseNormal.setNew_order_flag("Y");
                            }
                            medicationOrderService.saveDispenseNormal(dispenseNormal, useridSession);
                            dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());
                            medicationOrderService.saveOrderDispenseLabel(dispenseLabel, useridSession);
                        }
                    }

                } else {
                    dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
                    dispensing.setOrder_seqn(medicationOrder.getOrder_seqno());
                    medicationOrderService.saveDispensing(dispensing, useridSession);
                    for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {

                        OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
                        DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
                        dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
                        dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
                        dispenseNormal.setOrder_normal_seqno(order.getOrder_normal_seqno());
                        if (isNewOrder) {
                            dispenseNormal.setNew_order_flag("Y");
                        }
                        medicationOrderService.saveDispenseNormal(dispenseNormal, useridSession);
                        dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());
                        medicationOrderService.saveOrderDispenseLabel(dispenseLabel, useridSession);
                    }
                }
                // MARInsertion is called with the patient and the saved dispensing once all
                // dispense lines are written.
                MARInsertion(patient, dispensing);
                String status = "";
                List moStatuslist = new ArrayList<>();
                moStatuslist = medicationOrderService.selectStatusForOrderSeqNo(orderSeqNo);
                // The order status comes from its stored line statuses. It is "PD" if any line is
                // pending, if completed and open lines coexist, or if a single saved line with a
                // quantity has one non-"DS" status. Otherwise it is "DS" if any line is completed,
                // and "OR" if none is.
                if (moStatuslist.contains("PD") || (moStatuslist.contains("DS") && moStatuslist.contains("OR"))
                        || (dispenseNormals.size() == 1 && moStatuslist.size() == 1 && !moStatuslist.contains("DS") && (((DispenseNormal) dispenseNormals.iterator().next()).getDispensed_qty()) != null)) {
                    medicationOrder.setOrder_status("PD");
                } else if (moStatuslist.contains("PD") || moStatuslist.contains("DS")) {
                    medicationOrder.setOrder_status("DS");
                } else {
                    medicationOrder.setOrder_status("OR");
                }
                medicationOrderService.updateMedicationOrderForStatus(medicationOrder, useridSession);
                List dispStatuslist = new ArrayList<>();
                dispStatuslist = medicationOrderService.selectStatusForDispensing(dispensing.getDisp_seqno());
                // All three branches set "O", so the dispensing header is marked open whatever
                // statuses come back; the split below may then close it.
                if (dispStatuslist.contains("DS") && !dispStatuslist.contains("OR") && !dispStatuslist.contains("PD")) {
                    dispensing.setDispense_status("O");
                } else if (dispStatuslist.contains("DS") && dispStatuslist.contains("PD")) {
                    dispensing.setDispense_status("O");
                } else {
                    dispensing.setDispense_status("O");
                }
                List<DispenseNormal> dispenselist = null;
                // After the writes above the seqno is non-zero, so this block always runs. When
                // any dispense line is "PD", the current dispensing is closed with "C" and the
                // pending work moves to a new open dispensing.
                if (dispensing.getDisp_seqno() != 0) {
                    dispenselist = new ArrayList<>();
                    dispenselist = dispensingService.selectDispenseNormalListBySeq(dispensing.getDisp_seqno(), 0);
                    boolean isPD = false;
                    for (int s = 0; s < dispenselist.size(); s++) {
                        if (dispenselist.get(s).getDispense_status().equals("PD")) {
                            isPD = true;
                            break;
                        }
                    }
                    if (isPD && dispenselist.size() > 0) {
                        dispensing.setDispense_status("C");
                        dispensing.setDisp_seqno(dispensing.getDisp_seqno());
                        medicationOrderService.updateDispensingForStatus(dispensing, useridSession);
                        // dispensingNew is assigned the same object as dispensing, so setting its
                        // status and seqno changes that object; the closed status was written just
                        // before.
                        Dispensing dispensingNew = new Dispensing();
                        dispensingNew = dispensing;
                        dispensingNew.setDispense_status("O");
                        dispensingNew.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
                        medicationOrderService.saveDispensingBasedOnStatus(dispensingNew, useridSession);
                        int olddispNormalSeqNo = 0;
                        // Completed lines and those isMainDrug accepts have their order-normal and
                        // dispense-normal records deleted through deleteOrderNormalDispenseNormal.
                        // Every line is then re-saved under the new dispensing with a fresh seqno.
                        for (int k = 0; k < dispenselist.size(); k++) {
                            boolean isMainDrug = isMainDrug(dispenselist.get(k));
                            if (dispenselist.get(k).getDispense_status().equals("DS") || isMainDrug) {
                                medicationOrderService.deleteOrderNormalDispenseNormal(dispenselist.get(k).getOrderNormal_seqno(), useridSession, dispenselist.get(k).getDisp_normal_seqno());
                            }
                            dispenselist.get(k).setDisp_seq(dispensingNew.getDisp_seqno());
                            if (!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug) {
                                dispenselist.get(k).setPrev_disp_normal_seqno(dispenselist.get(k).getDisp_normal_seqno());
                                dispenselist.get(k).setprev_dispensed_qty(dispenselist.get(k).getDispensed_qty());
                            }
                            int dispNormalSeqNo = CommonUtil.getNextValSeqNo("ph_dispense_normal_seq");
                            dispenselist.get(k).setDisp_normal_seqno(dispNormalSeqNo);

                            // A carried-forward pending line keeps its previous seqno and
                            // quantity, then restarts with quantity 0, a supply start equal to its
                            // old supply end, no end, no supply duration and no remarks. E.g. a
                            // line that supplied 10 until its end date becomes a line starting at
                            // that date with 0 dispensed and a previous quantity of 10.
                            if (!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug) {
                                dispenselist.get(k).setDispensed_qty(0.0);
                                dispenselist.get(k).setDispenseStartDate(dispenselist.get(k).getDispenseEndDate());
                                dispenselist.get(k).setDispenseEndDate(null);
                                dispenselist.get(k).setSupply_duration(0);
                                dispenselist.get(k).setDispensing_remarks("");
                            }
                            medicationOrderService.saveDispenseNormalBasedOnStatus(dispenselist.get(k), useridSession);
                        }
                    }
                }
                // The header supply duration is passed with the order seqno, the existing one or
                // the newly created one, to updateDispenseSupplyDuration.
                medicationOrderService.updateDispenseSupplyDuration(orderSeqNoForUpdateDispenseSupplyDuration, headerSupplyDuration);
            }

            // Cleared after every save that reaches this point, header-only or full, so dose
            // schedules apply only to the save that follows their entry; validation returns and
            // exceptions leave the map as it is.
            DoseListCtrl.getNormalDoseFrequencyForList1().clear();

            // createDynamicPaneForLabel is called with the same patient and VBox once the data is
            // written.
            createDynamicPaneForLabel(patient, vBox);
        } catch (Exception e) {
            // Runtime failures, such as failed number parses or empty lookups, end here rather
            // than in a validation prompt: the stack trace is printed, a text form of the
            // exception is logged under "ENTRY" and a generic error alert is shown.
            e.printStackTrace();
            String error = CommonUtil.exceptionToStringConversion(e);
            CommonUtil.alertBoxErrorOccured();
            CommonUtil.saveErrorLog(error, "ENTRY", null);

        }
    }

    /*
     * Drives the patient prescription grid for BCP entry: it builds control panes for new, edited,
     * pasted and tapered drug rows, stops drug orders, and writes PHIS dispensing records. Copy and
     * taper work in two steps through the static lists copyListForOrderNormalDrug and
     * taperListForOrderNormalDrug. The copy or taper action loads an order into its list. A later
     * paste or taper click in EditDynamicPaneCreation reads the first entry and clears the list, so
     * one load serves one paste. Rows are found by GridPane row and column constraints, so every child
     * of the grid must carry a row index.
     */
    /*
     * @description BCP Entry - Function(s) implementation for BCP Patient Entry Page
     */
	
	/**
	 * True only when the count service returns exactly 1 record for this order-normal key. The
	 * Long is unboxed for the comparison, so a null count throws NullPointerException.
	 */
	private boolean isMainDrug(DispenseNormal dispenseNormal){
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		
		Long countRecord = medService.selectTotalNoOfRecordByCount(dispenseNormal.getOrder_normal_seqno().intValue());
	    if(countRecord==1)
	    	return true;
	    
		return false;
	}
	
	/**
	 * The first element of list is parsed as the int key for the check lookup. Nothing is written
	 * unless the check values exist and their first entry is an empty string. The second entry
	 * then gives the order-normal key whose rows are copied into one dispensing header plus one
	 * detail row each. An empty orderNormalValue list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private void InsertDispenseForPhisRecord(List list){
		DispensingService dispensingService = new DispensingServiceImpl();
		MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
		List checkValues=dispensingService.selectCheckValues(Integer.parseInt(list.get(0).toString()));
		if (checkValues.size() > 0) {
			if (checkValues.get(0).equals("")) {
				List orderNormalValue = dispensingService.getOrderNormalValues(Integer.parseInt(checkValues.get(1).toString()));
				Dispensing dispensing = new Dispensing();
				// The header takes its own sequence number and is saved before the loop, because
				// each detail row stores getDisp_seqno() as its parent.
				dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
				dispensing.setOrder_seqn(((OrderNormalDrug)orderNormalValue.get(0)).getOrder_seqno());
				
				medicationOrderService.saveDispensingPHIS(dispensing, useridSession);
				for (int i = 0; i < orderNormalValue.size(); i++) {
					DispenseNormal dispenseNormal = new DispenseNormal();
					// Every detail row starts in status PD with dispensed quantity 0.0. Only the
					// balance and previous-dispensed values carry history.
					dispenseNormal.setDispense_status("PD");
					dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
					dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
					dispenseNormal.setOrderNormalDrug(new OrderNormalDrug());
					dispenseNormal.setDrug_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getDrug_seqno());
					dispenseNormal.setFreqSeqno(((OrderNormalDrug)orderNormalValue.get(i)).getFreq_seqno());
					dispenseNormal.setOrd_txn_number(new StringBuilder(String.valueOf(((OrderNormalDrug)orderNormalValue.get(i)).getOrder_seqno())).toString());
					dispenseNormal.setUom(new Uom());
					dispenseNormal.getUom().setUom_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getUom_seqno());
					
					Drug drugSku = drugService.getDrugBySeqNo(((OrderNormalDrug)orderNormalValue.get(i)).getDrug_seqno());
					// Uses the drug's SKU UOM key when the drug has one, and 0 otherwise.
					dispenseNormal.setOrder_uom_seqno(drugSku.getSkuuom()!=null?Integer.parseInt(new StringBuilder(String.valueOf(drugSku.getSkuuom().getUom_seqno())).toString()):0);
					
					dispenseNormal.setDrug_route_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getDrug_route_seqno());
					
					// A null order quantity counts as 0. If anything was already dispensed, the
					// balance then goes negative, for example 0 - 5 = -5.
					int phisOrderQty = ((OrderNormalDrug)orderNormalValue.get(i)).getOrder_qty()!=null?((OrderNormalDrug)orderNormalValue.get(i)).getOrder_qty().intValue():0;
					int phisDispQty = (int)((OrderNormalDrug)orderNormalValue.get(i)).getSumOfDispenseQty();
					// Balance is the ordered quantity minus the dispensed total, for example 30
					// ordered and 12 dispensed gives 18, with prev_dispensed_qty 12. The dispensed
					// total is narrowed to int first, dropping any fraction.
					dispenseNormal.setBalQty(phisOrderQty - phisDispQty);
					dispenseNormal.setOrder_qty(phisOrderQty);
					dispenseNormal.setDispensed_qty(0.0);
					dispenseNormal.setprev_dispensed_qty(phisDispQty);
					dispenseNormal.getOrderNormalDrug().setOrder_normal_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getOrder_normal_seqno());
					
					medicationOrderService.saveDispenseNormalPHIS(dispenseNormal, useridSession);
				} 
			} 
		}
	}

	/**
	 * Case-insensitive. I, D and E (or i, d, e) return true, while null and every other code
	 * return false.
	 */
	public boolean isMarRequired(String visitType) {
		if (visitType != null && (visitType.equalsIgnoreCase("I") || visitType.equalsIgnoreCase("D")
				|| visitType.equalsIgnoreCase("E"))) {
			return true;
		}
		return false;
	}

	/**
	 * Cuts parentList into consecutive chunks of childListSize items. For example, five items with
	 * size 2 give [a,b], [c,d], [e]. A null list gives an empty result, and an empty list gives
	 * one empty chunk.
	 */
	public List splitListToSubList(List<Object> parentList, int childListSize) {
		List<List<Object>> childList = new ArrayList<List<Object>>();
		List<Object> tempList = new ArrayList<Object>();
		int count = 0;
		if (parentList != null) {
			// Splitting the list
			for (Object obj : parentList) {
				// count tracks how full tempList is. When it reaches childListSize, the chunk is
				// stored and the current item starts a new one with count reset to 1.
				if (count < childListSize) {
					count++;
					tempList.add(obj);
				} else {
					childList.add(tempList);
					tempList = new ArrayList<Object>();
					tempList.add(obj);
					count = 1;
				}
			}
			// Adds the trailing partial chunk. For a positive childListSize this check always
			// holds, because tempList never grows past the limit.
			if (tempList.size() <= childListSize)
				childList.add(tempList);
		} else {
			return childList;
		}
		return childList;
	}

    /**
     * For PopUp (New/Edited/Paste) button control
     * @param rowindex 
     * @param btn
     * @param gridPaneDynamic
     * @param orderNmDrug
     * @param drugsSeqNo
     * @param drugName
     * @param patient
     * @throws SQLException 
     */
	public void EditDynamicPaneCreation(int rowindex,Button btn, GridPane gridPaneDynamic ,OrderNormalDrug orderNmDrug,String drugsSeqNo,String drugName,Patients patient) throws SQLException{
		
		System.out.println("---->EditDynamicPaneCreation()");
		// Every exception below is caught here, so the declared SQLException never reaches the
		// caller. Failures are printed, shown in the error alert and logged under ENTRY.
		try {	
				SplitPane splitPane1=null;
				Button edit=null;
				Button delete=null;

				
				splitPane1 = new SplitPane();	
				splitPane1.getStyleClass().add("splitspan");
				//check the condition whether the row could be editable or not
				if (orderNmDrug!=null) {
					edit = new Button();
					edit.setId(""+btn.getId());
					edit.getStyleClass().add("image-edited");
					edit.setMaxWidth(40);
					edit.setTooltip(new Tooltip("New"));
					delete = new Button();
					delete.setMaxWidth(40);
					delete.setId(""+btn.getId());
					delete.getStyleClass().add("image-delete");
					delete.setTooltip(new Tooltip("Delete"));
					splitPane1.getItems().addAll(edit, delete);
				}
				else{
					Button btn_New = new Button();
					// The style list is compared as one space-joined string, so this only matches
					// when btn has exactly button then image-new. Removing and re-adding the class
					// moves it to the end of the list.
					if(btn.getStyleClass().toString().equals("button image-new")){
						btn.getStyleClass().remove("image-new");
						btn.getStyleClass().add("image-new");
						btn.setTooltip(new Tooltip("New"));
					}else if(btn.getStyleClass().toString().equals("button image-paste")){
						btn.getStyleClass().remove("image-paste");
						btn.getStyleClass().add("image-paste");
						btn.setTooltip(new Tooltip("Paste"));
					}
					btn_New.setPrefWidth(40);
					btn_New.setId("0");
					btn_New.setTooltip(new Tooltip("New"));
					splitPane1.getItems().add(btn_New);
				}
				//create new component list to be added
				List components = new ArrayList<>(0);
				components.add(splitPane1);
				autoFill_Text_Drug_Name=new AutoCompleteTextField();
				components.add(autoFill_Text_Drug_Name);
				SplitPane doseSplitPane = new SplitPane();
				components.add(doseSplitPane);
				SplitPane freqSplitPane = new SplitPane();
				components.add(freqSplitPane);
				SplitPane durationSplitPane = new SplitPane();
				components.add(durationSplitPane);
				components.add(DateTimePicker.class);
				components.add(DateTimePicker.class);
				components.add(TextFieldLimited.class);

				components.add(DateTimePicker.class);
				components.add(TextFieldLimited.class);
				components.add(TextFieldLimited.class);
				components.add(TextFieldLimited.class);
				components.add(Label.class);
				components.add(ComboBox.class);
				components.add(CheckBox.class);
				components.add(CheckBox.class);
				components.add(TextFieldLimited.class);
				components.add(Label.class);
				List<String> headerKeys = new ArrayList<>(0);
				headerKeys.add("firstrow");
				headerKeys.add("secondrow");
				List<MedicationOrder> ListFormedicationOrder =null;
				List<OrderNormalDrug> listForOrderByPatientID=null;
				MedicationOrderService medService=new MedicationOrderServiceImpl();
				if(orderNmDrug!=null)
				 listForOrderByPatientID= medService.selectOrderNormalInfoByOrderNormalSeqnNo(orderNmDrug.getOrder_normal_seqno());
				
				int n=1;
				DynamicAnchorPan dynamicAnchorPan=new DynamicAnchorPan();

				
				if(orderNmDrug!=null)
				{
					// An empty lookup result is passed as a null row count rather than 0.
					editComponent(rowindex,edit,gridPaneDynamic,components,listForOrderByPatientID.size()!=0?listForOrderByPatientID.size():null,listForOrderByPatientID,orderNmDrug,patient);
				}
				else
				{
					String drugSNo="";
					// The branch is chosen by btn's exact style string: new or newAdd builds a
					// blank row, paste or pasted uses the copied order, and taper uses the tapered
					// order. Any other style does nothing.
					if(btn.getStyleClass().toString().equals("button image-new") || btn.getStyleClass().toString().equals("button image-newAdd"))
					{
						createNewComponentTodisplay(btn, gridPaneDynamic,components,drugsSeqNo, drugName,patient);
					}
					else if ((btn.getStyleClass().toString().equals("button image-paste")||btn.getStyleClass().toString().equals("button image-pasted"))) {
						// An empty or never-filled copy list shows an info prompt and returns
						// focus to btn instead of pasting.
						if (copyListForOrderNormalDrug != null&&copyListForOrderNormalDrug.size()!=0) {
							drugSNo = new StringBuilder(String.valueOf(((OrderNormalDrug)copyListForOrderNormalDrug.get(0)).getDrug_seqno())).toString();
							pasteDynamicPaneCreation(btn, gridPaneDynamic, components, drugSNo, drugName,patient,copyListForOrderNormalDrug);
							// Cleared after building, so a second paste without a new copy hits
							// the prompt above.
							copyListForOrderNormalDrug.clear();
							

						} else{
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Copy One Drug");
							btn.requestFocus();
						}
					} else if ((btn.getStyleClass().toString().equals("button image-taper"))) {
						if (taperListForOrderNormalDrug != null&&taperListForOrderNormalDrug.size()!=0) {
							drugSNo = new StringBuilder(String.valueOf(((OrderNormalDrug)taperListForOrderNormalDrug.get(0)).getDrug_seqno())).toString();
							taperDynamicPaneCreation(btn, gridPaneDynamic, components, drugSNo, drugName,patient,taperListForOrderNormalDrug);
							// Cleared in the same way as the copy list, so each taper action
							// produces one tapered row.
							taperListForOrderNormalDrug.clear();
							

						} else{
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Copy One Drug");
							btn.requestFocus();
						}
					}
				}



		}catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			//exception alert box
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	
	
	}
	
	
	/**
	 * Greys out a stopped row. Labels in the row switch to the highlight cell style, and the row's
	 * column-0 control pane has its edit, copy and discontinue buttons disabled. Split panes in
	 * the other columns get a red background. rowIndex is unboxed, so null throws.
	 */
	public void discontinueOrderNormalDrug(Integer rowIndex,GridPane gridPaneDynamic) throws SQLException{
		int discountinueRow=(int)rowIndex;
		
		 Iterator headerItrerator=gridPaneDynamic.getChildren().iterator();

		 while (headerItrerator.hasNext()) {
			Node nodeHeader = (Node) headerItrerator.next();
			int i=0;
				// GridPane.getRowIndex returns an Integer that is unboxed for this comparison, so
				// any child without a row constraint throws NullPointerException.
				if(GridPane.getRowIndex(nodeHeader)== discountinueRow)
				{
					if(nodeHeader instanceof Label){
						Label lb=(Label)nodeHeader;
						lb.getStyleClass().remove("prescription-list-grid-cell");
						lb.getStyleClass().add("prescription-list-grid-cell-highlight");
					}
					
					if(nodeHeader instanceof SplitPane &&GridPane.getColumnIndex(nodeHeader)==0){
						SplitPane lb=(SplitPane)nodeHeader;
						Iterator itrSplitPane=lb.getItems().iterator();
						while (itrSplitPane.hasNext()) {
							Node nodes=(Node)itrSplitPane.next();
							
							if(nodes instanceof Button ){
								Button lbl=(Button)nodes;
								// Matched against the full style string, so only buttons whose
								// classes are exactly button plus one of these names are disabled.
								if(lbl.getStyleClass().toString().equals("button image-edit")
										||lbl.getStyleClass().toString().equals("button image-copy")
										||lbl.getStyleClass().toString().equals("button image-discontinue")){
									lbl.setDisable(true);
								}
							}
						}
					}
				if(nodeHeader instanceof SplitPane &&GridPane.getColumnIndex(nodeHeader)!=0){
						SplitPane lb=(SplitPane)nodeHeader;
						lb.setStyle("-fx-background-color:  #f6726b ;");
					}		
					
					
				}
		}


	}
	/**
	 * Removes the first column-0 control pane in the given row from the grid.
	 */
	public void PrescriptionEditTimeRemoveButton(Integer rowIndex,GridPane gridPaneDynamic) throws SQLException{
		int discountinueRow=(int)rowIndex;
		
		 Iterator headerItrerator=gridPaneDynamic.getChildren().iterator();

		 while (headerItrerator.hasNext()) {
			Node nodeHeader = (Node) headerItrerator.next();
			int i=0;
				if(GridPane.getRowIndex(nodeHeader)== discountinueRow)
				{
				
					if(nodeHeader instanceof SplitPane &&GridPane.getColumnIndex(nodeHeader)==0){
						SplitPane lb=(SplitPane)nodeHeader;
						gridPaneDynamic.getChildren().remove(lb);
						// Ends the loop straight after removal, so the iterator is not advanced
						// over the children list it just changed.
						break;
					}
					
				}
		}
	
	}
	/**
	 * For discontinue button from Prescription List
	 * @param btn
	 * @param gridPaneDynamic
	 * @param vBox
	 * @param patient
	 * @param rowindex
	 * @throws NumberFormatException
	 * @throws SQLException 
	 */
	public void discontinueOrderNormalDrug(Button btn, GridPane gridPaneDynamic ,VBox vBox,Patients patient,int rowindex) throws NumberFormatException, SQLException {
		System.out.println("---->discontinueOrderNormalDrug()");
		//show alert box -- show the alert box
		Alert alert= new Alert(Alert.AlertType.CONFIRMATION,"Do you want to STOP this drug order ? ");
		alert.setHeaderText(null);
		ButtonType buttonTypeYes= new ButtonType("Yes");
		ButtonType buttonTypeNo= new ButtonType("No");
		
		alert.getButtonTypes().setAll(buttonTypeYes,buttonTypeNo);
		
		Button alertYesButton=(Button)alert.getDialogPane().lookupButton(buttonTypeYes);
		Button alertNoButton=(Button)alert.getDialogPane().lookupButton(buttonTypeNo);
		

		// Enter normally triggers only the default button. These handlers set the result for
		// whichever button has focus, so Enter on No also answers No.
		alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeYes);
				}
			}			
		});
		
		
		alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeNo);
				}
			}			
		});
		
		
		Optional<ButtonType> result=alert.showAndWait();
		// Only an explicit No stops here. Any other result goes on to the stop.
		if(result.get() == buttonTypeNo){
			return;
		}
		
		System.out.println(btn.getId());
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		//update post_flag for discontinue
		PatientService service = new PatientServiceImpl();
		// Database work runs before the grid changes. The patient and visit post flags are set to
		// Y, then the order-normal row named by btn's id is discontinued. The id must parse as an
		// int or NumberFormatException escapes.
		service.updatePatientPostFlag("Y",Integer.parseInt(new StringBuilder(String.valueOf(patient.getPatient_seqno())).toString()));
		service.updatePatientVisitPostFlag("Y",Integer.parseInt(new StringBuilder(String.valueOf(patient.getPatientVisit().getVisit_seqno())).toString()));
		medService.discontinueOrderNormalDrugInfo(Integer.parseInt(btn.getId().toString()),useridSession);
		// Delegates to the row-styling overload, so the grid row is greyed only after the stop has
		// been saved.
		discontinueOrderNormalDrug(rowindex,gridPaneDynamic);


	}
    /**
     * For COPY (Create/Pasted) button control
     * @param btn
     * @param gridPaneDynamic
     * @param vBox
     * @param patient
     * @param rowindex
     * @param gridId 
     * @throws NumberFormatException
     * @throws SQLException 
     */
	public void copyOrderNormalDrug(Button btn, GridPane gridPaneDynamic ,VBox vBox,Patients patient,int rowindex, String gridId) throws NumberFormatException, SQLException {
		System.out.println("---->copyOrderNormalDrug()");
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		List alldetail=new ArrayList<>();
		 Iterator itrGrid=gridPaneDynamic.getChildren().iterator();
		 // Gathers the text of every Label below row 1 in columns 1, 24, 47 and so on (column
		 // index modulo 23 equal to 1). These texts are compared to the copied drug's name below.
		 // Every child needs a column index, or the modulo unboxes null.
		 while (itrGrid.hasNext()) {
			Node nodeHeader = (Node) itrGrid.next();
			
				if(GridPane.getRowIndex(nodeHeader)!=null&&GridPane.getRowIndex(nodeHeader)>1 && gridPaneDynamic!=null
						&&GridPane.getColumnIndex(nodeHeader)%23==1&&nodeHeader instanceof Label)
				{
					Label lbl=(Label)nodeHeader;
					alldetail.add(lbl.getText());
				}
			}
		 
		// Replaces any earlier copy. Only the first entry is tagged with gridId and checked for
		// duplicates.
		copyListForOrderNormalDrug = medService.selectOrderNormalInfoByOrderNormalSeqnNo(Integer.parseInt(btn.getId()));
		copyListForOrderNormalDrug.get(0).setGridId(gridId);
		for (int i = 0; i < alldetail.size(); i++) {
			// When the copied drug's name already appears in the grid and its first
			// duplicate-allowed value is N, the from and to dates are cleared so a paste does not
			// reuse them. Every match repeats the same lookup.
			if(copyListForOrderNormalDrug.get(0).getDrug().getDrug_name().toString().equals(alldetail.get(i).toString())){
				List allowDuplicate=drugService.getAllowDuplicateByDrugName(copyListForOrderNormalDrug.get(0).getDrug().getDrug_name().toString());
				if (allowDuplicate.get(0).equals("N")) {
					copyListForOrderNormalDrug.get(0).setFromDate(null);
					copyListForOrderNormalDrug.get(0).setTodate(null);
				}
			}
		}
		System.out.println(new StringBuilder(String.valueOf(btn.getId())).toString());

	}

	/**
	 * For TAPER button control
	 * 
	 * @param btn
	 * @param gridPaneDynamic
	 * @param vBox
	 * @param patient
	 * @param rowindex
	 * @param gridId
	 * @throws SQLException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	public void taperOrderNormalDrug(Button btn, GridPane gridPaneDynamic,
			VBox vBox, Patients patient, int rowindex, String gridId)
			throws SQLException, NoSuchMethodException, SecurityException,
			IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		System.out.println("---->taperOrderNormalDrug()");
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		// Loads the order named by btn's id into the static taper list, then at once builds the
		// taper row. This does not wait for a separate paste click.
		taperListForOrderNormalDrug = medService.selectOrderNormalInfoByOrderNormalSeqnNo((Integer.parseInt(btn.getId())));
		taperListForOrderNormalDrug.get(0).setGridId(gridId);
		
		// getDeclaredMethod searches only the runtime class of gridPaneDynamic, so a GridPane
		// subclass that does not declare getNumberOfRows makes this throw NoSuchMethodException.
		Method method = gridPaneDynamic.getClass().getDeclaredMethod("getNumberOfRows"); 
    	method.setAccessible(true);
		
		// Points at the grid's last row. For example, 10 rows give rowindex 9, and the temporary
		// button id becomes 7-9, pairing the row two above with the last one.
		rowindex = (Integer) method.invoke(gridPaneDynamic)-1;			
		
		Button tempButton = new Button();
		// The image-taper class on a fresh button gives it the style string button image-taper,
		// the value the taper branch of EditDynamicPaneCreation checks for.
		tempButton.getStyleClass().add("image-taper");
		tempButton.setId(new StringBuilder(String.valueOf(rowindex-2)).append("-").append(rowindex).toString());
		System.out.println(new StringBuilder(String.valueOf(btn.getId())).toString());
		
		// No order row is passed, so the pane is built for a new row rather than an existing one.
		createNewDynamicPane(rowindex, tempButton, gridPaneDynamic, null,null, patient);

	}

    /*
     * Builds one editable taper-dose row in the prescription grid, prefilled from the first copied
     * order line, when a row's New or Paste button is clicked. taperDynamicPaneCreation first reads
     * the header labels on row 1 for the discharge flag, the supply duration and the dispense
     * location. It then loads the UOM, frequency, route and duration choices from the drug and
     * ref-code services. Next it walks 18 component templates, placing each in the grid column equal
     * to its index and keeping references to the controls it creates. Once the row is complete, those
     * references are wired into listeners that recompute dates and quantities from one another.
     * Finally it adds a fresh New/Paste button pair on the row below, whose ids carry the next
     * sequence number.
     */
    /*
     * One instance can build many rows, so the drug-name field held here always belongs to the row
     * built most recently.
     */
	
	/**
	 * Preconditions: btn's id starts with a number before any dash, components has at least 18
	 * entries with an AutoCompleteTextField at index 1, the copied list is non-empty, and the
	 * patient carries a visit; a patient whose id type is not "Unknown Patient" also needs a date
	 * of birth. Service calls made before the try pass SQLException to the caller, while errors
	 * during row building are caught and reported. The method returns early, adding nothing, when
	 * the header supply duration or dispense location is missing.
	 */
	public void taperDynamicPaneCreation(Button btn, GridPane gridPaneDynamic, List components, String drug,String drugName,Patients patient,List<OrderNormalDrug> copyListForOrderNormalDrug) throws SQLException{
		// Becomes true when the row-1 dispense-location label's id is "OP"; the ward-stock box at
		// column 14 is then forced off and disabled.
		boolean isIdTypeIP = false;
		String dischargeMedication = "";
		int defaultSupplyDuration=0;
		isTaperDrug=true;
		// Scans the header row in child order. The break at column 14 stops the scan, so columns 0
		// and 7 are read only if their labels come earlier in the children list.
		for(Node node : gridPaneDynamic.getChildren()) {				
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 0 ) {
				Label lbl = (Label) node;
				if(lbl.getId() != null && lbl.getId().equals("Y")){
					dischargeMedication = "Y";
				}else{
					dischargeMedication = "N";
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7 ) {
				Label lbl = (Label) node;
				// A missing or empty id, or "0", aborts the whole build with an alert before any
				// control is created.
				if(lbl.getId() == null || lbl.getId().toString().isEmpty() || lbl.getId().toString().equals("0")) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
				 	return;
				}
				// A non-numeric id makes parseInt throw here; this is outside the try, so the
				// exception reaches the caller.
				defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14 ) {
				Label lbl = (Label) node;
				// The "-SELECT-" placeholder or an empty id means no location was chosen, so the
				// build stops and focus moves to that label.
				if(lbl.getId().equals("-SELECT-") || lbl.getId().equals("")) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Dispense Location. ");
					lbl.requestFocus();
					return;
				}
				isIdTypeIP = lbl.getId() != null && lbl.getId().equals("OP") ? true : false;				
				break;
			}			
		}
		
		// Every later default reads element 0, so the list must hold at least one order; a
		// dispense status of "PD" later locks the ward-stock and own-medication boxes.
		String dispenseStatus = copyListForOrderNormalDrug.get(0).getDispenseNormal().getDispense_status();		
		new DynamicAnchorPan();
		FrequencyService frequencyService = new FrequencyServiceImpl();
		// A null drug id leaves drugSeqNo null, and each lookup below then receives 0 instead.
		Integer drugSeqNo =drug!=null? Integer.parseInt(drug):null;
		ObservableList<Uom> listUom = null;
		// A value of "N" selects the fraction-dose-N UOM list in the under-age and unknown-patient
		// branches; the over-age branch passes it through as a parameter.
		String fractionDose = drugService.getFractionDoseYN(drugSeqNo);
		
				// patients below the reference age (in months) get the fraction-dose dependent UOM list
				if(!patient.getPatient_id_type().equals("Unknown Patient")){
					// Age in whole months, with days dropped: a patient aged 2 years 5 months
					// gives 2*12+5 = 29.
					LocalDate patientDOB = new Date(patient.getDob().getTime()).toLocalDate();
					Period monthsBetween = Period.between(patientDOB,  LocalDate.now());
					int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
					System.out.println(totalMonths);
					// If the reference were 36, that 29-month patient would take the branch below.
					// The comparison is strict, so a patient exactly at the reference uses the
					// two-argument lookup.
					int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
					if(totalMonths < ageReference){
						
						if(fractionDose != null && fractionDose.equals("N")){				
							listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo : 0);
							
						}else{
							listUom = drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0);
						}
						
					}else{
						// Patients at or above the reference age use the overload that takes the
						// flag itself.
						listUom = drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0, fractionDose);
					}
				}else{
					
					// No date of birth is consulted here; unknown patients follow the same choice
					// as under-age patients.
					if(fractionDose != null && fractionDose.equals("N")){				
						listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo : 0);
						
					}else{
						listUom = drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0);
					}
					
				}
		
		// Choices for the row's combo boxes; a drug with exactly one route gets that route
		// preselected at column 13.
		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0); 
		ObservableList listRoutedesc =drugService.getRoutedesc(drugSeqNo != null ? drugSeqNo : 0);
		drugService.CheckDrugHavingCombinationDrug(drugSeqNo != null ? drugSeqNo : 0);
		List druglisttemp = drugService.getAllDrugInfo();
		FXCollections.observableArrayList(druglisttemp);
		// Duration unit codes, used by the duration combo in column 4.
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
		drugService.checkCompoundedItemOrNot(copyListForOrderNormalDrug.get(0).getDrug().getDrug_seqno());
		frequencyService.checkWardStockOrNot(copyListForOrderNormalDrug.get(0).getDrug().getDrug_seqno(),patient.getVisitlocation());
		
		try {	
			ScrollPane sPane = new ScrollPane();
			sPane.setPrefSize(1330, 95);
			
			if(gridPaneDynamic == null){
				gridPaneDynamic = new GridPane();		
			}
			gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
			
			String seqNo = null;			
			
			String[] ss = null;
			// The clicked button's id has the form "<seq>-<row>", and only the part before the
			// first dash is used; for "3-5", seqNo becomes "3".
			if((ss = btn.getId().split("-")).length != 0){
        		 String retval = ss[0];
        		 seqNo = retval;
        	} 
			
			// The new row sits two rows below its sequence number, so seqNo 3 gives row 5,
			// matching the row part of the id the button received when it was created. A
			// non-numeric prefix throws here and is reported by the outer catch.
			int rowIndex = Integer.parseInt(seqNo) + 2;
			
				// Filled in as the loop reaches each column; later columns and the wiring after
				// the loop read them, so column order matters.
				ComboBox cmb_duration = null;
                ComboBox cmb_dose=null;
                ComboBox cmb_route=null;					
                TextFieldLimited  lb_dose = null;
                TextFieldLimited tf_duration = null;
                TextFieldLimited  order_Qty = null;
                TextFieldLimited disp_Qty = null;
                TextFieldLimited balc_Qty = null;                
                DateTimePicker orderStartDate = null;
                ComboBox<Frequency> cmb_freq = null; 
				Button btn_freq=null;
				// Per-row map created at column 3 and later handed to the DS button's handler.
				Map<String,List<NormalDoseFrequency>>map = null;
                DateTimePicker orderEndDate = null;
                DateTimePicker supplyStartDate = null;
                TextFieldLimited supplyDuration = null;               
                CheckBox wardStock = null;
                CheckBox ownMed = null;
                CheckBox ckb_Label = null;
                TextFieldLimited disp_Remark = null;  
                SplitPane doseSplitPane = null;
                Button btn_cancel = null;
      			// Entry i always lands in column i. Columns 3 and 4 must be processed before
      			// columns 5 to 7, which read cmb_freq and tf_duration.
      			for (int i = 0; i <= 17; i++) {   // one grid column per component of the new row
      				
      				Class c = null; 
      			    Control interfaceType = null;      			    
      			    try{
	      			    // An entry whose text contains "class" is treated as a Class description:
	      			    // removing that word leaves a class name, which is loaded and instantiated
	      			    // through its no-argument constructor. Any other entry is used directly as
	      			    // the Control instance.
	      			    if(components.get(i).toString().contains("class")){		
                         String className = components.get(i).toString().replaceAll("class", "").trim(); 
                         c = Class.forName(className);
                         interfaceType = (Control) c.newInstance();
                         interfaceType.getStyleClass().add("prescription-list-grid-cell");
                     }else{
                    	 interfaceType = (Control) components.get(i);
                    	 interfaceType.getStyleClass().add("prescription-list-grid-cell");
                    	 // Without a drugName, the field shows the copied order's drug name and
                    	 // takes the drug sequence number as its id, which column 3 later copies
                    	 // onto the DS button.
                    	 if(i == 1){
                    		 autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
                    		       if (drugName !=null) {
                                     autoFill_Text_Drug_Name.setText(drugName);  
                               } else {
                            	   autoFill_Text_Drug_Name.setText(copyListForOrderNormalDrug.get(0).getDrug().getDrug_name());  
                            	   autoFill_Text_Drug_Name.setId(drugSeqNo+"");  
                               }
                               autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
                               autoFill_Text_Drug_Name.setOnAction(rowIndex,autoFill_Text_Drug_Name,btn,gridPaneDynamic,components,autoEntries1,patient);
                               gridPaneDynamic.add(autoFill_Text_Drug_Name, i, rowIndex );
                    	 }
                   	
                     }
      			    }catch (Exception e) {
      					e.printStackTrace();
      					String error = CommonUtil.exceptionToStringConversion(e);
      					CommonUtil.alertBoxErrorOccured();
      					CommonUtil.saveErrorLog(error, "ENTRY", null);
      		      	}
                  
                    // Column 4 gets the duration units with the first one preselected, and column
                    // 13 becomes the route combo. Column 2 is excluded from placement because its
                    // dose combo is built in the split-pane branch.
                    if(interfaceType instanceof ComboBox) {
                        ComboBox value = (ComboBox)interfaceType;						               
                        if(i==4){
                        	value.setItems(listDuration);
                        	value.getSelectionModel().select(0); // duration default selection
                        } 
                        else if(i==13){ 
                            cmb_route=value;
                            // The copied route is shown first; when the drug has exactly one
                            // route, selectFirst then sets the value to that list entry.
                            value.setValue(copyListForOrderNormalDrug.get(0).getAdminRoute().getRoute_desc());
                            if(listRoutedesc!=null&&listRoutedesc.size()==1)
                            {
                                value.setItems(listRoutedesc);
                                value.getSelectionModel().selectFirst();
                            }
                            else
                            {
                                value.setItems(listRoutedesc);
                            }
                            
                        }
                        if(i != 2){
                        	value.setStyle("-fx-pref-width: 80.0px;");
                        	gridPaneDynamic.add(value, i, rowIndex );
                        }
                       					                      
                    } 
                    
                   if(interfaceType instanceof Label){
                	   if(i==12){
                		   // Column 12 shows the stock-unit abbreviation, fetched fresh for the
                		   // copied order's drug; as a Label it is display-only.
                		   Drug drugSku = drugService.getDrugBySeqNo(copyListForOrderNormalDrug.get(0).getDrug().getDrug_seqno());
                		   Label value = (Label) interfaceType; 
                		   value.setText(drugSku.getSkuuom().getUom_abbreviation());
                		   value.setStyle("-fx-pref-width: 40.0px;");
                		   gridPaneDynamic.add(value, i, rowIndex);
                    	}
                   }					                 
                   
                    if(interfaceType instanceof DatePicker){
                    	DatePicker value = (DatePicker)interfaceType; 						                    	
                        // Columns 5 and 6 are placed inside their own branches and skipped by the
                        // generic placement below, while column 8 and any plain DatePicker are
                        // placed there.
                        if(value instanceof DateTimePicker){                        	
                            DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                            DateTimePicker  dateTimeValue = (DateTimePicker) value;
                            if(i==5)
                            {
                                orderStartDate = dateTimeValue;
                                orderStartDate.setId(patient.getPatientVisit().getVisit_seqno()+"");                                 
                               if(orderStartDate.getId()==null||orderStartDate.getId().toString().isEmpty())
                               {                   
                                   orderStartDate.setId(patient.getPatientVisit().getVisit_seqno()+"");
                               }
                                // A button that is never added to the scene holds the taper
                                // start-date handler, so fire() runs that handler once,
                                // immediately, on the start picker, the drug field and the
                                // column-4 duration controls.
                                Button autoFireForOrderStartDateCalculation = new Button();
                                autoFireForOrderStartDateCalculation.setOnAction(orderStart_calculationForTaper(orderStartDate,autoFill_Text_Drug_Name,gridPaneDynamic,rowIndex,tf_duration,cmb_duration));
                                autoFireForOrderStartDateCalculation.fire();
                                orderStartDate.setStyle("-fx-pref-width: 160.0px;");
                                gridPaneDynamic.add(orderStartDate, i, rowIndex); 
                                
                                System.out.println("value --->"+value);
                            }
                            else if(i==6)
                            {
                                orderEndDate = dateTimeValue;
                                LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
                                LocalDateTime tempOrderEndDate = null;
                                // End equals start plus the duration in days, with empty duration
                                // text counting as 0. Example: start 10/03 09:00 with duration 7
                                // gives 17/03 09:00. The unit combo is not consulted here.
                                int tempOrderEndDateDuration =tf_duration.getText()!=null && !tf_duration.getText().isEmpty()? Integer.parseInt(tf_duration.getText()) :0;
                                if(tempOrderStartDate!=null){
	                                tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);	                                
	                                orderEndDate.setDateTimeValue(tempOrderEndDate);
                                }
                                else{
                                	// With no start value, the end falls back to the current time;
                                	// the picker is disabled because the end date is only ever
                                	// derived.
                                	orderEndDate.setDateTimeValue(LocalDateTime.now());	
                                }
                                orderEndDate.setDisable(true);
                                orderEndDate.setStyle("-fx-pref-width: 160.0px;");
                                gridPaneDynamic.add(orderEndDate, i, rowIndex);
                                System.out.println("value --->"+value);
                            }
                            else if(i==8)
                            {
                            	// The supply start begins empty. Its action recomputes it from the
                            	// order start and duration, and a second listener fires whenever
                            	// its editor text switches between empty and non-empty.
                            	supplyStartDate = (DateTimePicker) value;                            	
                            	supplyStartDate.setDateTimeValue(null);
                            	supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate,orderStartDate,tf_duration,cmb_duration,null));
                            	supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));                            	
                            	// Editable only when the copied order's own-medication and
                            	// ward-stock flags are both present and neither is "Y". The
                            	// disable expression on the next line is the exact opposite, and
                            	// columns 7, 9 and 16 use the same pair.
                            	supplyStartDate.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                            	supplyStartDate.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                            }
                        }
                       if(i!=5 && i!=6)
                       {
                    	   value.setStyle("-fx-pref-width: 160.0px;");
                    	   gridPaneDynamic.add(value, i, rowIndex);
                       }
                    }
					                    
                    // Plain text fields other than the drug autocomplete must be TextFieldLimited;
                    // any other type fails the cast, and the outer catch ends the build.
                    if(interfaceType instanceof TextField && (!(interfaceType instanceof AutoCompleteTextField))) {
                        TextFieldLimited value = (TextFieldLimited) interfaceType;
                        
                        if(i == 11){
                        	order_Qty = (TextFieldLimited)value;
                        	// Starts from the copied order's temporary quantity, limited to 6
                        	// characters with a numeric key filter.
                        	value.setText(copyListForOrderNormalDrug.get(0).getOrderQtyTemp()+"");
                        	value.setStyle("-fx-pref-width: 40.0px;");
                            value.setMaxlength(6);
                            value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                        	
                        }else if(i == 10){
                        	balc_Qty = (TextFieldLimited)value;
	                         // Balance equals order quantity minus dispensed quantity, with a null
	                         // dispensed count taken as 0 and negatives shown as "0". Example:
	                         // order "20" with 5 dispensed gives "15 " (trailing space), and 25
	                         // dispensed gives "0". The order quantity text must parse as an
	                         // integer.
	                         int orderQty = Integer.parseInt(copyListForOrderNormalDrug.get(0).getOrderQtyTemp());	                         
	                         int balQty = orderQty - ((copyListForOrderNormalDrug.get(0).getDispensed_qty() != null ? copyListForOrderNormalDrug.get(0).getDispensed_qty() :0));
	                         value.setText(balQty >= 0 ? balQty+" " :"0");
	                         value.setStyle("-fx-pref-width: 30.0px;");
	                         value.setMaxlength(6);
	                         value.setEditable(false);
	                         value.setDisable(true);
	                         value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                         }else if(i == 9){
                        	disp_Qty = (TextFieldLimited)value;
                         	value.setText("");
                         	value.setStyle("-fx-pref-width: 30.0px;");
                            value.setMaxlength(6);
                            value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                            value.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                            value.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                         }
                        
                         else if(i == 7){
                        	supplyDuration = (TextFieldLimited)value; 
                         	supplyDuration.setText("");
                         	value.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                         	value.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                         	supplyDuration.getStyleClass().add("border-for-component-in-grid");
                         	value.setStyle("-fx-pref-width: 60.0px;");
                         	supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
                         	// A STAT frequency, read from column 3's combo, fixes the supply
                         	// duration at 1 and makes it read-only.
                         	if(cmb_freq.getValue() != null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")){
                         		supplyDuration.setEditable(false);
                         		supplyDuration.setText("1");
                         	}
                         }
                        
                         else if(i == 16){
                        	disp_Remark = (TextFieldLimited)value;
                         	disp_Remark.setText("");
                         	disp_Remark.setStyle("-fx-pref-width: 80.0px;");
                         	disp_Remark.setMaxlength(250);
                         	disp_Remark.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                         	disp_Remark.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                         }                         
                        value.setPrefHeight(25);
                        gridPaneDynamic.add(value, i, rowIndex );  
                    }                    
                    if(interfaceType instanceof CheckBox) {
                        CheckBox  value = (CheckBox) interfaceType;
                        // Forced off and disabled when isIdTypeIP is set. Otherwise it mirrors the
                        // copied ward_stock flag and is locked when the order's bcp flag equals
                        // BOOLEAN_FALSE or the dispense status is "PD".
                        if(i==14){
                        	 value.getStyleClass().add("isIdTypeIPOP");
                         	if(isIdTypeIP){
	                        	value.setSelected(false);
	                        	value.setDisable(true);
                         	}else{
                         		value.setSelected(copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y") ? true : false);
                         		if(copyListForOrderNormalDrug.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
                         			value.setDisable(true);
                         		}else if(dispenseStatus.equals("PD")){
                         			value.setDisable(true);
                         		}
                         	}                        	
                            wardStock = value;                            
                        }
                        // Own medication follows the same locking rules as ward stock, but it is
                        // first re-enabled and isIdTypeIP does not affect it.
                        if(i==15){
                        	value.getStyleClass().add("isIdTypeIPOP");
                        	 value.setSelected(copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") ? true : false);
                        	 value.setDisable(false);
                         	if(copyListForOrderNormalDrug.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
                     			value.setDisable(true);
                     		}else if(dispenseStatus.equals("PD")){
                     			value.setDisable(true);
                     		}
                         	ownMed = value;
                        }
                         // The label box starts in the same state as own medication and is passed
                         // to the shared ward/own handler below.
                         if(i==17){
                        	 value.setSelected(copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") ? true : false); 
                            ckb_Label = value;                            
                        }
                       
                        GridPane.setValignment(value, VPos.TOP);
                        GridPane.setHalignment(value, HPos.CENTER);
                        gridPaneDynamic.add(value, i, rowIndex );
                    }

                    if(interfaceType instanceof SplitPane){
                        SplitPane value = (SplitPane) interfaceType;
                        
                        // Column 0 gets fresh New, Paste and Cancel buttons. The paste id carries
                        // the copied drug sequence number as "drugSeq-<n>", and only Cancel
                        // receives a handler after the loop.
                        if(i == 0){
                        	SplitPane splitPane1 = new SplitPane();
                        	splitPane1.getStyleClass().add("splitspan-for-prescription");
                        	splitPane1.setStyle("-fx-pref-width: 90.0px;");
                        	btn_cancel = new Button();
                            btn_cancel.getStyleClass().add("image-cancel");
                            btn_cancel.setPrefHeight(30);
                            btn_cancel.setVisible(true);
                            btn_cancel.setTooltip(new Tooltip("Cancel"));
                            
                            Button btn_New = new Button();
                            btn_New.getStyleClass().add("image-new");
                            btn_New.setPrefHeight(30);
                            btn_New.setTooltip(new Tooltip("New"));
                            
                            Button btn_paste = new Button();
                            btn_paste.getStyleClass().add("image-pasted");
                            btn_paste.setId("drugSeq-"+copyListForOrderNormalDrug.get(0).getDrug_seqno());
                            btn_paste.setPrefHeight(30);
                            btn_paste.setTooltip(new Tooltip("Paste"));
                            
                            splitPane1.getItems().addAll(btn_New,btn_paste,btn_cancel);
                            gridPaneDynamic.add(splitPane1, i, rowIndex );
                        }
                        
                        // An empty, numeric-only dose text of up to 7 characters sits next to a
                        // UOM combo filled from the age-based list and preset to the copied
                        // order's UOM.
                        if(i == 2){                            
                            doseSplitPane = new SplitPane();
                            doseSplitPane.getStyleClass().add("splitspan");
                            lb_dose = new TextFieldLimited();
                            lb_dose.setAlignment(Pos.CENTER);
                            lb_dose.setPrefWidth(40.0);
                            lb_dose.setMaxWidth(40.0);
                            lb_dose.setMaxlength(7);
                            String dose = "";
                            lb_dose.setText(dose);
                            lb_dose.setId(dose.trim());
                            lb_dose.setDisable(false);
                            lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            lb_dose.getStyleClass().add("border-for-component-in-grid");
                            cmb_dose =new ComboBox();
                            cmb_dose.setItems(listUom);
                            cmb_dose.setPrefWidth(100.0);
                            cmb_dose.setValue(copyListForOrderNormalDrug.get(0).getUom().getUom_abbreviation());
                            cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");      
                            doseSplitPane.getStyleClass().add("prescription-list-grid-cell");
                            doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
                            doseSplitPane.getItems().addAll(lb_dose,cmb_dose);
                            gridPaneDynamic.add(doseSplitPane, i, rowIndex );                            
                            lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
                            
                        }
                        
                        // The frequency combo is preset to the copied frequency, next to a
                        // disabled DS button. The button takes the drug field's id only when that
                        // field shows text.
                        if(i == 3){
                        	SplitPane freqSplitPane = new SplitPane();
                        	freqSplitPane.getStyleClass().add("splitspan");
                        	cmb_freq = new ComboBox();
                            cmb_freq.setValue(copyListForOrderNormalDrug.get(0).getFrequency());
                            cmb_freq.setItems(listFreq);
                            cmb_freq.setPrefWidth(150.0);
                            cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            btn_freq =new Button();
                            btn_freq.setText("DS");
                            btn_freq.setDisable(true);
                            map = new HashMap<String,List<NormalDoseFrequency>>();
                            btn_freq.setPrefWidth(30.0);
                            if(!autoFill_Text_Drug_Name.getText().isEmpty())
                            {
                                btn_freq.setId(autoFill_Text_Drug_Name.getId());
                            }
                            freqSplitPane.getItems().addAll(cmb_freq,btn_freq);
                            freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
                            freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
                            gridPaneDynamic.add(freqSplitPane, i, rowIndex );
                            
                        }
                        // Duration text and unit combo are preset from the copied order's duration
                        // and duration code; the key filter validates typed input using the visit
                        // type and discharge flag.
                        if(i == 4){                        	
                            SplitPane durationSplitPane = new SplitPane();
                            durationSplitPane.getStyleClass().add("splitspan");
                            cmb_duration =new ComboBox();
                            cmb_duration.setValue(copyListForOrderNormalDrug.get(0).getDuration_code());
                            cmb_duration.setItems(listDuration);
                            cmb_duration.setPrefWidth(90.0);
                            cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            tf_duration = new TextFieldLimited();
                            tf_duration.setAlignment(Pos.CENTER);
                            tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            tf_duration.getStyleClass().add("border-for-component-in-grid");
                            tf_duration.setPrefWidth(30.0);
                            tf_duration.setMaxWidth(30.0);
                            tf_duration.setText(copyListForOrderNormalDrug.get(0).getDuration()+"");  
                            tf_duration.setDisable(false);                            
                            durationSplitPane.getItems().addAll(tf_duration,cmb_duration); 
                            durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
                            durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
                            gridPaneDynamic.add(durationSplitPane, i, rowIndex );    
                            tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3,orderStartDate,tf_duration,cmb_duration,patient.getVisitType(),dischargeMedication));
                        }
                        
                        
                    }
              }   
      			
      			// Handlers are wired only when order quantity, dispensed quantity and remark were
      			// all built. The other controls are then dereferenced without checks, so a missing
      			// one throws into the outer catch.
      			if(order_Qty != null && disp_Qty != null && disp_Remark != null){
      				
                      // From this point, changing the start picker recomputes the end date through
                      // this handler; the taper start calculation ran only once, through the
                      // off-scene button.
                      orderStartDate.setOnAction(orderStartEndDate_calculation(orderStartDate,autoFill_Text_Drug_Name,gridPaneDynamic,rowIndex,tf_duration,cmb_duration,orderEndDate));
                      // Order and dispensed quantity listeners keep the balance field in step,
                      // with 9 passed as the limit. The dispensed listener also receives the
                      // supply fields, the remark and the frequency.
                      order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty,disp_Qty,balc_Qty,9));      			
                      order_Qty.addEventFilter(KeyEvent.KEY_PRESSED, createNewRowEventHandler_WardOwn(rowIndex,btn,gridPaneDynamic,components,null,null,patient,wardStock,ownMed));          			
                      disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty,disp_Qty,balc_Qty,9,copyListForOrderNormalDrug,supplyStartDate,supplyDuration,disp_Remark,cmb_freq));
                      supplyDuration.textProperty().addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate, orderStartDate, tf_duration, cmb_duration, null, autoFill_Text_Drug_Name, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty, patient.getVisitType(), dischargeMedication,gridPaneDynamic,orderEndDate));
                      cmb_freq.setOnAction(CommonUtil.OrderQtyBasedOnFrequency(order_Qty));
                      // Ward stock and own medication share one handler built over the same
                      // supply, dispense and label controls.
                      wardStock.setOnAction(doActionWardStock_ownMed(wardStock,ownMed,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));
                      ownMed.setOnAction(doActionWardStock_ownMed(wardStock,ownMed,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));
                      cmb_freq.setOnAction(doActionFreqCmb((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,btn_freq,gridPaneDynamic,disp_Qty,supplyDuration,orderStartDate));
                      cmb_dose.setOnAction(doActionDoseCmb((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
                      lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
                      cmb_duration.setOnAction(doActionDuration((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,orderStartDate,orderEndDate,cmb_route,dischargeMedication,disp_Qty,supplyDuration));
                      cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
                      tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_duration,cmb_route,disp_Qty,balc_Qty,patient.getVisitType(),dischargeMedication,gridPaneDynamic,orderStartDate,orderEndDate,supplyDuration));
                      cmb_route.setOnAction(doActionRoute((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
                      // The DS button's handler receives the copied frequency description and the
                      // per-row map created at column 3.
                      btn_freq.setOnAction(doActionDose((autoFill_Text_Drug_Name),cb_Alt_Drug_Name,cmb_freq,tf_duration,0,0,cmb_dose,lb_dose,doseSplitPane,map,copyListForOrderNormalDrug.get(0).getFrequency().getFreq_desc(),order_Qty,patient,cmb_duration,cmb_route));
                      // Cancel is bound to this row index on this grid.
                      btn_cancel.setOnAction(new SaveButtonEventHandler(btn_cancel, gridPaneDynamic,rowIndex));                    
              }            
		            // The next New/Paste pair goes one row below, with ids "<seqNo+1>-<row>".
		            // Clicking "3-5" builds row 5 and places "4-6" on row 6, and clicking that
		            // pair then builds row 6 by the seqNo + 2 rule.
		            rowIndex = rowIndex + 1;
		            
		            SplitPane newSplitPane = new SplitPane();
		            newSplitPane.getStyleClass().add("splitspan");
		            Button btn_New = new Button();
		            // The new buttons copy the clicked button's variant: the style-class list, as
		            // text, must equal exactly "button image-newAdd" (or "button image-pasted" for
		            // paste); otherwise the plain image-new or image-paste class is used.
		            if(btn.getStyleClass().toString().equals("button image-newAdd")){
		            	btn_New.getStyleClass().add("image-newAdd");
		            }else{
		            	btn_New.getStyleClass().add("image-new");
		            }
		            btn_New.setPrefWidth(30);
		            btn_New.setTooltip(new Tooltip("New"));
		            
		            
		            Button btn_paste = new Button();
		            
		            if(btn.getStyleClass().toString().equals("button image-pasted")){
		            	btn_paste.getStyleClass().add("image-pasted");
		            }else{
		            	btn_paste.getStyleClass().add("image-paste");
		            }
		            btn_paste.setPrefHeight(30);		            
		            btn_paste.setTooltip(new Tooltip("Paste"));
		            
		            newSplitPane.getItems().addAll(btn_New,btn_paste);
		            btn_New.setId((Integer.parseInt(seqNo) + 1)+"-"+rowIndex);
		            btn_paste.setId((Integer.parseInt(seqNo) + 1)+"-"+rowIndex);
		            newSplitPane.getStyleClass().add("prescription-list-grid-cell");
		            gridPaneDynamic.add(newSplitPane, 0, rowIndex );
		            
		           DynamicAnchorPan.emptyLabelsCallingForAddNewRow(gridPaneDynamic,1,rowIndex);
		            
		            
		            // Each new button gets its own handler, bound to the new row's index and this
		            // patient.
		            btn_New.setOnAction(new SaveButtonEventHandler(rowIndex, btn_New, gridPaneDynamic,patient));
		            btn_paste.setOnAction(new SaveButtonEventHandler(rowIndex, btn_paste, gridPaneDynamic,patient));
                   	                   
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
		return;
	
	}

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
    /*
     * Holds the services and the per-row references that the paste builder and its event handlers
     * share.
     */
	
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

    /*
     * Rebuilds one prescription row of the order grid so it can be edited. It first reads marker
     * labels in row 1, then loads the first order in the patient's list along with its units,
     * frequencies, durations and routes from the drug, frequency, schedule and order services. It then
     * fills eighteen grid columns with controls from a component list, setting each one to the stored
     * order values. Each control is locked or left editable according to the BCP flag, dispense
     * status, record count, ward stock and own-medication settings. Finally it adds listeners so that
     * changes to quantity, duration, date, dose, frequency and route recalculate each other. The
     * static isCheckValid_dispQty flag and the dose_Frequency buffer are state that outlives a single
     * call.
     */
    /*
     * Service objects are created once per controller and reused by every editComponent call made on
     * that instance.
     */

	
	/**
	 * Rebuilds the row at rowindex from listForOrderByPatientID.get(0), so the list must hold at
	 * least one order. The components list must have at least 18 entries, indexed by grid column.
	 * btn's id and style classes shape the edit button, and patient decides age-based units, the
	 * visit flags and the visit type passed to validators. If the row-1 supply duration label is
	 * missing or zero, the method alerts and returns before any control is touched.
	 */
	public void editComponent(int rowindex, Button btn, GridPane gridPaneDynamic, List components, Integer rows
			,List<OrderNormalDrug> listForOrderByPatientID, OrderNormalDrug orderNmDrug,Patients patient) throws SQLException  {
		String alt_Drug = "";
		String dispenseStatus="";
		String orderNormalDrugStatus = "";
		String dischargeMedication = "";
		boolean isIdTypeIP=false;
		int defaultSupplyDuration = 0;

		// Scans the grid for row-1 labels whose ids carry row settings: column 0 gives the
		// discharge flag, column 7 the default supply duration and column 14 the id type. The loop
		// breaks at the column-14 label, so the other two labels are read only if they come
		// earlier in the child list.
		for (Node node : gridPaneDynamic.getChildren()) {
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 0){
				Label lbl =(Label) node;
				if(lbl.getId() != null && lbl.getId().equals("Y")){
					dischargeMedication = "Y";
				}else{
					dischargeMedication = "N";
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7) {
				Label lbl =(Label) node;
				// An id of null, empty or "0" counts as no supply duration. That aborts the whole
				// edit, so a row with no default can never be reopened here.
				if(lbl.getId() == null || lbl.getId().toString().isEmpty() || lbl.getId().toString().equals("0")){
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please enter valid supply duration!");
					return;
				}else{
					defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14){
				Label lbl =(Label) node;
				// An id of OP sets isIdTypeIP; column 14 uses it to clear and lock the ward stock
				// checkbox.
				if(lbl.getId() != null && lbl.getId().equals("OP")){
					isIdTypeIP= true;
				}else{
					isIdTypeIP = false;
				}
				break;
			}
		}


		// Runs before any new control is placed in the row, using the same row index and grid.
		PrescriptionEditTimeRemoveButton(rowindex, gridPaneDynamic);
		// Both statuses come from the first order and drive most of the lock rules below. PD,
		// together with a record count other than 1, disables most order fields.
		dispenseStatus = listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status();
		orderNormalDrugStatus = listForOrderByPatientID.get(0).getOrder_status();
		new GridPane();

		int size = 0;
		String index = "";

		GridPane gridPane;
		new DynamicAnchorPan();

		DrugService drugService= new DrugServiceImpl();
		ObservableList<Uom> listUom = null;

		//Show Uom base on the fractionDoseYN
		String fractionDose = drugService.getFractionDoseYN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());

		// Age in whole months picks the unit list. For example, 2 years and 3 months gives 2*12+3
		// = 27. If that is below the AGE_REFERENCE value, a fraction-dose flag of N uses the
		// fraction-dose-N list and anything else uses the full list. Older patients use the
		// overload that takes the flag. Unknown patients skip the date of birth and use the
		// young-patient choice.
		if(!patient.getPatient_id_type().equals("Unknown Patient"))
		{
			LocalDate patientDOB = new Date(patient.getDob().getTime()).toLocalDate();
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			int totalMonths = (monthsBetween.getYears()*12) + monthsBetween.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
			if(totalMonths < ageReference)
			{
				if(fractionDose != null && fractionDose.equals("N")){
					listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
				} else {
					listUom = drugService.getUomListForParticularDrug(Integer.valueOf(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()));
				}
			}
			else
				listUom = drugService.getUomListForParticularDrug(Integer.valueOf(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()),fractionDose);
		}
		else
		{
			if(fractionDose != null && fractionDose.equals("N")){
				listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
			} else {
				listUom = drugService.getUomListForParticularDrug(Integer.valueOf(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()));
			}
		}

		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
		ObservableList listRoutedesc = drugService.getRoutedesc(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		// Both checks run against the same drug seqno, before the controls are built.
		drugService.CheckDrugHavingCombinationDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		drugService.checkCompoundedItemOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());

		frequencyService.checkWardStockOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), patient.getVisitlocation());

		// A count above zero means the order already has a per-dose frequency schedule; the dose
		// controls in column 2 are then locked.
		Long normalDoseFreqCount = frequencyScheduleService.selectNoOfRecordFromNormalDoseFreq(listForOrderByPatientID.get(0).getOrder_normal_seqno());
		Long countRecord=0L;

		MedicationOrderService medService = new MedicationOrderServiceImpl();
		// A count of exactly 1 relaxes the PD lock throughout the method, so PD orders with one
		// record stay editable.
		countRecord = medService.selectNoOfRecord(Integer.parseInt(listForOrderByPatientID.get(0).getOrder_normal_seqno()+""));


		ComboBox cmb_dose = null ;
		TextFieldLimited lb_dose = null ;

		ScrollPane sPane = new ScrollPane();
		sPane.setPrefSize(1330, 95);
		gridPane = gridPaneDynamic;
		gridPane.setAlignment(Pos.CENTER);
		gridPane.getStyleClass().add("prescription-grid-common-setting");

		// Rows plus 3 when a row count is given, otherwise 2.
		size = rows != null?rows+3:2;
		
		String seqNo = null;
		ComboBox<Frequency> cmb_freq = null;
		String[] ss;
		// The first dash-separated part of the button id becomes index, and the loop leaves seqNo
		// holding the last part. For an id of 2-57, index is 2 and seqNo is 57; an id without a
		// dash gives the whole id to both.
		if ((ss = btn.getId().split("-")).length != 0) {
			String retval = ss[0];
			index = retval;
		}
		String[] ss1;
		for (int length = (ss1 = btn.getId().split("-")).length, i1 = 0; i1 < length; i1++) {
			String retval = ss1[i1];
			seqNo = retval;
		}
		int rowIndex = rowindex;
		ComboBox cmb_duration = null, cmb_route = null;
		TextFieldLimited tf_duration = null,order_Qty=null;
		TextFieldLimited disp_Qty=null;
		TextFieldLimited balc_Qty=null;
		CheckBox wardStock_checkbox = null, ownMed_Checkbox = null, ckb_Label = null;
		TextFieldLimited disp_Remark=null;
		SplitPane doseSplitPane=null;
		Button btn_freq = null;

		DateTimePicker orderStartDate = null,orderEndDate=null,supplyStartDate=null;
		TextFieldLimited supplyDuration = null;
		Map<String, List<NormalDoseFrequency>> map = null;

		// Columns 0 to 17 are processed in order, and later columns depend on earlier ones.
		// Frequency is set at 3 before duration at 4 reads it, duration at 4 is set before start
		// date at 5 uses it, and 5 is set before supply start at 8. Reordering these columns would
		// cause null dereferences.
		for (int i1 = 0; i1 <= 17; i1++) {
			Class c = null;
			String className = "";
			Control interfaceType = null;
			try {
				// An entry whose text contains "class" is a Class object, so a fresh control is
				// made by reflection. Any other entry is the existing control itself and is
				// reused, which is why column 17 later removes its label before adding it again.
				if(components.get(i1).toString().contains("class")){

					className = components.get(i1).toString().replaceAll("class", "").trim();

					c = Class.forName(className);

					interfaceType = (Control)c.newInstance();

					interfaceType.getStyleClass().add("prescription-list-grid-cell");
				}else{

					interfaceType = (Control) components.get(i1);
					interfaceType.getStyleClass().add("prescription-list-grid-cell");

					// Column 1 is the drug-name auto-complete field, filled from the order's drug
					// and given its own action handler.
					if(i1==1)
					{
						autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
						// Standard lock rule used throughout: a false BCP flag disables the field.
						// Otherwise PD status with a record count other than 1 disables it.
						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							autoFill_Text_Drug_Name.setEditable(false);
							autoFill_Text_Drug_Name.setDisable(true);
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								autoFill_Text_Drug_Name.setEditable(false);
								autoFill_Text_Drug_Name.setDisable(true);
							}

						autoFill_Text_Drug_Name.setText(listForOrderByPatientID.get(0).getDrug().getDrug_name());
						autoFill_Text_Drug_Name.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDrug().getDrug_name()));
						autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn,gridPaneDynamic,listForOrderByPatientID,autoEntries1,patient);
						autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
						gridPane.add(autoFill_Text_Drug_Name, i1, rowIndex);
						// Not read again after this point in editComponent.
						alt_Drug = autoFill_Text_Drug_Name.getText();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error=CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error,"ENTRY",null);
			}

			if (interfaceType instanceof ComboBox) {
				ComboBox value = (ComboBox) interfaceType;
				
				// Column 13 is the route combo, preset to the order's stored route description and
				// given the drug's route list.
				if (i1 == 13) {
					cmb_route = value;
					 value.setValue(listForOrderByPatientID.get(0).getAdminRoute().getRoute_desc());
					 if(listRoutedesc.size()==1)
					 {
						 value.setItems(listRoutedesc);
						 value.getSelectionModel().select(0);
					 }
					 else{
						 value.setItems(listRoutedesc);
					 }

					 if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							cmb_route.setEditable(false);
							cmb_route.setDisable(true);
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								cmb_route.setEditable(false);
								cmb_route.setDisable(true);
							}
				}

				// Column 2's combo lives inside the dose split pane built below, so only other
				// combos are placed straight into the grid.
				if(i1!=2) //dose =2
				{
					value.setStyle("-fx-pref-width: 80.0px;");
					gridPane.add(value, i1, rowIndex);
				}
			}

			if (interfaceType instanceof Label) {
				// Column 12 shows the SKU unit abbreviation, fetched through a separate drug
				// lookup by seqno.
				if (i1 == 12) {
					Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
					Label value = (Label) interfaceType;
					value.setText(drugSku.getSkuuom().getUom_abbreviation());
					value.setStyle("-fx-pref-width: 40.0px;");
					gridPane.add(value, i1, rowIndex);
				}
				if(i1 == 17){
					Label value = (Label) interfaceType;
					value.setStyle("-fx-pref-width: 50.0px;");
					// GridPane rejects a child that is already present. The reused column-17 label
					// must be removed before it is added to the new row.
					gridPane.getChildren().remove(value);   //Remove the label before adding it again.
					gridPane.add(value, i1, rowIndex);
				}
			}
			if (interfaceType instanceof SplitPane) {
				SplitPane value = (SplitPane) interfaceType;
				// Column 0 holds the row's action buttons. Copy and delete are created disabled,
				// and the edit button reuses the clicked button's id so its handlers find the same
				// order.
				if (i1 == 0) {
					SplitPane splitPaneCommon = new SplitPane();
					splitPaneCommon.getStyleClass().add("splitspan-for-prescription");
					splitPaneCommon.setStyle("-fx-pref-width: 90.0px;");

					Button copyBtn = new Button();
					copyBtn.setDisable(true);
					copyBtn.setPrefWidth(40);
					copyBtn.getStyleClass().add("image-copy");
					copyBtn.setTooltip(new Tooltip("Copy"));

					Button editBtn = new Button();
					// When the clicked button's style classes read exactly "button image-edited",
					// the new edit button keeps the edited icon; any other set gives the plain
					// edit icon.
					if(btn.getStyleClass().toString().equals("button image-edited")){
						editBtn.getStyleClass().add("image-edited");
					}else{
						editBtn.getStyleClass().add("image-edit");

					}

					editBtn.setMaxWidth(30);
					editBtn.setId(btn.getId());

					Button deleteBtn = new Button();
					deleteBtn.setDisable(true);

					// Visit flag Y shows a delete button and N shows a stop button. Any other
					// value leaves the action pane with no buttons at all.
					if(patient.getPatientVisit().getVisitBcpFlag().equals("Y")){
						deleteBtn.setMaxWidth(30);
						deleteBtn.getStyleClass().add("image-delete");
						splitPaneCommon.getItems().addAll(editBtn, copyBtn,deleteBtn);
						deleteBtn.setTooltip(new Tooltip("Delete"));
					}
					else if(patient.getPatientVisit().getVisitBcpFlag().equals("N")){

						deleteBtn.setMaxWidth(30);
						deleteBtn.getStyleClass().remove("image-delete");
						deleteBtn.getStyleClass().add("image-discontinue");
						deleteBtn.setTooltip(new Tooltip("Stop"));
						splitPaneCommon.getItems().addAll(editBtn, copyBtn,deleteBtn);
					}

					splitPaneCommon.setStyle("-fx-background-color: #ffffff;");
					gridPane.add(splitPaneCommon, i1, rowIndex);

				} else if (i1 == 2) {

					doseSplitPane =  new SplitPane();
					doseSplitPane.getStyleClass().add("splitspan");

					lb_dose = new TextFieldLimited();
					lb_dose.setAlignment(Pos.CENTER);
					// The stored dosage is parsed as a double, passed through removeFloatingZero,
					// padded with a space and then trimmed. The field's id keeps that original
					// dose text.
					String dose = new StringBuilder(String.valueOf(CommonUtil.removeFloatingZero(Double.valueOf(listForOrderByPatientID.get(0).getDosage())))).append(" ").toString();
					lb_dose.setMaxlength(7);
					lb_dose.setText(dose.trim());
					lb_dose.setId(dose.trim());

					lb_dose.setPrefWidth(40);
					lb_dose.setMaxWidth(40);
					lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
					lb_dose.getStyleClass().add("border-for-component-in-grid");

					lb_dose.setDisable(false);

					cmb_dose = new ComboBox();
					cmb_dose.setValue(listForOrderByPatientID.get(0).getUom().getUom_abbreviation());
					cmb_dose.setItems(listUom);
					cmb_dose.setPrefWidth(100);
					cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");

					doseSplitPane.getStyleClass().add("patient-list-grid-cell");
					doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
					// When a split dose exists, it replaces the dose text and the unit combo is
					// left out. The id becomes dose-unit, for example 2-tab for a dose of 2 tabs,
					// and the field is widened and made read-only.
					String splitDose = CommonUtil.getSplitDose(listForOrderByPatientID.get(0), frequencyScheduleService);
					if(!splitDose.isEmpty()) {
						lb_dose.setText(splitDose);
						lb_dose.setId(dose.trim() + "-" + cmb_dose.getValue());
						lb_dose.setEditable(false);
						lb_dose.setMinWidth(75);
						lb_dose.setMaxWidth(1000);
						doseSplitPane.getItems().addAll(lb_dose);
					} else {
						doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
					}

					gridPane.add(doseSplitPane, i1, rowIndex);

					// Limits typed input in the dose field through the shared numeric validator
					// with argument 10.
					lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));

					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						lb_dose.setEditable(false);
						cmb_dose.setEditable(false);

						lb_dose.setDisable(true);
						cmb_dose.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							lb_dose.setEditable(false);
							cmb_dose.setEditable(false);

							lb_dose.setDisable(true);
							cmb_dose.setDisable(true);
						}
						else // if drug having dose and freq then don't allow to edit the dose.
							if(normalDoseFreqCount > 0)
							{
								lb_dose.setEditable(false);
								cmb_dose.setEditable(false);

								lb_dose.setDisable(true);
								cmb_dose.setDisable(true);
							}
				} else if (i1 == 3) {
					SplitPane freqSplitPane = new SplitPane();
					freqSplitPane.getStyleClass().add("splitspan");

					cmb_freq = new ComboBox();

					cmb_freq.setValue(listForOrderByPatientID.get(0).getFrequency());
					System.out.println(listForOrderByPatientID.get(0).getFreq_seqno());
					cmb_freq.setItems(listFreq);
					cmb_freq.setMaxWidth(150);
					System.out.println("cmb_freq ->"+cmb_freq.getSelectionModel().getSelectedItem());
					cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
					List<NormalDoseFrequency> normalDoseFrequencyList=frequencyScheduleService.getAllListValueByOrderSeqNo(String.valueOf(listForOrderByPatientID.get(0).order_normal_seqnoProperty().get()));
					// Each scheduled dose adds its quantity and the order's unit description. For
					// quantities 1 and 2 with unit Tablet, an empty buffer becomes "1 Tablet, 2
					// Tablet".
					if(normalDoseFrequencyList.size() > 0)
					{
						for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyList)
						{
							dose_Frequency.append(dose_Frequency.length()> 0 ? new StringBuilder(", ").append(normalDoseFrequency.getQty_per_dose()).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString() : new StringBuilder(String.valueOf(normalDoseFrequency.getQty_per_dose())).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString());
						}
					}
					else{

						// With no per-dose schedule, the number of administrations is looked up
						// for the selected frequency. This needs a selected item, or the cast
						// result is null and the call fails.
						frequencyService.getNoOfAdmin(((Frequency)cmb_freq.getSelectionModel().getSelectedItem()).getFreq_seqno());
					}
					btn_freq = new Button();
					btn_freq.setText("DS");
					map = new HashMap<String, List<NormalDoseFrequency>>(0);
					btn_freq.setMaxWidth(30);
					freqSplitPane.getItems().addAll(cmb_freq,btn_freq);
					freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
					freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
					gridPane.add(freqSplitPane, i1, rowIndex);
					if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
						cmb_freq.setEditable(false);
						cmb_freq.setDisable(true);
						btn_freq.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							cmb_freq.setEditable(false);
							cmb_freq.setDisable(true);
							btn_freq.setDisable(true);
						}
					// A STAT frequency always disables the DS button, whatever the lock rules
					// decided above.
					if (cmb_freq.getValue()!=null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")) 
						btn_freq.setDisable(cmb_freq.getValue().toString().equals("STAT"));

					System.out.println(map.get("DATA"));

				} else if (i1 == 4) {
					SplitPane durationSplitPane = new SplitPane();
					durationSplitPane.getStyleClass().add("splitspan");

					cmb_duration = new ComboBox();
					cmb_duration.setValue(listForOrderByPatientID.get(0).getDuration_code()
							);
					cmb_duration.setItems(listDuration);
					cmb_duration.setMaxWidth(90);
					cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");

					tf_duration =new TextFieldLimited();
					tf_duration.setAlignment(Pos.CENTER);
					tf_duration.setText(new StringBuilder(String.valueOf(listForOrderByPatientID.get(0).getDuration())).toString());
					tf_duration.setMaxWidth(30);
					tf_duration.setPrefWidth(30);
					tf_duration.setMaxlength(3);
					tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
					tf_duration.getStyleClass().add("border-for-component-in-grid");

					tf_duration.setDisable(false);

					// Reads the frequency combo filled in column 3; STAT orders keep the duration
					// text read-only.
					if(((Frequency)cmb_freq.getValue()).toString().equals("STAT"))
						tf_duration.setEditable(false);
					durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
					durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
					durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
					gridPane.add(durationSplitPane, i1, rowIndex);
					// The validator receives orderStartDate as it stands at this point, which is
					// before column 5 assigns it.
					tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3, orderStartDate,tf_duration,cmb_duration,patient.getVisitType(),dischargeMedication));

					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						tf_duration.setEditable(false);
						cmb_duration.setEditable(false);

						tf_duration.setDisable(true);
						cmb_duration.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							tf_duration.setEditable(false);
							cmb_duration.setEditable(false);

							tf_duration.setDisable(true);
							cmb_duration.setDisable(true);
						}

				}

			}
			if (interfaceType instanceof DatePicker) {
				DatePicker value = (DatePicker) interfaceType;
				if(value instanceof DateTimePicker) {
					DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

					DateTimePicker dateTimeValue= (DateTimePicker) value;
					// Column 5 is the order start date, parsed from the stored from-date text.
					// That text must match dd/MM/yyyy HH:mm, or parse throws and the rest of the
					// method is not reached.
					if (i1 == 5) {
						
						orderStartDate= (DateTimePicker) dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime.parse(listForOrderByPatientID.get(0).getFromDate().toString(),formatt);
						orderStartDate.setDateTimeValue(localDateTime);
						orderStartDate.setStyle("-fx-pref-width: 160.0px;");
						gridPane.add(orderStartDate, i1, rowIndex);
						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							orderStartDate.setEditable(false);
							orderStartDate.setDisable(true);
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								orderStartDate.setEditable(false);
								orderStartDate.setDisable(true);
							}
						
						System.out.println("value --->"+dateTimeValue);

						// This overrides the earlier lock on the duration combo and start date.
						// With exactly one record, only STAT or a false BCP flag disables them;
						// otherwise PD status or order status VR also does. Editability is kept as
						// the inverse of the disabled state.
						if(countRecord == 1)
						{
							cmb_duration.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT") 
									|| listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
							cmb_duration.setEditable(!cmb_duration.isDisabled());
							orderStartDate.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT") 
									|| listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
						}
						else
						{
							cmb_duration.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT")|| dispenseStatus.equals("PD") || listForOrderByPatientID.get(0).getOrder_status().equals("VR") || listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
							cmb_duration.setEditable(!cmb_duration.isDisabled());
							orderStartDate.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT")|| dispenseStatus.equals("PD") || listForOrderByPatientID.get(0).getOrder_status().equals("VR") || listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
						}
					} else if (i1 == 6) {

						orderEndDate=(DateTimePicker) dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime.parse(listForOrderByPatientID.get(0).getTodate().toString(),formatt);
						orderEndDate.setDateTimeValue(localDateTime);
						orderEndDate.setStyle("-fx-pref-width: 160.0px;");
						gridPane.add(orderEndDate, i1, rowIndex);
						orderEndDate.setEditable(false);
						orderEndDate.setDisable(true);
						System.out.println("value --->" + dateTimeValue);
					} else if (i1 == 8) {
						
						// If a dispense start exists and the order has a positive dispensed
						// quantity or PD status, the stored dispense start is shown.
						if (listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate() != "" && (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty()>0 || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))) {
							dateTimeValue.setDateTimeValue(LocalDateTime.parse(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate().toString(), formatt));
						} else {

							// Otherwise the start comes from the previous dispense. If its end has
							// passed, the start is now; if not, it is that dispense's end date.
							// With no previous end date, ward stock or own medication gives null
							// and anything else gives now. The result is applied only for a
							// positive dispensed quantity or PD status.
							DispenseNormal dispNormal = medService.getPreviousDispeneNormal(listForOrderByPatientID.get(0).getOrder_normal_seqno(), listForOrderByPatientID.get(0).getDrug_seqno());
							LocalDateTime supplyStartDateValue = dispNormal != null && dispNormal.getDuration_end() != null ? dispNormal.getDuration_end().before(new java.util.Date()) ? LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt): LocalDateTime.parse(dispNormal.getDispenseEndDate(), formatt) : listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? null : LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt);
							if(listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty()>0 || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))
							((DateTimePicker) value).setDateTimeValue(supplyStartDateValue);
						}
						supplyStartDate = (DateTimePicker)value;
						supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate,orderStartDate,tf_duration,cmb_duration,listForOrderByPatientID));
						// The emptiness property of the editor text fires supplyDateEvent, so
						// clearing the text also clears the picker's value.
						supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));
						// Editable unless the drug is ward stock or own medication, or the
						// dispensed quantity is exactly 0. A null quantity counts as editable.
						value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") && (listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
						value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") || (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0));
						// A false BCP flag, with dispense status DS or empty and order status DS,
						// locks the supply start date.
						if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE) && (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS"))
						{
							supplyStartDate.setEditable(false);
							supplyStartDate.setDisable(true);
						}

					}
				}
				// Columns 5 and 6 were added above; the other date pickers, including supply start
				// at 8, are placed here.
				if (i1 != 5 &&i1 !=6) {
					value.setStyle("-fx-pref-width: 160.0px;");
					gridPane.add(value, i1, rowIndex);
				}
			}
			// Every plain text field in the component list must be a TextFieldLimited, because the
			// cast below has no fallback.
			if (interfaceType instanceof TextField && !(interfaceType instanceof AutoCompleteTextField)) {
				TextFieldLimited value = (TextFieldLimited) interfaceType;
				// Column 11 is the order quantity, limited to 6 characters and locked by the
				// standard rule.
				if (i1 == 11) {
					order_Qty =value;
					value.setText(listForOrderByPatientID.get(0).getOrderQtyTemp());
					value.setStyle("-fx-pref-width: 40.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					
					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						order_Qty.setEditable(false);
						order_Qty.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							order_Qty.setEditable(false);
							order_Qty.setDisable(true);
						}
				} else if (i1 == 10) {
					// Column 10 is the balance, normally the stored balance quantity. In the
					// tested case it is recomputed as order quantity minus summed dispensed
					// quantity: 10 ordered and 4 dispensed gives 6. A negative result such as 10
					// minus 12 is shown as 0. The field is always read-only.
					int orderQty = Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp());
					int balQty = listForOrderByPatientID.get(0).getDispenseNormal().getBalQty();
					if(listForOrderByPatientID.get(0).getBcp_flag().equals('N') && listForOrderByPatientID.get(0).getDispensing().getDisp_seqno() == 0){
						balQty = (int)(Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp())-(listForOrderByPatientID.get(0).getSumOfDispenseQty() != 0.0?listForOrderByPatientID.get(0).getSumOfDispenseQty():0.0));
					}
					value.setText(balQty >= 0 ? new StringBuilder(String.valueOf(balQty)).toString():"0");
					value.setEditable(false);
					value.setDisable(true);
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					balc_Qty=value;
					 if(dispenseStatus.equals("PD") && countRecord != 1)
					{
						 balc_Qty.setEditable(false);
						   balc_Qty.setDisable(true);
					}
				}else if (i1 == 9) {
					disp_Qty=value;
					// The dispensed quantity is shown when it is non-null and the status is
					// non-empty and not PD. Under PD it is shown only when non-zero; every other
					// case leaves the field blank.
					value.setText(listForOrderByPatientID.get(0).getDispensed_qty()!= null && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().isEmpty() && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD") ?new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString() :listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD") && listForOrderByPatientID.get(0).getDispensed_qty()!= null && listForOrderByPatientID.get(0).getDispensed_qty() != 0?new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString():"");
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					
					// Ward stock or own medication makes the dispensed quantity read-only and
					// disabled.
					value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					disp_Qty.setOnAction(e -> printEventSourceText(e));
				} else if(i1==7){

					if(listForOrderByPatientID.get(0).getDispenseNormal()!=null) {
						// Column 7 is the supply duration. A STAT order with a false BCP flag
						// always gets 1. Otherwise a stored non-zero value is shown and zero
						// leaves the field blank, so defaultSupplyDuration is not reached on this
						// path.
						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
								&& listForOrderByPatientID.get(0).getFrequency() != null
								&& !listForOrderByPatientID.get(0).getFrequency().toString().isEmpty()
								&& listForOrderByPatientID.get(0).getFrequency().toString().equals("STAT"))	{

							value.setText("1");
						} else {
							value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration()!= 0 ?new StringBuilder(String.valueOf(listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration())).toString() : listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration() == 0 ? "" : defaultSupplyDuration != 0 ? new StringBuilder(String.valueOf(defaultSupplyDuration)).toString() : "" );
						}
					}

					// Same editability rule as the supply start date: ward stock, own medication
					// or a dispensed quantity of exactly 0 locks it.
					value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") && (listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") || (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0));

					supplyDuration = value;
					value.setAlignment(Pos.CENTER_RIGHT);
					value.setStyle("-fx-pref-width: 60.0px;");
					supplyDuration.getStyleClass().add("border-for-component-in-grid");



					if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE) && (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS"))
					{
						supplyDuration.setEditable(false);
						supplyDuration.setDisable(true);
					}
					
					
					// STAT makes supply duration read-only but leaves it enabled.
					if (cmb_freq.getValue()!=null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")) 
						supplyDuration.setEditable(false); 

					supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));

				}
				else if (i1 == 16) {    //DispensingRemarks
					value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks());
					disp_Remark = value;
					value.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks()));
					value.setStyle("-fx-pref-width: 60.0px;");
					value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") && (listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") || (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0));
					if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE) && (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS"))
					{
						disp_Remark.setEditable(false);
						disp_Remark.setDisable(true);
					}
					value.setMaxlength(250);
				}
				// Every plain text column, whichever branch it took, gets the same height and is
				// added to the row here.
				value.setPrefHeight(25);
				gridPane.add(value, i1, rowIndex);
			}
			if (interfaceType instanceof CheckBox) {
				CheckBox value = (CheckBox) interfaceType;
				// Column 14 is ward stock. When the row-1 label marked the id type, the box is
				// cleared and locked; otherwise it mirrors the stored ward stock flag under the
				// standard lock rule.
				if (i1 == 14) {
					if(isIdTypeIP){
						value.setSelected(false);
						value.setDisable(true);
						value.getStyleClass().add("isIdTypeIPOP");
						wardStock_checkbox = value;
					}else{
						value.setSelected(listForOrderByPatientID.get(0).getWard_stock().equals("Y"));
						wardStock_checkbox = value;

						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							wardStock_checkbox.setDisable(true);
							wardStock_checkbox.getStyleClass().add("isIdTypeIPOP");
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								wardStock_checkbox.setDisable(true);
								wardStock_checkbox.getStyleClass().add("isIdTypeIPOP");
							}
					}
				}
				// Column 15 mirrors own medication and starts enabled until the lock rule applies.
				if (i1 == 15) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					value.setDisable(false);
					ownMed_Checkbox = value;
					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						ownMed_Checkbox.getStyleClass().add("isIdTypeIPOP");
						ownMed_Checkbox.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							ownMed_Checkbox.setDisable(true);
							ownMed_Checkbox.getStyleClass().add("isIdTypeIPOP");
						}
				}
				// A column-17 checkbox also mirrors own medication. It is handed to the ward stock
				// and own medication handlers as ckb_Label.
				if (i1 == 17) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					ckb_Label = value;
				}
				GridPane.setValignment(value, VPos.TOP);
				GridPane.setHalignment(value, HPos.CENTER);
				gridPane.add(value, i1, rowIndex);
			}

		}

		// Listeners are wired only when the three quantity and remark fields exist. All the other
		// captured controls (frequency, dose, duration, route, dates and checkboxes) are then
		// assumed non-null, and a missing one fails here.
		if(order_Qty!=null && disp_Qty!=null && disp_Remark!=null) {
			// Order quantity, dispensed quantity and balance recalculate one another through the
			// shared CommonUtil listeners; 9 is passed as the numeric limit.
			order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty,9));
			order_Qty.addEventFilter(KeyEvent.KEY_PRESSED, createNewRowEventHandler_WardOwn(rowIndex,btn, gridPaneDynamic,components, null, null, patient, wardStock_checkbox, ownMed_Checkbox));
			disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty,9,listForOrderByPatientID,supplyStartDate,supplyDuration,disp_Remark,cmb_freq));
			supplyDuration.textProperty().addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate,orderStartDate,tf_duration,cmb_duration,listForOrderByPatientID.get(0), autoFill_Text_Drug_Name,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_route,disp_Qty,balc_Qty,patient.getVisitType(),dischargeMedication,gridPaneDynamic,orderEndDate));
			// Both checkboxes share one handler shape so that toggling either updates the supply
			// fields, dispensed quantity, remarks and the column-17 box together.
			wardStock_checkbox.setOnAction(doActionWardStock_ownMed(wardStock_checkbox, ownMed_Checkbox,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));				
			ownMed_Checkbox.setOnAction(doActionWardStock_ownMed(wardStock_checkbox, ownMed_Checkbox,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));
			cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,btn_freq,gridPaneDynamic,disp_Qty,supplyDuration,orderStartDate));
			cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
			lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));	
			cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,orderStartDate,orderEndDate,cmb_route,dischargeMedication,disp_Qty,supplyDuration));
			cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
			tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_duration,cmb_route,disp_Qty,balc_Qty,patient.getVisitType(),dischargeMedication,gridPaneDynamic,orderStartDate,orderEndDate,supplyDuration));
			cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));

			// The DS button receives the empty map, the order and drug seqnos and the stored
			// frequency description so it can edit the per-dose schedule.
			btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name,cb_Alt_Drug_Name,cmb_freq,tf_duration,listForOrderByPatientID.get(0).getDrug().getDrug_seqno(),listForOrderByPatientID.get(0).getOrder_normal_seqno(),cmb_dose,lb_dose,doseSplitPane,map,listForOrderByPatientID.get(0).getFrequency().getFreq_desc(), order_Qty,patient,cmb_duration,cmb_route));

			// The start date's id is overwritten with the visit seqno, which its date handler can
			// read back.
			orderStartDate.setId(new StringBuilder(String.valueOf(patient.getPatientVisit().getVisit_seqno())).toString());
			orderStartDate.setOnAction(orderStartEndDate_calculation(orderStartDate,autoFill_Text_Drug_Name,gridPaneDynamic,rowIndex,tf_duration,cmb_duration,orderEndDate));
		}
	}
	/**
	 * Builds the listener for the supply start editor's emptiness. It sets the shared
	 * isCheckValid_dispQty flag, which is true whenever a picker was passed, since a picker never
	 * equals a string. When the text turns empty, it clears the picker's value so that value and
	 * text stay in step.
	 */
	private ChangeListener<? super Boolean> supplyDateEvent(DateTimePicker supplyStartDate) {

		return  new ChangeListener<Boolean>(){
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				if(supplyStartDate!=null && !supplyStartDate.equals(""))
				{
					isCheckValid_dispQty = true;
				}else{
					isCheckValid_dispQty = false;
				}

				if (newValue) {
					supplyStartDate.setValue(null);
				}
			}
		};
	}
	/**
	 * Builds a new editable row for a chosen drug by delegating to EditDynamicPaneCreation with no
	 * existing order list, passing the drug seqno and name instead.
	 */
	public void createNewDynamicPane(int rowindex, Button btn,GridPane gridPaneDynamic,String drugsSeqNo,String drugName,Patients patient) throws SQLException {

		System.out.println("---->createNewDynamicPane()");

		EditDynamicPaneCreation(rowindex,btn,gridPaneDynamic,null,drugsSeqNo,drugName,patient);

	}

    /*
     * Builds one new prescription entry row inside a dynamic GridPane when a row's button is pressed,
     * then adds a fresh "add new" button row beneath it. It first reads settings from the grid's id
     * tokens and from hidden labels in row 1. If a start date, supply duration or dispense location is
     * missing, it shows an alert and stops. It then walks an eighteen-entry component list, creating
     * or reusing each control, placing it in its column and keeping references to the key fields.
     * Finally it wires those fields together through listeners and handlers, so quantities, dates and
     * durations recalculate as the user edits.
     */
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

    /*
     * Builds the keyboard and selection handlers for a row of a drug order entry grid, and loads a
     * drug when its name changes. The freq, dose and route handlers all recompute the order quantity
     * and dispense quantity through OrderUtil and write them back into the row's text fields. They
     * read from and change the static dose frequency collections held by DoseListCtrl, so those
     * collections are shared between rows. Frequency "STAT" locks the duration and supply duration at
     * 1. Ward stock and own medication rows add a new grid row on TAB by bumping the counter kept in
     * the button id.
     */
	
	/**
	 * Returns a TAB key handler that appends a new dynamic row only when the ward stock or own
	 * medication box is checked; other keys and unchecked rows do nothing.
	 */
	private EventHandler createNewRowEventHandler_WardOwn(int rowIndex,
		Button btn, GridPane gridPaneDynamic,
		List components, Object objDose, Object objSupplyDuration, Patients patient,
		CheckBox ckbox_wardStock, CheckBox ckbox_ownMed) {

		return new EventHandler<KeyEvent>() {
			public void handle(final KeyEvent event) {
				
					if (event.getCode() == KeyCode.TAB) {
						
						if(ckbox_wardStock.isSelected() ||ckbox_ownMed.isSelected()){
							try{
								// button id has the form "<seqNo>-<rowIndex>"
								String seqNo = null;
								// The seq number is taken from the part before the first "-"; a
								// non-numeric part makes parseInt throw NumberFormatException,
								// which this catch does not handle.
								String[] ss = btn.getId().split("-");
								if (ss.length != 0) {
									String retval = ss[0];
									seqNo = retval;
								}
								// The new row index is always two more than the bumped seq number,
								// e.g. id "4-6" becomes seq 5, row 7, id "5-7", and the pane is
								// created at row 7.
								int seqNoTemp = Integer.parseInt(seqNo) + 1;
								int rowIndex = seqNoTemp + 2;
								btn.setId(seqNoTemp + "-" + rowIndex);
								createNewDynamicPane(rowIndex, btn, gridPaneDynamic, null,null,patient);
								
							}catch(SQLException e){
								e.printStackTrace();
							}	
							
						}
					}
			}
		};
	}
	
	/**
	 * Returns a TAB key handler that fires btn_newbutton, so TAB runs the same new-row logic as
	 * clicking that button; the other parameters are not read.
	 */
	private EventHandler createNewRowEventHandler(int rowIndex,
			Button btn, GridPane gridPaneDynamic,
			List components, Object objDose, Object objSupplyDuration, Patients patient,
			Button btn_newbutton) {

		return new EventHandler<KeyEvent>() {
			public void handle(final KeyEvent event) {
				
					if (event.getCode() == KeyCode.TAB) {
						try{
							
							btn_newbutton.fire();
							
						}catch(Exception e){
							e.printStackTrace();
						}	
						
					}
				}
		};
	}

	/**
	 * Returns a route change handler that recomputes both quantities from the current duration,
	 * supply duration and dose text.
	 */
	private EventHandler doActionRoute(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField tf_duration, TextField lb_dose,
			ComboBox<Frequency> cmb_freq, ComboBox cmb_dose,
			TextFieldLimited order_Qty, String patientVisit,
			ComboBox cbm_duration, ComboBox cmb_route,
			TextFieldLimited disp_Qty, TextFieldLimited supplyDuration) {

		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				
				int orderQuantity = 0;
				int dispenseQty = 0;
				double quantity = 0;
				double durationDoubleValue = 0;
				double durationDoubleCalculateValue = 0;
				String durationCmbValue = "";
				String durationDoubleStr = "";
				
				double supplyDurationDoubleValue = 0;
				// Supply duration is always passed to OrderUtil in days, whatever unit the row
				// shows.
				String supplyDurationCmbValueAsDays = "Days";
				
				if (tf_duration.getText() != null
						&& !tf_duration.getText().isEmpty())
					durationDoubleValue = Double.parseDouble(tf_duration
							.getText().toString());
				
				if (supplyDuration.getText() != null
						&& !supplyDuration.getText().isEmpty())
					supplyDurationDoubleValue = Double
							.parseDouble(supplyDuration.getText()
									.toString());
				
				double totalDose = 0;
				if (!lb_dose.getText().isEmpty())
				{
					totalDose = Double.parseDouble(lb_dose.getText());
				}

				durationCmbValue = cbm_duration.getValue() != null ? cbm_duration
						.getValue().toString() : "";

				OrderUtil orderUtil = new OrderUtil();
				// With an empty dose the order quantity is not computed and the field shows "0".
				if (!lb_dose.getText().isEmpty()) {
					orderQuantity = orderUtil.getOrderQuantity(
									autoFill_Text_Drug_Name,
									tf_duration,
									lb_dose,
									cmb_freq,
									cmb_dose,
									order_Qty,
									cbm_duration,
									durationDoubleValue,
									durationCmbValue,
									durationDoubleCalculateValue,
									totalDose,
									DoseListCtrl.normalDoseFrequencyForList,
									cmb_route,
									DoseListCtrl.normalDoseFrequencyForList1);
				}
				order_Qty.setText("" + orderQuantity);

				// The dispense quantity is always recomputed, even when the dose is empty and
				// totalDose stays 0.
				dispenseQty = orderUtil.getDispenseQuantity(
						autoFill_Text_Drug_Name,
						supplyDuration,
						lb_dose,
						cmb_freq,
						cmb_dose,
						disp_Qty,
						supplyDurationCmbValueAsDays,
						supplyDurationDoubleValue,
						durationDoubleCalculateValue,
						totalDose,
						DoseListCtrl.normalDoseFrequencyForList,
						cmb_route,
						DoseListCtrl.normalDoseFrequencyForList1);
				disp_Qty.setText("" + dispenseQty);
			}
		};
	}

	/**
	 * Returns a key handler that recomputes only the order quantity while the dose is being typed.
	 */
	private EventHandler<KeyEvent> doActionDoseTxt(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField tf_duration, TextField lb_dose, ComboBox cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty,
			String patientVisit, ComboBox cbm_duration, ComboBox cmb_route) {

		return new EventHandler<KeyEvent>() {

			public void handle(KeyEvent event) {

					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String durationCmbValue = "";
					String durationDoubleStr = "";

					if (tf_duration.getText() != null
							&& !tf_duration.getText().isEmpty())
						durationDoubleValue = Double
								.parseDouble(tf_duration.getText()
										.toString());

					// Builds the dose the field will hold once the typed character is added, e.g.
					// text "2" plus typed "5" gives 25.
					StringBuffer sb1 = new StringBuffer();
					sb1.append(lb_dose.getText().trim());

					// append the typed character unless it is a control or separator key
					if (!(event.getCharacter().equals("=")
							|| event.getCharacter().equals("\t")
							|| event.getCharacter().equals("\b")
							|| event.getCharacter().equals(".") || event
							.getCharacter().equals("\u007F"))) {

						sb1.append(event.getCharacter().trim());

					}

					// If both the field and the added character are blank, totalDose stays 0.
					if (!sb1.toString().trim().isEmpty())
						totalDose = Double.parseDouble(sb1.toString()
								.trim());

					durationCmbValue = cbm_duration.getValue().toString();

					OrderUtil orderUtil = new OrderUtil();

					orderQuantity = orderUtil.getOrderQuantity(
								autoFill_Text_Drug_Name,
								tf_duration,
								lb_dose,
								cmb_freq,
								cmb_dose,
								order_Qty,
								cbm_duration,
								durationDoubleValue,
								durationCmbValue,
								durationDoubleCalculateValue,
								totalDose,
								DoseListCtrl.normalDoseFrequencyForList,
								cmb_route,
								DoseListCtrl.normalDoseFrequencyForList1);

					order_Qty.setText("" + orderQuantity);
			}
		};
	}

	/**
	 * Returns the frequency change handler: it sets the duration fields for the chosen frequency,
	 * then recomputes order and dispense quantities; any failure is printed, shown as a generic
	 * error alert and logged under "ENTRY".
	 */
	private EventHandler doActionFreqCmb(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField duration, TextField lb_dose, ComboBox cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty,
			String patientVisit, ComboBox cbm_duration, ComboBox cmb_route,
			Button btn_freq, GridPane gridPaneDynamic,
			TextFieldLimited disp_Qty, TextFieldLimited supplyDuration,DateTimePicker txt_orderStartDate) {

		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				try {

					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					int dispenseQty = 0;
					double durationDoubleValue = 0;
					double supplyDurationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String supplyDurationCmbValueAsDays = "Days";
					String durationCmbValue = "";
					String firstRowDose = "";
					String gridId = "";
					String clinicTCAduration = "0";

					// grid id holds space separated "key:value" entries
					if (gridPaneDynamic.getId() != null) {
						// For example an id of "num:3 $dose:5" gives gridId "3" and firstRowDose
						// "5"; entries without ":" yield the whole string, because indexOf returns
						// -1.
						String[] ss = gridPaneDynamic.getId().split(" ");
						for (String str : ss) {
							if (!str.isEmpty()) {
								if (str.contains("num"))
									gridId = str.substring(str.indexOf(":") + 1,
											str.length());
								else if (str.contains("$dose"))
									firstRowDose = str.substring(
											str.indexOf(":") + 1, str.length());
								else if (str.contains("$medicationOrder"))
									clinicTCAduration = str.substring(
											str.indexOf(":") + 1, str.length());
							}
						}
					}

					// Taken only when the frequency is exactly "STAT": duration and supply
					// duration are set to 1 and made read-only, and the frequency button, duration
					// unit and start date are disabled.
					if (!(cmb_freq.getValue() == null
							|| cmb_freq.getValue().equals("") || !cmb_freq
							.getValue().toString().equals("STAT"))) {
						btn_freq.setDisable(cmb_freq.getValue().toString()
								.equals("STAT") || isTaperDrug);
						duration.setText("1");
						duration.setEditable(false);
						cbm_duration.setDisable(cmb_freq.getValue().toString()
								.equals("STAT"));
						cbm_duration.setEditable(!cbm_duration.isDisabled());
						cbm_duration.getSelectionModel().selectFirst();
						txt_orderStartDate.setDisable(cmb_freq.getValue().toString().equals("STAT"));
						supplyDuration.setText("1");
						supplyDuration.setEditable(false);
					} else {
						btn_freq.setDisable(false);
						duration.setEditable(true);
						if (isTaperDrug)
							btn_freq.setDisable(true);
						supplyDuration.setEditable(true);
						// For any other frequency the duration is reset to the dose stored in the
						// grid id, or cleared if there was none.
						duration.setText((firstRowDose != null && !firstRowDose
								.isEmpty()) ? firstRowDose : "");
						cbm_duration.setDisable(false);
						cbm_duration.setEditable(false);
						txt_orderStartDate.setDisable(false);

						// The label at row 1, column 7 holds the default supply duration in its
						// id; it is copied in only when a drug name and a non-zero dose are
						// present.
						for (Node node : gridPaneDynamic.getChildren()) {
							if (node instanceof Label
									&& GridPane.getRowIndex(node) == 1
									&& GridPane.getColumnIndex(node) == 7) {
								Label lbl = (Label) node;
								if (lbl.getId() != null
										&& !lbl.getId().toString().isEmpty()
										&& !lbl.getId().toString().equals("0")) {
									if (!autoFill_Text_Drug_Name.getText()
											.isEmpty()
											&& (lb_dose.getText() != null
													&& !lb_dose.getText()
															.isEmpty() && !lb_dose
													.getText().equals("0"))) {
										int defaultSupplyDuration = Integer
												.parseInt(lbl.getId()
														.toString());

										supplyDuration
												.setText(defaultSupplyDuration > 0 ? defaultSupplyDuration
														+ ""
														: "");
									}
								} else {
									// An id that is null, empty or "0" shows this alert and
									// returns before any quantity is recomputed.
									CommonUtil
											.alertBoxInfos(
													RefCodeConstant.ALERT_TYPE_INFORMATION,
													"Please enter valid supply duration!");
									return;
								}
							}
						}
					}

					if (!duration.getText().isEmpty()) {
						String durationDoubleStr = duration.getText().toString();

						durationDoubleValue = Double
								.parseDouble((!durationDoubleStr.isEmpty()) ? durationDoubleStr
										: "0");
						if (durationDoubleValue > 0
								&& ((ComboBox) event.getSource()).getValue() != null)
							durationCmbValue = cbm_duration
									.getSelectionModel().getSelectedItem() != null ? cbm_duration
									.getSelectionModel().getSelectedItem()
									.toString() : "";
					}

					if (supplyDuration.getText() != null
							&& !supplyDuration.getText().isEmpty())
						supplyDurationDoubleValue = Double
								.parseDouble(supplyDuration.getText()
										.toString());

					// When a dose is entered and the shared collection has an entry for this
					// drug's id, the shared normal dose list and that entry are cleared before
					// recomputing.
					if (!lb_dose.getText().isEmpty()
							&& DoseListCtrl.normalDoseFrequencyForList1
									.containsKey(autoFill_Text_Drug_Name
											.getId() != null ? Integer
											.parseInt(autoFill_Text_Drug_Name
													.getId()) : 0)) {
						DoseListCtrl.normalDoseFrequencyForList.clear();
						DoseListCtrl.normalDoseFrequencyForList1
								.remove(autoFill_Text_Drug_Name.getId() != null ? Integer
										.parseInt(autoFill_Text_Drug_Name.getId()) : 0);
					}

					// A dose of "0" or an empty dose skips both calculations, leaving the order
					// quantity at 0 and the dispense field unchanged.
					if (!lb_dose.getText().isEmpty()
							&& !lb_dose.getText().equals("0")) {

						OrderUtil orderUtil = new OrderUtil();
						orderQuantity = orderUtil.getOrderQuantity(
								autoFill_Text_Drug_Name,
								duration,
								lb_dose,
								cmb_freq,
								cmb_dose,
								order_Qty,
								cbm_duration,
								durationDoubleValue,
								durationCmbValue,
								durationDoubleCalculateValue,
								DoseListCtrl.normalDoseFrequencyForList,
								cmb_route,
								DoseListCtrl.normalDoseFrequencyForList1);

						dispenseQty = orderUtil.getDispenseQuantity(
								autoFill_Text_Drug_Name,
								supplyDuration,
								lb_dose,
								cmb_freq,
								cmb_dose,
								disp_Qty,
								supplyDurationCmbValueAsDays,
								supplyDurationDoubleValue,
								durationDoubleCalculateValue,
								totalDose,
								DoseListCtrl.normalDoseFrequencyForList,
								cmb_route,
								DoseListCtrl.normalDoseFrequencyForList1);
						disp_Qty.setText("" + dispenseQty);
					}

					order_Qty.setText("" + orderQuantity);

					// Repeats the read-only setting for STAT after the recalculation.
					if (!(cmb_freq.getValue() == null
							|| cmb_freq.getValue().equals("") || !cmb_freq
							.getValue().toString().equals("STAT"))) {
						supplyDuration.setEditable(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
			}
		};

	}

	/**
	 * Returns the dose unit change handler; it recomputes both quantities unless the dose text is
	 * "0", with the same error handling as the frequency handler.
	 */
	private EventHandler doActionDoseCmb(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField duration, TextField lb_dose, ComboBox cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty,
			String patientVisit, ComboBox cbm_duration, ComboBox cmb_route,
			TextFieldLimited disp_Qty, TextFieldLimited supplyDuration) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				try {

					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					int dispenseQty = 0;
					double durationDoubleValue = 0;
					double supplyDurationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String supplyDurationCmbValueAsDays = "Days";
					String durationCmbValue = "";

					if (lb_dose.getText() != null
							&& !lb_dose.getText().equals("0")) {

						if (!duration.getText().isEmpty()) {
							String durationDoubleStr = duration.getText()
									.toString();

							durationDoubleValue = Double
									.parseDouble((!durationDoubleStr.isEmpty()) ? durationDoubleStr
											: "0");
							// The duration unit comes from the dose combo that raised the event,
							// and only when the duration is above 0.
							if (durationDoubleValue > 0
									&& ((ComboBox) event.getSource())
											.getValue() != null)
								durationCmbValue = ((ComboBox) event.getSource()).getValue()
										.toString();
						}

						if (supplyDuration.getText() != null
								&& !supplyDuration.getText().isEmpty())
							supplyDurationDoubleValue = Double
									.parseDouble(supplyDuration.getText()
											.toString());

						OrderUtil orderUtil = new OrderUtil();
						orderQuantity = orderUtil.getOrderQuantity(autoFill_Text_Drug_Name,duration,lb_dose, cmb_freq,cmb_dose,order_Qty,cbm_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue, DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);

						order_Qty.setText("" + orderQuantity);

						// Without a selected dose unit the dispense quantity stays 0 and is
						// written as "0".
						if (cmb_dose != null && cmb_dose.getValue() != null)
							dispenseQty = orderUtil.getDispenseQuantity(
									autoFill_Text_Drug_Name, supplyDuration,
									lb_dose, cmb_freq, cmb_dose, disp_Qty,
									supplyDurationCmbValueAsDays,
									supplyDurationDoubleValue,
									durationDoubleCalculateValue, totalDose,
									DoseListCtrl.normalDoseFrequencyForList, cmb_route,
									DoseListCtrl.normalDoseFrequencyForList1);

						disp_Qty.setText("" + dispenseQty);
					}

				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
			}
		};
	}
	/**
	 * Loads the drug named in cb_drug, records its first sequence number for dose lookups, and
	 * rebuilds the row's components with replacingNewComponent.
	 */
	public void onChangeDrug(int rowIndex, AutoCompleteTextField cb_drug,Button btn, GridPane gridPaneDynamic, List components,Patients patient) throws SQLException{
		
		System.out.println("---->onChangeDrug()");
		
		String drugName = cb_drug.getText();
		List data = new ArrayList();
		String drugsSeqNo ="";
		
		drugSeqNo = drugService.getDrugByName(drugName);
		
		// An id already set on the field wins over the looked-up sequence number; an empty lookup
		// result makes get(0) throw.
		drugsSeqNo = cb_drug.getId()!=null ? cb_drug.getId() : drugSeqNo.get(0)+"";
		
		drugSeqnoForDose = Integer.parseInt(drugSeqNo.get(0).toString());
		
		// The id is only assigned the first time, so later name changes keep the earlier id.
		if(cb_drug.getId() == null){
			cb_drug.setId(drugsSeqNo);
		}
		
		replacingNewComponent(rowIndex, cb_drug, btn, gridPaneDynamic, components, patient);
	}

    /*
     * Refills one prescription row of a dynamic GridPane after a drug is chosen, deletes a
     * normal-order dispense record, and removes a single cell from the grid. replacingNewComponent
     * first reads settings from the row-1 labels and from the grid id. It then loads unit, frequency,
     * route and duration lists from the services and walks the row's controls by column index to fill
     * them. Several controls captured earlier in that walk, such as the duration field, the start date
     * and the check boxes, feed later columns, so the order of the grid children matters.
     * deleteOrderNormalDrug asks for confirmation, then runs a fixed sequence of
     * MedicationOrderService calls keyed by sequence numbers held in the button id, passing
     * useridSession to them.
     */

	// Replacing the new component row in Gridpane
	public void replacingNewComponent(int rowIndex, AutoCompleteTextField cb_drug, Button btn,
			GridPane gridPaneDynamic, List components, Patients patient)throws SQLException {

		// Counts every child the row loop visits, including those skipped for being on another
		// row, so it is a position in the whole children list; it picks ownMed at column 14.
		int i = 0;
		boolean isIdTypeIP = false;
		boolean isagebelow144Months = false;

		String firstRowDose = "";
		String gridId = ""; 
		CheckBox wardStock = null; 
		CheckBox ownMed = null;
		String clinicTCAduration = "0";
		TextFieldLimited tf_duration = null;
		DateTimePicker orderEndDate = null;
		DateTimePicker orderStartDate = null;
		ComboBox cmb_duration = null;
		int defaultSupplyDuration=0;

		// Scans the row-1 labels: column 7 holds the default supply duration in its id and column
		// 14 holds the id type. The loop breaks at the column-14 label, so the column-7 label is
		// read only if it comes earlier in the children list. An empty or "0" supply id shows an
		// alert and leaves the row untouched.
		for (Node node : gridPaneDynamic.getChildren()) {

			if (node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7) {

				Label lbl = (Label) node;
				if (lbl.getId() != null && !lbl.getId().toString().isEmpty() && !lbl.getId().toString().equals("0")) {

					// This parse runs outside the try block, so a non-numeric label id throws
					// NumberFormatException out of the method.
					defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());

				} else {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,

							"Please enter valid supply duration!");
					return;
				}
				
			} 
	  		if (node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14) {
				Label lbl = (Label) node;
				// isIdTypeIP is set to true only when this label's id is exactly "OP". That flag
				// later keeps columns 7, 8, 9 and 16 enabled whatever the ward-stock result.
				if (lbl.getId() != null && lbl.getId().equals("OP")) {

					isIdTypeIP = true;

				} else {
					isIdTypeIP = false;

				}
				break;
			}
	  		
		}
		// Read the grid number, first row dose and clinic TCA duration from the
		// space separated "key:value" tokens of the grid id
		if (gridPaneDynamic.getId() != null) {
			for (String str : gridPaneDynamic.getId().split(" ")) {

				if (!str.isEmpty()) {
					if (str.contains("num")) {
						// Takes everything after the first colon, for example "num:12" gives "12";
						// a token with no colon keeps the whole token because indexOf returns -1.
						// The "num" test comes first, so any token containing "num" is treated as
						// the grid number.
						gridId = (str.substring((str.indexOf(":") + 1), str.length()));
					}
					else if (str.contains("$dose")) {
						firstRowDose = (str.substring((str.indexOf(":") + 1), str.length()));
					}
					else if (str.contains("$medicationOrder")) {
						clinicTCAduration = (str.substring((str.indexOf(":") + 1), str.length()));
					}

				}

			}

		}

		int count = gridPaneDynamic.getChildren().size();
		// The drug sequence number travels in the drug field's id; a non-numeric id throws
		// NumberFormatException before any control is changed.
		Integer drugSeqNo = Integer.parseInt(cb_drug.getId());
		DrugService drugService = new DrugServiceImpl();

		FrequencyService frequencyService = new FrequencyServiceImpl();

		System.out.println("Sizes --->" + gridPaneDynamic.getChildren().size());

		ObservableList<Uom> listUom = null;
		String fractionDose = drugService.getFractionDoseYN(drugSeqNo);
		// Unknown patients skip the age check and get units chosen only by the fraction-dose flag.
		if (!patient.getPatient_id_type().equals("Unknown Patient")) {
			LocalDate patientDOB = new java.sql.Date(patient.getDob().getTime()).toLocalDate();
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			/* multiplied by 12 to obtain months between two date */
			int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");

			// Below the reference age, the "N" fraction flag selects the FractionDoseN unit list,
			// otherwise the plain list. At or above it, the flag is passed to the two-argument
			// variant. For example, a patient aged 10 years 5 months gives 125 months, which takes
			// the child path when the reference is 144.
			if (totalMonths < ageReference) {
				isagebelow144Months = true;
				if (fractionDose != null && fractionDose.equals("N")) {
					listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo : 0);
				} else {
					
					listUom = drugService.getUomListForParticularDrug(drugSeqNo!=null?drugSeqNo:0);
				}

			} else {
				listUom = drugService.getUomListForParticularDrug(drugSeqNo!=null?drugSeqNo:0, fractionDose);				
				}
			
		}
		else if (fractionDose!=null && fractionDose.equals("N")) {
			listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo!=null?drugSeqNo:0);
		} else {
			listUom = drugService.getUomListForParticularDrug(drugSeqNo!=null?drugSeqNo:0);
		}
		
		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(drugSeqNo!=null?drugSeqNo:0);

		ObservableList<AdminRoute> listRoutedesc = drugService.getRoutedesc(drugSeqNo!=null?drugSeqNo:0);
		drugService.getAltDrugByNameWithBlank(cb_drug.getText());
		drugService.CheckDrugHavingCombinationDrug(drugSeqNo!=null?drugSeqNo:0);

		List druglisttemp = drugService.getAllDrugInfo();
		FXCollections.observableArrayList(druglisttemp);

		drugService.checkCompoundedItemOrNot(drugSeqNo!=null?drugSeqNo:0);
		
		// Depends on both the drug and the patient's visit location. For anyone but "OP" it
		// decides whether the supply fields are locked and whether the ward-stock box is ticked.
		boolean isWardStock = frequencyService.checkWardStockOrNot(drugSeqNo!=null?drugSeqNo:0, patient.getVisitlocation());
		
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");

		try {

			Iterator headerItrerator = gridPaneDynamic.getChildren().iterator();
			while ((headerItrerator.hasNext())) {
				Node nodeHeader = (Node) headerItrerator.next();
				i++;

				// Only nodes placed on the target row are changed; nodes without a row index are
				// skipped rather than unboxed.
				if (GridPane.getRowIndex(nodeHeader) == null || GridPane.getRowIndex(nodeHeader) != rowIndex) {
					
					continue;
				}

				if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) == 12
						&& (nodeHeader instanceof Label)) {
					Label lbl = (Label) nodeHeader;
					
					Drug drugSku = drugService.getDrugBySeqNo(drugSeqNo!=null?drugSeqNo:0);
					lbl.setText(drugSku.getSkuuom().getUom_abbreviation() );
					
				}

				if (nodeHeader instanceof ComboBox) {
					ComboBox lbl = (ComboBox) nodeHeader;
					
					lbl.getStyleClass().add("prescription-list-grid-cell");

					// Column 13 gets the drug's routes. The first route flagged with
					// DRUG_DEFAULT_YN is selected; otherwise the value stays "".
					if (GridPane.getColumnIndex(nodeHeader) == 13) {
						lbl.setItems(listRoutedesc);
						lbl.setValue("");

						for (AdminRoute adminRoute : listRoutedesc) {
							if (adminRoute.getDrug_Route_default_yn().equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
								lbl.setValue(adminRoute);
								break;
							}
						}
					}

				}
				
				if (nodeHeader instanceof AutoCompleteTextField) {
					if (GridPane.getColumnIndex(nodeHeader) == 1) {
						nodeHeader = new AutoCompleteTextField();
						nodeHeader.setId(String.valueOf(drugSeqNo));
					} 

					 ((AutoCompleteTextField) nodeHeader).clear();

				}

				// Split panes pair a combo with a text field or button: column 2 is dose unit plus
				// quantity, column 3 is frequency plus a button, column 4 is duration unit plus
				// number, and column 0 holds a button made visible here.
				if (nodeHeader instanceof SplitPane) {
					Iterator itrSplitPane = ((SplitPane) nodeHeader).getItems().iterator();
					while (itrSplitPane.hasNext()) {
						Node nodes1 = (Node) itrSplitPane.next();

						if (nodes1 instanceof ComboBox) {
							ComboBox lbl = (ComboBox) nodes1;
							
							if (GridPane.getColumnIndex(nodeHeader) == 2) {							
								
								lbl.setDisable(false);
								lbl.setItems(listUom);
								lbl.getSelectionModel().selectFirst();
								
							}
							else if (GridPane.getColumnIndex(nodeHeader) == 3) {

								if (listFreq != null) {
									lbl.setItems(listFreq);
								}
								lbl.setValue("");

								for (Frequency frequency : listFreq) {
									if (frequency.getDrug_frequency_default_yn()
											.equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
										lbl.setValue(frequency);
										break;
									}
								}

								// With no default-flagged frequency, the first one in the list is
								// used, or "" when the list is empty.
								if (lbl.getValue().equals("")) {
									lbl.setValue(!listFreq.isEmpty() ? listFreq.get(0) : "");
								}
							
							}
							
							if (GridPane.getColumnIndex(nodeHeader) == 4) {
								lbl.setItems(listDuration);
								lbl.getSelectionModel().selectFirst();
								old_durationCmbValue = lbl.getSelectionModel().getSelectedIndex();
								// The duration combo and text field are kept so the column-6
								// end-date handler can use them, which requires column 4 to come
								// before column 6 among the children.
								cmb_duration = lbl;
							}
							

						} else if (nodes1 instanceof TextField && GridPane.getColumnIndex(nodeHeader) == 4) {
							
							  tf_duration = (TextFieldLimited) nodes1;
							
						}

						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 3) {
							Button btnFreq = (Button) nodes1;
							btnFreq.setId(cb_drug.getId());
						}
						if (nodes1 instanceof TextField && GridPane.getColumnIndex(nodeHeader) != 4) {
							TextField txtField = (TextField) nodes1;

							if (GridPane.getColumnIndex(nodeHeader) == 2) {
								txtField.setEditable(true);
								txtField.setDisable(false);
								
								// Patients under the reference age start with a dose of "0".
								// Others get the drug's default quantity, with fractional values
								// allowed unless the flag is "N". A result of 0.0 leaves the
								// field's existing text in place, because column 2 is never
								// cleared.
								if (isagebelow144Months) {
									txtField.setText("0");
								} else {
									/* get the dose quantity value */
									double doseValue=0.0;
									if (fractionDose != null && fractionDose.equals("N")) {
										doseValue = drugService.getDoseQuantityValues(drugSeqNo!=null?drugSeqNo:0,false);
									} else {
										doseValue = drugService.getDoseQuantityValues(drugSeqNo!=null?drugSeqNo:0,true);

									}

									if (doseValue != 0.0) {
										txtField.setText(CommonUtil.NO_DECIMAL_FORMAT.format(doseValue));
									}
								
								}
							}
							if (GridPane.getColumnIndex(nodeHeader) != 2) {

								txtField.clear();
							}
						}
						
						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 0) {
							Button btnValue = (Button) nodes1;
							btnValue.setVisible(true);
						}
					}
				}

				// Plain text fields are cleared except column 7, which receives the supply
				// duration read from row 1. Columns 7, 9 and 16 stay enabled for "OP"; otherwise
				// they are disabled and made read-only when the drug is ward stock.
				if (nodeHeader instanceof TextField && !(nodeHeader instanceof AutoCompleteTextField)) {
					TextField value = (TextField) nodeHeader;

					if (GridPane.getColumnIndex(nodeHeader) != 7) {
						value.clear();
					}

					if (GridPane.getColumnIndex(nodeHeader) == 9) {

						if (isIdTypeIP) {
							value.setDisable(false);
						} else {
							value.setDisable(isWardStock);
							value.setEditable(!isWardStock);
						}

					} else if (GridPane.getColumnIndex(nodeHeader) == 7) {
						value.setText(defaultSupplyDuration + "");
						value.getStyleClass().add("replace_component_supply_duration_skip");

						if (isIdTypeIP) {
							value.setDisable(false);
						} else {
							value.setDisable(isWardStock);
							value.setEditable(!isWardStock);
						}

					} else if (GridPane.getColumnIndex(nodeHeader) == 16) {
						if (isIdTypeIP) {
							value.setDisable(false);
						} else {
							value.setDisable(isWardStock);
							value.setEditable(!isWardStock);
						}

					}

				}

				if (nodeHeader instanceof CheckBox) {

					CheckBox value = (CheckBox) nodeHeader;
					// For "OP" the column-14 box is unticked and disabled; otherwise it is ticked
					// exactly when the drug is ward stock. ownMed is taken only when this box is
					// the 15th child visited.
					if (GridPane.getColumnIndex(nodeHeader) == 14) {
						if (isIdTypeIP) {
							value.setSelected(false);
							value.setDisable(true);
						} else {
							if (isWardStock) {
								value.setSelected(true);
							} else {
								value.setSelected(false);
							}
						}
						wardStock = value;
						
						if (i == 15) {
							ownMed = value;
						}			
					}

				}

				if (nodeHeader instanceof DatePicker) {

					DateTimePicker value = (DateTimePicker) nodeHeader;
					// The start date is reset to today. When the picker has no id, it gets the
					// visit sequence number.
					if (GridPane.getColumnIndex(nodeHeader) == 5) {
						System.out.println(value.getValue());
						value.setValue(LocalDate.now());
						if (value.getId() == null || value.getId().toString().isEmpty()) {
							value.setId(String.valueOf(patient.getPatientVisit().getVisit_seqno()));
						}
						orderStartDate = value;
					}

					// Expects orderStartDate to have been captured from column 5 earlier in the
					// walk; if not, the resulting exception goes to the catch below.
					if (GridPane.getColumnIndex(nodeHeader) == 6) {
						Button bt = new Button();
						System.out.println(value.getValue());
						
						if (value.getId() == null || value.getId().toString().isEmpty()) {
							value.setId(String.valueOf(patient.getPatientVisit().getVisit_seqno()));
						}
						orderEndDate = value;
						LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
						LocalDateTime tempOrderEndDate = null;
						int tempOrderEndDateDuration = 0;
						
						if(tf_duration!= null && tf_duration.getText() != null && !tf_duration.getText().isEmpty()){
							
							tempOrderEndDateDuration = Integer.parseInt(tf_duration.getText());
						}
						
						if (tempOrderStartDate != null) {
							
							// The end date is the start date-time plus the duration text read as
							// days, for example a start on the 1st at 10:00 with "5" gives the 6th
							// at 10:00. With no start value it falls back to now.
							tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
							orderEndDate.setDateTimeValue(tempOrderEndDate);
						
						} else {
							orderEndDate.setDateTimeValue(LocalDateTime.now());
						}						
						
						orderEndDate.setDisable(true);						
						
						// A hidden button carries the handler from orderStartEndDate_calculation
						// and is fired once, so that handler runs at once with the captured start
						// date, duration controls and end date.
						bt.setOnAction(orderStartEndDate_calculation(orderStartDate, cb_drug, gridPaneDynamic,
								rowIndex, tf_duration, cmb_duration,
								orderEndDate));
						
						bt.fire();
						
					}
					
					if (GridPane.getColumnIndex(nodeHeader) == 8) {

						DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
					
						LocalDateTime supplyStartDateValue = ((wardStock != null && wardStock.isSelected())
								|| (ownMed != null && ownMed.isSelected())) ? null
										: LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()),
												formatt);

						// Supply start is set to today. It then stays enabled for "OP"; otherwise
						// it is disabled and emptied to null when the drug is ward stock.
						value.setValue(LocalDate.now());
						
						if (isIdTypeIP) {
							value.setDisable(false);
							value.setValue(value.isDisable() ? null : value.getValue());							
													
						} else {
							value.setDisable(isWardStock);
							value.setValue(value.isDisable() ? null : value.getValue());
						}
						

					}

				}
			}
		} catch (Exception e) {
			// Any failure inside the row walk is logged under "ENTRY" and shown as a generic
			// error. It is not rethrown, so controls already changed keep their new values.
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();

			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}
	
	/**
	 * Removes the first node found at rowIndex and column i. The break is needed because removing
	 * from the list during the for-each would throw ConcurrentModificationException on the next
	 * step.
	 */
	public void clearComponents(GridPane gridPaneDynamic, int rowIndex,int i) {		

		Node result = null;
		ObservableList<Node> childrens = gridPaneDynamic.getChildren();
		for (Node node : childrens) {
			if (GridPane.getRowIndex(node) == rowIndex) {
				if (GridPane.getColumnIndex(node) == i) {
					result = node;
					gridPaneDynamic.getChildren().remove(result);
					break;
				}
			}
		}

		
	}
	
	// Delete Normal order drug
	public void deleteOrderNormalDrug(Button btn, GridPane gridPaneDynamic, VBox vBox,Patients patient) throws SQLException {
		System.out.println("---->deleteOrderNormalDrug()");
		
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Do you want to DELETE this drug order ? ");
		alert.setHeaderText(null);
		ButtonType buttonTypeYes = new ButtonType("Yes");
		ButtonType buttonTypeNo = new ButtonType("No");

		alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);

		Button alertYesButton =(Button) alert.getDialogPane().lookupButton(buttonTypeYes);
		Button alertNoButton =(Button) alert.getDialogPane().lookupButton(buttonTypeNo);
		
		// Releasing Enter on either dialog button sets that button as the result, which closes the
		// dialog with the matching choice.
		alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeYes);
				}
				
			}
		});
		
		alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeNo);
				}
				
			}
		});
		
		
		
		Optional<ButtonType> result = alert.showAndWait();

		// Only an explicit "No" aborts; any other result goes on to the deletion.
		if (result.get() == buttonTypeNo) {
			return;
		}

		System.out.println(btn.getId());

		String orderNormalSeqno = "";
		String dispNormalSeqno = "";
		// The button id holds dash-separated "key:value" tokens, for example
		// "orderNormalSeq:120-dispNormalSeqno:455". A missing token leaves "" and makes the later
		// parseInt throw.
		for (String str : btn.getId().split("-")) {

			if (str.contains("orderNormalSeq")) {
				orderNormalSeqno = (str.substring((str.indexOf(":") + 1), str.length()));
			}

			else if (str.contains("dispNormalSeqno")) {
				dispNormalSeqno = (str.substring((str.indexOf(":") + 1), str.length()));

			}
		}
		List<Long> countRecord = null; 
		
		// Creating the service objects
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		new MarServiceImpl();
		new DispensingServiceImpl();
		
		boolean NoDispense=false;
		
		// The record is read with "O" before it is deleted, so its quantity can update the order
		// and its disp_seq can be reused further down.
		DispenseNormal dispenseNormal = medService.selectDispenseNormalDetailForDeletion("O",Integer.parseInt(dispNormalSeqno));
		medService.updateDispQtyInOrderNormalDrug(dispenseNormal,useridSession);
		medService.deleteDispenseNormalUpdatePara(Integer.parseInt(orderNormalSeqno),useridSession,Integer.parseInt(dispNormalSeqno));
		
		countRecord = medService.selectNoOfRecords(Integer.parseInt(orderNormalSeqno));
		
		// A null list marks the order status after the delete. The medication order is made
		// inactive only when no active normal-order record remains. An empty but non-null list
		// skips both this branch and the next.
		if (countRecord == null) {
			
			Long countOfMedicationOrderActive=0L;
			
			medService.updateStatusAfterDelete(Integer.parseInt(orderNormalSeqno));
			
			countOfMedicationOrderActive = medService.selectNoOfRecordOrderNotmalActive(Integer.parseInt(orderNormalSeqno));
			
			if (countOfMedicationOrderActive == 0L) {
				medService.updateMedicationOrderInactive(Integer.parseInt(orderNormalSeqno));
			}

		} 
		
		// Walks the remaining records, reading each with "C". Those with zero dispensed quantity
		// are deleted, and the walk stops at the first non-zero one. For example, for [A=0, B=0,
		// C=2.5], A and B are deleted and the walk stops at C.
		if (countRecord != null && countRecord.size() > 0) {
			DispenseNormal preDispenseNormal =null;
			for (int i=0;i<countRecord.size();i++) {			
			preDispenseNormal = medService.selectDispenseNormalDetailForDeletion("C",Integer.parseInt(countRecord.get(i).toString()));
			
				if (preDispenseNormal.getDispensed_qty().doubleValue()!= 0) {
					break;
				} else {
					
					
					// delete the Dispense Normal record with 0 dispensed quantity
					medService.deleteOrderNormalDispenseNormal(Integer.parseInt(orderNormalSeqno),useridSession,
							preDispenseNormal.getDisp_normal_seqno());
				}
				
				
			}			
			
			// delete the last fetched Dispense Normal record
			medService.deleteOrderNormalDispenseNormal(Integer.parseInt(orderNormalSeqno),useridSession,
					preDispenseNormal.getDisp_normal_seqno());
			
		    // The last fetched record is deleted and saved again with the deleted record's
		    // disp_seq and a new number from ph_dispense_normal_seq; in the example, C is
		    // re-inserted this way.
		    preDispenseNormal.setDisp_seq(dispenseNormal.getDisp_seq());
			// get new seq number from sequence
		    preDispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
			medService.saveDispenseNormal(preDispenseNormal,useridSession);
		}
		
		List<Long> countRecordForUpdateMainDrug=null;
		countRecordForUpdateMainDrug = medService.selectNoOfRecords(Integer.parseInt(orderNormalSeqno));
		
		// The count is fetched again after the changes above; when exactly one record remains,
		// updateParaForMainDrug is applied to the order.
		if (countRecordForUpdateMainDrug != null && countRecordForUpdateMainDrug.size() == 1) {
			
			medService.updateParaForMainDrug(Integer.parseInt(orderNormalSeqno));
		} 
		
		// Runs after all service updates, with the same patient and VBox passed in.
		createDynamicPaneForLabel(patient, vBox);

	}

    /*
     * Manages one row of a GridPane-based prescription entry screen. It resets a row's controls when
     * an order is cancelled or cleared, and it opens a modal dose-frequency dialog whose result
     * becomes a dose summary and an order quantity. It also locks or unlocks supply fields from the
     * ward-stock and own-medication check boxes. Rows are found by GridPane row index: column 0 holds
     * a SplitPane of action buttons, column 1 the drug name, column 2 a SplitPane of dose text field
     * and unit combo box, and column 13 a label. The dose dialog gets this controller and reports back
     * through callBackFromDOse before doActionDose reads the stored list.
     */
	
	/*For Canceled PopUp*/
	
	public void cancelOrder(Button btn,GridPane gridPaneDynamic,VBox vBox,Patients patientDetails,int rowindex) throws SQLException {
		System.out.println("---->cancelOrder()");
		componentRemovingForCancel(gridPaneDynamic, rowindex);
		
	}
	
	/**
	 * Resets one row without touching the shared dose schedules. Column 0 buttons get their plain
	 * icon classes back, every non-label control except columns 0 and 5 is cleared, and the column
	 * 13 label is blanked. The style checks compare the whole class list as one space-joined
	 * string, so a button matches only when its classes are exactly "button" followed by the named
	 * class.
	 */
	public void componentRemoving(GridPane gridPaneDynamic,int rowindex) {

		Iterator itrgridPane = gridPaneDynamic.getChildren().iterator();
		while (itrgridPane.hasNext()) {
			Node node = (Node) itrgridPane.next();
			if (node instanceof SplitPane
					&& GridPane.getRowIndex(node) == rowindex && GridPane.getColumnIndex(node) == 0) {
				for (Node nodeSplt : ((SplitPane) node).getItems()) {
					Button btn = (Button) nodeSplt;
					// Swaps the marked icon classes back to the unmarked ones: image-newAdd
					// becomes image-new and image-pasted becomes image-paste.
					if (btn.getStyleClass().toString().equals("button image-newAdd")) {
						btn.getStyleClass().remove("image-newAdd");
						btn.getStyleClass().add("image-new");
					} else if (btn.getStyleClass().toString().equals("button image-pasted")) {
						btn.getStyleClass().remove("image-pasted");
						btn.getStyleClass().add("image-paste");
					}
					// Checked after the swap, so only the cancel button is hidden and the new and
					// paste buttons stay visible.
					if (btn.getStyleClass().toString().equals("button image-cancel")) {
						btn.setVisible(false);
					}
				}
			} else if(!(node instanceof Label) &&  GridPane.getRowIndex(node) == rowindex && (GridPane.getColumnIndex(node) != 0 ) && (GridPane.getColumnIndex(node) != 5)){
				clear(node);
			}else if (node instanceof Label && GridPane.getRowIndex(node) == rowindex
					 && GridPane.getColumnIndex(node) == 13) {
				((Label) node).setText("");
			}
		}
	}
	
	/**
	 * Works like componentRemoving but also clears column 5, drops the stored dose schedule for
	 * the row's drug and rebuilds the column 2 dose pane as an empty text field followed by a unit
	 * combo box.
	 */
	public void componentRemovingForCancel(GridPane gridPaneDynamic,int rowindex) {
		boolean cancelStyle=false;
		// Filled from the column 1 drug field. This depends on that node coming before the column
		// 2 pane in the children list; otherwise it stays 0 when the map is checked.
		int ExistdrugSeqno = 0;
		Iterator itrgridPane = gridPaneDynamic.getChildren().iterator();
		while (itrgridPane.hasNext()) {
			Node node = (Node) itrgridPane.next();
			if (node instanceof SplitPane
					&& GridPane.getRowIndex(node) == rowindex && GridPane.getColumnIndex(node) == 0) {
				for (Node nodeSplt : ((SplitPane) node).getItems()) {
					Button btn = (Button) nodeSplt;
					if (btn.getStyleClass().toString().equals("button image-newAdd")) {
						btn.getStyleClass().remove("image-newAdd");
						btn.getStyleClass().add("image-new");
					} else if (btn.getStyleClass().toString().equals("button image-pasted")) {
						btn.getStyleClass().remove("image-pasted");
						btn.getStyleClass().add("image-paste");
					}
					if (btn.getStyleClass().toString().equals("button image-cancel")) {
						btn.setVisible(false);
					}
				}
			} else if(!(node instanceof Label) && GridPane.getRowIndex(node) == rowindex && (GridPane.getColumnIndex(node) != 0 )){
							if(node instanceof AutoCompleteTextField && GridPane.getColumnIndex(node) == 1) {
								AutoCompleteTextField drugName=(AutoCompleteTextField)node;
								if(drugName!=null && drugName.getId()!=null && !drugName.getId().isEmpty()) {
									// The drug field's id carries the drug sequence number as a
									// decimal string, for example "42" parses to 42.
									ExistdrugSeqno = Integer.parseInt(drugName.getId().toString());
								}
							}
							if(GridPane.getColumnIndex(node) == 2 && node instanceof SplitPane) {
								// When the shared map has an entry for this drug, the entry is
								// removed and DoseListCtrl's shared map and list are cleared. The
								// cast on reassignment requires the map to be a HashMap.
								Map<Integer,List<NormalDoseFrequency>> mapforDoseList= DoseListCtrl.normalDoseFrequencyForList1;
								if ( mapforDoseList.containsKey(ExistdrugSeqno) )
								{
									mapforDoseList.remove(ExistdrugSeqno);
									DoseListCtrl.normalDoseFrequencyForList1.clear();
									DoseListCtrl.normalDoseFrequencyForList.clear();
									DoseListCtrl.normalDoseFrequencyForList1 = (HashMap<Integer, List<NormalDoseFrequency>>) mapforDoseList;
								}
								// Takes the first TextFieldLimited out of the pane and resets it
								// to an editable, centred, 7-character, 40px input. Its id is also
								// cleared, so no stored dose and unit are left for the dose
								// handler to restore.
								TextFieldLimited lb_dose = null;
								for (Node nodeSpltPane : ((SplitPane) node).getItems()) {
									if(nodeSpltPane instanceof TextFieldLimited) {
										lb_dose = (TextFieldLimited) nodeSpltPane;
										lb_dose.setText("");
										lb_dose.setId("");
										lb_dose.setEditable(true);
										lb_dose.setMaxlength(7);
										lb_dose.setAlignment(Pos.CENTER);
										lb_dose.setPrefWidth(40);
										lb_dose.setMinWidth(40);
										lb_dose.setMaxWidth(40);
										lb_dose.setDisable(false);
										lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
										lb_dose.getStyleClass().add("border-for-component-in-grid");
										((SplitPane)node).getItems().remove((TextFieldLimited) nodeSpltPane);
										break;
									}
								}
								// Takes the unit combo box out as well, so both controls can be
								// re-added in a fixed order.
								ComboBox cmb_dose = null;
								for (Node nodeSpltPane : ((SplitPane) node).getItems()) {
									if(nodeSpltPane instanceof ComboBox) {
										((SplitPane)node).getItems().remove((ComboBox) nodeSpltPane);
										cmb_dose = (ComboBox) nodeSpltPane;
										break;
									}
								}
								// Empties the unit combo box and sizes it to 100px. Together with
								// the 40px text field this gives the 140px pane width set below.
								cmb_dose.getItems().clear();
								cmb_dose.setId("");
								cmb_dose.setValue("");
								cmb_dose.setPrefWidth(100);
								cmb_dose.setMaxWidth(100);
								cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
								node.getStyleClass().add("prescription-list-grid-cell");
								node.setStyle("-fx-pref-width: 140.0px;");
								((SplitPane)node).getItems().addAll(lb_dose, cmb_dose);
							}
				// clear() then also runs on the rebuilt pane, blanking the text field and combo
				// box value once more.
				if(node!=null) {
					clear(node);
				}
			}else if (node instanceof Label && GridPane.getRowIndex(node) == rowindex
					 && GridPane.getColumnIndex(node) == 13) {
				((Label) node).setText("");
			}
		}
	}

	/**
	 * Resets a control by type. A top-level ComboBox loses only its items and keeps its value,
	 * while a ComboBox inside a SplitPane also gets its value set to "".
	 */
	public void clear(Node node) {
		if (node instanceof TextField) {
			((TextField) node).clear();
		} else if (node instanceof ComboBox) {
			((ComboBox) node).getItems().clear();
		} else if (node instanceof CheckBox) {
			((CheckBox) node).setSelected(false);
		} else if (node instanceof DatePicker) {
			((DatePicker) node).setValue(null);
		} else if (node instanceof SplitPane) {
			Iterator itrSplitPane = ((SplitPane) node).getItems()
					.iterator();
			while (itrSplitPane.hasNext()) {
				Node nodes1 = (Node) itrSplitPane.next();
				if (nodes1 instanceof TextField) {
					((TextField) nodes1).clear();
				} else if (nodes1 instanceof ComboBox) {
					// Items are dropped only when a value is present; the value is always set to
					// "" afterwards.
					if(((ComboBox) nodes1).getValue() != null) {
					((ComboBox) nodes1).getItems().clear();
					}
					((ComboBox) nodes1).setValue("");
				}
			}
		}
	}
	
	/**
	 * Builds the click handler for a row's dose button. It checks that a dose and a frequency are
	 * entered, loads Dose.fxml with the row's values in the loader namespace and shows it modally.
	 * It then uses the list returned through callBackFromDOse to rewrite the dose pane and
	 * recompute the order quantity.
	 */
	public EventHandler<ActionEvent> doActionDose(AutoCompleteTextField autoFill_Text_Drug_Name,ComboBox cb_Alt_Drug_Name ,ComboBox cmb_freq,TextField tf_duration,int drugSeqNo,int orderNormalSeqNo,ComboBox cmb_dose,TextField lb_dose,SplitPane doseSplitPane,Map<String, List<NormalDoseFrequency>> map,String freqDesc,TextFieldLimited order_Qty,Patients patients,ComboBox cmb_duration,ComboBox cmb_route) {
		
		// Captured so the anonymous handler can hand the outer controller to
		// DoseListCtrl.initData, which is how the dialog reaches callBackFromDOse.
		final BCPEntryListCtrl myCtrl = this;
		
		return new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {
				Stage stage = new Stage();
		        stage.initStyle(StageStyle.DECORATED);
                Parent test = null;
                // The clicked button's id becomes btnDrugSeqno, and its window becomes the
                // dialog's owner.
                Button btn_freq = (Button) event.getSource();
                try {
                    DrugServiceImpl serviceImpl = new DrugServiceImpl();
                    FXMLLoader fxmlLoader = new FXMLLoader(DoseListCtrl.class.getResource("Dose.fxml"));
                    	
                    	if(lb_dose==null || lb_dose.getText().isEmpty()){
                    		CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
                    		lb_dose.requestFocus();
                    		return;
                    	}
                    	// The selected item is later cast to Frequency, so the combo box's items
                    	// must be Frequency objects.
                    	if(cmb_freq.getSelectionModel().getSelectedItem()==null || cmb_freq.getSelectionModel().getSelectedItem()==""){
                    		CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
                    		cmb_freq.requestFocus();
                    		return;
                    	}
                    	
                    	Frequency fre = (Frequency) cmb_freq.getSelectionModel().getSelectedItem();
                        fxmlLoader.getNamespace().put("frequencyDesc", cmb_freq.getValue());
                        fxmlLoader.getNamespace().put("frequencySeqNo", fre.getFreq_seqno());
                        fxmlLoader.getNamespace().put("drugSeqNo", drugSeqNo);
                        fxmlLoader.getNamespace().put("orderNormalSeqNo", orderNormalSeqNo);
                        fxmlLoader.getNamespace().put("doseDesc", cmb_dose.getValue());
                        // Empty text gives 0. Text passing CommonUtil.isValid with a non-null id
                        // gives the id's part before the dash, so id "2-TAB" gives "2". Anything
                        // else passes the raw text.
                        fxmlLoader.getNamespace().put("doseValue", lb_dose.getText().isEmpty()?0:CommonUtil.isValid(lb_dose.getText()) && lb_dose.getId()!=null? lb_dose.getId().substring(0,lb_dose.getId().indexOf("-")):lb_dose.getText());
                        fxmlLoader.getNamespace().put("btnDrugSeqno", btn_freq.getId());
                        fxmlLoader.getNamespace().put("map", map);
                        fxmlLoader.getNamespace().put("freqDescFromDB", freqDesc);
                        if(cb_Alt_Drug_Name!=null &&  cb_Alt_Drug_Name.getValue()!=null) {
                        	fxmlLoader.getNamespace().put("altDrugName", cb_Alt_Drug_Name.getValue());
                        }
                        // The same map goes both into the namespace and into the controller
                        // through initData.
                        DoseListCtrl controller = new DoseListCtrl();
                        controller.initData(map,myCtrl);
                        // The controller is set in code. FXMLLoader rejects a document that also
                        // names an fx:controller once a controller is already set.
                        fxmlLoader.setController(controller);
                        test = fxmlLoader.load();
                        System.out.println(fre.getFreq_seqno());
                } catch (IOException e) {
                	e.printStackTrace();
                	String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
                }
                // Modality and owner are set before showAndWait, as Stage requires them before the
                // window is first shown.
                stage.setResizable(false);
                stage.setScene(new Scene(test));
                stage.initModality(Modality.APPLICATION_MODAL);

                stage.initOwner(btn_freq.getScene().getWindow());
                
                // Blocks until the dialog closes. During that time the dialog's callback updates
                // normalDoseFrequencyForList, which the code below reads.
                stage.showAndWait();
                System.out.println("For Testting  --->");
                if(normalDoseFrequencyForList!=null && normalDoseFrequencyForList.size()>0)
                {
                	StringBuilder dosage_Frequency = new StringBuilder();
                	StringBuilder dosage_Frequency_altDrug = new StringBuilder();
                	// Entries with an alternative drug sequence above 0 go into the alternative
                	// summary with that drug's unit; the rest use the current unit combo value.
                	// Each part is quantity, unit and time, with every part after the first
                	// prefixed ", ". Times must be exactly HH:mm and are shown in 12-hour form, so
                	// "14:30" becomes "02:30 PM".
                	for(NormalDoseFrequency normalDoseFrequency:normalDoseFrequencyForList) {
                		if(normalDoseFrequency.getNormal_altdrug_seqno() > 0) {
                			dosage_Frequency_altDrug.append(dosage_Frequency_altDrug.length() >0 ? ", "+CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ normalDoseFrequency.getAltDrug_uomDesc() +" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")" : CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ normalDoseFrequency.getAltDrug_uomDesc()+" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")");
                		}else {
                			dosage_Frequency.append(dosage_Frequency.length() >0 ? ", "+CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ cmb_dose.getValue() +" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")" : CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ cmb_dose.getValue()+" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")");
                		}
                	}
                	// Once a summary exists the unit combo box is hidden and taken out of the
                	// pane.
                	cmb_dose.setVisible(false);
                	for(Node node:  doseSplitPane.getItems())
                	{
                		 if(node instanceof ComboBox) {
                			 doseSplitPane.getItems().remove(node);
                			 break;
                		 }
                	}
                	// Keeps only the first TextFieldLimited in the pane and removes any later
                	// ones.
                	int count =0;
                	for(Node node:  doseSplitPane.getItems())
                	{
                		 if(node instanceof TextFieldLimited) {
                			 if(count!=0) {
                				 doseSplitPane.getItems().remove(node);
                			 } 
                			 count=count+1;
                		 }
                	}
                	// Before the text is replaced by the summary, the original dose and unit are
                	// saved in the id as "dose-unit". For example "2" and "TAB" give "2-TAB",
                	// which the dialog value and the empty-result branch later split at the dash.
                	if (!CommonUtil.isValid(lb_dose.getText()) && !lb_dose.getText().toString().contains("(")) {
                		lb_dose.setId(lb_dose.getText()+"-"+cmb_dose.getValue());  
					}
                	
                			 // The alternative-drug summary is shown when an alternative drug is
                			 // chosen, either as a Drug object or as non-empty text.
                			 if(cb_Alt_Drug_Name!=null && ((cb_Alt_Drug_Name.getValue()!=null && cb_Alt_Drug_Name.getValue() instanceof  Drug) || (cb_Alt_Drug_Name.getValue()!=null && !cb_Alt_Drug_Name.getValue().toString().isEmpty())))
                    		{
                    			 lb_dose.setText(dosage_Frequency_altDrug.toString());
                    		}else {
                    			 lb_dose.setText(dosage_Frequency.toString());
                    		}
                			 
                			 // The summary is read-only and may widen up to 1000px to fit several
                			 // time slots.
                			 lb_dose.setEditable(false);
                			 lb_dose.setMinWidth(75);
                			 lb_dose.setMaxWidth(1000);
                	
                	double totalDose 					= 0.0;
                	double quantity 					= 0.0;
                	int orderQuantity 					= 0;
                	double durationDoubleValue			= 0.0;
                	double durationDoubleCalculateValue	= 0.0;
                	String durationCmbValue				= "";
                	String durationDoubleStr			= "";
                	
                	// A non-numeric duration makes parseDouble throw. The duration combo box must
                	// have a value for toString below.
                	if (tf_duration.getText()!=null && tf_duration.getText()!="") {
                		durationDoubleValue= !tf_duration.getText().isEmpty() ? Double.parseDouble(tf_duration.getText().toString()) : 0.0;
					}
                	durationCmbValue= cmb_duration.getValue().toString();
                	    
                	//Order Quantity Calculation
                			new OrderUtil();
                			// The quantity comes from OrderUtil using DoseListCtrl's shared list
                			// and map. The numeric locals passed in still hold their starting
                			// zeros, apart from the parsed duration. The result is written into
                			// order_Qty.
                			orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, durationDoubleValue, durationCmbValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);
                			order_Qty.setText(new StringBuilder().append(orderQuantity).toString());
                	
                }
                else if(normalDoseFrequencyForList!=null) {
                
						// With an empty result, up to two combo boxes are taken out of the pane
						// before the input is restored.
						for(Node node:  doseSplitPane.getItems())
						{
							if(node instanceof ComboBox) {
								doseSplitPane.getItems().remove(node);
								break;
							}
						}
						for(Node node:  doseSplitPane.getItems())
						{
							if(node instanceof ComboBox) {
							    doseSplitPane.getItems().remove(node);
							    break;
							}
						}
						// The saved id is turned back into the plain dose: "2-TAB" gives "2", and
						// an id without a dash is used whole. The unit combo box is then shown and
						// re-added if absent.
						if(lb_dose.getId()!=null) {
							 lb_dose.setText(lb_dose.getId().substring(0, lb_dose.getId().contains("-") ?  lb_dose.getId().indexOf("-") : lb_dose.getId().length()));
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
                
                // The tooltip shows the full dose text, which can be wider than the field.
                lb_dose.setTooltip(new Tooltip(lb_dose.getText()));
			}
		};
	}
	
	/**
	 * Called by DoseListCtrl with the chosen schedule. Only the list decides what the dose handler
	 * does after the dialog closes.
	 */
	public void callBackFromDOse(List<NormalDoseFrequency> normalDoseFrequencyForList, boolean isSameDosage) {
		this.normalDoseFrequencyForList = normalDoseFrequencyForList;
		this.isSameDosage = isSameDosage;
		}
	
	/**
	 * Builds a handler for both the ward-stock and own-medication check boxes. When either box is
	 * selected, the supply start date, duration, dispense quantity and remark are locked and
	 * emptied. ckb_Label is never changed here.
	 */
	public EventHandler<ActionEvent> doActionWardStock_ownMed(CheckBox wardStock,CheckBox ownMed,DatePicker supplyStartDate,TextFieldLimited supplyDuration,TextFieldLimited disp_Qty,TextFieldLimited disp_Remark,CheckBox ckb_Label) {
		return new EventHandler<ActionEvent>() {
			
			LocalDate temp_supplyStartDate = null;
			LocalDate temp_supplyEndDate = null;
			String temp_disp_Qty = null;
			String temp_disp_Remark = null;
			
			CheckBox temp_ckb_Label = null;
			
			@Override
			public void handle(ActionEvent event) {
				System.out.println(wardStock.isSelected());
				System.out.println(ownMed.isSelected());
				// Fields are enabled only when neither box is selected, so unticking one box
				// leaves them locked if the other is still on.
				if(wardStock.isSelected() || ownMed.isSelected()) {
					supplyStartDate.setDisable(true);
					supplyStartDate.setEditable(false);
					supplyDuration.setEditable(false);
					supplyDuration.setDisable(true);
					disp_Qty.setEditable(false);
					disp_Qty.setDisable(true);
					disp_Remark.setDisable(true);
					disp_Remark.setEditable(false);
				}
				else {
					supplyStartDate.setDisable(false);
					supplyStartDate.setEditable(true);
					supplyDuration.setEditable(true);
					supplyDuration.setDisable(false);
					disp_Qty.setEditable(true);
					disp_Qty.setDisable(false);
					disp_Remark.setEditable(true);
					disp_Remark.setDisable(false);
				}
				
				CheckBox ch_wardStock = (CheckBox) event.getSource();
				// Values are cleared as the fields are locked. Unlocking later does not bring the
				// old values back.
				if(wardStock.isSelected() || ownMed.isSelected()) {
					supplyStartDate.setValue(null);
					supplyDuration.clear();
					disp_Qty.clear();
					disp_Remark.clear();
				}
				// ward stock and own medication are mutually exclusive; keep only the one just clicked
				if(wardStock.isSelected() && ownMed.isSelected()) {
					// setSelected does not fire an ActionEvent, so reselecting the source here
					// does not run this handler again.
					CheckBox chb = (CheckBox) event.getSource();
					wardStock.setSelected(false);
					ownMed.setSelected(false);
					chb.setSelected(true);
				}
			}
		};
	}

    /*
     * Helpers for a medication order entry screen that build JavaFX event handlers to print dispense
     * labels through JasperReports and to check start and end dates for duplicate drugs. The
     * printlabel handler reads the ids of the ticked label checkboxes into order and dispense sequence
     * numbers. It passes them, with the clicked button's id, to doDirectPrint, which loads label rows
     * from DispenseLabelService, picks a template and prints. The orderStartEndDate_calculation
     * handler gathers the other grid rows and the stored active orders as three-item rows (drug,
     * duration, start). It blocks an overlapping copy of a drug that disallows duplicates and fills
     * the end date picker.
     */

	/**
	 * Returns a handler bound to the given order list box; the handler walks every AnchorPane, its
	 * ScrollPane and the GridPane inside, and keeps only ticked checkboxes in column 17 that have
	 * an id.
	 */
	public EventHandler<ActionEvent> printlabel(VBox vBox, MedicationOrder medicationOrder, CheckBox chb_label) {
		EventHandler<ActionEvent> eventPrint = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					ObservableList<Node> children = vBox.getChildren();
					List<String> OrderNormalSeqnoList = new ArrayList<>();
					// Each child is cast to AnchorPane before any test, so a child of another type
					// throws ClassCastException, which the outer catch reports.
					for (Iterator<?> iterator = children.iterator(); iterator.hasNext();) {
						AnchorPane anchorPane = (AnchorPane) iterator.next();
						if (anchorPane instanceof AnchorPane) {
							ObservableList<Node> grid = anchorPane.getChildren();
							for (Iterator<?> itrGrid = grid.iterator(); itrGrid.hasNext();) {
								Node node1 = (Node) itrGrid.next();
								if (node1 instanceof ScrollPane) {
									GridPane gridPane = (GridPane) ((ScrollPane) node1).getContent();
									{
										int i = 0;
										for (Iterator<?> itrgridPane = gridPane.getChildren().iterator(); itrgridPane.hasNext();) {
											Node node = (Node) itrgridPane.next();
											if (node instanceof CheckBox) {
												CheckBox lbl = (CheckBox) node;
												if (GridPane.getColumnIndex(node) == 17 && lbl.getId() != null
														&& lbl.isSelected()) {
													// The id is always added here, since the enclosing
													// test already required the box to be selected.
													OrderNormalSeqnoList.add(lbl.isSelected() ? lbl.getId() : "");
												}
											}
										}
									}
								}
							}
						}
					}
					List<Integer> dispNormalSeqno = new ArrayList<Integer>();
					List<Integer> listOrderNormalSeqno = new ArrayList<Integer>();
					// The clicked button's id is later passed to doDirectPrint as the order
					// sequence number.
					Button btn = (Button) event.getSource();
					for (int i = 0; i < OrderNormalSeqnoList.size(); i++) {
						// An id is split on "-": a token containing "dispNormalSeqno" gives the
						// number after ":", and any other token must be an integer. For example,
						// "12-dispNormalSeqno:5" adds 12 to the order list and 5 to the dispense
						// list.
						for (String token : OrderNormalSeqnoList.get(i).split("-")) {
							if (token.contains("dispNormalSeqno")) {
								// A dispense number of 0 or less is dropped, so
								// "12-dispNormalSeqno:0" adds only 12. A token that is not numeric
								// throws NumberFormatException, which ends in the error alert and
								// the error log.
								int dispNormalSeq = Integer.parseInt(token.substring(token.indexOf(":") + 1, token.length()));
								if (dispNormalSeq > 0) {
									dispNormalSeqno.add(dispNormalSeq);
								}
							} else {
								listOrderNormalSeqno.add(Integer.parseInt(token));
							}
						}
						if (listOrderNormalSeqno.get(i).equals(0)) {
							listOrderNormalSeqno.remove(listOrderNormalSeqno.get(i));
						}
					}
					// Printing starts only when at least one order sequence number survives;
					// otherwise the user is asked to select a drug.
					if (listOrderNormalSeqno.size() >= 1) {
						doDirectPrint(btn.getId(), listOrderNormalSeqno, dispNormalSeqno, chb_label.isSelected());
					} else {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Atleast One Drug");
					}
				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
				}

			}
		};
		return eventPrint;
	}

	public void valueforPrintLabel() {
	}
	/**
	 * Sends the labels straight to the default printer with no dialog and no preview, because the
	 * second argument to printReport is false. An empty label list means nothing is dispensed yet,
	 * so it only alerts and returns.
	 */
	public void doDirectPrint(String orderSeqNo,List<Integer> listOrderNormalSeqno, List<Integer> dispNormalSeqno, boolean printLocal) throws JRException{
		try {
			Connection conn = null;
			Statement ps = null;
			List<DispenseLabel> drugLabelList = new ArrayList<>();
			DispenseLabelService dispenseLabelService = new DispenseLabelServiceImpl();
			drugLabelList = dispenseLabelService.getDispenseLabel(orderSeqNo, listOrderNormalSeqno, dispNormalSeqno);
			if (drugLabelList.size() <= 0) {
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Not yet Dispensed. ");
				return;
			}
			// The confirming user is looked up from the first label's transaction number, so all
			// labels are assumed to belong to one order transaction.
			User confirmByUser = dispenseLabelService.getConfirmByUser(drugLabelList.get(0).getOrd_txn_number());
			URL jasperResURL = null;
			// The inpatient template is used only when the first label's visit type is not "OP"
			// and the labels are not discharge medication; outpatient and discharge labels share
			// the standard template.
			if (!drugLabelList.get(0).getPatient().getVisitType().equals("OP") && !dispenseLabelService.isDischargeMedication(drugLabelList)) {
				jasperResURL = Main.class.getResource("/inpatientExtemptDrugLabelDirect.jasper");
			} else {
				jasperResURL = Main.class.getResource("/drugLabelDirect.jasper");
			}
			 
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(jasperResURL);
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("facilityName", DbConnection.getFacility().toUpperCase());
			parameters.put("parameter1", "");
			// The print time is formatted with the shared formatter field, giving "dd/MM/yyyy
			// hh:mm a" in 12-hour form with an AM/PM marker.
			parameters.put("dispenseDate",formatter.format(new java.util.Date()) + "");
			parameters.put("patientId", "");
			parameters.put("orderConfirmedBy", confirmByUser != null ? (confirmByUser.getUsr_firstname() + " " + confirmByUser.getUsr_lastname()) != null ? confirmByUser.getUsr_lastname() : "" : "");
			if (drugLabelList.size() > 0) {
				// DrugLabelDataset wraps the label rows and the printLocal flag taken from the
				// label checkbox in the caller.
				JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, new DrugLabelDataset(drugLabelList, printLocal));
				jasperPrint.setOrientation(OrientationEnum.PORTRAIT);
				jasperPrint.setLeftMargin(-30);
				JasperPrintManager.printReport(jasperPrint, false);
			}
		} catch (JRException e) {

		}
	}
	/**
	 * Works like doDirectPrint but uses the non-direct templates and a left margin of 30, and
	 * opens the result in JasperViewer. Passing false to viewReport keeps the application running
	 * when the viewer closes, and a JRException here propagates to the caller.
	 */
	public void doPrint1(String orderSeqNo,List<Integer> listOrderNormalSeqno, List<Integer> dispNormalSeqno, boolean printLocal) throws JRException {

		Connection conn = null;
		Statement ps = null;
		List<DispenseLabel> drugLabelList = new ArrayList<>();
		DispenseLabelService dispenseLabelService = new DispenseLabelServiceImpl();
		drugLabelList = dispenseLabelService.getDispenseLabel(orderSeqNo, listOrderNormalSeqno, dispNormalSeqno);
		if (drugLabelList.size() <= 0) {
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Not yet Dispensed. ");
			return;
		}
		User confirmByUser = dispenseLabelService.getConfirmByUser(drugLabelList.get(0).getOrd_txn_number());
		URL jasperResURL = null;
		if (!drugLabelList.get(0).getPatient().getVisitType().equals("OP") && !dispenseLabelService.isDischargeMedication(drugLabelList)) {
			jasperResURL = Main.class.getResource("/inpatientExtemptDrugLabel.jasper");
		} else {
			jasperResURL = Main.class.getResource("/drugLabel.jasper");
		}
		JasperReport jasperReport = (JasperReport) JRLoader.loadObject(jasperResURL);
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("facilityName", DbConnection.getFacility().toUpperCase());
		parameters.put("parameter1", "");
		parameters.put("dispenseDate",formatter.format(new java.util.Date()) + "");
		parameters.put("patientId", "");
		// Unlike doDirectPrint, this passes the confirming user's full "first last" name, or an
		// empty string when no user is found.
		parameters.put("orderConfirmedBy", confirmByUser != null ? (confirmByUser.getUsr_firstname() + " " + confirmByUser.getUsr_lastname()) : "");
		if (drugLabelList.size() > 0) {
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, new DrugLabelDataset(drugLabelList, printLocal));
			jasperPrint.setOrientation(OrientationEnum.PORTRAIT);
			jasperPrint.setLeftMargin(30);
			JasperViewer.viewReport(jasperPrint, false);
		}
	}
	public void doPrint() throws Throwable {

		JasperPrint jasperPrint = null;
		java.util.Date date = new java.util.Date();
		Connection conn = null;
		PreparedStatement ps = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("REPORT_CONNECTION", conn);
		String fileName = "/bcp/resource/lib/drugLabel.jrxml";
		String path = fileName;
		try {
			jasperPrint = JasperFillManager.fillReport(path, params, conn);
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);

		}
	}
	

	/**
	 * Builds the handler for one grid row's start date picker. The picker's id must hold an
	 * integer, which is passed to the duplicate-drug query. The alldetail list is created once
	 * here and shared by every run of the handler, which is why each run clears it before ending.
	 */
	public EventHandler<ActionEvent> orderStartEndDate_calculation(DateTimePicker orderStartDate, AutoCompleteTextField autoFill_Text_Drug_Name, GridPane gridPaneDynamic, int rowIndex,
			TextFieldLimited tf_duration, ComboBox cmb_duration, DateTimePicker orderEndDate) {
		 System.out.println(orderStartDate);
		List alldetail = new ArrayList();
		EventHandler<ActionEvent> event =  new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				 System.out.println(orderStartDate.getId());
					if (orderStartDate != null) {
					String drugName = autoFill_Text_Drug_Name.getText().toString();
					// A cleared start date ends the handler at once, which also stops it from
					// re-running its checks when the code itself sets the value to null.
					if (orderStartDate.getValue() == null) {
						return;
					}
					if (autoFill_Text_Drug_Name.getText().isEmpty()) {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
						orderStartDate.setValue(null);
						return;
					}
					for (Iterator<?> itrGrid = gridPaneDynamic.getChildren().iterator(); itrGrid.hasNext();) {
						Node nodeHeader = (Node) itrGrid.next();
						// Only rows after row 1 are scanned, and the row being edited is skipped,
						// so the current entry is never compared with itself.
						if (GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader)>1 && GridPane.getRowIndex(nodeHeader) != rowIndex) {
							
							// Columns are matched modulo 18: remainder 1 holds the drug name
							// field, 4 the duration split pane and 5 the start date picker. Each
							// non-empty value is appended in grid child order to build the flat
							// list.
							if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) % 18 == 1 && nodeHeader instanceof AutoCompleteTextField) {
								if (nodeHeader instanceof AutoCompleteTextField) {
									AutoCompleteTextField lbl = (AutoCompleteTextField) nodeHeader;
									if (!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) {
										alldetail.add(lbl.getText());
									}
								}
							} else if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) % 18 == 4 && nodeHeader instanceof SplitPane) {
								// Duration text is combined with the unit from the ComboBox, for
								// example "3" and "Days" become "3 Days". The pair is appended
								// only when the ComboBox is reached, so the text field must come
								// before it in the split pane.
								String combainString = "";
								SplitPane lb = (SplitPane) nodeHeader;
								Iterator<?> itrSplitPane = lb.getItems().iterator();
								while (itrSplitPane.hasNext()) {
									Node item = (Node) itrSplitPane.next();
									if (item instanceof TextFieldLimited) {
										TextFieldLimited lbl = (TextFieldLimited) item;
										if (!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) {
											combainString = lbl.getText();
										}

									} else if (item instanceof ComboBox) {
										ComboBox lbl = (ComboBox) item;
										if (!lbl.getValue().toString().equals("") && !lbl.getValue().toString().isEmpty()) {
											combainString = combainString + " " + lbl.getValue().toString();
										}
										if (!combainString.isEmpty()) {
											alldetail.add(combainString);
										}
									}
								}
							} else if   (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) % 18 == 5  && nodeHeader instanceof DateTimePicker) {
								   
								if (nodeHeader instanceof DateTimePicker) {
									
									String orderStartDatewithFormat="";
									LocalDateTime testlocal=null;
									DateTimePicker lbl = (DateTimePicker) nodeHeader;
									if (lbl.getValue() != null && !lbl.getValue().toString().equals("") && !lbl.getValue().toString().isEmpty()) {
										
										testlocal=lbl.getDateTimeValue();
										
										// Formatting with formatter1 matches the pattern later
										// used with DateTimeFormat to parse column 2 of each row.
										orderStartDatewithFormat=lbl.getDateTimeValue().format(formatter1);
	                                    alldetail.add(orderStartDatewithFormat);
									}
								}
							}
						
						}

					}
					
					List listForOrderByPatientID = new ArrayList();
					MedicationOrderService medService= new MedicationOrderServiceImpl();
					 // Active orders stored for this picker's id are appended to the same flat
					 // list, so they must follow the same drug, duration, start order.
					 listForOrderByPatientID=medService.selectOrderNormalInfoForDuplicateDrug(Integer.parseInt(orderStartDate.getId().toString()),RefCodeConstant.ACTIVE_FLAG_TRUE);
					 
					 if (listForOrderByPatientID.size()>0) {
						 alldetail.addAll(listForOrderByPatientID);
					}
					int listSize=3 ;
					List lists = new ArrayList();
					List subList = new ArrayList();
					List<Object> receiveRowByRow =new ArrayList<>();
					// The flat list is cut into groups of listSize, and each group is then read as
					// a row with index 0 the drug, 1 the duration and 2 the start date.
					receiveRowByRow =splitListToSubList(alldetail, listSize);
					
					for (int i = 0; i < receiveRowByRow.size(); i++) {
						if (orderStartDate.getValue() == null) {
							return;
						}
						lists.add(receiveRowByRow.get(i));
					}
					StringBuilder endDateValue = new StringBuilder();
					for (int i = 0; i < lists.size(); i++) {
						subList = (List) lists.get(i);
						// Only rows whose drug name equals the current row's drug are checked, so
						// other drugs never block the entry.
						if (drugName.isEmpty() || subList.size() <= 0 || !subList.get(0).toString().equals(drugName)) {
							continue;
						}
						LocalDateTime subListOrderStartDate = null;
						LocalDateTime subListOrderEndDateDate = null;
						LocalDate currentOrderStartDate = null;
						boolean isBetween;

						// allow duplicate
						 List allowDuplicate =drugService.getAllowDuplicateByDrugName(drugName);
						// row items: 0 drug name, 1 duration, 2 order start date
						subListOrderStartDate = LocalDateTime.parse(subList.get(2).toString(), DateTimeFormat);
						// duration
						endDateValue.setLength(0);
						endDateValue.append(subList.get(1).toString());
						String durationCode = "";
						String duration = "";
						// The last space-separated token becomes the unit and the first becomes
						// the count, so "3 Days" gives the count 3 and the unit "Days".
						for (String token : endDateValue.toString().split(" ")) {
							durationCode = token;
						}

						for (String token : endDateValue.toString().split(" ")) {
							duration = token;
							break;
						}
						int totalDuration = durationCodeCaluculation(durationCode, Integer.parseInt(duration));

						subListOrderEndDateDate = subListOrderStartDate.plusDays(totalDuration);

						currentOrderStartDate = (LocalDate) orderStartDate.getValue();

						// isBetween is true only when the new start is after the earlier start and
						// the earlier end is on or before the new start. For example, with an
						// earlier start on day 1 and "1 Weeks", the end is day 8: a start on day
						// 10 passes, while a start on day 5 fails.
						isBetween = currentOrderStartDate.isAfter(subListOrderStartDate.toLocalDate()) && (subListOrderEndDateDate.toLocalDate().isBefore(currentOrderStartDate) || subListOrderEndDateDate.toLocalDate().isEqual(currentOrderStartDate));
						// For a drug whose first allow-duplicate value is "N", an overlap clears
						// the shared lists and the start date, resets the end date to now, alerts,
						// and stops.
						if (allowDuplicate.get(0).equals("N") && !isBetween && orderStartDate != null) {

							lists.clear();
							subList.clear();
							alldetail.clear();
							orderStartDate.setValue(null);
							orderEndDate.setDateTimeValue(LocalDateTime.now());
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "The Selected Drug already in the List. Please select different Drug");
							return;
						}

						LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
						LocalDateTime tempOrderEndDate = null;
						// The end date is the start plus the count times the unit days chosen in
						// cmb_duration. An empty duration gives 0, so the end equals the start.
						int tempOrderEndDateDuration = durationCodeCaluculation(cmb_duration.getValue().toString(), tf_duration != null && tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()) : 0);
						if (tempOrderStartDate != null && orderStartDate != null && orderStartDate.getDateTimeValue() != null) {
							tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
							orderEndDate.setDateTimeValue(tempOrderEndDate);
						} else {
							orderEndDate.setDateTimeValue(LocalDateTime.now());
						}
					}
					// This runs after the loop and overwrites any end date set inside it, adding
					// tf_duration's number directly as days without the cmb_duration unit.
					LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
					LocalDateTime tempOrderEndDate = null;
					int tempOrderEndDateDuration = tf_duration != null && tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()) : 0;
					if (tempOrderStartDate != null && orderStartDate != null && orderStartDate.getDateTimeValue() != null) {
						tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
						orderEndDate.setDateTimeValue(tempOrderEndDate);
					} else {
						orderEndDate.setDateTimeValue(LocalDateTime.now());
					}
					// The shared lists are cleared so the next run of the handler starts empty.
					lists.clear();
					subList.clear();
					alldetail.clear();
					}
			}

			// Converts a count and unit to days: "Days" multiplies by 1, "Weeks" by 7 and "Months"
			// by 30, so "2 Weeks" gives 14. Any other unit gives 0.
			private int durationCodeCaluculation(String durationCode, int duration) {
				int durationTemp=0;
				int durationInDays=0 ;
				// Days
				if (durationCode.equals("Days")) {
					durationInDays=1;
					durationTemp = durationInDays * duration;
					// Weeks
				} else if (durationCode.equals("Weeks")) {
					durationInDays=7;
					durationTemp = durationInDays * duration;
					// Month
				} else if (durationCode.equals("Months")) {
					durationInDays=30;
					durationTemp = durationInDays * duration;
				}
				return durationTemp;
			}
		};
		return event;
	}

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

    /*
     * JavaFX controller code for a patient entry screen that fills name, date-of-birth and gender
     * controls from the patient table and builds text listeners that check a typed supply duration
     * against the order duration and recompute a dispense quantity. It also writes medication
     * administration records for each dispensed item and looks up a discharge type description. Every
     * database step opens its own DbConnection, binds values through prepared statements and closes
     * the connection in a finally block. The listener factories only return closures over the controls
     * passed in; the caller must attach them to a text property. The only shared mutable state is the
     * FXML-injected controls and the three fields written by doDurationCalculation.
     */

    @FXML
    public void viewDeletedRecordEvent(MouseEvent event) {
        try {
            System.out.println(viewDeletedRecord.getId());
            List<Patients> list = new ArrayList<Patients>();
            PatientService service = new PatientServiceImpl();
            list = service.getPatientsByPatientVisitSeqno(viewDeletedRecord.getId());
            createDynamicPaneForLabel(list.get(0), vBox);
        } catch (Exception e) {
            e.printStackTrace();
            String error = CommonUtil.exceptionToStringConversion(e);
            CommonUtil.alertBoxErrorOccured();
            CommonUtil.saveErrorLog(error, "ENTRY", null);

        }

    }

    // Returns the first and the last part of a "-" separated string
    public List splitingString(String s) {
        // For "A-B-C" the result is [A, C], and for "A" it is [A, A] because the single part is
        // both first and last. For "-A" it is ["", A], and for "-" the split array is empty, so
        // only the default "" is added, giving [""].
        List list = new ArrayList<>();
        String lastValue = "";
        String[] ss = s.split("-");
        // split drops trailing empty strings, so an input made only of hyphens yields a
        // zero-length array and no first element is added.
        if (ss.length != 0) {
            list.add(ss[0]);
        }
        // Splits a second time and walks to the end so that lastValue holds the final element, or
        // "" when there is none.
        for (String str : s.split("-")) {
            lastValue = str;
        }
        list.add(lastValue);
        return list;
    }

    // Converts the entered quantity when a supply duration is given, otherwise asks for one
    public void doDurationCalculation(TextFieldLimited uomTextbox, TextFieldLimited tb_supplyDuration) {

        // Reset before the branch, so the flag is false after any call, whichever path is taken.
        isValidationDone = false;

        // A non-empty supply duration is the only path that touches the quantity; an empty one
        // leads to the prompt below.
        if (tb_supplyDuration != null && !tb_supplyDuration.getText().isEmpty()) {

            isValideData = false;
            long enterdallocatedQty = 0;
            int val = 0;
            // A blank or non-numeric quantity throws NumberFormatException, which is not caught
            // here and reaches the caller.
            val = Integer.parseInt(uomTextbox.getText());
            // The multiplication is done in int and only then widened to long, so 5 entered with a
            // factor of 10 gives 50. A product above Integer.MAX_VALUE wraps before the widening.
            enterdallocatedQty = val * conversionFactor;
        } else {
            // Shows an information alert and returns focus to the supply duration field so the
            // user can fill it in.
            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
            tb_supplyDuration.requestFocus();
        }
    }

    /**
     * Looks up an admin route from the selected route item when one is chosen, then looks up a
     * drug by the text in the name field. The value returned is drugRouteSeqno widened to double,
     * for example 42L gives 42.0. A null drugRouteSeqno throws NullPointerException when it is
     * unboxed.
     */
    public static double getDuration(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration, TextField lb_dose, ComboBox<Frequency> cmb_freq,
            ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_duration, double durationDoubleValue, String durationCmbValue, double durationDoubleCalculateValue, Set<NormalDoseFrequency> normalDoseFrequencyList2, ComboBox cmb_route, Drug drugs, Uom uom, Frequency frequency, BigDecimal doseVal, double dispenseQty, Long drugRouteSeqno) {

        double duration = 0;
        double roundDosagevalue = 0;
        double totalDose = 0;

        DrugService service = new DrugServiceImpl();
        AdminRoute adminRoute = new AdminRoute();
        if (cmb_route != null && cmb_route.getSelectionModel().getSelectedItem() != null && cmb_route.getSelectionModel().getSelectedItem() != "") {
            adminRoute = service.getAdminRoute((String) cmb_route.getSelectionModel().getSelectedItem().toString());
            // The route description is overwritten with the selected item's text after the lookup,
            // whatever getAdminRoute put there.
            adminRoute.setRoute_desc((String) cmb_route.getSelectionModel().getSelectedItem().toString());
        }

        DrugService drugService = new DrugServiceImpl();
        drugService.getDrugByDrugName(autoFill_Text_Drug_Name.getText().toString());

        Frequency anfrequency = frequency;

        // The result depends only on the drugRouteSeqno argument and not on the lookups above.
        return drugRouteSeqno.longValue();
    }

    /**
     * Walks every dispense line, makes sure the visit has a one-letter type code, and for visit
     * types that isMarRequired accepts, reads the order transaction number and calls
     * MARUtil.createMAR. Each line uses its own connection, so a failure on one line is reported
     * and the loop moves on to the next.
     */
    public void MARInsertion(Patients patient, Dispensing dispensing) {

        for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {

            OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
            DispenseNormalAltDrug altDrug = dispenseNormal.getDispNormalAltDrug();
            MedicationOrder medicationOrder = order.getMedicationOrder();

            // Maps the visit type label to a code only when the visit has none: Inpatient becomes
            // I, Emergency becomes E and Daycare becomes D. After the first line sets it, later
            // lines keep that code, and any other label leaves the code null.
            if (patient.getPatientVisit().getVisit_type() == null && patient.getVisitType().toString().equals("Inpatient")) {
                patient.getPatientVisit().setVisit_type("I");
            } else if (patient.getPatientVisit().getVisit_type() == null && patient.getVisitType().toString().equals("Emergency")) {
                patient.getPatientVisit().setVisit_type("E");
            } else if (patient.getPatientVisit().getVisit_type() == null && patient.getVisitType().toString().equals("Daycare")) {
                patient.getPatientVisit().setVisit_type("D");
            }

            if (isMarRequired(patient.getPatientVisit().getVisit_type())) {

                // A fresh connection for each dispense line; the finally block below closes it
                // whether or not createMAR succeeds.
                Connection conn = DbConnection.getConnection();
                try {
                    String ord_txn_number = "";
                    // If several rows match, the loop keeps the last one; if none match, the
                    // transaction number stays "".
                    String query1 = "select ord_txn_number from ph_medication_orders where  order_seqno=?";
                    try (PreparedStatement ps1 = conn.prepareStatement(query1)) {
                        // The order sequence number is bound as a string rather than as a numeric
                        // parameter.
                        ps1.setString(1, String.valueOf(medicationOrder.getOrder_seqno()));
                        try (ResultSet rs1 = ps1.executeQuery()) {
                            while (rs1.next()) {
                                ord_txn_number = rs1.getString("ord_txn_number");
                            }
                        }
                    }
                    // Stored on the medication order first, because createMAR below reads it back
                    // from there.
                    medicationOrder.setOrd_txn_number(ord_txn_number);

                    System.err.println("#######--->" + order.getOrder_normal_seqno());
                    // Passes the record type "NM" and the normal order sequence number. The flag
                    // is 'Y' only when an alternative drug with a positive sequence number exists;
                    // otherwise it is null. The order status is passed through unchanged.
                    MARUtil.createMAR(medicationOrder.getOrd_txn_number(), "NM", conn, (long) order.getOrder_normal_seqno(), (altDrug != null && altDrug.getDrug_seqno() > 0) ? Character.valueOf('Y') : null, order.getOrder_status());
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = CommonUtil.exceptionToStringConversion(e);
                    CommonUtil.alertBoxErrorOccured();
                    CommonUtil.saveErrorLog(error, "ENTRY", null);

                } finally {
                    // Close failures are reported the same way as the main failures but do not
                    // stop the loop.
                    if (conn != null) {
                        try {
                            conn.close();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            String error = CommonUtil.exceptionToStringConversion(e);
                            CommonUtil.alertBoxErrorOccured();
                            CommonUtil.saveErrorLog(error, "ENTRY", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a discharge type description only for Inpatient or Emergency visits whose
     * provision_discharge is "Y". Two queries share one connection: the first reads the raw
     * discharge code for the visit and patient, and the second turns that code into its
     * DISCHARGE_TYPE reference description.
     */
    String getpatientDischageType(Patients patient) throws SQLException {
        String discharge = "";
        if (patient.getVisitType() != null && (patient.getVisitType().equals("Inpatient") || patient.getVisitType().equals("Emergency"))) {

            if (patient.getPatientVisit().getProvision_discharge() != null && patient.getPatientVisit().getProvision_discharge().equals("Y")) {
                String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno=? and  patient_seqno=?  ";
                System.out.println("Query --->" + dischargeType);
                Connection conn = DbConnection.getConnection();
                try {
                    // When more than one discharge row exists, the last row read wins.
                    try (PreparedStatement ps = conn.prepareStatement(dischargeType)) {
                        ps.setString(1, String.valueOf(patient.getPatientVisit().getVisit_seqno()));
                        ps.setString(2, String.valueOf(patient.getPatient_seqno()));
                        try (ResultSet rs_dischargeType = ps.executeQuery()) {
                            while (rs_dischargeType.next()) {
                                discharge = rs_dischargeType.getString("discharge_type");
                            }
                        }
                    }

                    // If no reference row matches, discharge keeps the raw code, so the caller
                    // gets the code instead of a description.
                    String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value=?";
                    try (PreparedStatement ps = conn.prepareStatement(query)) {
                        ps.setString(1, discharge);
                        try (ResultSet rs = ps.executeQuery()) {
                            while (rs.next()) {
                                discharge = rs.getString("rc_desc");
                            }
                        }
                    }
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            }
        }
        // An empty result, whether from the visit type check, a missing "Y" flag or no matching
        // rows, is returned as null instead of "".
        if (!discharge.isEmpty()) {
            return discharge;
        } else {
            return null;
        }
    }

    /**
     * Returns a listener that, on every supply duration edit, converts the order duration to days
     * and rejects a supply that would exceed it. For an order already saved, the supply durations
     * of its other active dispense rows are added first. A rejection shows an alert, clears the
     * field and refocuses it. A missing order start date or an empty new value only clears the
     * field.
     */
    public ChangeListener<? super String> supplyDurationCalculation(TextFieldLimited supplyDuration, DateTimePicker supplyStartDate, DateTimePicker orderStartDate, TextFieldLimited tf_duration, ComboBox cmb_duration, OrderNormalDrug listForOrderByPatientID) {
        ChangeListener<? super String> dispenseQtyCalculation = new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,
                    String newsupplyDuration) {
                if (orderStartDate.getValue() != null && newsupplyDuration != null && !newsupplyDuration.isEmpty()) {
                    if (orderStartDate != null && !orderStartDate.equals("")) {
                        if (tf_duration != null && !tf_duration.getText().isEmpty()) {
                            // A non-numeric order duration throws NumberFormatException inside the
                            // listener.
                            int duration = Integer.parseInt(tf_duration.getText().toString());
                            int finalduration = 0;
                            LocalDate localOrderStartDateTime = (LocalDate) orderStartDate.getValue();
                            // Days count one for one and Weeks multiply by 7. Months count the
                            // real calendar days between the start date and the same day N months
                            // later, so one month is 31 days from a January start and 28 or 29
                            // from a February start. Any other unit leaves 0 days, which rejects
                            // every positive supply.
                            if (cmb_duration.getValue().toString().equals("Days")) {
                                finalduration = duration * 1;
                            } else if (cmb_duration.getValue().toString().equals("Weeks")) {
                                finalduration = 7 * duration;
                            } else if (cmb_duration.getValue().toString().equals("Months")) {
                                finalduration =
                                        (int) ChronoUnit.DAYS.between((
                                                Temporal) orderStartDate.getValue(),
                                                localOrderStartDateTime.plusMonths(duration));
                            }
                            int supplyDurationValue = Integer.parseInt(newsupplyDuration);
                            // A positive order_normal_seqno marks an order that already exists, so
                            // earlier dispenses count toward the limit.
                            if (listForOrderByPatientID != null && listForOrderByPatientID.getOrder_normal_seqno() > 0) {
                                Integer totalDuration = null;
                                String query = "SELECT SUM(DURATION) AS DURATION FROM PH_DISPENSE_NORMAL  WHERE ORDER_NORMAL_SEQNO=? AND disp_normal_seqno<>? AND ACTIVE_FLAG='A' ";
                                Connection conn = DbConnection.getConnection();
                                try (PreparedStatement ps = conn.prepareStatement(query)) {
                                    ps.setString(1, String.valueOf(listForOrderByPatientID.getOrder_normal_seqno()));
                                    // Excludes the dispense row being edited, so its stored
                                    // duration is not counted on top of the new value.
                                    ps.setString(2, String.valueOf(listForOrderByPatientID.getDispenseNormal().getDisp_normal_seqno()));
                                    try (ResultSet rs = ps.executeQuery()) {

                                        while (rs.next()) {
                                            // SUM returns NULL when no other active rows exist,
                                            // which is treated as 0.
                                            totalDuration = rs.getString("DURATION") != null ? Integer.parseInt(rs.getString("DURATION")) : 0;
                                        }
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (conn != null) {
                                        try {
                                            conn.close();
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Example: a 2-week order gives 14 days; with 10 days already
                                // dispensed, a new supply of 5 makes 15, which is over 14 and is
                                // rejected.
                                totalDuration = totalDuration + supplyDurationValue;
                                if (finalduration < totalDuration) {
                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                    supplyDuration.setText("");
                                    supplyDuration.requestFocus();
                                    return;
                                }
                            } else {
                                // With no saved order, the new supply alone is compared with the
                                // order duration.
                                if (finalduration < supplyDurationValue) {
                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                    supplyDuration.setText("");
                                    supplyDuration.requestFocus();
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    supplyDuration.setText("");
                }
            }
        };
        return dispenseQtyCalculation;
    }
    public ChangeListener<? super String> supplyDurationDispQtyCalculation(TextFieldLimited supplyDuration,
            DateTimePicker supplyStartDate, DateTimePicker orderStartDate, TextFieldLimited tf_duration,
            ComboBox cmb_duration, OrderNormalDrug listForOrderByPatientID,
            AutoCompleteTextField autoFill_Text_Drug_Name, TextFieldLimited lb_dose, ComboBox<Frequency> cmb_freq,
            ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_route, TextFieldLimited disp_Qty,
            TextFieldLimited balc_Qty,  String patientVisit, String dischargeMedication, GridPane gridPaneDynamic
            ,DateTimePicker orderEndDate  ) {
        // Same duration check as supplyDurationCalculation, but an empty order duration or supply
        // counts as 0. After the check passes, it recomputes the dispense quantity through
        // OrderUtil.getDispenseQuantity with the supply treated as days and writes it into
        // disp_Qty.
        ChangeListener<? super String> dispenseQtyCalculation = new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,
                    String newsupplyDuration) {
                // A supply of "0" is refused and the previous text is put back; setText fires this
                // listener again with that old value.
                if(supplyDuration.getText().equals("0")  &&   newsupplyDuration.equals("0")){
                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
                    // Reassigning the parameter makes the rest of this pass work with the restored
                    // value.
                    newsupplyDuration = oldValue;
                    supplyDuration.setText(newsupplyDuration);
                }
                // Without an order start date, nothing can be checked, so the supply is cleared
                // and the quantity is left untouched.
                if (orderStartDate.getValue() == null) {
                    supplyDuration.setText("");
                    return;
                }
                if (orderStartDate != null && !orderStartDate.equals("")) {
                        // An empty order duration counts as 0 days, so for a new order any
                        // positive supply is rejected below.
                        int duration = Integer.parseInt(!tf_duration.getText().toString().isEmpty() ? tf_duration.getText().toString() : "0");
                        int finalduration = 0;
                        LocalDate localOrderStartDateTime = (LocalDate) orderStartDate.getValue();
                        if (cmb_duration.getValue().toString().equals("Days")) {
                            finalduration = duration * 1;
                        } else if (cmb_duration.getValue().toString().equals("Weeks")) {
                            finalduration = 7 * duration;
                        } else if (cmb_duration.getValue().toString().equals("Months")) {
                            finalduration = (int) ChronoUnit.DAYS.between((Temporal) orderStartDate.getValue(), localOrderStartDateTime.plusMonths(duration));
                        }
                        // An empty supply counts as 0, which passes the limit check and leads to
                        // the quantity being cleared further down.
                        int supplyDurationValue = !newsupplyDuration.isEmpty()  ? Integer.parseInt(newsupplyDuration) : 0;
                        if (listForOrderByPatientID != null && listForOrderByPatientID.getOrder_normal_seqno() > 0) {
                            Integer totalDuration = null;
                            String query = "SELECT SUM(DURATION) AS DURATION FROM PH_DISPENSE_NORMAL  WHERE ORDER_NORMAL_SEQNO=? AND disp_normal_seqno<>? AND ACTIVE_FLAG='A' ";
                            Connection conn = DbConnection.getConnection();
                            try (PreparedStatement ps = conn.prepareStatement(query)) {
                                ps.setString(1, String.valueOf(listForOrderByPatientID.getOrder_normal_seqno()));
                                // As in the other listener, the current dispense row is left out
                                // of the sum.
                                ps.setString(2, String.valueOf(listForOrderByPatientID.getDispenseNormal().getDisp_normal_seqno()));
                                try (ResultSet rs = ps.executeQuery()) {

                                    while (rs.next()) {
                                        totalDuration = rs.getString("DURATION") != null ? Integer.parseInt(rs.getString("DURATION")) : 0;
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            } finally {
                                if (conn != null) {
                                    try {
                                        conn.close();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            totalDuration = totalDuration + supplyDurationValue;
                            if (finalduration < totalDuration) {
                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                supplyDuration.setText("");
                                supplyDuration.requestFocus();
                                return;
                            }
                        } else {
                            if (finalduration < supplyDurationValue) {
                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                supplyDuration.setText("");
                                supplyDuration.requestFocus();
                                return;
                            }
                        }
                        double totalDose = 0.0;

                        int orderQuantity = 0;
                        double durationDoubleValue = 0;
                        double durationDoubleCalculateValue = 0;
                        String durationCmbValue = "";
                        int dispenseQty = 0;
                        double supplyDurationDoubleValue = 0;
                        String supplyDurationCmbValueAsDays = "Days";

                        // Asks CommonUtil whether the supply, given in days, is acceptable for
                        // this visit type and discharge-medication setting. If it is, the supply
                        // becomes the duration value; otherwise calculateDurationUom runs and the
                        // order duration field is read instead.
                        if (CommonUtil.validateDuration(!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0, supplyDurationCmbValueAsDays, patientVisit, true, dischargeMedication)) {
                            durationDoubleValue = !newsupplyDuration.isEmpty()  ? Double.parseDouble(newsupplyDuration) : 0;
                        } else {
                            CommonUtil.calculateDurationUom(!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0, supplyDurationCmbValueAsDays, patientVisit);
                            // This path parses tf_duration directly, so an empty field throws
                            // NumberFormatException here, unlike the empty-as-0 handling above.
                            durationDoubleValue = Double.parseDouble(tf_duration.getText());
                        }

                        // Reads the supply again from the control; this double is what the
                        // quantity calculation below receives.
                        if (supplyDuration.getText() != null && !supplyDuration.getText().isEmpty()) {
                            supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
                        }

                        new OrderUtil();
                        // The quantity uses the drug, dose, frequency, dose unit and route
                        // controls together with the static dose-frequency sets held by
                        // DoseListCtrl, with the supply given in days and totalDose passed as 0.
                        dispenseQty = OrderUtil.getDispenseQuantity(autoFill_Text_Drug_Name, supplyDuration, lb_dose, cmb_freq,
                                cmb_dose,
                                disp_Qty, supplyDurationCmbValueAsDays, supplyDurationDoubleValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);

                        // An empty supply clears the quantity and adds the disp_qty_zero_skip
                        // style class; otherwise the computed whole number is shown.
                        if (supplyDuration.getText().isEmpty()) {
                            disp_Qty.getStyleClass().add("disp_qty_zero_skip");
                            disp_Qty.setText("");
                        } else {
                            disp_Qty.setText(dispenseQty+"");
                        }
                }
            }
        };
        return dispenseQtyCalculation;
    }

    public void getExistPatientDetails(String patient_idno) throws SQLException, ParseException {
        // Reads the active patient with this id number together with the gender description from
        // the GENDER reference domain. If several rows match, the last row read wins.
        String query = "SELECT FULL_NAME,DOB,REF.RC_DESC AS GENDER "
                + " FROM PH_PATIENTS PATIENT INNER JOIN PH_REF_CODES REF ON  REF.RC_VALUE=PATIENT.GENDER WHERE PATIENT.PATIENT_IDNO=? "
                + "AND REF.RC_DOMAIN=? AND PATIENT.ACTIVE_FLAG='A' ";
        String patientFullName = null;
        String patientDob = null;
        String patientGender = null;
        // The connection is closed in finally; SQL errors propagate to the caller.
        Connection conn = DbConnection.getConnection();
        try (PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setString(1, patient_idno);
            ps.setString(2, "GENDER");
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    patientFullName = rs.getString("FULL_NAME");
                    patientDob = rs.getString("DOB");
                    patientGender = rs.getString("GENDER");
                }
            }
        } finally {
            if (conn != null) {
                conn.close();
            }
        }

        // A patient that is not found leaves the name and date-of-birth controls as they were.
        if (patientFullName != null && !patientFullName.isEmpty()) {
            patientName.setText(patientFullName);
        }
        if (patientDob != null && !patientDob.isEmpty()) {
            // Takes characters 2 to 9 of a yyyy-MM-dd value and drops the hyphens, giving a
            // six-digit yyMMdd string for CommonUtil.getBirthDate. A value shorter than 10
            // characters throws StringIndexOutOfBoundsException.
            String dobSubStr = (patientDob.substring(2, 10)).replace("-", "");
            dob.setValue(CommonUtil.getBirthDate(dobSubStr));
        }

        if (patientGender != null && !patientGender.isEmpty()) {
            // Selects a Refcodes built from the description; the selection only matches an item
            // when Refcodes equality matches on that text.
            Refcodes refs = new Refcodes(patientGender);
            gender.getSelectionModel().select((Refcodes) refs);
        } else {
            // With no stored gender, the last character of the id number decides. An even digit
            // such as 4 selects item 1 and an odd digit such as 7 selects item 2, so the combo box
            // needs at least three items. A non-digit leaves the selection unchanged, and an empty
            // id number throws StringIndexOutOfBoundsException.
            String genderBasedOnLastDigit = patient_idno.substring(patient_idno.length() - 1);
            String SelectedGender = "";
            // A whitespace last character trims to empty, allMatch returns true for it, and the
            // parseInt below then throws NumberFormatException.
            boolean isNumeric = genderBasedOnLastDigit.trim().chars().allMatch(Character::isDigit);
            if (isNumeric) {
                if ((Integer.parseInt(genderBasedOnLastDigit) & 1) == 0) {
                    gender.getSelectionModel().select((Refcodes) gender.getItems().get(1));
                } else {
                    gender.getSelectionModel().select((Refcodes) gender.getItems().get(2));
                }
            }
        }
    }

    /**
     * Converts a duration to days using a flat 30 days per month, unlike the listeners, which
     * count calendar months. For example, 3 Weeks gives 21 and 2 Months gives 60. An unknown code
     * gives 0, and a null code throws NullPointerException.
     */
    int durationCodeCalculation(String durationCode, int duration) {
        int durationTemp = 0;
        int durationInDays = 0;
        if (durationCode.equals("Days")) {
            durationTemp = 1 * duration;
        }  else if (durationCode.equals("Weeks")) {
            durationTemp = 7 * duration;
        } else if (durationCode.equals("Months")) {
            durationTemp = 30 * duration;
        }
        return durationTemp;
    }

    /**
     * Event Handler for patient name changes. This change is to force the
     * textfield to upper case
     *
     * @param ov the observed value
     * @param oldValue old value
     * @param newValue new value
     */
    private void onPatientNameChanged(ObservableValue ov, String oldValue, String newValue) {
        // setText inside a text listener fires it again with the upper-case text; that second pass
        // sets identical text, which is not a change, so the re-entry stops there. A null newValue
        // throws NullPointerException.
        patientName.setText(newValue.toUpperCase());
    }

    /**
     * Event Handler for TextFieldLimited's text changes. This change is to
     * force the textfield to upper case
     *
     * @param limited the TextFieldLimited object
     * @param ov the observed value
     * @param oldValue old value
     * @param newValue new value
     */
    private static void onLimitedTextChanged(TextFieldLimited limited, ObservableValue ov, String oldValue, String newValue) {
        // Re-enters and stops the same way as onPatientNameChanged.
        limited.setText(newValue.toUpperCase());
    }

    /**
     * Event Handler for TextFieldLimited's actions. Prints the text of the
     * TextFieldLimited that fired the event
     *
     * @param e the action event
     */
    private static void printEventSourceText(ActionEvent e) {
        // The cast throws ClassCastException when the event source is not a TextFieldLimited.
        System.out.println(((TextFieldLimited) e.getSource()).getText());
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing controller.
     * Only the button and the patient are set by the constructor; all the label, combo box, text
     * field and date picker references start null, and index starts at 0.
     * Each constructor fills only some fields and leaves the rest null, false or zero. The save
     * path reads the input controls and the copy and edit paths read the labels, so the handler
     * must be built with the constructor that matches the button it serves.
     * One handler per row button. Its row controls are package-visible fields left null here, so
     * they must be assigned before handle runs. The button id must parse as an integer visit
     * seqno, because isduplicate and the clash loops read it that way.
     */
    class actionEventHandler implements EventHandler<ActionEvent> {
        Button btn = null;
        /**
         * A boxed Boolean that starts false rather than null.
         * Set true when an ID number is entered and false when a clash is found; isValidPatientId
         * has its own local flag that shadows this one.
         */
        Boolean flag = false;
        Label lbl_idType = null, lbl_patientIdNo = null,
                lbl_patientName = null, lbl_dob = null, lbl_visitType = null, lbl_visitLoc;
        private Label lbl_depart, lbl_discharge;
        ComboBox cb_idType = null;
        TextField patientIdNo = null;
        TextField patientName = null;
        DatePicker dobDate = null;
        DatePicker visit_date = null;
        ComboBox cb_visitType = null, cb_visitLoc, cb_gender;
        private ComboBox cb_depart, cb_discharge;
        int index = 0;
		
		/**
		 * doDeleteList takes the visit seqno from this, so it must be assigned before a delete.
		 */
		private Patients patients = null;
        private Label lbl_visitdate;

        /**
         * Stores the references as given; the patient record is shared with the caller, not copied
         * here.
         */
        public actionEventHandler(Button btn, Patients patient) {
            this.btn = btn;
            this.patients = patient;
        }

    /*
     * Handles the row buttons of a patient entry list screen. A shared event handler reads a row's
     * combo boxes, text fields and date pickers and turns each displayed description into its stored
     * code with a reference-table query. It then updates the patient, the visit and the discharge
     * record through service objects, in that order. The button's style class chooses whether the row
     * is saved, copied or edited. A failed check falls through to doListValidation, and any exception
     * is printed, shown as a generic error alert and logged under ENTRY.
     */
    /*
     * The deleted-record checkbox picks which active flag the re-query after a save uses, and
     * useridSession is sent with every service write.
     */

		/**
		 * This constructor for button
		 * 
		 * @param btn
		 * @param cb_idType
		 * @param txt_id
		 * @param txt_name
		 * @param date
		 * @param visit_date
		 * @param cb_visitType
		 * @param cb_visitLoc
		 * @param cb_depart
		 * @param cb_discharge
		 * @param flag
		 * @param patients
		 * @param cb_gender
		 */
		public actionEventHandler(Button btn, ComboBox cb_idType, TextField txt_id, TextField txt_name, DatePicker date,
				DatePicker visit_date, ComboBox cb_visitType, ComboBox cb_visitLoc, final ComboBox cb_depart,
				final ComboBox cb_discharge, Boolean flag, Patients patients, final ComboBox cb_gender) {
			// Save-button form: stores the row's input controls and the patient being edited, and
			// leaves every label field null.
			this.btn = btn;
			this.cb_idType = cb_idType;
			patientIdNo = txt_id;
			patientName = txt_name;
			dobDate = date;
			this.visit_date = visit_date;
			this.cb_visitType = cb_visitType;
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
			this.cb_discharge = cb_discharge;
			this.flag = flag;
			this.patients = patients;
			this.cb_gender = cb_gender;
		}

		/**
		 * This constructor for label
		 * 
		 * @param edit
		 * @param lbl_idType
		 * @param lbl_id
		 * @param lbl_name
		 * @param lbl_date
		 * @param lbl_visitType
		 * @param lbl_visitLoc
		 * @param lbl_depart
		 * @param lbl_discharge
		 * @param flag
		 * @param patients
		 * @param index
		 * @param lbl_visitdate
		 */
		public actionEventHandler(Button edit, final Label lbl_idType, Label lbl_id, Label lbl_name, Label lbl_date,
				Label lbl_visitType, Label lbl_visitLoc, Label lbl_depart, Label lbl_discharge, Boolean flag,
				Patients patients, int index, final Label lbl_visitdate) {
			// Copy and edit form: stores the read-only labels, whose text is passed on as the
			// row's current values, plus the row index; the input controls stay null.
			btn = edit;
			this.lbl_idType = lbl_idType;
			lbl_patientIdNo = lbl_id;
			lbl_patientName = lbl_name;
			lbl_dob = lbl_date;
			this.lbl_visitType = lbl_visitType;
			this.lbl_visitLoc = lbl_visitLoc;
			this.lbl_depart = lbl_depart;
			this.lbl_discharge = lbl_discharge;
			this.flag = flag;
			this.patients = patients;
			this.index = index;
			this.lbl_visitdate = lbl_visitdate;
		}

		/**
		 * Keeps only the location and department combos; btn and every other control stay null.
		 */
		public actionEventHandler(final ComboBox cb_visitLoc, final ComboBox cb_depart) {
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
		}

		/**
		 * Keeps only the ID type combo and the name field.
		 */
		public actionEventHandler(ComboBox cb_idType, TextFieldLimited txt_name) {
			patientName = txt_name;
			this.cb_idType = cb_idType;
		}

		/**
		 * Keeps only the visit type, location and discharge combos.
		 */
		public actionEventHandler(ComboBox cb_visitType, ComboBox cb_visitLoc, ComboBox cb_discharge) {
			this.cb_visitType = cb_visitType;
			this.cb_discharge = cb_discharge;
			this.cb_visitLoc = cb_visitLoc;

		}

		/**
		 * this method set visibility of all fields while editing and saving
		 * 
		 * @param flag
		 */
		public void componentVisible(Boolean flag) {
			// A true flag hides the inputs and a false one shows them; only the discharge combo is
			// checked for null first.
			btn.setVisible(!flag);
			cb_idType.setVisible(!flag);
			patientIdNo.setVisible(!flag);
			patientName.setVisible(!flag);
			dobDate.setVisible(!flag);
			cb_visitType.setVisible(!flag);
			cb_visitLoc.setVisible(!flag);
			cb_depart.setVisible(!flag);
			if (cb_discharge != null) {
				cb_discharge.setVisible(!flag);
			}

		}

		/**
		 * Saves, copies or edits the patient row depending on the button's style
		 * class.
		 */
		public void doSaveList() {
			System.out.println("---->doSaveList()");
			try {
				String idType = "";
				String patientId = null;
				String visitType_cb = "";
				String location = "";
				String gender = "";
				String dep = "";
				String idCardType_cb = "";
				String dobStr = "";

				// action will allow to save
				if (btn.getStyleClass().toString().equals("button image-save")) {

					// The services are created fresh on every save click.
					PatientService service = new PatientServiceImpl();
					PatientVisitService visitService = new PatientVisitServiceImpl();

					PatientDischargeService dischargeService = new PatientDischargeServiceImpl();

					// The result is "Y" only when a discharge combo exists and holds a choice
					// other than "-SELECT-" or empty; with no discharge combo it is "N".
					String discharge = cb_discharge != null && !cb_discharge.getValue().toString().equals("-SELECT-")
							&& !cb_discharge.getValue().toString().isEmpty() ? "Y" : "N";

					String patientDischarge = "";

					// ID Type
					if (cb_idType.getSelectionModel().getSelectedItem() != null) {
						// The description shown in the combo is swapped for its rc_value. If
						// several rows match, the last one read wins; if none match, the
						// description itself is kept.
						idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
						// Single quotes are doubled, so a description that contains an apostrophe
						// still forms one SQL string literal.
						String query = "select rc_value from ph_ref_codes where  (rc_domain ='ID_TYPE_MAIN' or rc_domain ='ID_TYPE') and rc_desc='"
								+ idCardType_cb.replace("'", "''") + "'";
						System.out.println(query);
						ResultSet rs = DbConnection.getResultSet(query);

						while (rs.next()) {
							idCardType_cb = rs.getString("rc_value");
						}
					}

					// Visit Type
					if (cb_visitType != null && cb_visitType.getSelectionModel().getSelectedItem() != null) {
						// Same lookup for the visit type. If nothing is selected, the value stays
						// empty and the validation below rejects it.
						visitType_cb = cb_visitType.getSelectionModel().getSelectedItem().toString();
						String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc='"
								+ visitType_cb.replace("'", "''") + "'";
						ResultSet rs = DbConnection.getResultSet(query);

						while (rs.next()) {
							visitType_cb = rs.getString("rc_value");
						}
					}

					// Gender - F, M, otherwise U
					if (((cb_gender != null && cb_gender.getSelectionModel().getSelectedItem() != null
							&& !cb_gender.getValue().toString().equals("-SELECT-")
							&& !cb_gender.getValue().toString().equals(""))
							|| (cb_idType.getValue().equals("Unknown Patient")) && (cb_gender == null
									|| cb_gender.getSelectionModel().getSelectedItem() == null
									|| cb_gender.getValue().toString().equals("")
									|| cb_gender.getValue().toString().equals("-SELECT-")))) {
						// Reached when a real gender is chosen, or for an Unknown Patient with no
						// gender. Female maps to F and Male to M; anything else, including no
						// selection, maps to U. For example, an Unknown Patient with nothing
						// picked gives "" and then "U". When neither case holds, gender stays "".
						Object selectedGender = cb_gender != null ? cb_gender.getSelectionModel().getSelectedItem()
								: null;
						gender = selectedGender != null ? selectedGender.toString() : "";

						if (gender.equalsIgnoreCase("Female")) {
							gender = "F";
						} else if (gender.equalsIgnoreCase("Male")) {
							gender = "M";
						} else {
							gender = "U";
						}

					}

					// Date of Birth
					if (dobDate != null) {
						// LocalDate.toString() gives the ISO year-month-day form. An empty date
						// gives "".
						dobStr = dobDate.getValue() != null ? dobDate.getValue().toString() : "";
					}

					// Visit Location
					if (cb_visitLoc != null && cb_visitLoc.getSelectionModel().getSelectedItem() != null
							&& !cb_visitLoc.getValue().toString().equals("-SELECT-")) {
						// The location description becomes its loc_setup_seqno. It stays "" when
						// nothing or "-SELECT-" is chosen, and validation then fails.
						location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
						String query = "select loc_setup_seqno from ph_location_setup where description='"
								+ location.replace("'", "''") + "'";
						ResultSet rs = DbConnection.getResultSet(query);

						while (rs.next()) {
							location = rs.getString("loc_setup_seqno");
						}
					}

					// Department
					if (cb_depart != null && cb_depart.getSelectionModel().getSelectedItem() != null
							&& !cb_depart.getValue().toString().equals("-SELECT-")) {
						// The department description becomes its dept_seqno, with the same empty
						// fallback.
						dep = cb_depart.getSelectionModel().getSelectedItem().toString();
						String query = "select dept_seqno from ph_departments where dept_desc='"
								+ dep.replace("'", "''") + "'";
						ResultSet rs = DbConnection.getResultSet(query);

						while (rs.next()) {
							dep = rs.getString("dept_seqno");
						}
					}

					// Discharge
					if (cb_discharge != null && !discharge.equals("N")) {
						// The discharge code is only looked up when the flag is "Y", so
						// patientDischarge stays "" otherwise.
						String query = "select rc_value from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_desc='"
								+ cb_discharge.getValue().toString().replace("'", "''") + "'";
						ResultSet rs = DbConnection.getResultSet(query);

						while (rs.next()) {
							patientDischarge = rs.getString("rc_value");
						}
					}

					idType = cb_idType != null ? cb_idType.getValue().toString() : lbl_idType.getText();
					// The check below requires the name, visit type, location, department and
					// visit date. It waives the ID number, gender and date of birth for an Unknown
					// Patient. Only if isduplicate() returns true are the patient and the visit
					// written.
					patientId = patientIdNo.getText();

					// validate the entered values
					if (!patientName.getText().isEmpty()
							&& !visitType_cb.equals("-SELECT-") && !visitType_cb.equals("")
							&& !location.equals("") && !location.equals("-SELECT-")
							&& !dep.equals("") && !dep.equals("-SELECT-")
							&& (!patientIdNo.getText().isEmpty() || cb_idType.getValue().equals("Unknown Patient"))
							&& visit_date.getValue() != null
							&& (cb_idType.getValue().equals("Unknown Patient")
									|| ((cb_gender != null && cb_gender.getSelectionModel().getSelectedItem() != null
											&& !cb_gender.getValue().toString().equals("-SELECT-")
											&& !cb_gender.getValue().toString().equals(""))))

							&& (!dobStr.isEmpty() || (!dobStr.equals("")) || cb_idType.getValue().equals("Unknown Patient"))) {
						/*
						 * save patient and visit code
						 */

						/*
						 * first check for duplicate list
						 */

						if (isduplicate()) {
							// First Save Patients Data to Database

							service.updatePatient(patientName.getText().toString(), dobStr,
									patients.getPatient_seqno() + "", gender, patientIdNo.getText().toString(),
									idCardType_cb, useridSession);

							// second save Patients Visit data to Database

							visitService.updatePatientVisit(visitType_cb, location, dep, discharge,
									patients.getPatientVisit().getVisit_seqno() + "", visit_date.getValue().toString(),
									useridSession);

							// The discharge record is saved only for a "Y" flag on an Inpatient or
							// Emergency visit. Any other combination calls deletePatientDischarge
							// for this visit instead. This runs after the patient and visit
							// updates.
							if (!discharge.equals("N") && (cb_visitType.getValue().toString().equals("Inpatient")
									|| cb_visitType.getValue().toString().equals("Emergency"))) {
								// The text of the session user label is passed along with the code
								// found above.
								dischargeService.savePatientDischarge(patients.getPatientVisit().getVisit_seqno(),
										patients.getPatient_seqno(), labelSessionUserName.getText(), patientDischarge,
										useridSession);
							} else {
								dischargeService.deletePatientDischarge(patients.getPatientVisit().getVisit_seqno(),
										patients.getPatient_seqno(), useridSession);
							}
							// set all fields visible and other not visible
							componentVisible(flag);

							// The ID field's node id holds the grid row index. A non-numeric id
							// throws, and the catch below reports it.
							int index = Integer.parseInt(patientIdNo.getId());
							// The saved patient is queried again. The ticked deleted-record
							// checkbox selects ACTIVE_FLAG_FALSE, otherwise ACTIVE_FLAG_TRUE.
							List<Patients> list = service.getAllPatientsForBCPSearch(null, null, null, "", null, null,
									null, null, null, patients, false,
									viewPatientDeletedRecord.isSelected() ? RefCodeConstant.ACTIVE_FLAG_FALSE
											: RefCodeConstant.ACTIVE_FLAG_TRUE);

							// If a record comes back, the row is redrawn as labels from it. If
							// none does, dosearchAftRegistration runs instead.
							if (list.size() > 0) {
								addComponentsGridOnlyLable(index, list.get(0), false, 0);
							} else {
								dosearchAftRegistration();
							}
						}
					} else {
						// Any failed condition above ends here, and no data has been written.
						doListValidation();
					}
				}

				// action allow to copy

				else if (btn.getStyleClass().toString().equals("button image-copy")) {
					// Copy: the row's current values come from its labels. The button's id is
					// parsed as a number and passed with the stored index to
					// pastePatientValuesToComponents.
					idType = lbl_idType.getText();
					patientId = lbl_patientIdNo.getText();
					pastePatientValuesToComponents(index, Integer.parseInt(btn.getId()), idType, patientId,
							lbl_patientName.getText(), lbl_dob.getText(), lbl_visitType.getText(),
							lbl_visitLoc.getText(), lbl_depart.getText(), lbl_discharge.getText(), true, patients,
							lbl_visitdate.getText());
				}
				// action allow to edit
				else {
					// Every style class other than save or copy takes the edit path. The row is
					// rebuilt from its labels and the search view is then cleared.
					idType = lbl_idType.getText();
					patientId = lbl_patientIdNo.getText();
					editComponentsGrid(index, Integer.parseInt(btn.getId()), idType, patientId, lbl_patientName.getText(),
							lbl_dob.getText(), lbl_visitType.getText(), lbl_visitLoc.getText(), lbl_depart.getText(),
							lbl_discharge.getText(), true, patients, lbl_visitdate.getText());
					// clear search view
					doClearList();
				}

			} catch (Exception e) {
				// Every failure in the save, copy or edit paths, including the SQL lookups and
				// number parsing, ends here. The user sees a generic alert and the text is logged.
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
		}

		/**
		 * This method will use to validate the patient details.
		 */
		public void doListValidation() {
			// check name is empty or not
			if (patientName.getText().isEmpty()) {
				// Checks run in on-screen order, and the first missing field alerts, takes focus
				// and returns, so later fields are not reported. Only this branch resets flag.
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter patient Name");
				alert.showAndWait();
				patientName.requestFocus();
				return;
			}

			// check ID NO is empty or not
			else if (patientIdNo.getText().isEmpty() && !(cb_idType.getValue().equals("Unknown Patient"))) {
				// An empty ID number is accepted only for an Unknown Patient.
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter PatientIDNO");
				alert.showAndWait();
				patientIdNo.requestFocus();
				return;
			}

			// check visit type is selected or not
			else if (cb_visitType != null
					&& cb_visitType.getValue().toString().equals("-SELECT-")) {
				// A null combo skips the check. A null value inside a present combo would throw at
				// toString().
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Type");
				alert.showAndWait();
				cb_visitType.requestFocus();
				return;
			}

			// check visit location is selected or not
			else if (cb_visitLoc != null
					&& cb_visitLoc.getValue().toString().equals("-SELECT-")) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Location");
				alert.showAndWait();
				cb_visitLoc.requestFocus();
				return;
			}

			// check department is selected or not
			else if (cb_depart != null
					&& cb_depart.getValue().toString().equals("-SELECT-")) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Department");
				alert.showAndWait();
				cb_depart.requestFocus();
				return;
			}

			// check dob is selected or not
			else if (dobDate.getValue() == null && !(cb_idType.getValue().equals("Unknown Patient"))) {
				// A missing date of birth is accepted only for an Unknown Patient.
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select DOB");
				alert.showAndWait();
				dobDate.requestFocus();
				return;
			}

			// check visit date is selected or not
			else if (visit_date.getValue() == null) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Date");
				alert.showAndWait();
				visit_date.requestFocus();
				return;
			}

			// Check Gender
			else if (cb_gender != null && cb_gender.getValue().toString().equals("-SELECT-") || cb_gender == null
					|| cb_gender.getValue().toString().equals("") && !(cb_idType.getValue().equals("Unknown Patient"))) {
				// Because && binds tighter than ||, this fires for "-SELECT-" or a missing gender
				// combo whatever the ID type is. An empty gender fires only for a patient who is
				// not an Unknown Patient.
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Gender");
				alert.showAndWait();
				cb_gender.requestFocus();
				return;
			}

		}

    /*
     * Per-row actions of a patient entry list. Each row's button gets its own actionEventHandler,
     * which picks an operation from the button's style classes: delete, save after ID validation, edit
     * or copy. Selection changes cascade: visit type fills the location list, location fills the
     * department list, and the "Unknown Patient" ID type fills in a generated name. isduplicate checks
     * a patient's other visits through PatientService for clashes. Failures are caught per operation,
     * shown in an error alert and logged under "ENTRY".
     */
		/**
		 * Returns false after an alert when the visit would clash, and true otherwise. With no ID
		 * number, the patient is the one owning this row's visit. With an ID number, the number is
		 * first checked against other records and then the owning patient's visits are checked.
		 */
		public boolean isduplicate() throws SQLException {
			String IdNo = "";
			String visitType_cb = "";
			String gender_cb = "";
			
			String visitTypeValue = "";
			String idCardType_cbValue = "";
			
			String idCardType_cb = "";
			String Name = "";
			String dep="";
			String location="";
			LocalDate date =null;
			LocalDate localVisitDate1 = null;
			
			int locationSeqno=0;
			int depSeqno = 0;
			if(patientIdNo.getText().isEmpty()) {
				
				Long patientseq = 0L;
				PatientService service = new PatientServiceImpl();
				// The button id is parsed as the visit seqno; a non-numeric id throws
				// NumberFormatException, which is not caught here.
				patientseq=service.getPatientSeqFromVisitSeq(Integer.parseInt(btn.getId()));
				List<Patients> patientlist = service.getPatientsByPatientSeqno(patientseq+"");
				if(cb_idType.getSelectionModel().getSelectedItem()!=null)
					idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
				if (!(patientIdNo.getText().isEmpty()) || patientIdNo != null || !(cb_idCardtype.getSelectionModel().getSelectedItem()).toString()
						.equals("Unknown Patient")) {
					IdNo = patientIdNo.getText();
				}
				if(cb_visitType.getSelectionModel().getSelectedItem()!=null)
					 visitTypeValue = cb_visitType.getSelectionModel().getSelectedItem().toString();
				
				if(visit_date.getValue()!=null) {
					 localVisitDate1 = visit_date.getValue();
				}
				if(cb_depart.getSelectionModel().getSelectedItem()!=null) {
					dep = cb_depart.getSelectionModel().getSelectedItem().toString();
				}
				if(cb_visitLoc.getSelectionModel().getSelectedItem()!=null) {
					location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
				}
				
				
				int rowNo = 0;
				boolean isExist = false;
				boolean issameDateVisit = false;
				// Another visit of the same type, location and department: emergency and inpatient
				// visits clash while not discharged, other visits clash on the same date.
				for(int i=0;i<patientlist.size();i++) {
					// The visit with this row's own seqno is skipped, so saving a visit again
					// never clashes with itself.
					if(patientlist.get(i).getVisitType().equals(visitTypeValue) 
							&& patientlist.get(i).getVisitlocation().equals(location)
							&& patientlist.get(i).getVisitDep().equals(dep) 
							&& patientlist.get(i).getPatientVisit().getVisit_seqno()!=Integer.parseInt(btn.getId())) {
						if(visitTypeValue.equals("Emergency") || visitTypeValue.equals("Inpatient") ) {
							if(patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
								isExist = true;
								rowNo = i;
								break;
							}
						}else {
							LocalDate localdate = localVisitDate1;
							// Stored visit dates are formatted as zero-padded year-month-day, the
							// same layout LocalDate.toString gives, so equal strings mean the same
							// calendar day.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						    String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
						    
						    if(localdateFromList.equals(localdate.toString())) {
						    	issameDateVisit = true;
						    	isExist = true;
						    	rowNo = i;
						    	break;
						    }
						}
						
					}
				}
				
				// Only the first clash matters, since the loop breaks on it; the caller gets false
				// and should not save.
				if(isExist) {
					flag = false;
					
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Patient Visit Already Available in the Location");
					alert.showAndWait();
					return false;
				}
				
				patientIdNo.requestFocus();
				
				return true;
			}
			else {	
				// An ID number was entered, so it must not belong to another record and its
				// owner's visits must not clash.
				flag = true;
				String idno=patientIdNo.getText();
				Long patientseq = 0L;
				PatientService service = new PatientServiceImpl(); 
				patientseq=service.getPatientSeqFromVisitSeq(Integer.parseInt(btn.getId()));
				String idType = "";
				if(cb_idType.getSelectionModel().getSelectedItem()!=null)
					idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
				// The combo shows a description; the service turns it into the stored ID type code
				// before counting.
				idType=service.getrc_ValueFromIdCardType(idCardType_cb);
		 		long countRecord = 0L;
				countRecord = service.selectNoOfPatientIdNo(patientseq,idType,idno);
				// Any matching record counts as the number being taken: the form is cleared and
				// focus returns to the ID field.
				if(countRecord>0) {
					flag = false;
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("PatientIdNo Already Available");
					alert.showAndWait();
					doClear();
					patientIdNo.requestFocus();
					return false;
				}
				
				// Only the first patient holding this number is used; if none exists the clash
				// check is skipped and true is returned.
				List<Patients> idnoList = service.getPatientByID(idno);
				if(!idnoList.isEmpty()) {
					int patientSeqno = idnoList.get(0).getPatient_seqno();
					List<Patients> patientlist = service.getPatientsByPatientSeqno(patientSeqno+"");
					
					if(cb_idType.getSelectionModel().getSelectedItem()!=null)
						idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
					if (!(patientIdNo.getText().isEmpty()) || !(cb_idCardtype.getSelectionModel().getSelectedItem()).toString()
							.equals("Unknown Patient")) {
						IdNo = patientIdNo.getText();
					}
					if(cb_visitType.getSelectionModel().getSelectedItem()!=null)
						 visitTypeValue = cb_visitType.getSelectionModel().getSelectedItem().toString();
					
					if(visit_date.getValue()!=null) {
						 localVisitDate1 = visit_date.getValue();
					}
					if(cb_depart.getSelectionModel().getSelectedItem()!=null) {
						dep = cb_depart.getSelectionModel().getSelectedItem().toString();
					}
					if(cb_visitLoc.getSelectionModel().getSelectedItem()!=null) {
						location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
					}
					
					
					int rowNo = 0;
					boolean isExist = false;
					boolean issameDateVisit = false;
					for(int i=0;i<patientlist.size();i++) {
						if(patientlist.get(i).getVisitType().equals(visitTypeValue) 
								&& patientlist.get(i).getVisitlocation().equals(location)
								&& patientlist.get(i).getVisitDep().equals(dep) 
								&& patientlist.get(i).getPatientVisit().getVisit_seqno()!=Integer.parseInt(btn.getId())) {
							if(visitTypeValue.equals("Emergency") || visitTypeValue.equals("Inpatient") ) {
								if(patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
									isExist = true;
									rowNo = i;
									break;
								}
							}else {
								LocalDate localdate = localVisitDate1;
								DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							    String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
							    
							    if(localdateFromList.equals(localdate.toString())) {
							    	issameDateVisit = true;
							    	isExist = true;
							    	rowNo = i;
							    	break;
							    }
							}
							
						}
					}
					
					// Same rule as the empty-ID branch, except the form is also cleared.
					if(isExist) {
						flag = false;
						
						Alert alert = refImpl.alertBoxInfo();
						alert.setContentText("Patient Visit Already Available in the Location");
						alert.showAndWait();
						doClear();
						isExist = false;
						return false;
					}
			}
			}
			patientIdNo.requestFocus();
			return true;
		}
		
		/**
		 * Removes this row's visit after a Yes/No confirmation, then searches again to refresh the
		 * list.
		 */
		public void doDeleteList() {
			
			try {
				
				System.out.println("---->doDeleteList()");
				
				PatientService pmservice = new PatientServiceImpl();
				PatientVisitService visitService = new PatientVisitServiceImpl();
				Alert alert = new Alert(Alert.AlertType.CONFIRMATION,"Do you want to DELETE this patient ? ");
				alert.setHeaderText(null);
				ButtonType buttonTypeYes = new ButtonType("Yes");
				ButtonType buttonTypeNo = new ButtonType("No");
				alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
				Button alertYesButton = (Button)alert.getDialogPane().lookupButton(buttonTypeYes);
				Button alertNoButton = (Button)alert.getDialogPane().lookupButton(buttonTypeNo);
				// Pressing ENTER on a focused button sets the matching result, so the keyboard
				// picks whichever button has focus.
				alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
		
					@Override
					public void handle(KeyEvent event) {
		
						if (event.getCode() == KeyCode.ENTER) {
							alert.setResult(buttonTypeYes);
						}
					}
				});
				alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
		
					@Override
					public void handle(KeyEvent event) {
		
						if (event.getCode() == KeyCode.ENTER) {
							alert.setResult(buttonTypeNo);
						}
					}
				});
				Optional<ButtonType> result = alert.showAndWait();
				// Only the No button returns early; any other result goes on to delete.
				if (result.get() == buttonTypeNo) {
					return;
				}
				// Deletes by visit seqno, not by patient, and records the session user id.
				visitService.deletePatientVisit(String.valueOf(patients.getPatientVisit().getVisit_seqno()),useridSession);
				dosearchAftRegistration();
			       
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
		
		}
		
		/**
		 * Labels are cleared only when lbl_patientName is set, which assumes all the row labels
		 * are assigned together. The combos are dropped, not emptied, so the null checks in handle
		 * then skip the visit type and location handlers.
		 */
		public void doClearList() {
			
			if(lbl_patientName!=null) {
				lbl_idType.setText("");
				lbl_patientIdNo.setText("");
				lbl_patientName.setText("");
				lbl_dob.setText("");
				lbl_visitType.setText("");
				lbl_visitLoc.setText("");
				lbl_depart.setText("");
				lbl_discharge.setText("");
			}
			if(cb_visitType!=null) {				
				cb_visitType = null;
				cb_visitLoc = null; 
				cb_depart = null;
				cb_discharge = null; 
			}
			
		}
		
		/**
		 * The discharge combo is enabled only for Inpatient and Emergency, the two types that
		 * isduplicate treats as clashing until discharge.
		 */
		public void onChangeVisitType() {
			System.out.println("---->onChangeVisitType()");
			try {
				
				if(cb_visitType.getValue().toString().equals("Inpatient") || cb_visitType.getValue().toString().equals("Emergency")) {
					cb_discharge.setDisable(false);
					cb_discharge.setValue(cb_discharge.getValue());
				}else {
					cb_discharge.setDisable(true);
					// Any other type resets discharge to the placeholder while it is disabled.
					cb_discharge.setValue("-SELECT-");
				}
				
				String visitTypeString = "";

				if(cb_visitType.getSelectionModel().getSelectedItem()!=null) {
					String visitType =cb_visitType.getSelectionModel().getSelectedItem().toString();
					refImpl.getRefCodeByRcdomain("VISIT_TYPE");
					// Turns the shown description into its stored VISIT_TYPE code. Single quotes
					// are doubled so a description with an apostrophe stays one literal. If
					// several rows match, the last one read wins; if none match, the code stays
					// empty.
					String query="select rc_value from ph_ref_codes where  "
							+ "rc_domain ='VISIT_TYPE' and rc_desc='"+visitType.replace("'", "''")+"'";
					ResultSet rs = DbConnection.getResultSet(query);
					while(rs.next()) {
						visitTypeString = rs.getString("rc_value");
					}
					
					// The location list for that code; the list includes a "-SELECT-" entry, so a
					// size of 2 means one real location.
					ObservableList<LocationSetup> locSetup = refImpl.
							getLocationByVisitType(visitTypeString);
					
					
					if(cb_visitLoc!=null) {
						
						// A single location besides the "-SELECT-" entry is chosen at once.
						if(locSetup.size()==2) {
							cb_visitLoc.setItems(locSetup);
							cb_visitLoc.getSelectionModel().select(1);
						}else {
							// With none or several real locations, the placeholder is shown and
							// the user must choose.
							cb_visitLoc.setItems(locSetup);
							cb_visitLoc.setValue("-SELECT-");
							cb_visitLoc.setDisable(false);
						}
						
						
					}
					
					
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
				return;
			}
		}
		
		/**
		 * Fills the name field for "Unknown Patient" from the newest active unknown patient and
		 * this machine's id. For example, last name "UNKNOWN PATIENT WS1007" and machine id
		 * "WORKSTATION1" give last word "WS1007", suffix "007", 7+1=8 and "UNKNOWN PATIENT
		 * WS1008".
		 */
		public void onChangeIDCardType() {
			System.out.println("---->onChangeIDCardType()");
			try {
				        
				if(cb_idType.getSelectionModel().getSelectedItem()!=null) {
					String val =cb_idType.getSelectionModel().getSelectedItem().toString();
					
					if(val.equals("Unknown Patient")) {
						// Builds the next unknown patient name from the workstation and the last used number.
						String LastWSSeq = null;
						String newWSSeqValue = null;
						// Newest active unknown patient, by highest seqno.
						String query="SELECT FULL_NAME FROM PH_PATIENTS WHERE OTHER_ID_TYPE='Unknown' AND ACTIVE_FLAG='A' ORDER BY PATIENT_SEQNO DESC LIMIT 1 ";
						
						ResultSet rs = DbConnection.getResultSet(query);
						String patientFullName = null;
						while(rs.next()) {
							patientFullName=rs.getString("FULL_NAME");
						}
						
						// The machine id is read from the BCP details table; if several rows
						// exist, the last one read is used.
						String query1 = "SELECT MACHINE_ID FROM PH_BCP_DETAILS";
						ResultSet rs1 = DbConnection.getResultSet(query1);
						String workStationName = null;
						while(rs1.next()) {
							workStationName=rs1.getString("MACHINE_ID");
						}
						
						if(workStationName!=null && !workStationName.isEmpty()) {
							workStationName=workStationName.replace("WORKSTATION", "WS");
						}
						
						if(patientFullName!=null && !patientFullName.isEmpty()) {
							// Keeps the last space-separated word; its final three characters are
							// the running number.
							String[] ss = patientFullName.split(" ");
							for(String s : ss) {
								LastWSSeq = s;
							}
							
							if(LastWSSeq!=null) {
								LastWSSeq=LastWSSeq.substring(LastWSSeq.length() - 3);
								boolean isNumeric = LastWSSeq.trim().chars().allMatch(Character::isDigit);
								if(isNumeric) {
									Integer newWSSeq=Integer.parseInt(LastWSSeq)+1;
									// Padded to at least three digits, so 999 becomes 1000, a
									// four-digit suffix.
									newWSSeqValue = String.format("%03d", newWSSeq);
								}
							}
							
							// If the suffix is not all digits, or no machine id was found,
							// numbering starts again at "001".
							if(newWSSeqValue!=null && workStationName!=null) {
								patientName.setText("UNKNOWN PATIENT "+workStationName+newWSSeqValue);
							}else
							patientName.setText("UNKNOWN PATIENT "+workStationName+"001");
						}
					}
					
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
				return;
			}
		}
		
		/**
		 * Loads the departments for the chosen location, skipping the "-SELECT-" placeholder; a
		 * single real department is selected at once, as with locations.
		 */
		public void onChangeVisitLoc() {
			System.out.println("---->onChangeVisitLoc()");
			
			try {
				
				String visitLoc = "";
				System.out.println("VisitLoc -------->"+cb_visitLoc.getSelectionModel().getSelectedItem());
				// A local RefCodeServiceImpl that shadows the outer refImpl.
				RefCodeServiceImpl refImpl =new RefCodeServiceImpl();
				if(cb_visitLoc!=null && cb_visitLoc.getSelectionModel().getSelectedItem()!=null && !cb_visitLoc.getValue().toString().equals("-SELECT-")) {
					visitLoc = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
					ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);
					if(cb_depart!=null) {
						if(list.size()==2) {
							cb_depart.setItems(list);
							cb_depart.getSelectionModel().select(1);
						}else {
							cb_depart.setItems(list);
							cb_depart.setValue("-SELECT-");
							cb_depart.setDisable(false);
						}
						
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
				return;
			}
		}
		
		
		/**
		 * Only the button is set here; the row controls and patients are assigned separately.
		 */
		public actionEventHandler(Button btn2) {
			btn = btn2;
		}
		
		/**
		 * Mykad and MyKid numbers must have exactly 12 characters, all digits, with the first six
		 * passing CommonUtil.isValidDate. Each failed check shows its own error alert, so a number
		 * that is non-numeric and has a bad date shows two. "-SELECT-" fails, and any other ID
		 * type passes unchecked.
		 */
		public boolean isValidPatientId() {
			System.out.println("select --->" + cb_idType.getValue());
			
			boolean flag = true;
			
			try {
				if(cb_idType.getValue().toString().equals("Mykad") || cb_idType.getValue().toString().equals("MyKid") ) {
					if(patientIdNo.getText().length() ==12) {
						System.out.println("date"+dobDate.getValue());
						if(!CommonUtil.isNumeric(patientIdNo.getText())) {
							flag = false;
							CommonUtil.alertBoxInfos(
									RefCodeConstant.ALERT_TYPE_ERROR,
									"      Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();	
						}
						
						
						if(CommonUtil.isValidDate(patientIdNo.getText().substring(0, 6))) {
							String _dob = patientIdNo.getText().substring(0, 6);
							
						}else {
							flag = false;
							CommonUtil.alertBoxInfos(
									RefCodeConstant.ALERT_TYPE_ERROR,
									"      Invalid MYKAD / MYKID.");
							
							patientIdNo.requestFocus();
						}
							
						
						
					}else {
						flag = false;
						CommonUtil.alertBoxInfos(
								RefCodeConstant.ALERT_TYPE_ERROR,
								"      Invalid MYKAD / MYKID.");
						patientIdNo.requestFocus();
					}
				}
				else if(cb_idType.getValue().toString().equals("-SELECT-")) {
					flag = false;
					CommonUtil.alertBoxInfos(
							RefCodeConstant.ALERT_TYPE_ERROR,
							"      Please Select ID type.");
					patientIdNo.requestFocus();
				}
				
			  
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
			
			return flag;
		}
		
		
		
		/**
		 * The style class list prints as its classes joined by spaces, so "button image-save"
		 * matches only the classes button and image-save in that order; any extra class stops the
		 * match. Save validates the ID first, while edit and copy save without it.
		 */
		@Override
		public void handle(ActionEvent event) {
			
			try {
				if(btn!=null) {
					if(btn.getStyleClass().toString().equals("button image-delete")) {
						doDeleteList();
					}
					else if(btn.getStyleClass().toString().equals("button image-save")) {
						
						if(isValidPatientId()) {
					    	doSaveList();
						}
					}
					else if(btn.getStyleClass().toString().equals("button image-edit")) {
						
						
								doSaveList();
						
						
					}
					else if(btn.getStyleClass().toString().equals("button image-copy")) { doSaveList(); }
				}
				// These checks look at the event source, not btn. For any source other than edit,
				// save or delete, the cascade runs in order: ID type, then visit type, then
				// location, so departments are loaded from the location list just refilled. The
				// source must be a Node or the cast throws.
				if(!((Node) event.getSource()).getStyleClass().toString().equals("button image-edit") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-save") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-delete")) {
					if(cb_idType!=null && cb_idType.getSelectionModel().getSelectedItem()!=null)
						onChangeIDCardType();
					}
				if(!((Node) event.getSource()).getStyleClass().toString().equals("button image-edit") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-save") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-delete")) {
					if(cb_visitType!=null && cb_visitType.getSelectionModel().getSelectedItem()!=null)
						onChangeVisitType();
					}
			    if(!((Node) event.getSource()).getStyleClass().toString().equals("button image-edit") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-save") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-delete")
						 ) {
					if(cb_visitLoc!=null)
						onChangeVisitLoc();
					}
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
		}
    
    
    }
}
