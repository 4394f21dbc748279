/*
 * Holds one ticket kind sold by a cinema: its name, price and id.
 */
package com.lanmetro.app.movie.info;

/******
 * 电影院售卖电影票
 *
 */
public class TicketSummaryInfo{
	public String name;
	public String price;
	public String id;
}
