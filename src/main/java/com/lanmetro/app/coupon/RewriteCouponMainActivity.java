/*
 * Hosts the coupon screen: a ViewPager of CouponViewPagerView pages below a scrollable strip of
 * radio-button tabs, plus a popup for second-level filters. onCreate only looks up views and sends
 * CouponFilterRequest. The tabs, pages and pager adapter are built in initFilter once that request
 * succeeds, so until then viewList is empty and filterlist is null. Tab taps and pager swipes both
 * go through showSelect, which keeps currentPage, the pager and the checked tab in step. Pages
 * push their second filter list back through setSecondFilterList, and a popup choice reloads the
 * current page with that filter.
 */
package com.lanmetro.app.coupon;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.conpon.CouponFilterRequest;
import com.lanmetro.netapi.conpon.CouponFilterRequest.OnCouponFilterRequestListener;
import com.lanmetro.util.popWindow.FilterPopWindow;
import com.lanmetro.util.popWindow.FilterPopWindow.OnPopWindowClickListener;

import java.util.ArrayList;
import java.util.List;

public class RewriteCouponMainActivity extends BaseActivity {

	private ImageView back;
	private TextView title, filter;
	private RadioGroup filterTitle;
	private ViewPager mViewPager;
	private MyPageAdapter mViewPageAdapter;
	private ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * Tab definitions from the server: each entry's name labels a tab and its id becomes that
	 * page's filter id. It is null until initMenuList succeeds.
	 */
	private ArrayList<MapInfo> filterlist;
	/**
	 * Holds the list pushed by whichever page last called setSecondFilterList. The filter button
	 * shows nothing while it is null.
	 */
	private ArrayList<MapInfo> secondFilterList;

	private FilterPopWindow popWindow;

	/**
	 * Index of the selected tab and page. The popup reads it to decide which page to reload.
	 */
	private int currentPage;

	public void setSecondFilterList(ArrayList<MapInfo> secondFilterList) {
		this.secondFilterList = secondFilterList;
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.filter:
				openMenuPopWindow(secondFilterList);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The filter button toggles the popup: a press while the popup is showing dismisses it, and
	 * otherwise a new popup is built from the current list.
	 */
	private void openMenuPopWindow(final ArrayList<MapInfo> list) {
		if (list == null) {
			return;
		}
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dissmiss();
		} else {

			popWindow = new FilterPopWindow(this);
			popWindow.setItems(list);
			popWindow.showDropDown((View) filter.getParent());
			popWindow.setOnPopWindowClickListener(new OnPopWindowClickListener() {

				// Reloads page 0 of the selected page, using its tab's filter id and the second
				// filter id that was picked.
				@Override
				public void onClick(int pos) {
					((CouponViewPagerView) viewList.get(currentPage))
							.requestData(filterlist.get(currentPage).id,
									list.get(pos).id, 0);
					popWindow.dissmiss();
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rewrite_coupon_main);
		findView();
		setListener();
		initMenuList("0");
	}

	/**
	 * setCurrentItem fires onPageSelected, which calls this method again. The second pass finds
	 * the pager already at the position, so it does not loop.
	 */
	private void showSelect(int position) {
		currentPage = position;
		if (mViewPager.getCurrentItem() != position) {
			mViewPager.setCurrentItem(position);
		}
		((CouponViewPagerView) viewList.get(position)).onShow();
		((CouponViewPagerView) viewList.get(position)).setSecondFilterList();
	}

	/**
	 * Always pushes page 0's list, whichever tab is selected.
	 */
	public void setFirstTImeFilter() {
		((CouponViewPagerView) viewList.get(0)).setSecondFilterList();
	}

	private void initAdpter() {
		mViewPageAdapter = new MyPageAdapter(viewList);
		// 新指定的适配器
		mViewPager.setAdapter(mViewPageAdapter);
		mViewPager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						showSelect(arg0);
						((RadioButton) filterTitle.getChildAt(arg0))
								.setChecked(true);
						WindowManager m = getWindowManager();
						Display d = m.getDefaultDisplay();// 为获取屏幕宽、高

						// scroll the tab strip so the selected tab stays visible
						int btn_with = d.getWidth() / 5;
						// With a 1080-pixel screen, btn_with is 216. With eight tabs, selecting
						// tab 6 scrolls to 432 so tabs 2 to 6 show, and tab 7 scrolls to 648 and
						// sets endRight; tab 2 then scrolls back to 432. With endRight clear,
						// selecting tab 1 while scrolled to 432 takes the last branch and scrolls
						// to 216.
						int size = filterlist.size();
						// endRight records that the strip reached its last tab, and the flag
						// clears at tab 0. A tab left of the visible ones scrolls back to it.
						if (arg0 > 4 && !endRight) {
							filterTitle.setScrollX((arg0 - 4) * btn_with);
							if (arg0 == size - 1) {
								endRight = true;
							}
						} else if (arg0 < size - 5 && endRight) {
							filterTitle.setScrollX(arg0 * btn_with);
							if (arg0 == 0) {
								endRight = false;
							}
						} else if (!endRight && filterTitle.getScrollX() > arg0 * btn_with) {
							filterTitle.setScrollX(arg0 * btn_with);
						}
					}
				});
	}

