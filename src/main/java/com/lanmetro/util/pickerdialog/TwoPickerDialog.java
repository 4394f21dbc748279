/*
 * Shows a left and a right WheelView, each with a title, in one styled Dialog and reports both
 * selected indices on confirm. The constructor inflates the layout, styles both wheels identically
 * and resizes the window once after its first layout. Callers fill the wheels with setLeftRange
 * and setRightRange, set titles and listeners, then call show. Confirming does not close the
 * dialog, so dismiss must be called separately.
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

public class TwoPickerDialog {
	private Context mContext;
	private Dialog pickDialog;

	private WheelView leftPicker;
	private WheelView rightPicker;

	private TextView leftTitle;
	private TextView rightTitle;
	private Button sure;

	private OnSureClickTwoListener onSureClickListener;

	public TwoPickerDialog(Context context) {
		this.mContext = context;
		
		pickDialog = new Dialog(context,R.style.dialog);
		
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_picker, null);
		pickDialog.setContentView(view);
		// After the first layout, this sets the window height to the content's measured height and
		// the width to 90% of the default display width. It then removes itself so the size is
		// applied only once.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			boolean layout = false;
			@Override
			public void onGlobalLayout() {
				if(!layout){
					int viewHeight = view.getMeasuredHeight();
					WindowManager m = ((Activity)TwoPickerDialog.this.mContext).getWindowManager();
					Window dialogWindow = pickDialog.getWindow();
					Display d = m.getDefaultDisplay();
					
					WindowManager.LayoutParams p = dialogWindow.getAttributes();
					p.height = viewHeight;
					// Example: a 1440 px wide display gives 1296.
					p.width = (int) (d.getWidth() * 0.9);
					dialogWindow.setAttributes(p);
					layout = true;
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		
		// The context must be an Activity. This cast and the listener's cast throw
		// ClassCastException otherwise.
		WindowManager m = ((Activity) context).getWindowManager();
		leftTitle = (TextView) view.findViewById(R.id.title_left);
		rightTitle = (TextView) view.findViewById(R.id.title_right);

		leftPicker = (WheelView) view.findViewById(R.id.left_picker);
		leftPicker.setLeftAndRightPadding(LengthUtil.dip2px(mContext, 5));
		leftPicker.setTEXT_SIZE(WheelView.adjustFontSize(m));
		leftPicker.setLineSpaceScale(2.0f);
		leftPicker.setCenterView(mContext.getResources().getDrawable(R.drawable.date_picker_divider));

		rightPicker = (WheelView) view.findViewById(R.id.right_picker);
		rightPicker.setLeftAndRightPadding(LengthUtil.dip2px(mContext, 5));
		rightPicker.setTEXT_SIZE(WheelView.adjustFontSize(m));
		rightPicker.setLineSpaceScale(2.0f);
		rightPicker.setCenterView(mContext.getResources().getDrawable(R.drawable.date_picker_divider));

		sure = (Button) view.findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both indices are read when the button is pressed, left then right. The dialog
				// remains visible afterwards.
				if (onSureClickListener != null) {
					onSureClickListener.onSureClick(getLeftCurrentItemIndex(),getRightCurrentItemIndex());
				}
			}
		});
	}

	public void dismiss() {
		pickDialog.dismiss();
	}

	public int getLeftCurrentItemIndex() {
		return leftPicker.getCurrentItem();
	}

	public int getRightCurrentItemIndex() {
		return rightPicker.getCurrentItem();
	}

	/**
	 * Installs a new adapter over contents, enables wrap-around scrolling and selects
	 * currentIndex. A null array fails with NullPointerException at contents.length.
	 */
	public void setLeftRange(String[] contents, int currentIndex) {
		leftPicker.setAdapter(new ArrayWheelAdapter<String>(contents,contents.length));
		leftPicker.setCyclic(true);
		leftPicker.setCurrentItem(currentIndex);
	}

	public void setLeftTitle(int id) {
		leftTitle.setText(id);
	}

	public void setLeftTitle(String title) {
		leftTitle.setText(title);
	}

	/**
	 * Forwards l to the left wheel's addChangingListener without keeping a reference here.
	 */
	public void setOnLeftWeelChangeListener(OnWheelChangedListener l) {
		leftPicker.addChangingListener(l);
	}

	public void setOnRightWeelChangeListener(OnWheelChangedListener l) {
		rightPicker.addChangingListener(l);
	}

	/**
	 * Only one confirm listener is stored: a new call replaces it, and null disables the callback.
	 */
	public void setOnSureClickListener(OnSureClickTwoListener l) {
		onSureClickListener = l;
	};

	/**
	 * Same steps as setLeftRange, applied to the right wheel with curIndex as the initial
	 * selection.
	 */
	public void setRightRange(String[] contents,int curIndex) {
		rightPicker.setAdapter(new ArrayWheelAdapter<String>(contents,contents.length));
		rightPicker.setCyclic(true);
		rightPicker.setCurrentItem(curIndex);
	}

	public void setRightTitle(int id) {
		rightTitle.setText(id);
	}

	public void setRightTitle(String title) {
		rightTitle.setText(title);
	}

	public void show() {
		pickDialog.show();
	}

	public interface OnSureClickTwoListener {
		void onSureClick(int leftIndex,int rightIndex);
	}
}
