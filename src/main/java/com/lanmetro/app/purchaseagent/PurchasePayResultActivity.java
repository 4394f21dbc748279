/*
 * Confirmation screen after a purchase payment: it shows the "name", "tel", "pay" and "orderNo"
 * extras and offers back, home and continue buttons. Three seconds after creation, a handler posts
 * a system notification whose tap opens PurchaseMainActivity.
 */
package com.lanmetro.app.purchaseagent;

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

public class PurchasePayResultActivity extends BaseActivity {

	private ImageView back;
	private TextView title,mName,mTel,mPay,orderNo;
	private Button backHomePage,mMontinue;
	
	/**
	 * Each button finishes this screen first; the home and continue cases then start the next
	 * screen, which still works because finish() only schedules the activity's end.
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
				gotoMain();
				break;
				
			case R.id.reverse_continue:
				finish();
				gotoContinue();
				break;

			default:
				break;
			}
		}
	};
	
	private void findAllView(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		backHomePage = (Button) findViewById(R.id.back_homepage);
		mMontinue = (Button) findViewById(R.id.reverse_continue);
		mName = (TextView) findViewById(R.id.purchase_apply_name);
		mTel = (TextView) findViewById(R.id.purchase_apply_tel);
		mPay = (TextView) findViewById(R.id.purchase_apply_pay);
		orderNo = (TextView) findViewById(R.id.order_no);
	}
	
	/**
	 * Starts a fresh PurchaseMainActivity, which loads page 0 again in its onCreate.
	 */
	private void gotoContinue(){
		Intent intent = new Intent();
		intent.setClass(this, PurchaseMainActivity.class);
		startActivity(intent);
	}
	
	private void initView(){
		title.setText(R.string.pay_susccess_title);
		title.getPaint().setFakeBoldText(true);
		Intent intent = getIntent();
		mName.setText(intent.getStringExtra("name"));
		mTel.setText(intent.getStringExtra("tel"));
		mPay.setText(intent.getStringExtra("pay"));
		orderNo.setText(intent.getStringExtra("orderNo"));
		
		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
		mMontinue.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_pay_result);
		// findAllView must run before initView, which writes into the views it finds.
		findAllView();
		initView();
		
		// Show the payment notification after a short delay
		handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	/**
	 * Created by the field initializer during construction, so it exists before onCreate posts to
	 * it and runs on the main thread's looper; any message, whatever its what, shows the
	 * notification.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showSuccessNotification();
		}
	};
	
	protected void showSuccessNotification() {
		Intent intent = new Intent(this, PurchaseMainActivity.class);
		// Request code 0 and no flags, so an existing matching PendingIntent is reused.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新消息！";
		notification.when = System.currentTimeMillis();

		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Context context = getApplicationContext();
		CharSequence contentTitle = "您已支付成功！";
		CharSequence contentText = "祝您生活愉快！";
		notification.setLatestEventInfo(context, contentTitle, contentText, pi);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is always 0, so each new payment screen replaces the previous notification rather
		// than adding another.
		nm.notify(0, notification);
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}

	private void requestData(){
		
	}
}
