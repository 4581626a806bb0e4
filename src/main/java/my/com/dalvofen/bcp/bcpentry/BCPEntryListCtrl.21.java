/*
 * Handles the row buttons of a patient entry list screen. A shared event handler reads a row's
 * combo boxes, text fields and date pickers and turns each displayed description into its stored
 * code with a reference-table query. It then updates the patient, the visit and the discharge
 * record through service objects, in that order. The button's style class chooses whether the row
 * is saved, copied or edited. A failed check falls through to doListValidation, and any exception
 * is printed, shown as a generic error alert and logged under ENTRY.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.sql.ResultSet;
import java.util.List;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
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

/**
 * The deleted-record checkbox picks which active flag the re-query after a save uses, and
 * useridSession is sent with every service write.
 */
public class BCPEntryListCtrl {
	@FXML
	private TextField patientIdNo;

	@FXML
	private TextField patientName;

	@FXML
	private ComboBox<Refcodes> gender;

	/**
	 * Supplies the info alerts that doListValidation fills and shows.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	@FXML
	private Label labelSessionUserName;

	@FXML
	private CheckBox viewPatientDeletedRecord;

	/**
	 * Read once when the controller is created, so it keeps the user id of that moment.
	 */
	private String useridSession = LoginCtrl.userid;

	/**
	 * Each constructor fills only some fields and leaves the rest null, false or zero. The save
	 * path reads the input controls and the copy and edit paths read the labels, so the handler
	 * must be built with the constructor that matches the button it serves.
	 */
	class actionEventHandler implements EventHandler<ActionEvent> {
		Button btn = null;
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
		TextField patientIdNo = null;
		TextField patientName = null;
		DatePicker dobDate = null;
		DatePicker visit_date = null;
		ComboBox cb_visitType = null;
		ComboBox cb_visitLoc;
		ComboBox cb_gender;
		private ComboBox cb_depart;
		private ComboBox cb_discharge;
		int index = 0;
		private Patients patients = null;
		private Label lbl_visitdate;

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

	}

}
