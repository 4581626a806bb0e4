/*
 * A JavaFX controller for a visit-entry form that checks the patient fields and, when they pass,
 * records a new visit for a patient already on file. doValidation walks the form controls in a
 * fixed order, stopping at the first problem with an info alert and focus on that control. It then
 * looks up the patient by ID number, refuses a visit that clashes with one already held, and can
 * rename the stored patient after a Yes/No prompt. The key handlers attach text listeners to the
 * ID and name fields that cap length and allowed characters. For MyKad IDs, the ID listener also
 * fills in birth details.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.Date;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.PatientVisitService;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientVisitServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteComboBox;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

public class BCPEntryListCtrl {
    
    @FXML
    private TextField patientIdNo;


    /**
     * Its items are Refcodes. The code of the chosen item is stored on the new visit, while its
     * description is compared with the visit type held on existing visits.
     */
    @FXML
    private ComboBox<Refcodes> visitType;

    @FXML
    private TextField patientName;

    @FXML
    private DatePicker dob;

    @FXML
    private DatePicker visitDate;

    /**
     * Read through AutoCompleteComboBox.getComboBoxValue rather than the selection model. The
     * chosen LocationSetup supplies both the seqno saved on the visit and the description used in
     * the clash check.
     */
    @FXML
    private ComboBox<LocationSetup> visitLocation;

    @FXML
    private ComboBox<Department> department;

    /**
     * The text of the selected item drives most rules. "Patient MRN" and "-SELECT-" are rejected,
     * and "Unknown Patient" waives the ID, birth date and gender checks.
     */
    @FXML
    private ComboBox<Refcodes> cb_idCardtype;

    @FXML
    private ComboBox<Refcodes> gender;

    /**
     * Source of the info alerts shown for every failed check. It is created with the controller.
     */
    @FXML
    RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

 
    @FXML
    private VBox vBox;
    
    
 	/**
 	 * Copied from the static LoginCtrl.userid when the controller is built, so a later change to
 	 * that field is not seen here. It is passed as the acting user when a visit is saved or a
 	 * patient name is updated.
 	 */
 	private String useridSession = LoginCtrl.userid;
    
    
    /**
     * Checks the form in order: ID card type, patient ID, visit type, name, location, department,
     * birth date, gender, then visit date. Each failure shows one alert, focuses the offending
     * control and returns false. Once all checks pass, a non-empty ID is looked up, a clash is
     * searched for and a visit may be saved. Both the clash branch and the save branch set the
     * result to false. Only an ID with no matching patient leaves it true.
     */
    @SuppressWarnings({ "deprecation", "unused" })
	public boolean  doValidation() throws ParseException, SQLException
    {
		 boolean isValid = true;
		 String IdNo = "";           
		 Alert alert;
		 String visitType_cb = "";
		 String gender_cb = "";		
		 String visitTypeValue = "";
		 String idCardType_cbValue = "";
		 String idCardType_cb = "";
		 String Name = "";
		 String dep = "";			
		 String location = "";
		 LocalDate date = null;
		 LocalDate localVisitDate = null;
		 int locationSeqno= 0;
		 int depSeqno=0;
		 
		 if (cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
             // An MRN cannot be used as the card type for a new entry, so this is refused before
             // any other field is looked at.
             if (cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN")) {
            	 isValid = false;
                 alert = refImpl.alertBoxInfo();
                 alert.setContentText("Please Select Valid Id card Type");
                 alert.showAndWait();
                 cb_idCardtype.requestFocus();
                 return isValid;
             }
             if (cb_idCardtype.getSelectionModel().getSelectedItem() != null&&
            		 !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) && 
            		       !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Patient MRN"))) {
            	 // Every card type except "Unknown Patient" needs an ID number typed in.
            	 if (patientIdNo.getText().isEmpty() && !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
                     isValid = false;
                     alert = refImpl.alertBoxInfo();
                     alert.setContentText("Please Enter PatientID");
                     alert.showAndWait();
                     patientIdNo.requestFocus();
                     return isValid;
                 }
            	 if(visitType.getSelectionModel().getSelectedItem() !=null &&!(visitType.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))) {
                     // The second test also rejects a name made only of spaces, e.g. "   ".
                     if(!patientName.getText().isEmpty() && !patientName.getText().trim().isEmpty())  {
                    	// Validation for Combo box location  
                    			  		
                    	 //To check visit location selection is null or not
                    	 
                    	 if (AutoCompleteComboBox.getComboBoxValue(visitLocation) != null && (!AutoCompleteComboBox.getComboBoxValue(visitLocation).toString().equals("-SELECT-"))) {
                         	
	  			 	 	 																																							
                    		 if(department.getSelectionModel().getSelectedItem() != null) {
      					 			 if(!department.getSelectionModel().getSelectedItem().toString().equals("-SELECT-")) {
      					 		  
      					 				 // A birth date is required unless the card type is
      					 				 // "Unknown Patient". A date given for an unknown patient
      					 				 // is still checked against today below.
      					 				 if(dob.getValue() != null || (cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
      					 					 
      					 					 LocalDate datenow=LocalDate.now();      					 					 
      					 					
      					 					 // A birth date later than today is refused, while
      					 					 // today itself passes because isAfter is strict.
      					 					 if(dob.getValue() != null && dob.getValue().isAfter(datenow)) {
      					 						 
      					 						isValid = false;
      						            		 alert = refImpl.alertBoxInfo();                                             		
      						            	 	 alert.setContentText("      Please Select The Valid DATE.");
      						            	 	 alert.showAndWait();                                           		
      						            	 	 dob.requestFocus();
                                           		return isValid;
                                           		      	 		
      					 					 }
      					 					 
		      					 				 // Gender must be chosen unless the patient is
		      					 				 // unknown.
		      					 				 if((gender.getSelectionModel().getSelectedItem() != null && !gender.getSelectionModel().getSelectedItem().toString().equals("-SELECT-"))|| cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient")) {
      					 				 
      					 				 if(visitDate.getValue() != null) {
      					 					 
      					 					 // With an empty ID, which only "Unknown Patient"
      					 					 // allows, none of the lookup or save below runs and
      					 					 // the method ends with true.
      					 					 if(!patientIdNo.getText().isEmpty()) {
      					 					  isValid = true;
      					                		
      					                        String idno = patientIdNo.getText();                          

      					         				PatientService service = new PatientServiceImpl();

      					         				// Finds patients whose ID matches. If none match,
      					         				// nothing is saved and only the focus is reset.
      					         				List<Patients> idnoList = service.getPatientByID(idno);
      					         				
      					         				 if (!idnoList.isEmpty()) {
      					         					
      					         					// Only the first match is used. Its seqno both loads
      					         					// the visit rows below and, at the end, finds the
      					         					// row to select.
      					         					int patientSeqno = idnoList.get(0).getPatient_seqno();						         					

      					         					// Each returned row carries one existing visit of
      					         					// this patient, which the clash loop reads field by
      					         					// field.
      					         					List<Patients> patientlist = service.getPatientsByPatientSeqno(patientSeqno+"");
      					         					
     					        					if (cb_idCardtype.getSelectionModel().getSelectedItem() !=null) {
     					        						Refcodes ref = cb_idCardtype.getSelectionModel().getSelectedItem();
     					        						// rc_value is the code and rc_desc the description,
     					        						// which are kept apart because the code is saved and
     					        						// the description is compared.
     					        						idCardType_cbValue = ref.getRc_value();						        						
     					        						idCardType_cb = ref.getRc_desc();
     					        					}
     					        					     					        					
     					        					if(!patientIdNo.getText().isEmpty() || !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
     					        						IdNo = patientIdNo.getText();
     					        					}
     					        					

      					         					if (visitType.getSelectionModel().getSelectedItem() != null ) {
     					        						Refcodes ref = visitType.getSelectionModel().getSelectedItem();
     					        						visitType_cb = ref.getRc_value();
     					        						visitTypeValue = ref.getRc_desc();
     					        					}
     					        					if(!patientName.getText().isEmpty()) {
     					        						Name = patientName.getText();		
     					        					}
     					        					if(dob.getValue() != null || !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
     					        						date = dob.getValue();		
     					        					}
     					        					if(visitDate.getValue() != null) {
     					        						localVisitDate = visitDate.getValue();		
     					        					}
     					        					
     					        					if(department.getSelectionModel().getSelectedItem() != null ) {
     					        						Department dept = department.getSelectionModel().getSelectedItem();
     					        						// The description is used for matching existing
     					        						// visits, and the seqno is what the new visit
     					        						// stores.
     					        						dep = dept.getDept_desc();
     					        						depSeqno = dept.getDept_seqno();
     					        					}
     					        					
     					        					if ((gender.getSelectionModel().getSelectedItem() != null )|| !(cb_idCardtype.getSelectionModel().getSelectedItem().toString().equals("Unknown Patient"))) {
     					        	
														gender_cb = gender.getSelectionModel().getSelectedItem().toString();
     					        					}
     					        					
     					        					if(AutoCompleteComboBox.getComboBoxValue(visitLocation) != null) {
 													
     					        						LocationSetup loc = AutoCompleteComboBox.getComboBoxValue(visitLocation);
     					        					
     					        						locationSeqno = loc.getLoc_setup_seqno();	
     					        						location = loc.getDescription();
     					        					}
     					        			        // Index of the clashing row. It stays 0 when none
     					        			        // clashes, and all rows share one patient seqno, so
     					        			        // row 0 still gives the right patient below.
     					        			        int rowNo=0;
     					        			        boolean isExist = false;
     					        			        boolean issameDateVisit = false;
     					        			        // Look for an existing visit of this patient that clashes with the new one
      					         					for(int i = 0 ;i< patientlist.size();i++) {      					         						
      					         						
      					         						// A row counts as the same kind of visit only when
      					         						// type description, location description and
      					         						// department description all match exactly.
      					         						if(patientlist.get(i).getVisitType().equals(visitTypeValue) && 
      					         								patientlist.get(i).getVisitlocation().equals(location) && 
      					         								patientlist.get(i).getVisitDep().equals(dep)) {
      					         							
      					         							// Emergency and inpatient visits clash with a
      					         							// matching visit that is still open, meaning
      					         							// provision_discharge is "N", whatever its date.
      					         							// Other types clash only with a matching visit on
      					         							// the same day.
      					         							if(visitTypeValue.equals("Emergency")|| visitTypeValue.equals("Inpatient")) {	
      					         								if(patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N")) {
      					         								isExist = true;			      					         								
	    				          								rowNo = i;
	    				           								
	    				          								break;
	        					        	            		}
      					         							}else {
      					         							LocalDate localdate = localVisitDate;
    	            		  
      					         							// Formats the stored visit date as yyyy-MM-dd, the
      					         							// same form LocalDate.toString gives. A new visit on
      					         							// 2-digit month and day such as 2024-03-05 therefore
      					         							// compares equal to a stored one on that day.
      					         							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      					         							String localdateFromList = df.format(patientlist.get(i).getPatientVisit().getVisit_date());
      					         							
      					         							if(localdateFromList.equals(localdate.toString())) {
      					         							issameDateVisit = true;
      					         							isExist = true;	  					         							
  	    				          								rowNo = i;
  	    				           								
	    				          								break;
      					         							}
      					         							
      	    								        		  }
      					         							
	        					        	            	 
	        					        	            	}else if((visitTypeValue.equals("Emergency")|| visitTypeValue.equals("Inpatient")) && patientlist.get(i).getPatientVisit().getProvision_discharge().equals("N") && patientlist.get(i).getPatientVisit().getVisit_type().equals("I") ) {
	    				          								
	    				          								isExist = true;			      					         								
	    				          								rowNo = i;
	    				          								break;
	        					        	            	}
      					         					
      					         					}	
      					         										         					
      					         					// Stays true unless the user answers No to the
      					         					// rename prompt. False skips both the name update
      					         					// and the save.
      					         					boolean isConfirm = true;
      					         					
      					         					if(isExist) {
      					         						
      					         					isValid = false;	   					            	 
	            		                                                                                           	            		                                                                    
	            		                                         // Only the first clash found is reported, since the
	            		                                         // loop breaks on it.
	            		                                         alert = refImpl.alertBoxInfo();
	                                            		         alert.setContentText("Patient Visit Already Available in the Location");
	                                            		         alert.showAndWait();
      					         						            				
      					         					
      					         					} else { 
      					         					
      					         					 isValid = false;
											 	 PatientVisit patientVisit = new PatientVisit();
											 	 PatientVisitService visitService = new PatientVisitServiceImpl();
											 	 
 												// patientlist is non-empty when the patient has
 												// visit rows. Otherwise the seqno comes from the ID
 												// lookup, which is known to be non-empty here.
 												if(!patientlist.isEmpty()) {
 												patientVisit.setPatient_seqno(patientlist.get(rowNo).getPatient_seqno());
 												}else {
 												patientVisit.setPatient_seqno(idnoList != null ? idnoList.get(0).getPatient_seqno():0);
 												}
												 
												 PatientService patientService = new PatientServiceImpl();
												 // Reloads the patient by seqno so the stored full
												 // name can be compared with the one typed in.
												 List<Patients> list = patientService.getPatientsByPatientSeqno(!patientlist.isEmpty()?patientlist.get(rowNo).getPatient_seqno()+"": idnoList.get(0).getPatient_seqno()+"")  ;
												  
												 // A differing name, including a change of case or
												 // spacing, triggers the prompt. The message shows
												 // the stored ID, falling back to other_idno, and the
												 // stored name.
												 if(!list.isEmpty()&&( !(list.get(0).getFull_name().equals(Name)))) {
												 String patientIdNo = list.get(0).getPatient_idno()!=null?list.get(0).getPatient_idno():list.get(0).getOther_idno();
												 String fullName = list.get(0).getFull_name()!=null?list.get(0).getFull_name():"";
												 Alert confirmAlert = new Alert(Alert.AlertType.CONFIRMATION, "Patient ID of '"+patientIdNo+"' already exists with patient name '"+fullName+"' Proceed to update the patient name to the existing patient?");
												 confirmAlert.setHeaderText(null);
												 ButtonType buttonTypeYes = new ButtonType("Yes");
												 ButtonType buttonTypeNo = new ButtonType("No");
												 // Replaces the default buttons with just Yes and No,
												 // so the answer is one of these two when a button is
												 // pressed.
												 confirmAlert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
												 Button alertYesButton = (Button) confirmAlert.getDialogPane().lookupButton(buttonTypeYes);
												 Button alertNoButton = (Button) confirmAlert.getDialogPane().lookupButton(buttonTypeNo);
												 // The handlers set the dialog result on Enter
												 // release, so Enter picks whichever of the two
												 // buttons has focus.
												 alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
												     @Override
												     public void handle(KeyEvent event) {
												         if (event.getCode() == KeyCode.ENTER) {
												        	 confirmAlert.setResult(buttonTypeYes);
												         }
												     }
												 });
												 alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
												     @Override
												     public void handle(KeyEvent event) {
												         if (event.getCode() == KeyCode.ENTER) {
												        	 confirmAlert.setResult(buttonTypeNo);
												         }
												     }
												 });

												 Optional<ButtonType> result = confirmAlert.showAndWait();
												 // No cancels the whole registration, not only the
												 // rename.
												 if (result.get() == buttonTypeNo) {
													 isConfirm = false;
												 }
													
												 }
												 if(isConfirm) {
												if(!list.isEmpty() &&
												( !(list.get(0).getFull_name().equals(Name)))) {
													// The typed name overwrites the stored one before
													// the visit is saved.
													patientService.updatePatientNameBySeqno(Name, list.get(0).getPatient_seqno(),useridSession);
												}
												// The visit only needs the location seqno, so a
												// fresh LocationSetup is made to carry it.
												patientVisit.setLocationSetup(new LocationSetup());
												patientVisit.getLocationSetup().setLoc_setup_seqno((locationSeqno));												 
											 	patientVisit.setVisit_type(visitType_cb);
											 	patientVisit.setVisit_status("O");
											 
											 	// A new visit starts with provision_discharge "N".
											 	// This is the value the clash check looks for, so a
											 	// new emergency or inpatient visit blocks another
											 	// matching one until that flag changes.
											 	patientVisit.setProvision_discharge("N");	
											 	patientVisit.setDepartment_seqno(depSeqno);
											 	patientVisit.setActive_flag("A");
												// localVisitDate is non-null here because the visit
												// date was checked above.
												patientVisit.setVisit_date(Date.valueOf(localVisitDate));
 							 		  	 	 																	 	
											 	// The visit seqno is drawn from the database
											 	// sequence before saving, rather than produced by
											 	// the save.
											 	int patientVisitNextSeq = CommonUtil.getNextValSeqNo("ph_patient_visits_seq");
												patientVisit.setVisit_seqno(patientVisitNextSeq);
											 	visitService.saveVisit(patientVisit,useridSession);
											 	// Looked up after the save using the patient seqno
											 	// from the ID match, so the result can include the
											 	// visit just stored.
											 	Patients patient = visitService.patientMaxSeqNoForIPNonIP(patientSeqno);
								 		  	 	 												                   			
											 	// The order matters: the form is cleared, the list
											 	// is searched again, and then the patient's row is
											 	// picked and selected in vBox.
											 	doClear();
						               			dosearchAftRegistrationBasedOnVisitUpdatedDate();
						               			patientMaxRowValueIPNonIP(patient);
								  				getSelectedRow(patient,vBox);
												 }
												}
												
      					         				}
      					         				// Reached after a reported clash, a finished save, a
      					         				// declined prompt or an ID with no match, so the
      					         				// next entry can start at the ID field.
      					         				patientIdNo.requestFocus();
      					         								         				 
      					                      }
      					                   }
      					 					
      					 				else {
												isValid = false;
												alert = refImpl.alertBoxInfo();                                            		
												alert.setContentText("Please Select Visit Date");
												alert.showAndWait();
												visitDate.requestFocus();
												return isValid;
											}
      					 				 }else {       					 				 
									        isValid = false;            		
									        alert = refImpl.alertBoxInfo();                                         		
									        alert.setContentText("Please Select Gender");
									        alert.showAndWait();
									        gender.requestFocus();
									        return isValid;  					 				 
      					 				       					 				 }
      					 				 }else {
       					 					isValid = false;
       				         		 	
              		        		 		alert = refImpl.alertBoxInfo();                                               		
              		        		 		alert.setContentText("Please Select Date Of Birth");
              		        		 		alert.showAndWait();   
              		        		 		dob.requestFocus();
      					 					return isValid;           			                       		        		 	
           			                  
       					              }
      					 			}else {
      					 				isValid = false 	;    			
     										 alert = refImpl.alertBoxInfo();                                                     											
 											 alert.setContentText("Please Select Department");
 											 alert.showAndWait();
 											department.requestFocus();
 											return isValid;    			
      					 			}     					 			
      					 		}else {      					 			
	                				 isValid = false 	;       				
	                				 alert = refImpl.alertBoxInfo();                                                
	                				 alert.setContentText("Please Select Department");
	                				 alert.showAndWait();  
	                				department.requestFocus();
	                				return isValid;
	                			        					 		
	                		  	}      					 			
       				     }else {
       					isValid = false	;      					
       					alert = refImpl.alertBoxInfo();                                  
   					    alert.setContentText("Please Select Visit Location ");
   					    alert.showAndWait();  
   					    visitLocation.requestFocus();
   					    return isValid;
       				}
                         				 
                         				                     
                             				 
                    		 }else {
                    			isValid = false;
                                alert = refImpl.alertBoxInfo();
                                alert.setContentText("Please Enter Patient Name");
                                alert.showAndWait();
                                patientName.requestFocus();
                                return isValid;
                            }
                }else {
                	
                   	  isValid = false;
                         alert = refImpl.alertBoxInfo();
                         alert.setContentText("Please Select Visit Type");
                         // Unlike the other checks, focus moves to the control before the alert
                         // opens.
                         visitType.requestFocus();
                         alert.showAndWait();
                         return isValid;
                             		
                     }
            }else {
            	
            		isValid = false	;            	
            		alert = refImpl.alertBoxInfo();                                      
            	    alert.setContentText("Please Select Id card Type");
            	    alert.showAndWait();  
            	    cb_idCardtype.requestFocus();
            	    return isValid;
            }
      }
		else {
		isValid = false;
		alert = refImpl.alertBoxInfo();
		alert.setContentText("Please Select Id card Type");
		alert.showAndWait();
		cb_idCardtype.requestFocus();
		return isValid;
		                      
		}
		 
	     
	return isValid;
   
     }
    /**
     * Enter runs dosearch. Tab runs isValidPatientId, which can end handling early. Any other key
     * attaches a text listener to the ID field and then calls registerBtnEnable. The listener, not
     * the key event, enforces the limits, so it acts on the text change that follows.
     */
    @FXML
    public void keyPressed(KeyEvent ke) throws SQLException {
        System.out.println("---->keyPressed()");
        if (ke.getCode().equals(KeyCode.ENTER)) {
            dosearch();
        } else if(ke.getCode().equals(KeyCode.TAB)){
            if(!isValidPatientId(ke)) {
                return;
            }
        }
         else {
        	 // len is the fixed length of a Mykad or MyKid number, and otherLen is the cap for
        	 // every other card type.
        	 int len = 12;
	      		int otherLen = 20;
	      		patientIdNo.textProperty().addListener(new ChangeListener<String>() {
	      			@Override
	      			public void changed(ObservableValue<? extends String> observable, String oldValue,
	      					String newValue) {  	
	      				try {	      					
	      					if(cb_idCardtype.getSelectionModel().getSelectedItem() != null) {
	      					String val = cb_idCardtype.getSelectionModel().getSelectedItem().toString(); 
	      					// Matching is on the exact item text "Mykad" or "MyKid". Any other
	      					// selection, including "Unknown Patient", takes the alphanumeric rule.
	      					if(!val.equals("Mykad") && !val.equals("MyKid")) {
	      						// Other types keep letters and digits up to 20 characters. A 21st
	      						// character, or a symbol such as "-", puts the previous text back.
	      						if (newValue.length() > otherLen) {  							
	          			 			patientIdNo.setText(oldValue); 
	          			 		} else {
	          			 			patientIdNo.setText(newValue); 
	          			 		}      			
	      						if (!newValue.matches("[a-zA-Z0-9]*")) {  
	          			 		    patientIdNo.setText(oldValue);  
	          			 		}
	      					}else {
	      					// A non-digit reverts to the old text. Over-long input, such as a
	      					// pasted 14-digit value, is cut to its first 12 digits rather than
	      					// rejected.
	      					if (!newValue.matches("[0-9]*")) {  
          			 			patientIdNo.setText(oldValue);  
          			 		}
		      					if (patientIdNo.getText().length() > len) {
	    						    String s = patientIdNo.getText().substring(0, len);
	    						    patientIdNo.setText(s);
	    						}  
		      					System.out.println("patient len -->"+patientIdNo.getText().length());
		      					  // A full 12-digit number loads the existing patient's details
		      					  // through getExistPatientDetails.
		      					  if(patientIdNo.getText().length()==12) {
		      						  
		      						
		      					  if(CommonUtil.isNumeric(patientIdNo.getText())) {
		      					  getExistPatientDetails(patientIdNo.getText());
		      				      }
		      					 
		      				  }else if(patientIdNo.getText().length()==6 && (patientIdNo.getText().length()<7)) {
		      					  // With exactly six characters typed, e.g. "850312", those are
		      					  // tried as a date. If CommonUtil.isValidDate accepts them, the
		      					  // birth date is filled from CommonUtil.getBirthDate.
		      					  if(CommonUtil.isValidDate(patientIdNo.getText().substring(0,6))){
		      					  String dobInString = patientIdNo.getText().substring(0,6);
		      					  
		      					  dob.setValue(CommonUtil.getBirthDate(dobInString));
		      					 
		      					  } 
		      				  }
	      					}
	      					}
	      				}catch (Exception e) {
            				// Any failure inside the listener is printed, shown in an error alert
            				// and logged under "ENTRY", so the typed text stays as it was and the
            				// field remains usable.
            				e.printStackTrace();
            				String error = CommonUtil.exceptionToStringConversion(e);
            				CommonUtil.alertBoxErrorOccured();
            				CommonUtil.saveErrorLog(error, "ENTRY",null);            				
            			}	      								
	      			}
	      		});
	      	        registerBtnEnable();
        }
              
    }

    /**
     * Enter on the name field runs dosearch. Any other key attaches a listener that caps the name
     * at 130 characters and another that passes each change to onPatientNameChanged.
     * registerBtnEnable is then called either way.
     */
    @FXML
    public void patientLenthValidation(KeyEvent ke) throws SQLException {
    
    	if (ke.getCode().equals(KeyCode.ENTER)) {
            dosearch();
        } else {
    		int patientnameLengh = 130;
    	        patientName.textProperty().addListener(new ChangeListener<String>() {
    	            @Override
    	            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
    	            	
    	  			 		// A change that would make the name longer than 130 characters, such
    	  			 		// as a long paste, is undone by putting the old text back.
    	  			 		if (newValue.length() > patientnameLengh) {
    	  			 			patientName.setText(oldValue);  	  			
    	  			 		} else  {
    	  			 			patientName.setText(newValue); //Store the value 	  			 		
    	  			 		}
    	            }
    	        });
    	        // Runs alongside the length listener, so onPatientNameChanged also receives the
    	        // over-long value before it is reverted.
    	        patientName.textProperty().addListener((observable, oldValue, newValue) -> onPatientNameChanged(observable, oldValue, newValue));
    	 }	        
    	        registerBtnEnable();
    }
    
    

  
}
