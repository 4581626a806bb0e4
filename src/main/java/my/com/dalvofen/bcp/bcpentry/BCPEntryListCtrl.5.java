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
package my.com.dalvofen.bcp.bcpentry;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

/**
 * @Objective Entry list screen for patient records
 *
 */
public class BCPEntryListCtrl {

	/**
	 * Injected by the FXML loader; pastePatientValuesToComponents writes the row's ID number here,
	 * or an empty string when it is null.
	 */
	@FXML
	private TextField patientIdNo;

	/**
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
	 * Lists the ID_TYPE_MAIN codes first, then the ID_TYPE codes.
	 */
	@FXML
	private ComboBox<Refcodes> cb_idCardtype;

	/**
	 * Also given the GENDER list by editComponentsGrid, so both fill methods reset its items.
	 */
	@FXML
	private ComboBox<Refcodes> gender;

	/**
	 * Row controls are placed by column and row index, so the index argument of editComponentsGrid
	 * picks the grid row that a patient occupies.
	 */
	@FXML
	private GridPane gridPanePatient;

	/**
	 * Created at construction; every reference-code, location and department list in this class
	 * comes through this instance.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	@FXML
	private VBox vBox;

	/**
	 * Parses both date-of-birth and visit-date strings; input must be a two-digit day, a two-digit
	 * month and a four-digit year separated by slashes, or LocalDate.parse throws.
	 */
	DateTimeFormatter formatterForPatientDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");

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
			txt_name.textProperty().addListener((observable, oldValue, newValue) -> _lambda$5(txt_name,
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
}
