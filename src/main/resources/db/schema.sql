-- Schema phisprod: the application tables. The same file serves the PhIS database and each
-- workstation (BCP) database; load it first, then phis.sql or bcp.sql, reference.sql and example.sql.
-- Plain statements, each ending with a semicolon at the end of a line (the two function bodies
-- are dollar-quoted), so the file runs with psql -f and with a loader that splits there.

CREATE SCHEMA phisprod;
SET search_path TO phisprod;

-- Users and locations
CREATE TABLE ph_sec_user (
	usr_id bigint, usr_loginname varchar(255), usr_password varchar(255), usr_lastname varchar(255),
	usr_firstname varchar(255), active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, updated_by bigint, updated_date timestamp, usr_bcp_access varchar(1),
	parameter1 varchar(255), parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255),
	parameter5 varchar(255), pwd_expiry_date timestamp, usr_accountnonexpired varchar(255),
	usr_accountnonlocked varchar(255), usr_credentialsnonexpired varchar(255), usr_email varchar(255),
	usr_enabled varchar(255), usr_locale varchar(255), usr_mobile_access varchar(255),
	usr_notified varchar(255), usr_old_password varchar(255), usr_previous_password varchar(255),
	usr_token varchar(255), version bigint, PRIMARY KEY (usr_id)
);
CREATE TABLE ph_user_locations (
	usrloc_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	default_yn varchar(1), loc_setup_seqno bigint, updated_by bigint, updated_date timestamp,
	usr_id bigint, parameter1 varchar(255), parameter2 varchar(255), parameter3 varchar(255),
	parameter4 varchar(255), parameter5 varchar(255), PRIMARY KEY (usrloc_seqno)
);
CREATE TABLE ph_location_setup (
	loc_setup_seqno bigint, active_flag varchar(1) DEFAULT 'A', code varchar(255), created_by bigint,
	created_date timestamp, daycare_yn varchar(1), default_dispense_duration integer,
	description varchar(500), disp_loc_code_label varchar(255), disp_location varchar(1),
	dispense_loc_value varchar(255), emergency_yn varchar(1), inpatient_yn varchar(1),
	outpatient_yn varchar(1), rqstr_seqno bigint, updated_by bigint, updated_date timestamp,
	walkin_yn varchar(1), PRIMARY KEY (loc_setup_seqno)
);
CREATE TABLE ph_location_department (
	loc_dept_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, dept_seqno bigint, loc_setup_seqno bigint, updated_by bigint,
	updated_date timestamp, PRIMARY KEY (loc_dept_seqno)
);
CREATE TABLE ph_departments (
	dept_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	dept_code varchar(50), dept_desc varchar(500), updated_by bigint, updated_date timestamp,
	PRIMARY KEY (dept_seqno)
);
CREATE TABLE ph_requester_units (
	rqstr_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	updated_by bigint, updated_date timestamp, PRIMARY KEY (rqstr_seqno)
);

-- Reference codes, error log, workstation settings
CREATE TABLE ph_ref_codes (
	rc_seq bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	rc_desc varchar(500), rc_domain varchar(255), rc_value varchar(255), updated_by bigint,
	updated_date timestamp, PRIMARY KEY (rc_seq)
);
CREATE TABLE ph_bcp_errorlog (
	error_seqno bigint, error_date timestamp, error_message text, error_module varchar(50),
	error_query text, PRIMARY KEY (error_seqno)
);
CREATE TABLE ph_bcp_details (
	bcp_archive_file_path varchar(500), bcp_last_sync_date timestamp, bcp_sync_file_path varchar(500),
	default_post_interval integer, last_post_date timestamp, machine_id varchar(100),
	phis_ipport varchar(100)
);

-- Patients
CREATE TABLE ph_patients (
	patient_seqno bigint, active_flag varchar(1) DEFAULT 'A', bcp_flag varchar(1), created_by bigint,
	created_date timestamp, dob date, full_name varchar(500), gender varchar(255),
	no_known_allergy varchar(255), other_id_type varchar(50), other_idno varchar(255),
	patient_id_type varchar(50), patient_idno varchar(255), patient_mrn varchar(255),
	patient_position integer, phis_patient_seqno bigint, post_flag varchar(1), sync_flag varchar(1),
	updated_by bigint, updated_date timestamp, verification_status varchar(50), parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	payment_category varchar(255), PRIMARY KEY (patient_seqno)
);
CREATE TABLE ph_patient_visits (
	visit_seqno bigint, active_flag varchar(1) DEFAULT 'A', bcp_flag varchar(1), bed_no varchar(255),
	created_by bigint, created_date timestamp, department_seqno bigint, facility_rn_number varchar(255),
	patient_bmi numeric, patient_height numeric, patient_seqno bigint, patient_weight numeric,
	phis_patient_seqno bigint, phis_visit_seqno bigint, post_flag varchar(1),
	profile_created varchar(255), provision_discharge varchar(255), referal_visit_seqno bigint,
	room_no varchar(255), sync_flag varchar(1), updated_by bigint, updated_date timestamp,
	verification_status varchar(50), visit_checkout varchar(255), visit_date timestamp,
	visit_location_seqno bigint, visit_no varchar(255), visit_status varchar(50),
	visit_type varchar(50), admitting_dr varchar(255), facility_seq_no bigint, parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	patient_reffered_by bigint, payment_category varchar(255), reference_no varchar(255),
	specialist varchar(255), treating_dr varchar(255), PRIMARY KEY (visit_seqno)
);
CREATE TABLE ph_patient_discharge (
	discharge_seqno bigint, bcp_flag varchar(1), created_by bigint, created_date timestamp,
	discharge_by bigint, discharge_date timestamp, discharge_doctor bigint, discharge_type varchar(50),
	patient_seqno bigint, phis_discharge_seqno bigint, post_flag varchar(1), sync_flag varchar(1),
	updated_by bigint, updated_date timestamp, verification_status varchar(50), visit_seqno bigint,
	active_flag varchar(1) DEFAULT 'A', cancelled_disc_by bigint, cancelled_disc_datetime timestamp,
	cancelled_disc_reason varchar(255), decease_date timestamp, parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	PRIMARY KEY (discharge_seqno)
);

