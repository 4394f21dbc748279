/*
 * Lists purchase entries with a fixed icon, name, end time and number, using a holder cached in
 * the view's tag so recycled rows skip the view lookups. setData replaces the entries and addData
 * appends to them; neither redraws, so the caller must call notifyDataSetChanged afterwards.
 */
package com.lanmetro.app.purchaseagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.purchaseagent.info.PurchaseMainInfo;

import java.util.ArrayList;

public class PurchaseMainAdapter extends BaseAdapter{

	private ArrayList<PurchaseMainInfo> infos;
	private Context mContent;
	
	public PurchaseMainAdapter(Context content) {
		super();
		this.infos = new ArrayList<PurchaseMainInfo>();
		this.mContent = content;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public PurchaseMainInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder = null;
		if (convertView == null) {
			holder = new myHolder();
			convertView = LayoutInflater.from(mContent).inflate(
					R.layout.activity_purchase_main_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.purchaseImg);
			holder.title = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		} else {
			holder = (myHolder) convertView.getTag();
		}
		
		PurchaseMainInfo info = infos.get(position);
		// Every row gets the same lost_icon drawable; no image from the entry is used.
		holder.img.setImageResource(R.drawable.lost_icon);
		holder.title.setText(info.name);
		holder.time.setText(info.end_time);
		// number is a String, so it is set as text rather than looked up as a resource id.
		holder.number.setText(info.number);
		
		return convertView;
	}

	public void setData(ArrayList<PurchaseMainInfo> list) {
		infos.clear();
		infos.addAll(list);
	}
	
	/**
	 * Keeps the existing rows, so passing the same list twice shows those entries twice.
	 */
	public void addData(ArrayList<PurchaseMainInfo> list) {
		infos.addAll(list);
	}
	
	private class myHolder {
		private ImageView img;
		private TextView title;
		private TextView time;
		private TextView number;
	}
}
