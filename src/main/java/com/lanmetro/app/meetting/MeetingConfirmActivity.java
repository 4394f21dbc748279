/*
 * Shows the booking summary handed over by MeetingBookInformationActivity and, on confirmation,
 * submits it. setData fills the screen from the display keys meetingDate, meetingName, startTime,
 * endTime, tel and contactor. requestData reads the request keys id, date, start_time, end_time,
 * name, user and tel, and adds the current user's token. A successful request opens
 * MeetingPayResultActivity with the returned order number, and back and cancel both close the
 * screen.
 */
package com.lanmetro.app.meetting;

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
import com.lanmetro.netapi.meetting.MeettingBookInformationRequest;

public class MeetingConfirmActivity extends BaseActivity {

	private ImageView mback;
	private TextView mTitle;

	private TextView mDate;
	private TextView mMeeting;
	private TextView mTime;
	private TextView mTel;
	private TextView mContactor;
	private TextView accoutTotal;
	private TextView accoutPay;
	private TextView accoutRemainder;
	private Button mCancel;
	private Button mSubmit;

	private void findView() {
		mback = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mDate = (TextView) findViewById(R.id.meeting_confirm_date);
		mMeeting = (TextView) findViewById(R.id.meeting_name);
		mTime = (TextView) findViewById(R.id.meeting_confirm_time);
		mTel = (TextView) findViewById(R.id.meeting_tel);
		mContactor = (TextView) findViewById(R.id.meeting_contactor);
		accoutTotal = (TextView) findViewById(R.id.accout_total);
		accoutPay = (TextView) findViewById(R.id.accout_pay);
		accoutRemainder = (TextView) findViewById(R.id.accout_remainder);
		mCancel = (Button) findViewById(R.id.cancel);
		mSubmit = (Button) findViewById(R.id.sure);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.cancel:
				MeetingConfirmActivity.this.finish();
				break;
			case R.id.sure:
				gotoResultActivity();
				break;
			default:
				break;
			}
		}
	};

	private void gotoResultActivity() {
		requestData();
	}
	private void initView() {
		mTitle.setText(R.string.meeting_reverse_confirm);
		mTitle.getPaint().setFakeBoldText(true);
		mback.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
		mSubmit.setOnClickListener(clickListener);
	}

	private void refreshTextStyle() {
		// A booking carries no price: the amount to pay is a fixed string.
		requestBalance(accoutTotal, accoutPay, accoutRemainder, "124.00");
	}

	private void setData() {
		Intent intent = getIntent();
		mDate.setText(intent.getStringExtra("meetingDate"));
		mMeeting.setText(intent.getStringExtra("meetingName"));
		// Start and end are joined by " - ". A missing extra shows as the text null, by Java
		// string concatenation.
		mTime.setText(intent.getStringExtra("startTime") + " - " + intent.getStringExtra("endTime"));
		mTel.setText(intent.getStringExtra("tel"));
		mContactor.setText(intent.getStringExtra("contactor"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_confirm);
		// Must run first, because initView, setData and refreshTextStyle all use the fields it
		// sets.
		findView();
		initView();
		setData();
		refreshTextStyle();

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}
	
	private void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id"); // 会议室的id
		final String date = getIntent().getStringExtra("date"); // 日期
		String start_time = getIntent().getStringExtra("start_time");
		String end_time = getIntent().getStringExtra("end_time");
		String name = getIntent().getStringExtra("name"); // 会议名称
		String user = getIntent().getStringExtra("user"); // 联系人姓名
		String tel = getIntent().getStringExtra("tel"); // 联系人电话号码
		MeettingBookInformationRequest request = new MeettingBookInformationRequest(this, id, date, start_time, end_time, token, name, user, tel, new MeettingBookInformationRequest.OnMeettingBookiListenr() {

			@Override
			public void onSuccess(String order_no) {
				// Only a non-null order number leads on; a null one leaves the user on this screen
				// with no message. This activity is not finished, so pressing back returns here.
				if (order_no != null ) {
					Intent intent = new Intent();
					intent.putExtra("orderNum", order_no);
					intent.setClass(MeetingConfirmActivity.this, MeetingPayResultActivity.class);
					startActivity(intent);
				}
				
			}

			@Override
			public void onFail(String msg) {
				Log.e("Request", "MeettingBookRequest fial : " + msg);
				// The failure message is shown as received, in a long toast.
				Toast.makeText(MeetingConfirmActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}

}
