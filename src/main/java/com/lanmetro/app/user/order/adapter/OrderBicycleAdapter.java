/*
 * Feeds a list of bicycle rental reservations to an Android list view, one row per entry in an
 * internal list. setOrderBicycleInfo replaces that list's contents. getView inflates a row layout
 * only when there is no recycled view, caches the row's child views in a holder kept as the view's
 * tag, and fills name, image, state and pickup date on every call. Item ids are simply positions.
 */
package com.lanmetro.app.user.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.order.info.OrderBicycleInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * 自行车租赁预约adapter
 */
public class OrderBicycleAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; the setter copies the entries into it, so clearing or reusing
     * the caller's list later does not change the rows.
     */
    private ArrayList<OrderBicycleInfo> infos = new ArrayList<OrderBicycleInfo>();

    private Context mContext;

    public OrderBicycleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public OrderBicycleInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderCarHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached. Otherwise the cached holder is taken from the tag, which saves
        // repeated findViewById calls.
        if (convertView == null) {
            holder = new OrderCarHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_bicycle_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.order_car_name);
            holder.state = (TextView) convertView.findViewById(R.id.order_car_state);
            holder.iamge = (ImageView) convertView.findViewById(R.id.order_car_image);
            holder.getDate = (TextView) convertView.findViewById(R.id.order_car_get_date);
            convertView.setTag(holder);
            
        } else {
            holder = (OrderCarHolder) convertView.getTag();
        }
        // Every bound field is overwritten on each call, so a recycled row never shows text or an
        // image left over from an earlier position.
        OrderBicycleInfo info = infos.get(position);
        holder.name.setText(info.name);
        // The image URL goes through the shared image cache on every bind and may load
        // asynchronously into the reused ImageView.
        ImgCacheUtil.getInstance().setImage(holder.iamge, info.image);
        holder.state.setText(info.state);
        holder.getDate.setText(info.getDate);
        return convertView;
    }

    /**
     * The list is replaced in place without notifying the list view; the caller must call
     * notifyDataSetChanged afterwards for the rows to update.
     */
    public void setOrderBicycleInfo(ArrayList<OrderBicycleInfo> mInfos) {
        infos.clear();
        infos.addAll(mInfos);
    }

    public class OrderCarHolder {
        public TextView name;
        public TextView getDate;
        public TextView returnDate;
        public TextView state;
        public ImageView iamge;
    }
}
