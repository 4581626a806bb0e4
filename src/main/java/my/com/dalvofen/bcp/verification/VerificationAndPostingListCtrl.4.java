package my.com.dalvofen.bcp.verification;

import java.sql.SQLException;
import java.util.List;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.util.CommonUtil;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification{

	private static final List List = null; 
	@FXML private GridPane gridPanePrescription;


	/**
	 * Builds one grid row of read-only cells for a single order. record is both the grid row index
	 * and a 1-based position in the list, so it must be from 1 to the list size. Otherwise
	 * get(record-1) throws IndexOutOfBoundsException.
	 */
	private void addComponentsPrescriptionGrid(int record,List listForOrderByPatientID , int list_size) throws SQLException{

		// The style class list is an ObservableList and accepts duplicates. Each call appends
		// another copy of this class to the shared grid.
		gridPanePrescription.getStyleClass().add("mar-grid-list-border");
		// The raw list is assumed to hold only OrderNormalDrug elements. Any other element type
		// fails with ClassCastException at the first get(record-1).
		List <OrderNormalDrug> listForOrderByPatientIDs = listForOrderByPatientID;
		int gridCellCount = 0;

		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");
		CheckBox ck_Action = new CheckBox();
		// Every row starts with its action box ticked.
		ck_Action.setSelected(true);
		ck_Action.setAlignment(Pos.CENTER);
		Button edit = new Button();
		edit.setId(listForOrderByPatientIDs.get(record-1).getPatient().getPatient_seqno()+"");
		edit.getStyleClass().add("image-edit");
		edit.setMaxWidth(40);
		splitPane1.getStyleClass().add("splitPane1");	
		splitPane1.getItems().addAll(new Node[]{ck_Action, edit});
		splitPane1.getStyleClass().add("patient-list-grid-cell");
		// Each add uses gridCellCount++ and then increments it, so the order of these blocks fixes
		// the column order. Moving or removing a block shifts every later column.
		gridPanePrescription.add(splitPane1, gridCellCount++, record);

		Label lbl_patientId = new Label();
		lbl_patientId.setId(record+"");
		lbl_patientId.setText(listForOrderByPatientIDs.get(record-1).getPatient().getPatient_idno());
		lbl_patientId.setPrefWidth(200);
		lbl_patientId.setAlignment(Pos.CENTER_LEFT);
		lbl_patientId.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_patientId,gridCellCount++, record);

		Label lbl_patientName = new Label();
		lbl_patientName.setText(listForOrderByPatientIDs.get(record-1).getPatient().getFull_name());
		lbl_patientName.setAlignment(Pos.CENTER_LEFT);
		lbl_patientName.setPrefWidth(200);
		lbl_patientName.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_patientName, gridCellCount++, record);

		Label lbl_drugName = new Label();
		lbl_drugName.setText(listForOrderByPatientIDs.get(record-1).getDrug().getDrug_name());
		lbl_drugName.setAlignment(Pos.CENTER_LEFT);
		lbl_drugName.setPrefWidth(200);
		lbl_drugName.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_drugName, gridCellCount++, record);

		Label lbl_altDrugName = new Label();
		lbl_altDrugName.setText(listForOrderByPatientIDs.get(record-1).getDrug().getDrug_name());
		lbl_altDrugName.setAlignment(Pos.CENTER_LEFT);
		lbl_altDrugName.setPrefWidth(200);
		lbl_altDrugName.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_altDrugName, gridCellCount++, record);


		SplitPane splitPanedose = new SplitPane();
		splitPanedose.getStyleClass().add("splitspan");
		Label lbl_dose1 = new Label();
		String dose= (CommonUtil.removeFloatingZero(listForOrderByPatientIDs.get(record-1).getDosage()));
		lbl_dose1.setText(dose);
		lbl_dose1.setPrefWidth(30);
		lbl_dose1.setAlignment(Pos.CENTER_LEFT);
		Label lbl_dose2 = new Label();
		lbl_dose2.setText(listForOrderByPatientIDs.get(record-1).getDosage_unit());
		lbl_dose2.setPrefWidth(40);
		lbl_dose2.setAlignment(Pos.CENTER_LEFT);	
		splitPanedose.getItems().addAll(new Node[]{lbl_dose1, lbl_dose2});
		splitPanedose.setPrefWidth(200);
		splitPanedose.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(splitPanedose, gridCellCount++, record);

		Label lbl_freq = new Label();
		lbl_freq.setText(listForOrderByPatientIDs.get(record-1).getFrequency().getFreq_desc());
		lbl_freq.setAlignment(Pos.CENTER_LEFT);
		lbl_freq.setPrefWidth(200);
		lbl_freq.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_freq, gridCellCount++, record);


		SplitPane splitPaneduration = new SplitPane();
		splitPaneduration.getStyleClass().add("splitspan");
		Label lbl_duration1 = new Label();
		lbl_duration1.setText(listForOrderByPatientIDs.get(record-1).getDuration()+"");
		lbl_duration1.setPrefWidth(20);
		lbl_duration1.setAlignment(Pos.CENTER_LEFT);
		Label lbl_duration2 = new Label();
		// The duration unit is fixed text. The value beside it is shown without conversion.
		lbl_duration2.setText("days");
		lbl_duration2.setPrefWidth(40);
		lbl_duration2.setAlignment(Pos.CENTER_LEFT);	
		splitPaneduration.getItems().addAll(new Node[]{lbl_duration1, lbl_duration2});
		splitPaneduration.setPrefWidth(200);
		splitPaneduration.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(splitPaneduration, gridCellCount++, record);

		Label lbl_orderStartEndDate = new Label();
		// String concatenation turns a null date into the text "null" instead of failing.
		lbl_orderStartEndDate.setText(String.valueOf(listForOrderByPatientIDs.get(record-1).getFromDate())+"-"+listForOrderByPatientIDs.get(record-1).getTodate());
		lbl_orderStartEndDate.setWrapText(true);
		lbl_orderStartEndDate.setAlignment(Pos.CENTER_LEFT);
		lbl_orderStartEndDate.setPrefWidth(200);
		lbl_orderStartEndDate.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_orderStartEndDate, gridCellCount++, record);

		Label lbl_route = new Label();
		// The +"" keeps a null description as "null". A null admin route itself still throws
		// NullPointerException.
		lbl_route.setText(listForOrderByPatientIDs.get(record-1).getAdminRoute().getRoute_desc()+"");
		lbl_route.setAlignment(Pos.CENTER_LEFT);
		lbl_route.setPrefWidth(200);
		lbl_route.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_route, gridCellCount++, record);

		Label lbl_indication = new Label();
		lbl_indication.setText(listForOrderByPatientIDs.get(record-1).getIndication().getIndication_desc()+"");
		lbl_indication.setAlignment(Pos.CENTER_LEFT);
		lbl_indication.setPrefWidth(200);
		lbl_indication.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_indication, gridCellCount++, record);

		Label lbl_drugRemark = new Label();
		lbl_drugRemark.setText(listForOrderByPatientIDs.get(record-1).getDrug_remarks());
		lbl_drugRemark.setAlignment(Pos.CENTER_LEFT);
		lbl_drugRemark.setPrefWidth(200);
		lbl_drugRemark.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_drugRemark, gridCellCount++, record);

		Label lbl_wardStock = new Label();
		lbl_wardStock.setText(listForOrderByPatientIDs.get(record-1).getWard_stock());
		lbl_wardStock.setAlignment(Pos.CENTER);
		lbl_wardStock.setPrefWidth(200);
		lbl_wardStock.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_wardStock, gridCellCount++, record);

		Label lbl_ownMed = new Label();
		lbl_ownMed.setText(listForOrderByPatientIDs.get(record-1).getOwn_medication());
		lbl_ownMed.setAlignment(Pos.CENTER);
		lbl_ownMed.setPrefWidth(200);
		lbl_ownMed.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_ownMed, gridCellCount++, record);

		Label lbl_orderQty = new Label();
		// The order quantity is stored as a String. A non-numeric value throws
		// NumberFormatException, and a null value throws NullPointerException, so no further cells
		// are added to the row.
		double dispQty = Double.parseDouble(listForOrderByPatientIDs.get(record-1).getOrderQtyTemp());
		String orderQty =  CommonUtil.removeFloatingZero(dispQty);
		lbl_orderQty.setText(orderQty);
		lbl_orderQty.setAlignment(Pos.CENTER_LEFT);
		lbl_orderQty.setPrefWidth(200);
		lbl_orderQty.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_orderQty, gridCellCount++, record);

		Label lbl_balQty = new Label();
		// Balance is the parsed order quantity minus the dispensed quantity cut to a whole number
		// by intValue(). For example, order "10.5" with 3.7 dispensed gives 10.5 - 3 = 7.5.
		double balQy =  (Double.parseDouble(listForOrderByPatientIDs.get(record-1).getOrderQtyTemp()))
				- (listForOrderByPatientIDs.get(record-1).getDispensed_qty().intValue());
		String balQty =  CommonUtil.removeFloatingZero(balQy);
		lbl_balQty.setText(balQty);
		lbl_balQty.setAlignment(Pos.CENTER_LEFT);
		lbl_balQty.setPrefWidth(200);
		lbl_balQty.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_balQty, gridCellCount++, record);

		Label lbl_dispQty = new Label();
		lbl_dispQty.setText(listForOrderByPatientIDs.get(record-1).getDispensed_qty()+"");
		lbl_dispQty.setAlignment(Pos.CENTER_LEFT);
		lbl_dispQty.setPrefWidth(200);
		lbl_dispQty.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_dispQty, gridCellCount++, record);


		Label lbl_dispenseUOM = new Label();
		lbl_dispenseUOM.setText(listForOrderByPatientIDs.get(record-1).getDispensed_uom_seqno()+"");
		lbl_dispenseUOM.setAlignment(Pos.CENTER_LEFT);
		lbl_dispenseUOM.setPrefWidth(200);
		lbl_dispenseUOM.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_dispenseUOM, gridCellCount++, record);

		Label lbl_supplyStartEndDate = new Label();
		lbl_supplyStartEndDate.setText(listForOrderByPatientIDs.get(record-1).getFromDate()+"-"+listForOrderByPatientIDs.get(record-1).getEnd_date_time());
		lbl_supplyStartEndDate.setAlignment(Pos.CENTER_LEFT);
		lbl_supplyStartEndDate.setPrefWidth(200);
		lbl_supplyStartEndDate.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_supplyStartEndDate, gridCellCount++, record);

		Label lbl_extemp = new Label();
		lbl_extemp.setText("");
		lbl_extemp.setAlignment(Pos.CENTER_LEFT);
		lbl_extemp.setPrefWidth(200);
		lbl_extemp.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_extemp, gridCellCount++, record);

		Label lbl_dispRemark = new Label();
		lbl_dispRemark.setText(listForOrderByPatientIDs.get(record-1).getDrug_remarks());
		lbl_dispRemark.setPrefWidth(114);
		lbl_dispRemark.setAlignment(Pos.CENTER_LEFT);
		lbl_dispRemark.setPrefWidth(200);
		lbl_dispRemark.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_dispRemark, gridCellCount++, record);

		Label lbl_verificationstatus = new Label();
		lbl_verificationstatus.setPrefWidth(200);
		lbl_verificationstatus.getStyleClass().add("patient-list-grid-cell");
		gridPanePrescription.add(lbl_verificationstatus, gridCellCount++, record);

		// The handler gets the edit button and the patient-id label. The button id holds the
		// patient seqno and the label id holds the row number. The handler is attached last, after
		// both ids are set.
		edit.setOnAction(new VerificationActionEventHandler(edit, lbl_patientId));
	}


	/**
	 * Adds editable cells at grid row record. The Label arguments are reassigned to new labels, so
	 * the caller's label objects are never changed or placed in the grid.
	 */
	public void editComponentsPrescriptionGrid(int record , Label lbl_patientId ,Label lbl_patientName, Label lbl_drugName,
			Label lbl_altDrugName, Label lbl_dose1, Label lbl_dose2, Label lbl_freq, Label lbl_duration1, Label lbl_duration2,
			Label lbl_orderStartEndDate, Label lbl_route, Label lbl_indication, Label lbl_drugRemark, CheckBox ck_wardStock, CheckBox ck_ownMed,
			Label lbl_orderQty,Label lbl_balQty, Label lbl_dispQty, Label lbl_dispenseUOM, Label lbl_supplyStartEndDate, CheckBox ck_extemp, Label lbl_dispRemark) {

		System.out.println("---->editComponentsPrescriptionGrid()");
		int gridCellCount = 0;
		HBox hbox = new HBox(0.0);

		SplitPane splitPane1 = new SplitPane();
		splitPane1.getStyleClass().add("splitspan");
		CheckBox ck_Action = new CheckBox();
		ck_Action.setAlignment(Pos.CENTER);
		Button edit = new Button();
		edit.getStyleClass().add("image-edit");
		edit.setMaxWidth(40);
		splitPane1.getStyleClass().add("splitPane1");
		splitPane1.getItems().addAll(new Node[]{ck_Action, edit});
		hbox.getChildren().add(splitPane1);
		// A node has only one parent. Adding splitPane1 to the grid removes it from hbox, so hbox
		// ends up empty.
		gridPanePrescription.add(splitPane1, gridCellCount++, record);

		lbl_patientId = new Label();
		lbl_patientId.setId(record+"");
		lbl_patientId.setText("Hai");
		lbl_patientId.setPrefWidth(114);
		lbl_patientId.setAlignment(Pos.CENTER_LEFT);
		gridPanePrescription.add(lbl_patientId,gridCellCount++, record);

		lbl_patientName = new Label();
		lbl_patientName.setText("Hai");
		lbl_patientName.setPrefWidth(114);
		lbl_patientName.setAlignment(Pos.CENTER_LEFT);
		gridPanePrescription.add(lbl_patientName, gridCellCount++, record);

		lbl_drugName = new Label();
		lbl_drugName.setText("Hai");
		lbl_drugName.setPrefWidth(114);
		lbl_drugName.setAlignment(Pos.CENTER_LEFT);
		gridPanePrescription.add(lbl_drugName, gridCellCount++, record);

		//Combo box
		ComboBox cb_altDrugName = new ComboBox();
		// The alternate-drug column uses a ComboBox here in place of a label. It starts with an
		// empty selection.
		cb_altDrugName.setValue("");
		cb_altDrugName.setPrefWidth(114);
		gridPanePrescription.add(cb_altDrugName, gridCellCount++, record);

	}

	/**
	 * Delegates to the inherited pane builder. Any SQLException propagates to the caller.
	 */
	public void getSelectedRow(Patients patient,VBox vBox) throws SQLException{
		createDynamicPaneForLabel(patient,vBox);

	}
}
