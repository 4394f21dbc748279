/*
 * Lists shops as rows of the coupon detail item layout, each showing the shop image, name, address
 * and phone from a CouponShopInfo. Rows are reused through a holder kept in the view tag, and
 * setData replaces the whole backing list without notifying the list view.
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
import com.lanmetro.app.coupon.info.CouponShopInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class CouponDetailAdapter extends BaseAdapter {
	private Context mContext;
	public CouponDetailAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Filled by copying in setData, so the caller's list can change afterwards without affecting
	 * the adapter.
	 */
	private ArrayList<CouponShopInfo> infos = new ArrayList<CouponShopInfo>();
	
	public void setData(ArrayList<CouponShopInfo> infos) {
		this.infos.clear();
		this.infos.addAll(infos);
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
		// The position doubles as the id, so a given shop's id changes whenever the list is
		// replaced or reordered.
		return arg0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		myHolder holder = null;
		// Only a freshly inflated row needs its views looked up; a recycled one brings its holder
		// as its tag.
		if (convertview == null) {
			holder = new myHolder();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.activity_coupon_detail_item, null);
			holder.pic = (ImageView) convertview.findViewById(R.id.shopPic);
			holder.shopName = (TextView) convertview.findViewById(R.id.shopName);
			holder.shopLocation = (TextView) convertview.findViewById(R.id.shopLocation);
			holder.shopTel = (TextView) convertview.findViewById(R.id.shopTel);
			convertview.setTag(holder);
		}else {
			holder = (myHolder) convertview.getTag();
		}
		// Each bound field is set on every call, so a recycled row does not keep text from the
		// shop it showed before.
		CouponShopInfo info = infos.get(position);
		holder.shopLocation.setText(info.address);
		holder.shopName.setText(info.name);
		holder.shopTel.setText(info.tel);
		ImgCacheUtil.getInstance().setImage(holder.pic, info.imgUrl);
		return convertview;
	}
	
/**
 * Holds the four views looked up after inflation.
 */
private class  myHolder {
	private ImageView pic;
	private TextView shopName;
	private TextView shopLocation;
	private TextView shopTel;
	
}
}
