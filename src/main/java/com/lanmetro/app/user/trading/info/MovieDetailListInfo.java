/*
 * One movie ticket; TicketDialog uses no as its selection key and compares status with the "unuse"
 * string.
 */
package com.lanmetro.app.user.trading.info;

public class MovieDetailListInfo {

	public String no;
	
	public String status;
	
}
