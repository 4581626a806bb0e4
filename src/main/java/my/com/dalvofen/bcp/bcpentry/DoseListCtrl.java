/*
 * Shows and edits the per-administration schedule of one drug order as a JavaFX grid, then hands
 * the edited records back to the screen that opened it. call builds one column per administration,
 * with a time row, a dose row and, when an alternative drug is named, a quantity row. Each column
 * is filled from a split dose cached in the static per-drug map, from the frequency schedule or
 * the current time, or from records already stored for the order. doSave reads the grid back in
 * child order, checks it, regroups the values column by column into NormalDoseFrequency records,
 * stores them in the static map and in the caller's map under "DATA", calls back the opener and
 * closes the window. The static lists and map are shared by every dialog instance, and isAltDrug
 * and columnSize set by call are what doSave later relies on.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;
import my.com.dalvofen.bcp.util.TimeSpinner;
import my.com.dalvofen.bcp.verification.VerificationAndPostingListCtrl;

/**
 * One instance serves one dialog window, while the static fields below keep split doses between
 * openings.
 */
public class DoseListCtrl {

	@FXML
	private Button dose_reset_split;
	@FXML
	private Button dose_save;
	@FXML
	private Button dose_close;

	@FXML
	private VBox doseVBox;

	/**
	 * Built in code rather than FXML, added to doseVBox in initialize, and emptied and refilled by
	 * every call.
	 */
	private GridPane gridPaneDose = new GridPane();

	private String altDrug = "";
	private String frequencyDesc = "";

	FXMLLoader fxmlLoader = null;
	/**
	 * Frequency description as currently chosen; when it differs from lbl_freqDescFromDB, stored
	 * records are ignored and times come from the schedule.
	 */
	@FXML
	private Label lbl_freq_desc;
	/**
	 * Frequency description of the stored order; getNoOfAdmin counts stored records only while the
	 * two descriptions match.
	 */
	@FXML
	private Label lbl_freqDescFromDB;
	/**
	 * Must hold integer text, since call parses it to look up the frequency.
	 */
	@FXML
	private Label lbl_freq_seqNo;
	/**
	 * Drug seqno; 0 makes the lookups fall back to BCPEntryListCtrl.getDrugSeqnoForDose, and it
	 * keys the split-dose map whenever lbl_Btn_Drug_Seqno has null text.
	 */
	@FXML
	private Label lbl_drugSeqNo;
	@FXML
	private Label lbl_dose_desc;
	/**
	 * Default dose text used when a column has no stored record; empty text yields 0.
	 */
	@FXML
	private Label lbl_doseValue;
	/**
	 * Order key used to load stored doses, to delete them on reset, and copied as an integer into
	 * each saved record (empty gives 0).
	 */
	@FXML
	private Label lbl_orderNormalSeqNo;
	/**
	 * Non-empty text switches the grid to three rows and loads the alternative drug's UOM lists.
	 */
	@FXML
	private Label lbl_alt_Drug_Name;

	/**
	 * When its text is not null it is the key into normalDoseFrequencyForList1, taking precedence
	 * over lbl_drugSeqNo.
	 */
	@FXML
	private Label lbl_Btn_Drug_Seqno;

	// Logic part
	private int frequencySeqNo;
	/**
	 * Loaded in call from frequencySeqNo and passed to the schedule lookup and getNoOfAdmin.
	 */
	private Frequency frequency;
	private NormalDoseFrequency normalDoseFrequency;
	private FrequencyService frequencyService = new FrequencyServiceImpl();
	DrugService drugService = new DrugServiceImpl();

	FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
	FrequencySchedule frequencySchedule = null;
	private int noOfAdmin = 0;
	/**
	 * Read once from LoginCtrl when the controller is constructed; passed to the delete on reset.
	 */
	private String userid = LoginCtrl.userid;
	/**
	 * Set by call from lbl_alt_Drug_Name; doSave branches on it, so call must run before doSave.
	 */
	boolean isAltDrug;
	/**
	 * Frequency description handed to checkPRNType for every dose cell.
	 */
	String checkPRN = "";
	/**
	 * Administrations plus one for the header column; doSave regroups values with columnSize - 1.
	 */
	int columnSize;
	/**
	 * Set while row 1 cells are built; the row 2 cells reuse it, which works because the whole of
	 * row 1 is built first.
	 */
	Boolean isPRN = false;
	/**
	 * Formats the current time as HH:mm, which LocalTime.parse later accepts when the spinner is
	 * created.
	 */
	DateFormat dateFormat = new SimpleDateFormat("HH:mm");
	Calendar cal = Calendar.getInstance();

	private boolean isSameDosage = false;

	// get value from Dose button
	public static List<NormalDoseFrequency> normalDoseFrequencyForList = new ArrayList<NormalDoseFrequency>();
	/**
	 * Alternative-drug records gathered apart during save and appended after the normal ones, so
	 * the combined list holds all normal records first and all alternative records second.
	 */
	public static List<NormalDoseFrequency> normalDoseFrequencyForListTemp = new ArrayList<NormalDoseFrequency>();
	/**
	 * Saved split doses per drug seqno, shared by all dialogs; call reuses an entry only when its
	 * size is columnSize - 1, or 2 * (columnSize - 1) with an alternative drug.
	 */
	public static HashMap<Integer, List<NormalDoseFrequency>> normalDoseFrequencyForList1 = new HashMap<Integer, List<NormalDoseFrequency>>();
	/**
	 * UOM seqnos for the alternative drug; element 0 is parsed as the UOM seqno for both records
	 * and element 1, when present, becomes the alternative UOM description.
	 */
	List listUomseq = null;

