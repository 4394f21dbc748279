/*
 * Downloads a URL into a new temporary .apk file on an AsyncTask and reports progress and
 * completion to one listener. The background loop updates the shared counters and posts an empty
 * message per chunk. The handler then reads those counters on its own thread, so a progress
 * callback reports whatever values are current when it runs, not when the message was sent. After
 * the task, onPostExecute always calls downloadFinish with the stored path, which is empty when
 * the download failed.
 */
package com.lanmetro.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {

	private String url;
	private OnProgressListener listener;
	/**
	 * Empty until a temp file is created; the IOException and null-stream branches reset it to
	 * empty, so the listener receives "" on those failures.
	 */
	private String tempFilePath = "";
	/**
	 * Taken from getContentLength, which is -1 when the server gives no length, so progress can
	 * report a negative total.
	 */
	private int totalLength = 0 ;
	private int downloadedLength = 0;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			
			if(listener != null){
				listener.updateProgress(downloadedLength, totalLength);
			}
		};
	};
	
	public DownloadManager(String url,OnProgressListener listener) {
		this.url = url;
		this.listener = listener;
	}

	/**
	 * Each call starts a new task. downloadedLength is not reset here, so it keeps accumulating if
	 * the same instance downloads again.
	 */
	public void downloadFile(){
		AsyncTask<String, Integer, String> downloadTask = new AsyncTask<String, Integer, String>(){

			@Override
			protected String doInBackground(String... params) {
				 try
                 {
                     URL myURL = new URL(url);
                     // 创建连接
                     URLConnection conn = myURL.openConnection();
                     conn.connect();
                     // 创建输入流
                     InputStream is = conn.getInputStream();
                     int numread;
                      
                     if(is!=null){
                         totalLength = conn.getContentLength();
                         // createTempFile makes a fresh, uniquely named file in the default temp
                         // directory every time, so earlier downloads are never overwritten.
                         File myTempFile = File.createTempFile("greenland", ".apk");
                         setTempFilePath(myTempFile.getAbsolutePath());
                         FileOutputStream fos = new FileOutputStream(myTempFile);
                         byte buf[] = new byte[1024];
 
                         do{
                             // 循环读取
                             numread = is.read(buf);
                             // read returns -1 at end of stream. Treating 0 as the end too stops
                             // the loop on any empty read.
                             if (numread <= 0)
                             { 
                                 //下载完成
                                 break;
                             }
                             
                             fos.write(buf, 0, numread);
                             // 累计已下载size
                             downloadedLength += numread;
                             // Posts at most one message per 1024-byte chunk; a 5000-byte body
                             // gives five writes and five progress messages.
                             updateProgress();
                         } while (true);
                         
                         
                         // 关闭流
                         is.close();
                         fos.close();
                     }else{
                    	 setTempFilePath("");
                     }
                     
                 } catch (MalformedURLException e)
                 {
                
					e.printStackTrace();
                 } catch (IOException e)
                 {
					setTempFilePath("");
                 
					e.printStackTrace();
                 }
				
				return "";
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				// onPostExecute runs on the UI thread after doInBackground returns, whether or not
				// the download succeeded.
				downloadFinish();
			}
		};
		
		downloadTask.execute("");
	}
	
	private void downloadFinish(){
		if(listener != null){
			listener.downloadFinish(tempFilePath);
		}
	}
	
	private void updateProgress(){
		handler.sendEmptyMessage(0);
	}
	
	public interface OnProgressListener{
		public void updateProgress(int downloadedSize,int totalSize);
		public void downloadFinish(String tempFilePath);
	}

	private void setTempFilePath(String tempFilePath) {
		this.tempFilePath = tempFilePath;
	}
	
	
}
