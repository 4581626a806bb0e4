/*
 * Builds one editable taper-dose row in the prescription grid, prefilled from the first copied
 * order line, when a row's New or Paste button is clicked. taperDynamicPaneCreation first reads
 * the header labels on row 1 for the discharge flag, the supply duration and the dispense
 * location. It then loads the UOM, frequency, route and duration choices from the drug and
 * ref-code services. Next it walks 18 component templates, placing each in the grid column equal
 * to its index and keeping references to the controls it creates. Once the row is complete, those
 * references are wired into listeners that recompute dates and quantities from one another.
 * Finally it adds a fresh New/Paste button pair on the row below, whose ids carry the next
 * sequence number.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.sql.Date;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

/**
 * One instance can build many rows, so the drug-name field held here always belongs to the row
 * built most recently.
 */
public class BCPEntryListCtrl {

	/**
	 * Ref-code lookups: the AGE_REFERENCE limit in months for choosing the UOM list, and the
	 * DURATION code list.
	 */
	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	
	DrugService drugService = new DrugServiceImpl();
	/**
	 * Passed to the drug-name field's setOnAction as its autocomplete entry set; it starts null
	 * and this class does not assign it.
	 */
	SortedSet<String> autoEntries1 = null;
	/**
	 * Set when the loop reaches column 1, then read at column 3 and by the handlers wired after
	 * the loop, so column 1 must be handled before them.
	 */
	AutoCompleteTextField autoFill_Text_Drug_Name;
	ComboBox cb_Alt_Drug_Name;
	/**
	 * Inside taperDynamicPaneCreation this is shadowed by the parameter of the same name, so that
	 * method reads only the list it is given.
	 */
	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	
	boolean isTaperDrug=false;
	
