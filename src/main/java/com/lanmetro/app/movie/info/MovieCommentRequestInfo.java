/*
 * Holds one page of film comments, the total page count as a string, and the matching comment
 * counts.
 */
package com.lanmetro.app.movie.info;

import com.lanmetro.util.info.CommentNum;

import java.util.ArrayList;

public class MovieCommentRequestInfo {
	public ArrayList<MovieCommentListInfo> infos;
	public String totalPage;//总页数
	public ArrayList<CommentNum> commentNum;//对应的评论数
}
