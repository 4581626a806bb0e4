/*
 * Represents a stock summary header for one drug at a location, with its dispensed, valid and
 * invalid quantities and a list of StockSummaryDtls lines. It is built empty, from a header
 * sequence number alone, or from the current ResultSet row. The details are never read from that
 * row and must be added to the list afterwards. For JSON, Jackson writes the detail list as the
 * managed side and skips both the back link to the enclosing BcpPhisSyncJSON and the ignored sync
 * and machine fields.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StockSummaryHdrs")
public class StockSummaryHdrs {
	
	private long stk_hdr_seqno;
	private long loc_setup_seqno;
	private String description;
    private long rqstr_seqno;
    private long drug_seqno;
    private String drug_name;
    private double total_disp_qty;
    private double invalid_qty;
    private double valid_qty;
    private Timestamp created_date;
    private long created_by;
    private long updatedBy;
	private Timestamp updatedDate;
    private String bcpFlag;
	private String syncFlag;
	private Long syncJobID;
	private Long sync_seqno;
	private String uom_desc;
	/**
	 * Starts as an empty ArrayList, so a header built by any constructor can take details at once.
	 * The getter hands out this same list, so additions made through it change the header.
	 */
	private List<StockSummaryDtls> stockSummaryDtls = new ArrayList<>();
	/**
	 * Back link to the enclosing sync payload; none of the constructors fills it.
	 */
	transient BcpPhisSyncJSON bcpPhisStkSyncjson;
	String parameter2;
	private String bcpMachineID;
	
	public StockSummaryHdrs() {
	}
	/**
	 * Sets only the sequence number; everything else stays at zero or null, and the detail list
	 * stays empty.
	 */
	public StockSummaryHdrs(long stkhdrSeqno) {
		this.stk_hdr_seqno = stkhdrSeqno;
	}

	/**
	 * Reads the header columns from the row the cursor is on. UPDATED_BY, UPDATED_DATE, the sync
	 * job, the sync sequence, parameter2 and the machine ID are not read and stay at their
	 * defaults. Long or double columns that are SQL NULL come back as 0.
	 */
	public StockSummaryHdrs(ResultSet rst) throws SQLException {
		this.stk_hdr_seqno=rst.getLong("STK_HDR_SEQNO");
		this.loc_setup_seqno=rst.getLong("LOC_SETUP_SEQNO");
		this.description=rst.getString("DESCRIPTION");
		this.rqstr_seqno=rst.getLong("RQSTR_SEQNO");
		this.drug_seqno=rst.getLong("DRUG_SEQNO"); 
		this.drug_name=rst.getString("DRUG_NAME"); 
		this.total_disp_qty=rst.getDouble("TOTAL_DISP_QTY"); 
		this.invalid_qty=rst.getDouble("INVALID_QTY"); 
		this.valid_qty=rst.getDouble("VALID_QTY"); 
		this.created_date=rst.getTimestamp("CREATED_DATE"); 
		this.created_by=rst.getLong("CREATED_BY"); 
		this.bcpFlag=rst.getString("BCP_FLAG"); 
		this.syncFlag=rst.getString("SYNC_FLAG"); 
		this.uom_desc=rst.getString("UOM_DESC"); 

	}
	
	public long getStk_hdr_seqno() {
		return stk_hdr_seqno;
	}
	public void setStk_hdr_seqno(long stk_hdr_seqno) {
		this.stk_hdr_seqno = stk_hdr_seqno;
	}
	public long getLoc_setup_seqno() {
		return loc_setup_seqno;
	}
	public void setLoc_setup_seqno(long loc_setup_seqno) {
		this.loc_setup_seqno = loc_setup_seqno;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getRqstr_seqno() {
		return rqstr_seqno;
	}
	public void setRqstr_seqno(long rqstr_seqno) {
		this.rqstr_seqno = rqstr_seqno;
	}
	public long getDrug_seqno() {
		return drug_seqno;
	}
	public void setDrug_seqno(long drug_seqno) {
		this.drug_seqno = drug_seqno;
	}
	public String getDrug_name() {
		return drug_name;
	}
	public void setDrug_name(String drug_name) {
		this.drug_name = drug_name;
	}
	public double getTotal_disp_qty() {
		return total_disp_qty;
	}
	public void setTotal_disp_qty(double total_disp_qty) {
		this.total_disp_qty = total_disp_qty;
	}
	public double getInvalid_qty() {
		return invalid_qty;
	}
	public void setInvalid_qty(double invalid_qty) {
		this.invalid_qty = invalid_qty;
	}
	public double getValid_qty() {
		return valid_qty;
	}
	public void setValid_qty(double valid_qty) {
		this.valid_qty = valid_qty;
	}
	public long getCreated_by() {
		return created_by;
	}
	public void setCreated_by(long created_by) {
		this.created_by = created_by;
	}
	/**
	 * Managed side of the StockSummaryDtls pair: Jackson writes the details normally and, when
	 * reading, sets each detail's header link to this object. JAXB writes each detail as an
	 * element, and the detail's XmlTransient back link keeps that from looping.
	 */
	@XmlElement
	@JsonManagedReference(value="StockSummaryDtls")
	public List<StockSummaryDtls> getStockSummaryDtls() {
		return stockSummaryDtls;
	}
	/**
	 * Replaces the list reference outright, so passing null leaves getStockSummaryDtls returning
	 * null.
	 */
	public void setStockSummaryDtls(List<StockSummaryDtls> stockSummaryDtls) {
		this.stockSummaryDtls = stockSummaryDtls;
	}
	public long getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
	}
	
	public String getBcpFlag() {
		return bcpFlag;
	}
	public void setBcpFlag(String bcpFlag) {
		this.bcpFlag = bcpFlag;
	}
	public String getSyncFlag() {
		return syncFlag;
	}
	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}
	
	@JsonIgnore
	public Long getSyncJobID() {
		return syncJobID;
	}
	
	public void setSyncJobID(Long syncJobID) {
		this.syncJobID = syncJobID;
	}
	
	@JsonIgnore
	public Long getSync_seqno() {
		return sync_seqno;
	}
	public void setSync_seqno(Long sync_seqno) {
		this.sync_seqno = sync_seqno;
	}
	
	
	public String getUom_desc() {
		return uom_desc;
	}
	public void setUom_desc(String uom_desc) {
		this.uom_desc = uom_desc;
	}
	/**
	 * Back reference named StockSummaryHdrs: Jackson leaves the payload out when writing and sets
	 * it only when reading from a parent that carries a managed reference of that name. JAXB still
	 * marshals it as an element.
	 */
	@XmlElement
	@JsonBackReference(value="StockSummaryHdrs")
	public BcpPhisSyncJSON getBcpPhisStkSyncjson() {
		return bcpPhisStkSyncjson;
	}
	public void setBcpPhisStkSyncjson(BcpPhisSyncJSON bcpPhisStkSyncjson) {
		this.bcpPhisStkSyncjson = bcpPhisStkSyncjson;
	}
	public String getparameter2() {
		return parameter2;
	}

	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
	
	/**
	 * Ignoring the getter removes bcpMachineID from Jackson in both directions, so it is set only
	 * through the setter or another binding.
	 */
	@JsonIgnore
	public String getBcpMachineID() {
		return bcpMachineID;
	}
	public void setBcpMachineID(String bcpMachineID) {
		this.bcpMachineID = bcpMachineID;
	}
	
	
	public Timestamp getCreated_date() {
		return created_date;
	}
	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}
	public Timestamp getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Timestamp updatedDate) {
		this.updatedDate = updatedDate;
	}
	
}
