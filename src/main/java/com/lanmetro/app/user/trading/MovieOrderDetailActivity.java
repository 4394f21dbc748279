/*
 * Shows one movie order with its tickets and lets the user refund unused tickets. onCreate binds
 * views, wires the listener, attaches the ticket list adapter and starts the first load; after
 * that the page loads again only after a login or a successful refund. Refunds go through
 * TicketDialog, which receives this activity's listener, so its cancel and ok buttons land in the
 * same switch; ok sends the tickets the dialog reports as chosen. finish returns needRefresh to
 * the caller as the "refresh" extra.
 */
package com.lanmetro.app.user.trading;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.movie.cinema.CinemaDetialActivity;
import com.lanmetro.app.user.trading.adapter.MovieOrderDetailAdapter;
import com.lanmetro.app.user.trading.dialog.TicketDialog;
import com.lanmetro.app.user.trading.info.MovieDetailListInfo;
import com.lanmetro.app.user.trading.info.MovieOrderDetailInfo;
import com.lanmetro.netapi.user.trading.MyTradeMovieDetailRequest;
import com.lanmetro.netapi.user.trading.MyTradeMovieRefundmentRequest;
import com.lanmetro.util.ImgCacheUtil;

public class MovieOrderDetailActivity extends BaseActivity {
	/**
	 * Handles both the page's own views and the refund dialog's buttons, because
	 * showRefundmentDialog passes this listener to the dialog.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			final int id = arg0.getId();
			switch (id) {
			case R.id.back:
				MovieOrderDetailActivity.this.finish();
				break;
			case R.id.shop_layout:
				Intent intent = new Intent();
				intent.setClass(MovieOrderDetailActivity.this,
						CinemaDetialActivity.class);
				// The cinema id comes from the launching intent's "shopid" extra, not from the
				// loaded order, so this works before the first load finishes.
				intent.putExtra("id", getIntent().getStringExtra("shopid"));
				startActivity(intent);
				break;
			case R.id.refundment:
				showRefundmentDialog();
				break;
			case R.id.cancel:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case R.id.ok:
				// Sends the refund for the tickets chosen in the dialog; the dialog stays open
				// until the request succeeds.
				requestRefundment();
				break;
			default:
				break;
			}
		}
	};
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mIcon;
	private TextView mStatus;
	private ImageView mImage;
	private TextView mName;
	private TextView mIndate;
	private TextView mPrice;
	private TextView mCouponNum;
	private ListView mListView;
	private MovieOrderDetailAdapter mAdapter;
	private TicketDialog dialog;

	private TextView mOrderNo;
	private TextView mOrderDate;
	private TextView mOrderPrice;
	private TextView mStatusTitle;
	private TextView mOrderTitle;
	private LinearLayout shop_layout;
	private LinearLayout refundment_line;
	private Button refundment_Btn;

	private boolean needRefresh = false;
	/**
	 * mInfo and detailInfo end up holding the same loaded order. requestData sets the first and
	 * setResponseData the second, and the refund dialog reads detailInfo.
	 */
	private MovieOrderDetailInfo mInfo;
	private MovieOrderDetailInfo detailInfo;

