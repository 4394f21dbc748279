/*
 * Drives a login form with account and password fields and buttons for login, registration and
 * password recovery. The login button goes through requestData to login. login refuses when the
 * application already holds user info. Otherwise it sends a UserLoginRequest with the trimmed
 * input. On success, a non-empty token is saved to the "user_token" preferences and the response
 * becomes the application's user info. Then a "login_success" broadcast is sent, result code 1 is
 * set and the screen closes.
 */
package com.lanmetro.app.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.personcenter.findpsw.FindPassWordMainActivity;
import com.lanmetro.app.user.register.RegisterMain;
import com.lanmetro.netapi.user.UserLoginRequest;
import com.lanmetro.netapi.user.UserLoginResponseInfo;

public class LoginActivity extends BaseActivity {

	/**
	 * Result code passed to setResult when a login response succeeds.
	 */
	private static final int LOGINSUCCESS = 1;
	private EditText accoutText;
	private EditText passwordText;
	private Button submitbtn;
	private Button activatebtn;
	private Button forgretbtn;
	private SharedPreferences preference;

	/**
	 * Dispatches the three form buttons by view id and ignores any other id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.login_button:
				requestData();
				break;
			case R.id.activate_button:
				goRegister();
				break;
			case R.id.forget_button:
				findPassword();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Must run after setContentView, since every lookup depends on the activity_login layout. The
	 * back view finishes without calling setResult.
	 */
	private void findView() {
		accoutText =(EditText)this.findViewById(R.id.login_accout);
		passwordText = (EditText)this.findViewById(R.id.login_password);
		submitbtn = (Button)findViewById(R.id.login_button);
		activatebtn = (Button) findViewById(R.id.activate_button);
		forgretbtn = (Button) findViewById(R.id.forget_button);
		submitbtn.setOnClickListener(onClickListener);
		activatebtn.setOnClickListener(onClickListener);
		forgretbtn.setOnClickListener(onClickListener);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginActivity.this.finish();

			}
		});
		((TextView)findViewById(R.id.title)).setText(R.string.login_title);
	}

	protected void findPassword() {
		Intent intent = new Intent(this,FindPassWordMainActivity.class);
		this.startActivity(intent);
	}

	/**
	 * Only a toast is shown, with no request, when user info is already present or either trimmed
	 * field is empty. Input made only of spaces therefore counts as empty.
	 */
	private void login() {
		if (GreenlandApplication.getInstance().getUserInfo() != null) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.login_already), Toast.LENGTH_SHORT).show();
		} else {
			accoutText.setSelected(false);
			passwordText.setSelected(false);
			String accout = accoutText.getText().toString().trim();
			String password = passwordText.getText().toString().trim();
			if (accout.isEmpty() || password.isEmpty()) {
				Toast.makeText(this,getResources().getString(R.string.login_empty), Toast.LENGTH_LONG).show();
			} else {
				UserLoginRequest mUserLoginRequest = new UserLoginRequest(this,
						accout, password,
						new UserLoginRequest.OnLoginRequestResultListener() {
							
							@Override
							public void onSuccess(UserLoginResponseInfo
									responseResult) {
								// Token and user info are stored only for a non-empty token. The
								// broadcast, result code and finish below run on every success,
								// even without a token.
								if (null != responseResult) {
									if (responseResult.token != null&& !responseResult.token.isEmpty()) {
										preference=getSharedPreferences("user_token",MODE_PRIVATE);
										SharedPreferences.Editor editor=preference.edit();
										editor.putString("user_token", responseResult.token);
										// commit writes synchronously, so the token is stored
										// before the broadcast and finish that follow.
										editor.commit();
										GreenlandApplication.getInstance().setUserInfo(responseResult);
									}
								}
								Intent intent = new Intent("login_success");
								sendBroadcast(intent);

								if (GreenlandApplication.getInstance().getUserInfo() != null) {
									Toast.makeText(getBaseContext(),R.string.login_success, Toast.LENGTH_SHORT).show();
									}
								setResult(LOGINSUCCESS);
								finish();
								
							}

							@Override
							public void onFail(String msg) {
								Log.e("Request", "UserLoginRequest fail : "
										+ msg);
								// The duration argument is LOGINSUCCESS, whose value 1 equals
								// Toast.LENGTH_LONG. The screen stays open for another try.
								Toast.makeText(LoginActivity.this, msg, LOGINSUCCESS).show();
							}
						});
				mUserLoginRequest.startRequest();
			}
		}
	}

	protected void goRegister() {
		Intent intent = new Intent(this, RegisterMain.class);
		this.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		findView();
	}

	private void requestData() {
		login();
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
