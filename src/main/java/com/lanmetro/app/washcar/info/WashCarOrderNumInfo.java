package com.lanmetro.app.washcar.info;

/**
 * [Description] 洗车预定订单号bean
 */
public class WashCarOrderNumInfo {

	/**
	 * Kept as a string, so leading zeros or letters survive.
	 */
	public String order_no; //": "订单号"
}
