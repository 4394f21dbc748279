/*
 * Shows the signed-in user's repair applications as a pull-to-refresh list that pages through
 * results fetched with RepairApplyRequest. Pulling down resets to page 0 and replaces the list,
 * while pulling up asks for the next page and appends it. Both paths meet in requestData, whose
 * callbacks read the shared pullType to choose between replacing and appending. The view owns the
 * accumulated infos list and hands it to the adapter after each reply. Tapping a row opens the
 * detail screen for a result, and forceRresh reloads page 0 under a new filter.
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
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.apply.adapter.MyFixAdapter;
import com.lanmetro.app.user.apply.info.MyFixInfo;
import com.lanmetro.netapi.user.apply.repair.RepairApplyRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyFixView extends FrameLayout {
	
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD = 1;
	
	private Activity mContext;
	private PullToRefreshListView mList;
	private MyFixAdapter adapter;
	private View view;
	/**
	 * Holds every page received since the last refresh; row positions index into it when a detail
	 * screen is opened.
	 */
	private ArrayList<MyFixInfo> infos = new ArrayList<MyFixInfo>();
	private int pullType = TYPE_REFRESH;
	/**
	 * Zero-based page index sent to the server; pull-up raises it before the request and a failed
	 * load lowers it again.
	 */
	private int pageNum = 0;
	private String mFilter;

	public MyFixView(Activity context) {
		super(context);
		mContext = context;
		initView();
	}
	
	/**
	 * position is already shifted past the header and must index into infos; that entry's id and
	 * status name go along with the current filter.
	 */
	private void gotoFixDetail(int position) {
		Intent intent = new Intent();
		intent.setClass(mContext, MyFixDetailActivity.class);
		intent.putExtra("id", infos.get(position).id);
		intent.putExtra("filter", mFilter);
		intent.putExtra("status", infos.get(position).status.name);
		// The result comes back to the hosting activity, not to this view, with request code 0.
		mContext.startActivityForResult(intent, 0);
	}
	
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_myxx, null);
		addView(view);
		mList = (PullToRefreshListView) findViewById(R.id.list);
		mList.setDefaultEmptyView(mContext);
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MyFixAdapter(mContext);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// the list's header occupies position 0
				gotoFixDetail(position - 1);
			}
		});
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_REFRESH;
				pageNum = 0;
				requestData(mFilter, pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_LOAD;
				pageNum++;
				requestData(mFilter, pageNum);
			}
		});
		// The first page is fetched only when a user is logged in, because the request needs that
		// user's token.
		if(GreenlandApplication.getInstance().haveLogined()) {
			requestData(mFilter, pageNum);
		}
	}
	
	/**
	 * The pageNum parameter shadows the field, so the callbacks below reach the field explicitly
	 * through MyFixView.this.
	 */
	private void requestData(String filter, int pageNum) {
		mFilter = filter;
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		// mContext must be a BaseActivity here, or this cast throws.
		RepairApplyRequest request = new RepairApplyRequest((BaseActivity)mContext, token, filter, Integer.toString(pageNum), new RepairApplyRequest.OnRepairApplyListener() {
			
			@Override
			public void onSuccess(ArrayList<MyFixInfo> info) {
				// A null or empty page turns off pull-up only; pull-down stays available, and a
				// later non-empty page turns both back on.
				if(info != null && info.size() > 0) {
					mList.setMode(PullToRefreshBase.Mode.BOTH);
					// A refresh drops the old rows; a load keeps them and adds the new page after
					// them, e.g. 10 rows plus a 5-row page gives 15.
					if(pullType == TYPE_REFRESH) {
						infos.clear();
					}
					infos.addAll(info);
					adapter.setFixInfos(infos);
					adapter.notifyDataSetChanged();
				}else {
					mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if(pullType == TYPE_REFRESH) {
						infos.clear();
						adapter.setFixInfos(infos);
						adapter.notifyDataSetChanged();
					}
				}
				mList.onRefreshComplete();
			}
			
			@Override
			public void onFail(String msg) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				// Undoes the pull-up increment so the next pull retries the same page: a failed
				// page 2 leaves pageNum at 1, and the next pull-up asks for 2 again.
				if(pullType == TYPE_LOAD && MyFixView.this.pageNum > 0) {
					MyFixView.this.pageNum--;
				}
				// Rebinding the unchanged list keeps the rows on screen as they were before the
				// failed request.
				adapter.setFixInfos(infos);
				adapter.notifyDataSetChanged();
				mList.onRefreshComplete();
			}
		});
		request.startRequest();
	}
	
	/**
	 * Adds four fixed sample entries straight to infos without notifying the adapter; a later
	 * refresh clears them.
	 */
	public void setTestData() {
		MyFixInfo info = new MyFixInfo();
		info.company = "示例公司";
		info.date = "2015-06-12";
		info.fixedDate = "2015-06-13";
		info.imgUrl = "1.png";
		info.title = "电灯不亮";
		info.status = new MapInfo();
		info.status.name = "已经维修";
		info.id = "11";
		infos.add(info);
		MyFixInfo info1 = new MyFixInfo();
		info1.company = "示例公司";
		info1.date = "2015-06-12";
		info1.fixedDate = "2015-06-13";
		info1.imgUrl = "1.png";
		info1.title = "电灯不亮";
		info1.status = new MapInfo();
		info1.status.name = "已经维修";
		info1.id = "11";
		infos.add(info1);
		MyFixInfo info2 = new MyFixInfo();
		info2.company = "示例公司";
		info2.date = "2015-06-12";
		info2.fixedDate = "2015-06-13";
		info2.imgUrl = "1.png";
		info2.title = "电灯不亮";
		info2.status = new MapInfo();
		info2.status.name = "等待维修";
		info2.id = "11";
		infos.add(info2);
		MyFixInfo info3 = new MyFixInfo();
		info3.company = "示例公司";
		info3.date = "2015-06-12";
		info3.fixedDate = "2015-06-13";
		info3.imgUrl = "1.png";
		info3.title = "电灯不亮";
		info3.status = new MapInfo();
		info3.status.name = "已经维修";
		info3.id = "11";
		infos.add(info3);
	}
	/**
	 * Starts over at page 0 under the given filter, which requestData stores for later pulls.
	 */
	public void forceRresh(String filter) {
		pullType = TYPE_REFRESH;
		pageNum = 0;
		requestData(filter, 0);
	}

}
