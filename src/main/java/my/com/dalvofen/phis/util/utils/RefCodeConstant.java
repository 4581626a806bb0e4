/*
 * Defines fixed String, Character, Object and int values that other code compares against instead
 * of typing literals. Many String fields pair up: one field whose value repeats its own name, such
 * as STATUS, and short codes whose names start with that name, such as STATUS_VALUE_ACTIVE. Every
 * member is static and there are no methods, so there is no per-instance state and no required
 * call order. Most fields are final; the few String fields declared without final are read at run
 * time rather than copied into the classes that use them.
 */
package my.com.dalvofen.phis.util.utils;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but an instance is never
 * needed because every field is static and reached as RefCodeConstant.NAME. The final String
 * fields with literal values are compile-time constants, so classes that use them get the literal
 * copied in when they are compiled, and a changed value here reaches those classes only when they
 * are recompiled.
 */
public class RefCodeConstant {

    /**
     * Group keys start here, and each value equals its field name: STATUS holds "STATUS".
     * String.equals is case-sensitive, so "status" does not match. Where a key's value differs
     * from its name, as noted further down, only the value counts in a comparison.
     */
    public static final String STATUS = "STATUS";
    public static final String DIAGNOSIS_TYPE = "DIAGNOSIS_TYPE";
    public static final String FREQUENCY_INTERVAL = "FREQUENCY_INTERVAL";
    public static final String FREQUENCY_TYPE = "FREQUENCY_TYPE";
    public static final String ITEM_GROUP = "ITEM_GROUP";
    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String MAJOR_DIAGNOSTIC_CATEGORY = "MAJOR_DIAGNOSTIC_CATEGORY";
    public static final String PREFIX = "PREFIX";
    public static final String ID_TYPE = "ID_TYPE";
    public static final String NOK_ID_TYPE = "NOK_ID_TYPE";
    public static final String ID_TYPE_MAIN = "ID_TYPE_MAIN";
    public static final String PAYMENT_CATEGORY = "PAYMENT_CATEGORY";
    public static final String RELIGION = "RELIGION";
    public static final String MARITAL_STATUS = "MARITAL_STATUS";
    public static final String OCCUPATION = "OCCUPATION";
    public static final String EDUCATION_LEVEL = "EDUCATION_LEVEL";
    public static final String RELATIONSHIP = "RELATIONSHIP";
    public static final String DISCHARGE_TYPE = "DISCHARGE_TYPE";
    public static final String COUNTER = "COUNTER";
    /**
     * The field is PRESCRIBER_SPECIALITY but the string is "SPECIALITY", so code matching stored
     * text must use this value and not the field name.
     */
    public static final String PRESCRIBER_SPECIALITY = "SPECIALITY";
    public static final String PRESCRIBER_TYPE = "PRESCRIBER_TYPE";
    public static final String PRESCRIBER_CAT = "PRESCRIBER_CAT";
    public static final String PRESCRIBER_ID_TYPE = "PRESCRIBER_ID_TYPE";
    public static final String PURCHASE_FLAG = "PURCHASE_FLAG";
    public static final String ITEM_DETAIL = "ITEM_DETAIL";
    public static final String HOLIDAY_TYPE = "HOLIDAY_TYPE";
    public static final String CALENDAR_DAY = "CALENDAR_DAY";
    public static final String REPACKED_ITEM = "REPACKED_ITEM";
    public static final String KPK_STATUS = "KPK_STATUS";
    /**
     * KPK_BATCH and KPK_PATIENT hold single letters, unlike the keys around them. "P" is also the
     * value of PN_TYPE_PPN, PRISAN, SENT_REQUEST and CDR_PREPARATION_STATUS, so a bare "P" means
     * something only once the caller knows which group it came from.
     */
    public static final String KPK_BATCH = "B";
    public static final String DRUG_AUTH_CAT = "DRUG_AUTH_CAT";
    public static final String KPK_PATIENT = "P";
    public static final String TIME_STEADY = "TIME_STEADY";
    public static final String VARIANCE = "VARIANCE";
    public static final String SAMPLING_TYPE = "SAMPLING_TYPE";
    public static final String TOXIC_INFORMATION = "TOXIC_INFORMATION";
    public static final String AFTER_BEFORE = "AFTER_BEFORE";
    public static final String TDM_LAB_ORDER = "TDM_LAB_ORDER";
    public static final String CALENDAR_MONTH = "CALENDAR_MONTH";
    /**
     * The sort-order values are upper case, "ASC" and "DESC"; equals against "asc" fails while
     * equalsIgnoreCase passes.
     */
    public static final String ORDER_SEQUENCE_ASCENDING = "ASC";
    public static final String ORDER_SEQUENCE_DECENDING = "DESC";
    public static final String ER_ZONE = "ER_ZONE";
    public static final String PRICE_CODE = "PRICE_CODE";
    public static final String LABEL_TEXT_TYPE = "LABEL_TEXT_TYPE";
    public static final String GROUP_LEVEL = "GROUP_LEVEL";
    public static final String PATIENT_TYPE = "PATIENT_TYPE";
    public static final String DURATION = "DURATION";
    public static final String PPN_GENERIC ="PPN_GENERIC";
    public static final String JKN ="JKN";
    public static final String PN_TYPE ="PN_TYPE";
    public static final String REG_DATE_RANGE ="REG_DATE_RANGE";
    public static final String ATC_LEVELS ="ATC_LEVELS";
    public static final String IMP_NUTR_STATUS ="IMP_NUTR_STATUS";
    public static final String SEV_OF_DISEASE ="SEV_OF_DISEASE";
    public static final String SGA_ASSESMENT_CTR ="SGA_ASSESMENT_CTR";
    public static final String SGA_WEILOSS_ASR ="SGA_WEILOSS_ASR";
    public static final String SGA_FOODINTK_ASR ="SGA_FOODINTK_ASR";
    public static final String SGA_GASTROSYMP_ASR ="SGA_GASTROSYMP_ASR";
    public static final String SGA_FUNCCAP_ASR ="SGA_FUNCCAP_ASR";
    public static final String SGA_DISNUTREQ_ASR ="SGA_DISNUTREQ_ASR";
    public static final String SGA_PHYEXM_ASR ="SGA_PHYEXM_ASR";
    public static final String PN_CALCULATOR_TYPE = "PN_CALCULATOR_TYPE";
    public static final String STRESS_FACTOR = "STRESS_FACTOR";
    public static final String ACTIVITY_FACTOR = "ACTIVITY_FACTOR";
    public static final String PN_DURATION = "PN_DURATION";
    public static final String COMPANY_STATUS = "COMPANY_STATUS";
    public static final String SGA_WEIGHT_CHG_HISTORY = "SGA_WEIGHT_CHG_HISTORY";
    public static final String SGA_DIETARY_CHG_TYPE = "SGA_DIETARY_CHG_TYPE";
    public static final String SGA_FUNC_CAP = "SGA_FUNC_CAP";
    public static final String MAR_REASON = "MAR_REASON";
    public static final String MAR_DURATION = "MAR_DURATION";
    public static final String CDR_LABEL_TYPE = "CDR_LABEL_TYPE";
    public static final String MAR_SEARCH_TYPE = "MAR_SEARCH_TYPE";
    public static final String MAR_STATUS_OA = "OA";

    /**
     * Flags are boxed Character objects rather than char or String. Character.valueOf caches every
     * char up to 127, so these letters are shared instances, but equals is the comparison that
     * holds for any Character, and unboxing a null Character to compare it with a char literal
     * throws NullPointerException.
     */
    public static final Character ACTIVE_FLAG_TRUE = 'A';
    public static final Character ACTIVE_FLAG_FALSE = 'I';
    /**
     * BOOLEAN_TRUE is the Character 'Y' while BOOLEAN_YES further down is the String "Y";
     * Character.valueOf('Y').equals("Y") is false, so a Character flag must be checked against
     * these fields and a String flag against the String ones. PROVISION_DISCHARGE_YES and _NO
     * reuse the same two letters.
     */
    public static final Character BOOLEAN_TRUE = 'Y';
    public static final Character BOOLEAN_FALSE = 'N';
    /**
     * Visit status is a Character, while the VISIT_TYPE codes further down are Strings. 'C' here
     * is also PROVISION_DISCHARGE_CANCEL, so the letter alone does not tell the two groups apart.
     */
    public static final Character VISIT_STATUS_OPEN = 'O';
    public static final Character VISIT_STATUS_CLOSED = 'C';
    public static final Character VISIT_STATUS_DISCHARGED = 'D';
    public static final Character PROVISION_DISCHARGE_YES = 'Y';
    public static final Character PROVISION_DISCHARGE_NO = 'N';
    public static final Character PROVISION_DISCHARGE_CANCEL = 'C';
    public static final Character VISIT_CHECKOUT_NO = 'N';

