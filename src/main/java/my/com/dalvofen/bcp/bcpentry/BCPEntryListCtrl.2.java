/*
 * Runs a patient and visit search from the filter controls on this form and rebuilds a grid with
 * one row per returned record. dosearchAftRegistrationBasedOnVisitUpdatedDate reads each filter
 * and turns blank text or the "-SELECT-" placeholder into an empty string, or null for dates. It
 * passes the filters to PatientService, then calls refreshGridLabelOnly to empty the grid before
 * addComponentsGridOnlyLable adds each row. A row is a SplitPane of action buttons in column 0
 * followed by eleven labels in columns 1 to 11, and the discharge label needs two more database
 * lookups. The viewPatientDeletedRecord checkbox is read while each row is built, so its state at
 * search time decides whether rows get buttons and click handlers.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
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
import my.com.dalvofen.bcp.util.AutoCompleteComboBox;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;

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

    /**
     * Unlike the other combo filters, the search sends the selected Refcodes' rc_value rather than
     * its toString text.
     */
    @FXML
    private ComboBox<Refcodes> cb_idCardtype;

    @FXML
    private ComboBox<Refcodes> gender;

    @FXML
    private Button buttonNewPatientRegister;

    @FXML
    private GridPane gridPanePatient;

    @FXML
    private VBox vBox;

    /**
     * Not read in this class; it is only handed to each row's click handler.
     */
    @FXML
    private CheckBox viewDeletedRecord;

    /**
     * When selected, rows are built with their button pane hidden and with no click or action
     * handlers, so the grid is display only.
     */
    @FXML
    private CheckBox viewPatientDeletedRecord;


    /**
     * One instance formats both the birth date and the visit date of every row, giving text such
     * as 05/03/1990; SimpleDateFormat holds mutable state, so it belongs to a single thread.
     */
    DateFormat dobFormatter = new SimpleDateFormat("dd/MM/yyyy");


    /**
     * An unset text or combo filter is passed to the service as an empty string and an unset date
     * as null; the tenth argument is always null.
     */
    public void dosearchAftRegistrationBasedOnVisitUpdatedDate() throws SQLException {
        System.out.println("---->dosearchAftRegistrationBasedOnVisitUpdatedDate()");
        String search_idCardtype = "";
        String search_patientIdNo = "";
        String search_visitType = "";
        String search_patientName = "";
        String search_visitLocation = "";
        String search_department = "";
        String search_gender = "";
        LocalDate search_date = null;
        LocalDate search_visit_date = null;
        List<Patients> list = new ArrayList<Patients>();
        PatientService service = new PatientServiceImpl();
        // Empties the vBox before searching, so nothing shown there for an earlier row survives
        // into the new result.
        vBox.getChildren().clear();
        // The placeholder is recognised by comparing the selected item's toString with "-SELECT-",
        // so a real item whose text matches it would also count as no filter.
        if (cb_idCardtype.getSelectionModel().getSelectedItem() != null && !cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            Refcodes ref = (Refcodes) cb_idCardtype.getSelectionModel().getSelectedItem();
            search_idCardtype = ref.getRc_value();
        }

        if (!patientIdNo.getText().isEmpty()) {
            search_patientIdNo = patientIdNo.getText().toString();
        }
        // Visit type, department and gender filters use the item's display text, not a code value.
        if (visitType.getSelectionModel().getSelectedItem() != null && !visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            search_visitType = visitType.getSelectionModel().getSelectedItem().toString();
        }
        if (!patientName.getText().isEmpty()) {
            search_patientName = patientName.getText().toString();
        }
        // The location is read through AutoCompleteComboBox.getComboBoxValue rather than the
        // selection model, and that lookup is repeated for the null check, the placeholder check
        // and the assignment.
        if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null && !AutoCompleteComboBox.getComboBoxValue(visitLocation).toString().equals("-SELECT-")) {
            search_visitLocation = AutoCompleteComboBox.getComboBoxValue(visitLocation).toString();
        }
        if (department.getSelectionModel().getSelectedItem() != null && !department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            search_department = department.getSelectionModel().getSelectedItem().toString();
        }
        if (dob.getValue() != null) {
            search_date = dob.getValue();
        }
        if (visitDate.getValue() != null) {
            search_visit_date = visitDate.getValue();
        }
        if (gender.getSelectionModel().getSelectedItem() != null && !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
            search_gender = gender.getSelectionModel().getSelectedItem().toString();
        }
        // Runs before the grid is cleared, so if the service throws, the previous results stay on
        // screen.
        list = service.getAllPatientsForSearchAftRegistrationVisitUpdatedDate(search_idCardtype, search_patientIdNo, search_visitType, search_patientName, search_visitLocation, search_department, search_date, search_gender, search_visit_date, null);
        refreshGridLabelOnly();
        // i and j always hold the same value, and each one is the grid row for its record; three
        // results fill rows 0, 1 and 2.
        int i = 0;
        for (int j = 0; j < list.size(); j++) {
            // flag is always false from this caller and is only forwarded to the edit and copy
            // handlers.
            addComponentsGridOnlyLable(i, list.get(j),false , list.size());
            i++;
        }
        // On an empty result the message goes into column 3 of row 0, the only cell left in the
        // cleared grid.
        if (list.size() == 0) {
            Label norecard = new Label("No search result found");
            gridPanePatient.setStyle("-fx-background-color: #F9F9F9;");
            GridPane.setHalignment(norecard, HPos.CENTER);
            gridPanePatient.add(norecard, 3, 0);
            // The register button is revealed only on an empty result and only while an ID card
            // type item is selected; the button is never hidden again in this class.
            if (!patientName.getText().equals(null) && cb_idCardtype.getSelectionModel().getSelectedItem() != null && !patientIdNo.getText().equals(null)) {
                buttonNewPatientRegister.setVisible(true);
                buttonNewPatientRegister.setDisable(false);
            }
        }
    }

    /**
     * Removing the style class before adding it back keeps exactly one copy on the grid after
     * repeated searches.
     */
    public void refreshGridLabelOnly() {
        gridPanePatient.getStyleClass().removeAll("paitent-grid-list-border");
        gridPanePatient.getChildren().clear();
        gridPanePatient.getStyleClass().add("paitent-grid-list-border");
    }

    /**
     * Builds one grid row at row index from patient, with i as a column cursor that each added
     * node advances by one. Any exception is caught below, so a failing record can leave a partly
     * built row while the caller goes on with the next records.
     */
    private void addComponentsGridOnlyLable( int index, Patients patient, Boolean flag, int listSize) throws SQLException {
        int i = 0;
        try {

            SplitPane splitPane1 = new SplitPane();
            splitPane1.getStyleClass().add("splitspan");
            splitPane1.setMaxHeight(25);
            splitPane1.prefHeight(25);


            Button edit = new Button();
            edit.setPrefHeight(20);
            // The edit button carries the visit sequence number as its id, while delete and copy
            // carry the patient sequence number.
            edit.setId(patient.getPatientVisit().getVisit_seqno() + "");
            edit.getStyleClass().add("image-edit");
            edit.setTooltip(new Tooltip("Edit"));

            Button delete = new Button();
            delete.setId(patient.getPatient_seqno() + "");
            delete.setPrefHeight(20);
            delete.getStyleClass().add("image-delete");
            delete.setTooltip(new Tooltip("Delete"));

            Button patientCopy = new Button();
            patientCopy.setId(patient.getPatient_seqno() + "");
            patientCopy.setPrefHeight(20);
            patientCopy.getStyleClass().add("image-copy");
            patientCopy.setTooltip(new Tooltip("Copy"));

            Button vip = new Button();
            vip.setPrefHeight(10);

            // Records flagged "Y" get edit, delete, copy and the BCP marker; any other flag gives
            // only edit and copy, so delete is offered only for BCP records. A null flag throws
            // here and is handled by the catch below.
            if (patient.getPatientVisit().getVisitBcpFlag().equals("Y")) {
                vip.getStyleClass().add("image-vip");
                vip.setTooltip(new Tooltip("BCP Record"));
                splitPane1.getItems().addAll(edit, delete, patientCopy, vip);
            } else {
                splitPane1.getItems().addAll(edit, patientCopy);
            }
            splitPane1.getStyleClass().add("patient-list-grid-cell");
            // A hidden pane still takes column 0, so the label columns line up the same either
            // way.
            splitPane1.setVisible(!viewPatientDeletedRecord.isSelected());
            gridPanePatient.add(splitPane1, i++, index);

            Label lbl_idType = new Label();
            lbl_idType.setId(index + "");
            lbl_idType.setText(patient.getPatient_id_type());
            lbl_idType.setPrefWidth(200);
            lbl_idType.setAlignment(Pos.CENTER_LEFT);
            lbl_idType.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_idType.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_idType, i++, index);

            Label lbl_id = new Label();
            lbl_id.setText(patient.getPatient_idno());
            lbl_id.setPrefWidth(200);
            lbl_id.setAlignment(Pos.CENTER_LEFT);
            lbl_id.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_id.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_id, i++, index);


            // For example, a 12-character MRN "ABCD12345678" is shown as "12345678", an MRN of 8
            // characters or fewer is shown whole, and a null or empty one shows nothing.
            Label lbl_mrn = new Label();
            // Only the last 8 characters of a longer MRN are shown
            lbl_mrn.setText((patient.getPatient_mrn()==null || patient.getPatient_mrn().toString().isEmpty())?"":(patient.getPatient_mrn().toString().length()>8)?patient.getPatient_mrn().toString().substring(patient.getPatient_mrn().toString().length()-8):patient.getPatient_mrn().toString());
            lbl_mrn.setPrefWidth(200);
            lbl_mrn.setAlignment(Pos.CENTER_LEFT);
            lbl_mrn.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_mrn.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_mrn, i++, index);

            Label lbl_name = new Label();
            lbl_name.setText(patient.getFull_name());
            lbl_name.setPrefWidth(200);
            lbl_name.setAlignment(Pos.CENTER_LEFT);
            lbl_name.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_name.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_name, i++, index);

            Label lbl_gender = new Label();
            lbl_gender.setText(patient.getGender());
            lbl_gender.setPrefWidth(200);
            lbl_gender.setAlignment(Pos.CENTER_LEFT);
            lbl_gender.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_gender.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_gender, i++, index);

            Label lbl_date = new Label();
            // A null birth date gives an empty cell instead of a formatting error.
            lbl_date.setText(patient.getDob() != null ? dobFormatter.format(patient.getDob()).toString() : "");
            lbl_date.setPrefWidth(200);
            lbl_date.setAlignment(Pos.CENTER);
            lbl_date.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_date.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_date, i++, index);

            Label lbl_visitdate = new Label();
            lbl_visitdate.setText(patient.getPatientVisit().getVisit_date() != null ? dobFormatter.format(patient.getPatientVisit().getVisit_date()).toString() : "");
            lbl_visitdate.setPrefWidth(200);
            lbl_visitdate.setAlignment(Pos.CENTER);
            lbl_visitdate.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_visitdate.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_visitdate, i++, index);

            Label lbl_visitType = new Label();
            lbl_visitType.setText(patient.getVisitType());
            lbl_visitType.setPrefWidth(200);
            lbl_visitType.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_visitType.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_visitType, i++, index);

            Label lbl_visitLoc = new Label();
            lbl_visitLoc.setText(patient.getVisitlocation());
            lbl_visitLoc.setPrefWidth(200);
            lbl_visitLoc.setAlignment(Pos.CENTER_LEFT);
            lbl_visitLoc.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_visitLoc.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_visitLoc, i++, index);

            Label lbl_dep = new Label();
            lbl_dep.setText(patient.getVisitDep());
            lbl_dep.setPrefWidth(200);
            lbl_dep.setAlignment(Pos.CENTER_LEFT);
            lbl_dep.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_dep.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_dep, i++, index);


            Label lbl_discharge = new Label();
            String query = "";

            // Holds first the discharge code and then its description; it stays empty for visits
            // that skip the lookups, which also keeps the red styling off.
            String discharge = "";
            // Discharge type is looked up and translated to its description for inpatient and emergency visits
            if (lbl_visitType.getText().equals("Inpatient") || lbl_visitType.getText().equals("Emergency")) {
                // Only visits with provision_discharge "Y" get a discharge text; Inpatient or
                // Emergency visits without it get an explicit empty label, and all other visit
                // types never set the text.
                if (patient.getPatientVisit().getProvision_discharge().equals("Y")) {
                    query = "select discharge_type from ph_patient_discharge where  visit_seqno='" + patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='" +patient.getPatient_seqno() + "'  ";
                    System.out.println("Query --->" + query);
                    ResultSet rs_dischargeType = DbConnection.getResultSet(query);
                    // If several discharge rows match, the last one read is kept.
                    while (rs_dischargeType.next()) {
                        discharge = rs_dischargeType.getString("discharge_type");
                    }
                    // The second lookup translates the code through the DISCHARGE_TYPE reference
                    // domain; when no row is found, discharge keeps the raw code and that code is
                    // displayed.
                    query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value='" + discharge + "'";
                    ResultSet rs = DbConnection.getResultSet(query);
                    while (rs.next()) {
                        discharge = rs.getString("rc_desc");
                    }
                    lbl_discharge.setText(discharge);
                } else {
                    lbl_discharge.setText("");
                }
            }
            // The check runs on the translated description, so a death discharge is marked red
            // only when the reference-code lookup succeeded.
            if (discharge.equals("Deceased/Death"))
                lbl_discharge.getStyleClass().add("ColorRed");
            else
                lbl_discharge.getStyleClass().remove("ColorRed");
            lbl_discharge.setPrefWidth(200);
            lbl_discharge.setAlignment(Pos.CENTER_LEFT);
            lbl_dep.setId(patient.getPatientVisit().getVisit_seqno() + "");
            lbl_discharge.getStyleClass().add("patient-list-grid-cell");
            gridPanePatient.add(lbl_discharge, i++, index);

            // Each label gets its own AddEventHandler built from every label of the row, the
            // patient, vBox, the grid and viewDeletedRecord, so a click anywhere on the row passes
            // the same set of objects.
            if (!viewPatientDeletedRecord.isSelected()) {
            lbl_idType.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_id.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_name.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_gender.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_date.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_visitType.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_visitLoc.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_dep.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_discharge.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            lbl_visitdate.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));

            lbl_mrn.setOnMouseClicked(new AddEventHandler(lbl_idType, lbl_id, lbl_mrn, lbl_name, lbl_gender, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, vBox, patient, gridPanePatient, viewDeletedRecord, lbl_visitdate));
            // Edit and copy use the same handler constructor, with the triggering button first
            // plus flag and row index, so the handler can tell them apart by that button.
            edit.setOnAction(new actionEventHandler(edit, lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, flag, patient, index, lbl_visitdate));

            patientCopy.setOnAction(new actionEventHandler(patientCopy, lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType, lbl_visitLoc, lbl_dep, lbl_discharge, flag, patient, index, lbl_visitdate));
            // Delete gets a shorter constructor with only the button and the patient.
            delete.setOnAction(new actionEventHandler(delete, patient));

            }
        } catch (Exception e) {
            // The error is printed, shown to the user in an alert and saved to the error log under
            // "ENTRY", and then the method returns normally so the caller's loop goes on.
            e.printStackTrace();
            String error = CommonUtil.exceptionToStringConversion(e);
            CommonUtil.alertBoxErrorOccured();
            CommonUtil.saveErrorLog(error, "ENTRY", null);
        }
    }

}
