/*
 * Drives a JavaFX screen that searches medication records by patient name, location and order date
 * range, and prints charts for the patients the user ticks. Each search clears the result grid and
 * adds one row per record. Each row has seven label cells and a checkbox in column 7 whose id is
 * the visit sequence number. That grid is the only selection state: select-all and printing both
 * walk its children to find the column-7 checkboxes. Printing reloads the ticked visits, merges
 * repeated orders, fills up to six schedule-time slots and seven date columns per order, and
 * passes one bean per patient to a compiled Jasper report. The colour helpers sort administration
 * records into previous, current and next buckets around the current time.
 */
package my.com.dalvofen.bcp.medicationchart;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import my.com.dalvofen.bcp.Main;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Mar;
import my.com.dalvofen.bcp.bean.MedAdminRecord;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.MarService;
import my.com.dalvofen.bcp.service.StockSummarService;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.MarServiceImpl;
import my.com.dalvofen.bcp.service.impl.StockSummaryServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;
import my.com.dalvofen.bcp.util.DateUtil;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.lang.time.DateUtils;

@SuppressWarnings("ALL")
public class MedicationChartListCtrl {
	/**
	 * Search criteria:
	 * 1.Patient name
	 * 2.Location
	 * 3.Date by
	 */
	@FXML
	private AutoCompleteTextField txt_patientName;
	/**
	 * Holds LocationSetup items whose first entry is replaced by an "All" entry; searches compare
	 * the selection's toString with "All".
	 */
	@FXML
	private ComboBox cb_location;
	/**
	 * An empty picker sends null to the service for that bound.
	 */
	@FXML
	private DatePicker orderDateFrom;
	@FXML
	private DatePicker orderDateTo;

	@FXML
	private Label syncdate;
	/**
	 * Result grid; it is cleared on every search, and its column-7 checkboxes are read back when
	 * select-all is toggled and when printing.
	 */
	@FXML
	private GridPane gridPanePatient;

	

	StockSummarService stockSummarService = new StockSummaryServiceImpl();

	/**
	 * Static cache of patient names shared by every instance; initialize resets it to null and
	 * doAutoText reloads it on first use.
	 */
	private static SortedSet<String> entries;

	LocationSetupServiceImpl locationSetupService = new LocationSetupServiceImpl();

	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();

	/**
	 * Only getMARStage uses this field; dosearch, printChart and doAutoText each create their own
	 * MarServiceImpl.
	 */
	MarService marservice = new MarServiceImpl();

	LoginCtrl loginCtrl = new LoginCtrl();

	@FXML
	private Label labelSessionUserName;
	
	/**
	 * Select-all box: toggling it copies its state to every row checkbox, and ticking or unticking
	 * any row clears it.
	 */
	@FXML
	private CheckBox ch_marSelect;


	@FXML
	private void eventFor_chMarSelect(Event e) {
		Node node;
		System.out.println("Select Event for Mar");
		
		// Every grid child is added with an explicit column index, so getColumnIndex below is
		// never null for nodes placed by this class.
		Iterator itrGrid = gridPanePatient.getChildren().iterator();
        while (itrGrid.hasNext()) {
            node = (Node) itrGrid.next();            
            if(node instanceof CheckBox ){
                if (GridPane.getColumnIndex(node).intValue()==7) {                	
                	((CheckBox)node).setSelected(ch_marSelect.isSelected());
                }
            }            
        }		
	}
	@FXML
	private void search_patientName(MouseEvent me) {
		doAutoText();
	}

	public void doAutoText() {
		// Names are fetched once and then reused until initialize clears the cache.
		if (entries == null) {
			MarService marservice = new MarServiceImpl();
			entries = marservice.getPatientName();
		}

		// Passes the cached names, the text typed so far and this controller to the field's
		// setOnAction_mar.
		txt_patientName.setOnAction_mar(entries, txt_patientName.getText(), this);
		System.out.println("i");

	}

	/**
	 * Stop signal for the polling loop in medicationChartSearch: the search task sets it false to
	 * end the loop, and the loop sets it back to true once it exits. Because it is static, every
	 * controller instance shares it.
	 */
	public static volatile boolean processIndication = true;

