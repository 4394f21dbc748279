/*
 * Holds a purchase-list detail response that Gson fills in PurchaseListDetailRequest.
 */
package com.lanmetro.netapi.purchase;

import com.lanmetro.app.purchaseagent.info.PurchaseGoodInfo;

import java.util.ArrayList;

/**
 * 采购清单详情信息
 */
public class PurchaseDetailInfo {
	
	public String description;//描述信息
	/**
	 * Gson fills this by field name, so the JSON key must be infos.
	 */
	public ArrayList<PurchaseGoodInfo> infos;
}
