/*
 * Shows the logged-in user's goods orders in a pull-to-refresh list, fetched page by page with a
 * filter string. Pull-down, onShow and forceRresh go back to page 0 and mark the next response as
 * a replacement. Pull-up advances currentpage up to pageNum and marks the response as an append.
 * requestData sends a MyTradeGoodsRequest with the login token. Its success callback merges the
 * results into dataList and passes that list to HavenGoodsAdapter, and its failure callback steps
 * currentpage back. The update flag, currentpage and mfilt are shared by the listeners and the
 * callbacks, so how a response is handled depends on which gesture set them last.
 */
package com.lanmetro.app.user.trading;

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
import com.lanmetro.app.user.trading.adapter.HavenGoodsAdapter;
import com.lanmetro.app.user.trading.info.HavenGoodsInfo;
import com.lanmetro.netapi.user.trading.GoodsListInfo;
import com.lanmetro.netapi.user.trading.MyTradeGoodsRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Comparator;

public class TradingGoodsView extends FrameLayout {
	private View view;
	private PullToRefreshListView list;
	private HavenGoodsAdapter adapter;
	private Activity mContext;
	/**
	 * True makes the next non-empty response replace dataList, and false makes it append. Pull-up
	 * sets it to false, and every reset path sets it to true.
	 */
	private boolean update = true;
	private ArrayList<HavenGoodsInfo> dataList = new ArrayList<HavenGoodsInfo>();
	/**
	 * Holds totalPage from the latest non-empty response. It starts at 0, so a pull-up before any
	 * data has loaded only shows no_more.
	 */
	private int pageNum = 0;
	private int currentpage;
	private String mfilt;

	public TradingGoodsView(Activity context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_trading_main_content, null);
		addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
	    this.adapter = new HavenGoodsAdapter(mContext);
		list.setAdapter(adapter);
		list.setMode(Mode.BOTH);
		list.setOnRefreshListener(new OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// update and currentpage are set after requestData returns, so the callback sees
				// these values only if it runs after this point.
				requestData(mfilt,0);
				update = true;
				currentpage=0;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With pageNum 3 and currentpage 0, three pull-ups request pages 1, 2 and 3, and
				// the fourth shows no_more.
				if (currentpage < pageNum) {
					currentpage++;
					update = false;
					requestData(mfilt,currentpage);
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					// No request is sent here, so the refresh animation has to be ended directly.
					list.onRefreshComplete();
				}
				
			}

		});
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				Intent intent = new Intent();
				intent.setClass(mContext, GoodsOrderDetailActivity.class);
				// List positions are one ahead of adapter indexes, so position 1 maps to item 0.
				String id = adapter.getItem(index-1).id;
				intent.putExtra("id", id);
				intent.putExtra("filter", mfilt);
				mContext.startActivityForResult(intent,2);
			}
		});
	}

	/**
	 * Stays false until a load is attempted with a login. requestData resets it when there is no
	 * login, so the next onShow tries again.
	 */
	boolean hasShow = false;
	public void onShow(String filt) {
		// Reloads on the first show, or when a non-null filter differs from the current one. A
		// null filter after the first show does nothing.
		if (!hasShow || filt!=null && !filt.equals(this.mfilt)) {
			hasShow = true;
			this.mfilt=filt;
			update = true;
			currentpage = 0;
			requestData(mfilt,0);
		}
	}

	private void requestData(String filterId, int page) {
		this.mfilt=filterId;
		if(!GreenlandApplication.getInstance().haveLogined()){
			hasShow=false;
		}else{
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			MyTradeGoodsRequest request = new MyTradeGoodsRequest((Activity)getContext(),token,filterId,page,new MyTradeGoodsRequest.OnTradeGoodsReuqestListener(){

				@Override
				public void onSuccess(GoodsListInfo resp) {
					// A null or empty response clears a replaced list and leaves only pull-down
					// enabled. Only a later non-empty response restores Mode.BOTH.
					if (resp !=null && resp.infos!=null && resp.infos.size()>0){
						pageNum = resp.totalPage;
						// An empty dataList is always appended to, whatever update says.
						if (dataList.size()==0){
							dataList.addAll(resp.infos);
						}else if (update) {
							// dataList now refers to the response's own list, so later appends go
							// into that list.
							dataList = resp.infos;
						}else {
							dataList.addAll(resp.infos);
						}
						
						adapter.setDataList(dataList);
						adapter.notifyDataSetChanged();
						list.setMode(Mode.BOTH);
					}else {
						if (update) {
							dataList.clear();
							adapter.setDataList(dataList);
							adapter.notifyDataSetChanged();
						}
						list.setMode(Mode.PULL_FROM_START);
					}
					list.onRefreshComplete();
				}

				@Override
				public void onFail(String errorMsg) {
					// Undoes the increment made by pull-up, so the next pull-up asks for the same
					// page again.
					if (!update && currentpage > 0) {
						currentpage--;
					}
					list.onRefreshComplete();
					Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
				}
				
			});
			request.startRequest();
		}
	}
	
	
    public void forceRresh(String timeFilter) {
		update = true;
		currentpage = 0;
		requestData(timeFilter,0);	
	}
	
    /**
     * Orders items by orderDate read as a number, ascending. Long.valueOf throws
     * NumberFormatException on a non-numeric date.
     */
    public class HavenGoodsInfoComparetor implements Comparator<HavenGoodsInfo> {
		public int compare(HavenGoodsInfo leftdata,HavenGoodsInfo rightdata) {
			return (int) (Long.valueOf(leftdata.orderDate) - Long.valueOf(rightdata.orderDate));
		}
	}
}
