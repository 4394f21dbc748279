/*
 * Shows a seven-day canteen menu: a row of tabs labelled with weekday and date from today onward,
 * above a ViewPager holding one TodayMenuView per day. Selecting a page, by tapping a tab or by
 * swiping, moves the tab underline through changeBackground. Page selection also fetches that
 * day's menu through CanteenMenuRequest, and the success callback fills the page at the same
 * index. The tab, line and date arrays and the views list all use index 0 for today. onCreate must
 * run findView before initView, because initView uses the views that findView looks up.
 */
package com.lanmetro.app.canteen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.canteen.adapter.MenuPagerAdapter;
import com.lanmetro.netapi.canteen.CanteenMenuRequest;
import com.lanmetro.netapi.canteen.MenuInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class CanteenMainActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mLogin;
	private ViewPager mPager;
	private MenuPagerAdapter menuPagerAdapter;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				showMenu(v);
			default:
				break;
			}

		}
	};
	/**
	 * The tag is the Integer index set in initMenuView. When setCurrentItem actually changes the
	 * page, ViewPager also calls onPageSelected, and that loads the day's menu.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer index = (Integer) v.getTag();
			changeBackground(index);
			mPager.setCurrentItem(index);
		}
	};
	private View[] lineViews = new View[7];
	private View[] tabViews = new View[7];
	private TextView[] dateViews = new TextView[7];

	private ArrayList<TodayMenuView> views = new ArrayList<TodayMenuView>();
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// Each selection sends a new request, even for a day that has already been loaded.
		@Override
		public void onPageSelected(int index) {
			changeBackground(index);
			requestData(index);
		}
	};

	/**
	 * Every page compares the index with its own bound tab, so only the selected tab's line stays
	 * visible.
	 */
	private void changeBackground(int index) {
		for (int i = 0; i < views.size(); i++) {
			views.get(i).show(index);
		}
	}

	/**
	 * Slot i in each array is the tab for today plus i days, so the order of ids here must match
	 * the order of the date labels.
	 */
	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);

		tabViews[0] = findViewById(R.id.today_one_view);
		tabViews[1] = findViewById(R.id.today_two_view);
		tabViews[2] = findViewById(R.id.today_three_view);
		tabViews[3] = findViewById(R.id.today_four_view);
		tabViews[4] = findViewById(R.id.today_five_view);
		tabViews[5] = findViewById(R.id.today_six_view);
		tabViews[6] = findViewById(R.id.today_seven_view);

		lineViews[0] = findViewById(R.id.today_one_line);
		lineViews[1] = findViewById(R.id.today_two_line);
		lineViews[2] = findViewById(R.id.today_three_line);
		lineViews[3] = findViewById(R.id.today_four_line);
		lineViews[4] = findViewById(R.id.today_five_line);
		lineViews[5] = findViewById(R.id.today_six_line);
		lineViews[6] = findViewById(R.id.today_seven_line);

		dateViews[0] = (TextView) findViewById(R.id.today_one);
		dateViews[1] = (TextView) findViewById(R.id.today_two);
		dateViews[2] = (TextView) findViewById(R.id.today_three);
		dateViews[3] = (TextView) findViewById(R.id.today_four);
		dateViews[4] = (TextView) findViewById(R.id.today_five);
		dateViews[5] = (TextView) findViewById(R.id.today_six);
		dateViews[6] = (TextView) findViewById(R.id.today_seven);

		mPager = (ViewPager) findViewById(R.id.pager);
	}

	private void showMenu(View v) {
		ArrayList<String> menu = new ArrayList<String>();
		// The title menu is anchored to the icon's parent and given an empty item list.
		View view = (View) v.getParent();
		showTitleMenu(view, menu);
	}

	/**
	 * Binds page i to underline i and tags tab i with i, which tabClickListener reads back. This
	 * needs the adapter that initView creates just before the call.
	 */
	private void initMenuView() {
		for (int i = 0; i < 7; i++) {
			TodayMenuView menuView = new TodayMenuView(this);
			menuView.bindTab(i, lineViews[i]);
			tabViews[i].setTag(i);
			views.add(menuView);
		}

		menuPagerAdapter.setPagerInfo(views);
		menuPagerAdapter.notifyDataSetChanged();
	}

	private void initView() {

		mTitle.setText(R.string.canteen_title);
		mTitle.getPaint().setFakeBoldText(true);

		ImgCacheUtil.getInstance().setImage(
				mLogin,
				GreenlandApplication.getInstance().getUserInfo().head_img);

		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);

		initTabText();

		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(tabClickListener);
		}
		menuPagerAdapter = new MenuPagerAdapter();
		mPager.setAdapter(menuPagerAdapter);
		mPager.setOnPageChangeListener(onPageChangeListener);

		// Page 0 is marked and its menu requested explicitly, because setCurrentItem(0) on a pager
		// already at page 0 does not trigger onPageSelected.
		initMenuView();
		changeBackground(0);
		requestData(0);
		mPager.setCurrentItem(0);
	}

	/**
	 * Label i describes today plus i days, built from the canteen_title_array format with the
	 * weekday and the month/day. For example, i = 2 labels the day after tomorrow.
	 */
	private void initTabText() {
		Date date = new Date();
		String[] dateArr = new String[7];
		for (int i = 0; i < 7; i++) {
			Date dateNext = DateUtil.getDayAfter(date, i);
			String dateStr = DateUtil.formatDateToMMDDSplash(dateNext);
			String week = DateUtil.getChinaWeekDay(dateNext);
			dateArr[i] = getString(R.string.canteen_title_array, week, dateStr);
		}

		for (int i = 0; i < dateViews.length; i++) {
			dateViews[i].setText(dateArr[i]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_canteen_main);

		findView();
		initView();
	}

	/**
	 * After login the header icon shows the user's avatar; after logout it goes back to the login
	 * drawable.
	 */
	@Override
	public void loginSuccess() {
		ImgCacheUtil.getInstance().setImage(
				mLogin,
				GreenlandApplication.getInstance().getUserInfo().head_img);
	}

	@Override
	public void logoutSuccess() {
		mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
	}

	/**
	 * Requests the menu for today plus position days, sent as the formatted date followed by a
	 * midnight time. The callback captures position, so a late response still fills the page it
	 * was requested for. On failure the message is logged and toasted, and the page keeps its
	 * previous content.
	 */
	private void requestData(int position) {
		Date date = DateUtil.getDayAfter(new Date(), position);

		String time = DateUtil.formatDateToYYYYMMDD(date) + " 00:00:00";

		CanteenMenuRequest request = new CanteenMenuRequest(this, time,
				new CanteenMenuRequest.OnCanteenMenuRequestResultListener() {

					@Override
					public void onSuccess(MenuInfo info) {
						TodayMenuView view = views.get(position);
						view.setBreakfastData(info.breakfast);
						view.setLunchData(info.lunch);
						view.setDinnerData(info.dinner);
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "CanteenMenuRequest fail : " + msg);
						Toast.makeText(CanteenMainActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
		request.startRequest();
	}
}
