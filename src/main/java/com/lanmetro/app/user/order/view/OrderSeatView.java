/*
 * Shows a paged pull-to-refresh list of the rows that MyOrderSeatRequest returns for one filter,
 * passing page numbers as strings. Pull-down reloads from page 0. Pull-up asks for the next page
 * only while pageNum is below the totalpage value taken from the last non-empty response;
 * otherwise it shows a "no more" toast. requestData's callbacks merge rows into mInfo according to
 * the shared pulldown flag, update the adapter and pull mode, and end the refresh. Tapping a row
 * opens its detail screen with the row's id and shopId.
 */
package com.lanmetro.app.user.order.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.OrderSeatDetailActivity;
import com.lanmetro.app.user.order.adapter.OrderSeatAdapter;
import com.lanmetro.app.user.order.info.OrderSeatInfo;
import com.lanmetro.netapi.user.order.MyOrderSeatRequest;
import com.lanmetro.netapi.user.order.OrderSeatListInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderSeatView extends FrameLayout {
	private Activity mContext;
	private PullToRefreshListView list;
	private OrderSeatAdapter adapter;
	private String filterId;
	/**
	 * True after a reload gesture; success callbacks clear mInfo only while it is set.
	 */
	private boolean pulldown = true;
	private int pageNum = 0;
	ArrayList<OrderSeatInfo> mInfo = new ArrayList<OrderSeatInfo>();
	private View view;
	/**
	 * Starts at 0, so pull-up reports that there are no more rows until a response with rows
	 * supplies a page count.
	 */
	private int totalpage = 0;
	boolean hasShow = false;
	public OrderSeatView(Activity context, String title) {
		super(context);
		mContext = context;
		filterId = title;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_trading_main_content, null);
		this.addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new OrderSeatAdapter(mContext);
		list.setAdapter(adapter);
		list.setMode(Mode.BOTH);
		list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				mInfo.clear();
				pageNum = 0;
				// The page goes out as its decimal string, so page 0 becomes "0".
				requestData(filterId, pageNum+"");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With totalpage 3, pull-ups request pages 1, 2 and 3, and the next pull-up at
				// pageNum 3 only shows the toast.
				if(pageNum < totalpage){
					pulldown = false;
					pageNum++;
					requestData(filterId, pageNum+"");
				}else{
					Toast.makeText(mContext, mContext.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					// No request is made in this branch, so the refresh has to be ended here or
					// the pull indicator would stay active.
					list.onRefreshComplete();
				}
				
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();

				intent.setClass(mContext, OrderSeatDetailActivity.class);

				// The tapped position runs one ahead of the adapter index; both id and shopId come
				// from the same row.
				String itemId = adapter.getItem(position - 1).id;
				intent.putExtra("id", itemId);
				intent.putExtra("shopId", adapter.getItem(position - 1).shopId);
				intent.putExtra("filter", filterId);
				mContext.startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * Loads page "0" on the first call only; a logged-out requestData resets hasShow, so a later
	 * call tries again.
	 */
	public void onShow(){
		if(!hasShow){
			hasShow = true;
			requestData(filterId, "0");
		}
	}
	public void requestData(String filter, String page) {
		// Without a login, no request is sent and hasShow is cleared.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			hasShow = false;
		} else {
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			MyOrderSeatRequest request = new MyOrderSeatRequest(
					(Activity) getContext(), token, filter, page,new MyOrderSeatRequest.OnOrderSeatReuqestListener() {
						
						@Override
						public void onSuccess(OrderSeatListInfo info) {
							// An empty or null response leaves totalpage untouched, empties the list
							// on a reload and turns off pull-up only; pull-down stays available.
							if(info != null && info.infos != null && info.infos.size() > 0){
								// Pull-up is re-enabled whenever a page brings rows.
								list.setMode(Mode.BOTH);
								if (pulldown) {
									mInfo.clear();
								}
								// The page count is updated only from responses that have rows,
								// and the pull-up handler checks against it.
								totalpage = info.totalPage;
								mInfo.addAll(info.infos);
								adapter.setSeatDateList(mInfo);
								adapter.notifyDataSetChanged();
							}else{
								if (pulldown) {
									mInfo.clear();
								}
								adapter.setSeatDateList(mInfo);
								adapter.notifyDataSetChanged();
								list.setMode(Mode.PULL_FROM_START);
							}
							list.onRefreshComplete();
						}
						
						@Override
						public void onFail(String msg) {
							// Only a failed pull-up rolls the counter back, so the same page is
							// retried; the adapter is not given mInfo again here.
							if (!pulldown && pageNum > 0) {
								pageNum--;
							}
							list.onRefreshComplete();
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						}
					});
			request.startRequest();
		}
	}
}
