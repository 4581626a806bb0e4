/*
 * Turns medication order rows into medication administration records and maps record statuses and
 * times to display colours. createMAR is the entry point, and it runs in one transaction on the
 * caller's connection. It reads existing records and order rows through the shared PhISDataDAO,
 * then expands the rows in getMARBeans. getMARBeans picks a generator by MAR type (schedule,
 * interval or day of week), and each generator starts every record from the order fields copied by
 * getCommonValues. The two colour methods read a minute window from the DAO and keep it in static
 * range fields for later reads. The static date formatters are shared by every method, and the
 * remaining methods pass visit, discharge, authorization, dispensing, merge and bed changes
 * straight to the DAO.
 */
package my.com.dalvofen.phis.util.mar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import my.com.dalvofen.phis.util.bean.MarBean;
import my.com.dalvofen.phis.util.db.PhISDataDAO;
import my.com.dalvofen.bcp.util.DateUtil;

import org.apache.commons.lang.time.DateUtils;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;

/**
 * Every member is static, so the class is used without instances; it holds no instance fields for
 * serialization to carry.
 */
public class MARUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Colour names returned by getColorByStatus and getColorByStatusPRN; DISCONTINUE_COLOR serves
     * both the DC and CA statuses, and NOT_SERVE_COLOR doubles as the fallback for unknown
     * statuses.
     */
    public static final String ADMINISTERED_COLOR = "green";
    public static final String OVER_DUE_COLOR = "red";
    public static final String ON_HOLD_COLOR = "blue";
    public static final String DISCONTINUE_COLOR = "Orange";
    public static final String FUTURE_DOSE_COLOR = "olive";
    public static final String NOT_SERVE_COLOR = "purple";
    public static final String DUE_COLOR = "yellow";
    public static final String LATE_COLOR = "aqua";
    /**
     * MAR record status codes. PENDING_ACK has the same value as PENDING_AUTHORIZATION, and
     * ON_HOLD_STATUS the same as ORDERED_HOLD, so equality checks cannot tell these pairs apart.
     */
    public static final String ADMINISTERED_STATUS = "AD";
    public static final String NOT_SERVE_STATUS = "NAD";
    public static final String OVER_DUE_STATUS = "OD";
    public static final String ON_HOLD_STATUS = "OH";
    public static final String DISCONTINUE_STATUS = "DC";
    /**
     * ORD and OR are different codes, but the colour methods put both, together with OA, through
     * the same due-window test.
     */
    public static final String ORDERED_STATUS = "ORD";
    public static final String PENDING_ACK = "PA";
    public static final String ORDERED = "OR";
    public static final String OPEN_ADMIN_REC = "OA";
    public static final String CANCELLED = "CA";
    public static final String LATE_STATUS = "L";
    public static final String REJECTED = "R";

    public static final String PENDING_AUTHORIZATION = "PA";
    public static final String PENDING_ENDORSEMENT = "PE";

    /**
     * Order type codes. PN makes getMedAdminRecordSchedule create one record per day, IV skips the
     * per-dose schedule lookup there, and createMAR leaves only type CDR unexpanded; CDR_NRM and
     * CDR_INF are expanded.
     */
    public static final String ORDER_TYPE_NM = "NM";
    public static final String ORDER_TYPE_IV = "IV";
    public static final String ORDER_TYPE_CDRNRM = "CDR_NRM";
    public static final String ORDER_TYPE_CDRINF = "CDR_INF";
    public static final String ORDER_TYPE_PN = "PN";
    public static final String ORDER_TYPE_CDR = "CDR";
    /**
     * Order status codes read by getMarStatus: H and every two-letter hold code map to OH, and S
     * maps to DC.
     */
    public static final String HOLD="H";
    public static final String DRAFT="D";
    public static final String STOP="S";
    public static final String ORDERED_HOLD="OH";
    public static final String ACKNOWLEDGED_HOLD="AH";
    public static final String VERIFIED_HOLD="VH";
    public static final String PREPARED_HOLD="PH";
    public static final String IN_PROGRESS="PI";

    public static final String PARTIALLY_DISPENSED_HOLD="HP";
    public static final String FULLY_DISPENSED_HOLD="HF";
    public static final String PENDING_AUTHORIZATION_HOLD="HA";
    public static final String PENDING_ENDORSEMENT_HOLD="HE";

    /**
     * Configuration keys passed to PhISDataDAO.getMARDuration; the STAT key is used only when the
     * frequency type is exactly STAT.
     */
    public static final String MAR_DURRATION="MAR_DURATION";
    public static final String MAR_DURRATION_STAT_FREQ="MAR_DURATION_STAT";

    /**
     * Frequency and MAR type codes; getMARBeans compares them ignoring case, while the colour
     * methods compare them exactly.
     */
    public static final String FREQUESNCY_TYPE_PRN = "PRN";
    public static final String FREQUESNCY_TYPE_STAT = "STAT";
    public static final String FREQUESNCY_TYPE_SD = "SD";

    public static final String FREQUESNCY_TYPE_DAY = "DAY";//MAR_TYPE
    public static final String FREQUESNCY_TYPE_SCH = "SCH";
    public static final String FREQUESNCY_TYPE_INT = "INT";
    public static final String FREQUESNCY_TYPE_REGD = "REGD";
    public static final String FREQUESNCY_TYPE_REGM = "REGM";


    /**
     * Compared ignoring case with Joda's dayOfWeek().getAsShortText(), which uses the JVM default
     * locale, to decide which weekday flag of the order applies.
     */
    private static final String MONDAY= "Mon";
	private static final String TUESDAY= "Tue";
	private static final String WEDNESDAY= "Wed";
	private static final String THURSDAY= "Thu";
	private static final String FRIDAY= "Fri";
	private static final String SATERDAY= "Sat";
	private static final String SUNDAY= "Sun";

    /**
     * dateFormat and timeFormat are joined as date plus time; the leading space in timeFormat
     * makes the result fit dateTimeFormat1, and removing the dashes makes it fit dateTimeFormat.
     * For example, a date with the time " 08:00" joins into the "yyyy-MM-dd HH:mm" shape.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm");
    /**
     * dateTimeFormat produces the minute-precision strings that every generator passes to
     * getSQLDateFormat.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
    public static SimpleDateFormat dateTimeFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Prints at most four fraction digits with no trailing zeros, for example 1.23456 as 1.2346
     * and 2.50 as 2.5.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.####");

    /**
     * Written by every call of either colour method, so the getters return the window of the
     * latest call from any caller.
     */
    private static Date startDateRange;
    private static Date endDateRange;
    /**
     * One DAO instance shared by all static methods of the class.
     */
    private static PhISDataDAO phisDataDAO = new PhISDataDAO();

/**
 * It will check whether the time lies outside the given minutes around now.
 * @param scheduleDate
 * @param duration minutes before and after the current time
 * @return boolean true or false.
 */
