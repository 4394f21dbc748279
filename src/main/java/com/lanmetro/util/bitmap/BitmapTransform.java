/*
 * Static helpers that move bitmaps between external storage files, app resources, Base64 strings
 * and drawables. The save and both read methods first check that external storage is mounted; if
 * it isn't, they show a Toast and return null. Saving compresses the bitmap at quality 100 into
 * memory and then writes those bytes to the target file. The sized read decodes twice: once for
 * the bounds only, then again with a subsample factor, before scaling to the exact requested size.
 */
package com.lanmetro.util.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapTransform {

	/**
	 * 将bitmap图片存入SD卡
	 * @param bitmap 要存入的图片
	 * @param saveName 保存的名称
	 * @param saveFolderPath 要保存的文件夹路径
	 * @param saveType 要保存的格式
	 * @param context 上下文
	 * @return 返回要保存的路径,失败返回null
	 */
	@SuppressLint({ "SdCardPath", "NewApi", "SimpleDateFormat" })
	public static String saveBitmapToSDCard(Bitmap bitmap, String saveName, String saveFolderPath, Bitmap.CompressFormat saveType, Context context){
		//检测SD卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Defaults used when saveType is null: PNG with a ".png" extension.
		Bitmap.CompressFormat saveFormat = Bitmap.CompressFormat.PNG;
		String fatherPath = null;
		String formatStr = ".png";
		String path = null;
		if(!sdCardExist){
			Toast.makeText(context, "no sdcard", Toast.LENGTH_LONG).show();
		}else{
			fatherPath = Environment.getExternalStorageDirectory().getPath();
			fatherPath = fatherPath + "/";
			// The "yyyyMMddHHmmss" timestamp is the file name unless a non-empty saveName replaces
			// it.
			SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
			String saveTime = time.format(new Date());
			if(bitmap == null){
				return null;
			}else{
				if(saveName != null && !"".equals(saveName)){
					saveTime = saveName;
				}
				if(saveFolderPath != null && !"".equals(saveFolderPath)){
					//判断是否存在保存路径
					File fileFolder = new File(fatherPath + saveFolderPath);
					if(!fileFolder.exists()){
						// mkdir creates only the last folder, so every parent of saveFolderPath
						// must already exist under the storage root.
						fileFolder.mkdir();
					}
					fatherPath = fatherPath + saveFolderPath + "/";
				}
				//设置保存格式
				if(saveType != null){
					saveFormat = saveType;
					// Only JPEG and PNG change the extension; any other format keeps ".png" while
					// still being encoded in that format.
					if(saveFormat == Bitmap.CompressFormat.JPEG){
						formatStr = ".jpg";
					}else if(saveFormat == Bitmap.CompressFormat.PNG){
						formatStr = ".png";
					}
				}
				// For example, saveName "a", folder "pics" and JPEG give root + "/pics/a.jpg".
				path = fatherPath + saveTime + formatStr;
				try {
					//判断文件是否已经存在
					File file = new File(path);
					if(file.exists()){
						file.delete();
						file.createNewFile();
					}
					//将要存储的图片压缩
					ByteArrayOutputStream steam = new ByteArrayOutputStream();
					// Quality 100 is the highest setting for JPEG; PNG is lossless and ignores it.
					bitmap.compress(saveFormat, 100, steam);
					//获取需要解析的字节数组
					byte[] buffer = steam.toByteArray();
					RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
					accessFile.write(buffer);
					steam.close();
					accessFile.close();
				} catch (IOException e) {
					Log.e("Error",e.toString());
					// Any IOException turns the result into null, so callers can't tell the
					// failure apart from a missing bitmap.
					path = null;
				}
			}
		}
		// Still null here when no storage was mounted.
		return path;
	}
	
	/**
	 * 读取SD卡图片
	 * @param path 文件的地址
	 * @param context 上下文
	 * @return 返回Bitmap,如果不存在返回null
	 */
	public static Bitmap readSDCardToBitmap(String path, Context context){
		//检测SD卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(!sdCardExist){
			Toast.makeText(context, "no sdcard", Toast.LENGTH_LONG).show();
		}else{
			if(path == null || "".equals(path)){
				return null;
			}else{
				File file = new File(path);
				//检测是否存在该文件
				if(!file.exists()){
					//不存在返回空
					Toast.makeText(context, "path is fail", Toast.LENGTH_LONG).show();
					return null;
				}else{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					// Decodes at full size with 32-bit colour; decodeFile returns null if the file
					// is not a decodable image.
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap bitmap = BitmapFactory.decodeFile(path, options);
					return bitmap;
				}
			}
		}
		return null;
	}
	
	/**
	 * 读取SD卡图片(会自动转换为传入的指定的大小)
	 * @param path 图片地址
	 * @param newWidth 缩放后的宽
	 * @param newHeight 缩放后的高
	 * @param context 上下文
	 * @return 返回Bitmap, 如果不存在或失败返回null
	 */
	public static Bitmap readSDCardToBitmap(String path, int newWidth, int newHeight, Context context){
		Bitmap bitmap = null;
		//检测SD卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(!sdCardExist){
			Toast.makeText(context, "no sdcard", Toast.LENGTH_LONG).show();
			return bitmap;
		}else{
			if(path == null || "".equals(path)){
				return bitmap;
			}else{
				File file = new File(path);
				//检测是否存在该文件
				if(!file.exists()){
					//不存在返回空
					Toast.makeText(context, "path is fail", Toast.LENGTH_LONG).show();
					return bitmap;
				}else{
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode returns no bitmap and just fills outWidth and
					// outHeight.
					options.inJustDecodeBounds = true;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					BitmapFactory.decodeFile(path, options);
					// 获得图片的宽，高 
					int width = options.outWidth;
					int height = options.outHeight;
					// 设定宽度比例 
					if(newWidth <= 0 || newHeight <= 0){
						newWidth = width;
						newHeight = height;
					}
					float scale = 1f;
					// For example, a 1000x600 image with a 200x200 target gives ratios 5 and 3.
					// The larger one, 5, becomes inSampleSize, and the decoder rounds it down to a
					// power of two (4). That yields 250x150.
					if (width > newWidth || height > newHeight) {
						float widthScale = (float) width / newWidth;
						float heightScale = (float) height / newHeight;
						scale = Math.max(widthScale, heightScale); //图片的缩放比例最大的一位
					}
					options.inJustDecodeBounds = false;
					// The cast truncates the float, so a ratio of 1.9 samples at 1.
					options.inSampleSize = (int) scale;
					Bitmap decoded = BitmapFactory.decodeFile(path, options);
					if(decoded == null){
						return null;
					}
					// Stretches to exactly newWidth x newHeight, so the aspect ratio is not kept;
					// in the example, 250x150 becomes 200x200.
					bitmap = Bitmap.createScaledBitmap(decoded, newWidth, newHeight,
							true);
					return bitmap;
				}
			}
		}
	}
	
	/**
	 * 读取资源文件中的图片
	 * @param resourceID
	 * @param context
	 * @return
	 */
	public static Bitmap resourceToBitmap(int resourceID, Context context){
		return BitmapFactory.decodeResource(context.getResources(), resourceID);
	}
	
	/**
	 * 将Base64StrDate转换为Bitmap
	 * @param strDate
	 * @return  返回BImap, 失败返回null
	 */
	public static Bitmap StrDateToBitmap(String strDate){
		if(strDate == null || "".equals(strDate)){
			return null;
		}else{
			byte[] imgbyte;
			try {
				// decode throws IllegalArgumentException on malformed Base64, which is mapped to
				// null.
				imgbyte = Base64.decode(strDate, Base64.DEFAULT);
			} catch (IllegalArgumentException e) {
				return null;
			}
			// Returns null when the decoded bytes are not an image.
			return BitmapFactory.decodeByteArray(imgbyte, 0, imgbyte.length);
		}
	}
	
	/**
	 * Bitmap转换为Base64Str
	 * @param bitmap
	 * @param type 转换所采用的格式
	 * @return 失败返回null
	 */
	public static String BitmapToStrDate(Bitmap bitmap, Bitmap.CompressFormat type){
		String imgBase64 = null;
		Bitmap.CompressFormat saveFormat = Bitmap.CompressFormat.PNG;
		if(bitmap == null){
			return null;
		}else{
			//设置保存格式
			if(type != null){
				saveFormat = type;
			}
			ByteArrayOutputStream steam = new ByteArrayOutputStream();
			bitmap.compress(saveFormat, 100, steam);
			byte[] temp = steam.toByteArray();
			// DEFAULT inserts line breaks into the output, so the receiving side must accept
			// wrapped Base64.
			imgBase64 = Base64.encodeToString(temp, Base64.DEFAULT);
		}
		return imgBase64;
	}
	
	/**
	 * Drawable转换为Bitmap
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable){
		// Throws ClassCastException for any drawable that is not a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		return bitmap;
	}
	
	/**
	 * Bitmap转换为Drawable
	 * @param bitmap
	 * @return
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap){
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}
}
