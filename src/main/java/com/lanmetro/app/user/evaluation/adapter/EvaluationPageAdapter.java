/*
 * Adds nothing to TradingPagerApater; it only narrows the constructor to a list of TabPageView
 * pages.
 */
package com.lanmetro.app.user.evaluation.adapter;

import com.lanmetro.app.user.evaluation.TabPageView;
import com.lanmetro.app.user.trading.adapter.TradingPagerApater;

import java.util.ArrayList;

/**
 * Pager over the evaluation tabs (goods, restaurant, hotel): the view-list pager of
 * TradingPagerApater.
 */
public class EvaluationPageAdapter extends TradingPagerApater {

	public EvaluationPageAdapter(ArrayList<TabPageView> views) {
		super(views);
	}
}
