/*
 * A tab page that lists goods evaluations in a pull-to-refresh list and pages through them with
 * the server. Construction inflates the layout, wires item clicks to EvaluationGoodsDetailActivity
 * and issues the first request. Pulling down resets page to 0 and replaces the adapter data.
 * Pulling up advances page and appends the results, unless page already equals totalPage. The
 * paging state page, totalPage, pullType and filterId is inherited from TabPageView and shared
 * between the refresh listener and the request callbacks.
 */
package com.lanmetro.app.user.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.evaluation.adapter.EvaluationGoodsAdapter;
import com.lanmetro.netapi.user.evaluation.EvaluationGoodsRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationGoodsResponseInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

public class EvaluationGoodsView extends TabPageView {
	
	/** 上下文实例 **/
	private Context mContext;
	private View view;
	
	/** 可滚动的ListView **/
	private PullToRefreshListView mListView = null;
	
	/** ListView的Adapter**/
	private EvaluationGoodsAdapter mAdapter;

	public EvaluationGoodsView(Context context) {
		super(context);
		this.mContext = context;
		
		initViews();
	}

	private void initViews() {
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluation_goods, null);
		addView(view);
		
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		
		mListView.setDefaultEmptyView(mContext);
		mAdapter = new EvaluationGoodsAdapter(mContext);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, EvaluationGoodsDetailActivity.class);
				// 下拉刷新时，点击下拉刷新提示也算一个，故调用getItem时-1
				String id2 = mAdapter.getItem(position - 1).id;
				intent.putExtra("id", id2);
				mContext.startActivity(intent);
				
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Long press only refreshes the list and returns true, which consumes the event so
				// no regular click follows it.
				mAdapter.notifyDataSetChanged();
				return true;
			}
		});
		
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 1：下拉刷新
				pullType = 1;
				page = 0;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 0：上拉加载
				pullType = 0;
				// Example: with totalPage 3 and page 3, a pull-up shows the toast and stops the
				// spinner without sending a request; with page 2 it requests page 3.
				if (page == totalPage) {
					Toast.makeText(mContext, "已经显示此分类下的全部信息", Toast.LENGTH_SHORT).show();
					mListView.onRefreshComplete();
				} else {
					page++;
					requestData();
				}
			}
		});
		
		requestData();
	}
	
	@Override
	public void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		EvaluationGoodsRequest request = new EvaluationGoodsRequest((Activity)getContext(), token,
				page + "", filterId + "", new EvaluationGoodsRequest.OnEvaluationGoodsRequestListener() {
			
			@Override
			public void onSuccess(EvaluationGoodsResponseInfo info) {
				totalPage = info.totalPage;
				filters = info.filters;
				// An empty or null page limits the list to pulling from the start, so load-more is
				// disabled. A refresh that returns an empty list also clears the adapter, while a
				// null list leaves the old data in place.
				if (info.infos == null || info.infos.size() <= 0) {
					if (pullType == 1 && info.infos != null) {
						mAdapter.setData(info.infos);
						mAdapter.notifyDataSetChanged();
					}
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					// A non-empty page restores both pull directions; a refresh replaces the data
					// and a load-more appends to it.
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
					
					if (pullType == 1) {
						if (info.infos != null) {
							mAdapter.setData(info.infos);
						}
					} else {
						if (info.infos != null) {
							mAdapter.addData(info.infos);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				// Every success path ends here, so the refresh indicator stops whichever branch
				// ran.
				mListView.onRefreshComplete();
			}
			
			// Example: a pull-up that moved page from 1 to 2 and then failed sets page back to 1,
			// while a failed refresh leaves page at 0.
			@Override
			public void onFail(String msg) {
				// The failed page is asked for again on the next pull-up.
				if (pullType == TYPE_LOAD && page > 0) page--;
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				mListView.onRefreshComplete();
			}
		});
		request.startRequest();
	}
}
