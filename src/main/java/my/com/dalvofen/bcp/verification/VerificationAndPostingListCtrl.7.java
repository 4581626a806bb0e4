package my.com.dalvofen.bcp.verification;
import java.sql.SQLException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.VerificationDynamicAnchorPan;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification{
    private static final List List = null;
  	@FXML
	private GridPane gridPanePatient;
    @FXML
    private AnchorPane anch_listingData;
    /**
     * Shared across calls, which keeps the stock label from being added twice.
     */
    Label lbl =null;
    
    @FXML
    private CheckBox viewDeletedRecord;
    
    DrugService drugService = new DrugServiceImpl();
    FrequencyScheduleService frequencyScheduleService=new FrequencyScheduleServiceImpl();
    
	@FXML
	private GridPane presDefaultGridPane;
   
    private void createDynamicPaneLabelForDefaultAfterVerify(Patients patient,VBox vBox) throws SQLException{
    	List<String> labels = new ArrayList<String>(0);
		List<String> labelsForGrid = new ArrayList<String>(0);
	 	List<String> headerKeys = new ArrayList<String>(0);
    	headerKeys.add("firstrow");
    	headerKeys.add("secondrow");
    	
    	labels.add("Action");
  	 	labels.add("Patient Name");
	 	labels.add("Patient Id");
	 	labels.add("Drug Name");
	 	labels.add("Dose");
	 	labels.add("Freq");
	 	labels.add("Order Duration");
	 	labels.add("Order Start Date");
		labels.add("Order End Date");
		labels.add("Supply Duration");
		labels.add("Supply Start Date");
		labels.add("Disp Qty");
		labels.add("Bal Qty");
		labels.add("Order Qty");
		labels.add("SKU UOM");
		labels.add("Route");
		labels.add("Ward Stock");
		labels.add("Own Med");
		labels.add("Pharmacist Disp Remarks");
		labels.add("Verification Status");
		
		List<String> valLabel = new ArrayList<String>();
		
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		List<String> valueLabel = new ArrayList<String>();
		 MedicationOrderService medService = new MedicationOrderServiceImpl();
		// A null box gets a local VBox so the build can still run.
		if(vBox==null) {
			vBox=new VBox();
		}
		// Old panes are removed first so a reload does not stack a second listing under the first.
		vBox.getChildren().clear();
		
		// A checked deleted-record box asks for inactive orders, while an unchecked or absent box
		// asks for active ones.
		listForOrderByPatientID = medService.selectOrderNormalInfoDefaultVerification(viewDeletedRecord!=null && viewDeletedRecord.isSelected()?RefCodeConstant.ACTIVE_FLAG_FALSE:RefCodeConstant.ACTIVE_FLAG_TRUE,true);
		int rowSize=0;
		// With no orders the box is left empty.
		if(listForOrderByPatientID.size()!=0){
		rowSize=listForOrderByPatientID.size();
		
			int j=1;	int index=0;
			// The stock label is added only once per controller, because lbl stays set after the
			// first call; later calls start the index at 0.
			if (anch_listingData != null && lbl==null) {
				index = anch_listingData.getChildren().size();
			 lbl= new Label("Stock Not available - ");
				lbl.setLayoutX(2);
				// Each child above it takes 20 pixels, for example 3 existing children place the
				// label at y = 58.
				lbl.setLayoutY((index * 20)-2);
				anch_listingData.getChildren().add(lbl);
			}else {
				index =0;
			}
			// Each order adds exactly 20 cells to the flat list, in the same order as the header
			// labels above, so any added or moved column must change both lists together.
			for(int i=0;i < listForOrderByPatientID.size();i++){
			  	// Action column key: order seqno followed by the status flags and the balance quantity
			  	labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()+"-orderStatus:"+listForOrderByPatientID.get(i).getOrder_status()+"-dispensing_status:"+listForOrderByPatientID.get(i).getDispensing().getDispense_status()+
        				 "-dispenseNormal_status:"+listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()+"-orderNormalBcpFlag:"+listForOrderByPatientID.get(i).getBcp_flag()+"-orderNormalBalcQty:"+				
						 (listForOrderByPatientID.get(i).getBal_qty()>0?listForOrderByPatientID.get(i).getBal_qty():(Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp()) - listForOrderByPatientID.get(i).getSumOfDispenseQty()))   					 				 	 
				 );
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getFull_name().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getPatient_idno().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDrug_seqno()+"--"+listForOrderByPatientID.get(i).getDrug().getDrug_name().toString());
				 
			    List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				  
				  String dose = "";
				  
				  // When every split dose is the same a single dosage with its unit is shown;
				  // otherwise each dose is listed with its time.
				  if(!CommonUtil.allElementsTheSame(SplitQtyPerDoseList)) {
					  
					  // Doses differ per administration: list each with its time
					  StringBuilder dosage_Frequency = new StringBuilder();
					   for(NormalDoseFrequency obj:SplitQtyPerDoseList) {
						  // An alternative-drug row (seqno above 0) shows its own quantity per
						  // dose, otherwise the order's dose is used.
						  if(obj.getNormal_altdrug_seqno()>0) {
						  // Admin time is cut at its last colon before parsing as HH:mm, so it
						  // must carry a seconds part: "14:30:00" becomes "14:30" and shows as
						  // "02:30 PM", while a bare "14:30" would leave "14" and the parse would
						  // throw.
						  dosage_Frequency.append(dosage_Frequency.length()>0 ?  ", " +CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")"
								   : CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")");
						  }else {
							  dosage_Frequency.append(dosage_Frequency.length()>0 ?  ", " +CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")"
									   : CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit()+" ("+LocalTime.parse(obj.getAdmin_time().substring(0,obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a"))+")");
					    }
					   }
					   
					dose = dosage_Frequency.toString();	 
					  
				  }else {
				 
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " " + listForOrderByPatientID.get(i).getDosage_unit();  
					  
				  }
				
				labelsForGrid.add(dose);
			    labelsForGrid.add(listForOrderByPatientID.get(i).getFrequency().getFreq_desc());
			   	labelsForGrid.add(listForOrderByPatientID.get(i).getDuration()+"      "+listForOrderByPatientID.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getTodate());
				// A supply duration of 0 is shown as an empty cell.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?(listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration()!=0?listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration()+"":""):"");
				// The supply start date appears only after a positive quantity has been dispensed.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null && listForOrderByPatientID.get(i).getDispensed_qty()!=null && listForOrderByPatientID.get(i).getDispensed_qty()>0 ?listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate():"");
				// When the dispensed quantity is null the cell is always empty.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispensed_qty()!=null?listForOrderByPatientID.get(i).getDispensed_qty()+"":(listForOrderByPatientID.get(i).getWard_stock().equals("N") && listForOrderByPatientID.get(i).getOwn_medication().equals("N")? (listForOrderByPatientID.get(i).getDispensed_qty()!=null ? listForOrderByPatientID.get(i).getDispensed_qty()+"":""):""));
				// The order quantity text must hold a whole number here, since it is parsed as an
				// int.
				int orderQty = Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				 int balQty = (int)listForOrderByPatientID.get(i).getBal_qty();
				// When the BCP flag is 'N' and no dispensing record exists (disp_seqno 0), the
				// balance is taken from the dispensed sum instead.
				if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && listForOrderByPatientID.get(i).getDispensing().getDisp_seqno()==0) {
					 // The cast truncates toward zero, so order 10 with 3.5 dispensed gives 6.
					 balQty = (int)(orderQty -  (listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0.0 ? listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0.0));	
					  
				 }
				  // A negative balance is shown as "0"; other values keep a trailing space.
				  labelsForGrid.add( balQty>=0? balQty+" " : "0");
			 labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
			    labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc());
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null ?listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks():"");
				// The condition groups as (non-empty status and dispensed quantity above 0) or own
				// medication "Y" or ward stock "Y", so ward stock and own medication rows always
				// show the status.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status()!=null && !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty() && listForOrderByPatientID.get(i).getDispensed_qty()!=null && listForOrderByPatientID.get(i).getDispensed_qty()>0 || listForOrderByPatientID.get(i).getOwn_medication().equals("Y") || listForOrderByPatientID.get(i).getWard_stock().equals("Y") ? listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status():"");
				// j is the 1-based row number, and the returned index is carried into the next
				// row.
				index=hyperlink_add(j,null,listForOrderByPatientID.get(i),index) ;
				j++;
				}
		
				   int n = 1;
				   if(labelsForGrid.size()>0) {
					   VerificationDynamicAnchorPan[] dynamicPane = new VerificationDynamicAnchorPan[n];
					   for (int i = 0; i < n; i++) {
						   dynamicPane[i] = new VerificationDynamicAnchorPan(labels, labelsForGrid,rowSize, vBox,viewDeletedRecord);
				           vBox.getChildren().addAll(dynamicPane[i]);
				           // The grid used elsewhere is taken from the first child of the single
				           // pane built here.
				           presDefaultGridPane=(GridPane) dynamicPane[0].getChildren().iterator().next(); 
				           
						   }
					  labelsForGrid.clear();
				   }
		}
		
}
    private void createDynamicPaneLabelForDefaultIndividualRow(int rowindex,String orderNormalDrugSeq,GridPane gridPaneDynamic,Patients patient,VBox vBox) throws SQLException{

    	int orderNormalDrugSeqInt = Integer.parseInt(orderNormalDrugSeq);
    	
    	// Drop the row's action pane and its non-label cells before rebuilding the row
    	for(Iterator itrgridPane = gridPaneDynamic.getChildren().iterator(); itrgridPane.hasNext();) {
    		Node node = (Node)itrgridPane.next();
    		// Row and column indices are unboxed for the comparison, so every child of the grid
    		// needs both set explicitly.
    		if(node instanceof SplitPane && GridPane.getRowIndex(node)==rowindex && GridPane.getColumnIndex(node)==0 ) {
    			itrgridPane.remove();
    		}
    		else if(!(node instanceof Label) && GridPane.getRowIndex(node) == rowindex && GridPane.getColumnIndex(node) != 0) {
    			itrgridPane.remove();
    		}
    	}
    	
    	List<String> labelsForGrid = new ArrayList<String>(0);
		
		List<String> valLabel = new ArrayList<String>();
		
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		List<String> valueLabel = new ArrayList<String>();
		 MedicationOrderService medService = new MedicationOrderServiceImpl();
		listForOrderByPatientID = medService.selectOrderNormalInfoByOrderNormalSeqnNo(orderNormalDrugSeqInt);
		
		int rowSize=listForOrderByPatientID.size();
		
			// The cells here follow a different order from the default listing, and the action key
			// carries only the seqno and order status.
			for(int i=0;i<listForOrderByPatientID.size();i++){
			 	labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()+"-"+listForOrderByPatientID.get(i).getOrder_status());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getFull_name().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getPatient_idno().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDrug_seqno()+"-"+listForOrderByPatientID.get(i).getDrug().getDrug_name().toString());
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormalAltDrug()!=null?listForOrderByPatientID.get(i).getDispenseNormalAltDrug().getAltDrugName():"");
			    
			    List SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				 String dose = "";
				  if(!CommonUtil.allElementsTheSame(SplitQtyPerDoseList)) {
					  StringBuilder dosage_Frequency = new StringBuilder();
					   for(Object obj:SplitQtyPerDoseList) {
						   
						  dosage_Frequency.append(dosage_Frequency.length()>0?  ", " +CommonUtil.removeFloatingZero(obj) + " " + listForOrderByPatientID.get(i).getDosage_unit()
								   : CommonUtil.removeFloatingZero(obj) + " " + listForOrderByPatientID.get(i).getDosage_unit());
						   
					   }
					dose = dosage_Frequency.toString();	  
					  
				  }else {
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " " + listForOrderByPatientID.get(i).getDosage_unit();  
				  }
				
				labelsForGrid.add(dose);
			    labelsForGrid.add(listForOrderByPatientID.get(i).getFrequency().getFreq_desc());
			   	labelsForGrid.add(listForOrderByPatientID.get(i).getDuration()+"      "+listForOrderByPatientID.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc()); 
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());
				int orderQty = Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				// Dispensed quantity is unboxed here, so it must be non-null, and a negative
				// balance is not clamped.
				int balQty = orderQty - listForOrderByPatientID.get(i).getDispensed_qty();
				labelsForGrid.add( balQty+ " ");
			    labelsForGrid.add(listForOrderByPatientID.get(i).getDispensed_qty() + " ");
		
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
			    labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate():"");
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration()+"":"");
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal()!=null?listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks():"");
				// Unlike the default listing, ward stock and own medication do not force the
				// status to show here.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status()!=null && !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty() && listForOrderByPatientID.get(i).getDispensed_qty()>0 ? listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status():"");
				}
			    
			    
				   int n = 1;
				   if(labelsForGrid.size()>0) {
					   VerificationDynamicAnchorPan[] dynamicPane = new VerificationDynamicAnchorPan[n];
					   for (int i = 0; i < n; i++) {
						   dynamicPane[i] = new VerificationDynamicAnchorPan(rowindex,labelsForGrid,rowSize,vBox,viewDeletedRecord,gridPaneDynamic);
						   vBox.getChildren().addAll(dynamicPane[i]);
						   presDefaultGridPane=(GridPane) dynamicPane[0].getChildren().iterator().next(); 
						   }
					   labelsForGrid.clear();
				   }
    }

	/**
	 * Each call appends the style classes again, so repeated calls leave duplicate entries in the
	 * lists.
	 */
	public void selectRowHilight() {
	   		   Node nodeHeader;
		 	  if(gridPanePatient!=null) {
		 		  for(Iterator itrGrid = gridPanePatient.getChildren().iterator(); itrGrid.hasNext();) {
		 			 nodeHeader = (Node)itrGrid.next();
		 				 if(nodeHeader instanceof Label) {
		 					 ((Label)nodeHeader).getStyleClass().add("patient-list-grid-cell");
		 				 }  
		 				 if(nodeHeader instanceof SplitPane) {
			 					 ((SplitPane)nodeHeader).getStyleClass().add("patient-list-grid-cell");			 				  
		 				 }  
		 		 }
		 	  }
		 	   gridPanePatient.getStyleClass().add("paitent-grid-list-border");
	   	  
    }

}
