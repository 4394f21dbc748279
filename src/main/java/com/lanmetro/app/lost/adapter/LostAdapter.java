/*
 * Feeds a list view with LostInfo rows. Callers replace or extend the backing list, and getView
 * binds each entry's name, claim status and slash-formatted date into a row. The row's TextViews
 * are cached in a ViewHolder tag so recycled rows can be reused.
 */
package com.lanmetro.app.lost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.lost.info.LostInfo;

import java.util.ArrayList;

public class LostAdapter extends BaseAdapter {
    /**
     * When object_status equals this value the row shows find_lost_man; any other value shows
     * not_find_lost_man.
     */
    private final String YES = "1";
    private Context mcontext;
    /**
     * Backing list read by getCount, getItem and getView. It starts empty and changes only through
     * setRefreshData and setLoadData.
     */
    private ArrayList<LostInfo> infos = new ArrayList<LostInfo>();

    public LostAdapter(Context mcontext) {
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public LostInfo getItem(int position) {
        return infos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // TextViews are stored in its tag. Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.activity_lost_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LostInfo info = infos.get(position);
        holder.content.setText(info.object_name);
        if (info.object_status.equals(YES))
            holder.status.setText(R.string.find_lost_man);
        else
            holder.status.setText(R.string.not_find_lost_man);
        // Dashes become slashes, so a date text a-b-c shows as a/b/c.
        holder.time.setText(info.date.replaceAll("-", "/"));
        return convertView;
    }

    /**
     * Clears first, so the list is fully replaced, whereas setLoadData appends to the end. Neither
     * method notifies observers, so the list redraws only after notifyDataSetChanged.
     */
    public void setRefreshData(ArrayList<LostInfo> data) {
        infos.clear();
        infos.addAll(data);
    }

    public void setLoadData(ArrayList<LostInfo> data) {
        infos.addAll(data);
    }

    private class ViewHolder {
        private TextView content;
        private TextView time;
        private TextView status;
    }
}
