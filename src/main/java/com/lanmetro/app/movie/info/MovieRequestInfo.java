/*
 * Pairs one page of film entries with the total page count, which is kept as a string.
 */
package com.lanmetro.app.movie.info;

import java.util.List;

public class MovieRequestInfo {
	public List<HotMovieInfo> infos;
	public String totalPage;//总页数
}
