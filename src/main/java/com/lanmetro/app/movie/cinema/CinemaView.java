/*
 * A FrameLayout that shows a pull-to-refresh list of cinemas, loads it page by page through
 * CinemaListRequest, and opens CinemaDetialActivity with the tapped cinema's id. Pulling down
 * resets pageNum to 0 and requests again. Pulling up asks for the next page only while pageNum + 1
 * < totalPage. A successful response with data replaces the shared list on page 0 or appends to it
 * on later pages, then hands the whole list to the adapter. The hosting context must be a
 * BaseActivity, because each constructor casts it.
 */
package com.lanmetro.app.movie.cinema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.movie.adapter.CinemaAdapter;
import com.lanmetro.app.movie.info.CinemaInfo;
import com.lanmetro.app.movie.info.CinemaRequestInfo;
import com.lanmetro.netapi.movie.CinemaListRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CinemaView extends FrameLayout {

	/**
	 * Each constructor casts its context to BaseActivity, so building this view from any other
	 * context throws ClassCastException.
	 */
	private BaseActivity mContext;
	private View mainView;

	private PullToRefreshListView mCinemaList;
	private CinemaAdapter mCinemaAdapter;
	/**
	 * Holds every cinema loaded so far; the request callback, setTestData and the item click
	 * handler all share it, and the adapter is always given this whole list.
	 */
	private ArrayList<CinemaInfo> list = new ArrayList<CinemaInfo>();

	/**
	 * Zero-based page being requested; the request sends it as a string.
	 */
	private int pageNum;
	/**
	 * Taken from the last non-empty response and stays 0 until one arrives.
	 */
	private int totalPage;
	public boolean isFirstShow;

	public CinemaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (BaseActivity) context;
		init();
	}

	public CinemaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (BaseActivity) context;
		init();
	}

	public CinemaView(Context context) {
		super(context);
		mContext = (BaseActivity) context;
		init();
	}

	/**
	 * requestCinemaList passes the whole accumulated list here, not just the new page.
	 */
	public void setCinemaInfos(ArrayList<CinemaInfo> infos) {
		mCinemaAdapter.setCinemaInfos(infos);
		mCinemaAdapter.notifyDataSetChanged();
	}

	public void addCinemaInfos(ArrayList<CinemaInfo> infos) {
		mCinemaAdapter.addCinemaInfos(infos);
		mCinemaAdapter.notifyDataSetChanged();
	}

	private void gotoDetail(String cinemaId) {
		Intent intent = new Intent();
		intent.setClass(mContext, CinemaDetialActivity.class);
		intent.putExtra("id", cinemaId);
		mContext.startActivity(intent);
	}

	public void requestCinemaList() {
		CinemaListRequest r = new CinemaListRequest(mContext,
				String.valueOf(pageNum),
				new CinemaListRequest.OnCinemaListRequestResultListener() {

					@Override
					public void onFail(String msg) {
						Log.e("Request", "CinemaListRequest fail : " + msg);
						// The failed page is asked for again on the next pull-up.
						if (pageNum > 0) pageNum--;
						mContext.showToastLong(msg);
						mCinemaList.onRefreshComplete();
					}

					@Override
					public void onSuccess(CinemaRequestInfo infos) {

						ArrayList<CinemaInfo> cinemaList = infos.infos;
						// An empty page leaves totalPage unchanged and appends the two sample
						// entries instead; setTestData also ends the refresh.
						if (cinemaList.size() == 0) {
							setTestData();
						} else {
							totalPage = Integer.parseInt(infos.totalPage);
							// A pull-down (page 0) replaces the list, and later pages append: page
							// 0 with 10 cinemas then page 1 with 10 gives 20 entries.
							if (pageNum == 0) {
								list.clear();
								list.addAll(cinemaList);
							} else {
								list.addAll(cinemaList);
							}
							setCinemaInfos(list);
							mCinemaList.onRefreshComplete();
						}
					}
				});
		r.startRequest();
	}

	private void init() {
		mainView = (View) LayoutInflater.from(mContext).inflate(
				R.layout.activity_cinema, null);
		addView(mainView);
		mCinemaList = (PullToRefreshListView) mainView
				.findViewById(R.id.cinema_list);
		mCinemaList.setDefaultEmptyView(mContext);
		// BOTH enables pull-down and pull-up, which setListener handles separately.
		mCinemaList.setMode(PullToRefreshBase.Mode.BOTH);
		mCinemaAdapter = new CinemaAdapter(mContext);

		mCinemaList.setAdapter(mCinemaAdapter);
		// 添加监听器
		mCinemaList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The click position is one more than the index in list, so row 1 maps to
						// list.get(0).
						String cinemaId = list.get(position - 1).id;
						gotoDetail(cinemaId);
					}
				});

		setListener();
	}

	public void setListener() {
		mCinemaList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 0 makes the success handler clear the list before adding the
				// results.
				pageNum = 0;
				requestCinemaList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With totalPage 5, pull-up loads pages 1 to 4, then stops. While totalPage is still
				// 0, every pull-up shows the no-more toast.
				if (pageNum + 1 < totalPage) {
					pageNum++;
					requestCinemaList();
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.movie_nomoview),
							Toast.LENGTH_SHORT).show();
					mCinemaList.onRefreshComplete();
				}

			}

		});

	}

	public void setPageNum(int pageNum) {

		// Only sets the page for the next requestCinemaList; list and totalPage are not touched.
		this.pageNum = pageNum;
	}

	/**
	 * Appends two fixed entries to list, so each call adds two more entries. It runs on an empty
	 * response and also ends the refresh state.
	 */
	public void setTestData() {
		
		CinemaInfo info1 = new CinemaInfo();
		info1.id = "0";
		info1.name = "幸福蓝海";
		info1.address = "新模范马路66号";
		info1.serviceTime = "09:00-23:50";
		info1.price = "50";
		list.add(info1);

		CinemaInfo info2 = new CinemaInfo();
		info2.id = "1";
		info2.name = "和平影城";
		info2.address = "南京市鼓楼区中央路路126号";
		info2.serviceTime = "09:00-23:50";
		info2.price = "30";
		list.add(info2);

		mCinemaAdapter.setCinemaInfos(list);
		mCinemaAdapter.notifyDataSetChanged();
		mCinemaList.onRefreshComplete();

	}

}
