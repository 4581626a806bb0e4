/*
 * Holds the SQL text for a batch sync as string constants with JDBC "?" placeholders, and runs
 * nothing itself. The statements log each batch run, each table's counts and each failed
 * statement, look up sequence names, remap columns and unique-key columns, drop and re-add named
 * foreign keys, and re-link child rows to parent keys through their PHIS key columns. The re-link
 * updates read values written by earlier ones, so they must run parent first: patients to visits,
 * visits to medication orders, then orders to normal drugs, MAR, dose frequency and taper stat.
 * The PostgreSQL forms used include RETURNING, ::REGCLASS and UPDATE ... FROM.
 */
package my.com.dalvofen.bcp.process;

/**
 * SQL statements used by the BCP sync process.
 */
public class BcpSQL
{
    
    //Update BCP Sync log and Process count
    public static final String  GET_PROCESS_COUNT =" SELECT COUNT(*) + 1 AS PROCESS_COUNT" +
                                                    " FROM PH_PHIS_BCP_SYNC_LOG" +
                                                    " WHERE BATCH_SEQNO = ? ";
    
    /**
     * Looks up the batch row by SYNC_LOG_SEQNO, the key that INSERT_BCP_LOG_BATCH returns. It adds
     * one to the count already stored rather than taking a value, and it resets the process start
     * time, so each rerun of the same log row shows only its latest start. GET_PROCESS_COUNT above
     * returns the existing log rows for a batch plus one; for example, two earlier rows give 3.
     */
    public static final String  UPDATE_BCP_LOG_BATCH =" UPDATE PH_PHIS_BCP_SYNC_LOG" + 
                                                        " SET BATCH_PROCESS_COUNT = BATCH_PROCESS_COUNT + 1" + 
                                                        " ,BATCH_PROCESS_START_DATE_TIME = NOW()" +
                                                        " ,BATCH_UPDATED_DATE = NOW()" +
                                                        " WHERE SYNC_LOG_SEQNO = ? ";
        
    /**
     * The five parameters bind, in order, batch seqno, batch start, batch end, process count and
     * total table count. The database fills the process start time. RETURNING makes the insert
     * yield a one-row result holding the new SYNC_LOG_SEQNO, which the later batch updates and the
     * table-log insert need as their key.
     */
    public static final String  INSERT_BCP_LOG_BATCH=" INSERT INTO PH_PHIS_BCP_SYNC_LOG" + 
                                                    " (BATCH_SEQNO,BATCH_START_DATE_TIME" +
                                                    "  ,BATCH_END_DATE_TIME,BATCH_PROCESS_COUNT" +
                                                    ", BATCH_TOTAL_NUMBER_OF_TABLES" +
                                                    ", BATCH_PROCESS_START_DATE_TIME)" +
                                                    "  VALUES(?,?,?,?,?" +
                                                    ", NOW()) RETURNING SYNC_LOG_SEQNO ";
    
    /**
     * Uses the same SYNC_LOG_SEQNO as the batch insert. It sets only timestamps and leaves the
     * process count as it was.
     */
    public static final String  UPDATE_BCP_PROCESS_END =" UPDATE PH_PHIS_BCP_SYNC_LOG" + 
                                                        " SET BATCH_PROCESS_END_DATE_TIME = NOW()" + 
                                                        "  ,BATCH_UPDATED_DATE = NOW()" + 
                                                        " WHERE SYNC_LOG_SEQNO = ? ";
    
    //Insert BcpTale Sync Log
    public static final String  INSERT_BCP_TABLE_LOG  = " INSERT INTO PH_PHIS_BCP_TABLE_SYNC_LOG " +
                                                        " (SYNC_LOG_SEQNO, BATCH_SEQNO, SYNC_TABLE_NAME" +
                                                        ", SYNC_TOTAL_RECORD_COUNT) " +
                                                        " VALUES (?,?,?,?) RETURNING TABLE_LOG_SEQNO ";
    
