/*
 * Builds the keyboard and selection handlers for a row of a drug order entry grid, and loads a
 * drug when its name changes. The freq, dose and route handlers all recompute the order quantity
 * and dispense quantity through OrderUtil and write them back into the row's text fields. They
 * read from and change the static dose frequency collections held by DoseListCtrl, so those
 * collections are shared between rows. Frequency "STAT" locks the duration and supply duration at
 * 1. Ward stock and own medication rows add a new grid row on TAB by bumping the counter kept in
 * the button id.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {

	/**
	 * Created per controller instance and used by onChangeDrug to look up a drug's sequence
	 * numbers by name.
	 */
	DrugService drugService = new DrugServiceImpl();
	/**
	 * Raw list returned by getDrugByName; onChangeDrug reads only its first element.
	 */
	List drugSeqNo; 
	/**
	 * Static, so the last drug loaded by any instance is the value every instance sees.
	 */
	private static int drugSeqnoForDose;
	private List<NormalDoseFrequency> normalDoseFrequencyForList;
	/**
	 * When true, doActionFreqCmb keeps the frequency button disabled whichever frequency is
	 * chosen.
	 */
	boolean  isTaperDrug = false;
	
	/**
	 * Returns a TAB key handler that appends a new dynamic row only when the ward stock or own
	 * medication box is checked; other keys and unchecked rows do nothing.
	 */
	private EventHandler createNewRowEventHandler_WardOwn(int rowIndex,
		Button btn, GridPane gridPaneDynamic,
		List components, Object objDose, Object objSupplyDuration, Patients patient,
		CheckBox ckbox_wardStock, CheckBox ckbox_ownMed) {

		return new EventHandler<KeyEvent>() {
			public void handle(final KeyEvent event) {
				
					if (event.getCode() == KeyCode.TAB) {
						
						if(ckbox_wardStock.isSelected() ||ckbox_ownMed.isSelected()){
							try{
								// button id has the form "<seqNo>-<rowIndex>"
								String seqNo = null;
								// The seq number is taken from the part before the first "-"; a
								// non-numeric part makes parseInt throw NumberFormatException,
								// which this catch does not handle.
								String[] ss = btn.getId().split("-");
								if (ss.length != 0) {
									String retval = ss[0];
									seqNo = retval;
								}
								// The new row index is always two more than the bumped seq number,
								// e.g. id "4-6" becomes seq 5, row 7, id "5-7", and the pane is
								// created at row 7.
								int seqNoTemp = Integer.parseInt(seqNo) + 1;
								int rowIndex = seqNoTemp + 2;
								btn.setId(seqNoTemp + "-" + rowIndex);
								createNewDynamicPane(rowIndex, btn, gridPaneDynamic, null,null,patient);
								
							}catch(SQLException e){
								e.printStackTrace();
							}	
							
						}
					}
			}
		};
	}
	
	/**
	 * Returns a TAB key handler that fires btn_newbutton, so TAB runs the same new-row logic as
	 * clicking that button; the other parameters are not read.
	 */
	private EventHandler createNewRowEventHandler(int rowIndex,
			Button btn, GridPane gridPaneDynamic,
			List components, Object objDose, Object objSupplyDuration, Patients patient,
			Button btn_newbutton) {

		return new EventHandler<KeyEvent>() {
			public void handle(final KeyEvent event) {
				
					if (event.getCode() == KeyCode.TAB) {
						try{
							
							btn_newbutton.fire();
							
						}catch(Exception e){
							e.printStackTrace();
						}	
						
					}
				}
		};
	}

	/**
	 * Returns a route change handler that recomputes both quantities from the current duration,
	 * supply duration and dose text.
	 */
	private EventHandler doActionRoute(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField tf_duration, TextField lb_dose,
			ComboBox<Frequency> cmb_freq, ComboBox cmb_dose,
			TextFieldLimited order_Qty, String patientVisit,
			ComboBox cbm_duration, ComboBox cmb_route,
			TextFieldLimited disp_Qty, TextFieldLimited supplyDuration) {

		return new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				
				int orderQuantity = 0;
				int dispenseQty = 0;
				double quantity = 0;
				double durationDoubleValue = 0;
				double durationDoubleCalculateValue = 0;
				String durationCmbValue = "";
				String durationDoubleStr = "";
				
				double supplyDurationDoubleValue = 0;
				// Supply duration is always passed to OrderUtil in days, whatever unit the row
				// shows.
				String supplyDurationCmbValueAsDays = "Days";
				
				if (tf_duration.getText() != null
						&& !tf_duration.getText().isEmpty())
					durationDoubleValue = Double.parseDouble(tf_duration
							.getText().toString());
				
				if (supplyDuration.getText() != null
						&& !supplyDuration.getText().isEmpty())
					supplyDurationDoubleValue = Double
							.parseDouble(supplyDuration.getText()
									.toString());
				
				double totalDose = 0;
				if (!lb_dose.getText().isEmpty())
				{
					totalDose = Double.parseDouble(lb_dose.getText());
				}

				durationCmbValue = cbm_duration.getValue() != null ? cbm_duration
						.getValue().toString() : "";

				OrderUtil orderUtil = new OrderUtil();
				// With an empty dose the order quantity is not computed and the field shows "0".
				if (!lb_dose.getText().isEmpty()) {
					orderQuantity = orderUtil.getOrderQuantity(
									autoFill_Text_Drug_Name,
									tf_duration,
									lb_dose,
									cmb_freq,
									cmb_dose,
									order_Qty,
									cbm_duration,
									durationDoubleValue,
									durationCmbValue,
									durationDoubleCalculateValue,
									totalDose,
									DoseListCtrl.normalDoseFrequencyForList,
									cmb_route,
									DoseListCtrl.normalDoseFrequencyForList1);
				}
				order_Qty.setText("" + orderQuantity);

				// The dispense quantity is always recomputed, even when the dose is empty and
				// totalDose stays 0.
				dispenseQty = orderUtil.getDispenseQuantity(
						autoFill_Text_Drug_Name,
						supplyDuration,
						lb_dose,
						cmb_freq,
						cmb_dose,
						disp_Qty,
						supplyDurationCmbValueAsDays,
						supplyDurationDoubleValue,
						durationDoubleCalculateValue,
						totalDose,
						DoseListCtrl.normalDoseFrequencyForList,
						cmb_route,
						DoseListCtrl.normalDoseFrequencyForList1);
				disp_Qty.setText("" + dispenseQty);
			}
		};
	}

	/**
	 * Returns a key handler that recomputes only the order quantity while the dose is being typed.
	 */
	private EventHandler<KeyEvent> doActionDoseTxt(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField tf_duration, TextField lb_dose, ComboBox cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty,
			String patientVisit, ComboBox cbm_duration, ComboBox cmb_route) {

		return new EventHandler<KeyEvent>() {

			public void handle(KeyEvent event) {

					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					double durationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String durationCmbValue = "";
					String durationDoubleStr = "";

					if (tf_duration.getText() != null
							&& !tf_duration.getText().isEmpty())
						durationDoubleValue = Double
								.parseDouble(tf_duration.getText()
										.toString());

					// Builds the dose the field will hold once the typed character is added, e.g.
					// text "2" plus typed "5" gives 25.
					StringBuffer sb1 = new StringBuffer();
					sb1.append(lb_dose.getText().trim());

					// append the typed character unless it is a control or separator key
					if (!(event.getCharacter().equals("=")
							|| event.getCharacter().equals("\t")
							|| event.getCharacter().equals("\b")
							|| event.getCharacter().equals(".") || event
							.getCharacter().equals("\u007F"))) {

						sb1.append(event.getCharacter().trim());

					}

					// If both the field and the added character are blank, totalDose stays 0.
					if (!sb1.toString().trim().isEmpty())
						totalDose = Double.parseDouble(sb1.toString()
								.trim());

					durationCmbValue = cbm_duration.getValue().toString();

					OrderUtil orderUtil = new OrderUtil();

					orderQuantity = orderUtil.getOrderQuantity(
								autoFill_Text_Drug_Name,
								tf_duration,
								lb_dose,
								cmb_freq,
								cmb_dose,
								order_Qty,
								cbm_duration,
								durationDoubleValue,
								durationCmbValue,
								durationDoubleCalculateValue,
								totalDose,
								DoseListCtrl.normalDoseFrequencyForList,
								cmb_route,
								DoseListCtrl.normalDoseFrequencyForList1);

					order_Qty.setText("" + orderQuantity);
			}
		};
	}

	/**
	 * Returns the frequency change handler: it sets the duration fields for the chosen frequency,
	 * then recomputes order and dispense quantities; any failure is printed, shown as a generic
	 * error alert and logged under "ENTRY".
	 */
	private EventHandler doActionFreqCmb(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField duration, TextField lb_dose, ComboBox cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty,
			String patientVisit, ComboBox cbm_duration, ComboBox cmb_route,
			Button btn_freq, GridPane gridPaneDynamic,
			TextFieldLimited disp_Qty, TextFieldLimited supplyDuration,DateTimePicker txt_orderStartDate) {

		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				try {

					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					int dispenseQty = 0;
					double durationDoubleValue = 0;
					double supplyDurationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String supplyDurationCmbValueAsDays = "Days";
					String durationCmbValue = "";
					String firstRowDose = "";
					String gridId = "";
					String clinicTCAduration = "0";

					// grid id holds space separated "key:value" entries
					if (gridPaneDynamic.getId() != null) {
						// For example an id of "num:3 $dose:5" gives gridId "3" and firstRowDose
						// "5"; entries without ":" yield the whole string, because indexOf returns
						// -1.
						String[] ss = gridPaneDynamic.getId().split(" ");
						for (String str : ss) {
							if (!str.isEmpty()) {
								if (str.contains("num"))
									gridId = str.substring(str.indexOf(":") + 1,
											str.length());
								else if (str.contains("$dose"))
									firstRowDose = str.substring(
											str.indexOf(":") + 1, str.length());
								else if (str.contains("$medicationOrder"))
									clinicTCAduration = str.substring(
											str.indexOf(":") + 1, str.length());
							}
						}
					}

					// Taken only when the frequency is exactly "STAT": duration and supply
					// duration are set to 1 and made read-only, and the frequency button, duration
					// unit and start date are disabled.
					if (!(cmb_freq.getValue() == null
							|| cmb_freq.getValue().equals("") || !cmb_freq
							.getValue().toString().equals("STAT"))) {
						btn_freq.setDisable(cmb_freq.getValue().toString()
								.equals("STAT") || isTaperDrug);
						duration.setText("1");
						duration.setEditable(false);
						cbm_duration.setDisable(cmb_freq.getValue().toString()
								.equals("STAT"));
						cbm_duration.setEditable(!cbm_duration.isDisabled());
						cbm_duration.getSelectionModel().selectFirst();
						txt_orderStartDate.setDisable(cmb_freq.getValue().toString().equals("STAT"));
						supplyDuration.setText("1");
						supplyDuration.setEditable(false);
					} else {
						btn_freq.setDisable(false);
						duration.setEditable(true);
						if (isTaperDrug)
							btn_freq.setDisable(true);
						supplyDuration.setEditable(true);
						// For any other frequency the duration is reset to the dose stored in the
						// grid id, or cleared if there was none.
						duration.setText((firstRowDose != null && !firstRowDose
								.isEmpty()) ? firstRowDose : "");
						cbm_duration.setDisable(false);
						cbm_duration.setEditable(false);
						txt_orderStartDate.setDisable(false);

						// The label at row 1, column 7 holds the default supply duration in its
						// id; it is copied in only when a drug name and a non-zero dose are
						// present.
						for (Node node : gridPaneDynamic.getChildren()) {
							if (node instanceof Label
									&& GridPane.getRowIndex(node) == 1
									&& GridPane.getColumnIndex(node) == 7) {
								Label lbl = (Label) node;
								if (lbl.getId() != null
										&& !lbl.getId().toString().isEmpty()
										&& !lbl.getId().toString().equals("0")) {
									if (!autoFill_Text_Drug_Name.getText()
											.isEmpty()
											&& (lb_dose.getText() != null
													&& !lb_dose.getText()
															.isEmpty() && !lb_dose
													.getText().equals("0"))) {
										int defaultSupplyDuration = Integer
												.parseInt(lbl.getId()
														.toString());

										supplyDuration
												.setText(defaultSupplyDuration > 0 ? defaultSupplyDuration
														+ ""
														: "");
									}
								} else {
									// An id that is null, empty or "0" shows this alert and
									// returns before any quantity is recomputed.
									CommonUtil
											.alertBoxInfos(
													RefCodeConstant.ALERT_TYPE_INFORMATION,
													"Please enter valid supply duration!");
									return;
								}
							}
						}
					}

					if (!duration.getText().isEmpty()) {
						String durationDoubleStr = duration.getText().toString();

						durationDoubleValue = Double
								.parseDouble((!durationDoubleStr.isEmpty()) ? durationDoubleStr
										: "0");
						if (durationDoubleValue > 0
								&& ((ComboBox) event.getSource()).getValue() != null)
							durationCmbValue = cbm_duration
									.getSelectionModel().getSelectedItem() != null ? cbm_duration
									.getSelectionModel().getSelectedItem()
									.toString() : "";
					}

					if (supplyDuration.getText() != null
							&& !supplyDuration.getText().isEmpty())
						supplyDurationDoubleValue = Double
								.parseDouble(supplyDuration.getText()
										.toString());

					// When a dose is entered and the shared collection has an entry for this
					// drug's id, the shared normal dose list is cleared before recomputing.
					if (!lb_dose.getText().isEmpty()
							&& DoseListCtrl.normalDoseFrequencyForList1
									.containsKey(autoFill_Text_Drug_Name
											.getId() != null ? Integer
											.parseInt(autoFill_Text_Drug_Name
													.getId()) : 0)) {
						DoseListCtrl.normalDoseFrequencyForList.clear();
						DoseListCtrl.normalDoseFrequencyForList1
								.remove(autoFill_Text_Drug_Name.getId());
					}

					// A dose of "0" or an empty dose skips both calculations, leaving the order
					// quantity at 0 and the dispense field unchanged.
					if (!lb_dose.getText().isEmpty()
							&& !lb_dose.getText().equals("0")) {

						OrderUtil orderUtil = new OrderUtil();
						orderQuantity = orderUtil.getOrderQuantity(
								autoFill_Text_Drug_Name,
								duration,
								lb_dose,
								cmb_freq,
								cmb_dose,
								order_Qty,
								cbm_duration,
								durationDoubleValue,
								durationCmbValue,
								durationDoubleCalculateValue,
								DoseListCtrl.normalDoseFrequencyForList,
								cmb_route,
								DoseListCtrl.normalDoseFrequencyForList1);

						dispenseQty = orderUtil.getDispenseQuantity(
								autoFill_Text_Drug_Name,
								supplyDuration,
								lb_dose,
								cmb_freq,
								cmb_dose,
								disp_Qty,
								supplyDurationCmbValueAsDays,
								supplyDurationDoubleValue,
								durationDoubleCalculateValue,
								totalDose,
								DoseListCtrl.normalDoseFrequencyForList,
								cmb_route,
								DoseListCtrl.normalDoseFrequencyForList1);
						disp_Qty.setText("" + dispenseQty);
					}

					order_Qty.setText("" + orderQuantity);

					// Repeats the read-only setting for STAT after the recalculation.
					if (!(cmb_freq.getValue() == null
							|| cmb_freq.getValue().equals("") || !cmb_freq
							.getValue().toString().equals("STAT"))) {
						supplyDuration.setEditable(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
			}
		};

	}

	/**
	 * Returns the dose unit change handler; it recomputes both quantities unless the dose text is
	 * "0", with the same error handling as the frequency handler.
	 */
	private EventHandler doActionDoseCmb(
			AutoCompleteTextField autoFill_Text_Drug_Name,
			TextField duration, TextField lb_dose, ComboBox cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty,
			String patientVisit, ComboBox cbm_duration, ComboBox cmb_route,
			TextFieldLimited disp_Qty, TextFieldLimited supplyDuration) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				try {

					double totalDose = 0;
					double quantity = 0;
					int orderQuantity = 0;
					int dispenseQty = 0;
					double durationDoubleValue = 0;
					double supplyDurationDoubleValue = 0;
					double durationDoubleCalculateValue = 0;
					String supplyDurationCmbValueAsDays = "Days";
					String durationCmbValue = "";

					if (lb_dose.getText() != null
							&& !lb_dose.getText().equals("0")) {

						if (!duration.getText().isEmpty()) {
							String durationDoubleStr = duration.getText()
									.toString();

							durationDoubleValue = Double
									.parseDouble((!durationDoubleStr.isEmpty()) ? durationDoubleStr
											: "0");
							// The duration unit comes from the dose combo that raised the event,
							// and only when the duration is above 0.
							if (durationDoubleValue > 0
									&& ((ComboBox) event.getSource())
											.getValue() != null)
								durationCmbValue = ((ComboBox) event.getSource()).getValue()
										.toString();
						}

						if (supplyDuration.getText() != null
								&& !supplyDuration.getText().isEmpty())
							supplyDurationDoubleValue = Double
									.parseDouble(supplyDuration.getText()
											.toString());

						OrderUtil orderUtil = new OrderUtil();
						orderQuantity = orderUtil.getOrderQuantity(autoFill_Text_Drug_Name,duration,lb_dose, cmb_freq,cmb_dose,order_Qty,cbm_duration,durationDoubleValue,durationCmbValue,durationDoubleCalculateValue, DoseListCtrl.normalDoseFrequencyForList,cmb_route,DoseListCtrl.normalDoseFrequencyForList1);

						order_Qty.setText("" + orderQuantity);

						// Without a selected dose unit the dispense quantity stays 0 and is
						// written as "0".
						if (cmb_dose != null && cmb_dose.getValue() != null)
							dispenseQty = orderUtil.getDispenseQuantity(
									autoFill_Text_Drug_Name, supplyDuration,
									lb_dose, cmb_freq, cmb_dose, disp_Qty,
									supplyDurationCmbValueAsDays,
									supplyDurationDoubleValue,
									durationDoubleCalculateValue, totalDose,
									DoseListCtrl.normalDoseFrequencyForList, cmb_route,
									DoseListCtrl.normalDoseFrequencyForList1);

						disp_Qty.setText("" + dispenseQty);
					}

				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY",null);
				}
			}
		};
	}
	/**
	 * Loads the drug named in cb_drug, records its first sequence number for dose lookups, and
	 * rebuilds the row's components with replacingNewComponent.
	 */
	public void onChangeDrug(int rowIndex, AutoCompleteTextField cb_drug,Button btn, GridPane gridPaneDynamic, List components,Patients patient) throws SQLException{
		
		System.out.println("---->onChangeDrug()");
		
		String drugName = cb_drug.getText();
		List data = new ArrayList();
		String drugsSeqNo ="";
		
		drugSeqNo = drugService.getDrugByName(drugName);
		
		// An id already set on the field wins over the looked-up sequence number; an empty lookup
		// result makes get(0) throw.
		drugsSeqNo = cb_drug.getId()!=null ? cb_drug.getId() : drugSeqNo.get(0)+"";
		
		drugSeqnoForDose = Integer.parseInt(drugSeqNo.get(0).toString());
		
		// The id is only assigned the first time, so later name changes keep the earlier id.
		if(cb_drug.getId() == null){
			cb_drug.setId(drugsSeqNo);
		}
		
		replacingNewComponent(rowIndex, cb_drug, btn, gridPaneDynamic, components, patient);
	}
	
}
