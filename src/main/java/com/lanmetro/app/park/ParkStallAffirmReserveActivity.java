/*
 * Shows a reservation summary of park name, phone, stop date and time span, keep time and plate,
 * and lets the user change the stop time and keep time through picker dialogs. onCreate binds
 * views in initView and then setDefaultValue fills sample text and wires the clickable rows and
 * buttons, so the order of these two calls matters. Tapping the stop-time row opens a three-column
 * picker for day, start time and end time, and tapping the keep-time row opens a single-column
 * picker. One Click listener handles every tap by view id: amend and back both close the screen,
 * and the icon opens LoginActivity.
 */
package com.lanmetro.app.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.carrental.dailog.CarDayGenerator;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.park.dialog.ParkKeepTimeGenerator;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.pickerdialog.ThreePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ParkStallAffirmReserveActivity extends BaseActivity {

	private ImageView mBack;
	private ImageView micon;
	private Button btn_sure;
	private Button btn_amend;
	private LinearLayout stop_time_ll;
	private LinearLayout keep_time_ll;
	private TextView park_name;
	private TextView phone_num;
	private TextView stop_time_month;
	private TextView stop_time_day;
	private TextView stop_time_time;
	private TextView keep_time;
	private TextView plate_name;
	private TextView mTitle;
	/**
	 * A single listener shared by the title icons, both rows and both buttons.
	 */
	private Click click = new Click();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, and here it even runs before
		// super.onCreate, which still keeps it ahead of the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_stall_affirm_reserve);
		initView();
		setDefaultValue();
	}

	private void initView() {

		/** title */
		mBack = (ImageView) findViewById(R.id.back);
		micon = (ImageView) findViewById(R.id.icon);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);
		mTitle.setText(R.string.ParkStallAffirmReserveTitle);
		micon.setBackgroundResource(R.drawable.login);
		mBack.setOnClickListener(click);
		micon.setOnClickListener(click);

		park_name = (TextView) findViewById(R.id.stall_affirm_reserve_park_name);
		phone_num = (TextView) findViewById(R.id.stall_affirm_reserve_phone_num);
		stop_time_month = (TextView) findViewById(R.id.stall_affirm_reserve_stop_month);
		stop_time_day = (TextView) findViewById(R.id.stall_affirm_reserve_stop_day);
		stop_time_time = (TextView) findViewById(R.id.stall_affirm_reserve_stop_time);
		keep_time = (TextView) findViewById(R.id.stall_affirm_reserve_keep_time);
		plate_name = (TextView) findViewById(R.id.stall_affirm_reserve_plate_name);
		btn_sure = (Button) findViewById(R.id.stall_affirm_reserve_btn_sure);
		btn_amend = (Button) findViewById(R.id.stall_affirm_reserve_btn_amend);
		stop_time_ll = (LinearLayout) findViewById(R.id.stall_affirm_reserve_stop_ll);
		keep_time_ll = (LinearLayout) findViewById(R.id.stall_affirm_reserve_keep_ll);
	}

	/**
	 * 设置默认值
	 */
	private void setDefaultValue() {

		/** 设置停车场名称 */
		park_name.setText("第2停车场");
		/** 设置手机号码 */
		phone_num.setText("13800000000");
		/** 设置停车月份 */
		stop_time_month.setText("5");
		/** 设置停车日 */
		stop_time_day.setText("30");
		/** 设置停车时间段 */
		stop_time_time.setText("17:30~21:30");
		/** 设置保留时间 */
		keep_time.setText("18:00");
		/** 设置车牌号码 */
		plate_name.setText("苏A114S");

		btn_sure.setOnClickListener(click);
		btn_amend.setOnClickListener(click);
		stop_time_ll.setOnClickListener(click);
		keep_time_ll.setOnClickListener(click);
	}

	/**
	 * 设置保留时间
	 * 
	 * @param value
	 */
	private void setKeepTimeValue(String value) {
		keep_time.setText(value);
	}

	/**
	 * 设置停车日期和时间段
	 */
	private void setStopTimeValue(String DateStr, String StartTimeStr,
			String EndTimeStr) {
		// DateStr must split on "-" into at least three numeric parts, with the month second and
		// the day third, and leading zeros drop, so "05" shows as 5. The span is the two times
		// joined by "~", so "17:30" and "21:30" give "17:30~21:30".
		int m = Integer.parseInt(DateStr.split("-")[1]);
		int d = Integer.parseInt(DateStr.split("-")[2]);
		String timesection = StartTimeStr + "~" + EndTimeStr;
		stop_time_month.setText(m + "");
		stop_time_day.setText(d + "");
		stop_time_time.setText(timesection);
	}

	/**
	 * 保留时间选择框
	 */
	private void showKeepTimePickDialog() {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final ParkKeepTimeGenerator generator = new ParkKeepTimeGenerator();
		// The list comes from ParkKeepTimeGenerator and opens on its first entry, and the chosen
		// index is mapped back to text through the same generator instance.
		dialog.setRange(generator.getStoreRange(), 0);
		dialog.setTitle("");
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {

			@Override
			public void onSureClick(int position) {
				dialog.dismiss();
				setKeepTimeValue(generator.getSelectStoreByIndex(position));
			}
		});
		dialog.show();
	}

	/**
	 * 停车时间段
	 * 
	 */
	private void showParkStoppingTimeDialog() {

		final ThreePickerDialog dialog = new ThreePickerDialog(this);
		final CarDayGenerator generator = new CarDayGenerator();

		// 停车日期选择
		Calendar cal = Calendar.getInstance();
		// now is captured before the calendar moves a year forward, so the date column spans today
		// to a year on and opens at today's index.
		Date now = cal.getTime();
		cal.add(Calendar.YEAR, 1);
		dialog.setDateRange(
				generator.getDayRange(DateUtil.formatDateToYYYYMMDD(now),
						DateUtil.formatDateToYYYYMMDD(cal.getTime())),
				generator.getCurrentDayIndex(now));
		// 开始时间选择
		dialog.setStartRange(generator.getTimeRange(), 0);
		// 结束时间选择
		dialog.setEndRange(generator.getTimeRange(), 0);

		dialog.setOnSureClickListener(new ThreePickerDialog.OnSureClickThreeListener() {

			@Override
			public void onSureClick(int position1, int position2, int position3) {

				String DateStr = generator.getSelectDayByIndex(position1);
				String StartTimeStr = generator.getSelectTimeByIndex(position2);
				String EndTimeStr = generator.getSelectTimeByIndex(position3);

				setStopTimeValue(DateStr, StartTimeStr, EndTimeStr);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Looks up the day at the date column's current index and shows it as the date title after
	 * changeYYYYMMDDToChinaYYYYMMDD converts it.
	 */
	protected void refreshDialogDateTitle(ThreePickerDialog dialog,
			CarDayGenerator generator) {
		String dayStr = generator.getSelectDayByIndex(dialog
				.getDateCurrentItemIndex());
		dialog.setDateTitle(DateUtil.changeYYYYMMDDToChinaYYYYMMDD(dayStr));
	}

	/**
	 * Same day lookup as refreshDialogDateTitle, but driven by the end column's current index and
	 * written to the end title.
	 */
	protected void refreshDialogEndTitle(ThreePickerDialog dialog,
			CarDayGenerator generator) {
		String dayStr = generator.getSelectDayByIndex(dialog
				.getEndCurrentItemIndex());
		dialog.setEndTitle(DateUtil.changeYYYYMMDDToChinaYYYYMMDD(dayStr));
	}

	/**
	 * Same day lookup, driven by the start column's current index and written to the start title.
	 */
	protected void refreshDialogStartTitle(ThreePickerDialog dialog,
			CarDayGenerator generator) {
		String dayStr = generator.getSelectDayByIndex(dialog
				.getStartCurrentItemIndex());
		dialog.setStartTitle(DateUtil.changeYYYYMMDDToChinaYYYYMMDD(dayStr));
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {

	}

	private class Click implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {

			// Branches are tried in order, and an id that matches none of them does nothing.
			if (arg0.getId() == stop_time_ll.getId()) {
				// 停车时间
				showParkStoppingTimeDialog();
			} else if (arg0.getId() == keep_time_ll.getId()) {
				// 保留时间
				showKeepTimePickDialog();
			} else if (arg0.getId() == btn_sure.getId()) {

			} else if (arg0.getId() == btn_amend.getId()) {
				// 返回
				finish();
			} else if (arg0.getId() == mBack.getId()) {
				// 返回
				finish();
			} else if (arg0.getId() == micon.getId()) {
				// 登录
				Intent intent = new Intent();
				// getApplicationContext serves only as the intent's context, while startActivity
				// is still called on this activity.
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
		}
	}

}
