/*
 * A compound view that shows three recommendation images in fixed slots under a title. Images come
 * either from RecommendInfo records, whose position code picks the slot and whose URL is passed to
 * ImgCacheUtil, or directly as three drawables. Both setters write to the same three ImageViews,
 * so for each slot the setter that ran last decides what is shown.
 */
package com.lanmetro.app.main.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class RecommendView extends FrameLayout{
    private Context mContext;
    private ImageView mLeftImg;
    private ImageView mRightTopImg;
    private ImageView mRightBottomImg;
    
    public RecommendView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public RecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    public void setRecommendImg(ArrayList<RecommendInfo> infos) {
        // A null position throws on equals, and unknown codes are skipped. Slots with no matching
        // record keep their previous image, and a repeated code sends a second setImage call to
        // the same view.
        for (RecommendInfo info : infos) {
            if (info.position.equals(RecommendInfo.L)) {
                ImgCacheUtil.getInstance().setImage(mLeftImg, info.img_url);
            } else if (info.position.equals(RecommendInfo.RT)) {
                ImgCacheUtil.getInstance().setImage(mRightTopImg, info.img_url);
            } else if (info.position.equals(RecommendInfo.RB)) {
                ImgCacheUtil.getInstance().setImage(mRightBottomImg, info.img_url);
            }
        }
    }
    
    /**
     * Each slot is overwritten unconditionally; passing null clears that ImageView.
     */
    public void setRecommendImg(Drawable left, Drawable rightTop, Drawable rightBottom) {
        mLeftImg.setImageDrawable(left);
        mRightTopImg.setImageDrawable(rightTop);
        mRightBottomImg.setImageDrawable(rightBottom);
    }
    
    private void init() {
        initView();
    }
    
    private void initView() {
        // Inflating with this as the root attaches the layout directly, so the lookups below
        // search this view's own children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend, this);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        titleText.setText(R.string.recommend_for_you);
        mLeftImg = (ImageView) view.findViewById(R.id.left_recommend);
        mRightTopImg = (ImageView) view.findViewById(R.id.right_top_recommend);
        mRightBottomImg = (ImageView) view.findViewById(R.id.right_bottom_recommend);
    }
}
