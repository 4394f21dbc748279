/*
 * Pages prebuilt day views: instantiateItem adds the stored view and returns it as the page key,
 * which isViewFromObject matches by identity.
 */
package com.lanmetro.app.canteen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetro.app.canteen.TodayMenuView;

import java.util.ArrayList;

/**
 * Pager over the prebuilt day pages of the canteen menu.
 */
public class MenuPagerAdapter extends PagerAdapter {
	private ArrayList<TodayMenuView> views = new ArrayList<TodayMenuView>();

	/**
	 * Replaces the pages; the caller notifies.
	 */
	public void setPagerInfo(ArrayList<TodayMenuView> views) {
		this.views = new ArrayList<TodayMenuView>(views);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view matters: adding a view that still has a parent throws, so the page
		// could not be instantiated again.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
