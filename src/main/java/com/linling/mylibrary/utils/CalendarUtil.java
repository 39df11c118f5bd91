package com.linling.mylibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class CalendarUtil {

	public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";
	/** A date-only folder name: no "/" or ":". */
	public static final String STR_FOMATER_DATA_TIME4 = "yyyyMMdd";
	public static final String STR_FOMATER_DATA_TIME8 = "yyyy-MM";
	public static final String STR_FOMATER_DATA_TIME9 = "yyyy年MM月";
	/** The request-time stamp sent in the req_time header. */
	private static final String STR_FOMATER_NOW2 = "yyyyMMddHHmmss";
	private static final String STR_FOMATER_DATE = "yyyy-MM-dd";

	private static final String TIME_OUT = "TimeOut";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Formats d with pattern; a null date gives "".
	 */
	public static String getTimeString(Date d, String pattern) {
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
	}

	/**
	 * Parses s with pattern; null when s is null or does not match.
	 */
	public static Date toDate(String s, String pattern) {
		if (s == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The current time as yyyyMMddHHmmss.
	 */
	public static String getNow2() {
		return getTimeString(new Date(), STR_FOMATER_NOW2);
	}

	/**
	 * d moved by the given number of years.
	 */
	public static Date getDelayYear(Date d, int years) {
		Calendar c = Calendar.getInstance();
		c.setTime(d == null ? new Date() : d);
		c.add(Calendar.YEAR, years);
		return c.getTime();
	}

	/**
	 * A "yyyy-MM-dd HH:mm:ss" time as relative text: 刚刚 within a minute, N分钟前 within an hour,
	 * N小时前 earlier the same day, 昨天 the day before, otherwise the date. Text that does not
	 * parse is returned as is, null as "".
	 */
	public static String friendly_time(String dateStr) {
		if (dateStr == null) {
			return "";
		}
		Date time = toDate(dateStr, STR_FOMATER_DATA_TIME);
		if (time == null) {
			return dateStr;
		}
		long now = System.currentTimeMillis();
		long diff = now - time.getTime();
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		}
		long today = startOfDay(now);
		if (time.getTime() >= today) {
			return diff / HOUR + "小时前";
		}
		if (time.getTime() >= today - DAY) {
			return "昨天";
		}
		return getTimeString(time, STR_FOMATER_DATE);
	}

	/**
	 * The time left until endTimeStr ("yyyy-MM-dd HH:mm:ss") as "HH:mm:ss", with "N天" in front
	 * when a day or more is left; "TimeOut" once it has passed or when it does not parse.
	 */
	public static String get_protect_time(String endTimeStr) {
		Date end = toDate(endTimeStr, STR_FOMATER_DATA_TIME);
		if (end == null) {
			return TIME_OUT;
		}
		long left = end.getTime() - System.currentTimeMillis();
		if (left <= 0) {
			return TIME_OUT;
		}
		long seconds = left / 1000;
		long days = seconds / 86400;
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		String hms = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
		return days > 0 ? days + "天" + hms : hms;
	}

	/**
	 * A duration in milliseconds as "mm:ss".
	 */
	public static String toMinSecondStr(long ms) {
		long seconds = Math.max(0, ms) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	private static long startOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
