/*
 * Leaf of the acknowledgement tree: one key value with its mapped key, a verification status and
 * an error description, linked back to the DoAckTable that lists it.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="DoAckTableData")
public class DoAckTableData implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Both key values are boxed Longs, so either may be null where no key was supplied.
	 */
	private Long keyValue;
    private Long mappedKeyValue;
    private String verificationStatus;
    private String errorDesc;
    private DoAckTable doAckTable;

    public Long getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(Long keyValue) {
        this.keyValue = keyValue;
    }

    public Long getMappedKeyValue() {
        return mappedKeyValue;
    }

    public void setMappedKeyValue(Long mappedKeyValue) {
        this.mappedKeyValue = mappedKeyValue;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
    /**
     * Back reference named DoAckTableData: left out of JSON output and set by Jackson while
     * reading the parent table's list, which is the only way a row read from JSON gets its table.
     */
    @XmlTransient
    @JsonBackReference("DoAckTableData")
    public DoAckTable getDoAckTable() {
        return doAckTable;
    }

    public void setDoAckTable(DoAckTable doAckTable) {
        this.doAckTable = doAckTable;
    }
}
