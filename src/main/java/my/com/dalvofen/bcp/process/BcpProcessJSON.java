/*
 * Loads sync files from the configured sync folder and applies their rows to the local database,
 * logging progress in PH_PHIS_BCP_* tables. ExecuteProcessJSON calls FileReader.FileJoiner and
 * then UnMarshalJSON. If the folder holds any csv files, those go to BcpProcessCSV and the JSON
 * files are left for a later run. Otherwise each non-empty JSON file is read in sorted order: its
 * batch number and sync window go into the shared app properties, a master log row is created, and
 * each table's rows are applied. Each row is tried as an UPDATE first, falling back to an INSERT,
 * and then the file is archived. The static syncBatchKeyVal carries the master log key from
 * doCreateProcessLog to the table logs and doUpdateProcessEnd, so those steps must run in that
 * order for each file.
 */
package my.com.dalvofen.bcp.process;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import my.com.dalvofen.bcp.bean.BcpSyncRefKeyTables;
import my.com.dalvofen.bcp.bean.BcpSyncTableData;
import my.com.dalvofen.bcp.bean.BcpSyncTableDataList;
import my.com.dalvofen.bcp.bean.BcpSyncTableLog;
import my.com.dalvofen.bcp.phis.fileprocess.CommonUtil;
import my.com.dalvofen.bcp.phis.fileprocess.FileReader;
import my.com.dalvofen.bcp.utils.BcpUtils;

import org.apache.commons.io.FileUtils;

/**
 * 1. Get the Approx Directory to read the JSON File.
 * 
 *
 */
