/*
 * Backs a JavaFX form that records how an extemporaneous preparation is made for one dispensed
 * drug line, and prints a worksheet for it. The order, drug, dose and quantity it works on come
 * from static fields of BCPEntryListCtrl, which must be set before this form loads. On start-up,
 * refreshList looks for a saved order-to-extemp record. If one exists, the form and ingredient
 * grid are filled from it and the update button is shown. Otherwise preparation names are loaded,
 * and choosing one fills the fields and builds the grid through onChangePreparationName.
 * onclickSave reads the grid back by column to save or update the record, and
 * onClickWorkSheetPrint feeds the saved records and dispensing data to a JasperReports worksheet.
 */
package my.com.dalvofen.bcp.extemporaneous;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;

import my.com.dalvofen.bcp.Main;
import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.DrugExtemp;
import my.com.dalvofen.bcp.bean.DrugFrequency;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.OrderToExtemp;
import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.extemporaneous.bean.Extemporaneous;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.ExtempService;
import my.com.dalvofen.bcp.service.UserService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.ExtempServiceImpl;
import my.com.dalvofen.bcp.service.impl.UserServiceImpl;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

public class ExtemporaneousListCtrl {

    /**
     * onClickPharmactist and onClickPatient each clear the other button when their own is
     * selected, so only one preparation mode is active at a time.
     */
    @FXML
    private RadioButton radio_preparation_Patient;

   	@FXML
   	private RadioButton radio_preparation_Pharmacist;

   	/**
   	 * Holds the preparations for the current drug; createComponentWithValues matches an item's
   	 * toString against the saved preparation's prep name to find the one to preselect.
   	 */
   	@FXML
    private ComboBox<DrugExtemp> cb_preparationName;

   	@FXML
	private TextField txt_workSheet;

	@FXML
    private TextField txt_Concentration;

	/**
	 * Shows the drug's UOM description, and its id also carries save state: it keeps its FXML id
	 * for a new record, and createComponentWithValues replaces it with the saved
	 * order_extemp_seqno so that onclickSave updates instead of inserting.
	 */
	@FXML
	private TextField txt_ConcentrationUom;

	/**
	 * Holds the computed dose in vehicle units as the text of a double; onclickSave parses it back
	 * into dosage_ml.
	 */
	@FXML
	private TextField txt_Dosage;

	/**
	 * When ticked, the local storage condition and local procedures of the preparation replace the
	 * standard ones, and this choice is saved as storage_proc_local_yn.
	 */
	@FXML
	private CheckBox chkbox_storage;

	/**
	 * Holds the expiry as a whole number of days; onclickSave requires it, and the worksheet adds
	 * it to today's date to print the preparation's expiry date.
	 */
	@FXML
	private TextField txt_expiry;

	@FXML
    private TextArea txt_References;

	@FXML
	private TextArea txt_storageCondition;

	@FXML
    private TextArea txt_Formulation_remarks;

	@FXML
	private TextArea txt_Procedures_pharmacist;

	@FXML
    private TextArea txt_Procedures_patient;

	@FXML
	private TextArea txt_Preparation_Remarks;


    @FXML
    private Button btn_save;

    @FXML
    private Button btn_update;

	/**
	 * Row 0 holds the active ingredient and row 1 the vehicle; additional items use rows 2 onward.
	 * In each row, column 2 holds the quantity field and column 3 the unit combo box, which is the
	 * layout onclickSave reads back.
	 */
	@FXML
	private GridPane gridPaneExtemp;

	/**
	 * Enabled in pharmacist mode and disabled in patient mode by the radio handlers.
	 */
	@FXML
    private Button generateWorkSheet;

	private OrderToExtemp orderToExtemp = new OrderToExtemp();

	/**
	 * Used by getOrderToExtemp; the other methods use extempservice or a local instance instead.
	 */
	private ExtempService extempService = new ExtempServiceImpl();

 	private ObservableList<Extemporaneous> extemporaneousData = FXCollections.observableArrayList(new Extemporaneous("Active Ingredient", "niFEDipine 10mg Tablets", "5", "tablet"));

 	ExtempService extempservice = new ExtempServiceImpl();

    /**
     * Filled from LoginCtrl.sessionUserName at save time and used to find the authorising user's
     * id.
     */
    private String loginUser;

    /**
     * handleEnterPressed runs on every key event, so this flag makes sure the numeric filter is
     * attached to the expiry field only once.
     */
    private boolean expiryFilterAdded;

    /**
     * Remember the last procedure text for each mode, because each radio handler blanks the other
     * mode's area and restores its own from these fields.
     */
    String old_Procedures_patient;
    String old_Procedures_pharmacist;

    /**
     * Pharmacist mode is selected before refreshList runs, so the handler calls inside refreshList
     * find that radio selected and set up the read-only pharmacist view.
     */
    @FXML
    private void initialize() {

    	radio_preparation_Pharmacist.setSelected(true);

    	// New-record mode is the default; refreshList swaps the buttons when a saved record is
    	// found.
    	btn_save.setVisible(true);
    	btn_update.setVisible(false);

    	txt_Procedures_pharmacist.setWrapText(true);
    	txt_Procedures_patient.setWrapText(true);
    	txt_Preparation_Remarks.setWrapText(true);
    	txt_References.setWrapText(true);
    	txt_storageCondition.setWrapText(true);
    	txt_Formulation_remarks.setWrapText(true);

    	refreshList();

    }

