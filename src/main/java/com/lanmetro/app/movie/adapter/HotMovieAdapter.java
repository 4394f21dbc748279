/*
 * Serves a fixed set of pre-built page views to a VerticalViewPager. setHotMovieViews loads the
 * views and resets a per-page flag list. instantiateItem binds each page's image from the
 * HotMovieInfo stored as its ImageView's tag and adds the view to the container. The first time a
 * page other than the first is created, it is shrunk to the minimum scale. setMinScale and
 * setViewPager must be called before pages are created or tapped, because the scale is read at
 * first instantiation and the click handler reads the pager's current item.
 */
package com.lanmetro.app.movie.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmetro.R;
import com.lanmetro.app.movie.MovieDetailActivity;
import com.lanmetro.app.movie.info.HotMovieInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.VerticalViewPager;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class HotMovieAdapter extends PagerAdapter{
	/**
	 * Holds one flag per view, kept the same length as mViews by setHotMovieViews; a flag becomes
	 * true once that page has been given its initial scale.
	 */
	private ArrayList<Boolean> mInstantiated = new ArrayList<Boolean>();
	/**
	 * The default of 1.0 leaves pages unscaled until setMinScale is called.
	 */
	private float mMinScale = 1.0f;
	private ArrayList<View> mViews = new ArrayList<View>();
	private Context mContext;
	private VerticalViewPager mViewPager;
	
	public HotMovieAdapter (Context context){
		mContext = context;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal happens only while views are loaded, matching instantiateItem, which adds
		// nothing when the list is empty.
		if (mViews.size() != 0) {
			((VerticalViewPager) container).removeView((View) object);
		}
	}
	
	@Override
	public int getCount() {
		return mViews.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// With no views there is nothing to add, so null is returned.
		if(mViews.size() == 0) {
			return null;
		} else {
			view = mViews.get(position);
			final ImageView img = (ImageView) view.findViewById(R.id.img);
			final int currentPosition = position;
			// Each page's ImageView with id img must carry its HotMovieInfo as a tag, set by
			// whoever built the views.
			final HotMovieInfo info = (HotMovieInfo)img.getTag();
			ImgCacheUtil.getInstance().setImage(img, info.img_url);
			// Tapping the current page opens its details; tapping a neighbouring page scrolls towards it
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// With current item 3, tapping page 5 moves to 4 and tapping page 1 moves to
					// 2, so a tap on a farther page advances only one step.
					int curItem = mViewPager.getCurrentItem();
					if (curItem == currentPosition) {
						img.setBackgroundResource(R.drawable.car_item_click);
						gotoMovieDetail(info.id);
					} else if (curItem > currentPosition) {
						mViewPager.setCurrentItem(curItem - 1, true);
					} else {
						mViewPager.setCurrentItem(curItem + 1, true);
					}
				}
			});
			// The scale is applied only on first instantiation, so a page destroyed and recreated
			// later keeps whatever scale it has; page 0 starts at full size.
			if (mInstantiated.get(position).equals(Boolean.FALSE)) {
				mInstantiated.set(position, Boolean.TRUE);
				if (position != 0) {
					view.setScaleX(mMinScale);
					view.setScaleY(mMinScale);
				}
			}
      	((VerticalViewPager)container).addView(view);			
		}
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
  public void setHotMovieViews(ArrayList<View> views) {
  	mViews.clear();
  	mViews.addAll(views);
  	mInstantiated.clear();
  	int size = views.size();
  	for (int i = 0; i < size; ++i) {
  		mInstantiated.add(Boolean.FALSE);
  	}
  }
  
  public void setMinScale(float scalenum){
  	mMinScale = scalenum;
  }
  
  private void gotoMovieDetail(String id) {
  	Intent intent = new Intent();
  	intent.setClass(mContext, MovieDetailActivity.class);
  	intent.putExtra("id", id);
  	mContext.startActivity(intent);
  }
  
  public void setViewPager(VerticalViewPager viewpager) {
  	mViewPager = viewpager;
  }
}
