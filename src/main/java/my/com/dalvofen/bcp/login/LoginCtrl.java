/*
 * JavaFX controller for the login screen. On load, initialize shows the last sync time. Enter or
 * the submit button calls LoginAction, which runs doValidation (blank fields, location
 * placeholder, user lookup and password digest comparison), then checks the BCP access flag. On
 * success it opens the entry list under a new menu bar. Tab or a click on the location combo fills
 * it with the typed user's locations and preselects that user's default. The static fields hold
 * session data that other screens read after login.
 */
package my.com.dalvofen.bcp.login;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import my.com.dalvofen.bcp.Main;
import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.menu.MainMenu;
import my.com.dalvofen.bcp.security.Crypto;
import my.com.dalvofen.bcp.service.LocationSetupService;
import my.com.dalvofen.bcp.service.StockSummarService;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.StockSummaryServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

public class LoginCtrl {
	@FXML
	private Text actiontarget;

	@FXML
	private TextField userName;

	@FXML
	private PasswordField passwordField;

	@FXML
	private ComboBox<LocationSetup> locationSetup;

	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	/**
	 * These fields are static, so every screen sees the same values. A successful login overwrites
	 * them, and nothing in this class clears them, not even reset.
	 */
	public static String sessionUserName;
	public static String sessionLastSyncDate;
	public static String userid;

	DbConnection dbconnection;

	public static LocationSetup location;

	Map<Long, String> errorScriptValues = new HashMap<Long, String>();

	StockSummarService stockSummarService = new StockSummaryServiceImpl();

	@FXML
	private javafx.scene.control.Label labelMessage;

	@FXML
	private Label syncdate;

	@FXML
	private void initialize() throws SQLException, ParseException {
		Main.primaryStage.setResizable(false);
		// Reparses the stored yyyy-MM-dd HH:mm:ss text and shows it in dd/MM/yyyy form on a
		// 12-hour clock with an AM/PM marker.
		DateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
		SimpleDateFormat inputFormant = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.List syncDate = stockSummarService.getSyncDate();
		// A null list or a null first element leaves the label with the prefix only.
		if (syncDate != null && syncDate.get(0) != null) {
			String synDatefromDB = syncDate.get(0).toString();
			String syncLastDate = format.format(inputFormant.parse(synDatefromDB));
			syncdate.setText("Record last synched from PhIS : " + syncLastDate + "");
			// The session value keeps the whole label text, prefix included, not just the date.
			sessionLastSyncDate = syncdate.getText().toString();
		} else {

			syncdate.setText("Record last synched from PhIS :  ");
			sessionLastSyncDate = syncdate.getText().toString();
		}
	}

	@FXML
	private void onclickReset(ActionEvent event) throws Exception {
		reset();
	}

	/**
	 * Clears the inputs and the selection only; the loaded combo items and the session statics
	 * stay as they were.
	 */
	private void reset() {
		userName.setText("");
		passwordField.setText("");
		locationSetup.setValue(null);
		labelMessage.setText("");

	}

	@FXML
	public void handleEnterPressed(KeyEvent event) {
		// Tab routes into the same location loading that a click on the combo performs.
		if (event.getCode() == KeyCode.ENTER) {
			LoginAction();
		} else if (event.getCode() == KeyCode.TAB) {
			locationSetup(event);

		}
	}

	@FXML
	protected void handleSubmitButtonAction(ActionEvent event) throws Exception {
		LoginAction();
	}

