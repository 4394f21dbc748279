/*
 * Binds CommentSummaryInfo items to comment rows with a round avatar, a bold commenter name, a
 * rating, the text and a grid of attached images. setCommentInfo replaces the list. getView
 * recycles rows through a CommentHolder tag, and fillData2View rebinds each field and gives every
 * bound row a new CommentSubImgAdapter for its image grid. unregisterDataSetObserver is overridden
 * so that a null observer is dropped instead of being passed to BaseAdapter.
 */
package com.lanmetro.app.food.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.food.info.CommentSummaryInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.MyGridView;
import com.lanmetro.util.ui.CircularImage;
import com.lanmetro.util.ui.adapter.CommentSubImgAdapter;

import java.util.ArrayList;

public class FoodShortCommentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommentSummaryInfo> infos = new ArrayList<CommentSummaryInfo>();
    private CommentSubImgAdapter imgAdapter;

    public FoodShortCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the comment at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder = null;
        // Only new rows inflate the layout and look up their views. The grid selector is set once
        // here to a transparent color, so tapped cells show no highlight.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_food_short_comment_item, null);
            holder.headerImg = (CircularImage) convertView.findViewById(R.id.comment_header);
            holder.name = (TextView) convertView.findViewById(R.id.comment_name);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_rate);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.imgGridView = (MyGridView) convertView.findViewById(R.id.sub_img_show);
            holder.imgGridView.setSelector(new ColorDrawable(0));
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        CommentSummaryInfo info = infos.get(position);
        fillData2View(holder, info);
        return convertView;
    }

    private void fillData2View(CommentHolder holder, CommentSummaryInfo info) {
        ImgCacheUtil.getInstance().setImage(holder.headerImg, info.commentHeaderImg);
        holder.name.setText(info.commentPersonName);
        // Bold is applied through the name view's paint and stays set on recycled rows.
        holder.name.getPaint().setFakeBoldText(true);
        // commentStar must be numeric, e.g. "4" gives four stars; a non-numeric string makes
        // Float.valueOf throw NumberFormatException.
        Float rateValue = Float.valueOf(info.commentStar);
        holder.ratingBar.setRating(rateValue);
        holder.content.setText(info.commentContent);

        // A new image adapter is created on every bind, so the imgAdapter field refers only to the
        // one for the row bound last. The adapter is attached before setData fills it with the
        // comment's image list.
        imgAdapter = new CommentSubImgAdapter(mContext);
        holder.imgGridView.setAdapter(imgAdapter);
        holder.imgGridView.setEnabled(true);
        imgAdapter.setData(info.commentImgList);
    }

    /**
     * Replaces the items with a copy of the given list, and the caller must notify the adapter
     * afterwards.
     */
    public void setCommentInfo(ArrayList<CommentSummaryInfo> nInfos) {
        infos.clear();
        infos.addAll(nInfos);
    }

    public class CommentHolder {
        public TextView name;
        private CircularImage headerImg;
        private RatingBar ratingBar;
        private TextView content;
        private MyGridView imgGridView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
