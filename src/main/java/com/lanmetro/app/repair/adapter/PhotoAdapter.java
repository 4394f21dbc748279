/*
 * Keeps the chosen photo Uris in order and shows them in a grid, with one trailing camera cell
 * while there is room under the limit. The limit is fixed in the constructor from the kind of
 * context. addPath refuses photos past the limit, and getCount drops the camera cell once the
 * limit is reached. Cells are told apart by equality with the shared marker Uri, which getAddUri
 * hands to callers.
 */
package com.lanmetro.app.repair.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmetro.R;
import com.lanmetro.app.repair.RepairMainActivity;
import com.lanmetro.util.ImgCacheUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 待上传图片的网格：已选图片的 Uri，未满上限时最后一格为“添加”格（getAddUri）
 */
public class PhotoAdapter extends BaseAdapter {

	// 评价、退款界面最多 3 张
	private static final int DEFAULT_MAX_NUM = 3;
	// “添加”格的标记 Uri，路径很短，调用方按路径长度跳过它
	private static final Uri ADD_URI = Uri.parse("add");

	private Context mContext;
	private ArrayList<Uri> mUris = new ArrayList<Uri>();
	private int mMaxNum;

	public PhotoAdapter(Context context) {
		mContext = context;
		// 报修界面的上限是 RepairMainActivity.PICTURE_MAX_NUM
		mMaxNum = context instanceof RepairMainActivity ? RepairMainActivity.PICTURE_MAX_NUM : DEFAULT_MAX_NUM;
	}

	@Override
	public int getCount() {
		// With a limit of 3, two photos give 3 cells, the last being the camera; three photos give
		// 3 cells and no camera.
		return mUris.size() < mMaxNum ? mUris.size() + 1 : mUris.size();
	}

	@Override
	public Uri getItem(int position) {
		// The only position past the photos is the camera cell, and it maps to the marker.
		return position < mUris.size() ? mUris.get(position) : ADD_URI;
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
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		Uri uri = getItem(position);
		// The camera cell is found by comparing with the marker, not by its position.
		if (ADD_URI.equals(uri)) {
			// 复用的格可能还在加载图片，先取消
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageResource(R.drawable.camera);
		} else {
			ImgCacheUtil.getInstance().setImage(img, uri);
		}
		return convertView;
	}

	/** “添加”格的 Uri */
	public Uri getAddUri() {
		return ADD_URI;
	}

	/** 加入一张图片，已满上限时忽略 */
	public void addPath(Uri uri) {
		// A null Uri is ignored too. Nothing is refreshed here, so the caller must notify after
		// adding.
		if (uri != null && mUris.size() < mMaxNum) {
			mUris.add(uri);
		}
	}

	public void removePath(Uri uri) {
		// Removes the first equal Uri and ignores Uris that are not in the list. Dropping below
		// the limit brings the camera cell back.
		mUris.remove(uri);
	}

	/** 已选的全部图片（不含“添加”格） */
	public ArrayList<Uri> getAllUri() {
		// A copy, so the caller's changes do not reach the grid.
		return new ArrayList<Uri>(mUris);
	}
}
