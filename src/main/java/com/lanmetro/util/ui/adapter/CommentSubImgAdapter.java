/*
 * Feeds a grid with one image cell per URL held in mImgUrls. getView inflates the cell layout only
 * when no view is recycled and keeps that cell's ImageView in the view's tag. It then asks
 * ImgCacheUtil to fill the image from the URL at that position. setData copies the given list into
 * the adapter's own list, so changing the caller's list later has no effect until setData is
 * called again.
 */
package com.lanmetro.util.ui.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmetro.R;
import com.lanmetro.util.ImgCacheUtil;

/**
 * 评论中附带图片的网格，位置即图片地址在列表中的下标
 */
public class CommentSubImgAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mImgUrls = new ArrayList<String>();

	public CommentSubImgAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mImgUrls.size();
	}

	@Override
	public String getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_photo_item, null);
			img = (ImageView) convertView.findViewById(R.id.comment_photo);
			// Recycled cells all pass through this branch first, so the else branch can always
			// read the ImageView back from the tag.
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		ImgCacheUtil.getInstance().setImage(img, mImgUrls.get(position));
		return convertView;
	}

	/** 替换图片地址并刷新，null 视为没有图片 */
	public void setData(ArrayList<String> imgUrls) {
		mImgUrls.clear();
		if (imgUrls != null) {
			mImgUrls.addAll(imgUrls);
		}
		notifyDataSetChanged();
	}
}
