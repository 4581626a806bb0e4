/*
 * Drives a JavaFX screen that lists stock per drug and dispense location, filtered by a location
 * combo box and two stock-availability checkboxes, and prints the same rows as a JasperReports
 * report. A search runs doInit, which may rebuild the summary header rows through the services and
 * then groups the returned rows into the stockSummary list. initialize then redraws the filter
 * controls and builds a fixed header grid and a scrolled detail grid from that list. The instance
 * fields carry the chosen filters from doInit into initialize, which resets the controls from
 * them, so the two must run in that order; printEvent reads the same list, so it reflects the last
 * search.
 */
package my.com.dalvofen.bcp.stocksummary;

import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import my.com.dalvofen.bcp.Main;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.service.MedicationOrderService;
import my.com.dalvofen.bcp.service.StockSummarService;
import my.com.dalvofen.bcp.service.impl.LocationSetupServiceImpl;
import my.com.dalvofen.bcp.service.impl.MedicationOrderServiceImpl;
import my.com.dalvofen.bcp.service.impl.StockSummaryServiceImpl;
import my.com.dalvofen.bcp.stocksummary.bean.StockSummary;
import my.com.dalvofen.bcp.stocksummary.bean.StockSummaryDetail;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Controller bound by FXML; the annotated fields are injected by the loader before initialize
 * first runs, and initialize is called again after each search.
 */
public class StockSummaryListCtrl {

	@FXML
	private AnchorPane mainAnchorPane;

	@FXML
	private CheckBox isYes, isNo;

	@FXML
	private Label labelSessionUserName, syncdate;

	@FXML
	private ComboBox cb_location;

	/**
	 * Location filter chosen by the last doInit, either "All" or the selected description; it is
	 * empty until the first search, which lets initialize fall back to the login location.
	 */
	String search_disp_location = "";

	@FXML
	LocationSetupServiceImpl locationSetupService = new LocationSetupServiceImpl();

	/**
	 * Rows shown on screen and printed; doInit refills it in place with one entry per returned
	 * row, so an entry's index equals its source row's index.
	 */
	public List<StockSummary> stockSummary = new ArrayList<StockSummary>(0);

	/**
	 * Read once when the controller is created; a null login id gives 0, and a non-numeric one
	 * makes construction fail with NumberFormatException.
	 */
	private int userid = LoginCtrl.userid != null ? Integer
			.parseInt(LoginCtrl.userid) : 0;

	@FXML
	private Button btn_print;

	/**
	 * One scroll pane reused across redraws; initialize removes and re-adds it so it appears once
	 * among the anchor pane's children.
	 */
	ScrollPane sPane = new ScrollPane();

	/**
	 * Header grid currently on screen, kept so the next initialize can remove it before adding a
	 * new one; null before the first draw.
	 */
	private GridPane shownHeaderPane;

	StockSummarService stockSummarService = new StockSummaryServiceImpl();

	/**
	 * Checkbox states saved by doInit and written back by initialize; both start true, so the
	 * first load shows both boxes ticked.
	 */
	public boolean isSelectedYes = true;
	public boolean isSelectedNo = true;

	/**
	 * Static, so it is shared by every instance and thread: the waiting worker in searchEvent
	 * loops while it is true, the FX-thread task clears it when the search work ends, and the
	 * worker sets it back to true for the next search.
	 */
	public static volatile boolean processIndication = true;

