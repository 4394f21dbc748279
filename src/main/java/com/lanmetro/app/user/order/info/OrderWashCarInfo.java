/*
 * Holds one car-wash order as OrderWashCarAdapter shows it, reading washShopName, orderNo,
 * status.name, arriveDate, price and prePayed.
 */
package com.lanmetro.app.user.order.info;

import com.lanmetro.app.user.MapInfo;

public class OrderWashCarInfo {
	public String washShopName;
	public String id; //采用原mailId
	public String orderNo;// ": "1402100312",
	public MapInfo status;//":  {"key": 1,"name": "待确认"},
	public String arriveDate;// ": "2014-02-26",
	public String  price;// ": 50.00
	public String prePayed;// 定金
	public String imgUrl;
	public String washShopId;

}