public static boolean isTimeExpired(Date scheduleDate, int duration) {
	//It will give us current date time with minutes.
    Date endDate = DateUtils.addMinutes(new Date(), duration);
    // The window runs duration minutes either side of now; with 30 and a current time of 10:00 it
    // spans 09:30 to 10:30.
    Date startDate = DateUtils.addMinutes(new Date(), -duration);
    //Anything after the end of today counts as expired
    if (scheduleDate.after(DateUtils.addMilliseconds(DateUtils.addDays(
    		DateUtils.truncate(new Date(), Calendar.DATE), 1), -1))) {
        return true;
    } //if
    // Inside the window the schedule is not expired; with the window above, 10:15 gives false,
    // while 08:00, or 11:00 later the same day, gives true.
    if( ( DateUtil.greaterThan(scheduleDate, startDate) ) &&
        ( DateUtil.lessThan(scheduleDate, endDate ) )  ) {
        return false;
    } //if

    // Reached for times before the window, and for times after it that still fall within today.
    return true;
} //Method

/**
 * It will check the time is duration and will return color.
 * @param actualAdminUtcDate actual admin date
 * @param scheduleAdminUtcDate schedule admin date
 * @return the color for the status.
 */
public static String getColorByStatus(Date actualAdminUtcDate, String freqType, String status, Date scheduleAdminUtcDate,Connection dbConn) {

     // Any other frequency type, null included, reads the general duration; Integer.parseInt below
     // throws NumberFormatException if the configured value is null or not a whole number.
     String mar_duration =
            (freqType != null && freqType.equals(FREQUESNCY_TYPE_STAT)) ?
            		PhISDataDAO.getMARDuration(dbConn,MAR_DURRATION_STAT_FREQ) :
            			PhISDataDAO.getMARDuration(dbConn,MAR_DURRATION);

    // With a duration of 60 and a current time of 10:00, startRange is 09:00 and endRange is
    // 11:00.
    Date startRange = DateUtils.addMinutes(new Date(), -Integer.parseInt(mar_duration) );
    Date endRange = DateUtils.addMinutes(new Date(), Integer.parseInt(mar_duration));
    // Publishing the window here lets callers read the exact bounds used for this colour through
    // getStartDateRange and getEndDateRange.
    setStartDateRange(startRange);
    setEndDateRange(endRange);

    // This test runs before the AD branch, so a PRN dose with status AD or OA but no actual admin
    // date shows the due colour, not the administered colour. status must be non-null, because
    // every branch calls equals on it.
    if(actualAdminUtcDate == null && FREQUESNCY_TYPE_PRN.equals(freqType) && (status.equals(ADMINISTERED_STATUS) || status.equals(OPEN_ADMIN_REC))) {
        return DUE_COLOR;
    }

     if(status.equals(ADMINISTERED_STATUS)) {
        return ADMINISTERED_COLOR;
     } else if(status.equals(ORDERED) || status.equals(OPEN_ADMIN_REC) || status.equals(ORDERED_STATUS)) {

        // Both bounds are exclusive. With a window of 09:30 to 10:30, a schedule at 10:20 is due,
        // 11:00 is a future dose and 09:00 is overdue; scheduleAdminUtcDate must be non-null for
        // these statuses.
        if(scheduleAdminUtcDate.after(startRange) && scheduleAdminUtcDate.before(endRange)) {
            return DUE_COLOR;
        } else if(scheduleAdminUtcDate.after(endRange)) {
           return FUTURE_DOSE_COLOR;
        } else {
           return OVER_DUE_COLOR;
        }

     } else if(status.equals(NOT_SERVE_STATUS)) {
             // Statuses outside the due-window group map straight to fixed colours and ignore both
             // dates.
             return NOT_SERVE_COLOR;
     } else if(status.equals(OVER_DUE_STATUS)) {
             return OVER_DUE_COLOR;
     } else if(status.equals(LATE_STATUS)) {
        return LATE_COLOR;
     } else if(status.equals(ON_HOLD_STATUS)) {
        return ON_HOLD_COLOR;
     } else if(status.equals(DISCONTINUE_STATUS)) {
        return DISCONTINUE_COLOR;
     } else if(status.equals(ORDERED_STATUS)) {
        return ORDERED_STATUS;
     } else if(status.equals(CANCELLED)) {
        // A cancelled record uses the same colour as a discontinued one.
        return DISCONTINUE_COLOR;
     } else {
        // Any status not listed, such as PA, gets the not-served colour.
        return NOT_SERVE_COLOR;
     }

} //Method

/**
 * It will check the time is duration and will return color.
 * For PRN frequencies the given PRN admin date is checked instead
 * of the schedule admin date.
 * @param actualAdminUtcDate actual admin date
 * @param scheduleAdminUtcDate schedule admin date
 * @return the color for the status.
 */
public static String getColorByStatusPRN(Date actualAdminUtcDate, String freqType, String status, Date scheduleAdminUtcDate,Connection dbConn,
		Date prnAdminDate) {

     // Same window selection as getColorByStatus, with the same parse rules for the configured
     // value.
     String mar_duration =
            (freqType != null && freqType.equals(FREQUESNCY_TYPE_STAT)) ?
            		PhISDataDAO.getMARDuration(dbConn, MAR_DURRATION_STAT_FREQ) :
            			PhISDataDAO.getMARDuration(dbConn, MAR_DURRATION);

    Date startRange = DateUtils.addMinutes(new Date(), -Integer.parseInt(mar_duration) );
    Date endRange = DateUtils.addMinutes(new Date(), Integer.parseInt(mar_duration));
    setStartDateRange(startRange);
    setEndDateRange(endRange);

    // actualAdminUtcDate is never read here, so unlike getColorByStatus an AD record is always
    // green.
    if(status.equals(ADMINISTERED_STATUS)) {
       return ADMINISTERED_COLOR;
    } else if(status.equals(ORDERED) || status.equals(OPEN_ADMIN_REC) || status.equals(ORDERED_STATUS)) {

    	// contains, not equals, so any frequency type that holds the text PRN is timed by
    	// prnAdminDate; freqType must be non-null here, and prnAdminDate must be non-null when it
    	// matches.
    	if(freqType.contains(FREQUESNCY_TYPE_PRN))
    	{
    		// Same exclusive-window rule as for scheduled doses, applied to the PRN admin date.
    		if(prnAdminDate.after(startRange) && prnAdminDate.before(endRange)) {
                return DUE_COLOR;
            } else if(prnAdminDate.after(endRange)) {
               return FUTURE_DOSE_COLOR;
            } else {
               return OVER_DUE_COLOR;
            }
    	}
    	else
    	{
    		// Frequency types without PRN fall back to the scheduled time, as in getColorByStatus.
    		if(scheduleAdminUtcDate.after(startRange) && scheduleAdminUtcDate.before(endRange)) {
                return DUE_COLOR;
            } else if(scheduleAdminUtcDate.after(endRange)) {
               return FUTURE_DOSE_COLOR;
            } else {
               return OVER_DUE_COLOR;
            }
    	}



     } else if(status.equals(NOT_SERVE_STATUS)) {
             // The rest of the mapping matches getColorByStatus one for one.
             return NOT_SERVE_COLOR;
     } else if(status.equals(OVER_DUE_STATUS)) {
             return OVER_DUE_COLOR;
     } else if(status.equals(LATE_STATUS)) {
             return LATE_COLOR;
     } else if(status.equals(ON_HOLD_STATUS)) {
        return ON_HOLD_COLOR;
     } else if(status.equals(DISCONTINUE_STATUS)) {
        return DISCONTINUE_COLOR;
     } else if(status.equals(ORDERED_STATUS)) {
        return ORDERED_STATUS;
     } else if(status.equals(CANCELLED)) {
        return DISCONTINUE_COLOR;
     } else {
        return NOT_SERVE_COLOR;
     }

} //Method

