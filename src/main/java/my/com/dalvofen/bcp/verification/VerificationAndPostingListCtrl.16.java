package my.com.dalvofen.bcp.verification;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Refcodes;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.service.DrugService;
import my.com.dalvofen.bcp.service.FrequencyService;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.FrequencyServiceImpl;
import my.com.dalvofen.bcp.service.impl.PatientServiceImpl;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;
import my.com.dalvofen.bcp.util.RefCodeConstant;
import my.com.dalvofen.bcp.util.RefCodeServiceImpl;

/*
 * Controller for the verification and posting list. Covers the handling of
 * drug selection, refreshing the listing rows, and updating stock status.
 */
public class VerificationAndPostingListCtrl extends EventHandlerForVerification {

	private static final List List = null;

	@FXML
	private ScrollPane scrollpane;
	@FXML
	private VBox vBox;

	@FXML
	private Button refreshList;

	RefCodeServiceImpl refImpl = new RefCodeServiceImpl();
	@FXML
	private AnchorPane anch_listingData;
	Label lbl = null;
	DrugService drugService = new DrugServiceImpl();
	/**
	 * Static, so it holds the last drug seqno looked up by any instance.
	 */
	private static int drugSeqnoForDose;

	private int old_durationCmbValue;
	List drugSeqNo;

	/**
	 * Shared by all instances. While true the loader thread keeps polling, and false stops it.
	 */
	public static boolean processIndication = true;

