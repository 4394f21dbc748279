package com.lanmetro.util.define;

/**
 * 通知用到的KEY,已经消息定义在此
 */
public class Key4BroadCast {
	/**
	 * 把商品添加到购物车
	 */
	public static final String ADD_GOODS_2_CART = "add2Cart";
}
