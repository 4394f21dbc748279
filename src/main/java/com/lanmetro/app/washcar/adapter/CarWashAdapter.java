/*
 * Backs a list view of car wash entries with an in-memory list of WasCarInfo. setDataInfos
 * replaces the contents, and addDataInfos appends a further page. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag and fills in the name, address and formatted price.
 * Neither data method calls notifyDataSetChanged, so the caller must do so after changing the
 * data.
 */
package com.lanmetro.app.washcar.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.washcar.info.WasCarInfo;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

/**
 * [Description] <洗车配置列表 >
 */
public class CarWashAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	/**
	 * getItem and getView index this list directly, so a position outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<WasCarInfo> mInfos = new ArrayList<WasCarInfo>();

	public CarWashAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return mInfos.size();
	}

	@Override
	public WasCarInfo getItem(int position) {

		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move when the list is replaced or changed.
		return position;
	}

	/**
	 * Appends after the existing entries. For example, 10 entries plus a page of 10 gives a count
	 * of 20.
	 */
	public void addDataInfos(ArrayList<WasCarInfo> infos) {
		mInfos.addAll(infos);
	}

	/**
	 * Clearing first means an empty list passed in leaves the adapter with a count of 0.
	 */
	public void setDataInfos(ArrayList<WasCarInfo> infos) {
		mInfos.clear();
		mInfos.addAll(infos);
	}

	private void fillDataToView(ViewHolder holder, WasCarInfo info) {
		holder.name.setText(info.name);
		holder.address.setText(info.address);
		// Price text styling is left to TextStyleFormatUtil; this method only sets plain text for
		// name and address.
		TextStyleFormatUtil.formatPriceStyle(holder.price, info.price);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder, which the else branch stored with setTag, so
		// no lookups are repeated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated without a parent, so the list view attaches the row itself.
			convertView = inflater.inflate(R.layout.adapter_car_wash_item, null);
			holder = new ViewHolder();
			holder.rl = convertView.findViewById(R.id.car_wash_RL);
			holder.name = (TextView) convertView.findViewById(R.id.car_wash_name);
			holder.address = (TextView) convertView.findViewById(R.id.car_wash_address);
			holder.price = (TextView) convertView.findViewById(R.id.car_wash_price);
			holder.img = (ImageView) convertView.findViewById(R.id.car_wash_img);
			convertView.setTag(holder);
		}
		WasCarInfo info = mInfos.get(position);
		Log.e("devtester", "position = "+position+",info = "+info.id);
		fillDataToView(holder, info);
		return convertView;
	}

	class ViewHolder {
		View rl;
		TextView name;
		TextView address;
		TextView price;
		ImageView img;
	}

}
