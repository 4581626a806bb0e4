package my.com.dalvofen.bcp.verification;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.PatientDischargeService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientDischargeServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;
import my.com.dalvofen.phis.util.mar.MARUtil;

/**
 * Controller for the verification and posting list screen.
 */
public class VerificationAndPostingListCtrl extends EventHandlerForVerification{
	private static final List List = null;
	@FXML
	private GridPane gridPanePrescription;
	private DatePicker dob;
	private ComboBox<Refcodes> gender;
	/**
	 * Read once when the controller is created, so a later change to LoginCtrl.userid is not seen
	 * here.
	 */
	private String userid = LoginCtrl.userid;
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	
	@FXML
	private Label labelSessionUserName;
	PatientService service = new PatientServiceImpl();
	public static Boolean isCheckValid_dispQty=false;

	/**
	 * Runs the query with params bound in order and returns the given column from the last row
	 * read. When no row matches, current comes back unchanged, so a lookup that misses keeps the
	 * description it was handed, e.g. "Inpatient" stays "Inpatient" if no VISIT_TYPE row has that
	 * rc_desc.
	 */
	private static String selectString(String query, String column, String current, Object... params) throws SQLException {
		try (Connection conn = DbConnection.getConnection();
				PreparedStatement ps = conn.prepareStatement(query)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					current = rs.getString(column);
				}
			}
		}
		return current;
	}

	public void MARInsertion(Patients patient, Dispensing dispensing) {
		for(DispenseNormal dispenseNormal : dispensing.getDispenseNormals()){
			OrderNormalDrug order =null;
			order	= dispenseNormal.getOrderNormalDrug();
			DispenseNormalAltDrug altDrug=null;
			altDrug=dispenseNormal.getDispNormalAltDrug();
			MedicationOrder medicationOrder=null;
			medicationOrder = order.getMedicationOrder();
			// The visit type is filled from the patient's visit type only when it is still null,
			// and only for the three listed values. Any other value leaves it null for
			// isMarRequired.
			if(patient.getPatientVisit().getVisit_type()==null && patient.getVisitType().toString().equals("Inpatient")){
				patient.getPatientVisit().setVisit_type("I");
			}else if(patient.getPatientVisit().getVisit_type()==null && patient.getVisitType().toString().equals("Emergency")){
				patient.getPatientVisit().setVisit_type("E");
			}else if(patient.getPatientVisit().getVisit_type()==null && patient.getVisitType().toString().equals("Daycare")){
				patient.getPatientVisit().setVisit_type("D");
			}
			if (isMarRequired(patient.getPatientVisit().getVisit_type())) {
				// Each dispense line gets its own connection, closed in finally. A failure on one
				// line is logged and the loop goes on to the next.
				Connection conn = DbConnection.getConnection();
				try {
					String query1 = "select ord_txn_number from ph_medication_orders where  order_seqno=?";
					String ord_txn_number = "";
					try (PreparedStatement ps1 = conn.prepareStatement(query1)) {
						ps1.setObject(1, medicationOrder.getOrder_seqno());
						try (ResultSet rs1 = ps1.executeQuery()) {
							while (rs1.next()) {
								ord_txn_number = rs1.getString("ord_txn_number");
							}
						}
					}				
					// Stays "" when no order row matches; with several rows the last one read is
					// used.
					medicationOrder.setOrd_txn_number(ord_txn_number);
					System.err.println("#######--->"+order.getOrder_normal_seqno());
					
					// The alternate-drug flag is 'Y' only when an alternate drug exists with
					// drug_seqno above 0; otherwise it is null.
					MARUtil.createMAR(medicationOrder.getOrd_txn_number(),"NM",conn,order.getOrder_normal_seqno(),(altDrug!=null?(altDrug.getDrug_seqno()>0?'Y':null):null),order.getOrder_status());
				} catch (Exception e) {
					e.printStackTrace();
					String error = CommonUtil.exceptionToStringConversion(e);
					CommonUtil.alertBoxErrorOccured();
					CommonUtil.saveErrorLog(error, "ENTRY", null);
				} finally {
					try {
						if (conn != null) {
							conn.close();
						}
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
	private boolean isMainDrug(DispenseNormal dispenseNormal){
		MedicationOrderService medService =  new MedicationOrderServiceImpl();
		Long countRecord =  medService.selectTotalNoOfRecordByCount(dispenseNormal.getOrder_normal_seqno().intValue());
		// True only when the count is exactly 1.
		if(countRecord==1){
			return true;
		}
		return false;
	}
	
	String getpatientDischageType(Patients patient) throws SQLException{
		String discharge = "";
		// A discharge type is looked up only for Inpatient or Emergency visits marked for
		// provisional discharge.
		if((patient.getVisitType()!=null && (patient.getVisitType().equals("Inpatient") || patient.getVisitType().equals("Emergency")))
				&&(patient.getPatientVisit().getProvision_discharge()!=null && patient.getPatientVisit().getProvision_discharge().equals("Y"))){
			String dischargeType = "select discharge_type from ph_patient_discharge where  visit_seqno=? and  patient_seqno=?  ";
			System.out.println("Query --->"+dischargeType);
			// Two steps: first the discharge code for this visit and patient, then its
			// description. If the code has no ref-code row, the code itself is returned.
			discharge = selectString(dischargeType, "discharge_type", discharge,
					patient.getPatientVisit().getVisit_seqno(), patient.getPatient_seqno());
			String query = "select rc_desc from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_value=?";
			discharge = selectString(query, "rc_desc", discharge, discharge);
			
		}
		// An empty result, either from no lookup or no discharge row, is returned as null.
		if (!discharge.isEmpty()) {
			return discharge;
		}

		return null;

	}
	public ChangeListener<? super Boolean> supplyDateEvent(DateTimePicker supplyStartDate) {
		return new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Sets the shared static flag, so every screen using this class sees the last
				// value set.
				if (supplyStartDate != null && !supplyStartDate.equals("")) {
					isCheckValid_dispQty = true;
				} else {
					isCheckValid_dispQty = false;
				}
				// The supply start date is cleared whenever the observed value turns true.
				if (newValue == true) 
					supplyStartDate.setValue(null);
				
				
			}
		};
	}
	
	
	private static void forceUpperCase(TextFieldLimited letters_only, ObservableValue observable, String oldValue, String newValue) {
		// Replaces the whole text with its upper-case form on every change.
		letters_only.setText(newValue.toUpperCase());		
	}

	/**
	 * Each constructor fills only its own fields and leaves the rest null. Only the full edit-row
	 * constructor sets everything componentVisible and doSaveList touch.
	 */
	class actionEventHandler implements EventHandler<ActionEvent> {
		Button btn = null;
		Boolean flag = false;
		Label lbl_idType = null;
		Label lbl_patientIdNo = null;
		Label lbl_patientName = null;
		Label lbl_dob = null;
		Label lbl_visitType = null;
		Label lbl_visitLoc ;
		private Label lbl_depart;
		private Label lbl_discharge;
		Label lbl_verificationstatus = null;
		ComboBox cb_idType = null;
		TextField patientIdNo = null;
		TextField patientName = null;
		DatePicker dob = null;
		DatePicker visit_date = null;
		ComboBox cb_visitType = null;
		ComboBox cb_visitLoc ;
		private ComboBox cb_depart;
		private ComboBox cb_discharge;
		ComboBox cb_gender;
		int index = 0;
		private Patients patients = null;
		private Label lbl_visitdate;
		public actionEventHandler(Button btn, Patients patient) {
			this.btn = btn;
			this.patients = patient;
		}
		public actionEventHandler(Button btn,ComboBox cb_idType,TextField txt_id,TextField txt_name,DatePicker dob,DatePicker visit_date,ComboBox cb_visitType,ComboBox cb_visitLoc,ComboBox cb_depart,ComboBox cb_discharge,Boolean flag,Patients patients,ComboBox cb_gender) {
			this.btn = btn;
			this.cb_idType = cb_idType;
			this.patientIdNo = txt_id;
			this.patientName = txt_name;
			this.dob = dob;
			this.visit_date = visit_date;
			this.cb_visitType = cb_visitType;
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
			this.cb_discharge = cb_discharge;
			this.flag  = flag;
			this.patients = patients;
			this.cb_gender = cb_gender;
		}
		
		public actionEventHandler(Button edit, Label lbl_idType, Label lbl_id, Label lbl_name, Label lbl_date,
				Label lbl_visitType,Label lbl_visitLoc, Label lbl_depart, Label lbl_discharge, Boolean flag, Patients patients, int index,
				Label lbl_visitdate,Label lbl_verificationstatus) {
			this.btn = edit;
			this.lbl_idType = lbl_idType;
			this.lbl_patientIdNo = lbl_id;
			this.lbl_patientName = lbl_name;
			this.lbl_dob = lbl_date;
			this.lbl_visitType = lbl_visitType;
			this.lbl_visitLoc = lbl_visitLoc;
			this.lbl_depart = lbl_depart;
			this.lbl_discharge = lbl_discharge;
			this.flag = flag;
			this.patients = patients;
			this.index = index;
			this.lbl_visitdate = lbl_visitdate;
			this.lbl_verificationstatus = lbl_verificationstatus;
		}
		
		public actionEventHandler(ComboBox cb_visitLoc, ComboBox cb_depart) {
			
			this.cb_visitLoc = cb_visitLoc;
			this.cb_depart = cb_depart;
		}
		
		public actionEventHandler(ComboBox cb_idType, TextFieldLimited txt_name) {
			this.patientName = txt_name;
			this.cb_idType = cb_idType;
		}
		
		public actionEventHandler(ComboBox cb_visitType, ComboBox cb_visitLoc, ComboBox cb_discharge) {
			this.cb_visitType = cb_visitType;
			this.cb_discharge = cb_discharge;
			this.cb_visitLoc = cb_visitLoc;
		}
		
		/**
		 * Needs every control except the discharge combo to be non-null. A true flag hides them, a
		 * false flag shows them.
		 */
		public void componentVisible(Boolean flag) {
			this.btn.setVisible(!flag);
			this.cb_idType.setVisible(!flag);
			this.patientIdNo.setVisible(!flag);
			this.patientName.setVisible(!flag);
			this.dob.setVisible(!flag);
			this.cb_visitType.setVisible(!flag);
			this.cb_visitLoc.setVisible(!flag);
			this.cb_depart.setVisible(!flag);
			if(this.cb_discharge!= null){
				this.cb_discharge.setVisible(!flag);
			}
		}
		
		public void doSaveList() {
			System.out.println("---->doSaveList()");
			try {
				String idType = "";
				String patientId = null;
				String visitType_cb = "";
				String location = "";
				String dep="";
				String gender = "";
				String idCardType_cb = "";
				String dobStr = "";

				// Picks save or edit by an exact match on the whole style-class string, so adding
				// or reordering a style class on the button sends it down the edit branch.
				if (this.btn.getStyleClass().toString().equals("button image-save")) {
					PatientService service = new PatientServiceImpl();
					PatientVisitService visitService =  new PatientVisitServiceImpl();
					PatientDischargeService dischargeService =  new PatientDischargeServiceImpl();
					// "Y" only when a discharge combo exists and holds a value other than
					// "-SELECT-" or empty; otherwise "N".
					String discharge =  (cb_discharge!=null?(!cb_discharge.getValue().toString().equals("-SELECT-")?(!cb_discharge.getValue().toString().isEmpty()?"Y":"N"):"N"):"N");
					String patientDischarge = "";
					if(cb_idType.getSelectionModel().getSelectedItem()!=null){
						idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();		
						// The description is looked up across both ID type domains; if it matches
						// rows in both, the last row read wins.
						String query = "select rc_value from ph_ref_codes where  (rc_domain ='ID_TYPE_MAIN' or rc_domain ='ID_TYPE') and rc_desc=?";
						idCardType_cb = selectString(query, "rc_value", idCardType_cb, idCardType_cb);
					}
					if(cb_visitType!=null && cb_visitType.getSelectionModel().getSelectedItem()!=null){
						visitType_cb = cb_visitType.getSelectionModel().getSelectedItem().toString();
						String query = "select rc_value from ph_ref_codes where  rc_domain ='VISIT_TYPE' and rc_desc=?";
						visitType_cb = selectString(query, "rc_value", visitType_cb, visitType_cb);
					}
					// Gender is mapped when one is chosen, or when the ID type is "Unknown
					// Patient" and none is chosen; in every other case it stays "".
					if((cb_gender != null && (cb_gender.getSelectionModel().getSelectedItem() != null) && !cb_gender.getValue().toString().equals("-SELECT-") && !cb_gender.getValue().toString().equals(""))
							|| (cb_idType.getValue().equals("Unknown Patient") && (cb_gender == null || cb_gender.getSelectionModel().getSelectedItem() == null || cb_gender.getValue().toString().equals("") || cb_gender.getValue().toString().equals("-SELECT-")))){
				
						// an unknown patient may have no gender selected; it then maps to "U"
						gender = (cb_gender != null && cb_gender.getSelectionModel().getSelectedItem() != null) ? cb_gender.getSelectionModel().getSelectedItem().toString() : "";
						// Female becomes "F" and Male becomes "M"; anything else, including no
						// selection, becomes "U".
						if (gender.equalsIgnoreCase("Female")) {
							gender = "F";
						} else if (gender.equalsIgnoreCase("Male")) {
							gender = "M";
						}else{
							gender = "U";
						}
						
					}
					if(dob!=null){
						dobStr = dob.getValue()!= null ? (dob.getValue()).toString() : "";
					}
					if(cb_visitLoc!= null && cb_visitLoc.getSelectionModel().getSelectedItem()!=null && !cb_visitLoc.getValue().toString().equals("-SELECT-")){
						location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
						String query = "select loc_setup_seqno from ph_location_setup where description=?";
						location = selectString(query, "loc_setup_seqno", location, location);
					}
					if(cb_depart!= null && cb_depart.getSelectionModel().getSelectedItem()!=null && !cb_depart.getValue().toString().equals("-SELECT-")){
						dep = cb_depart.getSelectionModel().getSelectedItem().toString();
						String query = "select dept_seqno from ph_departments where dept_desc=?";
						dep = selectString(query, "dept_seqno", dep, dep);
					}
					if(cb_discharge != null && !discharge.equals("N")){
						String query = "select rc_value from ph_ref_codes where rc_domain ='DISCHARGE_TYPE' and rc_desc=?";
						patientDischarge = selectString(query, "rc_value", patientDischarge, cb_discharge.getValue().toString());
					}
					idType	=	(cb_idType!=null?cb_idType.getValue().toString():lbl_idType.getText());
					patientId = patientIdNo.getText();
					// The visit type, location and department checks run on the looked-up codes. A
					// description with no matching row is kept as is and still passes.
					if (	patientName.getText().isEmpty()==false && 
							visitType_cb.equals("-SELECT-")==false && 
							visitType_cb.equals("")==false && 
							location.equals("")==false && 
							location.equals("-SELECT-")==false &&
							dep.equals("")==false && 
							dep.equals("-SELECT-")==false && 							
						   ((patientIdNo.getText().isEmpty()==false || cb_idType.getValue().equals("Unknown Patient")==true) && visit_date.getValue() != null &&
							 (cb_idType.getValue().equals("Unknown Patient")==true?true:(cb_gender !=null && (cb_gender.getSelectionModel().getSelectedItem() != null) && !cb_gender.getValue().toString().equals("-SELECT-") && !cb_gender.getValue().toString().equals("")))
							 && ((dobStr.isEmpty()==false || dobStr.equals("")==false || cb_idType.getValue().equals("Unknown Patient")==true)))
						) {
						// The update runs only when isduplicate() returns true; otherwise nothing
						// is saved and no alert is shown here.
						if(isduplicate()){
							service.updatePatient(patientName.getText().toString(), dobStr, String.valueOf(patients.getPatient_seqno()), gender, patientIdNo.getText().toString(), idCardType_cb,userid);
							visitService.updatePatientVisit(visitType_cb,location,dep,discharge,String.valueOf(patients.getPatientVisit().getVisit_seqno()),(visit_date.getValue()).toString(),userid);
							// A discharge record is saved only for Inpatient or Emergency visits
							// with a discharge chosen. Any other combination deletes the visit's
							// discharge record.
							if(!discharge.equals("N") && (cb_visitType.getValue().toString().equals("Inpatient") || cb_visitType.getValue().toString().equals("Emergency"))){
								dischargeService.savePatientDischarge(this.patients.getPatientVisit().getVisit_seqno(),this.patients.getPatient_seqno(),labelSessionUserName.getText(), patientDischarge,userid);
							}else{
								dischargeService.deletePatientDischarge(this.patients.getPatientVisit().getVisit_seqno(),this.patients.getPatient_seqno(),userid);
							}
							componentVisible(flag);
							// The ID text field's id holds the grid row index. A non-numeric id
							// throws, and the outer catch logs it.
							int index = Integer.parseInt(patientIdNo.getId());
							List<Patients> list = service.getAllPatientsForSearch(null, null,null, "", null, null,null, null,null, this.patients,true,RefCodeConstant.ACTIVE_FLAG_TRUE);
							// Redraws the row as labels from the first search hit; with no hit the
							// whole search is rerun.
							if(list.size()>0)
							addComponentsGridOnlyLable(index,list.get(0),false,0);
							else
							dosearch();
						}
					}else{
						doListValidation();
					}
				} else {
					idType	= 	lbl_idType.getText();
					patientId	= 	lbl_patientIdNo.getText();
					// The button's id is parsed as the row number and must be numeric.
					editComponentsGrid(index, Integer.parseInt(btn.getId()),idType,patientId,lbl_patientName.getText(),lbl_dob.getText(),lbl_visitType.getText(),lbl_visitLoc.getText(),lbl_depart.getText(),lbl_discharge.getText(),true, this.patients,lbl_visitdate.getText(),btn,lbl_verificationstatus);
					doClearList();
				}

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		}

		public void doListValidation() {
			if (patientName.getText().isEmpty()) {
				flag = false;
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter patient Name");
				alert.showAndWait();
				patientName.requestFocus();
			} 
			 // The name alert stands on its own. The checks from here form one chain, so one call
			 // shows at most the name alert and one other.
			 if (patientIdNo.getText().isEmpty() && (!cb_idType.getValue().equals("Unknown Patient")==true)) {
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Enter PatientIDNO");
				alert.showAndWait();
				patientIdNo.requestFocus();
			}else if(cb_visitType!=null && cb_visitType.getValue().toString().equals("-SELECT-")){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Type");
				alert.showAndWait();
				cb_visitType.requestFocus();
			}else if(cb_visitLoc!=null && cb_visitLoc.getValue().toString().equals("-SELECT-")){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Location");
				alert.showAndWait();
				cb_visitLoc.requestFocus();
			}else if(cb_depart!=null && cb_depart.getValue().toString().equals("-SELECT-")){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Department");
				alert.showAndWait();
				cb_depart.requestFocus();
			}else if(dob.getValue()==null && (!cb_idType.getValue().equals("Unknown Patient")==true)){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select DOB");
				alert.showAndWait();
				dob.requestFocus();
			}else if(visit_date.getValue()==null){
				Alert alert = refImpl.alertBoxInfo();
				alert.setContentText("Please Select Visit Date");
				alert.showAndWait();
				visit_date.requestFocus();
			}
				 else if((cb_gender != null && cb_gender.getValue().toString().equals("-SELECT-") ) ||(cb_gender == null) || (cb_gender.getValue().toString().equals("")) && (!cb_idType.getValue().equals("Unknown Patient")==true)){
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Please Select Gender");
					alert.showAndWait();
					cb_gender.requestFocus();
				}
			
			
		} 
		
	}
	

	
}
