/*
 * Typed menu group whose MenuGroupSub list starts empty, so items can be added without a null
 * check.
 */
package com.lanmetro.app.shopping.model;

import java.util.ArrayList;

public class MenuGroupSuper {
	public String id;
	public String name;
	public String type;
	public ArrayList<MenuGroupSub> menuItems4Type = new ArrayList<MenuGroupSub>();
}
