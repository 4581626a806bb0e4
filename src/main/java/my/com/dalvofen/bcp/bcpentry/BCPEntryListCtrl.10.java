/*
 * Drives the patient prescription grid for BCP entry: it builds control panes for new, edited,
 * pasted and tapered drug rows, stops drug orders, and writes PHIS dispensing records. Copy and
 * taper work in two steps through the static lists copyListForOrderNormalDrug and
 * taperListForOrderNormalDrug. The copy or taper action loads an order into its list. A later
 * paste or taper click in EditDynamicPaneCreation reads the first entry and clears the list, so
 * one load serves one paste. Rows are found by GridPane row and column constraints, so every child
 * of the grid must carry a row index.
 */
package my.com.dalvofen.bcp.bcpentry;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.DispensingService;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.PatientService;
import my.com.dalvofen.bcp.service.impl.DispensingServiceImpl;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DateTimePicker;
import my.com.dalvofen.bcp.util.DynamicAnchorPan;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.TextFieldLimited;

/**
 * @description BCP Entry - Function(s) implementation for BCP Patient Entry Page
 */
public class BCPEntryListCtrl {

	/**
	 * Read once, when the controller is built, from LoginCtrl.userid. A later change there does
	 * not reach an existing instance, and every save and discontinue here is stamped with this
	 * value.
	 */
	private String useridSession=LoginCtrl.userid;
	
	/**
	 * Shared by the PHIS insert and the copy check, for SKU UOM and duplicate-allowed lookups.
	 */
	DrugService drugService=new DrugServiceImpl();
	
	/**
	 * Replaced with a fresh field on every EditDynamicPaneCreation call, so it always refers to
	 * the most recently built row.
	 */
	AutoCompleteTextField autoFill_Text_Drug_Name;
	/**
	 * Static, so a copy in one controller instance can be pasted through another. It is filled by
	 * copyOrderNormalDrug and emptied after a successful paste.
	 */
	public static List<OrderNormalDrug> copyListForOrderNormalDrug;
	/**
	 * Filled by taperOrderNormalDrug and cleared after the taper branch of EditDynamicPaneCreation
	 * has used it.
	 */
	public static List<OrderNormalDrug> taperListForOrderNormalDrug;
	
	/**
	 * True only when the count service returns exactly 1 record for this order-normal key. The
	 * Long is unboxed for the comparison, so a null count throws NullPointerException.
	 */
	private boolean isMainDrug(DispenseNormal dispenseNormal){
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		
		Long countRecord = medService.selectTotalNoOfRecordByCount(dispenseNormal.getOrder_normal_seqno().intValue());
	    if(countRecord==1)
	    	return true;
	    
		return false;
	}
	
