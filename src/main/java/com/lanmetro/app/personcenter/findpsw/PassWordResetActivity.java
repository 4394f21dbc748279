/*
 * Runs a password-reset form for the user already held by GreenlandApplication, so no username is
 * typed. The shared click listener routes the code button to GetCheckNumberRequest, which sends
 * only the phone and returns no session id. There is no countdown, so the button stays enabled.
 * Confirm validates the inputs and sends PasswordResetRequest with an empty session argument. On
 * success, nextStep shows ResultDialog; failures of both requests are only logged.
 */
package com.lanmetro.app.personcenter.findpsw;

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
import com.lanmetro.app.personcenter.findpsw.dialog.ResultDialog;
import com.lanmetro.netapi.personcenter.findpsw.GetCheckNumberRequest;
import com.lanmetro.netapi.personcenter.findpsw.PasswordResetRequest;

/**
 * @Description: 重置密码
 */
public class PassWordResetActivity extends BaseActivity{
	private TextView mPassWord;
	private TextView mPassWordConfrim;
	private TextView mTel;
	private TextView mTelCheckNumber;
	private Button mGetCheckNumber;
	private Button mSetPassWord;
	private ImageView mBack;
	private TextView mTitle;
	
	/**
	 * Dispatches on view id; ids other than back, next and tel_no are ignored.
	 */
	private  View.OnClickListener listener =new View.OnClickListener() {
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
		// findAllViews must run before setData and setListener, which use the fields it assigns.
		setContentView(R.layout.activity_password_reset);
		findAllViews();
		setData();
		setListener();
	}
	
	private void setListener(){
		mBack.setOnClickListener(listener);
		mSetPassWord.setOnClickListener(listener);
		mGetCheckNumber.setOnClickListener(listener);
	}
	
	private void setData(){
		mTitle.setText(getResources().getString(R.string.find_psw_title));
		mTitle.getPaint().setFakeBoldText(true);
	}
	
	private void findAllViews(){
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		// Fields are typed as TextView, which is enough because only getText is called on them.
		mPassWord = (TextView) findViewById(R.id.password);
		mPassWordConfrim = (TextView) findViewById(R.id.password_confirm);
		
		mTel = (TextView) findViewById(R.id.tel);
		mTelCheckNumber = (TextView) findViewById(R.id.phone_check_number);
		mGetCheckNumber = (Button) findViewById(R.id.tel_no);
		mSetPassWord = (Button) findViewById(R.id.next);
	}
	
	/**
	 * 弹出重置密码结果对话框
	 */
	protected void nextStep() {
		// The activity itself is passed because ResultDialog casts its context to Activity to size
		// the window.
		ResultDialog dialog = new ResultDialog(this);
		dialog.show();
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}
	
	/**
	 *  确认重置密码接口
	 */
	private void confirmRequest(){
		// Validation stops at the first failure in this order: passwords present, equal, phone
		// present, code present.
		String pass = mPassWord.getText().toString();
		String passConfirm = mPassWordConfrim.getText().toString();
		String tel = mTel.getText().toString();
		String check_number = mTelCheckNumber.getText().toString();
		if (!pass.isEmpty() && !passConfirm.isEmpty()) {
			if (!pass.equals(passConfirm)) {
				Toast.makeText(this, getResources().getString(R.string.find_psw_check_psw), Toast.LENGTH_SHORT).show();
				return;
			}
			if (tel.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.find_psw_check_phone), Toast.LENGTH_SHORT).show();
				return;
			}
			if (check_number.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.find_psw_check_empty), Toast.LENGTH_SHORT).show();
				return; 
			}
			// getUserInfo must return a non-null object here, or reading username throws
			// NullPointerException.
			String user = GreenlandApplication.getInstance().getUserInfo().username;
			// An empty string is passed for the session argument, since this screen never receives
			// a session id.
			PasswordResetRequest request = new PasswordResetRequest(this, user, pass,tel, check_number, "",
					new PasswordResetRequest.OnPasswordResetListener() {
						@Override
						public void onSuccess() {
							// Success shows the modal dialog over this screen; its confirm button
							// leads to MainActivity.
							nextStep();
						}

						@Override
						public void onFail(String error) {
							// The user sees no message on failure; the error goes only to the log.
							Log.e("request", "PasswordResetRequest fail : " + error);
						}
					});
			request.startRequest();
		} else {
			Toast.makeText(this, getResources().getString(R.string.find_psw_empty), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *  获取验证码接口
	 */
	private void sendChecknumberRequest() {
		String tel = mTel.getText().toString();
		if (tel.isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.find_psw_check_phone), Toast.LENGTH_SHORT).show();
			return;
		}
		// Sends only the phone; the success callback receives nothing and changes no state.
		GetCheckNumberRequest request = new GetCheckNumberRequest(this, tel,
				new GetCheckNumberRequest.OnGetCheckNumberListener() {

					@Override
					public void onSuccess() {
						
					}

					@Override
					public void onFail(String error) {
						Log.e("request", "GetCheckNumberRequest fail : " + error);
					}
				});
		request.startRequest();
	}
}
