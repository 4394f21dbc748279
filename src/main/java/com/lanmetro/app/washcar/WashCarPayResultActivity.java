/*
 * Shows the payment-success screen for a car wash order and posts a success notification. onCreate
 * inflates the layout, then findAllView caches the widgets, and initView fills them from the
 * launching intent's extras and attaches one shared click listener; this order matters because
 * initView uses the fields findAllView sets. Three seconds after creation, a message to the
 * handler triggers showSuccessNotification. Tapping that notification opens CarWashListActivity.
 */
package com.lanmetro.app.washcar;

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

/**
 * [Description] 洗车订单支付结果页面
 */
public class WashCarPayResultActivity extends BaseActivity {

	/* 标题栏控件 */
	private ImageView back;
	private TextView title;
	private Button backHomePage;
	/**
	 * Every branch calls finish() first, so this screen is dropped from the back stack. The home
	 * and continue buttons then open another screen, so Back from there does not return here.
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
				gotoReverse();
				break;

			default:
				break;
			}
		}

	};

	private TextView mContact, mTel, mPay;
	private Button mMontinue;

	/**
	 * Must run before initView, which dereferences these fields. An id missing from the layout
	 * leaves its field null.
	 */
	private void findAllView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		backHomePage = (Button) findViewById(R.id.back_homepage);

		mMontinue = (Button) findViewById(R.id.reverse_continue);
		mContact = (TextView) findViewById(R.id.name);
		mTel = (TextView) findViewById(R.id.tel);
		mPay = (TextView) findViewById(R.id.pay);
	}

	private void gotoReverse() {
		Intent intent = new Intent();
		intent.setClass(WashCarPayResultActivity.this, CarWashListActivity.class);
		startActivity(intent);
	}

	private void initView() {
		title.setText(R.string.pay_susccess_title);
		title.getPaint().setFakeBoldText(true);
		
		// The "contact", "tel", "pay" and "order_no" extras are shown as sent. A missing extra gives
		// null, which the TextView shows as empty text.
		Intent intent = getIntent();
		mContact.setText(intent.getStringExtra("contact"));
		mTel.setText(intent.getStringExtra("tel"));
		mPay.setText(intent.getStringExtra("pay"));
		((TextView) findViewById(R.id.order_number)).setText(intent.getStringExtra("order_no"));

		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
		mMontinue.setOnClickListener(clickListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_car_pay_result);
		findAllView();
		initView();
		// Sends what 0 after 3000 ms. handleMessage ignores what, so any message sent to this
		// handler raises the notification.
		handler.sendEmptyMessageDelayed(0, 3 * 1000);

	}

	private void requestData() {

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * Only onCreate sends a message here, so the notification is posted once per creation of this
	 * screen.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showSuccessNotification();
		}

	};

	/**
	 * 发送支付成功通知
	 */
	protected void showSuccessNotification() {
		// Notifying with a fixed id of 0 replaces an earlier notification from this screen rather
		// than adding a second one.
		final int NOTIFY_ID = 0;
		Intent it = new Intent(this, CarWashListActivity.class);
		// Request code 0 and flags 0, so each call yields a PendingIntent for the same list-screen
		// intent.
		PendingIntent pi = PendingIntent.getActivity(this, 0, it, 0);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;// 图标
		notification.tickerText = "您有新消息！";
		notification.when = System.currentTimeMillis();
		// FLAG_AUTO_CANCEL removes the notification from the status bar once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		Context context = getApplicationContext();
		CharSequence contentTitle = "预约并支付成功！";
		CharSequence contentText = "祝您生活愉快！";
		notification.setLatestEventInfo(context, contentTitle, contentText, pi);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.notify(NOTIFY_ID, notification);

	}

}
