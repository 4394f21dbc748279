/*
 * Public-field holder: int imgUrl plus title and summary strings.
 */
package com.lanmetro.app.food.info;

public class ListInfo {

	public int imgUrl;
	public String title;
	public String summary;
}
