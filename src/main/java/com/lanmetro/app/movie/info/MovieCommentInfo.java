/*
 * Holds a short film comment together with the commenter's avatar as a Drawable.
 */
package com.lanmetro.app.movie.info;

import android.graphics.drawable.Drawable;

/*****
 * 
 * 电影评论
 *
 */
public class MovieCommentInfo {

	public  Drawable header;//头像
	public String comment;//短评	
}
