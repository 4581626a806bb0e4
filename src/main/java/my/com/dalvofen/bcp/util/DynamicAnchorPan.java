/*
 * Builds a JavaFX prescription panel: a header GridPane of controls laid out from keyed rows, with
 * a horizontally scrolling GridPane of orders below it. The order list takes a flat list of cells,
 * 18 per order, and turns each group into a row of action buttons (edit, copy, delete or stop,
 * taper) and display cells; status codes enable the buttons and SaveButtonEventHandler instances
 * are wired to them. During the header pass, controls found at fixed header columns (a ComboBox, a
 * DatePicker, a duration field, buttons) are recorded in fields, and the list pass and the
 * attached handlers read those fields afterwards, so the header must be built first. Location,
 * drug and medication order services supply the dispense location type, default durations, taper
 * and split-dose flags. A separate path lays out a generic form grid from column titles and
 * control classes.
 */
package my.com.dalvofen.bcp.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Control;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;

import my.com.dalvofen.bcp.bcpentry.SaveButtonEventHandler;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.LocationSetupService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;

/**
 * 
 *Main responsibly to display GUI
 *Based on requirement display Grid and State
 * 
 *
 */
public class DynamicAnchorPan extends AnchorPane {

	private int columns = 20;
	private List<String> list;
	private List<String>list1;
	private TextField txt1;
	private TextField txt2;
	private CheckBox checkBox;
	
	/**
	 * The container whose children are the AnchorPanes of all prescriptions; the duration listener
	 * searches it for the panel holding this header's save button, and it is handed to the copy,
	 * taper, delete and cancel handlers.
	 */
	@FXML
	private VBox vBox;
	
	private List<String> labels = new ArrayList<String>(0);

	private  List components = new ArrayList<>(0);

	/**
	 * Maps a row key to that row's header controls; a control's list position becomes its grid
	 * column, and headerKeys gives the row order.
	 */
	private Map<String, List> headers = new HashMap<String, List>(0);

	private List<String> headerKeys = new ArrayList<String>(0);

	/**
	 * Flat list of order cells, 18 per order: cell 0 of each group is an encoded order record,
	 * cell 1 the drug cell, the rest display values; it is rewritten in place while the list is
	 * built.
	 */
	private List<String> labelsForGrid = new ArrayList<String>(0);

	/**
	 * Number of input rows configure() creates; only the second constructor sets it, so on the
	 * first constructor's path it is 0 and configure() adds no input rows.
	 */
	private int rows;
	
	private Patients patient;
	
	private OrderNormalDrug orderNmDrug;
	
	private  List orderSeqValues;
	
	/**
	 * Flag returned by the medication order service for the header's order number; "N" turns
	 * delete into Stop, hides taper and drops the new-row strip, and it must be non-null once
	 * fetched.
	 */
	String bcpFlag;
	
	/**
	 * Description of the patient's discharge type, or null; "Deceased/Death" keeps the new-row
	 * strip from being shown.
	 */
	String patientDischarge;
	
	/**
	 * Id of the ComboBox found at header column 4, used as the dispense location key for location
	 * lookups and copied onto list title 15.
	 */
	String dispLocationHeadertoDetail;
	
	/**
	 * Id of a CheckBox found at header column 0, copied onto the first list title.
	 */
	String dischargeMedicationHeader;
	
	/**
	 * When selected, order rows get no action pane and no new-row strip is added; null counts as
	 * unselected.
	 */
	private CheckBox viewDeletedRecord;
	
	/**
	 * Maps the dispense location key to its IP/OP value and to its default dispense duration.
	 */
	LocationSetupService locationSetupService = new LocationSetupServiceImpl();
	
	private MedicationOrder medicationOrder;
	
	 DbConnection dbConnection;
	
	

	/**
	 * Builds the generic form layout; labels and components must line up one to one, since
	 * configure() reads components by title index.
	 */
	public DynamicAnchorPan(List<String> labels, List components, Map<String, List> headers,
			List<String> headerKeys) {
		this.headers = headers;
		this.headerKeys = headerKeys;
		this.labels = labels;
		this.components = components;
		configure();

	}

	/**
	 * Builds the prescription list with order cells; labelsForGrid must hold whole groups of 18,
	 * since each group's first cell also reads the cell after it.
	 */
	public DynamicAnchorPan(List<String> labels, Map<String, List> headers, List<String> headerKeys,List<String> labelsForGrid,
			int rows, VBox vBox, Patients patient,CheckBox viewDeletedRecord) throws SQLException {
		this.headers = headers;
		this.headerKeys = headerKeys;
		this.labels = labels;
		this.labelsForGrid = labelsForGrid;
		this.rows = rows;
		this.patient = patient;
		this.orderSeqValues = orderSeqValues;
		this.vBox = vBox;
		this.viewDeletedRecord = viewDeletedRecord;
		configureForOnlyLabel();
	}

	/**
	 * Builds the prescription list with no order cells, so only the header, the column titles and,
	 * unless hidden, the new-row strip appear.
	 */
	public DynamicAnchorPan(List<String> labels, Map<String, List> headers,
			List<String> headerKeys, Patients patient, CheckBox viewDeletedRecord,VBox vBox) throws SQLException {
		this.headers = headers;
		this.headerKeys = headerKeys;
		this.labels = labels;
		this.patient = patient;
		this.viewDeletedRecord = viewDeletedRecord;
		this.vBox = vBox;
		configureForOnlyLabel();

	}

	public DynamicAnchorPan() {
	}
	
