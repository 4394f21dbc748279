/*
 * Payment success screen: it shows the order number passed as the "orderNum" extra, and three
 * seconds after creation posts a status-bar notification. Back just finishes; the home button
 * finishes this screen and then opens MainActivity. The delay runs through a Handler created with
 * the activity, so the notification is built on the thread that constructed the activity.
 */
package com.lanmetro.app.pay;

import android.app.Notification;
import android.app.NotificationManager;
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

public class PayResultActivity extends BaseActivity {
	private Button backHomePage;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				PayResultActivity.this.finish();
				break;

			case R.id.back_homepage:
				// finish() does not return early; the activity closes after this callback, so
				// gotoBackHomePage still starts MainActivity.
				finish();
				gotoBackHomePage();
				break;
			}
		}
	};

	private void findAllView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.pay_susccess_title);
		title.getPaint().setFakeBoldText(true);
		backHomePage = (Button) findViewById(R.id.back_homepage);
		((TextView) findViewById(R.id.orderNum)).setText(getIntent().getStringExtra("orderNum"));

		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
	}

	private void gotoBackHomePage() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		findAllView();
		// The message content is not read; any message reaching the handler shows the
		// notification, here one arriving after 3000 ms.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			showSuccessNotification();
		};
	};

	protected void showSuccessNotification() {
		// 定义Notification的各种属性
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher; // 设置显示的图标
		notification.tickerText = "预订成功！"; // 第一次在在状态栏显示的提示内容
		notification.when = System.currentTimeMillis();
		// 设置显示的数据
		Context context = getApplicationContext();
		CharSequence contentTitle = "预订成功！";
		CharSequence contentText = "祝您生活愉快！";
		
		notification.setLatestEventInfo(context, contentTitle, contentText, null);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A fixed notification id of 0 means a later success notification replaces an earlier one
		// instead of stacking.
		notificationManager.notify(0, notification);

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {

	}
}