	public void LoginAction() {
		try {
			// doValidation shows its own alert or message label, so a false result simply returns.
			if (doValidation() == false) {
				return;
			}
			VBox hbox = new VBox();
			VBox grid = new VBox();
			Main.border.setCenter(grid);

			if (userName.getText() == null || userName.getText().isEmpty() || passwordField.getText() == null
					|| passwordField.getText().isEmpty()) {
				Parent test = FXMLLoader.load(LoginCtrl.class.getResource("Login.fxml"));
				Main.border.setCenter(test);
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Login Failed. Incorrect ID / Password. Please try again");
				alert.showAndWait();

			} else {

				// Only the exact flag value N blocks access; any other value lets the login go on.
				User loginuser = getUserByLoginname(userName.getText().toString().trim());
				if (loginuser.getUsr_bcp_access().equals("N")) {
					Parent test = FXMLLoader.load(LoginCtrl.class.getResource("Login.fxml"));
					Main.border.setCenter(test);
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Unable to login, user is not authorized!");
					alert.showAndWait();
					return;
				}

				// The user name is compared trimmed, and the stored password must equal
				// Crypto.digestMD5 of the typed text. If either check fails, nothing further
				// happens.
				if (userName.getText().toString().trim().equals(loginuser.getUsr_loginname().toString().trim())
						&& loginuser.getUsr_password().equals(Crypto.digestMD5(passwordField.getText()))) {
					this.sessionUserName = loginuser.getUsr_loginname().toString().trim();
					this.userid = loginuser.getUsr_id().toString().trim();
					// This can be null when no location is selected, because doValidation rejects
					// only the -SELECT- placeholder.
					this.location = locationSetup.getSelectionModel().getSelectedItem();
					System.out.println(this.location);
					// Builds a new scene: the menu VBox on top and the entry list in the centre.
					// It replaces the login scene at a fixed 1350 by 700.
					Parent root = FXMLLoader.load(BCPEntryListCtrl.class.getResource("BCPEntryList.fxml"));
					BorderPane border = new BorderPane();
					VBox hbox1 = new VBox();
					border.setTop(hbox1);
					border.setStyle("-fx-pref-width: 50.0px;");
					border.setTop(hbox);

					border.setCenter(root);
					MainMenu mainMenu = new MainMenu(border, Main.primaryStage);
					MenuBar menuBar = new MenuBar();
					menuBar.setStyle("-fx-pref-width: 50.0px;");

					try {
						// If the menus fail to load, the stack trace is printed and the screen
						// still opens with an empty menu bar.
						menuBar.getMenus().addAll(mainMenu.getAllMenus());
					} catch (IOException e) {
						e.printStackTrace();
					}

					hbox.getChildren().addAll(menuBar);
					javafx.scene.Scene scene = new javafx.scene.Scene(border, 1350, 700);
					Main.primaryStage.setScene(scene);
					Main.primaryStage.show();
					Main.primaryStage.setResizable(false);
					menuBar.setPrefHeight(30.0);
				}

			}
		} catch (SQLException e) {
			// Database and FXML errors both reload the login view and show the generic failure
			// alert.
			e.printStackTrace();
			showLoginError();
		} catch (IOException e) {
			e.printStackTrace();
			showLoginError();
		}

	}

