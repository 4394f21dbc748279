/*
 * One page of the parking-lot list, with the total number of pages.
 */
package com.lanmetro.app.park.info;

import java.util.ArrayList;

/**
 * 
 * 停车场列表
 */
public class ParkRequestInfo {
	public int totalPage;
	public ArrayList<ParkListInfo> parklist;
}