	@FXML
	private void medicationChartSearch(ActionEvent event) throws SQLException {

		// Shows a modal, undecorated stage with a spinner while the search runs; a hidden button's
		// handler starts the worker thread.
		final ProgressIndicator loadingIndicator = new ProgressIndicator();
		final Button button = new Button();
		final Stage primaryStage = new Stage();

		loadingIndicator.setVisible(false);
		button.setVisible(false);

		button.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				loadingIndicator.setVisible(true);
				new Thread(new Runnable() {
					public void run() {
						try {
							// Polls every 200 ms for at most 2000 rounds, so the spinner stage
							// closes after about 400 seconds even if the search never clears the
							// flag.
							for (int processCount = 0; processCount < 2000; processCount++) {
								if (!processIndication) {
									break;
								}

								Thread.sleep(200);
								// Only the first round queues the search, so it runs once; it is
								// posted with runLater because dosearch changes UI nodes and must
								// run on the FX thread.
								if (processCount == 0) {
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											try {
												dosearch();
												// The loop sees this on its next check, up to 200 ms
												// later, and exits.
												processIndication = false;
											} catch (Exception e) {
												processIndication = false;
												e.printStackTrace();
												CommonUtil.alertBoxErrorOccured();
											}

										}
									});
								}
							}
							// Resets the flag so the next search's loop does not stop on its first
							// check.
							processIndication = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							// The finally block closes the spinner stage on the FX thread whether
							// the loop ended normally, timed out or was interrupted.
							Platform.runLater(new Runnable() {
								@Override
								public void run() {
									loadingIndicator.setVisible(false);
									primaryStage.close();
								}
							});
						}
					}
				}).start();
			}
		});

		StackPane root = StackPaneBuilder.create()
				.children(StackPaneBuilder.create().children(loadingIndicator).build(), button).build();

		// fire runs the handler at once, so the worker thread is started before the stage is
		// shown.
		button.fire();
		primaryStage.initModality(Modality.APPLICATION_MODAL);
		primaryStage.initStyle(StageStyle.UNDECORATED);
		primaryStage.setScene(new Scene(root));
		primaryStage.show();

	}

	@FXML
	private void search_byLocation() {
		/* this is functiuon used the item changed */
		System.out.println("Select Location");
		// Does not search right away; it installs the handler that runs dosearch on later
		// selection changes, replacing any handler set before.
		cb_location.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					dosearch();
				} catch (SQLException e) {
					e.printStackTrace();
					CommonUtil.alertBoxErrorOccured();
				}
			}

		});

	}

	@FXML
	private void search_byorderDateFrom() {
		// Same pattern as search_byLocation: each date change triggers a fresh search.
		orderDateFrom.setOnAction(event -> {
			try {
				dosearch();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.alertBoxErrorOccured();
			}
		});
	}

	@FXML
	private void search_byorderDateTo() {
		orderDateTo.setOnAction(event -> {
			try {
				dosearch();

			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.alertBoxErrorOccured();
			}
		});
	}

	@FXML
	private void initialize() throws SQLException, ParseException {
		// Clearing the static cache makes doAutoText below reload names from the service for this
		// newly loaded screen.
		this.entries = null;
		syncdate.setText(LoginCtrl.sessionLastSyncDate);
		refreshList();
		labelSessionUserName.setText(LoginCtrl.sessionUserName);
		doAutoText();

		
	}

	public void refreshList() {
		ObservableList<LocationSetup> listCollection = null;
		// Requires a non-empty list; set(0, ...) replaces the first loaded location with "All"
		// rather than inserting a new entry.
		listCollection = locationSetupService.getLocationsByLocationType("NU");
		LocationSetup location = new LocationSetup();
		location.setDescription("All");
		listCollection.set(0, location);
		cb_location.setItems(listCollection);

		// Both branches select index 0, so the combo always starts on "All".
		if (LoginCtrl.location != null && !LoginCtrl.location.toString()
		.equals("-SELECT-")) {
			cb_location.setValue(listCollection.get(0));
		} else {
			cb_location.setValue(listCollection.get(0));
		}
		

	}

	/* medication chart searching */
	@FXML
	private void medicationSearch(ActionEvent event) throws IOException, SQLException {
		dosearch();
	}

	public void dosearch() throws SQLException {
		// An empty name or location string and a null date are what the service receives when that
		// criterion is unset.
		String search_patientName = "";
		String search_visitLocation = "";
		LocalDate dateFrom = null;
		LocalDate dateTo = null;
		List<Mar> list = new ArrayList<Mar>();

		MarService marservice = new MarServiceImpl();
		// Clears the previous rows and the no-result styling before new rows are added.
		refreshGridLabelOnly();
		if (!txt_patientName.getText().isEmpty()) {
			search_patientName = txt_patientName.getText().toString();
		}
		// No selection or "All" leaves the location empty; otherwise the item's toString text is
		// what is sent to the service.
		if (cb_location.getSelectionModel().getSelectedItem() != null&& !cb_location.getSelectionModel().getSelectedItem().toString().equals("All")) {
				search_visitLocation = cb_location.getSelectionModel().getSelectedItem().toString();
	    }
		if (orderDateFrom.getValue() != null) {
			dateFrom = orderDateFrom.getValue();
		}

		if (orderDateTo.getValue() != null) {
			dateTo = orderDateTo.getValue();
		}

		list = marservice.selectMarInfo(search_patientName, search_visitLocation, dateFrom, dateTo);
		// i and j advance together, so each record's grid row equals its position in the list.
		int i = 0;

		for (int j = 0; j < list.size(); j++) {
			addComponentsGridOnlyLable(i, list.get(j), false, list.size());
			i++;
		}
		// The no-result label goes in column 3, row 0; it is not a checkbox, so printing then
		// finds nothing selected.
		if (list.size() == 0) {
			Label norecard = new Label("No search result found");
			gridPanePatient.setStyle("-fx-background-color: #F9F9F9;");
			GridPane.setHalignment(norecard, HPos.CENTER);
			gridPanePatient.add(norecard, 3, 0);
		}
		gridPanePatient.requestFocus();

	}

	/**
	 * Adds one row of eight cells: seven labels in columns 0 to 6, taken in order by the
	 * post-incremented i, and the checkbox in column 7, which the select-all and print code look
	 * for.
	 */
	private void addComponentsGridOnlyLable(int index, Mar mar, boolean flag, int size) throws SQLException {

		int i = 0;
		// MRN NUMBER
		Label lbl_patientmrn = new Label();
		// Only the first label's id is set, to the row index.
		lbl_patientmrn.setId(index + "");
		lbl_patientmrn.setText(mar.getPatient_mrn());
		lbl_patientmrn.setPrefWidth(200);
		lbl_patientmrn.setAlignment(Pos.CENTER_LEFT);
		lbl_patientmrn.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_patientmrn, i++, index);

		// NAME
		Label lbl_name = new Label();
		lbl_name.setText(mar.getPatient_fullname());
		lbl_name.setPrefWidth(200);
		lbl_name.setAlignment(Pos.CENTER_LEFT);
		lbl_name.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_name, i++, index);

		// BED NO
		Label lbl_bedno = new Label();
		lbl_bedno.setText(mar.getBed_no());
		lbl_bedno.setPrefWidth(200);
		lbl_bedno.setAlignment(Pos.CENTER_LEFT);
		lbl_bedno.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_bedno, i++, index);

		// PRN
		Label lbl_prn = new Label();
		lbl_prn.setText(mar.getFreq_code());
		lbl_prn.setPrefWidth(200);
		lbl_prn.setAlignment(Pos.CENTER_LEFT);
		lbl_prn.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_prn, i++, index);
		
		
		// MAR
		Label lbl_previous = new Label();
		lbl_previous.setText("");
		lbl_previous.setPrefWidth(200);
		lbl_previous.setAlignment(Pos.CENTER_LEFT);
		lbl_previous.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_previous, i++, index);

		Label lbl_current = new Label();
		lbl_current.setText("");
		lbl_current.setPrefWidth(200);
		lbl_current.setAlignment(Pos.CENTER_LEFT);
		lbl_current.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_current, i++, index);

		Label lbl_next = new Label();
		lbl_next.setText("");
		lbl_next.setPrefWidth(200);
		lbl_next.setAlignment(Pos.CENTER_LEFT);
		lbl_next.getStyleClass().add("mar-list-grid-cell");
		gridPanePatient.add(lbl_next, i++, index);

		// Selection CheckBox
		CheckBox chk_select = new CheckBox();
		chk_select.setPrefWidth(200);
		chk_select.setAlignment(Pos.CENTER_LEFT);
		// The id carries the visit sequence number as text, and medcationChart parses it back with
		// Integer.parseInt.
		chk_select.setId(mar.getVisit_seqno() + "");
		chk_select.getStyleClass().add("mar-list-grid-cell-only-for-Checkbox");		
		gridPanePatient.add(chk_select, i++, index);

		/* Changing a row selection clears the select-all box */
		chk_select.setOnAction((event) -> {
			ch_marSelect.setSelected(false);			
			
		});
		

	}

	public void refreshGridLabelOnly() {
		// Removing the border class before adding it again stops a copy piling up on each search;
		// setting the style to null drops the grey background set for an empty result.
		gridPanePatient.getStyleClass().removeAll(new String[]{"mar-grid-list-border"});

		gridPanePatient.getChildren().clear();

		gridPanePatient.setStyle(null);
		gridPanePatient.getStyleClass().add("mar-grid-list-border");
	}

	
	/** print multiple patient record
	 * 
	 * @param event the event*/
	 
	@FXML
	private void medcationChart(ActionEvent event) throws JRException {
		 
		 // Collects the ticked visit numbers in the grid's child order, then prints them or, if
		 // none are ticked, shows an information alert.
		 List<Integer> listVisitSeqno= new ArrayList<Integer>();
		 
		 // find out the checked records and put them int he list.		 		
			if(gridPanePatient != null) {
				Iterator itrGrid = gridPanePatient.getChildren().iterator();
				CheckBox chkVisitSeq; Node nodeHeader;
				while(itrGrid.hasNext()) {
					nodeHeader = (Node)  (itrGrid.next());            
					if(nodeHeader instanceof CheckBox ) {      
						chkVisitSeq = (CheckBox ) nodeHeader;                	
						// Only checkboxes in column 7 that have an id count.
						if (GridPane.getColumnIndex(nodeHeader).intValue()==7 && (chkVisitSeq.getId() != null)  ){
							if (chkVisitSeq.isSelected()) {
								listVisitSeqno.add(Integer.parseInt(chkVisitSeq.getId()));						
							}				
						}                	
					}
				}	 
		
			}
			
			if(listVisitSeqno != null  && !listVisitSeqno.isEmpty()) {
				printChart(listVisitSeqno);
			}else {
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Atleast One Patient");
			}
			
		 
		 
		
		
		gridPanePatient.requestFocus();

	}
	/**
	 * Reloads the selected visits, builds one MarChartBean per patient with their merged records,
	 * fills the report and opens it in a viewer. Errors inside the try block are printed, alerted
	 * and logged.
	 */
	private void printChart(List<Integer> listVisitSeqno) throws JRException {
		JasperPrint jasperPrint = null;
		Connection conn = null;
		Statement ps=null;
		
		URL jasperResURL = null;
		JasperReport jasperReport;
		String file="/marMedicationChart.jasper";	
		MarService marservice = new MarServiceImpl();
		List<Mar> checkedList=new ArrayList<Mar>();
		
	    // Called outside the try block, so anything it throws goes to the caller instead of the
	    // error alert.
	    checkedList = marservice.selectMarInfo_byVisitSeqno(listVisitSeqno);
	    
	    try {
		if(checkedList != null && !checkedList.isEmpty()) {			
			String hospital="";
   		    // The upper-cased facility name is sent as a report parameter and also stored on each
   		    // bean.
   		    hospital = DbConnection.getFacility().toUpperCase();
			List<MarChartBean> marChartBeans = new ArrayList<MarChartBean>(); 
			for(Mar selectedMar:checkedList) {
				MarChartBean marChartBean = new MarChartBean();
				marChartBean.setName(selectedMar.getPatient_fullname());
				marChartBean.setPatientMrn(selectedMar.getPatient_mrn());
				marChartBean.setIdNo(selectedMar.getPatient_idno());
				marChartBean.setHospitalName(DbConnection.getFacility().toUpperCase());
				marChartBean.setAge("");
				marChartBean.setWeight(selectedMar.getPatientWeight());
				marChartBean.setAllergies("");
				marChartBean.setDiagnosises("");
				marChartBean.setWardBedNo(selectedMar.getBed_no());
				
				List<Mar> mars = marservice.getAllMarsForLabelCharting(selectedMar.getVisit_seqno()); 
				// Records sharing a key of order transaction, drug, frequency, quantity and route
				// are charted once: the first with a key is kept and later ones are skipped. An
				// example key is T1-D1-TDS-2-PO.
				List<String> avoidDuplicatedMarRecord = new ArrayList<>();
				for(Mar mar:mars) {
					// The record's own scheduled time is used only for a STAT order whose first
					// slot is still empty.
					String schdTime = mar.getSched_adm_datetime() != null ? 
							DateUtil.format_time_only.format(mar.getSched_adm_datetime()) : "";
					String orderTxnDrugcode = mar.getOrd_trxn_no()+"-"+
							  mar.getDrug_code()+"-"+
							  mar.getFreq_code()+"-"+
							  mar.getQuantity()+"-"+
							  mar.getAdmin_route_code();
					if(avoidDuplicatedMarRecord.contains(orderTxnDrugcode)) {
						// already charted
					} else {						
						avoidDuplicatedMarRecord.add(orderTxnDrugcode);
						List<Mar> schedules = marservice.getMarsScheduleTime(mar.getVisit_seqno(), mar.getOrder_child_seq(),mar.getOrd_trxn_no());						
						
						if(null == mar.getSchdtime1() && "STAT".equals(mar.getFreq_type())) {
							
							mar.setSchdtime1(schdTime);
						} 
						// For orders that are neither PRN nor STAT, each schedule time fills the
						// first empty slot, up to six. A slot is skipped if the time already sits
						// in an earlier slot, and times that do not fit are dropped. For example,
						// 08:00, 14:00, 08:00 gives slot1 08:00 and slot2 14:00, and the second
						// 08:00 matches slot1 so it is dropped.
						if(!"PRN".equals(mar.getFreq_type()) && 
								!"STAT".equals(mar.getFreq_type())) {
							for(Mar sche:schedules){
								schdTime = sche.getSched_adm_datetime() != null ? 
										DateUtil.format_time_only.format(sche.getSched_adm_datetime()) : "";						
								if(null == mar.getSchdtime1()) {							
									// With split dosing "Y", the slot text gets the dose in
									// brackets, such as 08:00 (2); sameTime still treats that as
									// 08:00.
									mar.setSchdtime1(
										mar.getSplit_dose_yn() != null && mar.getSplit_dose_yn().equals("Y")?
												 	schdTime+" "+"("+sche.getSplit_dose()+")" : schdTime);
								} else if(null == mar.getSchdtime2() && !sameTime(mar.getSchdtime1(), schdTime)) { 
									mar.setSchdtime2(
											mar.getSplit_dose_yn() != null && mar.getSplit_dose_yn().equals("Y")?
												 	schdTime+" "+"("+sche.getSplit_dose()+")" : schdTime);															
								} else if(null == mar.getSchdtime3()
										&& !sameTime(mar.getSchdtime1(), schdTime)
										&& !sameTime(mar.getSchdtime2(), schdTime)) {
									mar.setSchdtime3(
											mar.getSplit_dose_yn() != null && mar.getSplit_dose_yn().equals("Y")?
												 	schdTime+" "+"("+sche.getSplit_dose()+")" : schdTime);													
								} else if(null == mar.getSchdtime4()
										&& !sameTime(mar.getSchdtime1(), schdTime)
										&& !sameTime(mar.getSchdtime2(), schdTime)
										&& !sameTime(mar.getSchdtime3(), schdTime)) {
									mar.setSchdtime4(
											mar.getSplit_dose_yn() != null && mar.getSplit_dose_yn().equals("Y")?
												 	schdTime+" "+"("+sche.getSplit_dose()+")" : schdTime);													
								} else if(null == mar.getSchdtime5()
										&& !sameTime(mar.getSchdtime1(), schdTime)
										&& !sameTime(mar.getSchdtime2(), schdTime)
										&& !sameTime(mar.getSchdtime3(), schdTime)
										&& !sameTime(mar.getSchdtime4(), schdTime)) {
									mar.setSchdtime5(
											mar.getSplit_dose_yn() != null && mar.getSplit_dose_yn().equals("Y")?
												 	schdTime+" "+"("+sche.getSplit_dose()+")" : schdTime);													
								} else if(null == mar.getSchdtime6()
										&& !sameTime(mar.getSchdtime1(), schdTime)
										&& !sameTime(mar.getSchdtime2(), schdTime)
										&& !sameTime(mar.getSchdtime3(), schdTime)
										&& !sameTime(mar.getSchdtime4(), schdTime)
										&& !sameTime(mar.getSchdtime5(), schdTime)) {
									mar.setSchdtime6(
											mar.getSplit_dose_yn() != null && mar.getSplit_dose_yn().equals("Y")?
												 	schdTime+" "+"("+sche.getSplit_dose()+")" : schdTime);													
								}
							}
						}
						
						
						
						// The returned object replaces the local reference; every later change,
						// and the bean entry, uses the returned record.
						mar= marservice.getMarsScheduleDate(mar);
						
						
						if("PRN".equalsIgnoreCase(mar.getFreq_type()) || "INT".equalsIgnoreCase(mar.getMar_type())) {
							// Duration is read as days, and weeks are multiplied by 7. Up to seven
							// date columns are filled in a row from the scheduled date. For
							// example, 2 weeks gives 14 rounds, but only rounds 0 to 6 set a date.
							int marDuration = "Weeks".equalsIgnoreCase(mar.getDuration_code()) ? ((int)mar.getDuration() * 7) : (int)mar.getDuration();
							for(int i=0; i<marDuration; ++i) {
								if(i == 0) {			
									// Adding 0 days gives a new Date equal to the scheduled one.
									mar.setSchedAdmDatetime(DateUtils.addDays(mar.getSched_adm_datetime(), 0));								
								} else if(i == 1) {
									mar.setSchedAdmDatetime1(DateUtils.addDays(mar.getSched_adm_datetime(), 1));
								} else if(i == 2) {
									mar.setSchedAdmDatetime2(DateUtils.addDays(mar.getSchedAdmDatetime1(), 1));
								} else if(i == 3) {
									mar.setSchedAdmDatetime3(DateUtils.addDays(mar.getSchedAdmDatetime2(), 1));
								} else if(i == 4) {
									mar.setSchedAdmDatetime4(DateUtils.addDays(mar.getSchedAdmDatetime3(), 1));
								} else if(i == 5) {
									mar.setSchedAdmDatetime5(DateUtils.addDays(mar.getSchedAdmDatetime4(), 1));
								} else if(i == 6) {
									mar.setSchedAdmDatetime6(DateUtils.addDays(mar.getSchedAdmDatetime5(), 1));
								}
							}
						}
						mar.setOrderCreated(mar.getPrescriber_name());
						long countCancelledMars = marservice.getMARDiscontinueOrCancelledCountByOrderChildSeqnoAndOrderType(
														mar.getOrder_child_seq(), 
														mar.getOrder_typ(),
														mar.getVisit_seqno());
						// One or more discontinued or cancelled records for this order child marks
						// the charted entry "CA".
						if(countCancelledMars > 0) {
							mar.setStatus("CA");
						}
						
						marChartBean.getMars().add(mar);				
					}
				}	
				marChartBeans.add(marChartBean);
			}
			
			// The compiled report is loaded from the classpath relative to Main; the logo
			// parameter is sent as an empty string.
			jasperResURL = Main.class.getResource(file);
    		jasperReport = (JasperReport) JRLoader.loadObject(jasperResURL);				
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("hospitalName",hospital);
			parameters.put("logo","");
			
			JasperPrint print = JasperFillManager.fillReport(jasperReport,parameters,new JRBeanCollectionDataSource(marChartBeans));
			
			JRViewer viewer = new JRViewer(print);
			// Passing false to viewReport means closing the viewer window does not exit the
			// application.
			JasperViewer.viewReport(print, false);	
		}else {
		   CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, "Please Select Atleast One Patient");
		}
      
	    }catch(Exception e){
	    	 e.printStackTrace();
	    	 String error = CommonUtil.exceptionToStringConversion(e);
	    	 CommonUtil.alertBoxErrorOccured();
	    	 // The stack trace text is saved to the error log under the "STOCKSUMMARY" tag.
	    	 CommonUtil.saveErrorLog(error, "STOCKSUMMARY", null);
	     }		     
		}
	
	/**
	 * True when the slot equals the time or is that time with a split-dose suffix; a null slot is
	 * false. For example, "08:00 (1.5)" matches "08:00", but "08:00" does not match "08:0" because
	 * the " (" suffix is required.
	 */
	private static boolean sameTime(String slot, String time) {
		return slot != null && (slot.equals(time) || slot.startsWith(time + " ("));
	}

	/**
	 * Previous bucket: white if empty, red if any record is "OA", green if every record is "AD",
	 * otherwise white. For example, AD, AD gives green, and AD, OA gives red because the break
	 * leaves count below the size.
	 */
	private String getPreviousColor(int patientVisitSeq) throws SQLException {
		String color = "white";
		int count = 0;
		List<MedAdminRecord> previousMARs=getMARStage(patientVisitSeq).get(0);
		if(previousMARs!=null && previousMARs.size()!=0) {
			for(MedAdminRecord medAdminRecord:previousMARs) {
				if("OA".equals(medAdminRecord.getStatus())) {
					color = "red";
					break;
				} else if("AD".equals(medAdminRecord.getStatus())) {
					count++;
				}
			}
			if(count==previousMARs.size()) {
				color="green";
			}
		} else {
			return "white";
		}
		
		return color;
	}
	
	private String getCurrentColor(int patientVisitSeq) throws SQLException {
		String color = "white";
		// Same rules as the previous bucket, except that "OA" gives grey instead of red.
		List<MedAdminRecord> currentMARs=getMARStage(patientVisitSeq).get(1);
		if(currentMARs!=null && currentMARs.size()!=0) {
			int count = 0;
			for(MedAdminRecord medAdminRecord:currentMARs) {
				if("OA".equals(medAdminRecord.getStatus())) {
					color = "grey";
					break;
				} else if("AD".equals(medAdminRecord.getStatus())) {
					count++;
				}
			}
			if(count==currentMARs.size()) {
				color="green";
			}
		} else {
			return "white";
		}
		
		return color;
	}
	
	/**
	 * Next bucket: grey if any record is "OA", otherwise white; it never turns green.
	 */
	private String getNextColor(int patientVisitSeq) throws SQLException {
		String color = "white";
		List<MedAdminRecord> nextMARs=getMARStage(patientVisitSeq).get(2);
		if(nextMARs!=null && nextMARs.size()!=0) {
			
			for(MedAdminRecord medAdminRecord:nextMARs) {
				if("OA".equals(medAdminRecord.getStatus())) {
					color = "grey";
					break;
				} 
			}
		} else {
			return "white";
		}
		
		return color;
	}
	
	/**
	 * Splits a visit's administration records into previous, current and next at list positions 0,
	 * 1 and 2, each call querying again. The window is now minus and plus the first MAR_DURATION
	 * code value in minutes. For example, a value of 60 at 10:00 gives 09:00 to 11:00.
	 */
	private List<List<MedAdminRecord>> getMARStage(int patientVisitSeqno) throws SQLException {
		List<List<MedAdminRecord>> marStage=new ArrayList<>();
		List<MedAdminRecord> medAdminRecords=(List<MedAdminRecord>)marservice.getAllMedAminRecords(patientVisitSeqno);
		Refcodes refcode=(Refcodes) refImpl.getRefCodeByRcdomain("MAR_DURATION").iterator().next();
		Date currentStartDate = DateUtils.addMinutes(new Date(), -Integer.parseInt(refcode.getRc_value()));
		Date currentEndDate = DateUtils.addMinutes(new Date(), Integer.parseInt(refcode.getRc_value()));
		List<MedAdminRecord> previousMARs = new ArrayList<MedAdminRecord>();
		List<MedAdminRecord> currentMARs = new ArrayList<MedAdminRecord>();
		List<MedAdminRecord> nextMARs = new ArrayList<MedAdminRecord>();
		for(MedAdminRecord medAdminRecord:medAdminRecords) {
			// PRN records always go in the current bucket, whatever their time.
			if("PRN".equals(medAdminRecord.getFreqType())) {
				currentMARs.add(medAdminRecord);
				continue;
			}
			if(DateUtil.lessThan(medAdminRecord.getScheduleAdminDatetime(),currentStartDate)) {
				previousMARs.add(medAdminRecord);
			} 
			if(DateUtil.greaterThan(medAdminRecord.getScheduleAdminDatetime(),currentStartDate) 
					&& DateUtil.lessThan(medAdminRecord.getScheduleAdminDatetime(),currentEndDate)) {
				currentMARs.add(medAdminRecord);
			}
			if(DateUtil.greaterThan(medAdminRecord.getScheduleAdminDatetime(),currentEndDate)) {
				nextMARs.add(medAdminRecord);
			} 
		}
		marStage.add(previousMARs);
		marStage.add(currentMARs);
		marStage.add(nextMARs);
		return marStage;
	}
	
}
