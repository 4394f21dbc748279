/*
 * Loads and shows one parking reservation, identified by the "id" extra of the launching intent,
 * and lets the user cancel it. onCreate binds the views, sets fixed labels and listeners, then
 * requests the detail with the stored user token; onSuccess fills the views through setData. A
 * successful cancel sets needRefresh and reloads the detail, so the new status can hide the cancel
 * button. finish writes needRefresh into the launching intent as the "refresh" extra and returns
 * it with result code 2.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.info.OrderParkDetailInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.order.CancelOrderRequest;
import com.lanmetro.netapi.user.order.MyOrderParkDetailRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;

import java.util.Date;

public class OrderParkingDetailActivity extends BaseActivity {
	
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mImage;
	private TextView mName;
	private TextView mState;
	private TextView mArrive;
	private TextView mOrderPerson;
	private TextView mOrderTel;
	private TextView mAddress;
	private TextView mOrderTitle;
	private TextView mOrderTime;
	private TextView message;

	private Button mCancel;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_park_detail);
		
		findView();
		initView();
		requestData();
	}
	
	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mImage = (ImageView) findViewById(R.id.order_wash_car_detail_image);
		// Several labels sit in included layouts that reuse the ids title and right_title, so each
		// one is looked up inside its container view first.
		mState = (TextView)findViewById(R.id.order_title).findViewById(R.id.right_title);
		((TextView)findViewById(R.id.order_title).findViewById(R.id.title)).setText(R.string.goods_detail_status);
		((TextView)findViewById(R.id.order_detailmessage).findViewById(R.id.title)).setText(R.string.park_price_messagetitle);
		mName = (TextView)findViewById(R.id.order_wash_car_detail_name);
		mArrive = (TextView)findViewById(R.id.order_park_arrive);
		mAddress = (TextView)findViewById(R.id.order_wash_car_detail_address);
		mOrderTime = (TextView)findViewById(R.id.order_wash_car_detail_time);
		mOrderPerson = (TextView)findViewById(R.id.order_person);
		mOrderTel = (TextView)findViewById(R.id.order_tel);
		mCancel = (Button)findViewById(R.id.order_cancel);
		mOrderTitle = (TextView)findViewById(R.id.order_wash_car_title_order).findViewById(R.id.title);
        message = (TextView)findViewById(R.id.parkprice_message);
	}
	private void initView() {
		mTitle.setText(R.string.order_parking);
		mTitle.getPaint().setFakeBoldText(true);
		mOrderTitle.setText(R.string.order_detail_information);
		mBack.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int types = v.getId();
			switch (types) {
			case R.id.back:
				finish();
				break;
				
			case R.id.order_cancel:
				requestCancelOrder();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Fixed sample values.
	 */
	private void setTestData(){
		mImage.setImageResource(R.drawable.test_car_img);
		mName.setText("一号停车场");
		mState.setText("预约成功");
		mArrive.setText(DateUtil.formatDateToYYYYMMDD(new Date()));
		mOrderPerson.setText("张三");
		mOrderTel.setText("13800000000");
		mAddress.setText("北广场A幢-1F");
		mOrderTime.setText(DateUtil.formatDateToYYYYMMDDHHMMSS(new Date()));
        message.setText("2小时内8元，2小时以上每小时加3元");

		mCancel.setVisibility(View.VISIBLE);
	}
	@Override
	public void loginSuccess() {
		
	}
	
	@Override
	public void logoutSuccess() {
		
	}
	private void setData(OrderParkDetailInfo info) {
		// Only a URL containing "http" goes to the image cache; a null or any other value shows
		// the local test_dinner_three drawable.
		if(info.imgUrl !=null && info.imgUrl.contains("http")){
			ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
		}else{
			mImage.setImageResource(R.drawable.test_dinner_three);
		}
		mName.setText(info.parkingName);
		mState.setText(info.status);
		mArrive.setText(info.arriveDate);
		mOrderPerson.setText(info.orderPerson);
		mOrderTel.setText(info.tel);
		mAddress.setText(info.address);
		mOrderTime.setText(info.orderDate);
		message.setText(info.otherTips);
		// The cancel button appears only when the status text matches the reservation_success
		// string exactly. Otherwise setData hides it.
		if(mState.getText().equals(getString(R.string.reservation_success))){
			mCancel.setVisibility(View.VISIBLE);
		}else{
			mCancel.setVisibility(View.GONE);
		}
	}
	private void requestData() {
		// The detail request and the cancel request use the same token and id; getStringExtra
		// gives null when the launching intent has no "id" extra.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		MyOrderParkDetailRequest request = new MyOrderParkDetailRequest(this, token, id, new MyOrderParkDetailRequest.OnOrderParkDetailReuqestListener() {

			@Override
			public void onSuccess(OrderParkDetailInfo info) {
				setData(info);
			}

			@Override
			public void onFail(String msg) {
				// Failures are only logged, and the views keep their layout defaults.
				Log.e("request", "MyTradeGoodsDetailRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
	private void requestCancelOrder() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		// Sends the parking cancel URL together with the current user's token and the reservation
		// id.
		CancelOrderRequest request = new CancelOrderRequest(this, GreenlandUrlManager.CancelParkListUrl, token, id, new CancelOrderRequest.OnCancelOrderSeatRequestListener() {
			
			@Override
			public void onSuccess(String info) {
				Log.i("request", "CancelOrderRequest success : " + info);
				// Records that the reservation changed, so finish reports a refresh to the caller.
				needRefresh = true;
				// Reloading lets setData re-check the status, which shows or hides the cancel
				// button.
				requestData();
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("request", "CancelOrderRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
	/**
	 * Stays null until a cancel succeeds and is then true; finish passes it on as is.
	 */
	private Boolean needRefresh;
	@Override
	public void finish() {
		// Reuses the launching intent, so the returned data also carries the original "id" extra.
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		// Every exit through finish, including the back icon, reports result code 2.
		setResult(2, intent);
		super.finish();
	}

}
