/*
 * Describes one room: name, id, capacity, image URL, device names, and boxed Boolean morning and
 * afternoon availability that can be null.
 */
package com.lanmetro.app.meetting.info;

import java.util.List;

public class MeettingMainInfo {
	
	public String name;
	public String id;
	public String capacity;
	public String img_url;
	public Boolean am_available;
	public Boolean pm_available;
	public List<String> device;

}
