/*
 * Backs a grid of dishes: setCanteenInfos stores a copy of the caller's list, and getView fills a
 * recycled cell with the dish's name, formatted price and picture, with the cell's three views
 * cached in a ViewHolder tag.
 */
package com.lanmetro.app.canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.canteen.info.CanteenDetailInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * Grid of one meal's dishes: picture, name and price.
 */
public class CanteenAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CanteenDetailInfo> infos = new ArrayList<CanteenDetailInfo>();

	public CanteenAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Replaces the dishes; the caller notifies.
	 */
	public void setCanteenInfos(ArrayList<CanteenDetailInfo> list) {
		// A copy, so later changes to the caller's list show only after another call; a null list
		// throws NullPointerException.
		infos = new ArrayList<CanteenDetailInfo>(list);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the cell layout's own size
			// parameters.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_canteen_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.canteen_img);
			holder.name = (TextView) convertView.findViewById(R.id.canteen_name);
			holder.price = (TextView) convertView.findViewById(R.id.canteen_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CanteenDetailInfo info = infos.get(position);
		holder.name.setText(info.name);
		// The price text is the rmb_price string resource with info.price as its format argument.
		holder.price.setText(mContext.getString(R.string.rmb_price, info.price));
		// Set on every bind, since a recycled cell still holds the previous dish's picture.
		ImgCacheUtil.getInstance().setImage(holder.img, info.img_url);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name, price;
	}
}
