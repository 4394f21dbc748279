/*
 * Builds a fixed array of 29 half-hour times once, in the constructor, and hands it to the picker
 * whole or by index.
 */
package com.lanmetro.app.park.dialog;

import java.util.Locale;

/**
 * The times until which a reserved stall is kept, "HH:mm" every half hour from 08:00 to 22:00,
 * for the keep-time picker.
 */
public class ParkKeepTimeGenerator {
	private String[] stores;

	public ParkKeepTimeGenerator() {
		// i runs from 0 to 28, so the last slot is 480 + 28 × 30 = 1320 minutes, which is 22:00; i
		// = 3 gives 570 minutes, which is 09:30.
		stores = new String[29];
		for (int i = 0; i < stores.length; i++) {
			int minutes = 8 * 60 + i * 30;
			stores[i] = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
		}
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public String[] getStoreRange() {
		return stores;
	}

	public String getSelectStoreByIndex(int postion) {
		return stores[postion];
	}
}