	// 取完相应的控件
	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView) findViewById(R.id.icon);
		mStatus = (TextView) findViewById(
				R.id.trading_movie_detail_title_state).findViewById(
				R.id.right_title);

		mImage = (ImageView) findViewById(R.id.goods_img);

		mName = (TextView) findViewById(R.id.name);
		mIndate = (TextView) findViewById(R.id.indate);
		mPrice = (TextView) findViewById(R.id.price);
		mCouponNum = (TextView) findViewById(
				R.id.trading_detail_title_movie).findViewById(R.id.title);

		mListView = (ListView) findViewById(R.id.listView);
		// The adapter is created here, attached in setData and filled by setResponseData.
		mAdapter = new MovieOrderDetailAdapter(this);

		mOrderNo = (TextView) findViewById(R.id.order_number);
		mOrderDate = (TextView) findViewById(R.id.order_date);
		mOrderPrice = (TextView) findViewById(R.id.order_price);
		mStatusTitle = (TextView) findViewById(
				R.id.trading_movie_detail_title_state).findViewById(
				R.id.title);
		mOrderTitle = (TextView) findViewById(
				R.id.trading_movie_detail_title_order).findViewById(
				R.id.title);

		refundment_line = (LinearLayout) findViewById(R.id.refundment_line);
		shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
		refundment_Btn = (Button) findViewById(R.id.refundment);

	}

	// 设置相应的数据
	private void setData() {
		mTitle.setText(R.string.general_order_detail);
		mOrderTitle.setText(R.string.order_information);
		mStatusTitle.setText(R.string.goods_detail_status);

		mTitle.getPaint().setFakeBoldText(true);
		mIcon.setVisibility(View.GONE);

		mListView.setAdapter(mAdapter);
	}

	// 设置监听
	private void setListener() {
		mBack.setOnClickListener(listener);
		refundment_Btn.setOnClickListener(listener);
		shop_layout.setOnClickListener(listener);
	}

	/**
	 * 显示返回的值
	 */
	private void setResponseData(MovieOrderDetailInfo info) {
		// An image URL containing "http" is loaded through the image cache; any other value shows
		// a bundled placeholder. imgUrl must be non-null.
		if (info.imgUrl.contains("http")) {
			ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
		} else {
			mImage.setBackgroundResource(R.drawable.test_cinema_detail_img);
		}

		mStatus.setText(info.status.name);
		mName.setText(info.title);
		mIndate.setText(getString(R.string.indate, info.expDate));
		mPrice.setText(getString(R.string.rmb_price, info.price));

		mOrderNo.setText(info.orderNo);
		mOrderDate.setText(info.orderDate);
		mOrderPrice.setText(getString(R.string.rmb_price, info.orderPrice));

		detailInfo = info;
		// When there is a ticket list, the header shows its size, and the refund line becomes
		// visible once any ticket's status equals the unuse string resource. For example, three
		// tickets with one unused show a count of 3 and the refund button. The loop stops at the
		// first match.
		if (info.ticketStatus != null) {
			mCouponNum.setText(getString(R.string.movie_totalnum,
					info.ticketStatus.size()));
			for (MovieDetailListInfo list : info.ticketStatus) {
				if (list.status.equals(getString(R.string.unuse))) {
					refundment_line.setVisibility(View.VISIBLE);
					refundment_Btn.setOnClickListener(listener);
					break;
				}
			}
			mAdapter.setData(info.ticketStatus);
			mAdapter.notifyDataSetChanged();
		}

	}

	// 主页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_order_detail);
		findAllViews();
		setListener();
		setData();
		// Unlike the goods order page, the load runs once here rather than on every resume.
		requestData();
	}

	@Override
	public void loginSuccess() {
		requestData();
	}

	@Override
	public void logoutSuccess() {
	}

	/**
	 * 获取数据
	 */
	private void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");

		MyTradeMovieDetailRequest request = new MyTradeMovieDetailRequest(this,
				token, id,
				new MyTradeMovieDetailRequest.OnTradeMovieDetailReuqestListener() {
					@Override
					public void onSuccess(MovieOrderDetailInfo info) {
						// The stored order and the views change only on success; a failure is only
						// logged.
						mInfo = info;
						setResponseData(info);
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
	 * 设置退款的对话框
	 */
	private void showRefundmentDialog() {
		// A new dialog replaces any earlier one. It lists detailInfo's tickets, so it needs a
		// completed load.
		dialog = new TicketDialog(this);
		dialog.setDataInfo(detailInfo.ticketStatus);
		dialog.setListener(listener);
		dialog.show();
	}

	/**
	 * 发送退款请求
	 */
	private void requestRefundment() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");

		// getChooseTicket supplies the tickets picked in the dialog, and the order is identified
		// by the "id" extra.
		MyTradeMovieRefundmentRequest request = new MyTradeMovieRefundmentRequest(
				this, token, id, dialog.getChooseTicket(),
				new MyTradeMovieRefundmentRequest.OnMyTradeMovieRefundmentReuqestListener() {

					@Override
					public void onSuccess(String info) {
						// On success the dialog closes, the order reloads to show the new ticket
						// states, and the caller is told to refresh. On failure only a toast
						// appears and the dialog stays open for another try.
						if (dialog != null) {
							dialog.dismiss();
						}
						requestData();
						needRefresh = true;
						Toast.makeText(MovieOrderDetailActivity.this,
								getString(R.string.postsuccessmessage),
								Toast.LENGTH_LONG).show();

					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(MovieOrderDetailActivity.this,
								getString(R.string.postfailmessage),
								Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}

	/**
	 * 关闭时的相应事件
	 */
	@Override
	public void finish() {
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		// Result code 1 is used, and the launching intent is reused, so the caller gets back its
		// own extras plus "refresh".
		setResult(1, intent);
		super.finish();
	}
}
