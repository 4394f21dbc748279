/*
 * Supplies the rows of a ListView from the adapter's own list of HotInfo records; each row shows
 * an image loaded by URL, a bold title, a summary and a formatted price. setHotList replaces the
 * list contents but does not notify observers, so the caller (HotView) must call
 * notifyDataSetChanged afterwards. getView reuses recycled row views through a holder kept in the
 * view's tag, so the child lookups run only once for each inflated row.
 */
package com.lanmetro.app.main.hot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class HotAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * The adapter owns this list, so later additions or removals on the caller's list do not reach
     * it, but the HotInfo objects themselves are shared.
     */
    private ArrayList<HotInfo> mHotInfos = new ArrayList<HotInfo>();
    
    public HotAdapter(Context context) {
        mContext = context;
    }
    
    public int getCount() {
        return mHotInfos.size();
    }

    public Object getItem(int position) {
        return mHotInfos.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to setHotList.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HotItemViewHolder holder = null;
        // A fresh row is inflated only when the ListView has no recycled view to offer; the holder
        // is stored in the tag so a recycled row can skip findViewById.
        if (convertView == null) {
            holder = new HotItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_main_hot_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.introdcution = (TextView) convertView.findViewById(R.id.introduction);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (HotItemViewHolder) convertView.getTag();
        }
        
        HotInfo info = mHotInfos.get(position);
        fillDataToView(holder, info);
        
        return convertView;
    }
    
    /**
     * The old entries are cleared before copying, so a null list makes addAll throw after the
     * adapter is already empty.
     */
    public void setHotList(ArrayList<HotInfo> infos) {
        mHotInfos.clear();
        mHotInfos.addAll(infos);
    }
    
    private void fillDataToView(HotItemViewHolder holder, HotInfo info) {
        ImgCacheUtil.getInstance().setImage(holder.icon, info.imageUrl);
        // Set on every bind, so a recycled row keeps the bold title whichever row it last showed.
        holder.title.getPaint().setFakeBoldText(true);
        holder.title.setText(info.title);
        holder.introdcution.setText(info.summary);
        holder.price.setText(info.price);
        
        // The price is first set as plain text, then the same string is handed to
        // TextStyleFormatUtil together with the view.
        TextStyleFormatUtil.formatPriceStyle(holder.price, info.price);
    }
    
    /**
     * Caches one row's child views; it lives in the row's tag for as long as the row is recycled.
     */
    private class HotItemViewHolder {
        ImageView icon;// 头像
        TextView title;// 标题
        TextView introdcution;// 简介
        TextView price;// 价格
    }
}
