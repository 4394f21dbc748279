/*
 * Visitor registration screen. onCreate binds the views, fills the avatar, company, registrant
 * name and phone from the application's user info, shows today's date and wires one click
 * listener. The date field opens a picker, and the chosen day is stored in date and shown in the
 * field. Submitting checks login, gathers the fields and plate rows into a VisitorRegistInfo,
 * requires a visitor phone and a visitor count, then sends a VisitorRegistRequest. On success a
 * dialog appears whose button closes the screen.
 */
package com.lanmetro.app.visitor;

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
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.app.repair.dialog.SureInformationDialog;
import com.lanmetro.netapi.visitor.VisitorRegistInfo;
import com.lanmetro.netapi.visitor.VisitorRegistRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.Date;

public class VisitorActivity extends BaseActivity {
	private ImageView mBack, mIcon;
	private TextView mTitle;
	
	private TextView company_name;
	private EditText visitor_contact;
	private TextView register_name;
	private TextView register_contact;
	private EditText visitor_num;
	private TextView visitor_date;
	private Button mSubmit_bt;
	
	private CarLicenseModifyView licenseView;
	
	/**
	 * Day string from DateGenerator, null until the user confirms a pick. While null, the picker
	 * opens on today and setDataStyle formats the current date.
	 */
	private String date;
	
	/**
	 * Shared by the four views wired in setListener and dispatched by view id.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
				
			case R.id.submit_bt:
				requestData();
				break;
				
			case R.id.icon:
				showMenu(v);
				break;
				
			case R.id.visitor_date:
				goSelectDate();
				break;

			default:
				break;
			}
		}
	};
	
	private void showMenu(View v) {
		ArrayList<String> menu = new ArrayList<String>();
		// Anchors the menu on the icon's parent with an empty item list.
		showTitleMenu((View) v.getParent(), menu);
	}
	
	/**
	 * 加载布局
	 */
	private void getAllViews(){
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon =(ImageView) findViewById(R.id.icon);
		
		company_name = (TextView) findViewById(R.id.company_name);
		visitor_contact = (EditText) findViewById(R.id.visitor_contact);
		register_name = (TextView) findViewById(R.id.register_name);
		register_contact = (TextView) findViewById(R.id.register_contact);
		visitor_num = (EditText) findViewById(R.id.visitor_num);
		visitor_date = (TextView) findViewById(R.id.visitor_date);
		mSubmit_bt = (Button) findViewById(R.id.submit_bt);
		
		licenseView = (CarLicenseModifyView) findViewById(R.id.license_view);
	}
	
	
	/**
	 * 选择日期
	 */
	protected void goSelectDate() {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final DateGenerator generator = new DateGenerator();
		dialog.setTitle(R.string.visitor_select_date);
		String dates[] = generator.getDateRange();
    	int index = generator.getTodayIndex();
    	// Reopening the picker preselects the day chosen last time instead of today.
    	if (date != null) {
			index = generator.getCurrentDayIndex(date);
		}
		dialog.setRange(dates, index);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				date = generator.getCurrentDay(index);
				visitor_date.setText(date);
				// Hands the stored day to the formatter so the field gets the same styling as the
				// default date.
				setDataStyle();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 文本格式化
	 */
	private void setDataStyle(){
		String mData = null;
		if (date == null) {
			// With no pick yet, today's date is formatted so the field still shows a value.
			mData = DateUtil.formatDateToChinaYYYYMMDD(new Date());
		}else{
			mData = date;
		}
		TextStyleFormatUtil.formatChinaYYYYMMDDStyle(visitor_date, mData);
	}
	
	/**
	 * 设置标题和用户信息
	 */
	private void setData(){
		mTitle.setText(getResources().getString(R.string.visitor_information));//设置标题
		mTitle.getPaint().setFakeBoldText(true);
		
		//设置信息
		ImgCacheUtil.getInstance().setImage(mIcon, GreenlandApplication.getInstance().getUserInfo().head_img);
		// Filled in onCreate and filled again by loginSuccess.
		company_name.setText(GreenlandApplication.getInstance().getUserInfo().company);
		register_contact.setText(GreenlandApplication.getInstance().getUserInfo().userPhone);
		register_name.setText(GreenlandApplication.getInstance().getUserInfo().username);
		
	}
	
	private void setListener(){
		mBack.setOnClickListener(mListener);
		mSubmit_bt.setOnClickListener(mListener);
		mIcon.setOnClickListener(mListener);
		visitor_date.setOnClickListener(mListener);
	}
	

	protected void showSureDialog() {
		SureInformationDialog dialog = new SureInformationDialog(this);
		dialog.setContent(getResources().getString(R.string.visitor_information_result_detail));
		dialog.setOnSureClickListener(new SureInformationDialog.OnSureClickListener() {

			@Override
			public void onSureClick() {
				finish();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_main);
		getAllViews();
		setData();
		// Runs while date is still null, so the field starts on today.
		setDataStyle();
		setListener();
	}

	@Override
	public void loginSuccess() {
		// Refreshes the user-derived fields once a login completes.
		setData();
	}

	@Override
	public void logoutSuccess() {
		// 设置默认头像
		mIcon.setImageDrawable(getResources().getDrawable(R.drawable.login));	
	}

	/**
	 * 申请提交
	 */
	private void requestData() {
		// When nobody is logged in, control goes to login and no request is built.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			gotoLogin();
			return;
		}

		VisitorRegistInfo info = new VisitorRegistInfo();
		info.token = GreenlandApplication.getInstance().getUserInfo().token;
		info.company = company_name.getText().toString();
		// Appends a midnight time to the shown date text before converting it for the request.
		info.date =  DateUtil.changeToChinaDate(visitor_date.getText().toString()+" 00:00:00");
		System.out.println(info.date);
		info.name = register_name.getText().toString();
		info.number = visitor_num.getText().toString();
		info.tel = register_contact.getText().toString();
		info.visitor_tel = visitor_contact.getText().toString();
		ArrayList<CarLicenseInfo> infos = licenseView.getAllLicenseInfos();
		// Each row becomes one entry, even one whose plate number is blank.
		if (infos != null && infos.size() > 0) {
			info.license_plate = infos;
		}
		
		// The phone is checked before the count, so only the first missing value is reported.
		// Whitespace alone counts as empty, but the untrimmed text is what gets sent.
		if(info.visitor_tel.trim().isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.visitor_tel_empty), Toast.LENGTH_SHORT).show();
		} else if (info.number.trim().isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.visitor_num_empty), Toast.LENGTH_SHORT).show();
		} else {
			VisitorRegistRequest request = new VisitorRegistRequest(this, info, new VisitorRegistRequest.OnVisitorRegistRequestResultListener() {
				
				@Override
				public void onSuccess() {
					// The dialog's confirm button finishes the activity.
					showSureDialog();
				}
				
				@Override
				public void onFail(String msg) {
					// The failure is logged and shown, and the screen stays open so the user can
					// submit again.
					Log.e("request","VisitorRegistRequest fail : " + msg);
					Toast.makeText(VisitorActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
			request.startRequest();
		}
	}
}
