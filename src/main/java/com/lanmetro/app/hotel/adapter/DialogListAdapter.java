/*
 * Shows a list of phone numbers, one per row, and starts a call when a row's call icon is tapped.
 * setData replaces the numbers. getView reuses a recycled row through the holder kept in its tag,
 * then binds the number at that position.
 */
package com.lanmetro.app.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.ArrayList;
import java.util.List;

public class DialogListAdapter extends BaseAdapter {

	private Context mContext;
	private TextView shopTel;
	/**
	 * Holds the adapter's own list of numbers; setData clears it and refills it from the caller's
	 * list, which is not kept.
	 */
	private ArrayList<String> infos = new ArrayList<String>();
	
	public DialogListAdapter (Context context) {
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		if(convertView == null){
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_hotel_list_call, null);
			myHolder.shopTel = (TextView) convertView
					.findViewById(R.id.telephone);
			myHolder.call = (ImageView) convertView.findViewById(R.id.callImg);

			convertView.setTag(myHolder);
		}else{
			myHolder = (MyHolder) convertView.getTag();
		}
		
		myHolder.shopTel.setText(infos.get(position));
		// A new listener is set on every bind, so a recycled row always dials the number for its
		// current position, read from infos when tapped.
		myHolder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + infos.get(position)));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	} 
	
	/**
	 * The list view is not notified here, so the caller must refresh it after replacing the data.
	 */
	public void setData(List<String> infos) {
		this.infos.clear();
		this.infos.addAll(infos);
	}

	private class MyHolder {
		private ImageView call;
		private TextView shopTel;
	}

}