	/**
	 * Shows an undecorated modal stage with a spinner while the search runs. The hidden button
	 * only carries the handler; firing it runs the handler at once on the FX thread, which starts
	 * a worker that queues doInit and initialize on the FX thread, waits for them to finish, then
	 * closes the stage.
	 */
	@FXML
	private void searchEvent(ActionEvent ae) throws ParseException {
		final ProgressIndicator loadingIndicator = new ProgressIndicator();
		final Button button = new Button();
		final Stage primaryStage = new Stage();

		loadingIndicator.setVisible(false);
		button.setVisible(false);
		button.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				loadingIndicator.setVisible(true);

				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						try {

							// Polls every 200 ms for at most 2000 rounds, about 400 seconds. The
							// flag is cleared once doInit and initialize have run, even if they
							// throw.
							for (int i = 0; i < 2000
									&& processIndication == true; i++) {
								Thread.sleep(200);
								// Posting only on the first round queues the work once, after the
								// first 200 ms sleep; later rounds only wait for the flag to drop.
								if (i == 0) {
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											try {
												doInit();
												initialize();
											} catch (Exception e) {
												e.printStackTrace();
												CommonUtil.alertBoxErrorOccured();
											} finally {
												processIndication = false;
											}
										}
									});

								}

							}
							// Reset so the loop of the next search starts waiting again.
							processIndication = true;
						} catch (InterruptedException e) {

							e.printStackTrace();
						} finally {

							// Runs after normal exit, timeout or interruption, so the spinner
							// stage is closed on every path; the close is posted with runLater
							// because the worker is not the FX thread.
							Platform.runLater(new Runnable() {

								@Override
								public void run() {

									loadingIndicator.setVisible(false);
									primaryStage.close();
								}

							});

						}
					}

				};

				new Thread(runnable).start();

			}
		});

		StackPane root1 = StackPaneBuilder.create()

				.children(
						StackPaneBuilder.create().children(loadingIndicator).build(),
						button).build();

		// The handler only starts the worker, so the stage is shown right after while the worker
		// is still in its first sleep.
		button.fire();

		primaryStage.initModality(Modality.APPLICATION_MODAL);
		primaryStage.initStyle(StageStyle.UNDECORATED);
		primaryStage.setScene(new Scene(root1));
		primaryStage.show();

		labelSessionUserName.requestFocus();

	}

	/**
	 * Fills the compiled report /stockSummarry.jasper with parameters from the current controls
	 * and the rows in stockSummary, then opens it in a JasperViewer window; passing false to
	 * viewReport keeps the application running when that window closes. Failures after the
	 * facility name is read are shown as an alert and saved to the error log under STOCKSUMMARY.
	 */
	@FXML
	private void printEvent(ActionEvent ae) throws JRException {
		System.out.println("printEvent method ");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		String hospital = "";

		hospital = DbConnection.getFacility().toUpperCase();
		URL jasperImgURL = Main.class.getResource(
				"/img/bcp-logo.png");

		String logoUrl = "";

		try {

			parameters.put("facilityName", hospital);
			// An empty or unset location prints as All, matching the filter doInit applies.
			parameters.put("dispenseLocation",
					cb_location.getValue() != null
							&& !cb_location.getValue().toString().isEmpty() ? cb_location
							.getValue() : "All");
			// Describes the availability filter: both boxes give "Yes , No", neither gives an
			// empty string, otherwise the one ticked box.
			parameters
					.put("stockAvailable", isYes.isSelected()
							&& isNo.isSelected() ? "Yes , No"
							: (!isYes.isSelected() && !isNo.isSelected()) ? ""
									: isYes.isSelected() ? "Yes"
											: isNo.isSelected() ? "No" : "");
			parameters.put("printedBy",
					labelSessionUserName.getText() != null ? labelSessionUserName
							.getText() : "");
			parameters.put("dateOfPreparation",
					CommonUtil.getFormattedDate(new Date()));
			parameters.put("logo", jasperImgURL.toString());

			// Both date bounds are today's date, the same value as dateOfPreparation.
			parameters.put("dateFrom",
					CommonUtil.getFormattedDate(new Date()));
			parameters.put("dateTo",
					CommonUtil.getFormattedDate(new Date()));

			URL jasperResURL = Main.class.getResource(
					"/stockSummarry.jasper");

			JasperReport jasperReport = (JasperReport) JRLoader
					.loadObject(jasperResURL);
			// Uses the rows from the last search as they stand; nothing is reloaded here, so
			// printing before any search finds the list empty and only shows the info alert.
			if (!stockSummary.isEmpty()) {

				JasperPrint print = JasperFillManager.fillReport(jasperReport,
						parameters, new StockSummaryDataset(stockSummary));

				JRViewer jv = new net.sf.jasperreports.view.JRViewer(print);
				JasperViewer.viewReport(print, false);
			} else {
				CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
						"No records to print");

			}

			labelSessionUserName.requestFocus();

		} catch (Exception e) {
			e.printStackTrace();
			String error = CommonUtil.exceptionToStringConversion(e);
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(error, "STOCKSUMMARY", null);
		}

	}

	
	/**
	 * Reads the filters, refreshes the summary header rows when needed and rebuilds stockSummary
	 * from the service's rows; it touches controls, so it must run on the FX thread, as both
	 * callers do. Rows sharing a drug name and location become one group whose first entry carries
	 * location, drug, SKU and dispensed quantity, and whose first detail holds the group's total
	 * available quantity.
	 */
	private void doInit() throws ParseException {
		String user = "";
		Long countRecord = null;
		
		search_disp_location = cb_location.getValue() != null ? cb_location
				.getValue().toString() : "";
				
		boolean isyes = false, isno = false;
		// Saved into fields because initialize, which runs next, resets the checkboxes from them.
		isSelectedYes = isYes.isSelected();
		isSelectedNo = isNo.isSelected();
			
		if(isYes.isSelected()){
			isyes= true;
		}
		
		if(isNo.isSelected()){
			isno= true;
		}
		
		// Any selection other than a non-empty item that is not "All" becomes "All"; the
		// assignment from getValue above is overwritten either way.
		if(!(cb_location.getSelectionModel().getSelectedItem() != null &&
			!cb_location.getSelectionModel().getSelectedItem().toString().equals("All") && 
			cb_location.getSelectionModel().getSelectedItem() != "")){
			search_disp_location = "All";
		}else{
			search_disp_location = cb_location.getSelectionModel().getSelectedItem().toString();
		}
		
		// Rebuild the summary headers only when no detail records exist yet
		countRecord = stockSummarService.getNoOfRecordFromStockSummayDtls();
		// Deletes before inserting so the headers hold only rows for the current filters; an
		// insert failure is alerted and logged, and the row fetch below still runs.
		if(countRecord==0){
			
			removeFromStockSummayHdrs();
			try{
			stockSummarService.insertStockSummaryHrds(isyes , isno ,search_disp_location , userid);
			} catch (Exception e) {
				String error = CommonUtil.exceptionToStringConversion(e);
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(error, "StockSummary", null);
			}
		}
			List<OrderNormalDrug> OrderNormalDrugList = stockSummarService
					.getStockDetailsFromStockSummaryHdrs(isyes,
							isno, search_disp_location); 

			String drugName = "";
			int n = OrderNormalDrugList.size(); 
			
			double totalQuantity = 0.0;
			int count = 0;
			
			// Cleared rather than replaced, so a list handed in through setStockSummary is the one
			// refilled.
			stockSummary.clear();
			List<String> isduplicateDrug = new ArrayList<String>();
			for (int i = 0; i < OrderNormalDrugList.size(); i++) {
				StockSummary StockSummary[] = new StockSummary[n];
				StockSummaryDetail stockSummaryDetail[] = new StockSummaryDetail[n];
			
					// Rows of the same drug at the same location are grouped under the first one
					drugName = OrderNormalDrugList.get(i).getDrug().getDrug_name().toString()+"-"+OrderNormalDrugList.get(i).getLocationSetup().getDescription().toString();
					// The key joins drug name and location description, e.g. "Drug A-Ward 1"; a
					// key seen before marks a continuation row of that group.
					if(!isduplicateDrug.contains(drugName)){
						isduplicateDrug.add(drugName);
						
						totalQuantity = 0.0;
						// count points at the group's first entry in stockSummary, valid because
						// exactly one entry is added per row; totals accumulate into the group
						// opened most recently, so a group's rows must be consecutive for its
						// total to be right.
						count = i;
					StockSummary[i] = new StockSummary();
					stockSummaryDetail[i] = new StockSummaryDetail();

					StockSummary[i].setDispenseLocation(OrderNormalDrugList
							.get(i).getLocationSetup() != null ? OrderNormalDrugList
							.get(i).getLocationSetup().getDescription()
							.toString() : "");
					StockSummary[i].setDrugName(OrderNormalDrugList.get(i)
							.getDrug().getDrug_name());
					StockSummary[i].setSkuuom(OrderNormalDrugList.get(i)
							.getUom().getUom_desc());
					StockSummary[i].setTotalDispensedQty(""+OrderNormalDrugList.get(i)
							.getSumOfDispenseQty());

					stockSummaryDetail[i].setItemCode(OrderNormalDrugList.get(
							i).getItemCode() != null ? OrderNormalDrugList
							.get(i).getItemCode() : "");
					stockSummaryDetail[i].setItemDesc(OrderNormalDrugList.get(
							i).getItemDesc() != null ? OrderNormalDrugList
							.get(i).getItemDesc() : "");
					// A zero quantity is written as "0" directly; other values go through
					// removeFloatingZeros.
					stockSummaryDetail[i]
							.setQtyAvailable(OrderNormalDrugList.get(i)
									.getSumofcurrentStockAvailable() != 0 ? ""
									+ CommonUtil
											.removeFloatingZeros(OrderNormalDrugList
													.get(i)
													.getSumofcurrentStockAvailable())
									: "0");
					
					totalQuantity += OrderNormalDrugList.get(i).getSumofcurrentStockAvailable();
					}else{
						// Continuation rows blank the group columns so the grid shows location and
						// drug once per group; SKU is left unset.
						StockSummary[i] = new StockSummary();
						stockSummaryDetail[i] = new StockSummaryDetail();
					StockSummary[i] = new StockSummary();
					StockSummary[i].setDispenseLocation("");
					StockSummary[i].setDrugName("");
					StockSummary[i].setTotalDispensedQty("");

					stockSummaryDetail[i].setItemCode(OrderNormalDrugList.get(
							i).getItemCode());
					stockSummaryDetail[i].setItemDesc(OrderNormalDrugList.get(
							i).getItemDesc());
					stockSummaryDetail[i]
							.setQtyAvailable(OrderNormalDrugList.get(i)
									.getSumofcurrentStockAvailable() != 0 ? ""
									+ CommonUtil
											.removeFloatingZeros(OrderNormalDrugList
													.get(i)
													.getSumofcurrentStockAvailable())
									: "0");				
					
					totalQuantity += OrderNormalDrugList.get(i).getSumofcurrentStockAvailable();
					}
					StockSummary[i].getStockSummaryDetail().add(
							stockSummaryDetail[i]);
				stockSummary.add(StockSummary[i]);
				// Rewritten after every row so the group's first detail ends up with the full
				// total. Example: rows A-X 5, A-X 3, B-X 0 set entry 0's total to 5 then 8 and
				// entry 2's to 0, each passed through removeFloatingZeros.
				stockSummary.get(count).getStockSummaryDetail().get(0).setTotalQty(""+CommonUtil.removeFloatingZeros(totalQuantity));
			}
			
			
		}
	
	/**
	 * Clears the stock summary header rows through the medication order service before doInit
	 * inserts new ones.
	 */
	private void removeFromStockSummayHdrs() {
		
		MedicationOrderService medService = new MedicationOrderServiceImpl();
		medService.deleteStockSummayHdrs();
	}

	/**
	 * Called by the FXML loader after injection and again after each doInit. It restores the
	 * filter controls from the saved fields, reloads the location list and replaces both grids,
	 * building new ones from stockSummary each time rather than updating the old ones.
	 */
	@FXML
	private void initialize() throws ParseException {
		
		syncdate.setText(LoginCtrl.sessionLastSyncDate);

		String user = "";
		isYes.setSelected(isSelectedYes);
		isNo.setSelected(isSelectedNo);

		if (LoginCtrl.sessionUserName != null
				&& !LoginCtrl.sessionUserName.isEmpty()) {
			user = LoginCtrl.sessionUserName;
		} else {
			// The fallback user only feeds the location lookup; the label below shows the raw
			// session name, which may be null.
			user="admin";
		}
		labelSessionUserName.setText(LoginCtrl.sessionUserName);

		ObservableList<LocationSetup> listCollection = locationSetupService
				.getLocationsAll(user);
		int index = 0;

		// The location list must hold at least one entry, since its first element is read without
		// a check; a leading "-SELECT-" placeholder is renamed "All" to serve as the no-filter
		// choice.
		if (listCollection
				.listIterator(index)
				.next()
				.getDescription()
				.equals("-SELECT-")) {
			listCollection.listIterator(index).next().setDescription("All"); 
		}

		cb_location.setItems(listCollection);

		// search_disp_location is empty only before the first doInit, so the login location is
		// preselected on first load and the last filter is kept afterwards.
		if (search_disp_location.isEmpty() && LoginCtrl.location != null
				&& !LoginCtrl.location.toString().equals("-SELECT-")) {

			cb_location.setValue(LoginCtrl.location); 
		} else {
			cb_location.setValue(search_disp_location);
		}

		GridPane gridPane = new GridPane();
		GridPane gridPaneHeader = new GridPane();
		gridPane.getChildren().clear();
		gridPane.setStyle("-fx-background-color: #ffffff;");
		gridPane.setLayoutX(18);
		gridPane.setLayoutY(121);
		gridPane.setPrefWidth(1300);

		// The header grid sits above the scroll pane (y 121 against 171) so headers stay put while
		// details scroll; matching column widths in addHeaders and addDetails keep the two
		// aligned.
		gridPaneHeader.setLayoutX(15);
		gridPaneHeader.setLayoutY(121);
		gridPaneHeader.setPrefWidth(1300);

		addHeaders(gridPaneHeader);

		addDetails(gridPane, stockSummary);

		sPane.setContent(gridPane);
		sPane.setLayoutX(14);
		sPane.setLayoutY(171);
		sPane.setMaxHeight(480);
		sPane.setPannable(true);
		sPane.setFitToHeight(true);

		sPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		sPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);

		// On the first call this removes null and changes nothing; later calls drop the previous
		// header grid so headers do not pile up.
		mainAnchorPane.getChildren().remove(shownHeaderPane);
		shownHeaderPane = gridPaneHeader;
		mainAnchorPane.getChildren().add(gridPaneHeader);
		// Removed before re-adding because a node may appear only once among a parent's children.
		mainAnchorPane.getChildren().remove(sPane);
		mainAnchorPane.getChildren().add(sPane);
	}

	// Set the header Label.
	private void addHeaders(GridPane gridPane) {
		// Eight columns, 0 to 7: four for the drug group and four for the item; the widths set
		// here must match those in addDetails.
		Label lbl1 = new Label("Dispense Location");
		Label lbl2 = new Label("Drug Name");
		Label lbl3 = new Label("SKU");
		Label lbl4 = new Label("       Total Dispensed Qty");
		Label lbl7 = new Label("Total Qty Available");
		Label lbl8 = new Label("Item Code");
		Label lbl9 = new Label("Item Desc");
		Label lbl10 = new Label("    Qty Available");

		setStyle(
				"-fx-background-color: #afcbe3;-fx-pref-width: 320.0px;-fx-border-color:#a8a7a1;-fx-text-fill: black;-fx-border-width: 1px ",
				lbl1);
		setStyle(
				"-fx-background-color: #596d20;-fx-pref-width: 300.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
				lbl2);
		setStyle(
				"-fx-background-color: #596d20;-fx-pref-width: 85.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
				lbl3);
		setStyle(
				"-fx-background-color: #596d20;-fx-pref-width: 98.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
				lbl4);
		setStyle(
				"-fx-background-color: #012f86;-fx-pref-width: 60.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
				lbl7);
		setStyle(
				"-fx-background-color: #012f86;-fx-pref-width: 150.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
				lbl8);
		setStyle(
				"-fx-background-color: #012f86;-fx-pref-width: 60.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
				lbl10);
		setStyle(
				"-fx-background-color: #012f86;-fx-pref-width: 250.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
				lbl9);

		setWrapText(true, lbl1, lbl2, lbl3, lbl4, lbl7, lbl8, lbl9, lbl10);

		setStyleClass("stock-list-header", lbl1, lbl2, lbl3, lbl4,
				lbl7, lbl8, lbl9, lbl10);

		setAlignment(Pos.CENTER, lbl1, lbl2, lbl3, lbl4, lbl7,
				lbl8, lbl9, lbl10);

		GridPane.setColumnIndex(lbl1, 0);
		GridPane.setColumnIndex(lbl2, 1);
		GridPane.setColumnIndex(lbl3, 2);
		GridPane.setColumnIndex(lbl4, 3);
		GridPane.setColumnIndex(lbl7, 4);
		GridPane.setColumnIndex(lbl8, 5);
		GridPane.setColumnIndex(lbl9, 6);
		GridPane.setColumnIndex(lbl10, 7);

		gridPane.getChildren().addAll(lbl1, lbl2, lbl3, lbl4, lbl7, lbl8, lbl9,
				lbl10);
	}

	/**
	 * Centers both the text and any graphic of each label.
	 */
	private void setAlignment(Pos pos, Label... lbl) {

		for (int x = 0; x < lbl.length; x++) {
			lbl[x].setAlignment(pos);
			lbl[x].setContentDisplay(ContentDisplay.CENTER);

		}
	}

	/**
	 * Same as setAlignment; used for detail cells.
	 */
	private void setAlignmentDetails(Pos pos, Label... lbl) {

		for (int x = 0; x < lbl.length; x++) {
			lbl[x].setAlignment(pos);
			lbl[x].setContentDisplay(ContentDisplay.CENTER);

		}
	}

	// Add from list of data to the gridpane.
	private void addDetails(GridPane gridPane,
			List<StockSummary> stockSummaryList) {
		// Rows start at 1 and each entry takes one row per detail plus one more, so with the
		// single detail doInit gives every entry, entries land on rows 1, 3, 5 and the rows
		// between hold no cells.
		int j = 1;

		for (StockSummary stockSummary : stockSummaryList) {
			if (stockSummary != null) {

				Label albl1 = new Label(stockSummary.getDispenseLocation());
				Label albl2 = new Label(stockSummary.getDrugName());
				Label albl3 = new Label(stockSummary.getSkuuom());
				// Continuation entries have an empty dispensed quantity and show a blank cell;
				// other values are parsed and reformatted, so they must be numeric.
				Label albl4 = new Label(
						stockSummary.getTotalDispensedQty() != null && !stockSummary.getTotalDispensedQty().isEmpty() ?
						CommonUtil.removeFloatingZeros(Double.parseDouble(stockSummary.getTotalDispensedQty().toString())) : "");

				setStyle(
						"-fx-pref-width: 320.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
						albl1);
				setStyle(
						"-fx-pref-width: 300.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
						albl2);
				setStyle(
						"-fx-pref-width: 85.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
						albl3);
				setStyle(
						"-fx-pref-width: 98.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px ",
						albl4);

				GridPane.setColumnIndex(albl1, 0);
				GridPane.setColumnIndex(albl2, 1);
				GridPane.setColumnIndex(albl3, 2);
				GridPane.setColumnIndex(albl4, 3);

				// Group cells take the entry's first row index, before the detail loop advances j.
				GridPane.setRowIndex(albl1, j);
				GridPane.setRowIndex(albl2, j);
				GridPane.setRowIndex(albl3, j);
				GridPane.setRowIndex(albl4, j);

				setAlignmentDetails(Pos.CENTER_RIGHT, albl4);
				setStyleClass("stock-list-details", albl1, albl2, albl3, albl4);

				for (StockSummaryDetail stockSummaryDetail : stockSummary
						.getStockSummaryDetail()) {

					Label albl7 = new Label(stockSummaryDetail.getTotalQty());
					Label albl8 = new Label(stockSummaryDetail.getItemCode());
					Label albl9 = new Label(stockSummaryDetail.getItemDesc());
					// getQtyAvailable must not be null; doInit sets it on every detail, to "0" for
					// a zero quantity.
					Label albl10 = new Label(
							!stockSummaryDetail.getQtyAvailable().isEmpty() ? CommonUtil.removeFloatingZeros(Double.parseDouble(stockSummaryDetail.getQtyAvailable().toString()))  : "");

					// A group total of exactly "0" is shown in red; the null check guards details
					// with no total text.
					if (albl7.getText() != null && albl7.getText().equals("0")) {
						setStyle(
								"-fx-pref-width: 60.0px;-fx-border-color:#a8a7a1;-fx-text-fill:#ff0000;-fx-border-width: 1px",
								albl7);
					} else {
						setStyle(
								"-fx-pref-width: 60.0px;-fx-border-color:#a8a7a1;-fx-text-fill:black;-fx-border-width: 1px",
								albl7);
					}
					setStyle(
							"-fx-pref-width: 150.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
							albl8);
					setStyle(
							"-fx-pref-width: 250.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
							albl9);
					setStyle(
							"-fx-pref-width: 60.0px;-fx-border-color:#a8a7a1;-fx-border-width: 1px",
							albl10);

					GridPane.setColumnIndex(albl7, 4);
					GridPane.setColumnIndex(albl8, 5);
					GridPane.setColumnIndex(albl9, 6);
					GridPane.setColumnIndex(albl10, 7);

					GridPane.setRowIndex(albl7, j);
					GridPane.setRowIndex(albl8, j);
					GridPane.setRowIndex(albl9, j);
					GridPane.setRowIndex(albl10, j);

					setWrapText(true, albl7, albl8, albl9, albl10);

					gridPane.getChildren()
							.addAll(albl7, albl8, albl9, albl10);

					j++;
					
					// Quantity columns are right-aligned.
					setAlignmentDetails(Pos.CENTER_RIGHT, albl7, albl10);
					setStyleClass("stock-list-details", albl7, albl8, albl9,
							albl10);
				}
				
				// Group cells are added after their detail cells; the row and column indexes, not
				// the add order, decide placement.
				setWrapText(true, albl1, albl2, albl3, albl4);

				gridPane.getChildren().addAll(albl1, albl2, albl3, albl4);

				j++;

			}
		}

	}

	private void setWrapText(boolean text, Label... lbl) {
		for (int x = 0; x < lbl.length; x++) {
			lbl[x].setWrapText(text);

		}
	}

	/**
	 * Appends to the label's style class list, so calling it twice on one label adds the class
	 * twice.
	 */
	private void setStyleClass(String style, Label... lbl) {
		for (int x = 0; x < lbl.length; x++) {
			lbl[x].getStyleClass().add(style);

		}

	}

	/**
	 * Replaces the whole inline style of each label, so each call must carry every property
	 * wanted.
	 */
	private void setStyle(String style, Label... lbl) {
		for (int x = 0; x < lbl.length; x++) {
			lbl[x].setStyle(style);

		}

	}

	/**
	 * Checkbox handler: reruns the search directly on the FX thread without the spinner dialog, so
	 * the header rebuild and query hold the screen until they finish. The println calls only trace
	 * the two states.
	 */
	@FXML
	public void isClick(ActionEvent ae) throws ParseException {

		if (isYes.isSelected()) {
			System.out.println("isYes is selected");
		} else {
			System.out.println("isYes is Not selected");
		}

		if (isNo.isSelected()) {
			System.out.println("isNo is selected");
		} else {
			System.out.println("isNo is not selected");
		}
		
		doInit();
		initialize();

	}

	/**
	 * Returns the live list, not a copy; changes made through it show up on the next redraw and
	 * print.
	 */
	public List<StockSummary> getStockSummary() {
		return stockSummary;
	}

	/**
	 * Replaces the list that doInit refills and printEvent reads.
	 */
	public void setStockSummary(List<StockSummary> stockSummary) {
		this.stockSummary = stockSummary;
	}

}
