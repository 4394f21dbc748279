/*
 * Plain data holder for one item's name, price text and image URL.
 */
package com.lanmetro.app.canteen.info;

public class CanteenDetailInfo {
	public String name;
	public String price;
	public String img_url;
}
