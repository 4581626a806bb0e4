/*
 * Saves a patient's medication order from a JavaFX entry pane. The single method walks the pane
 * that holds the pressed save button and validates its header grid and its scrollable drug grid
 * cell by cell. It then writes the order, its drug lines, the dispensing header, the dispense
 * lines and their labels through the service layer, plus a few direct SQL lookups. Grid values are
 * gathered into two flat lists whose positions, not field names, carry meaning, so the save phase
 * depends on the order in which the grid's children were added. A validation failure shows an
 * information alert, focuses the control and returns before anything is written; any exception
 * ends in a generic error alert and an error log entry. The public static isCheckValid_dispQty
 * flag and DoseListCtrl's static dose map are shared with other classes: the first switches on
 * extra dispense-quantity checks, and the second supplies per-drug dose schedules and is cleared
 * after each save that completes.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.RefcodeService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.RefcodeServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class BCPEntryListCtrl {
    /**
     * Read from LoginCtrl.userid once, when the controller is constructed, so a later change of
     * login is seen only by a new instance; it is passed as the acting user on every write and is
     * the created-by fallback.
     */
    private String useridSession = LoginCtrl.userid;
    private LinkedList<String> prescriberList;
    DrugService drugService = new DrugServiceImpl();
    RefcodeService refcodeService = new RefcodeServiceImpl();
    List drugSeqNo;
    /**
     * Static and public, so one value is shared by every instance and may be set from outside;
     * when true, columns 9 and 10 of the drug grid take a stricter path, and this method only ever
     * resets it to false when one of its quantity checks fails.
     */
    public static Boolean isCheckValid_dispQty = false;
    FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();

    /**
     * Reads and validates the header and drug grid of the pane holding the given save button,
     * then saves the medication order with its dispensing and label records.
     */
    public void saveMedicationOrder(VBox vBox, Button save, Patients patient) throws SQLException, ParseException {
        System.out.println("---->saveMedicationOrder()");
        // Flat list of drug-grid values, 18 per accepted row. The save phase slices it into rows
        // and reads each row by fixed index: 0 order-normal seqno, 1 the name field's id, 2 drug
        // name, 3 dosage, 4 dosage unit, 5 frequency, 6 duration, 7 duration unit, 8 order start,
        // 9 supply duration, 10 supply start, 11 dispensed qty, 12 balance qty, 13 order qty, 14
        // route, 15 ward stock, 16 own medication, 17 remarks.
        List allDetailValue = new ArrayList<>();
        // Header values in grid order; the save phase reads index 0 as the dispense location, 1 as
        // the clinic TCA date, 2 as the discharge-medication flag, 3 as the prescriber name and 4
        // as the original prescription number.
        List allHeaderValue = new ArrayList<>(0);
        Iterator headerItrerator;
        Iterator itrgridPane = null;
        int count = 0;
        int rowConstant = 20;
        String orderNormalSeqno = "";
        CheckBox chb_wardStock = null;
        CheckBox chb_ownMed = null;
        ComboBox cbm_freq = null;
        String dispense_Qty = "";
        // Despite its name, true means the current row is being collected. It turns false when a
        // row's drug name is blank, so the rest of that row's cells are ignored. It turns true
        // again at the next row's action button, or at column 16 once the list holds a whole
        // number of rows.
        boolean skipRowFromSaving = true;
        int headerSupplyDuration = 0;
        // The latest order duration value and unit, with their grid rows, captured from the
        // column-4 split panes and passed to CommonUtil.isValidSupplyDuration when a supply
        // duration field later in the same child order is checked.
        String orderDuration = "";
        String duration = "";
        int orderDurationRow = 0;
        int durationRow = 0;
        try {
            @SuppressWarnings({"unchecked", "rawtypes",})
            ObservableList<Node> v = vBox.getChildren();
            // Every child of vBox is cast to AnchorPane, so any other node type there raises
            // ClassCastException and ends in the generic error handling at the bottom of the
            // method.
            Iterator iterator = v.iterator();
            while (iterator.hasNext()) {
                AnchorPane anchorPane = (AnchorPane) iterator.next();

                if (anchorPane instanceof AnchorPane) {
                    boolean isCUrrentGrid = false;
                    ObservableList<Node> grid = anchorPane.getChildren();
                    Iterator itrGrid = grid.iterator();
                    while (itrGrid.hasNext()) {

                        Node node = (Node) itrGrid.next();
                        // Only the GridPane whose children include the pressed save button is the
                        // header of the order being saved; other order panes in the same VBox
                        // never match, so one click saves one order.
                        if (node instanceof GridPane && ((GridPane) node).getChildren().contains(save)) {
                            GridPane gridHeader = (GridPane) node;
                            headerItrerator = gridHeader.getChildren().iterator();
                            while (headerItrerator.hasNext()) {
                                Node nodeHeader = (Node) headerItrerator.next();
                                // Every ComboBox in the header is treated as the dispense
                                // location; an empty value or the -SELECT- placeholder stops the
                                // save.
                                if (nodeHeader instanceof ComboBox) {
                                    ComboBox lbl = (ComboBox) nodeHeader;
                                    if (lbl.getValue() == null
                                            || lbl.getValue().toString().isEmpty()
                                            || lbl.getValue().toString().equals("-SELECT-")) {
                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Dispense Location. ");
                                        lbl.requestFocus();
                                        return;
                                    } else {
                                        // The selected item itself is stored, not its text; the
                                        // save phase calls toString() on it to look up the
                                        // location seqno by description.
                                        allHeaderValue.add(lbl.getSelectionModel().getSelectedItem());
                                    }
                                }
                                // Column 5 holds a split pane with the clinic date and the supply
                                // duration. The date may be null, but the duration must be
                                // non-empty and not "0": e.g. "7" is parsed to 7 and later becomes
                                // the dispensing supply duration. Text that is not a whole number
                                // makes Integer.parseInt throw into the outer catch.
                                if (nodeHeader instanceof SplitPane && GridPane.getColumnIndex(nodeHeader).intValue() == 5) {
                                    SplitPane lb = (SplitPane) nodeHeader;
                                    Iterator itrSplitPane = lb.getItems().iterator();
                                    while (itrSplitPane.hasNext()) {
                                        Node nodes = (Node) itrSplitPane.next();
                                        if (nodes instanceof DatePicker) {
                                            DatePicker lbl = (DatePicker) nodes;
                                            allHeaderValue.add(lbl.getValue());
                                        }
                                        if (nodes instanceof TextFieldLimited) {
                                            TextFieldLimited lbl = (TextFieldLimited) nodes;
                                            if (lbl != null && !lbl.getText().isEmpty() && !lbl.getText().toString().equals("0")) {
                                                headerSupplyDuration = Integer.parseInt(lbl.getText());
                                                allHeaderValue.add(headerSupplyDuration);
                                            } else {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
                                                lbl.setText("");
                                                lbl.requestFocus();
                                                return;
                                            }

                                        }
                                    }
                                } else if (nodeHeader instanceof TextField) {
                                    TextField lbl = (TextField) nodeHeader;
                                    // Column 2 is the prescriber name and must be non-empty for
                                    // every visit type; except for Walk-in visits it must also
                                    // match an entry returned by CommonUtil.prescriberList. Text
                                    // fields in other columns pass this first test whatever their
                                    // text.
                                    if (lbl != null && (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader).intValue() != 2)) {
                                        if (GridPane.getColumnIndex(nodeHeader) == 2) {
                                            if (!patient.getVisitType().equals("Walk-in")) {
                                                LinkedList<String> prescriberList = CommonUtil.prescriberList(lbl.getText());
                                                if (prescriberList.isEmpty()) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Choose Prescriber Name From List");
                                                    lbl.requestFocus();
                                                    return;
                                                }
                                            }

                                            allHeaderValue.add(lbl.getText());

                                        }
                                        // Column 4 is the original prescription number, mandatory
                                        // only when the visit type is Outpatient; fields in other
                                        // columns fall through without adding a value.
                                        if (lbl != null && (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader) != 4 || !patient.getVisitType().equals("Outpatient"))) {
                                            if (GridPane.getColumnIndex(nodeHeader) == 4) {
                                                allHeaderValue.add(lbl.getText());
                                            }
                                        } else {
                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Original Prescription No. ");
                                            lbl.requestFocus();
                                            return;
                                        }

                                    } else {
                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Original Prescriber Name. ");
                                        lbl.requestFocus();
                                        return;
                                    }
                                } else if (nodeHeader instanceof CheckBox) {
                                    CheckBox lbl = (CheckBox) nodeHeader;
                                    // Check boxes are stored as "Y" or "N"; the save phase reads
                                    // header index 2 as the discharge-medication flag.
                                    allHeaderValue.add(lbl.isSelected() ? "Y" : "N");
                                }
                            }

                        }
                        // Stops scanning this anchor pane once the header grid is found; the
                        // second pass below starts a fresh iterator over the same children to
                        // reach the drug grid's ScrollPane.
                        if (node instanceof GridPane && ((GridPane) node).getChildren().contains(save)) {
                            isCUrrentGrid = true;
                            break;
                        }
                    }
                    if (isCUrrentGrid) {
                        itrGrid = grid.iterator();
                        int i = 0;
                        while (itrGrid.hasNext()) {
                            Node node = (Node) itrGrid.next();

                            if (node instanceof ScrollPane) {
                                ScrollPane scrollPane = (ScrollPane) node;
                                // The scroll pane's content must be a GridPane. Its children are
                                // read in insertion order, not by row and column, so every row's
                                // cells must have been added in the same column order for the
                                // 18-slot layout to line up.
                                GridPane gridPane = (GridPane) scrollPane.getContent();
                                itrgridPane = gridPane.getChildren().iterator();
                                while (itrgridPane.hasNext()) {
                                    node = (Node) itrgridPane.next();

                                    // Stand-alone combo boxes are required in every column except
                                    // 2. Columns 12 and 13 show their own prompts; an empty box in
                                    // any other column still stops the save, without a message.
                                    if (node instanceof ComboBox && skipRowFromSaving) {
                                        ComboBox lbl = (ComboBox) node;
                                        if ((lbl == null || (lbl.getValue() == null || lbl.getValue().toString().isEmpty())) && GridPane.getColumnIndex(node).intValue() != 2) {
                                            if (GridPane.getColumnIndex(node) == 13) {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Route. ");
                                            } else if (GridPane.getColumnIndex(node) == 12) {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dispense UOM. ");
                                            }
                                            lbl.requestFocus();
                                            return;
                                        } else {
                                            allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
                                        }

                                    }
                                    // A typed drug name in column 1 must resolve to at least one
                                    // drug through getDrugByName, so a name not picked from the
                                    // suggestions is rejected before any value of the row is used.
                                    if (node instanceof AutoCompleteTextField && skipRowFromSaving) {
                                        AutoCompleteTextField drugName1 = (AutoCompleteTextField) node;
                                        DrugService drugService1 = new DrugServiceImpl();
                                        if (GridPane.getColumnIndex(node) == 1 && !drugName1.getText().isEmpty()) {
                                            List<Drug> drugList = drugService1.getDrugByName(drugName1.getText());
                                            if (drugList.isEmpty()) {
                                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Choose Drug Name From List");
                                                node.requestFocus();
                                                return;
                                            }
                                        }
                                    }
                                    if (node instanceof DatePicker && skipRowFromSaving) {
                                        DatePicker lbl = (DatePicker) node;
                                        // Only DateTimePicker cells are checked and collected, and
                                        // their getDateTimeValue result is what the save phase
                                        // later casts to LocalDateTime; a plain DatePicker in the
                                        // drug grid contributes nothing.
                                        if (lbl instanceof DateTimePicker) {
                                            DateTimePicker lbl1 = (DateTimePicker) lbl;

                                            // Columns 5 and 6 need a value. Column 5, the order
                                            // start date, is collected; column 6 is checked but
                                            // never added to the list.
                                            if (GridPane.getColumnIndex(lbl).intValue() == 5 || GridPane.getColumnIndex(lbl).intValue() == 6) {
                                                if ((lbl != null && lbl.getValue() != null
                                                        && !((LocalDate) lbl.getValue()).toString().isEmpty())
                                                        || GridPane.getColumnIndex(node) == 8 || GridPane.getColumnIndex(node) == 14) {
                                                    if (GridPane.getColumnIndex(lbl) != 6) {
                                                        allDetailValue.add(lbl1.getDateTimeValue());
                                                    }
                                                } else {
                                                    if (GridPane.getColumnIndex(node) == 5) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Order Start Date. ");
                                                    }
                                                    lbl.requestFocus();
                                                    return;
                                                }
                                            } else if ((lbl1 != null && lbl1.getValue() != null
                                                    && !((LocalDate) lbl1.getValue()).toString().isEmpty())
                                                    || GridPane.getColumnIndex(lbl) == 10 || GridPane.getColumnIndex(lbl) == 11
                                                    || GridPane.getColumnIndex(lbl) == 5 || lbl1.isDisable()
                                                    || (dispense_Qty.equals("") || dispense_Qty.equals("0"))) {
                                                // Other date columns, such as the column-8 supply
                                                // start date, may stay empty when the column is 10
                                                // or 11, the picker is disabled, or the last
                                                // dispense quantity seen in child order is empty or
                                                // "0". In that case the picker's value is still
                                                // added, so the row keeps its slot; any other empty
                                                // date stops the save.
                                                if (GridPane.getColumnIndex(lbl) != 6) {
                                                    allDetailValue.add(lbl1.getDateTimeValue());
                                                }
                                            } else {
                                                if (GridPane.getColumnIndex(lbl) == 8) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Supply Start Date. ");
                                                }
                                                lbl.requestFocus();
                                                return;
                                            }
                                        }

                                    }
                                    if (node instanceof TextField) {
                                        TextField lbl = (TextField) node;
                                        // A text field is accepted when it has text or sits in
                                        // column 2, 7, 9, 10, 11 or 16. Columns 7, 9 and 10 are
                                        // collected by the quantity block further down, and column
                                        // 16 is collected in this branch.
                                        if ((lbl != null && !lbl.getText().isEmpty()) || GridPane.getColumnIndex(node) == 2 || GridPane.getColumnIndex(node) == 11
                                                || GridPane.getColumnIndex(node) == 10
                                                || GridPane.getColumnIndex(node) == 9
                                                || GridPane.getColumnIndex(node) == 7
                                                || GridPane.getColumnIndex(node) == 16) {
                                            if (GridPane.getColumnIndex(node) == 10
                                                    || GridPane.getColumnIndex(node) == 9
                                                    || GridPane.getColumnIndex(node) == 7
                                                    || GridPane.getColumnIndex(node) == 16) {
                                                if (GridPane.getColumnIndex(node) == 16 && skipRowFromSaving) {
                                                    allDetailValue.add(lbl.getText());
                                                }
                                            } else {
                                                // An empty or "0" column-11 value is an order
                                                // quantity error unless the row's frequency,
                                                // remembered in cbm_freq from the row's split pane,
                                                // reads Prn in any case. This relies on the
                                                // frequency cell coming before column 11 in child
                                                // order.
                                                if (GridPane.getColumnIndex(node) == 11 && (lbl.getText().equals("0") || lbl.getText().isEmpty()) && skipRowFromSaving) {
                                                    if (!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Order Qty. ");
                                                        lbl.requestFocus();
                                                        return;
                                                    }
                                                }

                                                // Column 1 starts a row, and the field's id is
                                                // stored after exactly one leading slot. At a row
                                                // boundary a 0 placeholder is added first; if an
                                                // action button already added two or three values,
                                                // the extras after the first are dropped. E.g. at 36
                                                // values an edited-row button adds "45" and "120"
                                                // (38); "120" is removed, the id makes 38 again and
                                                // the name 39.
                                                if (GridPane.getColumnIndex(node) == 1) {
                                                    if (lbl.getId() != null) {
                                                        if (allDetailValue.size() == 0 || allDetailValue.size() % 18 == 0) {
                                                            allDetailValue.add(0);
                                                        }
                                                        if (allDetailValue.size() == 2 || allDetailValue.size() % 18 == 2) {
                                                            allDetailValue.remove(allDetailValue.size() - 1);
                                                        }
                                                        if (allDetailValue.size() == 3 || allDetailValue.size() % 18 == 3) {
                                                            allDetailValue.remove(allDetailValue.size() - 1);
                                                            allDetailValue.remove(allDetailValue.size() - 1);
                                                        }
                                                        allDetailValue.add(lbl.getId());
                                                    }
                                                }

                                                if (skipRowFromSaving) {
                                                    allDetailValue.add(lbl.getText());
                                                }
                                            }

                                        } else {
                                            // A blank column-1 drug name ends collection for this
                                            // row. The leading slot its action button added is
                                            // removed, but only when more than 18 values exist; a
                                            // leftover from the first row is dropped instead by
                                            // the trim before saving. The flag is then cleared so
                                            // the row's other cells are skipped.
                                            if (GridPane.getColumnIndex(node) == 1) {
                                                if (allDetailValue.size() > 0 && allDetailValue.size() > 18) {
                                                    allDetailValue.remove(allDetailValue.size() - 1);
                                                }
                                                System.out.println(allDetailValue);
                                                skipRowFromSaving = false;
                                            }
                                        }
                                        // Java's && binds tighter than ||, so skipRowFromSaving
                                        // qualifies only the column-7 test here; columns 9 and 10
                                        // enter this block even while a row is being skipped.
                                        if (GridPane.getColumnIndex(node) == 10
                                                || GridPane.getColumnIndex(node) == 9
                                                || GridPane.getColumnIndex(node) == 7
                                                    && skipRowFromSaving) {
                                            // With the static flag set, an empty, enabled
                                            // column-10 field stops the save while the row is
                                            // being collected; a Prn frequency skips only the
                                            // message. The flag is cleared, so the next attempt
                                            // runs the normal checks.
                                            if (isCheckValid_dispQty && GridPane.getColumnIndex(node) != 7) {

                                                if ((lbl == null || lbl.getText().isEmpty()) && !lbl.isDisable() && GridPane.getColumnIndex(node) != 9) {
                                                    if (GridPane.getColumnIndex(node) == 10 && skipRowFromSaving) {
                                                        if (!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
                                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                        }
                                                    } else if (GridPane.getColumnIndex(node) == 9) {
                                                        dispense_Qty = lbl.getText();
                                                        if (!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
                                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                        } else {
                                                            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                        }
                                                    } else if (GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable() && !dispense_Qty.equals("") && skipRowFromSaving) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
                                                    }
                                                    isCheckValid_dispQty = false;
                                                    if (skipRowFromSaving) {
                                                        lbl.requestFocus();
                                                        return;
                                                    }
                                                } else {

                                                    // Otherwise the text is remembered in dispense_Qty,
                                                    // which the date checks later in child order compare
                                                    // against, and the text is collected while the row
                                                    // is being collected.
                                                    if (GridPane.getColumnIndex(node).intValue() != 9 || lbl.getText().isEmpty() || lbl.isDisable()) {
                                                        dispense_Qty = lbl.getText();
                                                    }
                                                    if (GridPane.getColumnIndex(node).intValue() == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable() && !dispense_Qty.equals("") && !dispense_Qty.equals("0") && skipRowFromSaving) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
                                                        isCheckValid_dispQty = false;
                                                        if (skipRowFromSaving) {
                                                            lbl.requestFocus();
                                                            return;
                                                        }
                                                    }
                                                    if (skipRowFromSaving) {
                                                        allDetailValue.add(lbl.getText());
                                                    }
                                                }

                                            } else {
                                                // On the normal path the column-7 supply duration
                                                // must be non-empty, non-zero and accepted by
                                                // CommonUtil.isValidSupplyDuration. That call
                                                // receives the field's grid row and the last order
                                                // duration value, unit and rows captured from the
                                                // column-4 split panes; a disabled field is exempt.
                                                if (GridPane.getColumnIndex(node) == 7 && GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0") || !CommonUtil.isValidSupplyDuration(lbl.getText(), GridPane.getRowIndex(node), orderDuration, duration, orderDurationRow, durationRow)) && !lbl.isDisable() && skipRowFromSaving) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
                                                    isCheckValid_dispQty = false;
                                                    if (skipRowFromSaving) {
                                                        lbl.requestFocus();
                                                        return;
                                                    }
                                                }
                                                if (GridPane.getColumnIndex(node) == 9 && !lbl.getText().isEmpty() && !lbl.isDisable() && allDetailValue.size() % 8 != 0 && skipRowFromSaving) {
                                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
                                                    lbl.requestFocus();
                                                    return;
                                                }
                                                // Every text field that reaches this point,
                                                // including columns 9 and 10 of a skipped row,
                                                // updates dispense_Qty, but only a row being
                                                // collected adds its text.
                                                dispense_Qty = lbl.getText();
                                                if (skipRowFromSaving) {
                                                    allDetailValue.add(lbl.getText());
                                                }

                                            }

                                        }
                                    }

                                    if (node instanceof CheckBox && skipRowFromSaving) {
                                        CheckBox lbl = (CheckBox) node;
                                        // Ward stock (column 14) and own medication (column 15)
                                        // are stored as "Y" or "N" when the box is enabled, or
                                        // when it is disabled but carries the isIdTypeIPOP style
                                        // class; a disabled box without that class adds no slot.
                                        if (GridPane.getColumnIndex(node) == 14) {
                                            chb_wardStock = lbl;
                                            if (lbl.isDisable() && ((lbl.getStyleClass()).toString()).contains("isIdTypeIPOP")) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            } else if (!lbl.isDisable()) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            }
                                        } else if (GridPane.getColumnIndex(node) == 15) {
                                            chb_ownMed = lbl;
                                            if (lbl.isDisable() && (lbl.getStyleClass()).toString().contains("isIdTypeIPOP")) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            } else if (!lbl.isDisable()) {
                                                allDetailValue.add(lbl.isSelected() ? "Y" : "N");
                                            }
                                        }

                                    }

                                    if (node instanceof Label) {
                                        Label lbl = (Label) node;
                                        if (GridPane.getColumnIndex(node).intValue() == 17) {
                                            int rowIndex = GridPane.getRowIndex(node);
                                        }
                                    }
                                    // Split panes group the dosage (column 2), frequency (3) and
                                    // duration (4) cells with their unit pickers and the row's
                                    // action button; each item is handled by its type, in the
                                    // order it sits in the pane.
                                    if (node instanceof SplitPane) {
                                        SplitPane lb = (SplitPane) node;

                                        Iterator itrSplitPane = lb.getItems().iterator();
                                        while (itrSplitPane.hasNext()) {
                                            Node nodes = (Node) itrSplitPane.next();
                                            if (nodes instanceof TextField && skipRowFromSaving) {
                                                TextField lbl = (TextField) nodes;
                                                // A blank or "0" enabled text item stops the save,
                                                // with a dosage prompt in column 2 and a duration
                                                // prompt in column 4.
                                                if ((lbl == null || lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable()) {
                                                    if (GridPane.getColumnIndex(node) == 2) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
                                                    } else if (GridPane.getColumnIndex(node) == 4) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Duration. ");
                                                    }
                                                    lbl.requestFocus();
                                                    return;
                                                } else {
                                                    if (GridPane.getColumnIndex(node) == 2) {
                                                        // When CommonUtil.isValid accepts the dosage text,
                                                        // the first two values splitingString returns for
                                                        // the field's id are stored instead of the text,
                                                        // filling the dosage and dosage-unit slots;
                                                        // otherwise the text fills one slot.
                                                        if (CommonUtil.isValid(lbl.getText())) {
                                                            List dose = splitingString(lbl.getId());
                                                            allDetailValue.add(dose.get(0));
                                                            allDetailValue.add(dose.get(1));

                                                        } else {
                                                            allDetailValue.add(lbl.getText());
                                                        }
                                                    } else {
                                                        allDetailValue.add(lbl.getText());

                                                        if (GridPane.getColumnIndex(node) == 4) {
                                                            // The duration text and its grid row are kept for
                                                            // the supply-duration check of the column-7 field
                                                            // that follows.
                                                            orderDuration = lbl.getText();
                                                            orderDurationRow = GridPane.getRowIndex(node).intValue();
                                                        }
                                                    }
                                                }

                                            }
                                            if (nodes instanceof ComboBox && skipRowFromSaving) {
                                                ComboBox lbl = (ComboBox) nodes;
                                                // A combo item must have a value. Column 3 is the
                                                // frequency and is remembered in cbm_freq, so the
                                                // Prn checks on later cells read this row's choice.
                                                if (lbl == null || (lbl.getValue() == null || lbl.getValue().toString().isEmpty())) {
                                                    if (GridPane.getColumnIndex(node) == 2) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dosage. ");
                                                    } else if (GridPane.getColumnIndex(node) == 3) {
                                                        cbm_freq = lbl;
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
                                                    } else if (GridPane.getColumnIndex(node) == 4) {
                                                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
                                                    }
                                                    lbl.requestFocus();
                                                    return;
                                                } else {
                                                    allDetailValue.add(lbl.getSelectionModel().getSelectedItem());

                                                    if (GridPane.getColumnIndex(node) == 3) {
                                                        cbm_freq = lbl;
                                                    }
                                                    // The chosen duration unit and its row are kept with
                                                    // orderDuration for the supply-duration check.
                                                    if (GridPane.getColumnIndex(node) == 4) {
                                                        duration = lbl.getSelectionModel().getSelectedItem().toString();
                                                        durationRow = GridPane.getRowIndex(node).intValue();
                                                    }

                                                }
                                            }
                                            if (nodes instanceof Button) {
                                                // Action buttons are told apart by their whole
                                                // space-joined style-class string, for example
                                                // "button image-edited", so a button carrying any
                                                // further class matches none of these cases and adds
                                                // nothing.
                                                if ((!(((Button) nodes).getStyleClass()).toString().equals("button image-new"))
                                                        && ((((Button) nodes).getStyleClass()).toString().equals("button image-edited") || (((Button) nodes).getStyleClass()).toString().equals("button image-newAdd"))) {
                                                    System.out.println("Grid ROw--->       " + GridPane.getRowIndex(node));

                                                    // An edited row supplies its existing keys from the
                                                    // button id: the last "-" part becomes the
                                                    // order-normal seqno and the first part the drug
                                                    // seqno. E.g. "120-7-45" adds "45" then "120", and
                                                    // collection resumes for this row.
                                                    if (((Button) nodes).getStyleClass().toString().equals("button image-edited")) {
                                                        // Button id holds "drugSeqno-...-orderNormalSeqno"
                                                        String drugSeqno = null;
                                                        for (String retval : ((Button) nodes).getId().split("-")) {
                                                            orderNormalSeqno = retval;
                                                        }
                                                        String[] idParts = ((Button) nodes).getId().split("-");
                                                        if (idParts.length != 0) {
                                                            drugSeqno = idParts[0];
                                                        }
                                                        allDetailValue.add(orderNormalSeqno);
                                                        allDetailValue.add(drugSeqno);
                                                        skipRowFromSaving = true;
                                                    } else if (((Button) nodes).getStyleClass().toString().equals("button image-new")) {
                                                        allDetailValue.add(0);
                                                    } else if (((Button) nodes).getStyleClass().toString().equals("button image-newAdd")) {
                                                        allDetailValue.add(0);
                                                        skipRowFromSaving = true;
                                                    }
                                                } else if ((((Button) nodes).getStyleClass()).toString().equals("button image-pasted")) {
                                                    allDetailValue.add(0);
                                                    skipRowFromSaving = true;
                                                    if (((Button) nodes).getId().contains("drugSeq")) {
                                                        String part = "";
                                                        for (String retval : ((Button) nodes).getId().split("-")) {
                                                            part = retval;
                                                        }
                                                        allDetailValue.add(part);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    // Reaching column 16 with a whole number of rows collected
                                    // turns collection back on, so a row skipped for a blank drug
                                    // name does not suppress the rows after it.
                                    if (allDetailValue.size() > 0 && allDetailValue.size() % 18 == 0 && GridPane.getColumnIndex(node).intValue() == 16) {
                                        skipRowFromSaving = true;
                                    }
                                }
                            }
                        }

                    }
                }
            }
            MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
            PatientService service = new PatientServiceImpl();
            FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
            DispensingService dispensingService = new DispensingServiceImpl();
            boolean isValidate = false;

            int childListSize = 18;
            @SuppressWarnings("unused")
            List<List<Object>> mainList = new ArrayList<>(0);

            // Only one trailing value is removed, such as the leading slot of a blank first row,
            // so the list splits evenly only when a single value was left over.
            if (allDetailValue.size() % 18 != 0) {
                allDetailValue.remove(allDetailValue.size() - 1);
            }
            // splitListToSubList receives the row width of 18; the code below reads each element
            // it returns as one row's List.
            List<Object> receiveRowByRow = splitListToSubList(allDetailValue, childListSize);
            int headerSize = allHeaderValue.size();
            int orderSeqNoForUpdateDispenseSupplyDuration = 0;
            // With no drug rows, a lone stray value having been removed above, an existing order
            // (non-zero id on the save button) only has its header, location and post flags
            // updated. A new order with no rows is refused.
            if (!(allDetailValue.size() > 1)) {
                if (headerSize > 1 && !(save.getId() == null || save.getId().isEmpty() || save.getId().equals("0"))) {
                    MedicationOrder medicationOrder = null;
                    String usrid = "";
                    medicationOrder = new MedicationOrder();
                    medicationOrder.setOrder_seqno(Integer.parseInt(save.getId().toString()));
                    medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
                    medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
                    medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                    medicationOrder.getPatients().setFull_name(patient.getFull_name());
                    medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
                    medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
                    // The created-by user is the one linked to the prescriber name; a null, blank
                    // or "0" result falls back to the session user, and whichever id is chosen
                    // must be numeric for Integer.parseInt.
                    usrid = medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
                    if ((usrid == null) || (usrid != null && (usrid.trim().isEmpty() || usrid.trim().equals("0")))) {
                        usrid = useridSession;
                    }
                    medicationOrder.setCreated_by((!usrid.isEmpty()) ? Integer.parseInt(usrid) : 0);
                    medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());

                    // The header date is a LocalDate whose ISO text (yyyy-MM-dd) is a form
                    // java.sql.Date.valueOf accepts; a null date stores a null clinic TCA.
                    java.util.Date Clinic_tca = allHeaderValue.get(1) != null ? Date.valueOf(allHeaderValue.get(1).toString()) : null;
                    medicationOrder.setClinic_tca((Clinic_tca != null) ? Clinic_tca : null);
                    medicationOrderService.updateMedicationOrderOnlyForHeader(medicationOrder, useridSession);
                    service.updatePatientPostFlag("Y", Integer.parseInt((medicationOrder.getPatient_seqno()).toString()));
                    service.updatePatientVisitPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatientVisit().getVisit_seqno())));

                    // The location description chosen in the header is resolved to its seqno and
                    // passed to the header updates of the order's drug lines and dispensing
                    // records.
                    Integer dispenseLocationSeqNo = drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
                    medicationOrderService.updateOrderNormalDrugOrderOnlyForHeader(medicationOrder, dispenseLocationSeqNo, useridSession);
                    medicationOrderService.updateDispensingOnlyForHeader(medicationOrder, dispenseLocationSeqNo, useridSession);
                } else {
                    if (allDetailValue.size() == 0 && (save.getId() == null || save.getId().isEmpty() || save.getId().equals("0"))) {
                        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Enter atleast One Drug for the New Order");
                        return;
                    }
                }
            } else {
                MedicationOrder medicationOrder = null;
                // InsertDispenseForPhisRecord is given only the first row, before the order itself
                // is written.
                InsertDispenseForPhisRecord((List) receiveRowByRow.get(0));
                String usrid = "";
                medicationOrder = new MedicationOrder();
                medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
                medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
                medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                medicationOrder.getPatients().setFull_name(patient.getFull_name());
                medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
                medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
                usrid = medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
                if ((usrid == null) || (usrid != null && (usrid.trim().isEmpty() || usrid.trim().equals("0")))) {
                    usrid = useridSession;
                }
                medicationOrder.setCreated_by((!usrid.isEmpty()) ? Integer.parseInt(usrid) : 0);
                medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());
                java.util.Date Clinic_tca = allHeaderValue.get(1) != null ? Date.valueOf(allHeaderValue.get(1).toString()) : null;
                medicationOrder.setClinic_tca((Clinic_tca != null) ? Clinic_tca : null);
                System.out.println(receiveRowByRow.size());
                boolean updatePatientPostFlog = true;
                // Set only when this save creates the order; it marks every dispense line inserted
                // after the loop with the new-order flag "Y".
                boolean isNewOrder = false;
                // The save button's id carries the order seqno: a non-zero id updates that order
                // and 0 creates one. A non-null id must be numeric here.
                int orderSeqNo = (save.getId() != null) ? Integer.parseInt(save.getId()) : 0;
                medicationOrder.setOrder_seqno(orderSeqNo);
                Dispensing disp = new Dispensing();
                System.out.println("Medication Order SaveOrUpdate  ::::::");
                if (orderSeqNo != 0) {
                    medicationOrderService.updateMedicationOrder(medicationOrder, useridSession);
                    service.updatePatientPostFlag("Y", Integer.parseInt((medicationOrder.getPatient_seqno()).toString()));
                    service.updatePatientVisitPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatientVisit().getVisit_seqno())));
                    // For an existing order, the dispensing record loaded with drug 0 is the
                    // starting point; each row may swap it for a drug-specific record below.
                    disp = dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, 0);
                    orderSeqNoForUpdateDispenseSupplyDuration = orderSeqNo;
                    isValidate = true;
                } else {
                    orderSeqNo = CommonUtil.getNextValSeqNo("ph_medication_orders_seq");
                    medicationOrder.setOrder_seqno(orderSeqNo);
                    medicationOrderService.saveMedicationOrder(medicationOrder, useridSession);
                    service.updatePatientPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatient_seqno())));
                    service.updatePatientVisitPostFlag("Y", Integer.parseInt(String.valueOf(patient.getPatientVisit().getVisit_seqno())));
                    // Writing the new seqno into the save button id makes the next click on the
                    // same pane update this order instead of creating another.
                    if (save.getId() == null || save.getId().isEmpty() || save.getId().equals("0")) {
                        save.setId(String.valueOf(medicationOrder.getOrder_seqno()));
                    }
                    orderSeqNoForUpdateDispenseSupplyDuration = medicationOrder.getOrder_seqno();
                    disp.setDisp_seqno(0);
                    isNewOrder = true;
                }
                Set<OrderNormalDrug> orderNormalDrugs = new HashSet<>();
                Set<DispenseNormal> dispenseNormals = new HashSet<>();
                Dispensing dispensing = new Dispensing();
                Integer editOrderNormalSeqno = null;
                // Each row becomes an order drug line and a dispense line with its label. Drug
                // lines are written inside the loop; dispense lines and labels are written after
                // it, so they can use the final dispensing seqno.
                for (int i = 0; i < receiveRowByRow.size(); i++) {

                    //OrderNormal Table
                    List lists = (List) receiveRowByRow.get(i);
                    // An empty row list ends the whole method at once. Drug lines saved in earlier
                    // iterations are not undone here, and the dose map and label pane are left as
                    // they are.
                    if (lists.size() == 0) {
                        return;
                    }
                    // l is always 0, so expressions such as 2 - l are plain row indexes.
                    int l = 0;
                    OrderNormalDrug order = new OrderNormalDrug();
                    medicationOrder.setOrderNormalDrug(order);
                    order.setDrug(new Drug());
                    order.setFrequency(new Frequency());
                    order.setUom(new Uom());
                    order.setAdminRoute(new AdminRoute());
                    order.setIndication(new Indication());
                    //Prescription Tab Details
                    order.getDrug().setDrug_name(lists.get(2 - l).toString()); //DrugName
                    // The drug seqno is looked up again by name, and with no match the line gets
                    // 0; later uses of drugSeqNo.get(0) need at least one result.
                    List drugSeqNo = drugService.getDrugByName(lists.get(2 - l).toString());  // Get Drug seqno using drug name
                    order.setDrug_seqno(drugSeqNo.size() > 0 && drugSeqNo.get(0) != null ? Integer.parseInt(drugSeqNo.get(0).toString()) : 0);  //Drug Seqno

                    String dosageunit = null;
                    String dosage = null;
                    dosage = lists.get(3 - l).toString();  //Dosage Value
                    String[] ss;
                    // When the dosage text contains a comma, only the text up to the first space
                    // is kept before parsing; e.g. "2 tab, oral" becomes "2" and is stored as 2.0.
                    if (dosage.contains(",") && (ss = dosage.split(" ")).length != 0) {
                        dosage = ss[0];
                    }
                    dosageunit = lists.get(4 - l) != null ? lists.get(4 - l).toString() : null; //Dosage UOM
                    int uomSeqNo = drugService.getUomSeqno(dosageunit != null ? dosageunit : ""); // Get UOM Using Dosage UOM
                    order.setUom_seqno(uomSeqNo); //Dosage UOM Seqno

                    // The drug record supplies the SKU unit, stored as the line's total order unit
                    // and later used as the dispensed unit, and the dosage-form seqno.
                    Drug drugSku = drugService.getDrugBySeqNo(order.getDrug_seqno()); // Get Sku Uom Seqno Based On Drug Seqno
                    order.setTotal_order_uom_seqno(drugSku.getSkuuom() != null ? String.valueOf(drugSku.getSkuuom().getUom_seqno()) : ""); // Sku Uom Seqno

                    order.setDosage(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0.0);  //Dosage
                    order.setDosage_ori(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0.0);  //Dosage
                    order.setDosage_seqno(drugSku.getDosage_form_seqno()); //DosageSeqNo
                    order.setDosage_unit(dosageunit);

                    // Frequency arrives either as text or as a Frequency object. Text is resolved
                    // to a frequency seqno and then to the drug-specific frequency row; when none
                    // exists, the line's frequency seqnos are left unset.
                    if (lists.get(5 - l) instanceof String) {
                        order.getFrequency().setFreq_desc(lists.get(5 - l).toString());
                        int freqNo = drugService.getFreqSeqno(lists.get(5 - l).toString());
                        String query = "SELECT DRUG_FREQ_SEQNO FROM PH_DRUG_FREQUENCIES WHERE FREQ_SEQNO='" + freqNo + "' AND DRUG_SEQNO='" + order.getDrug_seqno() + "' ";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String drugFreSeqNo = null;
                        while (rs.next()) {
                            drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
                        }
                        if (drugFreSeqNo != null) {
                            order.setFreq_seqno(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                            order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                        }

                    } else {
                        // A Frequency object is matched by description, with quotes doubled for
                        // the SQL literal, against active frequencies linked to this drug. With no
                        // match the seqnos stay null and Integer.parseInt throws, ending the save
                        // in the outer catch.
                        Frequency frequency = (Frequency) lists.get(5 - l); //Drug Frequency
                        String query = "SELECT DRUG_FREQ_SEQNO,FREQ.FREQ_SEQNO AS FREQ_SEQNO  FROM PH_DRUG_FREQUENCIES DRUG_FREQ INNER JOIN PH_FREQUENCIES FREQ ON DRUG_FREQ.FREQ_SEQNO=FREQ.FREQ_SEQNO WHERE FREQ.FREQ_DESC='" + String.valueOf(frequency.getFreq_desc()).replace("'", "''") + "' AND DRUG_FREQ.DRUG_SEQNO='" + order.getDrug_seqno() + "' AND DRUG_FREQ.ACTIVE_FLAG='A' AND FREQ.ACTIVE_FLAG='A' LIMIT 1 ";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String drugFreSeqNo = null;
                        String FreSeqNo = null;
                        while (rs.next()) {
                            drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
                            FreSeqNo = rs.getString("FREQ_SEQNO");
                        }

                        frequency.setFreq_seqno(Integer.parseInt(FreSeqNo)); //FreqSeqno
                        order.setFreq_seqno(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                        order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo)); //DrugFreqSeqno
                    }

                    int durationValue = Integer.parseInt(!lists.get(6 - l).toString().isEmpty() ? lists.get(6 - l).toString() : "0"); //Duration
                    order.setDuration(durationValue);
                    order.setDuration_ori(durationValue);

                    // The duration unit is either text, resolved through the first result of
                    // getRefCodeByDesc, or a Refcodes object whose rc_value is used directly.
                    if (lists.get(7 - l) instanceof String) {
                        List refcodesList = refcodeService.getRefCodeByDesc(lists.get(7 - l).toString()); //DurationUOM
                        order.setDuration_code(refcodesList.get(0) != null ? (refcodesList.get(0)).toString() : "");
                        order.setDuration_code_ori(refcodesList.get(0) != null ? (refcodesList.get(0)).toString() : "");
                    } else {
                        Refcodes refcodes = (Refcodes) lists.get(7 - l);
                        order.setDuration_code(refcodes.getRc_value());
                        order.setDuration_code_ori(refcodes.getRc_value());
                    }

                    order.setFromDate(lists.get(8 - l).toString());
                    LocalDateTime orderEndDateParse = null;
                    LocalDateTime date1 = null;
                    // The order end is the start plus the duration converted to days by
                    // CommonUtil.calculateDurationInDays. E.g. if that returns 14, a start at
                    // 08:00 on one day ends at 08:00 fourteen days later; with no start date the
                    // end is stored as an empty string.
                    int durationCalculation = CommonUtil.calculateDurationInDays(durationValue, order.getDuration_code());
                    if (lists.get(8 - l) != null) {
                        date1 = (LocalDateTime) lists.get(8 - l);
                        orderEndDateParse = date1.plusDays(durationCalculation);
                        System.out.println(orderEndDateParse);
                    }
                    order.setTodate(orderEndDateParse != null ? orderEndDateParse.toString() : "");

                    // Route follows the same pattern: text is turned into a route code seqno for
                    // this drug, or an AdminRoute object supplies it directly, and either is then
                    // mapped to the drug's own route row. In the text case no matching row makes
                    // Integer.parseInt fail; in the object case 0 is stored.
                    if (lists.get(14 - l) instanceof String) {
                        order.getAdminRoute().setRoute_desc(lists.get(14 - l).toString());
                        List routeSeqno = drugService.getRouteSeqno(lists.get(14 - l).toString(), (drugSeqNo.get(0)).toString()); //Get RouteSeqno From Drug Routes
                        String query = "select route_seqno from ph_drug_routes where route_code_seqno='" + routeSeqno.get(0) + "' and drug_seqno='" + order.getDrug_seqno() + "'";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String routeCodeSeqno = null;
                        try {
                            while (rs.next()) {
                                routeCodeSeqno = rs.getString("route_seqno");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        order.setDrug_route_seqno(Integer.parseInt(routeCodeSeqno)); //RouteSeqno
                    } else {
                        order.setAdminRoute(new AdminRoute());
                        AdminRoute adminRoute = (AdminRoute) lists.get(14 - l);
                        order.getAdminRoute().setRoute_seqno(adminRoute.getRoute_seqno());
                        String query = "select route_seqno from ph_drug_routes where route_code_seqno='" + adminRoute.getRoute_seqno() + "' and drug_seqno='" + order.getDrug_seqno() + "'";
                        ResultSet rs = DbConnection.getResultSet(query);
                        String routeCodeSeqno = null;
                        try {
                            while (rs.next()) {
                                routeCodeSeqno = rs.getString("route_seqno");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        order.setDrug_route_seqno(routeCodeSeqno != null ? Integer.parseInt(routeCodeSeqno) : 0); //RouteSeqno
                    }

                    order.setDrug_remarks(lists.get(17 - l).toString());
                    order.setWard_stock(lists.get(15 - l).toString());
                    order.setOwn_medication(lists.get(16 - l).toString());

                    order.setOrderQtyTemp(lists.get(13 - l).toString());
                    // An empty dispensed quantity is kept as null, not 0, which later selects the
                    // "PD" status and leaves the dispense line's quantity null.
                    order.setDispensed_qty(!lists.get(11 - l).toString().isEmpty() ? Integer.parseInt((lists.get(11 - l).toString()).trim()) : null);

                    Integer disp_QtyTextValue = !lists.get(11 - l).toString().isEmpty() ? Integer.parseInt((lists.get(11 - l).toString()).trim()) : null;
                    order.setPatient_seqno(patient.getPatient_seqno());
                    order.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                    // Slot 0 holds the existing order-normal seqno or 0; 0 is what sends the line
                    // to the insert branch below.
                    order.setOrder_normal_seqno((lists.get(0) != null) ? Integer.parseInt(lists.get(0).toString()) : 0);

                    editOrderNormalSeqno = order.getOrder_normal_seqno();

                    Integer dispenseLocationSeqNo = drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
                    order.setDispense_location_seqno(dispenseLocationSeqNo);

                    int dispuomTextValue = 0;
                    // Set to 0 first and then replaced by the SKU unit seqno, or by 0 when the
                    // drug has no SKU unit.
                    order.setDispensed_uom_seqno(dispuomTextValue);

                    order.setDispensed_uom_seqno((order.getTotal_order_uom_seqno() != null && !(order.getTotal_order_uom_seqno().isEmpty())) ? Integer.parseInt(((order.getTotal_order_uom_seqno())).toString()) : 0);

                    // The order transaction number is the save button id, which for a new order
                    // now holds the new order seqno.
                    medicationOrder.setOrd_txn_number((save.getId()));

                    // The stored line, if any, provides the quantity already dispensed, which the
                    // completion test below adds to this entry.
                    List<OrderNormalDrug> medOrderSeqValue = medicationOrderService.selectOrderNormalInfoByOrderNormalSeqnNo(order.getOrder_normal_seqno());

                    order.setOrder_seqno(orderSeqNo);
                    //Use the dispensing record of this order and drug when it differs from the current one
                    if (orderSeqNo != 0) {
                        Dispensing dispenseSeqno = dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, order.getDrug_seqno());
                        if (dispenseSeqno.getDisp_seqno() != disp.getDisp_seqno()) {
                            disp = dispenseSeqno;
                        }
                    }
                    // One Dispensing object serves all rows, so each iteration overwrites its
                    // fields, and the values set for the last row are the ones written after the
                    // loop.
                    dispensing.setClinic_tca(medicationOrder.getClinic_tca());
                    dispensing.setOrder_seqn(orderSeqNo);
                    dispensing.setSupply_duration(headerSupplyDuration);

                    dispensing.setDisp_seqno(disp.getDisp_seqno());
                    dispensing.setLocationSetup(new LocationSetup());
                    // The dispensing location is found by its description, with quotes doubled; a
                    // description with no setup row leaves locationSeqno null, and
                    // Integer.parseInt then throws.
                    String query = "select loc_setup_seqno from ph_location_setup where description='" + allHeaderValue.get(0).toString().replace("'", "''") + "'";
                    ResultSet rs = DbConnection.getResultSet(query);
                    String locationSeqno = null;

                    while (rs.next()) {
                        locationSeqno = rs.getString("loc_setup_seqno");
                    }
                    dispensing.getLocationSetup().setLoc_setup_seqno(Integer.parseInt(locationSeqno)); //Dispensing Location

                    dispensing.setPatient_seqno(patient.getPatient_seqno());
                    dispensing.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
                    DispenseNormal dispenseNormal = new DispenseNormal();

                    // An existing dispense line is looked up by dispensing seqno, the row's slot-1
                    // value and the order-normal seqno; its seqno decides between update and
                    // insert after the loop.
                    DispenseNormal dispNormal = dispensingService.selectDispenseNormalDetail(dispensing.getDisp_seqno(), lists.get(1 - l).toString(), order.getOrder_normal_seqno());
                    dispenseNormal.setDisp_normal_seqno(dispNormal.getDisp_normal_seqno());

                    dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
                    dispenseNormal.setFreqSeqno(order.getFreq_seqno());
                    dispenseNormal.setDosage(order.getDosage());
                    dispenseNormal.setUom(new Uom());
                    dispenseNormal.getUom().setUom_seqno(order.getUom_seqno());
                    dispenseNormal.setDrug_route_seqno(order.getDrug_route_seqno());
                    dispenseNormal.setOrder_uom_seqno(drugSku.getSkuuom() != null ? Integer.parseInt(String.valueOf(drugSku.getSkuuom().getUom_seqno())) : 0);

                    // m is 1, so 9 + m and 8 + m address slot 10, the supply start, and slot 9,
                    // the supply duration in days.
                    int m = 1;

                    dispenseNormal.setDispenseStartDate(lists.get(9 + m) != null ? lists.get(9 + m).toString() : null); //SupplyStartDate

                    Calendar CurrentDate = Calendar.getInstance();
                    LocalDateTime dispenseNormalEndDate = null;
                    // The supply end is the supply start plus the supply duration; e.g. "7" puts
                    // the end seven days after the start, and an empty duration makes start and
                    // end equal.
                    if (lists.get(9 + m) != null) {
                        date1 = (LocalDateTime) lists.get(9 + m);
                        dispenseNormalEndDate = date1.plusDays((lists.get(8 + m) != null && !lists.get(8 + m).equals("")) ? Integer.parseInt(lists.get(8 + m).toString()) : 0);
                    }
                    dispenseNormal.setSupply_duration((lists.get(8 + m) != null && !lists.get(8 + m).equals("")) ? Integer.parseInt(lists.get(8 + m).toString()) : Integer.parseInt("0"));

                    dispenseNormal.setDispenseEndDate((dispenseNormalEndDate != null) ? dispenseNormalEndDate.toString() : null); //SupplyEndDate
                    dispenseNormal.setDispensing_remarks(lists.get(16 + m) != null ? lists.get(16 + m).toString() : ""); //Remarks
                    dispenseNormal.setDuration_unit(order.getDuration_code());
                    dispenseNormal.setDispensed_qty(order.getDispensed_qty() != null ? Double.parseDouble(((order.getDispensed_qty())) + "") : null);
                    dispenseNormal.setDrug_seqno(order.getDrug_seqno());
                    dispenseNormal.setFreshly_prepare_yn("N");
                    dispenseNormal.setOrd_txn_number(medicationOrder.getOrd_txn_number());
                    dispenseNormal.setDispensed_uom(order.getDispensed_uom_seqno());
                    // Slot 13, the order quantity text, must be numeric; it is the total the
                    // completion test below compares against.
                    dispenseNormal.setOrder_qty(Integer.parseInt(order.getOrderQtyTemp()));
                    // The balance quantity in slot 12 is trimmed and parsed. A negative value is
                    // stored as 0, but the status test below uses the raw number.
                    int balQty = lists.get(12) != null ? Integer.parseInt((lists.get(12).toString()).trim()) : 0;
                    dispenseNormal.setBalQty(balQty >= 0 ? balQty : 0);

                    // A line is "DS" only when it dispenses a non-zero quantity, the balance is 0
                    // and the order quantity minus the earlier and current dispensed amounts is at
                    // most 0. E.g. order 30, earlier 20, now 10 gives 0 and "DS"; now 5 leaves 5
                    // and "PD". Every other case is "PD".
                    if (dispenseNormal.getDispensed_qty() != null && dispenseNormal.getDispensed_qty() != 0) {
                        if (balQty == 0 && dispenseNormal.getOrder_qty() - ((medOrderSeqValue.size() > 0) ? medOrderSeqValue.get(0).getSumOfDispenseQty() + dispenseNormal.getDispensed_qty() : dispenseNormal.getDispensed_qty()) <= 0) {
                            dispenseNormal.setDispense_status("DS");
                        } else {
                            dispenseNormal.setDispense_status("PD");
                        }
                    } else {
                        dispenseNormal.setDispense_status("PD");
                    }

                    /* For Label */
                    DispenseLabel dispenseLabel = new DispenseLabel();
                    drugService.getCautionaryByDrugSeqno(Integer.parseInt((drugSeqNo.get(0)).toString())); // To get Cautionary using drugseqno
                    drugService.getInstructionByDrugSeqno(Integer.parseInt((drugSeqNo.get(0)).toString())); //To get Instruction using drugseqno
                    drugService.getSpecInstructionByDrugSeqno(Integer.parseInt((drugSeqNo.get(0)).toString())); // To get SpecialIntruction using drugseqno
                    // Label texts come from the drug's label record: the label name, English
                    // frequency, quantity, and the instruction, cautionary and special-instruction
                    // descriptions. Every local-language field is left blank and one label is
                    // requested.
                    Drug drug = drugService.getDrugByDrugSeqnoForDispLabel(Integer.parseInt((drugSeqNo.get(0)).toString())); // To get Drug using drugseqno

                    dispenseLabel.setDrug_name(drug.getLabel());

                    dispenseLabel.setDosage(((lists.get(3 - l)).toString()));
                    dispenseLabel.setFrequency(drug.getFrequency().getFreq_english_desc());

                    dispenseLabel.setDuration(!Integer.toString(durationValue).isEmpty() ? (Integer.toString(durationValue)) : "");

                    dispenseLabel.setQuantity(String.valueOf(drug.getQuantity()));
                    // Quotes in the instruction are doubled, while the cautionary and
                    // special-instruction texts are copied as they are.
                    String instructionLabel = ((drug.getInstructionLabel().getDesc_english() != null) && drug.getInstructionLabel().getDesc_english().length() > 0) ? (drug.getInstructionLabel().getDesc_english()).replace("'", "''") : "";

                    dispenseLabel.setInstruction(instructionLabel);
                    dispenseLabel.setCautionary(drug.getCautionaryLabel().getDesc_english());
                    dispenseLabel.setSpec_instruction(drug.getSpecialInstructionLabel().getDesc_english());
                    dispenseLabel.setIndication((lists.get(11 - l)).toString());
                    dispenseLabel.setFrequency_local("");
                    dispenseLabel.setDuration_local("");
                    dispenseLabel.setQuantity_local("");
                    dispenseLabel.setInstruction_local("");
                    dispenseLabel.setCautionary_local("");
                    dispenseLabel.setSpec_instruction_local("");
                    dispenseLabel.setNo_of_label("1");
                    dispenseLabel.setPrice(drug.getDrugPrice());
                    m = 1;
                    // The label takes the same supply start; the end date, computed again from
                    // slots 10 and 9, is written back to the dispense line with the same value it
                    // already had.
                    dispenseLabel.setDispenseStartDate(lists.get(9 + m) != null ? lists.get(9 + m).toString() : null);
                    LocalDateTime date = null;
                    if (lists.get(9 + m) != null) {
                        date1 = (LocalDateTime) lists.get(9 + m);
                        date = date1.plusDays((lists.get(8 + m) != null && !lists.get(8 + m).equals("")) ? Integer.parseInt(lists.get(8 + m).toString()) : 0);
                    }
                    dispenseNormal.setDispenseEndDate((date != null) ? date.toString() : null);
                    dispenseLabel.setBatch_no("");
                    dispenseLabel.setIndication_local("");
                    dispenseLabel.setRoute(lists.get(14 - l).toString());
                    dispenseLabel.setRoute_local("");
                    dispenseLabel.setDosage_local("");

                    dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());

                    System.out.println("OrderNormal SaveOrUpdate :::::");
                    // An existing line of an existing order is updated, and its dispensed total
                    // becomes the stored total plus this entry minus what this dispense line held
                    // before; e.g. stored 20, old 10, new 15 gives 25. When the dispense line is
                    // new, the stored total is ignored and only this entry's quantity is kept.
                    if (orderSeqNo != 0 && order.getOrder_normal_seqno() != 0) {
                        order.setOrder_seqno(orderSeqNo);

                        int dispensedQty = dispensingService.getDispensedQtyFromOrderNormalDrugI(order.getOrder_normal_seqno());
                        int oldDispQty = dispensingService.getOldDispensedQtyFromDispNormal(dispenseNormal.getDisp_normal_seqno());
                        if (dispenseNormal.getDisp_normal_seqno() == 0) {
                            dispensedQty = 0;
                        }

                        if (dispensedQty != 0) {
                            dispensedQty = dispensedQty + (order.getDispensed_qty() != null ? order.getDispensed_qty() : 0) - oldDispQty;
                        } else {
                            dispensedQty += (order.getDispensed_qty() != null ? order.getDispensed_qty() : 0);
                        }
                        order.setDispensed_qty(dispensedQty);

                        medicationOrderService.updateOrderNormalDrug(order, useridSession);
                    } else {
                        // New lines take a seqno from ph_order_normal_drugs_seq and are tied to
                        // the order's seqno.
                        order.setOrder_normal_seqno(CommonUtil.getNextValSeqNo("ph_order_normal_drugs_seq"));
                        order.setOrder_seqno(medicationOrder.getOrder_seqno());
                        medicationOrderService.saveOrderNormalDrug(order, useridSession);
                    }

                    int orderNormalSeqnoForDose = order.getOrder_normal_seqno();

                    // Dose schedules entered for this drug in DoseListCtrl's static map replace
                    // whatever the line had. The line's existing schedules are deleted, then each
                    // entry is saved with the line's seqno, new and existing entries alike.
                    Map<Integer, List<NormalDoseFrequency>> mapforDoseList = DoseListCtrl.normalDoseFrequencyForList1;
                    List<NormalDoseFrequency> DoseList = null;
                    Integer drugSeqno = order.getDrug_seqno();
                    if (mapforDoseList.containsKey(drugSeqno)) {
                        DoseList = mapforDoseList.get(order.getDrug_seqno());
                        frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(String.valueOf(orderNormalSeqnoForDose), useridSession);
                        for (NormalDoseFrequency normalDoseFrequency : DoseList) {
                            normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose);
                            if (normalDoseFrequency.getDose_seqno() == 0) {
                                frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
                            } else {
                                frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
                            }
                        }
                    }

                    // Links are kept on the objects so the writes after the loop can reach each
                    // dispense line's order line and label.
                    orderNormalDrugs.add(order);
                    dispenseNormals.add(dispenseNormal);
                    order.setMedicationOrder(medicationOrder);
                    dispensing.setMedicationOrder(medicationOrder);
                    dispenseNormal.setOrderNormalDrug(order);
                    dispenseNormal.setDispensing(dispensing);
                    dispenseNormal.setDispenseLabel(dispenseLabel);
                }

                medicationOrder.setOrderNormalDrugs(orderNormalDrugs);
                dispensing.setDispenseNormals(dispenseNormals);
                // A non-zero dispensing seqno, taken from the last row's record, updates that
                // header; each dispense line with a seqno is updated with its label and the rest
                // are inserted. With seqno 0 a new header is created and every line is inserted.
                // Lines of a new order are flagged "Y".
                if (dispensing.getDisp_seqno() != 0) {
                    medicationOrderService.updateDispensing(dispensing, useridSession);
                    for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {

                        OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
                        DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
                        dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
                        dispenseNormal.setOrder_normal_seqno(order.getOrder_normal_seqno());
                        if (dispensing.getDisp_seqno() != 0 && dispenseNormal.getDisp_normal_seqno() != 0) {
                            medicationOrderService.updateDispenseNormal(dispenseNormal, useridSession);
                            medicationOrderService.updateOrderDispenseLabel(dispenseLabel, dispenseNormal, useridSession);
                        } else {
                            dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
                            if (isNewOrder) {
                                dispenseNormal.setNew_order_flag("Y");
                            }
                            medicationOrderService.saveDispenseNormal(dispenseNormal, useridSession);
                            medicationOrderService.saveOrderDispenseLabel(dispenseLabel, useridSession);
                        }
                    }

                } else {
                    dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
                    dispensing.setOrder_seqn(medicationOrder.getOrder_seqno());
                    medicationOrderService.saveDispensing(dispensing, useridSession);
                    for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {

                        OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
                        DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
                        dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
                        dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
                        dispenseNormal.setOrder_normal_seqno(order.getOrder_normal_seqno());
                        if (isNewOrder) {
                            dispenseNormal.setNew_order_flag("Y");
                        }
                        medicationOrderService.saveDispenseNormal(dispenseNormal, useridSession);
                        medicationOrderService.saveOrderDispenseLabel(dispenseLabel, useridSession);
                    }
                }
                // MARInsertion is called with the patient and the saved dispensing once all
                // dispense lines are written.
                MARInsertion(patient, dispensing);
                String status = "";
                List moStatuslist = new ArrayList<>();
                moStatuslist = medicationOrderService.selectStatusForOrderSeqNo(orderSeqNo);
                // The order status comes from its stored line statuses. It is "PD" if any line is
                // pending, if completed and open lines coexist, or if a single saved line with a
                // quantity has one non-"DS" status. Otherwise it is "DS" if any line is completed,
                // and "OR" if none is.
                if (moStatuslist.contains("PD") || (moStatuslist.contains("DS") && moStatuslist.contains("OR"))
                        || (dispenseNormals.size() == 1 && moStatuslist.size() == 1 && !moStatuslist.contains("DS") && (((DispenseNormal) dispenseNormals.iterator().next()).getDispensed_qty()) != null)) {
                    medicationOrder.setOrder_status("PD");
                } else if (moStatuslist.contains("PD") || moStatuslist.contains("DS")) {
                    medicationOrder.setOrder_status("DS");
                } else {
                    medicationOrder.setOrder_status("OR");
                }
                medicationOrderService.updateMedicationOrderForStatus(medicationOrder, useridSession);
                List dispStatuslist = new ArrayList<>();
                dispStatuslist = medicationOrderService.selectStatusForDispensing(dispensing.getDisp_seqno());
                // All three branches set "O", so the dispensing header is marked open whatever
                // statuses come back; the split below may then close it.
                if (dispStatuslist.contains("DS") && !dispStatuslist.contains("OR") && !dispStatuslist.contains("PD")) {
                    dispensing.setDispense_status("O");
                } else if (dispStatuslist.contains("DS") && dispStatuslist.contains("PD")) {
                    dispensing.setDispense_status("O");
                } else {
                    dispensing.setDispense_status("O");
                }
                List<DispenseNormal> dispenselist = null;
                // After the writes above the seqno is non-zero, so this block always runs. When
                // any dispense line is "PD", the current dispensing is closed with "C" and the
                // pending work moves to a new open dispensing.
                if (dispensing.getDisp_seqno() != 0) {
                    dispenselist = new ArrayList<>();
                    dispenselist = dispensingService.selectDispenseNormalListBySeq(dispensing.getDisp_seqno(), 0);
                    boolean isPD = false;
                    for (int s = 0; s < dispenselist.size(); s++) {
                        if (dispenselist.get(s).getDispense_status().equals("PD")) {
                            isPD = true;
                            break;
                        }
                    }
                    if (isPD && dispenselist.size() > 0) {
                        dispensing.setDispense_status("C");
                        dispensing.setDisp_seqno(dispensing.getDisp_seqno());
                        medicationOrderService.updateDispensingForStatus(dispensing, useridSession);
                        // dispensingNew is assigned the same object as dispensing, so setting its
                        // status and seqno changes that object; the closed status was written just
                        // before.
                        Dispensing dispensingNew = new Dispensing();
                        dispensingNew = dispensing;
                        dispensingNew.setDispense_status("O");
                        dispensingNew.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
                        medicationOrderService.saveDispensingBasedOnStatus(dispensingNew, useridSession);
                        int olddispNormalSeqNo = 0;
                        // Completed lines and those isMainDrug accepts have their order-normal and
                        // dispense-normal records deleted through deleteOrderNormalDispenseNormal.
                        // Every line is then re-saved under the new dispensing with a fresh seqno.
                        for (int k = 0; k < dispenselist.size(); k++) {
                            boolean isMainDrug = isMainDrug(dispenselist.get(k));
                            if (dispenselist.get(k).getDispense_status().equals("DS") || isMainDrug) {
                                medicationOrderService.deleteOrderNormalDispenseNormal(dispenselist.get(k).getOrderNormal_seqno(), useridSession, dispenselist.get(k).getDisp_normal_seqno());
                            }
                            dispenselist.get(k).setDisp_seq(dispensingNew.getDisp_seqno());
                            if (!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug) {
                                dispenselist.get(k).setPrev_disp_normal_seqno(dispenselist.get(k).getDisp_normal_seqno());
                                dispenselist.get(k).setprev_dispensed_qty(dispenselist.get(k).getDispensed_qty());
                            }
                            int dispNormalSeqNo = CommonUtil.getNextValSeqNo("ph_dispense_normal_seq");
                            dispenselist.get(k).setDisp_normal_seqno(dispNormalSeqNo);

                            // A carried-forward pending line keeps its previous seqno and
                            // quantity, then restarts with quantity 0, a supply start equal to its
                            // old supply end, no end, no supply duration and no remarks. E.g. a
                            // line that supplied 10 until its end date becomes a line starting at
                            // that date with 0 dispensed and a previous quantity of 10.
                            if (!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug) {
                                dispenselist.get(k).setDispensed_qty(0.0);
                                dispenselist.get(k).setDispenseStartDate(dispenselist.get(k).getDispenseEndDate());
                                dispenselist.get(k).setDispenseEndDate(null);
                                dispenselist.get(k).setSupply_duration(0);
                                dispenselist.get(k).setDispensing_remarks("");
                            }
                            medicationOrderService.saveDispenseNormalBasedOnStatus(dispenselist.get(k), useridSession);
                        }
                    }
                }
                // The header supply duration is passed with the order seqno, the existing one or
                // the newly created one, to updateDispenseSupplyDuration.
                medicationOrderService.updateDispenseSupplyDuration(orderSeqNoForUpdateDispenseSupplyDuration, headerSupplyDuration);
            }

            // Cleared after every save that reaches this point, header-only or full, so dose
            // schedules apply only to the save that follows their entry; validation returns and
            // exceptions leave the map as it is.
            DoseListCtrl.getNormalDoseFrequencyForList1().clear();

            // createDynamicPaneForLabel is called with the same patient and VBox once the data is
            // written.
            createDynamicPaneForLabel(patient, vBox);
        } catch (Exception e) {
            // Runtime failures, such as failed number parses or empty lookups, end here rather
            // than in a validation prompt: the stack trace is printed, a text form of the
            // exception is logged under "ENTRY" and a generic error alert is shown.
            e.printStackTrace();
            String error = CommonUtil.exceptionToStringConversion(e);
            CommonUtil.alertBoxErrorOccured();
            CommonUtil.saveErrorLog(error, "ENTRY", null);

        }
    }

}