-- Prescriptions and drug master data
CREATE TABLE ph_medication_orders (
	order_seqno bigint, active_flag varchar(1) DEFAULT 'A', bcp_flag varchar(1),
	breast_feeding varchar(255), clinic_tca timestamp, confirm_by bigint, confirm_datetime timestamp,
	created_by bigint, created_date timestamp, discharge_medication varchar(255),
	ord_txn_number varchar(255), order_status varchar(50), order_type varchar(50),
	original_order_txn_no varchar(255), original_prescriber_name varchar(500), patient_seqno bigint,
	phis_order_seqno bigint, phis_visit_seqno bigint, pregnant varchar(255), ref_patient_seqno bigint,
	spub_indicator varchar(255), spub_out_yn varchar(1), sync_flag varchar(1), updated_by bigint,
	updated_date timestamp, visit_seqno bigint, PRIMARY KEY (order_seqno)
);
CREATE TABLE ph_order_normal_drugs (
	order_normal_seqno bigint, active_flag varchar(1) DEFAULT 'A', authorization_status varchar(50),
	bcp_flag varchar(1), created_by bigint, created_date timestamp, dispense_location_seqno bigint,
	dispensed_qty numeric, dispensed_uom_seqno bigint, dosage numeric, dosage_ori numeric,
	dosage_seqno bigint, dosage_unit varchar(255), drug_ind_seq_no bigint, drug_remarks varchar(500),
	drug_route_seqno bigint, drug_seqno bigint, duration integer, duration_code varchar(50),
	duration_code_ori varchar(50), duration_ori integer, end_date_time timestamp, freq_seqno bigint,
	freq_seqno_ori bigint, hold_resume_by bigint, is_taper_yn varchar(1) DEFAULT 'N', order_qty numeric,
	order_qty_ori numeric, order_seqno bigint, order_status varchar(50),
	original_prescriber_name varchar(500), original_prescriber_seqno bigint,
	own_medication varchar(255), patient_seqno bigint, phis_order_normal_seqno bigint,
	phis_order_seqno bigint, start_date_time timestamp, sync_flag varchar(1),
	total_order_uom_seqno bigint, uom_seqno bigint, updated_by bigint, updated_date timestamp,
	verification_status varchar(50), visit_seqno bigint, ward_stock varchar(255),
	cancel_reason varchar(255), drug_dosageform varchar(50), hold_by_dctr_yn varchar(1),
	next_dispense_location bigint, non_dispensed_qty numeric, parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	prev_next_collection_date timestamp, PRIMARY KEY (order_normal_seqno)
);
CREATE TABLE ph_normal_dose_frequency (
	dose_seqno bigint, active_flag varchar(1) DEFAULT 'A', admin_time time, alt_yn varchar(1),
	bcp_flag varchar(1), created_by bigint, created_date timestamp, dose numeric,
	normal_altdrug_seqno bigint, order_normal_seqno bigint, phis_dose_seqno bigint,
	phis_order_normal_seqno bigint, qty_per_dose numeric, qty_per_dose_uom bigint, sync_flag varchar(1),
	updated_by bigint, updated_date timestamp, parameter1 varchar(255), parameter2 varchar(255),
	parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255), PRIMARY KEY (dose_seqno)
);
CREATE TABLE ph_suborder_taper_stat (
	suborder_ts_seqno bigint, active_flag varchar(1) DEFAULT 'A', bcp_flag varchar(1),
	conselling varchar(255), conselling_indicator varchar(255), created_by bigint,
	created_date timestamp, dispense_location_seqno bigint, dispensed_uom_seqno bigint, dosage numeric,
	dosage_ori numeric, dosage_seqno bigint, dosage_unit varchar(255), drug_dosageform varchar(50),
	drug_ind_seq_no bigint, drug_remarks varchar(500), drug_route_seqno bigint, drug_seqno bigint,
	duration integer, duration_code varchar(50), duration_code_ori varchar(50), duration_ori integer,
	end_date_time timestamp, end_date_time_ori timestamp, freq_seqno bigint, freq_seqno_ori bigint,
	intervented_yn varchar(1), methadon_dot_yn varchar(1), methadon_ta_yn varchar(1),
	next_collection_date timestamp, next_dispense_location bigint, non_dispensed_qty numeric,
	normal_split_dose_ori numeric, order_drug_seqno bigint, order_normal_seqno bigint,
	order_qty numeric, order_qty_ori numeric, order_status varchar(50),
	original_prescriber_name varchar(500), original_prescriber_seqno bigint,
	own_medication varchar(255), patient_seqno bigint, phis_order_normal_seqno bigint,
	phis_suborder_ts_seqno bigint, prev_next_collection_date timestamp, prn_remarks varchar(500),
	ref_patient_seqno bigint, spub_qty numeric, start_date_time timestamp,
	start_date_time_ori timestamp, sub_order_type varchar(50), sync_flag varchar(1),
	total_order_uom_seqno bigint, total_order_uom_seqno_ori bigint, uom_seqno bigint,
	uom_seqno_ori bigint, updated_by bigint, updated_date timestamp, verification_status varchar(50),
	visit_seqno bigint, ward_stock varchar(255), dispensed_qty numeric, parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	PRIMARY KEY (suborder_ts_seqno)
);
CREATE TABLE ph_drugs (
	drug_seqno bigint, active_flag varchar(1) DEFAULT 'A', allow_duplicate_order varchar(255),
	cautionary_seqno bigint, combination_drug_yn varchar(1), conversion_factor numeric,
	created_by bigint, created_date timestamp, dosage_form_seqno bigint, drug_code varchar(50),
	drug_name varchar(500), drug_price numeric, drug_type varchar(50),
	fraction_dose_roundup_yn varchar(1), fraction_dose_yn varchar(1), generic_name_seqno bigint,
	high_alert_medication varchar(255), instruction_seqno bigint, label varchar(255),
	manufactured_item varchar(255), prn_qty_yn varchar(1), quantity numeric, quantity_uom_seqno bigint,
	sku_uom_seqno bigint, special_instruction_seqno bigint, split_dose_yn varchar(1), strength numeric,
	strength_uom_seqno bigint, taper_down_yn varchar(1), taper_up_yn varchar(1),
	trade_name varchar(500), updated_by bigint, updated_date timestamp,
	value_tobe_displayed varchar(255), absolute_qty numeric, absolute_qty_uom_seqno bigint,
	absolute_qty_yn varchar(1), allow_disp_pres_qty_yn varchar(1), drug_orderbyprescriber_yn varchar(1),
	drug_prep_instruction varchar(255), ivchar_option varchar(255), parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	prn_default_qty numeric, prn_default_qty_uom_seqno bigint, PRIMARY KEY (drug_seqno)
);
CREATE TABLE ph_generic_names (
	generic_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	generic_desc varchar(500), updated_by bigint, updated_date timestamp, PRIMARY KEY (generic_seqno)
);
CREATE TABLE ph_uoms (
	uom_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	uom_abbreviation varchar(255), uom_desc varchar(500), uom_local_desc varchar(500),
	updated_by bigint, updated_date timestamp, PRIMARY KEY (uom_seqno)
);
CREATE TABLE ph_dispense_uoms (
	disp_uom_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, def_disp_uom_yn varchar(1), disp_uom_desc varchar(500), drug_seqno bigint,
	updated_by bigint, updated_date timestamp, conversion_to_primary_sku varchar(255),
	parameter1 varchar(255), parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255),
	parameter5 varchar(255), primary_sku varchar(255), retail_price numeric, uom_seqno bigint,
	PRIMARY KEY (disp_uom_seqno)
);
CREATE TABLE ph_frequencies (
	freq_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	freq_code varchar(255), freq_desc varchar(500), freq_english_desc varchar(500),
	freq_local_desc varchar(500), freq_status varchar(50), friday_yn varchar(1),
	interval_duration_type varchar(50), interval_value numeric, mar_type varchar(50),
	monday_yn varchar(1), noofadmin numeric, noofadmin_duration_type varchar(50),
	saturday_yn varchar(1), scheduled_yn varchar(1), sunday_yn varchar(1), thursday_yn varchar(1),
	tuesday_yn varchar(1), type varchar(255), updated_by bigint, updated_date timestamp,
	wednesday_yn varchar(1), PRIMARY KEY (freq_seqno)
);
CREATE TABLE ph_drug_frequencies (
	drug_freq_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, defaultfrequency_yn varchar(1), drug_seqno bigint, freq_seqno bigint,
	updated_by bigint, updated_date timestamp, PRIMARY KEY (drug_freq_seqno)
);
CREATE TABLE ph_frequency_schedules (
	schedule_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, freq_seqno bigint, regimen_day_seqno bigint, schedule_time time,
	updated_by bigint, updated_date timestamp, PRIMARY KEY (schedule_seqno)
);
CREATE TABLE ph_admin_routes (
	route_seqno bigint, route_code varchar(50), route_desc varchar(500), route_local_desc varchar(500),
	route_status varchar(50), administration_factor integer, route_factor integer,
	active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	method_english varchar(255), method_malay varchar(255), updated_by bigint, updated_date timestamp,
	PRIMARY KEY (route_seqno)
);
CREATE TABLE ph_drug_routes (
	route_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	default_route varchar(255), drug_seqno bigint, route_code_seqno bigint, updated_by bigint,
	updated_date timestamp, PRIMARY KEY (route_seqno)
);
CREATE TABLE ph_indications (
	indication_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, indication_desc varchar(500), indication_local varchar(255),
	updated_by bigint, updated_date timestamp, PRIMARY KEY (indication_seqno)
);
CREATE TABLE ph_drug_indications (
	drug_ind_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, default_yn varchar(1), drug_seqno bigint, indication_seqno bigint,
	updated_by bigint, updated_date timestamp, PRIMARY KEY (drug_ind_seqno)
);
CREATE TABLE ph_prescribers (
	prescriber_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint,
	created_date timestamp, prescriber_name varchar(500), updated_by bigint, updated_date timestamp,
	usr_id bigint, address1 varchar(255), address2 varchar(255), address3 varchar(255),
	address_seqno bigint, category varchar(255), city varchar(255), clinic_no varchar(255),
	contact_no varchar(255), contact_person varchar(255), contract_valid_from timestamp,
	contract_valid_to timestamp, country varchar(255), dob date, email varchar(255),
	ethnicity varchar(255), fax varchar(255), first_name varchar(255), full_name varchar(255),
	gender varchar(255), home_phone varchar(255), ic_no varchar(255), id_no varchar(255),
	id_type varchar(255), join_date timestamp, last_name varchar(255), marital_status varchar(255),
	middle_name varchar(255), mobile_phone varchar(255), mothers_maiden_name varchar(255),
	nationality varchar(255), office_phone varchar(255), organisation_name varchar(255),
	parameter1 varchar(255), parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255),
	parameter5 varchar(255), postcode varchar(255), prescriber_code varchar(255),
	prescriber_type varchar(255), profile_seqno bigint, qualification varchar(255),
	registerion_no varchar(255), religion varchar(255), speciality varchar(255), state varchar(255),
	PRIMARY KEY (prescriber_seqno)
);
CREATE TABLE ph_unit_product_lists (
	active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp, drug_seqno bigint,
	floor_stock varchar(255), rqstr_seqno bigint, updated_by bigint, updated_date timestamp,
	list_seqno bigint, dept_seqno bigint, indentqty numeric, issueminqty numeric,
	item_group varchar(255), item_status varchar(255), non_drug_seqno bigint, parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	product_code varchar(255), qtybufferlevel numeric, qtymaxstorage numeric, qtyminstorage numeric,
	sl_seqno bigint, PRIMARY KEY (list_seqno)
);

