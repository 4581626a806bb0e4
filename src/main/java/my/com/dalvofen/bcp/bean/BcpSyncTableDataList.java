package my.com.dalvofen.bcp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The BCP side of the PhIS master JSON that PhisTableDataList writes: the sync batch, its window
 * (as "yyyy-MM-dd HH:mm:ss" text) and one BcpSyncTableData per table.
 */
public class BcpSyncTableDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private long syncBatchNo;
	private String syncStartDate;
	private String syncEndDate;
	private List<BcpSyncTableData> phIS = new ArrayList<BcpSyncTableData>();

	public long getSyncBatchNo() {
		return syncBatchNo;
	}

	public void setSyncBatchNo(long syncBatchNo) {
		this.syncBatchNo = syncBatchNo;
	}

	public String getSyncStartDate() {
		return syncStartDate;
	}

	public void setSyncStartDate(String syncStartDate) {
		this.syncStartDate = syncStartDate;
	}

	public String getSyncEndDate() {
		return syncEndDate;
	}

	public void setSyncEndDate(String syncEndDate) {
		this.syncEndDate = syncEndDate;
	}

	public List<BcpSyncTableData> getPhIS() {
		return phIS;
	}

	public void setPhIS(List<BcpSyncTableData> phIS) {
		this.phIS = phIS;
	}

}
