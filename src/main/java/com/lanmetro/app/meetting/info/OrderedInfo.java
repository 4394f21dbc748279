/*
 * Holds a slot's start and end times and name; MeetingDetailDateAdapter treats the name "空闲" as
 * bookable.
 */
package com.lanmetro.app.meetting.info;

public class OrderedInfo {
	public String start_time;
	public String end_time;
	public String name;

}
