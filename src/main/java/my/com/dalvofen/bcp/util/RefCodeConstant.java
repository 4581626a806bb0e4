/*
 * Gathers shared reference values for medication ordering and dispensing code: reference-code
 * category keys, one- and two-letter status and flag codes, combo and tooltip labels, JavaFX alert
 * types, database sequence names and SQL text. The three verification statements at the end work
 * over the same joined orders, dispensing rows, patients, visits and stock summary tables. One
 * clears ph_dispense_normal.verification_status, one recomputes it per dispense line, and one only
 * selects the same stock check as '1' or '0'. The class keeps no state, and all its fields are
 * public static final.
 */
package my.com.dalvofen.bcp.util;

import javafx.scene.control.Alert.AlertType;

public class RefCodeConstant {

	public static final String ID_TYPE_MAIN = "ID_TYPE_MAIN";

	public static final String VISIT_TYPE = "VISIT_TYPE";

	public static final String ID_TYPE = "ID_TYPE";

	public static final String LOCATION_TYPE = "LOC_TYPE";

	public static final String GENDER = "GENDER";

	public static final String DISCHARGE_TYPE = "DISCHARGE_TYPE";

	/**
	 * The SQL below tests active_flag against the literal 'A' and post_flag against 'Y', the same
	 * values as these codes, but it doesn't reference the constants, so editing a value here
	 * leaves the queries unchanged.
	 */
	public static final String STATUS_VALUE_ACTIVE = "A";

	public static final String STATUS_VALUE_INACTIVE = "I";

	public static final String STATUS_VALUE_YES = "Y";

	public static final String STATUS_VALUE_NO = "N";

	public static final String ID_TYPE_MYKAD = "Mykad";

	public static final String ID_TYPE_MYKID = "MyKid";

	public static final String ID_TYPE_UNKNOWN = "Unknown Patient";

	public static final String COMBO_HEADER = "-SELECT-";

	public static final String ID_TYPE_MRN = "Patient MRN";

	public static final String DURATION = "DURATION";

	public static final String NM_STATUS = "O";
	
	public static final String OM_ORDER_STATUS ="OR";
	
	public static final String ORDER_TYPE = "NM";
	
	public static final String DISPENSE_STATUS="DISPENSE_STATUS";
	
	public static final String OM_DRUG_STATUS ="OM_DRUG_STATUS";
	
	/**
	 * DISPENSE_STATUS_OR equals OM_ORDER_STATUS, and DISPENSE_STATUS_DS, OM_DRUG_STATUS_DS and
	 * DISPENSED all hold DS, so either constant matches the same stored value. The verification
	 * SQL checks O, OR, C and PD as literals.
	 */
	public static final String DISPENSE_STATUS_OR = "OR";
	
	public static final String DISPENSE_STATUS_DS = "DS";
	
	public static final String DISPENSE_STATUS_DC = "DC";
	
	public static final String DISPENSE_STATUS_PD = "PD";
	
	public static final String DISPENSE_STATUS_Open = "O";
	
	public static final String DISPENSE_STATUS_OPEN_IN_NUMERIC = "111";
	
	public static final String DISPENSE_STATUS_Close = "C";
	
	public static final String OM_DRUG_STATUS_DS = "DS";
	
	public static final String OM_DRUG_STATUS_PD = "PD";
	
	
	/**
	 * Aliases of the JavaFX Alert.AlertType values, so callers can pick a dialog kind through this
	 * class without importing AlertType.
	 */
	public static final AlertType ALERT_TYPE_INFORMATION = AlertType.INFORMATION;
	
	public static final AlertType ALERT_TYPE_CONFIRMATION = AlertType.CONFIRMATION;
	
	public static final AlertType ALERT_TYPE_ERROR = AlertType.ERROR;
	
	/**
	 * A Character 'Y' never equals the String "Y" under equals. Use DRUG_DEFAULT_YN, BOOLEAN_TRUE
	 * or ACTIVE_FLAG_TRUE only against Character fields, and the String constants such as
	 * STATUS_VALUE_YES otherwise.
	 */
	public static final Character DRUG_DEFAULT_YN = 'Y';
	
	public static final String FREQUENCY_OD = "OD (once daily)";
	
	public static final String FREQUENCY_OM = "";

	public static final String FREQUENCY_BD = "";
	
	public static final String FREQUENCY_STAT = "STAT";

