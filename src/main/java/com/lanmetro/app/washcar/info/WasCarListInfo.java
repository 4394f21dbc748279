/*
 * One page of car wash entries together with the total page count.
 */
package com.lanmetro.app.washcar.info;

import java.util.ArrayList;

/**
 * [Description] 洗车列表
 */
public class WasCarListInfo {

	public ArrayList<WasCarInfo> washcarlist = new ArrayList<WasCarInfo>(); // "洗车列表"
	
	//总页数
	public int totalPage;

}
