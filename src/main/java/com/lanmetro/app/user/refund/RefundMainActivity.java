/*
 * Hosts two RefundView pages in a ViewPager, one built with type "0" and one with "1". The user
 * switches between them with two tab buttons or by swiping. Both paths go through changePosition
 * or the show methods, which set the current page and swap the tab backgrounds. onCreate sends a
 * logged-out user to LoginActivity but still builds the screen, and loginSuccess rebuilds both
 * pages. When a child activity returns a result, the page on screen is asked to load its data
 * again.
 */
package com.lanmetro.app.user.refund;

import android.content.Intent;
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
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.user.refund.view.RefundView;

import java.util.ArrayList;
import java.util.List;

public class RefundMainActivity extends BaseActivity {
	/**
	 * Passed to each RefundView. They also match the "type" extra RefundDetailActivity checks,
	 * where "0" selects the refund title.
	 */
	public static final String REFUND_TYPE = "0";
	public static final String REFUND_REJECTEDTYPE = "1";
	
	private ImageView back;
	private TextView title;
	
	private Button refund;
	private Button refund_rejected;
	
	private ViewPager viewPager;
	
	private ArrayList<View> views = new ArrayList<View>();
	private MyPageAdapter pageAdapter;
	
	/**
	 * Page indices. They must match the order in which initViews adds the views.
	 */
	private final static int REFUND_VIEW = 0;
	private final static int REFUND_REJECTED_VIEW = 1;
	
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.refund:
				showRefundView();
				break;
			case R.id.refund_rejected:
				showRejectedView();
				break;

			default:
				break;
			}
		}
	};
	
	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		
		refund = (Button) findViewById(R.id.refund);
		refund_rejected = (Button) findViewById(R.id.refund_rejected);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}
	
	private void initViewFunc() {
		back.setOnClickListener(clickListener);
		title.setText(R.string.myself_refund);
		
		refund.setOnClickListener(clickListener);
		refund_rejected.setOnClickListener(clickListener);
		
		/* 注册viewpager切换监听 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changePosition(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		initViews();
		changePosition(REFUND_VIEW);
	}
	
	/**
	 * Clears the list first, so a second call from loginSuccess replaces the two pages instead of
	 * appending two more. A fresh adapter is attached each time.
	 */
	private void initViews() {
		views.clear();
		views.add(new RefundView(this,RefundMainActivity.REFUND_TYPE));
		views.add(new RefundView(this,RefundMainActivity.REFUND_REJECTEDTYPE));
		
		pageAdapter = new MyPageAdapter(views);
		viewPager.setAdapter(pageAdapter);
		pageAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!GreenlandApplication.getInstance().haveLogined()) {
			Intent intent = new Intent(RefundMainActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		setContentView(R.layout.activity_refund);
		
		findAllViews();
		initViewFunc();
	}
	
	protected void showRefundView() {
		viewPager.setCurrentItem(0);
		refund.setBackgroundResource(R.drawable.tab_indicator_on);
		refund_rejected.setBackgroundResource(R.drawable.tab_indicator_off);
	}
	
	public void changePosition(int position) {
		if (position == REFUND_VIEW) {
			showRefundView();
		} else if (position == REFUND_REJECTED_VIEW) {
			showRejectedView();
		}
	}

	protected void showRejectedView() {
		viewPager.setCurrentItem(1);
		refund.setBackgroundResource(R.drawable.tab_indicator_off);
		refund_rejected.setBackgroundResource(R.drawable.tab_indicator_on);
	}

	@Override
	public void loginSuccess() {
		initViews();
	}

	@Override
	public void logoutSuccess() {
	
	}
	
	/**
	 * Uses the page views themselves as the keys: instantiateItem adds the view, destroyItem
	 * removes it, and isViewFromObject compares by identity. saveState returns null, so no pager
	 * state is kept.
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
		public void finishUpdate(View arg0) {
			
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
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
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
	
	private void refreshData() {
		// Picks the RefundView at the pager's current index, which is 0 or 1.
		int showItem = viewPager.getCurrentItem();
		View showView = views.get(showItem);
		((RefundView) showView).requestData(RefundMainActivity.REFUND_TYPE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// A missing extra defaults to true, so any non-null result without "refresh" still
			// reloads. A null data intent never does.
			Boolean needRefresh = data.getBooleanExtra("refresh", true);
			if (needRefresh) {
				refreshData();
			}
		}
	}
}
