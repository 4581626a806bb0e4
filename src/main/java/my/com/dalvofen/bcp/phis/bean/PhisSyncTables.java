/*
 * Holds one configuration row for a table: its name, execution sequence, an extra condition,
 * selected and listed column names, a reference column and two query settings. Instances are built
 * only from a ResultSet, since there is no no-argument constructor, and can then be changed
 * through setters.
 */
package my.com.dalvofen.bcp.phis.bean;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PhisSyncTables implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private long bstSeqNo;
	private String bstTableName;
	/**
	 * Taken from BST_EXECUTION_SEQUENCE; a value of 0 can mean the column was NULL.
	 */
	private int bstExecutionSeq;
	private String bstAppendCondition;
	private String bstSyncSelectedCol;
	private String bstColNames;
	private String bstPhisRefCol;
	/**
	 * Both query columns are kept as raw strings; nothing here checks or runs them.
	 */
	private String bstSyncByQuery;
	private String bstSyncQuery;

	/**
	 * Copies nine columns from the ResultSet's current row by label. The caller must have
	 * positioned the cursor, and the query must return every one of these labels, else getLong,
	 * getInt or getString throws SQLException. NULL in BST_SEQ or BST_EXECUTION_SEQUENCE becomes
	 * 0.
	 */
	public PhisSyncTables(ResultSet rsBstTab) throws SQLException {
		
		this.bstSeqNo = rsBstTab.getLong("BST_SEQ");
		this.bstTableName = rsBstTab.getString("BST_TABLE_NAME");
		this.bstExecutionSeq = rsBstTab.getInt("BST_EXECUTION_SEQUENCE");
		this.bstAppendCondition = rsBstTab.getString("BST_APPEND_CONDITION");
		this.bstSyncSelectedCol = rsBstTab.getString("BST_SYNC_SELECTED_COL");
		this.bstColNames = rsBstTab.getString("BST_COLUMNS_NAME");
		this.bstPhisRefCol = rsBstTab.getString("BST_PHIS_REF_COLUMN");
		this.bstSyncByQuery = rsBstTab.getString("BST_SYNC_BY_QUERY");
		this.bstSyncQuery = rsBstTab.getString("BST_SYNC_QUERY");

	}
	
	public long getBstSeqNo() {
		return bstSeqNo;
	}

	public void setBstSeqNo(long bstSeqNo) {
		this.bstSeqNo = bstSeqNo;
	}

	public String getBstTableName() {
		return bstTableName;
	}

	public void setBstTableName(String bstTableName) {
		this.bstTableName = bstTableName;
	}

	public int getBstExecutionSeq() {
		return bstExecutionSeq;
	}

	public void setBstExecutionSeq(int bstExecutionSeq) {
		this.bstExecutionSeq = bstExecutionSeq;
	}

	public String getBstAppendCondition() {
		return bstAppendCondition;
	}

	public void setBstAppendCondition(String bstAppendCondition) {
		this.bstAppendCondition = bstAppendCondition;
	}

	public String getBstSyncSelectedCol() {
		return bstSyncSelectedCol;
	}

	public void setBstSyncSelectedCol(String bstSyncSelectedCol) {
		this.bstSyncSelectedCol = bstSyncSelectedCol;
	}

	public String getBstColNames() {
		return bstColNames;
	}

	public void setBstColNames(String bstColNames) {
		this.bstColNames = bstColNames;
	}

	public String getBstPhisRefCol() {
		return bstPhisRefCol;
	}

	public void setBstPhisRefCol(String bstPhisRefCol) {
		this.bstPhisRefCol = bstPhisRefCol;
	}

	public String getBstSyncByQuery() {
		return bstSyncByQuery;
	}

	public void setBstSyncByQuery(String bstSyncByQuery) {
		this.bstSyncByQuery = bstSyncByQuery;
	}

	public String getBstSyncQuery() {
		return bstSyncQuery;
	}

	public void setBstSyncQuery(String bstSyncQuery) {
		this.bstSyncQuery = bstSyncQuery;
	}

}