    /**
     * INTRAVENOUS_INFUSION and CDR_LABEL_TYPE_INFUSION both hold "INF", so either field matches
     * the same stored text.
     */
    public static final String INTRAVENOUS_INFUSION = "INF";
    public static final String INTRAVENOUS_SLOW_BOLUS = "IVSB";
    public static final String INTRAVENOUS_BOLUS = "IVB";
    public static final String DISCHARGE_TYPE_DECEASE = "DC";
    public static final String DISCHARGE_TYPE_HOME = "DH";
    /**
     * "02" is a prefix of ID_TYPE_MYKAD "02-2" and ID_TYPE_MYKID "02-3", so startsWith("02")
     * matches all three while equals matches only the exact code. In the same way "Unknown
     * Patient".startsWith(ID_TYPE_UNKNOWN) is true.
     */
    public static final String ID_TYPE_NEW_IC = "02";
    public static final String ID_TYPE_UNKNOWN = "Unknown";
    public static final String ID_TYPE_UNKNOWN_PATIENT = "Unknown Patient";
    /**
     * "99" is kept as text; PATIENT_RELIGION_OTHER near the end holds the same "99", so both
     * fields compare equal to the same input.
     */
    public static final String RELIGION_OTHER_RELIGION = "99"; 
    /**
     * String forms "A" and "I" of the Character flags ACTIVE_FLAG_TRUE and ACTIVE_FLAG_FALSE. A
     * String and a Character with the same letter are never equal under equals, so pick the field
     * whose type matches the value being checked.
     */
    public static final String STATUS_VALUE_ACTIVE = "A";
    public static final String STATUS_VALUE_INACTIVE = "I";
    /**
     * Single-letter duration codes whose display words are DURATION_DESC_DAYS, _WEEKS and _MONTHS
     * further down: "W" pairs with "Weeks". Those words equal FREQUENCY_INTERVAL_DAYS, _WEEKS and
     * _MONTHS exactly.
     */
    public static final String DURATION_VALUE_DAYS = "D";
    public static final String DURATION_VALUE_WEEKS = "W";
    public static final String DURATION_VALUE_MONTHS = "M";
    public static final String RELATIONSHIP_VALUE_PAT = "PAT";
    /**
     * FREQUENCY_INTERVAL_T is a single letter, while the other interval values are capitalised
     * words from "Hours" to "Months".
     */
    public static final String FREQUENCY_INTERVAL_T = "T";
    public static final String FREQUENCY_INTERVAL_HOURS = "Hours";
    public static final String FREQUENCY_INTERVAL_DAYS = "Days";
    public static final String FREQUENCY_INTERVAL_WEEKS = "Weeks";
    public static final String FREQUENCY_INTERVAL_MONTHS = "Months";
    public static final String BODY_WEIGHT_TYPE_ACTUAL = "ACTUAL";
    public static final String BODY_WEIGHT_TYPE_IDEAL = "IDEAL";
    public static final String BODY_WEIGHT_TYPE_ADJUSTED = "ADJUSTED";
    /**
     * Calculator, stress and activity factor codes are compared as exact strings, so "bw" or "BW "
     * with a trailing space does not equal PN_CALCULATOR_TYPE_BW.
     */
    public static final String PN_CALCULATOR_TYPE_BW = "BW";
    public static final String PN_CALCULATOR_TYPE_HA = "HA";
    public static final String PN_CALCULATOR_TYPE_TF = "TF";
    public static final String STRESS_FACTOR_MA = "MA";
    public static final String STRESS_FACTOR_RS = "RS";
    public static final String STRESS_FACTOR_TT = "TT";
    public static final String STRESS_FACTOR_LBF = "LBF";
    public static final String STRESS_FACTOR_CS = "CS";
    public static final String STRESS_FACTOR_AS = "AS";
    public static final String ACTIVITY_FACTOR_BED = "BED";
    public static final String ACTIVITY_FACTOR_IBBM = "IBBM";
    public static final String ACTIVITY_FACTOR_MOBILE = "MOBILE";
    /**
     * ITEM_TYPE_DRUG "D" and ITEM_TYPE_NONDRUG "N" share letters with DURATION_VALUE_DAYS,
     * PN_DURATION_DAYS, BOOLEAN_NO and others, so these codes carry meaning only within their own
     * group.
     */
    public static final String ITEM_TYPE_DRUG = "D";
    public static final String ITEM_TYPE_NONDRUG = "N";
    public static final String ITEM_SPECIFIC = "ITEM_SPECIFIC";
    public static final String PN_DURATION_DAYS = "D";
    public static final String PN_DURATION_HOURS = "H";
    /**
     * Frequency types are mixed case: "Stat" and "Prn" differ from FREQUENCY_CODE_STAT "STAT" and
     * FREQUENCY_CODE_PRN "PRN" near the end, so equals treats them as different while
     * equalsIgnoreCase treats them as the same. TYPE_FREQ holds the same "Freq" as
     * FREQUENCY_TYPE_FREQ.
     */
    public static final String FREQUENCY_TYPE_CON = "Con";
    public static final String FREQUENCY_TYPE_PRN = "Prn";
    public static final String FREQUENCY_TYPE_STAT = "Stat";
    public static final String FREQUENCY_TYPE_FREQ = "Freq";
    public static final String FREQUENCY_TYPE_INTERV = "Interv";
    public static final String TYPE_FREQ = "Freq";
    /**
     * PN_GLUCOSE_UNIT_MGKGMIN, _GML and _GKG further down hold the same three strings, so a value
     * that matches one set matches the other.
     */
    public static final String CARBOHYDRATE_UNIT_GKG = "GKG";
    public static final String CARBOHYDRATE_UNIT_GML = "GML";
    public static final String CARBOHYDRATE_UNIT_MGKGMIN = "MGKGMIN";    
    public static final String CARBOHYDRATE_UNIT = "CARBOHYDRATE_UNIT";
    public static final String INDICATION_FOR_PN = "INDICATION_FOR_PN";
    /**
     * "INF" repeats INTRAVENOUS_INFUSION, while "NOR" and "BOL" appear in no other field of this
     * class.
     */
    public static final String CDR_LABEL_TYPE_NORMAL = "NOR";
    public static final String CDR_LABEL_TYPE_INFUSION = "INF";
    public static final String CDR_LABEL_TYPE_BOLUS = "BOL";
    public static final String ID_TYPE_IC = "IC";
    public static final String ID_TYPE_MYKAD = "02-2";
    public static final String ID_TYPE_MYKID = "02-3";
    public static final String WEEKEND = "WK";
    /**
     * Mixed-case status words are matched exactly: "Rej" does not equal REASON_TYPE_REJECT "REJ",
     * and "Closed" does not equal "closed".
     */
    public static final String INDENT_APPROVAL_STATUS_REJECT = "Rej";
    public static final String INDENT_STATUS_CLOSED = "Closed";
    /**
     * RELEASE_BATCH "RB" equals REASON_TYPE_RELEASE_BATCH further down.
     */
    public static final String RELEASE_BATCH = "RB";
    /**
     * Rate units come in pairs, a bare time unit and the same unit with "ml/" in front, such as
     * "Min" and "ml/Min". The slash is part of the stored text, and "Min" is also
     * RP_HALF_LIFE_MINUTES.
     */
    public static final String INFUSE_RATE_UNIT_MIN = "Min";
    public static final String INFUSE_RATE_UNIT_ML_MIN = "ml/Min";
    public static final String INFUSE_RATE_UNIT_HOUR = "Hour";
    public static final String INFUSE_RATE_UNIT_ML_HOUR = "ml/Hour";
    public static final String COUNTRY_MALAYSIA = "MYS";
    /**
     * "PS" is also DRUG_RELATIONSHIP_POSSIBLE and "NP" is also KPK_NP, so the schedule code alone
     * does not show which group it came from.
     */
    public static final String DRUG_SCHEDULE_SP = "SP";
    public static final String DRUG_SCHEDULE_NP = "NP";
    public static final String DRUG_SCHEDULE_PS = "PS";
    public static final String DRUG_SCHEDULE_NA = "NA";
    public static final String DRUG_PREP_OPTN = "DRUG_PREP_OPTN";
    public static final String DRUG_PREP_OPTN1 = "opt1";
    public static final String DRUG_PREP_OPTN2 = "opt2";
    /**
     * Display words that go with codes above: "Active" with STATUS_VALUE_ACTIVE "A", "Patient"
     * with RELATIONSHIP_VALUE_PAT "PAT". Nothing in this class links a code to its word; that
     * mapping is up to the caller.
     */
    public static final String STATUS_DESC_ACTIVE = "Active";
    public static final String STATUS_DESC_INACTIVE = "Inactive";
    public static final String DURATION_DESC_DAYS = "Days";
    public static final String DURATION_DESC_WEEKS = "Weeks";
    public static final String DURATION_DESC_MONTHS = "Months";
    public static final String RELATIONSHIP_DESC_PATIENT = "Patient";
    /**
     * ORDER_TYPE_DESC_NORMAL "Normal" is the same text as NORMAL and PRESKRIPSI_ORDER_TYPE_NORMAL,
     * while the order type code is ORDER_TYPE_NM "NM".
     */
    public static final String ORDER_TYPE_DESC_NORMAL = "Normal";
    public static final String ORDER_TYPE = "ORDER_TYPE";
    public static final String ORDER_TYPE_NM = "NM";
    /**
     * YN_FLAG_YES and YN_FLAG_NO hold the same "Y" and "N", while COMMON_YES and COMMON_NO near
     * the end hold "Yes" and "No", which do not equal these.
     */
    public static final String BOOLEAN_YES = "Y";
    public static final String BOOLEAN_NO = "N";
    /**
     * KPK status values mix words ("New", "Pending", "Sent") with upper-case codes. KPK_NP and
     * KPK_NOT_PROCESSED both hold "NP", so either field matches the same stored value.
     */
    public static final String KPK_NEW = "New";
    public static final String KPK_PENDING = "Pending";
    public static final String KPK_AHOD = "AHOD";
    public static final String KPK_RHOD = "RHOD";
    public static final String KPK_AKPF = "AKPF";
    public static final String KPK_RKPF= "RKPF";
    public static final String KPK_AHD = "AHD";
    public static final String KPK_RHD = "RHD";
    public static final String KPK_SENT = "Sent";
    public static final String KPK_NP = "NP";
    public static final String KPK_AKPK = "AKPK";
    public static final String KPK_RKPK = "RKPK";
    public static final String KPK_PRKPF = "PRKPF";
    public static final String KPK_PKPK = "PKPK";
    public static final String KPK_NOT_PROCESSED = "NP";
    /**
     * PN_TYPE_TPN and PN_TYPE_PPN are the letters "T" and "P", while PN_TYPE_COMMERCIAL and
     * PN_TYPE_COMPOUNDED further down hold full words, so values from the two sets never compare
     * equal.
     */
    public static final String PN_TYPE_TPN = "T";
    public static final String PN_TYPE_PPN = "P";
    /**
     * Date-range choices are upper-case words ending in "ALL", the same text as MAR_SEARCH_ALL,
     * MANAGE_ORDER_CONFIG_ALL and ALL.
     */
    public static final String REG_DATE_RANGE_DAY="DAY";
    public static final String REG_DATE_RANGE_WEEK="WEEK";
    public static final String REG_DATE_RANGE_MONTH="MONTH";
    public static final String REG_DATE_RANGE_YEAR="YEAR";
    public static final String REG_DATE_RANGE_ALL="ALL";
    /**
     * RECMMENDATION_TYPE holds "RECOMMENDATION_TYPE"; comparisons see only that text, never the
     * field name.
     */
    public static final String RECMMENDATION_TYPE="RECOMMENDATION_TYPE";
    public static final String TDM_CALCULATOR="TDM_CALCULATOR";
    public static final String TDM_SAMPLING_PROCESS="TDM_SAMPLING_PROCESS";
    /**
     * Payment category codes keep their leading zeros and must be compared as strings:
     * Integer.parseInt("001") gives 1, and 1 printed back is "1", which no longer equals
     * PAYMENT_CAT_001.
     */
    public static final String PAYMENT_CAT_001 = "001";
    public static final String PAYMENT_CAT_002 = "002";
    public static final String RELATIONSHIP_GE = "RELATIONSHIP_GE";
    public static final String BODY_WEIGHT_CATEGORY = "BODY_WEIGHT_CATEGORY";
    public static final String CDR_UOM = "CDR_UOM";
    public static final String INFUSE_RATE_UNIT = "INFUSE_RATE_UNIT";
    public static final String CDR_CATEGORY = "CDR_CATEGORY";
    public static final String AUC_NO = "AUC_NO";
    public static final String LOC_TYPE = "LOC_TYPE";
    public static final String CDR_ORDER_STATUS="CDR_ORDER_STATUS";
    public static final String INO_DOSAGE_UNIT = "INO_DOSAGE_UNIT";
    public static final String GALENICAL_TYPE = "GALENICAL_TYPE";
    public static final String GALENICAL_STATUS = "GALENICAL_STATUS";
    public static final String GALENICAL_PREP_TYPE = "GALENICAL_PREP_TYPE";
    public static final String MATERIAL_TYPE = "MATERIAL_TYPE";
    public static final String WOREQUEST_STAGES = "WOREQUEST_STAGES";
    public static final String GALENICAL_WO_STATUS = "GALENICAL_WO_STATUS";
    public static final String WORK_ORDER_ITEM_USED = "WORK_ORDER_ITEM_USED";
    /**
     * The two unit labels differ by the per-kilogram factor: a rate in "mcg/kg/min" times a body
     * weight in kg gives "mcg/min". For example 5 mcg/kg/min at 70 kg is 5 × 70 = 350 mcg/min.
     */
    public static final String INOTROPE_UNIT = "mcg/kg/min";
    public static final String INOTROPE_TOTAL_DOSE = "mcg/min";
    public static final String REJECT_SAMPLE = "REJECT_SAMPLE";
    public static final String TDM_UOM = "TDM_UOM";
    public static final String STORAGE_CONDITION = "STORAGE_CONDITION";
    /**
     * "Below 0" contains a space, so trimming or splitting on spaces changes the value and it no
     * longer matches.
     */
    public static final String STORAGE_CONDITION_ROOM = "Room";
    public static final String STORAGE_CONDITION_REFREG = "Refrigerate";
    public static final String STORAGE_CONDITION_PROTECT = "Protect";
    public static final String STORAGE_CONDITION_BELOW = "Below 0";
    /**
     * The key ends in _DOMAIN but holds "PN_PRODUCT_CAL_CAT". The three category codes after it
     * are each seven characters long.
     */
    public static final String PN_PRODUCTCALCATEGORY_DOMAIN = "PN_PRODUCT_CAL_CAT";
    public static final String PN_PRODUCTCALCATEGORY_3IN1 = "CMP3IN1";
    public static final String PN_PRODUCTCALCATEGORY_2IN1 = "CMP2IN1";
    public static final String PN_PRODUCTCALCATEGORY_ADDITIVE = "ADDITVE";
    /**
     * PN_TYPE_COMMERCIAL and PN_TYPE_COMPOUNDED hold the same text as PN_COMMERCIAL and
     * PN_COMPOUNDED further down.
     */
    public static final String PN_TYPE_COMMERCIAL = "COMMERCIAL";
    public static final String PN_TYPE_COMPOUNDED = "COMPOUNDED";
    public static final String VARIANCE_MINUTES = "MINUTES";
    public static final String HOLD_REASON_OTHER = "H12";
    /**
     * The maximum durations are numeric text, and the day and week figures agree: IP "7" days is
     * "1" week, and OP "365" days is about "52" weeks (52 × 7 = 364) or "12" months. Convert with
     * Integer.parseInt before comparing sizes, because string order puts "365" before "7".
     */
    public static final String IP_MAX_DURATION = "IP_MAX_DURATION";
    public static final String OP_MAX_DURATION = "OP_MAX_DURATION";
    public static final String IP_MAX_DURATION_IN_DAYS_VALUE = "7";
    public static final String IP_MAX_DURATION_IN_WEEKS_VALUE = "1";
    public static final String OP_MAX_DURATION_IN_DAYS_VALUE = "365";
    public static final String OP_MAX_DURATION_IN_WEEKS_VALUE = "52";
    public static final String OP_MAX_DURATION_IN_DAYS_MONTHS_VALUE = "12";
    public static final String PN_GLUCOSE_UNIT_MGKGMIN = "MGKGMIN";
    public static final String PN_GLUCOSE_UNIT_GML = "GML";
    public static final String PN_GLUCOSE_UNIT_GKG = "GKG";
    public static final String MAR_SEARCH_ALL="ALL";
    public static final String DASHBOARD_INTERVAL = "DASHBOARD_INTERVAL";
    /**
     * Declared as Object though each holds a String, so a cast is needed where a String is
     * required, and none can be a case label. equals still works either way:
     * "CDR".equals(RefCodeConstant.CDR) is true because equals looks at the runtime String.
     */
    public static final Object CDR = "CDR";
    public static final Object IV = "IV";
    public static final Object PN = "PN";
    public static final String REFERRED_BY="REFERRED_BY";
    /**
     * "A*" and "A/KK" are separate codes from "A": "A".equals("A*") is false, so an exact test on
     * PRESCRIBER_CAT_A does not also match the starred or slashed forms.
     */
    public static final String PRESCRIBER_CAT_A_STAR="A*";
    public static final String PRESCRIBER_CAT_A="A";
    public static final String PRESCRIBER_CAT_AKK="A/KK";
    public static final String PRESCRIBER_CAT_PMC="PMC";
    public static final String PRESCRIBER_CAT_B="B";
    public static final String QUEUE_SERIES="QUEUE_SERIES";
    public static final String DISPENSE_METHOD="DISPENSE_METHOD";
    public static final String COLLECTION_AT="COLLECTION_AT";
    public static final String MODE_OF_SERVICES="MODE_OF_SERVICES";
    public static final String COLLECTION_METHOD="COLLECTION_METHOD";
    /**
     * PHARMACY_COUNTER and DISPENSE_METHOD_PHARMACY_COUNTER both hold "PC", NORMAL_COLLECTION and
     * MODE_OF_SERVICES_NORMAL_COLLECTION both hold "N", and NURSING_UNIT "NU" equals
     * LOCATION_TYPE_NURSING_UNIT.
     */
    public static final String PHARMACY_COUNTER="PC";
    public static final String PATIENT_BEDSIDE="PB";
    public static final String NURSING_UNIT="NU";
    public static final String AADK="AADK";
    public static final String PRISAN="P";
    public static final String LOCK_Up="LU";
    /**
     * "DOT&TA" begins with the text of DIRECT_OBSERVE_THERAPHY "DOT", so only equals, not
     * startsWith or contains, keeps the two apart. The ampersand is part of the value.
     */
    public static final String DIRECT_OBSERVE_THERAPHY="DOT";
    public static final String DIRECT_OBSERVE_THERAPHY_AND_TAKE_AWAY="DOT&TA";
    public static final String TAKE_AWAY="TA";  
    public static final String NORMAL_COLLECTION="N";
    public static final String SPUB="SPUB";
    public static final String UMP="U";
    public static final String SMS_AND_TAKE="S";
    public static final String TELEPHONE_AND_TAKE="T";
    public static final String APPOINTMENT_CARD="A";
    public static final String OTHERS="O";
    public static final String PHAS_APPLICATION_METHOD="PHAS_APPLICATION_METHOD";
    public static final String PHAS_APPLICATION_SOURCE="PHAS_APPLICATION_SOURCE";
    public static final String DISPENSE_METHOD_PHARMACY_COUNTER="PC";
    public static final String MODE_OF_SERVICES_NORMAL_COLLECTION="N";
    /**
     * EXTTDM_ID_TYPE holds "EXT_ID_TYPE", not its own name.
     */
    public static final String TDM_SAMPLING_PROCESSTYPE_OUTSOURCE="OS";
    public static final String EXTTDM_ID_TYPE="EXT_ID_TYPE";
    public static final String DISPENSE_STATUS="DISPENSE_STATUS";
    /**
     * Shelf-life units "D" and "H" are the same strings as PN_DURATION_DAYS and PN_DURATION_HOURS.
     */
    public static final String PNLABEL_SHELF_LIFE="PNLABEL_SHELF_LIFE";
    public static final String PNLABEL_SHELF_LIFE_UNIT_DAY="D";
    public static final String PNLABEL_SHELF_LIFE_UNIT_HOUR="H";
    public static final String TDM_IV_FACTORQ="TDM_IV_FACTORQ";
    /**
     * Several designation codes are prefixes of others: "PP" starts "PPP", "PPF", "PPFK", "PPPK",
     * "PPPE", "PPPA" and "PPKJ", and "PF" starts "PFK", so each must be matched whole.
     * CHIEF_PHARMASIST_VALUE further down repeats "KPF".
     */
    public static final String DESIGNATION_PHARMACY_ASSITTANT_PPF="PPF"; 
    public static final String DESIGNATION_SENIOR_ASSISTANT_PHARMACIST_PPFK="PPFK";
    public static final String DESIGNATION_PHARMACIST_PF="PF";
    public static final String DESIGNATION_SENIOR_PHARMACIST_PFK="PFK";
    public static final String DESIGNATION_CHIEF_PHARMACIST_KPF="KPF";
    public static final String DESIGNATION_ASSISTANT_MEDICAL_OFFICER_PEPP="PEPP";
    public static final String DESIGNATION_SENIOR_ASSISTANT_MEDICAL_OFFICER_PPPK="PPPK";
    public static final String DESIGNATION_MEDICAL_OFFICER_HOD_PPKJ="PPKJ";
    public static final String DESIGNATION_CONSULTANT_MEDICAL_OFFICER_PPPE="PPPE";
    public static final String DESIGNATION_SPECIALIST_MEDICAL_OFFICER_PPPA="PPPA";
    public static final String DESIGNATION_MEDICAL_OFFICER_PP="PP";
    public static final String DESIGNATION_TRAINEE_MEDICAL_OFFICER_PPP="PPP";
    /**
     * OTHER_RACE and PATIENT_ETHNICITY_OTHER both hold "1301".
     */
    public static final String OTHER_RACE = "1301";
    /**
     * Typed as Object like CDR, but its value "CC" equals REASON_TYPE_COUNTERCHECK, so
     * REASON_TYPE_COUNTERCHECK.equals(COUNTER_CHECK) is true.
     */
    public static final Object COUNTER_CHECK="CC";
    /**
     * Each of INTERVENTION, INCOMPLETE_PRE_DES, I_REGIMEN_DES, INAPP_PRE_DESC and
     * MISCELLANEOUS_DESC comes before its own codes. Codes repeat across groups, such as "DR"
     * under both INCOMPLETE_PRE_DES and INAPP_PRE_DESC, so a code needs its group key to be
     * unambiguous. INCOMPLETE_PRE_DES_OR sits apart, near the end.
     */
    public static final String INTERVENTION="INTERVENTION";
    public static final String INTERVENTION_IA_P="IA_P";
    public static final String INTERVENTION_IC_P="IC_P";
    public static final String INTERVENTION_IC_R="IC_R";
    public static final String INTERVENTION_M="M";
    public static final String INCOMPLETE_PRE_DES="INCOMPLETE_PRE_DES";
    public static final String INCOMPLETE_PRE_DES_DO="DO";
    public static final String INCOMPLETE_PRE_DES_DR="DR";
    public static final String INCOMPLETE_PRE_DES_DU="DU";
    public static final String INCOMPLETE_PRE_DES_FR="FR";
    public static final String INCOMPLETE_PRE_DES_PD="PD";
    public static final String INCOMPLETE_PRE_DES_SS="SS";
    /**
     * The I_REGIMEN_DES codes put "I_" in front of the letters used by INCOMPLETE_PRE_DES, so
     * "I_DO" and "DO" stay distinct strings.
     */
    public static final String I_REGIMEN_DES="I_REGIMEN_DES";
    public static final String I_REGIMEN_DES_IDO="I_DO";
    public static final String I_REGIMEN_DES_IDR="I_DR";
    public static final String I_REGIMEN_DES_IDU="I_DU";
    public static final String I_REGIMEN_DES_IFR="I_FR";
    public static final String INAPP_PRE_DESC="INAPP_PRE_DESC";
    public static final String INAPP_PRE_DESC_CO="CO";
    public static final String INAPP_PRE_DESC_DR="DR";
    public static final String INAPP_PRE_DESC_IN="IN";
    public static final String INAPP_PRE_DESC_PO="PO";
    public static final String MISCELLANEOUS_DESC="MISCELLANEOUS_DESC"; 
    public static final String MISCELLANEOUS_DESC_WP="WP";
    public static final String MISCELLANEOUS_DESC_DNF="DNF";
    public static final String MISCELLANEOUS_DESC_DE="DE";
    public static final String MISCELLANEOUS_DESC_UH="UH";
    public static final String MISCELLANEOUS_DESC_AOP="AOP";
    public static final String MISCELLANEOUS_DESC_TDM="TDM";
    public static final String MISCELLANEOUS_DESC_TPN="TPN";
    public static final String MISCELLANEOUS_DESC_VSM="VSM";
    public static final String CALENDAR_MONTH_DIGITAL="CALENDAR_MONTH_DIGITAL";
    public static final String VISIT_TYPE="VISIT_TYPE";
    public static final String VISIT_TYPE_INPATIENT="I";
    public static final String VISIT_TYPE_OUTPATIENT="O";
    public static final String VISIT_TYPE_DAYCARE="D";
    public static final String VISIT_TYPE_EMERGENCY="E";
    public static final String VISIT_TYPE_EXTERNAL="X";
    public static final String VISIT_TYPE_SPUB="S";
    public static final String VISIT_TYPE_OUTSOURCE = "T";
    public static final String VISIT_TYPE_WALK_IN = "X";
    /**
     * "MUSN/PBFN" is one code, and the slash is part of it.
     */
    public static final String FACILITY_CATEGORY = "FACILITY_CATEGORY";
    public static final String FACILITY_CATEGORY_HOSPITAL =  "HOS";
    public static final String FACILITY_CATEGORY_KK =  "KK";
    public static final String FACILITY_CATEGORY_MUSN_PBFN ="MUSN/PBFN";
    public static final String FACILITY_CATEGORY_PKD = "PKD";
    public static final String HQ_CONNECTION = "HQ_CONNECTION";
    /**
     * LOCATION_TYPE holds "LOC_TYPE", the same text as LOC_TYPE above, so the two fields can be
     * used interchangeably in comparisons.
     */
    public static final String LOCATION_TYPE = "LOC_TYPE";
    public static final String PRESCRIPTION_STATUS="PRESCRIPTION_STATUS";
    /**
     * LOCATION_TYPE_OUTPATIENT_PHARMACY "OPPH", further down, has the same prefix as these codes
     * but sits apart from them.
     */
    public static final String LOCATION_TYPE_CLINIC = "C";
    public static final String LOCATION_TYPE_DAY_CARE = "DC";
    public static final String LOCATION_TYPE_ER = "ER";
    public static final String LOCATION_TYPE_NURSING_UNIT = "NU";
    public static final String LOCATION_TYPE_PHARMACY = "PH";
    public static final String COUNSELLING_CATEGORY="COUNSELLING_CATEGORY";
    public static final String COUNSELLING_CATEGORY_INDIVIDUAL="IC";
    public static final String COUNSELLING_CATEGORY_GROUP="GC";
    /**
     * PN_CONS_AGE_GROUP_PAEDIATRIC_INFANT begins with the text of PN_CONS_AGE_GROUP_PAEDIATRIC, so
     * only equals tells them apart. The unit words "DAY", "MONTH" and "YEAR" below equal
     * REG_DATE_RANGE_DAY, _MONTH and _YEAR.
     */
    public static final String PN_CONS_AGE_GROUP="PN_CONS_AGE_GROUP";
    public static final String PN_CONS_AGE_GROUP_ADULT="ADULT";
    public static final String PN_CONS_AGE_GROUP_NEONATE="NEONATE";
    public static final String PN_CONS_AGE_GROUP_PAEDIATRIC="PAEDIATRIC";
    public static final String PN_CONS_AGE_GROUP_PAEDIATRIC_INFANT="PAEDIATRIC_INFANT";
    public static final String GENDER="GENDER";
    public static final String GENDER_MALE="M";
    public static final String GENDER_FEMALE="F";
    public static final String GENDER_UNKNOWN="U";
    public static final String ETHNICITY="ETHNICITY";
    public static final String AGE_RANGE="AGE_RANGE";
    public static final String PN_CONS_AGE_UOM="PN_CONS_AGE_UOM";
    public static final String PN_CONS_AGE_UOM_DAY="DAY";
    public static final String PN_CONS_AGE_UOM_MONTH="MONTH";
    public static final String PN_CONS_AGE_UOM_YEAR="YEAR";
    public static final String PN_COMMERCIAL = "COMMERCIAL";
    public static final String PN_COMPOUNDED = "COMPOUNDED";
    public static final String OM_DRUG_STATUS = "OM_DRUG_STATUS";
    public static final String OM_DRUG_STATUS_FULLY_DISPENSED = "DS";
    public static final String INFUSION_LINE = "INFUSION_LINE";
    public static final String INFUSION_LINE_CENTRAL = "CENT";
    public static final String INFUSION_LINE_PERIPHERAL = "PERI";
    public static final String INFUSION_LINE_PLAN_FOR_CENTRAL = "PLFC";
    public static final String STATE_MY = "STATE_MY";
    /**
     * These Strings have no final, so they are not compile-time constants: other classes read the
     * current field at run time instead of a copied literal, and a switch can't use them as case
     * labels. MC_ORDER_STATUS_ORDERED, _CANCELLED and _SCHEDULED further down hold the same three
     * status values.
     */
    public static String ORDER_COUNSELLING_STATUS="ORDER_COUNSELLING_STATUS";
    public static String ORDER_COUNSELLING_STATUS_ORDERED="ORDRD";
    public static String ORDER_COUNSELLING_STATUS_INPROGRESS="INPROC";
    public static String ORDER_COUNSELLING_STATUS_CONFIRMED="CONFM";
    public static String ORDER_COUNSELLING_STATUS_CANCELLED="CANCELLED";
    public static String ORDER_COUNSELLING_STATUS_SCHEDULED="SCHEDULE";
    public static String COUNSELLING_LOCATION="COUNSELLING_LOCATION";
    public static String COUNSELLING_LOCATION_METHADONE_PHARMACY="MP";
    /**
     * Reason codes vary in length and case, from "H" and "M" to "RetMed" and "ReiMed", which
     * differ only in their first three letters; equals is case-sensitive, so "RETMED" matches
     * neither.
     */
    public static final String REASON_TYPE = "REASON_TYPE";
    public static final String REASON_TYPE_CONDEMN_JUSTIFICATION = "CJ";
    public static final String REASON_TYPE_COUNTERCHECK = "CC";
    public static final String REASON_TYPE_MEDICATION_NOT_ADMINISTERED = "MNA";
    public static final String REASON_TYPE_QUARANTINED_ITEM = "QI";
    public static final String REASON_TYPE_CONDEMNED_ITEM = "CI";
    public static final String REASON_TYPE_RETURN_TO_SUPPLIER = "RTP";
    public static final String REASON_TYPE_REJECT = "REJ";
    public static final String REASON_TYPE_STOCK_ADJUSTMENT = "SA";
    public static final String REASON_TYPE_HOLD = "H";
    public static final String REASON_TYPE_MODIFY = "M";
    public static final String REASON_TYPE_RETURN_MEDICATION = "RetMed";
    public static final String REASON_TYPE_REISSUE_MEDICATION = "ReiMed";
    /**
     * Typed as Object like CDR and COUNTER_CHECK and holding the String "RIS04". equals works in
     * comparisons, but passing it where a String is required needs a cast or toString().
     */
    public static final Object REASON_TYPE_REISSUE_MEDICATION_OTHER = "RIS04";
    public static final String REASON_TYPE_RELEASE_BATCH = "RB";
    public static final String REASON_TYPE_RECALL_PRODUCT_NOTIFICATION = "RPNHQ";
    public static final String REASON_TYPE_WRITE_OFF = "WO";
    public static final String ISSUE_DRUG_DB = "ISSUE_DRUG_DB";
    /**
     * DRUG_TYPE_PN "PN" equals RPRegimen and the Object field PN, and DRUG_TYPE_GENERATOR "GR" is
     * a different code from RP_ITEM_TYPE_GENERATOR "G".
     */
    public static final String DRUG_TYPE = "DRUG_TYPE";
    public static final String DRUG_TYPE_GENERAL = "GL";
    public static final String DRUG_TYPE_RAW_MATERIAL = "RM";
    public static final String DRUG_TYPE_RF = "RF";
    public static final String DRUG_TYPE_PN = "PN";
    public static final String DRUG_TYPE_GENERATOR = "GR";
    public static final String ADR_CAT = "ADR_CAT";    
    public static final String ADR_CAT_DRUG_INTERACTION = "DI";
    public static final String ADR_CAT_OTHERS = "OTH";
    public static final String ADR_CAT_MEDICATION_INEFFECTIVE = "MINF";
    public static final String ADR_CAT_MEDICATION_ERROR = "MERR";
    /**
     * Reaction time units mix abbreviations ("MTH", "HRS", "IMM", "MIN") with whole words ("DAYS",
     * "WEEKS"). "MIN" is upper case, while RP_HALF_LIFE_MINUTES and INFUSE_RATE_UNIT_MIN use
     * "Min".
     */
    public static final String REACTION_TIME = "REACTION_TIME";
    public static final String REACTION_TIME_MONTHS = "MTH";
    public static final String REACTION_TIME_IMMEDIATLY = "IMM";
    public static final String REACTION_TIME_MINUTES = "MIN";
    public static final String REACTION_TIME_HOURS = "HRS";
    public static final String REACTION_TIME_DAYS = "DAYS";
    public static final String REACTION_TIME_WEEKS = "WEEKS";
    /**
     * ADR_OUTCOME_UNKNOWN "UN" also equals RENAL_END_STAGE_UNKNOWN. The DRUG_RELATIONSHIP codes
     * below are not the CAUSALITY_GRADING codes "C1" to "C5", even where the field names use the
     * same words.
     */
    public static final String ADR_OUTCOME = "ADR_OUTCOME";
    public static final String ADR_OUTCOME_NOT_YET_RECOVERED = "NYR";
    public static final String ADR_OUTCOME_UNKNOWN = "UN";
    public static final String ADR_OUTCOME_FATAL = "FTL";
    public static final String ADR_OUTCOME_RECOVERED = "REC";
    public static final String DRUG_RELATIONSHIP = "DRUG_RELATIONSHIP";
    public static final String DRUG_RELATIONSHIP_UNLIKELY = "UL";
    public static final String DRUG_RELATIONSHIP_UNCLASSIFIABLE = "UC";
    public static final String DRUG_RELATIONSHIP_CERTAIN = "CR";
    public static final String DRUG_RELATIONSHIP_PROBABLE = "PR";
    public static final String DRUG_RELATIONSHIP_POSSIBLE = "PS";
    public static final String DESIGNATION = "DESIGNATION";
    public static final String RP_ITEM_TYPE = "RP_ITEM_TYPE";
    public static final String RP_ITEM_TYPE_GENERATOR = "G";
    public static final String RP_ITEM_TYPE_COLD_KIT = "C";
    public static final String RP_ITEM_TYPE_SALINE_VIAL = "SV";
    public static final String RP_ITEM_TYPE_ELUTION_VIAL = "EV";
    public static final String RP_ITEM_TYPE_I_131 = "I";
    public static final String RP_ITEM_TYPE_READY_TO_USE = "R";
    public static final String RP_ITEM_TYPE_KIT_BASED = "K";
    public static final String RP_ITEM_TYPE_ELUATE_TC99M_VIAL = "E";
    public static final String YN_FLAG = "YN_FLAG";
    public static final String YN_FLAG_YES = "Y";
    public static final String YN_FLAG_NO = "N";
    /**
     * The SPUTUMCOUGH codes are three letters each, and "FDW" and "FDM" differ only in the last
     * letter.
     */
    public static final String SPUTUMCOUGH="SPUTUMCOUGH";
    public static final String SPUTUMCOUGH_NOT_PRESENT="NPT";
    public static final String SPUTUMCOUGH_DAILY="DLY";
    public static final String SPUTUMCOUGH_FEW_DAYS_WEEK="FDW";
    public static final String SPUTUMCOUGH_FEW_DAYS_MONTH="FDM";
    /**
     * APPROXI_HF_DURATION_YEARS "YEAR" equals REG_DATE_RANGE_YEAR and PN_CONS_AGE_UOM_YEAR, but
     * the month code "MON" does not equal their "MONTH".
     */
    public static final String APPROXI_HF_DURATION="APPROXI_HF_DURATION";
    public static final String APPROXI_HF_DURATION_MONTHS="MON";
    public static final String APPROXI_HF_DURATION_YEARS="YEAR";
    public static final String CKD_SECONDARY="CKD_SECONDARY";
    public static final String CKD_SECONDARY_HYPERTENSION="HYP";
    public static final String CKD_SECONDARY_DIABETES_MELLITUS="DBME";
    public static final String CKD_SECONDARY_SLE="SLE";
    public static final String CKD_SECONDARY_UNKNOWN="UNK";
    public static final String MTAC_REPORT_BY="MTAC_REPORT_BY";
    public static final String MTAC_REPORT_BY_CAREGIVER="CR";
    public static final String MTAC_REPORT_BY_PATIENT="PT";
    /**
     * LAST_MISSED_DELAY_PILL_YESTERDAY holds "YES", which equals neither COMMON_YES "Yes" nor
     * BOOLEAN_YES "Y". "NA" is also DRUG_SCHEDULE_NA and MAR_TYPE_NA.
     */
    public static final String LAST_MISSED_DELAY_PILL="LAST_MISSED_DELAY_PILL";
    public static final String LAST_MISSED_DELAY_PILL_LAST_3_DAYS="L3D";
    public static final String LAST_MISSED_DELAY_PILL_LAST_FEW_MONTH="LFM";
    public static final String LAST_MISSED_DELAY_PILL_LAST_MONTH="LM";
    public static final String LAST_MISSED_DELAY_PILL_LAST_WEEK="LW";
    public static final String LAST_MISSED_DELAY_PILL_YESTERDAY="YES";
    public static final String LAST_MISSED_DELAY_PILL_NA="NA";
    /**
     * The numbered regimen codes start with a digit, so string sorting orders them "1ST" to "5TH",
     * and "PAL" and "SAL" sort after all five because digits come before letters in character
     * order.
     */
    public static final String REGIMEN="REGIMEN";
    public static final String REGIMEN_1ST_REGIME="1ST";
    public static final String REGIMEN_2ND_REGIME="2ND";
    public static final String REGIMEN_3RD_REGIME="3RD";
    public static final String REGIMEN_4TH_REGIME="4TH";
    public static final String REGIMEN_5TH_REGIME="5TH";
    public static final String REGIMEN_SALVAGE="SAL";
    public static final String REGIMEN_PALLIATIVE="PAL";
    /**
     * SOURCE_NGO "NGO" equals REFERRAL_SOURCE_NGO, and SOURCE_OTHER "OTHER" equals
     * CONDEMN_JUSTIFICATION_OTHER.
     */
    public static final String SOURCE="SOURCE";
    public static final String SOURCE_HOSPITAL="HOSP";
    public static final String SOURCE_NGO="NGO";
    public static final String SOURCE_BAITULMAL="BAIT";
    public static final String SOURCE_CHARITY_FUND="CHAR";
    public static final String SOURCE_SELF="SELF";
    public static final String SOURCE_UNHCR="UNHCR";
    public static final String SOURCE_OTHER="OTHER";
    /**
     * The ACT and MDI score bands are codes only and carry no numbers; any thresholds that map a
     * score to a band are not expressed here.
     */
    public static final String ACT_SCORE="ACT_SCORE";
    public static final String ACT_SCORE_EXCELLENT="EXE";
    public static final String ACT_SCORE_ON_TARGET="ONT";
    public static final String ACT_SCORE_OFF_TARGET="OFFT";
    public static final String MDI_SCORE="MDI_SCORE";
    public static final String MDI_SCORE_GOOD="GOOD";
    public static final String MDI_SCORE_POOR="POOR";
    public static final String MDI_SCORE_SATISFACTORY="SATIS";
    public static final String RENAL_END_STAGE="RENAL_END_STAGE";
    public static final String RENAL_END_STAGE_LONG_STANDING_HYPERTENSION="LSH";
    public static final String RENAL_END_STAGE_UNKNOWN="UN";
    public static final String RENAL_END_STAGE_DIABETIC_NEPHROPATHY="DN";
    public static final String RENAL_END_STAGE_LUPUS_NEPHRITIS="LN";
    /**
     * "LR" for TRANSPLANT_TYPE_LIVING_RELATED is the same text as BLEEDING_RISK_FACTOR_LOW_RISK
     * below; "LNR" and "LR" are separate codes, and equals keeps them apart.
     */
    public static final String TRANSPLANT_PLACE="TRANSPLANT_PLACE";
    public static final String TRANSPLANT_PLACE_LOCAL="LOC";
    public static final String TRANSPLANT_PLACE_OVERSEAS="OVER";
    public static final String TRANSPLANT_TYPE="TRANSPLANT_TYPE";
    public static final String TRANSPLANT_TYPE_LIVING_NON_RELATED="LNR";
    public static final String TRANSPLANT_TYPE_LIVING_RELATED="LR";
    public static final String TRANSPLANT_TYPE_CADAVERIC="CAD";
    public static final String TREATMENT_REQUIRED="TREATMENT_REQUIRED";
    public static final String TREATMENT_REQUIRED_SIMULECT="SIM";
    public static final String TREATMENT_REQUIRED_ANTI_THYMOCYTE="ANT";
    public static final String TREATMENT_REQUIRED_OKT3="OKT";
    public static final String WARFARIN_INDICATION="WARFARIN_INDICATION";
     /**
      * BLEEDING_RISK_FACTOR_HIGH_RISK "HR" is not REACTION_TIME_HOURS, which holds "HRS".
      */
     public static final String BLEEDING_RISK_FACTOR="BLEEDING_RISK_FACTOR";
    public static final String BLEEDING_RISK_FACTOR_INTERMEDIATE_RISK="IR";
    public static final String BLEEDING_RISK_FACTOR_HIGH_RISK="HR";
    public static final String BLEEDING_RISK_FACTOR_LOW_RISK="LR";
    public static final String LIVES_WITH="LIVES_WITH";
    public static final String LIVES_WITH_OTHERS="O";
    public static final String LIVES_WITH_FAMILY_MEMBERS="F";
    public static final String LIVES_WITH_NURSING_HOME="NH";
    public static final String LIVES_WITH_ALONE="A";
    /**
     * Each grade is "C" plus one digit, so String.compareTo orders them like the digits:
     * "C2".compareTo("C5") is negative.
     */
    public static final String CAUSALITY_GRADING="CAUSALITY_GRADING";
    public static final String CAUSALITY_GRADING_CERTAIN="C1";
    public static final String CAUSALITY_GRADING_PROBABLE="C2";
    public static final String CAUSALITY_GRADING_POSSIBLE="C3";
    public static final String CAUSALITY_GRADING_UNLIKELY="C4";
    public static final String CAUSALITY_GRADING_UNCLASSIFIABLE="C5";    
    public static final String LOCATION_TYPE_OUTPATIENT_PHARMACY="OPPH";
    /**
     * Drug type codes are "1" and "2", and selection codes "001" to "003" keep their leading
     * zeros; "1".equals("001") is false, so the two sets never match each other.
     */
    public static final String ADR_DRUG_TYPE = "ADR_DRUG_TYPE";
    public static final String ADR_DRUG_TYPE_SUSPECTED = "1";
    public static final String ADR_DRUG_TYPE_CONCOMITANT = "2";    
    public static final String ADR_DRUG_SELECTION = "ADR_DRUG_SELECTION";
    public static final String ADR_DRUG_SELECTION_PATIENT_DRUG_PROFILE = "001";
    public static final String ADR_DRUG_SELECTION_DRUG_MASTER = "002";
    public static final String ADR_DRUG_SELECTION_OTHERS = "003";    
    /**
     * RP_HALF_LIFE_MONTHS "M" is a prefix of RP_HALF_LIFE_MINUTES "Min", so only an exact equals
     * test tells months from minutes.
     */
    public static final String RP_HALF_LIFE = "RP_HALF_LIFE";    
    public static final String RP_HALF_LIFE_HOURS = "H";
    public static final String RP_HALF_LIFE_DAYS = "D";
    public static final String RP_HALF_LIFE_MONTHS = "M";
    public static final String RP_HALF_LIFE_YEARS = "Y";
    public static final String RP_HALF_LIFE_SECONDS = "S";
    public static final String RP_HALF_LIFE_MINUTES = "Min";    
    public static final String REFERRAL_SOURCE = "REFERRAL_SOURCE";
    public static final String REFERRAL_SOURCE_NGO = "NGO";
    public static final String REFERRAL_SOURCE_AADK = "AADK";
    public static final String REFERRAL_SOURCE_NSEP = "NSEP";
    public static final String REFERRAL_SOURCE_WALK_IN = "WI";
    public static final String REFERRAL_SOURCE_OTHERS = "O";
    public static final String OUTSOURCE_STATUS_CLOSE="C";
    public static final String OUTSOURCE_STATUS_OPEN="O";
    public static final String METHADONE_MODE_OF_ADMIN="METHADONE_MODE_OF_ADMIN";
    public static final String METHADONE_MODE_OF_ADMIN_OTHERS="OT";
    public static final String CAT_SCORE="CAT_SCORE";
    public static final String CAT_SCORE_LOW="LO";
    public static final String CAT_SCORE_MEDIUM="ME";
    public static final String CAT_SCORE_HIGH="HG";
    public static final String CAT_SCORE_VERY_HIGH="VH";
    /**
     * The batch and bulk status sets hold the same values, so a value read under one equals the
     * same-named field of the other. The "All" entries are mixed case and differ from ALL, and
     * QC_FAIL is "QRANT", so startsWith("QC") catches only QC_PASS.
     */
    public static final String RADIOPHARMA_BATCH_STATUS="RADIOPHARMA_BATCH_STATUS";
    public static final String RADIOPHARMA_BATCH_STATUS_ALL = "All";
    public static final String RADIOPHARMA_BATCH_STATUS_NEW  = "NEW";
    public static final String RADIOPHARMA_BATCH_STATUS_IN_PROGRESS = "INPROG";
    public static final String RADIOPHARMA_BATCH_STATUS_PREPARED = "PREP";
    public static final String RADIOPHARMA_BATCH_STATUS_QC_PASS = "QC";
    public static final String RADIOPHARMA_BATCH_STATUS_REJECTED = "REJE";
    public static final String RADIOPHARMA_BATCH_STATUS_APPROVED = "APPR";
    public static final String RADIOPHARMA_BATCH_STATUS_ISSUED = "ISSU";
    public static final String RADIOPHARMA_BATCH_STATUS_QC_FAIL = "QRANT";
    public static final String RADIOPHARMA_BULK_STATUS="RADIOPHARMA_BULK_STATUS";
    public static final String RADIOPHARMA_BULK_STATUS_ALL ="All";
    public static final String RADIOPHARMA_BULK_STATUS_NEW  = "NEW";
    public static final String RADIOPHARMA_BULK_STATUS_IN_PROGRESS = "INPROG";
    public static final String RADIOPHARMA_BULK_STATUS_PREPARED = "PREP";
    public static final String RADIOPHARMA_BULK_STATUS_QC_PASS = "QC";
    public static final String RADIOPHARMA_BULK_STATUS_REJECTED = "REJE";
    public static final String RADIOPHARMA_BULK_STATUS_APPROVED = "APPR";
    public static final String RADIOPHARMA_BULK_STATUS_ISSUED = "ISSU";
    public static final String RADIOPHARMA_BULK_STATUS_QC_FAIL = "QRANT";
    public static final String ACTIVITY_INTERVENTION_ENGLISH="ACTIVITY_INTERVENTION_ENGLISH";
    public static final String ACTIVITY_INTERVENTION_ENGLISH_MDM="MDM";
    public static final String ACTIVITY_INTERVENTION_ENGLISH_DIM="DIM";
    public static final String ACTIVITY_INTERVENTION_ENGLISH_DRI="DRI";
    public static final String ACTIVITY_INTERVENTION_ENGLISH_TSE="TSE";
    public static final String ACTIVITY_INTERVENTION_ENGLISH_ADR="ADR";
    /**
     * OM_ORDER_STATUS_COMPLETED "C" is also OUTSOURCE_STATUS_CLOSE, SUCCESS and
     * CDR_DOSE_FREQUENCY_SUPPLY_STATUS_CLOSE.
     */
    public static final String OM_ORDER_STATUS="OM_ORDER_STATUS";
    public static final String OM_ORDER_STATUS_COMPLETED="C";
    public static final String OM_ORDER_STATUS_IN_PROGRESS="PI";
    public static final String HMR_TYPE="HMR_TYPE";
    public static final String HMR_TYPE_PSYCHIATRIC="PSY";
    public static final String HMR_TYPE_GERIATRIC="GRT";
    public static final String HMR_TYPE_STROK="STROK";
    public static final String HMR_TYPE_HPN="HPN";
    public static final String HMR_TYPE_OTHERS="OTH";
    public static final String METHADONE_DOSE_MODIFICATION = "METHADONE_DOSE_MODIFICATION";
    /**
     * These four values are phrases with spaces rather than underscores, so they do not follow the
     * name-equals-value pattern; the spaces are part of each value.
     */
    public static final String DRUG_INTERACTION_MONITORING = "DRUG INTERACTION MONITORING";
    public static final String DRUG_INFORMATION = "DRUG INFORMATION";
    public static final String ADVERSE_DRUG_REACTION_MONITORING = "ADVERSE DRUG REACTION MONITORING";
    public static final String TYPE_OF_SIDE_EFFECT = "TYPE OF SIDE EFFECT";
    public static final String LIVER_FUNCTION="LIVER_FUNCTION";
    public static final String LIVER_FUNCTION_NORMAL="N";
    public static final String LIVER_FUNCTION_ABNORMAL="A";
    public static final String MC_APPOINTMENT_TYPE="MC_APPOINTMENT_TYPE";
    public static final String MC_APPOINTMENT_TYPE_FOLLOW_UP="F";
    public static final String MC_APPOINTMENT_TYPE_NEW="N";
    public static final String MC_COUNSELLING_TOPICS_NEW="MC_COUNSELLING_TOPICS_NEW";
    public static final String MC_COUNSELLING_TOPICS_NEW_RADIOPHARMACY="RAOCON";
    public static final String MC_COUNSELLING_TOPICS_NEW_CHEMOTHERAPY="CHMCON";
    public static final String MC_COUNSELLING_TOPICS_NEW_DEVICE="DEVCON";
    public static final String MC_COUNSELLING_TOPICS_NEW_DRUG="DGCON";
    /**
     * Declared without final, like the ORDER_COUNSELLING_STATUS fields, and sharing their "ORDRD",
     * "CANCELLED" and "SCHEDULE" values, so equals can't tell which of the two groups a stored
     * status came from.
     */
    public static String MC_ORDER_STATUS="MC_ORDER_STATUS";
    public static String MC_ORDER_STATUS_ORDERED="ORDRD";
    public static String MC_ORDER_STATUS_CANCELLED="CANCELLED";
    public static String MC_ORDER_STATUS_SCHEDULED="SCHEDULE";
    public static final String ALLERGY_TYPE = "ALLERGY_TYPE";
    public static final String ALLERGY_TYPE_FOOD = "FA";
    public static final String ALLERGY_TYPE_DRUG = "DA";
    public static final String ALLERGY_TYPE_MISCELLANEOUS = "MA";
    public static final String MTAC_SESSION = "MTAC_SESSION";
    public static final String MTAC_SESSION_PRE = "PRE";
    public static final String MTAC_SESSION_POST = "POST";
    public static final String INTERVENTION_STATUS = "INTERVENTION_STATUS";
    public static final String INTERVENTION_STATUS_ACCEPTED = "A";
    public static final String INTERVENTION_STATUS_NOT_ACCEPTED = "N";
    public static final String DC_PHYSICAL_PROD = "DC_PHYSICAL_PROD";
    public static final String DC_HUMAN_FACTOR = "DC_HUMAN_FACTOR";
    public static final String DC_WORK_ENV = "DC_WORK_ENV";
    /**
     * The pairing of "V", "P" and "D" with "Verification", "Preparation" and "Dispensing" is by
     * field name only; nothing in this class converts one into the other.
     */
    public static final String CDR_VERIFICATION_STATUS="V";    
    public static final String CDR_PREPARATION_STATUS="P";    
    public static final String CDR_DISPENSING_STATUS="D";
    public static final String CDR_VERIFICATION_STATUS_V ="Verification";    
    public static final String CDR_PREPARATION_STATUS_P ="Preparation";    
    public static final String CDR_DISPENSING_STATUS_D ="Dispensing";
    /**
     * A single fixed item code, matched exactly and with case, letters and digits as written.
     */
    public static final String PN_PROTIEN_DRUG_FOR_PAEDIATRIC="B05BA01910P300137";
    public static final String ITEM_STANDARD= "ITEM_STANDARD";
    public static final String HEIGHT_UNIT_CM = "cm";
    public static final String WEIGHT_UNIT_KG = "kg";
    /**
     * The buffer period codes share the "PERIODE_" stem and differ only in the last letter, D, M
     * or W.
     */
    public static final String RECALCULATE_BUFFER_PERIODE_DAYS ="PERIODE_D";
    public static final String RECALCULATE_BUFFER_PERIODE_MONTHS ="PERIODE_M";
    public static final String RECALCULATE_BUFFER_PERIODE_WEEKS ="PERIODE_W";
    public static final String CDR_DOSE_FREQUENCY_SUPPLY_STATUS_OPEN = "O";
    public static final String CDR_DOSE_FREQUENCY_SUPPLY_STATUS_PENDING = "P";
    public static final String CDR_DOSE_FREQUENCY_SUPPLY_STATUS_CLOSE = "C";
    public static final String PN_ORDER_PN_COMPOUNDED_FREQ ="OD";
    public static final String YEAR_END_PROCESS_DOMAIN = "YEAR_END_PROCESS";
    public static final String PN_COMPOUNDED_FREQ_DOMAIN="PN_COMPOUNDED_FREQ";
    public static final String DRUG_CAT="DRUG_CAT";
    public static final String HOSPITAL_TYPE="HOSPITAL_TYPE";
    /**
     * The order status and type choices begin with "All" in mixed case; it equals the field All
     * but not ALL, because equals is case-sensitive.
     */
    public static final String PRESKRIPSI_ORDER_STATUS="PRESKRIPSI_ORDER_STATUS";
    public static final String PRESKRIPSI_ORDER_STATUS_ALL="All";
    public static final String PRESKRIPSI_ORDER_STATUS_NEW="New";
    public static final String PRESKRIPSI_ORDER_STATUS_REFILL="Refill";
    public static final String PRESKRIPSI_ORDER_TYPE="PRESKRIPSI_ORDER_TYPE";
    public static final String PRESKRIPSI_ORDER_TYPE_ALL="All";
    public static final String PRESKRIPSI_ORDER_TYPE_NORMAL="Normal";
    public static final String PRESKRIPSI_ORDER_TYPE_SPUB="SPUB";
    public static final String PRESKRIPSI_ORDER_TYPE_DISCHARGE="Discharge";    
    public static final String WARD_SUPPLY_SYSTEM="WARD_SUPPLY_SYSTEM";
    public static final String WARD_PHARMACIST="WARD_PHARMACIST";
    public static final String BUDGET_TYPE="BUDGET_TYPE";
    public static final String CONDEMN_JUSTIFICATION="CONDEMN_JUSTIFICATION";
    public static final String CONDEMN_JUSTIFICATION_WRITE_OFF="WRITEOFF";
    public static final String CONDEMN_JUSTIFICATION_DISPOSAL="DISPOSAL";
    public static final String CONDEMN_JUSTIFICATION_OTHER="OTHER";
    /**
     * The field name and the value both keep a lower-case l in "FlOOR", so a match must use
     * exactly that casing.
     */
    public static final String MAR_FlOOR_STOCK="MAR_FlOOR_STOCK";
    public static final String PATIENT_GOVENMENT_RELATIONSHIP_OTHER="OTH";
    public static final String CHIEF_PHARMASIST_VALUE="KPF";
    