/**
 * Used for the generation of the Medication Administration
 * for all the different type of medication generation.
 *
 * @param orderTransactionNo
 * @param orderType
 * @param conn
 * @param orderChildSeq
 * @param alternateFlag
 * @param status order status used when there is no child sequence
 * @throws SQLException
 * @throws Exception
 */
public static void createMAR(String orderTransactionNo, String orderType,Connection conn,Long orderChildSeq,Character alternateFlag, String status) throws SQLException, Exception {

    // The delete and the inserts below become one unit that is committed together at the end. An
    // exception before that point leaves the work uncommitted, because this method does no
    // rollback. The connection also stays in manual-commit mode after the method returns.
    conn.setAutoCommit(false);


    // A non-null, non-zero child sequence regenerates the records for that child. A null or zero
    // value only updates the status of the existing records.
    if(orderChildSeq != null && orderChildSeq != 0 ) {

          // The old records are read before the new ones are generated so that their authorization
          // fields can be carried over.
          List<MarBean> existingMarBeans = phisDataDAO.findExistingMAR(orderTransactionNo,orderChildSeq,conn);
          List<MarBean> genMedAdmRec =  phisDataDAO.getMedicationOrdersByForMAR(orderTransactionNo,conn,orderType,orderChildSeq);

          // Rows of type CDR, in any case, are inserted exactly as the DAO returns them; every
          // other type is expanded into one record per dose time.
          if(!orderType.equalsIgnoreCase("CDR")) {
              genMedAdmRec = MARUtil.getMARBeans(genMedAdmRec, conn, orderType);
          }


          if(existingMarBeans != null && !existingMarBeans.isEmpty()) {
              //Carry the authorization over from the existing records, then replace them
              MarBean execMedAdmRec = existingMarBeans.get(0);

              // Only the first existing record's authorization flag, date and user are copied, and
              // they go onto every new record.
              for (MarBean marBean : genMedAdmRec) {
            	  marBean.setAuthorizeRequried(execMedAdmRec.getAuthorizeRequried());
            	  marBean.setAuthorizedDate(execMedAdmRec.getAuthorizedDate());
            	  marBean.setAuthorizedBy(execMedAdmRec.getAuthorizedBy());
				}

              // Deleting after the copy and before the insert keeps the replacement inside the
              // same uncommitted transaction.
              phisDataDAO.deleteMAR(existingMarBeans,conn);

              //Now Create the New Medication Administration record
              if(genMedAdmRec != null && !genMedAdmRec.isEmpty()) {
                   phisDataDAO.insertMAR(genMedAdmRec,conn);
              }
          } else {

             //Get Order Txn No, if it is STAT or FREQ class is SD then check the
             //admin record and if admin record exist do nothing or create MAR.
             boolean isExist = phisDataDAO.isExistSTATOrSdWithAdmin(orderTransactionNo, orderChildSeq, conn);

             // When the DAO reports a STAT or SD record that already has an administration,
             // nothing is inserted.
             if(!isExist) {
                   phisDataDAO.insertMAR(genMedAdmRec,conn);
             } //if

          } //else
    } else {
        // The order status is first translated by getMarStatus; for example S becomes DC and H
        // becomes OH before the existing records are updated.
        if(status != null) {
            phisDataDAO.updateMARStatus(getMarStatus(status),
              orderTransactionNo,orderChildSeq,conn,orderType);
        } //if
    }  //else

    // Any non-null flag, whatever its value, adds an alternate record, in both the regenerate and
    // the status-only paths.
    if(alternateFlag != null) {
        phisDataDAO.insertMARAlternate(orderTransactionNo,
          orderChildSeq, orderType, conn);
    }

    // Commits the delete, inserts, status update and alternate insert together.
    conn.commit();

} //Method

/**
 * Used to create the instance for MAR. This create instance for
 * SCH, PRN, INT, DAY, STAT and SD and return all the instance
 * in one list. REGD and REGM add no instance.
 *
 * @param marBeans
 * @param conn
 * @param orderType
 * @return
 */
private static synchronized List<MarBean> getMARBeans(List<MarBean> marBeans,Connection conn,String orderType) {

    // As a static synchronized method, this holds the MARUtil class lock, the same lock
    // getCommonValues takes, so concurrent expansions run one after another.
    List<MarBean> marList = new ArrayList<MarBean>();

    // Each input row adds zero or more records to the result, and the records keep the order of
    // the input rows.
    for (MarBean marBean : marBeans) {
        // A bean that fails, for example with a null MAR type, is rethrown, so createMAR keeps
        // the existing records.
        try {
            MarBean medAdminRecord;
            // STAT, PRN and SD rows each produce exactly one record; a null MAR type throws here.
            if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_STAT) || marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_PRN) || marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_SD)) {
                medAdminRecord = MARUtil.getCommonValues(marBean);
                if(!marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_STAT) && !marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_SD)) {
                     // A PRN record covers the whole order, from its start to its end, at minute
                     // precision.
                     if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_PRN)) {

                          Date orderStartDate = marBean.getOrderStartDate();
                          Date orderEndDate = marBean.getOrderEndDate();

                          medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(orderStartDate)));
                          medAdminRecord.setScheduledAdminDateTimeTo(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(orderEndDate)));
                          medAdminRecord.setFreqType(FREQUESNCY_TYPE_PRN);
                     } //if
                } else {
                     //If Scheduled class = STAT or frequency class = SD for the current date
                     String date = dateTimeFormat.format(marBean.getOrderStartDate());
                     medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(date));
                     medAdminRecord.setFreqType(FREQUESNCY_TYPE_STAT);
                } //else

                marList.add(medAdminRecord);
            } else if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_SCH)) {
                   marList.addAll(MARUtil.getMedAdminRecordSchedule(orderType,marBean,conn));
            } else if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_INT)) {
                  marList.addAll(getMedAdminRecordInterval(orderType,marBean,conn));
            } else if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_DAY)) {
                 marList.addAll(getShceduledAdminDateTime(marBean,conn));
            } else if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_REGD)) {

                // Integer division; for example, duration 14, interval 7 and 2 administrations
                // give (14/7)*2 = 4 passes, and an interval of 0 throws ArithmeticException.
                int noOfRec = (marBean.getDuration()/marBean.getIntervalValue()) * marBean.getNoOfAdmin();

                for(int i=0; i < noOfRec; i++) {
                      medAdminRecord = MARUtil.getCommonValues(marBean);
                      medAdminRecord.setFreqType(marBean.getFreqType());
                } //for

            } else if(marBean.getMarType().equalsIgnoreCase(FREQUESNCY_TYPE_REGM)) {

                 int noOfRec = (marBean.getDuration()/marBean.getIntervalValue()) * marBean.getNoOfAdmin();

                 for(int i=0;i < noOfRec; i++) {
                       medAdminRecord = MARUtil.getCommonValues(marBean);
                       medAdminRecord.setFreqType(marBean.getFreqType());
                 } //for

            }
        } catch (ParseException pexp) {
            pexp.printStackTrace();
            throw new RuntimeException(pexp);
        } catch (Exception exp) {
           exp.printStackTrace();
           throw new RuntimeException(exp);
        } //catch
    } //for

    return marList;
} //Method

