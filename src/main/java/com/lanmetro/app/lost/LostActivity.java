/*
 * Shows a paged list of lost items. Pulling down reloads the list and pulling up extends it.
 * onCreate binds views, sets the title and avatar, attaches the adapter and listeners, then asks
 * for page 0. The pull handlers set pullType and curPage before calling requestData. The response
 * callback reads both to choose between replacing and appending the adapter's data, and it records
 * mTotalPage, which bounds later pull-ups. Tapping a row opens LostDetailActivity for that item.
 */
package com.lanmetro.app.lost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.lost.adapter.LostAdapter;
import com.lanmetro.app.lost.info.LostInfo;
import com.lanmetro.app.lost.info.LostRequestInfo;
import com.lanmetro.netapi.lost.LostListRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class LostActivity extends BaseActivity {
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mLogin;
	/**
	 * Sends the item's id and object_status as the "id" and "status" extras that
	 * LostDetailActivity reads.
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
            Intent intent=new Intent(LostActivity.this,LostDetailActivity.class);
            intent.putExtra("id", mAdapter.getItem(position).id);
            intent.putExtra("status", mAdapter.getItem(position).object_status);
			startActivity(intent);
		}
	};
	private PullToRefreshListView mListview;
	private LostAdapter mAdapter;
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (R.id.back == id) {
				finish();
			} else if (R.id.icon == id) {
				showMenu(v);
			}
		}
	};

	/**
	 * Opens the title menu with an empty item list, anchored on the icon's parent view.
	 */
	private void showMenu(View v) {
		ArrayList<String> menu = new ArrayList<String>();
		showTitleMenu((View) v.getParent(), menu);
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);
		mListview = (PullToRefreshListView) findViewById(R.id.listView);
		mListview.setDefaultEmptyView(this);
	}

	/**
	 * head_img is read straight from the application's user info, so a user must be set when this
	 * screen is created.
	 */
	private void setData() {
		mTitle.setText(R.string.sub_lose);
		mTitle.getPaint().setFakeBoldText(true);
		ImgCacheUtil.getInstance().setImage(mLogin,
				GreenlandApplication.getInstance().getUserInfo().head_img);
		mAdapter = new LostAdapter(this);
		mListview.setAdapter(mAdapter);
	}

	private void setListener() {
		mBack.setOnClickListener(listener);
		mLogin.setOnClickListener(listener);
		mListview.setOnItemClickListener(itemListener);
		// Both pull directions start enabled. requestData switches them off when a page comes back
		// null or empty.
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		mListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always restarts from page 0 and replaces the list.
						pullType = TYPE_REFRESH;
						curPage = 0;
						requestData();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pages are 0-based. With mTotalPage 3, pull-ups load pages 1 and 2, and
						// at curPage 2 the last-page toast shows instead. Before any response
						// mTotalPage is 0, so a pull-up only shows the toast.
						if (curPage < mTotalPage - 1) {
							pullType = TYPE_LOAD;
							curPage++;
							requestData();

						} else {

							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.general_last_page), Toast.LENGTH_SHORT)
									.show();
							// Finish the refresh via a posted message so the list can leave its refreshing state
							new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// sendEmptyMessageAtTime takes an absolute uptime, so 20 ms is
									// already past. The message therefore runs as soon as the main
									// looper reaches it, after this callback returns.
									mListview.onRefreshComplete();
								}
							}.sendEmptyMessageAtTime(0, 20);
						}
					}
				});
	}

	/**
	 * TYPE_REFRESH replaces the adapter's data and TYPE_LOAD appends to it. pullType holds the
	 * kind of the latest request and is read when its response arrives.
	 */
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD = 1;
	private int pullType = TYPE_REFRESH;
	private int curPage = 0;
	/**
	 * Page count from the last successful response; it is 0 until one arrives.
	 */
	private int mTotalPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost_main);
		findAllViews();
		setData();
		setListener();
		// The first load uses the defaults, page 0 with TYPE_REFRESH.
		requestData();
	}

	@Override
	public void loginSuccess() {
		ImgCacheUtil.getInstance().setImage(mLogin,
				GreenlandApplication.getInstance().getUserInfo().head_img);

	}

	@Override
	public void logoutSuccess() {
		mLogin.setImageDrawable(LostActivity.this.getResources().getDrawable(
				R.drawable.login));
	}

	private void requestData() {
		LostListRequest load = new LostListRequest(LostActivity.this,
				Integer.toString(curPage),
				new LostListRequest.OnLostListRequestResultListener() {
					@Override
					public void onSuccess(LostRequestInfo infos) {
						// Recorded even when the returned list is empty.
						mTotalPage = infos.totalPage;
						if (infos.lostList != null
								&& infos.lostList.size() > 0) {
							mListview
									.setMode(PullToRefreshBase.Mode.BOTH);
							if (pullType == TYPE_REFRESH) {
								mAdapter.setRefreshData(infos.lostList);
							}
							if (pullType == TYPE_LOAD) {
								mAdapter.setLoadData(infos.lostList);
							}
							mAdapter.notifyDataSetChanged();

						} else {
							// A null or empty list disables both pull directions, and on a refresh
							// empties the list. They stay off until a non-empty response sets BOTH
							// again.
							mListview
									.setMode(PullToRefreshBase.Mode.DISABLED);
							if (pullType == TYPE_REFRESH) {
								mAdapter.setRefreshData(new ArrayList<LostInfo>());
								mAdapter.notifyDataSetChanged();
							}
						}
						// Ends the pull animation on every success path, empty or not.
						mListview.onRefreshComplete();
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "LostListRequest fail : " + msg);
						// The failed page is asked for again on the next pull-up.
						if (pullType == TYPE_LOAD && curPage > 0) curPage--;
						Toast.makeText(LostActivity.this, msg, Toast.LENGTH_SHORT).show();
						mListview.onRefreshComplete();
					}
				});
		load.startRequest();
	}
}
