/*
 * Shows a list of coupon categories inside a FrameLayout. The constructor inflates the layout,
 * finds its list, attaches a CouponTypeAdapter and a tap handler, and then fills the adapter with
 * nine hardcoded entries. Tapping any row opens CouponDetailActivity with no extras, so every row
 * leads to the same screen.
 */
package com.lanmetro.app.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lanmetro.R;
import com.lanmetro.app.coupon.adapter.CouponTypeAdapter;
import com.lanmetro.app.coupon.info.CouponTypeItemInfo;

import java.util.ArrayList;

public class CouponTypeView extends FrameLayout {

	private ListView mList;
	private CouponTypeAdapter adapter;
	private View mainView;
	/**
	 * Starts the activity through mContext from the enclosing view; the row position and id are
	 * not read.
	 */
	private OnItemClickListener clickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(mContext, CouponDetailActivity.class);
			mContext.startActivity(intent);
		}
	};
	/**
	 * Owned here and handed to the adapter by setTypeInfos at the end of SetData.
	 */
	private ArrayList<CouponTypeItemInfo> infos;

	private Context mContext;

	public CouponTypeView(Context context) {
		super(context);
		infos = new ArrayList<CouponTypeItemInfo>();
		mContext = context;
		init();
	}

	/**
	 * Must run after init has inflated mainView, because it searches that view tree for the list.
	 */
	private void findView() {
		mList = (ListView) mainView.findViewById(R.id.type_list);

	}

	private void initView() {
		adapter = new CouponTypeAdapter(mContext);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(clickListener);
	}

	/**
	 * Each of the three loop passes adds the same three entries, which gives nine rows that share
	 * one drawable resource. It needs the adapter that initView created.
	 */
	private void SetData() {
		CouponTypeItemInfo info = null;
		for (int i = 0; i < 3; i++) {
			info = new CouponTypeItemInfo();
			info.image = getResources().getDrawable(R.drawable.test_dinner_three);
			info.title = "天天烧烤";
			info.description = "多款没事特价，低至3元";
			info.useNum = "2";
			info.downNum = "3万";
			infos.add(info);
			
			info = new CouponTypeItemInfo();
			info.image =getResources().getDrawable(R.drawable.test_dinner_three);
			info.title = "米尔披萨";
			info.description = "午餐8.8折，送30元低价优惠券，多买多送";
			info.useNum = "2";
			info.downNum = "3万";
			infos.add(info);
			
			info = new CouponTypeItemInfo();
			info.image =getResources().getDrawable(R.drawable.test_dinner_three);
			info.title = "阿三骨头煲";
			info.description = "前二十名送水果，前十名5.5折";
			info.useNum = "2";
			info.downNum = "3万";
			infos.add(info);
		}
		adapter.setTypeInfos(infos);
	}

	/**
	 * The order matters: inflate and add the layout, find the list inside it, build the adapter,
	 * and only then load data into that adapter.
	 */
	private void init() {
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_coupon_type, null);
		this.addView(mainView);
		findView();
		initView();
		SetData();
	}
}
