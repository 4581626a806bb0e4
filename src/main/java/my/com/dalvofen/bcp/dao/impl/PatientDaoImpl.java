/*
 * Reads and writes patient and visit rows by building SQL text and handing it to getResultSet for
 * queries or to saveOrUpdate for inserts and updates, both inherited from BasicDao. The search
 * methods join patients to visits, locations, departments and reference codes so that coded values
 * come back as descriptions. Each returned Object[] row is then copied by column position into a
 * Patients bean that carries a new PatientVisit, so every select list and its mapping loop must
 * stay in the same order. Writes stamp updated_date with now() and set sync_flag, bcp_flag or
 * post_flag, which later searches and sync filters read. Removal changes active_flag, and most
 * detail queries keep only rows flagged 'A'.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.com.dalvofen.bcp.bean.PatientVisit;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.PatientDao;
import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.RefCodeConstant;

/**
 * Declares no fields of its own, so every method builds its query from its arguments alone and
 * nothing is carried from one call to the next.
 */
public class PatientDaoImpl extends BasicDao implements PatientDao {

    /**
     * Returns every ph_patients row exactly as getResultSet yields it, without mapping to beans
     * and without filtering on active_flag, so inactive patients are included.
     */
    @Override
    public List getAllPatient() {
        String query = new String("select * from ph_patients");
        return getResultSet(query);
    }

    /**
     * Returns department rows (dept_desc, dept_seqno), not patients. It resolves the location
     * description to its loc_setup_seqno, looks up the linked department seqnos in
     * ph_location_department, and then selects those departments. An unknown description yields an
     * empty list because the innermost lookup finds nothing.
     */
    @Override
    public List getAllPatientsByLocation(String location) {
        String query = new StringBuilder().append("select dept_desc,dept_seqno from ph_departments where dept_seqno in")
                .append("(").append("select dept_seqno from ph_location_department where loc_setup_seqno=")
                .append("(").append("select loc_setup_seqno from ph_location_setup where  description='").append(escapeSql(location)).append("'")
                .append(")")
                .append(")")
                .toString();

        return getResultSet(query);
    }

    /**
     * Inserts one patient row whose key is patientNextSeq, which the caller must supply; this
     * method allocates no sequence. The new row gets bcp_flag 'Y', sync_flag 'N' and post_flag
     * 'Y', both created_date and updated_date set to now(), and updatedBy as both creator and
     * updater.
     */
    @Override
    public void savePatient(String patient_idno, String patient_id_type, String full_name, LocalDate dob, String gender, int patientNextSeq, String updatedBy) {
        StringBuilder query = new StringBuilder();
        query.append("insert into ph_patients(patient_seqno,");
        // ID types 02-2 and 02-3 go into the main id columns, all others into the other id columns
        if (patient_id_type.equalsIgnoreCase("02-2") || patient_id_type.equalsIgnoreCase("02-3")) {
            query.append("patient_idno,patient_id_type");
        } else {
            query.append("other_idno,other_id_type");
        }
        // Twelve columns are named here, and the values appended below must supply exactly twelve
        // in the same order; the last value, post_flag, is added separately after the gender and
        // flag block.
        query.append(",full_name,dob,gender,bcp_flag,created_date,updated_date,created_by,updated_by,sync_flag,post_flag) VALUES");
        // patientNextSeq is written as a quoted literal, so the database converts the text to the
        // key column's type.
        query.append("('" + patientNextSeq + "','" + escapeSql(patient_idno) + "', ");
        query.append(" '" + patient_id_type + "'," + "'" + full_name + "'," + "");
        // With a null dob, string concatenation writes the word null into to_date(null, ...),
        // which the database evaluates to a null date. A non-null LocalDate prints in ISO
        // year-month-day form and is quoted as a date literal.
        if (dob == null) {
            query.append("to_date(" + dob + ", 'YY/MM/DD'),");
        } else {
            query.append("'" + dob + "',");
        }
        // Every path through this block emits the same value sequence: the gender (an empty string
        // when gender is null), 'Y' for bcp_flag, now() twice for the two dates, updatedBy twice,
        // and 'N' for sync_flag.
        if (dob == null || dob.equals("-SELECT-")) {
            if (gender != null) {
                query.append("'" + gender + "',");
                query.append("'" + "Y" + "'," + "now()," + "now()," + "'" + updatedBy + "'," + "'" + updatedBy + "'," + "'" + "N" + "'");
            } else {
                query.append("'','Y'," + "now()," + "now()," + "'" + updatedBy + "'," + "'" + updatedBy + "'," + "'" + "N" + "'");
            }
        } else {
            query.append("'" + (gender != null ? gender : "") + "',");
            query.append("'" + "Y" + "'," + "now()," + "now()," + "'" + updatedBy + "'," + "'" + updatedBy + "'," + "'" + "N" + "'");
        }
        // Supplies the twelfth value, post_flag 'Y', and closes the value list.
        query.append(",'Y'");
        query.append(" )");
        System.out.println("insert Query ---> " + query.toString());
        // saveOrUpdate runs the finished statement; if it fails, nothing in this method catches or
        // retries it.
        saveOrUpdate(query.toString());
    }

    /**
     * Builds one statement from three SELECT blocks joined by union all: inpatient visits (type
     * code 'I'), emergency visits ('E'), and the remaining types ('D','O','T','X'). Each block
     * applies the same optional filters, so a filter added to one block must be added to all
     * three. Patients must be active, visits must carry the caller's activeFlag, and visit
     * post_flag must be true. The rows are sorted by name and mapped to Patients beans.
     */
    @Override
    public List getAllPatientsForSearch(String search_idCardtype, String search_patientIdNo, String search_visitType, String search_patientName, String search_visitLocation, String search_department, LocalDate search_date, String search_gender, LocalDate search_visit_date, Patients patients, boolean isverificationScreen, Character activeFlag) {
        // The last sync date is looked up only for the verification screen; otherwise it stays
        // null and is never used, because the clause that reads it is skipped.
        Date syncDate = null;
        if (isverificationScreen) {
            syncDate = CommonUtil.getLastSynFromBCPSYNTable();
        }
        StringBuilder query = new StringBuilder();
        // The joins to orders, normal drugs, dispensing and dispense_normal can produce several
        // rows per visit. The GROUP BY at the end folds them back to one row per patient and
        // visit, while keeping disnm.updated_date available to the verification filter. VISITDATE
        // is cut to a plain date so the mapping loop can parse its text.
        query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION, DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE,"
                + "(TO_DATE(TO_CHAR(VISIT.VISIT_DATE,'DD/MM/YYYY'),'DD/MM/YYYY')) AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO, PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG "
                + "FROM PH_PATIENTS PATIENT "
                + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO "
                + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE AND REF.RC_DOMAIN='VISIT_TYPE'"
                + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN'"
                + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE  AND REFCODEID.RC_DOMAIN ='ID_TYPE' "
                + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO  "
                + " LEFT  OUTER JOIN PH_DISPENSING DISP ON MEDORDER.ORDER_SEQNO=DISP.ORDER_SEQNO "
                + " LEFT  OUTER JOIN PH_DISPENSE_NORMAL DISNM ON DISP.DISP_SEQNO=DISNM.DISP_SEQ "
                + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO "
                + " WHERE REF.RC_VALUE='I' "
                + " AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'"
                + " and  VISIT.POST_FLAG='" + RefCodeConstant.BOOLEAN_TRUE + "' ");
        
