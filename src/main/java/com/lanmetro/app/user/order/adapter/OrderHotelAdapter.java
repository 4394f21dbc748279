/*
 * Feeds hotel reservations to an Android list view, one row per entry in an internal list that
 * setHotelInfos replaces. getView reuses recycled rows through a holder kept as the view's tag. It
 * fills shop name, state, date, formatted price, room count and an order-number line that reuses
 * the title of an included header layout. When the TestUtil.TestUI flag is on, rows with no state
 * get a fixed placeholder state written into the data item.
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
import com.lanmetro.app.user.order.info.OrderHotelInfo;
import com.lanmetro.util.TestUtil;

import java.util.ArrayList;

/**
 * 酒店预约列表
 */
public class OrderHotelAdapter extends BaseAdapter {
    
    /**
     * This list is owned by the adapter, and its contents are replaced wholesale by setHotelInfos.
     */
    private ArrayList<OrderHotelInfo> infos = new ArrayList<OrderHotelInfo>();
    
    private Context mContext;
    
    public OrderHotelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public OrderHotelInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHotelHolder holder;
        if (convertView == null) {
            holder = new OrderHotelHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_hotel_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.order_hotel_name);
            holder.image = (ImageView) convertView.findViewById(R.id.order_hotel_image);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.orderDate = (TextView) convertView.findViewById(R.id.order_hotel_order_date);
            holder.price = (TextView) convertView.findViewById(R.id.order_hotel_price);
            holder.roomNum = (TextView) convertView.findViewById(R.id.order_hotel_room_num);
            
            //服务预约单号
            holder.orderNo =(TextView)convertView.findViewById(R.id.discount_title).findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (OrderHotelHolder) convertView.getTag();
        }
        OrderHotelInfo info = infos.get(position);
        holder.name.setText(info.shopName);
        // With the test-UI flag on, a null or empty state is replaced with a fixed placeholder.
        // The write goes into the info object itself, so it persists for later binds and for
        // anyone holding the same object.
        if (TestUtil.TestUI && (info.state == null || info.state.equals(""))) {
            info.state = "已完成";
        }
        holder.state.setText(info.state);
        holder.orderDate.setText(info.date);
        // The price is inserted into a formatted string resource, so the currency text around it
        // comes from resources, not from the data.
        holder.price.setText(mContext.getString(R.string.trading_discount_price, info.price));
        holder.roomNum.setText(info.num);
        
        // 这里显示我的订单，预约单号不切换
        holder.orderNo.setText(mContext.getString(R.string.goods_order, info.id));
        // Color and size are applied on every bind rather than only at inflate time, so every
        // row's order-number line looks the same whether it is new or recycled.
        holder.orderNo.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
        holder.orderNo.setTextSize(12.0f);
        
        return convertView;
    }
    
    /**
     * The caller must call notifyDataSetChanged after this for the list view to redraw.
     */
    public void setHotelInfos(ArrayList<OrderHotelInfo> mInfos) {
        infos.clear();
        infos.addAll(mInfos);
    }
    
    public class OrderHotelHolder {
        public ImageView image;
        public TextView name;
        public TextView state;
        public TextView orderDate;
        public TextView price;
        public TextView roomNum;
        public TextView orderNo;
    }
}
