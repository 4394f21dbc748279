package com.lanmetro.app.movie.info;

/****
 * 
 * 电影评论列表
 *
 */
public class MovieCommentListInfo {
	public String commenter;//评论人
	public String comment;//评论内容
	
	/**
	 * Rating is a string, so parse it before comparing or summing.
	 */
	public String star;//评论等级
	public String id;
	public String time;//评论时间
}
