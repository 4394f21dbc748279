/*
 * Plain holder with no logic; the id, name and letter are all strings.
 */
package com.lanmetro.app.carrental.info;

/**
 * One car brand with the initial letter it is grouped under, filled by Gson.
 */
public class BrandInfo {
	public String id;
	public String name;
	public String letter;
}
