/*
 * Draws the strip over the ad images, made of one dot image per ad plus an optional title, inside
 * a RelativeLayout inflated from view_main_ad_indicator. refreshIndicatorContent picks one of
 * three arrangements from an AdView.AdViewType. Each arrangement sets the background, the title
 * visibility and fresh layout rules, then re-adds the views. setIndicatorNum appends dots,
 * setIndicatorOn lights one dot and dims the rest, and setIndicatorTitle sets the text. When data
 * is replaced, call clearView before setIndicatorNum, since dots otherwise accumulate.
 */
package com.lanmetro.util.advertise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.LengthUtil;

import java.util.ArrayList;

/**
 * 广告指示器
 */
public class AdIndicator extends FrameLayout {

    /** 内容view */
    private RelativeLayout mView;
    /** view */
    private View mMainView;
    /** 标题 */
    private TextView mTitle;
    /** indicators容器 */
    private LinearLayout mIndicators;
    /** indicators容器 图片 */
    private ArrayList<ImageView> mIndicatorImgs = new ArrayList<>();
    /** 上下文 */
    private Context mContext;


    public AdIndicator(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AdIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AdIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * 刷新界面的View布局
     */
    public void refreshIndicatorContent(AdView.AdViewType adViewType) {
        // The two center-without-title types share one arrangement; whether the strip sits at the
        // top or the bottom is decided by AdView, not here.
        if (adViewType.equals(AdView.AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE)) {
            setContentRightWithTitle();
        } else if (adViewType.equals(AdView.AdViewType.INDICATOR_TOP_CENTER_WITHOUT_TITLE)
                || adViewType.equals(AdView.AdViewType.INDICATOR_BOTTOM_CENTER_WITHOUT_TITLE)) {
            setContentCenterWithoutTitle();
        } else if (adViewType.equals(AdView.AdViewType.INDICATOR_BOTTOM_CENTER_WITH_RIGHT_TITLE)) {
            setContentCenterWithRightTitle();
        }
    }

    /**
     * 设置Indicator个数
     * @param indicatorNum
     */
    public void setIndicatorNum(int indicatorNum) {
        // Appends to any existing dots instead of replacing them, and zero or a negative count
        // adds nothing. Each dot gets a 5 dp right margin and has no drawable until setIndicatorOn
        // runs.
        for (int i = 0; i < indicatorNum; i++) {
            ImageView indicatorImg = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = LengthUtil.dip2px(mContext, 5);
            mIndicatorImgs.add(indicatorImg);
            mIndicators.addView(indicatorImg, lp);
        }
    }

    /**
     * 清空图标
     */
    public void clearView() {
        // The list and the container are emptied together, because setIndicatorOn walks the list
        // while the container displays the views.
        mIndicatorImgs.clear();
        mIndicators.removeAllViews();
    }

    /**
     * 设置第index为显示状态
     * @param index
     */
    public void setIndicatorOn(int index) {
        // An index outside 0..size-1 turns every dot off; for example, index 4 with 3 dots lights
        // none.
        int indicatorNum = mIndicatorImgs.size();
        for (int i = 0; i < indicatorNum; i++) {
            ImageView indicatorImg = mIndicatorImgs.get(i);
            if (i == index) {
                indicatorImg.setBackgroundResource(R.drawable.indicator_on);
            } else{
                indicatorImg.setBackgroundResource(R.drawable.indicator_off);
            }
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setIndicatorTitle(String title) {
        mTitle.setText(title);
    }


    private void init() {
        initViews();
    }
    private void initViews() {
        // With this as root the layout is attached to this frame and the frame is returned, so the
        // lookups below search the inflated children.
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.view_main_ad_indicator, this);
        mView = (RelativeLayout) mMainView.findViewById(R.id.view);
        mTitle = (TextView) mMainView.findViewById(R.id.title);
        mIndicators = (LinearLayout) mMainView.findViewById(R.id.indicators);
    }

    /**
     * 参考：AdViewType.INDICATOR_TOP_CENTER_WITHOUT_TITLE
     * AdViewType.INDICATOR_BOTTOM_CENTER_WITHOUT_TITLE
     */
    private void setContentCenterWithoutTitle() {
        mView.setBackgroundResource(R.color.transparent);
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        mTitle.setVisibility(View.INVISIBLE);
        // Fresh params drop rules left by a previous arrangement, such as the right alignment set
        // by setContentRightWithTitle.
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The dots are removed and added back so the new params take effect; adding them while
        // they still have a parent would throw.
        mView.removeView(mIndicators);
        mView.addView(mIndicators, indicatorLp);
    }

    /**
     * 参考 AdViewType.INDICATOR_BOTTOM_CENTER_WITH_RIGHT_TITLE
     */
    private void setContentCenterWithRightTitle() {
        mView.setBackgroundResource(R.color.transparent);
        mTitle.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title is re-added before the dots, so the dots become the last child and are drawn
        // above the title where they overlap.
        mView.removeView(mTitle);
        mView.addView(mTitle, titleLp);
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mView.removeView(mIndicators);
        mView.addView(mIndicators, indicatorLp);
    }

    /**
     * 参考 AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE
     */
    private void setContentRightWithTitle() {
        // Only this arrangement gives the strip a visible background. The title keeps its current
        // params, while the dots move to the right edge with a 5 dp margin.
        mView.setBackgroundResource(R.color.gray_9f);
        mTitle.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.rightMargin = LengthUtil.dip2px(mContext, 5);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        mView.removeView(mIndicators);
        mView.addView(mIndicators, rlp);
    }
}
