/*
 * Plain holder pairing an id string with a name string, both public.
 */
package com.lanmetro.app.user;

public class MapInfo {
	public String id;
	public String name;
}
