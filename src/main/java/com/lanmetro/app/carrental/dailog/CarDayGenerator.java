/*
 * Builds the string lists behind the rental date and time pickers: the constructor fills 48 fixed
 * half-hour times, getDayRange fills and stores the day list, and the index lookups read those two
 * arrays.
 */
package com.lanmetro.app.carrental.dailog;

import com.lanmetro.util.date.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day and half-hour lists for the date-time pickers. Days are "yyyy-MM-dd", times "HH:mm".
 * getDayRange must run before the day lookups.
 */
public class CarDayGenerator {
	private String[] days = new String[0];
	private String[] times;

	public CarDayGenerator() {
		times = new String[48];
		for (int i = 0; i < times.length; i++) {
			// Slot i is hour i / 2 and minute (i % 2) * 30, so i = 3 gives "01:30" and i = 47
			// gives "23:30".
			times[i] = String.format(Locale.US, "%02d:%02d", i / 2, (i % 2) * 30);
		}
	}

	/**
	 * Every day from "from" to "to", both included, e.g. 2014-01-01..2014-01-03 gives three
	 * days. An unreadable date gives an empty list.
	 */
	public String[] getDayRange(String from, String to) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(DateUtil.formatYYYYMMDDToDate(from));
			Date end = DateUtil.formatYYYYMMDDToDate(to);
			// Stops once the day passes "to"; a "from" later than "to" leaves the list empty.
			while (!cal.getTime().after(end)) {
				list.add(DateUtil.formatDateToYYYYMMDD(cal.getTime()));
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		days = list.toArray(new String[list.size()]);
		return days;
	}

	/**
	 * Index of the given day in the range; 0 when the day lies outside it.
	 */
	public int getCurrentDayIndex(Date date) {
		String day = DateUtil.formatDateToYYYYMMDD(date);
		for (int i = 0; i < days.length; i++) {
			if (days[i].equals(day)) {
				return i;
			}
		}
		return 0;
	}

	public String[] getTimeRange() {
		return times;
	}

	public String getSelectDayByIndex(int index) {
		// The index must lie inside the last range built; before getDayRange the array is empty
		// and any index throws.
		return days[index];
	}

	public String getSelectTimeByIndex(int index) {
		return times[index];
	}
}
