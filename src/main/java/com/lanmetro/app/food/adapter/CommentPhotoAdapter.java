/*
 * Backs the photo grid of a comment: setPhotoInfos refills the adapter's own list and notifies,
 * and getView puts each photo's Drawable into a recycled cell whose single ImageView is its tag.
 */
package com.lanmetro.app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmetro.R;
import com.lanmetro.app.food.info.CommentPhotoInfo;

import java.util.ArrayList;

/**
 * Grid of the photos added to a comment, each shown from its Drawable.
 */
public class CommentPhotoAdapter extends BaseAdapter {

	/**
	 * Refilled in place, never replaced.
	 */
	private ArrayList<CommentPhotoInfo> mInfos = new ArrayList<CommentPhotoInfo>();
	private Context mContext;

	public CommentPhotoAdapter(Context context) {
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
		ImageView img;
		if (convertView == null) {
			// With a null root the cell layout's own root layout parameters are dropped.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_comment_photo_item, null);
			img = (ImageView) convertView.findViewById(R.id.comment_photo);
			// The cell binds one view only, so the ImageView itself serves as the tag.
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		img.setImageDrawable(mInfos.get(position).iamge);
		return convertView;
	}

	/**
	 * Replaces all photos and notifies the grid itself (the caller does not).
	 */
	public void setPhotoInfos(ArrayList<CommentPhotoInfo> infos) {
		// Cleared first, so null leaves an empty grid.
		mInfos.clear();
		if (infos != null) {
			mInfos.addAll(infos);
		}
		notifyDataSetChanged();
	}
}
