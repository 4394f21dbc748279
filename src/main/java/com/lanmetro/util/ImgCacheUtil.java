/*
 * Central image loading through Universal Image Loader, with one shared options set: RGB_565,
 * memory and disk caching, EXIF handling and a 100 ms fade-in. The String overload prefixes
 * relative paths with imgHeaderPath. The Uri overload passes its text straight through. The
 * listener overload resolves the path via GreenlandUrlManager instead.
 */
package com.lanmetro.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.lanmetro.netapi.GreenlandUrlManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImgCacheUtil {

	/**
	 * Lazy singleton with no synchronisation; concurrent first calls could each build an instance.
	 */
	private static ImgCacheUtil imgCacheUtil;
	/**
	 * Global prefix for relative image paths; while it is empty, relative paths are passed on
	 * unchanged.
	 */
	public static String imgHeaderPath = "";
	private DisplayImageOptions options ;
	
	public static ImgCacheUtil getInstance(){
		if(imgCacheUtil == null){
			imgCacheUtil = new ImgCacheUtil();
		}
		return imgCacheUtil;
	}
	
	private ImgCacheUtil(){
		 // RGB_565 drops alpha and uses two bytes per pixel, so transparent images lose their
		 // transparency.
		 options = new DisplayImageOptions.Builder()
		    	.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
		    	
	}
	
	public  void setImage(ImageView imageView, String imgUrl) {
		
		// Null is normalised to an empty string, so displayImage never receives null from this
		// overload.
		if(imgUrl == null || imgUrl.isEmpty()){
			imgUrl = "";
		}else{
			// 非完整地址时拼接图片地址前缀
			if( !imgUrl.startsWith("http:") && 
					!imgUrl.startsWith("https:") && 
					!imgUrl.startsWith("drawable:") && 
					!imgUrl.startsWith("file:") && 
					!imgUrl.startsWith("content:") && 
					!imgUrl.startsWith("assets:") ){
				// Example: with imgHeaderPath "H/", "a.png" becomes "H/a.png", while "file:x" is
				// left untouched.
				imgUrl = imgHeaderPath + imgUrl;
			}
		}
		
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
	}
	
	public  void setImage(ImageView imageView, Uri imgUrl) {
		// A null Uri throws here.
		String finalUrl = imgUrl.toString();
		
		ImageLoader.getInstance().displayImage(finalUrl, imageView, options);
	}
	
	public void setImage(ImageView imageView, String imgUrl,SimpleImageLoadingListener simpleImageLoadingListener) {
		// The view's context is cast to Activity, so a view built from another context type throws
		// ClassCastException.
		String finalUrl = GreenlandUrlManager.getInstance().getImageUrl((Activity)imageView.getContext(), imgUrl);
		
		ImageLoader.getInstance().displayImage(finalUrl, imageView, options ,simpleImageLoadingListener);
	}
}
