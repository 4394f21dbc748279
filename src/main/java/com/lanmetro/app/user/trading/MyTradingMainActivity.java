/*
 * Hosts a three-page ViewPager of trading lists (goods, movie and car, at indices 0, 1 and 2),
 * with a tab title and underline for each page. Tab clicks and swipes both end in showSelect,
 * which moves the underline, starts an asynchronous fetch of that tab's filter options into
 * filterlist, aligns the pager and asks the visible page to load. The filter button opens a
 * drop-down of those options. Picking an option, or getting a result back from a launched detail
 * screen, forces the visible page to reload with a filter id.
 */
package com.lanmetro.app.user.trading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.trading.adapter.TradingPagerApater;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;
import com.lanmetro.util.popWindow.FilterPopWindow;

import java.util.ArrayList;

public class MyTradingMainActivity extends BaseActivity {

	/**
	 * These are page indices and must match the order in which initPagerView adds the views.
	 * CAR_LIST_VIEW is also the request code and result code used between the car list and its
	 * detail screen.
	 */
	public static final int GOOD_LIST_VIEW = 0;
	public static final int MOVIE_LIST_VIEW = 1;
	public static final int CAR_LIST_VIEW = 2;

	private TextView mTitle;
	private ImageView mBack;
	private TextView mMenu;
	private TextView goodsTitle;
	private TextView carTitle;
	private TextView discountTitle;
	private View goodsLine;
	private View discountLine;
	private View carLine;
	private ViewPager pager;
	private TradingPagerApater pagerAapter;
	private FilterPopWindow popWindow;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				MyTradingMainActivity.this.finish();
				break;
			case R.id.trading_haven_sold:
				mMenu.setClickable(true);
				showSelect(0);
				break;
			case R.id.trading_movie_discount:
				mMenu.setClickable(true);
				showSelect(1);
				break;
			case R.id.trading_car_discount:
				mMenu.setClickable(true);
				showSelect(2);
				break;
			// Opens the menu with whatever filterlist holds now, which is the last successfully
			// fetched list; before any fetch succeeds it is empty.
			case R.id.filter:
				openMenuPopWindow(filterlist);
				break;
			default:
				break;
			}
		}
	};

	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			showSelect(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * Handles both tab clicks and page swipes. The currentItem check means setCurrentItem runs
	 * only when the pager is on another page. When this is entered from onPageSelected the pager
	 * already matches, so no further page change is started. Each call ends with an unfiltered
	 * loadData for the visible page.
	 */
	private void showSelect(int position) {
		if (position == 0) {
			changeLineBackground(0);
			initMenuList(GreenlandUrlManager.GoodsFilterUrl);
		}else if (1 == position) {
			changeLineBackground(1);
			initMenuList(GreenlandUrlManager.MovieFilterUrl);
		} else if (2 == position) {
			changeLineBackground(2);
			initMenuList(GreenlandUrlManager.CarFilterUrl);
		}
		if (pager.getCurrentItem() != position) {
			pager.setCurrentItem(position);
		}
		loadData("");
	}

	/**
	 * Hides all three underlines first so only the one for index 0 to 2 ends up visible; any other
	 * index leaves all of them hidden.
	 */
	private void changeLineBackground(int index) {
		goodsLine.setVisibility(View.GONE);
		discountLine.setVisibility(View.GONE);
		carLine.setVisibility(View.GONE);
		if (index == 0) {
			goodsLine.setVisibility(View.VISIBLE);
		} else if (index == 1) {
			discountLine.setVisibility(View.VISIBLE);
		} else if (index == 2) {
			carLine.setVisibility(View.VISIBLE);
		}
	}

	private void findView() {
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.back);
		mMenu = (TextView) findViewById(R.id.filter);

		goodsTitle = (TextView) findViewById(R.id.trading_haven_sold);
		discountTitle = (TextView) findViewById(R.id.trading_movie_discount);
		goodsLine = findViewById(R.id.trading_haven_sold_line);
		discountLine = findViewById(R.id.trading_movie_discount_line);
		carTitle = (TextView) findViewById(R.id.trading_car_discount);
		carLine = findViewById(R.id.trading_car_discount_line);

		pager = (ViewPager) findViewById(R.id.trading_pager);

	}

	private ArrayList<View> views = new ArrayList<View>();

	private void initPagerView() {
		views.add(new TradingGoodsView(MyTradingMainActivity.this));
		views.add(new TradingMovieView(MyTradingMainActivity.this));
		views.add(new OrderCarView(MyTradingMainActivity.this));
	}
	
	/**
	 * Each call starts a new request. On success the whole filterlist is replaced; on failure it
	 * keeps its previous contents and the error is only logged.
	 */
	private void initMenuList(String url){
		FilterListRequest request = new FilterListRequest(this, url, new FilterListRequest.OnFilterListRequestResultListener() {
			
			@Override
			public void onSuccess(ArrayList<MapInfo> infos) {
				filterlist = infos;
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("Request", "FilterListRequest Fail : " + msg);
			}
		});
		request.startRequest();
	}
	
	private void initView() {
		mTitle.setText(R.string.trading_my_title);
		initPagerView();
		pagerAapter = new TradingPagerApater(views);
		pager.setAdapter(pagerAapter);
		pager.setOnPageChangeListener(onPageChangeListener);
		mBack.setOnClickListener(clickListener);
		mMenu.setOnClickListener(clickListener);
		goodsTitle.setOnClickListener(clickListener);
		discountTitle.setOnClickListener(clickListener);
		carTitle.setOnClickListener(clickListener);
	}

	/**
	 * Works as a toggle: a tap while the window is showing dismisses it, otherwise a new window is
	 * built from infos and anchored under the menu's parent view. A picked index is looked up in
	 * the infos list captured here, so its id reaches refreshData even if filterlist has since
	 * been replaced.
	 */
	private void openMenuPopWindow(final ArrayList<MapInfo> infos) {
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
							refreshData(infos.get(index).id);
							popWindow.dissmiss();
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_trading_main);
		// The screen is still built and the first tab selected when no user is logged in;
		// loginSuccess later reloads the visible page.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			gotoLogin();
		}
		findView();
		initView();
		showSelect(0);
	}

	@Override
	public void loginSuccess() {
		loadData("");
	}

	/**
	 * Dispatches on the runtime type of the current page. For OrderCarView, onShow requests only
	 * on its first call, whereas refreshData's forceRresh always requests page 0.
	 */
	private void loadData(String filter) {
		int showItem = pager.getCurrentItem();
		View showView = views.get(showItem);
		if (showView instanceof TradingGoodsView) {
			((TradingGoodsView) showView).onShow(filter);
		} else if (showView instanceof TradingMovieView) {
			((TradingMovieView) showView).onShow(filter);
		} else if (showView instanceof OrderCarView) {
			((OrderCarView) showView).onShow(filter);
		}
	}
	
	private void refreshData(String filter){
		int showItem = pager.getCurrentItem();
		View showView = views.get(showItem);
		if (showView instanceof TradingGoodsView) {
			((TradingGoodsView) showView).forceRresh(filter);
		} else if (showView instanceof TradingMovieView) {
			((TradingMovieView) showView).forceRresh(filter);
		} else if (showView instanceof OrderCarView) {
			((OrderCarView) showView).forceRresh(filter);
		}
	}

	@Override
	public void logoutSuccess() {

	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen returns its own launching intent, so "filter" is the filter the list
		// used when it opened the detail, and "refresh" says whether to reload. A missing
		// "refresh" extra counts as true, and the reload goes to whichever page is visible now.
		if (data != null) {
			String filter = data.getStringExtra("filter");
			Boolean needRefresh = data.getBooleanExtra("refresh",true) ;
			if (needRefresh) {
				refreshData(filter);
			}
		}
	 }
}