-- Dispensing and labels
CREATE TABLE ph_dispensing (
	disp_seqno bigint, active_flag varchar(1) DEFAULT 'A', bcp_flag varchar(1), clinic_tca timestamp,
	created_by bigint, created_date timestamp, dispense_date_time timestamp,
	dispense_status varchar(50), location_seqno bigint, order_seqno bigint, order_type varchar(50),
	patient_seqno bigint, phis_disp_seqno bigint, supply_duration bigint, sync_flag varchar(1),
	updated_by bigint, updated_date timestamp, visit_seqno bigint, ack_seqno bigint,
	billing_amount numeric, billing_status varchar(255), collection_method varchar(255),
	current_collection_mode varchar(255), dispense_at varchar(255), dispense_no varchar(255),
	dispense_to varchar(255), dispensed_counter varchar(255), hl7_send_flag varchar(1),
	m1m_keluar_yn varchar(1), next_collection_date timestamp, next_collection_from varchar(255),
	next_collection_mode varchar(255), next_dispense_at varchar(255), parameter1 varchar(255),
	parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255), parameter5 varchar(255),
	payment_status varchar(255), print_flag varchar(1), ref_patient_seqno bigint, remarks varchar(255),
	rqstr_seqno bigint, spub_dest_fac_seqno bigint, spub_yn varchar(1), witness_by bigint,
	PRIMARY KEY (disp_seqno)
);
CREATE TABLE ph_dispense_normal (
	disp_normal_seqno bigint, active_flag varchar(1) DEFAULT 'A', allocation_qty numeric,
	alt_drug_flag varchar(1), bal_qty numeric, bcp_flag varchar(1), created_by bigint,
	created_date timestamp, disp_seq bigint, dispense_status varchar(50), dispensed_qty numeric,
	dispensed_uom bigint, dispensing_remarks varchar(500), dosage numeric, drug_route_seqno bigint,
	drug_seqno bigint, duration integer, duration_end timestamp, duration_start timestamp,
	duration_unit varchar(255), freq_seqno bigint, freshly_prepare_yn varchar(1),
	new_order_flag varchar(1), ord_txn_number varchar(255), order_normal_seqno bigint,
	order_qty numeric, order_uom_seqno bigint, parameter1 varchar(255), parameter2 varchar(255),
	parameter3 integer, phis_disp_normal_seqno bigint, post_flag varchar(1),
	prev_disp_normal_seqno bigint, prev_dispense_qty numeric, suborder_ts_seqno bigint,
	sync_flag varchar(1), taper_stat_ind varchar(50), uom_seqno bigint, updated_by bigint,
	updated_date timestamp, verification_status varchar(50), action_by bigint,
	action_datetime timestamp, alt_drug_reason varchar(255), alt_drug_remark varchar(255),
	correction_req_yn varchar(1), coun_cancelled_by bigint, coun_cancelled_reason varchar(255),
	councelling_indication varchar(255), dispenseby varchar(255), dot varchar(255),
	drug_counselling_yn varchar(1), hold_no_stock varchar(255), intervention_remark varchar(255),
	mthadne_spub_qty numeric, old_allocation_qty numeric, old_duration integer, parameter4 varchar(255),
	parameter5 varchar(255), physical_allocation varchar(255), physical_batch_no varchar(255),
	physical_stock_flag varchar(1), preparation_remarks varchar(255), prepared_datetime timestamp,
	preparedby varchar(255), prev_dispense_no varchar(255), prev_duration_end timestamp,
	ta varchar(255), verification_remarks varchar(255), verified_datetime timestamp,
	verifiedby varchar(255), PRIMARY KEY (disp_normal_seqno)
);
CREATE TABLE ph_disp_normal_alt_drug (
	normal_altdrug_seqno bigint, active_flag varchar(1) DEFAULT 'A', bcp_flag varchar(1),
	created_by bigint, created_date timestamp, disp_normal_seqno bigint, dispensed_qty numeric,
	drug_seqno bigint, phis_normal_altdrug_seqno bigint, qty_per_dose numeric, sync_flag varchar(1),
	updated_by bigint, updated_date timestamp, allocation_qty numeric, alt_drug_dosage numeric,
	alt_drug_dosage_uom varchar(255), alt_drug_total_dosage numeric, dispense_uom_seqno bigint,
	duration integer, duration_unit varchar(255), order_dose numeric, order_dose_uom varchar(255),
	parameter1 varchar(255), parameter2 varchar(255), parameter3 varchar(255), parameter4 varchar(255),
	parameter5 varchar(255), prev_normal_altdrug_seqno bigint, qty_per_dose_uom bigint,
	PRIMARY KEY (normal_altdrug_seqno)
);
CREATE TABLE ph_dispense_labels (
	label_seqno bigint, active_flag varchar(1) DEFAULT 'A', batch_no varchar(255), bcp_flag varchar(1),
	cautionary varchar(255), cautionary_local varchar(255), created_by bigint, created_date timestamp,
	disp_normal_seqno bigint, dosage varchar(255), dosage_local varchar(255), drug_name varchar(500),
	duration varchar(255), duration_local varchar(255), end_date timestamp, expiry_date timestamp,
	frequency varchar(255), frequency_local varchar(255), indication varchar(255),
	indication_local varchar(255), instruction varchar(500), instruction_local varchar(255),
	no_of_label varchar(255), price varchar(255), print_local_yn varchar(1), quantity varchar(255),
	quantity_local varchar(255), route varchar(255), route_local varchar(255), spec_instruction varchar(500),
	spec_instruction_local varchar(255), start_date timestamp, sync_flag varchar(1), updated_by bigint,
	updated_date timestamp, PRIMARY KEY (label_seqno)
);
CREATE TABLE ph_labels (
	label_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	desc_english varchar(255), desc_local varchar(255), updated_by bigint, updated_date timestamp,
	PRIMARY KEY (label_seqno)
);
CREATE TABLE ph_dosage_forms (
	dosage_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	dosage_desc varchar(500), parameter1 varchar(255), parameter2 varchar(255), updated_by bigint,
	updated_date timestamp, PRIMARY KEY (dosage_seqno)
);

