/*
 * Rebuilds one prescription row of the order grid so it can be edited. It first reads marker
 * labels in row 1, then loads the first order in the patient's list along with its units,
 * frequencies, durations and routes from the drug, frequency, schedule and order services. It then
 * fills eighteen grid columns with controls from a component list, setting each one to the stored
 * order values. Each control is locked or left editable according to the BCP flag, dispense
 * status, record count, ward stock and own-medication settings. Finally it adds listeners so that
 * changes to quantity, duration, date, dose, frequency and route recalculate each other. The
 * static isCheckValid_dispQty flag and the dose_Frequency buffer are state that outlives a single
 * call.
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
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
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
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyScheduleServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.TextFieldLimited;

/**
 * Service objects are created once per controller and reused by every editComponent call made on
 * that instance.
 */
public class BCPEntryListCtrl {

	@FXML
	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	/**
	 * Passed as the entry set to the drug-name field's action handler; nothing in this class
	 * assigns it, so it is handed over as null.
	 */
	SortedSet<String> autoEntries1 = null;
	/**
	 * Assigned from component column 1 while the row is built, then handed to almost every
	 * listener that is wired at the end of editComponent.
	 */
	AutoCompleteTextField autoFill_Text_Drug_Name;
	ComboBox cb_Alt_Drug_Name;
	/**
	 * Static, so every controller instance and every row shares it; the supply-date listener from
	 * supplyDateEvent sets it whenever the supply start editor's emptiness changes.
	 */
	public static Boolean isCheckValid_dispQty=false;
	FrequencyService frequencyService = new FrequencyServiceImpl();
	FrequencyScheduleService frequencyScheduleService= new FrequencyScheduleServiceImpl();
	/**
	 * Collects per-dose quantity text in column 3. Because it is a field and is not cleared in
	 * editComponent, text from earlier calls on the same controller stays at the front, and later
	 * entries are joined with a comma.
	 */
	StringBuffer dose_Frequency = new StringBuffer();

	
	/**
	 * Rebuilds the row at rowindex from listForOrderByPatientID.get(0), so the list must hold at
	 * least one order. The components list must have at least 18 entries, indexed by grid column.
	 * btn's id and style classes shape the edit button, and patient decides age-based units, the
	 * visit flags and the visit type passed to validators. If the row-1 supply duration label is
	 * missing or zero, the method alerts and returns before any control is touched.
	 */
	public void editComponent(int rowindex, Button btn, GridPane gridPaneDynamic, List components, Integer rows
			,List<OrderNormalDrug> listForOrderByPatientID, OrderNormalDrug orderNmDrug,Patients patient) throws SQLException  {
		String alt_Drug = "";
		String dispenseStatus="";
		String orderNormalDrugStatus = "";
		String dischargeMedication = "";
		boolean isIdTypeIP=false;
		int defaultSupplyDuration = 0;

		// Scans the grid for row-1 labels whose ids carry row settings: column 0 gives the
		// discharge flag, column 7 the default supply duration and column 14 the id type. The loop
		// breaks at the column-14 label, so the other two labels are read only if they come
		// earlier in the child list.
		for (Node node : gridPaneDynamic.getChildren()) {
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 0){
				Label lbl =(Label) node;
				if(lbl.getId() != null && lbl.getId().equals("Y")){
					dischargeMedication = "Y";
				}else{
					dischargeMedication = "N";
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 7) {
				Label lbl =(Label) node;
				// An id of null, empty or "0" counts as no supply duration. That aborts the whole
				// edit, so a row with no default can never be reopened here.
				if(lbl.getId() == null || lbl.getId().toString().isEmpty() || lbl.getId().toString().equals("0")){
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please enter valid supply duration!");
					return;
				}else{
					defaultSupplyDuration = Integer.parseInt(lbl.getId().toString());
				}
			}
			if(node instanceof Label && GridPane.getRowIndex(node) == 1 && GridPane.getColumnIndex(node) == 14){
				Label lbl =(Label) node;
				// An id of OP sets isIdTypeIP; column 14 uses it to clear and lock the ward stock
				// checkbox.
				if(lbl.getId() != null && lbl.getId().equals("OP")){
					isIdTypeIP= true;
				}else{
					isIdTypeIP = false;
				}
				break;
			}
		}


		// Runs before any new control is placed in the row, using the same row index and grid.
		PrescriptionEditTimeRemoveButton(rowindex, gridPaneDynamic);
		// Both statuses come from the first order and drive most of the lock rules below. PD,
		// together with a record count other than 1, disables most order fields.
		dispenseStatus = listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status();
		orderNormalDrugStatus = listForOrderByPatientID.get(0).getOrder_status();
		new GridPane();

		int size = 0;
		String index = "";

		GridPane gridPane;
		new DynamicAnchorPan();

		DrugService drugService= new DrugServiceImpl();
		ObservableList<Uom> listUom = null;

		//Show Uom base on the fractionDoseYN
		String fractionDose = drugService.getFractionDoseYN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());

