package my.com.dalvofen.bcp.phis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the PhIS master JSON: the sync batch, its window and one PhisTableData per table. The
 * BCP side reads the same JSON back into BcpSyncTableDataList, so the property names of the two
 * classes must stay alike.
 */
public class PhisTableDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private long syncBatchNo;
	private String syncStartDate;
	private String syncEndDate;
	/**
	 * Starts empty rather than null, so callers add the tables through the getter.
	 */
	private List<PhisTableData> phIS = new ArrayList<>();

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
	public List<PhisTableData> getPhIS() {
		return phIS;
	}
	public void setPhIS(List<PhisTableData> phIS) {
		this.phIS = phIS;
	}

}
