/*
 * Shows a car-wash booking for the user to check and then submits it. onCreate binds the views,
 * wires the buttons and fills them from the order form's intent extras (name, contact, phone,
 * date, time, id), and TextStyleFormatUtil formats the price extra into the pay field. Confirm
 * copies the displayed values and the current user's token into the shared WashCarOderInfo and
 * starts a WashCarConfirmRequest. Its success callback stores the returned order number and opens
 * WashCarPayResultActivity with it, while a failure only logs and shows the cause.
 */
package com.lanmetro.app.washcar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.washcar.info.WashCarOderInfo;
import com.lanmetro.app.washcar.info.WashCarOrderNumInfo;
import com.lanmetro.netapi.washCar.WashCarConfirmRequest;
import com.lanmetro.netapi.washCar.WashCarConfirmRequest.OnWashCarConfirmRequestListener;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

public class CarWashConfirmActivity extends BaseActivity{
	
	private TextView title;
	
	private ImageView back;
	
	private ImageView icon;
	
	private TextView contact;
	
	private TextView date;
	
	private TextView phone;
	
	private TextView time;
	
	private TextView accoutPay;
	
	private Button confirmButton;
	
	private Button modifyButton;
	
	private TextView name;
	
	private String orderNumber;
	
	private String requestId;
	
	private WashCarOderInfo info = new WashCarOderInfo();
	
	/**
	 * Back and Modify both just close this screen, and only Confirm sends the booking, so none of
	 * the shown values can be edited here.
	 */
	private OnClickListener listerner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.car_wash_book_modify:
					finish();
					break;
				case R.id.car_wash_book_confirm:
					requestData();
					break;

				default:
					break;
			}
		}
	};
	
	private void findAllViews(){
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		icon = (ImageView) findViewById(R.id.icon);
		contact = (TextView) findViewById(R.id.car_wash_book_contact);
		phone = (TextView) findViewById(R.id.car_wash_book_phone);
		date = (TextView) findViewById(R.id.car_wash_book_date);
		time = (TextView) findViewById(R.id.car_wash_book_time);
		accoutPay = (TextView) findViewById(R.id.accout_pay);
		confirmButton = (Button) findViewById(R.id.car_wash_book_confirm);
		modifyButton = (Button) findViewById(R.id.car_wash_book_modify);
		name = (TextView) findViewById(R.id.car_wash_confirm_name);
	}
	
	/**
	 * Call this only after orderNumber has been set from a successful confirm response. Contact,
	 * phone and pay are read back from what this screen displays, so the pay extra carries the
	 * formatted cost text rather than the raw price extra.
	 */
	private void gotoPayActivity(){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), WashCarPayResultActivity.class);
		intent.putExtra("order_no", orderNumber);
		intent.putExtra("contact", contact.getText().toString());
		intent.putExtra("tel", phone.getText().toString());
		intent.putExtra("pay", accoutPay.getText().toString());
		startActivity(intent);
	}
	
	private void initViewFunc(){
		title.setText(R.string.pay_confirm_title);
		title.getPaint().setFakeBoldText(true);
		back.setOnClickListener(listerner);
		icon.setVisibility(View.INVISIBLE);
		confirmButton.setOnClickListener(listerner);
		modifyButton.setOnClickListener(listerner);
	}
	
	private void refreshPayTextStyle(){
		TextStyleFormatUtil.formatCostStyle(accoutPay, getIntent().getStringExtra("price"));
	}
	
	/**
	 * requestId is kept in a field because setRequestData later copies it into the order info; the
	 * shown strings are read again for the request and for the pay screen.
	 */
	private void setConfirmData(){
		Intent intent = getIntent();
		requestId = intent.getStringExtra("id");
		name.setText(intent.getStringExtra("name"));
		contact.setText(intent.getStringExtra("contact"));
		phone.setText(intent.getStringExtra("phone"));
		date.setText(intent.getStringExtra("date"));
		time.setText(intent.getStringExtra("time"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_order_confirm);
		findAllViews();
		initViewFunc();
		setConfirmData();
		refreshPayTextStyle();
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	/**
	 * The info object is filled from the on-screen texts, not from the intent, and the token comes
	 * from the current user's info, which the merchant screen's login check before ordering is
	 * there to provide.
	 */
	private void setRequestData(){
		info.id = requestId;
		info.token = GreenlandApplication.getInstance().getUserInfo().token;
		info.person = contact.getText().toString();
		info.tel = phone.getText().toString();
		// Sent as "yyyy-MM-dd HH:mm:00", the format WashCarOderInfo documents.
		info.date = DateUtil.changeToChinaDate3(date.getText().toString()) + " " + time.getText().toString() + ":00";
	}
	
	private void requestData(){
		// the order info has to be filled before it is sent
		setRequestData();
		WashCarConfirmRequest request = new WashCarConfirmRequest(this, info, new OnWashCarConfirmRequestListener() {
			
			@Override
			public void onSuccess(WashCarOrderNumInfo result) {
				// The order number must be stored before navigating because gotoPayActivity reads
				// it from the field.
				orderNumber = result.order_no;
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.reservation_success), Toast.LENGTH_SHORT).show();
				gotoPayActivity();
			}
			
			@Override
			public void onFail(String cause) {
				Log.e("Request", "WashCarConfirmRequest Fail : "+cause);
				Toast.makeText(getApplicationContext(), cause, Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}
}
