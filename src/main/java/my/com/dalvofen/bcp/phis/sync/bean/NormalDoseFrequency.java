/*
 * Holds one dose-frequency row of an OrderNormalDrugs item. Its only constructor reads the current
 * ResultSet row and takes the parent drug object in the same call. The parent link is a Jackson
 * back reference, so JSON written from the parent carries these rows without looping back.
 * sync_date, verification_status and parameter2 are not read from the row and stay null until
 * their setters run.
 */
package my.com.dalvofen.bcp.phis.sync.bean;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NormalDoseFrequency")
public class NormalDoseFrequency {

	private long order_normal_seqno;

	private long dose_seqno;

	private String admin_time;

	/**
	 * Read with getDouble, so a NULL DOSE becomes 0.0, the same value as a real zero dose.
	 */
	private double dose;

	private String active_flag;

	private long created_by;

	private Timestamp created_date;

	private long updated_by;

	private Timestamp updated_date;

	/**
	 * Read with getInt, so a NULL QTY_PER_DOSE reads as 0; QTY_PER_DOSE_UOM below is read the same
	 * way.
	 */
	private int qty_per_dose;
	
	private int qty_per_dose_uom;

	private String alt_yn;

	private long phis_dose_seqno;

	private String bcp_flag;

	private Timestamp sync_date;

	private String verification_status;

	private String sync_flag;

	/**
	 * Holds the parent drug passed to the constructor. Unlike the other fields it is
	 * package-private, so other code in the same package can assign it directly.
	 */
	OrderNormalDrugs orderNormalDrugs;
	
	private String parameter2;

	/**
	 * The cursor must be on a row, and the query must provide all 15 labels read here, or
	 * SQLException is thrown. Numeric columns give 0 for NULL, and strings and timestamps give
	 * null. The parent argument is stored as given, including null.
	 */
	public NormalDoseFrequency(ResultSet rs, OrderNormalDrugs orderNormalDrugs)
			throws SQLException {
		this.dose_seqno = rs.getLong("DOSE_SEQNO");
		this.order_normal_seqno = rs.getLong("ORDER_NORMAL_SEQNO");
		this.admin_time = rs.getString("ADMIN_TIME");
		this.dose = rs.getDouble("DOSE");
		// Goes through the setter, which only assigns, so the result is the same as a direct field
		// write.
		this.setQty_per_dose(rs.getInt("QTY_PER_DOSE"));
		this.setQty_per_dose_uom(rs.getInt("QTY_PER_DOSE_UOM"));
		this.alt_yn = rs.getString("ALT_YN");
		this.created_by = rs.getLong("CREATED_BY");
		this.created_date = rs.getTimestamp("CREATED_DATE");
		this.updated_by = rs.getLong("UPDATED_BY");
		this.updated_date = rs.getTimestamp("UPDATED_DATE");
		this.phis_dose_seqno = rs.getLong("PHIS_DOSE_SEQNO");
		this.bcp_flag = rs.getString("BCP_FLAG");
		this.sync_flag = rs.getString("SYNC_FLAG");
		this.active_flag = rs.getString("ACTIVE_FLAG");
		this.orderNormalDrugs = orderNormalDrugs;
	}

	public long getOrder_normal_seqno() {
		return order_normal_seqno;
	}

	public void setOrder_normal_seqno(long order_normal_seqno) {
		this.order_normal_seqno = order_normal_seqno;
	}

	public long getDose_seqno() {
		return dose_seqno;
	}

	public void setDose_seqno(long dose_seqno) {
		this.dose_seqno = dose_seqno;
	}

	public String getAdmin_time() {
		return admin_time;
	}

	public void setAdmin_time(String admin_time) {
		this.admin_time = admin_time;
	}

	public double getDose() {
		return dose;
	}

	public void setDose(double dose) {
		this.dose = dose;
	}

	public String getActive_flag() {
		return active_flag;
	}

	public void setActive_flag(String active_flag) {
		this.active_flag = active_flag;
	}

	public long getCreated_by() {
		return created_by;
	}

	public void setCreated_by(long created_by) {
		this.created_by = created_by;
	}

	public Timestamp getCreated_date() {
		return created_date;
	}

	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}

	public long getUpdated_by() {
		return updated_by;
	}

	public void setUpdated_by(long updated_by) {
		this.updated_by = updated_by;
	}

	public Timestamp getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(Timestamp updated_date) {
		this.updated_date = updated_date;
	}

	public String getAlt_yn() {
		return alt_yn;
	}

	public void setAlt_yn(String alt_yn) {
		this.alt_yn = alt_yn;
	}

	public long getPhis_dose_seqno() {
		return phis_dose_seqno;
	}

	public void setPhis_dose_seqno(long phis_dose_seqno) {
		this.phis_dose_seqno = phis_dose_seqno;
	}

	public String getBcp_flag() {
		return bcp_flag;
	}

	public void setBcp_flag(String bcp_flag) {
		this.bcp_flag = bcp_flag;
	}

	/**
	 * The constructor does not fill this; only setSync_date assigns it, and until then it is null.
	 */
	public Timestamp getSync_date() {
		return sync_date;
	}

	public void setSync_date(Timestamp sync_date) {
		this.sync_date = sync_date;
	}

	/**
	 * Like sync_date, this is never read from the ResultSet and is null until set.
	 */
	public String getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}

	public String getSync_flag() {
		return sync_flag;
	}

	public void setSync_flag(String sync_flag) {
		this.sync_flag = sync_flag;
	}

	/**
	 * Back reference named "NormalDoseFrequency": Jackson omits the parent when writing this
	 * object and sets it from the parent's managed reference of that name when reading.
	 */
	@XmlElement
	@JsonBackReference("NormalDoseFrequency")
	public OrderNormalDrugs getOrderNormalDrugs() {
		return orderNormalDrugs;
	}

	public void setOrderNormalDrugs(OrderNormalDrugs orderNormalDrugs) {
		this.orderNormalDrugs = orderNormalDrugs;
	}

	public int getQty_per_dose() {
		return qty_per_dose;
	}

	public void setQty_per_dose(int qty_per_dose) {
		this.qty_per_dose = qty_per_dose;
	}

	public int getQty_per_dose_uom() {
		return qty_per_dose_uom;
	}

	public void setQty_per_dose_uom(int qty_per_dose_uom) {
		this.qty_per_dose_uom = qty_per_dose_uom;
	}
	
	/**
	 * Not filled by the constructor; only setparameter2 assigns it.
	 */
	public String getparameter2() {
		return parameter2;
	}

	public void setparameter2(String parameter2) {
		this.parameter2 = parameter2;
	}

}
