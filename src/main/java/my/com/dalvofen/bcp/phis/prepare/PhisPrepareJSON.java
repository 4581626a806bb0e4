/*
 * Builds the sync payload. It reads the active table list from PH_BCP_SYNC_TABLES, finds each
 * table's primary-key columns and column list, runs a SELECT and stores every row as a
 * comma-separated byte string in a PhisTableData. The whole PhisTableDataList is then serialised
 * with Jackson to <syncBatchNo>_PhISMasterFile.JSON. The incremental path picks rows created or
 * updated since the last sync date, plus IWP_SYNC_DATE where that column exists; the initial path
 * takes all rows or runs a stored query. Batch number and sync window come from BcpUtils app
 * properties, and after a successful write BCP_LAST_SYNC_DATE is set to the current sync time.
 * Each helper opens and closes its own connection.
 */
package my.com.dalvofen.bcp.phis.prepare;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.phis.bean.PhisSyncTables;
import my.com.dalvofen.bcp.phis.bean.PhisTableData;
import my.com.dalvofen.bcp.phis.bean.PhisTableDataList;
import my.com.dalvofen.bcp.utils.BcpUtils;
import my.com.dalvofen.bcp.utils.DateUtils;

public class PhisPrepareJSON implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Incremental run over tables of sync type B or S, filtered by the last sync date.
	 */
	public static void PreparePhisBcpSync() {
		try {
			// A failure here is only printed; the later file write then fails inside the second
			// try.
			BcpUtils.MakeDir(BcpUtils.getAppProperties().getBcpSyncFilePath());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		List<PhisSyncTables> anPhisSyncTablesList = new ArrayList<PhisSyncTables>();
		List<PhisSyncTables> syncTables = GetSyncTables();
		// Null means the table-list query failed, so nothing is written and the sync date is
		// untouched. An empty list still produces a file with no tables.
		if (syncTables == null)
			return;
		anPhisSyncTablesList.addAll(syncTables);

		PhisTableDataList anPhisTableDataList = new PhisTableDataList();
		anPhisTableDataList.setSyncBatchNo(BcpUtils.getAppProperties().getSyncBatchNo());
		// Both window bounds use DATE_FORMAT_1, the same format the row filter passes to
		// to_timestamp.
		anPhisTableDataList.setSyncStartDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()));
		anPhisTableDataList.setSyncEndDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpCurrSyncDateTime()));

		for (PhisSyncTables anPhisSyncTables : anPhisSyncTablesList) {
			PhisTableData anphisTableData = new PhisTableData();
			anphisTableData.setTableName(anPhisSyncTables.getBstTableName());
			anphisTableData.setExecutionSeq(anPhisSyncTables.getBstExecutionSeq());
			// Holds a joined list such as "id, code", or null when the table has no primary key.
			anphisTableData.setpKeyColName(GetPrimaryKeyCol(anPhisSyncTables.getBstTableName()));

			// "Y", in any case, means the configured BST_COLUMNS_NAME is used verbatim; otherwise
			// every non-bytea column is taken in ordinal order.
			if ("Y".equalsIgnoreCase(anPhisSyncTables.getBstSyncSelectedCol()))
				anphisTableData.setColNames(anPhisSyncTables.getBstColNames());
			else
				anphisTableData.setColNames(GetColumnNames(anPhisSyncTables.getBstTableName()));

			// A SQLException in the row query arrives as a RuntimeException. It leaves this loop,
			// so no file is written and the sync date is not moved.
			getDataFromTable(getDataByTableQuery(anphisTableData.getTableName(), anphisTableData.getColNames(), anPhisSyncTables.getBstAppendCondition()),
					anphisTableData);

			anphisTableData.setIsSyncByColumns(anPhisSyncTables.getBstSyncSelectedCol());
			// The row count is taken after the rows are loaded.
			anphisTableData.setSyncRowCount(anphisTableData.getSyncData().size());
			anphisTableData.setPhisRefCol(anPhisSyncTables.getBstPhisRefCol());
			// Output order follows the table query: execution sequence, then table name.
			anPhisTableDataList.getPhIS().add(anphisTableData);
		}

		ObjectMapper mapper = new ObjectMapper();
		String jsonInString = null;
		
		try {
			jsonInString = mapper.writeValueAsString(anPhisTableDataList);

			BufferedWriter masterOutPut = null;
			File masterJson = new File(BcpUtils.getAppProperties().getBcpSyncFilePath()
					+ BcpUtils.getAppProperties().getAppFilePathSeparator() + BcpUtils.getAppProperties().getSyncBatchNo() + "_"
					+ "PhISMasterFile" + ".JSON");

			masterOutPut = new BufferedWriter(new FileWriter(masterJson));
			try {
				masterOutPut.write(jsonInString);
				masterOutPut.newLine();
			}
			finally {
				masterOutPut.close();
			}
			
			// Reached only after the file is closed. If serialisation or the write throws, the
			// date stays and the next run covers the same window again.
			doUpdateLastSyncDate();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initial run over tables of sync type B or I. It takes all rows, or the stored query's rows
	 * when BST_SYNC_BY_QUERY is Y.
	 */
	public static void PreparePhisBcpInitSync() {
		try {
			BcpUtils.MakeDir(BcpUtils.getAppProperties().getBcpSyncFilePath());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		List<PhisSyncTables> anPhisSyncTablesList = new ArrayList<PhisSyncTables>();
		// GetInitSyncTables never returns null, so no early exit is needed here.
		anPhisSyncTablesList.addAll(GetInitSyncTables());

		PhisTableDataList anPhisTableDataList = new PhisTableDataList();
		anPhisTableDataList.setSyncBatchNo(BcpUtils.getAppProperties().getSyncBatchNo());
		anPhisTableDataList.setSyncStartDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()));
		anPhisTableDataList.setSyncEndDate(DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpCurrSyncDateTime()));

		for (PhisSyncTables anPhisSyncTables : anPhisSyncTablesList) {
			PhisTableData anphisTableData = new PhisTableData();
			anphisTableData.setTableName(anPhisSyncTables.getBstTableName());
			anphisTableData.setExecutionSeq(anPhisSyncTables.getBstExecutionSeq());
			anphisTableData.setpKeyColName(GetPrimaryKeyCol(anPhisSyncTables.getBstTableName()));

			if ("Y".equalsIgnoreCase(anPhisSyncTables.getBstSyncSelectedCol()))
				anphisTableData.setColNames(anPhisSyncTables.getBstColNames());
			else
				anphisTableData.setColNames(GetColumnNames(anPhisSyncTables.getBstTableName()));

			// With "Y", BST_SYNC_QUERY runs as stored, and the column list and append condition
			// are not applied. The colNames recorded above still go into the output.
			if ("Y".equalsIgnoreCase(anPhisSyncTables.getBstSyncByQuery()))
				getDataFromTable(anPhisSyncTables.getBstSyncQuery(), anphisTableData);
			else
				getDataFromTable(getInitDataByTableQuery(anphisTableData.getTableName(), anphisTableData.getColNames(), anPhisSyncTables.getBstAppendCondition()),
						anphisTableData);

			anphisTableData.setIsSyncByColumns(anPhisSyncTables.getBstSyncSelectedCol());
			anphisTableData.setSyncRowCount(anphisTableData.getSyncData().size());
			anphisTableData.setPhisRefCol(anPhisSyncTables.getBstPhisRefCol());
			anPhisTableDataList.getPhIS().add(anphisTableData);
		}

		ObjectMapper mapper = new ObjectMapper();
		String jsonInString = null;
		
		try {
			jsonInString = mapper.writeValueAsString(anPhisTableDataList);

			BufferedWriter masterOutPut = null;
			File masterJson = new File(BcpUtils.getAppProperties().getBcpSyncFilePath()
					+ BcpUtils.getAppProperties().getAppFilePathSeparator() + BcpUtils.getAppProperties().getSyncBatchNo() + "_"
					+ "PhISMasterFile" + ".JSON");

			masterOutPut = new BufferedWriter(new FileWriter(masterJson));
			try {
				masterOutPut.write(jsonInString);
				masterOutPut.newLine();
			}
			finally {
				masterOutPut.close();
			}
			
			// The initial run also moves the last sync date forward.
			doUpdateLastSyncDate();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns null on any exception; the finally block still closes the result set, statement and
	 * connection.
	 */
	private static List<PhisSyncTables> GetSyncTables() {
		List<PhisSyncTables> anPhisSyncTables = new ArrayList<PhisSyncTables>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(PhisSQL.GET_BCP_SYNC_TABLES);
			
			rst = pstmt.executeQuery();

			while (rst.next()) {
				anPhisSyncTables.add(new PhisSyncTables(rst));
			}

			return anPhisSyncTables;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
	}

	/**
	 * On failure it returns the rows read so far rather than null.
	 */
	private static List<PhisSyncTables> GetInitSyncTables() {
		List<PhisSyncTables> anPhisSyncTables = new ArrayList<PhisSyncTables>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(PhisSQL.GET_BCP_INTI_SYNC_TABLES);
			
			rst = pstmt.executeQuery();

			while (rst.next()) {
				anPhisSyncTables.add(new PhisSyncTables(rst));
			}

			return anPhisSyncTables;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}

		return anPhisSyncTables;
	}

	/**
	 * The table name is cast with ::regclass, so an unknown table raises an error here and the
	 * result is null.
	 */
	private static String GetPrimaryKeyCol(String tableName) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		List<String> list = new ArrayList<String>();
		String contraintsStr = null;

		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(PhisSQL.SYNC_TABLE_CONSTRAINTS);
			
			pstmt.setString(1, tableName);

			rst = pstmt.executeQuery();

			while (rst.next()) {
				list.add(rst.getString("CONST"));
			}

			// List.toString gives "[a, b]"; dropping the first and last character leaves "a, b".
			// An empty list gives null.
			contraintsStr = list.size() > 0 ? list.toString().substring(1, list.toString().length() - 1) : null;

			return contraintsStr;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}

		return contraintsStr;
	}

	private static String GetColumnNames(String tableName) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		List<String> list = new ArrayList<String>();
		String columnNamesStr = null;

		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(PhisSQL.SYNC_TABLE_COLUMNS);
			// The name is lower-cased and trimmed, and the query compares it with
			// LOWER(TABLE_NAME).
			pstmt.setString(1, tableName.toLowerCase().trim());
			rst = pstmt.executeQuery();

			while (rst.next()) {
				list.add(rst.getString("COLUMN_NAME"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
		// Built after the finally block, so columns read before a failure are still returned; no
		// columns gives null.
		columnNamesStr = list.size() > 0 ? list.toString().substring(1, list.toString().length() - 1) : null;
		return columnNamesStr;
	}

	/**
	 * Example: table T, columns "a, b" and append " AND x = 1" give SELECT a, b FROM T WHERE
	 * ((CREATED_DATE >= to_timestamp('<last>', ...)) OR (UPDATED_DATE >= to_timestamp('<last>',
	 * ...)) ) AND x = 1. Here <last> is the formatted last sync time.
	 */
	private static String getDataByTableQuery(String tableName, String columnNames, String appendCondition) {
		String iwpSynDateColumnCondition = "";
		String appendDBCondition = "";

		// appendCondition is pasted verbatim after the outer parentheses. It therefore needs its
		// own leading space and connector, such as " AND ...".
		if (appendCondition != null)
			appendDBCondition = appendCondition;

		// The OR clause on IWP_SYNC_DATE is added only when the column exists, because a query
		// naming a missing column would fail.
		boolean isIWPSyncColumnAdded = isIWPSyncColumnPresent(tableName);
		if (isIWPSyncColumnAdded)
			iwpSynDateColumnCondition = "OR (" + "IWP_SYNC_DATE" + " >= to_timestamp('" + DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync())
					+ "', 'YYYY-MM-DD HH24:MI:SS'))";

		// The table must have CREATED_DATE and UPDATED_DATE columns for this query to run.
		return "SELECT " + columnNames + " FROM " + tableName + " WHERE ((CREATED_DATE >= to_timestamp('"
				+ DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync()) + "', 'YYYY-MM-DD HH24:MI:SS')) " + "OR "
				+ "(UPDATED_DATE >= to_timestamp('" + DateUtils.DATE_FORMAT_1.format(BcpUtils.getAppProperties().getBcpLastSync())
				+ "', 'YYYY-MM-DD HH24:MI:SS')) " + iwpSynDateColumnCondition + ") " + appendDBCondition;
	}

	private static String getInitDataByTableQuery(String tableName, String columnNames, String appendCondition) {
		String iwpSynDateColumnCondition = "";
		String appendDBCondition = "";

		if (appendCondition != null)
			appendDBCondition = appendCondition;

		// WHERE 1 = 1 lets an append condition start with " AND ..." with no special case.
		// iwpSynDateColumnCondition is always empty here.
		return "SELECT " + columnNames + " FROM " + tableName + " WHERE 1 = 1 " + iwpSynDateColumnCondition + appendDBCondition;
	}
	
	/**
	 * Each row becomes one byte entry of comma-separated values, for example 5, 'abc', NULL. Rows
	 * with no columns are skipped. A failed query stops the batch.
	 */
	private static void getDataFromTable(String selectSQL, PhisTableData anphisTableData) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		System.out.println("Data Query : " + selectSQL);
		List<String> tempValuesList = null;
		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(selectSQL);
			rst = pstmt.executeQuery();
			ResultSetMetaData rsmd = rst.getMetaData();
			// Output values follow the result-set column order, which matches the colNames string
			// on the non-query path.
			int colcount = rsmd.getColumnCount();
			while (rst.next()) {
				tempValuesList = new ArrayList<String>();
				for (int idx = 1; idx <= colcount; idx++) {
					try {
						// An empty string is also written as NULL, so an empty string and SQL NULL
						// look the same in the output.
						if (rst.getString(idx) != null && rst.getString(idx).isEmpty())
							tempValuesList.add("NULL");
						else if (rst.getString(idx).length() > 0)
							tempValuesList.add(DataWrapper(rsmd.getColumnTypeName(idx), rst.getString(idx)));
					}
					catch (NullPointerException e) {
						// a null column value ends up here
						tempValuesList.add("NULL");
					}
				}
				if (tempValuesList != null && tempValuesList.size() > 0)
					anphisTableData.getSyncData().add(tempValuesList.toString().substring(1, tempValuesList.toString().length() - 1).getBytes());
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		catch (Exception e) {
			// Any other exception, such as one from DataWrapper, ends the row loop. Rows already
			// added stay, and the exception is only printed.
			e.printStackTrace();
		}
		finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
	}

	/**
	 * Quotes and commas are replaced first so they cannot clash with the quoting and the ", " row
	 * separator. A varchar O'Brien, Jr becomes 'O~~~Brien## Jr'. A time of 10:15:30.123 is cut to
	 * '10:15:30'. Type names not listed, such as numeric ones, are returned unquoted and
	 * untrimmed.
	 */
	private static String DataWrapper(String coltype, String val) throws ClassNotFoundException, ParseException {
		val = val.replaceAll("'", "~~~");
		val = val.replaceAll(",", "##");

		if (coltype.equals("varchar") || coltype.equals("bpchar") || coltype.equals("unknown") || coltype.equals("time") || coltype.equals("timestamp")
				|| coltype.equals("date")) {
			val = "'" + (coltype.equals("time") && val.contains(".") && val.trim().length() > 8 ? val.trim().substring(0, 8) : val.trim()) + "'";
		}

		return val;
	}

	/**
	 * Any query failure leaves count at 0, so the result is false.
	 */
	public static boolean isIWPSyncColumnPresent(String tabName) {
		Connection con = BcpUtils.getConnection();
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		int count = 0;

		try {
			pstmt = con.prepareStatement(PhisSQL.CHECK_IWP_SYNC_COLUMN);
			pstmt.setString(1, tabName.toLowerCase());
			resultSet = pstmt.executeQuery();
			while (resultSet.next()) {
				count = resultSet.getInt(1);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			BcpUtils.closeDBResources(resultSet, pstmt, con, null);
		}
		if (count > 0)
			return true;
		else
			return false;
	}

	/**
	 * Sets BCP_LAST_SYNC_DATE on every row of PH_FACILITY_DETAILS to the current sync time. A
	 * failure is only printed, so the caller cannot tell whether the date moved.
	 */
	private static void doUpdateLastSyncDate() {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(" UPDATE PH_FACILITY_DETAILS SET BCP_LAST_SYNC_DATE = ? ");
			
			pstmt.setTimestamp(1, BcpUtils.getAppProperties().getBcpCurrSyncDateTime());
			pstmt.executeUpdate();
		}
		catch (SQLException sqlex) {
			sqlex.printStackTrace();
		}
		finally {
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}
	}
}
