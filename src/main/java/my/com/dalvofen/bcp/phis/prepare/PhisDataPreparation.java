/*
 * Reads the newest DATA_TO_SYNC payload from PH_BCP_SYNC_DATA and writes it to a master JSON file
 * in the sync file directory. The file name starts with the next value of PH_BCP_SYNC_BATCH_SEQ.
 * The three JSON methods always call doCreateJSON first and then hand off to a split-and-transfer
 * routine with load type "SUBSEQ_LOAD", for all workstations, a given list or a single one.
 * doCreateJSON catches its own errors, logs them through DoinsertErr and does not rethrow, so the
 * split step still runs.
 */
package my.com.dalvofen.bcp.phis.prepare;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;
import my.com.dalvofen.bcp.utils.BcpUtils;

/**
 * @category PhisDataPreparation will get the latest data from
 *           PH_BCP_SYNC_DATA and generate the json file
 * 
 */
public class PhisDataPreparation extends PhisDataProcess {

	private static final long serialVersionUID = 1L;

	/**
	 * Delegates to PreparePhisDataBcpSync only; no JSON file is written on this path.
	 */
	public static void PreparePhisData() {
		PreparePhisDataBcpSync();
	}

	public static void PrepareJSON() {
		doCreateJSON();
		System.out.println("********* JSON Creation Completed ***********");
		// Runs even if doCreateJSON failed, because that method never throws.
		doSplitAndFTP("SUBSEQ_LOAD");
	}

	/**
	 * @category doCreateJSON will create json file for data to sync
	 */
	private static void doCreateJSON() {
		String jsonInString = null;

		try {
			// The directory is created before FileWriter opens a file inside it.
			BcpUtils.MakeDir(BcpUtils.getAppProperties().getBcpSyncFilePath());
			byte[] bcpSyncData = getBcpSyncData();
			// A null result, from an empty table or a failed query, leaves an empty string, so the
			// file holds just a line break. Bytes are decoded with the platform default charset.
			jsonInString = bcpSyncData != null ? new String(bcpSyncData) : "";
			
			//Writing sync data in JSON file
			
			Long jsonSyncBatchNo = BcpUtils.execScalar("SELECT NEXTVAL"
					+ "('PH_BCP_SYNC_BATCH_SEQ')");
			BufferedWriter masterOutPut = null;
			// Every run draws a fresh sequence value, so earlier files keep their names; a value
			// of 42 gives 42_PhISMasterFile.JSON.
			File masterJson = new File(BcpUtils.getAppProperties().getBcpSyncFilePath()
					+ BcpUtils.getAppProperties().getAppFilePathSeparator() +
					jsonSyncBatchNo
					+ "_PhISMasterFile.JSON");

			masterOutPut = new BufferedWriter(new FileWriter(masterJson));
			try {
				masterOutPut.write(jsonInString);
				masterOutPut.newLine();
			} finally {
				// Closing in finally releases the file handle even when the write throws.
				masterOutPut.close();
			}

		} catch (Exception ex) {

			// Failures from the directory, the sequence or the write all end here and are logged
			// with the method name.
			BcpUtils.DoinsertErr(null, ex.getMessage(),
					BcpUtils.getCurrentMethodName());
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the raw bytes of the most recent sync row, or null when the table has no rows or the
	 * query fails.
	 */
	private static byte[] getBcpSyncData() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		byte[] phisData = null;
		try {
			con = BcpUtils.getConnection();
			// The $schema placeholder is replaced textually. ORDER BY BSD_SEQNO DESC LIMIT 1 keeps
			// only the row with the highest sequence number.
			pstmt = con
					.prepareStatement("SELECT DATA_TO_SYNC FROM $schema.PH_BCP_SYNC_DATA ORDER BY BSD_SEQNO DESC LIMIT 1".replace("$schema",
							BcpUtils.getDBProperties().getSchema()));
			rst = pstmt.executeQuery();
			if (rst.next()) {
				phisData = rst.getBytes("DATA_TO_SYNC");
			}
		} catch (SQLException sqlex) {
			// On SQL failure the statement text is logged and phisData stays null.
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return phisData;
	}

	/**
	 * @description PrepareJSONForMultipleWs will generate the json and split
	 *              it for the given workstations
	 * @param workStationList
	 */
	public static void PrepareJSONForMultipleWs(
			List<WorkstationDetails> workStationList) {
		doCreateJSON();
		System.out.println("********* JSON Creation Completed ***********");
		doSplitAndFTPForMultipleWS("SUBSEQ_LOAD",
				workStationList);
	}

	/**
	 * @description PrepareJSONByWs will generate the json and split it for
	 *              the given workstation
	 * @param workStationDtl
	 */
	public static void PrepareJSONByWs(WorkstationDetails workStationDtl) {
		doCreateJSON();
		System.out.println("********* JSON Creation Completed ***********");
		doSplitAndFTPByWS("SUBSEQ_LOAD", workStationDtl);
	}
}
