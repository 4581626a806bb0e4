package my.com.dalvofen.bcp.verification;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {
	private static final List List = null;
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	Label lbl = null;
	private AutoCompleteTextField autoFill_Text_Drug_Name;
	SortedSet<String> autoEntries1 = null;
	ComboBox cb_Alt_Drug_Name;
	FrequencyService frequencyService = new FrequencyServiceImpl();
	FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
	/**
	 * Shared by every call on this instance. Slot 3 only ever appends to it.
	 */
	StringBuffer dose_Frequency = new StringBuffer();

	/**
	 * Rebuilds one grid row at rowindex as editable controls for a single order line. Only the
	 * first element of listForOrderByPatientID is read, so the list must not be empty. components
	 * must hold 18 slots (0..17), one per grid column.
	 */
	public void editComponent(int rowindex, Button btn, GridPane gridPaneDynamic, List components, Integer rows,
			List<OrderNormalDrug> listForOrderByPatientID, OrderNormalDrug orderNmDrug, Patients patient)
			throws SQLException {
		boolean isIdTypeIP = false;
		String dischargeMedication = "";
		int defaultSupplyDuration = 0;
		// read the row-1 header labels: discharge flag, default supply duration and dispense location type
		for (Node node : gridPaneDynamic.getChildren()) {
			// An id of "Y" on the column 0 label marks discharge medication. Every other id,
			// including null, counts as "N".
			if (node instanceof Label && (GridPane.getRowIndex(node) == 1) && (GridPane.getColumnIndex(node) == 0)) {
				Label lbl = (Label) node;
				if (lbl.getId() != null && lbl.getId().equals("Y")) {
					dischargeMedication = "Y";
				} else {
					dischargeMedication = "N";
				}
			}
			// Column 7 carries the default supply duration in its id. A null, empty or "0" id ends
			// the edit here with an info alert, before any control is built. Any other id must
			// parse as an int.
			if (node instanceof Label && (GridPane.getRowIndex(node) == 1) && (GridPane.getColumnIndex(node) == 7)) {
				Label lbl = (Label) node;
				if (lbl.getId() != null && !lbl.getId().toString().isEmpty() && !lbl.getId().toString().equals("0")) {
					defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
				} else {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
					return;
				}
			}
			// Column 14 decides isIdTypeIP: an id of "OP" sets it, a null or empty id falls back
			// to the order's stored dispense location, and any other id clears it. Both branches
			// break out of the child scan, so the labels at columns 0 and 7 are read only if they
			// come before column 14 in child order.
			if (node instanceof Label && (GridPane.getRowIndex(node) == 1) && (GridPane.getColumnIndex(node) == 14)) {
				Label lbl = (Label) node;
				if (lbl.getId() != null && lbl.getId().equals("OP")) {
					isIdTypeIP = true;
				} else {
					if (lbl.getId() == null || lbl.getId().isEmpty()) {
						String disp_location_value = "";
						String query = new StringBuilder(
								"select dispense_loc_value from ph_location_setup where loc_setup_seqno =(select dispense_location_seqno from ph_order_normal_drugs where  order_normal_seqno =")
								.append(orderNmDrug.getOrder_normal_seqno()).append(")")
										.toString();
						ResultSet rs = null;
						rs = DbConnection.getResultSet(query);
						// If several rows come back, the last one wins. With no row the value
						// stays "", which does not equal "OP".
						while (rs.next()) {
							disp_location_value = rs.getString("dispense_loc_value");
						}
						isIdTypeIP = disp_location_value.equals("OP");
					} else
						isIdTypeIP = false;
					break;
				}
				break;
			}
		}
		String dispenseStatus = listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status();
		String orderNormalDrugStatus = listForOrderByPatientID.get(0).getOrder_status();
		GridPane gridPane = new GridPane();
		DynamicAnchorPan pane = new DynamicAnchorPan();
		DrugService drugService = new DrugServiceImpl();
		ObservableList<Uom> listUom = null;
		String fractionDose = drugService.getFractionDoseYN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		// Age applies only to patients whose id type is not "Unknown Patient", since only they are
		// expected to have a dob. Age is counted in whole months: 2 years 5 months gives 24 + 5 =
		// 29.
		if (!patient.getPatient_id_type().equals("Unknown Patient")) {
			LocalDate patientDOB = new Date(patient.getDob().getTime())
					.toLocalDate();
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
			// Below the AGE_REFERENCE age, and for unknown patients, a drug whose fraction-dose
			// flag is "N" gets the FractionDoseN UOM list. Older patients get the overload that
			// takes the flag itself.
			if (totalMonths < ageReference) {
				if (fractionDose != null && fractionDose.equals("N"))
					listUom = drugService.getUomListForParticularDrugFractionDoseN(
							listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
				else
					listUom = drugService
							.getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
			} else
				listUom = drugService.getUomListForParticularDrug(
						listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), fractionDose);
		} else {
			if (fractionDose != null && fractionDose.equals("N"))
				listUom = drugService.getUomListForParticularDrugFractionDoseN(
						listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
			else
				listUom = drugService.getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		}
		ObservableList<Frequency> listFreq = drugService
				.getFreqListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");

		ObservableList listRoutedesc = drugService
				.getRoutedesc(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		boolean drugHavingCombinationDrugOrNot = drugService
				.CheckDrugHavingCombinationDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		boolean compoundedItem = drugService
				.checkCompoundedItemOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		boolean checkWardStockOrNot = frequencyService.checkWardStockOrNot(
				listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), patient.getVisitlocation());

		Long countRecord = 0L;

		MedicationOrderService medService = new MedicationOrderServiceImpl();

		// Combined with dispense status "PD", this count decides locking: a "PD" line is locked
		// unless the count is exactly 1.
		countRecord = medService
				.selectNoOfRecord(Integer.parseInt(new StringBuilder().append(listForOrderByPatientID.get(0).getOrder_normal_seqno()).toString()));
		ComboBox cmb_dose = null;
		TextFieldLimited lb_dose = null;
		ScrollPane sPane = new ScrollPane();
		sPane.setPrefSize(1330, 95);
		gridPaneDynamic.setAlignment(Pos.CENTER);
		gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
		int size = ((rows != null) ? rows + 3 : 2);
		String seqNo = null;
		String index = "";
		DateTimePicker orderStartDate = null;
		DateTimePicker orderEndDate = null;
		DateTimePicker supplyStartDate = null;
		TextFieldLimited supplyDuration = null;
		ComboBox<Frequency> cmb_freq = null;
		Button btn_freq = null;
		Map<String, List<NormalDoseFrequency>> map = null;

		// The button id is dash-separated. index is its first part and seqNo its last, so "3-1205"
		// gives index "3" and seqNo "1205".
		String[] idParts = btn.getId().split("-");
		if (idParts.length != 0) {
			index = idParts[0];
		}

		for (String retval : btn.getId().split("-")) {
			seqNo = retval;
		}
		int rowIndex = rowindex;
		ComboBox cmb_duration = null;
		ComboBox cmb_route = null;
		TextFieldLimited tf_duration = null;
		TextFieldLimited order_Qty = null;
		TextFieldLimited disp_Qty = null;
		TextFieldLimited balc_Qty = null;
		CheckBox wardStock = null;
		CheckBox ownMed = null;
		CheckBox ckb_Label = null;
		TextFieldLimited disp_Remark = null;
		SplitPane doseSplitPane = null;
		String alt_Drug = "";
		// Slot order matters. Slot 5 reads cmb_freq (slot 3) and cmb_duration (slot 4), and slot 8
		// reads controls from slots 4 and 5, so those slots must be built before them.
		for (int i = 0; i <= 17; i++) {
			Class c = null;
			Control interfaceType = null;
			try {
				// An entry whose string form contains "class" is treated as a Class and created
				// with its no-arg constructor. Any other entry is used as the control instance
				// itself.
				if (components.get(i) != null && components.get(i).toString().contains("class")) {
					String className = components.get(i).toString().replaceAll("class", "").trim();
					c = Class.forName(className);
					interfaceType = (Control) c.newInstance();
					interfaceType.getStyleClass().add("prescription-list-grid-cell");
				} else {
					interfaceType = (Control) components.get(i);
					if (interfaceType != null) {
						interfaceType.getStyleClass().add("prescription-list-grid-cell");
					}
					// Slot 1 is handled only on this branch, so it must be given as an
					// AutoCompleteTextField instance, not as a class.
					if (i == 1) {
						autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
						// This is the locking rule repeated for most columns: a line whose BCP
						// flag is false is always locked, and otherwise a "PD" line is locked
						// unless countRecord is 1.
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)) {
							autoFill_Text_Drug_Name.setEditable(false);
							autoFill_Text_Drug_Name.setDisable(true);
						} else if (dispenseStatus.equals("PD") && countRecord != 1) {
							autoFill_Text_Drug_Name.setEditable(false);
							autoFill_Text_Drug_Name.setDisable(true);
						}
						autoFill_Text_Drug_Name.setText(listForOrderByPatientID.get(0).getDrug().getDrug_name());
						autoFill_Text_Drug_Name
								.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDrug().getDrug_name()));
						autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn, gridPaneDynamic,
								listForOrderByPatientID, autoEntries1, patient);
						autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
						gridPaneDynamic.add(autoFill_Text_Drug_Name, i, rowIndex);
						alt_Drug = autoFill_Text_Drug_Name.getText();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
			if (interfaceType instanceof ComboBox) {
				ComboBox value = (ComboBox) interfaceType;

				if (i == 13) {
					cmb_route = value;
					value.setValue(listForOrderByPatientID.get(0).getAdminRoute().getRoute_desc());
					if (listRoutedesc.size() == 1) {
						value.setItems(listRoutedesc);
						value.getSelectionModel().select(1);
					} else {
						value.setItems(listRoutedesc);
					}
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						cmb_route.setEditable(false);
						cmb_route.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						cmb_route.setEditable(false);
						cmb_route.setDisable(true);
					}
				}

				// A combo box in slot 2 is never placed in the grid directly.
				if (i != 2) {
					value.setStyle("-fx-pref-width: 80.0px;");
					gridPaneDynamic.add(value, i, rowIndex);
				}

			}

			if (interfaceType instanceof Label) {

				if (i == 12) {
					Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
					Label value = (Label) interfaceType;
					value.setText(drugSku.getSkuuom().getUom_abbreviation());
					value.setStyle("-fx-pref-width: 40.0px;");
					gridPaneDynamic.add(value, i, rowIndex);
				}
				// verification status for the dispensed quantity
				if (i == 17) {
					clearComponents(gridPaneDynamic, rowIndex, i);
					Label value = (Label) interfaceType;
					value.setStyle("-fx-pref-width: 150.0px;");
					// The verification status is shown only once something has been dispensed
					// (quantity above 0). Otherwise the cell is blank.
					value.setText(listForOrderByPatientID.get(0).getDispensed_qty() != null
							&& listForOrderByPatientID.get(0).getDispensed_qty() > 0
									? listForOrderByPatientID.get(0).getDispenseNormal().getVerification_status() : "");
					// The icon and the red style are chosen by exact text match, so a status with
					// any other wording shows plain.
					if (value.getText().equals("Stock Not Available in PhIS")) {
						value.getStyleClass().add("ColorRed");
						Image image = new Image(getClass().getResourceAsStream("/img/verification-failed-icon.png"));
						value.setGraphic(new ImageView(image));
					} else {
						value.getStyleClass().remove("ColorRed");
						if (value.getText().equals("Successfully Verified")) {
							Image image = new Image(getClass().getResourceAsStream("/img/success-verified-icon.png"));
							value.setGraphic(new ImageView(image));
						}
					}
					gridPaneDynamic.add(value, i, rowIndex);
				}
			}

			if (interfaceType instanceof SplitPane) {
				SplitPane value = (SplitPane) interfaceType;
				if (i == 0) {
					gridPaneDynamic.add(value, i, rowIndex);
				} else if (i == 2) {
					doseSplitPane = new SplitPane();
					doseSplitPane.getStyleClass().add("splitspan");
					lb_dose = new TextFieldLimited();
					lb_dose.setAlignment(Pos.CENTER);
					String dose = new StringBuilder().append(CommonUtil.removeFloatingZero(listForOrderByPatientID.get(0).getDosage())).append(" ").toString();
					lb_dose.setText(dose);
					lb_dose.setPrefWidth(40);
					lb_dose.setMaxWidth(40);
					lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
					lb_dose.getStyleClass().add("border-for-component-in-grid");
					lb_dose.setDisable(false);
					cmb_dose = new ComboBox();
					cmb_dose.setValue(listForOrderByPatientID.get(0).getUom().getUom_abbreviation());
					cmb_dose.setItems(listUom);
					cmb_dose.setPrefWidth(100);
					cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
					doseSplitPane.getStyleClass().add("patient-list-grid-cell");
					doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
					// When a split dose exists, its text replaces the plain dose and is read-only.
					// The id keeps the plain dose and UOM joined by a dash, for example "2-tab".
					// Only the text field goes into the pane, though cmb_dose is still created and
					// later wired.
					String splitDose = CommonUtil.getSplitDose(listForOrderByPatientID.get(0), frequencyScheduleService);
					if (!splitDose.isEmpty()) {
						lb_dose.setText(splitDose);
						lb_dose.setId(new StringBuilder().append(dose.trim()).append("-").append(cmb_dose.getValue()).toString());
						lb_dose.setEditable(false);
						lb_dose.setMinWidth(75);
						lb_dose.setMaxWidth(1000);
						doseSplitPane.getItems().addAll(lb_dose);
					} else
						doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
					gridPaneDynamic.add(doseSplitPane, i, rowIndex);
					lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						lb_dose.setEditable(false);
						cmb_dose.setEditable(false);
						lb_dose.setDisable(true);
						cmb_dose.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						lb_dose.setEditable(false);
						cmb_dose.setEditable(false);
						lb_dose.setDisable(true);
						cmb_dose.setDisable(true);
					}
				} else if (i == 3) {
					SplitPane freqSplitPane = new SplitPane();
					freqSplitPane.getStyleClass().add("splitspan");
					cmb_freq = new ComboBox();
					cmb_freq.setValue(listForOrderByPatientID.get(0).getFrequency());
					System.out.println(listForOrderByPatientID.get(0).getFreq_seqno());
					cmb_freq.setItems(listFreq);
					cmb_freq.setMaxWidth(150);
					System.out.println(new StringBuilder("cmb_freq ->").append(cmb_freq.getSelectionModel().getSelectedItem()).toString());
					cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
					List<NormalDoseFrequency> normalDoseFrequencyList = frequencyScheduleService
							.getAllListValueByOrderSeqNo(String.valueOf(listForOrderByPatientID.get(0).order_normal_seqnoProperty().get()));
					// Each stored schedule entry adds "<qty> <uom desc>", comma separated:
					// quantities 1 and 2 with "Tablet" append "1 Tablet, 2 Tablet". dose_Frequency
					// is a field, so it is not cleared between calls.
					if (normalDoseFrequencyList.size() > 0) {
						for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyList) {
							dose_Frequency.append(dose_Frequency.length() > 0
									? new StringBuilder(", ").append(normalDoseFrequency.getQty_per_dose()).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString()
									: new StringBuilder().append(normalDoseFrequency.getQty_per_dose()).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString());
						}
					} else {
						frequencyService.getNoOfAdmin((cmb_freq.getSelectionModel().getSelectedItem()).getFreq_seqno());
					}
					btn_freq = new Button();
					btn_freq.setText("DS");// DS - Dose Schedule
					map = new HashMap<>(0);
					btn_freq.setMaxWidth(30);
					freqSplitPane.getItems().addAll(cmb_freq, btn_freq);
					freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
					freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
					gridPaneDynamic.add(freqSplitPane, i, rowIndex);
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						cmb_freq.setEditable(false);
						cmb_freq.setDisable(true);
						btn_freq.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						cmb_freq.setEditable(false);
						cmb_freq.setDisable(true);
						btn_freq.setDisable(true);
					}
					// A STAT frequency has no dose schedule, so the "DS" button is disabled for
					// it.
					if (cmb_freq.getValue() != null && !(cmb_freq.getValue()).equals("")) {
						if ((cmb_freq.getValue()).toString().equals("STAT")) {
							btn_freq.setDisable((cmb_freq.getValue()).toString().equals("STAT"));
						}
					}

				} else if (i == 4) {
					SplitPane durationSplitPane = new SplitPane();
					durationSplitPane.getStyleClass().add("splitspan");
					cmb_duration = new ComboBox();
					cmb_duration.setValue(listForOrderByPatientID.get(0).getDuration_code());
					cmb_duration.setItems(listDuration);
					cmb_duration.setMaxWidth(90);
					cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
					tf_duration = new TextFieldLimited();
					tf_duration.setAlignment(Pos.CENTER);
					tf_duration.setText(new StringBuilder().append(listForOrderByPatientID.get(0).getDuration()).toString());
					tf_duration.setMaxWidth(30);
					tf_duration.setPrefWidth(30);
					tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
					tf_duration.getStyleClass().add("border-for-component-in-grid");
					tf_duration.setDisable(false);
					tf_duration.setMaxlength(3);
					durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
					durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
					durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
					gridPaneDynamic.add(durationSplitPane, i, rowIndex);
					tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3,
							orderStartDate, tf_duration, cmb_duration, patient.getVisitType(), dischargeMedication));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						tf_duration.setEditable(false);
						cmb_duration.setEditable(false);
						tf_duration.setDisable(true);
						cmb_duration.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						tf_duration.setEditable(false);
						cmb_duration.setEditable(false);
						tf_duration.setDisable(true);
						cmb_duration.setDisable(true);
					}
				}

			}
			if (interfaceType instanceof DatePicker) {
				DatePicker value = (DatePicker) interfaceType;
				if (value instanceof DateTimePicker) {
					// Stored dates are parsed with this pattern (day/month/year, 24-hour time).
					// Any other text makes parse throw.
					DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
					DateTimePicker dateTimeValue = (DateTimePicker) value;
					if (i == 5) {
						orderStartDate = dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime
								.parse(listForOrderByPatientID.get(0).getFromDate().toString(), formatt);
						orderStartDate.setDateTimeValue(localDateTime);
						orderStartDate.setStyle("-fx-pref-width: 140.0px;");
						gridPaneDynamic.add(orderStartDate, i, rowIndex);
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)) {
							orderStartDate.setEditable(false);
							orderStartDate.setDisable(true);
						} else if (dispenseStatus.equals("PD") && countRecord != 1) {
							orderStartDate.setEditable(false);
							orderStartDate.setDisable(true);
						}
						System.out.println(new StringBuilder("value --->").append(dateTimeValue).toString());
						// Duration and start date are disabled for a STAT frequency, a "PD"
						// dispense, a "VR" order, or a false BCP flag. This overrides the locking
						// set a few lines above, and the combo is editable exactly when it is
						// enabled.
						cmb_duration.setDisable((cmb_freq.getValue()).toString().equals("STAT")
								|| dispenseStatus.equals("PD")
								|| listForOrderByPatientID.get(0).getOrder_status().equals("VR")
								|| listForOrderByPatientID.get(0).getBcp_flag()
										.equals(RefCodeConstant.BOOLEAN_FALSE));
						cmb_duration.setEditable(!cmb_duration.isDisabled());
						orderStartDate.setDisable((cmb_freq.getValue()).toString().equals("STAT")
								|| dispenseStatus.equals("PD")
								|| listForOrderByPatientID.get(0).getOrder_status().equals("VR")
								|| listForOrderByPatientID.get(0).getBcp_flag()
										.equals(RefCodeConstant.BOOLEAN_FALSE));
					} else if (i == 6) {
						orderEndDate = dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime
								.parse(listForOrderByPatientID.get(0).getTodate().toString(), formatt);
						orderEndDate.setDateTimeValue(localDateTime);
						orderEndDate.setStyle("-fx-pref-width: 140.0px;");
						gridPaneDynamic.add(orderEndDate, i, rowIndex);
						// The order end date is always read-only.
						orderEndDate.setEditable(false);
						orderEndDate.setDisable(true);
						System.out.println(new StringBuilder("value --->").append(dateTimeValue).toString());
					} else if (i == 8) {
						// The stored dispense start is reused only when something was dispensed or
						// the dispense is "PD".
						if (!"".equals(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate())
								&& ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))) {
							dateTimeValue
									.setDateTimeValue(LocalDateTime.parse(
											listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate().toString(),
											formatt));
						} else {
							DispenseNormal dispNormal = medService.getPreviousDispeneNormal(listForOrderByPatientID.get(0).getOrder_normal_seqno(),listForOrderByPatientID.get(0).getDrug_seqno());
							// Otherwise the start is derived. If a previous dispense exists and
							// its end is already past, the start is now. If it exists and has not
							// ended, the start is its end date. With no previous dispense, the
							// start is now, unless the line is ward stock or own medication, which
							// leaves it null.
							LocalDateTime supplyStartDateValue = dispNormal != null && dispNormal.getDuration_end() != null ? 
							   dispNormal.getDuration_end().before(new java.util.Date()) ? LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt) : 
							   LocalDateTime.parse(dispNormal.getDispenseEndDate(), formatt) : 
								!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? 
									LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt) : null;
									// The derived value is applied only under the same
									// dispensed-or-"PD" condition, so in every other case the
									// picker keeps whatever it had.
									if ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) {
										((DateTimePicker) value).setDateTimeValue(supplyStartDateValue);
							}
						}
						supplyStartDate = (DateTimePicker) value;
						supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate, orderStartDate,
								tf_duration, cmb_duration, listForOrderByPatientID));
						supplyStartDate.getEditor().textProperty()
								.isEmpty().addListener(supplyDateEvent(supplyStartDate));
						// Ward stock, own medication, or a dispensed quantity of exactly 0 locks
						// the field. A null quantity leaves it open. The same rule recurs for
						// supply duration and remarks.
						value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")) 
								&& (listForOrderByPatientID.get(0).getDispensed_qty() == null ||
										listForOrderByPatientID.get(0).getDispensed_qty() != 0));
						value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
								|| (listForOrderByPatientID.get(0).getDispensed_qty() != null &&
										listForOrderByPatientID.get(0).getDispensed_qty() == 0)));
						
						// A line with a false BCP flag, dispense status "DS" or empty, and order
						// status "DS" is locked.
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)
								&& (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
							supplyStartDate.setEditable(false);
							supplyStartDate.setDisable(true);
						}
					}
				}
				// Slots 5 and 6 were already added above, and adding them again would place the
				// same node in the grid twice.
				if (i != 5 && i != 6) {
					value.setStyle("-fx-pref-width: 100.0px;");
					gridPaneDynamic.add(value, i, rowIndex);
				}
			}

			if (interfaceType instanceof TextField && !(interfaceType instanceof AutoCompleteTextField)) {
				TextFieldLimited value = ((TextFieldLimited) interfaceType);
				if (i == 11) {
					order_Qty = value;
					value.setText(listForOrderByPatientID.get(0).getOrderQtyTemp());
					value.setStyle("-fx-pref-width: 40.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						order_Qty.setEditable(false);
						order_Qty.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						order_Qty.setEditable(false);
						order_Qty.setDisable(true);
					}
				} else if (i == 10) {
					// orderQtyTemp must be an integer string here.
					int orderQty = Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp());
					int balQty = listForOrderByPatientID.get(0).getDispenseNormal().getBalQty();
					if (listForOrderByPatientID.get(0).getBcp_flag().equals('N')) {
						if (listForOrderByPatientID.get(0).getDispensing().getDisp_seqno() == 0) {
							// With no dispensing record, the balance is the order quantity minus
							// the summed dispensed quantity, truncated to int: 30 - 12.0 gives 18.
							balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp())
									- (listForOrderByPatientID.get(0).getSumOfDispenseQty() != 0.0
											? listForOrderByPatientID.get(0).getSumOfDispenseQty() : 0.0));
						}
					}
					// A negative balance is shown as "0".
					value.setText(balQty >= 0 ? new StringBuilder().append(balQty).toString() : "0");
					value.setEditable(false);
					value.setDisable(true);
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					balc_Qty = value;
					if (dispenseStatus.equals("PD") && countRecord != 1) {
						balc_Qty.setEditable(false);
						balc_Qty.setDisable(true);
					}
				} else if (i == 9) {
					disp_Qty = value;
					// The dispensed quantity is shown when the dispense status is non-empty and
					// not "PD", or when it is "PD" and the quantity is non-zero. Otherwise the
					// field is blank.
					value.setText((listForOrderByPatientID.get(0).getDispensed_qty() != null
							&& !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().isEmpty()
							&& !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) ? 
									new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString() 
							: ((listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD") && 
									listForOrderByPatientID.get(0).getDispensed_qty() != null && 
									listForOrderByPatientID.get(0).getDispensed_qty() != 0) ? new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString() : ""));
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")));
					value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)
							&& (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
						disp_Qty.setEditable(false);
						disp_Qty.setDisable(true);
					}
				} else if (i == 7) {
					// A non-zero stored supply duration is shown. Zero shows blank.
					if (listForOrderByPatientID.get(0).getDispenseNormal() != null)
						value.setText(
								listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration() != 0
										? new StringBuilder()
												.append(listForOrderByPatientID.get(0).getDispenseNormal()
														.getSupply_duration())
												.toString()
										: ((listForOrderByPatientID.get(0).getDispenseNormal()
												.getSupply_duration() == 0) ? ""
														: (defaultSupplyDuration != 0 ? 
																new StringBuilder().append(defaultSupplyDuration).toString() : "")));
					value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")) &&
					(listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
							|| (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0)));
					supplyDuration = value;
					value.setAlignment(Pos.CENTER_RIGHT);
					value.setStyle("-fx-pref-width: 60.0px;");
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)
							&& (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
						supplyDuration.setEditable(false);
						supplyDuration.setDisable(true);
					}
					supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
				} else if (i == 16) {
					value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks());
					disp_Remark = value;
					value.setTooltip(
							new Tooltip(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks()));
					value.setStyle("-fx-pref-width: 60.0px;");
					value.setEditable(!(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")) &&
							(listForOrderByPatientID.get(0).getDispensed_qty() == null
							|| listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable((listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
							|| (listForOrderByPatientID.get(0).getDispensed_qty() != null && 
							listForOrderByPatientID.get(0).getDispensed_qty() == 0)));
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE) &&
							(dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS")) {
						disp_Remark.setEditable(false);
						disp_Remark.setDisable(true);
					}
					value.setMaxlength(250);
				}
				value.setPrefHeight(25);
				gridPaneDynamic.add(value, i, rowIndex);
			}
			if (interfaceType instanceof CheckBox) {
				CheckBox value = (CheckBox) interfaceType;
				if (i == 14) {
					// When isIdTypeIP is set, ward stock is forced off and disabled, whatever the
					// order says.
					if (isIdTypeIP) {
						value.setSelected(false);
						value.setDisable(true);
						value.getStyleClass().add("isIdTypeIPOP");
						wardStock = value;
					} else {
						value.setSelected(listForOrderByPatientID.get(0).getWard_stock().equals("Y"));
						wardStock = value;
						if (listForOrderByPatientID.get(0).getBcp_flag()
								.equals(RefCodeConstant.BOOLEAN_FALSE)) {
							wardStock.setDisable(true);
							wardStock.getStyleClass().add("isIdTypeIPOP");
						} else if (dispenseStatus.equals("PD") && countRecord != 1){
							wardStock.setDisable(true);
							wardStock.getStyleClass().add("isIdTypeIPOP");
						}
					}
				}
				if (i == 15) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					value.setDisable(false);
					ownMed = value;
					if (listForOrderByPatientID.get(0).getBcp_flag()
							.equals(RefCodeConstant.BOOLEAN_FALSE)) {
						ownMed.getStyleClass().add("isIdTypeIPOP");
						ownMed.setDisable(true);
					} else if (dispenseStatus.equals("PD") && countRecord != 1) {
						ownMed.setDisable(true);
						ownMed.getStyleClass().add("isIdTypeIPOP");
					}
				}
				// Slot 17's checkbox mirrors the own-medication flag.
				if (i == 17) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					ckb_Label = value;
				}
				GridPane.setValignment(value, VPos.TOP);
				GridPane.setHalignment(value, HPos.CENTER);
				gridPaneDynamic.add(value, i, rowIndex);
			}

		}
		// Listeners are wired only when the order, dispensed and remark fields exist. The other
		// controls used below (supply duration, ward stock, own medication, frequency, dose,
		// duration, route, dates) must then have been built too, since they are dereferenced
		// without checks.
		if (order_Qty != null && disp_Qty != null && disp_Remark != null) {
			order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9));
			disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9,
					listForOrderByPatientID, supplyStartDate, supplyDuration, disp_Remark, cmb_freq));

			supplyDuration.textProperty()
					.addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate, orderStartDate,
							tf_duration, cmb_duration, listForOrderByPatientID.get(0), autoFill_Text_Drug_Name, lb_dose,
							cmb_freq, cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty,
							patient.getVisitType(), dischargeMedication, gridPaneDynamic ,orderEndDate));
			// Ward stock and own medication share one handler built from the same controls.
			wardStock.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty,
					disp_Remark, ckb_Label));
			ownMed.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty,
					disp_Remark, ckb_Label));
			cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, cmb_route, btn_freq, gridPaneDynamic,disp_Qty,supplyDuration,orderStartDate));
			cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
			lb_dose.textProperty()
					.addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
							cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
			cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, orderStartDate, orderEndDate, cmb_route,
					dischargeMedication));
			cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
			tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name,
					tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, cmb_route, disp_Qty, balc_Qty,
					patient.getVisitType(), dischargeMedication, gridPaneDynamic, orderStartDate, orderEndDate, supplyDuration));
			cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose,
					order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
			btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name, cb_Alt_Drug_Name, cmb_freq, tf_duration,
					listForOrderByPatientID.get(0).getDrug().getDrug_seqno(),
					listForOrderByPatientID.get(0).getOrder_normal_seqno(), cmb_dose, lb_dose, doseSplitPane, map,
					(listForOrderByPatientID.get(0).getFrequency().getFreq_desc()), order_Qty, patient, cmb_duration,
					cmb_route, this));
			// The start date's id is set to the visit seqno before its calculation handler is
			// attached.
			orderStartDate.setId(new StringBuilder().append(patient.getPatientVisit().getVisit_seqno()).toString());
			orderStartDate.setOnAction(CommonUtil.orderStartEndDate_calculation(orderStartDate, autoFill_Text_Drug_Name,
					gridPaneDynamic));

		}

	}
}
