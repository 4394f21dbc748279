/*
 * Backs the list of cost rows on the order confirmation: setData stores a copy of the rows, and
 * getView fills a recycled row with the cost name and formatted price, with its two text views
 * cached in a ViewHolder tag.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.CarOrderConfirmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cost rows of the order confirmation: the cost's name and its price.
 */
public class CarOrderConfirmAdapter extends BaseAdapter {
	private Context mContext;
	private List<CarOrderConfirmInfo> infos = new ArrayList<CarOrderConfirmInfo>();

	public CarOrderConfirmAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Replaces the rows; the caller notifies.
	 */
	public void setData(List<CarOrderConfirmInfo> list) {
		// A copy, so the caller's list may change freely afterwards; a null list throws
		// NullPointerException.
		infos = new ArrayList<CarOrderConfirmInfo>(list);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root the row layout's own root layout parameters are dropped and the
			// list supplies its defaults.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_car_order_confirm_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.cost_name);
			holder.price = (TextView) convertView.findViewById(R.id.cost_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarOrderConfirmInfo info = infos.get(position);
		holder.name.setText(info.name);
		// Uses the rmb_price string resource with the price text as its argument.
		holder.price.setText(mContext.getString(R.string.rmb_price, info.price));
		return convertView;
	}

	class ViewHolder {
		TextView name, price;
	}
}
