/*
 * Lists the logged-in user's visitor applications in a pull-to-refresh list that is loaded page by
 * page, with zero as the first page. Pulling down asks for page 0 again and replaces the rows,
 * while pulling up asks for the next page and appends it. Both gestures set the shared pullType
 * and pageNum fields and then call requestData, whose callback reads those fields to decide
 * whether to replace or append the rows. Tapping a row opens MyVisitorDetailActivity for a result,
 * and forceRresh lets the host reload page 0 with a new filter. The host Activity must be a
 * BaseActivity, because requestData casts it to one.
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
import com.lanmetro.app.user.apply.adapter.MyVisitorAdapter;
import com.lanmetro.app.user.apply.info.MyVisitorInfo;
import com.lanmetro.app.user.apply.info.VisitorRequestInfo;
import com.lanmetro.netapi.user.apply.visitor.VisitorApplyRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyVisitorView extends FrameLayout {
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD = 1;
	private MyVisitorAdapter adapter;
	private View view;
	private PullToRefreshListView mList;
	private ArrayList<MyVisitorInfo> infos = new ArrayList<MyVisitorInfo>();

	private Activity mContext;
	/**
	 * Holds the most recent gesture, so if requests overlap, each callback reads the latest value,
	 * not the one its own request was sent with.
	 */
	private int pullType = 0;
	/**
	 * Zero-based page index; for example, after two successful pull-ups it is 2.
	 */
	private int pageNum = 0;
	private String mFilter;

	public MyVisitorView(Activity context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void gotoVisitorDetail(final String id) {
		Intent intent = new Intent();
		intent.setClass(mContext, MyVisitorDetailActivity.class);
		intent.putExtra("id", id);
		// The detail screen returns its own launching intent, so this filter comes back to the
		// host in the result data.
		intent.putExtra("filter", mFilter);
		// Request code 0; the host's onActivityResult receives the "refresh" extra set by the
		// detail screen.
		mContext.startActivityForResult(intent, 0);
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_myxx,
				null);
		addView(view);
		mList = (PullToRefreshListView) findViewById(R.id.list);
		mList.setDefaultEmptyView(mContext);
		// Both gestures are allowed at first; requestData narrows this to pull-down only when a
		// page comes back empty.
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MyVisitorAdapter(mContext);
		mList.setAdapter(adapter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The list's header row shifts positions by one
				gotoVisitorDetail(adapter.getItem(position - 1).id);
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
				// The page number is raised before the request is sent, and a failed request
				// lowers it again.
				pullType = TYPE_LOAD;
				pageNum++;
				requestData(mFilter, pageNum);
			}

		});

		// The first load runs only for a logged-in user, and mFilter is still null at that point,
		// so that first request carries no filter.
		if (GreenlandApplication.getInstance().haveLogined()) {
			requestData(mFilter, pageNum);
		}
	}

	private void requestData(final String filter, final int page) {
		// Stores the filter so that later pull gestures, which pass mFilter, keep using the filter
		// last given to forceRresh.
		mFilter = filter;
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		VisitorApplyRequest request = new VisitorApplyRequest(
				(BaseActivity) mContext, token, filter,
				Integer.toString(page), new VisitorApplyRequest.OnVisitorApplyListener() {

					@Override
					public void onSuccess(VisitorRequestInfo infos) {
						VisitorRequestInfo info = infos;
						// An empty page turns off pull-up only; on a refresh it also clears the
						// rows. Pull-down stays available, and a later non-empty page turns pull-up
						// back on.
						if (info.visitInfoList != null
								&& info.visitInfoList.size() > 0) {
							mList.setMode(PullToRefreshBase.Mode.BOTH);
							if (pullType == TYPE_REFRESH) {
								MyVisitorView.this.infos.clear();
							}
							MyVisitorView.this.infos.addAll(info.visitInfoList);
							adapter.setVisitorInfos(MyVisitorView.this.infos);
							adapter.notifyDataSetChanged();
						} else {
							mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							if (pullType == TYPE_REFRESH) {
								MyVisitorView.this.infos.clear();
								adapter.setVisitorInfos(MyVisitorView.this.infos);
								adapter.notifyDataSetChanged();
							}
						}
						// Called on both result paths so the pull indicator always stops.
						mList.onRefreshComplete();
					}

					@Override
					public void onFail(String reason) {
						Toast.makeText(mContext, reason, Toast.LENGTH_SHORT).show();
						// Undoes the increment from a failed pull-up; for example, page 3 failing
						// drops pageNum back to 2, so the next pull-up asks for page 3 again. A
						// failed refresh leaves pageNum at 0.
						if (pullType == TYPE_LOAD && pageNum > 0) {
							pageNum--;
						}
						mList.onRefreshComplete();
					}
				});
		request.startRequest();
	}

	public void forceRresh(String filter) {
		// Resets the paging state the same way a pull-down does, so the result replaces all rows.
		pullType = TYPE_REFRESH;
		pageNum = 0;
		requestData(filter, pageNum);
	}

}