	/**
	 * The first element of list is parsed as the int key for the check lookup. Nothing is written
	 * unless the check values exist and their first entry is an empty string. The second entry
	 * then gives the order-normal key whose rows are copied into one dispensing header plus one
	 * detail row each. An empty orderNormalValue list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private void InsertDispenseForPhisRecord(List list){
		DispensingService dispensingService = new DispensingServiceImpl();
		MedicationOrderService medicationOrderService = new MedicationOrderServiceImpl();
		List checkValues=dispensingService.selectCheckValues(Integer.parseInt(list.get(0).toString()));
		if (checkValues.size() > 0) {
			if (checkValues.get(0).equals("")) {
				List orderNormalValue = dispensingService.getOrderNormalValues(Integer.parseInt(checkValues.get(1).toString()));
				Dispensing dispensing = new Dispensing();
				// The header takes its own sequence number and is saved before the loop, because
				// each detail row stores getDisp_seqno() as its parent.
				dispensing.setDisp_seqno(CommonUtil.getNextValSeqNo("ph_dispensing_seq"));
				dispensing.setOrder_seqn(((OrderNormalDrug)orderNormalValue.get(0)).getOrder_seqno());
				
				medicationOrderService.saveDispensingPHIS(dispensing, useridSession);
				for (int i = 0; i < orderNormalValue.size(); i++) {
					DispenseNormal dispenseNormal = new DispenseNormal();
					// Every detail row starts in status PD with dispensed quantity 0.0. Only the
					// balance and previous-dispensed values carry history.
					dispenseNormal.setDispense_status("PD");
					dispenseNormal.setDisp_normal_seqno(CommonUtil.getNextValSeqNo("ph_dispense_normal_seq"));
					dispenseNormal.setDisp_seq(dispensing.getDisp_seqno());
					dispenseNormal.setOrderNormalDrug(new OrderNormalDrug());
					dispenseNormal.setDrug_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getDrug_seqno());
					dispenseNormal.setFreqSeqno(((OrderNormalDrug)orderNormalValue.get(i)).getFreq_seqno());
					dispenseNormal.setOrd_txn_number(new StringBuilder(String.valueOf(((OrderNormalDrug)orderNormalValue.get(i)).getOrder_seqno())).toString());
					dispenseNormal.setUom(new Uom());
					dispenseNormal.getUom().setUom_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getUom_seqno());
					
					Drug drugSku = drugService.getDrugBySeqNo(((OrderNormalDrug)orderNormalValue.get(i)).getDrug_seqno());
					// Uses the drug's SKU UOM key when the drug has one, and 0 otherwise.
					dispenseNormal.setOrder_uom_seqno(drugSku.getSkuuom()!=null?Integer.parseInt(new StringBuilder(String.valueOf(drugSku.getSkuuom().getUom_seqno())).toString()):0);
					
					dispenseNormal.setDrug_route_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getDrug_route_seqno());
					
					// A null order quantity counts as 0. If anything was already dispensed, the
					// balance then goes negative, for example 0 - 5 = -5.
					int phisOrderQty = ((OrderNormalDrug)orderNormalValue.get(i)).getOrder_qty()!=null?((OrderNormalDrug)orderNormalValue.get(i)).getOrder_qty():0;
					int phisDispQty = (int)((OrderNormalDrug)orderNormalValue.get(i)).getSumOfDispenseQty();
					// Balance is the ordered quantity minus the dispensed total, for example 30
					// ordered and 12 dispensed gives 18, with prev_dispensed_qty 12. The dispensed
					// total is narrowed to int first, dropping any fraction.
					dispenseNormal.setBalQty(phisOrderQty - phisDispQty);
					dispenseNormal.setOrder_qty(phisOrderQty);
					dispenseNormal.setDispensed_qty(0.0);
					dispenseNormal.setprev_dispensed_qty(phisDispQty);
					dispenseNormal.getOrderNormalDrug().setOrder_normal_seqno(((OrderNormalDrug)orderNormalValue.get(i)).getOrder_normal_seqno());
					
					medicationOrderService.saveDispenseNormalPHIS(dispenseNormal, useridSession);
				} 
			} 
		}
	}

	/**
	 * Case-insensitive. I, D and E (or i, d, e) return true, while null and every other code
	 * return false.
	 */
	public boolean isMarRequired(String visitType) {
		if (visitType != null && (visitType.equalsIgnoreCase("I") || visitType.equalsIgnoreCase("D")
				|| visitType.equalsIgnoreCase("E"))) {
			return true;
		}
		return false;
	}

