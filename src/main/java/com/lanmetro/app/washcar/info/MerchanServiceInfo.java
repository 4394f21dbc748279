package com.lanmetro.app.washcar.info;

/**
 * [Description] 商户服务详情Bean
 */
public class MerchanServiceInfo {

	/**
	 * Fields mirror the JSON keys, and price stays text.
	 */
	public String price; // "price": "1",
	public String content; // "content": "套餐内容",
	public String project; // "project": "精品套餐"

}