    /**
     * Service codes, a module key and KPK role names held in non-final Strings, so they are not
     * inlined into other classes and can't serve as switch case labels.
     */
    public static String PHARMACY_SERVICE="PHARMACY_SERVICE";
    public static String PHARMACY_SERVICE_INPATIENT="IP";
    public static String PHARMACY_SERVICE_OUTPATIENT="OP";
    public static String IL_MODULE_CODE="IL_MODULE_CODE";
    public static String INT_STATUS="INT_STATUS";
    public static String ROLE_KPK_SPECIALIST="ROLE_KPK_SPECIALIST";
    public static String ROLE_KPK_HOD="ROLE_KPK_HOD";
    public static String ROLE_KPK_PHARMACIST="ROLE_KPK_PHARMACIST";
    public static String ROLE_KPK_SECRETARIAT="ROLE_KPK_SECRETARIAT";
    public static String ROLE_KPK_CPO="ROLE_KPK_CPO";
    public static String ROLE_KPK_HD="ROLE_KPK_HD";
    public static String AGE_REFERENCE="AGE_REFERENCE";
    /**
     * MAR_TYPE_SCH "SCH" has its display word in MAR_TYPE_VALUE_SCH "Scheduled". MAR_TYPE_DAY,
     * MAR_TYPE_REGIMEN_DAY and MAR_TYPE_REGIMEN_MONTH at the end belong to the same prefix.
     */
    public static final String MAR_TYPE="MAR_TYPE";
    public static final String MAR_TYPE_SCH="SCH";
    public static final String MAR_TYPE_NA="NA";
    public static final String MAR_TYPE_VALUE_SCH="Scheduled";
    public static final String CDR_SPLIT_LABEL="CDR_SPLIT_LABEL";
    public static final String CDR_LABEL_CONTROLLED_MEDICINE_EN="Controlled Medicine";
    public static final String CDR_LABEL_CONTROLLED_MEDICINE_MALAY="UBAT TERKAWAL";
    public static String PRESCRIBER="PRESCRIBER";
    public static String DEPARTMENT="DEPARTMENT";
    /**
     * ALL and All differ only in letter case, in both name and value ("ALL" and "All"); Java
     * treats them as two fields, and equals treats the values as different.
     */
    public static String ALL="ALL";
    public static String All="All";
    /**
     * Process state letters "X", "P", "C" and "E", declared without final; the same letters appear
     * in other groups, so a stored letter means something only within this set.
     */
    public static String INITIATE_PROCESS="X";
    public static String SENT_REQUEST="P";
    public static String SUCCESS="C";
    public static String UNSUCCESS="E";
    public static String MAR_DIALOG_INTERVAL="MAR_DIALOG_INTERVAL"; 
    
