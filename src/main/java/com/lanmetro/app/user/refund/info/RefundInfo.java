/*
 * Holds the fields of one refund list row, which RefundAdapter reads to fill its views.
 */
package com.lanmetro.app.user.refund.info;

import com.lanmetro.app.user.MapInfo;

public class RefundInfo {
	public String id;
	public MapInfo status;
	public String goodsImgUrl;
	public String goodsName;
	public String refundCost;
	public String shopName;
	public String refundDate;
}
