/*
 * Holds one dispensing row, filled column by column from a JDBC ResultSet or built empty through
 * the no-argument constructor and its setters. The object sits between a parent MedicationOrders
 * and a list of DispenseNormal children. When writing JSON, Jackson includes the children and
 * skips the parent link, then restores that link when reading. JAXB maps each public getter/setter
 * pair to an element under the Dispensing root. No method reads another field, so the only shared
 * state is the child list that its getter hands out.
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

@XmlRootElement(name="Dispensing")
public class Dispensing implements Serializable {
	
	
	/**
	 * Like most fields here it has package access, so any class in the same package can read or
	 * change it without going through the accessors.
	 */
	long dispSeqno;
	
	String dispenseStatus;
	long orderSeqno;
	String orderType;
	Timestamp clinicTca;
	long visitSeqno;
	/**
	 * Boxed so the setter can store null, but the ResultSet constructor never leaves it null:
	 * getLong returns 0 for SQL NULL, so a NULL column arrives as 0L. The same holds for
	 * supplyDuration.
	 */
	Long locationSeqno;
	Timestamp dispenseDateTime;
	Long supplyDuration;
	String activeFlag;
	long createdBy;
	Timestamp createdDate;
	long updatedBy;
	Timestamp updatedDate;
	long phis_disp_seqno;
	String bcpFlag;
	String syncFlag;
	/**
	 * Private and reached only through the lower-case getparameter2/setparameter2 pair; the
	 * ResultSet constructor never sets it, so it stays null until a caller does.
	 */
	private String parameter2;
	MedicationOrders medicationOrders;
    private long patientSeqno;
	/**
	 * Starts as an empty ArrayList, so getDispenseNormals never returns null unless
	 * setDispenseNormals is given null; the getter hands out the live list, so changes a caller
	 * makes to it land in this object.
	 */
	private List<DispenseNormal> dispenseNormals = new ArrayList<DispenseNormal>();
	/**
	 * Reads the current row of resultSet by column label, so the cursor must already be on a row
	 * and every label below must exist in the query, or JDBC throws SQLException. String and
	 * Timestamp columns become null for SQL NULL, while getLong turns NULL into 0; for example, a
	 * NULL VISIT_SEQNO gives visitSeqno 0. The child list stays empty after this constructor.
	 */
	public Dispensing(ResultSet resultSet, MedicationOrders medicationOrders) throws SQLException {
		
    	this.dispSeqno = resultSet.getLong("DISP_SEQNO");
    	this.dispenseStatus = resultSet.getString("DISPENSE_STATUS");
    	this.orderSeqno = resultSet.getLong("ORDER_SEQNO");
    	this.orderType = resultSet.getString("ORDER_TYPE");
    	this.clinicTca = resultSet.getTimestamp("CLINIC_TCA");
    	this.locationSeqno = resultSet.getLong("LOCATION_SEQNO");
    	this.dispenseDateTime = resultSet.getTimestamp("DISPENSE_DATE_TIME");
    	this.supplyDuration = resultSet.getLong("SUPPLY_DURATION");
    	this.activeFlag = resultSet.getString("ACTIVE_FLAG");
    	this.createdBy = resultSet.getLong("CREATED_BY");
    	this.createdDate = resultSet.getTimestamp("CREATED_DATE");
    	this.updatedBy = resultSet.getLong("UPDATED_BY");
    	this.updatedDate = resultSet.getTimestamp("UPDATED_DATE");
    	this.phis_disp_seqno = resultSet.getLong("PHIS_DISP_SEQNO");
    	this.bcpFlag = resultSet.getString("BCP_FLAG");
    	this.syncFlag = resultSet.getString("SYNC_FLAG");
    	this.visitSeqno = resultSet.getLong("VISIT_SEQNO");
    	this.patientSeqno = resultSet.getLong("PATIENT_SEQNO");
    	this.medicationOrders = medicationOrders;
	}
	/**
	 * Used by JAXB and Jackson, which create the object first and then fill it through the
	 * setters; the long fields stay 0, the reference fields null and the child list empty until
	 * then.
	 */
	public Dispensing() {
	}
    
    
    public long getDispSeqno() {
        return dispSeqno;
    }
    
    public void setDispSeqno(long dispSeqno) {
        this.dispSeqno = dispSeqno;
    }
    public String getDispenseStatus() {
        return dispenseStatus;
    }
    
    public void setDispenseStatus(String dispenseStatus) {
        this.dispenseStatus = dispenseStatus;
    }
    
    public long getOrderSeqno() {
        return orderSeqno;
    }
    
    public void setOrderSeqno(long orderSeqno) {
        this.orderSeqno = orderSeqno;
    }
    
    public String getOrderType() {
        return orderType;
    }
    
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    
    public Timestamp getClinicTca() {
        return clinicTca;
    }
    
    public void setClinicTca(Timestamp clinicTca) {
        this.clinicTca = clinicTca;
    }
    
    public Long getLocationSeqno() {
        return locationSeqno;
    }
    
    public void setLocationSeqno(Long locationSeqno) {
        this.locationSeqno = locationSeqno;
    }
    
    public Timestamp getDispenseDateTime() {
        return dispenseDateTime;
    }
    
    public void setDispenseDateTime(Timestamp dispenseDateTime) {
        this.dispenseDateTime = dispenseDateTime;
    }
    
    public Long getSupplyDuration() {
        return supplyDuration;
    }
    
    public void setSupplyDuration(Long supplyDuration) {
        this.supplyDuration = supplyDuration;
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
    /**
     * Jackson leaves this back reference out of JSON output and sets it when reading, from the
     * matching managed reference named Dispensing on the parent; this keeps the parent and child
     * from serialising each other endlessly.
     */
    @XmlElement
    @JsonBackReference("Dispensing")
    public MedicationOrders getMedicationOrders() {
        return medicationOrders;
    }
    
    public void setMedicationOrders(MedicationOrders medicationOrders) {
        this.medicationOrders = medicationOrders;
    }
    
    /**
     * Managed side named DispenseNormal: Jackson writes each child and, on reading, points the
     * child's back reference of the same name at this object.
     */
    @XmlElement 
    @JsonManagedReference("DispenseNormal")
    public List<DispenseNormal> getDispenseNormals() {
        return dispenseNormals;
    }
    
    public void setDispenseNormals(List<DispenseNormal> dispenseNormals) {
        this.dispenseNormals = dispenseNormals;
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
	 * Filled from PHIS_DISP_SEQNO and kept separate from dispSeqno; a NULL column reads as 0.
	 */
	public long getPhis_disp_seqno() {
		return phis_disp_seqno;
	}
	public void setPhis_disp_seqno(long phis_disp_seqno) {
		this.phis_disp_seqno = phis_disp_seqno;
	}
	/**
	 * The lower-case p after get still yields the bean property name parameter2 under the
	 * JavaBeans naming rule.
	 */
	public String getparameter2() {
		return parameter2;
	}
	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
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

}
