package my.com.dalvofen.bcp.verification;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	private static final List List = null;
	private ComboBox<Refcodes> cb_idCardtype;
	private ComboBox<Refcodes> visitType;
	private DatePicker dob;
	/**
	 * The user id is copied from LoginCtrl when this controller is created, so a later change
	 * there is not picked up.
	 */
	private String userid = LoginCtrl.userid;
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	PatientService service = new PatientServiceImpl();

	/**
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
		Label lbl_visitLoc;
		private Label lbl_depart, lbl_discharge;
		ComboBox cb_idType = null;
		TextField patientIdNo = null;
		TextField patientName = null;
		DatePicker dob = null;
		DatePicker visit_date = null;
		ComboBox cb_visitType = null;
		ComboBox cb_visitLoc;
		private ComboBox cb_depart, cb_discharge;
		private Patients patients = null;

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
