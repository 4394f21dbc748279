/*
 * Public-field holder for one shop comment; score and price are kept as strings, and the images as
 * a list of URL strings.
 */
package com.lanmetro.app.food.info;

import java.util.ArrayList;

public class ShopComment{
	/** 评论id*/
	public String commentID;
	/** 评论人姓名*/
	public String commentPersonName;
	/** 评论时间*/
	public String commentDate;
	/** 商家评分*/
	public String star;
	/** 评论内容*/
	public String commentContent;
	/** 评论图片数组*/
	public ArrayList<String> commentImgs;

	public String shopId;
	/** 商家图片url*/
	public String shopImgUrl;
	/** 人均消费*/
	public String averagePrice;
}