    /**
     * Phrases with spaces and mixed case, declared without final. RPRegimen holds "PN", the same
     * text as DRUG_TYPE_PN and the Object field PN.
     */
    public static String CDROutSource = "CDR Outsource";
    public static String RPOutSource = "RP Outsource";
    public static String RPRegimen= "PN";
    public static String ORDER_STATUS_OWN_MEDICATION = "OWN MEDICATION";
    public static String ORDER_STATUS_WARD_STOCK = "WARD STOCK";
    public static final String BODY_WEIGHT = "BODY_WEIGHT";

    /**
     * Keys for calculated values, in mixed case with underscores; equals compares them exactly, so
     * "ke" does not match KE "Ke".
     */
    public static final String TOTAL_DOSE = "Total_Dose";
    public static final String CREATININE_CLEARANCE = "Creatinine_Clearance";
    public static final String KE = "Ke";
    /**
     * "t12" and "t1/2" are different strings, and the slash is part of the second.
     */
    public static final String T1_DEVIDED_BY_2 = "t12";
    public static final String T1_DEVIDED_BY_2_PB = "t1/2";
    public static final String CMAX = "Cmax";
    public static final String VD = "Vd";
    public static final String CMIN = "Cmin";
    public static final String EXPECTED_CMAX = "Expected_Cmax";
    public static final String EXPECTED_CMIN = "Expected_Cmin";
    public static final String NEW_DOSE = "New_Dose";
    public static final String DESIRED_EXP_CMIN = "Desired_Exp_Cmin";
    public static final String VD_VARRIES_EXP_CMIN = "Varries_Exp_Cmin";
    public static final String VD_VARRIES_EXP_CMAX = "Varries_Exp_Cmax";

