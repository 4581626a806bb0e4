/*
 * Handles a click on a patient row. It clears the two dose-frequency lists held by DoseListCtrl,
 * copies the clicked row's ID and name into the shared Patients bean, and resets the whole grid to
 * white. It then looks up the visit's discharge type, showing an information alert for the
 * deceased description, and loads the row's entries into the VBox through
 * BCPEntryListCtrl.getSelectedRow. On a SQL failure it shows an error alert and stops. Otherwise
 * it highlights the clicked row's labels and shows, clears and tags the view-deleted-records
 * checkbox with the visit sequence number.
 */
package my.com.dalvofen.bcp.bcpentry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;

public class AddEventHandler
  implements EventHandler<MouseEvent>
{
  /**
   * Labels that make up one row of the patient grid; handle restyles all of them together to
   * highlight that row.
   */
  private Label lbl_idType = null;
  private Label lbl_id = null;
  private Label lbl_name = null;
  private Label lbl_mrn = null;
  private Label lbl_date = null;
  private Label lbl_visitType = null;
  private Label lbl_visitLoc = null;
  private Label lbl_dep = null;
  private Label lbl_discharge = null;
  private Label lbl_gender = null;
  private Label lbl_visitdate = null;
  private VBox vBox;
  private AnchorPane anchorPaneUniquePatient;
  /**
   * Shared bean that handle overwrites with the clicked row's ID and name before entries are
   * loaded for it.
   */
  private Patients patient;
  private GridPane gridPanePatient;
  private CheckBox viewDeletedRecord;
  DbConnection dbConnection;
  
  public AddEventHandler(Label lbl_idType, Label lbl_id, Label lbl_mrn, Label lbl_name,  Label lbl_gender, Label lbl_date, Label lbl_visitType, 
		  Label lbl_visitLoc,  Label lbl_dep, Label lbl_discharge, VBox vBox, Patients patient, GridPane gridPanePatient, 
		  CheckBox viewDeletedRecord, Label lbl_visitdate)
  {
    this.lbl_idType = lbl_idType;
    this.lbl_id = lbl_id;
    this.lbl_mrn = lbl_mrn;
    this.lbl_name = lbl_name;
    this.lbl_gender = lbl_gender;
    this.lbl_date = lbl_date;
    this.lbl_visitType = lbl_visitType;
    this.lbl_visitLoc = lbl_visitLoc;
    this.lbl_dep = lbl_dep;
    this.lbl_discharge = lbl_discharge;
    this.vBox = vBox;
    this.patient = patient;
    this.gridPanePatient = gridPanePatient;
    this.viewDeletedRecord = viewDeletedRecord;
    this.lbl_visitdate = lbl_visitdate;
    
  }
  
  public void handle(MouseEvent event)
  { 	      
	  
	  // Cleared first so dose frequencies from the previously selected patient are not carried
	  // into the new selection.
	  DoseListCtrl.getNormalDoseFrequencyForList1().clear();
	  DoseListCtrl.getNormalDoseFrequencyForList().clear();
	  	
	  this.patient.setPatient_idno(this.lbl_id.getText());
	  this.patient.setFull_name(this.lbl_name.getText());
	  
	  BCPEntryListCtrl bcpEntryListCtrl = new BCPEntryListCtrl();
	  // doseDuration is static, so this reset applies to the class as a whole, not only to the
	  // instance created above.
	  BCPEntryListCtrl.doseDuration = 0;
	  
	  // Every row goes back to white first, so only the clicked row is highlighted once handle
	  // finishes.
	  selectRowHilight();
    try
    {
      String patientDischargeType = getpatientDischageType(this.patient);
      // The alert is informational only; getSelectedRow below still runs for a deceased patient.
      if ((patientDischargeType != null) && (patientDischargeType.equals("Deceased/Death"))) {
        CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "This patient is a DECEASED patient. You not allow to enter further.");
      }
      
      bcpEntryListCtrl.getSelectedRow(this.patient, this.vBox);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      CommonUtil.alertBoxErrorOccured();
      // Returning here skips the highlight and checkbox setup, so a failed load leaves no row
      // marked as selected.
      return;
    }
    
    this.lbl_idType.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_id.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_mrn.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_name.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_gender.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_date.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_visitType.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_visitLoc.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_dep.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_discharge.setStyle("-fx-background-color:#90F3BB;");
    this.lbl_visitdate.setStyle("-fx-background-color:#90F3BB;"); 
    
    this.viewDeletedRecord.setVisible(true);
    this.viewDeletedRecord.setSelected(false);
    // The visit sequence number becomes the checkbox id as text, e.g. visit 42 gives the id "42".
    this.viewDeletedRecord.setId(this.patient.getPatientVisit().getVisit_seqno() + "");
  }
/**
 * Sets a white background on every Label and SplitPane child of the grid and leaves other node
 * types alone, then adds the grid's border style class.
 */
public void selectRowHilight(){
	if (gridPanePatient != null)
    {
      Iterator itrGrid = gridPanePatient.getChildren().iterator();
      while (itrGrid.hasNext())
      {
        Node nodeHeader = (Node)itrGrid.next();
        if ((nodeHeader instanceof Label)) {
          nodeHeader.setStyle("-fx-background-color:#ffffff;");
        }
        if ((nodeHeader instanceof SplitPane)) {
          nodeHeader.setStyle("-fx-background-color:#ffffff;");
        }
      }
    }
    
    gridPanePatient.getStyleClass().add("paitent-grid-list-border");
}
  /**
   * Returns the readable discharge description, but only for inpatient or emergency visits whose
   * provisional-discharge flag is "Y"; every other case returns null. It reads the discharge_type
   * code for this visit and patient, then maps it through ph_ref_codes in the DISCHARGE_TYPE
   * domain. If no ref row matches, the raw code is returned as it is.
   */
  String getpatientDischageType(Patients patient) throws SQLException
  {
    String discharge = "";
    if ((patient.getVisitType() != null) && (patient.getVisitType().equals("Inpatient") || patient.getVisitType().equals("Emergency")))
    {
      if ((patient.getPatientVisit().getProvision_discharge() != null) && (patient.getPatientVisit().getProvision_discharge().equals("Y")))
      {
        String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno='" + patient.getPatientVisit().getVisit_seqno() + "' and  patient_seqno='" + patient.getPatient_seqno() + "'  ";
        
        System.out.println("Query --->" + dischargeType);
        ResultSet rs_dischargeType = DbConnection.getResultSet(dischargeType);
        // If several discharge rows match, the last one read wins.
        while (rs_dischargeType.next()) {
          discharge = rs_dischargeType.getString("discharge_type");
        }
        String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value='" + discharge + "'";
        ResultSet rs = DbConnection.getResultSet(query);
        while (rs.next()) {
          discharge = rs.getString("rc_desc");
        }
      }
    }
    // An empty result, for example from a visit that is not flagged, is turned into null for the
    // caller.
    if (!discharge.isEmpty()) {
      return discharge;
    }
    return null;
  }
}
