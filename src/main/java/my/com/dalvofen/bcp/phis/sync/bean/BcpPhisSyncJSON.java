/*
 * Serializable container for one sync batch: a numeric reference, a date kept as text, a machine
 * id, and two lists of Patient and StockSummaryHdrs records. Both list getters are the managed
 * side of named Jackson reference pairs and are also written as XML elements.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class BcpPhisSyncJSON implements Serializable {

	private static final long serialVersionUID = 1L;

	private long syncRefNo;
	
	private String syncDate;
	
	private String machineID;
	
	/**
	 * Final, created empty and with no setter, so callers fill the batch by adding to the list the
	 * getter returns.
	 */
	private final List<Patient> bcpPhisSync = new ArrayList<Patient>();

	private final List<StockSummaryHdrs> bcpPhisStkSync = new ArrayList<StockSummaryHdrs>();

	public long getSyncRefNo() {
		return syncRefNo;
	}

	public void setSyncRefNo(long syncRefNo) {
		this.syncRefNo = syncRefNo;
	}

	public String getSyncDate() {
		return syncDate;
	}

	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}
	
	@XmlElement
	@JsonManagedReference(value = "Patient")
	public List<Patient> getBcpPhisSync() {
		return bcpPhisSync;
	}
	
	@XmlElement
	@JsonManagedReference(value = "StockSummaryHdrs")
	public List<StockSummaryHdrs> getBcpPhisStkSync() {
		return bcpPhisStkSync;
	}

	public String getMachineID() {
		return machineID;
	}

	public void setMachineID(String machineID) {
		this.machineID = machineID;
	}
}
