/*
 * Holds the strings of a submitted order: room title, dates, amount, person, contact, payment
 * type, total and order id.
 */
package com.lanmetro.app.hotel.info;

public class HotelSubmitSuccessInfo {
    public String roomTitle;
	public String startDate;
	public String endDate;
	public String amount;
	public String person;
	public String phone;
	public String email;
	public String payType;
	public String totalPrice;
	public String orderId;
}
