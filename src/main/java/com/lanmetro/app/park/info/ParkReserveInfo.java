/*
 * Plain holder for a reservation: contact, date, half-day, name, id and token.
 */
package com.lanmetro.app.park.info;

public class ParkReserveInfo {
	public String name;
	public String phone;
	public String order_date;
	public String am_pm;
	public String order_name;
	public String id;
	public String token;
}