	/**
	 * display Prescription list for the Particular Patient
	 * It may vary based on visit type & status
	 * @throws SQLException 
	 */
	private void configureForOnlyLabel() throws SQLException {
		MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
		GridPane grid = new GridPane();
		Button btn_paste = new Button();
		// These three are filled in by the header pass and used after it; the date picker and the
		// duration field must both be found, or the listener hookups after the loop throw a
		// NullPointerException.
		DatePicker datePicker = null;		
		TextFieldLimited defaultDurationBasedOnLocation = null;
		Button saveButtonForDefaultDuration = null;
		grid.setPrefWidth(1330);
		grid.getStyleClass().add("dynamic-header-grid-bg");
		// The eight widths add up to 210+120+240+160+200+210+75+115 = 1330, the grid's preferred
		// width.
		ColumnConstraints column1 = new ColumnConstraints(210);
		ColumnConstraints column2 = new ColumnConstraints(120);
		ColumnConstraints column3 = new ColumnConstraints(240);
		ColumnConstraints column4 = new ColumnConstraints(160);
		ColumnConstraints column5 = new ColumnConstraints(200);
		ColumnConstraints column6 = new ColumnConstraints(210);
		ColumnConstraints column7 = new ColumnConstraints(75);
		ColumnConstraints column8 = new ColumnConstraints(115);
		
		// Setting the Column constraints to the gridpane
		grid.getColumnConstraints().addAll(column1, column2, column3, column4, column5, column6, column7,column8  );
		// Each header key is one grid row, in headerKeys order; each Node goes into the column
		// equal to its list position, and non-Node entries leave that column empty.
		for (int i = 0; i < headerKeys.size(); i++) {

			String rowKey = headerKeys.get(i);

			List<?> components = headers.get(rowKey);
			

			for (int j = 0; j <= components.size() - 1; j++) {

				if (components.get(j) instanceof Node) {

					Node obj = (Node) components.get(j);
					

					// Column 0: a CheckBox here supplies the id that the first list title carries.
					if (j == 0) {
						if(obj instanceof CheckBox) {
							dischargeMedicationHeader  = obj.getId();
							grid.add(obj, j, i);
						}else {
							grid.add(obj, j, i);
						}
					} else if(j==1) {
						((Labeled)obj).setWrapText(true);
						// Column 1 must hold a Labeled, as it is cast to turn on text wrapping.
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					}else if (j == 3) {
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					}else if(j==4) {
						// Column 4: a ComboBox id becomes the dispense location key, so it must be
						// placed before the column 5 lookups that read it, in this row or an
						// earlier one.
						if(obj instanceof ComboBox) {
							dispLocationHeadertoDetail = obj.getId();
						}
						grid.add(obj, j, i);
					}else if (j == 5) {
						if (obj instanceof SplitPane) {
							// On the "firstrow" SplitPane the first DatePicker is taken; location
							// value "IP" disables and clears it, while anything else, including no
							// location, enables it.
							if(rowKey.equals("firstrow")) {
								String ipop = "";
								GridPane.setHalignment(obj, HPos.RIGHT);
								 datePicker = getClinicTCA((SplitPane) obj);
								 if(dispLocationHeadertoDetail!=null && !dispLocationHeadertoDetail.isEmpty()) {
									 ipop = locationSetupService.getDispenseLocValue(dispLocationHeadertoDetail);

								 }
								if(ipop!=null && ipop.equals("IP")) {
									datePicker.setDisable(true);
									datePicker.setValue(null);
								}else {
									datePicker.setDisable(false);
								}
							}else {
								// On any other row the SplitPane carries the default duration
								// field, filled from the saved order's dispensing record when one
								// exists, else from the location default.
								GridPane.setHalignment(obj, HPos.RIGHT);
								Integer defaultDuration = null;
								Long defaultDurationLongValue = null;
								defaultDurationBasedOnLocation = getDefaultLocation((SplitPane) obj);
								// The save button is known only after column 7 of an earlier row
								// has been placed, so on the first row the location default is
								// always used; an id of "0" means no saved order.
								if(saveButtonForDefaultDuration != null && saveButtonForDefaultDuration.getId() != null &&  !saveButtonForDefaultDuration.getId().equals("0")) {
									defaultDurationLongValue = medicationOrderService.getSupplyDurationFromDispensing(Integer.parseInt(saveButtonForDefaultDuration.getId()));
									if(defaultDurationLongValue!=null) {
										// The Long is converted through its text, e.g. 14L becomes
										// 14; a value beyond int range would fail to parse.
										defaultDuration = Integer.parseInt(defaultDurationLongValue.toString());
									}else {
										defaultDuration = locationSetupService.getDefaultDispenseDuration(dispLocationHeadertoDetail);
									}
								}else {
									defaultDuration = locationSetupService.getDefaultDispenseDuration(dispLocationHeadertoDetail);
								}
								
								// A null duration leaves the field empty rather than showing
								// "null".
								defaultDurationBasedOnLocation.setText(defaultDuration !=null ? String.valueOf(defaultDuration):"");
							}
							grid.add(obj, j, i);
						} else {
							GridPane.setHalignment(obj, HPos.RIGHT);
							grid.add(obj, j, i);
						}
					} else if (j == 6) {
						if (obj instanceof Button) {
							GridPane.setHalignment(obj, HPos.LEFT);
							grid.add(obj, j, i);
							// A button id at column 6 or 7 becomes the grid id, which is read
							// later as the order number; the last one placed wins.
							if(obj.getId()!=null) {
								grid.setId(obj.getId());
							}
						}else {
							GridPane.setHalignment(obj, HPos.LEFT);
							grid.add(obj, j, i);
						}
					}else if (j == 7) {
						if (obj instanceof Button) {
							GridPane.setHalignment(obj, HPos.RIGHT);
							grid.add(obj, j, i);
							if(obj.getId()!=null) {
								grid.setId(obj.getId());
								// Kept so that the duration lookup on later rows and the duration
								// listener can find this header.
								saveButtonForDefaultDuration = (Button) obj;
								
							}
						}else {
							GridPane.setHalignment(obj, HPos.LEFT);
							grid.add(obj, j, i);
						}
					}
					else {
						grid.add(obj, j, i);
					}
				}

			}
		}

		ScrollPane sPane = scrollpane();
		GridPane gridPaneDynamic = new GridPane();
		CheckBox chb_headerLabel = new CheckBox();
		gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		// The grid id must be numeric when set; without one, the flag is looked up for order 0.
		bcpFlag = medService.getBcpFlagByOrderSeqNo(grid.getId()!=null ? Integer.parseInt(grid.getId().toString()) :0);
		// Must run before the list is built, because it decides whether the new-row strip appears.
		patientDischarge = getpatientDischageType(patient);
		datePicker.setOnAction(clinicTCAEvent(datePicker, grid, gridPaneDynamic, patient));
		// The listener is attached only after the duration text was set in the header pass, so
		// that initial text does not raise the validation alert.
		defaultDurationBasedOnLocation.textProperty().addListener(doDefaultDurationValidation(defaultDurationBasedOnLocation, saveButtonForDefaultDuration, vBox));

		// Column titles go on row 1; orders start at row 3.
		int l = 1;
		// Titles beyond index 17 are not placed; each width matches the width of the same column's
		// cells below and in the blank new row.
		for (int i = 0; i < labels.size(); i++) {
			Label l1 = new Label(labels.get(i));
			l1.getStyleClass().add("prescription-list-header");
				if(i==0) {
				// Ids on titles carry header state: index 0 the checkbox id, 7 the default
				// duration, 14 the location value, 15 the location key.
				l1.setId(dischargeMedicationHeader);
				l1.getStyleClass().remove("prescription-list-header");
				l1.getStyleClass().add("prescription-list-header-action-gray");
				l1.setStyle("-fx-pref-width: 150.0px;");
				gridPaneDynamic.add(l1, i, l);	
			}else if(i==1) {
				l1.setStyle("-fx-pref-width: 150.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);	
			}else if(i==2) {
				l1.setStyle("-fx-pref-width: 140.0px;");
				gridPaneDynamic.add(l1, i, l);
			}else if(i==3) {
				l1.setStyle("-fx-pref-width: 180.0px;");
				gridPaneDynamic.add(l1, i, l);
		}else if(i==4) {
				l1.setStyle("-fx-pref-width: 120.0px;");
				gridPaneDynamic.add(l1, i, l);
			}else if(i==5) {
				l1.setStyle("-fx-pref-width: 160.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
				
			}else if(i==6) {
				l1.setStyle("-fx-pref-width: 160.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
			}else if(i==7) {
				l1.setStyle("-fx-pref-width: 60.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				// The duration listener keeps this id current by finding the Label at column 7,
				// row 1.
				l1.setId(defaultDurationBasedOnLocation.getText());
				gridPaneDynamic.add(l1, i, l);
			}else if(i==8) {
				l1.setStyle("-fx-pref-width: 160.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);				
				
			}else if(i==9) {
				l1.setStyle("-fx-pref-width: 30.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);	
			}
			else if(i==10) {
				l1.setStyle("-fx-pref-width: 30.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
			}
			else if(i==11) {
				l1.setStyle("-fx-pref-width: 40.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
			}
			else if(i==12) {
				l1.setStyle("-fx-pref-width: 40.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);		
				
			}
			else if(i==13) {
				l1.setStyle("-fx-pref-width: 80.0px;");
				gridPaneDynamic.add(l1, i, l);	
			}
			else if(i==14) {
				// Looked up again here because the earlier ipop was local to the header pass.
				String ipop = "";
			if(dispLocationHeadertoDetail!=null && !dispLocationHeadertoDetail.isEmpty()) {
				 ipop = locationSetupService.getDispenseLocValue(dispLocationHeadertoDetail);
			}
			l1.setId(ipop);
				l1.setStyle("-fx-pref-width: 40.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
			}
			else if(i==15) {
				l1.setId(dispLocationHeadertoDetail);
				l1.setStyle("-fx-pref-width: 30.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
			}
			else if(i==16) {
				l1.setStyle("-fx-pref-width: 80.0px;");
				l1.setWrapText(true);
				l1.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(l1, i, l);
			}
			else if(i==17) {
				l1.setStyle("-fx-pref-width: 50.0px;");
				// The select-all checkbox starts ticked and sits below the title text; the column
				// 17 order checkboxes are tied to it.
				chb_headerLabel.setSelected(true);
				l1.setGraphic(chb_headerLabel);
				l1.setContentDisplay(ContentDisplay.BOTTOM);
				l1.setWrapText(true);
				gridPaneDynamic.add(l1, i, l);
			}
		}

		// rowind starts at 2 and is bumped at each order's first cell, so orders fill rows 3
		// upward; colInd is the column within the current order; j counts orders plus one.
		int rowind = 2;
		int colInd = 0;
		
		int j = 1;
		CheckBox ckbInterfaceType;
		// State carried from an order's first cell to its later cells: status, order and
		// dispensing numbers, the dose, and the dispensed quantity from column 9.
		String normalOrderStatus = "";
		String orderNormalSeqno ="";
		String dispNormalSeqno="";
		String dose = "";
		int disQty  = 0;
		for (int i = 0; i < labelsForGrid.size(); i++) {
			// The drug cell keeps only its text after the last "--", e.g. "12--Amoxicillin"
			// becomes "Amoxicillin"; the order's first cell has already read the raw drug cell by
			// then.
			if(i%18 == 1) {
				String drugNameOnly = "";
				for (String str : labelsForGrid.get(i).split("--")) {
					drugNameOnly = str ;
				}
				labelsForGrid.set(i, drugNameOnly);
			}			
			Label interfaceType = new Label(labelsForGrid.get(i));
			
			interfaceType.setAlignment(Pos.CENTER);
			interfaceType.getStyleClass().add("prescription-list-grid-cell");
			// A fresh checkbox per cell; only columns 14, 15 and 17 place it.
			ckbInterfaceType = new CheckBox();
			interfaceType.setAlignment(Pos.CENTER);		
			
			if (i % 18 == 17 || i % 18 == 14 || i % 18 == 15) {		
				 ckbInterfaceType = new CheckBox();
				 ckbInterfaceType.getStyleClass().add("prescription-list-grid-cell");
				if(i==17) {
					ckbInterfaceType.setOnAction(SaveButtonEventHandler.actionChbLabel(chb_headerLabel,ckbInterfaceType));
				}
			}
			
			// Only cell 4 of the first order sets the dose that goes into the list's id.
			if(i == 4) {
			dose = labelsForGrid.get(i);
			}
			

			// First cell of an order: it starts a new row, parses the encoded record and builds
			// the action buttons.
			if (i % 18 == 0) {
				rowind++;
				colInd = 0;
				DrugService drugService = new DrugServiceImpl();
				SplitPane splitPane1 = new SplitPane();	
				splitPane1.getStyleClass().add("splitspan-for-prescription");
				splitPane1.setStyle("-fx-pref-width: 150.0px;");
				Button edit = new Button();
				String drugSeqNo = "";
				String orderStatus = "";
				String dispensing_status = "";
				String dispenseNormal_status = "";
				String dispNormalSeq = "";
				String orderNormalBcpFlag = "";
				String orderNormalBalcQty = ""; 
				String orderNormalSyncFlag="";
				String orderEndDate="";
				String patientDischargeType = "";
				String normalOrderSeqno = "";
				int seqnoIndex =i+1;
				// The drug number is the text before the first "-" of the still-raw drug cell.
				String[] drugSeqParts = labelsForGrid.get(seqnoIndex).split("-");
				if (drugSeqParts.length != 0) {
					drugSeqNo = drugSeqParts[0];
				}
				// The record is split on "-", and each "key:value" part is matched by substring,
				// with the value taken after the first ":". E.g.
				// "57-orderStatus:S-dispensing_status:C" gives order 57, status S, dispensing
				// status C. A value cannot contain "-", since that starts a new part.
				for (String str : labelsForGrid.get(i).split("-")) {

					if (str.contains("orderStatus")) {
						orderStatus = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("dispensing_status")) {
						dispensing_status = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("dispenseNormal_status")) {
						dispenseNormal_status = str.substring(str.indexOf(":") + 1, str.length());						
					} else if (str.contains("dispNormalSeqno")) {	
						dispNormalSeq = str.substring(str.indexOf(":") + 1, str.length());
						dispNormalSeqno = dispNormalSeq;						
					} else if (str.contains("orderNormalBcpFlag")) {
						orderNormalBcpFlag = str.substring(str.indexOf(":") + 1, str.length());						
					} else if (str.contains("orderNormalBalcQty")) {
						orderNormalBalcQty = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("orderNormalSyncFlag")) {
						orderNormalSyncFlag = str.substring(str.indexOf(":") + 1, str.length());
						orderNormalSyncFlag = orderNormalSyncFlag.trim();
					} else if (str.contains("orderEndDate")) {
						orderEndDate  = str.substring(str.indexOf(":") + 1, str.length());
					} else if(str.contains("patientDischargeType")) {
						patientDischargeType = str.substring(str.indexOf(":") + 1, str.length());
					}
				}
				
				String[] orderSeqParts = labelsForGrid.get(i).split("-");
				if (orderSeqParts.length != 0) {
					normalOrderSeqno = orderSeqParts[0];
					orderNormalSeqno = normalOrderSeqno;
				}
				
			
				// Both lookups parse their numbers, so a non-numeric drug or order number throws
				// NumberFormatException.
				boolean isTaperUpTaperDownYN = drugService.checkTaperUpTaperDownYN(Integer.parseInt(drugSeqNo));
				boolean isSplitDose = medicationOrderService.getIsSplitDose(Integer.parseInt(orderNormalSeqno));
				normalOrderStatus = orderStatus ;
				// From here on the cell holds only the order number, and the button ids are built
				// from it.
				labelsForGrid.set(i, normalOrderSeqno);
				
				
				edit.setId(drugSeqNo + "-" + labelsForGrid.get(i));
				edit.getStyleClass().add("image-edit");
				edit.setPrefWidth(30);
				edit.setTooltip(new Tooltip("Edit"));

				Button delete = new Button();
				// With flag N the button is a Stop keyed by the bare order number; otherwise it is
				// a Delete keyed by order and dispensing number, e.g.
				// "-orderNormalSeq:57-dispNormalSeqno:90".
				if(bcpFlag.equals("N")) {
				delete.setId(labelsForGrid.get(i));
				delete.setPrefWidth(30);
				delete.getStyleClass().remove("image-delete");
				delete.getStyleClass().add("image-discontinue");
				delete.setTooltip(new Tooltip("Stop"));
				}else {
				delete.setId("-orderNormalSeq:"+labelsForGrid.get(i)+ "-dispNormalSeqno:"+ dispNormalSeqno);
				delete.setPrefWidth(30);
				delete.getStyleClass().add("image-delete");
				delete.setTooltip(new Tooltip("Delete"));
				
                }
				
				Button taper = new Button();
				taper.setPrefWidth(40);
				taper.getStyleClass().add("image-taper");
				taper.setId(labelsForGrid.get(i));
				taper.setTooltip(new Tooltip("Taper"));
				// && binds tighter than ||, so the buttons lock when dispensing is C with normal
				// status PD, or whenever the normal status is DC.
				if(dispensing_status.equals("C") && dispenseNormal_status.equals("PD") ||  dispenseNormal_status.equals("DC") ) {
					edit.setDisable(true);
					delete.setDisable(true);
					taper.setDisable(true);
				}
			

				Button copy = new Button();
				copy.setPrefWidth(40);
				copy.getStyleClass().add("image-copy");
				copy.setId(labelsForGrid.get(i));
			
				
					j++;	
					splitPane1.setStyle("-fx-background-color: #ffffff;");
					// Locks on status S, or when flag N, a zero balance and an empty sync flag all
					// hold; the balance is parsed only after the flag is found to be N, so it must
					// be numeric then.
					if (normalOrderStatus.equals("S") || orderNormalBcpFlag.equals("N") && Double.parseDouble(orderNormalBalcQty)== 0 && orderNormalSyncFlag.isEmpty() ) {
						edit.setDisable(true);
						copy.setDisable(true);
						delete.setDisable(true);
						taper.setDisable(true);
					}
					// Re-enables only delete, for a DS order whose end date passes the date check
					// and that meets the same flag, balance and sync conditions.
					if(normalOrderStatus.equals("DS") && CommonUtil.isValidOrderEndDate(orderEndDate,new Date()) && orderNormalBcpFlag.equals("N")   && Double.parseDouble(orderNormalBalcQty)== 0 && orderNormalSyncFlag.isEmpty())  {
						
						delete.setDisable(false);
					}
					
				
					
					// Taper shows only for drugs marked taper up/down, for orders without split
					// dose, and when the header flag is not N.
					if(isTaperUpTaperDownYN && !isSplitDose && !(bcpFlag.equals("N"))) {
						taper.setVisible(true);
					}else {
						taper.setVisible(false);
					}

				copy.setTooltip(new Tooltip("Copy"));
				
					// Grouped as (O and PD) or DC or DS; for such an order of a deceased patient
					// only delete stays usable.
					if (dispensing_status.equals("O") && dispenseNormal_status.equals("PD") ||  dispenseNormal_status.equals("DC") || dispenseNormal_status.equals("DS") ) {
					if(patientDischargeType !=null && !patientDischargeType.isEmpty() && patientDischargeType.equals("Deceased/Death")) {
						
						edit.setDisable(true);
						delete.setDisable(false);
						taper.setDisable(true);
						copy.setDisable(true);
						
					}
					}else {
						// Reached only when the status is neither DC nor DS, so here copy is
						// locked only by the deceased, C and PD conjunction.
						if(patientDischargeType !=null && !patientDischargeType.isEmpty() && patientDischargeType.equals("Deceased/Death") && dispensing_status.equals("C") && dispenseNormal_status.equals("PD") ||  dispenseNormal_status.equals("DC") || dispenseNormal_status.equals("DS") ) {
							copy.setDisable(true);
						}
						
						
					}
					
					// For a deceased patient, an order flagged N keeps delete and loses edit and
					// copy, whatever its dispensing status.
					if( orderNormalBcpFlag.equals("N") && patientDischargeType !=null && !patientDischargeType.isEmpty() && patientDischargeType.equals("Deceased/Death")) {
						edit.setDisable(true);
						delete.setDisable(false);
						copy.setDisable(true);
					}
					
					splitPane1.getItems().addAll(edit, copy,  delete,taper);
					// The action pane is left out while deleted records are viewed, though its
					// handlers are still attached below.
					if( viewDeletedRecord == null ||!viewDeletedRecord.isSelected()) {
						gridPaneDynamic.add(splitPane1, colInd, rowind);
					}
					
					// Edit, copy and taper get handlers when the flag is N, or when it is Y and
					// the order is not DC; delete always gets one, and each handler receives this
					// order's row index.
					if (!normalOrderStatus.equals("DC") && bcpFlag.equals("Y")||(bcpFlag.equals("N"))) {
					edit.setOnAction(new SaveButtonEventHandler(rowind, edit, gridPaneDynamic, orderNmDrug, patient));
					
					copy.setOnAction(new SaveButtonEventHandler(copy, gridPaneDynamic,vBox, patient, rowind, grid.getId()));
					taper.setOnAction(new SaveButtonEventHandler(taper, gridPaneDynamic,vBox, patient, rowind, grid.getId()));
					}
					
					delete.setOnAction(new SaveButtonEventHandler(delete, gridPaneDynamic,vBox, patient, rowind, grid.getId()));		
										
					// Set again on every order with the same handler; with no orders the header
					// checkbox gets none.
					chb_headerLabel.setOnAction(SaveButtonEventHandler.actionChbHeaderLbl(chb_headerLabel,gridPaneDynamic));
				} else {	
				
					// Rewritten on each non-first cell with the header order number and the dose,
					// e.g. "num:57 $dose:500mg"; the date handler leaves ids containing "$dose:"
					// alone.
					gridPaneDynamic.setId("num"+":"+grid.getId()+" "+"$"+"dose:"+dose);
					// Rows with status S use the highlight style and a red duration cell; all
					// other rows use plain cells.
					if(!normalOrderStatus.equals("S")) {
						if (colInd == 1) {
							interfaceType.setStyle("-fx-pref-width: 150.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 2) {
							interfaceType.setStyle("-fx-pref-width: 140.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 3) {
							interfaceType.setStyle("-fx-pref-width: 180.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 4) {
							// Column 4 wraps the text in a white SplitPane with a 120px label.
							HBox hb6EndDate = new HBox(0);
							SplitPane splitPane1 = new SplitPane();
							splitPane1.getStyleClass().add("splitspan-for-prescription");
							splitPane1.setStyle("-fx-pref-width: 120.0px;");
							
							Label durationDays = new Label(interfaceType.getText());
							durationDays.setMaxWidth(120);
										
							splitPane1.getItems().addAll(durationDays);
							
							splitPane1.setStyle("-fx-background-color: #ffffff;");
							gridPaneDynamic.add(splitPane1, colInd, rowind);
						} else if (colInd == 5) {
							interfaceType.setStyle("-fx-pref-width: 160.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 6) {
							interfaceType.setStyle("-fx-pref-width: 160.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 7) {
							interfaceType.setStyle("-fx-pref-width: 60.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 8) {
							interfaceType.setStyle("-fx-pref-width: 160.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 9) {
							interfaceType.setStyle("-fx-pref-width: 30.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
							// A non-zero dispensed quantity is remembered for column 17, and it
							// must parse as an int.
							if(!interfaceType.getText().toString().isEmpty() && !interfaceType.getText().toString().equals("0")) {
								disQty = Integer.parseInt(interfaceType.getText().toString());
								interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							}
						}
						
						else if (colInd == 10) {
							interfaceType.setStyle("-fx-pref-width: 30.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						else if (colInd == 11) {
							interfaceType.setStyle("-fx-pref-width: 40.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						else if (colInd == 12) {
							interfaceType.setStyle("-fx-pref-width: 40.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						else if (colInd == 13) {
							interfaceType.setStyle("-fx-pref-width: 80.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						
						else if (colInd == 14) {
							// Columns 14 and 15 show a read-only checkbox, ticked on "Y", over an
							// empty label that gives the cell its background and width.
							if(interfaceType.getText().equals("Y")) {
								ckbInterfaceType.setSelected(true);	
							}else {
								ckbInterfaceType.setSelected(false);	
							}							
							
							ckbInterfaceType.setDisable(true);				
							Label inter = new Label();
							inter.getStyleClass().add("prescription-list-grid-cell");
							inter.setStyle("-fx-pref-width: 40.0px;");
							gridPaneDynamic.add(inter, colInd, rowind);
							GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
							GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
							gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);
						}
						else if (colInd == 15) {
							if(interfaceType.getText().equals("Y")) {
								ckbInterfaceType.setSelected(true);	
							}else {
								ckbInterfaceType.setSelected(false);	
							}							
							
							ckbInterfaceType.setDisable(true);				
							Label inter = new Label();
							inter.getStyleClass().add("prescription-list-grid-cell");
							inter.setStyle("-fx-pref-width: 30.0px;");
							gridPaneDynamic.add(inter, colInd, rowind);
							GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
							GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
							gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);
						}
						
						else if (colInd == 16) {
							interfaceType.setStyle("-fx-pref-width: 80.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 17) {
							interfaceType.setStyle("-fx-pref-width: 50.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
							// The checkbox is keyed by order and dispensing number; with nothing
							// dispensed it is disabled, otherwise it starts ticked to match the
							// header box. disQty is then reset for the next order.
							ckbInterfaceType.setId(orderNormalSeqno+"-dispNormalSeqno:"+dispNormalSeqno);
							if(disQty == 0) {
								ckbInterfaceType.setDisable(true);
							}else {
								ckbInterfaceType.setSelected(true);
							}							
							disQty = 0 ;	
							GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
							GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
							gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);
							ckbInterfaceType.setOnAction(SaveButtonEventHandler.actionChbLabel(chb_headerLabel,ckbInterfaceType));
						}
						
						
					}else {
						interfaceType.getStyleClass().remove("prescription-list-grid-cell");
						interfaceType.getStyleClass().add("prescription-list-grid-cell-highlight");
						if (colInd == 1) {
							interfaceType.setStyle("-fx-pref-width: 150.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 2) {
							interfaceType.setStyle("-fx-pref-width: 140.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 3) {
							interfaceType.setStyle("-fx-pref-width: 180.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 4) {
							HBox hb6EndDate = new HBox(0);
							SplitPane splitPane1 = new SplitPane();
							splitPane1.getStyleClass().add("splitspan-for-prescription");
							splitPane1.setStyle("-fx-pref-width: 120.0px;");
							
							Label durationDays = new Label(interfaceType.getText());
							durationDays.setMaxWidth(120);
										
							splitPane1.getItems().addAll(durationDays);
							
							splitPane1.setStyle("-fx-background-color: #f6726b;");
							gridPaneDynamic.add(splitPane1, colInd, rowind);
						} else if (colInd == 5) {
							interfaceType.setStyle("-fx-pref-width: 160.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 6) {
							interfaceType.setStyle("-fx-pref-width: 160.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 7) {
							interfaceType.setStyle("-fx-pref-width: 60.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 8) {
							interfaceType.setStyle("-fx-pref-width: 160.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 9) {
							interfaceType.setStyle("-fx-pref-width: 30.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						
						else if (colInd == 10) {
							interfaceType.setStyle("-fx-pref-width: 30.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						else if (colInd == 11) {
							interfaceType.setStyle("-fx-pref-width: 40.0px;");
							interfaceType.setAlignment(Pos.CENTER_RIGHT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						else if (colInd == 12) {
							interfaceType.setStyle("-fx-pref-width: 40.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						else if (colInd == 13) {
							interfaceType.setStyle("-fx-pref-width: 80.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						}
						
						else if (colInd == 14) {
							if(interfaceType.getText().equals("Y")) {
								ckbInterfaceType.setSelected(true);	
							}else {
								ckbInterfaceType.setSelected(false);	
							}							
							
							ckbInterfaceType.setDisable(true);				
							Label inter = new Label();
							inter.getStyleClass().add("prescription-list-grid-cell-highlight");
							inter.setStyle("-fx-pref-width: 40.0px;");
							gridPaneDynamic.add(inter, colInd, rowind);
							GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
							GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
							gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);
						}
						else if (colInd == 15) {
							if(interfaceType.getText().equals("Y")) {
								ckbInterfaceType.setSelected(true);	
							}else {
								ckbInterfaceType.setSelected(false);	
							}							
							
							ckbInterfaceType.setDisable(true);				
							Label inter = new Label();
							inter.getStyleClass().add("prescription-list-grid-cell-highlight");
							inter.setStyle("-fx-pref-width: 30.0px;");
							gridPaneDynamic.add(inter, colInd, rowind);
							GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
							GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
							gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);
						}
						
						else if (colInd == 16) {
							interfaceType.setStyle("-fx-pref-width: 80.0px;");
							interfaceType.setAlignment(Pos.CENTER_LEFT);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
						} else if (colInd == 17) {
							interfaceType.setStyle("-fx-pref-width: 50.0px;");
							interfaceType.setAlignment(Pos.CENTER);
							gridPaneDynamic.add(interfaceType, colInd, rowind);
							// In highlighted rows the checkbox is keyed by order number only and
							// starts neither ticked nor disabled.
							ckbInterfaceType.setId(orderNormalSeqno+"");						
							GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
							GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
							gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);
							ckbInterfaceType.setOnAction(SaveButtonEventHandler.actionChbLabel(chb_headerLabel,ckbInterfaceType));
						}
					}
					
				}

			// Columns run 0 to 17 within each order; the next group's first cell resets the count
			// to 0.
			colInd++;
		}
		// Next free row: with orders on rows 3 and 4 it becomes 5; with no orders it is 3.
		rowind++;
		// Viewing deleted records, or a deceased patient, shows "No record found" when there are
		// no cells, and never shows the new-row strip.
		if(viewDeletedRecord!=null && viewDeletedRecord.isSelected() || patientDischarge!=null && patientDischarge.equals("Deceased/Death") ) {
			if(labelsForGrid.size() == 0 ) {
				Label norecard = new Label("No record found");
				gridPaneDynamic.setStyle("-fx-background-color: #F9F9F9;");
				GridPane.setHalignment(norecard, HPos.CENTER);
				gridPaneDynamic.add(norecard,4 ,rowind);
			}
		}else if(!bcpFlag.equals("N")) {	
			SplitPane splitspane = new SplitPane();
			
			Button btn_New = new Button();	
			btn_New.getStyleClass().add("image-new");
			btn_New.setPrefHeight(30);
			// The ids read "<orders+1>-<row>", e.g. "3-5" after two orders.
			btn_New.setId(j + "-" + rowind);
			btn_New.setTooltip(new Tooltip("New"));
			
			btn_paste.getStyleClass().add("image-paste");
			btn_paste.setPrefHeight(30);
			btn_paste.setId(j + "-" + rowind);
			btn_paste.setTooltip(new Tooltip("Paste"));
			
			 Button btn_cancel = new Button();	
			 btn_cancel.getStyleClass().add("image-cancel");
			 btn_cancel.setPrefHeight(30);
			 btn_cancel.setTooltip(new Tooltip("Cancel"));
			 btn_cancel.setId(j + "-" + rowind);
			 btn_cancel.setVisible(false);
			 
			splitspane.getStyleClass().add("prescription-list-grid-cell");
			splitspane.getItems().addAll(btn_New, btn_paste, btn_cancel);
			gridPaneDynamic.add(splitspane, 0, rowind);	
			
			btn_New.setOnAction(new SaveButtonEventHandler(rowind, btn_New, gridPaneDynamic,  patient));
			btn_paste.setOnAction(new SaveButtonEventHandler(rowind, btn_paste, gridPaneDynamic,  patient));
			btn_cancel.setOnAction(new SaveButtonEventHandler(btn_cancel, gridPaneDynamic,vBox, patient, rowind, grid.getId()));
			// Blank cells fill columns 1 to 18 of the new row so that it keeps the column widths.
			emptyLabelsCallingForAddNewRow(gridPaneDynamic,1,rowind);
		}
		

		sPane.setContent(gridPaneDynamic);
		sPane.setLayoutX(0);
		// The list sits below the header grid, at its height, set after the layout pass that sized the grid.
		grid.heightProperty().addListener((o, a, height) -> Platform.runLater(() -> sPane.setLayoutY(height.doubleValue())));
		// The list scrolls only sideways, fits its height and can be dragged.
		sPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		
		sPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		sPane.setPannable(true);
		sPane.setFitToHeight(true);

		getChildren().addAll(grid, sPane);
	}
	
	/**
	 * Builds the listener for the default duration field. On each change it finds, among vBox's
	 * panels, the one whose header grid holds this header's save button, updates that panel's
	 * duration title id, and warns when the value is empty or zero.
	 */
	private ChangeListener<? super String> doDefaultDurationValidation(
			TextFieldLimited defaultDurationBasedOnLocation, Button saveButtonForDefaultDuration, VBox vBox) {
		return new ChangeListener<String>() {
		
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				ObservableList<Node> v = vBox.getChildren();
				Iterator iterator = v.iterator();
				while(iterator.hasNext()) {
					// Every child of vBox must be an AnchorPane, or this cast throws.
					AnchorPane anchorPane = (AnchorPane) iterator.next();
					if(anchorPane instanceof AnchorPane) {
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane.getChildren();
						Iterator itrGrid = grid.iterator();
						while(itrGrid.hasNext()) {
							Node node1 = (Node) itrGrid.next();
							if(node1 instanceof GridPane) {
								if(((GridPane) node1).getChildren().contains(saveButtonForDefaultDuration)) {
									GridPane gridHeader =(GridPane) node1;
									 Iterator headerItrerator =gridHeader.getChildren().iterator();
									 while (headerItrerator.hasNext()) {
										Node node = (Node) headerItrerator.next();

										
									 }
								}
							}
							// Marks the panel as the current one and stops scanning its children.
							if(node1 instanceof GridPane) {
								if(((GridPane) node1).getChildren().contains(saveButtonForDefaultDuration)) {
									isCUrrentGrid = true;
									break;
								}
							}
						}
						
						if(isCUrrentGrid){
							Iterator itrGrid1 = grid.iterator();
							while(itrGrid1.hasNext()) {
								Node node1 = (Node) itrGrid1.next();
								// Each ScrollPane's content must be a GridPane; the Label at
								// column 7, row 1 is the duration title set when the list was
								// built.
								if(node1 instanceof ScrollPane) {
									GridPane gridPane = (GridPane) ((ScrollPane)node1).getContent();
									int i = 0 ;
									
									Iterator itrgridPane = gridPane.getChildren().iterator();
									while(itrgridPane.hasNext()) {
										Node node =  (Node) itrgridPane.next();
										if(node instanceof Label) {
											Label lbl = (Label)node;
											if (GridPane.getColumnIndex(node) == 7 && GridPane.getRowIndex(node) == 1) {
												lbl.setId(newValue);
											}				
										}
									}
								}
							}
						}	
						
					}	
					
				}
				
				
				// Null, empty, blank or "0" (e.g. " 0 ") sends focus back to the field and shows
				// an alert, so a keystroke that clears the field raises it too.
				if(newValue !=null && !newValue.isEmpty() && !newValue.trim().equals("0")) {

				}else {
					defaultDurationBasedOnLocation.requestFocus();
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
				}
                
			}
			
		};
	}

	/**
	 * Returns the first TextFieldLimited among the SplitPane's items, or null.
	 */
	private TextFieldLimited getDefaultLocation(SplitPane obj) {
		TextFieldLimited defaultDration= null;
		for (Node node : ((SplitPane) obj).getItems()) {
			if(node instanceof TextFieldLimited) {
				defaultDration = (TextFieldLimited)node;
				break;
			}
		}
		return defaultDration;
		
	}

	/**
	 * Handler for the date picker: turns the chosen date into days from today and enforces the
	 * limit for the visit type.
	 */
	private EventHandler<ActionEvent> clinicTCAEvent(DatePicker datePicker, GridPane grid, GridPane gridPaneDynamic,
			Patients patient) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				int doseDuration = 0;
				String patientVisitType = patient.getVisitType();
				DatePicker lbl_date = (DatePicker)event.getSource();
				if(lbl_date!=null && lbl_date.getValue()!=null) {
					 // E.g. a date 10 days ahead gives 10; a past date gives a negative count,
					 // which passes both limits.
					 doseDuration = (int) ChronoUnit.DAYS.between(LocalDate.now(), lbl_date.getValue());
					// When order rows exist, the "$dose:" id is left alone. Otherwise the chosen
					// day count is stored as "$medicationOrder:<days>". A missing header grid id
					// counts as 0.
					if ((grid.getId() == null || Integer.parseInt(grid.getId()) == 0) && gridPaneDynamic.getId()!=null && !gridPaneDynamic.getId().contains("$dose:")) {
						gridPaneDynamic.setId("$medicationOrder:" + doseDuration);
					} else if(gridPaneDynamic.getId()==null) {
						gridPaneDynamic.setId("$medicationOrder:" + doseDuration);
					}
				}
				// An inpatient may go 7 days at most, so 8 fails; the list id and the date are
				// cleared so that no duration remains.
				if (patientVisitType.equals("Inpatient") && doseDuration > 7) {
					if(lbl_date!=null && lbl_date.getValue()!=null) {
						CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Inpatient Can't Be More Than 7 Days");	
					}					
					gridPaneDynamic.setId(null);
					lbl_date.setValue(null);
					lbl_date.requestFocus();
					return;
				} else {
					// Other visit types allow up to 365 days, so 366 fails.
					if (!patientVisitType.equals("Inpatient") && doseDuration > 365) {
						if(lbl_date!=null && lbl_date.getValue()!=null) {
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Can't Be More Than 365 Days");
						}						
						gridPaneDynamic.setId(null);
						lbl_date.setValue(null);
						lbl_date.requestFocus();
						return;
					} 
				}
				System.out.println(doseDuration);	
			}
		};
	}

	/**
	 * Returns the first DatePicker among the SplitPane's items, or null.
	 */
	private DatePicker getClinicTCA(SplitPane obj) {
		DatePicker datePicker = null;
		for (Node node : ((SplitPane) obj).getItems()) {
			if(node instanceof DatePicker) {
				datePicker = (DatePicker)node;
				break;
			}
		}
		return datePicker;
		
	}
/**
 * Displaying empty set of Label
 * Considering for new records 
 * @param gridPaneDynamic to construct GridPane
 * @param columnCount To construct GridPane
 * @param rowCount To construct GridPane
 */
	public static void emptyLabelsCallingForAddNewRow(GridPane gridPaneDynamic, int columnCount, int rowCount) {
	    // Runs from columnCount to 18 inclusive; the widths for 1 to 17 match the list columns,
	    // and column 18 gets a label with no width.
	    for (int emptyLblCount = columnCount; emptyLblCount <= 18; emptyLblCount++) {
	    	
	    	
			Label emptyLabel = new Label();
			if(emptyLblCount==1) {
			emptyLabel.setStyle("-fx-pref-width: 150.0px;");
			}
			if(emptyLblCount==2) {
			emptyLabel.setStyle("-fx-pref-width: 140.0px;");
			}
			if(emptyLblCount==3) {
			emptyLabel.setStyle("-fx-pref-width: 180.0px;");
			}
			if(emptyLblCount==4) {
			emptyLabel.setStyle("-fx-pref-width: 120.0px;");
			}
			if(emptyLblCount==5) {
			emptyLabel.setStyle("-fx-pref-width: 160.0px;");
			}
			if(emptyLblCount==6) {
			emptyLabel.setStyle("-fx-pref-width: 160.0px;");
			}
			
			if(emptyLblCount==7) {
			emptyLabel.setStyle("-fx-pref-width: 60.0px;");
			}
			if(emptyLblCount==8) {
			emptyLabel.setStyle("-fx-pref-width: 160.0px;");
			}
			if(emptyLblCount==9) {
			emptyLabel.setStyle("-fx-pref-width: 30.0px;");
			}
			if(emptyLblCount==10) {
			emptyLabel.setStyle("-fx-pref-width: 30.0px;");
			}
			if(emptyLblCount==11) {
			emptyLabel.setStyle("-fx-pref-width: 40.0px;");
			}
			if(emptyLblCount==12) {
			emptyLabel.setStyle("-fx-pref-width: 40.0px;");
			}
			if(emptyLblCount==13) {
			emptyLabel.setStyle("-fx-pref-width: 80.0px;");
			}
			if(emptyLblCount==14) {
			emptyLabel.setStyle("-fx-pref-width: 40.0px;");
			}
			if(emptyLblCount==15) {
			emptyLabel.setStyle("-fx-pref-width: 30.0px;");
			}
			if(emptyLblCount==16) {
			emptyLabel.setStyle("-fx-pref-width: 80.0px;");
			}
			if(emptyLblCount==17) {
			emptyLabel.setStyle("-fx-pref-width: 50.0px;");
			}
			emptyLabel.getStyleClass().add("prescription-list-grid-cell");
	        gridPaneDynamic.add(emptyLabel, emptyLblCount, rowCount);// displaying labels
	    }
		
	}

	/**
	 * Generic layout: header controls in grid order, titles on row 1, then one input control per
	 * column on each of rows 3 to rows+2.
	 */
	private void configure() {
		this.setMaxSize(1000, 1000);

		// create a grid pane

		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(12);

		for (int i = 0; i < headerKeys.size(); i++) {

			String rowKey = headerKeys.get(i);

			List components = headers.get(rowKey);

			for (int j = 0; j <= components.size() - 1; j++) {

				if (components.get(j) instanceof Node) {

					Node obj = (Node) components.get(j);
					grid.add(obj, j, i);

				}

			}

		}

		ScrollPane sPane = scrollpane();

		GridPane gridPaneDynamic = new GridPane();
		gridPaneDynamic.setAlignment(Pos.CENTER);
		gridPaneDynamic.setHgap(10);
		gridPaneDynamic.setVgap(12);
		gridPaneDynamic.getStyleClass().add("grid-tableview");

		int l = 1;
		for (int i = 0; i < labels.size(); i++) {
			Label l1 = new Label(labels.get(i));
			l1.getStyleClass().add("grid-tableviewHeader");
			gridPaneDynamic.add(l1, i, l);
		}

		for (int i = 0; i < labels.size(); i++) {

			for (int j = 3; j < rows + 3; j++) {
				Control interfaceType = null;

				try {

					// An entry whose text contains "class" is a Class: its toString, e.g. "class
					// a.b.C", with "class" removed names the type, and a new instance is made for
					// each row. Any other entry is used as the Control itself.
					if (components.get(i).toString().contains("class")) {

						String className = components.get(i).toString().replaceAll("class", "").trim();

						Class c = Class.forName(className);
						interfaceType = (Control) c.newInstance();

					} else {
						interfaceType = (Control) components.get(i);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				gridPaneDynamic.add(interfaceType, i, j);

			}

		}

		sPane.setContent(gridPaneDynamic);
		sPane.setLayoutX(0);
		// The list sits below the header grid, at its height, set after the layout pass that sized the grid.
		grid.heightProperty().addListener((o, a, height) -> Platform.runLater(() -> sPane.setLayoutY(height.doubleValue())));
		getChildren().addAll(grid, sPane);
	}

	/**
	 * Scroll pane at the same 1330 width as the header grid.
	 */
	public ScrollPane scrollpane() {

		ScrollPane sPane = new ScrollPane();
		sPane.setPrefWidth(1330);
		return sPane;
	}
	
	 /**
	  * For Inpatient or Emergency visits marked for provisional discharge, reads the discharge
	  * code and replaces it with its DISCHARGE_TYPE description. With several rows the last one
	  * wins, and if no description exists the code itself is kept.
	  */
	 String getpatientDischageType(Patients patient) throws SQLException {
		 String discharge = "";
		 // getPatientVisit() must be non-null for these visit types.
		 if(patient.getVisitType()!=null && (patient.getVisitType().equals("Inpatient") || patient.getVisitType().equals("Emergency")) && patient.getPatientVisit().getProvision_discharge()!=null && patient.getPatientVisit().getProvision_discharge().equals("Y")) {
			 // single quotes are doubled so values cannot break out of the SQL literals
			 String visitSeqno = String.valueOf(patient.getPatientVisit().getVisit_seqno()).replace("'", "''");
			 String patientSeqno = String.valueOf(patient.getPatient_seqno()).replace("'", "''");
			 String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno='"+visitSeqno+"' and  patient_seqno='"+patientSeqno+"'  " ;
			 System.out.println("Query --->"+ dischargeType);
			 ResultSet rs_dischargeType = DbConnection.getResultSet(dischargeType);
			 while(rs_dischargeType.next()) {
				 discharge = rs_dischargeType.getString("discharge_type");
			 }
			 String query ="select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value='"+String.valueOf(discharge).replace("'", "''")+"'";
			 ResultSet rs = DbConnection.getResultSet(query);
			 while(rs.next()) {
				 discharge = rs.getString("rc_desc");
			 }
			
		 }//end of if
		 // An empty result becomes null, and callers check for null before comparing it.
		 if(!discharge.isEmpty()){
			return discharge ;
		}else {
			return null;
		}
		
		
	}

}
