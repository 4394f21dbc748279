/*
 * Builds the day strings from a start date forward for a check-in picker and keeps them in days.
 * Lookups by index and today's index read that array, so getCheckInDateRange must succeed before
 * getCurrentDay or getTodayIndex is called. Otherwise days is null and those calls throw.
 */
package com.lanmetro.app.hotel.dialog;

import android.util.Log;

import com.lanmetro.util.date.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class CheckInDateGenerator {

	String days [] = null;
	
	/**
	 * 取到入住日期范围
	 * @param startDay
	 * @param endDay
	 * @return
	 */
	public String[] getCheckInDateRange(String startDay ,	String endDay ){
		// days is reset first, so a failed parse leaves it null instead of an older range.
		days = null;
		try {
			days = initDays(startDay, endDay);
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		// Returns null both on a parse failure and when the range has no days.
		if(days == null || days.length <= 0 ) return null;
		return days;
	}
	/**
	 * 得到指定索引的日期
	 * @param index
	 * @return
	 */
	public String getCurrentDay(int index){
		return days[index];
	}
	
	public int getTodayIndex(){
		String day = DateUtil.formatDateToYYYYMMDD(new Date());
		return getCurrentDayIndex(day);
	}
	
	/**
	 * Returns 0 when the day is absent, the same as when it is the first entry.
	 */
	private int getCurrentDayIndex(String curDay){
		int len = days.length;
		for(int i = 0;i < len ;++i)
			if(days[i].equals(curDay))
				return i;
		return 0;
	}
	
	private String []initDays(String startDate,String endDate) throws ParseException{
		// The array length is DateUtil's day count. A count of 3 gives the start day and the two
		// days after it.
		int len = DateUtil.getDaysBetween(startDate, endDate);
		String[] days = new String[len];
		Date now = DateUtil.formatYYYYMMDDToDate(startDate);
		for(int i = 0;i < len ;++i){
			days[i] = DateUtil.formatDateToYYYYMMDD(now);
			now = DateUtil.getDayAfter(now,1);
		}
		return days;
	}
}
