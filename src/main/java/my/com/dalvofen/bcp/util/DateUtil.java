/*
 * Static helpers for java.util.Date arithmetic, comparison and text conversion, built on Calendar,
 * Joda's time-only comparator and shared SimpleDateFormat fields. Several methods drop a date's
 * time of day by formatting to a day-only pattern and parsing it back, and the private add helpers
 * drop milliseconds the same way through DATE_FORMAT_3. addTime is the public entry to those
 * helpers and picks one by a Calendar field constant. Calendar instances use the default time
 * zone, so day boundaries follow the JVM settings.
 */
package my.com.dalvofen.bcp.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeComparator;

public class DateUtil {

	/**
	 * Compares only the time of day, ignoring the date part, and returns true when timeToCompare
	 * is equal to or later than currentTime; for example 14:00 against 09:30 gives true, and equal
	 * times also give true.
	 */
	public static boolean greaterThan(final Date timeToCompare, final Date currentTime) {
		final DateTimeComparator comparator = DateTimeComparator.getTimeOnlyInstance();
		final int hours = comparator.compare(timeToCompare, currentTime);

		if (hours >= 0)
			return true;
		return false;
	}

	/**
	 * Mirror of greaterThan on time of day only: true when timeToCompare is equal to or earlier
	 * than currentTime, so equal times make both methods return true.
	 */
	public static boolean lessThan(final Date timeToCompare, final Date currentTime) {
		final DateTimeComparator comparator = DateTimeComparator.getTimeOnlyInstance();
		final int hours = comparator.compare(timeToCompare, currentTime);
		if (hours <= 0)
			return true;
		return false;
	}

