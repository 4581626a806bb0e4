/*
 * Carries one patient row read from a JDBC ResultSet. It also holds the patient's visits,
 * medication orders and discharge record as children, and a link up to a BcpPhisSyncJSON
 * container. There are two ways to build it: the empty constructor for binding frameworks, and the
 * ResultSet constructor. The ResultSet constructor fills only the scalar fields, leaving the visit
 * and order lists empty and the discharge and container links null. The Jackson annotations make
 * visits, orders and discharge managed references that are written along with the patient. The
 * container link is a back reference left out of JSON output, so the object graph is written
 * without cycles.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Patient")
public class Patient implements Serializable {

	/**
	 * The serialization version id is fixed at 1 and stays the same when fields change.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields have package access, so classes in the same package can read or change them
	 * directly, without going through the setters.
	 */
	long patientSeqno, createdByUser, updatedByUser, phisPatientSeqNo;
	String patientMrn, patientIDNo, patientIDType, patientFullName, patientGender, 
				patientActiveFlag, patientNoKnownAllergies, bcpFlag, bcpSyncFlag, otherIdno, otherIdType;	 
	Timestamp patientDOB, createdDate, updatedDate;

	String  patient_position;
	/**
	 * Both child lists start empty, not null. The ResultSet constructor does not fill them, so a
	 * patient built from a row has no visits or orders until other code adds them.
	 */
	private List<PatientVisits> patientVisits = new ArrayList<PatientVisits>();
	private List<MedicationOrders> medicationOrders = new ArrayList<MedicationOrders>();
	/**
	 * This stays null unless it is set through its setter or by a binding framework.
	 */
	private PatientDischarge patientDischarge;
	BcpPhisSyncJSON bcpphissyncjson;

	/**
	 * Empty bean for JAXB and Jackson to fill through the setters.
	 */
	public Patient() {
	}

	
	/**
	 * The ResultSet must already be positioned on a row, and every named column must be present in
	 * the query, or SQLException is thrown.
	 */
	public Patient(ResultSet rsPatient) throws SQLException {
		// A NULL numeric column such as PATIENT_SEQNO or PHIS_PATIENT_SEQNO reads as 0, so 0 here
		// can mean either missing or stored zero.
		this.patientSeqno				= rsPatient.getLong("PATIENT_SEQNO"); 
		this.patientMrn					= rsPatient.getString("PATIENT_MRN");	
		this.patientIDNo				= rsPatient.getString("PATIENT_IDNO");
		this.patientIDType				= rsPatient.getString("PATIENT_ID_TYPE");	
		this.patientFullName			= rsPatient.getString("FULL_NAME");	
		// Timestamp and String columns keep SQL NULL as Java null.
		this.patientDOB					= rsPatient.getTimestamp("DOB");
		this.patientGender				= rsPatient.getString("GENDER");	
		this.patientActiveFlag			= rsPatient.getString("ACTIVE_FLAG");
		this.createdByUser				= rsPatient.getLong("CREATED_BY");
		this.createdDate				= rsPatient.getTimestamp("CREATED_DATE");
		this.updatedByUser				= rsPatient.getLong("UPDATED_BY");
		this.updatedDate				= rsPatient.getTimestamp("UPDATED_DATE");
		this.patientNoKnownAllergies	= rsPatient.getString("NO_KNOWN_ALLERGY");
		this.phisPatientSeqNo			= rsPatient.getLong("PHIS_PATIENT_SEQNO");
		this.bcpFlag					= rsPatient.getString("BCP_FLAG");
		this.bcpSyncFlag				= rsPatient.getString("SYNC_FLAG");
		this.otherIdno					= rsPatient.getString("OTHER_IDNO");
		this.otherIdType				= rsPatient.getString("OTHER_ID_TYPE");
		this.patient_position			= rsPatient.getString("PATIENT_POSITION");
	}
	

	
	public long getPatientSeqno() {
		return patientSeqno;
	}
	public void setPatientSeqno(long patientSeqno) {
		this.patientSeqno = patientSeqno;
	}
	public String getPatientMrn() {
		return patientMrn;
	}
	public void setPatientMrn(String patientMrn) {
		this.patientMrn = patientMrn;
	}
	public String getPatientIDNo() {
		return patientIDNo;
	}
	public void setPatientIDNo(String patientIDNo) {
		this.patientIDNo = patientIDNo;
	}
	public String getPatientIDType() {
		return patientIDType;
	}
	public void setPatientIDType(String patientIDType) {
		this.patientIDType = patientIDType;
	}
	public String getPatientFullName() {
		return patientFullName;
	}
	public void setPatientFullName(String patientFullName) {
		this.patientFullName = patientFullName;
	}
	public Timestamp getPatientDOB() {
		return patientDOB;
	}
	public void setPatientDOB(Timestamp patientDOB) {
		this.patientDOB = patientDOB;
	}
	public String getPatientGender() {
		return patientGender;
	}
	public void setPatientGender(String patientGender) {
		this.patientGender = patientGender;
	}
	public String getPatientActiveFlag() {
		return patientActiveFlag;
	}
	public void setPatientActiveFlag(String patientActiveFlag) {
		this.patientActiveFlag = patientActiveFlag;
	}
	public long getCreatedByUser() {
		return createdByUser;
	}
	public void setCreatedByUser(long createdByUser) {
		this.createdByUser = createdByUser;
	}
	public Timestamp getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}
	public long getUpdatedByUser() {
		return updatedByUser;
	}
	public void setUpdatedByUser(long updatedByUser) {
		this.updatedByUser = updatedByUser;
	}
	public Timestamp getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Timestamp updatedDate) {
		this.updatedDate = updatedDate;
	}
	public String getPatientNoKnownAllergies() {
		return patientNoKnownAllergies;
	}
	public void setPatientNoKnownAllergies(String patientNoKnownAllergies) {
		this.patientNoKnownAllergies = patientNoKnownAllergies;
	}
	public long getPhisPatientSeqNo() {
		return phisPatientSeqNo;
	}
	public void setPhisPatientSeqNo(long phisPatientSeqNo) {
		this.phisPatientSeqNo = phisPatientSeqNo;
	}
	public String getBcpFlag() {
		return bcpFlag;
	}
	public void setBcpFlag(String bcpFlag) {
		this.bcpFlag = bcpFlag;
	}
	public String getBcpSyncFlag() {
		return bcpSyncFlag;
	}
	public void setBcpSyncFlag(String bcpSyncFlag) {
		this.bcpSyncFlag = bcpSyncFlag;
	}

	@XmlElement
    @JsonManagedReference(value="PatientVisits")	
	public List<PatientVisits> getPatientVisits() {
		// This returns the live list, so changes made through the result change this patient's
		// visits.
		return patientVisits;
	}
	public void setPatientVisits(List<PatientVisits> patientVisits) {
		this.patientVisits = patientVisits;
	}

	@XmlElement
    @JsonManagedReference(value="MedicationOrders")	
	public List<MedicationOrders> getMedicationOrders() {
		// This is the live list as well; Jackson writes its entries in full because they are the
		// managed side named "MedicationOrders".
		return medicationOrders;
	}
	public void setMedicationOrders(List<MedicationOrders> medicationOrders) {
		this.medicationOrders = medicationOrders;
	}

	/**
	 * Jackson pairs this back reference with the managed reference valued "Patient", so the
	 * container is not written again inside each patient's JSON.
	 */
	@XmlElement
    @JsonBackReference(value="Patient")
	public BcpPhisSyncJSON getBcpphissyncjson() {
		return bcpphissyncjson;
	}

	public void setBcpphissyncjson(BcpPhisSyncJSON bcpphissyncjson) {
		this.bcpphissyncjson = bcpphissyncjson;
	}

	public String getOtherIdno() {
		return otherIdno;
	}

	public void setOtherIdno(String otherIdno) {
		this.otherIdno = otherIdno;
	}
	public String getOtherIdType() {
		return otherIdType;
	}

	public void setOtherIdType(String otherIdType) {
		this.otherIdType = otherIdType;
	}

	/**
	 * Unlike the two lists, this managed reference is a single object and may be null.
	 */
	@XmlElement
	@JsonManagedReference(value="PatientDischarge")
	public PatientDischarge getPatientDischarge() {
		return patientDischarge;
	}

	public void setPatientDischarge(PatientDischarge patientDischarge) {
		this.patientDischarge = patientDischarge;
	}

	/**
	 * This field is not read from the ResultSet, so it stays null until setparameter2 is called.
	 */
	private String parameter2;
	
	public String getparameter2() {
		return parameter2;
	}
	
	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
	
	public String getPatient_position() {
		return patient_position;
	}


	public void setPatient_position(String patient_position) {
		this.patient_position = patient_position;
	}
}
