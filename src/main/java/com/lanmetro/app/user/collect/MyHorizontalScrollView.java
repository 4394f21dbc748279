/*
 * A HorizontalScrollView with one switch, setCanScroll, that turns off all of its own drag
 * handling. When the switch is off, it neither intercepts nor consumes touches and reports that it
 * cannot scroll, so events go to its children or its parent.
 */
package com.lanmetro.app.user.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Root of a collected goods or shops row: sliding it left shows the delete button beside the
 * row's content. While scrolling is switched off (edit mode) it takes no drag, so touches go to
 * the row's content.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	private boolean mCanScroll = true;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		mCanScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mCanScroll) {
			// Not intercepting lets the children receive the whole gesture.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mCanScroll) {
			// Returning false leaves the event to the parent.
			return false;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Also tells a parent pager that this row will not take the drag.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		return mCanScroll && super.canScrollHorizontally(direction);
	}
}
