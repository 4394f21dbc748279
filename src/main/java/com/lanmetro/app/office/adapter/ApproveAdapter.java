/*
 * Binds a list of ApproveInfo records to rows of the approval item layout for a ListView. The
 * owner replaces the whole list through setApproveInfos and then calls notifyDataSetChanged.
 * getView reuses recycled rows through a holder stored in the row's tag, and fillDataToView writes
 * title, type, approver and status into that holder.
 */
package com.lanmetro.app.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.office.info.ApproveInfo;

import java.util.ArrayList;

public class ApproveAdapter extends BaseAdapter {

    private Context mContext = null;

    /**
     * Owned by the adapter: setApproveInfos copies the elements in, so later changes to the
     * caller's list do not alter the rows.
     */
    private ArrayList<ApproveInfo> mInfos = new ArrayList<ApproveInfo>();

    public ApproveAdapter(Context context) {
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
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApproveHolder holder = null;
        // A null convertView means no recycled row exists, so one is inflated and its views are
        // cached in a holder. Otherwise the tag set here gives the cached holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_approve_main_item, null);
            holder = new ApproveHolder();
            holder.title = (TextView)convertView.findViewById(R.id.approve_title);
            holder.typeLabel = (TextView)convertView.findViewById(R.id.approve_type_lable);
            holder.type = (TextView)convertView.findViewById(R.id.approve_type);
            holder.personLabel = (TextView)convertView.findViewById(R.id.approve_person_label);
            holder.person = (TextView)convertView.findViewById(R.id.approve_person);
            holder.status = (TextView)convertView.findViewById(R.id.approve_status);
            convertView.setTag(holder);
        }
        else {
            holder = (ApproveHolder)convertView.getTag();
        }

        ApproveInfo info = mInfos.get(position);
        fillDataToView(holder, info);

        return convertView;
    }

    /**
     * Clears before adding, so a call replaces rather than appends. It does not notify the list
     * itself; the ListView redraws only after notifyDataSetChanged.
     */
    public void setApproveInfos(ArrayList<ApproveInfo> infos) {
        mInfos.clear();
        mInfos.addAll(infos);
    }

    private class ApproveHolder {
        public TextView title;
        public TextView typeLabel;
        public TextView type;
        public TextView personLabel;
        public TextView person;
        public TextView status;
    }

    private void fillDataToView(ApproveHolder holder, ApproveInfo info) {
        // The three label views only get bold text here; no text is set on them.
        holder.title.getPaint().setFakeBoldText(true);
        holder.title.setText(info.title);
        holder.typeLabel.getPaint().setFakeBoldText(true);
        holder.type.setText(info.type);
        holder.personLabel.getPaint().setFakeBoldText(true);
        holder.person.setText(info.approver);
        holder.status.setText(info.status);
    }

}
