/*
 * A ListView that measures every row, so it takes its full content height inside a scrolling
 * parent.
 */
package com.lanmetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中的 ListView，高度为全部行的高度
 */
public class ListScrollView extends ListView {

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps the size in its low 30 bits, so MAX_VALUE >> 2 is the largest size
		// that fits; with AT_MOST the list measures all of its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
