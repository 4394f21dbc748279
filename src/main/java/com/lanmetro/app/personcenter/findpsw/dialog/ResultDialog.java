/*
 * Builds a modal dialog that reports a finished password reset. It sizes the window to 80% of the
 * display width and 30% of its height. It ignores outside touches and the back key, so the confirm
 * view is the only exit. Confirm starts MainActivity and then dismisses the dialog.
 */
package com.lanmetro.app.personcenter.findpsw.dialog;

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

/**
 * @Description: 重置密码结果对话框
 */
public class ResultDialog {
	private Context mContext;
	private Dialog mDialog;
	private TextView mConfrim;

	/**
	 * The context must be an Activity, because the constructor casts it to get the window manager.
	 */
	public ResultDialog(Context context) {
		mContext = context;
		mDialog = new Dialog(mContext, R.style.sure_dialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reset_password, null);
		mConfrim = (TextView) view.findViewById(R.id.confirm);

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(view);

		WindowManager manager = ((Activity) context).getWindowManager();
		Window window = mDialog.getWindow();
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// On a 1920×1080 display this gives height 576 and width 864, truncated to int.
		lp.height = (int) (display.getHeight() * 0.3);
		lp.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lp);

		mConfrim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent sets no flags, so the hosting activity stays in the back stack
				// beneath MainActivity.
				Intent intent = new Intent(mContext, MainActivity.class);
				mContext.startActivity(intent);
				mDialog.dismiss();
			}
		});

		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key so it cannot cancel the dialog; all other
				// keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * The constructor only builds the dialog; it appears once this is called.
	 */
	public void show() {
		mDialog.show();
	}
}
