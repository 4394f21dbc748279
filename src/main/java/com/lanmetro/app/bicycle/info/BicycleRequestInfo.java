/*
 * A list of bicycle service entries together with a total page count.
 */
package com.lanmetro.app.bicycle.info;

import java.util.ArrayList;

public class BicycleRequestInfo {
	public ArrayList<BicycleServiceInfo> bicyclelist;
	public int totalPage;	
}
