/*
 * One page of goods comments: a CommentNum list, the total page count as a string, and
 * GoodsCommentInfo entries.
 */
package com.lanmetro.app.shopping.model;

import com.lanmetro.util.info.CommentNum;

import java.util.ArrayList;

public class GoodsCommentData {

	public ArrayList<CommentNum> commentNum;
	public String totalPage;
	public ArrayList<GoodsCommentInfo> goodsComment;
}
