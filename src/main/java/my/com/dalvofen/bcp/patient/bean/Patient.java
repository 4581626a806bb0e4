/*
 * Holds one patient's display fields, all kept as plain strings, including the date of birth;
 * nothing here parses or validates them.
 */
package my.com.dalvofen.bcp.patient.bean;

public class Patient {
	private String patient_action;
	private String patient_idno;
	private String patient_name;
	private String patient_id_type;
	private String dob;
	private String visitType;
	private String visitLocation;
	private String department;
	private String patient_discharge;
	
	/**
	 * Parameter order differs from field order: id type comes before id number. Every argument
	 * must be non-null, since new String(null) throws NullPointerException; each value is copied
	 * into a new String object.
	 */
	public Patient(String patient_action, String patient_id_type, String patient_idno,
			String patient_name, String dob, String visitType, String visitLocation, String department,String patient_discharge) {
		
		this.patient_action = new String(patient_action);
		this.patient_idno = new String(patient_idno);
		this.patient_name = new String(patient_name);
		this.patient_id_type = new String(patient_id_type);
		this.dob = new String(dob);
		this.visitType = new String(visitType);
		this.visitLocation = new String(visitLocation);
		this.department = new String(department);
		this.patient_discharge = new String(patient_discharge);
	}
	
	/**
	 * Leaves every field null; use the setters to fill them.
	 */
	public Patient() {
		
	}
	
	public String getPatient_action() {
		return patient_action;
	}
	/**
	 * Setters store the reference they are given without copying, unlike the nine-argument
	 * constructor, and accept null.
	 */
	public void setPatient_action(String patient_action) {
		this.patient_action = patient_action;
	}
	public String getPatient_idno() {
		return patient_idno;
	}
	public void setPatient_idno(String patient_idno) {
		this.patient_idno = patient_idno;
	}
	public String getPatient_name() {
		return patient_name;
	}
	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}
	public String getPatient_id_type() {
		return patient_id_type;
	}
	public void setPatient_id_type(String patient_id_type) {
		this.patient_id_type = patient_id_type;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getVisitType() {
		return visitType;
	}
	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}
	public String getVisitLocation() {
		return visitLocation;
	}
	public void setVisitLocation(String visitLocation) {
		this.visitLocation = visitLocation;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Discharge is kept as free text; nothing here checks its format or value.
	 */
	public String getPatient_discharge() {
		return patient_discharge;
	}

	public void setPatient_discharge(String patient_discharge) {
		this.patient_discharge = patient_discharge;
	}
}
