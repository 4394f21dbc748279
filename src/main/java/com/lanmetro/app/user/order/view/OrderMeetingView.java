/*
 * Shows a paged pull-to-refresh list of the rows that MyOrderMeetingRequest returns for one
 * filter. initView inflates the layout and wires two gestures: pull-down starts again from page 0,
 * and pull-up asks for the next page. Both go through requestData, whose callbacks merge the rows
 * into mInfo, hand mInfo to the adapter and end the refresh. The callbacks read the pulldown and
 * pageNum fields as they stand when they run, so the latest gesture decides whether rows replace
 * or extend the list. onShow starts the first load, and tapping a row opens its detail screen for
 * a result.
 */
package com.lanmetro.app.user.order.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.OrderMeetingDetailActivity;
import com.lanmetro.app.user.order.adapter.OrderMeetingAdapter;
import com.lanmetro.app.user.order.info.OrderMeetingInfo;
import com.lanmetro.app.user.order.info.OrderMeetingRequest;
import com.lanmetro.netapi.user.order.MyOrderMeetingRequest;
import com.lanmetro.netapi.user.order.MyOrderMeetingRequest.OnOrderMeetingReuqestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderMeetingView extends FrameLayout {
	private Activity mContext;
	private PullToRefreshListView list;
	private OrderMeetingAdapter adapter;
	private String filterId;
	/**
	 * True when the latest gesture was a reload from page 0; the callbacks use it to choose
	 * between replacing mInfo and appending to it.
	 */
	private boolean pulldown = true;
	/**
	 * Page index last requested by a gesture; pull-up moves it forward and a failed pull-up moves
	 * it back.
	 */
	private int pageNum = 0;
	/**
	 * Rows from every page loaded since the last reload, in arrival order; the adapter is handed
	 * this list after every response.
	 */
	ArrayList<OrderMeetingInfo> mInfo = new ArrayList<OrderMeetingInfo>();
	private View view;
	/**
	 * Set by onShow so that the first load runs only once; requestData clears it again when no
	 * user is logged in, which lets the next onShow retry.
	 */
	boolean hasShow = false;
	public OrderMeetingView(Activity context, String filterid) {
		super(context);
		mContext = context;
		filterId = filterid;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_trading_main_content, null);
		this.addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new OrderMeetingAdapter(mContext);
		list.setAdapter(adapter);
		// Both gestures start enabled; a response with no rows narrows this to PULL_FROM_START.
		list.setMode(Mode.BOTH);
		list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				// Rows are dropped at the gesture, before any reply, so after a reload the list
				// starts empty even if the request then fails.
				mInfo.clear();
				pageNum = 0;
				requestData(filterId, pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = false;
				// Advanced before the request is sent; if page 2 fails, onFail steps pageNum back
				// to 1, so the next pull-up asks for page 2 again.
				pageNum++;
				requestData(filterId, pageNum);
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();

				intent.setClass(mContext, OrderMeetingDetailActivity.class);
				// The tapped position runs one ahead of the adapter index, so position 1 opens
				// adapter item 0; the filter goes along with the item id.
				intent.putExtra("id", adapter.getItem(position - 1).id);
				intent.putExtra("filter", filterId);
				mContext.startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * Loads page 0 on the first call only; pulldown is not set here, so that load replaces mInfo
	 * only while pulldown is still true, either from its initial value or from the last pull-down.
	 */
	public void onShow(){
		if(!hasShow){
			hasShow = true;
			requestData(filterId, 0);
		}
	}
	public void requestData(String filter, int page) {
		// Without a login no request is sent, and resetting hasShow makes a later onShow try
		// again.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			hasShow = false;
		} else {
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			MyOrderMeetingRequest request = new MyOrderMeetingRequest(
					(Activity) getContext(), token, filter,
					Integer.toString(page),
					new OnOrderMeetingReuqestListener() {

						@Override
						public void onSuccess(OrderMeetingRequest info) {
							String totalPage = info.totalPage;
							// A reload replaces the accumulated rows; a pull-up appends the new
							// page after them.
							if (pulldown) {
								mInfo.clear();
							}
							if (info.infos != null && info.infos.size() > 0) {
								mInfo.addAll(info.infos);
								list.setMode(Mode.BOTH);
							} else {
								// Only pull-down stays enabled, until a later success with rows
								// sets BOTH again.
								list.setMode(Mode.PULL_FROM_START);
							}
							adapter.setMeetingInfo(mInfo);
							adapter.notifyDataSetChanged();
							list.onRefreshComplete();
						}

						@Override
						public void onFail(String msg) {
							Log.e("request", "MyTradeGoodsRequest request fail : "
									+ msg);
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							// Only a failed pull-up rolls the counter back, and the pageNum > 0
							// guard keeps it from going below 0.
							if (!pulldown && pageNum > 0) {
								pageNum--;
							}
							// The adapter is refreshed on failure too, so it reflects any clearing
							// done by a pull-down gesture.
							adapter.setMeetingInfo(mInfo);
							adapter.notifyDataSetChanged();
							list.onRefreshComplete();
						}
					});
			request.startRequest();
		}
	}
	/**
	 * Appends four fixed sample entries to mInfo without notifying the adapter, so they appear
	 * only once mInfo is next passed to it.
	 */
	private void setTestData() {

		OrderMeetingInfo info = new OrderMeetingInfo();
		info.address = "南京南站";
		info.meettingName = "w301";
		info.meettingDate = "2015-06-09 10:30-11:00";
		ArrayList<String> devices = new ArrayList<String>();
		devices.add("投影仪");
		devices.add("电脑");
		devices.add("电话");
		info.devices = devices;
		info.meettingTheme = "2015年度小结";
		info.num = "5";

		mInfo.add(info);
		OrderMeetingInfo info1 = new OrderMeetingInfo();
		info1.address = "南京南站";
		info1.meettingName = "2号楼VIP会议室";
		info1.meettingDate = "2015-06-09 10:30-11:00";
		ArrayList<String> devices1 = new ArrayList<String>();
		devices1.add("投影仪");
		devices1.add("电脑");
		devices1.add("电话");
		info1.devices = devices1;
		info1.meettingTheme = "年度小结";
		info1.num = "10";

		mInfo.add(info1);
		OrderMeetingInfo info2 = new OrderMeetingInfo();
		info2.address = "南京南站";
		info2.meettingName = "2号楼3层VIP会议室(1)";
		info2.meettingDate = "2015-06-09 10:30-11:00";
		ArrayList<String> devices2 = new ArrayList<String>();
		devices2.add("投影仪");
		devices2.add("电脑");
		devices2.add("电话");
		info2.devices = devices2;
		info2.meettingTheme = "年度小结";
		info2.num = "15";

		mInfo.add(info2);
		OrderMeetingInfo info3 = new OrderMeetingInfo();
		info3.address = "南京南站";
		info3.meettingName = "2号楼3层VIP会议室(总经理专用)";
		info3.meettingTheme = "年度小结";
		info3.num = "20";
		info3.meettingDate = "2015-06-09 10:30-11:00";
		ArrayList<String> devices3 = new ArrayList<String>();
		devices3.add("投影仪");
		devices3.add("电脑");
		devices3.add("电话");
		info3.devices = devices2;

		mInfo.add(info3);

	}
}
