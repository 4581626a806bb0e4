/*
 * Drives a patient entry form: it checks the ID fields, fills dependent combo boxes and registers
 * a patient together with a first visit. Changing the ID type or number runs isValidPatientId,
 * which derives the birth date from the number; onChangeIdType also picks the gender and, for an
 * Unknown Patient, builds a numbered name from the database. Choosing a visit type loads its
 * locations, and choosing a location loads its departments, so the combos fill in that order.
 * registerPatient saves both records, clears the form and highlights the new visit's row in
 * gridPanePatient, while registerBtnEnable keeps the register button hidden for Patient MRN.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.Iterator;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteComboBox;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

/**
 * BUSINESS CONTINUITY PLAN : Entry page
 */
public class BCPEntryListCtrl {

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
	private Button buttonNewPatientRegister;
	@FXML
	private GridPane gridPanePatient;
	@FXML
	private GridPane gridPanePrescription;
	@FXML
	private Button buttonExtract;
	@FXML
	private AnchorPane anchorPanePatient;
	/**
	 * Created directly rather than injected; it supplies the reference lookups (locations,
	 * departments) and the alert used by patientIdValidation.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	@FXML
	private VBox vBox;
	@FXML
	private CheckBox viewPatientDeletedRecord;

	/**
	 * Read from the static LoginCtrl.userid once, when the controller is built, and passed as the
	 * acting user to both save calls.
	 */
	private String useridSession = LoginCtrl.userid;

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

}
