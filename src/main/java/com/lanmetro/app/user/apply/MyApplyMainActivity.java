/*
 * Screen with three swipeable pages (fix, visitor, purchase) and a filter menu. Tab taps and page
 * swipes both go through changePosition or the show methods. These move the pager, highlight one
 * tab button and fetch that tab's filter list into filterlist. Picking a filter in the pop window,
 * or getting back a result that asks for a refresh, calls refreshData, which tells only the
 * current page to reload. onCreate starts the login screen when no user is logged in, but still
 * builds this screen behind it.
 */
package com.lanmetro.app.user.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;
import com.lanmetro.util.popWindow.FilterPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MyApplyMainActivity extends BaseActivity {

	/**
	 * Page indexes; they must match the order in which initViews adds the pages, since refreshData
	 * looks views up by the pager's current item.
	 */
	private static final int PURCHASE_VIEW = 2;
	private static final int VISITOR_VIEW = 1;
	private static final int FIX_VIEW = 0;

	private ImageView back;
	private TextView title;
	private Button fix;
	private Button visitor;
	private Button purchase;
	private TextView mMenu;

	private ViewPager viewPager;
	private MyPageAdapter pageAdapter;

	private FilterPopWindow popWindow;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.fix:
				showFixView();
				break;
			case R.id.visitor:
				showVisitorView();
				break;
			case R.id.purchase:
				showpurchaseView();
				break;
			case R.id.filter:
				// Passes the filterlist object held at tap time; a filter request that finishes
				// later assigns a new list and does not change the list an open menu shows.
				openMenuPopWindow(filterlist);
				break;
			}
		}
	};

	private ArrayList<String> funcInfos = new ArrayList<String>();

	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();
	private ArrayList<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Login is not awaited: the screen is built anyway, and loginSuccess later rebuilds the
		// pages.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		setContentView(R.layout.activity_myapply);

		findAllViews();
		initViewFunc();
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		fix = (Button) findViewById(R.id.fix);
		visitor = (Button) findViewById(R.id.visitor);
		purchase = (Button) findViewById(R.id.purchase);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		mMenu = (TextView) findViewById(R.id.filter);

	}

	private void initViewFunc() {

		back.setOnClickListener(clickListener);
		title.setText(R.string.my_apply);
		mMenu.setOnClickListener(clickListener);

		fix.setOnClickListener(clickListener);
		visitor.setOnClickListener(clickListener);
		purchase.setOnClickListener(clickListener);

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {
						// A swipe lands here and runs the matching show method; that method's
						// setCurrentItem targets the page already shown, so no second page-change
						// callback follows.
						changePosition(arg0);
					}
				});

		initViews();
		// Explicit call because the pager starts on page 0 without a selection callback, so the
		// first tab highlight and filter list come from here.
		changePosition(FIX_VIEW);
	}

	/** 初始化视图 */
	private void initViews() {
		// Cleared first so a rebuild after login keeps exactly three pages at indexes 0, 1 and 2;
		// a new adapter is set each time.
		views.clear();

		views.add(new MyFixView(this));
		views.add(new MyVisitorView(this));
		views.add(new MyPurchaseView(this));

		pageAdapter = new MyPageAdapter(views);
		viewPager.setAdapter(pageAdapter);
		pageAdapter.notifyDataSetChanged();
	}

	private void requestData() {

	}

	protected void showFixView() {
		// A tab tap that changes the page fires onPageSelected, which re-enters this method once;
		// the inner setCurrentItem finds the page already current and the chain stops.
		viewPager.setCurrentItem(FIX_VIEW);
		initMenuList(GreenlandUrlManager.ApplyFixFilter);
		fix.setBackgroundResource(R.drawable.tab_indicator_on);
		visitor.setBackgroundResource(R.drawable.tab_indicator_off);
		purchase.setBackgroundResource(R.drawable.tab_indicator_off);
	}

	/** 切换到指定页面 */
	public void changePosition(int position) {
		if (position == FIX_VIEW) {
			showFixView();
		} else if (position == VISITOR_VIEW) {
			showVisitorView();
		} else if (position == PURCHASE_VIEW) {
			showpurchaseView();
		}
	}

	protected void showpurchaseView() {
		viewPager.setCurrentItem(PURCHASE_VIEW);
		initMenuList(GreenlandUrlManager.ApplyPurchaseFilter);
		fix.setBackgroundResource(R.drawable.tab_indicator_off);
		visitor.setBackgroundResource(R.drawable.tab_indicator_off);
		purchase.setBackgroundResource(R.drawable.tab_indicator_on);
	}

	protected void showVisitorView() {
		viewPager.setCurrentItem(VISITOR_VIEW);
		initMenuList(GreenlandUrlManager.ApplyVisitFilter);
		fix.setBackgroundResource(R.drawable.tab_indicator_off);
		visitor.setBackgroundResource(R.drawable.tab_indicator_on);
		purchase.setBackgroundResource(R.drawable.tab_indicator_off);
	}

	@Override
	public void loginSuccess() {
		initViews();
	}

	@Override
	public void logoutSuccess() {

	}

	private void initMenuList(String url) {
		FilterListRequest request = new FilterListRequest(MyApplyMainActivity.this,
				url,
				new FilterListRequest.OnFilterListRequestResultListener() {

					@Override
					public void onSuccess(ArrayList<MapInfo> infos) {
						// A null or empty reply, like a failure, falls back to the three built-in
						// entries, so once any reply arrives the menu has items.
						if (infos != null && infos.size() > 0) {
							filterlist = infos;
						} else {
							setFilterTestData();
						}
					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "FilterListRequest Fail : " + msg);
						setFilterTestData();
					}
				});
		request.startRequest();
	}

	/** 初始化测试菜单数据 */
	public void setFilterTestData() {
		// A new list object is assigned rather than the old one cleared, so a menu already holding
		// the old list keeps it. Ids 11, 12 and 13 are what refreshData receives when these
		// entries are picked.
		filterlist = new ArrayList<MapInfo>();

		MapInfo info = new MapInfo();
		info.name = "已经预约";
		info.id = "11";
		filterlist.add(info);

		MapInfo info1 = new MapInfo();
		info1.name = "已经完成";
		info1.id = "12";
		filterlist.add(info1);

		MapInfo info2 = new MapInfo();
		info2.name = "已经关闭";
		info2.id = "13";
		filterlist.add(info2);
	}

	private class MyPageAdapter extends PagerAdapter {

		private List<View> mList;

		private MyPageAdapter(List<View> list) {
			mList = list;
		}

		/**
		 * Removes the view from the pager but leaves it in mList, so instantiateItem can add the
		 * same object again.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.removeView(mList.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		/**
		 * The prebuilt page view is both added and returned as the key, which is why
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.addView(mList.get(position));
			return mList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	private void openMenuPopWindow(final ArrayList<MapInfo> infos) {
		// The filter button toggles: a tap while the menu is open closes it, otherwise a new
		// window is built with the given list.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dissmiss();
		} else {
			popWindow = new FilterPopWindow(this);
			popWindow.setItems(infos);
			popWindow.showDropDown((View) mMenu.getParent());
			popWindow
					.setOnPopWindowClickListener(new FilterPopWindow.OnPopWindowClickListener() {
						@Override
						public void onClick(int index) {
							// index is a position in the list passed in; that entry's id becomes
							// the filter for the current page.
							refreshData(infos.get(index).id);
							popWindow.dissmiss();
						}
					});
		}
	}

	/** 使用筛选条件刷新数据 */
	private void refreshData(String filter) {
		int showItem = viewPager.getCurrentItem();
		View showView = views.get(showItem);
		// views holds plain Views, so the page is cast by its runtime type to reach forceRresh; a
		// view of any other type is ignored.
		if (showView instanceof MyFixView) {
			((MyFixView) showView).forceRresh(filter);
		} else if (showView instanceof MyVisitorView) {
			((MyVisitorView) showView).forceRresh(filter);
		} else if (showView instanceof MyPurchaseView) {
			((MyPurchaseView) showView).forceRresh(filter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are ignored, so a result like MyFixDetailActivity's, which
		// always uses RESULT_CANCELED, still counts. A missing refresh extra defaults to true, and
		// a missing filter extra gives null; e.g. refresh=true without a filter calls
		// refreshData(null).
		if (data != null) {
			String filter = data.getStringExtra("filter");
			Boolean needRefresh = data.getBooleanExtra("refresh", true);
			if (needRefresh == true) {
				refreshData(filter);
			}
		}
	}
}
