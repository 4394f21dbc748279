/*
 * Builds option lists for a hotel order screen and keeps them in fields for lookup by index. These
 * are day strings between two dates and night counts from a range. getStartDateRange must run
 * before getCurrentDay, getTodayIndex or formatDayTitle, and getNightRange before getCurrentNight.
 * formatDayTitle joins a check-in day and a check-out day taken from days into one title.
 */
package com.lanmetro.app.hotel.dialog;

import android.util.Log;

import com.lanmetro.util.date.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class HotelOrderDateGenerator {

    private String days [] = null;
    private String nights [] = null;
    
    /**
     * 生成入住离店标题
     * @param startIndex
     * @param night
     * @return
     */
    public String formatDayTitle(int startIndex , int night ){
    	// The check-out index wraps with modulo. With 30 days, startIndex 28 and night 2 give (28
    	// + 2 + 1) % 30 = 1. startIndex 0 and night 1 give index 2.
    	return days[startIndex] + "入住 " + days[(startIndex + night + 1) % days.length] + "离店"; 
    }
    
    /**
     * 返回指定的一天
     * @param index
     * @return
     */
    public CharSequence getCurrentDay(int index){
        return days[index];
    }
    
    /**
     * 取得指定入口的下的入住的多少晚
     * @param index
     * @return
     */
    public String getCurrentNight(int index){
        return nights[index];
    }
    
    /**
     * 取得几晚的文字内容
     * @param min 以晚为单位，最少入住几晚
     * @param max 以晚为单位，最多入住几晚
     * @return
     */
    public String[]  getNightRange(int min , int max) {
        // The length is max - min, so min 1 and max 4 give "1", "2", "3". Equal bounds give an
        // empty array, and max below min throws NegativeArraySizeException.
        int len = max - min;
        nights = new String[len];
        for(int i = 0;i < len ;++i)
        	nights[i] = (min + i) + "";
        return nights;
     
    }
    
    /**
     * 取得起始日期到结束日期之间的日期
     * @param min 起始日期
     * @param max 结束日期
     * @return
     */
    public  String[] getStartDateRange(String min , String max) {
        // days is not cleared first, so on a ParseException the previously built range is kept and
        // returned.
        try {
        	 days = initDays(min, max);
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
        if(days == null || days.length <= 0 ) return null;
        return days;
    }
    
    /**
     * 根据当前日期，取得当前日期的索引号
     * @return
     */
    public int getTodayIndex(){
    	Date now = new Date();
    	String curDay = DateUtil.formatDateToYYYYMMDD(now);
    	return getCurrentDayIndex(curDay);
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
    
	private String []initDays(String start_date,String end_date) throws ParseException{
		
		// The length is DateUtil's day count; each entry is the start date moved forward one day
		// per index.
		int len = DateUtil.getDaysBetween(start_date, end_date);
		Date startDate = DateUtil.formatYYYYMMDDToDate(start_date);
		String[] days = new String[len];
		for(int i = 0;i < len ;++i){
			days[i] = DateUtil.formatDateToYYYYMMDD(startDate);
			startDate = DateUtil.getDayAfter(startDate, 1);
		}
			
		return days;
	}
    
}
