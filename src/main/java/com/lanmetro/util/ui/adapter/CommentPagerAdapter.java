package com.lanmetro.util.ui.adapter;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按页显示一组现成视图的 PagerAdapter
 */
public class CommentPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViews = new ArrayList<View>();

	public CommentPagerAdapter(ArrayList<View> views) {
		if (views != null) {
			mViews.addAll(views);
		}
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
