/*
 * Data holder for a goods order's details, with status as a MapInfo and goodsInfo as a list of
 * Parcelable GoodsInfo lines.
 */
package com.lanmetro.app.user.trading.info;

import com.lanmetro.app.user.MapInfo;

import java.util.ArrayList;

public class HavenGoodsDetialInfo {
	
	public MapInfo status;
	
	public String orderNo;
	public String shopImg;
	public String shopName;
	public String orderDate;
	public ArrayList<GoodsInfo> goodsInfo;
	public String orderPrice;
	public String shopGoodRate;
	public String payType;
	public String deliverType;
	public String buyerName;
	public String buyerAddress;
	public String shopTel;
	public String shopAddress;
	public String buyerTel;
	public String shopId;
	
}
