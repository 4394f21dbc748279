/*
 * Plain holder with no logic: an id and a display name.
 */
package com.lanmetro.app.carrental.info;

/**
 * One pick-up store, filled by Gson from the store list.
 */
public class StoreInfo {
	public String id;
	public String name;
}
