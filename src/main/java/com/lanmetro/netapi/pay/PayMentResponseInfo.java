/*
 * Holds the payment reply that Gson builds by matching the JSON key order_number.
 */
package com.lanmetro.netapi.pay;

public class PayMentResponseInfo {

	public String order_number;

	/*
	 * 返回仅有商家订单号
	 */
}
