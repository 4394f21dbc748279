/*
 * A PagerAdapter over views built beforehand. instantiateItem adds the view at a position to the
 * container and returns that view as the page key, so isViewFromObject is a plain identity check,
 * and destroyItem removes the view again.
 */
package com.lanmetro.app.user.trading.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of prebuilt page views; each view is its own page key. It keeps the
 * caller's list. EvaluationPageAdapter is this same pager for the evaluation tabs.
 */
public class TradingPagerApater extends PagerAdapter {

	private List<? extends View> mViews;

	public TradingPagerApater(List<? extends View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so a view may appear only once among the pages that are
		// attached at the same time.
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	/**
	 * The view is only detached; it stays in the list and is added again by instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