public class BcpProcessJSON implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Key returned by the master log insert in doCreateProcessLog, read by DoProcessMessage and
	 * doUpdateProcessEnd. Being static, it keeps the previous file's key whenever the insert for
	 * the current file returns no row.
	 */
	private static long syncBatchKeyVal;

	public static void ExecuteProcessJSON() {

		// Runs FileReader.FileJoiner on the sync folder, with the configured file size and path
		// separator, before UnMarshalJSON lists that folder.
		FileReader.FileJoiner(BcpUtils.getAppProperties().getBcpSyncFilePath(),
				BcpUtils.getAppProperties().getFileSize(), BcpUtils.getAppProperties().getAppFilePathSeparator());

		UnMarshalJSON();

		System.out.println("---- Completed -----");

	}
	
	/**
	 * Picks one of two paths per run. If any csv file is present, the csv path runs. Otherwise the
	 * JSON files are processed one by one. IO errors are written through BcpUtils.DoinsertErr and
	 * printed rather than thrown.
	 */
	public static void UnMarshalJSON() {

		ObjectMapper mapper = new ObjectMapper();
		
		// Placeholder only; each readValue below replaces it with the file's contents.
		BcpSyncTableDataList anbcpSyncTableDataList = new BcpSyncTableDataList();

		try {

			File folder = new File(BcpUtils.getAppProperties().getBcpSyncFilePath());

			String[] extension = { "csv" };

			String[] extension1 = { "JSON" };

			// Both listings are non-recursive, so files in subfolders such as SyncArchive are not
			// picked up again.
			List<File> listCSV = (List<File>) FileUtils.listFiles(folder, extension, false);

			List<File> listJSON = (List<File>) FileUtils.listFiles(folder, extension1, false);

			if (listCSV.size() <= 0) {

				// Files are applied in the order CommonUtil.CustomSortingAsc returns, so later
				// files can overwrite rows written by earlier ones.
				listJSON = CommonUtil.CustomSortingAsc(listJSON);

				// Iterate through files which are in .JSON format
				for (File file : listJSON) {
					// Skips empty files and names whose only dot is the first character, since
					// getFileExtension returns an empty string for those.
					if (file.isFile() && file.length() > 0 && "JSON".equalsIgnoreCase(BcpProcessJSON.getFileExtension(file))) {

						System.out.println("File In Process");

						// A parse failure throws an IOException that reaches the outer catch,
						// which ends the loop and leaves the remaining files for a later run.
						anbcpSyncTableDataList = mapper.readValue(file, BcpSyncTableDataList.class);

						// setSyncBatchNo runs before the dates are parsed. If Timestamp.valueOf
						// rejects a date (it expects yyyy-mm-dd hh:mm:ss[.f]), the new batch
						// number is kept, the previous sync dates stay in the properties, and
						// processing of the file continues.
						try {
							BcpUtils.getAppProperties().setSyncBatchNo(anbcpSyncTableDataList.getSyncBatchNo());
							Timestamp bcpLastSyncDate = Timestamp.valueOf(anbcpSyncTableDataList.getSyncStartDate());
							Timestamp bcpSyncEndDate = Timestamp.valueOf(anbcpSyncTableDataList.getSyncEndDate());
							
							BcpUtils.getAppProperties().setBcpLastSync(bcpLastSyncDate);
							BcpUtils.getAppProperties().setBcpCurrSyncDateTime(bcpSyncEndDate);
	
						}catch(Exception ex) {
							BcpUtils.DoinsertErr(null, ex.getMessage(), BcpUtils.getCurrentMethodName());
							ex.printStackTrace();
						}
						
						// Must run before DoProcessMessage, because it sets syncBatchKeyVal, which
						// every table log row copies. The table count written is the size of the
						// PhIS list.
						doCreateProcessLog(anbcpSyncTableDataList.getPhIS().size()); // Log Master Entry

						DoProcessMessage(anbcpSyncTableDataList);

						// MoveFile in SyncFile Folder to Sync History folder for archival
						CommonUtil.getFileListToArchive(BcpUtils.getAppProperties().getBcpSyncFilePath(),
								new StringBuilder(BcpUtils.getAppProperties().getBcpSyncFilePath())
										.append(BcpUtils.getAppProperties().getAppFilePathSeparator()).append("SyncArchive")
										.toString(),
								BcpUtils.getAppProperties().getAppFilePathSeparator(), file);


						// Stamps the end time on the master row keyed by syncBatchKeyVal, after
						// the file has been archived.
						doUpdateProcessEnd(); // Log process End
					}
				}

			} else {
				
				// The csv path sorts the files, truncates tables through CommonUtil, runs the csv
				// processor, and then updates the sync date through BcpUtils.
				listCSV = CommonUtil.CustomSortingAsc(listCSV);
				
				CommonUtil.truncateTableContents();
				BcpProcessCSV.ExecuteProcessCSV(listCSV);
						
				BcpUtils.updateSyncDate();
			}

		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught before IOException because it is a subclass; the
			// reverse order would not compile.
			BcpUtils.DoinsertErr(null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		} catch (IOException e) {
			BcpUtils.DoinsertErr(null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies every table in the batch. For each table it creates a log object, inserts its log
	 * row so TABLE_LOG_SEQNO exists before any error rows, and then applies each data row. Each
	 * row is tried as an UPDATE, then as an INSERT, then as an update by unique key. The counters
	 * collected on the log object are written back once all of that table's rows are done.
	 */
	private static void DoProcessMessage(BcpSyncTableDataList anbcpSyncTableDataList) {
		
		BcpSyncTableLog anTableLog = null;	
		
		List<BcpSyncRefKeyTables> refKeyCols;

		for (BcpSyncTableData anBcpSyncTableData : anbcpSyncTableDataList.getPhIS()) {

			anTableLog = new BcpSyncTableLog();
			
			anTableLog.setSyncBatchSeqno(BcpUtils.getAppProperties().getSyncBatchNo());
			anTableLog.setSyncLogSeqno(syncBatchKeyVal);
			anTableLog.setTableName(anBcpSyncTableData.getTableName());
			// The long row count is cast to int for the log column.
			anTableLog.setSyncTotalRecordCount((int) anBcpSyncTableData.getSyncRowCount());
			// Reference-key mappings are looked up once per table and reused for every row of that
			// table.
			refKeyCols = doGetRefKeyCol(anBcpSyncTableData.getTableName());
			
			// Must precede the row loop, because doInsertErrorLog and doUpdateTableLog read the
			// TABLE_LOG_SEQNO it stores on anTableLog.
			doInsertTableLog(anTableLog);
			
			for (byte[] colData : anBcpSyncTableData.getSyncData()) {

				// Each row arrives as bytes holding comma-separated SQL literals and is decoded
				// with the platform default charset.
				String transferData = new String(colData);

				try {
					
					// These branches only print the table name and do not change how the row is
					// handled.
					if("PH_PATIENTS".equalsIgnoreCase(anBcpSyncTableData.getTableName())) {
						System.out.println(
								new StringBuilder("Table Name : ").append(anBcpSyncTableData.getTableName()).toString());
					}else if("PH_ORDER_NORMAL_DRUGS".equalsIgnoreCase(anBcpSyncTableData.getTableName())) {
						System.out.println(
								new StringBuilder("Table Name : ").append(anBcpSyncTableData.getTableName()).toString());
					}
					
					String updateQuery = BcpProcessJSON.populateColNameValuePair(anBcpSyncTableData.getTableName(),
							anBcpSyncTableData.getColNames(), transferData.toString().trim(), anBcpSyncTableData.getpKeyColName(), anBcpSyncTableData.getIsSyncByColumns(),
							anBcpSyncTableData.getPhisRefCol(), refKeyCols);
					
					System.err.println(new StringBuilder("Updated SQL    ::::::: ").append(updateQuery).toString());
					
					// DoBCPupdate returns -1 when the update throws and otherwise the value of
					// exenonquery. The INSERT is tried whenever that value is 0 or less, for
					// example when no row matched the key.
					if (BcpProcessJSON.DoBCPupdate(updateQuery, anTableLog) <= 0) {
						try {
							
							BcpProcessJSON.DoBCPinsert(BcpProcessJSON.prepareInsertQuery(anBcpSyncTableData.getTableName(),
									anBcpSyncTableData.getColNames(), transferData.toString().trim(), anBcpSyncTableData.getIsSyncByColumns(),anBcpSyncTableData.getPhisRefCol(),  anBcpSyncTableData.getpKeyColName(), refKeyCols), anTableLog);
						}catch(Exception sqlex) {
							// DoBCPinsert has already counted an insert error and logged an "I"
							// error row before rethrowing. A row recovered here still keeps that
							// error count.
							if (sqlex.getMessage().contains("duplicate key value violates unique constraint")) {
								System.out.println("Unique Constraint Error Captured !!! ");
								
								// Anything this throws reaches the outer catch, which adds another
								// error and logs a "U" error row.
								doUpdateByUKeyCol(anBcpSyncTableData.getTableName(),
										anBcpSyncTableData.getColNames(), transferData.toString().trim(), anBcpSyncTableData.getpKeyColName(), anBcpSyncTableData.getIsSyncByColumns(),
										anBcpSyncTableData.getPhisRefCol(), refKeyCols);
							} 
							System.out.println(new StringBuilder("Message :").append(sqlex.getMessage()).toString());
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
					// Reached for tokenizer mismatches and other failures outside the insert
					// catch. The raw row text is logged, not the SQL.
					anTableLog.setSyncTotalErrorCount(anTableLog.getSyncTotalErrorCount() + 1);
					doInsertErrorLog(anTableLog, transferData, e.getMessage(), "U");
				}
			}
			
			// One write per table carries every counter collected by doTrackTableLog for that
			// table.
			doUpdateTableLog(anTableLog);

		}
	}
	
	/**
	 * Builds an UPDATE keyed on the table's unique-constraint columns instead of its primary key.
	 * It sets the ref column (or the key column) to the row's key value; e.g. with Constraint ID,
	 * unique column CODE and row ID=5, CODE='X', it runs " UPDATE T SET ID = 5 WHERE CODE = 'X'".
	 * If the table has no unique constraint, nothing happens. No reference-key remapping is
	 * applied here.
	 */
	private static void doUpdateByUKeyCol(String tabName, String colName, String value, String Constraint, String isSelectedCol, String refColName, 	List<BcpSyncRefKeyTables> anRefKeyCols) throws Exception {
		
		Map<String, String> colLabelValuePair = null;
		String except = null;
		String sqlCondition = null;

		List<String> uKeyColNames = doGetUKeyColNames(tabName);
		
		if(uKeyColNames.size() > 0) {
			String[] col = colName.split(",");
			String[] val = new String[col.length];

			// The row is split on raw commas before DataUnWrapper turns "##" back into commas, so
			// "'a##b',3" gives two values, 'a,b' and 3.
			val = value.split(",");

			for (int x = 0; x < val.length; x++) {
				val[x] = DataUnWrapper(val[x]);
			}

			// A count mismatch, for example from a literal comma not encoded as "##", aborts the
			// row with a "Tokenizer Error" message.
			if (col.length != val.length) {

				except = new StringBuilder("Tokenizer Error; Col Count : ").append(col.length).append("; Val Count : ")
						.append(val.length).toString();
				throw new Exception(except);

			} else {

				if (col.length > 0) {

					colLabelValuePair = new HashMap<String, String>();

					for (int i = 0; i < col.length; i++) {

						// Keys are upper-cased and trimmed to match doGetUKeyColNames. A value
						// holding a backslash followed by n or r gets an E prefix, so PostgreSQL
						// reads it as an escape string, e.g. 'a\nb' becomes E'a\nb'.
						colLabelValuePair.put(col[i].toUpperCase().trim(),
								new StringBuilder(((val[i].contains("\\n") || val[i].contains("\\r")) ? "E" : ""))
										.append(val[i]).toString());
					}

				}

				// Build the Condition here
				
				for(int idx = 0; idx < uKeyColNames.size(); idx++) {
					
					System.out.println(new StringBuilder("In Loop / Col Name :").append(uKeyColNames.get(idx)).toString());
					System.out.println(new StringBuilder("Value : ").append(colLabelValuePair.get(uKeyColNames.get(idx).toUpperCase())).toString());
					System.out.println(new StringBuilder("Value Upper : ").append(colLabelValuePair.get(uKeyColNames.get(idx).toUpperCase().toUpperCase())).toString());
					
					// The first unique column opens the WHERE clause and each later one is joined
					// with AND, e.g. " WHERE CODE = 'X' AND SITE = 2".
					if(idx == 0) {
						sqlCondition = new StringBuilder(" WHERE ").append(uKeyColNames.get(idx))
								.append(" = ")
								.append(colLabelValuePair.get(uKeyColNames.get(idx).toUpperCase().trim()))
								.toString();
					}else {
						sqlCondition = new StringBuilder(sqlCondition).append(" AND ").append(uKeyColNames.get(idx))
								.append(" = ")
								.append(colLabelValuePair.get(uKeyColNames.get(idx).toUpperCase().trim()))
								.toString();
					}
					
				}
				
				String seqlUpdateKey = new StringBuilder(" UPDATE ").append(tabName)
						.append(" SET ").append(refColName != null ? refColName : Constraint).append(" = ").append(colLabelValuePair.get(Constraint.toUpperCase()))
						.append(sqlCondition).toString();
				
				BcpUtils.exenonquery(seqlUpdateKey);

			}
		}
	}
	
	/**
	 * Lists the columns of PostgreSQL unique constraints (contype 'u') on the table, upper-cased.
	 * The name is lower-cased before the regclass cast, so it resolves an unquoted table name. On
	 * an SQL error it returns whatever was collected, possibly an empty list.
	 */
	private static List<String> doGetUKeyColNames(String tableName){
		
		List<String> uKeyColNames = new ArrayList<String>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rsUKeyCol = null;
		
		try {
			
			con = BcpUtils.getConnection();
			
			pstmt = con.prepareStatement(" SELECT CONCOL.COLUMN_NAME "
					+ " FROM INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE CONCOL "
					+ " INNER JOIN PG_CONSTRAINT CON ON CONCOL.CONSTRAINT_NAME = CON.CONNAME "
					+ " WHERE CONRELID = ?::REGCLASS::OID "
					+ " AND CONTYPE = 'u'");
			
			pstmt.setString(1, tableName.toLowerCase());
			
			rsUKeyCol = pstmt.executeQuery();
			
			while(rsUKeyCol.next()) {
				uKeyColNames.add(rsUKeyCol.getString("COLUMN_NAME").toUpperCase().trim());
			}
			
		}catch(SQLException sqlex) {
			sqlex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(rsUKeyCol, pstmt, con, null);
		}
		
		return uKeyColNames;
	}

	/**
	 * Process the Incoming Data from JSON
	 * 
	 * @param tabName
	 * @param colName
	 * @param value
	 * @throws Exception
	 */
	private static String populateColNameValuePair(String tabName, String colName, String value, String Constraint, String isSelectedCol, String refColName, 
			List<BcpSyncRefKeyTables> anRefKeyCols) throws Exception {

		// Remaps reference values, splits and unwraps the row, and pairs each value with its
		// column name as given. Unlike doUpdateByUKeyCol, the names are not upper-cased. The pairs
		// go to PrepareUpdateQuery; a HashMap is used, so the column order in SET is unspecified.
		Map<String, String> colLabelValuePair = null;
		String except = null;

		String[] col = colName.split(",");
		String[] val = new String[col.length];
		
//		Need to update the incoming Value 
		if (anRefKeyCols.size() > 0) {
			// Remapping runs on the wrapped text, before the split below. The result is rejoined
			// with ", ", so every value after the first carries a leading space into the SQL.
			value = doReMapRefKeyValues(colName, value, anRefKeyCols);
		}
		
		// String.split drops trailing empty strings, so a row ending in a comma, such as "1,2,",
		// yields two values and fails the count check when three columns are expected.
		val = value.split(",");

		for (int x = 0; x < val.length; x++) {
			val[x] = DataUnWrapper(val[x]);
		}

		// e.g. three columns with the row "1,'a,b',2" split into four values, throwing "Tokenizer
		// Error; Col Count : 3; Val Count : 4".
		if (col.length != val.length) {

			except = new StringBuilder("Tokenizer Error; Col Count : ").append(col.length).append("; Val Count : ").append(val.length).toString();
			throw new Exception(except);

		} else {

			if (col.length > 0) {

				colLabelValuePair = new HashMap<String, String>();

				for (int i = 0; i < col.length; i++) {
					colLabelValuePair.put(col[i],
							new StringBuilder(((val[i].contains("\\n") || val[i].contains("\\r")) ? "E" : ""))
									.append(val[i]).toString());
				}

			}

		}
		
		return PrepareUpdateQuery(tabName, Constraint, colLabelValuePair, isSelectedCol, refColName, anRefKeyCols);
	}
	
	/**
	 * 
	 * @param tableName
	 * @param keyColumn
	 * @param colLabelValuePair
	 * @param isSelectedCol
	 * @param refKeyColumn
	 * @param anRefKeyCols
	 * @return
	 */
	private static String PrepareUpdateQuery(String tableName, String keyColumn,
			Map<String, String> colLabelValuePair, String isSelectedCol, String refKeyColumn,  List<BcpSyncRefKeyTables> anRefKeyCols) {
		
		// Columns named in keyColumn go into the WHERE clause and all others into SET. When
		// refKeyColumn is given, it replaces each key column's name in the WHERE clause. e.g.
		// keyColumn ID, refKeyColumn BCP_ID and pairs {ID=5, NAME='x'} give "UPDATE T SET NAME='x'
		// WHERE BCP_ID=5".
		StringBuffer query = new StringBuffer();
		
		String whereClause = null;
		String tcol = null;
		String tval = null;
		
		query = new StringBuffer(new StringBuilder("UPDATE ").append(tableName).append(" SET ").toString());

		for (Map.Entry<String, String> entry : colLabelValuePair.entrySet()) {
			
			tcol = entry.getKey();
			tval = entry.getValue();
			
			// For primary key column , exclude here otherwise leave as is.
			if (!isConstraint(tcol, new StringTokenizer(keyColumn, ","))) {
				query.append(new StringBuilder(tcol).append("=").append(tval).append(" ,").toString());
			}
			// Key columns go into the where condition.
			if (isConstraint(tcol, new StringTokenizer(keyColumn, ","))) {
				tcol = (refKeyColumn != null?refKeyColumn:tcol);
				whereClause = AppendCondition(whereClause, tcol , tval);
			}
		}

		// True only when a comma is the last character, which the " ," suffix above ensures once
		// any SET column was added. Only that final comma is cut.
		if (query.toString().length() == (query.toString().lastIndexOf(',') + 1)) {
			query = new StringBuffer(query.toString().substring(0, query.toString().length() - 1));
		}

		// Returns null when no column matched keyColumn, so no UPDATE is built without a WHERE
		// clause.
		return whereClause != null ? query.append(whereClause).toString() : null;

	}

	/**
	 * When a ref key column is given, the incoming key value is stored under that column and the
	 * local key column is filled from its mapped sequence. e.g. columns "ID,NAME", values "5,'x'",
	 * refKeyColumn PHIS_ID, keyColumn ID and sequence s give "INSERT INTO T (PHIS_ID, NAME,ID)
	 * VALUES (5,'x',NEXTVAL('s'))".
	 */
	private static String  prepareInsertQuery(String tableName, String colNames, String values, String isSelectedCol, String refKeyColumn, String keyColumn, List<BcpSyncRefKeyTables> anRefKeyCols) {
		StringBuilder sb = new StringBuilder();
		
		if (refKeyColumn != null) {
			colNames = doReconstructColumns(colNames, refKeyColumn, keyColumn);
			colNames = new StringBuilder(colNames).append(",").append(keyColumn.toUpperCase()).toString();
			values = new StringBuilder(values).append(",").append("NEXTVAL('").append(doGetBCPSequenceName(tableName)).append("')").toString();
		}
		
		if (anRefKeyCols.size() > 0) {
			// Remapping runs after the column rename, so ref-key positions are found in the
			// rebuilt column list, which has the same order.
			values = doReMapRefKeyValues(colNames, values, anRefKeyCols);
		}

		sb.append(new StringBuilder("INSERT INTO ").append(tableName).toString());
		sb.append(new StringBuilder(" (").append(colNames).append(")").toString());
		// "##" is unwrapped only on the final text, after every comma split above has run, so
		// encoded commas never shift value positions.
		sb.append(new StringBuilder(" VALUES (").append(DataUnWrapper(values)).append(")").toString());
		
		return sb.toString();
	}

	/**
	 * 
	 * @param colNames
	 * @param refKeyColumn
	 * @param keyColumn
	 * @return
	 */
	private static String doReconstructColumns(String colNames, String refKeyColumn, String keyColumn) {

		// Whitespace is removed and names are upper-cased before the key column is located. Only
		// its first occurrence is renamed. The list is rejoined from List.toString, giving "A, B"
		// style separators.
		List<String> colName = new ArrayList<String>(Arrays.asList(colNames.replaceAll("\\s+", "").toUpperCase().split(",")));
		String reConstructedColNames = null;

		int position = -1;


		position = colName.indexOf(keyColumn.toUpperCase()); // Locate the column which is part of Map as per BCP DB

		// If the key column is absent, the list is returned unchanged apart from the normalising.
		if (position >= 0) {
			colName.set(position, refKeyColumn); // Replace the Original Col name with New Column Name
		}

		// substring removes the brackets that List.toString adds.
		reConstructedColNames = (colName.size() > 0 ? colName.toString().substring(1, colName.toString().length() - 1) : null);

		return reConstructedColNames;
	}

	/**
	 * 
	 * @param colNames
	 * @param values
	 * @param anRefKeyCols
	 * @return
	 */
	private static String doReMapRefKeyValues(String colNames, String values, 
			List<BcpSyncRefKeyTables> anRefKeyCols) {

		// Column names are normalised as in doReconstructColumns so they can be matched to the
		// ref-key column names. Values are split on raw commas, so their positions line up with
		// the columns only while no value holds an unencoded comma.
		List<String> colName = new ArrayList<String>(Arrays.asList(colNames.replaceAll("\\s+", "").toUpperCase().split(",")));
		List<String> colValues = new ArrayList<String>(Arrays.asList(values.split(",")));
		String reConstructedValues = null;

		for (BcpSyncRefKeyTables refKeyCols : anRefKeyCols) {
			int position = -1;
			position = colName.indexOf(refKeyCols.getRefKeyColName().toString().toUpperCase());

			// Each matched value is replaced by the local value looked up from the ref table. If
			// the lookup finds no row, the element becomes null and List.toString writes it as
			// null, which the SQL reads as NULL.
			if (position >= 0) {

				colValues.set(position,
						doGetBcpRefKeyValue(refKeyCols, colValues.get(position).toString()));

			}
		}

		reConstructedValues = (colValues.size() > 0
				? colValues.toString().substring(1, colValues.toString().length() - 1) : null);

		return reConstructedValues;
	}

	/**
	 * Get the Reference Key Value from BCP DB 
	 * @param anRefKeyCols
	 * @param phisRefKeyValue
	 * @return
	 */
	private static String doGetBcpRefKeyValue(BcpSyncRefKeyTables anRefKeyCols, String phisRefKeyValue) {

		// Looks up the local reference value whose PHIS key column equals the incoming literal.
		// The literal is placed into the SQL text as received, so a quoted value stays quoted:
		// "'A1'" gives "... WHERE PHIS_CODE = 'A1'". Only the first row is used; null is returned
		// when there is no row or on an SQL error.
		String sqlGetRefKeyVal = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String bcpRefKeyValue = null;

		try {

			sqlGetRefKeyVal = new StringBuilder(" SELECT ").append(anRefKeyCols.getRefKeyColName())
					.append(" FROM ").append(anRefKeyCols.getRefTableName()).append(" WHERE ")
					.append(anRefKeyCols.getRefPhisKeyColName())
					.append(" = ").append(phisRefKeyValue).toString();

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(sqlGetRefKeyVal);

			rst = pstmt.executeQuery();

			if (rst.next()) {
				bcpRefKeyValue = rst.getString(1);
			}

		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}

		return bcpRefKeyValue;
	}
	
	/**
	 * Checks every token against the trimmed column name, ignoring case. Tokens themselves are not
	 * trimmed, so a key list like "ID,CODE" matches but "ID, CODE" does not match CODE.
	 */
	protected static boolean isConstraint(String tcol, StringTokenizer constr) {

		boolean isConst = false;

		while (constr.hasMoreTokens()) {
			String ConstName = constr.nextToken().toString();
			if (tcol.trim().equalsIgnoreCase(ConstName)) {
				isConst = true;
			}
		}
		return isConst;
	}
	
	/**
	 * Append the Key value for where condition
	 * @param command
	 * @param tcol
	 * @param tval
	 * @return
	 */
	protected static String AppendCondition(String command, String tcol, String tval) {
		// e.g. (null, ID, 5) gives " WHERE ID=5"; a second call with (CODE, 'X') appends " AND
		// CODE='X'".
		if (command == null) {
			command = new StringBuilder(" WHERE ").append(tcol).append("=").append(tval).toString();
		} else {
			command = new StringBuilder(command).append(" AND ").append(tcol).append("=").append(tval)
					.toString();
		}
		return command;
	}
	
	/**
	 * Replace Data from PHIS 
	 * @param tval
	 * @return
	 */
	protected static String DataUnWrapper(String tval)

	{
		// Reverses the sender's encoding: "~~~" becomes an escaped quote pair and "##" becomes a
		// comma, so "'O~~~Brien##Jr'" becomes "'O''Brien,Jr'". Callers must split on commas before
		// calling this.
		tval=tval.replace("~~~", "''");
		tval=tval.replace("##", ",");
		return tval;
	}
	
	/**
	 * Any exception is absorbed here: it counts an update error, logs the SQL as a "U" error row
	 * and returns -1, which leads the caller to try an INSERT. Only a positive result counts as an
	 * update.
	 */
	private static int DoBCPupdate(String updateQuery, BcpSyncTableLog anTableLog) throws Exception {
		int processcount = -1;
		
		try {
			processcount = BcpUtils.exenonquery(updateQuery);
			if(processcount > 0) {
				doTrackTableLog(anTableLog, Opertaion.BCP_UPDATE);
			}
		}catch(Exception e) {
			e.printStackTrace();
			doTrackTableLog(anTableLog, Opertaion.BCP_ERROR_UPDATE);
			doInsertErrorLog(anTableLog, updateQuery, e.getMessage(), "U");
		}
		
		return processcount;
	}
	
	/**
	 * Only SQLException is caught. It counts an insert error, logs the SQL as an "I" error row and
	 * is rethrown so DoProcessMessage can check for a unique-constraint message.
	 */
	private static int DoBCPinsert(String insertQuery, BcpSyncTableLog anTableLog) throws Exception {
		int processcount = -1;

		try {
			System.err.println(new StringBuilder("Insert Query :::::: ").append(insertQuery).toString());
			
			processcount = BcpUtils.exenonquery(insertQuery);
			if(processcount > 0) {
				doTrackTableLog(anTableLog, Opertaion.BCP_INSERT);
			}
			
		}catch (SQLException sqlex) {
			sqlex.printStackTrace();
			doTrackTableLog(anTableLog, Opertaion.BCP_ERROR_INSERT);
			doInsertErrorLog(anTableLog, insertQuery, sqlex.getMessage(), "I");
			throw sqlex;	
		}
		return processcount;
	}
	
	/***
	 * Return File Extension of the File
	 * 
	 * @param file
	 * @return
	 */

	private static String getFileExtension(File file) {

		// e.g. "batch.1.JSON" gives "JSON". A name with no dot, or with its last dot at index 0,
		// gives "".
		String fileName = file.getName();

		if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)

			return fileName.substring(fileName.lastIndexOf(".") + 1);

		else

			return "";
	}

	/***
	 * Move the File from One Location to another Location
	 * 
	 * @param originDir
	 * @param destDir
	 */
	public static void moveFileToArchive(String originDir, String destDir, String pathSeparator, String fileName) {

		// Moves the file into destDir under a name prefixed with the current time in
		// yyyyMMddHHmmss form and an underscore, so repeated file names do not collide in the
		// archive. A MakeDir failure is only printed and the rename is still attempted; a false
		// result from renameTo is recorded through DoinsertErr.
		try {

			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			String strDate = dateFormat.format(date);

			System.out.println(new StringBuilder("Origin File : ").append(originDir).toString());
			System.out.println(new StringBuilder("Destination File : ").append(destDir).toString());

			System.err.println(new StringBuilder("Moving File Name : ").append(fileName).toString());

			try {
				BcpUtils.MakeDir(destDir);
			} catch (Exception e) {
				e.printStackTrace();
			}

			File objfile = new File(new StringBuilder(String.valueOf(originDir)).append(pathSeparator).append(fileName).toString());

			if (!objfile.renameTo(new File(new StringBuilder(String.valueOf(destDir)).append(pathSeparator).append(strDate).append("_")
					.append(fileName).toString())))
				BcpUtils.DoinsertErr(null, "Rename failed : " + fileName, BcpUtils.getCurrentMethodName());

		} catch (Exception ex) {
			BcpUtils.DoinsertErr(null, ex.getMessage(), BcpUtils.getCurrentMethodName());
			ex.printStackTrace();
			System.out.println("Error");
		}
	}
	
	/**
	 * Finds the sequence mapped to the table, matching the name case-insensitively. Returns null
	 * when no mapping row exists or the query fails.
	 */
	private static String doGetBCPSequenceName(String tableName) {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String sequenceName = null;

		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(
					"SELECT SEQUENCE_NAME FROM PH_BCP_SYNC_TABLE_SEQ_MAP WHERE UPPER(TABLE_NAME) = ? ");
			pstmt.setString(1, tableName.toUpperCase());

			rst = pstmt.executeQuery();

			if (rst.next()) {
				sequenceName = rst.getString(1);
			}

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
		return sequenceName;
	}
	
	/**
	 * Inserts the master log row for the current batch and stores the returned SYNC_LOG_SEQNO in
	 * syncBatchKeyVal. executeQuery is used because the RETURNING clause yields a result set.
	 */
	private static void doCreateProcessLog(long tableCount) {

		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		long processcount = tableCount;
		
		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(																
					 " INSERT INTO PH_PHIS_BCP_SYNC_LOG (BATCH_SEQNO,BATCH_START_DATE_TIME "
					+ " ,BATCH_END_DATE_TIME,BATCH_PROCESS_COUNT, BATCH_TOTAL_NUMBER_OF_TABLES, BATCH_PROCESS_START_DATE_TIME) "
					+ " VALUES(?,?,?,?,?, NOW()) RETURNING SYNC_LOG_SEQNO ");

			pstmt.setLong(1, BcpUtils.getAppProperties().getSyncBatchNo());
			pstmt.setTimestamp(2, BcpUtils.getAppProperties().getBcpLastSync());
			pstmt.setTimestamp(3, BcpUtils.getAppProperties().getBcpCurrSyncDateTime());
			// Distinguishes reruns of the same batch number: the first run writes 1, and a second
			// writes 2.
			pstmt.setInt(4, doGetProcessCount(con));
			pstmt.setLong(5, processcount);

			rst = pstmt.executeQuery();

			if (rst.next()) {
				syncBatchKeyVal = rst.getInt(1);
			}

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
	}
	
	
	/**
	 * Closes the master row opened by doCreateProcessLog; it relies on syncBatchKeyVal still
	 * holding that row's key.
	 */
	private static void doUpdateProcessEnd() {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(" UPDATE PH_PHIS_BCP_SYNC_LOG"
					+ " SET BATCH_PROCESS_END_DATE_TIME = NOW() "
					+" ,BATCH_UPDATED_DATE = NOW()"
					+ " WHERE SYNC_LOG_SEQNO = ? ");

			pstmt.setLong(1, syncBatchKeyVal);
			pstmt.executeUpdate();

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}
	}
	
	/**
	 * Counts master rows already logged for the current batch number and adds one; e.g. two
	 * earlier runs give 3. Returns -1 if the query fails or returns no row.
	 */
	private static int doGetProcessCount(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		int processcount = -1;
		try {

			con = BcpUtils.getConnection();
			
			pstmt = con.prepareStatement(" SELECT COUNT(*) + 1 AS PROCESS_COUNT"
					+ " FROM PH_PHIS_BCP_SYNC_LOG"
					+ " WHERE BATCH_SEQNO = ? ");

			pstmt.setLong(1, BcpUtils.getAppProperties().getSyncBatchNo());

			rst = pstmt.executeQuery();

			if (rst.next()) {
				processcount = rst.getInt(1);
			}

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, null, null);
		}

		return processcount;
	}

	/**
	 * Inserts the table's log row and stores the returned TABLE_LOG_SEQNO on anTableLog. If the
	 * insert fails, the stored value stays -1 and later error rows and the final counter update
	 * use -1.
	 */
	private static void doInsertTableLog(BcpSyncTableLog anTableLog) {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		long tableLogSeqNo = -1;
		
		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(" INSERT INTO PH_PHIS_BCP_TABLE_SYNC_LOG "
					+ " (SYNC_LOG_SEQNO, BATCH_SEQNO, SYNC_TABLE_NAME, SYNC_TOTAL_RECORD_COUNT) "
					+ " VALUES (?,?,?,?) RETURNING TABLE_LOG_SEQNO ");

			pstmt.setLong(1, anTableLog.getSyncLogSeqno());
			pstmt.setLong(2, anTableLog.getSyncBatchSeqno());
			pstmt.setString(3, anTableLog.getTableName());
			pstmt.setInt(4, anTableLog.getSyncTotalRecordCount());
			
			rst = pstmt.executeQuery();

			if (rst.next()) {
				tableLogSeqNo = rst.getInt(1);
			}
			
			anTableLog.setTablLogSeqno(tableLogSeqNo);

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}
	}
	
	/**
	 * Successful updates and inserts raise the processed total plus their own counter. Failures
	 * raise the error total plus the matching per-operation error counter.
	 */
	private static void doTrackTableLog(BcpSyncTableLog anTableLog, Opertaion anOperation) {
		switch (anOperation) {

		case BCP_UPDATE:
					anTableLog.setSyncTotalProcessedCount(anTableLog.getSyncTotalProcessedCount() +1);
					anTableLog.setSyncTotalUpdateCount(anTableLog.getSyncTotalUpdateCount() + 1);
			break;
		case BCP_ERROR_UPDATE:
					anTableLog.setSyncTotalErrorCount(anTableLog.getSyncTotalErrorCount()+ 1);
					anTableLog.setSyncUpdateErrorCount(anTableLog.getSyncUpdateErrorCount() + 1);			
			break;
		case BCP_ERROR_INSERT:
					anTableLog.setSyncTotalErrorCount(anTableLog.getSyncTotalErrorCount()+ 1);
					anTableLog.setSyncInsertErrorCount(anTableLog.getSyncInsertErrorCount() + 1);		
			break;
		case BCP_INSERT:
					anTableLog.setSyncTotalProcessedCount(anTableLog.getSyncTotalProcessedCount() +1);
					anTableLog.setSyncTotalInsertCount(anTableLog.getSyncTotalInsertCount() + 1);		
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes the six counters held on anTableLog to the row identified by its TABLE_LOG_SEQNO.
	 */
	private static void doUpdateTableLog(BcpSyncTableLog anTableLog) {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(" UPDATE PH_PHIS_BCP_TABLE_SYNC_LOG"
					+ " SET SYNC_TOTAL_RECORD_PROCESSED = ? ,"
					+ " SYNC_TOTAL_UPDATE_COUNT = ?,"
					+ " SYNC_TOTAL_INSERT_COUNT =  ?,"
					+ " SYNC_TOTAL_ERROR_COUNT = ?,"
					+ " SYNC_UPDATE_ERROR_COUNT = ? ,"
					+ " SYNC_INSERT_ERROR_COUNT = ?,"
					+" LOG_UPDATED_DATE = NOW()"
					+ " WHERE TABLE_LOG_SEQNO = ? ");

			pstmt.setInt(1, anTableLog.getSyncTotalProcessedCount());
			pstmt.setInt(2, anTableLog.getSyncTotalUpdateCount());
			pstmt.setInt(3, anTableLog.getSyncTotalInsertCount());
			pstmt.setInt(4, anTableLog.getSyncTotalErrorCount());
			pstmt.setInt(5, anTableLog.getSyncUpdateErrorCount());
			pstmt.setInt(6, anTableLog.getSyncInsertErrorCount());
			pstmt.setLong(7, anTableLog.getTablLogSeqno());
			
			pstmt.executeUpdate();

		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}
	}

	/**
	 * Records a failed statement with the table and batch keys. OperType is "U" or "I" as passed
	 * by the callers. Single quotes in the SQL text are doubled before it is bound. Failures here
	 * are only printed, so logging an error never stops row processing.
	 */
	private static void doInsertErrorLog(BcpSyncTableLog anTableLog, String sqlCommand, String errorMessage, String OperType) {
		
		Connection con = null;
		PreparedStatement pstmt = null;
				
		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(" INSERT INTO PH_PHIS_BCP_SYNC_ERROR_LOG "
					+ " (TABLE_LOG_SEQNO, SYNC_LOG_SEQNO, BATCH_SEQNO, OPERATION_TYPE, TABLE_NAME, EXECUTED_QUERY, ERROR_MESSAGE)"
					+ " VALUES (?,?,?,?,?,?,?) ");

			pstmt.setLong(1, anTableLog.getTablLogSeqno());
			pstmt.setLong(2, anTableLog.getSyncLogSeqno());
			pstmt.setLong(3, anTableLog.getSyncBatchSeqno());
			pstmt.setString(4, OperType);
			pstmt.setString(5, anTableLog.getTableName());
			pstmt.setString(6, sqlCommand.replace("'", "''"));
			pstmt.setString(7, errorMessage);
			
			pstmt.executeUpdate();

		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}
	}

	/**
	 * Loads the reference-key remap rows for the table, matching the name case-insensitively. An
	 * empty list, from no rows or an SQL error, turns off remapping in the UPDATE and INSERT
	 * builders.
	 */
	private static List<BcpSyncRefKeyTables> doGetRefKeyCol(String tableName) {
		
		List<BcpSyncRefKeyTables> refKeyList = new ArrayList<BcpSyncRefKeyTables>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(
					" SELECT TABLE_NAME, REF_TABLE_NAME, REF_KEY_COL_NAME, PHIS_REF_KEY_COL_NAME "
					+ " FROM PH_BCP_REMAP_REF_KEY_VALUE WHERE UPPER(TABLE_NAME) = ?");

			pstmt.setString(1, tableName.toUpperCase());

			rst = pstmt.executeQuery();
			
			while (rst.next()) {
				refKeyList.add(new BcpSyncRefKeyTables(rst));
			}
			
		} catch (SQLException sqlex) {
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(rst, pstmt, con, null);
		}

		return refKeyList;
	}

	/**
	 * Marks script rows whose INFO_FLAG and POST_FLAG are both null with INFO_FLAG 'N' and
	 * POST_FLAG 'Y'; rows with either flag set are left alone.
	 */
	private static void updateFlagsOnScriptTable() {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = BcpUtils.getConnection();

			pstmt = con.prepareStatement(
					"update PH_BCP_SYNC_SCRIPTS set INFO_FLAG='N', POST_FLAG='Y' where (INFO_FLAG is null and POST_FLAG is null)");

			pstmt.executeUpdate();

		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
		} finally {
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}
	}
	
	/**
	 * Tags passed to doTrackTableLog to choose which counters on the table log are raised.
	 */
	public enum Opertaion{
		BCP_UPDATE,
		BCP_ERROR_UPDATE,
		BCP_ERROR_INSERT,
		BCP_INSERT
	}
}
