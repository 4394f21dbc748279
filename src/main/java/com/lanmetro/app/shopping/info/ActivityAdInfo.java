/*
 * Ad entry pairing an image URL string with a web URL string.
 */
package com.lanmetro.app.shopping.info;

public class ActivityAdInfo {

	public String imgUrl;
	public String webUrl;

}
