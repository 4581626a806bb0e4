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
	 */
	static SortedSet<String> autoEntries = prescriberList();

	private AutoCompleteTextField autoFill_Text_Drug_Name;

	RefcodeService refcodeService = new RefcodeServiceImpl();
	

	SortedSet<String> autoEntries1 =null;
	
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
    
    private static int doseDuration;
	
    private static int drugSeqnoForDose;

	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	
	private int old_durationCmbValue;
	
	public static Boolean isCheckValid_dispQty = false; 
	
	FrequencyService frequencyService = new FrequencyServiceImpl();
	
	FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
	
	StringBuffer dose_Frequency = new StringBuffer();
	
	DateTimeFormatter formatterForPatientDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	List drugSeqNo;
	
    private boolean isIpType;

	/**
	 * This flag is shared by runData and postData. A job running on the FX thread sets it to
	 * false, and that stops the polling loop in the worker.
	 */
	public static boolean processIndication = true;
	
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
}
