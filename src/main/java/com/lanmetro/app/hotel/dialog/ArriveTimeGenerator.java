/*
 * Builds 24 arrival-deadline labels once in the constructor and returns them whole, by index, or
 * as a "start-end" range string.
 */
package com.lanmetro.app.hotel.dialog;

public class ArriveTimeGenerator {

	String[] arriveTime = null;
	
	public ArriveTimeGenerator(){
		initArriveTime();
	}
	
	/**
	 * 得到到店时间数组
	 * @return
	 */
	public String[] getArriveTime(){
		return arriveTime;
	}
	
	/**
	 * 根据下标获得到店时间
	 * @param index
	 * @return
	 */
	public String getArriveTime(int index){
		return arriveTime[index];
	}
	/**
	 * 根据左标和右标获得到时时间的范围
	 * @param leftIndex
	 * @param rightIndex
	 * @return
	 */
	public String getLeftTime(int leftIndex , int rightIndex){
		// For example, left 2 and right 5 give arriveTime[2] + "-" + arriveTime[5]. When left is
		// not below right, the end becomes the literal "00:00".
		String result;
		if(leftIndex < rightIndex)
			result = arriveTime[leftIndex]+"-"+arriveTime[rightIndex];
		else
			result = arriveTime[leftIndex]+"-"+"00:00";
		return result;
	}
	
	
	
	/**
	 * For i from 1 to 12, index i-1 holds today's hour i. For i from 13 to 24 it holds next
	 * morning's hour i-12, so index 12 is next morning 1:00 and index 23 is 12:00.
	 */
	private void initArriveTime(){
		arriveTime = new String[24];
		for(int i = 1;i <= 12 ;++i)
			arriveTime[i-1] = "今日下午 "+ i +":00之前"; 
		for(int i = 13;i <= 24;++i)
			arriveTime[i-1] = "次日上午 "+(i-12)+":00之前";

	}
}
