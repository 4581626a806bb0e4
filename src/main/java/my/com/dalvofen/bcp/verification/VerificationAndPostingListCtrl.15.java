package my.com.dalvofen.bcp.verification;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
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
import my.com.dalvofen.bcp.service.RefcodeService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.service.impl.RefcodeServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	private String useridSession = LoginCtrl.userid;
	
	private static final List List = null;
	
	Label lbl = null;
	
	DrugService drugService = new DrugServiceImpl();
	
	RefcodeService refcodeService = new RefcodeServiceImpl();
	
	public static Boolean isCheckValid_dispQty = false;

	List drugSeqNo;
	
	/**
	 * Saves the default medication order grid row: reads the row's controls, validates them,
	 * then writes the order, dispensing and dispense-label records and updates their statuses.
	 */
	public void saveMedicationOrderDefault(int rowindex,Button save,GridPane gridPaneDynamic,Patients patient,VBox vBox) throws SQLException
	{
		System.out.println("---->saveMedicationOrderDefault()");
		List allDetailValue = new ArrayList();
		List allHeaderValue = new ArrayList(0);
		List allValuesfromPoup = new ArrayList();
		int count = 0;
		int rowConstant = 20;
		
		String orderNormalDrugSeq = "";
		
		String orderNormalSeqno = "";
		
		String dispense_Qty = "";
		
		CheckBox chb_wardStock = null;
		CheckBox chb_ownMed = null;
		
		ComboBox cbm_freq = null;
		
		boolean skipRowFromSaving = true;
		
		GridPane gridPane = gridPaneDynamic;
		
			for (String editSeq : save.getId().split("-")) {
				orderNormalDrugSeq = editSeq;
			}
		
		
			
			for (Node node : gridPane.getChildren()) {
				
					if (GridPane.getRowIndex(node) == rowindex) {
						
					if(node instanceof ComboBox && skipRowFromSaving){
						ComboBox lbl = (ComboBox) node;
						
						if(lbl != null && lbl.getValue() != null 
								&& (!lbl.getValue().toString().isEmpty())
								|| (GridPane.getColumnIndex(node) == 4))
						{
							allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
						}
						else
						{
							if(GridPane.getColumnIndex(node) == 15)
								CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Route. ");
							lbl.requestFocus();
							return;
						}
					}
					else if(node instanceof DatePicker && skipRowFromSaving)
					{
						DatePicker lbl = (DatePicker) node;
						
						if(lbl instanceof DateTimePicker)
						{
							DateTimePicker dateTimeField = (DateTimePicker) lbl;
							
							if(GridPane.getColumnIndex(lbl) == 7 || GridPane.getColumnIndex(lbl) == 8)
							{
								if(lbl != null && lbl.getValue() != null 
										&& !lbl.getValue().toString().isEmpty() 
										|| (GridPane.getColumnIndex(node) == 10)
										|| (GridPane.getColumnIndex(node) == 16))
								{
									if(GridPane.getColumnIndex(lbl) != 8) // not allow from date to save.. only todate need to save
										allDetailValue.add(dateTimeField.getDateTimeValue());
								}
								else
								{
									if(GridPane.getColumnIndex(node) == 7)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Order End Date. ");
									lbl.requestFocus();
									return;
								}
							}
							else {
								if(dateTimeField != null && dateTimeField.getValue() != null 
										&& !dateTimeField.getValue().toString().isEmpty()
										|| (GridPane.getColumnIndex(lbl) == 12)
										|| (GridPane.getColumnIndex(lbl) == 13)
										|| (GridPane.getColumnIndex(lbl) == 7)
										|| dateTimeField.isDisable()
										|| dispense_Qty.equals("") || dispense_Qty.equals("0"))
								{
									if(GridPane.getColumnIndex(lbl) != 8) // not allow from date to save.. only todate need to save
										allDetailValue.add(dateTimeField.getDateTimeValue());
								}
								else
								{
									if(GridPane.getColumnIndex(lbl) == 10)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Order Start Date. ");
									lbl.requestFocus();
									return;
								}
							}
						}
						
						
					}
					
					if(node  instanceof TextField)
					{
						TextField lbl = (TextField) node;
						
						if((lbl != null && !lbl.getText().isEmpty()) 
							|| (GridPane.getColumnIndex(node) == 13)
							|| (GridPane.getColumnIndex(node) == 12)
							|| (GridPane.getColumnIndex(node) == 11)
							|| (GridPane.getColumnIndex(node) == 9)
							|| (GridPane.getColumnIndex(node) == 18))
						{
							if((GridPane.getColumnIndex(node) != 12) && (GridPane.getColumnIndex(node) != 11) && (GridPane.getColumnIndex(node) != 9) 
								  && (GridPane.getColumnIndex(node) != 18))
							{
								if(GridPane.getColumnIndex(node) == 13 && (lbl.getText().equals("0") || lbl.getText().isEmpty())
											&& skipRowFromSaving && !((cbm_freq.getSelectionModel().getSelectedItem().toString())
													.equalsIgnoreCase("Prn")))
								{
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Order Qty. ");
									lbl.requestFocus();
									return;
								}
								
								if((GridPane.getColumnIndex(node) == 3) && lbl.getId() != null)
								{
								
									if(allDetailValue.size() == 0 || (allDetailValue.size() %18 == 0))
										allDetailValue.add(0);
									if(allDetailValue.size() == 2 || (allDetailValue.size() %18 == 2))
										allDetailValue.remove(allDetailValue.size()-1);
								
									
								if(allDetailValue.size() == 3 || (allDetailValue.size() %18 == 3)){
									allDetailValue.remove(allDetailValue.size()-1);
									allDetailValue.remove(allDetailValue.size()-1);
								}
									allDetailValue.add(lbl.getId());
								}	
								
								if(skipRowFromSaving)
									allDetailValue.add(lbl.getText());
							}
							else if(GridPane.getColumnIndex(node) == 18 && skipRowFromSaving){
								allDetailValue.add(lbl.getText());
							}

						}
						else if((GridPane.getColumnIndex(node) == 3))
						{
							if(((allDetailValue.size() > 0 && allDetailValue.size() > 18)))
							allDetailValue.remove(allDetailValue.size()-1); // to avoid Drug Name value it will be inserting.. so when skip means it will removing drug name
							System.out.println(allDetailValue);
							skipRowFromSaving = false; // To skip further inserting values into that particular row
						}
						
						if((GridPane.getColumnIndex(node) == 12) 
								|| (GridPane.getColumnIndex(node) == 11) 
								|| (GridPane.getColumnIndex(node) == 9) 
								&& skipRowFromSaving )
						{
							
							
							if(isCheckValid_dispQty && (GridPane.getColumnIndex(node) != 9)){
								if((lbl != null && !lbl.getText().isEmpty()) || lbl.isDisable()
										|| (GridPane.getColumnIndex(node) == 11))
								{
									if((GridPane.getColumnIndex(node) == 11) && 
											lbl.getText().isEmpty() && (!lbl.isDisable()))
									{
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
										lbl.requestFocus();
										return;
									}
									else {
										dispense_Qty = lbl.getText();
										
										if(((GridPane.getColumnIndex(node) == 9) && ((lbl.getText().isEmpty()) || (lbl.getText().equals("0")))
												&& (!lbl.isDisable()) && (!dispense_Qty.equals("") && !dispense_Qty.equals("0")))
												&& skipRowFromSaving)
										{
											CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
											isCheckValid_dispQty= false;
											if(skipRowFromSaving){
												lbl.requestFocus();
												return;
											}
											
										}
									
										if(skipRowFromSaving)
											allDetailValue.add(lbl.getText());
									}
								
								}
								else{
									
									if(GridPane.getColumnIndex(node) == 13 && skipRowFromSaving)
									{
										if(!((cbm_freq.getSelectionModel().getSelectedItem().toString())
												.equalsIgnoreCase("Prn"))){
													CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
												}
											
									}
									else if(GridPane.getColumnIndex(node) == 11)
									{
										dispense_Qty = lbl.getText();
										if(!((cbm_freq.getSelectionModel().getSelectedItem().toString())
												.equalsIgnoreCase("Prn"))){
													CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
												}
										else
											{
												CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
											}
									}
									else if(((GridPane.getColumnIndex(node) == 9) && ((lbl.getText().isEmpty()) || (lbl.getText().equals("0")))
											&& (!lbl.isDisable()) && (!dispense_Qty.equals("") && !dispense_Qty.equals("0")))
											&& skipRowFromSaving)
									{
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
									}
	
									isCheckValid_dispQty= false;
									
									if(skipRowFromSaving){
										lbl.requestFocus();
										return;
									}
										
								}
							}
							else{
								
								if(((GridPane.getColumnIndex(node) == 9) && ((lbl.getText().isEmpty()) || (lbl.getText().equals("0")))
										&& (!lbl.isDisable()) && ((!dispense_Qty.equals("")) || (!dispense_Qty.equals("0"))))
										&& skipRowFromSaving)
								{
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Valid Supply Duration. ");
									isCheckValid_dispQty= false;
									if(skipRowFromSaving){
										lbl.requestFocus();
										return;
									}
								}
								
								if(((GridPane.getColumnIndex(node) == 11) && ((lbl.getText().isEmpty()))
										&& (!lbl.isDisable()) && allDetailValue.size() % 10 != 0) && skipRowFromSaving)
								{
									CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter the Dispense Qty. ");
									lbl.requestFocus();
									return;
								}
							
							
								dispense_Qty = lbl.getText();
								
								if(skipRowFromSaving)
									allDetailValue.add(lbl.getText());
							}
							
						}
					}
					
					if((node instanceof CheckBox) && skipRowFromSaving)
					{
						CheckBox lbl = (CheckBox) node;
						int checkBoxRowIndex = ((lbl.getId() != null ? Integer.parseInt(lbl.getId().toString()) : 0)); //This is aligned for getting required row from CheckBox index based
						
						if((GridPane.getColumnIndex(node) == 16) && (lbl.getStyleClass()).
								toString().contains("isIdTypeIPOP") && checkBoxRowIndex == rowindex){
							chb_wardStock = lbl;
							allDetailValue.add(lbl.isSelected() ? "Y" : "N");
						}
						else if((GridPane.getColumnIndex(node) == 17) && (lbl.getStyleClass()).
								toString().contains("isIdTypeIPOP") && checkBoxRowIndex == rowindex){
							chb_ownMed = lbl;
							allDetailValue.add(lbl.isSelected() ? "Y" : "N");
						}
					}
					
					if((node instanceof Label))
					{
						Label lbl = (Label) node;
						
						if(GridPane.getColumnIndex(node) == 19){
							
							int rowindexOfSaveButton = (GridPane.getRowIndex(node));
						}
						
					}
					else if(node instanceof SplitPane) 
					{
						for (Node node1 : ((SplitPane) node).getItems()) 
						{
							if(node1 instanceof TextField && skipRowFromSaving) 
							{
									TextField lbl = (TextField) node1;
									if((lbl != null && !lbl.getText().isEmpty() && !lbl.getText().equals("0")) || lbl.isDisable()){
											
										if(GridPane.getColumnIndex(node) == 4) 
										{
											if(CommonUtil.isValid(lbl.getText())){
												List dose = splitingString(lbl.getId());
												allDetailValue.add(dose.get(0));
												allDetailValue.add(dose.get(1));
											}
											else
												allDetailValue.add(lbl.getText());
										}
										else
											allDetailValue.add(lbl.getText());
									}
									else
									{
										if(GridPane.getColumnIndex(node) == 4)
											CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Dosage. ");
										else if(GridPane.getColumnIndex(node) == 6)
											CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter The Duration. ");
										lbl.requestFocus();
										return;
									}
							}
							
							else if(node1 instanceof ComboBox && skipRowFromSaving)
							{
								ComboBox lbl = (ComboBox) node1;
								if(lbl != null && lbl.getValue() != null
										&& (!lbl.getValue().toString().isEmpty()))
								{
									allDetailValue.add(lbl.getSelectionModel().getSelectedItem());
									if((GridPane.getColumnIndex(node) == 5))
									 cbm_freq = lbl;
								}
								else{
									if(GridPane.getColumnIndex(node) == 4)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Dosage. ");
									else if(GridPane.getColumnIndex(node) == 5){
										cbm_freq = lbl;
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Frequency. ");
									}
									else if(GridPane.getColumnIndex(node) == 6)
										CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select The Duration. ");
									lbl.requestFocus();
									return;
								}
							}
							else if(node1 instanceof Button)
							{
								if(!(((Button) node1).getStyleClass()).toString().equals("button image-new") 
										&& ((((Button) node1).getStyleClass()).toString().equals("button image-edited")
												|| ((Button) node1).getStyleClass().toString().equals("button image-newAdd")
												|| ((Button) node1).getStyleClass().toString().equals("button image-edit")))
								{
									if(((((Button) node1).getStyleClass()).toString().equals("button image-edited")))
									{
										String drugSeqno = null;
										for (String editSeq : ((Button) node1).getId().split("-")) {
											orderNormalSeqno = editSeq;
										}
										String[] editParts = ((Button) node1).getId().split("-");
										if(editParts.length != 0){
											drugSeqno = editParts[0];
										}
										allDetailValue.add(orderNormalSeqno);
									}
									
									if(((Button) node1).getStyleClass().toString().equals("button image-edit")){
										
										String drugSeqno = null;
										for (String genericIconData : ((Button) node1).getId().split("-")) {
											orderNormalSeqno = genericIconData;
										}
										String[] genericIconParts = ((Button) node1).getId().split("-");
										if(genericIconParts.length != 0){
											drugSeqno = genericIconParts[0];
										}
										
										allDetailValue.add(orderNormalSeqno);
									}
									else if(((Button) node1).getStyleClass().toString().equals("button image-new")) {
										allDetailValue.add(0);
									}
									else if(((Button) node1).getStyleClass().toString().equals("button image-newAdd")){
										allDetailValue.add(0);
									}
								}
								else if((((Button) node1).getStyleClass()).toString().equals("button image-pasted")){
									allDetailValue.add(0);
								}
							}
							
						}
					}
				}
			}
		
		MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
		FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();
		DispensingService dispensingService = new DispensingServiceImpl();
		PatientServiceImpl ptService = new PatientServiceImpl();
			
		boolean isValidate = false;
		
		int childListSize = 18;
		
		List<Object> fourty_constant_header_values = new ArrayList<Object>(0);
		
		List<Object> receiveRowByRow = splitListToSubList(allDetailValue, childListSize);
		
		int headerValueSize = allHeaderValue.size();
		
		MedicationOrder medicationOrder = null;
			
			medicationOrder = new MedicationOrder();
			
			medicationOrder.setPatient_seqno(String.valueOf(patient.getPatient_seqno()));
			medicationOrder.getPatients().setPatient_idno(patient.getPatient_idno());
			medicationOrder.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
			medicationOrder.getPatients().setFull_name(patient.getFull_name());
			isValidate = true;
			System.out.println(receiveRowByRow.size());
			
			Dispensing dispensing = new Dispensing();
			int orderSeqNo = 0;
			Set<OrderNormalDrug> orderNormalDrugs = new HashSet<OrderNormalDrug>();
			Set<DispenseNormal> dispenseNormals = new HashSet<DispenseNormal>();
			Integer editOrderNormalSeqno = null;
			
			for (int i = 0; i < receiveRowByRow.size(); i++) {
				
				List lists = (List) receiveRowByRow.get(i);
				if(lists.size() == 0)
					return;
				
				// the row offset always ends up as 1, whatever the first value is
				int fourthRowValue;
				if(lists.get(0).toString().equals("0")) {
					int newRowValue = 1;
				} else {
					fourthRowValue = 0;
				}
				fourthRowValue = 1;
				
				OrderNormalDrug order = new OrderNormalDrug();
					 
						 medicationOrder.setOrderNormalDrug(order); 
						 
						 
						 	order.setDrug(new Drug());
							order.setFrequency(new Frequency());
							order.setUom(new Uom());
							order.setAdminRoute(new AdminRoute());
							order.setIndication(new Indication());
							
							order.getDrug().setDrug_name(lists.get(2 - fourthRowValue).toString());
							
							List drugSeqNo = drugService.getDrugByName(lists.get(2 - fourthRowValue).toString());
							order.setDrug_seqno((drugSeqNo.size() > 0 ? (drugSeqNo.get(0) != null ? Integer.parseInt(drugSeqNo.get(0).toString()) : 0) :0));
							
							String dosageunit = null;
							String dosage = null;
							String[] dosageParts;
					
							dosage = (lists.get(3 - fourthRowValue).toString());
							if (dosage.contains(",")) {
								dosageParts = dosage.split(" ");
								if(dosageParts.length != 0){
								String dose = dosageParts[0];
								dosage = dose;
								}
							}
							dosageunit = (lists.get(4 - fourthRowValue) != null ? lists.get(4 - fourthRowValue).toString() : null);
							
							 
							int uomSeqNo = drugService.getUomSeqno(dosageunit != null ? dosageunit : "");
							order.setUom_seqno(uomSeqNo);
						
							Drug drugSku = drugService.getDrugBySeqNo(order.getDrug_seqno());
							
							order.setTotal_order_uom_seqno(drugSku.getSkuuom() != null ? "" + drugSku.getSkuuom().getUom_seqno() : "");

							order.setDosage(!dosage.isEmpty() ? Double.parseDouble(dosage) : 0);
							order.setDosage_seqno(drugSku.getDosage_form_seqno());

							order.setDosage_unit(dosageunit);
							
							if(lists.get(5 - fourthRowValue) instanceof String){
					
									order.getFrequency().setFreq_desc(lists.get(5 - fourthRowValue).toString());
									int freqNo = drugService.getFreqSeqno(lists.get(5 - fourthRowValue).toString());
									
									String query = "SELECT DRUG_FREQ_SEQNO FROM PH_DRUG_FREQUENCIES WHERE FREQ_SEQNO='" + freqNo + "' AND DRUG_SEQNO='"
											+ order.getDrug_seqno() + "' ";
									ResultSet rs = DbConnection.getResultSet(query);
							
									String drugFreSeqNo = null;
							
									while (rs.next()) {
										drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
									}
									
									if (drugFreSeqNo != null)
										order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));
								
							}
							else
							{
							
								Frequency frequency = (Frequency) (lists.get(5 - fourthRowValue));
							
								// quotes in the description are doubled so they stay inside the SQL literal
								String freqDesc = frequency.getFreq_desc() != null ? frequency.getFreq_desc().replace("'", "''") : null;
								
								String query = "SELECT DRUG_FREQ_SEQNO,FREQ.FREQ_SEQNO AS FREQ_SEQNO " + " FROM"
										+ " PH_DRUG_FREQUENCIES DRUG_FREQ" + " INNER JOIN PH_FREQUENCIES"
										+ " FREQ ON DRUG_FREQ.FREQ_SEQNO=FREQ.FREQ_SEQNO" + " WHERE FREQ.FREQ_DESC='"
										+ freqDesc + "'" + " AND DRUG_FREQ.DRUG_SEQNO='" + order.getDrug_seqno() + "'"
										+ " AND DRUG_FREQ.ACTIVE_FLAG='A' AND FREQ.ACTIVE_FLAG='A' LIMIT 1 ";
						
								ResultSet rs = DbConnection.getResultSet(query);
						
								String drugFreSeqNo = null, FreSeqNo = null;
						
								while (rs.next()) {
									drugFreSeqNo = rs.getString("DRUG_FREQ_SEQNO");
									FreSeqNo = rs.getString("FREQ_SEQNO");
								}
						
								frequency.setFreq_seqno(Integer.parseInt(FreSeqNo));
								order.setFreq_seqno(Integer.parseInt(drugFreSeqNo));
							
							}

							int durationValue = Integer.parseInt((!(lists.get(6 - fourthRowValue).toString().isEmpty()) ? lists.get(6 - fourthRowValue).toString() : "0"));
							order.setDuration(durationValue);
							if(lists.get(7 - fourthRowValue) instanceof String){
								List refcodesList = refcodeService.getRefCodeByDesc(lists.get(7 - fourthRowValue).toString());
							
								order.setDuration_code((refcodesList.get(0) != null ? (refcodesList.get(0).toString()) : ""));
							}
							else{
								Refcodes refcodes = (Refcodes) lists.get(7 - fourthRowValue);
								order.setDuration_code(refcodes.getRc_value());
							}
						
							order.setFromDate((lists.get(8 - fourthRowValue).toString()));
							LocalDateTime orderEndDate = null;
						
							int durationCalculation = CommonUtil.calculateDurationInDays(durationValue, order.getDuration_code());
							if(lists.get(8 - fourthRowValue) != null){
								LocalDateTime date1 = (LocalDateTime)lists.get(8 - fourthRowValue);
								orderEndDate = date1.plusDays(durationCalculation);
								System.out.println(orderEndDate);
							}
							
							order.setTodate(orderEndDate != null ? orderEndDate.toString() : "");
		
							if(lists.get(14 - fourthRowValue) instanceof String){
								order.getAdminRoute().setRoute_desc(lists.get(14 - fourthRowValue).toString());
								List routeSeqno = drugService.getRouteSeqno(lists.get(14 - fourthRowValue).toString(),drugSeqNo.get(0).toString());
								String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+routeSeqno.get(0) + "' and drug_seqno='" + order.getDrug_seqno() + "'";			
								ResultSet rs = DbConnection.getResultSet(query);
								
								String routeCodeSeqno = null;
								try {
									while (rs.next()) {
										routeCodeSeqno = rs.getString("route_seqno");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								order.setDrug_route_seqno(Integer.parseInt(routeCodeSeqno));
	
							}
							else{
								order.setAdminRoute(new AdminRoute());
								AdminRoute adminRoute = (AdminRoute) lists.get(14 - fourthRowValue);
								order.getAdminRoute().setRoute_seqno((adminRoute.getRoute_seqno()));
								String query = "select route_seqno from ph_drug_routes where route_code_seqno='"+adminRoute.getRoute_seqno() + "' and drug_seqno='" + order.getDrug_seqno() + "'";			
								
								ResultSet rs = DbConnection.getResultSet(query);
								
								String routeCodeSeqno = null;
								try {
									while (rs.next()) {
										routeCodeSeqno = rs.getString("route_seqno");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								order.setDrug_route_seqno(routeCodeSeqno != null ? Integer.parseInt(routeCodeSeqno) : 0);
							}
							
							
							order.setDrug_remarks(lists.get(17 - fourthRowValue).toString());
							
							order.setWard_stock((lists.get(15 - fourthRowValue).toString()));
							order.setOwn_medication((lists.get(16 - fourthRowValue).toString()));
							
						order.setOrderQtyTemp((lists.get(13 - fourthRowValue).toString()));
						order.setDispensed_qty(!lists.get(11 - fourthRowValue).toString().isEmpty() ? Integer.parseInt(lists.get(11 - fourthRowValue).toString().trim()) : null); // here add dispensed qty and after get only the Sum of dispensed qty
						Integer disp_QtyTextValue = !lists.get(11 - fourthRowValue).toString().isEmpty() ?Integer.parseInt(lists.get(12 - fourthRowValue).toString().trim()) : null;
		
						order.setPatient_seqno(patient.getPatient_seqno());
						order.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
	
						order.setOrder_normal_seqno(lists.get(0) != null ? Integer.parseInt(lists.get(0).toString()) : 0);
						editOrderNormalSeqno =order.getOrder_normal_seqno();
						
						OrderNormalDrug orderNormaldrug = drugService.getDispenseLocationSeqNoByOrderNormal(order);
						
						orderSeqNo = orderNormaldrug.getOrder_seqno();	
	
						Integer dispenseLocationSeqNo = (orderNormaldrug != null? orderNormaldrug.getDispense_location_seqno() : null);
						order.setDispense_location_seqno(dispenseLocationSeqNo);
						
						order.setDispensed_uom_seqno((order.getTotal_order_uom_seqno() != null && !order.getTotal_order_uom_seqno().isEmpty() ? Integer.parseInt("" + order.getTotal_order_uom_seqno()) : 0));
						
						
						List<OrderNormalDrug> medOrderSeqValue = medicationOrderService.selectOrderNormalInfoByOrderNormalSeqnNo(order.getOrder_normal_seqno());
	
						orderSeqNo = (orderNormaldrug != null ? orderNormaldrug.getOrder_seqno() : 0);
		
						medicationOrder.setOrder_seqno(orderSeqNo);
						medicationOrder.setOrd_txn_number(orderSeqNo + "");
	
						order.setOrder_seqno(orderSeqNo);
	
						
						Dispensing disp = new Dispensing();
						
						
						
						if(order.getOrder_normal_seqno() == 0 && medicationOrder.getOrder_seqno() == 0) {
							if(order.getOrder_normal_seqno() != 0 && medicationOrder.getOrder_seqno() != 0)
								disp = dispensingService.selectDispensingDetail(orderSeqNo, order.getDrug_seqno());
							else
								disp.setDisp_seqno(0);
						}
						else
							disp = dispensingService.selectDispensingDetailByOrderSeqno(orderSeqNo, order.getDrug_seqno());
						
						dispensing.setClinic_tca(medicationOrder.getClinic_tca());
						dispensing.setOrder_seqn(orderSeqNo);
						dispensing.setSupply_duration(order.getDuration());
						dispensing.setDisp_seqno(disp.getDisp_seqno());
						dispensing.setLocationSetup(new LocationSetup());
						
						String locationSeqno = null;
						dispensing.getLocationSetup().setLoc_setup_seqno(dispenseLocationSeqNo);
						dispensing.setPatient_seqno(patient.getPatient_seqno());
						dispensing.setVisit_seqno(patient.getPatientVisit().getVisit_seqno());
						
						DispenseNormal dispenseNormal = new DispenseNormal();
					
						DispenseNormal dispNormal = dispensingService.selectDispenseNormalDetail(dispensing.getDisp_seqno(),order.getDrug_seqno()+"",order.getOrder_normal_seqno());
						
						dispenseNormal.setDisp_normal_seqno(dispNormal.getDisp_normal_seqno());
						dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
						dispenseNormal.setFreqSeqno(order.getFreq_seqno());
	
						dispenseNormal.setDosage(order.getDosage());
						dispenseNormal.setUom(new Uom());
						dispenseNormal.getUom().setUom_seqno((order.getUom_seqno()));
	
						dispenseNormal.setDrug_route_seqno(order.getDrug_route_seqno());
						
						dispenseNormal.setOrder_uom_seqno(drugSku.getSkuuom() != null ? Integer.parseInt(drugSku.getSkuuom().getUom_seqno()+"") : 0);
						
						// the date offset always ends up as 0, whatever the first value is
						int dateOffset;
						if(lists.get(0).toString().equals("0")) {
							int newRowOffset = 0;
						} else {
							dateOffset = 1;
						}
						dateOffset = 0;
						dispenseNormal.setDispenseStartDate(lists.get(9 + dateOffset) != null ? lists.get(9 + dateOffset).toString() : null);
	
						Calendar c = Calendar.getInstance();
		
						LocalDateTime date2 = null;
		
						if(lists.get(9 + dateOffset)!= null){
							
							LocalDateTime date1 = (LocalDateTime)lists.get(9 + dateOffset);
							date2 =	date1.plusDays((lists.get(8 + dateOffset) != null && !((lists.get(8 + dateOffset)).equals(""))) ?Integer.parseInt(lists.get(8 + dateOffset).toString()) : 0);
						}
	
						dispenseNormal.setSupply_duration((lists.get(8 + dateOffset) != null && !(lists.get(8 + dateOffset).equals("")) ?Integer.parseInt(lists.get(8 + dateOffset).toString()) : Integer.parseInt("0")));
						
						dispenseNormal.setDispenseEndDate(date2 != null ? date2.toString() : null);
						dispenseNormal.setDispensing_remarks((lists.get(16 + dateOffset) != null? lists.get(16 + dateOffset).toString() : ""));
	
						dispenseNormal.setDuration_unit(order.getDuration_code());
	
						dispenseNormal.setDispensed_qty(Double.parseDouble(order.getDispensed_qty().toString()));
	
						dispenseNormal.setDrug_seqno(order.getDrug_seqno());
	
						dispenseNormal.setFreshly_prepare_yn("Y");
						dispenseNormal.setOrd_txn_number(medicationOrder.getOrd_txn_number());
	
						dispenseNormal.setDispensed_uom(order.getDispensed_uom_seqno());
						dispenseNormal.setAllocationQty(Integer.parseInt(order.getOrderQtyTemp()));
						dispenseNormal.setOrder_qty(Integer.parseInt(order.getOrderQtyTemp()));
					
						int balQty = (lists.get(11) != null ? Integer.parseInt(lists.get(11).toString()) : 0);
						dispenseNormal.setBalQty(balQty >= 0 ? balQty : 0);
		
						if(dispenseNormal.getDispensed_qty() != 0.0) 
						{
							if(balQty == 0){
								if(dispenseNormal.getOrder_qty() - (medOrderSeqValue.size() > 0 ? 
										(medOrderSeqValue.get(0).getSumOfDispenseQty() + dispenseNormal.getDispensed_qty()) : dispenseNormal.getDispensed_qty()) <= 0.0)
									dispenseNormal.setDispense_status("DS");
								else
									dispenseNormal.setDispense_status("PD");
							}
							else
								dispenseNormal.setDispense_status("PD");
						} else {
							dispenseNormal.setDispense_status("OR");
						}	
		
						DispenseLabel dispenseLabel = new DispenseLabel();
						
						drugService.getCautionaryByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
						drugService.getInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
						drugService.getSpecInstructionByDrugSeqno(Integer.parseInt(drugSeqNo.get(0).toString()));
						
						
						Drug drug = drugService.getDrugByDrugSeqnoForDispLabel(Integer.parseInt(drugSeqNo.get(0).toString()));
						
						dispenseLabel.setDrug_name(drug.getLabel());

						dispenseLabel.setDosage((lists.get(3 - fourthRowValue).toString()));
						dispenseLabel.setFrequency(drug.getFrequency().getFreq_english_desc());
						dispenseLabel.setDuration(durationValue + "");
						dispenseLabel.setQuantity(drug.getQuantity()+"");
						
						String instructionLabel = drug.getInstructionLabel().getDesc_english() != null && drug.getInstructionLabel().getDesc_english().length() > 0
								? drug.getInstructionLabel().getDesc_english().replace("'", "''") : "";
						
						dispenseLabel.setInstruction(instructionLabel);
						dispenseLabel.setCautionary(drug.getCautionaryLabel().getDesc_english());
						dispenseLabel.setSpec_instruction(drug.getSpecialInstructionLabel().getDesc_english());
						dispenseLabel.setIndication(lists.get(11 - fourthRowValue).toString());
						dispenseLabel.setFrequency_local("");
						dispenseLabel.setDuration_local("");
						dispenseLabel.setQuantity_local("");
						dispenseLabel.setInstruction_local("");
						dispenseLabel.setCautionary_local("");
						dispenseLabel.setSpec_instruction_local("");
						dispenseLabel.setNo_of_label("1");
						dispenseLabel.setPrice(drug.getDrugPrice());
						
						
						if(lists.get(0).toString().equals("0"))
							dateOffset = 0;
						else
							dateOffset = 1;
						dateOffset = 0;
						dispenseLabel.setDispenseStartDate(lists.get(9 + dateOffset) != null ? lists.get(9 + dateOffset).toString() : null);

						
						LocalDateTime date = null;
						
						if(lists.get(9 + dateOffset)!= null){
							
							LocalDateTime date1 = (LocalDateTime)lists.get(9 + dateOffset);
							date =	date1.plusDays((lists.get(8 + dateOffset) != null && 
									!((lists.get(8 + dateOffset)).equals(""))) ?Integer
									.parseInt(lists.get(8 + dateOffset).toString()) : 0);
						}
						dispenseNormal.setDispenseEndDate(date != null ? date.toString() : null);
						dispenseLabel.setBatch_no("");
						dispenseLabel.setIndication_local("");
						dispenseLabel.setRoute(lists.get(14 - fourthRowValue).toString());
						dispenseLabel.setRoute_local("");
						dispenseLabel.setDosage_local("");
						dispenseLabel.setDisp_normal_seqno(dispenseNormal.getDisp_normal_seqno());
						
						System.out.println("OrderNormal SaveOrUpdate :::::");
						
						if(orderSeqNo != 0 && order.getOrder_normal_seqno() != 0){
							
							order.setOrder_seqno(orderSeqNo);
							
							int dispensedQty = dispensingService.getDispensedQtyFromOrderNormalDrugI(order.getOrder_normal_seqno());
							int oldDispQty = dispensingService.getOldDispensedQtyFromDispNormal(dispenseNormal.getDisp_normal_seqno());
							
							if(dispenseNormal.getDisp_normal_seqno() == 0)
								dispensedQty = 0;
							
							if(dispensedQty != 0)
								dispensedQty = dispensedQty+(order.getDispensed_qty() != null ? order.getDispensed_qty() : 0) - oldDispQty;
							else
								dispensedQty += (order.getDispensed_qty() != null ? order.getDispensed_qty() : 0);
							
							order.setDispensed_qty(dispensedQty);
							medicationOrderService.updateOrderNormalDrug(order, useridSession);

							
						}
						else
						{	
							order.setOrder_normal_seqno(CommonUtil.getNextValSeqNo("ph_order_normal_drugs_seq"));
							order.setOrder_seqno(medicationOrder.getOrder_seqno());
							medicationOrderService.saveOrderNormalDrug(order, useridSession);
						}
	
					int orderNormalSeqnoForDose = order.getOrder_normal_seqno();
					
					Map<Integer,List<NormalDoseFrequency>> mapforDoseList = DoseListCtrl.normalDoseFrequencyForList1;
					List<NormalDoseFrequency> DoseList = null;

					Integer drugSeqno = order.getDrug_seqno();
					
					if(mapforDoseList.containsKey(drugSeqno)){
						DoseList = mapforDoseList.get(order.getDrug_seqno());
					
						frequencyScheduleService.deleteDoseFreqByOrdNormalDrug(orderNormalSeqnoForDose+"", useridSession);
						
						for (NormalDoseFrequency normalDoseFrequency : DoseList) {
						
							normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose);
							if(normalDoseFrequency.getDose_seqno() == 0){
								frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
							}	
							else
								frequencyScheduleService.saveNormalDoseFrequency(normalDoseFrequency, useridSession);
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
					
					if(dispensing.getDisp_seqno() != 0){
						
						medicationOrderService.updateDispensing(dispensing,useridSession);
						
					for (DispenseNormal dispenseNormal1 : dispensing.getDispenseNormals()) {
				
						OrderNormalDrug order1 = dispenseNormal1.getOrderNormalDrug();
		
						DispenseLabel dispenseLabel1 = dispenseNormal1.getDispenseLabel();

						dispenseNormal1.setDisp_seq(dispensing.getDisp_seqno());
						dispenseNormal1.setOrder_normal_seqno(order1.getOrder_normal_seqno());
						
						if(dispensing.getDisp_seqno() != 0 && dispenseNormal1.getDisp_normal_seqno() != 0){
							
							medicationOrderService.updateDispenseNormal(dispenseNormal1,useridSession);
							medicationOrderService.updateOrderDispenseLabel(dispenseLabel1, dispenseNormal1, useridSession);
						}
						else{
							dispenseNormal1.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
							medicationOrderService.saveDispenseNormal(dispenseNormal1, useridSession);
							medicationOrderService.saveOrderDispenseLabel(dispenseLabel1, useridSession);
						}
					}
				}
				else{
					dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
					dispensing.setOrder_seqn(medicationOrder.getOrder_seqno());
					medicationOrderService.saveDispensing(dispensing,useridSession);
				
					for (DispenseNormal dispenseNormal1 : dispensing.getDispenseNormals()) {
				
						OrderNormalDrug order1 = dispenseNormal1.getOrderNormalDrug();
						dispenseNormal1.getDispNormalAltDrug();
						DispenseLabel dispenseLabel1 = dispenseNormal1.getDispenseLabel();
						
						dispenseNormal1.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
						dispenseNormal1.setDisp_seq(dispensing.getDisp_seqno());
						dispenseNormal1.setOrder_normal_seqno(order1.getOrder_normal_seqno());
						
							medicationOrderService.saveDispenseNormal(dispenseNormal1, useridSession);
							medicationOrderService.saveOrderDispenseLabel(dispenseLabel1, useridSession);
					}
			
				} 
				
			MARInsertion(patient,dispensing);
			
			String status = "";
			
			List moStatuslist = new ArrayList<>();
			
			moStatuslist = medicationOrderService.selectStatusForOrderSeqNo(orderSeqNo);
			
			if(moStatuslist.contains("PD") || moStatuslist.contains("DS") && moStatuslist.contains("OR"))
			{
				medicationOrder.setOrder_status("PD");
			}
			else if(moStatuslist.contains("PD") || moStatuslist.contains("DS"))
			{
				if((!moStatuslist.contains("PD")) && (!moStatuslist.contains("OR")))
				{
					medicationOrder.setOrder_status("DS");
				}
			}
			else
			{
				medicationOrder.setOrder_status("OR");
			}
				medicationOrderService.updateMedicationOrderForStatus(medicationOrder,useridSession);
				
				List dispStatuslist = new ArrayList<>();
				
				dispStatuslist  = medicationOrderService.selectStatusForDispensing(dispensing.getDisp_seqno());
				
				if(dispStatuslist.contains("DS") && !dispStatuslist.contains("OR") && !dispStatuslist.contains("PD"))
				{
					dispensing.setDispense_status("O");
				}
				else if(dispStatuslist.contains("DS") && (dispStatuslist.contains("PD")))
				{
					dispensing.setDispense_status("O");
				}
				else
				{
					dispensing.setDispense_status("O");
				}
					
				if(dispensing.getDisp_seqno() != 0)
				{
					List<DispenseNormal> dispenselist = new ArrayList<>();
					
					dispenselist = dispensingService.selectDispenseNormalListBySeq(dispensing.getDisp_seqno(),0);
					
					// checks whether any dispense line is partially dispensed
					boolean isPD = false;
					for(int s =0; s<dispenselist.size();s++)
					{
					  if(dispenselist.get(s).getDispense_status().equals("PD"))
					  {
						  isPD = true;
						  break;
					  }
					}
					
					if(isPD && dispenselist.size() > 0)
					{
						// closes the old dispensing and carries its lines over to a new open one
						dispensing.setDispense_status("C");
						dispensing.setDisp_seqno(dispensing.getDisp_seqno());
						
						medicationOrderService.updateDispensingForStatus(dispensing,useridSession);
						
						Dispensing dispensingNew = new Dispensing();
						
						dispensingNew = dispensing;
						dispensingNew.setDispense_status("O");
						dispensingNew.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
						
						medicationOrderService.saveDispensingBasedOnStatus(dispensingNew, useridSession);
						
						int olddispNormalSeqNo = 0;
						for(int k =0 ; k<dispenselist.size(); k++)
						{
							boolean isMainDrug = isMainDrug(dispenselist.get(k));
							
							if(dispenselist.get(k).getDispense_status().equals("DS") || isMainDrug)
							{
								medicationOrderService.deleteOrderNormalDispenseNormal(dispenselist.get(k).getOrderNormal_seqno(),useridSession,dispenselist.get(k).getDisp_normal_seqno());
							}
							
							dispenselist.get(k).setDisp_seq(dispensingNew.getDisp_seqno());

							if((dispenselist.get(k).getDispense_status().equals("DS")) || (isMainDrug))
							{
							}
							else
							{
								dispenselist.get(k).setPrev_disp_normal_seqno(dispenselist.get(k).getDisp_normal_seqno());
								dispenselist.get(k).setprev_dispensed_qty(dispenselist.get(k).getDispensed_qty());
							}
							
							int dispNormalSeqNo = CommonUtil.getNextValSeqNo("ph_dispense_normal_seq");
							dispenselist.get(k).setDisp_normal_seqno(dispNormalSeqNo);
							
							if((dispenselist.get(k).getDispense_status().equals("DS")) || (isMainDrug))
							{
							}
							else
							{
								dispenselist.get(k).setDispensed_qty(0.0);
								dispenselist.get(k).setDispenseStartDate(dispenselist.get(k).getDispenseEndDate());
								dispenselist.get(k).setDispenseEndDate(null);
								dispenselist.get(k).setSupply_duration(0);
								dispenselist.get(k).setDispensing_remarks("");
							}
							
							medicationOrderService.saveDispenseNormalBasedOnStatus(dispenselist.get(k), useridSession);
						}
					}
				}

				DoseListCtrl.getNormalDoseFrequencyForList1().clear();
				
				createDynamicPaneLabelForDefault(patient,vBox);
	
	}
	
}
