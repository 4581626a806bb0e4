/*
 * Plain holder for one file-transfer record: a sequence number, the workstation id, the file name,
 * a transmitted flag, and created and updated timestamps. There is no constructor logic, so a new
 * instance has sequence 0 and null in every other field until the setters are called.
 */
package my.com.dalvofen.bcp.phis.bean;

import java.sql.Timestamp;

public class FTPFileDetails {
	
	private long bfd_seqno;
	private String ws_id;
	private String ftp_filename;
	/**
	 * A boxed Character, so null is possible and distinct from any flag value.
	 */
	private Character is_transmitted_yn;
	private Timestamp created_date;
	private Timestamp updated_date;
	
	
	public long getBfd_seqno() {
		return bfd_seqno;
	}
	public void setBfd_seqno(long bfd_seqno) {
		this.bfd_seqno = bfd_seqno;
	}
	public String getWs_id() {
		return ws_id;
	}
	public void setWs_id(String ws_id) {
		this.ws_id = ws_id;
	}
	public String getFtp_filename() {
		return ftp_filename;
	}
	public void setFtp_filename(String ftp_filename) {
		this.ftp_filename = ftp_filename;
	}
	public Character getIs_transmitted_yn() {
		return is_transmitted_yn;
	}
	public void setIs_transmitted_yn(Character is_transmitted_yn) {
		this.is_transmitted_yn = is_transmitted_yn;
	}
	public Timestamp getCreated_date() {
		return created_date;
	}
	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}
	public Timestamp getUpdated_date() {
		return updated_date;
	}
	public void setUpdated_date(Timestamp updated_date) {
		this.updated_date = updated_date;
	}

}
