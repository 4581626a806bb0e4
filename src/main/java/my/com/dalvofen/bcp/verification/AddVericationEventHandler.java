/*
 * Mouse handler tied to one patient row of a grid, holding that row's labels, its edit button and
 * shared scroll panes. On a click while the button is in edit mode, it copies the row's id, name
 * and sequence number into the shared Patients bean. It then clears highlighting across the whole
 * grid and asks VerificationAndPostingListCtrl to load the selected patient into the VBox. Only
 * when that load succeeds does it paint this row's labels green and scroll the patient pane to it.
 */
package my.com.dalvofen.bcp.verification;

import java.sql.SQLException;
import java.util.Iterator;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.util.CommonUtil;

@SuppressWarnings("restriction")
public class AddVericationEventHandler implements EventHandler<MouseEvent> {

	VerificationAndPostingListCtrl verificationAndPostingListCtrl = new VerificationAndPostingListCtrl();
	private GridPane gridPanePatient;
	private Label lbl_idType = null;
	private Label lbl_id = null;
	private Label lbl_name = null;
	private Label lbl_date = null;
	private Label lbl_visitdate = null;
	private Label lbl_visitType = null;
	private Label lbl_visitLoc = null;
	private Label lbl_dep = null;
	private Label lbl_discharge = null;
	private Label lbl_verificationstatus = null;
	private VBox vBox;
	private Button edit;
	
	private Label lbl_patientId, lbl_patientName, lbl_drugName, lbl_altDrugName, lbl_dose1, lbl_dose2,
			lbl_freq, lbl_duration1, lbl_duration2, lbl_orderStartEndDate, lbl_route, lbl_indication, lbl_drugRemark;
	
	private CheckBox ck_wardStock, ck_ownMed;
	
	private Label lbl_orderQty, lbl_balQty, lbl_dispQty, lbl_dispenseUOM, lbl_supplyStartEndDate;
	
	private CheckBox ck_extemp;
	private Label lbl_dispRemark;

	private Patients patient;
	private Label lbl_gender;
	private ScrollPane patientSPane;
	private ScrollPane scrollPane;

	/**
	 * Only stores references; label text and ids are read at click time, so they must be filled in
	 * before the user clicks.
	 */
	public AddVericationEventHandler(Label lbl_idType, Label lbl_id, Label lbl_name, Label lbl_date,
			Label lbl_visitType, Label lbl_visitLoc, Label lbl_dep, Label lbl_discharge, VBox vBox,
			Label lbl_verificationstatus, GridPane gridPanePatient, Patients patient, Label lbl_visitdate, Label lbl_gender, ScrollPane patientSPane, ScrollPane scrollPane, Button edit) {
		this.lbl_idType = lbl_idType;
		this.lbl_id = lbl_id;
		this.lbl_name = lbl_name;
		this.lbl_date = lbl_date;
		this.lbl_visitType = lbl_visitType;
		this.lbl_visitLoc = lbl_visitLoc;
		this.lbl_dep = lbl_dep;
		this.lbl_discharge = lbl_discharge;
		this.vBox = vBox;
		this.lbl_verificationstatus = lbl_verificationstatus;
		this.gridPanePatient = gridPanePatient;
		this.patient = patient;
		this.lbl_visitdate = lbl_visitdate;
		this.lbl_gender = lbl_gender;
		this.patientSPane = patientSPane;
		this.scrollPane = scrollPane;
		this.edit = edit;
	}

	@Override
	public void handle(MouseEvent event) {
		// Only react when the row's button is in edit mode
		if (edit.getStyleClass().toString().equals("button image-edit")) {
			scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
			patient.setPatient_idno(lbl_id.getText());
			patient.setFull_name(lbl_name.getText());
			// The id of lbl_idType must be a decimal number, so "42" gives 42; a null or
			// non-numeric id throws NumberFormatException here, before any highlighting.
			patient.setPatient_seqno(Integer.parseInt((lbl_idType.getId())));
			VerificationAndPostingListCtrl verificationAndPostingListCtrl = new VerificationAndPostingListCtrl();
			// Resetting the grid before the load means a failure leaves no row highlighted.
			selectRowHilight();
			// A failed load shows an error alert and leaves the row unhighlighted.
			try {
				// Runs with the bean already holding this row's values.
				verificationAndPostingListCtrl.getSelectedRow(patient, vBox);
			} catch (SQLException e) {
				e.printStackTrace();
				CommonUtil.alertBoxErrorOccured();
				return;
			}
			// Only this row's eleven labels get the highlight colour.
			lbl_idType.setStyle("-fx-background-color:#90F3BB;");
			lbl_id.setStyle("-fx-background-color:#90F3BB;");
			lbl_name.setStyle("-fx-background-color:#90F3BB;");
			lbl_date.setStyle("-fx-background-color:#90F3BB;");
			lbl_visitType.setStyle("-fx-background-color:#90F3BB;");
			lbl_visitLoc.setStyle("-fx-background-color:#90F3BB;");
			lbl_dep.setStyle("-fx-background-color:#90F3BB;");
			lbl_discharge.setStyle("-fx-background-color:#90F3BB;");
			lbl_verificationstatus.setStyle("-fx-background-color:#90F3BB;");
			lbl_visitdate.setStyle("-fx-background-color:#90F3BB;");
			lbl_gender.setStyle("-fx-background-color:#90F3BB;");
			CommonUtil.ensureVisible(patientSPane, lbl_verificationstatus);
		}
	}

	/**
	 * Labels and SplitPanes in the grid get a white background, other children keep their style,
	 * and the grid then gets the border style class.
	 */
	public void selectRowHilight() {
		Node nodeHeader = null;
		if (gridPanePatient != null) {
			Iterator<Node> itrGrid = gridPanePatient.getChildren().iterator();
			while (itrGrid.hasNext()) {
				nodeHeader = itrGrid.next();
				if (nodeHeader instanceof Label || nodeHeader instanceof SplitPane) {
					nodeHeader.setStyle("-fx-background-color:#ffffff;");
				}
			}
		}
		gridPanePatient.getStyleClass().add("paitent-grid-list-border");
	}

}
