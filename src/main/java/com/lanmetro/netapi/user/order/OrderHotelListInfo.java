/*
 * Holds one Gson-filled page of hotel orders together with the total page count.
 */
package com.lanmetro.netapi.user.order;

import com.lanmetro.app.user.order.info.OrderHotelInfo;

import java.util.ArrayList;

/**酒店订单列表
 *
 */
public class OrderHotelListInfo {

	public int totalPage;
	public ArrayList<OrderHotelInfo> infos;

}