	/**
	 * Cuts parentList into consecutive chunks of childListSize items. For example, five items with
	 * size 2 give [a,b], [c,d], [e]. A null list gives an empty result, and an empty list gives
	 * one empty chunk.
	 */
	public List splitListToSubList(List<Object> parentList, int childListSize) {
		List<List<Object>> childList = new ArrayList<List<Object>>();
		List<Object> tempList = new ArrayList<Object>();
		int count = 0;
		if (parentList != null) {
			// Splitting the list
			for (Object obj : parentList) {
				// count tracks how full tempList is. When it reaches childListSize, the chunk is
				// stored and the current item starts a new one with count reset to 1.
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
			// Adds the trailing partial chunk. For a positive childListSize this check always
			// holds, because tempList never grows past the limit.
			if (tempList.size() <= childListSize)
				childList.add(tempList);
		} else {
			return childList;
		}
		return childList;
	}

    /**
     * For PopUp (New/Edited/Paste) button control
     * @param rowindex 
     * @param btn
     * @param gridPaneDynamic
     * @param orderNmDrug
     * @param drugsSeqNo
     * @param drugName
     * @param patient
     * @throws SQLException 
     */
	public void EditDynamicPaneCreation(int rowindex,Button btn, GridPane gridPaneDynamic ,OrderNormalDrug orderNmDrug,String drugsSeqNo,String drugName,Patients patient) throws SQLException{
		
		System.out.println("---->EditDynamicPaneCreation()");
		// Every exception below is caught here, so the declared SQLException never reaches the
		// caller. Failures are printed, shown in the error alert and logged under ENTRY.
		try {	
				SplitPane splitPane1=null;
				Button edit=null;
				Button delete=null;

				
				splitPane1 = new SplitPane();	
				splitPane1.getStyleClass().add("splitspan");
				//check the condition whether the row could be editable or not
				if (orderNmDrug!=null) {
					edit = new Button();
					edit.setId(""+btn.getId());
					edit.getStyleClass().add("image-edited");
					edit.setMaxWidth(40);
					edit.setTooltip(new Tooltip("New"));
					delete = new Button();
					delete.setMaxWidth(40);
					delete.setId(""+btn.getId());
					delete.getStyleClass().add("image-delete");
					delete.setTooltip(new Tooltip("Delete"));
					splitPane1.getItems().addAll(edit, delete);
				}
				else{
					Button btn_New = new Button();
					// The style list is compared as one space-joined string, so this only matches
					// when btn has exactly button then image-new. Removing and re-adding the class
					// moves it to the end of the list.
					if(btn.getStyleClass().toString().equals("button image-new")){
						btn.getStyleClass().remove("image-new");
						btn.getStyleClass().add("image-new");
						btn.setTooltip(new Tooltip("New"));
					}else if(btn.getStyleClass().toString().equals("button image-paste")){
						btn.getStyleClass().remove("image-paste");
						btn.getStyleClass().add("image-paste");
						btn.setTooltip(new Tooltip("Paste"));
					}
					btn_New.setPrefWidth(40);
					btn_New.setId("0");
					btn_New.setTooltip(new Tooltip("New"));
					splitPane1.getItems().add(btn_New);
				}
				//create new component list to be added
				List components = new ArrayList<>(0);
				components.add(splitPane1);
				autoFill_Text_Drug_Name=new AutoCompleteTextField();
				components.add(autoFill_Text_Drug_Name);
				SplitPane doseSplitPane = new SplitPane();
				components.add(doseSplitPane);
				SplitPane freqSplitPane = new SplitPane();
				components.add(freqSplitPane);
				SplitPane durationSplitPane = new SplitPane();
				components.add(durationSplitPane);
				components.add(DateTimePicker.class);
				components.add(DateTimePicker.class);
				components.add(TextFieldLimited.class);

				components.add(DateTimePicker.class);
				components.add(TextFieldLimited.class);
				components.add(TextFieldLimited.class);
				components.add(TextFieldLimited.class);
				components.add(Label.class);
				components.add(ComboBox.class);
				components.add(CheckBox.class);
				components.add(CheckBox.class);
				components.add(TextFieldLimited.class);
				components.add(Label.class);
				List<String> headerKeys = new ArrayList<>(0);
				headerKeys.add("firstrow");
				headerKeys.add("secondrow");
				List<MedicationOrder> ListFormedicationOrder =null;
				List<OrderNormalDrug> listForOrderByPatientID=null;
				MedicationOrderService medService=new MedicationOrderServiceImpl();
				if(orderNmDrug!=null)
				 listForOrderByPatientID= medService.selectOrderNormalInfoByOrderNormalSeqnNo(orderNmDrug.getOrder_normal_seqno());
				
				int n=1;
				DynamicAnchorPan dynamicAnchorPan=new DynamicAnchorPan();

				
				if(orderNmDrug!=null)
				{
					// An empty lookup result is passed as a null row count rather than 0.
					editComponent(rowindex,edit,gridPaneDynamic,components,listForOrderByPatientID.size()!=0?listForOrderByPatientID.size():null,listForOrderByPatientID,orderNmDrug,patient);
				}
				else
				{
					String drugSNo="";
					// The branch is chosen by btn's exact style string: new or newAdd builds a
					// blank row, paste or pasted uses the copied order, and taper uses the tapered
					// order. Any other style does nothing.
					if(btn.getStyleClass().toString().equals("button image-new") || btn.getStyleClass().toString().equals("button image-newAdd"))
					{
						createNewComponentTodisplay(btn, gridPaneDynamic,components,drugsSeqNo, drugName,patient);
					}
					else if ((btn.getStyleClass().toString().equals("button image-paste")||btn.getStyleClass().toString().equals("button image-pasted"))) {
						// An empty or never-filled copy list shows an info prompt and returns
						// focus to btn instead of pasting.
						if (copyListForOrderNormalDrug != null&&copyListForOrderNormalDrug.size()!=0) {
							drugSNo = new StringBuilder(String.valueOf(((OrderNormalDrug)copyListForOrderNormalDrug.get(0)).getDrug_seqno())).toString();
							pasteDynamicPaneCreation(btn, gridPaneDynamic, components, drugSNo, drugName,patient,copyListForOrderNormalDrug);
							// Cleared after building, so a second paste without a new copy hits
							// the prompt above.
							copyListForOrderNormalDrug.clear();
							

						} else{
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Copy One Drug");
							btn.requestFocus();
						}
					} else if ((btn.getStyleClass().toString().equals("button image-taper"))) {
						if (taperListForOrderNormalDrug != null&&taperListForOrderNormalDrug.size()!=0) {
							drugSNo = new StringBuilder(String.valueOf(((OrderNormalDrug)taperListForOrderNormalDrug.get(0)).getDrug_seqno())).toString();
							taperDynamicPaneCreation(btn, gridPaneDynamic, components, drugSNo, drugName,patient,taperListForOrderNormalDrug);
							// Cleared in the same way as the copy list, so each taper action
							// produces one tapered row.
							taperListForOrderNormalDrug.clear();
							

						} else{
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,"Please Copy One Drug");
							btn.requestFocus();
						}
					}
				}



		}catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			//exception alert box
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "ENTRY", null);
		}
	
	
	}
	
	
	/**
	 * Greys out a stopped row. Labels in the row switch to the highlight cell style, and the row's
	 * column-0 control pane has its edit, copy and discontinue buttons disabled. Split panes in
	 * the other columns get a red background. rowIndex is unboxed, so null throws.
	 */
	public void discontinueOrderNormalDrug(Integer rowIndex,GridPane gridPaneDynamic) throws SQLException{
		int discountinueRow=(int)rowIndex;
		
		 Iterator headerItrerator=gridPaneDynamic.getChildren().iterator();

		 while (headerItrerator.hasNext()) {
			Node nodeHeader = (Node) headerItrerator.next();
			int i=0;
				// GridPane.getRowIndex returns an Integer that is unboxed for this comparison, so
				// any child without a row constraint throws NullPointerException.
				if(GridPane.getRowIndex(nodeHeader)== discountinueRow)
				{
					if(nodeHeader instanceof Label){
						Label lb=(Label)nodeHeader;
						lb.getStyleClass().remove("prescription-list-grid-cell");
						lb.getStyleClass().add("prescription-list-grid-cell-highlight");
					}
					
					if(nodeHeader instanceof SplitPane &&GridPane.getColumnIndex(nodeHeader)==0){
						SplitPane lb=(SplitPane)nodeHeader;
						Iterator itrSplitPane=lb.getItems().iterator();
						while (itrSplitPane.hasNext()) {
							Node nodes=(Node)itrSplitPane.next();
							
							if(nodes instanceof Button ){
								Button lbl=(Button)nodes;
								// Matched against the full style string, so only buttons whose
								// classes are exactly button plus one of these names are disabled.
								if(lbl.getStyleClass().toString().equals("button image-edit")
										||lbl.getStyleClass().toString().equals("button image-copy")
										||lbl.getStyleClass().toString().equals("button image-discontinue")){
									lbl.setDisable(true);
								}
							}
						}
					}
				if(nodeHeader instanceof SplitPane &&GridPane.getColumnIndex(nodeHeader)!=0){
						SplitPane lb=(SplitPane)nodeHeader;
						lb.setStyle("-fx-background-color:  #f6726b ;");
					}		
					
					
				}
		}


	}
	/**
	 * Removes the first column-0 control pane in the given row from the grid.
	 */
	public void PrescriptionEditTimeRemoveButton(Integer rowIndex,GridPane gridPaneDynamic) throws SQLException{
		int discountinueRow=(int)rowIndex;
		
		 Iterator headerItrerator=gridPaneDynamic.getChildren().iterator();

		 while (headerItrerator.hasNext()) {
			Node nodeHeader = (Node) headerItrerator.next();
			int i=0;
				if(GridPane.getRowIndex(nodeHeader)== discountinueRow)
				{
				
					if(nodeHeader instanceof SplitPane &&GridPane.getColumnIndex(nodeHeader)==0){
						SplitPane lb=(SplitPane)nodeHeader;
						gridPaneDynamic.getChildren().remove(lb);
						// Ends the loop straight after removal, so the iterator is not advanced
						// over the children list it just changed.
						break;
					}
					
				}
		}
	
	}
	/**
	 * For discontinue button from Prescription List
	 * @param btn
	 * @param gridPaneDynamic
	 * @param vBox
	 * @param patient
	 * @param rowindex
	 * @throws NumberFormatException
	 * @throws SQLException 
	 */
	public void discontinueOrderNormalDrug(Button btn, GridPane gridPaneDynamic ,VBox vBox,Patients patient,int rowindex) throws NumberFormatException, SQLException {
		System.out.println("---->discontinueOrderNormalDrug()");
		//show alert box -- show the alert box
		Alert alert= new Alert(Alert.AlertType.CONFIRMATION,"Do you want to STOP this drug order ? ");
		alert.setHeaderText(null);
		ButtonType buttonTypeYes= new ButtonType("Yes");
		ButtonType buttonTypeNo= new ButtonType("No");
		
		alert.getButtonTypes().setAll(buttonTypeYes,buttonTypeNo);
		
		Button alertYesButton=(Button)alert.getDialogPane().lookupButton(buttonTypeYes);
		Button alertNoButton=(Button)alert.getDialogPane().lookupButton(buttonTypeNo);
		

		// Enter normally triggers only the default button. These handlers set the result for
		// whichever button has focus, so Enter on No also answers No.
		alertYesButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeYes);
				}
			}			
		});
		
		
		alertNoButton.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ENTER) {
					alert.setResult(buttonTypeNo);
				}
			}			
		});
		
		
		Optional<ButtonType> result=alert.showAndWait();
		// Only an explicit No stops here. Any other result goes on to the stop.
		if(result.get() == buttonTypeNo){
			return;
		}
		
		System.out.println(btn.getId());
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		//update post_flag for discontinue
		PatientService service = new PatientServiceImpl();
		// Database work runs before the grid changes. The patient and visit post flags are set to
		// Y, then the order-normal row named by btn's id is discontinued. The id must parse as an
		// int or NumberFormatException escapes.
		service.updatePatientPostFlag("Y",Integer.parseInt(new StringBuilder(String.valueOf(patient.getPatient_seqno())).toString()));
		service.updatePatientVisitPostFlag("Y",Integer.parseInt(new StringBuilder(String.valueOf(patient.getPatientVisit().getVisit_seqno())).toString()));
		medService.discontinueOrderNormalDrugInfo(Integer.parseInt(btn.getId().toString()),useridSession);
		// Delegates to the row-styling overload, so the grid row is greyed only after the stop has
		// been saved.
		discontinueOrderNormalDrug(rowindex,gridPaneDynamic);


	}
    /**
     * For COPY (Create/Pasted) button control
     * @param btn
     * @param gridPaneDynamic
     * @param vBox
     * @param patient
     * @param rowindex
     * @param gridId 
     * @throws NumberFormatException
     * @throws SQLException 
     */
	public void copyOrderNormalDrug(Button btn, GridPane gridPaneDynamic ,VBox vBox,Patients patient,int rowindex, String gridId) throws NumberFormatException, SQLException {
		System.out.println("---->copyOrderNormalDrug()");
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		List alldetail=new ArrayList<>();
		 Iterator itrGrid=gridPaneDynamic.getChildren().iterator();
		 // Gathers the text of every Label below row 1 in columns 1, 24, 47 and so on (column
		 // index modulo 23 equal to 1). These texts are compared to the copied drug's name below.
		 // Every child needs a column index, or the modulo unboxes null.
		 while (itrGrid.hasNext()) {
			Node nodeHeader = (Node) itrGrid.next();
			
				if(GridPane.getRowIndex(nodeHeader)!=null&&GridPane.getRowIndex(nodeHeader)>1 && gridPaneDynamic!=null
						&&GridPane.getColumnIndex(nodeHeader)%23==1&&nodeHeader instanceof Label)
				{
					Label lbl=(Label)nodeHeader;
					alldetail.add(lbl.getText());
				}
			}
		 
		// Replaces any earlier copy. Only the first entry is tagged with gridId and checked for
		// duplicates.
		copyListForOrderNormalDrug = medService.selectOrderNormalInfoByOrderNormalSeqnNo(Integer.parseInt(btn.getId()));
		copyListForOrderNormalDrug.get(0).setGridId(gridId);
		for (int i = 0; i < alldetail.size(); i++) {
			// When the copied drug's name already appears in the grid and its first
			// duplicate-allowed value is N, the from and to dates are cleared so a paste does not
			// reuse them. Every match repeats the same lookup.
			if(copyListForOrderNormalDrug.get(0).getDrug().getDrug_name().toString().equals(alldetail.get(i).toString())){
				List allowDuplicate=drugService.getAllowDuplicateByDrugName(copyListForOrderNormalDrug.get(0).getDrug().getDrug_name().toString());
				if (allowDuplicate.get(0).equals("N")) {
					copyListForOrderNormalDrug.get(0).setFromDate(null);
					copyListForOrderNormalDrug.get(0).setTodate(null);
				}
			}
		}
		System.out.println(new StringBuilder(String.valueOf(btn.getId())).toString());

	}

	/**
	 * For TAPER button control
	 * 
	 * @param btn
	 * @param gridPaneDynamic
	 * @param vBox
	 * @param patient
	 * @param rowindex
	 * @param gridId
	 * @throws SQLException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	public void taperOrderNormalDrug(Button btn, GridPane gridPaneDynamic,
			VBox vBox, Patients patient, int rowindex, String gridId)
			throws SQLException, NoSuchMethodException, SecurityException,
			IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		System.out.println("---->taperOrderNormalDrug()");
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		// Loads the order named by btn's id into the static taper list, then at once builds the
		// taper row. This does not wait for a separate paste click.
		taperListForOrderNormalDrug = medService.selectOrderNormalInfoByOrderNormalSeqnNo((Integer.parseInt(btn.getId())));
		taperListForOrderNormalDrug.get(0).setGridId(gridId);
		
		// getDeclaredMethod searches only the runtime class of gridPaneDynamic, so a GridPane
		// subclass that does not declare getNumberOfRows makes this throw NoSuchMethodException.
		Method method = gridPaneDynamic.getClass().getDeclaredMethod("getNumberOfRows"); 
    	method.setAccessible(true);
		
		// Points at the grid's last row. For example, 10 rows give rowindex 9, and the temporary
		// button id becomes 7-9, pairing the row two above with the last one.
		rowindex = (Integer) method.invoke(gridPaneDynamic)-1;			
		
		Button tempButton = new Button();
		// The image-taper class on a fresh button gives it the style string button image-taper,
		// the value the taper branch of EditDynamicPaneCreation checks for.
		tempButton.getStyleClass().add("image-taper");
		tempButton.setId(new StringBuilder(String.valueOf(rowindex-2)).append("-").append(rowindex).toString());
		System.out.println(new StringBuilder(String.valueOf(btn.getId())).toString());
		
		// No order row is passed, so the pane is built for a new row rather than an existing one.
		createNewDynamicPane(rowindex, tempButton, gridPaneDynamic, null,null, patient);

	}
}
