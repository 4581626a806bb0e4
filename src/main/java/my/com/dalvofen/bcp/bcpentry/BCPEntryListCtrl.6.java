/*
 * Fills a VBox with one DynamicAnchorPan per medication order of the patient's current visit. Each
 * pane gets the same 18 column titles and a flat list of cell strings, 18 per order line, with
 * rowSize saying how many lines the list holds. Order lines come from MedicationOrderService, the
 * dose text from FrequencyScheduleService split doses, and the SKU unit from DrugService. The
 * viewDeletedRecord check box decides whether inactive or active lines are loaded and when a
 * static header pane is appended after the order panes.
 */
package my.com.dalvofen.bcp.bcpentry;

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
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;

public class BCPEntryListCtrl {

	@FXML
	DynamicAnchorPan dynamicPane;

	@FXML
	private CheckBox viewDeletedRecord;

	/**
	 * Both services are created once per controller and reused for every order line looked up
	 * below.
	 */
	DrugService drugService = new DrugServiceImpl();
	FrequencyScheduleService frequencyScheduleService = new FrequencyScheduleServiceImpl();

	/** Builds the order panes of the patient's medication orders in the given box */
	private void createDynamicPaneForLabel(Patients patient, VBox vBox) throws SQLException {
		// Read once, then appended to every line's first cell and used again in the deceased check
		// at the end.
		String patientDischargeType = getpatientDischageType(patient);

		List<String> labels = new ArrayList<>(0);
		List<String> labelsForGrid = new ArrayList<>(0);
		// The same key list is handed to getHeaderComponents and to every DynamicAnchorPan, so
		// headers and their keys stay matched.
		List<String> headerKeys = new ArrayList<>(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");

		// Column titles in display order; each order line below adds exactly one cell per title in
		// this order, so adding or moving a title needs the matching cell added or moved too.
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
		labels.add("Label");
		List<MedicationOrder> ListFormedicationOrder = new ArrayList<>();
		List<OrderNormalDrug> listForOrderByPatientID = new ArrayList<>();

		MedicationOrderService medService = new MedicationOrderServiceImpl();
		medService.getAllMedicationOrder(patient.getPatient_seqno());
		// Orders for this patient and visit; each one with at least one line becomes its own pane.
		ListFormedicationOrder = medService.selectMedicationOrderInfo(patient.getPatient_seqno(),
				patient.getPatientVisit().getVisit_seqno());

		if(vBox==null) {
			vBox = new VBox();
		}
		// Existing children are removed first so rebuilding the box does not stack duplicate
		// panes.
		vBox.getChildren().clear();

		// One pane for each medication order of the visit
		if(ListFormedicationOrder.size()!=0) {
		for(int j=0;j<ListFormedicationOrder.size();j++) {

			// A ticked check box loads lines with the inactive flag, otherwise the active ones, so
			// one pane never mixes both.
			listForOrderByPatientID = medService.selectOrderNormalInfo(
					Integer.valueOf(ListFormedicationOrder.get(j).getOrder_seqno()),
					viewDeletedRecord != null && viewDeletedRecord.isSelected()
						? RefCodeConstant.ACTIVE_FLAG_FALSE
						: RefCodeConstant.ACTIVE_FLAG_TRUE);

			// Number of lines in this order; passed to the pane as its row count.
			int rowSize = listForOrderByPatientID.size();

			for (int i = 0; i < listForOrderByPatientID.size(); i++) {
				// First cell packs status and sequence values into one string of '-'-separated
				// name:value parts. Its balance is the stored bal_qty when positive, otherwise
				// order qty minus dispensed sum floored at 0, e.g. bal 0, order 10, dispensed 4
				// gives 6.0.
				labelsForGrid.add(listForOrderByPatientID.get(i).getOrder_normal_seqno()
						+ "-orderStatus:" + listForOrderByPatientID.get(i).getOrder_status()
						+ "-dispensing_status:"
						+ listForOrderByPatientID.get(i).getDispensing().getDispense_status()
						+ "-dispenseNormal_status:"
						+ listForOrderByPatientID.get(i).getDispenseNormal().getDispense_status()
						+ "-dispNormalSeqno:"
						+ listForOrderByPatientID.get(i).getDispenseNormal().getDisp_normal_seqno()
						+ "-orderNormalBcpFlag:" + listForOrderByPatientID.get(i).getBcp_flag()
						+ "-orderNormalBalcQty:" + (listForOrderByPatientID.get(i).getBal_qty() > 0D
							? listForOrderByPatientID.get(i).getBal_qty()
							: ((Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())
							- listForOrderByPatientID.get(i).getSumOfDispenseQty())
							> 0D)
							? Double.parseDouble(listForOrderByPatientID.get(i).getOrderQtyTemp())
						- listForOrderByPatientID.get(i).getSumOfDispenseQty()
						: 0)
						+ "-orderNormalSyncFlag:" + listForOrderByPatientID.get(i).getSync_flag()
						+ "-orderEndDate:" + listForOrderByPatientID.get(i).getTodate()
						+ "-patientDischargeType:" + patientDischargeType);
				// Drug cell joins drug_seqno and name with '--', e.g. 12--Paracetamol.
				labelsForGrid.add(
						listForOrderByPatientID.get(i).getDrug_seqno() + "--" + (listForOrderByPatientID.get(i))
						.getDrug().getDrug_name().toString());
				// Split doses of this line; when present they replace the single dosage value in
				// the Dose cell.
				List<NormalDoseFrequency> SplitQtyPerDoseList = frequencyScheduleService
						.getSplitQtyPerDoseList(listForOrderByPatientID.get(i).getOrder_normal_seqno());
				String dose = "";
				if (!SplitQtyPerDoseList.isEmpty()) {
					StringBuilder dosage_Frequency_altDrug = new StringBuilder();
					StringBuilder dosage_Frequency = new StringBuilder();
					for (NormalDoseFrequency obj : SplitQtyPerDoseList) {
						// Doses tied to an alternative drug (seqno above 0) go to a separate
						// builder and use the UOM of their qty per dose instead of the line's
						// dosage unit.
						if (obj.getNormal_altdrug_seqno() > 0) {
							// Admin time is cut at its last ':' and reparsed as HH:mm, so 08:00:00
							// shows as 08:00 AM; every entry after the first is prefixed with ',
							// '.
							dosage_Frequency_altDrug.append(
									dosage_Frequency_altDrug.length() > 0
									? ", "
											+ CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " "
											+ obj.getQtyPerDoseUom().getUom_abbreviation()
									+ "("
									+ LocalTime
									.parse((obj.getAdmin_time().substring(0,
											obj.getAdmin_time().lastIndexOf(":"))),
											DateTimeFormatter.ofPattern("HH:mm"))
									.format(DateTimeFormatter.ofPattern("hh:mm a"))
									+ ")"
													: (CommonUtil.removeFloatingZero(obj.getQty_per_dose()) + " "
													+ obj.getQtyPerDoseUom().getUom_abbreviation()
													+ "("
													+ LocalTime
													.parse((obj.getAdmin_time().substring(0,
															obj.getAdmin_time().lastIndexOf(":"))),
															DateTimeFormatter.ofPattern("HH:mm"))
													.format(DateTimeFormatter.ofPattern("hh:mm a"))
													+ ")"));
						} else {
							// Same format for ordinary split doses, but with the dose, the line's
							// dosage unit and a space before the bracket, e.g. 1 tab (08:00 AM), 1
							// tab (08:00 PM).
							dosage_Frequency.append(
									dosage_Frequency.length() > 0
									? ", " + CommonUtil.removeFloatingZero(obj.getDose()) + " "
											+ listForOrderByPatientID.get(i).getDosage_unit()
											+ " (" + LocalTime
											.parse((obj.getAdmin_time().substring(0,
													obj.getAdmin_time().lastIndexOf(":"))),
													DateTimeFormatter.ofPattern("HH:mm"))
											.format(DateTimeFormatter.ofPattern("hh:mm a"))
											+ ")"
											: (CommonUtil.removeFloatingZero(obj.getDose()) + " "
											+ listForOrderByPatientID.get(i).getDosage_unit()
											+ " (" + LocalTime
											.parse((obj.getAdmin_time().substring(0,
													obj.getAdmin_time().lastIndexOf(":"))),
													DateTimeFormatter.ofPattern("HH:mm"))
											.format(DateTimeFormatter.ofPattern("hh:mm a"))
											+ ")"));
						}
					}
					// If any alternative-drug dose exists, only that text is shown and the
					// ordinary doses are dropped.
					dose = dosage_Frequency_altDrug.length() > 0 ? dosage_Frequency_altDrug.toString()
							: dosage_Frequency.toString();
				} else {
					// No split doses: the plain dosage and unit, e.g. 500 mg.
					dose = CommonUtil.removeFloatingZero(listForOrderByPatientID.get(i).getDosage()) + " "
					+ listForOrderByPatientID.get(i).getDosage_unit();
				}
				labelsForGrid.add(dose);
				labelsForGrid.add(listForOrderByPatientID.get(i).getFrequency().getFreq_desc());
				// Duration and its code are separated by six spaces.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDuration() + "      "
						+ listForOrderByPatientID.get(i).getDuration_code());
				labelsForGrid.add(listForOrderByPatientID.get(i).getFromDate());
				labelsForGrid.add(listForOrderByPatientID.get(i).getTodate());
				// Supply duration stays blank when there is no dispense record or its value is 0.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null
						? (listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() != 0
						? listForOrderByPatientID.get(i).getDispenseNormal().getSupply_duration() + ""
								: "")
						: "");
				// Supply start date is shown only when a dispense record exists and the dispensed
				// qty is above 0.
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null
						&& listForOrderByPatientID.get(i).getDispensed_qty() != null
						&& listForOrderByPatientID.get(i).getDispensed_qty().intValue() > 0
						? listForOrderByPatientID.get(i).getDispenseNormal().getDispenseStartDate()
						: "");
				// Shows the dispensed quantity when set; every other branch of the expression ends
				// in an empty string, so a null quantity gives a blank cell.
				labelsForGrid.add(
						listForOrderByPatientID.get(i).getDispensed_qty() != null
						? listForOrderByPatientID.get(i).getDispensed_qty() + ""
								: (listForOrderByPatientID.get(i).getWard_stock().equals("N")
										&& listForOrderByPatientID.get(i).getOwn_medication().equals("N")
										? ((listForOrderByPatientID.get(i).getDispensed_qty() != null)
												? listForOrderByPatientID.get(i).getDispensed_qty() + ""
														: "")
								: ""));

				// Order qty must be a whole number
				Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp());
				int balQty = 0;
				// Starts from the stored bal_qty truncated to int.
				balQty = (int)listForOrderByPatientID.get(i).getBal_qty();
				// For a line with BCP flag N, no dispensing record (disp_seqno 0) and no stored
				// balance, the balance is order qty minus the dispensed sum, e.g. 10 - 4 = 6.
				if(listForOrderByPatientID.get(i).getBcp_flag().equals('N') && listForOrderByPatientID.get(i).getDispensing().getDisp_seqno() == 0 && balQty == 0) {
				balQty = (int)(Integer.parseInt(listForOrderByPatientID.get(i).getOrderQtyTemp()) - (listForOrderByPatientID.get(i).getSumOfDispenseQty() != 0?
				listForOrderByPatientID.get(i).getSumOfDispenseQty() : 0));
				}

