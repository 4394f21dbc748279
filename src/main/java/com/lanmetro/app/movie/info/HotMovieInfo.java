/*
 * Holds one film entry: its name, score, poster path, id and a flag.
 */
package com.lanmetro.app.movie.info;

public class HotMovieInfo {
	public String name;//电影名
	public String score;//总评分
	public String img_url;//海报路径
	public String id;
	public boolean flag;
}