        // Matches the chosen type code against either the main or the other id type column,
        // because savePatient stores a type in only one of them. The value "Unknown", in any case,
        // leaves the type unfiltered.
        if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equalsIgnoreCase("Unknown")) {
            query.append(" and (patient.patient_id_type='" + escapeSql(search_idCardtype) + "' or patient.other_id_type='" + escapeSql(search_idCardtype) + "' )");
        }
        // Matches a substring of either id number column; for example "1234" matches "A12345"
        // because the pattern is wrapped in % on both sides.
        if (search_patientIdNo != null && search_patientIdNo != "") {
            query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
        }
        // Filters on the visit type's description text, not its code, so the caller passes labels
        // such as those shown in a selection list.
        if (search_visitType != null && search_visitType != "") {
            query.append(" and ref.rc_desc='" + escapeSql(search_visitType) + "'");
        }
        // upper() is applied to both sides, which makes the name match case-insensitive; "tan"
        // finds "TAN" anywhere in the name.
        if (search_patientName != null && !search_patientName.equals("")) {
            query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
        }
        // Location and department are also matched by description, as an exact and case-sensitive
        // comparison.
        if (search_visitLocation != null && search_visitLocation != "") {
            query.append(" and locSetup.description='" + escapeSql(search_visitLocation) + "'");
        }
        if (search_department != null && search_department != "") {
            query.append(" and dep.dept_desc='" + escapeSql(search_department) + "'");
        }
        // LocalDate prints as ISO year-month-day, which the database reads as a date for the
        // comparison with dob.
        if (search_date != null) {
            query.append(" and dob='" + search_date + "'");
        }
        // Comparing visit_date as year-month-day text ignores the time of day, so a visit at any
        // hour of the chosen day matches.
        if (search_visit_date != null) {
            query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
        }
        if (search_gender != null && search_gender != "") {
            query.append(" and refcode.rc_desc='" + escapeSql(search_gender) + "'");
        }
        // A non-null patients bean pins the result to that patient and to the visit held in its
        // PatientVisit, so getPatientVisit() must not return null here.
        if (patients != null) {
            query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
        }
        // Keeps rows where the patient, the visit or a linked dispense_normal row was updated on
        // or after the last sync day. Each timestamp is cut to a day first, so a change made
        // earlier on the sync day still passes.
        if (isverificationScreen) {
            query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(disnm.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "') ");
        }
        // Grouping on every selected column (plus gender) collapses the order and dispensing
        // fan-out into one row per patient and visit; any column added to the SELECT list must
        // also be added here.
        query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
        // union all skips duplicate removal; the three blocks already select disjoint visit type
        // codes, so no row can appear twice through the union.
        query.append(" union all ");
        // The emergency block has the same shape as the inpatient block, differing only in its
        // visit type code; the column order must match the first block exactly, or the union and
        // the mapping loop break.
        query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION  ,"
                + "DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE 	,"
                + "(TO_DATE(TO_CHAR(VISIT.VISIT_DATE,'DD/MM/YYYY'),'DD/MM/YYYY')) AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO,PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG "
                + " 	FROM PH_PATIENTS PATIENT "
                + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO  "
                + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE "
                + " AND REF.RC_DOMAIN='VISIT_TYPE'"
                + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN = 'ID_TYPE_MAIN'"
                + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE AND REFCODEID.RC_DOMAIN = 'ID_TYPE' "
                + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO "
                + " LEFT  OUTER JOIN PH_DISPENSING DISP ON MEDORDER.ORDER_SEQNO=DISP.ORDER_SEQNO "
                + " LEFT  OUTER JOIN PH_DISPENSE_NORMAL DISNM ON DISP.DISP_SEQNO=DISNM.DISP_SEQ "
                + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO"
                + " WHERE REF.RC_VALUE='E' "
                + " AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'"
                + " and  VISIT.POST_FLAG='" + RefCodeConstant.BOOLEAN_TRUE + "' "
        );
        // The filters from here on repeat the first block's filters one for one, so all three
        // blocks apply the same criteria.
        if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equalsIgnoreCase("Unknown")) {
            query.append(" and (patient.patient_id_type='" + escapeSql(search_idCardtype) + "' or patient.other_id_type='" + escapeSql(search_idCardtype) + "' ) ");
        }
        if (search_patientIdNo != null && search_patientIdNo != "") {
            query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
        }
        if (search_visitType != null && search_visitType != "") {
            query.append(" and ref.rc_desc='" + escapeSql(search_visitType) + "'");
        }
        if (search_patientName != null && !search_patientName.equals("")) {
            query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
        }
        if (search_visitLocation != null && search_visitLocation != "") {
            query.append(" and locSetup.description='" + escapeSql(search_visitLocation) + "'");
        }
        if (search_department != null && search_department != "") {
            query.append(" and dep.dept_desc='" + escapeSql(search_department) + "'");
        }
        if (search_date != null) {
            query.append(" and dob='" + search_date + "'");
        }
        if (search_visit_date != null) {
            query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
        }
        if (search_gender != null && search_gender != "") {
            query.append(" and refcode.rc_desc='" + escapeSql(search_gender) + "'");
        }
        if (patients != null) {
            query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
        }
        if (isverificationScreen) {
            query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(disnm.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "')");
        }
        // The leading space is needed here because the preceding verification clause ends without
        // one.
        query.append(" group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
        query.append(" union all ");
        // The third block covers the remaining visit type codes D, O, T and X together.
        query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION ,DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE "
                + ",(TO_DATE(TO_CHAR(VISIT.VISIT_DATE,'DD/MM/YYYY'),'DD/MM/YYYY')) AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO ,PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG  "
                + " FROM PH_PATIENTS PATIENT "
                + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO  "
                + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE AND REF.RC_DOMAIN='VISIT_TYPE'"
                + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN'"
                + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE  AND REFCODEID.RC_DOMAIN ='ID_TYPE' "
                + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO  "
                + " LEFT  OUTER JOIN PH_DISPENSING DISP ON MEDORDER.ORDER_SEQNO=DISP.ORDER_SEQNO "
                + " LEFT  OUTER JOIN PH_DISPENSE_NORMAL DISNM ON DISP.DISP_SEQNO=DISNM.DISP_SEQ "
                + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO "
                + " WHERE REF.RC_VALUE IN('D','O','T','X') "
                + " AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'"
                + " AND VISIT.POST_FLAG='" + RefCodeConstant.BOOLEAN_TRUE + "' ");
        if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equalsIgnoreCase("Unknown")) {
            query.append(" and (patient.patient_id_type='" + escapeSql(search_idCardtype) + "' or patient.other_id_type='" + escapeSql(search_idCardtype) + "' )");
        }
        if (search_patientIdNo != null && search_patientIdNo != "") {
            query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
        }
        if (search_visitType != null && search_visitType != "") {
            query.append(" and ref.rc_desc='" + escapeSql(search_visitType) + "'");
        }
        if (search_patientName != null && !search_patientName.equals("")) {
            query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
        }
        if (search_visitLocation != null && search_visitLocation != "") {
            query.append(" and locSetup.description='" + escapeSql(search_visitLocation) + "'");
        }
        if (search_department != null && search_department != "") {
            query.append(" and dep.dept_desc='" + escapeSql(search_department) + "'");
        }
        if (search_date != null) {
            query.append(" and dob='" + search_date + "'");
        }
        if (search_visit_date != null) {
            query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
        }
        if (search_gender != null && search_gender != "") {
            query.append(" and refcode.rc_desc='" + escapeSql(search_gender) + "'");
        }
        if (patients != null) {
            query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
        }
        if (isverificationScreen) {
            query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(disnm.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "') ");
        }
        query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
        // The ORDER BY follows the last block, so it sorts the combined union result rather than
        // only the third block.
        query.append(" order by full_name asc ");
        System.out.println("search query ---> " + query);
        // Every row becomes a Patients bean with a new PatientVisit attached, and columns are read
        // by their position in the SELECT list.
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            // Column 0 is the patient seqno. It is parsed from text, so any numeric type the
            // driver returns works.
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));
            // Column 1 is the main id type description, which is null when patient_id_type is null
            // or not in ID_TYPE_MAIN. In that case column 16, the other id type description, is
            // used. For a patient stored with type "02-9", the description therefore comes from
            // column 16.
            if (objArray[1] != null) {
                patient.setPatient_id_type(objArray[1].toString());
            } else {
                patient.setPatient_id_type(objArray[16].toString());
            }
            // Column 2 is the main id number. When it is null, column 17 (other_idno) is used, and
            // an empty string is used when both are null.
            if (objArray[2] != null) {
                patient.setPatient_idno(objArray[2].toString());
            } else {
                patient.setPatient_idno(objArray[17] != null ? objArray[17].toString() : "");
            }

            patient.setFull_name(objArray[3].toString());
            // java.sql.Date.valueOf needs year-month-day text, which is what a date column's
            // toString gives.
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9] != null ? objArray[9].toString() : "");
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            patient.getPatientVisit().setVisit_type(objArray[12].toString());
            // This parse works because VISITDATE was cut to a date in the query; raw timestamp
            // text would not match the year-month-day form valueOf expects.
            patient.getPatientVisit().setVisit_date(objArray[13] != null ? java.sql.Date.valueOf(objArray[13].toString()) : null);
            patient.getPatientVisit().setVerification_status(objArray[14] != null ? objArray[14].toString() : "");
            // Only the first character of sync_flag is kept; a null column stays null.
            patient.getPatientVisit().setSynch_flag(objArray[15] != null ? objArray[15].toString().charAt(0) : null);
            // Column 18 is the patient post_flag and column 19 the visit bcp_flag; both are read
            // by position, so they depend on the SELECT order above.
            patient.setPost_flag(objArray[18] != null ? String.valueOf(objArray[18].toString().charAt(0)) : null);
            patient.getPatientVisit().setVisitBcpFlag(objArray[19] != null ? objArray[19].toString() : "");
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Works like getAllPatientsForSearch but adds the patient MRN as column 20 and caps results at
     * 500 rows. When a visit type is given, it runs a single SELECT whose WHERE clause depends on
     * that type. Otherwise it unions inpatient, emergency and other visits. Its verification
     * filter checks only patient and visit update dates, and it has no post_flag condition.
     */
    @Override
    public List getAllPatientsForBCPSearch(String search_idCardtype, String search_patientIdNo, String search_visitType, String search_patientName, String search_visitLocation, String search_department, LocalDate search_date, String search_gender, LocalDate search_visit_date, Patients patients, boolean isverificationScreen, Character activeFlag) {
        // As in the plain search, the last sync date is read only for the verification screen.
        Date syncDate = null;
        if (isverificationScreen) {
            syncDate = CommonUtil.getLastSynFromBCPSYNTable();
        }
        StringBuilder query = new StringBuilder();
        // A supplied visit type chooses a single-block query below; without one, the else branch
        // unions all three categories.
        if (search_visitType != null && search_visitType != "") {
            // END_DATE_TIME>=NOW() sits in the ON clause of the drug join, so only drug orders
            // still running are joined. Visits without such an order are still returned, with null
            // drug columns.
            query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION, DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE, "
                    + "VISIT.VISIT_DATE AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO, PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG,PATIENT.PATIENT_MRN  "
                    + "FROM PH_PATIENTS PATIENT "
                    + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                    + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                    + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO  "
                    + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE AND REF.RC_DOMAIN='VISIT_TYPE'"
                    + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                    + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN'"
                    + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE  AND REFCODEID.RC_DOMAIN ='ID_TYPE' "
                    + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                    + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                    + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO   "
                    + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO "
                    + " AND "
                    + " ( NMDRUG.END_DATE_TIME>=NOW() )"
            );
            // For inpatients, keeps visits whose bcp_flag is 'N', or whose bcp_flag is 'Y' and
            // provision_discharge is 'N', and leaves out visits that carry a referral visit seqno.
            if (search_visitType != null && search_visitType != "" && search_visitType.equals("Inpatient")) {
                query.append(" WHERE REF.RC_VALUE='I'"
                        + " AND ((VISIT.bcp_flag='Y' and VISIT.PROVISION_DISCHARGE='N') or VISIT.bcp_flag='N') "
                        + " AND VISIT.REFERAL_VISIT_SEQNO IS NULL ");
            } else if (search_visitType != null && search_visitType != "" && search_visitType.equals("Emergency")) {
                // EXTRACT(EPOCH ...) gives the visit's age in seconds, and dividing by 3600 gives
                // hours. A visit made 30 hours ago scores 30, which is over 24, so it is kept only
                // if a joined drug order ends in the future. A visit made 5 hours ago is always
                // kept.
                query.append("  WHERE REF.RC_VALUE='E' "
                        + " AND ((EXTRACT(EPOCH FROM (NOW()-VISIT.VISIT_DATE))/3600)<=24 OR NMDRUG.END_DATE_TIME>=NOW()) ");
            } else if (search_visitType != null && search_visitType != "" && (search_visitType.equals("Daycare") || search_visitType.equals("Outpatient") || search_visitType.equals("Outsource")
                    || search_visitType.equals("Walk-in"))) {
                query.append("  WHERE REF.RC_VALUE IN('D','O','T','X') ");
            }
            // Patients must always be active, while the visit active flag comes from the caller,
            // so the same query can list either active or inactive visits.
            query.append(" AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                    + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'");
            // When "Patient MRN" is chosen, the type filter is skipped because MRN is a separate
            // column and not an id type value.
            if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_id_type='" + search_idCardtype + "' or patient.other_id_type='" + search_idCardtype + "' )");
            }
            // The id number is matched against both id columns, or only against patient_mrn when
            // "Patient MRN" is the chosen card type.
            if (search_patientIdNo != null && search_patientIdNo != "" && !"Patient MRN".equals(search_idCardtype)) {
                query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
            } else if (search_patientIdNo != null && search_patientIdNo != "" && search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_mrn like '%" + escapeSql(search_patientIdNo) + "%')");
            }
            // The visit type description is also matched exactly, so the code chosen above and
            // this label must agree.
            if (search_visitType != null && search_visitType != "") {
                query.append(" and ref.rc_desc='" + search_visitType + "'");
            }
            if (search_patientName != null && !search_patientName.equals("")) {
                query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
            }
            if (search_visitLocation != null && search_visitLocation != "") {
                query.append(" and locSetup.description='" + search_visitLocation + "'");
            }
            if (search_department != null && search_department != "") {
                query.append(" and dep.dept_desc='" + search_department + "'");
            }
            if (search_date != null) {
                query.append(" and dob='" + search_date + "'");
            }
            if (search_visit_date != null) {
                query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
            }
            if (search_gender != null && search_gender != "") {
                query.append(" and refcode.rc_desc='" + search_gender + "'");
            }
            if (patients != null) {
                query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
            }
            // Unlike the plain search, this verification filter checks only patient and visit
            // update days and ignores dispensing.
            if (isverificationScreen) {
                query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "') ");
            }
            query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
            query.append(" order by full_name asc ");
            // Sorting happens before the cap, so the 500 rows kept are the first 500 names in
            // alphabetical order.
            query.append(" limit 500");
        } else {
            // With no visit type given, the query unions three blocks: inpatients under the same
            // discharge and referral rule as above, emergencies within 24 hours or with a running
            // drug order, and the other four types. Each block repeats the same filters.
            query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION, DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE, "
                    + "VISIT.VISIT_DATE AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO, PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG,PATIENT.PATIENT_MRN  "
                    + "FROM PH_PATIENTS PATIENT "
                    + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                    + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                    + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO  "
                    + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE AND REF.RC_DOMAIN='VISIT_TYPE'"
                    + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                    + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN'"
                    + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE  AND REFCODEID.RC_DOMAIN ='ID_TYPE' "
                    + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                    + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                    + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO   "
                    + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO "
                    + " WHERE REF.RC_VALUE='I' "
                    + " AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                    + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'"
                    + " " + " AND ((VISIT.bcp_flag='Y' and VISIT.PROVISION_DISCHARGE='N') or VISIT.bcp_flag='N') "
                    + " AND VISIT.REFERAL_VISIT_SEQNO IS NULL ");
            if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_id_type='" + search_idCardtype + "' or patient.other_id_type='" + search_idCardtype + "' )");
            }
            if (search_patientIdNo != null && search_patientIdNo != "" && !"Patient MRN".equals(search_idCardtype)) {
                query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
            } else if (search_patientIdNo != null && search_patientIdNo != "" && search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_mrn like '%" + escapeSql(search_patientIdNo) + "%')");
            }
            if (search_visitType != null && search_visitType != "") {
                query.append(" and ref.rc_desc='" + search_visitType + "'");
            }
            if (search_patientName != null && !search_patientName.equals("")) {
                query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
            }
            if (search_visitLocation != null && search_visitLocation != "") {
                query.append(" and locSetup.description='" + search_visitLocation + "'");
            }
            if (search_department != null && search_department != "") {
                query.append(" and dep.dept_desc='" + search_department + "'");
            }
            if (search_date != null) {
                query.append(" and dob='" + search_date + "'");
            }
            if (search_visit_date != null) {
                query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
            }
            if (search_gender != null && search_gender != "") {
                query.append(" and refcode.rc_desc='" + search_gender + "'");
            }
            if (patients != null) {
                query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
            }
            if (isverificationScreen) {
                query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "') ");
            }
            query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
            query.append(" union all ");
            // The emergency block applies the 24-hour or running-drug rule in its WHERE clause,
            // because its drug join carries no end-date condition.
            query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION, DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE "
                    + ", VISIT.VISIT_DATE AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO,"
                    + " PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG,PATIENT.PATIENT_MRN  FROM PH_PATIENTS PATIENT "
                    + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                    + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                    + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO  "
                    + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE AND REF.RC_DOMAIN='VISIT_TYPE'"
                    + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                    + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN'"
                    + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE  AND REFCODEID.RC_DOMAIN ='ID_TYPE' "
                    + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                    + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                    + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO   "
                    + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO "
                    + " WHERE REF.RC_VALUE='E' "
                    + " AND ((EXTRACT(EPOCH FROM (NOW()-VISIT.VISIT_DATE))/3600)<=24 OR NMDRUG.END_DATE_TIME>=NOW()) "
                    + " AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                    + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'");
            if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_id_type='" + search_idCardtype + "' or patient.other_id_type='" + search_idCardtype + "' ) ");
            }
            if (search_patientIdNo != null && search_patientIdNo != "" && !"Patient MRN".equals(search_idCardtype)) {
                query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
            } else if (search_patientIdNo != null && search_patientIdNo != "" && search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_mrn like '%" + escapeSql(search_patientIdNo) + "%')");
            }
            if (search_visitType != null && search_visitType != "") {
                query.append(" and ref.rc_desc='" + search_visitType + "'");
            }
            if (search_patientName != null && !search_patientName.equals("")) {
                query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
            }
            if (search_visitLocation != null && search_visitLocation != "") {
                query.append(" and locSetup.description='" + search_visitLocation + "'");
            }
            if (search_department != null && search_department != "") {
                query.append(" and dep.dept_desc='" + search_department + "'");
            }
            if (search_date != null) {
                query.append(" and dob='" + search_date + "'");
            }
            if (search_visit_date != null) {
                query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
            }
            if (search_gender != null && search_gender != "") {
                query.append(" and refcode.rc_desc='" + search_gender + "'");
            }
            if (patients != null) {
                query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
            }
            if (isverificationScreen) {
                query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "') ");
            }
            query.append(" group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
            query.append(" union all ");
            // Here the running-drug condition is part of the join, so these visits are kept
            // whether or not they have a current order.
            query.append(" SELECT PATIENT.PATIENT_SEQNO,REFCODE1.RC_DESC,PATIENT_IDNO,FULL_NAME, DOB,REF.RC_DESC,LOCSETUP.DESCRIPTION, DEP.DEPT_DESC,VISIT.PROVISION_DISCHARGE,REFCODE.RC_DESC,VISIT.VISIT_SEQNO,PATIENT.BCP_FLAG,VISIT.VISIT_TYPE "
                    + ", VISIT.VISIT_DATE AS VISITDATE, VISIT.VERIFICATION_STATUS,VISIT.SYNC_FLAG,REFCODEID.RC_DESC,PATIENT.OTHER_IDNO,"
                    + " PATIENT.POST_FLAG,VISIT.BCP_FLAG AS VISIT_BCPFLAG,PATIENT.PATIENT_MRN  FROM PH_PATIENTS PATIENT "
                    + " INNER JOIN PH_PATIENT_VISITS VISIT ON PATIENT.PATIENT_SEQNO=VISIT.PATIENT_SEQNO "
                    + " INNER JOIN PH_LOCATION_SETUP LOCSETUP ON VISIT.VISIT_LOCATION_SEQNO=LOCSETUP.LOC_SETUP_SEQNO "
                    + " INNER JOIN PH_DEPARTMENTS DEP ON VISIT.DEPARTMENT_SEQNO=DEP.DEPT_SEQNO  "
                    + " INNER JOIN PH_REF_CODES  REF ON VISIT.VISIT_TYPE=REF.RC_VALUE AND REF.RC_DOMAIN='VISIT_TYPE'"
                    + " LEFT JOIN PH_REF_CODES REFCODE ON PATIENT.GENDER=REFCODE.RC_VALUE AND REFCODE.RC_DOMAIN='GENDER' "
                    + " LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON PATIENT.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN'"
                    + " LEFT OUTER JOIN PH_REF_CODES REFCODEID ON PATIENT.OTHER_ID_TYPE=REFCODEID.RC_VALUE  AND REFCODEID.RC_DOMAIN ='ID_TYPE' "
                    + " LEFT OUTER JOIN PH_MEDICATION_ORDERS MEDORDER ON PATIENT.PATIENT_SEQNO=MEDORDER.PATIENT_SEQNO "
                    + " AND VISIT.VISIT_SEQNO=MEDORDER.VISIT_SEQNO "
                    + " LEFT  OUTER JOIN PH_ORDER_NORMAL_DRUGS NMDRUG ON MEDORDER.ORDER_SEQNO=NMDRUG.ORDER_SEQNO AND PATIENT.PATIENT_SEQNO=NMDRUG.PATIENT_SEQNO   "
                    + " AND VISIT.VISIT_SEQNO=NMDRUG.VISIT_SEQNO AND   NMDRUG.END_DATE_TIME>=NOW() "
                    + " WHERE REF.RC_VALUE IN('D','O','T','X') "
                    + " AND PATIENT.ACTIVE_FLAG='" + RefCodeConstant.ACTIVE_FLAG_TRUE + "'"
                    + " AND VISIT.ACTIVE_FLAG='" + activeFlag + "'");
            if (search_idCardtype != null && search_idCardtype != "" && !search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_id_type='" + search_idCardtype + "' or patient.other_id_type='" + search_idCardtype + "' )");
            }
            if (search_patientIdNo != null && search_patientIdNo != "" && !"Patient MRN".equals(search_idCardtype)) {
                query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%')");
            } else if (search_patientIdNo != null && search_patientIdNo != "" && search_idCardtype.equals("Patient MRN")) {
                query.append(" and (patient.patient_mrn like '%" + escapeSql(search_patientIdNo) + "%')");
            }
            if (search_visitType != null && search_visitType != "") {
                query.append(" and ref.rc_desc='" + search_visitType + "'");
            }
            if (search_patientName != null && !search_patientName.equals("")) {
                query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
            }
            if (search_visitLocation != null && search_visitLocation != "") {
                query.append(" and locSetup.description='" + search_visitLocation + "'");
            }
            if (search_department != null && search_department != "") {
                query.append(" and dep.dept_desc='" + search_department + "'");
            }
            if (search_date != null) {
                query.append(" and dob='" + search_date + "'");
            }
            if (search_visit_date != null) {
                query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
            }
            if (search_gender != null && search_gender != "") {
                query.append(" and refcode.rc_desc='" + search_gender + "'");
            }
            if (patients != null) {
                query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
            }
            if (isverificationScreen) {
                query.append(" and ((to_date(to_char(patient.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "' or (to_date(to_char(visit.updated_date,'yyyy-MM-dd'),'yyyy-MM-dd')) >='" + syncDate + "') ");
            }
            query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
            query.append(" order by full_name asc ");
            // ORDER BY and LIMIT follow the last block, so they apply to the whole union: at most
            // 500 rows across all three categories, sorted by name.
            query.append(" limit 500");
        }
        System.out.println("search query ---> " + query);
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));
            if (objArray[1] != null) {
                patient.setPatient_id_type(objArray[1].toString());
            } else {
                patient.setPatient_id_type(objArray[16].toString());
            }
            if (objArray[2] != null) {
                patient.setPatient_idno(objArray[2].toString());
            } else {
                patient.setPatient_idno(objArray[17] != null ? objArray[17].toString() : "");
            }
            patient.setFull_name(objArray[3].toString());
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9] != null ? objArray[9].toString() : "");
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            patient.getPatientVisit().setVisit_type(objArray[12].toString());
            // VISITDATE is the raw visit_date here and is not cut to a date in this query, so it
            // is cast straight to java.util.Date instead of being parsed from text.
            patient.getPatientVisit().setVisit_date(objArray[13] != null ? (Date) objArray[13] : null);
            patient.getPatientVisit().setVerification_status(objArray[14] != null ? objArray[14].toString() : "");
            patient.getPatientVisit().setSynch_flag(objArray[15] != null ? objArray[15].toString().charAt(0) : null);
            patient.setPost_flag(objArray[18] != null ? String.valueOf(objArray[18].toString().charAt(0)) : null);
            patient.getPatientVisit().setVisitBcpFlag(objArray[19] != null ? objArray[19].toString() : "");
            // Column 20 is patient_mrn, present only in this method's select lists; null becomes
            // an empty string.
            patient.setPatient_mrn(objArray[20] != null ? objArray[20].toString() : "");
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Returns each active patient's visits with resolved descriptions. The ref code joins here are
     * inner joins, so a patient without a gender code, or whose id type code is in neither ID
     * domain, is left out. An empty patientSeqno drops both the patient filter and the visit
     * active filter, which returns every active patient with all of their visits.
     */
    @Override
    public List getPatientsByPatientSeqno(String patientSeqno) {
        StringBuilder query = new StringBuilder();
        // refcode1 accepts both ID domains and joins only on patient_id_type, so patients whose
        // type sits only in other_id_type do not match this join.
        query.append("select patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,refcode.rc_desc,visit.visit_seqno,patient.bcp_flag,visit.visit_type, visit_date"
                + " from ph_patients patient inner join ph_patient_visits visit on patient.patient_seqno=visit.patient_seqno inner join ph_location_setup locSetup on visit.visit_location_seqno=locSetup.loc_setup_seqno "
                + " inner join ph_departments dep on visit.department_seqno=dep.dept_seqno inner join ph_ref_codes  ref on visit.visit_type=ref.rc_value inner join ph_ref_codes  refcode1 on patient.patient_id_type=refcode1.rc_value inner join ph_ref_codes refcode on patient.gender=refcode.rc_value "
                + " where  ref.rc_domain='VISIT_TYPE' and  refcode1.rc_domain in('ID_TYPE_MAIN','ID_TYPE') and refcode.rc_domain='GENDER' and patient.active_flag='A'");
        if (!patientSeqno.isEmpty()) {
            query.append(" and patient.patient_seqno='" + patientSeqno + "' and visit.active_flag='A' ");
        }

        query.append("order by full_name asc");

        System.out.println("search query ---> " + query);
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));
            // Columns 1, 9 and the others read without null checks come from inner joins or NOT
            // NULL-style keys in this query, so a null there throws a NullPointerException in
            // toString.
            patient.setPatient_id_type(objArray[1].toString());
            patient.setPatient_idno(objArray[2] != null ? objArray[2].toString() : null);
            patient.setFull_name(objArray[3].toString());
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9].toString());
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            patient.getPatientVisit().setVisit_type(objArray[12].toString());
            // visit_date is selected raw, so it is cast to java.util.Date rather than parsed.
            patient.getPatientVisit().setVisit_date((Date) objArray[13]);
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Rewrites the name and dob, and marks the patient with sync_flag 'U', bcp_flag 'Y' and
     * post_flag 'Y'. dob is quoted exactly as given, so it must be text the database accepts as a
     * date.
     */
    @Override
    public void updatePatient(String full_name, String dob, String patient_seqNo, String updatedBy) {
        String queryPatient = "update ph_patients set full_name='" + full_name + "'," + "updated_date=now()"
                + ",updated_by='" + updatedBy + "',sync_flag='" + "U" + "'," + "dob='" + dob + "' ,bcp_flag='Y' ,post_flag='Y'  where patient_seqno='" + patient_seqNo + "' ";
        System.out.println("query ------> " + queryPatient);

        saveOrUpdate(queryPatient);
    }

    /**
     * Rewrites name, dob, gender and the id number and type, and marks the row with sync_flag 'U'
     * and post_flag 'Y'. Like savePatient, it keeps the id in exactly one column pair and nulls
     * the other pair.
     */
    @Override
    public void updatePatient(String full_name, String dob, String patient_seqNo, String gender, String patientId, String idType, String updatedBy) {
        StringBuilder queryPatient = new StringBuilder();
        queryPatient.append("update ph_patients set full_name='" + full_name + "',");
        // An empty dob writes SQL null, because concatenating Java null produces the word null
        // unquoted.
        if (dob.isEmpty() || dob.equals("")) {
            queryPatient.append("dob= " + null + ",");
        } else {
            queryPatient.append("dob='" + dob + "',");
        }
        queryPatient.append("gender='" + gender + "',");
        // Only types "02-2" and "02-3" with a non-empty id go to the main pair. For example, id
        // "A123" with type "02-9" sets patient_idno and patient_id_type to null and other_idno to
        // 'A123'. An empty id also goes to the other pair, as an empty string.
        if (patientId.isEmpty() || patientId.equals("") || (!idType.equalsIgnoreCase("02-2") && !idType.equalsIgnoreCase("02-3"))) {
            queryPatient.append("patient_idno=" + null + ",patient_id_type=" + null + ",");
            queryPatient.append("other_idno='" + escapeSql(patientId) + "',other_id_type='" + idType + "',");
        } else {
            queryPatient.append("patient_idno='" + escapeSql(patientId) + "',patient_id_type='" + idType + "',");
            queryPatient.append("other_idno=" + null + ",other_id_type=" + null + ",");
        }
        queryPatient.append("updated_date=now()"
                + ",updated_by='" + updatedBy + "',sync_flag='" + "U" + "' ,post_flag='Y' where patient_seqno='" + patient_seqNo + "' ");
        System.out.println("query ------> " + queryPatient);

        saveOrUpdate(queryPatient.toString());
    }

    /**
     * Soft delete: sets active_flag 'I' and sync_flag 'U' but keeps the row. Later reads that
     * require active_flag 'A' no longer return this patient.
     */
    @Override
    public void deletePatient(String patient_seqNo, String updatedBy) {
        String queryPatient = "update ph_patients set active_flag  ='I',"
                + "updated_date=now()" + ",updated_by='" + updatedBy + "',sync_flag='" + "U" + "' where patient_seqno='" + patient_seqNo + "' ";
        System.out.println("query ------> " + queryPatient);

        saveOrUpdate(queryPatient);
    }

    /**
     * Finds active patients whose main or other id number equals idNo exactly. It returns beans
     * holding only the seqno and both id numbers, with null columns turned into empty strings. An
     * empty list means no active patient has that id.
     */
    @Override
    public List getPatientByID(String idNo) {
        String queryPatient = "select patient_seqno,patient_idno,other_idno from ph_patients where "
                + "(patient_idno='" + escapeSql(idNo) + "' or other_idno='" + escapeSql(idNo) + "') and active_flag='A' ";
        List list = getResultSet(queryPatient);
        List dataList = new ArrayList(0);
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));
            patient.setPatient_idno(objArray[1] != null ? objArray[1].toString() : "");
            patient.setOther_idno(objArray[2] != null ? objArray[2].toString() : "");
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Returns the given patient and visit with descriptions looked up by scalar subqueries instead
     * of joins. The id type description is taken from whichever id type column matches a code in
     * either ID domain. The id number comes from patient_idno when it is set and from other_idno
     * otherwise.
     */
    @Override
    public List getAllPatientsForVerification(Patients patients, int patientVisitSeqno) {
        StringBuilder query = new StringBuilder();
        query.append("select patient.patient_seqno,(select rc_desc from ph_ref_codes where (rc_value=patient.patient_id_type or rc_value=patient.other_id_type) and (rc_domain='ID_TYPE_MAIN' or rc_domain='ID_TYPE'))as patient_id_type,case when patient.patient_idno is not null then patient.patient_idno else patient.other_idno end as patient_idno,full_name, dob,(select rc_desc from ph_ref_codes where rc_value=visit.visit_type and rc_domain='VISIT_TYPE')as visit_type,"
                + "locSetup.description,dep.dept_desc,visit.provision_discharge,(select rc_desc from ph_ref_codes where rc_value=patient.gender  and rc_domain='GENDER')as gender,visit.visit_seqno,patient.bcp_flag"
                + " from ph_patients patient inner join ph_patient_visits visit on patient.patient_seqno=visit.patient_seqno inner join ph_location_setup locSetup on visit.visit_location_seqno=locSetup.loc_setup_seqno "
                + " inner join ph_departments dep on visit.department_seqno=dep.dept_seqno  "
                + " where patient.active_flag='A' ");

        // Only the seqno is read from patients; the visit comes from patientVisitSeqno and not
        // from the bean's PatientVisit.
        query.append("and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patientVisitSeqno + "' ");
        query.append("order by full_name asc");

        System.out.println("search query ---> " + query);
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));
            patient.setPatient_id_type(objArray[1].toString());
            patient.setPatient_idno(objArray[2] != null ? objArray[2].toString() : null);
            patient.setFull_name(objArray[3].toString());
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9].toString());
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Lists active visits from the last 30 days with the same optional filters as the other
     * searches, sorted by name and capped at 500 rows. It has no visit type blocks, no activeFlag
     * argument and no sync filter.
     */
    @Override
    public List getAllPatientsForSearchAftRegistration(String search_idCardtype, String search_patientIdNo, String search_visitType, String search_patientName, String search_visitLocation, String search_department, LocalDate search_date, String search_gender, LocalDate search_visit_date, Patients patients) {

        StringBuilder query = new StringBuilder();

        // Both visit_date and now() minus 30 days pass through to_char and to_date, which drops
        // the time of day. As a result, every visit on the calendar day 30 days back counts,
        // whatever its hour. The id type joins accept either ID domain for both columns.
        query.append("select patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,refcode.rc_desc,visit.visit_seqno,patient.bcp_flag,visit.visit_type,"
                + "(to_date(to_char(visit.visit_date,'dd/MM/yyyy'),'dd/MM/yyyy')) as visitdate, visit.verification_status,visit.sync_flag,refcodeId.rc_desc,patient.other_idno,visit.bcp_flag as visit_bcpFlag "
                + " from ph_patients patient inner join ph_patient_visits visit on patient.patient_seqno=visit.patient_seqno inner join ph_location_setup locSetup on visit.visit_location_seqno=locSetup.loc_setup_seqno  "
                + " inner join ph_departments dep on visit.department_seqno=dep.dept_seqno "
                + " inner join ph_ref_codes  ref on visit.visit_type=ref.rc_value left join ph_ref_codes refcode on patient.gender=refcode.rc_value and refcode.rc_domain='GENDER' "
                + " left outer join ph_ref_codes  refcode1 on patient.patient_id_type=refcode1.rc_value and (refcode1.rc_domain ='ID_TYPE_MAIN' or refcode1.rc_domain ='ID_TYPE') "
                + " left outer join ph_ref_codes refcodeId on patient.other_id_type=refcodeId.rc_value and (refcodeId.rc_domain ='ID_TYPE_MAIN' or refcodeId.rc_domain ='ID_TYPE') "
                + " left outer join ph_medication_orders medOrder on patient.patient_seqno=medOrder.patient_seqno and visit.visit_seqno=medOrder.visit_seqno"
                + " left  outer join ph_order_normal_drugs nmdrug on medOrder.order_seqno=nmdrug.order_seqno and patient.patient_seqno=nmdrug.patient_seqno and visit.visit_seqno=nmdrug.visit_seqno "
                + " where ref.rc_domain='VISIT_TYPE' and  "
                + "(to_date(to_char(visit.visit_date,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now() - INTERVAL '30 days','dd/MM/yyyy'),'dd/MM/yyyy')) and "
                + "  (refcode1.rc_domain in('ID_TYPE_MAIN','ID_TYPE') or refcodeId.rc_domain in('ID_TYPE_MAIN','ID_TYPE')) "
                + " and patient.active_flag='A' and visit.active_flag='A' ");
        if (search_idCardtype != null && search_idCardtype != "") {
            // Unlike the other searches, there is no "Unknown" exception here, so any supplied
            // value filters the type columns.
            query.append(" and (patient.patient_id_type='" + search_idCardtype + "' or patient.other_id_type='" + search_idCardtype + "' ) ");
        }
        if (search_patientIdNo != null && search_patientIdNo != "") {
            query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%' ) ");
        }
        if (search_visitType != null && search_visitType != "") {
            query.append(" and ref.rc_desc='" + search_visitType + "'");
        }
        if (search_patientName != null && !search_patientName.equals("")) {
            query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
        }
        if (search_visitLocation != null && search_visitLocation != "") {
            query.append(" and locSetup.description='" + search_visitLocation + "'");
        }
        if (search_department != null && search_department != "") {
            query.append(" and dep.dept_desc='" + search_department + "'");
        }
        if (search_date != null) {
            query.append(" and dob='" + search_date + "'");
        }
        if (search_visit_date != null) {
            query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
        }
        if (search_gender != null && search_gender != "") {
            query.append(" and refcode.rc_desc='" + search_gender + "'");
        }
        if (patients != null) {
            query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
        }
        query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
        query.append(" order by full_name asc");
        query.append(" limit 500");
        System.out.println("search query ---> " + query);
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));

            if (objArray[1] != null) {
                patient.setPatient_id_type(objArray[1].toString());
            } else {
                // Column 16 is the other id type description and is used when the main one is
                // null.
                patient.setPatient_id_type(objArray[16].toString());
            }
            if (objArray[2] != null) {
                patient.setPatient_idno(objArray[2].toString());
            } else {
                // Column 17 is other_idno; here it has no null check, unlike the other searches.
                patient.setPatient_idno(objArray[17].toString());
            }
            patient.setFull_name(objArray[3].toString());
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9] != null ? objArray[9].toString() : "");
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            patient.getPatientVisit().setVisit_type(objArray[12].toString());
            patient.getPatientVisit().setVisit_date(objArray[13] != null ? java.sql.Date.valueOf(objArray[13].toString()) : null);
            patient.getPatientVisit().setVerification_status(objArray[14] != null ? objArray[14].toString() : "");
            patient.getPatientVisit().setSynch_flag(objArray[15] != null ? objArray[15].toString().charAt(0) : null);
            // Column 18 is the visit bcp flag in this query, because this select list has no
            // post_flag column before it.
            patient.getPatientVisit().setVisitBcpFlag(objArray[18] != null ? objArray[18].toString() : "");
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Runs the same 30-day search as getAllPatientsForSearchAftRegistration, but also selects
     * patient_mrn as column 19 and sorts by the visit's last update, newest first.
     */
    @Override
    public List getAllPatientsForSearchAftRegistrationVisitUpdatedDate(String search_idCardtype, String search_patientIdNo, String search_visitType, String search_patientName, String search_visitLocation, String search_department, LocalDate search_date, String search_gender, LocalDate search_visit_date, Patients patients) {

        StringBuilder query = new StringBuilder();

        query.append("select patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,refcode.rc_desc,visit.visit_seqno,patient.bcp_flag,visit.visit_type,"
                + "(to_date(to_char(visit.visit_date,'dd/MM/yyyy'),'dd/MM/yyyy')) as visitdate, visit.verification_status,visit.sync_flag,refcodeId.rc_desc,patient.other_idno,visit.bcp_flag as visit_bcpFlag,patient.patient_mrn  "
                + " from ph_patients patient inner join ph_patient_visits visit on patient.patient_seqno=visit.patient_seqno inner join ph_location_setup locSetup on visit.visit_location_seqno=locSetup.loc_setup_seqno  "
                + " inner join ph_departments dep on visit.department_seqno=dep.dept_seqno "
                + " inner join ph_ref_codes  ref on visit.visit_type=ref.rc_value left join ph_ref_codes refcode on patient.gender=refcode.rc_value and refcode.rc_domain='GENDER' "
                + " left outer join ph_ref_codes  refcode1 on patient.patient_id_type=refcode1.rc_value and (refcode1.rc_domain ='ID_TYPE_MAIN' or refcode1.rc_domain ='ID_TYPE') "
                + " left outer join ph_ref_codes refcodeId on patient.other_id_type=refcodeId.rc_value and (refcodeId.rc_domain ='ID_TYPE_MAIN' or refcodeId.rc_domain ='ID_TYPE') "
                + " left outer join ph_medication_orders medOrder on patient.patient_seqno=medOrder.patient_seqno and visit.visit_seqno=medOrder.visit_seqno"
                + " left  outer join ph_order_normal_drugs nmdrug on medOrder.order_seqno=nmdrug.order_seqno and patient.patient_seqno=nmdrug.patient_seqno and visit.visit_seqno=nmdrug.visit_seqno "
                + " where ref.rc_domain='VISIT_TYPE' and  "
                + "(to_date(to_char(visit.visit_date,'dd/MM/yyyy'),'dd/MM/yyyy')) >=(to_date(to_char(now() - INTERVAL '30 days','dd/MM/yyyy'),'dd/MM/yyyy')) and "
                + "  (refcode1.rc_domain in('ID_TYPE_MAIN','ID_TYPE') or refcodeId.rc_domain in('ID_TYPE_MAIN','ID_TYPE')) "
                + " and patient.active_flag='A' and visit.active_flag='A' ");
        if (search_idCardtype != null && search_idCardtype != "") {
            query.append(" and (patient.patient_id_type='" + search_idCardtype + "' or patient.other_id_type='" + search_idCardtype + "' ) ");
        }
        if (search_patientIdNo != null && search_patientIdNo != "") {
            query.append(" and (patient.patient_idno like '%" + escapeSql(search_patientIdNo) + "%' or patient.other_idno like '%" + escapeSql(search_patientIdNo) + "%' ) ");
        }
        if (search_visitType != null && search_visitType != "") {
            query.append(" and ref.rc_desc='" + search_visitType + "'");
        }
        if (search_patientName != null && !search_patientName.equals("")) {
            query.append(" and upper(patient.full_name) like upper('%" + escapeSql(search_patientName) + "%')");
        }
        if (search_visitLocation != null && search_visitLocation != "") {
            query.append(" and locSetup.description='" + search_visitLocation + "'");
        }
        if (search_department != null && search_department != "") {
            query.append(" and dep.dept_desc='" + search_department + "'");
        }
        if (search_date != null) {
            query.append(" and dob='" + search_date + "'");
        }
        if (search_visit_date != null) {
            query.append(" and to_char(visit.visit_date,'YYYY-MM-DD')='" + search_visit_date + "'");
        }
        if (search_gender != null && search_gender != "") {
            query.append(" and refcode.rc_desc='" + search_gender + "'");
        }
        if (patients != null) {
            query.append(" and patient.patient_seqno='" + patients.getPatient_seqno() + "' and visit.visit_seqno='" + patients.getPatientVisit().getVisit_seqno() + "'");
        }
        query.append("group by patient.patient_seqno,refcode1.rc_desc,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,gender,visit.visit_seqno,patient.bcp_flag,visit.visit_type,visitdate,visit.verification_status,visit.sync_flag,refcodeId.rc_desc,refcode.rc_desc");
        // Sorting newest-updated first before the 500-row cap makes the cap keep the most recently
        // changed visits.
        query.append(" order by visit.updated_date "+" desc");
        query.append(" limit 500");
        System.out.println("search query ---> " + query);
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));

            if (objArray[1] != null) {
                patient.setPatient_id_type(objArray[1].toString());
            } else {
                patient.setPatient_id_type(objArray[16].toString());
            }
            if (objArray[2] != null) {
                patient.setPatient_idno(objArray[2].toString());
            } else {
                patient.setPatient_idno(objArray[17] != null ? objArray[17].toString() : "");
            }
            patient.setFull_name(objArray[3].toString());
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9] != null ? objArray[9].toString() : "");
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            patient.getPatientVisit().setVisit_type(objArray[12].toString());
            patient.getPatientVisit().setVisit_date(objArray[13] != null ? java.sql.Date.valueOf(objArray[13].toString()) : null);
            patient.getPatientVisit().setVerification_status(objArray[14] != null ? objArray[14].toString() : "");
            patient.getPatientVisit().setSynch_flag(objArray[15] != null ? objArray[15].toString().charAt(0) : null);
            patient.getPatientVisit().setVisitBcpFlag(objArray[18] != null ? objArray[18].toString() : "");
            // Column 19 is patient_mrn, which is the last column in this select list.
            patient.setPatient_mrn(objArray[19] != null ? objArray[19].toString() : "");
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Stores only the first character of postFlag, so "Y" and "Yes" both store 'Y'. An empty
     * string throws StringIndexOutOfBoundsException before any SQL runs. It touches active
     * patients only and leaves sync_flag and updated_by unchanged.
     */
    @Override
    public void updatePatientPostFlag(String postFlag, int patient_seqNo) {
        String queryPatient = "update ph_patients set post_flag='" + postFlag.charAt(0) + "'," + "updated_date=now()" + " where patient_seqno='" + patient_seqNo + "' and active_flag='A' ";
        System.out.println("query ------> " + queryPatient);
        saveOrUpdate(queryPatient);
    }

    /**
     * The same as updatePatientPostFlag but for a visit row: the first character is stored, only
     * active visits change, and an empty flag throws before the update.
     */
    @Override
    public void updatePatientVisitPostFlag(String postFlog, int patientVisit_seqNo) {
        String queryPatient = "update ph_patient_visits set post_flag='" + postFlog.charAt(0) + "'," + "updated_date=now()" + " where visit_seqno='" + patientVisit_seqNo + "' and active_flag='A' ";
        System.out.println("query ------> " + queryPatient);
        saveOrUpdate(queryPatient);
    }

    /**
     * Sets post_flag 'Y' on every patient that has a dispense_normal row with sync_flag 'U' or 'N'
     * and a dispensed_qty of zero or more, reached through ph_dispensing by dispense seqno. It
     * leaves updated_date as it is.
     */
    @Override
    public void updatePatientPostFlog() {
        String activeFlag = "Y";
        String queryPatientPostFlag = "update ph_patients set post_flag='" + activeFlag.charAt(0) + "'"
                + " where  patient_seqno in(select disp.patient_seqno from ph_dispense_normal dispNormal inner join  ph_dispensing disp on dispNormal.disp_seq=disp.disp_seqno where (dispNormal.sync_flag='U' or dispNormal.sync_flag='N') and  dispNormal.dispensed_qty>=0 ) ";
        System.out.println("query ------> " + queryPatientPostFlag);
        saveOrUpdate(queryPatientPostFlag);
    }

    /**
     * Counts other patients holding the same id number under the same type in either column pair.
     * Excluding patientSeqNo means editing a patient's own record gives 0 rather than 1. There is
     * no active_flag filter, so inactive patients count too. count(*) always returns one row, so
     * get(0) is present.
     */
    @Override
    public Long selectNoOfPatientIdNo(long patientSeqNo, String patientIdType, String patientIdNo) {
        String query = "select count(*) from ph_patients patient  where patient.patient_seqno<>'" + patientSeqNo + "' and "
                + "((patient.patient_idno='" + escapeSql(patientIdNo) + "' and patient.patient_id_type='" + patientIdType + "') or "
                + "(patient.other_idno='" + escapeSql(patientIdNo) + "' and patient.other_id_type='" + patientIdType + "')) ";

        System.out.println(query);
        List count = getResultSet(query);

        // The first element is cast to Long, so the count must reach this method as a Long.
        return (Long) count.get(0);
    }

    /**
     * Turns an id type description back into its code by searching both ID domains. If several
     * codes share the description, the first row is returned; if none match, get(0) throws
     * IndexOutOfBoundsException.
     */
    @Override
    public String getrc_ValueFromIdCardType(String idCardType_cb) {
        String query = "select rc_value from ph_ref_codes  where rc_desc  ='" + idCardType_cb + "' and (rc_domain ='ID_TYPE_MAIN' or rc_domain ='ID_TYPE') ";
        System.out.println(query);
        List count = getResultSet(query);
        return count.get(0).toString();
    }

    /**
     * Looks up the patient that owns a visit. An unknown visit seqno gives an empty list, and
     * get(0) then throws IndexOutOfBoundsException. The value is cast to Long, so the column must
     * arrive as a Long.
     */
    @Override
    public Long getPatientSeqFromVisitSeq(Integer visit_seqno) {
        String query = "select patient_seqno from ph_patient_visits where visit_seqno='" + visit_seqno + "'";
        System.out.println(query);
        List count = getResultSet(query);
        return (Long) count.get(0);
    }

    /**
     * Changes only the name and marks bcp_flag and post_flag 'Y'. Unlike the updatePatient
     * methods, it leaves sync_flag unchanged.
     */
    @Override
    public void updatePatientNameBySeqno(String full_name, int patientSeqNo, String updatedBy) {

        String Query = "update ph_patients set full_name='" + full_name + "',"
                + "updated_date=now()" + ",updated_by='" + updatedBy + "' "
                + ",bcp_flag='Y',post_flag='Y'  where patient_seqno='" + patientSeqNo + "'";
        System.out.println("Update Patient Name Query ---> " + Query.toString());

        saveOrUpdate(Query.toString());
    }

    /**
     * Returns one visit with its patient. The id type description is taken from the main id type
     * when it resolves and from the other id type otherwise. An empty visitSeqno removes the visit
     * filter and the visit active filter, which lists every active patient's visits.
     */
    @Override
    public List getPatientsByPatientVisitSeqno(String visitSeqno) {
        StringBuilder query = new StringBuilder();
        // The two id type joins are left joins without a domain condition, and the WHERE clause
        // then requires the main type to be in ID_TYPE_MAIN or the other type to be in ID_TYPE. A
        // patient whose type resolves in neither domain is left out, and the gender join is an
        // inner join, so a patient without a gender code is left out too.
        query.append("select patient.patient_seqno,case when refcodemainid.rc_desc is not null then refcodemainid.rc_desc else refcodeotherid.rc_desc end,patient_idno,full_name, dob,ref.rc_desc,locSetup.description,dep.dept_desc,visit.provision_discharge,refcode.rc_desc,visit.visit_seqno,patient.bcp_flag,visit.visit_type, visit_date,visit.bcp_flag as visit_bcpFlag,other_idno"
                + " from ph_patients patient inner join ph_patient_visits visit on patient.patient_seqno=visit.patient_seqno inner join ph_location_setup locSetup on visit.visit_location_seqno=locSetup.loc_setup_seqno "
                + " inner join ph_departments dep on visit.department_seqno=dep.dept_seqno inner join ph_ref_codes  ref on visit.visit_type=ref.rc_value "
                + "left join ph_ref_codes  refcodemainid on patient.patient_id_type=refcodemainid.rc_value "
                + "left join ph_ref_codes  refcodeotherid on patient.other_id_type=refcodeotherid.rc_value "
                + "inner join ph_ref_codes refcode on patient.gender=refcode.rc_value "
                + " where  ref.rc_domain='VISIT_TYPE' and  (refcodemainid.rc_domain ='ID_TYPE_MAIN' or refcodeotherid.rc_domain='ID_TYPE') and refcode.rc_domain='GENDER' and patient.active_flag='A'");
        if (!visitSeqno.isEmpty()) {
            query.append(" and visit.visit_seqno='" + visitSeqno + "' and visit.active_flag='A' ");
        }

        query.append("order by full_name asc");

        System.out.println("search query ---> " + query);
        List dataList = new ArrayList(0);
        List list = getResultSet(query.toString());
        for (int i = 0; i < list.size(); i++) {
            Object objArray[] = (Object[]) list.get(i);
            Patients patient = new Patients();
            patient.setPatientVisit(new PatientVisit());
            patient.setPatient_seqno(Integer.parseInt(objArray[0].toString()));
            patient.setPatient_id_type(objArray[1].toString());
            patient.setPatient_idno(objArray[2] != null ? objArray[2].toString() : null);
            patient.setFull_name(objArray[3].toString());
            patient.setDob(objArray[4] != null ? java.sql.Date.valueOf(objArray[4].toString()) : null);
            patient.setVisitType(objArray[5].toString());
            patient.setVisitlocation(objArray[6].toString());
            patient.setVisitDep(objArray[7].toString());
            patient.getPatientVisit().setProvision_discharge(objArray[8].toString());
            patient.setGender(objArray[9].toString());
            patient.getPatientVisit().setVisit_seqno(Integer.parseInt(objArray[10].toString()));
            patient.setPatientBcpFlag(objArray[11].toString());
            patient.getPatientVisit().setVisit_type(objArray[12].toString());
            // visit_date is selected raw, so it is cast to java.util.Date directly.
            patient.getPatientVisit().setVisit_date((Date) objArray[13]);
            patient.getPatientVisit().setVisitBcpFlag(objArray[14].toString());
            // Columns 14 and 15 are the visit bcp flag and other_idno; the null check covers only
            // other_idno.
            patient.setOther_idno(objArray[15] != null ? objArray[15].toString() : null);
            dataList.add(patient);
        }
        return dataList;
    }

    /**
     * Returns the description of the location where the given visit took place. The location is
     * found through the visit's visit_location_seqno. An unknown visit gives an empty list, and
     * get(0) then throws IndexOutOfBoundsException.
     */
    @Override
    public String getPatientVisitLocation(Integer visitSeqno) {
        String query = "select description from ph_location_setup where loc_setup_seqno  =(select visit_location_seqno from ph_patient_visits  where  visit_seqno  ='" + visitSeqno + "') ";
        System.out.println(query);
        List count = getResultSet(query);
        return count.get(0).toString();
    }

}
