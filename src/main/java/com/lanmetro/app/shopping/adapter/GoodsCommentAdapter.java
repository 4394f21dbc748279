/*
 * Shows goods reviews in a list, each row with the reviewer's name, date, star rating, text and a
 * grid of attached images. setCommentInfo replaces the review list. getView binds one review and
 * gives its grid a new CommentSubImgAdapter fed with that review's image URLs. Tapping a grid
 * image opens a HotelImgDialog at that image, and the dialog's next and previous arrows step
 * through the same review's images using an index kept in the listener.
 */
package com.lanmetro.app.shopping.adapter;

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
import com.lanmetro.app.shopping.model.GoodsCommentInfo;
import com.lanmetro.util.MyGridView;
import com.lanmetro.util.ui.adapter.CommentSubImgAdapter;

import java.util.ArrayList;

public class GoodsCommentAdapter extends BaseAdapter {

	private ArrayList<GoodsCommentInfo> infos = new ArrayList<GoodsCommentInfo>();
	private CommentSubImgAdapter imgAdapter;
	private Context mContext;

	public GoodsCommentAdapter(Context mContext) {
		super();
		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created and tagged on first inflation, then read back from the tag when a
		// recycled row is passed in.
		CommentHOlder holder;
		if (null == convertView) {
			holder = new CommentHOlder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_common_comment_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.date = (TextView) convertView.findViewById(R.id.comment_date);
			holder.rate = (RatingBar) convertView
					.findViewById(R.id.comment_rate);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.imgGridView = (MyGridView) convertView
					.findViewById(R.id.sub_4_img_show);
			convertView.setTag(holder);
		} else {
			holder = (CommentHOlder) convertView.getTag();
		}
		final GoodsCommentInfo info = infos.get(position);
		holder.name.setText(info.commentPersonName);
		holder.name.getPaint().setFakeBoldText(true);
		holder.date.setText(info.commentDate);
		Float rateValue = Float.valueOf(info.star);
		holder.rate.setRating(rateValue);
		// Goods reviews show no price, so this view is hidden on every bind, recycled rows
		// included.
		holder.price.setVisibility(View.GONE);
		holder.content.setText(info.commentContent);
		// A new image adapter is built on every bind, so a recycled grid never shows the previous
		// review's images. The field keeps only the most recent adapter.
		imgAdapter = new CommentSubImgAdapter(mContext);
		holder.imgGridView.setAdapter(imgAdapter);
		holder.imgGridView.setEnabled(true);
		// info is final, so the listener captures the review bound at this moment. The position it
		// receives is the index of the tapped image within that review.
		holder.imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showDetailImg(position,info.commentImgs);
			}
		});
		imgAdapter.setData(info.commentImgs);
		return convertView;
	}

	// 设置所有评论的信息
	public void setCommentInfo(ArrayList<GoodsCommentInfo> nInfos) {
		// Replaces all reviews. This method does not notify observers, so notifyDataSetChanged
		// must follow for the list to redraw.
		infos.clear();
		infos.addAll(nInfos);

	}

	// 忽略空的观察者
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Opens the dialog at the tapped image and pages through a copy of the review's image list.
	 * With three images and position 1, the dialog first shows image 2 of 3. Next moves to 3 of 3
	 * and then stops. Previous from position 1 goes to 1 of 3 and stops there.
	 */
	private void showDetailImg(int position, ArrayList<String> commentImgs) {
		final HotelImgDialog imgDialog = new HotelImgDialog(mContext);
		ArrayList<String> imgList = new ArrayList<String>();
		// Holds a copy of the URL list, so later changes to the review's own list do not change
		// what the dialog pages over.
		final ArrayList<String> prcList = new ArrayList<String>();
		prcList.addAll(commentImgs);
		final int total = prcList.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener() {
			// Set from position through an instance initializer, then advanced or moved back by
			// the arrow callbacks.
			int current;
			{
				current = position;
			}

			@Override
			public void onNextClick() {

				// This bound keeps current within 0 to size-1, so a next click on the last image
				// does nothing.
				if (current < prcList.size() - 1) {
					current += 1;
					// The dialog receives a 1-based index and the total: a current of 2 with three
					// images displays as 3 of 3.
					imgDialog.setShowUrlImage(prcList.get(current),
							current + 1, total);
				}

			}

			@Override
			public void onFormClick() {
				if (current > 0) {
					current -= 1;
					imgDialog.setShowUrlImage(
							(String) prcList.get(current), current + 1, total);
				}
			}
		});
		// An initial image is set only when at least one exists. The dialog is shown either way.
		if (prcList.size() != 0) {
			imgDialog.setShowUrlImage((String) prcList.get(position),
					position + 1, total);
		}
		imgDialog.show();
	}

	public class CommentHOlder {
		public TextView name;
		private TextView date;
		private RatingBar rate;
		private TextView price;
		private TextView content;
		private MyGridView imgGridView;
	}
}
