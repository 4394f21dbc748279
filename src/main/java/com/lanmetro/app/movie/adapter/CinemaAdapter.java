/*
 * Backs a list of cinemas. The adapter keeps its own list of CinemaInfo records and inflates one
 * row per entry. It caches each row's child views in a holder stored as the row's tag, so recycled
 * rows skip the findViewById lookups. Callers replace the data with setCinemaInfos or append a
 * further batch with addCinemaInfos; neither refreshes the list, so the caller must call
 * notifyDataSetChanged afterwards.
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
import com.lanmetro.app.movie.info.CinemaInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class CinemaAdapter extends BaseAdapter{
	
	/**
	 * Owned by the adapter: the setters copy element references into it, so later changes to the
	 * caller's list don't alter what is shown.
	 */
	private ArrayList<CinemaInfo> mInfos = new ArrayList<CinemaInfo>();
	private Context mContext;
	
	public CinemaAdapter (Context context){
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
		// A null convert view means no row is available for reuse, so one is inflated and its
		// holder stored in the tag; otherwise the holder from that first inflation is read back.
		if (convetView == null) {
			holder = new CinemaHolder();
			convetView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_cinema_item, null);
			holder.thumbnial = (ImageView) convetView
					.findViewById(R.id.img_cinema_thumbnial);
			holder.name = (TextView) convetView.findViewById(R.id.tv_cinema_name);
			holder.address = (TextView) convetView
					.findViewById(R.id.tv_cinema_address);
			holder.serviceTime = (TextView) convetView
					.findViewById(R.id.tv_cinema_servicetime);
			holder.price = (TextView) convetView.findViewById(R.id.tv_cinema_price);
			convetView.setTag(holder);
		} else {
			holder = (CinemaHolder) convetView.getTag();
		}
		
		CinemaInfo info = mInfos.get(position);
		fillDataToView(holder,info);
		return convetView;
	}
	
	public void setCinemaInfos(ArrayList<CinemaInfo> infos){
		mInfos.clear();
		mInfos.addAll(infos);
	}
	
	public void addCinemaInfos(ArrayList<CinemaInfo> infos){
		// Appends after the existing entries, so positions already shown keep their data.
		mInfos.addAll(infos);
	}
	
	private void fillDataToView(CinemaHolder holder,CinemaInfo info){
		ImgCacheUtil.getInstance().setImage(holder.thumbnial, info.img_url);
		holder.name.setText(info.name);
		holder.address.setText(info.address);
		holder.serviceTime.setText(info.serviceTime);
		// A missing price arrives either as null or as the literal text "null"; both show the
		// default price string resource instead of a formatted value.
		if (null == info.price || info.price.equals("null")) {
			holder.price.setText(R.string.movie_list_price);
		} else {
			TextStyleFormatUtil.formatPriceStyle(holder.price, info.price);
		}
	}

	private class CinemaHolder {
		public ImageView thumbnial;
		public TextView name;
		public TextView address;
		public TextView serviceTime;
		public TextView price;
	}
}
