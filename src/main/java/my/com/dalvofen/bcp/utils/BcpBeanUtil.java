package my.com.dalvofen.bcp.utils;

import java.io.Serializable;
import java.util.List;

import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;

/**
 * Groups database settings, application settings and workstation details into one serializable
 * object.
 */
public class BcpBeanUtil implements Serializable {

	/**
	 * Fixed at 1. Change it when the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	private DBProperties dbProperties;
	private AppProperties appProperties;
	private List<WorkstationDetails> workstationDetails;
	
	/**
	 * @return the dbProperties
	 */
	public DBProperties getDbProperties() {
		return dbProperties;
	}
	/**
	 * @param dbProperties the dbProperties to set
	 */
	public void setDbProperties(DBProperties dbProperties) {
		this.dbProperties = dbProperties;
	}
	/**
	 * @return the appProperties
	 */
	public AppProperties getAppProperties() {
		return appProperties;
	}
	/**
	 * @param appProperties the appProperties to set
	 */
	public void setAppProperties(AppProperties appProperties) {
		this.appProperties = appProperties;
	}
	/**
	 * @return the workstationDetails
	 */
	public List<WorkstationDetails> getWorkstationDetails() {
		return workstationDetails;
	}
	/**
	 * @param workstationDetails the workstationDetails to set
	 */
	public void setWorkstationDetails(List<WorkstationDetails> workstationDetails) {
		// Stores the caller's list reference, so later changes to that list show through here.
		this.workstationDetails = workstationDetails;
	}	
}