-- Stock summary
CREATE TABLE ph_stk_summary_hdrs (
	stk_hdr_seqno bigint, bcp_flag varchar(1), created_by bigint, created_date timestamp,
	description varchar(500), drug_name varchar(500), drug_seqno bigint, invalid_qty numeric,
	loc_setup_seqno bigint, rqstr_seqno bigint, sync_date timestamp, sync_flag varchar(1),
	total_disp_qty numeric, uom_desc varchar(500), valid_qty numeric, verification_status varchar(50),
	PRIMARY KEY (stk_hdr_seqno)
);
CREATE TABLE ph_stk_summary_dtls (
	stk_dtl_seqno bigint, avilable_qty numeric, created_by bigint, created_date timestamp,
	item_code varchar(255), item_desc varchar(255), item_seqno bigint, stk_hdr_seqno bigint,
	uom_abbreviation varchar(255), PRIMARY KEY (stk_dtl_seqno)
);

-- Medication chart (MAR)
CREATE TABLE ph_mar (
	mar_seqno bigint, active_flag varchar(1) DEFAULT 'A', admin_route_code varchar(255),
	admin_route_desc varchar(255), alternte_flag varchar(1), authorize_reqed varchar(255),
	authorized_by varchar(255), authorized_date timestamp, bed_no varchar(255), cdr_duration integer,
	created_by bigint, created_date timestamp, dep_code varchar(255), dep_desc varchar(255),
	diluent_drug_code varchar(255), diluent_drug_desc varchar(255), diluent_ord_qty numeric,
	diluent_ord_qty_uom varchar(255), dob date, dosage numeric, dose_uom varchar(255),
	drug_code varchar(255), drug_desc varchar(255), drug_remarks varchar(255), duration integer,
	duration_code varchar(255), floorstock_yn varchar(1), fluid_volume numeric, freq_code varchar(255),
	freq_desc varchar(255), freq_type varchar(255), gender varchar(255),
	high_alert_medication varchar(255), hold_by varchar(255), hold_reason varchar(255),
	infuse_over varchar(255), infusion_rate numeric, infusion_rate_unit varchar(255),
	inotrope_yn varchar(1), interval_value integer, item_subgroup_desc varchar(500),
	loc_code varchar(255), loc_desc varchar(255), loc_seqno bigint, mar_type varchar(50),
	no_of_admin integer, ord_trxn_no varchar(255), order_child_seq bigint, order_child_seq_lvl integer,
	order_end_datetime timestamp, order_seqno bigint, order_start_datetime timestamp,
	order_type varchar(255), own_medication varchar(255), parameter1 varchar(255), patient_bmi numeric,
	patient_fullname varchar(255), patient_height numeric, patient_id_type varchar(255),
	patient_idno varchar(255), patient_mrn varchar(255), patient_seqno bigint, patient_weight numeric,
	phis_order_seqno bigint, prescriber_name varchar(500), quantity numeric, quantity_uom varchar(255),
	room_no varchar(255), sched_adm_datetime timestamp, sched_adm_datetime_to timestamp,
	split_dose varchar(500), split_dose_yn varchar(1), status varchar(255), strength numeric,
	strength_uom varchar(255), taper_flag varchar(1), taper_normal_seqno bigint, updated_by bigint,
	updated_date timestamp, visit_date timestamp, visit_no varchar(255), visit_seqno bigint,
	dispense_flag varchar(1), dispense_qty numeric, dispense_qty_uom varchar(255),
	merge_to_patient_seqno bigint, PRIMARY KEY (mar_seqno)
);
CREATE TABLE ph_med_admin_records (
	mar_seqno bigint, order_seqno bigint, disp_seqno bigint, disp_normal_seqno bigint,
	drug_seqno bigint, schedule_admin_datetime timestamp
);
CREATE TABLE ph_freq_schedules_loc (
	active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp, freq_seqno bigint,
	loc_setup_seqno bigint, schedule_time time, updated_by bigint, updated_date timestamp
);
CREATE TABLE ph_mar_alternate (
	mar_alt_seqno bigint, active_flag varchar(1) DEFAULT 'A', alt_drug_dosage numeric,
	alt_drug_dosage_uom varchar(255), alt_drug_total_dosage numeric, created_by bigint,
	created_date timestamp, diluent_drug_code varchar(50), diluent_drug_desc varchar(500),
	diluent_qty_per_dose numeric, diluent_qty_per_dose_uom varchar(255), drug_code varchar(50),
	drug_desc varchar(500), duration integer, duration_unit varchar(255), order_child_seqno bigint,
	order_dose numeric, order_dose_uom varchar(255), order_type varchar(50), qty_per_dose numeric,
	qty_per_dose_uom varchar(50), updated_by bigint, updated_date timestamp,
	PRIMARY KEY (mar_alt_seqno)
);

