package my.com.dalvofen.bcp.verification;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.TextFieldLimited;

public class VerificationAndPostingListCtrl extends EventHandlerForVerification {
	private static final List List = null;

	@FXML
	private VBox vBox;

	@FXML
	private CheckBox viewDeletedRecord;

	private String useridSession = LoginCtrl.userid;

	DrugService drugService = new DrugServiceImpl();
	PatientService service = new PatientServiceImpl();

	/**
	 * During static initialization autoEntries is still null, so this first call always queries
	 * the database and fills the shared set once per class load.
	 */
	static SortedSet<String> autoEntries = prescriberList();
	private AutoCompleteTextField autoFill_Text_Drug_Name;
	SortedSet<String> autoEntries1 = null;
	
	
	private void InsertDispenseForPhisRecord(List list) {
		DispensingService dispensingService = new DispensingServiceImpl();
		MedicationOrderService mos = new MedicationOrderServiceImpl();
		// list.get(0) must parse as an int. It is the key passed to selectCheckValues.
		List checkValues = dispensingService.selectCheckValues(Integer.parseInt(list.get(0).toString()));
		// Nothing is written unless the check returns values and its first value equals the empty
		// string. The second value must then parse as an int order key.
		if (checkValues.size() > 0 && checkValues.get(0).equals("")) {
			List<OrderNormalDrug> orderNormalValue = dispensingService
					.getOrderNormalValues(Integer.parseInt(checkValues.get(1).toString()));
			Dispensing dispensing = new Dispensing();
			// The dispensing header is saved before any detail line, and each line copies its
			// disp_seqno.
			dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
			// The order seqno comes from the first row, so an empty orderNormalValue list throws
			// here.
			dispensing.setOrder_seqn(orderNormalValue.get(0).getOrder_seqno());
			mos.saveDispensingPHIS(dispensing, this.useridSession);
			for (int i = 0; i < orderNormalValue.size(); i++) {
				DispenseNormal dispenseNormal = new DispenseNormal();
				// Each order line becomes one "PD" dispense line with its own sequence number.
				dispenseNormal.setDispense_status("PD");
				dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
				dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
				dispenseNormal.setOrderNormalDrug(new OrderNormalDrug());
				dispenseNormal.setDrug_seqno(orderNormalValue.get(i).getDrug_seqno());
				dispenseNormal.setFreqSeqno(orderNormalValue.get(i).getFreq_seqno());
				dispenseNormal.setOrd_txn_number(String.valueOf(orderNormalValue.get(i).getOrder_seqno()));
				dispenseNormal.getOrderNormalDrug().setOrder_normal_seqno(
						orderNormalValue.get(i).getOrder_normal_seqno());
				mos.saveDispenseNormalPHIS(dispenseNormal, useridSession);
			}
		}
	}
	
	public boolean isMarRequired(String visitType) {
		// Returns true only for visit types I, D or E, ignoring case. Null or empty input returns
		// false.
		if ((visitType != null) && (!visitType.isEmpty()) && ((visitType.equalsIgnoreCase("I"))
				|| (visitType.equalsIgnoreCase("D")) || (visitType.equalsIgnoreCase("E")))) {
			return true;
		}
		return false;
	}

