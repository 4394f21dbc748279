/*
 * Shows a list of image URLs, one image per row, each loaded through ImgCacheUtil into a recycled
 * row.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmetro.R;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * List of the goods' detail images, one full-width image per row.
 */
public class CommodityAdapter extends BaseAdapter {

	private ArrayList<String> mImgUrls;
	private Context mContext;

	public CommodityAdapter(Context context, ArrayList<String> imgUrls) {
		mContext = context;
		// The adapter keeps the caller's list, not a copy, so changes to that list appear once the
		// caller notifies. The list must not be null.
		mImgUrls = imgUrls;
	}

	@Override
	public int getCount() {
		return mImgUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mImgUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_commodity_item, null);
			img = (ImageView) convertView.findViewById(R.id.commodity_img);
			// The ImageView is stored as the row's tag so reuse skips the lookup.
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		ImgCacheUtil.getInstance().setImage(img, mImgUrls.get(position));
		return convertView;
	}
}
