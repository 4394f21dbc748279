/*
 * Side menu for the signed-out state: it inflates view_slide_menu_logout, shows the tap-to-login
 * prompt and wires three views. Tapping the name or the avatar goes to gotologin, and the settings
 * row opens system settings; all navigation goes through the hosting MainActivity.
 */
package com.lanmetro.app.slidemenu;

import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.personcenter.individual.IndividualMainActivity;
import com.lanmetro.app.user.system.SystemSettingActivity;
import com.lanmetro.util.ui.CircularImage;

public class SlideMenuViewLogout extends FrameLayout {
	private TextView mUserName;
	private CircularImage mLoginIn;
	private RelativeLayout mSetting;

	private MainActivity mContext;

	public SlideMenuViewLogout(MainActivity context) {
		super(context);
		mContext = context;
		initLogout();
	}

	public SlideMenuViewLogout(MainActivity context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initLogout();
	}

	public SlideMenuViewLogout(MainActivity context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initLogout();
	}

	/**
	 * Views must be looked up before setData and the listeners use them.
	 */
	private void initLogout() {
		initViewLogout();
		setData();
		setListenerLogout();
	}

	private void initViewLogout() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_slide_menu_logout, this);
		mUserName = (TextView) view.findViewById(R.id.user_name);
		mLoginIn = (CircularImage) view.findViewById(R.id.login_in);
		mSetting = (RelativeLayout) view.findViewById(R.id.my_setting);
	}

	private void setListenerLogout() {
		mUserName.setOnClickListener(mListener);
		mLoginIn.setOnClickListener(mListener);
		mSetting.setOnClickListener(mListener);
	}

	private void setData() {
		mUserName.setText(R.string.click_to_login);
	}

	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The name text and the avatar lead to the same place, so either can be tapped to log
			// in.
			case R.id.user_name:
				gotologin();
				break;
			case R.id.login_in:
				gotologin();
				break;
			case R.id.my_setting:
				gotoSetting();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Still checks the user info at click time, so if a user has been set since the menu was built
	 * it opens the personal center instead of the login screen.
	 */
	protected void gotologin() {
		Intent intent = new Intent();
		if (GreenlandApplication.getInstance().getUserInfo() != null) {

			intent.setClass(mContext, IndividualMainActivity.class);
			mContext.startActivity(intent);
		} else {
			// 进入登陆界面
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	private void gotoSetting() {
		Intent intent = new Intent();
		intent.setClass(mContext, SystemSettingActivity.class);
		mContext.startActivity(intent);
	}

}