	/**
	 * The alert is shown even when reloading Login.fxml fails.
	 */
	private void showLoginError() {
		try {
			Parent test = FXMLLoader.load(LoginCtrl.class.getResource("Login.fxml"));
			Main.border.setCenter(test);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Alert alert = refImpl.alertBoxInfo();
		alert.setContentText("Login Failed. Please try again");
		alert.showAndWait();
	}

	private boolean checkUrl() {
		String ipport = CommonUtil.getIPPort();
		String ApiUrl = "http://" + ipport + "/" + DbConnection.getContextpath();
		try {
			URL url = new URL(ApiUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			// The response code is read without writing any body; the stream is flushed and the
			// connection closed only when the answer is 200.
			if (conn.getResponseCode() != 200)
				return true;
			else {
				os.flush();
				conn.disconnect();
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Always returns a User, even when no row matches; then every field is null, and callers
	 * detect that through the null login name. If several rows match, the last one wins.
	 */
	public User getUserByLoginname(String userName) throws SQLException {
		User user = new User();

		// quotes are doubled so the login name stays inside the SQL literal
		String safeUserName = userName == null ? null : userName.replace("'", "''");
		String query = "select usr_id,usr_loginname,usr_password,usr_bcp_access from ph_sec_user where usr_loginname ='"
				+ safeUserName + "'";
		ResultSet rs = DbConnection.getResultSet(query);
		while (rs.next()) {
			user.setUsr_id(rs.getString("usr_id"));
			user.setUsr_loginname(rs.getString("usr_loginname"));
			user.setUsr_password(rs.getString("usr_password"));
			user.setUsr_bcp_access(rs.getString("usr_bcp_access"));
		}
		return user;
	}

	@FXML
	public void locationSetup(Event event) {
		// The event type name tells a mouse click apart from key events; in this branch only the
		// Tab key loads locations.
		if (!event.getEventType().toString().equals("MOUSE_CLICKED") && (((KeyEvent) event).getCode()) == KeyCode.TAB) {
			// Locations load only when a user name is typed and the password is still empty, as
			// when tabbing out of the name field.
			if (!userName.getText().isEmpty() && passwordField.getText().isEmpty()) {
				LocationSetupService locationSetupService = new LocationSetupServiceImpl();

				ObservableList<LocationSetup> listLoc = null;

				LocationSetup locationSetupDefault = null;

				listLoc = locationSetupService.getLocationsAll(userName.getText().toString().trim());
				locationSetupDefault = locationSetupService
						.getDefaultLocations(userName.getText().toString().trim());
				locationSetup.setItems(listLoc);
				
				// The default is selected only when it is found in the list by loc_setup_seqno and
				// there is more than one location.
				if(listLoc.size()>1 && locationSetupDefault !=null) {
					for (int i = 0; i < listLoc.size(); i++) {
						if(listLoc.get(i).getLoc_setup_seqno()== locationSetupDefault.getLoc_setup_seqno()) {
							locationSetup.getSelectionModel().select(locationSetupDefault);
							break;
						}
					}
				}

				// Without a default, the first location is chosen, or null when the user has none.
				if (locationSetupDefault == null) {
					locationSetup.setValue(!listLoc.isEmpty() ? listLoc.get(0) : null);
				}
			}
		} else if (event.getEventType().toString().equals("MOUSE_CLICKED")) {
			if (!userName.getText().isEmpty() && passwordField.getText().isEmpty()) {

				LocationSetupService locationSetupService = new LocationSetupServiceImpl();

				ObservableList<LocationSetup> listLoc = null;

				LocationSetup locationSetupDefault = null;

				listLoc = locationSetupService.getLocationsAll(userName.getText().toString().trim());
				locationSetupDefault = locationSetupService.getDefaultLocations(userName.getText().toString().trim());
				// On a click, the list is refreshed only when the combo is empty, there is no
				// default, nothing is selected, or the selection is the default. This keeps a
				// manual choice of another location.
				if (locationSetup.getItems().size() <= 0 || locationSetupDefault == null
						|| locationSetup.getSelectionModel().getSelectedItem() == null
						|| locationSetup.getSelectionModel().getSelectedItem().getDescription().toString()
								.equals(locationSetupDefault.getDescription().toString())) {
					if (listLoc.size() > 1 && locationSetupDefault != null) {
						locationSetup.setItems(listLoc);
						for (int i = 0; i < listLoc.size(); i++) {
							if (listLoc.get(i).getLoc_setup_seqno() == locationSetupDefault.getLoc_setup_seqno()) {
								locationSetup.getSelectionModel().select(locationSetupDefault);
								break;
							}
						}
					} else if (listLoc.size() > 1 && locationSetupDefault == null) {
						locationSetup.setItems(listLoc);
					}
				}
				if (locationSetupDefault == null) {
					locationSetup.setValue(!listLoc.isEmpty() ? listLoc.get(0) : null);

				}

			}
		}

	}

	/**
	 * Checks run in order: blank user name, empty password, placeholder location, then the
	 * database lookup. Input errors use alerts. Credential errors use the label, with the same
	 * text for an unknown user and a wrong password.
	 */
	public boolean doValidation() throws SQLException, IOException {
		boolean flag = true;

		if (userName.getText().toString().trim().equals("")) {
			labelMessage.setVisible(false);
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText("Please Enter UserName");
			alert.showAndWait();

			flag = false;
			return false;
		} else if (passwordField.getText().equals("") && (passwordField.getText().isEmpty())) {
			labelMessage.setVisible(false);
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText("Please Enter Password");
			alert.showAndWait();
			flag = false;
			return false;
		} else if (locationSetup.getSelectionModel().getSelectedItem() != null
				&& locationSetup.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			labelMessage.setVisible(false);
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText("Please select Dispense Location");
			alert.showAndWait();
			locationSetup.requestFocus();
			flag = false;
			return false;

		} else if (userName.getText().toString().trim() != null) {
			User loginuser = getUserByLoginname(userName.getText().toString().trim());
			// getUserByLoginname never returns null, so an unknown user shows up as a null login
			// name.
			if (loginuser == null || loginuser.getUsr_loginname() == null || !userName.getText().toString().trim()
					.equals(loginuser.getUsr_loginname().toString().trim())) {
				labelMessage.setVisible(true);
				labelMessage.setText("Login Failed. Incorrect ID / Password. Please try again");
				flag = false;
				return false;
			} else if (!loginuser.getUsr_password().equals(Crypto.digestMD5(passwordField.getText()))) {
				labelMessage.setVisible(true);
				labelMessage.setText("Login Failed. Incorrect ID / Password. Please try again");
				flag = false;
				return false;
			}
		}

		return flag;
	}

	/**
	 * Unlike locationSetup, this leaves the combo items as they are. It only sets the value: the
	 * default, else the first location, else null.
	 */
	public void listlocationValues() {
		if (!userName.getText().isEmpty()) {
			LocationSetupService locationSetupService = new LocationSetupServiceImpl();
			ObservableList<LocationSetup> listLoc = null;

			LocationSetup locationSetupDefault = null;
			listLoc = locationSetupService.getLocationsAll(userName.getText().toString().trim());
			locationSetupDefault = locationSetupService.getDefaultLocations(userName.getText().toString().trim());
			if (locationSetupDefault != null) {
				locationSetup.setValue(locationSetupDefault);
			} else {
				locationSetup.setValue(!listLoc.isEmpty() ? listLoc.get(0) : null);
			}
		}

	}

}
