package my.com.dalvofen.bcp.medicationchart;

import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.bean.Mar;

/**
 * One patient of the medication chart report: the header values as strings plus the MAR rows
 * charted for the visit.
 */
public class MarChartBean {
	private String name;
	private String patientMrn;
	private String idNo;
	private String hospitalName;
	private String age;
	private String weight;
	private String allergies;
	private String diagnosises;
	private String wardBedNo;
	/**
	 * Starts as an empty list, so callers add the charted rows to it directly.
	 */
	private List<Mar> mars = new ArrayList<Mar>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPatientMrn() {
		return patientMrn;
	}
	public void setPatientMrn(String patientMrn) {
		this.patientMrn = patientMrn;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getAllergies() {
		return allergies;
	}
	public void setAllergies(String allergies) {
		this.allergies = allergies;
	}
	public String getDiagnosises() {
		return diagnosises;
	}
	public void setDiagnosises(String diagnosises) {
		this.diagnosises = diagnosises;
	}
	public String getWardBedNo() {
		return wardBedNo;
	}
	public void setWardBedNo(String wardBedNo) {
		this.wardBedNo = wardBedNo;
	}
	public List<Mar> getMars() {
		return mars;
	}

}