				// Negative balances show as 0; other values get a trailing space.
				labelsForGrid.add(balQty >= 0? balQty+" ": "0");

				labelsForGrid.add(listForOrderByPatientID.get(i).getOrderQtyTemp());

				// SKU UOM of the ordered drug
				Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(i).getDrug().getDrug_seqno());
				// One drug lookup per line, so a large order means as many service calls.
				labelsForGrid.add(drugSku.getSkuuom().getUom_abbreviation());
				labelsForGrid.add(listForOrderByPatientID.get(i).getAdminRoute().getRoute_desc());
				labelsForGrid.add(listForOrderByPatientID.get(i).getWard_stock());
				labelsForGrid.add(listForOrderByPatientID.get(i).getOwn_medication());
				labelsForGrid.add(listForOrderByPatientID.get(i).getDispenseNormal() != null
						? listForOrderByPatientID.get(i).getDispenseNormal().getDispensing_remarks()
						: "");
				// The Label column gets an empty cell so each line still has exactly 18 cells.
				labelsForGrid.add("");
			}

			// n is fixed at 1, so exactly one pane is built per order that has at least one line.
			int n = 1;
			if(labelsForGrid.size()>0) {
			DynamicAnchorPan dynamicPane[] = new DynamicAnchorPan[n];

			for (int i = 0; i < n; i++) {
				// Headers are built for this specific order; the static pane below passes null
				// instead.
				Map<String, List> headers = getHeaderComponents(headerKeys, patient,vBox, ListFormedicationOrder.get(j));
				// The pane receives the flat cell list with rowSize, plus the box and check box it
				// works with.
				dynamicPane[i] = new DynamicAnchorPan(labels, headers, headerKeys, labelsForGrid,
						rowSize,vBox, patient, viewDeletedRecord);

				vBox.getChildren().addAll(dynamicPane[i]);
			}

			// Cleared after the pane is built, so the next order starts with an empty list.
			labelsForGrid.clear();
			}
		}
		}

		// Adds the static header pane unless the patient is deceased
		if ((viewDeletedRecord == null || !viewDeletedRecord.isSelected() || labelsForGrid.size() == 0)
				&& (patientDischargeType == null || !patientDischargeType.equals("Deceased/Death"))) {
			// In the deleted view the static pane is added only when there is at most one order;
			// in the active view it is always added.
			if (viewDeletedRecord != null && viewDeletedRecord.isSelected()) {
				if (ListFormedicationOrder.size() <= 1) {
					// This constructor form takes no cell list, and getHeaderComponents gets null
					// instead of an order.
					Map<String, List> headersStatic = getHeaderComponents(headerKeys, patient, vBox, null);
					DynamicAnchorPan dynamicPaneStatic = new DynamicAnchorPan(labels, headersStatic, headerKeys,
							patient, viewDeletedRecord, vBox);
					vBox.getChildren().addAll(dynamicPaneStatic);
				}
			} else {

				// Same static pane as above, built whenever the check box is absent or unticked.
				Map<String, List> headersStatic = getHeaderComponents(headerKeys, patient, vBox, null);
				DynamicAnchorPan dynamicPaneStatic = new DynamicAnchorPan(labels, headersStatic, headerKeys, patient,
						viewDeletedRecord, vBox);
				vBox.getChildren().addAll(dynamicPaneStatic);
			}
		}
	}
}
