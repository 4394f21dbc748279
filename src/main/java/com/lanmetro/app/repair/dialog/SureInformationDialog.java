/*
 * A fixed-width message dialog that only its confirm button closes: touches outside it and the
 * back key are ignored. Callers set the text and an optional listener, then call show. Confirm
 * dismisses the dialog first and then runs the listener.
 */
package com.lanmetro.app.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmetro.R;

/**
 * 提交成功后的提示框：一段内容和一个确定按钮，只能通过确定按钮关闭
 */
public class SureInformationDialog {

	private Dialog mDialog;
	private TextView mContent;
	private OnSureClickListener onSureClickListener;

	public SureInformationDialog(Context context) {
		mDialog = new Dialog(context, R.style.sure_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_information, null);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// The width is 75% of the screen width, for example 810 px on a 1080 px screen.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
		mDialog.getWindow().setAttributes(lp);

		mContent = (TextView) view.findViewById(R.id.content);
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// With no listener set, confirm only closes the dialog.
				if (onSureClickListener != null) {
					onSureClickListener.onSureClick();
				}
			}
		});
		// 返回键不关闭对话框
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes both the down and up events of back, so the dialog is
				// never cancelled that way; other keys are handled as usual.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public void setOnSureClickListener(OnSureClickListener l) {
		onSureClickListener = l;
	}

	public void show() {
		mDialog.show();
	}

	public interface OnSureClickListener {
		void onSureClick();
	}
}
