/*
 * Collects the details for booking one meeting-room slot and passes them on for confirmation. The
 * date and the start and end times arrive as intent extras. The contact name and phone are
 * prefilled from the logged-in user. Start and end can be picked again from half-hour lists, and
 * StartIndex tracks the start so each accepted pick keeps the start before the end. On submit the
 * form is checked, and if it passes, every value goes to MeetingConfirmActivity.
 */
package com.lanmetro.app.meetting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.HalfHourTimeGenerator;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;

public class MeetingBookInformationActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mIcon;
	private EditText meetingName;
	private TextView meetingTel;
	private TextView meetingContact;
	private TextView mDate;
	private TextView mStartTime;
	private TextView mEndTime;
	private Button confirmBt;
	/**
	 * Index of the shown start slot in the half-hour list: the intent's start, then the last
	 * confirmed pick.
	 */
	private int StartIndex = 0;

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView) findViewById(R.id.icon);
		meetingName = (EditText) findViewById(R.id.meeting_name);
		meetingTel = (TextView) findViewById(R.id.meeting_tel);
		meetingContact = (TextView) findViewById(R.id.meeting_contact);
		mDate = (TextView) findViewById(R.id.meeting_date);
		mStartTime = (TextView) findViewById(R.id.meeting_start);
		mEndTime = (TextView) findViewById(R.id.meeting_end);
		confirmBt = (Button) findViewById(R.id.submit_bt);
	}

	/**
	 * Offers the half-hour list as start choices and accepts a pick only when its index is below
	 * the index of the end time now shown. With the end at index 20, index 19 is shown and stored
	 * in StartIndex, while 20 is refused with a toast and nothing changes.
	 */
	private void gotoStartTime() {
		SinglePickerDialog dialog = new SinglePickerDialog(this);
		final HalfHourTimeGenerator generator = new HalfHourTimeGenerator();
		dialog.setTitle(R.string.general_select_start_time);
		// 设置数据区间
		dialog.setRange(generator.getHalfHourArray(), 0);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				if (index < generator.getHalfHourIndex(mEndTime.getText().toString())) {
					StartIndex = index;
					mStartTime.setText(generator.getHalfHourByIndex(index));
				} else {
					Toast.makeText(getApplicationContext(), "开始时间应小于结束时间！请重新选择！", Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Compares against the stored StartIndex, not the start text. With StartIndex 10, index 11 is
	 * shown and index 10 is refused.
	 */
	private void gotoEndTime() {
		SinglePickerDialog dialog = new SinglePickerDialog(this);
		final HalfHourTimeGenerator generator = new HalfHourTimeGenerator();
		dialog.setTitle(R.string.general_select_end_time);
		// 设置数据区间
		dialog.setRange(generator.getHalfHourArray(), 0);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				if (StartIndex < index) {
					mEndTime.setText(generator.getHalfHourByIndex(index));
				} else {
					Toast.makeText(getApplicationContext(), "结束时间应大于开始时间！请重新选择！", Toast.LENGTH_LONG).show();
				}

			}
		});
		dialog.show();
	}

	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.submit_bt:
				gotoCinfirmActivity();
				break;
			case R.id.meeting_start:
				gotoStartTime();
				break;
			case R.id.meeting_end:
				gotoEndTime();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Name, phone and contact must all be non-empty, and the phone must then pass is_number and be
	 * exactly 11 characters long. So 13800138000 goes on, while 01380013800 fails because
	 * is_number needs a first digit from 1 to 9.
	 */
	private void gotoCinfirmActivity() {
		if (!meetingName.getText().toString().isEmpty() && !meetingTel.getText().toString().isEmpty() && !meetingContact.getText().toString().isEmpty()) {
			if (is_number(meetingTel.getText().toString()) && meetingTel.getText().toString().length() == 11) {
				requestData();
			} else {
				Toast.makeText(this, "请确认您输入的手机号格式是否为11位数字", Toast.LENGTH_SHORT).show();
				Log.d("tracer", "name2 is " + meetingName.getText());
				Log.d("tracer", "length is " + meetingTel.getText().length());
				
			}
		} else {
			Toast.makeText(this, "请完善所有信息后再提交", Toast.LENGTH_SHORT).show();

		}
		
	}

	private void setData() {
		mTitle.setText(R.string.meeting_reverse_fill);
		mTitle.getPaint().setFakeBoldText(true);
		mIcon.setVisibility(View.GONE);
		// Only the displayed date is converted; the raw date extra stays in the intent, and
		// requestData sends it on unchanged.
		String sendDate = DateUtil.changeToChinaDate2(getIntent().getStringExtra("date"));
		mDate.setText(sendDate);
		mStartTime.setText(getIntent().getStringExtra("start_time"));
		// Derived from the start text, so an end pick made before any start pick is compared with
		// the slot's own start.
		StartIndex = new HalfHourTimeGenerator().getHalfHourIndex(mStartTime.getText().toString());
		mEndTime.setText(getIntent().getStringExtra("end_time"));
	}

	private void initViews() {
		mBack.setOnClickListener(mListener);
		confirmBt.setOnClickListener(mListener);
		mStartTime.setOnClickListener(mListener);
		mEndTime.setOnClickListener(mListener);
		// Only a logged-in user gets contact and phone prefilled; otherwise those views keep their
		// layout contents, and submit is refused while either is empty.
		if (GreenlandApplication.getInstance().haveLogined()) {
			Log.d("tracer", "has logined, the name is " + GreenlandApplication.getInstance().getUserInfo().username + "\nthe image is " + GreenlandApplication.getInstance().getUserInfo().head_img);
			meetingContact.setText(GreenlandApplication.getInstance().getUserInfo().username);
			meetingTel.setText(GreenlandApplication.getInstance().getUserInfo().userPhone);
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_book_information);
		// Must run first, because setData and initViews both use the view fields it sets.
		findAllViews();
		setData();
		initViews();

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * Opens MeetingConfirmActivity with the form as typed: the keys it shows and the keys its
	 * booking request sends.
	 */
	private void requestData() {
		Intent intent = new Intent(this, MeetingConfirmActivity.class);
		// The room id and the date come straight from this activity's own intent, not from any
		// field on screen.
		intent.putExtra("id", getIntent().getStringExtra("id")); // 会议室的id
		intent.putExtra("date", getIntent().getStringExtra("date")); // 日期
		intent.putExtra("start_time", mStartTime.getText().toString());
		intent.putExtra("end_time", mEndTime.getText().toString());
		intent.putExtra("name", meetingName.getText().toString()); // 会议名称
		intent.putExtra("user", meetingContact.getText().toString()); // 联系人姓名
		intent.putExtra("tel", meetingTel.getText().toString()); // 联系人电话号码
		intent.putExtra("meetingDate", mDate.getText().toString());
		intent.putExtra("meetingName", meetingName.getText().toString());
		intent.putExtra("startTime", mStartTime.getText().toString());
		intent.putExtra("endTime", mEndTime.getText().toString());
		intent.putExtra("contactor", meetingContact.getText().toString());
		startActivity(intent);
	}

	/**
	 * Accepts an optional sign, a first digit from 1 to 9, more digits and an optional fraction
	 * after a dot. Null and the empty string give false.
	 */
	public boolean is_number(String number) {
		if (number == null) {
			return false;
		}
		return number.matches("[+-]?[1-9]+[0-9]*(\\.[0-9]+)?");
	}

	/**
	 * True only for one or more ASCII letters; null or empty gives false.
	 */
	public boolean is_alpha(String alpha) {
		if (alpha == null) {
			return false;
		}
		return alpha.matches("[a-zA-Z]+");
	}

	/**
	 * The pattern has no repetition and matches must cover the whole string, so only a single
	 * character in the range U+4E00 to U+9FA5 gives true. Null gives false.
	 */
	public boolean is_chinese(String chineseContent) {
		if (chineseContent == null) {
			return false;
		}
		return chineseContent.matches("[\u4e00-\u9fa5]");
	}
}
