/*
 * Plain holder for one confirmation row; all values, prices included, are Strings.
 */
package com.lanmetro.app.purchaseagent.info;

public class PurchaseConfirmInfo {
	public String goodsId;
	public String goodsName;
	public String goodsPrice;
	public String goodsNum;
	public String goodsSum;
}
