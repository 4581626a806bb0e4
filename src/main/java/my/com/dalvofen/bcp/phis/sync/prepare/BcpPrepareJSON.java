package my.com.dalvofen.bcp.phis.sync.prepare;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JOptionPane;

import my.com.dalvofen.bcp.phis.service.caller.ApiCaller;
import my.com.dalvofen.bcp.phis.sync.bean.BcpPhisSyncJSON;
import my.com.dalvofen.bcp.phis.sync.bean.DispenseNormal;
import my.com.dalvofen.bcp.phis.sync.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.phis.sync.bean.Dispensing;
import my.com.dalvofen.bcp.phis.sync.bean.DoAckHeader;
import my.com.dalvofen.bcp.phis.sync.bean.DoAckTable;
import my.com.dalvofen.bcp.phis.sync.bean.DoAckTableData;
import my.com.dalvofen.bcp.phis.sync.bean.MedicationOrders;
import my.com.dalvofen.bcp.phis.sync.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.phis.sync.bean.OrderNormalDrugs;
import my.com.dalvofen.bcp.phis.sync.bean.Patient;
import my.com.dalvofen.bcp.phis.sync.bean.PatientDischarge;
import my.com.dalvofen.bcp.phis.sync.bean.PatientVisits;
import my.com.dalvofen.bcp.phis.sync.bean.StockSummaryDtlsResponse;
import my.com.dalvofen.bcp.phis.sync.bean.StockSummaryHdrResponse;
import my.com.dalvofen.bcp.phis.sync.bean.StockSummaryHdrs;
import my.com.dalvofen.bcp.phis.sync.bean.SuborderTaperStat;
import my.com.dalvofen.bcp.utils.BcpUtils;

/**
 * Holds only static members, so every call works on the same postStatus and scriptSeqnoList and
 * shares ApiCaller's current job id.
 */
public class BcpPrepareJSON {

	/**
	 * Last status returned by the post-status polling in PreparePhisSync; it is null until that
	 * method has finished once and is read through getPostStatus.
	 */
	private static String postStatus = null;
	/**
	 * Script ids that doUpdatePostFlag joins into the IN list of its UPDATE.
	 */
	private static List scriptSeqnoList = new ArrayList();

