/*
 * Binds CommentSummaryInfo items to rows that show a shop image, shop name, commenter, date, text
 * and a star rating. setListInfos copies the caller's list into mInfos, which getCount, getItem
 * and getView read, and the caller must then call notifyDataSetChanged itself. Each getView call
 * inflates a fresh row, collects its views into a ViewHolder and passes it to fillDataToView.
 */
package com.lanmetro.app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.food.info.CommentSummaryInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class CommentMsgListAdapter extends BaseAdapter {

    private ArrayList<CommentSummaryInfo> mInfos = new ArrayList<CommentSummaryInfo>();
    private Context mContext;

    public CommentMsgListAdapter(Context context) {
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
        // convertView is ignored, so every call inflates a new row and looks up its views again,
        // and the holder is not kept as a tag.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_comment_list_adapter_item, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.shopName = (TextView) view.findViewById(R.id.shop_name);

        holder.commentPersonName = (TextView) view.findViewById(R.id.comment_person_name);

        holder.commentContent = (TextView) view.findViewById(R.id.txt_comment_content);
        holder.commentDate = (TextView) view.findViewById(R.id.comment_date);

        holder.commentRate = (RatingBar) view.findViewById(R.id.rate_4_comments);
        CommentSummaryInfo info = mInfos.get(position);

        fillDataToView(holder, info);
        return view;
    }

    /**
     * 对Adapter设置数据
     * 
     * @param infos
     */
    public void setListInfos(ArrayList<CommentSummaryInfo> infos) {
        // A null list leaves the current items unchanged, and a non-null list replaces them in
        // order.
        if (infos != null) {
            mInfos.clear();
            mInfos.addAll(infos);
        }
    }

    private void fillDataToView(ViewHolder holder, CommentSummaryInfo info) {

        // Image loading is handed to the shared ImgCacheUtil instance with the URL string.
        ImgCacheUtil.getInstance().setImage(holder.img, info.shopImgUrl);
        holder.shopName.setText(info.shopName);
        holder.commentPersonName.setText(info.commentPersonName);
        holder.commentDate.setText(info.commentDate);

        holder.commentContent.setText(info.commentContent);
        // The bar is fixed at five stars, and the setProgress value is replaced by the later
        // setRating. commentStar must be a numeric string such as "3.5", which shows 3.5 stars. A
        // non-numeric value makes parseFloat throw NumberFormatException, and null makes it throw
        // NullPointerException.
        holder.commentRate.setNumStars(5);// 设置星数
        holder.commentRate.setProgress(1);
        float rateValue = Float.parseFloat(info.commentStar);
        holder.commentRate.setRating(rateValue);// 设置几颗星
        holder.commentRate.setRating(rateValue);// 设置几颗星
    }

    private class ViewHolder {
        public ImageView img;

        public TextView shopName;

        public TextView commentPersonName;;

        public TextView commentContent;

        public TextView commentDate;

        public RatingBar commentRate;
    }

}
