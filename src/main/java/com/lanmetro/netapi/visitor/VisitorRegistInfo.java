/*
 * Plain field holder for a visitor registration; VisitorRegistRequest copies each field into a
 * request parameter, sending license_plate only when it is non-null.
 */
package com.lanmetro.netapi.visitor;

import com.lanmetro.app.visitor.CarLicenseInfo;

import java.util.ArrayList;

public class VisitorRegistInfo {
	public String token;
	public String company;
	public String date;
	public String name;
	public String number;
	public String tel;
	public String visitor_tel;
    public ArrayList<CarLicenseInfo>  license_plate;
}
