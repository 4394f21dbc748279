/*
 * Holds one cinema's details as strings, along with lists of the tickets it sells and the films it
 * shows.
 */
package com.lanmetro.app.movie.info;

import java.util.List;

/***********
 * 电影院信息
 *
 */
public class CimemaDetailInfo {
	public String cinema_name;
	public String location;
	public String tel;
	public String img_url;
	public List<TicketSummaryInfo> ticketId_list;
	public List<Movieshowinfo> movie_show_info;
}
