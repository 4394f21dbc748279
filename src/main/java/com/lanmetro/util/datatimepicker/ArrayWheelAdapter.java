/*
 * Serves array elements to the wheel as strings, limited to the first length items. It also
 * reports the widest rendered text, which the wheel uses when it measures itself.
 */
package com.lanmetro.util.datatimepicker;

import android.text.TextPaint;

/**
 * @Title: ArrayWheelAdapter.java
 * @Description: 数组数据的滑轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;
	private int length;

	/**
	 * @param items: 要显示的数据
	 * @param length: 显示的项数（不超过数组长度）
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		// Capped so that indexes stay inside the array: 10 items with a length of 12 gives 10.
		this.length = Math.min(length, items.length);
	}

	@Override
	public String getItem(int id) {
		if (id >= 0 && id < length) {
			return String.valueOf(items[id]);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return length;
	}

	@Override
	public int getMaximumLength(TextPaint textPaint) {
		float max = 0;
		for (int i = 0; i < length; i++) {
			// The width is rounded up, so the widest text is never cut off.
			max = Math.max(max, textPaint.measureText(getItem(i)));
		}
		return (int) Math.ceil(max);
	}
}
