/*
 * Shows a paged, pull-to-refresh list of car-wash merchants and opens a merchant's detail page on
 * tap. curPage is the zero-based page sent with each WashCarListRequest, and totalPage is updated
 * from every successful response. pullType records whether the current request came from a pull
 * down, which replaces the adapter's data, or a pull up, which appends to it. onCreate loads page
 * 0, and each time the screen resumes the title bar icon shows either the login image or the
 * user's avatar, depending on login state.
 */
package com.lanmetro.app.washcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.washcar.adapter.CarWashAdapter;
import com.lanmetro.app.washcar.info.WasCarListInfo;
import com.lanmetro.netapi.washCar.WashCarListRequest;
import com.lanmetro.netapi.washCar.WashCarListRequest.OnWashCarListRequestListener;
import com.lanmetro.util.ImgCacheUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

public class CarWashListActivity extends BaseActivity{
	
    /**
     * Pull type values: a refresh replaces the list and a load appends the next page.
     */
    private static final int PULL_TYPE_REFRESH = 0;
	
	private static final int PULL_TYPE_LOAD = 1;
	
	private ImageView mBack;
	
	private ImageView mIcon;
	
	private TextView mTitle;
	
	private PullToRefreshListView carWashList;
	
	private CarWashAdapter mCarWashAdapter;
	
	private int totalPage = 1;
	
	private int curPage = 0;
	
	private int pullType = PULL_TYPE_REFRESH;
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				gotoHomePage();
				break;
			case R.id.icon:
				showMenu(v);
				break;
			default:
				break;
			}
		}
	};
	
	private OnRefreshListener2<ListView> onRefreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			pullType = PULL_TYPE_REFRESH;
			// Pull down restarts from the first page, so its response replaces everything loaded
			// so far.
			curPage = 0;
			requestData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pages are zero based, so with totalPage 3 the pages are 0, 1 and 2. A pull up on
			// page 1 loads page 2, while a pull up on page 2 fails the test (2 < 2) and shows the
			// last-page toast.
			if (curPage < totalPage-1) {
				pullType = PULL_TYPE_LOAD;
				curPage = curPage+1;
				requestData();
			}else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.general_last_page), Toast.LENGTH_SHORT).show();
				// The pull-up gesture is still in its refreshing state here, so onRefreshComplete
				// is posted as a message that the handler runs after this callback has returned.
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						carWashList.onRefreshComplete();
					}
				}.sendEmptyMessageAtTime(0, 20);
			}
		}
	};
	
	private OnItemClickListener itemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(CarWashListActivity.this, MerchantInfoActivity.class);
			// The adapter index is the position minus one, so tapping list position 1 opens
			// adapter item 0. The ID, name and price extras are what MerchantInfoActivity and the
			// later booking screens read.
			intent.putExtra("ID", mCarWashAdapter.getItem(position-1).id);
			intent.putExtra("name", mCarWashAdapter.getItem(position-1).name);
			intent.putExtra("price", mCarWashAdapter.getItem(position-1).price);
			startActivity(intent);
		}
	};
	
	private void gotoHomePage(){
		Intent intentHome = new Intent();
		intentHome.setClass(CarWashListActivity.this, MainActivity.class);
		startActivity(intentHome);
	}
	
	private void showMenu(View view) {
		showTitleMenu((View) view.getParent(),null);
	}
	
	private void initView(){
		mBack = (ImageView) findViewById(R.id.back);
		mIcon = (ImageView) findViewById(R.id.icon);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);
		mTitle.setText(R.string.sub_car_wash_order);
		carWashList = (PullToRefreshListView) findViewById(R.id.list_car_wash_kind);
		carWashList.setDefaultEmptyView(this);;
		mCarWashAdapter = new CarWashAdapter(this);;
		carWashList.setAdapter(mCarWashAdapter);
		carWashList.setOnItemClickListener(itemListener);
		carWashList.setMode(Mode.BOTH);
		carWashList.setOnRefreshListener(onRefreshListener);
		mBack.setOnClickListener(onClickListener);
		mIcon.setOnClickListener(onClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash);
		initView();
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!GreenlandApplication.getInstance().haveLogined()) {
			mIcon.setImageResource(R.drawable.login);
		}else{
			ImgCacheUtil.getInstance().setImage(mIcon, GreenlandApplication.getInstance().getUserInfo().head_img);
		}
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	private void requestData(){
		WashCarListRequest request = new WashCarListRequest(this, curPage, new OnWashCarListRequestListener() {
			
			@Override
			public void OnSuccess(WasCarListInfo result) {
				// totalPage is refreshed on every success, so the pull-up limit follows the latest
				// page count in the response.
				totalPage = result.totalPage;
				if (pullType == PULL_TYPE_LOAD) {
					mCarWashAdapter.addDataInfos(result.washcarlist);
				}else{
					mCarWashAdapter.setDataInfos(result.washcarlist);
				}
				mCarWashAdapter.notifyDataSetChanged();
				carWashList.onRefreshComplete();
			}
			
			@Override
			public void OnFail(String cause) {
				Log.e("Request", "WashCarListRequest fail : "+cause);
				// A failed load rolls curPage back to the page that is actually shown, so the next
				// pull up asks for the same page again; a failed refresh leaves curPage at 0.
				if (pullType == PULL_TYPE_LOAD && curPage > 0) {
					curPage = curPage-1;
				}
				carWashList.onRefreshComplete();
				Toast.makeText(getApplicationContext(), cause, Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}
}
