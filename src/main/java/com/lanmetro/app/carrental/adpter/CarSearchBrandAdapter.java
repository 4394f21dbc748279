/*
 * Lists brand groups in the order of the keys array. Each row shows its key as a title and up to
 * four strings from the map's list for that key. getItem returns that list, and getView shows as
 * many of the four text fields as the list has entries.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.List;
import java.util.Map;

public class CarSearchBrandAdapter extends BaseAdapter {
	private Map<String, List<String>> date;
	private String[] keys;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by every getView call and reassigned on each one.
	 */
	private ViewHolder holder;

	public CarSearchBrandAdapter(Context context, String[] keys,
			Map<String, List<String>> date) {
		this.context = context;
		this.keys = keys;
		this.date = date;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The row count follows keys alone, so map entries whose key is not in the array never
		// appear.
		return keys.length;
	}

	@Override
	public Object getItem(int position) {
		// The map must hold a non-null list for every key, because getView calls size() on it.
		return date.get(keys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_car_search_brand, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.brand_title);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(holder);
		}
		holder.title.setText(keys[position]);
		// a recycled row may have hidden some of the fields
		holder.tv1.setVisibility(View.VISIBLE);
		holder.tv2.setVisibility(View.VISIBLE);
		holder.tv3.setVisibility(View.VISIBLE);
		holder.tv4.setVisibility(View.VISIBLE);
		// Entries fill tv1 to tv4 in order and the unused fields are hidden; for example, a list
		// of two sets tv1 and tv2 and hides tv3 and tv4.
		if (date.get(keys[position]).size() == 0) {
			// Hidden fields may still hold text from a recycled row, but that text stays out of
			// view.
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.GONE);
			holder.tv3.setVisibility(View.GONE);
			holder.tv4.setVisibility(View.GONE);
		} else if (date.get(keys[position]).size() == 1) {
			holder.tv1.setText(date.get(keys[position]).get(0));
			holder.tv2.setVisibility(View.GONE);
			holder.tv3.setVisibility(View.GONE);
			holder.tv4.setVisibility(View.GONE);
		} else if (date.get(keys[position]).size() == 2) {
			holder.tv1.setText(date.get(keys[position]).get(0));
			holder.tv2.setText(date.get(keys[position]).get(1));
			holder.tv3.setVisibility(View.GONE);
			holder.tv4.setVisibility(View.GONE);
		} else if (date.get(keys[position]).size() == 3) {
			holder.tv1.setText(date.get(keys[position]).get(0));
			holder.tv2.setText(date.get(keys[position]).get(1));
			holder.tv3.setText(date.get(keys[position]).get(2));
			holder.tv4.setVisibility(View.GONE);
		} else if (date.get(keys[position]).size() >= 4) {
			holder.tv1.setText(date.get(keys[position]).get(0));
			holder.tv2.setText(date.get(keys[position]).get(1));
			holder.tv3.setText(date.get(keys[position]).get(2));
			holder.tv4.setText(date.get(keys[position]).get(3));
		}

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView tv1, tv2, tv3, tv4;
	}

}
