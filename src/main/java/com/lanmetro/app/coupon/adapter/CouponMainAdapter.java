/*
 * Binds CouponMainInfo entries to rows of the coupon main item layout, also used by
 * CouponContextAdapter, filling only the picture and the title. getItem returns the typed entry,
 * so callers need no cast, and setData replaces the list contents.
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
import com.lanmetro.app.coupon.info.CouponMainInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class CouponMainAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CouponMainInfo> infos = new ArrayList<CouponMainInfo>();
	public CouponMainAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	@Override
	public int getCount() {
		return infos.size();
	}
	@Override
	public CouponMainInfo getItem(int arg0) {
		return infos.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// Position is used as the id, so ids shift when setData changes the list.
		return arg0;
	}
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		myHolder holder = null;
		if (convertview == null) {
			holder = new myHolder();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.activity_coupon_main_item, null);
			holder.pic = (ImageView) convertview.findViewById(R.id.pic);
			// The title is written into the view with id name.
			holder.name = (TextView) convertview.findViewById(R.id.name);
			holder.date = (TextView) convertview.findViewById(R.id.date);
			convertview.setTag(holder);
		}else {
			holder = (myHolder) convertview.getTag();
		}
		CouponMainInfo info = infos.get(position);
		// The image URL comes from the img_url field, set again on each bind.
		ImgCacheUtil.getInstance().setImage(holder.pic, info.img_url);
		holder.name.setText(info.title);
		return convertview;
	}
	public void setData(ArrayList<CouponMainInfo> infos) {
		// Full replace, with no notifyDataSetChanged; a null argument makes addAll throw.
		this.infos.clear();
		this.infos.addAll(infos);
	}
private class  myHolder {
	private ImageView pic;
	private TextView name;
	private TextView date;
}
}
