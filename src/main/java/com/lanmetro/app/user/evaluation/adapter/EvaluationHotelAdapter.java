/*
 * Binds a list of hotel evaluations to list rows, each showing the hotel name, service,
 * environment and room texts, a star rating and an optional price. Callers fill the list through
 * setData or addData, and the list view then calls getView for each visible row. Rows are recycled
 * with a holder stored in the view's tag, so each bind resets every shown field for the current
 * item.
 */
package com.lanmetro.app.user.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.evaluation.info.EvaluationHotelInfo;

import java.util.ArrayList;

/**
 * The adapter for hotel
 *
 */
public class EvaluationHotelAdapter extends BaseAdapter{
	//The context
	private Context mContext;
	
	//All evaluation info
	private ArrayList<EvaluationHotelInfo> infos = new ArrayList<EvaluationHotelInfo>();
	
	public EvaluationHotelAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public EvaluationHotelInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder;
		// A new row is inflated and its child views are cached only when no recycled view is
		// passed in; otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			holder = new myHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_evaluation_hotel_item, null);

			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.hotelName = (TextView) convertView
					.findViewById(R.id.hotel_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.service = (TextView) convertView
					.findViewById(R.id.evaluation_service);
			holder.environment = (TextView) convertView
					.findViewById(R.id.evaluation_environment);
			holder.room = (TextView) convertView.findViewById(R.id.evaluation_room);
			holder.bar = (RatingBar) convertView.findViewById(R.id.rank);
			convertView.setTag(holder);
		} else {
			holder = (myHolder) convertView.getTag();
		}

		EvaluationHotelInfo hotelInfo = infos.get(position);

		// The picture is not shown yet
		if (hotelInfo.imgUrl != null && !hotelInfo.imgUrl.isEmpty()) {
		}

		// The hotel name comes from the info's shopName field.
		holder.service.setText(hotelInfo.service);
		holder.hotelName.setText(hotelInfo.shopName);
		holder.environment.setText(hotelInfo.environment);
		holder.room.setText(hotelInfo.room);
		holder.bar.setRating(hotelInfo.star);
		// Every row first gets an empty price, so a recycled row never keeps the previous
		// hotel's price. It is replaced below when totalPrice is non-empty.
		holder.price.setText("");
		if(hotelInfo.totalPrice != null && !hotelInfo.totalPrice.equals(""))
		{
			holder.price.setText(mContext.getString(
					R.string.trading_discount_price, hotelInfo.totalPrice));
		}
		return convertView;
	}
	
	/**
	 * Clears and refills the rows from mInfos, which must not be null. The caller must then call
	 * notifyDataSetChanged so the list redraws.
	 */
	public void setData( ArrayList<EvaluationHotelInfo> mInfos)
	{
		infos.clear();
		infos.addAll(mInfos);
	}

	/**
	 * Adds rows after the current ones, for example the next page of results. The list is not
	 * notified here either.
	 */
	public void addData(ArrayList<EvaluationHotelInfo> mInfos)
	{
		infos.addAll(mInfos);
	}
	
	/**
	 * Holds the looked-up child views of one row so getView need not search the layout on every
	 * bind.
	 */
	private class myHolder {
		private ImageView pic;
		private TextView hotelName;
		private TextView service;
		private TextView environment;
		private TextView room;
		private RatingBar bar;
		private TextView price;
	}

}