	/**
	 * Runs during FXML loading, so the labels above must already hold their text; default mode is
	 * used when no saved list exists.
	 */
	@FXML
	private void initialize() {

		doseVBox.getChildren().add(gridPaneDose);
		// disable split dose reset when no split dose is stored
		dose_reset_split.setDisable(normalDoseFrequencyForList1.size() <= 0);
		call(normalDoseFrequencyForList.size() <= 0);
	}

	/**
	 * Rebuilds the grid; with isDefault true the cached split doses are skipped and columns come
	 * from the schedule or stored records.
	 */
	private void call(Boolean isDefault) {

		frequencySeqNo = Integer.parseInt(lbl_freq_seqNo.getText());
		frequency = frequencyService.getFrequency(frequencySeqNo);
		List combinationYn = new ArrayList<>();
		List listUom = null;
		try {

			if (Integer.parseInt(lbl_drugSeqNo.getText()) != 0) {
				combinationYn = drugService.CheckDrugHavingCombinationDrug(Integer.parseInt(lbl_drugSeqNo.getText()));
			} else {
				combinationYn = drugService.CheckDrugHavingCombinationDrug(BCPEntryListCtrl.getDrugSeqnoForDose());
			}

			int rowSize;
			// Three rows (time, dose, alternative quantity) when an alternative drug is named,
			// otherwise two.
			if (lbl_alt_Drug_Name.getText() != null && !lbl_alt_Drug_Name.getText().toString().isEmpty()) {
				rowSize = 3;
				isAltDrug = true;

				listUom = drugService.getQtyUOMDescByDrugName(lbl_alt_Drug_Name.getText());
				listUomseq = drugService.getQtyUOMSeqnoByDrugName(lbl_alt_Drug_Name.getText());
			} else {
				rowSize = 2;
				isAltDrug = false;
			}

			checkPRN = lbl_freq_desc != null ? lbl_freq_desc.getText() : "";
			List<FrequencySchedule> frequencyScheduleList = frequencyScheduleService
					.getAllListValueByFrequency(frequency);

			List<NormalDoseFrequency> normalDoseFrequency = frequencyScheduleService
					.getAllListValueByOrderSeqNo(lbl_orderNormalSeqNo.getText());

			List<NormalDoseFrequency> normalDoseFrequencyForAltDrug = frequencyScheduleService
					.getAllListValueByOrderSeqNoForAltDrug(lbl_orderNormalSeqNo.getText());
			// For example a frequency with 3 administrations gives columnSize 4: header column 0
			// plus columns 1 to 3.
			columnSize = getNoOfAdmin(frequency, frequencyScheduleList, normalDoseFrequency) + 1;
			String time = "";

			NormalDoseFrequency NormalDoseFrequency1 = null;
			NormalDoseFrequency NormalDoseFrequencyForAltDrug = null;
			// Clearing first keeps a repeated call, as on reset, from stacking new cells over old
			// ones.
			gridPaneDose.getChildren().clear();
			for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
				for (int columnIndex = 0; columnIndex < columnSize; columnIndex++) {
					// Uses the cached split dose when not in default mode and the entry size fits
					// the grid: with 3 administrations that is 3 records, or 3 + 3 = 6 with an
					// alternative drug (4 + 4 - 2).
					if (columnIndex != 0 && isDefault == false && normalDoseFrequencyForList1.size() > 0 && columnIndex != 0
							&& (lbl_Btn_Drug_Seqno.getText() != null && normalDoseFrequencyForList1.size() > 0
									|| (normalDoseFrequencyForList1.containsKey(Integer.parseInt(lbl_drugSeqNo.getText()))))
							&& normalDoseFrequencyForList1
									.containsKey(lbl_Btn_Drug_Seqno.getText() != null
											? Integer.parseInt(lbl_Btn_Drug_Seqno.getText())
											: Integer.parseInt(lbl_drugSeqNo.getText()))
								&& normalDoseFrequencyForList1.get(lbl_Btn_Drug_Seqno.getText() != null
										? Integer.parseInt(lbl_Btn_Drug_Seqno.getText())
										: Integer.parseInt(lbl_drugSeqNo.getText()))
										.size() == (!isAltDrug ? columnSize - 1 : columnSize + columnSize - 2)) {
						List<NormalDoseFrequency> listNormalDoseFrequency = normalDoseFrequencyForList1.get(
								lbl_Btn_Drug_Seqno.getText() != null ? Integer.parseInt(lbl_Btn_Drug_Seqno.getText())
										: Integer.parseInt(lbl_drugSeqNo.getText()));
						// Column c shows element c - 1, since column 0 holds the row headers.
						NormalDoseFrequency1 = listNormalDoseFrequency.get(columnIndex - 1);

						// for appear alt drug dose to split dose
						if (isAltDrug) {
							// Alternative records sit in the second half; with 6 cached records,
							// column 2 reads index 6 / 2 + 2 - 1 = 4.
							NormalDoseFrequencyForAltDrug = listNormalDoseFrequency
									.get((listNormalDoseFrequency.size() / 2) + columnIndex - 1) != null
											? listNormalDoseFrequency.get((listNormalDoseFrequency.size() / 2) + columnIndex - 1)
											: null;
						} // end

					}
						else if ((columnIndex != 0 && normalDoseFrequency.size() == 0 && frequencyScheduleList.size() > 0)|| columnIndex != 0 && normalDoseFrequency.size() == 0 && isDefault == true || columnIndex != 0
								&& !lbl_freq_desc.getText().toString().equals(lbl_freqDescFromDB.getText()) ) {
							// Takes schedule entry column - 1, so the schedule needs at least
							// columnSize - 1 entries; an index error goes to the catch below,
							// which alerts and logs.
							if (frequencyScheduleList != null && frequencyScheduleList.size() > 0) {
								time = frequencyScheduleList.get(columnIndex - 1).getSchedule_time().toString();
							} else {

								// No schedule rows, so every such column starts at the current
								// time.
								Date date = new Date();
								time = dateFormat.format(date);
							}

						} else if (columnIndex != 0 && normalDoseFrequency.size() != 0) {
							// Stored record for this column, matched by position in the order's
							// list.
							NormalDoseFrequency1 = normalDoseFrequency.get(columnIndex - 1);

							// Alternative record at the same position, only when the order has
							// any.
							if (normalDoseFrequencyForAltDrug != null
									&& normalDoseFrequencyForAltDrug.size() != 0) {

								NormalDoseFrequencyForAltDrug = normalDoseFrequencyForAltDrug
										.get(columnIndex - 1) != null
												? normalDoseFrequencyForAltDrug.get(columnIndex - 1)
												: null;
							}

						}
						// Every cell, headers included, goes through here; time is used only when
						// no record was picked, and it keeps its value from earlier columns.
						editComponentsGridOnly(rowIndex, columnIndex, time, NormalDoseFrequency1,
								NormalDoseFrequencyForAltDrug, lbl_dose_desc.getText(), listUom);
				} // end column loop
			} // end of row loop

			// Focus on the grid instead of the first spinner or field.
			gridPaneDose.requestFocus();
		} catch (Exception e) {
			// Any failure while building stops the rest of the grid, shows a generic alert and
			// logs under "DOSE".
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "DOSE", null);
		}
	}

	/**
	 * Places one cell: column 0 gets row headers, row 0 a time spinner, row 1 the dose field with
	 * dose label, row 2 the alternative quantity with its UOM label.
	 */
	private void editComponentsGridOnly(int rowIndex, int columnIndex, String time,
			NormalDoseFrequency normalDoseFrequency, NormalDoseFrequency normalDoseFrequencyForAltDrug, String doseDesc,
			List listUom) {
		gridPaneDose.getStyleClass().add("dose-grid-common-setting");

		int i = 0;
		try {

			if (rowIndex == 0 && columnIndex == 0) {
				Label lbl_idType = new Label("Administration Time ");
				lbl_idType.getStyleClass().add("prescription-list-grid-cell");
				lbl_idType.setPrefWidth(120);
				gridPaneDose.add(lbl_idType, columnIndex, rowIndex);
			} else if (rowIndex == 0 && columnIndex != 0) {
				// A record's admin time wins over the passed time; an empty string falls through
				// to the current time below.
				String strDatewithTime = normalDoseFrequency != null
						? normalDoseFrequency.getAdmin_time() + ""
						: time;
				// LocalTime.parse needs ISO text such as 08:30.
				LocalTime aLDT = strDatewithTime.isEmpty() ? null : LocalTime.parse(strDatewithTime);
				LocalTime currentTime = LocalTime.now();

				TimeSpinner timmer = new TimeSpinner(aLDT != null ? aLDT : currentTime);
				// The spinner id carries the record's dose seqno, or null; doSave appends it after
				// a "-" so the saved record keeps its seqno.
				timmer.setId(normalDoseFrequency != null ? normalDoseFrequency.getDose_seqno() + "" : null);
				timmer.getStyleClass().add("prescription-list-grid-cell");
				timmer.setPrefWidth(110);
				// Any key in the spinner disables reset through the shared handler.
				timmer.addEventFilter(KeyEvent.ANY, handler);
				gridPaneDose.add(timmer, columnIndex, rowIndex);

				// if element null disable split dosage button
				if (normalDoseFrequency != null) {
					dose_reset_split.setDisable(false);
				} else {
					dose_reset_split.setDisable(true);
				}

			} else if (rowIndex == 1 && columnIndex == 0) {
				Label lbl_idType = new Label("Dose");
				lbl_idType.getStyleClass().add("prescription-list-grid-cell");
				lbl_idType.setPrefWidth(120);
				gridPaneDose.add(lbl_idType, columnIndex, rowIndex);

			} else if (rowIndex == 2 && columnIndex == 0) {
				Label lbl_idType = new Label("Qty per Dose ");
				lbl_idType.getStyleClass().add("prescription-list-grid-cell");
				lbl_idType.setPrefWidth(120);
				gridPaneDose.add(lbl_idType, columnIndex, rowIndex);

			} else if (rowIndex != 0 && columnIndex != 0 && rowIndex != 2) {
				/*
				 * Component Name : Column 1
				 * column value for orig drug
				 */
				SplitPane splitPane_column1 = new SplitPane();
				TextFieldLimited txt_column1 = new TextFieldLimited();

				// Stored quantity if above zero, else the stored dose; without a record the dose
				// label is parsed, or 0. For example qty 0 and dose 2.5 shows 2.5.
				double qtyPerDose = normalDoseFrequency != null
						? normalDoseFrequency.getQty_per_dose() > 0
								? normalDoseFrequency.getQty_per_dose()
								: normalDoseFrequency.getDose()
						: !lbl_doseValue.getText().isEmpty() ? Double.parseDouble(lbl_doseValue.getText())
								: 0;

				txt_column1.setText(CommonUtil.removeFloatingZero(qtyPerDose));
				txt_column1.getStyleClass().add("patient-list-grid-cell");
				txt_column1.getStyleClass().add("border-for-component-in-grid");
				txt_column1.setPrefWidth(50);
				// Text limited to 6 characters.
				txt_column1.setMaxlength(6);

				// Checked for each dose cell; PRN frequencies get a disabled, read-only dose
				// field.
				isPRN = frequencyService.checkPRNType(checkPRN);
				// Validation for TXT_Column, if PRN type do not allow to change / set null
				if (isPRN == true) {
					txt_column1.setDisable(true);
					txt_column1.getStyleClass().add("read-only");
				}
				txt_column1.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
				txt_column1.addEventFilter(KeyEvent.ANY, handler);

				// Dose description from lbl_dose_desc beside the value.
				Label lbl_column1 = new Label(doseDesc);
				lbl_column1.getStyleClass().add("patient-list-grid-cell");
				lbl_column1.setPrefWidth(50);

				splitPane_column1.setPrefWidth(100);
				splitPane_column1.getStyleClass().add("prescription-list-grid-cell-splitpane");
				splitPane_column1.getItems().addAll(txt_column1, lbl_column1);
				gridPaneDose.add(splitPane_column1, columnIndex, rowIndex);

			} else if (rowIndex != 0 && columnIndex != 0 && rowIndex != 1) {
				/*
				 * Component Name : Column 1
				 * column value for alt drug
				 */
				SplitPane splitPane_column1 = new SplitPane();
				// Alternative quantity field; unlike the dose field it has no length limit.
				TextField txt_column1 = new TextField();
				// Defaults to 1 when no alternative record exists for the column.
				double qtyPerDose = normalDoseFrequencyForAltDrug != null
						? normalDoseFrequencyForAltDrug.getQty_per_dose()
						: Double.parseDouble("1");
				txt_column1.setText(CommonUtil.removeFloatingZero(qtyPerDose));
				txt_column1.getStyleClass().add("patient-list-grid-cell");
				txt_column1.setPrefWidth(50);

				// Validation for TXT_Column, if PRN type do not allow to change / set null
				if (isPRN == true) {
					txt_column1.setDisable(true);
					txt_column1.getStyleClass().add("read-only");
				}
				txt_column1.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
				txt_column1.addEventFilter(KeyEvent.ANY, handler);

				// First UOM description for the alternative drug, or empty when the list is
				// missing or empty.
				Label lbl_column1 = new Label(listUom != null && listUom.size() > 0 ? listUom.get(0).toString() : "");
				lbl_column1.getStyleClass().add("patient-list-grid-cell");
				lbl_column1.setPrefWidth(50);

				splitPane_column1.setPrefWidth(100);
				splitPane_column1.getStyleClass().add("prescription-list-grid-cell-splitpane");
				splitPane_column1.getItems().addAll(txt_column1, lbl_column1);
				gridPaneDose.add(splitPane_column1, columnIndex, rowIndex);

			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}

	}

	private void addComponentsGridOnly(int rowIndex, int columnIndex, String time,
			NormalDoseFrequency normalDoseFrequency, String doseDesc, List listUom) {
		gridPaneDose.getStyleClass().add("dose-grid-common-setting");
		int i = 0;
		try {

			if (rowIndex == 0 && columnIndex == 0) {
				Label lbl_idType = new Label("Administration Time ");
				lbl_idType.getStyleClass().add("prescription-list-grid-cell");
				lbl_idType.setPrefWidth(120);
				gridPaneDose.add(lbl_idType, columnIndex, rowIndex);
			} else if (rowIndex == 0 && columnIndex != 0) {
				String strDatewithTime = normalDoseFrequency != null ? normalDoseFrequency.getAdmin_time() + "" : "";
				LocalTime aLDT = strDatewithTime.isEmpty() ? null : LocalTime.parse(strDatewithTime);
				LocalTime currentTime = LocalTime.now();

				TimeSpinner timmer = new TimeSpinner(aLDT != null ? aLDT : currentTime);
				timmer.setId(normalDoseFrequency != null ? normalDoseFrequency.getDose_seqno() + "" : null);
				timmer.getStyleClass().add("prescription-list-grid-cell");
				timmer.setPrefWidth(100);
				gridPaneDose.add(timmer, columnIndex, rowIndex);

			} else if (rowIndex == 1 && columnIndex == 0) {
				Label lbl_idType = new Label("Dose");
				lbl_idType.getStyleClass().add("prescription-list-grid-cell");
				lbl_idType.setPrefWidth(120);
				gridPaneDose.add(lbl_idType, columnIndex, rowIndex);

			} else if (rowIndex == 2 && columnIndex == 0) {
				Label lbl_idType = new Label("Qty per Dose ");
				lbl_idType.getStyleClass().add("prescription-list-grid-cell");
				lbl_idType.setPrefWidth(120);
				gridPaneDose.add(lbl_idType, columnIndex, rowIndex);

			} else if (rowIndex != 0 && columnIndex != 0 && rowIndex != 2) {
				/*
				 * Component Name : Column 1
				 * column value for orig drug
				 */
				SplitPane splitPane_column1 = new SplitPane();
				TextField txt_column1 = new TextField();
				txt_column1.setText(lbl_doseValue.getText() != null ? lbl_doseValue.getText() : "");
				txt_column1.getStyleClass().add("patient-list-grid-cell");
				txt_column1.setPrefWidth(50);

				Label lbl_column1 = new Label(doseDesc);
				lbl_column1.getStyleClass().add("patient-list-grid-cell");
				lbl_column1.setPrefWidth(50);

				splitPane_column1.setPrefWidth(100);
				splitPane_column1.getStyleClass().add("prescription-list-grid-cell-splitpane");
				splitPane_column1.getItems().addAll(txt_column1, lbl_column1);
				gridPaneDose.add(splitPane_column1, columnIndex, rowIndex);

			} else if (rowIndex != 0 && columnIndex != 0 && rowIndex != 1) {
				/*
				 * Component Name : Column 1
				 * column value for alt drug
				 */
				SplitPane splitPane_column1 = new SplitPane();
				TextField txt_column1 = new TextField();
				txt_column1.setText("1");
				txt_column1.getStyleClass().add("patient-list-grid-cell");
				txt_column1.setPrefWidth(50);

				Label lbl_column1 = new Label(listUom != null ? listUom.get(0).toString() : "");
				lbl_column1.getStyleClass().add("patient-list-grid-cell");
				lbl_column1.setPrefWidth(50);

				splitPane_column1.setPrefWidth(100);
				splitPane_column1.getStyleClass().add("prescription-list-grid-cell-splitpane");
				splitPane_column1.getItems().addAll(txt_column1, lbl_column1);
				gridPaneDose.add(splitPane_column1, columnIndex, rowIndex);

			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}

	}

	// button_SAVE
	@FXML
	private void eventForSave(KeyEvent e) {
		// Only ENTER or SPACE saves; other keys on the button are ignored.
		if (e.getCode() == KeyCode.ENTER || e.getCode() == KeyCode.SPACE) {
			doSave(true);

		} else {
			return;
		}
	}

	@FXML
	private void doSaveAction() {
		// Mouse or action path to the same full save as the key handler.
		doSave(true);
	}

	/**
	 * isSave false, used by reset, still stores the list in both maps but then clears that same
	 * list object, so those entries and the callback all see it empty.
	 */
	private void doSave(boolean isSave) {

		// Collects values in grid child order, times as "HH:mm-seqno" and field text as typed;
		// dummyListDoseValue keeps bare times for the order check.
		List listDoseValue = new ArrayList<String>(0);
		List dummyListDoseValue = new ArrayList<String>(0);
		List isAllDoseSame = new ArrayList<String>(0);
		GridPane gridHeader = gridPaneDose;
		List altDrugSeqNo = null;

		/* set object for Normal dose frequency */

		try {
			// Children come back in the order call added them, row by row: with 3 administrations
			// and no alternative drug, [t1, t2, t3, d1, d2, d3].
			Iterator<Node> headerItrerator = gridHeader.getChildren().iterator();
			while (headerItrerator.hasNext()) {
				Node nodeHeader = headerItrerator.next();
				if (nodeHeader instanceof TimeSpinner
						&& GridPane.getColumnIndex(nodeHeader) != 0) {
					 TimeSpinner timeSpinner = (TimeSpinner) nodeHeader;

					 // Each time must not be before the previous one; equal times pass because
					 // isBefore is strict, and 08:00 followed by 07:30 is rejected.
					 if (!listDoseValue.isEmpty()) {
							LocalTime tempSpinnerValue = (LocalTime) timeSpinner.getValue();
							LocalTime tempListSpinnerValue = LocalTime.parse((String) dummyListDoseValue.get(dummyListDoseValue.size()	- 1));

							if (tempSpinnerValue.isBefore(tempListSpinnerValue)) {
								CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Admin Time Allow Only Ascending Order");
								nodeHeader.requestFocus();
								return;
							}
						}
					// For example "08:00-12", or "08:00-null" when the spinner had no id.
					listDoseValue
					.add(((LocalTime) timeSpinner.getValue()).toString() + "" + "-" + timeSpinner.getId());
					dummyListDoseValue.add(((LocalTime) timeSpinner.getValue()).toString());
				} else if (nodeHeader instanceof SplitPane
						&& GridPane.getColumnIndex(nodeHeader) != 0) {
					SplitPane splitPanel = (SplitPane) nodeHeader;
					Iterator<Node> itrSplitPane = splitPanel.getItems().iterator();
					while (itrSplitPane.hasNext()) {
						Node nodes1 = itrSplitPane.next();
						if (nodes1 instanceof TextField) {
							TextField lbl = (TextField) nodes1;
							// Empty text or exactly "0" stops the save and focuses the field.
							if (lbl.getText().equals("") || lbl.getText().isEmpty() || lbl.getText() == null
									|| lbl.getText().equals("0")) {
								CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
										"Dosage must be greater than zero");
								lbl.requestFocus();
								return;
							}
							listDoseValue.add(lbl.getText());
							// Holds dose and alternative quantity texts alike; allElementsTheSame
							// over it becomes the flag passed in the callback.
							isAllDoseSame.add(lbl.getText());
						}
					}
				}
			}

			int rowSize;
			if (lbl_alt_Drug_Name.getText() != null && !lbl_alt_Drug_Name.getText().isEmpty()) {
				// Element 0 of this lookup becomes normal_altdrug_seqno on each alternative
				// record.
				altDrugSeqNo = drugService.getDrugByName(lbl_alt_Drug_Name.getText().toString());
				rowSize = 3;
			} else {
				rowSize = 2;
			}

			int sizeofListDoseValue = listDoseValue.size();
			List listUom1 = new ArrayList<>();

			// regroup the grid values column by column
			int tempColumnSize = columnSize;
			// Regroups by column: with 3 administrations, [t1, t2, t3, d1, d2, d3] becomes [t1,
			// d1, t2, d2, t3, d3].
			tempColumnSize = tempColumnSize - 1;
			for (int j = 0; j < tempColumnSize; j++) {
				for (int i = j; i < listDoseValue.size(); i = i + tempColumnSize) {
					listUom1.add(listDoseValue.get(i));
				}
			}
			List combinationYn = new ArrayList<>();
			if (Integer.parseInt(lbl_drugSeqNo.getText()) != 0) {
				combinationYn = drugService.CheckDrugHavingCombinationDrug(Integer.parseInt(lbl_drugSeqNo.getText()));
			} else {
				combinationYn = drugService.CheckDrugHavingCombinationDrug(BCPEntryListCtrl.getDrugSeqnoForDose());
			}

			// Cuts the regrouped list into one chunk per column, e.g. [[t1, d1], [t2, d2], [t3,
			// d3]], or [t, d, q] triples with an alternative drug.
			List receiveRowByRow = splitListToSubList(listUom1, rowSize);

			// Fresh lists, so lists handed out by an earlier save keep their contents.
			normalDoseFrequencyForList = new ArrayList<NormalDoseFrequency>();
			normalDoseFrequencyForListTemp = new ArrayList<NormalDoseFrequency>();

			for (int i = 0; i < receiveRowByRow.size(); i++) {
				List lists = (List) receiveRowByRow.get(i);
				// An empty chunk, as when the grid yielded no values, ends the save without
				// callback or close.
				if (lists.size() == 0) {
					return;
				}
				String doseSeqNo = "";
				String timeSplit = "";
				// first part is the admin time, last part is the dose seqno
				for (String s : lists.get(0).toString().split("-")) {
					timeSplit = s;
					break;
				}
				for (String s : lists.get(0).toString().split("-")) {
					doseSeqNo = s;
				}

				/**
				 * if split type is normal, only the normal dosage is collected
				 * else split type is alt drug, the normal and alternative dosage are collected
				 */

				if (!isAltDrug) { // if use split normal dosage

					NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency();
					// The text "null" from a spinner without id becomes seqno 0.
					normalDoseFrequency.setDose_seqno(
							doseSeqNo != null && !doseSeqNo.equals("null") ? Integer.parseInt(doseSeqNo) : 0);

					normalDoseFrequency
							.setOrder_normal_seqno(lbl_orderNormalSeqNo != null && !lbl_orderNormalSeqNo.getText().isEmpty()
									? Integer.parseInt(lbl_orderNormalSeqNo.getText())
									: 0);
					normalDoseFrequency.setAdmin_time(timeSplit);
					// Dose and quantity both come from the dose row value.
					normalDoseFrequency.setQty_per_dose(lists.get(1) != null ? Double.parseDouble(lists.get(1).toString()) : 0);
					normalDoseFrequency.setDose(lists.get(1) != null ? Double.parseDouble(lists.get(1).toString()) : 0);

					if (isAltDrug == true) {
						normalDoseFrequency.setQty_per_dose_uom(lists.get(2) != null ? Integer.parseInt(lists.get(2).toString()) : 0);
						normalDoseFrequency.setAlt_yn("Y");
					} else {
						normalDoseFrequency.setQty_per_dose_uom(0);
						normalDoseFrequency.setAlt_yn("N");
					}

					if (normalDoseFrequencyForList.size() != 0 && (normalDoseFrequencyForList.size() >= receiveRowByRow.size() || normalDoseFrequencyForList.size() == receiveRowByRow.size())) {
						normalDoseFrequencyForList.set(i, normalDoseFrequency);
					} else {
						normalDoseFrequencyForList.add(normalDoseFrequency);
					} // end

				} else {

					// Each column yields two records sharing seqno, order and time: the normal one
					// takes the dose row, the alternative one the quantity row, and both take UOM
					// seqno listUomseq[0].
					NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency();
					NormalDoseFrequency normalDoseFrequencyForAltDrug = new NormalDoseFrequency();

					normalDoseFrequency.setDose_seqno(doseSeqNo != null && !doseSeqNo.equals("null") ? Integer.parseInt(doseSeqNo) : 0);
					normalDoseFrequencyForAltDrug.setDose_seqno(doseSeqNo != null && !doseSeqNo.equals("null") ? Integer.parseInt(doseSeqNo) : 0);

					normalDoseFrequency.setOrder_normal_seqno(lbl_orderNormalSeqNo != null && !lbl_orderNormalSeqNo.getText().isEmpty() ? Integer.parseInt(lbl_orderNormalSeqNo.getText()): 0);
					normalDoseFrequencyForAltDrug.setOrder_normal_seqno(lbl_orderNormalSeqNo != null && !lbl_orderNormalSeqNo.getText().isEmpty() ? Integer.parseInt(lbl_orderNormalSeqNo.getText()) : 0);

					normalDoseFrequency.setAdmin_time(timeSplit);
					normalDoseFrequencyForAltDrug.setAdmin_time(timeSplit);

					normalDoseFrequency.setDose(lists.get(1) != null ? Double.parseDouble(lists.get(1).toString()) : 0);

					normalDoseFrequency
							.setQty_per_dose(lists.get(1) != null ? Double.parseDouble(lists.get(1).toString()) : 0);
					normalDoseFrequency.setQty_per_dose_uom(Integer.parseInt(listUomseq.get(0).toString()));

					normalDoseFrequencyForAltDrug.setQty_per_dose(lists.get(2) != null ? Double.parseDouble(lists.get(2).toString()) : 0);
					normalDoseFrequencyForAltDrug.setQty_per_dose_uom(Integer.parseInt(listUomseq.get(0).toString()));
					normalDoseFrequencyForAltDrug
							.setAltDrug_uomDesc(listUomseq.size() > 1 ? listUomseq.get(1).toString() : "");

					normalDoseFrequency.setAlt_yn("N");
					normalDoseFrequencyForAltDrug.setAlt_yn("Y");
					normalDoseFrequencyForAltDrug.setNormal_altdrug_seqno(Integer.parseInt(altDrugSeqNo.get(0).toString()));

					normalDoseFrequencyForList.add(normalDoseFrequency);
					normalDoseFrequencyForListTemp.add(normalDoseFrequencyForAltDrug);

				} // end

			} // end ( for loop) to set the splited Dose
			
			// Appending alternative records after the normal ones gives the layout call splits in
			// half when reading the cache.
			if (normalDoseFrequencyForListTemp != null && normalDoseFrequencyForListTemp.size() > 0) {
				normalDoseFrequencyForList.addAll(normalDoseFrequencyForListTemp);
			}

				// Keyed by lbl_Btn_Drug_Seqno when its text is not null, else by lbl_drugSeqNo;
				// put and replace both overwrite an earlier entry for that drug.
				if (lbl_Btn_Drug_Seqno.getText() != null) {
					normalDoseFrequencyForList1.put(Integer.parseInt(lbl_Btn_Drug_Seqno.getText()),
							normalDoseFrequencyForList);

				} else if (lbl_Btn_Drug_Seqno.getText() == null && !normalDoseFrequencyForList1.isEmpty()) {

					if (normalDoseFrequencyForList1
							.containsKey(lbl_Btn_Drug_Seqno.getText() != null
									? Integer.parseInt(lbl_Btn_Drug_Seqno.getText())
									: Integer.parseInt(lbl_drugSeqNo.getText()))) {
						normalDoseFrequencyForList1.replace(
								Integer.parseInt(lbl_drugSeqNo.getText()),

								normalDoseFrequencyForList);

					} else {
						normalDoseFrequencyForList1.put(Integer.parseInt(lbl_drugSeqNo.getText()),
								normalDoseFrequencyForList);
					}

				} else if (lbl_Btn_Drug_Seqno.getText() == null && normalDoseFrequencyForList1.isEmpty()) {
					normalDoseFrequencyForList1.put(Integer.parseInt(lbl_drugSeqNo.getText()),
							normalDoseFrequencyForList);
				}

			// The caller's map gets the new list under "DATA"; initData must have supplied the map
			// before saving.
			map.remove("DATA");
			map.put("DATA", normalDoseFrequencyForList);

			if (isSave == false) {
				normalDoseFrequencyForList.clear();
			}

			// Exactly one opener is called back, the BCP entry list taking precedence over
			// verification and posting.
			if (bCPEntryListCtrl != null) {
				bCPEntryListCtrl.callBackFromDOse(normalDoseFrequencyForList,
						CommonUtil.allElementsTheSame(isAllDoseSame));
			} else if (verificationAndPostingListCtrl != null) {
				verificationAndPostingListCtrl.callBackFromDOse(normalDoseFrequencyForList,
						CommonUtil.allElementsTheSame(isAllDoseSame));
			}

			// Closes only after a save that passed every check; the early returns keep the window
			// open.
			doClose();
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}

	}

	/**
	 * Cuts parentList into consecutive chunks: 5 items with size 2 give [[a, b], [c, d], [e]]. A
	 * null list gives an empty result, while an empty list gives one empty chunk.
	 */
	public List splitListToSubList(List parentList, int childListSize) {
		List<List<Object>> childList = new ArrayList<>();
		List<Object> tempList = new ArrayList<>();
		int count = 0;
		if (parentList != null) {
			Iterator<Object> itrParentList = parentList.iterator();
			while (itrParentList.hasNext()) {
				Object obj = itrParentList.next();
				if (count < childListSize) {
					count = count + 1;
					tempList.add(obj);
				} else {
					childList.add(tempList);
					tempList = new ArrayList<>();
					tempList.add(obj);
					count = 1;
				}
			}
			if (tempList.size() <= childListSize) {
				childList.add(tempList);
			}
			return childList;
		}
		return childList;
	}

	// button_RESET
	@FXML
	private void eventForReset(KeyEvent e) {
		// Only ENTER or SPACE resets; other keys are ignored.
		if (e.getCode() == KeyCode.ENTER || e.getCode() == KeyCode.SPACE) {
			doReset();

		} else {
			return;
		}
	}

	@FXML
	private void doReset() {
		// Deletes the order's stored doses first, so the rebuild below finds no stored records and
		// falls back to the schedule or current time.
		frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(lbl_orderNormalSeqNo.getText(), userid);
		// Default mode skips the cached split doses when rebuilding.
		call(true); // true used for normal setting
		// Passes the rebuilt values to the opener as an emptied list, since isSave false clears it
		// after storing.
		doSave(false);

		// Drops the cached split dose for this button's drug, which needs integer text in
		// lbl_Btn_Drug_Seqno.
		if (normalDoseFrequencyForList1.containsKey(Integer.parseInt(lbl_Btn_Drug_Seqno.getText()))) {
			normalDoseFrequencyForList1.remove(Integer.parseInt(lbl_Btn_Drug_Seqno.getText()));

		}

		doClose();
	}

	// button_CLOSE
	@FXML
	private void doClose() {
		// The window is found through the close button's scene, so any of the handlers can close
		// it.
		Stage stage = (Stage) dose_close.getScene().getWindow();
		stage.close();
	}

	public void initVariable(FXMLLoader fxmlLoader) {
		this.fxmlLoader = fxmlLoader;
	}

	/**
	 * Column count: the stored record count while the frequency description is unchanged;
	 * otherwise schedule size for mar types DAY, REGD and REGM, or the frequency's noofadmin
	 * truncated to int.
	 */
	private int getNoOfAdmin(Frequency frequency, List<FrequencySchedule> frequencyScheduleList,
			List<NormalDoseFrequency> normalDoseFrequency) {
		int noOfAdmin = 0;

		if (normalDoseFrequency.size() != 0) {
			if (lbl_freqDescFromDB.getText().toString().equals(lbl_freq_desc.getText().toString())) {
				return noOfAdmin = normalDoseFrequency.size();
			}
		}

		if (frequency != null && frequency.getMar_type() != null
				&& (frequency.getMar_type().equals("DAY") || frequency.getMar_type().equals("REGD")
						|| frequency.getMar_type().equals("REGM")))

			noOfAdmin = frequencyScheduleList.size();
		else
			noOfAdmin = (int) frequency.getNoofadmin();

		return noOfAdmin;
	}

	/**
	 * Shared by all time and dose fields: any key event in them disables reset, since edits are no
	 * longer a stored split dose.
	 */
	EventHandler<KeyEvent> handler = new EventHandler<KeyEvent>() {

		@Override
		public void handle(KeyEvent event) {
			// DISABLE SPLIT DOSE RESET ON EDIT //
			dose_reset_split.setDisable(true);

		}
	};
	/**
	 * Supplied by the opener through initData; doSave replaces its "DATA" entry.
	 */
	private Map<String, List<NormalDoseFrequency>> map;
	/**
	 * Set by one initData overload; whichever is non-null receives callBackFromDOse.
	 */
	private BCPEntryListCtrl bCPEntryListCtrl;
	private VerificationAndPostingListCtrl verificationAndPostingListCtrl;
	/**
	 * @return the normalDoseFrequencyForList
	 */
	public static List<NormalDoseFrequency> getNormalDoseFrequencyForList() {
		return normalDoseFrequencyForList;
	}

	/**
	 * @param normalDoseFrequencyForList the normalDoseFrequencyForList to set
	 */
	public static void setNormalDoseFrequencyForList(List<NormalDoseFrequency> normalDoseFrequencyForList) {
		// Replaces the list shared by all dialogs, which initialize checks to choose default mode.
		DoseListCtrl.normalDoseFrequencyForList = normalDoseFrequencyForList;
	}

	/**
	 * @return the normalDoseFrequencyForList1
	 */
	public static HashMap<Integer, List<NormalDoseFrequency>> getNormalDoseFrequencyForList1() {
		return normalDoseFrequencyForList1;
	}

	/**
	 * @param normalDoseFrequencyForList1 the normalDoseFrequencyForList1 to set
	 */
	public static void setNormalDoseFrequencyForList1(
			HashMap<Integer, List<NormalDoseFrequency>> normalDoseFrequencyForList1) {
		// Replaces the shared per-drug cache that initialize and call read.
		DoseListCtrl.normalDoseFrequencyForList1 = normalDoseFrequencyForList1;
	}

	/**
	 * Must be called before a save, since doSave writes into map and calls back the opener stored
	 * here.
	 */
	public void initData(Map<String, List<NormalDoseFrequency>> map, BCPEntryListCtrl bCPEntryListCtrl) {
		this.map = map;
		this.bCPEntryListCtrl = bCPEntryListCtrl;

	}


	/**
	 * Verification variant of initData; leaves bCPEntryListCtrl as it was, so the callback goes
	 * here only while that is null.
	 */
	public void initData(Map<String, List<NormalDoseFrequency>> map, VerificationAndPostingListCtrl verificationAndPostingListCtrl) {
		this.map = map;
		this.verificationAndPostingListCtrl = verificationAndPostingListCtrl;
	}

}
