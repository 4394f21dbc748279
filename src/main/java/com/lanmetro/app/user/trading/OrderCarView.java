/*
 * Provides one page of the trading pager: a pull-to-refresh list of the user's car orders, loaded
 * page by page. Pulling down, forceRresh and the first onShow fetch from the start, while pulling
 * up fetches the next page as long as pageNum is below totalpage. Each response either replaces or
 * extends mInfo, depending on the pulldown flag. Tapping an order opens OrderCarDetailActivity for
 * a result that the hosting activity receives.
 */
package com.lanmetro.app.user.trading;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.order.info.OrderCarInfo;
import com.lanmetro.app.user.trading.adapter.OrderCarAdapter;
import com.lanmetro.netapi.user.order.MyOrderCarRequest;
import com.lanmetro.netapi.user.order.OrderCarListInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderCarView extends FrameLayout {

	private Activity mContext;
	private View view;
	private PullToRefreshListView list;
	private OrderCarAdapter adapter;
	/**
	 * pulldown says whether the pending response replaces mInfo (true) or appends to it (false).
	 * pageNum is the last page requested, and totalpage is the count reported by the last
	 * non-empty response.
	 */
	private boolean pulldown = true;
	private int pageNum = 0;
	private int totalpage = 0;
	private String timeFilter;
	ArrayList<OrderCarInfo> mInfo = new ArrayList<OrderCarInfo>();

	public OrderCarView(Activity context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_trading_main_content, null);
		this.addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new OrderCarAdapter(mContext);
		list.setAdapter(adapter);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				mInfo.clear();
				pageNum = 0;
				requestData(timeFilter, pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Example: with totalpage 3 and pageNum 0, pull-ups request pages 1, 2 and 3. At
				// pageNum 3 the toast shows and the spinner stops without a request.
				if (pageNum < totalpage) {
					pageNum++;
					pulldown = false;
					requestData(timeFilter, pageNum);
				} else {
					Toast.makeText(mContext,
							mContext.getString(R.string.no_more),
							Toast.LENGTH_SHORT).show();
					list.onRefreshComplete();
				}

			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, OrderCarDetailActivity.class);
				// The click position is one higher than the adapter index, so position - 1 selects
				// the tapped order.
				String id1 = adapter.getItem(position - 1).id;
				intent.putExtra("id", id1);
				intent.putExtra("filter", timeFilter);
				intent.putExtra("paytype", adapter.getItem(position - 1).payType);
				// Started on the hosting activity so that MyTradingMainActivity.onActivityResult
				// receives the detail screen's result.
				mContext.startActivityForResult(intent,
						MyTradingMainActivity.CAR_LIST_VIEW);
			}
		});

	}

	boolean hasShow = false;

	/**
	 * Requests only on the first call, so later tab switches keep the loaded list. requestData
	 * clears hasShow when no user is logged in, so a later onShow retries.
	 */
	public void onShow(String timeFilter) {
		if (!hasShow) {
			hasShow = true;
			requestData(timeFilter, pageNum);
		}
	}
	/**
	 * Always requests page 0 with the given filter, and pulldown makes the response replace mInfo.
	 */
	public void forceRresh(String timeFilter) {
		pulldown = true;
		pageNum = 0;
		requestData(timeFilter, 0);
	}
	public void requestData(String timeFilter, int page) {
		// Stored so that later pull-downs and pull-ups keep using the last filter.
		this.timeFilter = timeFilter;
		if (!GreenlandApplication.getInstance().haveLogined()) {
			hasShow = false;
		} else {
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			MyOrderCarRequest request = new MyOrderCarRequest(
					(Activity) getContext(), token, timeFilter, page+"",
					new MyOrderCarRequest.OnOrderCarReuqestListener() {

						@Override
						public void onSuccess(OrderCarListInfo infos) {
							// A null or empty page turns off pull-up only; pull-down stays
							// available. Only a later non-empty response, such as one from
							// forceRresh, turns it back on.
							if (infos != null && infos.infos != null
									&& infos.infos.size() > 0) {
								totalpage = infos.totalPage;
								if (pulldown) {
									mInfo.clear();
								}
								mInfo.addAll(infos.infos);
								adapter.setOrderCarInfo(mInfo);
								adapter.notifyDataSetChanged();
								list.setMode(PullToRefreshBase.Mode.BOTH);
							} else {
								if (pulldown) {
									mInfo.clear();
								}
								adapter.setOrderCarInfo(mInfo);
								adapter.notifyDataSetChanged();
								list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							list.onRefreshComplete();
						}

						@Override
						public void onFail(String msg) {
							// Only a failed pull-up rolls back pageNum, so the next pull-up asks
							// for the same page again. For example, a failed request for page 2
							// leaves pageNum at 1.
							if (!pulldown && pageNum > 0) {
								pageNum--;
							}
							list.onRefreshComplete();
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
									.show();
						}
					});
			request.startRequest();
		}
	}

	public void setTestData() {
		OrderCarInfo info = new OrderCarInfo();
		info.carName = "宝马7系列";
		info.getDate = "2015-06-17";
		info.returnDate = "2015-06-18";
		info.state = new MapInfo();
		info.state.name = "未取车";
		info.orderPrice = "2000";
		info.orderNo = "12237789988";
		info.payType = "到店支付";
		mInfo.add(info);

		OrderCarInfo info1 = new OrderCarInfo();
		info1.carName = "宝马7系列";
		info1.getDate = "2015-06-17";
		info1.returnDate = "2015-06-18";
		info1.state = new MapInfo();
		info1.state.name = "未取车";
		info1.orderPrice = "2000";
		info1.orderNo = "12237789988";
		info1.payType = "到店支付";
		mInfo.add(info1);

		OrderCarInfo info2 = new OrderCarInfo();
		info2.carName = "宝马7系列";
		info2.getDate = "2015-06-17";
		info2.returnDate = "2015-06-18";
		info2.state = new MapInfo();
		info2.state.name = "未取车";
		info2.orderPrice = "2000";
		info2.orderNo = "12237789988";
		info2.payType = "到店支付";
		mInfo.add(info2);

		OrderCarInfo info3 = new OrderCarInfo();
		info3.carName = "宝马7系列";
		info3.getDate = "2015-06-17";
		info3.returnDate = "2015-06-18";
		info3.state = new MapInfo();
		info3.state.name = "未取车";
		info3.orderPrice = "2000";
		info3.orderNo = "12237789988";
		info3.payType = "到店支付";
		mInfo.add(info3);

		adapter.setOrderCarInfo(mInfo);
		adapter.notifyDataSetChanged();
	}

}
