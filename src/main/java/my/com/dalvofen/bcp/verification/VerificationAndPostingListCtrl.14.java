package my.com.dalvofen.bcp.verification;
import java.sql.Date;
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
import javafx.scene.layout.VBox;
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
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

    private static final List List = null;
    RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
    private AutoCompleteTextField autoFill_Text_Drug_Name;
    SortedSet<String> autoEntries1 = null;
    ComboBox cb_Alt_Drug_Name;
    FrequencyService frequencyService = new FrequencyServiceImpl();
    FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
    /**
     * Filled in column 5 of editComponentDefault and never cleared in this class, so it keeps text
     * across rows and calls.
     */
    StringBuffer dose_Frequency = new StringBuffer();

    /**
     * Method for Draw Default Components
     */
    public void editComponentDefault(int rowindex, Button btn, GridPane gridPaneDynamic, List components, Integer rows,
            List<OrderNormalDrug> listForOrderByPatientID, OrderNormalDrug orderNmDrug,
            Patients patient, Boolean flag, VBox vBox
    ) throws SQLException {
        // Builds one editable grid row from the first order entry, so listForOrderByPatientID must
        // be non-empty. Each control is locked according to the bcp flag, the dispense status and
        // the record counts, and then the recalculation handlers are wired.
        PatientService service = new PatientServiceImpl();
        // Every field in the row is read from index 0, not from orderNmDrug.
        String dispenseStatus = listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status();
        String orderNormalDrugStatus = listForOrderByPatientID.get(0).getOrder_status();
        GridPane gridprescription = new GridPane();
        DynamicAnchorPan pane = new DynamicAnchorPan();
        DrugService drugService = new DrugServiceImpl();
        ObservableList<Uom> listUom = null;
        String fractionDose = drugService.
                getFractionDoseYN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        // Age is only checked for known patients. Below the AGE_REFERENCE threshold in months, a
        // drug with fraction dose "N" gets the restricted unit list and any other drug gets the
        // full list. At or above the threshold, the service decides using fractionDose. Unknown
        // patients follow the below-threshold rule.
        if (!listForOrderByPatientID.get(0).getPatient().getPatient_id_type().equals("Unknown Patient")) {
            LocalDate patientDOB = new Date(listForOrderByPatientID.
                    get(0).getPatient().getDob().getTime()).toLocalDate();
            Period monthsBetween = Period.between(patientDOB, LocalDate.now());
            // Leftover days are ignored. 2 years, 5 months and 20 days gives 2 * 12 + 5 = 29
            // months, which is under a threshold of 36 but not under one of 29.
            int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
            System.out.println(totalMonths);
            int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
            if (totalMonths < ageReference) {
                if (fractionDose != null && fractionDose.equals("N")) {
                    listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
                } else {
                    listUom = drugService.
                            getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
                }
            } else {
                listUom = drugService.
                        getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), fractionDose);
            }
        } else {
            if (fractionDose != null && fractionDose.equals("N")) {
                listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
            } else {
                listUom = drugService.
                        getUomListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
            }
        }
        ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
        ObservableList listRoutedesc = drugService.getRoutedesc(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        drugService.CheckDrugHavingCombinationDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        drugService.checkCompoundedItemOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
        String patientVisitLocation = service.getPatientVisitLocation(listForOrderByPatientID.get(0).getVisit_seqno());
        frequencyService.checkWardStockOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), patientVisitLocation);
        // A count above zero locks the dose fields in column 4.
        Long normalDoseFreqCount = frequencyScheduleService.selectNoOfRecordFromNormalDoseFreq(listForOrderByPatientID.get(0).getOrder_normal_seqno());
        Long countRecord = 0L;

        MedicationOrderService medService = new MedicationOrderServiceImpl();
        // Compared with 1 in the "PD" lock checks below.
        countRecord = medService.selectNoOfRecord(
                Integer.parseInt(listForOrderByPatientID.get(0).getOrder_normal_seqno() + ""));

        ComboBox cmb_dose = null;
        TextFieldLimited lb_dose = null;
        Button save = null;
        ScrollPane sPane = new ScrollPane();
        sPane.setPrefSize(1330, 95);
        gridPaneDynamic.setAlignment(Pos.CENTER);
        gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
        int size = rows != null ? rows + 3 : 2;

        String seqNo = null;
        String index = "";

        DateTimePicker orderStartDate = null;
        DateTimePicker orderEndDate = null;
        DateTimePicker supplyStartDate = null;
        DateTimePicker supplyEndDate = null;
        TextFieldLimited supplyDuration = null;
        ComboBox<Frequency> cmb_freq = null;
        Button btn_freq = null;
        Map<String, List<NormalDoseFrequency>> map = null;

        // index is the first part of the button id, seqNo the last one
        for (String retval : btn.getId().split("-")) {
            index = retval;
            break;
        }

        // After the loop seqNo holds the last "-" part. "3-1205" gives index "3" and seqNo "1205",
        // and an id with no "-" gives both the whole id.
        for (String retval : btn.getId().split("-")) {
            seqNo = retval;
        }
        Patients pat = null;
        int patientVisitSeqno = 0;
        // When no entry matches, pat stays null and the visit is 0, and both are still passed to
        // the lookup below.
        for (OrderNormalDrug orderNormal : listForOrderByPatientID) {
            if (orderNormal.getOrder_normal_seqno() == orderNmDrug.getOrder_normal_seqno()) {
                pat = orderNormal.getPatient();
                patientVisitSeqno = orderNormal.getVisit_seqno();
                break;
            }
        }
        // Replaces the patient argument. The lookup must return at least one row.
        patient = (Patients) service.getAllPatientsForVerification(pat, patientVisitSeqno).get(0);
        int rowIndex = rowindex;
        ComboBox cmb_duration = null;
        ComboBox cmb_route = null;
        TextFieldLimited tf_duration = null;
        TextFieldLimited order_Qty = null;
        TextFieldLimited disp_Qty = null;
        TextFieldLimited balc_Qty = null;
        CheckBox wardStock = null, ownMed = null, ckb_Label = null;
        TextFieldLimited disp_Remark = null;
        SplitPane doseSplitPane = null;

        String alt_Drug = "";
        // Columns 0 to 19 are fixed, so components must hold at least 20 entries. 0 save, 3 drug,
        // 4 dose, 5 frequency, 6 duration, 7/8 order start/end, 9 supply duration, 10 supply
        // start, 11 dispensed, 12 balance, 13 order qty, 14 SKU unit, 15 route, 16 ward stock, 17
        // own medication, 18 remark, 19 verification status.
        for (int i = 0; i <= 19; i++) {
            Class<Control> c = null;
            Control interfaceType = null;
            try {
                // Class.toString() yields "class pkg.Name", so an entry like that is turned into a
                // fresh control through its no-arg constructor. Any other entry is used as the
                // control itself. Only column 3 gets extra wiring, and only when it is supplied
                // ready-made.
                if ((components.get(i)) != null && components.get(i).toString().contains("class")) {
                    String className = components.get(i).toString().replaceAll("class", "").trim();
                    c = (Class<Control>) Class.forName(className);
                    interfaceType = c.newInstance();
                    interfaceType.getStyleClass().add("prescription-list-grid-cell");
                } else {
                    interfaceType = (Control) components.get(i);
                    if (interfaceType != null) {
                        interfaceType.getStyleClass().add("prescription-list-grid-cell");
                    }

                    if (i == 3) {
                        autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
                        if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                            autoFill_Text_Drug_Name.setEditable(false);
                            autoFill_Text_Drug_Name.setDisable(true);
                        } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                            autoFill_Text_Drug_Name.setEditable(false);
                            autoFill_Text_Drug_Name.setDisable(true);
                        }
                        autoFill_Text_Drug_Name.setText(listForOrderByPatientID.get(0).getDrug().getDrug_name());
                        autoFill_Text_Drug_Name.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDrug().getDrug_name()));
                        autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn, gridPaneDynamic,
                                listForOrderByPatientID, autoEntries1, true, patient);
                        autoFill_Text_Drug_Name.setStyle(
                                "-fx-pref-width: 150.0px;");

                        gridPaneDynamic.add(interfaceType, i, rowIndex);
                        alt_Drug = autoFill_Text_Drug_Name.getText();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (interfaceType instanceof ComboBox) {
                ComboBox value = ((ComboBox) interfaceType);

                if (i == 15) {
                    cmb_route = value;
                    value.setValue(listForOrderByPatientID.get(0).getAdminRoute().getRoute_desc());
                    if (listRoutedesc.size() == 1) {
                        value.setItems(listRoutedesc);
                        value.getSelectionModel().select(1);
                    } else {
                        value.setItems(listRoutedesc);
                    }
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        cmb_route.setEditable(false);
                        cmb_route.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        cmb_route.setEditable(false);
                        cmb_route.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        cmb_route.setEditable(false);
                        cmb_route.setDisable(true);
                    }
                }
                // Column 4 is filled by the dose split pane, so a combo there is not placed.
                if (i != 4) {
                    value.setStyle("-fx-pref-width: 80.0px;");
                    gridPaneDynamic.add(value, i, rowIndex);
                }
            }

            if (interfaceType instanceof Label) {
                if (i == 14) {
                    Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
                    Label value = ((Label) interfaceType);
                    value.setText(drugSku.getSkuuom().getUom_abbreviation());
                    value.setStyle(
                            "-fx-pref-width: 40.0px;");
                    gridPaneDynamic.add(value, i, rowIndex);
                }
                if (i == 19) {
                    // Called before the status label is added back into the same cell.
                    clearComponents(gridPaneDynamic, rowIndex, i);
                    Label value = ((Label) interfaceType);
                    value.setStyle("-fx-pref-width: 150.0px;");
                    // The status text shows only when something was dispensed. Otherwise the label
                    // is blank and gets no icon.
                    value.setText((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.
                            get(0).getDispensed_qty() > 0) ? listForOrderByPatientID.get(0).getDispenseNormal().getVerification_status() : "");
                    // Red style and icons depend on these exact texts, so renaming a status
                    // removes its marking.
                    if (value.getText().equals("Stock Not Available in PhIS")) {
                        value.getStyleClass().add("ColorRed");
                        Image image = new Image(getClass().
                                getResourceAsStream("/img/verification-failed-icon.png"));
                        value.setGraphic(new ImageView(image));
                    } else {
                        value.getStyleClass().remove("ColorRed");
                        if (value.getText().equals("Successfully Verified")) {
                            Image image = new Image(getClass().
                                    getResourceAsStream("/img/success-verified-icon.png"));
                            value.setGraphic(new ImageView(image));
                        }
                    }
                    gridPaneDynamic.add(value, i, rowIndex);

                }
            }

            if (interfaceType instanceof SplitPane) {
                SplitPane value = ((SplitPane) interfaceType);
                if (i == 0) {
                    SplitPane splitPane1 = new SplitPane();
                    splitPane1.getStyleClass().add("splitspan-for-prescription");
                    splitPane1.setStyle("-fx-pref-width: 50.0px;");
                    save = new Button();
                    // Matches only when the button has exactly the classes "button" and
                    // "image-save", in that order.
                    if (btn.getStyleClass().toString().equals("button image-save")) {
                        save.getStyleClass().add("image-save");
                    }
                    save.setMaxWidth(50);
                    // The save button keeps the source id so that the handler can read the index
                    // and seqNo back from it.
                    save.setId(btn.getId());
                    save.setAlignment(Pos.CENTER);
                    splitPane1.getItems().addAll(save);

                    gridPaneDynamic.add(splitPane1, i, rowIndex);
                } else if (i == 4) {
                    doseSplitPane = new SplitPane();
                    doseSplitPane.getStyleClass().add("splitspan");
                    lb_dose = new TextFieldLimited();
                    lb_dose.setAlignment(Pos.CENTER);
                    String dose = CommonUtil.removeFloatingZero(Double.valueOf(listForOrderByPatientID.get(0).getDosage())) + " ";
                    lb_dose.setText(dose);
                    lb_dose.setMaxlength(7);
                    lb_dose.setText(dose.trim());
                    lb_dose.setId(dose.trim());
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
                    String splitDose = CommonUtil.getSplitDose(listForOrderByPatientID.get(0), frequencyScheduleService);
                    // With a split dose, the text field shows the split text read-only and the
                    // unit combo is left out of the pane. The id becomes dose and unit joined by
                    // "-", for example "2-TAB".
                    if (!splitDose.isEmpty()) {
                        lb_dose.setText(splitDose);
                        lb_dose.setId(dose.trim() + "-" + cmb_dose.getValue());
                        lb_dose.setEditable(false);
                        lb_dose.setMinWidth(75.0);
                        lb_dose.setMaxWidth(1000.0);
                        doseSplitPane.getItems().addAll(lb_dose);
                    } else {
                        doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
                    }
                    gridPaneDynamic.add(doseSplitPane, i, rowIndex);
                    lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        lb_dose.setEditable(false);
                        cmb_dose.setEditable(false);
                        lb_dose.setDisable(true);
                        cmb_dose.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        lb_dose.setEditable(false);
                        cmb_dose.setEditable(false);
                        lb_dose.setDisable(true);
                        cmb_dose.setDisable(true);
                    } else if (normalDoseFreqCount > 0) {
                        lb_dose.setEditable(false);
                        cmb_dose.setEditable(false);
                        lb_dose.setDisable(true);
                        cmb_dose.setDisable(true);
                    }
                } else if (i == 5) {
                    SplitPane freqSplitPane = new SplitPane();
                    freqSplitPane.getStyleClass().add("splitspan");
                    cmb_freq = new ComboBox();
                    cmb_freq.setValue(listForOrderByPatientID.get(0).getFrequency());
                    System.out.println(listForOrderByPatientID.get(0).getFreq_seqno());
                    cmb_freq.setItems(listFreq);
                    cmb_freq.setMaxWidth(150.0);
                    System.out.println("cmb_freq ->" + cmb_freq.getSelectionModel().getSelectedItem());
                    cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
                    List<NormalDoseFrequency> normalDoseFrequencyList = frequencyScheduleService.
                            getAllListValueByOrderSeqNo(String.valueOf(listForOrderByPatientID.get(0).order_normal_seqnoProperty().get()));
                    // Builds a comma-separated list, for example quantities 1 and 2 with unit
                    // "Tablet" give "1 Tablet, 2 Tablet". dose_Frequency is a field, so the
                    // separator depends on what it already holds from earlier calls.
                    if (normalDoseFrequencyList.size() > 0) {
                        for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyList) {
                            dose_Frequency.append(dose_Frequency.length() > 0
                                    ? ", " + (normalDoseFrequency.getQty_per_dose()) + " "
                                    + listForOrderByPatientID.get(0).getUom().getUom_desc()
                                    : (normalDoseFrequency.getQty_per_dose()) + " "
                                    + listForOrderByPatientID.get(0).getUom().getUom_desc());
                        }
                    } else {
                        frequencyService.getNoOfAdmin(cmb_freq.getSelectionModel().getSelectedItem().getFreq_seqno());
                    }
                    btn_freq = new Button();
                    btn_freq.setText("DS");
                    // Starts empty and is passed to the "DS" button handler.
                    map = new HashMap<>(0);
                    btn_freq.setMaxWidth(30.0);
                    freqSplitPane.getItems().addAll(cmb_freq, btn_freq);
                    freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
                    freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
                    gridPaneDynamic.add(freqSplitPane, i, rowIndex);

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        cmb_freq.setEditable(false);
                        cmb_freq.setDisable(true);
                        btn_freq.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        cmb_freq.setEditable(false);
                        cmb_freq.setDisable(true);
                        btn_freq.setDisable(true);
                    }
                    // A STAT frequency disables the "DS" button.
                    if (cmb_freq.getValue() != null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")) {
                        btn_freq.setDisable(cmb_freq.getValue().toString().equals("STAT") ? true : false);
                    }
                } else if (i == 6) {
                    SplitPane durationSplitPane = new SplitPane();
                    durationSplitPane.getStyleClass().add("splitspan");
                    cmb_duration = new ComboBox();
                    cmb_duration.setValue(listForOrderByPatientID.get(0).getDuration_code());
                    cmb_duration.setItems(listDuration);
                    cmb_duration.setMaxWidth(90.0);
                    cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                    tf_duration = new TextFieldLimited();
                    tf_duration.setAlignment(Pos.CENTER);
                    tf_duration.setText(listForOrderByPatientID.get(0).getDuration() + "");
                    tf_duration.setMaxWidth(30.0);
                    tf_duration.setPrefWidth(30.0);
                    tf_duration.setMaxlength(3);
                    tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                    tf_duration.getStyleClass().add("border-for-component-in-grid");
                    tf_duration.setDisable(false);
                    durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
                    durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
                    durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
                    gridPaneDynamic.add(durationSplitPane, i, rowIndex);
                    // Column 7 is built later in the loop, so orderStartDate is captured here
                    // before that column is processed.
                    tf_duration.addEventFilter(
                            KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3, orderStartDate, tf_duration,
                                    cmb_duration, patient.getVisitType(), ""));

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        tf_duration.setEditable(false);
                        cmb_duration.setEditable(false);
                        tf_duration.setDisable(true);
                        cmb_duration.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        tf_duration.setEditable(false);
                        cmb_duration.setEditable(false);
                        tf_duration.setDisable(true);
                        cmb_duration.setDisable(true);
                    }
                }
            }

            if (interfaceType instanceof DatePicker) {

                DatePicker value = (DatePicker) (interfaceType);
                if (value instanceof DateTimePicker) {
                    // Stored dates must print as "dd/MM/yyyy HH:mm", for example "05/03/2024
                    // 14:30". This parsing sits outside the try block, so a date in any other form
                    // throws out of the whole method.
                    DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                    DateTimePicker dateTimeValue = (DateTimePicker) value;
                    if (i == 7) {
                        orderStartDate = dateTimeValue;
                        LocalDateTime localDateTime = LocalDateTime.
                                parse(listForOrderByPatientID.get(0).getFromDate().toString(), formatt);
                        orderStartDate.setDateTimeValue(localDateTime);
                        orderStartDate.setStyle("-fx-pref-width: 140.0px;");
                        // The visit seqno is stored in the order start picker id.
                        orderStartDate.setId(patient.getPatientVisit().getVisit_seqno() + "");
                        gridPaneDynamic.add(orderStartDate, i, rowIndex);
                        if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                            orderStartDate.setEditable(false);
                            orderStartDate.setDisable(true);
                        } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                            orderStartDate.setEditable(false);
                            orderStartDate.setDisable(true);
                        }
                        System.out.println("value --->" + dateTimeValue);
                    }
                    if (i == 8) {
                        orderEndDate = dateTimeValue;
                        LocalDateTime localDateTime = LocalDateTime.
                                parse(listForOrderByPatientID.get(0).getTodate().toString(), formatt);
                        orderEndDate.setDateTimeValue(localDateTime);
                        orderEndDate.setStyle("-fx-pref-width: 140.0px;");
                        gridPaneDynamic.add(orderEndDate, i, rowIndex);
                        // Order end is always read-only and changes only through the handlers
                        // below.
                        orderEndDate.setEditable(false);
                        orderEndDate.setDisable(true);
                        System.out.println("value --->" + dateTimeValue);
                    } else if (i == 10) {
                        // Rows already dispensed (quantity above zero) or in "PD" status show the
                        // stored supply start. All other rows compute a start from the previous
                        // dispense instead.
                        if (listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate() != ""
                                && ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.
                                get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))) {
                            dateTimeValue.setDateTimeValue(LocalDateTime.
                                    parse(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate().toString(), formatt));
                        } else {
                            LocalDateTime supplyStartDateValue = null;
                            DispenseNormal dispNormal;

                            dispNormal = medService.getPreviousDispeneNormal(listForOrderByPatientID.get(0).getOrder_normal_seqno(),
                                    listForOrderByPatientID.get(0).getDrug_seqno());

                            // Columns 16 and 17 come later in the loop, so wardStock and ownMed
                            // are still null here and a first dispense always gets a null start.
                            // With an earlier dispense that has already ended, supply starts now;
                            // if it is still running, the new supply starts at its end date.
                            supplyStartDateValue = dispNormal == null ? (wardStock != null && ownMed != null)
                                    ?
                                    ((wardStock.isSelected()) || ownMed.isSelected())
                                    ? null : LocalDateTime.
                                    parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt) : null
                                    : dispNormal.getDuration_end().before(new java.util.Date()) ? LocalDateTime.
                                    parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt)
                                    : LocalDateTime.
                                    parse(dispNormal.getDispenseEndDate(), formatt);
                            // The computed start is applied only to dispensed or "PD" rows. For
                            // any other row it is dropped and the picker stays empty.
                            if ((listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.
                                    get(0).getDispensed_qty() > 0) || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) {
                                ((DateTimePicker) value).setDateTimeValue(supplyStartDateValue);
                            }
                        }
                        supplyStartDate = (DateTimePicker) value;
                        supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(
                                supplyStartDate, orderStartDate, tf_duration,
                                cmb_duration, listForOrderByPatientID));
                        supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));
                        // Ward stock, own medication, or a dispensed quantity of exactly 0 makes
                        // the field read-only. A null quantity leaves it editable.
                        value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                                || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                                || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                                && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? false : true);
                        value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                                || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                                || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                                && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? true : false);
                        // A row already dispensed ("DS" order with a "DS" or empty dispense
                        // status) under a false flag is locked, whatever was set above.
                        if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
                                && (dispenseStatus.equals("DS") || dispenseStatus.equals(""))
                                && orderNormalDrugStatus.equals("DS")) {
                            supplyStartDate.setEditable(false);
                            supplyStartDate.setDisable(true);
                        }
                    }
                }
                // Columns 7 and 8 were placed above with width 140. The other date columns are
                // placed here.
                if (i != 7 && i != 8) {
                    value.setStyle("-fx-pref-width: 100.0px;");
                    gridPaneDynamic.add(value, i, rowIndex);
                }
            }

            if ((interfaceType instanceof TextField) && !(interfaceType instanceof AutoCompleteTextField)) {
                // Every plain TextField in components is assumed to be a TextFieldLimited. Any
                // other type throws a ClassCastException here, outside the try block.
                TextFieldLimited value = (TextFieldLimited) (interfaceType);
                if (i == 13) {
                    order_Qty = value;
                    value.setText(listForOrderByPatientID.get(0).getOrderQtyTemp());
                    value.setStyle(
                            "-fx-pref-width: 40.0px;");
                    value.setMaxlength(6);
                    value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        order_Qty.setEditable(false);
                        order_Qty.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        order_Qty.setEditable(false);
                        order_Qty.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        order_Qty.setEditable(false);
                        order_Qty.setDisable(true);
                    }
                } else if (i == 12) {
                    // A non-numeric order quantity throws a NumberFormatException here.
                    int orderQty = Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp());
                    int balQty = listForOrderByPatientID.get(0).getDispenseNormal().getBalQty();
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals('N') && listForOrderByPatientID.get(0).getDispensing().getDisp_seqno() == 0) {
                        // Balance is order quantity minus the dispensed sum, truncated to int. For
                        // example, 30 - 12.5 = 17.5 shows as 17. A negative result such as 10 - 12
                        // = -2 is shown as "0" below.
                        balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp())
                                - (listForOrderByPatientID.get(0).getSumOfDispenseQty() != 0.0 ? listForOrderByPatientID.get(0).getSumOfDispenseQty() : 0.0));
                    }
                    value.setText(balQty >= 0 ? balQty + "" : "0");
                    value.setEditable(false);
                    value.setDisable(true);
                    value.setStyle(
                            "-fx-pref-width: 30.0px;");
                    value.setMaxlength(6);
                    value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                    balc_Qty = value;
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        balc_Qty.setEditable(false);
                        balc_Qty.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        balc_Qty.setEditable(false);
                        balc_Qty.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        balc_Qty.setEditable(false);
                        balc_Qty.setDisable(true);
                    }
                } else if (i == 11) {
                    disp_Qty = value;
                    // The quantity is shown for non-empty, non-"PD" statuses. A "PD" row shows it
                    // only when it is non-zero, so "PD" with 0 shows blank.
                    value.setText((listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().isEmpty()
                            && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")) ? listForOrderByPatientID.get(0).getDispensed_qty() + "" :
                            (listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD")
                            && listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() != 0)
                            ?
                            listForOrderByPatientID.get(0).getDispensed_qty() + ""
                            : "");
                    value.setStyle(
                            "-fx-pref-width: 30.0px;");
                    value.setMaxlength(6);
                    value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                    value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? false : true);
                    value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? true : false);

                } else if (i == 18) {
                    value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks());
                    disp_Remark = value;
                    value.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks()));
                    value.setStyle("-fx-pref-width: 60.0px;");
                    value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? false : true);
                    value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? true : false);
                    value.setMaxlength(250);
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
                            && (dispenseStatus.equals("DS") || dispenseStatus.equals(""))
                            && orderNormalDrugStatus.equals("DS")) {
                        disp_Remark.setEditable(false);
                        disp_Remark.setDisable(true);
                    }
                } else if (i == 9) {
                    if (listForOrderByPatientID.get(0).getDispenseNormal() != null) {
                        // A supply duration of 0 is shown blank.
                        value.setText((listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration()) == 0 ? ""
                                : listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration() + "");
                    }
                    value.setEditable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? false : true);
                    value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y")
                            || listForOrderByPatientID.get(0).getOwn_medication().equals("Y")
                            || (listForOrderByPatientID.get(0).getDispensed_qty() != null
                            && listForOrderByPatientID.get(0).getDispensed_qty() == 0) ? true : false);
                    value.setStyle("-fx-pref-width: 60.0px;");
                    supplyDuration = value;

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
                            && (dispenseStatus.equals("DS") || dispenseStatus.equals(""))
                            && orderNormalDrugStatus.equals("DS")) {
                        supplyDuration.setEditable(false);
                        supplyDuration.setDisable(true);
                    }
                    supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
                    value.setMaxlength(300);
                }
                value.setPrefHeight(25.0);
                gridPaneDynamic.add(value, i, rowIndex);
            }
            if (interfaceType instanceof CheckBox) {
                CheckBox value = (CheckBox) (interfaceType);
                // The checkbox id is the row index.
                value.setId(rowIndex + "");
                if (i == 16) {

                    value.setSelected(listForOrderByPatientID.get(0).getWard_stock().equals("Y") ? true : false);
                    value.getStyleClass().add("isIdTypeIPOP");
                    wardStock = value;
                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        wardStock.setDisable(true);
                        wardStock.getStyleClass().add("isIdTypeIPOP");
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        wardStock.setDisable(true);
                        wardStock.getStyleClass().add("isIdTypeIPOP");
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        wardStock.setDisable(true);
                        wardStock.getStyleClass().add("isIdTypeIPOP");
                    }
                }
                if (i == 17) {
                    value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? true : false);
                    value.getStyleClass().add("isIdTypeIPOP");
                    ownMed = value;

                    if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)) {
                        ownMed.getStyleClass().add("isIdTypeIPOP");
                        ownMed.setDisable(true);
                    } else if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_TRUE)) {
                        ownMed.getStyleClass().add("isIdTypeIPOP");
                        ownMed.setDisable(true);
                    } else if (dispenseStatus.equals("PD") && countRecord != 1L) {
                        ownMed.setDisable(true);
                        ownMed.getStyleClass().add("isIdTypeIPOP");
                    }
                }
                GridPane.setValignment(value, VPos.TOP);
                GridPane.setHalignment(value, HPos.CENTER);
                gridPaneDynamic.add(value, i, rowIndex);
            }

        }
        // Listeners are attached only when the order, dispensed and remark columns were all built.
        // Every other field used below is then assumed non-null as well.
        if (order_Qty != null && disp_Qty != null && disp_Remark != null) {
            order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9));
            /* disp_Qty Calculation
             */
            disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty, 9, listForOrderByPatientID, supplyStartDate, supplyDuration, disp_Remark, cmb_freq));
            supplyDuration.textProperty().addListener(
                    supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate,
                            orderStartDate, tf_duration, cmb_duration, listForOrderByPatientID.
                            get(0), autoFill_Text_Drug_Name, lb_dose, cmb_freq,
                            cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty,
                            patient.getVisitType(), null, gridPaneDynamic, orderEndDate));
            // Both checkboxes share one handler that receives both, so either toggle sees the
            // other state.
            wardStock.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
            ownMed.setOnAction(doActionWardStock_ownMed(wardStock, ownMed, supplyStartDate, supplyDuration, disp_Qty, disp_Remark, ckb_Label));
            cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, btn_freq, gridPaneDynamic, disp_Qty, supplyDuration, orderStartDate));
            cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
            lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name, tf_duration, lb_dose,
                    cmb_freq, cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route, disp_Qty, supplyDuration));
            cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, orderStartDate, orderEndDate, cmb_route, ""));
            // Saves with the original rowindex and btn, not the parsed index or seqNo.
            save.setOnAction(this.
                    SaveButtonEventHandlerDefault(rowindex, btn, gridPaneDynamic, patient, this, vBox));
            // Key releases on the dose combo are passed to lb_dose.
            cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
            tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name, tf_duration, lb_dose,
                    cmb_freq, cmb_dose, order_Qty, cmb_duration, cmb_route, disp_Qty, balc_Qty, patient.getVisitType(), "", gridPaneDynamic, orderStartDate, orderEndDate, supplyDuration));
            cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq,
                    cmb_dose, order_Qty, patient.getVisitType(), cmb_duration, cmb_route));
            btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name, cb_Alt_Drug_Name, cmb_freq, tf_duration,
                    listForOrderByPatientID.get(0).getDrug().getDrug_seqno(),
                    listForOrderByPatientID.get(0).getOrder_normal_seqno(),
                    cmb_dose, lb_dose, doseSplitPane, map,
                    listForOrderByPatientID.get(0).getFrequency().getFreq_desc(), order_Qty, patient, cmb_duration, cmb_route, this));
            orderStartDate.setOnAction(CommonUtil.orderStartEndDate_calculation(orderStartDate, tf_duration, cmb_duration, autoFill_Text_Drug_Name, gridPaneDynamic, supplyStartDate, supplyDuration));
        }

    }

}