/**
 * Create the Scheduled Administration date time
 *
 * @param orderType
 * @param marBean
 * @param conn
 * @return
 * @throws ParseException
 */
private static List<MarBean> getMedAdminRecordSchedule(String orderType,MarBean marBean,Connection conn) throws ParseException {

    // Returns one record per dose time per day, with days from the order start to the order end,
    // limited by the order duration.
    List<MarBean> marBeanList = new ArrayList<MarBean>();

    Date startDate = marBean.getOrderStartDate();
    Date endDate = marBean.getOrderEndDate();

    MarBean medAdminRecord;
    // Converts the duration to days. For Hours it uses integer division by 24 with a minimum of 1,
    // so 10 h gives 1, 36 h gives 1 and 50 h gives 2. Weeks are multiplied by 7, so 2 weeks give
    // 14. Any other unit, null included, is used as a day count.
    int duration = 0;
    if("Hours".equalsIgnoreCase(marBean.getDurationUom())) {

       duration = (marBean.getDuration()/24);
       if(duration < 1) duration = 1;

    } else if("Weeks".equalsIgnoreCase(marBean.getDurationUom())) {
         duration = marBean.getDuration()*7;
    } else {
         duration = marBean.getDuration();
    } //else

    // For PN orders the dose schedule is not consulted: there is one record per day, each keeping
    // the order start's time of day. A duration of 3 gives offsets of 0, 1 and 2 days.
    if(orderType.equalsIgnoreCase(ORDER_TYPE_PN)) {

        for(int i=0; i < duration; i++) {
            medAdminRecord = MARUtil.getCommonValues(marBean);

            Calendar c = Calendar.getInstance();
            c.setTime(marBean.getOrderStartDate());
            c.add(Calendar.DATE, i);

            String output = dateTimeFormat.format(c.getTime());
            medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(output));
            marBeanList.add(medAdminRecord);
       } //for

    } else {

      // count is the 1-based day number of the walk, which decides below which dose times of that
      // day are kept.
      int count = 1;

      // Compares only the date parts, so the walk covers every calendar day from start to end
      // inclusive, whatever the times.
      while(compareDate(startDate, endDate) <= 0 ) {

            // startDate keeps the order start's time of day as it moves forward, so startTime
            // stays the order start time, and endTime is always the order end time.
            String adminDate = dateFormat.format(startDate);
            String startTime = timeFormat.format(startDate);
            String endTime = timeFormat.format(endDate);
            Map dataMap = null;
            Map<Long, List> timeMap = null;
            String splitDose = null;
            // IV and tapering orders skip the per-dose schedule and use the frequency times
            // instead; a null taper flag throws on unboxing.
            if(!orderType.equalsIgnoreCase(ORDER_TYPE_IV) && marBean.getTaperFlag() != 'Y') {
                   dataMap = phisDataDAO.normalDoseFrequencies(marBean.getOrderChildSeq(),conn,marBean.getDosageUom());
                   // Each DOSE_SCHE entry maps a dose sequence to a list whose element 0 is the
                   // dose time and element 1 the dose amount.
                   timeMap = (Map<Long, List>)dataMap.get("DOSE_SCHE");
                   splitDose = (String)dataMap.get("SPLIT_DOSE");
            }

            if(timeMap != null && !timeMap.isEmpty()) {

               // One candidate record per dose entry, in the map's iteration order, each carrying
               // its own dose and the split-dose text.
               for (Long doseSeq : timeMap.keySet()) {

                    medAdminRecord = MARUtil.getCommonValues(marBean);

                    List dataList = timeMap.get(doseSeq);
                    String adminTime = timeFormat.format(dataList.get(0));

                    // The amount goes through its string form into BigDecimal, so element 1 must
                    // print as a number.
                    medAdminRecord.setDosage((new BigDecimal(dataList.get(1).toString())).doubleValue());
                    medAdminRecord.setSplitDose(splitDose);
                    medAdminRecord.setSplitDoseYn('Y');

                    // Removing the dashes turns "yyyy-MM-dd" plus " HH:mm" into the "yyyyMMdd
                    // HH:mm" form that getSQLDateFormat receives.
                    String admDateTime = adminDate.replace("-", "")+adminTime;
                    medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));

                    // On the first day only times strictly after the order start are kept. With a
                    // start at 10:00 and doses at 08:00, 14:00 and 20:00, day 1 keeps 14:00 and
                    // 20:00.
                    if(count == 1) {

                        Date toDate = dateTimeFormat1.parse(adminDate+startTime);
                        Date adDate = dateTimeFormat1.parse(adminDate+adminTime);
                        if(toDate.compareTo(adDate) < 0) {
                             marBeanList.add(medAdminRecord);
                        }
                    } else if(count <= duration) {

                        marBeanList.add(medAdminRecord);
                    } else if(count == (duration+1)) {
                         Date toDate = dateTimeFormat1.parse(adminDate+endTime);
                         Date adDate = dateTimeFormat1.parse(adminDate+adminTime);
                         if(toDate.compareTo(adDate) > 0) {
                              marBeanList.add(medAdminRecord);
                         }
                    }
               }
            } else {

              // Without a dose schedule, the location's times for the frequency code are used with
              // the same day rules, and the records keep the order's dosage.
              List<Time> timeList = phisDataDAO.getFrequencySchedules(conn,marBean.getLocationCode(),marBean.getFreqCode());

              if(timeList != null && !timeList.isEmpty()) {

                   for(Time time : timeList) {

                     String adminTime = timeFormat.format(time);

                     medAdminRecord = MARUtil.getCommonValues(marBean);

                     String admDateTime = adminDate.replace("-", "")+adminTime;
                     medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));

                     if(count == 1) {

                        Date toDate = dateTimeFormat1.parse(adminDate+startTime);
                        Date adDate = dateTimeFormat1.parse(adminDate+adminTime);

                        if(toDate.compareTo(adDate) < 0) {
                              marBeanList.add(medAdminRecord);
                        }
                    } else if(count <= duration) {
                         marBeanList.add(medAdminRecord);
                    } else if(count == (duration+1)) {
                        Date toDate = dateTimeFormat1.parse(adminDate+endTime);
                        Date adDate = dateTimeFormat1.parse(adminDate+adminTime);

                        if(toDate.compareTo(adDate) > 0) {
                              marBeanList.add(medAdminRecord);
                        }
                    }
                 } //for
              }
        } //else

        // Moves forward one calendar day while keeping the time of day, for the next date test.
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.add(Calendar.DATE, 1);
        startDate = c.getTime();
        count++;
      }
    } //else

    return marBeanList;
} //Method

/**
 * Create the Scheduled Administration date time for the interval
 * frequency. For "T" or "Minutes" a single record covering the
 * whole order is created.
 *
 * @param orderType
 * @param marBean
 * @param conn
 * @return
 * @throws ParseException
 */