	public void patientsDetails() throws SQLException {
		List<Patients> patienttList = new ArrayList<Patients>();
		PatientServiceImpl patientSrvc = new PatientServiceImpl();

		// The hidden button only exists so fire() starts the loader thread. The modal, undecorated
		// stage shows the spinner until the thread's finally block closes it.
		final ProgressIndicator loadingIndicator = new ProgressIndicator();
		final Button button = new Button();
		final Stage primaryStage = new Stage();
		loadingIndicator.setVisible(false);
		button.setVisible(false);
		button.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				final List<Patients> patienttList = new LinkedList<Patients>();
				loadingIndicator.setVisible(true);
				Thread th = new Thread(new Runnable() {
					@Override

					public void run() {
						try {

							// Polls every 300 ms, at most 2000 times (600 s). The first pass hands
							// the row building to the FX thread, which clears processIndication,
							// so the loop ends on the next check after the rows are built.
							for (int i = 0; i < 2000 && processIndication; i++) {
								Thread.sleep(300);

								if (i == 0) {
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											try {
												createDynamicPaneLabelForDefault(null, vBox);
												processIndication = false;

											}

											catch (SQLException e) {
												e.printStackTrace();
											}

										}
									});

								}

							}

							// Resets the shared flag so the next load can poll again.
							processIndication = true;
						} catch (InterruptedException ex) {
							processIndication = false;
							ex.printStackTrace();
						} finally {
							// The spinner and stage are touched only through runLater because this
							// runs on the worker thread. It runs after both a normal end and an
							// interrupt.
							Platform.runLater(new Runnable() {

								@Override
								public void run() {
									loadingIndicator.setVisible(false);
									primaryStage.close();
								}
							});
						}

					}
				});
				th.start();

			}
		});

		StackPane root = StackPaneBuilder.create()
				.children(StackPaneBuilder.create().children(loadingIndicator).build(), button).build();
		button.fire();

		primaryStage.initModality(Modality.APPLICATION_MODAL);
		primaryStage.initStyle(StageStyle.UNDECORATED);
		primaryStage.setScene(new Scene(root));
		primaryStage.show();
	}

	/**
	 * Returns the first and last "-" separated parts: "A-B-C" gives [A, C] and "ABC" gives [ABC,
	 * ABC]. str must not be null.
	 */
	public List splitingString(String str) {

		List list = new ArrayList();
		String arr = "";
		String[] temp;
		final String delimiter = "-";
		temp = str.split(delimiter);
		if (temp.length != 0) {
			String value = temp[0];
			list.add(value);
		}

		temp = str.split(delimiter);
		for (String val : temp) {
			arr = val;
		}
		list.add(arr);
		return list;
	}

	/**
	 * Keeps the caller's list reference, not a copy, in fields declared by the superclass.
	 */
	public void callBackFromDOse(List<NormalDoseFrequency> normalDoseFrequencyForList, boolean isSameDosage) {
		this.normalDoseFrequencyForList = normalDoseFrequencyForList;
		this.isSameDosage = isSameDosage;
	}

	public void onChangeDrug(int ii, AutoCompleteTextField cb_drug, Button btn, GridPane gridPaneDynamic, List nodes,
			Patients patient) throws SQLException {
		System.out.println("---->onChangeDrug()");
		String drugsSeqNo = "";
		String drugName = cb_drug.getText();
		drugSeqNo = drugService.getDrugByName(drugName);
		// The field's id carries the drug seqno. It is set from the lookup only when empty, so an
		// id set earlier wins.
		drugsSeqNo = (cb_drug.getId() != null ? cb_drug.getId() : drugSeqNo.get(0) + "");
		// Always takes the first entry of the name lookup, so a name with no match throws here
		// even when cb_drug already has an id.
		drugSeqnoForDose = Integer.parseInt(drugSeqNo.get(0).toString());

		if (cb_drug.getId() == null) {
			cb_drug.setId(drugsSeqNo);
		}
		replacingNewComponent(ii, cb_drug, btn, gridPaneDynamic, nodes, patient);

	}

	/**
	 * Refills row ii after a drug change, with each control's column index deciding what it gets.
	 * cb_drug's id must parse as an integer.
	 */
	public void replacingNewComponent(int ii, AutoCompleteTextField cb_drug, Button btn, GridPane gridPaneDynamic,
			List nodes, Patients patient) throws SQLException {
		int i;
		i = gridPaneDynamic.getChildren().size();
		Integer drugSeqno = Integer.parseInt(cb_drug.getId());
		DrugService drugService = new DrugServiceImpl();
		FrequencyService frequencyService = new FrequencyServiceImpl();
		System.out.println("Sizes --->" + gridPaneDynamic.getChildren().size());
		ObservableList<Uom> listUom = null;
		final String fractionDose = drugService.getFractionDoseYN(drugSeqno);

		if (!patient.getPatient_id_type().equals("Unknown Patient")) {
			// Age in whole months: born 2 years 3 months ago gives 27. Below AGE_REFERENCE months,
			// a drug with fractionDose "N" gets the restricted UOM list. Unknown patients skip the
			// age check and follow the same fractionDose rule.
			LocalDate date1 = new Date(patient.getDob().getTime()).toLocalDate();
			LocalDate now1 = LocalDate.now();
			Period diff1 = Period.between(date1, now1);
			int totalMonths = diff1.getYears() * 12 + diff1.getMonths();
			System.out.println(totalMonths);
			int ageReference = refImpl.getRefAgeReference("AGE_REFERENCE");
			if (totalMonths < ageReference) {
				if (fractionDose != null && fractionDose.equals("N")) {
					listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqno != null ? drugSeqno : 0);
				} else {
					listUom = drugService.getUomListForParticularDrug(drugSeqno != null ? drugSeqno : 0);
				}

			} else {
				listUom = drugService.getUomListForParticularDrug(drugSeqno != null ? drugSeqno : 0,fractionDose);
			}

		} else {
			if (fractionDose != null && fractionDose.equals("N")) {
				listUom = drugService.getUomListForParticularDrugFractionDoseN(drugSeqno != null ? drugSeqno : 0);
			} else {
				listUom = drugService.getUomListForParticularDrug(drugSeqno != null ? drugSeqno : 0);
			}

		}

		ObservableList<Frequency> listFreq = drugService
				.getFreqListForParticularDrug(drugSeqno != null ? drugSeqno : 0);
		ObservableList<AdminRoute> listRoutedesc = drugService
				.getRoutedesc(drugSeqno != null ? drugSeqno : 0);
		ObservableList<Drug> listAltDrug = drugService.getAltDrugByNameWithBlank(cb_drug.getText());
		drugService.CheckDrugHavingCombinationDrug(drugSeqno != null ? drugSeqno : 0);

		// getting all drug details for combination Drug
		List druglisttemp = drugService.getAllDrugInfo();
		ObservableList<Drug> listAllDrug = FXCollections.observableArrayList(druglisttemp);

		drugService.checkCompoundedItemOrNot(drugSeqno != null ? drugSeqno : 0);
		boolean isWardStock = frequencyService.checkWardStockOrNot(drugSeqno != null ? drugSeqno : 0,
				patient.getVisitlocation());
		final ObservableList<Refcodes> listDuration = refImpl.getRefCodeByRcdomainForDuration("DURATION");

		i = 0;
		for (Iterator itrHeader = gridPaneDynamic.getChildren().iterator(); itrHeader.hasNext();) {
			// Get Each Row x,y values
			Node nodeHeader = (Node) itrHeader.next();
			i++;

			// Get Dynamic Part Object to update by comparing row indexes.
			if (GridPane.getRowIndex(nodeHeader) != null && GridPane.getRowIndex(nodeHeader) == ii) {

				// Column 13 shows the SKU UOM abbreviation of the new drug.
				if (gridPaneDynamic != null && GridPane.getColumnIndex(nodeHeader) == 13) {
					if (nodeHeader instanceof Label) {
						Label lbl = (Label) nodeHeader;
						final Drug drugSku = drugService.getDrugBySeqNo(drugSeqno != null ? drugSeqno : 0);
						lbl.setText(drugSku.getSkuuom().getUom_abbreviation());
					}
				}
				if (nodeHeader instanceof ComboBox) {
					ComboBox lbl = (ComboBox) nodeHeader;
					lbl.getStyleClass().add("prescription-list-grid-cell");

					// Alternative drugs are filled only while the column 4 box is enabled.
					if ((GridPane.getColumnIndex(nodeHeader) == 4) && !lbl.isDisable()) {
						lbl.setItems(listAltDrug);

					}

					if (GridPane.getColumnIndex(nodeHeader) == 9) {
						lbl.setItems(listRoutedesc);
						// Blanking first leaves the route empty when none is marked default.
						lbl.setValue("");
						
						// select the first route marked as default
						for (AdminRoute adminRoute : listRoutedesc) {
							if (adminRoute.getDrug_Route_default_yn()
									.equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
								lbl.setValue(adminRoute);
								break;
							}
						}
						
						
					}
				}

				if (nodeHeader instanceof AutoCompleteTextField) {
					if (GridPane.getColumnIndex(nodeHeader) == 3) {
						nodeHeader = new AutoCompleteTextField();

					}
					((AutoCompleteTextField) nodeHeader).clear();
				}

				if (nodeHeader instanceof SplitPane) {
					SplitPane splitPane = (SplitPane) nodeHeader;
					for (Iterator itrSplitPane = splitPane.getItems().iterator(); itrSplitPane.hasNext();) {
						// Get Each Row x,y values
						Node nodes1 = (Node) itrSplitPane.next();
						if (nodes1 instanceof ComboBox) {
							ComboBox lbl = (ComboBox) nodes1;

							if (GridPane.getColumnIndex(nodeHeader) == 5) {
								lbl.setItems(listUom);
								lbl.getSelectionModel().selectFirst();
							} else if (GridPane.getColumnIndex(nodeHeader) == 6) {

								if (listFreq != null) {
									lbl.setItems(listFreq);
								}
								// Blanking first leaves the frequency empty when none is marked
								// default.
								lbl.setValue("");
								for (Frequency frequency : listFreq) {
									if (frequency.getDrug_frequency_default_yn()
											.equals(RefCodeConstant.DRUG_DEFAULT_YN)) {
										lbl.setValue(frequency);
										break;
									}
								}
							}

							if (GridPane.getColumnIndex(nodeHeader) == 7) {
								lbl.setItems(listDuration);
								lbl.getSelectionModel().selectFirst();
								// Duration starts at the first entry, so the stored index is 0, or
								// -1 when the list is empty.
								old_durationCmbValue = lbl.getSelectionModel().getSelectedIndex();
							}
						} // if pane instance combo box
						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 6) {
							Button btnFreq = (Button) nodes1;
							// The frequency button carries the drug seqno in its id, as cb_drug
							// does.
							btnFreq.setId(cb_drug.getId());
						}
						// The column 7 text field keeps its value, while the other text fields in
						// the row are cleared.
						if (nodes1 instanceof TextField && (GridPane.getColumnIndex(nodeHeader) != 7)) {
							((TextField) nodes1).clear();
						}
						if (nodes1 instanceof Button && GridPane.getColumnIndex(nodeHeader) == 0) {
							((Button) nodes1).setVisible(true);
						}
					}
				}

				if (nodeHeader instanceof TextField) {
					((TextField) nodeHeader).clear();
				}

				if (nodeHeader instanceof CheckBox) {
					CheckBox value = (CheckBox) nodeHeader;
					if (GridPane.getColumnIndex(nodeHeader) == 10) {
						// Ward stock items are ticked in column 10, and their column 11 date is
						// disabled.
						if (isWardStock) {
							value.setSelected(true);
						} else {
							value.setSelected(false);
						}
					}
				}

				if (nodeHeader instanceof DatePicker) {
					DatePicker value = (DatePicker) nodeHeader;
					if (GridPane.getColumnIndex(nodeHeader) == 11) {
						value.setDisable(isWardStock);
					}
				}

			}

		}

	}

	public void postdata() throws SQLException {
	}

	@FXML
	private void refreshList(ActionEvent event) throws IOException, SQLException, ParseException {
		// Clears the listing and lbl before searching again so stale rows are not kept.
		anch_listingData.getChildren().clear();
		lbl = null;
		this.scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		dosearch();
		patientsDetails();

	}

	/**
	 * Same as the FXML handler, but rebuilds the rows directly on the caller's thread without the
	 * loading dialog.
	 */
	public void refreshList() throws SQLException {
		anch_listingData.getChildren().clear();
		lbl = null;
		this.scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		dosearch();
		createDynamicPaneLabelForDefault(null, vBox);
	}
	
	private void refreshListAfterVerify()throws SQLException
	{
		anch_listingData.getChildren().clear();
		lbl = null;
		this.scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
		dosearch();
		createDynamicPaneLabelForDefaultAfterVerify(null, vBox);
	}
	
	/**
	 * Runs three updates in a fixed order. The second clears verification_status on every
	 * ph_dispense_normal row, so only rows the third statement matches end up with a status and
	 * the rest stay null. Swapping the last two would wipe the computed results.
	 */
	public void updateStockHdrsStatus() {		 
			PreparedStatement pstmt = null;
			Connection conn = null;
			try {
				conn = DbConnection.getConnection();
				String sql = null;
				
			 // The subquery yields patient_seqno, so every visit of a patient with an active,
			 // posted visit is marked, not only the posted visit.
			 sql = " update ph_patient_visits set verification_status='Successfully Verified' where patient_seqno in (select pv.patient_seqno from ph_patients pat inner join ph_patient_visits pv on pat.patient_seqno=pv.patient_seqno where pv.post_flag ='Y'"
						+ " and pv.active_flag='A' and pat.active_flag='A')";
				pstmt = conn
						.prepareStatement(sql);
				pstmt.execute();
				CommonUtil.closeDBResources(null, pstmt, null, null);
				
				sql="update ph_dispense_normal set  verification_status="+"null ";
				pstmt = conn
						.prepareStatement(sql);
				pstmt.execute();
				CommonUtil.closeDBResources(null, pstmt, null, null);
				
				
				
				// For each dispense row, stock detail quantities whose UOM matches the header are
				// summed, with null counted as 0, and compared with total_disp_qty, also null as
				// 0. Example: details of 30 and 10 against 50 give 'Stock Not Available in PhIS',
				// while 50 or more gives 'Successfully Verified'. Only active, posted rows with
				// sync_flag N or U are touched.
				sql = "update ph_dispense_normal as dn1 set  verification_status =data1.verificationStatus from (select distinct case when sum(COALESCE(v.availavleqty,0))>= COALESCE(totaldispqty,0) then 'Successfully Verified' else 'Stock Not Available in PhIS' end as verificationStatus,dispnormalseqno from (select sum(COALESCE(stkdts.AVILABLE_QTY,0)) as availavleqty,stkhdr.total_disp_qty as totaldispqty,dispNormal.disp_normal_seqno as dispnormalseqno from  ph_stk_summary_hdrs stkhdr left outer join ph_stk_summary_dtls stkdts  on stkdts.stk_hdr_seqno=stkhdr.stk_hdr_seqno and stkhdr.uom_desc = stkdts.uom_abbreviation inner join  ph_order_normal_drugs nmdrug on nmdrug.drug_seqno=stkhdr.drug_seqno inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno and drug .drug_seqno=stkhdr.drug_seqno  inner join ph_medication_orders morder on morder.order_seqno=nmdrug.order_seqno inner join ph_patients patient on   patient.patient_seqno=morder.patient_seqno Left join  ph_dispensing disp on nmdrug.order_seqno=disp.order_seqno and disp.location_seqno=stkhdr.loc_setup_seqno Left join ph_dispense_normal dispNormal on dispNormal.order_normal_seqno=nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno and dispNormal.disp_seq=disp.disp_seqno inner join ph_patient_visits visit on visit.patient_seqno=patient.patient_seqno and disp.visit_seqno=visit.visit_seqno left join ph_disp_normal_alt_drug dispNormalAltDrug on dispNormalAltDrug.disp_normal_seqno=dispNormal.disp_normal_seqno where nmdrug.active_flag='A' and ( dispNormal.active_flag='A' or  nmdrug.phis_order_normal_seqno is not null) and patient.active_flag='A' and visit.active_flag='A' and dispNormal.sync_flag in('N','U')  and ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy')) or nmdrug.sync_flag is not null or dispNormal.sync_flag is not null or disp.sync_flag is not null) and ( (disp.dispense_status = 'O' or disp.dispense_status='OR') or (disp.dispense_status='C'  and  dispNormal.dispensed_qty>0 and dispNormal.dispense_status='PD') or ( nmdrug.bcp_flag = 'N' and disp.disp_seqno is null)) and  (dispNormal.DISPENSED_QTY >= 0 OR ((nmdrug.OWN_MEDICATION='Y' OR nmdrug.WARD_STOCK='Y') AND (dispNormal.DISPENSED_QTY=0 or dispNormal.DISPENSED_QTY is null))) and dispNormal.post_flag='Y' group by dispnormal.disp_normal_seqno ,stkhdr.total_disp_qty)V group by V.dispnormalseqno,V.totaldispqty ) as data1 where dn1.disp_normal_seqno =data1.dispnormalseqno";

				pstmt = conn
						.prepareStatement(sql);
				
				System.out.println(" :::::::::::  -> " + " " + pstmt);
				pstmt.execute();

				
			} catch (Exception e) {
				// errors are ignored; resources are released below
			} finally {
				CommonUtil.closeDBResources(null, pstmt, conn, null);
			}
		}
	
	

}
