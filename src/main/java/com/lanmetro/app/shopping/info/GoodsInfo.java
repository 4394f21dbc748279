/*
 * One goods entry: id, title, price and image URL as strings.
 */
package com.lanmetro.app.shopping.info;

/*物品信息JavaBean*/
public class GoodsInfo {

	public String id;
	public String title;
	public String price;
	public String imgUrl;
}
