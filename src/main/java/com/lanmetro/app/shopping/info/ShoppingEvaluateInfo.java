/*
 * Goods name, price, image URL and id, plus a star value and content text.
 */
package com.lanmetro.app.shopping.info;

public class ShoppingEvaluateInfo {

	public String name;
	public String price;
	public String imgUrl;
	public String id;
	public String star;
	public String content;
}
