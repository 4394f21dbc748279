/*
 * Shows the logged-in user's movie-ticket orders in a pull-to-refresh list, loaded page by page
 * through MyTradeMovieRequest with a filter string. Pull-down and forceRresh set pulldown and
 * reset currentpage to 0, so the response replaces the adapter's list. Pull-up advances
 * currentpage toward totalpage and clears pulldown, so the response is appended. onShow loads only
 * the first time, or again after a request was skipped because there was no login. The refresh
 * listeners and the request callbacks share pulldown, currentpage, totalpage and mfilt.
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
import com.lanmetro.app.user.trading.adapter.MovieTicketAdapter;
import com.lanmetro.netapi.user.trading.MovieTicketListInfo;
import com.lanmetro.netapi.user.trading.MyTradeMovieRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

public class TradingMovieView extends FrameLayout {
	private View view;
	private PullToRefreshListView list;
	private MovieTicketAdapter adapter;
	private Activity mContext;
	/**
	 * True means the next successful response replaces the adapter's list, even when that response
	 * is empty. False means a non-empty response is appended.
	 */
	private boolean pulldown = true;
	private int currentpage;
	private int totalpage = 0;
	boolean hasShow = false;
	private String mfilt;

	public TradingMovieView(Activity context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_trading_main_content, null);
		addView(view);
		list = (PullToRefreshListView) findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
	    this.adapter = new MovieTicketAdapter(mContext);
		list.setAdapter(adapter);
		
		list.setMode(Mode.BOTH);
		list.setOnRefreshListener(new OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// pulldown and currentpage are set after the request is started, so the callback
				// sees them only if it runs after this point.
				requestData(mfilt, 0);
				pulldown = true;
				currentpage = 0;
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stops at totalpage, which is taken from the last non-empty or reloading response
				// and starts at 0. Otherwise it shows no_more and ends the refresh animation.
				if (currentpage < totalpage) {
					currentpage++;
					requestData(mfilt, currentpage);
					// pulldown is cleared after requestData returns, and the success callback
					// reads it to choose between append and replace.
					pulldown = false;
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					list.onRefreshComplete();
				}
			}

		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				Intent intent = new Intent();
				intent.setClass(mContext, MovieOrderDetailActivity.class);
				// The id and the cinema id both come from the same adapter item, which sits one
				// index behind the list position.
				String id = adapter.getItem(index-1).id;
				String shopid = adapter.getItem(index-1).cinemaId;
				intent.putExtra("id", id);
				intent.putExtra("shopid", shopid);
				intent.putExtra("filter", mfilt);
				// Request code 1 tells this result apart from the goods list's request code 2.
				mContext.startActivityForResult(intent,1);
			}
		});
	}

	public void onShow(String filter) {
		// Only the first call loads data. A later filter change here is ignored, so a different
		// filter needs forceRresh.
		if (!hasShow) {
			hasShow = true;
			requestData(filter,0);
		}
	}

	private void requestData(String filter, int page) {
		this.mfilt = filter;
		// Without a login no request is sent, and clearing hasShow lets the next onShow try again.
		if(!GreenlandApplication.getInstance().haveLogined()){
			hasShow=false;
		}else{
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			// The page number is sent as a decimal string, for example page 2 becomes "2".
			MyTradeMovieRequest request = new MyTradeMovieRequest((Activity)getContext(),token,mfilt,page+"",new MyTradeMovieRequest.OnTradeMovieReuqestListener(){
				@Override
				public void onSuccess(MovieTicketListInfo resp) {
					if (resp !=null && resp.infos!=null && (resp.infos.size()>0 || pulldown)){
						totalpage = resp.totalPage;
						if (pulldown) {
							adapter.setTicketInfoList(resp.infos);
						}else {
							adapter.addTicketInfoList(resp.infos);
						}
						adapter.notifyDataSetChanged();
						list.setMode(Mode.BOTH);
					}else {
						// A null page, or an empty appended page, turns off pull-up until a
						// non-empty response arrives; pull-down stays available.
						list.setMode(Mode.PULL_FROM_START);
					}
					
					list.onRefreshComplete();
				}

				@Override
				public void onFail(String errorMsg) {
					// Undoes the increment made by pull-up, so the failed page is requested again
					// next time.
					if (!pulldown && currentpage > 0) {
						currentpage--;
					}
					Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
					list.onRefreshComplete();
				}
				
			});
			request.startRequest();
		}
	}

	
	public void forceRresh(String timeFilter) {
		pulldown = true;
		currentpage = 0;
		requestData(timeFilter,0);	
	}
}
