/*
 * Backs the grid of one day's showings: setMovieSession refills the adapter's own list, and
 * getView fills a recycled cell with the showing's time, type and language, with its three text
 * views cached in a SessionHolder tag.
 */
package com.lanmetro.app.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.movie.info.MovieSessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the showings of one day: each cell shows time, type and language.
 */
public class MovieSessionAdapter extends BaseAdapter {

	/**
	 * Refilled in place, never replaced.
	 */
	private ArrayList<MovieSessionInfo> mInfos = new ArrayList<MovieSessionInfo>();
	private Context mContext;

	public MovieSessionAdapter(Context context) {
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
		SessionHolder holder;
		if (convertView == null) {
			holder = new SessionHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_movie_session_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.session_time);
			holder.type = (TextView) convertView.findViewById(R.id.session_type);
			holder.lang = (TextView) convertView.findViewById(R.id.session_lang);
			convertView.setTag(holder);
		} else {
			// A recycled cell reuses the holder made when it was first inflated, skipping the
			// lookups.
			holder = (SessionHolder) convertView.getTag();
		}
		MovieSessionInfo info = mInfos.get(position);
		// Every text is rewritten each time, since a recycled cell still shows the previous
		// showing.
		holder.time.setText(info.time);
		holder.type.setText(info.type);
		holder.lang.setText(info.lang);
		return convertView;
	}

	/**
	 * Replaces all showings; null clears them. The caller must notify.
	 */
	public void setMovieSession(List<MovieSessionInfo> infos) {
		mInfos.clear();
		if (infos != null) {
			mInfos.addAll(infos);
		}
	}

	private class SessionHolder {
		TextView time;
		TextView type;
		TextView lang;
	}
}
