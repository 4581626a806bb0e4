/*
 * Runs a modal dialog where the user picks a start date and a day count for posting, keeps the two
 * in step with today as the fixed end date, and saves both to ph_bcp_details. initialize fills the
 * fields from stored settings. The duration text listener and onchangeDurationFrom each recompute
 * one value from the other. doSave checks the inputs, runs the update through saveOrUpdate, and
 * then refreshes the list controller given to initData; it either asks to proceed with
 * verification or reports that there are no records. initData must be called before a save so that
 * the list controller is set.
 */
package my.com.dalvofen.bcp.verification;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

import javax.swing.JOptionPane;

import my.com.dalvofen.bcp.bcpentry.DatePickerFormatter;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

public class DurationConfirmationDialogCtrl {

	@FXML
	private Button dose_save;
	@FXML
	private Button dose_close;

	private GridPane gridPaneDose = new GridPane();
	private String altDrug = "";
	private String frequencyDesc = "";

	FXMLLoader fxmlLoader = null;

	@FXML
	private Label lbl_DateFrom;

	@FXML
	private Label lbl_DateTo;

	@FXML
	private DatePicker Duration_DateFrom;

	@FXML
	private TextField Duration_DateTo;

	@FXML
	private Label lbl_Defaultduration;

	@FXML
	private TextField tb_defaultduration;

	/**
	 * Day count read from stored settings in initialize; it only seeds the start date and the text
	 * field there.
	 */
	private int defaultDuration;

	/**
	 * Local date of the last post, or null when none is stored; the picker disables every day
	 * before it and onchangeDurationFrom refuses such a start.
	 */
	private LocalDate lastpostdate;

	/**
	 * Guards keyPressed so the text listener is attached once, however many key presses arrive.
	 */
	private boolean durationListenerAdded = false;

	private String userid = LoginCtrl.userid;

	int columnSize;

	DateFormat dateFormat = new SimpleDateFormat("HH:mm");
	DateTimeFormatter formatterForDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
	SimpleDateFormat DATEANDTIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
	Calendar cal = Calendar.getInstance();

	VerificationAndPostingListCtrl verificationAndPostingListCtrl;
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	/**
	 * Static, so every dialog instance shares it; code here only ever sets it to true.
	 */
	public static Boolean isDurationchanged = false;
	/**
	 * Volatile because the worker thread in doSave polls it while the FX thread clears it after
	 * the refresh; true means keep waiting.
	 */
	public static volatile boolean processIndication = true;

	@FXML
	private void initialize() {
		DbConnection.getConnection();
		System.out.println("DurationConfirmationDialogCtrl ");
		// The end date is always today and cannot be edited, so only the start date and the day
		// count can change.
		Duration_DateTo.setText(formatterForDate.format(LocalDate.now()));
		Duration_DateTo.setEditable(false);
		Duration_DateTo.setDisable(true);
		Duration_DateFrom.requestFocus();
		// Three stored values are read: the default day count, the date of the last post and the
		// date of the last sync.
		defaultDuration = CommonUtil.getdefaultPostDuration();
		Date lastpost = CommonUtil.getLastPostDateFromBCPDetails();
		Date defaultdate = CommonUtil.getLastSynFromBCPSYNTable();
		LocalDate defaultdatefrom = null;
		if (defaultdate != null) {
			// Converts the java.util.Date to a LocalDate in the system zone so it can be compared
			// with picker values.
			defaultdatefrom = Instant.ofEpochMilli(defaultdate.getTime())
					.atZone(ZoneId.systemDefault())
			.toLocalDate();
		}
		if (lastpost != null) {
			lastpostdate = Instant.ofEpochMilli(lastpost.getTime())
					.atZone(ZoneId.systemDefault())
			.toLocalDate();
		}
		System.out.println(lastpostdate);
		Duration_DateFrom.setDayCellFactory(dayCellFactory);
		Duration_DateFrom.setConverter(new DatePickerFormatter());
		if (lastpostdate == null) {
			// With no last post, the start counts back so that the inclusive range ending today
			// spans defaultDuration days. For example, 7 on 10 March gives 4 March.
			Duration_DateFrom.setValue(LocalDate.now().minus(defaultDuration - 1, ChronoUnit.DAYS));
			tb_defaultduration.setText(new StringBuilder(String.valueOf(defaultDuration)).toString());
		} else {
			// Otherwise the picker starts at the last sync date, which stays null and leaves the
			// picker empty if no sync date is stored.
			Duration_DateFrom.setValue(defaultdatefrom);
			tb_defaultduration.setText(new StringBuilder(String.valueOf(defaultDuration)).toString());
		}
	}

