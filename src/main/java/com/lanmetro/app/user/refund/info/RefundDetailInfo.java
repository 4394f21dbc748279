/*
 * Carries the details of one refund as public fields: order and refund numbers, order and refund
 * status, reason, goods list, image URLs, description and rejection reason.
 */
package com.lanmetro.app.user.refund.info;

import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.trading.info.GoodsInfo;

import java.util.ArrayList;

public class RefundDetailInfo {
	public String id;
	public String orderNo;
	public String refundOrderNo;
	public String totolPrice;
	public MapInfo orderStatus;
	public MapInfo refundStatus;
	public String refundReason;
	public ArrayList<GoodsInfo> goodsList;
	public ArrayList<String> imgUrls;
	public String description;
	public String rejectedReason;
}
