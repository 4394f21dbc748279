/*
 * Backs the parking-lot list: each ParkListInfo becomes a row with its first image, name,
 * remaining and total space counts and two bracketed labels. setData replaces the rows while
 * addData appends to them; getView reads the rows by position and reuses recycled row views
 * through a holder kept on the view's tag.
 */
package com.lanmetro.app.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.park.info.ParkListInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * 停车场列表adapter
 */
public class ParkListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ParkListInfo> infos = new ArrayList<ParkListInfo>();

	public ParkListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public ParkListInfo getItem(int arg0) {
		return infos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		myHolder holder = null;
		if (arg1 == null) {
			holder = new myHolder();
			arg1 = LayoutInflater.from(mContext).inflate(
					R.layout.activity_park_available_item, null);
			holder.pic = (ImageView) arg1.findViewById(R.id.park_picture);
			holder.parkName = (TextView) arg1.findViewById(R.id.park_name);
			holder.parkSurplus = (TextView) arg1.findViewById(R.id.park_surplus);
			holder.parkTotal = (TextView) arg1.findViewById(R.id.park_total);
			holder.num = (TextView) arg1.findViewById(R.id.num);
			holder.total = (TextView) arg1.findViewById(R.id.total);
			arg1.setTag(holder);
		} else {
			holder = (myHolder) arg1.getTag();
		}
		ParkListInfo parkListInfo = infos.get(arg0);
		// Only the first image URL of the lot is shown, loaded through the shared ImgCacheUtil
		// instance.
		ImgCacheUtil.getInstance().setImage(holder.pic,
				parkListInfo.img_urls.get(0));
		holder.parkName.setText(parkListInfo.name);
		// The counts arrive as strings and are parsed as float, so a value like "12.0" is
		// accepted, then truncated toward zero by the int cast: "7.9" shows as 7.
		int remainderNum=(int) Float.parseFloat(parkListInfo.remainder_num);
		int totalNum=(int) Float.parseFloat(parkListInfo.total_num);
		holder.parkSurplus.setText(String.valueOf(remainderNum));
		holder.parkTotal.setText(String.valueOf(totalNum));
		// Each label is the string resource wrapped in parentheses, so a resource text "x" shows
		// as "(x)".
		holder.num.setText("("+mContext.getResources().getString(R.string.packing_num_show)+")");
		holder.total.setText("("+mContext.getResources().getString(R.string.packing_total_show)+")");
		return arg1;
	}

	private class myHolder {
		private ImageView pic;
		private TextView parkName, parkSurplus, parkTotal, num, total;
	}

	public void setData(ArrayList<ParkListInfo> mInfos) {
		infos.clear();
		infos.addAll(mInfos);
	}

	/**
	 * Appends without clearing, so rows already present stay ahead of the new ones; setData is the
	 * call that starts the list over.
	 */
	public void addData(ArrayList<ParkListInfo> mInfos) {
		infos.addAll(mInfos);
	}
}