	public static final String MAR_TYPE_DAY = "DAY";
	
	public static final String MAR_TYPE_REGIMEN_DAY = "REGD";
	
	public static final String MAR_TYPE_REGIMEN_MONTH = "REGM";
	
	/**
	 * Display labels. VISIT_TYPE_INPATIENT and its neighbours further down hold the one-letter
	 * codes, and PATIENT_VISIT_TYPE_UNKNOWN_PATIENT has the same text as ID_TYPE_UNKNOWN.
	 */
	public static final String PATIENT_VISIT_TYPE_EMERGENCY = "Emergency";
	
	public static final String PATIENT_VISIT_TYPE_INPATIENT = "Inpatient";
	
	public static final String PATIENT_VISIT_TYPE_WALKIN = "Walk-in";
	
	public static final String PATIENT_VISIT_TYPE_SPUB = "SPUB";
	
	public static final String PATIENT_VISIT_TYPE_OUTPATIENT = "Outpatient";
	
	public static final String PATIENT_VISIT_TYPE_UNKNOWN_PATIENT = "Unknown Patient";

	public static final String PATIENT_VISIT_TYPE_DAYCARE = "Daycare";

	/**
	 * Display labels, whereas DURATION_VALUE_DAYS, DURATION_VALUE_WEEKS and DURATION_VALUE_MONTHS
	 * below carry the single-letter codes D, W and M.
	 */
	public static final String DURATION_CODE_DAYS = "Days";
	
	public static final String DURATION_CODE_WEEKS = "Weeks";
	
	public static final String DURATION_CODE_MONTHS = "Months";
	
	public static final String DISCONTINUE="DC";
	
	public static final String ORDER_NORMAL_DRUGSTATUS ="S";
	
	public static final String DISPENSED = "DS";
	
	public static final String IN_PROCESS = "PI";
	
	public static final String FOREACH_LAST_VALUE="lastVale";
	
	public static final Character ACTIVE_FLAG_TRUE='A';
	
	public static final Character ACTIVE_FLAG_FALSE='I';
	
	public static final Character BOOLEAN_TRUE='Y';
	
	public static final Character BOOLEAN_FALSE='N';
	
	public static final Character REJECT_FLAGS='R';
	
	public static final String FREQUENCY_TYPE_PRN="Prn";
	
	public static final String FREQUENCY_TYPE_STAT="Stat";

	public static final String DURATION_VALUE_DAYS="D";
	
	public static final String DURATION_VALUE_MONTHS="M";
	
	public static final String DURATION_VALUE_WEEKS="W";

	public static final String VISIT_TYPE_INPATIENT="I";

	public static final String VISIT_TYPE_EMERGENCY="E";

	public static final String VISIT_TYPE_DAYCARE="D";

	public static final String VISIT_TYPE_OUTPATIENT="O";

	public static final String VISIT_TYPE_WALKIN="X";
	
	public static final String MAR_DURATION="MAR_DURATION";

	public static final String COMBO_HEADER_ALL = "All";
	
	public static final String NURSING_UNIT="NU";
	
	public static final String BCP_FLAG_YES="Y";
	
	public static final String BCP_FLAG_NO="N";

	public static final String BCP_POST_FLAG_YES="Y";
	
	public static final String DISPENSE_NORMAL_ALT_DRUGFLAG = "N";

	public static final String OUTPATIENT = "OP";

	public static final String INPATIENT = "IP";

	/**
	 * Database sequence names, written with the same ph_ prefix as the tables in the SQL below.
	 */
	public static final String MEDICATION_ORDER_SEQNO = "ph_medication_orders_seq";
	
	public static final String DISPENSING_SEQNO = "ph_dispensing_seq";
	
	public static final String DISPENSE_NORMAL_SEQNO = "ph_dispense_normal_seq";
	
	public static final String ORDER_NORMAL_SEQNO = "ph_order_normal_drugs_seq";

	public static final String PATIENT_VISIT_SEQNO = "ph_patient_visits_seq";
	
	public static final String PATIENT_SEQNO = "ph_patients_seq";

	public static final String ID_TYPE_MAIN_RC_VALUE_MY_KID = "02-3";
	
	public static final String ID_TYPE_MAIN_RC_VALUE_MY_KAD = "02-2";
	
	/**
	 * NEW_FLAG and UPDATE_FLAG hold N and U, the two values the verification SQL accepts through
	 * its sync_flag in('N','U') filter on ph_dispense_normal.
	 */
	public static final String NEW_FLAG = "N";
	
