/*
 * Shows one car rental order, fetched by the "id" extra of its launching intent, and lets the user
 * cancel it. onCreate binds the views, sets fixed labels and listeners, then starts the detail
 * request; the response fills the fields through setData. A successful cancel or a tap on the
 * add-pay button sets needRefresh. finish, reached through every exit, hands that flag back to the
 * caller so the list can reload.
 */
package com.lanmetro.app.user.trading;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.trading.info.CarOrderDetailInfo;
import com.lanmetro.netapi.user.order.CancelOrderCarRequest;
import com.lanmetro.netapi.user.order.MyOrderCarDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

public class OrderCarDetailActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mImage;
	private TextView mState;
	private TextView mOrderTitle;
	private TextView mName;
	private TextView mGetDate;
	private TextView mReturnDate;
	private TextView mPrice;
	private TextView mOrderMessage;
	private TextView mOrderName;
	private TextView mOrderTel;
	private TextView mNumber;
	private TextView mOrder_getaddr;
	private TextView mOrder_returnaddr;
	private TextView mOrderDetail;
	private TextView mOrderNo;
	private TextView mOrderTime;
	private TextView mInsuranceFee;
	private TextView mPoundage;
	private TextView mPrePayed;
	private TextView mRealPayed;
	private TextView mPayMessage;
	private TextView mMessage;
	private Button mCancel;
	private Button mAddPay;
	private LinearLayout add_button_layout;
	private TextView pay_type;
	/**
	 * Becomes true once the order may have changed; it is read only in finish and never reset to
	 * false.
	 */
	private boolean needRefresh = false;
	private CarOrderDetailInfo mInfo;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				requestCancelOrder();
				break;
			case R.id.back:
				OrderCarDetailActivity.this.finish();
				break;
			// The add-pay button only marks the caller's list for reload; it starts no request
			// here.
			case R.id.add_pay:
				needRefresh = true;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_car_detail);
		findView();
		initView();
		requestData();
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mImage = (ImageView) findViewById(R.id.image);
		// Several included sections reuse the ids title and right_title, so each is looked up
		// inside its container id to reach the right copy.
		mState = (TextView) findViewById(R.id.trading_movie_detail_title_state)
				.findViewById(R.id.right_title);
		mOrderTitle = (TextView) findViewById(
				R.id.trading_movie_detail_title_state).findViewById(R.id.title);
		mName = (TextView) findViewById(R.id.car_name);
		mGetDate = (TextView) findViewById(R.id.get_date);
		mReturnDate = (TextView) findViewById(R.id.return_date);
		mPrice = (TextView) findViewById(R.id.total_cost);
		mOrderMessage = (TextView) findViewById(R.id.order_detail).findViewById(
				R.id.title);
		mOrderName = (TextView) findViewById(R.id.person_name);
		mOrderTel = (TextView) findViewById(R.id.person_tel);
		mNumber = (TextView) findViewById(R.id.order_time);
		mOrder_getaddr = (TextView) findViewById(R.id.order_getaddr);
		mOrder_returnaddr = (TextView) findViewById(R.id.order_returnaddr);
		mOrderDetail = (TextView) findViewById(R.id.order_message).findViewById(
				R.id.title);
		mOrderNo = (TextView) findViewById(R.id.order_number);
		mOrderTime = (TextView) findViewById(R.id.order_date);
		mInsuranceFee = (TextView) findViewById(R.id.order_insuranceFee);
		mPoundage = (TextView) findViewById(R.id.order_poundage);
		mPrePayed = (TextView) findViewById(R.id.order_prePayed);
		mRealPayed = (TextView) findViewById(R.id.order_realPayed);
		mPayMessage = (TextView) findViewById(R.id.order_detail_message)
				.findViewById(R.id.title);
		mMessage = (TextView) findViewById(R.id.message);
		mCancel = (Button) findViewById(R.id.cancel);
		mAddPay = (Button) findViewById(R.id.add_pay);
		add_button_layout = (LinearLayout) findViewById(R.id.add_button_layout);
		pay_type = (TextView) findViewById(R.id.pay_type);
	}

	private void initView() {
		mTitle.setText(R.string.order_car);
		mTitle.getPaint().setFakeBoldText(true);
		mOrderTitle.setText(R.string.order_information);
		mOrderMessage.setText(R.string.ordercar_message);
		mOrderDetail.setText(R.string.order_information);
		mPayMessage.setText(R.string.car_information);
		mBack.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
		mAddPay.setOnClickListener(clickListener);
	}

	/**
	 * Runs on each detail response, including the refetch after a successful cancel.
	 */
	private void setData(CarOrderDetailInfo info) {

		// Only a URL containing "http" goes to the image cache; anything else shows the bundled
		// placeholder drawable.
		if (info.imgUrl.contains("http")) {
			ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
		} else {
			mImage.setBackgroundResource(R.drawable.test_car_img);
		}
		mName.setText(info.carName);
		mState.setText(info.status.name);
		mOrderNo.setText(info.orderNo);
		mOrderTime.setText(info.orderDate);
		mGetDate.setText(getString(R.string.get_car, info.getDate));
		mReturnDate.setText(getString(R.string.return_car,info.returnDate));
		// Null money and day fields are skipped, which keeps whatever text the view already had.
		// Non-null money values are formatted through the shared price string.
		if (info.orderPrice != null) {
			mPrice.setText(getString(R.string.trading_discount_price, info.orderPrice));
		}
		mOrderName.setText(info.rentUserName);
		mOrderTel.setText(info.rentUserTel);
		if (info.day != null) {
			mNumber.setText(getString(R.string.order_day,info.day));
		}
		mOrder_getaddr.setText(info.getCarAddr);
		mOrder_returnaddr.setText(info.returnCarAddr);
		if (info.insuranceFee != null) {
			mInsuranceFee.setText(getString(R.string.trading_discount_price, info.insuranceFee));
		}
		if (info.poundage != null) {
			mPoundage.setText(getString(R.string.trading_discount_price, info.poundage));
		}
		if (info.prePayed != null) {
			mPrePayed.setText(getString(R.string.trading_discount_price, info.prePayed));
		}
		if (info.realPayed != null) {
			mRealPayed.setText(getString(R.string.trading_discount_price, info.realPayed));
		}
		mMessage.setText(info.tips);
		// The pay and cancel buttons are shown only when the status text set above equals the
		// rever_success string; any other status hides them.
		if (mState.getText().equals(getString(R.string.rever_success))) {
			add_button_layout.setVisibility(View.VISIBLE);
		} else {
			add_button_layout.setVisibility(View.GONE);
		}
		// The payment type comes from the launching intent's "paytype" extra, not from the
		// response.
		pay_type.setText(getIntent().getStringExtra("paytype"));

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * Reads the token from the stored user info, so a logged-in user is expected. A failure is
	 * only logged and leaves the fields unfilled.
	 */
	private void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		MyOrderCarDetailRequest request = new MyOrderCarDetailRequest(this,
				token, id, new MyOrderCarDetailRequest.OnMyOrderCarDetailListener() {

					@Override
					public void onSuccess(CarOrderDetailInfo info) {
						mInfo = info;
						setData(info);
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);
					}
				});
		request.startRequest();
	}

	/**
	 * On success the detail is fetched again so the new status and button visibility show, and
	 * needRefresh tells the list to reload; a failure is only logged.
	 */
	private void requestCancelOrder() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		CancelOrderCarRequest request = new CancelOrderCarRequest(this, token, id,
				new CancelOrderCarRequest.OnCancelOrderCarRequestListener() {

					@Override
					public void onSuccess(String info) {
						Log.i("request", "MyTradeGoodsDetailRequest success : "
								+ info);
						needRefresh = true;
						Toast.makeText(
								OrderCarDetailActivity.this,
								getString(R.string.cancle_apply_success), Toast.LENGTH_LONG).show();
						requestData();
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);

					}
				});
		request.startRequest();
	}

	/**
	 * Overriding finish covers both the back button and the system back key. The original intent
	 * is returned, so its "id", "filter" and "paytype" extras go back together with "refresh", and
	 * MyTradingMainActivity reads "filter" and "refresh" from it. The result code is
	 * CAR_LIST_VIEW.
	 */
	@Override
	public void finish() {
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		setResult(MyTradingMainActivity.CAR_LIST_VIEW, intent);
		super.finish();

	}
	
}
