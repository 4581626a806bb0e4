package my.com.dalvofen.bcp.verification;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javax.swing.JOptionPane;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.integration.main.Start;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.phis.service.caller.ApiCaller;
import my.com.dalvofen.bcp.phis.sync.prepare.BcpPrepareJSON;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.RefcodeService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.RefcodeServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import javafx.geometry.Pos;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Paint;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import my.com.dalvofen.bcp.bcpentry.DatePickerFormatter;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.util.TextFieldLimited;
import javafx.scene.layout.HBox;
import java.time.LocalTime;
import java.util.Map;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.util.VerificationDynamicAnchorPan;
import java.util.Iterator;
import java.time.temporal.ChronoUnit;
import javafx.scene.input.KeyEvent;
import javafx.scene.text.TextAlignment;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import java.sql.Date;
import java.time.LocalDateTime;
import java.time.Period;
import javafx.geometry.VPos;
import javafx.scene.control.Control;
import javafx.scene.control.Tooltip;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Uom;
import java.time.temporal.Temporal;
import my.com.dalvofen.bcp.bcpentry.DoseListCtrl;
import my.com.dalvofen.bcp.util.OrderUtil;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import java.util.TreeSet;
import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javafx.collections.FXCollections;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.service.PatientDischargeService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientDischargeServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.phis.util.mar.MARUtil;


