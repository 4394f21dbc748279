/*
 * Binds DiscoveryInfo items to rows that show a bundled image, a rating bar and a title.
 * setDiscoveryInfos replaces mInfos completely, and getView inflates a fresh row and fills it from
 * the item at that position.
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
import com.lanmetro.app.food.info.DiscoveryInfo;

import java.util.ArrayList;

public class DiscoveryAdapter extends BaseAdapter {

    private ArrayList<DiscoveryInfo> mInfos = new ArrayList<DiscoveryInfo>();
    private Context mContext;
    public DiscoveryAdapter(Context context) {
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
        // Every call inflates a new row, and convertView is never reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discovery_adapter_item, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.rate = (RatingBar) view.findViewById(R.id.rate);
        holder.title = (TextView) view.findViewById(R.id.title);

        DiscoveryInfo info = mInfos.get(position);

        fillDataToView(holder, info);
        return view;
    }

    /**
     * 对Adapter设置数据
     * 
     * @param infos
     */
    public void setDiscoveryInfos(ArrayList<DiscoveryInfo> infos) {
        // The list is cleared before addAll runs, so passing null throws NullPointerException and
        // leaves the adapter empty.
        mInfos.clear();
        mInfos.addAll(infos);
    }

    private void fillDataToView(ViewHolder holder, DiscoveryInfo info) {
        // imgUrl is used as a drawable resource id, so the image comes from the app's own
        // resources.
        holder.img.setImageResource(info.imgUrl);
        // The same value sets both the number of stars and the progress, e.g. value 4 gives a
        // four-star bar with progress 4.
        holder.rate.setNumStars(info.value);
        holder.rate.setProgress(info.value);
        holder.title.setText(info.title);
    }

    private class ViewHolder {
        public ImageView img;

        public RatingBar rate;

        public TextView title;
    }

}
