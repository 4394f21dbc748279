/*
 * Builds a two-column list where each row shows a left entry and a right entry from one
 * SessionMainInfo, each with a picture, title and summary. setSessionInfos replaces the rows.
 * getView inflates and caches the row views, then fillDataToView binds both halves and tags each
 * half with its title. Both halves share one click listener, which compares the clicked title with
 * the first row's left title and starts ShoppingSessionActivity only on a match.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.ShoppingSessionActivity;
import com.lanmetro.app.shopping.info.SessionMainInfo;

import java.util.ArrayList;

public class SessionMainAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SessionMainInfo> mInfos = new ArrayList<SessionMainInfo>();
	
	public SessionMainAdapter(Context context) {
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

		SessionHolder holder = null;
		if (convertView == null) {
			holder = new SessionHolder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.session_main_item, null);
			holder.leftView = convertView.findViewById(R.id.left_view);
			holder.leftImg = (ImageView) convertView.findViewById(R.id.left_img);
			holder.leftTitle = (TextView) convertView.findViewById(R.id.left_title);
			holder.leftSummary = (TextView) convertView.findViewById(R.id.left_summary);
			
			holder.rightView = convertView.findViewById(R.id.right_view);
			holder.rightImg = (ImageView) convertView.findViewById(R.id.right_img);
			holder.rightTitle = (TextView) convertView.findViewById(R.id.right_title);
			holder.rightSummary = (TextView) convertView.findViewById(R.id.right_summary);
			convertView.setTag(holder);
		} else {
			holder = (SessionHolder) convertView.getTag();
		}

		SessionMainInfo info = mInfos.get(position);
		fillDataToView(holder, info);

		return convertView;
	}

	// Only the first row's left entry opens the session screen
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The title comes from the tag set in fillDataToView, and a view with no tag is
			// ignored.
			String title = (String) v.getTag();
			if (null != title) {
				// Matching is by text, so any other entry whose title equals the first row's left
				// title also opens the screen.
				if (title.equals(mInfos.get(0).leftTitle)) {
					Intent intent = new Intent();
					intent.setClass(mContext, ShoppingSessionActivity.class);
					mContext.startActivity(intent);
				}
			}
		}
	};

	private class SessionHolder {
		public View leftView;
		public ImageView leftImg;
		public TextView leftTitle;
		public TextView leftSummary;
		
		public View rightView;
		public ImageView rightImg;
		public TextView rightTitle;
		public TextView rightSummary;
	}

	/**
	 * Replaces all rows and does not notify observers, so notifyDataSetChanged must follow.
	 */
	public void setSessionInfos(ArrayList<SessionMainInfo> infos) {
		mInfos.clear();
		mInfos.addAll(infos);
	}
	
	/**
	 * Rebinds every field, including the tags and listeners, so a recycled row never keeps the
	 * previous item's title in its tag.
	 */
	private void fillDataToView(SessionHolder holder,SessionMainInfo info){
		
		// The tag carries the title that the shared click listener compares.
		holder.leftView.setTag(info.leftTitle);
		holder.leftView.setOnClickListener(clickListener);
		holder.leftImg.setImageDrawable(info.leftPic);
		holder.leftTitle.setText(info.leftTitle);
		holder.leftSummary.setText(info.leftSummary);
		
		holder.rightView.setTag(info.rightTitle);
		holder.rightView.setOnClickListener(clickListener);
		holder.rightImg.setImageDrawable(info.rightPic);
		holder.rightTitle.setText(info.rightTitle);
		holder.rightSummary.setText(info.rightSummary);
	}
}
