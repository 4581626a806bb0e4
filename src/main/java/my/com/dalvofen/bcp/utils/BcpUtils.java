/*
 * Static helpers for a sync job: they read a properties file, load sync settings and workstation
 * lists from a database, run SQL and write failures to an error-log table. getProperties is the
 * entry point and fills the static DB and app settings in the order the other methods need.
 * getConnection reads the static DB settings, and most queries branch on the app mode, "PHIS" or
 * "BCP". In pool mode every caller shares one static Connection from a DBCP pool. Methods that
 * pass null as the connection to closeDBResources leave it open for reuse, and a per-thread flag
 * stops DoinsertErr from logging a failed connection again and again.
 */
package my.com.dalvofen.bcp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import my.com.dalvofen.bcp.bean.BcpSyncTableLog;
import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;
import my.com.dalvofen.bcp.phis.fileprocess.CommonUtil;
import my.com.dalvofen.bcp.phis.ftp.BCPFtpFileUpload;

import org.apache.commons.dbcp.BasicDataSource;

/** 
 * This class hold all utilities 
 * 
 */
public class BcpUtils implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Static DB settings read by getConnection(), so they must be set before any query runs;
	 * getProperties sets them first.
	 */
	static DBProperties dbProperties;
	/**
	 * Static app settings whose mode is read by getWsDetails, getStartDateTime, DoinsertErr and
	 * the workstation queries to choose tables and behaviour.
	 */
	static AppProperties appProperties;
	private static BasicDataSource connectionPool = null;
	/**
	 * true takes connections from the DBCP pool and reuses the static con; false opens a new
	 * DriverManager connection on every call.
	 */
	private static boolean connectionType = true;
	/**
	 * One connection shared by every caller in pool mode; it is replaced only after it is found
	 * closed.
	 */
	private static Connection con = null;
	/**
	 * Per-thread guard set while a connection error is being logged, so the nested getConnection
	 * inside DoinsertErr cannot log again and recurse.
	 */
	private static final ThreadLocal<Boolean> loggingConnectionErr = new ThreadLocal<>();

	/**
	 * Cached once per run by getStartDateTime in BCP mode and used as the batch start time by
	 * updateSyncDate; getStartDateTime leaves it null in other modes.
	 */
	public static Timestamp startDateTime;
	/**
	 * Replaces the $schema placeholder in the workstation queries and the PHIS-mode error-log
	 * insert.
	 */
	private final static String jdbcSchema = "phisbcp";
	public final static String INIT_LOAD = "INIT_LOAD";
	public final static String SUBSEQ_LOAD = "SUBSEQ_LOAD";

	static List<BcpSyncTableLog> tableLog;
	static List<WorkstationDetails> workstationDetails;

	/**
	 * Path comes from the bcp.properties system property, falling back to the Windows default when
	 * that property is absent.
	 */
	private static final String propName = System.getProperty("bcp.properties", "C:\\Properties\\phisbcp.properties");
	private static final String propNamePhisLinux = "/home/phisesb/phisbackprops/phisbcp.properties";


	public Properties prop = new Properties();


	public static void setDbProperties(DBProperties anDbProperties) {
		dbProperties = (DBProperties) anDbProperties;
	}

	public static void setAppProperties(AppProperties anAppProperties) {
		appProperties = (AppProperties) anAppProperties;
	}

	public static void setTableLog(BcpSyncTableLog anBcpSyncTableLog) {
		tableLog.add(anBcpSyncTableLog);
	}

	public static void setWorkstationDetails(List<WorkstationDetails> workstationDetails) {
		BcpUtils.workstationDetails = workstationDetails;
	}

	/**
	 * Load the properties from file
	 */
	@SuppressWarnings("unused")
	public static BcpBeanUtil getProperties() throws IOException {
		BcpBeanUtil bcpBeanUtil = new BcpBeanUtil();
		DBProperties dbProperties = new DBProperties();
		AppProperties appProperties = new AppProperties();
		Properties properties = new Properties();

		// A missing file throws FileNotFoundException, an IOException, out of this method before
		// any static state changes.
		FileInputStream stream = new FileInputStream(new File(propName));

		try {
			properties.load(stream);
		} finally {
			stream.close();
		}

		// Keys absent from the file come back from getProperty as null and are stored as null.
		dbProperties.setDriverClassName(properties.getProperty("jdbc.driverClassName"));
		dbProperties.setPassword(properties.getProperty("jdbc.password"));
		dbProperties.setUsername(properties.getProperty("jdbc.username"));
		dbProperties.setUrl(properties.getProperty("jdbc.url"));
		dbProperties.setSchema(jdbcSchema);

		appProperties.setFileSize(properties.getProperty("app.fileSize"));
		appProperties.setAppMode(properties.getProperty("app.mode"));
		appProperties.setAppFilePathSeparator(properties.getProperty("app.pathSeparator"));

		// Order matters: getDBValues connects through the static dbProperties, and getWsDetails
		// and getStartDateTime read the static appProperties mode, so each setter runs before the
		// call that depends on it.
		setDbProperties(dbProperties);
		// The locals shadow the static fields of the same names, so the static copies change only
		// through these setters.
		appProperties = getDBValues(appProperties);
		setAppProperties(appProperties);
		//Set workstation details
		setWorkstationDetails(getWsDetails());

		bcpBeanUtil.setDbProperties(dbProperties);
		bcpBeanUtil.setAppProperties(appProperties);
		// Reads the static list just stored by setWorkstationDetails, which is null in BCP mode.
		bcpBeanUtil.setWorkstationDetails(workstationDetails);

		// Called for its side effect of caching startDateTime in BCP mode; the returned value is
		// not kept here.
		getStartDateTime();

		return bcpBeanUtil;
	}

	public static AppProperties getDBValues(AppProperties anAppProperties){
		Connection con=null;;
		PreparedStatement pstmt=null;         
		ResultSet rst=null;

		try {
			con=BcpUtils.getConnection();
			String query;
			// PHIS mode reads facility settings and asks the database for its current time minus
			// two minutes; BCP mode reads its own details table plus the PHIS address. Each branch
			// aliases the columns it lacks as NULL so the same getters work on both.
			if("PHIS".equalsIgnoreCase(anAppProperties.getAppMode().toString().trim())){
				query="SELECT "
						+ "BCP_LAST_SYNC_DATE, BCP_SYNC_FILE_PATH, NULL AS BCP_ARCHIVE_FILE_PATH "
						+ " ,NOW() - INTERVAL '2 MINUTE' AS CURR_BCP_DATE_TIME "
						+ "\tFROM PH_FACILITY_DETAILS";
				pstmt=con.prepareStatement(query);
			}else if("BCP".equalsIgnoreCase(anAppProperties.getAppMode().toString().trim())){
				query="SELECT "
						+ "BCP_LAST_SYNC_DATE, BCP_SYNC_FILE_PATH, BCP_ARCHIVE_FILE_PATH "
						+ " ,NULL AS CURR_BCP_DATE_TIME, PHIS_IPPORT "
						+ " FROM PH_BCP_DETAILS ";
				pstmt=con.prepareStatement(query);

			}

			rst=pstmt.executeQuery();
			// Each row overwrites the previous values, so with several rows the last one wins.
			while (rst.next()) {
				anAppProperties.setBcpLastSync(rst.getTimestamp("BCP_LAST_SYNC_DATE"));
				anAppProperties.setBcpSyncFilePath(rst.getString("BCP_SYNC_FILE_PATH"));
				anAppProperties.setBcpCurrSyncDateTime(rst.getTimestamp("CURR_BCP_DATE_TIME"));
				anAppProperties.setBcpArchiveFilePath(rst.getString("BCP_ARCHIVE_FILE_PATH"));
				if("BCP".equalsIgnoreCase(anAppProperties.getAppMode().toString().trim()))
					anAppProperties.setPhisIpport(rst.getString("PHIS_IPPORT"));
			}
			// Any mode other than PHIS starts its batch number at 0.
			if(!"PHIS".equalsIgnoreCase(anAppProperties.getAppMode().toString().trim())){
				anAppProperties.setSyncBatchNo((long) 0);
			}

		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// This also closes the connection; in pool mode the next getConnection sees it closed
			// and takes a fresh one from the pool.
			closeDBResources(rst, pstmt, con, null);
		}
		return anAppProperties;
	}

	public static Connection getConnection(){
		return BcpUtils.getConnection(dbProperties);
	}
	public static AppProperties getAppProperties() {
		return appProperties;
	}

	public static DBProperties getDBProperties() {
		return dbProperties;
	}

	public static List<WorkstationDetails> getWorkstationDetails() {
		return workstationDetails;
	}

	/**
	 * Get the DB connection from the connection pool, or directly from the driver manager
	 */
	public static Connection getConnection(DBProperties dbProperties) {
		try {
			String driver = dbProperties.getDriverClassName();
			String url = dbProperties.getUrl();
			String username = dbProperties.getUsername();
			String password = dbProperties.getPassword();

			if (connectionType) {
				// The pool is built lazily on first use, or rebuilt if it was closed, with 8
				// connections opened up front.
				if (connectionPool == null|| connectionPool.isClosed()) {
					connectionPool = new BasicDataSource();
					connectionPool.setUsername(username);
					connectionPool.setPassword(password);
					connectionPool.setDriverClassName(driver);
					connectionPool.setUrl(url);
					connectionPool.setInitialSize(8);
				}
				// The shared connection is reused until a caller closes it, so two callers in pool
				// mode get the same Connection object.
				if (con== null || con.isClosed()) {
					con =  connectionPool.getConnection();
				} 
			}else{ //Connection with property file
				if(driver!=null){
					Class.forName(driver);
				}
				con =  DriverManager.getConnection(url, username,password);
			}

		}catch (SQLException e) {
			// Each failure is written to the error log and reported to the caller as a null
			// Connection.
			logConnectionErr(e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			logConnectionErr(e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
			return null;
		} 
		catch (Exception e) {
			logConnectionErr(e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
			return null;
		} 
		return con;
	}

	private static void logConnectionErr(String err, String module) {
		// Already logging on this thread, so return and let the nested failure inside DoinsertErr
		// end here.
		if (Boolean.TRUE.equals(loggingConnectionErr.get()))
			return;
		loggingConnectionErr.set(Boolean.TRUE);
		try {
			DoinsertErr(null, err, module);
		} finally {
			// Cleared in finally so that a later, separate connection failure on the same thread
			// is logged again.
			loggingConnectionErr.remove();
		}
	}

	/**
	 * Executing the query and return the rst
	 * @param Sqlcmd
	 * @return  ResultSet---> return the rst
	 * @throws SQLException---> throws SQL Exception
	 */
	public  ResultSet  exequery(String Sqlcmd) throws SQLException{
		Connection  dbcon  = null;
		PreparedStatement pstmt =null;
		ResultSet rst=null;


		// On success the result set is returned open, and the caller owns it; its statement and
		// the shared connection also stay open.
		try{
			dbcon=BcpUtils.getConnection();

			pstmt = dbcon.prepareStatement(Sqlcmd); 
			rst=pstmt.executeQuery();

		}catch (SQLException e) {
			// On a SQL error the statement and connection are closed, the error is logged and then
			// rethrown; any other exception is logged and null is returned.
			BcpUtils.closeDBResources(null, pstmt, dbcon, null);
			DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
			throw e;
		}
		catch (Exception e) {
			BcpUtils.closeDBResources(null, pstmt, dbcon, null);
			DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}
		return rst;
	}

	/**
	 * Executing the non query like insert update delete
	 * @param Sqlcmd
	 * @return integer--->the number of rows affected
	 * @throws SQLException---> throws the SQL Exception 
	 */
	public static int exenonquery(String Sqlcmd) throws SQLException{

		// Returns the row count from executeUpdate or lets the SQLException propagate; the finally
		// block closes the statement and connection either way.
		Connection  con  = BcpUtils.getConnection();
		PreparedStatement pstmt =null;
		int returnVal=-1;

		try{


			pstmt = con.prepareStatement(Sqlcmd); 
			returnVal=pstmt.executeUpdate();  
		}
		finally{
			BcpUtils.closeDBResources(null, pstmt, con, null);
		}
		return returnVal;
	}

	/**
	 * Closing DB resources
	 * @param rst--> Resultset
	 * @param pstmt-->Preparedstatement
	 * @param con-->Connection
	 * @param stmt-->Statement
	 */
	public static void closeDBResources(ResultSet rst,PreparedStatement pstmt,Connection con,Statement stmt){

		// Each resource is closed on its own and a failing close is only printed, so one failure
		// does not keep the others open; any argument may be null.
		if (rst != null) {
			try {
				rst.close();
			} catch (SQLException sqex) {
				sqex.printStackTrace();
			}
		}
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException sqex) {
				sqex.printStackTrace();
			}
		}
		try{

			// A connection that is already closed is skipped; closing a pooled connection returns
			// it to the pool.
			if (con != null && !con.isClosed()) {
				con.close();

			}
		}catch(SQLException e){
			e.printStackTrace();
		}

		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException sqex) {
				sqex.printStackTrace();
			}
		}
	}

	/**
	 * executescalar method to execute the query
	 * @param Sqlcmd--> Query
	 * @return rst as Long
	 */
	public static long execScalar(String Sqlcmd){
		ResultSet rsScalar=null;
		Connection con=BcpUtils.getConnection();
		PreparedStatement pstmt=null;

		// Returns the first column of the first row as a long, for example 5 for a COUNT(*) over
		// five rows; -1 comes back when there is no row or any error occurs.
		try{
			con=BcpUtils.getConnection();

			pstmt=con.prepareStatement(Sqlcmd);
			rsScalar=pstmt.executeQuery();

			if (rsScalar.next()) {
				return rsScalar.getLong(1);
			}
		}catch (SQLException e) {
			DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}
		catch (Exception e) {
			DoinsertErr(pstmt != null ? pstmt.toString() : null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}
		finally{
			// Only the statement is closed; the shared connection stays open for reuse.
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
		return -1;
	}

	/**
	 * Used to create the directory if not exist
	 * @param filePath
	 */
	public static void MakeDir(String filePath) {
		File dir = new File(filePath);
		// File.mkdir creates only the last path element; if a parent folder is missing it returns
		// false and creates nothing.
		if(!dir.exists()){
			try{
				System.out.println("Create File Dir : "+filePath);
				dir.mkdir();    
			}catch(SecurityException secEx){
				secEx.printStackTrace(System.out);
			}        
		}     
	}

	/**
	 * get all the active workstation details
	 * @return List<WorkstationDetails>
	 */
	public static  List<WorkstationDetails> getWsDetails() {

		Connection con=null;
		PreparedStatement  pstmt=null;
		ResultSet rst=null;	
		List<WorkstationDetails> workstationDetailsList = null;
		try{

			// In BCP mode the method returns null without querying.
			if("BCP".equalsIgnoreCase(BcpUtils.getAppProperties().getAppMode().toString().trim()))
				return null;
			con = BcpUtils.getConnection();

			String sqlquery = "SELECT BWD_SEQNO, WS_ID, WS_IP, WS_FTP_PORT, WS_FTP_USERNAME,"
					+ " WS_FTP_PWD, WS_LAST_SYNC_DATE,IS_ACTIVE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE=?";
			sqlquery=sqlquery.replace("$schema", BcpUtils.getDBProperties().getSchema());	
			pstmt=con.prepareStatement(sqlquery);
			pstmt.setString(1, "Y");
			rst =  pstmt.executeQuery();
			workstationDetailsList = new ArrayList<>();

			while(rst.next()) {
				WorkstationDetails workstationDetails = new WorkstationDetails();
				workstationDetails.setBwd_seqno(rst.getLong("bwd_seqno"));
				// Only the first character of IS_ACTIVE is kept, for example 'Y'.
				workstationDetails.setIs_active(rst.getString("is_active").charAt(0));
				workstationDetails.setWs_ftp_port(rst.getString("ws_ftp_port"));
				workstationDetails.setWs_ftp_pwd(rst.getString("ws_ftp_pwd"));
				workstationDetails.setWs_ftp_username(rst.getString("ws_ftp_username"));
				workstationDetails.setWs_id(rst.getString("ws_id"));
				workstationDetails.setWs_ip(rst.getString("ws_ip"));
				workstationDetails.setWs_last_sync_date(rst.getTimestamp("ws_last_sync_date"));
				workstationDetailsList.add(workstationDetails);
			}

			// On an error, the catch logs it and the method returns null if the query itself
			// failed, or the rows read so far if a later row failed.
			return workstationDetailsList;

		}catch(Exception sqlex){
			DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}
		finally{
			closeDBResources(rst, pstmt, null, null);
		}
		return workstationDetailsList;

	}


	/**
	 * get current transaction date and time
	 * @return Timestamp
	 */
	public static Timestamp getStartDateTime(){
		// The pattern keeps only whole seconds, so the string passed to
		// CommonUtil.getSQLDateFormat carries no milliseconds.
		DateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		try{
			// This runs only in BCP mode and only the first time; later calls return the cached
			// value, so the whole run shares one start time.
			if("BCP".equalsIgnoreCase(BcpUtils.getAppProperties().getAppMode().toString().trim()) && startDateTime==null){
				Date date = new Date();            
				startDateTime= CommonUtil.getSQLDateFormat(sdf.format(date));

				System.out.println("startDateTime ::::::::::::: "+startDateTime);
			}
		}catch(Exception e){
			DoinsertErr(null, e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}
		return startDateTime;
	}

	/**
	 * inserting a sync log entry with the start date time, only if the start date time is set (BCP mode)
	 */
	public static void updateSyncDate(){
		Connection con=null;
		PreparedStatement pstmt = null;
		try{
			con=BcpUtils.getConnection();
			pstmt=con.prepareStatement(" INSERT INTO PH_PHIS_BCP_SYNC_LOG (BATCH_SEQNO,BATCH_START_DATE_TIME  "
					+ ",BATCH_END_DATE_TIME,BATCH_PROCESS_COUNT, BATCH_TOTAL_NUMBER_OF_TABLES, BATCH_PROCESS_START_DATE_TIME)  VALUES(?,?,NOW(),?,?, NOW()) ");
			// Batch number 1, process count 1 and a NULL table total are bound here; the end time
			// and process start time come from the database's NOW().
			pstmt.setInt(1, 1);
			pstmt.setTimestamp(2, startDateTime);
			pstmt.setInt(3, 1);
			pstmt.setNull(4, java.sql.Types.INTEGER);
			// The parameters are bound even when startDateTime is null, but the insert runs only
			// once getStartDateTime has set it in BCP mode.
			if(startDateTime!=null)
				pstmt.executeUpdate();

		}catch(Exception sqlex){
			DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}
		finally{
			closeDBResources(null, pstmt, null, null);
		}

	}

	/**
	 * Inserting the exception in log
	 * @param query
	 * @param err
	 * @param module
	 */
	public static void DoinsertErr(String query,String err ,String module ){

		Connection con=null;
		PreparedStatement pstmt =null;


		try{

			// Uses the shared connection like any caller; if getConnection fails here, the guard
			// in logConnectionErr stops a second log attempt.
			con=BcpUtils.getConnection();
			// PHIS mode writes to the schema-qualified table and sequence; any other mode uses the
			// unqualified names.
			if("PHIS".equalsIgnoreCase(BcpUtils.getAppProperties().getAppMode().toString().trim()))
			{
				pstmt=con.prepareStatement(("INSERT INTO $schema.PH_BCP_ERRORLOG (ERROR_SEQNO,ERROR_QUERY,ERROR_MESSAGE,ERROR_MODULE,ERROR_DATE)"
						+ " VALUES(NEXTVAL('$schema.PH_BCP_ERRORLOG_SEQ'),?,?,?,NOW())").replace("$schema", BcpUtils.getDBProperties().getSchema()));

			}
			else	
				pstmt=con.prepareStatement("INSERT INTO PH_BCP_ERRORLOG (ERROR_SEQNO,ERROR_QUERY,ERROR_MESSAGE,ERROR_MODULE,ERROR_DATE)"
						+ " VALUES(NEXTVAL('PH_BCP_ERRORLOG_SEQ'),?,?,?,NOW())");
			// Values are cut to fit the columns: the query and message to 999 characters and the
			// module to 49. For example, a 1500-character message keeps its first 999, and nulls
			// pass through unchanged.
			pstmt.setString(1,( query!=null && query.length()>999)? query.substring(0, 999): query);
			pstmt.setString(2, (err !=null && err.length()>999)? err.substring(0, 999): err);
			pstmt.setString(3, (module !=null && module.length()>49)? module.substring(0, 49): module);
			System.out.println("Execution SQL ::: "+pstmt.toString());
			pstmt.executeUpdate(); 
		}catch(Exception sqlex){
			// A failure to log is only printed and is not rethrown.
			sqlex.printStackTrace();
		}
		finally{
			closeDBResources(null, pstmt, null, null);
		}
	}


	/**
	 * getting current method name 
	 * @return String
	 */
	public static String getCurrentMethodName(){
		// Index 0 is getStackTrace and index 1 is this method, so index 2 is the caller whose name
		// is wanted.
		String classNme = Thread.currentThread().getStackTrace()[2].getClassName();
		// The package is cut off at the last dot, so "my.com.dalvofen.bcp.utils.BcpUtils" becomes
		// "BcpUtils". A class with no package gives lastIndexOf -1, so the +1 keeps the whole
		// name.
		String nameOfCurrentMethod=classNme.substring(classNme.lastIndexOf(".")+1,classNme.length()) + "." + Thread.currentThread().getStackTrace()[2].getMethodName();
		return nameOfCurrentMethod;
	}

	/**
	 * Update  error log in excecution table if any exception occoured
	 * @param errmessage
	 * @param seqid
	 */
	public static void DoinsertScriptExcecutionErr(String errmessage ,long seqid ){
		Connection con=null;
		PreparedStatement pstmt =null;
		try{
			con=BcpUtils.getConnection();
			// Stores the message, cut to 999 characters, and also sets SCRIPT_EXCUTED_FLAG to 'Y'
			// for that script ID.
			pstmt=con.prepareStatement("UPDATE PH_BCP_SYNC_SCRIPTS SET ERROR_LOG=?,SCRIPT_EXCUTED_FLAG='Y' WHERE SCRIPT_ID=? ");
			pstmt.setString(1, (errmessage !=null && errmessage.length()>999)? errmessage.substring(0, 999): errmessage);
			pstmt.setLong(2, seqid);
			pstmt.executeUpdate(); 
		}catch(Exception sqlex){
			sqlex.printStackTrace();
		}
		finally{
			closeDBResources(null, pstmt, null, null);
		}
	}

	/**
	 * get workstation based on last_sync_date is same or Not equal to facility table last_sync_date based on input if mode is PHIS
	 * @return List<WorkstationDetails>,boolean if input is true last sync date is same else not equal
	 */
	public static List<WorkstationDetails> getWsDetailsByFaciltyLastSyncDate(boolean isSameDate) {


		Connection con=null;
		PreparedStatement  pstmt=null;
		ResultSet rst=null;	
		String sqlquery="";
		List<WorkstationDetails> workstationDetailsList = null;
		try{

			if("BCP".equalsIgnoreCase(BcpUtils.getAppProperties().getAppMode().toString().trim()))
				return null;
			con = BcpUtils.getConnection();
			// true selects active workstations whose last sync date equals the facility's, false
			// selects those whose date differs; a NULL date on either side matches neither, since
			// an SQL comparison with NULL is never true.
			if(isSameDate) {
				sqlquery= "SELECT BWD_SEQNO, WS_ID, WS_IP, WS_FTP_PORT, WS_FTP_USERNAME,"
						+ " WS_FTP_PWD, WS_LAST_SYNC_DATE,IS_ACTIVE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE=? AND "
						+ "WS_LAST_SYNC_DATE=(SELECT BCP_LAST_SYNC_DATE FROM PH_FACILITY_DETAILS)";
				sqlquery=sqlquery.replace("$schema", BcpUtils.getDBProperties().getSchema());	
			}else {
				sqlquery= "SELECT BWD_SEQNO, WS_ID, WS_IP, WS_FTP_PORT, WS_FTP_USERNAME,"
						+ " WS_FTP_PWD, WS_LAST_SYNC_DATE,IS_ACTIVE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE=? AND "
						+ "WS_LAST_SYNC_DATE!=(SELECT BCP_LAST_SYNC_DATE FROM PH_FACILITY_DETAILS)";
				sqlquery=sqlquery.replace("$schema", BcpUtils.getDBProperties().getSchema());	
			}

			pstmt=con.prepareStatement(sqlquery);
			pstmt.setString(1, "Y");
			rst =  pstmt.executeQuery();
			workstationDetailsList = new ArrayList<>();

			while(rst.next()) {
				WorkstationDetails workstationDetails = new WorkstationDetails();
				workstationDetails.setBwd_seqno(rst.getLong("bwd_seqno"));
				workstationDetails.setIs_active(rst.getString("is_active").charAt(0));
				workstationDetails.setWs_ftp_port(rst.getString("ws_ftp_port"));
				workstationDetails.setWs_ftp_pwd(rst.getString("ws_ftp_pwd"));
				workstationDetails.setWs_ftp_username(rst.getString("ws_ftp_username"));
				workstationDetails.setWs_id(rst.getString("ws_id"));
				workstationDetails.setWs_ip(rst.getString("ws_ip"));
				workstationDetails.setWs_last_sync_date(rst.getTimestamp("ws_last_sync_date"));
				workstationDetailsList.add(workstationDetails);
			}

			return workstationDetailsList;

		}catch(Exception sqlex){
			DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(), BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}
		finally{
			closeDBResources(rst, pstmt, null, null);
		}
		return workstationDetailsList;

	}

	/**get the active workstation ftp details based check port is open and last_sync equal to null 
	 * 
	 * @param workstationDetails
	 * @return List<WorkstationDetails>
	 */
	public static List<WorkstationDetails> getActiveFtpWSDetails(List<WorkstationDetails> workstationDetails) {
		// Keeps the input order and returns only the workstations whose FTP check passes and whose
		// last sync date is null.
		List<WorkstationDetails> activeFtpwsList = new ArrayList<>();
		try {
			for (WorkstationDetails details : workstationDetails) {
				if(BCPFtpFileUpload.isFTPActiveInWorkstationLevel(details)){
					if( details.getWs_last_sync_date()==null)
						activeFtpwsList.add(details);
				}
			}
		}catch(Exception e) {
			// An exception stops the scan, but the workstations collected before it are still
			// returned.
			e.printStackTrace();
			BcpUtils.DoinsertErr(null, e.getMessage().trim(), BcpUtils.getCurrentMethodName());

		}
		return  activeFtpwsList ;
	}






}
