/*
 * Binds a list of MovieTicketInfo rows into the discount item layout for a ListView. The adapter
 * keeps its own list, which setTicketInfoList replaces and addTicketInfoList extends; neither
 * calls notifyDataSetChanged, so the caller must do that. getView inflates a row once and stores a
 * DiscountHolder in the view's tag, so recycled rows skip the view lookups. When TestUtil.TestUI
 * is on, missing order number, status and expiry date are filled with placeholders written back
 * into the info objects.
 */
package com.lanmetro.app.user.trading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.trading.info.MovieTicketInfo;
import com.lanmetro.util.TestUtil;

import java.util.ArrayList;

public class MovieTicketAdapter extends BaseAdapter{
	
	
	private Context mContext;
	/**
	 * Backing rows for every Adapter method; created once and only cleared or appended to, so it
	 * is never null.
	 */
	private ArrayList<MovieTicketInfo> infos = new ArrayList<MovieTicketInfo>();
	
	/**
	 * Caches the child views of one inflated row; it is stored as the row's tag and read back when
	 * the row is recycled.
	 */
	public class DiscountHolder{
		public TextView title,state;
		public ImageView image;
		public TextView desp;
		public TextView price;
		public TextView num;
		public TextView buydate;
		public TextView indate;
	}
	
	public MovieTicketAdapter(Context c){
		mContext = c;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public MovieTicketInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		DiscountHolder holder;
		if(v == null){
			holder = new DiscountHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.activity_trading_discount_item, null);
			View titleview = v.findViewById(R.id.discount_title);
			// The title TextView is looked up inside the discount_title container, not from the
			// row root.
			holder.title = (TextView) titleview.findViewById(R.id.title);
			holder.image = (ImageView) v.findViewById(R.id.discount_image);
			holder.desp = (TextView) v.findViewById(R.id.discount_desp);
			holder.price = (TextView) v.findViewById(R.id.all_goods_cost_view);
			holder.num = (TextView) v.findViewById(R.id.discount_num);
			holder.buydate = (TextView) v.findViewById(R.id.date);
			holder.indate = (TextView) v.findViewById(R.id.indate);
			holder.state = (TextView) v.findViewById(R.id.state);
			v.setTag(holder);
		}else
			holder = (DiscountHolder) v.getTag();
		
		MovieTicketInfo info = infos.get(position);
		// These placeholders are assigned to the info object itself, so they persist in the list
		// after the first bind.
		if(TestUtil.TestUI){
			if(info.orderNo == null){
				info.orderNo = "20150623222145";
			}
		}
		holder.title.setText(mContext.getString(R.string.goods_order, info.orderNo));
		holder.title.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		holder.title.setTextSize(12);
		if(TestUtil.TestUI){
			if(info.status == null || info.status.equals("")){
				info.status = "已使用";
			}
		}
		holder.state.setText(info.status);
		
		holder.desp.setText(info.title);
		holder.buydate.setText(info.orderDate);
		if(TestUtil.TestUI){
			if(info.expDate == null){
				info.expDate = "2015-06-23";
			}
		}
		holder.indate.setText(mContext.getString(R.string.indate, info.expDate));
		String allprice;
		// A null or empty price shows a dash; otherwise the formatted price is shown in orange.
		if(info.price != null && !info.price.equals("")){
			allprice = mContext.getString(R.string.trading_discount_price, info.price);
			holder.price.setText(mContext.getString(R.string.trading_discount_price, info.price));
			holder.price.setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			allprice = "——";
		}
		holder.price.setText(allprice);
		// num is passed as a string argument to the trading_discount_num format.
		String indate = mContext.getString(R.string.trading_discount_num, info.num);
		holder.num.setText(indate);
		return v;
	}

	/**
	 * Replaces all rows with the given list's contents.
	 */
	public void setTicketInfoList(ArrayList<MovieTicketInfo> mInfos) {
		infos.clear();
		infos.addAll(mInfos);
	}
	
	/**
	 * Appends after the existing rows, so passing the same list twice shows its rows twice.
	 */
	public void addTicketInfoList(ArrayList<MovieTicketInfo> mInfos){
		infos.addAll(mInfos);
	}

}