public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	private static final List List = null;

	@FXML
	private GridPane gridPanePatient;
	@FXML
	private GridPane gridPanePrescription;

	@FXML
	private CheckBox ckb_header;

	@FXML
	private AnchorPane verificationMainAnchorPane;
	@FXML
	private AnchorPane anchorPaneUniquePatient;
	@FXML
	private TextField patientIDs;

	@FXML
	private TextField patientNames;
	@FXML
	private ScrollPane patientSPane;
	@FXML
	private ScrollPane scrollpane;
	private ComboBox<Refcodes> cb_idCardtype;

	private ComboBox<Refcodes> visitType;

	private DatePicker dob;


	private ComboBox<Refcodes> gender;
	@FXML
	private Label syncdate;

	@FXML
	private VBox vBox;

	@FXML
	private Button refreshList;
	/**
	 * Read once when the controller is created, so a later change to LoginCtrl.userid is not seen
	 * here.
	 * The user id is copied from LoginCtrl when this controller is created, so a later change
	 * there is not picked up.
	 */
	private String userid  = LoginCtrl.userid;

	LocationSetupServiceImpl locationSetupService = new LocationSetupServiceImpl();

	DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	DateFormat dobFormatter = new SimpleDateFormat("dd/MM/yyyy");
	DbConnection dbConnection;
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	@FXML
	private Label labelSessionUserName;

	@FXML
	private ScrollPane scrl_anch_listingData;

	@FXML
	private AnchorPane anch_listingData;
    /**
     * Shared across calls, which keeps the stock label from being added twice.
     */
    Label lbl = null;

	@FXML
	private CheckBox viewDeletedRecord;

	@FXML
	private Button hiddenButton;

	@FXML
	private Button verifyButton;

	@FXML
	private Button postButton;

	boolean isVerifyButtonClicked=false;


	private String useridSession  = LoginCtrl.userid;
	
	DrugService drugService = new DrugServiceImpl();

	PatientService service = new PatientServiceImpl();
	
	MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();

	/**
	 * This is filled once, when the class is loaded, and every instance of the controller shares
	 * it.
	 * Loaded once when the class is initialised and shared by every header this controller builds.
	 * During static initialization autoEntries is still null, so this first call always queries
	 * the database and fills the shared set once per class load.
	 */
	static SortedSet<String> autoEntries = prescriberList();

	private AutoCompleteTextField autoFill_Text_Drug_Name;

	RefcodeService refcodeService = new RefcodeServiceImpl();
	

	SortedSet<String> autoEntries1 =null;
		/**
		 * Static gate for the location listener: while false, the next location change skips
		 * doActionDispenseLocation and turns the gate back on, so setting it false suppresses
		 * exactly one change.
		 */
		private static boolean isDispLocationEvent=true;
	
	ComboBox cb_Alt_Drug_Name;
	
    Alert.AlertType alertType = Alert.AlertType.INFORMATION;
	
	public static int drugSeqToPass;
	
	public static int uomSeqnoToPass;
	
	public static double dosageToPass;
	
	public static int dosageUnitToPass;
	
	public static int dispensedQtyToPass;
	
	public static int orderSeqNoToPass;
	
    public static Integer orderNormalSeqno;
		/**
		 * Static, so it holds the last duration computed by any header's date picker, not just
		 * this one.
		 */
		private static int doseDuration;
	/**
	 * Static, so it holds the last drug seqno looked up by any instance.
	 */
	private static int drugSeqnoForDose;

	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	
	private int old_durationCmbValue;
	
	public static Boolean isCheckValid_dispQty = false; 
	
	FrequencyService frequencyService = new FrequencyServiceImpl();
	
	FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
	/**
	 * Shared by every call on this instance. Slot 3 only ever appends to it.
	 * Filled in column 5 of editComponentDefault and never cleared in this class, so it keeps text
	 * across rows and calls.
	 */
	StringBuffer dose_Frequency = new StringBuffer();
	
	DateTimeFormatter formatterForPatientDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	List drugSeqNo;
	
    private boolean isIpType;

	/**
	 * This flag is shared by runData and postData. A job running on the FX thread sets it to
	 * false, and that stops the polling loop in the worker.
	 * Shared by all instances. While true the loader thread keeps polling, and false stops it.
	 */
	public static volatile boolean processIndication = true;
	
	public boolean isGotRecords = true;

	@FXML
	private GridPane presDefaultGridPane;


	@FXML
	private void initialize() throws java.sql.SQLException, ParseException {
		scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		// The post flag update runs before the list search, so the list is built from the updated
		// rows.
		service.updatePatientPostFlog();
		syncdate.setText(LoginCtrl.sessionLastSyncDate);
		labelSessionUserName.setText(LoginCtrl.sessionUserName);
		DbConnection.getConnection();

		dosearch();
		patientsDetails();

		labelSessionUserName.setText(LoginCtrl.sessionUserName);

		viewDeletedRecord.setVisible(false);

		// Post stays disabled until a job ID exists and every stock header is verified. It is
		// checked again after verify and after post.
		postButton.setDisable(ApiCaller.getJobID()==null || !medicationOrderService.isAllStkVerified());

	}
	
	@FXML
	private void  proceedVerification () throws Exception {
		createSupplyDurationDialog();
	}

	@FXML
	public void runData() throws Exception {
		System.out.println("Run Data");
		
		this.isVerifyButtonClicked=true;
		String str = "PREPARE_SYNC";
		final String[] stringArray = { str };

		final ProgressIndicator loadingIndicator = new ProgressIndicator();
		Button button = new Button();
		final Stage primaryStage = new Stage();

		loadingIndicator.setVisible(false);
		button.setVisible(false);
		
		processIndication = true;
		
		final String serverIp = medicationOrderService.getPhisIpport();
		
		//check server and port
		final String ApiUrl = new StringBuilder("http://").append(serverIp).append("/BCPService/phissync").toString();
		 if(!CommonUtil.isServerAvailable(ApiUrl)){
			  JOptionPane.showMessageDialog(null, "Please Check the Server IP and Port ", "Information", JOptionPane.ERROR_MESSAGE);
			  return;
		}
		
		
		 //check facility state
		final String ApiUrlPost = new StringBuilder("http://").append(serverIp).append("/BCPService/phissync/getFacilityState").toString();
		String facilitystate = ApiCaller.doPost(ApiUrlPost);

		// Only a non-empty state other than "2" is refused here. A null or empty state passes this
		// check, but the block below then skips, and nothing runs and no message is shown.
		if (facilitystate != null) {
			 if( !facilitystate.isEmpty() && !facilitystate.equals("2")){
				  JOptionPane.showMessageDialog(null, "Please Change Facility mode to do Verification", "Information", JOptionPane.ERROR_MESSAGE);    
				  return;
			  }
			  
		}
		

	// Verification only proceeds when the facility state is exactly "2".
	if (facilitystate != null && !facilitystate.isEmpty()) {

		button.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent actionEvent) {

				loadingIndicator.setVisible(true);
				Thread thread = new Thread(new Runnable() {
					 
					@Override
					public void run() {
						try {
							// The worker only paces the wait. At i == 0 it queues the real job
							// onto the FX thread, then polls every 200 ms until that job clears
							// processIndication, giving up after 2000 × 200 ms = 400 s.
							for (int i = 0; i < 2000 && processIndication; i++) {
								Thread.sleep(200);
								if (i == 0) {
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											try {
												// Start.main runs on the FX thread through runLater,
												// so the UI does not handle other events until sync,
												// status update and list refresh have all returned.
												Start.main(stringArray);

												updateStockHdrsStatus();
												refreshListAfterVerify();
												
												// Clearing the shared static flag is what ends the
												// worker loop. runData and postData both use this
												// flag, so two overlapping runs would stop each
												// other's loops.
												processIndication = false;
												
												if(ApiCaller.getJobID()!=null){
													JOptionPane.showMessageDialog(null, "Record successfully verified", "Information", JOptionPane.INFORMATION_MESSAGE);
													postButton.setDisable(ApiCaller.getJobID()==null || !medicationOrderService.isAllStkVerified());
												}
												
											}catch (Exception e) {
												processIndication = false;
 												e.printStackTrace();	
												JOptionPane.showMessageDialog(null, "An error occured.... Contact Administrator....", "Information", JOptionPane.ERROR_MESSAGE);
												
											}
										}
									});
									
								}

							}

							processIndication = true;

						} catch (InterruptedException e) {
							processIndication  = false;
							e.printStackTrace();
							return;

						} finally {
							// The stage is closed from the finally block, so it goes away on
							// normal finish, on timeout and on interrupt alike. The close is
							// queued to the FX thread because a Stage must not be touched from the
							// worker.
							Platform.runLater(new Runnable() {
								@Override
								public void run() {

									loadingIndicator.setVisible(false);
									primaryStage.close(); // removing the stage at the end
									processIndication = false;
								}
							});
						}
					}
					
				});
				
				thread.start();
				
			}
		});

		StackPane root1 = StackPaneBuilder.create().children(StackPaneBuilder.create().children(loadingIndicator)
				.build(), button).build();
		// fire() runs the handler at once, but it only starts the worker. The queued job waits at
		// least one 200 ms sleep, so the modal stage below is always shown before the job starts.
		button.fire();

		primaryStage.initModality(Modality.APPLICATION_MODAL);
		primaryStage.initStyle(StageStyle.UNDECORATED);

		primaryStage.setScene(new Scene(root1));
		primaryStage.show();

		postButton.setDisable(ApiCaller.getJobID()==null || !medicationOrderService.isAllStkVerified()); 
		 
	}

	}
	
	
	private void createSupplyDurationDialog() {

 		final Stage stage = new Stage();
 		stage.initStyle(StageStyle.DECORATED);

 		Parent test = null;
 		VerificationAndPostingListCtrl myCtrl = this;
 		HashMap<String, String> map = new HashMap<>();
 		
 		try {
 			System.out.println("calling DurationConfirmation.fxml  --->");
 			FXMLLoader fxmlLoader = new FXMLLoader(DurationConfirmationDialogCtrl.class
 					.getResource("DurationConfirmation.fxml"));
 			 
 			DurationConfirmationDialogCtrl controller = new DurationConfirmationDialogCtrl();
  			controller.initData(myCtrl);
 			
 			// The controller is supplied in code and must be set before load(). initData hands the
 			// dialog this controller before any FXML fields are injected.
 			fxmlLoader.setController(controller);
 			test = (Parent) fxmlLoader.load();
 			stage.setResizable(false);

 			stage.setScene(new Scene(test));

 			stage.initModality(Modality.APPLICATION_MODAL);

 			// This blocks until the dialog closes, so proceedVerification returns only after the
 			// user dismisses it.
 			stage.showAndWait();
 		} catch (Exception e) {
 			e.printStackTrace();
 			
 		}
 	}
	

	@FXML
	private void postData() throws Exception {
		System.out.println("Post Data");
		String str = "PREPARE_POST";
		final String[] stringArray = { str };
		final ProgressIndicator loadingIndicator = new ProgressIndicator();
		Button button = new Button();
		final Stage primaryStage = new Stage();

		loadingIndicator.setVisible(false);
		button.setVisible(false);
		final String serverIp = medicationOrderService.getPhisIpport();
		
		//Lock Post Process
		final String ApiUrl = new StringBuilder("http://").append(serverIp).append("/BCPService/dopost/islock").toString();
		// A server-side lock keeps two users from posting at the same time. Every path below
		// releases it: success, status "E", any exception, and interrupt.
		if(!CommonUtil.isAllowToPOST(ApiUrl)){
			JOptionPane.showMessageDialog(null, " Posting in progress by other user", "Information", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		processIndication = true;

		button.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent actionEvent) {
				
				loadingIndicator.setVisible(true);
				Thread thread = new Thread(new Runnable() {
					 
					@Override
					public void run() {
						try {
							for (int i = 0; i < 2000 && processIndication; i++) {
								Thread.sleep(200);
								if (i==0) {
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											try {
												
												Start.main(stringArray);

												refreshList();

												processIndication =false;
												
												// A null post status throws here, and the catch
												// below still releases the lock. Either branch
												// clears the job ID, so Post stays disabled until
												// the next verification.
												if(!BcpPrepareJSON.getPostStatus().equalsIgnoreCase("E")){
													
													final String ApiUrl = new StringBuilder("http://").append(serverIp).append("/BCPService/dopost/releaselock").toString();
													CommonUtil.releaseLock(ApiUrl);
													
													JOptionPane.showMessageDialog(null, "Record posting successfully completed", "Information", JOptionPane.INFORMATION_MESSAGE);
													// Clearing the job ID after a post means the next
													// post needs a fresh verification run.
													ApiCaller.setJobID(null);
													CommonUtil.updateLastPostdate();
													postButton.setDisable(true);
												}else if(BcpPrepareJSON.getPostStatus().equalsIgnoreCase("E")){
													final String ApiUrl = new StringBuilder("http://").append(serverIp).append("/BCPService/dopost/releaselock").toString();
													CommonUtil.releaseLock(ApiUrl);
													JOptionPane.showMessageDialog(null, "An error occured.... Contact Administrator....", "Information", JOptionPane.ERROR_MESSAGE);
													ApiCaller.setJobID(null);
													postButton.setDisable(true);
												}

											} catch (Exception e) {
												
												final String ApiUrl = new StringBuilder("http://").append(serverIp).append("/BCPService/dopost/releaselock").toString();
												CommonUtil.releaseLock(ApiUrl);
												processIndication =false;
												e.printStackTrace();
											}
										}
									});
								}
								 
							}
							processIndication = true;
						} catch (InterruptedException e) {
							processIndication  = false;
							
							final String ApiUrl = new StringBuilder("http://").append(serverIp).append("/BCPService/dopost/releaselock").toString();
							CommonUtil.releaseLock(ApiUrl);
							
							e.printStackTrace();
							return;  
						} finally {
							Platform.runLater(new Runnable() {
								@Override
								public void run() {
									loadingIndicator.setVisible(false);
									primaryStage.close(); // removing the stage at the end
									processIndication = false;
								}
							});
						}
					}
				});
				thread.start();
			}
		});

		StackPane root1 = StackPaneBuilder.create().children(StackPaneBuilder.create().children(loadingIndicator)
				.build(), button).build();
		button.fire();

		primaryStage.initModality(Modality.APPLICATION_MODAL);
		primaryStage.initStyle(StageStyle.UNDECORATED);

		primaryStage.setScene(new Scene(root1));
		primaryStage.show();

		postButton.setDisable(ApiCaller.getJobID()==null || !medicationOrderService.isAllStkVerified());

	}

	@FXML
	public void handleWindowShownEvent() throws SQLException {

		dosearch();
		patientsDetails();
		labelSessionUserName.setText(LoginCtrl.sessionUserName);

		viewDeletedRecord.setVisible(false);

	}

	@SuppressWarnings("null")
	@FXML
	private EventHandler event_RunVerification() {
		
		return new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent mouseClicked) {
				System.out.println("onMouseClick_RunVerification Verify");
				
				Hyperlink hyperLink = (Hyperlink) mouseClicked.getSource();

				String oLink = hyperLink.getText();

				try {
					
					// link text looks like "<type>: ... [<row>]"
					Boolean isPatient = oLink.substring(0, oLink.indexOf(':')).equals("Patient");
					int oLinkIndex = Integer.parseInt(oLink.substring(oLink.indexOf('[') + 1, oLink.indexOf(']')));

					if (isPatient) {
						
						// Clicking a patient link replays the click on the first Label in that
						// grid row. The hyperlink's mouse event is passed on as is.
						for (Node node : gridPanePatient.getChildren()) {
							// GridPane.getRowIndex returns null for a child with no row
							// constraint, so intValue throws and the error path runs.
							if (node instanceof Label && GridPane.getRowIndex(node).intValue() == oLinkIndex) {
								((EventHandler) node.onMouseClickedProperty().get()).handle(mouseClicked);
								break;
							}
						}

					} else if(presDefaultGridPane != null){
						
						// Prescription link numbers sit two rows above their grid rows, for
						// example link [3] highlights grid row 5.
						oLinkIndex = oLinkIndex+2;
						Label lbl = null;
						Node node1 = null;
						for (Node node : presDefaultGridPane.getChildren()) {
							if (node instanceof Label && GridPane.getRowIndex(node).intValue() == oLinkIndex) {
								
								lbl = (Label) node;
								// Each column keeps its own preferred width when it is restyled.
								// The style string replaces the whole inline style, so dropping
								// the width would reset the column.
								if (GridPane.getColumnIndex(node).intValue() == 1) {
									lbl.setStyle("-fx-pref-width: 150.0px;-fx-background-color:  #90F3BB;");
								} else if (GridPane.getColumnIndex(node).intValue() == 2) {
									lbl.setStyle("-fx-pref-width: 100.0px;-fx-background-color:  #90F3BB;");
								} else if (GridPane.getColumnIndex(node).intValue() == 3) {
									lbl.setStyle("-fx-pref-width: 150.0px;-fx-background-color:  #90F3BB;");
								} else if (GridPane.getColumnIndex(node).intValue() == 4) {
									lbl.setStyle("-fx-pref-width: 140.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 5) {
									lbl.setStyle("-fx-pref-width: 180.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 6) {
									lbl.setStyle("-fx-pref-width: 120.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 7) {
									lbl.setStyle("-fx-pref-width: 140.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 8) {
									lbl.setStyle("-fx-pref-width: 140.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 9) {
									lbl.setStyle("-fx-pref-width: 60.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 10) {
									lbl.setStyle("-fx-pref-width: 100.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 11) {
									lbl.setStyle("-fx-pref-width: 30.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 12) {
									lbl.setStyle("-fx-pref-width: 30.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 13) {
									lbl.setStyle("-fx-pref-width: 40.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 14) {
									lbl.setStyle("-fx-pref-width: 40.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 15) {
									lbl.setStyle("-fx-pref-width: 80.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 16) {
									lbl.setStyle("-fx-pref-width: 40.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 17) {
									lbl.setStyle("-fx-pref-width: 30.0px;-fx-background-color:  #90F3BB;");
									
								}else if (GridPane.getColumnIndex(node).intValue() == 18) {
									lbl.setStyle("-fx-pref-width: 90.0px;-fx-background-color:  #90F3BB;");
									// The column 18 label is kept as the scroll target. If the row
									// has no such label, node1 stays null when passed to
									// ensureVisible.
									node1 = lbl;
								} else if (GridPane.getColumnIndex(node).intValue() == 19) {
									lbl.setStyle("-fx-pref-width: 150.0px;-fx-background-color:  #90F3BB;");
								}
								
							}else if (node instanceof SplitPane && GridPane.getRowIndex(node).intValue() == oLinkIndex) {
							       SplitPane  lbl1 = (SplitPane) node;
									
									// The SplitPane in column 0 is left without the highlight
									// colour.
									if (GridPane.getColumnIndex(node).intValue() == 0) {
										
									}else {
										lbl1.setStyle("-fx-background-color:  #90F3BB;");
									}
							}
						}
						 
						// Scrolls the prescription pane so that the highlighted row is brought
						// into view.
						CommonUtil.ensureVisible(scrollpane, node1);
					 
					
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Any failure while locating or highlighting the row is shown to the user and
					// saved to the error log under "VERIFICATION".
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "VERIFICATION", null);

				}

			}
		

		};
		
	}

	/**
	 * Adds at most one red link for a flagged record and returns the next free link slot, so
	 * callers must pass the returned value back in on the next call. Exactly one of patients or
	 * orderNormalDrug is expected to be non-null; the first branch reads patients when
	 * orderNormalDrug is null.
	 */
	public int hyperlink_add(int i, Patients patients, OrderNormalDrug orderNormalDrug, int index) {
		
		// Falls back to a detached pane when none was injected. Links added to that pane are not
		// shown by the view.
		if (anch_listingData == null) {
			anch_listingData = new AnchorPane();
		}

		// Patient links are added only for visits whose sync flag equals the reject flag. The link
		// text carries the 1-based row number.
		if (orderNormalDrug == null && patients.getPatientVisit().getSynch_flag() != null
				&& patients.getPatientVisit().getSynch_flag().equals(RefCodeConstant.REJECT_FLAGS)) {

			Hyperlink hyper = new Hyperlink("Patient:Row[" + i + "]");
			hyper.setLayoutX(6);
			// Both branches give (1 + index) * 20, so slot 0 sits at y = 20 and slot 2 at y = 60.
			// This leaves room for the heading label at y = 2.
			hyper.setLayoutY(index == 0 ? (1 + index) * 20 : (1 + index) * 20);
			hyper.setTextFill(Paint.valueOf("#ee0d0d"));

			hyper.setOnMouseClicked(event_RunVerification());

			anch_listingData.getChildren().add(hyper);
			index = index + 1;

		} else if (patients == null && orderNormalDrug.getSync_flag() != null
				&& "Stock Not Available in PhIS".equals(orderNormalDrug.getDispenseNormal().getVerification_status())
				&& orderNormalDrug.getDispenseNormal().getDispensed_qty()>0.00) {

			Hyperlink hyper = new Hyperlink("Prescription:Row[" + i + "]");
			hyper.setLayoutX(6);
			hyper.setLayoutY(index == 0 ? (1 + index) * 20 : (1 + index) * 20);
			hyper.setTextFill(Paint.valueOf("#ee0d0d"));

			hyper.setOnMouseClicked(event_RunVerification());

			anch_listingData.getChildren().add(hyper);
			index = index + 1;
		}

		return index;
	}

	/**
	 * Lists every active patient using empty filters, rebuilds the grid, and records in
	 * isGotRecords whether any rows came back.
	 */
	public void dosearch() throws SQLException {
		String search_idCardtype = "";
		String search_patientIdNo = "";
		String search_visitType = "";
		String search_patientName = "";
		String search_visitLocation = "";
		String search_department = "";
		String search_gender = "";
		LocalDate search_date = null;
		List<Patients> list = new ArrayList<Patients>();
		PatientService service = new PatientServiceImpl();
		list = service.getAllPatientsForSearch(search_idCardtype, search_patientIdNo, search_visitType,
				search_patientName, search_visitLocation, search_department, search_date, search_gender, search_date,
				null, true, RefCodeConstant.ACTIVE_FLAG_TRUE);
		// Clears the grid before any rows are added, so repeated searches do not stack old rows.
		refreshGridLabelOnly();
		// Grid rows start at 1. Row 0 stays free for the "No search result found" label when the
		// list is empty.
		int i = 1;
		int index = 0;

		Label lbl = new Label();
		lbl.setText("Duplicate Patient - ");
		lbl.setLayoutX(2);
		lbl.setLayoutY(2);

		anch_listingData.getChildren().add(lbl);
		for (int j = 0; j < list.size(); j++) {
			index = hyperlink_add(i, list.get(j), null, index);
			addComponentsGridOnlyLable(i, list.get(j), false, list.size());
			i = i + 1;
		}
		if (list.size() == 0) {
			Label norecard = new Label();
			norecard.setText("No search result found");
			gridPanePatient.add(norecard, 0, 0);
			isGotRecords = false;
		} else {
			isGotRecords = true;
		}
	}

	public void refreshGridLabelOnly() {
		// Removes the style class before adding it again, so repeated refreshes keep exactly one
		// copy.
		gridPanePatient.getStyleClass().removeAll(new String[] { "mar-grid-list-border" });
		gridPanePatient.getChildren().clear();
		gridPanePatient.getStyleClass().add("mar-grid-list-border");

	}

	/**
	 * Builds one grid row at the given row index. Columns follow i++ in this order: edit/vip cell,
	 * id type, id no, name, gender, birth date, visit date, visit type, location, department,
	 * discharge, verification status.
	 */
	private void addComponentsGridOnlyLable(int index, Patients patient, Boolean flag, int listSize)
			throws SQLException {
		int i = 0;
		 
		// SplitPane as Cell
		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");
		splitPane1.setMaxHeight(25);
		splitPane1.prefHeight(25);

		Button edit = new Button();
		edit.setPrefHeight(20);
		edit.setPrefWidth(25);
         // The edit button's id is the visit seqno, while each label's id is the patient seqno.
         edit.setId(patient.getPatientVisit().getVisit_seqno()+"");
		edit.getStyleClass().add("image-edit");
		
		Button vip = new Button();
		vip.setPrefHeight(20);
		vip.setPrefWidth(25);
 
		// The vip button is placed only when the BCP flag is "Y"; otherwise the cell holds just
		// the edit button.
		if (patient.getPatientBcpFlag().equals("Y")) {
			vip.getStyleClass().add("image-vip");
			splitPane1.getItems().addAll(edit, vip);
		} else {
			splitPane1.getItems().addAll(edit);
		}

		splitPane1.getStyleClass().add("patient-list-grid-cell");
		gridPanePatient.add(splitPane1, i++, index);
		
		Label lbl_idType = new Label();
		lbl_idType.setId(index + "");
		lbl_idType.setText(patient.getPatient_id_type());
		lbl_idType.setPrefWidth(200);
		lbl_idType.setAlignment(Pos.CENTER_LEFT);
		// This second setId replaces the row index set above, so the id ends as the patient seqno.
		lbl_idType.setId(patient.getPatient_seqno() + "");
		lbl_idType.getStyleClass().add("mar-list-grid-cell");

		gridPanePatient.add(lbl_idType, i++, index);

		Label lbl_id = new Label();
		lbl_id.setText(patient.getPatient_idno());
		lbl_id.setPrefWidth(200);
		lbl_id.setAlignment(Pos.CENTER_LEFT);
		lbl_id.setId(patient.getPatient_seqno() + "");
		lbl_id.getStyleClass().add("mar-list-grid-cell");

		gridPanePatient.add(lbl_id, i++, index);

		Label lbl_name = new Label();
		lbl_name.setText(patient.getFull_name());
		lbl_name.setPrefWidth(200);
		lbl_name.setAlignment(Pos.CENTER_LEFT);
		lbl_name.setId(patient.getPatient_seqno() + "");
		lbl_name.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_name, i++, index);

		Label lbl_gender = new Label();
		lbl_gender.setText(patient.getGender());
		lbl_gender.setPrefWidth(200);
		lbl_gender.setAlignment(Pos.CENTER_LEFT);
		lbl_gender.setId(patient.getPatient_seqno() + "");
		lbl_gender.getStyleClass().add("patient-list-grid-cell");

		gridPanePatient.add(lbl_gender, i++, index);

		Label lbl_date = new Label();
		// Dates show as day/month/four-digit year. A null date gives an empty cell.
		lbl_date.setText(patient.getDob() != null ? dobFormatter.format(patient.getDob()).toString() : "");
		lbl_date.setPrefWidth(200);
		lbl_date.setAlignment(Pos.CENTER_LEFT);
		lbl_date.setId(patient.getPatient_seqno() + "");
		lbl_date.getStyleClass().add("mar-list-grid-cell");

		gridPanePatient.add(lbl_date, i++, index);

		Label lbl_visitdate = new Label();
		lbl_visitdate.setText(
				patient.getPatientVisit().getVisit_date() != null
						? dobFormatter.format(patient.getPatientVisit().getVisit_date()).toString()
						: "");
		lbl_visitdate.setPrefWidth(200);
		lbl_visitdate.setAlignment(Pos.CENTER);
		lbl_visitdate.setId(patient.getPatient_seqno() + "");
		lbl_visitdate.getStyleClass().add("patient-list-grid-cell");
		gridPanePatient.add(lbl_visitdate, i++, index);

		Label lbl_visitType = new Label();
		lbl_visitType.setText(patient.getVisitType());
		lbl_visitType.setPrefWidth(200);
		lbl_visitType.setId(patient.getPatient_seqno() + "");
		lbl_visitType.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_visitType, i++, index);

		Label lbl_visitLoc = new Label();
		lbl_visitLoc.setText(patient.getVisitlocation());
		lbl_visitLoc.setPrefWidth(200);
		lbl_visitLoc.setAlignment(Pos.CENTER_LEFT);
		lbl_visitLoc.setId(patient.getPatient_seqno() + "");
		lbl_visitLoc.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_visitLoc, i++, index);

		Label lbl_dep = new Label();
		lbl_dep.setText(patient.getVisitDep());
		lbl_dep.setPrefWidth(200);
		lbl_dep.setAlignment(Pos.CENTER_LEFT);
		lbl_dep.setId(patient.getPatient_seqno() + "");
		lbl_dep.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_dep, i++, index);

		Label lbl_discharge = new Label();

		String discharge = "";
		// Discharge is looked up only for Inpatient or Emergency visits with provisional discharge
		// "Y". All other rows keep discharge as "", so they are never coloured red.
		if (lbl_visitType.getText().equals("Inpatient") || lbl_visitType.getText().equals("Emergency")) {
			if (patient.getPatientVisit().getProvision_discharge().equals("Y")) {
				String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno='"
						+ patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='"
						+ patient.getPatient_seqno() + "'  ";
				System.out.println("Query --->" + dischargeType);
				ResultSet rs_dischargeType = DbConnection.getResultSet(dischargeType);
				// If several rows match, the last one read wins.
				while (rs_dischargeType.next()) {
				 
					discharge = rs_dischargeType.getString("discharge_type");
				}

				// Replaces the raw discharge code with its DISCHARGE_TYPE description. If no
				// description row exists, the code from the query above is kept.
				String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value in "
						+ "(select discharge_type from ph_patient_discharge where  visit_seqno='"
						+ patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='"
						+ patient.getPatient_seqno() + "')";
				ResultSet rs = DbConnection.getResultSet(query);
				while (rs.next()) {

					discharge = rs.getString("rc_desc");

				}

				lbl_discharge.setText(discharge);
			} else {
				lbl_discharge.setText("");
			}

		}
		// The comparison uses the final text, so only the description "Deceased/Death" turns the
		// cell red.
		if (discharge.equals("Deceased/Death")) {
			lbl_discharge.getStyleClass().add("ColorRed");
		} else {
			lbl_discharge.getStyleClass().remove("ColorRed");
		}
		lbl_discharge.setPrefWidth(200);
		lbl_discharge.setAlignment(Pos.CENTER_LEFT);
		lbl_discharge.setId(patient.getPatient_seqno() + "");
			lbl_discharge.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_discharge, i++, index);
		//for verification status
		
		Label lbl_verificationstatus=new Label();
		lbl_verificationstatus.setPrefWidth(200);
		// A null status shows as an empty cell. The tick icon is added only for the exact text
		// "Successfully Verified".
		lbl_verificationstatus.setText((patient.getPatientVisit().getVerification_status()!=null)?patient.getPatientVisit().getVerification_status():"");
		if(lbl_verificationstatus.getText().equals("Successfully Verified")) {
			 Image image = new Image(getClass().getResource("/img/success-verified-icon.png").toExternalForm());
			 
			 lbl_verificationstatus.setGraphic(new ImageView(image));
			
		}
		lbl_verificationstatus.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_verificationstatus, i++, index);
		
		
		// Every cell gets a handler holding all the row's labels and panes, so a click on any cell
		// acts on the whole row.
		lbl_id.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		
		lbl_idType.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_id.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_name.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_date.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_visitType.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_visitLoc.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_dep.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_discharge.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_verificationstatus.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_visitdate.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_gender.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		//EditFunction for row
		edit.setOnAction(new  actionEventHandler(edit, lbl_idType,lbl_id,lbl_name,lbl_date,lbl_visitType,lbl_visitLoc,lbl_dep,lbl_discharge,flag,patient,index,lbl_visitdate,lbl_verificationstatus));
	}

	/**
	 * Builds one patient row at grid row `index`, with each control in the next column. For rows
	 * whose BCP flag is "Y", editing is open when `flag` is true; for other rows it is open when
	 * `flag` is false.
	 */
	private void editComponentsGrid(int index, int btnId, String idType, String patientId, String patientName, String dob, String visitType, 
			String visitLoc, String visitDept, String discharge, Boolean flag, Patients patients,String lbl_visitdate,Button btn, Label lbl_verificationstatus) {
		System.out.println("---->editComponentsGrid()");

		try { 
			// column index
			int i = 0;

			SplitPane splitPane1 = new SplitPane();
			splitPane1.getStyleClass().add("splitspan");
			splitPane1.setMaxHeight(25);
			splitPane1.prefHeight(25);

			Button edit = btn;
			edit.setPrefHeight(20);
			edit.setPrefWidth(25);
			edit.setId(btnId + "");

			// A null patient ID marks a new row, so the button always shows the save icon whatever
			// `flag` is.
			if (patientId != null) {
				if(flag){
					edit.getStyleClass().remove("image-edit");
					edit.getStyleClass().add("image-save");
				}else{
					edit.getStyleClass().remove("image-save");
					edit.getStyleClass().add("image-edit");
				}

			} else {
				edit.getStyleClass().remove("image-new");
				edit.getStyleClass().remove("image-edit");
				edit.getStyleClass().add("image-save");
			}
			splitPane1.getStyleClass().add("patient-list-grid-cell");

			// vip case 
			Button vip = new Button();
			vip.setPrefHeight(20);
			vip.setPrefWidth(25);
			if(patients.getPatientBcpFlag().equals("Y"))
			{
				vip.getStyleClass().add("image-vip");
				splitPane1.getItems().addAll(edit,vip);
			} else {
				splitPane1.getItems().addAll(edit);
			}
			// Columns come from `i++` in the order of the add calls, so inserting or moving a
			// control shifts every later column.
			gridPanePatient.add(splitPane1, i++, index);

			ObservableList<Refcodes> listValues =  refImpl.getRefCodeByRcdomain("ID_TYPE_MAIN");
			ObservableList<Refcodes>listValues1 = refImpl.getRefCodeByRcdomain("ID_TYPE");
			// ID_TYPE_MAIN entries come first, followed by ID_TYPE entries.
			listValues.addAll(listValues1);

			ObservableList<Refcodes> listValueForDischarge = refImpl.getRefCodeByRcdomain("DISCHARGE_TYPE");
			ObservableList< Refcodes> listVisitType = refImpl.getRefCodeByRcdomain("VISIT_TYPE");
			ObservableList<Refcodes> listGender = refImpl.getRefCodeByRcdomain("GENDER");

			// Single quotes are doubled so that a description containing an apostrophe stays
			// inside the string literal.
			String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc='"+(visitType != null ? visitType.replace("'", "''") : null)+"'";
			ResultSet rs = DbConnection.getResultSet(query);
			String visitTypeValue = "";
			// If several codes match, the last one is kept. If none match, the value stays empty
			// and is passed on as is.
			while(rs.next())
			{
				visitTypeValue = rs.getString("rc_value");
			}
			ObservableList< LocationSetup> listLocationType = refImpl.getLocationByVisitType(visitTypeValue);
			ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);

			selectRowHilight();
			ComboBox cb_idType = new ComboBox();
			cb_idType.setValue(idType);
			cb_idType.setItems(listValues);
			cb_idType.setPrefWidth(153);
			// The "Y" rows invert the usual rule, so controls are editable only when `flag` is
			// true. Every patient-data field below repeats this pair of settings.
			cb_idType.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			cb_idType.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);
			cb_idType.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_idType, HPos.CENTER);
			gridPanePatient.add(cb_idType, i++, index);

			TextField txt_id = new TextField();
			txt_id.setId(index + "");
			txt_id.setText((patientId != null ? patientId.toString() : ""));
			txt_id.setPrefWidth(133);
			txt_id.setEditable(!(flag));
			txt_id.setDisable(flag);
			if(patients.getPatientBcpFlag().equals("Y"))
			{
				txt_id.getStyleClass().add("patient-list-grid-cell");
			}
			txt_id.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			txt_id.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);

			GridPane.setHalignment(txt_id, HPos.CENTER);
			gridPanePatient.add(txt_id, i++, index);

			TextFieldLimited txt_name = new TextFieldLimited();
			txt_name.setText(patientName);
			txt_name.setMaxlength(130);
			txt_name.setPrefWidth(133);
			if(patients.getPatientBcpFlag().equals("Y"))
			{
				txt_name.getStyleClass().add("patient-list-grid-cell");
			}
			txt_name.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			txt_name.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);

			GridPane.setHalignment(txt_name, HPos.CENTER);
			gridPanePatient.add(txt_name, i++, index);

			ComboBox cb_gender = new ComboBox();
			cb_gender.setValue(patients.getGender());
			cb_gender.setItems(listGender);
			cb_gender.setPrefWidth(200);
			cb_gender.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			cb_gender.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);
			cb_gender.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_gender, HPos.CENTER);
			gridPanePatient.add(cb_gender, i++, index);

			LocalDate localDobDate = null;
			DatePicker dobDate = new DatePicker();
			// An empty `dob` leaves the picker blank. Otherwise it must be dd/MM/yyyy, for example
			// "05/03/1990" gives 1990-03-05. Any other form throws, and the outer catch ends the
			// row with only its earlier columns built.
			if (!dob.isEmpty()) {
				localDobDate = LocalDate.parse(dob, formatterForPatientDate);
			}
			dobDate.setConverter(new DatePickerFormatter());
			dobDate.setValue(localDobDate);
			dobDate.setPrefWidth(133);
			dobDate.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			dobDate.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);

			dobDate.getStyleClass().add("patient-list-grid-cell");
			gridPanePatient.add(dobDate, i++, index);

			DatePicker visitDate = new DatePicker();
			// The visit date has no empty check and must always be dd/MM/yyyy.
			LocalDate localVisitDate = LocalDate.parse(lbl_visitdate, formatterForPatientDate);
			visitDate.setConverter(new DatePickerFormatter());
			visitDate.setValue(localVisitDate);
			visitDate.setPrefWidth(133);
			visitDate.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			visitDate.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);

			visitDate.getStyleClass().add("patient-list-grid-cell");
			gridPanePatient.add(visitDate, i++, index);

			ComboBox cb_visitType = new ComboBox();
			cb_visitType.setValue(visitType);
			cb_visitType.setItems(listVisitType);
			cb_visitType.setPrefWidth(153);
			cb_visitType.getStyleClass().add("patient-list-grid-cell");
			cb_visitType.setEditable(!flag);
			cb_visitType.setDisable(patients.getPatientBcpFlag().equals("Y") ? !flag : flag);

			GridPane.setHalignment(cb_visitType, HPos.CENTER);
			gridPanePatient.add(cb_visitType, i++, index);

			ComboBox cb_visitLoc = new ComboBox();
			cb_visitLoc.setValue(visitLoc);
			cb_visitLoc.setItems(listLocationType);
			cb_visitLoc.setPrefWidth(153);
			cb_visitLoc.setEditable(!flag);
			cb_visitLoc.getStyleClass().add("patient-list-grid-cell");

			GridPane.setHalignment(cb_visitLoc, HPos.CENTER);
			gridPanePatient.add(cb_visitLoc, i++, index);

			ComboBox cb_depart = new ComboBox();
			cb_depart.setValue(visitDept);
			cb_depart.getItems().addAll(list);
			cb_depart.setPrefWidth(153);
			cb_depart.setEditable(!flag);
			cb_depart.getStyleClass().add("patient-list-grid-cell");

			GridPane.setHalignment(cb_depart, HPos.CENTER);
			gridPanePatient.add(cb_depart, i++, index);

			ComboBox cb_discharge = new ComboBox();
			// Discharge is enabled only for Inpatient or Emergency, so `visitType` must not be
			// null here.
			cb_discharge.setDisable(!(visitType.equals("Inpatient") || visitType.equals("Emergency")));
			// "N" or an empty value shows the "-SELECT-" placeholder, so `discharge` must not be
			// null.
			cb_discharge.setValue(discharge.equals("N") || discharge.isEmpty()? "-SELECT-" : discharge);
			System.out.println(cb_discharge.getValue());
			cb_discharge.getItems().addAll(listValueForDischarge);
			cb_discharge.setPrefWidth(153);
			cb_discharge.setEditable(!flag);
			cb_discharge.getStyleClass().add("patient-list-grid-cell");
			GridPane.setHalignment(cb_discharge, HPos.CENTER);
			gridPanePatient.add(cb_discharge, i++, index);

			lbl_verificationstatus.setStyle("-fx-background-color:#ffffff;");
			// The icon is shown only when the label text is exactly "Successfully Verified".
			if (lbl_verificationstatus.getText().equals("Successfully Verified")) {
				Image image = new Image(getClass().getResource("/img/success-verified-icon.png").toExternalForm());
				lbl_verificationstatus.setGraphic(new ImageView(image));
			}
			// Each handler receives the controls of this row only. A visit type change drives
			// location and discharge, and a location change drives department.
			edit.setOnAction(new actionEventHandler(edit , cb_idType, txt_id, txt_name, dobDate, visitDate,cb_visitType, cb_visitLoc, cb_depart, cb_discharge,flag, patients, cb_gender));
			cb_visitType.setOnAction(new actionEventHandler(cb_visitType, cb_visitLoc, cb_discharge));
			cb_visitLoc.setOnAction(new actionEventHandler(cb_visitLoc, cb_depart));
			cb_idType.setOnAction(new actionEventHandler(cb_idType, txt_name));
			txt_name.textProperty().addListener((observable, oldValue, newValue) -> {

				// The character limit is kept as a string and parsed on every change. Text longer
				// than the limit reverts to the previous value.
				if (newValue.length() > Integer.parseInt(txt_name.getCharLimit())) {
					txt_name.setText(oldValue);
				} else {
					txt_name.setText(newValue);
				}
			});
			// Mykad and MyKid IDs are capped at 12 digits; every other ID type is capped at 20
			// characters.
			int len = 12;
			int otherLen = 20;
			// ChangeListener when Patient Id changes
			txt_id.textProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					try {
						// No ID rule applies until an ID type is chosen.
						if(cb_idType.getSelectionModel().getSelectedItem() != null) {
							String val = cb_idType.getSelectionModel().getSelectedItem().toString();
							if (val.equals("Mykad") || val.equals("MyKid")) {
								// allow only numeric
								if (!newValue.matches("[0-9]*")) {
									// A non-digit entry reverts to the previous text, and the
									// length check below then runs on that text.
									txt_id.setText(oldValue);
								} 

								// limit to 12 char
								if ((txt_id.getText()).length() > len) {
									String s = txt_id.getText().substring(0, len);
									txt_id.setText(s);
								}

								System.out.println("patient len -->" + txt_id.getText().length());

								// set dob from the first six digits
								if (txt_id.getText().length() == 6) {
									if(txt_id.getText().length() < 7) {
										if (CommonUtil.isValidDate(txt_id.getText().substring(0, 6))) {
											String dobInString = txt_id.getText().substring(0, 6);
											dobDate.setValue(CommonUtil.getBirthDate(dobInString));
										}
									}
								} 
								// if patient id length == 12
								if (txt_id.getText().length() == 12) {

									// get the last index of patientid and set gender accordingly
									String genderBasedOnLastDigit = txt_id.getText().substring(txt_id.getText().length() - 1);
									boolean isNumeric = genderBasedOnLastDigit.trim().chars().allMatch(Character::isDigit);
									if (isNumeric) {
										// even last digit selects the second gender item, odd the third
										if ((Integer.parseInt(genderBasedOnLastDigit) & 1) == 0) {
											// Index 1 and index 2 assume the GENDER list holds at
											// least three items in this order. With fewer items
											// this throws, and the catch below only prints the
											// error.
											cb_gender.getSelectionModel().select(cb_gender.getItems().get(1));
										} else {
											cb_gender.getSelectionModel().select(cb_gender.getItems().get(2));
										}
									}

									// A pasted full ID never passes through length 6, so the date
									// of birth is filled again here.
									if (CommonUtil.isValidDate(txt_id.getText().substring(0, 6))) {
										String dobInString = txt_id.getText().substring(0, 6);
										dobDate.setValue(CommonUtil.getBirthDate(dobInString));
									}
								}
							} else {
								// check if patient value length greater than other len
								if (newValue.length() > otherLen) {
									txt_id.setText(oldValue);
								} else {
									txt_id.setText(newValue);
								}
							}
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});	
		} catch (Exception e) {
			// Failures while building the row are alerted and logged under "VERIFICATION".
			// Failures inside the ID listener are only printed.
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "VERIFICATION", null);
		}
	}


	/**
	 * Builds one grid row of read-only cells for a single order. record is both the grid row index
	 * and a 1-based position in the list, so it must be from 1 to the list size. Otherwise
	 * get(record-1) throws IndexOutOfBoundsException.
	 */
	private void addComponentsPrescriptionGrid(int record,List listForOrderByPatientID , int list_size) throws SQLException{

		// The style class list is an ObservableList and accepts duplicates. Each call appends
		// another copy of this class to the shared grid.
		gridPanePrescription.getStyleClass().add("mar-grid-list-border");
		// The raw list is assumed to hold only OrderNormalDrug elements. Any other element type
		// fails with ClassCastException at the first get(record-1).
		List <OrderNormalDrug> listForOrderByPatientIDs = listForOrderByPatientID;
		int gridCellCount = 0;

		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");
		CheckBox ck_Action = new CheckBox();
		// Every row starts with its action box ticked.
		ck_Action.setSelected(true);
		ck_Action.setAlignment(Pos.CENTER);
		Button edit = new Button();
		edit.setId(listForOrderByPatientIDs.get(record-1).getPatient().getPatient_seqno()+"");
		edit.getStyleClass().add("image-edit");
		edit.setMaxWidth(40);
		splitPane1.getStyleClass().add("splitPane1");	
		splitPane1.getItems().addAll(new Node[]{ck_Action, edit});
		splitPane1.getStyleClass().add("patient-list-grid-cell");
		// Each add uses gridCellCount++ and then increments it, so the order of these blocks fixes
		// the column order. Moving or removing a block shifts every later column.
		gridPanePrescription.add(splitPane1, gridCellCount++, record);

		Label lbl_patientId = new Label();
		lbl_patientId.setId(record+"");
		lbl_patientId.setText(listForOrderByPatientIDs.get(record-1).getPatient().getPatient_idno());
		lbl_patientId.setPrefWidth(200);
		lbl_patientId.setAlignment(Pos.CENTER_LEFT);
		lbl_patientId.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_patientId,gridCellCount++, record);

		Label lbl_patientName = new Label();
		lbl_patientName.setText(listForOrderByPatientIDs.get(record-1).getPatient().getFull_name());
		lbl_patientName.setAlignment(Pos.CENTER_LEFT);
		lbl_patientName.setPrefWidth(200);
		lbl_patientName.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_patientName, gridCellCount++, record);

		Label lbl_drugName = new Label();
		lbl_drugName.setText(listForOrderByPatientIDs.get(record-1).getDrug().getDrug_name());
		lbl_drugName.setAlignment(Pos.CENTER_LEFT);
		lbl_drugName.setPrefWidth(200);
		lbl_drugName.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_drugName, gridCellCount++, record);

		Label lbl_altDrugName = new Label();
		lbl_altDrugName.setText(listForOrderByPatientIDs.get(record-1).getDrug().getDrug_name());
		lbl_altDrugName.setAlignment(Pos.CENTER_LEFT);
		lbl_altDrugName.setPrefWidth(200);
		lbl_altDrugName.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_altDrugName, gridCellCount++, record);


		SplitPane splitPanedose = new SplitPane();
		splitPanedose.getStyleClass().add("splitspan");
		Label lbl_dose1 = new Label();
		String dose= (CommonUtil.removeFloatingZero(listForOrderByPatientIDs.get(record-1).getDosage()));
		lbl_dose1.setText(dose);
		lbl_dose1.setPrefWidth(30);
		lbl_dose1.setAlignment(Pos.CENTER_LEFT);
		Label lbl_dose2 = new Label();
		lbl_dose2.setText(listForOrderByPatientIDs.get(record-1).getDosage_unit());
		lbl_dose2.setPrefWidth(40);
		lbl_dose2.setAlignment(Pos.CENTER_LEFT);	
		splitPanedose.getItems().addAll(new Node[]{lbl_dose1, lbl_dose2});
		splitPanedose.setPrefWidth(200);
		splitPanedose.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(splitPanedose, gridCellCount++, record);

		Label lbl_freq = new Label();
		lbl_freq.setText(listForOrderByPatientIDs.get(record-1).getFrequency().getFreq_desc());
		lbl_freq.setAlignment(Pos.CENTER_LEFT);
		lbl_freq.setPrefWidth(200);
		lbl_freq.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_freq, gridCellCount++, record);


		SplitPane splitPaneduration = new SplitPane();
		splitPaneduration.getStyleClass().add("splitspan");
		Label lbl_duration1 = new Label();
		lbl_duration1.setText(listForOrderByPatientIDs.get(record-1).getDuration()+"");
		lbl_duration1.setPrefWidth(20);
		lbl_duration1.setAlignment(Pos.CENTER_LEFT);
		Label lbl_duration2 = new Label();
		// The duration unit is fixed text. The value beside it is shown without conversion.
		lbl_duration2.setText("days");
		lbl_duration2.setPrefWidth(40);
		lbl_duration2.setAlignment(Pos.CENTER_LEFT);	
		splitPaneduration.getItems().addAll(new Node[]{lbl_duration1, lbl_duration2});
		splitPaneduration.setPrefWidth(200);
		splitPaneduration.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(splitPaneduration, gridCellCount++, record);

		Label lbl_orderStartEndDate = new Label();
		// String concatenation turns a null date into the text "null" instead of failing.
		lbl_orderStartEndDate.setText(String.valueOf(listForOrderByPatientIDs.get(record-1).getFromDate())+"-"+listForOrderByPatientIDs.get(record-1).getTodate());
		lbl_orderStartEndDate.setWrapText(true);
		lbl_orderStartEndDate.setAlignment(Pos.CENTER_LEFT);
		lbl_orderStartEndDate.setPrefWidth(200);
		lbl_orderStartEndDate.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_orderStartEndDate, gridCellCount++, record);

		Label lbl_route = new Label();
		// The +"" keeps a null description as "null". A null admin route itself still throws
		// NullPointerException.
		lbl_route.setText(listForOrderByPatientIDs.get(record-1).getAdminRoute().getRoute_desc()+"");
		lbl_route.setAlignment(Pos.CENTER_LEFT);
		lbl_route.setPrefWidth(200);
		lbl_route.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_route, gridCellCount++, record);

		Label lbl_indication = new Label();
		lbl_indication.setText(listForOrderByPatientIDs.get(record-1).getIndication().getIndication_desc()+"");
		lbl_indication.setAlignment(Pos.CENTER_LEFT);
		lbl_indication.setPrefWidth(200);
		lbl_indication.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_indication, gridCellCount++, record);

		Label lbl_drugRemark = new Label();
		lbl_drugRemark.setText(listForOrderByPatientIDs.get(record-1).getDrug_remarks());
		lbl_drugRemark.setAlignment(Pos.CENTER_LEFT);
		lbl_drugRemark.setPrefWidth(200);
		lbl_drugRemark.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_drugRemark, gridCellCount++, record);

		Label lbl_wardStock = new Label();
		lbl_wardStock.setText(listForOrderByPatientIDs.get(record-1).getWard_stock());
		lbl_wardStock.setAlignment(Pos.CENTER);
		lbl_wardStock.setPrefWidth(200);
		lbl_wardStock.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_wardStock, gridCellCount++, record);

		Label lbl_ownMed = new Label();
		lbl_ownMed.setText(listForOrderByPatientIDs.get(record-1).getOwn_medication());
		lbl_ownMed.setAlignment(Pos.CENTER);
		lbl_ownMed.setPrefWidth(200);
		lbl_ownMed.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_ownMed, gridCellCount++, record);

		Label lbl_orderQty = new Label();
		// The order quantity is stored as a String. A non-numeric value throws
		// NumberFormatException, and a null value throws NullPointerException, so no further cells
		// are added to the row.
		double dispQty = Double.parseDouble(listForOrderByPatientIDs.get(record-1).getOrderQtyTemp());
		String orderQty =  CommonUtil.removeFloatingZero(dispQty);
		lbl_orderQty.setText(orderQty);
		lbl_orderQty.setAlignment(Pos.CENTER_LEFT);
		lbl_orderQty.setPrefWidth(200);
		lbl_orderQty.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_orderQty, gridCellCount++, record);

		Label lbl_balQty = new Label();
		// Balance is the parsed order quantity minus the dispensed quantity cut to a whole number
		// by intValue(). For example, order "10.5" with 3.7 dispensed gives 10.5 - 3 = 7.5.
		double balQy =  (Double.parseDouble(listForOrderByPatientIDs.get(record-1).getOrderQtyTemp()))
				- (listForOrderByPatientIDs.get(record-1).getDispensed_qty().intValue());
		String balQty =  CommonUtil.removeFloatingZero(balQy);
		lbl_balQty.setText(balQty);
		lbl_balQty.setAlignment(Pos.CENTER_LEFT);
		lbl_balQty.setPrefWidth(200);
		lbl_balQty.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_balQty, gridCellCount++, record);

		Label lbl_dispQty = new Label();
		lbl_dispQty.setText(listForOrderByPatientIDs.get(record-1).getDispensed_qty()+"");
		lbl_dispQty.setAlignment(Pos.CENTER_LEFT);
		lbl_dispQty.setPrefWidth(200);
		lbl_dispQty.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_dispQty, gridCellCount++, record);


		Label lbl_dispenseUOM = new Label();
		lbl_dispenseUOM.setText(listForOrderByPatientIDs.get(record-1).getDispensed_uom_seqno()+"");
		lbl_dispenseUOM.setAlignment(Pos.CENTER_LEFT);
		lbl_dispenseUOM.setPrefWidth(200);
		lbl_dispenseUOM.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_dispenseUOM, gridCellCount++, record);

		Label lbl_supplyStartEndDate = new Label();
		lbl_supplyStartEndDate.setText(listForOrderByPatientIDs.get(record-1).getFromDate()+"-"+listForOrderByPatientIDs.get(record-1).getEnd_date_time());
		lbl_supplyStartEndDate.setAlignment(Pos.CENTER_LEFT);
		lbl_supplyStartEndDate.setPrefWidth(200);
		lbl_supplyStartEndDate.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_supplyStartEndDate, gridCellCount++, record);

		Label lbl_extemp = new Label();
		lbl_extemp.setText("");
		lbl_extemp.setAlignment(Pos.CENTER_LEFT);
		lbl_extemp.setPrefWidth(200);
		lbl_extemp.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_extemp, gridCellCount++, record);

		Label lbl_dispRemark = new Label();
		lbl_dispRemark.setText(listForOrderByPatientIDs.get(record-1).getDrug_remarks());
		lbl_dispRemark.setPrefWidth(114);
		lbl_dispRemark.setAlignment(Pos.CENTER_LEFT);
		lbl_dispRemark.setPrefWidth(200);
		lbl_dispRemark.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_dispRemark, gridCellCount++, record);

		Label lbl_verificationstatus = new Label();
		lbl_verificationstatus.setPrefWidth(200);
		lbl_verificationstatus.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_verificationstatus, gridCellCount++, record);

		// The handler gets the edit button and the patient-id label. The button id holds the
		// patient seqno and the label id holds the row number. The handler is attached last, after
		// both ids are set.
		edit.setOnAction(new VerificationActionEventHandler(edit, lbl_patientId));
	}


	/**
	 * Adds editable cells at grid row record. The Label arguments are reassigned to new labels, so
	 * the caller's label objects are never changed or placed in the grid.
	 */
	public void editComponentsPrescriptionGrid(int record , Label lbl_patientId ,Label lbl_patientName, Label lbl_drugName,
			Label lbl_altDrugName, Label lbl_dose1, Label lbl_dose2, Label lbl_freq, Label lbl_duration1, Label lbl_duration2,
			Label lbl_orderStartEndDate, Label lbl_route, Label lbl_indication, Label lbl_drugRemark, CheckBox ck_wardStock, CheckBox ck_ownMed,
			Label lbl_orderQty,Label lbl_balQty, Label lbl_dispQty, Label lbl_dispenseUOM, Label lbl_supplyStartEndDate, CheckBox ck_extemp, Label lbl_dispRemark) {

		System.out.println("---->editComponentsPrescriptionGrid()");
		int gridCellCount = 0;
		HBox hbox = new HBox(0.0);

		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");
		CheckBox ck_Action = new CheckBox();
		ck_Action.setAlignment(Pos.CENTER);
		Button edit = new Button();
		edit.getStyleClass().add("image-edit");
		edit.setMaxWidth(40);
		splitPane1.getStyleClass().add("splitPane1");
		splitPane1.getItems().addAll(new Node[]{ck_Action, edit});
		hbox.getChildren().add(splitPane1);
		// A node has only one parent. Adding splitPane1 to the grid removes it from hbox, so hbox
		// ends up empty.
		gridPanePrescription.add(splitPane1, gridCellCount++, record);

		lbl_patientId = new Label();
		lbl_patientId.setId(record+"");
		lbl_patientId.setText("Hai");
		lbl_patientId.setPrefWidth(114);
		lbl_patientId.setAlignment(Pos.CENTER_LEFT);
		gridPanePrescription.add(lbl_patientId,gridCellCount++, record);

		lbl_patientName = new Label();
		lbl_patientName.setText("Hai");
		lbl_patientName.setPrefWidth(114);
		lbl_patientName.setAlignment(Pos.CENTER_LEFT);
		gridPanePrescription.add(lbl_patientName, gridCellCount++, record);

		lbl_drugName = new Label();
		lbl_drugName.setText("Hai");
		lbl_drugName.setPrefWidth(114);
		lbl_drugName.setAlignment(Pos.CENTER_LEFT);
		gridPanePrescription.add(lbl_drugName, gridCellCount++, record);

		//Combo box
		ComboBox cb_altDrugName = new ComboBox();
		// The alternate-drug column uses a ComboBox here in place of a label. It starts with an
		// empty selection.
		cb_altDrugName.setValue("");
		cb_altDrugName.setPrefWidth(114);
		gridPanePrescription.add(cb_altDrugName, gridCellCount++, record);

	}

	/**
	 * Delegates to the inherited pane builder. Any SQLException propagates to the caller.
	 */
	public void getSelectedRow(Patients patient,VBox vBox) throws SQLException{
		createDynamicPaneForLabel(patient,vBox);

	}

	/**
	 * Fills the given VBox with one verification pane per medication order of the patient's visit.
	 * Deceased patients are refused with an information alert.
	 */
	private void createDynamicPaneForLabel(Patients patient,VBox vBox) throws SQLException {
		// A deceased patient returns before the box is cleared, so any panes already shown stay in
		// place.
		String patientDischargeType = getpatientDischageType(patient);
		if(patientDischargeType!= null && patientDischargeType.equals("Deceased/Death")) {
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"This patient is a DECEASED patient. You not allow to enter further.");
			return;
		}
		List<String> labels = new ArrayList<String>(0);
		List<String> labelsForGrid = new ArrayList<String>(0);
		List<String> headerKeys = new ArrayList<String>(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");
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
		labels.add("Verification Status");

		List<MedicationOrder> ListFormedicationOrder = new ArrayList<MedicationOrder>();
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		medService.getAllMedicationOrder(patient.getPatient_seqno());
		ListFormedicationOrder = medService.selectMedicationOrderInfo(patient.getPatient_seqno(), patient.getPatientVisit().getVisit_seqno());

		if(vBox == null)
			vBox = new VBox();
		// Clearing first lets a repeat call, such as one after toggling viewDeletedRecord, rebuild
		// the panes without duplicates.
		vBox.getChildren().clear();
		if (ListFormedicationOrder.size() != 0) {
			for(int j=0; j < ListFormedicationOrder.size(); j++) {

				// A ticked "view deleted" box loads inactive order lines; an unticked or missing
				// box loads active ones.
				listForOrderByPatientID = medService
						.selectOrderNormalInfoForVPS(ListFormedicationOrder.get(j).getOrder_seqno(), 
								viewDeletedRecord != null && viewDeletedRecord.isSelected() ? RefCodeConstant.ACTIVE_FLAG_FALSE : RefCodeConstant.ACTIVE_FLAG_TRUE);

				// rowSize is the number of order lines for this order.
				int rowSize = listForOrderByPatientID.size();
				for (int i = 0; i < listForOrderByPatientID.size(); i++) {
					// Each order line adds exactly 18 cells in the column order of labels, so the
					// pane can cut labelsForGrid into rowSize rows. This first cell packs the
					// line's keys and statuses into one tagged string.
					labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()
							+ "-orderStatus:" + listForOrderByPatientID.get(i).getOrder_status()
							+ "-dispensing_status:" + listForOrderByPatientID.get(i).getDispensing().getDispense_status()
							+ "-dispenseNormal_status:" + listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()
							+ "-sync_flag:" + listForOrderByPatientID.get(i).getSync_flag()
							+ "-orderNormalBcpFlag:" + listForOrderByPatientID.get(i).getBcp_flag()
							+ "-orderNormalBalcQty:" + (listForOrderByPatientID.get(i).getBal_qty() > 0 
									? listForOrderByPatientID.get(i).getBal_qty() : (Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())
									- listForOrderByPatientID.get(i).getSumOfDispenseQty()) > 0 ? 
									(Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp()) - listForOrderByPatientID.get(i).getSumOfDispenseQty()) : 0));

					labelsForGrid.add(listForOrderByPatientID.get(i)
							.getDrug_seqno() + "--" + listForOrderByPatientID.get(i).getDrug().getDrug_name().toString()); // Drug Name
					String dose = "";
					// With a dose schedule, the cell lists one entry per admin time, joined by ",
					// ". Alternate-drug rows show qty_per_dose and the others show dose.
					List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
					if(!SplitQtyPerDoseList.isEmpty()) {
						StringBuilder dosage_Frequency = new StringBuilder();
						for (NormalDoseFrequency obj : SplitQtyPerDoseList) {
							if(obj.getNormal_altdrug_seqno() > 0)
								dosage_Frequency.append(dosage_Frequency.length() > 0  ?  ", "+ CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+ 
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")"
										: CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")");
							else
								dosage_Frequency.append(dosage_Frequency.length() > 0  ?  ", "+ CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+ 
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")"
										: CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")");
						}
						dose = dosage_Frequency.toString();
					}else
						dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " " + listForOrderByPatientID.get(i).getDosage_unit();
					labelsForGrid.add(dose); // Dose
					labelsForGrid.add(listForOrderByPatientID.get(i)
							.getFrequency().getFreq_desc());
					labelsForGrid.add(listForOrderByPatientID.get(i).getDuration() + "      "
							+ listForOrderByPatientID.get(i).getDuration_code()); // Order Duration
					labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate()); // Order Start Date
					labelsForGrid.add(listForOrderByPatientID.get(i).getTodate()); // Order End Date
					// A missing dispense record or a zero supply duration leaves the cell blank.
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ? ( listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() != 0) 
							? listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() +   ""  : "" : ""); // Supply Duration
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null && listForOrderByPatientID.get(i).getDispensed_qty() != null 
							&& listForOrderByPatientID.get(i).getDispensed_qty()>0 ? listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate() : ""); // Supply Start Date
					
					// When dispensed_qty is null, every branch yields an empty cell.
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispensed_qty() != null ? listForOrderByPatientID.get(i).getDispensed_qty()+"" : 
						listForOrderByPatientID.get(i).getWard_stock().equals("N") && 
						listForOrderByPatientID.get(i).getOwn_medication().equals("N") 
						? listForOrderByPatientID.get(i).getDispensed_qty() != null ? 
								listForOrderByPatientID.get(i).getDispensed_qty()+"" : "" : ""); // Disp Qty
					
					int orderQty =  Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
					int balQty = 0;
					balQty = (int) (listForOrderByPatientID.get(i).getBal_qty());
					// The balance is recomputed only for non-BCP lines with no dispensing record
					// and a stored balance of 0. For example, order 10 and dispensed 3 give 7.
					if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && 
							listForOrderByPatientID.get(i).getDispensing().getDisp_seqno() == 0) {
						if(balQty == 0)
							balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp()) -	(listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0 ? listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0));
					}
					
					// A negative balance shows "0", and other balances carry a trailing space.
					labelsForGrid.add(balQty >= 0 ? balQty +" " : "0");	// Bal Qty

					labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp()); // Order Qty
					
					// The drug is reloaded for each line only to read its SKU unit abbreviation.
					Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
					labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation()); // SKU UOM
					labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc()); // Route
					labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock()); // Ward Stock
					labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication()); // Own Med
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ? listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks() : ""); // Pharmacist Disp Remarks
					// The verification status appears only once something has been dispensed.
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status()!=null 
							&& !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty()  
							&& listForOrderByPatientID.get(i).getDispensed_qty()!=null && 
							listForOrderByPatientID.get(i).getDispensed_qty()>0 ?
							listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status():"");
				}

				// n is 1, so each medication order gets exactly one pane. An order with no lines
				// adds no pane.
				int n = 1;
				if(labelsForGrid.size()> 0) {

					VerificationDynamicAnchorPan[] dynamicPane = new VerificationDynamicAnchorPan[n];
					for (int i = 0; i < n; i++) {
						Map<String, List> headerss = getHeaderComponents(headerKeys, patient, vBox, ListFormedicationOrder.get(j));
						dynamicPane[i] = new VerificationDynamicAnchorPan(
								labels, headerss, headerKeys, labelsForGrid, rowSize,vBox, patient, viewDeletedRecord);
						vBox.getChildren().addAll(dynamicPane[i]);
					}
					// labelsForGrid is shared across orders, so it is emptied after each pane so
					// the next order starts with no rows.
					labelsForGrid.clear();
				}

			}

		}

	}

	// Builds the default verification listing grid from the normal orders (active or deleted)
	private void createDynamicPaneLabelForDefault(Patients patient, VBox vBox) throws SQLException  {

		// These 20 headers must stay in the same order as the 20 cells appended per order below.
		// Adding a column means adding a cell at the matching position.
		List<String> labels=new ArrayList(0);
		List<String> labelsForGrid=new ArrayList(0);  
		List<String> headerKeys = new ArrayList(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");
		labels.add("Action");
		labels.add("Patient Name");
		labels.add("Patient Id");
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
		labels.add("Verification Status");
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		
		if (vBox == null){
			vBox = new VBox();
		}
		// Clearing first stops repeated calls from stacking grids.
		vBox.getChildren().clear();

		// A checked viewDeletedRecord lists inactive orders. A null or unchecked box lists active
		// ones.
		listForOrderByPatientID = medService.selectOrderNormalInfoDefaultVerification(viewDeletedRecord != null && viewDeletedRecord.isSelected() ? RefCodeConstant.ACTIVE_FLAG_FALSE : RefCodeConstant.ACTIVE_FLAG_TRUE, true);
		VerificationDynamicAnchorPan[] dynamicPane;
		
		int rowSize=0;

		// With no orders, the box is left empty.
		if(listForOrderByPatientID.size()>0){
			
			rowSize=listForOrderByPatientID.size();
			int j=1;
			int index = 0;
			// The "Stock Not available - " label is added only once, while lbl is still null. It
			// sits below the existing children, so 3 children place it at y = 3*20-2 = 58. Later
			// calls start the hyperlink index at 0.
			if(anch_listingData != null && lbl == null) {
				index = anch_listingData.getChildren().size();
				lbl = new Label("Stock Not available - ");
				lbl.setLayoutX(2.0);
				lbl.setLayoutY(index * 20 - 2);
				anch_listingData.getChildren().add(lbl);
			} else {
				index = 0;
			}
			for (int i = 0; i < listForOrderByPatientID.size(); i++) {
				
				// The first cell packs the order seqno, statuses, BCP flag and balance into one
				// string. The balance is bal_qty when positive; otherwise it is order qty minus
				// the dispensed sum, floored at 0. For example, order "10", dispensed 4 and bal 0
				// give 6.0. This cell parses order qty as a double.
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()+"-orderStatus:"+ listForOrderByPatientID.get(i).getOrder_status() +
						"-dispensing_status:"+listForOrderByPatientID.get(i).getDispensing().getDispense_status()+
						"-dispenseNormal_status:"+listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()+
						"-orderNormalBcpFlag:"+listForOrderByPatientID.get(i).getBcp_flag()+
						"-orderNormalBalcQty:"+(listForOrderByPatientID.get(i).getBal_qty() > 0.0? listForOrderByPatientID.get(i).getBal_qty() : (Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())-listForOrderByPatientID.get(i).getSumOfDispenseQty() > 0.0 ? Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())-listForOrderByPatientID.get(i).getSumOfDispenseQty():0.0))
						);
				labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getFull_name().toString());
				labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getPatient_idno().toString());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDrug_seqno()+"--"+listForOrderByPatientID.get(i).getDrug().getDrug_name().toString());
				List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				String dose = "";
				// Doses are itemised only when the split per-dose entries differ. Each entry shows
				// qty_per_dose if it has an alternative drug seqno, otherwise dose, followed by
				// its admin time.
				if(!CommonUtil.allElementsTheSame(SplitQtyPerDoseList)) {
					StringBuilder dosage_Frequency = new StringBuilder();
					for (NormalDoseFrequency obj : SplitQtyPerDoseList) {
						if (obj.getNormal_altdrug_seqno() > 0) {
							// The admin time is cut at its last ':' and must then read as HH:mm.
							// For example, "08:00:00" becomes "08:00", shown as "08:00 AM"; any
							// other shape throws DateTimeParseException.
							dosage_Frequency.append(dosage_Frequency.length() > 0 ? ", " + CommonUtil.removeFloatingZero(obj.getQty_per_dose())+ " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")" : CommonUtil.removeFloatingZero(obj.getQty_per_dose())+ " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")");
						} else {
							dosage_Frequency.append(dosage_Frequency.length() > 0 ? ", " + CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")" : CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")");
						}
					}
					dose = dosage_Frequency.toString();
				} else {
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " "  + listForOrderByPatientID.get(i).getDosage_unit();
				}
				labelsForGrid.add(dose);
				labelsForGrid.add(listForOrderByPatientID
						.get(i).getFrequency().getFreq_desc());
				labelsForGrid.add(listForOrderByPatientID
						.get(i).getDuration()+
						"      "+
								listForOrderByPatientID
								.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getTodate());
				// A supply duration of 0 is shown blank.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ?(listForOrderByPatientID
						.get(i).getDispenseNormal().getSupply_duration() != 0 ? 
				listForOrderByPatientID
				.get(i).getDispenseNormal().getSupply_duration()
				+ "" : ""): "");
				// The supply start date is shown only once something has been dispensed.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null && listForOrderByPatientID.get(i).getDispensed_qty() != null && listForOrderByPatientID.get(i).getDispensed_qty().intValue() > 0 ?listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate() : "");
				labelsForGrid.add(listForOrderByPatientID
						.get(i).getDispensed_qty() != null ? 
								listForOrderByPatientID
										.get(i).getDispensed_qty()
										.toString():
											
											listForOrderByPatientID.get(i).getWard_stock().equals("N") && listForOrderByPatientID.get(i).getOwn_medication().equals("N") ? 	
											
		listForOrderByPatientID
		.get(i).getDispensed_qty() != null ? 
								listForOrderByPatientID
										.get(i).getDispensed_qty()
										.toString() : 	"" : "");
				Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				int balQty = (int) listForOrderByPatientID.get(i).getBal_qty();
				
				// The balance is recomputed only when the BCP flag is 'N', there is no dispensing
				// seqno and the stored balance is 0. It uses the integer parse of order qty, so
				// "10" with 4 dispensed shows 6. A decimal order qty would throw
				// NumberFormatException here.
				if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && listForOrderByPatientID.get(i).getDispensing().getDisp_seqno() == 0
						&& balQty == 0) {
					balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp()) - (listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0 ? listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0));
				}
				// A negative balance shows as "0". A non-negative one keeps a trailing space, e.g.
				// "6 ".
				labelsForGrid.add(balQty >= 0 ? balQty + " " : "0");
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());
				
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
				labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc());
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ? listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks() : "");
				// The status is shown for dispensed orders that have a non-empty status, and
				// always for own-medication or ward-stock orders.
				labelsForGrid.add((listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status() != null && !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty()
						&& listForOrderByPatientID
				.get(i).getDispensed_qty() != null && listForOrderByPatientID.get(i).getDispensed_qty().intValue() > 0) 
				|| listForOrderByPatientID.get(i).getOwn_medication().equals("Y")
				|| listForOrderByPatientID.get(i).getWard_stock().equals("Y") ? listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status() : "");
				// hyperlink_add returns the index the next row's link continues from.
				index = hyperlink_add(j, null, listForOrderByPatientID.get(i), index);
				j += 1;
				 
			}
			
			int n = 1;
			if(labelsForGrid.size() > 0) {
				dynamicPane = new VerificationDynamicAnchorPan[n];
				for (int i = 0; i < n; i++) {			

					dynamicPane[i] = new VerificationDynamicAnchorPan(labels, labelsForGrid, rowSize, vBox, viewDeletedRecord);
					vBox.getChildren().addAll(dynamicPane[i]);
					// This takes the pane's first child as its grid, so that child must be a
					// GridPane or the cast throws ClassCastException.
					presDefaultGridPane = (GridPane) dynamicPane[0].getChildren()
							.iterator().next();
				}
				
				labelsForGrid.clear();
			}
		}
	}
   
    private void createDynamicPaneLabelForDefaultAfterVerify(Patients patient,VBox vBox) throws SQLException{
    	List<String> labels = new ArrayList<String>(0);
		List<String> labelsForGrid = new ArrayList<String>(0);
	 	List<String> headerKeys = new ArrayList<String>(0);
    	headerKeys.add("firstrow");
    	headerKeys.add("secondrow");
    	
    	labels.add("Action");
  	 	labels.add("Patient Name");
	 	labels.add("Patient Id");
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
		labels.add("Verification Status");
		
		List<String> valLabel = new ArrayList<String>();
		
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		List<String> valueLabel = new ArrayList<String>();
		 MedicationOrderService medService = new MedicationOrderServiceImpl();
		// A null box gets a local VBox so the build can still run.
		if(vBox==null) {
			vBox=new VBox();
		}
		// Old panes are removed first so a reload does not stack a second listing under the first.
		vBox.getChildren().clear();
		
		// A checked deleted-record box asks for inactive orders, while an unchecked or absent box
		// asks for active ones.
		listForOrderByPatientID = medService.selectOrderNormalInfoDefaultVerification(viewDeletedRecord!=null && viewDeletedRecord.isSelected()?RefCodeConstant.ACTIVE_FLAG_FALSE:RefCodeConstant.ACTIVE_FLAG_TRUE,true);
		int rowSize=0;
		// With no orders the box is left empty.
		if(listForOrderByPatientID.size()!=0){
		rowSize=listForOrderByPatientID.size();
		
			int j=1;	int index=0;
			// The stock label is added only once per controller, because lbl stays set after the
			// first call; later calls start the index at 0.
			if (anch_listingData != null && lbl==null) {
				index = anch_listingData.getChildren().size();
			 lbl= new Label("Stock Not available - ");
				lbl.setLayoutX(2);
				// Each child above it takes 20 pixels, for example 3 existing children place the
				// label at y = 58.
				lbl.setLayoutY((index * 20)-2);
				anch_listingData.getChildren().add(lbl);
			}else {
				index =0;
			}
			// Each order adds exactly 20 cells to the flat list, in the same order as the header
			// labels above, so any added or moved column must change both lists together.
			for(int i=0;i < listForOrderByPatientID.size();i++){
			  	// Action column key: order seqno followed by the status flags and the balance quantity
			  	labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()+"-orderStatus:"+listForOrderByPatientID.get(i).getOrder_status()+"-dispensing_status:"+listForOrderByPatientID.get(i).getDispensing().getDispense_status()+
        				 "-dispenseNormal_status:"+listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()+"-orderNormalBcpFlag:"+listForOrderByPatientID.get(i).getBcp_flag()+"-orderNormalBalcQty:"+				
						 (listForOrderByPatientID.get(i).getBal_qty()>0?listForOrderByPatientID.get(i).getBal_qty():(Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp()) - listForOrderByPatientID.get(i).getSumOfDispenseQty()))   					 				 	 
				 );
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getFull_name().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getPatient_idno().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDrug_seqno()+"--"+listForOrderByPatientID.get(i).getDrug().getDrug_name().toString());
				 
			    List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				  
				  String dose = "";
				  
				  // When every split dose is the same a single dosage with its unit is shown;
				  // otherwise each dose is listed with its time.
				  if(!CommonUtil.allElementsTheSame(SplitQtyPerDoseList)) {
					  
					  // Doses differ per administration: list each with its time
					  StringBuilder dosage_Frequency = new StringBuilder();
					   for(NormalDoseFrequency obj:SplitQtyPerDoseList) {
						  // An alternative-drug row (seqno above 0) shows its own quantity per
						  // dose, otherwise the order's dose is used.
						  if(obj.getNormal_altdrug_seqno()>0) {
						  // Admin time is cut at its last colon before parsing as HH:mm, so it
						  // must carry a seconds part: "14:30:00" becomes "14:30" and shows as
						  // "02:30 PM", while a bare "14:30" would leave "14" and the parse would
						  // throw.
						  dosage_Frequency.append(dosage_Frequency.length()>0 ?  ", " +CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")"
								   : CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")");
						  }else {
							  dosage_Frequency.append(dosage_Frequency.length()>0 ?  ", " +CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")"
									   : CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")");
					    }
					   }
					   
					dose = dosage_Frequency.toString();	 
					  
				  }else {
				 
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " " + listForOrderByPatientID.get(i).getDosage_unit();  
					  
				  }
				
				labelsForGrid.add(dose);
			    labelsForGrid.add(listForOrderByPatientID.get(i).getFrequency().getFreq_desc());
			   	labelsForGrid.add(listForOrderByPatientID.get(i).getDuration()+"      "+listForOrderByPatientID.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getTodate());
				// A supply duration of 0 is shown as an empty cell.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?(listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration()!=0?listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration()+"":""):"");
				// The supply start date appears only after a positive quantity has been dispensed.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null && listForOrderByPatientID.get(i).getDispensed_qty()!=null && listForOrderByPatientID.get(i).getDispensed_qty()>0 ?listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate():"");
				// When the dispensed quantity is null the cell is always empty.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispensed_qty()!=null?listForOrderByPatientID.get(i).getDispensed_qty()+"":(listForOrderByPatientID.get(i).getWard_stock().equals("N") && listForOrderByPatientID.get(i).getOwn_medication().equals("N")? (listForOrderByPatientID.get(i).getDispensed_qty()!=null ? listForOrderByPatientID.get(i).getDispensed_qty()+"":""):""));
				// The order quantity text must hold a whole number here, since it is parsed as an
				// int.
				int orderQty = Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				 int balQty = (int)listForOrderByPatientID.get(i).getBal_qty();
				// When the BCP flag is 'N' and no dispensing record exists (disp_seqno 0), the
				// balance is taken from the dispensed sum instead.
				if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && listForOrderByPatientID.get(i).getDispensing().getDisp_seqno()==0) {
					 // The cast truncates toward zero, so order 10 with 3.5 dispensed gives 6.
					 balQty = (int)(orderQty -  (listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0.0 ? listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0.0));	
					  
				 }
				  // A negative balance is shown as "0"; other values keep a trailing space.
				  labelsForGrid.add( balQty>=0? balQty+" " : "0");
			 labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
			    labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc());
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null ?listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks():"");
				// The condition groups as (non-empty status and dispensed quantity above 0) or own
				// medication "Y" or ward stock "Y", so ward stock and own medication rows always
				// show the status.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status()!=null && !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty() && listForOrderByPatientID.get(i).getDispensed_qty()!=null && listForOrderByPatientID.get(i).getDispensed_qty()>0 || listForOrderByPatientID.get(i).getOwn_medication().equals("Y") || listForOrderByPatientID.get(i).getWard_stock().equals("Y") ? listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status():"");
				// j is the 1-based row number, and the returned index is carried into the next
				// row.
				index=hyperlink_add(j,null,listForOrderByPatientID.get(i),index) ;
				j++;
				}
		
				   int n = 1;
				   if(labelsForGrid.size()>0) {
					   VerificationDynamicAnchorPan[] dynamicPane = new VerificationDynamicAnchorPan[n];
					   for (int i = 0; i < n; i++) {
						   dynamicPane[i] = new VerificationDynamicAnchorPan(labels, labelsForGrid,rowSize, vBox,viewDeletedRecord);
				           vBox.getChildren().addAll(dynamicPane[i]);
				           // The grid used elsewhere is taken from the first child of the single
				           // pane built here.
				           presDefaultGridPane=(GridPane) dynamicPane[0].getChildren().iterator().next(); 
				           
						   }
					  labelsForGrid.clear();
				   }
		}
		
}
    private void createDynamicPaneLabelForDefaultIndividualRow(int rowindex,String orderNormalDrugSeq,GridPane gridPaneDynamic,Patients patient,VBox vBox) throws SQLException{

    	int orderNormalDrugSeqInt = Integer.parseInt(orderNormalDrugSeq);
    	
    	// Drop the row's action pane and its non-label cells before rebuilding the row
    	for(Iterator itrgridPane = gridPaneDynamic.getChildren().iterator(); itrgridPane.hasNext();) {
    		Node node = (Node)itrgridPane.next();
    		// Row and column indices are unboxed for the comparison, so every child of the grid
    		// needs both set explicitly.
    		if(node instanceof SplitPane && GridPane.getRowIndex(node)==rowindex && GridPane.getColumnIndex(node)==0 ) {
    			itrgridPane.remove();
    		}
    		else if(!(node instanceof Label) && GridPane.getRowIndex(node) == rowindex && GridPane.getColumnIndex(node) != 0) {
    			itrgridPane.remove();
    		}
    	}
    	
    	List<String> labelsForGrid = new ArrayList<String>(0);
		
		List<String> valLabel = new ArrayList<String>();
		
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		List<String> valueLabel = new ArrayList<String>();
		 MedicationOrderService medService = new MedicationOrderServiceImpl();
		listForOrderByPatientID = medService.selectOrderNormalInfoByOrderNormalSeqnNo(orderNormalDrugSeqInt);
		
		int rowSize=listForOrderByPatientID.size();
		
			// The cells here follow a different order from the default listing, and the action key
			// carries only the seqno and order status.
			for(int i=0;i<listForOrderByPatientID.size();i++){
			 	labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()+"-"+listForOrderByPatientID.get(i).getOrder_status());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getFull_name().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getPatient_idno().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDrug_seqno()+"-"+listForOrderByPatientID.get(i).getDrug().getDrug_name().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormalAltDrug()!=null?listForOrderByPatientID.get(i).getDispenseNormalAltDrug().getAltDrugName():"");
			    
			    List SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				 String dose = "";
				  if(!CommonUtil.allElementsTheSame(SplitQtyPerDoseList)) {
					  StringBuilder dosage_Frequency = new StringBuilder();
					   for(Object obj:SplitQtyPerDoseList) {
						   
						  dosage_Frequency.append(dosage_Frequency.length()>0?  ", " +CommonUtil.removeFloatingZero(obj) + " " + listForOrderByPatientID.get(i).getDosage_unit()
								   : CommonUtil.removeFloatingZero(obj) + " " + listForOrderByPatientID.get(i).getDosage_unit());
						   
					   }
					dose = dosage_Frequency.toString();	  
					  
				  }else {
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " " + listForOrderByPatientID.get(i).getDosage_unit();  
				  }
				
				labelsForGrid.add(dose);
			    labelsForGrid.add(listForOrderByPatientID.get(i).getFrequency().getFreq_desc());
			   	labelsForGrid.add(listForOrderByPatientID.get(i).getDuration()+"      "+listForOrderByPatientID.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc()); 
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());
				int orderQty = Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				// Dispensed quantity is unboxed here, so it must be non-null, and a negative
				// balance is not clamped.
				int balQty = orderQty - listForOrderByPatientID.get(i).getDispensed_qty();
				labelsForGrid.add( balQty+ " ");
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDispensed_qty() + " ");
		
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
			    labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate():"");
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration()+"":"");
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks():"");
				// Unlike the default listing, ward stock and own medication do not force the
				// status to show here.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status()!=null && !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty() && listForOrderByPatientID.get(i).getDispensed_qty()>0 ? listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status():"");
				}
			    
			    
				   int n = 1;
				   if(labelsForGrid.size()>0) {
					   VerificationDynamicAnchorPan[] dynamicPane = new VerificationDynamicAnchorPan[n];
					   for (int i = 0; i < n; i++) {
						   dynamicPane[i] = new VerificationDynamicAnchorPan(rowindex,labelsForGrid,rowSize,vBox,viewDeletedRecord,gridPaneDynamic);
						   vBox.getChildren().addAll(dynamicPane[i]);
						   presDefaultGridPane=(GridPane) dynamicPane[0].getChildren().iterator().next(); 
						   }
					   labelsForGrid.clear();
				   }
    }

	/**
	 * Each call appends the style classes again, so repeated calls leave duplicate entries in the
	 * lists.
	 */
	public void selectRowHilight() {
	   		   Node nodeHeader;
		 	  if(gridPanePatient!=null) {
		 		  for(Iterator itrGrid = gridPanePatient.getChildren().iterator(); itrGrid.hasNext();) {
		 			 nodeHeader = (Node)itrGrid.next();
		 				 if(nodeHeader instanceof Label) {
		 					 ((Label)nodeHeader).getStyleClass().add("patient-list-grid-cell");
		 				 }  
		 				 if(nodeHeader instanceof SplitPane) {
			 					 ((SplitPane)nodeHeader).getStyleClass().add("patient-list-grid-cell");			 				  
		 				 }  
		 		 }
		 	  }
		 	   gridPanePatient.getStyleClass().add("paitent-grid-list-border");
	   	  
    }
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
					// Inpatient TCA dates more than 7 days ahead are cleared; for other visit
					// types the limit is 365 days.
					if(patientVisitType.equals("Inpatient") && doseDuration>7){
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
	/**
	 * Reacts to a new dispense location. It finds the pane whose header grid holds the save
	 * button, then blocks the change if drug rows exist. Otherwise it resets the columns 14 and 15
	 * check boxes and tags the header labels.
	 */
	private void doActionDispenseLocation(Button save, ComboBox cb_location,VBox vBox,
			LocationSetup oldValue, LocationSetup newValue, DatePicker lbl_date) throws SQLException {
		String cb_location_str = "";
		String disp_location_value = "";
		int index = 0;
		
		System.out.println(save.getId()+"       "+cb_location.getValue());
		if(cb_location != null && cb_location.getSelectionModel().getSelectedItem() != null){
			cb_location_str = cb_location.getSelectionModel().getSelectedItem().toString();
			// quotes in the description are doubled so they stay inside the SQL literal
			String query= "select dispense_loc_value from ph_location_setup where  description='"+cb_location_str.replace("'", "''")+"'";
			ResultSet rs = null;
			try {
				rs = DbConnection.getResultSet(query);
			} catch (SQLException e1) {
				String error = CommonUtil.exceptionToStringConversion(e1);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
			try {
				// If several rows share the description, the last one wins. If there are none, the
				// value stays "" and the else branch runs.
				while (rs.next()) {
					disp_location_value = rs.getString("dispense_loc_value");
				}
			} catch (SQLException e) {
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
			// Only the exact value "IP" takes this branch. Anything else, including an empty
			// result, falls through to the else branch.
			if (disp_location_value != null && !disp_location_value.isEmpty()
					&& disp_location_value.equals("IP")) {
				isIpType = true;
				ObservableList<Node> v = vBox.getChildren();
				Iterator iterator = v.iterator();
				while (iterator.hasNext()) {
					// Every child of the VBox must be an AnchorPane, or this cast throws.
					AnchorPane anchorPane = (AnchorPane) iterator.next();
					if (anchorPane instanceof AnchorPane) {
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane
								.getChildren();
						Iterator itrGrid = grid.iterator();
						while (itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								GridPane gridHeader = (GridPane) node1;
								Iterator headerItrerator = gridHeader
										.getChildren().iterator();
								while (headerItrerator.hasNext()) {
									Node node2 = (Node) headerItrerator
											.next();
								}
							}

							// The pane whose header grid contains the save button is the one being
							// edited. All other panes are left untouched.
							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								isCUrrentGrid = true;
								break;
							}
						}

						if (isCUrrentGrid) {
							Iterator itrGrid1 = grid.iterator();
							while (itrGrid1.hasNext()) {
								Node node1 = (Node) itrGrid1.next();
								if (node1 instanceof ScrollPane) {
									// The ScrollPane content must be a GridPane, or this cast
									// throws.
									GridPane gridPane = (GridPane) ((ScrollPane) node1)
											.getContent();
									int i = 0;
									Iterator itrgridPane = gridPane
											.getChildren().iterator();
									while (itrgridPane.hasNext()) {

										Node node2 = (Node) itrgridPane
												.next();
										if (node2 instanceof AutoCompleteTextField
												&& GridPane.getColumnIndex(node2) == 1 && GridPane.getRowIndex(node2) != 1) {
											AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
											CommonUtil
													.alertBoxInfos(
															RefCodeConstant.ALERT_TYPE_INFORMATION,
															"Unable to change dispense location, Please save/cancel prescription first");
											isDispLocationEvent = false;
											List dispLocationList = cb_location.getItems();
											// The reselect is queued with runLater so that it runs
											// after the current selection change has finished, and
											// the event flag is cleared just before it. If
											// oldValue is not in the list, indexOf gives -1.
											Platform.runLater(() -> cb_location.getSelectionModel()
													.select(dispLocationList.indexOf(oldValue)));
											return;
										}

										else if (node2 instanceof CheckBox) {
											if(GridPane.getRowIndex(node2) != 1){
											CheckBox lbl = (CheckBox) node2;
											// Drug rows lose their columns 14 and 15 ticks and are
											// disabled. They also get the IP style class.
											if (GridPane.getColumnIndex(node2) == 14) {													
												lbl.setSelected(false);
												lbl.setDisable(true);
												lbl.getStyleClass().add("isIdTypeIP");
											} else if (GridPane.getColumnIndex(node2) == 15) {
												lbl.setSelected(false);
												lbl.setDisable(true);
												lbl.getStyleClass().add("isIdTypeIP");
											}
										}
										
										}
										if(node2 instanceof Label){
											Label lbl = (Label) node2;
											// Header row 1, column 14 records the location type in
											// its id. For IP the date is cleared and locked.
											if(GridPane.getColumnIndex(node2) == 14 && GridPane.getRowIndex(node2)== 1){
												lbl.setId("IP");
												lbl_date.setDisable(true);
												lbl_date.setValue(null);
											}else if(GridPane.getColumnIndex(node2) == 15 && GridPane.getRowIndex(node2)== 1){
												// Concatenation with "" makes a null newValue become
												// the id "null".
												lbl.setId(newValue+"");
											}
										}

									}
								}
							}
						}
					}
				}
			} else {
				isIpType = true;
				ObservableList<Node> v = vBox.getChildren();
				Iterator iterator = v.iterator();
				while (iterator.hasNext()) {
					AnchorPane anchorPane = (AnchorPane) iterator.next();
					if (anchorPane instanceof AnchorPane) {
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane
								.getChildren();
						Iterator itrGrid = grid.iterator();
						while (itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								GridPane gridHeader = (GridPane) node1;
								Iterator headerItrerator = gridHeader
										.getChildren().iterator();
								while (headerItrerator.hasNext()) {
									Node node2 = (Node) headerItrerator
											.next();
								}
							}

							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								isCUrrentGrid = true;
								break;
							}
						}

						if (isCUrrentGrid) {
							Iterator itrGrid1 = grid.iterator();
							while (itrGrid1.hasNext()) {
								Node node1 = (Node) itrGrid1.next();
								if (node1 instanceof ScrollPane) {
									GridPane gridPane = (GridPane) ((ScrollPane) node1)
											.getContent();
									int i = 0;
									Iterator itrgridPane = gridPane
											.getChildren().iterator();
									while (itrgridPane.hasNext()) {

										Node node2 = (Node) itrgridPane
												.next();
										if (node2 instanceof AutoCompleteTextField
												&& GridPane.getColumnIndex(node2) == 1 && GridPane.getRowIndex(node2) != 1) {
											AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
											CommonUtil
													.alertBoxInfos(
															RefCodeConstant.ALERT_TYPE_INFORMATION,
															"Unable to change dispense location, Please save/cancel prescription first");
											isDispLocationEvent = false;												
											List dispLocationList = cb_location.getItems();
											Platform.runLater(() -> cb_location.getSelectionModel()
													.select(dispLocationList.indexOf(oldValue)));
											return;
										}

										else if (node2 instanceof CheckBox) {
											if(GridPane.getRowIndex(node2) != 1){
											CheckBox lbl = (CheckBox) node2;
											// Both check boxes stay disabled and unticked, and
											// only the IP style class is taken off.
											if (GridPane.getColumnIndex(node2) == 14) {
												lbl.setDisable(true);
												lbl.setSelected(false);
												lbl.getStyleClass().remove("isIdTypeIP");
											} else if (GridPane.getColumnIndex(node2) == 15) {
												lbl.setDisable(true);
												lbl.setSelected(false);
												lbl.getStyleClass().remove("isIdTypeIP");
											}
										}
										}
										
										if(node2 instanceof Label){
											Label lbl = (Label) node2;
											if(GridPane.getColumnIndex(node2) == 14 && GridPane.getRowIndex(node2)== 1){
												// For non-IP locations the date picker is enabled
												// again, but its value is kept.
												lbl.setId("OP");
												lbl_date.setDisable(false);
											}else if(GridPane.getColumnIndex(node2) == 15 && GridPane.getRowIndex(node2)== 1){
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

	/**
	 * Builds the row component list for an edit. When orderNmDrug is given, it loads that order's
	 * drug rows and hands them to editComponent. Otherwise nothing is built.
	 */
	public void EditDynamicPaneCreation(int rowindex, Button btn,
			GridPane gridPaneDynamic, OrderNormalDrug orderNmDrug,
			String drugsSeqNo, String drugName, Patients patient) throws SQLException {		
		System.out.println("---->EditDynamicPaneCreation()");
		SplitPane splitPane1 = new SplitPane();
		Button edit = null, delete = null;
		splitPane1.getStyleClass().add("splitspan");
		if (orderNmDrug != null) {
			// The hidden edit button carries the same id as btn.
			edit = new Button();
			edit.setId("" + btn.getId());
			edit.getStyleClass().add("image-edited");
			edit.setMaxWidth(50);
			edit.setVisible(false);
			edit.setAlignment(Pos.CENTER);
			splitPane1.getStyleClass().add("splitPane1");
			splitPane1.getItems().addAll(edit);
			splitPane1.getStyleClass().add("patient-list-grid-cell");
			splitPane1.setStyle("-fx-pref-width: 50.0px;");
		}
		// Position in this list matches the column indexes used in doActionDispenseLocation. Index
		// 1 is the drug-name field, and indexes 14 and 15 are the two CheckBox entries. Inserting
		// or removing an entry shifts them.
		List components = new ArrayList(0);

		components.add(splitPane1);
		autoFill_Text_Drug_Name = new AutoCompleteTextField();
		components.add(autoFill_Text_Drug_Name);

		SplitPane doseSplitPane = new SplitPane();
		components.add(doseSplitPane);
		SplitPane freqSplitPane = new SplitPane();
		components.add(freqSplitPane);
		SplitPane durationSplitPane = new SplitPane();
		components.add(durationSplitPane);

		// From here on the entries are Class objects rather than nodes.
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

		List<MedicationOrder> ListFormedicationOrder = null;
		List<OrderNormalDrug> listForOrderByPatientID = null;

		MedicationOrderService medService = new MedicationOrderServiceImpl();

		if (orderNmDrug != null) {
			listForOrderByPatientID = medService
					.selectOrderNormalInfoByOrderNormalSeqnNo(orderNmDrug
							.getOrder_normal_seqno());
		}
		int n = 1;
		DynamicAnchorPan dynamicPane = new DynamicAnchorPan();
		if (orderNmDrug != null)
			editComponent(rowindex, edit, gridPaneDynamic, components,
					listForOrderByPatientID.size() != 0 ? listForOrderByPatientID
							.size() : null, listForOrderByPatientID,
					orderNmDrug, patient);
		else {
			String s = "";
		}

	}

	/**
	 * Rebuilds one grid row at rowindex as editable controls for a single order line. Only the
	 * first element of listForOrderByPatientID is read, so the list must not be empty. components
	 * must hold 18 slots (0..17), one per grid column.
	 */
	public void editComponent(int rowindex, Button btn, GridPane gridPaneDynamic, List components, Integer rows,
			List<OrderNormalDrug> listForOrderByPatientID, OrderNormalDrug orderNmDrug, Patients patient)
			throws SQLException {
		boolean isIdTypeIP = false;
		String dischargeMedication = "";
		int defaultSupplyDuration = 0;
		// read the row-1 header labels: discharge flag, default supply duration and dispense location type
		for (Node node : gridPaneDynamic.getChildren()) {
			// An id of "Y" on the column 0 label marks discharge medication. Every other id,
			// including null, counts as "N".
			if (node instanceof Label && (GridPane.getRowIndex(node) == 1) && (GridPane.getColumnIndex(node) == 0)) {
				Label lbl = (Label) node;
				if (lbl.getId() != null && lbl.getId().equals("Y")) {
					dischargeMedication = "Y";
				} else {
					dischargeMedication = "N";
				}
			}
			// Column 7 carries the default supply duration in its id. A null, empty or "0" id ends
			// the edit here with an info alert, before any control is built. Any other id must
			// parse as an int.
			if (node instanceof Label && (GridPane.getRowIndex(node) == 1) && (GridPane.getColumnIndex(node) == 7)) {
				Label lbl = (Label) node;
				if (lbl.getId() != null && !lbl.getId().toString().isEmpty() && !lbl.getId().toString().equals("0")) {
					defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
				} else {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
					return;
				}
			}
			// Column 14 decides isIdTypeIP: an id of "OP" sets it, a null or empty id falls back
			// to the order's stored dispense location, and any other id clears it. Both branches
			// break out of the child scan, so the labels at columns 0 and 7 are read only if they
			// come before column 14 in child order.
			if (node instanceof Label && (GridPane.getRowIndex(node) == 1) && (GridPane.getColumnIndex(node) == 14)) {
				Label lbl = (Label) node;
				if (lbl.getId() != null && lbl.getId().equals("OP")) {
					isIdTypeIP = true;
				} else {
					if (lbl.getId() == null || lbl.getId().isEmpty()) {
						String disp_location_value = "";
						String query = new StringBuilder(
								"select dispense_loc_value from ph_location_setup where loc_setup_seqno =(select dispense_location_seqno from ph_order_normal_drugs where  order_normal_seqno =")
								.append(orderNmDrug.getOrder_normal_seqno()).append(")")
										.toString();
						ResultSet rs = null;
						rs = DbConnection.getResultSet(query);
						// If several rows come back, the last one wins. With no row the value
						// stays "", which does not equal "OP".
						while (rs.next()) {
							disp_location_value = rs.getString("dispense_loc_value");
						}
						isIdTypeIP = disp_location_value.equals("OP");
					} else
						isIdTypeIP = false;
					break;
				}
				break;
			}
		}
		String dispenseStatus = listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status();
		String orderNormalDrugStatus = listForOrderByPatientID.get(0).getOrder_status();
		GridPane gridPane = new GridPane();
		DynamicAnchorPan pane = new DynamicAnchorPan();
		DrugService drugService = new DrugServiceImpl();
		ObservableList<Uom> listUom = null;
		String fractionDose = drugService.getFractionDoseYN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		// Age applies only to patients whose id type is not "Unknown Patient", since only they are
		// expected to have a dob. Age is counted in whole months: 2 years 5 months gives 24 + 5 =
		// 29.
		if (!patient.getPatient_id_type().equals("Unknown Patient")) {
			LocalDate patientDOB = new Date(patient.getDob().getTime())
					.toLocalDate();
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
			// Below the AGE_REFERENCE age, and for unknown patients, a drug whose fraction-dose
			// flag is "N" gets the FractionDoseN UOM list. Older patients get the overload that
			// takes the flag itself.
			if (totalMonths < ageReference) {
				if (fractionDose != null && fractionDose.equals("N"))
					listUom = drugService.getUomListForParticularDrugFractionDoseN(
							listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
				else
					listUom = drugService
							.getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
			} else
				listUom = drugService.getUomListForParticularDrug(
						listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), fractionDose);
		} else {
			if (fractionDose != null && fractionDose.equals("N"))
				listUom = drugService.getUomListForParticularDrugFractionDoseN(
						listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
			else
				listUom = drugService.getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		}
		ObservableList<Frequency> listFreq = drugService
				.getFreqListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");

		ObservableList listRoutedesc = drugService
				.getRoutedesc(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		boolean drugHavingCombinationDrugOrNot = "Y".equals(drugService
				.CheckDrugHavingCombinationDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()).stream().findFirst().orElse(null));
		boolean compoundedItem = drugService
				.checkCompoundedItemOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		boolean checkWardStockOrNot = frequencyService.checkWardStockOrNot(
				listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), patient.getVisitlocation());

		Long countRecord = 0L;

		MedicationOrderService medService = new MedicationOrderServiceImpl();

		// Combined with dispense status "PD", this count decides locking: a "PD" line is locked
		// unless the count is exactly 1.
		countRecord = medService
				.selectNoOfRecord(Integer.parseInt(new StringBuilder().append(listForOrderByPatientID.get(0).getOrder_normal_seqno()).toString()));
		ComboBox cmb_dose = null;
		TextFieldLimited lb_dose = null;
		ScrollPane sPane = new ScrollPane();
		sPane.setPrefSize(1330, 95);
		gridPaneDynamic.setAlignment(Pos.CENTER);
		gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
		int size = ((rows != null) ? rows + 3 : 2);
		String seqNo = null;
		String index = "";
		DateTimePicker orderStartDate = null;
		DateTimePicker orderEndDate = null;
		DateTimePicker supplyStartDate = null;
		TextFieldLimited supplyDuration = null;
		ComboBox<Frequency> cmb_freq = null;
		Button btn_freq = null;
		Map<String, List<NormalDoseFrequency>> map = null;

		// The button id is dash-separated. index is its first part and seqNo its last, so "3-1205"
		// gives index "3" and seqNo "1205".
		String[] idParts = btn.getId().split("-");
		if (idParts.length != 0) {
			index = idParts[0];
		}

		for (String retval : btn.getId().split("-")) {
			seqNo = retval;
		}
		int rowIndex = rowindex;
		ComboBox cmb_duration = null;
		ComboBox cmb_route = null;
		TextFieldLimited tf_duration = null;
		TextFieldLimited order_Qty = null;
		TextFieldLimited disp_Qty = null;
		TextFieldLimited balc_Qty = null;
		CheckBox wardStock = null;
		CheckBox ownMed = null;
		CheckBox ckb_Label = null;
		TextFieldLimited disp_Remark = null;
		SplitPane doseSplitPane = null;
		String alt_Drug = "";
		// Slot order matters. Slot 5 reads cmb_freq (slot 3) and cmb_duration (slot 4), and slot 8
		// reads controls from slots 4 and 5, so those slots must be built before them.
		for (int i = 0; i <= 17; i++) {
			Class c = null;
			Control interfaceType = null;
			try {
				// An entry whose string form contains "class" is treated as a Class and created
				// with its no-arg constructor. Any other entry is used as the control instance
				// itself.
				if (components.get(i) != null && components.get(i).toString().contains("class")) {
					String className = components.get(i).toString().replaceAll("class", "").trim();
					c = Class.forName(className);
					interfaceType = (Control) c.newInstance();
					interfaceType.getStyleClass().add("prescription-list-grid-cell");
				} else {
					interfaceType = (Control) components.get(i);
					if (interfaceType != null) {
						interfaceType.getStyleClass().add("prescription-list-grid-cell");
					}
					// Slot 1 is handled only on this branch, so it must be given as an
					// AutoCompleteTextField instance, not as a class.
					if (i == 1) {
						autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
						// This is the locking rule repeated for most columns: a line whose BCP
						// flag is false is always locked, and otherwise a "PD" line is locked
						// unless countRecord is 1.
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)) {
							autoFill_Text_Drug_Name.setEditable(false);
							autoFill_Text_Drug_Name.setDisable(true);
						} else if (dispenseStatus.equals("PD") && countRecord != 1) {
							autoFill_Text_Drug_Name.setEditable(false);
							autoFill_Text_Drug_Name.setDisable(true);
						}
						autoFill_Text_Drug_Name.setText(listForOrderByPatientID.get(0).getDrug().getDrug_name());
						autoFill_Text_Drug_Name
								.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDrug().getDrug_name()));
						autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn, gridPaneDynamic,
								listForOrderByPatientID, autoEntries1, patient);
						autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
						gridPaneDynamic.add(autoFill_Text_Drug_Name, i, rowIndex);
						alt_Drug = autoFill_Text_Drug_Name.getText();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
			if (interfaceType instanceof ComboBox) {
				ComboBox value = (ComboBox) interfaceType;

				if (i == 13) {
					cmb_route = value;
					value.setValue(listForOrderByPatientID.get(0).getAdminRoute().getRoute_desc());
					if (listRoutedesc.size() == 1) {
						value.setItems(listRoutedesc);
						value.getSelectionModel().select(0);
					} else {
						value.setItems(listRoutedesc);
					}
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						cmb_route.setEditable(false);
						cmb_route.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						cmb_route.setEditable(false);
						cmb_route.setDisable(true);
					}
				}

				// A combo box in slot 2 is never placed in the grid directly.
				if (i != 2) {
					value.setStyle("-fx-pref-width: 80.0px;");
					gridPaneDynamic.add(value, i, rowIndex);
				}

			}

			if (interfaceType instanceof Label) {

				if (i == 12) {
					Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
					Label value = (Label) interfaceType;
					value.setText(drugSku.getSkuuom().getUom_abbreviation());
					value.setStyle("-fx-pref-width: 40.0px;");
					gridPaneDynamic.add(value, i, rowIndex);
				}
				// verification status for the dispensed quantity
				if (i == 17) {
					clearComponents(gridPaneDynamic, rowIndex, i);
					Label value = (Label) interfaceType;
					value.setStyle("-fx-pref-width: 150.0px;");
					// The verification status is shown only once something has been dispensed
					// (quantity above 0). Otherwise the cell is blank.
					value.setText(listForOrderByPatientID.get(0).getDispensed_qty() != null
							&& listForOrderByPatientID.get(0).getDispensed_qty() > 0
									? listForOrderByPatientID.get(0).getDispenseNormal().getVerification_status() : "");
					// The icon and the red style are chosen by exact text match, so a status with
					// any other wording shows plain.
					if (value.getText().equals("Stock Not Available in PhIS")) {
						value.getStyleClass().add("ColorRed");
						Image image = new Image(getClass().getResource("/img/verification-failed-icon.png").toExternalForm());
						value.setGraphic(new ImageView(image));
					} else {
						value.getStyleClass().remove("ColorRed");
						if (value.getText().equals("Successfully Verified")) {
							Image image = new Image(getClass().getResource("/img/success-verified-icon.png").toExternalForm());
							value.setGraphic(new ImageView(image));
						}
					}
					gridPaneDynamic.add(value, i, rowIndex);
				}
			}

			if (interfaceType instanceof SplitPane) {
				SplitPane value = (SplitPane) interfaceType;
				if (i == 0) {
					gridPaneDynamic.add(value, i, rowIndex);
				} else if (i == 2) {
					doseSplitPane = new SplitPane();
					doseSplitPane.getStyleClass().add("splitspan");
					lb_dose = new TextFieldLimited();
					lb_dose.setAlignment(Pos.CENTER);
					String dose = new StringBuilder().append(CommonUtil.removeFloatingZero(listForOrderByPatientID.get(0).getDosage())).append(" ").toString();
					lb_dose.setText(dose);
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
					// When a split dose exists, its text replaces the plain dose and is read-only.
					// The id keeps the plain dose and UOM joined by a dash, for example "2-tab".
					// Only the text field goes into the pane, though cmb_dose is still created and
					// later wired.
					String splitDose = CommonUtil.getSplitDose(listForOrderByPatientID.get(0), frequencyScheduleService);
					if (!splitDose.isEmpty()) {
						lb_dose.setText(splitDose);
						lb_dose.setId(new StringBuilder().append(dose.trim()).append("-").append(cmb_dose.getValue()).toString());
						lb_dose.setEditable(false);
						lb_dose.setMinWidth(75);
						lb_dose.setMaxWidth(1000);
						doseSplitPane.getItems().addAll(lb_dose);
					} else
						doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
					gridPaneDynamic.add(doseSplitPane, i, rowIndex);
					lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						lb_dose.setEditable(false);
						cmb_dose.setEditable(false);
						lb_dose.setDisable(true);
						cmb_dose.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						lb_dose.setEditable(false);
						cmb_dose.setEditable(false);
						lb_dose.setDisable(true);
						cmb_dose.setDisable(true);
					}
				} else if (i == 3) {
					SplitPane freqSplitPane = new SplitPane();
					freqSplitPane.getStyleClass().add("splitspan");
					cmb_freq = new ComboBox();
					cmb_freq.setValue(listForOrderByPatientID.get(0).getFrequency());
					System.out.println(listForOrderByPatientID.get(0).getFreq_seqno());
					cmb_freq.setItems(listFreq);
					cmb_freq.setMaxWidth(150);
					System.out.println(new StringBuilder("cmb_freq ->").append(cmb_freq.getSelectionModel().getSelectedItem()).toString());
					cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
					List<NormalDoseFrequency> normalDoseFrequencyList = frequencyScheduleService
							.getAllListValueByOrderSeqNo(String.valueOf(listForOrderByPatientID.get(0).order_normal_seqnoProperty().get()));
					// Each stored schedule entry adds "<qty> <uom desc>", comma separated:
					// quantities 1 and 2 with "Tablet" append "1 Tablet, 2 Tablet". dose_Frequency
					// is a field, so it is not cleared between calls.
					if (normalDoseFrequencyList.size() > 0) {
						for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyList) {
							dose_Frequency.append(dose_Frequency.length() > 0
									? new StringBuilder(", ").append(normalDoseFrequency.getQty_per_dose()).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString()
									: new StringBuilder().append(normalDoseFrequency.getQty_per_dose()).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString());
						}
					} else {
						frequencyService.getNoOfAdmin((cmb_freq.getSelectionModel().getSelectedItem()).getFreq_seqno());
					}
					btn_freq = new Button();
					btn_freq.setText("DS");// DS - Dose Schedule
					map = new HashMap<>(0);
					btn_freq.setMaxWidth(30);
					freqSplitPane.getItems().addAll(cmb_freq, btn_freq);
					freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
					freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
					gridPaneDynamic.add(freqSplitPane, i, rowIndex);
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						cmb_freq.setEditable(false);
						cmb_freq.setDisable(true);
						btn_freq.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						cmb_freq.setEditable(false);
						cmb_freq.setDisable(true);
						btn_freq.setDisable(true);
					}
					// A STAT frequency has no dose schedule, so the "DS" button is disabled for
					// it.
					if (cmb_freq.getValue() != null && !(cmb_freq.getValue()).equals("")) {
						if ((cmb_freq.getValue()).toString().equals("STAT")) {
							btn_freq.setDisable((cmb_freq.getValue()).toString().equals("STAT"));
						}
					}

				} else if (i == 4) {
					SplitPane durationSplitPane = new SplitPane();
					durationSplitPane.getStyleClass().add("splitspan");
					cmb_duration = new ComboBox();
					cmb_duration.setValue(listForOrderByPatientID.get(0).getDuration_code());
					cmb_duration.setItems(listDuration);
					cmb_duration.setMaxWidth(90);
					cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
					tf_duration = new TextFieldLimited();
					tf_duration.setAlignment(Pos.CENTER);
					tf_duration.setText(new StringBuilder().append(listForOrderByPatientID.get(0).getDuration()).toString());
					tf_duration.setMaxWidth(30);
					tf_duration.setPrefWidth(30);
					tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
					tf_duration.getStyleClass().add("border-for-component-in-grid");
					tf_duration.setDisable(false);
					tf_duration.setMaxlength(3);
					durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
					durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
					durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
					gridPaneDynamic.add(durationSplitPane, i, rowIndex);
					tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3,
							orderStartDate, tf_duration, cmb_duration, patient.getVisitType(), dischargeMedication));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						tf_duration.setEditable(false);
						cmb_duration.setEditable(false);
						tf_duration.setDisable(true);
						cmb_duration.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						tf_duration.setEditable(false);
						cmb_duration.setEditable(false);
						tf_duration.setDisable(true);
						cmb_duration.setDisable(true);
					}
				}

			}
			if (interfaceType instanceof DatePicker) {
				DatePicker value = (DatePicker) interfaceType;
				if (value instanceof DateTimePicker) {
					// Stored dates are parsed with this pattern (day/month/year, 24-hour time).
					// Any other text makes parse throw.
					DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
					DateTimePicker dateTimeValue = (DateTimePicker) value;
					if (i == 5) {
						orderStartDate = dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime
								.parse(listForOrderByPatientID.get(0).getFromDate().toString(), formatt);
						orderStartDate.setDateTimeValue(localDateTime);
						orderStartDate.setStyle("-fx-pref-width: 140.0px;");
						gridPaneDynamic.add(orderStartDate, i, rowIndex);
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)) {
							orderStartDate.setEditable(false);
							orderStartDate.setDisable(true);
						} else if (dispenseStatus.equals("PD") && countRecord != 1) {
							orderStartDate.setEditable(false);
							orderStartDate.setDisable(true);
						}
						System.out.println(new StringBuilder("value --->").append(dateTimeValue).toString());
						// Duration and start date are disabled for a STAT frequency, a "PD"
						// dispense, a "VR" order, or a false BCP flag. This overrides the locking
						// set a few lines above, and the combo is editable exactly when it is
						// enabled.
						cmb_duration.setDisable((cmb_freq.getValue()).toString().equals("STAT")
								|| dispenseStatus.equals("PD")
								|| listForOrderByPatientID.get(0).getOrder_status().equals("VR")
								|| listForOrderByPatientID.get(0).getBcp_flag()
										.equals(RefCodeConstant.BOOLEAN_FALSE));
						cmb_duration.setEditable(!cmb_duration.isDisabled());
						orderStartDate.setDisable((cmb_freq.getValue()).toString().equals("STAT")
								|| dispenseStatus.equals("PD")
								|| listForOrderByPatientID.get(0).getOrder_status().equals("VR")
								|| listForOrderByPatientID.get(0).getBcp_flag()
										.equals(RefCodeConstant.BOOLEAN_FALSE));
					} else if (i == 6) {
						orderEndDate = dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime
								.parse(listForOrderByPatientID.get(0).getTodate().toString(), formatt);
						orderEndDate.setDateTimeValue(localDateTime);
						orderEndDate.setStyle("-fx-pref-width: 140.0px;");
						gridPaneDynamic.add(orderEndDate, i, rowIndex);
						// The order end date is always read-only.
						orderEndDate.setEditable(false);
						orderEndDate.setDisable(true);
						System.out.println(new StringBuilder("value --->").append(dateTimeValue).toString());
					} else if (i == 8) {
						// The stored dispense start is reused only when something was dispensed or
						// the dispense is "PD".
						if (!"".equals(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate())
								&& ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))) {
							dateTimeValue
									.setDateTimeValue(LocalDateTime.parse(
											listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate().toString(),
											formatt));
						} else {
							DispenseNormal dispNormal = medService.getPreviousDispeneNormal(listForOrderByPatientID.get(0).getOrder_normal_seqno(),listForOrderByPatientID.get(0).getDrug_seqno());
							// Otherwise the start is derived. If a previous dispense exists and
							// its end is already past, the start is now. If it exists and has not
							// ended, the start is its end date. With no previous dispense, the
							// start is now, unless the line is ward stock or own medication, which
							// leaves it null.
							LocalDateTime supplyStartDateValue = dispNormal != null && dispNormal.getDuration_end() != null ? 
							   dispNormal.getDuration_end().before(new java.util.Date()) ? LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt) : 
							   LocalDateTime.parse(dispNormal.getDispenseEndDate(), formatt) : 
								!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? 
									LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt) : null;
									// The derived value is applied only under the same
									// dispensed-or-"PD" condition, so in every other case the
									// picker keeps whatever it had.
									if ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) {
										((DateTimePicker) value).setDateTimeValue(supplyStartDateValue);
							}
						}
						supplyStartDate = (DateTimePicker) value;
						supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate, orderStartDate,
								tf_duration, cmb_duration, listForOrderByPatientID));
						supplyStartDate.getEditor().textProperty()
								.isEmpty().addListener(supplyDateEvent(supplyStartDate));
						// Ward stock, own medication, or a dispensed quantity of exactly 0 locks
						// the field. A null quantity leaves it open. The same rule recurs for
						// supply duration and remarks.
						value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")) 
								&& (listForOrderByPatientID.get(0).getDispensed_qty() == null ||
										listForOrderByPatientID.get(0).getDispensed_qty() != 0));
						value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
								|| (listForOrderByPatientID.get(0).getDispensed_qty() != null &&
										listForOrderByPatientID.get(0).getDispensed_qty() == 0)));
						
						// A line with a false BCP flag, dispense status "DS" or empty, and order
						// status "DS" is locked.
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)
								&& (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
							supplyStartDate.setEditable(false);
							supplyStartDate.setDisable(true);
						}
					}
				}
				// Slots 5 and 6 were already added above, and adding them again would place the
				// same node in the grid twice.
				if (i != 5 && i != 6) {
					value.setStyle("-fx-pref-width: 100.0px;");
					gridPaneDynamic.add(value, i, rowIndex);
				}
			}

			if (interfaceType instanceof TextField && !(interfaceType instanceof AutoCompleteTextField)) {
				TextFieldLimited value = ((TextFieldLimited) interfaceType);
				if (i == 11) {
					order_Qty = value;
					value.setText(listForOrderByPatientID.get(0).getOrderQtyTemp());
					value.setStyle("-fx-pref-width: 40.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						order_Qty.setEditable(false);
						order_Qty.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						order_Qty.setEditable(false);
						order_Qty.setDisable(true);
					}
				} else if (i == 10) {
					// orderQtyTemp must be an integer string here.
					int orderQty = Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp());
					int balQty = listForOrderByPatientID.get(0).getDispenseNormal().getBalQty();
					if (listForOrderByPatientID.get(0).getBcp_flag().equals('N')) {
						if (listForOrderByPatientID.get(0).getDispensing().getDisp_seqno() == 0) {
							// With no dispensing record, the balance is the order quantity minus
							// the summed dispensed quantity, truncated to int: 30 - 12.0 gives 18.
							balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp())
									- (listForOrderByPatientID.get(0).getSumOfDispenseQty() != 0.0
											? listForOrderByPatientID.get(0).getSumOfDispenseQty() : 0.0));
						}
					}
					// A negative balance is shown as "0".
					value.setText(balQty >= 0 ? new StringBuilder().append(balQty).toString() : "0");
					value.setEditable(false);
					value.setDisable(true);
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					balc_Qty = value;
					if (dispenseStatus.equals("PD") && countRecord != 1) {
						balc_Qty.setEditable(false);
						balc_Qty.setDisable(true);
					}
				} else if (i == 9) {
					disp_Qty = value;
					// The dispensed quantity is shown when the dispense status is non-empty and
					// not "PD", or when it is "PD" and the quantity is non-zero. Otherwise the
					// field is blank.
					value.setText((listForOrderByPatientID.get(0).getDispensed_qty() != null
							&& !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().isEmpty()
							&& !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) ? 
									new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString() 
							: ((listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD") && 
									listForOrderByPatientID.get(0).getDispensed_qty() != null && 
									listForOrderByPatientID.get(0).getDispensed_qty() != 0) ? new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString() : ""));
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")));
					value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)
							&& (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
						disp_Qty.setEditable(false);
						disp_Qty.setDisable(true);
					}
				} else if (i == 7) {
					// A non-zero stored supply duration is shown. Zero shows blank.
					if (listForOrderByPatientID.get(0).getDispenseNormal() != null)
						value.setText(
								listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration() != 0
										? new StringBuilder()
												.append(listForOrderByPatientID.get(0).getDispenseNormal()
														.getSupply_duration())
												.toString()
										: ((listForOrderByPatientID.get(0).getDispenseNormal()
												.getSupply_duration() == 0) ? ""
														: (defaultSupplyDuration != 0 ? 
																new StringBuilder().append(defaultSupplyDuration).toString() : "")));
					value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")) &&
					(listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
							|| (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0)));
					supplyDuration = value;
					value.setAlignment(Pos.CENTER_RIGHT);
					value.setStyle("-fx-pref-width: 60.0px;");
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)
							&& (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
						supplyDuration.setEditable(false);
						supplyDuration.setDisable(true);
					}
					supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
				} else if (i == 16) {
					value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks());
					disp_Remark = value;
					value.setTooltip(
							new Tooltip(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks()));
					value.setStyle("-fx-pref-width: 60.0px;");
					value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")) &&
							(listForOrderByPatientID.get(0).getDispensed_qty() == null
							|| listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
							|| (listForOrderByPatientID.get(0).getDispensed_qty() != null && 
							listForOrderByPatientID.get(0).getDispensed_qty() == 0)));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE) &&
							(dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
						disp_Remark.setEditable(false);
						disp_Remark.setDisable(true);
					}
					value.setMaxlength(250);
				}
				value.setPrefHeight(25);
				gridPaneDynamic.add(value, i, rowIndex);
			}
			if (interfaceType instanceof CheckBox) {
				CheckBox value = (CheckBox) interfaceType;
				if (i == 14) {
					// When isIdTypeIP is set, ward stock is forced off and disabled, whatever the
					// order says.
					if (isIdTypeIP) {
						value.setSelected(false);
						value.setDisable(true);
						value.getStyleClass().add("isIdTypeIPOP");
						wardStock = value;
					} else {
						value.setSelected(listForOrderByPatientID.get(0).getWard_stock().equals("Y"));
						wardStock = value;
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)) {
							wardStock.setDisable(true);
							wardStock.getStyleClass().add("isIdTypeIPOP");
						} else if (dispenseStatus.equals("PD") && countRecord != 1){
							wardStock.setDisable(true);
							wardStock.getStyleClass().add("isIdTypeIPOP");
						}
					}
				}
				if (i == 15) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					value.setDisable(false);
					ownMed = value;
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						ownMed.getStyleClass().add("isIdTypeIPOP");
						ownMed.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						ownMed.setDisable(true);
						ownMed.getStyleClass().add("isIdTypeIPOP");
					}
				}
				// Slot 17's checkbox mirrors the own-medication flag.
				if (i == 17) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					ckb_Label = value;
				}
				GridPane.setValignment(value, VPos.TOP);
				GridPane.setHalignment(value, HPos.CENTER);
				gridPaneDynamic.add(value, i, rowIndex);
			}

		}
		// Listeners are wired only when the order, dispensed and remark fields exist. The other
		// controls used below (supply duration, ward stock, own medication, frequency, dose,
		// duration, route, dates) must then have been built too, since they are dereferenced
		// without checks.
		if (order_Qty != null && disp_Qty != null && disp_Remark != null) {
			order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9));
			disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9,
					listForOrderByPatientID, supplyStartDate, supplyDuration, disp_Remark, cmb_freq));

			supplyDuration.textProperty()
					.addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate, orderStartDate,
							tf_duration, cmb_duration, listForOrderByPatientID.get(0), autoFill_Text_Drug_Name, lb_dose,
							cmb_freq, cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty,
							patient.getVisitType(), dischargeMedication, gridPaneDynamic ,orderEndDate));
			// Ward stock and own medication share one handler built from the same controls.
			wardStock.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty,
					disp_Remark, ckb_Label));
			ownMed.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty,
					disp_Remark, ckb_Label));
			cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, cmb_route, btn_freq, gridPaneDynamic,disp_Qty,supplyDuration,orderStartDate));
			cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
			lb_dose.textProperty()
					.addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
							cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
			cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, orderStartDate, orderEndDate, cmb_route,
					dischargeMedication));
			cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
			tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name,
					tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, cmb_route, disp_Qty, balc_Qty,
					patient.getVisitType(), dischargeMedication, gridPaneDynamic, orderStartDate, orderEndDate, supplyDuration));
			cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
			btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name, cb_Alt_Drug_Name, cmb_freq, tf_duration,
					listForOrderByPatientID.get(0).getDrug().getDrug_seqno(),
					listForOrderByPatientID.get(0).getOrder_normal_seqno(), cmb_dose, lb_dose, doseSplitPane, map,
					(listForOrderByPatientID.get(0).getFrequency().getFreq_desc()), order_Qty, patient, cmb_duration,
					cmb_route, this));
			// The start date's id is set to the visit seqno before its calculation handler is
			// attached.
			orderStartDate.setId(new StringBuilder().append(patient.getPatientVisit().getVisit_seqno()).toString());
			orderStartDate.setOnAction(CommonUtil.orderStartEndDate_calculation(orderStartDate, autoFill_Text_Drug_Name,
					gridPaneDynamic));

		}

	}

	private ChangeListener<? super String> supplyDurationDispQtyCalculation(TextFieldLimited supplyDuration,
			DateTimePicker supplyStartDate, DateTimePicker orderStartDate, TextFieldLimited tf_duration,
			ComboBox cmb_duration, OrderNormalDrug listForOrderByPatientID,
			AutoCompleteTextField autoFill_Text_Drug_Name, TextField lb_dose, ComboBox<Frequency> cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_route, TextFieldLimited disp_Qty,
			TextFieldLimited balc_Qty, String patientVisit, String dischargeMedication, GridPane gridPaneDynamic, DateTimePicker orderEndDate) {
		return new ChangeListener<String>() {
			@SuppressWarnings("deprecation")
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newsupplyDuration) {

				// The supply duration cannot be checked without an order start date, so the entry
				// is cleared.
				if (orderStartDate.getValue()==null) {
					supplyDuration.setText("");
					return;
				}
				if (orderStartDate != null && !orderStartDate.equals("")) {
					//Order Duration and TCA date
					int duration = !tf_duration.getText().toString().isEmpty() ? Integer.parseInt(tf_duration.getText().toString()) : 0;
					int finalduration=0;
					LocalDate localOrderStartDateTime = (LocalDate) orderStartDate.getValue();
					// If the unit is none of Days, Weeks or Months, the order duration stays 0,
					// and any supply duration above 0 is rejected.
					if (cmb_duration.getValue().toString().equals("Days")) {
						finalduration=duration*1;
					}else if (cmb_duration.getValue().toString().equals("Weeks")) {
						// Weeks are turned into days, so 2 weeks gives 14.
						finalduration=duration*7;

					}else if (cmb_duration.getValue().toString().equals("Months")) {

						// Months use real calendar lengths, so a start of 31 January plus 1 month
						// lands on 28 February, giving 28 days rather than 30.
						finalduration=(int) ChronoUnit.DAYS.between((Temporal) orderStartDate.getValue(),localOrderStartDateTime.plusMonths(duration));

					}
					// for another supply duration
					int supplyDurationValue =!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0;
					//Validation Already Supply Duration
					if (listForOrderByPatientID!=null && listForOrderByPatientID.getOrder_normal_seqno()>0) {
						Integer totalDuration=null;
						// Adds up the durations of the other active dispenses for this order. The
						// current dispense is left out so that editing it does not count its old
						// duration as well.
						String query = "SELECT SUM(DURATION) AS DURATION FROM PH_DISPENSE_NORMAL  WHERE ORDER_NORMAL_SEQNO="
								+ "'" + listForOrderByPatientID.getOrder_normal_seqno() + "' AND disp_normal_seqno<>"
								+ "'" + listForOrderByPatientID.getDispenseNormal().getDisp_normal_seqno() + "' AND ACTIVE_FLAG='A' ";
						try {
							ResultSet rs = DbConnection.getResultSet(query);

							while (rs.next()) {
								// SUM gives null when no other dispense matches, and that is taken
								// as 0 days.
								totalDuration=rs.getString("DURATION")!=null?Integer.parseInt(rs.getString("DURATION")):0;
							}

						} catch (SQLException e) {
							e.printStackTrace();
						}
						// The limit applies to the total supplied so far. For example, with an
						// order of 14 days, 10 days already dispensed and 5 entered now, the total
						// is 15, which is more than 14, so the entry is rejected.
						totalDuration=totalDuration+supplyDurationValue;
						if (finalduration < totalDuration) {
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
									"Supply Duration cannot more than Order Duration / TCA date.");
							supplyDuration.setText("");
							supplyDuration.requestFocus();
							return;
						}
					}else {
						if (finalduration < supplyDurationValue) {
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
									"Supply Duration cannot more than Order Duration / TCA date.");
							supplyDuration.setText("");
							supplyDuration.requestFocus();
							return;
						}
					}

					double totalDose=0,durationDoubleValue = 0,durationDoubleCalculateValue = 0;
					int orderQuantity=0;
					String durationCmbValue = "";
					int dispenseQty = 0;
					double supplyDurationDoubleValue =0;
					// The supply duration is always taken in days, whatever unit the order
					// duration uses.
					String supplyDurationCmbValueAsDays = "Days";

					
					//then validate

					boolean durationValidationCalculate= CommonUtil.validateDuration(newsupplyDuration!=null && !newsupplyDuration.isEmpty()?Integer.parseInt(newsupplyDuration):0, supplyDurationCmbValueAsDays, patientVisit, true, dischargeMedication);
					if (durationValidationCalculate) {
						durationDoubleValue =!newsupplyDuration.isEmpty()? Double.parseDouble(newsupplyDuration):0;
					} else {

						CommonUtil.calculateDurationUom(!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0,  supplyDurationCmbValueAsDays, patientVisit);
						durationDoubleValue = Double.parseDouble(tf_duration.getText());
					}
					//supply duration value
					if (supplyDuration.getText() != null && !supplyDuration.getText().isEmpty()) {
						supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
					}
					
					//Dispense Quantity
					OrderUtil orderUtil = new OrderUtil();
					//supply duration as days 
					dispenseQty=orderUtil.getDispenseQuantity(autoFill_Text_Drug_Name, supplyDuration, lb_dose, cmb_freq, cmb_dose, disp_Qty, supplyDurationCmbValueAsDays, supplyDurationDoubleValue,durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route,DoseListCtrl.normalDoseFrequencyForList1);

					// An empty supply duration leaves the dispense quantity blank instead of
					// showing 0.
					if (supplyDuration.getText().isEmpty()) {
						disp_Qty.getStyleClass().add("disp_qty_zero_skip");
						disp_Qty.setText("");
					}else {
						disp_Qty.setText(String.valueOf(dispenseQty));
					}
					
					  
					
				}


			}
		};  
	}

	private EventHandler doActionRoute(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration,
			TextField lb_dose, ComboBox<Frequency> cmb_freq, ComboBox cmb_dose, TextFieldLimited order_Qty,
			String string, ComboBox cmb_duration, ComboBox cmb_route) {
		return new javafx.event.EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				double totalDose=0,quantity=0,durationDoubleValue = 0,durationDoubleCalculateValue = 0;
				int orderQuantity=0;
				String durationCmbValue = "",durationDoubleStr="";
				if (tf_duration.getText() != null && !tf_duration.getText().isEmpty()) {
					durationDoubleValue = Double.parseDouble(tf_duration.getText().toString());
				}
				if (!lb_dose.getText().isEmpty()) {
					totalDose = Double.parseDouble(lb_dose.getText());
				}
				durationCmbValue = cmb_duration.getValue().toString();
				OrderUtil orderUtil = new OrderUtil();
				// Without a dose, the order quantity is not worked out and is shown as 0.
				if (!lb_dose.getText().isEmpty()) {
					orderQuantity=orderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, durationDoubleValue, durationCmbValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route,DoseListCtrl.normalDoseFrequencyForList1);

				}
				order_Qty.setText(String.valueOf(orderQuantity));				
			}
		};
	}
	public void saveMedicationOrder(VBox vBox, Button save, Patients patient) throws SQLException, ParseException {
		System.out.println("---->saveMedicationOrder()");
		List allDetailValue = new ArrayList();
		List allHeaderValue = new ArrayList(0);
		List valuesList = new ArrayList();
		int count = 0;
		int rowConstant = 20;
		String orderNormalSeqno = "";
		CheckBox chb_wardStock=null;
		CheckBox chb_ownMed=null;
		ComboBox cbm_freq=null;
		String dispense_Qty="";
		boolean skipRowFromSaving=true;
		int headerSupplyDuration=0;
		String orderDuration="";
		String duration="";
		int orderDurationRow=0;
		int durationRow=0;
		try {
			ObservableList<Node> v = vBox.getChildren();
			Iterator iterator = v.iterator();
			while (iterator.hasNext()) {
				AnchorPane anchorPane = (AnchorPane) iterator.next();
				if (anchorPane instanceof AnchorPane) {
					boolean isCUrrentGrid = false;
					ObservableList<Node> grid = anchorPane.getChildren();
					Iterator itrGrid = grid.iterator();
					while (itrGrid.hasNext()) {
						Node node1 = (Node) itrGrid.next();
						if (node1 instanceof GridPane && ((GridPane) node1).getChildren().contains(save)) {
							GridPane gridHeader = (GridPane) node1;
							Iterator headerItrerator = gridHeader.getChildren().iterator();
							while (headerItrerator.hasNext()) {
								Node nodeHeader = (Node) headerItrerator.next();
								if(nodeHeader  instanceof ComboBox){
									ComboBox lbl = (ComboBox) nodeHeader;
									if(lbl.getValue() == null  ||  lbl.getValue().toString().isEmpty()  ||  lbl.getValue().toString().equals("-SELECT-")){
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select Dispense Location. ");
										lbl.requestFocus();
										return;
									}
									allHeaderValue.add(lbl.getSelectionModel().getSelectedItem());
								}else if (nodeHeader  instanceof DatePicker){
									DatePicker lbl = (DatePicker) nodeHeader;
									allHeaderValue.add(lbl.getValue());
								}
								if (nodeHeader  instanceof SplitPane  && GridPane.getColumnIndex(nodeHeader) == 6) {
									SplitPane lb = (SplitPane) nodeHeader;
									Iterator itrSplitPane = lb.getItems().iterator();
									while (itrSplitPane.hasNext()) {
										Node nodes1 = (Node) itrSplitPane.next();
										if (nodes1 instanceof TextFieldLimited) {
											final TextFieldLimited lbl = (TextFieldLimited) nodes1;
											if(lbl != null && !lbl.getText().isEmpty()&&!lbl.getText().toString().equals("0")){
												headerSupplyDuration = Integer.parseInt(lbl.getText());
											}else{
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please enter valid supply duration!");
												lbl.setText("");
												lbl.requestFocus();
												return;
											}
										}
									}
								} else if (nodeHeader instanceof TextField) {
									final TextField lbl = (TextField) nodeHeader;
									if (!(lbl != null  &&  (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader) != 2))){
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Original Prescriber Name. ");
										lbl.requestFocus();
										return;
									}
									if(GridPane.getColumnIndex(nodeHeader) == 2){
										if(!patient.getVisitType().equals("Walk-in"))
										{
											LinkedList<String> prescriberList=CommonUtil.prescriberList(lbl.getText());
										    if(prescriberList.isEmpty()){
										    	CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Choose Prescriber Name From List");
										    	lbl.requestFocus();
										    	return;
										    }
										}
										allHeaderValue.add(lbl.getText());
									}
									if (!(lbl != null  &&  (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader) != 4 || !patient.getVisitType().equals("Outpatient")))){
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Original Prescription No. ");
										lbl.requestFocus();
										return;
									}
									if(GridPane.getColumnIndex(nodeHeader) == 4){
										allHeaderValue.add(lbl.getText());
									}
								}else if (nodeHeader instanceof CheckBox) {
									final CheckBox lbl = (CheckBox) nodeHeader;
									allHeaderValue.add(lbl.isSelected() ? "Y" : "N");
								}
							}
						}
						if(node1 instanceof GridPane && ((GridPane) node1).getChildren().contains(save)){
							isCUrrentGrid = true;
							break;
						}
					}
					if(isCUrrentGrid){
						Iterator itrGrid1 = grid.iterator();
						while (itrGrid1.hasNext()) {
							Node node1 = (Node) itrGrid1.next();
							if (node1 instanceof ScrollPane) {
								GridPane gridPane = (GridPane) ((ScrollPane) node1).getContent();
								int i = 0;
								Iterator itrgridPane = gridPane.getChildren().iterator();
								while (itrgridPane.hasNext()) {
									Node node = (Node) itrgridPane.next();
									if (node instanceof ComboBox && skipRowFromSaving) {
										final ComboBox lbl = (ComboBox) node;
										if ((lbl == null || lbl.getValue() == null || lbl.getValue().toString().isEmpty()) 
										&& GridPane.getColumnIndex(node) != 2){	
										if (GridPane.getColumnIndex(node) == 13)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select The Route. ");
										else if(GridPane.getColumnIndex(node) == 12)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select The Dispense UOM. ");   
										lbl.requestFocus();
										return;
										}
										allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
									}
									if (node instanceof AutoCompleteTextField && skipRowFromSaving){ 
										final AutoCompleteTextField drugName=(AutoCompleteTextField) node;
										DrugService drugService = new DrugServiceImpl();
										if (GridPane.getColumnIndex(node) == 1 && !drugName.getText().isEmpty()) {
											List<Drug> drugList=drugService.getDrugByName(drugName.getText());
											if(drugList.isEmpty()){
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Choose Drug Name From List");
										    	node.requestFocus();
										    	return;
											}
										}
									}
									if (node instanceof DatePicker && skipRowFromSaving) {
										final DatePicker lbl = (DatePicker) node;
										if (lbl instanceof DateTimePicker){ 
											final DateTimePicker lbl1 = (DateTimePicker) lbl;
											if(GridPane.getColumnIndex(lbl) != 5  &&  GridPane.getColumnIndex(lbl) != 6){
												if ((lbl1 == null || lbl1.getValue() == null || lbl1.getValue().toString().isEmpty()) && GridPane.getColumnIndex(lbl) != 10
														&& GridPane.getColumnIndex(lbl) != 11 && GridPane.getColumnIndex(lbl) != 5 && !lbl1.isDisable()
														&& !dispense_Qty.equals("") && !dispense_Qty.equals("0")){
													if (GridPane.getColumnIndex(lbl) == 8){ 
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select Supply Start Date. ");
													}
													lbl.requestFocus();
													return;
												}
												if (GridPane.getColumnIndex(lbl) != 6){
													allDetailValue.add(lbl1.getDateTimeValue());
												}
											}
											else{
												if ((lbl == null || lbl.getValue() == null || lbl.getValue().toString().isEmpty()) && GridPane.getColumnIndex(node) != 8 && GridPane.getColumnIndex(node) != 14){
													if (GridPane.getColumnIndex(node) == 5){
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select Order Start Date. ");
													}
													lbl.requestFocus();
													return;
												}
												if (GridPane.getColumnIndex(lbl) != 6){
													allDetailValue.add(lbl1.getDateTimeValue());
												}
											}
										}
									}
									if (node instanceof TextField) { 
										final TextField lbl = (TextField) node;
										if ((lbl != null  &&  !lbl.getText().isEmpty()) || GridPane.getColumnIndex(node) == 11 || GridPane.getColumnIndex(node) == 10 ||  GridPane.getColumnIndex(node) == 9
												|| GridPane.getColumnIndex(node) == 7 || GridPane.getColumnIndex(node) == 16)
										{
											if(GridPane.getColumnIndex(node) == 10|| GridPane.getColumnIndex(node) == 9
												||  
											GridPane.getColumnIndex(node) == 7||GridPane.getColumnIndex(node) == 16){
												if ((GridPane.getColumnIndex(node) == 16) && skipRowFromSaving) {
													allDetailValue.add(lbl.getText());
												}
											}else {
											if ((GridPane.getColumnIndex(node) == 11) && (lbl.getText().equals("0") || lbl.getText().isEmpty()) && skipRowFromSaving && !cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Order Qty. ");
												lbl.requestFocus();
												return;
											} else {
												if (GridPane.getColumnIndex(node) == 1 && lbl.getId() != null) {
													if (allDetailValue.size() == 0|| allDetailValue.size() % 18 == 0) {
														allDetailValue.add(0);
													}
													if (allDetailValue.size() == 2	|| allDetailValue.size() % 18 == 2) {
														allDetailValue.remove(allDetailValue.size() - 1);
													}
													allDetailValue.add(lbl.getId());
												}
												if (skipRowFromSaving){
													allDetailValue.add(lbl.getText());
												}
											} 
									    }
									 }
									 else {
										if (GridPane.getColumnIndex(node) == 1) {
											if (allDetailValue.size() > 0 && allDetailValue.size() > 18) {
												allDetailValue.remove(allDetailValue.size()-1);
											}
											System.out.println(allDetailValue);
											skipRowFromSaving=false;
										}
									}
									if(GridPane.getColumnIndex(node) == 10|| GridPane.getColumnIndex(node) == 9
										||  
									GridPane.getColumnIndex(node) == 7&& skipRowFromSaving){
                                 	if(isCheckValid_dispQty&&GridPane.getColumnIndex(node) != 7){	
                                    	 if((lbl != null && !lbl.getText().isEmpty())||lbl.isDisable()||GridPane.getColumnIndex(node) == 9){
                                    		 if(GridPane.getColumnIndex(node) == 9 && !lbl.getText().isEmpty() && !lbl.isDisable()){
                                    		 }else {
     										dispense_Qty=lbl.getText();
                             					}
                                    		if(GridPane.getColumnIndex(node) == 7&& (lbl.getText().isEmpty() || lbl.getText().equals("0"))  && !lbl.isDisable() && !dispense_Qty.equals("") && !dispense_Qty.equals("0")&& skipRowFromSaving){
                                    			 CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Valid Supply Duration. ");
                                    			   isCheckValid_dispQty=false;
                                    			 if(skipRowFromSaving){
                                    			  lbl.requestFocus();
											   return;
                                    		   }
                                    		 }
                                    		 if(skipRowFromSaving)
     										allDetailValue.add(lbl.getText());
                                    	 }else{
                                    			if(GridPane.getColumnIndex(node) == 10 && skipRowFromSaving)	 
                                        			{
                                        				if(!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn"))
                                        					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");
                                        			}
                                        			else if(GridPane.getColumnIndex(node) == 9 ){
                                        				dispense_Qty=lbl.getText();
                                        				if(!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn"))
                                        				{
                                        					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");	
                                        				}else{
                                        					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");	
                                        				}	
                                        			}else if(GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable()&& skipRowFromSaving){
                                        				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Valid Supply Duration. ");	
                                        			}
                                    		  isCheckValid_dispQty=false;
                                    		 if(skipRowFromSaving){
                               			      lbl.requestFocus();
                               			     return;
                                    		 }
                                    	 }
	                              	}else{
                            	if(GridPane.getColumnIndex(node) == 7 && GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0") || !CommonUtil.isValidSupplyDuration(lbl.getText(),GridPane.getRowIndex(node),orderDuration,duration,orderDurationRow, durationRow)) && !lbl.isDisable()&& skipRowFromSaving){
	                          				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Valid Supply Duration. ");
	                       					   isCheckValid_dispQty=false;
	                               			 if(skipRowFromSaving){
	                          			      lbl.requestFocus();
	                          			     return;
	                               		 }
                          				}
                          				if(GridPane.getColumnIndex(node) == 9 && !lbl.getText().isEmpty() && !lbl.isDisable() && (allDetailValue.size()%8 != 0)&& skipRowFromSaving){
                        				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");	
                     					  lbl.requestFocus();
                     					  return;
                        			  }
                        			  dispense_Qty=lbl.getText();
                        			  if(skipRowFromSaving)
                        			  allDetailValue.add(lbl.getText());
                          			}
										}
									}
									if (node instanceof CheckBox && skipRowFromSaving) {
										final CheckBox lbl = (CheckBox) node;
										if(GridPane.getColumnIndex(node) == 14){
											chb_wardStock=lbl;
											if(lbl.isDisable()&&!lbl.getStyleClass().toString().contains("isIdTypeIPOP")){
											}else
											allDetailValue.add(lbl.isSelected() ? "Y" : "N");
										}else if (GridPane.getColumnIndex(node) == 15){
											chb_ownMed=lbl;
											if(lbl.isDisable()&&!lbl.getStyleClass().toString().contains("isIdTypeIPOP")){
											}else
											allDetailValue.add(lbl.isSelected() ? "Y" : "N");
										}
									}
									if (node instanceof Label) {
										final Label lbl = (Label) node;
										if (GridPane.getColumnIndex(node) == 17) {
											final int rowi = GridPane.getRowIndex(node);
										}
									}
									if (node instanceof SplitPane) {
										Iterator itrSplitPane = ((SplitPane) node).getItems().iterator();
										while (itrSplitPane.hasNext()) {
											Node nodes1 = (Node) itrSplitPane.next();
											if (nodes1 instanceof TextField && skipRowFromSaving) {
												final TextField lbl = (TextField) nodes1;
												List dose;
												if ((lbl != null && !lbl.getText().isEmpty() && !lbl.getText().equals("0")) || lbl.isDisable()){
													if (GridPane.getColumnIndex(node) == 2) {
														if(CommonUtil.isValid(lbl.getText())){
														dose = splitingString(lbl.getId());
														allDetailValue.add(dose.get(0));
														allDetailValue.add(dose.get(1));
														}else{
															allDetailValue.add(lbl.getText());
														}	
													} else{
														allDetailValue.add(lbl.getText());
														if(GridPane.getColumnIndex(node) == 4){
															orderDuration=lbl.getText();
															orderDurationRow=GridPane.getRowIndex(node);
														}
													} 
												}else{
													if (GridPane.getColumnIndex(node) == 2){
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
																"Please Enter The Dosage. ");
													}else if (GridPane.getColumnIndex(node) == 4) {
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
																"Please Enter The Duration. ");
													}
													lbl.requestFocus();
													return;
												}
											}
											if (nodes1 instanceof ComboBox  && skipRowFromSaving) {
												final ComboBox lbl = (ComboBox) nodes1;
												if (lbl != null && lbl.getValue() != null && !lbl.getValue().toString().isEmpty()){
													allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
													if(GridPane.getColumnIndex(node) == 3){
														cbm_freq=lbl;
													}
													if(GridPane.getColumnIndex(node) == 4){
														duration=lbl.getSelectionModel().getSelectedItem().toString();
														durationRow=GridPane.getRowIndex(node);
													}
												} else {
													if (GridPane.getColumnIndex(node) == 2){
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dosage. ");
													}else if (GridPane.getColumnIndex(node) == 3){
														cbm_freq=lbl;
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
													}else if (GridPane.getColumnIndex(node) == 4) {
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
													}
													lbl.requestFocus();
													return;
												}
											} else if (nodes1 instanceof Button	&& !((Button) nodes1).getStyleClass().toString().equals("button image-new")
													&& (((Button) nodes1).getStyleClass()
														.toString().equals("button image-edited") || ((Button) nodes1).getStyleClass()
																.toString().equals("button image-newAdd"))) {
													System.out.println("Grid ROw--->       "
															+ GridPane.getRowIndex(node));
													if (((Button) nodes1)
															.getStyleClass()
															.toString()
															.equals("button image-edited")) {
														String drugSeqno = null;
														for (String str : ((Button) nodes1).getId().split("-")) {
															orderNormalSeqno = str;
														}
														for (String str : ((Button) nodes1).getId().split("-")) {
															drugSeqno = str;
															break;
														}
														allDetailValue.add(orderNormalSeqno);
														allDetailValue.add(drugSeqno);
														skipRowFromSaving=true;
													} else if (((Button) nodes1)
															.getStyleClass()
															.toString()
															.equals("button image-new")) {
														allDetailValue.add(0);
													} else if (((Button) nodes1)
															.getStyleClass()
															.toString()
															.equals("button image-newAdd")) {
														allDetailValue.add(0);
														skipRowFromSaving=true;
													}
											} else if (nodes1 instanceof Button	&& ((Button) nodes1).getStyleClass().toString().equals("button image-pasted")) {
												allDetailValue.add(0);
												if(((Button) nodes1).getId().contains("drugSeq")){
													String drugSeqno = "";
													for (String str : ((Button) nodes1).getId().split("-")) {
														drugSeqno = str;
													}
													allDetailValue.add(drugSeqno);
												}
											}
										}
									}
									if(allDetailValue.size() > 0 && allDetailValue.size() %  19 == 0 && GridPane.getColumnIndex(node) == 16){
										skipRowFromSaving=true;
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
						List phisValues = new ArrayList(0);
						if(allDetailValue.size()%18 != 0){
							allDetailValue.remove(allDetailValue.size()-1);
						}
						List<Object> receiveRowByRow = splitListToSubList(allDetailValue,childListSize);
						int headerList = allHeaderValue.size();
						int orderSeqNoForUpdateDispenseSupplyDuration=0;
						if(allDetailValue.size()>1){
							MedicationOrder medicationOrder = null;
								InsertDispenseForPhisRecord((List)receiveRowByRow.get(0));
								medicationOrder = new MedicationOrder();
								medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
								medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
								medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
								medicationOrder.getPatients().setFull_name(patient.getFull_name());
								medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
								medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
								
								String usrid=medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
								if(usrid==null||(usrid!=null&&(usrid.trim().isEmpty()||usrid.trim().equals("0"))))
									usrid=useridSession;
								medicationOrder.setCreated_by(!usrid.isEmpty() ?Integer.parseInt(usrid):0);
								medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());
								Date  Clinic_tca=allHeaderValue.get(1)!=null?Date.valueOf(allHeaderValue.get(1).toString()):null;
								medicationOrder.setClinic_tca(Clinic_tca!=null?Clinic_tca:null);
								System.out.println(receiveRowByRow.size());
								boolean updatePatientPostFlog=true;
								final int orderSeqNo = (save.getId() != null) ? Integer.parseInt(save.getId()): 0;	
								medicationOrder.setOrder_seqno(orderSeqNo);
								Dispensing disp=new Dispensing();
								System.out.println("Medication Order SaveOrUpdate  ::::::");	
								if (orderSeqNo != 0) {
									medicationOrderService.updateMedicationOrder(medicationOrder,useridSession);
	
									service.updatePatientPostFlag("Y",Integer.parseInt(medicationOrder.getPatient_seqno().toString()));
									service.updatePatientVisitPostFlag("Y",Integer.parseInt(new StringBuilder().append(patient.getPatientVisit().getVisit_seqno()).toString()));
								     disp=dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, 0);										
                                     orderSeqNoForUpdateDispenseSupplyDuration=orderSeqNo;
                                     isValidate = true;
								}
								else{									
									medicationOrder.setOrder_seqno(CommonUtil.getNextValSeqNo("ph_medication_orders_seq"));
									medicationOrderService.saveMedicationOrder(medicationOrder,useridSession);
									if(save.getId() == null || save.getId().isEmpty() || save.getId().equals("0"))
									save.setId(new StringBuilder().append(medicationOrder.getOrder_seqno()).toString());
                                    orderSeqNoForUpdateDispenseSupplyDuration=medicationOrder.getOrder_seqno();
									disp.setDisp_seqno(0);
								}
								Set<OrderNormalDrug> orderNormalDrugs = new HashSet<OrderNormalDrug>();
								Set<DispenseNormal> dispenseNormals = new HashSet<DispenseNormal>();
								List dispAltNormals = new ArrayList();
								Dispensing dispensing = new Dispensing();									
								Integer editOrderNormalSeqno = null;
								for (int i = 0; i < receiveRowByRow.size(); i++) {
									List lists = (List) receiveRowByRow.get(i);
									if (lists.size() == 0) {
										return;
									}
									// column offsets into the row values for order and dispense fields
									int rowOffset=0;
									int dispenseOffset=1;
									OrderNormalDrug order = new OrderNormalDrug();
									medicationOrder.setOrderNormalDrug(order);
									order.setDrug(new Drug());
									order.setFrequency(new Frequency());
									order.setUom(new Uom());
									order.setAdminRoute(new AdminRoute());
									order.setIndication(new Indication());
									order.getDrug().setDrug_name(lists.get(2-rowOffset).toString());
									List drugSeqNo=drugService.getDrugByName(lists.get(2-rowOffset).toString());
									order.setDrug_seqno(drugSeqNo.size() > 0 && drugSeqNo.get(0) != null ? Integer.parseInt(drugSeqNo.get(0).toString()) : 0);
									String dosageunit=null;
									String dosage=null;
									dosage=lists.get(3-rowOffset).toString();
									if(dosage.contains(","))
									{
										String[] val=dosage.split(" ");
										if(val.length!=0){
											dosage=val[0];
										}
									}
							     dosageunit=lists.get(4-rowOffset)!=null?lists.get(4-rowOffset).toString():null;
									 String dose_unit=dosageunit!=null?dosageunit:"";
									int uomSeqNo=drugService.getUomSeqno(dose_unit);
									order.setUom_seqno(uomSeqNo);
									Drug drugSku=drugService.getDrugBySeqNo(order.getDrug_seqno());
									order.setTotal_order_uom_seqno(drugSku.getSkuuom() != null ? new StringBuilder().append(drugSku.getSkuuom().getUom_seqno()).toString(): "");
									order.setDosage(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0.0);
									order.setDosage_ori(!dosage.isEmpty()? Double.parseDouble(dosage) : 0.0);
									order.setDosage_seqno(drugSku.getDosage_form_seqno());
									order.setDosage_unit(dosageunit);
									if(lists.get(5-rowOffset) instanceof String){
										order.getFrequency().setFreq_desc(lists.get(5-rowOffset).toString());
										int freqNo=drugService.getFreqSeqno(lists.get(5-rowOffset).toString());
										String query = "SELECT DRUG_FREQ_SEQNO FROM PH_DRUG_FREQUENCIES WHERE FREQ_SEQNO='"+freqNo+"' AND DRUG_SEQNO='"+order.getDrug_seqno()+"' ";
										ResultSet rs = DbConnection.getResultSet(query);
										String drugFreSeqNo=null;
										while (rs.next()) {
											drugFreSeqNo=(rs.getString("DRUG_FREQ_SEQNO"));
										}
										if(drugFreSeqNo!=null){
										order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));
										order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo));
										}
									}else{
										Frequency frequency=(Frequency)lists.get(5-rowOffset);
										String freqDesc=frequency.getFreq_desc()!=null?frequency.getFreq_desc().replace("'", "''"):null;
										String query = "SELECT DRUG_FREQ_SEQNO,FREQ.FREQ_SEQNO AS FREQ_SEQNO  FROM PH_DRUG_FREQUENCIES DRUG_FREQ INNER JOIN PH_FREQUENCIES FREQ ON DRUG_FREQ.FREQ_SEQNO=FREQ.FREQ_SEQNO WHERE FREQ.FREQ_DESC='"+freqDesc+"' AND DRUG_FREQ.DRUG_SEQNO='"+order.getDrug_seqno()+"' AND DRUG_FREQ.ACTIVE_FLAG='A' AND FREQ.ACTIVE_FLAG='A' LIMIT 1 ";
										ResultSet rs = DbConnection.getResultSet(query);
										String drugFreSeqNo=null;
										String FreSeqNo=null;
										while (rs.next()) {
											drugFreSeqNo=(rs.getString("DRUG_FREQ_SEQNO"));
											FreSeqNo=(rs.getString("FREQ_SEQNO"));
										}
										frequency.setFreq_seqno(Integer.parseInt(FreSeqNo));
										order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));//Drug Frequency
										order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo));
									}
									int durationValue=Integer.parseInt(!lists.get(6-rowOffset).toString().isEmpty() ?lists.get(6-rowOffset).toString():"0");
									order.setDuration(durationValue);
									order.setDuration_ori(durationValue);
									if(lists.get(7-rowOffset) instanceof String){
									List refcodesList=refcodeService.getRefCodeByDesc(lists.get(7-rowOffset).toString());
									order.setDuration_code(refcodesList.get(0)!=null?refcodesList.get(0).toString():"");
									order.setDuration_code_ori(refcodesList.get(0)!=null?refcodesList.get(0).toString():"");
									}else{
									Refcodes refcodes=(Refcodes)lists.get(7-rowOffset);
									order.setDuration_code(refcodes.getRc_value());
								    order.setDuration_code_ori(refcodes.getRc_value());
									}
									order.setFromDate(lists.get(8-rowOffset).toString());
									int durationCalculation;
									LocalDateTime date1 = null;
									LocalDateTime orderEndDate = null;
									durationCalculation=CommonUtil.calculateDurationInDays(durationValue,order.getDuration_code());
									if(lists.get(8-rowOffset) != null){
										date1=(LocalDateTime)lists.get(8-rowOffset);
										orderEndDate=date1.plusDays(durationCalculation);
										System.out.println(orderEndDate);
									}
									order.setTodate(orderEndDate!=null?orderEndDate.toString():"");
									if(lists.get(14-rowOffset) instanceof String){
									order.getAdminRoute().setRoute_desc(lists.get(14-rowOffset).toString());
									List routeSeqno=drugService.getRouteSeqno(lists.get(14-rowOffset).toString(),drugSeqNo.get(0).toString());
									String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+routeSeqno.get(0)+"' and drug_seqno='"+order.getDrug_seqno()+"'";
									ResultSet rs = DbConnection.getResultSet(query);
									String routeCodeSeqno=null;
									try {
										while (rs.next()) {
											routeCodeSeqno=(rs.getString("route_seqno"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									order.setDrug_route_seqno(Integer.parseInt(routeCodeSeqno));
									}else{
									order.setAdminRoute(new AdminRoute());
									AdminRoute adminRoute=(AdminRoute)lists.get(14-rowOffset);
									order.getAdminRoute().setRoute_seqno(adminRoute.getRoute_seqno());
									String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+adminRoute.getRoute_seqno()+"' and drug_seqno='"+order.getDrug_seqno()+"'";
									ResultSet rs = DbConnection.getResultSet(query);
									String routeCodeSeqno=null;
									try {
										while (rs.next()) {
											routeCodeSeqno=(rs.getString("route_seqno"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									order.setDrug_route_seqno(routeCodeSeqno!=null?Integer.parseInt(routeCodeSeqno):0);
									}
									order.setDrug_ind_seq_no(0);
									order.setDrug_remarks(lists.get(17-rowOffset).toString());
									order.setWard_stock(lists.get(15-rowOffset).toString());
									order.setOwn_medication(lists.get(16-rowOffset).toString());
									order.setOrderQtyTemp(lists.get(13-rowOffset).toString());
									order.setDispensed_qty(!lists.get(11-rowOffset).toString().isEmpty()?Integer.parseInt(lists.get(11-rowOffset).toString().trim()):null);
									Integer disp_QtyTextValue=!lists.get(11-rowOffset).toString().isEmpty()?Integer.parseInt(lists.get(11-rowOffset).toString().trim()):null;
									order.setPatient_seqno(patient.getPatient_seqno());
									order.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
									order.setOrder_normal_seqno(
											(null != lists.get(0))? Integer.parseInt(lists.get(0).toString()): 0);
									editOrderNormalSeqno = order.getOrder_normal_seqno();
									Integer dispenseLocationSeqNo=drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
									order.setDispense_location_seqno(dispenseLocationSeqNo);
									order.setDispensed_uom_seqno(order.getTotal_order_uom_seqno()!=null&&!order.getTotal_order_uom_seqno().isEmpty()
																 ?Integer.parseInt(""+order.getTotal_order_uom_seqno()+""):0);											
									medicationOrder.setOrd_txn_number((save.getId()));
									List<OrderNormalDrug> medOrderSeqValue=medicationOrderService.selectOrderNormalInfoByOrderNormalSeqnNo(order.getOrder_normal_seqno());
									order.setOrder_seqno(orderSeqNo);
									if(orderSeqNo!=0){
									Dispensing dispenseSeqno=dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo,order.getDrug_seqno());
									if(dispenseSeqno.getDisp_seqno()!=disp.getDisp_seqno())
									disp=dispenseSeqno;
									}
									dispensing.setClinic_tca(medicationOrder.getClinic_tca());
									dispensing.setOrder_seqn(orderSeqNo);
									dispensing.setSupply_duration(headerSupplyDuration);
									dispensing.setDisp_seqno((disp.getDisp_seqno()));	
									dispensing.setLocationSetup(new LocationSetup());	
									
									String query = "select loc_setup_seqno from ph_location_setup where description='"+allHeaderValue.get(0).toString().replace("'", "''")+"'";
									ResultSet rs = DbConnection.getResultSet(query);
									String locationSeqno=null;
									while (rs.next()) {
										locationSeqno=(rs.getString("loc_setup_seqno"));
									}
									dispensing.getLocationSetup().setLoc_setup_seqno(Integer.parseInt(locationSeqno));
									dispensing.setPatient_seqno(patient.getPatient_seqno());
									dispensing.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());					
									
									DispenseNormal dispenseNormal = new DispenseNormal();	
									DispenseNormal dispNormal=dispensingService.selectDispenseNormalDetail(dispensing.getDisp_seqno(),lists.get(1-rowOffset).toString(),order.getOrder_normal_seqno());
									dispenseNormal.setDisp_normal_seqno((dispNormal.getDisp_normal_seqno()));	
									dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
									dispenseNormal.setFreqSeqno(order.getFreq_seqno());
									dispenseNormal.setDosage(order.getDosage());
									dispenseNormal.setUom(new Uom());
									dispenseNormal.getUom().setUom_seqno(order.getUom_seqno());
									dispenseNormal.setDrug_route_seqno(order.getDrug_route_seqno());
									dispenseNormal.setOrder_uom_seqno((drugSku.getSkuuom()!=null)?Integer.parseInt((""+drugSku.getSkuuom().getUom_seqno()+"")):0);
									dispenseNormal.setDispenseStartDate((lists.get(9+dispenseOffset)!=null?lists.get(9+dispenseOffset).toString():null));
	                                Calendar.getInstance();
	                                LocalDateTime date2 = null;
									if(lists.get(9+dispenseOffset) != null){
										date1=(LocalDateTime)lists.get(9+dispenseOffset);
										date2=date1.plusDays(lists.get(8+dispenseOffset)!=null&&!lists.get(8+dispenseOffset).equals("")?Integer.parseInt(lists.get(8+dispenseOffset).toString()):0);
									}
									dispenseNormal.setSupply_duration(lists.get(8+dispenseOffset)!=null&&!lists.get(8+dispenseOffset).equals("")?Integer.parseInt(lists.get(8+dispenseOffset).toString()):Integer.parseInt("0"));
									dispenseNormal.setDispenseEndDate(date2!=null?date2.toString():null);
									dispenseNormal.setDispensing_remarks(lists.get(16+dispenseOffset) != null? lists.get(16+dispenseOffset).toString(): "");
									dispenseNormal.setDuration_unit(order.getDuration_code());
									dispenseNormal.setDispensed_qty((order.getDispensed_qty() != null)? Double.parseDouble("" + order.getDispensed_qty() + ""): null);
									dispenseNormal.setDrug_seqno(order.getDrug_seqno());
									dispenseNormal.setFreshly_prepare_yn("N");
									dispenseNormal.setOrd_txn_number(medicationOrder.getOrd_txn_number());
									dispenseNormal.setDispensed_uom(order.getDispensed_uom_seqno());
									dispenseNormal.setOrder_qty(Integer.parseInt(order.getOrderQtyTemp()));
									int balQty=lists.get(12) != null? Integer.parseInt(lists.get(12).toString()):0;
                                    dispenseNormal.setBalQty(balQty>=0?balQty:0);
                                if (dispenseNormal.getDispensed_qty() != null && dispenseNormal.getDispensed_qty()!=0.0) 
                                {
   								if(balQty==0 && (dispenseNormal.getOrder_qty()- ((medOrderSeqValue.size()>0)? (medOrderSeqValue.get(0).getSumOfDispenseQty()+dispenseNormal.getDispensed_qty()):dispenseNormal.getDispensed_qty())<=0))
									       dispenseNormal.setDispense_status("DS");
								else
											 dispenseNormal.setDispense_status("PD");
							    }else{
									dispenseNormal.setDispense_status("OR");
								}
                                DispenseLabel dispenseLabel=new DispenseLabel();
								 drugService.getCautionaryByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
								 drugService.getInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
								 drugService.getSpecInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
								 Drug drug=drugService.getDrugByDrugSeqnoForDispLabel(Integer.parseInt(drugSeqNo.get(0).toString()));
								 dispenseLabel.setDrug_name(drug.getLabel());
								 dispenseLabel.setDosage(lists.get(3-rowOffset).toString());
								 dispenseLabel.setFrequency(drug.getFrequency().getFreq_english_desc());
								 dispenseLabel.setDuration(""+durationValue+"");
								 dispenseLabel.setQuantity(String.valueOf(drug.getQuantity()));
								 String instructionLabel= drug.getInstructionLabel().getDesc_english()!=null &&
										 drug.getInstructionLabel().getDesc_english().length() > 0?drug.getInstructionLabel().getDesc_english().replace("'", "''"):"";
								 dispenseLabel.setInstruction(instructionLabel);
								 dispenseLabel.setCautionary(drug.getCautionaryLabel().getDesc_english());
								 dispenseLabel.setSpec_instruction(drug.getSpecialInstructionLabel().getDesc_english());
								 dispenseLabel.setIndication(lists.get(11-rowOffset).toString());
								 dispenseLabel.setFrequency_local("");
								 dispenseLabel.setDuration_local("");
								 dispenseLabel.setQuantity_local("");
								 dispenseLabel.setInstruction_local("");
								 dispenseLabel.setCautionary_local("");
								 dispenseLabel.setSpec_instruction_local("");
								 dispenseLabel.setNo_of_label("1");
								 dispenseLabel.setPrice(drug.getDrugPrice());
								 dispenseLabel.setDispenseStartDate((lists.get(9+dispenseOffset)!=null?lists.get(9+dispenseOffset).toString():null));
		                         LocalDateTime date = null;
		                         if(lists.get(9+dispenseOffset) != null){
		                       		date1=(LocalDateTime)lists.get(9+dispenseOffset);
		                       		date =date1.plusDays(lists.get(8+dispenseOffset)!=null&&!lists.get(8+dispenseOffset).equals("")?Integer.parseInt(lists.get(8+dispenseOffset).toString()):0);
		                         }
		                    dispenseNormal.setDispenseEndDate(date!=null?date.toString():null);
									dispenseLabel.setBatch_no("");
									dispenseLabel.setIndication_local("");
									dispenseLabel.setRoute(lists.get(14-rowOffset).toString());
									dispenseLabel.setRoute_local("");
									dispenseLabel.setDosage_local("");
									dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());
									System.out.println("OrderNormal SaveOrUpdate :::::");	
									if (orderSeqNo != 0 && order.getOrder_normal_seqno()!=0) {		
										order.setOrder_seqno(orderSeqNo);
										int dispensedQty=dispensingService.getDispensedQtyFromOrderNormalDrugI(order.getOrder_normal_seqno());
										int oldDispQty=dispensingService.getOldDispensedQtyFromDispNormal(dispenseNormal.getDisp_normal_seqno());
										if(!(dispenseNormal.getDisp_normal_seqno()!=0))
											dispensedQty=0;
										
										if(dispensedQty!=0)
											dispensedQty= dispensedQty+(order.getDispensed_qty()!=null?order.getDispensed_qty():0)-oldDispQty;
										else
											dispensedQty+=(order.getDispensed_qty()!=null?order.getDispensed_qty():0);
										
										order.setDispensed_qty(dispensedQty);									
										medicationOrderService.updateOrderNormalDrug(order,useridSession);
		
									} else {							
										order.setOrder_normal_seqno(
												CommonUtil	.getNextValSeqNo("ph_order_normal_drugs_seq"));										
										order.setOrder_seqno(medicationOrder.getOrder_seqno());
										medicationOrderService.saveOrderNormalDrug(order,useridSession);	
		
									}
							        int orderNormalSeqnoForDose=order.getOrder_normal_seqno();
									Map<Integer, List<NormalDoseFrequency>> mapforDoseList=DoseListCtrl.normalDoseFrequencyForList1;
									List<NormalDoseFrequency> DoseList=null;
									Integer drugSeqno=order.getDrug_seqno();
									if(mapforDoseList.containsKey(drugSeqno))
									{
									DoseList=mapforDoseList.get(order.getDrug_seqno());
									frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(""+orderNormalSeqnoForDose+"", useridSession);
									for(NormalDoseFrequency normalDoseFrequency:DoseList){
									normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose);
									if(normalDoseFrequency.getDose_seqno()==0)
									frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency,useridSession);
									else
									frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency,useridSession);
									}
									}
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
								if (dispensing.getDisp_seqno() != 0) {	
									medicationOrderService.updateDispensing(dispensing,useridSession);
									for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {
										OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
										DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
										dispenseNormal.setDisp_seq(
												dispensing.getDisp_seqno());
										dispenseNormal.setOrder_normal_seqno(
												order.getOrder_normal_seqno());
										if (dispensing.getDisp_seqno() != 0
												&& dispenseNormal.getDisp_normal_seqno() != 0) {
											medicationOrderService.updateDispenseNormal(dispenseNormal,useridSession);
											medicationOrderService.updateOrderDispenseLabel(dispenseLabel,dispenseNormal,useridSession);
										} else {
											dispenseNormal.setDisp_normal_seqno(
													CommonUtil	.getNextValSeqNo("ph_dispense_normal_seq"));
											medicationOrderService.saveDispenseNormal(dispenseNormal,useridSession);
											medicationOrderService.saveOrderDispenseLabel(dispenseLabel,useridSession);
										}
									}
								} else {
									dispensing.setDisp_seqno(
											CommonUtil	.getNextValSeqNo("ph_dispensing_seq"));
									dispensing.setOrder_seqn(medicationOrder.getOrder_seqno());
									medicationOrderService.saveDispensing(dispensing,useridSession);
		
									for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {
										OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
										dispenseNormal.getDispNormalAltDrug();
										DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
										dispenseNormal.setDisp_normal_seqno(
												CommonUtil	.getNextValSeqNo("ph_dispense_normal_seq"));
										dispenseNormal.setDisp_seq(
												dispensing.getDisp_seqno());
										dispenseNormal.setOrder_normal_seqno(
												order.getOrder_normal_seqno());
										medicationOrderService.saveDispenseNormal(dispenseNormal,useridSession);
										medicationOrderService.saveOrderDispenseLabel(dispenseLabel,useridSession);
										
									}
								}
								  MARInsertion(patient, dispensing);
									String status="";
									List moStatuslist=new ArrayList(0);
									moStatuslist=medicationOrderService.selectStatusForOrderSeqNo(orderSeqNo);
									if(moStatuslist.contains("PD")||(moStatuslist.contains("DS")&&moStatuslist.contains("OR")))
									medicationOrder.setOrder_status("PD");
									else if(!moStatuslist.contains("PD")&&!moStatuslist.contains("DS"))
									medicationOrder.setOrder_status("OR");
									else if(!moStatuslist.contains("PD")&&!moStatuslist.contains("OR"))
									medicationOrder.setOrder_status("DS");
									medicationOrderService.updateMedicationOrderForStatus(medicationOrder,useridSession);
									
									List dispStatuslist=new ArrayList(0);
									dispStatuslist=medicationOrderService.selectStatusForDispensing(dispensing.getDisp_seqno());
									if(dispStatuslist.contains("DS")&&!(dispStatuslist.contains("OR")||dispStatuslist.contains("PD")))
									{dispensing.setDispense_status("O");}
									else if((dispStatuslist.contains("DS")&&dispStatuslist.contains("PD")))
									{dispensing.setDispense_status("O");}
									else{
									dispensing.setDispense_status("O");
									}
									if(dispensing.getDisp_seqno()!=0){
										List<DispenseNormal> dispenselist=new ArrayList<DispenseNormal>(0);
										dispenselist=dispensingService.selectDispenseNormalListBySeq(dispensing.getDisp_seqno(),0);
										boolean isPD=false;
										for(int s=0;s<dispenselist.size();s++){
											if(dispenselist.get(s).getDispense_status().equals("PD")){
												isPD=true;
												break;
											}
									}
									if(isPD&&dispenselist.size()>0){
										dispensing.setDispense_status("C");
										dispensing.setDisp_seqno((dispensing.getDisp_seqno()));
	                                    medicationOrderService.updateDispensingForStatus(dispensing,useridSession);
				                    	Dispensing dispensingNew=new Dispensing();
										dispensingNew=dispensing;
										dispensingNew.setDispense_status("O");
										dispensingNew.setDisp_seqno(CommonUtil	.getNextValSeqNo("ph_dispensing_seq"));
										medicationOrderService.saveDispensingBasedOnStatus(dispensingNew,useridSession);
										int olddispNormalSeqNo=0;
										for(int k=0;k<dispenselist.size();k++){
												boolean isMainDrug=false;
								
										isMainDrug=isMainDrug(dispenselist.get(k));
											
										if(dispenselist.get(k).getDispense_status().equals("DS")|| isMainDrug ){	
											medicationOrderService.deleteOrderNormalDispenseNormal((dispenselist.get(k).getOrderNormal_seqno()),useridSession,(dispenselist.get(k).getDisp_normal_seqno()));	
											}
											dispenselist.get(k).setDisp_seq(dispensingNew.getDisp_seqno());
											if(!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug){		
												dispenselist.get(k).setPrev_disp_normal_seqno(dispenselist.get(k).getDisp_normal_seqno());
												dispenselist.get(k).setprev_dispensed_qty(dispenselist.get(k).getDispensed_qty());
											} 
											int dispNormalSeqNo=CommonUtil	.getNextValSeqNo("ph_dispense_normal_seq");
											dispenselist.get(k).setDisp_normal_seqno(dispNormalSeqNo);
											if(!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug){
											
											dispenselist.get(k).setDispensed_qty(0.0);
											dispenselist.get(k).setDispenseStartDate(dispenselist.get(k).getDispenseEndDate());
											dispenselist.get(k).setDispenseEndDate(null);
											dispenselist.get(k).setSupply_duration(0);
											dispenselist.get(k).setDispensing_remarks("");
											}
											medicationOrderService.saveDispenseNormalBasedOnStatus(dispenselist.get(k),useridSession);
										}
									}
									}
									medicationOrderService.updateDispenseSupplyDuration(orderSeqNoForUpdateDispenseSupplyDuration, headerSupplyDuration);
							}		
				else if(headerList > 1 && !(save.getId()==null) && !save.getId().isEmpty()&&!save.getId().equals("0")){
					MedicationOrder medicationOrder = null;
						medicationOrder = new MedicationOrder();
						medicationOrder.setOrder_seqno(Integer.parseInt(save.getId().toString()));
						medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
						medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
						medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
						medicationOrder.getPatients().setFull_name(patient.getFull_name());
						medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
						medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
						String usrid=medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
						if(usrid==null||(usrid!=null&&(usrid.trim().isEmpty()||usrid.trim().equals("0"))))
							usrid=useridSession;
						medicationOrder.setCreated_by(!usrid.isEmpty() ?Integer.parseInt(usrid):0);
						medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());
						Date  Clinic_tca=allHeaderValue.get(1)!=null?Date.valueOf(allHeaderValue.get(1).toString()):null;
						medicationOrder.setClinic_tca(Clinic_tca!=null?Clinic_tca:null);
						medicationOrderService.updateMedicationOrderOnlyForHeader(medicationOrder,useridSession);
						service.updatePatientPostFlag("Y",Integer.parseInt(medicationOrder.getPatient_seqno().toString()));				
						service.updatePatientVisitPostFlag("Y",Integer.parseInt(new StringBuilder().append(patient.getPatientVisit().getVisit_seqno()).toString()));
					    Integer dispenseLocationSeqNo=drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
					    medicationOrderService.updateOrderNormalDrugOrderOnlyForHeader(medicationOrder,dispenseLocationSeqNo,useridSession);
					    medicationOrderService.updateDispensingOnlyForHeader(medicationOrder,dispenseLocationSeqNo,useridSession);
				}else  if(allDetailValue.size() == 0 && (save.getId() == null || save.getId().isEmpty()||save.getId().equals("0"))){
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Enter atleast One Drug for the New Order");
					return;
				}
			DoseListCtrl.getNormalDoseFrequencyForList1().clear();
			createDynamicPaneForLabel(patient, vBox);
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error,"ENTRY", null);
		}
	}
	
	
	private void InsertDispenseForPhisRecord(List list) {
		DispensingService dispensingService = new DispensingServiceImpl();
		MedicationOrderService mos = new MedicationOrderServiceImpl();
		// list.get(0) must parse as an int. It is the key passed to selectCheckValues.
		List checkValues = dispensingService.selectCheckValues(Integer.parseInt(list.get(0).toString()));
		// Nothing is written unless the check returns values and its first value equals the empty
		// string. The second value must then parse as an int order key.
		if (checkValues.size() > 0 && checkValues.get(0).equals("")) {
			List<OrderNormalDrug> orderNormalValue = dispensingService
					.getOrderNormalValues(Integer.parseInt(checkValues.get(1).toString()));
			Dispensing dispensing = new Dispensing();
			// The dispensing header is saved before any detail line, and each line copies its
			// disp_seqno.
			dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
			// The order seqno comes from the first row, so an empty orderNormalValue list throws
			// here.
			dispensing.setOrder_seqn(orderNormalValue.get(0).getOrder_seqno());
			mos.saveDispensingPHIS(dispensing, this.useridSession);
			for (int i = 0; i < orderNormalValue.size(); i++) {
				DispenseNormal dispenseNormal = new DispenseNormal();
				// Each order line becomes one "PD" dispense line with its own sequence number.
				dispenseNormal.setDispense_status("PD");
				dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
				dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
				dispenseNormal.setOrderNormalDrug(new OrderNormalDrug());
				dispenseNormal.setDrug_seqno(orderNormalValue.get(i).getDrug_seqno());
				dispenseNormal.setFreqSeqno(orderNormalValue.get(i).getFreq_seqno());
				dispenseNormal.setOrd_txn_number(String.valueOf(orderNormalValue.get(i).getOrder_seqno()));
				dispenseNormal.getOrderNormalDrug().setOrder_normal_seqno(
						orderNormalValue.get(i).getOrder_normal_seqno());
				mos.saveDispenseNormalPHIS(dispenseNormal, useridSession);
			}
		}
	}
	
	public boolean isMarRequired(String visitType) {
		// Returns true only for visit types I, D or E, ignoring case. Null or empty input returns
		// false.
		if ((visitType != null) && (!visitType.isEmpty()) && ((visitType.equalsIgnoreCase("I"))
				|| (visitType.equalsIgnoreCase("D")) || (visitType.equalsIgnoreCase("E")))) {
			return true;
		}
		return false;
	}

	/**
	 * Reads lists by position: 1 is the drug name, 2 is the alternative drug name or null, 3 is
	 * the quantity per dose or null, and 5 is a Frequency. For example, a frequency with three
	 * schedule times yields three entries that share the same quantity.
	 */
	public List<NormalDoseFrequency> doseFreq(List lists, String orderNormalSeqnoForDose) {
		List listUom = null;
		FrequencyScheduleService scheduleService = new FrequencyScheduleServiceImpl();
		int rowSize = 0;
		boolean isAltDrug = false;
		List<NormalDoseFrequency> normalDoseFrequencyList = new ArrayList<NormalDoseFrequency>();
		lists.get(3).toString();
		// A non-null entry at index 2 marks an alternative drug, which sets the dose UOM to 1 and
		// alt_yn to "Y".
		if (lists.get(2) != null) {
			rowSize = 3;
			isAltDrug = true;
			listUom = drugService.getUOMDescByDrugName(lists.get(2).toString());
		} else {
			rowSize = 2;
			isAltDrug = false;
		}
		List drugSeqNo = drugService.getDrugByName(lists.get(1).toString());
		List combinationYn = new ArrayList();
		// A looked-up drug seqno of 0 falls back to the seqno held by BCPEntryListCtrl.
		if(Integer.parseInt(drugSeqNo.get(0).toString()) != 0){
			combinationYn = drugService.CheckDrugHavingCombinationDrug(Integer.parseInt(drugSeqNo.get(0).toString()));
		}else{
			combinationYn = drugService.CheckDrugHavingCombinationDrug(BCPEntryListCtrl.getDrugSeqnoForDose());
		}
		
		List checkStockCategory = new ArrayList();
		Frequency frequency = (Frequency) lists.get(5);
		String doseSeqNo = "";
		String  timeSplit= "";
		List<FrequencySchedule> frequencyScheduleList = scheduleService.getAllListValueByFrequency(frequency);
		// one dose entry per scheduled administration time of the frequency
		for (FrequencySchedule frequencySchedule : frequencyScheduleList) {
			NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency();
			normalDoseFrequency.setDose_seqno(doseSeqNo != null && !doseSeqNo.isEmpty() ? Integer.parseInt(doseSeqNo) : 0);
			// A null or empty order-normal seqno is stored as 0.
			normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose != null && !orderNormalSeqnoForDose.isEmpty() ? Integer.parseInt(orderNormalSeqnoForDose) : 0);
			normalDoseFrequency.setAdmin_time(frequencySchedule.getSchedule_time() + "");
			// A null quantity becomes 0.0. Otherwise the value must parse as a double, e.g. "2.5"
			// becomes 2.5.
			normalDoseFrequency.setQty_per_dose(lists.get(3) != null ? Double.parseDouble(lists.get(3).toString()) : 0.0);
			if (isAltDrug) {
				normalDoseFrequency.setQty_per_dose_uom(1);
				normalDoseFrequency.setAlt_yn("Y");
			} else {
				normalDoseFrequency.setQty_per_dose_uom(0);
				normalDoseFrequency.setAlt_yn("N");
			}

			normalDoseFrequencyList.add(normalDoseFrequency);
		}
		return normalDoseFrequencyList;
	}

	
	@FXML
	private void viewDeletedRecordEvent(MouseEvent event){
		try{
			System.out.println(viewDeletedRecord.getId());
			List<Patients> list = new ArrayList<Patients>();
			PatientService service = new PatientServiceImpl();
			// The checkbox id is used as the patient seqno. If no patient is found, get(0) throws,
			// and the error is logged under "VERIFICATION".
			list = service.getPatientsByPatientSeqno(viewDeletedRecord.getId());
			createDynamicPaneForLabel(list.get(0), vBox);
		}catch(Exception e){
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "VERIFICATION", null);
		}
	}
	
	public static SortedSet<String> prescriberList() {
		// The cache reloads only while the set is null or empty. A query returning no active
		// prescribers therefore re-runs the query on every call. On an exception, whatever was
		// added before the failure is returned.
		if (autoEntries == null || autoEntries.size() <= 0) {
			try {
				 autoEntries = new TreeSet<String>();
				
				 String query = "select prescriber_name from ph_prescribers where active_flag='A' order by prescriber_name asc ";
				 System.out.println(query);
				 ResultSet rs=DbConnection.getResultSet(query);
				 System.out.println(query);
				 while (rs.next()) {
					 if(rs.getString("prescriber_name")!=null){
					 autoEntries.add(rs.getString("prescriber_name"));
					 }
				 }

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		
		}
		return autoEntries;
		}
	
	/**
	 * This is a per-instance cache, unlike the static prescriber set, so each controller loads the
	 * drug names on its first call.
	 */
	public SortedSet<String> drugList() {
		if (autoEntries1 == null || autoEntries1.size() <= 0) {
			try {
				 autoEntries1 = new TreeSet<String>();
				
				 // Names are upper-cased in SQL, so the TreeSet keeps one entry per name
				 // regardless of stored case.
				 String query = "SELECT upper(d.drug_name) as drug_name FROM PH_DRUGS D LEFT JOIN PH_GENERIC_NAMES GN ON D.GENERIC_NAME_SEQNO=GN.GENERIC_SEQNO  WHERE d.active_flag = 'A'";
				 System.out.println(query);
				 ResultSet rs = DbConnection.getResultSet(query);
				 System.out.println(query);
				 while (rs.next()) {
					 autoEntries1.add(rs.getString("drug_name"));
				 }

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		
		}
		
		return autoEntries1;
	}
	
	public void clearComponents(GridPane gridPaneDynamic, int rowIndex, int i) {
		Node result = null;
		ObservableList<Node> childrens = gridPaneDynamic.getChildren();

		for (Node node : childrens) {
			// getRowIndex and getColumnIndex return Integer, and comparing them with int unboxes
			// them. Every child must therefore have both constraints set, or this throws
			// NullPointerException.
			if (GridPane.getRowIndex(node) == rowIndex && GridPane.getColumnIndex(node) == i) {
				result = node;
				gridPaneDynamic.getChildren().remove(result);
				// Only the first matching node is removed. Stopping here also avoids iterating
				// further over the live child list after it has been modified.
				break;
			}
		}
	}


	public void EditDynamicPaneCreationDefault(int rowindex, Button btn, GridPane gridPaneDynamic,
			OrderNormalDrug orderNmDrug, String drugsSeqNo, String drugName, Patients patient, Boolean flag, VBox vBox)
			throws SQLException {
		final SplitPane splitPane = new SplitPane();
		Button edit = null;
		Button delete = null;
		if (orderNmDrug != null) {
			edit = new Button();
			edit.setId(btn.getId() + "");
			edit.getStyleClass().add("image-edited");
			edit.setMaxWidth(50);
			// A true flag shows the save icon, and false shows the edit icon.
			if (flag) {
				edit.getStyleClass().remove("image-edited");
				edit.getStyleClass().add("image-save");
			} else {
				edit.getStyleClass().remove("image-save");
				edit.getStyleClass().add("image-edit");
			}
			edit.setAlignment(Pos.CENTER);

			splitPane.getItems().addAll(edit);
		}

		// column layout of the editable row, in grid column order
		final List compDropDownList = new ArrayList(0);
		compDropDownList.add(splitPane);
		compDropDownList.add(Label.class);
		compDropDownList.add(Label.class);
		autoFill_Text_Drug_Name = new AutoCompleteTextField();
		compDropDownList.add(autoFill_Text_Drug_Name);
		SplitPane doseSplitPane = new SplitPane();
		compDropDownList.add(doseSplitPane);

		SplitPane freqSplitPane = new SplitPane();
		compDropDownList.add(freqSplitPane);

		SplitPane durationSplitPane = new SplitPane();
		compDropDownList.add(durationSplitPane);
		compDropDownList.add(DateTimePicker.class);
		compDropDownList.add(DateTimePicker.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(DateTimePicker.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(Label.class);
		compDropDownList.add(ComboBox.class);
		compDropDownList.add(CheckBox.class);
		compDropDownList.add(CheckBox.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(Label.class);

		List<String> headerKeys = new ArrayList<String>(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");

		List<MedicationOrder> ListFormedicationOrder = null;
		List<OrderNormalDrug> listForOrderByPatientID = null;

		MedicationOrderService medService = new MedicationOrderServiceImpl();
		if (orderNmDrug != null) {
			listForOrderByPatientID = medService
					.selectOrderNormalInfoByOrderNormalSeqnNo(orderNmDrug.getOrder_normal_seqno());
		}

		int n = 1;
		DynamicAnchorPan gridPane1 = new DynamicAnchorPan();
		if (orderNmDrug != null) {
			// The row count is passed as null when the order has no rows. When orderNmDrug is
			// null, no row is built.
			editComponentDefault(rowindex, edit, gridPaneDynamic, compDropDownList,
					listForOrderByPatientID.size() != 0 ? Integer.valueOf(listForOrderByPatientID.size()) : null, listForOrderByPatientID,
					orderNmDrug, patient, flag, vBox);
		} else {
			String s = "";
		}
	}

    /**
     * Method for Draw Default Components
     */
    public void editComponentDefault(int rowindex, Button btn, GridPane gridPaneDynamic, List components, Integer rows,
            List<OrderNormalDrug> listForOrderByPatientID, OrderNormalDrug orderNmDrug,
            Patients patient, Boolean flag, VBox vBox
    ) throws SQLException {
        // Builds one editable grid row from the first order entry, so listForOrderByPatientID must
        // be non-empty. Each control is locked according to the bcp flag, the dispense status and
        // the record counts, and then the recalculation handlers are wired.
        PatientService service = new PatientServiceImpl();
        // Every field in the row is read from index 0, not from orderNmDrug.
        String dispenseStatus = listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status();
        String orderNormalDrugStatus = listForOrderByPatientID.get(0).getOrder_status();
        GridPane gridprescription = new GridPane();
        DynamicAnchorPan pane = new DynamicAnchorPan();
        DrugService drugService = new DrugServiceImpl();
        ObservableList<Uom> listUom = null;
        String fractionDose = drugService.
                getFractionDoseYN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        // Age is only checked for known patients. Below the AGE_REFERENCE threshold in months, a
        // drug with fraction dose "N" gets the restricted unit list and any other drug gets the
        // full list. At or above the threshold, the service decides using fractionDose. Unknown
        // patients follow the below-threshold rule.
        if (!listForOrderByPatientID.get(0).getPatient().getPatient_id_type().equals("Unknown Patient")) {
            LocalDate patientDOB = new Date(listForOrderByPatientID.
                    get(0).getPatient().getDob().getTime()).toLocalDate();
            Period monthsBetween = Period.between(patientDOB, LocalDate.now());
            // Leftover days are ignored. 2 years, 5 months and 20 days gives 2 * 12 + 5 = 29
            // months, which is under a threshold of 36 but not under one of 29.
            int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
            System.out.println(totalMonths);
            int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
            if (totalMonths < ageReference) {
                if (fractionDose != null && fractionDose.equals("N")) {
                    listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
                } else {
                    listUom = drugService.
                            getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
                }
            } else {
                listUom = drugService.
                        getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), fractionDose);
            }
        } else {
            if (fractionDose != null && fractionDose.equals("N")) {
                listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
            } else {
                listUom = drugService.
                        getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
            }
        }
        ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
        ObservableList listRoutedesc = drugService.getRoutedesc(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        drugService.CheckDrugHavingCombinationDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        drugService.checkCompoundedItemOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        String patientVisitLocation = service.getPatientVisitLocation(listForOrderByPatientID.get(0).getVisit_seqno());
        frequencyService.checkWardStockOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), patientVisitLocation);
        // A count above zero locks the dose fields in column 4.
        Long normalDoseFreqCount = frequencyScheduleService.selectNoOfRecordFromNormalDoseFreq(listForOrderByPatientID.get(0).getOrder_normal_seqno());
        Long countRecord = 0L;

        MedicationOrderService medService = new MedicationOrderServiceImpl();
        // Compared with 1 in the "PD" lock checks below.
        countRecord = medService.selectNoOfRecord(
                Integer.parseInt(listForOrderByPatientID.get(0).getOrder_normal_seqno() + ""));

        ComboBox cmb_dose = null;
        TextFieldLimited lb_dose = null;
        Button save = null;
        ScrollPane sPane = new ScrollPane();
        sPane.setPrefSize(1330, 95);
        gridPaneDynamic.setAlignment(Pos.CENTER);
        gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
        int size = rows != null ? rows + 3 : 2;

        String seqNo = null;
        String index = "";

        DateTimePicker orderStartDate = null;
        DateTimePicker orderEndDate = null;
        DateTimePicker supplyStartDate = null;
        DateTimePicker supplyEndDate = null;
        TextFieldLimited supplyDuration = null;
        ComboBox<Frequency> cmb_freq = null;
        Button btn_freq = null;
        Map<String, List<NormalDoseFrequency>> map = null;

        // index is the first part of the button id, seqNo the last one
        for (String retval : btn.getId().split("-")) {
            index = retval;
            break;
        }

        // After the loop seqNo holds the last "-" part. "3-1205" gives index "3" and seqNo "1205",
        // and an id with no "-" gives both the whole id.
        for (String retval : btn.getId().split("-")) {
            seqNo = retval;
        }
        Patients pat = null;
        int patientVisitSeqno = 0;
        // When no entry matches, pat stays null and the visit is 0, and both are still passed to
        // the lookup below.
        for (OrderNormalDrug orderNormal : listForOrderByPatientID) {
            if (orderNormal.getOrder_normal_seqno() == orderNmDrug.getOrder_normal_seqno()) {
                pat = orderNormal.getPatient();
                patientVisitSeqno = orderNormal.getVisit_seqno();
                break;
            }
        }
        // Replaces the patient argument. The lookup must return at least one row.
        patient = (Patients) service.getAllPatientsForVerification(pat, patientVisitSeqno).get(0);
        int rowIndex = rowindex;
        ComboBox cmb_duration = null;
        ComboBox cmb_route = null;
        TextFieldLimited tf_duration = null;
        TextFieldLimited order_Qty = null;
        TextFieldLimited disp_Qty = null;
        TextFieldLimited balc_Qty = null;
        CheckBox wardStock = null, ownMed = null, ckb_Label = null;
        TextFieldLimited disp_Remark = null;
        SplitPane doseSplitPane = null;

        String alt_Drug = "";
        // Columns 0 to 19 are fixed, so components must hold at least 20 entries. 0 save, 3 drug,
        // 4 dose, 5 frequency, 6 duration, 7/8 order start/end, 9 supply duration, 10 supply
        // start, 11 dispensed, 12 balance, 13 order qty, 14 SKU unit, 15 route, 16 ward stock, 17
        // own medication, 18 remark, 19 verification status.
        for (int i = 0; i <= 19; i++) {
            Class<Control> c = null;
            Control interfaceType = null;
            try {
                // Class.toString() yields "class pkg.Name", so an entry like that is turned into a
                // fresh control through its no-arg constructor. Any other entry is used as the
                // control itself. Only column 3 gets extra wiring, and only when it is supplied
                // ready-made.
                if ((components.get(i)) != null && components.get(i).toString().contains("class")) {
                    String className = components.get(i).toString().replaceAll("class", "").trim();
                    c = (Class<Control>) Class.forName(className);
                    interfaceType = c.newInstance();
                    interfaceType.getStyleClass().add("prescription-list-grid-cell");
                } else {
                    interfaceType = (Control) components.get(i);
                    if (interfaceType != null) {
                        interfaceType.getStyleClass().add("prescription-list-grid-cell");
                    }

                    if (i == 3) {
                        autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
                        if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                            autoFill_Text_Drug_Name.setEditable(false);
                            autoFill_Text_Drug_Name.setDisable(true);
                        } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                            autoFill_Text_Drug_Name.setEditable(false);
                            autoFill_Text_Drug_Name.setDisable(true);
                        }
                        autoFill_Text_Drug_Name.setText(listForOrderByPatientID.get(0).getDrug().getDrug_name());
                        autoFill_Text_Drug_Name.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDrug().getDrug_name()));
                        autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn, gridPaneDynamic,
                                listForOrderByPatientID, autoEntries1, true, patient);
                        autoFill_Text_Drug_Name.setStyle(
                                "-fx-pref-width: 150.0px;");

                        gridPaneDynamic.add(interfaceType, i, rowIndex);
                        alt_Drug = autoFill_Text_Drug_Name.getText();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (interfaceType instanceof ComboBox) {
                ComboBox value = ((ComboBox) interfaceType);

                if (i == 15) {
                    cmb_route = value;
                    value.setValue(listForOrderByPatientID.get(0).getAdminRoute().getRoute_desc());
                    if (listRoutedesc.size() == 1) {
                        value.setItems(listRoutedesc);
                        value.getSelectionModel().select(0);
                    } else {
                        value.setItems(listRoutedesc);
                    }
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        cmb_route.setEditable(false);
                        cmb_route.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        cmb_route.setEditable(false);
                        cmb_route.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        cmb_route.setEditable(false);
                        cmb_route.setDisable(true);
                    }
                }
                // Column 4 is filled by the dose split pane, so a combo there is not placed.
                if (i != 4) {
                    value.setStyle("-fx-pref-width: 80.0px;");
                    gridPaneDynamic.add(value, i, rowIndex);
                }
            }

            if (interfaceType instanceof Label) {
                if (i == 14) {
                    Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
                    Label value = ((Label) interfaceType);
                    value.setText(drugSku.getSkuuom().getUom_abbreviation());
                    value.setStyle(
                            "-fx-pref-width: 40.0px;");
                    gridPaneDynamic.add(value, i, rowIndex);
                }
                if (i == 19) {
                    // Called before the status label is added back into the same cell.
                    clearComponents(gridPaneDynamic, rowIndex, i);
                    Label value = ((Label) interfaceType);
                    value.setStyle("-fx-pref-width: 150.0px;");
                    // The status text shows only when something was dispensed. Otherwise the label
                    // is blank and gets no icon.
                    value.setText((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.
                            get(0).getDispensed_qty() > 0) ? listForOrderByPatientID.get(0).getDispenseNormal().getVerification_status() : "");
                    // Red style and icons depend on these exact texts, so renaming a status
                    // removes its marking.
                    if (value.getText().equals("Stock Not Available in PhIS")) {
                        value.getStyleClass().add("ColorRed");
                        Image image = new Image(getClass().
                                getResource("/img/verification-failed-icon.png").toExternalForm());
                        value.setGraphic(new ImageView(image));
                    } else {
                        value.getStyleClass().remove("ColorRed");
                        if (value.getText().equals("Successfully Verified")) {
                            Image image = new Image(getClass().
                                    getResource("/img/success-verified-icon.png").toExternalForm());
                            value.setGraphic(new ImageView(image));
                        }
                    }
                    gridPaneDynamic.add(value, i, rowIndex);

                }
            }

            if (interfaceType instanceof SplitPane) {
                SplitPane value = ((SplitPane) interfaceType);
                if (i == 0) {
                    SplitPane splitPane1 = new SplitPane();
                    splitPane1.getStyleClass().add("splitspan-for-prescription");
                    splitPane1.setStyle("-fx-pref-width: 50.0px;");
                    save = new Button();
                    // Matches only when the button has exactly the classes "button" and
                    // "image-save", in that order.
                    if (btn.getStyleClass().toString().equals("button image-save")) {
                        save.getStyleClass().add("image-save");
                    }
                    save.setMaxWidth(50);
                    // The save button keeps the source id so that the handler can read the index
                    // and seqNo back from it.
                    save.setId(btn.getId());
                    save.setAlignment(Pos.CENTER);
                    splitPane1.getItems().addAll(save);

                    gridPaneDynamic.add(splitPane1, i, rowIndex);
                } else if (i == 4) {
                    doseSplitPane = new SplitPane();
                    doseSplitPane.getStyleClass().add("splitspan");
                    lb_dose = new TextFieldLimited();
                    lb_dose.setAlignment(Pos.CENTER);
                    String dose = CommonUtil.removeFloatingZero(Double.valueOf(listForOrderByPatientID.get(0).getDosage())) + " ";
                    lb_dose.setText(dose);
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
                    String splitDose = CommonUtil.getSplitDose(listForOrderByPatientID.get(0), frequencyScheduleService);
                    // With a split dose, the text field shows the split text read-only and the
                    // unit combo is left out of the pane. The id becomes dose and unit joined by
                    // "-", for example "2-TAB".
                    if (!splitDose.isEmpty()) {
                        lb_dose.setText(splitDose);
                        lb_dose.setId(dose.trim() + "-" + cmb_dose.getValue());
                        lb_dose.setEditable(false);
                        lb_dose.setMinWidth(75.0);
                        lb_dose.setMaxWidth(1000.0);
                        doseSplitPane.getItems().addAll(lb_dose);
                    } else {
                        doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
                    }
                    gridPaneDynamic.add(doseSplitPane, i, rowIndex);
                    lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        lb_dose.setEditable(false);
                        cmb_dose.setEditable(false);
                        lb_dose.setDisable(true);
                        cmb_dose.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        lb_dose.setEditable(false);
                        cmb_dose.setEditable(false);
                        lb_dose.setDisable(true);
                        cmb_dose.setDisable(true);
                    } else if (normalDoseFreqCount > 0) {
                        lb_dose.setEditable(false);
                        cmb_dose.setEditable(false);
                        lb_dose.setDisable(true);
                        cmb_dose.setDisable(true);
                    }
                } else if (i == 5) {
                    SplitPane freqSplitPane = new SplitPane();
                    freqSplitPane.getStyleClass().add("splitspan");
                    cmb_freq = new ComboBox();
                    cmb_freq.setValue(listForOrderByPatientID.get(0).getFrequency());
                    System.out.println(listForOrderByPatientID.get(0).getFreq_seqno());
                    cmb_freq.setItems(listFreq);
                    cmb_freq.setMaxWidth(150.0);
                    System.out.println("cmb_freq ->" + cmb_freq.getSelectionModel().getSelectedItem());
                    cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
                    List<NormalDoseFrequency> normalDoseFrequencyList = frequencyScheduleService.
                            getAllListValueByOrderSeqNo(String.valueOf(listForOrderByPatientID.get(0).order_normal_seqnoProperty().get()));
                    // Builds a comma-separated list, for example quantities 1 and 2 with unit
                    // "Tablet" give "1 Tablet, 2 Tablet". dose_Frequency is a field, so the
                    // separator depends on what it already holds from earlier calls.
                    if (normalDoseFrequencyList.size() > 0) {
                        for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyList) {
                            dose_Frequency.append(dose_Frequency.length() > 0
                                    ? ", " + (normalDoseFrequency.getQty_per_dose()) + " "
                                    + listForOrderByPatientID.get(0).getUom().getUom_desc()
                                    : (normalDoseFrequency.getQty_per_dose()) + " "
                                    + listForOrderByPatientID.get(0).getUom().getUom_desc());
                        }
                    } else {
                        frequencyService.getNoOfAdmin(cmb_freq.getSelectionModel().getSelectedItem().getFreq_seqno());
                    }
                    btn_freq = new Button();
                    btn_freq.setText("DS");
                    // Starts empty and is passed to the "DS" button handler.
                    map = new HashMap<>(0);
                    btn_freq.setMaxWidth(30.0);
                    freqSplitPane.getItems().addAll(cmb_freq, btn_freq);
                    freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
                    freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
                    gridPaneDynamic.add(freqSplitPane, i, rowIndex);

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        cmb_freq.setEditable(false);
                        cmb_freq.setDisable(true);
                        btn_freq.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        cmb_freq.setEditable(false);
                        cmb_freq.setDisable(true);
                        btn_freq.setDisable(true);
                    }
                    // A STAT frequency disables the "DS" button.
                    if (cmb_freq.getValue() != null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")) {
                        btn_freq.setDisable(cmb_freq.getValue().toString().equals("STAT") ? true : false);
                    }
                } else if (i == 6) {
                    SplitPane durationSplitPane = new SplitPane();
                    durationSplitPane.getStyleClass().add("splitspan");
                    cmb_duration = new ComboBox();
                    cmb_duration.setValue(listForOrderByPatientID.get(0).getDuration_code());
                    cmb_duration.setItems(listDuration);
                    cmb_duration.setMaxWidth(90.0);
                    cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                    tf_duration = new TextFieldLimited();
                    tf_duration.setAlignment(Pos.CENTER);
                    tf_duration.setText(listForOrderByPatientID.get(0).getDuration() + "");
                    tf_duration.setMaxWidth(30.0);
                    tf_duration.setPrefWidth(30.0);
                    tf_duration.setMaxlength(3);
                    tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                    tf_duration.getStyleClass().add("border-for-component-in-grid");
                    tf_duration.setDisable(false);
                    durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
                    durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
                    durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
                    gridPaneDynamic.add(durationSplitPane, i, rowIndex);
                    // Column 7 is built later in the loop, so orderStartDate is captured here
                    // before that column is processed.
                    tf_duration.addEventFilter(
                            KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3, orderStartDate, tf_duration,
                                    cmb_duration, patient.getVisitType(), ""));

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        tf_duration.setEditable(false);
                        cmb_duration.setEditable(false);
                        tf_duration.setDisable(true);
                        cmb_duration.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        tf_duration.setEditable(false);
                        cmb_duration.setEditable(false);
                        tf_duration.setDisable(true);
                        cmb_duration.setDisable(true);
                    }
                }
            }

            if (interfaceType instanceof DatePicker) {

                DatePicker value = (DatePicker) (interfaceType);
                if (value instanceof DateTimePicker) {
                    // Stored dates must print as "dd/MM/yyyy HH:mm", for example "05/03/2024
                    // 14:30". This parsing sits outside the try block, so a date in any other form
                    // throws out of the whole method.
                    DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                    DateTimePicker dateTimeValue = (DateTimePicker) value;
                    if (i == 7) {
                        orderStartDate = dateTimeValue;
                        LocalDateTime localDateTime = LocalDateTime.
                                parse(listForOrderByPatientID.get(0).getFromDate().toString(), formatt);
                        orderStartDate.setDateTimeValue(localDateTime);
                        orderStartDate.setStyle("-fx-pref-width: 140.0px;");
                        // The visit seqno is stored in the order start picker id.
                        orderStartDate.setId(patient.getPatientVisit().getVisit_seqno() + "");
                        gridPaneDynamic.add(orderStartDate, i, rowIndex);
                        if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                            orderStartDate.setEditable(false);
                            orderStartDate.setDisable(true);
                        } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                            orderStartDate.setEditable(false);
                            orderStartDate.setDisable(true);
                        }
                        System.out.println("value --->" + dateTimeValue);
                    }
                    if (i == 8) {
                        orderEndDate = dateTimeValue;
                        LocalDateTime localDateTime = LocalDateTime.
                                parse(listForOrderByPatientID.get(0).getTodate().toString(), formatt);
                        orderEndDate.setDateTimeValue(localDateTime);
                        orderEndDate.setStyle("-fx-pref-width: 140.0px;");
                        gridPaneDynamic.add(orderEndDate, i, rowIndex);
                        // Order end is always read-only and changes only through the handlers
                        // below.
                        orderEndDate.setEditable(false);
                        orderEndDate.setDisable(true);
                        System.out.println("value --->" + dateTimeValue);
                    } else if (i == 10) {
                        // Rows already dispensed (quantity above zero) or in "PD" status show the
                        // stored supply start. All other rows compute a start from the previous
                        // dispense instead.
                        if (!"".equals(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate())
                                && ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.
                                get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))) {
                            dateTimeValue.setDateTimeValue(LocalDateTime.
                                    parse(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate().toString(), formatt));
                        } else {
                            LocalDateTime supplyStartDateValue = null;
                            DispenseNormal dispNormal;

                            dispNormal = medService.getPreviousDispeneNormal(listForOrderByPatientID.get(0).getOrder_normal_seqno(),
                                    listForOrderByPatientID.get(0).getDrug_seqno());

                            // Columns 16 and 17 come later in the loop, so wardStock and ownMed
                            // are still null here and a first dispense always gets a null start.
                            // With an earlier dispense that has already ended, supply starts now;
                            // if it is still running, the new supply starts at its end date.
                            supplyStartDateValue = dispNormal == null ? (wardStock != null && ownMed != null)
                                    ?
                                    ((wardStock.isSelected()) || ownMed.isSelected())
                                    ? null : LocalDateTime.
                                    parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt) : null
                                    : dispNormal.getDuration_end().before(new java.util.Date()) ? LocalDateTime.
                                    parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt)
                                    : LocalDateTime.
                                    parse(dispNormal.getDispenseEndDate(), formatt);
                            // The computed start is applied only to dispensed or "PD" rows. For
                            // any other row it is dropped and the picker stays empty.
                            if ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.
                                    get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) {
                                ((DateTimePicker) value).setDateTimeValue(supplyStartDateValue);
                            }
                        }
                        supplyStartDate = (DateTimePicker) value;
                        supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(
                                supplyStartDate, orderStartDate, tf_duration,
                                cmb_duration, listForOrderByPatientID));
                        supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));
                        // Ward stock, own medication, or a dispensed quantity of exactly 0 makes
                        // the field read-only. A null quantity leaves it editable.
                        value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                                || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                                || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                                && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? false : true);
                        value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                                || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                                || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                                && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? true : false);
                        // A row already dispensed ("DS" order with a "DS" or empty dispense
                        // status) under a false flag is locked, whatever was set above.
                        if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
                                && (dispenseStatus.equals("DS") || dispenseStatus.equals(""))
                                && orderNormalDrugStatus.equals("DS")) {
                            supplyStartDate.setEditable(false);
                            supplyStartDate.setDisable(true);
                        }
                    }
                }
                // Columns 7 and 8 were placed above with width 140. The other date columns are
                // placed here.
                if (i != 7 && i != 8) {
                    value.setStyle("-fx-pref-width: 100.0px;");
                    gridPaneDynamic.add(value, i, rowIndex);
                }
            }

            if ((interfaceType instanceof TextField) && !(interfaceType instanceof AutoCompleteTextField)) {
                // Every plain TextField in components is assumed to be a TextFieldLimited. Any
                // other type throws a ClassCastException here, outside the try block.
                TextFieldLimited value = (TextFieldLimited) (interfaceType);
                if (i == 13) {
                    order_Qty = value;
                    value.setText(listForOrderByPatientID.get(0).getOrderQtyTemp());
                    value.setStyle(
                            "-fx-pref-width: 40.0px;");
                    value.setMaxlength(6);
                    value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        order_Qty.setEditable(false);
                        order_Qty.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        order_Qty.setEditable(false);
                        order_Qty.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        order_Qty.setEditable(false);
                        order_Qty.setDisable(true);
                    }
                } else if (i == 12) {
                    // A non-numeric order quantity throws a NumberFormatException here.
                    int orderQty = Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp());
                    int balQty = listForOrderByPatientID.get(0).getDispenseNormal().getBalQty();
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals('N') && listForOrderByPatientID.get(0).getDispensing().getDisp_seqno() == 0) {
                        // Balance is order quantity minus the dispensed sum, truncated to int. For
                        // example, 30 - 12.5 = 17.5 shows as 17. A negative result such as 10 - 12
                        // = -2 is shown as "0" below.
                        balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp())
                                - (listForOrderByPatientID.get(0).getSumOfDispenseQty() != 0.0 ? listForOrderByPatientID.get(0).getSumOfDispenseQty() : 0.0));
                    }
                    value.setText(balQty >= 0 ? balQty + "" : "0");
                    value.setEditable(false);
                    value.setDisable(true);
                    value.setStyle(
                            "-fx-pref-width: 30.0px;");
                    value.setMaxlength(6);
                    value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                    balc_Qty = value;
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        balc_Qty.setEditable(false);
                        balc_Qty.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        balc_Qty.setEditable(false);
                        balc_Qty.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        balc_Qty.setEditable(false);
                        balc_Qty.setDisable(true);
                    }
                } else if (i == 11) {
                    disp_Qty = value;
                    // The quantity is shown for non-empty, non-"PD" statuses. A "PD" row shows it
                    // only when it is non-zero, so "PD" with 0 shows blank.
                    value.setText((listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().isEmpty()
                            && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) ? listForOrderByPatientID.get(0).getDispensed_qty() + "" :
                            (listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")
                            && listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() != 0)
                            ?
                            listForOrderByPatientID.get(0).getDispensed_qty() + ""
                            : "");
                    value.setStyle(
                            "-fx-pref-width: 30.0px;");
                    value.setMaxlength(6);
                    value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                    value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? false : true);
                    value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? true : false);

                } else if (i == 18) {
                    value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks());
                    disp_Remark = value;
                    value.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks()));
                    value.setStyle("-fx-pref-width: 60.0px;");
                    value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? false : true);
                    value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? true : false);
                    value.setMaxlength(250);
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
                            && (dispenseStatus.equals("DS") || dispenseStatus.equals(""))
                            && orderNormalDrugStatus.equals("DS")) {
                        disp_Remark.setEditable(false);
                        disp_Remark.setDisable(true);
                    }
                } else if (i == 9) {
                    if (listForOrderByPatientID.get(0).getDispenseNormal() != null) {
                        // A supply duration of 0 is shown blank.
                        value.setText((listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration()) == 0 ? ""
                                : listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration() + "");
                    }
                    value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? false : true);
                    value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? true : false);
                    value.setStyle("-fx-pref-width: 60.0px;");
                    supplyDuration = value;

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
                            && (dispenseStatus.equals("DS") || dispenseStatus.equals(""))
                            && orderNormalDrugStatus.equals("DS")) {
                        supplyDuration.setEditable(false);
                        supplyDuration.setDisable(true);
                    }
                    supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
                    value.setMaxlength(300);
                }
                value.setPrefHeight(25.0);
                gridPaneDynamic.add(value, i, rowIndex);
            }
            if (interfaceType instanceof CheckBox) {
                CheckBox value = (CheckBox) (interfaceType);
                // The checkbox id is the row index.
                value.setId(rowIndex + "");
                if (i == 16) {

                    value.setSelected(listForOrderByPatientID.get(0).getWard_stock().equals("Y") ? true : false);
                    value.getStyleClass().add("isIdTypeIPOP");
                    wardStock = value;
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        wardStock.setDisable(true);
                        wardStock.getStyleClass().add("isIdTypeIPOP");
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        wardStock.setDisable(true);
                        wardStock.getStyleClass().add("isIdTypeIPOP");
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        wardStock.setDisable(true);
                        wardStock.getStyleClass().add("isIdTypeIPOP");
                    }
                }
                if (i == 17) {
                    value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? true : false);
                    value.getStyleClass().add("isIdTypeIPOP");
                    ownMed = value;

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        ownMed.getStyleClass().add("isIdTypeIPOP");
                        ownMed.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        ownMed.getStyleClass().add("isIdTypeIPOP");
                        ownMed.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        ownMed.setDisable(true);
                        ownMed.getStyleClass().add("isIdTypeIPOP");
                    }
                }
                GridPane.setValignment(value, VPos.TOP);
                GridPane.setHalignment(value, HPos.CENTER);
                gridPaneDynamic.add(value, i, rowIndex);
            }

        }
        // Listeners are attached only when the order, dispensed and remark columns were all built.
        // Every other field used below is then assumed non-null as well.
        if (order_Qty != null && disp_Qty != null && disp_Remark != null) {
            order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9));
            /* disp_Qty Calculation
             */
            disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9, listForOrderByPatientID, supplyStartDate, supplyDuration, disp_Remark, cmb_freq));
            supplyDuration.textProperty().addListener(
                    supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate,
                            orderStartDate, tf_duration, cmb_duration, listForOrderByPatientID.
                            get(0), autoFill_Text_Drug_Name, lb_dose, cmb_freq,
                            cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty,
                            patient.getVisitType(), null, gridPaneDynamic, orderEndDate));
            // Both checkboxes share one handler that receives both, so either toggle sees the
            // other state.
            wardStock.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
            ownMed.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
            cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, btn_freq, gridPaneDynamic, disp_Qty, supplyDuration, orderStartDate));
            cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
            lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name, tf_duration, lb_dose,
                    cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
            cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, orderStartDate, orderEndDate, cmb_route, ""));
            // Saves with the original rowindex and btn, not the parsed index or seqNo.
            save.setOnAction(this.
                    SaveButtonEventHandlerDefault(rowindex, btn, gridPaneDynamic, patient, this, vBox));
            // Key releases on the dose combo are passed to lb_dose.
            cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
            tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name, tf_duration, lb_dose,
                    cmb_freq, cmb_dose, order_Qty, cmb_duration, cmb_route, disp_Qty, balc_Qty, patient.getVisitType(), "", gridPaneDynamic, orderStartDate, orderEndDate, supplyDuration));
            cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
            btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name, cb_Alt_Drug_Name, cmb_freq, tf_duration,
                    listForOrderByPatientID.get(0).getDrug().getDrug_seqno(),
                    listForOrderByPatientID.get(0).getOrder_normal_seqno(),
                    cmb_dose, lb_dose, doseSplitPane, map,
                    listForOrderByPatientID.get(0).getFrequency().getFreq_desc(), order_Qty, patient, cmb_duration, cmb_route, this));
            orderStartDate.setOnAction(CommonUtil.orderStartEndDate_calculation(orderStartDate, tf_duration, cmb_duration, autoFill_Text_Drug_Name, gridPaneDynamic, supplyStartDate, supplyDuration));
        }

    }
	
	/**
	 * Saves the default medication order grid row: reads the row's controls, validates them,
	 * then writes the order, dispensing and dispense-label records and updates their statuses.
	 */
	public void saveMedicationOrderDefault(int rowindex,Button save,GridPane gridPaneDynamic,Patients patient,VBox vBox) throws SQLException
	{
		System.out.println("---->saveMedicationOrderDefault()");
		List allDetailValue = new ArrayList();
		List allHeaderValue = new ArrayList(0);
		List allValuesfromPoup = new ArrayList();
		int count = 0;
		int rowConstant = 20;
		
		String orderNormalDrugSeq = "";
		
		String orderNormalSeqno = "";
		
		String dispense_Qty = "";
		
		CheckBox chb_wardStock = null;
		CheckBox chb_ownMed = null;
		
		ComboBox cbm_freq = null;
		
		boolean skipRowFromSaving = true;
		
		GridPane gridPane = gridPaneDynamic;
		
			for (String editSeq : save.getId().split("-")) {
				orderNormalDrugSeq = editSeq;
			}
		
		
			
			for (Node node : gridPane.getChildren()) {
				
					if (GridPane.getRowIndex(node) == rowindex) {
						
					if(node instanceof ComboBox && skipRowFromSaving){
						ComboBox lbl = (ComboBox) node;
						
						if(lbl != null && lbl.getValue() != null 
								&& (!lbl.getValue().toString().isEmpty())
								|| (GridPane.getColumnIndex(node) == 4))
						{
							allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
						}
						else
						{
							if(GridPane.getColumnIndex(node) == 15)
								CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Route. ");
							lbl.requestFocus();
							return;
						}
					}
					else if(node instanceof DatePicker && skipRowFromSaving)
					{
						DatePicker lbl = (DatePicker) node;
						
						if(lbl instanceof DateTimePicker)
						{
							DateTimePicker dateTimeField = (DateTimePicker) lbl;
							
							if(GridPane.getColumnIndex(lbl) == 7 || GridPane.getColumnIndex(lbl) == 8)
							{
								if(lbl != null && lbl.getValue() != null 
										&& !lbl.getValue().toString().isEmpty() 
										|| (GridPane.getColumnIndex(node) == 10)
										|| (GridPane.getColumnIndex(node) == 16))
								{
									if(GridPane.getColumnIndex(lbl) != 8) // not allow from date to save.. only todate need to save
										allDetailValue.add(dateTimeField.getDateTimeValue());
								}
								else
								{
									if(GridPane.getColumnIndex(node) == 7)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Order End Date. ");
									lbl.requestFocus();
									return;
								}
							}
							else {
								if(dateTimeField != null && dateTimeField.getValue() != null 
										&& !dateTimeField.getValue().toString().isEmpty()
										|| (GridPane.getColumnIndex(lbl) == 12)
										|| (GridPane.getColumnIndex(lbl) == 13)
										|| (GridPane.getColumnIndex(lbl) == 7)
										|| dateTimeField.isDisable()
										|| dispense_Qty.equals("") || dispense_Qty.equals("0"))
								{
									if(GridPane.getColumnIndex(lbl) != 8) // not allow from date to save.. only todate need to save
										allDetailValue.add(dateTimeField.getDateTimeValue());
								}
								else
								{
									if(GridPane.getColumnIndex(lbl) == 10)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Order Start Date. ");
									lbl.requestFocus();
									return;
								}
							}
						}
						
						
					}
					
					if(node  instanceof TextField)
					{
						TextField lbl = (TextField) node;
						
						if((lbl != null && !lbl.getText().isEmpty()) 
							|| (GridPane.getColumnIndex(node) == 13)
							|| (GridPane.getColumnIndex(node) == 12)
							|| (GridPane.getColumnIndex(node) == 11)
							|| (GridPane.getColumnIndex(node) == 9)
							|| (GridPane.getColumnIndex(node) == 18))
						{
							if((GridPane.getColumnIndex(node) != 12) && (GridPane.getColumnIndex(node) != 11) && (GridPane.getColumnIndex(node) != 9) 
								  && (GridPane.getColumnIndex(node) != 18))
							{
								if(GridPane.getColumnIndex(node) == 13 && (lbl.getText().equals("0") || lbl.getText().isEmpty())
											&& skipRowFromSaving && !((cbm_freq.getSelectionModel().getSelectedItem().toString())
													.equalsIgnoreCase("Prn")))
								{
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Order Qty. ");
									lbl.requestFocus();
									return;
								}
								
								if((GridPane.getColumnIndex(node) == 3) && lbl.getId() != null)
								{
								
									if(allDetailValue.size() == 0 || (allDetailValue.size() %18 == 0))
										allDetailValue.add(0);
									if(allDetailValue.size() == 2 || (allDetailValue.size() %18 == 2))
										allDetailValue.remove(allDetailValue.size()-1);
								
									
								if(allDetailValue.size() == 3 || (allDetailValue.size() %18 == 3)){
									allDetailValue.remove(allDetailValue.size()-1);
									allDetailValue.remove(allDetailValue.size()-1);
								}
									allDetailValue.add(lbl.getId());
								}	
								
								if(skipRowFromSaving)
									allDetailValue.add(lbl.getText());
							}
							else if(GridPane.getColumnIndex(node) == 18 && skipRowFromSaving){
								allDetailValue.add(lbl.getText());
							}

						}
						else if((GridPane.getColumnIndex(node) == 3))
						{
							if(((allDetailValue.size() > 0 && allDetailValue.size() > 18)))
							allDetailValue.remove(allDetailValue.size()-1); // to avoid Drug Name value it will be inserting.. so when skip means it will removing drug name
							System.out.println(allDetailValue);
							skipRowFromSaving = false; // To skip further inserting values into that particular row
						}
						
						if((GridPane.getColumnIndex(node) == 12) 
								|| (GridPane.getColumnIndex(node) == 11) 
								|| (GridPane.getColumnIndex(node) == 9) 
								&& skipRowFromSaving )
						{
							
							
							if(isCheckValid_dispQty && (GridPane.getColumnIndex(node) != 9)){
								if((lbl != null && !lbl.getText().isEmpty()) || lbl.isDisable()
										|| (GridPane.getColumnIndex(node) == 11))
								{
									if((GridPane.getColumnIndex(node) == 11) && 
											lbl.getText().isEmpty() && (!lbl.isDisable()))
									{
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
										lbl.requestFocus();
										return;
									}
									else {
										dispense_Qty = lbl.getText();
										
										if(((GridPane.getColumnIndex(node) == 9) && ((lbl.getText().isEmpty()) || (lbl.getText().equals("0")))
												&& (!lbl.isDisable()) && (!dispense_Qty.equals("") && !dispense_Qty.equals("0")))
												&& skipRowFromSaving)
										{
											CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
											isCheckValid_dispQty= false;
											if(skipRowFromSaving){
												lbl.requestFocus();
												return;
											}
											
										}
									
										if(skipRowFromSaving)
											allDetailValue.add(lbl.getText());
									}
								
								}
								else{
									
									if(GridPane.getColumnIndex(node) == 13 && skipRowFromSaving)
									{
										if(!((cbm_freq.getSelectionModel().getSelectedItem().toString())
												.equalsIgnoreCase("Prn"))){
													CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
												}
											
									}
									else if(GridPane.getColumnIndex(node) == 11)
									{
										dispense_Qty = lbl.getText();
										if(!((cbm_freq.getSelectionModel().getSelectedItem().toString())
												.equalsIgnoreCase("Prn"))){
													CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
												}
										else
											{
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
											}
									}
									else if(((GridPane.getColumnIndex(node) == 9) && ((lbl.getText().isEmpty()) || (lbl.getText().equals("0")))
											&& (!lbl.isDisable()) && (!dispense_Qty.equals("") && !dispense_Qty.equals("0")))
											&& skipRowFromSaving)
									{
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
									}
	
									isCheckValid_dispQty= false;
									
									if(skipRowFromSaving){
										lbl.requestFocus();
										return;
									}
										
								}
							}
							else{
								
								if(((GridPane.getColumnIndex(node) == 9) && ((lbl.getText().isEmpty()) || (lbl.getText().equals("0")))
										&& (!lbl.isDisable()) && ((!dispense_Qty.equals("")) && (!dispense_Qty.equals("0"))))
										&& skipRowFromSaving)
								{
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
									isCheckValid_dispQty= false;
									if(skipRowFromSaving){
										lbl.requestFocus();
										return;
									}
								}
								
								if(((GridPane.getColumnIndex(node) == 11) && ((lbl.getText().isEmpty()))
										&& (!lbl.isDisable()) && allDetailValue.size() % 10 != 0) && skipRowFromSaving)
								{
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
									lbl.requestFocus();
									return;
								}
							
							
								dispense_Qty = lbl.getText();
								
								if(skipRowFromSaving)
									allDetailValue.add(lbl.getText());
							}
							
						}
					}
					
					if((node instanceof CheckBox) && skipRowFromSaving)
					{
						CheckBox lbl = (CheckBox) node;
						int checkBoxRowIndex = ((lbl.getId() != null ? Integer.parseInt(lbl.getId().toString()) : 0)); //This is aligned for getting required row from CheckBox index based
						
						if((GridPane.getColumnIndex(node) == 16) && (lbl.getStyleClass()).
								toString().contains("isIdTypeIPOP") && checkBoxRowIndex == rowindex){
							chb_wardStock = lbl;
							allDetailValue.add(lbl.isSelected() ? "Y" : "N");
						}
						else if((GridPane.getColumnIndex(node) == 17) && (lbl.getStyleClass()).
								toString().contains("isIdTypeIPOP") && checkBoxRowIndex == rowindex){
							chb_ownMed = lbl;
							allDetailValue.add(lbl.isSelected() ? "Y" : "N");
						}
					}
					
					if((node instanceof Label))
					{
						Label lbl = (Label) node;
						
						if(GridPane.getColumnIndex(node) == 19){
							
							int rowindexOfSaveButton = (GridPane.getRowIndex(node));
						}
						
					}
					else if(node instanceof SplitPane) 
					{
						for (Node node1 : ((SplitPane) node).getItems()) 
						{
							if(node1 instanceof TextField && skipRowFromSaving) 
							{
									TextField lbl = (TextField) node1;
									if((lbl != null && !lbl.getText().isEmpty() && !lbl.getText().equals("0")) || lbl.isDisable()){
											
										if(GridPane.getColumnIndex(node) == 4) 
										{
											if(CommonUtil.isValid(lbl.getText())){
												List dose = splitingString(lbl.getId());
												allDetailValue.add(dose.get(0));
												allDetailValue.add(dose.get(1));
											}
											else
												allDetailValue.add(lbl.getText());
										}
										else
											allDetailValue.add(lbl.getText());
									}
									else
									{
										if(GridPane.getColumnIndex(node) == 4)
											CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
										else if(GridPane.getColumnIndex(node) == 6)
											CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Duration. ");
										lbl.requestFocus();
										return;
									}
							}
							
							else if(node1 instanceof ComboBox && skipRowFromSaving)
							{
								ComboBox lbl = (ComboBox) node1;
								if(lbl != null && lbl.getValue() != null
										&& (!lbl.getValue().toString().isEmpty()))
								{
									allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
									if((GridPane.getColumnIndex(node) == 5))
									 cbm_freq = lbl;
								}
								else{
									if(GridPane.getColumnIndex(node) == 4)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dosage. ");
									else if(GridPane.getColumnIndex(node) == 5){
										cbm_freq = lbl;
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
									}
									else if(GridPane.getColumnIndex(node) == 6)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
									lbl.requestFocus();
									return;
								}
							}
							else if(node1 instanceof Button)
							{
								if(!(((Button) node1).getStyleClass()).toString().equals("button image-new") 
										&& ((((Button) node1).getStyleClass()).toString().equals("button image-edited")
												|| ((Button) node1).getStyleClass().toString().equals("button image-newAdd")
												|| ((Button) node1).getStyleClass().toString().equals("button image-edit")))
								{
									if(((((Button) node1).getStyleClass()).toString().equals("button image-edited")))
									{
										String drugSeqno = null;
										for (String editSeq : ((Button) node1).getId().split("-")) {
											orderNormalSeqno = editSeq;
										}
										String[] editParts = ((Button) node1).getId().split("-");
										if(editParts.length != 0){
											drugSeqno = editParts[0];
										}
										allDetailValue.add(orderNormalSeqno);
									}
									
									if(((Button) node1).getStyleClass().toString().equals("button image-edit")){
										
										String drugSeqno = null;
										for (String genericIconData : ((Button) node1).getId().split("-")) {
											orderNormalSeqno = genericIconData;
										}
										String[] genericIconParts = ((Button) node1).getId().split("-");
										if(genericIconParts.length != 0){
											drugSeqno = genericIconParts[0];
										}
										
										allDetailValue.add(orderNormalSeqno);
									}
									else if(((Button) node1).getStyleClass().toString().equals("button image-new")) {
										allDetailValue.add(0);
									}
									else if(((Button) node1).getStyleClass().toString().equals("button image-newAdd")){
										allDetailValue.add(0);
									}
								}
								else if((((Button) node1).getStyleClass()).toString().equals("button image-pasted")){
									allDetailValue.add(0);
								}
							}
							
						}
					}
				}
			}
		
		MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
		FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
		DispensingService dispensingService = new DispensingServiceImpl();
		PatientServiceImpl ptService = new PatientServiceImpl();
			
		boolean isValidate = false;
		
		int childListSize = 18;
		
		List<Object> fourty_constant_header_values = new ArrayList<Object>(0);
		
		List<Object> receiveRowByRow = splitListToSubList(allDetailValue, childListSize);
		
		int headerValueSize = allHeaderValue.size();
		
		MedicationOrder medicationOrder = null;
			
			medicationOrder = new MedicationOrder();
			
			medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
			medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
			medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
			medicationOrder.getPatients().setFull_name(patient.getFull_name());
			isValidate = true;
			System.out.println(receiveRowByRow.size());
			
			Dispensing dispensing = new Dispensing();
			int orderSeqNo = 0;
			Set<OrderNormalDrug> orderNormalDrugs = new HashSet<OrderNormalDrug>();
			Set<DispenseNormal> dispenseNormals = new HashSet<DispenseNormal>();
			Integer editOrderNormalSeqno = null;
			
			for (int i = 0; i < receiveRowByRow.size(); i++) {
				
				List lists = (List) receiveRowByRow.get(i);
				if(lists.size() == 0)
					return;
				
				// the row offset always ends up as 1, whatever the first value is
				int fourthRowValue;
				if(lists.get(0).toString().equals("0")) {
					int newRowValue = 1;
				} else {
					fourthRowValue = 0;
				}
				fourthRowValue = 1;
				
				OrderNormalDrug order = new OrderNormalDrug();
					 
						 medicationOrder.setOrderNormalDrug(order); 
						 
						 
						 	order.setDrug(new Drug());
							order.setFrequency(new Frequency());
							order.setUom(new Uom());
							order.setAdminRoute(new AdminRoute());
							order.setIndication(new Indication());
							
							order.getDrug().setDrug_name(lists.get(2 - fourthRowValue).toString());
							
							List drugSeqNo = drugService.getDrugByName(lists.get(2 - fourthRowValue).toString());
							order.setDrug_seqno((drugSeqNo.size() > 0 ? (drugSeqNo.get(0) != null ? Integer.parseInt(drugSeqNo.get(0).toString()) : 0) :0));
							
							String dosageunit = null;
							String dosage = null;
							String[] dosageParts;
					
							dosage = (lists.get(3 - fourthRowValue).toString());
							if (dosage.contains(",")) {
								dosageParts = dosage.split(" ");
								if(dosageParts.length != 0){
								String dose = dosageParts[0];
								dosage = dose;
								}
							}
							dosageunit = (lists.get(4 - fourthRowValue) != null ? lists.get(4 - fourthRowValue).toString() : null);
							
							 
							int uomSeqNo = drugService.getUomSeqno(dosageunit != null ? dosageunit : "");
							order.setUom_seqno(uomSeqNo);
						
							Drug drugSku = drugService.getDrugBySeqNo(order.getDrug_seqno());
							
							order.setTotal_order_uom_seqno(drugSku.getSkuuom() != null ? "" + drugSku.getSkuuom().getUom_seqno() : "");

							order.setDosage(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0);
							order.setDosage_seqno(drugSku.getDosage_form_seqno());

							order.setDosage_unit(dosageunit);
							
							if(lists.get(5 - fourthRowValue) instanceof String){
					
									order.getFrequency().setFreq_desc(lists.get(5 - fourthRowValue).toString());
									int freqNo = drugService.getFreqSeqno(lists.get(5 - fourthRowValue).toString());
									
									String query = "SELECT DRUG_FREQ_SEQNO FROM PH_DRUG_FREQUENCIES WHERE FREQ_SEQNO='" + freqNo + "' AND DRUG_SEQNO='"
											+ order.getDrug_seqno() + "' ";
									ResultSet rs = DbConnection.getResultSet(query);
							
									String drugFreSeqNo = null;
							
									while (rs.next()) {
										drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
									}
									
									if (drugFreSeqNo != null)
										order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));
								
							}
							else
							{
							
								Frequency frequency = (Frequency) (lists.get(5 - fourthRowValue));
							
								// quotes in the description are doubled so they stay inside the SQL literal
								String freqDesc = frequency.getFreq_desc() != null ? frequency.getFreq_desc().replace("'", "''") : null;
								
								String query = "SELECT DRUG_FREQ_SEQNO,FREQ.FREQ_SEQNO AS FREQ_SEQNO " + " FROM"
										+ " PH_DRUG_FREQUENCIES DRUG_FREQ" + " INNER JOIN PH_FREQUENCIES"
										+ " FREQ ON DRUG_FREQ.FREQ_SEQNO=FREQ.FREQ_SEQNO" + " WHERE FREQ.FREQ_DESC='"
										+ freqDesc + "'" + " AND DRUG_FREQ.DRUG_SEQNO='" + order.getDrug_seqno() + "'"
										+ " AND DRUG_FREQ.ACTIVE_FLAG='A' AND FREQ.ACTIVE_FLAG='A' LIMIT 1 ";
						
								ResultSet rs = DbConnection.getResultSet(query);
						
								String drugFreSeqNo = null, FreSeqNo = null;
						
								while (rs.next()) {
									drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
									FreSeqNo = rs.getString("FREQ_SEQNO");
								}
						
								frequency.setFreq_seqno(Integer.parseInt(FreSeqNo));
								order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));
							
							}

							int durationValue = Integer.parseInt((!(lists.get(6 - fourthRowValue).toString().isEmpty()) ? lists.get(6 - fourthRowValue).toString() : "0"));
							order.setDuration(durationValue);
							if(lists.get(7 - fourthRowValue) instanceof String){
								List refcodesList = refcodeService.getRefCodeByDesc(lists.get(7 - fourthRowValue).toString());
							
								order.setDuration_code((refcodesList.get(0) != null ? (refcodesList.get(0).toString()) : ""));
							}
							else{
								Refcodes refcodes = (Refcodes) lists.get(7 - fourthRowValue);
								order.setDuration_code(refcodes.getRc_value());
							}
						
							order.setFromDate((lists.get(8 - fourthRowValue).toString()));
							LocalDateTime orderEndDate = null;
						
							int durationCalculation = CommonUtil.calculateDurationInDays(durationValue, order.getDuration_code());
							if(lists.get(8 - fourthRowValue) != null){
								LocalDateTime date1 = (LocalDateTime)lists.get(8 - fourthRowValue);
								orderEndDate = date1.plusDays(durationCalculation);
								System.out.println(orderEndDate);
							}
							
							order.setTodate(orderEndDate != null ? orderEndDate.toString() : "");
		
							if(lists.get(14 - fourthRowValue) instanceof String){
								order.getAdminRoute().setRoute_desc(lists.get(14 - fourthRowValue).toString());
								List routeSeqno = drugService.getRouteSeqno(lists.get(14 - fourthRowValue).toString(),drugSeqNo.get(0).toString());
								String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+routeSeqno.get(0) + "' and drug_seqno='" + order.getDrug_seqno() + "'";			
								ResultSet rs = DbConnection.getResultSet(query);
								
								String routeCodeSeqno = null;
								try {
									while (rs.next()) {
										routeCodeSeqno = rs.getString("route_seqno");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								order.setDrug_route_seqno(Integer.parseInt(routeCodeSeqno));
	
							}
							else{
								order.setAdminRoute(new AdminRoute());
								AdminRoute adminRoute = (AdminRoute) lists.get(14 - fourthRowValue);
								order.getAdminRoute().setRoute_seqno((adminRoute.getRoute_seqno()));
								String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+adminRoute.getRoute_seqno() + "' and drug_seqno='" + order.getDrug_seqno() + "'";			
								
								ResultSet rs = DbConnection.getResultSet(query);
								
								String routeCodeSeqno = null;
								try {
									while (rs.next()) {
										routeCodeSeqno = rs.getString("route_seqno");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								order.setDrug_route_seqno(routeCodeSeqno != null ? Integer.parseInt(routeCodeSeqno) : 0);
							}
							
							
							order.setDrug_remarks(lists.get(17 - fourthRowValue).toString());
							
							order.setWard_stock((lists.get(15 - fourthRowValue).toString()));
							order.setOwn_medication((lists.get(16 - fourthRowValue).toString()));
							
						order.setOrderQtyTemp((lists.get(13 - fourthRowValue).toString()));
						order.setDispensed_qty(!lists.get(11 - fourthRowValue).toString().isEmpty() ? Integer.parseInt(lists.get(11 - fourthRowValue).toString().trim()) : null); // here add dispensed qty and after get only the Sum of dispensed qty
						Integer disp_QtyTextValue = !lists.get(11 - fourthRowValue).toString().isEmpty() ?Integer.parseInt(lists.get(12 - fourthRowValue).toString().trim()) : null;
		
						order.setPatient_seqno(patient.getPatient_seqno());
						order.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
	
						order.setOrder_normal_seqno(lists.get(0) != null ? Integer.parseInt(lists.get(0).toString()) : 0);
						editOrderNormalSeqno =order.getOrder_normal_seqno();
						
						OrderNormalDrug orderNormaldrug = drugService.getDispenseLocationSeqNoByOrderNormal(order);
						
						orderSeqNo = orderNormaldrug.getOrder_seqno();	
	
						Integer dispenseLocationSeqNo = (orderNormaldrug != null? orderNormaldrug.getDispense_location_seqno() : null);
						order.setDispense_location_seqno(dispenseLocationSeqNo);
						
						order.setDispensed_uom_seqno((order.getTotal_order_uom_seqno() != null && !order.getTotal_order_uom_seqno().isEmpty() ? Integer.parseInt("" + order.getTotal_order_uom_seqno()) : 0));
						
						
						List<OrderNormalDrug> medOrderSeqValue = medicationOrderService.selectOrderNormalInfoByOrderNormalSeqnNo(order.getOrder_normal_seqno());
	
						orderSeqNo = (orderNormaldrug != null ? orderNormaldrug.getOrder_seqno() : 0);
		
						medicationOrder.setOrder_seqno(orderSeqNo);
						medicationOrder.setOrd_txn_number(orderSeqNo + "");
	
						order.setOrder_seqno(orderSeqNo);
	
						
						Dispensing disp = new Dispensing();
						
						
						
						if(order.getOrder_normal_seqno() == 0 && medicationOrder.getOrder_seqno() == 0) {
							if(order.getOrder_normal_seqno() != 0 && medicationOrder.getOrder_seqno() != 0)
								disp = dispensingService.selectDispensingDetail(orderSeqNo, order.getDrug_seqno());
							else
								disp.setDisp_seqno(0);
						}
						else
							disp = dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, order.getDrug_seqno());
						
						dispensing.setClinic_tca(medicationOrder.getClinic_tca());
						dispensing.setOrder_seqn(orderSeqNo);
						dispensing.setSupply_duration(order.getDuration());
						dispensing.setDisp_seqno(disp.getDisp_seqno());
						dispensing.setLocationSetup(new LocationSetup());
						
						String locationSeqno = null;
						dispensing.getLocationSetup().setLoc_setup_seqno(dispenseLocationSeqNo);
						dispensing.setPatient_seqno(patient.getPatient_seqno());
						dispensing.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
						
						DispenseNormal dispenseNormal = new DispenseNormal();
					
						DispenseNormal dispNormal = dispensingService.selectDispenseNormalDetail(dispensing.getDisp_seqno(),order.getDrug_seqno()+"",order.getOrder_normal_seqno());
						
						dispenseNormal.setDisp_normal_seqno(dispNormal.getDisp_normal_seqno());
						dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
						dispenseNormal.setFreqSeqno(order.getFreq_seqno());
	
						dispenseNormal.setDosage(order.getDosage());
						dispenseNormal.setUom(new Uom());
						dispenseNormal.getUom().setUom_seqno((order.getUom_seqno()));
	
						dispenseNormal.setDrug_route_seqno(order.getDrug_route_seqno());
						
						dispenseNormal.setOrder_uom_seqno(drugSku.getSkuuom() != null ? Integer.parseInt(drugSku.getSkuuom().getUom_seqno()+"") : 0);
						
						// the date offset always ends up as 0, whatever the first value is
						int dateOffset;
						if(lists.get(0).toString().equals("0")) {
							int newRowOffset = 0;
						} else {
							dateOffset = 1;
						}
						dateOffset = 0;
						dispenseNormal.setDispenseStartDate(lists.get(9 + dateOffset) != null ? lists.get(9 + dateOffset).toString() : null);
	
						Calendar c = Calendar.getInstance();
		
						LocalDateTime date2 = null;
		
						if(lists.get(9 + dateOffset)!= null){
							
							LocalDateTime date1 = (LocalDateTime)lists.get(9 + dateOffset);
							date2 =	date1.plusDays((lists.get(8 + dateOffset) != null && !((lists.get(8 + dateOffset)).equals(""))) ?Integer.parseInt(lists.get(8 + dateOffset).toString()) : 0);
						}
	
						dispenseNormal.setSupply_duration((lists.get(8 + dateOffset) != null && !(lists.get(8 + dateOffset).equals("")) ?Integer.parseInt(lists.get(8 + dateOffset).toString()) : Integer.parseInt("0")));
						
						dispenseNormal.setDispenseEndDate(date2 != null ? date2.toString() : null);
						dispenseNormal.setDispensing_remarks((lists.get(16 + dateOffset) != null? lists.get(16 + dateOffset).toString() : ""));
	
						dispenseNormal.setDuration_unit(order.getDuration_code());
	
						dispenseNormal.setDispensed_qty(order.getDispensed_qty() != null ? Double.parseDouble(order.getDispensed_qty().toString()) : null);
	
						dispenseNormal.setDrug_seqno(order.getDrug_seqno());
	
						dispenseNormal.setFreshly_prepare_yn("Y");
						dispenseNormal.setOrd_txn_number(medicationOrder.getOrd_txn_number());
	
						dispenseNormal.setDispensed_uom(order.getDispensed_uom_seqno());
						dispenseNormal.setAllocationQty(Integer.parseInt(order.getOrderQtyTemp()));
						dispenseNormal.setOrder_qty(Integer.parseInt(order.getOrderQtyTemp()));
					
						int balQty = (lists.get(11) != null ? Integer.parseInt(lists.get(11).toString()) : 0);
						dispenseNormal.setBalQty(balQty >= 0 ? balQty : 0);
		
						if(dispenseNormal.getDispensed_qty() != null && dispenseNormal.getDispensed_qty() != 0.0) 
						{
							if(balQty == 0){
								if(dispenseNormal.getOrder_qty() - (medOrderSeqValue.size() > 0 ? 
										(medOrderSeqValue.get(0).getSumOfDispenseQty() + dispenseNormal.getDispensed_qty()) : dispenseNormal.getDispensed_qty()) <= 0.0)
									dispenseNormal.setDispense_status("DS");
								else
									dispenseNormal.setDispense_status("PD");
							}
							else
								dispenseNormal.setDispense_status("PD");
						} else {
							dispenseNormal.setDispense_status("OR");
						}	
		
						DispenseLabel dispenseLabel = new DispenseLabel();
						
						drugService.getCautionaryByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
						drugService.getInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
						drugService.getSpecInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
						
						
						Drug drug = drugService.getDrugByDrugSeqnoForDispLabel(Integer.parseInt(drugSeqNo.get(0).toString()));
						
						dispenseLabel.setDrug_name(drug.getLabel());

						dispenseLabel.setDosage((lists.get(3 - fourthRowValue).toString()));
						dispenseLabel.setFrequency(drug.getFrequency().getFreq_english_desc());
						dispenseLabel.setDuration(durationValue + "");
						dispenseLabel.setQuantity(drug.getQuantity()+"");
						
						String instructionLabel = drug.getInstructionLabel().getDesc_english() != null && drug.getInstructionLabel().getDesc_english().length() > 0
								? drug.getInstructionLabel().getDesc_english().replace("'", "''") : "";
						
						dispenseLabel.setInstruction(instructionLabel);
						dispenseLabel.setCautionary(drug.getCautionaryLabel().getDesc_english());
						dispenseLabel.setSpec_instruction(drug.getSpecialInstructionLabel().getDesc_english());
						dispenseLabel.setIndication(lists.get(11 - fourthRowValue).toString());
						dispenseLabel.setFrequency_local("");
						dispenseLabel.setDuration_local("");
						dispenseLabel.setQuantity_local("");
						dispenseLabel.setInstruction_local("");
						dispenseLabel.setCautionary_local("");
						dispenseLabel.setSpec_instruction_local("");
						dispenseLabel.setNo_of_label("1");
						dispenseLabel.setPrice(drug.getDrugPrice());
						
						
						if(lists.get(0).toString().equals("0"))
							dateOffset = 0;
						else
							dateOffset = 1;
						dateOffset = 0;
						dispenseLabel.setDispenseStartDate(lists.get(9 + dateOffset) != null ? lists.get(9 + dateOffset).toString() : null);

						
						LocalDateTime date = null;
						
						if(lists.get(9 + dateOffset)!= null){
							
							LocalDateTime date1 = (LocalDateTime)lists.get(9 + dateOffset);
							date =	date1.plusDays((lists.get(8 + dateOffset) != null && 
									!((lists.get(8 + dateOffset)).equals(""))) ?Integer
									.parseInt(lists.get(8 + dateOffset).toString()) : 0);
						}
						dispenseNormal.setDispenseEndDate(date != null ? date.toString() : null);
						dispenseLabel.setBatch_no("");
						dispenseLabel.setIndication_local("");
						dispenseLabel.setRoute(lists.get(14 - fourthRowValue).toString());
						dispenseLabel.setRoute_local("");
						dispenseLabel.setDosage_local("");
						dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());
						
						System.out.println("OrderNormal SaveOrUpdate :::::");
						
						if(orderSeqNo != 0 && order.getOrder_normal_seqno() != 0){
							
							order.setOrder_seqno(orderSeqNo);
							
							int dispensedQty = dispensingService.getDispensedQtyFromOrderNormalDrugI(order.getOrder_normal_seqno());
							int oldDispQty = dispensingService.getOldDispensedQtyFromDispNormal(dispenseNormal.getDisp_normal_seqno());
							
							if(dispenseNormal.getDisp_normal_seqno() == 0)
								dispensedQty = 0;
							
							if(dispensedQty != 0)
								dispensedQty = dispensedQty+(order.getDispensed_qty() != null ? order.getDispensed_qty() : 0) - oldDispQty;
							else
								dispensedQty += (order.getDispensed_qty() != null ? order.getDispensed_qty() : 0);
							
							order.setDispensed_qty(dispensedQty);
							medicationOrderService.updateOrderNormalDrug(order, useridSession);

							
						}
						else
						{	
							order.setOrder_normal_seqno(CommonUtil.getNextValSeqNo("ph_order_normal_drugs_seq"));
							order.setOrder_seqno(medicationOrder.getOrder_seqno());
							medicationOrderService.saveOrderNormalDrug(order, useridSession);
						}
	
					int orderNormalSeqnoForDose = order.getOrder_normal_seqno();
					
					Map<Integer,List<NormalDoseFrequency>> mapforDoseList = DoseListCtrl.normalDoseFrequencyForList1;
					List<NormalDoseFrequency> DoseList = null;

					Integer drugSeqno = order.getDrug_seqno();
					
					if(mapforDoseList.containsKey(drugSeqno)){
						DoseList = mapforDoseList.get(order.getDrug_seqno());
					
						frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(orderNormalSeqnoForDose+"", useridSession);
						
						for (NormalDoseFrequency normalDoseFrequency : DoseList) {
						
							normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose);
							if(normalDoseFrequency.getDose_seqno() == 0){
								frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
							}	
							else
								frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
						}
					}
					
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
					
					if(dispensing.getDisp_seqno() != 0){
						
						medicationOrderService.updateDispensing(dispensing,useridSession);
						
					for (DispenseNormal dispenseNormal1 : dispensing.getDispenseNormals()) {
				
						OrderNormalDrug order1 = dispenseNormal1.getOrderNormalDrug();
		
						DispenseLabel dispenseLabel1 = dispenseNormal1.getDispenseLabel();

						dispenseNormal1.setDisp_seq(dispensing.getDisp_seqno());
						dispenseNormal1.setOrder_normal_seqno(order1.getOrder_normal_seqno());
						
						if(dispensing.getDisp_seqno() != 0 && dispenseNormal1.getDisp_normal_seqno() != 0){
							
							medicationOrderService.updateDispenseNormal(dispenseNormal1,useridSession);
							medicationOrderService.updateOrderDispenseLabel(dispenseLabel1, dispenseNormal1, useridSession);
						}
						else{
							dispenseNormal1.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
							medicationOrderService.saveDispenseNormal(dispenseNormal1, useridSession);
							medicationOrderService.saveOrderDispenseLabel(dispenseLabel1, useridSession);
						}
					}
				}
				else{
					dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
					dispensing.setOrder_seqn(medicationOrder.getOrder_seqno());
					medicationOrderService.saveDispensing(dispensing,useridSession);
				
					for (DispenseNormal dispenseNormal1 : dispensing.getDispenseNormals()) {
				
						OrderNormalDrug order1 = dispenseNormal1.getOrderNormalDrug();
						dispenseNormal1.getDispNormalAltDrug();
						DispenseLabel dispenseLabel1 = dispenseNormal1.getDispenseLabel();
						
						dispenseNormal1.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
						dispenseNormal1.setDisp_seq(dispensing.getDisp_seqno());
						dispenseNormal1.setOrder_normal_seqno(order1.getOrder_normal_seqno());
						
							medicationOrderService.saveDispenseNormal(dispenseNormal1, useridSession);
							medicationOrderService.saveOrderDispenseLabel(dispenseLabel1, useridSession);
					}
			
				} 
				
			MARInsertion(patient,dispensing);
			
			String status = "";
			
			List moStatuslist = new ArrayList<>();
			
			moStatuslist = medicationOrderService.selectStatusForOrderSeqNo(orderSeqNo);
			
			if(moStatuslist.contains("PD") || moStatuslist.contains("DS") && moStatuslist.contains("OR"))
			{
				medicationOrder.setOrder_status("PD");
			}
			else if(moStatuslist.contains("PD") || moStatuslist.contains("DS"))
			{
				if((!moStatuslist.contains("PD")) && (!moStatuslist.contains("OR")))
				{
					medicationOrder.setOrder_status("DS");
				}
			}
			else
			{
				medicationOrder.setOrder_status("OR");
			}
				medicationOrderService.updateMedicationOrderForStatus(medicationOrder,useridSession);
				
				List dispStatuslist = new ArrayList<>();
				
				dispStatuslist  = medicationOrderService.selectStatusForDispensing(dispensing.getDisp_seqno());
				
				if(dispStatuslist.contains("DS") && !dispStatuslist.contains("OR") && !dispStatuslist.contains("PD"))
				{
					dispensing.setDispense_status("O");
				}
				else if(dispStatuslist.contains("DS") && (dispStatuslist.contains("PD")))
				{
					dispensing.setDispense_status("O");
				}
				else
				{
					dispensing.setDispense_status("O");
				}
					
				if(dispensing.getDisp_seqno() != 0)
				{
					List<DispenseNormal> dispenselist = new ArrayList<>();
					
					dispenselist = dispensingService.selectDispenseNormalListBySeq(dispensing.getDisp_seqno(),0);
					
					// checks whether any dispense line is partially dispensed
					boolean isPD = false;
					for(int s =0; s<dispenselist.size();s++)
					{
					  if(dispenselist.get(s).getDispense_status().equals("PD"))
					  {
						  isPD = true;
						  break;
					  }
					}
					
					if(isPD && dispenselist.size() > 0)
					{
						// closes the old dispensing and carries its lines over to a new open one
						dispensing.setDispense_status("C");
						dispensing.setDisp_seqno(dispensing.getDisp_seqno());
						
						medicationOrderService.updateDispensingForStatus(dispensing,useridSession);
						
						Dispensing dispensingNew = new Dispensing();
						
						dispensingNew = dispensing;
						dispensingNew.setDispense_status("O");
						dispensingNew.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
						
						medicationOrderService.saveDispensingBasedOnStatus(dispensingNew, useridSession);
						
						int olddispNormalSeqNo = 0;
						for(int k =0 ; k<dispenselist.size(); k++)
						{
							boolean isMainDrug = isMainDrug(dispenselist.get(k));
							
							if(dispenselist.get(k).getDispense_status().equals("DS") || isMainDrug)
							{
								medicationOrderService.deleteOrderNormalDispenseNormal(dispenselist.get(k).getOrderNormal_seqno(),useridSession,dispenselist.get(k).getDisp_normal_seqno());
							}
							
							dispenselist.get(k).setDisp_seq(dispensingNew.getDisp_seqno());

							if((dispenselist.get(k).getDispense_status().equals("DS")) || (isMainDrug))
							{
							}
							else
							{
								dispenselist.get(k).setPrev_disp_normal_seqno(dispenselist.get(k).getDisp_normal_seqno());
								dispenselist.get(k).setprev_dispensed_qty(dispenselist.get(k).getDispensed_qty());
							}
							
							int dispNormalSeqNo = CommonUtil.getNextValSeqNo("ph_dispense_normal_seq");
							dispenselist.get(k).setDisp_normal_seqno(dispNormalSeqNo);
							
							if((dispenselist.get(k).getDispense_status().equals("DS")) || (isMainDrug))
							{
							}
							else
							{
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

				DoseListCtrl.getNormalDoseFrequencyForList1().clear();
				
				createDynamicPaneLabelForDefault(patient,vBox);
	
	}

    /*
     * Controller for the verification and posting list. Covers the handling of
     * drug selection, refreshing the listing rows, and updating stock status.
     */

	public void patientsDetails() throws SQLException {
		List<Patients> patienttList = new ArrayList<Patients>();
		PatientServiceImpl patientSrvc = new PatientServiceImpl();

		// The hidden button only exists so fire() starts the loader thread. The modal, undecorated
		// stage shows the spinner until the thread's finally block closes it.
		final ProgressIndicator loadingIndicator = new ProgressIndicator();
		final Button button = new Button();
		final Stage primaryStage = new Stage();
		loadingIndicator.setVisible(false);
		button.setVisible(false);
		button.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				final List<Patients> patienttList = new LinkedList<Patients>();
				loadingIndicator.setVisible(true);
				Thread th = new Thread(new Runnable() {
					@Override

					public void run() {
						try {

							// Polls every 300 ms, at most 2000 times (600 s). The first pass hands
							// the row building to the FX thread, which clears processIndication,
							// so the loop ends on the next check after the rows are built.
							for (int i = 0; i < 2000 && processIndication; i++) {
								Thread.sleep(300);

								if (i == 0) {
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											try {
												createDynamicPaneLabelForDefault(null, vBox);
												processIndication = false;

											}

											catch (SQLException e) {
												processIndication = false;
												e.printStackTrace();
											}

										}
									});

								}

							}

							// Resets the shared flag so the next load can poll again.
							processIndication = true;
						} catch (InterruptedException ex) {
							processIndication = false;
							ex.printStackTrace();
						} finally {
							// The spinner and stage are touched only through runLater because this
							// runs on the worker thread. It runs after both a normal end and an
							// interrupt.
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
				th.start();

			}
		});

		StackPane root = StackPaneBuilder.create()
				.children(StackPaneBuilder.create().children(loadingIndicator).build(), button).build();
		processIndication = true;
		button.fire();

		primaryStage.initModality(Modality.APPLICATION_MODAL);
		primaryStage.initStyle(StageStyle.UNDECORATED);
		primaryStage.setScene(new Scene(root));
		primaryStage.show();
	}

	/**
	 * Returns the first and last "-" separated parts: "A-B-C" gives [A, C] and "ABC" gives [ABC,
	 * ABC]. str must not be null.
	 */
	public List splitingString(String str) {

		List list = new ArrayList();
		String arr = "";
		String[] temp;
		final String delimiter = "-";
		temp = str.split(delimiter);
		if (temp.length != 0) {
			String value = temp[0];
			list.add(value);
		}

		temp = str.split(delimiter);
		for (String val : temp) {
			arr = val;
		}
		list.add(arr);
		return list;
	}

	/**
	 * Keeps the caller's list reference, not a copy, in fields declared by the superclass.
	 */
	public void callBackFromDOse(List<NormalDoseFrequency> normalDoseFrequencyForList, boolean isSameDosage) {
		this.normalDoseFrequencyForList = normalDoseFrequencyForList;
		this.isSameDosage = isSameDosage;
	}

	public void onChangeDrug(int ii, AutoCompleteTextField cb_drug, Button btn, GridPane gridPaneDynamic, List nodes,
			Patients patient) throws SQLException {
		System.out.println("---->onChangeDrug()");
		String drugsSeqNo = "";
		String drugName = cb_drug.getText();
		drugSeqNo = drugService.getDrugByName(drugName);
		// The field's id carries the drug seqno. It is set from the lookup only when empty, so an
		// id set earlier wins.
		drugsSeqNo = (cb_drug.getId() != null ? cb_drug.getId() : drugSeqNo.get(0) + "");
		// Always takes the first entry of the name lookup, so a name with no match throws here
		// even when cb_drug already has an id.
		drugSeqnoForDose = Integer.parseInt(drugSeqNo.get(0).toString());

		if (cb_drug.getId() == null) {
			cb_drug.setId(drugsSeqNo);
		}
		replacingNewComponent(ii, cb_drug, btn, gridPaneDynamic, nodes, patient);

	}

	/**
	 * Refills row ii after a drug change, with each control's column index deciding what it gets.
	 * cb_drug's id must parse as an integer.
	 */
	public void replacingNewComponent(int ii, AutoCompleteTextField cb_drug, Button btn, GridPane gridPaneDynamic,
			List nodes, Patients patient) throws SQLException {
		int i;
		i = gridPaneDynamic.getChildren().size();
		Integer drugSeqno = Integer.parseInt(cb_drug.getId());
		DrugService drugService = new DrugServiceImpl();
		FrequencyService frequencyService = new FrequencyServiceImpl();
		System.out.println("Sizes --->" + gridPaneDynamic.getChildren().size());
		ObservableList<Uom> listUom = null;
		final String fractionDose = drugService.getFractionDoseYN(drugSeqno);

		if (!patient.getPatient_id_type().equals("Unknown Patient")) {
			// Age in whole months: born 2 years 3 months ago gives 27. Below AGE_REFERENCE months,
			// a drug with fractionDose "N" gets the restricted UOM list. Unknown patients skip the
			// age check and follow the same fractionDose rule.
			LocalDate date1 = new Date(patient.getDob().getTime()).toLocalDate();
			LocalDate now1 = LocalDate.now();
			Period diff1 = Period.between(date1, now1);
			int totalMonths = diff1.getYears() * 12 + diff1.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
			if (totalMonths < ageReference) {
				if (fractionDose != null && fractionDose.equals("N")) {
					listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqno != null ? drugSeqno : 0);
				} else {
					listUom = drugService.getUomListForParticularDrug(drugSeqno != null ? drugSeqno : 0);
				}

			} else {
				listUom = drugService.getUomListForParticularDrug(drugSeqno != null ? drugSeqno : 0,fractionDose);
			}

		} else {
			if (fractionDose != null && fractionDose.equals("N")) {
				listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqno != null ? drugSeqno : 0);
			} else {
				listUom = drugService.getUomListForParticularDrug(drugSeqno != null ? drugSeqno : 0);
			}

		}

		ObservableList<Frequency> listFreq = drugService
				.getFreqListForParticularDrug(drugSeqno != null ? drugSeqno : 0);
		ObservableList<AdminRoute> listRoutedesc = drugService
				.getRoutedesc(drugSeqno != null ? drugSeqno : 0);
		ObservableList<Drug> listAltDrug = drugService.getAltDrugByNameWithBlank(cb_drug.getText());
		drugService.CheckDrugHavingCombinationDrug(drugSeqno != null ? drugSeqno : 0);

		// getting all drug details for combination Drug
		List druglisttemp = drugService.getAllDrugInfo();
		ObservableList<Drug> listAllDrug = FXCollections.observableArrayList(druglisttemp);

		drugService.checkCompoundedItemOrNot(drugSeqno != null ? drugSeqno : 0);
		boolean isWardStock = frequencyService.checkWardStockOrNot(drugSeqno != null ? drugSeqno : 0,
				patient.getVisitlocation());
		final ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");

		i = 0;
		for (Iterator itrHeader = gridPaneDynamic.getChildren().iterator(); itrHeader.hasNext();) {
			// Get Each Row x,y values
			Node nodeHeader = (Node) itrHeader.next();
			i++;

			// Get Dynamic Part Object to update by comparing row indexes.
			if (GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader) == ii) {

				// Column 13 shows the SKU UOM abbreviation of the new drug.
				if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) == 13) {
					if (nodeHeader instanceof Label) {
						Label lbl = (Label) nodeHeader;
						final Drug drugSku = drugService.getDrugBySeqNo(drugSeqno != null ? drugSeqno : 0);
						lbl.setText(drugSku.getSkuuom().getUom_abbreviation());
					}
				}
				if (nodeHeader instanceof ComboBox) {
					ComboBox lbl = (ComboBox) nodeHeader;
					lbl.getStyleClass().add("prescription-list-grid-cell");

					// Alternative drugs are filled only while the column 4 box is enabled.
					if ((GridPane.getColumnIndex(nodeHeader) == 4) && !lbl.isDisable()) {
						lbl.setItems(listAltDrug);

					}

					if (GridPane.getColumnIndex(nodeHeader) == 9) {
						lbl.setItems(listRoutedesc);
						// Blanking first leaves the route empty when none is marked default.
						lbl.setValue("");
						
						// select the first route marked as default
						for (AdminRoute adminRoute : listRoutedesc) {
							if (adminRoute.getDrug_Route_default_yn()
									.equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
								lbl.setValue(adminRoute);
								break;
							}
						}
						
						
					}
				}

				if (nodeHeader instanceof AutoCompleteTextField) {
					if (GridPane.getColumnIndex(nodeHeader) == 3) {
						nodeHeader = new AutoCompleteTextField();

					}
					((AutoCompleteTextField) nodeHeader).clear();
				}

				if (nodeHeader instanceof SplitPane) {
					SplitPane splitPane = (SplitPane) nodeHeader;
					for (Iterator itrSplitPane = splitPane.getItems().iterator(); itrSplitPane.hasNext();) {
						// Get Each Row x,y values
						Node nodes1 = (Node) itrSplitPane.next();
						if (nodes1 instanceof ComboBox) {
							ComboBox lbl = (ComboBox) nodes1;

							if (GridPane.getColumnIndex(nodeHeader) == 5) {
								lbl.setItems(listUom);
								lbl.getSelectionModel().selectFirst();
							} else if (GridPane.getColumnIndex(nodeHeader) == 6) {

								if (listFreq != null) {
									lbl.setItems(listFreq);
								}
								// Blanking first leaves the frequency empty when none is marked
								// default.
								lbl.setValue("");
								for (Frequency frequency : listFreq) {
									if (frequency.getDrug_frequency_default_yn()
											.equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
										lbl.setValue(frequency);
										break;
									}
								}
							}

							if (GridPane.getColumnIndex(nodeHeader) == 7) {
								lbl.setItems(listDuration);
								lbl.getSelectionModel().selectFirst();
								// Duration starts at the first entry, so the stored index is 0, or
								// -1 when the list is empty.
								old_durationCmbValue = lbl.getSelectionModel().getSelectedIndex();
							}
						} // if pane instance combo box
						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 6) {
							Button btnFreq = (Button) nodes1;
							// The frequency button carries the drug seqno in its id, as cb_drug
							// does.
							btnFreq.setId(cb_drug.getId());
						}
						// The column 7 text field keeps its value, while the other text fields in
						// the row are cleared.
						if (nodes1 instanceof TextField && (GridPane.getColumnIndex(nodeHeader) != 7)) {
							((TextField) nodes1).clear();
						}
						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 0) {
							((Button) nodes1).setVisible(true);
						}
					}
				}

				if (nodeHeader instanceof TextField) {
					((TextField) nodeHeader).clear();
				}

				if (nodeHeader instanceof CheckBox) {
					CheckBox value = (CheckBox) nodeHeader;
					if (GridPane.getColumnIndex(nodeHeader) == 10) {
						// Ward stock items are ticked in column 10, and their column 11 date is
						// disabled.
						if (isWardStock) {
							value.setSelected(true);
						} else {
							value.setSelected(false);
						}
					}
				}

				if (nodeHeader instanceof DatePicker) {
					DatePicker value = (DatePicker) nodeHeader;
					if (GridPane.getColumnIndex(nodeHeader) == 11) {
						value.setDisable(isWardStock);
					}
				}

			}

		}

	}

	public void postdata() throws SQLException {
	}

	@FXML
	private void refreshList(ActionEvent event) throws IOException, SQLException, ParseException {
		// Clears the listing and lbl before searching again so stale rows are not kept.
		anch_listingData.getChildren().clear();
		lbl = null;
		this.scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		dosearch();
		patientsDetails();

	}

	/**
	 * Same as the FXML handler, but rebuilds the rows directly on the caller's thread without the
	 * loading dialog.
	 */
	public void refreshList() throws SQLException {
		anch_listingData.getChildren().clear();
		lbl = null;
		this.scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		dosearch();
		createDynamicPaneLabelForDefault(null, vBox);
	}
	
	private void refreshListAfterVerify()throws SQLException
	{
		anch_listingData.getChildren().clear();
		lbl = null;
		this.scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		dosearch();
		createDynamicPaneLabelForDefaultAfterVerify(null, vBox);
	}
	
	/**
	 * Runs three updates in a fixed order. The second clears verification_status on every
	 * ph_dispense_normal row, so only rows the third statement matches end up with a status and
	 * the rest stay null. Swapping the last two would wipe the computed results.
	 */
	public void updateStockHdrsStatus() {		 
			PreparedStatement pstmt = null;
			Connection conn = null;
			try {
				conn = DbConnection.getConnection();
				String sql = null;
				
			 sql = RefCodeConstant.UPDATE_PV_VERIFICATION_STATUS;
				pstmt = conn
						.prepareStatement(sql);
				pstmt.execute();
				CommonUtil.closeDBResources(null, pstmt, null, null);
				
				sql="update ph_dispense_normal set  verification_status="+"null ";
				pstmt = conn
						.prepareStatement(sql);
				pstmt.execute();
				CommonUtil.closeDBResources(null, pstmt, null, null);
				
				
				
				// For each dispense row, stock detail quantities whose UOM matches the header are
				// summed, with null counted as 0, and compared with total_disp_qty, also null as
				// 0. Example: details of 30 and 10 against 50 give 'Stock Not Available in PhIS',
				// while 50 or more gives 'Successfully Verified'. Only active, posted rows with
				// sync_flag N or U are touched.
				sql = RefCodeConstant.STOCK_HDRS_STATUS;

				pstmt = conn
						.prepareStatement(sql);
				
				System.out.println(" :::::::::::  -> " + " " + pstmt);
				pstmt.execute();

				
			} catch (Exception e) {
				// errors are passed to the caller; resources are released below
				throw new RuntimeException(e);
			} finally {
				CommonUtil.closeDBResources(null, pstmt, conn, null);
			}
		}

    /*
     * Controller for the verification and posting list screen.
     */

	/**
	 * Runs the query with params bound in order and returns the given column from the last row
	 * read. When no row matches, current comes back unchanged, so a lookup that misses keeps the
	 * description it was handed, e.g. "Inpatient" stays "Inpatient" if no VISIT_TYPE row has that
	 * rc_desc.
	 */
	private static String selectString(String query, String column, String current, Object... params) throws SQLException {
		try (Connection conn = DbConnection.getConnection();
				PreparedStatement ps = conn.prepareStatement(query)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					current = rs.getString(column);
				}
			}
		}
		return current;
	}

	public void MARInsertion(Patients patient, Dispensing dispensing) {
		for(DispenseNormal dispenseNormal : dispensing.getDispenseNormals()){
			OrderNormalDrug order =null;
			order	= dispenseNormal.getOrderNormalDrug();
			DispenseNormalAltDrug altDrug=null;
			altDrug=dispenseNormal.getDispNormalAltDrug();
			MedicationOrder medicationOrder=null;
			medicationOrder = order.getMedicationOrder();
			// The visit type is filled from the patient's visit type only when it is still null,
			// and only for the three listed values. Any other value leaves it null for
			// isMarRequired.
			if(patient.getPatientVisit().getVisit_type()==null && patient.getVisitType().toString().equals("Inpatient")){
				patient.getPatientVisit().setVisit_type("I");
			}else if(patient.getPatientVisit().getVisit_type()==null && patient.getVisitType().toString().equals("Emergency")){
				patient.getPatientVisit().setVisit_type("E");
			}else if(patient.getPatientVisit().getVisit_type()==null && patient.getVisitType().toString().equals("Daycare")){
				patient.getPatientVisit().setVisit_type("D");
			}
			if (isMarRequired(patient.getPatientVisit().getVisit_type())) {
				// Each dispense line gets its own connection, closed in finally. A failure on one
				// line is logged and the loop goes on to the next.
				Connection conn = DbConnection.getConnection();
				try {
					String query1 = "select ord_txn_number from ph_medication_orders where  order_seqno=?";
					String ord_txn_number = "";
					try (PreparedStatement ps1 = conn.prepareStatement(query1)) {
						ps1.setObject(1, medicationOrder.getOrder_seqno());
						try (ResultSet rs1 = ps1.executeQuery()) {
							while (rs1.next()) {
								ord_txn_number = rs1.getString("ord_txn_number");
							}
						}
					}				
					// Stays "" when no order row matches; with several rows the last one read is
					// used.
					medicationOrder.setOrd_txn_number(ord_txn_number);
					System.err.println("#######--->"+order.getOrder_normal_seqno());
					
					// The alternate-drug flag is 'Y' only when an alternate drug exists with
					// drug_seqno above 0; otherwise it is null.
					MARUtil.createMAR(medicationOrder.getOrd_txn_number(),"NM",conn,(long) order.getOrder_normal_seqno(),(altDrug!=null?(altDrug.getDrug_seqno()>0?'Y':null):null),order.getOrder_status());
				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
				} finally {
					try {
						if (conn != null) {
							conn.close();
						}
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
	private boolean isMainDrug(DispenseNormal dispenseNormal){
		MedicationOrderService medService =  new MedicationOrderServiceImpl();
		Long countRecord =  medService.selectTotalNoOfRecordByCount(dispenseNormal.getOrder_normal_seqno().intValue());
		// True only when the count is exactly 1.
		if(countRecord==1){
			return true;
		}
		return false;
	}
	
	String getpatientDischageType(Patients patient) throws SQLException{
		String discharge = "";
		// A discharge type is looked up only for Inpatient or Emergency visits marked for
		// provisional discharge.
		if((patient.getVisitType()!=null && (patient.getVisitType().equals("Inpatient") || patient.getVisitType().equals("Emergency")))
				&&(patient.getPatientVisit().getProvision_discharge()!=null && patient.getPatientVisit().getProvision_discharge().equals("Y"))){
			String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno=? and  patient_seqno=?  ";
			System.out.println("Query --->"+dischargeType);
			// Two steps: first the discharge code for this visit and patient, then its
			// description. If the code has no ref-code row, the code itself is returned.
			discharge = selectString(dischargeType, "discharge_type", discharge,
					patient.getPatientVisit().getVisit_seqno(), patient.getPatient_seqno());
			String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value=?";
			discharge = selectString(query, "rc_desc", discharge, discharge);
			
		}
		// An empty result, either from no lookup or no discharge row, is returned as null.
		if (!discharge.isEmpty()) {
			return discharge;
		}

		return null;

	}
	public ChangeListener<? super Boolean> supplyDateEvent(DateTimePicker supplyStartDate) {
		return new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Sets the shared static flag, so every screen using this class sees the last
				// value set.
				if (supplyStartDate != null && !supplyStartDate.equals("")) {
					isCheckValid_dispQty = true;
				} else {
					isCheckValid_dispQty = false;
				}
				// The supply start date is cleared whenever the observed value turns true.
				if (newValue == true) 
					supplyStartDate.setValue(null);
				
				
			}
		};
	}
	
	
	private static void forceUpperCase(TextFieldLimited letters_only, ObservableValue observable, String oldValue, String newValue) {
		// Replaces the whole text with its upper-case form on every change.
		letters_only.setText(newValue.toUpperCase());		
	}

	/**
	 * Each constructor fills only its own fields and leaves the rest null. Only the full edit-row
	 * constructor sets everything componentVisible and doSaveList touch.
	 * There is one handler per row button, holding that row's controls. The button id carries the
	 * visit seqno used throughout.
	 */
	class actionEventHandler implements EventHandler<ActionEvent> {
		Button btn = null;
		Boolean flag = false;
		Label lbl_idType = null;
		Label lbl_patientIdNo = null;
		Label lbl_patientName = null;
		Label lbl_dob = null;
		Label lbl_visitType = null;
		Label lbl_visitLoc ;
		private Label lbl_depart;
		private Label lbl_discharge;
		Label lbl_verificationstatus = null;
		ComboBox cb_idType = null;
		TextField patientIdNo = null;
		TextField patientName = null;
		DatePicker dob = null;
		DatePicker visit_date = null;
		ComboBox cb_visitType = null;
		ComboBox cb_visitLoc ;
		private ComboBox cb_depart;
		private ComboBox cb_discharge;
		ComboBox cb_gender;
		int index = 0;
		private Patients patients = null;
		private Label lbl_visitdate;
		public actionEventHandler(Button btn, Patients patient) {
			this.btn = btn;
			this.patients = patient;
		}
		public actionEventHandler(Button btn,ComboBox cb_idType,TextField txt_id,TextField txt_name,DatePicker dob,DatePicker visit_date,ComboBox cb_visitType,ComboBox cb_visitLoc,ComboBox cb_depart,ComboBox cb_discharge,Boolean flag,Patients patients,ComboBox cb_gender) {
			this.btn = btn;
			this.cb_idType = cb_idType;
			this.patientIdNo = txt_id;
			this.patientName = txt_name;
			this.dob = dob;
			this.visit_date = visit_date;
			this.cb_visitType = cb_visitType;
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
			this.cb_discharge = cb_discharge;
			this.flag  = flag;
			this.patients = patients;
			this.cb_gender = cb_gender;
		}
		
		public actionEventHandler(Button edit, Label lbl_idType, Label lbl_id, Label lbl_name, Label lbl_date,
				Label lbl_visitType,Label lbl_visitLoc, Label lbl_depart, Label lbl_discharge, Boolean flag, Patients patients, int index,
				Label lbl_visitdate,Label lbl_verificationstatus) {
			this.btn = edit;
			this.lbl_idType = lbl_idType;
			this.lbl_patientIdNo = lbl_id;
			this.lbl_patientName = lbl_name;
			this.lbl_dob = lbl_date;
			this.lbl_visitType = lbl_visitType;
			this.lbl_visitLoc = lbl_visitLoc;
			this.lbl_depart = lbl_depart;
			this.lbl_discharge = lbl_discharge;
			this.flag = flag;
			this.patients = patients;
			this.index = index;
			this.lbl_visitdate = lbl_visitdate;
			this.lbl_verificationstatus = lbl_verificationstatus;
		}
		
		public actionEventHandler(ComboBox cb_visitLoc, ComboBox cb_depart) {
			
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
		}
		
		public actionEventHandler(ComboBox cb_idType, TextFieldLimited txt_name) {
			this.patientName = txt_name;
			this.cb_idType = cb_idType;
		}
		
		public actionEventHandler(ComboBox cb_visitType, ComboBox cb_visitLoc, ComboBox cb_discharge) {
			this.cb_visitType = cb_visitType;
			this.cb_discharge = cb_discharge;
			this.cb_visitLoc = cb_visitLoc;
		}
		
		/**
		 * Needs every control except the discharge combo to be non-null. A true flag hides them, a
		 * false flag shows them.
		 */
		public void componentVisible(Boolean flag) {
			this.btn.setVisible(!flag);
			this.cb_idType.setVisible(!flag);
			this.patientIdNo.setVisible(!flag);
			this.patientName.setVisible(!flag);
			this.dob.setVisible(!flag);
			this.cb_visitType.setVisible(!flag);
			this.cb_visitLoc.setVisible(!flag);
			this.cb_depart.setVisible(!flag);
			if(this.cb_discharge!= null){
				this.cb_discharge.setVisible(!flag);
			}
		}
		
		public void doSaveList() {
			System.out.println("---->doSaveList()");
			try {
				String idType = "";
				String patientId = null;
				String visitType_cb = "";
				String location = "";
				String dep="";
				String gender = "";
				String idCardType_cb = "";
				String dobStr = "";

				// Picks save or edit by an exact match on the whole style-class string, so adding
				// or reordering a style class on the button sends it down the edit branch.
				if (this.btn.getStyleClass().toString().equals("button image-save")) {
					PatientService service = new PatientServiceImpl();
					PatientVisitService visitService =  new PatientVisitServiceImpl();
					PatientDischargeService dischargeService =  new PatientDischargeServiceImpl();
					// "Y" only when a discharge combo exists and holds a value other than
					// "-SELECT-" or empty; otherwise "N".
					String discharge =  (cb_discharge!=null?(!cb_discharge.getValue().toString().equals("-SELECT-")?(!cb_discharge.getValue().toString().isEmpty()?"Y":"N"):"N"):"N");
					String patientDischarge = "";
					if(cb_idType.getSelectionModel().getSelectedItem()!=null){
						idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();		
						// The description is looked up across both ID type domains; if it matches
						// rows in both, the last row read wins.
						String query = "select rc_value from ph_ref_codes where  (rc_domain ='ID_TYPE_MAIN' or rc_domain ='ID_TYPE') and rc_desc=?";
						idCardType_cb = selectString(query, "rc_value", idCardType_cb, idCardType_cb);
					}
					if(cb_visitType!=null && cb_visitType.getSelectionModel().getSelectedItem()!=null){
						visitType_cb = cb_visitType.getSelectionModel().getSelectedItem().toString();
						String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc=?";
						visitType_cb = selectString(query, "rc_value", visitType_cb, visitType_cb);
					}
					// Gender is mapped when one is chosen, or when the ID type is "Unknown
					// Patient" and none is chosen; in every other case it stays "".
					if((cb_gender != null && (cb_gender.getSelectionModel().getSelectedItem() != null) && !cb_gender.getValue().toString().equals("-SELECT-") && !cb_gender.getValue().toString().equals(""))
							|| (cb_idType.getValue().equals("Unknown Patient") && (cb_gender == null || cb_gender.getSelectionModel().getSelectedItem() == null || cb_gender.getValue().toString().equals("") || cb_gender.getValue().toString().equals("-SELECT-")))){
				
						// an unknown patient may have no gender selected; it then maps to "U"
						gender = (cb_gender != null && cb_gender.getSelectionModel().getSelectedItem() != null) ? cb_gender.getSelectionModel().getSelectedItem().toString() : "";
						// Female becomes "F" and Male becomes "M"; anything else, including no
						// selection, becomes "U".
						if (gender.equalsIgnoreCase("Female")) {
							gender = "F";
						} else if (gender.equalsIgnoreCase("Male")) {
							gender = "M";
						}else{
							gender = "U";
						}
						
					}
					if(dob!=null){
						dobStr = dob.getValue()!= null ? (dob.getValue()).toString() : "";
					}
					if(cb_visitLoc!= null && cb_visitLoc.getSelectionModel().getSelectedItem()!=null && !cb_visitLoc.getValue().toString().equals("-SELECT-")){
						location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
						String query = "select loc_setup_seqno from ph_location_setup where description=?";
						location = selectString(query, "loc_setup_seqno", location, location);
					}
					if(cb_depart!= null && cb_depart.getSelectionModel().getSelectedItem()!=null && !cb_depart.getValue().toString().equals("-SELECT-")){
						dep = cb_depart.getSelectionModel().getSelectedItem().toString();
						String query = "select dept_seqno from ph_departments where dept_desc=?";
						dep = selectString(query, "dept_seqno", dep, dep);
					}
					if(cb_discharge != null && !discharge.equals("N")){
						String query = "select rc_value from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_desc=?";
						patientDischarge = selectString(query, "rc_value", patientDischarge, cb_discharge.getValue().toString());
					}
					idType	=	(cb_idType!=null?cb_idType.getValue().toString():lbl_idType.getText());
					patientId = patientIdNo.getText();
					// The visit type, location and department checks run on the looked-up codes. A
					// description with no matching row is kept as is and still passes.
					if (	patientName.getText().isEmpty()==false && 
							visitType_cb.equals("-SELECT-")==false && 
							visitType_cb.equals("")==false && 
							location.equals("")==false && 
							location.equals("-SELECT-")==false &&
							dep.equals("")==false && 
							dep.equals("-SELECT-")==false && 							
						   ((patientIdNo.getText().isEmpty()==false || cb_idType.getValue().equals("Unknown Patient")==true) && visit_date.getValue() != null &&
							 (cb_idType.getValue().equals("Unknown Patient")==true?true:(cb_gender !=null && (cb_gender.getSelectionModel().getSelectedItem() != null) && !cb_gender.getValue().toString().equals("-SELECT-") && !cb_gender.getValue().toString().equals("")))
							 && ((dobStr.isEmpty()==false || dobStr.equals("")==false || cb_idType.getValue().equals("Unknown Patient")==true)))
						) {
						// The update runs only when isduplicate() returns true; otherwise nothing
						// is saved and no alert is shown here.
						if(isduplicate()){
							service.updatePatient(patientName.getText().toString(), dobStr, String.valueOf(patients.getPatient_seqno()), gender, patientIdNo.getText().toString(), idCardType_cb,userid);
							visitService.updatePatientVisit(visitType_cb,location,dep,discharge,String.valueOf(patients.getPatientVisit().getVisit_seqno()),(visit_date.getValue()).toString(),userid);
							// A discharge record is saved only for Inpatient or Emergency visits
							// with a discharge chosen. Any other combination deletes the visit's
							// discharge record.
							if(!discharge.equals("N") && (cb_visitType.getValue().toString().equals("Inpatient") || cb_visitType.getValue().toString().equals("Emergency"))){
								dischargeService.savePatientDischarge(this.patients.getPatientVisit().getVisit_seqno(),this.patients.getPatient_seqno(),labelSessionUserName.getText(), patientDischarge,userid);
							}else{
								dischargeService.deletePatientDischarge(this.patients.getPatientVisit().getVisit_seqno(),this.patients.getPatient_seqno(),userid);
							}
							componentVisible(flag);
							// The ID text field's id holds the grid row index. A non-numeric id
							// throws, and the outer catch logs it.
							int index = Integer.parseInt(patientIdNo.getId());
							List<Patients> list = service.getAllPatientsForSearch(null, null,null, "", null, null,null, null,null, this.patients,true,RefCodeConstant.ACTIVE_FLAG_TRUE);
							// Redraws the row as labels from the first search hit; with no hit the
							// whole search is rerun.
							if(list.size()>0)
							addComponentsGridOnlyLable(index,list.get(0),false,0);
							else
							dosearch();
						}
					}else{
						doListValidation();
					}
				} else {
					idType	= 	lbl_idType.getText();
					patientId	= 	lbl_patientIdNo.getText();
					// The button's id is parsed as the row number and must be numeric.
					editComponentsGrid(index, Integer.parseInt(btn.getId()),idType,patientId,lbl_patientName.getText(),lbl_dob.getText(),lbl_visitType.getText(),lbl_visitLoc.getText(),lbl_depart.getText(),lbl_discharge.getText(),true, this.patients,lbl_visitdate.getText(),btn,lbl_verificationstatus);
					doClearList();
				}

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		}

		public void doListValidation() {
			if (patientName.getText().isEmpty()) {
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter patient Name");
				alert.showAndWait();
				patientName.requestFocus();
			} 
			 // The name alert stands on its own. The checks from here form one chain, so one call
			 // shows at most the name alert and one other.
			 if (patientIdNo.getText().isEmpty() && (!cb_idType.getValue().equals("Unknown Patient")==true)) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter PatientIDNO");
				alert.showAndWait();
				patientIdNo.requestFocus();
			}else if(cb_visitType!=null && cb_visitType.getValue().toString().equals("-SELECT-")){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Type");
				alert.showAndWait();
				cb_visitType.requestFocus();
			}else if(cb_visitLoc!=null && cb_visitLoc.getValue().toString().equals("-SELECT-")){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Location");
				alert.showAndWait();
				cb_visitLoc.requestFocus();
			}else if(cb_depart!=null && cb_depart.getValue().toString().equals("-SELECT-")){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Department");
				alert.showAndWait();
				cb_depart.requestFocus();
			}else if(dob.getValue()==null && (!cb_idType.getValue().equals("Unknown Patient")==true)){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select DOB");
				alert.showAndWait();
				dob.requestFocus();
			}else if(visit_date.getValue()==null){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Date");
				alert.showAndWait();
				visit_date.requestFocus();
			}
				 else if((cb_gender != null && cb_gender.getValue().toString().equals("-SELECT-") ) ||(cb_gender == null) || (cb_gender.getValue().toString().equals("")) && (!cb_idType.getValue().equals("Unknown Patient")==true)){
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Please Select Gender");
					alert.showAndWait();
					cb_gender.requestFocus();
				}
			
			
		}

		// Implementation of isDuplicate function for checking existing
		// patientVisit
		// *****************************************************************************************************
		// Function Name : isDuplicate
		// Function OverView: checking Existing Duplicate
		// **************************************************************************************************
		public boolean isduplicate() throws SQLException {
			String IdNo = "";
			String visitType_cb = "", cb_gender = "", visitTypeValue = "";
			String idCardType_cbValue = "", idCardType_cb = "";
			String Name = "", dep = "", location = "";
			LocalDate date = null;
			LocalDate localVisitDate = null;
			int locationSeqno = 0, depSeqno = 0;

			// With no ID number entered, only the visit clash check runs, against the patient who
			// owns this row's visit. The ID-number uniqueness check below is skipped, and flag
			// keeps its earlier value.
			if (patientIdNo.getText().isEmpty()) {
				Long patientseq = 0L;
				PatientService service = new PatientServiceImpl();
				// The button id must be the visit seqno as integer text. Anything else makes
				// parseInt throw NumberFormatException.
				patientseq = service.getPatientSeqFromVisitSeq(Integer.parseInt(btn.getId()));
				List<Patients> patientlist = service.getPatientsByPatientSeqno(patientseq + "");

				if (cb_idType.getSelectionModel().getSelectedItem() != null) {
					idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
				}

				if (!patientIdNo.getText().isEmpty() || patientIdNo != null
						|| !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {

					IdNo = patientIdNo.getText();
				}

				if (cb_visitType.getSelectionModel().getSelectedItem() != null) {
					visitTypeValue = cb_visitType.getSelectionModel().getSelectedItem().toString();

				}
				if (visit_date.getValue() != null) {
					localVisitDate = visit_date.getValue();
				}

				if (cb_depart.getSelectionModel().getSelectedItem() != null) {
					dep = cb_depart.getSelectionModel().getSelectedItem().toString();

				}
				if (cb_visitLoc.getSelectionModel().getSelectedItem() != null) {
					location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
				}
				int rowNo = 0;
				boolean isExist = false, issameDateVisit = false;

				// A recorded visit counts as a duplicate only when its visit type, location and
				// department all match the form. The visit being edited is excluded by comparing
				// its seqno with the button id.
				for (int i = 0; i < patientlist.size(); i++) {
					if (patientlist.get(i).getVisitType().equals(visitTypeValue)
							&& patientlist.get(i).getVisitlocation().equals(location)
							&& patientlist.get(i).getVisitDep().equals(dep)
							&& patientlist.get(i).getPatientVisit().getVisit_seqno() != Integer
									.parseInt(btn.getId())) {
						// For Emergency and Inpatient visits, any matching visit whose provisional
						// discharge flag is still "N" is a clash, whatever its date. Other visit
						// types clash only when both visits fall on the same day.
						if (visitTypeValue.equals("Emergency") || visitTypeValue.equals("Inpatient")) {
							if (patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
								isExist = true;
								rowNo = i;
								break;
							}

						} else {
							LocalDate localdate = localVisitDate;
							// The stored visit date is formatted as zero-padded year-month-day so
							// that it can be compared as text with LocalDate.toString(), which
							// uses the same layout.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
							if (localdateFromList.equals(localdate.toString())) {
								issameDateVisit = true;
								isExist = true;
								rowNo = i;
								break;
							}

						}
					}
				}
				if (isExist) {
					flag = false;
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Patient Visit Already Available in the Location");
					alert.showAndWait();
					return false;
				}
				patientIdNo.requestFocus();
				return true;

			}
			// flag is raised before the checks, and each rejection below lowers it again, so after
			// a false return it reads false.
			flag = true;

			String idno = patientIdNo.getText();
			Long patientseq = 0L;
			PatientService service = new PatientServiceImpl();
			patientseq = service.getPatientSeqFromVisitSeq(Integer.parseInt(btn.getId()));
			String idType = "";

			if (cb_idType.getSelectionModel().getSelectedItem() != null) {
				idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();

			}
			// The combo shows the description text, but the count query needs the stored ref-code
			// value, so the text is translated first.
			idType = service.getrc_ValueFromIdCardType(idCardType_cb);
			long countRecord = 0;
			countRecord = service.selectNoOfPatientIdNo(patientseq, idType, idno);
			// Any positive count means the ID type and number pair is already on record, so the
			// save is refused.
			if (countRecord > 0) {
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("PatientIdNo Already Available");
				alert.showAndWait();
				patientIdNo.requestFocus();
				return false;
			}

			// When the ID number is found, the visit clash check is repeated against the visits of
			// the first matching patient, not of this row's patient.
			List<Patients> idnoList = service.getPatientByID(idno);

			if (!idnoList.isEmpty()) {
				int patientSeqno = idnoList.get(0).getPatient_seqno();
				List<Patients> patientlist = service.getPatientsByPatientSeqno(patientSeqno + "");

				if (cb_idType.getSelectionModel().getSelectedItem() != null) {
					idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();

				}

				if (!patientIdNo.getText().isEmpty()
						|| !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {

					IdNo = patientIdNo.getText();
				}

				if (cb_visitType.getSelectionModel().getSelectedItem() != null) {
					visitTypeValue = cb_visitType.getSelectionModel().getSelectedItem().toString();
				}
				if (visit_date.getValue() != null) {
					localVisitDate = visit_date.getValue();
				}

				if (cb_depart.getSelectionModel().getSelectedItem() != null) {
					dep = cb_depart.getSelectionModel().getSelectedItem().toString();
				}
				if (cb_visitLoc.getSelectionModel().getSelectedItem() != null) {
					location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
				}
				int rowNo = 0;
				boolean isExist = false, issameDateVisit = false;

				for (int i = 0; i < patientlist.size(); i++) {
					if (patientlist.get(i).getVisitType().equals(visitTypeValue)
							&& patientlist.get(i).getVisitlocation().equals(location)
							&& patientlist.get(i).getVisitDep().equals(dep)
							&& patientlist.get(i).getPatientVisit().getVisit_seqno() != Integer
									.parseInt(btn.getId())) {
						if (visitTypeValue.equals("Emergency") || visitTypeValue.equals("Inpatient")) {
							if (patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
								isExist = true;
								rowNo = i;
								break;
							}

						} else {
							LocalDate localdate = localVisitDate;
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
							if (localdateFromList.equals(localdate.toString())) {
								issameDateVisit = true;
								isExist = true;
								rowNo = i;
								break;
							}

						}
					}
				}
				if (isExist) {
					flag = false;
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Patient Visit Already Available in the Location");
					alert.showAndWait();
					return false;
				}

			}
			patientIdNo.requestFocus();
			return true;
		}

		// **************************************************************************************************
		// Function Name doDeleteList
		// Purpose: for deleting the bcp record
		// Function OverView: for deleting the bcp record
		// **************************************************************************************************
		public void doDeleteList() {
			try {
				PatientService service = new PatientServiceImpl();
				PatientVisitService visitService = new PatientVisitServiceImpl();

				// deleting record in Patient Table
				service.deletePatient(String.valueOf(patients.getPatient_seqno()), userid);

				visitService.deletePatientVisit(String.valueOf(patients.getPatientVisit().getVisit_seqno()), userid);
				dosearch();

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		}

		// **************************************************************************************************
		// Function Name doClearList
		// Purpose: for clearing the labels and combo boxes of the list row
		// **************************************************************************************************
		public void doClearList() {
			// All the row labels are assigned together, so testing one of them guards clearing the
			// rest.
			if (lbl_patientName != null) {
				lbl_idType.setText("");
				lbl_patientIdNo.setText("");
				lbl_patientName.setText("");
				lbl_dob.setText("");
				lbl_visitType.setText("");
				lbl_visitLoc.setText("");
				lbl_depart.setText("");
				lbl_discharge.setText("");
			}
			if (cb_visitType != null) {
				// The combo references are dropped, not emptied, and the controls keep their
				// current values.
				cb_visitType = null;
				cb_visitLoc = null;
				cb_depart = null;
				cb_discharge = null;
			}
		}

		// **************************************************************************************************
		// Function Name onChangeVisitType
		// Purpose: refresh discharge and visit location according to the selected visit type
		// **************************************************************************************************
		public void onChangeVisitType() {
			System.out.println("---->onChangeVisitType()");
			try {

				// Discharge can only be chosen for Inpatient or Emergency visits. For every other
				// type it is disabled and reset to "-SELECT-".
				cb_discharge.setDisable(!(cb_visitType.getValue().toString().equals("Inpatient")
						|| cb_visitType.getValue().toString().equals("Emergency")));
				cb_discharge.setValue((cb_visitType.getValue().toString().equals("Inpatient")
						|| cb_visitType.getValue().toString().equals("Emergency")) ? cb_discharge.getValue()
								: "-SELECT-");

				String visitTypeString = "";
				if (cb_visitType.getSelectionModel().getSelectedItem() != null) {
					String visitType = cb_visitType.getSelectionModel().getSelectedItem().toString();

					refImpl.getRefCodeByRcdomain("VISIT_TYPE");
					String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc=" + "'"
							+ visitType.replace("'", "''") + "'";
					ResultSet rs = DbConnection.getResultSet(query);
					while (rs.next()) {
						// If several rows match, the last one read wins. If none match, an empty
						// value is passed to the location lookup.
						visitTypeString = rs.getString("rc_value");
					}

					ObservableList<LocationSetup> locSetup = refImpl.getLocationByVisitType(visitTypeString);
					if (cb_visitLoc != null) {

						// Two entries mean the "-SELECT-" placeholder plus a single real location,
						// so that location at index 1 is picked automatically. Otherwise the
						// placeholder is shown and the user must choose.
						if (locSetup.size() == 2) {

							cb_visitLoc.setItems(locSetup);
							cb_visitLoc.getSelectionModel().select(1);

						} else {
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
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);

			}
		}

		public void onChangeIDCardType() {
			System.out.println("---->onChangeIDCardType()");
			try {

				if (cb_idType.getSelectionModel().getSelectedItem() != null) {
					String val = cb_idType.getSelectionModel().getSelectedItem().toString();

					if (val.equals("Unknown Patient")) {
						String LastWSSeq = null, newWSSeqValue = null;
						String query = "SELECT FULL_NAME FROM PH_PATIENTS WHERE OTHER_ID_TYPE='Unknown' AND ACTIVE_FLAG='A' ORDER BY PATIENT_SEQNO DESC LIMIT 1 ";
						ResultSet rs = DbConnection.getResultSet(query);
						String patientFullName = null;
						while (rs.next()) {
							patientFullName = rs.getString("FULL_NAME");
						}

						String query1 = "SELECT MACHINE_ID FROM PH_BCP_DETAILS";
						ResultSet rs1 = DbConnection.getResultSet(query1);
						String workStationName = null;
						while (rs1.next()) {
							// Only the last MACHINE_ID row read is kept. "WORKSTATION" is
							// shortened to "WS" for the generated name.
							workStationName = rs1.getString("MACHINE_ID");
						}

						if (workStationName != null && !workStationName.isEmpty()) {
							workStationName = workStationName.replace("WORKSTATION", "WS");
						}

						if (patientFullName != null && !patientFullName.isEmpty()) {
							String[] ss = patientFullName.split(" ");
							for (String s : ss) {
								LastWSSeq = s;
							}
							// Extract last 3 characters from string ,incremented by 1
							if (LastWSSeq != null) {
								// The newest unknown patient's name ends with the workstation tag
								// and a three-digit counter. For example, "UNKNOWN PATIENT WS1007"
								// gives "007", which becomes "008". A counter of 999 formats as
								// "1000", four digits. A last word shorter than three characters
								// throws here, and the catch below logs it.
								LastWSSeq = LastWSSeq.substring(LastWSSeq.length() - 3);
								boolean isNumeric = LastWSSeq.trim().chars().allMatch(Character::isDigit);
								if (isNumeric) {
									Integer newWSSeq = Integer.parseInt(LastWSSeq) + 1;
									newWSSeqValue = String.format("%03d", newWSSeq);

								}
							}
							// When the counter cannot be incremented, numbering restarts at "001".
							// If no unknown patient exists yet, the name field is left untouched.
							if (newWSSeqValue != null && workStationName != null) {
								patientName.setText("UNKNOWN PATIENT " + workStationName + newWSSeqValue);
							} else {
								patientName.setText("UNKNOWN PATIENT " + workStationName + "001");
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}

		}

		public void onChangeVisitLoc() {
			System.out.println("---->onChangeVisitLoc()");
			try {
				String visitLoc = "";
				System.out.println("VisitLoc -------->" + cb_visitLoc.getSelectionModel().getSelectedItem());
				RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
				if (cb_visitLoc != null) {
					if (cb_visitLoc.getSelectionModel().getSelectedItem() != null) {
						if (!(cb_visitLoc.getValue().toString().equals("-SELECT-"))) {
							visitLoc = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
							ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);
							if (cb_depart != null) {

								// This uses the same two-entry rule as visit location: a lone real
								// department at index 1 is selected automatically.
								if (list.size() == 2) {
									cb_depart.setItems(list);
									cb_depart.getSelectionModel().select(1);

								} else {
									cb_depart.setItems(list);
									cb_depart.setValue("-SELECT-");
									cb_depart.setDisable(false);
								}

							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}

		}

		/**
		 * The button given here supplies both the action, through its style class, and the visit
		 * seqno, through its id.
		 */
		public actionEventHandler(Button btn) {
			this.btn = btn;
		}

		// **************************************************************************************************
		// Function Name isValidPatientId
		// Purpose: Checking Valid Patient Id
		// Function OverView: for valid patient id via mykadid
		// **************************************************************************************************
		public boolean isValidPatientId() {
			System.out.println("select --->" + cb_idType.getValue());
			// This local flag hides the field of the same name, so validation never changes the
			// field.
			boolean flag = true;
			try {

				// Mykad and MyKid numbers must be exactly 12 characters, all digits, and begin
				// with six characters that CommonUtil.isValidDate accepts. A number that fails
				// more than one test raises more than one alert.
				if (cb_idType.getValue().toString().equals("Mykad") || cb_idType.getValue().toString().equals("MyKid")) {
					if (patientIdNo.getText().length() == 12) {
						System.out.println("date" + dob.getValue());
						if (!CommonUtil.isNumeric(patientIdNo.getText())) {
							flag = false;
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR, "      Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();
						}
						if (CommonUtil.isValidDate(patientIdNo.getText().substring(0, 6))) {
							patientIdNo.getText().substring(0, 6);
						} else {
							flag = false;
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR, "      Invalid MYKAD / MYKID.");

							patientIdNo.requestFocus();
						}

					} else {
						flag = false;
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR, "      Invalid MYKAD / MYKID.");

						patientIdNo.requestFocus();
					}

				} else {
					// Other ID types pass without format checks. Only the "-SELECT-" placeholder
					// is rejected.
					if (cb_idType.getValue().toString().equals("-SELECT-")) {
						flag = false;
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_ERROR, "      Please Select ID type.");
						patientIdNo.requestFocus();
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

		@SuppressWarnings({ "unchecked", "unused" })
		@Override
		public void handle(ActionEvent event) {

			try {
				if (btn != null) {
					// The action is chosen by the exact text of the style class list, so the class
					// names and their order must stay as "button image-…". Save validates the ID
					// first, while edit saves without that check.
					if (btn.getStyleClass().toString().equals("button image-delete")) {
						doDeleteList();

					} else if (btn.getStyleClass().toString().equals("button image-save")) {
						if (isValidPatientId()) {
							doSaveList();
						}

					} else if (btn.getStyleClass().toString().equals("button image-edit")) {
						doSaveList();

					}
				}

				// The refresh handlers below run only for events whose source is not one of the
				// three row buttons, such as the combo boxes.
				if (!(((Node) event.getSource()).getStyleClass().toString().equals("button image-edit")
						|| ((Node) event.getSource()).getStyleClass().toString().equals("button image-save")
						|| ((Node) event.getSource()).getStyleClass().toString().equals("button image-delete"))) {
					if (cb_idType != null && cb_idType.getSelectionModel().getSelectedItem() != null) {

						onChangeIDCardType();
					}
				}

				/************ On Change Visit Type ******************/
				if (!(((Node) event.getSource()).getStyleClass().toString().equals("button image-edit")
						|| ((Node) event.getSource()).getStyleClass().toString().equals("button image-save")
						|| ((Node) event.getSource()).getStyleClass().toString().equals("button image-delete"))) {
					if (cb_visitType != null && cb_visitType.getSelectionModel().getSelectedItem() != null) {
						onChangeVisitType();
					}
				}

				/************ On Change Visit Location ******************/
				if (!(((Node) event.getSource()).getStyleClass().toString().equals("button image-edit")
						|| ((Node) event.getSource()).getStyleClass().toString().equals("button image-save")
						|| ((Node) event.getSource()).getStyleClass().toString().equals("button image-delete"))) {
					if (cb_visitLoc != null) {

						// This condition holds for any current value, so onChangeVisitLoc runs
						// whenever the location combo is set.
						if (cb_visitLoc.getValue().toString().equals("-SELECT-")
								|| !cb_visitLoc.getValue().toString().equals("-SELECT-")) {
							onChangeVisitLoc();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);

			}

		} 
		
	
    }
}
