package com.lanmetro.app.repair.info;

/**
 * 图片 info bean
 * 
 */
public class PhotoInfo {
	
	/**图片路径******/
	public String image;
}
