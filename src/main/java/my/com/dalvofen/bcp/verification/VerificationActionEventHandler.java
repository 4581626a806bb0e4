/*
 * Handles an edit action for one prescription row by passing the row's labels and check boxes to
 * editComponentsPrescriptionGrid on a new VerificationAndPostingListCtrl. The row number comes
 * from the patient-id label's node id, parsed as an integer.
 */
package my.com.dalvofen.bcp.verification;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;

class VerificationActionEventHandler implements EventHandler<ActionEvent> {
    private Button edit;
    private Label lbl_patientId;
    private Label lbl_patientName;
    private Label lbl_drugName;
    private Label lbl_altDrugName;
    private Label lbl_dose1;
    private Label lbl_dose2;
    private Label lbl_freq;
    private Label lbl_duration1;
    private Label lbl_duration2;
    private Label lbl_orderStartEndDate;
    private Label lbl_route;
    private Label lbl_indication;
    private Label lbl_drugRemark;
    private CheckBox ck_wardStock;
    private CheckBox ck_ownMed;
    private Label lbl_orderQty;
    private Label lbl_balQty;
    private Label lbl_dispQty;

    private Label lbl_dispenseUOM;
    private Label lbl_supplyStartEndDate;
    private CheckBox ck_extemp;
    private Label lbl_dispRemark;

    /**
     * Stores only the button and the patient-id label; every other field keeps its default value
     * and is passed on as it is.
     */
    public VerificationActionEventHandler(Button edit, Label lbl_patientId) {
        this.edit = edit;
        this.lbl_patientId = lbl_patientId;
    }

    @Override
    public void handle(ActionEvent event) {
        // Builds a new list controller on each action rather than reusing one.
        VerificationAndPostingListCtrl andPostingListCtrl = new VerificationAndPostingListCtrl();
        try {
            // The first argument is the label's node id parsed as an integer; for example, an id
            // of "12" gives 12.
            andPostingListCtrl.editComponentsPrescriptionGrid(
                    Integer.parseInt(lbl_patientId.getId())
                    , this.lbl_patientId, this.lbl_patientName, this.lbl_drugName
                    , this.lbl_altDrugName, this.lbl_dose1, this.lbl_dose2, this.lbl_freq
                    , this.lbl_duration1, this.lbl_duration2, this.lbl_orderStartEndDate
                    , this.lbl_route, this.lbl_indication, this.lbl_drugRemark, this.ck_wardStock, this.ck_ownMed
                    , this.lbl_orderQty, this.lbl_balQty, this.lbl_dispQty
                    , this.lbl_dispenseUOM, this.lbl_supplyStartEndDate, this.ck_extemp, this.lbl_dispRemark);
        } catch (NumberFormatException e) {
            // A non-numeric or missing id is printed here, and the action does nothing further.
            e.printStackTrace();
        }
    }


}
