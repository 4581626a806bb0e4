package my.com.dalvofen.bcp.verification;
import java.sql.SQLException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.MedicationOrder;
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

	private static final List List = null;

	@FXML
	private CheckBox viewDeletedRecord;

	DrugService drugService = new DrugServiceImpl();
	FrequencyScheduleService frequencyScheduleService  = new FrequencyScheduleServiceImpl();

	/**
	 * Fills the given VBox with one verification pane per medication order of the patient's visit.
	 * Deceased patients are refused with an information alert.
	 */
	private void createDynamicPaneForLabel(Patients patient,VBox vBox) throws SQLException {
		// A deceased patient returns before the box is cleared, so any panes already shown stay in
		// place.
		String patientDischargeType = getpatientDischageType(patient);
		if(patientDischargeType!= null && patientDischargeType.equals("Deceased/Death")) {
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"This patient is a DECEASED patient. You not allow to enter further.");
			return;
		}
		List<String> labels = new ArrayList<String>(0);
		List<String> labelsForGrid = new ArrayList<String>(0);
		List<String> headerKeys = new ArrayList<String>(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");
		labels.add("Action");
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

		List<MedicationOrder> ListFormedicationOrder = new ArrayList<MedicationOrder>();
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<OrderNormalDrug>();
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		medService.getAllMedicationOrder(patient.getPatient_seqno());
		ListFormedicationOrder = medService.selectMedicationOrderInfo(patient.getPatient_seqno(), patient.getPatientVisit().getVisit_seqno());

		if(vBox == null)
			vBox = new VBox();
		// Clearing first lets a repeat call, such as one after toggling viewDeletedRecord, rebuild
		// the panes without duplicates.
		vBox.getChildren().clear();
		if (ListFormedicationOrder.size() != 0) {
			for(int j=0; j < ListFormedicationOrder.size(); j++) {

				// A ticked "view deleted" box loads inactive order lines; an unticked or missing
				// box loads active ones.
				listForOrderByPatientID = medService
						.selectOrderNormalInfoForVPS(ListFormedicationOrder.get(j).getOrder_seqno(), 
								viewDeletedRecord != null && viewDeletedRecord.isSelected() ? RefCodeConstant.ACTIVE_FLAG_FALSE : RefCodeConstant.ACTIVE_FLAG_TRUE);

				// rowSize is the number of order lines for this order.
				int rowSize = listForOrderByPatientID.size();
				for (int i = 0; i < listForOrderByPatientID.size(); i++) {
					// Each order line adds exactly 18 cells in the column order of labels, so the
					// pane can cut labelsForGrid into rowSize rows. This first cell packs the
					// line's keys and statuses into one tagged string.
					labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()
							+ "-orderStatus:" + listForOrderByPatientID.get(i).getOrder_status()
							+ "-dispensing_status:" + listForOrderByPatientID.get(i).getDispensing().getDispense_status()
							+ "-dispenseNormal_status:" + listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()
							+ "-sync_flag:" + listForOrderByPatientID.get(i).getSync_flag()
							+ "-orderNormalBcpFlag:" + listForOrderByPatientID.get(i).getBcp_flag()
							+ "-orderNormalBalcQty:" + (listForOrderByPatientID.get(i).getBal_qty() > 0 
									? listForOrderByPatientID.get(i).getBal_qty() : (Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())
									- listForOrderByPatientID.get(i).getSumOfDispenseQty()) > 0 ? 
									(Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp()) - listForOrderByPatientID.get(i).getSumOfDispenseQty()) : 0));

					labelsForGrid.add(listForOrderByPatientID.get(i)
							.getDrug_seqno() + "--" + listForOrderByPatientID.get(i).getDrug().getDrug_name().toString()); // Drug Name
					String dose = "";
					// With a dose schedule, the cell lists one entry per admin time, joined by ",
					// ". Alternate-drug rows show qty_per_dose and the others show dose.
					List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
					if(!SplitQtyPerDoseList.isEmpty()) {
						StringBuilder dosage_Frequency = new StringBuilder();
						for (NormalDoseFrequency obj : SplitQtyPerDoseList) {
							if(obj.getNormal_altdrug_seqno() > 0)
								dosage_Frequency.append(dosage_Frequency.length() > 0  ?  ", "+ CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+ 
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")"
										: CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")");
							else
								dosage_Frequency.append(dosage_Frequency.length() > 0  ?  ", "+ CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+ 
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")"
										: CommonUtil.removeFloatingZero(obj.getDose()) + " " + listForOrderByPatientID.get(i).getDosage_unit() + " ("+
										LocalTime.parse(obj.getAdmin_time().substring(0, obj.getAdmin_time().lastIndexOf(":")),DateTimeFormatter.ofPattern("HH:mm")).format(DateTimeFormatter.ofPattern("hh:mm a")) +")");
						}
						dose = dosage_Frequency.toString();
					}else
						dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " " + listForOrderByPatientID.get(i).getDosage_unit();
					labelsForGrid.add(dose); // Dose
					labelsForGrid.add(listForOrderByPatientID.get(i)
							.getFrequency().getFreq_desc());
					labelsForGrid.add(listForOrderByPatientID.get(i).getDuration() + "      "
							+ listForOrderByPatientID.get(i).getDuration_code()); // Order Duration
					labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate()); // Order Start Date
					labelsForGrid.add(listForOrderByPatientID.get(i).getTodate()); // Order End Date
					// A missing dispense record or a zero supply duration leaves the cell blank.
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ? ( listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() != 0) 
							? listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() +   ""  : "" : ""); // Supply Duration
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null && listForOrderByPatientID.get(i).getDispensed_qty() != null 
							&& listForOrderByPatientID.get(i).getDispensed_qty()>0 ? listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate() : ""); // Supply Start Date
					
					// When dispensed_qty is null, every branch yields an empty cell.
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispensed_qty() != null ? listForOrderByPatientID.get(i).getDispensed_qty()+"" : 
						listForOrderByPatientID.get(i).getWard_stock().equals("N") && 
						listForOrderByPatientID.get(i).getOwn_medication().equals("N") 
						? listForOrderByPatientID.get(i).getDispensed_qty() != null ? 
								listForOrderByPatientID.get(i).getDispensed_qty()+"" : "" : ""); // Disp Qty
					
					int orderQty =  Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
					int balQty = 0;
					balQty = (int) (listForOrderByPatientID.get(i).getBal_qty());
					// The balance is recomputed only for non-BCP lines with no dispensing record
					// and a stored balance of 0. For example, order 10 and dispensed 3 give 7.
					if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && 
							listForOrderByPatientID.get(i).getDispensing().getDisp_seqno() == 0) {
						if(balQty == 0)
							balQty = (int) (Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp()) -	(listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0 ? listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0));
					}
					
					// A negative balance shows "0", and other balances carry a trailing space.
					labelsForGrid.add(balQty >= 0 ? balQty +" " : "0");	// Bal Qty

					labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp()); // Order Qty
					
					// The drug is reloaded for each line only to read its SKU unit abbreviation.
					Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
					labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation()); // SKU UOM
					labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc()); // Route
					labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock()); // Ward Stock
					labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication()); // Own Med
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null ? listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks() : ""); // Pharmacist Disp Remarks
					// The verification status appears only once something has been dispensed.
					labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status()!=null 
							&& !listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status().isEmpty()  
							&& listForOrderByPatientID.get(i).getDispensed_qty()!=null && 
							listForOrderByPatientID.get(i).getDispensed_qty()>0 ?
							listForOrderByPatientID.get(i).getDispenseNormal().getVerification_status():"");
				}

				// n is 1, so each medication order gets exactly one pane. An order with no lines
				// adds no pane.
				int n = 1;
				if(labelsForGrid.size()> 0) {

					VerificationDynamicAnchorPan[] dynamicPane = new VerificationDynamicAnchorPan[n];
					for (int i = 0; i < n; i++) {
						Map<String, List> headerss = getHeaderComponents(headerKeys, patient, vBox, ListFormedicationOrder.get(j));
						dynamicPane[i] = new VerificationDynamicAnchorPan(
								labels, headerss, headerKeys, labelsForGrid, rowSize,vBox, patient, viewDeletedRecord);
						vBox.getChildren().addAll(dynamicPane[i]);
					}
					// labelsForGrid is shared across orders, so it is emptied after each pane so
					// the next order starts with no rows.
					labelsForGrid.clear();
				}

			}

		}

	}

}
