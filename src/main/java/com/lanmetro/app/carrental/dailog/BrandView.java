/*
 * Brand filter panel that inflates a pinned-header brand list with a letter index strip and
 * requests the brand list from the network. On success it builds the letter groups and their start
 * positions, then attaches the adapter. Tapping a letter on the strip scrolls to that group's
 * start position. Tab highlighting and visibility are delegated to a TabShowStateController that
 * the owning dialog binds.
 */
package com.lanmetro.app.carrental.dailog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.carrental.adpter.CarBrandAdapter;
import com.lanmetro.app.carrental.info.BrandInfo;
import com.lanmetro.netapi.car.CarBrandRequest;
import com.lanmetro.util.pinnedlistview.BladeView;
import com.lanmetro.util.pinnedlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BrandView extends FrameLayout {

	private PinnedHeaderListView brandList;
	private BladeView mLetter;
	private HashMap<String, Integer> mIndexer;
	private ArrayList<String> mLetterGroups;
	private HashMap<String, List<String>> mMap;
	private ArrayList<Integer> mPositions;
	private CarBrandAdapter brandAdapter;
	private BaseActivity mContext;
	public BrandView(Context context) {
		super(context);
		// The context must be a BaseActivity, since it is cast here and later used for the request
		// and the adapter.
		this.mContext = (BaseActivity) context;
		init();
	}

	public BrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (BaseActivity) context;
		init();
	}

	public BrandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = (BaseActivity) context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_car_band_condition, null);
		addView(view);
		brandList = (PinnedHeaderListView) view.findViewById(R.id.brand_list);
		mLetter = (BladeView) view.findViewById(R.id.letter_view);
		mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				// The letter is lower-cased before lookup. Before data arrives (mIndexer is null),
				// or for an unknown letter, the list stays where it is.
				Integer position = mIndexer == null ? null : mIndexer.get(s.toLowerCase(Locale.US));
				if (position != null) {
					brandList.setSelection(position);
				}
			}
		});
		// Created before requestData, so bindTab and onShow work whether or not the request has
		// answered.
		stateController = new TabShowStateController(this);
		requestData();
	}

	/**
	 * brandAdapter exists only after the brand request has succeeded.
	 */
	public ArrayList<String> getReturnData() {
		return brandAdapter.getSelectIds();
	}
	
	/**
	 * 获取车品牌列表
	 */
	private void requestData() {
		CarBrandRequest request = new CarBrandRequest(mContext,
				new CarBrandRequest.OnCarBrandRequestListener() {
					@Override
					public void onSuccess(LinkedList<BrandInfo> infos) {
						initInfoToView(infos);
					}
					@Override
					public void onFail(String msg) {
						Log.e("Request", "CarBrandRequest Fail : " + msg);
					}
				});
		request.startRequest();
	}

	protected void initInfoToView(LinkedList<BrandInfo> infos) {
		initData(infos);
		bindToView(infos);
	}

	/**
	 * Has no initializer, so the value assigned in init() is kept.
	 */
	private TabShowStateController stateController;

	private void bindToView(LinkedList<BrandInfo> infos) {
		brandAdapter = new CarBrandAdapter(mContext, infos, mLetterGroups,
				mPositions);
		brandList.setAdapter(brandAdapter);
		brandList.setOnScrollListener(brandAdapter);
		brandList.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(
				R.layout.pinnedlistview_head, brandList, false));
	}

	/**
	 * Collects brand names under each first-seen letter, sorts the letters, then gives each letter
	 * the running total of earlier group sizes as its start position. For example, letters b with
	 * 2 brands and a with 3 sort to a, b, giving a 0 and b 3. mIndexer and mPositions both hold
	 * these positions.
	 */
	private void initData(LinkedList<BrandInfo> infos) {
		mLetterGroups = new ArrayList<String>();
		mMap = new HashMap<String, List<String>>();
		mPositions = new ArrayList<Integer>();
		int position = 0;
		mIndexer = new HashMap<String, Integer>();
		for (int i = 0; i < infos.size(); i++) {
			String firstName = infos.get(i).letter;
			if (mLetterGroups.contains(firstName)) {
				mMap.get(firstName).add(infos.get(i).name);
			} else {
				mLetterGroups.add(firstName);
				ArrayList<String> list = new ArrayList<String>();
				list.add(infos.get(i).name);
				mMap.put(firstName, list);
			}
		}
		Collections.sort(mLetterGroups);
		for (int i = 0; i < mLetterGroups.size(); i++) {
			mIndexer.put(mLetterGroups.get(i), position);
			mPositions.add(position);
			position += mMap.get(mLetterGroups.get(i)).size();
		}
	}

	public void bindTab(int index, TextView tab, View line) {
		stateController.bindTab(index, tab, line);
	}

	public void onShow(int state) {
		stateController.onShow(state);
	}

}
