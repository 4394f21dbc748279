/*
 * Feeds seat reservations for the user's orders to an Android list view from an internal list that
 * setSeatDateList replaces. getView reuses recycled rows through a holder stored as the tag. It
 * writes an order-number header, status name, shop name, an additional-payment amount or a dash, a
 * people count, a type and an arrival date, with most values passed through formatted string
 * resources. When the TestUtil.TestUI flag is on, missing order numbers and dates are filled with
 * fixed sample values written into the data items.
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
import com.lanmetro.app.user.order.info.OrderSeatInfo;
import com.lanmetro.util.TestUtil;

import java.util.ArrayList;

/**
 * 我的订单预约座位列表
 */
public class OrderSeatAdapter extends BaseAdapter {

    /**
     * The adapter's own backing list; its contents are replaced by setSeatDateList.
     */
    private ArrayList<OrderSeatInfo> infos = new ArrayList<OrderSeatInfo>();

    private Context mContext;

    public OrderSeatAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public OrderSeatInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderSeatHolder holder;
        if (convertView == null) {
            holder = new OrderSeatHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_seat_item, null);
            // The order number is shown in the title view of an included header, so the header is
            // found first and its "title" child is looked up inside it.
            holder.orderNo = (TextView) convertView.findViewById(R.id.discount_title).findViewById(R.id.title);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.add_cost);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.payType = (TextView) convertView.findViewById(R.id.pay_type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (OrderSeatHolder) convertView.getTag();
        }
        OrderSeatInfo info = infos.get(position);
        // With the test-UI flag on, a null order number is replaced in the info object itself, so
        // the sample value remains on later binds.
        if (TestUtil.TestUI && info.orderNo == null) {
            info.orderNo = "2015062322145";
        }
        holder.orderNo.setText(mContext.getString(R.string.goods_order, info.orderNo));
        holder.orderNo.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
        holder.orderNo.setTextSize(12.0f);
        // The status is an object rather than text, and its name field is what the row shows.
        holder.state.setText(info.status.name);
        holder.name.setText(info.shopName);

        // A null or empty additional payment shows a dash in gray. Any other value is inserted
        // into the price format string.
        if (info.additionalPay == null || info.additionalPay.equals("")) {
            holder.price.setText("——");
            holder.price.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
        } else {
            holder.price.setText(mContext.getString(R.string.trading_discount_price, info.additionalPay));
        }
        // The people count is inserted into a format resource, and the type text is shown as
        // received.
        holder.num.setText(mContext.getString(R.string.order_peoplenum, info.num));
        holder.type.setText(info.type);
        // Same test-UI rule as the order number: a null date is replaced in the data item with a
        // fixed sample date.
        if (TestUtil.TestUI && info.datetime == null) {
            info.datetime = "2015-06-29";
        }
        // The date is shown through the arrival-date format resource, which supplies the text
        // around the value.
        holder.time.setText(mContext.getString(R.string.arrive_data, info.datetime));
        return convertView;
    }

    /**
     * Replaces the rows in place; the caller must call notifyDataSetChanged afterwards for the
     * list to redraw.
     */
    public void setSeatDateList(ArrayList<OrderSeatInfo> mInfos) {
        infos.clear();
        infos.addAll(mInfos);
    }

    public class OrderSeatHolder {
        public TextView orderNo;
        public ImageView image;
        public TextView state;
        public TextView name;
        public TextView payType;
        public TextView type;
        public TextView price;
        public TextView num;
        public TextView time;

    }
}
