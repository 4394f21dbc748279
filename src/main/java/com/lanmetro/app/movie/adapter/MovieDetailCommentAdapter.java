/*
 * Binds a movie's comments into rows of a layout that also holds a price and an image grid. Every
 * row shows the commenter in bold, the date, the star rating and the text, while the price and
 * image grid are hidden. setCommentInfo replaces the list contents, and unregisterDataSetObserver
 * ignores a null observer instead of passing it on.
 */
package com.lanmetro.app.movie.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.movie.info.MovieCommentListInfo;
import com.lanmetro.util.MyGridView;

import java.util.ArrayList;

public class MovieDetailCommentAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<MovieCommentListInfo> infos = new ArrayList<MovieCommentListInfo>();

	public MovieDetailCommentAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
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
		CommentHOlder holder;
		// The row's views are looked up once, when it is first inflated, and kept in the tag for
		// later binds.
		if (null == convertView) {
			holder = new CommentHOlder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_common_comment_item, null);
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

		MovieCommentListInfo info = infos.get(position);
		holder.name.setText(info.commenter);
		// Fake bold is applied through the text paint, so it works with any typeface without a
		// bold variant.
		holder.name.getPaint().setFakeBoldText(true);
		holder.date.setText(info.time);
		Float rateValue = Float.valueOf(info.star);
		holder.rate.setRating(rateValue);

		// Both extras are hidden on every bind, so a recycled row never shows them.
		holder.price.setVisibility(View.GONE);
		holder.content.setText(info.comment);
		holder.imgGridView.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Copies the given elements into the adapter's own list; a null argument makes addAll throw,
	 * and the caller must refresh the list afterwards.
	 */
	public void setCommentInfo(ArrayList<MovieCommentListInfo> nInfos) {
		infos.clear();
		infos.addAll(nInfos);
		Log.e("******", infos.size()+"");
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// The base observable rejects a null observer with IllegalArgumentException, so skipping
		// null turns such a call into a no-op.
		if (null != observer) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * The enclosing adapter reads these fields directly, since a nested class's private members
	 * are visible to its outer class.
	 */
	public class CommentHOlder {
		public TextView name;
		private TextView date;
		private RatingBar rate;
		private TextView price;
		private TextView content;
		private MyGridView imgGridView;
		private int lineNum = 0;
	}
}
