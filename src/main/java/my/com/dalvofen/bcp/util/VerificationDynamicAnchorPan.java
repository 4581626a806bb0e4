/*
 * Builds the verification prescription view for a patient as an AnchorPane that is placed, with
 * others like it, in a shared VBox. Each constructor picks one of three layouts. The first is a
 * header GridPane made from supplied controls, above an 18-column list in a horizontally scrolling
 * pane. The second is a 20-column list grid on its own, and the third adds one 20-cell row to a
 * grid the caller passes in. Every list is read from one flat list of strings, one grid row per
 * block of 18 or 20 entries, where each block's first entry packs the order seqno and status
 * fields and yields an edit button wired to EventHandlerForVerification. A text listener on the
 * header's duration field searches the VBox for this pane and copies the new value into the list's
 * duration header label id.
 */
package my.com.dalvofen.bcp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;

import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.LocationSetupService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.verification.EventHandlerForVerification;

/**
 * The constructors assign the fields and then build the layout at once, so every field a layout
 * method reads must be set before its configure call. The pane adds its own grids (and in the
 * first layout a scroll pane) to its children; nothing is built later.
 */
public class VerificationDynamicAnchorPan extends AnchorPane {

	private int columns = 20;
	private List<String> list;
	private List<String> list1;
	private TextField txt1;
	private TextField txt2;
	private CheckBox checkBox;
	/**
	 * The container that holds this pane among its siblings; the duration listener walks its
	 * children, so each child there has to be an AnchorPane.
	 */
	@FXML
	private VBox vBox;
	@FXML
	private ScrollPane scrollpane;
	/**
	 * Header texts for the list grid, one per column; entries beyond the last column index handled
	 * by the header loop are not added.
	 */
	private List<String> labels = new ArrayList<String>(0);
	private List components = new ArrayList<>(0);
	/**
	 * Header controls keyed by row name; the value lists are positional, so entry j goes into
	 * header column j.
	 */
	private Map<String, List> headers = new HashMap<String, List>(0);
	/**
	 * Gives the order of header rows: key i becomes header grid row i, and the key "firstrow"
	 * selects the date picker handling in column 6.
	 */
	private List<String> headerKeys = new ArrayList<String>(0);
	/**
	 * Flat cell values, 18 or 20 per record depending on the layout; the layout methods rewrite
	 * some entries in place (drug name and record seqno), so the caller's list is changed.
	 */
	private List<String> labelsForGrid = new ArrayList<String>(0);
	private int rows;
	/**
	 * Handed to the edit button handlers; only the first constructor sets it.
	 */
	private Patients patient;
	private OrderNormalDrug orderNmDrug;
	private List orderSeqValues;
	String bcpFlag;
	private CheckBox viewDeletedRecord;
	/**
	 * The caller-supplied grid used by the single-row layout; that layout adds its row to it and
	 * then makes it a child of this pane.
	 */
	private GridPane gridPaneDynamic;
	/**
	 * Grid row that the single-row layout writes into; it is the same for every cell.
	 */
	private int rowindex;
	/**
	 * Id of the CheckBox found in header column 0, later stored as the id of the first list header
	 * label.
	 */
	String dischargeMedicationHeader;
	/**
	 * Id of the ComboBox found in header column 4, used as the dispense location key for the IP/OP
	 * lookup and for the default supply duration.
	 */
	String dispLocationHeadertoDetail;
	LocationSetupService locationSetupService = new LocationSetupServiceImpl();

	/**
	 * Builds the full header-plus-list layout; headers must have a list for every key in
	 * headerKeys, and at least one header row other than "firstrow" must supply a SplitPane in
	 * column 6 holding the duration field.
	 */
	public VerificationDynamicAnchorPan(List<String> labels, Map<String, List> headers, List<String> headerKeys,
			List<String> labelsForGrid, int rows, VBox vBox, Patients patient, CheckBox viewDeletedRecord) {

		this.headers = headers;
		this.headerKeys = headerKeys;
		this.labels = labels;
		this.labelsForGrid = labelsForGrid;
		this.rows = rows;
		this.patient = patient;
		this.orderSeqValues = orderSeqValues;
		this.vBox = vBox;
		this.viewDeletedRecord = viewDeletedRecord;
		// Runs last because it reads every field set above.
		configureForOnlyLabel();
	}

	/**
	 * Builds the 20-column list grid without header controls; patient is not set here, so the edit
	 * handlers receive the field's default.
	 */
	public VerificationDynamicAnchorPan(List<String> labels, List<String> labelsForGrid, int rows, VBox vBox,
			CheckBox viewDeletedRecord) {

		this.labels = labels;
		this.labelsForGrid = labelsForGrid;
		this.rows = rows;
		this.orderSeqValues = orderSeqValues;
		this.vBox = vBox;
		this.viewDeletedRecord = viewDeletedRecord;
		// Runs after the fields are assigned because the layout reads labels, labelsForGrid and
		// vBox.
		configureForOnlyLabelForDefault();
	}

	/**
	 * Writes one 20-entry record into the given grid at row rowindex and then takes that grid as a
	 * child of this pane.
	 */
	public VerificationDynamicAnchorPan(int rowindex, List<String> labelsForGrid, int rows, VBox vBox,
			CheckBox viewDeletedRecord, GridPane gridPaneDynamic) {

		this.labelsForGrid = labelsForGrid;
		this.rows = rows;
		this.rowindex = rowindex;
		this.orderSeqValues = orderSeqValues;
		this.vBox = vBox;
		this.viewDeletedRecord = viewDeletedRecord;
		this.gridPaneDynamic = gridPaneDynamic;
		configureForOnlyLabelForDefaultIndividial(rowindex, gridPaneDynamic);
	}

