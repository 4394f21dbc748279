/*
 * Plain holder of a status string and a message string.
 */
package com.lanmetro.app.park.info;

public class ParkResultInfo {
	public String status;
	public String message;
}
