/*
 * Shows one goods order fetched from the server and offers the actions allowed for its status.
 * onCreate binds views, wires one shared click listener and sets up the goods list. onResume then
 * loads the order, so the page reloads whenever it comes back to the foreground, including after
 * the payment, refund and evaluation screens it opens. Each successful load stores the order in
 * minfo and redraws the fields and the action bar through setResponseData and buttonShow; the
 * action handlers read minfo. Actions set needRefresh, which finish hands back to the caller as
 * the "refresh" extra.
 */
package com.lanmetro.app.user.trading;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.pay.PayActivity;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.app.shopping.ShoppingEvaluateActivity;
import com.lanmetro.app.user.refund.RefundApplyActivity;
import com.lanmetro.app.user.trading.adapter.GoodsOrderAdapter;
import com.lanmetro.app.user.trading.info.HavenGoodsDetialInfo;
import com.lanmetro.netapi.pay.OrderCancleRequest;
import com.lanmetro.netapi.user.trading.ComfirmReceiptRequest;
import com.lanmetro.netapi.user.trading.MyTradeGoodsDetailRequest;
import com.lanmetro.util.ListScrollView;

public class GoodsOrderDetailActivity extends BaseActivity {
	/**
	 * Status and payment labels as the server sends them. buttonShow switches on these exact
	 * strings, so a label that differs in any character falls to the default case and hides the
	 * whole action bar.
	 */
	private static final String NEED_APPRAISE = "待评价";
	private static final String NEED_DELIVERY = "待收货";
	private static final String NEED_SEEDGOODS = "待发货";
	private static final String NEED_PAY = "待付款";
	private static final String BUSSINISS_FINISH = "交易完成";
	private static final String BUSSINISS_CLOSE = "交易关闭";
	private static final String PLAY_ONLINE = "在线支付";
	private static final String CASH_ON_DELIVERY = "货到付款";

	private ImageView mBack;
	private TextView mTitle;
	private TextView mStatus;
	private ListScrollView list;
	private GoodsOrderAdapter adpter;
	private TextView goodsTranf;
	private TextView goodsPayType;
	private ImageView call;
	private TextView mPersonAddress;
	private TextView mPersonName;
	private TextView mPersonTel;
	private TextView mShopAddress;
	private TextView mShopNameSecond;
	private TextView mOrderNo;
	private TextView mOrderDate;
	private TextView mOrderPrice;
	private TextView mStateTitle;
	private TextView mReceiveTitle;
	private TextView mShopTitle;
	private TextView mOrderTitle;
	private LinearLayout add_button;
	private Button btn_cancle;
	private Button btn_refundment;
	private Button btn_rejected;
	private Button btn_comfirmReceipt;
	private Button btn_evaluation;
	private Button btn_payment;
	private Button btn_addpay;
	private Context mContext;
	/**
	 * The last order loaded by requestData. It is null until the first load succeeds, and the
	 * click handlers and navigation helpers read it.
	 */
	private HavenGoodsDetialInfo minfo;
	/**
	 * Tells the caller whether its list should reload. It is set when an action starts, never
	 * cleared, and returned by finish.
	 */
	private boolean needRefresh = false;

