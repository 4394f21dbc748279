/*
 * Wraps a Dialog holding a title, a scrollable message, sure and cancel buttons and a progress
 * bar, with setters for their text, visibility and click handling. After the content's first
 * layout pass the window is sized once: its height is set to the measured content height and its
 * width to 80% of the screen, and it is centred. Either button runs its optional listener and then
 * dismisses the dialog. The context is cast to Activity when that layout pass runs, so any other
 * context fails there with a ClassCastException.
 */
package com.lanmetro.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmetro.R;

public class SureCancelDialog {
	private Context mContext;
	private Dialog mDialog;
	private Button mBtnSure;
	private TextView mInfo;
	private TextView mTitle;
	private Button mBtnCancel;
	private ProgressBar mProgressBar;

	private View.OnClickListener cancelListener;
	private View.OnClickListener sureListener;

	/**
	 * @param context 需为Activity，用于获取屏幕尺寸
	 */
	public SureCancelDialog(final Context context) {
		mContext = context;
		mDialog = new Dialog(mContext, R.style.dialog);
		
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_collect_delete, null);
		mDialog.setContentView(view);
		
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Guards against a second layout callback arriving before the listener is removed, so
			// the window is sized only once.
			boolean layout = false;
			@Override
			public void onGlobalLayout() {
				if (!layout) {
				 	int viewHeight = view.getMeasuredHeight();
					WindowManager m = ((Activity)SureCancelDialog.this.mContext).getWindowManager();
			        Window dialogWindow = SureCancelDialog.this.mDialog.getWindow();
			        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
			        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
					int i = (int) (d.getHeight()*0.5);
					int i2 = (int) ((int)(d.getHeight()*0.6));
					p.height = viewHeight;
					// For example a 1080-pixel-wide screen gives a dialog width of (int)(1080 *
					// 0.8) = 864.
					p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
					dialogWindow.setAttributes(p);
					dialogWindow.setGravity(Gravity.CENTER);
					layout = true;
					// Unregistering stops further callbacks, so the height stays at the first
					// measured value even if later text changes the content size.
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		
		mTitle = (TextView) view.findViewById(R.id.dialog_title);
		{
			mInfo = (TextView) view.findViewById(R.id.dialog_info);
			
			// Lets the message text scroll inside its own view when it is longer than the space
			// the layout gives it.
			mInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
		}

		
		mBtnCancel = (Button) view.findViewById(R.id.dialog_cancel);

		mBtnSure = (Button) view.findViewById(R.id.dialog_sure);

		mProgressBar = (ProgressBar) view.findViewById(R.id.dialog_progressBar);

		mBtnSure.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sureListener != null) {
					sureListener.onClick(v);
				}
				// The listener runs before the dismiss, so it sees the dialog still showing; with
				// no listener set, the click only dismisses.
				dismiss();
			}
		});

		mBtnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
				dismiss();
			}
		});
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setInfo(CharSequence info) {
		mInfo.setText(info);
	}

	public void setInfo(int resId) {
		mInfo.setText(resId);
	}

	public void setCancelButtonVisibility(int visibility) {
		mBtnCancel.setVisibility(visibility);
	}

	public void setSureButtonVisibility(int visibility) {
		mBtnSure.setVisibility(visibility);
	}

	public void setTitleVisibility(int visibility) {
		mTitle.setVisibility(visibility);
	}

	public void setCancelButtonText(CharSequence text) {
		mBtnCancel.setText(text);
	}

	public void setCancelButtonText(int resid) {
		mBtnCancel.setText(resid);
	}

	public void setSureButtonText(CharSequence text) {
		mBtnSure.setText(text);
	}

	public void setSureButtonText(int resid) {
		mBtnSure.setText(resid);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	public void setCancelClickListener(View.OnClickListener l) {
		cancelListener = l;
	}

	public void setSureClickListener(View.OnClickListener l) {
		sureListener = l;
	}

	/**
	 * Calling show or dismiss twice is harmless, as each checks isShowing first.
	 */
	public void show() {
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void showProgressBar() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void dismissProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

}
