/*
 * Holds one Gson-filled page of car-owner orders together with the total page count.
 */
package com.lanmetro.netapi.user.order;

import com.lanmetro.app.user.order.info.OrderCarInfo;

import java.util.ArrayList;

/**车主订单列表
 *
 */
public class OrderCarListInfo {

	public int totalPage;
	public ArrayList<OrderCarInfo> infos;

}
