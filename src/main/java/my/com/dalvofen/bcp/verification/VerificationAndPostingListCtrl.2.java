package my.com.dalvofen.bcp.verification;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	private static final List List = null;

	@FXML
	private GridPane gridPanePatient;

	@FXML
	private ScrollPane patientSPane,scrollpane;
	
	@FXML
	private VBox vBox;

	DateFormat dobFormatter = new SimpleDateFormat("dd/MM/yyyy");
	@FXML
	private AnchorPane anch_listingData;
	public boolean isGotRecords = true;

	/**
	 * Adds at most one red link for a flagged record and returns the next free link slot, so
	 * callers must pass the returned value back in on the next call. Exactly one of patients or
	 * orderNormalDrug is expected to be non-null; the first branch reads patients when
	 * orderNormalDrug is null.
	 */
	public int hyperlink_add(int i, Patients patients, OrderNormalDrug orderNormalDrug, int index) {
		
		// Falls back to a detached pane when none was injected. Links added to that pane are not
		// shown by the view.
		if (anch_listingData == null) {
			anch_listingData = new AnchorPane();
		}

		// Patient links are added only for visits whose sync flag equals the reject flag. The link
		// text carries the 1-based row number.
		if (orderNormalDrug == null && patients.getPatientVisit().getSynch_flag() != null
				&& patients.getPatientVisit().getSynch_flag().equals(RefCodeConstant.REJECT_FLAGS)) {

			Hyperlink hyper = new Hyperlink("Patient:Row[" + i + "]");
			hyper.setLayoutX(6);
			// Both branches give (1 + index) * 20, so slot 0 sits at y = 20 and slot 2 at y = 60.
			// This leaves room for the heading label at y = 2.
			hyper.setLayoutY(index == 0 ? (1 + index) * 20 : (1 + index) * 20);
			hyper.setTextFill(Paint.valueOf("#ee0d0d"));

			hyper.setOnMouseClicked(event_RunVerification());

			anch_listingData.getChildren().add(hyper);
			index = index + 1;

		} else if (patients == null && orderNormalDrug.getSync_flag() != null
				&& orderNormalDrug.getDispenseNormal().getVerification_status().equals("Stock Not Available in PhIS")
				&& orderNormalDrug.getDispenseNormal().getDispensed_qty()>0.00) {

			Hyperlink hyper = new Hyperlink("Prescription:Row[" + i + "]");
			hyper.setLayoutX(6);
			hyper.setLayoutY(index == 0 ? (1 + index) * 20 : (1 + index) * 20);
			hyper.setTextFill(Paint.valueOf("#ee0d0d"));

			hyper.setOnMouseClicked(event_RunVerification());

			anch_listingData.getChildren().add(hyper);
			index = index + 1;
		}

		return index;
	}

	/**
	 * Lists every active patient using empty filters, rebuilds the grid, and records in
	 * isGotRecords whether any rows came back.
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
		List<Patients> list = new ArrayList<Patients>();
		PatientService service = new PatientServiceImpl();
		list = service.getAllPatientsForSearch(search_idCardtype, search_patientIdNo, search_visitType,
				search_patientName, search_visitLocation, search_department, search_date, search_gender, search_date,
				null, true, RefCodeConstant.ACTIVE_FLAG_TRUE);
		// Clears the grid before any rows are added, so repeated searches do not stack old rows.
		refreshGridLabelOnly();
		// Grid rows start at 1. Row 0 stays free for the "No search result found" label when the
		// list is empty.
		int i = 1;
		int index = 0;

		Label lbl = new Label();
		lbl.setText("Duplicate Patient - ");
		lbl.setLayoutX(2);
		lbl.setLayoutY(2);

		anch_listingData.getChildren().add(lbl);
		for (int j = 0; j < list.size(); j++) {
			index = hyperlink_add(i, list.get(j), null, index);
			addComponentsGridOnlyLable(i, list.get(j), false, list.size());
			i = i + 1;
		}
		if (list.size() == 0) {
			Label norecard = new Label();
			norecard.setText("No search result found");
			gridPanePatient.add(norecard, 0, 0);
			isGotRecords = false;
		} else {
			isGotRecords = true;
		}
	}

	public void refreshGridLabelOnly() {
		// Removes the style class before adding it again, so repeated refreshes keep exactly one
		// copy.
		gridPanePatient.getStyleClass().removeAll(new String[] { "mar-grid-list-border" });
		gridPanePatient.getChildren().clear();
		gridPanePatient.getStyleClass().add("mar-grid-list-border");

	}

	/**
	 * Builds one grid row at the given row index. Columns follow i++ in this order: edit/vip cell,
	 * id type, id no, name, gender, birth date, visit date, visit type, location, department,
	 * discharge, verification status.
	 */
	private void addComponentsGridOnlyLable(int index, Patients patient, Boolean flag, int listSize)
			throws SQLException {
		int i = 0;
		 
		// SplitPane as Cell
		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");
		splitPane1.setMaxHeight(25);
		splitPane1.prefHeight(25);

		Button edit = new Button();
		edit.setPrefHeight(20);
		edit.setPrefWidth(25);
         // The edit button's id is the visit seqno, while each label's id is the patient seqno.
         edit.setId(patient.getPatientVisit().getVisit_seqno()+"");
		edit.getStyleClass().add("image-edit");
		
		Button vip = new Button();
		vip.setPrefHeight(20);
		vip.setPrefWidth(25);
 
		// The vip button is placed only when the BCP flag is "Y"; otherwise the cell holds just
		// the edit button.
		if (patient.getPatientBcpFlag().equals("Y")) {
			vip.getStyleClass().add("image-vip");
			splitPane1.getItems().addAll(edit, vip);
		} else {
			splitPane1.getItems().addAll(edit);
		}

		splitPane1.getStyleClass().add("patient-list-grid-cell");
		gridPanePatient.add(splitPane1, i++, index);
		
		Label lbl_idType = new Label();
		lbl_idType.setId(index + "");
		lbl_idType.setText(patient.getPatient_id_type());
		lbl_idType.setPrefWidth(200);
		lbl_idType.setAlignment(Pos.CENTER_LEFT);
		// This second setId replaces the row index set above, so the id ends as the patient seqno.
		lbl_idType.setId(patient.getPatient_seqno() + "");
		lbl_idType.getStyleClass().add("mar-list-grid-cell");

		gridPanePatient.add(lbl_idType, i++, index);

		Label lbl_id = new Label();
		lbl_id.setText(patient.getPatient_idno());
		lbl_id.setPrefWidth(200);
		lbl_id.setAlignment(Pos.CENTER_LEFT);
		lbl_id.setId(patient.getPatient_seqno() + "");
		lbl_id.getStyleClass().add("mar-list-grid-cell");

		gridPanePatient.add(lbl_id, i++, index);

		Label lbl_name = new Label();
		lbl_name.setText(patient.getFull_name());
		lbl_name.setPrefWidth(200);
		lbl_name.setAlignment(Pos.CENTER_LEFT);
		lbl_name.setId(patient.getPatient_seqno() + "");
		lbl_name.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_name, i++, index);

		Label lbl_gender = new Label();
		lbl_gender.setText(patient.getGender());
		lbl_gender.setPrefWidth(200);
		lbl_gender.setAlignment(Pos.CENTER_LEFT);
		lbl_gender.setId(patient.getPatient_seqno() + "");
		lbl_gender.getStyleClass().add("patient-list-grid-cell");

		gridPanePatient.add(lbl_gender, i++, index);

		Label lbl_date = new Label();
		// Dates show as day/month/four-digit year. A null date gives an empty cell.
		lbl_date.setText(patient.getDob() != null ? dobFormatter.format(patient.getDob()).toString() : "");
		lbl_date.setPrefWidth(200);
		lbl_date.setAlignment(Pos.CENTER_LEFT);
		lbl_date.setId(patient.getPatient_seqno() + "");
		lbl_date.getStyleClass().add("mar-list-grid-cell");

		gridPanePatient.add(lbl_date, i++, index);

		Label lbl_visitdate = new Label();
		lbl_visitdate.setText(
				patient.getPatientVisit().getVisit_date() != null
						? dobFormatter.format(patient.getPatientVisit().getVisit_date()).toString()
						: "");
		lbl_visitdate.setPrefWidth(200);
		lbl_visitdate.setAlignment(Pos.CENTER);
		lbl_visitdate.setId(patient.getPatient_seqno() + "");
		lbl_visitdate.getStyleClass().add("patient-list-grid-cell");
		gridPanePatient.add(lbl_visitdate, i++, index);

		Label lbl_visitType = new Label();
		lbl_visitType.setText(patient.getVisitType());
		lbl_visitType.setPrefWidth(200);
		lbl_visitType.setId(patient.getPatient_seqno() + "");
		lbl_visitType.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_visitType, i++, index);

		Label lbl_visitLoc = new Label();
		lbl_visitLoc.setText(patient.getVisitlocation());
		lbl_visitLoc.setPrefWidth(200);
		lbl_visitLoc.setAlignment(Pos.CENTER_LEFT);
		lbl_visitLoc.setId(patient.getPatient_seqno() + "");
		lbl_visitLoc.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_visitLoc, i++, index);

		Label lbl_dep = new Label();
		lbl_dep.setText(patient.getVisitDep());
		lbl_dep.setPrefWidth(200);
		lbl_dep.setAlignment(Pos.CENTER_LEFT);
		lbl_dep.setId(patient.getPatient_seqno() + "");
		lbl_dep.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_dep, i++, index);

		Label lbl_discharge = new Label();

		String discharge = "";
		// Discharge is looked up only for Inpatient or Emergency visits with provisional discharge
		// "Y". All other rows keep discharge as "", so they are never coloured red.
		if (lbl_visitType.getText().equals("Inpatient") || lbl_visitType.getText().equals("Emergency")) {
			if (patient.getPatientVisit().getProvision_discharge().equals("Y")) {
				String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno='"
						+ patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='"
						+ patient.getPatient_seqno() + "'  ";
				System.out.println("Query --->" + dischargeType);
				ResultSet rs_dischargeType = DbConnection.getResultSet(dischargeType);
				// If several rows match, the last one read wins.
				while (rs_dischargeType.next()) {
				 
					discharge = rs_dischargeType.getString("discharge_type");
				}

				// Replaces the raw discharge code with its DISCHARGE_TYPE description. If no
				// description row exists, the code from the query above is kept.
				String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value in "
						+ "(select discharge_type from ph_patient_discharge where  visit_seqno='"
						+ patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='"
						+ patient.getPatient_seqno() + "')";
				ResultSet rs = DbConnection.getResultSet(query);
				while (rs.next()) {

					discharge = rs.getString("rc_desc");

				}

				lbl_discharge.setText(discharge);
			} else {
				lbl_discharge.setText("");
			}

		}
		// The comparison uses the final text, so only the description "Deceased/Death" turns the
		// cell red.
		if (discharge.equals("Deceased/Death")) {
			lbl_discharge.getStyleClass().add("ColorRed");
		} else {
			lbl_discharge.getStyleClass().remove("ColorRed");
		}
		lbl_discharge.setPrefWidth(200);
		lbl_discharge.setAlignment(Pos.CENTER_LEFT);
		lbl_discharge.setId(patient.getPatient_seqno() + "");
			lbl_discharge.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_discharge, i++, index);
		//for verification status
		
		Label lbl_verificationstatus=new Label();
		lbl_verificationstatus.setPrefWidth(200);
		// A null status shows as an empty cell. The tick icon is added only for the exact text
		// "Successfully Verified".
		lbl_verificationstatus.setText((patient.getPatientVisit().getVerification_status()!=null)?patient.getPatientVisit().getVerification_status():"");
		if(lbl_verificationstatus.getText().equals("Successfully Verified")) {
			 Image image = new Image(getClass().getResourceAsStream("/img/success-verified-icon.png"));
			 
			 lbl_verificationstatus.setGraphic(new ImageView(image));
			
		}
		lbl_verificationstatus.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_verificationstatus, i++, index);
		
		
		// Every cell gets a handler holding all the row's labels and panes, so a click on any cell
		// acts on the whole row.
		lbl_id.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		
		lbl_idType.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_id.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_name.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_date.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_visitType.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_visitLoc.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_dep.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_discharge.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_verificationstatus.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_visitdate.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		lbl_gender.setOnMouseClicked(new AddVericationEventHandler(lbl_idType, lbl_id, lbl_name, lbl_date, lbl_visitType,
				lbl_visitLoc, lbl_dep, lbl_discharge, vBox, lbl_verificationstatus, gridPanePatient, patient,lbl_visitdate,lbl_gender,patientSPane,scrollpane,edit));
		//EditFunction for row
		edit.setOnAction(new  actionEventHandler(edit, lbl_idType,lbl_id,lbl_name,lbl_date,lbl_visitType,lbl_visitLoc,lbl_dep,lbl_discharge,flag,patient,index,lbl_visitdate,lbl_verificationstatus));
	}
	
}
