/*
 * Shows the payment-success screen with the order's receiver, number and total. onCreate inflates
 * the layout and binds views first, because initView and setData both use those fields, then wires
 * the buttons, fills the text and schedules the delayed handler message. Each button finishes this
 * screen; the home and continue buttons also start MainActivity or ShoppingMainActivity.
 */
package com.lanmetro.app.shopping;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.main.MainActivity;

/**
 * Result screen whose views setData fills with the paid order's extras. It posts a notification
 * 3 s after creation.
 */
public class ShoppingPayResultActivity extends BaseActivity{
	
	private ImageView back;
	private TextView title;
	private Button backHomePage;//返回主页
	private Button mMontinue;//继续商品
	private TextView mOrderNo;
	private TextView mContact;
	private TextView mAddress;
	private TextView mPhone;
	private TextView mTotal;
	
	/**
	 * finish only marks the activity to close, so the startActivity calls after it still run.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.back_homepage:
				finish();
				gotoBackHomePage();
				break;
			case R.id.reverse_continue:
				finish();
				gotoReverse();
			default:
				break;
			}
		}
	};
	
	private void findAllView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		backHomePage = (Button) findViewById(R.id.back_homepage);
		mMontinue = (Button) findViewById(R.id.reverse_continue);
		mOrderNo = (TextView) findViewById(R.id.orderNo);
		mContact = (TextView) findViewById(R.id.contact);
		mAddress = (TextView) findViewById(R.id.address);
		mPhone = (TextView) findViewById(R.id.phone);
		mTotal = (TextView) findViewById(R.id.total);
	}
	
	private void gotoBackHomePage(){
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
	
	private void gotoReverse(){
		Intent intent = new Intent();
		intent.setClass(this, ShoppingMainActivity.class);
		startActivity(intent);
	}

	private void initView() {
		title.setText(R.string.pay_susccess_title);
		title.getPaint().setFakeBoldText(true);
		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
		mMontinue.setOnClickListener(clickListener);
	}
	private void setData () {
		Intent intent = getIntent();
		mOrderNo.setText(intent.getStringExtra("orderNo"));
		mContact.setText(intent.getStringExtra("orderRecName"));
		mAddress.setText(intent.getStringExtra("orderRecAdr"));
		mPhone.setText(intent.getStringExtra("orderRecPhone"));
		// The total extra is passed as the argument of the rmb_price format resource rather than
		// shown as is.
		mTotal.setText(getString(R.string.rmb_price, intent.getStringExtra("orderAllCost")));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_pay_result);
		findAllView();
		initView();
		setData();
		// The message has what 0; handleMessage ignores what and posts the notification for any
		// message.
		handler.sendEmptyMessageDelayed(0, 3000);
		
	}
	/**
	 * Tapping the notification opens ShoppingMainActivity through a PendingIntent with request
	 * code 0; FLAG_AUTO_CANCEL removes it on tap, and id 0 makes it replace an earlier
	 * notification this app posted with id 0.
	 */
	protected void showSuccessNotification() {
		
		Intent intent = new Intent(this, ShoppingMainActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新消息！";
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		Context context = getApplicationContext();
		CharSequence contentTitle  = "购物成功！";
		CharSequence contentText = "祝您生活愉快！";
		notification.setLatestEventInfo(context, contentTitle, contentText, pi);
		
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		nm.notify(0,notification);
		
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
	private void requestData() {
	}
	/**
	 * A Handler built without a Looper binds to the creating thread's looper, the main thread for
	 * an activity, so handleMessage runs there.
	 */
	private Handler handler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showSuccessNotification();
		}
	};
}
