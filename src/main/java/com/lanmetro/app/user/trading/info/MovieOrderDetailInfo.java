/*
 * Data holder for a movie order's details; ticketStatus is a list of the per-ticket entries that
 * TicketDialog filters.
 */
package com.lanmetro.app.user.trading.info;

import com.lanmetro.app.user.MapInfo;

import java.util.ArrayList;

public class MovieOrderDetailInfo{
	
	public MapInfo status;
	
	public String orderNo;
	
	public String title;
	
	public ArrayList<MovieDetailListInfo> ticketStatus;
	
	public String orderDate;
	
	public String imgUrl;
	
	public String price;
	
	public String expDate;

	public String orderPrice;
	
}
