/*
 * Lists the tickets of one movie order, each row showing a numbered label, the ticket code and its
 * status. setData copies a new list in, and getView binds rows through a holder kept in the view
 * tag.
 */
package com.lanmetro.app.user.trading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.trading.info.MovieDetailListInfo;

import java.util.ArrayList;

public class MovieOrderDetailAdapter extends BaseAdapter {
	private ArrayList<MovieDetailListInfo> infos = new ArrayList<MovieDetailListInfo>();
    private Context mContext;
    
	public MovieOrderDetailAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public MovieDetailListInfo getItem(int index) {
		return infos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		myHolder holder = null;
		if (view == null) {
			holder = new myHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_movie_order_item, null);
			holder.name = (TextView) view.findViewById(R.id.coupon_name);
			holder.no = (TextView) view.findViewById(R.id.coupon_no);
			holder.status = (TextView) view.findViewById(R.id.coupon_status);
			view.setTag(holder);
		} else {
			holder = (myHolder) view.getTag();
		}
		final MovieDetailListInfo info = infos.get(index);
		// Labels count from 1, so the item at index 0 is labelled with 1.
		holder.name.setText(mContext.getString(R.string.movie_no,index+1));
		holder.no.setText(info.no);
		holder.status.setText(info.status);
		// status must be non-null. Only a status equal to the unuse string turns green.
		if(info.status.equals(mContext.getString(R.string.unuse))){
			holder.status.setTextColor(mContext.getResources().getColor(R.color.green));
		}
		return view;
	}

	/**
	 * Clears the old items first and then copies the new ones. A null list throws
	 * NullPointerException from addAll.
	 */
	public void setData(ArrayList<MovieDetailListInfo> list) {
			infos.clear();
			infos.addAll(list);

	}

	/**
	 * Caches the three text views of a row, so recycled rows skip findViewById.
	 */
	private class myHolder {
		private TextView name;
		private TextView no;
		private TextView status;
	}
}
