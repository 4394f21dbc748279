/*
 * Lists ticket summaries, one row per TicketSummaryInfo, using holder-in-tag reuse: a new row is
 * inflated only when no recycled view is given. Each bind sets the name and hands the price to the
 * shared price formatter. setCinemaInfos replaces the entries and addCinemaInfos appends a batch;
 * the caller refreshes the list after either.
 */
package com.lanmetro.app.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.movie.info.TicketSummaryInfo;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class TicketAdapter extends BaseAdapter{
	
	/**
	 * Owned by the adapter; the setters copy references into it, so the caller's list can change
	 * afterwards without affecting the rows.
	 */
	private ArrayList<TicketSummaryInfo> mInfos = new ArrayList<TicketSummaryInfo>();
	private Context mContext;
	
	public TicketAdapter(Context context){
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
	public View getView(int position, View convetView, ViewGroup parent) {
		CinemaHolder holder;
		// For a fresh row, its views are looked up once and kept in the tag for later reuse.
		if (convetView == null) {
			holder = new CinemaHolder();
			convetView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_ticket_item, null);
			holder.thumbnial = (ImageView) convetView
					.findViewById(R.id.img_cinema_thumbnial);
			holder.name = (TextView) convetView.findViewById(R.id.tv_cinema_name);
			holder.price = (TextView) convetView.findViewById(R.id.tv_cinema_price);
			convetView.setTag(holder);
		} else {
			holder = (CinemaHolder) convetView.getTag();
		}
		
		TicketSummaryInfo info = mInfos.get(position);
		fillDataToView(holder,info);
		return convetView;
	}
	
	public void setCinemaInfos(ArrayList<TicketSummaryInfo> infos){
		mInfos.clear();
		mInfos.addAll(infos);
	}
	
	public void addCinemaInfos(ArrayList<TicketSummaryInfo> infos){
		mInfos.addAll(infos);
	}
	
	private void fillDataToView(CinemaHolder holder,TicketSummaryInfo info){
		holder.name.setText(info.name);
		// The price view and value go to the shared formatter, the same call the cinema list uses
		// for a present price.
		TextStyleFormatUtil.formatPriceStyle(holder.price, info.price);
	}

	private class CinemaHolder {
		public ImageView thumbnial;
		public TextView name;
		public TextView price;
	}
}
