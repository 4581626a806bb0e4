package my.com.dalvofen.bcp.verification;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bcpentry.DoseListCtrl;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.RefcodeService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.RefcodeServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {
	private static final List List = null;
	Label lbl = null;
	private String useridSession = LoginCtrl.userid;
	DrugService drugService = new DrugServiceImpl();
	
	PatientService service =new PatientServiceImpl();
	MedicationOrderService medicationOrderService=new MedicationOrderServiceImpl();
	RefcodeService refcodeService=new RefcodeServiceImpl();
	public static Boolean isCheckValid_dispQty=false;
	FrequencyScheduleService frequencyScheduleService=new FrequencyScheduleServiceImpl();
	List drugSeqNo;
	public void saveMedicationOrder(VBox vBox, Button save, Patients patient) throws SQLException, ParseException {
		System.out.println("---->saveMedicationOrder()");
		List allDetailValue = new ArrayList();
		List allHeaderValue = new ArrayList(0);
		List valuesList = new ArrayList();
		int count = 0;
		int rowConstant = 20;
		String orderNormalSeqno = "";
		CheckBox chb_wardStock=null;
		CheckBox chb_ownMed=null;
		ComboBox cbm_freq=null;
		String dispense_Qty="";
		boolean skipRowFromSaving=true;
		int headerSupplyDuration=0;
		String orderDuration="";
		String duration="";
		int orderDurationRow=0;
		int durationRow=0;
		try {
			ObservableList<Node> v = vBox.getChildren();
			Iterator iterator = v.iterator();
			while (iterator.hasNext()) {
				AnchorPane anchorPane = (AnchorPane) iterator.next();
				if (anchorPane instanceof AnchorPane) {
					boolean isCUrrentGrid = false;
					ObservableList<Node> grid = anchorPane.getChildren();
					Iterator itrGrid = grid.iterator();
					while (itrGrid.hasNext()) {
						Node node1 = (Node) itrGrid.next();
						if (node1 instanceof GridPane && ((GridPane) node1).getChildren().contains(save)) {
							GridPane gridHeader = (GridPane) node1;
							Iterator headerItrerator = gridHeader.getChildren().iterator();
							while (headerItrerator.hasNext()) {
								Node nodeHeader = (Node) headerItrerator.next();
								if(nodeHeader  instanceof ComboBox){
									ComboBox lbl = (ComboBox) nodeHeader;
									if(lbl.getValue() == null  ||  lbl.getValue().toString().isEmpty()  ||  lbl.getValue().toString().equals("-SELECT-")){
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select Dispense Location. ");
										lbl.requestFocus();
										return;
									}
									allHeaderValue.add(lbl.getSelectionModel().getSelectedItem());
								}else if (nodeHeader  instanceof DatePicker){
									DatePicker lbl = (DatePicker) nodeHeader;
									allHeaderValue.add(lbl.getValue());
								}
								if (nodeHeader  instanceof SplitPane  && GridPane.getColumnIndex(nodeHeader) == 6) {
									SplitPane lb = (SplitPane) nodeHeader;
									Iterator itrSplitPane = lb.getItems().iterator();
									while (itrSplitPane.hasNext()) {
										Node nodes1 = (Node) itrSplitPane.next();
										if (nodes1 instanceof TextFieldLimited) {
											final TextFieldLimited lbl = (TextFieldLimited) nodes1;
											if(lbl != null && !lbl.getText().isEmpty()&&!lbl.getText().toString().equals("0")){
												headerSupplyDuration = Integer.parseInt(lbl.getText());
											}else{
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please enter valid supply duration!");
												lbl.setText("");
												lbl.requestFocus();
												return;
											}
										}
									}
								} else if (nodeHeader instanceof TextField) {
									final TextField lbl = (TextField) nodeHeader;
									if (!(lbl != null  &&  (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader) != 2))){
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Original Prescriber Name. ");
										lbl.requestFocus();
										return;
									}
									if(GridPane.getColumnIndex(nodeHeader) == 2){
										if(!patient.getVisitType().equals("Walk-in"))
										{
											LinkedList<String> prescriberList=CommonUtil.prescriberList(lbl.getText());
										    if(prescriberList.isEmpty()){
										    	CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Choose Prescriber Name From List");
										    	lbl.requestFocus();
										    	return;
										    }
										}
										allHeaderValue.add(lbl.getText());
									}
									if (!(lbl != null  &&  (!lbl.getText().isEmpty() || GridPane.getColumnIndex(nodeHeader) != 4 || !patient.getVisitType().equals("Outpatient")))){
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Original Prescription No. ");
										lbl.requestFocus();
										return;
									}
									if(GridPane.getColumnIndex(nodeHeader) == 4){
										allHeaderValue.add(lbl.getText());
									}
								}else if (nodeHeader instanceof CheckBox) {
									final CheckBox lbl = (CheckBox) nodeHeader;
									allHeaderValue.add(lbl.isSelected() ? "Y" : "N");
								}
							}
						}
						if(node1 instanceof GridPane && ((GridPane) node1).getChildren().contains(save)){
							isCUrrentGrid = true;
							break;
						}
					}
					if(isCUrrentGrid){
						Iterator itrGrid1 = grid.iterator();
						while (itrGrid1.hasNext()) {
							Node node1 = (Node) itrGrid1.next();
							if (node1 instanceof ScrollPane) {
								GridPane gridPane = (GridPane) ((ScrollPane) node1).getContent();
								int i = 0;
								Iterator itrgridPane = gridPane.getChildren().iterator();
								while (itrgridPane.hasNext()) {
									Node node = (Node) itrgridPane.next();
									if (node instanceof ComboBox && skipRowFromSaving) {
										final ComboBox lbl = (ComboBox) node;
										if ((lbl == null || lbl.getValue() == null || lbl.getValue().toString().isEmpty()) 
										&& GridPane.getColumnIndex(node) != 2){	
										if (GridPane.getColumnIndex(node) == 13)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select The Route. ");
										else if(GridPane.getColumnIndex(node) == 12)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select The Dispense UOM. ");   
										lbl.requestFocus();
										return;
										}
										allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
									}
									if (node instanceof AutoCompleteTextField && skipRowFromSaving){ 
										final AutoCompleteTextField drugName=(AutoCompleteTextField) node;
										DrugService drugService = new DrugServiceImpl();
										if (GridPane.getColumnIndex(node) == 1 && !drugName.getText().isEmpty()) {
											List<Drug> drugList=drugService.getDrugByName(drugName.getText());
											if(drugList.isEmpty()){
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Choose Drug Name From List");
										    	node.requestFocus();
										    	return;
											}
										}
									}
									if (node instanceof DatePicker && skipRowFromSaving) {
										final DatePicker lbl = (DatePicker) node;
										if (lbl instanceof DateTimePicker){ 
											final DateTimePicker lbl1 = (DateTimePicker) lbl;
											if(GridPane.getColumnIndex(lbl) != 5  &&  GridPane.getColumnIndex(lbl) != 6){
												if ((lbl1 == null || lbl1.getValue() == null || lbl1.getValue().toString().isEmpty()) && GridPane.getColumnIndex(lbl) != 10
														&& GridPane.getColumnIndex(lbl) != 11 && GridPane.getColumnIndex(lbl) != 5 && !lbl1.isDisable()
														&& !dispense_Qty.equals("") && !dispense_Qty.equals("0")){
													if (GridPane.getColumnIndex(lbl) == 8){ 
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select Supply Start Date. ");
													}
													lbl.requestFocus();
													return;
												}
												if (GridPane.getColumnIndex(lbl) != 6){
													allDetailValue.add(lbl1.getDateTimeValue());
												}
											}
											else{
												if ((lbl == null || lbl.getValue() == null || lbl.getValue().toString().isEmpty()) && GridPane.getColumnIndex(node) != 8 && GridPane.getColumnIndex(node) != 14){
													if (GridPane.getColumnIndex(node) == 5){
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Select Order Start Date. ");
													}
													lbl.requestFocus();
													return;
												}
												if (GridPane.getColumnIndex(lbl) != 6){
													allDetailValue.add(lbl1.getDateTimeValue());
												}
											}
										}
									}
									if (node instanceof TextField) { 
										final TextField lbl = (TextField) node;
										if ((lbl != null  &&  !lbl.getText().isEmpty()) || GridPane.getColumnIndex(node) == 11 || GridPane.getColumnIndex(node) == 10 ||  GridPane.getColumnIndex(node) == 9
												|| GridPane.getColumnIndex(node) == 7 || GridPane.getColumnIndex(node) == 16)
										{
											if(GridPane.getColumnIndex(node) == 10|| GridPane.getColumnIndex(node) == 9
												||  
											GridPane.getColumnIndex(node) == 7||GridPane.getColumnIndex(node) == 16){
												if ((GridPane.getColumnIndex(node) == 16) && skipRowFromSaving) {
													allDetailValue.add(lbl.getText());
												}
											}else {
											if ((GridPane.getColumnIndex(node) == 11) && (lbl.getText().equals("0") || lbl.getText().isEmpty()) && skipRowFromSaving && !cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn")) {
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Order Qty. ");
												lbl.requestFocus();
												return;
											} else {
												if (GridPane.getColumnIndex(node) == 1 && lbl.getId() != null) {
													if (allDetailValue.size() == 0|| allDetailValue.size() % 18 == 0) {
														allDetailValue.add(0);
													}
													if (allDetailValue.size() == 2	|| allDetailValue.size() % 18 == 2) {
														allDetailValue.remove(allDetailValue.size() - 1);
													}
													allDetailValue.add(lbl.getId());
												}
												if (skipRowFromSaving){
													allDetailValue.add(lbl.getText());
												}
											} 
									    }
									 }
									 else {
										if (GridPane.getColumnIndex(node) == 1) {
											if (allDetailValue.size() > 0 && allDetailValue.size() > 18) {
												allDetailValue.remove(allDetailValue.size()-1);
											}
											System.out.println(allDetailValue);
											skipRowFromSaving=false;
										}
									}
									if(GridPane.getColumnIndex(node) == 10|| GridPane.getColumnIndex(node) == 9
										||  
									GridPane.getColumnIndex(node) == 7&& skipRowFromSaving){
                                 	if(isCheckValid_dispQty&&GridPane.getColumnIndex(node) != 7){	
                                    	 if((lbl != null && !lbl.getText().isEmpty())||lbl.isDisable()||GridPane.getColumnIndex(node) == 9){
                                    		 if(GridPane.getColumnIndex(node) == 9 && !lbl.getText().isEmpty() && !lbl.isDisable()){
                                    		 }else {
     										dispense_Qty=lbl.getText();
                             					}
                                    		if(GridPane.getColumnIndex(node) == 7&& (lbl.getText().isEmpty() || lbl.getText().equals("0"))  && !lbl.isDisable() && !dispense_Qty.equals("") && !dispense_Qty.equals("0")&& skipRowFromSaving){
                                    			 CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Valid Supply Duration. ");
                                    			   isCheckValid_dispQty=false;
                                    			 if(skipRowFromSaving){
                                    			  lbl.requestFocus();
											   return;
                                    		   }
                                    		 }
                                    		 if(skipRowFromSaving)
     										allDetailValue.add(lbl.getText());
                                    	 }else{
                                    			if(GridPane.getColumnIndex(node) == 10 && skipRowFromSaving)	 
                                        			{
                                        				if(!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn"))
                                        					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");
                                        			}
                                        			else if(GridPane.getColumnIndex(node) == 9 ){
                                        				dispense_Qty=lbl.getText();
                                        				if(!cbm_freq.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Prn"))
                                        				{
                                        					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");	
                                        				}else{
                                        					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");	
                                        				}	
                                        			}else if(GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0")) && !lbl.isDisable()&& skipRowFromSaving){
                                        				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Valid Supply Duration. ");	
                                        			}
                                    		  isCheckValid_dispQty=false;
                                    		 if(skipRowFromSaving){
                               			      lbl.requestFocus();
                               			     return;
                                    		 }
                                    	 }
	                              	}else{
                            	if(GridPane.getColumnIndex(node) == 7 && GridPane.getColumnIndex(node) == 7 && (lbl.getText().isEmpty() || lbl.getText().equals("0") || !CommonUtil.isValidSupplyDuration(lbl.getText(),GridPane.getRowIndex(node),orderDuration,duration,orderDurationRow, durationRow)) && !lbl.isDisable()&& skipRowFromSaving){
	                          				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter Valid Supply Duration. ");
	                       					   isCheckValid_dispQty=false;
	                               			 if(skipRowFromSaving){
	                          			      lbl.requestFocus();
	                          			     return;
	                               		 }
                          				}
                          				if(GridPane.getColumnIndex(node) == 9 && !lbl.getText().isEmpty() && !lbl.isDisable() && (allDetailValue.size()%8 != 0)&& skipRowFromSaving){
                        				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Enter the Dispense Qty. ");	
                     					  lbl.requestFocus();
                     					  return;
                        			  }
                        			  dispense_Qty=lbl.getText();
                        			  if(skipRowFromSaving)
                        			  allDetailValue.add(lbl.getText());
                          			}
										}
									}
									if (node instanceof CheckBox && skipRowFromSaving) {
										final CheckBox lbl = (CheckBox) node;
										if(GridPane.getColumnIndex(node) == 14){
											chb_wardStock=lbl;
											if(lbl.isDisable()&&!lbl.getStyleClass().toString().contains("isIdTypeIPOP")){
											}else
											allDetailValue.add(lbl.isSelected() ? "Y" : "N");
										}else if (GridPane.getColumnIndex(node) == 15){
											chb_ownMed=lbl;
											if(lbl.isDisable()&&!lbl.getStyleClass().toString().contains("isIdTypeIPOP")){
											}else
											allDetailValue.add(lbl.isSelected() ? "Y" : "N");
										}
									}
									if (node instanceof Label) {
										final Label lbl = (Label) node;
										if (GridPane.getColumnIndex(node) == 17) {
											final int rowi = GridPane.getRowIndex(node);
										}
									}
									if (node instanceof SplitPane) {
										Iterator itrSplitPane = ((SplitPane) node).getItems().iterator();
										while (itrSplitPane.hasNext()) {
											Node nodes1 = (Node) itrSplitPane.next();
											if (nodes1 instanceof TextField && skipRowFromSaving) {
												final TextField lbl = (TextField) nodes1;
												List dose;
												if ((lbl != null && !lbl.getText().isEmpty() && !lbl.getText().equals("0")) || lbl.isDisable()){
													if (GridPane.getColumnIndex(node) == 2) {
														if(CommonUtil.isValid(lbl.getText())){
														dose = splitingString(lbl.getId());
														allDetailValue.add(dose.get(0));
														allDetailValue.add(dose.get(1));
														}else{
															allDetailValue.add(lbl.getText());
														}	
													} else{
														allDetailValue.add(lbl.getText());
														if(GridPane.getColumnIndex(node) == 4){
															orderDuration=lbl.getText();
															orderDurationRow=GridPane.getRowIndex(node);
														}
													} 
												}else{
													if (GridPane.getColumnIndex(node) == 2){
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
																"Please Enter The Dosage. ");
													}else if (GridPane.getColumnIndex(node) == 4) {
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
																"Please Enter The Duration. ");
													}
													lbl.requestFocus();
													return;
												}
											}
											if (nodes1 instanceof ComboBox  && skipRowFromSaving) {
												final ComboBox lbl = (ComboBox) nodes1;
												if (lbl != null && lbl.getValue() != null && !lbl.getValue().toString().isEmpty()){
													allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
													if(GridPane.getColumnIndex(node) == 3){
														cbm_freq=lbl;
													}
													if(GridPane.getColumnIndex(node) == 4){
														duration=lbl.getSelectionModel().getSelectedItem().toString();
														durationRow=GridPane.getRowIndex(node);
													}
												} else {
													if (GridPane.getColumnIndex(node) == 2){
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dosage. ");
													}else if (GridPane.getColumnIndex(node) == 3){
														cbm_freq=lbl;
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
													}else if (GridPane.getColumnIndex(node) == 4) {
														CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
													}
													lbl.requestFocus();
													return;
												}
											} else if (nodes1 instanceof Button	&& !((Button) nodes1).getStyleClass().toString().equals("button image-new")
													&& (((Button) nodes1).getStyleClass()
														.toString().equals("button image-edited") || ((Button) nodes1).getStyleClass()
																.toString().equals("button image-newAdd"))) {
													System.out.println("Grid ROw--->       "
															+ GridPane.getRowIndex(node));
													if (((Button) nodes1)
															.getStyleClass()
															.toString()
															.equals("button image-edited")) {
														String drugSeqno = null;
														for (String str : ((Button) nodes1).getId().split("-")) {
															orderNormalSeqno = str;
														}
														for (String str : ((Button) nodes1).getId().split("-")) {
															drugSeqno = str;
															break;
														}
														allDetailValue.add(orderNormalSeqno);
														allDetailValue.add(drugSeqno);
														skipRowFromSaving=true;
													} else if (((Button) nodes1)
															.getStyleClass()
															.toString()
															.equals("button image-new")) {
														allDetailValue.add(0);
													} else if (((Button) nodes1)
															.getStyleClass()
															.toString()
															.equals("button image-newAdd")) {
														allDetailValue.add(0);
														skipRowFromSaving=true;
													}
											} else if (nodes1 instanceof Button	&& ((Button) nodes1).getStyleClass().toString().equals("button image-pasted")) {
												allDetailValue.add(0);
												if(((Button) nodes1).getId().contains("drugSeq")){
													String drugSeqno = "";
													for (String str : ((Button) nodes1).getId().split("-")) {
														drugSeqno = str;
													}
													allDetailValue.add(drugSeqno);
												}
											}
										}
									}
									if(allDetailValue.size() > 0 && allDetailValue.size() %  19 == 0 && GridPane.getColumnIndex(node) == 16){
										skipRowFromSaving=true;
									}
								}
							}
						}
					}
				}
			}
						MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
						PatientService service = new PatientServiceImpl();
						FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
						DispensingService dispensingService = new DispensingServiceImpl();
						boolean isValidate = false;
						int childListSize = 18;
						List phisValues = new ArrayList(0);
						if(allDetailValue.size()%18 != 0){
							allDetailValue.remove(allDetailValue.size()-1);
						}
						List<Object> receiveRowByRow = splitListToSubList(allDetailValue,childListSize);
						int headerList = allHeaderValue.size();
						int orderSeqNoForUpdateDispenseSupplyDuration=0;
						if(allDetailValue.size()>1){
							MedicationOrder medicationOrder = null;
								InsertDispenseForPhisRecord((List)receiveRowByRow.get(0));
								medicationOrder = new MedicationOrder();
								medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
								medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
								medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
								medicationOrder.getPatients().setFull_name(patient.getFull_name());
								medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
								medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
								
								String usrid=medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
								if(usrid==null||(usrid!=null&&(usrid.trim().isEmpty()||usrid.trim().equals("0"))))
									usrid=useridSession;
								medicationOrder.setCreated_by(!usrid.isEmpty() ?Integer.parseInt(usrid):0);
								medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());
								Date  Clinic_tca=allHeaderValue.get(1)!=null?Date.valueOf(allHeaderValue.get(1).toString()):null;
								medicationOrder.setClinic_tca(Clinic_tca!=null?Clinic_tca:null);
								System.out.println(receiveRowByRow.size());
								boolean updatePatientPostFlog=true;
								final int orderSeqNo = (save.getId() != null) ? Integer.parseInt(save.getId()): 0;	
								medicationOrder.setOrder_seqno(orderSeqNo);
								Dispensing disp=new Dispensing();
								System.out.println("Medication Order SaveOrUpdate  ::::::");	
								if (orderSeqNo != 0) {
									medicationOrderService.updateMedicationOrder(medicationOrder,useridSession);
	
									service.updatePatientPostFlag("Y",Integer.parseInt(medicationOrder.getPatient_seqno().toString()));
									service.updatePatientVisitPostFlag("Y",Integer.parseInt(new StringBuilder().append(patient.getPatientVisit().getVisit_seqno()).toString()));
								     disp=dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, 0);										
                                     orderSeqNoForUpdateDispenseSupplyDuration=orderSeqNo;
                                     isValidate = true;
								}
								else{									
									medicationOrder.setOrder_seqno(CommonUtil.getNextValSeqNo("ph_medication_orders_seq"));
									medicationOrderService.saveMedicationOrder(medicationOrder,useridSession);
									if(save.getId() == null || save.getId().isEmpty() || save.getId().equals("0"))
									save.setId(new StringBuilder().append(medicationOrder.getOrder_seqno()).toString());
                                    orderSeqNoForUpdateDispenseSupplyDuration=medicationOrder.getOrder_seqno();
									disp.setDisp_seqno(0);
								}
								Set<OrderNormalDrug> orderNormalDrugs = new HashSet<OrderNormalDrug>();
								Set<DispenseNormal> dispenseNormals = new HashSet<DispenseNormal>();
								List dispAltNormals = new ArrayList();
								Dispensing dispensing = new Dispensing();									
								Integer editOrderNormalSeqno = null;
								for (int i = 0; i < receiveRowByRow.size(); i++) {
									List lists = (List) receiveRowByRow.get(i);
									if (lists.size() == 0) {
										return;
									}
									// column offsets into the row values for order and dispense fields
									int rowOffset=0;
									int dispenseOffset=1;
									OrderNormalDrug order = new OrderNormalDrug();
									medicationOrder.setOrderNormalDrug(order);
									order.setDrug(new Drug());
									order.setFrequency(new Frequency());
									order.setUom(new Uom());
									order.setAdminRoute(new AdminRoute());
									order.setIndication(new Indication());
									order.getDrug().setDrug_name(lists.get(2-rowOffset).toString());
									List drugSeqNo=drugService.getDrugByName(lists.get(2-rowOffset).toString());
									order.setDrug_seqno(drugSeqNo.size() > 0 && drugSeqNo.get(0) != null ? Integer.parseInt(drugSeqNo.get(0).toString()) : 0);
									String dosageunit=null;
									String dosage=null;
									dosage=lists.get(3-rowOffset).toString();
									if(dosage.contains(","))
									{
										String[] val=dosage.split(" ");
										if(val.length!=0){
											dosage=val[0];
										}
									}
							     dosageunit=lists.get(4-rowOffset)!=null?lists.get(4-rowOffset).toString():null;
									 String dose_unit=dosageunit!=null?dosageunit:"";
									int uomSeqNo=drugService.getUomSeqno(dose_unit);
									order.setUom_seqno(uomSeqNo);
									Drug drugSku=drugService.getDrugBySeqNo(order.getDrug_seqno());
									order.setTotal_order_uom_seqno(drugSku.getSkuuom() != null ? new StringBuilder().append(drugSku.getSkuuom().getUom_seqno()).toString(): "");
									order.setDosage(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0.0);
									order.setDosage_ori(!dosage.isEmpty()? Double.parseDouble(dosage) : 0.0);
									order.setDosage_seqno(drugSku.getDosage_form_seqno());
									order.setDosage_unit(dosageunit);
									if(lists.get(5-rowOffset) instanceof String){
										order.getFrequency().setFreq_desc(lists.get(5-rowOffset).toString());
										int freqNo=drugService.getFreqSeqno(lists.get(5-rowOffset).toString());
										String query = "SELECT DRUG_FREQ_SEQNO FROM PH_DRUG_FREQUENCIES WHERE FREQ_SEQNO='"+freqNo+"' AND DRUG_SEQNO='"+order.getDrug_seqno()+"' ";
										ResultSet rs = DbConnection.getResultSet(query);
										String drugFreSeqNo=null;
										while (rs.next()) {
											drugFreSeqNo=(rs.getString("DRUG_FREQ_SEQNO"));
										}
										if(drugFreSeqNo!=null){
										order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));
										order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo));
										}
									}else{
										Frequency frequency=(Frequency)lists.get(5-rowOffset);
										String freqDesc=frequency.getFreq_desc()!=null?frequency.getFreq_desc().replace("'", "''"):null;
										String query = "SELECT DRUG_FREQ_SEQNO,FREQ.FREQ_SEQNO AS FREQ_SEQNO  FROM PH_DRUG_FREQUENCIES DRUG_FREQ INNER JOIN PH_FREQUENCIES FREQ ON DRUG_FREQ.FREQ_SEQNO=FREQ.FREQ_SEQNO WHERE FREQ.FREQ_DESC='"+freqDesc+"' AND DRUG_FREQ.DRUG_SEQNO='"+order.getDrug_seqno()+"' AND DRUG_FREQ.ACTIVE_FLAG='A' AND FREQ.ACTIVE_FLAG='A' LIMIT 1 ";
										ResultSet rs = DbConnection.getResultSet(query);
										String drugFreSeqNo=null;
										String FreSeqNo=null;
										while (rs.next()) {
											drugFreSeqNo=(rs.getString("DRUG_FREQ_SEQNO"));
											FreSeqNo=(rs.getString("FREQ_SEQNO"));
										}
										frequency.setFreq_seqno(Integer.parseInt(FreSeqNo));
										order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));//Drug Frequency
										order.setFreq_seqno_ori(Integer.parseInt(drugFreSeqNo));
									}
									int durationValue=Integer.parseInt(!lists.get(6-rowOffset).toString().isEmpty() ?lists.get(6-rowOffset).toString():"0");
									order.setDuration(durationValue);
									order.setDuration_ori(durationValue);
									if(lists.get(7-rowOffset) instanceof String){
									List refcodesList=refcodeService.getRefCodeByDesc(lists.get(7-rowOffset).toString());
									order.setDuration_code(refcodesList.get(0)!=null?refcodesList.get(0).toString():"");
									order.setDuration_code_ori(refcodesList.get(0)!=null?refcodesList.get(0).toString():"");
									}else{
									Refcodes refcodes=(Refcodes)lists.get(7-rowOffset);
									order.setDuration_code(refcodes.getRc_value());
								    order.setDuration_code_ori(refcodes.getRc_value());
									}
									order.setFromDate(lists.get(8-rowOffset).toString());
									int durationCalculation;
									LocalDateTime date1 = null;
									LocalDateTime orderEndDate = null;
									durationCalculation=CommonUtil.calculateDurationInDays(durationValue,order.getDuration_code());
									if(lists.get(8-rowOffset) != null){
										date1=(LocalDateTime)lists.get(8-rowOffset);
										orderEndDate=date1.plusDays(durationCalculation);
										System.out.println(orderEndDate);
									}
									order.setTodate(orderEndDate!=null?orderEndDate.toString():"");
									if(lists.get(14-rowOffset) instanceof String){
									order.getAdminRoute().setRoute_desc(lists.get(14-rowOffset).toString());
									List routeSeqno=drugService.getRouteSeqno(lists.get(14-rowOffset).toString(),drugSeqNo.get(0).toString());
									String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+routeSeqno.get(0)+"' and drug_seqno='"+order.getDrug_seqno()+"'";
									ResultSet rs = DbConnection.getResultSet(query);
									String routeCodeSeqno=null;
									try {
										while (rs.next()) {
											routeCodeSeqno=(rs.getString("route_seqno"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									order.setDrug_route_seqno(Integer.parseInt(routeCodeSeqno));
									}else{
									order.setAdminRoute(new AdminRoute());
									AdminRoute adminRoute=(AdminRoute)lists.get(14-rowOffset);
									order.getAdminRoute().setRoute_seqno(adminRoute.getRoute_seqno());
									String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+adminRoute.getRoute_seqno()+"' and drug_seqno='"+order.getDrug_seqno()+"'";
									ResultSet rs = DbConnection.getResultSet(query);
									String routeCodeSeqno=null;
									try {
										while (rs.next()) {
											routeCodeSeqno=(rs.getString("route_seqno"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									order.setDrug_route_seqno(routeCodeSeqno!=null?Integer.parseInt(routeCodeSeqno):0);
									}
									order.setDrug_ind_seq_no(0);
									order.setDrug_remarks(lists.get(17-rowOffset).toString());
									order.setWard_stock(lists.get(15-rowOffset).toString());
									order.setOwn_medication(lists.get(16-rowOffset).toString());
									order.setOrderQtyTemp(lists.get(13-rowOffset).toString());
									order.setDispensed_qty(!lists.get(11-rowOffset).toString().isEmpty()?Integer.parseInt(lists.get(11-rowOffset).toString().trim()):null);
									Integer disp_QtyTextValue=!lists.get(11-rowOffset).toString().isEmpty()?Integer.parseInt(lists.get(11-rowOffset).toString().trim()):null;
									order.setPatient_seqno(patient.getPatient_seqno());
									order.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
									order.setOrder_normal_seqno(
											(null != lists.get(0))? Integer.parseInt(lists.get(0).toString()): 0);
									editOrderNormalSeqno = order.getOrder_normal_seqno();
									Integer dispenseLocationSeqNo=drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
									order.setDispense_location_seqno(dispenseLocationSeqNo);
									order.setDispensed_uom_seqno(order.getTotal_order_uom_seqno()!=null&&!order.getTotal_order_uom_seqno().isEmpty()
																 ?Integer.parseInt(""+order.getTotal_order_uom_seqno()+""):0);											
									medicationOrder.setOrd_txn_number((save.getId()));
									List<OrderNormalDrug> medOrderSeqValue=medicationOrderService.selectOrderNormalInfoByOrderNormalSeqnNo(order.getOrder_normal_seqno());
									order.setOrder_seqno(orderSeqNo);
									if(orderSeqNo!=0){
									Dispensing dispenseSeqno=dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo,order.getDrug_seqno());
									if(dispenseSeqno.getDisp_seqno()!=disp.getDisp_seqno())
									disp=dispenseSeqno;
									}
									dispensing.setClinic_tca(medicationOrder.getClinic_tca());
									dispensing.setOrder_seqn(orderSeqNo);
									dispensing.setSupply_duration(headerSupplyDuration);
									dispensing.setDisp_seqno((disp.getDisp_seqno()));	
									dispensing.setLocationSetup(new LocationSetup());	
									
									String query = "select loc_setup_seqno from ph_location_setup where description='"+allHeaderValue.get(0).toString().replace("'", "''")+"'";
									ResultSet rs = DbConnection.getResultSet(query);
									String locationSeqno=null;
									while (rs.next()) {
										locationSeqno=(rs.getString("loc_setup_seqno"));
									}
									dispensing.getLocationSetup().setLoc_setup_seqno(Integer.parseInt(locationSeqno));
									dispensing.setPatient_seqno(patient.getPatient_seqno());
									dispensing.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());					
									
									DispenseNormal dispenseNormal = new DispenseNormal();	
									DispenseNormal dispNormal=dispensingService.selectDispenseNormalDetail(dispensing.getDisp_seqno(),lists.get(1-rowOffset).toString(),order.getOrder_normal_seqno());
									dispenseNormal.setDisp_normal_seqno((dispNormal.getDisp_normal_seqno()));	
									dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
									dispenseNormal.setFreqSeqno(order.getFreq_seqno());
									dispenseNormal.setDosage(order.getDosage());
									dispenseNormal.setUom(new Uom());
									dispenseNormal.getUom().setUom_seqno(order.getUom_seqno());
									dispenseNormal.setDrug_route_seqno(order.getDrug_route_seqno());
									dispenseNormal.setOrder_uom_seqno((drugSku.getSkuuom()!=null)?Integer.parseInt((""+drugSku.getSkuuom().getUom_seqno()+"")):0);
									dispenseNormal.setDispenseStartDate((lists.get(9+dispenseOffset)!=null?lists.get(9+dispenseOffset).toString():null));
	                                Calendar.getInstance();
	                                LocalDateTime date2 = null;
									if(lists.get(9+dispenseOffset) != null){
										date1=(LocalDateTime)lists.get(9+dispenseOffset);
										date2=date1.plusDays(lists.get(8+dispenseOffset)!=null&&!lists.get(8+dispenseOffset).equals("")?Integer.parseInt(lists.get(8+dispenseOffset).toString()):0);
									}
									dispenseNormal.setSupply_duration(lists.get(8+dispenseOffset)!=null&&!lists.get(8+dispenseOffset).equals("")?Integer.parseInt(lists.get(8+dispenseOffset).toString()):Integer.parseInt("0"));
									dispenseNormal.setDispenseEndDate(date2!=null?date2.toString():null);
									dispenseNormal.setDispensing_remarks(lists.get(16+dispenseOffset) != null? lists.get(16+dispenseOffset).toString(): "");
									dispenseNormal.setDuration_unit(order.getDuration_code());
									dispenseNormal.setDispensed_qty((order.getDispensed_qty() != null)? Double.parseDouble("" + order.getDispensed_qty() + ""): null);
									dispenseNormal.setDrug_seqno(order.getDrug_seqno());
									dispenseNormal.setFreshly_prepare_yn("N");
									dispenseNormal.setOrd_txn_number(medicationOrder.getOrd_txn_number());
									dispenseNormal.setDispensed_uom(order.getDispensed_uom_seqno());
									dispenseNormal.setOrder_qty(Integer.parseInt(order.getOrderQtyTemp()));
									int balQty=lists.get(12) != null? Integer.parseInt(lists.get(12).toString()):0;
                                    dispenseNormal.setBalQty(balQty>=0?balQty:0);
                                if (dispenseNormal.getDispensed_qty() != null && dispenseNormal.getDispensed_qty()!=0.0) 
                                {
   								if(balQty==0 && (dispenseNormal.getOrder_qty()- ((medOrderSeqValue.size()>0)? (medOrderSeqValue.get(0).getSumOfDispenseQty()+dispenseNormal.getDispensed_qty()):dispenseNormal.getDispensed_qty())<=0))
									       dispenseNormal.setDispense_status("DS");
								else
											 dispenseNormal.setDispense_status("PD");
							    }else{
									dispenseNormal.setDispense_status("OR");
								}
                                DispenseLabel dispenseLabel=new DispenseLabel();
								 drugService.getCautionaryByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
								 drugService.getInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
								 drugService.getSpecInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
								 Drug drug=drugService.getDrugByDrugSeqnoForDispLabel(Integer.parseInt(drugSeqNo.get(0).toString()));
								 dispenseLabel.setDrug_name(drug.getLabel());
								 dispenseLabel.setDosage(lists.get(3-rowOffset).toString());
								 dispenseLabel.setFrequency(drug.getFrequency().getFreq_english_desc());
								 dispenseLabel.setDuration(""+durationValue+"");
								 dispenseLabel.setQuantity(String.valueOf(drug.getQuantity()));
								 String instructionLabel= drug.getInstructionLabel().getDesc_english()!=null &&
										 drug.getInstructionLabel().getDesc_english().length() > 0?drug.getInstructionLabel().getDesc_english().replace("'", "''"):"";
								 dispenseLabel.setInstruction(instructionLabel);
								 dispenseLabel.setCautionary(drug.getCautionaryLabel().getDesc_english());
								 dispenseLabel.setSpec_instruction(drug.getSpecialInstructionLabel().getDesc_english());
								 dispenseLabel.setIndication(lists.get(11-rowOffset).toString());
								 dispenseLabel.setFrequency_local("");
								 dispenseLabel.setDuration_local("");
								 dispenseLabel.setQuantity_local("");
								 dispenseLabel.setInstruction_local("");
								 dispenseLabel.setCautionary_local("");
								 dispenseLabel.setSpec_instruction_local("");
								 dispenseLabel.setNo_of_label("1");
								 dispenseLabel.setPrice(drug.getDrugPrice());
								 dispenseLabel.setDispenseStartDate((lists.get(9+dispenseOffset)!=null?lists.get(9+dispenseOffset).toString():null));
		                         LocalDateTime date = null;
		                         if(lists.get(9+dispenseOffset) != null){
		                       		date1=(LocalDateTime)lists.get(9+dispenseOffset);
		                       		date =date1.plusDays(lists.get(8+dispenseOffset)!=null&&!lists.get(8+dispenseOffset).equals("")?Integer.parseInt(lists.get(8+dispenseOffset).toString()):0);
		                         }
		                    dispenseNormal.setDispenseEndDate(date!=null?date.toString():null);
									dispenseLabel.setBatch_no("");
									dispenseLabel.setIndication_local("");
									dispenseLabel.setRoute(lists.get(14-rowOffset).toString());
									dispenseLabel.setRoute_local("");
									dispenseLabel.setDosage_local("");
									dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());
									System.out.println("OrderNormal SaveOrUpdate :::::");	
									if (orderSeqNo != 0 && order.getOrder_normal_seqno()!=0) {		
										order.setOrder_seqno(orderSeqNo);
										int dispensedQty=dispensingService.getDispensedQtyFromOrderNormalDrugI(order.getOrder_normal_seqno());
										int oldDispQty=dispensingService.getOldDispensedQtyFromDispNormal(dispenseNormal.getDisp_normal_seqno());
										if(!(dispenseNormal.getDisp_normal_seqno()!=0))
											dispensedQty=0;
										
										if(dispensedQty!=0)
											dispensedQty= dispensedQty+(order.getDispensed_qty()!=null?order.getDispensed_qty():0)-oldDispQty;
										else
											dispensedQty+=(order.getDispensed_qty()!=null?order.getDispensed_qty():0);
										
										order.setDispensed_qty(dispensedQty);									
										medicationOrderService.updateOrderNormalDrug(order,useridSession);
		
									} else {							
										order.setOrder_normal_seqno(
												CommonUtil	.getNextValSeqNo("ph_order_normal_drugs_seq"));										
										order.setOrder_seqno(medicationOrder.getOrder_seqno());
										medicationOrderService.saveOrderNormalDrug(order,useridSession);	
		
									}
							        int orderNormalSeqnoForDose=order.getOrder_normal_seqno();
									Map<Integer, List<NormalDoseFrequency>> mapforDoseList=DoseListCtrl.normalDoseFrequencyForList1;
									List<NormalDoseFrequency> DoseList=null;
									Integer drugSeqno=order.getDrug_seqno();
									if(mapforDoseList.containsKey(drugSeqno))
									{
									DoseList=mapforDoseList.get(order.getDrug_seqno());
									frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(""+orderNormalSeqnoForDose+"", useridSession);
									for(NormalDoseFrequency normalDoseFrequency:DoseList){
									normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose);
									if(normalDoseFrequency.getDose_seqno()==0)
									frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency,useridSession);
									else
									frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency,useridSession);
									}
									}
									orderNormalDrugs.add(order);
									dispenseNormals.add(dispenseNormal);
									order.setMedicationOrder(medicationOrder);
									dispensing.setMedicationOrder(medicationOrder);
									dispenseNormal.setOrderNormalDrug(order);
									dispenseNormal.setDispensing(dispensing);
									dispenseNormal.setDispenseLabel(dispenseLabel);
										
									
								} 
								medicationOrder.setOrderNormalDrugs(orderNormalDrugs);
								dispensing.setDispenseNormals(dispenseNormals);
								if (dispensing.getDisp_seqno() != 0) {	
									medicationOrderService.updateDispensing(dispensing,useridSession);
									for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {
										OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
										DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
										dispenseNormal.setDisp_seq(
												dispensing.getDisp_seqno());
										dispenseNormal.setOrder_normal_seqno(
												order.getOrder_normal_seqno());
										if (dispensing.getDisp_seqno() != 0
												&& dispenseNormal.getDisp_normal_seqno() != 0) {
											medicationOrderService.updateDispenseNormal(dispenseNormal,useridSession);
											medicationOrderService.updateOrderDispenseLabel(dispenseLabel,dispenseNormal,useridSession);
										} else {
											dispenseNormal.setDisp_normal_seqno(
													CommonUtil	.getNextValSeqNo("ph_dispense_normal_seq"));
											medicationOrderService.saveDispenseNormal(dispenseNormal,useridSession);
											medicationOrderService.saveOrderDispenseLabel(dispenseLabel,useridSession);
										}
									}
								} else {
									dispensing.setDisp_seqno(
											CommonUtil	.getNextValSeqNo("ph_dispensing_seq"));
									dispensing.setOrder_seqn(medicationOrder.getOrder_seqno());
									medicationOrderService.saveDispensing(dispensing,useridSession);
		
									for (DispenseNormal dispenseNormal : dispensing.getDispenseNormals()) {
										OrderNormalDrug order = dispenseNormal.getOrderNormalDrug();
										dispenseNormal.getDispNormalAltDrug();
										DispenseLabel dispenseLabel = dispenseNormal.getDispenseLabel();
										dispenseNormal.setDisp_normal_seqno(
												CommonUtil	.getNextValSeqNo("ph_dispense_normal_seq"));
										dispenseNormal.setDisp_seq(
												dispensing.getDisp_seqno());
										dispenseNormal.setOrder_normal_seqno(
												order.getOrder_normal_seqno());
										medicationOrderService.saveDispenseNormal(dispenseNormal,useridSession);
										medicationOrderService.saveOrderDispenseLabel(dispenseLabel,useridSession);
										
									}
								}
								  MARInsertion(patient, dispensing);
									String status="";
									List moStatuslist=new ArrayList(0);
									moStatuslist=medicationOrderService.selectStatusForOrderSeqNo(orderSeqNo);
									if(moStatuslist.contains("PD")||(moStatuslist.contains("DS")&&moStatuslist.contains("OR")))
									medicationOrder.setOrder_status("PD");
									else if(!moStatuslist.contains("PD")&&!moStatuslist.contains("DS"))
									medicationOrder.setOrder_status("OR");
									else if(!moStatuslist.contains("PD")&&!moStatuslist.contains("OR"))
									medicationOrder.setOrder_status("DS");
									medicationOrderService.updateMedicationOrderForStatus(medicationOrder,useridSession);
									
									List dispStatuslist=new ArrayList(0);
									dispStatuslist=medicationOrderService.selectStatusForDispensing(dispensing.getDisp_seqno());
									if(dispStatuslist.contains("DS")&&!(dispStatuslist.contains("OR")||dispStatuslist.contains("PD")))
									{dispensing.setDispense_status("O");}
									else if((dispStatuslist.contains("DS")&&dispStatuslist.contains("PD")))
									{dispensing.setDispense_status("O");}
									else{
									dispensing.setDispense_status("O");
									}
									if(dispensing.getDisp_seqno()!=0){
										List<DispenseNormal> dispenselist=new ArrayList<DispenseNormal>(0);
										dispenselist=dispensingService.selectDispenseNormalListBySeq(dispensing.getDisp_seqno(),0);
										boolean isPD=false;
										for(int s=0;s<dispenselist.size();s++){
											if(dispenselist.get(s).getDispense_status().equals("PD")){
												isPD=true;
												break;
											}
									}
									if(isPD&&dispenselist.size()>0){
										dispensing.setDispense_status("C");
										dispensing.setDisp_seqno((dispensing.getDisp_seqno()));
	                                    medicationOrderService.updateDispensingForStatus(dispensing,useridSession);
				                    	Dispensing dispensingNew=new Dispensing();
										dispensingNew=dispensing;
										dispensingNew.setDispense_status("O");
										dispensingNew.setDisp_seqno(CommonUtil	.getNextValSeqNo("ph_dispensing_seq"));
										medicationOrderService.saveDispensingBasedOnStatus(dispensingNew,useridSession);
										int olddispNormalSeqNo=0;
										for(int k=0;k<dispenselist.size();k++){
												boolean isMainDrug=false;
								
										isMainDrug=isMainDrug(dispenselist.get(k));
											
										if(dispenselist.get(k).getDispense_status().equals("DS")|| isMainDrug ){	
											medicationOrderService.deleteOrderNormalDispenseNormal((dispenselist.get(k).getOrderNormal_seqno()),useridSession,(dispenselist.get(k).getDisp_normal_seqno()));	
											}
											dispenselist.get(k).setDisp_seq(dispensingNew.getDisp_seqno());
											if(!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug){		
												dispenselist.get(k).setPrev_disp_normal_seqno(dispenselist.get(k).getDisp_normal_seqno());
												dispenselist.get(k).setprev_dispensed_qty(dispenselist.get(k).getDispensed_qty());
											} 
											int dispNormalSeqNo=CommonUtil	.getNextValSeqNo("ph_dispense_normal_seq");
											dispenselist.get(k).setDisp_normal_seqno(dispNormalSeqNo);
											if(!dispenselist.get(k).getDispense_status().equals("DS") && !isMainDrug){
											
											dispenselist.get(k).setDispensed_qty(0.0);
											dispenselist.get(k).setDispenseStartDate(dispenselist.get(k).getDispenseEndDate());
											dispenselist.get(k).setDispenseEndDate(null);
											dispenselist.get(k).setSupply_duration(0);
											dispenselist.get(k).setDispensing_remarks("");
											}
											medicationOrderService.saveDispenseNormalBasedOnStatus(dispenselist.get(k),useridSession);
										}
									}
									}
									medicationOrderService.updateDispenseSupplyDuration(orderSeqNoForUpdateDispenseSupplyDuration, headerSupplyDuration);
							}		
				else if(headerList > 1 && !(save.getId()==null) && !save.getId().isEmpty()&&!save.getId().equals("0")){
					MedicationOrder medicationOrder = null;
						medicationOrder = new MedicationOrder();
						medicationOrder.setOrder_seqno(Integer.parseInt(save.getId().toString()));
						medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
						medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
						medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
						medicationOrder.getPatients().setFull_name(patient.getFull_name());
						medicationOrder.setDischarge_medication(allHeaderValue.get(2).toString());
						medicationOrder.setOriginal_prescriber_name(allHeaderValue.get(3).toString());
						String usrid=medicationOrderService.getCreatedByUsingPrescriberName(allHeaderValue.get(3).toString());
						if(usrid==null||(usrid!=null&&(usrid.trim().isEmpty()||usrid.trim().equals("0"))))
							usrid=useridSession;
						medicationOrder.setCreated_by(!usrid.isEmpty() ?Integer.parseInt(usrid):0);
						medicationOrder.setOriginal_order_txn_no(allHeaderValue.get(4).toString());
						Date  Clinic_tca=allHeaderValue.get(1)!=null?Date.valueOf(allHeaderValue.get(1).toString()):null;
						medicationOrder.setClinic_tca(Clinic_tca!=null?Clinic_tca:null);
						medicationOrderService.updateMedicationOrderOnlyForHeader(medicationOrder,useridSession);
						service.updatePatientPostFlag("Y",Integer.parseInt(medicationOrder.getPatient_seqno().toString()));				
						service.updatePatientVisitPostFlag("Y",Integer.parseInt(new StringBuilder().append(patient.getPatientVisit().getVisit_seqno()).toString()));
					    Integer dispenseLocationSeqNo=drugService.getDispenseLocationSeqNo(allHeaderValue.get(0).toString());
					    medicationOrderService.updateOrderNormalDrugOrderOnlyForHeader(medicationOrder,dispenseLocationSeqNo,useridSession);
					    medicationOrderService.updateDispensingOnlyForHeader(medicationOrder,dispenseLocationSeqNo,useridSession);
				}else  if(allDetailValue.size() == 0 && (save.getId() == null || save.getId().isEmpty()||save.getId().equals("0"))){
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Enter atleast One Drug for the New Order");
					return;
				}
			DoseListCtrl.getNormalDoseFrequencyForList1().clear();
			createDynamicPaneForLabel(patient, vBox);
		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error,"ENTRY", null);
		}
	}
	
}
