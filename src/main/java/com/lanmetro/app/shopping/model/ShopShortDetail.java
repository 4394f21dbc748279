/*
 * Brief shop entry: id, logo, name, type, and goods, praise and sales counts, all strings.
 */
package com.lanmetro.app.shopping.model;

public class ShopShortDetail {

	public String shopId;
	
	public String shopLogo;
	
	public String shopName;
	
	public String shopType;
	
	public String shopGoodsNum;
	
	public String shopPraiseNum;
	
	public String shopSalesNum;
}
