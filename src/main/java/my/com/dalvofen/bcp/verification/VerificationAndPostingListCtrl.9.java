package my.com.dalvofen.bcp.verification;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification{	
	private static final List List = null;
	Label lbl=null;
	private AutoCompleteTextField autoFill_Text_Drug_Name;
	private static boolean isDispLocationEvent = true;
	/**
	 * Reacts to a new dispense location. It finds the pane whose header grid holds the save
	 * button, then blocks the change if drug rows exist. Otherwise it resets the columns 14 and 15
	 * check boxes and tags the header labels.
	 */
	private void doActionDispenseLocation(Button save, ComboBox cb_location,VBox vBox,
			LocationSetup oldValue, LocationSetup newValue, DatePicker lbl_date) throws SQLException {
		String cb_location_str = "";
		String disp_location_value = "";
		int index = 0;
		
		System.out.println(save.getId()+"       "+cb_location.getValue());
		if(cb_location != null && cb_location.getSelectionModel().getSelectedItem() != null){
			cb_location_str = cb_location.getSelectionModel().getSelectedItem().toString();
			// quotes in the description are doubled so they stay inside the SQL literal
			String query= "select dispense_loc_value from ph_location_setup where  description='"+cb_location_str.replace("'", "''")+"'";
			ResultSet rs = null;
			try {
				rs = DbConnection.getResultSet(query);
			} catch (SQLException e1) {
				String error = CommonUtil.exceptionToStringConversion(e1);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
			try {
				// If several rows share the description, the last one wins. If there are none, the
				// value stays "" and the else branch runs.
				while (rs.next()) {
					disp_location_value = rs.getString("dispense_loc_value");
				}
			} catch (SQLException e) {
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
			// Only the exact value "IP" takes this branch. Anything else, including an empty
			// result, falls through to the else branch.
			if (disp_location_value != null && !disp_location_value.isEmpty()
					&& disp_location_value.equals("IP")) {
				isIpType = true;
				ObservableList<Node> v = vBox.getChildren();
				Iterator iterator = v.iterator();
				while (iterator.hasNext()) {
					// Every child of the VBox must be an AnchorPane, or this cast throws.
					AnchorPane anchorPane = (AnchorPane) iterator.next();
					if (anchorPane instanceof AnchorPane) {
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane
								.getChildren();
						Iterator itrGrid = grid.iterator();
						while (itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								GridPane gridHeader = (GridPane) node1;
								Iterator headerItrerator = gridHeader
										.getChildren().iterator();
								while (headerItrerator.hasNext()) {
									Node node2 = (Node) headerItrerator
											.next();
								}
							}

							// The pane whose header grid contains the save button is the one being
							// edited. All other panes are left untouched.
							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								isCUrrentGrid = true;
								break;
							}
						}

						if (isCUrrentGrid) {
							Iterator itrGrid1 = grid.iterator();
							while (itrGrid1.hasNext()) {
								Node node1 = (Node) itrGrid1.next();
								if (node1 instanceof ScrollPane) {
									// The ScrollPane content must be a GridPane, or this cast
									// throws.
									GridPane gridPane = (GridPane) ((ScrollPane) node1)
											.getContent();
									int i = 0;
									Iterator itrgridPane = gridPane
											.getChildren().iterator();
									while (itrgridPane.hasNext()) {

										Node node2 = (Node) itrgridPane
												.next();
										if (node2 instanceof AutoCompleteTextField
												&& GridPane.getColumnIndex(node2) == 1 && GridPane.getRowIndex(node2) != 1) {
											AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
											CommonUtil
													.alertBoxInfos(
															RefCodeConstant.ALERT_TYPE_INFORMATION,
															"Unable to change dispense location, Please save/cancel prescription first");
											isDispLocationEvent = false;
											List dispLocationList = cb_location.getItems();
											// The reselect is queued with runLater so that it runs
											// after the current selection change has finished, and
											// the event flag is cleared just before it. If
											// oldValue is not in the list, indexOf gives -1.
											Platform.runLater(() -> cb_location.getSelectionModel()
													.select(dispLocationList.indexOf(oldValue)));
											return;
										}

										else if (node2 instanceof CheckBox) {
											if(GridPane.getRowIndex(node2) != 1){
											CheckBox lbl = (CheckBox) node2;
											// Drug rows lose their columns 14 and 15 ticks and are
											// disabled. They also get the IP style class.
											if (GridPane.getColumnIndex(node2) == 14) {													
												lbl.setSelected(false);
												lbl.setDisable(true);
												lbl.getStyleClass().add("isIdTypeIP");
											} else if (GridPane.getColumnIndex(node2) == 15) {
												lbl.setSelected(false);
												lbl.setDisable(true);
												lbl.getStyleClass().add("isIdTypeIP");
											}
										}
										
										}
										if(node2 instanceof Label){
											Label lbl = (Label) node2;
											// Header row 1, column 14 records the location type in
											// its id. For IP the date is cleared and locked.
											if(GridPane.getColumnIndex(node2) == 14 && GridPane.getRowIndex(node2)== 1){
												lbl.setId("IP");
												lbl_date.setDisable(true);
												lbl_date.setValue(null);
											}else if(GridPane.getColumnIndex(node2) == 15 && GridPane.getRowIndex(node2)== 1){
												// Concatenation with "" makes a null newValue become
												// the id "null".
												lbl.setId(newValue+"");
											}
										}

									}
								}
							}
						}
					}
				}
			} else {
				isIpType = true;
				ObservableList<Node> v = vBox.getChildren();
				Iterator iterator = v.iterator();
				while (iterator.hasNext()) {
					AnchorPane anchorPane = (AnchorPane) iterator.next();
					if (anchorPane instanceof AnchorPane) {
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane
								.getChildren();
						Iterator itrGrid = grid.iterator();
						while (itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								GridPane gridHeader = (GridPane) node1;
								Iterator headerItrerator = gridHeader
										.getChildren().iterator();
								while (headerItrerator.hasNext()) {
									Node node2 = (Node) headerItrerator
											.next();
								}
							}

							if (node1 instanceof GridPane
									&& ((GridPane) node1)
											.getChildren().contains(save)) {
								isCUrrentGrid = true;
								break;
							}
						}

						if (isCUrrentGrid) {
							Iterator itrGrid1 = grid.iterator();
							while (itrGrid1.hasNext()) {
								Node node1 = (Node) itrGrid1.next();
								if (node1 instanceof ScrollPane) {
									GridPane gridPane = (GridPane) ((ScrollPane) node1)
											.getContent();
									int i = 0;
									Iterator itrgridPane = gridPane
											.getChildren().iterator();
									while (itrgridPane.hasNext()) {

										Node node2 = (Node) itrgridPane
												.next();
										if (node2 instanceof AutoCompleteTextField
												&& GridPane.getColumnIndex(node2) == 1 && GridPane.getRowIndex(node2) != 1) {
											AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
											CommonUtil
													.alertBoxInfos(
															RefCodeConstant.ALERT_TYPE_INFORMATION,
															"Unable to change dispense location, Please save/cancel prescription first");
											isDispLocationEvent = false;												
											List dispLocationList = cb_location.getItems();
											Platform.runLater(() -> cb_location.getSelectionModel()
													.select(dispLocationList.indexOf(oldValue)));
											return;
										}

										else if (node2 instanceof CheckBox) {
											if(GridPane.getRowIndex(node2) != 1){
											CheckBox lbl = (CheckBox) node2;
											// Both check boxes stay disabled and unticked, and
											// only the IP style class is taken off.
											if (GridPane.getColumnIndex(node2) == 14) {
												lbl.setDisable(true);
												lbl.setSelected(false);
												lbl.getStyleClass().remove("isIdTypeIP");
											} else if (GridPane.getColumnIndex(node2) == 15) {
												lbl.setDisable(true);
												lbl.setSelected(false);
												lbl.getStyleClass().remove("isIdTypeIP");
											}
										}
										}
										
										if(node2 instanceof Label){
											Label lbl = (Label) node2;
											if(GridPane.getColumnIndex(node2) == 14 && GridPane.getRowIndex(node2)== 1){
												// For non-IP locations the date picker is enabled
												// again, but its value is kept.
												lbl.setId("OP");
												lbl_date.setDisable(false);
											}else if(GridPane.getColumnIndex(node2) == 15 && GridPane.getRowIndex(node2)== 1){
												lbl.setId(newValue+"");
											}
										}

									}
								}
							}
						}
					}
				}
			}
		}
	}
	private boolean isIpType;

	/**
	 * Builds the row component list for an edit. When orderNmDrug is given, it loads that order's
	 * drug rows and hands them to editComponent. Otherwise nothing is built.
	 */
	public void EditDynamicPaneCreation(int rowindex, Button btn,
			GridPane gridPaneDynamic, OrderNormalDrug orderNmDrug,
			String drugsSeqNo, String drugName, Patients patient) throws SQLException {		
		System.out.println("---->EditDynamicPaneCreation()");
		SplitPane splitPane1 = new SplitPane();
		Button edit = null, delete = null;
		splitPane1.getStyleClass().add("splitspan");
		if (orderNmDrug != null) {
			// The hidden edit button carries the same id as btn.
			edit = new Button();
			edit.setId("" + btn.getId());
			edit.getStyleClass().add("image-edited");
			edit.setMaxWidth(50);
			edit.setVisible(false);
			edit.setAlignment(Pos.CENTER);
			splitPane1.getStyleClass().add("splitPane1");
			splitPane1.getItems().addAll(edit);
			splitPane1.getStyleClass().add("patient-list-grid-cell");
			splitPane1.setStyle("-fx-pref-width: 50.0px;");
		}
		// Position in this list matches the column indexes used in doActionDispenseLocation. Index
		// 1 is the drug-name field, and indexes 14 and 15 are the two CheckBox entries. Inserting
		// or removing an entry shifts them.
		List components = new ArrayList(0);

		components.add(splitPane1);
		autoFill_Text_Drug_Name = new AutoCompleteTextField();
		components.add(autoFill_Text_Drug_Name);

		SplitPane doseSplitPane = new SplitPane();
		components.add(doseSplitPane);
		SplitPane freqSplitPane = new SplitPane();
		components.add(freqSplitPane);
		SplitPane durationSplitPane = new SplitPane();
		components.add(durationSplitPane);

		// From here on the entries are Class objects rather than nodes.
		components.add(DateTimePicker.class);
		components.add(DateTimePicker.class);
		components.add(TextFieldLimited.class);
		components.add(DateTimePicker.class);
		components.add(TextFieldLimited.class);
		components.add(TextFieldLimited.class);
		components.add(TextFieldLimited.class);
		components.add(Label.class);
		components.add(ComboBox.class); 
		components.add(CheckBox.class);
		components.add(CheckBox.class);
		components.add(TextFieldLimited.class);
		components.add(Label.class);

		List<String> headerKeys = new ArrayList<>(0);

		headerKeys.add("firstrow");
		headerKeys.add("secondrow");		

		List<MedicationOrder> ListFormedicationOrder = null;
		List<OrderNormalDrug> listForOrderByPatientID = null;

		MedicationOrderService medService = new MedicationOrderServiceImpl();

		if (orderNmDrug != null) {
			listForOrderByPatientID = medService
					.selectOrderNormalInfoByOrderNormalSeqnNo(orderNmDrug
							.getOrder_normal_seqno());
		}
		int n = 1;
		DynamicAnchorPan dynamicPane = new DynamicAnchorPan();
		if (orderNmDrug != null)
			editComponent(rowindex, edit, gridPaneDynamic, components,
					listForOrderByPatientID.size() != 0 ? listForOrderByPatientID
							.size() : null, listForOrderByPatientID,
					orderNmDrug, patient);
		else {
			String s = "";
		}

	}

}
