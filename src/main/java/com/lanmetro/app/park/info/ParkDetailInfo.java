/*
 * Detail data of one parking lot: address, phone, images, payment types and fee rows.
 */
package com.lanmetro.app.park.info;

import java.util.List;

public class ParkDetailInfo {
	public String address;
	public String tel;
	public List<String> img_urls;
	public List<String> pay_type;
	public List<ParkSpendInfo> pay_content;
}
