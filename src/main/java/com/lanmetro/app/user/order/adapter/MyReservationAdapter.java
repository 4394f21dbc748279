/*
 * Shows a list of strings, one label per row, and recycles rows with the TextView kept as the row
 * tag. setReservationInfo copies the given strings into the adapter's own list and does not
 * refresh.
 */
package com.lanmetro.app.user.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.ArrayList;

/**
 * List of the reservation categories, one label per row.
 */
public class MyReservationAdapter extends BaseAdapter {

	private ArrayList<String> mInfos = new ArrayList<String>();
	private Context mContext;

	public MyReservationAdapter(Context context) {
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
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_my_reservation_item, null);
			name = (TextView) convertView.findViewById(R.id.reservation_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(mInfos.get(position));
		return convertView;
	}

	/**
	 * Replaces all rows; the caller must notify.
	 */
	public void setReservationInfo(ArrayList<String> infos) {
		mInfos.clear();
		// infos must not be null. Later changes to it are not seen, because its strings are
		// copied.
		mInfos.addAll(infos);
	}
}
