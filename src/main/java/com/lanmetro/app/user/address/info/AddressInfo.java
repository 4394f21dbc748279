/*
 * Mutable address record the adapter edits in place; isDefaultAddress holds "1" or "0", and type
 * is set before each request.
 */
package com.lanmetro.app.user.address.info;

public class AddressInfo {

	public String id;

	public String name;
	public String tel;

	public String addressDetial;
	public String regionAddress;
	public String postCode;

	public String isDefaultAddress;

	public String type;
}