private static List<MarBean> getMedAdminRecordInterval(String orderType,MarBean marBean,Connection conn) throws ParseException {

    // Steps from the first schedule time by a fixed gap derived from the interval and the number
    // of administrations.
    List<MarBean> marBeanList = new ArrayList<MarBean>();

    // With index 0, getCalendar rounds the order start up to the next whole hour, so 09:20 becomes
    // 10:00.
    Date lastScheduleDate = getCalendar(marBean.getOrderStartDate(),null,0).getTime();

    MarBean medAdminRecord = MARUtil.getCommonValues(marBean);
    medAdminRecord.setFreqType(marBean.getFreqType());
    medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(lastScheduleDate)));

    // For T or Minutes a single record spans from that first hour to the order end, and the
    // interval type is kept in parameter1.
    if("T".equalsIgnoreCase(marBean.getIntervalDurationType()) ||
         "Minutes".equalsIgnoreCase(marBean.getIntervalDurationType())) {

        medAdminRecord.setParameter1(marBean.getIntervalDurationType());
        medAdminRecord.setScheduledAdminDateTimeTo(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(marBean.getOrderEndDate())));
        marBeanList.add(medAdminRecord);
        return marBeanList;
    } //if

    // The first record is always kept, before any end check.
    marBeanList.add(medAdminRecord);

    // The loop test compares dates only, so it can run one more time on the end day; the strict
    // time check below then drops any record at or after the order end.
    while(compareDate(lastScheduleDate,marBean.getOrderEndDate()) <= 0 )  {
        double duration = 0.0;
        // The gap in days is the interval converted to days (Weeks ×7, Months ×30), divided by the
        // administrations, rounded and at least 1. Weekly with 2 administrations gives 7/2 = 3.5,
        // which rounds to 4, and daily with 3 gives 0.33, which rounds to 0 and is raised to 1.
        if("Weeks".equalsIgnoreCase(marBean.getIntervalDurationType()) || "Days".equalsIgnoreCase(marBean.getIntervalDurationType()) ||
            "Months".equalsIgnoreCase(marBean.getIntervalDurationType())) {
            if("Weeks".equalsIgnoreCase(marBean.getIntervalDurationType())) {
                duration = marBean.getIntervalValue()*7;
            } else if("Days".equalsIgnoreCase(marBean.getIntervalDurationType())) {
                duration = marBean.getIntervalValue();
            } else if("Months".equalsIgnoreCase(marBean.getIntervalDurationType())) {
                duration = marBean.getIntervalValue()*30;
            } //else if

            //Spread the interval over the number of administrations
            duration = Math.max(1, Math.round(duration / marBean.getNoOfAdmin()));
            medAdminRecord = MARUtil.getCommonValues(marBean);
            medAdminRecord.setFreqType(marBean.getFreqType());

            Calendar c = Calendar.getInstance();
            c.setTime(lastScheduleDate);
            // Adding whole days keeps the first schedule's time of day on every later record.
            c.add(Calendar.DATE, (int)duration);

            lastScheduleDate = c.getTime();
            String output = dateTimeFormat.format(c.getTime());
            medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(output));
            if(lastScheduleDate.compareTo(marBean.getOrderEndDate()) < 0) {
               marBeanList.add(medAdminRecord);
            }
            System.err.println("Testing1"+lastScheduleDate);

        } else if("Hours".equalsIgnoreCase(marBean.getIntervalDurationType())) {
            // The gap in hours is the interval divided by the administrations, rounded half up and
            // at least 1; 8 and 1 give every 8 hours, and 6 and 4 give 1.5, so every 2 hours.
            duration = Math.max(1, Math.round((double) marBean.getIntervalValue() / marBean.getNoOfAdmin()));
            Calendar c = Calendar.getInstance();
            c.setTime(lastScheduleDate);
            medAdminRecord = MARUtil.getCommonValues(marBean);
            c.add(Calendar.HOUR_OF_DAY, (int)duration);
            lastScheduleDate = c.getTime();
            System.err.println("TIME--------->"+c.getTime());

            String output = dateTimeFormat.format(c.getTime());
            medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(output));
            if(lastScheduleDate.compareTo(marBean.getOrderEndDate()) < 0) {
                 marBeanList.add(medAdminRecord);
            } //if
        } else {
            //Unknown interval type never moves the schedule date forward
            break;
        } //else
    } //while

    return marBeanList;
} //Method


/**
 *
 * MAR Bean contains the common values which are not going
 * to change in the different Orders. So create the common
 * instance of MAR Bean.
 *
 * @param marBean
 * @return
 */
