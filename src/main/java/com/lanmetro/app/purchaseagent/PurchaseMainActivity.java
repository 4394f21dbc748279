/*
 * Lists purchase offers page by page from the server in a pull-to-refresh list, and opens
 * PurchaseDetailActivity for a tapped row. pageNum and pullType are shared between the pull
 * callbacks and the request reply. Pulling down resets to page 0 and replaces the rows, while
 * pulling up asks for the next page and appends it. mTotalPage, taken from each reply, bounds how
 * far pulling up can go.
 */
package com.lanmetro.app.purchaseagent;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanmetro.app.purchaseagent.adapter.PurchaseMainAdapter;
import com.lanmetro.app.purchaseagent.info.PurchaseMainInfo;
import com.lanmetro.app.purchaseagent.info.PurchaseRequestInfo;
import com.lanmetro.netapi.purchase.PurchaseListRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class PurchaseMainActivity extends BaseActivity {
	private ImageView mBack, mLogin;
	private TextView mTitle;
	private PullToRefreshListView mListview;
	private PurchaseMainAdapter mAdapter;
	
	/**
	 * Page count from the latest reply; it stays 0 until one arrives, which makes pulling up stop
	 * at once.
	 */
	private int mTotalPage;
	
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
			Intent intent = new Intent(PurchaseMainActivity.this, PurchaseDetailActivity.class);
			// Adapter rows start at list position 1, so the position is shifted down by one before
			// the lookup.
			PurchaseMainInfo info = mAdapter.getItem(postion - 1);
			intent.putExtra("id", info.id);
			intent.putExtra("name", info.name);
			startActivity(intent);
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				PurchaseMainActivity.this.finish();
				break;
			case R.id.icon:
				showMenu(v);
				break;
			default:
				break;
			}
		}
	};
	
	private void showMenu(View v) {
		View vparent = (View) v.getParent();
		// An empty, non-null list is passed to showTitleMenu.
		ArrayList<String> menu = new ArrayList<String>();
		
		showTitleMenu(vparent, menu);
	}
	
	/**
	 * pullType tells the reply handler whether to replace (TYPE_REFRESH) or append (TYPE_LOAD)
	 * rows; pageNum is the zero-based page sent with the next request.
	 */
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD = 1;
	private int pullType = TYPE_REFRESH;
	private int pageNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_main);
		findAllViews();
		setData();
		setListener();
		// The first load uses the initial values: page 0 as a refresh.
		requestData();
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);

		mListview = (PullToRefreshListView) findViewById(R.id.listView);
		mListview.setDefaultEmptyView(this);
		// BOTH allows pull-down refresh and pull-up load; a reply with no rows later switches this
		// to DISABLED, and a non-empty one restores it.
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_REFRESH;
				pageNum = 0;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pages run from 0 to mTotalPage − 1: with 3 pages, pageNum 0 and 1 may advance,
				// while at 2 the check 2 < 2 fails and the last-page toast shows.
				if (pageNum < (mTotalPage - 1)) {
					pullType = TYPE_LOAD;
					pageNum++;
					requestData();
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.general_last_page), Toast.LENGTH_SHORT).show();
					// The pull indicator is closed here because no request is sent that would
					// close it.
					mListview.onRefreshComplete();
				}
			}
		});
	}

	private void setData() {
		mTitle.setText(R.string.sub_purchase);
		mTitle.getPaint().setFakeBoldText(true);
		ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);
		
		mAdapter = new PurchaseMainAdapter(this);
		mListview.setAdapter(mAdapter);
	}
	
	private void setListener() {
		mBack.setOnClickListener(listener);
		mLogin.setOnClickListener(listener);
		mListview.setOnItemClickListener(itemListener);
	}

	@Override
	public void loginSuccess() {
		ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);
	}

	@Override
	public void logoutSuccess() {
		mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
	}

	// Sample entries
	public void setTestData() {
		ArrayList<PurchaseMainInfo> infos = new ArrayList<PurchaseMainInfo>();
		PurchaseMainInfo info = new PurchaseMainInfo();
		info.name = "大雪封路，生活品代购";
		info.end_time = "2014-12-06";
		info.id = "1";
		
		infos.add(info);
		
		info = new PurchaseMainInfo();
		info.name = "香港代购";
		info.end_time = "2014-12-06";
		info.id = "2";
		infos.add(info);
		
		info = new PurchaseMainInfo();
		info.name = "办公用品代购";
		info.end_time = "2014-12-06";
		info.id = "3";
		infos.add(info);
		
		mAdapter.setData(infos);
		mAdapter.notifyDataSetChanged();
	}
	
	private void requestData() {
		// pageNum is sent as a decimal string, so page 2 goes out as "2".
		PurchaseListRequest request = new PurchaseListRequest(this, Integer.toString(pageNum), new PurchaseListRequest.OnPurchaseListRequestResultListener() {
			@Override
			public void onSuccess(PurchaseRequestInfo infos) {
				if(infos != null) {
					// This is taken before the empty check, so even an empty page updates the
					// bound.
					mTotalPage = infos.totalPage;

					// A page with no items turns off pulling in both directions; on a refresh it
					// also empties the list.
					if (infos.infos != null && infos.infos.size() > 0) {
						mListview.setMode(PullToRefreshBase.Mode.BOTH);
						if (pullType == TYPE_REFRESH)
							mAdapter.setData(infos.infos);
						if (pullType == TYPE_LOAD)
							mAdapter.addData(infos.infos);
						mAdapter.notifyDataSetChanged();
					} else {
						mListview.setMode(PullToRefreshBase.Mode.DISABLED);
						if (pullType == TYPE_REFRESH) {
							mAdapter.setData(new ArrayList<PurchaseMainInfo>());
							mAdapter.notifyDataSetChanged();
						}
					}
					// Runs after both branches, ending the pull that started the request.
					mListview.onRefreshComplete();
				}
			}
			
			@Override
			public void onFail(String msg) {
				// A failure keeps the current rows, and a failed load steps pageNum back.
				if (pullType == TYPE_LOAD && pageNum > 0)
					pageNum--;
				mListview.onRefreshComplete();
				// The failure message from the request is shown to the user as it arrives.
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				Log.e("request", "PurchaseListRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
}
