/*
 * Wraps a list of OrderSummary entries, each an order id and number pair.
 */
package com.lanmetro.app.shopping.info;

import java.util.ArrayList;

/*********************************
 * 一次性结算所有商家订单
 *********************************/
public class OrderSummaryAll {

	public ArrayList<OrderSummary> orderSummaryData;
}
