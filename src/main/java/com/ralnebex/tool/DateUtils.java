/*
 * Converts between day strings and dates. The current day is formatted as a string, and day
 * strings are parsed to local midnight so getDisDays can subtract two of them and round to whole
 * days. A new SimpleDateFormat is created on each call because that class is not thread-safe.
 */
package com.ralnebex.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：程序里的日期一律是 "yyyy-MM-dd" 形式的字符串
 */
public class DateUtils {

	private static final String DAY_FORMAT = "yyyy-MM-dd";

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * 今天的日期，形如 2020-06-10
	 */
	public static String getCurrentDayStr() {
		// Formatted in the device's default time zone, so the day follows local time.
		return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * 从 strBegDate 到 strEndDate 相隔的天数（结束日期减开始日期，结束在前时为负）。
	 * 任一日期为空或无法解析时返回 0。
	 */
	public static long getDisDays(String strBegDate, String strEndDate) {
		// For example, the 1st to the 10th of a month gives 9, and the reverse order gives -9.
		Date begDate = parseDay(strBegDate);
		Date endDate = parseDay(strEndDate);
		if (begDate == null || endDate == null) {
			return 0;
		}
		// 都按当天零点计，四舍五入消除夏令时带来的一小时误差
		return Math.round((double) (endDate.getTime() - begDate.getTime()) / MILLIS_PER_DAY);
	}

	/**
	 * strDate 当天零点，为空或无法解析时返回 null
	 */
	public static Date parseDay(String strDate) {
		if (strDate == null || strDate.trim().length() == 0) {
			return null;
		}
		try {
			// parse stops at the end of the pattern, so trailing text is ignored, and lenient
			// parsing rolls values over, so month 13 becomes January of the next year.
			Date date = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(strDate.trim());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTime();
		} catch (ParseException e) {
			return null;
		}
	}
}
