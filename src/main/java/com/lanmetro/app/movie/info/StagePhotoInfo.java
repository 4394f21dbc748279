/*
 * Holds one film still: its image path and its id.
 */
package com.lanmetro.app.movie.info;

/****
 * 
 * 电影剧照response
 *
 */
public class StagePhotoInfo {
	public String img_url;//剧照地址
	public String id;
}
