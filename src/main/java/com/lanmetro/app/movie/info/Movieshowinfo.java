/*
 * Holds a film that is also showing at a cinema: its name, poster path and id.
 */
package com.lanmetro.app.movie.info;

/****
 * 电影院同场上映电影
 *
 */
public class Movieshowinfo {
	
	public String name;//电影名
	public String img_url;//电影海报
	public String id;
}
