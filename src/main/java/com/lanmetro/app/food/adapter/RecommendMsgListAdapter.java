/*
 * Binds FoodSummaryInfo items to grid cells that show a shop image, a star rating, the shop name
 * and a bold comment count. setDiscoveryInfos copies a non-null list into mInfos, which the count,
 * item and view methods read. getView inflates a fresh cell on each call and fills it through
 * fillDataToView.
 */
package com.lanmetro.app.food.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.food.info.FoodSummaryInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class RecommendMsgListAdapter extends BaseAdapter {

    private ArrayList<FoodSummaryInfo> mInfos = new ArrayList<FoodSummaryInfo>();
    private Context mContext;

    public RecommendMsgListAdapter(Context context) {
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
        // convertView is not reused, so a new cell and holder are made on every call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_gird_adapter_item, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.rate = (RatingBar) view.findViewById(R.id.rate);
        holder.shopName = (TextView) view.findViewById(R.id.comment_person_name);
        holder.totalComment = (TextView) view.findViewById(R.id.total_comment);
        FoodSummaryInfo info = mInfos.get(position);
        fillDataToView(holder, info);
        return view;
    }

    /**
     * 对Adapter设置数据
     * 
     * @param foodSummaryInfos
     */
    public void setDiscoveryInfos(ArrayList<FoodSummaryInfo> foodSummaryInfos) {
        // Null input keeps the previous data, and the caller still has to notify the adapter.
        if (foodSummaryInfos != null) {
            mInfos.clear();
            mInfos.addAll(foodSummaryInfos);
        }
    }

    private void fillDataToView(ViewHolder holder, FoodSummaryInfo info) {

        ImgCacheUtil.getInstance().setImage(holder.img, info.shopImgUrl);
        // The bar is fixed at five stars, and the progress value is replaced by setRating. A
        // shopStar such as "3.5" gives three and a half stars, and a non-numeric or null value
        // makes parseFloat throw.
        holder.rate.setNumStars(5);
        holder.rate.setProgress(1);
        float rateValue = Float.parseFloat(info.shopStar);
        holder.rate.setRating(rateValue);
        holder.shopName.setText(info.shopName);
        holder.totalComment.setText(info.totalComment);
        // Bold is set through the view's TextPaint, and it is applied on every bind because the
        // cell is always new.
        TextPaint tp = holder.totalComment.getPaint();
        tp.setFakeBoldText(true);
    }

    private class ViewHolder {
        public ImageView img;

        public RatingBar rate;

        public TextView shopName;

        public TextView totalComment;
    }

}
