/*
 * Formats epoch-millisecond timestamps with fixed patterns, builds relative day labels, and parses
 * dash-separated dates. The relative formatters each work out today's local midnight from the
 * clock by subtracting the current hour, minute, second and millisecond. They pass the timestamp
 * and that midnight to classifyDayDiff, and the bucket it returns picks the shape of the output
 * text. The shared pattern fields are used by formatSmartTime and formatDateTime, and can be
 * handed to format or formatWithPattern. All calendar fields come from the default time zone and
 * locale.
 */
package com.selbezo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	public DateUtil() {

	}

	/**
	 * Shared pattern instances. The patterns with Chinese text put the year, month, day, hour or
	 * minute unit after each number, and nextYearTimeChinese writes a fixed literal prefix before
	 * the month and day.
	 */
	public static final SimpleDateFormat dayCompact = new SimpleDateFormat(
			"yyyyMMdd");
	public static final SimpleDateFormat daySlash = new SimpleDateFormat(
			"yyyy/MM/dd");
	public static final SimpleDateFormat fullSlash = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss");
	public static final SimpleDateFormat dayChinese = new SimpleDateFormat(
			"yyyy年MM月dd日");
	public static final SimpleDateFormat timeChinese = new SimpleDateFormat(
			"HH时mm分");
	public static final SimpleDateFormat time = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat monthDayChinese = new SimpleDateFormat(
			"MM月dd日");
	public static final SimpleDateFormat shortMonthDayChinese = new SimpleDateFormat(
			"M月dd日");
	public static final SimpleDateFormat shortMonthDayTime = new SimpleDateFormat(
			"M月d日  HH:mm");
	public static final SimpleDateFormat monthDaySlash = new SimpleDateFormat(
			"MM/dd");
	public static final SimpleDateFormat fullChinese = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm:ss");
	public static final SimpleDateFormat yearDayTimeChinese = new SimpleDateFormat(
			"yyyy年M月d日 HH:mm");
	public static final SimpleDateFormat nextYearTimeChinese = new SimpleDateFormat(
			"明年M月d日 HH:mm");
	public static final SimpleDateFormat dateTimeChinese = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");
	public static final SimpleDateFormat dateTimeDash = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat compactMinute = new SimpleDateFormat(
			"yyyyMMddHHmm");
	public static final SimpleDateFormat yearMonthChinese = new SimpleDateFormat(
			"yyyy年MM月");
	public static final SimpleDateFormat yearMonthShortChinese = new SimpleDateFormat(
			"yyyy年M月");
	public static final SimpleDateFormat yearMonthDash = new SimpleDateFormat(
			"yyyy-MM");
	public static final SimpleDateFormat yearMonthCompact = new SimpleDateFormat(
			"yyyyMM");
	public static final SimpleDateFormat monthDayDash = new SimpleDateFormat(
			"MM-dd");
	public static final DateFormat fullDashFile = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Sorts how far selectedDateTime lies before todayDateTime, which callers pass as local
	 * midnight, into buckets: 0 for at or after midnight, 1 for up to 24 hours earlier, 2 for more
	 * than 24 and up to 48 hours, 3 for more than 48 hours up to 6 days, and 4 beyond 6 days.
	 * Example: with midnight T, T minus 3,600,000 gives 1 and T minus 3 days gives 3. Exactly T
	 * minus 86,400,000 still gives 1 because the bound is inclusive.
	 */
	public static int classifyDayDiff(long selectedDateTime, long todayDateTime) {
		long diffTime = todayDateTime - selectedDateTime;
		if (diffTime <= 0) {
			return 0;
		} else if (diffTime > 0 && diffTime <= 24 * 60 * 60 * 1000) {
			return 1;
		} else if (diffTime > 24 * 60 * 60 * 1000
				&& diffTime <= 2 * 24 * 60 * 60 * 1000) {
			return 2;
		} else if (diffTime > 6 * 24 * 60 * 60 * 1000) {
			return 4;
		} else {
			return 3;
		}
	}

	/**
	 * Parses yyyy-MM-dd with a fresh formatter. On a ParseException the stack trace is printed and
	 * dftValue is returned instead of epoch millis.
	 */
	public static long parseDate(String strDate, long dftValue) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dt = null;
		try {
			dt = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dt != null ? dt.getTime() : dftValue;
	}

	/**
	 * Returns HH:mm when executeTime is at or after today's local midnight, and yyyy-MM-dd HH:mm
	 * for anything earlier. Any exception yields an empty string.
	 */
	public static String formatSmartTime(long executeTime) {
		String strRet = "";
		try {
			Calendar calToday = Calendar.getInstance();
			calToday.setTimeInMillis(new Date().getTime());

			int minute = calToday.get(Calendar.MINUTE);
			int hour = calToday.get(Calendar.HOUR_OF_DAY);
			int sec = calToday.get(Calendar.SECOND);
			int ms = calToday.get(Calendar.MILLISECOND);

			// Local midnight of today. At 14:05:30.250 this subtracts 50,730,250 ms from now, and
			// the long literals keep each product in long arithmetic.
			long todayZeroTime = calToday.getTimeInMillis() - hour * 60 * 60
					* 1000l - minute * 60 * 1000l - sec * 1000l - ms;

			int dayDiff = classifyDayDiff(executeTime, todayZeroTime);


			Date dt = new Date(executeTime);
			strRet = time.format(dt);

			if (dayDiff != 0) {
				strRet = dateTimeDash.format(dt);
			}

		} catch (Exception ex) {
			strRet = "";
		}
		return strRet;
	}

	/**
	 * Formats ts with the given formatter and returns an empty string if formatting throws.
	 */
	public static String formatWithPattern(long ts, SimpleDateFormat sdf) {
		String strRet = "";
		try {
			Date dt = new Date(ts);
			strRet = sdf.format(dt);
		} catch (Exception ex) {
			strRet = "";
		}
		return strRet;
	}

	public static String format(long ts, SimpleDateFormat sdf) { return formatWithPattern(ts, sdf); }

	/**
	 * The formatter is built from pattern before formatWithPattern is entered, so an invalid
	 * pattern throws here instead of giving an empty string.
	 */
	public static String formatDate(String pattern, Long ts) { return formatWithPattern(ts, new SimpleDateFormat(pattern)); }

	/**
	 * Builds a Chinese relative label. A year prefix is added when ts falls in a different year
	 * from now, then text is chosen by the classifyDayDiff bucket. When the first varargs flag is
	 * true, hour and minute are added to the yesterday form and the older forms without zero
	 * padding, while the day of month is padded to two digits.
	 */
	public static String formatRelativeDate(long ts, boolean... showTime) {

		StringBuffer strSpan = new StringBuffer();

		Calendar calspecial = Calendar.getInstance();
		calspecial.setTimeInMillis(ts);

		Calendar calToday = Calendar.getInstance();
		calToday.setTimeInMillis(new Date().getTime());

		int minute = calToday.get(Calendar.MINUTE);
		int hour = calToday.get(Calendar.HOUR_OF_DAY);
		int sec = calToday.get(Calendar.SECOND);
		int ms = calToday.get(Calendar.MILLISECOND);

		long todayZeroTime = calToday.getTimeInMillis() - hour * 60 * 60 * 1000l
				- minute * 60 * 1000l - sec * 1000l - ms;
		Calendar calTodayZero = Calendar.getInstance();
		calTodayZero.setTimeInMillis(todayZeroTime);

		int dayDiff = classifyDayDiff(ts, todayZeroTime);


		int year = calspecial.get(Calendar.YEAR);
		if (year != calToday.get(Calendar.YEAR)) {
			strSpan.append(year).append("年 ");
		}

		int month = calspecial.get(Calendar.MONTH);
		int day = calspecial.get(Calendar.DATE);

		String Day = "";
		if (day < 10) {
			Day = "0" + day;
		} else {
			Day = day + "";
		}
		switch (dayDiff) {
		case 0: {

			// Measured from now, not from midnight. Under a minute gives the just-now text, and so
			// does any future ts, where this value is negative. Otherwise it gives whole minutes
			// below an hour or whole hours below a day; 125,000 ms gives 2 minutes.
			long diffTime = calToday.getTimeInMillis() - ts;

			if (diffTime < (60 * 1000l)) {
				strSpan.append("刚刚");
			} else if (diffTime >= (60 * 1000l)
					&& diffTime < (60 * 60 * 1000l)) {
				strSpan.append(diffTime / (60 * 1000l)).append("分钟前");
			} else if (diffTime >= (60 * 60 * 1000l)
					&& diffTime < (24 * 60 * 60 * 1000l)) {
				strSpan.append(diffTime / (60 * 60 * 1000l)).append("小时前");
			}

			break;
		}
		case 1: {
			if (showTime != null && showTime.length > 0 && showTime[0]) {
				strSpan.append("昨天 ").append(calspecial.get(Calendar.HOUR_OF_DAY))
						.append("时").append(calspecial.get(Calendar.MINUTE))
						.append("分");
			} else {
				strSpan.append("昨天 ");
			}

			break;
		}
		// Two or more days back shows month and day. Calendar months are zero-based, hence the +1.
		case 2:
		case 3:
		case 4: {
			if (showTime != null && showTime.length > 0 && showTime[0]) {
				strSpan.append((month + 1)).append("月").append(Day)
						.append("日").append(" ")
						.append(calspecial.get(Calendar.HOUR_OF_DAY))
						.append("时").append(calspecial.get(Calendar.MINUTE))
						.append("分");
			} else {
				strSpan.append((month + 1)).append("月").append(Day)
						.append("日");
			}
		}
			break;
		default:

			break;
		}

		return strSpan.toString();

	}

	public static String formatTime(long ts, boolean... showTime) { return formatRelativeDate(ts, showTime); }

	/**
	 * Day-level label. Buckets 0 to 2 from classifyDayDiff get fixed words for today, yesterday
	 * and the day before. Older dates get the month number, the zero-padded day and Chinese units,
	 * with no year; March 5 prints 3 and 05.
	 */
	public static String formatDayLabel(long ts) {
		StringBuffer strSpan = new StringBuffer();

		Calendar calspecial = Calendar.getInstance();
		calspecial.setTimeInMillis(ts);

		Calendar calToday = Calendar.getInstance();
		calToday.setTimeInMillis(new Date().getTime());

		int minute = calToday.get(Calendar.MINUTE);
		int hour = calToday.get(Calendar.HOUR_OF_DAY);
		int sec = calToday.get(Calendar.SECOND);
		int ms = calToday.get(Calendar.MILLISECOND);

		long todayZeroTime = calToday.getTimeInMillis() - hour * 60 * 60 * 1000l
				- minute * 60 * 1000l - sec * 1000l - ms;
		Calendar calTodayZero = Calendar.getInstance();
		calTodayZero.setTimeInMillis(todayZeroTime);

		int dayDiff = classifyDayDiff(ts, todayZeroTime);
		int day = calspecial.get(Calendar.DATE);
		int month = calspecial.get(Calendar.MONTH);
		int week = calspecial.get(Calendar.DAY_OF_WEEK);
		int hourOfDay = calspecial.get(Calendar.HOUR_OF_DAY);
		int minate = calspecial.get(Calendar.MINUTE);

		String date = "";
		if (day < 10) {
			date = "0" + day;
		} else {
			date = "" + day;
		}

		String minateStr = "";
		if (minate < 10) {
			minateStr = "0" + minate + "";
		} else {
			minateStr = "" + minate + "";
		}
		switch (dayDiff) {
		case 0:
		{
			strSpan.append("今天");

		}
			break;
		case 1: {
			strSpan.append("昨天 ");

		}

			break;
		case 2: {
			strSpan.append("前天 ");
		}
			break;
		case 3:
		case 4:
			strSpan.append(month + 1).append("月").append(date).append("日");
			break;
		default:
			break;
		}

		return strSpan.toString();
	}

	public static String formatPublishTime(long ts) { return formatDayLabel(ts); }

	/**
	 * True when both timestamps share year, month and day of month in the default time zone,
	 * whatever the time of day.
	 */
	public static boolean isSameDay(long date1, long date2) {

		Date new1 = new Date();
		new1.setTime(date1);
		Date date2_ = new Date();
		date2_.setTime(date2);

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(new1);
		cal2.setTime(date2_);

		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
						.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Formats as yyyy-MM-dd HH:mm through the shared dateTimeDash instance; exceptions give an
	 * empty string.
	 */
	public static String formatDateTime(long ts) {
		String strRet = "";
		try {
			Date dt = new Date(ts);
			strRet = dateTimeDash.format(dt);
		} catch (Exception ex) {
			strRet = "";
		}
		return strRet;
	}

	public static String formatUpdateTime(long ts) { return formatDateTime(ts); }

	/**
	 * Days since the epoch in the default time zone, so each local day has its own number.
	 */
	public static int getDayIndex(long ts) {
		// getOffset includes any daylight saving in force at ts. Example: with a +8 hour offset
		// (28,800,000 ms), ts 57,600,000 becomes 86,400,000 and gives index 1, so 16:00 UTC on the
		// first epoch day counts as the next local day.
		return (int) ((ts + TimeZone.getDefault().getOffset(ts)) / (24 * 60 * 60 * 1000l));
	}

	/**
	 * Steps back one calendar month and keeps the time of day. Calendar clamps the day, so March
	 * 31 becomes the last day of February.
	 */
	public static long monthAgo(long ts) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(ts));
		ca.add(Calendar.MONTH, -1);
		return ca.getTime().getTime();
	}
}
