/*
 * Turns millisecond timestamps into text: relative Chinese labels (seconds, minutes, hours,
 * yesterday, days, months, years ago) measured against the current clock, plus fixed month/day
 * patterns. caltime formats a value and parses it back before handing the Date to format.
 */
package com.quamevo.zhaoyixia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String caltime(long time) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting to whole seconds and parsing again drops the milliseconds. A parse failure
		// leaves the result as the empty string.
		String formatted = sd.format(new Long(time));
		String text = "";
		try {
			Date d = sd.parse(formatted);
			text = format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return text;
	}

	public static String format(Date date) {
		String text = "";
		Date now = new Date();
		// A future date gives a negative difference, which lands in the first branch and yields
		// the one-second label.
		long millis = now.getTime() - date.getTime();

		if (millis < 60 * 1000) {
			long count = elapsedSeconds(millis);
			if (count <= 0) {
				text = 1 + "秒前";
			} else {
				text = elapsedSeconds(millis) + "秒前";
			}
		} else if (millis < 45 * 60 * 1000) {
			long count = elapsedMinutes(millis);

			if (count <= 0) {
				text = 1 + "分钟前";
			} else {
				text = elapsedMinutes(millis) + "分钟前";
			}
		} else if (millis < 24 * 60 * 60 * 1000) {
			long count = elapsedHours(millis);

			if (count <= 0) {
				text = 1 + "小时前";
			} else {
				text = elapsedHours(millis) + "小时前";
			}
		} else if (millis < 2 * 24 * 60 * 60 * 1000) {
			text = "昨天";
		} else if (millis < 30 * 24 * 60 * 60 * 1000L) {
			long count = elapsedDays(millis);

			if (count <= 0) {
				text = 1 + "天前";
			} else {
				text = elapsedDays(millis) + "天前";
			}
		} else if (millis < 12 * 28 * 24 * 60 * 60 * 1000L) {
			long count = elapsedMonths(millis);
			if (count <= 0) {
				text = 1 + "个月前";
			} else {
				text = elapsedMonths(millis) + "个月前";
			}
		} else {
			long count = elapsedYears(millis);
			if (count <= 0) {
				text = 1 + "年前";
			} else {
				text = elapsedYears(millis) + "年前";
			}
		}

		return text;
	}

	private static long elapsedSeconds(long millis) {
		return millis / 1000;
	}

	private static long elapsedMinutes(long millis) {
		return elapsedSeconds(millis) / 60;
	}

	private static long elapsedHours(long millis) {
		return elapsedMinutes(millis) / 60;
	}

	private static long elapsedDays(long millis) {
		return elapsedHours(millis) / 24;
	}

	private static long elapsedMonths(long millis) {
		return elapsedDays(millis) / 30;
	}

	private static long elapsedYears(long millis) {
		return elapsedMonths(millis) / 12;
	}

	public static String dateTomonth(long time) {
		Date date = new Date(time);
		// hh is the 12-hour hour, and the pattern has no AM/PM marker.
		SimpleDateFormat sd = new SimpleDateFormat("MM月dd日  hh:mm");
		return sd.format(date);
	}

	public static String getDate(long time){
		// "xx" is returned if formatting throws.
		String date="xx";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			date= sdf.format(new Date(time));
		}catch (Exception e){

		}

		return  date;
	}
}
