/*
 * Wraps a job ID and a machine ID around a list of StockSummaryDtlsResponse entries, forming a
 * Serializable reply. The list starts empty so callers can add to it straight away. The setter
 * stores the given list itself, null included.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockSummaryHdrResponse implements Serializable {	
	private static final long serialVersionUID = 1L;
		
	Long jobID;
	String machineID;
	private List<StockSummaryDtlsResponse> stkSummaryDtls = new ArrayList<>(); 
	
	
	public Long getJobID() {
		return jobID;
	}
	public void setJobID(Long jobID) {
		this.jobID = jobID;
	}
	public String getMachineID() {
		return machineID;
	}
	public void setMachineID(String machineID) {
		this.machineID = machineID;
	}
	public List<StockSummaryDtlsResponse> getStkSummaryDtls() {
		return stkSummaryDtls;
	}
	public void setStkSummaryDtls(List<StockSummaryDtlsResponse> stkSummaryDtlsResponse) {
		this.stkSummaryDtls = stkSummaryDtlsResponse;
	}
	
}