	/**
	 * One listener serves the back button, the call icon and every action button, dispatching on
	 * the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			final int id = arg0.getId();
			switch (id) {
			case R.id.back:
				GoodsOrderDetailActivity.this.finish();
				break;
			case R.id.call:
				// Dials only when an order has loaded and has a non-empty buyer phone; ACTION_CALL
				// places the call directly rather than opening the dialer.
				if (minfo != null && minfo.buyerTel != null && !minfo.buyerTel.equals("")) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + minfo.buyerTel));
					startActivity(intent);
				}
				break;
			case R.id.cancle:
				requestDeleteOrder();
				break;
			case R.id.evaluation:
				gotoShoppingEvaluateActivity();
				// The flag is set right after the helper returns, whether or not the screen or
				// request it started ends well.
				needRefresh = true;
				break;
			case R.id.comfirmReceipt:
				comfirmReceipt();
				needRefresh = true;
				break;
			case R.id.payment:
				// 继续付款
				needRefresh = true;
				Intent pay = new Intent();
				pay.setClass(mContext, PayActivity.class);
				// Only the order price is passed to the payment screen; onResume reloads the order
				// when this screen comes back.
				pay.putExtra("price", minfo.orderPrice);
				startActivity(pay);
				break;
			case R.id.refundment:
				// 退款
				needRefresh = true;
				// Type 0 opens the refund form; the goods return case below passes 1.
				gotoRefundAcivity(0);
				break;
			case R.id.goods_rejected:
				// 退货
				needRefresh = true;
				gotoRefundAcivity(1);
				break;
			case R.id.add_pay:
				// 追加
				needRefresh = true;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 判断是否是需要刷新
	 */
	@Override
	public void finish() {
		// The launching intent is reused as the result, so the caller gets back its own extras
		// plus "refresh", with result code 0.
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		setResult(0, intent);
		super.finish();
	}

	@Override
	public void onResume() {
		// Runs on first show and on every return, so the order is fetched again after any screen
		// opened from here closes.
		super.onResume();
		requestData();
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mStatus = (TextView) findViewById(R.id.trading_detail_title_status)
				.findViewById(R.id.right_title);

		list = (ListScrollView) findViewById(R.id.goodslist);

		goodsTranf = (TextView) findViewById(R.id.goods_tran);
		goodsPayType = (TextView) findViewById(R.id.goods_pay);

		call = (ImageView) findViewById(R.id.call);

		mPersonAddress = (TextView) findViewById(R.id.person_address);
		mPersonName = (TextView) findViewById(R.id.person_name);
		mPersonTel = (TextView) findViewById(R.id.person_tel);

		mShopAddress = (TextView) findViewById(R.id.shop_address);
		mShopNameSecond = (TextView) findViewById(R.id.shop);

		mOrderNo = (TextView) findViewById(R.id.order_number);
		mOrderDate = (TextView) findViewById(R.id.order_date);
		mOrderPrice = (TextView) findViewById(R.id.order_price);
		// The status, receive, shop and order headers are separate containers that share the same
		// inner ids. Each label is therefore looked up inside its own container rather than by a
		// single global lookup.
		mStateTitle = (TextView) findViewById(R.id.trading_detail_title_status)
				.findViewById(R.id.title);
		mReceiveTitle = (TextView) findViewById(R.id.trading_detail_title_receive)
				.findViewById(R.id.title);
		mShopTitle = (TextView) findViewById(R.id.trading_detail_title_shop)
				.findViewById(R.id.title);
		mOrderTitle = (TextView) findViewById(R.id.trading_detail_title_order)
				.findViewById(R.id.title);

		btn_cancle = (Button) findViewById(R.id.cancle);
		btn_refundment = (Button) findViewById(R.id.refundment);
		btn_rejected = (Button) findViewById(R.id.goods_rejected);
		btn_comfirmReceipt = (Button) findViewById(R.id.comfirmReceipt);
		btn_evaluation = (Button) findViewById(R.id.evaluation);
		btn_payment = (Button) findViewById(R.id.payment);
		btn_addpay = (Button) findViewById(R.id.add_pay);
		add_button = (LinearLayout)findViewById(R.id.add_button);
	}