    public static final String AREA_AUC = "Area_Auc";
    public static final String PKE = "pKe";
    public static final String CLEARANCE_CP_MEASURED = "ClearanceCpMeasured";
    
    /**
     * "ClearanceCpmeasured" differs from CLEARANCE_CP_MEASURED "ClearanceCpMeasured" only in the
     * case of one m, so equals keeps them as two keys while equalsIgnoreCase merges them.
     * CLEARANCE_CP_MEASURED1 adds a trailing 1.
     */
    public static final String CLEARANCE_CP_MEASURED_IV = "ClearanceCpmeasured";
    public static final String CLEARANCE_CP_MEASURED1 = "ClearanceCpMeasured1";
    public static final String CLEARANCE_POP = "Clearance_pop";
    public static final String CLEARANCE_POP1 = "Clearance_pop1";
    public static final String CPSS = "Cpss";
    public static final String CPSSAPPROX = "CpssApprox";
    public static final String EXPECTED_CP = "Expected_Cp";
    public static final String EXPECTED_CPApprox = "Expected_CpApprox";
    public static final String VD_POP = "Vd_pop";
    public static final String LD_NOTIN24HR = "LD_NOTIN24hr";
    public static final String LD_IN24HR = "LD_IN24hr";
    public static final String NEW_MAINTENANCE_DOSE = "New_Maintenance_Dose";
    public static final String ILD = "ILD";
    public static final String DOSE = "Dose";
    public static final String CP_MEASURED_MG_DEVIDED_BY_L = "Cp_measured_mg/L";
    public static final String LD = "LD";
    public static final String CORRECT_CP_MEASURED = "Correct_Cp_measured";
    public static final String PATIENT_VMAX = "Patient_Vmax";
    public static final String VMAX_POP = "Vmax_pop";
    public static final String CI = "CI";

