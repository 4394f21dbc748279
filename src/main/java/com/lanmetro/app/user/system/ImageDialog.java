/*
 * Wraps an Android Dialog that shows one image, sized to 90% of the screen width and 60% of its
 * height and dismissed by touching outside. The constructor builds everything, so setShowImage and
 * show can follow in either order.
 */
package com.lanmetro.app.user.system;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanmetro.R;

public class ImageDialog {
	private Dialog mDialog;
	private Context mContext;
	private ImageView mImageView;

	public ImageDialog(Context context) {

		mContext = context;
		mDialog = new Dialog(mContext, R.style.dialog);

		mDialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_barcode_img, null);
		mImageView = (ImageView) view.findViewById(R.id.dialog_img_barcode);
		mDialog.setContentView(view);
		// The context must be an Activity; the cast reaches its window manager to read the display
		// size.
		WindowManager m = ((Activity) context).getWindowManager();

		Window dialogWindow = mDialog.getWindow();

		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		// For a 1280-pixel-tall display this gives 768 pixels; the int cast drops any fraction.
		p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6

		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9

		dialogWindow.setAttributes(p);

	}

	/**
	 * 
	 * @param drawable 要显示的图片
	 */
	public void setShowImage(Drawable drawable) {
		mImageView.setImageDrawable(drawable);
	}

	public void show() {
		mDialog.show();
	}
}
