/*
 * Shows one WheelView in a styled Dialog and reports the chosen index through OnSureClickListener.
 * The constructor inflates the layout, styles the wheel and sizes the window after the first
 * layout pass. Callers then fill the wheel with setRange, set a title and listeners, and call
 * show. The confirm button reads the wheel's current item, passes it to the listener and closes
 * the dialog.
 */
package com.lanmetro.util.pickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.LengthUtil;
import com.lanmetro.util.datatimepicker.ArrayWheelAdapter;
import com.lanmetro.util.datatimepicker.OnWheelChangedListener;
import com.lanmetro.util.datatimepicker.WheelView;

public class SinglePickerDialog {
	private Context mContext;

	private Dialog pickDialog;

	private TextView mDialogTitle;
	private WheelView picker;
	private Button sure;

	OnSureClickListener onSureClickListener;

	public SinglePickerDialog(Context context) {
		this.mContext = context;
		
		pickDialog = new Dialog(context,R.style.dialog);
		
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_picker, null);
		pickDialog.setContentView(view);
		// The window size depends on the measured content, so this listener waits for the first
		// global layout. It then sets the dialog window's height to the content view's measured
		// height and its width to 90% of the default display width.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			boolean layout = false;
			@Override
			public void onGlobalLayout() {
				// The flag and the listener removal together keep the resize to a single run.
				if(!layout){
					int viewHeight = view.getMeasuredHeight();
					WindowManager m = ((Activity)SinglePickerDialog.this.mContext).getWindowManager();
					Window dialogWindow = pickDialog.getWindow();
					Display d = m.getDefaultDisplay();
					
					WindowManager.LayoutParams p = dialogWindow.getAttributes();
					p.height = viewHeight;
					// Example: a 1080 px wide display gives 972. The cast truncates, so 1081
					// (972.9) also gives 972.
					p.width = (int) (d.getWidth() * 0.9);
					dialogWindow.setAttributes(p);
					layout = true;
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		
		// The context must be an Activity: this cast, and the one in the layout listener, throw
		// ClassCastException for any other Context.
		WindowManager m = ((Activity) context).getWindowManager();
		picker = (WheelView) view.findViewById(R.id.picker);
		sure = (Button) view.findViewById(R.id.sure);

		picker.setLeftAndRightPadding(LengthUtil.dip2px(mContext, 5));
		picker.setTEXT_SIZE(WheelView.adjustFontSize(m));
		picker.setLineSpaceScale(2.0f);
		picker.setCenterView(mContext.getResources().getDrawable(R.drawable.date_picker_divider));

		mDialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The index is read at click time, so it reflects scrolling since setRange. The
				// dialog closes whether or not a listener is set.
				if (onSureClickListener != null) {
					onSureClickListener.onSureClick(getCurrentItem());
				}
				pickDialog.dismiss();
			}
		});
	}

	public void dismiss() {
		pickDialog.dismiss();
	}

	public int getCurrentItem() {
		return picker.getCurrentItem();
	}

	public void setOnPickerChangeListener(OnWheelChangedListener l) {
		picker.addChangingListener(l);
	}

	public void setOnSureClickListener(OnSureClickListener l) {
		this.onSureClickListener = l;
	};

	/**
	 * Replaces the items with contents, makes the wheel cyclic so scrolling past the end wraps
	 * around, then selects currentIndex. A null array throws NullPointerException at
	 * contents.length.
	 */
	public void setRange(String[] contents,int currentIndex) {
		picker.setAdapter(new ArrayWheelAdapter<String>(contents,contents.length));
		picker.setCyclic(true);
		picker.setCurrentItem(currentIndex);
	}

	public void setTitle(int id) {
		mDialogTitle.setText(id);
	}

	public void setTitle(String title) {
		mDialogTitle.setText(title);
	}

	public void show() {
		pickDialog.show();
	}

	public interface OnSureClickListener {
		void onSureClick(int currentItemIndex);
	}
}
