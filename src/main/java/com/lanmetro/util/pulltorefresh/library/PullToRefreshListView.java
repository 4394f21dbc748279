/*
 * Extends the library's PullToRefreshListView with a reusable empty view and a long-press hook.
 */
package com.lanmetro.util.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.lanmetro.util.EmptyView;

/**
 * Android-PullToRefresh 2.1.1 的 PullToRefreshListView，另加“无数据”空视图与长按监听
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView {

	private View mDefaultEmptyView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 把 EmptyView 的“无数据”提示设为列表的空视图；多次调用只建一次
	 */
	public void setDefaultEmptyView(Context context) {
		// The first call builds the view through EmptyView and keeps it; later calls attach that
		// same view again with setEmptyView.
		if (mDefaultEmptyView == null) {
			mDefaultEmptyView = EmptyView.showListViewEmptyView(context, getRefreshableView());
		} else {
			setEmptyView(mDefaultEmptyView);
		}
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		// Set on the inner ListView, which is the view that holds the items.
		getRefreshableView().setOnItemLongClickListener(listener);
	}
}
