/*
 * Carries one patient visit record for the sync, either read column by column from the current
 * JDBC ResultSet row or assembled through setters. It is marshalled to XML by JAXB and to JSON by
 * Jackson. The owning Patient travels in XML but is omitted from Jackson output as a back
 * reference. The row constructor never fills patient or parameter2, so they stay null until set.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PatientVisits")
public class PatientVisits implements Serializable {	
	/**
	 * Java serialization compares this value with the one recorded in the stream and rejects a
	 * mismatch, so it stays fixed at 1 across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private, so other classes in this package can assign them directly
	 * without going through the setters.
	 */
	long visitSeqno;
	long patientSeqno; 
	String visitType;
	String visitNo;
	Timestamp visitDate;
	String activeFlag;
	long createdBy;
	Timestamp createdDate;
	long updatedBy;
	Timestamp updatedDate;
	String profileCreated; 
	long visitLocationSeqno; 
	String visitCheckOut;  	
	String visitStatus; 
	long departmentSeqno; 
	String provisionalDischarge;  
	long phisVisitSeqNo;
	String bcpFlag;
	String syncFlag;
	Patient patient;
	private String parameter2;
	
	public PatientVisits() {
	}

	/**
	 * Reads from the row the cursor is positioned on, so next() must have been called first. Every
	 * long field becomes 0 for a SQL NULL, while strings and timestamps stay null; a 0 here
	 * therefore cannot be told apart from a missing value.
	 */
	public PatientVisits(ResultSet rsPV) throws SQLException { 
		
		this.visitSeqno = rsPV.getLong("VISIT_SEQNO");
		this.patientSeqno = rsPV.getLong("PATIENT_SEQNO");		 
		this.visitType = rsPV.getString("VISIT_TYPE");
		this.visitNo = rsPV.getString("VISIT_NO");		
		this.visitDate = rsPV.getTimestamp("VISIT_DATE");
		this.activeFlag= rsPV.getString("ACTIVE_FLAG");
		this.createdBy=rsPV.getLong("CREATED_BY");
		this.createdDate=rsPV.getTimestamp("CREATED_DATE");
		this.updatedBy=rsPV.getLong("UPDATED_BY");
		this.updatedDate = rsPV.getTimestamp("UPDATED_DATE");
		this.profileCreated= rsPV.getString("PROFILE_CREATED");
		this.visitLocationSeqno=rsPV.getLong("VISIT_LOCATION_SEQNO");
		// Several column labels differ from the field names, for example VISIT_CHECKOUT here and
		// PROVISION_DISCHARGE below. A change to a query alias must be mirrored in these strings,
		// or the getter throws SQLException.
		this.visitCheckOut=rsPV.getString("VISIT_CHECKOUT");
		this.visitStatus=rsPV.getString("VISIT_STATUS");
		this.departmentSeqno=rsPV.getLong("DEPARTMENT_SEQNO");
		this.provisionalDischarge = rsPV.getString("PROVISION_DISCHARGE");
		this.phisVisitSeqNo= rsPV.getLong("PHIS_VISIT_SEQNO");
		this.bcpFlag = rsPV.getString("BCP_FLAG");
		this.syncFlag = rsPV.getString("SYNC_FLAG");
		
	}	
	
	public long getVisitSeqno() {
		return visitSeqno;
	}
	public void setVisitSeqno(long visitSeqno) {
		this.visitSeqno = visitSeqno;
	}
	public long getPatientSeqno() {
		return patientSeqno;
	}
	public void setPatientSeqno(long patientSeqno) {
		this.patientSeqno = patientSeqno;
	}
	public String getVisitType() {
		return visitType;
	}
	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}
	public String getVisitNo() {
		return visitNo;
	}
	public void setVisitNo(String visitNo) {
		this.visitNo = visitNo;
	}
	public Timestamp getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(Timestamp visitDate) {
		this.visitDate = visitDate;
	}
	public String getActiveFlag() {
		return activeFlag;
	}
	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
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
	public String getProfileCreated() {
		return profileCreated;
	}
	public void setProfileCreated(String profileCreated) {
		this.profileCreated = profileCreated;
	}
	public long getVisitLocationSeqno() {
		return visitLocationSeqno;
	}
	public void setVisitLocationSeqno(long visitLocationSeqno) {
		this.visitLocationSeqno = visitLocationSeqno;
	}
	public String getVisitCheckOut() {
		return visitCheckOut;
	}
	public void setVisitCheckOut(String visitCheckOut) {
		this.visitCheckOut = visitCheckOut;
	}
	public String getVisitStatus() {
		return visitStatus;
	}
	public void setVisitStatus(String visitStatus) {
		this.visitStatus = visitStatus;
	}
	public long getDepartmentSeqno() {
		return departmentSeqno;
	}
	public void setDepartmentSeqno(long departmentSeqno) {
		this.departmentSeqno = departmentSeqno;
	}
	public String getProvisionalDischarge() {
		return provisionalDischarge;
	}
	public void setProvisionalDischarge(String provisionalDischarge) {
		this.provisionalDischarge = provisionalDischarge;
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

	public long getPhisVisitSeqNo() {
		return phisVisitSeqNo;
	}

	public void setPhisVisitSeqNo(long phisVisitSeqNo) {
		this.phisVisitSeqNo = phisVisitSeqNo;
	}

	/**
	 * Named PatientVisits to pair with a managed reference of the same name on the Patient side.
	 * Jackson omits this property when writing, and sets it only when it reads the visit through
	 * such a parent. JAXB still writes it as an element.
	 */
	@XmlElement
	@JsonBackReference(value="PatientVisits")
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
	

}
