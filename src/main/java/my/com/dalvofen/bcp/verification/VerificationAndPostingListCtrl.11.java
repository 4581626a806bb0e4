package my.com.dalvofen.bcp.verification;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bcpentry.DoseListCtrl;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.OrderUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification{

	private ChangeListener<? super String> supplyDurationDispQtyCalculation(TextFieldLimited supplyDuration,
			DateTimePicker supplyStartDate, DateTimePicker orderStartDate, TextFieldLimited tf_duration,
			ComboBox cmb_duration, OrderNormalDrug listForOrderByPatientID,
			AutoCompleteTextField autoFill_Text_Drug_Name, TextField lb_dose, ComboBox<Frequency> cmb_freq,
			ComboBox cmb_dose, TextFieldLimited order_Qty, ComboBox cmb_route, TextFieldLimited disp_Qty,
			TextFieldLimited balc_Qty, String patientVisit, String dischargeMedication, GridPane gridPaneDynamic, DateTimePicker orderEndDate) {
		return new ChangeListener<String>() {
			@SuppressWarnings("deprecation")
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newsupplyDuration) {

				// The supply duration cannot be checked without an order start date, so the entry
				// is cleared.
				if (orderStartDate.getValue()==null) {
					supplyDuration.setText("");
					return;
				}
				if (orderStartDate != null && !orderStartDate.equals("")) {
					//Order Duration and TCA date
					int duration = !tf_duration.getText().toString().isEmpty() ? Integer.parseInt(tf_duration.getText().toString()) : 0;
					int finalduration=0;
					LocalDate localOrderStartDateTime = (LocalDate) orderStartDate.getValue();
					// If the unit is none of Days, Weeks or Months, the order duration stays 0,
					// and any supply duration above 0 is rejected.
					if (cmb_duration.getValue().toString().equals("Days")) {
						finalduration=duration*1;
					}else if (cmb_duration.getValue().toString().equals("Weeks")) {
						// Weeks are turned into days, so 2 weeks gives 14.
						finalduration=duration*7;

					}else if (cmb_duration.getValue().toString().equals("Months")) {

						// Months use real calendar lengths, so a start of 31 January plus 1 month
						// lands on 28 February, giving 28 days rather than 30.
						finalduration=(int) ChronoUnit.DAYS.between((Temporal) orderStartDate.getValue(),localOrderStartDateTime.plusMonths(duration));

					}
					// for another supply duration
					int supplyDurationValue =!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0;
					//Validation Already Supply Duration
					if (listForOrderByPatientID!=null && listForOrderByPatientID.getOrder_normal_seqno()>0) {
						Integer totalDuration=null;
						// Adds up the durations of the other active dispenses for this order. The
						// current dispense is left out so that editing it does not count its old
						// duration as well.
						String query = "SELECT SUM(DURATION) AS DURATION FROM PH_DISPENSE_NORMAL  WHERE ORDER_NORMAL_SEQNO="
								+ "'" + listForOrderByPatientID.getOrder_normal_seqno() + "' AND disp_normal_seqno<>"
								+ "'" + listForOrderByPatientID.getDispenseNormal().getDisp_normal_seqno() + "' AND ACTIVE_FLAG='A' ";
						try {
							ResultSet rs = DbConnection.getResultSet(query);

							while (rs.next()) {
								// SUM gives null when no other dispense matches, and that is taken
								// as 0 days.
								totalDuration=rs.getString("DURATION")!=null?Integer.parseInt(rs.getString("DURATION")):0;
							}

						} catch (SQLException e) {
							e.printStackTrace();
						}
						// The limit applies to the total supplied so far. For example, with an
						// order of 14 days, 10 days already dispensed and 5 entered now, the total
						// is 15, which is more than 14, so the entry is rejected.
						totalDuration=totalDuration+supplyDurationValue;
						if (finalduration < totalDuration) {
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
									"Supply Duration cannot more than Order Duration / TCA date.");
							supplyDuration.setText("");
							supplyDuration.requestFocus();
							return;
						}
					}else {
						if (finalduration < supplyDurationValue) {
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
									"Supply Duration cannot more than Order Duration / TCA date.");
							supplyDuration.setText("");
							supplyDuration.requestFocus();
							return;
						}
					}

					double totalDose=0,durationDoubleValue = 0,durationDoubleCalculateValue = 0;
					int orderQuantity=0;
					String durationCmbValue = "";
					int dispenseQty = 0;
					double supplyDurationDoubleValue =0;
					// The supply duration is always taken in days, whatever unit the order
					// duration uses.
					String supplyDurationCmbValueAsDays = "Days";

					
					//then validate

					boolean durationValidationCalculate= CommonUtil.validateDuration(newsupplyDuration!=null && !newsupplyDuration.isEmpty()?Integer.parseInt(newsupplyDuration):0, supplyDurationCmbValueAsDays, patientVisit, true, dischargeMedication);
					if (durationValidationCalculate) {
						durationDoubleValue =!newsupplyDuration.isEmpty()? Double.parseDouble(newsupplyDuration):0;
					} else {

						CommonUtil.calculateDurationUom(!newsupplyDuration.isEmpty() ? Integer.parseInt(newsupplyDuration) : 0,  supplyDurationCmbValueAsDays, patientVisit);
						durationDoubleValue = Double.parseDouble(tf_duration.getText());
					}
					//supply duration value
					if (supplyDuration.getText() != null && !supplyDuration.getText().isEmpty()) {
						supplyDurationDoubleValue = Double.parseDouble(supplyDuration.getText().toString());
					}
					
					//Dispense Quantity
					OrderUtil orderUtil = new OrderUtil();
					//supply duration as days 
					dispenseQty=orderUtil.getDispenseQuantity(autoFill_Text_Drug_Name, supplyDuration, lb_dose, cmb_freq, cmb_dose, disp_Qty, supplyDurationCmbValueAsDays, supplyDurationDoubleValue,durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route,DoseListCtrl.normalDoseFrequencyForList1);

					// An empty supply duration leaves the dispense quantity blank instead of
					// showing 0.
					if (supplyDuration.getText().isEmpty()) {
						disp_Qty.getStyleClass().add("disp_qty_zero_skip");
						disp_Qty.setText("");
					}else {
						disp_Qty.setText(String.valueOf(dispenseQty));
					}
					
					  
					
				}


			}
		};  
	}

	private EventHandler doActionRoute(AutoCompleteTextField autoFill_Text_Drug_Name, TextField tf_duration,
			TextField lb_dose, ComboBox<Frequency> cmb_freq, ComboBox cmb_dose, TextFieldLimited order_Qty,
			String string, ComboBox cmb_duration, ComboBox cmb_route) {
		return new javafx.event.EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				double totalDose=0,quantity=0,durationDoubleValue = 0,durationDoubleCalculateValue = 0;
				int orderQuantity=0;
				String durationCmbValue = "",durationDoubleStr="";
				if (tf_duration.getText() != null) {
					durationDoubleValue = Double.parseDouble(tf_duration.getText().toString());
				}
				if (!lb_dose.getText().isEmpty()) {
					totalDose = Double.parseDouble(lb_dose.getText());
				}
				durationCmbValue = cmb_duration.getValue().toString();
				OrderUtil orderUtil = new OrderUtil();
				// Without a dose, the order quantity is not worked out and is shown as 0.
				if (!lb_dose.getText().isEmpty()) {
					orderQuantity=orderUtil.getOrderQuantity(autoFill_Text_Drug_Name, tf_duration, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_duration, durationDoubleValue, durationCmbValue, durationDoubleCalculateValue, totalDose, DoseListCtrl.normalDoseFrequencyForList, cmb_route,DoseListCtrl.normalDoseFrequencyForList1);

				}
				order_Qty.setText(String.valueOf(orderQuantity));				
			}
		};
	}

}
