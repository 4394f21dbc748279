/*
 * One comment entry: star value, author name, date and text as strings, a list of image URLs and
 * the comment's id.
 */
package com.lanmetro.app.shopping.model;

import java.util.ArrayList;

/******************************************
 * 物品评论详细条目
 ******************************************/
public class GoodsCommentInfo {

	public String star;
	public String commentPersonName;
	public String commentDate;
	public String commentContent;
	public ArrayList<String> commentImgs;
	public String commentID;
}
