/*
 * Plain holder for one review: shop, author, date, text, star rating, average price and image
 * URLs.
 */
package com.lanmetro.util.info;

import java.util.ArrayList;

// 该类用作一条评论
public class CommentInfo {
	public String shopImgUrl;
	public String shopId;
	public String commentID;
	public String commentPersonName;
	public String commentDate;
	public String commentContent;
	public String star;   //评分  ****
	public String averagePrice;
	
	public ArrayList<String> commentImgs;
}