public static synchronized MarBean getCommonValues(MarBean marBean) {

    // Returns a new bean on every call, so generators can change the schedule fields without
    // touching the source row; it shares the class lock with getMARBeans.
    MarBean medAdminRecord = new MarBean();

    medAdminRecord.setPatientSeqno(marBean.getPatientSeqno());
    medAdminRecord.setPatientMRN(marBean.getPatientMRN());
    medAdminRecord.setPatientFullName(marBean.getPatientFullName());
    medAdminRecord.setPatientIdNo(marBean.getPatientIdNo());
    medAdminRecord.setPatientIdType(marBean.getPatientIdType());
    medAdminRecord.setDob(marBean.getDob());
    medAdminRecord.setGender(marBean.getGender());
    medAdminRecord.setHeight(marBean.getHeight());
    medAdminRecord.setWeight(marBean.getWeight());
    medAdminRecord.setBmi(marBean.getBmi());
    medAdminRecord.setDeptCode(marBean.getDeptCode());
    medAdminRecord.setDeptDesc(marBean.getDeptDesc());
    medAdminRecord.setVisitSeqno(marBean.getVisitSeqno());
    medAdminRecord.setVisitNo(marBean.getVisitNo());

    medAdminRecord.setVisitDate(marBean.getVisitDate());
    medAdminRecord.setBedNo(marBean.getBedNo());
    medAdminRecord.setRoomNo(marBean.getRoomNo());

    medAdminRecord.setLocationSeqno(marBean.getLocationSeqno());
    medAdminRecord.setLocationCode(marBean.getLocationCode());
    medAdminRecord.setLocationDesc(marBean.getLocationDesc());

    medAdminRecord.setOrderSeqno(marBean.getOrderSeqno());
    medAdminRecord.setOrderTxnNo(marBean.getOrderTxnNo());
    medAdminRecord.setOrderType(marBean.getOrderType());
    medAdminRecord.setOrderChildSeq(marBean.getOrderChildSeq());
    medAdminRecord.setTaperFlag(marBean.getTaperFlag());
    medAdminRecord.setDrugCode(marBean.getDrugCode());
    medAdminRecord.setDrugDesc(marBean.getDrugDesc());

    medAdminRecord.setDosage(marBean.getDosage());
    medAdminRecord.setDosageUom(marBean.getDosageUom());
    medAdminRecord.setQuantity(marBean.getQuantity());
    medAdminRecord.setQtyUom(marBean.getQtyUom());
    medAdminRecord.setRouteCode(marBean.getRouteCode());
    medAdminRecord.setRouteDesc(marBean.getRouteDesc());
    medAdminRecord.setFreqCode(marBean.getFreqCode());
    medAdminRecord.setFreqDesc(marBean.getFreqDesc());
    medAdminRecord.setFreqType(marBean.getFreqType());

    medAdminRecord.setDuration(marBean.getDuration());
    medAdminRecord.setDurationUom(marBean.getDurationUom());

    medAdminRecord.setCreatedBy(marBean.getCreatedBy());
    medAdminRecord.setCreatedDate(marBean.getCreatedDate());
    medAdminRecord.setUpdatedBy(marBean.getUpdatedBy());
    medAdminRecord.setUpdatedDate(marBean.getUpdatedDate());
    medAdminRecord.setOrderStartDate(marBean.getOrderStartDate());
    medAdminRecord.setOrderEndDate(marBean.getOrderEndDate());
    medAdminRecord.setFloorStockYn(marBean.getFloorStockYn());
    medAdminRecord.setItemSubGroup(marBean.getItemSubGroup());
    // The "to" time defaults to the order end at minute precision; a null order end date makes the
    // formatting throw.
    medAdminRecord.setScheduledAdminDateTimeTo(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(marBean.getOrderEndDate())));

    // Optional infusion, diluent, strength and fluid fields are set only when present, so absent
    // values are left unset on the new bean.
    if(marBean.getInfuseOver() != null) {
        medAdminRecord.setInfuseOver(marBean.getInfuseOver());
    } //if

    if(marBean.getInfusionRate() != null) {
        medAdminRecord.setInfusionRate(marBean.getInfusionRate());
        medAdminRecord.setInfusionRateUom(marBean.getInfusionRateUom());
    } //if

    if(marBean.getDiluentDrugCode() != null) {
       medAdminRecord.setDiluentDrugCode(marBean.getDiluentDrugCode());
       medAdminRecord.setDiluentDrugDesc(marBean.getDiluentDrugDesc());
       medAdminRecord.setDiluentOrderQty(marBean.getDiluentOrderQty());
       medAdminRecord.setDiluentOrderQtyUom(marBean.getDiluentOrderQtyUom());
    } //if

    if(marBean.getStrength() != null) {
       medAdminRecord.setStrength(marBean.getStrength());
    } //if

    if(marBean.getFluidVolume() != null) {
       medAdminRecord.setFluidVolume(marBean.getFluidVolume());
    } //if

    medAdminRecord.setNoOfAdmin(marBean.getNoOfAdmin());
    medAdminRecord.setDrugRemarks(marBean.getDrugRemarks());
    medAdminRecord.setMarType(marBean.getMarType());
    medAdminRecord.setIntervalValue(marBean.getIntervalValue());

    // Every generated record gets the MAR form of the order status, for example OA for an ordinary
    // ordered row; a null source status throws inside getMarStatus.
    medAdminRecord.setStatus(getMarStatus(marBean.getStatus()));
    medAdminRecord.setHighAlertMedication(marBean.getHighAlertMedication());
    medAdminRecord.setPrescriberName(marBean.getPrescriberName());
    medAdminRecord.setAuthorizeRequried(marBean.getAuthorizeRequried());

    if(marBean.getInotropeYn() != null) {
      medAdminRecord.setInotropeYn(marBean.getInotropeYn());
    } //if

    medAdminRecord.setStrengthUom(marBean.getStrengthUom());
    medAdminRecord.setOrderChildSeqLvl(marBean.getOrderChildSeqLvl());

    medAdminRecord.setOwnMedication(marBean.getOwnMedication());
    medAdminRecord.setTaperNormalSeqno(marBean.getTaperNormalSeqno());

    return medAdminRecord;
} //Method

/**
 * Return the equivalent status for the MAR record
 * @param status
 * @return
 */
public static String getMarStatus(String status){
    // All checks ignore case, so "r" also maps to DC; a null status throws.
    if(status.equalsIgnoreCase(REJECTED)){
        return DISCONTINUE_STATUS;
    }
    // PA passes through unchanged, and CA below does too.
    if(status.equalsIgnoreCase(PENDING_ACK)){
         return PENDING_ACK;
    }
    if(status.equalsIgnoreCase(CANCELLED)){
        return CANCELLED;
    }

    // Plain H and every two-letter hold code, including OH itself, collapse to OH.
    if(status.equalsIgnoreCase(HOLD)
    	|| status.equalsIgnoreCase(ORDERED_HOLD) || status.equalsIgnoreCase(ACKNOWLEDGED_HOLD)
        || status.equalsIgnoreCase(VERIFIED_HOLD) || status.equalsIgnoreCase(PREPARED_HOLD)
        || status.equalsIgnoreCase(PARTIALLY_DISPENSED_HOLD) || status.equalsIgnoreCase(FULLY_DISPENSED_HOLD)
        || status.equalsIgnoreCase(PENDING_AUTHORIZATION_HOLD) || status.equalsIgnoreCase(PENDING_ENDORSEMENT_HOLD)
    	) {
        return ON_HOLD_STATUS;
    }
    if(status.equalsIgnoreCase(STOP)){
        return DISCONTINUE_STATUS;
    }

    // Every other code, such as OR, D, PI or PE, becomes OA, an open administration record.
    return OPEN_ADMIN_REC;

} //Method

/**
 * Creates the MAR records with the different Schedule Date and
 * Time for the Type DAY
 * @param marBean
 * @param conn
 * @return
 * @throws Exception
 */
