/*
 * Car-type filter panel that inflates a list layout, attaches a type adapter and requests the
 * available types from the network, replacing the adapter's data on success. The adapter reports
 * selection changes through a listener that copies them into the list returned by getReturnData.
 * Tab visibility is handled by a TabShowStateController that the owning dialog binds.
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
import com.lanmetro.app.carrental.adpter.CarTypeAdapter;
import com.lanmetro.app.carrental.info.TypeInfo;
import com.lanmetro.netapi.car.CarTypeRequest;

import java.util.ArrayList;
import java.util.List;

public class CarTypeView extends FrameLayout {
	private ListView typeList;
	private CarTypeAdapter adapter;
	private ArrayList<TypeInfo> infos = new ArrayList<TypeInfo>();
	private BaseActivity mContext;
	private View mainView;
	
	public CarTypeView(Context context) {
		super(context);
		this.mContext = (BaseActivity) context;
		init();
	}

	public CarTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (BaseActivity) context;
		init();
	}

	public CarTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = (BaseActivity) context;
		init();
	}

	private void init() {
		this.mainView = LayoutInflater.from(mContext).inflate(
				R.layout.view_car_price_condition, null);
		addView(mainView);
		findView();
	}

	/**
	 * These field initializers run before the constructor body calls init(), so the listener is
	 * already set when findView passes it to the adapter.
	 */
	private ArrayList<String> typeReturnData = new ArrayList<String>();
	CarTypeAdapter.OnCarTypeReturnListener listener = new CarTypeAdapter.OnCarTypeReturnListener() {
		@Override
		public void typeReturnData(List<String> selectInfo) {
			// Cleared and then refilled, so the list equals the most recent selection the adapter
			// reported.
			typeReturnData.clear();
			typeReturnData.addAll(selectInfo);
		}
	};

	private void findView() {
		typeList = (ListView) mainView.findViewById(R.id.price_option_list);
		adapter = new CarTypeAdapter(mContext, listener);
		typeList.setAdapter(adapter);
		stateController = new TabShowStateController(this);
		requestData();
	}

	
	/**
	 * 获取车汽车类型
	 */
	private void requestData() {
		CarTypeRequest request = new CarTypeRequest(mContext,
				new CarTypeRequest.OnCarTypeListener() {
					@Override
					public void onSuccess(ArrayList<TypeInfo> info) {
						// Replaces rather than appends, so a repeated response does not duplicate
						// types.
						infos.clear();
						infos.addAll(info);
						adapter.setTypeInfos(infos);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "CarTypeRequest Fail : " + msg);
					}
				});
		request.startRequest();
	}

	public ArrayList<String> getReturnData() {
		// Returns the live list, which later selections keep rewriting.
		return typeReturnData;
	}

	private TabShowStateController stateController;

	public void bindTab(int index, TextView tab, View line) {
		stateController.bindTab(index, tab, line);
	}

	public void onShow(int state) {
		stateController.onShow(state);
	}
}