    /**
     * Attaches the CommonUtil numeric key filter to the expiry field on the first key event that
     * reaches this handler.
     */
    @FXML
	public void handleEnterPressed(KeyEvent event) throws SQLException {
		if (!expiryFilterAdded) {
			txt_expiry.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(3));
			expiryFilterAdded = true;
		}
	}

    /**
     * Caps the preparation remarks at 250 characters through addTextLimiter; each call adds one
     * more listener to the area.
     */
    @FXML
	public void onReMarkLength() {
		int maxLimitForText = 250;

		addTextLimiter(txt_Preparation_Remarks, maxLimitForText);
	}

    /**
     * Truncates the area's text whenever it grows beyond maxLength. Calling setText inside the
     * listener fires it again, but by then the length equals maxLength, so the recursion stops.
     * For example, with 250 as the limit, pasting 300 characters leaves characters 0 to 249.
     */
    public static void addTextLimiter(final TextArea tf, final int maxLength)
    {
        tf.textProperty().addListener(new ChangeListener<String>() {

            @Override
            public void changed(
                    final ObservableValue<? extends String> ov,
                    final String oldValue,
                    final String newValue)
            {
                if (tf.getText().length() > maxLength)
                {
                    String s = tf.getText().substring(0, maxLength);
                    tf.setText(s);
                }
            }
        });
    }

    /**
     * Chooses between edit mode and new mode. A dispense-normal seqno of 0 means no dispense row
     * was found for the current order line, and a drug_extemp_seqno of 0 means no preparation has
     * been saved for that row; both cases fall back to loading the preparation list for a new
     * entry.
     */
    public void refreshList(){

    	int dispNormalSeqNo = extempservice.gettingDispenseNormalSeqNo(BCPEntryListCtrl.orderSeqNoToPass, BCPEntryListCtrl.drugSeqToPass, BCPEntryListCtrl.orderNormalSeqno);

    	if (dispNormalSeqNo != 0) {

    		// The record read here goes straight to createComponentWithValues; the field of the
    		// same name is left unchanged.
    		OrderToExtemp orderToExtemp =  extempservice.getOrderToExtempByDispNormalSeqNo(dispNormalSeqNo);

    		if (orderToExtemp.getDrug_extemp_seqno() != 0) {

    			createComponentWithValues(orderToExtemp);

            	btn_save.setVisible(false);
            	btn_update.setVisible(true);

            }else{

            	// Only the names are loaded here, and nothing is selected; the fields and the grid
            	// stay empty until onChangePreparationName runs on a selection.
            	ObservableList<DrugExtemp> drugExtempList = extempservice.getPreparationNameByDrug(BCPEntryListCtrl.drugSeqToPass);

        		cb_preparationName.setItems(drugExtempList);

            	// Both handlers are called, but each acts only when its own radio is selected, so
            	// this just applies the state for the current mode.
            	onClickPharmactist();
            	onClickPatient();

            }

    	}else{

    		ObservableList<DrugExtemp> drugExtempList = extempservice.getPreparationNameByDrug(BCPEntryListCtrl.drugSeqToPass);

    		cb_preparationName.setItems(drugExtempList);

        	onClickPharmactist();
        	onClickPatient();

    	}

    }

	/**
	 * Collects the saved order-to-extemp records for the current order line. It reads the
	 * dispense-normal rows, keeps those whose freshly-prepare flag is true, looks up each one's
	 * record and drops null results. The worksheet print uses the returned list.
	 */
	private List<OrderToExtemp> getOrderToExtemp()
	{
		// Return variable
		List<OrderToExtemp> orderToExtemps = new ArrayList<OrderToExtemp>();

		// Retrieve the disp normal sequence No by orderSeqNo,drugSeqNo and orderNormalSeqNo
		int dispNormalSeqNo = extempservice.gettingDispenseNormalSeqNo(BCPEntryListCtrl.orderSeqNoToPass, BCPEntryListCtrl.drugSeqToPass, BCPEntryListCtrl.orderNormalSeqno);

		// To retrieve the Normal Drug
		DispensingService dispensingService = new DispensingServiceImpl();

		List<DispenseNormal> anDispenseNormalList = dispensingService.selectDispenseNormalDetailList(dispNormalSeqNo, String.valueOf(BCPEntryListCtrl.drugSeqToPass), BCPEntryListCtrl.orderNormalSeqno);

		// Get Order To Extemp
		for (DispenseNormal anDispenseNormal : anDispenseNormalList)
		{
			// charAt(0) needs a non-empty flag string; CommonUtil.toBoolean decides which
			// characters count as true.
			if (CommonUtil.toBoolean(anDispenseNormal.getFreshly_prepare_yn().charAt(0)))
			{
				// Each lookup uses the row's own seqno, so every freshly prepared row can
				// contribute its own record.
				OrderToExtemp orderToExtemp = extempService.getOrderToExtemp_ByDispNormalSeqNo(anDispenseNormal.getDisp_normal_seqno());

				if(orderToExtemp != null)
				{
					orderToExtemps.add(orderToExtemp);
				}
			}
		}

		return orderToExtemps;
	}

    /**
     * Fills the form in edit mode. The saved preparation is moved to the top of the combo and
     * selected, and the mode radios are set from the record. Concentration, dosage, storage and
     * pharmacist procedures are recomputed from the preparation detail and the current order
     * values, while expiry, remarks and patient procedures come from the record. The record's
     * seqno is then stamped on txt_ConcentrationUom, and the grid is built with the saved
     * quantities.
     */
    private void createComponentWithValues(OrderToExtemp orderToExtemp){

    	ExtempService extempservice = new ExtempServiceImpl();

    	double dosage = 0;
    	DrugService drugservice = new DrugServiceImpl();

    	Drug drug = new Drug();
    	DrugExtemp extempDetail = new DrugExtemp();

    	ObservableList<DrugExtemp> drugExtempList =  extempservice.getPreparationNameByDrug(BCPEntryListCtrl.drugSeqToPass);

    	DrugExtemp drugExtemp = extempservice.getExtempDetail(orderToExtemp.getDrug_extemp_seqno());

    	// Moving item i to index 0 shifts items 0 to i-1 up by one, so the loop still visits every
    	// later item exactly once; if several names match, the last match ends up first.
    	for (int i = 0; i < drugExtempList.size(); i++) {

    		System.out.println(drugExtempList.get(i));
    		System.out.println(drugExtemp.getPrep_name());

    		if (drugExtempList.get(i).toString().equals(drugExtemp.getPrep_name())) {

    			drugExtempList.add(0, drugExtempList.remove(i));
    			cb_preparationName.setItems(drugExtempList);
    			cb_preparationName.getSelectionModel().select(0);

    		}

    	}

    	// The pharmacist radio is selected only for exactly "Y"; any other value selects patient
    	// mode. The flag must not be null.
    	radio_preparation_Pharmacist.setSelected(orderToExtemp.getPrep_by_pharmacist_yn().equals("Y"));
		radio_preparation_Patient.setSelected(!orderToExtemp.getPrep_by_pharmacist_yn().equals("Y"));

		int drugExtemSeqNo = drugExtemp.getDrug_extemp_seqno();

    	extempDetail = extempservice.getExtempDetail(drugExtemSeqNo);

    	txt_Concentration.setText(""+extempDetail.getConcentration());

    	// A nonzero result selects the first formula below. For example, with dosageToPass 2,
    	// strength 10 and concentration 5, the dosage is 2*10/5 = 4.0; when the result is 0,
    	// dosageToPass 10 with concentration 5 gives 2.0. Because this is double division, a
    	// concentration of 0 yields Infinity, or NaN when the numerator is also 0.
    	int uomSeqno = extempservice.checkStrengthUomOrQuantityUom(BCPEntryListCtrl.drugSeqToPass, BCPEntryListCtrl.uomSeqnoToPass);

		drug = drugservice.getDrugBySeqNo(BCPEntryListCtrl.drugSeqToPass);

		if (uomSeqno != 0) {

			dosage = (BCPEntryListCtrl.dosageToPass * drug.getStrength()) / extempDetail.getConcentration();
			System.out.println(dosage);

		}else{

			dosage = (BCPEntryListCtrl.dosageToPass) / extempDetail.getConcentration();
			System.out.println(dosage);

		}

		txt_ConcentrationUom.setText(drug.getUom().getUom_desc());

		txt_Dosage.setText("" + dosage);

    	txt_storageCondition.setText(extempDetail.getStorage_condition());

    	// Edit mode shows the saved expiry days, whereas onChangePreparationName shows the
    	// preparation's default.
    	txt_expiry.setText(""+orderToExtemp.getExpiry());

    	txt_Procedures_pharmacist.setText(extempDetail.getProcedures_phar());

    	txt_Preparation_Remarks.setText(orderToExtemp.getPrep_remarks());
    	txt_Procedures_patient.setText(orderToExtemp.getProcedures_patient());
    	// Captured before onClickPatient runs, because that handler writes old_Procedures_patient
    	// back into the area.
    	old_Procedures_patient = txt_Procedures_patient.getText();

    	// When the saved seqno is 0, the FXML id stays in place and a later save inserts a new
    	// record.
    	if (orderToExtemp.getOrder_extemp_seqno() != 0) {

    		txt_ConcentrationUom.setId(""+orderToExtemp.getOrder_extemp_seqno());
    	}

    	// The order of these calls does not matter, because only the handler whose radio is
    	// selected changes anything.
    	onClickPatient();
		onClickPharmactist();

    	addComponentsInGridForUpdate(extempDetail,orderToExtemp,drug);
    }

    /**
     * Fills the form in new-record mode from the chosen preparation, recomputing the dosage the
     * same way as createComponentWithValues. It then rebuilds the grid with default quantities and
     * units.
     */
    public void onChangePreparationName(){

    	DrugExtemp extempDetail = new DrugExtemp();

    	DrugService drugservice = new DrugServiceImpl();

    	double dosage = 0;

    	Drug drug = new Drug();

    	ExtempService extempservice = new ExtempServiceImpl();

    	// With nothing selected, extempDetail stays a new DrugExtemp, and the dosage and grid
    	// below are computed from its values.
    	if(cb_preparationName.getSelectionModel().getSelectedItem() != null){

    		DrugExtemp extemp = cb_preparationName.getSelectionModel().getSelectedItem();

    		int drugExtemSeqNo = extemp.getDrug_extemp_seqno();

    		extempDetail = extempservice.getExtempDetail(drugExtemSeqNo);


    		txt_Concentration.setText(""+extempDetail.getConcentration());

    	}

    	int uomSeqno = extempservice.checkStrengthUomOrQuantityUom(BCPEntryListCtrl.drugSeqToPass, BCPEntryListCtrl.uomSeqnoToPass);

		drug = drugservice.getDrugBySeqNo(BCPEntryListCtrl.drugSeqToPass);

		if (uomSeqno != 0) {

			dosage = (BCPEntryListCtrl.dosageToPass * drug.getStrength()) / extempDetail.getConcentration();
			System.out.println(dosage);

		}else{

			dosage = (BCPEntryListCtrl.dosageToPass) / extempDetail.getConcentration();
			System.out.println(dosage);

		}

		txt_ConcentrationUom.setText(drug.getUom().getUom_desc());

		txt_Dosage.setText("" + dosage);

    	txt_storageCondition.setText(extempDetail.getStorage_condition());

    	// Shows the preparation's default expiry days, which the user may edit before saving.
    	txt_expiry.setText(""+extempDetail.getExpiry());

    	txt_References.setText(extempDetail.getReferences_formula());

    	txt_Formulation_remarks.setText(extempDetail.getRemark());

    	txt_Procedures_pharmacist.setText(extempDetail.getProcedures_phar());
    	// Stored so that switching the mode radios restores this text rather than older text.
    	old_Procedures_pharmacist = txt_Procedures_pharmacist.getText();

    	// The grid builders add at fixed row numbers, so the old preparation's cells must be
    	// removed first, or the new ones would stack on top of them.
    	gridPaneExtemp.getChildren().clear();

    	// Method to add a components in a gridpane by calculating the selected Preparation Name.
    	addComponentsInGrid(extempDetail,drug);

    }

    /**
     * Builds the grid for a new entry. Row 0 shows the active ingredient with the dispensed
     * quantity and SKU unit. Row 1 shows the vehicle with a read-only computed quantity and a unit
     * combo that defaults to "ml". Rows from 2 onward show each non-blank add item with an empty
     * numeric quantity field and a unit combo.
     */
    private void addComponentsInGrid(DrugExtemp extempDetail,Drug drug){

    	DrugService drugservice = new DrugServiceImpl();

    	int i = 0;

    	Label lbl_Ingredient = new Label();
    	lbl_Ingredient.setId("0");
    	lbl_Ingredient.setText("Active Ingredient");
    	lbl_Ingredient.setPrefWidth(300);
    	lbl_Ingredient.setAlignment(Pos.CENTER_LEFT);
	   	// The id set two lines above is overwritten here, so every label in this grid ends up with
	   	// the preparation seqno as its id.
	   	lbl_Ingredient.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_Ingredient.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_Ingredient, i++, 0);

	   	Label lbl_drugNme = new Label();
	   	lbl_drugNme.setId("0");
	   	lbl_drugNme.setText(drug.getDrug_name());
	   	lbl_drugNme.setPrefWidth(300);
	   	lbl_drugNme.setAlignment(Pos.CENTER_LEFT);
	   	lbl_drugNme.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_drugNme.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_drugNme, i++, 0);

	   	Label lbl_qty = new Label();
	   	lbl_qty.setId("0");
	   	// Shows the dispensed quantity from BCPEntryListCtrl, which the vehicle quantity below
	   	// also uses.
	   	lbl_qty.setText(""+BCPEntryListCtrl.dispensedQtyToPass);
	   	lbl_qty.setPrefWidth(300);
	   	lbl_qty.setAlignment(Pos.CENTER_RIGHT);
	   	lbl_qty.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_qty.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_qty, i++, 0);

	   	Label lbl_uom = new Label();
	   	lbl_uom.setId("0");
	   	lbl_uom.setText(drug.getSkuuom().getUom_desc());
	   	lbl_uom.setPrefWidth(300);
	   	lbl_uom.setAlignment(Pos.CENTER_LEFT);
	   	lbl_uom.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_uom.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_uom, i++, 0);

	   	i = 0;

	   	Label lbl_vehicle = new Label();
	   	lbl_vehicle.setId("1");
	   	lbl_vehicle.setText("Vehicle");
	   	lbl_vehicle.setPrefWidth(300);
	   	lbl_vehicle.setAlignment(Pos.CENTER_LEFT);
	   	lbl_vehicle.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_vehicle.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_vehicle, i++, 1);

	   	Label lbl_vehicleName = new Label();
	   	lbl_vehicleName.setId("1");
	   	lbl_vehicleName.setText(extempDetail.getVehicle());
	   	lbl_vehicleName.setPrefWidth(300);
	   	lbl_vehicleName.setAlignment(Pos.CENTER_LEFT);
	   	lbl_vehicleName.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_vehicleName.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_vehicleName, i++, 1);

	   	TextField txt_vehicle_qty = new TextField();

	   	// The vehicle quantity is strength times dispensed quantity divided by concentration. For
	   	// example, strength 10 with 30 units dispensed gives a total of 300, and a concentration
	   	// of 2 gives 150.0.
	   	double totalDose = drug.getStrength() * BCPEntryListCtrl.dispensedQtyToPass;

	   	double qty = totalDose/extempDetail.getConcentration();

	   	txt_vehicle_qty.setText(""+qty);
	   	// onclickSave recognises the vehicle row by this id.
	   	txt_vehicle_qty.setId("vqty");
	   	txt_vehicle_qty.setPrefWidth(300);
	   	txt_vehicle_qty.setEditable(false);
	   	txt_vehicle_qty.setAlignment(Pos.CENTER_RIGHT);
	   	txt_vehicle_qty.getStyleClass().add("extemp-read-only");
	   	GridPane.setHalignment(txt_vehicle_qty, HPos.CENTER);
	   	gridPaneExtemp.add(txt_vehicle_qty, i++, 1);

	   	ComboBox<Uom> cb_uom_vehicle = new ComboBox<Uom>();
	   	// This one list instance is given to every unit combo in the grid, so any reordering done
	   	// here affects all of them.
	   	ObservableList<Uom> uomList = drugservice.getAllUom();

	   	// If no unit is described exactly as "ml" (a case-sensitive match), the list keeps the
	   	// service's order and select(0) picks its first entry.
	   	for (int j = 0; j < uomList.size(); j++) {

	   		if(uomList.get(j).getUom_desc().equals("ml")){
				// Moves the "ml" unit to index 0, so that select(0) picks it.
				uomList.add(0, uomList.remove(j));
			}

	   	}

	   	cb_uom_vehicle.setItems(uomList);
	   	cb_uom_vehicle.getSelectionModel().select(0);
	   	cb_uom_vehicle.setPrefWidth(300);
	   	cb_uom_vehicle.getStyleClass().add("prescription-list-grid-cell");
	   	GridPane.setHalignment(cb_uom_vehicle, HPos.CENTER);
	   	gridPaneExtemp.add(cb_uom_vehicle, i++, 1);

	   	TextField txt_Qty ;
	   	ComboBox<Uom> cb_uom;

	   	int k = 0;
	   	int index = 2;

	   	// k numbers the four possible add items, while index tracks the next free grid row. The
	   	// two differ when an item is blank: if item 2 is blank, item 3 goes into row 3.
	   	for (k = 1; k <= 4; k++) {

			String value = null;

		   	i = 0;

		   	if (k == 1) {
		   		value = extempDetail.getAdd_item1();
		   	}else if(k == 2){
		   		value = extempDetail.getAdd_item2();
		   	}else if(k == 3){
		   		value = extempDetail.getAdd_item3();
		   	}else if(k == 4){
		   		value = extempDetail.getAdd_item4();
		   	}

		   	// A null or empty add item produces no row and does not advance index.
		   	if (value != null && !value.isEmpty()) {

		   		Label lbl_additem = new Label();
		   		lbl_additem.setId("0");
		   		lbl_additem.setText("Add Item"+k);
		   		lbl_additem.setPrefWidth(300);
		   		lbl_additem.setAlignment(Pos.CENTER_LEFT);
		   		lbl_additem.setId(""+extempDetail.getDrug_extemp_seqno());
		   		lbl_additem.getStyleClass().add("prescription-list-grid-cell");
		   		gridPaneExtemp.add(lbl_additem, i++, index);

		   		Label lbl_additemvalue = new Label();
		   		lbl_additemvalue.setId("0");
		   		lbl_additemvalue.setText(value);
		   		lbl_additemvalue.setPrefWidth(300);
		   		lbl_additemvalue.setAlignment(Pos.CENTER_LEFT);
		   		lbl_additemvalue.setId(""+extempDetail.getDrug_extemp_seqno());
		   		lbl_additemvalue.getStyleClass().add("prescription-list-grid-cell");
		   		gridPaneExtemp.add(lbl_additemvalue, i++, index);

		   		txt_Qty = new TextField();
		   		// The id is the item number 1 to 4, which onclickSave uses to decide which
		   		// add_item field receives this quantity.
		   		txt_Qty.setId(""+k);
		   		txt_Qty.setPrefWidth(300);
		   		txt_Qty.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(6));
		   		txt_Qty.getStyleClass().add("prescription-list-grid-cell");
		   		GridPane.setHalignment(txt_Qty, HPos.CENTER);
		   		gridPaneExtemp.add(txt_Qty, i++, index);

			   	cb_uom = new ComboBox<Uom>();

			   	// Each add-item combo starts at index 0, which is "ml" when the reordering above
			   	// found that unit.
			   	cb_uom.setItems(uomList);
			   	cb_uom.getSelectionModel().select(0);
			   	cb_uom.setPrefWidth(300);
			   	cb_uom.getStyleClass().add("prescription-list-grid-cell");
			   	GridPane.setHalignment(cb_uom, HPos.CENTER);
			   	gridPaneExtemp.add(cb_uom, i++, index);

		   		index ++;

		   	}

	   	}

    }


    /**
     * Builds the same layout as addComponentsInGrid, but fills it from the saved record. The
     * vehicle combo starts on the saved vehicle unit, and each add-item row shows the saved
     * quantity and unit. The vehicle quantity is still recomputed from the drug and the dispensed
     * quantity rather than read from the record.
     */
    private void addComponentsInGridForUpdate(DrugExtemp extempDetail,OrderToExtemp orderToExtemp, Drug drug)
    {

    	DrugService drugservice = new DrugServiceImpl();

    	int i = 0;

    	Label lbl_Ingredient = new Label();
    	lbl_Ingredient.setId("0");
    	lbl_Ingredient.setText("Active Ingredient");
    	lbl_Ingredient.setPrefWidth(300);
    	lbl_Ingredient.setAlignment(Pos.CENTER_LEFT);
	   	lbl_Ingredient.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_Ingredient.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_Ingredient, i++, 0);

	   	Label lbl_drugNme = new Label();
	   	lbl_drugNme.setId("0");
	   	lbl_drugNme.setText(drug.getDrug_name());
	   	lbl_drugNme.setPrefWidth(300);
	   	lbl_drugNme.setAlignment(Pos.CENTER_LEFT);
	   	lbl_drugNme.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_drugNme.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_drugNme, i++, 0);

	   	Label lbl_qty = new Label();
	   	lbl_qty.setId("0");
	   	lbl_qty.setText(""+BCPEntryListCtrl.dispensedQtyToPass);
	   	lbl_qty.setPrefWidth(300);
	   	lbl_qty.setAlignment(Pos.CENTER_RIGHT);
	   	lbl_qty.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_qty.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_qty, i++, 0);

	   	Label lbl_uom = new Label();
	   	lbl_uom.setId("0");
	   	lbl_uom.setText(drug.getSkuuom().getUom_desc());
	   	lbl_uom.setPrefWidth(300);
	   	lbl_uom.setAlignment(Pos.CENTER_LEFT);
	   	lbl_uom.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_uom.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_uom, i++, 0);

	   	i = 0;

	   	Label lbl_vehicle = new Label();
	   	lbl_vehicle.setId("1");
	   	lbl_vehicle.setText("Vehicle");
	   	lbl_vehicle.setPrefWidth(300);
	   	lbl_vehicle.setAlignment(Pos.CENTER_LEFT);
	   	lbl_vehicle.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_vehicle.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_vehicle, i++, 1);

	   	Label lbl_vehicleName = new Label();
	   	lbl_vehicleName.setId("1");
	   	lbl_vehicleName.setText(extempDetail.getVehicle());
	   	lbl_vehicleName.setPrefWidth(300);
	   	lbl_vehicleName.setAlignment(Pos.CENTER_LEFT);
	   	lbl_vehicleName.setId(""+extempDetail.getDrug_extemp_seqno());
	   	lbl_vehicleName.getStyleClass().add("prescription-list-grid-cell");
	   	gridPaneExtemp.add(lbl_vehicleName, i++, 1);

	   	TextField txt_vehicle_qty = new TextField();

	   	double totalDose = drug.getStrength() * BCPEntryListCtrl.dispensedQtyToPass;

	   	double qty = totalDose/extempDetail.getConcentration();

	   	txt_vehicle_qty.setText(""+qty);
	   	txt_vehicle_qty.setId("vqty");
	   	txt_vehicle_qty.setPrefWidth(300);
	   	txt_vehicle_qty.setAlignment(Pos.CENTER_RIGHT);
	   	txt_vehicle_qty.setEditable(false);
	   	txt_vehicle_qty.getStyleClass().add("extemp-read-only");
	   	GridPane.setHalignment(txt_vehicle_qty, HPos.CENTER);
	   	gridPaneExtemp.add(txt_vehicle_qty, i++, 1);

	   	ComboBox<Uom> cb_uom_vehicle = new ComboBox<Uom>();
	   	ObservableList<Uom> uomList = drugservice.getAllUom();

	   	// This reordering happens before any add-item combo is built, so the indexes found later
	   	// for add-item units already refer to the reordered list.
	   	for (int j = 0; j < uomList.size(); j++)
	   	{
				// Moves the saved vehicle unit to index 0, so that select(0) shows it.
				if (uomList.get(j).getUom_seqno() == orderToExtemp.getVehicle_uom_seqno())
				{
					uomList.add(0, uomList.remove(j));
				}
	   	}

	   	cb_uom_vehicle.setItems(uomList);
	   	cb_uom_vehicle.getSelectionModel().select(0);
	   	cb_uom_vehicle.setPrefWidth(300);
	   	cb_uom_vehicle.getStyleClass().add("prescription-list-grid-cell");
	   	GridPane.setHalignment(cb_uom_vehicle, HPos.CENTER);
	   	gridPaneExtemp.add(cb_uom_vehicle, i++, 1);

	   	TextField txt_Qty ;
	   	ComboBox<Uom> cb_uom;

	   	int k = 0;
	   	int index = 2;

	   	for (k = 1; k <= 4; k++) {

			String value = null;

		   	i = 0;

		   	if (k == 1) {
		   		value = extempDetail.getAdd_item1();
		   	}else if(k == 2){
		   		value = extempDetail.getAdd_item2();
		   	}else if(k == 3){
		   		value = extempDetail.getAdd_item3();
		   	}else if(k == 4){
		   		value = extempDetail.getAdd_item4();
		   	}

		   	if (value != null && !value.isEmpty()) {

		   		Label lbl_additem = new Label();
		   		lbl_additem.setId("0");
		   		lbl_additem.setText("Add Item"+k);
		   		lbl_additem.setPrefWidth(300);
		   		lbl_additem.setAlignment(Pos.CENTER_LEFT);
		   		lbl_additem.setId(""+extempDetail.getDrug_extemp_seqno());
		   		lbl_additem.getStyleClass().add("prescription-list-grid-cell");
		   		gridPaneExtemp.add(lbl_additem, i++, index);

		   		Label lbl_additemvalue = new Label();
		   		lbl_additemvalue.setId("0");
		   		lbl_additemvalue.setText(value);
		   		lbl_additemvalue.setPrefWidth(300);
		   		lbl_additemvalue.setAlignment(Pos.CENTER_LEFT);
		   		lbl_additemvalue.setId(""+extempDetail.getDrug_extemp_seqno());
		   		lbl_additemvalue.getStyleClass().add("prescription-list-grid-cell");
		   		gridPaneExtemp.add(lbl_additemvalue, i++, index);

		   		txt_Qty = new TextField();
		   		txt_Qty.setId(""+k);
		   		if (k == 1) {
		   			// The saved quantity is written into the field as text, so the numeric key
		   			// filter added below does not affect it.
		   			txt_Qty.setText(orderToExtemp.getAdd_item1_qty()+"");
		   		}else if(k == 2){
		   			txt_Qty.setText(orderToExtemp.getAdd_item2_qty()+"");
		   		}else if(k == 3){
		   			txt_Qty.setText(orderToExtemp.getAdd_item3_qty()+"");
		   		}else if(k == 4){
		   			txt_Qty.setText(orderToExtemp.getAdd_item4_qty()+"");
		   		}
		   		txt_Qty.setPrefWidth(300);
		   		txt_Qty.addEventFilter(KeyEvent.KEY_TYPED, CommonUtil.numeric_Validation(6));
		   		txt_Qty.getStyleClass().add("prescription-list-grid-cell");
		   		GridPane.setHalignment(txt_Qty, HPos.CENTER);
		   		gridPaneExtemp.add(txt_Qty, i++, index);

			   	cb_uom = new ComboBox<Uom>();
			   	// Stays 0 when the saved unit seqno is not in the list, so the combo then shows
			   	// the list's first unit.
			   	int selIdx = 0;

			   	// Finds this add item's saved unit in the shared unit list, so it can be selected
			   	// without reordering the list for rows already built.
			   	for (int j = 0; j < uomList.size(); j++) {

			   		if (k == 1 && uomList.get(j).getUom_seqno() == orderToExtemp.getAdd_item1_uom_seqno()) {
						selIdx = j;
					}

			   		if (k == 2 && uomList.get(j).getUom_seqno() == orderToExtemp.getAdd_item2_uom_seqno()) {
						selIdx = j;
					}

			   		if (k == 3 && uomList.get(j).getUom_seqno() == orderToExtemp.getAdd_item3_uom_seqno()) {
						selIdx = j;
					}

			   		if (k == 4 && uomList.get(j).getUom_seqno() == orderToExtemp.getAdd_item4_uom_seqno()) {
						selIdx = j;
					}

			   	}

			   	if (k == 1) {
		   			txt_Qty.setText(orderToExtemp.getAdd_item1_qty()+"");
		   		}else if(k == 2){
		   			txt_Qty.setText(orderToExtemp.getAdd_item2_qty()+"");
		   		}else if(k == 3){
		   			txt_Qty.setText(orderToExtemp.getAdd_item3_qty()+"");
		   		}else if(k == 4){
		   			txt_Qty.setText(orderToExtemp.getAdd_item4_qty()+"");
		   		}

			   	cb_uom.setItems(uomList);
			   	cb_uom.getSelectionModel().select(selIdx);
			   	cb_uom.setPrefWidth(300);
			   	cb_uom.getStyleClass().add("prescription-list-grid-cell");
			   	GridPane.setHalignment(cb_uom, HPos.CENTER);
			   	gridPaneExtemp.add(cb_uom, i++, index);

		   		index ++;

		   	}

	   	}

    }

    /**
     * Switches the storage condition and pharmacist procedures between the local and standard
     * versions of the selected preparation, and does nothing when no preparation is selected.
     * Updating old_Procedures_pharmacist keeps the chosen version when the user later switches
     * back to pharmacist mode. The worksheet picks between the same two pairs using the saved
     * checkbox value.
     */
    public void onCheckStorage(){

    	DrugExtemp extempDetail = new DrugExtemp();
    	ExtempService extempservice = new ExtempServiceImpl();

    	boolean isCheckedStroage = chkbox_storage.isSelected();

    	if (isCheckedStroage) {

    		if(cb_preparationName.getSelectionModel().getSelectedItem() != null){

    			DrugExtemp extemp = cb_preparationName.getSelectionModel().getSelectedItem();

    			int drugExtemSeqNo = extemp.getDrug_extemp_seqno();

    			extempDetail = extempservice.getExtempDetail(drugExtemSeqNo);

    			txt_storageCondition.setText(extempDetail.getStorage_local());

    			txt_Procedures_pharmacist.setText(extempDetail.getProcedures_local());
    			old_Procedures_pharmacist = txt_Procedures_pharmacist.getText();
        	}

		}else{

			if(cb_preparationName.getSelectionModel().getSelectedItem() != null){

    			DrugExtemp extemp = cb_preparationName.getSelectionModel().getSelectedItem();

    			int drugExtemSeqNo = extemp.getDrug_extemp_seqno();

    			extempDetail = extempservice.getExtempDetail(drugExtemSeqNo);

    			txt_storageCondition.setText(extempDetail.getStorage_condition());

    			txt_Procedures_pharmacist.setText(extempDetail.getProcedures_phar());
    			old_Procedures_pharmacist = txt_Procedures_pharmacist.getText();

        	}

		}

    }


    /**
     * Sets up pharmacist mode: both procedure areas become read-only, the patient area is emptied
     * and the pharmacist text is restored. Calling removeAll before add keeps exactly one copy of
     * the style class however many times the handler runs.
     */
    public void onClickPharmactist(){

	    if (radio_preparation_Pharmacist.isSelected()) {

	    	radio_preparation_Patient.setSelected(false);
	    	txt_Procedures_patient.setEditable(false);
	    	generateWorkSheet.setDisable(false);
	    	txt_Procedures_pharmacist.setEditable(false);
	    	// The patient area is emptied here, so a save made in pharmacist mode stores empty
	    	// patient procedures.
	    	txt_Procedures_patient.setText("");
	    	txt_Procedures_pharmacist.setText(old_Procedures_pharmacist);
	    	txt_Procedures_patient.getStyleClass().removeAll("extemp-read-only");
	    	txt_Procedures_pharmacist.getStyleClass().removeAll("extemp-read-only");
	    	txt_Procedures_patient.getStyleClass().add("extemp-read-only");
			txt_Procedures_pharmacist.getStyleClass().add("extemp-read-only");

	    }

    }

    /**
     * Sets up patient mode as the mirror of onClickPharmactist, except that the worksheet button
     * is disabled.
     */
    public void onClickPatient(){

    	if (radio_preparation_Patient.isSelected()) {

    		radio_preparation_Pharmacist.setSelected(false);
    		txt_Procedures_patient.setEditable(false);
	    	txt_Procedures_pharmacist.setEditable(false);
	    	generateWorkSheet.setDisable(true);
	    	// The pharmacist text is cleared from view, but old_Procedures_pharmacist still holds
	    	// it for a switch back.
	    	txt_Procedures_pharmacist.setText("");
	    	txt_Procedures_patient.setText(old_Procedures_patient);
	    	txt_Procedures_patient.getStyleClass().removeAll("extemp-read-only");
	    	txt_Procedures_pharmacist.getStyleClass().removeAll("extemp-read-only");
	    	txt_Procedures_patient.getStyleClass().add("extemp-read-only");
			txt_Procedures_pharmacist.getStyleClass().add("extemp-read-only");

	    }

    }

    // Saves or updates the extemporaneous order from the values entered in the form
    public void onclickSave(){

		/**used to store allValue*/
		List allValue = new ArrayList(0);

		// Children are returned in the order they were added, and each row adds its quantity field
		// before its unit combo. The collected values therefore repeat as id, text, unit seqno for
		// each row.
		Iterator headerItrerator = gridPaneExtemp.getChildren().iterator();

		while (headerItrerator.hasNext()) {

		 	Node nodeHeader = (Node) headerItrerator.next();

		  	if (nodeHeader instanceof TextField) {

				TextField lbl = (TextField) nodeHeader;

				// Row 0 has only labels, so the first values collected come from the vehicle row,
				// such as "vqty", "150.0" and the unit seqno.
				if (GridPane.getColumnIndex(nodeHeader) == 2) {
						allValue.add(lbl.getId());
						allValue.add(lbl.getText());
				}

			}

		  	if (nodeHeader instanceof ComboBox) {

				ComboBox lbl = (ComboBox) nodeHeader;

				// Only the selected unit's seqno is kept, which completes the three-value group
				// for the current row.
				if (GridPane.getColumnIndex(nodeHeader) == 3) {

					Uom uom = (Uom) lbl.getSelectionModel().getSelectedItem();

					allValue.add(uom.getUom_seqno());
				}

			}

		}

		// Each row contributes three values, so chunks of three rebuild the rows. For example,
		// ["vqty","150.0",7,"1","5",3] becomes two groups.
		int childListSize = 3;

		List<Object> receiveRowByRow = splitListToSubList(allValue, childListSize);

		/* For getting drug extem details */

		DrugExtemp extemp = new DrugExtemp();
	  	OrderToExtemp orderToExtemp = new OrderToExtemp();

	  	for (int l = 0; l < receiveRowByRow.size(); l++) {

			List check = (List) receiveRowByRow.get(l);

			// The vehicle quantity comes from the read-only computed field, so its text always
			// holds a double.
			if (check.get(0).equals("vqty")) {

				orderToExtemp.setVehicle_qty(Double.parseDouble((String) check.get(1)));
	  			orderToExtemp.setVehicle_uom_seqno(Integer.parseInt(check.get(2).toString()));

	  		}

	  		if (check.get(0).equals("1")) {

				// A blank quantity leaves the record's default for that item, while its unit is
				// always set. Double.parseDouble throws NumberFormatException for text that is not
				// a number, and this method does not catch it.
				if (!check.get(1).toString().trim().isEmpty()) orderToExtemp.setAdd_item1_qty(Double.parseDouble(check.get(1).toString()));
	  			orderToExtemp.setAdd_item1_uom_seqno(Integer.parseInt(check.get(2).toString()));

	  		}

	  		if (check.get(0).equals("2")) {

				if (!check.get(1).toString().trim().isEmpty()) orderToExtemp.setAdd_item2_qty(Double.parseDouble(check.get(1).toString()));
	  			orderToExtemp.setAdd_item2_uom_seqno(Integer.parseInt(check.get(2).toString()));

	  		}

	  		if (check.get(0).equals("3")) {

				if (!check.get(1).toString().trim().isEmpty()) orderToExtemp.setAdd_item3_qty(Double.parseDouble(check.get(1).toString()));
	  			orderToExtemp.setAdd_item3_uom_seqno(Integer.parseInt(check.get(2).toString()));

	  		}

	  		if (check.get(0).equals("4")) {

				if (!check.get(1).toString().trim().isEmpty()) orderToExtemp.setAdd_item4_qty(Double.parseDouble(check.get(1).toString()));
	  			orderToExtemp.setAdd_item4_uom_seqno(Integer.parseInt(check.get(2).toString()));
	  		}

		}

		ExtempService extempservice = new ExtempServiceImpl();

		int dispNormalSeqNo = extempservice.gettingDispenseNormalSeqNo(BCPEntryListCtrl.orderSeqNoToPass, BCPEntryListCtrl.drugSeqToPass, BCPEntryListCtrl.orderNormalSeqno);

		orderToExtemp.setDisp_normal_seqno(dispNormalSeqNo != 0 ? dispNormalSeqNo: 0);

		if (radio_preparation_Pharmacist.isSelected()) {
			orderToExtemp.setPrep_by_pharmacist_yn("Y");
		}else{
			orderToExtemp.setPrep_by_pharmacist_yn("N");
		}

		if(cb_preparationName.getSelectionModel().getSelectedItem() != null){

    		extemp = cb_preparationName.getSelectionModel().getSelectedItem();

    		int drugExtemSeqNo = extemp.getDrug_extemp_seqno();

    		orderToExtemp.setDrug_extemp_seqno(drugExtemSeqNo);

    	}

		// The text comes from the dosage computation, such as "4.0"; an empty field would make
		// parseDouble throw.
		if (txt_Dosage.getText() != null) {

			orderToExtemp.setDosage_ml(Double.parseDouble(txt_Dosage.getText()));

		}

		if (chkbox_storage.isSelected()) {

			orderToExtemp.setStorage_proc_local_yn("Y");

		}else{

			orderToExtemp.setStorage_proc_local_yn("N");
		}

		// The method returns here without saving anything when expiry is empty, even though the
		// record has already been partly filled.
		if (txt_expiry.getText() == null || txt_expiry.getText().isEmpty())
		{
			CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Enter Expiry Field value");
			txt_expiry.setFocusTraversable(true);
			return;
		}
		else
		{
			if(txt_expiry.getText() != null)
			{
				// Integer.parseInt accepts only whole days, so a value such as "7.5" would throw.
				orderToExtemp.setExpiry(Integer.parseInt(txt_expiry.getText()));
			}
		}

		if (txt_Procedures_patient.getText() != null) {

			orderToExtemp.setProcedures_patient(txt_Procedures_patient.getText());

		}

		if (txt_Preparation_Remarks.getText() != null) {

			orderToExtemp.setPrep_remarks(txt_Preparation_Remarks.getText());

		}

		// The session login name is resolved to a numeric id, which is stored as a string on the
		// authorising user.
		loginUser = LoginCtrl.sessionUserName;
		UserService userService = new UserServiceImpl();
		Long secUserId = userService.getUserIdByLoginName(loginUser);

		orderToExtemp.setAuthoriseUser(new User());
		orderToExtemp.getAuthoriseUser().setUsr_loginname(loginUser);
		orderToExtemp.getAuthoriseUser().setUsr_id(""+secUserId);
		// To save the details of preparation name

		if (txt_ConcentrationUom.getId().equals("txt_ConcentrationUom")) {
			// An id still equal to the control's own FXML id means no saved record was loaded, so
			// a new row is inserted; any other id is the seqno stamped by
			// createComponentWithValues.
			extempservice.saveOrderToExtemp(orderToExtemp);
		}else{
			orderToExtemp.setOrder_extemp_seqno(Integer.parseInt(txt_ConcentrationUom.getId()));
			extempservice.updateOrderToExtemp(orderToExtemp);
		}

	}

    /**
     * Splits parentList into consecutive chunks of childListSize items and keeps the last chunk
     * even when it is short. For example, 7 items with size 3 give [a,b,c], [d,e,f] and [g]. A
     * null list gives an empty result, and an empty list gives one empty chunk.
     */
    public List splitListToSubList(List parentList, int childListSize) {

		List<List<Object>> childList = new ArrayList<List<Object>>();
		List<Object> tempList = new ArrayList<Object>();

		int count = 0;

		if(parentList != null) {
			for (Object obj : parentList) {

				if (count < childListSize) {
					count++;
					tempList.add(obj);
				} else {
					childList.add(tempList);
					tempList = new ArrayList<Object>();
					tempList.add(obj);
					count = 1;
				}
			}

			// tempList never holds more than childListSize items, so this test is always true and
			// the final chunk is always appended.
			if (tempList.size() <= childListSize) {
				childList.add(tempList);
			}
		}
		return childList;
	}

    public void doPrintWorksheet()
	{

    	getOrderToExtemp();

    	DispensingService dispensingService = new DispensingServiceImpl();

		dispensingService.getDispensing(BCPEntryListCtrl.orderSeqNoToPass, BCPEntryListCtrl.drugSeqToPass,BCPEntryListCtrl.orderNormalSeqno);

	}

    /**
     * Prints the preparation worksheet. Patient, order and visit come from the dispensing record,
     * and header fields go into the parameter map. One row map is built for each saved record that
     * a pharmacist prepares, with dose, totals, storage, instructions, ingredient items and expiry
     * date. Footer names are added, and the compiled report is filled and shown in a viewer
     * window.
     */
    public void onClickWorkSheetPrint() throws JRException{

    	JasperPrint jasperPrint = null;

		Connection conn = null;

		Statement ps = null;

		List<OrderToExtemp> orderToExtemps;

		orderToExtemps = new ArrayList<OrderToExtemp>();

		User user = null;
		User secUser;

		UserService userService = new UserServiceImpl();

		// Replaces the empty list created above with the freshly-prepared records for the current
		// order line.
		orderToExtemps = this.getOrderToExtemp();

		// Get Patient, Medication Order and Patient Visit
		DispensingService dispensingService = new DispensingServiceImpl();

		// Get Dispensing
		Dispensing dispensing = dispensingService.getDispensing(BCPEntryListCtrl.orderSeqNoToPass, BCPEntryListCtrl.drugSeqToPass,BCPEntryListCtrl.orderNormalSeqno);

		Patients patient = null;
		MedicationOrder medicationOrder = null;
		PatientVisit patientVisit = null;

		String checkedByName = "";

		// A dispensing record is a precondition for the rest of this method, because the parameter
		// lines below read patient, order and visit without null checks.
		if(dispensing != null)
		{
			patient = dispensing.getPatients();
			medicationOrder = dispensing.getMedicationOrder();
			patientVisit = dispensing.getPatientVisit();
		}

		HashMap<String, Object> parameters = new HashMap<String, Object>();

		// Input report header
		String hospital = "";

		hospital = DbConnection.getFacility().toUpperCase();

	    parameters.put("hospital", hospital);
		parameters.put("dateOfPreparation", CommonUtil.getFormattedDate(new Date()));
		parameters.put("mrn", patient.getPatient_mrn());
		// Falls back to other_idno when the patient has no idno, and the same value is also used
		// for patientId.
		parameters.put("idno",patient.getPatient_idno() != null ? patient.getPatient_idno() : patient.getOther_idno());
		parameters.put("patientId",patient.getPatient_idno() != null ? patient.getPatient_idno() : patient.getOther_idno());
		parameters.put("name", patient.getFull_name());
		parameters.put("rxNo", medicationOrder.getOrd_txn_number());

		List resultList = new ArrayList();
		if (orderToExtemps.size() > 0)
		{
			for (OrderToExtemp orderToExtemp : orderToExtemps)
			{

				// A record with a null flag, or with a flag that starts with 'N', produces no
				// worksheet row.
				if(orderToExtemp.getPrep_by_pharmacist_yn() != null && orderToExtemp.getPrep_by_pharmacist_yn().charAt(0) != 'N'){

					// This parameter is overwritten for each qualifying record, so the last one
					// sets it.
					parameters.put("worksheetId", orderToExtemp.getWsheet_id());

					Map<String, Object> map = new HashMap<String, Object>();
					DispenseNormal dispenseNormal = orderToExtemp.getDispenseNormal();

					AdminRoute adminRoute = extempservice.getAdminRoute(dispenseNormal.getDrugRoute().getRoute_code_seqn());

					map.put("no", "1.");
					map.put("roa", adminRoute.getRoute_desc());

					OrderNormalDrug orderedDrug = dispenseNormal.getOrderNormalDrug();

					BigDecimal totalDoseActive;

					if (dispenseNormal != null) {

						// With the "#.##" pattern, 4.0 prints as "4" and 3.14159 as "3.14".
						DecimalFormat doseVehicleFormat = new DecimalFormat("#.##");

						// Dosage in Vehicle

						String doseVehicle = doseVehicleFormat.format((orderToExtemp.getDosage_ml()));

						// For example, a dosage of 20 with unit "mg" and dosage_ml of 4 gives
						// "20mg\n (4ML)".
						map.put("dose", (doseVehicleFormat.format(orderedDrug.getDosage())) + (orderedDrug.getDosage_unit()) + "\n (" + (doseVehicle) + "ML" + ")");

						Integer noOfAdmin = null;
						Integer duration = null;
						Double dosage = null;
						Double totalDose = null;

						duration = dispenseNormal.getOrderNormalDrug().getDuration();

						DrugFrequency drugFrequency = dispenseNormal.getDrugFrequency();

						if(drugFrequency != null)
						{

							Frequency frequency = drugFrequency.getFrequency();

							if(frequency != null)
							{
								noOfAdmin = (int) frequency.getNoofadmin();
								dosage = orderedDrug.getDosage();
							}
						}


						Drug drugFromDispensing = null;
						DispenseNormalAltDrug alt = null;

						// The allocation quantity is converted to BigDecimal through its string
						// form, and 0 is used when it is null.
						BigDecimal alloQtyDisNorBatch = dispenseNormal.getAllocationQty() != null ? new BigDecimal(dispenseNormal.getAllocationQty().toString()) : new BigDecimal("0");

						drugFromDispensing = orderedDrug.getDrug();

						totalDose = orderToExtemp.getVehicle_qty();

						// Total Dose
						totalDoseActive = new BigDecimal(drugFromDispensing.getStrength()).multiply(alloQtyDisNorBatch);

						// The total active dose is strength times allocation quantity. For
						// example, strength 10 with 30 allocated gives 300, and with a vehicle
						// quantity of 150 in "ml" the text reads "300mg (150ml)".
						map.put("totalDose", (doseVehicleFormat.format(totalDoseActive) + orderedDrug.getDosage_unit() + " (" + (doseVehicleFormat.format(totalDose)) + (orderToExtemp.getVehicleUom().getUom_abbreviation()) + ")"));

					}

					String storage = "";
					String instruction ="";

					// Uses the same local or standard choice that the storage checkbox saved.
					if (CommonUtil.toBoolean(orderToExtemp.getStorage_proc_local_yn().charAt(0)))
					{

						storage = orderToExtemp.getDrugExtemp().getStorage_local();

						// Turns each stored ".n" into a full stop followed by a line break, so
						// "Mix well.nShake." prints on two lines.
						instruction = orderToExtemp.getDrugExtemp().getProcedures_local().replace(".n", ".\n");

					}else{
						storage = orderToExtemp.getDrugExtemp().getStorage_condition();
						instruction = orderToExtemp.getDrugExtemp().getProcedures_phar().replace(".n", ".\n");
					}

		    		map.put("storage", storage);

		    		// Holds two item rows for the report: the active ingredient and the vehicle.
		    		Collection coll = new ArrayList();

		    		Map<String, Object> map2 = new HashMap<String, Object>();

		    		map2.put("activeIngredient", dispenseNormal.getDrug().getDrug_name());
		    		// When the allocation quantity is null, this column shows a space followed by
		    		// the drug's quantity unit instead.
		    		map2.put("activeIngQty", orderToExtemp.getDispenseNormal().getAllocationQty() != null ? orderToExtemp.getDispenseNormal().getAllocationQty().toString() : (" " + dispenseNormal.getDrug().getQuantityUom().getUom_desc()));

		    		int size = 1;
		    		String batchNo = "";
		    		String expiryDate = "";
		    		String expiryDatePreparation = "";

		    		SimpleDateFormat dfExpiry = new SimpleDateFormat("dd/MM/yyyy");

		    		map2.put("activeBatchNo", batchNo);
		    		map2.put("expiryDate", expiryDate);
		    		map2.put("manufacturer","");

		    		coll.add(map2);

		    		Map<String, Object> map3 = new HashMap<String, Object>();

		    		if (orderToExtemp.getDrugExtemp().getVehicle() != null) {
		    			// Removes every non-ASCII character from the vehicle name before printing.
		    			map3.put("activeIngredient", orderToExtemp.getDrugExtemp().getVehicle().replaceAll("[^\\p{ASCII}]", ""));
					}

		    		// With the "#.#" pattern, 150.0 prints as "150" and 12.34 as "12.3".
		    		DecimalFormat dfActiveQty = new DecimalFormat("#.#");
		    		String vehicleQty = dfActiveQty.format(orderToExtemp.getVehicle_qty());

		    		map3.put("activeIngQty", vehicleQty + " " + orderToExtemp.getVehicleUom().getUom_abbreviation());
		    		map3.put("activeBatchNo", " ");
		    		map3.put("expiryDate", " ");
		    		map3.put("manufacturer"," ");

		    		coll.add(map3);

					String prepName = (orderToExtemp.getDrugExtemp().getPrep_name() + "(" + orderToExtemp.getDrugExtemp().getCode_suffix() + ")" + "\n");

					// The expiry days come from the form field, not the saved record, so the field
					// must hold a whole number when printing. For example, 7 gives today's date
					// plus 7 days.
					int expireDays = Integer.parseInt(txt_expiry.getText());

					// java.sql.Date.valueOf turns the LocalDate into a Date at the start of that
					// day.
					Date currentDate = java.sql.Date.valueOf(LocalDate.now().plusDays(expireDays));

					expiryDatePreparation = CommonUtil.getFormattedDate(currentDate);

					map.put("prepName", prepName + "Expiry Date : " + expiryDatePreparation);

					map.put("remarks", orderToExtemp.getPrep_remarks() != null ? orderToExtemp.getPrep_remarks(): "");

					map.put("instruction", instruction);

		    		String reference = "";

		    		if (orderToExtemp.getDrugExtemp().getReferences_formula() != null) {
		    			reference = orderToExtemp.getDrugExtemp().getReferences_formula();
					}

		    		map.put("reference", reference);

					map.put("items", coll);

		    		map.put("BalQty", dispenseNormal.getBalQty());

					resultList.add(map);

					// The checked-by name is overwritten for each qualifying record, so the last
					// record's authorising user is printed.
					if(orderToExtemp.getAuthoriseUser() != null)
					{

						User checkName = userService.getUserByID(orderToExtemp.getAuthoriseUser().getUsr_id());
						checkedByName =  checkName.getUsr_firstname() + " " +checkName.getUsr_lastname();
					}

				}

			}

		}


		parameters.put("orderLocation", patientVisit.getLocationSetup().getDescription());

		parameters.put("orderDate", CommonUtil.getFormattedDate(medicationOrder.getCreatedDate()));

		// The order's creator is looked up by id passed as a string, and the creator's full name
		// is printed as the ordering user.
		secUser = userService.getUserByID(medicationOrder.getCreated_by() + "");

		String fullName = (secUser.getUsr_firstname() + " " + secUser.getUsr_lastname());

		parameters.put("orderBy", fullName);

		String generatedByName = "";
		// The current user is found through login name, then id, then user record; the name is
		// printed only when a first name exists.
		user = userService.getUserByID("" + userService.getUserIdByLoginName(LoginCtrl.sessionUserName));

		if(user.getUsr_firstname() != null)
		{
			generatedByName = user.getUsr_firstname() + " " +user.getUsr_lastname();
		}

		parameters.put("worksheetGenBy", generatedByName);

		parameters.put("worksheetGenDate", CommonUtil.getFormattedDate(new Date()));

		parameters.put("worksheetCheBy", checkedByName);
		// The check date printed is today's date, not the date the record was authorised.
		parameters.put("worksheetCheDate", CommonUtil.getFormattedDate(new Date()));

		// These signature fields are filled with empty strings.
		parameters.put("preparedBy", "");
		parameters.put("preparedByDate", "");

		parameters.put("productCheBy", "");
		parameters.put("productCheDate","");

		// The compiled report is loaded from the classpath root, and JRLoader.loadObject
		// deserialises it.
		URL jasperResURL = Main.class.getResource("/extemptWorksheet.jasper");
		JasperReport jasperReport = (JasperReport)JRLoader.loadObject(jasperResURL);
		JasperPrint print = JasperFillManager.fillReport(jasperReport, parameters, new JRBeanCollectionDataSource(resultList));

		JRViewer viewer = new JRViewer(print);
		// Passing false means closing the viewer window does not exit the application.
		JasperViewer.viewReport(print,false);

    }

}
