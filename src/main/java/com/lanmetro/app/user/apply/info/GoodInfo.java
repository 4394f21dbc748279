package com.lanmetro.app.user.apply.info;

/**
 * One purchased item. Price and count stay strings until formatted for display.
 */
public class GoodInfo {
	public String name;//商品名称
	public String price;//商品价格
	public String num;//购买数量
}
