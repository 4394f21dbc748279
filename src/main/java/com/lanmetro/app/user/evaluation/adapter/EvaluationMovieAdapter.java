/*
 * Binds a list of movie evaluations to list rows and tracks which rows the user has checked in a
 * selection mode. getView fills the picture, status, name, date and rating, then shows or hides a
 * check box depending on inSelectMode. selectIds, which holds item ids rather than positions, is
 * the shared state: setInSelectMode seeds or clears it, and each row's check box listener adds or
 * removes its own item's id. Because ids survive scrolling and row recycling, a reused row shows
 * its check state from selectIds and not from the view it was recycled from.
 */
package com.lanmetro.app.user.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.evaluation.info.EvaluationMovieInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * The adapter for movie
 *
 */
public class EvaluationMovieAdapter extends BaseAdapter{
	//The context
	private Context mContext;
	
	//All evaluation info
	private ArrayList<EvaluationMovieInfo> infos = new ArrayList<EvaluationMovieInfo>();
	
	//Whether in select mode
	private boolean inSelectMode = false;
	
	//Selected info ids
	private ArrayList<String> selectIds = new ArrayList<String>();
	
	public EvaluationMovieAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public EvaluationMovieInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id. Selection uses info.id instead, so it does not depend on row
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder;
		if (convertView == null) {
			holder = new myHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_evaluation_movie_item, null);

			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.check = (CheckBox) convertView.findViewById(R.id.check);
			holder.evaluation = (TextView) convertView
					.findViewById(R.id.evaluation);
			holder.movieName = (TextView) convertView
					.findViewById(R.id.movie_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.bar = (RatingBar) convertView.findViewById(R.id.rank);
			convertView.setTag(holder);
		} else {
			holder = (myHolder) convertView.getTag();
		}

		final EvaluationMovieInfo info = infos.get(position);

		ImgCacheUtil.getInstance().setImage(holder.pic, info.imgUrl);
		holder.evaluation.setText(info.status);
		holder.movieName.setText(info.name);
		holder.time.setText(info.date);
		holder.bar.setRating(info.star);
		// INVISIBLE rather than GONE keeps the check box's space, so rows keep the same layout in
		// and out of select mode.
		if(inSelectMode)
		{
			holder.check.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.check.setVisibility(View.INVISIBLE);
		}
		
		// The listener is replaced before setChecked below. Otherwise setChecked on a recycled row
		// would fire the previous item's listener and add or remove that item's id.
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if(checked && !selectIds.contains(info.id))
				{
					selectIds.add(info.id);
				}
				else if(!checked && selectIds.contains(info.id))
				{
					selectIds.remove(info.id);
				}
				
			}
		});
		
		// The check state is restored from selectIds. Because each branch matches what the new
		// listener already holds, its contains guards make the call change nothing: for an id
		// already selected, setChecked(true) does not add it again.
		if(selectIds.contains(info.id))
		{
			holder.check.setChecked(true);
		}
		else
		{
			holder.check.setChecked(false);
		}

		return convertView;
	}
	
	public void setData( ArrayList<EvaluationMovieInfo> mInfos)
	{
		infos.clear();
		infos.addAll(mInfos);
	}
	
	public boolean isInSelectMode() {
		return inSelectMode;
	}

	/**
	 * Set in select mode. If in select mode all right side of
	 * the item will show select check box.
	 * 
	 * @param inSelectMode
	 * @param id The selected id
	 */
	public void setInSelectMode(boolean inSelectMode, String id) {
		// Entering select mode adds the given id without clearing earlier ids. Leaving it clears
		// all selections. The caller must notify the list so the check boxes redraw.
		this.inSelectMode = inSelectMode;
		if(inSelectMode)
		{
			//If in select mode, the given id is selected
			selectIds.add(id);
		}
		else
		{
			selectIds.clear();
		}
	}

	/**
	 * Appends rows. Existing selections stay, since they are kept by id.
	 */
	public void addData(ArrayList<EvaluationMovieInfo> mInfos)
	{
		infos.addAll(mInfos);
	}
	
	
	private class myHolder {
		private ImageView pic;
		private CheckBox check;
		private TextView evaluation;
		private TextView movieName;
		private TextView time;
		private RatingBar bar;
	}

}
