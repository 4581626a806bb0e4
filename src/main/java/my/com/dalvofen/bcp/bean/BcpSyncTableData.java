/*
 * Describes one table to synchronise: its name, execution order, key and column names, a row count
 * and a list of byte-array rows. JAXB marshals it under the root element TableData using its
 * public getter/setter pairs and the implicit no-argument constructor. It is also
 * Java-serializable.
 */
package my.com.dalvofen.bcp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class to Sync Tables
 */
@XmlRootElement(name = "TableData")
public class BcpSyncTableData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tableName;
	private int executionSeq;
	private String pKeyColName;
	private String colNames;
	/**
	 * This is a String flag rather than a boolean, so its accepted values are decided by callers.
	 */
	private String isSyncByColumns;
	/**
	 * Set independently of syncData; nothing here keeps it equal to the list's size.
	 */
	private long syncRowCount;
	private String phisRefCol;
	/**
	 * Starts as an empty list, so getSyncData never returns null unless setSyncData is given null.
	 * The getter returns the live list, letting callers add rows in place.
	 */
	private List<byte[]> syncData = new ArrayList<byte[]>();

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getExecutionSeq() {
		return executionSeq;
	}

	public void setExecutionSeq(int executionSeq) {
		this.executionSeq = executionSeq;
	}

	public String getpKeyColName() {
		return pKeyColName;
	}

	public void setpKeyColName(String pKeyColName) {
		this.pKeyColName = pKeyColName;
	}

	public String getColNames() {
		return colNames;
	}

	public void setColNames(String colNames) {
		this.colNames = colNames;
	}

	public List<byte[]> getSyncData() {
		return syncData;
	}

	public void setSyncData(List<byte[]> syncData) {
		this.syncData = syncData;
	}

	public String getIsSyncByColumns() {
		return isSyncByColumns;
	}

	public void setIsSyncByColumns(String isSyncByColumns) {
		this.isSyncByColumns = isSyncByColumns;
	}

	public long getSyncRowCount() {
		return syncRowCount;
	}

	public void setSyncRowCount(long syncRowCount) {
		this.syncRowCount = syncRowCount;
	}

	public String getPhisRefCol() {
		return phisRefCol;
	}

	public void setPhisRefCol(String phisRefCol) {
		this.phisRefCol = phisRefCol;
	}

}
