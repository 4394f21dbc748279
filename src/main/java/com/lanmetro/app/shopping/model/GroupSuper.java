/*
 * Named group whose GroupSub list starts empty, so it is not null after construction.
 */
package com.lanmetro.app.shopping.model;

import java.util.ArrayList;

public class GroupSuper {

	public String id;
	public String name;
	public ArrayList<GroupSub> menuItems = new ArrayList<GroupSub>();
}
