/*
 * Builds numeric labels counting from 1, one for each value in start..end inclusive, so start 5
 * and end 7 give "1","2","3". If end is not greater than start, the constructor only logs the
 * error and Num stays null.
 */
package com.lanmetro.app.food;

import android.util.Log;

public class NumGenerator
{
	String[] Num = null;	
	
	public NumGenerator(int start, int end)
	{
		try {
			initRoomNum(start,end);
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	}
	
	/**
	 * 获取座位号
	 */
	public String getRoom(int index)
	{
		return Num[index];
	}
	
	public String[] getNum()
	{
		return Num;
	}
	
	/**
	 * 初始化房间号数据
	 * @throws Exception 
	 */
	private void initRoomNum(int start, int end) throws Exception
	{
		Num = null;	
		if (end <= start) throw new Exception();
		final int MAX_ROW = end-start+1;	
		Num = new String[MAX_ROW];
		for(int rowCount = 0; rowCount < MAX_ROW; ++rowCount)
		{
			Num[rowCount] = rowCount+1+"";					
		}
	}
}