private static List<MarBean> getShceduledAdminDateTime(MarBean marBean,Connection conn) throws Exception {

	      List<MarBean> marListTemp = new ArrayList<MarBean>();
	      List<MarBean> marList = new ArrayList<MarBean>();
	      MarBean medAdminRecord = null;
	      // One entry per calendar day from the order start to the order end, both included.
	      List<LocalDate> localDateList = getDays(marBean.getOrderStartDate(),marBean.getOrderEndDate());

	      // toDate below joins these into the order start to the minute, and it is the lower bound
	      // for every dose time.
	      String adminDate = dateFormat.format(marBean.getOrderStartDate());
          String startTime = timeFormat.format(marBean.getOrderStartDate());

          // Times are looked up by frequency code only, unlike the schedule generator, which also
          // passes the location.
          List<Time> timeList = phisDataDAO.getFrequencySchedulesByFreqCode(conn, marBean.getFreqCode());

       	  for (int i = 0; i < localDateList.size(); i++) {

       		if(timeList != null && !timeList.isEmpty()) {

        		  for (Time time : timeList) {

        			  // adDate is this day's date, in ISO form from the LocalDate, plus the dose
        			  // time, parsed with the same pattern as toDate.
        			  String adminTime = timeFormat.format(time);
        			  Date toDate = dateTimeFormat1.parse(adminDate+startTime);
                      Date adDate = dateTimeFormat1.parse(new StringBuilder(String.valueOf(localDateList.get(i))).append(adminTime).toString());

        			  LocalDate localDate = localDateList.get(i);
        			  medAdminRecord = getCommonValues(marBean);
        			  medAdminRecord.setFreqType(marBean.getFreqType());
        			  // The date part comes from getCalendar, which is the order start date on day
        			  // 0 and the listed day otherwise; the time part is the dose time.
        			  String admDateTime =  new StringBuilder(String.valueOf(dateFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime()).replace("-", ""))).append(adminTime).toString();

	    		  // A time is kept when the weekday text matches, that weekday's flag is 'Y' and
	    		  // the time is strictly after the order start. With a start on a Monday at 10:00,
	    		  // a Monday flag of Y and times 08:00 and 18:00, the first Monday keeps only
	    		  // 18:00. Only the flag of the matching weekday is read.
	    		  if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(MONDAY) && marBean.getMondayYn().charValue() == 'Y') {

	    			     if(toDate.compareTo(adDate) < 0) {
	    			         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
	    			         marList.add(medAdminRecord);
	    			         System.err.println("ScheduledAdminDateTime===="+admDateTime);
	    			     }

                 } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(TUESDAY) && marBean.getTuesdayYn().charValue() == 'Y') {
                	 if(toDate.compareTo(adDate) < 0) {
                         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
                	     marList.add(medAdminRecord);
                	     System.err.println("ScheduledAdminDateTime===="+admDateTime);
                   }

                 } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(WEDNESDAY) && marBean.getWednesdayYn().charValue() == 'Y') {

                	 if(toDate.compareTo(adDate) < 0) {
                         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
                	     marList.add(medAdminRecord);
                	     System.err.println("ScheduledAdminDateTime===="+admDateTime);
                   }

                 } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(THURSDAY) && marBean.getThursdayYn().charValue() == 'Y') {

                	 if(toDate.compareTo(adDate) < 0) {
                         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
                	     marList.add(medAdminRecord);
                	     System.err.println("ScheduledAdminDateTime===="+admDateTime);
                   }

                 } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(FRIDAY) && marBean.getFridayYn().charValue() == 'Y') {

                	 if(toDate.compareTo(adDate) < 0) {
                         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
                	     marList.add(medAdminRecord);
                	     System.err.println("ScheduledAdminDateTime===="+admDateTime);
                   }

                 } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(SATERDAY) && marBean.getSaterdayYn().charValue() == 'Y') {

                	 if(toDate.compareTo(adDate) < 0) {
                         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
                	     marList.add(medAdminRecord);
                	     System.err.println("ScheduledAdminDateTime===="+admDateTime);
                   }

                 } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(SUNDAY) && marBean.getSundayYn().charValue() == 'Y') {
                	 if(toDate.compareTo(adDate) < 0) {
                         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(admDateTime));
                	     marList.add(medAdminRecord);
                	     System.err.println("ScheduledAdminDateTime===="+admDateTime);
                  }

          }
         }
  } else {
              // Without frequency times, each selected weekday gets one record at getCalendar's
              // time: the next whole hour after the order start on the first day, and 08:00 on
              // later days.
              medAdminRecord = getCommonValues(marBean);
              medAdminRecord.setFreqType(marBean.getFreqType());

        	  LocalDate localDate = localDateList.get(i);

        if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(MONDAY) && marBean.getMondayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
        } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(TUESDAY) && marBean.getTuesdayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
        } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(WEDNESDAY) && marBean.getWednesdayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
        } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(THURSDAY) && marBean.getThursdayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
        } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(FRIDAY) && marBean.getFridayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
        } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(SATERDAY) && marBean.getSaterdayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
        } else if(localDate.dayOfWeek().getAsShortText().equalsIgnoreCase(SUNDAY) && marBean.getSundayYn().charValue() == 'Y') {
         medAdminRecord.setScheduledAdminDateTime(phisDataDAO.getSQLDateFormat(dateTimeFormat.format(getCalendar(marBean.getOrderStartDate(),localDate,i).getTime())));
         marList.add(medAdminRecord);
       }
     }
  }

	return marList;
} //Method

/**
 * Return list of LocalDate i.e. in between of
 * the start date and End date. Also include the end Date
 * @param orderStartDate
 * @param orderEndDate
 * @return
 */
private static List<LocalDate> getDays(Date orderStartDate, Date orderEndDate) {

    // Both dates are reduced to local dates in the default time zone before counting.
    List<LocalDate> localDateList = new ArrayList<LocalDate>();
    LocalDate localStartDate = new LocalDate( orderStartDate );
    LocalDate localEndDate = new LocalDate( orderEndDate );
    // Counts whole calendar days, so a start at 22:00 and an end at 01:00 two days later give 2
    // and three dates. An end before the start gives a negative count and an empty list.
    Days days = Days.daysBetween( localStartDate, localEndDate );
    for ( int i = 0; i <= days.getDays(); i++ ) {
        LocalDate localDate = localStartDate.withFieldAdded( DurationFieldType.days(), i );
        localDateList.add( localDate);
    } //for

	return localDateList;
} //Method

/**
 * Return the calendar based on the prospective Date: the first day
 * takes the next full hour after the order start, later days
 * get 8.00 AM
 * @param orderStartDate
 * @param localDate
 * @param i
 * @return
 */
private static Calendar getCalendar(Date orderStartDate,LocalDate localDate,int i) {
	// The result is only used for its date and time down to the minute.
	Calendar calendar = Calendar.getInstance();
	   // Day 0 is based on the order start; every other day is based on localDate, which must then
	   // be non-null.
	   if(i==0){
		   	calendar.setTime(orderStartDate);
       	   int ampm = 1;
       	   if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
       		   ampm = 13;
       	   }
		   // The field numbers are Calendar YEAR, MONTH, DAY_OF_MONTH and the 12-hour HOUR; adding
		   // 1 in the morning or 13 in the afternoon gives the next whole hour as an hour of day.
		   // So 09:20 gives 10:00, 14:20 gives 2+13 = 15:00, 10:00 exactly gives 11:00, and 23:30
		   // gives 24, which the lenient Calendar rolls to 00:00 the next day.
		   calendar.set(calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(10)+ampm, 0, 0);
	   }else{
		  // Joda months run 1 to 12 and Calendar months 0 to 11, hence the -1; the time is fixed
		  // at 08:00.
		  calendar.set(localDate.year().get(), localDate.monthOfYear().get()-1, localDate.dayOfMonth().get(), 8, 0,0);
	   }
	return calendar;
}

