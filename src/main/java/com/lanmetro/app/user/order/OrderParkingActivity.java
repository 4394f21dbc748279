/*
 * Shows parking reservation lists as swipeable pages, one page per filter category fetched from
 * the server, with a row of radio-button tabs kept in step with the pager. onCreate first installs
 * a pager adapter over an empty page list and then requests the filter list. On success,
 * initFilter builds one tab and one OrderParkView per entry and rebuilds the adapter, so tab child
 * i, listview entry i and filterlist entry i all describe the same filter. Tab taps and page
 * swipes both end in showSelect, which moves the pager and calls onShow on the page. A result
 * returned with data reloads the visible page with the returned filter.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.lanmetro.app.user.order.view.OrderParkView;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.filter.FilterListRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderParkingActivity extends BaseActivity {
	
	private ImageView mBack;
	private TextView mTitle;
	private RadioGroup filterTitle;
	private ViewPager mViewPager;
	private MyPageAdapter mViewPageAdapter;
	/**
	 * Pages in the same order as filterlist; the adapter holds this same list object, and
	 * showSelect and refreshData index into it.
	 */
	private ArrayList<View> listview = new ArrayList<View>();
	/**
	 * Replaced wholesale by the server response in onSuccess; until then it is empty.
	 */
	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();
    /**
     * Set once the last tab is reached while scrolling right; it switches onPageSelected between
     * its forward-scroll and back-scroll branches.
     */
    private boolean endRight = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_seat);
		
		
		findAllViews();
		// setData installs an adapter over the still empty listview, so the pager has zero pages
		// until the filter request succeeds.
		setData();
        initMenuList(GreenlandUrlManager.OrderParkFilter);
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
                // A null or empty response builds no tabs or pages. showSelect(0) is only reached
                // after initFilter has added page 0.
                if (filterlist != null && filterlist.size() > 0) {
                    initFilter();
                    showSelect(0);
                }

            }

            @Override
            public void onFail(String msg) {
                showToastLong(msg);
                Log.e("Request", "FilterListRequest Fail : " + msg);
            }

        });
        request.startRequest();
    }



    private void initFilter() {
        int size = filterlist.size();
        // Caps only the divisor for tab width at five; the loop below still creates a tab and a
        // page for every filter.
        if(filterlist.size() > 5){
            size = 5;
        }

        for(int i=0;i < filterlist.size();i++){
            final RadioButton btn =new RadioButton(this);
            // A BitmapDrawable without a bitmap draws nothing, which hides the radio circle so
            // only the tab_indicator background shows.
            btn.setButtonDrawable(new BitmapDrawable());
            btn.setBackgroundResource(R.drawable.tab_indicator);
            btn.setEnabled(true);
            btn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0) {
                    for(int i=0;i<filterlist.size();i++){
                        // Finds the tab's index by comparing its text with each filter name; if
                        // two filters share a name, each match runs and the last one wins.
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

            // Width is screen width over size. On a 1080-pixel screen, 3 filters give 360-pixel
            // tabs, while 8 filters are capped at 5 and give 216-pixel tabs, so the bar is wider
            // than the screen.
            btn.setLayoutParams(params);
            btn.setText(filterlist.get(i).name);
            btn.setTextColor(getResources().getColor(R.color.green));
            btn.setTextSize(14);
            filterTitle.addView(btn);
            // Built with the filter's id and added in the same order as its tab, so getChildAt(i)
            // and listview.get(i) refer to the same filter.
            OrderParkView itemview = new OrderParkView(this,filterlist.get(i).id);


            listview.add(itemview);

            // The first tab is checked only after addView, so it already belongs to filterTitle.
            if(i==0){
                filterTitle.check(btn.getId());
                btn.setChecked(true);
            }
        }
        // Rebuilds the adapter now that listview is filled; the adapter from setData was created
        // while the list was empty.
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
                // Scroll steps use a fifth of the screen, which is the tab width whenever there
                // are more than five filters.
                int btn_with = d.getWidth() / 5;
                int size = filterlist.size();
                // With 8 filters on a 1080-pixel screen (btn_with 216), selecting page 6 scrolls
                // to (6-4)*216 = 432 so tab 6 sits at the right edge. Reaching page 7 also sets
                // endRight.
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
        mTitle.setText(getResources().getString(R.string.order_parking));
        mTitle.getPaint().setFakeBoldText(true);
        initAdpter();
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the back id acts; title clicks, which also use this listener, fall to default
			// and do nothing.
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
        // Moves the pager only when needed; onShow runs either way, so tapping the current tab
        // still triggers it.
        if(mViewPager.getCurrentItem() !=position ){
            mViewPager.setCurrentItem(position);
        }
        ((OrderParkView)listview.get(position)).onShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying data is handled, whatever the request or result code. A missing
        // "refresh" extra counts as true.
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
        // Covers an empty pager, such as a result arriving before the filter list loads: item 0 is
        // not below a listview size of 0.
        if (showItem >= listview.size()) {
            return;
        }
        View showView = listview.get(showItem);
        ((OrderParkView)showView).requestData(filter, 0);
    }
    private class MyPageAdapter extends android.support.v4.view.PagerAdapter {

        private List<View> mList;

        private MyPageAdapter(List<View> list) {
            // Keeps the activity's listview object itself, so both share one list.
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ViewPager pViewPager = ((ViewPager) view);
            // Detaches the page from the pager; the view stays in mList and is re-added by
            // instantiateItem.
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
            // Returning null means no pager state is saved across recreation.
            return null;
        }
    }

}
