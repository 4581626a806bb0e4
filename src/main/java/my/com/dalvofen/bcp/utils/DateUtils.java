/*
 * Shared formatters for the yyyy-MM-dd HH:mm:ss pattern, which uses a 24-hour clock with seconds.
 */
package my.com.dalvofen.bcp.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateUtils {
	public static final String DATE_FORMAT_STR="yyyy-MM-dd HH:mm:ss";
	
	public static SimpleDateFormat DATE_FORMAT=new SimpleDateFormat(DATE_FORMAT_STR);
	
	public static final DateFormat DATE_FORMAT_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
