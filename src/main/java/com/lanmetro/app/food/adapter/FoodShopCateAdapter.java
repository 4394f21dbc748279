/*
 * Binds FoodShopSummaryInfo items to shop rows with an image, rating, name, comment count, cuisine
 * and average price. Data arrives through setRefreshData, which replaces the list, or setAddData,
 * which appends to it. Neither method notifies, so the caller must call notifyDataSetChanged.
 * getView recycles rows through a myHolder tag and rebinds every field from the item at that
 * position.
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
import com.lanmetro.app.food.info.FoodShopSummaryInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class FoodShopCateAdapter extends BaseAdapter {
    private ArrayList<FoodShopSummaryInfo> infos = new ArrayList<FoodShopSummaryInfo>();
    private Context mContext;

    public FoodShopCateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        myHolder holder = null;
        // Only a new row inflates the layout and looks up its views, and a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new myHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_food_shop_item_b, null);
            holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_img);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_rate);// 店铺评分
            holder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
            holder.commentNum = (TextView) convertView.findViewById(R.id.comment_counter);// 评论数
            holder.shopKind = (TextView) convertView.findViewById(R.id.shop_kind);// 菜系
            holder.price = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(holder);// 保存缓存
        } else {
            holder = (myHolder) convertView.getTag();
        }

        FoodShopSummaryInfo info = infos.get(position);
        // With a null path the image view is not touched, so a recycled row keeps the image it
        // showed before.
        if (info.shopImgPath != null) {
            ImgCacheUtil.getInstance().setImage(holder.shopImg, info.shopImgPath);
        }
        // shopStar must parse as a float, e.g. "4.5" shows four and a half stars; otherwise
        // parseFloat throws.
        float rateValue = Float.parseFloat(info.shopStar);
        holder.ratingBar.setRating(rateValue);
        holder.shopName.setText(info.shopName);
        holder.commentNum.setText(info.totalComment);
        // shopType must be non-null, because its name is read directly.
        holder.shopKind.setText(info.shopType.name);
        // The average is shown after a yuan sign, so shopAverage "58" becomes "￥58".
        holder.price.setText("￥"+info.shopAverage);
        return convertView;
    }

    /**
     * 加载更多的数据
     * 
     * @param list
     */
    public void setAddData(ArrayList<FoodShopSummaryInfo> list) {
        // Appends after the existing items, so earlier pages stay in place.
        infos.addAll(list);
    }

    /**
     * 重新加载数据
     * 
     * @param shopInfos
     */
    public void setRefreshData(ArrayList<FoodShopSummaryInfo> shopInfos) {
        // Clears and then copies, so a null list throws only after the old items are gone.
        infos.clear();
        infos.addAll(shopInfos);
    }

    private class myHolder {
        private ImageView shopImg;// 图片
        private RatingBar ratingBar;// 店铺评分
        private TextView shopName;// 商铺名字
        private TextView commentNum;// 评论数量
        private TextView shopKind;// 菜系
        private TextView price;// 价格
    }
}
