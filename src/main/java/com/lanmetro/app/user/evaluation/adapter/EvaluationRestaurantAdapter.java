/*
 * Binds a list of restaurant evaluations to list rows, each showing the restaurant name, service,
 * environment and taste texts, a star rating and the average cost. Callers fill the list through
 * setData or addData, and the list view then calls getView for each visible row. Rows are recycled
 * with a holder stored in the view's tag, and every shown field is set on each bind.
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
import com.lanmetro.app.user.evaluation.info.EvaluationRestaurantInfo;

import java.util.ArrayList;

/**
 * The adapter for restaurant
 *
 */
public class EvaluationRestaurantAdapter extends BaseAdapter{
	//The context
	private Context mContext;
	
	//All evaluation infos
	private ArrayList<EvaluationRestaurantInfo> infos = new ArrayList<EvaluationRestaurantInfo>();
	
	public EvaluationRestaurantAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public EvaluationRestaurantInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position as the id, so ids change when rows are replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder;
		// Inflating and looking up the views happen only for a fresh row; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {
			holder = new myHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_evaluation_restaurant_item, null);

			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.restaurantName = (TextView) convertView
					.findViewById(R.id.restaurant_name);
			holder.service = (TextView) convertView
					.findViewById(R.id.evaluation_service);
			holder.environment = (TextView) convertView
					.findViewById(R.id.evaluation_environment);
			holder.taste = (TextView) convertView.findViewById(R.id.evaluation_taste);
			holder.bar = (RatingBar) convertView.findViewById(R.id.rank);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (myHolder) convertView.getTag();
		}

		EvaluationRestaurantInfo userAnswer = infos.get(position);

		// The picture is not shown yet
		if (userAnswer.imgUrl != null && !userAnswer.imgUrl.isEmpty()) {
		}

		holder.service.setText(userAnswer.service);
		// The restaurant name shown is the info's shopName.
		holder.restaurantName.setText(userAnswer.shopName);
		holder.environment.setText(userAnswer.environment);
		holder.taste.setText(userAnswer.taste);
		holder.bar.setRating(userAnswer.star);
		// Unlike the hotel and goods rows, the price is always formatted, with averageCost filled
		// into the discount price string, so it needs no reset for recycled rows.
		holder.price.setText(mContext.getString(
				R.string.trading_discount_price, userAnswer.averageCost));
		return convertView;
	}
	
	/**
	 * Replaces all rows with mInfos. The caller must call notifyDataSetChanged afterwards so the
	 * list shows the new data.
	 */
	public void setData( ArrayList<EvaluationRestaurantInfo> mInfos)
	{
		infos.clear();
		infos.addAll(mInfos);
	}

	/**
	 * Appends rows after the existing ones without notifying the list.
	 */
	public void addData(ArrayList<EvaluationRestaurantInfo> mInfos)
	{
		infos.addAll(mInfos);
	}
	
	/**
	 * Caches one row's child views so each bind only sets their values.
	 */
	private class myHolder {
		private ImageView pic;
		private TextView restaurantName;
		private TextView service;
		private TextView environment;
		private TextView taste;
		private RatingBar bar;
		private TextView price;
	}

}