    //Update BcpTable Sync Log
    public static final String  UPDATE_BCP_TABLE_LOG  =     " UPDATE PH_PHIS_BCP_TABLE_SYNC_LOG" +
                                                        " SET SYNC_TOTAL_RECORD_PROCESSED = ?" +
                                                        " , SYNC_TOTAL_UPDATE_COUNT = ?" +
                                                        ", SYNC_TOTAL_INSERT_COUNT =  ?" +
                                                        ", SYNC_TOTAL_ERROR_COUNT = ?" +
                                                        ", SYNC_UPDATE_ERROR_COUNT = ? " +
                                                        ", SYNC_INSERT_ERROR_COUNT = ?" +
                                                        ", LOG_UPDATED_DATE = NOW()" +
                                                        " WHERE TABLE_LOG_SEQNO = ? ";
    
    //Insert BcpTable Log Error
    public static final String  INSERT_BCP_SYNC_ERROR_LOG =    " INSERT INTO PH_PHIS_BCP_SYNC_ERROR_LOG " +
                                                        " (TABLE_LOG_SEQNO, SYNC_LOG_SEQNO, BATCH_SEQNO" +
                                                        ", OPERATION_TYPE, TABLE_NAME, EXECUTED_QUERY" +
                                                        ", ERROR_MESSAGE) VALUES (?,?,?,?,?,?,?) ";
                                                    
    //BCP Sequence Name
    public static final String  GET_BCP_SEQUENCE_NAME =  "SELECT SEQUENCE_NAME FROM PH_BCP_SYNC_TABLE_SEQ_MAP WHERE UPPER(TABLE_NAME) = ? ";
    
    //BCP Remap REF Table & REF Keycolumn Name,PhisKey Column Name
    public static final String  GET_BCP_REF_KEY_COLUMNS =   " SELECT TABLE_NAME, REF_TABLE_NAME, REF_KEY_COL_NAME, PHIS_REF_KEY_COL_NAME " +
                                                            " FROM PH_BCP_REMAP_REF_KEY_VALUE" +
                                                            " WHERE UPPER(TABLE_NAME) = ?";
    
    //Get Ukey Columns
        
    public static final String GET_UKEY_COLUMNS =    " SELECT CONCOL.COLUMN_NAME " +
                                                " FROM INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE CONCOL " +
                
                                                " INNER JOIN PG_CONSTRAINT CON ON CONCOL.CONSTRAINT_NAME = CON.CONNAME " +
                
                                                " WHERE CONRELID = ?::REGCLASS::OID " +
                
                                                " AND CONTYPE = 'u'";
    
    //Drop and add foreign key constraints
    public static final String DISABLE_PATIENTVISITSEQ_FK = "ALTER TABLE ph_patient_visits DROP CONSTRAINT ph_patient_visits_fk;";


    /**
     * Re-adds the constraint that DISABLE_PATIENTVISITSEQ_FK drops. PostgreSQL checks every
     * existing row when a foreign key is added, so this fails if any visit's patient_seqno matches
     * no patient. It also fails if a constraint of that name still exists.
     */
    public static final String ENABLE_PATIENTVISITSEQ_FK = "ALTER TABLE ph_patient_visits ADD CONSTRAINT ph_patient_visits_fk FOREIGN KEY (patient_seqno) REFERENCES  ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    /**
     * Drops by exact name with no IF EXISTS, so running it twice, or before the constraint exists,
     * raises an error.
     */
    public static final String DISABLE_MEDORDER_PATIENTSEQ_FK = " ALTER TABLE ph_medication_orders DROP CONSTRAINT ph_medication_orders_patient_seqno_fkey;";

    /**
     * The matching re-add for the medication-order patient key. It succeeds only once every
     * order's patient_seqno exists in ph_patients.
     */
    public static final String ENABLE_MEDORDER_PATIENTSEQ_FK ="ALTER TABLE ph_medication_orders ADD CONSTRAINT ph_medication_orders_patient_seqno_fkey FOREIGN KEY (patient_seqno)  REFERENCES ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    /**
     * Removes the medication-order link to visits, letting visit_seqno hold values that no visit
     * has yet.
     */
    public static final String DISABLE_MEDORDER_PATIENTVISITSEQ_FK = " ALTER TABLE ph_medication_orders  DROP CONSTRAINT ph_medication_orders_visit_seqno_fkey;";
    
