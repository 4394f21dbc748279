/*
 * Shows car-wash orders grouped into categories fetched from the server. onCreate binds the views,
 * sets the title, installs a pager adapter and requests the category list. When the categories
 * arrive, each one gets a radio-button tab in the title strip and an OrderWashCarView page, both
 * in the same order as filterlist, and the first page is shown. Tab taps and page swipes keep each
 * other in step through showSelect, which also tells the shown page to load through onShow. A
 * returned result with "refresh" set reloads only the page on screen.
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
import com.lanmetro.app.user.order.view.OrderWashCarView;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderWashCarActivity extends BaseActivity {

	/**
	 * Pages of the pager. Index i is the page for filterlist.get(i) and for the radio button
	 * filterTitle.getChildAt(i).
	 */
	private ArrayList<View> listview= new ArrayList<View>();
	private ArrayList<MapInfo> filterlist= new ArrayList<MapInfo>(); // 筛选标题
	private RadioGroup filterTitle; // 筛选按钮      
	private TextView mTitle; // 标题
	private ImageView mBack; // 后退
	private ViewPager mViewPager;
	private MyPageAdapter mViewPageAdapter;

	/**
	 * Starts false. onPageSelected sets it when the last page is reached and clears it again at
	 * page 0.
	 */
	private boolean endRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_order_seat) ;
		
		findAllViews();
		// setData must run after findAllViews because it uses the title and pager views.
		setData();
		initMenuList(GreenlandUrlManager.OrderWachCarFilter);
		setlistener();

	}

	private void setlistener() {
		mBack.setOnClickListener(listener) ;
		mTitle.setOnClickListener(listener) ;
		
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mViewPager = (ViewPager)findViewById(R.id.viewpager) ;
		filterTitle = (RadioGroup)findViewById(R.id.title_filter);
		

	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
		
	}
	/**
	 * 请求比如筛选，搜索的选项。
	 */
	private void initMenuList(String url){
		FilterListRequest request = new FilterListRequest(this,url,
				new FilterListRequest.OnFilterListRequestResultListener() {

			@Override
			public void onSuccess(ArrayList<MapInfo> infos) {
				// A null or empty list builds no tabs or pages, so the pager stays empty.
				filterlist = infos;
				if(filterlist!=null&&filterlist.size()>0){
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
	/**
	 * 初始化要显示的筛选部分
	 */
	private void initFilter() {
		// size only sets the tab width: the screen width is divided by at most five, while the
		// loop still adds a tab and a page for every filter. On a 1080px screen, 8 filters give
		// 216px tabs and 3 filters give 360px tabs.
		int size = filterlist.size();
		if (filterlist.size() > 5) {
			size = 5;
		}
		for (int i = 0; i < (filterlist.size()); i++) {

			RadioButton btn = new RadioButton(this);
			btn.setButtonDrawable(new BitmapDrawable());
			btn.setBackgroundResource(R.drawable.tab_indicator);
			btn.setEnabled(true);
			final RadioButton btn2 = btn;
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap finds its page by matching the button text against the filter names.
					// With duplicate names each match is selected in turn, so the last one ends up
					// shown.
					for(int i=0;i<filterlist.size();i++){
						if(filterlist.get(i).name.equals(btn2.getText())){
							showSelect(i);
							((RadioButton) filterTitle.getChildAt(i)).setChecked(true);
						}
					}
				}
			});
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(d
					.getWidth() / size, d.getHeight() / 15);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(params);
			btn.setText(filterlist.get(i).name);
			btn.setTextColor(getResources().getColor(R.color.green));
			btn.setTextSize(14);
			filterTitle.addView(btn);

			OrderWashCarView itemview = new OrderWashCarView(this, filterlist.get(i).id);
			listview.add(itemview);
			// The first tab starts checked to match page 0.
			if (i == 0) {
				filterTitle.check(btn.getId());
				btn.setChecked(true);
			}
		}
		// The adapter is built after the loop so it counts every page.
		initAdpter();
	}
	
	private void initAdpter(){
	    mViewPageAdapter = new MyPageAdapter(listview);
	    mViewPager.setAdapter(mViewPageAdapter);
	    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageSelected(int position) {
	                // Swipes also go through showSelect, so a page reached by swiping loads
	                // through onShow, and the matching tab is checked.
	                showSelect(position);
                    ((RadioButton) filterTitle.getChildAt(position)).setChecked(true);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
                    // Assumes five tabs per screen width. This equals the real tab width whenever
                    // there are more than five filters, which is the only case where positions
                    // above 4 exist.
                    int btn_with = d.getWidth() / 5;
                    int size = filterlist.size();
                    // Past the fifth page the tab strip scrolls so the selected tab is the
                    // rightmost visible one. For example, position 6 with 216px tabs scrolls
                    // 432px. Reaching the last page sets endRight. After that the strip follows
                    // the position leftward only while it is below size - 5, and endRight clears
                    // at page 0. Before that, a page left of the visible tabs scrolls back to it.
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

	            @Override
	            public void onPageScrolled(int arg0, float arg1, int arg2) {}

	            @Override
	            public void onPageScrollStateChanged(int arg0) {}
	        }) ;
	}
	private void setData(){
		mTitle.setText(getResources().getString(R.string.order_washcar)) ;
		mTitle.getPaint().setFakeBoldText(true);
		// The pager gets an adapter over the still-empty page list here. initFilter installs a new
		// adapter once the pages exist.
		initAdpter();
	}

	private void showSelect(int position){
		// 切换到指定页
		if (mViewPager.getCurrentItem() != position){
			mViewPager.setCurrentItem(position);
		}
		//初始化当前显示view
		OrderWashCarView view;
		// position must index an existing page. Callers pass filterlist indexes, and each entry
		// has one page.
		view = (OrderWashCarView) listview.get(position);
		view.onShow();
		
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code and result code are accepted. A missing "refresh" extra counts as true,
        // so such a result still reloads, and a missing "filter" extra is passed on as null.
        if (data != null){
            String filter = data.getStringExtra("filter");
            Boolean needRefresh = data.getBooleanExtra("refresh", true);
            if (needRefresh)
                refreshData(filter);
        }
    }
	
	/**
	 * 刷新可以刷的list
	 */
	private void refreshData(String filter){
		int showItem = this.mViewPager.getCurrentItem();
		// Before the categories load, the page list is empty and the current item is 0, so this
		// returns without reloading.
		if (showItem >= listview.size()) {
			return;
		}
		// Reloads only the visible page, starting from 0.
		View showView = listview.get(showItem);
		((OrderWashCarView) showView).requestData(filter, 0);
	}

	/**
	 * Serves the prebuilt page views directly. Each view is its own key object: it is added to the
	 * pager when instantiated and removed when destroyed, and no state is saved.
	 */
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
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}
	}
	
	
}
