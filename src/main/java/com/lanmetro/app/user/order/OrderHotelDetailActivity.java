/*
 * Shows one hotel order's details from the server and lets the user cancel the order or open the
 * hotel's page. onCreate binds views in findView, sets titles and one shared click listener in
 * initView, then calls requestData for the order named by the "id" intent extra. Its success
 * callback stores the result in mInfo and fills the views through setData. The cancel button runs
 * requestCanelOrder with the same token and id, and the shop row opens HotelDetailActivity using
 * the "shopId" extra.
 */
package com.lanmetro.app.user.order;

import android.content.Context;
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
import com.lanmetro.app.hotel.HotelDetailActivity;
import com.lanmetro.app.user.order.info.OrderHotelDetailInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.order.CancelOrderRequest;
import com.lanmetro.netapi.user.order.MyOrderHotelDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

public class OrderHotelDetailActivity extends BaseActivity {
	private ImageView mBack;
	private TextView mTitle;

	private ImageView mImage;
	private TextView mName;
	private TextView mState;
	private TextView mRoom;
	private TextView mNum;
	private TextView mPrice;
	private TextView mArriveDate;
	private TextView mOutDate;
	private TextView mPerson;
	private TextView mTel;
	private TextView mEmail;
	private TextView mOrderNo;
	private TextView mPayType;
	private TextView mOrderdate;
	private TextView mTotalPrice;
	private TextView mPayPrice;
	private TextView mOrderTitle;
	private TextView mOrderMessageTitle;
	private LinearLayout shop_name;
	private Button mCancel;
	private Button mAddPay;
	private Button mAappraise;
	/**
	 * Container for the cancel, pay and appraise buttons; setData only ever makes it and one
	 * matching button visible, and never hides anything.
	 */
	private LinearLayout user_operator_btn;
	/**
	 * Application context, assigned at the end of initView and used by the request callbacks to
	 * show toasts; it is null until initView has run.
	 */
	private Context context;

	/**
	 * Holds the latest detail response; the success callback assigns it just before setData
	 * renders it.
	 */
	private OrderHotelDetailInfo mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must come first, because initView, setData and the callbacks all dereference
		// the view fields it assigns.
		setContentView(R.layout.activity_user_order_hotel_detail);
		findView();
		initView();
		requestData();
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mImage = (ImageView) findViewById(R.id.order_hotel_detail_image);
		// The status row is an included layout with its own title and right_title children, so
		// both are looked up inside that row rather than by a global id; mState is the value side.
		TextView statusTitle = (TextView) findViewById(
				R.id.order_hotel_detail_title_state).findViewById(R.id.title);
		statusTitle.setText(getString(R.string.goods_detail_status));
		mState = (TextView) findViewById(R.id.order_hotel_detail_title_state)
				.findViewById(R.id.right_title);
		mName = (TextView) findViewById(R.id.order_hotel_detail_title);

		mRoom = (TextView) findViewById(R.id.room_type);
		mNum = (TextView) findViewById(R.id.room_num);
		mPrice = (TextView) findViewById(R.id.price);
		mArriveDate = (TextView) findViewById(R.id.in_date);
		mOutDate = (TextView) findViewById(R.id.out_date);

		// The contact and order-message sections reuse the same header layout, so each section's
		// title is found inside its own container.
		mOrderTitle = (TextView) findViewById(R.id.order_persion).findViewById(
				R.id.title);
		mPerson = (TextView) findViewById(R.id.individual_name);
		mTel = (TextView) findViewById(R.id.general_tel);
		mEmail = (TextView) findViewById(R.id.user_email);
		mOrderMessageTitle = (TextView) findViewById(R.id.order_message)
				.findViewById(R.id.title);
		mOrderNo = (TextView) findViewById(R.id.pay_order_number);
		mPayType = (TextView) findViewById(R.id.goods_pay);
		mOrderdate = (TextView) findViewById(R.id.order_hotel_detail_orderTime);

		mTotalPrice = (TextView) findViewById(R.id.order_total_price);
		mPayPrice = (TextView) findViewById(R.id.order_pay_price);

		mCancel = (Button) findViewById(R.id.order_seat_detail_cancel);
		mAddPay = (Button) findViewById(R.id.order_seat_addpay);
		mAappraise = (Button) findViewById(R.id.order_appraise);
		user_operator_btn = (LinearLayout) findViewById(R.id.user_operator_btn);

