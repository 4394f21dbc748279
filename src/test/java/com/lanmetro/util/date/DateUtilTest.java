/*
 * Pins DateUtil's day arithmetic, weekdays across month and year ends, and its conversions between
 * the dash form and the Chinese year-month-day form.
 */
package com.lanmetro.util.date;

import static org.junit.Assert.assertEquals;

import com.lanmetro.AppTestBase;

import org.junit.Test;

import java.util.Date;

public class DateUtilTest extends AppTestBase {

	@Test
	public void nightsBetweenTwoDaysCountAcrossTheYearAndUnreadableDatesGiveNone() {
		// From 2015-12-30 to 2016-01-02 is 2 days to the year's end plus 1, so 3 nights; reversed
		// dates give a negative count, and an unreadable date gives 0.
		assertEquals(3, DateUtil.getDaysBetween("2015-12-30", "2016-01-02"));
		assertEquals(-2, DateUtil.getDaysBetween("2016-03-01", "2016-02-28"));
		assertEquals(0, DateUtil.getDaysBetween("2015-12-30", "2016年1月2日"));
	}

	@Test
	public void daysAfterADayRollIntoTheNextMonthAndYearWithTheirWeekdays() throws Exception {
		Date saturday = DateUtil.formatYYYYMMDDToDate("2015-12-26");
		assertEquals("周六", DateUtil.getChinaWeekDay(saturday));
		assertEquals("2015-12-27 周日", shown(DateUtil.getDayAfter(saturday, 1)));
		// Six days after 2015-12-26 is day 32 of December, which has 31, so the result is January
		// 1st, a Friday.
		assertEquals("2016-01-01 周五", shown(DateUtil.getDayAfter(saturday, 6)));
		// 2016 is a leap year, so the day before March 1st is February 29th.
		assertEquals("2016-02-29", DateUtil.formatDateToYYYYMMDD(DateUtil.getDayAfter("2016-03-01", -1)));
	}

	@Test
	public void shownDatesTurnIntoTheSentFormAndBackKeepingTheTwentyFourHourClock() {
		assertEquals("2015-12-07", DateUtil.changeToChinaDate3("2015年12月7日"));
		assertEquals("2015年12月07日", DateUtil.changeToChinaDate2("2015-12-07"));
		assertEquals("2015-12-07 14:30:00", DateUtil.changeToChinaDate("2015年12月07日 14:30:00"));
		// The dash form is not accepted as input in the Chinese form and gives null.
		assertEquals(null, DateUtil.changeToChinaDate3("2015-12-07"));
	}

	private static String shown(Date day) {
		return DateUtil.formatDateToYYYYMMDD(day) + " " + DateUtil.getChinaWeekDay(day);
	}
}
