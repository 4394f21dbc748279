/*
 * Shows a paged pull-to-refresh list of the rows that MyOrderParkRequest returns for one filter.
 * Pull-down resets pageNum to 0 and clears mInfo, while pull-up advances pageNum; both call
 * requestData, which sends the request with the login token. Its callbacks merge each page into
 * mInfo, pass the list to the adapter, set the pull mode and end the refresh. The pulldown flag,
 * pageNum and mInfo are shared between the gesture handlers and these callbacks. onShow performs
 * the first load, and a tapped row opens its parking detail screen.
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

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.OrderParkingDetailActivity;
import com.lanmetro.app.user.order.adapter.OrderParkAdapter;
import com.lanmetro.app.user.order.info.OrderPackingRequest;
import com.lanmetro.app.user.order.info.OrderParkInfo;
import com.lanmetro.netapi.user.order.MyOrderParkRequest;
import com.lanmetro.netapi.user.order.MyOrderParkRequest.OnOrderParkReuqestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderParkView extends FrameLayout {

	private Activity mContext;
	private PullToRefreshListView list;
	private OrderParkAdapter adapter;
	private String filterId;
	/**
	 * Records whether the latest gesture was a reload, so the callbacks know whether to clear
	 * mInfo before adding rows.
	 */
	private boolean pulldown = true;
	/**
	 * Page index last requested; a failed pull-up undoes its increment.
	 */
	private int pageNum = 0;
	/**
	 * All rows loaded since the last reload, in arrival order.
	 */
	ArrayList<OrderParkInfo> mInfo = new ArrayList<OrderParkInfo>();
	private int totalpage;
	private View view;
	/**
	 * Guards onShow so that the first load happens only once, unless requestData resets it because
	 * no user is logged in.
	 */
	boolean hasShow = false;
	public OrderParkView(Activity context, String filter) {
		super(context);
		mContext = context;
		filterId = filter;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_trading_main_content, null);
		this.addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new OrderParkAdapter(mContext);
		list.setAdapter(adapter);
		// Pull-up stays enabled until a response comes back with no rows.
		list.setMode(Mode.BOTH);
		list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				// Clearing at the gesture means a failed reload leaves the list empty rather than
				// showing old rows.
				mInfo.clear();
				pageNum = 0;
				requestData(filterId, pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = false;
				// The counter moves before the reply arrives; onFail moves it back, so a failed
				// page 3 request leaves pageNum at 2 and the same page is asked for next time.
				pageNum++;
				requestData(filterId, pageNum);
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();

				intent.setClass(mContext, OrderParkingDetailActivity.class);

				// The tapped position runs one ahead of the adapter index, so position 1 reads
				// adapter item 0.
				String itemId = adapter.getItem(position - 1).id;
				intent.putExtra("id", itemId);
				intent.putExtra("filter", filterId);
				mContext.startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * Starts the first load of page 0 with pulldown at its current value, which is true until a
	 * pull-up gesture sets it false.
	 */
	public void onShow(){
		if(!hasShow){
			hasShow = true;
			requestData(filterId, 0);
		}
	}
	public void requestData(String filter, int page) {
		// When no user is logged in, nothing is requested and hasShow goes back to false for a
		// later retry.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			hasShow = false;
		} else {
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			MyOrderParkRequest request = new MyOrderParkRequest(
					(Activity) getContext(), token, filter, Integer.toString(page),
					new OnOrderParkReuqestListener() {

						@Override
						public void onSuccess(OrderPackingRequest infos) {
							// A null response changes nothing: mInfo, the adapter and the pull
							// mode all stay as they were.
							if(infos != null){
								// Keeps the page count from the latest non-null response.
								totalpage = infos.totalPage;
								// A reload replaces the rows, while a pull-up keeps them and
								// appends to them.
								if (pulldown) {
									mInfo.clear();
								}
								if (infos.infos != null && infos.infos.size() > 0) {
									
									// The new rows are added before the adapter refresh so that
									// the list shows them, and BOTH re-enables pull-up after an
									// earlier empty page disabled it.
									mInfo.addAll(infos.infos);
									adapter.setOrderCarInfo(mInfo);
									adapter.notifyDataSetChanged();
									list.setMode(Mode.BOTH);
								} else {
									// An empty page turns off pull-up only; pull-down stays
									// available. The adapter is updated with the current list.
									adapter.setOrderCarInfo(mInfo);
									adapter.notifyDataSetChanged();
									list.setMode(Mode.PULL_FROM_START);
								}
								
								
							
								list.onRefreshComplete();
							}
							
							
						}

						@Override
						public void onFail(String msg) {
							Log.e("request", "MyTradeGoodsRequest request fail : "
									+ msg);
							// No toast is shown on failure here, and no rows are added.
							if (!pulldown && pageNum > 0) {
								// Only a failed pull-up rolls the counter back, and the guard
								// stops it below 1 from going negative.
								pageNum--;
							}
							// The adapter is refreshed with the current rows so that any clearing
							// from a pull-down shows on screen.
							adapter.setOrderCarInfo(mInfo);
							adapter.notifyDataSetChanged();
							list.onRefreshComplete();
						}
					});
			request.startRequest();
		}
	}

	/**
	 * Appends four fixed sample entries to mInfo without refreshing the adapter.
	 */
	public void setTestData() {
		OrderParkInfo info = new OrderParkInfo();
		info.arriveDate = "2015-06-11";
		info.id = "14112";
		info.imgUrl = "1.png";
		info.parkingName = "绿地地下1层停车场 11:00";
		info.reservationUser = "张山";
		info.status = "预约成功";
		mInfo.add(info);
		OrderParkInfo info1 = new OrderParkInfo();
		info1.arriveDate = "2015-06-11 11:00";
		info1.id = "14112";
		info1.imgUrl = "1.png";
		info1.parkingName = "绿地地下1层停车场";
		info1.reservationUser = "张山";
		info1.status = "预约成功";
		mInfo.add(info1);
		OrderParkInfo info2 = new OrderParkInfo();
		info2.arriveDate = "2015-06-11 11:00";
		info2.id = "14112";
		info2.imgUrl = "1.png";
		info2.parkingName = "绿地地下1层停车场";
		info2.reservationUser = "张山";
		info2.status = "预约成功";
		mInfo.add(info2);
		OrderParkInfo info3 = new OrderParkInfo();
		info3.arriveDate = "2015-06-11 11:00";
		info3.id = "14112";
		info3.imgUrl = "1.png";
		info3.parkingName = "绿地地下1层停车场";
		info3.reservationUser = "张山";
		info3.status = "预约成功";
		mInfo.add(info3);
	}
}
