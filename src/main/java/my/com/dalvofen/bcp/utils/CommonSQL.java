/*
 * Central SQL text for the sync and FTP bookkeeping, plus the flag values the queries bind.
 * Queries that carry the $schema token, whose text SCHEMA_NAME holds, name schema-qualified tables
 * and sequences; the others name bare tables. The PH_BCP_FTP_FILE_DTLS queries track
 * per-workstation files through IS_TRANSMITTED_YN, where 'N' means pending and 'Y' means sent.
 */
package my.com.dalvofen.bcp.utils;

public class CommonSQL {

	public static final String SCHEMA_NAME = "$schema";
	public static final String ACTIVE_FLAG_YES = "Y";
	
	/**
	 * NULL AS BCP_ARCHIVE_FILE_PATH lines the first four columns up with
	 * GET_BCP_APP_EXECUTION_DETAILS, and CURR_BCP_DATE_TIME is the database clock two minutes
	 * back.
	 */
	public static final String GET_PHIS_APP_EXECUTION_DETAILS = "SELECT BCP_LAST_SYNC_DATE, BCP_SYNC_FILE_PATH, NULL AS BCP_ARCHIVE_FILE_PATH  " 
																+",NOW() - INTERVAL '2 MINUTE' AS CURR_BCP_DATE_TIME " 
																+"\tFROM PH_FACILITY_DETAILS";
	
	public static final String GET_BCP_APP_EXECUTION_DETAILS =  "SELECT BCP_LAST_SYNC_DATE, BCP_SYNC_FILE_PATH, BCP_ARCHIVE_FILE_PATH  " 
			                                                    +",NULL AS CURR_BCP_DATE_TIME, PHIS_IPPORT  FROM PH_BCP_DETAILS ";
		           
	/**
	 * Has no WHERE clause, so the one bound date is written into every row of PH_FACILITY_DETAILS.
	 */
	public static final String UPDTE_BCP_LAST_SYNC_DATE=" UPDATE PH_FACILITY_DETAILS SET BCP_LAST_SYNC_DATE = ? ";
	
	/**
	 * The key comes from the sequence, so the only bind parameter is the DATA_TO_SYNC value.
	 */
	public static final String QUERY_FOR_INSERTING_JSON_VALUE = "INSERT INTO $schema.PH_BCP_SYNC_DATA (BSD_SEQNO,DATA_TO_SYNC) VALUES(NEXTVAL('$schema."
			+ "PH_BCP_SYNC_DATA_SEQ'),?)";
	
	/**
	 * Returns just the row with the highest BSD_SEQNO, or no row when the table is empty.
	 */
	public static final String GET_BCP_SYNC_DATA = "SELECT DATA_TO_SYNC FROM $schema.PH_BCP_SYNC_DATA ORDER BY BSD_SEQNO DESC LIMIT 1";
	
	/**
	 * IS_ACTIVE is bound by the caller, for example with ACTIVE_FLAG_YES.
	 */
	public static final String GET_WORKSTATION_DETAILS = "SELECT BWD_SEQNO, WS_ID, WS_IP, WS_FTP_PORT, WS_FTP_USERNAME, WS_FTP_PWD, WS_LAST_SYNC_DATE,IS_ACTIVE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE=?";
	
	public static final String INSERT_FILES_TO_WORKSTATION = "INSERT INTO $schema.PH_BCP_FTP_FILE_DTLS (bfd_seqno,ftp_filename,ws_id) VALUES(NEXTVAL('$schema.ph_bcp_ftp_file_dtls_seq'),?,?) ";
	
	/**
	 * Pending files for one workstation, sorted by file name.
	 */
	public static final String GET_FTP_FILES_LIST="SELECT FDTLS.BFD_SEQNO, FDTLS.WS_ID ,FDTLS.FTP_FILENAME ,FDTLS.IS_TRANSMITTED_YN "+ 
								"FROM  $schema.PH_BCP_FTP_FILE_DTLS FDTLS  WHERE FDTLS.IS_TRANSMITTED_YN='N' AND FDTLS.WS_ID=? ORDER BY FDTLS.FTP_FILENAME ";
	
	/**
	 * Yields zero when the named file has no pending row.
	 */
	public static final String SELECT_NON_FTP_FILE="SELECT COUNT(*) FROM  $schema.PH_BCP_FTP_FILE_DTLS FDTLS  WHERE FDTLS.IS_TRANSMITTED_YN='N' AND FDTLS.FTP_FILENAME=? ";
	
	/**
	 * Bind order is the new flag, then BFD_SEQNO; UPDATED_DATE is stamped with the current time.
	 */
	public static final String UPDATE_FTP_STATUS="UPDATE $schema.PH_BCP_FTP_FILE_DTLS SET IS_TRANSMITTED_YN=?,UPDATED_DATE=now() WHERE BFD_SEQNO=? ";

	public static final String GET_FACILITY_SYNC_DATE = "SELECT BCP_LAST_SYNC_DATE,FC_I_BCP_STATUS  FROM PH_FACILITY_DETAILS";
	
	/**
	 * An empty result means every active workstation already has a sync date.
	 */
	public static final String GET_WORKSTATION_SYNC_DATE = "SELECT WS_LAST_SYNC_DATE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE='Y' AND WS_LAST_SYNC_DATE IS NULL";
	public static final String UPDATE_WORKSTATION_SYNC_DATE = "update $schema.ph_bcp_workstation_dtls set ws_last_sync_date=? where bwd_seqno=?";
	
