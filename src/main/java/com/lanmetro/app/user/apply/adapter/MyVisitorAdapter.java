/*
 * Supplies list rows for MyVisitorInfo entries, each showing its date, number, park cost and
 * status name. setVisitorInfos replaces the list that the framework reads through getCount,
 * getItem and getView. The TextViews of each row are looked up once and cached in a ViewHolder on
 * the view tag.
 */
package com.lanmetro.app.user.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.apply.info.MyVisitorInfo;

import java.util.ArrayList;

public class MyVisitorAdapter extends BaseAdapter {
	private ArrayList<MyVisitorInfo> mInfos;
	private Context mContext;

	public MyVisitorAdapter(Context context) {
		mInfos = new ArrayList<MyVisitorInfo>();
		mContext = context;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	/**
	 * Returns the typed MyVisitorInfo. The position must be within 0..getCount()-1.
	 */
	@Override
	public MyVisitorInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_myvisitor_item, null);
			holder.visit_time = (TextView) convertView
					.findViewById(R.id.visit_time);
			holder.visit_num = (TextView) convertView
					.findViewById(R.id.visit_num);
			// The price field is tied to the stop_car_price view, and fillDataToView fills it from
			// parkCost.
			holder.price = (TextView) convertView
					.findViewById(R.id.stop_car_price);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyVisitorInfo info = mInfos.get(position);
		fillDataToView(holder, info);
		return convertView;
	}

	/**
	 * Clears and then copies, so the adapter shows exactly the given entries.
	 */
	public void setVisitorInfos(ArrayList<MyVisitorInfo> infos) {
		mInfos.clear();
		mInfos.addAll(infos);
	}

	private void fillDataToView(ViewHolder holder, MyVisitorInfo info) {
		holder.visit_time.setText(info.date);
		holder.visit_num.setText(info.num);
		holder.price.setText(info.parkCost);
		// status must be non-null. Its name string is shown, not the MapInfo itself.
		holder.status.setText(info.status.name);
	}

	private class ViewHolder {
		public ImageView img;
		public TextView price;
		public TextView status;
		public TextView visit_num;
		public TextView visit_time;
	}
}
