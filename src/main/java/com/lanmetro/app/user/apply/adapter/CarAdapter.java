/*
 * Supplies list rows built from CarInfo entries, each showing its number, start and stop times,
 * hours and a cost formatted through the rmb_price string. setCarInfos fills the adapter's own
 * list, which the framework then reads by position through getCount and getView. Each row view is
 * inflated once and reused, with its TextViews cached in a ViewHolder on the view tag, so a
 * recycled row is only rebound.
 */
package com.lanmetro.app.user.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.apply.info.CarInfo;

import java.util.ArrayList;

public class CarAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list: setCarInfos copies entries into it rather than keeping the
	 * caller's list.
	 */
	private ArrayList<CarInfo> mInfos;
	private Context mContext;
	
	public CarAdapter(Context context) {
		mInfos = new ArrayList<CarInfo>();
		mContext = context;
	}
	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views cached. Otherwise the holder stored in the tag is reused.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cardetail_item,null);
			holder.license =(TextView) convertView.findViewById(R.id.license);
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.timelen = (TextView) convertView.findViewById(R.id.time_len);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.endTime = (TextView) convertView.findViewById(R.id.stop_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CarInfo info = mInfos.get(position);
		fillDataToView(holder, info);
		return convertView;
	}
	/**
	 * Clears before copying, so each call replaces the rows instead of appending. The widget shows
	 * the change only after notifyDataSetChanged.
	 */
	public void setCarInfos(ArrayList<CarInfo> infos){
		mInfos.clear();
		mInfos.addAll(infos);
	}
	private void fillDataToView(ViewHolder holder, CarInfo info){
		holder.license.setText(info.no);
		holder.startTime.setText(info.stayTimeStart);
		holder.endTime.setText(info.stayTimeEnd);
		holder.timelen.setText(info.hours);
		holder.price.setText(mContext.getString(R.string.rmb_price, info.cost));
	}
	private class ViewHolder{
		public TextView license;
		public TextView startTime;
		public TextView timelen;
		public TextView price;
		public TextView endTime;
	}
}
