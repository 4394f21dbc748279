/*
 * Shows seat reservation lists as swipeable pages, one page per filter category from the server,
 * with a scrolling row of radio-button tabs. onCreate sets the title and an adapter over an empty
 * list, then requests the filters. On success, initFilter adds a tab and an OrderSeatView for each
 * filter at matching indexes and rebuilds the adapter. Taps and swipes both end in showSelect,
 * which moves the pager and calls onShow on the page. A result returned with data reloads the page
 * currently shown.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.lanmetro.app.user.order.view.OrderSeatView;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderSeatActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private RadioGroup filterTitle;
	private ViewPager mViewPager;
	private MyPageAdapter mViewPageAdapter;
	/**
	 * Shared by reference with the adapter; index i holds the page for filterlist entry i and tab
	 * child i.
	 */
	private ArrayList<View> listview = new ArrayList<View>();
	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();
	/**
	 * True after the last tab has been reached; it picks which scroll rule onPageSelected applies.
	 */
	private boolean endRight = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_seat);
		
		
		findAllViews();
		// The adapter set here sees no pages yet; pages appear only after the filter request
		// succeeds.
		setData();
        initMenuList(GreenlandUrlManager.OrderSeatFilter);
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
		FilterListRequest request = new FilterListRequest(this, url, new FilterListRequest.OnFilterListRequestResultListener() {

					@Override
					public void onSuccess(ArrayList<MapInfo> infos) {
						filterlist = infos;
						// A null or empty list leaves the pager empty; on failure the error is
						// only logged, with no message shown.
						if (filterlist != null && filterlist.size() > 0) {
                            initFilter();
                            showSelect(0);
						}

					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "FilterListRequest Fail : " + msg);
					}

				});
		request.startRequest();
	}

	private void initFilter() {
        int size = filterlist.size();
		// Only tab width uses the cap of five; every filter still gets a tab and a page.
		if(filterlist.size() > 5){
            size = 5;
        }

		for(int i=0;i < filterlist.size();i++){
            final RadioButton btn =new RadioButton(this);
            // A bitmap-less BitmapDrawable draws nothing, so the radio circle is hidden.
            btn.setButtonDrawable(new BitmapDrawable());
            btn.setBackgroundResource(R.drawable.tab_indicator);
            btn.setEnabled(true);
            btn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0) {
                    for(int i=0;i<filterlist.size();i++){
                        // The tab's index comes from matching its text against filter names; with
                        // duplicate names the last match decides.
                        if(filterlist.get(i).name.equals(btn.getText())){
                            showSelect(i);
                            ((RadioButton)filterTitle.getChildAt(i)).setChecked(true);
                        }
                    }
                }});

            /* 取得螢幕參數物件 */
            WindowManager m = getWindowManager();
            /* 取得螢幕顯示資訊 */
            Display d=m.getDefaultDisplay();
            /* 建立RadioGroup.LayoutParams物件 */
            RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(d.getWidth()/size, d.getHeight()/15);
            btn.setGravity(Gravity.CENTER);

            // On a 720-pixel screen, 4 filters make 180-pixel tabs; 7 filters use the cap and make
            // 144-pixel tabs, so the row overflows and needs scrolling.
            btn.setLayoutParams(params);
            btn.setText(filterlist.get(i).name);
            btn.setTextColor(getResources().getColor(R.color.green));
            btn.setTextSize(14);
            filterTitle.addView(btn);
			// The page gets the filter's id and is added in step with its tab, which keeps indexes
			// aligned.
			OrderSeatView itemview = new OrderSeatView(this,filterlist.get(i).id);
			listview.add(itemview);

			if(i==0){
                filterTitle.check(btn.getId());
				btn.setChecked(true);
			}
		}
		// Replaces the adapter made over the empty list now that pages exist.
		initAdpter();
	}

	private void initAdpter() {
		mViewPageAdapter = new MyPageAdapter(listview);
		mViewPager.setAdapter(mViewPageAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int position) {
                showSelect(position);
                ((RadioButton)filterTitle.getChildAt(position)).setChecked(true);
				// Scroll the filter bar so the selected tab stays visible
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				// Scroll steps of one fifth of the screen match the tab width when the cap of five
				// applies.
				int btn_with = d.getWidth() / 5;
				int size = filterlist.size();
				// With 7 filters on a 720-pixel screen (step 144), page 5 scrolls to (5-4)*144 =
				// 144; page 6, the last one, scrolls to 288 and sets endRight.
				if (position > 4 && !endRight) {
					filterTitle.setScrollX((position - 4) * btn_with);
					if (position == (size - 1)) {
						endRight = true;
					}
				} else if (position < (size - 5) && endRight) {
					filterTitle.setScrollX((btn_with * position));
					if (position == 0) {
						endRight = false;
					}
				} else if (!endRight && filterTitle.getScrollX() > position * btn_with) {
					filterTitle.setScrollX(position * btn_with);
				}


			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	private void setData() {
		mTitle.setText(getResources().getString(R.string.order_seat));
		mTitle.getPaint().setFakeBoldText(true);
		initAdpter();
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int type = v.getId();
			switch (type) {
			case R.id.back:
				finish();
				break;
				
			default:
				break;
			}
		}
	};

	private void showSelect(int position) {
		// Skipping setCurrentItem for the current page still lets onShow run, so a tap on the
		// shown tab refreshes it.
		if(mViewPager.getCurrentItem() !=position ){
			mViewPager.setCurrentItem(position);
		}
		((OrderSeatView)listview.get(position)).onShow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; an absent "refresh" extra is treated as true.
		if (data != null) {
			String filter = data.getStringExtra("filter");
			Boolean needRefresh = data.getBooleanExtra("refresh", true);
			if(needRefresh){
				refreshData(filter);
			}
		}
	}

	private void refreshData(String filter) {
		int showItem = mViewPager.getCurrentItem();
		// Before the filters arrive, listview is empty and current item 0 fails this check, so
		// nothing is reloaded.
		if (showItem >= listview.size()) {
			return;
		}
		View showView = listview.get(showItem);
		((OrderSeatView)showView).requestData(filter, "0");
	}

	private class MyPageAdapter extends PagerAdapter {

		private List<View> mList;

		private MyPageAdapter(List<View> list) {
			// Holds the activity's own list rather than a copy.
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) view);
			// The page is removed from the pager but stays in mList, so instantiateItem can add it
			// again.
			pViewPager.removeView(mList.get(position));
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.addView(mList.get(position));
			return mList.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// A null state means the pager restores nothing after recreation.
			return null;
		}
	}
}