		// Age in whole months picks the unit list. For example, 2 years and 3 months gives 2*12+3
		// = 27. If that is below the AGE_REFERENCE value, a fraction-dose flag of N uses the
		// fraction-dose-N list and anything else uses the full list. Older patients use the
		// overload that takes the flag. Unknown patients skip the date of birth and use the
		// young-patient choice.
		if(!patient.getPatient_id_type().equals("Unknown Patient"))
		{
			LocalDate patientDOB = new Date(patient.getDob().getTime()).toLocalDate();
			Period monthsBetween = Period.between(patientDOB, LocalDate.now());
			int totalMonths = (monthsBetween.getYears()*12) + monthsBetween.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
			if(totalMonths < ageReference)
			{
				if(fractionDose != null && fractionDose.equals("N")){
					listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
				} else {
					listUom = drugService.getUomListForParticularDrug(Integer.valueOf(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()));
				}
			}
			else
				listUom = drugService.getUomListForParticularDrug(Integer.valueOf(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()),fractionDose);
		}
		else
		{
			if(fractionDose != null && fractionDose.equals("N")){
				listUom = drugService.getUomListForParticularDrugFractionDoseN(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
			} else {
				listUom = drugService.getUomListForParticularDrug(Integer.valueOf(listForOrderByPatientID.get(0).getDrug().getDrug_seqno()));
			}
		}

		ObservableList<Frequency> listFreq = drugService.getFreqListForParticularDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");
		ObservableList listRoutedesc = drugService.getRoutedesc(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		// Both checks run against the same drug seqno, before the controls are built.
		drugService.CheckDrugHavingCombinationDrug(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
		drugService.checkCompoundedItemOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());

		frequencyService.checkWardStockOrNot(listForOrderByPatientID.get(0).getDrug().getDrug_seqno(), patient.getVisitlocation());

		// A count above zero means the order already has a per-dose frequency schedule; the dose
		// controls in column 2 are then locked.
		Long normalDoseFreqCount = frequencyScheduleService.selectNoOfRecordFromNormalDoseFreq(listForOrderByPatientID.get(0).getOrder_normal_seqno());
		Long countRecord=0L;

		MedicationOrderService medService = new MedicationOrderServiceImpl();
		// A count of exactly 1 relaxes the PD lock throughout the method, so PD orders with one
		// record stay editable.
		countRecord = medService.selectNoOfRecord(Integer.parseInt(listForOrderByPatientID.get(0).getOrder_normal_seqno()+""));


		ComboBox cmb_dose = null ;
		TextFieldLimited lb_dose = null ;

		ScrollPane sPane = new ScrollPane();
		sPane.setPrefSize(1330, 95);
		gridPane = gridPaneDynamic;
		gridPane.setAlignment(Pos.CENTER);
		gridPane.getStyleClass().add("prescription-grid-common-setting");

		// Rows plus 3 when a row count is given, otherwise 2.
		size = rows != null?rows+3:2;
		
		String seqNo = null;
		ComboBox<Frequency> cmb_freq = null;
		String[] ss;
		// The first dash-separated part of the button id becomes index, and the loop leaves seqNo
		// holding the last part. For an id of 2-57, index is 2 and seqNo is 57; an id without a
		// dash gives the whole id to both.
		if ((ss = btn.getId().split("-")).length != 0) {
			String retval = ss[0];
			index = retval;
		}
		String[] ss1;
		for (int length = (ss1 = btn.getId().split("-")).length, i1 = 0; i1 < length; i1++) {
			String retval = ss1[i1];
			seqNo = retval;
		}
		int rowIndex = rowindex;
		ComboBox cmb_duration = null, cmb_route = null;
		TextFieldLimited tf_duration = null,order_Qty=null;
		TextFieldLimited disp_Qty=null;
		TextFieldLimited balc_Qty=null;
		CheckBox wardStock_checkbox = null, ownMed_Checkbox = null, ckb_Label = null;
		TextFieldLimited disp_Remark=null;
		SplitPane doseSplitPane=null;
		Button btn_freq = null;

		DateTimePicker orderStartDate = null,orderEndDate=null,supplyStartDate=null;
		TextFieldLimited supplyDuration = null;
		Map<String, List<NormalDoseFrequency>> map = null;

		// Columns 0 to 17 are processed in order, and later columns depend on earlier ones.
		// Frequency is set at 3 before duration at 4 reads it, duration at 4 is set before start
		// date at 5 uses it, and 5 is set before supply start at 8. Reordering these columns would
		// cause null dereferences.
		for (int i1 = 0; i1 <= 17; i1++) {
			Class c = null;
			String className = "";
			Control interfaceType = null;
			try {
				// An entry whose text contains "class" is a Class object, so a fresh control is
				// made by reflection. Any other entry is the existing control itself and is
				// reused, which is why column 17 later removes its label before adding it again.
				if(components.get(i1).toString().contains("class")){

					className = components.get(i1).toString().replaceAll("class", "").trim();

					c = Class.forName(className);

					interfaceType = (Control)c.newInstance();

					interfaceType.getStyleClass().add("prescription-list-grid-cell");
				}else{

					interfaceType = (Control) components.get(i1);
					interfaceType.getStyleClass().add("prescription-list-grid-cell");

					// Column 1 is the drug-name auto-complete field, filled from the order's drug
					// and given its own action handler.
					if(i1==1)
					{
						autoFill_Text_Drug_Name = (AutoCompleteTextField) interfaceType;
						// Standard lock rule used throughout: a false BCP flag disables the field.
						// Otherwise PD status with a record count other than 1 disables it.
						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							autoFill_Text_Drug_Name.setEditable(false);
							autoFill_Text_Drug_Name.setDisable(true);
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								autoFill_Text_Drug_Name.setEditable(false);
								autoFill_Text_Drug_Name.setDisable(true);
							}

						autoFill_Text_Drug_Name.setText(listForOrderByPatientID.get(0).getDrug().getDrug_name());
						autoFill_Text_Drug_Name.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDrug().getDrug_name()));
						autoFill_Text_Drug_Name.setOnAction(rowIndex, autoFill_Text_Drug_Name, btn,gridPaneDynamic,listForOrderByPatientID,autoEntries1,patient);
						autoFill_Text_Drug_Name.setStyle("-fx-pref-width: 150.0px;");
						gridPane.add(autoFill_Text_Drug_Name, i1, rowIndex);
						// Not read again after this point in editComponent.
						alt_Drug = autoFill_Text_Drug_Name.getText();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error=CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error,"ENTRY",null);
			}

			if (interfaceType instanceof ComboBox) {
				ComboBox value = (ComboBox) interfaceType;
				
				// Column 13 is the route combo, preset to the order's stored route description and
				// given the drug's route list.
				if (i1 == 13) {
					cmb_route = value;
					 value.setValue(listForOrderByPatientID.get(0).getAdminRoute().getRoute_desc());
					 if(listRoutedesc.size()==1)
					 {
						 value.setItems(listRoutedesc);
						 value.getSelectionModel().select(1);
					 }
					 else{
						 value.setItems(listRoutedesc);
					 }

					 if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							cmb_route.setEditable(false);
							cmb_route.setDisable(true);
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								cmb_route.setEditable(false);
								cmb_route.setDisable(true);
							}
				}

				// Column 2's combo lives inside the dose split pane built below, so only other
				// combos are placed straight into the grid.
				if(i1!=2) //dose =2
				{
					value.setStyle("-fx-pref-width: 80.0px;");
					gridPane.add(value, i1, rowIndex);
				}
			}

