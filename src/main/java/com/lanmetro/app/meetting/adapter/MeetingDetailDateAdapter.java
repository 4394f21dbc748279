/*
 * Lists one room's time slots for a date, showing each slot's start time and name, with a booking
 * button only on free slots. setData replaces the slots and stores the date and room id. getView
 * binds rows and reuses recycled rows through a holder kept in the tag. Tapping a free slot's
 * button runs goBook, which starts MeetingBookInformationActivity with the stored id and date plus
 * that slot's start and end times. setData must run before any tap, or the extras carry null.
 */
package com.lanmetro.app.meetting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.meetting.MeetingBookInformationActivity;
import com.lanmetro.app.meetting.info.OrderedInfo;

import java.util.ArrayList;

public class MeetingDetailDateAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Set only by setData and read by goBook as the "date" extra.
	 */
	private String date;
	private String id;
	private ArrayList<OrderedInfo> infos=new ArrayList<>();

	public MeetingDetailDateAdapter(Context context)
	{
		this.mContext = context;
	}


	@Override
	public int getCount()
	{
		return infos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		myHoloder holder = null;
		if (convertView == null)
		{
			holder = new myHoloder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_meetting_detail_tiem, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.pic=(ImageView) convertView.findViewById(R.id.pic);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else
		{
			holder = (myHoloder) convertView.getTag();
		}

		OrderedInfo info = infos.get(position);
		holder.time.setText(info.start_time);
		holder.name.setText(info.name);
		// A new listener is attached on every bind, so a recycled button books the slot it now
		// shows rather than the one it first displayed.
		holder.pic.setOnClickListener(new listener(info));
		// Only slots whose name equals "空闲" are bookable, and name must be non-null or equals
		// throws. Both branches set visibility and both colours because a recycled row keeps the
		// previous slot's state.
		if(info.name.equals("空闲")){
			holder.pic.setVisibility(View.VISIBLE);
			holder.time.setTextColor(mContext.getResources().getColor(R.color.green_z));
			holder.name.setTextColor(mContext.getResources().getColor(R.color.green_z));
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the row.
			holder.pic.setVisibility(View.INVISIBLE);
			holder.time.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		return convertView;

	}
	
	
	/**
	 * Clears before copying, so each call replaces the slots instead of appending, and the entries
	 * are copied into the adapter's own list.
	 */
	public void setData(ArrayList<OrderedInfo> list, String date, String id){
		infos.clear();
		infos.addAll(list);
		this.date = date;
		this.id = id;
	}
	
	protected void goBook(OrderedInfo info) {
		
		Intent intent=new Intent(mContext,MeetingBookInformationActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("date", date);
		intent.putExtra("start_time", info.start_time);
		intent.putExtra("end_time", info.end_time);
		mContext.startActivity(intent);
	}

	
	private class myHoloder
	{
		private TextView time;
		private TextView name;
		private ImageView  pic;
	}
	
	private class listener implements View.OnClickListener{

		OrderedInfo info=null;
		
		public listener(OrderedInfo info) {
			this.info = info;
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The listener is only attached to the pic view, so the R.id.pic case is the one that
			// fires.
			switch (id) {
			case R.id.pic:
			
				goBook(info);
				break;

			default:
				break;
			}
		}
		
	}
}
