/*
 * Top of an acknowledgement tree: one sync job ID plus the DoAckTable entries that belong to it,
 * written as the XML root DoAckHeader or as JSON.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="DoAckHeader")
public class DoAckHeader implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so it is null until set.
	 */
	private Long syncJobID;
    /**
     * Starts empty, so it is never null unless the setter is given null.
     */
    private List<DoAckTable> doAckTableList = new ArrayList<DoAckTable>();

    public Long getSyncJobID() {
        return syncJobID;
    }

    public void setSyncJobID(Long syncJobID) {
        this.syncJobID = syncJobID;
    }
    /**
     * Managed side named DoAckTable, paired with DoAckTable.getDoAckHeader: Jackson writes the
     * tables and, on reading, points each table back at this header.
     */
    @XmlElement
    @JsonManagedReference("DoAckTable")
    public List<DoAckTable> getDoAckTableList() {
        return doAckTableList;
    }

    public void setDoAckTableList(List<DoAckTable> doAckTableList) {
        this.doAckTableList = doAckTableList;
    }
}
