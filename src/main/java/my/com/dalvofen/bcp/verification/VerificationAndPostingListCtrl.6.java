package my.com.dalvofen.bcp.verification;
import java.sql.SQLException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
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

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	// Builds the default verification listing grid from the normal orders (active or deleted)
	private void createDynamicPaneLabelForDefault(Patients patient, VBox vBox) throws SQLException  {

		// These 20 headers must stay in the same order as the 20 cells appended per order below.
		// Adding a column means adding a cell at the matching position.
		List<String> labels=new ArrayList(0);
		List<String> labelsForGrid=new ArrayList(0);  
		List<String> headerKeys = new ArrayList(0);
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
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		
		if (vBox == null){
			vBox = new VBox();
		}
		// Clearing first stops repeated calls from stacking grids.
		vBox.getChildren().clear();

		// A checked viewDeletedRecord lists inactive orders. A null or unchecked box lists active
		// ones.
		listForOrderByPatientID = medService.selectOrderNormalInfoDefaultVerification(viewDeletedRecord != null && viewDeletedRecord.isSelected() ? RefCodeConstant.ACTIVE_FLAG_FALSE : RefCodeConstant.ACTIVE_FLAG_TRUE, true);
		VerificationDynamicAnchorPan[] dynamicPane;
		
		int rowSize=0;

		// With no orders, the box is left empty.
		if(listForOrderByPatientID.size()>0){
			
			rowSize=listForOrderByPatientID.size();
			int j=1;
			int index = 0;
			// The "Stock Not available - " label is added only once, while lbl is still null. It
			// sits below the existing children, so 3 children place it at y = 3*20-2 = 58. Later
			// calls start the hyperlink index at 0.
			if(anch_listingData != null && lbl == null) {
				index = anch_listingData.getChildren().size();
				lbl = new Label("Stock Not available - ");
				lbl.setLayoutX(2.0);
				lbl.setLayoutY(index * 20 - 2);
				anch_listingData.getChildren().add(lbl);
			} else {
				index = 0;
			}
			for (int i = 0; i < listForOrderByPatientID.size(); i++) {
				
				// The first cell packs the order seqno, statuses, BCP flag and balance into one
				// string. The balance is bal_qty when positive; otherwise it is order qty minus
				// the dispensed sum, floored at 0. For example, order "10", dispensed 4 and bal 0
				// give 6.0. This cell parses order qty as a double.
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()+"-orderStatus:"+ listForOrderByPatientID.get(i).getOrder_status() +
						"-dispensing_status:"+listForOrderByPatientID.get(i).getDispensing().getDispense_status()+
						"-dispenseNormal_status:"+listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()+
						"-orderNormalBcpFlag:"+listForOrderByPatientID.get(i).getBcp_flag()+
						"-orderNormalBalcQty:"+(listForOrderByPatientID.get(i).getBal_qty() > 0.0? listForOrderByPatientID.get(i).getBal_qty() : (Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())-listForOrderByPatientID.get(i).getSumOfDispenseQty() > 0.0 ? Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())-listForOrderByPatientID.get(i).getSumOfDispenseQty():0.0))
						);
				labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getFull_name().toString());
				labelsForGrid.add(listForOrderByPatientID.get(i).getPatient().getPatient_idno().toString());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDrug_seqno()+"--"+listForOrderByPatientID.get(i).getDrug().getDrug_name().toString());
				List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				String dose = "";
				// Doses are itemised only when the split per-dose entries differ. Each entry shows
				// qty_per_dose if it has an alternative drug seqno, otherwise dose, followed by
				// its admin time.
				if(!CommonUtil.allElementsTheSame(SplitQtyPerDoseList)) {
					StringBuilder dosage_Frequency = new StringBuilder();
					for (NormalDoseFrequency obj : SplitQtyPerDoseList) {
						if (obj.getNormal_altdrug_seqno() > 0) {
							// The admin time is cut at its last ':' and must then read as HH:mm.
							// For example, "08:00:00" becomes "08:00", shown as "08:00 AM"; any
							// other shape throws DateTimeParseException.
							dosage_Frequency.append(dosage_Frequency.length() > 0 ? ", " + CommonUtil.removeFloatingZero(obj.getQty_per_dose())+ " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")" : CommonUtil.removeFloatingZero(obj.getQty_per_dose())+ " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")");
						} else {
							dosage_Frequency.append(dosage_Frequency.length() > 0 ? ", " + CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")" : CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " (" + LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")), DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) + ")");
						}
					}
					dose = dosage_Frequency.toString();
				} else {
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " "  + listForOrderByPatientID.get(i).getDosage_unit();
				}
				labelsForGrid.add(dose);
				labelsForGrid.add(listForOrderByPatientID
						.get(i).getFrequency().getFreq_desc());
				labelsForGrid.add(listForOrderByPatientID
						.get(i).getDuration()+
						"      "+
								listForOrderByPatientID
								.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getTodate());
				// A supply duration of 0 is shown blank.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ?(listForOrderByPatientID
						.get(i).getDispenseNormal().getSupply_duration() != 0 ? 
				listForOrderByPatientID
				.get(i).getDispenseNormal().getSupply_duration()
				+ "" : ""): "");
				// The supply start date is shown only once something has been dispensed.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null && listForOrderByPatientID.get(i).getDispensed_qty() != null && listForOrderByPatientID.get(i).getDispensed_qty().intValue() > 0 ?listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate() : "");
				labelsForGrid.add(listForOrderByPatientID
						.get(i).getDispensed_qty() != null ? 
								listForOrderByPatientID
										.get(i).getDispensed_qty()
										.toString():
											
											listForOrderByPatientID.get(i).getWard_stock().equals("N") && listForOrderByPatientID.get(i).getOwn_medication().equals("N") ? 	
											
		listForOrderByPatientID
		.get(i).getDispensed_qty() != null ? 
								listForOrderByPatientID
										.get(i).getDispensed_qty()
										.toString() : 	"" : "");
				Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				int balQty = (int) listForOrderByPatientID.get(i).getBal_qty();
				
				// The balance is recomputed only when the BCP flag is 'N', there is no dispensing
				// seqno and the stored balance is 0. It uses the integer parse of order qty, so
				// "10" with 4 dispensed shows 6. A decimal order qty would throw
				// NumberFormatException here.
				if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && listForOrderByPatientID.get(i).getDispensing().getDisp_seqno() == 0
						&& balQty == 0) {
					balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp()) - (listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0 ? listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0));
				}
				// A negative balance shows as "0". A non-negative one keeps a trailing space, e.g.
				// "6 ".
				labelsForGrid.add(balQty >= 0 ? balQty + " " : "0");
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());
				
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
				labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc());
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ? listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks() : "");
				// The status is shown for dispensed orders that have a non-empty status, and
				// always for own-medication or ward-stock orders.
				labelsForGrid.add((listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status() != null && !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty()
						&& listForOrderByPatientID
				.get(i).getDispensed_qty() != null && listForOrderByPatientID.get(i).getDispensed_qty().intValue() > 0) 
				|| listForOrderByPatientID.get(i).getOwn_medication().equals("Y")
				|| listForOrderByPatientID.get(i).getWard_stock().equals("Y") ? listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status() : "");
				// hyperlink_add returns the index the next row's link continues from.
				index = hyperlink_add(j, null, listForOrderByPatientID.get(i), index);
				j += 1;
				 
			}
			
			int n = 1;
			if(labelsForGrid.size() > 0) {
				dynamicPane = new VerificationDynamicAnchorPan[n];
				for (int i = 0; i < n; i++) {			

					dynamicPane[i] = new VerificationDynamicAnchorPan(labels, labelsForGrid, rowSize, vBox, viewDeletedRecord);
					vBox.getChildren().addAll(dynamicPane[i]);
					// This takes the pane's first child as its grid, so that child must be a
					// GridPane or the cast throws ClassCastException.
					presDefaultGridPane = (GridPane) dynamicPane[0].getChildren()
							.iterator().next();
				}
				
				labelsForGrid.clear();
			}
		}
	}

	@FXML
	private AnchorPane anch_listingData;	


	Label lbl = null;
	private static final List List = null;

	@FXML
	private CheckBox viewDeletedRecord;

	DrugService drugService = new DrugServiceImpl();
	FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();

	@FXML
	private GridPane presDefaultGridPane;
}
