/*
 * Captures one row that links a table to a referenced table and the key column used on each side.
 * The row is read from a JDBC result set, and its four column values are kept as serializable
 * strings that can later be changed through the setters.
 */
package my.com.dalvofen.bcp.bean;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class to Sync Ref Key Tables
 */

public class BcpSyncRefKeyTables implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tableName;
	private String refTableName;
	private String refKeyColName;
	private String refPhisKeyColName;

	/**
	 * Reads whichever row the cursor currently points at, so the caller must first move it onto a
	 * row with next(). An unknown column label or a closed result set raises SQLException to the
	 * caller, and no object is built.
	 */
	public BcpSyncRefKeyTables(ResultSet rsRefKey) throws SQLException {
		this.tableName = rsRefKey.getString("TABLE_NAME");
		this.refTableName = rsRefKey.getString("REF_TABLE_NAME");
		this.refKeyColName = rsRefKey.getString("REF_KEY_COL_NAME");
		this.refPhisKeyColName = rsRefKey.getString("PHIS_REF_KEY_COL_NAME");
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getRefTableName() {
		return refTableName;
	}

	public void setRefTableName(String refTableName) {
		this.refTableName = refTableName;
	}

	public String getRefKeyColName() {
		return refKeyColName;
	}

	public void setRefKeyColName(String refKeyColName) {
		this.refKeyColName = refKeyColName;
	}

	public String getRefPhisKeyColName() {
		return refPhisKeyColName;
	}

	public void setRefPhisKeyColName(String refPhisKeyColName) {
		this.refPhisKeyColName = refPhisKeyColName;
	}

}
