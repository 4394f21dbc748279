/*
 * Wraps a ViewPager, inflated from view_main_ad_gallery, in a FrameLayout and owns the AdAdapter
 * that feeds it. Adding, clearing and refreshing images go to the adapter, while paging,
 * page-change and touch listeners go to the pager. setOnClickListener hands the listener to the
 * adapter, so clicks land on the images rather than on this frame. Callers add pictures and then
 * call notifyDataSetChanged so the pager picks them up.
 */
package com.lanmetro.util.advertise;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmetro.R;

/**
 * 广告轮播图片
 */
public class AdGallery extends FrameLayout {

    /** 布局view */
    private View mView;
    /** 适配器 */
    private AdAdapter mAdAdapter;
    /** 分页容器 */
    private ViewPager mPager;
    /** 上下文 */
    private Context mContext;

    public AdGallery(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    public void addPic(ImageView picView, String imageUrl) {
        mAdAdapter.addPic(picView, imageUrl);
    }

    public void clearView() {
        mAdAdapter.clearView();
    }

    /**
     * 取得当前滑动 位置
     * @return
     */
    public int getCurrentItemIndex() {
        return mPager.getCurrentItem();
    }

    public void notifyDataSetChanged() {
        mAdAdapter.notifyDataSetChanged();
    }

    /**
     * 向下滑动一页
     */
    public void scrollToNext() {
        // The index keeps growing without wrapping; the adapter's huge count and its modulo
        // mapping let it advance indefinitely.
        mPager.setCurrentItem(getCurrentItemIndex() + 1);
    }

    public void setOnClickListener(OnClickListener l) {
        mAdAdapter.setOnClickListener(l);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        mPager.setOnPageChangeListener(pageChangeListener);
    }

    public void setOnTouchListener(OnTouchListener l) {
        mPager.setOnTouchListener(l);
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout directly, so mView is this frame and the
        // pager lookup searches it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_main_ad_gallery, this);
        mPager = (ViewPager) mView.findViewById(R.id.view_pager);
        mAdAdapter = new AdAdapter();
        mPager.setAdapter(mAdAdapter);
    }
}
