/*
 * One list result: coupon rows, the total page count as an int, and a second filter list of
 * MapInfo.
 */
package com.lanmetro.app.coupon.info;

import com.lanmetro.app.user.MapInfo;

import java.util.ArrayList;

public class CouponListInfo {
	public ArrayList<CouponAllInfo> infos;
	//服务器返回的总页数
	public int totalPage;
	public ArrayList<MapInfo> secondFilterList;
}
