/*
 * A search form for car rental: the user picks pickup and return date and time with two-column
 * pickers, and a store from a list loaded by CarStoresRequest. Defaults are pickup one day ahead
 * and return four days ahead, both at 08:00. Each side keeps a display day (mStartDay, mEndDay), a
 * separately formatted date sent onward (mStartTime, mEndTime), and an hour string. Search is
 * refused until a store is chosen, then the times and store go to CarListActivity.
 */
package com.lanmetro.app.carrental;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.app.carrental.dailog.CarStoreGenerator;
import com.lanmetro.app.carrental.info.StoreInfo;
import com.lanmetro.netapi.car.CarStoresRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.HalfHourTimeGenerator;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.pickerdialog.TwoPickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CarSearchFilterActivity extends BaseActivity {

	private TextView startTimeView;
	private TextView endTimeView;
	private TextView storeView;
	private Button search;
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mLogin;

	private ArrayList<StoreInfo> storeInfos = new ArrayList<StoreInfo>();

	/**
	 * Day fields hold the shown date, Time fields hold the date in the form sent to the next
	 * screen, and Hour fields hold a half-hour value such as "08:00".
	 */
	private String mStartDay = "";
	private String mStartHour = "";
	private String mEndDay = "";
	private String mEndHour = "";
	private String mShopId = "";
	private String mShopName = "";
	private String mStartTime = "";
	private String mEndTime = "";

	private void showMenu(View v) {
		showTitleMenu((View) v.getParent(), null);
	}

	private void findAllViews() {
		startTimeView = (TextView) findViewById(R.id.car_search_start_day);
		endTimeView = (TextView) findViewById(R.id.car_search_end_day);
		storeView = (TextView) findViewById(R.id.car_search_store);
		search = (Button) findViewById(R.id.car_search_go);
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);
	}

	private void gotoSearchResultActivity() {
		Intent intent = new Intent();
		intent.setClass(this, CarListActivity.class);
		// Joins the sent date and the hour with one space, for example the formatted date followed
		// by " 08:00".
		intent.putExtra("start_time", mStartTime + " " + mStartHour);
		intent.putExtra("end_time", mEndTime + " " + mEndHour);
		intent.putExtra("store_id", mShopId);
		intent.putExtra("store_name", mShopName);
		startActivity(intent);
	}

	private void initView() {
		findAllViews();
		initViewFunc();
		setTextDefaultData();
	}

	private void initViewFunc() {
		mTitle.getPaint().setFakeBoldText(true);
		mTitle.setText(getResources().getString(R.string.car_title));

		ButtonOnClick boc = new ButtonOnClick();
		startTimeView.setOnClickListener(boc);
		endTimeView.setOnClickListener(boc);
		storeView.setOnClickListener(boc);
		search.setOnClickListener(boc);
		mBack.setOnClickListener(boc);
		mLogin.setOnClickListener(boc);
	}

	private void setTextDefaultData() {
		refreshStartTimeView();
		refreshEndTimeView();
	}

	/**
	 * Callers pass exactly one flag as true. Both columns open at the index of the current
	 * selection for that side rather than at today or now.
	 */
	private void showTimePickDialog(final boolean start, final boolean end) {

		final TwoPickerDialog dialog = new TwoPickerDialog(this);

		if (start) {
			dialog.setLeftTitle(R.string.select_pick_car_date);
			dialog.setRightTitle(R.string.select_pick_car_time);
		} else {
			dialog.setLeftTitle(R.string.select_return_car_date);
			dialog.setRightTitle(R.string.select_return_car_time);
		}

		final DateGenerator dateGenerator = new DateGenerator();

		String[] dateRange = dateGenerator.getDateRange();
		int dateIndex = dateGenerator.getTodayIndex();

		if (start) {
			dateIndex = dateGenerator.getCurrentDayIndex(mStartDay);
		} else if (end) {
			dateIndex = dateGenerator.getCurrentDayIndex(mEndDay);
		}

		dialog.setLeftRange(dateRange, dateIndex);

		final HalfHourTimeGenerator timeGenerator = new HalfHourTimeGenerator();

		String[] halfHourArray = timeGenerator.getHalfHourArray();
		int timeIndex = timeGenerator.getCurrentIndex();

		if (start) {
			timeIndex = timeGenerator.getHalfHourIndex(mStartHour);
		} else if (end) {
			timeIndex = timeGenerator.getHalfHourIndex(mEndHour);
		}

		dialog.setRightRange(halfHourArray, timeIndex);

		dialog.setOnSureClickListener(new TwoPickerDialog.OnSureClickTwoListener() {
			@Override
			public void onSureClick(int leftIndex, int rightIndex) {
				String dayStr = dateGenerator.getCurrentDay(leftIndex);
				String timeStr = timeGenerator.getHalfHourByIndex(rightIndex);

				if (start) {
					mStartDay = dayStr;
					mStartTime = mStartDay;
					// The picked day is stored as shown in mStartDay and converted by
					// changeToChinaDate3 for mStartTime, keeping the two forms in step.
					mStartTime = DateUtil.changeToChinaDate3(mStartTime);
					mStartHour = timeStr;
					refreshStartTimeView();
				} else if (end) {
					mEndDay = dayStr;
					mEndTime = mEndDay;
					mEndTime = DateUtil.changeToChinaDate3(mEndTime);
					mEndHour = timeStr;
					refreshEndTimeView();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showEndTimePickDialog() {
		showTimePickDialog(false, true);
	}

	private void showStartTimePickDialog() {
		showTimePickDialog(true, false);
	}

	/**
	 * The picker starts at index 0. The chosen index is used both for the generator's label and
	 * for storeInfos, so their order must match.
	 */
	private void showCarStorePickDialog() {

		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final CarStoreGenerator generator = new CarStoreGenerator(storeInfos);
		dialog.setRange(generator.getStoreRange(), 0);
		dialog.setTitle(R.string.car_dialog_store_select);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				dialog.dismiss();
				storeView.setText(generator.getSelectStoreByIndex(index));
				mShopId = storeInfos.get(index).id;
				mShopName = storeInfos.get(index).name;
			}
		});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_search);
		initView();
		// Stores are requested once, at creation. A store picker opened before the reply arrives
		// is built from the list as it stands then.
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from login swaps the login icon for the user's head
		// image.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			mLogin.setImageResource(R.drawable.login);
		} else {
			ImgCacheUtil.getInstance().setImage(mLogin,
					GreenlandApplication.getInstance().getUserInfo().head_img);
		}
	}

	protected void refreshEndTimeView() {
		// An empty day means no pick yet; for example, if today is the 10th, the return defaults
		// to the 14th at 08:00.
		if (mEndDay == null || mEndDay.isEmpty()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, 4);
			Date tomorrow = c.getTime();
			mEndDay = DateUtil.formatDateToChinaYYYYMMDD(tomorrow);
			mEndTime = DateUtil.formatDateToYYYYMMDD(tomorrow);
		}
		if (mEndHour == null || mEndHour.isEmpty()) {
			mEndHour = "08:00";
		}

		String finalStr = mEndDay + " " + mEndHour;
		TextStyleFormatUtil.formatChinaYYYYMMDDHHMMStyle(endTimeView, finalStr);
	}

	protected void refreshStartTimeView() {
		// An empty day means no pick yet, so the start defaults to one day after today.
		if (mStartDay == null || mStartDay.isEmpty()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, 1);
			Date tomorrow = c.getTime();
			mStartDay = DateUtil.formatDateToChinaYYYYMMDD(tomorrow);
			mStartTime = DateUtil.formatDateToYYYYMMDD(tomorrow);
		}
		if (mStartHour == null || mStartHour.isEmpty()) {
			mStartHour = "08:00";
		}

		String finalStr = mStartDay + " " + mStartHour;
		TextStyleFormatUtil.formatChinaYYYYMMDDHHMMStyle(startTimeView,
				finalStr);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {
		CarStoresRequest request = new CarStoresRequest(this,
				new CarStoresRequest.OnCarStoresRequestListener() {

					@Override
					public void onSuccess(ArrayList<StoreInfo> infos) {
						storeInfos.clear();
						// The field takes the returned list, and store pickers built after this
						// use it.
						storeInfos = infos;
					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "CarStoresRequest fail : " + msg);
					}
				});
		request.startRequest();
	}

	/**
	 * Finds the pressed view by comparing its id with each field view's id.
	 */
	private class ButtonOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == startTimeView.getId()) {
				showStartTimePickDialog();
			} else if (id == endTimeView.getId()) {
				showEndTimePickDialog();
			} else if (id == storeView.getId()) {
				showCarStorePickDialog();
			} else if (id == mLogin.getId()) {
				showMenu(v);
			} else if (id == search.getId()) {
				// mShopId starts as "" and is set only in the store picker, so search stays
				// blocked until a store is chosen.
				if (mShopId.equals("")) {
					Toast.makeText(CarSearchFilterActivity.this,
							R.string.car_search_toast, Toast.LENGTH_SHORT)
							.show();
				} else {
					gotoSearchResultActivity();
				}
			} else if (id == mBack.getId()) {
				finish();
			}

		}
	}
}
