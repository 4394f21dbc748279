/*
 * Builds a confirmation dialog that only its confirm button can close, since outside taps and the
 * back key are both blocked. Confirm starts MainActivity and then dismisses the dialog. The window
 * size is taken from the default display when the dialog is built, and show must be called to
 * display it.
 */
package com.lanmetro.app.housereservation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;

public class HouseResultDialog {
	private Dialog mDialog;
	private Context mContext;
	private TextView mConfrim;

	/**
	 * context must be an Activity, because it is cast to reach the window manager; any other
	 * Context type throws ClassCastException.
	 */
	public HouseResultDialog(Context context) {
		
		mContext = context;
		mDialog = new Dialog(mContext, R.style.sure_dialog);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog_house_confirm, null);

		mConfrim = (TextView) view.findViewById(R.id.confirm);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(view);
		WindowManager windowManager = ((Activity) context)
				.getWindowManager();
		Window dialogWindow = mDialog.getWindow();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For a 1080x1920 display this gives 480 tall and 810 wide, with any fraction dropped by
		// the int cast.
		lp.height = (int) (d.getHeight() * 0.25);
		lp.width = (int) (d.getWidth() * 0.75);

		dialogWindow.setAttributes(lp);
		mConfrim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MainActivity.class);
				mContext.startActivity(intent);
				mDialog.dismiss();
			}
		});
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consuming the back key keeps the dialog open; any other key returns false and
				// gets default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	public void show() {
		mDialog.show();

	}
}
