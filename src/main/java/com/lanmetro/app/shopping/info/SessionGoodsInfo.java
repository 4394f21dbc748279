/*
 * A loaded Drawable image with the goods title and price strings.
 */
package com.lanmetro.app.shopping.info;

import android.graphics.drawable.Drawable;

/*商品详情信息JavaBean*/
public class SessionGoodsInfo {
	public Drawable img;
	public String title;
	public String price;
}