	/**
	 * Leaves the pane empty; no layout method runs, though scrollpane() can still be called.
	 */
	public VerificationDynamicAnchorPan() {

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void configureForOnlyLabel() {
		// Used only for the dispensing-based supply duration lookup below.
		MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
		GridPane grid = new GridPane();
		// Matches the 1330 width given to the scroll pane in scrollpane(), so header and list line
		// up.
		grid.setPrefWidth(1330);
		DatePicker datePicker = null;
		TextFieldLimited defaultDurationBasedOnLocation = null;
		Button saveButtonForDefaultDuration = null;
		grid.getStyleClass().add("dynamic-header-grid-bg");

		// Fixed widths for the nine header columns, summing to 210+120+250+160+200+110+100+60+90 =
		// 1300.
		ColumnConstraints column1 = new ColumnConstraints(210);
		ColumnConstraints column2 = new ColumnConstraints(120);
		ColumnConstraints column3 = new ColumnConstraints(250);
		ColumnConstraints column4 = new ColumnConstraints(160);
		ColumnConstraints column5 = new ColumnConstraints(200);
		ColumnConstraints column6 = new ColumnConstraints(110);
		ColumnConstraints column7 = new ColumnConstraints(100);
		ColumnConstraints column8 = new ColumnConstraints(60);
		ColumnConstraints column9 = new ColumnConstraints(90);

		grid.getColumnConstraints().addAll(column1, column2, column3, column4, column5, column6, column7, column8,
				column9);

		// Each header key is one grid row; within it the position in the component list is the
		// column, and an entry that is not a Node is skipped but still uses up its column index.
		for (int i = 0; i < headerKeys.size(); i++) {

			String rowKey = headerKeys.get(i);
			// A key with no entry in headers gives null here, and the size call below then throws.
			List components = headers.get(rowKey);
			Node obj;
			for (int j = 0; j <= components.size() - 1; j++) {
				if (components.get(j) instanceof Node) {
					obj = (Node) components.get(j);
					if (j == 0) {
						// Only a CheckBox in column 0 records its id; other column-0 controls are
						// just placed.
						if (obj instanceof CheckBox) {
							this.dischargeMedicationHeader = obj.getId();
							grid.add(obj, j, i);
						} else {
							grid.add(obj, j, i);
						}
					} else if (j == 1) {
						((Labeled) obj).setWrapText(true);
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					} else if (j == 3) {
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					} else if (j == 4) {
						// Records the location combo id so that column 6 of this row and later
						// rows can look up the location; a combo in a later row than the one being
						// read is not seen in time.
						if (obj instanceof ComboBox) {
							this.dispLocationHeadertoDetail = obj.getId();
						}
						grid.add(obj, j, i);
					} else if (j == 5) {
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					} else if (j == 6) {
						// On the "firstrow" row column 6 must be a DatePicker; on every other row
						// it must be a SplitPane holding the duration field, or the cast throws.
						if (rowKey.equals("firstrow")) {
							String ipop = "";
							datePicker = (DatePicker) obj;
							// With no location id the lookup is skipped and ipop stays empty,
							// which leaves the date picker enabled.
							if (!(dispLocationHeadertoDetail == null || dispLocationHeadertoDetail.isEmpty())) {
								ipop = locationSetupService.getDispenseLocValue(dispLocationHeadertoDetail);
							}
							// An "IP" location disables and clears the date; any other value,
							// including an empty one, enables it.
							if (ipop.equals("IP")) {
								datePicker.setDisable(true);
								datePicker.setValue(null);
							} else {
								datePicker.setDisable(false);
							}

							GridPane.setHalignment(obj, HPos.RIGHT);
						} else {
							GridPane.setHalignment(obj, HPos.RIGHT);
							Integer defaultDuration = null;
							Long defaultDurationLongValue = null;
							// Keeps the field from the last such row, which is the one the
							// listener is attached to below.
							defaultDurationBasedOnLocation = getDefaultLocation((SplitPane) obj);
							// The save button is only known if column 8 of an earlier row held a
							// Button with an id, and its id must parse as an int. For example an
							// id of "42" asks the service for dispensing 42; a result of 15 puts
							// "15" in the field, while a null result, an id of "0" or no button
							// falls back to the location's default.
							if (saveButtonForDefaultDuration != null && saveButtonForDefaultDuration.getId() != null
									&& !saveButtonForDefaultDuration.getId().equals("0")) {
								defaultDurationLongValue = medicationOrderService.getSupplyDurationFromDispensing(
										Integer.parseInt(saveButtonForDefaultDuration.getId()));
								if (defaultDurationLongValue != null) {
									// Goes through the string form, so a value outside the int
									// range makes parseInt throw.
									defaultDuration = Integer.parseInt(defaultDurationLongValue.toString());
								} else {
									defaultDuration = locationSetupService
											.getDefaultDispenseDuration(dispLocationHeadertoDetail);
								}
							} else {
								defaultDuration = locationSetupService
										.getDefaultDispenseDuration(dispLocationHeadertoDetail);
							}
							// A null duration leaves the field empty, which the listener below
							// answers with an alert once the user edits it.
							defaultDurationBasedOnLocation
									.setText(defaultDuration != null ? defaultDuration + "" : "");
						}
						grid.add(obj, j, i);
					} else if (j == 7) {
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					} else if (j == 8) {
						// A Button with a null id is still placed but sets neither the grid id nor
						// the save button; any other control sets the grid id even when its id is
						// null, so the last row processed decides the header grid id.
						if (obj instanceof Button) {
							if (obj.getId() != null) {
								grid.setId(obj.getId());
								saveButtonForDefaultDuration = (Button) obj;
							}
						} else {
							grid.setId(obj.getId());
						}
						GridPane.setHalignment(obj, HPos.RIGHT);
						grid.add(obj, j, i);
					} else {
						grid.add(obj, j, i);
					}
				}
			}

		}

		// Gets a 1330-wide scroll pane with a minimum height of 85.
		ScrollPane sPane = scrollpane();
		GridPane gridPaneDynamic = new GridPane();
		gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
		MedicationOrderService service = new MedicationOrderServiceImpl();
		// Attached only after the header loop, so the field and save button are the final ones
		// found; if no row supplied a duration field this call throws.
		defaultDurationBasedOnLocation.textProperty()
				.addListener(doDefaultDurationValidation(defaultDurationBasedOnLocation,
						saveButtonForDefaultDuration, vBox));

		// add headers to grid
		int headerRow = 1;
		// Header labels go in row 1 of the list grid; row 0 stays empty and data records start at
		// row 3, so the listener's column 7, row 1 lookup finds the duration header label.
		for (int i = 0; i < labels.size(); i++) {
			Label headerLabel = new Label(labels.get(i));
			headerLabel.getStyleClass().add("prescription-list-header");
			if (i == 0) {
				// The header labels carry values in their ids: column 0 holds the discharge
				// checkbox id, column 7 the default duration text, and column 14 the
				// IP/OP value of the dispense location.
				headerLabel.setId(dischargeMedicationHeader);
				headerLabel.setStyle("-fx-pref-width: 50.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 1) {
				headerLabel.setStyle("-fx-pref-width: 150.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 2) {
				headerLabel.setStyle("-fx-pref-width: 140.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 3) {
				headerLabel.setStyle("-fx-pref-width: 180.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 4) {
				headerLabel.setStyle("-fx-pref-width: 120.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 5) {
				headerLabel.setStyle("-fx-pref-width: 140.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 6) {
				headerLabel.setStyle("-fx-pref-width: 140.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 7) {
				headerLabel.setStyle("-fx-pref-width: 60.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				// This holds the duration text, kept up to date by the listener when it is edited.
				headerLabel.setId(defaultDurationBasedOnLocation.getText());
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 8) {
				headerLabel.setStyle("-fx-pref-width: 100.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 9) {
				headerLabel.setStyle("-fx-pref-width: 30.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 10) {
				headerLabel.setStyle("-fx-pref-width: 30.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 11) {
				headerLabel.setStyle("-fx-pref-width: 40.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 12) {
				headerLabel.setStyle("-fx-pref-width: 40.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 13) {
				headerLabel.setStyle("-fx-pref-width: 80.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 14) {
				// Repeats the location lookup so the header label carries an empty id when no
				// location combo was found.
				String ipop = "";
				if (!(dispLocationHeadertoDetail == null || dispLocationHeadertoDetail.isEmpty())) {
					ipop = locationSetupService.getDispenseLocValue(dispLocationHeadertoDetail);
				}
				headerLabel.setId(ipop);
				headerLabel.setStyle("-fx-pref-width: 40.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 15) {
				headerLabel.setStyle("-fx-pref-width: 30.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 16) {
				headerLabel.setStyle("-fx-pref-width: 80.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 17) {
				headerLabel.setStyle("-fx-pref-width: 150.0px;");
				headerLabel.setWrapText(true);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			}
		}

		// The row counter starts at 2 and is raised at the start of each record, so the first
		// record lands on row 3.
		int rowind = 2;
		int colInd = 0;
		int j = 1;
		// Holds the status of the record being drawn, so every later cell of that record is styled
		// by it.
		String normalOrderStatus = "";
		String orderNormalSeqno = "";
		String syncFlag = "";
		// Reads the list in records of 18 entries: entry 0 packs the seqno and status fields,
		// entry 1 carries the drug text, and every entry from 0 to 17 takes the grid column of the
		// same number. The record start reads the following entry, so the list is expected to end
		// on a full record.
		for (int i = 0; i < labelsForGrid.size(); i++) {

			// Keeps only the text after the last "--". For example "123--Paracetamol" becomes
			// "Paracetamol", and a value without "--" is kept whole.
			if ((i % 18) == 1) {
				String drugNameOnly = "";
				String[] parts = labelsForGrid.get(i).split("--");
				for (String str : parts) {
					drugNameOnly = str;
				}
				labelsForGrid.set(i, drugNameOnly);
			}

			// Every entry becomes a label, but only data columns place it; at a record start it is
			// discarded.
			Label interfaceType = new Label(labelsForGrid.get(i));
			interfaceType.setAlignment(Pos.CENTER);
			interfaceType.getStyleClass().add("prescription-list-grid-cell");

			CheckBox ckbInterfaceType = new CheckBox();
			interfaceType.setAlignment(Pos.CENTER);

			// Columns 14 and 15 get a styled checkbox in place of the plain one.
			if (i % 18 == 14 || i % 18 == 15) {

				ckbInterfaceType = new CheckBox();
				ckbInterfaceType.getStyleClass().add("prescription-list-grid-cell");
			}

			// A record start draws the edit button cell in column 0 and sets up the status that
			// the record's other cells use.
			if ((i % 18) == 0) {
				rowind++;
				colInd = 0;
				SplitPane splitPane1 = new SplitPane();
				splitPane1.getStyleClass().add("splitspan");
				Button edit = new Button();
				String drugSeqNo = "";
				String orderStatus = "";
				String dispensing_status = "";
				String dispenseNormal_status = "";
				String orderNormalBcpFlag = "";
				String orderNormalBalcQty = "";
				String normalOrderSeqno = "";

				int seqnoIndex = i + 1;
				// Reads the drug entry before it is trimmed (its trim runs on the next pass), so
				// the seqno is the text before its first hyphen: "123--Paracetamol" gives "123".
				String[] parts = labelsForGrid.get(seqnoIndex).split("-");
				if (parts.length != 0) {
					drugSeqNo = parts[0];
				}

				// The first entry holds hyphen-separated tokens, and each token's value is the
				// text after its first colon. For example "77-orderStatus:S-dispensing_status:C"
				// gives status "S" and dispensing status "C". A value that itself holds a hyphen
				// is cut at it, and a missing token leaves the value empty.
				parts = labelsForGrid.get(i).split("-");
				for (String str : parts) {
					if (str.contains("orderStatus")) {
						orderStatus = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("dispensing_status")) {
						dispensing_status = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("dispenseNormal_status")) {
						dispenseNormal_status = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("sync_flag")) {
						syncFlag = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("orderNormalBcpFlag")) {
						orderNormalBcpFlag = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("orderNormalBalcQty")) {
						orderNormalBalcQty = str.substring(str.indexOf(":") + 1, str.length());
					}
				}

				String[] parts2;
				// The seqno is the text before the first hyphen, "77" in the example above.
				if ((parts2 = labelsForGrid.get(i).split("-")).length != 0) {
					normalOrderSeqno = parts2[0];
					orderNormalSeqno = normalOrderSeqno;
				}
				normalOrderStatus = orderStatus;

				// Replaces the packed entry with the bare seqno so the button id below is built
				// from it.
				labelsForGrid.set(i, normalOrderSeqno);
				// The id joins drug and order seqno, e.g. "123-77", for the edit handler to split
				// again.
				edit.setId(drugSeqNo + '-' + labelsForGrid.get(i));
				edit.getStyleClass().add("image-edit");
				edit.setMaxWidth(50);

				// The && binds first, so editing is off when dispensing is "C" and the normal
				// status is "PD", or whenever the normal status is "DC". For example "C" with "DC"
				// disables the button, while "P" with "PD" leaves it enabled.
				if ((dispensing_status).equals("C") && dispenseNormal_status.equals("PD")
						|| (dispenseNormal_status).equals("DC")) {
					edit.setDisable(true);
				} else {
					edit.setDisable(false);
				}

				// Status "S" disables editing whatever the dispensing states say.
				if ((normalOrderStatus).equals("S")) {
					edit.setDisable(true);
				}

				edit.setAlignment(Pos.CENTER);
				splitPane1.getStyleClass().add("splitPane1");
				splitPane1.getItems().addAll(edit);
				splitPane1.getStyleClass().add("patient-list-grid-cell");
				splitPane1.setStyle("-fx-pref-width: 50.0px;");
				gridPaneDynamic.add(splitPane1, colInd, rowind);
				// The handler captures this record's row, so each button acts on its own row.
				edit.setOnAction(EventHandlerForVerification.EditButtonEventHandler(rowind, edit, gridPaneDynamic,
						orderNmDrug, patient));

			} else if (!(normalOrderStatus).equals("S")) {
				// colInd is the entry's position within the record, and the widths here match the
				// header widths for the same column.
				if (colInd == 1) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					// The tooltip shows the full drug text, which a 150px cell may cut off.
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
					// The duration text sits in a split pane on a white background, and its label
					// is capped at 120 wide.
					HBox hbox = new HBox(0);
					SplitPane splitPane1 = new SplitPane();
					splitPane1.getStyleClass().add("splitspan-for-prescription");
					splitPane1.setStyle("-fx-pref-width: 120.0px;");
					Label durationDays = new Label(interfaceType.getText());
					durationDays.setMaxWidth(120);
					splitPane1.getItems().addAll(durationDays);
					splitPane1.setStyle("-fx-background-color: #ffffff;");
					gridPaneDynamic.add(splitPane1, colInd, rowind);
				} else if (colInd == 5) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 6) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 7) {
					interfaceType.setStyle("-fx-pref-width: 60.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 8) {
					interfaceType.setStyle("-fx-pref-width: 100.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 9) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 10) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 11) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 12) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 13) {
					interfaceType.setStyle("-fx-pref-width: 80.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 14) {

					// Only an exact "Y" ticks the box; the box is disabled so it only shows the
					// value.
					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
						ckbInterfaceType.setSelected(false);

					}
					ckbInterfaceType.setDisable(true);
					// An empty styled label is placed in the cell first to give it its width and
					// background, and the centred checkbox is then laid over it in the same cell.
					Label inter = new Label();
					inter.getStyleClass().add("prescription-list-grid-cell");
					inter.setStyle("-fx-pref-width: 40.0px;");
					gridPaneDynamic.add(inter, colInd, rowind);
					GridPane.setValignment(ckbInterfaceType, VPos.CENTER);
					GridPane.setHalignment(ckbInterfaceType, HPos.CENTER);
					gridPaneDynamic.add(ckbInterfaceType, colInd, rowind);

				} else if (colInd == 15) {
					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 16) {
					interfaceType.setStyle("-fx-pref-width: 80.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 17) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					// The message is matched exactly: the stock-unavailable text turns red with
					// the failed icon, "Successfully Verified" gets the success icon, and any
					// other text shows with no icon. The icons come from the classpath, and a
					// missing resource makes getResource return null, so toExternalForm throws.
					if (interfaceType.getText().equals("Stock Not Available in PhIS")) {
						interfaceType.getStyleClass().add("ColorRed");
						Image image = new Image(
								getClass().getResource("/img/verification-failed-icon.png").toExternalForm());
						interfaceType.setGraphic(new ImageView(image));
					} else {
						if (interfaceType.getText().equals("Successfully Verified")) {
							Image image = new Image(
									getClass().getResource("/img/success-verified-icon.png").toExternalForm());
							interfaceType.setGraphic(new ImageView(image));
						}
						interfaceType.getStyleClass().remove("ColorRed");
					}
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				}

			} else {
				// Swaps the cell style for the highlight class on every cell of an "S" record.
				interfaceType.getStyleClass().remove("prescription-list-grid-cell");
				interfaceType.getStyleClass().add("prescription-list-grid-cell-highlight");

				// This branch uses the same widths as the plain branch, but only column 1 gets a
				// tooltip, column 6 is left-aligned and column 13 is centred.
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
					HBox hbox = new HBox(0);
					SplitPane splitPane1 = new SplitPane();
					splitPane1.getStyleClass().add("splitspan-for-prescription");
					splitPane1.setStyle("-fx-pref-width: 120.0px;");
					Label durationDays = new Label(interfaceType.getText());
					durationDays.setMaxWidth(120);
					splitPane1.getItems().addAll(durationDays);
					splitPane1.setStyle("-fx-background-color: #f6726b;");
					gridPaneDynamic.add(splitPane1, colInd, rowind);
				} else if (colInd == 5) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 6) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 7) {
					interfaceType.setStyle("-fx-pref-width: 60.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 8) {
					interfaceType.setStyle("-fx-pref-width: 100.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 9) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 10) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 11) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 12) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 13) {
					interfaceType.setStyle("-fx-pref-width: 80.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 14) {

					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 15) {

					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 16) {
					// Column 16 also turns red on the stock-unavailable message in this branch.
					interfaceType.setStyle("-fx-pref-width: 80.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					if (interfaceType.getText().equals("Stock Not Available in PhIS")) {
						interfaceType.getStyleClass().add("ColorRed");
					} else {
						interfaceType.getStyleClass().remove("ColorRed");
					}
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 17) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					if (interfaceType.getText().equals("Stock Not Available in PhIS")) {
						interfaceType.getStyleClass().add("ColorRed");
						Image image = new Image(
								getClass().getResource("/img/verification-failed-icon.png").toExternalForm());
						interfaceType.setGraphic(new ImageView(image));
					} else {
						if (interfaceType.getText().equals("Successfully Verified")) {
							Image image = new Image(
									getClass().getResource("/img/success-verified-icon.png").toExternalForm());
							interfaceType.setGraphic(new ImageView(image));
						}
						interfaceType.getStyleClass().remove("ColorRed");
					}
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				}

			}

			// Also runs after a record start, so entry k of a record is placed in column k.
			colInd++;

		}

		rowind++;
		// The list sits below the header grid, at its height, set after the layout pass that sized
		// the grid. It scrolls only horizontally and is pannable by dragging.
		sPane.setContent(gridPaneDynamic);
		sPane.setLayoutX(0);
		grid.heightProperty().addListener((o, a, height) -> Platform.runLater(() -> sPane.setLayoutY(height.doubleValue())));
		sPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		sPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		sPane.setPannable(true);
		sPane.setFitToHeight(true);
		// The header grid and the scroll pane sit side by side in this pane's children, which is
		// how the duration listener finds the list that belongs to a given save button.
		getChildren().addAll(grid, sPane);
	}

	/**
	 * Builds the listener for the duration field. On each change it first copies the new text into
	 * the list's duration header label, and only then checks the value. A value of "0" is cleared,
	 * any other non-empty text is accepted as it stands, and an empty field brings up an alert.
	 */
	private ChangeListener<? super String> doDefaultDurationValidation(
			TextFieldLimited defaultDurationBasedOnLocation, Button saveButtonForDefaultDuration, VBox vBox) {

		return new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {

				AnchorPane anchorPane;
				GridPane gridPane;
				GridPane gridHeader;
				ObservableList<Node> children = vBox.getChildren();
				// Every child of the VBox is cast to AnchorPane, so any other node type there
				// makes this throw.
				for (Iterator iterator = children.iterator(); iterator.hasNext();) {
					anchorPane = (AnchorPane) iterator.next();
					if (anchorPane instanceof AnchorPane) {
						boolean isCUrrentGrid = false;
						ObservableList<Node> grid = anchorPane.getChildren();
						for (Iterator itrGrid = grid.iterator(); itrGrid.hasNext();) {
							Node node1 = (Node) itrGrid.next();
							if (node1 instanceof GridPane
									&& ((GridPane) node1).getChildren().contains(saveButtonForDefaultDuration)) {
								gridHeader = (GridPane) node1;
								for (Iterator headerItrerator = gridHeader.getChildren().iterator(); headerItrerator
										.hasNext();) {
									Node node = (Node) headerItrerator.next();
								}
							}
							// Finds this pane by the identity of its save button, so when no save
							// button was found no pane matches and no header label is updated.
							if (node1 instanceof GridPane
									&& ((GridPane) node1).getChildren().contains(saveButtonForDefaultDuration)) {
								isCUrrentGrid = true;
								break;
							}
						}

						// store the new duration on the header label of the matching list grid
						if (isCUrrentGrid) {
							for (Iterator itrGrid = grid.iterator(); itrGrid.hasNext();) {
								Node node1 = (Node) itrGrid.next();
								if (node1 instanceof ScrollPane) {
									// The scroll pane's content is expected to be the list
									// GridPane built above.
									gridPane = (GridPane) ((ScrollPane) node1).getContent();
									int i = 0;
									for (Iterator itrgridPane = gridPane.getChildren().iterator(); itrgridPane
											.hasNext();) {
										Node node = (Node) itrgridPane.next();
										if (node instanceof Label) {
											Label lbl = (Label) node;
											// Every node in the list grid was placed with
											// add(node, col, row), so both indexes are set; column
											// 7, row 1 is the duration header label.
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

				// Clearing "0" fires this listener again with "", which reaches the alert below.
				// In the outer call "0" is non-empty and returns, so typing "0" gives one alert
				// and leaves the header id empty.
				if ((newValue.trim()).equals("0")) {
					defaultDurationBasedOnLocation.setText("");
				}

				// Any non-empty text returns here, numeric or not, so only an empty field reaches
				// the reset and alert.
				if (!(newValue == null || newValue.isEmpty()) || (newValue.trim()).equals("0")) {

					return;
				}

				// Setting "" on an already empty field fires no change event, so this does not
				// trigger the listener again.
				defaultDurationBasedOnLocation.setText("");
				defaultDurationBasedOnLocation.requestFocus();

				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");

			}

		};
	}

	/**
	 * Returns the first TextFieldLimited among the split pane's items, or null when there is none.
	 */
	private TextFieldLimited getDefaultLocation(SplitPane obj) {
		TextFieldLimited defaultDration = null;
		for (Node node : obj.getItems()) {
			if (node instanceof TextFieldLimited) {
				defaultDration = (TextFieldLimited) node;
				break;
			}
		}
		return defaultDration;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void configureForOnlyLabelForDefault() {

		GridPane gridPaneDynamic = new GridPane();
		gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
		MedicationOrderService service = new MedicationOrderServiceImpl();

		// add headers to grid
		int headerRow = 1;
		// Header labels go in row 1 with widths matching the 20 data columns; labels past index 19
		// are not added.
		for (int i = 0; i < labels.size(); i++) {
			Label headerLabel = new Label(labels.get(i));
			headerLabel.getStyleClass().add("prescription-list-header");
			if (i == 0) {
				headerLabel.setStyle("-fx-pref-width: 50.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 1) {
				headerLabel.setStyle("-fx-pref-width: 150.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 2) {
				headerLabel.setStyle("-fx-pref-width: 100.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 3) {
				headerLabel.setStyle("-fx-pref-width: 150.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 4) {
				headerLabel.setStyle("-fx-pref-width: 140.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 5) {
				headerLabel.setStyle("-fx-pref-width: 180.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 6) {
				headerLabel.setStyle("-fx-pref-width: 120.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 7) {
				headerLabel.setStyle("-fx-pref-width: 140.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 8) {
				headerLabel.setStyle("-fx-pref-width: 140.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 9) {
				headerLabel.setStyle("-fx-pref-width: 60.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 10) {
				headerLabel.setStyle("-fx-pref-width: 100.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 11) {
				headerLabel.setStyle("-fx-pref-width: 30.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 12) {
				headerLabel.setStyle("-fx-pref-width: 30.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 13) {
				headerLabel.setStyle("-fx-pref-width: 40.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 14) {
				headerLabel.setStyle("-fx-pref-width: 40.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 15) {
				headerLabel.setStyle("-fx-pref-width: 80.0px;");
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 16) {
				headerLabel.setStyle("-fx-pref-width: 40.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 17) {
				headerLabel.setStyle("-fx-pref-width: 30.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 18) {
				headerLabel.setStyle("-fx-pref-width: 90.0px;");
				headerLabel.setWrapText(true);
				headerLabel.setTextAlignment(TextAlignment.CENTER);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			} else if (i == 19) {
				headerLabel.setStyle("-fx-pref-width: 150.0px;");
				headerLabel.setWrapText(true);
				gridPaneDynamic.add(headerLabel, i, headerRow);
			}

		}

		// As in the 18-column layout, the first record is drawn on row 3 and row 2 stays empty.
		int rowind = 2;
		int colInd = 0;
		int j = 1;
		String normalOrderStatus = "";
		String orderNormalSeqno = "";
		for (int i = 0; i < labelsForGrid.size(); i++) {

			// Keeps the text after the last "--" in the drug entry, e.g. "55--Ibuprofen" becomes
			// "Ibuprofen".
			if ((i % 20) == 3) {
				String drugNameOnly = "";
				String[] parts = labelsForGrid.get(i).split("--");
				for (String str : parts) {
					drugNameOnly = str;
				}
				labelsForGrid.set(i, drugNameOnly);
			}

			Label interfaceType = new Label(labelsForGrid.get(i));
			interfaceType.setAlignment(Pos.CENTER);
			interfaceType.getStyleClass().add("prescription-list-grid-cell");

			CheckBox ckbInterfaceType = new CheckBox();
			interfaceType.setAlignment(Pos.CENTER);

			if (i % 20 == 16 || i % 20 == 17) {

				ckbInterfaceType = new CheckBox();
				ckbInterfaceType.getStyleClass().add("prescription-list-grid-cell");
			}

			if ((i % 20) == 0) {
				rowind++;
				colInd = 0;
				SplitPane splitPane1 = new SplitPane();
				splitPane1.getStyleClass().add("splitspan");
				Button edit = new Button();
				String drugSeqNo = "";
				String orderStatus = "";
				String normalOrderSeqno = "";
				String dispensing_status = "";
				String dispenseNormal_status = "";
				String orderNormalBcpFlag = "";
				String orderNormalBalcQty = "";

				int seqnoIndex = i + 1;
				// Here the seqno comes from entry 1, the text before its first hyphen, since in
				// this layout the drug text sits at entry 3.
				String[] parts = labelsForGrid.get(seqnoIndex).split("-");
				if (parts.length != 0) {
					drugSeqNo = parts[0];
				}

				// Parses the same colon-valued tokens as the 18-column layout, without the sync
				// flag.
				parts = labelsForGrid.get(i).split("-");
				for (String str : parts) {
					if (str.contains("orderStatus")) {
						orderStatus = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("dispensing_status")) {
						dispensing_status = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("dispenseNormal_status")) {
						dispenseNormal_status = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("orderNormalBcpFlag")) {
						orderNormalBcpFlag = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.contains("orderNormalBalcQty")) {
						orderNormalBalcQty = str.substring(str.indexOf(":") + 1, str.length());
					}
				}

				String[] parts2;
				if ((parts2 = labelsForGrid.get(i).split("-")).length != 0) {
					normalOrderSeqno = parts2[0];
					orderNormalSeqno = normalOrderSeqno;
				}
				normalOrderStatus = orderStatus;

				labelsForGrid.set(i, normalOrderSeqno);
				edit.setId(drugSeqNo + '-' + labelsForGrid.get(i));
				edit.getStyleClass().add("image-edit");
				edit.setMaxWidth(50);
				splitPane1.getStyleClass().add("splitPane1");
				// Same rule as the 18-column layout: (dispensing "C" and normal "PD") or normal
				// "DC" disables editing, and status "S" then disables it regardless.
				if ((dispensing_status).equals("C") && dispenseNormal_status.equals("PD")
						|| (dispenseNormal_status).equals("DC")) {
					edit.setDisable(true);
				} else {
					edit.setDisable(false);
				}

				if ((normalOrderStatus).equals("S")) {
					edit.setDisable(true);
				}

				edit.setAlignment(Pos.CENTER);
				splitPane1.getItems().addAll(edit);
				splitPane1.getStyleClass().add("patient-list-grid-cell");
				splitPane1.setStyle("-fx-pref-width: 50.0px;");
				gridPaneDynamic.add(splitPane1, colInd, rowind);
				// The default handler gets true and the VBox as well as the row, button and grid.
				edit.setOnAction(EventHandlerForVerification.EditButtonEventHandlerForDefault(rowind, edit,
						gridPaneDynamic, orderNmDrug, patient, true, vBox));
			} else if (!(normalOrderStatus).equals("S")) {
				if (colInd == 1) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 2) {
					interfaceType.setStyle("-fx-pref-width: 100.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 3) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 4) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 5) {
					interfaceType.setStyle("-fx-pref-width: 180.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 6) {
					HBox hbox = new HBox(0);
					SplitPane splitPane1 = new SplitPane();
					splitPane1.getStyleClass().add("splitspan-for-prescription");
					splitPane1.setStyle("-fx-pref-width: 120.0px;");
					Label durationDays = new Label(interfaceType.getText());
					durationDays.setMaxWidth(120);
					splitPane1.getItems().addAll(durationDays);
					splitPane1.setStyle("-fx-background-color: #ffffff;");
					gridPaneDynamic.add(splitPane1, colInd, rowind);
				} else if (colInd == 7) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 8) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 9) {
					interfaceType.setStyle("-fx-pref-width: 60.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 10) {
					interfaceType.setStyle("-fx-pref-width: 100.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 11) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 12) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 13) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 14) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 15) {
					interfaceType.setStyle("-fx-pref-width: 80.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 16) {

					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 17) {
					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 18) {
					interfaceType.setStyle("-fx-pref-width: 90.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 19) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					if (interfaceType.getText().equals("Stock Not Available in PhIS")) {
						interfaceType.getStyleClass().add("ColorRed");
						Image image = new Image(
								getClass().getResource("/img/verification-failed-icon.png").toExternalForm());
						interfaceType.setGraphic(new ImageView(image));
					} else {
						if (interfaceType.getText().equals("Successfully Verified")) {
							Image image = new Image(
									getClass().getResource("/img/success-verified-icon.png").toExternalForm());
							interfaceType.setGraphic(new ImageView(image));
						}
						interfaceType.getStyleClass().remove("ColorRed");
					}
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				}

			} else {
				// "S" records use the highlight style; in this branch only column 3 keeps a
				// tooltip and the duration cell is painted red.
				interfaceType.getStyleClass().remove("prescription-list-grid-cell");
				interfaceType.getStyleClass().add("prescription-list-grid-cell-highlight");

				if (colInd == 1) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 2) {
					interfaceType.setStyle("-fx-pref-width: 100.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 3) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 4) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 5) {
					interfaceType.setStyle("-fx-pref-width: 180.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 6) {
					HBox hbox = new HBox(0);
					SplitPane splitPane1 = new SplitPane();
					splitPane1.getStyleClass().add("splitspan-for-prescription");
					splitPane1.setStyle("-fx-pref-width: 120.0px;");
					Label durationDays = new Label(interfaceType.getText());
					durationDays.setMaxWidth(120);
					splitPane1.getItems().addAll(durationDays);
					splitPane1.setStyle("-fx-background-color: #f6726b;");
					gridPaneDynamic.add(splitPane1, colInd, rowind);
				} else if (colInd == 7) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 8) {
					interfaceType.setStyle("-fx-pref-width: 140.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 9) {
					interfaceType.setStyle("-fx-pref-width: 60.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 10) {
					interfaceType.setStyle("-fx-pref-width: 100.0px;");
					interfaceType.setAlignment(Pos.CENTER);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 11) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 12) {
					interfaceType.setStyle("-fx-pref-width: 30.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 13) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_RIGHT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 14) {
					interfaceType.setStyle("-fx-pref-width: 40.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 15) {
					interfaceType.setStyle("-fx-pref-width: 80.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 16) {

					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 17) {

					if (interfaceType.getText().equals("Y")) {
						ckbInterfaceType.setSelected(true);
					} else {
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

				} else if (colInd == 18) {
					interfaceType.setStyle("-fx-pref-width: 90.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				} else if (colInd == 19) {
					interfaceType.setStyle("-fx-pref-width: 150.0px;");
					interfaceType.setAlignment(Pos.CENTER_LEFT);

					if (interfaceType.getText().equals("Stock Not Available in PhIS")) {
						interfaceType.getStyleClass().add("ColorRed");
						Image image = new Image(
								getClass().getResource("/img/verification-failed-icon.png").toExternalForm());
						interfaceType.setGraphic(new ImageView(image));
					} else {
						if (interfaceType.getText().equals("Successfully Verified")) {
							Image image = new Image(
									getClass().getResource("/img/success-verified-icon.png").toExternalForm());
							interfaceType.setGraphic(new ImageView(image));
						}
						interfaceType.getStyleClass().remove("ColorRed");
					}
					gridPaneDynamic.add(interfaceType, colInd, rowind);
				}

			}

			colInd++;

		}

		rowind++;
		// The grid is added directly, with no scroll pane or header grid, so the duration listener
		// never matches this pane.
		getChildren().add(gridPaneDynamic);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void configureForOnlyLabelForDefaultIndividial(int rowindex, GridPane gridPaneDynamic) {
		gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
		MedicationOrderService service = new MedicationOrderServiceImpl();

		int headerRow = 1;

		int rowind = rowindex;
		int colInd = 0;
		int j = 1;
		String normalOrderStatus = "";
		String orderNormalSeqno = "";
		for (int i = 0; i < labelsForGrid.size(); i++) {

			// Splits on single hyphens and keeps the last piece, so "A-B-C" becomes "C"; the other
			// layouts split on "--".
			if ((i % 20) == 3) {
				String drugNameOnly = "";
				String[] parts = labelsForGrid.get(i).split("-");
				for (String str : parts) {
					drugNameOnly = str;
				}
				labelsForGrid.set(i, drugNameOnly);
			}

			Label interfaceType = new Label(labelsForGrid.get(i));
			interfaceType.setAlignment(Pos.CENTER);
			interfaceType.getStyleClass().add("prescription-list-grid-cell");

			CheckBox ckbInterfaceType = new CheckBox();
			interfaceType.setAlignment(Pos.CENTER);

			if (i == 8 || i == 9) {

				ckbInterfaceType = new CheckBox();
				ckbInterfaceType.getStyleClass().add("prescription-list-grid-cell");
			}

			if ((i % 20) == 0) {
				colInd = 0;
				SplitPane splitPane1 = new SplitPane();
				splitPane1.getStyleClass().add("splitspan");
				Button edit = new Button();
				String drugSeqNo = "";
				String orderStatus = "";
				String normalOrderSeqno = "";
				int seqnoIndex = i + 1;
				// The seqno is the text before the first hyphen of entry 1.
				String[] parts = labelsForGrid.get(seqnoIndex).split("-");
				if (parts.length != 0) {
					drugSeqNo = parts[0];
				}

				// The status is the last hyphen-separated token of entry 0 and the seqno is its
				// first, so "77-S" gives status "S" and seqno "77".
				parts = labelsForGrid.get(i).split("-");
				for (String str : parts) {
					orderStatus = str;
				}

				String[] parts2;
				if ((parts2 = labelsForGrid.get(i).split("-")).length != 0) {
					normalOrderSeqno = parts2[0];
					orderNormalSeqno = normalOrderSeqno;
				}
				normalOrderStatus = orderStatus;

				labelsForGrid.set(i, normalOrderSeqno);
				edit.setId(drugSeqNo + '-' + labelsForGrid.get(i));
				// Drops the button's default style classes so that only the image style applies.
				edit.getStyleClass().clear();
				edit.getStyleClass().add("image-edit");
				edit.setMaxWidth(50);

				edit.setAlignment(Pos.CENTER);
				splitPane1.getStyleClass().add("splitPane1");
				splitPane1.getItems().addAll(edit);
				splitPane1.getStyleClass().add("patient-list-grid-cell");
				splitPane1.setStyle("-fx-pref-width: 50.0px;");
				gridPaneDynamic.add(splitPane1, colInd, rowind);
				// Editing stays enabled whatever the record's status, unlike the other two
				// layouts.
				edit.setDisable(false);

				edit.setOnAction(EventHandlerForVerification.EditButtonEventHandlerForDefault(rowind, edit,
						gridPaneDynamic, orderNmDrug, patient, true, vBox));
			}

			else if (colInd == 1) {
				interfaceType.setStyle("-fx-pref-width: 150.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 2) {
				interfaceType.setStyle("-fx-pref-width: 100.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 3) {
				interfaceType.setStyle("-fx-pref-width: 150.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				interfaceType.setTooltip(new Tooltip(interfaceType.getText()));
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 4) {
				interfaceType.setStyle("-fx-pref-width: 100.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 5) {
				interfaceType.setStyle("-fx-pref-width: 140.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 6) {
				interfaceType.setStyle("-fx-pref-width: 180.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 7) {
				HBox hbox = new HBox(0);
				SplitPane splitPane1 = new SplitPane();
				splitPane1.getStyleClass().add("splitspan-for-prescription");
				splitPane1.setStyle("-fx-pref-width: 120.0px;");
				Label durationDays = new Label(interfaceType.getText());
				durationDays.setMaxWidth(120);
				splitPane1.getItems().addAll(durationDays);
				splitPane1.setStyle("-fx-background-color: #ffffff;");
				gridPaneDynamic.add(splitPane1, colInd, rowind);
			} else if (colInd == 8) {
				interfaceType.setStyle("-fx-pref-width: 140.0px;");
				interfaceType.setAlignment(Pos.CENTER);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 9) {
				interfaceType.setStyle("-fx-pref-width: 80.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 10) {

				if (interfaceType.getText().equals("Y")) {
					ckbInterfaceType.setSelected(true);
				} else {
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

			} else if (colInd == 11) {
				if (interfaceType.getText().equals("Y")) {
					ckbInterfaceType.setSelected(true);
				} else {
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

			} else if (colInd == 12) {
				interfaceType.setStyle("-fx-pref-width: 40.0px;");
				interfaceType.setAlignment(Pos.CENTER_RIGHT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 13) {
				interfaceType.setStyle("-fx-pref-width: 30.0px;");
				interfaceType.setAlignment(Pos.CENTER_RIGHT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 14) {
				interfaceType.setStyle("-fx-pref-width: 30.0px;");
				interfaceType.setAlignment(Pos.CENTER_RIGHT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 15) {
				interfaceType.setStyle("-fx-pref-width: 40.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 16) {
				interfaceType.setStyle("-fx-pref-width: 100.0px;");
				interfaceType.setAlignment(Pos.CENTER);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 17) {
				interfaceType.setStyle("-fx-pref-width: 100.0px;");
				interfaceType.setAlignment(Pos.CENTER);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 18) {
				interfaceType.setStyle("-fx-pref-width: 100.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			} else if (colInd == 19) {
				interfaceType.setStyle("-fx-pref-width: 100.0px;");
				interfaceType.setAlignment(Pos.CENTER_LEFT);
				gridPaneDynamic.add(interfaceType, colInd, rowind);
			}

			colInd++;

		}

		// A node has only one parent in JavaFX, so this takes the grid out of any parent it had
		// before.
		getChildren().add(gridPaneDynamic);
	}

	/**
	 * Makes the list's scroll pane: as wide as the header grid, at least 85 tall, with the
	 * vertical scroll value range set to 500 to 5000.
	 */
	public ScrollPane scrollpane() {
		ScrollPane sPane = new ScrollPane();
		sPane.setPrefWidth(1330);
		sPane.setMinHeight(85);
		sPane.setVmax(5000);
		sPane.setVmin(500);
		return sPane;

	}
}
