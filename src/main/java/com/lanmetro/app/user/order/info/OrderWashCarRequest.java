/*
 * Holds one page of car-wash orders plus the total page count as an int.
 */
package com.lanmetro.app.user.order.info;

import java.util.List;

public class OrderWashCarRequest {
	public int totalPage;
	public List<OrderWashCarInfo>  infos;
}
