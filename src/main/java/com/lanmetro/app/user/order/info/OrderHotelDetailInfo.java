/*
 * Holds one hotel order's detail as public fields with no behavior. Status, payment state and
 * payment type are MapInfo key and name pairs. Amounts, counts and dates stay strings even where
 * the field comments show numbers, so callers parse or format them.
 */
package com.lanmetro.app.user.order.info;

import com.lanmetro.app.user.MapInfo;

public class OrderHotelDetailInfo {
	public String orderNo;
	public String orderDate;//"-下单日期：2014-03-08-",
	public MapInfo status;//:{"key":1,"name":"待支付"},
	public MapInfo payState;//:{"key":1,"name":"未支付"},
	public MapInfo payType;//:{"key":1,"name":"微信支付"},
	public String totalPrice;//":100.00,
	public String price;//":100.00,
	public String actualPayed;//":0.00,
	public String shouldPay;//":100.00,
	public String shopName;
	public String roomType;//":"标准双人大床房",
	public String checkInDate;//":"入住日期：2014-03-08",
	public String checkOutDate;//":"离开日期：2014-03-09",
	public String num;//":2,
	public String email;
	public String contactUser;
	public String tel;
	public String imgUrl;
	public String nightNum;
	public String shopId;

}
