package my.com.dalvofen.bcp.utils;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Holds application settings. The setters store values as given and do no validation.
 */
public class AppProperties implements Serializable {

	private static final long serialVersionUID = 1L;
	private String appMode;
	private Timestamp bcpLastSync;
	private String bcpSyncFilePath;
	private Timestamp bcpCurrSyncDateTime;
	private String appFilePathSeparator;
	private String bcpArchiveFilePath;
	/**
	 * Stays 0 until it is set.
	 */
	private long syncBatchNo;
	private String phisIpport;
	/**
	 * Kept as text. No unit or numeric parsing is applied here.
	 */
	private String fileSize;
	
	/**
	 * @return the appMode
	 */
	public String getAppMode() {
		return appMode;
	}
	/**
	 * @return the appFilePathSeparator
	 */
	public String getAppFilePathSeparator() {
		return appFilePathSeparator;
	}
	/**
	 * @param appFilePathSeparator the appFilePathSeparator to set
	 */
	public void setAppFilePathSeparator(String appFilePathSeparator) {
		this.appFilePathSeparator = appFilePathSeparator;
	}
	/**
	 * @return the bcpArchiveFilePath
	 */
	public String getBcpArchiveFilePath() {
		return bcpArchiveFilePath;
	}
	/**
	 * @param bcpArchiveFilePath the bcpArchiveFilePath to set
	 */
	public void setBcpArchiveFilePath(String bcpArchiveFilePath) {
		this.bcpArchiveFilePath = bcpArchiveFilePath;
	}	
	/**
	 * @param appMode the appMode to set
	 */
	public void setAppMode(String appMode) {
		this.appMode = appMode;
	}
	/**
	 * @return the bcpLastSync
	 */
	public Timestamp getBcpLastSync() {
		return bcpLastSync;
	}
	/**
	 * @param bcpLastSync the bcpLastSync to set
	 */
	public void setBcpLastSync(Timestamp bcpLastSync) {
		this.bcpLastSync = bcpLastSync;
	}
	/**
	 * @return the bcpSyncFilePath
	 */
	public String getBcpSyncFilePath() {
		return bcpSyncFilePath;
	}
	/**
	 * @param bcpSyncFilePath the bcpSyncFilePath to set
	 */
	public void setBcpSyncFilePath(String bcpSyncFilePath) {
		this.bcpSyncFilePath = bcpSyncFilePath;
	}
	/**
	 * @return the bcpCurrSyncDateTime
	 */
	public Timestamp getBcpCurrSyncDateTime() {
		return bcpCurrSyncDateTime;
	}
	/**
	 * @param bcpCurrSyncDateTime the bcpCurrSyncDateTime to set
	 */
	public void setBcpCurrSyncDateTime(Timestamp bcpCurrSyncDateTime) {
		this.bcpCurrSyncDateTime = bcpCurrSyncDateTime;
	}
	/**
	 * @return the syncBatchNo
	 */
	public long getSyncBatchNo() {
		return syncBatchNo;
	}
	/**
	 * @param syncBatchNo the syncBatchNo to set
	 */
	public void setSyncBatchNo(long syncBatchNo) {
		this.syncBatchNo = syncBatchNo;
	}
	/**
	 * @return the phisIpport
	 */
	public String getPhisIpport() {
		return phisIpport;
	}
	/**
	 * @param phisIpport the phisIpport to set
	 */
	public void setPhisIpport(String phisIpport) {
		this.phisIpport = phisIpport;
	}
	/**
	 * @return the fileSize
	 */
	public String getFileSize() {
		return fileSize;
	}
	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
}
