/*
 * Holds 24 hour labels, "00:00" to "23:00", filled by the constructor. It turns hour indexes into
 * start and end titles and range strings for a time picker.
 */
package com.lanmetro.app.bicycle.dialog;

public class UseTimeGenerator {
	String[] time = null;

	public UseTimeGenerator(){
		setTime();
	}

	/**
	 * When the end index is not after the start, this returns a warning title instead of a time.
	 * For example, (8, 9) gives "结束时间 09:00". An end index of 24 or more keeps the default title.
	 */
	public String formatEndTimeTitle(int leftIndex,int rightIndex){
		String sTitle = "结束时间 00:00";

		if(leftIndex < rightIndex){
			if(rightIndex < 10){
				sTitle = "结束时间 0" + rightIndex + ":00";
			}else if(rightIndex < 24){
				sTitle = "截止时间 " + rightIndex + ":00";
			}
		}else{
			sTitle = "结束时间应大于开始时间！";
		}
		return sTitle;
	}

	/**
	 * Returns null for indexes of 24 and above.
	 */
	public String formatStartTimeTitle(int index){
		String sTitle = null;

		if(index < 10){
			sTitle = "开始时间 0" + index + ":00";
		}else if(index < 24){
			sTitle = "开始时间 " + index + ":00";
		}

		return sTitle;
	}

	public String[] getTime(){
		return time;
	}

	public String getTime(int index){
		return time[index];
	}

	/**
	 * When the end is not after the start, the range runs to midnight; for example, (22, 5) gives
	 * "22:00-00:00".
	 */
	public String getTime(int leftIndex,int rightIndex){

		String result;

		if(leftIndex < rightIndex){
			result = time[leftIndex] + "-" + time[rightIndex];
		}else{
			result = time[leftIndex] + "-" + "00:00";
		}

		return result;
	}

	/**
	 * Indexes 0 to 9 get a leading zero, so every label has the same five-character form.
	 */
	private String[] setTime(){
		time = new String[24];

		for(int i = 0; i < 10; i++){
			time[i] = "0" + i + ":00";
		}
		for(int i = 10; i < 24; i++){
			time[i] = i + ":00";
		}

		return time;
	}
}
