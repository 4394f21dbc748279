/*
 * Supplies list rows for CouponAllInfo entries. getView inflates the coupon item layout only when
 * no recycled row is offered, keeps its views in a holder stored as the row's tag, then fills the
 * shop name, coupon name, valid date, the image through ImgCacheUtil and the download count
 * through TextStyleFormatUtil. setData replaces the backing list and addData appends to it, and
 * neither calls notifyDataSetChanged, so refreshing the list is left to the caller.
 */
package com.lanmetro.app.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.coupon.info.CouponAllInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class CouponContextAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The adapter owns this list. setData and addData copy elements into it instead of keeping the
	 * caller's list, so later changes to that list do not reach the adapter.
	 */
	private ArrayList<CouponAllInfo> infos = new ArrayList<CouponAllInfo>();
	public CouponContextAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	@Override
	public int getCount() {
		return infos.size();
	}
	@Override
	public Object getItem(int arg0) {
		return infos.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		myHolder holder = null;
		// A recycled row already carries its holder as its tag, so the view lookups run once per
		// inflated row.
		if (convertview == null) {
			holder = new myHolder();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.activity_coupon_main_item, null);
			holder.pic = (ImageView) convertview.findViewById(R.id.pic);
			holder.shopName = (TextView) convertview.findViewById(R.id.name);
			holder.validDate = (TextView) convertview.findViewById(R.id.date);
			holder.name = (TextView) convertview.findViewById(R.id.detail);
		    holder.downloadTimes = (TextView) convertview.findViewById(R.id.downloadTimes);
			convertview.setTag(holder);
		}else {
			holder = (myHolder) convertview.getTag();
		}
		CouponAllInfo info = infos.get(position);
		holder.shopName.setText(info.shopName);
		holder.name.setText(info.name);
		holder.validDate.setText(info.validDate);
		ImgCacheUtil.getInstance().setImage(holder.pic, info.imgUrl);
		TextStyleFormatUtil.formatTimesStyle(holder.downloadTimes, info.downloadTimes);
		return convertview;
	}
	public void setData(ArrayList<CouponAllInfo> infos) {
		// Clearing first makes this a full replace: an empty list empties the adapter, and a null
		// list makes addAll throw.
		this.infos.clear();
		this.infos.addAll(infos);
	}
	/** Adds a further page after the items already shown. */
	public void addData(ArrayList<CouponAllInfo> infos) {
		this.infos.addAll(infos);
	}
/**
 * Caches the row's views found after inflation so rebinding skips findViewById.
 */
private class  myHolder {
	private ImageView pic;
	private TextView shopName;
	private TextView validDate;
	private TextView name;
	private TextView downloadTimes;

	private String imgUrl;

	
}
}
