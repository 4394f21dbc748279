/*
 * Shows the user's bicycle orders in a pull-to-refresh list that pages through server results.
 * onShow starts the first load only once. Pulling down clears the gathered rows and restarts at
 * page 0, and pulling up asks for the next page. Each success appends its rows to mInfo and hands
 * the whole list to the adapter, and the fail callback undoes a pull-up's page step. Tapping a row
 * opens OrderSeatDetailActivity with that order's id.
 */
package com.lanmetro.app.user.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.OrderSeatDetailActivity;
import com.lanmetro.app.user.order.adapter.OrderBicycleAdapter;
import com.lanmetro.app.user.order.info.OrderBicycleInfo;
import com.lanmetro.netapi.user.order.MyOrderBicycleRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderBicycleView extends FrameLayout {
	private Context mContext;
	private OrderBicycleAdapter adapter;
	private View view;
	private PullToRefreshListView list;
	/**
	 * Records which pull ran last, so onFail knows whether to roll back pageNum.
	 */
	private boolean pulldown = true;
	private int pageNum = 0;
	ArrayList<OrderBicycleInfo> mInfo = new ArrayList<OrderBicycleInfo>();
	/**
	 * Makes onShow load only once, until requestData finds no login and clears it.
	 */
	boolean hasShow = false;

	public OrderBicycleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_trading_main_content, null);
		this.addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		adapter = new OrderBicycleAdapter(mContext);
		list.setAdapter(adapter);
		// BOTH enables both pulls; pull-up here checks no page count, so it always asks for
		// pageNum + 1.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				mInfo.clear();
				pageNum = 0;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = false;
				pageNum++;
				requestData();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, OrderSeatDetailActivity.class);
				// The code takes position as one past the adapter index, so the row at position 1
				// maps to item 0.
				String goodsId = adapter.getItem(position - 1).id;
				intent.putExtra("id", goodsId);
				mContext.startActivity(intent);
			}
		});
	}

	public void onShow() {
		if (!hasShow) {
			hasShow = true;
			requestData();
		}
	}

	private void requestData() {

		// With no login nothing is requested, and hasShow is reset so a later onShow tries again.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			hasShow = false;
			return;
		}

		String token = GreenlandApplication.getInstance().getUserInfo().token;
		final MyOrderBicycleRequest request = new MyOrderBicycleRequest(
				((Activity)getContext()), Integer.toString(pageNum), new MyOrderBicycleRequest.OnOrderBicycleReuqestListener() {

					@Override
					public void onSuccess(ArrayList<OrderBicycleInfo> info) {
						// Rows build up across pages until a pull-down clears mInfo, so page 2's
						// rows follow those of pages 0 and 1.
						mInfo.addAll(info);
						adapter.setOrderBicycleInfo(mInfo);
						adapter.notifyDataSetChanged();
						list.onRefreshComplete();
					}

					@Override
					public void onFail(String errMsg) {
						// The failed page is asked for again on the next pull-up.
						if (!pulldown && pageNum > 0) pageNum--;
						Log.e("request",
								"MyTradeGoodsRequest request fail : " + errMsg);
						list.onRefreshComplete();
					}

				});
		request.startRequest();
	}
}
