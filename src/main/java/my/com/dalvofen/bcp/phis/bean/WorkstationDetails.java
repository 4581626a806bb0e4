/*
 * Holds one workstation's record: sequence number, id, IP address, FTP port, user name and
 * password, last sync time and an active flag. The port is kept as a String, so callers must parse
 * it before using it as a number.
 */
package my.com.dalvofen.bcp.phis.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class WorkstationDetails implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0; every other field starts null until its setter is called.
	 */
	private long bwd_seqno;
	private String ws_id;
	private String ws_ip;
	private String ws_ftp_port;
	private String ws_ftp_username;
	private String ws_ftp_pwd;
	private Timestamp ws_last_sync_date;
	/**
	 * Boxed Character, so null is a possible value alongside any flag letter.
	 */
	private Character is_active;
	
	
	
	public long getBwd_seqno() {
		return bwd_seqno;
	}
	public void setBwd_seqno(long bwd_seqno) {
		this.bwd_seqno = bwd_seqno;
	}
	public String getWs_id() {
		return ws_id;
	}
	public void setWs_id(String ws_id) {
		this.ws_id = ws_id;
	}
	public String getWs_ip() {
		return ws_ip;
	}
	public void setWs_ip(String ws_ip) {
		this.ws_ip = ws_ip;
	}
	public String getWs_ftp_port() {
		return ws_ftp_port;
	}
	public void setWs_ftp_port(String ws_ftp_port) {
		this.ws_ftp_port = ws_ftp_port;
	}
	public String getWs_ftp_username() {
		return ws_ftp_username;
	}
	public void setWs_ftp_username(String ws_ftp_username) {
		this.ws_ftp_username = ws_ftp_username;
	}
	public String getWs_ftp_pwd() {
		return ws_ftp_pwd;
	}
	public void setWs_ftp_pwd(String ws_ftp_pwd) {
		this.ws_ftp_pwd = ws_ftp_pwd;
	}
	public Timestamp getWs_last_sync_date() {
		return ws_last_sync_date;
	}
	public void setWs_last_sync_date(Timestamp ws_last_sync_date) {
		this.ws_last_sync_date = ws_last_sync_date;
	}
	public Character getIs_active() {
		return is_active;
	}
	public void setIs_active(Character is_active) {
		this.is_active = is_active;
	}
	
}
