/*
 * Holds a name and price pair for a car order's detail, both as strings.
 */
package com.lanmetro.app.user.order.info;

public class OrderCarDetailInfo {
	public String name;
	public String price;
}
