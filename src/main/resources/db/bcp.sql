-- Workstation (BCP) database only: the workstation's settings row. Load after schema.sql.
-- The connection's search_path is phisprod (see config/workstation.properties).
--
-- ph_bcp_sync_table_seq_map and ph_bcp_remap_ref_key_value stay empty: they are read only for
-- tables that PhIS sends with a bst_phis_ref_column, and the tables listed in phis.sql keep the
-- PhIS keys.

SET search_path TO phisprod;

-- Exactly one row. phis_ipport is the host:port of PhIS's BCPService (a stand-in on this machine),
-- bcp_sync_file_path is the folder the FTP server writes into and the PostgreSQL server reads
-- (COPY FROM); default_post_interval is the number of days the post looks back.
INSERT INTO ph_bcp_details (bcp_archive_file_path, bcp_last_sync_date, bcp_sync_file_path, default_post_interval,
		last_post_date, machine_id, phis_ipport)
	VALUES ('/var/tmp/bcp/sync/SyncArchive', NULL, '/var/tmp/bcp/sync', 7, NULL, 'WS01', '127.0.0.1:18080');