    /**
     * Re-adding checks existing orders against ph_patient_visits(visit_seqno), so
     * UPDATE_MEDORDER_TABLE has to have filled valid visit keys first.
     */
    public static final String ENABLE_MEDORDER_PATIENTVISITSEQ_FK= "ALTER TABLE ph_medication_orders  ADD CONSTRAINT ph_medication_orders_visit_seqno_fkey FOREIGN KEY (visit_seqno)  REFERENCES ph_patient_visits (visit_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    /**
     * Drops the normal-drug link to visits by its constraint name.
     */
    public static final String DISABLE_ORDERNORMAL_PATIENTVISITSEQ_FK= "ALTER TABLE ph_order_normal_drugs  DROP CONSTRAINT ph_order_normal_drugs_visit_seqno_fkey;";
    
    /**
     * The re-add validates normal-drug visit_seqno values against ph_patient_visits.
     */
    public static final String ENABLE_ORDERNORMAL_PATIENTVISITSEQ_FK= "ALTER TABLE ph_order_normal_drugs  ADD CONSTRAINT ph_order_normal_drugs_visit_seqno_fkey  FOREIGN KEY (visit_seqno) REFERENCES ph_patient_visits (visit_seqno)  ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    /**
     * Drops the normal-drug link to patients.
     */
    public static final String DISABLE_ORDERNORMAL_PATIENTSEQ_FK= "ALTER TABLE ph_order_normal_drugs  DROP CONSTRAINT ph_order_normal_drugs_patient_seqno_fkey;";
    
    /**
     * The re-add validates normal-drug patient_seqno values against ph_patients.
     */
    public static final String ENABLE_ORDERNORMAL_PATIENTSEQ_FK = " ALTER TABLE ph_order_normal_drugs  ADD CONSTRAINT ph_order_normal_drugs_patient_seqno_fkey FOREIGN KEY (patient_seqno)  REFERENCES ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    
    /**
     * The constraint name here differs in pattern from the other normal-drug keys; drop and re-add
     * both use ph_order_normal_drug_order_fk.
     */
    public static final String DISABLE_ORDERNORMAL_ORDERSEQ_FK ="ALTER TABLE ph_order_normal_drugs DROP CONSTRAINT ph_order_normal_drug_order_fk;";
            
    /**
     * Validates order_seqno against ph_medication_orders, which UPDATE_NORMALORDER_TABLE fills.
     */
    public static final String ENABLE_ORDERNORMAL_ORDERSEQ_FK = "ALTER TABLE ph_order_normal_drugs  ADD CONSTRAINT ph_order_normal_drug_order_fk FOREIGN KEY (order_seqno)  REFERENCES ph_medication_orders (order_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
                
    /**
     * Drops the dose-frequency link to normal drugs, named ph_order_normal_dose_order_fk.
     */
    public static final String DISABLE_NORMALDOSE_ORDERNORMALSEQ_FK = "ALTER TABLE ph_normal_dose_frequency  DROP CONSTRAINT ph_order_normal_dose_order_fk;";
    
    /**
     * The re-add validates order_normal_seqno, which UPDATE_NORMALDOSE_TABLE fills.
     */
    public static final String ENABLE_NORMALDOSE_ORDERNORMALSEQ_FK = "ALTER TABLE ph_normal_dose_frequency  ADD CONSTRAINT ph_order_normal_dose_order_fk FOREIGN KEY (order_normal_seqno)  REFERENCES ph_order_normal_drugs (order_normal_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    /**
     * Drops the taper-stat link to visits.
     */
    public static final String DISABLE_SUBORDER_VISITSEQ_FK = " ALTER TABLE ph_suborder_taper_stat  DROP CONSTRAINT ph_suborder_taper_stat_visit_seqno_fkey;";
            
