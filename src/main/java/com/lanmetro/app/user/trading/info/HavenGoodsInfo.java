/*
 * Summary row of a goods order; status is a MapInfo, the other fields strings.
 */
package com.lanmetro.app.user.trading.info;

import com.lanmetro.app.user.MapInfo;

public class HavenGoodsInfo {
	
	public MapInfo status;
	
	public String orderNo;
	public String shopId;
	public String shopName;
	public String orderDate;
	public String imgUrl;
	public String id;
	public String goodsNum;
	public String price;

}
