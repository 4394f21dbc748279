/*
 * Shows one meeting-room order, fetched by the "id" intent extra, and lets the user cancel it.
 * onCreate binds views, sets titles and click handlers, then requestData fills the views through
 * setData. A successful cancel sets needRefresh and fetches the detail again instead of closing
 * the page. finish is overridden so that every exit, including the back button, returns
 * needRefresh to the caller as the "refresh" extra with result code 2.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.order.info.OrderMeetingInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.order.CancelOrderRequest;
import com.lanmetro.netapi.user.order.MyOrderMeetingDetailRequest;

public class OrderMeetingDetailActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;

	private TextView mState;
	private TextView mRoomName;
	private TextView mMeetingDate;
	private TextView mAddress;
	private TextView mNum;
	private TextView mMeetingName;
	private Button mCancel;
	private TextView mOrderTitle;
	private TextView mStatusTitle;
	private TextView mDevice;
	/**
	 * Becomes true only after a successful cancel, and finish reports it so the caller can decide
	 * whether to reload.
	 */
	private Boolean needRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_meeting_detail);
		findView();
		initView();
		requestData();
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		// Status label and value live inside the included order_status row, so both are looked up
		// within that row.
		mState = (TextView) findViewById(R.id.order_status).findViewById(
				R.id.right_title);
		mRoomName = (TextView) findViewById(R.id.order_meeting_detail_room_name);
		mMeetingDate = (TextView) findViewById(R.id.order_meeting_detail_meeting_date);
		mAddress = (TextView) findViewById(R.id.order_meeting_detail_address);
		mNum = (TextView) findViewById(R.id.order_meeting_detail_num);
		mCancel = (Button) findViewById(R.id.order_meeting_detail_cancel);
		mOrderTitle = (TextView) findViewById(R.id.order_meeting_title_order)
				.findViewById(R.id.title);
		mStatusTitle = (TextView) findViewById(R.id.order_status).findViewById(
				R.id.title);
		mMeetingName = (TextView) findViewById(R.id.order_meeting_theme);
		mDevice = (TextView) findViewById(R.id.order_meeting_device);
	}

	private void initView() {
		mTitle.setText(R.string.order_meetting);
		mTitle.getPaint().setFakeBoldText(true);
		mOrderTitle.setText(R.string.order_seat_detail_information);
		mStatusTitle.setText(R.string.goods_detail_status);
		mBack.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
	}

	private void setTestData() {
		mRoomName.setText("中心会议室");
		mState.setText("预约成功");
		mMeetingDate.setText("2014-09-01 9：00~10：00");
		mAddress.setText("南广场C幢1308室");
		mNum.setText("100人");
		mMeetingName.setText("月度总结大会");
		mDevice.setText("投影仪 电脑 电话");
	}

	private void setData(OrderMeetingInfo info) {
		mRoomName.setText(info.meettingName);
		mState.setText(info.status.name);
		mMeetingDate.setText(info.meettingDate);
		mAddress.setText(info.address);
		mNum.setText(info.num);
		mMeetingName.setText(info.meettingTheme);
		// Device names are joined with single spaces; for example, three devices A, B and C
		// display as "A B C".
		mDevice.setText(TextUtils.join(" ", info.devices));
	}

	private void returnMainActivity() {
		Intent intent = new Intent();
		intent.setClass(OrderMeetingDetailActivity.this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {
		// The user info is dereferenced directly, so this method needs a logged-in user.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		MyOrderMeetingDetailRequest request = new MyOrderMeetingDetailRequest(
				this, token, id,
				new MyOrderMeetingDetailRequest.OnOrderMeetingDetailReuqestListener() {
					@Override
					public void onSuccess(OrderMeetingInfo info) {
						setData(info);
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);
						// On failure the error message is shown to the user.
						Toast.makeText(OrderMeetingDetailActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});

		request.startRequest();

	}

	private void requestCancelOrder() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		CancelOrderRequest request = new CancelOrderRequest(this,
				GreenlandUrlManager.CancelMeettingListUrl, token, id,
				new CancelOrderRequest.OnCancelOrderSeatRequestListener() {

					@Override
					public void onSuccess(String info) {
						Log.i("request", "MyTradeGoodsDetailRequest success : "
								+ info);
						needRefresh = true;
						// Fetching the detail again after the cancel shows the server's updated
						// status while the user stays on this page.
						requestData();
					}

					@Override
					public void onFail(String msg) {
						// A cancel failure is only logged: the user sees no message, and
						// needRefresh keeps its previous value.
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);

					}
				});
		request.startRequest();
	}

	@Override
	public void finish() {
		// The launching intent is reused as the result, so the caller gets its own extras back
		// plus "refresh". A receiver such as OrderMeetingActivity.onActivityResult reads that key
		// and treats a missing one as true.
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		setResult(2, intent);
		// The result is set before super.finish so that Android delivers it to the caller.
		super.finish();

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back goes through the overridden finish, so it still reports needRefresh; the cancel
			// button only sends the request and leaves the page open.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.order_meeting_detail_cancel:
				requestCancelOrder();
				break;
			default:
				break;
			}
		}
	};
}
