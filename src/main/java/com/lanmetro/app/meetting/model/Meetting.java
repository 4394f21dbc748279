/*
 * Models a meeting room with a name, an image string, a capacity, six device booleans and morning
 * and afternoon free flags. Both parameterised constructors decode the device booleans from one
 * int bitmask using the bit constants, and the longer one also takes the capacity. After
 * construction each flag is independent and changes only through its setter. A static map shared
 * by all instances links the key "无线" to the WIFI bit.
 */
package com.lanmetro.app.meetting.model;

import android.content.Context;

import java.util.HashMap;

public class Meetting
{
	/**
	 * Public and mutable, so any code can add keys; the static block below adds the only entry
	 * when the class loads.
	 */
	public static HashMap<String, Integer> map = new HashMap<String, Integer>();

	/**
	 * Each constant is a distinct bit (1, 2, 4, 8, 16, 32), so flags combine with OR: MICROPHONE |
	 * PROJECTOR is 6.
	 */
	public static final int H24 = 1;
	public static final int MICROPHONE = 1 << 1;
	public static final int PROJECTOR = 1 << 2;
	public static final int SECURITY = 1 << 3;
	public static final int VEDIO = 1 << 4;
	public static final int WIFI = 1 << 5;
	
	
	
	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	private String name;
	private String img;
	private boolean h_24;
	private boolean microphone;
	private boolean projector;
	private boolean security;
	private boolean vedio;
	private boolean wifi;
	private boolean free_am;
	private boolean free_pm;
	private String capacity;
	
	static{
		map.put("无线", WIFI);
	}
	
	public Meetting()
	{	
	}
	
	/**
	 * Leaves capacity null, so getCapacity returns null for rooms built this way.
	 */
	public Meetting(String img, String name, int devices, boolean free_am, boolean free_pm)
	{
		this.img = img;
		this.name = name;
		// Each flag tests only its own bit: devices 6 sets microphone and projector and leaves the
		// other four false, and bits above 32 are ignored.
		microphone = (devices & MICROPHONE) == MICROPHONE;
		projector = (devices & PROJECTOR) == PROJECTOR;
		security = (devices & SECURITY) == SECURITY;
		vedio = (devices & VEDIO) == VEDIO;
		wifi = (devices & WIFI) == WIFI;
		h_24 = (devices & H24) == H24;
		this.free_am = free_am;
		this.free_pm = free_pm;
	}
	
	
	/**
	 * Uses the same bit decoding as the shorter constructor and keeps mCapacity exactly as given.
	 */
	public Meetting(Context context, String imgResouceId, String name, int devices, boolean free_am, boolean free_pm, String mCapacity)
	{
		this.img = imgResouceId;
		this.name = name;
		microphone = (devices & MICROPHONE) == MICROPHONE;
		projector = (devices & PROJECTOR) == PROJECTOR;
		security = (devices & SECURITY) == SECURITY;
		vedio = (devices & VEDIO) == VEDIO;
		wifi = (devices & WIFI) == WIFI;
		h_24 = (devices & H24) == H24;
		this.free_am = free_am;
		this.free_pm = free_pm;
		this.capacity = mCapacity;
	}


	public String getImg()
	{
		return img;
	}
	public String getName()
	{
		return name;
	}
	
	public boolean isFree_am()
	{
		return free_am;
	}
	public boolean isFree_pm()
	{
		return free_pm;
	}
	public boolean isH_24()
	{
		return h_24;
	}
	public boolean isMicrophone()
	{
		return microphone;
	}
	public boolean isProjector()
	{
		return projector;
	}
	public boolean isSecurity()
	{
		return security;
	}
	public boolean isVedio()
	{
		return vedio;
	}
	public boolean isWifi()
	{
		return wifi;
	}
	public void setFree_am(boolean free_am)
	{
		this.free_am = free_am;
	}
	public void setFree_pm(boolean free_pm)
	{
		this.free_pm = free_pm;
	}
	public void setH_24(boolean h_24)
	{
		this.h_24 = h_24;
	}
	
	public void setImg(String img)
	{
		this.img = img;
	}
	public void setMicrophone(boolean microphone)
	{
		this.microphone = microphone;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setProjector(boolean projector)
	{
		this.projector = projector;
	}
	public void setSecurity(boolean security)
	{
		this.security = security;
	}
	public void setVedio(boolean vedio)
	{
		this.vedio = vedio;
	}
	public void setWifi(boolean wifi)
	{
		this.wifi = wifi;
	}
}
