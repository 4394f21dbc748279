/*
 * Shows a paged, pull-to-refresh list of hotels and opens the search or detail screen from it.
 * onCreate binds the views, creates the adapter and refresh listener, then loads page 0. Pull-down
 * resets the shared pageNum field to 0 and reloads, and pull-up increments it and requests the
 * next page. Each request's callback works with the page number it was started for: page 0 goes to
 * setHotelInfo, later pages go to setMoreHotelInfo. After every successful load the header count
 * is refreshed from the adapter.
 */
package com.lanmetro.app.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.hotel.adapter.HotelAdapter;
import com.lanmetro.app.hotel.info.HotelInfo;
import com.lanmetro.app.hotel.info.HotelRequestInfo;
import com.lanmetro.netapi.hotel.HotelListRequest;
import com.lanmetro.util.datatimepicker.OnWheelChangedListener;
import com.lanmetro.util.datatimepicker.WheelView;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 文件名: HotelActivity.java
 * 包名: com.lanmetro.app.hotel
 * 描述: 酒店页面展示
 */
public class HotelActivity extends BaseActivity {

	private ImageView mBack,mLogin;
	private TextView mTitle,totalNum;
	private PullToRefreshListView mList;
	private Button mBook;
	private HotelAdapter mHotelAdapter;
	
	
	
