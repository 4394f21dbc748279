/*
 * Lets the user enter a phone number and plate and pick a parking start and stop time, then passes
 * the phone and plate on to ParkStallAffirmReserveActivity. onCreate binds the views first, then
 * setDefaultValue fills hints and sample start and stop values and wires the buttons, so the views
 * must exist before defaults are set. The start and stop buttons open the same kind of two-column
 * picker, told by isStart which labels to update, and the chosen day and time overwrite that
 * month, day and time. A single Click listener handles every tap by comparing the view id against
 * each bound view.
 */
package com.lanmetro.app.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.carrental.dailog.CarDayGenerator;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.TwoPickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ParkPerfectInformationActivity extends BaseActivity {

	private ImageView mBack;
	private ImageView micon;
	private Button start_select_btn;
	private Button stop_select_btn;
	private Button information_btn;
	private TextView start_month;
	private TextView start_day;
	private TextView start_time;
	private TextView stop_month;
	private TextView stop_day;
	private TextView stop_time;
	private EditText phone_num;
	private EditText plate;
	private TextView mTitle;
	/**
	 * One listener instance is shared by all clickable views on this screen, and Click picks the
	 * action by view id.
	 */
	private Click click = new Click();

	/**
	 * Trimmed text of the two inputs, read once during setup and read again when the information
	 * button is tapped, just before it is sent.
	 */
	private String phoneNum = "";
	private String plateNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this runs ahead of
		// inflating the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_park_perfect_information);

		initView();
		setDefaultValue();
	}

	private void initView() {

		/** title */
		mBack = (ImageView) findViewById(R.id.back);
		micon = (ImageView) findViewById(R.id.icon);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);
		mTitle.setText(R.string.ParkPerfectInformationTitle);
		micon.setBackgroundResource(R.drawable.login);
		mBack.setOnClickListener(click);
		micon.setOnClickListener(click);

		phone_num = (EditText) findViewById(R.id.park_perfect_information_phone_num);
		plate = (EditText) findViewById(R.id.park_perfect_information_plate);
		start_month = (TextView) findViewById(R.id.park_perfect_information_start_month);
		start_day = (TextView) findViewById(R.id.park_perfect_information_start_day);
		start_time = (TextView) findViewById(R.id.park_perfect_information_start_time);
		stop_month = (TextView) findViewById(R.id.park_perfect_information_stop_month);
		stop_day = (TextView) findViewById(R.id.park_perfect_information_stop_day);
		stop_time = (TextView) findViewById(R.id.park_perfect_information_stop_time);
		start_select_btn = (Button) findViewById(R.id.park_perfect_information_start_select_btn);
		stop_select_btn = (Button) findViewById(R.id.park_perfect_information_stop_select_btn);
		information_btn = (Button) findViewById(R.id.park_perfect_information_btn);
	}

	/**
	 * 设置默认值
	 */
	private void setDefaultValue() {
		// Hints show only while a field is empty and do not become its text, so reading getText
		// below does not return them.
		phone_num.setHint("13800000000");
		plate.setHint("苏A144S");
		start_month.setText("5");
		start_day.setText("30");
		start_time.setText("17:30");
		stop_month.setText("5");
		stop_day.setText("31");
		stop_time.setText("21:30");

		phoneNum = phone_num.getText().toString().trim();
		plateNum = plate.getText().toString().trim();

		start_select_btn.setOnClickListener(click);
		stop_select_btn.setOnClickListener(click);
		information_btn.setOnClickListener(click);
	}

	/**
	 * 设置开始值
	 * 
	 * @param value
	 */
	private void setStartValue(String value, String Time) {
		// value must split on "-" into at least three numeric parts, with the month second and the
		// day third, and parseInt drops leading zeros, so parts "08" and "09" show as 8 and 9.
		// Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
		// NumberFormatException.
		int m = Integer.parseInt(value.split("-")[1]);
		int d = Integer.parseInt(value.split("-")[2]);
		start_month.setText(m + "");
		start_day.setText(d + "");
		start_time.setText(Time);
	}

	/**
	 * 设置结束值
	 * 
	 * @param value
	 */
	private void setStopValue(String value, String Time) {
		// Same parsing as setStartValue, written to the stop labels instead.
		int m = Integer.parseInt(value.split("-")[1]);
		int d = Integer.parseInt(value.split("-")[2]);
		stop_month.setText(m + "");
		stop_day.setText(d + "");
		stop_time.setText(Time);
	}

	/**
	 * 设置时间选择框
	 */
	private void showPerfectInformationTimeDialog(final boolean isStart) {
		final TwoPickerDialog dialog = new TwoPickerDialog(this);
		// 设置从今天起一年的范围
		final CarDayGenerator generator = new CarDayGenerator();
		// now is taken before the calendar moves a year ahead, so the range runs from today to the
		// same date next year, and swapping these lines would start the range a year out.
		Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();
		cal.add(Calendar.YEAR, 1);
		// The left column lists days from today to one year on and starts at the index the
		// generator gives for today. The right column starts at its first time entry.
		dialog.setLeftRange(
				generator.getDayRange(DateUtil.formatDateToYYYYMMDD(now),
						DateUtil.formatDateToYYYYMMDD(cal.getTime())),
				generator.getCurrentDayIndex(now));
		dialog.setRightRange(generator.getTimeRange(), 0);
		dialog.setOnSureClickListener(new TwoPickerDialog.OnSureClickTwoListener() {

			@Override
			public void onSureClick(int position1, int position2) {
				// position1 indexes the generator's day list and position2 the array from
				// getTimeRange, matching the ranges given to the left and right columns.
				String dateStr = generator.getSelectDayByIndex(position1);
				String timeStr = generator.getTimeRange()[position2];
				// isStart is fixed when the dialog is built, so each dialog updates either the
				// start labels or the stop labels, never both.
				if (isStart) {
					setStartValue(dateStr, timeStr);
				} else {
					setStopValue(dateStr, timeStr);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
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

			// Branches are checked in order and the first id match wins, and a tap on any view not
			// listed does nothing.
			if (arg0.getId() == start_select_btn.getId()) {
				// 开始时间
				showPerfectInformationTimeDialog(true);
			} else if (arg0.getId() == stop_select_btn.getId()) {
				// 结束时间
				showPerfectInformationTimeDialog(false);
			} else if (arg0.getId() == information_btn.getId()) {
				// The fields are reread here so that edits made after setup are what gets sent,
				// under the extras keys "phoneNum" and "plateNum".
				phoneNum = phone_num.getText().toString().trim();
				plateNum = plate.getText().toString().trim();
				Intent intent = new Intent(ParkPerfectInformationActivity.this,
						ParkStallAffirmReserveActivity.class);
				intent.putExtra("phoneNum", phoneNum);
				intent.putExtra("plateNum", plateNum);
				startActivity(intent);
			} else if (arg0.getId() == mBack.getId()) {
				// 返回
				finish();
			} else if (arg0.getId() == micon.getId()) {
				// 登录
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
		}
	}

}
