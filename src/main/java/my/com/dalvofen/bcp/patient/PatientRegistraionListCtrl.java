/*
 * Runs a patient search and registration screen: the form's fields become filters for
 * PatientService, and each match is drawn as a row of labels in gridPanePatient with an edit and a
 * delete button. Pressing edit rebuilds that row in place as combo boxes and text fields. Its save
 * button turns the chosen descriptions back into codes and sequence numbers with SQL lookups,
 * updates the patient and visit, records or removes a discharge, and then reruns the search.
 * Registering validates the form and saves a new patient and visit under freshly drawn sequence
 * numbers. Buttons carry the patient sequence number as their id, and their style classes decide
 * which action a click runs.
 */
package my.com.dalvofen.bcp.patient;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.util.Callback;

import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.PatientDischargeService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientDischargeServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class PatientRegistraionListCtrl {

	@FXML
	private Text actiontarget;

	/**
	 * Search and registration ID field; the listener added in keyPressed filters and truncates its
	 * text according to the selected ID type.
	 */
	@FXML
	private TextField patientIdNo;
	@FXML
	private ComboBox<Refcodes> visitType;

	@FXML
	private TextField patientName;
	@FXML
	private DatePicker dob;
	@FXML
	private ComboBox<LocationSetup> visitLocation;
	@FXML
	private ComboBox<Department> department;
	/**
	 * Holds the merged ID_TYPE_MAIN and ID_TYPE codes; refreshList and doClear both select index
	 * 1.
	 */
	@FXML
	private ComboBox<Refcodes> cb_idCardtype;
	@FXML
	private ComboBox<Refcodes> gender;
	@FXML
	private Button buttonPatientSearch;

	@FXML
	private Button refreshpage;

	/**
	 * Hidden in initialize and shown again only by dosearch (disabled) or registerBtnEnable
	 * (enabled).
	 */
	@FXML
	private Button buttonNewPatientRegister;

	/**
	 * Row 0 holds the no-result label when a search finds nothing; patient rows start at row 1,
	 * and an edit row is laid over the same row index.
	 */
	@FXML
	private GridPane gridPanePatient;

	@FXML
	private GridPane gridPanePrescription;

	@FXML
	private Button buttonExtract;

	@FXML
	private AnchorPane anchorPanePatient;

	/**
	 * Filled from the login session; its text is also passed to savePatientDischarge when a
	 * discharge is saved.
	 */
	@FXML
	private Label labelSessionUserName;

	/**
	 * One handler class covers five roles chosen by the constructor used: delete button, label-row
	 * edit button, editor-row save button, visit-type combo and visit-location combo. Fields a
	 * constructor leaves null decide which branch handle takes.
	 */
	class actionEventHandler implements EventHandler<ActionEvent> {
		/**
		 * Null for the combo handlers; for buttons the id is the patient sequence number and the
		 * style class selects delete, save or edit.
		 */
		Button btn = null;
		/**
		 * Passed on to componentVisible after a save; editComponentsGrid passes true, so a saved
		 * row's editors are hidden.
		 */
		Boolean flag = false;
		Label lbl_idType = null;
		Label lbl_patientIdNo = null;
		Label lbl_patientName = null;
		Label lbl_dob = null;
		Label lbl_visitType = null;
		Label lbl_visitLoc;
		private Label lbl_depart;
		private Label lbl_discharge;
		ComboBox cb_idType = null;

		/**
		 * Shadows the controller's patientIdNo; inside this class the name means the editor row's
		 * text field, not the search form.
		 */
		TextField patientIdNo = null;

		/**
		 * Shadows the controller's patientName, so doListValidation checks the editor row's name,
		 * not the search form's.
		 */
		TextField patientName = null;

		/**
		 * A Label here, shadowing the controller's DatePicker; the editor row shows the date of
		 * birth as read-only text.
		 */
		Label dob = null;

		ComboBox cb_visitType = null;
		ComboBox cb_visitLoc;
		private ComboBox cb_depart;
		private ComboBox cb_discharge;
		int index = 0;
		private Patients patients = null;

		/**
		 * Delete-button constructor: only btn and patients are set, which is all doDeleteList
		 * needs.
		 */
		public actionEventHandler(Button btn, Patients patient) {
			this.btn = btn;
			patients = patient;
		}

		/**
		 * Save-button constructor for an editor row; all editor controls are set, so doSaveList's
		 * save branch and componentVisible can reach them.
		 */
		public actionEventHandler(Button btn, ComboBox cb_idType, TextField txt_id, TextField txt_name, Label dob,
				ComboBox cb_visitType, ComboBox cb_visitLoc, ComboBox cb_depart, ComboBox cb_discharge, Boolean flag,
				Patients patients) {
			this.btn = btn;
			this.cb_idType = cb_idType;
			this.patientIdNo = txt_id;
			this.patientName = txt_name;
			this.dob = dob;
			this.cb_visitType = cb_visitType;
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
			this.cb_discharge = cb_discharge;
			this.flag = flag;
			this.patients = patients;
		}

		/**
		 * Edit-button constructor for a label row; the labels supply the current values and the
		 * row index that editComponentsGrid needs.
		 */
		public actionEventHandler(Button edit, Label lbl_idType, Label lbl_id, Label lbl_name, Label lbl_date,
				Label lbl_visitType, Label lbl_visitLoc, Label lbl_depart, Label lbl_discharge, Boolean flag,
				Patients patients) {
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

		}

		/**
		 * Location-combo constructor; handle sees btn null and cb_visitLoc set and reloads
		 * departments.
		 */
		public actionEventHandler(ComboBox cb_visitLoc, ComboBox cb_depart) {
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
		}

		/**
		 * Visit-type-combo constructor; handle runs onChangeVisitType, which resets location and
		 * discharge.
		 */
		public actionEventHandler(ComboBox cb_visitType, ComboBox cb_visitLoc, ComboBox cb_discharge) {
			this.cb_visitType = cb_visitType;
			this.cb_discharge = cb_discharge;
			this.cb_visitLoc = cb_visitLoc;
		}

		/**
		 * Hides every editor control when flag is true and shows them when false; only the
		 * discharge combo is null-checked, since the other controls are always set on the save
		 * path.
		 */
		public void componentVisible(Boolean flag) {
			btn.setVisible(!flag);
			cb_idType.setVisible(!flag);
			patientIdNo.setVisible(!flag);
			patientName.setVisible(!flag);
			dob.setVisible(!flag);
			cb_visitType.setVisible(!flag);
			cb_visitLoc.setVisible(!flag);
			cb_depart.setVisible(!flag);
			if (cb_discharge != null)
				cb_discharge.setVisible(!flag);

		}

		/**
		 * A button reaches this method only when it is not a delete button. Save buttons go
		 * through the lookup-and-update branch, and every other button, such as the image-edit
		 * buttons of the label rows, goes to the else branch that turns the row into editors.
		 * SQLException is the only exception caught here.
		 */
		public void doSaveList() {
			try {
				String idType = "";
				Long patientId = null;
				String visitType_cb = "";
				String location = "";
				String dep = "";

				// Save buttons built by editComponentsGrid carry the default button class plus
				// image-save, which is the text this compares against.
				if (btn.getStyleClass().toString().equals("button image-save")) {
					PatientService service = new PatientServiceImpl();
					PatientVisitService visitService = new PatientVisitServiceImpl();
					PatientDischargeService dischargeService = new PatientDischargeServiceImpl();
					// Y only when a discharge combo exists and holds a value other than -SELECT-
					// or empty, e.g. -SELECT- gives N and the discharge lookup below is skipped.
					String discharge = cb_discharge != null
							&& (!cb_discharge.getValue().toString().equals("-SELECT-"))
							&& (!cb_discharge.getValue().toString().isEmpty()) ? "Y" : "N";
					String patientDischarge = "";

					// Converts the visit type description to its rc_value; the loop keeps the last
					// matching row, and with no row the description itself stays in visitType_cb.
					if ((cb_visitType != null) && cb_visitType.getSelectionModel().getSelectedItem() != null) {
						visitType_cb = cb_visitType.getSelectionModel().getSelectedItem().toString();
						// escapeSql doubles embedded quotes, e.g. a description O'Neil is sent as
						// O''Neil inside the literal.
						String query = "select rc_value from ph_ref_codes where  rc_domain ="
								+ "'VISIT_TYPE' and rc_desc=" + "'" + escapeSql(visitType_cb) + "'";
						ResultSet rs = DbConnection.getResultSet(query);
						while (rs.next()) {
							visitType_cb = rs.getString("rc_value");
						}
					}
					// A -SELECT- location is skipped, so location stays empty and the
					// required-field test below fails, leading to doListValidation.
					if ((cb_visitLoc != null) && cb_visitLoc.getSelectionModel().getSelectedItem() != null
							&& !cb_visitLoc.getValue().toString().equals("-SELECT-")) {
						location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
						// Turns the location description into its loc_setup_seqno; the last row
						// returned wins.
						String query = "select loc_setup_seqno from ph_location_setup where description=" + "'"
								+ escapeSql(location) + "'";
						ResultSet rs = DbConnection.getResultSet(query);
						while (rs.next()) {
							location = rs.getString("loc_setup_seqno");
						}
					}
					if ((cb_depart != null) && cb_depart.getSelectionModel().getSelectedItem() != null
							&& !cb_depart.getValue().toString().equals("-SELECT-")) {
						dep = cb_depart.getSelectionModel().getSelectedItem().toString();
						// Turns the department description into dept_seqno the same way; empty or
						// -SELECT- leaves dep empty.
						String query = "select dept_seqno from ph_departments where dept_desc=" + "'" + escapeSql(dep)
								+ "'";
						ResultSet rs = DbConnection.getResultSet(query);
						while (rs.next()) {
							dep = rs.getString("dept_seqno");
						}
					}
					if ((cb_discharge != null) && !discharge.equals("N")) {
						// Turns the discharge description into its DISCHARGE_TYPE code, which is
						// stored with the visit and in the discharge record.
						String query = "select rc_value from ph_ref_codes where rc_domain =" + "'DISCHARGE_TYPE' and "
								+ "rc_desc=" + "'" + escapeSql(cb_discharge.getValue().toString()) + "'";
						ResultSet rs = DbConnection.getResultSet(query);

						while (rs.next()) {
							patientDischarge = rs.getString("rc_value");
						}
					}
					idType = cb_idType != null ? cb_idType.getValue().toString() : lbl_idType.getText();
					// The save button's id holds the patient sequence number, set when the row was
					// built.
					patientId = !patientIdNo.getText().isEmpty() ? Long.valueOf(btn.getId()) : (null);

					// Saves only when the name is filled and visit type, location and department
					// all resolved to non-empty values other than -SELECT-; otherwise one alert
					// per missing field is shown.
					if (!(patientName.getText().isEmpty()) && (!visitType_cb.equals("-SELECT-"))
							&& (!visitType_cb.equals("")) && (!location.equals("")) && (!location.equals("-SELECT-"))
							&& (!dep.equals("")) && (!dep.equals("-SELECT-"))) {
						// Updates the name and the date-of-birth label text for this patient's
						// sequence number, as the logged-in user.
						service.updatePatient(patientName.getText().toString(), dob.getText(),
								String.valueOf(patients.getPatient_seqno()), userid);
						// Visit update uses the looked-up codes, the Y/N discharge flag and the
						// discharge code, keyed by this patient's visit sequence number.
						visitService.updatePatientVisit(visitType_cb, location, dep, discharge,
								String.valueOf(patients.getPatientVisit().getVisit_seqno()), patientDischarge, userid);

						// A discharge record is kept only for Inpatient or Emergency visits with a
						// discharge chosen; any other save deletes it, so switching a visit to
						// another type removes a stored discharge.
						if (!(discharge.equals("N"))
								&& (cb_visitType.getValue().toString().equals("Inpatient")
										|| cb_visitType.getValue().toString().equals("Emergency"))) {
							dischargeService.savePatientDischarge(patients.getPatientVisit().getVisit_seqno(),
									patients.getPatient_seqno(), labelSessionUserName.getText(), patientDischarge,
									userid);
						} else {
							dischargeService.deletePatientDischarge(patients.getPatientVisit().getVisit_seqno(),
									patients.getPatient_seqno(), userid);
						}
						// dosearch clears the whole grid and redraws it, so the edited row goes
						// back to labels with the saved values.
						componentVisible(flag);
						dosearch();
					} else {
						doListValidation();
					}
				} else {
					// Edit branch: the id-type label's id holds the grid row index and the
					// button's id holds the patient sequence number, so the editors are built over
					// the same row; true makes the new button a save button.
					idType = lbl_idType.getText();
					patientId = Long.valueOf(btn.getId());
					editComponentsGrid(Integer.parseInt(lbl_idType.getId()), Integer.parseInt(btn.getId()), idType,
							patientId, lbl_patientName.getText(), lbl_dob.getText(), lbl_visitType.getText(),
							lbl_visitLoc.getText(), lbl_depart.getText(), lbl_discharge.getText(), true, patients);
					// The old labels stay in the grid under the new editors, so their text is
					// blanked to keep the two from showing through each other.
					doClearList();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Each check runs on its own, so several alerts can appear in a row and focus ends on the
		 * last failing field.
		 */
		public void doListValidation() {
			if (patientName.getText().isEmpty()) {
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter patientName");
				alert.showAndWait();
				patientName.requestFocus();
			}
			if ((cb_visitType != null) && cb_visitType.getValue().toString().equals("-SELECT-")) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select VisitType");
				alert.showAndWait();
				cb_visitType.requestFocus();
			}
			if ((cb_visitLoc != null) && cb_visitLoc.getValue().toString().equals("-SELECT-")) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select VisitLocation");
				alert.showAndWait();
				cb_visitLoc.requestFocus();
			}
			if ((cb_depart != null) && cb_depart.getValue().toString().equals("-SELECT-")) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Department");
				alert.showAndWait();
				cb_depart.requestFocus();
			}
		}

		/**
		 * Deletes the patient and then its visit by sequence number without asking for
		 * confirmation, then redraws the list; any exception is only printed.
		 */
		public void doDeleteList() {
			try {
				PatientService service = new PatientServiceImpl();
				PatientVisitService visitService = new PatientVisitServiceImpl();

				service.deletePatient(String.valueOf(patients.getPatient_seqno()), userid);
				visitService.deletePatientVisit(String.valueOf(patients.getPatientVisit().getVisit_seqno()), userid);
				dosearch();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Blanks the labels only for handlers built with labels, then drops this handler's
		 * references to the combo boxes.
		 */
		public void doClearList() {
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
				cb_visitType = null;
				cb_visitLoc = null;
				cb_depart = null;
				cb_discharge = null;
			}
		}

		/**
		 * Discharge is enabled only for Inpatient or Emergency; any other type resets it to
		 * -SELECT-, e.g. choosing Outpatient clears a previously chosen discharge.
		 */
		public void onChangeVisitType() {
			try {

				cb_discharge.setDisable(!(cb_visitType.getValue().toString().equals("Inpatient")
						|| cb_visitType.getValue().toString().equals("Emergency")));
				cb_discharge.setValue(
						(cb_visitType.getValue().toString().equals("Inpatient")
								|| cb_visitType.getValue().toString().equals("Emergency")) ? cb_discharge.getValue()
										: "-SELECT-");

				String visitTypeString = "";
				if (cb_visitType.getSelectionModel().getSelectedItem() != null) {
					String visitType = cb_visitType.getSelectionModel().getSelectedItem().toString();

					refImpl.getRefCodeByRcdomain("VISIT_TYPE");
					// Maps the chosen visit type description to its rc_value, which
					// getLocationByVisitType expects.
					String query = "select rc_value from ph_ref_codes where  rc_domain ="
							+ "'VISIT_TYPE' and rc_desc=" + "'" + escapeSql(visitType) + "'";
					ResultSet rs = DbConnection.getResultSet(query);
					while (rs.next()) {
						visitTypeString = rs.getString("rc_value");
					}

					// Locations are reloaded and reset to -SELECT-, so a location chosen for the
					// previous visit type has to be picked again; departments are reloaded only
					// when a new location is picked.
					ObservableList<LocationSetup> locSetup = refImpl.getLocationByVisitType(visitTypeString);
					if (cb_visitLoc != null) {
						cb_visitLoc.setItems(locSetup);
						cb_visitLoc.setValue("-SELECT-");
						cb_visitLoc.setDisable(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Loads the departments of the chosen location description into the row's department combo
		 * and resets it to -SELECT-; a -SELECT- location leaves departments unchanged.
		 */
		public void onChangeVisitLoc() {
			try {
				String visitLoc = "";
				System.out.println("VisitLoc -------->" + cb_visitLoc.getSelectionModel().getSelectedItem());
				// A local service instance; it shadows the controller's refImpl.
				RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

				if ((cb_visitLoc != null) && cb_visitLoc.getSelectionModel().getSelectedItem() != null
						&& !cb_visitLoc.getValue().toString().equals("-SELECT-")) {
					visitLoc = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
					ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);
					if (cb_depart != null) {
						cb_depart.setItems(list);
						cb_depart.setValue("-SELECT-");
						cb_depart.setDisable(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onClickDischarge() {
			System.out.println(cb_visitType.getValue().toString());

		}

		/**
		 * Buttons dispatch by style class; combo handlers have no button and cascade their
		 * changes. Any exception is printed and swallowed.
		 */
		@Override
		public void handle(ActionEvent event) {
			try {
				if (btn != null) {

					if (btn.getStyleClass().toString().equals("button image-delete")) {
						doDeleteList();
					} else {
						doSaveList();

					}

				}
				// Only the visit-type handler sets cb_visitType, so only it runs
				// onChangeVisitType.
				if ((btn == null) && (cb_visitType != null) && cb_visitType.getSelectionModel().getSelectedItem() != null) {
					onChangeVisitType();
				}
				// Any non-null location value passes this test, so both combo handlers reach
				// onChangeVisitLoc; for the visit-type handler the location was just reset to
				// -SELECT-, so departments are not reloaded.
				if ((btn == null) && (cb_visitLoc != null)
						&& (cb_visitLoc.getValue().toString().equals("-SELECT-") || (!(cb_visitLoc.getValue().toString()
								.equals("-SELECT-"))))) {
					onChangeVisitLoc();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	VBox root = new VBox();
	DbConnection dbConnection;

	/**
	 * Copied once, when the controller is constructed; a later change to LoginCtrl.userid is not
	 * seen here.
	 */
	private String userid = LoginCtrl.userid;

	/**
	 * Shared source of ref-code lists, location and department lists and the info alert boxes used
	 * across the controller and its handlers.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	/**
	 * Formats dates of birth in result rows, e.g. 5 March 1990 is shown as 05/03/1990.
	 */
	DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

	// Doubles single quotes so a value can be placed inside a quoted SQL literal.
	private static String escapeSql(String value) {
		// A null value stays null, and string concatenation then writes the word null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}

	@FXML
	protected void handleSubmitButtonAction(ActionEvent event) {
		actiontarget.setText("Sign in button pressed");
	}

	/**
	 * Resets the form fields only; the result grid keeps its rows until the next search.
	 */
	@FXML
	protected void refreshpageButton(ActionEvent event) {
		doClear();
	}

	/**
	 * Runs once after FXML injection: restricts the birth-date picker, hides the register button,
	 * shows the session user, opens the database connection and then fills the form's combo boxes.
	 */
	@FXML
	private void initialize() throws SQLException {

		// Future dates are highlighted and disabled in the date of birth picker.
		Callback<DatePicker, DateCell> dayCellFactory = new Callback<DatePicker, DateCell>() {
			@Override
			public DateCell call(final DatePicker dp) {
				return new DateCell() {
					@Override
					public void updateItem(LocalDate item, boolean empty) {
						super.updateItem(item, empty);

						// Only dates after today match, e.g. tomorrow is drawn pink and disabled
						// while today stays selectable.
						if (LocalDate.now().isBefore(item) && !LocalDate.now().isAfter(item.plusYears(0))) {

							setStyle("-fx-background-color: #ffc0cb;");
							// setDisable is posted to run after the current cell update instead of
							// inside it.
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
		dob.setDayCellFactory(dayCellFactory);

		buttonNewPatientRegister.setVisible(false);
		 labelSessionUserName.setText(LoginCtrl.sessionUserName);
		  // The connection is opened before refreshList, whose ref-code lookups query the
		  // database.
		  DbConnection.getConnection();  
		  refreshList();
	}

	
	/**
	 * Also called after each edit row is built, which reloads these search combos and selects ID
	 * type index 1 again.
	 */
	public void refreshList() throws SQLException {
		ObservableList<Refcodes> listValues = refImpl.getRefCodeByRcdomain("ID_TYPE_MAIN");
		ObservableList<Refcodes> listValues1 = refImpl.getRefCodeByRcdomain("ID_TYPE");
		// ID_TYPE entries follow the ID_TYPE_MAIN entries, so index 1 is the second entry of the
		// merged list.
		listValues.addAll(listValues1);
		cb_idCardtype.setItems(listValues);
		cb_idCardtype.getSelectionModel().select(1);
		listValues = refImpl.getRefCodeByRcdomain("VISIT_TYPE");
		visitType.setItems(listValues);
		listValues = refImpl.getRefCodeByRcdomain("GENDER");
		gender.setItems(listValues);
		
	}

	@FXML
	private void patientSearch(ActionEvent event) throws IOException, SQLException {
		dosearch();
		
	}

	/**
	 * Collects the filled form fields into filters, with empty strings and a null date for unset
	 * ones, then redraws the result grid from scratch.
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

		List<Patients> list = new ArrayList();

		PatientService service = new PatientServiceImpl();

		if ((cb_idCardtype.getSelectionModel().getSelectedItem() != null)
				&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			
			Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
			// The ID type filter is the ref-code rc_value, while visit type, location, department
			// and gender are passed as their display text.
			search_idCardtype = ref.getRc_value();
		}

		if (!patientIdNo.getText().isEmpty()) {
			search_patientIdNo = patientIdNo.getText().toString();
		}
		if ((visitType.getSelectionModel().getSelectedItem() != null)
				&& !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_visitType = visitType.getSelectionModel().getSelectedItem().toString();
		}
		if (!patientName.getText().isEmpty()) {
			search_patientName = patientName.getText().toString();
		}
		if ((visitLocation.getSelectionModel().getSelectedItem() != null)
				&& !visitLocation.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_visitLocation = visitLocation.getSelectionModel().getSelectedItem().toString();
		}

		if ((department.getSelectionModel().getSelectedItem() != null)
				&& !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_department = department.getSelectionModel().getSelectedItem().toString();
		}

		if (dob.getValue() != null) {
			search_date = dob.getValue();
		}
		if ((gender.getSelectionModel().getSelectedItem() != null)
				&& !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
			search_gender = gender.getSelectionModel().getSelectedItem().toString();
		}

		// The date of birth is passed in both date positions, so both receive the same value.
		list = service.getAllPatientsForSearch(search_idCardtype, search_patientIdNo, search_visitType,
				search_patientName, search_visitLocation, search_department, search_date, search_gender, search_date,
				null, false, RefCodeConstant.ACTIVE_FLAG_TRUE);
		refreshGridLabelOnly();
		int i = 1;

		// Rows are numbered from 1, e.g. three matches fill grid rows 1, 2 and 3.
		for (int j = 0; j < list.size(); j++) {
			addComponentsGridOnlyLable(i, list.get(j), false, list.size());
			i++;

		}

		// With an ID type selected, an empty result shows the register button disabled;
		// registerBtnEnable enables it once the form is complete.
		if (list.size() == 0) {
			Label norecard = new Label("No search result found");
			gridPanePatient.add(norecard, 0, 0);

			if (patientName.getText().equals(null) || (cb_idCardtype.getSelectionModel().getSelectedItem() == null)
					|| patientIdNo.getText().equals(null)) {
			} else {
				buttonNewPatientRegister.setVisible(true);
				buttonNewPatientRegister.setDisable(true);
			}
		}

	}

	public void refreshGridLabelOnly() {
		gridPanePatient.getChildren().clear();
	}

	/**
	 * Draws one read-only result row in ten columns: buttons, ID type, ID number, name, gender,
	 * date of birth, visit type, location, department and discharge. Both buttons get the patient
	 * sequence number as id, and the ID-type label gets the row index, which the edit handler
	 * reads to rebuild this same row.
	 */
	private void addComponentsGridOnlyLable(int index, Patients patient, Boolean flag, int listSize) throws SQLException {
		int i = 0;
		HBox hbox = new HBox(0);

		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");

		Button edit = new Button();
		edit.setId(patient.getPatient_seqno() + "");
		edit.getStyleClass().add("image-edit");
		edit.setMaxWidth(40);

		Button delete = new Button();
		delete.setId(patient.getPatient_seqno() + "");
		delete.getStyleClass().add("image-delete");

		splitPane1.getStyleClass().add("splitPane1");
		splitPane1.getItems().addAll(edit, delete);
		hbox.getChildren().add(splitPane1);
		gridPanePatient.add(splitPane1, i++, index);

		Label lbl_idType = new Label();
		lbl_idType.setId(index + "");
		lbl_idType.setText(patient.getPatient_id_type());
		lbl_idType.setPrefWidth(114);
		lbl_idType.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_idType, i++, index);

		Label lbl_id = new Label();
		lbl_id.setText(patient.getPatient_idno());
		lbl_id.setPrefWidth(114);
		lbl_id.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_id, i++, index);

		Label lbl_name = new Label();
		lbl_name.setText(patient.getFull_name());
		lbl_name.setPrefWidth(114);
		lbl_name.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_name, i++, index);

		Label lbl_gender = new Label();
		lbl_gender.setText(patient.getGender());
		lbl_gender.setPrefWidth(114);
		lbl_gender.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_gender, i++, index);

		Label lbl_date = new Label();
		lbl_date.setText(patient.getDob() != null ? formatter.format(patient.getDob()).toString() : "");
		lbl_date.setPrefWidth(114);
		lbl_date.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_date, i++, index);

		Label lbl_visitType = new Label();
		lbl_visitType.setText(patient.getVisitType());
		lbl_visitType.setPrefWidth(114);
		gridPanePatient.add(lbl_visitType, i++, index);

		Label lbl_visitLoc = new Label();
		lbl_visitLoc.setText(patient.getVisitlocation());
		lbl_visitLoc.setPrefWidth(114);
		lbl_visitLoc.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_visitLoc, i++, index);

		Label lbl_dep = new Label();
		lbl_dep.setText(patient.getVisitDep());
		lbl_dep.setPrefWidth(114);
		lbl_dep.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_dep, i++, index);

		Label lbl_discharge = new Label();
		String discharge = "";

		// The discharge column is filled only for Inpatient or Emergency visits with
		// provision_discharge Y; for other visit types it stays empty.
		if (lbl_visitType.getText().equals("Inpatient") || lbl_visitType.getText().equals("Emergency")) {
			if (patient.getPatientVisit().getProvision_discharge().equals("Y")) {

				// First reads the stored discharge code for this visit and patient; the last row
				// wins, and with no row the code stays empty.
				String dischargeType = "select discharge_type from ph_patient_discharge where " + " visit_seqno="
						+ "'" + patient.getPatientVisit().getVisit_seqno() + "' and " + " patient_seqno=" + "'"
						+ patient.getPatient_seqno() + "'  ";
				System.out.println("Query --->" + dischargeType);
				ResultSet rs_dischargeType = DbConnection.getResultSet(dischargeType);
				while (rs_dischargeType.next()) {
					discharge = rs_dischargeType.getString("discharge_type");
				}

				// Then turns that code into its DISCHARGE_TYPE description for display.
				String query = "select rc_desc from ph_ref_codes where rc_domain =" + "'DISCHARGE_TYPE' and "
						+ "rc_value=" + "'" + escapeSql(discharge) + "'";
				ResultSet rs = DbConnection.getResultSet(query);
				while (rs.next()) {
					discharge = rs.getString("rc_desc");
				}
				lbl_discharge.setText(discharge);

			} else
				lbl_discharge.setText("");
		}
		// A Deceased/Death discharge is shown with the ColorRed style class.
		if (discharge.equals("Deceased/Death")) {
			lbl_discharge.getStyleClass().add("ColorRed");
		} else {
			lbl_discharge.getStyleClass().remove("ColorRed");
		}

		lbl_discharge.setPrefWidth(114);
		lbl_discharge.setAlignment(Pos.CENTER_LEFT);
		gridPanePatient.add(lbl_discharge, i++, index);

		// The edit handler gets the row's labels so it can rebuild the row with the same values;
		// the delete handler needs only the patient.
		edit.setOnAction(new actionEventHandler(edit, lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, flag, patient));

		delete.setOnAction(new actionEventHandler(delete, patient));
	}

	/**
	 * Checks the registration form in a fixed order: ID type, ID number, visit type, name,
	 * location, department, date of birth, gender, then a duplicate ID lookup. It stops at the
	 * first failure with an alert and focus on that field, returning false. Date of birth and
	 * gender are waived for Unknown Patient, but an ID number is required for every selected type.
	 */
	public boolean doValidation() {

		boolean flag = true;

		if ((cb_idCardtype.getSelectionModel().getSelectedItem() != null)
				&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {

			if (patientIdNo.getText().isEmpty()) {
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter PatientID");
				alert.showAndWait();
				patientIdNo.requestFocus();
				return flag;
			} else if ((visitType.getSelectionModel().getSelectedItem() != null)
					&& !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {

				if (patientName.getText().isEmpty()) {
					flag = false;
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Please Enter patientName");
					alert.showAndWait();
					patientName.requestFocus();
					return flag;
				} else if ((visitLocation.getSelectionModel().getSelectedItem() != null)
						&& !visitLocation.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {

					if ((department.getSelectionModel().getSelectedItem() != null)
							&& !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
						// Example: ID type Mykad with no date chosen fails here; Unknown Patient
						// with no date moves on to the gender test.
						if ((dob.getValue() == null)
								&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString()
										.equals("Unknown Patient")) {
							flag = false;
							Alert alert = refImpl.alertBoxInfo();
							alert.setContentText("Please Select DateOfBirth");
							alert.showAndWait();
							dob.requestFocus();
							return flag;
						} else if (((gender.getSelectionModel().getSelectedItem() != null)
								&& !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))
								|| (cb_idCardtype.getSelectionModel().getSelectedItem().toString()
										.equals("Unknown Patient"))) {
							// Any existing patient with the same ID number makes registration fail
							// with an already-exists alert.
							if (!patientIdNo.getText().isEmpty()) {

								flag = true;

								String idno = patientIdNo.getText();
								PatientService service = new PatientServiceImpl();
								List idnoList = service.getPatientByID(idno);
								if (!idnoList.isEmpty()) {
									flag = false;
									Alert alert = refImpl.alertBoxInfo();
									alert.setContentText("Patient already exists");
									alert.showAndWait();

								}

								patientIdNo.requestFocus();
								return flag;
							} else {
								return flag;
							}
						} else {

							flag = false;
							Alert alert = refImpl.alertBoxInfo();
							alert.setContentText("Please Select Gender");
							alert.showAndWait();
							gender.requestFocus();
							return flag;
						}

					} else {

						flag = false;
						Alert alert = refImpl.alertBoxInfo();
						alert.setContentText("Please Select Department");
						alert.showAndWait();
						department.requestFocus();
						return flag;
					}

				} else {
					flag = false;
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Please Select VisitLocation ");
					alert.showAndWait();
					visitLocation.requestFocus();
					return flag;
				}
			} else {
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select VisitType");
				visitType.requestFocus();
				alert.showAndWait();
				return flag;
			}

		} else {
			flag = false;
			Alert alert = refImpl.alertBoxInfo();
			alert.setContentText("Please Select Id card Type");
			alert.showAndWait();
			cb_idCardtype.requestFocus();
			return flag;
		}

	}

	/**
	 * Guards keyPressed so the ID listener is attached only once, however many keys are pressed.
	 */
	private boolean idNoListenerAdded = false;

	/**
	 * Attaches a text listener on the first key press. For types other than Mykad and MyKid it
	 * rejects text longer than 20 characters by restoring the old text. For Mykad and MyKid it
	 * keeps only digits, cuts the text to 12 characters and prefills the date of birth. Each
	 * setText inside the listener re-enters it with the corrected text, which then passes the
	 * checks.
	 */
	@FXML
	public void keyPressed() {
		int len = 12;
		int otherLen = 20;
		if (idNoListenerAdded) {
			return;
		}
		idNoListenerAdded = true;

		patientIdNo.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				try {
					if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {

						String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString();
						if (!(val.equals("Mykad") || val.equals("MyKid"))) {
							if (newValue.length() > 20) {
								patientIdNo.setText(oldValue);
							} else {
								patientIdNo.setText(newValue);
							}

						} else {

							// A non-digit keystroke is undone by restoring the previous text, e.g.
							// 9003A goes back to 9003.
							if (!newValue.matches("[0-9]*")) {
								patientIdNo.setText(oldValue);
							}
							if (patientIdNo.getText().length() > 12) {
								String s = patientIdNo.getText().substring(0, 12);
								patientIdNo.setText(s);
							}
							System.out.println("patient len -->" + patientIdNo.getText().length());

							// The first six digits of a MyKad / MyKid number encode the birth date.
							if (patientIdNo.getText().length() == 6) {
								if (patientIdNo.getText().length() < 7) {
									if (CommonUtil.isValidDate(patientIdNo.getText().substring(0, 6))) {
										String dobInString = patientIdNo.getText().substring(0, 6);
										dob.setValue(CommonUtil.getBirthDate(dobInString));
									}
								}
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Caps the name at 130 characters by restoring the previous text, the same limit the editor
	 * row's TextFieldLimited uses.
	 */
	@FXML
	public void patientLenthValidation() {
		int patientnameLengh = 130;
		patientName.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				if (newValue.length() > 130) {
					patientName.setText(oldValue);
				} else {
					patientName.setText(newValue);
				}
			}
		});
	}

	/**
	 * Re-evaluates the register button on every ID type change; choosing Unknown Patient also
	 * fills the name with Unknown Patient, so the name requirement is met.
	 */
	@FXML
	private void onChangeIdType() {

		registerBtnEnable();
		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
			String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString();

			if (val.equals("Mykad")) {
			} else if (val.equals("MyKid")) {
			}
		}
		if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
			String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString();
			if (val.equals("Unknown Patient")) {
				patientName.setText("Unknown Patient");

			}
		}

	}

	/**
	 * After doValidation passes, turns the selections into codes and sequence numbers, draws the
	 * next patient and visit sequence numbers, and saves the patient and then its visit with open
	 * status O. It then clears the form and searches again, which lists patients of the default ID
	 * type.
	 */
	@FXML
	private void registerNewPatient(ActionEvent event) throws IOException, SQLException {

		String idCardType_cb = "";
		String IdNo = "";
		String visitType_cb = "";
		String Name = "";
		String gender_cb = "";
		int dep = 0;

		int location = 0;
		LocalDate date = null;

		if (doValidation()) {

			if ((cb_idCardtype.getSelectionModel().getSelectedItem() != null)) {
				Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
				idCardType_cb = ref.getRc_value();
			}
			// The ID number is skipped only for an Unknown Patient with an empty field.
			if (!patientIdNo.getText().isEmpty()
					|| !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
				IdNo = patientIdNo.getText();
			}

			if ((visitType.getSelectionModel().getSelectedItem() != null)) {
				Refcodes ref = visitType.getSelectionModel().getSelectedItem();
				visitType_cb = ref.getRc_value();
			}
			if (!patientName.getText().isEmpty()) {
				Name = patientName.getText();
			}
			if ((dob.getValue() != null)
					|| !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
				date = dob.getValue();
			}
			if ((department.getSelectionModel().getSelectedItem() != null)) {
				Department dept = department.getSelectionModel().getSelectedItem();
				dep = dept.getDept_seqno();

			}
			// doValidation already required a gender for other types, so only an Unknown Patient
			// with no gender keeps an empty gender code.
			if ((gender.getSelectionModel().getSelectedItem() != null)
					|| !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
				gender_cb = gender.getSelectionModel().getSelectedItem().toString();
			}
			// Location and department stay 0 when nothing is selected, although doValidation
			// already required both.
			if ((visitLocation.getSelectionModel().getSelectedItem() != null)) {
				LocationSetup loc = visitLocation.getSelectionModel().getSelectedItem();
				location = loc.getLoc_setup_seqno();
			}
			String visit_status = "O";

			PatientService service = new PatientServiceImpl();
			PatientVisitService visitService = new PatientVisitServiceImpl();
			// Both sequence numbers are taken before saving so the visit can be linked to the new
			// patient's number.
			int patientNextSeq = CommonUtil.getNextValSeqNo("ph_patients_seq");
			int patientVisitNextSeq = CommonUtil.getNextValSeqNo("ph_patient_visits_seq");

			service.savePatient(IdNo, idCardType_cb, Name, date, gender_cb, patientNextSeq, userid);
			visitService.savePatientVisit(visitType_cb, location, visit_status, dep, date, patientNextSeq,
					patientVisitNextSeq, userid);

			doClear();
			dosearch();

		}

	}

	/**
	 * Runs the ID check, then the date check if a date is set, and enables registration only when
	 * both pass.
	 */
	@FXML
	public void doPatientIdNoValidation(Event e) {

		System.out.println("doPatientIdNoValidation Event");
		if (!isValidPatientId()) {
			return;
		}

		if (dob.getValue() != null) {
			if (!isValidDate())
				return;
		}

		registerBtnEnable();
	}

	@FXML
	public void doDateValidation(Event e) {

	}

	/**
	 * Compares year, then month, then day against today, so any future date fails with an error
	 * alert, e.g. a date later this year in a later month fails at the month test. A null date
	 * passes.
	 */
	public boolean isValidDate() {
		boolean flag = true;

		LocalDate givenDate = dob.getValue();
		LocalDate.now();

		if (givenDate != null) {
			if (givenDate.getYear() > LocalDate.now().getYear()) {
				flag = false;
				CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Please Select The Valid DATE.");
				dob.requestFocus();

			} else if (givenDate.getYear() == LocalDate.now().getYear()) {
				if (givenDate.getMonthValue() > LocalDate.now().getMonthValue()) {
					flag = false;
					CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Please Select The Valid DATE.");
					dob.requestFocus();

				} else if ((givenDate.getMonthValue() == LocalDate.now().getMonthValue())) {
					if (givenDate.getDayOfMonth() > LocalDate.now().getDayOfMonth()) {
						flag = false;
						CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Please Select The Valid DATE.");
						dob.requestFocus();

					}
				}
			}
		}

		return flag;
	}

	/**
	 * Applies only while the register button is visible and an ID is entered. Mykad or MyKid needs
	 * exactly 12 numeric characters whose first six form a valid date, which also fills the date
	 * picker; a -SELECT- type fails; any other type passes. Exceptions are printed and leave the
	 * result as computed so far.
	 */
	public boolean isValidPatientId() {
		System.out.println("select --->" + cb_idCardtype.getValue());
		boolean flag = true;
		try {
			if (buttonNewPatientRegister.isVisible() && !patientIdNo.getText().isEmpty()) {
				if ((cb_idCardtype.getValue().toString().equals("Mykad"))
						|| (cb_idCardtype.getValue().toString().equals("MyKid"))) {

					if (patientIdNo.getText().length() == 12) {

						System.out.println("date" + dob.getValue());

						if (!CommonUtil.isNumeric(patientIdNo.getText())) {
							flag = false;
							CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();
						}

						if (CommonUtil.isValidDate(patientIdNo.getText().substring(0, 6))) {
							String dobInString = patientIdNo.getText().substring(0, 6);
							dob.setValue(CommonUtil.getBirthDate(dobInString));
						} else {

							flag = false;
							CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();
						}

					} else {
						flag = false;
						CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Invalid MYKAD / MYKID.");
						patientIdNo.requestFocus();
					}

				} else if ((cb_idCardtype.getValue().toString().equals("-SELECT-"))) {
					flag = false;
					CommonUtil.alertBoxInfos(Alert.AlertType.ERROR, "      " + "Invalid MYKAD / MYKID.");
					patientIdNo.requestFocus();

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Resets the form to ID type index 1 and the first entry of the other combos; the location and
	 * department lists keep their last loaded items.
	 */
	public void doClear() {

		cb_idCardtype.getSelectionModel().select(1);
		patientIdNo.setText("");
		visitType.getSelectionModel().select(0);
		patientName.setText("");
		dob.setValue(null);
		visitLocation.getSelectionModel().select(0);
		department.getSelectionModel().select(0);
		gender.getSelectionModel().select(0);
	}

	/**
	 * Toggles the prescription grid and patient pane together, swapping imageGridGrow and
	 * imageGridShrink on the button to record which state is shown.
	 */
	@FXML
	private void onclickExtract(ActionEvent event) {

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

	/**
	 * Loads departments for the chosen location description; a list of exactly two entries has its
	 * second entry preselected.
	 */
	@FXML
	private void onchangeLocation(ActionEvent event) throws SQLException {
		String location = "";

		if ((visitLocation.getSelectionModel().getSelectedItem() != null)) {
			LocationSetup loc = visitLocation.getSelectionModel().getSelectedItem();
			location = loc.getDescription();
			ObservableList<Department> dept = refImpl.getDepartmentByLocation(location);
			if (dept.size() == 2) {
				department.setItems(dept);
				department.getSelectionModel().select(1);
			}

			department.setItems(dept);
		}

		registerBtnEnable();

	}

	@FXML
	private void onchangeDepartment(ActionEvent event) throws SQLException {
		System.out.println("-> " + cb_idCardtype.getSelectionModel().getSelectedItem());
		registerBtnEnable();
	}

	/**
	 * For ID types other than Unknown Patient, the button is enabled only when name, ID, visit
	 * type, location, department, date of birth and gender are all filled. For Unknown Patient, or
	 * no ID type at all, the date of birth and gender are not required. This method only ever
	 * shows and enables the button.
	 */
	public void registerBtnEnable() {

		System.out.println("cbtype---->   " + cb_idCardtype.getSelectionModel().getSelectedItem());

		if ((cb_idCardtype.getSelectionModel().getSelectedItem() != null)
				&& !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
			if (!patientName.getText().equals("") && !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-") && !patientIdNo.getText().equals("")
					&& (visitType.getSelectionModel().getSelectedItem() != null)
					&& !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")
					&& ((visitLocation.getSelectionModel().getSelectedItem() != null)
							&& !visitLocation.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))
					&& ((department.getSelectionModel().getSelectedItem() != null)
							&& !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))
					&& (dob.getValue() != null) && ((gender.getSelectionModel().getSelectedItem() != null)
							&& !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))) {
				buttonNewPatientRegister.setVisible(true);
				buttonNewPatientRegister.setDisable(false);
			}

		} else if ((patientName.getText().equals("")) || patientIdNo.getText().equals("")
				|| !(visitType.getSelectionModel().getSelectedItem() != null)
				|| visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")
				|| (!(visitLocation.getSelectionModel().getSelectedItem() != null))
				|| (visitLocation.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))
				|| (!(department.getSelectionModel().getSelectedItem() != null))
				|| department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {

		} else {
			buttonNewPatientRegister.setVisible(true);
			buttonNewPatientRegister.setDisable(false);
		}
	}

	/**
	 * Loads the locations for the chosen visit type's rc_value and re-evaluates the register
	 * button; the department list is not reset.
	 */
	@FXML
	private void onchangeVisit(ActionEvent event) throws SQLException {
		String visitTypeString = "";

		if ((visitType.getSelectionModel().getSelectedItem() != null)) {
			Refcodes visit = visitType.getSelectionModel().getSelectedItem();
			visitTypeString = visit.getRc_value();

			ObservableList<LocationSetup> locSetup = refImpl.getLocationByVisitType(visitTypeString);
			visitLocation.setItems(locSetup);
		}

		registerBtnEnable();

	}

	/**
	 * Rebuilds grid row index as editors over the existing labels, using the same ten-column
	 * layout. With flag true the button becomes a save button, ID type and ID are disabled, and
	 * the combos accept only list choices. Combo values are description strings, which doSaveList
	 * later turns back into codes. The save button and the two cascading combos each get their own
	 * handler.
	 */
	private void editComponentsGrid(int index, int btnId, String idType, Long patientId, String patientName, String dob,
			String visitType, String visitLoc, String visitDept, String discharge, Boolean flag, Patients patients) {

		try {
			int i = 0;
			HBox hbox = new HBox(0);

			SplitPane splitPane1 = new SplitPane();
			splitPane1.getStyleClass().add("splitspan");

			Button edit = new Button();
			edit.setId(btnId + "");
			if (patientId != null) {

				if (flag) {
					edit.getStyleClass().remove("image-edit");
					edit.getStyleClass().add("image-save");
				} else {
					edit.getStyleClass().remove("image-save");
					edit.getStyleClass().add("image-edit");
				}
			} else {
				edit.getStyleClass().remove("image-new");
				edit.getStyleClass().remove("image-edit");
				edit.getStyleClass().add("image-save");

			}
			edit.setMaxWidth(40);

			Button delete = new Button();
			delete.setId(btnId + "");
			delete.getStyleClass().remove("image-delete");
			delete.getStyleClass().add("image-delete");

			splitPane1.getStyleClass().add("splitPane1");

			splitPane1.getItems().addAll(edit, delete);
			hbox.getChildren().add(splitPane1);
			gridPanePatient.add(splitPane1, i++, index);

			ObservableList<Refcodes> listValues = refImpl.getRefCodeByRcdomain("ID_TYPE_MAIN");
			ObservableList<Refcodes> listValues1 = refImpl.getRefCodeByRcdomain("ID_TYPE");
			listValues.addAll(listValues1);

			ObservableList<Refcodes> listValueForDischarge = refImpl.getRefCodeByRcdomain("DISCHARGE_TYPE");
			ObservableList<Refcodes> listVisitType = refImpl.getRefCodeByRcdomain("VISIT_TYPE");

			// Turns the visit type description into its rc_value so the location list matches the
			// visit type.
			String query = "select rc_value from ph_ref_codes where  rc_domain ="
					+ "'VISIT_TYPE' and rc_desc=" + "'" + escapeSql(visitType) + "'";
			ResultSet rs = DbConnection.getResultSet(query);
			String visitTypeValue = "";
			while (rs.next()) {
				visitTypeValue = rs.getString("rc_value");
			}

			ObservableList<LocationSetup> listLocationType = refImpl.getLocationByVisitType(visitTypeValue);

			ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);

			ComboBox cb_idType = new ComboBox();
			cb_idType.setValue(idType);
			cb_idType.setItems(listValues);
			cb_idType.setPrefWidth(114);
			cb_idType.setEditable(!flag);
			cb_idType.setDisable(flag);
			cb_idType.getStyleClass().add("disabled-component-font-bold");

			gridPanePatient.add(cb_idType, i++, index);

			TextField txt_id = new TextField();
			txt_id.setId(index + "");
			txt_id.setText(patientId != null ? patients.getPatient_idno() : "");
			txt_id.setPrefWidth(114);
			txt_id.setEditable(!flag);
			txt_id.setDisable(flag);

			gridPanePatient.add(txt_id, i++, index);

			TextFieldLimited txt_name = new TextFieldLimited();
			txt_name.setText(patientName);
			txt_name.setMaxlength(130);
			txt_name.setPrefWidth(114);
			// Only for a patient whose BCP flag is Y does the name's editability follow flag;
			// otherwise the field keeps its default.
			if (patients.getPatientBcpFlag().equals("Y")) {
				txt_name.setEditable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			}
			gridPanePatient.add(txt_name, i++, index);

			Label lbl_gender = new Label();
			lbl_gender.setText(patients.getGender());
			lbl_gender.setPrefWidth(114);
			gridPanePatient.add(lbl_gender, i++, index);

			Label date = new Label();
			date.setText(dob);
			date.setPrefWidth(114);
			gridPanePatient.add(date, i++, index);

			ComboBox cb_visitType = new ComboBox();
			cb_visitType.setValue(visitType);

			cb_visitType.setItems(listVisitType);
			cb_visitType.setPrefWidth(114);
			cb_visitType.setEditable(!flag);
			// With flag true, a BCP patient's visit type is locked, while other patients can
			// change it.
			cb_visitType.setDisable(patients.getPatientBcpFlag().equals("Y") ? flag : !flag);
			gridPanePatient.add(cb_visitType, i++, index);

			ComboBox cb_visitLoc = new ComboBox();
			cb_visitLoc.setValue(visitLoc);
			cb_visitLoc.setItems(listLocationType);
			cb_visitLoc.setPrefWidth(114);
			cb_visitLoc.setEditable(!flag);

			gridPanePatient.add(cb_visitLoc, i++, index);

			ComboBox cb_depart = new ComboBox();
			cb_depart.setValue(visitDept);
			cb_depart.getItems().addAll(list);
			cb_depart.setPrefWidth(114);
			cb_depart.setEditable(!flag);

			gridPanePatient.add(cb_depart, i++, index);

			ComboBox cb_discharge = new ComboBox();
			// Discharge can only be chosen for Inpatient or Emergency, and N or empty is shown as
			// -SELECT-.
			cb_discharge.setDisable(!(visitType.equals("Inpatient") || visitType.equals("Emergency")));
			cb_discharge.setValue(!discharge.equals("N") && !discharge.isEmpty() ? discharge : "-SELECT-");
			System.out.println(cb_discharge.getValue());
			cb_discharge.getItems().addAll(listValueForDischarge);
			cb_discharge.setPrefWidth(114);
			cb_discharge.setEditable(!flag);
			gridPanePatient.add(cb_discharge, i++, index);

			edit.setOnAction(new actionEventHandler(edit, cb_idType, txt_id, txt_name, date, cb_visitType,
					cb_visitLoc, cb_depart, cb_discharge, flag, patients));

			cb_visitType.setOnAction(new actionEventHandler(cb_visitType, cb_visitLoc, cb_discharge));

			cb_visitLoc.setOnAction(new actionEventHandler(cb_visitLoc, cb_depart));
			refreshList();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses visitLoc only to check for emptiness; the location sent to the service is the search
	 * form's selected location text. It returns that location's patients, or null when visitLoc is
	 * empty.
	 */
	private ObservableList onchangeLocation(String visitLoc) throws SQLException {
		ObservableList<Department> dept = null;
		String location = "";
		List list = new ArrayList();
		ObservableList<Refcodes> obserbList = null;

		if (!visitLoc.isEmpty() && visitLoc != null) {
			location = visitLocation.getSelectionModel().getSelectedItem().toString();

			PatientService service = new PatientServiceImpl();
			list = service.getAllPatientsByLocation(location);
			obserbList = FXCollections.observableArrayList(list);
		}

		return obserbList;

	}

}
