/*
 * Refills one prescription row of a dynamic GridPane after a drug is chosen, deletes a
 * normal-order dispense record, and removes a single cell from the grid. replacingNewComponent
 * first reads settings from the row-1 labels and from the grid id. It then loads unit, frequency,
 * route and duration lists from the services and walks the row's controls by column index to fill
 * them. Several controls captured earlier in that walk, such as the duration field, the start date
 * and the check boxes, feed later columns, so the order of the grid children matters.
 * deleteOrderNormalDrug asks for confirmation, then runs a fixed sequence of
 * MedicationOrderService calls keyed by sequence numbers held in the button id, passing
 * useridSession to them.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.MarServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {

	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	// session user info
	private String useridSession = LoginCtrl.userid;

	/**
	 * Written by replacingNewComponent as the selected index of the column-4 duration combo right
	 * after selectFirst: 0 when the list has entries, -1 when it is empty.
	 */
	private int old_durationCmbValue;

	// Replacing the new component row in Gridpane
	public void replacingNewComponent(int rowIndex, AutoCompleteTextField cb_drug, Button btn,
			GridPane gridPaneDynamic, List components, Patients patient)throws SQLException {

		// Counts every child the row loop visits, including those skipped for being on another
		// row, so it is a position in the whole children list; it picks ownMed at column 14.
		int i = 0;
		boolean isIdTypeIP = false;
		boolean isagebelow144Months = false;

		String firstRowDose = "";
		String gridId = ""; 
		CheckBox wardStock = null; 
		CheckBox ownMed = null;
		String clinicTCAduration = "0";
		TextFieldLimited tf_duration = null;
		DateTimePicker orderEndDate = null;
		DateTimePicker orderStartDate = null;
		ComboBox cmb_duration = null;
		int defaultSupplyDuration=0;

		// Scans the row-1 labels: column 7 holds the default supply duration in its id and column
		// 14 holds the id type. The loop breaks at the column-14 label, so the column-7 label is
		// read only if it comes earlier in the children list. An empty or "0" supply id shows an
		// alert and leaves the row untouched.
		for (Node node : gridPaneDynamic.getChildren()) {

			if (node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7) {

				Label lbl = (Label) node;
				if (lbl.getId() != null && !lbl.getId().toString().isEmpty() && !lbl.getId().toString().equals("0")) {

					// This parse runs outside the try block, so a non-numeric label id throws
					// NumberFormatException out of the method.
					defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());

				} else {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,

							"Please enter valid supply duration!");
					return;
				}
				
			} 
	  		if (node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14) {
				Label lbl = (Label) node;
				// isIdTypeIP is set to true only when this label's id is exactly "OP". That flag
				// later keeps columns 7, 8, 9 and 16 enabled whatever the ward-stock result.
				if (lbl.getId() != null && lbl.getId().equals("OP")) {

					isIdTypeIP = true;

				} else {
					isIdTypeIP = false;

				}
				break;
			}
	  		
		}
		// Read the grid number, first row dose and clinic TCA duration from the
		// space separated "key:value" tokens of the grid id
		if (gridPaneDynamic.getId() != null) {
			for (String str : gridPaneDynamic.getId().split(" ")) {

				if (!str.isEmpty()) {
					if (str.contains("num")) {
						// Takes everything after the first colon, for example "num:12" gives "12";
						// a token with no colon keeps the whole token because indexOf returns -1.
						// The "num" test comes first, so any token containing "num" is treated as
						// the grid number.
						gridId = (str.substring((str.indexOf(":") + 1), str.length()));
					}
					else if (str.contains("$dose")) {
						firstRowDose = (str.substring((str.indexOf(":") + 1), str.length()));
					}
					else if (str.contains("$medicationOrder")) {
						clinicTCAduration = (str.substring((str.indexOf(":") + 1), str.length()));
					}

				}

			}

		}

		int count = gridPaneDynamic.getChildren().size();
		// The drug sequence number travels in the drug field's id; a non-numeric id throws
		// NumberFormatException before any control is changed.
		Integer drugSeqNo = Integer.parseInt(cb_drug.getId());
		DrugService drugService = new DrugServiceImpl();

		FrequencyService frequencyService = new FrequencyServiceImpl();

		System.out.println("Sizes --->" + gridPaneDynamic.getChildren().size());

		ObservableList<Uom> listUom = null;
		String fractionDose = drugService.getFractionDoseYN(drugSeqNo);
		// Unknown patients skip the age check and get units chosen only by the fraction-dose flag.
		if (!patient.getPatient_id_type().equals("Unknown Patient")) {
			LocalDate patientDOB = new java.sql.Date(patient.getDob().getTime()).toLocalDate();
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			/* multiplied by 12 to obtain months between two date */
			int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");

			// Below the reference age, the "N" fraction flag selects the FractionDoseN unit list,
			// otherwise the plain list. At or above it, the flag is passed to the two-argument
			// variant. For example, a patient aged 10 years 5 months gives 125 months, which takes
			// the child path when the reference is 144.
			if (totalMonths < ageReference) {
				isagebelow144Months = true;
				if (fractionDose != null && fractionDose.equals("N")) {
					listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo : 0);
				} else {
					
					listUom = drugService.getUomListForParticularDrug(drugSeqNo!=null?drugSeqNo:0);
				}

			} else {
				listUom = drugService.getUomListForParticularDrug(drugSeqNo!=null?drugSeqNo:0, fractionDose);				
				}
			
		}
		else if (fractionDose!=null && fractionDose.equals("N")) {
			listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo!=null?drugSeqNo:0);
		} else {
			listUom = drugService.getUomListForParticularDrug(drugSeqNo!=null?drugSeqNo:0);
		}
		
		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(drugSeqNo!=null?drugSeqNo:0);

		ObservableList<AdminRoute> listRoutedesc = drugService.getRoutedesc(drugSeqNo!=null?drugSeqNo:0);
		drugService.getAltDrugByNameWithBlank(cb_drug.getText());
		drugService.CheckDrugHavingCombinationDrug(drugSeqNo!=null?drugSeqNo:0);

		List druglisttemp = drugService.getAllDrugInfo();
		FXCollections.observableArrayList(druglisttemp);

		drugService.checkCompoundedItemOrNot(drugSeqNo!=null?drugSeqNo:0);
		
		// Depends on both the drug and the patient's visit location. For anyone but "OP" it
		// decides whether the supply fields are locked and whether the ward-stock box is ticked.
		boolean isWardStock = frequencyService.checkWardStockOrNot(drugSeqNo!=null?drugSeqNo:0, patient.getVisitlocation());
		
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");

		try {

			Iterator headerItrerator = gridPaneDynamic.getChildren().iterator();
			while ((headerItrerator.hasNext())) {
				Node nodeHeader = (Node) headerItrerator.next();
				i++;

				// Only nodes placed on the target row are changed; nodes without a row index are
				// skipped rather than unboxed.
				if (GridPane.getRowIndex(nodeHeader) == null || GridPane.getRowIndex(nodeHeader) != rowIndex) {
					
					continue;
				}

				if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) == 12
						&& (nodeHeader instanceof Label)) {
					Label lbl = (Label) nodeHeader;
					
					Drug drugSku = drugService.getDrugBySeqNo(drugSeqNo!=null?drugSeqNo:0);
					lbl.setText(drugSku.getSkuuom().getUom_abbreviation() );
					
				}

				if (nodeHeader instanceof ComboBox) {
					ComboBox lbl = (ComboBox) nodeHeader;
					
					lbl.getStyleClass().add("prescription-list-grid-cell");

					// Column 13 gets the drug's routes. The first route flagged with
					// DRUG_DEFAULT_YN is selected; otherwise the value stays "".
					if (GridPane.getColumnIndex(nodeHeader) == 13) {
						lbl.setItems(listRoutedesc);
						lbl.setValue("");

						for (AdminRoute adminRoute : listRoutedesc) {
							if (adminRoute.getDrug_Route_default_yn().equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
								lbl.setValue(adminRoute);
								break;
							}
						}
					}

				}
				
				if (nodeHeader instanceof AutoCompleteTextField) {
					if (GridPane.getColumnIndex(nodeHeader) == 1) {
						nodeHeader = new AutoCompleteTextField();
						nodeHeader.setId(String.valueOf(drugSeqNo));
					} 

					 ((AutoCompleteTextField) nodeHeader).clear();

				}

				// Split panes pair a combo with a text field or button: column 2 is dose unit plus
				// quantity, column 3 is frequency plus a button, column 4 is duration unit plus
				// number, and column 0 holds a button made visible here.
				if (nodeHeader instanceof SplitPane) {
					Iterator itrSplitPane = ((SplitPane) nodeHeader).getItems().iterator();
					while (itrSplitPane.hasNext()) {
						Node nodes1 = (Node) itrSplitPane.next();

						if (nodes1 instanceof ComboBox) {
							ComboBox lbl = (ComboBox) nodes1;
							
							if (GridPane.getColumnIndex(nodeHeader) == 2) {							
								
								lbl.setDisable(false);
								lbl.setItems(listUom);
								lbl.getSelectionModel().selectFirst();
								
							}
							else if (GridPane.getColumnIndex(nodeHeader) == 3) {

								if (listFreq != null) {
									lbl.setItems(listFreq);
								}
								lbl.setValue("");

								for (Frequency frequency : listFreq) {
									if (frequency.getDrug_frequency_default_yn()
											.equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
										lbl.setValue(frequency);
										break;
									}
								}

								// With no default-flagged frequency, the first one in the list is
								// used, or "" when the list is empty.
								if (lbl.getValue().equals("")) {
									lbl.setValue(!listFreq.isEmpty() ? listFreq.get(0) : "");
								}
							
							}
							
							if (GridPane.getColumnIndex(nodeHeader) == 4) {
								lbl.setItems(listDuration);
								lbl.getSelectionModel().selectFirst();
								old_durationCmbValue = lbl.getSelectionModel().getSelectedIndex();
								// The duration combo and text field are kept so the column-6
								// end-date handler can use them, which requires column 4 to come
								// before column 6 among the children.
								cmb_duration = lbl;
							}
							

						} else if (nodes1 instanceof TextField && GridPane.getColumnIndex(nodeHeader) == 4) {
							
							  tf_duration = (TextFieldLimited) nodes1;
							
						}

						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 3) {
							Button btnFreq = (Button) nodes1;
							btnFreq.setId(cb_drug.getId());
						}
						if (nodes1 instanceof TextField && GridPane.getColumnIndex(nodeHeader) != 4) {
							TextField txtField = (TextField) nodes1;

							if (GridPane.getColumnIndex(nodeHeader) == 2) {
								txtField.setEditable(true);
								txtField.setDisable(false);
								
								// Patients under the reference age start with a dose of "0".
								// Others get the drug's default quantity, with fractional values
								// allowed unless the flag is "N". A result of 0.0 leaves the
								// field's existing text in place, because column 2 is never
								// cleared.
								if (isagebelow144Months) {
									txtField.setText("0");
								} else {
									/* get the dose quantity value */
									double doseValue=0.0;
									if (fractionDose != null && fractionDose.equals("N")) {
										doseValue = drugService.getDoseQuantityValues(drugSeqNo!=null?drugSeqNo:0,false);
									} else {
										doseValue = drugService.getDoseQuantityValues(drugSeqNo!=null?drugSeqNo:0,true);

									}

									if (doseValue != 0.0) {
										txtField.setText(CommonUtil.NO_DECIMAL_FORMAT.format(doseValue));
									}
								
								}
							}
							if (GridPane.getColumnIndex(nodeHeader) != 2) {

								txtField.clear();
							}
						}
						
						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 0) {
							Button btnValue = (Button) nodes1;
							btnValue.setVisible(true);
						}
					}
				}

				// Plain text fields are cleared except column 7, which receives the supply
				// duration read from row 1. Columns 7, 9 and 16 stay enabled for "OP"; otherwise
				// they are disabled and made read-only when the drug is ward stock.
				if (nodeHeader instanceof TextField && !(nodeHeader instanceof AutoCompleteTextField)) {
					TextField value = (TextField) nodeHeader;

					if (GridPane.getColumnIndex(nodeHeader) != 7) {
						value.clear();
					}

					if (GridPane.getColumnIndex(nodeHeader) == 9) {

						if (isIdTypeIP) {
							value.setDisable(false);
						} else {
							value.setDisable(isWardStock);
							value.setEditable(!isWardStock);
						}

					} else if (GridPane.getColumnIndex(nodeHeader) == 7) {
						value.setText(defaultSupplyDuration + "");
						value.getStyleClass().add("replace_component_supply_duration_skip");

						if (isIdTypeIP) {
							value.setDisable(false);
						} else {
							value.setDisable(isWardStock);
							value.setEditable(!isWardStock);
						}

					} else if (GridPane.getColumnIndex(nodeHeader) == 16) {
						if (isIdTypeIP) {
							value.setDisable(false);
						} else {
							value.setDisable(isWardStock);
							value.setEditable(!isWardStock);
						}

					}

				}

				if (nodeHeader instanceof CheckBox) {

					CheckBox value = (CheckBox) nodeHeader;
					// For "OP" the column-14 box is unticked and disabled; otherwise it is ticked
					// exactly when the drug is ward stock. ownMed is taken only when this box is
					// the 15th child visited.
					if (GridPane.getColumnIndex(nodeHeader) == 14) {
						if (isIdTypeIP) {
							value.setSelected(false);
							value.setDisable(true);
						} else {
							if (isWardStock) {
								value.setSelected(true);
							} else {
								value.setSelected(false);
							}
						}
						wardStock = value;
						
						if (i == 15) {
							ownMed = value;
						}			
					}

				}

				if (nodeHeader instanceof DatePicker) {

					DateTimePicker value = (DateTimePicker) nodeHeader;
					// The start date is reset to today. When the picker has no id, it gets the
					// visit sequence number.
					if (GridPane.getColumnIndex(nodeHeader) == 5) {
						System.out.println(value.getValue());
						value.setValue(LocalDate.now());
						if (value.getId() == null || value.getId().toString().isEmpty()) {
							value.setId(String.valueOf(patient.getPatientVisit().getVisit_seqno()));
						}
						orderStartDate = value;
					}

					// Expects orderStartDate to have been captured from column 5 earlier in the
					// walk; if not, the resulting exception goes to the catch below.
					if (GridPane.getColumnIndex(nodeHeader) == 6) {
						Button bt = new Button();
						System.out.println(value.getValue());
						
						if (value.getId() == null || value.getId().toString().isEmpty()) {
							value.setId(String.valueOf(patient.getPatientVisit().getVisit_seqno()));
						}
						orderEndDate = value;
						LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
						LocalDateTime tempOrderEndDate = null;
						int tempOrderEndDateDuration = 0;
						
						if(tf_duration!= null && tf_duration.getText() != null && !tf_duration.getText().isEmpty()){
							
							tempOrderEndDateDuration = Integer.parseInt(tf_duration.getText());
						}
						
						if (tempOrderStartDate != null) {
							
							// The end date is the start date-time plus the duration text read as
							// days, for example a start on the 1st at 10:00 with "5" gives the 6th
							// at 10:00. With no start value it falls back to now.
							tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
							orderEndDate.setDateTimeValue(tempOrderEndDate);
						
						} else {
							orderEndDate.setDateTimeValue(LocalDateTime.now());
						}						
						
						orderEndDate.setDisable(true);						
						
						// A hidden button carries the handler from orderStartEndDate_calculation
						// and is fired once, so that handler runs at once with the captured start
						// date, duration controls and end date.
						bt.setOnAction(orderStartEndDate_calculation(orderStartDate, cb_drug, gridPaneDynamic,
								rowIndex, tf_duration, cmb_duration,
								orderEndDate));
						
						bt.fire();
						
					}
					
					if (GridPane.getColumnIndex(nodeHeader) == 8) {

						DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
					
						LocalDateTime supplyStartDateValue = ((wardStock != null && wardStock.isSelected())
								|| (ownMed != null && ownMed.isSelected())) ? null
										: LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()),
												formatt);

						// Supply start is set to today. It then stays enabled for "OP"; otherwise
						// it is disabled and emptied to null when the drug is ward stock.
						value.setValue(LocalDate.now());
						
						if (isIdTypeIP) {
							value.setDisable(false);
							value.setValue(value.isDisable() ? null : value.getValue());							
													
						} else {
							value.setDisable(isWardStock);
							value.setValue(value.isDisable() ? null : value.getValue());
						}
						

					}

				}
			}
		} catch (Exception e) {
			// Any failure inside the row walk is logged under "ENTRY" and shown as a generic
			// error. It is not rethrown, so controls already changed keep their new values.
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();

			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	}
	
	/**
	 * Removes the first node found at rowIndex and column i. The break is needed because removing
	 * from the list during the for-each would throw ConcurrentModificationException on the next
	 * step.
	 */
	public void clearComponents(GridPane gridPaneDynamic, int rowIndex,int i) {		

		Node result = null;
		ObservableList<Node> childrens = gridPaneDynamic.getChildren();
		for (Node node : childrens) {
			if (GridPane.getRowIndex(node) == rowIndex) {
				if (GridPane.getColumnIndex(node) == i) {
					result = node;
					gridPaneDynamic.getChildren().remove(result);
					break;
				}
			}
		}

		
	}
	
	// Delete Normal order drug
	public void deleteOrderNormalDrug(Button btn, GridPane gridPaneDynamic, VBox vBox,Patients patient) throws SQLException {
		System.out.println("---->deleteOrderNormalDrug()");
		
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Do you want to DELETE this drug order ? ");
		alert.setHeaderText(null);
		ButtonType buttonTypeYes = new ButtonType("Yes");
		ButtonType buttonTypeNo = new ButtonType("No");

		alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);

		Button alertYesButton =(Button) alert.getDialogPane().lookupButton(buttonTypeYes);
		Button alertNoButton =(Button) alert.getDialogPane().lookupButton(buttonTypeNo);
		
		// Releasing Enter on either dialog button sets that button as the result, which closes the
		// dialog with the matching choice.
		alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeYes);
				}
				
			}
		});
		
		alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeNo);
				}
				
			}
		});
		
		
		
		Optional<ButtonType> result = alert.showAndWait();

		// Only an explicit "No" aborts; any other result goes on to the deletion.
		if (result.get() == buttonTypeNo) {
			return;
		}

		System.out.println(btn.getId());

		String orderNormalSeqno = "";
		String dispNormalSeqno = "";
		// The button id holds dash-separated "key:value" tokens, for example
		// "orderNormalSeq:120-dispNormalSeqno:455". A missing token leaves "" and makes the later
		// parseInt throw.
		for (String str : btn.getId().split("-")) {

			if (str.contains("orderNormalSeq")) {
				orderNormalSeqno = (str.substring((str.indexOf(":") + 1), str.length()));
			}

			else if (str.contains("dispNormalSeqno")) {
				dispNormalSeqno = (str.substring((str.indexOf(":") + 1), str.length()));

			}
		}
		List<Long> countRecord = null; 
		
		// Creating the service objects
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		new MarServiceImpl();
		new DispensingServiceImpl();
		
		boolean NoDispense=false;
		
		// The record is read with "O" before it is deleted, so its quantity can update the order
		// and its disp_seq can be reused further down.
		DispenseNormal dispenseNormal = medService.selectDispenseNormalDetailForDeletion("O",Integer.parseInt(dispNormalSeqno));
		medService.updateDispQtyInOrderNormalDrug(dispenseNormal,useridSession);
		medService.deleteDispenseNormalUpdatePara(Integer.parseInt(orderNormalSeqno),useridSession,Integer.parseInt(dispNormalSeqno));
		
		countRecord = medService.selectNoOfRecords(Integer.parseInt(orderNormalSeqno));
		
		// A null list marks the order status after the delete. The medication order is made
		// inactive only when no active normal-order record remains. An empty but non-null list
		// skips both this branch and the next.
		if (countRecord == null) {
			
			Long countOfMedicationOrderActive=0L;
			
			medService.updateStatusAfterDelete(Integer.parseInt(orderNormalSeqno));
			
			countOfMedicationOrderActive = medService.selectNoOfRecordOrderNotmalActive(Integer.parseInt(orderNormalSeqno));
			
			if (countOfMedicationOrderActive == 0L) {
				medService.updateMedicationOrderInactive(Integer.parseInt(orderNormalSeqno));
			}

		} 
		
		// Walks the remaining records, reading each with "C". Those with zero dispensed quantity
		// are deleted, and the walk stops at the first non-zero one. For example, for [A=0, B=0,
		// C=2.5], A and B are deleted and the walk stops at C.
		if (countRecord != null && countRecord.size() > 0) {
			DispenseNormal preDispenseNormal =null;
			for (int i=0;i<countRecord.size();i++) {			
			preDispenseNormal = medService.selectDispenseNormalDetailForDeletion("C",Integer.parseInt(countRecord.get(i).toString()));
			
				if (preDispenseNormal.getDispensed_qty().doubleValue()!= 0) {
					break;
				} else {
					
					
					// delete the Dispense Normal record with 0 dispensed quantity
					medService.deleteOrderNormalDispenseNormal(Integer.parseInt(orderNormalSeqno),useridSession,
							preDispenseNormal.getDisp_normal_seqno());
				}
				
				
			}			
			
			// delete the last fetched Dispense Normal record
			medService.deleteOrderNormalDispenseNormal(Integer.parseInt(orderNormalSeqno),useridSession,
					preDispenseNormal.getDisp_normal_seqno());
			
		    // The last fetched record is deleted and saved again with the deleted record's
		    // disp_seq and a new number from ph_dispense_normal_seq; in the example, C is
		    // re-inserted this way.
		    preDispenseNormal.setDisp_seq(dispenseNormal.getDisp_seq());
			// get new seq number from sequence
		    preDispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
			medService.saveDispenseNormal(preDispenseNormal,useridSession);
		}
		
		List<Long> countRecordForUpdateMainDrug=null;
		countRecordForUpdateMainDrug = medService.selectNoOfRecords(Integer.parseInt(orderNormalSeqno));
		
		// The count is fetched again after the changes above; when exactly one record remains,
		// updateParaForMainDrug is applied to the order.
		if (countRecordForUpdateMainDrug != null && countRecordForUpdateMainDrug.size() == 1) {
			
			medService.updateParaForMainDrug(Integer.parseInt(orderNormalSeqno));
		} 
		
		// Runs after all service updates, with the same patient and VBox passed in.
		createDynamicPaneForLabel(patient, vBox);

	}
	
}
