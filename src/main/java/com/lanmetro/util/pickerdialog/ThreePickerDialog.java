/*
 * Shows three WheelViews (date, start and end), each with its own title, in one styled Dialog and
 * reports all three selected indices together. The constructor inflates the layout and gives every
 * wheel the same padding, font size, line spacing and centre drawable. It also resizes the window
 * once, after the first layout. Callers fill each wheel with its set...Range method, set titles
 * and listeners, then call show. The confirm button only reports the indices: the dialog stays
 * open until dismiss is called.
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

public class ThreePickerDialog {
	private Context mContext;

	private Dialog pickDialog;

	private WheelView datePicker;
	private WheelView startPicker;
	private WheelView endPicker;
	private TextView dateTitle;
	private TextView startTitle;
	private TextView endTitle;
	private Button sure;

	private OnSureClickThreeListener mOnSureClickThreeListener;

	public ThreePickerDialog(Context context) {
		this.mContext = context;
		
		pickDialog = new Dialog(context, R.style.dialog);
		
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_three_picker, null);
		pickDialog.setContentView(view);
		// Runs once after the first layout pass. It sizes the dialog window to the content's
		// measured height and 90% of the default display width, then unregisters itself so later
		// layouts keep that size.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					boolean layout = false;

					@Override
					public void onGlobalLayout() {
						if (!layout) {
							int viewHeight = view.getMeasuredHeight();
							WindowManager m = ((Activity) ThreePickerDialog.this.mContext).getWindowManager();
							Window dialogWindow = pickDialog.getWindow();
							Display d = m.getDefaultDisplay();

							WindowManager.LayoutParams p = dialogWindow.getAttributes();
							p.height = viewHeight;
							// Example: a 720 px wide display gives 648. The int cast drops any
							// fraction.
							p.width = (int) (d.getWidth() * 0.9);
							dialogWindow.setAttributes(p);
							layout = true;
							view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});

		// Both this cast and the one in the layout listener require an Activity context; any other
		// Context throws ClassCastException during construction.
		WindowManager m = ((Activity) context).getWindowManager();
		dateTitle = (TextView) view.findViewById(R.id.title_date);
		startTitle = (TextView) view.findViewById(R.id.title_start_time);
		endTitle = (TextView) view.findViewById(R.id.title_end_time);

		datePicker = (WheelView) view.findViewById(R.id.date_picker);
		datePicker.setLeftAndRightPadding(LengthUtil.dip2px(mContext, 5));
		datePicker.setTEXT_SIZE(WheelView.adjustFontSize(m));
		datePicker.setLineSpaceScale(2.0f);
		datePicker.setCenterView(mContext.getResources().getDrawable(R.drawable.date_picker_divider));

		startPicker = (WheelView) view.findViewById(R.id.start_picker);
		startPicker.setLeftAndRightPadding(LengthUtil.dip2px(mContext, 5));
		startPicker.setTEXT_SIZE(WheelView.adjustFontSize(m));
		startPicker.setLineSpaceScale(2.0f);
		startPicker.setCenterView(mContext.getResources().getDrawable(R.drawable.date_picker_divider));

		endPicker = (WheelView) view.findViewById(R.id.end_picker);
		endPicker.setLeftAndRightPadding(LengthUtil.dip2px(mContext, 5));
		endPicker.setTEXT_SIZE(WheelView.adjustFontSize(m));
		endPicker.setLineSpaceScale(2.0f);
		endPicker.setCenterView(mContext.getResources().getDrawable(R.drawable.date_picker_divider));
		
		sure = (Button) view.findViewById(R.id.three_sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Indices are read at click time, in date, start, end order. Nothing here
				// dismisses the dialog, so the caller must call dismiss after handling the result.
				if (mOnSureClickThreeListener != null) {
					mOnSureClickThreeListener.onSureClick(getDateCurrentItemIndex(),getStartCurrentItemIndex(),getEndCurrentItemIndex());
				}
			}
		});
	}

	public void dismiss() {
		pickDialog.dismiss();
	}
	
	public int getDateCurrentItemIndex() {
		return datePicker.getCurrentItem();
	}

	public int getEndCurrentItemIndex() {
		return endPicker.getCurrentItem();
	}

	public int getStartCurrentItemIndex() {
		return startPicker.getCurrentItem();
	}

	/**
	 * Builds a new adapter over contents, makes the wheel cyclic so it wraps from the last item to
	 * the first, and selects currentIndex. A null array throws NullPointerException at
	 * contents.length. setStartRange and setEndRange work the same way on their own wheels.
	 */
	public void setDateRange(String[] contents, int currentIndex) {
		datePicker.setAdapter(new ArrayWheelAdapter<String>(contents,contents.length));
		datePicker.setCyclic(true);
		datePicker.setCurrentItem(currentIndex);
	}

	public void setDateTitle(int id) {
		dateTitle.setText(id);
	}

	public void setDateTitle(String title) {
		dateTitle.setText(title);
	}

	public void setEndRange(String[] contents, int currentIndex) {
		endPicker.setAdapter(new ArrayWheelAdapter<String>(contents,contents.length));
		endPicker.setCyclic(true);
		endPicker.setCurrentItem(currentIndex);
	}

	public void setEndTitle(int id) {
		endTitle.setText(id);
	}

	public void setEndTitle(String title) {
		endTitle.setText(title);
	}

	/**
	 * Passes l straight to the date wheel's addChangingListener. No reference is kept here, so
	 * this class offers no way to remove it.
	 */
	public void setOnDateWeelChangeListener(OnWheelChangedListener l) {
		datePicker.addChangingListener(l);
	}

	public void setOnEndWeelChangeListener(OnWheelChangedListener l) {
		endPicker.addChangingListener(l);
	}

	public void setOnStartWeelChangeListener(OnWheelChangedListener l) {
		startPicker.addChangingListener(l);
	}

	/**
	 * Holds a single confirm listener: a later call replaces the earlier one, and null turns the
	 * callback off, because onClick checks for null.
	 */
	public void setOnSureClickListener(OnSureClickThreeListener l) {
		mOnSureClickThreeListener = l;
	};

	public void setStartRange(String[] contents,int currentIndex) {
		startPicker.setAdapter(new ArrayWheelAdapter<String>(contents,contents.length));
		startPicker.setCyclic(true);
		startPicker.setCurrentItem(currentIndex);
	}

	public void setStartTitle(int id) {
		startTitle.setText(id);
	}

	public void setStartTitle(String title) {
		startTitle.setText(title);
	}

	public void show() {
		pickDialog.show();
	}

	/**
	 * Called on each confirm press with the date, start and end wheel indices, in that order.
	 */
	public interface OnSureClickThreeListener {
		void onSureClick(int dateIndex,int startIndex,int endIndex);
	}
}
