/*
 * Shows the user's hotel orders for one filter in a pull-to-refresh list, paging through server
 * results. onShow loads page 0 once, and pulling down restarts at page 0. Pulling up asks for the
 * next page only while pageNum is below the server's totalPage. Each success adds its rows to
 * mInfo and passes them to the adapter, and pageNum, pulldown and totalpage are shared by the pull
 * handlers and request callbacks. Tapping a row opens OrderHotelDetailActivity for a result,
 * passing the order id, shop id and filter.
 */
package com.lanmetro.app.user.order.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.OrderHotelDetailActivity;
import com.lanmetro.app.user.order.adapter.OrderHotelAdapter;
import com.lanmetro.app.user.order.info.OrderHotelInfo;
import com.lanmetro.netapi.user.order.MyOrderHotelRequest;
import com.lanmetro.netapi.user.order.OrderHotelListInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderHotelView extends FrameLayout {
	private Activity mContext;
	private OrderHotelAdapter adapter;
	private View view;
	private PullToRefreshListView list;
	private boolean pulldown = true;
	private int pageNum = 0;
	ArrayList<OrderHotelInfo> mInfo = new ArrayList<OrderHotelInfo>();
	/**
	 * Page count from the last successful response; it stays 0 until one arrives, so a pull-up
	 * before then only shows the no-more toast.
	 */
	private int totalpage = 0;
	boolean hasShow = false;
	/**
	 * Holds the constructor's title, which is sent as the filter on every request and to the
	 * detail screen.
	 */
	private String filterId;

	public OrderHotelView(Activity context,String title) {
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
		adapter = new OrderHotelAdapter(mContext);
		list.setAdapter(adapter);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				mInfo.clear();
				pageNum = 0;
				requestData(filterId, pageNum + "");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With totalPage 3, pull-ups fetch pages 1, 2 and 3; at pageNum 3 the toast shows
				// and no request is made.
				if (pageNum < totalpage) {
					pulldown = false;
					pageNum++;
					requestData(filterId, pageNum + "");
				} else {
					Toast.makeText(mContext,
							mContext.getString(R.string.no_more),
							Toast.LENGTH_SHORT).show();
					// Ends the pull animation here, because no request callback will do it.
					list.onRefreshComplete();
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, OrderHotelDetailActivity.class);
				String goodsId = adapter.getItem(position - 1).id;
				intent.putExtra("id", goodsId);
				intent.putExtra("shopId", adapter.getItem(position - 1).shopId);
				intent.putExtra("filter", filterId);
				// Uses request code 0, so the result goes back to the host Activity.
				mContext.startActivityForResult(intent,0);
			}
		});
	}

	public void onShow() {
		if (!hasShow) {
			hasShow = true;
			requestData(filterId, "0");
		}
	}

	public void requestData(String title, String page) {

		// With no login the request is skipped, and hasShow is cleared so the next onShow retries.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			hasShow = false;
			return;
		}

		String token = GreenlandApplication.getInstance().getUserInfo().token;

		final MyOrderHotelRequest request = new MyOrderHotelRequest(
				((Activity) getContext()), token, title, page,
				new MyOrderHotelRequest.OnOrderHotelReuqestListener() {

					@Override
					public void onSuccess(OrderHotelListInfo info) {
						// A null response or list disables both pulls; a later requestData that
						// succeeds turns them back on.
						if ((info != null) && (info.infos != null)) {
							totalpage = info.totalPage;
							// Page 0, also when reloaded after a detail, replaces the rows.
							if ("0".equals(page)) {
								mInfo.clear();
							}
							mInfo.addAll(info.infos);
							adapter.setHotelInfos(mInfo);
							adapter.notifyDataSetChanged();
							list.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							list.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						list.onRefreshComplete();
					}

					@Override
					public void onFail(String errMsg) {
						Log.e("request", "MyTradeGoodsRequest request fail : "
								+ errMsg);
						// Only a failed pull-up steps pageNum back, so the next pull-up asks for
						// the same page again.
						if (!pulldown && pageNum > 0) {
							pageNum--;
						}
						list.onRefreshComplete();
						Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT)
								.show();
					}

				});
		request.startRequest();
	}

}
