package com.lanmetro.util.pulltorefresh.library.internal;

import android.view.View;

/**
 * Two empty-view setters: one skips the AdapterView isEmpty() check, one does not.
 */
public interface EmptyViewMethodAccessor {
	
	/**
	 * Calls PullToRefreshBase's setEmptyView() method to suppress AdapterView's isEmpty() check
	 * 
	 * @param emptyView - View to set
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Calls PullToRefreshBase's setEmptyView() method.
	 * 
	 * @param emptyView - View to set
	 */
	public void setEmptyView(View emptyView);

}
