/*
 * Holds one dispense line read from the current row of a JDBC ResultSet, linked to its parent
 * Dispensing and to a list of DispenseNormalAltDrug children. Each constructor only reads the row
 * the caller has positioned and never advances it. The first constructor lets a three-entry list
 * override the quantity, start date and duration and derives the end date. The second takes
 * quantity, dates and duration from a map. Both derive prev_dispensed_qty, and the Jackson
 * annotations on the getters keep the parent-child links from recursing during JSON output.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DispenseNormal")
public class DispenseNormal {

    private long disp_normal_seqno;
    private long disp_seq;
    private long drug_seqno;
    private String ord_txn_number;
    private double dispensed_qty;
    private String dispense_status;
    private String freshly_prepare_yn;
    private Timestamp duration_start;
    private Timestamp duration_end;
    private String dispensing_remarks;
    private String active_flag;
    private long order_normal_seqno;
    private long freq_seqno;
    private long bal_qty;
    private int supply_duration;
    private long allocation_qty;
    private long order_uom_seqno;
    private long drug_route_seqno;
	long createdBy;
	Timestamp createdDate;
	long updatedBy;
	Timestamp updatedDate;
	double dosage;
	long prev_disp_normal_seqno;
	/**
	 * Derived in the constructors as order_qty minus bal_qty minus dispensed_qty, not read from a
	 * column; later setter calls on those three fields do not recompute it.
	 */
	double prev_dispensed_qty;
	long phis_disp_normal_seqno;
	String bcpFlag;
	String syncFlag;
	/**
	 * Parent record taken from the constructor argument; this class does not add itself to the
	 * parent.
	 */
	Dispensing dispensing;
	private long uomSeqno;
	/**
	 * Neither constructor assigns this, so it stays null until setparameter2 is called.
	 */
	String parameter2;
    private long order_qty;
    private long dispensed_uom;
    private String alt_drug_flag;
    private String duration_unit;
    /**
     * Starts empty; neither constructor loads alternative drugs, so callers fill this list or
     * replace it through the setter.
     */
    private List<DispenseNormalAltDrug> dispenseNormalAltDrugs = new ArrayList<DispenseNormalAltDrug>();
    private String suborder_ts_seqno;
    private String taper_stat_ind;
    
	/**
	 * startDuration must be non-null, and when it is empty every value comes from the row.
	 * Otherwise index 0 is the dispensed quantity, index 1 a Timestamp or null used as the start,
	 * and index 2 an Integer giving the supply duration in days.
	 */
	public DispenseNormal(ResultSet rs, Dispensing dispensing, List startDuration) throws SQLException, ParseException
	{
		this.dispensing = dispensing;
		disp_normal_seqno = rs.getLong("DISP_NORMAL_SEQNO");
		disp_seq = rs.getLong("DISP_SEQ");
		drug_seqno = rs.getLong("DRUG_SEQNO");
		ord_txn_number = rs.getString("ORD_TXN_NUMBER");
		// Index 0 is read through toString, so a Number or a numeric String both work; non-numeric
		// text throws NumberFormatException.
		if(!startDuration.isEmpty()) {
			dispensed_qty = Double.parseDouble(startDuration.get(0).toString());
		} else {
			dispensed_qty = rs.getDouble("DISPENSED_QTY");
		}
		dispense_status = rs.getString("DISPENSE_STATUS");
		freshly_prepare_yn = rs.getString("FRESHLY_PREPARE_YN");
		Timestamp enddate = null;
		Timestamp date = null;;
		Timestamp date2 = null;
		if(!startDuration.isEmpty()) {
			duration_start = (Timestamp) startDuration.get(1);
			// With a null start, duration_start and duration_end both end up null and no end date
			// is computed.
			if(startDuration.get(1) != null){
				date = (Timestamp) startDuration.get(1);
		    	Calendar c = Calendar.getInstance();
				c.setTime(date); 
				// The end is the start plus index 2 days on a Calendar in the default time zone,
				// e.g. midnight on day 10 with a duration of 5 gives midnight on day 15. The (int)
				// cast unboxes through Integer, so any other type throws ClassCastException.
				c.add(Calendar.DATE, (int) startDuration.get(2));
				enddate = new Timestamp(c.getTimeInMillis());
				// Writes the computed end date to standard output each time this path runs.
				System.out.println(enddate);
			}
			duration_end = enddate != null ? new Timestamp(enddate.getTime()) : null;
		} else {
			duration_start = rs.getTimestamp("DURATION_START");
			duration_end = rs.getTimestamp("DURATION_END");
		}
		dispensing_remarks = rs.getString("DISPENSING_REMARKS");
		order_normal_seqno = rs.getLong("ORDER_NORMAL_SEQNO");
		if(!startDuration.isEmpty()) {
			// Index 2 is read a second time, here through its text, so it must also print as a
			// plain integer.
			supply_duration = Integer.parseInt(startDuration.get(2).toString());
		} else {
			supply_duration = rs.getInt("DURATION");
		}
		active_flag = rs.getString("ACTIVE_FLAG");
		createdBy = rs.getLong("CREATED_BY");
		createdDate = rs.getTimestamp("CREATED_DATE");   
		updatedBy = rs.getLong("UPDATED_BY");  
		updatedDate = rs.getTimestamp("UPDATED_DATE");
		// DOSAGE is fetched as a float and widened, so the stored double carries only float
		// precision.
		dosage = rs.getFloat("DOSAGE");
		prev_disp_normal_seqno = rs.getLong("PREV_DISP_NORMAL_SEQNO");
		phis_disp_normal_seqno = rs.getLong("PHIS_DISP_NORMAL_SEQNO");
		bcpFlag = rs.getString("BCP_FLAG");
		syncFlag = rs.getString("SYNC_FLAG");
		freq_seqno = rs.getLong("FREQ_SEQNO");
		this.order_qty = rs.getLong("ORDER_QTY");
		this.bal_qty = rs.getLong("BAL_QTY");
		// Must follow the assignments of dispensed_qty, order_qty and bal_qty, e.g. order 30,
		// balance 10 and dispensed 5 give 15. On the list path the dispensed amount is the list
		// value, not the DISPENSED_QTY column.
		this.prev_dispensed_qty = order_qty - bal_qty - dispensed_qty;
		this.allocation_qty = rs.getLong("ALLOCATION_QTY");
		this.drug_route_seqno = rs.getLong("DRUG_ROUTE_SEQNO");
		this.order_uom_seqno = rs.getLong("ORDER_UOM_SEQNO");
		this.uomSeqno = rs.getLong("UOM_SEQNO");
		this.dispensed_uom = rs.getLong("DISPENSED_UOM");
		this.alt_drug_flag = rs.getString("ALT_DRUG_FLAG");
		this.duration_unit = rs.getString("DURATION_UNIT");
		this.suborder_ts_seqno = rs.getString("SUBORDER_TS_SEQNO");
		this.taper_stat_ind = rs.getString("taper_stat_ind");
	}
	
	/**
	 * Quantity, dates and duration come from the map, so the DISPENSED_QTY, DURATION_START,
	 * DURATION_END and DURATION columns are not read.
	 */
	public DispenseNormal( ResultSet rs, Dispensing dispensing2, Map<String, Object> map) throws SQLException 
	{
		this.dispensing = dispensing2;
		disp_normal_seqno = rs.getLong("DISP_NORMAL_SEQNO");
		disp_seq = rs.getLong("DISP_SEQ");
		drug_seqno = rs.getLong("DRUG_SEQNO");
		ord_txn_number = rs.getString("ORD_TXN_NUMBER");
		// A missing or null DISP_QTY gives 0; otherwise the value must be a Double, since the cast
		// unboxes through Double and another Number type throws ClassCastException.
		dispensed_qty = map.get("DISP_QTY") != null ? (double) map.get("DISP_QTY") :0;
		dispense_status = rs.getString("DISPENSE_STATUS");
		freshly_prepare_yn = rs.getString("FRESHLY_PREPARE_YN");
		// Absent keys give null dates; END_DATE is taken as given and not checked against
		// START_DATE or DURATION.
		duration_start = (Timestamp) map.get("START_DATE");
		duration_end = (Timestamp) map.get("END_DATE");
		// DURATION must be present and an Integer; a null value throws NullPointerException on
		// unboxing.
		supply_duration = (int) map.get("DURATION");
		dispensing_remarks = rs.getString("DISPENSING_REMARKS");
		order_normal_seqno = rs.getLong("ORDER_NORMAL_SEQNO");
		active_flag = rs.getString("ACTIVE_FLAG");
		createdBy = rs.getLong("CREATED_BY");
		createdDate = rs.getTimestamp("CREATED_DATE");
		updatedBy = rs.getLong("UPDATED_BY");
		updatedDate = rs.getTimestamp("UPDATED_DATE");
		dosage = rs.getFloat("DOSAGE");
		prev_disp_normal_seqno = rs.getLong("PREV_DISP_NORMAL_SEQNO");
		phis_disp_normal_seqno = rs.getLong("PHIS_DISP_NORMAL_SEQNO");
		bcpFlag = rs.getString("BCP_FLAG");
		syncFlag = rs.getString("SYNC_FLAG");
		freq_seqno = rs.getLong("FREQ_SEQNO");
		this.order_qty = rs.getLong("ORDER_QTY");
		this.bal_qty = rs.getLong("BAL_QTY");
		// Same derivation as the first constructor, using the map quantity, e.g. order 20, balance
		// 0 and DISP_QTY 20.0 give 0.
		this.prev_dispensed_qty = order_qty - bal_qty -dispensed_qty;
		this.allocation_qty  = rs.getLong("ALLOCATION_QTY");
		this.drug_route_seqno = rs.getLong("DRUG_ROUTE_SEQNO");
		this.order_uom_seqno = rs.getLong("ORDER_UOM_SEQNO");
		this.uomSeqno = rs.getLong("UOM_SEQNO");
		this.dispensed_uom = rs.getLong("DISPENSED_UOM");
		this.alt_drug_flag = rs.getString("ALT_DRUG_FLAG");
		this.duration_unit = rs.getString("DURATION_UNIT");
		this.suborder_ts_seqno = rs.getString("SUBORDER_TS_SEQNO");
		this.taper_stat_ind = rs.getString("TAPER_STAT_IND");
	}

	public long getDisp_normal_seqno() {
		return disp_normal_seqno;
	}

	public void setDisp_normal_seqno(long disp_normal_seqno) {
		this.disp_normal_seqno = disp_normal_seqno;
	}

	public long getDisp_seq() {
		return disp_seq;
	}

	public void setDisp_seq(long disp_seq) {
		this.disp_seq = disp_seq;
	}

	public long getDrug_seqno() {
		return drug_seqno;
	}

	public void setDrug_seqno(long drug_seqno) {
		this.drug_seqno = drug_seqno;
	}

	public String getOrd_txn_number() {
		return ord_txn_number;
	}

	public void setOrd_txn_number(String ord_txn_number) {
		this.ord_txn_number = ord_txn_number;
	}

	public double getDispensed_qty() {
		return dispensed_qty;
	}

	public void setDispensed_qty(double dispensed_qty) {
		this.dispensed_qty = dispensed_qty;
	}

	public String getDispense_status() {
		return dispense_status;
	}

	public void setDispense_status(String dispense_status) {
		this.dispense_status = dispense_status;
	}

	public String getFreshly_prepare_yn() {
		return freshly_prepare_yn;
	}

	public void setFreshly_prepare_yn(String freshly_prepare_yn) {
		this.freshly_prepare_yn = freshly_prepare_yn;
	}

	public Timestamp getDuration_start() {
		return duration_start;
	}

	public void setDuration_start(Timestamp duration_start) {
		this.duration_start = duration_start;
	}

	public Timestamp getDuration_end() {
		return duration_end;
	}

	public void setDuration_end(Timestamp duration_end) {
		this.duration_end = duration_end;
	}

	public String getDispensing_remarks() {
		return dispensing_remarks;
	}

	public void setDispensing_remarks(String dispensing_remarks) {
		this.dispensing_remarks = dispensing_remarks;
	}

	public String getActive_flag() {
		return active_flag;
	}

	public void setActive_flag(String active_flag) {
		this.active_flag = active_flag;
	}

	public long getOrder_normal_seqno() {
		return order_normal_seqno;
	}

	public void setOrder_normal_seqno(long order_normal_seqno) {
		this.order_normal_seqno = order_normal_seqno;
	}

    public int getSupply_duration() {
		return supply_duration;
	}

	public void setSupply_duration(int supply_duration) {
		this.supply_duration = supply_duration;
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

	public double getDosage() {
		return dosage;
	}

	public void setDosage(double dosage) {
		this.dosage = dosage;
	}

	public long getPrev_disp_normal_seqno() {
		return prev_disp_normal_seqno;
	}

	public void setPrev_disp_normal_seqno(long prev_disp_normal_seqno) {
		this.prev_disp_normal_seqno = prev_disp_normal_seqno;
	}

	public double getPrev_dispensed_qty() {
		return prev_dispensed_qty;
	}

	/**
	 * Stores the value as given; it is not checked against the order, balance and dispensed
	 * quantities.
	 */
	public void setPrev_dispensed_qty(double prev_dispensed_qty) {
		this.prev_dispensed_qty = prev_dispensed_qty;
	}
	
	/**
	 * Jackson leaves this back reference out when writing, so serializing a Dispensing through its
	 * lines does not loop back to it; when reading, it is filled from the enclosing Dispensing.
	 */
	@XmlElement
	@JsonBackReference(value = "DispenseNormal")
	public Dispensing getDispensing() {
		return dispensing;
	}

	public void setDispensing(Dispensing dispensing) {
		this.dispensing = dispensing;
	}
	
	/**
	 * Managed side of the DispenseNormalAltDrug pair: children are written here and their own link
	 * back to this line is left out.
	 */
	@XmlElement
	@JsonManagedReference(value = "DispenseNormalAltDrug")
	public List<DispenseNormalAltDrug> getDispenseNormalAltDrugs() {
		return dispenseNormalAltDrugs;
	}

	/**
	 * Replaces the list object itself, so a list obtained earlier from the getter is no longer
	 * attached.
	 */
	public void setDispenseNormalAltDrugs(List<DispenseNormalAltDrug> dispenseNormalAltDrugs) {
		this.dispenseNormalAltDrugs = dispenseNormalAltDrugs;
	}

	public long getPhis_disp_normal_seqno() {
		return phis_disp_normal_seqno;
	}

	public void setPhis_disp_normal_seqno(long phis_disp_normal_seqno) {
		this.phis_disp_normal_seqno = phis_disp_normal_seqno;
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

	public long getFreq_seqno() {
		return freq_seqno;
	}

	public void setFreq_seqno(long freq_seqno) {
		this.freq_seqno = freq_seqno;
	}
	
	public long getBal_qty() {
		return bal_qty;
	}

	public void setBal_qty(long bal_qty) {
		this.bal_qty = bal_qty;
	}

	public long getAllocation_qty() {
		return allocation_qty;
	}

	public void setAllocation_qty(long allocation_qty) {
		this.allocation_qty = allocation_qty;
	}

	public String getparameter2() {
		return parameter2;
	}

	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
	
	public long getDrug_route_seqno() {
		return drug_route_seqno;
	}

	public void setDrug_route_seqno(long drug_route_seqno) {
		this.drug_route_seqno = drug_route_seqno;
	}

	public long getOrder_uom_seqno() {
		return order_uom_seqno;
	}

	public void setOrder_uom_seqno(long order_uom_seqno) {
		this.order_uom_seqno = order_uom_seqno;
	}

	public long getUomSeqno() {
		return uomSeqno;
	}

	public void setUomSeqno(long uomSeqno) {
		this.uomSeqno = uomSeqno;
	}

	public long getOrder_qty() {
		return order_qty;
	}

	public void setOrder_qty(long order_qty) {
		this.order_qty = order_qty;
	}

	public long getDispensed_uom() {
		return dispensed_uom;
	}

	public void setDispensed_uom(long dispensed_uom) {
		this.dispensed_uom = dispensed_uom;
	}
	
	public String getAlt_drug_flag() {
		return alt_drug_flag;
	}

	public void setAlt_drug_flag(String alt_drug_flag) {
		this.alt_drug_flag = alt_drug_flag;
	}

	public String getDuration_unit() {
		return duration_unit;
	}

	public void setDuration_unit(String duration_unit) {
		this.duration_unit = duration_unit;
	}

	public String getSuborder_ts_seqno() {
		return suborder_ts_seqno;
	}

	public void setSuborder_ts_seqno(String suborder_ts_seqno) {
		this.suborder_ts_seqno = suborder_ts_seqno;
	}

	public String getTaper_stat_ind() {
		return taper_stat_ind;
	}

	public void setTaper_stat_ind(String taper_stat_ind) {
		this.taper_stat_ind = taper_stat_ind;
	}
}
