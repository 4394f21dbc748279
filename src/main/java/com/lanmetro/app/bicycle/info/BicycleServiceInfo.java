/*
 * Plain fields for one bicycle service entry; the list adapter displays them and passes id, name
 * and address on to the order screen.
 */
package com.lanmetro.app.bicycle.info;

public class BicycleServiceInfo {
	public String id;
	public String name;
	public String left_num;
	public String address;
	public String img_urls;
}
