/*
 * Gson target holding one page of HavenGoodsInfo items and the total page count.
 */
package com.lanmetro.netapi.user.trading;

import com.lanmetro.app.user.trading.info.HavenGoodsInfo;

import java.util.ArrayList;

public class GoodsListInfo {
	public ArrayList<HavenGoodsInfo> infos;
	public int totalPage;
}