		shop_name = (LinearLayout) findViewById(R.id.shop_name);
	}

	private void initView() {
		mTitle.setText(R.string.order_hotel);
		mTitle.getPaint().setFakeBoldText(true);
		mOrderTitle.setText(R.string.order_title);
		mOrderMessageTitle.setText(R.string.order_message);
		mBack.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
		mAddPay.setOnClickListener(clickListener);
		mAappraise.setOnClickListener(clickListener);

		shop_name.setOnClickListener(clickListener);
		mImage.setOnClickListener(clickListener);
		context = getApplicationContext();
	}

	private void setData(OrderHotelDetailInfo info) {

		// Only a URL containing "http" goes through the image cache; a null or any other value
		// falls back to a bundled drawable.
		if (info.imgUrl != null && info.imgUrl.contains("http")) {
			ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
		} else {
			mImage.setImageResource(R.drawable.test_dinner_three);
		}
		mName.setText(info.shopName);
		mState.setText(info.status.name);
		// The server's status name is compared with string resources in the current locale, and
		// each of the three checks is independent. For example, a status equal to waiting_ensure
		// shows the container and the cancel button, and leaves pay and appraise as they were.
		if(info.status.name.equals(getString(R.string.waiting_ensure))) {
			user_operator_btn.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.VISIBLE);
		}
		if(info.status.name.equals(getString(R.string.reservation_arrived))) {
			user_operator_btn.setVisibility(View.VISIBLE);
			mAddPay.setVisibility(View.VISIBLE);
		}
		if(info.status.name.equals(getString(R.string.reservation_finished))) {
			user_operator_btn.setVisibility(View.VISIBLE);
			mAappraise.setVisibility(View.VISIBLE);
		}
		mPerson.setText(info.contactUser);
		mOrderdate.setText(info.orderDate);
		mArriveDate.setText(info.checkInDate);
		mOutDate.setText(info.checkOutDate);
		// These format strings take the value as their argument, so num and price are inserted
		// into localized text rather than shown bare.
		mNum.setText(getString(R.string.order_Hotal_room_num, info.num));
		mRoom.setText(info.roomType);
		mTel.setText(info.tel);
		mPrice.setText(getString(R.string.trading_discount_price, info.price));
		// When payType is missing, the pay-type view keeps whatever text the layout gave it.
		if (info.payType != null) {
			mPayType.setText(info.payType.name);
		}
		mEmail.setText(info.email);
		mOrderNo.setText(info.orderNo);

		mTotalPrice.setText(getString(R.string.trading_discount_price,
				info.totalPrice));
		// A null or empty actualPayed leaves the paid-amount view unchanged instead of formatting
		// an empty amount.
		if (info.actualPayed != null && !info.actualPayed.equals("")) {
			mPayPrice.setText(getString(R.string.trading_discount_price,
					info.actualPayed));
		}

	}

	private void setTestData() {
		mImage.setImageResource(R.drawable.test_dinner_three);
		mName.setText("南京饭店");
		mState.setText("待支付");
		user_operator_btn.setVisibility(View.VISIBLE);
		mCancel.setVisibility(View.VISIBLE);
		mPerson.setText("张三");
		mOrderdate.setText("2015-06-08 1:00");
		mArriveDate.setText("2015-06-08");
		mOutDate.setText("2015-06-09");
		mNum.setText("2间");
		mRoom.setText("大床房");
		mTel.setText("12555558888");
		mPrice.setText(getString(R.string.trading_discount_price, "559"));
		mPayType.setText("到店支付");
		mEmail.setText("test@mail.example");
		mOrderNo.setText("122748585");
		mTotalPrice.setText(getString(R.string.trading_discount_price, "1000"));
		mPayPrice.setText(getString(R.string.trading_discount_price, "200"));
	}

	private void gotoShopActivty() {
		Intent intent = new Intent();
		intent.setClass(OrderHotelDetailActivity.this, HotelDetailActivity.class);
		// The shop id comes from the launching intent's "shopId" extra, not from the fetched
		// detail, and is passed on under the key "id".
		intent.putExtra("id", getIntent().getStringExtra("shopId"));
		startActivity(intent);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {
		// The user info is dereferenced directly, so this method needs a logged-in user whose info
		// is present.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		MyOrderHotelDetailRequest request = new MyOrderHotelDetailRequest(this,
				token, id,
				new MyOrderHotelDetailRequest.OnOrderHotelDetailReuqestListener() {
					@Override
					public void onSuccess(OrderHotelDetailInfo infos) {
						mInfo = infos;
						setData(mInfo);
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					}
				});

		// Sending the request does not fill the views itself; they are filled only when onSuccess
		// is called back with the detail.
		request.startRequest();
	}

	private void requestCanelOrder() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		// The cancel endpoint is passed in as a URL constant, so the same CancelOrderRequest class
		// serves both hotel and meeting cancellations.
		CancelOrderRequest request = new CancelOrderRequest(this,
				GreenlandUrlManager.CancelHotelListUrl, token, id,
				new CancelOrderRequest.OnCancelOrderSeatRequestListener() {

					@Override
					public void onSuccess(String info) {
						Toast.makeText(context,
								getString(R.string.cancle_apply_success),
								Toast.LENGTH_LONG).show();
						// A successful cancel closes the page and has the caller's list reload.
						setResult(1, getIntent());
						finish();
					}

					@Override
					public void onFail(String msg) {
						// A failure is logged and also shown to the user, and the page stays open.
						Log.e("request", "CancelOrderSeatRequest fail : " + msg);
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id: back closes the page without setting a result,
			// shop_name opens the hotel page, and the cancel button sends the cancel request.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.shop_name:
				gotoShopActivty();
				break;
			case R.id.order_seat_detail_cancel:
				requestCanelOrder();
				break;
			case R.id.order_seat_detail_image:
				gotoShopActivty();
				break;
			default:
				break;
			}
		}
	};
}
