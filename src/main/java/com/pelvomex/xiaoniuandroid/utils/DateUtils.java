/*
 * Parses date-time strings and reformats them for display, including relative labels such as 今天,
 * 昨天, 明天 and "N分钟前". Most formatters first parse with getDateByString, which swallows parse errors
 * and returns null, and then format the result; only getStringByDateYYMMDDHHMM wraps that step in
 * a catch and returns "" on any exception. Day differences come from dateDiff(Date, Date), which
 * compares calendar days rather than elapsed hours. Each call builds its own SimpleDateFormat, so
 * no formatter instance is shared between callers or threads.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与时间有关的工具类
 */
public class DateUtils {

	// 将非数字过滤掉，只取数字字符串
	public static String getDigit(String str) {
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(str);
		String strNew = m.replaceAll("").trim();
		return strNew;
	}

	/**
	 * Normalizes any string whose digits form yyyyMMdd into yyyy-MM-dd, and returns "" on every
	 * rejection. For example, "2016/03/09" becomes "2016-03-09". "2016/3/9" yields only six digits
	 * and gives "". For "2016-02-30", February 2016 has 29 days, so day 30 is rejected.
	 */
	public static String getCorrectDate(String strDate) {
		String strReturn = "";

		if (strDate != null && strDate != "") {
			String strNew = getDigit(strDate);
			if (strNew == null || strNew == "" || strNew.length() != 8) {
				return strReturn;
			}

			int nYear = Integer.parseInt(strNew.substring(0, 4));
			// Years up to and including 1950 are rejected.
			if (nYear <= 1950) {
				return strReturn;
			}
			int nMonth = Integer.parseInt(strNew.substring(4, 6));
			int nDay = Integer.parseInt(strNew.substring(6, 8));
			if (nMonth <= 0 || nMonth > 12) {
				return strReturn;
			}
			int nMaxDay = getCorrectYearMonthDay(nYear, nMonth);
			if (nDay <= 0 || nDay > nMaxDay) {
				return strReturn;
			}
			strReturn = strNew.substring(0, 4) + "-" + strNew.substring(4, 6)
					+ "-" + strNew.substring(6, 8);
		}

		return strReturn;
	}

	/**
	 * Takes a 1-based month and converts it to Calendar's 0-based MONTH. For example, (2016, 2)
	 * yields 29.
	 */
	public static int getCorrectYearMonthDay(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static String getHourAndMinute(String paradate) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = DateUtils.getDateByString(paradate);

		String Time = formatter.format(date);

		return Time;
	}

