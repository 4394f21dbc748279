/*
 * Shows the result of a reservation, with the date and time from the "date" and "am_pm" extras
 * highlighted in orange inside a formatted message. The back button and the two navigation buttons
 * share one click listener: "return to home" opens MainActivity and "continue" opens
 * ParkListActivity. findView must run before initView, because initView uses the views it binds.
 */
package com.lanmetro.app.park;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.main.MainActivity;

public class ParkResultActivity extends BaseActivity {

	private ImageView mBack;

	/** 返回首页 */
	private Button mReturn;
	/** 继续预定 */
	private Button mContinue;
	/** 显示信息: 含有高亮提示 */
	private TextView mResult;

	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bicycle_result);

		findView();
		initView();
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mResult = (TextView) findViewById(R.id.result);
		mReturn = (Button) findViewById(R.id.return_main);
		mContinue = (Button) findViewById(R.id.reverse_again);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Ids not listed in the switch are ignored.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.return_main:
				gotoMainActivity();
				break;
			case R.id.reverse_again:
				gotoReverseActivity();
				break;
			}
		}
	};

	private void formatTipStyle(TextView view, String date, String time) {

		String tip = getString(R.string.bicycle_order_result, date, time);
		SpannableString tipStr = new SpannableString(tip);

		// The span runs from the first occurrence of date to the end of the first occurrence of
		// time and covers any text between, so for a tip "A on D at T" it colours "D at T". date
		// and time must be non-null and both present in the tip with date first, or the length
		// call or setSpan throws.
		int startIndex = tip.indexOf(date);
		int endIndex = tip.indexOf(time) + time.length();

		tipStr.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange)), startIndex, endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(tipStr);
	}

	/**
	 * @Title: gotoMainActivity
	 * @Description: 预定成功后，点击“返回首页”回到首页
	 */
	private void gotoMainActivity() {

		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * @Title: gotoReverseActivity
	 * @Description: 预定成功后，点击“继续预定”回到停车场列表页面
	 */
	private void gotoReverseActivity() {
		Intent intent = new Intent();
		intent.setClass(this, ParkListActivity.class);
		startActivity(intent);
	}

	private void initView() {

		mTitle.setText(R.string.rever_success);
		mTitle.getPaint().setFakeBoldText(true);

		mBack.setOnClickListener(clickListener);
		mReturn.setOnClickListener(clickListener);
		mContinue.setOnClickListener(clickListener);

		Intent intent = getIntent();
		// Each extra is null if the starting intent did not supply it, and formatTipStyle then
		// receives that null.
		String date = intent.getStringExtra("date");
		String time = intent.getStringExtra("am_pm");
		formatTipStyle(mResult, date, time);
	}
}
