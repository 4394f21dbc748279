/*
 * Plain holder for one customer row: image, name, contact, phone.
 */
package com.lanmetro.app.office.info;

import android.graphics.drawable.Drawable;

public class CustomerInfo {
	public Drawable image;
	public String name;
	public String contactor;
	public String tel;
}
