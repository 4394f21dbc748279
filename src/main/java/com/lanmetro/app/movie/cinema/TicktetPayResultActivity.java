/*
 * Shows the pay result screen with the order number from the "orderNum" extra. Three seconds after
 * creation it posts a system notification that opens DiscountTicketActivity. onCreate binds the
 * views and queues the delayed handler message, and the handler's only job is to call
 * showSuccessNotification. The continue and home buttons finish this screen and then start
 * DiscountTicketActivity or MainActivity.
 */
package com.lanmetro.app.movie.cinema;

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

public class TicktetPayResultActivity extends BaseActivity {

	private Button buyContinue, backHomePage;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The message's what and contents are not checked, so any message sent to this handler
			// posts the notification.
			super.handleMessage(msg);
			showSuccessNotification();
		}
		
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			// finish only marks this activity to close, so starting the next screen right after it
			// still works from this context.
			case R.id.now:
				finish();
				gotoContinue();
				break;
			case R.id.back_homepage:
				finish();
				gotoBackHomePage();
				break;
			default:
				break;
			}
		}

	};

	private void findAllView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		buyContinue = (Button) findViewById(R.id.now);
		backHomePage = (Button) findViewById(R.id.back_homepage);

		title.setText(R.string.pay_susccess_title);
		title.getPaint().setFakeBoldText(true);
		buyContinue.setText(R.string.buy_continue);
		((TextView) findViewById(R.id.orderNum)).setText(getIntent().getStringExtra("orderNum"));
		back.setOnClickListener(clickListener);
		backHomePage.setOnClickListener(clickListener);
		buyContinue.setOnClickListener(clickListener);
	}

	private void gotoBackHomePage() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	private void gotoContinue() {
		Intent intent = new Intent();
		intent.setClass(this, DiscountTicketActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		findAllView();
		// The delay is 3*1000 ms, or 3 s; what 0 plays no part because handleMessage ignores it.
		handler.sendEmptyMessageDelayed(0, 3*1000);
	}

	protected void showSuccessNotification() {
		Intent contentIntent = new Intent(this, DiscountTicketActivity.class);
		// Request code 0 and flags 0; tapping the notification starts DiscountTicketActivity.
		PendingIntent appIntent = PendingIntent.getActivity(this, 0, contentIntent, 0);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新消息！";
		notification.when = System.currentTimeMillis();

		// 设置通知的事件消息
		Context context = getApplicationContext(); // 上下文
		CharSequence contentTitle = "电影兑换券购买成功！"; // 通知栏标题
		CharSequence contentText = "祝您生活愉快！"; // 通知栏内容
		notification.setLatestEventInfo(context, contentTitle, contentText, appIntent); // 设置该通知显示的内容

		// 把Notification传递给NotificationManager
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is fixed at 0, so each new success notice posted from here replaces
		// the previous one instead of stacking.
		nm.notify(0, notification);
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
