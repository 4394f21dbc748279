/*
 * Public-field bundle for one order line: shop, goods, quantity, cart id and chosen attributes.
 */
package com.lanmetro.app.shopping.info;

import com.lanmetro.app.shopping.model.SelectedInfo;

import java.util.ArrayList;

/******************************
 * 订单结算前封装
 ******************************/
public class OrderInfo {
	/*存放商家id*/
	public String shopId;
	/*存放物品的id*/
	public String goodsId;
	/*存放物品的数量*/
	public String num;
	public String cartId;
	/**
	 * Attribute choices for this line, as SelectedInfo id pairs.
	 */
	public ArrayList<SelectedInfo> selectedList;
	public String id;
}
