/*
 * Flat record for one goods entry: ids, name, price, quantity, image, cart, shop and freight as
 * strings, plus the chosen SelectedInfo attributes.
 */
package com.lanmetro.app.shopping.info;

import com.lanmetro.app.shopping.model.SelectedInfo;

import java.util.ArrayList;

public class GoodsCommonInfo {
	public String id;
	public String goodName;
	public String goodsPrice;
	public String goodsNum;
	public String goodsId;
	public String goodsImg;
	public String cartId;
	public String shopAddress;
	public String shopId;
	/**
	 * Text form of the attribute selection, kept beside the goodsSelectedInfoList list below.
	 */
	public String goodsDetailSelectedResult;
	/*********************************
	 * 记录物品属性选择结果
	 *********************************/
	public ArrayList<SelectedInfo> goodsSelectedInfoList;
	/***********************************************
	 * 运费
	 ***********************************************/
	public String goodsFreight;
}
