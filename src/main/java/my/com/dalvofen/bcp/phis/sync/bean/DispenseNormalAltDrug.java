/*
 * Holds one alternative-drug row that belongs to a DispenseNormal line, either read from the
 * current row of a JDBC ResultSet or built empty and filled through setters. Its parent link is
 * the back side of the DispenseNormalAltDrug Jackson reference pair, so JSON output reaches it
 * only through the parent's list.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DispenseNormalAltDrug")
public class DispenseNormalAltDrug {

	long normal_altdrug_seqno;
	long disp_normal_seqno;
	long drug_seqno;
	double dispensed_qty;
	long createdBy;
	Timestamp createdDate;
	long updatedBy;
	Timestamp updatedDate;
	long phis_normal_altdrug_seqno;
	String bcpFlag;
	String syncFlag;
	String activeFlag;
	/**
	 * Parent object, never set by either constructor; callers link it with setDispenseNormal.
	 */
	DispenseNormal dispenseNormal;
	/**
	 * Not read from the row; stays null until setparameter2 is called.
	 */
	private String parameter2;

	/**
	 * No-argument form for frameworks such as JAXB and Jackson that create the object and then
	 * call setters.
	 */
	public DispenseNormalAltDrug()
	{
	}
	
	/**
	 * Copies columns from the current row without advancing the ResultSet; the parent object and
	 * parameter2 are left unset.
	 */
	public DispenseNormalAltDrug( ResultSet rs) throws SQLException 
	{
		this.normal_altdrug_seqno = rs.getLong("NORMAL_ALTDRUG_SEQNO");
		// Stored as a plain key and not kept in step with the dispenseNormal object set later.
		this.disp_normal_seqno = rs.getLong("DISP_NORMAL_SEQNO");
		this.drug_seqno = rs.getLong("DRUG_SEQNO");
		// A SQL NULL quantity reads as 0.0, as JDBC getDouble returns for null.
		this.dispensed_qty = rs.getDouble("DISPENSED_QTY");
		this.createdBy = rs.getLong("CREATED_BY");
		this.createdDate = rs.getTimestamp("CREATED_DATE");
		this.updatedBy = rs.getLong("UPDATED_BY");
		this.updatedDate = rs.getTimestamp("UPDATED_DATE");
		this.phis_normal_altdrug_seqno = rs.getLong("PHIS_NORMAL_ALTDRUG_SEQNO");
		this.bcpFlag = rs.getString("BCP_FLAG");
		this.syncFlag = rs.getString("SYNC_FLAG");
		this.activeFlag = rs.getString("ACTIVE_FLAG");
	}

	public long getNormal_altdrug_seqno() {
		return normal_altdrug_seqno;
	}

	public void setNormal_altdrug_seqno(long normal_altdrug_seqno) {
		this.normal_altdrug_seqno = normal_altdrug_seqno;
	}

	public long getDisp_normal_seqno() {
		return disp_normal_seqno;
	}

	public void setDisp_normal_seqno(long disp_normal_seqno) {
		this.disp_normal_seqno = disp_normal_seqno;
	}

	public long getDrug_seqno() {
		return drug_seqno;
	}

	public void setDrug_seqno(long drug_seqno) {
		this.drug_seqno = drug_seqno;
	}

	public double getDispensed_qty() {
		return dispensed_qty;
	}

	public void setDispensed_qty(double dispensed_qty) {
		this.dispensed_qty = dispensed_qty;
	}

	public long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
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
	
	/**
	 * Jackson skips this when writing, so an alternative drug serialized through its parent line
	 * does not recurse; when reading, it is filled from the enclosing DispenseNormal.
	 */
	@XmlElement
	@JsonBackReference(value = "DispenseNormalAltDrug")
	public DispenseNormal getDispenseNormal() {
		return dispenseNormal;
	}

	public void setDispenseNormal(DispenseNormal dispenseNormal) {
		this.dispenseNormal = dispenseNormal;
	}

	public long getPhis_normal_altdrug_seqno() {
		return phis_normal_altdrug_seqno;
	}

	public void setPhis_normal_altdrug_seqno(long phis_normal_altdrug_seqno) {
		this.phis_normal_altdrug_seqno = phis_normal_altdrug_seqno;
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

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public String getparameter2() {
		return parameter2;
	}

	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
}
