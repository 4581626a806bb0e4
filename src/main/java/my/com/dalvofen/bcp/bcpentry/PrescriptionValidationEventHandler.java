/*
 * Keeps an order's start date, end date and duration consistent when a date or duration control
 * fires its action. handle first requires a duration unit: a start date chosen without one is
 * cleared and an alert is shown. When a start date and a numeric duration are present, it checks
 * the duration with CommonUtil.validateDuration and stops if that reports it invalid. It then runs
 * daysCalculation, which fills in whichever date or duration is missing. When a stock checkbox was
 * supplied and is ticked, the supply fields are locked afterwards.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.time.LocalDate;
import java.time.chrono.ChronoLocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class PrescriptionValidationEventHandler
  implements EventHandler<ActionEvent>
{
  private DatePicker orderStartDate;
  private TextField txt_duration;
  private DatePicker orderEndDate;
  /**
   * Set only by the first constructor; when it is null, daysCalculation derives the duration from
   * the two dates instead of deriving the end date from the duration.
   */
  private String duration;
  private ComboBox cmb_duration;
  private String patientVisitType;
  private Boolean isSelected = Boolean.valueOf(true);
  private DatePicker supplyEndDate;
  private DatePicker supplyStartDate;
  private TextFieldLimited remark;
  private TextFieldLimited disp_Qty;
  private CheckBox chk_Stock;
  
  /**
   * Constructor for the date and duration fields only; the stock and supply fields stay null, so
   * handle never calls componentsDisable.
   */
  public PrescriptionValidationEventHandler(TextField tf_duration, String duration, DatePicker orderStartDate, DatePicker orderEndDate, ComboBox cmb_duration, String patientVisitType)
  {
    this.orderStartDate = orderStartDate;
    this.orderEndDate = orderEndDate;
    this.txt_duration = tf_duration;
    this.duration = duration;
    this.cmb_duration = cmb_duration;
    this.patientVisitType = patientVisitType;
  }
  
  /**
   * Constructor used with the stock and supply controls; duration stays null, so daysCalculation
   * always takes the date-difference branch.
   */
  public PrescriptionValidationEventHandler(CheckBox chk_Stock, TextFieldLimited disp_Qty, TextFieldLimited remark, DatePicker supplyStartDate, DatePicker supplyEndDate, DatePicker orderStartDate, DatePicker orderEndDate, ComboBox cmb_duration, TextField tf_duration)
  {
    this.chk_Stock = chk_Stock;
    this.disp_Qty = disp_Qty;
    this.remark = remark;
    this.supplyStartDate = supplyStartDate;
    this.supplyEndDate = supplyEndDate;
    this.patientVisitType = this.patientVisitType;
    this.orderStartDate = orderStartDate;
    this.orderEndDate = orderEndDate;
    this.cmb_duration = cmb_duration;
    this.txt_duration = tf_duration;
  }
  
  public void handle(ActionEvent event)
  {
    if ((this.cmb_duration.getValue() == null) && (this.orderStartDate.getValue() != null))
    {
      this.orderStartDate.setValue(null);
      CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
      return;
    }
    // Stopping on empty text also keeps Integer.parseInt below from receiving an empty string.
    if (this.txt_duration.getText().isEmpty()) {
      return;
    }
    if ((this.orderStartDate.getValue() != null) && (!CommonUtil.validateDuration(Integer.parseInt(this.txt_duration.getText()), this.cmb_duration.getValue().toString(), this.patientVisitType, true, ""))) {
      return;
    }
    daysCalculation();
    if ((this.chk_Stock != null) && (this.chk_Stock.isSelected())) {
      componentsDisable(false);
    }
  }
  
  /**
   * handle calls this with false, so the dispense quantity, remark and supply dates end up both
   * non-editable and disabled.
   */
  private void componentsDisable(boolean flag)
  {
    this.disp_Qty.setEditable(flag);
    this.disp_Qty.setDisable(true);
    this.remark.setEditable(flag);
    this.remark.setDisable(true);
    this.supplyStartDate.setDisable(true);
    this.supplyEndDate.setDisable(true);
    this.supplyStartDate.setEditable(flag);
    this.supplyEndDate.setEditable(flag);
  }
  
  /**
   * Works through the cases in order: it derives the start date when only the end date and
   * duration are known, rejects an end date before the start, and derives the end date from the
   * start plus the duration when duration was given. Otherwise it derives the duration from the
   * two dates.
   */
  public void daysCalculation()
  {
    if ((this.orderStartDate.getValue() == null) && (this.orderEndDate.getValue() != null) && (!this.txt_duration.getText().isEmpty()))
    {
      // E.g. an end on day 20 with duration 5 gives a start on day 15.
      this.orderStartDate.setValue(((LocalDate)this.orderEndDate.getValue()).minusDays(Integer.parseInt(this.txt_duration.getText())));
      return;
    }
    if ((this.orderStartDate.getValue() != null) && (this.orderEndDate.getValue() != null))
    {
      // compareTo is negative only when the end date falls before the start date.
      int val = ((LocalDate)this.orderEndDate.getValue()).compareTo((ChronoLocalDate)this.orderStartDate.getValue());
      if (val < 0)
      {
        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Order End Date Cannot Be less than Start Date ");
        this.orderEndDate.setValue(null);
        return;
      }
    }
    if ((!this.txt_duration.getText().isEmpty()) && (this.duration != null) && (this.orderStartDate.getValue() != null))
    {
      int day = Integer.parseInt(this.txt_duration.getText());
      // E.g. a start on day 10 with duration 7 gives an end on day 17.
      LocalDate newDate = ((LocalDate)this.orderStartDate.getValue()).plusDays(day);
      this.orderEndDate.setValue(newDate);
      System.out.println(newDate);
    }
    else
    {
      // Without an end date there is no difference to derive a duration from.
      if (this.orderEndDate.getValue() == null) {
        return;
      }
      // derive the duration from the chosen start and end dates
      Integer diff = Integer.valueOf((int)ChronoUnit.DAYS.between((Temporal)this.orderStartDate.getValue(), (Temporal)this.orderEndDate.getValue()));
      if ((this.orderEndDate.getValue() != null) && (ChronoUnit.DAYS.between((Temporal)this.orderStartDate.getValue(), (Temporal)this.orderEndDate.getValue()) >= 0L))
      {
        // A valid difference replaces the duration text; e.g. a start on day 3 and an end on day
        // 10 write "7".
        boolean valideDuration = CommonUtil.validateDuration(diff.intValue(), this.cmb_duration.getValue().toString(), this.patientVisitType, false, "");
        if (valideDuration)
        {
          this.txt_duration.clear();
          this.txt_duration.setText(diff + "");
        }
        else
        {
          // When the difference is not allowed, the end date is reset from the existing duration,
          // converted to days for the chosen unit by calculateDuration.
          int calDuration = CommonUtil.calculateDuration(Integer.parseInt(this.txt_duration.getText()), this.cmb_duration.getValue().toString());
          this.orderEndDate.setValue(((LocalDate)this.orderStartDate.getValue()).plusDays(calDuration));
        }
      }
      else if (this.orderEndDate.getValue() != null)
      {
        CommonUtil.alertBoxInfos(Alert.AlertType.WARNING, "Invalid Order End Date. ");
        this.orderEndDate.setValue(null);
        return;
      }
      System.out.println(this.txt_duration.getText());
    }
  }
}
