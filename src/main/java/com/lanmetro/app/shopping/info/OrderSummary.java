package com.lanmetro.app.shopping.info;

/*****************************
 * 订单结算完成返回结果
 *****************************/
public class OrderSummary {
	/*存放商家订单id*/
	public String orderId;
	/*存放商家订单编号*/
	public String orderNo;
}
