package com.lanmetro.app.movie.info;

/******
 * 
 * 电影订单信息
 *
 */
public class MovieOrderInfo {
	/**
	 * total_price is held apart from price and amount, and nothing here recomputes it.
	 */
	public String cinema;//影院名称
	public String price;//电影票价格
	public String phone;//联系电话
	public String amount;//数量
	public String total_price;//总价
}
