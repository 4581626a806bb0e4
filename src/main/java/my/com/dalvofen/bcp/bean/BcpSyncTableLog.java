/*
 * Holds per-table statistics for one synchronisation batch: identifying sequence numbers, the
 * table name, and counts of records processed, inserted, updated and failed. The counters are
 * plain values set by callers, and no total is computed from the others here. Keeping the total
 * error count equal to update errors plus insert errors, or processed equal to inserts plus
 * updates plus errors, is the caller's job.
 */
package my.com.dalvofen.bcp.bean;

import java.io.Serializable;

public class BcpSyncTableLog implements Serializable {
	/**
	 * A fixed version id keeps older serialized forms readable after fields are added; fields
	 * missing from such a stream then deserialize as 0 or null.
	 */
	private static final long serialVersionUID = 1L;
	
	private long tablLogSeqno;
	private long syncLogSeqno;
	private long syncBatchSeqno;
	private String tableName;
	/**
	 * Counts are int, so a counter incremented past 2,147,483,647 wraps to a negative number; the
	 * sequence numbers above are long and have far more room.
	 */
	private int syncTotalRecordCount;
	private int syncTotalProcessedCount;
	private int syncTotalUpdateCount;
	private int syncTotalInsertCount;
	private int syncTotalErrorCount;
	private int syncUpdateErrorCount;
	private int syncInsertErrorCount;
	
	
	public long getTablLogSeqno() {
		return tablLogSeqno;
	}
	public void setTablLogSeqno(long tablLogSeqno) {
		this.tablLogSeqno = tablLogSeqno;
	}
	public long getSyncLogSeqno() {
		return syncLogSeqno;
	}
	public void setSyncLogSeqno(long syncLogSeqno) {
		this.syncLogSeqno = syncLogSeqno;
	}
	public long getSyncBatchSeqno() {
		return syncBatchSeqno;
	}
	public void setSyncBatchSeqno(long syncBatchSeqno) {
		this.syncBatchSeqno = syncBatchSeqno;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public int getSyncTotalRecordCount() {
		return syncTotalRecordCount;
	}
	public void setSyncTotalRecordCount(int syncTotalRecordCount) {
		this.syncTotalRecordCount = syncTotalRecordCount;
	}
	public int getSyncTotalProcessedCount() {
		return syncTotalProcessedCount;
	}
	public void setSyncTotalProcessedCount(int syncTotalProcessedCount) {
		this.syncTotalProcessedCount = syncTotalProcessedCount;
	}
	public int getSyncTotalUpdateCount() {
		return syncTotalUpdateCount;
	}
	public void setSyncTotalUpdateCount(int syncTotalUpdateCount) {
		this.syncTotalUpdateCount = syncTotalUpdateCount;
	}
	public int getSyncTotalInsertCount() {
		return syncTotalInsertCount;
	}
	public void setSyncTotalInsertCount(int syncTotalInsertCount) {
		this.syncTotalInsertCount = syncTotalInsertCount;
	}
	public int getSyncTotalErrorCount() {
		return syncTotalErrorCount;
	}

	public void setSyncTotalErrorCount(int syncTotalErrorCount) {
		this.syncTotalErrorCount = syncTotalErrorCount;
	}

	public int getSyncUpdateErrorCount() {
		return syncUpdateErrorCount;
	}
	public void setSyncUpdateErrorCount(int syncUpdateErrorCount) {
		this.syncUpdateErrorCount = syncUpdateErrorCount;
	}
	public int getSyncInsertErrorCount() {
		return syncInsertErrorCount;
	}
	public void setSyncInsertErrorCount(int syncInsertErrorCount) {
		this.syncInsertErrorCount = syncInsertErrorCount;
	}
	
	
}
