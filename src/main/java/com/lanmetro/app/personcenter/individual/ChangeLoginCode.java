/*
 * Lets a signed-in user change their password. onCreate binds the views, sets the title and then
 * attaches one shared click listener, in that order, because setData and setListener both use the
 * view fields that findView fills. The submit button reads the old password, the new one and its
 * repeat. Only when the new password and its repeat match is a UserChangePasswordRequest started.
 * That request closes the screen on success and only logs on failure.
 */
package com.lanmetro.app.personcenter.individual;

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
import com.lanmetro.netapi.user.userInfo.UserChangePasswordRequest;

public class ChangeLoginCode extends BaseActivity {
	private TextView mTitle;
	private ImageView mBack;
	private Button submit;
	private EditText oldCode;
	private EditText newCode;
	private EditText sureCode;

	public void setListener() {
		mBack.setOnClickListener(listener);
		submit.setOnClickListener(listener);
	}

	/**
	 * A single listener serves both views: R.id.next submits and R.id.back closes the screen
	 * without sending anything.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.next:
				requestData();
				break;
			case R.id.back:
				finish();
				break;
			}
		}
	};

	public void requestData() {
		String oldPsw = oldCode.getText().toString();
		String newPsw = newCode.getText().toString();
		String passWordRepeat = sureCode.getText().toString();
		// The comparison is exact and case-sensitive, and the old password is not checked here. If
		// both new fields are left empty they match, so the request is still sent.
		if (newPsw.equals(passWordRepeat)) {
			UserChangePasswordRequest request = new UserChangePasswordRequest(
					this, oldPsw, newPsw,
					new UserChangePasswordRequest.OnChangePasswordRequestListener() {

						@Override
						public void onSuccess() {
							finish();
						}

						@Override
						public void onFail(String msg) {
							// On failure the message is only logged, so the user gets no feedback
							// and the screen stays open.
							Log.e("Request", "UserChangePasswordRequest" + msg);
						}
					});
			request.startRequest();
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.find_psw_check_psw), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changelogin_code);
		findView();
		setData();
		setListener();
	}

	public void findView() {
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.back);
		submit = (Button) findViewById(R.id.next);
		oldCode = (EditText) findViewById(R.id.oldCode);
		newCode = (EditText) findViewById(R.id.newCode);
		sureCode = (EditText) findViewById(R.id.sureCode);
	}

	public void setData() {
		mTitle.setText(getResources().getString(R.string.change_code));
		mTitle.getPaint().setFakeBoldText(true);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

}
