/*
 * A read-only grid of uploaded photos. setPhotoInfos copies the given list into the adapter's own
 * list and refreshes, and getView loads each item's image field into a recycled ImageView.
 */
package com.lanmetro.app.repair.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmetro.R;
import com.lanmetro.app.repair.info.PhotoInfo;
import com.lanmetro.util.ImgCacheUtil;

/**
 * 报修详情中已上传图片的网格（只读，显示网络图片）
 */
public class RepairPhotoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PhotoInfo> mInfos = new ArrayList<PhotoInfo>();

	public RepairPhotoAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public PhotoInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		// The ImageView is kept as the cell's tag, so a recycled cell skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_photo_item, null);
			img = (ImageView) convertView.findViewById(R.id.comment_photo);
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		ImgCacheUtil.getInstance().setImage(img, mInfos.get(position).image);
		return convertView;
	}

	/** 替换全部图片并刷新 */
	public void setPhotoInfos(ArrayList<PhotoInfo> infos) {
		// Because the items are copied, later changes to the caller's list show only after this is
		// called again.
		mInfos.clear();
		// A null list leaves the grid empty.
		if (infos != null) {
			mInfos.addAll(infos);
		}
		notifyDataSetChanged();
	}
}