    /**
     * The numbered keys differ only in their last digit, from "Correct_Cp_desired1" to
     * "Correct_Cp_desired4", and the ByUsr keys switch between "der" and "desi" in the middle, so
     * each must be matched whole.
     */
    public static final String CORCT_CP_DER_BYUSR1 = "Corct_Cp_der_ByUsr1";
    public static final String CORCT_CP_DESIR_BYUSR2 = "Corct_Cp_desi_ByUsr2";
    public static final String CORRECT_CP_DESIRED1 = "Correct_Cp_desired1";
    public static final String CORRECT_CP_DESIRED2 = "Correct_Cp_desired2";
    public static final String CORRECT_CP_DESIRED3 = "Correct_Cp_desired3";
    public static final String CORRECT_CP_DESIRED4 = "Correct_Cp_desired4";
    public static final String NEW_MAIN_DOSE = "New_Main_Dose";
    public static final String CORCT_CP_DESIR_BYUSR3 = "Corct_Cp_desi_ByUsr3";

    public static final String KO = "Ko";
    // THEOPHYLLINE_ORAL
    public static final String THEOPHYLLINE_ORAL = "THEOPHYLLINE_ORAL";
    /**
     * "Ko_(mgday)" contains parentheses. String.matches would read them as a regex group, while
     * equals treats them as literal characters.
     */
    public static final String CF_THEOPHYLLINE_ORAL_KO_MGPERDAY = "Ko_(mgday)";
     public static final String INIMAINTENANCEDOSE = "IniMaintenanceDose";
 