	/**
	 * Runs one sync: builds the payload, posts it, waits for the stock response, and reports the
	 * outcome through Swing dialogs. A JsonProcessingException can come only from the logging
	 * serialisation below.
	 */
	public static void PrepareBcpPhisSync() throws JsonProcessingException {
		// Start time in nanoseconds; printoutTimeDiff turns the gap to the end time into
		// milliseconds.
		long prepareBCPPhisSyncStart = System.nanoTime();
		List<Long> syncPatientsSeq =GetSyncPatientSeq();
		System.out.println("All Patients got");
		BcpPhisSyncJSON anBcpPhisSyncJSON= null;

		// With no qualifying patient DoPrepareJson is skipped, so stock movement is not gathered
		// either and the run ends at the "No Data" dialog.
		if(syncPatientsSeq.size()>0) {
			anBcpPhisSyncJSON =DoPrepareJson(syncPatientsSeq);
			
		}
		System.out.println("All Patients got");
		// The payload goes out whenever the patient list is non-empty, even when some entries are
		// null because GetPatientData found no matching row. A null result means DoPrepareJson
		// failed before GetLogTableData returned.
		if(anBcpPhisSyncJSON!=null && anBcpPhisSyncJSON.getBcpPhisSync().size()>0) {
			System.out.println("------------------------------------------2");
			// Taken from the first row of PH_BCP_DETAILS; null if that table is empty or the query
			// fails.
			String MachineID =getMachineID();
			System.out.println("------------------------------------------3");
			anBcpPhisSyncJSON.setMachineID(MachineID);
			System.out.println("------------------------------------------4");
			ObjectMapper mapper = new ObjectMapper();

			String jsonInString="";
			// This string is only printed; ApiCaller.postToPhIS is handed the bean itself.
			jsonInString = mapper.writeValueAsString(anBcpPhisSyncJSON);
			System.out.println("Json : "+jsonInString);
			String ApiUrl = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/phissync";
			// 1. doCallApi
			if(!ApiCaller.postToPhIS(ApiUrl, anBcpPhisSyncJSON)) {
				// A failed post ends the run here, before any status polling.
				JOptionPane.showMessageDialog(null,"An error occured Please Contact Administrator", "Information",JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Blocks while the remote job reports "N", checking every three seconds, then fills
			// the stock details table from the response.
			if(!DoCheckStkResponseStatus()) {
				System.out.println("An error occured.... Contact Administrator....");
				JOptionPane.showMessageDialog(null,"An error occured Contact Administrator ", "Information",JOptionPane.ERROR_MESSAGE);
				return;
			}
			long createUpdateAcknowledgementEnd = System.nanoTime(); 
			// Prints the elapsed time of the whole run, for example 2,500,000,000 ns shows as
			// 2500ms.
			printoutTimeDiff(prepareBCPPhisSyncStart, createUpdateAcknowledgementEnd, "Sync Process completed ...... ", null);
			return;
		}else {
			
			JOptionPane.showMessageDialog(null,"No Data to Verify ", "Information",JOptionPane.WARNING_MESSAGE);
			return;
		}
	}

	/**
	 * Starts posting for ApiCaller's current job id and polls every five seconds while the status
	 * is exactly "I". Returns true only when the last status was "P" in any case and false for
	 * "E", null or any other value; the final status is also kept in the postStatus field.
	 */
	public static boolean PreparePhisSync() throws JsonProcessingException {
		// Call Do Post URL
		String ApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/dopost/bythreadjob/"+ApiCaller.getJobID();
		// Starts the remote post job; its return value is not needed because the loop below asks
		// for the status separately.
		ApiCaller.doPost(ApiUrlPost);
		// This local shadows the static field of the same name; the field is written only by
		// setPostStatus at the end.
		String postStatus="I";
		boolean responseToBCP=false;
		do{
			
			ApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/dopost/checkpoststatus/"+ApiCaller.getJobID();
			postStatus=ApiCaller.doPost(ApiUrlPost);
			// "P" is matched ignoring case here, while the loop condition below compares with
			// exact case, so a "p" status is handled and then ends the outer loop.
			if("P".equalsIgnoreCase(postStatus)){
				responseToBCP=true;
				String getAckProcessStatus="N";
				// Polls the acknowledgement status every three seconds while it is exactly "N";
				// "Y", null or any other value ends the loop.
				do {
					                //Check getAckProcess Status
									ApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/dopost/checkackstatus/"+ApiCaller.getJobID();
									getAckProcessStatus=ApiCaller.doPost(ApiUrlPost);
									// On "Y" the acknowledgement JSON is fetched and applied once,
									// and the loop then exits because "Y" is not "N".
									if("Y".equalsIgnoreCase(getAckProcessStatus)){
										// Do post Acknowledge
										ApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/dopost/getpostack/"+ApiCaller.getJobID();
										String jsonInString = ApiCaller.doPost(ApiUrlPost);
									    doProcessAck(jsonInString);
									}
									try {
										// Interruption is only printed, so polling carries on at
										// the same pace.
										Thread.sleep(3000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
				}while("N".equals(getAckProcessStatus));
				}else if("E".equalsIgnoreCase(postStatus)){
				responseToBCP=false;
				System.out.println("An error Occured.... Please contact system Admin.....");
			}
			try {
				// The five-second pause also runs after the last check, before the loop condition
				// lets the method return.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}while("I".equals(postStatus));
		// Stores the final status for getPostStatus, for example "P" after a completed post.
		setPostStatus(postStatus);
		return responseToBCP;
	}

	/**
	 * Fetches and applies the acknowledgement for an explicit job id instead of ApiCaller's
	 * current one; a null or empty reply applies nothing.
	 */
	public static void doAcknowledgePost(String jobID){
		String ApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/dopost/byjobid/"+jobID;
		String jsonInString = ApiCaller.doPost(ApiUrlPost);
		System.out.println("Json String : "+jsonInString);
		// Guards the parser, which would throw on null or empty input.
		if(jsonInString!=null && !jsonInString.isEmpty()) {
			doProcessAck(jsonInString);
		}
	}

	/**
	 * Parses the acknowledgement into DoAckHeader and, for each table and each of its rows, first
	 * lets isCustomizedDelete handle the medication family tables; any other table gets the
	 * generic path: copy the row to <table>_ARCH, stamp the copy, then delete the source row for
	 * "D" or reset it for "U". After all tables the stock summary tables are cleared on the same
	 * connection.
	 */
	public static void doProcessAck(String jsonInString) {

		Connection con= null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		ObjectMapper mapper = new ObjectMapper();
		// Placeholder only; readValue below replaces it.
		DoAckHeader doAckHeader = new DoAckHeader();
		try {
			// One connection serves the generic statements and deleteStkMovementHdr and is closed
			// in the finally block; the cascade helpers get their own connections.
			con = BcpUtils.getConnection();
			// A parse failure jumps to the outer catch, so no row is handled and the stock summary
			// tables are not cleared.
			doAckHeader = mapper.readValue(jsonInString, DoAckHeader.class);
			System.out.println("Table List Count : "+doAckHeader.getDoAckTableList().size());
			//Loop Tables
			for(DoAckTable doAckTable :doAckHeader.getDoAckTableList()) {
				System.out.println("Table Name : "+doAckTable.getBcpTableName());

				// Loop Table Data List
				for(DoAckTableData doAckTableData :doAckTable.getDoAckTableDataList()) {

					// Each row has its own try, so a failing row is printed and the remaining rows
					// and tables still run.
					try {
						// Returns true for the seven medication family tables after deleting and
						// stamping them itself; any other table name falls through to the generic
						// archive below.
						if(!isCustomizedDelete(doAckTable,doAckTableData,doAckHeader.getSyncJobID())) {
							//Insert into Archive Table
							String colNames = doGetColNamesByTable(doAckTable.getBcpTableName());
							String SqlStr = null;
							// quoteIdentifier lowercases, so PH_DISPENSING becomes "ph_dispensing"
							// and its archive "ph_dispensing_arch"; these quoted names match only
							// tables whose stored names are lowercase.
							String tableName = quoteIdentifier(doAckTable.getBcpTableName());
							String archTableName = quoteIdentifier(doAckTable.getBcpTableName()+"_ARCH");
							String keyColName = quoteIdentifier(doAckTable.getpKeyColumnName());

							// Closes the statement left over from the previous row before the
							// variable is reused.
							BcpUtils.closeDBResources(null, pstmt, null, null);
							if(colNames!=null) {
								SqlStr = "INSERT INTO "+archTableName+" ("+colNames+")"+
										" SELECT "+colNames+" FROM "+tableName+
										" WHERE "+keyColName+" = ?";
								System.out.println("Insert Query 1: "+SqlStr);
								pstmt = con.prepareStatement(SqlStr);
								// setObject binds the key with whatever Java type the bean
								// returns, so numeric and text keys both work.
								pstmt.setObject(1, doAckTableData.getKeyValue());
								pstmt.executeUpdate();
							}else {
								// Without a column list the insert is positional, so source
								// columns land in the archive's columns in table order.
								SqlStr = "INSERT INTO "+archTableName+" "+
										" SELECT * FROM "+tableName+
										" WHERE "+keyColName+" = ?";
								System.out.println("Insert Query 2: "+SqlStr);
								pstmt = con.prepareStatement(SqlStr);
								pstmt.setObject(1, doAckTableData.getKeyValue());
								pstmt.executeUpdate();
							}

							//Update Arch table

							SqlStr =	" UPDATE "+archTableName+" " +
									" SET "+quoteIdentifier(doAckTable.getMappedKeyColName())+" = ?"+
									" ,SYNC_JOB_ID = ?"+
									" ,SYNC_ERROR = ?"+
									" WHERE "+keyColName+" = ?";
							System.out.println("Update Arch : "+SqlStr);

							// Closes the insert statement before preparing the update on the same
							// variable.
							BcpUtils.closeDBResources(null, pstmt, null, null);
							pstmt = con.prepareStatement(SqlStr);
							pstmt.setObject(1, doAckTableData.getMappedKeyValue());
							pstmt.setObject(2, doAckHeader.getSyncJobID());
							// String.valueOf turns a null reference into the text "null" instead
							// of SQL NULL.
							pstmt.setString(3, String.valueOf(doAckTableData.getErrorDesc()));
							pstmt.setObject(4, doAckTableData.getKeyValue());
							pstmt.executeUpdate();

							BcpUtils.closeDBResources(null, pstmt, null, null);
							// Delete main table
							if("D".equals(doAckTable.getAckOperation())) {
								SqlStr = " DELETE FROM "+tableName+" WHERE "+keyColName+" = ?";
								pstmt = con.prepareStatement(SqlStr);
								pstmt.setObject(1, doAckTableData.getKeyValue());
								pstmt.executeUpdate();
							}else if("U".equals(doAckTable.getAckOperation())) {
								//Update main table

								SqlStr = "UPDATE "+tableName+" SET "+quoteIdentifier("PHIS_"+doAckTable.getpKeyColumnName()) +" = ?"+
										" ,BCP_FLAG = 'N' " +
										" ,POST_FLAG = 'N' "+
										" ,SYNC_FLAG=NULL"+
										" ,VERIFICATION_STATUS=NULL"+
										" WHERE "+keyColName+" = ?";
								pstmt = con.prepareStatement(SqlStr);
								pstmt.setObject(1, doAckTableData.getMappedKeyValue());
								pstmt.setObject(2, doAckTableData.getKeyValue());
								pstmt.executeUpdate();
							}
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
			// delete Stock Movement Table
			deleteStkMovementHdr(con);
		}catch(Exception ex) {
			ex.printStackTrace();

		}finally {
			BcpUtils.closeDBResources(rst,pstmt,con,null);
		}

	}


	/**
	 * Lowercases with Locale.ROOT so the result does not depend on the default locale, doubles any
	 * embedded double quote and wraps the name in double quotes: PH_MAR gives "ph_mar" and a"b
	 * gives "a""b". A null name throws NullPointerException, which the per-row catch in
	 * doProcessAck absorbs.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Handles seven table names, compared ignoring case: it climbs from the acknowledged row to
	 * its order seqno and order transaction number, removes the order's rows child-first (MAR,
	 * labels, alternative drugs, dispense lines, dispensing, taper, dose frequency, order lines,
	 * the order), archiving before deleting where the helper does so, and then stamps the archive
	 * row. It returns true for those names even when the lookups find nothing.
	 */
	private static boolean isCustomizedDelete(DoAckTable doAckTable,DoAckTableData doAckTableData,Long syncJobID) {
		boolean isCostomized = false;

		// Customized cascade delete for Disp_Normal_Alt_Drug,Disp_Normal,Dispensing,SubOrderTaper,NormalDoseFrequency,Normal,Order
		if("PH_DISP_NORMAL_ALT_DRUG".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			isCostomized = true;
			// Walks alternative drug to dispense line, dispense line to transaction number, and
			// transaction number to order seqno; each lookup yields null when no row is found.
			Long dispNormalSeqno=doGetDispNormalSeqNo(doAckTableData.getKeyValue());
			String ordTxnNumber=null;
			Long ordSeqNo=null;
			String dispNormalSeqNoList=null;
			// Each step runs only when its own key was found, so a found transaction number with
			// no order row still removes alternative drugs and dispense lines but skips the
			// order-level tables.
			if(dispNormalSeqno!=null) {
				ordTxnNumber=doGetOrdTxnNumber(dispNormalSeqno);
			}
			if(ordTxnNumber!=null) {
				ordSeqNo = doGetOrdSeqNoByOrdTxnNum(ordTxnNumber);
				// All dispense-line seqnos of the transaction as comma-separated text, used for
				// the IN list of the alternative-drug delete.
				dispNormalSeqNoList = doGetDispNormalListByOrdTxnNumber(ordTxnNumber);
			}
			if(ordSeqNo!=null) {
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
			}
			if(dispNormalSeqNoList!=null) {
				// 3. PH_DISP_NORMAL_ALT_DRUG
				doDeleteNormalAltDrug(dispNormalSeqNoList);
			}
			if(ordTxnNumber!=null) {
				// 4. PH_DISPENSE_NORMAL
				doDeleteDispNormal(ordTxnNumber);
			}
			if(ordSeqNo!=null) {
				// 5. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 6. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 7. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 8. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 9. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}else if("PH_DISPENSE_NORMAL".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			// Starts from the dispense line itself; unlike the other branches it has no
			// alternative-drug step.
			isCostomized = true;
			Long dispNormalSeqno=doAckTableData.getKeyValue();
			String ordTxnNumber=null;
			Long ordSeqNo=null;
			if(dispNormalSeqno!=null) {
				ordTxnNumber=doGetOrdTxnNumber(dispNormalSeqno);
			}
			if(ordTxnNumber!=null) {
				ordSeqNo = doGetOrdSeqNoByOrdTxnNum(ordTxnNumber);
			}
			if(ordSeqNo!=null) {
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
			}
			if(ordTxnNumber!=null) {
				// 3. PH_DISPENSE_NORMAL
				doDeleteDispNormal(ordTxnNumber);
			}
			if(ordSeqNo!=null) {
				// 4. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 5. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 6. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 7. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 8. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}
		else if("PH_DISPENSING".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			isCostomized = true;
			// The key here is a DISP_SEQNO, which leads straight to the order.
			Long dispSeqno=doAckTableData.getKeyValue();
			Long ordSeqNo=null;
			if(dispSeqno!=null) {
				ordSeqNo=doGetOrdSeqNoByDispSeqNo(dispSeqno);
			}
			if(ordSeqNo!=null) {
				//get OrdTxnNumber
				String ordTxnNumber=null;
				String dispNormalSeqNoList=null;
				// The transaction number comes from the order row, not from the dispensing row.
				ordTxnNumber = doGetOrdTxnNumberByOrdSeqNo(ordSeqNo);
				if(ordTxnNumber!=null) {
					dispNormalSeqNoList = doGetDispNormalListByOrdTxnNumber(ordTxnNumber);
				}
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
				if(dispNormalSeqNoList!=null) {
					// 3. PH_DISP_NORMAL_ALT_DRUG
					doDeleteNormalAltDrug(dispNormalSeqNoList);
				}
				if(ordTxnNumber!=null) {
					// 4. PH_DISPENSE_NORMAL
					doDeleteDispNormal(ordTxnNumber);
				}
				// 5. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 6. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 7. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 8. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 9. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}
		else if("PH_SUBORDER_TAPER_STAT".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			isCostomized = true;
			// A taper row leads to its order line and from there to the order.
			Long ordNormalSeqno=doGetOrdNormalSeqNoByTapperStat(doAckTableData.getKeyValue());
			Long ordSeqNo=null;
			if(ordNormalSeqno!=null) {
				ordSeqNo=doGetOrderSeqNo(ordNormalSeqno);
			}
			if(ordSeqNo!=null) {
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
				//get OrdTxnNumber
				String ordTxnNumber=null;
				String dispNormalSeqNoList=null;
				ordTxnNumber = doGetOrdTxnNumberByOrdSeqNo(ordSeqNo);
				if(ordTxnNumber!=null) {
					dispNormalSeqNoList = doGetDispNormalListByOrdTxnNumber(ordTxnNumber);
				}

				if(dispNormalSeqNoList!=null) {
					// 3. PH_DISP_NORMAL_ALT_DRUG
					doDeleteNormalAltDrug(dispNormalSeqNoList);
				}
				if(ordTxnNumber!=null) {
					// 4. PH_DISPENSE_NORMAL
					doDeleteDispNormal(ordTxnNumber);
				}
				// 5. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 6. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 7. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 8. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 9. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}
		else if("PH_NORMAL_DOSE_FREQUENCY".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			isCostomized = true;
			// A dose-frequency row leads to its order line through DOSE_SEQNO.
			Long ordNormalSeqno=doGetOrdNormalSeqNo(doAckTableData.getKeyValue());
			Long ordSeqNo=null;
			if(ordNormalSeqno!=null) {
				ordSeqNo=doGetOrderSeqNo(ordNormalSeqno);
			}
			if(ordSeqNo!=null) {

				//get OrdTxnNumber
				String ordTxnNumber=null;
				String dispNormalSeqNoList=null;
				ordTxnNumber = doGetOrdTxnNumberByOrdSeqNo(ordSeqNo);
				if(ordTxnNumber!=null) {
					dispNormalSeqNoList = doGetDispNormalListByOrdTxnNumber(ordTxnNumber);
				}
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
				if(dispNormalSeqNoList!=null) {
					// 3. PH_DISP_NORMAL_ALT_DRUG
					doDeleteNormalAltDrug(dispNormalSeqNoList);
				}
				if(ordTxnNumber!=null) {
					// 4. PH_DISPENSE_NORMAL
					doDeleteDispNormal(ordTxnNumber);
				}
				// 5. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 6. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 7. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 8. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 9. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}
		else if("PH_ORDER_NORMAL_DRUGS".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			isCostomized = true;
			// The order-line key is used directly to find the order.
			Long ordNormalSeqno=doAckTableData.getKeyValue();
			Long ordSeqNo=null;
			if(ordNormalSeqno!=null) {
				ordSeqNo=doGetOrderSeqNo(ordNormalSeqno);
			}
			if(ordSeqNo!=null) {
				//get OrdTxnNumber
				String ordTxnNumber=null;
				String dispNormalSeqNoList=null;
				ordTxnNumber = doGetOrdTxnNumberByOrdSeqNo(ordSeqNo);
				if(ordTxnNumber!=null) {
					dispNormalSeqNoList = doGetDispNormalListByOrdTxnNumber(ordTxnNumber);
				}
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
				if(dispNormalSeqNoList!=null) {
					// 3. PH_DISP_NORMAL_ALT_DRUG
					doDeleteNormalAltDrug(dispNormalSeqNoList);
				}
				if(ordTxnNumber!=null) {
					// 4. PH_DISPENSE_NORMAL
					doDeleteDispNormal(ordTxnNumber);
				}
				// 5. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 6. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 7. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 8. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 9. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}
		else if("PH_MEDICATION_ORDERS".equalsIgnoreCase(doAckTable.getBcpTableName())) {
			isCostomized = true;
			// The key already is the order seqno, so no climbing is needed.
			Long ordSeqNo=doAckTableData.getKeyValue();
			if(ordSeqNo!=null) {
				//get OrdTxnNumber
				String ordTxnNumber=null;
				String dispNormalSeqNoList=null;
				ordTxnNumber = doGetOrdTxnNumberByOrdSeqNo(ordSeqNo);
				if(ordTxnNumber!=null) {
					dispNormalSeqNoList = doGetDispNormalListByOrdTxnNumber(ordTxnNumber);
				}
				// 1. PH_MAR
				doDeleteMar(ordSeqNo);
				// 2. PH_DISPENSE_LABELS
				doDeleteDispensingLabel(ordSeqNo);
				if(dispNormalSeqNoList!=null) {
					// 3. PH_DISP_NORMAL_ALT_DRUG
					doDeleteNormalAltDrug(dispNormalSeqNoList);
				}
				if(ordTxnNumber!=null) {
					// 4. PH_DISPENSE_NORMAL
					doDeleteDispNormal(ordTxnNumber);
				}
				// 5. PH_DISPENSING
				doDeleteDispensing(ordSeqNo);
				// 6. PH_SUBORDER_TAPPER_STAT
				doDeleteSubOrderTapper(doGetOrderNormalListByOrdSeqNo(ordSeqNo));		
				// 7. PH_NORMAL_DOSE_FREQUENCY
				doDeleteNormalDoseFreq(doGetOrderNormalListByOrdSeqNo(ordSeqNo));	
				// 8. PH_ORDER_NORMAL_DRUGS
				doDeleteOrderNormal(ordSeqNo);
				// 9. PH_MEDICATION_ORDERS
				doDeleteMedOrder(ordSeqNo);
			}
		}
		// Stamps the archive copy only for handled tables, after the cascade has written it
		// through doMoveToArchive.
		if(isCostomized) {
			doUpdateArchive(doAckTable,doAckTableData,syncJobID);	
		}
		return isCostomized;
	}

	/**
	 * Lookup helpers from here share one shape: a single-column query, the last row wins when
	 * several match, and null comes back when no row matches or anything throws. A null argument
	 * fails when setLong unboxes it, and that failure is caught, so the result is null too.
	 * getLong returns 0 for an SQL NULL, so a NULL column gives 0 rather than null.
	 */
	private static Long doGetDispNormalSeqNo(Long normalAltDrugSeqNo) {
		// Get DISP_NORMAL_SEQNO FROM PH_DISP_NORMAL_ALT_DRUG
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long dispNormalSeqno = null;
		try {
			String qry = " SELECT DISP_NORMAL_SEQNO FROM PH_DISP_NORMAL_ALT_DRUG WHERE NORMAL_ALTDRUG_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, normalAltDrugSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				dispNormalSeqno = rst.getLong("DISP_NORMAL_SEQNO");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return dispNormalSeqno;
	}

	/**
	 * getString keeps an SQL NULL as null, so a dispense line without a transaction number stops
	 * the cascade there.
	 */
	private static String doGetOrdTxnNumber(Long dispNormalSeqno) {
		// Get ORD_TXN_NUMBER FROM PH_DISPENSE_NORMAL ON DISP_NORMAL_SEQNO
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String ordTxnNumber = null;
		try {
			String qry = " SELECT ORD_TXN_NUMBER FROM PH_DISPENSE_NORMAL WHERE DISP_NORMAL_SEQNO = ?";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, dispNormalSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordTxnNumber = rst.getString("ORD_TXN_NUMBER");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordTxnNumber;
	}

	/**
	 * Maps the transaction number back to the order seqno; with duplicates the last returned row
	 * decides.
	 */
	private static Long doGetOrdSeqNoByOrdTxnNum(String ordTxnNumber) {
		// Get ORDER_SEQNO FROM PH_MEDICATION_ORDERS  ON ORD_TXN_NUMBER
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long ordSeqNo = null;
		try {
			String qry = " SELECT ORDER_SEQNO FROM PH_MEDICATION_ORDERS WHERE ORD_TXN_NUMBER = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setString(1, ordTxnNumber);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordSeqNo = rst.getLong("ORDER_SEQNO");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordSeqNo;
	}

	/**
	 * Joins every match into comma text through List.toString: rows 12 and 15 give "[12, 15]", and
	 * trimming the brackets gives "12, 15"; no rows give null, which makes callers skip their
	 * delete.
	 */
	private static String doGetDispNormalListByOrdTxnNumber(String ordTxnNumber) {

		// Get DISP_NORMAL_SEQNO FROM PH_DISPENSE_NORMAL ON ORD_TXN_NUMBER 
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> list = new ArrayList<String>();
		String dispNormalSeqList = null;
		try {
			String qry = " SELECT DISP_NORMAL_SEQNO FROM PH_DISPENSE_NORMAL WHERE ORD_TXN_NUMBER = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setString(1, ordTxnNumber);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				list.add(rst.getString("DISP_NORMAL_SEQNO"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		dispNormalSeqList = (list.size()>0?list.toString().substring(1, list.toString().length()-1):null);
		return dispNormalSeqList;
	}

	private static String doGetOrderNormalListByOrdSeqNo(Long ordSeqNo) {

		// Get ORDER_NORMAL_SEQNO FROM PH_ORDER_NORMAL_DRUGS ON ORDER_SEQNO 
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> list = new ArrayList<String>();
		String ordNormalSeqList = null;
		try {
			String qry = " SELECT ORDER_NORMAL_SEQNO FROM PH_ORDER_NORMAL_DRUGS WHERE ORDER_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, ordSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				list.add(rst.getString("ORDER_NORMAL_SEQNO"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		ordNormalSeqList = (list.size()>0?list.toString().substring(1, list.toString().length()-1):null);
		return ordNormalSeqList;
	}

	/**
	 * Reads the order seqno from a dispensing header.
	 */
	private static Long doGetOrdSeqNoByDispSeqNo(Long dispSeqNo) {
		// Get ORDER_SEQNO FROM PH_DISPENSING ON DISP_SEQNO
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long ordSeqNo = null;
		try {
			String qry = " SELECT ORDER_SEQNO FROM PH_DISPENSING WHERE DISP_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, dispSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordSeqNo = rst.getLong("ORDER_SEQNO");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordSeqNo;
	}

	/**
	 * Reads the order line of a taper row by its SUBORDER_TS_SEQNO.
	 */
	private static Long doGetOrdNormalSeqNoByTapperStat(Long tapperSeqno) {
		// Get ORDER_NORMAL_SEQNO FROM PH_SUBORDER_TAPER_STAT ON SUBORDER_TS_SEQNO
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long ordNormalSeqno = null;
		try {
			String qry = " SELECT ORDER_NORMAL_SEQNO FROM PH_SUBORDER_TAPER_STAT WHERE SUBORDER_TS_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, tapperSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordNormalSeqno = rst.getLong("ORDER_NORMAL_SEQNO");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordNormalSeqno;
	}

	/**
	 * Reads the order line of a dose-frequency row by its DOSE_SEQNO.
	 */
	private static Long doGetOrdNormalSeqNo(Long doseSeqNo) {
		// Get ORDER_NORMAL_SEQNO FROM PH_NORMAL_DOSE_FREQUENCY ON DOSE_SEQNO
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long ordNormalSeqno = null;
		try {
			String qry = " SELECT ORDER_NORMAL_SEQNO FROM PH_NORMAL_DOSE_FREQUENCY WHERE DOSE_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, doseSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordNormalSeqno = rst.getLong("ORDER_NORMAL_SEQNO");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordNormalSeqno;
	}

	/**
	 * Reads the order that an order line belongs to.
	 */
	private static Long doGetOrderSeqNo(Long OrdNormalSeqNo) {
		// Get ORDER_SEQNO FROM PH_ORDER_NORMAL_DRUGS ON ORDER_NORMAL_SEQNO
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long ordSeqNo = null;
		try {
			String qry = " SELECT ORDER_SEQNO FROM PH_ORDER_NORMAL_DRUGS WHERE ORDER_NORMAL_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, OrdNormalSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordSeqNo = rst.getLong("ORDER_SEQNO");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordSeqNo;
	}

	/**
	 * Reverse of doGetOrdSeqNoByOrdTxnNum: reads the transaction number of an order.
	 */
	private static String doGetOrdTxnNumberByOrdSeqNo(Long ordSeqNo) {
		// Get ORD_TXN_NUMBER FROM PH_MEDICATION_ORDERS ON ORDER_SEQNO
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String ordTxnNumber = null;
		try {
			String qry = " SELECT ORD_TXN_NUMBER FROM PH_MEDICATION_ORDERS WHERE ORDER_SEQNO = ? ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, ordSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				ordTxnNumber = rst.getString("ORD_TXN_NUMBER");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return ordTxnNumber;
	}

	/**
	 * MAR rows are deleted without an archive copy.
	 */
	private static void doDeleteMar(Long ordSeqNo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			String sqlDeleteMar = "DELETE FROM PH_MAR WHERE ORDER_SEQNO =?";
			System.out.println("Query : "+sqlDeleteMar);
			con= BcpUtils.getConnection();
			pstmt = con.prepareStatement(sqlDeleteMar);
			pstmt.setLong(1, ordSeqNo);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}

	}

	private static void doDeleteDispensingLabel(Long ordSeqNo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			// Finds labels through dispense line, dispensing and order, so it must run before
			// those rows are deleted; labels are also not archived.
			String sqlDeleteLabel = " DELETE FROM PH_DISPENSE_LABELS WHERE LABEL_SEQNO IN (SELECT LABEL_SEQNO FROM PH_DISPENSE_LABELS LBL INNER JOIN PH_DISPENSE_NORMAL DN ON LBL.DISP_NORMAL_SEQNO=DN.DISP_NORMAL_SEQNO INNER JOIN PH_DISPENSING DISP ON DN.DISP_SEQ=DISP.DISP_SEQNO  WHERE DISP.ORDER_SEQNO=?) ";
			System.out.println("Query : "+sqlDeleteLabel);
			con= BcpUtils.getConnection();
			pstmt = con.prepareStatement(sqlDeleteLabel);
			pstmt.setLong(1, ordSeqNo);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}
	}

	/**
	 * Archives then deletes every alternative-drug row of the listed dispense lines;
	 * doMoveToArchive catches its own errors, so the delete below runs whether or not the copy
	 * succeeded.
	 */
	private static void doDeleteNormalAltDrug(String dispNormalSeqNoList) {

		if(dispNormalSeqNoList!=null) {
			Connection con = null;
			PreparedStatement pstmt = null;
			try {
				doMoveToArchive("PH_DISP_NORMAL_ALT_DRUG",ArchiveCondtion.NORMAL_ALT_DRUG,dispNormalSeqNoList,null);
				// The comma list is pasted as text into the IN clause, for example "12, 15" gives
				// IN ( 12, 15 ).
				String sqlDeleteNormalAltDrg =  " DELETE FROM PH_DISP_NORMAL_ALT_DRUG WHERE DISP_NORMAL_SEQNO IN ( "+dispNormalSeqNoList+" )";
				System.out.println("Query : "+sqlDeleteNormalAltDrg);
				con = BcpUtils.getConnection();
				pstmt = con.prepareStatement(sqlDeleteNormalAltDrg);
				pstmt.executeUpdate();
			}catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				BcpUtils.closeDBResources(null, pstmt, null, null);
			}
		}
	}

	private static void doDeleteDispNormal(String ordTxnNumber) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			// The DISP_NORMAL archive condition is the only one with a bound placeholder, which
			// doMoveToArchive fills with this transaction number.
			doMoveToArchive("PH_DISPENSE_NORMAL",ArchiveCondtion.DISP_NORMAL,ordTxnNumber,null);
			String sqlDispNormal = " DELETE FROM PH_DISPENSE_NORMAL WHERE ORD_TXN_NUMBER = ? ";
			System.out.println("Query : "+sqlDispNormal);
			con= BcpUtils.getConnection();
			pstmt = con.prepareStatement(sqlDispNormal);
			pstmt.setString(1, ordTxnNumber);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}
	}

	/**
	 * Archives and deletes every dispensing header of the order.
	 */
	private static void doDeleteDispensing(Long ordSeqNo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			doMoveToArchive("PH_DISPENSING",ArchiveCondtion.DISPENSING,null,ordSeqNo);
			String sqlDisp = " DELETE FROM PH_DISPENSING WHERE ORDER_SEQNO = ? ";
			System.out.println("Query : "+sqlDisp);
			con= BcpUtils.getConnection();
			pstmt = con.prepareStatement(sqlDisp);
			pstmt.setLong(1, ordSeqNo);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}

	}

	/**
	 * Archives and deletes the taper rows of the listed order lines; a null list skips both.
	 */
	private static void doDeleteSubOrderTapper(String ordNormalSeqNoList) {
		Connection con =null;
		PreparedStatement pstmt= null;
		String sqlDeleteNormalDoseFreq = null;
		try {
			if(ordNormalSeqNoList!=null) {
				doMoveToArchive("PH_SUBORDER_TAPER_STAT",ArchiveCondtion.SUBORDER_TAPPER,ordNormalSeqNoList,null);
				sqlDeleteNormalDoseFreq = " DELETE FROM PH_SUBORDER_TAPER_STAT WHERE ORDER_NORMAL_SEQNO IN ( "+ordNormalSeqNoList+" ) ";
				System.out.println("Query : "+sqlDeleteNormalDoseFreq);
				con = BcpUtils.getConnection();
				pstmt = con.prepareStatement(sqlDeleteNormalDoseFreq);
				pstmt.executeUpdate();
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}
	}

	/**
	 * Archives and deletes the dose-frequency rows of the listed order lines; a null list skips
	 * both.
	 */
	private static void doDeleteNormalDoseFreq(String ordNormalSeqNoList) {
		Connection con =null;
		PreparedStatement pstmt= null;
		String sqlDeleteNormalDoseFreq = null;
		try {
			if(ordNormalSeqNoList!=null) {
				doMoveToArchive("PH_NORMAL_DOSE_FREQUENCY",ArchiveCondtion.NORMAL_DOSE_FREQ,ordNormalSeqNoList,null);
				sqlDeleteNormalDoseFreq = " DELETE FROM PH_NORMAL_DOSE_FREQUENCY WHERE ORDER_NORMAL_SEQNO IN ( "+ordNormalSeqNoList+" ) ";
				System.out.println("Query : "+sqlDeleteNormalDoseFreq);
				con = BcpUtils.getConnection();
				pstmt = con.prepareStatement(sqlDeleteNormalDoseFreq);
				pstmt.executeUpdate();
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}
	}

	/**
	 * Archives and deletes every order line of the order.
	 */
	private static void doDeleteOrderNormal(Long ordSeqNo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			doMoveToArchive("PH_ORDER_NORMAL_DRUGS",ArchiveCondtion.ORDER_NORMAL,null,ordSeqNo);
			String sqlDrugs = " DELETE FROM PH_ORDER_NORMAL_DRUGS WHERE ORDER_SEQNO = ? ";
			System.out.println("Query : "+sqlDrugs);
			con= BcpUtils.getConnection();
			pstmt = con.prepareStatement(sqlDrugs);
			pstmt.setLong(1, ordSeqNo);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}
	}

	/**
	 * Archives and deletes the order row itself, the last step of the cascade.
	 */
	private static void doDeleteMedOrder(Long ordSeqNo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			doMoveToArchive("PH_MEDICATION_ORDERS",ArchiveCondtion.MED_ORDER,null,ordSeqNo);
			String sqlDeleteOrder = " DELETE FROM PH_MEDICATION_ORDERS WHERE ORDER_SEQNO = ? ";
			System.out.println("Query : "+sqlDeleteOrder);
			con= BcpUtils.getConnection();
			pstmt = con.prepareStatement(sqlDeleteOrder);
			pstmt.setLong(1, ordSeqNo);
			pstmt.executeUpdate();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);

		}
	}
	/**
	 * Copies matching rows into <tableName>_ARCH with INSERT ... SELECT over the same column list.
	 * Unlike doProcessAck the table name is not quoted. Nothing is copied when no columns are
	 * found.
	 */
	private static void doMoveToArchive(String tableName,ArchiveCondtion option,String strParameter,Long seqParameter) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			System.out.println("Table Name : "+tableName);
			String colNames = doGetColNamesByTable(tableName);
			String SqlStr = null;
			String sqlCondition = null;
			if(colNames!=null) {
				SqlStr = "INSERT INTO "+tableName+"_ARCH ("+colNames+")"+
						" SELECT "+colNames+" FROM "+tableName;

				// Builds the WHERE clause; for DISPENSING with order 42 the statement ends in "
				// WHERE ORDER_SEQNO = 42".
				sqlCondition = doGetArchiveCondition(option,strParameter,seqParameter);
				if(sqlCondition!=null) {
					SqlStr = SqlStr+ sqlCondition;
					System.out.println("Insert Query 1: "+SqlStr);
					con = BcpUtils.getConnection();
					pstmt = con.prepareStatement(SqlStr);
					// Only DISP_NORMAL uses a placeholder; the other options carry their values
					// inline in the SQL text.
					if(option == ArchiveCondtion.DISP_NORMAL) {
						pstmt.setString(1, strParameter);
					}
					pstmt.executeUpdate();
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	}
	/**
	 * Maps each option to a WHERE clause: the IN forms take a comma list such as "7, 9", and the
	 * equality forms append seqParameter, where a null value yields "= null", which matches no
	 * row. A missing case would leave null, which makes doMoveToArchive skip the copy.
	 */
	private static String doGetArchiveCondition(ArchiveCondtion option,String strParameter,Long seqParameter) {
		String sqlCondition = null;
		switch(option){
		case NORMAL_ALT_DRUG:
			sqlCondition = " WHERE DISP_NORMAL_SEQNO IN ( "+strParameter+" ) ";
			break;
		case DISP_NORMAL:
			sqlCondition = " WHERE ORD_TXN_NUMBER = ?";
			break;
		case DISPENSING:;
		sqlCondition = " WHERE ORDER_SEQNO = "+seqParameter;
		break;
		case SUBORDER_TAPPER:;
		sqlCondition = " WHERE ORDER_NORMAL_SEQNO IN ( "+strParameter+") ";
		break;
		case NORMAL_DOSE_FREQ:;
		sqlCondition = " WHERE ORDER_NORMAL_SEQNO IN ( "+strParameter+") ";
		break;
		case ORDER_NORMAL:;
		sqlCondition = " WHERE ORDER_SEQNO = "+seqParameter;
		break;
		case MED_ORDER:;
		sqlCondition = " WHERE ORDER_SEQNO = "+seqParameter;
		break;
		}
		return sqlCondition;
	}
	/**
	 * Stamps archive rows with the mapped key, job id and error text, the same update as the
	 * generic path in doProcessAck but on its own connection and with the job id passed in.
	 */
	public static void doUpdateArchive(DoAckTable doAckTable,DoAckTableData doAckTableData,Long syncJobID) {
		Connection con = null;
		PreparedStatement pstmt = null;
		String SqlStr = null;
		try {
			SqlStr =	" UPDATE "+quoteIdentifier(doAckTable.getBcpTableName()+"_ARCH")+" " +
					" SET "+quoteIdentifier(doAckTable.getMappedKeyColName())+" = ?"+
					" ,SYNC_JOB_ID = ?"+
					" ,SYNC_ERROR = ?"+
					" WHERE "+quoteIdentifier(doAckTable.getpKeyColumnName())+" = ?";
			System.out.println("Update Arch : "+SqlStr);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(SqlStr);
			pstmt.setObject(1, doAckTableData.getMappedKeyValue());
			pstmt.setObject(2, syncJobID);
			pstmt.setString(3, String.valueOf(doAckTableData.getErrorDesc()));
			pstmt.setObject(4, doAckTableData.getKeyValue());
			pstmt.executeUpdate();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	}
	/**
	 * Returns the table's columns as "A, B, C" text, matching the table name ignoring case within
	 * schema 'phisprod' and excluding bytea columns. Without an ORDER BY the column order is
	 * whatever the database returns, which is harmless because each caller uses the one string for
	 * both the INSERT list and the SELECT list.
	 */
	private static String doGetColNamesByTable(String bcpTableName) {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> list = new ArrayList<String>();
		String columnNamesStr = null;
		try {
			String qry = " SELECT COLUMN_NAME  FROM INFORMATION_SCHEMA.COLUMNS " + 
					" WHERE LOWER(TABLE_NAME) = LOWER(?) " + 
					" AND DATA_TYPE NOT IN ('bytea') " + 
					" AND TABLE_SCHEMA = 'phisprod' ";
			System.out.println("Query : "+qry);
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(qry);
			pstmt.setString(1, bcpTableName.toLowerCase());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				list.add(rst.getString("COLUMN_NAME"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		columnNamesStr = (list.size()>0?list.toString().substring(1, list.toString().length()-1):null);
		return columnNamesStr;
	}


	/**
	 * Polls every three seconds while the status is exactly "N". On "Y" it fetches the stock
	 * response, repopulates the details and returns true; "E", null or any other value ends the
	 * loop with false.
	 */
	public static boolean DoCheckStkResponseStatus() {

		String ApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/doresponse/checkstatus/"+ApiCaller.getJobID();
		System.out.println("URL"+ApiUrlPost);
		String stkDtlsResonse= "N";
		boolean isProcessed = false;

		do {
			stkDtlsResonse=ApiCaller.doCheckStatus(ApiUrlPost);				
			if("Y".equals(stkDtlsResonse)) {
				// call response URL
				System.out.println("Response Y... Call Response URL");
				String ResponseApiUrlPost = "http://"+BcpUtils.getAppProperties().getPhisIpport()+"/BCPService/doresponse/getresponse/"+ApiCaller.getJobID();
				String responseJson = ApiCaller.doGetStkDtlsResponse(ResponseApiUrlPost);
				System.out.println("Response JSON : "+responseJson);
				DoPopulateStockDtls(responseJson);
				isProcessed=true;
			}else if("E".equals(stkDtlsResonse)){
				isProcessed=false;
				System.out.println("Error Occured.... Contact Administrator");
			}
			try {
				// The pause also runs once after the final status, so a completed check still
				// takes at least three seconds.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}while("N".equals(stkDtlsResonse));
		return isProcessed;
	}


	/**
	 * Replaces the whole contents of PH_STK_SUMMARY_DTLS with the response. Parsing comes first,
	 * so a bad response deletes nothing; a failure after the delete leaves the table partly
	 * filled.
	 */
	public static void DoPopulateStockDtls(String stkDtlsResponseJson) {

		ObjectMapper mapper = new ObjectMapper();
		StockSummaryHdrResponse stkHdrResponse = new StockSummaryHdrResponse();
		try {
			stkHdrResponse = mapper.readValue(stkDtlsResponseJson, StockSummaryHdrResponse.class);
			// Delete and insert
			DoDeleteStkDetails();
			for(StockSummaryDtlsResponse stkDtlsResponse : stkHdrResponse.getStkSummaryDtls()) {
				DoInsertStkDetails(stkDtlsResponse);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes every detail row, with no filter.
	 */
	private static void DoDeleteStkDetails() {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = BcpUtils.getConnection();
			//Delete
			pstmt = con.prepareStatement("DELETE FROM PH_STK_SUMMARY_DTLS");
			pstmt.executeUpdate();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	}

	/**
	 * Inserts one detail row with a key from the PH_STK_SUMMARY_DTLS_SEQ sequence and the current
	 * time; a failure is printed and that row is skipped.
	 */
	public static void DoInsertStkDetails(StockSummaryDtlsResponse stkDtlsResponse) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			con = BcpUtils.getConnection();
			pstmt =  con.prepareStatement(" INSERT INTO PH_STK_SUMMARY_DTLS  (STK_DTL_SEQNO, STK_HDR_SEQNO, ITEM_SEQNO, ITEM_CODE, ITEM_DESC, UOM_ABBREVIATION, AVILABLE_QTY, CREATED_DATE, CREATED_BY) " + 
					" VALUES (NEXTVAL('PH_STK_SUMMARY_DTLS_SEQ'), ?, ?, ?, ?, ?, ?, now(), ?)");
			pstmt.setLong(1, stkDtlsResponse.getStkHeaderSeqNo());
			pstmt.setLong(2, stkDtlsResponse.getItemSeqNo());
			pstmt.setString(3, stkDtlsResponse.getItemCode());
			pstmt.setString(4, stkDtlsResponse.getItemDesc());
			pstmt.setString(5, stkDtlsResponse.getUomDesc());
			pstmt.setLong(6, stkDtlsResponse.getAvailableQty());
			pstmt.setLong(7, 1);
			pstmt.executeUpdate();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
	}


	/**
	 * Returns the distinct patients that have a posted, active visit, are active themselves, and
	 * whose patient or visit row was updated on or after the sync date. An empty list comes back
	 * on any error.
	 */
	private static List<Long> GetSyncPatientSeq() {

		List<Long> anSyncPatientSeq= new ArrayList<Long>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst =null;

		try {
			String qry ="SELECT DISTINCT PV.PATIENT_SEQNO FROM PH_PATIENTS PAT INNER JOIN PH_PATIENT_VISITS PV ON PAT.PATIENT_SEQNO=PV.PATIENT_SEQNO"
					+ " WHERE PV.POST_FLAG ='Y' AND PAT.ACTIVE_FLAG='A' " 
					+ " AND PV.ACTIVE_FLAG='A' " 
					+ " AND ((DATE(TO_CHAR(PAT.UPDATED_DATE,'YYYY-MM-DD'))) >=? OR (DATE(TO_CHAR(PV.UPDATED_DATE,'YYYY-MM-DD')))) >=? ";
			System.out.println("Query :  "+qry);
			con = BcpUtils.getConnection();
			// Today minus the configured post interval; java.sql.Date prints as yyyy-mm-dd, the
			// format the TO_CHAR casts produce.
			Date syncDate = getLastSynFromBCPSYNTable();
			StringBuilder query = new StringBuilder();
			// This is the statement actually executed, with the sync date inlined as a quoted
			// literal.
			query.append("SELECT DISTINCT PV.PATIENT_SEQNO FROM PH_PATIENTS PAT INNER JOIN PH_PATIENT_VISITS PV ON PAT.PATIENT_SEQNO=PV.PATIENT_SEQNO "
					+ " WHERE PV.POST_FLAG ='Y' AND PAT.ACTIVE_FLAG='A' " 
					+ " AND PV.ACTIVE_FLAG='A'"
					+ " AND ((DATE(TO_CHAR(PAT.UPDATED_DATE,'YYYY-MM-DD')))>='"+syncDate+"' OR (DATE(TO_CHAR(PV.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"') ");
			pstmt= con.prepareStatement(query.toString());
			rst = pstmt.executeQuery();
			System.out.println("Query :  "+qry+"   -------------------- Executed");
			while(rst.next()) {
				// DISTINCT in the query keeps each patient once even with several qualifying
				// visits.
				anSyncPatientSeq.add(rst.getLong(1));
			}

		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return anSyncPatientSeq;
	}

	/**
	 * Builds the whole payload on one connection, closed at the end: sync log header, one Patient
	 * per seqno, then a fresh rebuild of the stock summary headers, which are read back into the
	 * payload. An error partway returns what was built so far.
	 */
	private static BcpPhisSyncJSON DoPrepareJson(List<Long> syncPatientsSeq) {
		System.out.println("All SEQ :: "+syncPatientsSeq);
		BcpPhisSyncJSON anBcpPhisSyncJSON = null;
		Connection con = null;
		try {
			con= BcpUtils.getConnection();
			anBcpPhisSyncJSON = GetLogTableData(con);
			for(Long anPatientSeqNo : syncPatientsSeq) {
				System.out.println("Patient Seqno  :::::: "+anPatientSeqNo+" -------------------------Start");
				// GetPatientData returns null when the patient has no posted visit, and that null
				// is added as is.
				anBcpPhisSyncJSON.getBcpPhisSync().add(GetPatientData(anPatientSeqNo.longValue(),con));
				System.out.println("Patient Seqno  :::::: "+anPatientSeqNo+" -------------------------End");
			}
			System.out.println("Stock Movement Start  :::::: -------------------------");
			// Clearing must come before InsertStkMovement, or headers from an earlier run would be
			// sent again.
			deleteStkMovementHdr(con);
			System.out.println("Old Values Deleted  :::::: -------------------------");
			InsertStkMovement(con);
			System.out.println("Stock Movement End  :::::: -------------------------");
			anBcpPhisSyncJSON.getBcpPhisStkSync().addAll(GetStockDetails(con));	
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, null, con, null);
		}
		return anBcpPhisSyncJSON;
	}

	/**
	 * Empties the stock summary tables on the caller's connection without closing it. Details,
	 * which carry STK_HDR_SEQNO, go before headers.
	 */
	private static void deleteStkMovementHdr(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {			
			pstmt = con.prepareStatement("DELETE FROM PH_STK_SUMMARY_DTLS");
			pstmt.executeUpdate();
			// Releases the first statement before the variable is reused for the header delete.
			BcpUtils.closeDBResources(null, pstmt, null, null);
			pstmt = con.prepareStatement("DELETE FROM PH_STK_SUMMARY_HDRS");
			pstmt.executeUpdate();			
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rs, pstmt, null, null);
		}
	}

	/**
	 * Reads back every header row InsertStkMovement wrote; the list is empty when the table is
	 * empty or the query fails.
	 */
	private static List<StockSummaryHdrs> GetStockDetails(Connection con) {

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		StockSummaryHdrs stockSummaryHdrs=null;
		List<StockSummaryHdrs> stkSummaryHdrs = new ArrayList<StockSummaryHdrs>();
		try {			
			pstmt = con.prepareStatement("SELECT STK_HDR_SEQNO,LOC_SETUP_SEQNO,DESCRIPTION,RQSTR_SEQNO,DRUG_SEQNO,DRUG_NAME,TOTAL_DISP_QTY,"
					+ "INVALID_QTY,VALID_QTY,CREATED_DATE,CREATED_BY,BCP_FLAG,SYNC_DATE,VERIFICATION_STATUS,SYNC_FLAG,UOM_DESC FROM PH_STK_SUMMARY_HDRS");
			rst = pstmt.executeQuery();
			while(rst.next()) {
				stockSummaryHdrs = new StockSummaryHdrs(rst);
				stkSummaryHdrs.add(stockSummaryHdrs);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return stkSummaryHdrs;
	}

	/**
	 * Loads one patient joined to posted visits; DISTINCT over patient columns only folds the
	 * visits into one row. Each row builds the patient, its visits and its orders; no row leaves
	 * the result null.
	 */
	private static Patient GetPatientData(long patientSeqno, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Patient anPatient = null;
		String qry =" SELECT DISTINCT PAT.PATIENT_SEQNO,PAT.PATIENT_MRN,PAT.PATIENT_IDNO,PAT.PATIENT_ID_TYPE,PAT.FULL_NAME,PAT.DOB,PAT.GENDER,"
				+ " PAT.ACTIVE_FLAG,PAT.CREATED_BY,PAT.CREATED_DATE,PAT.UPDATED_BY,PAT.UPDATED_DATE,PAT.NO_KNOWN_ALLERGY,"
				+ " PAT.PHIS_PATIENT_SEQNO,PAT.BCP_FLAG,PAT.SYNC_FLAG,PAT.OTHER_IDNO,PAT.OTHER_ID_TYPE,"
				+ " PAT.POST_FLAG ,PAT.PATIENT_POSITION " 
				+ " FROM  PH_PATIENTS PAT INNER JOIN PH_PATIENT_VISITS PV ON PAT.PATIENT_SEQNO=PV.PATIENT_SEQNO "

				+ "  WHERE PAT.PATIENT_SEQNO = ? " 
				+ " AND PV.POST_FLAG='Y' ";

		System.out.println("1 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, patientSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				anPatient = new Patient(rst);
				//Get Patient Visit List
				GetPatientVisitList(anPatient,con);


				// Get Medication Orders
				GetMedicationOrders(anPatient,con);
			}

		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return anPatient;
	}

	/**
	 * Adds each posted visit of the patient and reads a discharge for it.
	 */
	private static void GetPatientVisitList(Patient anPatient, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String qry =" SELECT PV.VISIT_SEQNO FROM PH_PATIENTS PAT INNER JOIN PH_PATIENT_VISITS PV ON PAT.PATIENT_SEQNO=PV.PATIENT_SEQNO " 
				+ "WHERE PV.POST_FLAG ='Y'   AND PV.PATIENT_SEQNO = ? ";
		System.out.println("2 Qry To Be Execute :::: "+qry);
		try {
			pstmt =con.prepareStatement(qry);
			pstmt.setLong(1,anPatient.getPatientSeqno() );
			rst = pstmt.executeQuery();
			while(rst.next()) {
				anPatient.getPatientVisits().add(GetPatientVisit(rst.getLong("VISIT_SEQNO"),con));


				// setPatientDischarge overwrites on every visit, so the last visit in result order
				// decides, and null when that visit has no discharge.
				PatientDischarge patientDischarge = GetPatientDischarge(rst.getLong("VISIT_SEQNO"),anPatient.getPatientSeqno(),con);
				// Discharge
				anPatient.setPatientDischarge(patientDischarge);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
	}

	/**
	 * Last matching discharge row wins; null when the visit has none.
	 */
	private static PatientDischarge GetPatientDischarge(long visitSeqno, long patientSeqno,Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		PatientDischarge patientDischarge = null;
		String qry =" SELECT DISCHARGE_SEQNO,VISIT_SEQNO,PATIENT_SEQNO,DISCHARGE_DATE,DISCHARGE_BY, DISCHARGE_TYPE,CREATED_DATE,UPDATED_DATE,CREATED_BY,UPDATED_BY, "
				+ "SYNC_FLAG,PHIS_DISCHARGE_SEQNO,BCP_FLAG,DISCHARGE_DOCTOR FROM PH_PATIENT_DISCHARGE "
				+ "WHERE VISIT_SEQNO = ? AND PATIENT_SEQNO= ? ";

		System.out.println("3 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, visitSeqno);
			pstmt.setLong(2, patientSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				patientDischarge = new PatientDischarge(rst);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		return patientDischarge;
	}

	/**
	 * One visit by seqno; null when no row matches.
	 */
	private static PatientVisits GetPatientVisit(long visitSeqNo, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		PatientVisits anPatientVisits = null;
		String qry =" SELECT VISIT_SEQNO,PATIENT_SEQNO,VISIT_TYPE,VISIT_NO,VISIT_DATE,ACTIVE_FLAG,CREATED_BY " 
				+" ,CREATED_DATE,UPDATED_BY,UPDATED_DATE,PROFILE_CREATED,VISIT_LOCATION_SEQNO " 
				+" ,VISIT_CHECKOUT,VISIT_STATUS,DEPARTMENT_SEQNO,PROVISION_DISCHARGE,PHIS_VISIT_SEQNO " 
				+",BCP_FLAG,SYNC_FLAG " 
				+" FROM PH_PATIENT_VISITS WHERE VISIT_SEQNO = ?";
		System.out.println("4 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, visitSeqNo);
			rst =pstmt.executeQuery();
			while(rst.next()) {
				anPatientVisits = new PatientVisits(rst);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return anPatientVisits;
	}

	/**
	 * Picks orders of the patient that still have unsynced dispense lines (SYNC_FLAG 'N' or 'U')
	 * under dispensing status 'O' or 'OR', skipping inactive orders and lines; DISTINCT folds the
	 * multi-table join to one row per order.
	 */
	private static void GetMedicationOrders(Patient anPatient, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		String qry=" SELECT DISTINCT DISP.ORDER_SEQNO  FROM PH_DISPENSE_NORMAL DN " 
				+" INNER JOIN PH_DISPENSING DISP ON DISP.DISP_SEQNO = DN.DISP_SEQ " 
				+" INNER JOIN PH_MEDICATION_ORDERS MO ON MO.ORDER_SEQNO = DISP.ORDER_SEQNO " 
				+" INNER JOIN PH_ORDER_NORMAL_DRUGS NM ON MO.ORDER_SEQNO=NM.ORDER_SEQNO" 
				+" WHERE  (DN.DISPENSED_QTY >= 0 OR  DN.DISPENSED_QTY is null OR (( NM.OWN_MEDICATION='Y' OR NM.WARD_STOCK='Y') AND (DN.DISPENSED_QTY=0 or DN.DISPENSED_QTY is null)))  " 
				+" AND DN.SYNC_FLAG IN ('N','U') AND DISP.DISPENSE_STATUS in('O','OR') "  
				+" AND MO.PATIENT_SEQNO = ? AND MO.ACTIVE_FLAG <>'I' AND DN.ACTIVE_FLAG <>'I' ";

		System.out.println("5 Qry To Be Execute :::: "+qry);
		try{
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, anPatient.getPatientSeqno());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				// The single-order overload returns null if the order row is missing or inactive,
				// and that null is added as is.
				anPatient.getMedicationOrders().add(GetMedicationOrders(rst.getLong("ORDER_SEQNO"),anPatient,con));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);

		}
	}

	/**
	 * Loads one active order, links it back to its patient, and then fills its order lines and
	 * dispensing headers.
	 */
	private static MedicationOrders GetMedicationOrders(long orderSeqno, Patient anPatient, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		MedicationOrders anMedicationOrders = null;
		String qry = " SELECT ORDER_SEQNO,BREAST_FEEDING,PREGNANT,DISCHARGE_MEDICATION " 
				+" ,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,ORDER_STATUS " 
				+" ,VISIT_SEQNO,PATIENT_SEQNO,REF_PATIENT_SEQNO,SPUB_INDICATOR " 
				+" ,ORD_TXN_NUMBER,CLINIC_TCA,SPUB_OUT_YN,ORIGINAL_PRESCRIBER_NAME " 
				+" ,ORIGINAL_ORDER_TXN_NO,ORDER_TYPE,CONFIRM_DATETIME,CONFIRM_BY " 
				+" ,PHIS_ORDER_SEQNO,BCP_FLAG,SYNC_FLAG,ACTIVE_FLAG " 
				+" FROM PH_MEDICATION_ORDERS WHERE ORDER_SEQNO = ? AND ACTIVE_FLAG <>'I' ";
		System.out.println("6 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, orderSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				anMedicationOrders = new MedicationOrders(rst);
				anMedicationOrders.setPatient(anPatient);

				// get OrderNormals
				GetOrderNormals(anMedicationOrders,con);
				// get Disp Details
				GetDispensingSeqnoList(anMedicationOrders,con);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		return anMedicationOrders;
	}

	/**
	 * Loads the active lines of an order; each one is enriched by GetOrderNormalBySeq before it is
	 * added.
	 */
	private static void GetOrderNormals(MedicationOrders anMedicationOrders, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst =null;
		OrderNormalDrugs orderNormalDrugs = null;
		String qry = " SELECT ORDER_NORMAL_SEQNO,ORDER_SEQNO,DOSAGE,DURATION " 
				+ " ,ORDER_QTY,ORDER_QTY_ORI,START_DATE_TIME,END_DATE_TIME,OWN_MEDICATION " 
				+ " ,ACTIVE_FLAG,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE " 
				+ " ,DRUG_ROUTE_SEQNO,DRUG_SEQNO,DURATION_CODE,ORDER_STATUS " 
				+ " ,FREQ_SEQNO,PATIENT_SEQNO,VISIT_SEQNO,UOM_SEQNO,DOSAGE_SEQNO " 
				+ " ,DISPENSE_LOCATION_SEQNO,DISPENSED_QTY,DISPENSED_UOM_SEQNO " 
				+ " ,DOSAGE_ORI,TOTAL_ORDER_UOM_SEQNO,DOSAGE_UNIT,WARD_STOCK " 
				+ " ,IS_TAPER_YN,BCP_FLAG,SYNC_FLAG,DRUG_REMARKS,PHIS_ORDER_NORMAL_SEQNO,DURATION_ORI" 
				+ " ,DURATION_CODE_ORI,FREQ_SEQNO_ORI " 
				+ " FROM PH_ORDER_NORMAL_DRUGS WHERE ORDER_SEQNO = ? AND ACTIVE_FLAG <>'I'";
		System.out.println("7 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, anMedicationOrders.getOrderSqno());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				orderNormalDrugs = new OrderNormalDrugs(rst,anMedicationOrders);
				// Get dose frequencies and suborder taper
				anMedicationOrders.getOrderNormalDrugs().add(GetOrderNormalBySeq(anMedicationOrders,orderNormalDrugs, con));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

	}

	/**
	 * Adds dose frequencies, and taper rows when IS_TAPER_YN is "Y", only if the line's order has
	 * qualifying unsynced dispense rows. The line seqno is bound, so DISTINCT returns at most one
	 * row and the details are added once; otherwise the line is returned bare.
	 */
	private static OrderNormalDrugs GetOrderNormalBySeq(MedicationOrders anMedicationOrders, OrderNormalDrugs orderNormalDrugs, Connection con) {

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String qry= "SELECT DISTINCT  NM.ORDER_NORMAL_SEQNO FROM PH_DISPENSE_NORMAL DN " 
				+ " INNER JOIN PH_DISPENSING DISP ON DISP.DISP_SEQNO = DN.DISP_SEQ " 
				+ " INNER JOIN PH_MEDICATION_ORDERS MO ON MO.ORDER_SEQNO = DISP.ORDER_SEQNO "
				+ "INNER JOIN PH_ORDER_NORMAL_DRUGS NM ON MO.ORDER_SEQNO=NM.ORDER_SEQNO " 
				+" WHERE  (DN.DISPENSED_QTY >= 0 OR (( NM.own_medication='Y' OR NM.ward_stock='Y') " 
				+ "AND (DN.DISPENSED_QTY=0 or DN.DISPENSED_QTY is null)))  " 
				+" AND DN.SYNC_FLAG IN ('N','U')" 
				+" AND DISP.DISPENSE_STATUS in('O','OR')" 
				+" AND DISP.ORDER_SEQNO = ? AND NM.ORDER_NORMAL_SEQNO=? ";

		System.out.println("8 Qry To Be Execute :::: "+ qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, anMedicationOrders.getOrderSqno());
			pstmt.setLong(2, orderNormalDrugs.getOrderNormalSeqNo());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				orderNormalDrugs.getNormalDoseFrequencies().addAll(GetNormalDoseFreqDetails(rst.getLong("ORDER_NORMAL_SEQNO"),orderNormalDrugs,con));
				// A null IS_TAPER_YN throws here; the catch below keeps the line without taper
				// rows.
				if(orderNormalDrugs.getIsTaperYN().equalsIgnoreCase("Y")) {
					orderNormalDrugs.setSuborderTaperStats(GetSubOrderTapList(rst.getLong("ORDER_NORMAL_SEQNO"), orderNormalDrugs, con));
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		return orderNormalDrugs;
	}

	/**
	 * Loads only active ('A') taper rows of one order line, each linked back to the line.
	 */
	private static List<SuborderTaperStat> GetSubOrderTapList(long orderNormalSeqNo, OrderNormalDrugs orderNormalDrugs, Connection con) {

		PreparedStatement pstmt  = null;
		ResultSet rst = null;
		SuborderTaperStat suborderTaperStat =null;
		List<SuborderTaperStat> suborderTaperStatList = new ArrayList<SuborderTaperStat>();
		String qry ="SELECT SUBORDER_TS_SEQNO,ORDER_NORMAL_SEQNO,PATIENT_SEQNO,ORDER_DRUG_SEQNO,SUB_ORDER_TYPE,DOSAGE,DURATION,ORDER_QTY,START_DATE_TIME,END_DATE_TIME,DRUG_REMARKS,CONSELLING,CONSELLING_INDICATOR,PRN_REMARKS,ACTIVE_FLAG,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,DRUG_ROUTE_SEQNO,DRUG_SEQNO,DURATION_CODE,DRUG_IND_SEQ_NO,ORDER_STATUS,FREQ_SEQNO,VISIT_SEQNO,REF_PATIENT_SEQNO,NEXT_COLLECTION_DATE,UOM_SEQNO,DOSAGE_SEQNO,DISPENSE_LOCATION_SEQNO,DOSAGE_ORI,DURATION_ORI,ORDER_QTY_ORI,START_DATE_TIME_ORI,END_DATE_TIME_ORI,DURATION_CODE_ORI,NEXT_DISPENSE_LOCATION,UOM_SEQNO_ORI,TOTAL_ORDER_UOM_SEQNO,TOTAL_ORDER_UOM_SEQNO_ORI,DOSAGE_UNIT,DRUG_DOSAGEFORM,FREQ_SEQNO_ORI,NON_DISPENSED_QTY,DISPENSED_UOM_SEQNO,OWN_MEDICATION,SPUB_QTY,PREV_NEXT_COLLECTION_DATE,WARD_STOCK,INTERVENTED_YN,METHADON_DOT_YN,METHADON_TA_YN,NORMAL_SPLIT_DOSE_ORI,ORIGINAL_PRESCRIBER_NAME,ORIGINAL_PRESCRIBER_SEQNO,VERIFICATION_STATUS,SYNC_FLAG,BCP_FLAG,PHIS_SUBORDER_TS_SEQNO FROM PH_SUBORDER_TAPER_STAT " 
				+ " WHERE ORDER_NORMAL_SEQNO =? AND ACTIVE_FLAG ='A' ";

		System.out.println("Qry To Be Execute :::: "+qry);
		try{
			pstmt= con.prepareStatement(qry);
			pstmt.setLong(1, orderNormalSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				suborderTaperStat = new SuborderTaperStat(rst,orderNormalDrugs);
				suborderTaperStatList.add(suborderTaperStat);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return suborderTaperStatList;
	}

	/**
	 * Loads every dose-frequency row of one order line, with no active-flag filter, each linked
	 * back to the line.
	 */
	private static List<NormalDoseFrequency> GetNormalDoseFreqDetails(long orderNormalSeqNo,	OrderNormalDrugs orderNormalDrugs, Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		NormalDoseFrequency doseFrequency = null;
		List<NormalDoseFrequency> doseFrequencies = new ArrayList<NormalDoseFrequency>();
		String qry = "SELECT ORDER_NORMAL_SEQNO,DOSE_SEQNO,to_char(ADMIN_TIME,'HH24:mm:ss') as ADMIN_TIME,DOSE,ACTIVE_FLAG,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,QTY_PER_DOSE,BCP_FLAG,SYNC_FLAG,QTY_PER_DOSE_UOM,ALT_YN,PHIS_DOSE_SEQNO FROM PH_NORMAL_DOSE_FREQUENCY WHERE  ORDER_NORMAL_SEQNO = ? " ;
		System.out.println("9Qry To Be Execute :::: "+qry);
		try {
			pstmt= con.prepareStatement(qry);
			pstmt.setLong(1,orderNormalSeqNo);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				doseFrequency = new NormalDoseFrequency(rst,orderNormalDrugs);
				doseFrequencies.add(doseFrequency);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);

		}
		return doseFrequencies;
	}

	/**
	 * Adds one Dispensing per distinct qualifying header of the order, using the same unsynced and
	 * status filter as the order query.
	 */
	private static void GetDispensingSeqnoList(MedicationOrders medicationOrders, Connection con) {

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String qry ="SELECT DISTINCT DISP.DISP_SEQNO FROM PH_DISPENSE_NORMAL DN " 
				+ " INNER JOIN PH_DISPENSING DISP ON DISP.DISP_SEQNO = DN.DISP_SEQ " 
				+ " INNER JOIN PH_MEDICATION_ORDERS MO ON MO.ORDER_SEQNO = DISP.ORDER_SEQNO  " 
				+ " INNER JOIN PH_ORDER_NORMAL_DRUGS NM ON MO.ORDER_SEQNO=NM.ORDER_SEQNO " 
				+ " WHERE  (DN.DISPENSED_QTY >= 0 OR (( NM.own_medication='Y' OR NM.ward_stock='Y') " 
				+ "AND (DN.DISPENSED_QTY=0 or DN.DISPENSED_QTY is null)))  " 
				+ "AND DN.SYNC_FLAG IN ('N','U')" 
				+ " AND DISP.DISPENSE_STATUS in('O','OR') "
				+ " AND DISP.ORDER_SEQNO = ?  AND  DN.ACTIVE_FLAG <>'I'";


		System.out.println("10 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, medicationOrders.getOrderSqno());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				medicationOrders.getDispensing().add(GetDispensingDetails(rst.getLong("DISP_SEQNO"),medicationOrders,con));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

	}

	/**
	 * Loads one dispensing header and then its dispense lines; null when no row matches.
	 */
	private static Dispensing GetDispensingDetails(long dispSeqno, MedicationOrders medicationOrders, Connection con) {

		PreparedStatement pstmt = null;
		ResultSet rst =null;
		Dispensing dispensing = null;
		String qry ="SELECT DISP_SEQNO,DISPENSE_STATUS,ORDER_SEQNO,ORDER_TYPE,CLINIC_TCA,LOCATION_SEQNO," 
				+ " DISPENSE_DATE_TIME,SUPPLY_DURATION,ACTIVE_FLAG,CREATED_BY,CREATED_DATE," 
				+ " UPDATED_BY,UPDATED_DATE,PHIS_DISP_SEQNO,BCP_FLAG,SYNC_FLAG,VISIT_SEQNO,PATIENT_SEQNO FROM PH_DISPENSING WHERE DISP_SEQNO = ? ";
		System.out.println("11 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, dispSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				dispensing =  new Dispensing(rst,medicationOrders);
				//Get Dispense Normal Details
				GetDispenseNormalDetails(dispensing,con);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return dispensing;
	}

	/**
	 * Pairs each active dispense line of this dispensing with the order-wide aggregate that has
	 * the same order line and taper seqno. Matching lines become DispenseNormal beans that
	 * GetDispenseNormalList adds only if they pass the sync filter; a line with no matching group
	 * is dropped.
	 */
	private static void GetDispenseNormalDetails(Dispensing dispensing, Connection con) {
		PreparedStatement pstmt =null;
		ResultSet rst =null;
		DispenseNormal dispenseNormal = null;
		String qry = "SELECT DISP_NORMAL_SEQNO,DISP_SEQ,DRUG_SEQNO,ORD_TXN_NUMBER,DISPENSED_QTY,DISPENSE_STATUS, "
				+ "FRESHLY_PREPARE_YN,DURATION_START,DURATION_END,DISPENSING_REMARKS,ACTIVE_FLAG, ORDER_NORMAL_SEQNO,DURATION,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,DOSAGE,PREV_DISP_NORMAL_SEQNO, "
				+ "PREV_DISPENSE_QTY,PHIS_DISP_NORMAL_SEQNO,BCP_FLAG,SYNC_FLAG,FREQ_SEQNO,BAL_QTY,ALLOCATION_QTY,DRUG_ROUTE_SEQNO,ORDER_UOM_SEQNO,UOM_SEQNO,ORDER_QTY,DISPENSED_UOM,ALT_DRUG_FLAG,"
				+ "DURATION_UNIT,SUBORDER_TS_SEQNO,TAPER_STAT_IND FROM PH_DISPENSE_NORMAL WHERE DISP_SEQ = ? AND ACTIVE_FLAG <>'I'";
		System.out.println("12 Qry To Be Execute :::: "+qry);
		try {
			System.out.println("DISP_SEQNO ------------------------------> "+dispensing.getDispSeqno());
			pstmt= con.prepareStatement(qry);
			pstmt.setLong(1,dispensing.getDispSeqno());
			rst = pstmt.executeQuery();
			// The aggregates are read once per dispensing, before the row loop.
			List<Map<String,Object>> list = GetStartDateByOrderSeqNo(dispensing,con);
			int intq = 0;
			while(rst.next()) {
				for(Map<String,Object> map:list) {
					// OND_SEQNO was stored from getLong, so the cast to Long holds.
					if(rst.getLong("ORDER_NORMAL_SEQNO")==((Long)map.get("OND_SEQNO")).longValue()) {
						if(  (rst.getString("SUBORDER_TS_SEQNO")!=null&&rst.getString("SUBORDER_TS_SEQNO").equals((String)map.get("TAPPER_SEQNO")))||(rst.getString("SUBORDER_TS_SEQNO")==null&&map.get("TAPPER_SEQNO")==null)) {
							// intq only numbers these log lines.
							System.out.println("-------------------------------++++"+(intq++)+"   rst.getLong(\"ORDER_NORMAL_SEQNO\") "+rst.getLong("ORDER_NORMAL_SEQNO"));
							dispenseNormal = new DispenseNormal(rst,dispensing,map);
							// get DispenseNormal list (Alter drug)
							GetDispenseNormalList(dispensing,dispenseNormal,con);
						}
					}
				}

			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
	}

	/**
	 * Groups over all dispensing rows of the order, not just this one, per order line and taper
	 * seqno: total quantity, earliest start, latest end and summed duration. For example lines of
	 * 10 and 5 give DISP_QTY 15.0. getDouble and getInt turn a NULL sum into 0, and an open
	 * dispensing ('O') also counts 'DS' lines where a closed one ('C') does not.
	 */
	private static List<Map<String, Object>> GetStartDateByOrderSeqNo(Dispensing dispensing, Connection con) {
		PreparedStatement pstmt =null;
		ResultSet rst =null;
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		String qry = "SELECT ORDER_NORMAL_SEQNO, SUM(DISPENSED_QTY),MIN(DURATION_START),MAX(DURATION_END) , sum(DURATION),SUBORDER_TS_SEQNO "
				+ "FROM PH_DISPENSE_NORMAL DISPNORMAL   INNER JOIN PH_DISPENSING DISP ON DISP.DISP_SEQNO=DISPNORMAL.DISP_SEQ " 
				+ "WHERE ORDER_SEQNO=? AND DISPNORMAL.ACTIVE_FLAG <>'I' " 
				+ "AND ( (DISP.DISPENSE_STATUS = 'O' AND DISPNORMAL.DISPENSE_STATUS IN ('PD', 'DS','OR')) OR (DISP.DISPENSE_STATUS = 'C' AND DISPNORMAL.DISPENSE_STATUS IN ('PD','OR')) )  "
				+ "group by ORDER_NORMAL_SEQNO,SUBORDER_TS_SEQNO";

		System.out.println("13 Qry To Be Execute :::: "+qry);
		try {
			pstmt = con.prepareStatement(qry);
			pstmt.setLong(1, dispensing.getOrderSeqno());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("OND_SEQNO", rst.getLong(1));
				map.put("DISP_QTY", rst.getDouble(2));
				map.put("START_DATE", rst.getTimestamp(3));
				map.put("END_DATE", rst.getTimestamp(4));
				map.put("DURATION", rst.getInt(5));
				map.put("TAPPER_SEQNO", rst.getString(6));
				list.add(map);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return list;
	}

	/**
	 * Adds the dispense line to the dispensing only when it passes the unsynced-and-status filter.
	 * Both seqnos are bound, so DISTINCT yields at most one row and the line is added at most
	 * once.
	 */
	private static void GetDispenseNormalList(Dispensing dispensing, DispenseNormal dispenseNormal, Connection con) {

		PreparedStatement pstmt =null;
		ResultSet rst =null;
		String qry="SELECT DISTINCT DN.DISP_NORMAL_SEQNO,DN.ORDER_NORMAL_SEQNO,DN.SUBORDER_TS_SEQNO,DN.TAPER_STAT_IND " 
				+ " FROM PH_DISPENSE_NORMAL DN "  
				+" INNER JOIN PH_DISPENSING DISP ON DISP.DISP_SEQNO = DN.DISP_SEQ " 
				+" INNER JOIN PH_MEDICATION_ORDERS MO ON MO.ORDER_SEQNO = DISP.ORDER_SEQNO " 
				+" INNER JOIN PH_ORDER_NORMAL_DRUGS NM ON MO.ORDER_SEQNO=NM.ORDER_SEQNO " 

				+" WHERE  (DN.DISPENSED_QTY >= 0 OR (( NM.own_medication='Y' OR NM.ward_stock='Y') " 
				+"AND (DN.DISPENSED_QTY=0 or DN.DISPENSED_QTY is null)))  " 
				+"AND DN.SYNC_FLAG IN ('N','U')" 
				+" AND DISP.DISPENSE_STATUS in('O','OR')" 
				+" AND DISP.DISP_SEQNO = ? AND DN.DISP_NORMAL_SEQNO=?";


		System.out.println("14 Qry To Be Execute :::: "+qry);
		try {
			pstmt= con.prepareStatement(qry);
			pstmt.setLong(1, dispensing.getDispSeqno());
			pstmt.setLong(2, dispenseNormal.getDisp_normal_seqno());
			rst = pstmt.executeQuery();
			while(rst.next()) {
				// Returns the same DispenseNormal after its alternative drugs are attached.
				DispenseNormal  dispenseNormalDrug = GetDispenseNormalAltDrugDetails(rst.getLong("DISP_NORMAL_SEQNO"),dispenseNormal,con);
				dispensing.getDispenseNormals().add(dispenseNormalDrug);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
	}

	/**
	 * The first argument is a DISP_NORMAL_SEQNO; every alternative-drug row of that line is
	 * attached, with no active-flag filter.
	 */
	private static DispenseNormal GetDispenseNormalAltDrugDetails(long dispSeqno, DispenseNormal dispenseNormal,Connection con) {

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String qry ="SELECT DISPENSED_QTY,DRUG_SEQNO,DISP_NORMAL_SEQNO,NORMAL_ALTDRUG_SEQNO,UPDATED_DATE,UPDATED_BY,CREATED_BY,CREATED_DATE,PHIS_NORMAL_ALTDRUG_SEQNO,BCP_FLAG,SYNC_FLAG,ACTIVE_FLAG\t" 
				+ "FROM PH_DISP_NORMAL_ALT_DRUG  WHERE DISP_NORMAL_SEQNO = ? ";
		System.out.println("15 Qry To Be Execute :::: "+qry);
		try {
			pstmt= con.prepareStatement(qry);
			pstmt.setLong(1, dispSeqno);
			rst = pstmt.executeQuery();
			while(rst.next()) {
				dispenseNormal.getDispenseNormalAltDrugs().add(new DispenseNormalAltDrug(rst));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return dispenseNormal;
	}

	/**
	 * Copies the sync reference and date from the log table; the last row wins, and an empty table
	 * leaves the bean's defaults.
	 */
	private static BcpPhisSyncJSON GetLogTableData(Connection con) {
		BcpPhisSyncJSON bcpPhisSyncJSON = new BcpPhisSyncJSON();
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			pstmt = con.prepareStatement("SELECT SYNC_REF_NO,SYNC_DATE FROM PH_BCP_PHIS_SYNC_LOG");
			rst = pstmt.executeQuery();
			while(rst.next()) {
				bcpPhisSyncJSON.setSyncRefNo(rst.getLong("SYNC_REF_NO"));
				bcpPhisSyncJSON.setSyncDate(rst.getString("SYNC_DATE"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return bcpPhisSyncJSON;
	}

	/**
	 * Uses only the first row and closes its own connection, unlike the helpers that receive one.
	 */
	public static String getMachineID() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String machineid = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT MACHINE_ID FROM PH_BCP_DETAILS");
			rst = pstmt.executeQuery();

			if(rst.next()) {
				machineid =  rst.getString(1);
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
		return machineid;

	}

	/**
	 * Rebuilds the stock summary headers: the inner query sums dispensed quantity per drug,
	 * location, requester and unit over active, posted, unsynced dispense lines of active posted
	 * visits changed since the sync date; the outer query groups again on the same keys and
	 * inserts one header per group with a sequence key. Failures are printed and leave the table
	 * empty.
	 */
	private static void InsertStkMovement(Connection con) {
		Date syncDate = getLastSynFromBCPSYNTable();
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			StringBuilder query = new StringBuilder();
			query.append("insert into ph_stk_summary_hdrs(stk_hdr_seqno,loc_setup_seqno,rqstr_seqno,drug_seqno,drug_name,description,uom_desc,total_disp_qty,created_date,created_by ) ");
			query.append(" select nextval('ph_stk_summary_hdrs_seq'),loc_setup_seqno,rqstr_seqno,drug_seqno,drug_name,loc_desc,uom_desc,sum(dispensed_qty) as dispensed_qty,now(),'11' ");
			query.append("from ( ");
			query.append("(select distinct loc.loc_setup_seqno as loc_setup_seqno,loc.rqstr_seqno as rqstr_seqno,(nmdrug.drug_seqno) as drug_seqno,drug.drug_name as drug_name,loc.description as loc_desc,skuuom.uom_abbreviation  as uom_desc,sum(dispNormal.dispensed_qty) as dispensed_qty,0 as goodQuantity,0 as badQuantity from ph_order_normal_drugs nmdrug inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno "); 
			query.append(" inner join ph_patients patient on patient.patient_seqno=nmdrug.patient_seqno inner join ph_patient_visits visit on visit.patient_seqno=patient.patient_seqno  ");
			query.append(" inner join ph_uoms skuuom on drug.sku_uom_seqno=skuuom.uom_seqno  ");
			query.append(" inner join ph_dispensing disp on disp.order_seqno=nmdrug.order_seqno and  visit.visit_seqno=disp.visit_seqno inner join ph_location_setup loc on loc.loc_setup_seqno=disp.location_seqno ");
			query.append(" inner join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno where 1=1 ");
			// Zero or null quantities count only for own-medication or ward-stock lines; a
			// location without a requester is left out.
			query.append(" and  dispNormal.active_flag = 'A'  and (dispNormal.DISPENSED_QTY > 0 OR ((nmdrug.OWN_MEDICATION='Y' OR nmdrug.WARD_STOCK='Y') AND (dispNormal.DISPENSED_QTY=0 or dispNormal.DISPENSED_QTY is null))) and visit.active_flag='A' and loc.rqstr_seqno is not null and visit.post_flag='Y'  and  dispNormal.post_flag = 'Y' and  dispNormal.sync_flag in ('U','N') and ( (disp.dispense_status = 'O'  and dispNormal.dispense_status in ('DS','OR','PD')) or (disp.dispense_status = 'C'  ");
			query.append("and dispNormal.dispense_status in ('PD','OR'))) ");
			// Keeps lines whose end date is today or later, compared as whole days through TO_CHAR
			// and TO_DATE, or any line where a SYNC_FLAG on the order line, dispense line or
			// dispensing is set.
			query.append(" AND ((TO_DATE(TO_CHAR(END_DATE_TIME,'DD/MM/YYYY'),'DD/MM/YYYY')) >=(TO_DATE(TO_CHAR(NOW(),'DD/MM/YYYY'),'DD/MM/YYYY')) OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL) ");
			// A changed order line counts only when its ORDER_STATUS is 'S'; the other tables
			// count on any update since the sync date.
			query.append(" AND ((DATE(TO_CHAR(DISP.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' OR (DATE(TO_CHAR(DISPNORMAL.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' OR (DATE(TO_CHAR(VISIT.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' OR (DATE(TO_CHAR(PATIENT.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' OR ((DATE(TO_CHAR(NMDRUG.UPDATED_DATE,'YYYY-MM-DD'))) >='"+syncDate+"' AND NMDRUG.ORDER_STATUS='S'))");

			query.append("group by nmdrug.drug_seqno,drug.drug_name,loc.description,skuuom.uom_abbreviation,loc.loc_setup_seqno,loc.rqstr_seqno  order by drug.drug_name )");
			query.append(") T group by T.drug_seqno,T.drug_name,T.loc_desc,T.uom_desc,T.loc_setup_seqno,T.rqstr_seqno ");
			System.out.println(query.toString());

			pstmt = con.prepareStatement(query.toString());
			pstmt.executeUpdate();
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);	
		}
	}

	/**
	 * Writes to standard error; integer division truncates, so 1,999,999 ns prints as 1ms.
	 */
	public static void printoutTimeDiff(long start,long end,String text,String info) {
		System.err.println(text+(info == null?"":info)+": "+((end - start)/1000000)+"ms");
	}

	private static boolean isServerAvailable(String ApiUrl) {
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(ApiUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return true;
			}
			os.flush();
			conn.disconnect();
			return false;

		}catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Returns null until PreparePhisSync has completed once.
	 */
	public static String getPostStatus() {
		return postStatus;
	}

	public static void setPostStatus(String postStatus) {
		BcpPrepareJSON.postStatus = postStatus;
	}
	/**
	 * Sets POST_FLAG to 'N' for the scripts whose ids are in the static scriptSeqnoList, inlined
	 * into the SQL text.
	 */
	private static void doUpdatePostFlag(List scriptSeqnoList2) {
		Connection con = null;
		PreparedStatement pstmt = null;
		String appendQuery = "";
		try {
			con = BcpUtils.getConnection();
			StringBuilder query = new StringBuilder();
			query.append("UPDATE PH_BCP_SYNC_SCRIPTS SET POST_FLAG='N' WHERE  SCRIPT_ID IN ");
			for (int i=0; i<scriptSeqnoList.size();i++){
				// Opens the list with "(" and then adds ",id" for each further id, so ids 3 and 8
				// give "(3,8" before the closing ");".
				appendQuery = appendQuery.length()>0?appendQuery.concat(","+scriptSeqnoList.get(i)):appendQuery.concat("("+scriptSeqnoList.get(i));
			}
			query.append(appendQuery);
			query.append(");");
			pstmt = con.prepareStatement(query.toString());
			pstmt.executeUpdate();			
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}	
	}

	/**
	 * Selects the WHERE clause shape that doGetArchiveCondition builds for each archived table.
	 */
	public enum ArchiveCondtion {

		NORMAL_ALT_DRUG,
		DISP_NORMAL,
		DISPENSING,
		SUBORDER_TAPPER,
		NORMAL_DOSE_FREQ,
		ORDER_NORMAL,
		MED_ORDER
	} 


	/**
	 * Returns the local date default_post_interval days before today from ph_bcp_details, for
	 * example an interval of 3 gives three days ago. An SQLException yields null.
	 */
	private static Date getLastSynFromBCPSYNTable() {
		Connection con = null;
		PreparedStatement pstmt = null, pstmtInterval = null;
		ResultSet rs = null, rsInverval = null;
		Date Date1 = null;
		Integer interval = 0;
		String sqlQuery = "select bcp_last_sync_date from ph_bcp_details";
		System.out.println("query" + sqlQuery);
		try {
			con = BcpUtils.getConnection();
			String sqlQueryGetDefaultInverval = "select default_post_interval from ph_bcp_details";
			System.out.println("query" + sqlQueryGetDefaultInverval);
			pstmtInterval = con.prepareStatement(sqlQueryGetDefaultInverval);
			rsInverval = pstmtInterval.executeQuery();
			while (rsInverval.next()) {
				// The last row wins, and getInt gives 0 for NULL, so a missing interval means
				// today.
				interval = rsInverval.getInt("default_post_interval");
			}
			// Sync date is today minus the default post interval
			LocalDate date = LocalDate.now();
			date = date.minusDays(interval);
			// A java.sql.Date, whose toString gives the yyyy-mm-dd text that callers inline into
			// SQL.
			Date1 = java.sql.Date.valueOf(date);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rs, pstmt, null, null);
			BcpUtils.closeDBResources(rsInverval, pstmtInterval, null, null);
		}
		return Date1;
	}

}
