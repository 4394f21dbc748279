/*
 * One purchase entry; name, end_time and number fill a PurchaseMainAdapter row.
 */
package com.lanmetro.app.purchaseagent.info;

public class PurchaseMainInfo {

	public String id;
	public String number;
	public String name;
	public String end_time;
	
}
