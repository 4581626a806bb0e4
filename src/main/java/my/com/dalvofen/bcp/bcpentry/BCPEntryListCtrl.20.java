/*
 * JavaFX controller code for a patient entry screen that fills name, date-of-birth and gender
 * controls from the patient table and builds text listeners that check a typed supply duration
 * against the order duration and recompute a dispense quantity. It also writes medication
 * administration records for each dispensed item and looks up a discharge type description. Every
 * database step opens its own DbConnection, binds values through prepared statements and closes
 * the connection in a finally block. The listener factories only return closures over the controls
 * passed in; the caller must attach them to a text property. The only shared mutable state is the
 * FXML-injected controls and the three fields written by doDurationCalculation.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;
import my.com.dalvofen.phis.util.mar.MARUtil;

public class BCPEntryListCtrl {

    @FXML
    private TextField patientName;
    @FXML
    private DatePicker dob;
    @FXML
    private ComboBox<Refcodes> gender;
    @FXML
    private VBox vBox;
    @FXML
    private CheckBox viewDeletedRecord;
    /**
     * Starts true and is set to false by doDurationCalculation on every call; nothing shown sets
     * it back.
     */
    private boolean isValidationDone = true;
    /**
     * Set to false by doDurationCalculation only when a supply duration is present.
     */
    private boolean isValideData = true;
    /**
     * Multiplier applied to the entered quantity in doDurationCalculation; while it stays 0, that
     * product is always 0.
     */
    int conversionFactor = 0;

    @FXML
    public void viewDeletedRecordEvent(MouseEvent event) {
        try {
            System.out.println(viewDeletedRecord.getId());
            List<Patients> list = new ArrayList<Patients>();
            PatientService service = new PatientServiceImpl();
            list = service.getPatientsByPatientVisitSeqno(viewDeletedRecord.getId());
            createDynamicPaneForLabel(list.get(0), vBox);
        } catch (Exception e) {
            e.printStackTrace();
            String error = CommonUtil.exceptionToStringConversion(e);
            CommonUtil.alertBoxErrorOccured();
            CommonUtil.saveErrorLog(error, "ENTRY", null);

        }

    }

    // Returns the first and the last part of a "-" separated string
    public List splitingString(String s) {
        // For "A-B-C" the result is [A, C], and for "A" it is [A, A] because the single part is
        // both first and last. For "-A" it is ["", A], and for "-" the split array is empty, so
        // only the default "" is added, giving [""].
        List list = new ArrayList<>();
        String lastValue = "";
        String[] ss = s.split("-");
        // split drops trailing empty strings, so an input made only of hyphens yields a
        // zero-length array and no first element is added.
        if (ss.length != 0) {
            list.add(ss[0]);
        }
        // Splits a second time and walks to the end so that lastValue holds the final element, or
        // "" when there is none.
        for (String str : s.split("-")) {
            lastValue = str;
        }
        list.add(lastValue);
        return list;
    }

    // Converts the entered quantity when a supply duration is given, otherwise asks for one
    public void doDurationCalculation(TextFieldLimited uomTextbox, TextFieldLimited tb_supplyDuration) {

        // Reset before the branch, so the flag is false after any call, whichever path is taken.
        isValidationDone = false;

        // A non-empty supply duration is the only path that touches the quantity; an empty one
        // leads to the prompt below.
        if (tb_supplyDuration != null && !tb_supplyDuration.getText().isEmpty()) {

            isValideData = false;
            long enterdallocatedQty = 0;
            int val = 0;
            // A blank or non-numeric quantity throws NumberFormatException, which is not caught
            // here and reaches the caller.
            val = Integer.parseInt(uomTextbox.getText());
            // The multiplication is done in int and only then widened to long, so 5 entered with a
            // factor of 10 gives 50. A product above Integer.MAX_VALUE wraps before the widening.
            enterdallocatedQty = val * conversionFactor;
        } else {
            // Shows an information alert and returns focus to the supply duration field so the
            // user can fill it in.
            CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
            tb_supplyDuration.requestFocus();
        }
    }

    /**
     * Looks up an admin route from the selected route item when one is chosen, then looks up a
     * drug by the text in the name field. The value returned is drugRouteSeqno widened to double,
     * for example 42L gives 42.0. A null drugRouteSeqno throws NullPointerException when it is
     * unboxed.
     */
    public static double getDuration(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration, TextField lb_dose, ComboBox<Frequency> cmb_freq,
            ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_duration, double durationDoubleValue, String durationCmbValue, double durationDoubleCalculateValue, Set<NormalDoseFrequency> normalDoseFrequencyList2, ComboBox cmb_route, Drug drugs, Uom uom, Frequency frequency, BigDecimal doseVal, double dispenseQty, Long drugRouteSeqno) {

        double duration = 0;
        double roundDosagevalue = 0;
        double totalDose = 0;

        DrugService service = new DrugServiceImpl();
        AdminRoute adminRoute = new AdminRoute();
        if (cmb_route != null && cmb_route.getSelectionModel().getSelectedItem() != null && cmb_route.getSelectionModel().getSelectedItem() != "") {
            adminRoute = service.getAdminRoute((String) cmb_route.getSelectionModel().getSelectedItem().toString());
            // The route description is overwritten with the selected item's text after the lookup,
            // whatever getAdminRoute put there.
            adminRoute.setRoute_desc((String) cmb_route.getSelectionModel().getSelectedItem().toString());
        }

        DrugService drugService = new DrugServiceImpl();
        drugService.getDrugByDrugName(autoFill_Text_Drug_Name.getText().toString());

        Frequency anfrequency = frequency;

        // The result depends only on the drugRouteSeqno argument and not on the lookups above.
        return drugRouteSeqno.longValue();
    }

    /**
     * Walks every dispense line, makes sure the visit has a one-letter type code, and for visit
     * types that isMarRequired accepts, reads the order transaction number and calls
     * MARUtil.createMAR. Each line uses its own connection, so a failure on one line is reported
     * and the loop moves on to the next.
     */
    public void MARInsertion(Patients patient, Dispensing dispensing) {

        for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {

            OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
            DispenseNormalAltDrug altDrug = dispenseNormal.getDispNormalAltDrug();
            MedicationOrder medicationOrder = order.getMedicationOrder();

            // Maps the visit type label to a code only when the visit has none: Inpatient becomes
            // I, Emergency becomes E and Daycare becomes D. After the first line sets it, later
            // lines keep that code, and any other label leaves the code null.
            if (patient.getPatientVisit().getVisit_type() == null && patient.getVisitType().toString().equals("Inpatient")) {
                patient.getPatientVisit().setVisit_type("I");
            } else if (patient.getPatientVisit().getVisit_type() == null && patient.getVisitType().toString().equals("Emergency")) {
                patient.getPatientVisit().setVisit_type("E");
            } else if (patient.getPatientVisit().getVisit_type() == null && patient.getVisitType().toString().equals("Daycare")) {
                patient.getPatientVisit().setVisit_type("D");
            }

            if (isMarRequired(patient.getPatientVisit().getVisit_type())) {

                // A fresh connection for each dispense line; the finally block below closes it
                // whether or not createMAR succeeds.
                Connection conn = DbConnection.getConnection();
                try {
                    String ord_txn_number = "";
                    // If several rows match, the loop keeps the last one; if none match, the
                    // transaction number stays "".
                    String query1 = "select ord_txn_number from ph_medication_orders where  order_seqno=?";
                    try (PreparedStatement ps1 = conn.prepareStatement(query1)) {
                        // The order sequence number is bound as a string rather than as a numeric
                        // parameter.
                        ps1.setString(1, String.valueOf(medicationOrder.getOrder_seqno()));
                        try (ResultSet rs1 = ps1.executeQuery()) {
                            while (rs1.next()) {
                                ord_txn_number = rs1.getString("ord_txn_number");
                            }
                        }
                    }
                    // Stored on the medication order first, because createMAR below reads it back
                    // from there.
                    medicationOrder.setOrd_txn_number(ord_txn_number);

                    System.err.println("#######--->" + order.getOrder_normal_seqno());
                    // Passes the record type "NM" and the normal order sequence number. The flag
                    // is 'Y' only when an alternative drug with a positive sequence number exists;
                    // otherwise it is null. The order status is passed through unchanged.
                    MARUtil.createMAR(medicationOrder.getOrd_txn_number(), "NM", conn, (long) order.getOrder_normal_seqno(), (altDrug != null && altDrug.getDrug_seqno() > 0) ? Character.valueOf('Y') : null, order.getOrder_status());
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = CommonUtil.exceptionToStringConversion(e);
                    CommonUtil.alertBoxErrorOccured();
                    CommonUtil.saveErrorLog(error, "ENTRY", null);

                } finally {
                    // Close failures are reported the same way as the main failures but do not
                    // stop the loop.
                    if (conn != null) {
                        try {
                            conn.close();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            String error = CommonUtil.exceptionToStringConversion(e);
                            CommonUtil.alertBoxErrorOccured();
                            CommonUtil.saveErrorLog(error, "ENTRY", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a discharge type description only for Inpatient or Emergency visits whose
     * provision_discharge is "Y". Two queries share one connection: the first reads the raw
     * discharge code for the visit and patient, and the second turns that code into its
     * DISCHARGE_TYPE reference description.
     */
    String getpatientDischageType(Patients patient) throws SQLException {
        String discharge = "";
        if (patient.getVisitType() != null && (patient.getVisitType().equals("Inpatient") || patient.getVisitType().equals("Emergency"))) {

            if (patient.getPatientVisit().getProvision_discharge() != null && patient.getPatientVisit().getProvision_discharge().equals("Y")) {
                String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno=? and  patient_seqno=?  ";
                System.out.println("Query --->" + dischargeType);
                Connection conn = DbConnection.getConnection();
                try {
                    // When more than one discharge row exists, the last row read wins.
                    try (PreparedStatement ps = conn.prepareStatement(dischargeType)) {
                        ps.setString(1, String.valueOf(patient.getPatientVisit().getVisit_seqno()));
                        ps.setString(2, String.valueOf(patient.getPatient_seqno()));
                        try (ResultSet rs_dischargeType = ps.executeQuery()) {
                            while (rs_dischargeType.next()) {
                                discharge = rs_dischargeType.getString("discharge_type");
                            }
                        }
                    }

                    // If no reference row matches, discharge keeps the raw code, so the caller
                    // gets the code instead of a description.
                    String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value=?";
                    try (PreparedStatement ps = conn.prepareStatement(query)) {
                        ps.setString(1, discharge);
                        try (ResultSet rs = ps.executeQuery()) {
                            while (rs.next()) {
                                discharge = rs.getString("rc_desc");
                            }
                        }
                    }
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            }
        }
        // An empty result, whether from the visit type check, a missing "Y" flag or no matching
        // rows, is returned as null instead of "".
        if (!discharge.isEmpty()) {
            return discharge;
        } else {
            return null;
        }
    }

    /**
     * Returns a listener that, on every supply duration edit, converts the order duration to days
     * and rejects a supply that would exceed it. For an order already saved, the supply durations
     * of its other active dispense rows are added first. A rejection shows an alert, clears the
     * field and refocuses it. A missing order start date or an empty new value only clears the
     * field.
     */
    public ChangeListener<? super String> supplyDurationCalculation(TextFieldLimited supplyDuration, DateTimePicker supplyStartDate, DateTimePicker orderStartDate, TextFieldLimited tf_duration, ComboBox cmb_duration, OrderNormalDrug listForOrderByPatientID) {
        ChangeListener<? super String> dispenseQtyCalculation = new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,
                    String newsupplyDuration) {
                if (orderStartDate.getValue() != null && newsupplyDuration != null && !newsupplyDuration.isEmpty()) {
                    if (orderStartDate != null && !orderStartDate.equals("")) {
                        if (tf_duration != null && !tf_duration.getText().isEmpty()) {
                            // A non-numeric order duration throws NumberFormatException inside the
                            // listener.
                            int duration = Integer.parseInt(tf_duration.getText().toString());
                            int finalduration = 0;
                            LocalDate localOrderStartDateTime = (LocalDate) orderStartDate.getValue();
                            // Days count one for one and Weeks multiply by 7. Months count the
                            // real calendar days between the start date and the same day N months
                            // later, so one month is 31 days from a January start and 28 or 29
                            // from a February start. Any other unit leaves 0 days, which rejects
                            // every positive supply.
                            if (cmb_duration.getValue().toString().equals("Days")) {
                                finalduration = duration * 1;
                            } else if (cmb_duration.getValue().toString().equals("Weeks")) {
                                finalduration = 7 * duration;
                            } else if (cmb_duration.getValue().toString().equals("Months")) {
                                finalduration =
                                        (int) ChronoUnit.DAYS.between((
                                                Temporal) orderStartDate.getValue(),
                                                localOrderStartDateTime.plusMonths(duration));
                            }
                            int supplyDurationValue = Integer.parseInt(newsupplyDuration);
                            // A positive order_normal_seqno marks an order that already exists, so
                            // earlier dispenses count toward the limit.
                            if (listForOrderByPatientID != null && listForOrderByPatientID.getOrder_normal_seqno() > 0) {
                                Integer totalDuration = null;
                                String query = "SELECT SUM(DURATION) AS DURATION FROM PH_DISPENSE_NORMAL  WHERE ORDER_NORMAL_SEQNO=? AND disp_normal_seqno<>? AND ACTIVE_FLAG='A' ";
                                Connection conn = DbConnection.getConnection();
                                try (PreparedStatement ps = conn.prepareStatement(query)) {
                                    ps.setString(1, String.valueOf(listForOrderByPatientID.getOrder_normal_seqno()));
                                    // Excludes the dispense row being edited, so its stored
                                    // duration is not counted on top of the new value.
                                    ps.setString(2, String.valueOf(listForOrderByPatientID.getDispenseNormal().getDisp_normal_seqno()));
                                    try (ResultSet rs = ps.executeQuery()) {

                                        while (rs.next()) {
                                            // SUM returns NULL when no other active rows exist,
                                            // which is treated as 0.
                                            totalDuration = rs.getString("DURATION") != null ? Integer.parseInt(rs.getString("DURATION")) : 0;
                                        }
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (conn != null) {
                                        try {
                                            conn.close();
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Example: a 2-week order gives 14 days; with 10 days already
                                // dispensed, a new supply of 5 makes 15, which is over 14 and is
                                // rejected.
                                totalDuration = totalDuration + supplyDurationValue;
                                if (finalduration < totalDuration) {
                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                    supplyDuration.setText("");
                                    supplyDuration.requestFocus();
                                    return;
                                }
                            } else {
                                // With no saved order, the new supply alone is compared with the
                                // order duration.
                                if (finalduration < supplyDurationValue) {
                                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                    supplyDuration.setText("");
                                    supplyDuration.requestFocus();
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    supplyDuration.setText("");
                }
            }
        };
        return dispenseQtyCalculation;
    }
    public ChangeListener<? super String> supplyDurationDispQtyCalculation(TextFieldLimited supplyDuration,
            DateTimePicker supplyStartDate, DateTimePicker orderStartDate, TextFieldLimited tf_duration,
            ComboBox cmb_duration, OrderNormalDrug listForOrderByPatientID,
            AutoCompleteTextField autoFill_Text_Drug_Name, TextFieldLimited lb_dose, ComboBox<Frequency> cmb_freq,
            ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_route, TextFieldLimited disp_Qty,
            TextFieldLimited balc_Qty,  String patientVisit, String dischargeMedication, GridPane gridPaneDynamic
            ,DateTimePicker orderEndDate  ) {
        // Same duration check as supplyDurationCalculation, but an empty order duration or supply
        // counts as 0. After the check passes, it recomputes the dispense quantity through
        // OrderUtil.getDispenseQuantity with the supply treated as days and writes it into
        // disp_Qty.
        ChangeListener<? super String> dispenseQtyCalculation = new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,
                    String newsupplyDuration) {
                // A supply of "0" is refused and the previous text is put back; setText fires this
                // listener again with that old value.
                if(supplyDuration.getText().equals("0")  &&   newsupplyDuration.equals("0")){
                    CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
                    // Reassigning the parameter makes the rest of this pass work with the restored
                    // value.
                    newsupplyDuration = oldValue;
                    supplyDuration.setText(newsupplyDuration);
                }
                // Without an order start date, nothing can be checked, so the supply is cleared
                // and the quantity is left untouched.
                if (orderStartDate.getValue() == null) {
                    supplyDuration.setText("");
                    return;
                }
                if (orderStartDate != null && !orderStartDate.equals("")) {
                        // An empty order duration counts as 0 days, so for a new order any
                        // positive supply is rejected below.
                        int duration = Integer.parseInt(!tf_duration.getText().toString().isEmpty() ? tf_duration.getText().toString() : "0");
                        int finalduration = 0;
                        LocalDate localOrderStartDateTime = (LocalDate) orderStartDate.getValue();
                        if (cmb_duration.getValue().toString().equals("Days")) {
                            finalduration = duration * 1;
                        } else if (cmb_duration.getValue().toString().equals("Weeks")) {
                            finalduration = 7 * duration;
                        } else if (cmb_duration.getValue().toString().equals("Months")) {
                            finalduration = (int) ChronoUnit.DAYS.between((Temporal) orderStartDate.getValue(), localOrderStartDateTime.plusMonths(duration));
                        }
                        // An empty supply counts as 0, which passes the limit check and leads to
                        // the quantity being cleared further down.
                        int supplyDurationValue = !newsupplyDuration.isEmpty()  ? Integer.parseInt(newsupplyDuration) : 0;
                        if (listForOrderByPatientID != null && listForOrderByPatientID.getOrder_normal_seqno() > 0) {
                            Integer totalDuration = null;
                            String query = "SELECT SUM(DURATION) AS DURATION FROM PH_DISPENSE_NORMAL  WHERE ORDER_NORMAL_SEQNO=? AND disp_normal_seqno<>? AND ACTIVE_FLAG='A' ";
                            Connection conn = DbConnection.getConnection();
                            try (PreparedStatement ps = conn.prepareStatement(query)) {
                                ps.setString(1, String.valueOf(listForOrderByPatientID.getOrder_normal_seqno()));
                                // As in the other listener, the current dispense row is left out
                                // of the sum.
                                ps.setString(2, String.valueOf(listForOrderByPatientID.getDispenseNormal().getDisp_normal_seqno()));
                                try (ResultSet rs = ps.executeQuery()) {

                                    while (rs.next()) {
                                        totalDuration = rs.getString("DURATION") != null ? Integer.parseInt(rs.getString("DURATION")) : 0;
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            } finally {
                                if (conn != null) {
                                    try {
                                        conn.close();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            totalDuration = totalDuration + supplyDurationValue;
                            if (finalduration < totalDuration) {
                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                supplyDuration.setText("");
                                supplyDuration.requestFocus();
                                return;
                            }
                        } else {
                            if (finalduration < supplyDurationValue) {
                                CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Supply Duration cannot more than Order Duration / TCA date.");
                                supplyDuration.setText("");
                                supplyDuration.requestFocus();
                                return;
                            }
                        }
                        double totalDose = 0.0;

                        int orderQuantity = 0;
                        double durationDoubleValue = 0;
                        double durationDoubleCalculateValue = 0;
                        String durationCmbValue = "";
                        int dispenseQty = 0;
                        double supplyDurationDoubleValue = 0;
                        String supplyDurationCmbValueAsDays = "Days";

                        // Asks CommonUtil whether the supply, given in days, is acceptable for
                        // this visit type and discharge-medication setting. If it is, the supply
                        // becomes the duration value; otherwise calculateDurationUom runs and the
                        // order duration field is read instead.
                        if (CommonUtil.validateDuration(!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0, supplyDurationCmbValueAsDays, patientVisit, true, dischargeMedication)) {
                            durationDoubleValue = !newsupplyDuration.isEmpty()  ? Double.parseDouble(newsupplyDuration) : 0;
                        } else {
                            CommonUtil.calculateDurationUom(!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0, supplyDurationCmbValueAsDays, patientVisit);
                            // This path parses tf_duration directly, so an empty field throws
                            // NumberFormatException here, unlike the empty-as-0 handling above.
                            durationDoubleValue = Double.parseDouble(tf_duration.getText());
                        }

                        // Reads the supply again from the control; this double is what the
                        // quantity calculation below receives.
                        if (supplyDuration.getText() != null && !supplyDuration.getText().isEmpty()) {
                            supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
                        }

                        new OrderUtil();
                        // The quantity uses the drug, dose, frequency, dose unit and route
                        // controls together with the static dose-frequency sets held by
                        // DoseListCtrl, with the supply given in days and totalDose passed as 0.
                        dispenseQty = OrderUtil.getDispenseQuantity(autoFill_Text_Drug_Name, supplyDuration, lb_dose, cmb_freq,
                                cmb_dose,
                                disp_Qty, supplyDurationCmbValueAsDays, supplyDurationDoubleValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route, DoseListCtrl.normalDoseFrequencyForList1);

                        // An empty supply clears the quantity and adds the disp_qty_zero_skip
                        // style class; otherwise the computed whole number is shown.
                        if (supplyDuration.getText().isEmpty()) {
                            disp_Qty.getStyleClass().add("disp_qty_zero_skip");
                            disp_Qty.setText("");
                        } else {
                            disp_Qty.setText(dispenseQty+"");
                        }
                }
            }
        };
        return dispenseQtyCalculation;
    }

    public void getExistPatientDetails(String patient_idno) throws SQLException, ParseException {
        // Reads the active patient with this id number together with the gender description from
        // the GENDER reference domain. If several rows match, the last row read wins.
        String query = "SELECT FULL_NAME,DOB,REF.RC_DESC AS GENDER "
                + " FROM PH_PATIENTS PATIENT INNER JOIN PH_REF_CODES REF ON  REF.RC_VALUE=PATIENT.GENDER WHERE PATIENT.PATIENT_IDNO=? "
                + "AND REF.RC_DOMAIN=? AND PATIENT.ACTIVE_FLAG='A' ";
        String patientFullName = null;
        String patientDob = null;
        String patientGender = null;
        // The connection is closed in finally; SQL errors propagate to the caller.
        Connection conn = DbConnection.getConnection();
        try (PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setString(1, patient_idno);
            ps.setString(2, "GENDER");
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    patientFullName = rs.getString("FULL_NAME");
                    patientDob = rs.getString("DOB");
                    patientGender = rs.getString("GENDER");
                }
            }
        } finally {
            if (conn != null) {
                conn.close();
            }
        }

        // A patient that is not found leaves the name and date-of-birth controls as they were.
        if (patientFullName != null && !patientFullName.isEmpty()) {
            patientName.setText(patientFullName);
        }
        if (patientDob != null && !patientDob.isEmpty()) {
            // Takes characters 2 to 9 of a yyyy-MM-dd value and drops the hyphens, giving a
            // six-digit yyMMdd string for CommonUtil.getBirthDate. A value shorter than 10
            // characters throws StringIndexOutOfBoundsException.
            String dobSubStr = (patientDob.substring(2, 10)).replace("-", "");
            dob.setValue(CommonUtil.getBirthDate(dobSubStr));
        }

        if (patientGender != null && !patientGender.isEmpty()) {
            // Selects a Refcodes built from the description; the selection only matches an item
            // when Refcodes equality matches on that text.
            Refcodes refs = new Refcodes(patientGender);
            gender.getSelectionModel().select((Refcodes) refs);
        } else {
            // With no stored gender, the last character of the id number decides. An even digit
            // such as 4 selects item 1 and an odd digit such as 7 selects item 2, so the combo box
            // needs at least three items. A non-digit leaves the selection unchanged, and an empty
            // id number throws StringIndexOutOfBoundsException.
            String genderBasedOnLastDigit = patient_idno.substring(patient_idno.length() - 1);
            String SelectedGender = "";
            // A whitespace last character trims to empty, allMatch returns true for it, and the
            // parseInt below then throws NumberFormatException.
            boolean isNumeric = genderBasedOnLastDigit.trim().chars().allMatch(Character::isDigit);
            if (isNumeric) {
                if ((Integer.parseInt(genderBasedOnLastDigit) & 1) == 0) {
                    gender.getSelectionModel().select((Refcodes) gender.getItems().get(1));
                } else {
                    gender.getSelectionModel().select((Refcodes) gender.getItems().get(2));
                }
            }
        }
    }

    /**
     * Converts a duration to days using a flat 30 days per month, unlike the listeners, which
     * count calendar months. For example, 3 Weeks gives 21 and 2 Months gives 60. An unknown code
     * gives 0, and a null code throws NullPointerException.
     */
    int durationCodeCalculation(String durationCode, int duration) {
        int durationTemp = 0;
        int durationInDays = 0;
        if (durationCode.equals("Days")) {
            durationTemp = 1 * duration;
        }  else if (durationCode.equals("Weeks")) {
            durationTemp = 7 * duration;
        } else if (durationCode.equals("Months")) {
            durationTemp = 30 * duration;
        }
        return durationTemp;
    }

    /**
     * Event Handler for patient name changes. This change is to force the
     * textfield to upper case
     *
     * @param ov the observed value
     * @param oldValue old value
     * @param newValue new value
     */
    private void onPatientNameChanged(ObservableValue ov, String oldValue, String newValue) {
        // setText inside a text listener fires it again with the upper-case text; that second pass
        // sets identical text, which is not a change, so the re-entry stops there. A null newValue
        // throws NullPointerException.
        patientName.setText(newValue.toUpperCase());
    }

    /**
     * Event Handler for TextFieldLimited's text changes. This change is to
     * force the textfield to upper case
     *
     * @param limited the TextFieldLimited object
     * @param ov the observed value
     * @param oldValue old value
     * @param newValue new value
     */
    private static void onLimitedTextChanged(TextFieldLimited limited, ObservableValue ov, String oldValue, String newValue) {
        // Re-enters and stops the same way as onPatientNameChanged.
        limited.setText(newValue.toUpperCase());
    }

    /**
     * Event Handler for TextFieldLimited's actions. Prints the text of the
     * TextFieldLimited that fired the event
     *
     * @param e the action event
     */
    private static void printEventSourceText(ActionEvent e) {
        // The cast throws ClassCastException when the event source is not a TextFieldLimited.
        System.out.println(((TextFieldLimited) e.getSource()).getText());
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing controller.
     * Only the button and the patient are set by the constructor; all the label, combo box, text
     * field and date picker references start null, and index starts at 0.
     */
    class actionEventHandler implements EventHandler<ActionEvent> {
        Button btn = null;
        /**
         * A boxed Boolean that starts false rather than null.
         */
        Boolean flag = false;
        Label lbl_idType = null, lbl_patientIdNo = null,
                lbl_patientName = null, lbl_dob = null, lbl_visitType = null, lbl_visitLoc;
        private Label lbl_depart, lbl_discharge;
        ComboBox cb_idType = null;
        TextField patientIdNo = null;
        TextField patientName = null;
        DatePicker dobDate = null;
        DatePicker visit_date = null;
        ComboBox cb_visitType = null, cb_visitLoc, cb_gender;
        private ComboBox cb_depart, cb_discharge;
        int index = 0;
        private Patients patients = null;
        private Label lbl_visitdate;

        /**
         * Stores the references as given; the patient record is shared with the caller, not copied
         * here.
         */
        public actionEventHandler(Button btn, Patients patient) {
            this.btn = btn;
            this.patients = patient;
        }
    }
}