	public static final String UPDATE_FLAG = "U";
	
	public static final String APPROVE_FLAG = "A";
	
	public static final String REJECT_FLAG = "R";
	
	public static final String SEND_FLAG = "S";
	
	public static final String TOOLTIP_NEW = "New";
	
	public static final String TOOLTIP_EDIT = "Edit";
	
	public static final String TOOLTIP_TAPER = "Taper";
	
	public static final String TOOLTIP_DELETE = "Delete";
	
	public static final String TOOLTIP_BCP = "BCP Record";
	
	public static final String TOOLTIP_DISCONTINUE = "Stop";
	
	public static final String TOOLTIP_COPY = "Copy";
	
	public static final String TOOLTIP_CANCEL = "Cancel";
	
	public static final String TOOLTIP_PASTE = "Paste";
	
	public static final String TOOLTIP_SAVE = "Save";
	
	/**
	 * STOCK_HDRS_STATUS writes this same text as a literal into verification_status when stock
	 * falls short, so a stored status can be checked against this constant.
	 */
	public static final String NO_STOCK = "Stock Not Available in PhIS";

	public static final String AGE_REFERENCE ="AGE_REFERENCE";
																
/**
 * Sets ph_dispense_normal.verification_status for each dispense line found by the subquery. Inner
 * select V sums AVILABLE_QTY over stock detail rows whose uom_abbreviation matches the header's
 * uom_desc, per line and header total_disp_qty, and the outer select sums V again and compares.
 * Example: details of 30 and 20 give 50, so a total of 40 yields 'Successfully Verified' and 60
 * yields 'Stock Not Available in PhIS'. COALESCE treats missing details or a null total as 0.
 */
public static final String STOCK_HDRS_STATUS="update ph_dispense_normal as dn1 set  verification_status =data1.verificationStatus from (select distinct case when sum(COALESCE(v.availavleqty,0))>= COALESCE(totaldispqty,0) then 'Successfully Verified' else 'Stock Not Available in PhIS' end as verificationStatus,dispnormalseqno from "
+"(select sum(COALESCE(stkdts.AVILABLE_QTY,0)) as availavleqty,stkhdr.total_disp_qty as totaldispqty,dispNormal.disp_normal_seqno as dispnormalseqno from  ph_stk_summary_hdrs stkhdr "
+"left outer join ph_stk_summary_dtls stkdts  on stkdts.stk_hdr_seqno=stkhdr.stk_hdr_seqno and stkhdr.uom_desc = stkdts.uom_abbreviation "
+"inner join  ph_order_normal_drugs nmdrug on nmdrug.drug_seqno=stkhdr.drug_seqno "
+"inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno and drug .drug_seqno=stkhdr.drug_seqno  "
+"inner join ph_medication_orders morder on morder.order_seqno=nmdrug.order_seqno "
+"inner join ph_patients patient on   patient.patient_seqno=morder.patient_seqno "
+"Left join  ph_dispensing disp on nmdrug.order_seqno=disp.order_seqno and disp.location_seqno=stkhdr.loc_setup_seqno "
+"Left join ph_dispense_normal dispNormal on dispNormal.order_normal_seqno=nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno and dispNormal.disp_seq=disp.disp_seqno "
+"inner join ph_patient_visits visit on visit.patient_seqno=patient.patient_seqno and disp.visit_seqno=visit.visit_seqno "
+"left join (select distinct disp_normal_seqno from ph_disp_normal_alt_drug) dispNormalAltDrug on dispNormalAltDrug.disp_normal_seqno=dispNormal.disp_normal_seqno "
+"where nmdrug.active_flag='A' and ( dispNormal.active_flag='A' or  nmdrug.phis_order_normal_seqno is not null) "
+"and patient.active_flag='A' and visit.active_flag='A' and dispNormal.sync_flag in('N','U')  and ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy')) "
+"or nmdrug.sync_flag is not null or dispNormal.sync_flag is not null or disp.sync_flag is not null) "
+"and ( (disp.dispense_status = 'O' or disp.dispense_status='OR') or (disp.dispense_status='C'  and  dispNormal.dispensed_qty>0 and dispNormal.dispense_status='PD') or ( nmdrug.bcp_flag = 'N' and disp.disp_seqno is null)) and "
+" (dispNormal.DISPENSED_QTY >= 0 "
+"OR ((nmdrug.OWN_MEDICATION='Y' OR nmdrug.WARD_STOCK='Y') AND (dispNormal.DISPENSED_QTY=0 or dispNormal.DISPENSED_QTY is null))) "
+"and dispNormal.post_flag='Y' "
+"group by dispnormal.disp_normal_seqno ,stkhdr.total_disp_qty)V group by V.dispnormalseqno,V.totaldispqty ) as data1 "
+"where dn1.disp_normal_seqno =data1.dispnormalseqno";

/**
 * Marks verified each posted active visit of an active patient.
 */
public static final String  UPDATE_PV_VERIFICATION_STATUS = " update ph_patient_visits set verification_status='Successfully Verified' where visit_seqno in (select pv.visit_seqno "
+"from ph_patients pat inner join ph_patient_visits pv on pat.patient_seqno=pv.patient_seqno where pv.post_flag ='Y' and pv.active_flag='A' and pat.active_flag='A')";

/**
 * Runs the same stock comparison as STOCK_HDRS_STATUS as a single-level select, giving '1' when
 * available quantity covers total_disp_qty and '0' otherwise. DISTINCT collapses equal rows, so
 * the result holds at most one '1' and one '0'. Filters match the update: active rows, sync_flag N
 * or U, an end date of today or later compared by calendar day through to_char and to_date or any
 * sync flag set, and open or partly dispensed status. It requires dispensed_qty >= 0 with no
 * own-medication or ward-stock exception.
 */
public static final String IS_STOCK_AVAILABE = "select distinct case when sum(COALESCE(stkdts.AVILABLE_QTY,0))>= COALESCE(stkhdr.total_disp_qty,0) then '1' else '0' end as verificationStatus "
+"from  ph_stk_summary_hdrs stkhdr "
+"left outer join ph_stk_summary_dtls stkdts  on stkdts.stk_hdr_seqno=stkhdr.stk_hdr_seqno  and stkhdr.uom_desc = stkdts.uom_abbreviation "
+"inner join  ph_order_normal_drugs nmdrug on nmdrug.drug_seqno=stkhdr.drug_seqno "
+"inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno and drug .drug_seqno=stkhdr.drug_seqno  "
+"inner join ph_medication_orders morder on morder.order_seqno=nmdrug.order_seqno "
+"inner join ph_patients patient on   patient.patient_seqno=morder.patient_seqno "
+"Left join  ph_dispensing disp on nmdrug.order_seqno=disp.order_seqno and disp.location_seqno=stkhdr.loc_setup_seqno "
+"inner join ph_patient_visits visit on visit.patient_seqno=patient.patient_seqno and disp.visit_seqno=visit.visit_seqno "
+"Left join ph_dispense_normal dispNormal on dispNormal.order_normal_seqno=nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno and dispNormal.disp_seq=disp.disp_seqno  "
+"left join (select distinct disp_normal_seqno from ph_disp_normal_alt_drug) dispNormalAltDrug on dispNormalAltDrug.disp_normal_seqno=dispNormal.disp_normal_seqno "
+"where nmdrug.active_flag='A' and ( dispNormal.active_flag='A' or  nmdrug.phis_order_normal_seqno is not null) "
+"and patient.active_flag='A' and visit.active_flag='A' and dispNormal.sync_flag in('N','U')  "
+"and ((to_date(to_char(end_date_time,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now(),'dd/MM/yyyy'),'dd/MM/yyyy')) "
+"or nmdrug.sync_flag is not null or dispNormal.sync_flag is not null or disp.sync_flag is not null) "
+"and ( (disp.dispense_status = 'O' or disp.dispense_status='OR') or (disp.dispense_status='C'  and  dispNormal.dispensed_qty>0 and dispNormal.dispense_status='PD') "
+"or ( nmdrug.bcp_flag = 'N' and disp.disp_seqno is null)) "
+"and  dispNormal.dispensed_qty>=0 and dispNormal.post_flag='Y' "
+"group by  dispnormal.disp_normal_seqno,stkhdr.total_disp_qty ";

/**
 * Has no WHERE clause, so it clears verification_status on every ph_dispense_normal row. Rows that
 * STOCK_HDRS_STATUS then doesn't match keep null rather than an earlier result.
 */
public static final String  DELETE_DISPNORMAL_VERIFICATION_STATUS= "update ph_dispense_normal set  verification_status=null ";


}
