/*
 * Public-field holder for one comment summary: every value is a String, including date and star,
 * except commentImgList, a list of image URL strings.
 */
package com.lanmetro.app.food.info;

import java.util.ArrayList;

/** 美食首页-最新点评对象*/
public class CommentSummaryInfo {
	public String commentID;
	/** 用户头像图片url*/
	public String commentHeaderImg;
	/** 用户名*/
	public String commentPersonName;
	/** 评价时间*/
	public String commentDate;
	/** 等级值*/
	public String commentStar;
	/** 评价内容*/
	public String commentContent;
	/** 下面所有图片*/
	public ArrayList<String> commentImgList;
	
	public String shopId;
	public String shopName;
	public String shopImgUrl;
}
