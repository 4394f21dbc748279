/*
 * Shows a movie's comments as list rows. Each row's views are cached in a holder kept in the row
 * tag, and getView fills the commenter, text, time and star rating from the MovieCommentListInfo
 * at that position. setMovieCommentInfos replaces the data, after which the caller must refresh
 * the list. setMovieId stores the movie's name and id, which goCinemaComentDetail passes as extras
 * when opening the evaluation detail screen, so it must be called first or those extras are null.
 */
package com.lanmetro.app.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.movie.MovieEvaluateDetailActivity;
import com.lanmetro.app.movie.info.MovieCommentListInfo;

import java.util.ArrayList;

public class MovieCommentAdapter extends BaseAdapter{
	
	private ArrayList<MovieCommentListInfo> mInfos = new ArrayList<MovieCommentListInfo>();
	private Context mContext;
	/**
	 * Set only through setMovieId and read only when launching the detail screen.
	 */
	private String movieName;
	private String movieId;

	public MovieCommentAdapter (Context context){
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
		CommentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.movie_comment_item, null);
			holder = new CommentHolder();
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.movie_comment_rating = (RatingBar) convertView.findViewById(R.id.movie_comment_rating);
			holder.movie_comment_username = (TextView) convertView.findViewById(R.id.movie_comment_username);
			holder.movie_comment_content = (LinearLayout) convertView.findViewById(R.id.movie_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		
		// Set on every bind because the row may be recycled. Giving the content area a listener
		// makes it clickable, so taps there are consumed by it and don't reach the list's item
		// click.
		holder.movie_comment_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// The avatar is hidden on every bind, so recycled rows never show it either.
		holder.header.setVisibility(View.GONE);
		MovieCommentListInfo info = mInfos.get(position);
		fillDataToView(holder, info);
		
		return convertView;
	}

	public void goCinemaComentDetail() {
		Intent intent = new Intent();
		intent.setClass(mContext, MovieEvaluateDetailActivity.class);
		intent.putExtra("movieName", movieName);
		intent.putExtra("movieId", movieId);
		mContext.startActivity(intent);
	}
	
	public void setMovieId(String moviename, String movieid) {
		movieName = moviename;
		movieId = movieid;
	}
	
	/**
	 * Copies the given elements into the adapter's own list; a null argument makes addAll throw.
	 */
	public void setMovieCommentInfos(ArrayList<MovieCommentListInfo> infos){
		mInfos.clear();
		mInfos.addAll(infos);
	}
	
	private void fillDataToView(CommentHolder holder, MovieCommentListInfo info){
		holder.comment.setText(info.comment);
		// The star value is converted to a Float for the rating bar, which draws it as filled
		// stars.
		Float rateValue = Float.valueOf(info.star);
		holder.movie_comment_rating.setRating(rateValue);
		holder.movie_comment_username.setText(info.commenter);
		holder.time.setText(info.time);
	}
	
	private class CommentHolder{
		public ImageView header;
		public TextView comment;
		public TextView time;
		public LinearLayout movie_comment_content;
		public RatingBar movie_comment_rating;
		public TextView movie_comment_username;
	}
}
