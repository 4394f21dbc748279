/*
 * Confirms a finished car booking by showing the name, phone, amount and order number passed in as
 * extras. Three seconds after onCreate, a delayed handler message posts a system notification. The
 * back and continue buttons both close this screen and open CarSearchFilterActivity for a new
 * search, while the home button closes it and goes to the main screen.
 */
package com.lanmetro.app.carrental;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

public class CarPayResultActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private Button backHomePage;
	private TextView order_number;
	private Button mMontinue;
	private TextView mName;
	private TextView mTel;
	private TextView mPay;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Back shares the continue case, so leaving this screen goes to a fresh search form
			// instead of the confirmation screen.
			switch (v.getId()) {
			case R.id.back:
			case R.id.reverse_continue:
				finish();
				gotoReverse();
				break;
			case R.id.back_homepage:
				finish();
				gotoMain();
				break;
			}
		}
	};

	/**
	 * Created with no looper argument during field setup, so it runs on the thread that builds the
	 * activity. Any message it gets posts the notification, whatever its what value.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			showSuccessNotification();
		};
	};
	
	private void findAllView(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		backHomePage =(Button) findViewById(R.id.back_homepage);
		order_number = (TextView) findViewById(R.id.order_number);
		mMontinue = (Button) findViewById(R.id.reverse_continue);
		mName = (TextView) findViewById(R.id.name);
		mTel = (TextView) findViewById(R.id.tel);
		mPay = (TextView) findViewById(R.id.pay);
	}

	private void gotoReverse() {
		Intent intent = new Intent();
		intent.setClass(this, CarSearchFilterActivity.class);
		startActivity(intent);
	}
	
	private void initView(){
		title.setText(R.string.rever_success);
		title.getPaint().setFakeBoldText(true);
		mName.setText(getIntent().getStringExtra("name"));
		mTel.setText(getIntent().getStringExtra("tel"));
		mPay.setText(getIntent().getStringExtra("pay"));
		order_number.setText(getIntent().getStringExtra("order_number"));
		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
		mMontinue.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_pay_result);

		findAllView();
		initView();
		
		// Message what 0, handled after a 3000 ms delay.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void showSuccessNotification() {
		Resources res = getResources();
		Notification.Builder builder = new Notification.Builder(CarPayResultActivity.this);
		builder.setSmallIcon(R.drawable.ic_launcher)
		.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher))
		.setTicker("您有新消息！")
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setContentTitle("租车成功！")
		.setContentText("祝您生活愉快！");
		
		Notification n = builder.build();
		n.defaults = Notification.DEFAULT_SOUND;
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(0, n);
		
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}

}
