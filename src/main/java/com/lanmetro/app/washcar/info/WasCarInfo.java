package com.lanmetro.app.washcar.info;

import java.util.List;

/**
 * [Description] <洗车列表Bean>
 */

public class WasCarInfo {
	/**
	 * The adapter shows name, address and price and logs id.
	 */
	public String id; // "编号ID",
	public String name; //"名称",
	public String address; //"地址",
	public String price; // "价格",
	public List<String> img_urls; // "图片url列表"
	
}
