package com.lanmetro.util.datatimepicker;

/**   
 * @Title: OnWheelScrollListener.java
 * @Description: 滑轮滚动开始与结束监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始
	 * 
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束
	 * 
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}
