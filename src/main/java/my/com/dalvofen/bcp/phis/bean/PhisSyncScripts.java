/*
 * Describes one sync script row: its id, query text, target table name, audit fields, executed
 * flag and error log. It can be filled from the current row of a JDBC ResultSet or through
 * setters. JAXB sees it as the PhisSyncScripts root element, and Jackson reads it through its
 * getters.
 */
package my.com.dalvofen.bcp.phis.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import my.com.dalvofen.bcp.phis.sync.bean.BcpPhisSyncJSON;

@XmlRootElement(name="PhisSyncScripts")

public class PhisSyncScripts implements Serializable{
	private static final long serialVersionUID = 1L;
	private long scriptId;
	private String syncQuery;
	private String bcptablename;
	private Timestamp created_date;
	private long created_by;
	private long updatedBy;
	private Timestamp updatedDate;
	private String scriptExcutedFlag;
	private String errorLog;
		
	
	/**
	 * Transient, so Java serialization skips this link to the parent JSON object; it is reachable
	 * only through getBcpPhisSyncScripts.
	 */
	transient BcpPhisSyncJSON bcpPhisSyncScriptsjson;
	
	public PhisSyncScripts() {}

	/**
	 * Reads the row the cursor is on now, so the caller must have moved it there with next(). SQL
	 * NULL numbers come back as 0 from getLong. updatedBy and updatedDate are not read here and
	 * stay 0 and null.
	 */
	public PhisSyncScripts(ResultSet rst) throws SQLException {

		this.scriptId= rst.getLong("script_id");
		this.syncQuery= rst.getString("sync_query");
		this.bcptablename= rst.getString("bcp_table_name");
		this.created_date= rst.getTimestamp("created_date");
		this.created_by= rst.getLong("created_by");
		this.scriptExcutedFlag= rst.getString("script_excuted_flag");
		this.errorLog= rst.getString("error_log");

	}
	public Timestamp getCreated_date() {
		return created_date;
	}
	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}
	public long getCreated_by() {
		return created_by;
	}
	public void setCreated_by(long created_by) {
		this.created_by = created_by;
	}
	public long getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
	}
	public Timestamp getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Timestamp updatedDate) {
		this.updatedDate = updatedDate;
	}
	public String getScriptExcutedFlag() {
		return scriptExcutedFlag;
	}
	public void setScriptExcutedFlag(String scriptExcutedFlag) {
		this.scriptExcutedFlag = scriptExcutedFlag;
	}
	public String getErrorLog() {
		return errorLog;
	}
	public void setErrorLog(String errorLog) {
		this.errorLog = errorLog;
	}
	

	public String getBcptablename() {
		return bcptablename;
	}

	public void setBcptablename(String bcptablename) {
		this.bcptablename = bcptablename;
	}

	public String getSyncQuery() {
		return syncQuery;
	}
	public void setSyncQuery(String syncQuery) {
		this.syncQuery = syncQuery;
	}
	/**
	 * Marked as the back side of a Jackson reference pair named PhisSyncScripts, so Jackson leaves
	 * it out when writing JSON and sets it when reading the matching managed reference.
	 */
	@XmlElement
	@JsonBackReference("PhisSyncScripts")
	public BcpPhisSyncJSON getBcpPhisSyncScripts() {
		return bcpPhisSyncScriptsjson;
	}
	public void setBcpPhisSyncScripts(BcpPhisSyncJSON bcpPhisSyncScripts) {
		this.bcpPhisSyncScriptsjson = bcpPhisSyncScripts;
	}
	public long getScriptId() {
		return scriptId;
	}
	public void setScriptId(long scriptId) {
		this.scriptId = scriptId;
	}	

}