-- Other order types (read by the hold/resume query)
CREATE TABLE ph_order_iv (
	order_iv_seqno bigint, hold_resume_by bigint, order_seqno bigint, order_status varchar(50),
	PRIMARY KEY (order_iv_seqno)
);
CREATE TABLE ph_order_cdr (
	order_cdr_seqno bigint, order_seqno bigint, PRIMARY KEY (order_cdr_seqno)
);
CREATE TABLE ph_order_cdr_nm_drugs (
	order_cdr_normal_seqno bigint, hold_resume_by bigint, order_cdr_seqno bigint,
	order_status varchar(50), PRIMARY KEY (order_cdr_normal_seqno)
);
CREATE TABLE ph_order_cdr_infus_drugs (
	order_cdr_infusion_seqno bigint, hold_resume_by bigint, order_cdr_seqno bigint,
	order_status varchar(50), PRIMARY KEY (order_cdr_infusion_seqno)
);
CREATE TABLE ph_pn_order_regimen (
	regimen_seqno bigint, hold_resume_by bigint, order_seqno bigint, order_status varchar(50),
	PRIMARY KEY (regimen_seqno)
);
CREATE TABLE ph_iv_dispensing (
	dispense_iv_seqno bigint, dispense_status varchar(50), order_iv_seqno bigint
);
CREATE TABLE ph_cdr_dispensing (
	dispense_cdr_seqno bigint, dispense_status varchar(50), order_cdr_infusion_seqno bigint,
	order_cdr_normal_seqno bigint
);
CREATE TABLE ph_pn_dispense (
	current_status varchar(50), pn_dispense_seqno bigint, regiment_seqno bigint
);
CREATE TABLE ph_dispense_normal_reason (
	disp_normal_seqno bigint, reason_other varchar(255), reason_seqno bigint
);
CREATE TABLE ph_dispense_iv_reason (
	dispense_iv_seqno bigint, reason_other varchar(255), reason_seqno bigint
);
CREATE TABLE ph_dispense_cdr_reason (
	dispense_cdr_seqno bigint, reason_other varchar(255), reason_seqno bigint
);
CREATE TABLE ph_pn_dispense_reason (
	pn_dispense_seqno bigint, reason_other varchar(255), reason_seqno bigint
);
CREATE TABLE ph_reasons (
	reason_seqno bigint, active_flag varchar(1) DEFAULT 'A', created_by bigint, created_date timestamp,
	reason_desc varchar(500), updated_by bigint, updated_date timestamp, PRIMARY KEY (reason_seqno)
);

