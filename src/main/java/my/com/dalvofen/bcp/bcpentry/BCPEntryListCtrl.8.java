/*
 * When the dispense location is changed, the controller reads that location's dispense type and
 * default supply duration from ph_location_setup. It then finds the prescription block in the VBox
 * whose header GridPane holds the given save button, and walks that block's scrollable item grid.
 * If the grid already has entered lines, it shows an alert and queues a switch back to oldValue on
 * the FX thread. Otherwise it retags the row 1 labels in columns 14 and 15, adjusts the date
 * picker and resets the checkboxes in those columns for IP or non-IP use. The static
 * isDispLocationEvent flag is cleared whenever a change is refused.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl{


/*change Location*/
	
	@FXML
	LocationSetupServiceImpl locationSetupService = new LocationSetupServiceImpl();
	private boolean isIpType;
	/**
	 * Static, so it is shared by every instance; it starts true and is set false just before a
	 * refused selection is reverted.
	 */
	private static boolean isDispLocationEvent = true; 
	
	
	// Reads the chosen dispense location's settings and updates the prescription grid for IP or OP use.
	private void doActionDispenseLocation(Button save,ComboBox cb_location,VBox vBox, LocationSetup oldValue, LocationSetup newValue, DatePicker lbl_date,TextFieldLimited supplyDuration) throws SQLException{
		// Both values start empty, so a description with no matching row leaves
		// disp_location_value as "" and the non-IP branch runs.
		String cb_location_str = "";
		String disp_location_value = "";
		int index = 0;
		System.out.println(save.getId()+"       "+cb_location.getValue());
		// With no selected item the method does nothing, and neither the grid nor the supply
		// duration changes.
		if(cb_location!=null && cb_location.getSelectionModel().getSelectedItem()!=null){
				cb_location_str = cb_location.getSelectionModel().getSelectedItem().toString();
				// single quotes are doubled so the description stays a string literal
				String query = "select dispense_loc_value,default_dispense_duration from ph_location_setup where "
						+ " description='"+cb_location_str.replace("'", "''")+"'";
				ResultSet rs = null;
				try {
					rs = DbConnection.getResultSet(query);
				} catch (SQLException e1) {
					String error = CommonUtil.exceptionToStringConversion(e1);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
				try {
					// If several rows share the description, the last row's values win; a null
					// default duration clears the field.
					while(rs.next()){
						disp_location_value = rs.getString("dispense_loc_value");
						supplyDuration.setText(rs.getString("default_dispense_duration")!=null?rs.getString("default_dispense_duration"):"");
					}
				} catch (SQLException e) {
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
				
				
				// Only the exact value "IP" picks this branch; "ip", "OP" or an empty value all go
				// to the else branch.
				if(disp_location_value!=null && !disp_location_value.isEmpty() && disp_location_value.equals("IP")){
					isIpType = true;
					ObservableList<Node> v = vBox.getChildren();
					for(Iterator<Node> iterator=v.iterator();iterator.hasNext();){
						// Every VBox child is cast to AnchorPane, so each prescription block is
						// expected to be one AnchorPane.
						AnchorPane anchorPane = (AnchorPane)iterator.next();
						if(anchorPane instanceof AnchorPane){
							boolean isCUrrentGrid = false;
							ObservableList<Node> grid = anchorPane.getChildren();
							for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
								Node node1 = itrGrid.next();
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										GridPane gridHeader = (GridPane) node1;
										for(Iterator<Node> headerItrerator=gridHeader.getChildren().iterator();headerItrerator.hasNext();) {
											Node node2 = headerItrerator.next();
											
										}
									}
								}
								// The block whose header GridPane directly contains the save
								// button is the one the event belongs to; the search stops at the
								// first match.
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										isCUrrentGrid = true;
										break;
									}
								}
								
							}
							if(isCUrrentGrid){
								// A second pass over the same children finds the ScrollPane whose
								// content is the item GridPane.
								for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
								Node node1 = itrGrid.next();
									if(node1 instanceof ScrollPane){
										ScrollPane cpgridPane = (ScrollPane)node1;
										GridPane gridPane = (GridPane)cpgridPane.getContent();
										int i = 0;
										for(Iterator<Node> itrgridPane=gridPane.getChildren().iterator();itrgridPane.hasNext();) {
											Node node2 = itrgridPane.next();
											
											// An autocomplete field in column 1 on any row except
											// row 1 means a drug line already exists, so the
											// change is refused.
											if(node2 instanceof AutoCompleteTextField && 
													GridPane.getColumnIndex(node2)==1 && 
													!(GridPane.getRowIndex(node2) == 1)){
												AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Unable to change dispense location, Please save/cancel prescription first");
												// The flag is cleared before the revert is queued.
												isDispLocationEvent = false;
												List dispLocationList = cb_location.getItems();
											    // runLater defers the reselection until after the
											    // current selection change has been handled;
											    // dispLocationList.indexOf(oldValue) gives the
											    // position of the old location in the combo items.
											    Platform.runLater(() -> cb_location.getSelectionModel().select(dispLocationList.indexOf(oldValue)));
												return;
											}
											
											// Checkboxes in columns 14 and 15 below row 1 are
											// unchecked, disabled and given the isIdTypeIP style;
											// continue skips the Label checks for them.
											if(node2 instanceof CheckBox && !(GridPane.getRowIndex(node2)==1) ){
												CheckBox lbl = (CheckBox)node2;
												if(GridPane.getColumnIndex(node2)==14 ){
													lbl.setSelected(false);
													lbl.setDisable(true);
													lbl.getStyleClass().add("isIdTypeIP");
													continue;
												}else if(GridPane.getColumnIndex(node2)==15 ){
													lbl.setSelected(false);
													lbl.setDisable(true);
													lbl.getStyleClass().add("isIdTypeIP");
													continue;
												}
											}
											
											
										
											
											if(node2 instanceof Label){
												Label lbl = (Label)node2;
												// The row 1 label in column 14 gets the id "IP", and
												// the date picker is disabled and emptied.
												if(GridPane.getColumnIndex(node2)==14 && GridPane.getRowIndex(node2)==1 ){
													
													lbl.setId("IP");
													lbl_date.setDisable(true);
													lbl_date.setValue(null);
													continue;
												}else if(GridPane.getColumnIndex(node2)==15 && GridPane.getRowIndex(node2)==1 ){ 
													// The column 15 label's id becomes newValue's string
													// form, so it holds the new location.
													lbl.setId(newValue+"");
													continue;
												}
											}
										}
									}
								}
							}
							
						}
						
					}
				}else{
					isIpType = true;
					ObservableList<Node> v = vBox.getChildren();
					for(Iterator<Node> iterator=v.iterator();iterator.hasNext();){
						AnchorPane anchorPane = (AnchorPane)iterator.next();
						if(anchorPane instanceof AnchorPane){
							boolean isCUrrentGrid = false;
							ObservableList<Node> grid = anchorPane.getChildren();
							for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
								Node node1 = itrGrid.next();
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										GridPane gridHeader = (GridPane) node1;
										for(Iterator<Node> headerItrerator=gridHeader.getChildren().iterator();headerItrerator.hasNext();) {
											Node node2 = headerItrerator.next();
										}
									}
								}
								if(node1 instanceof GridPane){
									if(((GridPane) node1).getChildren().contains(save)) {
										isCUrrentGrid = true;
										break;
									}
								}
								
							}
							if(isCUrrentGrid){
								for(Iterator<Node> itrGrid = grid.iterator();itrGrid.hasNext();) {
									Node node2;
									Node node1 = itrGrid.next();
									if(node1 instanceof ScrollPane){
										ScrollPane cpgridPane = (ScrollPane)node1;
										GridPane gridPane = (GridPane)cpgridPane.getContent();
										int i = 0;
										for(Iterator<Node> itrgridPane=gridPane.getChildren().iterator();itrgridPane.hasNext();) {
											node2 = itrgridPane.next();
											if(node2 instanceof AutoCompleteTextField && 
													GridPane.getColumnIndex(node2)==1  && 
													!(GridPane.getRowIndex(node2) == 1)){
												AutoCompleteTextField lbl = (AutoCompleteTextField) node2;
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Unable to change dispense location, Please save/cancel prescription first");
												 isDispLocationEvent = false;
												 // Unlike the IP branch, this branch also puts back
												 // the old location's default duration, because the
												 // lookup above has already written the new one.
												 supplyDuration.setText(locationSetupService.getDefaultDispenseDuration(oldValue.getDescription())+"");
												 List dispLocationList = cb_location.getItems();
												 Platform.runLater(() -> cb_location.getSelectionModel().select(dispLocationList.indexOf(oldValue)));
												return;
											}
											
											if(node2 instanceof CheckBox && !(GridPane.getRowIndex(node2)==1) ){
												CheckBox lbl = (CheckBox)node2;
												// The same checkboxes are unchecked and disabled,
												// but the isIdTypeIP style is removed instead of
												// added.
												if(GridPane.getColumnIndex(node2)==14 ){
													lbl.setDisable(true);
													lbl.setSelected(false);
													lbl.getStyleClass().remove("isIdTypeIP");
													continue;
												}else if(GridPane.getColumnIndex(node2)==15 ){
													lbl.setDisable(true);
													lbl.setSelected(false);
													lbl.getStyleClass().remove("isIdTypeIP");
													continue;
												}
											}
											
											if(node2 instanceof Label){
												Label lbl = (Label)node2;
												if(GridPane.getColumnIndex(node2)==14 && GridPane.getRowIndex(node2)==1 ){
													
													// The column 14 label gets the id "OP" and the date
													// picker is enabled again; any date already in it is
													// kept.
													lbl.setId("OP");
													lbl_date.setDisable(false);
												}else if(GridPane.getColumnIndex(node2)==15  && GridPane.getRowIndex(node2)==1 ){ 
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
}
