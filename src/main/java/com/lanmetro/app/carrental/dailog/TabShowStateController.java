/*
 * Keeps one filter page in step with its tab: each onShow compares the shown index with the one
 * bindTab stored.
 */
package com.lanmetro.app.carrental.dailog;

import android.view.View;
import android.widget.TextView;

import com.lanmetro.R;

/**
 * Shows one filter page with its tab: the page and the tab's underline are visible and the tab
 * text highlighted only while the shown index is the page's own index.
 */
public class TabShowStateController {
	private View mPage;
	private TextView mTab;
	private View mLine;
	/**
	 * Stays -1 until bindTab runs, so onShow hides the page for any non-negative index.
	 */
	private int mIndex = -1;

	public TabShowStateController(View page) {
		mPage = page;
	}

	public void bindTab(int index, TextView tab, View line) {
		mIndex = index;
		mTab = tab;
		mLine = line;
	}

	public void onShow(int state) {
		boolean shown = state == mIndex;
		mPage.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (mLine != null) {
			// INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
			// shift.
			mLine.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
		}
		if (mTab != null) {
			mTab.setTextColor(mTab.getResources().getColor(
					shown ? R.color.select_option : R.color.no_select_option));
		}
	}
}