-- Extemporaneous preparations
CREATE TABLE ph_order_to_extemp (
	order_extemp_seqno bigint, prep_by_pharmacist_yn varchar(1), dosage_ml numeric,
	drug_extemp_seqno bigint, vehicle_qty numeric, add_item1_qty numeric, add_item2_qty numeric,
	add_item3_qty numeric, add_item4_qty numeric, vehicle_uom_seqno bigint, add_item1_uom_seqno bigint,
	add_item2_uom_seqno bigint, add_item3_uom_seqno bigint, add_item4_uom_seqno bigint,
	storage_proc_local_yn varchar(1), expiry integer, procedures_patient varchar(255),
	prep_remarks varchar(500), disp_normal_seqno bigint, wsheet_id varchar(50), created_by bigint,
	created_date timestamp, updated_by bigint, updated_date timestamp, authorise_user varchar(255),
	PRIMARY KEY (order_extemp_seqno)
);
CREATE TABLE ph_drug_extemps (
	drug_extemp_seqno bigint, active_flag varchar(1) DEFAULT 'A', add_item1 varchar(255),
	add_item2 varchar(255), add_item3 varchar(255), add_item4 varchar(255), code_suffix varchar(255),
	concentration numeric, created_by bigint, created_date timestamp, drug_seqno bigint,
	expiry varchar(255), prep_name varchar(500), procedures_local varchar(255),
	procedures_phar varchar(255), references_formula varchar(255), storage_condition varchar(1000),
	storage_local varchar(255), updated_by bigint, updated_date timestamp, vehicle varchar(255),
	PRIMARY KEY (drug_extemp_seqno)
);

