/*
 * Brief goods entry: id, image, synopsis, price and volume, all strings.
 */
package com.lanmetro.app.shopping.model;

public class GoodsShortDetail {

	public String goodsId;
	
	public String goodsImg;
	
	public String goodsSynopsis;
	
	public String goodsPrice;
	
	public String goodsVolume;
}
