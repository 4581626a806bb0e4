-- Reference codes that the programs list and compare against. Load into both databases.
-- VISIT_TYPE and DURATION descriptions, the ID_TYPE_MAIN values 02-2/02-3 and their descriptions
-- Mykad/MyKid, the ID_TYPE value Unknown (unknown patients, numbered by name) and the DISCHARGE_TYPE
-- description Deceased/Death are compared in the code.
-- AGE_REFERENCE is an age in months; MAR_DURATION is in minutes.

SET search_path TO phisprod;

INSERT INTO ph_ref_codes (rc_seq, rc_domain, rc_value, rc_desc, active_flag, created_by, created_date, updated_by, updated_date) VALUES
	(1, 'VISIT_TYPE', 'I', 'Inpatient', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(2, 'VISIT_TYPE', 'O', 'Outpatient', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(3, 'VISIT_TYPE', 'X', 'Walk-in', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(4, 'VISIT_TYPE', 'E', 'Emergency', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(5, 'VISIT_TYPE', 'D', 'Daycare', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(6, 'DURATION', 'D', 'Days', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(7, 'DURATION', 'W', 'Weeks', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(8, 'DURATION', 'M', 'Months', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(9, 'ID_TYPE_MAIN', '02-2', 'Mykad', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(10, 'ID_TYPE_MAIN', '02-3', 'MyKid', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(11, 'ID_TYPE', '03', 'Passport', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(12, 'ID_TYPE', '04', 'Police ID', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(13, 'ID_TYPE', '05', 'Army ID', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(14, 'ID_TYPE', '06', 'Birth Certificate', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(15, 'ID_TYPE', 'Unknown', 'Unknown Patient', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(16, 'GENDER', 'M', 'Male', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(17, 'GENDER', 'F', 'Female', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(18, 'DISCHARGE_TYPE', 'HOM', 'Home', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(19, 'DISCHARGE_TYPE', 'TRF', 'Transfer', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(20, 'DISCHARGE_TYPE', 'AOR', 'At Own Risk', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(21, 'DISCHARGE_TYPE', 'DEA', 'Deceased/Death', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(22, 'AGE_REFERENCE', '144', 'Age in months below which fraction doses apply', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00'),
	(23, 'MAR_DURATION', '60', 'Minutes around now shown as current on the medication chart', 'A', 1, '2025-01-01 00:00:00', 1, '2025-01-01 00:00:00');