-- Sync on PhIS
CREATE TABLE ph_bcp_sync_tables (
	bst_seq bigint, bst_append_condition text, bst_columns_name text, bst_execution_sequence integer,
	bst_is_active varchar(1), bst_phis_ref_column varchar(100), bst_sync_by_query varchar(1),
	bst_sync_query text, bst_sync_selected_col varchar(1), bst_table_name varchar(100),
	sync_type varchar(1), PRIMARY KEY (bst_seq)
);
CREATE TABLE ph_facility_details (
	bcp_last_sync_date timestamp, bcp_sync_file_path varchar(500), fc_i_bcp_status varchar(10)
);
CREATE TABLE ph_ftp_site_param (
	is_bcp_process_running varchar(1)
);

-- Sync on the workstation: received files
CREATE TABLE ph_phis_bcp_sync_log (
	sync_log_seqno bigserial, batch_end_date_time timestamp, batch_process_count integer,
	batch_process_end_date_time timestamp, batch_process_start_date_time timestamp, batch_seqno bigint,
	batch_start_date_time timestamp, batch_total_number_of_tables bigint, batch_updated_date timestamp,
	PRIMARY KEY (sync_log_seqno)
);
CREATE TABLE ph_phis_bcp_table_sync_log (
	table_log_seqno bigserial, batch_seqno bigint, log_updated_date timestamp,
	sync_insert_error_count integer, sync_log_seqno bigint, sync_table_name varchar(255),
	sync_total_error_count integer, sync_total_insert_count integer, sync_total_record_count integer,
	sync_total_record_processed integer, sync_total_update_count integer,
	sync_update_error_count integer, PRIMARY KEY (table_log_seqno)
);
CREATE TABLE ph_phis_bcp_sync_error_log (
	batch_seqno bigint, error_message text, executed_query text, operation_type varchar(255),
	sync_log_seqno bigint, table_log_seqno bigint, table_name varchar(255)
);
CREATE TABLE ph_bcp_sync_table_seq_map (
	sequence_name varchar(500), table_name varchar(255)
);
CREATE TABLE ph_bcp_remap_ref_key_value (
	phis_ref_key_col_name varchar(500), ref_key_col_name varchar(500), ref_table_name varchar(500),
	table_name varchar(255)
);
CREATE TABLE ph_bcp_sync_scripts (
	script_id bigint, bcp_table_name varchar(500), created_by bigint, created_date timestamp,
	error_log text, post_flag varchar(1), script_excuted_flag varchar(1), sync_query text,
	updated_by bigint, updated_date timestamp, PRIMARY KEY (script_id)
);

-- Sync on the workstation: posts to PhIS
CREATE TABLE ph_bcp_phis_sync_log (
	sync_date timestamp, sync_ref_no bigint
);

