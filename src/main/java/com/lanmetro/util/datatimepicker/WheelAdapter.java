package com.lanmetro.util.datatimepicker;

import android.text.TextPaint;

/**   
 * @Title: WheelAdapter.java
 * @Description: 数字转文字接口
 */
public interface WheelAdapter {
	/**
	 * 获取要返回的数据
	 * 
	 * @param id: 要得到的数所在数据中的位置
	 * @return 要返回的数据
	 */
	String getItem(int id);

	/**
	 * 传入要显示的项数目
	 * 
	 * @return 要显示的项数目
	 */
	int getItemsCount();

	/**
	 * 获得要显示的最长数据
	 * 
	 * @param textPaint
	 *            画笔
	 * @return 宽度
	 */
	int getMaximumLength(TextPaint textPaint);
}
