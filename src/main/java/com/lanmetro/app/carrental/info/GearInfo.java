/*
 * Plain holder with no logic; GearView reports chosen gears by id.
 */
package com.lanmetro.app.carrental.info;

/**
 * One gearbox option of the gear filter, filled by Gson.
 */
public class GearInfo {
	public String id;
	public String name;
}
