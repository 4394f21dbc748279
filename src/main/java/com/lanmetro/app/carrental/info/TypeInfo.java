/*
 * Plain holder whose single name field is the whole type option.
 */
package com.lanmetro.app.carrental.info;

/**
 * One car type of the type filter, filled by Gson.
 */
public class TypeInfo {
	public String name;
}
