/*
 * Builds the 48 half-hour labels once and maps between labels, indexes and clock times. Every
 * index it returns or uses is clamped to 0..47.
 */
package com.lanmetro.util.pickerdialog;

import java.util.Calendar;

/**
 * 一天中每半小时一个时间点，"00:00" 到 "23:30" 共 48 个
 */
public class HalfHourTimeGenerator {

	private static final int COUNT = 48;
	private String[] halfHours = new String[COUNT];

	public HalfHourTimeGenerator() {
		for (int i = 0; i < COUNT; i++) {
			// Index i is hour i / 2 with minute 0 or 30, so index 3 gives "01:30".
			halfHours[i] = String.format("%02d:%02d", i / 2, (i % 2) * 30);
		}
	}

	public String[] getHalfHourArray() {
		// Returns the internal array itself, so writing to it changes later lookups.
		return halfHours;
	}

	public String getHalfHourByIndex(int index) {
		return halfHours[clamp(index)];
	}

	/**
	 * 时间文字（"H:mm" 或 "HH:mm"）所在的半小时下标，不在半点的时间向前取整；
	 * 无法解析时返回当前时间的下标
	 */
	public int getHalfHourIndex(String time) {
		if (time != null) {
			String[] parts = time.trim().split(":");
			if (parts.length >= 2) {
				try {
					int hour = Integer.parseInt(parts[0].trim());
					int minute = Integer.parseInt(parts[1].trim());
					// "9:45" gives 9 * 2 + 1 = 19, and "25:00" gives 50, which is clamped to 47.
					// Any parts after the minutes are ignored.
					return clamp(hour * 2 + (minute >= 30 ? 1 : 0));
				} catch (NumberFormatException e) {
					// 落到下面返回当前时间
				}
			}
		}
		return getCurrentIndex();
	}

	/** 当前时间所在的半小时下标 */
	public int getCurrentIndex() {
		Calendar now = Calendar.getInstance();
		return clamp(now.get(Calendar.HOUR_OF_DAY) * 2 + (now.get(Calendar.MINUTE) >= 30 ? 1 : 0));
	}

	private int clamp(int index) {
		if (index < 0) {
			return 0;
		}
		return index >= COUNT ? COUNT - 1 : index;
	}
}
