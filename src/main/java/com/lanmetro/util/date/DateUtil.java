package com.lanmetro.util.date;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every helper builds its own SimpleDateFormat per call, so no formatter instance is shared
 * between threads. Locale.US keeps the digits ASCII whatever the device locale.
 */
public class DateUtil {
	private static final String YYYY_MM_DD = "yyyy-MM-dd";
	private static final String HH_MM = "HH:mm";
	private static final String HH_MM_SS = "hh:mm:ss";
	private static final String CHINA_YYYY_MM_DD = "yyyy年MM月dd日";
	private static final String YYYY_MM_DD_SPLASH = "yyyy/MM/dd";
	private static final String MM_DD_SPLASH = "MM/dd";
	private static final String[] CHINA_WEEKDAY = { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };
	private static final int START_YEAR = 1900;

	/**
	 * @Title: formatYYYYMMDDToMMDD
	 * @Description: 将YYYY-MM-DD格式的日期转换为MM月DD日
	 * @param date
	 *            YYYY-MM-DD格式的日期
	 * @return MM月DD日格式的日期
	 */
	public static String formatYYYYMMDDToMMDD(String date) {
		// Returns null when the text does not parse; the exception is only logged.
		String result = null;
		try {
			result = formatDateToMMDD(formatYYYYMMDDToDate(date));
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return result;
	}

	public static String changeYYYYMMDDToChinaYYYYMMDD(String date) {
		String result = null;
		try {
			result = formatDateToChinaYYYYMMDD(formatYYYYMMDDToDate(date));
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return result;
	}

	public static String changeToChinaYYYYMMDD(String date) {
		String result = null;
		try {
			// Uses the 24-hour HH pattern, and changeToChinaDate reverses this conversion. Returns
			// null on parse failure.
			Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.parse(date);
			result = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.US)
					.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String changeToChinaDate(String date) {
		String result = null;
		try {
			Date date1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.US)
					.parse(date);
			result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String changeToChinaDate2(String date) {
		String result = null;
		try {
			Date date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
					.parse(date);
			result = new SimpleDateFormat("yyyy年MM月dd日", Locale.US).format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String changeToChinaDate3(String date) {
		String result = null;
		try {
			Date date1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.US)
					.parse(date);
			result = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: changeHHMMtoChinaHHMM
	 * @Description: 将HH:MM格式的时间转换为HH时MM分
	 * @param date
	 *            HH:MM格式的时间
	 * @return HH时MM分格式的时间
	 */
	public static String changeHHMMtoChinaHHMM(String date) {
		// Splits at the first colon, so "08:30" gives "08时30分". Input without a colon makes index
		// -1, and substring then throws StringIndexOutOfBoundsException.
		int index = date.indexOf(":");
		String h = date.substring(0, index);
		String m = date.substring(index + 1, date.length());
		return h + "时" + m + "分";
	}

	/**
	 * @Title: formatDateToMMDDSplash
	 * @Description: 将日期格式化为MM/DD格式
	 * @param date
	 *            日期
	 * @return MM/DD格式的日期
	 */
	public static String formatDateToMMDDSplash(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MM_DD_SPLASH,
				Locale.US);
		return simpleDateFormat.format(date);
	}

	/**
	 * @Title: formatDateToMMDD
	 * @Description: 将日期格式化为MM月DD日
	 * @param date
	 *            日期
	 * @return MM月DD日格式的日期
	 */
	public static String formatDateToMMDD(Date date) {
		// Date.getMonth is zero-based, hence the +1. There is no zero padding, so 5 March gives
		// "3月5日".
		return (date.getMonth() + 1) + "月" + date.getDate() + "日";
	}

	/**
	 * @Title: formatDateToYYYYMMDDSplash
	 * @Description: 将日期格式化为YYYY/MM/DD　格式
	 * @param date
	 *            日期
	 * @return YYYY/MM/DD 格式的日期
	 */
	public static String formatDateToYYYYMMDDSplash(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				YYYY_MM_DD_SPLASH, Locale.US);
		return simpleDateFormat.format(date);
	}

	/**
	 * @Title: formatDateToYYYYMMDD
	 * @Description: 将日期格式化为YYYY-MM-DD格式
	 * @param date
	 *            日期
	 * @return YYYY-MM-DD格式的日期
	 */
	public static String formatDateToYYYYMMDD(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD,
				Locale.US);
		return simpleDateFormat.format(date);
	}

	/**
	 * @Title: formatDateToChinaYYYYMMDD
	 * @Description: 将日期格式化为yyyy年MM月dd日格式
	 * @param date
	 *            日期
	 * @return yyyy年MM月dd日格式的日期
	 */
	public static String formatDateToChinaYYYYMMDD(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				CHINA_YYYY_MM_DD, Locale.US);
		return simpleDateFormat.format(date);
	}

	/**
	 * @Title: formatChinaYYYYMMDDToDate
	 * @Description: 将yyyy年MM月dd日格式的日期转换为日期
	 * @param date
	 *            yyyy年MM月dd日格式的日期
	 * @return 日期，解析失败时为null
	 */
	public static Date formatChinaYYYYMMDDToDate(String date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				CHINA_YYYY_MM_DD, Locale.US);
		Date result = null;
		try {
			result = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: formatYYYYMMDDToDate
	 * @Description: 将YYYY-MM-DD格式的日期转换日期
	 * @param date
	 *            YYYY-MM-DD格式的日期
	 * @return 日期
	 * @throws ParseException
	 */
	public static Date formatYYYYMMDDToDate(String date) throws ParseException {
		// Parsing is lenient by default, so "2015-02-30" yields 2 March 2015 rather than an error.
		// Text after a valid date is ignored. Unlike the String wrappers, this throws
		// ParseException.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD,
				Locale.US);
		return simpleDateFormat.parse(date);
	}

	/**
	 * @Title: getWeekDay
	 * @Description: 根据YYYY-MM-DD格式的日期取出当前是星期几，以数字表示
	 * @param date
	 *            YYYY-MM-DD格式的日期
	 * @return 星期
	 */
	public static int getWeekDay(String date) {
		// Returns 0, the Sunday index, when the string does not parse.
		int result = 0;
		try {
			result = getWeekDay(formatYYYYMMDDToDate(date));
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return result;
	}

	/**
	 * @Title: getChinaWeekDay
	 * @Description: 根据日期得到当前是星期几，并转换成中文
	 * @param date
	 *            日期
	 * @return 中文星期
	 */
	public static String getChinaWeekDay(Date date) {
		int index = getWeekDay(date);
		// getWeekDay returns 0 for Sunday through 6 for Saturday, matching this array's order. A
		// null date maps to 0, i.e. "周日".
		return CHINA_WEEKDAY[index];
	}

	/**
	 * @Title: getChinaWeekDay
	 * @Description: 根据日期得到当前是星期几，并转换成中文
	 * @param date
	 *            日期
	 * @return 中文星期
	 */
	public static String getChinaWeekDay(String date) {
		// An unparseable string also yields index 0 ("周日").
		int index = getWeekDay(date);
		return CHINA_WEEKDAY[index];
	}

	/**
	 * @Title: getWeekDay
	 * @Description: 根据日期取出当前是星期几，以数字表示
	 * @param date
	 *            日期
	 * @return 星期
	 */
	public static int getWeekDay(Date date) {
		if (null == date) {
			return 0;
		}
		return date.getDay();
	}

	/**
	 * @Title: getYear
	 * @Description: 根据YYYY-MM-DD格式的日期取出年，以数字表示
	 * @param date
	 *            YYYY-MM-DD格式的日期
	 * @return 年
	 */
	public static int getYear(String date) {
		// Falls back to START_YEAR (1900) when the string does not parse.
		int result = START_YEAR;
		try {
			result = getYear(formatYYYYMMDDToDate(date));
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return result;
	}

	/**
	 * @Title: getYear
	 * @Description: 根据日期取出年，以数字表示
	 * @param date
	 *            日期
	 * @return 年
	 */
	public static int getYear(Date date) {
		// Date.getYear counts from 1900, e.g. 115 + 1900 = 2015. A null date throws
		// NullPointerException.
		return date.getYear() + START_YEAR;
	}

	public static String getChinaYear(String date) {
		return getYear(date) + "年";
	}

	/**
	 * @Title: getDaysBetween
	 * @Description: 得到两个日期之间的天数
	 * @param start
	 *            起始日期
	 * @param end
	 *            结束日期
	 * @return 两个日期之间的天数
	 */
	public static int getDaysBetween(Date start, Date end) {
		// Integer division truncates toward zero: 36 hours apart gives 1, and an end before the
		// start gives a negative count.
		long daysBetween = (end.getTime() - start.getTime()) / 86400000L;
		return (int) daysBetween;
	}

	/**
	 * @Title: getDaysBetween
	 * @Description: 得到两个日期之间的天数
	 * @param startDate
	 *            起始日期
	 * @param endDate
	 *            结束日期
	 * @return 两个日期之间的天数
	 */
	public static int getDaysBetween(String startDate, String endDate) {
		// Returns 0 if either string fails to parse, the same as for two equal dates.
		int result = 0;
		try {
			SimpleDateFormat sdformat = new SimpleDateFormat(YYYY_MM_DD,
					Locale.US);
			Date start = sdformat.parse(startDate);
			Date end = sdformat.parse(endDate);
			long daysBetween = (end.getTime() - start.getTime()) / 86400000L;
			result = (int) daysBetween;
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return result;
	}

	/**
	 * @Title: getDayAfter
	 * @Description: 获得相对某天有一定天数之后的日期
	 * @param date
	 *            某一天
	 * @param number
	 *            一定天数
	 * @return 相对某天有一定天数之后的日期
	 */
	public static Date getDayAfter(Date date, int number) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Holds the day of month, not the month.
		int monthOfYear = cal.get(Calendar.DAY_OF_MONTH);
		// The default Calendar is lenient, so overflowing days roll into later months: 30 January
		// plus 5 sets day 35, giving 4 February. A negative number moves backwards, and the time
		// of day is kept.
		cal.set(Calendar.DAY_OF_MONTH, monthOfYear + number);
		return cal.getTime();
	}

	/**
	 * @Title: getDayAfter
	 * @Description: 获得相对某天有一定天数之后的日期
	 * @param date
	 *            某一天
	 * @param number
	 *            一定天数
	 * @return 相对某天有一定天数之后的日期
	 */
	public static Date getDayAfter(String date, int number) {
		Date result = null;
		try {
			result = getDayAfter(formatYYYYMMDDToDate(date), number);
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return result;
	}

    /*
     * 获取格式化时间
     * ep: yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateToYYYYMMDDHHMMSS(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		return simpleDateFormat.format(date);

    }

        /*
     * 获取格式化时间
     * ep: HH:mm
     */
    public static String formatDateToHHMM(Date time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				HH_MM, Locale.US);
		return simpleDateFormat.format(time);

    }
}
