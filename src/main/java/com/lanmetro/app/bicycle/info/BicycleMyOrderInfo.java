/*
 * Pairs an order id with the bicycle order details it belongs to.
 */
package com.lanmetro.app.bicycle.info;

public class BicycleMyOrderInfo {
	public String orderId;
	public OrderBicycleInfo info;
}
