package com.lanmetro.app.hotel.dialog;

import android.util.Log;

public class RoomNumGenerator {
	String[] roomNum = null;
	
	/**
	 * 预定房间数范围从min到max
	 * @param min 最少预定房间个数
	 * @param max 最多预定房间个数
	 */
	public RoomNumGenerator(int min , int max){
		// Failure is only logged, so getRoomNum can return null and getRoom can throw.
		try {
			initRoomNum(min, max);
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	}
	
	/**
	 * 得到已定的数组
	 * @return
	 */
	public String[] getRoomNum(){
		return roomNum;
	}
	
	/**
	 * 取到预定房间为几间
	 * @param index
	 * @return
	 */
	public String getRoom(int index){
		return roomNum[index];
	}
	
	private void initRoomNum(int min, int max) throws Exception{
		roomNum = null;
		// Requires max > min. Labels run from min to max: min 2 and max 4 give "2间","3间","4间".
		if(max <= min)
			throw new Exception();
		int len =  max - min + 1;
		roomNum = new String[len];
		for(int i = 0;i < len ; ++i)
			roomNum[i] = (i+min)+"间";
		
	}

}
