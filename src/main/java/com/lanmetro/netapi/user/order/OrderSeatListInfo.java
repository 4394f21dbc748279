/*
 * Holds one Gson-filled page of seat orders together with the total page count.
 */
package com.lanmetro.netapi.user.order;

import com.lanmetro.app.user.order.info.OrderSeatInfo;

import java.util.ArrayList;

public class OrderSeatListInfo {

	public int totalPage;
	public ArrayList<OrderSeatInfo> infos;

}
