/*
 * Shows the gearbox choices in the shared filter list page and reports the chosen ids. The
 * constructor inflates the page, creates a TabShowStateController for it and starts the gear
 * request. That request's success builds the CarGearAdapter that holds the choices, and until then
 * getReturnData gives an empty list. bindTab and onShow pass straight through to the controller.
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
import com.lanmetro.app.carrental.adpter.CarGearAdapter;
import com.lanmetro.app.carrental.info.GearInfo;
import com.lanmetro.netapi.car.CarGearRequest;

import java.util.ArrayList;

/**
 * Gearbox filter page: several gear ids may be chosen. The context must be a BaseActivity.
 */
public class GearView extends FrameLayout {
	private ListView gearList;
	/**
	 * Built once the gear list has arrived, since CarGearAdapter copies its list.
	 */
	private CarGearAdapter adapter;
	private BaseActivity mContext;
	private View mainView;
	private TabShowStateController stateController;

	public GearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException for any other context.
		this.mContext = (BaseActivity) context;
		init();
	}

	private void init() {
		// Same list page as the price and type filters.
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.view_car_price_condition, null);
		addView(mainView);
		gearList = (ListView) mainView.findViewById(R.id.price_option_list);
		stateController = new TabShowStateController(this);
		requestData();
	}

	private CarGearAdapter.GearOnClick gearOnClick = new CarGearAdapter.GearOnClick() {
		@Override
		public void setClick(GearInfo data) {
		}
	};

	/**
	 * 获取变速箱列表
	 */
	private void requestData() {
		CarGearRequest request = new CarGearRequest(mContext,
				new CarGearRequest.OnCarGearListener() {
					@Override
					public void onSuccess(ArrayList<GearInfo> infos) {
						// Each success builds a new adapter, so ids chosen in an earlier one are
						// not carried over.
						adapter = new CarGearAdapter(mContext, infos, new GearInfo(), gearOnClick);
						gearList.setAdapter(adapter);
					}

					@Override
					public void onFail(String msg) {
						// A failure leaves the list without an adapter, so getReturnData keeps
						// returning an empty list.
						Log.e("Request", "CarGearRequest Fail : " + msg);
					}
				});
		request.startRequest();
	}

	/**
	 * The chosen gear ids; empty, never null, before the list has arrived.
	 */
	public ArrayList<String> getReturnData() {
		if (adapter == null) {
			return new ArrayList<String>();
		}
		return adapter.getSelectIds();
	}

	public void bindTab(int index, TextView tab, View line) {
		// The controller shows this view only while the shown index equals this index.
		stateController.bindTab(index, tab, line);
	}

	public void onShow(int state) {
		stateController.onShow(state);
	}
}