    public static final String LOADINGDOSE="Loading_Dose";
    // VANCOMYCIN_PRE
    public static final String VANCOMYCIN_PRE = "VANCOMYCIN_PRE";
    // VANCOMYCIN_POST
    public static final String VANCOMYCIN_POST = "VANCOMYCIN_POST";
    // VANCOMYCIN_PRE_POST
    public static final String VANCOMYCIN_PRE_POST = "VANCOMYCIN_PRE_POST";
    // PHENYTOIN_NORMAL
    public static final String PHENYTOIN_NORMAL = "PHENYTOIN_NORMAL";
    // PHENYTOIN_NO_ESRF
    public static final String PHENYTOIN_NO_ESRF = "PHENYTOIN_NO_ESRF";
    // PHENYTOIN_WITH_ESRF
    public static final String PHENYTOIN_WITH_ESRF = "PHENYTOIN_WITH_ESRF";
    /**
     * NORMAL "Normal" equals ORDER_TYPE_DESC_NORMAL and PRESKRIPSI_ORDER_TYPE_NORMAL; the two
     * Hypoalbuminemia labels share a prefix, so only equals tells them apart.
     */
    public static final String NORMAL = "Normal";
    public static final String HYPOALBUMINEMIA = "Hypoalbuminemia";
    public static final String HYPOALBUMINEMIA_WITH_ESRF = "Hypoalbuminemia with ESRF";
    // THEOPHYLLINE_VI
    public static final String THEOPHYLLINE_VI = "THEOPHYLLINE_VI";
    // CARBAMAZEPINE_MONOTHERAPY
    public static final String CARBAMAZEPINE_MONOTHERAPY = "CARBAMAZEPINE_MONOTHERAPY";
    // CARBAMAZEPINE_POLYTHERAPY
    public static final String CARBAMAZEPINE_POLYTHERAPY = "CARBAMAZEPINE_POLYTHERAPY";
    /**
     * These repeat OTHER_RACE "1301" and RELIGION_OTHER_RELIGION "99", so either field of each
     * pair compares equal to the same stored code.
     */
    public static final String PATIENT_ETHNICITY_OTHER="1301";
    public static final String PATIENT_RELIGION_OTHER="99";
    //AMINOGLYCOSIDE_POST
    public static final String AMINOGLYCOSIDE_POST = "AMINOGLYCOSIDE_POST";
    //AMINOGLYCOSIDE_PRE_POST
    public static final String AMINOGLYCOSIDE_PRE_POST = "AMINOGLYCOSIDE_PRE_POST";
    //AMINOGLYCOSIDE_PRE
    public static final String AMINOGLYCOSIDE_PRE = "AMINOGLYCOSIDE_PRE";
    // AMINOGLYCOSIDE_POST1_POST6
    public static final String AMINOGLYCOSIDE_POST1_POST6 = "AMINOGLYCOSIDE_POST1_POST6";
    //PHENOBARBITONE
    public static final String PHENOBARBITONE = "PHENOBARBITONE";
    //VALPROICACID_MONO
    public static final String VALPROICACID_MONO = "VALPROICACID_MONO";
    //VALPROICACID_POLY
    public static final String VALPROICACID_POLY = "VALPROICACID_POLY";
    //DIGOXIN_CHFBUTRI
    public static final String DIGOXIN_CHFBUTRI = "DIGOXIN_CHFBUTRI";
    //DIGOXIN_CHFNORI
    public static final String DIGOXIN_CHFNORI = "DIGOXIN_CHFNORI";
    //DIGOXIN_NOCHFBUTRI
    public static final String DIGOXIN_NOCHFBUTRI = "DIGOXIN_NOCHFBUTRI";
    //DIGOXIN_NOCHFNORI
    public static final String DIGOXIN_NOCHFNORI = "DIGOXIN_NOCHFNORI";
    //constants
    public static final String OM_VISIT_LIST_CAT = "OM_VISIT_LIST_CAT";
    /**
     * E, I, O, D, S and T hold the same letters as VISIT_TYPE_EMERGENCY, INPATIENT, OUTPATIENT,
     * DAYCARE, SPUB and OUTSOURCE, and X holds the same letter as VISIT_TYPE_EXTERNAL.
     */
    public static final String E = "E";
    public static final String I = "I";
    public static final String O = "O";
    public static final String D = "D";
    public static final String S = "S";
    public static final String X = "X";
    public static final String T = "T";
    /**
     * "Bukan Warganegara" ends with the text of IS_MALAYSIAN, so contains or endsWith tests match
     * both phrases and only equals separates them.
     */
    public static final String IS_MALAYSIAN = "Warganegara";
    public static final String IS_NON_MALAYSIAN = "Bukan Warganegara";
    public static final String QUEUE_SERIES_NORAML = "N";
    public static final String FREQUENCY_CODE_STAT = "STAT";
    public static final String FREQUENCY_CODE_PRN = "PRN";
    /**
     * "-Select-" includes both hyphens, so it equals only that exact text.
     */
    public static final String SELECT = "-Select-";
    /**
     * ORDER_SEARCH_STAUS, and PRESCRIPTION_SEARCH_STAUS further down, hold values spelled
     * "..._STATUS", so the value differs from the field name.
     */
    public static final String ORDER_SEARCH_STAUS="ORDER_SEARCH_STATUS";
    public static final String ORDER_SEARCH_TYPE="ORDER_SEARCH_TYPE";
    public static final String ORDER_SEARCH_PATIENT_TYPE="ORDER_SEARCH_PATIENT_TYPE";
    public static final String PATIENT_TYPE_OUTPATIENT="O";
    /**
     * Button and screen states are the ints 0 to 8, one each, and can be switch case labels.
     * CHECK_UNCHECK_PAGINGMODE and _CHECKBOXMODE below reuse 1 and 2, the same numbers as
     * BTN_STATE_UPDATE and BTN_STATE_CLEAR, and a plain int carries no group, so the compiler
     * accepts one set where the other is meant.
     */
    public static final int BTN_STATE_ADD = 0;
    public static final int BTN_STATE_UPDATE = 1;
    public static final int BTN_STATE_CLEAR = 2;
    public static final int ADD_NEW_STATE = 3;
    public static final int SAVE_STATE = 4;
    public static final int BTN_STATE_CONFIRM = 5;
    public static final int BTN_STATE_DOUBLE_CLICK = 6;    
    public static final int BTN_STATE_DRAFT = 7; 
    public static final int BTN_STATE_VERIFED = 8;     

