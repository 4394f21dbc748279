/*
 * Public String fields of one purchasable good, shown in PurchaseGoodsAdapter rows.
 */
package com.lanmetro.app.purchaseagent.info;

public class PurchaseGoodInfo {

	public String photo;
	public String name;
	public String price;
	public String specifications;
	public String brand;
	public String id;
}
