/*
 * SQL text used to prepare sync data. It holds the active-table queries for incremental and
 * initial runs and the PostgreSQL catalogue queries that list columns, find primary-key columns
 * and test for IWP_SYNC_DATE. The three catalogue queries take a table name as their single ?
 * parameter; the table-list queries take none.
 */
package my.com.dalvofen.bcp.phis.prepare;

/**
 * @category SQL used for preparing the PhIS sync data
 *
 */
public class PhisSQL {

	public static final String IWP_SYNC_DATE_COLUM = "IWP_SYNC_DATE";

	/**
	 * Initial run: active tables of sync type B or I. Ordering by execution sequence and then
	 * table name fixes the processing order. The "\t" separates the column list from FROM.
	 */
	public static final String GET_BCP_INTI_SYNC_TABLES = "SELECT BST_SEQ, BST_TABLE_NAME, BST_EXECUTION_SEQUENCE, BST_APPEND_CONDITION, "
			+ " BST_SYNC_SELECTED_COL, BST_COLUMNS_NAME, BST_PHIS_REF_COLUMN, BST_SYNC_BY_QUERY, BST_SYNC_QUERY"
			+ "\tFROM PH_BCP_SYNC_TABLES "
			+ " WHERE BST_IS_ACTIVE = 'Y' "
			+ " AND SYNC_TYPE IN ('B','I') "
			+ " ORDER BY BST_EXECUTION_SEQUENCE,BST_TABLE_NAME ";

	/**
	 * Incremental run: same columns and order as above, but sync type B or S.
	 */
	public static final String GET_BCP_SYNC_TABLES = "SELECT BST_SEQ, BST_TABLE_NAME, BST_EXECUTION_SEQUENCE, BST_APPEND_CONDITION, "
			+ " BST_SYNC_SELECTED_COL, BST_COLUMNS_NAME, BST_PHIS_REF_COLUMN, BST_SYNC_BY_QUERY, BST_SYNC_QUERY"
			+ "\tFROM PH_BCP_SYNC_TABLES "
			+ " WHERE BST_IS_ACTIVE = 'Y' "
			+ " AND SYNC_TYPE IN ('B','S') "
			+ " ORDER BY BST_EXECUTION_SEQUENCE,BST_TABLE_NAME ";

	/**
	 * Leaves out bytea columns and looks only in schema phisprod. Ordinal order keeps the list in
	 * table-definition order.
	 */
	public static final String SYNC_TABLE_COLUMNS = "SELECT COLUMN_NAME,DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS "
			+ " WHERE LOWER(TABLE_NAME) = LOWER(?) "
			+ " AND DATA_TYPE NOT IN ('bytea') "
			+ " AND TABLE_SCHEMA = 'phisprod' "
			+ " ORDER BY ORDINAL_POSITION ASC ";

	/**
	 * Returns one row per primary-key column. The ?::regclass cast resolves the name through the
	 * search path, so an unqualified name must be visible there.
	 */
	public static final String SYNC_TABLE_CONSTRAINTS = "SELECT PG_ATTRIBUTE.ATTNAME AS CONST FROM PG_INDEX, PG_CLASS, PG_ATTRIBUTE WHERE pg_class.oid = ?::regclass"
			+ " AND INDRELID = PG_CLASS.OID AND PG_ATTRIBUTE.ATTRELID = PG_CLASS.OID "
			+ " AND PG_ATTRIBUTE.ATTNUM = ANY(PG_INDEX.INDKEY) AND INDISPRIMARY ";

	/**
	 * COUNT(*) always yields exactly one row. TABLE_NAME is lower-cased but the parameter is not,
	 * so callers pass a lower-case name.
	 */
	public static final String CHECK_IWP_SYNC_COLUMN = "SELECT COUNT(*) AS IWP_SYNC_COL_COUNT FROM INFORMATION_SCHEMA.COLUMNS "
			+ " WHERE LOWER(TABLE_NAME) = ? "
			+ " AND TABLE_SCHEMA = 'phisprod' "
			+ " AND UPPER(COLUMN_NAME) = 'IWP_SYNC_DATE'";

}
