/*
 * Settings screen that binds its rows on creation and, when a network is available, silently
 * checks for an update and writes the outcome into the check_result label. Tapping the check row
 * runs the interactive CheckUpdateDialog flow, the contact row opens an email chooser, the about
 * row opens AboutActivity, the icon calls gotoLogin, and back finishes. findView must run before
 * initView and the automatic check, since both use the fields it fills.
 */
package com.lanmetro.app.user.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.user.system.info.CheckUpdateRequestInfo;
import com.lanmetro.netapi.user.system.CheckUpdateRequest;
import com.lanmetro.util.NetwrokStatusUtil;

public class SystemSettingActivity extends BaseActivity {

	private Context mContext;

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mLogin;

	private RelativeLayout check;
	private RelativeLayout contract;
	private RelativeLayout about;
	private TextView mCheckResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_system_config);

		mContext = this;
		findView();
		initView();

		checkUpdateAuto();
	}

	private void checkUpdateAuto(){
		// With no network nothing is requested and the label keeps its layout text; a failed
		// request clears it to empty.
		if(NetwrokStatusUtil.isConnect(getApplicationContext())){
			CheckUpdateRequest request = new CheckUpdateRequest(
					SystemSettingActivity.this,
					new CheckUpdateRequest.OnCheckUpdateRequestListener() {
						
						@Override
						public void onSuccess(CheckUpdateRequestInfo infos) {
							// Same string flag as CheckUpdateDialog: only "1" means an update is
							// available.
							if (infos.hasNewVersion.equals("1")) {
								mCheckResult.setText(R.string.has_update);
							} else {
								mCheckResult.setText(R.string.already_lasted_version);
							}							
						}
						
						@Override
						public void onFail(String msg) {
							Log.e("request", getClass().getSimpleName()
									+ " request fail : " + msg);
							mCheckResult.setText("");
						}
					});
			request.startRequest();
		}
	}
	
	
	protected void checkUpdate() {
		
		// A new CheckUpdateDialog is made on each tap; the activity is passed as context because
		// that class casts it to Activity.
		CheckUpdateDialog dialog = new CheckUpdateDialog(mContext);
		dialog.checkUpdateRequest();
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);
		check = (RelativeLayout) findViewById(R.id.check_update);
		contract = (RelativeLayout) findViewById(R.id.contract);
		about = (RelativeLayout) findViewById(R.id.about);
		mCheckResult = (TextView) findViewById(R.id.check_result);
	}

	private void initView() {
		mTitle.getPaint().setFakeBoldText(true);

		mBack.setImageResource(R.drawable.back);
		mTitle.setText(R.string.about_us);
		mLogin.setImageResource(R.drawable.login);
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		check.setOnClickListener(clickListener);
		contract.setOnClickListener(clickListener);
		about.setOnClickListener(clickListener);
	}

	private void requestData() {
		
	}

	/**
	 * One listener serves all five clickable views and dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				gotoLogin();
				break;
			case R.id.check_update:
				checkUpdate();
				break;
			case R.id.contract:
				goToContact();
				break;
			case R.id.about:
				goToAbout();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {

	}
	
	private void goToAbout() {
		Intent intent = new Intent(mContext, AboutActivity.class);
		startActivity(intent);
	}
	
	private void goToContact(){
		
		// ACTION_SENDTO with a mailto URI targets email apps; the address comes from the
		// contact_email string, and subject and body start empty for the user to fill.
		Uri uri = Uri.parse("mailto:"+getString(R.string.contact_email));
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
		it.putExtra(Intent.EXTRA_TEXT, ""); // 正文
		// createChooser makes the user pick an app each time, with contact_chooser as the chooser
		// title.
		startActivity(Intent.createChooser(it, getString(R.string.contact_chooser)));
	}
}
