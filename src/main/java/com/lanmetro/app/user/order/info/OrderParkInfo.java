/*
 * Holds one parking order's list row, all as strings, including a plain-string status.
 */
package com.lanmetro.app.user.order.info;

public class OrderParkInfo {
	public String status;//订单状态
	public String reservationUser;//停车预约人
	public String id;//原mailId
	public String arriveDate;//":"2014-03-31至2015-03-31",
	public String orderDate; //"2014-03-29"
	public String parkingName;//":"A座地下车库",
	public String imgUrl;
}