	/**
	 * Preconditions: btn's id starts with a number before any dash, components has at least 18
	 * entries with an AutoCompleteTextField at index 1, the copied list is non-empty, and the
	 * patient carries a visit; a patient whose id type is not "Unknown Patient" also needs a date
	 * of birth. Service calls made before the try pass SQLException to the caller, while errors
	 * during row building are caught and reported. The method returns early, adding nothing, when
	 * the header supply duration or dispense location is missing.
	 */
	public void taperDynamicPaneCreation(Button btn, GridPane gridPaneDynamic, List components, String drug,String drugName,Patients patient,List<OrderNormalDrug> copyListForOrderNormalDrug) throws SQLException{
		// Becomes true when the row-1 dispense-location label's id is "OP"; the ward-stock box at
		// column 14 is then forced off and disabled.
		boolean isIdTypeIP = false;
		String dischargeMedication = "";
		int defaultSupplyDuration=0;
		isTaperDrug=true;
		// Scans the header row in child order. The break at column 14 stops the scan, so columns 0
		// and 7 are read only if their labels come earlier in the children list.
		for(Node node : gridPaneDynamic.getChildren()) {				
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 0 ) {
				Label lbl = (Label) node;
				if(lbl.getId() != null && lbl.getId().equals("Y")){
					dischargeMedication = "Y";
				}else{
					dischargeMedication = "N";
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7 ) {
				Label lbl = (Label) node;
				// A missing or empty id, or "0", aborts the whole build with an alert before any
				// control is created.
				if(lbl.getId() == null || lbl.getId().toString().isEmpty() || lbl.getId().toString().equals("0")) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please enter valid supply duration!");
				 	return;
				}
				// A non-numeric id makes parseInt throw here; this is outside the try, so the
				// exception reaches the caller.
				defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14 ) {
				Label lbl = (Label) node;
				// The "-SELECT-" placeholder or an empty id means no location was chosen, so the
				// build stops and focus moves to that label.
				if(lbl.getId().equals("-SELECT-") || lbl.getId().equals("")) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Dispense Location. ");
					lbl.requestFocus();
					return;
				}
				isIdTypeIP = lbl.getId() != null && lbl.getId().equals("OP") ? true : false;				
				break;
			}			
		}
		
		// Every later default reads element 0, so the list must hold at least one order; a
		// dispense status of "PD" later locks the ward-stock and own-medication boxes.
		String dispenseStatus = copyListForOrderNormalDrug.get(0).getDispenseNormal().getDispense_status();		
		new DynamicAnchorPan();
		FrequencyService frequencyService = new FrequencyServiceImpl();
		// A null drug id leaves drugSeqNo null, and each lookup below then receives 0 instead.
		Integer drugSeqNo =drug!=null? Integer.parseInt(drug):null;
		ObservableList<Uom> listUom = null;
		// A value of "N" selects the fraction-dose-N UOM list in the under-age and unknown-patient
		// branches; the over-age branch passes it through as a parameter.
		String fractionDose = drugService.getFractionDoseYN(drugSeqNo);
		
				// patients below the reference age (in months) get the fraction-dose dependent UOM list
				if(!patient.getPatient_id_type().equals("Unknown Patient")){
					// Age in whole months, with days dropped: a patient aged 2 years 5 months
					// gives 2*12+5 = 29.
					LocalDate patientDOB = new Date(patient.getDob().getTime()).toLocalDate();
					Period monthsBetween = Period.between(patientDOB,  LocalDate.now());
					int totalMonths = monthsBetween.getYears() * 12 + monthsBetween.getMonths();
					System.out.println(totalMonths);
					// If the reference were 36, that 29-month patient would take the branch below.
					// The comparison is strict, so a patient exactly at the reference uses the
					// two-argument lookup.
					int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
					if(totalMonths < ageReference){
						
						if(fractionDose != null && fractionDose.equals("N")){				
							listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo : 0);
							
						}else{
							listUom = drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0);
						}
						
					}else{
						// Patients at or above the reference age use the overload that takes the
						// flag itself.
						listUom = drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0, fractionDose);
					}
				}else{
					
					// No date of birth is consulted here; unknown patients follow the same choice
					// as under-age patients.
					if(fractionDose != null && fractionDose.equals("N")){				
						listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqNo != null ? drugSeqNo : 0);
						
					}else{
						listUom = drugService.getUomListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0);
					}
					
				}
		
		// Choices for the row's combo boxes; a drug with exactly one route gets that route
		// preselected at column 13.
		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(drugSeqNo != null ? drugSeqNo : 0); 
		ObservableList listRoutedesc =drugService.getRoutedesc(drugSeqNo != null ? drugSeqNo : 0);
		drugService.CheckDrugHavingCombinationDrug(drugSeqNo != null ? drugSeqNo : 0);
		List druglisttemp = drugService.getAllDrugInfo();
		FXCollections.observableArrayList(druglisttemp);
		// Duration unit codes, used by the duration combo in column 4.
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
		drugService.checkCompoundedItemOrNot(copyListForOrderNormalDrug.get(0).getDrug().getDrug_seqno());
		frequencyService.checkWardStockOrNot(copyListForOrderNormalDrug.get(0).getDrug().getDrug_seqno(),patient.getVisitlocation());
		
		try {	
			ScrollPane sPane = new ScrollPane();
			sPane.setPrefSize(1330, 95);
			
			if(gridPaneDynamic == null){
				gridPaneDynamic = new GridPane();		
			}
			gridPaneDynamic.getStyleClass().add("prescription-grid-common-setting");
			
			String seqNo = null;			
			
			String[] ss = null;
			// The clicked button's id has the form "<seq>-<row>", and only the part before the
			// first dash is used; for "3-5", seqNo becomes "3".
			if((ss = btn.getId().split("-")).length != 0){
        		 String retval = ss[0];
        		 seqNo = retval;
        	} 
			
			// The new row sits two rows below its sequence number, so seqNo 3 gives row 5,
			// matching the row part of the id the button received when it was created. A
			// non-numeric prefix throws here and is reported by the outer catch.
			int rowIndex = Integer.parseInt(seqNo) + 2;
			
				// Filled in as the loop reaches each column; later columns and the wiring after
				// the loop read them, so column order matters.
				ComboBox cmb_duration = null;
                ComboBox cmb_dose=null;
                ComboBox cmb_route=null;					
                TextFieldLimited  lb_dose = null;
                TextFieldLimited tf_duration = null;
                TextFieldLimited  order_Qty = null;
                TextFieldLimited disp_Qty = null;
                TextFieldLimited balc_Qty = null;                
                DateTimePicker orderStartDate = null;
                ComboBox<Frequency> cmb_freq = null; 
				Button btn_freq=null;
				// Per-row map created at column 3 and later handed to the DS button's handler.
				Map<String,List<NormalDoseFrequency>>map = null;
                DateTimePicker orderEndDate = null;
                DateTimePicker supplyStartDate = null;
                TextFieldLimited supplyDuration = null;               
                CheckBox wardStock = null;
                CheckBox ownMed = null;
                CheckBox ckb_Label = null;
                TextFieldLimited disp_Remark = null;  
                SplitPane doseSplitPane = null;
                Button btn_cancel = null;
      			// Entry i always lands in column i. Columns 3 and 4 must be processed before
      			// columns 5 to 7, which read cmb_freq and tf_duration.
      			for (int i = 0; i <= 17; i++) {   // one grid column per component of the new row
      				
      				Class c = null; 
      			    Control interfaceType = null;      			    
      			    try{
	      			    // An entry whose text contains "class" is treated as a Class description:
	      			    // removing that word leaves a class name, which is loaded and instantiated
	      			    // through its no-argument constructor. Any other entry is used directly as
	      			    // the Control instance.
	      			    if(components.get(i).toString().contains("class")){		
                         String className = components.get(i).toString().replaceAll("class", "").trim(); 
                         c = Class.forName(className);
                         interfaceType = (Control) c.newInstance();
                         interfaceType.getStyleClass().add("prescription-list-grid-cell");
                     }else{
                    	 interfaceType = (Control) components.get(i);
                    	 interfaceType.getStyleClass().add("prescription-list-grid-cell");
                    	 // Without a drugName, the field shows the copied order's drug name and
                    	 // takes the drug sequence number as its id, which column 3 later copies
                    	 // onto the DS button.
                    	 if(i == 1){
                    		 autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
                    		       if (drugName !=null) {
                                     autoFill_Text_Drug_Name.setText(drugName);  
                               } else {
                            	   autoFill_Text_Drug_Name.setText(copyListForOrderNormalDrug.get(0).getDrug().getDrug_name());  
                            	   autoFill_Text_Drug_Name.setId(drugSeqNo+"");  
                               }
                               autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
                               autoFill_Text_Drug_Name.setOnAction(rowIndex,autoFill_Text_Drug_Name,btn,gridPaneDynamic,components,autoEntries1,patient);
                               gridPaneDynamic.add(autoFill_Text_Drug_Name, i, rowIndex );
                    	 }
                   	
                     }
      			    }catch (Exception e) {
      					e.printStackTrace();
      					String error = CommonUtil.exceptionToStringConversion(e);
      					CommonUtil.alertBoxErrorOccured();
      					CommonUtil.saveErrorLog(error, "ENTRY", null);
      		      	}
                  
                    // Column 4 gets the duration units with the first one preselected, and column
                    // 13 becomes the route combo. Column 2 is excluded from placement because its
                    // dose combo is built in the split-pane branch.
                    if(interfaceType instanceof ComboBox) {
                        ComboBox value = (ComboBox)interfaceType;						               
                        if(i==4){
                        	value.setItems(listDuration);
                        	value.getSelectionModel().select(0); // duration default selection
                        } 
                        else if(i==13){ 
                            cmb_route=value;
                            // The copied route is shown first; when the drug has exactly one
                            // route, selectFirst then sets the value to that list entry.
                            value.setValue(copyListForOrderNormalDrug.get(0).getAdminRoute().getRoute_desc());
                            if(listRoutedesc!=null&&listRoutedesc.size()==1)
                            {
                                value.setItems(listRoutedesc);
                                value.getSelectionModel().selectFirst();
                            }
                            else
                            {
                                value.setItems(listRoutedesc);
                            }
                            
                        }
                        if(i != 2){
                        	value.setStyle("-fx-pref-width: 80.0px;");
                        	gridPaneDynamic.add(value, i, rowIndex );
                        }
                       					                      
                    } 
                    
                   if(interfaceType instanceof Label){
                	   if(i==12){
                		   // Column 12 shows the stock-unit abbreviation, fetched fresh for the
                		   // copied order's drug; as a Label it is display-only.
                		   Drug drugSku = drugService.getDrugBySeqNo(copyListForOrderNormalDrug.get(0).getDrug().getDrug_seqno());
                		   Label value = (Label) interfaceType; 
                		   value.setText(drugSku.getSkuuom().getUom_abbreviation());
                		   value.setStyle("-fx-pref-width: 40.0px;");
                		   gridPaneDynamic.add(value, i, rowIndex);
                    	}
                   }					                 
                   
                    if(interfaceType instanceof DatePicker){
                    	DatePicker value = (DatePicker)interfaceType; 						                    	
                        // Columns 5 and 6 are placed inside their own branches and skipped by the
                        // generic placement below, while column 8 and any plain DatePicker are
                        // placed there.
                        if(value instanceof DateTimePicker){                        	
                            DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                            DateTimePicker  dateTimeValue = (DateTimePicker) value;
                            if(i==5)
                            {
                                orderStartDate = dateTimeValue;
                                orderStartDate.setId(patient.getPatientVisit().getVisit_seqno()+"");                                 
                               if(orderStartDate.getId()==null||orderStartDate.getId().toString().isEmpty())
                               {                   
                                   orderStartDate.setId(patient.getPatientVisit().getVisit_seqno()+"");
                               }
                                // A button that is never added to the scene holds the taper
                                // start-date handler, so fire() runs that handler once,
                                // immediately, on the start picker, the drug field and the
                                // column-4 duration controls.
                                Button autoFireForOrderStartDateCalculation = new Button();
                                autoFireForOrderStartDateCalculation.setOnAction(orderStart_calculationForTaper(orderStartDate,autoFill_Text_Drug_Name,gridPaneDynamic,rowIndex,tf_duration,cmb_duration));
                                autoFireForOrderStartDateCalculation.fire();
                                orderStartDate.setStyle("-fx-pref-width: 160.0px;");
                                gridPaneDynamic.add(orderStartDate, i, rowIndex); 
                                
                                System.out.println("value --->"+value);
                            }
                            else if(i==6)
                            {
                                orderEndDate = dateTimeValue;
                                LocalDateTime tempOrderStartDate = orderStartDate.getDateTimeValue();
                                LocalDateTime tempOrderEndDate = null;
                                // End equals start plus the duration in days, with empty duration
                                // text counting as 0. Example: start 10/03 09:00 with duration 7
                                // gives 17/03 09:00. The unit combo is not consulted here.
                                int tempOrderEndDateDuration =tf_duration.getText()!=null && !tf_duration.getText().isEmpty()? Integer.parseInt(tf_duration.getText()) :0;
                                if(tempOrderStartDate!=null){
	                                tempOrderEndDate = tempOrderStartDate.plusDays(tempOrderEndDateDuration);	                                
	                                orderEndDate.setDateTimeValue(tempOrderEndDate);
                                }
                                else{
                                	// With no start value, the end falls back to the current time;
                                	// the picker is disabled because the end date is only ever
                                	// derived.
                                	orderEndDate.setDateTimeValue(LocalDateTime.now());	
                                }
                                orderEndDate.setDisable(true);
                                orderEndDate.setStyle("-fx-pref-width: 160.0px;");
                                gridPaneDynamic.add(orderEndDate, i, rowIndex);
                                System.out.println("value --->"+value);
                            }
                            else if(i==8)
                            {
                            	// The supply start begins empty. Its action recomputes it from the
                            	// order start and duration, and a second listener fires whenever
                            	// its editor text switches between empty and non-empty.
                            	supplyStartDate = (DateTimePicker) value;                            	
                            	supplyStartDate.setDateTimeValue(null);
                            	supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate,orderStartDate,tf_duration,cmb_duration,null));
                            	supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));                            	
                            	// Editable only when the copied order's own-medication and
                            	// ward-stock flags are both present and neither is "Y". The
                            	// disable expression on the next line is the exact opposite, and
                            	// columns 7, 9 and 16 use the same pair.
                            	supplyStartDate.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                            	supplyStartDate.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                            }
                        }
                       if(i!=5 && i!=6)
                       {
                    	   value.setStyle("-fx-pref-width: 160.0px;");
                    	   gridPaneDynamic.add(value, i, rowIndex);
                       }
                    }
					                    
                    // Plain text fields other than the drug autocomplete must be TextFieldLimited;
                    // any other type fails the cast, and the outer catch ends the build.
                    if(interfaceType instanceof TextField && (!(interfaceType instanceof AutoCompleteTextField))) {
                        TextFieldLimited value = (TextFieldLimited) interfaceType;
                        
                        if(i == 11){
                        	order_Qty = (TextFieldLimited)value;
                        	// Starts from the copied order's temporary quantity, limited to 6
                        	// characters with a numeric key filter.
                        	value.setText(copyListForOrderNormalDrug.get(0).getOrderQtyTemp()+"");
                        	value.setStyle("-fx-pref-width: 40.0px;");
                            value.setMaxlength(6);
                            value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                        	
                        }else if(i == 10){
                        	balc_Qty = (TextFieldLimited)value;
	                         // Balance equals order quantity minus dispensed quantity, with a null
	                         // dispensed count taken as 0 and negatives shown as "0". Example:
	                         // order "20" with 5 dispensed gives "15 " (trailing space), and 25
	                         // dispensed gives "0". The order quantity text must parse as an
	                         // integer.
	                         int orderQty = Integer.parseInt(copyListForOrderNormalDrug.get(0).getOrderQtyTemp());	                         
	                         int balQty = orderQty - ((copyListForOrderNormalDrug.get(0).getDispensed_qty() != null ? copyListForOrderNormalDrug.get(0).getDispensed_qty() :0));
	                         value.setText(balQty >= 0 ? balQty+" " :"0");
	                         value.setStyle("-fx-pref-width: 30.0px;");
	                         value.setMaxlength(6);
	                         value.setEditable(false);
	                         value.setDisable(true);
	                         value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                         }else if(i == 9){
                        	disp_Qty = (TextFieldLimited)value;
                         	value.setText("");
                         	value.setStyle("-fx-pref-width: 30.0px;");
                            value.setMaxlength(6);
                            value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
                            value.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                            value.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                         }
                        
                         else if(i == 7){
                        	supplyDuration = (TextFieldLimited)value; 
                         	supplyDuration.setText("");
                         	value.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                         	value.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                         	supplyDuration.getStyleClass().add("border-for-component-in-grid");
                         	value.setStyle("-fx-pref-width: 60.0px;");
                         	supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
                         	// A STAT frequency, read from column 3's combo, fixes the supply
                         	// duration at 1 and makes it read-only.
                         	if(cmb_freq.getValue() != null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")){
                         		supplyDuration.setEditable(false);
                         		supplyDuration.setText("1");
                         	}
                         }
                        
                         else if(i == 16){
                        	disp_Remark = (TextFieldLimited)value;
                         	disp_Remark.setText("");
                         	disp_Remark.setStyle("-fx-pref-width: 80.0px;");
                         	disp_Remark.setMaxlength(250);
                         	disp_Remark.setEditable(copyListForOrderNormalDrug.get(0).getOwn_medication()!= null && copyListForOrderNormalDrug.get(0).getWard_stock() !=null ? (!copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") &&  !copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y"))? true:false:false);
                         	disp_Remark.setDisable(copyListForOrderNormalDrug.get(0).getOwn_medication()== null || copyListForOrderNormalDrug.get(0).getWard_stock()==null || copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") || copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y")? true:false);
                         }                         
                        value.setPrefHeight(25);
                        gridPaneDynamic.add(value, i, rowIndex );  
                    }                    
                    if(interfaceType instanceof CheckBox) {
                        CheckBox  value = (CheckBox) interfaceType;
                        // Forced off and disabled when isIdTypeIP is set. Otherwise it mirrors the
                        // copied ward_stock flag and is locked when the order's bcp flag equals
                        // BOOLEAN_FALSE or the dispense status is "PD".
                        if(i==14){
                        	 value.getStyleClass().add("isIdTypeIPOP");
                         	if(isIdTypeIP){
	                        	value.setSelected(false);
	                        	value.setDisable(true);
                         	}else{
                         		value.setSelected(copyListForOrderNormalDrug.get(0).getWard_stock().equals("Y") ? true : false);
                         		if(copyListForOrderNormalDrug.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
                         			value.setDisable(true);
                         		}else if(dispenseStatus.equals("PD")){
                         			value.setDisable(true);
                         		}
                         	}                        	
                            wardStock = value;                            
                        }
                        // Own medication follows the same locking rules as ward stock, but it is
                        // first re-enabled and isIdTypeIP does not affect it.
                        if(i==15){
                        	value.getStyleClass().add("isIdTypeIPOP");
                        	 value.setSelected(copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") ? true : false);
                        	 value.setDisable(false);
                         	if(copyListForOrderNormalDrug.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
                     			value.setDisable(true);
                     		}else if(dispenseStatus.equals("PD")){
                     			value.setDisable(true);
                     		}
                         	ownMed = value;
                        }
                         // The label box starts in the same state as own medication and is passed
                         // to the shared ward/own handler below.
                         if(i==17){
                        	 value.setSelected(copyListForOrderNormalDrug.get(0).getOwn_medication().equals("Y") ? true : false); 
                            ckb_Label = value;                            
                        }
                       
                        GridPane.setValignment(value, VPos.TOP);
                        GridPane.setHalignment(value, HPos.CENTER);
                        gridPaneDynamic.add(value, i, rowIndex );
                    }

                    if(interfaceType instanceof SplitPane){
                        SplitPane value = (SplitPane) interfaceType;
                        
                        // Column 0 gets fresh New, Paste and Cancel buttons. The paste id carries
                        // the copied drug sequence number as "drugSeq-<n>", and only Cancel
                        // receives a handler after the loop.
                        if(i == 0){
                        	SplitPane splitPane1 = new SplitPane();
                        	splitPane1.getStyleClass().add("splitspan-for-prescription");
                        	splitPane1.setStyle("-fx-pref-width: 90.0px;");
                        	btn_cancel = new Button();
                            btn_cancel.getStyleClass().add("image-cancel");
                            btn_cancel.setPrefHeight(30);
                            btn_cancel.setVisible(true);
                            btn_cancel.setTooltip(new Tooltip("Cancel"));
                            
                            Button btn_New = new Button();
                            btn_New.getStyleClass().add("image-new");
                            btn_New.setPrefHeight(30);
                            btn_New.setTooltip(new Tooltip("New"));
                            
                            Button btn_paste = new Button();
                            btn_paste.getStyleClass().add("image-pasted");
                            btn_paste.setId("drugSeq-"+copyListForOrderNormalDrug.get(0).getDrug_seqno());
                            btn_paste.setPrefHeight(30);
                            btn_paste.setTooltip(new Tooltip("Paste"));
                            
                            splitPane1.getItems().addAll(btn_New,btn_paste,btn_cancel);
                            gridPaneDynamic.add(splitPane1, i, rowIndex );
                        }
                        
                        // An empty, numeric-only dose text of up to 7 characters sits next to a
                        // UOM combo filled from the age-based list and preset to the copied
                        // order's UOM.
                        if(i == 2){                            
                            doseSplitPane = new SplitPane();
                            doseSplitPane.getStyleClass().add("splitspan");
                            lb_dose = new TextFieldLimited();
                            lb_dose.setAlignment(Pos.CENTER);
                            lb_dose.setPrefWidth(40.0);
                            lb_dose.setMaxWidth(40.0);
                            lb_dose.setMaxlength(7);
                            String dose = "";
                            lb_dose.setText(dose);
                            lb_dose.setId(dose.trim());
                            lb_dose.setDisable(false);
                            lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            lb_dose.getStyleClass().add("border-for-component-in-grid");
                            cmb_dose =new ComboBox();
                            cmb_dose.setItems(listUom);
                            cmb_dose.setPrefWidth(100.0);
                            cmb_dose.setValue(copyListForOrderNormalDrug.get(0).getUom().getUom_abbreviation());
                            cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");      
                            doseSplitPane.getStyleClass().add("prescription-list-grid-cell");
                            doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
                            doseSplitPane.getItems().addAll(lb_dose,cmb_dose);
                            gridPaneDynamic.add(doseSplitPane, i, rowIndex );                            
                            lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));
                            
                        }
                        
                        // The frequency combo is preset to the copied frequency, next to a
                        // disabled DS button. The button takes the drug field's id only when that
                        // field shows text.
                        if(i == 3){
                        	SplitPane freqSplitPane = new SplitPane();
                        	freqSplitPane.getStyleClass().add("splitspan");
                        	cmb_freq = new ComboBox();
                            cmb_freq.setValue(copyListForOrderNormalDrug.get(0).getFrequency());
                            cmb_freq.setItems(listFreq);
                            cmb_freq.setPrefWidth(150.0);
                            cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            btn_freq =new Button();
                            btn_freq.setText("DS");
                            btn_freq.setDisable(true);
                            map = new HashMap<String,List<NormalDoseFrequency>>();
                            btn_freq.setPrefWidth(30.0);
                            if(!autoFill_Text_Drug_Name.getText().isEmpty())
                            {
                                btn_freq.setId(autoFill_Text_Drug_Name.getId());
                            }
                            freqSplitPane.getItems().addAll(cmb_freq,btn_freq);
                            freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
                            freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
                            gridPaneDynamic.add(freqSplitPane, i, rowIndex );
                            
                        }
                        // Duration text and unit combo are preset from the copied order's duration
                        // and duration code; the key filter validates typed input using the visit
                        // type and discharge flag.
                        if(i == 4){                        	
                            SplitPane durationSplitPane = new SplitPane();
                            durationSplitPane.getStyleClass().add("splitspan");
                            cmb_duration =new ComboBox();
                            cmb_duration.setValue(copyListForOrderNormalDrug.get(0).getDuration_code());
                            cmb_duration.setItems(listDuration);
                            cmb_duration.setPrefWidth(90.0);
                            cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            tf_duration = new TextFieldLimited();
                            tf_duration.setAlignment(Pos.CENTER);
                            tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
                            tf_duration.getStyleClass().add("border-for-component-in-grid");
                            tf_duration.setPrefWidth(30.0);
                            tf_duration.setMaxWidth(30.0);
                            tf_duration.setText(copyListForOrderNormalDrug.get(0).getDuration()+"");  
                            tf_duration.setDisable(false);                            
                            durationSplitPane.getItems().addAll(tf_duration,cmb_duration); 
                            durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
                            durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
                            gridPaneDynamic.add(durationSplitPane, i, rowIndex );    
                            tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3,orderStartDate,tf_duration,cmb_duration,patient.getVisitType(),dischargeMedication));
                        }
                        
                        
                    }
              }   
      			
      			// Handlers are wired only when order quantity, dispensed quantity and remark were
      			// all built. The other controls are then dereferenced without checks, so a missing
      			// one throws into the outer catch.
      			if(order_Qty != null && disp_Qty != null && disp_Remark != null){
      				
                      // From this point, changing the start picker recomputes the end date through
                      // this handler; the taper start calculation ran only once, through the
                      // off-scene button.
                      orderStartDate.setOnAction(orderStartEndDate_calculation(orderStartDate,autoFill_Text_Drug_Name,gridPaneDynamic,rowIndex,tf_duration,cmb_duration,orderEndDate));
                      // Order and dispensed quantity listeners keep the balance field in step,
                      // with 9 passed as the limit. The dispensed listener also receives the
                      // supply fields, the remark and the frequency.
                      order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty,disp_Qty,balc_Qty,9));      			
                      order_Qty.addEventFilter(KeyEvent.KEY_PRESSED, createNewRowEventHandler_WardOwn(rowIndex,btn,gridPaneDynamic,components,null,null,patient,wardStock,ownMed));          			
                      disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty,disp_Qty,balc_Qty,9,copyListForOrderNormalDrug,supplyStartDate,supplyDuration,disp_Remark,cmb_freq));
                      supplyDuration.textProperty().addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate, orderStartDate, tf_duration, cmb_duration, null, autoFill_Text_Drug_Name, lb_dose, cmb_freq, cmb_dose, order_Qty, cmb_route, disp_Qty, balc_Qty, patient.getVisitType(), dischargeMedication,gridPaneDynamic,orderEndDate));
                      cmb_freq.setOnAction(CommonUtil.OrderQtyBasedOnFrequency(order_Qty));
                      // Ward stock and own medication share one handler built over the same
                      // supply, dispense and label controls.
                      wardStock.setOnAction(doActionWardStock_ownMed(wardStock,ownMed,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));
                      ownMed.setOnAction(doActionWardStock_ownMed(wardStock,ownMed,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));
                      cmb_freq.setOnAction(doActionFreqCmb((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,btn_freq,gridPaneDynamic,disp_Qty,supplyDuration,orderStartDate));
                      cmb_dose.setOnAction(doActionDoseCmb((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
                      lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
                      cmb_duration.setOnAction(doActionDuration((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,orderStartDate,orderEndDate,cmb_route,dischargeMedication,disp_Qty,supplyDuration));
                      cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
                      tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_duration,cmb_route,disp_Qty,balc_Qty,patient.getVisitType(),dischargeMedication,gridPaneDynamic,orderStartDate,orderEndDate,supplyDuration));
                      cmb_route.setOnAction(doActionRoute((autoFill_Text_Drug_Name),tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
                      // The DS button's handler receives the copied frequency description and the
                      // per-row map created at column 3.
                      btn_freq.setOnAction(doActionDose((autoFill_Text_Drug_Name),cb_Alt_Drug_Name,cmb_freq,tf_duration,0,0,cmb_dose,lb_dose,doseSplitPane,map,copyListForOrderNormalDrug.get(0).getFrequency().getFreq_desc(),order_Qty,patient,cmb_duration,cmb_route));
                      // Cancel is bound to this row index on this grid.
                      btn_cancel.setOnAction(new SaveButtonEventHandler(btn_cancel, gridPaneDynamic,rowIndex));                    
              }            
		            // The next New/Paste pair goes one row below, with ids "<seqNo+1>-<row>".
		            // Clicking "3-5" builds row 5 and places "4-6" on row 6, and clicking that
		            // pair then builds row 6 by the seqNo + 2 rule.
		            rowIndex = rowIndex + 1;
		            
		            SplitPane newSplitPane = new SplitPane();
		            newSplitPane.getStyleClass().add("splitspan");
		            Button btn_New = new Button();
		            // The new buttons copy the clicked button's variant: the style-class list, as
		            // text, must equal exactly "button image-newAdd" (or "button image-pasted" for
		            // paste); otherwise the plain image-new or image-paste class is used.
		            if(btn.getStyleClass().toString().equals("button image-newAdd")){
		            	btn_New.getStyleClass().add("image-newAdd");
		            }else{
		            	btn_New.getStyleClass().add("image-new");
		            }
		            btn_New.setPrefWidth(30);
		            btn_New.setTooltip(new Tooltip("New"));
		            
		            
		            Button btn_paste = new Button();
		            
		            if(btn.getStyleClass().toString().equals("button image-pasted")){
		            	btn_paste.getStyleClass().add("image-pasted");
		            }else{
		            	btn_paste.getStyleClass().add("image-paste");
		            }
		            btn_paste.setPrefHeight(30);		            
		            btn_paste.setTooltip(new Tooltip("Paste"));
		            
		            newSplitPane.getItems().addAll(btn_New,btn_paste);
		            btn_New.setId((Integer.parseInt(seqNo) + 1)+"-"+rowIndex);
		            btn_paste.setId((Integer.parseInt(seqNo) + 1)+"-"+rowIndex);
		            newSplitPane.getStyleClass().add("prescription-list-grid-cell");
		            gridPaneDynamic.add(newSplitPane, 0, rowIndex );
		            
		           DynamicAnchorPan.emptyLabelsCallingForAddNewRow(gridPaneDynamic,1,rowIndex);
		            
		            
		            // Each new button gets its own handler, bound to the new row's index and this
		            // patient.
		            btn_New.setOnAction(new SaveButtonEventHandler(rowIndex, btn_New, gridPaneDynamic,patient));
		            btn_paste.setOnAction(new SaveButtonEventHandler(rowIndex, btn_paste, gridPaneDynamic,patient));
                   	                   
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
		return;
	
	}
}
