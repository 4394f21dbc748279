/*
 * Turns a list of MyFixInfo items into rows. getView recycles a row together with its ViewHolder,
 * and fillDataToView writes one item into the row's six views. The date, deadline and company
 * lines are built from string resources that format the item's value. The adapter owns its list
 * and refills it on each setFixInfos call.
 */
package com.lanmetro.app.user.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.apply.info.MyFixInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * List adapter for repair applications. Each row shows image, status, title, application date,
 * repair deadline and company.
 */
public class MyFixAdapter extends BaseAdapter {
	private ArrayList<MyFixInfo> mInfos = new ArrayList<MyFixInfo>();
	private Context mContext;

	public MyFixAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public MyFixInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_myfix_item, null);
			holder.img = (ImageView) convertview.findViewById(R.id.img);
			holder.status = (TextView) convertview.findViewById(R.id.status);
			holder.title = (TextView) convertview.findViewById(R.id.title);
			holder.date = (TextView) convertview.findViewById(R.id.time);
			holder.fixedDate = (TextView) convertview.findViewById(R.id.deadline);
			holder.company = (TextView) convertview.findViewById(R.id.company);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		fillDataToView(holder, mInfos.get(position));
		return convertview;
	}

	/**
	 * Replaces every item; the caller must notify.
	 */
	public void setFixInfos(ArrayList<MyFixInfo> infos) {
		mInfos.clear();
		// infos must not be null. Its items are copied, so later changes to the caller's list do
		// not show.
		mInfos.addAll(infos);
	}

	private void fillDataToView(ViewHolder holder, MyFixInfo info) {
		ImgCacheUtil.getInstance().setImage(holder.img, info.imgUrl);
		// A null status gives a blank label.
		holder.status.setText(info.status != null ? info.status.name : "");
		holder.title.setText(info.title);
		// Each value is placed into its own format string, so the label wording around it comes
		// from resources.
		holder.date.setText(mContext.getString(R.string.myfix_apply_date, info.date));
		holder.fixedDate.setText(mContext.getString(R.string.myfix_fixed_date, info.fixedDate));
		holder.company.setText(mContext.getString(R.string.myfix_company, info.company));
	}

	/**
	 * Stored as the row's tag so a recycled row reuses these six views without new lookups.
	 */
	private class ViewHolder {
		public ImageView img;
		public TextView status;
		public TextView title;
		public TextView date;
		public TextView fixedDate;
		public TextView company;
	}
}
