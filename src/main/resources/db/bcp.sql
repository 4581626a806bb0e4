-- Workstation (BCP) database only: the workstation's settings row and how it keys the patients and
-- orders PhIS sends. Load after schema.sql. The connection's search_path is phisprod (see
-- config/workstation.properties).

SET search_path TO phisprod;

-- Exactly one row. phis_ipport is the host:port of PhIS's BCPService (a stand-in on this machine),
-- bcp_sync_file_path is the folder the FTP server writes into and the PostgreSQL server reads
-- (COPY FROM); default_post_interval is the number of days the post looks back.
INSERT INTO ph_bcp_details (bcp_archive_file_path, bcp_last_sync_date, bcp_sync_file_path, default_post_interval,
		last_post_date, machine_id, phis_ipport)
	VALUES ('/var/tmp/bcp/sync/SyncArchive', NULL, '/var/tmp/bcp/sync', 7, NULL, 'WS01', '127.0.0.1:18080');

-- PhIS's master data keeps PhIS's keys. The patients and orders PhIS sends (phis.sql) get the
-- workstation's own keys: from the column defaults on the initial (CSV) load, and from the
-- sequence in ph_bcp_sync_table_seq_map when a later load adds a row; PhIS's keys go into the
-- phis_* columns.
CREATE SEQUENCE ph_suborder_taper_stat_seq;
ALTER TABLE ph_patients ALTER COLUMN patient_seqno SET DEFAULT nextval('ph_patients_seq');
ALTER TABLE ph_patient_visits ALTER COLUMN visit_seqno SET DEFAULT nextval('ph_patient_visits_seq');
ALTER TABLE ph_medication_orders ALTER COLUMN order_seqno SET DEFAULT nextval('ph_medication_orders_seq');
ALTER TABLE ph_order_normal_drugs ALTER COLUMN order_normal_seqno SET DEFAULT nextval('ph_order_normal_drugs_seq');
ALTER TABLE ph_normal_dose_frequency ALTER COLUMN dose_seqno SET DEFAULT nextval('ph_normal_dose_frequency_seq');
ALTER TABLE ph_suborder_taper_stat ALTER COLUMN suborder_ts_seqno SET DEFAULT nextval('ph_suborder_taper_stat_seq');
ALTER TABLE ph_mar ALTER COLUMN mar_seqno SET DEFAULT nextval('ph_mar_seq');

INSERT INTO ph_bcp_sync_table_seq_map (table_name, sequence_name) VALUES
	('ph_patients', 'ph_patients_seq'),
	('ph_patient_visits', 'ph_patient_visits_seq'),
	('ph_medication_orders', 'ph_medication_orders_seq'),
	('ph_order_normal_drugs', 'ph_order_normal_drugs_seq'),
	('ph_normal_dose_frequency', 'ph_normal_dose_frequency_seq'),
	('ph_suborder_taper_stat', 'ph_suborder_taper_stat_seq');

-- A later load puts the workstation's key of the parent row in place of PhIS's key: in
-- table_name's column ref_key_col_name, the ref_key_col_name of the ref_table_name row whose
-- phis_ref_key_col_name is PhIS's key (the initial load links them by the phis_* columns).
INSERT INTO ph_bcp_remap_ref_key_value (table_name, ref_table_name, ref_key_col_name, phis_ref_key_col_name) VALUES
	('ph_patient_visits', 'ph_patients', 'patient_seqno', 'phis_patient_seqno'),
	('ph_medication_orders', 'ph_patients', 'patient_seqno', 'phis_patient_seqno'),
	('ph_medication_orders', 'ph_patient_visits', 'visit_seqno', 'phis_visit_seqno'),
	('ph_order_normal_drugs', 'ph_patients', 'patient_seqno', 'phis_patient_seqno'),
	('ph_order_normal_drugs', 'ph_patient_visits', 'visit_seqno', 'phis_visit_seqno'),
	('ph_order_normal_drugs', 'ph_medication_orders', 'order_seqno', 'phis_order_seqno'),
	('ph_normal_dose_frequency', 'ph_order_normal_drugs', 'order_normal_seqno', 'phis_order_normal_seqno'),
	('ph_suborder_taper_stat', 'ph_patients', 'patient_seqno', 'phis_patient_seqno'),
	('ph_suborder_taper_stat', 'ph_patient_visits', 'visit_seqno', 'phis_visit_seqno'),
	('ph_suborder_taper_stat', 'ph_order_normal_drugs', 'order_normal_seqno', 'phis_order_normal_seqno');
