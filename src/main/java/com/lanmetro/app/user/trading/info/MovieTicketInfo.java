/*
 * Row model that MovieTicketAdapter binds; price and num are strings passed into format resources.
 */
package com.lanmetro.app.user.trading.info;

public class MovieTicketInfo {
	
	public String cinemaId;
	public String id;
	public String orderNo;
	public String title;
	public String status;
	public String orderDate;
	public String imgurl;
	public String price;
	public String num;
	public String expDate;
	
}