	/**
	 * Subtracts the birth year from this year, then takes off one year if today's month and day
	 * fall before the birthday's. For example, born on 19 Jul 1990 and today is 29 May 2024
	 * gives 33.
	 */
	public static int getAge(final Date dobDate) {
		final Calendar dob = Calendar.getInstance();
		dob.setTime(dobDate);
		final Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
		if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
				&& today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * Uses a 12-hour clock with an AM/PM marker, so 13:05 prints as 01:05 followed by the PM
	 * marker.
	 */
	public static final SimpleDateFormat dateFormat_AM_PM = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

	/**
	 * Returns a new Date with the hour of day, minute and second taken from the arguments; a
	 * negative argument leaves that field as it was, milliseconds are not changed, and a null date
	 * returns null. For example hour 0, minute 0 and second -1 move the time to the start of the
	 * day's first minute but keep its seconds.
	 */
	public static Date adjustTime(final Date date, final int hour, final int minute, final int second) {
		if (date == null) {
			return null;
		}
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (hour >= 0) {
			// 11, 12 and 13 are the Calendar constants HOUR_OF_DAY, MINUTE and SECOND, so hour is
			// meant to be 0 to 23; a larger value makes the lenient Calendar roll into the next
			// day.
			calendar.set(11, hour);
		}
		if (minute >= 0) {
			calendar.set(12, minute);
		}
		if (second >= 0) {
			calendar.set(13, second);
		}

		return calendar.getTime();
	}

	public static final SimpleDateFormat dd_mm_yyyyDf = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Null in gives null out; otherwise the day is written in dd/MM/yyyy form through the shared
	 * dd_mm_yyyyDf.
	 */
	public static String format(final Date date) {
		if (date == null) {
			return null;
		}
		return dd_mm_yyyyDf.format(date);
	}

	/**
	 * Counts whole-year and month differences, then takes one off when today's day of month is on
	 * or before the birth day of month. For example, born 15 Mar 2020 and today is 10 Jun 2024: 48
	 * + 3 = 51, and day 10 <= day 15 gives 50. A null date throws.
	 */
	public static int getAgeInMonths(final Date dateOfBirth) {
		final GregorianCalendar cal1 = new GregorianCalendar();
		cal1.setTimeInMillis(dateOfBirth.getTime());

		final GregorianCalendar cal2 = new GregorianCalendar();
		cal2.setTimeInMillis(new Date().getTime());

		int diffInMonths = 0;
		diffInMonths += (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12;
		diffInMonths += cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);

		if (cal2.get(Calendar.DAY_OF_MONTH) <= cal1.get(Calendar.DAY_OF_MONTH))
			diffInMonths--;

		return diffInMonths;
	}

	/**
	 * The order of the arguments does not matter; the absolute gap is truncated to whole minutes,
	 * so 90 seconds apart gives 1 and 59 seconds gives 0.
	 */
	public static long minutesDifferent(final Date currentDate, final Date targetDate) {
		if (currentDate.compareTo(targetDate) == 0) {
			return 0;
		}

		final long duration = Math.abs(currentDate.getTime() - targetDate.getTime());
		return TimeUnit.MILLISECONDS.toMinutes(duration);
	}

	/**
	 * Works like minutesDifferent but in whole seconds, truncating: 1,999 ms gives 1.
	 */
	public static long secondDifferent(final Date fromTime, final Date toTime) {
		final long duration = Math.abs(toTime.getTime() - fromTime.getTime());
		return TimeUnit.MILLISECONDS.toSeconds(duration);
	}

	/**
	 * Signed result: negative when currentMilli is before startMilli.
	 */
	public static long millisDifferent(final long startMilli, final long currentMilli) {
		return currentMilli - startMilli;
	}

	/**
	 * Formats the time from appointmentDate to meetingDate as hours:minutes, with hours not capped
	 * at 24 and minutes padded to two digits; 125 minutes gives 2:05 and 26 hours gives 26:00. If
	 * the meeting comes before the appointment, the negative parts fail the check and 0:00 is
	 * returned.
	 */
	public static String getWaitedTime(final Date appointmentDate, final Date meetingDate) {
		// milliseconds
		final long duration = meetingDate.getTime() - appointmentDate.getTime();

		// Total minutes modulo 60; integer division truncates toward zero, so leftover seconds are
		// dropped.
		final long diffMinutes = duration / (60 * 1000) % 60;
		final long diffHours = duration / (60 * 60 * 1000);
		// Builds the pattern %02d.
		final String format = String.format("%%0%dd", 2);
		if (diffHours >= 0 && diffMinutes >= 0) {
			return new StringBuilder(Long.toString(diffHours)).append(":").append(String.format(format, diffMinutes)).toString();
		} else {
			return "0:00";
		}
	}

	/**
	 * Lists one date per day, starting at startDate and keeping its time of day, while the current
	 * date is still before endDate, so endDate itself is excluded. Starting at 10:00 on day 1 and
	 * ending at 09:00 on day 3 gives day 1 and day 2, both at 10:00. A null endDate, or a start
	 * that is not before the end, gives an empty list.
	 */
	public static List<Date> getDatesBetween(final Date startDate, final Date endDate) {
		final List<Date> dates = new ArrayList<Date>();
		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(startDate);
		if (endDate != null) {
			while (calendar.getTime().before(endDate)) {

				final Date resultado = calendar.getTime();
				dates.add(resultado);
				// Calendar.DATE adds whole calendar days, carrying into the next month or year.
				calendar.add(Calendar.DATE, 1);
			}
			return dates;
		} else {
			return dates;
		}
	}

	// Formatters
	// to display time only
	public static final SimpleDateFormat format_time_only = new SimpleDateFormat("h:mm a");
	public static final SimpleDateFormat ddMMyy = new SimpleDateFormat("ddMMyy");
	public static final SimpleDateFormat DD_MM_YYWITHSLASH = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat dd_MMM_yy = new SimpleDateFormat("dd-MMM-yy");
	public static final SimpleDateFormat dd_MMM_yyWithSlash = new SimpleDateFormat("dd/MMM/yyyy");
	/**
	 * hh is the 12-hour clock and this pattern has no AM/PM marker, so 09:00 and 21:00 print the
	 * same; yyyy_dd_MM_HH_mm_ss_df below uses the 24-hour HH.
	 */
	public static final SimpleDateFormat yyyy_dd_MM_hh_mm_ss_df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	public static final SimpleDateFormat yyyy_dd_MM_HH_mm_ss_df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// to display day
	public static final SimpleDateFormat eeeeDf = new SimpleDateFormat("EEEE");
	public static final SimpleDateFormat DDMMYYYYNEW = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");

	public static final SimpleDateFormat yyyy_MM_dd_df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * A pattern string, not a formatter.
	 */
	public final static String DDMMYYYY = "dd/MM/yyyy";

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

	// to display time only
	public static final SimpleDateFormat format_time_hhmmss = new SimpleDateFormat("hh:mm:ss a");

	/**
	 * True when both dates fall on the same calendar day in the default time zone, found by
	 * comparing their dd-MM-yyyy strings, so times are ignored. The local formatter shadows the
	 * static DATE_FORMAT field.
	 */
	public static boolean compareDatePart(final Date date1, final Date date2) {
		final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy");
		return DATE_FORMAT.format(date1).equals(DATE_FORMAT.format(date2));
	}

	// FORMAT
	public static final String DATE_FORMAT_STR_1 = "dd/MM/yyyy";
	public static final String DATE_FORMAT_STR_2 = "yyyy-MM-dd";
	public static final String DATE_FORMAT_STR_3 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_STR_4 = "MM/dd/yyyy";
	public static final String DATE_FORMAT_STR_5 = "dd/MM/yyyy hh:mm a";
	public static final String DATE_FORMAT_STR_6 = "h:mm a";// to display time only
	public static final String DATE_FORMAT_STR_7 = "dd-MM-yyyy";
	public static final String DATE_FORMAT_STR_8 = "HH:mm";
	public static final String DATE_FORMAT_STR_9 = "yyyy-MM-dd HH:mm:ss a";
	public static final String DATE_FORMAT_STR_10 = "dd/MM/yyyy HH:mm";

	/**
	 * Formatters built from the pattern strings above; DATE_FORMAT_3 performs the format-and-parse
	 * round trip in the private add helpers.
	 */
	public static final DateFormat DATE_FORMAT_1 = new SimpleDateFormat(DATE_FORMAT_STR_1);
	public static final DateFormat DATE_FORMAT_2 = new SimpleDateFormat(DATE_FORMAT_STR_2);
	public static final DateFormat DATE_FORMAT_3 = new SimpleDateFormat(DATE_FORMAT_STR_3);
	public static final DateFormat DATE_FORMAT_4 = new SimpleDateFormat(DATE_FORMAT_STR_4);
	public static final DateFormat DATE_FORMAT_5 = new SimpleDateFormat(DATE_FORMAT_STR_5);
	public static final DateFormat DATE_FORMAT_6 = new SimpleDateFormat(DATE_FORMAT_STR_6);
	public static final DateFormat DATE_FORMAT_7 = new SimpleDateFormat(DATE_FORMAT_STR_7);
	public static final DateFormat DATE_FORMAT_8 = new SimpleDateFormat(DATE_FORMAT_STR_8);
	public static final DateFormat DATE_FORMAT_9 = new SimpleDateFormat(DATE_FORMAT_STR_9);
	public static final DateFormat DATE_FORMAT_10 = new SimpleDateFormat(DATE_FORMAT_STR_10);

	/**
	 * Compares the dates by day only: each is formatted to dd-MM-yyyy and parsed back to midnight
	 * before after is applied. The same day gives false, a null date on either side gives false,
	 * and a parse failure is printed and gives false.
	 */
	public static boolean checkAfterDate(final Date thisDate, final Date compareDate) {
		final DateFormat format = new SimpleDateFormat(DATE_FORMAT_STR_7);

		String dateStr1 = null;
		String dateStr2 = null;

		dateStr1 = thisDate != null ? format.format(thisDate) : null;
		dateStr2 = compareDate != null ? format.format(compareDate) : null;

		try {
			if (dateStr1 != null && dateStr2 != null) {
				return format.parse(dateStr1).after(format.parse(dateStr2));
			} else {
				return false;
			}
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the start of the given day as text ending in 00:00:00, because AM_PM set to AM with
	 * HOUR 0 gives hour of day 0.
	 */
	public static String getFormattedDateFrom1(final Date dateFrom) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final Calendar calFrom = Calendar.getInstance();
		calFrom.setTime(dateFrom);
		calFrom.set(Calendar.AM_PM, Calendar.AM);
		calFrom.set(Calendar.HOUR, 0);
		calFrom.set(Calendar.MINUTE, 0);
		calFrom.set(Calendar.SECOND, 0);

		return format.format(calFrom.getTime());
	}

	/**
	 * Returns the end of the given day as text ending in 23:59:59, because PM with HOUR 11 gives
	 * hour of day 23.
	 */
	public static String getFormattedDateTo1(final Date dateTo) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final Calendar calTo = Calendar.getInstance();
		calTo.setTime(dateTo);
		calTo.set(Calendar.AM_PM, Calendar.PM);
		calTo.set(Calendar.HOUR, 11);
		calTo.set(Calendar.MINUTE, 59);
		calTo.set(Calendar.SECOND, 59);
		return format.format(calTo.getTime());
	}

	/**
	 * Applies the same start-of-day step as getFormattedDateFrom1 but returns the Date;
	 * milliseconds are not cleared, so the result can lie up to 999 ms after midnight.
	 */
	public static Date getFormattedDateFrom(final Date dateFrom) {
		final Calendar calFrom = Calendar.getInstance();
		calFrom.setTime(dateFrom);
		calFrom.set(Calendar.AM_PM, Calendar.AM);
		calFrom.set(Calendar.HOUR, 0);
		calFrom.set(Calendar.MINUTE, 0);
		calFrom.set(Calendar.SECOND, 0);
		return calFrom.getTime();
	}

	/**
	 * Returns the end of the day at 23:59:59 as a Date, keeping the input's milliseconds.
	 */
	public static Date getFormattedDateTo(final Date dateTo) {
		final Calendar calTo = Calendar.getInstance();
		calTo.setTime(dateTo);
		calTo.set(Calendar.AM_PM, Calendar.PM);
		calTo.set(Calendar.HOUR, 11);
		calTo.set(Calendar.MINUTE, 59);
		calTo.set(Calendar.SECOND, 59);
		return calTo.getTime();
	}

	/**
	 * Compares compareDate with today by day only, after a dd/MM/yyyy format-and-parse round trip
	 * drops both times: negative if it is earlier, 0 if it is today, positive if it is later. A
	 * parse failure is printed and reported as 0.
	 */
	public static int compareDateWithCurrentDate(Date compareDate) {
		final Date today = new Date();
		Date currentDateWithoutzero = null;
		final DateFormat format = new SimpleDateFormat(DATE_FORMAT_STR_1);
		try {
			currentDateWithoutzero = format.parse(format.format(today));
			compareDate = format.parse(format.format(compareDate));
			return compareDate.compareTo(currentDateWithoutzero);
		} catch (final ParseException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Adds days through Calendar, so a negative count moves back and month and year boundaries
	 * carry over; 3 days after the 30th of a 30-day month is the 3rd of the next month.
	 */
	public static Date getFutureDateAfter(final Date currentDate, int days) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	/**
	 * Pads an hour or minute below 10 with a leading zero: 9 and 5 give 09:05, and 14 and 30 give
	 * 14:30. A null argument throws NullPointerException on unboxing.
	 */
	public static String formatTimeHrMin(Integer timeHour, Integer timeMinutes) {
		String scheduledTime = "";
		if (timeHour < 10) {
			scheduledTime = "0" + timeHour + ":";
			if (timeMinutes < 10) {
				scheduledTime = scheduledTime + "0" + timeMinutes;
			} else {
				scheduledTime = scheduledTime + timeMinutes;
			}
		} else {
			scheduledTime = timeHour + ":";
			if (timeMinutes < 10) {
				scheduledTime = scheduledTime + "0" + timeMinutes;
			} else {
				scheduledTime = scheduledTime + timeMinutes;
			}
		}
		return scheduledTime;
	}

	/**
	 * Sets December 31 of the same year and keeps the time of day; null gives null. Month 11 is
	 * December because Calendar months start at 0.
	 */
	public static Date getLastDateOfYear(final java.util.Date date) {
		Date yed = null;
		if (date != null) {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			final int year = calendar.get(Calendar.YEAR);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 11);
			calendar.set(Calendar.DAY_OF_MONTH, 31);
			yed = calendar.getTime();
		}
		return yed;
	}

	public static boolean checkBatchExpired(final Date batchExpiryDate, final Date currentDate, final String transactionName) {
		boolean expired = false;
		final String dateStrFuture = DATE_FORMAT_7.format(currentDate);
		final String dateStrPast = DATE_FORMAT_7.format(batchExpiryDate);
		return expired;
	}

	/**
	 * The format-and-parse round trip through DATE_FORMAT_3 drops milliseconds, so 10:15:30.750
	 * plus one day comes back as 10:15:30.000.
	 */
	private static Date addDays(final Date date, final Integer noOfDays) throws ParseException {

		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, noOfDays);
		return DATE_FORMAT_3.parse(DATE_FORMAT_3.format(c.getTime()));
	}

	// getting date by adding hours
	private static Date addHour(final Date date, final Integer hours) throws ParseException {

		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.HOUR adds hours the same way HOUR_OF_DAY would, carrying across days.
		c.add(Calendar.HOUR, hours);
		return DATE_FORMAT_3.parse(DATE_FORMAT_3.format(c.getTime()));
	}

	// getting date by adding minute
	private static Date addMinute(final Date date, final Integer minute) throws ParseException {

		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MINUTE, minute);
		return DATE_FORMAT_3.parse(DATE_FORMAT_3.format(c.getTime()));
	}