    /**
     * The re-add checks taper-stat visit_seqno against ph_patient_visits.
     */
    public static final String ENABLE_SUBORDER_VISITSEQ_FK = " ALTER TABLE ph_suborder_taper_stat    ADD CONSTRAINT ph_suborder_taper_stat_visit_seqno_fkey FOREIGN KEY (visit_seqno)  REFERENCES ph_patient_visits (visit_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    /**
     * Drops the taper-stat link to patients.
     */
    public static final String DISABLE_SUBORDER_PATIENTSEQ_FK ="ALTER TABLE ph_suborder_taper_stat DROP CONSTRAINT ph_suborder_taper_stat_patient_seqno_fkey;";
    
    /**
     * The re-add checks taper-stat patient_seqno against ph_patients.
     */
    public static final String ENABLE_SUBORDER_PATIENTSEQ_FK = " ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_patient_seqno_fkey FOREIGN KEY (patient_seqno)  REFERENCES ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    
    /**
     * Drops the taper-stat link to normal drugs.
     */
    public static final String DISABLE_SUBORDER_ORDERNORMALSEQ_FK ="ALTER TABLE ph_suborder_taper_stat  DROP CONSTRAINT ph_suborder_taper_stat_order_normal_seqno_fkey;";
    
    /**
     * The re-add checks order_normal_seqno, which UPDATE_TAPERSTAT_TABLE fills.
     */
    public static final String ENABLE_SUBORDER_ORDERNORMALSEQ_FK = " ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_order_normal_seqno_fkey FOREIGN KEY (order_normal_seqno)  REFERENCES ph_order_normal_drugs (order_normal_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;";
    
    
    //Copy local key values onto rows matched through their PHIS key columns
    public static final String UPDATE_VISIT_TABLE ="UPDATE PH_PATIENT_VISITS VISIT "
                                                  + "SET PATIENT_SEQNO=PATIENT.PATIENT_SEQNO FROM PH_PATIENTS PATIENT "
                                                   + "WHERE   "
                                               + "VISIT.PHIS_PATIENT_SEQNO =PATIENT.PHIS_PATIENT_SEQNO ";
    
    /**
     * Takes both patient and visit keys from visits, so it must run after UPDATE_VISIT_TABLE has
     * set the visits' PATIENT_SEQNO. Orders whose PHIS_VISIT_SEQNO matches no visit keep their old
     * values. If several visits share one PHIS key, PostgreSQL uses just one of them.
     */
    public static final String UPDATE_MEDORDER_TABLE ="UPDATE PH_MEDICATION_ORDERS MEDORDER"
                                                        + " SET PATIENT_SEQNO = VISIT.PATIENT_SEQNO, "
                                                        + "VISIT_SEQNO=VISIT.VISIT_SEQNO"
                                                        + " FROM PH_PATIENT_VISITS VISIT WHERE MEDORDER.PHIS_VISIT_SEQNO =VISIT.PHIS_VISIT_SEQNO;";
    /**
     * Takes the values written by UPDATE_MEDORDER_TABLE, so it runs after that statement; the
     * orders are matched on PHIS_ORDER_SEQNO.
     */
    public static final String UPDATE_NORMALORDER_TABLE =" UPDATE PH_ORDER_NORMAL_DRUGS NMORDER"+
                                                        " SET PATIENT_SEQNO = MEDORDER.PATIENT_SEQNO,"+
                                                        "VISIT_SEQNO=MEDORDER.VISIT_SEQNO,"+
                                                        " ORDER_SEQNO=MEDORDER.ORDER_SEQNO FROM PH_MEDICATION_ORDERS MEDORDER " +
                                                        " WHERE MEDORDER.PHIS_ORDER_SEQNO=NMORDER.PHIS_ORDER_SEQNO;";
    