	/**
	 * Supplies the list controller that doSave refreshes and passes verification to.
	 */
	public void initData(VerificationAndPostingListCtrl verificationAndPostingListCtrl) {
		this.verificationAndPostingListCtrl = verificationAndPostingListCtrl;
	}

	@FXML
	private void doSaveAction() {
		doSave(true);
	}

	/**
	 * Checks the count first and then the start date, and stops at the first one missing with an
	 * info alert and focus on that field.
	 */
	private void doSave(boolean isSave) {
		if (tb_defaultduration.getText().isEmpty()) {
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText("Please Enter Default Duration");
			alert.showAndWait();
			tb_defaultduration.requestFocus();
			return;
		}
		if (Duration_DateFrom.getValue() == null) {
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText("Please Select Duration From");
			alert.showAndWait();
			Duration_DateFrom.requestFocus();
			return;
		}
		StringBuilder query = new StringBuilder();
		DateTimeFormatter formatters = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
		LocalDate syncDate = Duration_DateFrom.getValue();
		java.sql.Date date = java.sql.Date.valueOf(syncDate);

		int postduration = Integer.parseInt(tb_defaultduration.getText().toString());
		// The UPDATE has no WHERE clause, so it applies to all rows of ph_bcp_details;
		// java.sql.Date prints as yyyy-MM-dd inside the quotes.
		query.append(new StringBuilder("update ph_bcp_details set default_post_interval=").append(postduration)
				.append(" ").append(",bcp_last_sync_date='").append(date).append("' ")
				.toString());

		// saveOrUpdate returns true only when the update ran, so a failed save skips the refresh
		// below.
		boolean issaved = saveOrUpdate(query.toString());
		// A hidden button and an undecorated modal stage host the spinner. The button's handler
		// starts the work, and firing it below runs that handler at once.
		ProgressIndicator loadingIndicator = new ProgressIndicator();
		Button button = new Button();
		Stage primaryStage = new Stage();
		loadingIndicator.setVisible(false);
		button.setVisible(false);
		// Set before the worker starts so that its first pass through the loop does not break out.
		processIndication = true;
		if (issaved) {
			try {
				button.setOnAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent event) {

						loadingIndicator.setVisible(true);

						new Thread(new Runnable() {
							@Override
							public void run() {
								try {

									// Polls up to 2000 times at 200 ms each, about 400 s at most.
									// The refresh is queued on the FX thread after the first
									// sleep, and the loop ends at the next check once that run
									// clears processIndication.
									for (int i = 0; i < 2000; i++) {

										if (!processIndication) {
											break;
										} else {
											Thread.sleep(200);
											if (i == 0) {
												Platform.runLater(new Runnable() {

													@Override
													public void run() {

														try {
															verificationAndPostingListCtrl
															.refreshList();
															// Cleared right after the refresh so the worker
															// stops polling and its finally block closes the
															// spinner stage.
															processIndication = false;

															try {
																if (processIndication)
																	return;
																// With records, asks for confirmation, which may
																// start verification, and then closes this dialog;
																// with none, shows the empty date range and leaves
																// the dialog open.
																if (verificationAndPostingListCtrl.isGotRecords) {
																	if (verificationAndPostingListCtrl.isGotRecords)
																		callConfirmationOnVerify();

																	Stage stage = (Stage) dose_close
																			.getScene().getWindow();
																	stage.close();
																} else {
																	Alert alert = refImpl.alertBoxInfo();
																	DateTimeFormatter formatters = DateTimeFormatter
																			.ofPattern("dd/MM/yyyy");
																	String text = Duration_DateFrom.getValue()
																			.format(formatters);
																	System.out.println(text);
																	alert.setContentText(
																			new StringBuilder(
																					"No records to verify from ")
																							.append(Duration_DateFrom
																									.getValue()
																									.format(formatters))
																							.append(" to ")
																							.append(Duration_DateTo
																									.getText())
																							.toString());

																	alert.showAndWait();
																}
															} catch (Exception e) {
																e.printStackTrace();
															}

														} catch (Exception e) {
															// On a refresh failure the flag is also cleared, so
															// the worker still stops and closes the spinner.
															processIndication = false;
															e.printStackTrace();
															JOptionPane.showMessageDialog(null,
																	"An error occured.... Contact Administrator....",
																	"Information", JOptionPane.ERROR_MESSAGE);
														}
													}
												});
											}
										}

									}
									// After the loop the flag returns to true, and the finally
									// block queued next sets it false on the FX thread once the
									// spinner stage closes.
									processIndication = true;
								} catch (InterruptedException e) {
									processIndication = false;
									e.printStackTrace();
								} finally {
									// Runs on the FX thread whether the loop ended normally or was
									// interrupted, hiding the spinner and closing its stage.
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											loadingIndicator.setVisible(false);
											primaryStage.close();
											processIndication = false;
										}
									});
								}
							}
						}).start();

					}
				});

				StackPane root1 = StackPaneBuilder.create()
						.children(StackPaneBuilder.create()
								.children(loadingIndicator)
						.build(), button)
					.build();

			// fire runs the handler at once, so the worker thread is started before the stage is
			// shown.
			button.fire();
			primaryStage.initModality(Modality.APPLICATION_MODAL);
			primaryStage.initStyle(StageStyle.UNDECORATED);
			primaryStage.setScene(new Scene(root1));
			primaryStage.show();
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}

	/**
	 * Asks Yes or No and, unless No is chosen, calls runData on the list controller; a failure
	 * there is printed and shown as a general error.
	 */
	private void callConfirmationOnVerify() {
		Boolean isConfirm = true;
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Are you sure you want to Proceed for Verification?");
		alert.setHeaderText(null);
		ButtonType buttonTypeYes = new ButtonType("Yes");
		ButtonType buttonTypeNo = new ButtonType("No");
		alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
		Button alertYesButton = (Button) (alert.getDialogPane().lookupButton(buttonTypeYes));
		Button alertNoButton = (Button) (alert.getDialogPane().lookupButton(buttonTypeNo));

		// Pressing Enter while Yes or No has focus sets that button as the dialog result.
		alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if (event.getCode() == KeyCode.ENTER)
					alert.setResult(buttonTypeYes);
			}
		});
		alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if (event.getCode() == KeyCode.ENTER)
					alert.setResult(buttonTypeNo);
			}
		});

		Optional<ButtonType> result = alert.showAndWait();
		// Only an explicit No stops the call; any other result counts as Yes.
		if (result.get() == buttonTypeNo) {
			isConfirm = false;
		}
		if (isConfirm) {
			try {
				verificationAndPostingListCtrl.runData();

			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.alertBoxErrorOccured();
			}

		}

	}

	/**
	 * Runs one SQL statement on a connection from DbConnection and closes it afterwards. On
	 * SQLException it shows a general error and logs the message with the statement, after
	 * doubling each single quote in it.
	 */
	public boolean saveOrUpdate(String sqlQuery) {
		boolean updated = false;
		Statement stmt = null;
		Connection connection = DbConnection.getConnection();

		try {

			stmt = connection.createStatement();
			stmt.execute(sqlQuery);
			updated = true;
		} catch (SQLException e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			if (sqlQuery.contains("'")) {
				sqlQuery = sqlQuery.replaceAll("'", "''");
			}
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "SQL", sqlQuery);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					if (sqlQuery.contains("'")) {
						sqlQuery = sqlQuery.replaceAll("'", "''");
					}
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "SQL", sqlQuery);
				}
			}

		}

		return updated;
	}

	@FXML
	private void eventForSave(KeyEvent e) {

		// Only Enter or Space starts a save; every other key is ignored.
		if (e.getCode() != KeyCode.ENTER && e.getCode() != KeyCode.SPACE) {
			return;
		}
		// Checking the action
		doSave(true);
	}

	@FXML
	private void doClose() {
		// To get the current scene and then stage

		Stage stage = (Stage) dose_close.getScene().getWindow();
		stage.close();

	}

	@FXML
	public void keyPressed(KeyEvent ke) throws SQLException {
		System.out.println("---->keyPressed()" );
		// The listener is attached on the first key press and only once; after that, every text
		// change runs it.
		if (durationListenerAdded) {
			return;
		}
		durationListenerAdded = true;
		int durationlength = 2;
		tb_defaultduration.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				try {
					// Non-digit input is reverted to the previous text; that setText runs this
					// listener again with the old value.
					if (!newValue.matches("[0-9]*")) {
						tb_defaultduration.setText(oldValue);
					}
					// Keeps at most two characters, so typing 123 leaves 12.
					if (tb_defaultduration.getText().length() > durationlength) {
						String s = tb_defaultduration.getText().substring(0, 2);
						tb_defaultduration.setText(s);
					}

					// A non-empty count moves the start back so that the inclusive range ends
					// today: 1 gives today and 5 gives four days ago.
					if (!(tb_defaultduration.getText() == null || tb_defaultduration.getText().equals(""))) {
						long duration = Long.parseLong(tb_defaultduration.getText());
						LocalDate durationdatefrom = LocalDate.now().minusDays(duration-1);
						setisDurationTextboxchanged(true);
						Duration_DateFrom.setValue(durationdatefrom);
					}

				} catch (Exception e) {
					e.printStackTrace();
	                String error = CommonUtil.exceptionToStringConversion(e);
	                CommonUtil.alertBoxErrorOccured();
	                CommonUtil.saveErrorLog(error, "DURATIONDIALOG", null);

				}
			}
		});

	}

	/**
	 * Marks the duration as changed; the flag is always set to true.
	 *
	 * @param isdurationchanged ignored
	 */
	private static void setisDurationTextboxchanged(boolean isdurationchanged) {
		isDurationchanged = true;
	}

	@FXML
	public void doDateValidation(Event e) {

	}

	/**
	 * Marks days after today and, when a last post date exists, every day before it in pink and
	 * disables them. The picker therefore offers only dates from the last post up to today.
	 */
	Callback<DatePicker, DateCell> dayCellFactory = new Callback<DatePicker, DateCell>() {
		@Override
		public DateCell call(final DatePicker dp) {
			return new DateCell() {
				@Override
				public void updateItem(LocalDate item, boolean empty) {
					super.updateItem(item, empty);

					// This branch matches exactly the days after today.
					if (LocalDate.now().isBefore(item)
							&& !LocalDate.now().isAfter(item.plusYears(0))) {
						setStyle("-fx-background-color: #ffc0cb;");
						Platform.runLater(new Runnable() {

							@Override
							public void run() {
								setDisable(true);
							}
						});
					} else if (lastpostdate != null && item.isBefore(lastpostdate)) {
						setStyle("-fx-background-color: #ffc0cb;");
						Platform.runLater(new Runnable() {

							@Override
							public void run() {
								setDisable(true);
							}
						});
					}
				}
			};
		}
	};

	/**
	 * Recalculates the duration in days from the selected start date up to today.
	 *
	 * @param event the event
	 * @throws SQLException the SQL exception
	 */
	@FXML
	private void onchangeDurationFrom(ActionEvent event) throws SQLException {
		System.out.println("---->onchangeDurationFrom()");
		// Takes the current count from the text field, or the stored default when the field is
		// empty.
		int defaultduration = !tb_defaultduration.getText().equals("")
				? Integer.parseInt(tb_defaultduration.getText().toString()) : (int)CommonUtil.getdefaultPostDuration();
		int daysBetween = 0;
		// A start before the last post date is refused: after the alert, the picker is reset to
		// the last post date and focus moves to the count.
		if (null != lastpostdate && Duration_DateFrom.getValue() != null
				&& Duration_DateFrom.getValue().isBefore(lastpostdate)) {
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText(
					new StringBuilder("Date selection should be from ").append(formatterForDate.format(lastpostdate))
					.toString());
			alert.showAndWait();
			Duration_DateFrom.setValue(lastpostdate);


			tb_defaultduration.requestFocus();
			return;
		} else {
			if (Duration_DateFrom.getValue() != null) {

				// Counts both ends: a start of yesterday gives 1 day between, and adding one makes
				// 2.
				daysBetween = (int) ChronoUnit.DAYS.between(Duration_DateFrom.getValue(), LocalDate.now());
				daysBetween = daysBetween + 1;
				System.out.println(new StringBuilder("Noofdays").append(daysBetween)
						.toString());
			}
		}
		// Rewrites the field only when the count differs, so a matching typed value is left alone;
		// a count of 0, left when the picker is empty, clears the field.
		if (daysBetween != defaultduration) {
			tb_defaultduration
					.setText(daysBetween == 0 ? "" : new StringBuilder(String.valueOf(daysBetween)).toString());
		}
	}
}
