/*
 * Runs a form screen where a user enters name, phone, a date, a parking choice with a licence
 * field, a sex choice and a check number, then submits them as a reservation. Every tap reaches
 * one shared click listener, which closes the screen, opens a date picker, sends the form, or asks
 * for a check number for the phone. The chosen day lives in the date field and drives both the
 * date label and the picker's preset. A successful submit opens HouseResultDialog; a failed one
 * shows the error as a toast.
 */
package com.lanmetro.app.housereservation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.netapi.huosereservation.HouseInfo;
import com.lanmetro.netapi.huosereservation.HouseReservationRequest;
import com.lanmetro.netapi.huosereservation.SendMessengeRequest;
import com.lanmetro.util.MatcherCheck;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.Date;

public class HouseReservationActivity extends BaseActivity {
	private ImageView mBack;
	private ImageView mIcon;
	private TextView mTitle;
	private EditText mName;
	private EditText mTel;
	private EditText mLicence;
	private TextView mDate;
	private EditText mCheckNumber;
	private Button mSubmit;
	private TextView mSendCheckNumber;
	private RadioButton mParkRadioYes;
	private RadioButton mSexRadioMan;

	/**
	 * Day confirmed in the picker, as DateGenerator.getCurrentDay returns it; null until the user
	 * confirms a pick, so the label and the picker fall back to today.
	 */
	private String date;
	/**
	 * One listener shared by the back icon, date label, submit button and send-number text,
	 * dispatching on the tapped view's id; any other id does nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.house_date:
				goSelectDate();
				break;
			case R.id.submit_bt:
				requestData();
				break;
			case R.id.send_number:
				requestMessengeData();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_revervation);
		// Views must be looked up first, because each following step reads the view fields and
		// would hit null otherwise.
		findAllViews();
		setlistener();
		// With date still null here, the label starts out showing today's date.
		setDataStyle();
		setDate();
	}

	/**
	 * Called only from a successful reservation response; shows the confirmation dialog over this
	 * activity.
	 */
	protected void goconfirm() {
		HouseResultDialog dialog = new HouseResultDialog(HouseReservationActivity.this);
		dialog.show();
	}

	/**
	 * Despite its name, makes the header title bold, sets its text, and hides the header icon
	 * while keeping its space (INVISIBLE, not GONE).
	 */
	private void setDate() {
		mTitle.getPaint().setFakeBoldText(true);
		mTitle.setText(getResources().getString(R.string.house_watch));
		mIcon.setVisibility(View.INVISIBLE);
	}

	protected void goSelectDate() {
		final SinglePickerDialog dialog = new SinglePickerDialog(
				HouseReservationActivity.this);
		final DateGenerator generator = new DateGenerator();
		dialog.setTitle(R.string.visitor_select_date); // 设置标题
		String[] dates = generator.getDateRange();
		// Preset the wheel on today, or on the last confirmed day when there is one, so reopening
		// the picker starts at the previous choice.
		int index = generator.getTodayIndex();
		if (date != null) {
			index = generator.getCurrentDayIndex(date);
		}
		dialog.setRange(dates, index); // 设置数据的范围与默认显示的位置
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {

			@Override
			public void onSureClick(int currentSelect) {
				// Store the pick before restyling, because setDataStyle reads date to choose the
				// label text.
				date = generator.getCurrentDay(currentSelect);
				mDate.setText(date);
				setDataStyle();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Formats the label from date, or from today's date when nothing was picked, through
	 * TextStyleFormatUtil.
	 */
	private void setDataStyle() {
		String mData;
		if (date == null) {
			mData = DateUtil.formatDateToChinaYYYYMMDD(new Date());
		} else {
			mData = date;
		}
		TextStyleFormatUtil.formatChinaYYYYMMDDStyle(mDate, mData);
	}

	private void setlistener() {
		mBack.setOnClickListener(listener);
		mDate.setOnClickListener(listener);
		mSubmit.setOnClickListener(listener);
		mSendCheckNumber.setOnClickListener(listener);

		// The licence field is enabled only while the parking-yes radio is checked; unchecking
		// disables the field but leaves any text in it.
		mParkRadioYes
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mLicence.setEnabled(isChecked);
					}
				});
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView) findViewById(R.id.icon);
		mName = (EditText) findViewById(R.id.house_name);
		mTel = (EditText) findViewById(R.id.house_tel);
		mDate = (TextView) findViewById(R.id.house_date);
		mLicence = (EditText) findViewById(R.id.house_licence);
		mCheckNumber = (EditText) findViewById(R.id.house_check);
		mSendCheckNumber = (TextView) findViewById(R.id.send_number);
		mSubmit = (Button) findViewById(R.id.submit_bt);

