/*
 * Goods id, image URL, name and price, all held as strings.
 */
package com.lanmetro.app.shopping.info;

public class GoodsEvaluateInfo {

	public String id;
	public String imgUrl;
	public String name;
	public String price;
}
