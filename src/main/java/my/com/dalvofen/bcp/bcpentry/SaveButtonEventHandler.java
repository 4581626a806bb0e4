/*
 * Dispatches button actions on the prescription entry grid to order methods inherited from
 * BCPEntryListCtrl. Each constructor records only what one kind of button needs. handle picks the
 * action from the button's style-class text: edit, new or paste, delete, discontinue, copy, cancel
 * and taper each call a matching inherited method, and a save button saves the whole medication
 * order. Any exception is printed, shown as an error alert and written to the error log under
 * ENTRY. Two static factories build handlers that tie a header checkbox to the row checkboxes in
 * grid column 18.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;

public class SaveButtonEventHandler
  extends BCPEntryListCtrl
  implements EventHandler<ActionEvent>
{
  private Button save = null;
  private ComboBox cb_location;
  private CheckBox check_dicharge;
  private TextField txt_prescriber;
  private TextField txt_pres_no;
  private DatePicker lbl_date;
  private Patients patient;
  private VBox vBox;
  private GridPane gridPaneDynamic;
  private Button btn;
  private OrderNormalDrug orderNmDrug;
  private AutoCompleteTextField cb_drug;
  private List components;
  private AutoCompleteTextField  drug_auto;
  private int rowindex;
  private String gridId;
  
  public SaveButtonEventHandler(VBox vBox, Button save, ComboBox cb_location, CheckBox check_dicharge, TextField txt_prescriber, TextField txt_pres_no, DatePicker lbl_date, Patients patient)
  {
    this.vBox = vBox;
    this.save = save;
    this.cb_location = cb_location;
    this.check_dicharge = check_dicharge;
    this.txt_prescriber = txt_prescriber;
    this.txt_pres_no = txt_pres_no;
    this.lbl_date = lbl_date;
    this.patient = patient;
  }
  
  /**
   * Edit constructor: the orderNmDrug argument is replaced by a new bean whose sequence number is
   * parsed from the button id.
   */
  public SaveButtonEventHandler(int rowindex, Button btn_edit, GridPane gridPaneDynamic, OrderNormalDrug orderNmDrug, Patients patient)
  {
    this.rowindex = rowindex;
    String nmSeqno = null;
    orderNmDrug = new OrderNormalDrug();
    System.out.println(btn_edit.getId());
    // the order sequence number is the last "-"-separated part of the button id
    for (String retval : btn_edit.getId().split("-")) {
      nmSeqno = retval;
    }
    this.orderNmDrug = orderNmDrug;
    this.orderNmDrug.setOrder_normal_seqno(Integer.parseInt(nmSeqno));
    this.btn = btn_edit;
    this.gridPaneDynamic = gridPaneDynamic;
    this.patient = patient;
  }
  
  /**
   * New-row constructor; no order bean is needed because createNewDynamicPane is called without
   * one.
   */
  public SaveButtonEventHandler(int rowindex, Button btn_New, GridPane gridPaneDynamic, Patients patient)
  {
    this.rowindex = rowindex;
    this.btn = btn_New;
    this.gridPaneDynamic = gridPaneDynamic;
    this.patient = patient;
  }
  
  /**
   * No constructor sets both btn and save, so at most one of the two main blocks below runs for a
   * given handler.
   */
  public void handle(ActionEvent event)
  {
    try
    {
      if ((this.cb_drug != null) && (this.cb_drug.getText() != null)) {
        onChangeDrug(this.rowindex, this.cb_drug, this.btn, this.gridPaneDynamic, this.components, this.patient);
      }
      if (this.btn != null) {
        // Matches on the whole style-class list as text, e.g. "button image-edit", so a button
        // that carries any extra style class matches no branch.
        if (this.btn.getStyleClass().toString().equals("button image-edit")) {
          EditDynamicPaneCreation(this.rowindex, this.btn, this.gridPaneDynamic, this.orderNmDrug, null, null, this.patient);
        } else if ((this.btn.getStyleClass().toString().equals("button image-new")) || (this.btn.getStyleClass().toString().equals("button image-newAdd")))
        {
          createNewDynamicPane(this.rowindex, this.btn, this.gridPaneDynamic, null, null, this.patient);
        }
        else if (this.btn.getStyleClass().toString().equals("button image-delete"))
        {
          deleteOrderNormalDrug(this.btn, this.gridPaneDynamic, this.vBox, this.patient);
        }
        else if (this.btn.getStyleClass().toString().equals("button image-discontinue"))
        {
          discontinueOrderNormalDrug(this.btn, this.gridPaneDynamic, this.vBox, this.patient, this.rowindex);
        }
        else if (this.btn.getStyleClass().toString().equals("button image-copy"))
        {
          copyOrderNormalDrug(this.btn, this.gridPaneDynamic, this.vBox, this.patient, this.rowindex, this.gridId);
        }
        else if ((this.btn.getStyleClass().toString().equals("button image-paste")) || (this.btn.getStyleClass().toString().equals("button image-pasted")))
        {
          createNewDynamicPane(this.rowindex, this.btn, this.gridPaneDynamic, null, null, this.patient);
        }
        else if (this.btn.getStyleClass().toString().equals("button image-cancel"))
        {
          cancelOrder(this.btn, this.gridPaneDynamic, this.vBox, this.patient, this.rowindex);
        }
        else if (this.btn.getStyleClass().toString().equals("button image-taper"))
        {
          taperOrderNormalDrug(this.btn, this.gridPaneDynamic, this.vBox, this.patient, this.rowindex, this.gridId);
        }
      }
      if (this.save != null) {
        try
        {
          saveMedicationOrder(this.vBox, this.save, this.patient);
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      String error = CommonUtil.exceptionToStringConversion(e);
      CommonUtil.alertBoxErrorOccured();
      CommonUtil.saveErrorLog(error, "ENTRY", null);
    }
  }
  
  public SaveButtonEventHandler(AutoCompleteTextField drug_auto, Button btn, GridPane gridPaneDynamic, List components)
  {
    this.drug_auto = drug_auto;
    this.btn = btn;
    this.gridPaneDynamic = gridPaneDynamic;
    this.components = components;
  }
  
  /**
   * Shared by the delete, discontinue, copy, cancel and taper buttons; gridId is passed only to
   * copy and taper.
   */
  public SaveButtonEventHandler(Button delete, GridPane gridPaneDynamic, VBox vBox, Patients patient, int rowindex, String gridId)
  {
    this.btn = delete;
    this.gridPaneDynamic = gridPaneDynamic;
    this.vBox = vBox;
    this.patient = patient;
    this.rowindex = rowindex;
    this.gridId = gridId;
  }
  
  /**
   * Cancel constructor; vBox and patient stay null when cancelOrder is called.
   */
  public SaveButtonEventHandler(Button cancel, GridPane gridPaneDynamic, int rowIndex)
  {
    this.btn = cancel;
    this.gridPaneDynamic = gridPaneDynamic;
    this.rowindex = rowIndex;
  }
  
  /**
   * Returns a handler that copies the header checkbox state onto every enabled CheckBox in column
   * 18 of the grid; disabled checkboxes keep their current state.
   */
  public static EventHandler<ActionEvent> actionChbHeaderLbl(final CheckBox chb_headerLabel, final GridPane gridPaneDynamic)
  {
    return new EventHandler<ActionEvent>()
    {
      public void handle(ActionEvent arg0)
      {
        Iterator<Node> localIterator = gridPaneDynamic.getChildren().iterator();
        while (localIterator.hasNext())
        {
          Node node = localIterator.next();
          if (GridPane.getColumnIndex(node).intValue() == 18) {
            if ((node instanceof CheckBox)) {
              if (!node.isDisable()) {
                ((CheckBox)node).setSelected(chb_headerLabel.isSelected());
              }
            }
          }
        }
      }
    };
  }
  
  /**
   * Returns a handler that unticks the header checkbox whenever a row checkbox is unticked;
   * ticking a row never ticks the header.
   */
  public static EventHandler<ActionEvent> actionChbLabel(final CheckBox chb_headerLabel, final CheckBox ckbInterfaceType)
  {
    return new EventHandler<ActionEvent>()
    {
      public void handle(ActionEvent arg0)
      {
        if (!ckbInterfaceType.isSelected()) {
          chb_headerLabel.setSelected(false);
        }
      }
    };
  }
}