	private void setData() {
		mTitle.setText(R.string.general_order_detail);
		mTitle.getPaint().setFakeBoldText(true);

		mStateTitle.setText(R.string.goods_detail_status);
		mReceiveTitle.setText(R.string.goods_detail_receive_information);
		mShopTitle.setText(R.string.goods_detail_shop_information);
		mOrderTitle.setText(R.string.order_information);

		// The adapter is created here but filled only by setResponseData, so the list stays empty
		// until the first load.
		adpter = new GoodsOrderAdapter(getApplicationContext());
		list.setAdapter(adpter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(mContext, GoodsDetailActivity.class);
				// Opens the product page for the tapped row, keyed by that row's goods id.
				String id = adpter.getItem(position).id;
				intent.putExtra("goodsId", id);
				startActivity(intent);
			}
		});
		// mContext is assigned last. It is only read inside click and request callbacks, which run
		// after onCreate has returned.
		mContext = getApplicationContext();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mBack.setOnClickListener(listener);
		call.setOnClickListener(listener);
		btn_cancle.setOnClickListener(listener);
		btn_refundment.setOnClickListener(listener);
		btn_rejected.setOnClickListener(listener);
		btn_comfirmReceipt.setOnClickListener(listener);
		btn_evaluation.setOnClickListener(listener);
		btn_payment.setOnClickListener(listener);
		btn_addpay.setOnClickListener(listener);
	}

	/**
	 * 显示返回的值
	 */
	private void setResponseData(HavenGoodsDetialInfo info) {
		// status must be non-null; its name drives both the label and buttonShow.
		mStatus.setText(info.status.name);

		adpter.setDataList(info.goodsInfo);
		adpter.notifyDataSetChanged();

		mPersonAddress.setText(info.buyerAddress);
		mPersonName.setText(info.buyerName);
		mPersonTel.setText(info.buyerTel);

		mShopAddress.setText(info.shopAddress);
		mShopNameSecond.setText(info.shopName);

		goodsTranf.setText(info.deliverType);
		// A missing pay type leaves the pay-type field untouched and picks the buttons as for cash
		// on delivery. For example, an order awaiting receipt with no pay type shows confirm
		// receipt and add-pay rather than the refund buttons.
		if (info.payType != null) {
			goodsPayType.setText(info.payType);
			buttonShow(info.payType, info.status.name);
		} else {
			buttonShow(CASH_ON_DELIVERY, info.status.name);
		}

		mOrderNo.setText(info.orderNo);
		mOrderDate.setText(info.orderDate);
		if (mOrderPrice != null && !(mOrderPrice.equals(""))) {
			// rmb_price is a format string resource that takes the order price as its argument.
			mOrderPrice.setText(getString(R.string.rmb_price, info.orderPrice));

		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before listeners and data are set up, because both use those fields;
		// loading the data waits for onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_goods_detail);
		findAllViews();
		setListener();
		setData();
	}

	@Override
	public void loginSuccess() {
		// After a login the order is fetched again with the new token.
		requestData();
	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * 获取我的详细数据
	 */
	private void requestData() {
		// The token comes from the application's current user, and the order id comes from the
		// "id" extra of the launching intent.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");

		MyTradeGoodsDetailRequest request = new MyTradeGoodsDetailRequest(this,
				token, id,
				new MyTradeGoodsDetailRequest.OnTradeGoodsDetailReuqestListener() {
					@Override
					public void onSuccess(HavenGoodsDetialInfo info) {
						// minfo is replaced before rendering, so later clicks act on the order
						// just shown.
						minfo = info;
						setResponseData(info);
					}

					@Override
					public void onFail(String msg) {
						// A failed load is only logged; the screen keeps what it showed before, or
						// empty fields on the first attempt.
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);
					}
				});
		request.startRequest();
	}

	/**
	 * 请求退单
	 */
	private void requestDeleteOrder() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;

		// Cancels by minfo.orderNo, not by the "id" extra used for loading, so it needs a loaded
		// order.
		OrderCancleRequest request = new OrderCancleRequest(this, token, minfo.orderNo,
				new OrderCancleRequest.OnOrderCancleRequestResultListener() {
					@Override
					public void onSuccess(String info) {
						Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_LONG)
								.show();
						// The reload redraws the status and the buttons for the cancelled order;
						// on failure only a toast appears.
						needRefresh = true;
						requestData();
					}

					@Override
					public void onFail(String msg) {
						Log.e("request",
								"MyTradeGoodsDetailRequest fail : " + msg);
						Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_LONG)
								.show();
					}
				});
		request.startRequest();
	}

	/**
	 * The bar is shown and every button hidden first; then the buttons for this status are made
	 * visible, or the whole bar is hidden.
	 */
	public void buttonShow(String payType, String status) {
		add_button.setVisibility(View.VISIBLE);
		btn_cancle.setVisibility(View.GONE);
		btn_refundment.setVisibility(View.GONE);
		btn_rejected.setVisibility(View.GONE);
		btn_comfirmReceipt.setVisibility(View.GONE);
		btn_evaluation.setVisibility(View.GONE);
		btn_payment.setVisibility(View.GONE);
		btn_addpay.setVisibility(View.GONE);
		// Example: with status NEED_DELIVERY and payType PLAY_ONLINE, the refund, return and
		// confirm buttons end up visible; with any other pay type, confirm and add-pay are shown.
		// An unrecognised status hides the bar. A switch on a null String throws
		// NullPointerException, and two branches call equals on payType, so neither argument may
		// be null.
		switch (status) {
		case BUSSINISS_CLOSE:
			add_button.setVisibility(View.GONE);
			break;
		case NEED_APPRAISE:
			btn_refundment.setVisibility(View.VISIBLE);
			btn_rejected.setVisibility(View.VISIBLE);
			btn_evaluation.setVisibility(View.VISIBLE);
			break;
		case NEED_DELIVERY:
			if (payType.equals(PLAY_ONLINE)) {
				btn_refundment.setVisibility(View.VISIBLE);
				btn_rejected.setVisibility(View.VISIBLE);
				btn_comfirmReceipt.setVisibility(View.VISIBLE);
			} else {
				btn_comfirmReceipt.setVisibility(View.VISIBLE);
				btn_addpay.setVisibility(View.VISIBLE);
			}
			break;
		case NEED_PAY:
			btn_cancle.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);
			break;
		case NEED_SEEDGOODS:
			if (payType.equals(PLAY_ONLINE)) {
				btn_rejected.setVisibility(View.VISIBLE);
			}
			break;
		case BUSSINISS_FINISH:
			btn_refundment.setVisibility(View.VISIBLE);
			break;
		default:
			add_button.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 跳转到退款界面 退货界面
	 * 
	 */
	public void gotoRefundAcivity(int type) {
		// type is forwarded as is. Goods, status name and price come from minfo, so a load must
		// have succeeded first.
		Intent intent = new Intent();
		intent.setClass(mContext, RefundApplyActivity.class);
		String id = getIntent().getStringExtra("id");
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("goodlist", minfo.goodsInfo);
		intent.putExtra("status", minfo.status.name);
		intent.putExtra("price", minfo.orderPrice);
		startActivity(intent);
	}

	/**
	 * 跳转到评价界面
	 * 
	 */
	public void gotoShoppingEvaluateActivity() {
		// Does nothing until an order has loaded; the order number is sent as "orderId".
		if (minfo != null) {
			Intent intent = new Intent();
			intent.setClass(mContext, ShoppingEvaluateActivity.class);
			intent.putExtra("shopId", minfo.shopId);
			intent.putExtra("shopName", minfo.shopName);
			intent.putExtra("shopImg", minfo.shopImg);
			intent.putExtra("shopGoodRate", minfo.shopGoodRate);
			intent.putExtra("orderId", minfo.orderNo);
			intent.putParcelableArrayListExtra("goodslist", minfo.goodsInfo);
			startActivity(intent);
		}
	}

	/**
	 * 确认收货
	 */
	private void comfirmReceipt() {

		// Confirms by the "id" extra, toasts the server's message text and reloads the order.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");

		// Unlike the cancel request, this one is keyed by the "id" extra.
		ComfirmReceiptRequest request = new ComfirmReceiptRequest(this,
				token, id,
				new ComfirmReceiptRequest.OnComfirmReceiptRequestListener() {
					@Override
					public void onSuccess(String info) {

						Toast.makeText(GoodsOrderDetailActivity.this, info,
								Toast.LENGTH_LONG).show();
						requestData();
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);
						// On failure the order is not reloaded, so the buttons stay as they were.
						Toast.makeText(GoodsOrderDetailActivity.this, msg,
								Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}

}
