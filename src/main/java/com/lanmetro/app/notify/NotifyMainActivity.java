/*
 * Shows a pull-to-refresh list of notices, fetched page by page through NoteListRequest and drawn
 * by NotifyAdapter. onCreate finds the views, sets the title and the back button, then requests
 * page 0. Pulling down resets to page 0 and replaces the list; pulling up asks for the next page
 * while one remains and appends it. pullType and pageNum are set before each request. The shared
 * result callback reads them to choose between replacing and appending, and mTotalPage from each
 * reply limits further loads.
 */
package com.lanmetro.app.notify;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.notify.adapter.NotifyAdapter;
import com.lanmetro.app.notify.info.NotifyInfo;
import com.lanmetro.app.notify.info.NotifyRequestInfo;
import com.lanmetro.netapi.note.NoteListRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;

public class NotifyMainActivity extends BaseActivity{

	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD = 1;
	private NotifyAdapter adapter;
	private PullToRefreshListView mListView;
	private TextView mTitle;
	private ImageView mBack;
	/**
	 * This is the page count from the latest reply. It stays 0 until the first reply arrives, so a
	 * pull-up before then always takes the last-page branch.
	 */
	private int mTotalPage;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			switch (id) {
			case R.id.back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * This records which pull started the pending request; onSuccess and onFail read it to decide
	 * how to handle the result.
	 */
	private int pullType = TYPE_REFRESH;
	/**
	 * Zero-based index of the page that is sent with each request.
	 */
	private int pageNum = 0;

	private void getAllViews(){
		mListView = (PullToRefreshListView) findViewById(R.id.notelistView);
		mListView.setDefaultEmptyView(this);
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.back);
		//adapter
		adapter = new NotifyAdapter(this);
		mListView.setAdapter(adapter);
		//mode
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		//listener
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = TYPE_REFRESH;
				pageNum = 0;
				requestData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with mTotalPage 3, pageNum 0 loads page 1 and pageNum 1 loads page 2.
				// At pageNum 2 the else branch shows the last-page toast.
				if (pageNum < mTotalPage - 1) {
					pullType = TYPE_LOAD;
					pageNum += 1;
					requestData();
				}else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.general_last_page), Toast.LENGTH_SHORT).show();
					// No request is started on this branch, so the pull indicator has to be
					// stopped here.
					mListView.onRefreshComplete();
				}
				
			}
		});
	}
	
	private void setDate(){
		mTitle.setText(R.string.note_title);
		mTitle.getPaint().setFakeBoldText(true);
	}
	
	private void setListener(){
		mBack.setOnClickListener(listener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_main);
		getAllViews();
		setDate();
		setListener();
		requestData();
	}
	
	@Override
	public void loginSuccess() {
		
	}
	
	@Override
	public void logoutSuccess() {
		
	}
	
	private void requestData() {
		NoteListRequest request = new NoteListRequest(this, Integer.toString(pageNum),new NoteListRequest.OnNoteListRequestResultListener() {
			
			@Override
			public void onSuccess(NotifyRequestInfo infos) {
				mTotalPage = infos.totalPage;
				if (infos.informationLists != null && infos.informationLists.size() > 0) {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
					if (pullType == TYPE_REFRESH) {
						adapter.setRefreshData(infos.informationLists);
					}
					if (pullType == TYPE_LOAD) {
						adapter.setLoadData(infos.informationLists);
					}
					adapter.notifyDataSetChanged();
				}else {
					// An empty page turns off both pull directions; on a refresh it also empties
					// the list.
					mListView.setMode(PullToRefreshBase.Mode.DISABLED);
					if (pullType == TYPE_REFRESH) {
						adapter.setRefreshData(new LinkedList<NotifyInfo>());
						adapter.notifyDataSetChanged();
					}
				}
				// Stops the pull indicator for both pull types, whether or not any rows arrived.
				mListView.onRefreshComplete();
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("request", "NoteListRequest fail : " + msg);
				// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
				// same page again.
				if (pullType == TYPE_LOAD && pageNum > 0) {
					pageNum -= 1;
				}
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				mListView.onRefreshComplete();
			}
		});
		request.startRequest();
	}
	
}
