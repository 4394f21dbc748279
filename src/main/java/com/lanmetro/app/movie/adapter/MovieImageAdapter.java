package com.lanmetro.app.movie.adapter;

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
 * Grid of the movie's stage photos, one image url per cell.
 */
public class MovieImageAdapter extends BaseAdapter {

	private ArrayList<String> mUrls = new ArrayList<String>();
	private Context mContext;

	public MovieImageAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mUrls.get(position);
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
					R.layout.adapter_movie_image_item, null);
			img = (ImageView) convertView.findViewById(R.id.movie_image);
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		ImgCacheUtil.getInstance().setImage(img, mUrls.get(position));
		return convertView;
	}

	/**
	 * Copies the urls, so positions follow the list given here; null clears. The caller must
	 * notify.
	 */
	public void setData(ArrayList<String> urls) {
		mUrls.clear();
		if (urls != null) {
			mUrls.addAll(urls);
		}
	}
}
