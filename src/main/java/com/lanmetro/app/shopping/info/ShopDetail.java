/*
 * Shop detail with id, name, logo, background image, goods counts and isMarked, all held as
 * strings.
 */
package com.lanmetro.app.shopping.info;

public class ShopDetail {

	public String shopId;
	public String shopName;
	public String shopLogo;
	public String shopBackgroundImg;
	public String allGoodsNum;
	public String newGoodsNum;
	public String isMarked;
}
