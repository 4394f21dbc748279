/*
 * Plain data holder for a car rental order's details, with public fields that are all strings
 * except status, which is a MapInfo.
 */
package com.lanmetro.app.user.trading.info;

import com.lanmetro.app.user.MapInfo;

public class CarOrderDetailInfo {
	
	public String shopId;
	
	public MapInfo status;
	
	public String shopName;
	
	public String orderDate;

	public String imgUrl;

	public String carName;

	public String carId;

	public String orderPrice;

	public String realPayed;

	public String prePayed;

	public String getDate;

	public String returnDate;

	public String day;

	public String returnCarAddr;

	public String getCarAddr;

	public String orderNumber;

	public String insuranceFee;

	public String rentUserName;

	public String rentUserTel;

	public String orderNo;

	public String tips;

	public String poundage;

}
