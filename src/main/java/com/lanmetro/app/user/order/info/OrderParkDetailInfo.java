/*
 * Holds one parking order's detail, where status is a plain string rather than a MapInfo pair.
 */
package com.lanmetro.app.user.order.info;

public class OrderParkDetailInfo {
	
    public String id;//原mailId
	public String orderDate;
	public String status;
	public String parkingName;
	public String address;
	public String tel;
	public String parkId; //停车场id
	public String arriveDate;//到达时间
	public String orderPerson; //下单人
	public String otherTips;
	public String imgUrl;
}
