/*
 * Binds a hotel's rooms to list rows showing thumbnail, room name, breakfast text, a wifi marker,
 * bed type, price and a booking-status badge. setDetailInfos replaces the list without notifying
 * the list view. getView reuses recycled rows through the holder in their tag and calls
 * fillDateToView for the room at that position. Each flag is compared with "1" to choose a text or
 * a visibility.
 */
package com.lanmetro.app.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.hotel.info.RoomInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class HotelDetailAdapter extends BaseAdapter {

	private ArrayList<RoomInfo> mDetailInfos = new ArrayList<RoomInfo>();
	private final String YES = "1";
	private Context mContext;
	
	public HotelDetailAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mDetailInfos.size();
	}

	/**
	 * Returns RoomInfo rather than Object, so callers get the room without a cast.
	 */
	@Override
	public RoomInfo getItem(int position) {
		return mDetailInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailHolder holder;
		if (convertView == null) {
			holder = new DetailHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_list_item, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.has_breakfast = (TextView) convertView.findViewById(R.id.has_breakfast);
			holder.has_wifi = (TextView) convertView.findViewById(R.id.has_wifi);
			holder.bed = (TextView) convertView.findViewById(R.id.bed);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.status = (TextView) convertView.findViewById(R.id.book_status);
			convertView.setTag(holder);
		}else {
			holder = (DetailHolder) convertView.getTag();
		}
		
		RoomInfo info = mDetailInfos.get(position);
		fillDateToView(info, holder);
		
		return convertView;
	}
	
	public void setDetailInfos(ArrayList<RoomInfo> infos) {
		this.mDetailInfos.clear();
		this.mDetailInfos.addAll(infos);
	}

	/**
	 * Each view is written on every bind, since recycled rows carry the previous room's text and
	 * visibility. hasBreakfast, hasWifi and bedType must be non-null because they are
	 * dereferenced.
	 */
	private void fillDateToView(RoomInfo info, DetailHolder holder) {
		ImgCacheUtil.getInstance().setImage(holder.thumbnail, info.imgUrl);
		holder.type.setText(info.name);
		if (info.hasBreakfast.equals(YES)) {
			holder.has_breakfast.setText(R.string.has_breakfast);
		} else {
			holder.has_breakfast.setText(R.string.no_breakfast);
		}
		if (info.hasWifi.equals(YES)) {
			holder.has_wifi.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the row closes the gap where the wifi marker would
			// be.
			holder.has_wifi.setVisibility(View.GONE);
		}
		holder.bed.setText(info.bedType.name);
		// The badge gets the same background for every room; nothing in RoomInfo changes it.
		holder.status.setBackgroundResource(R.drawable.round_rect_bkg_green_translate);
		TextStyleFormatUtil.formatPriceStyle(holder.price, info.price);
		
	}
	
	private class DetailHolder {
		public ImageView thumbnail;
		public TextView type;
		public TextView has_breakfast;
		public TextView has_wifi;
		public TextView bed;
		public TextView price;
		public TextView status;
	}

}
