/*
 * Helpers for a medication order entry screen that build JavaFX event handlers to print dispense
 * labels through JasperReports and to check start and end dates for duplicate drugs. The
 * printlabel handler reads the ids of the ticked label checkboxes into order and dispense sequence
 * numbers. It passes them, with the clicked button's id, to doDirectPrint, which loads label rows
 * from DispenseLabelService, picks a template and prints. The orderStartEndDate_calculation
 * handler gathers the other grid rows and the stored active orders as three-item rows (drug,
 * duration, start). It blocks an overlapping copy of a drug that disallows duplicates and fills
 * the end date picker.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import my.com.dalvofen.bcp.Main;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.service.DispenseLabelService;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DispenseLabelServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.type.OrientationEnum;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public class BCPEntryListCtrl {

	/**
	 * Returns a handler bound to the given order list box; the handler walks every AnchorPane, its
	 * ScrollPane and the GridPane inside, and keeps only ticked checkboxes in column 17 that have
	 * an id.
	 */
	public EventHandler<ActionEvent> printlabel(VBox vBox, MedicationOrder medicationOrder, CheckBox chb_label) {
		EventHandler<ActionEvent> eventPrint = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					ObservableList<Node> children = vBox.getChildren();
					List<String> OrderNormalSeqnoList = new ArrayList<>();
					// Each child is cast to AnchorPane before any test, so a child of another type
					// throws ClassCastException, which the outer catch reports.
					for (Iterator<?> iterator = children.iterator(); iterator.hasNext();) {
						AnchorPane anchorPane = (AnchorPane) iterator.next();
						if (anchorPane instanceof AnchorPane) {
							ObservableList<Node> grid = anchorPane.getChildren();
							for (Iterator<?> itrGrid = grid.iterator(); itrGrid.hasNext();) {
								Node node1 = (Node) itrGrid.next();
								if (node1 instanceof ScrollPane) {
									GridPane gridPane = (GridPane) ((ScrollPane) node1).getContent();
									{
										int i = 0;
										for (Iterator<?> itrgridPane = gridPane.getChildren().iterator(); itrgridPane.hasNext();) {
											Node node = (Node) itrgridPane.next();
											if (node instanceof CheckBox) {
												CheckBox lbl = (CheckBox) node;
												if (GridPane.getColumnIndex(node) == 17 && lbl.getId() != null
														&& lbl.isSelected()) {
													// The id is always added here, since the enclosing
													// test already required the box to be selected.
													OrderNormalSeqnoList.add(lbl.isSelected() ? lbl.getId() : "");
												}
											}
										}
									}
								}
							}
						}
					}
					List<Integer> dispNormalSeqno = new ArrayList<Integer>();
					List<Integer> listOrderNormalSeqno = new ArrayList<Integer>();
					// The clicked button's id is later passed to doDirectPrint as the order
					// sequence number.
					Button btn = (Button) event.getSource();
					for (int i = 0; i < OrderNormalSeqnoList.size(); i++) {
						// An id is split on "-": a token containing "dispNormalSeqno" gives the
						// number after ":", and any other token must be an integer. For example,
						// "12-dispNormalSeqno:5" adds 12 to the order list and 5 to the dispense
						// list.
						for (String token : OrderNormalSeqnoList.get(i).split("-")) {
							if (token.contains("dispNormalSeqno")) {
								// A dispense number of 0 or less is dropped, so
								// "12-dispNormalSeqno:0" adds only 12. A token that is not numeric
								// throws NumberFormatException, which ends in the error alert and
								// the error log.
								int dispNormalSeq = Integer.parseInt(token.substring(token.indexOf(":") + 1, token.length()));
								if (dispNormalSeq > 0) {
									dispNormalSeqno.add(dispNormalSeq);
								}
							} else {
								listOrderNormalSeqno.add(Integer.parseInt(token));
							}
						}
						if (listOrderNormalSeqno.get(i).equals(0)) {
							listOrderNormalSeqno.remove(listOrderNormalSeqno.get(i));
						}
					}
					// Printing starts only when at least one order sequence number survives;
					// otherwise the user is asked to select a drug.
					if (listOrderNormalSeqno.size() >= 1) {
						doDirectPrint(btn.getId(), listOrderNormalSeqno, dispNormalSeqno, chb_label.isSelected());
					} else {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Atleast One Drug");
					}
				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
				}

			}
		};
		return eventPrint;
	}

	public void valueforPrintLabel() {
	}
	/**
	 * Sends the labels straight to the default printer with no dialog and no preview, because the
	 * second argument to printReport is false. An empty label list means nothing is dispensed yet,
	 * so it only alerts and returns.
	 */
	public void doDirectPrint(String orderSeqNo,List<Integer> listOrderNormalSeqno, List<Integer> dispNormalSeqno, boolean printLocal) throws JRException{
		try {
			Connection conn = null;
			Statement ps = null;
			List<DispenseLabel> drugLabelList = new ArrayList<>();
			DispenseLabelService dispenseLabelService = new DispenseLabelServiceImpl();
			drugLabelList = dispenseLabelService.getDispenseLabel(orderSeqNo, listOrderNormalSeqno, dispNormalSeqno);
			if (drugLabelList.size() <= 0) {
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Not yet Dispensed. ");
				return;
			}
			// The confirming user is looked up from the first label's transaction number, so all
			// labels are assumed to belong to one order transaction.
			User confirmByUser = dispenseLabelService.getConfirmByUser(drugLabelList.get(0).getOrd_txn_number());
			URL jasperResURL = null;
			// The inpatient template is used only when the first label's visit type is not "OP"
			// and the labels are not discharge medication; outpatient and discharge labels share
			// the standard template.
			if (!drugLabelList.get(0).getPatient().getVisitType().equals("OP") && !dispenseLabelService.isDischargeMedication(drugLabelList)) {
				jasperResURL = Main.class.getClass().getResource("/inpatientExtemptDrugLabelDirect.jasper");
			} else {
				jasperResURL = Main.class.getClass().getResource("/drugLabelDirect.jasper");
			}
			 
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(jasperResURL);
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("facilityName", DbConnection.getFacility().toUpperCase());
			parameters.put("parameter1", "");
			// The print time is formatted with the shared formatter field, giving "dd/MM/yyyy
			// hh:mm a" in 12-hour form with an AM/PM marker.
			parameters.put("dispenseDate",formatter.format(new java.util.Date()) + "");
			parameters.put("patientId", "");
			parameters.put("orderConfirmedBy", confirmByUser != null ? (confirmByUser.getUsr_firstname() + " " + confirmByUser.getUsr_lastname()) != null ? confirmByUser.getUsr_lastname() : "" : "");
			if (drugLabelList.size() > 0) {
				// DrugLabelDataset wraps the label rows and the printLocal flag taken from the
				// label checkbox in the caller.
				JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, new DrugLabelDataset(drugLabelList, printLocal));
				jasperPrint.setOrientation(OrientationEnum.PORTRAIT);
				jasperPrint.setLeftMargin(-30);
				JasperPrintManager.printReport(jasperPrint, false);
			}
		} catch (JRException e) {

		}
	}
	/**
	 * Works like doDirectPrint but uses the non-direct templates and a left margin of 30, and
	 * opens the result in JasperViewer. Passing false to viewReport keeps the application running
	 * when the viewer closes, and a JRException here propagates to the caller.
	 */
	public void doPrint1(String orderSeqNo,List<Integer> listOrderNormalSeqno, List<Integer> dispNormalSeqno, boolean printLocal) throws JRException {

		Connection conn = null;
		Statement ps = null;
		List<DispenseLabel> drugLabelList = new ArrayList<>();
		DispenseLabelService dispenseLabelService = new DispenseLabelServiceImpl();
		drugLabelList = dispenseLabelService.getDispenseLabel(orderSeqNo, listOrderNormalSeqno, dispNormalSeqno);
		if (drugLabelList.size() <= 0) {
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Not yet Dispensed. ");
			return;
		}
		User confirmByUser = dispenseLabelService.getConfirmByUser(drugLabelList.get(0).getOrd_txn_number());
		URL jasperResURL = null;
		if (!drugLabelList.get(0).getPatient().getVisitType().equals("OP") && !dispenseLabelService.isDischargeMedication(drugLabelList)) {
			jasperResURL = Main.class.getClass().getResource("/inpatientExtemptDrugLabel.jasper");
		} else {
			jasperResURL = Main.class.getClass().getResource("/drugLabel.jasper");
		}
		JasperReport jasperReport = (JasperReport) JRLoader.loadObject(jasperResURL);
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("facilityName", DbConnection.getFacility().toUpperCase());
		parameters.put("parameter1", "");
		parameters.put("dispenseDate",formatter.format(new java.util.Date()) + "");
		parameters.put("patientId", "");
		// Unlike doDirectPrint, this passes the confirming user's full "first last" name, or an
		// empty string when no user is found.
		parameters.put("orderConfirmedBy", confirmByUser != null ? (confirmByUser.getUsr_firstname() + " " + confirmByUser.getUsr_lastname()) : "");
		if (drugLabelList.size() > 0) {
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, new DrugLabelDataset(drugLabelList, printLocal));
			jasperPrint.setOrientation(OrientationEnum.PORTRAIT);
			jasperPrint.setLeftMargin(30);
			JasperViewer.viewReport(jasperPrint, false);
		}
	}
	public void doPrint() throws Throwable {

		JasperPrint jasperPrint = null;
		java.util.Date date = new java.util.Date();
		Connection conn = null;
		PreparedStatement ps = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("REPORT_CONNECTION", conn);
		String fileName = "/bcp/resource/lib/drugLabel.jrxml";
		String path = fileName;
		try {
			jasperPrint = JasperFillManager.fillReport(path, params, conn);
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);

		}
	}

	/**
	 * The three date patterns are the same, so strings written with formatter1 into
	 * duplicate-check rows can be parsed back with DateTimeFormat.
	 */
	DrugService drugService = new DrugServiceImpl();
	DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
	DateTimeFormatter DateTimeFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
	DateTimeFormatter formatter1=DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a");
	

	/**
	 * Builds the handler for one grid row's start date picker. The picker's id must hold an
	 * integer, which is passed to the duplicate-drug query. The alldetail list is created once
	 * here and shared by every run of the handler, which is why each run clears it before ending.
	 */
	public EventHandler<ActionEvent> orderStartEndDate_calculation(DateTimePicker orderStartDate, AutoCompleteTextField autoFill_Text_Drug_Name, GridPane gridPaneDynamic, int rowIndex,
			TextFieldLimited tf_duration, ComboBox cmb_duration, DateTimePicker orderEndDate) {
		 System.out.println(orderStartDate);
		List alldetail = new ArrayList();
		EventHandler<ActionEvent> event =  new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				 System.out.println(orderStartDate.getId());
					if (orderStartDate != null) {
					String drugName = autoFill_Text_Drug_Name.getText().toString();
					// A cleared start date ends the handler at once, which also stops it from
					// re-running its checks when the code itself sets the value to null.
					if (orderStartDate.getValue() == null) {
						return;
					}
					if (autoFill_Text_Drug_Name.getText().isEmpty()) {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Drug Name. ");
						orderStartDate.setValue(null);
						return;
					}
					for (Iterator<?> itrGrid = gridPaneDynamic.getChildren().iterator(); itrGrid.hasNext();) {
						Node nodeHeader = (Node) itrGrid.next();
						// Only rows after row 1 are scanned, and the row being edited is skipped,
						// so the current entry is never compared with itself.
						if (GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader)>1 && GridPane.getRowIndex(nodeHeader) != rowIndex) {
							
							// Columns are matched modulo 18: remainder 1 holds the drug name
							// field, 4 the duration split pane and 6 the start date picker. Each
							// non-empty value is appended in grid child order to build the flat
							// list.
							if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) % 18 == 1 && nodeHeader instanceof AutoCompleteTextField) {
								if (nodeHeader instanceof AutoCompleteTextField) {
									AutoCompleteTextField lbl = (AutoCompleteTextField) nodeHeader;
									if (!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) {
										alldetail.add(lbl.getText());
									}
								}
							} else if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) % 18 == 4 && nodeHeader instanceof SplitPane) {
								// Duration text is combined with the unit from the ComboBox, for
								// example "3" and "Days" become "3 Days". The pair is appended
								// only when the ComboBox is reached, so the text field must come
								// before it in the split pane.
								String combainString = "";
								SplitPane lb = (SplitPane) nodeHeader;
								Iterator<?> itrSplitPane = lb.getItems().iterator();
								while (itrSplitPane.hasNext()) {
									Node item = (Node) itrSplitPane.next();
									if (item instanceof TextFieldLimited) {
										TextFieldLimited lbl = (TextFieldLimited) item;
										if (!lbl.getText().toString().equals("") && !lbl.getText().toString().isEmpty()) {
											combainString = lbl.getText();
										}

									} else if (item instanceof ComboBox) {
										ComboBox lbl = (ComboBox) item;
										if (!lbl.getValue().toString().equals("") && !lbl.getValue().toString().isEmpty()) {
											combainString = combainString + " " + lbl.getValue().toString();
										}
										if (!combainString.isEmpty()) {
											alldetail.add(combainString);
										}
									}
								}
							} else if   (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) % 18 == 6  && nodeHeader instanceof DateTimePicker) {
								   
								if (nodeHeader instanceof DateTimePicker) {
									
									String orderStartDatewithFormat="";
									LocalDateTime testlocal=null;
									DateTimePicker lbl = (DateTimePicker) nodeHeader;
									if (lbl.getValue() != null && !lbl.getValue().toString().equals("") && !lbl.getValue().toString().isEmpty()) {
										
										testlocal=lbl.getDateTimeValue();
										
										// Formatting with formatter1 matches the pattern later
										// used with DateTimeFormat to parse column 2 of each row.
										orderStartDatewithFormat=lbl.getDateTimeValue().format(formatter1);
	                                    alldetail.add(orderStartDatewithFormat);
									}
								}
							}
						
						}

					}
					
					List listForOrderByPatientID = new ArrayList();
					MedicationOrderService medService= new MedicationOrderServiceImpl();
					 // Active orders stored for this picker's id are appended to the same flat
					 // list, so they must follow the same drug, duration, start order.
					 listForOrderByPatientID=medService.selectOrderNormalInfoForDuplicateDrug(Integer.parseInt(orderStartDate.getId().toString()),RefCodeConstant.ACTIVE_FLAG_TRUE);
					 
					 if (listForOrderByPatientID.size()>0) {
						 alldetail.addAll(listForOrderByPatientID);
					}
					int listSize=3 ;
					List lists = new ArrayList();
					List subList = new ArrayList();
					List<Object> receiveRowByRow =new ArrayList<>();
					// The flat list is cut into groups of listSize, and each group is then read as
					// a row with index 0 the drug, 1 the duration and 2 the start date.
					receiveRowByRow =splitListToSubList(alldetail, listSize);
					
					for (int i = 0; i < receiveRowByRow.size(); i++) {
						if (orderStartDate.getValue() == null) {
							return;
						}
						lists.add(receiveRowByRow.get(i));
					}
					StringBuilder endDateValue = new StringBuilder();
					for (int i = 0; i < lists.size(); i++) {
						subList = (List) lists.get(i);
						// Only rows whose drug name equals the current row's drug are checked, so
						// other drugs never block the entry.
						if (drugName.isEmpty() || subList.size() <= 0 || !subList.get(0).toString().equals(drugName)) {
							continue;
						}
						LocalDateTime subListOrderStartDate = null;
						LocalDateTime subListOrderEndDateDate = null;
						LocalDate currentOrderStartDate = null;
						boolean isBetween;

						// allow duplicate
						 List allowDuplicate =drugService.getAllowDuplicateByDrugName(drugName);
						// row items: 0 drug name, 1 duration, 2 order start date
						subListOrderStartDate = LocalDateTime.parse(subList.get(2).toString(), DateTimeFormat);
						// duration
						endDateValue.setLength(0);
						endDateValue.append(subList.get(1).toString());
						String durationCode = "";
						String duration = "";
						// The last space-separated token becomes the unit and the first becomes
						// the count, so "3 Days" gives the count 3 and the unit "Days".
						for (String token : endDateValue.toString().split(" ")) {
							durationCode = token;
						}

						for (String token : endDateValue.toString().split(" ")) {
							duration = token;
							break;
						}
						int totalDuration = durationCodeCaluculation(durationCode, Integer.parseInt(duration));

						subListOrderEndDateDate = subListOrderStartDate.plusDays(totalDuration);

						currentOrderStartDate = (LocalDate) orderStartDate.getValue();

						// isBetween is true only when the new start is after the earlier start and
						// the earlier end is on or before the new start. For example, with an
						// earlier start on day 1 and "1 Weeks", the end is day 8: a start on day
						// 10 passes, while a start on day 5 fails.
						isBetween = currentOrderStartDate.isAfter(subListOrderStartDate.toLocalDate()) && (subListOrderEndDateDate.toLocalDate().isBefore(currentOrderStartDate) || subListOrderEndDateDate.toLocalDate().isEqual(currentOrderStartDate));
						// For a drug whose first allow-duplicate value is "N", an overlap clears
						// the shared lists and the start date, resets the end date to now, alerts,
						// and stops.
						if (allowDuplicate.get(0).equals("N") && !isBetween && orderStartDate != null) {

							lists.clear();
							subList.clear();
							alldetail.clear();
							orderStartDate.setValue(null);
							orderEndDate.setDateTimeValue(LocalDateTime.now());
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "The Selected Drug already in the List. Please select different Drug");
							return;
						}

						LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
						LocalDateTime tempOrderEndDate = null;
						// The end date is the start plus the count times the unit days chosen in
						// cmb_duration. An empty duration gives 0, so the end equals the start.
						int tempOrderEndDateDuration = durationCodeCaluculation(cmb_duration.getValue().toString(), tf_duration != null && tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()) : 0);
						if (tempOrderStartDate != null && orderStartDate != null && orderStartDate.getDateTimeValue() != null) {
							tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
							orderEndDate.setDateTimeValue(tempOrderEndDate);
						} else {
							orderEndDate.setDateTimeValue(LocalDateTime.now());
						}
					}
					// This runs after the loop and overwrites any end date set inside it, adding
					// tf_duration's number directly as days without the cmb_duration unit.
					LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
					LocalDateTime tempOrderEndDate = null;
					int tempOrderEndDateDuration = tf_duration != null && tf_duration.getText() != null && !tf_duration.getText().isEmpty() ? Integer.parseInt(tf_duration.getText()) : 0;
					if (tempOrderStartDate != null && orderStartDate != null && orderStartDate.getDateTimeValue() != null) {
						tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);
						orderEndDate.setDateTimeValue(tempOrderEndDate);
					} else {
						orderEndDate.setDateTimeValue(LocalDateTime.now());
					}
					// The shared lists are cleared so the next run of the handler starts empty.
					lists.clear();
					subList.clear();
					alldetail.clear();
					}
			}

			// Converts a count and unit to days: "Days" multiplies by 1, "Weeks" by 7 and "Months"
			// by 30, so "2 Weeks" gives 14. Any other unit gives 0.
			private int durationCodeCaluculation(String durationCode, int duration) {
				int durationTemp=0;
				int durationInDays=0 ;
				// Days
				if (durationCode.equals("Days")) {
					durationInDays=1;
					durationTemp = durationInDays * duration;
					// Weeks
				} else if (durationCode.equals("Weeks")) {
					durationInDays=7;
					durationTemp = durationInDays * duration;
					// Month
				} else if (durationCode.equals("Months")) {
					durationInDays=30;
					durationTemp = durationInDays * duration;
				}
				return durationTemp;
			}
		};
		return event;
	}

	
}
