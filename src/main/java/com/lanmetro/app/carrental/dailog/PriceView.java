/*
 * Shows the price ranges in the shared filter list page and keeps at most one choice. The adapter
 * is set up at once over an empty list that the price request later fills in place. Taps go
 * through priceOnClick, which toggles selectKey and hands it to the adapter. getReturnData gives
 * the chosen label, and bindTab and onShow pass through to the TabShowStateController.
 */
package com.lanmetro.app.carrental.dailog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.carrental.adpter.PriceOptionAdapter;
import com.lanmetro.app.carrental.info.CostInfo;
import com.lanmetro.netapi.car.CarPriceRequest;

import java.util.ArrayList;

/**
 * Price filter page: one price range may be chosen. The context must be a BaseActivity.
 */
public class PriceView extends FrameLayout {
	/**
	 * The label CarListActivity reads as "no price limit".
	 */
	private static final String NO_LIMIT = "不限";

	private ListView priceList;
	private PriceOptionAdapter adapter;
	private ArrayList<CostInfo> infos = new ArrayList<CostInfo>();
	private CostInfo selectKey = new CostInfo();
	private BaseActivity mContext;
	private View mainView;
	private TabShowStateController stateController;

	public PriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (BaseActivity) context;
		init();
	}

	private void init() {
		selectKey.name = NO_LIMIT;
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.view_car_price_condition, null);
		addView(mainView);
		priceList = (ListView) mainView.findViewById(R.id.price_option_list);
		adapter = new PriceOptionAdapter(mContext, infos, selectKey, priceOnClick);
		priceList.setAdapter(adapter);
		stateController = new TabShowStateController(this);
		requestData();
	}

	/**
	 * A tap chooses the range; a tap on the chosen range clears the choice.
	 */
	private PriceOptionAdapter.PriceOnClick priceOnClick = new PriceOptionAdapter.PriceOnClick() {
		@Override
		public void click(CostInfo info) {
			// Choices are matched by name, so tapping the chosen range, or any entry named "不限"
			// while nothing is chosen, resets to a fresh no-limit key.
			if (info.name.equals(selectKey.name)) {
				selectKey = new CostInfo();
				selectKey.name = NO_LIMIT;
			} else {
				selectKey = info;
			}
			// The key is handed over before notifying so the redrawn rows show the new choice.
			adapter.setKey(selectKey);
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 获取价格区间列表
	 */
	private void requestData() {
		CarPriceRequest request = new CarPriceRequest(mContext,
				new CarPriceRequest.OnCarPriceListener() {
					@Override
					public void onSuccess(ArrayList<CostInfo> info) {
						// Clearing first keeps a repeated success from duplicating rows; the list
						// object passed to the adapter in init is refilled here rather than
						// replaced.
						infos.clear();
						infos.addAll(info);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFail(String msg) {
						// A failure only logs; the page keeps its empty list.
						Log.e("Request", "CarPriceRequest Fail : " + msg);
					}
				});
		request.startRequest();
	}

	/**
	 * The chosen range label, or "不限" when none is chosen; never null.
	 */
	public String getReturnData() {
		return selectKey.name;
	}

	public void bindTab(int index, TextView tab, View line) {
		stateController.bindTab(index, tab, line);
	}

	public void onShow(int state) {
		stateController.onShow(state);
	}
}
