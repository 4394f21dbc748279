/*
 * Lists the steps of an approval flow, one row per string in the form name,opinion,shift, split on
 * commas into three text views. The constructor copies the given strings, and getView builds each
 * row from scratch, drawing the first row's connecting line transparent.
 */
package com.lanmetro.app.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.ArrayList;
import java.util.List;

public class CheckApplyAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<String> messages = new ArrayList<String>();

	public CheckApplyAdapter(Context context, List<String> mList) {
		super();
		this.mContext = context;
		// A null list leaves the adapter empty. Entries are copied, so later changes to the
		// caller's list are not seen.
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				messages.add(mList.get(i));
			}
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = new ViewHolder();
		// A new row is inflated on every call and convertView is ignored, so the transparent line
		// set for position 0 cannot carry over into a recycled row.
		convertView = inflater.inflate(R.layout.adapter_check_apply, null);
		mViewHolder.line = convertView.findViewById(R.id.line);
		if(position == 0){
			mViewHolder.line.setBackgroundColor(0x00FFFFFF);
		}
		mViewHolder.name = (TextView) convertView
				.findViewById(R.id.check_apply_people_flow_people);
		mViewHolder.opinion = (TextView) convertView
				.findViewById(R.id.check_apply_people_flow_opinion);
		mViewHolder.shift = (TextView) convertView
				.findViewById(R.id.check_apply_people_flow_shift);
		String message = messages.get(position);
		// Limit -1 keeps empty trailing fields, and the length checks cover missing ones: "a,b"
		// gives name a, opinion b and an empty shift.
		String[] messageArr = message.split(",", -1);
		String name = messageArr[0];
		String opinion = messageArr.length > 1 ? messageArr[1] : "";
		String shift = messageArr.length > 2 ? messageArr[2] : "";
		mViewHolder.name.setText(name);
		mViewHolder.opinion.setText(opinion);
		mViewHolder.shift.setText(shift);
		return convertView;
	}

	class ViewHolder {
		View line;
		TextView name;
		TextView opinion;
		TextView shift;
	}
}
