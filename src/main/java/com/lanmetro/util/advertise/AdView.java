/*
 * Combines an AdGallery and an AdIndicator, inflated from view_main_ad, into a self-scrolling ad
 * banner. setAdInfos copies the list, builds one full-size ImageView per ad for the gallery,
 * creates one dot per ad, selects the first ad and restarts the timer. Auto-scroll runs through a
 * Handler: each delayed message advances one page and posts the next. Any touch on the pager
 * replaces the pending message with a fresh one, so paging pauses for SCROLL_DELAY after user
 * interaction. Page selections and clicks map the pager's ever-growing position back to an ad
 * index by taking it modulo the ad count.
 */
package com.lanmetro.util.advertise;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmetro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 自定义广告窗口
 */
public class AdView extends FrameLayout {

    /**
     * Milliseconds between automatic page advances, and also the pause after a touch.
     */
    private static final int SCROLL_DELAY = 3000;
    private static final int MSG_WHAT_SCROLL_START = 1;
    /** adView */
    private RelativeLayout mAdView;
    /** 主view */
    private View mMainView;
    /** 广告窗口 */
    private AdGallery mAdGallery;
    /** 广告indicator */
    private AdIndicator mAdIndicator;
    /** 广告view类型 */
    private AdViewType adViewType = AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE;
    /** 上下文 */
    private Context mContext;
    /** 图片点击监听 */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pageClickListener != null) {
                // For example, current item 7 with 3 ads reports ad 1.
                int pos = mAdGallery.getCurrentItemIndex() % mAdInfos.size();
                pageClickListener.onPageClick(pos);
            }
        }
    };
    /** 数据 */
    private ArrayList<AdInfo> mAdInfos = new ArrayList<>();
    /**
     * The static handler reaches the view only through a WeakReference, so a pending delayed
     * message does not keep this view from being collected; once the view is collected, a message
     * does nothing.
     */
    private Handler mHandler = new MsgHandler(this);
    static class MsgHandler extends Handler {
        private WeakReference<AdView> mView;
        MsgHandler(AdView vi) {
            mView = new WeakReference<AdView>(vi);
        }
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_WHAT_SCROLL_START:
                    AdView vi = mView.get();
                    if(null != vi){
                        // startScroll posts the next message, so each handled message keeps the
                        // loop going.
                        vi.startScroll();
                    }
                    break;
            }
        }
    }

    /**
     * 页面滑动监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Guards against a zero divisor in the modulo while no ads are set.
            if (mAdInfos.size() > 0) {
                int pos = arg0 % mAdInfos.size();
                mAdIndicator.setIndicatorOn(pos);
                mAdIndicator.setIndicatorTitle(mAdInfos.get(pos).title);
            }
        }
    };
    private OnPageClickListener pageClickListener;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Removing before posting restarts the countdown instead of adding a second timer.
            // Returning false lets the pager still handle the touch and the swipe.
            stopAutoScroll();
            startAutoScroll();
            return false;
        }
    };

    public AdView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void startScroll() {
        // Advances first and then schedules the next advance, so pages keep moving every
        // SCROLL_DELAY while more than one ad is set.
        mAdGallery.scrollToNext();
        startAutoScroll();
    }

    public void setAdInfos(ArrayList<AdInfo> adInfos) {
        // An empty list is ignored and the current ads stay shown; this also keeps mAdInfos.get(0)
        // below valid.
        if(adInfos.size() == 0){
            return;
        }
        mAdInfos.clear();
        mAdInfos.addAll(adInfos);
        // Both are cleared so the new views replace the old ones instead of being appended to
        // them.
        mAdGallery.clearView();
        mAdIndicator.clearView();
        for (AdInfo info : mAdInfos) {
            ImageView imgView = new ImageView(mContext);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imgView.setLayoutParams(lp);
            mAdGallery.addPic(imgView, info.imageUrl);
        }
        // Must follow the addPic calls so the adapter, whose getItemPosition returns
        // POSITION_NONE, rebuilds every page from the new views.
        mAdGallery.notifyDataSetChanged();
        mAdIndicator.setIndicatorNum(adInfos.size());
        mAdIndicator.setIndicatorOn(0);
        mAdIndicator.setIndicatorTitle(mAdInfos.get(0).title);
        // Stop then start, so replacing ads doesn't leave two scroll messages queued; with a
        // single ad nothing is posted.
        stopAutoScroll();
        startAutoScroll();
    }

    /**
     * 只设置图片地址
     * @param imgs
     */
    public void setJustImgs(ArrayList<String> imgs) {
        // The AdInfo objects get only imageUrl, so id and title stay null and the indicator title
        // is set to null.
        if(imgs.size() == 0){
            return;
        }
        ArrayList<AdInfo> adInfos = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            AdInfo info = new AdInfo();
            info.imageUrl = imgs.get(i);
            adInfos.add(info);
        }
        setAdInfos(adInfos);
    }

    /**
     * 清空view
     */
    public void clearView() {
        // Only the gallery's lists are cleared; the stored ads, the indicator dots and the scroll
        // timer are left as they are, and the pager isn't notified.
        mAdGallery.clearView();
    }

    public void setAdViewType(AdViewType adViewType) {
        this.adViewType = adViewType;
        // The type takes effect only through this call; until then the layout's own arrangement
        // stands, whatever the field's default.
        refreshLayout();
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        pageClickListener = onPageClickListener;
    }

    private void init() {
        initViews();
        // mAdInfos is still empty here, so nothing is posted; scrolling actually starts in
        // setAdInfos.
        startAutoScroll();
    }

    private void initViews() {
        // With no parent given, the root's layout attributes from XML aren't applied; addView then
        // gives it default params.
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.view_main_ad, null);
        mAdView = (RelativeLayout) mMainView.findViewById(R.id.ad_view);
        mAdGallery = (AdGallery) mMainView.findViewById(R.id.ad_gallery);
        mAdIndicator = (AdIndicator) mMainView.findViewById(R.id.ad_indicator);
        mAdGallery.setOnPageChangeListener(pageChangeListener);
        mAdGallery.setOnClickListener(clickListener);
        mAdGallery.setOnTouchListener(touchListener);
        addView(mMainView);
    }

    /**
     * 刷新indicator位置
     */
    private void refreshIndicatorPosition() {
        if (adViewType.equals(AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE)
                || adViewType.equals(AdViewType.INDICATOR_BOTTOM_CENTER_WITHOUT_TITLE)
                || adViewType.equals(AdViewType.INDICATOR_BOTTOM_CENTER_WITH_RIGHT_TITLE)) {
            setIndicatorBottom();
        } else if (adViewType.equals(AdViewType.INDICATOR_TOP_CENTER_WITHOUT_TITLE)) {
            setIndicatorTop();
        }
    }

    private void refreshLayout() {
        refreshIndicatorPosition();
        mAdIndicator.refreshIndicatorContent(adViewType);
    }

    /**
     * 参考：AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE
     * AdViewType.INDICATOR_BOTTOM_CENTER_WITHOUT_TITLE
     * AdViewType.INDICATOR_BOTTOM_CENTER_WITH_RIGHT_TITLE
     */
    private void setIndicatorBottom() {
        // The cast needs the indicator to sit directly in a RelativeLayout. addRule adds to the
        // current params without clearing earlier rules, and re-adding the view applies the
        // changed params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdIndicator.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mAdView.removeView(mAdIndicator);
        mAdView.addView(mAdIndicator, lp);
    }

    /**
     * 参考：AdViewType.INDICATOR_TOP_CENTER_WITHOUT_TITLE
     */
    private void setIndicatorTop() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdIndicator.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mAdView.removeView(mAdIndicator);
        mAdView.addView(mAdIndicator, lp);
    }

    private void startAutoScroll() {
        // A single ad never auto-scrolls, which matches the adapter's one-page count.
        if (mAdInfos.size() > 1) {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SCROLL_START, SCROLL_DELAY);
        }
    }

    private void stopAutoScroll() {
        // Removes every pending scroll message, whatever its remaining delay.
        mHandler.removeMessages(MSG_WHAT_SCROLL_START);
    }

    public static enum AdViewType {
        /**
         * 底部中间指示，右侧有标题
         */
        INDICATOR_BOTTOM_CENTER_WITH_RIGHT_TITLE,
        /**
         * 底部中间指示，无标题
         */
        INDICATOR_BOTTOM_CENTER_WITHOUT_TITLE,
        /**
         * 底部右侧指示，有标题
         */
        INDICATOR_BOTTOM_RIGHT_WITH_TITLE,
        /**
         * 头部中间指示，无标题
         */
        INDICATOR_TOP_CENTER_WITHOUT_TITLE
    };

    /**
     * position is the index into the list given to setAdInfos, not the pager position.
     */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