	/**
	 * Uses the views in viewList as their own page keys: instantiateItem adds the stored view and
	 * returns it, isViewFromObject compares by identity, and destroyItem removes it again.
	 * viewList keeps the views for the activity's lifetime, so a page keeps its loaded rows when
	 * the pager drops it and adds it back.
	 */
	private class MyPageAdapter extends PagerAdapter {
		private List<View> mList;

		private MyPageAdapter(List<View> list) {
			mList = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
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
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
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
		public void startUpdate(View container) {

		}
	}

	/**
	 * Shared between successive onPageSelected calls. It starts false, with the strip scrolled to
	 * its start.
	 */
	private boolean endRight = false;

	private void setListener() {
		back.setOnClickListener(listener);
		filter.setOnClickListener(listener);
	}

	/**
	 * Tab width is the screen width divided by the tab count capped at five, so up to five tabs
	 * fill the strip and any further tabs run past it; for example, three tabs each get a third.
	 * An empty filter list creates no tabs and no pages.
	 */
	private void initFilter() {
		int size = filterlist.size();
		if (filterlist.size() > 5) {
			size = 5;
		}
		for (int i = 0; i < filterlist.size(); i++) {
			final RadioButton btn = new RadioButton(this);
			btn.setButtonDrawable(new BitmapDrawable());
			btn.setBackgroundResource(R.drawable.tab_indicator);
			btn.setEnabled(true);
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finds the tab by comparing its label with each filter name. If two filters
					// share a name, each match runs showSelect and the last match stays selected.
					for (int i = 0; i < filterlist.size(); i++) {
						if (filterlist.get(i).name.equals(btn.getText())) {
							showSelect(i);
							((RadioButton) filterTitle.getChildAt(i))
									.setChecked(true);
						}

					}
				}
			});
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					d.getWidth() / size, d.getHeight() / 15);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(params);
			btn.setText(filterlist.get(i).name);
			btn.setTextColor(getResources().getColor(R.color.green));
			btn.setTextSize(14);
			filterTitle.addView(btn);
			CouponViewPagerView itemview = new CouponViewPagerView(this,
					filterlist.get(i).id, i);
			viewList.add(itemview);
			// The first tab starts checked to match the pager's initial page 0.
			if (i == 0) {
				filterTitle.check(btn.getId());
				btn.setChecked(true);
			}
		}
		// The adapter is set only after every page exists, because getCount reads viewList.
		initAdpter();
		if (!viewList.isEmpty()) {
			((CouponViewPagerView) viewList.get(0)).setSecondFilterList();
		}
	}

	/**
	 * On failure only a log line is written, and the screen gets no tabs or pages.
	 */
	private void initMenuList(String navigationId) {
		CouponFilterRequest request = new CouponFilterRequest(this,
				navigationId, new OnCouponFilterRequestListener() {

					@Override
					public void onSuccess(ArrayList<MapInfo> infos) {
						filterlist = infos;
						initFilter();
					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "FilterListRequest Fail : " + msg);
					}
				});
		request.startRequest();
	}

	private void findView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.getPaint().setFakeBoldText(true);
		title.setText(R.string.main_coupon);
		filter = (TextView) findViewById(R.id.filter);
		filterTitle = (RadioGroup) findViewById(R.id.title_filter);
		mViewPager = (ViewPager) findViewById(R.id.pager);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}
}
