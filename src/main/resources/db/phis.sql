-- PhIS database only: schema phisbcp (workstations, files sent by FTP, saved sync data, error log),
-- the PhIS settings rows, the list of tables PhIS sends to the workstations and PhIS's example
-- patient.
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

-- The patients and their orders PhIS sends. The workstation draws its own keys for them and keeps
-- PhIS's keys in its phis_* columns: the initial load's query (bst_sync_query) names PhIS's keys
-- phis_*, later loads send the columns listed (bst_columns_name), PhIS's key first, and find the
-- workstation's row by bst_phis_ref_column. ph_mar has no column for PhIS's MAR key, so its rows
-- come with the initial load only (sync_type 'I').
INSERT INTO ph_bcp_sync_tables (bst_seq, bst_table_name, bst_execution_sequence, bst_is_active, sync_type,
		bst_phis_ref_column, bst_sync_selected_col, bst_columns_name, bst_sync_by_query, bst_sync_query) VALUES
	(24, 'ph_patients', 4, 'Y', 'B', 'phis_patient_seqno', 'Y',
		'patient_seqno, patient_mrn, patient_idno, patient_id_type, full_name, dob, gender, active_flag, bcp_flag, '
		'created_by, created_date, updated_by, updated_date', 'Y',
		'SELECT patient_seqno AS phis_patient_seqno, patient_mrn, patient_idno, patient_id_type, full_name, dob, gender, '
		'active_flag, bcp_flag, created_by, created_date, updated_by, updated_date FROM ph_patients'),
	(25, 'ph_patient_visits', 5, 'Y', 'B', 'phis_visit_seqno', 'Y',
		'visit_seqno, patient_seqno, visit_no, visit_type, visit_date, visit_location_seqno, department_seqno, bed_no, '
		'patient_weight, visit_status, provision_discharge, active_flag, bcp_flag, created_by, created_date, updated_by, '
		'updated_date', 'Y',
		'SELECT visit_seqno AS phis_visit_seqno, patient_seqno AS phis_patient_seqno, visit_no, visit_type, visit_date, '
		'visit_location_seqno, department_seqno, bed_no, patient_weight, visit_status, provision_discharge, active_flag, '
		'bcp_flag, created_by, created_date, updated_by, updated_date FROM ph_patient_visits'),
	(26, 'ph_medication_orders', 6, 'Y', 'B', 'phis_order_seqno', 'Y',
		'order_seqno, patient_seqno, visit_seqno, ord_txn_number, order_type, order_status, discharge_medication, '
		'confirm_by, confirm_datetime, active_flag, bcp_flag, created_by, created_date, updated_by, updated_date', 'Y',
		'SELECT order_seqno AS phis_order_seqno, visit_seqno AS phis_visit_seqno, ord_txn_number, order_type, '
		'order_status, discharge_medication, confirm_by, confirm_datetime, active_flag, bcp_flag, created_by, '
		'created_date, updated_by, updated_date FROM ph_medication_orders'),
	(27, 'ph_order_normal_drugs', 7, 'Y', 'B', 'phis_order_normal_seqno', 'Y',
		'order_normal_seqno, order_seqno, patient_seqno, visit_seqno, drug_seqno, freq_seqno, uom_seqno, '
		'drug_route_seqno, dosage, dosage_unit, duration, duration_code, start_date_time, end_date_time, order_qty, '
		'dispense_location_seqno, ward_stock, own_medication, order_status, active_flag, bcp_flag, created_by, '
		'created_date, updated_by, updated_date', 'Y',
		'SELECT order_normal_seqno AS phis_order_normal_seqno, order_seqno AS phis_order_seqno, drug_seqno, freq_seqno, '
		'uom_seqno, drug_route_seqno, dosage, dosage_unit, duration, duration_code, start_date_time, end_date_time, '
		'order_qty, dispense_location_seqno, ward_stock, own_medication, order_status, active_flag, bcp_flag, '
		'created_by, created_date, updated_by, updated_date FROM ph_order_normal_drugs'),
	(28, 'ph_normal_dose_frequency', 8, 'Y', 'B', 'phis_dose_seqno', 'Y',
		'dose_seqno, order_normal_seqno, admin_time, dose, active_flag, bcp_flag, created_by, created_date, updated_by, '
		'updated_date', 'Y',
		'SELECT dose_seqno AS phis_dose_seqno, order_normal_seqno AS phis_order_normal_seqno, admin_time, dose, '
		'active_flag, bcp_flag, created_by, created_date, updated_by, updated_date FROM ph_normal_dose_frequency'),
	(29, 'ph_suborder_taper_stat', 8, 'Y', 'B', 'phis_suborder_ts_seqno', 'Y',
		'suborder_ts_seqno, order_normal_seqno, patient_seqno, visit_seqno, sub_order_type, drug_seqno, freq_seqno, '
		'uom_seqno, dosage, duration, duration_code, start_date_time, end_date_time, order_qty, order_status, '
		'active_flag, bcp_flag, created_by, created_date, updated_by, updated_date', 'Y',
		'SELECT suborder_ts_seqno AS phis_suborder_ts_seqno, order_normal_seqno AS phis_order_normal_seqno, '
		'sub_order_type, drug_seqno, freq_seqno, uom_seqno, dosage, duration, duration_code, start_date_time, '
		'end_date_time, order_qty, order_status, active_flag, bcp_flag, created_by, created_date, updated_by, '
		'updated_date FROM ph_suborder_taper_stat'),
	(30, 'ph_mar', 8, 'Y', 'I', NULL, NULL, NULL, 'Y',
		'SELECT order_seqno AS phis_order_seqno, order_child_seq, ord_trxn_no, order_type, drug_code, drug_desc, '
		'dosage, dose_uom, quantity, freq_code, freq_desc, freq_type, mar_type, admin_route_code, admin_route_desc, '
		'duration, duration_code, status, own_medication, floorstock_yn, prescriber_name, patient_fullname, '
		'patient_idno, patient_mrn, patient_weight, bed_no, loc_seqno, sched_adm_datetime, order_start_datetime, '
		'order_end_datetime, active_flag, created_by, created_date FROM ph_mar');

