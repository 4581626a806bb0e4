package my.com.dalvofen.bcp.verification;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bcpentry.DatePickerFormatter;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	@FXML
	private GridPane gridPanePatient;

	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	DateTimeFormatter formatterForPatientDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");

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
				Image image = new Image(getClass().getResourceAsStream("/img/success-verified-icon.png"));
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
}
