/*
 * Lists goods evaluations from a list given once at construction. There is no setter, so changing
 * the data takes a new adapter. getView inflates the estimate row layout on first use and caches
 * its container, image and text views in a ViewHolder tag. It then reads the GoodsCommentInfo for
 * that position and returns the row. The inflater is created once in the constructor and reused
 * for every row.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.model.GoodsCommentInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsEstimateAdapter extends BaseAdapter {

	private List<GoodsCommentInfo> estimates = new ArrayList<GoodsCommentInfo>();
	private Context mContext;
	private LayoutInflater inflater;

	public GoodsEstimateAdapter(Context context,
			final List<GoodsCommentInfo> estimatelist) {
		mContext = context;
		// A null list is accepted and leaves the adapter empty, so getCount returns 0. Items are
		// copied one by one into the adapter's own list, so later additions or removals in the
		// caller's list do not reach it.
		if (estimatelist != null) {
			for (int i = 0; i < estimatelist.size(); i++) {
				estimates.add(estimatelist.get(i));
			}
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return estimates.size();
	}

	@Override
	public Object getItem(int position) {
		return estimates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled row brings its holder as the tag, so the three findViewById lookups happen
		// once per inflated row.
		if (convertView != null) {
			mViewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_goods_estimate,
					null);
			mViewHolder = new ViewHolder();
			mViewHolder.estimate_main = (LinearLayout) convertView
					.findViewById(R.id.estimate_main);

			mViewHolder.estimate_img = (ImageView) convertView
					.findViewById(R.id.estimate_img);

			mViewHolder.estimate_content = (TextView) convertView
					.findViewById(R.id.estimate_content);

			convertView.setTag(mViewHolder);
		}

		GoodsCommentInfo info = estimates.get(position);

		return convertView;

	}

	class ViewHolder {
		LinearLayout estimate_main;

		ImageView estimate_img;

		TextView estimate_content;

	}
}
