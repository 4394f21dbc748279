/*
 * Holds a room's capacity, address, device names and ordered time slots as public fields.
 */
package com.lanmetro.app.meetting.info;

import java.util.List;

public class MeetingDetailInfo {
	public String capacity;
	public String address;
	public List<String> device;
	public List<OrderedInfo> orderedInfo;

}
