/*
 * A RadioGroup that places its children left to right in rows and starts a new row when the next
 * child would pass the inner width. onMeasure and onLayout walk the children with the same wrap
 * rule, skip GONE children and count margins. Layout therefore puts children in the rows that
 * measure counted, as long as the final width matches the measured width. The height is the sum of
 * each row's tallest child plus padding.
 */
package com.lanmetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 按钮按内容宽度从左到右排列、排满一行自动换行的 RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, a very large width is used so nothing wraps. A quarter of
			// Integer.MAX_VALUE leaves room to add padding and widths without overflow.
			maxWidth = Integer.MAX_VALUE >> 2;
		}
		int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// 子项按内容宽度测量，最宽为一整行
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 check puts a child wider than the row on a row of its own instead of
			// opening an empty row first. For example, with an inner width of 300 and children
			// 120, 120 and 100 wide, 240 fits but 340 does not, so the third child starts row two
			// and widest stays 240.
			if (x > 0 && x + w > contentWidth) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			widest = Math.max(widest, x);
			rowHeight = Math.max(rowHeight, h);
		}
		// Adds the last row, which the loop never closes.
		height += rowHeight;
		int width = widest + getPaddingLeft() + getPaddingRight();
		// resolveSize keeps the spec's size under EXACTLY and caps the wanted size at it under
		// AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > 0 && x + w > contentWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			// Left padding and the left margin offset each child inside its slot; y already
			// includes the top padding.
			int left = getPaddingLeft() + x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
