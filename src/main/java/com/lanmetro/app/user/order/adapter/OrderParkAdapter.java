/*
 * Feeds parking reservations to an Android list view from an internal list that setOrderCarInfo
 * replaces. getView inflates the park row layout only when no recycled view is given, keeps the
 * child views in a holder stored as the tag, and sets parking name, status, arrival date and
 * reserving user on each bind. Item ids are positions in the list.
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
import com.lanmetro.app.user.order.info.OrderParkInfo;

import java.util.ArrayList;

/**
 * 停车预约车位列表
 */
public class OrderParkAdapter extends BaseAdapter {

    /**
     * The adapter owns this list, and the setter copies the caller's entries into it.
     */
    private ArrayList<OrderParkInfo> infos = new ArrayList<OrderParkInfo>();

    private Context mContext;

    public OrderParkAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public OrderParkInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderCarHolder holder;
        if (convertView == null) {
            holder = new OrderCarHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_park_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.order_car_name);
            holder.state = (TextView) convertView.findViewById(R.id.order_car_state);
            holder.image = (ImageView) convertView.findViewById(R.id.order_car_image);
            // The getDate view is the row's parking start-time field, and it shows the
            // reservation's arrival date.
            holder.getDate = (TextView) convertView.findViewById(R.id.order_parking_starttime);
            holder.order_person =(TextView) convertView.findViewById(R.id.order_person);
            convertView.setTag(holder);
        } else {
            holder = (OrderCarHolder) convertView.getTag();
        }
        OrderParkInfo info = infos.get(position);
        holder.name.setText(info.parkingName);
        holder.state.setText(info.status);
        holder.getDate.setText(info.arriveDate);
        // The four text fields are overwritten on every bind, so recycled rows do not keep text
        // from an earlier position.
        holder.order_person.setText(info.reservationUser);
        
        return convertView;
    }

    /**
     * The list view is not notified here; call notifyDataSetChanged after replacing the data.
     */
    public void setOrderCarInfo(ArrayList<OrderParkInfo> mInfos) {
        infos.clear();
        infos.addAll(mInfos);
    }

    public class OrderCarHolder {
        public TextView getDate;
        public TextView state;
        public ImageView image;
        public TextView name;
        public TextView order_person;
    }
}
