/*
 * A grid of GoodsInfo items that shows each item's image, title and price in a recycled cell. The
 * adapter owns its list. Both setters go through one path that clears the list and copies the new
 * items in, and neither of them refreshes the grid.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.info.GoodsInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * Grid of goods: image, title and price per cell. Both setters replace the whole list, since the
 * callers always pass every page loaded so far; the caller must notify.
 */
public class SessionGoodsAdapter extends BaseAdapter {

	private ArrayList<GoodsInfo> mInfos = new ArrayList<GoodsInfo>();
	private Context mContext;

	/**
	 * ShopDetailActivity builds this in its constructor, so the context is only used in getView.
	 */
	public SessionGoodsAdapter(Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_session_goods_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.title = (TextView) convertView.findViewById(R.id.goods_title);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsInfo info = mInfos.get(position);
		ImgCacheUtil.getInstance().setImage(holder.img, info.imgUrl);
		holder.title.setText(info.title);
		// The price is shown exactly as given after the sign, with no number formatting; for
		// example "12.50" shows as ￥12.50.
		holder.price.setText("￥" + info.price);
		return convertView;
	}

	/**
	 * Does the same as setRefreshGoodsInfos.
	 */
	public void setGoodsInfos(ArrayList<GoodsInfo> infos) {
		setRefreshGoodsInfos(infos);
	}

	public void setRefreshGoodsInfos(ArrayList<GoodsInfo> infos) {
		mInfos.clear();
		// A null list leaves the grid empty.
		if (infos != null) {
			mInfos.addAll(infos);
		}
	}

	/**
	 * Holds a cell's three views as its tag so recycled cells skip the lookups.
	 */
	private class ViewHolder {
		ImageView img;
		TextView title;
		TextView price;
	}
}
