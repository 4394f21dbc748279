/*
 * Holds one bicycle order's list fields as plain public strings, with no behavior.
 */
package com.lanmetro.app.user.order.info;

public class OrderBicycleInfo {
	public String name;
	public String image;
	public String state;
	public String id;
	public String getDate;
}
