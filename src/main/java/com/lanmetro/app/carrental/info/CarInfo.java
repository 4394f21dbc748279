/*
 * Plain holder with no logic; price and volume are kept as strings, not numbers.
 */
package com.lanmetro.app.carrental.info;

import java.util.ArrayList;

/**
 * One rentable car of the car list, filled by Gson.
 */
public class CarInfo {
	public String id;
	public String name;
	public String price;
	public String volume;
	public String info;
	public ArrayList<String> img_urs;
}
