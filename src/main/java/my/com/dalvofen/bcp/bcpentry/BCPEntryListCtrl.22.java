/*
 * Per-row actions of a patient entry list. Each row's button gets its own actionEventHandler,
 * which picks an operation from the button's style classes: delete, save after ID validation, edit
 * or copy. Selection changes cascade: visit type fills the location list, location fills the
 * department list, and the "Unknown Patient" ID type fills in a generated name. isduplicate checks
 * a patient's other visits through PatientService for clashes. Failures are caught per operation,
 * shown in an error alert and logged under "ENTRY".
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

public class BCPEntryListCtrl {
	
	@FXML private TextField patientIdNo;
	@FXML private ComboBox<Refcodes> visitType;
	@FXML private TextField patientName;
	@FXML private ComboBox<Refcodes> cb_idCardtype;
	
	/**
	 * Shared by the inner handler for info alerts and for the visit type to location lookup.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	/**
	 * Read from LoginCtrl.userid once, when the controller is built, so a later change to that
	 * static value is not seen here; it is passed to deletePatientVisit as the acting user.
	 */
	private String useridSession = LoginCtrl.userid;
	
	/**
	 * One handler per row button. Its row controls are package-visible fields left null here, so
	 * they must be assigned before handle runs. The button id must parse as an integer visit
	 * seqno, because isduplicate and the clash loops read it that way.
	 */
	class actionEventHandler implements EventHandler<ActionEvent>{
	
		Button btn = null;
		/**
		 * Set true when an ID number is entered and false when a clash is found; isValidPatientId
		 * has its own local flag that shadows this one.
		 */
		Boolean flag = false;
		Label lbl_idType = null;
		Label lbl_patientIdNo = null;
		Label lbl_patientName = null;
		Label lbl_dob = null;
		Label lbl_visitType = null;
		Label lbl_visitLoc,lbl_depart,lbl_discharge;
		
		ComboBox cb_idType = null;
		TextField patientIdNo = null;
		TextField patientName = null;
		DatePicker dobDate = null;
		DatePicker visit_date = null;
		ComboBox cb_visitType = null;
		ComboBox cb_visitLoc, cb_depart, cb_discharge;
		
		/**
		 * doDeleteList takes the visit seqno from this, so it must be assigned before a delete.
		 */
		private Patients patients = null;
		/**
		 * Returns false after an alert when the visit would clash, and true otherwise. With no ID
		 * number, the patient is the one owning this row's visit. With an ID number, the number is
		 * first checked against other records and then the owning patient's visits are checked.
		 */
		public boolean isduplicate() throws SQLException {
			String IdNo = "";
			String visitType_cb = "";
			String gender_cb = "";
			
			String visitTypeValue = "";
			String idCardType_cbValue = "";
			
			String idCardType_cb = "";
			String Name = "";
			String dep="";
			String location="";
			LocalDate date =null;
			LocalDate localVisitDate1 = null;
			
			int locationSeqno=0;
			int depSeqno = 0;
			if(patientIdNo.getText().isEmpty()) {
				
				Long patientseq = 0L;
				PatientService service = new PatientServiceImpl();
				// The button id is parsed as the visit seqno; a non-numeric id throws
				// NumberFormatException, which is not caught here.
				patientseq=service.getPatientSeqFromVisitSeq(Integer.parseInt(btn.getId()));
				List<Patients> patientlist = service.getPatientsByPatientSeqno(patientseq+"");
				if(cb_idType.getSelectionModel().getSelectedItem()!=null)
					idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
				if (!(patientIdNo.getText().isEmpty()) || patientIdNo != null || !(cb_idCardtype.getSelectionModel().getSelectedItem()).toString()
						.equals("Unknown Patient")) {
					IdNo = patientIdNo.getText();
				}
				if(cb_visitType.getSelectionModel().getSelectedItem()!=null)
					 visitTypeValue = cb_visitType.getSelectionModel().getSelectedItem().toString();
				
				if(visit_date.getValue()!=null) {
					 localVisitDate1 = visit_date.getValue();
				}
				if(cb_depart.getSelectionModel().getSelectedItem()!=null) {
					dep = cb_depart.getSelectionModel().getSelectedItem().toString();
				}
				if(cb_visitLoc.getSelectionModel().getSelectedItem()!=null) {
					location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
				}
				
				
				int rowNo = 0;
				boolean isExist = false;
				boolean issameDateVisit = false;
				// Another visit of the same type, location and department: emergency and inpatient
				// visits clash while not discharged, other visits clash on the same date.
				for(int i=0;i<patientlist.size();i++) {
					// The visit with this row's own seqno is skipped, so saving a visit again
					// never clashes with itself.
					if(patientlist.get(i).getVisitType().equals(visitTypeValue) 
							&& patientlist.get(i).getVisitlocation().equals(location)
							&& patientlist.get(i).getVisitDep().equals(dep) 
							&& patientlist.get(i).getPatientVisit().getVisit_seqno()!=Integer.parseInt(btn.getId())) {
						if(visitTypeValue.equals("Emergency") || visitTypeValue.equals("Inpatient") ) {
							if(patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
								isExist = true;
								rowNo = i;
								break;
							}
						}else {
							LocalDate localdate = localVisitDate1;
							// Stored visit dates are formatted as zero-padded year-month-day, the
							// same layout LocalDate.toString gives, so equal strings mean the same
							// calendar day.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						    String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
						    
						    if(localdateFromList.equals(localdate.toString())) {
						    	issameDateVisit = true;
						    	isExist = true;
						    	rowNo = i;
						    	break;
						    }
						}
						
					}
				}
				
				// Only the first clash matters, since the loop breaks on it; the caller gets false
				// and should not save.
				if(isExist) {
					flag = false;
					
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("Patient Visit Already Available in the Location");
					alert.showAndWait();
					return false;
				}
				
				patientIdNo.requestFocus();
				
				return true;
			}
			else {	
				// An ID number was entered, so it must not belong to another record and its
				// owner's visits must not clash.
				flag = true;
				String idno=patientIdNo.getText();
				Long patientseq = 0L;
				PatientService service = new PatientServiceImpl(); 
				patientseq=service.getPatientSeqFromVisitSeq(Integer.parseInt(btn.getId()));
				String idType = "";
				if(cb_idType.getSelectionModel().getSelectedItem()!=null)
					idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
				// The combo shows a description; the service turns it into the stored ID type code
				// before counting.
				idType=service.getrc_ValueFromIdCardType(idCardType_cb);
		 		long countRecord = 0L;
				countRecord = service.selectNoOfPatientIdNo(patientseq,idType,idno);
				// Any matching record counts as the number being taken: the form is cleared and
				// focus returns to the ID field.
				if(countRecord>0) {
					flag = false;
					Alert alert = refImpl.alertBoxInfo();
					alert.setContentText("PatientIdNo Already Available");
					alert.showAndWait();
					doClear();
					patientIdNo.requestFocus();
					return false;
				}
				
				// Only the first patient holding this number is used; if none exists the clash
				// check is skipped and true is returned.
				List<Patients> idnoList = service.getPatientByID(idno);
				if(!idnoList.isEmpty()) {
					int patientSeqno = idnoList.get(0).getPatient_seqno();
					List<Patients> patientlist = service.getPatientsByPatientSeqno(patientSeqno+"");
					
					if(cb_idType.getSelectionModel().getSelectedItem()!=null)
						idCardType_cb = cb_idType.getSelectionModel().getSelectedItem().toString();
					if (!(patientIdNo.getText().isEmpty()) || !(cb_idCardtype.getSelectionModel().getSelectedItem()).toString()
							.equals("Unknown Patient")) {
						IdNo = patientIdNo.getText();
					}
					if(cb_visitType.getSelectionModel().getSelectedItem()!=null)
						 visitTypeValue = cb_visitType.getSelectionModel().getSelectedItem().toString();
					
					if(visit_date.getValue()!=null) {
						 localVisitDate1 = visit_date.getValue();
					}
					if(cb_depart.getSelectionModel().getSelectedItem()!=null) {
						dep = cb_depart.getSelectionModel().getSelectedItem().toString();
					}
					if(cb_visitLoc.getSelectionModel().getSelectedItem()!=null) {
						location = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
					}
					
					
					int rowNo = 0;
					boolean isExist = false;
					boolean issameDateVisit = false;
					for(int i=0;i<patientlist.size();i++) {
						if(patientlist.get(i).getVisitType().equals(visitTypeValue) 
								&& patientlist.get(i).getVisitlocation().equals(location)
								&& patientlist.get(i).getVisitDep().equals(dep) 
								&& patientlist.get(i).getPatientVisit().getVisit_seqno()!=Integer.parseInt(btn.getId())) {
							if(visitTypeValue.equals("Emergency") || visitTypeValue.equals("Inpatient") ) {
								if(patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
									isExist = true;
									rowNo = i;
									break;
								}
							}else {
								LocalDate localdate = localVisitDate1;
								DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							    String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
							    
							    if(localdateFromList.equals(localdate.toString())) {
							    	issameDateVisit = true;
							    	isExist = true;
							    	rowNo = i;
							    	break;
							    }
							}
							
						}
					}
					
					// Same rule as the empty-ID branch, except the form is also cleared.
					if(isExist) {
						flag = false;
						
						Alert alert = refImpl.alertBoxInfo();
						alert.setContentText("Patient Visit Already Available in the Location");
						alert.showAndWait();
						doClear();
						isExist = false;
						return false;
					}
			}
			}
			patientIdNo.requestFocus();
			return true;
		}
		
		/**
		 * Removes this row's visit after a Yes/No confirmation, then searches again to refresh the
		 * list.
		 */
		public void doDeleteList() {
			
			try {
				
				System.out.println("---->doDeleteList()");
				
				PatientService pmservice = new PatientServiceImpl();
				PatientVisitService visitService = new PatientVisitServiceImpl();
				Alert alert = new Alert(Alert.AlertType.CONFIRMATION,"Do you want to DELETE this patient ? ");
				alert.setHeaderText(null);
				ButtonType buttonTypeYes = new ButtonType("Yes");
				ButtonType buttonTypeNo = new ButtonType("No");
				alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
				Button alertYesButton = (Button)alert.getDialogPane().lookupButton(buttonTypeYes);
				Button alertNoButton = (Button)alert.getDialogPane().lookupButton(buttonTypeNo);
				// Pressing ENTER on a focused button sets the matching result, so the keyboard
				// picks whichever button has focus.
				alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
		
					@Override
					public void handle(KeyEvent event) {
		
						if (event.getCode() == KeyCode.ENTER) {
							alert.setResult(buttonTypeYes);
						}
					}
				});
				alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
		
					@Override
					public void handle(KeyEvent event) {
		
						if (event.getCode() == KeyCode.ENTER) {
							alert.setResult(buttonTypeNo);
						}
					}
				});
				Optional<ButtonType> result = alert.showAndWait();
				// Only the No button returns early; any other result goes on to delete.
				if (result.get() == buttonTypeNo) {
					return;
				}
				// Deletes by visit seqno, not by patient, and records the session user id.
				visitService.deletePatientVisit(String.valueOf(patients.getPatientVisit().getVisit_seqno()),useridSession);
				dosearchAftRegistration();
			       
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
		
		}
		
		/**
		 * Labels are cleared only when lbl_patientName is set, which assumes all the row labels
		 * are assigned together. The combos are dropped, not emptied, so the null checks in handle
		 * then skip the visit type and location handlers.
		 */
		public void doClearList() {
			
			if(lbl_patientName!=null) {
				lbl_idType.setText("");
				lbl_patientIdNo.setText("");
				lbl_patientName.setText("");
				lbl_dob.setText("");
				lbl_visitType.setText("");
				lbl_visitLoc.setText("");
				lbl_depart.setText("");
				lbl_discharge.setText("");
			}
			if(cb_visitType!=null) {				
				cb_visitType = null;
				cb_visitLoc = null; 
				cb_depart = null;
				cb_discharge = null; 
			}
			
		}
		
		/**
		 * The discharge combo is enabled only for Inpatient and Emergency, the two types that
		 * isduplicate treats as clashing until discharge.
		 */
		public void onChangeVisitType() {
			System.out.println("---->onChangeVisitType()");
			try {
				
				if(cb_visitType.getValue().toString().equals("Inpatient") || cb_visitType.getValue().toString().equals("Emergency")) {
					cb_discharge.setDisable(false);
					cb_discharge.setValue(cb_discharge.getValue());
				}else {
					cb_discharge.setDisable(true);
					// Any other type resets discharge to the placeholder while it is disabled.
					cb_discharge.setValue("-SELECT-");
				}
				
				String visitTypeString = "";

				if(cb_visitType.getSelectionModel().getSelectedItem()!=null) {
					String visitType =cb_visitType.getSelectionModel().getSelectedItem().toString();
					refImpl.getRefCodeByRcdomain("VISIT_TYPE");
					// Turns the shown description into its stored VISIT_TYPE code. Single quotes
					// are doubled so a description with an apostrophe stays one literal. If
					// several rows match, the last one read wins; if none match, the code stays
					// empty.
					String query="select rc_value from ph_ref_codes where  "
							+ "rc_domain ='VISIT_TYPE' and rc_desc='"+visitType.replace("'", "''")+"'";
					ResultSet rs = DbConnection.getResultSet(query);
					while(rs.next()) {
						visitTypeString = rs.getString("rc_value");
					}
					
					// The location list for that code; the list includes a "-SELECT-" entry, so a
					// size of 2 means one real location.
					ObservableList<LocationSetup> locSetup = refImpl.
							getLocationByVisitType(visitTypeString);
					
					
					if(cb_visitLoc!=null) {
						
						// A single location besides the "-SELECT-" entry is chosen at once.
						if(locSetup.size()==2) {
							cb_visitLoc.setItems(locSetup);
							cb_visitLoc.getSelectionModel().select(1);
						}else {
							// With none or several real locations, the placeholder is shown and
							// the user must choose.
							cb_visitLoc.setItems(locSetup);
							cb_visitLoc.setValue("-SELECT-");
							cb_visitLoc.setDisable(false);
						}
						
						
					}
					
					
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
				return;
			}
		}
		
		/**
		 * Fills the name field for "Unknown Patient" from the newest active unknown patient and
		 * this machine's id. For example, last name "UNKNOWN PATIENT WS1007" and machine id
		 * "WORKSTATION1" give last word "WS1007", suffix "007", 7+1=8 and "UNKNOWN PATIENT
		 * WS1008".
		 */
		public void onChangeIDCardType() {
			System.out.println("---->onChangeIDCardType()");
			try {
				        
				if(cb_idType.getSelectionModel().getSelectedItem()!=null) {
					String val =cb_idType.getSelectionModel().getSelectedItem().toString();
					
					if(val.equals("Unknown Patient")) {
						// Builds the next unknown patient name from the workstation and the last used number.
						String LastWSSeq = null;
						String newWSSeqValue = null;
						// Newest active unknown patient, by highest seqno.
						String query="SELECT FULL_NAME FROM PH_PATIENTS WHERE OTHER_ID_TYPE='Unknown' AND ACTIVE_FLAG='A' ORDER BY PATIENT_SEQNO DESC LIMIT 1 ";
						
						ResultSet rs = DbConnection.getResultSet(query);
						String patientFullName = null;
						while(rs.next()) {
							patientFullName=rs.getString("FULL_NAME");
						}
						
						// The machine id is read from the BCP details table; if several rows
						// exist, the last one read is used.
						String query1 = "SELECT MACHINE_ID FROM PH_BCP_DETAILS";
						ResultSet rs1 = DbConnection.getResultSet(query1);
						String workStationName = null;
						while(rs1.next()) {
							workStationName=rs1.getString("MACHINE_ID");
						}
						
						if(workStationName!=null && !workStationName.isEmpty()) {
							workStationName=workStationName.replace("WORKSTATION", "WS");
						}
						
						if(patientFullName!=null && !patientFullName.isEmpty()) {
							// Keeps the last space-separated word; its final three characters are
							// the running number.
							String[] ss = patientFullName.split(" ");
							for(String s : ss) {
								LastWSSeq = s;
							}
							
							if(LastWSSeq!=null) {
								LastWSSeq=LastWSSeq.substring(LastWSSeq.length() - 3);
								boolean isNumeric = LastWSSeq.trim().chars().allMatch(Character::isDigit);
								if(isNumeric) {
									Integer newWSSeq=Integer.parseInt(LastWSSeq)+1;
									// Padded to at least three digits, so 999 becomes 1000, a
									// four-digit suffix.
									newWSSeqValue = String.format("%03d", newWSSeq);
								}
							}
							
							// If the suffix is not all digits, or no machine id was found,
							// numbering starts again at "001".
							if(newWSSeqValue!=null && workStationName!=null) {
								patientName.setText("UNKNOWN PATIENT "+workStationName+newWSSeqValue);
							}else
							patientName.setText("UNKNOWN PATIENT "+workStationName+"001");
						}
					}
					
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
				return;
			}
		}
		
		/**
		 * Loads the departments for the chosen location, skipping the "-SELECT-" placeholder; a
		 * single real department is selected at once, as with locations.
		 */
		public void onChangeVisitLoc() {
			System.out.println("---->onChangeVisitLoc()");
			
			try {
				
				String visitLoc = "";
				System.out.println("VisitLoc -------->"+cb_visitLoc.getSelectionModel().getSelectedItem());
				// A local RefCodeServiceImpl that shadows the outer refImpl.
				RefCodeServiceImpl refImpl =new RefCodeServiceImpl();
				if(cb_visitLoc!=null && cb_visitLoc.getSelectionModel().getSelectedItem()!=null && !cb_visitLoc.getValue().toString().equals("-SELECT-")) {
					visitLoc = cb_visitLoc.getSelectionModel().getSelectedItem().toString();
					ObservableList<Department> list = refImpl.getDepartmentByLocation(visitLoc);
					if(cb_depart!=null) {
						if(list.size()==2) {
							cb_depart.setItems(list);
							cb_depart.getSelectionModel().select(1);
						}else {
							cb_depart.setItems(list);
							cb_depart.setValue("-SELECT-");
							cb_depart.setDisable(false);
						}
						
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
				return;
			}
		}
		
		
		/**
		 * Only the button is set here; the row controls and patients are assigned separately.
		 */
		public actionEventHandler(Button btn2) {
			btn = btn2;
		}
		
		/**
		 * Mykad and MyKid numbers must have exactly 12 characters, all digits, with the first six
		 * passing CommonUtil.isValidDate. Each failed check shows its own error alert, so a number
		 * that is non-numeric and has a bad date shows two. "-SELECT-" fails, and any other ID
		 * type passes unchecked.
		 */
		public boolean isValidPatientId() {
			System.out.println("select --->" + cb_idType.getValue());
			
			boolean flag = true;
			
			try {
				if(cb_idType.getValue().toString().equals("Mykad") || cb_idType.getValue().toString().equals("MyKid") ) {
					if(patientIdNo.getText().length() ==12) {
						System.out.println("date"+dobDate.getValue());
						if(!CommonUtil.isNumeric(patientIdNo.getText())) {
							flag = false;
							CommonUtil.alertBoxInfos(
									RefCodeConstant.ALERT_TYPE_ERROR,
									"      Invalid MYKAD / MYKID.");
							patientIdNo.requestFocus();	
						}
						
						
						if(CommonUtil.isValidDate(patientIdNo.getText().substring(0, 6))) {
							String _dob = patientIdNo.getText().substring(0, 6);
							
						}else {
							flag = false;
							CommonUtil.alertBoxInfos(
									RefCodeConstant.ALERT_TYPE_ERROR,
									"      Invalid MYKAD / MYKID.");
							
							patientIdNo.requestFocus();
						}
							
						
						
					}else {
						flag = false;
						CommonUtil.alertBoxInfos(
								RefCodeConstant.ALERT_TYPE_ERROR,
								"      Invalid MYKAD / MYKID.");
						patientIdNo.requestFocus();
					}
				}
				else if(cb_idType.getValue().toString().equals("-SELECT-")) {
					flag = false;
					CommonUtil.alertBoxInfos(
							RefCodeConstant.ALERT_TYPE_ERROR,
							"      Please Select ID type.");
					patientIdNo.requestFocus();
				}
				
			  
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
			
			return flag;
		}
		
		
		
		/**
		 * The style class list prints as its classes joined by spaces, so "button image-save"
		 * matches only the classes button and image-save in that order; any extra class stops the
		 * match. Save validates the ID first, while edit and copy save without it.
		 */
		@Override
		public void handle(ActionEvent event) {
			
			try {
				if(btn!=null) {
					if(btn.getStyleClass().toString().equals("button image-delete")) {
						doDeleteList();
					}
					else if(btn.getStyleClass().toString().equals("button image-save")) {
						
						if(isValidPatientId()) {
					    	doSaveList();
						}
					}
					else if(btn.getStyleClass().toString().equals("button image-edit")) {
						
						
								doSaveList();
						
						
					}
					else if(btn.getStyleClass().toString().equals("button image-copy")) { doSaveList(); }
				}
				// These checks look at the event source, not btn. For any source other than edit,
				// save or delete, the cascade runs in order: ID type, then visit type, then
				// location, so departments are loaded from the location list just refilled. The
				// source must be a Node or the cast throws.
				if(!((Node) event.getSource()).getStyleClass().toString().equals("button image-edit") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-save") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-delete")) {
					if(cb_idType!=null && cb_idType.getSelectionModel().getSelectedItem()!=null)
						onChangeIDCardType();
					}
				if(!((Node) event.getSource()).getStyleClass().toString().equals("button image-edit") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-save") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-delete")) {
					if(cb_visitType!=null && cb_visitType.getSelectionModel().getSelectedItem()!=null)
						onChangeVisitType();
					}
			    if(!((Node) event.getSource()).getStyleClass().toString().equals("button image-edit") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-save") &&
						!((Node) event.getSource()).getStyleClass().toString().equals("button image-delete")
						 ) {
					if(cb_visitLoc!=null)
						onChangeVisitLoc();
					}
				
			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "ENTRY", null);
			}
		}
		
		
	
	}

	
	
}
