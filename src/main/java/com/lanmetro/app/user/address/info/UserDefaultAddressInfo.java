package com.lanmetro.app.user.address.info;

/**
 * Kept in the app's user info. It is filled from an AddressInfo when that address is moved to the
 * front.
 */
public class UserDefaultAddressInfo {
	/*
	 * 地址 id
	 */
	public String id;
	/*
	 * 联系人
	 */
	public String name;
	/*
	 * 联系电话
	 */
	public String tel;

	/*
	 * 地区，所在省市区
	 */
	public String regionAddress;

	/*
	 * 具体地址
	 */
	public String addressDetial;

	/*
	 * 邮政编码
	 */
	public String postCode;

	/*
	 * 是否是默认地址：1是,0不是
	 */
	public String isDefaultAddress;
}