	/**
	 * Shared by the back button, the book button and the hidden login icon; the icon's id matches
	 * no case, so its clicks fall to default and do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.book_hotel:
				gotoBook();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Starts HotelSearchActivity with no extras and does not finish, so this list stays on the
	 * back stack.
	 */
	private void gotoBook() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), HotelSearchActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel);
		// Order matters: initView dereferences the views that findView looks up, and it creates
		// mHotelAdapter, which requestData's callback then uses.
		findView();
		initView();
		requestData(pageNum);
	}
	
	private void findView() {

		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);
		mBook = (Button) findViewById(R.id.book_hotel);
		mList = (PullToRefreshListView)findViewById(R.id.hotel_list);
		mList.setDefaultEmptyView(this);
		totalNum = (TextView) findViewById(R.id.totalNum);
	}
	
	/**
	 * Opens a single-column picker of five price bands, starting at index 0; the sure button only
	 * dismisses the dialog.
	 */
	protected void gotoPriceSelect() {
		String[] contents = { "100以下", "100-200", "200-300", "300-400",
				"400以上" };
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		dialog.setRange(contents, 0);
		dialog.setTitle(R.string.select_price);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {

			public void onSureClick(int index) {
				dialog.dismiss();
			}
		});

		dialog.setOnPickerChangeListener(new OnWheelChangedListener() {
			
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes contents, so moving the wheel to 2 sets the dialog title to
				// "200-300".
				dialog.setTitle(contents[newValue]);
			}
		});

		dialog.show();
	}
	
	private void initView() {   
		mTitle.getPaint().setFakeBoldText(true);
		mBack.setImageResource(R.drawable.back);
		mTitle.setText(R.string.hotel);
		mLogin.setImageResource(R.drawable.login);
		mLogin.setVisibility(View.GONE);
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		mBook.setOnClickListener(clickListener);
		mBook.getPaint().setFakeBoldText(true);
		mHotelAdapter = new HotelAdapter(this);
		// BOTH allows pull-down and pull-up; onSuccess narrows this to PULL_FROM_START after an
		// empty page and sets BOTH again once data arrives.
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the shared field to 0 before the request makes its result go through
				// setHotelInfo, which replaces the list.
				pageNum = 0;
				requestData(pageNum);
			}

			
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The field is advanced before the request, and onFail steps it back on failure;
				// for example, at page 2 a pull-up asks for 3, and if that fails the field returns
				// to 2.
				pageNum++;
				requestData(pageNum);
			}
		});
		mList.setAdapter(mHotelAdapter);
		mList.setOnItemClickListener(onItemClickListener);
	}
	
	/**
	 * Page the list is on, shared by the refresh listener and requestData's failure callback; 0 is
	 * the first page.
	 */
	private int pageNum = 0;
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		/** 列表有下拉头，位置减一对应适配器数据 */
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			// Only the id of the clicked HotelInfo is passed on, under the extra key "id".
			intent.putExtra("id", ((HotelInfo)mHotelAdapter.getItem(arg2-1)).id);
			intent.setClass(getApplicationContext(), HotelDetailActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * The parameter shadows the field: inside the callbacks pageNum is the page this request was
	 * made for, while HotelActivity.this.pageNum is the page the list is on now.
	 */
	private void requestData(int pageNum) {
		HotelListRequest request = new HotelListRequest(
				this, pageNum, new HotelListRequest.OnHotelListRequestResultListener() {
					
					public void onSuccess(HotelRequestInfo infos) {
						// A null or empty page turns off pull-up paging; pull-down refresh stays.
						// An empty page 0 also empties the list.
						if (infos.infos!=null && infos.infos.size()>0) {
							mList.setMode(PullToRefreshBase.Mode.BOTH);
							if (pageNum == 0) {
								mHotelAdapter.setHotelInfo(infos.infos);
							} else {
								mHotelAdapter.setMoreHotelInfo(infos.infos);
							}
							mHotelAdapter.notifyDataSetChanged();
						}else {
							mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							if (pageNum == 0) {
								mHotelAdapter.setHotelInfo(new ArrayList<HotelInfo>());
								mHotelAdapter.notifyDataSetChanged();
							}
						}
						// Runs on every success, data or not, so the "(N)" header shows the
						// adapter's getCount() after each load.
						totalNum.setText("(" + mHotelAdapter.getCount() + ")");
						mList.onRefreshComplete();
					}
					
					public void onFail(String msg) {
						Log.e("Request", "HotelListRequest fail : "+msg);
						// The failed page is asked for again on the next pull-up.
						if (pageNum > 0 && pageNum == HotelActivity.this.pageNum) HotelActivity.this.pageNum--;
						Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
						// Ends the pull animation on failure as well, or the list would stay in
						// its refreshing state.
						mList.onRefreshComplete();
					}
				});
		request.startRequest();
	}
	

	/**
	 * Fills the adapter with five hard-coded hotels and sets the header to "(5)" without any
	 * request; only info1 has hasParklot "0".
	 */
	private void initTestData() {
		totalNum.setText("(5)");
		ArrayList<HotelInfo> infos = new ArrayList<HotelInfo>();
		HotelInfo info = new HotelInfo();
		info.name = "豪华连锁酒店(绿地店)";
		info.hasMorningCall = "1";
		info.hasParklot = "1";
		info.isBigRoom = "1";
		info.hasWifi = "1";
		info.hasBreakfast = "1";
		info.address = "南京市玄武区";
		// Concatenating the int 5 gives the text 满意度5%.
		info.satisfactionDegree = "满意度"+5+"%";
		infos.add(info);
		
		HotelInfo info1 = new HotelInfo();
		info1.name = "五星级大酒店";
		info1.hasMorningCall = "1";
		info1.isBigRoom = "1";
		info1.hasWifi = "1";
		info1.hasBreakfast = "1";
		info1.hasParklot = "0";
		info1.address = "南京市玄武区";
		info1.satisfactionDegree = "满意度"+5+"%";
		infos.add(info1);
		
		HotelInfo info2 = new HotelInfo();
		info2.name = "快捷酒店(绿地店)";
		info2.hasMorningCall = "1";
		info2.hasParklot = "1";
		info2.isBigRoom = "1";
		info2.hasWifi = "1";
		info2.hasBreakfast = "1";
		info2.address = "南京市玄武湖底";
		info2.satisfactionDegree = "满意度"+5+"%";
		
		infos.add(info2);
		
		HotelInfo info3 = new HotelInfo();
		info3.name = "商务连锁酒店(绿地店)";
		info3.hasMorningCall = "1";
		info3.hasParklot = "1";
		info3.isBigRoom = "1";
		info3.hasWifi = "1";
		info3.hasBreakfast = "1";
		info3.address = "南京市雨花台";
		info3.satisfactionDegree = "满意度"+5+"%";
		infos.add(info3);
		
		HotelInfo info4 = new HotelInfo();
		info4.name = "经济型酒店(绿地店)";
		info4.hasMorningCall = "1";
		info4.hasParklot = "1";
		info4.isBigRoom = "1";
		info4.hasWifi = "1";
		info4.hasBreakfast = "1";
		info4.address = "南京市鼓楼区新模范马路";
		info4.satisfactionDegree = "满意度"+5+"%";
		infos.add(info4);
		
		mHotelAdapter.setHotelInfo(infos);
		mHotelAdapter.notifyDataSetChanged();
	}
	
	
	public void logoutSuccess() {

	}

	
	public void loginSuccess() {

	}
}
