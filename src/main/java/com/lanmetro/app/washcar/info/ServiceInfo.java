package com.lanmetro.app.washcar.info;

/**
 * [Description] 服务
 */
public class ServiceInfo {

	/**
	 * Field names match the JSON keys, and the fee stays text.
	 */
	public String wash_item; //": "洗车项目",
	public String item_content; //": "项目内容 ",
	public String item_fee; //": "费用"

}
