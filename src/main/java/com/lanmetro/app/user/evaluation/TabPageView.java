/*
 * Base for the evaluation tab pages. It holds the paging state (page, totalPage, pullType), the
 * selected filterId and the id-to-name filters map that subclasses update in requestData, plus the
 * tab's indicator line.
 */
package com.lanmetro.app.user.evaluation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TabPageView extends FrameLayout {

	protected static final int TYPE_REFRESH = 1;
	protected static final int TYPE_LOAD = 0;
	protected int page;
	protected int totalPage;
	protected int pullType = TYPE_LOAD;
	private int index;
	private View lineView;
	protected int filterId;
	protected HashMap<Integer, String> filters = new HashMap<Integer, String>();

	public TabPageView(Context context) {
		super(context);
	}

	public abstract void requestData();

	public void bindTab(int i, View lineView) {
		this.index = i;
		this.lineView = lineView;
	}

	/**
	 * bindTab must be called first, because this dereferences lineView.
	 */
	public void show(int index) {
		if (index == this.index) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets refresh state and the id whose name matches, but sends no request, so the caller must
	 * call requestData afterwards. No match leaves the state unchanged. If names repeat, the last
	 * key visited wins.
	 */
	public void onFilterClick(String filterName) {
		for (Integer key : filters.keySet()) {
			if (filters.get(key).equals(filterName)) {
				pullType = TYPE_REFRESH;
				page = 0;
				filterId = key;
			}
		}
	}

	/**
	 * The names come out in HashMap iteration order.
	 */
	public ArrayList<String> getFilters() {
		ArrayList<String> result = new ArrayList<String>();
		for (Integer key : filters.keySet()) {
			result.add(filters.get(key));
		}
		return result;
	}

}
