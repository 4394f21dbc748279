/*
 * One cart line with goods, price, quantity, cart, shop and freight values as strings plus the
 * chosen SelectedInfo attributes; unlike ShoppingCartInfo it has no selection flag and no default
 * quantity.
 */
package com.lanmetro.app.shopping.info;

import com.lanmetro.app.shopping.model.SelectedInfo;

import java.util.ArrayList;

public class ShoppingCartSummary {

	public String id;
	public String title;
	public String price;
	public String imgUrl;
	public String num;
	public String cartId;
	public String shopId;
	public String shopAddress;
	public String shopName;
	public ArrayList<SelectedInfo> goodsSelectedInfoList;
	public String selectedResult;
	public String goodsId;
	public String freight;
}