	// getting date by add parameters to given date
	public static Date addTime(final Date date, final Integer count, final Integer addType) throws ParseException {
		Date returnDate = date;
		switch (addType) {
		case Calendar.DATE:
			returnDate = addDays(date, count);
			break;
		case Calendar.HOUR:
			returnDate = addHour(date, count);
			break;
		case Calendar.MINUTE:
			returnDate = addMinute(date, count);
			break;
		case Calendar.YEAR:
			returnDate = addYear(date, count);
			break;
		case Calendar.MONTH:
			returnDate = addMonth(date, count);
			break;
		case Calendar.WEEK_OF_YEAR:
			returnDate = addWeek(date, count);
			break;
		default:
		}

		return returnDate;
	}

	private static Date addYear(final Date date, final Integer count) throws ParseException {

		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.YEAR, count);
		return DateUtil.DATE_FORMAT_3.parse(DateUtil.DATE_FORMAT_3.format(c.getTime()));
	}

	private static Date addWeek(final Date date, final Integer count) throws ParseException {

		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.WEEK_OF_YEAR, count);
		return DateUtil.DATE_FORMAT_3.parse(DateUtil.DATE_FORMAT_3.format(c.getTime()));
	}

	private static Date addMonth(final Date date, final Integer count) throws ParseException {

		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.add keeps the day of month when it can and otherwise moves to the last day of
		// the new month, so the 31st plus one month in a 30-day month lands on the 30th.
		c.add(Calendar.MONTH, count);
		return DateUtil.DATE_FORMAT_3.parse(DateUtil.DATE_FORMAT_3.format(c.getTime()));
	}
}
