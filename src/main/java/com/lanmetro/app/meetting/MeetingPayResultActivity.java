/*
 * Shows the result screen after a meeting booking. It reads the order number from the launching
 * intent and offers three buttons: go back, return to the main screen, or book another room. It
 * also posts a system notification about three seconds after the screen is created, through a
 * Handler message sent in onCreate. Each button closes this screen first and then starts the
 * chosen screen, so the result page does not stay behind it.
 */
package com.lanmetro.app.meetting;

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

public class MeetingPayResultActivity extends BaseActivity{

	private TextView orderNum;
	private Button backHomePage;
	private Button bookContinue;
	/**
	 * One listener serves all three buttons, routed by view id; the back arrow only closes the
	 * screen.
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
			case R.id.now:
			    finish();
			    gotoContinue();
				break;
			default:
				break;
			}
		}
	};
	
	private void findAllView(){
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.pay_susccess_title);
		title.getPaint().setFakeBoldText(true);
		orderNum = (TextView)findViewById(R.id.orderNum);
		backHomePage = (Button)findViewById(R.id.back_homepage);
		bookContinue = (Button)findViewById(R.id.now);
		bookContinue.setText(R.string.button_reverse_continue);
		
		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
	    bookContinue.setOnClickListener(clickListener);
	}
	
	private void gotoBackHomePage(){
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
	
	private void gotoContinue() {
		Intent intent =  new Intent();
		intent.setClass(this, MeettingActivity.class);
		startActivity(intent);
	}
	
	/*
	 * 发出会议预定成功后的通知
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message, whatever its what value, raises the notification; onCreate sends
			// exactly one.
			showSuccessNotification();
		}
	};
	protected void showSuccessNotification() {
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "预订成功！";
		notification.when = System.currentTimeMillis();
		Context context = getApplicationContext();
		CharSequence contentTitle = "预订成功！";
		CharSequence contentText = "祝您生活愉快！";
		// With no content intent, the notification carries no action to run when it is tapped.
		PendingIntent contentIntent = null;

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		String service = Context.NOTIFICATION_SERVICE;
		NotificationManager manager = (NotificationManager) getSystemService(service);
		// The fixed id 0 makes a later booking replace this notification rather than add a second
		// one.
		manager.notify(0, notification);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		findAllView();
		setData();
		// The message is due 3000 ms from now, so the notification appears about three seconds
		// after the screen opens.
		handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	private void requestData(){
		
	}
	
	public void setData(){
		// The launching intent must carry the number under the "orderNum" extra; without it
		// getStringExtra returns null.
		orderNum.setText(getIntent().getStringExtra("orderNum"));
	}
	
}
