package my.com.dalvofen.bcp.phis.prepare;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.phis.bean.PhisSyncTables;
import my.com.dalvofen.bcp.phis.bean.PhisTableData;
import my.com.dalvofen.bcp.phis.bean.PhisTableDataList;
import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;
import my.com.dalvofen.bcp.phis.fileprocess.CommonUtil;
import my.com.dalvofen.bcp.phis.fileprocess.FileReader;
import my.com.dalvofen.bcp.phis.ftp.BCPFtpFileUpload;
import my.com.dalvofen.bcp.utils.BcpUtils;
import my.com.dalvofen.bcp.utils.CommonSQL;
import my.com.dalvofen.bcp.utils.DateUtils;

import org.apache.commons.io.FileUtils;

public class PhisDataProcess implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Written only by isINIT_LOAD and read by PreparePhisBcpInitSync. While it is false, the
	 * initial path skips workstation cleanup, file creation and the last sync update. isINIT_LOAD
	 * returns true without setting it when no facility row exists.
	 */
	public static boolean isInitLoad = false;
	/**
	 * Written only by isSubSequent_LOAD. That method sets it to true when the facility has a last
	 * sync date and does not reset it otherwise. A true value from an earlier call in the same JVM
	 * therefore still leads to the workstation query.
	 */
	public static boolean isSubSequentLoad = false;
	/**
	 * Captured once when the class loads. Every FTP call and doUpdateLastSyncDate use this same
	 * instant, so later changes to the app property are not seen within the run.
	 */
	public static Timestamp SyncDate = BcpUtils.getAppProperties().getBcpCurrSyncDateTime();
	public PhisDataProcess() {}

	
	/*****
	 * This method will be used to Sync Static,control,ws flat tables for first time load
	 */
	
	public static void PreparePhisBcpInitSync() {
		// The connection is taken outside the try block. GetInitSyncTables and
		// callingProcedureTocreateFile share it, and the finally block closes it.
		List<PhisSyncTables> anPhisSyncTablesList = new ArrayList<PhisSyncTables>();
		Connection con = null;
		con = BcpUtils.getConnection();
		try {
			// A failure to create the sync directory is only printed, and the run continues to the
			// table export.
			BcpUtils.MakeDir(BcpUtils.getAppProperties().getBcpSyncFilePath());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			// Tables arrive ordered by execution sequence and then name, and files are created in
			// that order.
			anPhisSyncTablesList.addAll(GetInitSyncTables(con));
			PhisTableDataList anPhisTableDataList = new PhisTableDataList();
			anPhisTableDataList.setSyncBatchNo(BcpUtils.getAppProperties().getSyncBatchNo());
			// The start date falls back to the current sync time when no last sync exists. On a
			// first-ever load, the start and end dates are therefore equal.
			anPhisTableDataList.setSyncStartDate(
					BcpUtils.getAppProperties().getBcpLastSync() != null
							? DateUtils.DATE_FORMAT_1
									.format(BcpUtils.getAppProperties().getBcpLastSync())
							: DateUtils.DATE_FORMAT_1
									.format(BcpUtils.getAppProperties().getBcpCurrSyncDateTime()));
			anPhisTableDataList.setSyncEndDate(
					DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpCurrSyncDateTime()));
			// clearing FTP file details of workstations that were never synced
			if(isInitLoad) {
			// Workstations with no last sync date have their FTP file detail rows removed, so
			// their initial load starts without earlier file records.
			List<WorkstationDetails> activeWSList = BcpUtils.getWorkstationDetails();
			for (WorkstationDetails wsDtls : activeWSList) {
				if (wsDtls.getWs_last_sync_date() == null) {
					BCPFtpFileUpload.doDeleteFTPFileDtlBeforeInitLoadByWS(wsDtls.getWs_id());
				}
			}
			}
			// isAllowToCreateFiles is false while any CSV file detail is still untransmitted. This
			// keeps a second run from exporting again before the pending CSVs have been sent.
			if (isInitLoad && isAllowToCreateFiles()) {
						for (PhisSyncTables anPhisSyncTables : anPhisSyncTablesList) {
							callingProcedureTocreateFile(anPhisSyncTables, con);
			}
			}
			// Printed even when no file was created, for example when isInitLoad is false or
			// earlier CSVs are still pending.
			System.out.println("-----Files Created-----");
			// updating lastSyncDate in Facility details when no workstation has been synced yet
			if (isInitLoad && !isWsSyncDateNotNull())
				doUpdateLastSyncDate();

			// split and ftp
			doSplitAndFTP("INIT_LOAD");

		} catch (Exception e) {
			// Any failure is logged through DoinsertErr and printed but not rethrown, so the
			// caller cannot tell that the initial sync failed.
			BcpUtils.DoinsertErr(null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, null, con, null);
		}

	}

	/**
	 * Narrows all workstations to those with FTP active, splits the sync directory's files into
	 * pieces of the configured size for them, and then uploads them with SyncDate. The loadType
	 * text is passed through to FileSpliter unchanged.
	 */
	public static void doSplitAndFTP(String loadType) {
		
		List<WorkstationDetails> activeFTPWSList = BcpUtils
				.getActiveFtpWSDetails(BcpUtils.getWorkstationDetails());
		FileReader.FileSpliter(loadType, BcpUtils.getAppProperties().getBcpSyncFilePath(),
				BcpUtils.getAppProperties().getFileSize(),
				BcpUtils.getAppProperties().getAppFilePathSeparator(), activeFTPWSList);
		BCPFtpFileUpload.FTPProcess(BcpUtils.getAppProperties().getBcpSyncFilePath(), activeFTPWSList,
				SyncDate);
		System.out.println("---- FTP Process Completed -----");

	}

	/**
	 * Builds a PostgreSQL COPY ... TO statement and passes it as a string to the stored procedure
	 * executeQuery. The database server therefore writes the CSV file to its own path.
	 */
	private static void callingProcedureTocreateFile(PhisSyncTables anPhisSyncTables, Connection con) {
		CallableStatement callableStatement = null;
		String StoreProc = "{call executeQuery(?)}";
		StringBuilder query = new StringBuilder();
		try {
			// A new sequence value is drawn for each table, so file names stay distinct. For
			// example, value 57 and table WARD give the file 57_WARD.csv in the sync directory.
			Long bcpSyncBatchNo = BcpUtils.execScalar("SELECT NEXTVAL('PH_BCP_SYNC_BATCH_SEQ')");

			// The path is wrapped in single quotes so that COPY reads it as a string literal.
			String filepath = "'" + BcpUtils.getAppProperties().getBcpSyncFilePath()
					+ BcpUtils.getAppProperties().getAppFilePathSeparator()

					+ bcpSyncBatchNo + "_" + anPhisSyncTables.getBstTableName() + ".csv" + "'";
			// Use the configured sync query when the table is synced by query
			if ("Y".equalsIgnoreCase(anPhisSyncTables.getBstSyncByQuery())) {

				// When sync by query is Y, BST_SYNC_QUERY is placed verbatim inside the COPY
				// parentheses. It must therefore be a single SELECT with no trailing semicolon.
				query.append("copy ( " + anPhisSyncTables.getBstSyncQuery() + ") TO " + filepath + "CSV HEADER");

			} else {
				query.append("copy (select * from " + anPhisSyncTables.getBstTableName() + " ) TO " + filepath
						+ "CSV HEADER");

			}
			callableStatement = con.prepareCall(StoreProc);
			callableStatement.setString(1, query.toString());
			callableStatement.executeUpdate();

		}  catch (Exception e) {
			// Logs the callable text if it was prepared, otherwise the built COPY text. The
			// exception is swallowed, so the caller's loop moves on to the next table.
			BcpUtils.DoinsertErr(callableStatement != null ? callableStatement.toString() : query.toString(), e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}finally {
			if (callableStatement != null) {
				try {
					callableStatement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	private static List<PhisSyncTables> GetInitSyncTables(Connection con) {

		List<PhisSyncTables> anPhisSyncTables = new ArrayList<PhisSyncTables>();
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {

			pstmt = con.prepareStatement(
					"SELECT BST_SEQ, BST_TABLE_NAME, BST_EXECUTION_SEQUENCE, BST_APPEND_CONDITION,  BST_SYNC_SELECTED_COL, BST_COLUMNS_NAME, BST_PHIS_REF_COLUMN, BST_SYNC_BY_QUERY, BST_SYNC_QUERY"
							+ "\tFROM PH_BCP_SYNC_TABLES  " + "WHERE BST_IS_ACTIVE = 'Y' "
							+ " AND SYNC_TYPE IN ('B','I') " + " ORDER BY BST_EXECUTION_SEQUENCE,BST_TABLE_NAME ");
			rst = pstmt.executeQuery();
			while (rst.next()) {
				anPhisSyncTables.add(new PhisSyncTables(rst));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}
		return anPhisSyncTables;

	}

	/**
	 * Builds SELECT columns FROM table WHERE 1 = 1 followed by the optional append condition. No
	 * date filter is added because the IWP condition stays empty. The 1 = 1 lets the append
	 * condition begin with AND.
	 */
	private static String getInitDataByTableQuery(String tableName, String columnNames, String appendCondition) {
		String iwpSynDateColumnCondition = "";
		String appendDBCondition = "";
		if (appendCondition != null) {
			appendDBCondition = appendCondition;
		}

		return new StringBuilder("SELECT ").append(columnNames).append(" FROM ").append(tableName)
				.append(" WHERE 1 = 1 ").append(iwpSynDateColumnCondition).append(appendDBCondition).toString();
	}
	
	/*****
	 * This method will be used to Sync construction,QST,SUB-Sequence flat table json
	 * 
	 */
	
	public static void PreparePhisDataBcpSync() {
		// For each type B or S table, the method fills a PhisTableData with its name, sequence,
		// key columns, column list and encoded changed rows. It then saves everything as one JSON
		// record, or exits the JVM when no table has any row.
		List<PhisSyncTables> anPhisSyncTablesList = new ArrayList<PhisSyncTables>();

		anPhisSyncTablesList.addAll(GetSyncTables());
		PhisTableDataList anPhisTableDataList = new PhisTableDataList();
		boolean hasData = false;
		anPhisTableDataList.setSyncBatchNo(BcpUtils.getAppProperties().getSyncBatchNo());
		// Formats the last sync date with no fallback, unlike the initial path, so it relies on a
		// prior sync date being set.
		anPhisTableDataList.setSyncStartDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()));
		anPhisTableDataList.setSyncEndDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpCurrSyncDateTime()));

		for (PhisSyncTables anPhisSyncTables : anPhisSyncTablesList) {
			PhisTableData anphisTableData = new PhisTableData();
			anphisTableData.setTableName(anPhisSyncTables.getBstTableName());
			anphisTableData.setExecutionSeq(anPhisSyncTables.getBstExecutionSeq());
			// Each metadata lookup opens its own connection. A composite key is returned as one
			// comma-joined string.
			anphisTableData.setpKeyColName(GetPrimaryKeyCol(anPhisSyncTables.getBstTableName()));
			// With Y, the configured column list is used as is. Otherwise every non-bytea column
			// of the table in schema phisprod is used.
			if ("Y".equalsIgnoreCase(anPhisSyncTables.getBstSyncSelectedCol())) {
				anphisTableData.setColNames(anPhisSyncTables.getBstColNames());
			} else {
				anphisTableData.setColNames(GetColumnNames(anPhisSyncTables.getBstTableName()));
			}

			// Rows are filtered by the facility last sync date. An SQLException inside
			// getDataFromTable is rethrown and is not caught here because this call is outside the
			// try block.
			getDataFromTable(
					getDataByTableQuery(anphisTableData.getTableName(), anphisTableData.getColNames(),
							anPhisSyncTables.getBstAppendCondition()),
					anphisTableData);
			anphisTableData.setIsSyncByColumns(anPhisSyncTables.getBstSyncSelectedCol());
			// set the count as well
			anphisTableData.setSyncRowCount(anphisTableData.getSyncData().size());
			anphisTableData.setPhisRefCol(anPhisSyncTables.getBstPhisRefCol());
			anPhisTableDataList.getPhIS().add(anphisTableData);
			// One table with at least one row is enough for the whole batch to be saved.
			if (anphisTableData.getSyncData().size() > 0) {
				hasData = true;
			}

		}

		ObjectMapper mapper = new ObjectMapper();
		String jsonInString = null;
		try {

			// With no rows, pending split files are uploaded, the running flag is set to
			// BCP_PROCESS_FLAG_NO, and the JVM exits with status 0. Nothing after the caller's
			// call runs, and the last sync date is not advanced.
			if (!hasData) {
				// check any file avail to ftp
				if (isFileAvailForFTP(BcpUtils.getAppProperties().getBcpSyncFilePath(),
						BcpUtils.getWorkstationDetails()))
					BCPFtpFileUpload.FTPProcess(BcpUtils.getAppProperties().getBcpSyncFilePath(),
							BcpUtils.getWorkstationDetails(), SyncDate);
				doUpdateBCPProcessRunningState(CommonSQL.BCP_PROCESS_FLAG_NO);
				System.exit(0);
			}

			// Object to JSON in String
			jsonInString = mapper.writeValueAsString(anPhisTableDataList);
			// Save the JSON in the DB
			doSaveJSON(jsonInString.getBytes());

			// The last sync date moves forward only after the JSON insert succeeds. doSaveJSON
			// throws on failure, so a failed save leaves the window unchanged for the next run.
			doUpdateLastSyncDate();

		} catch (Exception ex) {
			BcpUtils.DoinsertErr(null, ex.getMessage(), BcpUtils.getCurrentMethodName());
			ex.printStackTrace();
			// Errors are logged, then rethrown wrapped so that the caller sees the failure.
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Same query as GetInitSyncTables but for SYNC_TYPE B or S. This method opens and closes its
	 * own connection.
	 */
	protected static List<PhisSyncTables> GetSyncTables() {
		List<PhisSyncTables> anPhisSyncTables = new ArrayList<PhisSyncTables>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(
					"SELECT BST_SEQ, BST_TABLE_NAME, BST_EXECUTION_SEQUENCE, BST_APPEND_CONDITION,  BST_SYNC_SELECTED_COL, BST_COLUMNS_NAME, BST_PHIS_REF_COLUMN, BST_SYNC_BY_QUERY, BST_SYNC_QUERY"
							+ "\tFROM PH_BCP_SYNC_TABLES  " + "WHERE BST_IS_ACTIVE = 'Y' "
							+ " AND SYNC_TYPE IN ('B','S') " + " ORDER BY BST_EXECUTION_SEQUENCE,BST_TABLE_NAME ");
			rst = pstmt.executeQuery();
			while (rst.next()) {
				anPhisSyncTables.add(new PhisSyncTables(rst));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
		return anPhisSyncTables;

	}

	/**
	 * Looks up the attributes of the table's primary key index in the PostgreSQL catalogs. The
	 * name is cast with ::regclass, so an unknown table raises an error that is printed here, and
	 * null is returned.
	 */
	protected static String GetPrimaryKeyCol(String tableName) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> list = new ArrayList<String>();
		String contraintsStr = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT PG_ATTRIBUTE.ATTNAME AS CONST " + "FROM PG_INDEX, PG_CLASS, PG_ATTRIBUTE "

					+ "WHERE pg_class.oid = ?::regclass " + "AND INDRELID = PG_CLASS.OID "
					+ "AND PG_ATTRIBUTE.ATTRELID = PG_CLASS.OID  " + "AND PG_ATTRIBUTE.ATTNUM = ANY(PG_INDEX.INDKEY) "
					+ "AND INDISPRIMARY ");
			pstmt.setString(1, tableName);
			rst = pstmt.executeQuery();
			while (rst.next()) {
				list.add(rst.getString("CONST"));
			}
			// List.toString gives "[id, ver]", and stripping the brackets leaves "id, ver". A
			// table with no primary key yields null.
			contraintsStr = list.size() > 0 ? list.toString().substring(1, list.toString().length() - 1) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}

		return contraintsStr;
	}

	/**
	 * Matches the table name case-insensitively in schema phisprod, skips bytea columns and keeps
	 * ordinal order. For example, columns id, name and a bytea photo give "id, name". A table with
	 * no matching columns gives null.
	 */
	protected static String GetColumnNames(String tableName) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> list = new ArrayList<String>();
		String columnNamesStr = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT COLUMN_NAME,DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS " + " WHERE LOWER(TABLE_NAME) = LOWER(?) "
					+ " AND DATA_TYPE NOT IN ('bytea') " + " AND TABLE_SCHEMA = 'phisprod' "
					+ " ORDER BY ORDINAL_POSITION ASC ");
			pstmt.setString(1, tableName.toLowerCase().trim());
			rst = pstmt.executeQuery();

			while (rst.next()) {

				list.add(rst.getString("COLUMN_NAME"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
		columnNamesStr = list.size() > 0 ? list.toString().substring(1, list.toString().length() - 1) : null;
		return columnNamesStr;
	}

	/**
	 * Builds the changed-row SELECT for the subsequent path, using the facility last sync date for
	 * every date comparison.
	 */
	protected static String getDataByTableQuery(String tableName, String columnNames, String appendCondition) {

		String iwpSynDateColumnCondition = "";
		String appendDBCondition = "";
		if (appendCondition != null) {
			appendDBCondition = appendCondition;
		}
		// Each call runs a separate information_schema lookup on its own connection.
		boolean isIWPSyncColumnAdded = isIWPSyncColumnPresent(tableName);
		if (isIWPSyncColumnAdded) {
			// With the column present and last sync L, the WHERE clause becomes ((CREATED_DATE >=
			// to_timestamp('L', ...)) OR (UPDATED_DATE >= ...) OR (IWP_SYNC_DATE >= ...)) followed
			// by the append condition.
			iwpSynDateColumnCondition = new StringBuilder("OR (IWP_SYNC_DATE >= to_timestamp('").append(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()))
					.append("', 'YYYY-MM-DD HH24:MI:SS'))").toString();
			;
		}

		// The changed-row window is CREATED_DATE or UPDATED_DATE at or after the facility last
		// sync time, plus the optional IWP_SYNC_DATE clause. The configured append condition follows
		// the outer parentheses, so it must begin with its own AND or OR.
		return new StringBuilder("SELECT ").append(columnNames).append(" FROM ").append(tableName)
				.append(" WHERE ((CREATED_DATE >= to_timestamp('").append(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()))
				.append("', 'YYYY-MM-DD HH24:MI:SS')) ").append("OR ").append("(UPDATED_DATE >= to_timestamp('")
				.append(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()))
				.append("', 'YYYY-MM-DD HH24:MI:SS')) ").append(iwpSynDateColumnCondition).append(") ")
				.append(appendDBCondition).toString();
	}

	/**
	 * Same query shape as getDataByTableQuery, but the CREATED_DATE and UPDATED_DATE window starts
	 * at this workstation's last sync date. The IWP_SYNC_DATE clause still uses the facility last
	 * sync date. The workstation date must be non-null.
	 */
	private static String getDataByTableQueryForWs(String tableName, String columnNames, String appendCondition,
			WorkstationDetails workstationDetails) {
		String iwpSynDateColumnCondition = "";
		String appendDBCondition = "";
		if (appendCondition != null) {
			appendDBCondition = appendCondition;
		}
		boolean isIWPSyncColumnAdded = isIWPSyncColumnPresent(tableName);
		if (isIWPSyncColumnAdded) {
			iwpSynDateColumnCondition = new StringBuilder("OR (IWP_SYNC_DATE >= to_timestamp('").append(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()))
					.append("', 'YYYY-MM-DD HH24:MI:SS'))").toString();
			;
		}
		return new StringBuilder("SELECT ").append(columnNames).append(" FROM ").append(tableName)
				.append(" WHERE ((CREATED_DATE >= to_timestamp('").append(DateUtils.DATE_FORMAT_1.format(workstationDetails.getWs_last_sync_date()))
				.append("', 'YYYY-MM-DD HH24:MI:SS')) ").append("OR ").append("(UPDATED_DATE >= to_timestamp('")
				.append(DateUtils.DATE_FORMAT_1.format(workstationDetails.getWs_last_sync_date()))
				.append("', 'YYYY-MM-DD HH24:MI:SS')) ").append(iwpSynDateColumnCondition).append(") ")
				.append(appendDBCondition).toString();
	}

	/**
	 * Turns each result row into one byte array of comma-joined column texts and appends it to the
	 * table's sync data. For example, the int4 and varchar row (5, O'Neil) followed by a null
	 * column becomes "5, 'O~~~Neil', NULL".
	 */
	protected static void getDataFromTable(String selectSQL, PhisTableData anphisTableData) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		System.out.println("Data Query : " + selectSQL);
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(selectSQL);
			rst = pstmt.executeQuery();
			ResultSetMetaData rsmd = rst.getMetaData();
			int colcount = rsmd.getColumnCount();
			List<String> tempValuesList = null;
			while (rst.next()) {
				tempValuesList = new ArrayList<String>();
				for (int idx = 1; idx <= colcount; ++idx) {
					try {
						// Null and empty strings are both written as the text NULL, so the
						// receiver cannot tell them apart.
						if (rst.getString(idx) == null) {
							tempValuesList.add("NULL");
						}
						else if((rst.getString(idx) !=null) && (rst.getString(idx).isEmpty())) {
							tempValuesList.add("NULL");
							
						}
						
						else if (rst.getString(idx).length() > 0) {
							tempValuesList
									.add(DataWrapper(rsmd.getColumnTypeName(idx), rst.getString(idx)));
						}
					} catch (NullPointerException e) {

						// A per-column NullPointerException records NULL for that column, logs the
						// error, and continues with the rest of the row.
						tempValuesList.add("NULL");
						BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(),
								BcpUtils.getCurrentMethodName());
					}
				}
				// List.toString joins the values with ", ", and stripping the brackets leaves the
				// bare row text. The bytes use the platform default charset.
				if (tempValuesList != null && tempValuesList.size() > 0)
					anphisTableData.getSyncData()
							.add(tempValuesList.toString().substring(1,
									tempValuesList.toString().length() - 1).getBytes());
			}
		} catch (SQLException e) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(),
					BcpUtils.getCurrentMethodName());
			e.printStackTrace();
			// SQL errors abort the sync through an unchecked exception. Other exceptions are only
			// logged, and any rows already added are kept.
			throw new RuntimeException(e);
		} catch (Exception e) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(),
					BcpUtils.getCurrentMethodName());
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}

	}

	/**
	 * Counts columns named IWP_SYNC_DATE in schema phisprod for the lower-cased table name. A
	 * count above zero returns true. Any error is printed and gives false.
	 */
	public static boolean isIWPSyncColumnPresent(String tabName) {
		Connection con = BcpUtils.getConnection();
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int count = 0;
		try {
			pstmt = con.prepareStatement("SELECT COUNT(*) AS IWP_SYNC_COL_COUNT FROM INFORMATION_SCHEMA.COLUMNS "
					+ " WHERE LOWER(TABLE_NAME) = ? " + " AND TABLE_SCHEMA = 'phisprod' "
					+ " AND UPPER(COLUMN_NAME) = 'IWP_SYNC_DATE'");
			pstmt.setString(1, tabName.toLowerCase());

			resultSet = pstmt.executeQuery();
			while (resultSet.next()) {
				count = resultSet.getInt(1);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(resultSet, pstmt, con, null);
		}
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Rewrites one non-empty column value for the row text. Single quotes become ~~~ and commas
	 * become ##, so the ", " joins in getDataFromTable remain the only commas. Values of the
	 * listed PostgreSQL type names are trimmed and quoted. Other types, such as numerics, stay
	 * raw.
	 */
	protected static String DataWrapper(String coltype, String val)
			throws ClassNotFoundException, ParseException {
		val = val.replaceAll("'", "~~~");
		val = val.replaceAll(",", "##");
		if (coltype.equals("varchar") || coltype.equals("bpchar") || coltype.equals("unknown")
				|| coltype.equals("time") || coltype.equals("timestamp")
				|| coltype.equals("date")) {
			// A time with fractional seconds is cut to eight characters. For example,
			// "10:15:30.123" becomes '10:15:30'. A plain "10:15:30" has length 8 and stays whole.
			val = "'" + (coltype.equals("time") && val.contains(".") && val.trim().length() > 8
					? val.trim().substring(0, 8)
					: val.trim()) + "'";
		}
		return val;

	}

	/**
	 * Inserts the JSON bytes as a new PH_BCP_SYNC_DATA row, with the key taken from its sequence.
	 * $schema is replaced with the configured schema name. SQL errors are logged and rethrown.
	 */
	private static void doSaveJSON(byte[] jsonInStringInByte) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(
					"INSERT INTO $schema.PH_BCP_SYNC_DATA (BSD_SEQNO,DATA_TO_SYNC) VALUES(NEXTVAL('$schema.PH_BCP_SYNC_DATA_SEQ'),?)"
							.replace("$schema", BcpUtils.getDBProperties().getSchema()));
			pstmt.setBytes(1, jsonInStringInByte);
			pstmt.executeUpdate();

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
			throw new RuntimeException(sqlex);
		} finally {
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}

	}

	/**
	 * The UPDATE has no WHERE clause, so every PH_FACILITY_DETAILS row receives SyncDate. Errors
	 * are logged and printed but not rethrown.
	 */
	private static void doUpdateLastSyncDate() {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(" UPDATE PH_FACILITY_DETAILS SET BCP_LAST_SYNC_DATE = ? ");
			pstmt.setTimestamp(1, SyncDate);
			pstmt.executeUpdate();

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	}

	/**
	 * Draws the next PH_BCP_JOB_ID_SEQ value using the caller's connection, which is left open.
	 * The result is null if the query fails or returns no row.
	 */
	public static Long getSyncJobID(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Long bcpJobID = null;
		try {

			pstmt = con.prepareStatement("SELECT NEXTVAL('PH_BCP_JOB_ID_SEQ')");
			rst = pstmt.executeQuery();
			if (rst.next()) {
				bcpJobID = rst.getLong(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		return bcpJobID;
	}

	/**
	 * Records one PH_BCP_FTP_FILE_DTLS row per FTP-active workstation for this split file. During
	 * the initial load, only workstations never synced are recorded. During a subsequent load,
	 * only those with a sync date are recorded. A workstation's null or non-null date matches at
	 * most one branch, so no workstation gets two rows per call.
	 */
	public static void updateSplitedFile(File fileName, List<WorkstationDetails> workstDetails) {
		Connection con = null;
		PreparedStatement pstmt = null;
		List<WorkstationDetails> wsList = null;
		boolean isInit = PhisDataPreparation.isINIT_LOAD();
		boolean isSubSequent = PhisDataPreparation.isSubSequent_LOAD();
		try {

			wsList = workstDetails;
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(
					"INSERT INTO $schema.PH_BCP_FTP_FILE_DTLS (bfd_seqno,ftp_filename,ws_id) VALUES(NEXTVAL('$schema.ph_bcp_ftp_file_dtls_seq'),?,?) "
							.replace("$schema", BcpUtils.getDBProperties().getSchema()));
			// The file name parameter is bound once and kept, while only the workstation id
			// changes between executions.
			pstmt.setString(1, fileName.getName());
			for (WorkstationDetails wsDetails : wsList) {
				if (BCPFtpFileUpload.isFTPActiveInWorkstationLevel(wsDetails)) {
					if (isInit && wsDetails.getWs_last_sync_date() == null) {
						pstmt.setString(2, wsDetails.getWs_id());
						pstmt.executeUpdate();
					} else if (isSubSequent && wsDetails.getWs_last_sync_date() != null) {
						pstmt.setString(2, wsDetails.getWs_id());
						pstmt.executeUpdate();
					}
				}
			}

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	}

	/**
	 * Returns true when the facility row is missing, when its BCP_LAST_SYNC_DATE is null, when any
	 * active workstation has no WS_LAST_SYNC_DATE, or on an SQL error. It also records the result
	 * in isInitLoad, except in the missing-row and error cases.
	 */
	public static boolean isINIT_LOAD() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rsFac = null;
		ResultSet rsWs = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT BCP_LAST_SYNC_DATE,FC_I_BCP_STATUS  FROM PH_FACILITY_DETAILS"
					.replace("$schema", BcpUtils.getDBProperties().getSchema()));
			rsFac = pstmt.executeQuery();
			if (!rsFac.next()) {
				return true; // No facility details row.
			}
			// checking the facility last sync date, then whether any active WS last sync date is null;
			// if null then inital load will be done
			if (rsFac.getString("BCP_LAST_SYNC_DATE") == null) {
				isInitLoad = true;
				return true;
			} else {
				// The facility result set and statement are closed before pstmt is reassigned to
				// the workstation query.
				BcpUtils.closeDBResources(rsFac, pstmt, null, null);
				pstmt = con.prepareStatement("SELECT WS_LAST_SYNC_DATE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE='Y' AND WS_LAST_SYNC_DATE IS NULL"
						.replace("$schema", BcpUtils.getDBProperties().getSchema()));
				rsWs = pstmt.executeQuery();
				isInitLoad = (rsWs.next()) ? true : false;

			}
		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
			return true;
		} finally {
			// Closes whichever statement pstmt holds last: the workstation query, or the facility
			// query on an early return.
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return isInitLoad;
	}

	/**
	 * Returns true as soon as any workstation from BcpUtils.getWorkstationDetails has a last sync
	 * date, and false for an empty list.
	 */
	private static boolean isWsSyncDateNotNull() {
		List<WorkstationDetails> wsList = null;
		wsList = BcpUtils.getWorkstationDetails();
		for (WorkstationDetails wsDtls : wsList) {
			if (wsDtls.getWs_last_sync_date() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the first facility row's FC_I_BCP_STATUS is exactly "1". A missing row, a
	 * null status or an SQL error gives false.
	 */
	public static boolean isValidState() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean isValidState = false;
		try {

			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT BCP_LAST_SYNC_DATE,FC_I_BCP_STATUS  FROM PH_FACILITY_DETAILS");
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String state = rs.getString("FC_I_BCP_STATUS");
				isValidState = (state != null && state.equals("1")) ? true : false;
				System.out.println("Facility state  "+state+" isValid :  "+isValidState);
			}
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			return isValidState;
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return isValidState;
	}
	/**
	 * True only when IS_BCP_PROCESS_RUNNING is exactly "N". In that case the flag is immediately
	 * set to BCP_PROCESS_FLAG_YES, so a later call sees a non-N value and returns false. In this
	 * class, only the no-data exits of the subsequent sync set it back.
	 */
	public static boolean isValidBCPProcessRunningState() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean isValidState = false;
		try {

			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT IS_BCP_PROCESS_RUNNING FROM PH_FTP_SITE_PARAM");
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String state = rs.getString("IS_BCP_PROCESS_RUNNING");
				isValidState = (state != null && state.equals("N")) ? true : false;
				System.out.println("BCP Process Running State  "+state+" isValid :  "+isValidState);
			}
			if(isValidState) {
				
				PhisDataProcess.doUpdateBCPProcessRunningState(CommonSQL.BCP_PROCESS_FLAG_YES);
			}
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			return isValidState;
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return isValidState;
	}
	/**
	 * Lists the .split files directly in the sync directory, sorted ascending by CommonUtil.
	 * Returns true for the first file not yet recorded as transferred.
	 */
	private static boolean isFileAvailForFTP(String filePath, List<WorkstationDetails> workstationDetails) {

		File folder = new File(filePath);
		String[] extension = { "split" };
		List<File> fileList = (List<File>) FileUtils.listFiles(folder, extension, false);
		if (fileList.size() > 0) {
			fileList = CommonUtil.CustomSortingAsc(fileList);
			for (File file : fileList) {
				// any existing split file that has not been transferred yet
				if (file.exists() && !file.isDirectory() && !BCPFtpFileUpload.IsFileTransfered(file.getName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	
	/*****
	 * This method used for avoiding the duplication of creating files between
	 * schedulers or multiple time execution
	 * 
	 * @return true when no untransmitted csv file details exist
	 */
	private static boolean isAllowToCreateFiles() {
		// Counts untransmitted file detail rows whose name contains .csv, ignoring case. The
		// result is read by the column label count, which is PostgreSQL's default name for
		// COUNT(*).
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean isValidState = false;
		List<String> wsDetails = null;
		try {

			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT  COUNT(*) FROM  $schema.PH_BCP_FTP_FILE_DTLS FDTLS  WHERE FDTLS.IS_TRANSMITTED_YN='N' and upper(ftp_filename) like upper('%.csv%') "
					.replace("$schema", BcpUtils.getDBProperties().getSchema()));
			rs = pstmt.executeQuery();
			if (rs.next()) {

				// Zero pending rows give true. A count of 3 gives false, which blocks creating new
				// CSV files.
				isValidState = (rs.getInt("count") <= 0) ? true : false;
				return isValidState;
			}
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			// An SQL error also returns false, so file creation is skipped rather than risking a
			// repeat.
			return false;
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return isValidState;
	}

	/**
	 * Works like the no-argument PreparePhisDataBcpSync, but each table's changed-row window
	 * starts at the given workstation's last sync date. The batch start date and the updated last
	 * sync date still belong to the facility.
	 */
	public static void PreparePhisDataBcpSync(boolean isfacilitySyncDate,WorkstationDetails workstationDetails) {
		List<PhisSyncTables> anPhisSyncTablesList = new ArrayList<PhisSyncTables>();

		anPhisSyncTablesList.addAll(GetSyncTables());
		PhisTableDataList anPhisTableDataList = new PhisTableDataList();
		boolean hasData = false;
		anPhisTableDataList.setSyncBatchNo(BcpUtils.getAppProperties().getSyncBatchNo());
		anPhisTableDataList.setSyncStartDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()));
		anPhisTableDataList.setSyncEndDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpCurrSyncDateTime()));
			for (PhisSyncTables anPhisSyncTables : anPhisSyncTablesList) {
				PhisTableData anphisTableData = new PhisTableData();
				anphisTableData.setTableName(anPhisSyncTables.getBstTableName());
				anphisTableData.setExecutionSeq(anPhisSyncTables.getBstExecutionSeq());
				anphisTableData.setpKeyColName(GetPrimaryKeyCol(anPhisSyncTables.getBstTableName()));
				if ("Y".equalsIgnoreCase(anPhisSyncTables.getBstSyncSelectedCol())) {
					anphisTableData.setColNames(anPhisSyncTables.getBstColNames());
				} else {
					anphisTableData.setColNames(GetColumnNames(anPhisSyncTables.getBstTableName()));
				}

				// An SQLException from the query propagates out of this method, because the call
				// is outside the try block.
				getDataFromTable(
						// for WS wise getting sync date
						getDataByTableQueryForWs(anphisTableData.getTableName(), anphisTableData.getColNames(),
								anPhisSyncTables.getBstAppendCondition(), workstationDetails),
						anphisTableData);
				anphisTableData.setIsSyncByColumns(anPhisSyncTables.getBstSyncSelectedCol());
				// set the count as well
				anphisTableData.setSyncRowCount(anphisTableData.getSyncData().size());
				anphisTableData.setPhisRefCol(anPhisSyncTables.getBstPhisRefCol());
				anPhisTableDataList.getPhIS().add(anphisTableData);
				if (anphisTableData.getSyncData().size() > 0) {
					hasData = true;
				}

			}
		ObjectMapper mapper = new ObjectMapper();
		String jsonInString = null;
		try {

			if (!hasData) {
				// check any file avail to ftp
				if (isFileAvailForFTP(BcpUtils.getAppProperties().getBcpSyncFilePath(),
						BcpUtils.getWorkstationDetails()))
					BCPFtpFileUpload.FTPProcess(BcpUtils.getAppProperties().getBcpSyncFilePath(),
							BcpUtils.getWorkstationDetails(), SyncDate);
				// As in the facility-wide variant, the JVM exits here after resetting the running
				// flag, and no last sync date is written.
				doUpdateBCPProcessRunningState(CommonSQL.BCP_PROCESS_FLAG_NO);
				System.exit(0);
			}

			// Object to JSON in String
			jsonInString = mapper.writeValueAsString(anPhisTableDataList);
			// Save the JSON in the DB
			doSaveJSON(jsonInString.getBytes());

			doUpdateLastSyncDate();

		} catch (Exception ex) {
			BcpUtils.DoinsertErr(null, ex.getMessage(), BcpUtils.getCurrentMethodName());
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}
	
	/**
	 * Same as doSplitAndFTP, except the given list is used as is, with no FTP-active filtering.
	 */
	public static void doSplitAndFTPForMultipleWS(String loadType,List<WorkstationDetails> workStationList) {
		
		FileReader.FileSpliter(loadType, BcpUtils.getAppProperties().getBcpSyncFilePath(),
				BcpUtils.getAppProperties().getFileSize(),
				BcpUtils.getAppProperties().getAppFilePathSeparator(), workStationList);
		BCPFtpFileUpload.FTPProcess(BcpUtils.getAppProperties().getBcpSyncFilePath(), workStationList,
				SyncDate);
		System.out.println("---- FTP Process Completed -----");

	}

	/********
	 * for Splitted and ftp file in WS Wise
	 * 
	 * @param loadType
	 * @param workstationDetails
	 */
	public static void doSplitAndFTPByWS(String loadType, WorkstationDetails workstationDetails) {
		// Wraps the single workstation in a list so that the list-based split and FTP calls handle
		// only that workstation.
		List<WorkstationDetails> workstDetails=new ArrayList<>();
		workstDetails.add(workstationDetails);
		FileReader.FileSpliter(loadType, BcpUtils.getAppProperties().getBcpSyncFilePath(),
				BcpUtils.getAppProperties().getFileSize(),
				BcpUtils.getAppProperties().getAppFilePathSeparator(), workstDetails);
		//for WS Wise
		BCPFtpFileUpload.FTPProcess(BcpUtils.getAppProperties().getBcpSyncFilePath(), workstDetails,
				SyncDate);
		System.out.println("---- FTP Process Completed -----");
	}

	/**
	 * Returns true when the facility has a last sync date and at least one active workstation has
	 * a non-null WS_LAST_SYNC_DATE. It also returns true when the facility row is missing or an
	 * SQL error occurs.
	 */
	public static boolean isSubSequent_LOAD() {
		
		Connection con = null;
		PreparedStatement pstmt = null; 
		ResultSet rsFac = null;
		ResultSet rsWs = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("SELECT BCP_LAST_SYNC_DATE,FC_I_BCP_STATUS  FROM PH_FACILITY_DETAILS"
					.replace("$schema", BcpUtils.getDBProperties().getSchema()));
			rsFac = pstmt.executeQuery();
			if (!rsFac.next()) {
				return true; // No facility details row.
			}
			if (rsFac.getString("BCP_LAST_SYNC_DATE") != null) 
			{ 
				isSubSequentLoad = true;
			}

			if (isSubSequentLoad) {
				BcpUtils.closeDBResources(rsFac, pstmt, null, null);
				pstmt = con.prepareStatement("SELECT WS_LAST_SYNC_DATE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE='Y' AND WS_LAST_SYNC_DATE IS NOT NULL"
						.replace("$schema", BcpUtils.getDBProperties().getSchema())); 
				rsWs = pstmt.executeQuery();
				// The workstation query replaces the earlier true with whether any synced active
				// workstation exists.
				isSubSequentLoad = (rsWs.next()) ? true : false;
			}
		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),
					BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
			return true;
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return isSubSequentLoad; 
	} 
	
	/**
	 * Runs CommonSQL.UPDATE_BCP_PROCESS_FLAG with the flag as its only parameter. Failures are
	 * printed and not reported to the caller.
	 */
	public static void doUpdateBCPProcessRunningState(String flag) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {

			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(CommonSQL.UPDATE_BCP_PROCESS_FLAG);
			pstmt.setString(1, flag);
			pstmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	}
}
