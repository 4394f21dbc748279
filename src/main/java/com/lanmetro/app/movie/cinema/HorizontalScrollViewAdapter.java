/*
 * Supplies one view per HotMovieInfo for a horizontal row. setMovieCommentInfos copies the
 * caller's items into mInfos. getView inflates the item layout or reuses a recycled one through a
 * ViewHolder stored as its tag. It then loads img_url into the poster image through ImgCacheUtil
 * and sets the second image's visibility from the item's flag.
 */
package com.lanmetro.app.movie.cinema;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmetro.R;
import com.lanmetro.app.movie.info.HotMovieInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * Adapter for a horizontal row of HotMovieInfo items: each shows its poster, and the overlay's
 * visibility depends on flag.
 */
public class HorizontalScrollViewAdapter extends BaseAdapter{
	
	 private LayoutInflater mInflater;
	 /**
	  * Kept as a field and overwritten on each getView call, so it only refers to the row bound
	  * most recently.
	  */
	 ViewHolder viewHolder = null;
	 private Context mContext;
     
     ArrayList<HotMovieInfo> mInfos =  new ArrayList<HotMovieInfo>();
     
     public HorizontalScrollViewAdapter(Context context) 
     {
          mContext = context;
          mInflater = LayoutInflater.from(context);  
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
	
	/**
	 * Copies the elements, so later add or remove calls on the caller's list do not change this
	 * adapter; the caller must still call notifyDataSetChanged, which this method does not do.
	 */
	public void setMovieCommentInfos(ArrayList<HotMovieInfo> infos){
		
		 mInfos.clear();
		 mInfos.addAll(infos);
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       
    	// A recycled view already carries its holder as a tag, so the findViewById lookups run
    	// only when a new view is inflated.
    	if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.activity_movie_index_gallery_item, parent,false);
			viewHolder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);	
			viewHolder.mText = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image2);	
			viewHolder.rl_movie =(RelativeLayout) convertView.findViewById(R.id.rl_movie);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	    
    	ImgCacheUtil.getInstance().setImage(viewHolder.mImg, mInfos.get(position).img_url);
    	
    	// Both branches are needed because recycled views keep their previous visibility;
    	// INVISIBLE keeps the overlay's space in the layout.
    	if(mInfos.get(position).flag){
    		viewHolder.mText.setVisibility(View.VISIBLE);
    	} else{
    		viewHolder.mText.setVisibility(View.INVISIBLE);
    	}
    	
        return convertView;
    }
    
	private class ViewHolder{
		
		ImageView mImg;
		ImageView mText;
		RelativeLayout rl_movie;
	}

}