-- PhIS's example patient, dated from the day the data is loaded (at midnight, so that a run
-- soon after loading finds nothing changed): an inpatient in the Inpatient
-- Pharmacy's ward (location 2, example.sql) with one order of metformin 500 mg, 1 tablet twice
-- daily (drug 4 with its BD frequency, ph_drug_frequencies 8) for 7 days, its two daily doses and
-- its medication chart (MAR) rows. PhIS's keys start at 9001; bcp_flag 'N' marks PhIS's rows.
INSERT INTO ph_patients (patient_seqno, patient_mrn, patient_idno, patient_id_type, full_name, dob, gender,
		active_flag, bcp_flag, created_by, created_date, updated_by, updated_date)
	VALUES (9001, 'MRN00009001', '700101105555', '02-2', 'ALI BIN HASSAN', '1970-01-01', 'M', 'A', 'N',
		1, current_date, 1, current_date);
INSERT INTO ph_patient_visits (visit_seqno, patient_seqno, visit_no, visit_type, visit_date, visit_location_seqno,
		department_seqno, bed_no, patient_weight, visit_status, provision_discharge, active_flag, bcp_flag, created_by,
		created_date, updated_by, updated_date)
	VALUES (9101, 9001, 'V00009101', 'I', current_date - 1, 2, 1, 'W1-B12', 70, 'A', 'N', 'A', 'N',
		1, current_date, 1, current_date);
INSERT INTO ph_medication_orders (order_seqno, patient_seqno, visit_seqno, ord_txn_number, order_type, order_status,
		discharge_medication, confirm_by, confirm_datetime, active_flag, bcp_flag, created_by, created_date, updated_by,
		updated_date)
	VALUES (9201, 9001, 9101, 'RX00009201', 'NM', 'OR', 'N', 1, current_date, 'A', 'N', 1, current_date, 1, current_date);
INSERT INTO ph_order_normal_drugs (order_normal_seqno, order_seqno, patient_seqno, visit_seqno, drug_seqno, freq_seqno,
		uom_seqno, drug_route_seqno, dosage, dosage_unit, duration, duration_code, start_date_time, end_date_time,
		order_qty, dispense_location_seqno, ward_stock, own_medication, order_status, active_flag, bcp_flag, created_by,
		created_date, updated_by, updated_date)
	VALUES (9301, 9201, 9001, 9101, 4, 8, 3, 4, 1, 'TAB', 7, 'D', current_date, current_date + 7, 14, 2, 'N', 'N',
		'OR', 'A', 'N', 1, current_date, 1, current_date);
INSERT INTO ph_normal_dose_frequency (dose_seqno, order_normal_seqno, admin_time, dose, active_flag, bcp_flag,
		created_by, created_date, updated_by, updated_date) VALUES
	(9401, 9301, '08:00:00', 1, 'A', 'N', 1, current_date, 1, current_date),
	(9402, 9301, '20:00:00', 1, 'A', 'N', 1, current_date, 1, current_date);
-- one row per dose: 08:00 and 20:00 on each of the 7 days
INSERT INTO ph_mar (mar_seqno, order_seqno, order_child_seq, patient_seqno, visit_seqno, ord_trxn_no, order_type,
		drug_code, drug_desc, dosage, dose_uom, quantity, freq_code, freq_desc, freq_type, mar_type, admin_route_code,
		admin_route_desc, duration, duration_code, status, own_medication, floorstock_yn, prescriber_name,
		patient_fullname, patient_idno, patient_mrn, patient_weight, bed_no, loc_seqno, sched_adm_datetime,
		order_start_datetime, order_end_datetime, active_flag, created_by, created_date)
	SELECT 9500 + row_number() OVER (ORDER BY day, dose_time), 9201, 9301, 9001, 9101, 'RX00009201', 'NM',
		'MET500T', 'METFORMIN 500MG TABLET', 1, 'TAB', 1, 'BD', 'BD (twice daily)', 'Regular', 'SCH', 'PO', 'Oral',
		7, 'D', 'OA', 'N', 'N', 'Admin Pharmacist', 'ALI BIN HASSAN', '700101105555', 'MRN00009001', 70, 'W1-B12', 2,
		current_date + day + dose_time, current_date, current_date + 7, 'A', 1, current_date
	FROM generate_series(0, 6) AS day, (VALUES (time '08:00'), (time '20:00')) AS doses (dose_time);
