/*
 * A ViewPager that adds no behaviour; its constructor exists only so the layout can inflate it
 * with attributes.
 */
package com.lanmetro.app.user.collect;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the collected-goods screen (all / disabled goods), declared in
 * activity_collected_goods. A row that can still slide sideways keeps the drag, as ViewPager's
 * own canScroll check gives it.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
