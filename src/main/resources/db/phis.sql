-- PhIS database only: schema phisbcp (workstations, files sent by FTP, saved sync data, error log),
-- the PhIS settings rows and the list of tables PhIS sends to the workstations.
-- Load after schema.sql. The connection's search_path is phisprod, phisbcp (see config/phis.properties).

CREATE SCHEMA phisbcp;
SET search_path TO phisprod, phisbcp;

CREATE TABLE phisbcp.ph_bcp_workstation_dtls (
	bwd_seqno bigint, is_active varchar(1), ws_ftp_port integer, ws_ftp_pwd varchar(255),
	ws_ftp_username varchar(255), ws_id varchar(50), ws_ip varchar(255), ws_last_sync_date timestamp,
	PRIMARY KEY (bwd_seqno)
);
CREATE TABLE phisbcp.ph_bcp_ftp_file_dtls (
	bfd_seqno bigint, created_date timestamp, ftp_filename varchar(255),
	is_transmitted_yn varchar(1) DEFAULT 'N', updated_date timestamp, ws_id varchar(50),
	PRIMARY KEY (bfd_seqno)
);
CREATE TABLE phisbcp.ph_bcp_sync_data (
	bsd_seqno bigint, data_to_sync bytea, PRIMARY KEY (bsd_seqno)
);
CREATE TABLE phisbcp.ph_bcp_errorlog (
	error_seqno bigint, error_date timestamp, error_message text, error_module varchar(50),
	error_query text, PRIMARY KEY (error_seqno)
);

CREATE SEQUENCE phisbcp.ph_bcp_ftp_file_dtls_seq;
CREATE SEQUENCE phisbcp.ph_bcp_sync_data_seq;
CREATE SEQUENCE phisbcp.ph_bcp_errorlog_seq;
-- numbers the exported files
CREATE SEQUENCE phisbcp.ph_bcp_sync_batch_seq;

-- fc_i_bcp_status '1' lets the export run; a NULL bcp_last_sync_date makes the first run an
-- initial (CSV) load. The folder is written by the PostgreSQL server (COPY TO) and read by the
-- program, so both must be able to write it.
INSERT INTO ph_facility_details (bcp_last_sync_date, bcp_sync_file_path, fc_i_bcp_status)
	VALUES (NULL, '/var/tmp/phis/sync', '1');

-- Each run sets the flag to 'Y' while it works and back to 'N' at the end
INSERT INTO ph_ftp_site_param (is_bcp_process_running) VALUES ('N');

-- One workstation on this machine: its FTP server listens on port 2121 with user bcp/bcp, and a
-- NULL ws_last_sync_date gives it an initial load
INSERT INTO phisbcp.ph_bcp_workstation_dtls
	(bwd_seqno, is_active, ws_ftp_port, ws_ftp_pwd, ws_ftp_username, ws_id, ws_ip, ws_last_sync_date)
	VALUES (1, 'Y', 2121, 'bcp', 'bcp', 'WS01', '127.0.0.1', NULL);

-- The master data PhIS sends: sync_type 'B' means as CSV files on the initial load and as JSON
-- rows on later loads. PhIS keys are kept, so no bst_phis_ref_column is needed.
INSERT INTO ph_bcp_sync_tables (bst_seq, bst_table_name, bst_execution_sequence, bst_is_active, sync_type) VALUES
	(1, 'ph_admin_routes', 1, 'Y', 'B'),
	(2, 'ph_departments', 1, 'Y', 'B'),
	(3, 'ph_dosage_forms', 1, 'Y', 'B'),
	(4, 'ph_frequencies', 1, 'Y', 'B'),
	(5, 'ph_generic_names', 1, 'Y', 'B'),
	(6, 'ph_indications', 1, 'Y', 'B'),
	(7, 'ph_labels', 1, 'Y', 'B'),
	(8, 'ph_ref_codes', 1, 'Y', 'B'),
	(9, 'ph_requester_units', 1, 'Y', 'B'),
	(10, 'ph_sec_user', 1, 'Y', 'B'),
	(11, 'ph_uoms', 1, 'Y', 'B'),
	(12, 'ph_drugs', 2, 'Y', 'B'),
	(13, 'ph_frequency_schedules', 2, 'Y', 'B'),
	(14, 'ph_location_setup', 2, 'Y', 'B'),
	(15, 'ph_prescribers', 2, 'Y', 'B'),
	(16, 'ph_dispense_uoms', 3, 'Y', 'B'),
	(17, 'ph_drug_extemps', 3, 'Y', 'B'),
	(18, 'ph_drug_frequencies', 3, 'Y', 'B'),
	(19, 'ph_drug_indications', 3, 'Y', 'B'),
	(20, 'ph_drug_routes', 3, 'Y', 'B'),
	(21, 'ph_location_department', 3, 'Y', 'B'),
	(22, 'ph_unit_product_lists', 3, 'Y', 'B'),
	(23, 'ph_user_locations', 3, 'Y', 'B');
