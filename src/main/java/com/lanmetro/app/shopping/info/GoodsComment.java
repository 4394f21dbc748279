/*
 * Goods id with its comment star value and content text, all strings.
 */
package com.lanmetro.app.shopping.info;

public class GoodsComment {

	public String goodsId;
	public String commentStar;
	public String commentContent;
}