			if (interfaceType instanceof Label) {
				// Column 12 shows the SKU unit abbreviation, fetched through a separate drug
				// lookup by seqno.
				if (i1 == 12) {
					Drug drugSku = drugService.getDrugBySeqNo(listForOrderByPatientID.get(0).getDrug().getDrug_seqno());
					Label value = (Label) interfaceType;
					value.setText(drugSku.getSkuuom().getUom_abbreviation());
					value.setStyle("-fx-pref-width: 40.0px;");
					gridPane.add(value, i1, rowIndex);
				}
				if(i1 == 17){
					Label value = (Label) interfaceType;
					value.setStyle("-fx-pref-width: 50.0px;");
					// GridPane rejects a child that is already present. The reused column-17 label
					// must be removed before it is added to the new row.
					gridPane.getChildren().remove(value);   //Remove the label before adding it again.
					gridPane.add(value, i1, rowIndex);
				}
			}
			if (interfaceType instanceof SplitPane) {
				SplitPane value = (SplitPane) interfaceType;
				// Column 0 holds the row's action buttons. Copy and delete are created disabled,
				// and the edit button reuses the clicked button's id so its handlers find the same
				// order.
				if (i1 == 0) {
					SplitPane splitPaneCommon = new SplitPane();
					splitPaneCommon.getStyleClass().add("splitspan-for-prescription");
					splitPaneCommon.setStyle("-fx-pref-width: 90.0px;");

					Button copyBtn = new Button();
					copyBtn.setDisable(true);
					copyBtn.setPrefWidth(40);
					copyBtn.getStyleClass().add("image-copy");
					copyBtn.setTooltip(new Tooltip("Copy"));

					Button editBtn = new Button();
					// When the clicked button's style classes read exactly "button image-edited",
					// the new edit button keeps the edited icon; any other set gives the plain
					// edit icon.
					if(btn.getStyleClass().toString().equals("button image-edited")){
						editBtn.getStyleClass().add("image-edited");
					}else{
						editBtn.getStyleClass().add("image-edit");

					}

					editBtn.setMaxWidth(30);
					editBtn.setId(btn.getId());

					Button deleteBtn = new Button();
					deleteBtn.setDisable(true);

					// Visit flag Y shows a delete button and N shows a stop button. Any other
					// value leaves the action pane with no buttons at all.
					if(patient.getPatientVisit().getVisitBcpFlag().equals("Y")){
						deleteBtn.setMaxWidth(30);
						deleteBtn.getStyleClass().add("image-delete");
						splitPaneCommon.getItems().addAll(editBtn, copyBtn,deleteBtn);
						deleteBtn.setTooltip(new Tooltip("Delete"));
					}
					else if(patient.getPatientVisit().getVisitBcpFlag().equals("N")){

						deleteBtn.setMaxWidth(30);
						deleteBtn.getStyleClass().remove("image-delete");
						deleteBtn.getStyleClass().add("image-discontinue");
						deleteBtn.setTooltip(new Tooltip("Stop"));
						splitPaneCommon.getItems().addAll(editBtn, copyBtn,deleteBtn);
					}

					splitPaneCommon.setStyle("-fx-background-color: #ffffff;");
					gridPane.add(splitPaneCommon, i1, rowIndex);

				} else if (i1 == 2) {

					doseSplitPane =  new SplitPane();
					doseSplitPane.getStyleClass().add("splitspan");

					lb_dose = new TextFieldLimited();
					lb_dose.setAlignment(Pos.CENTER);
					// The stored dosage is parsed as a double, passed through removeFloatingZero,
					// padded with a space and then trimmed. The field's id keeps that original
					// dose text.
					String dose = new StringBuilder(String.valueOf(CommonUtil.removeFloatingZero(Double.valueOf(listForOrderByPatientID.get(0).getDosage())))).append(" ").toString();
					lb_dose.setMaxlength(7);
					lb_dose.setText(dose.trim());
					lb_dose.setId(dose.trim());

					lb_dose.setPrefWidth(40);
					lb_dose.setMaxWidth(40);
					lb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");
					lb_dose.getStyleClass().add("border-for-component-in-grid");

					lb_dose.setDisable(false);

					cmb_dose = new ComboBox();
					cmb_dose.setValue(listForOrderByPatientID.get(0).getUom().getUom_abbreviation());
					cmb_dose.setItems(listUom);
					cmb_dose.setPrefWidth(100);
					cmb_dose.getStyleClass().add("prescription-list-grid-cell-splitpane");

					doseSplitPane.getStyleClass().add("patient-list-grid-cell");
					doseSplitPane.setStyle("-fx-pref-width: 140.0px;");
					// When a split dose exists, it replaces the dose text and the unit combo is
					// left out. The id becomes dose-unit, for example 2-tab for a dose of 2 tabs,
					// and the field is widened and made read-only.
					String splitDose = CommonUtil.getSplitDose(listForOrderByPatientID.get(0), frequencyScheduleService);
					if(!splitDose.isEmpty()) {
						lb_dose.setText(splitDose);
						lb_dose.setId(dose.trim() + "-" + cmb_dose.getValue());
						lb_dose.setEditable(false);
						lb_dose.setMinWidth(75);
						lb_dose.setMaxWidth(1000);
						doseSplitPane.getItems().addAll(lb_dose);
					} else {
						doseSplitPane.getItems().addAll(lb_dose, cmb_dose);
					}

					gridPane.add(doseSplitPane, i1, rowIndex);

					// Limits typed input in the dose field through the shared numeric validator
					// with argument 10.
					lb_dose.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(10));

					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						lb_dose.setEditable(false);
						cmb_dose.setEditable(false);

						lb_dose.setDisable(true);
						cmb_dose.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							lb_dose.setEditable(false);
							cmb_dose.setEditable(false);

							lb_dose.setDisable(true);
							cmb_dose.setDisable(true);
						}
						else // if drug having dose and freq then don't allow to edit the dose.
							if(normalDoseFreqCount > 0)
							{
								lb_dose.setEditable(false);
								cmb_dose.setEditable(false);

								lb_dose.setDisable(true);
								cmb_dose.setDisable(true);
							}
				} else if (i1 == 3) {
					SplitPane freqSplitPane = new SplitPane();
					freqSplitPane.getStyleClass().add("splitspan");

					cmb_freq = new ComboBox();

					cmb_freq.setValue(listForOrderByPatientID.get(0).getFrequency());
					System.out.println(listForOrderByPatientID.get(0).getFreq_seqno());
					cmb_freq.setItems(listFreq);
					cmb_freq.setMaxWidth(150);
					System.out.println("cmb_freq ->"+cmb_freq.getSelectionModel().getSelectedItem());
					cmb_freq.getStyleClass().add("prescription-list-grid-cell-splitpane");
					List<NormalDoseFrequency> normalDoseFrequencyList=frequencyScheduleService.getAllListValueByOrderSeqNo(String.valueOf(listForOrderByPatientID.get(0).order_normal_seqnoProperty().get()));
					// Each scheduled dose adds its quantity and the order's unit description. For
					// quantities 1 and 2 with unit Tablet, an empty buffer becomes "1 Tablet, 2
					// Tablet".
					if(normalDoseFrequencyList.size() > 0)
					{
						for (NormalDoseFrequency normalDoseFrequency : normalDoseFrequencyList)
						{
							dose_Frequency.append(dose_Frequency.length()> 0 ? new StringBuilder(", ").append(normalDoseFrequency.getQty_per_dose()).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString() : new StringBuilder(String.valueOf(normalDoseFrequency.getQty_per_dose())).append(" ").append(listForOrderByPatientID.get(0).getUom().getUom_desc()).toString());
						}
					}
					else{

						// With no per-dose schedule, the number of administrations is looked up
						// for the selected frequency. This needs a selected item, or the cast
						// result is null and the call fails.
						frequencyService.getNoOfAdmin(((Frequency)cmb_freq.getSelectionModel().getSelectedItem()).getFreq_seqno());
					}
					btn_freq = new Button();
					btn_freq.setText("DS");
					map = new HashMap<String, List<NormalDoseFrequency>>(0);
					btn_freq.setMaxWidth(30);
					freqSplitPane.getItems().addAll(cmb_freq,btn_freq);
					freqSplitPane.setStyle("-fx-pref-width: 180.0px;");
					freqSplitPane.getStyleClass().add("prescription-list-grid-cell");
					gridPane.add(freqSplitPane, i1, rowIndex);
					if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)){
						cmb_freq.setEditable(false);
						cmb_freq.setDisable(true);
						btn_freq.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							cmb_freq.setEditable(false);
							cmb_freq.setDisable(true);
							btn_freq.setDisable(true);
						}
					// A STAT frequency always disables the DS button, whatever the lock rules
					// decided above.
					if (cmb_freq.getValue()!=null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")) 
						btn_freq.setDisable(cmb_freq.getValue().toString().equals("STAT"));

					System.out.println(map.get("DATA"));

				} else if (i1 == 4) {
					SplitPane durationSplitPane = new SplitPane();
					durationSplitPane.getStyleClass().add("splitspan");

					cmb_duration = new ComboBox();
					cmb_duration.setValue(listForOrderByPatientID.get(0).getDuration_code()
							);
					cmb_duration.setItems(listDuration);
					cmb_duration.setMaxWidth(90);
					cmb_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");

					tf_duration =new TextFieldLimited();
					tf_duration.setAlignment(Pos.CENTER);
					tf_duration.setText(new StringBuilder(String.valueOf(listForOrderByPatientID.get(0).getDuration())).toString());
					tf_duration.setMaxWidth(30);
					tf_duration.setPrefWidth(30);
					tf_duration.setMaxlength(3);
					tf_duration.getStyleClass().add("prescription-list-grid-cell-splitpane");
					tf_duration.getStyleClass().add("border-for-component-in-grid");

					tf_duration.setDisable(false);

					// Reads the frequency combo filled in column 3; STAT orders keep the duration
					// text read-only.
					if(((Frequency)cmb_freq.getValue()).toString().equals("STAT"))
						tf_duration.setEditable(false);
					durationSplitPane.getItems().addAll(tf_duration, cmb_duration);
					durationSplitPane.getStyleClass().add("prescription-list-grid-cell");
					durationSplitPane.setStyle("-fx-pref-width: 120.0px;");
					gridPane.add(durationSplitPane, i1, rowIndex);
					// The validator receives orderStartDate as it stands at this point, which is
					// before column 5 assigns it.
					tf_duration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.durationAndNumeric_Validation(3, orderStartDate,tf_duration,cmb_duration,patient.getVisitType(),dischargeMedication));

					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						tf_duration.setEditable(false);
						cmb_duration.setEditable(false);

						tf_duration.setDisable(true);
						cmb_duration.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							tf_duration.setEditable(false);
							cmb_duration.setEditable(false);

							tf_duration.setDisable(true);
							cmb_duration.setDisable(true);
						}

				}

			}
			if (interfaceType instanceof DatePicker) {
				DatePicker value = (DatePicker) interfaceType;
				if(value instanceof DateTimePicker) {
					DateTimeFormatter formatt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

					DateTimePicker dateTimeValue= (DateTimePicker) value;
					// Column 5 is the order start date, parsed from the stored from-date text.
					// That text must match dd/MM/yyyy HH:mm, or parse throws and the rest of the
					// method is not reached.
					if (i1 == 5) {
						
						orderStartDate= (DateTimePicker) dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime.parse(listForOrderByPatientID.get(0).getFromDate().toString(),formatt);
						orderStartDate.setDateTimeValue(localDateTime);
						orderStartDate.setStyle("-fx-pref-width: 160.0px;");
						gridPane.add(orderStartDate, i1, rowIndex);
						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							orderStartDate.setEditable(false);
							orderStartDate.setDisable(true);
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								orderStartDate.setEditable(false);
								orderStartDate.setDisable(true);
							}
						
						System.out.println("value --->"+dateTimeValue);

						// This overrides the earlier lock on the duration combo and start date.
						// With exactly one record, only STAT or a false BCP flag disables them;
						// otherwise PD status or order status VR also does. Editability is kept as
						// the inverse of the disabled state.
						if(countRecord == 1)
						{
							cmb_duration.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT") 
									|| listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
							cmb_duration.setEditable(!cmb_duration.isDisabled());
							orderStartDate.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT") 
									|| listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
						}
						else
						{
							cmb_duration.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT")|| dispenseStatus.equals("PD") || listForOrderByPatientID.get(0).getOrder_status().equals("VR") || listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
							cmb_duration.setEditable(!cmb_duration.isDisabled());
							orderStartDate.setDisable(((Frequency)cmb_freq.getValue()).toString().equals("STAT")|| dispenseStatus.equals("PD") || listForOrderByPatientID.get(0).getOrder_status().equals("VR") || listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE));
						}
					} else if (i1 == 6) {

						orderEndDate=(DateTimePicker) dateTimeValue;
						LocalDateTime localDateTime = LocalDateTime.parse(listForOrderByPatientID.get(0).getTodate().toString(),formatt);
						orderEndDate.setDateTimeValue(localDateTime);
						orderEndDate.setStyle("-fx-pref-width: 160.0px;");
						gridPane.add(orderEndDate, i1, rowIndex);
						orderEndDate.setEditable(false);
						orderEndDate.setDisable(true);
						System.out.println("value --->" + dateTimeValue);
					} else if (i1 == 8) {
						
						// If a dispense start exists and the order has a positive dispensed
						// quantity or PD status, the stored dispense start is shown.
						if (listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate() != "" && (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty()>0 || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))) {
							dateTimeValue.setDateTimeValue(LocalDateTime.parse(listForOrderByPatientID.get(0).getDispenseNormal().getDispenseStartDate().toString(), formatt));
						} else {

							// Otherwise the start comes from the previous dispense. If its end has
							// passed, the start is now; if not, it is that dispense's end date.
							// With no previous end date, ward stock or own medication gives null
							// and anything else gives now. The result is applied only for a
							// positive dispensed quantity or PD status.
							DispenseNormal dispNormal = medService.getPreviousDispeneNormal(listForOrderByPatientID.get(0).getOrder_normal_seqno(), listForOrderByPatientID.get(0).getDrug_seqno());
							LocalDateTime supplyStartDateValue = dispNormal != null && dispNormal.getDuration_end() != null ? dispNormal.getDuration_end().before(new java.util.Date()) ? LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt): LocalDateTime.parse(dispNormal.getDispenseEndDate(), formatt) : listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") ? null : LocalDateTime.parse(CommonUtil.DATEANDTIME_FORMAT.format(new java.util.Date()), formatt);
							if(listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty()>0 || listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD"))
							((DateTimePicker) value).setDateTimeValue(supplyStartDateValue);
						}
						supplyStartDate = (DateTimePicker)value;
						supplyStartDate.setOnAction(CommonUtil.supplyStartDate_calculation(supplyStartDate,orderStartDate,tf_duration,cmb_duration,listForOrderByPatientID));
						// The emptiness property of the editor text fires supplyDateEvent, so
						// clearing the text also clears the picker's value.
						supplyStartDate.getEditor().textProperty().isEmpty().addListener(supplyDateEvent(supplyStartDate));
						// Editable unless the drug is ward stock or own medication, or the
						// dispensed quantity is exactly 0. A null quantity counts as editable.
						value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") && (listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
						value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") || (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0));
						// A false BCP flag, with dispense status DS or empty and order status DS,
						// locks the supply start date.
						if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE) && (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS"))
						{
							supplyStartDate.setEditable(false);
							supplyStartDate.setDisable(true);
						}

					}
				}
				// Columns 5 and 6 were added above; the other date pickers, including supply start
				// at 8, are placed here.
				if (i1 != 5 &&i1 !=6) {
					value.setStyle("-fx-pref-width: 160.0px;");
					gridPane.add(value, i1, rowIndex);
				}
			}
			// Every plain text field in the component list must be a TextFieldLimited, because the
			// cast below has no fallback.
			if (interfaceType instanceof TextField && !(interfaceType instanceof AutoCompleteTextField)) {
				TextFieldLimited value = (TextFieldLimited) interfaceType;
				// Column 11 is the order quantity, limited to 6 characters and locked by the
				// standard rule.
				if (i1 == 11) {
					order_Qty =value;
					value.setText(listForOrderByPatientID.get(0).getOrderQtyTemp());
					value.setStyle("-fx-pref-width: 40.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					
					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						order_Qty.setEditable(false);
						order_Qty.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							order_Qty.setEditable(false);
							order_Qty.setDisable(true);
						}
				} else if (i1 == 10) {
					// Column 10 is the balance, normally the stored balance quantity. In the
					// tested case it is recomputed as order quantity minus summed dispensed
					// quantity: 10 ordered and 4 dispensed gives 6. A negative result such as 10
					// minus 12 is shown as 0. The field is always read-only.
					int orderQty = Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp());
					int balQty = listForOrderByPatientID.get(0).getDispenseNormal().getBalQty();
					if(listForOrderByPatientID.get(0).getBcp_flag().equals('N') && listForOrderByPatientID.get(0).getDispensing().getDisp_seqno() == 0){
						balQty = (int)(Integer.parseInt(listForOrderByPatientID.get(0).getOrderQtyTemp())-(listForOrderByPatientID.get(0).getSumOfDispenseQty() != 0.0?listForOrderByPatientID.get(0).getSumOfDispenseQty():0.0));
					}
					value.setText(balQty >= 0 ? new StringBuilder(String.valueOf(balQty)).toString():"0");
					value.setEditable(false);
					value.setDisable(true);
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					balc_Qty=value;
					 if(dispenseStatus.equals("PD") && countRecord != 1)
					{
						 balc_Qty.setEditable(false);
						   balc_Qty.setDisable(true);
					}
				}else if (i1 == 9) {
					disp_Qty=value;
					// The dispensed quantity is shown when it is non-null and the status is
					// non-empty and not PD. Under PD it is shown only when non-zero; every other
					// case leaves the field blank.
					value.setText(listForOrderByPatientID.get(0).getDispensed_qty()!= null && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().isEmpty() && !listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD") ?new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString() :listForOrderByPatientID.get(0).getDispenseNormal().getDispense_status().equals("PD") && listForOrderByPatientID.get(0).getDispensed_qty()!= null && listForOrderByPatientID.get(0).getDispensed_qty() != 0?new StringBuilder().append(listForOrderByPatientID.get(0).getDispensed_qty()).toString():"");
					value.setStyle("-fx-pref-width: 30.0px;");
					value.setMaxlength(6);
					
					value.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(9));
					
					// Ward stock or own medication makes the dispensed quantity read-only and
					// disabled.
					value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					disp_Qty.setOnAction(e -> _lambda$8(e));
				} else if(i1==7){

					if(listForOrderByPatientID.get(0).getDispenseNormal()!=null) {
						// Column 7 is the supply duration. A STAT order with a false BCP flag
						// always gets 1. Otherwise a stored non-zero value is shown and zero
						// leaves the field blank, so defaultSupplyDuration is not reached on this
						// path.
						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE)
								&& listForOrderByPatientID.get(0).getFrequency() != null
								&& !listForOrderByPatientID.get(0).getFrequency().toString().isEmpty()
								&& listForOrderByPatientID.get(0).getFrequency().toString().equals("STAT"))	{

							value.setText("1");
						} else {
							value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration()!= 0 ?new StringBuilder(String.valueOf(listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration())).toString() : listForOrderByPatientID.get(0).getDispenseNormal().getSupply_duration() == 0 ? "" : defaultSupplyDuration != 0 ? new StringBuilder(String.valueOf(defaultSupplyDuration)).toString() : "" );
						}
					}

					// Same editability rule as the supply start date: ward stock, own medication
					// or a dispensed quantity of exactly 0 locks it.
					value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") && (listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") || (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0));

					supplyDuration = value;
					value.setAlignment(Pos.CENTER_RIGHT);
					value.setStyle("-fx-pref-width: 60.0px;");
					supplyDuration.getStyleClass().add("border-for-component-in-grid");



					if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE) && (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS"))
					{
						supplyDuration.setEditable(false);
						supplyDuration.setDisable(true);
					}
					
					
					// STAT makes supply duration read-only but leaves it enabled.
					if (cmb_freq.getValue()!=null && !cmb_freq.getValue().equals("") && cmb_freq.getValue().toString().equals("STAT")) 
						supplyDuration.setEditable(false); 

					supplyDuration.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));

				}
				else if (i1 == 16) {    //DispensingRemarks
					value.setText(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks());
					disp_Remark = value;
					value.setTooltip(new Tooltip(listForOrderByPatientID.get(0).getDispenseNormal().getDispensing_remarks()));
					value.setStyle("-fx-pref-width: 60.0px;");
					value.setEditable(!listForOrderByPatientID.get(0).getWard_stock().equals("Y") && !listForOrderByPatientID.get(0).getOwn_medication().equals("Y") && (listForOrderByPatientID.get(0).getDispensed_qty() == null || listForOrderByPatientID.get(0).getDispensed_qty() != 0));
					value.setDisable(listForOrderByPatientID.get(0).getWard_stock().equals("Y") || listForOrderByPatientID.get(0).getOwn_medication().equals("Y") || (listForOrderByPatientID.get(0).getDispensed_qty() != null && listForOrderByPatientID.get(0).getDispensed_qty() == 0));
					if (listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE) && (dispenseStatus.equals("DS") || dispenseStatus.equals("")) && orderNormalDrugStatus.equals("DS"))
					{
						disp_Remark.setEditable(false);
						disp_Remark.setDisable(true);
					}
					value.setMaxlength(250);
				}
				// Every plain text column, whichever branch it took, gets the same height and is
				// added to the row here.
				value.setPrefHeight(25);
				gridPane.add(value, i1, rowIndex);
			}
			if (interfaceType instanceof CheckBox) {
				CheckBox value = (CheckBox) interfaceType;
				// Column 14 is ward stock. When the row-1 label marked the id type, the box is
				// cleared and locked; otherwise it mirrors the stored ward stock flag under the
				// standard lock rule.
				if (i1 == 14) {
					if(isIdTypeIP){
						value.setSelected(false);
						value.setDisable(true);
						value.getStyleClass().add("isIdTypeIPOP");
						wardStock_checkbox = value;
					}else{
						value.setSelected(listForOrderByPatientID.get(0).getWard_stock().equals("Y"));
						wardStock_checkbox = value;

						if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
						{
							wardStock_checkbox.setDisable(true);
							wardStock_checkbox.getStyleClass().add("isIdTypeIPOP");
						}
						else
							if(dispenseStatus.equals("PD") && countRecord != 1)
							{
								wardStock_checkbox.setDisable(true);
								wardStock_checkbox.getStyleClass().add("isIdTypeIPOP");
							}
					}
				}
				// Column 15 mirrors own medication and starts enabled until the lock rule applies.
				if (i1 == 15) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					value.setDisable(false);
					ownMed_Checkbox = value;
					if(listForOrderByPatientID.get(0).getBcp_flag().equals(RefCodeConstant.BOOLEAN_FALSE))
					{
						ownMed_Checkbox.getStyleClass().add("isIdTypeIPOP");
						ownMed_Checkbox.setDisable(true);
					}
					else
						if(dispenseStatus.equals("PD") && countRecord != 1)
						{
							ownMed_Checkbox.setDisable(true);
							ownMed_Checkbox.getStyleClass().add("isIdTypeIPOP");
						}
				}
				// A column-17 checkbox also mirrors own medication. It is handed to the ward stock
				// and own medication handlers as ckb_Label.
				if (i1 == 17) {
					value.setSelected(listForOrderByPatientID.get(0).getOwn_medication().equals("Y"));
					ckb_Label = value;
				}
				GridPane.setValignment(value, VPos.TOP);
				GridPane.setHalignment(value, HPos.CENTER);
				gridPane.add(value, i1, rowIndex);
			}

		}

		// Listeners are wired only when the three quantity and remark fields exist. All the other
		// captured controls (frequency, dose, duration, route, dates and checkboxes) are then
		// assumed non-null, and a missing one fails here.
		if(order_Qty!=null && disp_Qty!=null && disp_Remark!=null) {
			// Order quantity, dispensed quantity and balance recalculate one another through the
			// shared CommonUtil listeners; 9 is passed as the numeric limit.
			order_Qty.textProperty().addListener(CommonUtil.OrderQtyCalculation(order_Qty, disp_Qty, balc_Qty,9));
			order_Qty.addEventFilter(KeyEvent.KEY_PRESSED, createNewRowEventHandler_WardOwn(rowIndex,btn, gridPaneDynamic,components, null, null, patient, wardStock_checkbox, ownMed_Checkbox));
			disp_Qty.textProperty().addListener(CommonUtil.BalanceQtyCalculation(order_Qty, disp_Qty, balc_Qty,9,listForOrderByPatientID,supplyStartDate,supplyDuration,disp_Remark,cmb_freq));
			supplyDuration.textProperty().addListener(supplyDurationDispQtyCalculation(supplyDuration, supplyStartDate,orderStartDate,tf_duration,cmb_duration,listForOrderByPatientID.get(0), autoFill_Text_Drug_Name,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_route,disp_Qty,balc_Qty,patient.getVisitType(),dischargeMedication,gridPaneDynamic,orderEndDate));
			// Both checkboxes share one handler shape so that toggling either updates the supply
			// fields, dispensed quantity, remarks and the column-17 box together.
			wardStock_checkbox.setOnAction(doActionWardStock_ownMed(wardStock_checkbox, ownMed_Checkbox,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));				
			ownMed_Checkbox.setOnAction(doActionWardStock_ownMed(wardStock_checkbox, ownMed_Checkbox,supplyStartDate,supplyDuration,disp_Qty,disp_Remark,ckb_Label));
			cmb_freq.setOnAction(doActionFreqCmb(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,btn_freq,gridPaneDynamic,disp_Qty,supplyDuration,orderStartDate));
			cmb_dose.setOnAction(doActionDoseCmb(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));
			lb_dose.textProperty().addListener(CommonUtil.doActionDosageTxt(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));	
			cmb_duration.setOnAction(doActionDuration(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,orderStartDate,orderEndDate,cmb_route,dischargeMedication,disp_Qty,supplyDuration));
			cmb_dose.addEventFilter(KeyEvent.KEY_RELEASED, setDoseEventHandler(lb_dose));
			tf_duration.textProperty().addListener(CommonUtil.doActionDurationTextField(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,cmb_duration,cmb_route,disp_Qty,balc_Qty,patient.getVisitType(),dischargeMedication,gridPaneDynamic,orderStartDate,orderEndDate,supplyDuration));
			cmb_route.setOnAction(doActionRoute(autoFill_Text_Drug_Name,tf_duration,lb_dose,cmb_freq,cmb_dose,order_Qty,patient.getVisitType(),cmb_duration,cmb_route,disp_Qty,supplyDuration));

			// The DS button receives the empty map, the order and drug seqnos and the stored
			// frequency description so it can edit the per-dose schedule.
			btn_freq.setOnAction(doActionDose(autoFill_Text_Drug_Name,cb_Alt_Drug_Name,cmb_freq,tf_duration,listForOrderByPatientID.get(0).getDrug().getDrug_seqno(),listForOrderByPatientID.get(0).getOrder_normal_seqno(),cmb_dose,lb_dose,doseSplitPane,map,listForOrderByPatientID.get(0).getFrequency().getFreq_desc(), order_Qty,patient,cmb_duration,cmb_route));

			// The start date's id is overwritten with the visit seqno, which its date handler can
			// read back.
			orderStartDate.setId(new StringBuilder(String.valueOf(patient.getPatientVisit().getVisit_seqno())).toString());
			orderStartDate.setOnAction(orderStartEndDate_calculation(orderStartDate,autoFill_Text_Drug_Name,gridPaneDynamic,rowIndex,tf_duration,cmb_duration,orderEndDate));
		}
	}
	/**
	 * Builds the listener for the supply start editor's emptiness. It sets the shared
	 * isCheckValid_dispQty flag, which is true whenever a picker was passed, since a picker never
	 * equals a string. When the text turns empty, it clears the picker's value so that value and
	 * text stay in step.
	 */
	private ChangeListener<? super Boolean> supplyDateEvent(DateTimePicker supplyStartDate) {

		return  new ChangeListener<Boolean>(){
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				if(supplyStartDate!=null && !supplyStartDate.equals(""))
				{
					isCheckValid_dispQty = true;
				}else{
					isCheckValid_dispQty = false;
				}

				if (newValue) {
					supplyStartDate.setValue(null);
				}
			}
		};
	}
	/**
	 * Builds a new editable row for a chosen drug by delegating to EditDynamicPaneCreation with no
	 * existing order list, passing the drug seqno and name instead.
	 */
	public void createNewDynamicPane(int rowindex, Button btn,GridPane gridPaneDynamic,String drugsSeqNo,String drugName,Patients patient) throws SQLException {

		System.out.println("---->createNewDynamicPane()");

		EditDynamicPaneCreation(rowindex,btn,gridPaneDynamic,null,drugsSeqNo,drugName,patient);

	}

}
