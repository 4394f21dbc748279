/*
 * Shows one filter's wash-car orders in a pull-to-refresh list and loads them from the server one
 * page at a time, opening an order's detail screen when a row is tapped. The first load waits for
 * the first onShow. Pull-down resets to page 0 and pull-up moves to the next page, and both go
 * through requestData. Its callback reads the shared pulldown flag to decide whether the returned
 * page replaces mInfo or is appended to it. The callback then rebinds the adapter, sets the list's
 * pull mode and ends the refresh indicator.
 */
package com.lanmetro.app.user.order.view;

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
import com.lanmetro.app.user.order.OrderWashCarDetailActivity;
import com.lanmetro.app.user.order.adapter.OrderWashCarAdapter;
import com.lanmetro.app.user.order.info.OrderWashCarInfo;
import com.lanmetro.app.user.order.info.OrderWashCarRequest;
import com.lanmetro.netapi.user.order.MyOrderWashCarRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderWashCarView extends FrameLayout {
	private Activity mContext;
	private View view;
	private PullToRefreshListView list;
	private OrderWashCarAdapter adapter;
	/**
	 * Records whether the request in flight came from a pull-down or the first load (true) or from
	 * a pull-up (false); the success callback uses it to replace rather than append.
	 */
	private boolean pulldown = true;
	/**
	 * Zero-based index of the last page requested; pull-up raises it before sending, and a failed
	 * pull-up lowers it again.
	 */
	private int pageNum = 0;
	/**
	 * Holds every page loaded so far and is handed to the adapter on each response.
	 */
	ArrayList<OrderWashCarInfo> mInfo = new ArrayList<OrderWashCarInfo>();
	/**
	 * Makes onShow load only once; requestData clears it when no user is logged in, so the next
	 * onShow tries again.
	 */
	boolean hasShow = false;
	private String filterId;
	
	public OrderWashCarView(Activity context,String filter) {
		super(context);
		mContext = context;
		filterId = filter;
		initView();
	}
	
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_trading_main_content, null);
		addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new OrderWashCarAdapter(mContext);
		list.setAdapter(adapter);
		// BOTH turns on pull-down refresh and pull-up paging; the success callback narrows or
		// restores this.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				mInfo.clear();
				pageNum = 0;
				requestData(filterId, pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = false;
				// After the first load of page 0, the first pull-up requests page 1, the next one
				// page 2.
				pageNum++;
				requestData(filterId, pageNum);
			}
			
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, OrderWashCarDetailActivity.class);
				// The list's positions run one ahead of adapter indexes here, so the row at
				// position 1 reads adapter item 0.
				String orderId = adapter.getItem(position-1).id;
				intent.putExtra("id", orderId);
				intent.putExtra("filter", filterId);
				// Request code 0 delivers the result to the hosting activity's onActivityResult,
				// not to this view.
				mContext.startActivityForResult(intent, 0);
			}
		});
	}
	
	public void onShow(){
		if (!hasShow) {
			hasShow = true;
			// The first load asks for page 0 while pulldown is still true, so its result replaces
			// the list.
			requestData(filterId, 0);
		}
	}
	
	/**
	 * The pageNum parameter hides the field, so the callbacks use OrderWashCarView.this.pageNum to
	 * reach the field.
	 */
	public void requestData(String filter, int pageNum){
		if (!GreenlandApplication.getInstance().haveLogined()) {
			// With no logged-in user, no request is sent.
			hasShow = false;
		}else {
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			MyOrderWashCarRequest request = new MyOrderWashCarRequest((Activity)getContext(),
					token, filter, Integer.toString(pageNum),new MyOrderWashCarRequest.OnOrderWashCarReuqestListener(){
						@Override
						public void onSuccess(OrderWashCarRequest infos) {
							int totalpage = infos.totalPage;
							// A null or empty page turns off pull-up only; pull-down stays
							// available. Any later non-empty page turns both back on.
							if (infos.infos != null && infos.infos.size() > 0) {
								list.setMode(PullToRefreshBase.Mode.BOTH);
								if (pulldown) {
									mInfo.clear();
								}
								mInfo.addAll(infos.infos);
								adapter.setWashCarInfo(mInfo);
								adapter.notifyDataSetChanged();
							}else{
								if (pulldown) {
									mInfo.clear();
								}
								adapter.setWashCarInfo(mInfo);
								adapter.notifyDataSetChanged();
								list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							// Runs in both branches, so the pull indicator is dismissed whether or
							// not the page held orders.
							list.onRefreshComplete();
							
						}

						@Override
						public void onFail(String msg) {
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
									.show();
							// Undoes the increment from a failed pull-up: if page 2 fails, pageNum
							// returns to 1, so the next pull-up asks for page 2 again.
							if (!pulldown && OrderWashCarView.this.pageNum > 0) {
								OrderWashCarView.this.pageNum--;
							}
							// Rebinds the unchanged list so the view matches mInfo after the
							// failure.
							adapter.setWashCarInfo(mInfo);
							adapter.notifyDataSetChanged();
							
							list.onRefreshComplete();
						}
			});
			request.startRequest(); 
		}
	}
	
	/**
	 * Appends five entries to mInfo with status ids 0 to 4 and otherwise identical fields; it does
	 * not touch the adapter, so they show only after the next setWashCarInfo and notify.
	 */
	public void setTextData(){
		OrderWashCarInfo info = new OrderWashCarInfo();
		MapInfo mMapInfo = new MapInfo();
		mMapInfo.id = "0";
		mMapInfo.name = "预约成功";
		info.orderNo = "11222";
		info.arriveDate = "2015-06-11 10:00";
		info.prePayed = "10";
		info.price = "50";
		info.status = mMapInfo;
		info.washShopId = "2";
		info.washShopName = "绿地南站洗车点";
		info.imgUrl = "1.png";
		mInfo.add(info);
		
		OrderWashCarInfo info1 = new OrderWashCarInfo();
		MapInfo mMapInfo1 = new MapInfo();
		mMapInfo1.id = "1";
		mMapInfo1.name = "预约成功";
		info1.orderNo = "11222";
		info1.arriveDate = "2015-06-11 10:00";
		info1.prePayed = "10";
		info1.price = "50";
		info1.status = mMapInfo1;
		info1.washShopId = "2";
		info1.washShopName = "绿地南站洗车点";
		info1.imgUrl = "1.png";
		mInfo.add(info1);
		
		OrderWashCarInfo info2 = new OrderWashCarInfo();
		MapInfo mMapInfo2 = new MapInfo();
		mMapInfo2.id = "2";
		mMapInfo2.name = "预约成功";
		info2.orderNo = "11222";
		info2.arriveDate = "2015-06-11 10:00";
		info2.prePayed = "10";
		info2.price = "50";
		info2.status = mMapInfo2;
		info2.washShopId = "2";
		info2.washShopName = "绿地南站洗车点";
		info2.imgUrl = "1.png";
		mInfo.add(info2);
		
		OrderWashCarInfo info3 = new OrderWashCarInfo();
		MapInfo mMapInfo3 = new MapInfo();
		mMapInfo3.id = "3";
		mMapInfo3.name = "预约成功";
		info3.orderNo = "11222";
		info3.arriveDate = "2015-06-11 10:00";
		info3.prePayed = "10";
		info3.price = "50";
		info3.status = mMapInfo3;
		info3.washShopId = "2";
		info3.washShopName = "绿地南站洗车点";
		info3.imgUrl = "1.png";
		mInfo.add(info3);
		
		OrderWashCarInfo info4 = new OrderWashCarInfo();
		MapInfo mMapInfo4 = new MapInfo();
		mMapInfo4.id = "4";
		mMapInfo4.name = "预约成功";
		info4.orderNo = "11222";
		info4.arriveDate = "2015-06-11 10:00";
		info4.prePayed = "10";
		info4.price = "50";
		info4.status = mMapInfo4;
		info4.washShopId = "2";
		info4.washShopName = "绿地南站洗车点";
		info4.imgUrl = "1.png";
		mInfo.add(info4);
	}
}
