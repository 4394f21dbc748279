package com.lanmetro.app.bicycle.info;

/**
 * Plain string fields for one bicycle order, except for the nested status, which carries its own
 * id and name.
 */
public class OrderBicycleInfo {
	public String id;
	public String name;
	public String imgUrl;
	public String orderDate;
	public String address;
	public String getDate;
	public String returnDate;
	public Status status;
	public String amount;
	
	public static class Status{
		public String id;
		public String name;
	}
}
