/*
 * Groups a ShopComment list with a totalPage string and a CommentNum list.
 */
package com.lanmetro.app.food.info;

import com.lanmetro.util.info.CommentNum;

import java.util.ArrayList;

public class ShopCommentData {

	public String totalPage;
	public ArrayList<ShopComment> shopComment;
	public ArrayList<CommentNum> commentNum;
}
