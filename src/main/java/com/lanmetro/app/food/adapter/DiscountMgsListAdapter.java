/*
 * Binds CouponSummaryInfo items to rows that hold the coupon title and a fixed underlined label.
 * setListInfos copies the data into mInfos, and getView inflates a new row on each call and fills
 * it through fillDataToView.
 */
package com.lanmetro.app.food.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.food.info.CouponSummaryInfo;

import java.util.ArrayList;

public class DiscountMgsListAdapter extends BaseAdapter {

    private ArrayList<CouponSummaryInfo> mInfos = new ArrayList<CouponSummaryInfo>();
    private Context mContext;

    public DiscountMgsListAdapter(Context context) {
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
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.food_discount_list_view_adapter_item, null);
        ViewHolder holder = new ViewHolder();
        // The title goes into the view with id comment_person_name inside this coupon layout.
        holder.main_title = (TextView) view.findViewById(R.id.comment_person_name);

        holder.sub_title = (TextView) view.findViewById(R.id.tv_detail);

        CouponSummaryInfo info = mInfos.get(position);
        fillDataToView(holder, info);
        return view;
    }

    /**
     * 对Adapter设置数据
     * 
     * @param infos
     */
    public void setListInfos(ArrayList<CouponSummaryInfo> infos) {
        // Null input is ignored and keeps the previous items, and the adapter is not notified
        // here.
        if (infos != null) {
            mInfos.clear();
            mInfos.addAll(infos);
        }
    }

    private void fillDataToView(ViewHolder holder, CouponSummaryInfo info) {
        // Only the title depends on info; every row shows the same second label.
        holder.main_title.setText(info.couponTitle);
        // 加下划线
        holder.sub_title.setText(Html.fromHtml("<u>详情</u>"));

    }

    private class ViewHolder {

        public TextView main_title;

        public TextView sub_title;

    }

}
