/*
 * Supplies list rows for MyPurchaseInfo entries, showing each entry's status name, title, deadline
 * and apply date. setPurchaseInfos replaces the adapter's list, while addPurchaseInfos appends to
 * the rows it already holds. getView reads that list by position. Row views are inflated once, and
 * their views are cached in a ViewHolder on the view tag so recycled rows are only rebound.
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
import com.lanmetro.app.user.apply.info.MyPurchaseInfo;

import java.util.ArrayList;

public class MyPurchaseAdapter extends BaseAdapter {
	private ArrayList<MyPurchaseInfo> mInfos ;
	private Context mContext;

	public MyPurchaseAdapter(Context context) {
		mInfos = new ArrayList<MyPurchaseInfo>();
		mContext = context;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	};

	@Override
	public MyPurchaseInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row the layout is inflated and its views are looked up once. Otherwise
		// the cached holder is taken from the tag.
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_mypurchase_item, null);
			holder.img = (ImageView) convertview.findViewById(R.id.img);
			holder.status = (TextView) convertview.findViewById(R.id.status);
			holder.title = (TextView) convertview.findViewById(R.id.title);
			holder.endTime = (TextView) convertview.findViewById(R.id.deadline);
			holder.orderTime = (TextView) convertview.findViewById(R.id.time);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		MyPurchaseInfo info = mInfos.get(position);
		fillDataToView(holder, info);
		return convertview;
	}

	public void setPurchaseInfos(ArrayList<MyPurchaseInfo> infos) {
		mInfos.clear();
		mInfos.addAll(infos);
	}

	private void fillDataToView(ViewHolder holder, MyPurchaseInfo info) {
		// info.status must be non-null, because its name field is read directly.
		holder.status.setText(info.status.name);
		holder.title.setText(info.title);
		holder.endTime.setText(info.deadline);
		holder.orderTime.setText(info.applyDate);
	}

	private class ViewHolder {
		public ImageView img;
		public TextView status;
		public TextView title;
		public TextView endTime;
		public TextView orderTime;
	}
	/**
	 * Appends without clearing. Calling it after setPurchaseInfos with the same entries therefore
	 * shows every row twice.
	 */
	public void addPurchaseInfos(ArrayList<MyPurchaseInfo> infos){
		mInfos.addAll(infos);
	}
}
