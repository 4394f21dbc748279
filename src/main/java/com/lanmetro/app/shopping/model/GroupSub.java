/*
 * Id and name of one item inside a GroupSuper group.
 */
package com.lanmetro.app.shopping.model;

public class GroupSub {

	public String id;
	public String name;
}
