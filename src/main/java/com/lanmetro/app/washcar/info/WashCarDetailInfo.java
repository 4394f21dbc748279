package com.lanmetro.app.washcar.info;

import java.util.List;

/**
 * [Description] 洗车详情Bean
 */
public class WashCarDetailInfo {

	public String address; //": "MERCHANT_ADDRESS",
	public List<String> img_urls; //": "图片url列表",
	public String introduce; // "": "商户介绍",
	public String tel; //": "系统预设电话",
	/**
	 * Each entry holds item, content and fee as strings.
	 */
	public List<ServiceInfo> service; //": "服务内容"
	public String service_time;

}
