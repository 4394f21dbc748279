package com.lanmetro.app.shopping.info;

import com.lanmetro.app.shopping.model.SelectedInfo;

import java.util.ArrayList;

/*购物车信息JavaBean*/
public class ShoppingCartInfo {
	/*物品在服务器端的id*/
	public String id;
	/*物品的名称*/
	public String title;
	/*物品的单价*/
	public String price;
	/*物品的图片地址*/
	public String imgUrl;
	/*该商品在购物车中代表的CardId*/
	public String cartId;
	/*输入框中的数量*/
	public String num = "1";
	/*记录该商品是否被选中*/
	public boolean chooseFlag = false;
	/******************
	 * shopId,商家id
	 ******************/
	public String shopId;
	/*******************
	 * shopAddress,商家地址
	 *******************/
	public String shopAddress;
	/*******************
	 * shopName,商家名称
	 *******************/
	public String shopName;
	/*********************************
	 * 记录物品属性选择结果
	 *********************************/
	public ArrayList<SelectedInfo> goodsSelectedInfoList;
	/*****************************
	 * 记录物品属性选择集合结果
	 *****************************/
	public String selectedResult;
	/******************
	 * goodsId,物品id
	 ******************/
	public String goodsId;
	/****************
	 * freight,运费
	 ****************/
	public String freight;
}
