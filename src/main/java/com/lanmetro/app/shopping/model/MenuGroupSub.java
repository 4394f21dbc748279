/*
 * Typed menu item whose checked flag starts false until something sets it.
 */
package com.lanmetro.app.shopping.model;

public class MenuGroupSub {

	public String id;
	public String name;
	public String type;
	public boolean checked = false;
}
