/*
 * Plain holder of string fields with no checks; any field left unset stays null.
 */
package com.lanmetro.app.carrental.info;

/**
 * The rental order as sent by CarOrderRequest, one parameter per field.
 */
public class CarOrderInfo {
	public String id;
	public String address;
	public String drive_no;
	public String start_time;
	public String end_time;
	public String tel;
	public String user;
	public String token;
	public String paymentMethod;
}