	public static String getMMDDHHMMtime(String paradate) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		Date date = DateUtils.getDateByString(paradate);
		String timTime = formatter.format(date);
		return timTime;
	}

	public static String getHourAndMinuteAndSecond(String paradate) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date date = DateUtils.getDateByString(paradate);

		String Time = formatter.format(date);

		return Time;
	}

	/**
	 * dateDiff(date, now) is today's calendar day minus the date's day. So 1 means the date was
	 * yesterday, -1 means tomorrow, and any other value falls back to MM-dd.
	 */
	public static String getMonthAndDay(String paradate) {
		String Time = "";
		long diffDay = DateUtils.dateDiff(DateUtils.getDateByString(paradate),
				new Date());
		if (diffDay == 0) {
			Time = "今天";
		} else if (diffDay == 1) {
			Time = "昨天";
		} else if (diffDay == -1) {
			Time = "明天";

		} else {
			Date date = DateUtils.getDateByString(paradate);

			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			Time = formatter.format(date);
		}
		return Time;
	}

	public static String getStringByDateYYMMDDHHMMSS(String paradate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = DateUtils.getDateByString(paradate);

		String dates = formatter.format(date);
		return dates;
	}

	public static String getStringByDateYYMMDDHHMM(String paradate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dates = "";
		try {
			Date date = DateUtils.getDateByString(paradate);
			dates = formatter.format(date);

		} catch (Exception e) {

		}
		return dates;
	}

	public static String getStringByDateYYMMDDHH(String paradate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
		Date date = DateUtils.getDateByString(paradate);

		String dates = formatter.format(date);
		return dates;
	}

	/**
	 * 若为当天时间返回“今天”，否则返回 MM-dd 格式的日期
	 */
	public static String getStringByDateMMDD(String paraDate) {

		String Time = "今天";
		long diffDay = DateUtils.dateDiff(getDateByString(paraDate), new Date());
		if (diffDay == 0) {
			Time = "今天";
		} else {
			Date date = DateUtils.getDateByString(paraDate);

			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			Time = formatter.format(date);
		}
		return Time;
	}

	/**
	 * If the year differs from the current year, returns the full yyyy-MM-dd HH:mm. Otherwise it
	 * returns "今天 14:05" for today and "03-08 14:05" for other days.
	 */
	public static String getStringByDateMMDDHHMM(String paraDate) {
		if (TextUtils.isEmpty(paraDate))
			return "";
		// compareYear parses only the leading year, because DateFormat.parse stops once the
		// pattern is consumed. So "2016-03-09 14:05:30" compares as 2016.
		int compareYear = compareYear(paraDate, getCurrentDateTime());
		if (compareYear != 0) {
			return getDateYYMMDDHHMM(paraDate);
		}
		String Time = "今天";
		long diffDay = DateUtils.dateDiff(getDateByString(paraDate), new Date());
		if (diffDay == 0) {
			Time = "今天" + " " + getHourAndMinute(paraDate);
		}

		else {
			Date date = DateUtils.getDateByString(paraDate);

			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			Time = formatter.format(date);
		}
		return Time;
	}

	/**
	 * Formats both dates as yyyy-MM-dd and packs them into an int such as 20160309. It splits that
	 * back into year (/10000), month (/100%100) and day (%100) and builds midnight calendars. It
	 * then divides the millisecond gap by one day and rounds, so a 23- or 25-hour day still counts
	 * as 1. For example, from 2016-03-08 23:00 to 2016-03-09 01:00 gives 1.
	 */
	public static int dateDiff(Date fromDate, Date toDate) {

		String s1 = DateUtils.getStringByDate(toDate).substring(0, 10)
				.replaceAll("-", "");
		String s2 = DateUtils.getStringByDate(fromDate).substring(0, 10)
				.replaceAll("-", "");

		int i1 = Integer.valueOf(s1).intValue();
		int i2 = Integer.valueOf(s2).intValue();

		Calendar c1 = Calendar.getInstance();
		// clear() zeroes the time fields so both calendars sit exactly at midnight; without it
		// each would keep the instant getInstance() was called.
		c1.clear();
		c1.set(i1 / 10000, i1 / 100 % 100 - 1, i1 % 100);
		Calendar c2 = Calendar.getInstance();
		c2.clear();
		c2.set(i2 / 10000, i2 / 100 % 100 - 1, i2 % 100);
		return (int) Math.round((c1.getTimeInMillis() - c2.getTimeInMillis()) / 86400000.0);
	}

	/**
	 * Returns the milliseconds from startTime until now, which is positive when startTime is in
	 * the past.
	 */
	public static long dateDiff(String startTime) {
		Date now = new Date();
		Date date = getDateByString(startTime);
		long diff = now.getTime() - date.getTime();
		return diff;
	}

	/**
	 * Returns endTime minus startTime in milliseconds.
	 */
	public static long dateDiff(String startTime, String endTime) {

		Date now = DateUtils.getDateByString(endTime);
		Date date = DateUtils.getDateByString(startTime);
		long diff = now.getTime() - date.getTime();
		return diff;
	}

	/**
	 * Splits seconds into zero-padded hours, minutes and seconds, with hours not capped at 24. For
	 * example, 3725 gives h=1, m=(3725-3600)/60=2 and s=125%60=5, so "剩余 01:02:05"; 90000 gives
	 * "剩余 25:00:00".
	 */
	public static String getClosingTime(long surplusSecond) {
		long wl_long_h = surplusSecond / (60 * 60);
		long wl_long_m = (surplusSecond - 60 * 60 * wl_long_h) / 60;
		long wl_long_s = (surplusSecond - 60 * 60 * wl_long_h) % 60;
		String wl_long_hx = String.valueOf(wl_long_h);
		String wl_long_mx = String.valueOf(wl_long_m);
		String wl_long_sx = String.valueOf(wl_long_s);

		if (wl_long_h < 10) {
			wl_long_hx = "0" + wl_long_h;
		}

		if (wl_long_m < 10) {
			wl_long_mx = "0" + wl_long_m;
		}

		if (wl_long_s < 10) {
			wl_long_sx = "0" + wl_long_s;
		}
		return "剩余 " + wl_long_hx + ":" + wl_long_mx + ":" + wl_long_sx;
	}

	public static Date getDateByString(String paraDate) {
		// With the "yy" pattern, a four-digit year such as 2016 is parsed literally, while a
		// two-digit year is placed in a century near the present.
		SimpleDateFormat fmt = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		Date tmpDate = null;
		try {
			tmpDate = fmt.parse(paraDate);
		} catch (Exception e) {
		}
		return tmpDate;
	}

	public static Date getDateByStringYYMMDDHHMMSS(String paraDate) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date tmpDate = null;
		try {
			tmpDate = fmt.parse(paraDate);
		} catch (Exception e) {
		}
		return tmpDate;
	}

	/**
	 * Parses a date-only "yyyy-MM-dd" string, returning null if parsing fails.
	 */
	public static Date getDateByStringYYMMDDHH(String paraDate) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date tmpDate = null;
		try {
			tmpDate = fmt.parse(paraDate);
		} catch (Exception e) {
		}
		return tmpDate;
	}

	/**
	 * Tries the full "yyyy-MM-dd HH:mm:ss" first, then falls back to date-only, which yields
	 * midnight. For example, "2015-12-01" becomes "2015-12-01 00:00".
	 */
	public static String getDateYYMMDDHHMM(String paraDate) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date tmpDate = getDateByStringYYMMDDHHMMSS(paraDate);
		if (tmpDate != null) {
			return fmt.format(tmpDate);
		}
		tmpDate = getDateByStringYYMMDDHH(paraDate);
		return fmt.format(tmpDate);
	}

	public static String getStringByDate(Date paraDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dates = formatter.format(paraDate);
		return dates;
	}

	public static String getStringByDateYYMMDD(String paraDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = DateUtils.getDateByString(paraDate);

		String dates = formatter.format(date);
		return dates;
	}

	/**
	 * Expects epoch milliseconds as a decimal string; Long.valueOf throws NumberFormatException on
	 * anything else.
	 */
	public static String getStringByTimestamp(String paraDate) {
		return getStringByDate(new Date(Long.valueOf(paraDate).longValue()));
	}

	/**
	 * 将一个时间字符串转换成想要显示的格式
	 */
	public static String convertTimeToFormat(String startTime) {
		// Treats a month as 30 days and a year as 360 days. For example, 90 s gives "1分钟前" and
		// 183600 s gives "2天前". A start time in the future makes sec negative, matches no branch
		// and keeps "刚刚".
		String resultStr = "刚刚";
		long diff = DateUtils.dateDiff(startTime);
		long minSec = 60;
		long hourSec = minSec * 60;
		long daySec = hourSec * 24;
		long monthSec = daySec * 30;
		long yearSec = monthSec * 12;
		long sec = diff / 1000;

		if (sec < minSec && sec >= 0) {
			resultStr = "刚刚";
		} else if (sec >= minSec && sec < hourSec) {
			resultStr = sec / (minSec) + "分钟前";
		} else if (sec >= hourSec && sec < daySec) {
			resultStr = sec / (hourSec) + "小时前";
		} else if (sec >= daySec && sec < monthSec) {
			resultStr = sec / (hourSec) / 24 + "天前";
		} else if (sec >= monthSec && sec < yearSec) {
			resultStr = sec / (hourSec) / 24 / 30 + "个月前";

		} else if (sec >= yearSec) {

			resultStr = sec / (hourSec) / 24 / 30 / 12 + "年前";
		}
		return resultStr;

	}

	/*** 比较时间：date1 晚于 date2 返回 1，早于返回 -1，相同或解析失败返回 0 **/

	public static int compare_date(String date1, String date2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {

			Date dt1 = df.parse(date1);

			Date dt2 = df.parse(date2);

			if (dt1.getTime() > dt2.getTime()) {

				return 1;

			} else if (dt1.getTime() < dt2.getTime()) {

				return -1;

			} else {

				return 0;

			}

		} catch (Exception exception) {

			exception.printStackTrace();

		}

		return 0;

	}

	/**
	 * Returns -1 when parsing fails, unlike compare_date's 0, so getStringByDateMMDDHHMM sends
	 * unparseable input down the full-date path.
	 */
	public static int compareYear(String date1, String date2) {

		DateFormat df = new SimpleDateFormat("yyyy");

		try {

			Date dt1 = df.parse(date1);

			Date dt2 = df.parse(date2);

			if (dt1.getTime() > dt2.getTime()) {

				return 1;

			} else if (dt1.getTime() < dt2.getTime()) {

				return -1;

			} else {

				return 0;

			}

		} catch (Exception exception) {

			exception.printStackTrace();

		}

		return -1;

	}

	/**
	 * 获取当前时间，格式为 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateTime() {
		// Produces the same pattern that compare_date and getDateYYMMDDHHMMSS parse.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return sdf.format(new Date());
	}

	/**
	 * 比较时间的前后，endtime 早于 starttime 时返回 true
	 */
	public static boolean compareDate(String endtime, String starttime) {

		// Returns true only when endtime is strictly earlier than starttime; equal times or a
		// parse failure return false. The local startDate holds endtime. Every call writes three
		// error-level log lines.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date startDate;
		try {
			startDate = sdf.parse(endtime);
			Date endDate = sdf.parse(starttime);
			Log.e("compareDate", "   " + endtime);
			Log.e("compareDate", "   " + starttime);
			Log.e("compareDate", "   " + startDate.before(endDate));
			if (startDate.before(endDate)) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Because parse stops at the end of its pattern, trailing text is accepted. So "2016-03-09
	 * 10:00" passes the first check and is returned unchanged, while "20160309" becomes
	 * "2016-03-09".
	 */
	public static String getCommomDateTime(String paraDate) {
		if (isDateStringValid1(paraDate)) {
			return paraDate;
		} else if (isDateStringValid2(paraDate)) {
			return getYYMMDDHHMM(paraDate);
		} else {
			return "";
		}
	}

	/**
	 * Converts "yyyyMMdd" into "yyyy-MM-dd", returning "" if parsing fails.
	 */
	public static String getYYMMDDHHMM(String paraDate) {
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
			Date tmpDate = fmt.parse(paraDate);
			return new SimpleDateFormat("yyyy-MM-dd").format(tmpDate);
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * 判断字符串是不是这种格式“yyyy-MM-dd”(2016-03-09)
	 */
	public static boolean isDateStringValid1(String strdate) {
        DateFormat sd = new SimpleDateFormat("yyyy-MM-DD");
        try {
            sd.parse(strdate);
            return true;
        } catch (ParseException e) {
           return false;
        }
    }
	/**
	 * 判断字符串是不是这种格式“yyyyMMdd”(20160309)
	 */
	public static boolean isDateStringValid2(String strdate) {
		DateFormat sd = new SimpleDateFormat("yyyyMMDD");
		try {
			sd.parse(strdate);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

}
