/*
 * Wraps a Dialog that shows one hotel image with a "current/total" caption and two arrow views.
 * The constructor inflates the layout, wires both arrows to one click listener and sizes the
 * window to 90% of screen width and 60% of height. It casts the context to Activity, so an
 * Activity must be passed. Arrow taps only reach the OnShowArrowClickListener set by the caller.
 * The dialog never changes its own image; the caller supplies each one through setShowImage or
 * setShowUrlImage.
 */
package com.lanmetro.app.hotel.dialog;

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
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.ImgCacheUtil;

public class HotelImgDialog {
	private Context mContext;
	private Dialog imgDialog;
	private ImageView hotelDialogImg;
	private TextView curTotal;
	private OnShowArrowClickListener onShowArrowClickListener;
	
	/**
	 * 构造函数，初始化图片浏览弹出layout
	 * @param context 上下文
	 */
	public HotelImgDialog(Context context) {
		mContext = context;
		imgDialog = new Dialog(context, R.style.dialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_hotel_img, null);
		View form = view.findViewById(R.id.form);
		View next = view.findViewById(R.id.next);
		hotelDialogImg = (ImageView) view.findViewById(R.id.img);
		curTotal = (TextView) view.findViewById(R.id.cur_total);
		
		// onImgDialogClickListener is a field initializer, and those run before the constructor
		// body, so it is already non-null here.
		form.setOnClickListener(onImgDialogClickListener);
		next.setOnClickListener(onImgDialogClickListener);
		
		imgDialog.setContentView(view);
		
		WindowManager m = ((Activity)context).getWindowManager();
        Window dialogWindow = imgDialog.getWindow();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高  
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值  
        // The size is taken from the default display once, at construction. For example, 1920 by
        // 1080 gives a 1152-high, 972-wide window.
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6  
        p.width = (int) (d.getWidth() * 0.9); 
        dialogWindow.setAttributes(p);
	}
	
	/**
	 * 监听图片浏览按钮单击事件。
	 */
	private View.OnClickListener onImgDialogClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// One listener serves both arrows, told apart by view id. Taps before a listener is
			// set are ignored by the null checks.
			int id = v.getId();
			switch (id) {
			case R.id.next: {
				if (null != onShowArrowClickListener) {
					onShowArrowClickListener.onNextClick();
				}
			}
			break;
			
			case R.id.form: {
				if (null != onShowArrowClickListener) {
					onShowArrowClickListener.onFormClick();
				}
			}
			break;

			default:
				break;
			}
		}
	};
	
	public void setOnShowArrowClickListener(OnShowArrowClickListener l) {
		onShowArrowClickListener = l;
	}
	
	public interface OnShowArrowClickListener {
		
		/**
		 * 当next被单击时回调
		 */
		public void onNextClick();
		
		/**
		 * 当form被单击时回调
		 */
		public void onFormClick();
		
	}
	

	/**
	 * 动态切换浏览图片
	 * @param drawable
	 * @param current
	 * @param total
	 */
	public void setShowImage(Drawable drawable, int current, int total) {
		hotelDialogImg.setImageDrawable(drawable);
		// The caption is the img_nums string resource formatted with current and total, in that
		// order.
		curTotal.setText(mContext.getString(R.string.img_nums, current, total));
	}
	
	/**
	 * The same with {@link #setShowImage(Drawable drawable, int current, int total)}.
	 * @param url
	 * @param current
	 * @param total
	 */
	public void setShowUrlImage(String url, int current, int total) {
		// Any URL containing "http" is loaded through ImgCacheUtil. Otherwise a bundled drawable
		// is set as the view's background, not its image.
		if (url.contains("http")) {
			ImgCacheUtil.getInstance().setImage(hotelDialogImg, url);
		} else {
			hotelDialogImg.setBackgroundResource(R.drawable.test_lunch_two);
		}
		curTotal.setText(mContext.getString(R.string.img_nums, current, total));
	}
	
	/**
	 * 显示弹出框
	 */
	public void show() {
		imgDialog.show();
	}
	
}
