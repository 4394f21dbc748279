/*
 * Replaces the account's phone number using a verification code. getCode asks the server for a
 * code, and on success starts a 60-second countdown that locks the code button. The user then
 * enters the new number twice plus the code and presses confirm. gotoConfirm checks the fields,
 * and requestData sends the code and number. On success the new number goes back to the caller as
 * the activity result and the screen closes. On failure the countdown button is reset. onCreate
 * must bind the views before setData and setListener, since both use the view fields.
 */
package com.lanmetro.app.personcenter.individual;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lanmetro.netapi.user.userInfo.changeUserPhone.ChangePhoneGetCode;
import com.lanmetro.netapi.user.userInfo.changeUserPhone.ChangePhoneNumberRequest;

public class ChangeUserPhone extends BaseActivity {
	/**
	 * This constant has the same value, 4, as IndividualMainActivity.REQUESTCODE.
	 */
	public static final int REQUESTCODE = 4;
	private TextView mTitle;
	private ImageView mBack;
	private TextView oldNumber;
	private EditText newNumber;
	private EditText confirmCode;
	private EditText confirmNewNumber;
	private Button cancle;
	private Button sure;
	private Button getCode;
	/**
	 * Counts down 60000 ms in 1000 ms steps to block repeated code requests. Each tick shows whole
	 * seconds left, rounded down by integer division: 59400 ms shows 59.
	 */
	private CountDownTimer mDownTimermDownTimer = new CountDownTimer(60000,
			1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			if (getCode != null) {
				getCode.setText(getString(R.string.count_time,
						millisUntilFinished / 1000));
			}
		}

		@Override
		public void onFinish() {
			if (getCode != null) {
				getCode.setBackgroundResource(R.drawable.sure_short_button_bg);
				getCode.setText(getString(R.string.register_code_send));
				getCode.setClickable(true);
				// cancel matters when onFinish is called directly from requestData's failure path.
				// Calling onFinish alone would not stop the running countdown, and its later ticks
				// would overwrite the label.
				mDownTimermDownTimer.cancel();
			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle:
				finish();
				break;
			case R.id.getCode:
				getCode();
				break;
			case R.id.sure:
				gotoConfirm();
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * If any of the three fields is empty, nothing happens and no message is shown. Only the
	 * number and its repeat are compared; the code is passed on unchecked.
	 */
	public void gotoConfirm() {
		if (confirmCode.getText().toString().length() != 0
				&& newNumber.getText().toString().length() != 0
				&& confirmNewNumber.getText().toString().length() != 0) {
			if (!newNumber
					.getText()
					.toString()
					.equals(
							confirmNewNumber.getText().toString())) {
				Toast.makeText(this, R.string.not_same_number, Toast.LENGTH_LONG).show();
			} else {
				requestData();
			}
		}
	}

	public void requestData() {
		String strCode = confirmCode.getText().toString();
		String strPhone = newNumber.getText().toString();
		// Sends the code the user typed together with the new number.
		ChangePhoneNumberRequest request = new ChangePhoneNumberRequest(this,
				strCode, strPhone,
				new ChangePhoneNumberRequest.OnChangePhoneRequestResultListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(ChangeUserPhone.this,
								R.string.toast_save_success, Toast.LENGTH_LONG).show();
						Intent mIntent = new Intent();
						// The number is read from the field again when the request succeeds. The
						// caller reads it under the key "phoneNumber" in its REQUESTCODE branch of
						// onActivityResult.
						mIntent.putExtra("phoneNumber",  newNumber.getText().toString());
						setResult(RESULT_OK, mIntent);
						finish();
					}

					@Override
					public void onFail(String msg) {
						Log.e("Reuest", "ChangePhoneNumberRequest" + msg);
						Toast.makeText(ChangeUserPhone.this,
								R.string.save_fail, Toast.LENGTH_LONG).show();
						// Resets the code button right away so the user can ask for a new code
						// after a failed save.
						mDownTimermDownTimer.onFinish();
					}
				});
		request.startRequest();
	}

	/**
	 * The request takes no phone number from this screen. On success it starts the countdown and
	 * disables the button. On failure it only logs, and the button stays clickable.
	 */
	public void getCode() {
		ChangePhoneGetCode reqestCode = new ChangePhoneGetCode(this,
				new ChangePhoneGetCode.OnGetCodeRequestResultListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(ChangeUserPhone.this,
								R.string.send_confrim_code, Toast.LENGTH_LONG).show();
						mDownTimermDownTimer.start();
						getCode.setClickable(false);
						getCode.setBackgroundResource(R.drawable.grey_round_rect);
					}

					@Override
					public void onFail(String msg) {
						Log.e("Reuest", "ChangePhoneGetCode" + msg);
					}
				});
		reqestCode.startRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_change_user_phone_number);
		findView();
		setData();
		setListener();
	}

	public void setData() {
		mTitle.setText(getResources().getString(R.string.change_phone_number));
		mTitle.getPaint().setFakeBoldText(true);
		// Shows the current number from the app-wide user info, which IndividualMainActivity
		// updates after this screen returns.
		oldNumber.setText(GreenlandApplication.getInstance().getUserInfo().userPhone);
	}

	public void findView() {
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.back);
		oldNumber = (TextView) findViewById(R.id.oldNumber);
		newNumber = (EditText) findViewById(R.id.newCode);
		confirmCode = (EditText) findViewById(R.id.sureCode);
		confirmNewNumber = (EditText) findViewById(R.id.new_phone_again);
		cancle = (Button) findViewById(R.id.cancle);
		sure = (Button) findViewById(R.id.sure);
		getCode = (Button) findViewById(R.id.getCode);
	}

	public void setListener() {
		mBack.setOnClickListener(listener);
		getCode.setOnClickListener(listener);
		cancle.setOnClickListener(listener);
		sure.setOnClickListener(listener);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

}
