/*
 * One entry of the parking-lot list; the space counts are kept as strings.
 */
package com.lanmetro.app.park.info;

import java.util.List;

/**
 * 
 * 停车场列表info
 */
public class ParkListInfo {
	public String id;
	public String name;
	public String remainder_num;
	public String total_num;
	public List<String> img_urls;
}