	/**
	 * Reads lists by position: 1 is the drug name, 2 is the alternative drug name or null, 3 is
	 * the quantity per dose or null, and 5 is a Frequency. For example, a frequency with three
	 * schedule times yields three entries that share the same quantity.
	 */
	public List<NormalDoseFrequency> doseFreq(List lists, String orderNormalSeqnoForDose) {
		List listUom = null;
		FrequencyScheduleService scheduleService = new FrequencyScheduleServiceImpl();
		int rowSize = 0;
		boolean isAltDrug = false;
		List<NormalDoseFrequency> normalDoseFrequencyList = new ArrayList<NormalDoseFrequency>();
		lists.get(3).toString();
		// A non-null entry at index 2 marks an alternative drug, which sets the dose UOM to 1 and
		// alt_yn to "Y".
		if (lists.get(2) != null) {
			rowSize = 3;
			isAltDrug = true;
			listUom = drugService.getUOMDescByDrugName(lists.get(2).toString());
		} else {
			rowSize = 2;
			isAltDrug = false;
		}
		List drugSeqNo = drugService.getDrugByName(lists.get(1).toString());
		List combinationYn = new ArrayList();
		// A looked-up drug seqno of 0 falls back to the seqno held by BCPEntryListCtrl.
		if(Integer.parseInt(drugSeqNo.get(0).toString()) != 0){
			combinationYn = drugService.CheckDrugHavingCombinationDrug(Integer.parseInt(drugSeqNo.get(0).toString()));
		}else{
			combinationYn = drugService.CheckDrugHavingCombinationDrug(BCPEntryListCtrl.getDrugSeqnoForDose());
		}
		
		List checkStockCategory = new ArrayList();
		Frequency frequency = (Frequency) lists.get(5);
		String doseSeqNo = "";
		String  timeSplit= "";
		List<FrequencySchedule> frequencyScheduleList = scheduleService.getAllListValueByFrequency(frequency);
		// one dose entry per scheduled administration time of the frequency
		for (FrequencySchedule frequencySchedule : frequencyScheduleList) {
			NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency();
			normalDoseFrequency.setDose_seqno(doseSeqNo != null && !doseSeqNo.isEmpty() ? Integer.parseInt(doseSeqNo) : 0);
			// A null or empty order-normal seqno is stored as 0.
			normalDoseFrequency.setOrder_normal_seqno(orderNormalSeqnoForDose != null && !orderNormalSeqnoForDose.isEmpty() ? Integer.parseInt(orderNormalSeqnoForDose) : 0);
			normalDoseFrequency.setAdmin_time(frequencySchedule.getSchedule_time() + "");
			// A null quantity becomes 0.0. Otherwise the value must parse as a double, e.g. "2.5"
			// becomes 2.5.
			normalDoseFrequency.setQty_per_dose(lists.get(3) != null ? Double.parseDouble(lists.get(3).toString()) : 0.0);
			if (isAltDrug) {
				normalDoseFrequency.setQty_per_dose_uom(1);
				normalDoseFrequency.setAlt_yn("Y");
			} else {
				normalDoseFrequency.setQty_per_dose_uom(0);
				normalDoseFrequency.setAlt_yn("N");
			}

			normalDoseFrequencyList.add(normalDoseFrequency);
		}
		return normalDoseFrequencyList;
	}

	
	@FXML
	private void viewDeletedRecordEvent(MouseEvent event){
		try{
			System.out.println(viewDeletedRecord.getId());
			List<Patients> list = new ArrayList<Patients>();
			PatientService service = new PatientServiceImpl();
			// The checkbox id is used as the patient seqno. If no patient is found, get(0) throws,
			// and the error is logged under "VERIFICATION".
			list = service.getPatientsByPatientSeqno(viewDeletedRecord.getId());
			createDynamicPaneForLabel(list.get(0), vBox);
		}catch(Exception e){
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "VERIFICATION", null);
		}
	}
	
	public static SortedSet<String> prescriberList() {
		// The cache reloads only while the set is null or empty. A query returning no active
		// prescribers therefore re-runs the query on every call. On an exception, whatever was
		// added before the failure is returned.
		if (autoEntries == null || autoEntries.size() <= 0) {
			try {
				 autoEntries = new TreeSet<String>();
				
				 String query = "select prescriber_name from ph_prescribers where active_flag='A' order by prescriber_name asc ";
				 System.out.println(query);
				 ResultSet rs=DbConnection.getResultSet(query);
				 System.out.println(query);
				 while (rs.next()) {
					 if(rs.getString("prescriber_name")!=null){
					 autoEntries.add(rs.getString("prescriber_name"));
					 }
				 }

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		
		}
		return autoEntries;
		}
	
	/**
	 * This is a per-instance cache, unlike the static prescriber set, so each controller loads the
	 * drug names on its first call.
	 */
	public SortedSet<String> drugList() {
		if (autoEntries1 == null || autoEntries1.size() <= 0) {
			try {
				 autoEntries1 = new TreeSet<String>();
				
				 // Names are upper-cased in SQL, so the TreeSet keeps one entry per name
				 // regardless of stored case.
				 String query = "SELECT upper(d.drug_name) as drug_name FROM PH_DRUGS D LEFT JOIN PH_GENERIC_NAMES GN ON D.GENERIC_NAME_SEQNO=GN.GENERIC_SEQNO  WHERE d.active_flag = 'A'";
				 System.out.println(query);
				 ResultSet rs = DbConnection.getResultSet(query);
				 System.out.println(query);
				 while (rs.next()) {
					 autoEntries1.add(rs.getString("drug_name"));
				 }

			} catch (Exception e) {
				e.printStackTrace();
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "VERIFICATION", null);
			}
		
		}
		
		return autoEntries1;
	}
	
	public void clearComponents(GridPane gridPaneDynamic, int rowIndex, int i) {
		Node result = null;
		ObservableList<Node> childrens = gridPaneDynamic.getChildren();

		for (Node node : childrens) {
			// getRowIndex and getColumnIndex return Integer, and comparing them with int unboxes
			// them. Every child must therefore have both constraints set, or this throws
			// NullPointerException.
			if (GridPane.getRowIndex(node) == rowIndex && GridPane.getColumnIndex(node) == i) {
				result = node;
				gridPaneDynamic.getChildren().remove(result);
				// Only the first matching node is removed. Stopping here also avoids iterating
				// further over the live child list after it has been modified.
				break;
			}
		}
	}


	public void EditDynamicPaneCreationDefault(int rowindex, Button btn, GridPane gridPaneDynamic,
			OrderNormalDrug orderNmDrug, String drugsSeqNo, String drugName, Patients patient, Boolean flag, VBox vBox)
			throws SQLException {
		final SplitPane splitPane = new SplitPane();
		Button edit = null;
		Button delete = null;
		if (orderNmDrug != null) {
			edit = new Button();
			edit.setId(btn.getId() + "");
			edit.getStyleClass().add("image-edited");
			edit.setMaxWidth(50);
			// A true flag shows the save icon, and false shows the edit icon.
			if (flag) {
				edit.getStyleClass().remove("image-edited");
				edit.getStyleClass().add("image-save");
			} else {
				edit.getStyleClass().remove("image-save");
				edit.getStyleClass().add("image-edit");
			}
			edit.setAlignment(Pos.CENTER);

			splitPane.getItems().addAll(edit);
		}

		// column layout of the editable row, in grid column order
		final List compDropDownList = new ArrayList(0);
		compDropDownList.add(splitPane);
		compDropDownList.add(Label.class);
		compDropDownList.add(Label.class);
		autoFill_Text_Drug_Name = new AutoCompleteTextField();
		compDropDownList.add(autoFill_Text_Drug_Name);
		SplitPane doseSplitPane = new SplitPane();
		compDropDownList.add(doseSplitPane);

		SplitPane freqSplitPane = new SplitPane();
		compDropDownList.add(freqSplitPane);

		SplitPane durationSplitPane = new SplitPane();
		compDropDownList.add(durationSplitPane);
		compDropDownList.add(DateTimePicker.class);
		compDropDownList.add(DateTimePicker.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(DateTimePicker.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(Label.class);
		compDropDownList.add(ComboBox.class);
		compDropDownList.add(CheckBox.class);
		compDropDownList.add(CheckBox.class);
		compDropDownList.add(TextFieldLimited.class);
		compDropDownList.add(Label.class);

		List<String> headerKeys = new ArrayList<String>(0);
		headerKeys.add("firstrow");
		headerKeys.add("secondrow");

		List<MedicationOrder> ListFormedicationOrder = null;
		List<OrderNormalDrug> listForOrderByPatientID = null;

		MedicationOrderService medService = new MedicationOrderServiceImpl();
		if (orderNmDrug != null) {
			listForOrderByPatientID = medService
					.selectOrderNormalInfoByOrderNormalSeqnNo(orderNmDrug.getOrder_normal_seqno());
		}

		int n = 1;
		DynamicAnchorPan gridPane1 = new DynamicAnchorPan();
		if (orderNmDrug != null) {
			// The row count is passed as null when the order has no rows. When orderNmDrug is
			// null, no row is built.
			editComponentDefault(rowindex, edit, gridPaneDynamic, compDropDownList,
					listForOrderByPatientID.size() != 0 ? Integer.valueOf(listForOrderByPatientID.size()) : null, listForOrderByPatientID,
					orderNmDrug, patient, flag, vBox);
		} else {
			String s = "";
		}
	}

}
