package com.lanmetro.util.datatimepicker;

/**  
 * @Title: OnWheelChangedListener.java
 * @Description: 滑轮滚动改变监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 滑轮改变
	 * 
	 * @param wheel: 响应该事件的滑轮
	 * @param oldValue
	 * @param newValue
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
