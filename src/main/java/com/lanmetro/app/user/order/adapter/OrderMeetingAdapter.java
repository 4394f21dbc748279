/*
 * Feeds meeting-room reservations to an Android list view from an internal list that
 * setMeetingInfo replaces. getView reuses recycled rows through a holder stored as the tag. It
 * shows the room name in a text block whose font size shrinks as the name gets longer, clears the
 * state text, and fills date, theme, a formatted attendee count and the device names joined by
 * spaces.
 */
package com.lanmetro.app.user.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.order.info.OrderMeetingInfo;

import java.util.ArrayList;

/**
 * 会议室预约adapter
 */
public class OrderMeetingAdapter extends BaseAdapter {

    /**
     * The adapter's own backing list; setMeetingInfo copies the caller's entries into it.
     */
    private ArrayList<OrderMeetingInfo> infos = new ArrayList<OrderMeetingInfo>();

    private Context mContext;

    public OrderMeetingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public OrderMeetingInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderWashCarHolder holder;
        if (convertView == null) {
            holder = new OrderWashCarHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_meeting_item, null);
            // The field named image is a TextView; it shows the room name as text in place of a
            // picture.
            holder.image = (TextView) convertView.findViewById(R.id.order_meeting_image);
            holder.state = (TextView) convertView.findViewById(R.id.order_meeting_state);
            holder.date = (TextView) convertView.findViewById(R.id.order_meeting_date);
            holder.meetingName = (TextView) convertView.findViewById(R.id.order_meeting_name);
            holder.num = (TextView) convertView.findViewById(R.id.order_meeting_num);
            holder.devielist = (TextView) convertView.findViewById(R.id.order_meeting_device);
            convertView.setTag(holder);
        } else {
            holder = (OrderWashCarHolder) convertView.getTag();
        }
        OrderMeetingInfo info = infos.get(position);
        holder.image.setText(info.meettingName);
        // Font size depends on the name's length: under 8 characters gives 20, 8 to 14 gives 14,
        // and 15 or more gives 12. For example, a 10-character name is drawn at size 14.
        if(info.meettingName.length() < 8)
        {
            holder.image.setTextSize(20);
        }
        else if(info.meettingName.length() < 15)
        {
            holder.image.setTextSize(14);
        }
        else
        {
            holder.image.setTextSize(12);
        }
        
        // The state text is cleared on every bind, so a recycled row shows no state at all.
        holder.state.setText("");

        holder.date.setText(info.meettingDate);
        holder.meetingName.setText(info.meettingTheme);
        holder.num.setText(mContext.getString(R.string.meetting_room_totalnum,info.num));
        // Device names are joined with a space after each one, leaving a trailing space:
        // ["projector", "mic"] becomes "projector mic ". A null or empty list yields an empty
        // string, which also clears a recycled row.
        String devicelist ="";
        if(info.devices !=null && info.devices.size() > 0)
        {
            for(String device : info.devices)
            {
                devicelist +=device +" ";
            }
        }
        holder.devielist.setText(devicelist);
        return convertView;
    }

    /**
     * Replaces the rows in place; the caller must call notifyDataSetChanged afterwards.
     */
    public void setMeetingInfo(ArrayList<OrderMeetingInfo> mInfos) {
        infos.clear();
        infos.addAll(mInfos);
    }

    public class OrderWashCarHolder {
        public TextView meetingName;
        public TextView date;
        public TextView image;
        public TextView state;
        public TextView num;
        public TextView devielist;
    }
}
