/*
 * Shows the user's meeting orders as swipeable pages, one page per filter category fetched from
 * the server, under a row of radio buttons that act as tabs. onCreate binds views, sets the title
 * and an adapter over the still-empty page list, then initMenuList requests the categories. On
 * success, initFilter builds one tab and one OrderMeetingView per category, installs a new
 * adapter, and showSelect(0) opens the first page. Tabs and pages stay in step both ways: a tab
 * click moves the pager, and a page change checks the tab and scrolls the strip. Results from
 * child screens reload only the visible page.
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
import com.lanmetro.app.user.order.view.OrderMeetingView;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;

import java.util.ArrayList;
import java.util.List;

/*********
 * 说明: 会议订单
 */
public class OrderMeetingActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private ViewPager mViewPager;
	private RadioGroup filterTitle;
	private MyPageAdapter mViewPageAdapter;
	/**
	 * Pages in tab order: index i here matches child i of filterTitle and entry i of filterlist.
	 */
	private ArrayList<View> listview = new ArrayList<View>();
	/**
	 * Filter categories from the server; the request result replaces this list as a whole.
	 */
	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();
	/**
	 * True once the tab strip has been scrolled to show the last tab. onPageSelected uses it to
	 * decide whether to scroll forward.
	 */
	private boolean endRight = false; // 滚动到右边尽头
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_seat);

		findAllViews();
		// setData installs an adapter over the empty list so the pager has an adapter before the
		// categories arrive; initFilter replaces it later.
		setData();
		initMenuList(GreenlandUrlManager.OrderMeetingFilter); 
		setlistener();
	}

	private void setlistener() {
		mBack.setOnClickListener(listener);
		mTitle.setOnClickListener(listener);
	}

	private void findAllViews() {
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
	private void initMenuList(String url) {
		FilterListRequest request =new FilterListRequest(this, url, new FilterListRequest.OnFilterListRequestResultListener() {
			@Override
			public void onSuccess(ArrayList<MapInfo> infos) {
				OrderMeetingActivity.this.filterlist = infos;
				// A null or empty result creates no tabs or pages and skips showSelect, so
				// listview.get(0) is never called on an empty list.
				if (OrderMeetingActivity.this.filterlist != null
						&& OrderMeetingActivity.this.filterlist.size() > 0) {
					initFilter();
					showSelect(0);
				}

			}

			@Override
			public void onFail(String msg) {
				showToastLong(msg);
			}
		});
		request.startRequest();
	}

	private void initFilter() {
		// size caps the width divisor at 5. With 3 categories, each tab is a third of the screen
		// width; with 8, each is a fifth and the later tabs are reached by scrolling the strip.
		// Tab height is a fifteenth of the screen height.
		int size = filterlist.size();
		if (filterlist.size() > 5)
			size = 5;
		for (int i = 0; i < filterlist.size(); i++) {
			final RadioButton btn = new RadioButton(this);
			// An empty BitmapDrawable replaces the radio circle, so each button shows only its
			// text over the tab_indicator background.
			btn.setButtonDrawable(new BitmapDrawable());
			btn.setBackgroundResource(R.drawable.tab_indicator);
			btn.setEnabled(true);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Finds the tab's index by comparing category names with the clicked button's
					// text, then selects that page and checks that tab.
					for (int i = 0; i < filterlist.size(); i++)
						if (filterlist.get(i).name.equals(btn.getText())) {
							showSelect(i);
							((RadioButton) filterTitle.getChildAt(i)).setChecked(true);
						}
				}
			});
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					d.getWidth() / size, d.getHeight() / 15);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(params);
			btn.setText(filterlist.get(i).name);
			btn.setTextColor(getResources().getColor(R.color.green));
			
			btn.setTextSize(14);
			filterTitle.addView(btn);
			OrderMeetingView itemview = new OrderMeetingView(this, filterlist.get(i).id);
			listview.add(itemview);
			// The first tab starts out checked, to match showSelect(0) after loading.
			if (i == 0) {
				filterTitle.check(btn.getId());
				btn.setChecked(true);
			}
		}
		initAdpter();
	}

	private void initAdpter() {
		mViewPageAdapter = new MyPageAdapter(listview);// 填充ViewPager适配器
		mViewPager.setAdapter(mViewPageAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

				showSelect(arg0);
				((RadioButton) filterTitle.getChildAt(arg0)).setChecked(true);
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				// The scroll math assumes five tabs per screen width. With a width of 1080,
				// btn_with is 216, and selecting page 6 scrolls the strip to (6-4)*216 = 432.
				// Reaching the last page sets endRight, which blocks forward scrolling; the else
				// branch scrolls back when the tab lies left of the view, and only page 0 clears
				// endRight.
				int btn_with = d.getWidth() / 5;
				int size = filterlist.size();
				if (arg0 > 4 && !endRight) {
					filterTitle.setScrollX((arg0 - 4) * btn_with);
					if (arg0 == size - 1)
						endRight = true;
				} else if (btn_with * arg0 < filterTitle.getScrollX()) {
					filterTitle.setScrollX(btn_with * arg0);
					if (arg0 == 0)
						endRight = false;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void setData() {
		mTitle.setText(getResources().getString(R.string.order_meetting));
		mTitle.getPaint().setFakeBoldText(true);
		initAdpter();
	}

	private void showSelect(int position) {
		// setCurrentItem runs only when the page differs, but onShow is called on every selection,
		// including a repeat selection of the current page.
		if (mViewPager.getCurrentItem() != position) {
			mViewPager.setCurrentItem(position);
		}
		((OrderMeetingView) listview.get(position)).onShow();
	}
	
	private class MyPageAdapter extends PagerAdapter {

		private List<View> mList;

		private MyPageAdapter(List<View> list) {
			mList = list;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.removeView(mList.get(position));
		}

		@Override
		public void finishUpdate(View container) {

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
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent skips the refresh, while a missing "refresh" extra counts as true.
		if (data != null) {
			String filter = data.getStringExtra("filter");
			Boolean needRefresh = data.getBooleanExtra("refresh", true);
			if (needRefresh) {
				refreshData(filter);
			}
		}
	}
    private void refreshData(String filter) {
    	int showItem = mViewPager.getCurrentItem();
		// Before the categories load, the current item is 0 while listview is empty, so this
		// return prevents an index error.
		if (showItem >= listview.size()) {
			return;
		}
		// Only the visible page is asked to reload, using the filter string the child screen
		// returned.
		View showView = listview.get(showItem);
		((OrderMeetingView)showView).requestData(filter, 0);
	}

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
}
