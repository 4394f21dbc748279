/*
 * Binds hotel summaries to list rows showing thumbnail, name, address, a satisfaction label, a
 * price and a row of service icons. setHotelInfo replaces the list and setMoreHotelInfo appends to
 * it. getView reuses a recycled row via the holder in its tag and passes the item to
 * fillDataToView. That method sets every field and shows or hides each service icon by comparing a
 * flag string with "1". Neither setter notifies the list view, so callers refresh it themselves.
 */
package com.lanmetro.app.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.hotel.info.HotelInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class HotelAdapter extends BaseAdapter{
	
	private ArrayList<HotelInfo> mInfos = new ArrayList<HotelInfo>();
	/**
	 * Flag value that shows a service icon; any other string hides it.
	 */
	private final String YES = "1";
	private Context mContext;
	
	public HotelAdapter(Context context) {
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
		// The id is the position, so an item's id changes if items before it are removed by
		// setHotelInfo.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotleListHolder holder;
		if (convertView == null) {
			holder = new HotleListHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_hotel_item, null);
			holder.thumbnial = (ImageView) convertView.findViewById(R.id.thumbnial);
			holder.name =  (TextView) convertView.findViewById(R.id.name);
			holder.service = (LinearLayout) convertView.findViewById(R.id.service);
			holder.address =  (TextView) convertView.findViewById(R.id.address);
			holder.price =  (TextView) convertView.findViewById(R.id.price);
			holder.satisfactionDegree = (TextView) convertView.findViewById(R.id.satisfactionDegree);
			convertView.setTag(holder);
		}else {
			holder = (HotleListHolder) convertView.getTag();
		}
		
		HotelInfo info = mInfos.get(position);
		fillDataToView(info, holder);
		return convertView;
	}
	
	public void setHotelInfo(ArrayList<HotelInfo> infos) {
		this.mInfos.clear();
		this.mInfos.addAll(infos);
	}
	
	/**
	 * Appends without clearing, so existing rows keep their positions and the new items follow
	 * them.
	 */
	public void setMoreHotelInfo(ArrayList<HotelInfo> infos) {
		this.mInfos.addAll(infos);
	}

	/**
	 * Every view is written on each bind because a recycled row still holds the previous hotel's
	 * values.
	 */
	private void fillDataToView(HotelInfo info, HotleListHolder holder) {
		ImgCacheUtil.getInstance().setImage(holder.thumbnial, info.imgUrl);
		holder.name.setText(info.name);
		// The label is the satisfactionDegree string resource followed directly by the raw value,
		// with no separator added.
		holder.satisfactionDegree.setText(mContext.getResources().getString(R.string.satisfactionDegree) + info.satisfactionDegree);
		holder.address.setText(info.address);
		
		setServiceView(holder.service, info);
		
		TextStyleFormatUtil.formatPriceStyle(holder.price, info.lowestPrice);
	}
	
	/**
	 * Both branches are needed because a recycled row keeps the last visibility it was given. Each
	 * flag has equals called on it, so it must be non-null. The view ids do not follow the flag
	 * names: isBigRoom drives heart, hasMorningCall drives clock and hasParklot drives taxi.
	 */
	private void setServiceView(LinearLayout serviceView, HotelInfo info) {
		View breakfast = serviceView.findViewById(R.id.breakfast);
		if (info.hasBreakfast.equals(YES)) {
			breakfast.setVisibility(View.VISIBLE);
		} else {
			breakfast.setVisibility(View.GONE);
		}
		
		View heart = serviceView.findViewById(R.id.heart);
		if (info.isBigRoom.equals(YES)) {
			heart.setVisibility(View.VISIBLE);
		} else {
			heart.setVisibility(View.GONE);
		}
		
		View clock = serviceView.findViewById(R.id.clock);
		if (info.hasMorningCall.equals(YES)) {
			clock.setVisibility(View.VISIBLE);
		} else {
			clock.setVisibility(View.GONE);
		}
		
		View wifi = serviceView.findViewById(R.id.wifi);
		if (info.hasWifi.equals(YES)) {
			wifi.setVisibility(View.VISIBLE);
		} else {
			wifi.setVisibility(View.GONE);
		}
		
		View taxi = serviceView.findViewById(R.id.taxi);
		if (info.hasParklot.equals(YES)) {
			taxi.setVisibility(View.VISIBLE);
		} else {
			taxi.setVisibility(View.GONE);
		}
	}

	private class HotleListHolder {
		public ImageView thumbnial;
		public TextView name;
		public LinearLayout service;
		public TextView address;
		public TextView price;
		public TextView satisfactionDegree;
	}
}
