/*
 * Wraps a dialog anchored to the bottom of the screen that offers camera, album or cancel for
 * getting a photo. The constructor builds and sizes the window and routes all three buttons to one
 * click listener. That listener starts the matching system activity for camera or album, then
 * reports the choice index to the optional OnSelectClickListener. Callers create it with an
 * Activity context, register a listener, and call show and dismiss.
 */
package com.lanmetro.app.repair.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetro.R;

public class PhotoSelectDialog {
	// onSelectClick 的参数：所选的一项
	public static final int SELECT_CAMERA = 0;
	public static final int SELECT_ALBUM = 1;
	public static final int SELECT_CANCEL = 2;

	private Context mContext;
	private Dialog selectDialog;
	private Button cancel;//取消
	private TextView camera,album;//相机，相册
	private OnSelectClickListener onSelectClickListener;
	
	public PhotoSelectDialog(Context context){
		mContext = context;
		selectDialog = new Dialog(mContext, R.style.select_photo_dialog);
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_repair_photo, null);
		selectDialog.setContentView(inflate);
		
		Window dialognWindow = selectDialog.getWindow();
		// The context is cast to Activity to reach its window manager, so any other Context type
		// fails here with ClassCastException.
		WindowManager manger = ((Activity)context).getWindowManager();
		Display display = manger.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialognWindow.getAttributes();
		// Width is 70% of the display width, so 1080 px gives 756 px. Alpha 0.7 makes the whole
		// dialog window partly transparent.
		lp.width = (int) (display.getWidth() * 0.7); // 宽度
		lp.alpha = 0.7f; // 透明度
		dialognWindow.setAttributes(lp);
		dialognWindow.setGravity(Gravity.BOTTOM); 
		
		cancel = (Button) inflate.findViewById(R.id.cancel);
		camera = (TextView) inflate.findViewById(R.id.camera);
		album = (TextView) inflate.findViewById(R.id.album);
		
		cancel.setOnClickListener(clickListener);
		camera.setOnClickListener(clickListener);
		album.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//取消
			case R.id.cancel:
				// Every choice notifies the listener with its index. None of them closes the
				// dialog, so callers must call dismiss.
				notifySelect(SELECT_CANCEL);
				break;
			//相机
			case R.id.camera:
				// The system activity is started before the listener hears about the choice.
				gotoCamera();
				notifySelect(SELECT_CAMERA);
				break;
			//相册
			case R.id.album:
				gotoAlbum();
				notifySelect(SELECT_ALBUM);
				break;
			}
		}
	};
	

	private void notifySelect(int index) {
		// Without a listener the choice is not reported, but the camera or album is still opened.
		if (onSelectClickListener != null) {
			onSelectClickListener.onSelectClick(index);
		}
	}

	public void dismiss(){
		selectDialog.dismiss();
	}

	public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
		this.onSelectClickListener = onSelectClickListener;
	}
	
	public void show(){
		selectDialog.show();
	}
	/**
	 * 打开相册，不等待返回结果
	 */
	private void gotoAlbum() {
		// ACTION_PICK on the external images collection asks the system for a picker over the
		// shared photos.
		Intent intents = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mContext.startActivity(intents);
	}

	/**
	 * 打开相机，不等待返回结果
	 */
	private void gotoCamera() {
		// The capture intent carries no output location. If no app handles it, startActivity
		// throws ActivityNotFoundException.
		Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mContext.startActivity(intents);
	}

	public interface OnSelectClickListener {
		void onSelectClick(int index);
	}

	

}
