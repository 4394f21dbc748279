/*
 * A tab page that lists the user's restaurant evaluations in a pull-to-refresh list, using the
 * paging fields inherited from TabPageView. Construction inflates the layout, wires item clicks to
 * open the detail screen, attaches the pull handlers and loads the first page. Pull-down resets
 * page to 0, and pull-up advances it. The requestData callback then replaces or appends rows
 * depending on pullType, and updates totalPage and filters.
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
import com.lanmetro.app.user.evaluation.adapter.EvaluationRestaurantAdapter;
import com.lanmetro.netapi.user.evaluation.EvaluationRestaurantRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationRestaurantResponseInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

public class EvaluationRestaurantView extends TabPageView {

	private PullToRefreshListView mListView;
	private EvaluationRestaurantAdapter mAdapter;
	private Context mContext;
	private View view;


	public EvaluationRestaurantView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// Inflated with no parent and then added, so the layout becomes this FrameLayout's child
		// and findViewById below searches it.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_evaluation_restaurant, null);
		addView(view);

		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setDefaultEmptyView(mContext);
		mAdapter = new EvaluationRestaurantAdapter(mContext);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(mContext,EvaluationRestaurantDetailActivity.class);

				// list positions are offset by the pull-to-refresh header
				String id1 = mAdapter.getItem(position - 1).id;
				// Both the evaluation id and its star value from the adapter row go into the
				// intent.
				intent.putExtra("id", id1);
				intent.putExtra("star",mAdapter.getItem(position - 1).star);
				mContext.startActivity(intent);

			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int position, long arg3) {

				// Returning true consumes the long press, so no item click follows it.
				mAdapter.notifyDataSetChanged();
				return true;
			}
		});
		

		// Both pull directions start enabled.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_REFRESH;
				// Page numbering starts at 0.
				page = 0;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_LOAD;
				// On the last page, page stays as it is and no request is sent.
				if (page == totalPage) {
					Toast.makeText(mContext, "已经显示此分类下的全部信息", Toast.LENGTH_SHORT)
							.show();
					mListView.onRefreshComplete();
				} else {
					// For example, with totalPage 3 and page 2, page becomes 3 and is requested,
					// and the next pull-up hits the equality check instead.
					page++;
					requestData();
				}
			}
		});


		requestData();
	}

	@Override
	public void requestData() {
		// page and filterId are sent as strings. The context is cast to Activity, so this view has
		// to be built with an Activity context.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		EvaluationRestaurantRequest request = new EvaluationRestaurantRequest(
				(Activity) getContext(), token, page + "", filterId+"",new EvaluationRestaurantRequest.OnEvaluationRestaurantRequestListener() {
					@Override
					public void onSuccess(EvaluationRestaurantResponseInfo info) {
						// A null or empty response turns off pull-up only; pull-down stays
						// available. totalPage and filters change only on non-empty responses.
						if (info != null && info.infos != null
								&& info.infos.size() > 0) {
							// Turns pull-up back on if an earlier empty response had limited the
							// list to pull-down.
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
							if(pullType == TYPE_REFRESH){
								mAdapter.setData(info.infos);
							}else{
								mAdapter.addData(info.infos);
							}
							
							mAdapter.notifyDataSetChanged();

							totalPage = info.totalPage;
							filters = info.filters;

						} else {
							// On a refresh, an empty but non-null list clears the adapter. On a
							// load, the rows already shown are kept.
							if (pullType == TYPE_REFRESH && info != null && info.infos != null) {
								mAdapter.setData(info.infos);
								mAdapter.notifyDataSetChanged();
							}
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// Runs in both branches so the refresh indicator always stops.
						mListView.onRefreshComplete();
					}

					@Override
					public void onFail(String msg) {
						mListView.onRefreshComplete();
						// The failed page is asked for again on the next pull-up; a page past the
						// last is not.
						if (pullType == TYPE_LOAD && page > 0 && page != totalPage) page--;
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
								.show();
					}
				});
		request.startRequest();
	}
}
