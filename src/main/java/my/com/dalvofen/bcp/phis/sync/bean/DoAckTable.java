/*
 * Middle level of the acknowledgement tree: describes one table by its ack and bcp table names,
 * key column names, execution sequence and operation, and owns the DoAckTableData rows for that
 * table. It links up to its DoAckHeader and down to its rows through two Jackson reference pairs.
 * As a result, JSON is written top-down without looping, and the up links are rebuilt when it is
 * read.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name="DoAckTable")
public class DoAckTable implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String ackTableName;
    private String bcpTableName;
    /**
     * The lower-case p after get in its accessors still gives the bean property pKeyColumnName.
     */
    private String pKeyColumnName;
    private String mappedKeyColName;
    /**
     * Boxed Long, so it stays null when no sequence was set; nothing in this class orders tables
     * by it.
     */
    private Long executionSeq;
    private String ackOperation;
    /**
     * Starts as an empty list, and the getter returns the list itself, so rows added through it
     * belong to this table.
     */
    private List<DoAckTableData> doAckTableDataList = new ArrayList<DoAckTableData>();
    private DoAckHeader doAckHeader;

    public String getAckTableName() {
        return ackTableName;
    }

    public void setAckTableName(String ackTableName) {
        this.ackTableName = ackTableName;
    }

    public String getBcpTableName() {
        return bcpTableName;
    }

    public void setBcpTableName(String bcpTableName) {
        this.bcpTableName = bcpTableName;
    }

    public String getpKeyColumnName() {
        return pKeyColumnName;
    }

    public void setpKeyColumnName(String pKeyColumnName) {
        this.pKeyColumnName = pKeyColumnName;
    }

    public String getMappedKeyColName() {
        return mappedKeyColName;
    }

    public void setMappedKeyColName(String mappedKeyColName) {
        this.mappedKeyColName = mappedKeyColName;
    }

    public Long getExecutionSeq() {
        return executionSeq;
    }

    public void setExecutionSeq(Long executionSeq) {
        this.executionSeq = executionSeq;
    }
    
    @XmlElement
    @JsonManagedReference("DoAckTableData")
    public List<DoAckTableData> getDoAckTableDataList() {
        return doAckTableDataList;
    }

    public void setDoAckTableDataList(List<DoAckTableData> doAckTableDataList) {
        this.doAckTableDataList = doAckTableDataList;
    }
    /**
     * Back reference named DoAckTable: Jackson leaves it out of JSON and fills it from the header
     * that lists this table, so a table read without a header keeps it null.
     */
    @XmlTransient
    @JsonBackReference("DoAckTable")
    public DoAckHeader getDoAckHeader() {
        return doAckHeader;
    }

    public void setDoAckHeader(DoAckHeader doAckHeader) {
        this.doAckHeader = doAckHeader;
    }

	public String getAckOperation() {
		return ackOperation;
	}

	public void setAckOperation(String ackOperation) {
		this.ackOperation = ackOperation;
	}
}
