/*
 * Converts between Unix-second timestamps, formatted date strings and relative labels for display.
 * Most methods build a fresh SimpleDateFormat per call; only isToday and toDate use the shared
 * thread-local formatters. Timestamps passed as strings are in seconds and are multiplied by 1000
 * before reaching Date, while getStampTime divides back. The relative-display methods parse a
 * yyyy-MM-dd HH:mm:ss string, measure it against the current time through getDistanceTimes or
 * startOfToday, and pick a label or pattern by tier.
 */
package net.obvitra.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * Full date-time pattern, used by toDate for parsing.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {

		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	/**
	 * Day-only pattern, used by isToday to compare calendar days.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {

		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	// 此类在格式化和解析日期的过程中，多个线程之间不需要彼此同步的。换句话说，由于经常需要，每个线程都应该编写SimpleDateFormat的它自己的实例和不需要的同步

	/**
	 * 将日期简化为：yyyy-MM-dd
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getTime(String cc_time) {
		if (cc_time == null)
			return "";
		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date date = null;
		try {
			// Input is in seconds, so "90" becomes 90000 ms. A non-numeric string returns ""
			// instead of throwing.
			date = new Date(Long.parseLong(cc_time) * 1000);
		} catch (NumberFormatException e) {
			return "";
		}

		re_StrTime = sdf.format(date);

		return re_StrTime;
	}


	/**
	 * 将日期简化为：MM-dd HH:mm
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getTimeDetails(String cc_time) {
		if (cc_time == null)
			return "";
		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

		Date date = null;
		try {
			date = new Date(Long.parseLong(cc_time) * 1000);
		} catch (NumberFormatException e) {
			return "";
		}

		re_StrTime = sdf.format(date);
		return re_StrTime;
	}

	/**
	 * 将日期简化为：yyyy-MM-dd HH:mm
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getTimeDetail(String cc_time) {
		if (cc_time == null)
			return "";
		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Unlike getTime and getTimeDetails there is no catch here, so a non-numeric string throws
		// NumberFormatException to the caller.
		Date date = new Date(Long.parseLong(cc_time) * 1000);

		re_StrTime = sdf.format(date);

		return re_StrTime;
	}

	/**
	 * cms-Top-details专用
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getCmsTimeDetail(String cc_time) {
		if (cc_time == null)
			return "";
		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = new Date(Long.parseLong(cc_time) * 1000);

		re_StrTime = sdf.format(date);

		return re_StrTime;
	}

	/**
	 * 将时间戳转为指定格式的字符串时间
	 *
	 * @param cc_time
	 * @param type    时间格式[type：yyyy年M月d日 H:mm || type：yyyy-MM-dd HH:mm:ss]
	 * @return
	 */
	public static String getTime(String cc_time, String type) {
		if (TextUtils.isEmpty(type))
			type = "yyyy年M月d日 H:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		// The current time is formatted first, so an empty or null cc_time yields now in the
		// chosen pattern. A non-numeric value throws NumberFormatException.
		String date = sdf.format(new java.util.Date());
		if (!TextUtils.isEmpty(cc_time)) {
			date = sdf.format(new java.util.Date(Long.parseLong(cc_time) * 1000));
		}
		return date;
	}

	/**
	 * 将字符串时间转为秒级时间戳
	 *
	 * @param time
	 * @return
	 */
	public static Long getStampTime(String time, String type) {
		if (TextUtils.isEmpty(type))
			type = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure leaves date null and returns 0 rather than throwing. Dividing by 1000
		// truncates any sub-second part.
		if (date != null)
			return date.getTime() / 1000;
		return 0L;
	}

	/**
	 * 默认的时间格式 yyyy-M-d
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getDefultTime(String cc_time) {
		// Goes through getTime, so an empty cc_time gives the current date with single-digit month
		// and day.
		return getTime(cc_time, "yyyy-M-d");
	}

	/**
	 * 获取Calendar
	 *
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static long get(int year, int month, int day) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// clear() zeroes every field first, so the result is local midnight of that day. The month
		// argument is 1-based and is shifted to Calendar's 0-based months. The result is in
		// milliseconds, not seconds.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}

	/**
	 * 将秒数格式化为倒计时文字
	 *
	 * @param second
	 * @return
	 */
	public static String getCutDown(long second) {
		int days = 0;
		int hours = 0;
		int minutes = 0;

		// Narrowed to int, so inputs beyond the int range wrap before the division.
		int temp = (int) second;

		// days
		days = temp / (60 * 60 * 24);
		temp = temp % (60 * 60 * 24);
		// hours
		hours = temp / (60 * 60);
		temp = temp % (60 * 60);
		// minutes
		minutes = temp / 60;
		temp = temp % 60;
		int seconds = temp % 60;
		String res = "";
		// Only the largest non-zero unit is shown. 3725 s reads "1小时", 90061 s reads "1天", and
		// zero gives "0秒".
		if (days != 0) {
			res += days + "天";
		} else if (hours != 0) {
			res += hours + "小时";
		} else if (minutes != 0) {
			res += minutes + "分钟";
		} else {
			res += seconds + "秒";
		}

		return res;
	}

	/**
	 * 格式化 限时秒杀专用
	 *
	 * @param second
	 * @return
	 */
	public static String getCutDown2(long second) {
		int days = 0;
		int hours = 0;
		int minutes = 0;

		int temp = (int) second;

		// days
		days = temp / (60 * 60 * 24);
		temp = temp % (60 * 60 * 24);
		// hours
		hours = temp / (60 * 60);
		temp = temp % (60 * 60);
		// minutes
		minutes = temp / 60;
		temp = temp % 60;
		int seconds = temp % 60;
		String res = "";

		// Hours appear only when positive: 3725 s gives "01:02:05" and 125 s gives "02:05". The
		// day count is not included, so 90061 s shows "01:01:01".
		if (hours > 0) {
			res += (String.format("%02d", hours)) + ":";
		}
		res += (String.format("%02d", minutes)) + ":";
		res += (String.format("%02d", seconds));
		return res;
	}

	/**
	 * 获取指定格式的时间戳 type：yyyyMMddHHmmsss
	 *
	 * @param str  时间
	 * @param type 时间格式
	 * @return
	 */
	public static long getTimestamp(String str, String type) {
		long time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		try {
			// Returns milliseconds, unlike getStampTime. A parse failure is logged and yields 0.
			time = sdf.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getTimeFromStr(String str, String type) {
		String time;
		if (TextUtils.isEmpty(type))
			type = "yyyyMMddHHmmsss";
		// The millisecond timestamp is divided by 1000 because getTimeDetail expects seconds. A
		// parse failure gives 0, so the epoch is formatted in the local zone.
		long stime = getTimestamp(str, type);
		time = getTimeDetail(stime / 1000 + "");
		return time;
	}

	/**
	 * 获取周几
	 *
	 * @param date
	 * @return
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes the array
		// with Sunday at 0.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		intWeek = intWeek < 0 ? 0 : intWeek;
		return weekDaysName[intWeek];
	}

	/**
	 * 获取日期相对今天的称呼
	 *
	 * @param date
	 * @return
	 */
	public static String getTimeDay(Date date) {
		Calendar now = Calendar.getInstance();
		now.setTime(date);

		Calendar today = startOfToday();
		int intTodayYear = today.get(Calendar.YEAR);
		int intCurYear = now.get(Calendar.YEAR);
		// Anything after local midnight today, including future times, counts as today. The same
		// calendar is then moved back one day at a time for the next two tiers. An instant exactly
		// at a midnight is not after it, so it falls to the older tier.
		if (now.after(today)) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			return "今天";
		} else {
			today.add(Calendar.DAY_OF_MONTH, -1);
			if (now.after(today)) {
				return "昨天";
			} else {
				today.add(Calendar.DAY_OF_MONTH, -1);
				if (now.after(today)) {
					return "前天";
				} else {
					return "更早";
				}
			}
		}
	}

	/**
	 * Midnight at the start of today, so that an event in today's first seconds counts as today.
	 */
	private static Calendar startOfToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		return calendar;
	}

	public static String getCustomTime(String mDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Throws ParseException unless mDate matches yyyy-MM-dd HH:mm:ss. The pattern is then
		// replaced according to the tier.
		Date evtDate = format.parse(mDate);
		format.applyPattern("yyyy-MM-dd");
		String tstr = "";
		// Midnight today first. Moving the same calendar to January 1 then gives midnight at the
		// start of this year, which picks the middle tier.
		Calendar calendar = startOfToday();
		Date today = calendar.getTime();
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Date thisYear = calendar.getTime();
		// 今天
		if (evtDate.after(today)) {
			format.applyPattern("HH:mm");
			tstr = format.format(evtDate);
		} else if (evtDate.after(thisYear)) {
			format.applyPattern("MM-dd HH:mm");
			tstr = format.format(evtDate);
		} else {
			format.applyPattern("yyyy-MM-dd HH:mm");
			tstr = format.format(evtDate);
		}
		return tstr;
	}

	/**
	 * 返回私人信俗
	 *
	 * @param mDate
	 * @return
	 * @throws ParseException
	 */
	public static String getLetterTime(String mDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date evtDate = format.parse(mDate);
		format.applyPattern("yyyy-MM-dd");
		String tstr = "";

		Calendar calendar = startOfToday();
		Date today = calendar.getTime();
		// 今天
		if (evtDate.after(today)) {
			format.applyPattern("HH:mm");
			tstr = format.format(evtDate);
		} else if (evtDate.getYear() == today.getYear()) {
			format.applyPattern("MM-dd HH:mm");
			tstr = format.format(evtDate);
		} else {
			format.applyPattern("yyyy-MM-dd HH:mm");
			tstr = format.format(evtDate);
		}
		return tstr;
	}

	/**
	 * 计算时间距离（总分钟数）
	 **/
	public static long getDistanceTimes(String str1, String str2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		try {
			one = df.parse(str1);
			two = df.parse(str2);
			long time1 = one.getTime();
			long time2 = two.getTime();
			long diff;
			// The difference is taken as an absolute value, so argument order does not matter. It
			// is truncated to whole minutes, so 119 s gives 1. A parse failure returns 0.
			if (time1 < time2) {
				diff = time2 - time1;
			} else {
				diff = time1 - time2;
			}
			day = diff / (24 * 60 * 60 * 1000);
			min = diff / (60 * 1000);
			hour = diff / (60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return min;
	}

	/**
	 * 一周内 “最新” 类型的时间显示格式
	 *
	 * @param mDateTime
	 * @return
	 */
	public static String getShowDate(String mDateTime) {
		if (TextUtils.isEmpty(mDateTime))
			return "";
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowdate = format.format(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		Calendar cal2 = Calendar.getInstance();
		Date evtDate = null;
		try {
			evtDate = format.parse(mDateTime);
			cal2.setTime(evtDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If mDateTime fails to parse, getDistanceTimes also returns 0 and the result is "0分钟前".
		// Because the distance is absolute, future times get the same labels as past ones.
		int min = Integer.parseInt(String.valueOf(getDistanceTimes(mDateTime, nowdate)));
		if (min < 60) {
			return min + "分钟前";
		} else {
			// From 60 to 960 minutes whole hours are shown, so 150 minutes gives "2小时前". Beyond
			// that the date is shown, with the year only when it differs from the current year.
			if (min <= 16 * 60) {
				return (min / 60) + "小时前";
			} else {
				if (cal2.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
					return new SimpleDateFormat("MM-dd").format(evtDate);
				else
					return new SimpleDateFormat("yyyy-MM-dd").format(evtDate);
			}
		}
	}

	/**
	 * cms-Top获取时间 专用
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getCmsTopDate(String cc_time) {
		// The seconds timestamp is first formatted as yyyy-MM-dd HH:mm:ss, the pattern getShowDate
		// parses. A null cc_time becomes "" and so returns "".
		return getShowDate(getCmsTimeDetail(cc_time));
	}

	/**
	 * 解析时间格式 例如“15:00” 转为当天的 “yyyy-MM-dd 15:00”
	 */
	public static Date getStandardDate(String time, String type) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		//获取当前的日期
		String date = format.format(Calendar.getInstance().getTime());
		//拼接日期和time并转换为date类型
		format.applyPattern(String.format("%s %s", "yyyy-MM-dd", type));
		return format.parse(String.format("%s %s", date, time));
	}

	/**
	 * 一周内 “最新” 类型的时间显示格式
	 */
	public static String getShowDateNew(String mDateTime) {
		if (TextUtils.isEmpty(mDateTime))
			return "";
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowdate = format.format(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		Calendar cal2 = Calendar.getInstance();
		Date evtDate = null;
		try {
			evtDate = format.parse(mDateTime);
			cal2.setTime(evtDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int min = Integer.parseInt(String.valueOf(getDistanceTimes(mDateTime, nowdate)));

		if (min < 60) {
			return min + "分钟前";
		} else {
			if (min <= 16 * 60) {
				int j = min / 60;
				// From 60 up to 960 minutes the result is whole hours (1 to 16), as in getShowDate.
				return j + "小时前";
			} else {
				// Unlike getShowDate, older entries keep HH:mm and use an unpadded month and day.
				if (cal2.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
					return new SimpleDateFormat("M-d HH:mm").format(evtDate);
				else
					return new SimpleDateFormat("yyyy-M-d HH:mm").format(evtDate);
			}
		}
	}

	/**
	 * 文章详情页 时间
	 *
	 * @return "11-09 11:09"
	 */
	public static String getShowDataDetailsTop(String cc_time) {
		// Null, empty or unparseable input returns "" rather than throwing.
		if (!TextUtils.isEmpty(cc_time)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = format.parse(cc_time);
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				return sdf.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}


	/**
	 * 判断一个时间是否是今天
	 *
	 * @param time
	 * @return
	 */
	public static boolean isToday(String time) {
		// A string that does not match yyyy-MM-dd HH:mm:ss gives null from toDate, so the method
		// returns false.
		Date then = toDate(time);
		Date now = new Date();
		if (then == null) {
			return false;
		}
		// Both instants are reduced to yyyy-MM-dd in the local zone, so any time on the same
		// calendar day matches.
		String sThen = dateFormater2.get().format(now);
		String sNow = dateFormater2.get().format(then);

		return sThen.equals(sNow);
	}

	/*
	 * 将字符串转换为时间
	 */
	public static Date toDate(String sdate) {
		try {
			// Returns null instead of throwing when the text does not match yyyy-MM-dd HH:mm:ss.
			return dateFormater.get().parse(sdate);
		} catch (ParseException e) {
			return null;
		}
	}

}
