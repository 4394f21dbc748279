/*
 * Lists the signed-in user's purchase applications in a pull-to-refresh list, fetched page by page
 * with PurchaseApplyRequest. Pull-down resets to page 0 and replaces the adapter's rows, while
 * pull-up requests the next page and appends it. Both go through requestData, whose callbacks read
 * the shared pullType to choose. Here the rows live in the adapter rather than in the view.
 * Tapping a row opens the purchase detail screen for a result, and forceRresh reloads page 0 under
 * a new filter.
 */
package com.lanmetro.app.user.apply;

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
import com.lanmetro.app.user.apply.adapter.MyPurchaseAdapter;
import com.lanmetro.app.user.apply.info.MyPurchaseInfo;
import com.lanmetro.netapi.user.apply.purchase.PurchaseApplyRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyPurchaseView extends FrameLayout {
	
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD = 1;
	/**
	 * Read by the request callbacks to decide between replacing and appending the rows.
	 */
	private int pullType = TYPE_REFRESH;
	/**
	 * Zero-based page sent to the server; raised before a pull-up request and lowered again if it
	 * fails.
	 */
	private int pageNum = 0;
	/**
	 * Null until forceRresh sets it, so earlier requests carry a null filter.
	 */
	private String mFilter;

	private Activity mContext;
	private PullToRefreshListView mList;
	private MyPurchaseAdapter adapter;
	private View view;

	public MyPurchaseView(Activity context) {
		super(context);
		mContext = context;
		initView();
	}
	
	/**
	 * The id and current filter travel as extras, and the detail screen hands them back in its
	 * result.
	 */
	private void gotoPurchaseDetail(String id) {
		Intent intent = new Intent();
		intent.setClass(mContext, MyPurchaseDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("filter", mFilter);
		mContext.startActivityForResult(intent, 0);
	}
	
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_myxx, null);
		addView(view);
		mList = (PullToRefreshListView) findViewById(R.id.list);
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MyPurchaseAdapter(mContext);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// the list's header occupies position 0
				gotoPurchaseDetail(adapter.getItem(position - 1).id);
			}
		});
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_REFRESH;
				pageNum = 0;
				requestData(mFilter, pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_LOAD;
				pageNum++;
				requestData(mFilter, pageNum);
			}
		});
		if(GreenlandApplication.getInstance().haveLogined()) {
			requestData(mFilter, pageNum);
		}
	}
	
	/**
	 * The pageNum parameter shadows the field, hence the explicit MyPurchaseView.this in onFail.
	 */
	private void requestData(String filter, int pageNum) {
		mFilter = filter;
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		// getContext() returns the activity given to the constructor, so this cast holds.
		PurchaseApplyRequest request = new PurchaseApplyRequest((Activity)getContext(), token, filter, Integer.toString(pageNum), new PurchaseApplyRequest.OnPurchaseApplyListener() {
			
			@Override
			public void onSuccess(ArrayList<MyPurchaseInfo> info) {
				if(info != null && info.size() > 0) {
					// A load adds the page after the existing rows and a refresh replaces them;
					// e.g. 10 rows plus a 4-row page shows 14.
					if(pullType == TYPE_LOAD) {
						adapter.addPurchaseInfos(info);
					}else if(pullType == TYPE_REFRESH) {
						adapter.setPurchaseInfos(info);
					}
					mList.setMode(PullToRefreshBase.Mode.BOTH);
					adapter.notifyDataSetChanged();
				}else{
					// A null or empty page turns off pull-up only, until a non-empty page turns it
					// back on; pull-down stays available.
					mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					// An empty refresh reply clears the list, while an empty load reply leaves the
					// rows as they are.
					if(pullType == TYPE_REFRESH) {
						adapter.setPurchaseInfos(new ArrayList<MyPurchaseInfo>());
						adapter.notifyDataSetChanged();
					}
				}
				mList.onRefreshComplete();
			}
			
			@Override
			public void onFail(String msg) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				// Undoes the pull-up increment so the next pull-up retries the same page; the rows
				// stay untouched.
				if(pullType == TYPE_LOAD && MyPurchaseView.this.pageNum > 0) {
					MyPurchaseView.this.pageNum--;
				}
				mList.onRefreshComplete();
			}
		});
		request.startRequest();
	}
	/**
	 * Starts over at page 0 with the given filter, which requestData keeps for later pulls.
	 */
	public void forceRresh(String filter) {
		pullType = TYPE_REFRESH;
		pageNum = 0;
		requestData(filter, 0);
	}
	
	/**
	 * Adds two fixed sample purchases to the adapter and ends any refresh in progress, without a
	 * network request.
	 */
	public void setTestDate() {
		ArrayList<MyPurchaseInfo> infos = new ArrayList<MyPurchaseInfo>();
		MyPurchaseInfo info1 = new MyPurchaseInfo();
		info1.applyDate = "2015-6-16";
		info1.id = "1";
		info1.imgUrl = "1.png";
		info1.status = new MapInfo();
		info1.status.name = "已经完成";
		info1.title = "南京江心洲葡萄";
		info1.deadline = "2015-06-20";
		info1.startDate = "2015-06-03";
		infos.add(info1);
		MyPurchaseInfo info11 = new MyPurchaseInfo();
		info11.applyDate = "2015-6-16";
		info11.id = "1";
		info11.imgUrl = "1.png";
		info11.status = new MapInfo();
		info11.status.name = "已经完成";
		info11.title = "南京江心洲葡萄";
		info11.deadline = "2015-06-20";
		info11.startDate = "2015-06-03";
		infos.add(info11);
		adapter.addPurchaseInfos(infos);
		adapter.notifyDataSetChanged();
		mList.onRefreshComplete();
	}
}