/**
 * Copies the values of the generated record onto the existing record.
 * @param execMedAdmRec
 * @param genMedAdmRec
 * @return
 */
 private static MarBean getExistingMarBean(MarBean execMedAdmRec,MarBean genMedAdmRec) {

   // Changes and returns the existing bean itself, marks it active and stamps the update time as
   // now.
   execMedAdmRec.setActiveFlag('A');
   execMedAdmRec.setDrugCode(genMedAdmRec.getDrugCode());
   execMedAdmRec.setDrugDesc(genMedAdmRec.getDrugDesc());
   execMedAdmRec.setDiluentDrugCode(genMedAdmRec.getDiluentDrugCode());
   execMedAdmRec.setDiluentDrugDesc(genMedAdmRec.getDiluentDrugDesc());
   execMedAdmRec.setStatus(genMedAdmRec.getStatus());
   execMedAdmRec.setDosage(genMedAdmRec.getDosage());
   execMedAdmRec.setDosageUom(genMedAdmRec.getDosageUom());
   execMedAdmRec.setQuantity(genMedAdmRec.getQuantity());
   execMedAdmRec.setQtyUom(genMedAdmRec.getQtyUom());
   execMedAdmRec.setOrderChildSeq(genMedAdmRec.getOrderChildSeq());
   execMedAdmRec.setScheduledAdminDateTime(genMedAdmRec.getScheduledAdminDateTime());
   execMedAdmRec.setFreqType(genMedAdmRec.getFreqType());
   execMedAdmRec.setFreqCode(genMedAdmRec.getFreqCode());
   execMedAdmRec.setFreqDesc(genMedAdmRec.getFreqDesc());
   execMedAdmRec.setRouteCode(genMedAdmRec.getRouteCode());
   execMedAdmRec.setRouteDesc(genMedAdmRec.getRouteDesc());
   execMedAdmRec.setOrderStartDate(genMedAdmRec.getOrderStartDate());
   execMedAdmRec.setOrderEndDate(genMedAdmRec.getOrderEndDate());
   execMedAdmRec.setUpdatedBy(genMedAdmRec.getUpdatedBy());
   execMedAdmRec.setUpdatedDate(new Date());
   execMedAdmRec.setDuration(genMedAdmRec.getDuration());
   execMedAdmRec.setDurationUom(genMedAdmRec.getDurationUom());
   execMedAdmRec.setNoOfAdmin(genMedAdmRec.getNoOfAdmin());
   execMedAdmRec.setDrugRemarks(genMedAdmRec.getDrugRemarks());
   execMedAdmRec.setSplitDose(genMedAdmRec.getSplitDose());
   execMedAdmRec.setSplitDoseYn(genMedAdmRec.getSplitDoseYn());
   execMedAdmRec.setItemSubGroup(genMedAdmRec.getItemSubGroup());

   // Infusion rate, fluid volume, strength and diluent quantity are overwritten only when the new
   // value is non-null; the other fields are copied even when null.
   if(genMedAdmRec.getInfusionRate() != null) {
      execMedAdmRec.setInfusionRate(genMedAdmRec.getInfusionRate());
   } //if

   execMedAdmRec.setInfusionRateUom(genMedAdmRec.getInfusionRateUom());
   execMedAdmRec.setInfuseOver(genMedAdmRec.getInfuseOver());

   if(genMedAdmRec.getFluidVolume() != null) {
      execMedAdmRec.setFluidVolume(genMedAdmRec.getFluidVolume());
   } //if

   if(genMedAdmRec.getStrength() != null) {
   	  execMedAdmRec.setStrength(genMedAdmRec.getStrength());
   } //if

   if(genMedAdmRec.getDiluentOrderQty() != null) {
  	 	execMedAdmRec.setDiluentOrderQty(genMedAdmRec.getDiluentOrderQty());
   } //if

   execMedAdmRec.setDiluentOrderQtyUom(genMedAdmRec.getDiluentOrderQtyUom());
   execMedAdmRec.setSundayYn(genMedAdmRec.getSundayYn());
   execMedAdmRec.setMondayYn(genMedAdmRec.getMondayYn());
   execMedAdmRec.setTuesdayYn(genMedAdmRec.getTuesdayYn());
   execMedAdmRec.setWednesdayYn(genMedAdmRec.getWednesdayYn());
   execMedAdmRec.setThursdayYn(genMedAdmRec.getThursdayYn());
   execMedAdmRec.setFridayYn(genMedAdmRec.getFridayYn());
   execMedAdmRec.setSaterdayYn(genMedAdmRec.getSaterdayYn());
   execMedAdmRec.setIntervalValue(genMedAdmRec.getIntervalValue());
   execMedAdmRec.setFloorStockYn(genMedAdmRec.getFloorStockYn());
   execMedAdmRec.setMarType(genMedAdmRec.getMarType());
   execMedAdmRec.setHighAlertMedication(genMedAdmRec.getHighAlertMedication());
   execMedAdmRec.setPrescriberName(genMedAdmRec.getPrescriberName());
   execMedAdmRec.setAuthorizeRequried(genMedAdmRec.getAuthorizeRequried());
   execMedAdmRec.setInotropeYn(genMedAdmRec.getInotropeYn());
   execMedAdmRec.setStrengthUom(genMedAdmRec.getStrengthUom());

  return execMedAdmRec;
} //Method

/**
 * @return the startDateRange
 */
public static Date getStartDateRange() {
	return startDateRange;
}

/**
 * @param startDateRange the startDateRange to set
 */
public static void setStartDateRange(Date startDateRange) {
	MARUtil.startDateRange = startDateRange;
}

/**
 * @return the endDateRange
 */
public static Date getEndDateRange() {
	return endDateRange;
}

/**
 * @param endDateRange the endDateRange to set
 */
public static void setEndDateRange(Date endDateRange) {
	MARUtil.endDateRange = endDateRange;
}

/**
 * It will compare only the date part (yyyy-MM-dd) of the two dates
 * @param date1
 * @param date2
 * @return
 * @throws ParseException
 */
private static int compareDate(Date date1, Date date2) throws ParseException {

    // A fresh formatter per call; formatting and parsing back drops the time, so 00:01 and 23:59
    // on the same day compare as 0.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    String dateS = sdf.format(date1);
    String dateE = sdf.format(date2);
    Date dateSD = sdf.parse(dateS);
    Date dateED = sdf.parse(dateE);

    return dateSD.compareTo(dateED);
} //Method

/**
 * It sets the time to the last millisecond of the given day
 * @param date
 * @return
 */
public static Date getEndOfDay(Date date) {
    // Keeps the date in the default time zone and moves the time to 23:59:59.999, the last instant
    // of that day.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 999);
    return calendar.getTime();
} //Method

/**
 * Moves the time to 00:00:00.000 of the same day; together with getEndOfDay it bounds a whole day.
 */
public static Date getStartOfDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
}

/**
 * false applies the transfer update and true the discharge update; a null dischargeYn throws on
 * unboxing.
 */
public static void updateVisitInfo(Long visitSeqno, Boolean dischargeYn,Connection conn){

    if(!dischargeYn){
        phisDataDAO.updateMARTransfer(visitSeqno,conn);
    } else {
        phisDataDAO.updateMARDischarge(visitSeqno,conn);
    } //else
} //Method

/**
 * Passes the child sequences, user id and date straight to the DAO's authorization update.
 */
public static void updateMarAuthorization(List<Long> childSeqno,Long usr_id,Date date,Connection conn){
	phisDataDAO.updateMARAuthorizationStatus(childSeqno,usr_id,date,conn);
}

/**
 * Undoes the discharge update on the visit's records through the DAO.
 */
public static void updateVisitInfoCancelDischarge(Long visitSeqno,Connection conn){

       phisDataDAO.updateMARCancelDischarge(visitSeqno,conn);

} //Method

/**
 * Passes the order type and transaction number to the DAO's dispensing update.
 */
public static void updateMARDispenseInfo(String orderType, String orderTrxnNo, Connection conn) {
	System.out.println("TEST HERE");
     phisDataDAO.updateMARDispenseInfo(orderType, orderTrxnNo, conn);
} //Method

/**
 * Hands the new and old patient sequence numbers to the DAO's merge update.
 */
public static void updateMARPatientMerge(Connection conn,Long patientNewSeq,List<Long> patientOldSeq) {
     phisDataDAO.updateMARPatientMerging(conn,patientNewSeq,patientOldSeq);
} //Method

/**
 * Passes the visit sequence and new bed number to the DAO.
 */
public static void updateMARPatientBedNo(Connection conn,Long patientVisitSeq,String bedNo) {
     phisDataDAO.updateMARPatientBedNo(conn,patientVisitSeq,bedNo);
} //Method
}
