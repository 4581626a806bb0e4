/*
 * Carries one table's sync payload: table name, execution sequence, key and column names, a
 * sync-by-columns flag, row count, reference column, and the row data as a list of byte arrays. It
 * is a JAXB root element named TableData and is Serializable.
 */
package my.com.dalvofen.bcp.phis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="TableData")
public class PhisTableData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String tableName;
	private int executionSeq;
	private String pKeyColName;
	private String colNames;
	private String isSyncByColumns;
	private long syncRowCount;
	private String phisRefCol;
	/**
	 * Starts as an empty list, so a new instance never returns null from getSyncData; setSyncData
	 * can still replace it with null.
	 */
	private List<byte[]> syncData = new ArrayList<>();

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
    /**
     * Returns the live list, so adding to it changes this object's data.
     */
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
