package com.prilafen.fmb.mvc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateFormatUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * A time in milliseconds in the given format.
	 */
	public static String longToDate(String format, long time) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * Now in the given format.
	 */
	public static String formatDateStr(String format) {
		return longToDate(format, System.currentTimeMillis());
	}

	/**
	 * A time (milliseconds) as people say it: "刚刚", "5分钟前", "3小时前", else in the format.
	 */
	public static String formateTimestampDate(String format, long time) {
		long ago = System.currentTimeMillis() - time;
		if (ago >= 0 && ago < MINUTE) {
			return "刚刚";
		}
		if (ago >= 0 && ago < HOUR) {
			return ago / MINUTE + "分钟前";
		}
		if (ago >= 0 && ago < DAY) {
			return ago / HOUR + "小时前";
		}
		return longToDate(format, time);
	}

	/**
	 * A date text (yyyy-MM-dd HH:mm:ss) as people say it (see above; older ones as yyyy-MM-dd).
	 */
	public static String formateTimestampDate(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
			return formateTimestampDate("yyyy-MM-dd", d.getTime());
		} catch (ParseException e) {
			return date;
		} catch (NullPointerException e) {
			return "";
		}
	}
}