		mParkRadioYes = (RadioButton) findViewById(R.id.radioYes);
		mSexRadioMan = (RadioButton) findViewById(R.id.radioMale);
		
	}

	/**
	 * Required by BaseActivity; this screen takes no action on login or logout.
	 */
	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * Builds a HouseInfo from the form, checks it, and sends it only when every check passes; each
	 * failed check shows one toast and stops.
	 */
	private void requestData() {
		HouseInfo info = new HouseInfo();
		info.checkNumber = mCheckNumber.getText().toString();
		// The label text gets a midnight time suffix before DateUtil converts it for the request.
		String mReservationTime = mDate.getText().toString()+" 00:00:00";
		info.date =DateUtil.changeToChinaDate(mReservationTime);
		info.licence = mLicence.getText().toString();
		info.name = mName.getText().toString();
		info.tel = mTel.getText().toString();
		// park is "1" when the yes radio is checked, else "0"; sex is "0" when the radioMale
		// button is checked, else "1".
		if (mParkRadioYes.isChecked()) {
			info.park = "1";
		} else {
			info.park = "0";
		}

		if (mSexRadioMan.isChecked()) {
			info.sex = "0";
		} else {
			info.sex = "1";
		}
		// Checks run in this order and only the first failure is shown: licence (only when park is
		// "1"), name, phone present, phone format, check number. Example: parking yes with an
		// empty licence and an empty name reports only the licence message.
		if (info.park.equals("1") && info.licence.isEmpty()) {
			Toast.makeText(this, R.string.fill_car_no,
					Toast.LENGTH_SHORT).show();
		} else if (info.name.isEmpty()) {
			Toast.makeText(this, R.string.house_check_name,
					Toast.LENGTH_SHORT).show();
		} else if (info.tel.isEmpty()) {
			Toast.makeText(this, R.string.house_check_tel,
					Toast.LENGTH_SHORT).show();
		}else if(!MatcherCheck.isTelphoneNo(info.tel)){
			Toast.makeText(this, R.string.fill_right_telphone_no, Toast.LENGTH_SHORT).show();
		}else if (info.checkNumber.isEmpty()) {
			Toast.makeText(this, R.string.house_check_number,
					Toast.LENGTH_SHORT).show();
		} else {
			// The request starts with startRequest; onSuccess opens the confirmation dialog,
			// onFail logs the message and shows it as a toast.
			HouseReservationRequest request = new HouseReservationRequest(this,
					info, new HouseReservationRequest.OnHouseReservationRequestListener() {

						@Override
						public void onSuccess() {
							goconfirm();
						}

						@Override
						public void onFail(String e) {
							Log.e("Request", "HouseReservationRequest fial : " + e);
							Toast.makeText(HouseReservationActivity.this, e, Toast.LENGTH_SHORT).show();
						}
					});
			request.startRequest();
		}

	}
	
	/**
	 * Applies the same two phone checks as requestData before asking for a check number to be
	 * sent; success shows nothing and failure only reaches the log.
	 */
	private void requestMessengeData() {
		String tel = mTel.getText().toString();
		if(tel.isEmpty()){
			Toast.makeText(this,
					getResources().getString(R.string.house_check_tel), Toast.LENGTH_SHORT).show();
		}else if(!MatcherCheck.isTelphoneNo(tel)){
			Toast.makeText(this, R.string.fill_right_telphone_no, Toast.LENGTH_SHORT).show();
		}else {
			SendMessengeRequest request = new SendMessengeRequest(this,
					tel, new SendMessengeRequest.OnHouseMessengeRequestListener() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onFail(String e) {
							Log.e("Request", "SendMessengeRequest fial : " + e);
						}
					});
			request.startRequest();
		}

	}

}
