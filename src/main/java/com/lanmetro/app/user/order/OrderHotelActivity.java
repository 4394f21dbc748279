/*
 * Shows hotel orders as a row of filter tabs over a ViewPager, with one OrderHotelView page per
 * filter. onCreate sets the title and installs an adapter over the still-empty page list, then
 * requests the filter list from a server URL. On success the returned list is used; on failure
 * local entries are appended instead; both paths call initFilter, which builds a tab and a page
 * per entry, rebuilds the adapter and selects page 0. filterlist and listview are parallel: index
 * i in each refers to the same filter, and showSelect, tab clicks and swipes all rely on that
 * pairing.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.order.view.OrderHotelView;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderHotelActivity extends BaseActivity {
	private ImageView mBack;
	private TextView mTitle;
	private ViewPager mViewPager;
	private MyPageAdapter mViewPageAdapter;
	/**
	 * Holds one OrderHotelView per filter, at the same index as its entry in filterlist;
	 * showSelect and refreshData cast the elements back to OrderHotelView.
	 */
	private ArrayList<View> listview = new ArrayList<View>();
	private RadioGroup filterTitle;
	/**
	 * Either replaced wholesale by the server result or appended to by initFilterData.
	 */
	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();
	/**
	 * Records whether the tab row has been scrolled to show the last tab; onPageSelected picks its
	 * scroll rule from this flag.
	 */
	private boolean endRight = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The seat layout is reused, so it must provide the back, title, viewpager and
		// title_filter ids looked up in findAllViews.
		setContentView(R.layout.activity_order_seat);
		findAllViews();
		// setData runs before the request, so the pager holds zero pages until the filter list
		// arrives and initFilter rebuilds it.
		setData();
		initMenuList(GreenlandUrlManager.OrderHotelFilter);
		setlistener();

	}

	private void setlistener() {
		mBack.setOnClickListener(listener);
		mTitle.setOnClickListener(listener);
	}

	private void findAllViews() {// 找到所有的组件
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		filterTitle = (RadioGroup) findViewById(R.id.title_filter);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:// 头部返回点击
				finish();
				break;

			}
		}
	};

	private void initMenuList(String url) {
		FilterListRequest request = new FilterListRequest(this, url,
				new FilterListRequest.OnFilterListRequestResultListener() {

					@Override
					public void onSuccess(ArrayList<MapInfo> infos) {
						// A null or empty result builds no tabs or pages, and the pager stays
						// empty.
						filterlist = infos;
						if (filterlist != null && filterlist.size() > 0) {
							initFilter();
							showSelect(0);
						}
					}

					@Override
					public void onFail(String msg) {
						showToastLong(msg);
						// 请求失败时使用本地筛选项
						initFilterData();
						// This is the same build as the success path, so the local tabs behave
						// exactly like server-supplied ones.
						initFilter();
						showSelect(0);
					}
				});
		request.startRequest();
	}
	
	/**
	 * Appends built-in entries to filterlist and never clears it, so each call adds another set.
	 */
	private void initFilterData(){
		MapInfo info = new MapInfo();
		info.id = "111";
		info.name = "全部";
		filterlist.add(info);
		
		MapInfo info1 = new MapInfo();
		info1.id = "2222";
		info1.name = "预约成功";
		filterlist.add(info1);
		
		MapInfo info2 = new MapInfo();
		info2.id = "3333";
		info2.name = "已到店";
		filterlist.add(info2);
		
		MapInfo info3 = new MapInfo();
		info3.id = "4444";
		info3.name = "已完成";
		filterlist.add(info3);
		
		MapInfo info4 = new MapInfo();
		info4.id = "555";
		info4.name = "已过期";
		filterlist.add(info4);
		
		MapInfo info5 = new MapInfo();
		info5.id = "666";
		info5.name = "已取消";
		
		MapInfo info6 = new MapInfo();
		info6.id = "777";
		info6.name = "test1";
		filterlist.add(info6);
		
		MapInfo info7 = new MapInfo();
		info7.id = "888";
		info7.name = "test2";
		filterlist.add(info7);
		
		MapInfo info8 = new MapInfo();
		info8.id = "999";
		info8.name = "test3";
		filterlist.add(info8);
		
		MapInfo info9 = new MapInfo();
		info9.id = "1000";
		info9.name = "test4";
		filterlist.add(info9);
	}

	private void initFilter() {
		// The tab width divides the screen by at most 5. With 8 filters on a 1080-pixel-wide
		// screen, each tab is 1080/5 = 216 pixels, so five fit and the rest sit off to the right;
		// with 3 filters, each tab is 360 pixels.
		int size = filterlist.size();
		if(filterlist.size()>5){
			size = 5;
		}
		
		// A tab and its page are created together in list order, which is what keeps index i
		// paired across filterTitle, listview and filterlist.
		for (int i = 0; i < filterlist.size(); i++) {
			final RadioButton btn = new RadioButton(this);
			// An empty BitmapDrawable hides the radio circle, leaving only the tab_indicator
			// background.
			btn.setButtonDrawable(new BitmapDrawable());
			btn.setBackgroundResource(R.drawable.tab_indicator);
			btn.setEnabled(true);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The clicked tab is found by matching its text against the filter names. If
					// names repeat, showSelect runs for each match in turn and the last one wins.
					for (int i = 0; i < filterlist.size(); i++) {
						if (filterlist.get(i).name.equals(btn.getText())) {
							showSelect(i);
							((RadioButton) filterTitle.getChildAt(i)).setChecked(true);
						}
					}
				}
			});
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			// Each tab is one fifteenth of the screen height tall.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(d.getWidth() / size, d.getHeight() / 15);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(params);
			btn.setText(filterlist.get(i).name);
			btn.setTextColor(getResources().getColor(R.color.green));
			btn.setTextSize(14);
			filterTitle.addView(btn);
			// Each page is built with its filter's id.
			OrderHotelView itemview = new OrderHotelView(this,filterlist.get(i).id);
			listview.add(itemview);
			// The first tab starts checked, which matches the showSelect(0) call made after
			// initFilter returns.
			if (i == 0) {
				filterTitle.check(btn.getId());
				btn.setChecked(true);
			}
		}
		// This replaces the empty adapter from setData with one over the now-filled page list.
		initAdpter();
	}

	private void initAdpter() {
		
		mViewPageAdapter = new MyPageAdapter(listview);
		mViewPager.setAdapter(mViewPageAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				showSelect(position);
				((RadioButton) filterTitle.getChildAt(position)).setChecked(true);
				int btn_with;
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				// The tab width is assumed to be screen width / 5, the same width initFilter uses
				// when there are more than five filters.
				btn_with = d.getWidth() / 5;
				int size = filterlist.size();
				// 标签超过5个时滚动标签栏，使选中项可见
				if (position > 4 && !endRight) {
					filterTitle.setScrollX((position - 4) * btn_with);
					if (position == size - 1) {
						endRight = true;
					}
				} else if (position < size - 5 && endRight) {
					filterTitle.setScrollX(btn_with * position);
					if (position == 0) {
						endRight = false;
					}
				} else if (!endRight && filterTitle.getScrollX() > position * btn_with) {
					filterTitle.setScrollX(position * btn_with);
				}
			}
		});
	}

	private void setData() {
		mTitle.setText(getResources().getString(R.string.order_hotel));
		mTitle.getPaint().setFakeBoldText(true);
		initAdpter();
	}

	private class MyPageAdapter extends PagerAdapter {

		private List<View> mList;

		private MyPageAdapter(List<View> list) {
			this.mList = list;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.removeView(mList.get(position));
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.addView(mList.get(position));
			return mList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}

	}

	private void showSelect(int position) {
		// setCurrentItem is skipped for the page already shown, so this call does not fire
		// onPageSelected again. onShow still runs on every call, and position must be a valid
		// index into listview.
		if (mViewPager.getCurrentItem() != position) {
			mViewPager.setCurrentItem(position);
		}
		((OrderHotelView) listview.get(position)).onShow();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any result carrying data refreshes the
		// page unless its refresh extra is false; a missing refresh extra counts as true.
		if (data != null) {
			// filter is null when the extra is absent, and it is passed on unchanged.
			String filter = data.getStringExtra("filter");
			Boolean needRefresh = data.getBooleanExtra("refresh", true);
			if (needRefresh) {
				refreshData(filter);
			}
		}
	}

	private void refreshData(String filter) {
		int showItem = mViewPager.getCurrentItem();
		// Before the filters load, listview is empty and the current item is 0, so this returns
		// without doing anything.
		if (showItem >= listview.size()) {
			return;
		}
		// Only the page on screen is reloaded; the other pages keep their current data.
		View showView = listview.get(showItem);
		((OrderHotelView) showView).requestData(filter, "0");
	}

}