-- The ten foreign keys that the workstation's CSV load drops and adds again by these names
ALTER TABLE ph_patient_visits ADD CONSTRAINT ph_patient_visits_fk FOREIGN KEY (patient_seqno) REFERENCES ph_patients (patient_seqno);
ALTER TABLE ph_medication_orders ADD CONSTRAINT ph_medication_orders_patient_seqno_fkey FOREIGN KEY (patient_seqno) REFERENCES ph_patients (patient_seqno);
ALTER TABLE ph_medication_orders ADD CONSTRAINT ph_medication_orders_visit_seqno_fkey FOREIGN KEY (visit_seqno) REFERENCES ph_patient_visits (visit_seqno);
ALTER TABLE ph_order_normal_drugs ADD CONSTRAINT ph_order_normal_drug_order_fk FOREIGN KEY (order_seqno) REFERENCES ph_medication_orders (order_seqno);
ALTER TABLE ph_order_normal_drugs ADD CONSTRAINT ph_order_normal_drugs_patient_seqno_fkey FOREIGN KEY (patient_seqno) REFERENCES ph_patients (patient_seqno);
ALTER TABLE ph_order_normal_drugs ADD CONSTRAINT ph_order_normal_drugs_visit_seqno_fkey FOREIGN KEY (visit_seqno) REFERENCES ph_patient_visits (visit_seqno);
ALTER TABLE ph_normal_dose_frequency ADD CONSTRAINT ph_order_normal_dose_order_fk FOREIGN KEY (order_normal_seqno) REFERENCES ph_order_normal_drugs (order_normal_seqno);
ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_order_normal_seqno_fkey FOREIGN KEY (order_normal_seqno) REFERENCES ph_order_normal_drugs (order_normal_seqno);
ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_patient_seqno_fkey FOREIGN KEY (patient_seqno) REFERENCES ph_patients (patient_seqno);
ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_visit_seqno_fkey FOREIGN KEY (visit_seqno) REFERENCES ph_patient_visits (visit_seqno);

-- Copies of the rows PhIS has acknowledged, written by the post's acknowledgement step
CREATE TABLE ph_patients_arch (LIKE ph_patients, sync_job_id bigint, sync_error text);
CREATE TABLE ph_patient_visits_arch (LIKE ph_patient_visits, sync_job_id bigint, sync_error text);
CREATE TABLE ph_patient_discharge_arch (LIKE ph_patient_discharge, sync_job_id bigint, sync_error text);
CREATE TABLE ph_medication_orders_arch (LIKE ph_medication_orders, sync_job_id bigint, sync_error text);
CREATE TABLE ph_order_normal_drugs_arch (LIKE ph_order_normal_drugs, sync_job_id bigint, sync_error text);
CREATE TABLE ph_normal_dose_frequency_arch (LIKE ph_normal_dose_frequency, sync_job_id bigint, sync_error text);
CREATE TABLE ph_suborder_taper_stat_arch (LIKE ph_suborder_taper_stat, sync_job_id bigint, sync_error text);
CREATE TABLE ph_dispensing_arch (LIKE ph_dispensing, sync_job_id bigint, sync_error text);
CREATE TABLE ph_dispense_normal_arch (LIKE ph_dispense_normal, sync_job_id bigint, sync_error text);
CREATE TABLE ph_disp_normal_alt_drug_arch (LIKE ph_disp_normal_alt_drug, sync_job_id bigint, sync_error text);

-- Sequences for the keys the workstation creates (values must fit in a Java int)
CREATE SEQUENCE ph_patients_seq;
CREATE SEQUENCE ph_patient_visits_seq;
CREATE SEQUENCE ph_patient_discharge_seq;
CREATE SEQUENCE ph_medication_orders_seq;
CREATE SEQUENCE ph_order_normal_drugs_seq;
CREATE SEQUENCE ph_normal_dose_frequency_seq;
CREATE SEQUENCE ph_dispensing_seq;
CREATE SEQUENCE ph_dispense_normal_seq;
CREATE SEQUENCE ph_disp_normal_alt_drug_seq;
CREATE SEQUENCE ph_dispense_labels_seq;
CREATE SEQUENCE ph_stk_summary_hdrs_seq;
CREATE SEQUENCE ph_stk_summary_dtls_seq;
CREATE SEQUENCE ph_mar_seq;
CREATE SEQUENCE ph_mar_alternate_seq;
CREATE SEQUENCE ph_bcp_errorlog_seq;

-- Runs one SQL statement given as text: the sync's COPY TO/FROM files and the foreign key changes
CREATE FUNCTION executequery(query text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
	EXECUTE query;
END
$$;

-- Empties the master tables that PhIS sends, before a workstation loads PhIS's CSV files (the patients
-- and orders also hold the workstation's own entries, so they stay)
CREATE FUNCTION truncate_tables_for_refresh_bcp_db() RETURNS void LANGUAGE plpgsql AS $$
BEGIN
	TRUNCATE TABLE phisprod.ph_sec_user, phisprod.ph_requester_units, phisprod.ph_departments,
		phisprod.ph_location_setup, phisprod.ph_user_locations, phisprod.ph_location_department,
		phisprod.ph_ref_codes, phisprod.ph_uoms, phisprod.ph_generic_names,
		phisprod.ph_dosage_forms, phisprod.ph_labels, phisprod.ph_indications,
		phisprod.ph_admin_routes, phisprod.ph_frequencies, phisprod.ph_frequency_schedules,
		phisprod.ph_prescribers, phisprod.ph_drugs, phisprod.ph_drug_frequencies,
		phisprod.ph_drug_routes, phisprod.ph_dispense_uoms, phisprod.ph_drug_indications,
		phisprod.ph_unit_product_lists, phisprod.ph_drug_extemps;
END
$$;
