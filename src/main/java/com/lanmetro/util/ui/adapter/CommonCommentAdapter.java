/*
 * Supplies rows for a list of comments from an internal ArrayList that setRefreshData replaces and
 * setAddData extends. Neither of them calls notifyDataSetChanged, so the caller has to do it after
 * changing the data. getView inflates a row or reuses one through a holder tag, then fills the
 * name, date, rating, price and text. It also gives the row's image grid a fresh
 * CommentSubImgAdapter. Tapping an image calls showDetailImg, which opens a dialog that pages
 * through that comment's image URLs with next and previous arrows.
 */
package com.lanmetro.util.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.hotel.dialog.HotelImgDialog;
import com.lanmetro.util.MyGridView;
import com.lanmetro.util.info.CommentInfo;

import java.util.ArrayList;

public class CommonCommentAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter; the set methods copy element references from the caller's lists into
	 * it.
	 */
	private ArrayList<CommentInfo> infos = new ArrayList<CommentInfo>();

	private Context mContext;

	public CommonCommentAdapter(Context context) {
		mContext = context;

	}

	@Override
	public int getCount() {
		return infos.size();
	}

	/**
	 * Returns the position boxed, not the CommentInfo, so callers look entries up by position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Overwritten on every getView call, so this field only refers to the adapter of the last row
	 * bound.
	 */
	private CommentSubImgAdapter imgAdapter;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentHOlder holder = null;
		// A recycled row keeps its holder in the view tag, which avoids repeating the findViewById
		// calls.
		if (convertView == null) {
			holder = new CommentHOlder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_common_comment_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.date = (TextView) convertView.findViewById(R.id.comment_date);
			holder.rate = (RatingBar) convertView.findViewById(R.id.comment_rate);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.imgGridView = (MyGridView) convertView.findViewById(R.id.sub_4_img_show);
			convertView.setTag(holder);
		} else {
			holder = (CommentHOlder) convertView.getTag();
		}

		final CommentInfo info = infos.get(position);

		holder.name.setText(info.commentPersonName);
		holder.name.getPaint().setFakeBoldText(true);
		holder.date.setText(info.commentDate);
		Float rateValue = Float.valueOf(info.star);
		holder.rate.setRating(rateValue);
		// An empty price uses INVISIBLE rather than GONE, so the row keeps its space and the
		// layout does not shift between rows.
		if (info.averagePrice == null || info.averagePrice.equals("")) {
			holder.price.setVisibility(View.INVISIBLE);
		} else {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(info.averagePrice + "/人");
		}

		holder.content.setText(info.commentContent);
		// With no images the grid is hidden, yet an adapter is still attached below with the null
		// list.
		if(null==info.commentImgs){
			holder.imgGridView.setVisibility(View.INVISIBLE);
		}else{
			holder.imgGridView.setVisibility(View.VISIBLE);
		}
		
		// The row view can be reused for another position, so a new adapter and listener are set
		// on each bind; the listener captures this row's info, so a tap opens the current
		// comment's images.
		imgAdapter = new CommentSubImgAdapter(mContext);
		holder.imgGridView.setAdapter(imgAdapter);
		holder.imgGridView.setEnabled(true);
		holder.imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This position is the tapped image's index in the grid and hides the row position
				// of the enclosing method.
				showDetailImg(position, info.commentImgs);
			}
		});
		imgAdapter.setData(info.commentImgs);
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are skipped; all others are passed on to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * 图片详情
	 */
	private void showDetailImg(final int position, final ArrayList<String> commentImgs) {
		final HotelImgDialog imgDialog = new HotelImgDialog(mContext);
		// Paging works on this copy, so later changes to the comment's list do not affect an open
		// dialog.
		final ArrayList<String> prcList = new ArrayList<String>();
		prcList.addAll(commentImgs);
		final int total = prcList.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener() {
			// Starts at the tapped image and stops at either end; with 3 images at index 2, next
			// does nothing, and the dialog shows a 1-based number such as "3 of 3".
			int current = position;

			@Override
			public void onNextClick() {
				if (current < prcList.size() - 1) {
					current++;
					imgDialog.setShowUrlImage(prcList.get(current), current + 1, total);
				}
			}

			@Override
			public void onFormClick() {
				if (current > 0) {
					current--;
					imgDialog.setShowUrlImage(prcList.get(current), current + 1, total);
				}
			}
		});

		// The first image is set only for a non-empty list, but the dialog is shown in either
		// case.
		if (prcList.size() != 0) {
			imgDialog.setShowUrlImage(prcList.get(position), position + 1, total);
		}
		imgDialog.show();
	}

	/**
	 * Caches one row's child views between binds.
	 */
	public class CommentHOlder {
		public TextView name;
		private TextView date;
		private RatingBar rate;
		private TextView price;
		private TextView content;
		private MyGridView imgGridView;
	}

	/**
	 * Replaces all entries.
	 */
	public void setRefreshData(ArrayList<CommentInfo> commentInfos) {
		infos.clear();
		infos.addAll(commentInfos);
	}

	/**
	 * Appends entries after the existing ones, for paged loading.
	 */
	public void setAddData(ArrayList<CommentInfo> commentInfos) {
		infos.addAll(commentInfos);
	}

}
