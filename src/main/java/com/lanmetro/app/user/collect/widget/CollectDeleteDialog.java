/*
 * Wraps an Android Dialog built from an inflated layout with a title, an info text and two
 * buttons. The constructor inflates the view and wires both buttons so that an optional caller
 * listener runs first and the dialog is dismissed afterwards. It also registers a one-shot layout
 * listener that sizes the window. Callers set texts and listeners through the setters and then
 * call show(). Listeners set after construction still take effect, because the button handlers
 * read the fields at click time.
 */
package com.lanmetro.app.user.collect.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetro.R;

public class CollectDeleteDialog {
	
	/** 上下文实例 **/
	private Context mContext;
	
	private Dialog mDialog;
	
	private TextView mTitle;
	private TextView mInfo;
	private Button mBtnCancel;
	private Button mBtnSure;
	
	private View.OnClickListener sureListener;
	private View.OnClickListener cancelListener;
	
	public CollectDeleteDialog(Context context) {
		mContext = context;
		mDialog = new Dialog(mContext, R.style.dialog);
		final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_delete, null);
		mDialog.setContentView(view);
		
		// Sizing waits for the first global layout, when the content's measured height is known.
		// The window takes that height and 80% of the display width, e.g. (int)(720 * 0.8) = 576
		// px on a 720 px wide display.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			boolean layout = false;
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (!layout) {
					int h = view.getMeasuredHeight();
	                // The cast requires the constructor's context to be an Activity; any other
	                // Context throws ClassCastException here.
	                WindowManager manage = ((Activity)mContext).getWindowManager();
	                Window dialogWindow = mDialog.getWindow(); 
	                Display display = manage.getDefaultDisplay();
	             
	                WindowManager.LayoutParams p = dialogWindow.getAttributes();
	                int maxHeight = (int)(display.getHeight()*0.5);
	                p.height = h;
	                p.width = (int)(display.getWidth()*0.8);
	                dialogWindow.setAttributes(p);
	                dialogWindow.setGravity(Gravity.CENTER);
					layout = true;
					// 取消监听，多次调用没有意义
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		
		mTitle = (TextView) view.findViewById(R.id.dialog_title);
		mInfo = (TextView) view.findViewById(R.id.dialog_info);
		mBtnCancel = (Button) view.findViewById(R.id.dialog_cancel);
		mBtnSure = (Button) view.findViewById(R.id.dialog_sure);
		
		mBtnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sureListener != null) {
					sureListener.onClick(v);
				}
				// Dismissal follows the caller's listener, so that listener runs while the dialog
				// is still showing, and the dialog closes even when no listener was set.
				mDialog.dismiss();
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
				mDialog.dismiss();
			}
		});
	}
	
	public void setTitle(String title) {
		mTitle.setText(title);
	}
	
	public void setInfo(String info) {
		mInfo.setText(info);
	}
	
	public void setCancelClickListener(View.OnClickListener listener) {
		cancelListener = listener;
	}
	
	public void setSureClickListener(View.OnClickListener listener) {
		sureListener = listener;
	}
	
	public void show() {
		mDialog.show();
	}
}
