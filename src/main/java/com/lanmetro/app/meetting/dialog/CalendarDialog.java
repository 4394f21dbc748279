/*
 * Shows a month calendar in a PopupWindow dropped below an anchor view, with previous and next
 * arrows and a confirm button. The constructor inflates the layout and wires the views. The arrows
 * ask the CalendarView to move one month and write the returned year-and-month string into the
 * header. Callers install their own confirm handler with setOnSureClickListener, read the picked
 * day with getSelectDate, and close the popup with dismiss.
 */
package com.lanmetro.app.meetting.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.ScreenUtil;

import java.util.Date;

public class CalendarDialog {

	private CalendarView calendarView;
	/**
	 * Reads calendarView and currMonth, which initViewFunc assigns in the constructor before any
	 * click can arrive. The sure button lands in the default no-op branch until
	 * setOnSureClickListener replaces this listener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			String yearAndMonthStr = null;
			switch (id) {
			case R.id.prev_month:
				yearAndMonthStr = calendarView.clickPrevMonth();
				currMonth.setText(yearAndMonthStr);
				break;
			case R.id.next_month:
				yearAndMonthStr = calendarView.clickNextMonth();
				currMonth.setText(yearAndMonthStr);
				break;
			default:
				break;
			}
		}
	};
	private PopupWindow dialog;
	private Button sure;
	private ImageView prevMonth;
	private ImageView nextMonth;
	private TextView currMonth;
	
	public CalendarDialog(Activity context){
		View mainView = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_view, null);
		// Height is half the screen height truncated to int, so 1921 px gives 960, and the width
		// wraps the content.
		dialog = new PopupWindow(mainView, ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (ScreenUtil.getScreenHeight(context)*0.5));
		// A colour of 0 is fully transparent, so only the inflated layout is visible.
		dialog.setBackgroundDrawable(new ColorDrawable(0));
		dialog.setOutsideTouchable(true);
		initViewFunc(mainView);
	}
	
	private void initViewFunc(View mainView) {
		prevMonth = (ImageView) mainView.findViewById(R.id.prev_month);
		nextMonth = (ImageView) mainView.findViewById(R.id.next_month);
		currMonth = (TextView) mainView.findViewById(R.id.curr_month);
		calendarView = (CalendarView) mainView.findViewById(R.id.calendar);
		sure = (Button) mainView.findViewById(R.id.sure);
		sure.setOnClickListener(clickListener );
		prevMonth.setOnClickListener(clickListener);
		nextMonth.setOnClickListener(clickListener);
		// Seeds the header with the calendar's current month so it is correct before any arrow is
		// pressed.
		currMonth.setText(calendarView.getYearAndmonth());
	}
	
	/**
	 * 获取选择日期
	 */
	public Date getSelectDate(){
		return calendarView.getSelectDate();
	}
	
	
	/**
	 * 显示对话框
	 */
	public void show(View belowView){
		dialog.showAsDropDown(belowView);
	}
	
	/**
	 * 隐藏对话框
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	
	
	public void setOnSureClickListener(View.OnClickListener l){
		sure.setOnClickListener(l);
	}
	
}
