/*
 * Manages one row of a GridPane-based prescription entry screen. It resets a row's controls when
 * an order is cancelled or cleared, and it opens a modal dose-frequency dialog whose result
 * becomes a dose summary and an order quantity. It also locks or unlocks supply fields from the
 * ward-stock and own-medication check boxes. Rows are found by GridPane row index: column 0 holds
 * a SplitPane of action buttons, column 1 the drug name, column 2 a SplitPane of dose text field
 * and unit combo box, and column 13 a label. The dose dialog gets this controller and reports back
 * through callBackFromDOse before doActionDose reads the stored list.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.io.IOException;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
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
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {
	/**
	 * Set only by callBackFromDOse and read by the dose handler after the dialog closes. Null
	 * leaves the row unchanged, an empty list restores the editable dose input, and a non-empty
	 * list builds a summary. Nothing here resets it, so a list from an earlier dialog stays until
	 * the next callback replaces it.
	 */
	private List<NormalDoseFrequency> normalDoseFrequencyForList;
	
	private boolean isSameDosage;
	
	/*For Canceled PopUp*/
	
	public void cancelOrder(Button btn,GridPane gridPaneDynamic,VBox vBox,Patients patientDetails,int rowindex) throws SQLException {
		System.out.println("---->cancelOrder()");
		componentRemovingForCancel(gridPaneDynamic, rowindex);
		
	}
	
	/**
	 * Resets one row without touching the shared dose schedules. Column 0 buttons get their plain
	 * icon classes back, every non-label control except columns 0 and 5 is cleared, and the column
	 * 13 label is blanked. The style checks compare the whole class list as one space-joined
	 * string, so a button matches only when its classes are exactly "button" followed by the named
	 * class.
	 */
	public void componentRemoving(GridPane gridPaneDynamic,int rowindex) {

		Iterator itrgridPane = gridPaneDynamic.getChildren().iterator();
		while (itrgridPane.hasNext()) {
			Node node = (Node) itrgridPane.next();
			if (node instanceof SplitPane
					&& GridPane.getRowIndex(node) == rowindex && GridPane.getColumnIndex(node) == 0) {
				for (Node nodeSplt : ((SplitPane) node).getItems()) {
					Button btn = (Button) nodeSplt;
					// Swaps the marked icon classes back to the unmarked ones: image-newAdd
					// becomes image-new and image-pasted becomes image-paste.
					if (btn.getStyleClass().toString().equals("button image-newAdd")) {
						btn.getStyleClass().remove("image-newAdd");
						btn.getStyleClass().add("image-new");
					} else if (btn.getStyleClass().toString().equals("button image-pasted")) {
						btn.getStyleClass().remove("image-pasted");
						btn.getStyleClass().add("image-paste");
					}
					// Checked after the swap, so only the cancel button is hidden and the new and
					// paste buttons stay visible.
					if (btn.getStyleClass().toString().equals("button image-cancel")) {
						btn.setVisible(false);
					}
				}
			} else if(!(node instanceof Label) &&  GridPane.getRowIndex(node) == rowindex && (GridPane.getColumnIndex(node) != 0 ) && (GridPane.getColumnIndex(node) != 5)){
				clear(node);
			}else if (node instanceof Label && GridPane.getRowIndex(node) == rowindex
					 && GridPane.getColumnIndex(node) == 13) {
				((Label) node).setText("");
			}
		}
	}
	
	/**
	 * Works like componentRemoving but also clears column 5, drops the stored dose schedule for
	 * the row's drug and rebuilds the column 2 dose pane as an empty text field followed by a unit
	 * combo box.
	 */
	public void componentRemovingForCancel(GridPane gridPaneDynamic,int rowindex) {
		boolean cancelStyle=false;
		// Filled from the column 1 drug field. This depends on that node coming before the column
		// 2 pane in the children list; otherwise it stays 0 when the map is checked.
		int ExistdrugSeqno = 0;
		Iterator itrgridPane = gridPaneDynamic.getChildren().iterator();
		while (itrgridPane.hasNext()) {
			Node node = (Node) itrgridPane.next();
			if (node instanceof SplitPane
					&& GridPane.getRowIndex(node) == rowindex && GridPane.getColumnIndex(node) == 0) {
				for (Node nodeSplt : ((SplitPane) node).getItems()) {
					Button btn = (Button) nodeSplt;
					if (btn.getStyleClass().toString().equals("button image-newAdd")) {
						btn.getStyleClass().remove("image-newAdd");
						btn.getStyleClass().add("image-new");
					} else if (btn.getStyleClass().toString().equals("button image-pasted")) {
						btn.getStyleClass().remove("image-pasted");
						btn.getStyleClass().add("image-paste");
					}
					if (btn.getStyleClass().toString().equals("button image-cancel")) {
						btn.setVisible(false);
					}
				}
			} else if(!(node instanceof Label) && GridPane.getRowIndex(node) == rowindex && (GridPane.getColumnIndex(node) != 0 )){
							if(node instanceof AutoCompleteTextField && GridPane.getColumnIndex(node) == 1) {
								AutoCompleteTextField drugName=(AutoCompleteTextField)node;
								if(drugName!=null && drugName.getId()!=null && !drugName.getId().isEmpty()) {
									// The drug field's id carries the drug sequence number as a
									// decimal string, for example "42" parses to 42.
									ExistdrugSeqno = Integer.parseInt(drugName.getId().toString());
								}
							}
							if(GridPane.getColumnIndex(node) == 2 && node instanceof SplitPane) {
								// When the shared map has an entry for this drug, the entry is
								// removed and DoseListCtrl's shared map and list are cleared. The
								// cast on reassignment requires the map to be a HashMap.
								Map<Integer,List<NormalDoseFrequency>> mapforDoseList= DoseListCtrl.normalDoseFrequencyForList1;
								if ( mapforDoseList.containsKey(ExistdrugSeqno) )
								{
									mapforDoseList.remove(ExistdrugSeqno);
									DoseListCtrl.normalDoseFrequencyForList1.clear();
									DoseListCtrl.normalDoseFrequencyForList.clear();
									DoseListCtrl.normalDoseFrequencyForList1 = (HashMap<Integer, List<NormalDoseFrequency>>) mapforDoseList;
								}
								// Takes the first TextFieldLimited out of the pane and resets it
								// to an editable, centred, 7-character, 40px input. Its id is also
								// cleared, so no stored dose and unit are left for the dose
								// handler to restore.
								TextFieldLimited lb_dose = null;
								for (Node nodeSpltPane : ((SplitPane) node).getItems()) {
									if(nodeSpltPane instanceof TextFieldLimited) {
										lb_dose = (TextFieldLimited) nodeSpltPane;
										lb_dose.setText("");
										lb_dose.setId("");
										lb_dose.setEditable(true);
										lb_dose.setMaxlength(7);
										lb_dose.setAlignment(Pos.CENTER);
										lb_dose.setPrefWidth(40);
										lb_dose.setMinWidth(40);
										lb_dose.setMaxWidth(40);
										lb_dose.setDisable(false);
										lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
										lb_dose.getStyleClass().add("border-for-component-in-grid");
										((SplitPane)node).getItems().remove((TextFieldLimited) nodeSpltPane);
										break;
									}
								}
								// Takes the unit combo box out as well, so both controls can be
								// re-added in a fixed order.
								ComboBox cmb_dose = null;
								for (Node nodeSpltPane : ((SplitPane) node).getItems()) {
									if(nodeSpltPane instanceof ComboBox) {
										((SplitPane)node).getItems().remove((ComboBox) nodeSpltPane);
										cmb_dose = (ComboBox) nodeSpltPane;
										break;
									}
								}
								// Empties the unit combo box and sizes it to 100px. Together with
								// the 40px text field this gives the 140px pane width set below.
								cmb_dose.getItems().clear();
								cmb_dose.setId("");
								cmb_dose.setValue("");
								cmb_dose.setPrefWidth(100);
								cmb_dose.setMaxWidth(100);
								cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
								node.getStyleClass().add("prescription-list-grid-cell");
								node.setStyle("-fx-pref-width: 140.0px;");
								((SplitPane)node).getItems().addAll(lb_dose, cmb_dose);
							}
				// clear() then also runs on the rebuilt pane, blanking the text field and combo
				// box value once more.
				if(node!=null) {
					clear(node);
				}
			}else if (node instanceof Label && GridPane.getRowIndex(node) == rowindex
					 && GridPane.getColumnIndex(node) == 13) {
				((Label) node).setText("");
			}
		}
	}

	/**
	 * Resets a control by type. A top-level ComboBox loses only its items and keeps its value,
	 * while a ComboBox inside a SplitPane also gets its value set to "".
	 */
	public void clear(Node node) {
		if (node instanceof TextField) {
			((TextField) node).clear();
		} else if (node instanceof ComboBox) {
			((ComboBox) node).getItems().clear();
		} else if (node instanceof CheckBox) {
			((CheckBox) node).setSelected(false);
		} else if (node instanceof DatePicker) {
			((DatePicker) node).setValue(null);
		} else if (node instanceof SplitPane) {
			Iterator itrSplitPane = ((SplitPane) node).getItems()
					.iterator();
			while (itrSplitPane.hasNext()) {
				Node nodes1 = (Node) itrSplitPane.next();
				if (nodes1 instanceof TextField) {
					((TextField) nodes1).clear();
				} else if (nodes1 instanceof ComboBox) {
					// Items are dropped only when a value is present; the value is always set to
					// "" afterwards.
					if(((ComboBox) nodes1).getValue() != null) {
					((ComboBox) nodes1).getItems().clear();
					}
					((ComboBox) nodes1).setValue("");
				}
			}
		}
	}
	
	/**
	 * Builds the click handler for a row's dose button. It checks that a dose and a frequency are
	 * entered, loads Dose.fxml with the row's values in the loader namespace and shows it modally.
	 * It then uses the list returned through callBackFromDOse to rewrite the dose pane and
	 * recompute the order quantity.
	 */
	public EventHandler<ActionEvent> doActionDose(AutoCompleteTextField autoFill_Text_Drug_Name,ComboBox cb_Alt_Drug_Name ,ComboBox cmb_freq,TextField tf_duration,int drugSeqNo,int orderNormalSeqNo,ComboBox cmb_dose,TextField lb_dose,SplitPane doseSplitPane,Map<String, List<NormalDoseFrequency>> map,String freqDesc,TextFieldLimited order_Qty,Patients patients,ComboBox cmb_duration,ComboBox cmb_route) {
		
		// Captured so the anonymous handler can hand the outer controller to
		// DoseListCtrl.initData, which is how the dialog reaches callBackFromDOse.
		final BCPEntryListCtrl myCtrl = this;
		
		return new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {
				Stage stage = new Stage();
		        stage.initStyle(StageStyle.DECORATED);
                Parent test = null;
                // The clicked button's id becomes btnDrugSeqno, and its window becomes the
                // dialog's owner.
                Button btn_freq = (Button) event.getSource();
                try {
                    DrugServiceImpl serviceImpl = new DrugServiceImpl();
                    FXMLLoader fxmlLoader = new FXMLLoader(DoseListCtrl.class.getResource("Dose.fxml"));
                    	
                    	if(lb_dose==null || lb_dose.getText().isEmpty()){
                    		CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
                    		lb_dose.requestFocus();
                    		return;
                    	}
                    	// The selected item is later cast to Frequency, so the combo box's items
                    	// must be Frequency objects.
                    	if(cmb_freq.getSelectionModel().getSelectedItem()==null || cmb_freq.getSelectionModel().getSelectedItem()==""){
                    		CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
                    		cmb_freq.requestFocus();
                    		return;
                    	}
                    	
                    	Frequency fre = (Frequency) cmb_freq.getSelectionModel().getSelectedItem();
                        fxmlLoader.getNamespace().put("frequencyDesc", cmb_freq.getValue());
                        fxmlLoader.getNamespace().put("frequencySeqNo", fre.getFreq_seqno());
                        fxmlLoader.getNamespace().put("drugSeqNo", drugSeqNo);
                        fxmlLoader.getNamespace().put("orderNormalSeqNo", orderNormalSeqNo);
                        fxmlLoader.getNamespace().put("doseDesc", cmb_dose.getValue());
                        // Empty text gives 0. Text passing CommonUtil.isValid with a non-null id
                        // gives the id's part before the dash, so id "2-TAB" gives "2". Anything
                        // else passes the raw text.
                        fxmlLoader.getNamespace().put("doseValue", lb_dose.getText().isEmpty()?0:CommonUtil.isValid(lb_dose.getText()) && lb_dose.getId()!=null? lb_dose.getId().substring(0,lb_dose.getId().indexOf("-")):lb_dose.getText());
                        fxmlLoader.getNamespace().put("btnDrugSeqno", btn_freq.getId());
                        fxmlLoader.getNamespace().put("map", map);
                        fxmlLoader.getNamespace().put("freqDescFromDB", freqDesc);
                        if(cb_Alt_Drug_Name!=null &&  cb_Alt_Drug_Name.getValue()!=null) {
                        	fxmlLoader.getNamespace().put("altDrugName", cb_Alt_Drug_Name.getValue());
                        }
                        // The same map goes both into the namespace and into the controller
                        // through initData.
                        DoseListCtrl controller = new DoseListCtrl();
                        controller.initData(map,myCtrl);
                        // The controller is set in code. FXMLLoader rejects a document that also
                        // names an fx:controller once a controller is already set.
                        fxmlLoader.setController(controller);
                        test = fxmlLoader.load();
                        System.out.println(fre.getFreq_seqno());
                } catch (IOException e) {
                	e.printStackTrace();
                	String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
                }
                // Modality and owner are set before showAndWait, as Stage requires them before the
                // window is first shown.
                stage.setResizable(false);
                stage.setScene(new Scene(test));
                stage.initModality(Modality.APPLICATION_MODAL);

                stage.initOwner(btn_freq.getScene().getWindow());
                
                // Blocks until the dialog closes. During that time the dialog's callback updates
                // normalDoseFrequencyForList, which the code below reads.
                stage.showAndWait();
                System.out.println("For Testting  --->");
                if(normalDoseFrequencyForList!=null && normalDoseFrequencyForList.size()>0)
                {
                	StringBuilder dosage_Frequency = new StringBuilder();
                	StringBuilder dosage_Frequency_altDrug = new StringBuilder();
                	// Entries with an alternative drug sequence above 0 go into the alternative
                	// summary with that drug's unit; the rest use the current unit combo value.
                	// Each part is quantity, unit and time, with every part after the first
                	// prefixed ", ". Times must be exactly HH:mm and are shown in 12-hour form, so
                	// "14:30" becomes "02:30 PM".
                	for(NormalDoseFrequency normalDoseFrequency:normalDoseFrequencyForList) {
                		if(normalDoseFrequency.getNormal_altdrug_seqno() > 0) {
                			dosage_Frequency_altDrug.append(dosage_Frequency_altDrug.length() >0 ? ", "+CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ normalDoseFrequency.getAltDrug_uomDesc() +" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")" : CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ normalDoseFrequency.getAltDrug_uomDesc()+" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")");
                		}else {
                			dosage_Frequency.append(dosage_Frequency.length() >0 ? ", "+CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ cmb_dose.getValue() +" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")" : CommonUtil.removeFloatingZero(normalDoseFrequency.getQty_per_dose())+" "+ cmb_dose.getValue()+" ("+LocalTime.parse( normalDoseFrequency.getAdmin_time(), DateTimeFormatter.ofPattern("HH:mm") ).format( DateTimeFormatter.ofPattern( "hh:mm a" ) ) +")");
                		}
                	}
                	// Once a summary exists the unit combo box is hidden and taken out of the
                	// pane.
                	cmb_dose.setVisible(false);
                	for(Node node:  doseSplitPane.getItems())
                	{
                		 if(node instanceof ComboBox) {
                			 doseSplitPane.getItems().remove(node);
                			 break;
                		 }
                	}
                	// Keeps only the first TextFieldLimited in the pane and removes any later
                	// ones.
                	int count =0;
                	for(Node node:  doseSplitPane.getItems())
                	{
                		 if(node instanceof TextFieldLimited) {
                			 if(count!=0) {
                				 doseSplitPane.getItems().remove(node);
                			 } 
                			 count=count+1;
                		 }
                	}
                	// Before the text is replaced by the summary, the original dose and unit are
                	// saved in the id as "dose-unit". For example "2" and "TAB" give "2-TAB",
                	// which the dialog value and the empty-result branch later split at the dash.
                	if (!CommonUtil.isValid(lb_dose.getText()) && !lb_dose.getText().toString().contains("(")) {
                		lb_dose.setId(lb_dose.getText()+"-"+cmb_dose.getValue());  
					}
                	
                			 // The alternative-drug summary is shown when an alternative drug is
                			 // chosen, either as a Drug object or as non-empty text.
                			 if(cb_Alt_Drug_Name!=null && ((cb_Alt_Drug_Name.getValue()!=null && cb_Alt_Drug_Name.getValue() instanceof  Drug) || (cb_Alt_Drug_Name.getValue()!=null && !cb_Alt_Drug_Name.getValue().toString().isEmpty())))
                    		{
                    			 lb_dose.setText(dosage_Frequency_altDrug.toString());
                    		}else {
                    			 lb_dose.setText(dosage_Frequency.toString());
                    		}
                			 
                			 // The summary is read-only and may widen up to 1000px to fit several
                			 // time slots.
                			 lb_dose.setEditable(false);
                			 lb_dose.setMinWidth(75);
                			 lb_dose.setMaxWidth(1000);
                	
                	double totalDose 					= 0.0;
                	double quantity 					= 0.0;
                	int orderQuantity 					= 0;
                	double durationDoubleValue			= 0.0;
                	double durationDoubleCalculateValue	= 0.0;
                	String durationCmbValue				= "";
                	String durationDoubleStr			= "";
                	
                	// A non-numeric duration makes parseDouble throw. The duration combo box must
                	// have a value for toString below.
                	if (tf_duration.getText()!=null && tf_duration.getText()!="") {
                		durationDoubleValue= !tf_duration.getText().isEmpty() ? Double.parseDouble(tf_duration.getText().toString()) : 0.0;
					}
                	durationCmbValue= cmb_duration.getValue().toString();
                	    
                	//Order Quantity Calculation
                			new OrderUtil();
                			// The quantity comes from OrderUtil using DoseListCtrl's shared list
                			// and map. The numeric locals passed in still hold their starting
                			// zeros, apart from the parsed duration. The result is written into
                			// order_Qty.
                			orderQuantity = OrderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, durationDoubleValue, durationCmbValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);
                			order_Qty.setText(new StringBuilder().append(orderQuantity).toString());
                	
                }
                else if(normalDoseFrequencyForList!=null) {
                
						// With an empty result, up to two combo boxes are taken out of the pane
						// before the input is restored.
						for(Node node:  doseSplitPane.getItems())
						{
							if(node instanceof ComboBox) {
								doseSplitPane.getItems().remove(node);
								break;
							}
						}
						for(Node node:  doseSplitPane.getItems())
						{
							if(node instanceof ComboBox) {
							    doseSplitPane.getItems().remove(node);
							    break;
							}
						}
						// The saved id is turned back into the plain dose: "2-TAB" gives "2", and
						// an id without a dash is used whole. The unit combo box is then shown and
						// re-added if absent.
						if(lb_dose.getId()!=null) {
							 lb_dose.setText(lb_dose.getId().substring(0, lb_dose.getId().contains("-") ?  lb_dose.getId().indexOf("-") : lb_dose.getId().length()));
							 lb_dose.setEditable(true);
							 cmb_dose.setVisible(true);
							 if(!doseSplitPane.getItems().contains(cmb_dose)) {
								 doseSplitPane.getItems().add(cmb_dose); 
							 }
							 lb_dose.setPrefWidth(40);
							 lb_dose.setMinWidth(40);
							 lb_dose.setMaxWidth(40);
						}else {
							if(!doseSplitPane.getItems().contains(cmb_dose)) {
								 doseSplitPane.getItems().add(cmb_dose); 
							}
							lb_dose.setPrefWidth(40);
							lb_dose.setMinWidth(40);
						} 	
				}
                
                // The tooltip shows the full dose text, which can be wider than the field.
                lb_dose.setTooltip(new Tooltip(lb_dose.getText()));
			}
		};
	}
	
	/**
	 * Called by DoseListCtrl with the chosen schedule. Only the list decides what the dose handler
	 * does after the dialog closes.
	 */
	public void callBackFromDOse(List<NormalDoseFrequency> normalDoseFrequencyForList, boolean isSameDosage) {
		this.normalDoseFrequencyForList = normalDoseFrequencyForList;
		this.isSameDosage = isSameDosage;
		}
	
	/**
	 * Builds a handler for both the ward-stock and own-medication check boxes. When either box is
	 * selected, the supply start date, duration, dispense quantity and remark are locked and
	 * emptied. ckb_Label is never changed here.
	 */
	public EventHandler<ActionEvent> doActionWardStock_ownMed(CheckBox wardStock,CheckBox ownMed,DatePicker supplyStartDate,TextFieldLimited supplyDuration,TextFieldLimited disp_Qty,TextFieldLimited disp_Remark,CheckBox ckb_Label) {
		return new EventHandler<ActionEvent>() {
			
			LocalDate temp_supplyStartDate = null;
			LocalDate temp_supplyEndDate = null;
			String temp_disp_Qty = null;
			String temp_disp_Remark = null;
			
			CheckBox temp_ckb_Label = null;
			
			@Override
			public void handle(ActionEvent event) {
				System.out.println(wardStock.isSelected());
				System.out.println(ownMed.isSelected());
				// Fields are enabled only when neither box is selected, so unticking one box
				// leaves them locked if the other is still on.
				if(wardStock.isSelected() || ownMed.isSelected()) {
					supplyStartDate.setDisable(true);
					supplyStartDate.setEditable(false);
					supplyDuration.setEditable(false);
					supplyDuration.setDisable(true);
					disp_Qty.setEditable(false);
					disp_Qty.setDisable(true);
					disp_Remark.setDisable(true);
					disp_Remark.setEditable(false);
				}
				else {
					supplyStartDate.setDisable(false);
					supplyStartDate.setEditable(true);
					supplyDuration.setEditable(true);
					supplyDuration.setDisable(false);
					disp_Qty.setEditable(true);
					disp_Qty.setDisable(false);
					disp_Remark.setEditable(true);
					disp_Remark.setDisable(false);
				}
				
				CheckBox ch_wardStock = (CheckBox) event.getSource();
				// Values are cleared as the fields are locked. Unlocking later does not bring the
				// old values back.
				if(wardStock.isSelected() || ownMed.isSelected()) {
					supplyStartDate.setValue(null);
					supplyDuration.clear();
					disp_Qty.clear();
					disp_Remark.clear();
				}
				// ward stock and own medication are mutually exclusive; keep only the one just clicked
				if(wardStock.isSelected() && ownMed.isSelected()) {
					// setSelected does not fire an ActionEvent, so reselecting the source here
					// does not run this handler again.
					CheckBox chb = (CheckBox) event.getSource();
					wardStock.setSelected(false);
					ownMed.setSelected(false);
					chb.setSelected(true);
				}
			}
		};
	}
}
