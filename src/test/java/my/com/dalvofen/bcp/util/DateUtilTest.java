/*
 * Checks that DateUtil.greaterThan and lessThan compare only the time of day, and that both of
 * them accept equal times.
 */
package my.com.dalvofen.bcp.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The MAR schedule keeps an administration time when it falls inside a time-of-day window. */
class DateUtilTest {

	private static Date at(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
	}

	@Test
	void timeComparisonsIgnoreTheDateAndIncludeEqualTimes() throws Exception {
		// 23:00 on one date counts as later than 09:00 on a date months after it, so the date part
		// is ignored.
		assertTrue(DateUtil.greaterThan(at("2026-01-01 23:00"), at("2026-06-30 09:00")));
		assertFalse(DateUtil.lessThan(at("2026-01-01 23:00"), at("2026-06-30 09:00")));
		// The same 09:00 on different dates passes both checks, so each comparison is inclusive.
		assertTrue(DateUtil.greaterThan(at("2026-01-01 09:00"), at("2026-06-30 09:00")));
		assertTrue(DateUtil.lessThan(at("2026-01-01 09:00"), at("2026-06-30 09:00")));
	}
}
