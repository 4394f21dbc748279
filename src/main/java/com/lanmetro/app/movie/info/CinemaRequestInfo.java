/*
 * Pairs one page of cinema entries with the total page count, which is kept as a string.
 */
package com.lanmetro.app.movie.info;

import java.util.ArrayList;

public class CinemaRequestInfo {
	public ArrayList<CinemaInfo> infos;
	public String totalPage;//总页数	
}
