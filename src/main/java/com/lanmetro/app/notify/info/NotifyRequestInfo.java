/*
 * Holds one page of notification entries and the total page count.
 */
package com.lanmetro.app.notify.info;

import java.util.LinkedList;

public class NotifyRequestInfo {
	
	public LinkedList<NotifyInfo> informationLists;
	
	public int totalPage;

}
