/*
 * Full detail for one goods entry: id, title, price, image URL list, marked flag, description,
 * shop data, freight, comment total and similarity. Numeric values such as price, freight and the
 * comment count are kept as strings, not numbers.
 */
package com.lanmetro.app.shopping.model;

import java.util.ArrayList;

public class GoodsDetail {

	/*物品的id号*/
	public String goodsId;
	/*物品的标题*/
	public String title;
	/*物品的价格*/
	public String price;
	/*物品图片地址集合*/
	public ArrayList<String> imgUrls;
	/************************************************
	 * 物品是否已收藏
	 ***********************************************/
	public String isMarked;
	/*物品的详细描述*/
	public String detailDescrip;
	/**
	 * Attribute groups for this goods entry; each GroupSuper carries its own list of GroupSub
	 * options.
	 */
	public ArrayList<GroupSuper> menuList;
	/****************************
	 * 商家id、商家名称
	 ****************************/
	public String shopId;
	public String shopName;
	/*****************
	 * 商家邮费
	 *****************/
	public String freight;
	/******************
	 * 商家地址
	 ******************/
	public String shopAddress;
	/*****************
	 * 商家Logo
	 *****************/
	public String shopLogo;
	/*****************
	 * 评论总数
	 *****************/
	public String allCommentNum;
	/************************************
	 * 相似度
	 ************************************/
	public String similarityValue;
}
