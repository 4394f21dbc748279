/*
 * Turns a ViewPager into a vertical pager by changing both drawing and input. Each page's
 * transform cancels its horizontal slot offset and moves the page vertically, and only then runs
 * any caller transformer. Before ViewPager sees a touch event, its x and y are swapped in
 * proportion to the view's size.
 */
package com.lanmetro.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面按纵向排布，触摸的横纵坐标互换；
 * 调用方的 PageTransformer 在纵向变换之后执行
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installs the vertical transform even if no caller ever sets a transformer.
		setPageTransformer(true, null);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
		super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// 抵消横向位置，改为纵向
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
				if (transformer != null) {
					transformer.transformPage(page, position);
				}
			}
		});
	}

	/** 横纵坐标互换 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Maps fractions across the two axes: on a 1080x1920 view, a touch at (540, 480) becomes
		// (270, 960).
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// The event is changed in place and still goes on to the child views when it is not
		// intercepted, so its coordinates are swapped back.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
