/*
 * Plain holder for one notification: image URL, title, link and time strings.
 */
package com.lanmetro.app.notify.info;

public class NotifyInfo{
	
	public String img_url;
	
	public String title;
	
	public String url;
	
	public String time;
	
}
