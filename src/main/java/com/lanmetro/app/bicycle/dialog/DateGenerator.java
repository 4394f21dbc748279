/*
 * Builds one formatted label per day, from today up to two months ahead, and looks labels up by
 * index or by text. getDateRange fills the shared days array, so it must run before getCurrentDay
 * or either index method; otherwise those dereference null.
 */
package com.lanmetro.app.bicycle.dialog;

import com.lanmetro.util.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DateGenerator {
	String[] days = null;
	
	public String getCurrentDay(int index){
		return days[index];
	}
	
	public String[] getDateRange(){
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 2);
		
		days = initDays(new Date(), calendar.getTime());
		
		if (days == null)
			return null;
		
		if (days.length > 0) {
			return days;
		} else {
			return null;
		}
	}
	
	/**
	 * The label count comes from DateUtil.getDaysBetween; a count of zero gives an empty array,
	 * which getDateRange turns into null.
	 */
	private String[] initDays(Date startDate, Date endDate) {
		int len = DateUtil.getDaysBetween(startDate, endDate);
		String[] days = new String[len];
		Date sDate = startDate;
		
		for (int i = 0; i < len; i++) {
			days[i] = DateUtil.formatDateToChinaYYYYMMDD(sDate);
			sDate = DateUtil.getDayAfter(sDate, 1);
		}
		return days;
	}
	
	
	public int getTodayIndex(){
		String day = DateUtil.formatDateToChinaYYYYMMDD(new Date());
		return getCurrentDayIndex(day);
	}
	
	/**
	 * A day with no matching label returns 0 rather than -1, so an unmatched day falls back to the
	 * first entry.
	 */
	public int getCurrentDayIndex(String curDay){
		int len = days.length;
		for(int i=0; i<len; i++){
			if(days[i].equals(curDay)){
				return i;
			}
		}
		return 0;
	}
}
