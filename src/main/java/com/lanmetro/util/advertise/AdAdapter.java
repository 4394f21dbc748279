/*
 * Feeds a ViewPager from parallel lists of ImageViews and image URLs, mapping each pager position
 * to the index position modulo the view count. Any count other than one is reported as
 * Integer.MAX_VALUE so paging can keep going forward, and POSITION_NONE makes notifyDataSetChanged
 * rebuild every page. Because one ImageView serves many positions, whether views are removed and
 * re-added depends on DESTORY_MIN_NUM.
 */
package com.lanmetro.util.advertise;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * 广告适配器
 */
public class AdAdapter extends PagerAdapter {

    private static final int DESTORY_MIN_NUM = 3;

    private ArrayList<ImageView> mPicViews = new ArrayList<>();
    private ArrayList<String> mImgs = new ArrayList<>();
    private View.OnClickListener clickListener;

    public AdAdapter() {

    }

    public void addPic(ImageView picView, String imageUrl) {
        mPicViews.add(picView);
        mImgs.add(imageUrl);
    }

    public void clearView() {
        mPicViews.clear();
        mImgs.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With 3 views, positions 2 and 5 share one ImageView, so small sets keep their views
        // attached here.
        if (mPicViews.size() > DESTORY_MIN_NUM) {
            ((ViewPager)container).removeView(mPicViews.get(position % mPicViews.size()));
        }
    }

    @Override
    public int getCount() {
        if (mImgs.size() != 1) {
            return Integer.MAX_VALUE;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView picView = null;
        if (mPicViews.size() > 0) {
            // For example, position 7 with 3 views gives index 1.
            picView = mPicViews.get(position % mPicViews.size());
            int pos = position % mPicViews.size();
            ImgCacheUtil.getInstance().setImage(picView, mImgs.get(pos));
            if (clickListener != null) {
                picView.setOnClickListener(clickListener);
            }
            // A view already attached for another position is detached first, because adding a
            // view that still has a parent throws.
            if (((ViewPager)container).getChildCount() <= DESTORY_MIN_NUM) {
                ((ViewPager)container).removeView(picView);
            }
            ((ViewPager)container).addView(picView, 0);
        }
        // Null when no pictures were added.
        return picView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }
}
