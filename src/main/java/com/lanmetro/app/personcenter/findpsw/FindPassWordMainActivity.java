/*
 * Runs a password-recovery form where the user types a username, phone number, new password twice
 * and an SMS code. Tapping the code button sends SendCheckNumberRequest for the phone. On success
 * it stores the returned session id in sessionId, disables the button and starts a 60-second
 * countdown that re-enables it. Tapping confirm validates the fields and sends
 * PasswordResetRequest with that stored sessionId. If no code request has succeeded yet, sessionId
 * is still null when it is passed. The reset succeeds with a toast and closes the screen, or fails
 * and shows the server's error text.
 */
package com.lanmetro.app.personcenter.findpsw;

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
import com.lanmetro.app.personcenter.findpsw.dialog.ResultDialog;
import com.lanmetro.netapi.personcenter.findpsw.PasswordResetRequest;
import com.lanmetro.netapi.user.register.SendCheckNumberRequest;

/**
 * @Description: 找回密码
 */
public class FindPassWordMainActivity extends BaseActivity {
	private EditText username;
	private EditText mPassWord;
	private EditText mPassWordConfrim;
	private EditText mTel;
	private TextView mTelCheckNumber;
	private TextView mGetCheckNumber;
	private Button mSetPassWord;
	private ImageView mBack;
	private TextView mTitle;
	private String sessionId;

	/**
	 * Counts 60 000 ms in 1 000 ms steps; each tick shows whole seconds left by integer division,
	 * so 59 999 ms displays 59.
	 */
	private CountDownTimer mDownTimermDownTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			if (mGetCheckNumber != null) {
				mGetCheckNumber.setText(getString(R.string.count_time, millisUntilFinished / 1000));
			}
		}

		@Override
		public void onFinish() {
			if (mGetCheckNumber != null) {
				// Undoes what the send-success callback set (grey background, not clickable) so a
				// new code can be requested.
				mGetCheckNumber.setBackgroundResource(R.drawable.sure_short_button_bg);
				mGetCheckNumber.setText(getString(R.string.register_code_send));
				mGetCheckNumber.setClickable(true);
				mDownTimermDownTimer.cancel();
			}
		}
	};

	/**
	 * One listener serves the back arrow, confirm button and code button by view id; any other id
	 * falls through and does nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.next:
				confirmRequest();
				break;
			case R.id.tel_no:
				sendChecknumberRequest();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before setData and setListener, because both dereference the
		// fields findAllViews fills.
		setContentView(R.layout.activity_findpsw_main);
		findAllViews();
		setData();
		setListener();
	}

	private void setListener() {
		mBack.setOnClickListener(listener);
		mSetPassWord.setOnClickListener(listener);
		mGetCheckNumber.setOnClickListener(listener);
	}

	private void setData() {
		mTitle.setText(getResources().getString(R.string.find_psw_title));
		mTitle.getPaint().setFakeBoldText(true);
	}

	private void findAllViews() {
		// Each cast must match the widget type in the layout, or it throws ClassCastException
		// during onCreate.
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mPassWord = (EditText) findViewById(R.id.password);
		mPassWordConfrim = (EditText) findViewById(R.id.password_confirm);

		mTel = (EditText) findViewById(R.id.tel);
		mTelCheckNumber = (TextView) findViewById(R.id.phone_check_number);
		mGetCheckNumber = (TextView) findViewById(R.id.tel_no);
		mSetPassWord = (Button) findViewById(R.id.next);
		username = (EditText) findViewById(R.id.username);
	}

	/**
	 * 弹出重置密码结果对话框
	 */
	protected void nextStep() {
		ResultDialog dialog = new ResultDialog(FindPassWordMainActivity.this);
		dialog.show();
	}

	/**
	 * Empty bodies: this screen takes no action on the BaseActivity login and logout callbacks.
	 */
	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}

	/**
	 * 确认重置密码接口
	 */
	private void confirmRequest() {
		// Checks run in a fixed order and stop at the first failure with a single toast: both
		// passwords present, equal, phone, code, then username. For example, two empty passwords
		// give only find_psw_empty even if every other field is empty too. The equality test is
		// exact, so trailing spaces count.
		String pass = mPassWord.getText().toString();
		String passConfirm = mPassWordConfrim.getText().toString();
		String tel = mTel.getText().toString();
		String check_number = mTelCheckNumber.getText().toString();
		String user = username.getText().toString();
		if (!pass.isEmpty() && !passConfirm.isEmpty()) {
			if (!pass.equals(passConfirm)) {
				Toast.makeText(this, getResources().getString(R.string.find_psw_check_psw), Toast.LENGTH_SHORT).show();
				return;
			}
			if (tel.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.find_psw_check_phone), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (check_number.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.find_psw_check_empty), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (user.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.register_username_empty), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// sessionId is whatever the most recent successful code request returned.
			PasswordResetRequest request = new PasswordResetRequest(this, user, pass, tel, check_number, sessionId,
					new PasswordResetRequest.OnPasswordResetListener() {
						@Override
						public void onSuccess() {
							Toast.makeText(FindPassWordMainActivity.this, getString(R.string.pw_change_success),
									Toast.LENGTH_LONG).show();
							// On success the activity closes after the toast, returning to
							// whatever screen started it.
							finish();
						}

						@Override
						public void onFail(String error) {
							Log.e("request", "PasswordResetRequest fail : " + error);
							// On failure the form stays open with its input kept, so the user can
							// correct it and retry.
							Toast.makeText(FindPassWordMainActivity.this, error, Toast.LENGTH_LONG).show();
						}
					});
			request.startRequest();
		} else {
			Toast.makeText(this, getResources().getString(R.string.find_psw_empty), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发送验证码接口
	 */
	private void sendChecknumberRequest() {
		String tel = mTel.getText().toString();
		// Only emptiness is checked here; the phone's format is left to the server.
		if (tel.isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.find_psw_check_phone), Toast.LENGTH_SHORT).show();
			return;
		}
		SendCheckNumberRequest request = new SendCheckNumberRequest(this, tel, "mcardpwdback",
				new SendCheckNumberRequest.OnRegisterSendCheckNumListener() {

					@Override
					public void onSuccess(String sessionid) {
						// Kept for confirmRequest; a later successful send overwrites it.
						sessionId = sessionid;
						Toast.makeText(FindPassWordMainActivity.this, getString(R.string.down_success),
								Toast.LENGTH_LONG).show();
						// The button stays grey and unclickable until onFinish, which blocks
						// repeat sends for 60 s. A failed send leaves it enabled for retry.
						mDownTimermDownTimer.start();
						mGetCheckNumber.setBackgroundResource(R.drawable.grey_round_rect);
						mGetCheckNumber.setClickable(false);
					}

					@Override
					public void onFail(String error) {
						Toast.makeText(FindPassWordMainActivity.this, error, Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}
}
