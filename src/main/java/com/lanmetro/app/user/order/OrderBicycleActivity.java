/*
 * Shows bicycle orders in two swipeable pages, one week and all, with a button for each page.
 * onCreate finds the views, then setData sets the title and avatar and builds both
 * OrderBicycleView pages inside a ViewPager, and setlistener wires the buttons. The buttons and
 * pager are kept in step both ways: a button click highlights itself through setBottomLine and
 * moves the pager, and a swipe calls setBottomLine from onPageSelected. Index 0 always means the
 * one-week page and index 1 the all page, in both mViews and setBottomLine.
 */
package com.lanmetro.app.user.order;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.adapter.OrderBicycleAdapter;
import com.lanmetro.app.user.order.info.OrderBicycleInfo;
import com.lanmetro.app.user.order.view.OrderBicycleView;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderBicycleActivity extends BaseActivity{

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mIcon;
	private Button mOneWeek;
	private Button mAll;
	private ViewPager mViewPager;
	private ArrayList<OrderBicycleInfo> infos = new ArrayList<OrderBicycleInfo>();
	/**
	 * Page order fixes the indices: 0 is the one-week view and 1 is the all view, matching
	 * setBottomLine and the button cases.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();
	private OrderBicycleView mListViewWeek;
	private OrderBicycleView mListViewAll;
	
	private OrderBicycleAdapter adapter;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_bicycle);

		// findAllViews must run first, because setData and setlistener dereference the view fields
		// it assigns.
		findAllViews();
		setData();
		setlistener();
	}
	
	private void setlistener(){
		mBack.setOnClickListener(listener);
		mTitle.setOnClickListener(listener);
		mOneWeek.setOnClickListener(listener);
		mAll.setOnClickListener(listener);
	}
	
	private void findAllViews() {// 找到所有的组件
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView)findViewById(R.id.icon);
		mOneWeek = (Button)findViewById(R.id.one_week);
		mAll = (Button)findViewById(R.id.all);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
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
			case R.id.all:
				// Both the highlight and the page are set here. When the page actually changes,
				// setCurrentItem also fires onPageSelected, which applies the same highlight
				// again, so the two never disagree.
				setBottomLine(1);
				mViewPager.setCurrentItem(1);
				break;
			case R.id.one_week:
				setBottomLine(0);
				mViewPager.setCurrentItem(0);
				break;
			case R.id.icon:
				showMenu(v);
				break;
			}
		}
	};
	
	private void setData(){
		mTitle.setText(getResources().getString(R.string.order_bicycle));
		mTitle.getPaint().setFakeBoldText(true);
		// The avatar is loaded once here in onCreate, so it is not refreshed when the screen
		// resumes.
		ImgCacheUtil.getInstance().setImage(mIcon, GreenlandApplication.getInstance().getUserInfo().head_img);
		
		mListViewWeek = new OrderBicycleView(this);
		mListViewAll = new OrderBicycleView(this);

		mViews.add(mListViewWeek);
		mViews.add(mListViewAll);

		// mViewPageAdapter is declared further down the class.
		mViewPageAdapter = new MyPageAdapter(mViews);
		mViewPager.setAdapter(mViewPageAdapter);
		// This listener keeps the buttons in step with swipes, so dragging to page 1 selects the
		// all button.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				setBottomLine(position);
				mViewPager.setCurrentItem(position);
			}

		});
	}
	
	private void showMenu(View v) {
		ArrayList<String> menu = new ArrayList<String>();
		menu.add("测试~");
		showTitleMenu((View) v.getParent(), menu);
	}

	
	/**
	 * Clears both buttons and then selects one by index. For example, setBottomLine(1) leaves only
	 * mAll selected, while any index other than 0 or 1 leaves neither button selected.
	 */
	protected void setBottomLine(int index) {
		mOneWeek.setSelected(false);
		mAll.setSelected(false);
		if (index == 0) {
			mOneWeek.setSelected(true);
		} else if (index == 1) {
			mAll.setSelected(true);
		}
	}
	
	private MyPageAdapter mViewPageAdapter;

	/**
	 * A pager adapter over a fixed list of page views. Each view serves as its own page key, so
	 * instantiateItem returns the view and isViewFromObject compares by identity.
	 */
	private class MyPageAdapter extends PagerAdapter {

		private List<View> mList;

		private MyPageAdapter(List<View> list) {
			// The list is kept by reference, so changing mViews changes the pages this adapter
			// reports.
			this.mList = list;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) view);
			// The same view object is re-added by instantiateItem later, so pages are reused
			// rather than rebuilt and keep their contents across removal.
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
			// Identity works because instantiateItem returns the page view itself as the key
			// object.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no extra adapter state.
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}

	}
	
}
