/*
 * One fee row: standard_zero is the label, the other three are optional fee texts shown by
 * ParkDetailAdapter.
 */
package com.lanmetro.app.park.info;

public class ParkSpendInfo {
	// key
	public String standard_zero;
	public String standard_one;
	public String standard_two;
	public String standard_three;
}
