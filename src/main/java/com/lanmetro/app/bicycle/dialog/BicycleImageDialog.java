/*
 * Wraps a Dialog that shows one image with a "current of total" indicator and two arrow controls.
 * The arrows do not change the image themselves; they forward taps to the listener, which is
 * expected to call setShowImage with the next url and counters. The constructor starts the
 * indicator at 1 of size and sizes the window relative to the screen. Nothing appears until show()
 * is called.
 */
package com.lanmetro.app.bicycle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.ImgCacheUtil;

public class BicycleImageDialog {

	private OnShowArrowClickListener onShowArrowClickListener;
	private ImageView BicycleDialogImg;
	private Context mContext;
	private TextView curTotal;
	private Dialog imgDialog;

	/**
	 * context must be an Activity, because it is cast to one to reach the window manager; any
	 * other Context throws ClassCastException.
	 */
	public BicycleImageDialog(Context context, String currentUrl, int size) {
		mContext = context;
		imgDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_hotel_img, null);

		View form = view.findViewById(R.id.form);
		View next = view.findViewById(R.id.next);

		BicycleDialogImg = (ImageView) view.findViewById(R.id.img);
		ImgCacheUtil.getInstance().setImage(BicycleDialogImg, currentUrl);
		curTotal = (TextView) view.findViewById(R.id.cur_total);
		curTotal.setText(mContext.getString(R.string.img_indicator, 1, size));

		form.setOnClickListener(onImgDialogClickListener);
		next.setOnClickListener(onImgDialogClickListener);

		imgDialog.setContentView(view);

		WindowManager windowManager = ((Activity) context)
				.getWindowManager();
		Window dialogWindow = imgDialog.getWindow();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window takes 60% of the display height and 90% of its width; on a 1080x1920 display
		// that is 972 wide by 1152 high.
		lp.height = (int) (display.getHeight() * 0.6);
		lp.width = (int) (display.getWidth() * 0.9);
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Taps are ignored while no listener is set, and ids other than the two arrows do nothing.
	 */
	private View.OnClickListener onImgDialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.form:
				if (onShowArrowClickListener != null)
					onShowArrowClickListener.onFormClick();
				break;
			case R.id.next:
				if (onShowArrowClickListener != null)
					onShowArrowClickListener.onNextClick();
				break;
			default:
				break;
			}

		}
	};

	public void setOnShowArrowClickListener(
			OnShowArrowClickListener onShowArrowClickListener) {
		this.onShowArrowClickListener = onShowArrowClickListener;
	}

	/**
	 * Only updates the image and the indicator text; current is not checked against total.
	 */
	public void setShowImage(String url, int current, int total) {
		ImgCacheUtil.getInstance().setImage(BicycleDialogImg, url);
		curTotal.setText(mContext.getString(R.string.img_indicator, current,
				total));
	}

	public void show() {
		imgDialog.show();
	}

	public interface OnShowArrowClickListener {
		public void onFormClick();

		public void onNextClick();
	}

}