    /**
     * Sets only ORDER_NORMAL_SEQNO, which comes from the normal-drug rows' own key. Dose rows with
     * no matching PHIS_ORDER_NORMAL_SEQNO are left unchanged.
     */
    public static final String UPDATE_NORMALDOSE_TABLE =" UPDATE PH_NORMAL_DOSE_FREQUENCY NORMALDOSEFREQ"+
                                                        " SET ORDER_NORMAL_SEQNO=NMORDER.ORDER_NORMAL_SEQNO"+
                                                        " FROM PH_ORDER_NORMAL_DRUGS NMORDER WHERE NORMALDOSEFREQ.PHIS_ORDER_NORMAL_SEQNO=NMORDER.PHIS_ORDER_NORMAL_SEQNO;";
    
    /**
     * Copies the visit and patient keys from normal drugs rather than from visits. It therefore
     * depends on UPDATE_NORMALORDER_TABLE having run first.
     */
    public static final String UPDATE_TAPERSTAT_TABLE =" UPDATE PH_SUBORDER_TAPER_STAT TAPER SET"+
                                                       " ORDER_NORMAL_SEQNO =NMORDER.ORDER_NORMAL_SEQNO, VISIT_SEQNO=NMORDER.VISIT_SEQNO,PATIENT_SEQNO=NMORDER.PATIENT_SEQNO "+
                                                       "FROM PH_ORDER_NORMAL_DRUGS NMORDER WHERE NMORDER.PHIS_ORDER_NORMAL_SEQNO=TAPER.PHIS_ORDER_NORMAL_SEQNO";
    
    /**
     * Matches MAR rows to medication orders on PHIS_ORDER_SEQNO and copies three keys, so it
     * belongs after UPDATE_MEDORDER_TABLE.
     */
    public static final String UPDATE_MAR_TABLE = "UPDATE PH_MAR MAR SET "+
                                                  "VISIT_SEQNO =MEDORDER.VISIT_SEQNO,"+
                                                  "PATIENT_SEQNO =MEDORDER.PATIENT_SEQNO,"+
                                                  "ORDER_SEQNO =MEDORDER.ORDER_SEQNO "+
                                                  "FROM PH_MEDICATION_ORDERS MEDORDER WHERE MEDORDER.PHIS_ORDER_SEQNO=MAR.PHIS_ORDER_SEQNO ";
    
     /**
      * The JDBC call escape invokes the database routine executeQuery with one bound argument.
      */
     public static final String STORE_PROCEDURE_EXECUTEQUERY = "{call executeQuery(?)}";
    
    //Sync script selection and status updates
    public static final String SCRIPT_SELECTION_QUERY = "SELECT SCRIPT_ID,SYNC_QUERY,BCP_TABLE_NAME,CREATED_DATE,CREATED_BY,SCRIPT_EXCUTED_FLAG," +
                                                        "ERROR_LOG FROM PH_BCP_SYNC_SCRIPTS WHERE SCRIPT_EXCUTED_FLAG='N'";
    /**
     * Once a script is flagged 'Y', SCRIPT_SELECTION_QUERY, which returns only 'N' rows, stops
     * returning it.
     */
    public static final String UPDATE_SCRIPT_FLAG = "update PH_BCP_SYNC_SCRIPTS set SCRIPT_EXCUTED_FLAG='Y' where SCRIPT_ID=? ";
    /**
     * Stores the error text and also sets the flag to 'Y', so a failed script leaves the pending
     * set just as a successful one does.
     */
    public static final String UPDATE_SCRIPT_EXCE_ERROR = "UPDATE PH_BCP_SYNC_SCRIPTS SET ERROR_LOG=?,SCRIPT_EXCUTED_FLAG='Y' WHERE SCRIPT_ID=? ";

    /**
     * Takes no parameters and touches only rows where both flags are null. Running it again leaves
     * rows whose flags are already set unchanged.
     */
    public static final String UPDATE_INFO_POST_FLAGS = "update PH_BCP_SYNC_SCRIPTS set INFO_FLAG='N', POST_FLAG='Y' where (INFO_FLAG is null and POST_FLAG is null)";
            
}
