/*
 * Gson target for one page of MovieTicketInfo entries and the total number of pages.
 */
package com.lanmetro.netapi.user.trading;

import com.lanmetro.app.user.trading.info.MovieTicketInfo;

import java.util.ArrayList;

public class MovieTicketListInfo {
	public ArrayList<MovieTicketInfo> infos;
	public int totalPage;
}
