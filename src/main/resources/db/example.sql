-- Example data for trying the programs; loads into the PhIS database and into a workstation
-- database alike. Login admin / admin: usr_password is the lowercase hex MD5 of the password.

SET search_path TO phisprod;

INSERT INTO ph_sec_user (usr_id, usr_loginname, usr_password, usr_lastname, usr_firstname, active_flag,
		created_by, created_date, updated_by, updated_date, usr_bcp_access)
	VALUES (1, 'admin', md5('admin'), 'Admin', 'Pharmacist', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00', 'Y');

-- The same user as an active prescriber (orders are confirmed by the logged-in user)
INSERT INTO ph_prescribers (prescriber_seqno, usr_id, prescriber_name, prescriber_code, active_flag,
		created_by, created_date, updated_by, updated_date)
	VALUES (1, 1, 'Admin Pharmacist', 'P001', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_requester_units (rqstr_seqno, active_flag, created_by, created_date, updated_by, updated_date) VALUES
	(1, 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

-- Two dispensing locations; the first is the user's default
INSERT INTO ph_location_setup (loc_setup_seqno, code, description, disp_loc_code_label, dispense_loc_value,
		disp_location, rqstr_seqno, default_dispense_duration, outpatient_yn, inpatient_yn, walkin_yn,
		emergency_yn, daycare_yn, active_flag, created_by, created_date, updated_by, updated_date) VALUES
	(1, 'OPD', 'Outpatient Pharmacy', 'OP', 'OP', 'Y', 1, 7, 'Y', 'N', 'Y', 'N', 'N', 'A',
		1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'IPD', 'Inpatient Pharmacy', 'IP', 'IP', 'Y', 2, 7, 'N', 'Y', 'N', 'Y', 'Y', 'A',
		1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_user_locations (usrloc_seqno, usr_id, loc_setup_seqno, default_yn, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 1, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 1, 2, 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_departments (dept_seqno, dept_code, dept_desc, active_flag, created_by, created_date, updated_by,
		updated_date) VALUES
	(1, 'MED', 'Medical', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'SUR', 'Surgical', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'PAE', 'Paediatric', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_location_department (loc_dept_seqno, loc_setup_seqno, dept_seqno, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 1, 1, 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 1, 2, 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 2, 1, 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 2, 3, 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_uoms (uom_seqno, uom_abbreviation, uom_desc, uom_local_desc, active_flag, created_by, created_date,
		updated_by, updated_date) VALUES
	(1, 'mg', 'Milligram', 'miligram', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'ml', 'Millilitre', 'mililiter', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'TAB', 'Tablet', 'biji', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 'CAP', 'Capsule', 'kapsul', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(5, 'BTL', 'Bottle', 'botol', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_generic_names (generic_seqno, generic_desc, active_flag, created_by, created_date, updated_by,
		updated_date) VALUES
	(1, 'Paracetamol', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'Amoxicillin', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'Metformin', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

-- parameter2 'Y' marks a liquid form
INSERT INTO ph_dosage_forms (dosage_seqno, dosage_desc, parameter1, parameter2, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 'Tablet', 'N', 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'Capsule', 'N', 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'Syrup', 'N', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_labels (label_seqno, desc_english, desc_local, active_flag, created_by, created_date, updated_by,
		updated_date) VALUES
	(1, 'Take after food', 'Makan selepas makan', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'Swallow whole', 'Telan terus', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'Complete the course', 'Habiskan ubat', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 'Shake well before use', 'Goncang sebelum guna', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_indications (indication_seqno, indication_desc, indication_local, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 'Fever', 'Demam', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'Infection', 'Jangkitan', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'Diabetes', 'Kencing manis', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

-- route_code, route_desc, route_local_desc, route_status, administration_factor and route_factor
-- are read by position
INSERT INTO ph_admin_routes (route_seqno, route_code, route_desc, route_local_desc, route_status,
		administration_factor, route_factor, method_english, method_malay, active_flag, created_by, created_date,
		updated_by, updated_date)
	VALUES (1, 'PO', 'Oral', 'Melalui mulut', 'A', 1, 1, 'Take', 'Makan', 'A', 1, '2025-01-01 00:00:00', 1,
		'2025-01-01 00:00:00');

-- mar_type decides how the medication chart schedules doses: SCH uses ph_frequency_schedules
INSERT INTO ph_frequencies (freq_seqno, freq_code, freq_desc, freq_english_desc, freq_local_desc, type, freq_status,
		noofadmin, noofadmin_duration_type, interval_value, interval_duration_type, scheduled_yn, mar_type,
		sunday_yn, monday_yn, tuesday_yn, wednesday_yn, thursday_yn, friday_yn, saturday_yn, active_flag,
		created_by, created_date, updated_by, updated_date) VALUES
	(1, 'OD', 'OD (once daily)', 'Once a day', 'Sekali sehari', 'Regular', 'A', 1, 'Days', 1, 'Days', 'Y', 'SCH',
		'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'BD', 'BD (twice daily)', 'Twice a day', 'Dua kali sehari', 'Regular', 'A', 2, 'Days', 1, 'Days', 'Y', 'SCH',
		'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'TDS', 'TDS (three times daily)', 'Three times a day', 'Tiga kali sehari', 'Regular', 'A', 3, 'Days', 1,
		'Days', 'Y', 'SCH', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 'PRN', 'PRN', 'When necessary', 'Bila perlu', 'Prn', 'A', 1, 'Days', 1, 'Days', 'N', 'PRN',
		'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(5, 'STAT', 'STAT', 'Immediately', 'Segera', 'Stat', 'A', 1, 'Days', 1, 'Days', 'N', 'STAT',
		'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_frequency_schedules (schedule_seqno, freq_seqno, schedule_time, active_flag, created_by, created_date,
		updated_by, updated_date) VALUES
	(1, 1, '08:00:00', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 2, '08:00:00', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 2, '20:00:00', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 3, '08:00:00', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(5, 3, '14:00:00', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(6, 3, '22:00:00', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

-- drug_type GL makes a drug searchable; value_tobe_displayed B prints strength and quantity on labels
INSERT INTO ph_drugs (drug_seqno, drug_code, drug_name, trade_name, label, generic_name_seqno, drug_type, dosage_form_seqno,
		strength, strength_uom_seqno, quantity, quantity_uom_seqno, sku_uom_seqno, conversion_factor, drug_price,
		value_tobe_displayed, cautionary_seqno, instruction_seqno, special_instruction_seqno, fraction_dose_yn,
		fraction_dose_roundup_yn, split_dose_yn, taper_up_yn, taper_down_yn, combination_drug_yn, prn_qty_yn,
		high_alert_medication, allow_duplicate_order, manufactured_item, active_flag, created_by, created_date,
		updated_by, updated_date) VALUES
	(1, 'PCM500T', 'PARACETAMOL 500MG TABLET', 'PANADOL', 'Paracetamol 500mg Tablet', 1, 'GL', 1,
		500, 1, 1, 3, 3, 1, 0.05, 'B', 1, 2, NULL, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'A',
		1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'AMX250C', 'AMOXICILLIN 250MG CAPSULE', 'AMOXIL', 'Amoxicillin 250mg Capsule', 2, 'GL', 2,
		250, 1, 1, 4, 4, 1, 0.20, 'B', 1, 2, 3, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'A',
		1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'PCM120S', 'PARACETAMOL 120MG/5ML SYRUP', 'CALPOL', 'Paracetamol 120mg/5ml Syrup', 1, 'GL', 3,
		120, 1, 5, 2, 5, 1, 2.50, 'B', 4, NULL, NULL, 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'A',
		1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 'MET500T', 'METFORMIN 500MG TABLET', 'GLUCOPHAGE', 'Metformin 500mg Tablet', 3, 'GL', 1,
		500, 1, 1, 3, 3, 1, 0.08, 'B', 1, 2, NULL, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'A',
		1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

-- One default frequency per drug
INSERT INTO ph_drug_frequencies (drug_freq_seqno, drug_seqno, freq_seqno, defaultfrequency_yn, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 1, 3, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 1, 4, 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 1, 5, 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 2, 3, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(5, 2, 2, 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(6, 3, 3, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(7, 3, 4, 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(8, 4, 2, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(9, 4, 1, 'N', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_drug_routes (route_seqno, drug_seqno, route_code_seqno, default_route, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 1, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 2, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 3, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 4, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_dispense_uoms (disp_uom_seqno, drug_seqno, uom_seqno, disp_uom_desc, def_disp_uom_yn, active_flag,
		created_by, created_date, updated_by, updated_date) VALUES
	(1, 1, 3, 'TAB', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 2, 4, 'CAP', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 3, 5, 'BTL', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 4, 3, 'TAB', 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');

INSERT INTO ph_drug_indications (drug_ind_seqno, drug_seqno, indication_seqno, default_yn, active_flag, created_by,
		created_date, updated_by, updated_date) VALUES
	(1, 1, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 2, 2, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 3, 1, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 4, 3, 'Y', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');
