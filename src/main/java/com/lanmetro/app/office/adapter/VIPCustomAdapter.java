/*
 * Shows CustomerInfo records as rows of the customer management item layout, with image, name,
 * contact person and phone number. Callers replace the rows with setVipList and then call
 * notifyDataSetChanged. getView inflates a row only when none is recycled, and keeps the looked-up
 * views in a holder stored as the row's tag.
 */
package com.lanmetro.app.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.office.info.CustomerInfo;

import java.util.ArrayList;

public class VIPCustomAdapter extends BaseAdapter{

    private Context mContext = null;
    
    /**
     * Empty until setVipList runs, so a freshly made adapter shows no rows.
     */
    private ArrayList<CustomerInfo> customerInfos = new ArrayList<CustomerInfo>();
    
    public VIPCustomAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return customerInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return customerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convetView, ViewGroup parent) {
        VIPCustomerHolder holder = null;
        // The holder is created together with the row and attached by setTag, so any later
        // recycled row carries a VIPCustomerHolder for the cast below.
        if (convetView == null) {
            holder = new VIPCustomerHolder();
            convetView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_office_customer_management_item, null);
            holder.image = (ImageView)convetView.findViewById(R.id.customer_image);
            holder.name = (TextView)convetView.findViewById(R.id.customer_name);
            holder.contactor = (TextView)convetView.findViewById(R.id.customer_contactor);
            holder.tel = (TextView)convetView.findViewById(R.id.customer_tel);
            convetView.setTag(holder);
        }
        else {
            holder = (VIPCustomerHolder)convetView.getTag();
        }
        
        CustomerInfo info = customerInfos.get(position);
        holder.image.setImageDrawable(info.image);
        holder.name.setText(info.name);
        holder.contactor.setText(info.contactor);
        holder.tel.setText(info.tel);
        
        return convetView;
    }
    
    /**
     * Replaces rather than appends: the old rows are cleared before the new ones are copied in.
     */
    public void setVipList(ArrayList<CustomerInfo> infos) {
        customerInfos.clear();
        customerInfos.addAll(infos);
    }
    
    private class VIPCustomerHolder {

        public ImageView image;
        public TextView name;
        public TextView contactor;
        public TextView tel;
    }

}
