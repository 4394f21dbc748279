/*
 * Holds one meeting-room order, with status as a MapInfo pair, devices as a list of strings, and
 * the rest as strings.
 */
package com.lanmetro.app.user.order.info;

import com.lanmetro.app.user.MapInfo;

import java.util.List;

public class OrderMeetingInfo {
	public MapInfo status;//": {},
	public String meettingName;
	public String meettingDate;//": "2014-02-28至2014-03-15",
	public String address;
	public String meettingTheme;
	public String imgUrl;
	public String id;//": 502,
	public String num;//":10,
	public List<String> devices;//":[投影仪]
}
