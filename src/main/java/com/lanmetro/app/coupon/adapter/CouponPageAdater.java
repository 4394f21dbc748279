/*
 * Pages a list of CouponViewPagerView views in a ViewPager. instantiateItem adds the view at a
 * position to the pager and returns that view as the page key, destroyItem removes it again, and
 * isViewFromObject compares by identity, which works because key and view are the same object.
 */
package com.lanmetro.app.coupon.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanmetro.app.coupon.CouponViewPagerView;

import java.util.ArrayList;

public class CouponPageAdater extends PagerAdapter {
	private ArrayList<CouponViewPagerView> views = new ArrayList<CouponViewPagerView>();
	
	public CouponPageAdater(ArrayList<CouponViewPagerView> views) {
		super();
		// The caller's list is stored as is, not copied, so changes made to it through the caller
		// also change getCount.
		this.views = views;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		if (views.size() < 0) {
			return null;
		}
		((ViewPager) arg0).addView(views.get(arg1));
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity holds because instantiateItem returns the page view itself as the key.
		return arg0 == arg1;
	}
}