	/**
	 * Four bind parameters: batch number, start time, processed count and table count; both other
	 * time columns take NOW().
	 */
	public static final String INSERT_BCP_LOG_BATCH = " INSERT INTO PH_PHIS_BCP_SYNC_LOG (BATCH_SEQNO,BATCH_START_DATE_TIME  "+
										",BATCH_END_DATE_TIME,BATCH_PROCESS_COUNT, BATCH_TOTAL_NUMBER_OF_TABLES, BATCH_PROCESS_START_DATE_TIME) " + 
										" VALUES(?,?,NOW(),?,?, NOW()) ";
	public static final String INSERT_PHIS_SYNC_ERR = "INSERT INTO $schema.PH_BCP_ERRORLOG (ERROR_SEQNO,ERROR_QUERY,ERROR_MESSAGE,ERROR_MODULE,ERROR_DATE) VALUES(NEXTVAL('$schema.PH_BCP_ERRORLOG_SEQ'),?,?,?,NOW())";
	/**
	 * Same insert as INSERT_PHIS_SYNC_ERR without the schema token; parameters are query text,
	 * message and module.
	 */
	public static final String INSERT_BCP_SYNC_ERR = "INSERT INTO PH_BCP_ERRORLOG (ERROR_SEQNO,ERROR_QUERY,ERROR_MESSAGE,ERROR_MODULE,ERROR_DATE) VALUES(NEXTVAL('PH_BCP_ERRORLOG_SEQ'),?,?,?,NOW())";
	
	/**
	 * Upper-casing both sides makes the match case-insensitive, and the wildcards accept .csv
	 * anywhere in the name, so "a.CSV.bak" counts.
	 */
	public static final String SELECT_NON_FTP_FILE_FOR_FTP="SELECT  COUNT(*) FROM  $schema.PH_BCP_FTP_FILE_DTLS FDTLS  WHERE FDTLS.IS_TRANSMITTED_YN='N' and upper(ftp_filename) like upper('%.csv%') ";

	/**
	 * The LEFT JOIN with FDTLS.WS_ID IS NULL keeps only active workstations with no file rows at
	 * all.
	 */
	public static final String NON_FTP_WS_DETAILS="SELECT  WD.WS_ID FROM   $schema.PH_BCP_WORKSTATION_DTLS WD  "
			+ "LEFT JOIN $schema.PH_BCP_FTP_FILE_DTLS FDTLS  ON FDTLS.WS_ID = WD.WS_ID "
			+ "   WHERE IS_ACTIVE='Y' AND FDTLS.WS_ID IS NULL" ;
	
	
	/**
	 * Gives the bound workstation one new row per distinct file name already sent by any
	 * workstation; if a.csv was sent to two workstations, one row is added.
	 */
	public static final String INSERT_NON_FTP_FILENAME="INSERT INTO $schema.PH_BCP_FTP_FILE_DTLS (BFD_SEQNO,WS_ID,FTP_FILENAME,CREATED_DATE,UPDATED_DATE) SELECT NEXTVAL('$schema" 
			+ ".ph_bcp_ftp_file_dtls_seq'),?,FDTLS.ftp_filename, now(),now() FROM (select distinct ftp_filename" 
			+ " from $schema.PH_BCP_FTP_FILE_DTLS where  IS_TRANSMITTED_YN='Y') FDTLS";
	
	
	/**
	 * The scalar subquery expects PH_FACILITY_DETAILS to hold one row; a NULL date on either side
	 * matches neither this query nor the NOT_SAME one.
	 */
	public static final String GET_WORKSTATION_DETAILS_BY_SYNC_DATE_SAME = "SELECT BWD_SEQNO, WS_ID, WS_IP, WS_FTP_PORT, WS_FTP_USERNAME, WS_FTP_PWD, WS_LAST_SYNC_DATE,IS_ACTIVE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE=? "
			+ "AND WS_LAST_SYNC_DATE=(SELECT BCP_LAST_SYNC_DATE FROM PH_FACILITY_DETAILS)";
	
	public static final String GET_WORKSTATION_DETAILS_BY_SYNC_DATE_NOT_SAME = "SELECT BWD_SEQNO, WS_ID, WS_IP, WS_FTP_PORT, WS_FTP_USERNAME, WS_FTP_PWD, WS_LAST_SYNC_DATE,IS_ACTIVE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE=? "
			+ "AND WS_LAST_SYNC_DATE!=(SELECT BCP_LAST_SYNC_DATE FROM PH_FACILITY_DETAILS)";
	
	public static final String GET_WORKSTATION_SYNC_DATE_NOT_NULL = "SELECT WS_LAST_SYNC_DATE FROM  $schema.PH_BCP_WORKSTATION_DTLS WHERE IS_ACTIVE='Y' AND WS_LAST_SYNC_DATE IS NOT NULL";
	
	public static final String GET_BCP_PROCESS_RUNNING_STATE = "SELECT IS_BCP_PROCESS_RUNNING FROM PH_FTP_SITE_PARAM";
	
	/**
	 * Removes every file row, pending or sent, for the bound workstation.
	 */
	public static final String DELETE_FTPFILEDTLS_BEFORE_INIT_BY_WS="DELETE FROM $schema.PH_BCP_FTP_FILE_DTLS WHERE WS_ID=? ";
	
	/**
	 * Bind BCP_PROCESS_FLAG_YES or BCP_PROCESS_FLAG_NO; every row of PH_FTP_SITE_PARAM is updated.
	 */
	public static String UPDATE_BCP_PROCESS_FLAG="UPDATE PH_FTP_SITE_PARAM SET IS_BCP_PROCESS_RUNNING =?";
	public static String BCP_PROCESS_FLAG_YES="Y";
	public static String BCP_PROCESS_FLAG_NO="N";
}
