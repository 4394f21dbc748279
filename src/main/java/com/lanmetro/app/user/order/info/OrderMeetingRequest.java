/*
 * Holds one page of meeting orders with the page count, kept here as a string.
 */
package com.lanmetro.app.user.order.info;

import java.util.List;

public class OrderMeetingRequest {
	public String totalPage;
	public List<OrderMeetingInfo> infos;
}
