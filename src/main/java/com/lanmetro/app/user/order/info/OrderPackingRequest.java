/*
 * Holds one page of parking orders plus the total page count as an int.
 */
package com.lanmetro.app.user.order.info;

import java.util.List;

public class OrderPackingRequest {
	public int totalPage;
	public List<OrderParkInfo> infos;
}
