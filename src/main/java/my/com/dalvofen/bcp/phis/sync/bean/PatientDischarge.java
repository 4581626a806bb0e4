/*
 * Holds one patient discharge record for the sync. It is built either empty and filled through
 * setters, or straight from the current row of a JDBC ResultSet whose columns are read by name.
 * The same object is written to XML by JAXB and to JSON by Jackson. The link to the owning Patient
 * goes into XML but, as a Jackson back reference, is left out of JSON output.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PatientDischarge")
public class PatientDischarge{
	/**
	 * A SQL NULL in DISCHARGE_SEQNO arrives as 0, because ResultSet.getLong returns 0 for NULL.
	 */
	private long dischargeSeqno;
	/**
	 * Boxed type, but the row constructor autoboxes getLong's result, so a NULL VISIT_SEQNO
	 * becomes 0, not null; only the no-arg constructor leaves it null.
	 */
	private Long visit_seqno;
	private Long patient_seqno;
	private Timestamp dischargeDate;
	/**
	 * Not read from the row, and neither are active_flag, parameter2 or patient; they stay null
	 * until their setters run.
	 */
	private Character discharged;
	private String active_flag;
	private String dischargeBy;
	private String dischargeType;
	long createdBy;
	Timestamp createdDate;
	long updatedBy;
	Timestamp updatedDate;
	long phisdischargeSeqno;
	String bcpFlag;
	String syncFlag;
	Patient patient;
	private String parameter2;
	private long discharge_doctor;
	
/**
 * Copies the row the cursor currently sits on, so the caller must have advanced it with next()
 * first. A column label absent from the query makes the getter throw SQLException. Strings and
 * timestamps keep SQL NULL as null, while every long column turns NULL into 0.
 */
public PatientDischarge(ResultSet rsPV) throws SQLException { 
		
			this.dischargeSeqno = rsPV.getLong("DISCHARGE_SEQNO");
			this.visit_seqno = rsPV.getLong("VISIT_SEQNO");
			this.patient_seqno = rsPV.getLong("PATIENT_SEQNO");
			this.dischargeDate = rsPV.getTimestamp("DISCHARGE_DATE");
			this.dischargeBy = rsPV.getString("DISCHARGE_BY");
			this.dischargeType = rsPV.getString("DISCHARGE_TYPE");
			this.createdBy = rsPV.getLong("CREATED_BY");
			this.createdDate = rsPV.getTimestamp("CREATED_DATE");
			this.updatedBy = rsPV.getLong("UPDATED_BY");
			this.updatedDate = rsPV.getTimestamp("UPDATED_DATE");
			this.phisdischargeSeqno = rsPV.getLong("PHIS_DISCHARGE_SEQNO");
			this.bcpFlag = rsPV.getString("BCP_FLAG");
			this.syncFlag = rsPV.getString("SYNC_FLAG");
			this.discharge_doctor =rsPV.getLong("DISCHARGE_DOCTOR");
			
			
	}	
	
	
	
	/**
	 * Needed by JAXB and Jackson, which create the object first and then fill it through the
	 * setters.
	 */
	public PatientDischarge() {
	}

	public long getDischargeSeqno() {
		return dischargeSeqno;
	}

	public void setDischargeSeqno(long dischargeSeqno) {
		this.dischargeSeqno = dischargeSeqno;
	}

	public Long getVisit_seqno() {
		return visit_seqno;
	}

	public void setVisit_seqno(Long visit_seqno) {
		this.visit_seqno = visit_seqno;
	}

	public Long getPatient_seqno() {
		return patient_seqno;
	}

	public void setPatient_seqno(Long patient_seqno) {
		this.patient_seqno = patient_seqno;
	}

	public Timestamp getDischargeDate() {
		return dischargeDate;
	}

	public void setDischargeDate(Timestamp dischargeDate) {
		this.dischargeDate = dischargeDate;
	}

	public Character getDischarged() {
		return discharged;
	}

	public void setDischarged(Character discharged) {
		this.discharged = discharged;
	}

	public String getActive_flag() {
		return active_flag;
	}

	public void setActive_flag(String active_flag) {
		this.active_flag = active_flag;
	}

	public String getDischargeBy() {
		return dischargeBy;
	}

	public void setDischargeBy(String dischargeBy) {
		this.dischargeBy = dischargeBy;
	}

	public String getDischargeType() {
		return dischargeType;
	}

	public void setDischargeType(String dischargeType) {
		this.dischargeType = dischargeType;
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

	/**
	 * On input, Jackson fills this only when the object is read as a child of a Patient that
	 * carries a managed reference named PatientDischarge.
	 */
	@XmlElement
	@JsonBackReference(value="PatientDischarge")
	public Patient getPatient() {
		return patient;
	}


	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	public String getparameter2() {
		return parameter2;
	}

	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}



	public long getDischarge_doctor() {
		return discharge_doctor;
	}



	public void setDischarge_doctor(long discharge_doctor) {
		this.discharge_doctor = discharge_doctor;
	}


	
	
	
}