    /**
     * The words "Yes" and "No" are not equal to BOOLEAN_YES "Y" or YN_FLAG_NO "N".
     */
    public static final String COMMON_YES="Yes";
    public static final String COMMON_NO="No";
   
    public static final String MEDICATION_ORDER_WEB="WEB"; 
    
    public static final int CHECK_UNCHECK_PAGINGMODE=1;
    public static final int CHECK_UNCHECK_CHECKBOXMODE=2;
    /**
     * RIQ_PND_STATUS holds "RIQ_PENDING_STATUS"; RIQ_PND_STATUS_INPRS "INPROG" equals the
     * RADIOPHARMA IN_PROGRESS codes.
     */
    public static final String RIQ_PND_STATUS = "RIQ_PENDING_STATUS";
    public static final String RIQ_PND_STATUS_OPEN = "OPEN";
    public static final String RIQ_PND_STATUS_INPRS = "INPROG";
    public static final String RIQ_METHOD = "RIQ_METHOD";
    public static final String RIQ_METHOD_URGENT = "Urgent";    
    public static final String RIQ_METHOD_FIFI = "FIFI";    
    /**
     * MANAGE_ORDER_CONFIG_DEPARTMENT and _PRESCRIBER hold the same text as the DEPARTMENT and
     * PRESCRIBER fields, and MANAGE_ORDER_CONFIG_ALL equals ALL.
     */
    public static final String MANAGE_ORDER_CONFIG_ALL = "ALL"; // ALL
    public static final String MANAGE_ORDER_CONFIG_ODMO = "ODMO"; // Only ODMO
    public static final String MANAGE_ORDER_CONFIG_DEPARTMENT = "DEPARTMENT"; // Department Wise
    public static final String MANAGE_ORDER_CONFIG_PRESCRIBER = "PRESCRIBER"; // Prescriber Wise
    
    /**
     * "PH" also equals LOCATION_TYPE_PHARMACY. The case codes "N" and "F" go with the words "New
     * Case" and "Follow-Up", whose space and hyphen are part of the values.
     */
    public static final String BUKU_PATIENTREFFEREDBY_NMH = "NMH";
    public static final String BUKU_PATIENTREFFEREDBY_OGH = "OGH";
    public static final String BUKU_PATIENTREFFEREDBY_PH = "PH" ;
    public static final String BUKU_PATIENTREFFEREDBY_GHC = "GHC" ;  
    public static final String BUKU_PATIENTREFFEREDBY_HOSPITAL = "Hospital" ;
    public static final String BUKU_PATIENTREFFEREDBY_KLINIKKESIHATAN = "KlinikKesihatan" ;
    public static final String BUKU_PATIENTREFFEREDBY_KLINIKDESA = "KlinikDesa";
    public static final String BUKU_PATIENTREFFEREDBY_VISITCASEN = "N";
    public static final String BUKU_PATIENTREFFEREDBY_VISITCASEF = "F";
    public static final String BUKU_PATIENTREFFEREDBY_NEWCASE = "New Case";
    public static final String BUKU_PATIENTREFFEREDBY_FOLLOWUPCASE = "Follow-Up";
     /**
      * "NONSTD" ends with "STD", so endsWith or contains checks match both, and only equals
      * separates them.
      */
     public static final String ITEM_STANDARD_STD= "STD";
    public static final String ITEM_STANDARD_NONSTD= "NONSTD";
    /**
     * "C01" is kept as text, so its zero stays; Integer parsing would not even accept the leading
     * letter.
     */
    public static final String REASON_WRONG_DRUG_FILL= "C01";
    /**
     * Both menu identifiers start with "menu_Item_" and end in "MedicationOrder", differing only
     * in the Transcribe part, so they must be matched whole.
     */
    public static final String TRANSCRIBE_ORDER_MENU_ID = "menu_Item_TranscribeMedicationOrder";
    public static final String MEDICATION_ORDER_MENU_ID = "menu_Item_MedicationOrder";
    
    public static final String DRUG_LABEL_LANG="DRUG_LABEL_LANG";
    public static final String DRUG_LABEL_LANG_DEFAULT="MYL";
    public static final String DRUG_LABEL_LANG_ENG="ENG";
    public static final String PRESCRIPTION_SEARCH_STAUS="PRESCRIPTION_SEARCH_STATUS";
    /**
     * PRESCRIPTION_SEARCH_STAUS_HOLD "H" is also REASON_TYPE_HOLD.
     */
    public static final String PRESCRIPTION_SEARCH_STAUS_HOLD="H";
    public static final String PRESCRIPTION_SEARCH_STAUS_EXPIRED="EX";
    public static final String EP_SERVICE_CONTEXT="EP_SERV_CTX";
    /**
     * Only the first and last month codes, "JAN" and "DEC", are defined here.
     */
    public static final String CALENDAR_MONTH_JAN="JAN";
    public static final String CALENDAR_MONTH_DEC="DEC";
    public static final String COMMON_EXPIRED = "EXPIRED";     
    public static final String INCOMPLETE_PRE_DES_OR="OR";
    public static final String  GUIDELINE_INFO = "GUIDELINE_INFO";
    public static final String INCOMPLETE_DISPENSE_STATUS="INCOMPLETE_DISPENSE_STATUS";
    public static final String DATE_FROM= "Date From";
    public static final String DATE_TO="Date To";
    /**
     * INDENT_CATOGERY holds "INDENT_CATEGORY". Its code "SPUB" equals the SPUB field and
     * PRESKRIPSI_ORDER_TYPE_SPUB.
     */
    public static final String INDENT_CATOGERY = "INDENT_CATEGORY";
    public static final String INDENT_CATOGERY_NORMAL = "NORMAL" ;   
    public static final String INDENT_CATOGERY_SPUB ="SPUB" ;
    public static final String INDENT_CATOGERY_MANUFACTURING = "MANUFACTURING" ;
    /**
     * "BELOW_13" and "ABOVE_13" are text only; they don't state which band an age of exactly 13
     * falls in, which is decided where the age is compared.
     */
    public static final String PATIENT_AGE_BELOW="BELOW_13";
    public static final String PATIENT_AGE_ABOVE="ABOVE_13";
    public static final String PATIENT_AGE="PATIENT_AGE";
    /**
     * TRANSFER_SCHEDULE_STATUS holds the shorter "TRANSF_SCH_STATUS", and
     * BUFFER_LVL_YN_UNIT_CATALOGUE further down holds "BUFFER_LVL_YN"; comparisons see only these
     * values.
     */
    public static final String TRANSFER_SCHEDULE_STATUS ="TRANSF_SCH_STATUS";
    public static final String TRANSFER_SCHEDULE_STATUS_PENDING ="PENDING";
    public static final String TRANSFER_SCHEDULE_STATUS_COMPLETED ="COMPLETED";
    public static final String BUFFER_LVL_YN_UNIT_CATALOGUE = "BUFFER_LVL_YN";
    
    
    /**
     * The sub-order codes "TU" and "TD" differ only in their second letter.
     */
    public static final String SUBORDER_ORDER_TYPE_TU= "TU"; 
    public static final String SUBORDER_ORDER_TYPE_TD= "TD";   
    /**
     * "DAY" equals REG_DATE_RANGE_DAY and PN_CONS_AGE_UOM_DAY, while "REGD" and "REGM" appear
     * nowhere else in this class.
     */
    public static final String MAR_TYPE_DAY="DAY";
    public static final String MAR_TYPE_REGIMEN_DAY="REGD";
    public static final String MAR_TYPE_REGIMEN_MONTH="REGM"; 
    
}
